/*
 * Returns one object per get() call, chosen by index. Indexes 1, 5 and 6 fetch process-wide
 * instances through getInstance(), and 2 to 4 read fields of the TlsComponents owner. Any other
 * index falls through to the owner's secondary roots. Each value passes through
 * Preconditions.checkNotNull before it is returned. Owner fields are read at each call, not at
 * construction, so get() returns whatever the owner holds at that moment.
 */
package app.provider;

import app.inject.ComponentSupplier;

import app.perf.PerfConfig;

import app.tls.CertificateSource;

import app.tls.TlsComponents;

import app.tls.TlsConfig;

import app.tls.TrustRootSource;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import checks.Preconditions;

/**
 * Supplies one of the components held by {@link TlsComponents}, chosen by index.
 */
public final class ComponentFactory extends Object implements ComponentSupplier {
  public final int index;
  public final TlsComponents owner;

  public ComponentFactory(TlsComponents factoryOwner, int index) {
    this.index = index;
    this.owner = factoryOwner;
  }

  @Override
  public Object get() {
    // An index outside 1 to 6, such as 0, 7 or -1, matches no case and reaches the secondary-roots
    // return below the switch.
    switch (index) {
      case 1: {
        PerfConfig config = PerfConfig.getInstance();
        Preconditions.checkNotNull(config);
        return config;
      }
      case 2: {
        TlsConfig tlsConfig = owner.tlsConfig;
        Preconditions.checkNotNull(tlsConfig);
        return tlsConfig;
      }
      case 3: {
        CertificateSource certificateSource = owner.certificateSource;
        Preconditions.checkNotNull(certificateSource);
        return certificateSource;
      }
      case 4: {
        TrustRootSource roots = owner.primaryRoots;
        Preconditions.checkNotNull(roots);
        return roots;
      }
      case 5: {
        RemoteConfigManager instance = RemoteConfigManager.getInstance();
        Preconditions.checkNotNull(instance);
        return instance;
      }
      case 6: {
        SessionManager instance = SessionManager.getInstance();
        Preconditions.checkNotNull(instance);
        return instance;
      }
    }
    TrustRootSource roots = owner.secondaryRoots;
    Preconditions.checkNotNull(roots);
    return roots;
  }
}
