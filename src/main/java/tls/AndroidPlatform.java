/*
 * Android implementation of Platform that routes TLS socket work through socket adapters. The
 * constructor builds a fixed, ordered list of candidate adapters and keeps only those that report
 * support. configureTlsExtensions and getSelectedProtocol both pick the first kept adapter whose
 * matchesSocket accepts the socket; when none matches, they do nothing or return null. Certificate
 * chain cleaning uses Android's X509TrustManagerExtensions when it accepts the trust manager, and
 * otherwise falls back to a basic cleaner over a trust root index.
 */
package tls;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import com.google.android.gms.internal.play_billing.O_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.t_2;

import checks.Preconditions;

import collections.CollectionsUtil;
import adapters.AndroidSocketAdapter;
import adapters.CertificateChainCleaner;
import adapters.ConscryptSocketAdapter;
import adapters.Jdk9SocketAdapter;
import adapters.OptionalSocketAdapter;
import adapters.ReflectionSocketAdapter;
import adapters.SocketAdapter;
import app.trust.BasicCertificateChainCleaner;

public final class AndroidPlatform extends Platform {
    public static final t_2 VERSION = new t_2(11, 0);
    public final ArrayList platforms;
    /**
     * True only when the VM reports itself as Dalvik and the SDK level is 29 or higher.
     */
    public static final boolean isDalvikAtLeastQ = Preconditions.areEqual("Dalvik", System.getProperty("java.vm.name")) && Build.VERSION.SDK_INT >= 29;

    public AndroidPlatform() {
        // The Android adapter is only created when its availability check passes; otherwise its
        // slot is null and filterNotNull drops it. List order sets lookup priority.
        ArrayList d0 = CollectionsUtil.filterNotNull(new SocketAdapter[]{AndroidSocketAdapter.availability.isSupported() ? new AndroidSocketAdapter() : null, new ReflectionSocketAdapter(ConscryptSocketAdapter.factory), new ReflectionSocketAdapter(Jdk9SocketAdapter.factory), new ReflectionSocketAdapter(OptionalSocketAdapter.factory)});
        // Keep only the socket adapters that are supported on this device.
        ArrayList arrayList = new ArrayList();
        for (Object obj : d0) {
            if (((SocketAdapter) obj).isSupported()) {
                arrayList.add(obj);
            }
        }
        this.platforms = arrayList;
    }

    @Override
    public final O_2 buildCertificateChainCleaner(X509TrustManager x509TrustManager) {
        O_2 certificateChainCleaner;
        X509TrustManagerExtensions x509TrustManagerExtensions;
        try {
            // The extensions constructor throws IllegalArgumentException for trust managers it
            // does not support; that case is turned into null so the fallback is used.
            x509TrustManagerExtensions = new X509TrustManagerExtensions(x509TrustManager);
        } catch (IllegalArgumentException unused) {
            x509TrustManagerExtensions = null;
        }
        if (x509TrustManagerExtensions != null) {
            certificateChainCleaner = new CertificateChainCleaner(x509TrustManager, x509TrustManagerExtensions);
        } else {
            certificateChainCleaner = null;
        }
        // With no platform-backed cleaner, chains are cleaned against the trust roots indexed from
        // the same trust manager.
        return certificateChainCleaner == null ? new BasicCertificateChainCleaner(buildTrustRootIndex(x509TrustManager)) : certificateChainCleaner;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sSLSocket, String str, List list) {
        Preconditions.checkNotNullParameter(list, "protocols");
        // The first adapter in constructor order that matches the socket wins; later matches are
        // ignored.
        Iterator it = this.platforms.iterator();
        Object obj;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((SocketAdapter) obj).matchesSocket(sSLSocket)) {
                break;
            }
        }
        SocketAdapter socketAdapter = (SocketAdapter) obj;
        // When no adapter claims the socket, TLS extensions are left unconfigured without error.
        if (socketAdapter != null) {
            socketAdapter.configureTlsExtensions(sSLSocket, str, list);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sSLSocket) {
        Iterator it = this.platforms.iterator();
        Object obj;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((SocketAdapter) obj).matchesSocket(sSLSocket)) {
                break;
            }
        }
        SocketAdapter socketAdapter = (SocketAdapter) obj;
        if (socketAdapter != null) {
            return socketAdapter.getSelectedProtocol(sSLSocket);
        }
        // A null result means no adapter handled this socket.
        return null;
    }

    @Override
    public final boolean isCleartextTrafficPermitted2(String str) {
        Preconditions.checkNotNullParameter(str, "hostname");
        // The hostname must be non-null; the decision comes from the app's network security
        // policy.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(str);
    }
}
