/*
 * Groups the pieces used to set up TLS: a configuration, a trust root source and two certificate
 * sources. All four are final and assigned once in the constructor.
 */
package app.tls;

import config.TlsConfig;

import certs.CertificateSource;

import trustroot.TrustRootSource;

public final class TlsComponents {

    public final TlsConfig config;

    public final TrustRootSource trustManager;

    public final CertificateSource primaryKeys;

    public final CertificateSource secondaryKeys;

    public TlsComponents(
            final TlsConfig config,
            final TrustRootSource trustManager,
            final CertificateSource primaryKeys,
            final CertificateSource secondaryKeys
    ) {
        this.config = config;
        this.trustManager = trustManager;
        this.primaryKeys = primaryKeys;
        this.secondaryKeys = secondaryKeys;
    }
}
