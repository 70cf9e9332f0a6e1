/*
 * Platform for runtimes that have the JDK 9 ALPN API on SSLSocket. configureTlsExtensions writes
 * the requested protocols onto the socket's SSLParameters as application protocols, leaving out
 * HTTP/1.0, and getSelectedProtocol reads back the negotiated value. supportsAlpn is computed once
 * when the class loads.
 */
package tls;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import kotlin.collections.o_2;

import okhttp3.Protocol;

import checks.Preconditions;

public final class Jdk9Platform extends Platform {
    public static final boolean supportsAlpn;

    // ALPN is available from Java 9 on, or wherever SSLSocket exposes getApplicationProtocol.
    static {
        boolean z;
        Integer t0;
        String property = System.getProperty("java.specification.version");
        if (property != null) {
            // When the property is missing or this yields null, the check falls through to the
            // reflection probe below.
            t0 = kotlin.text.g_2.t0(property);
        } else {
            t0 = null;
        }
        if (t0 != null) {
            if (t0.intValue() < 9) {
                z = false;
            } else {
                z = true;
            }
        } else {
            try {
                // getMethod throws NoSuchMethodException when the method is absent, which marks
                // ALPN as unsupported.
                SSLSocket.class.getMethod("getApplicationProtocol");
                z = true;
            } catch (NoSuchMethodException unused) {
                z = false;
            }
        }
        supportsAlpn = z;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sSLSocket, String str, List list) {
        int i;
        Preconditions.checkNotNullParameter(list, "protocols");
        SSLParameters sSLParameters = sSLSocket.getSSLParameters();
        List list2 = list;
        ArrayList arrayList = new ArrayList();
        Iterator it = list2.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            i = 0;
            if (!hasNext) {
                break;
            }
            Object next = it.next();
            // HTTP/1.0 is dropped from the offered list; every other protocol is kept in its
            // original order.
            if (((Protocol) next) != Protocol.HTTP_1_0) {
                i = 1;
            }
            if (i != 0) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList(o_2.j0(arrayList));
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            // For example, [HTTP_2, HTTP_1_1] becomes ["h2", "http/1.1"] through
            // Protocol.toString.
            arrayList2.add(((Protocol) it2.next()).toString());
        }
        sSLParameters.setApplicationProtocols((String[]) arrayList2.toArray(new String[0]));
        // getSSLParameters returns a copy, so the changes take effect only once set back on the
        // socket.
        sSLSocket.setSSLParameters(sSLParameters);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sSLSocket) {
        try {
            String applicationProtocol = sSLSocket.getApplicationProtocol();
            // An empty string means no protocol was negotiated, so it is reported as null, like a
            // null value.
            if (applicationProtocol != null && !Preconditions.areEqual(applicationProtocol, "")) {
                return applicationProtocol;
            }
            return null;
        } catch (UnsupportedOperationException unused) {
            return null;
        }
    }
}
