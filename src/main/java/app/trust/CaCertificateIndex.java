/*
 * Builds a lookup from certificate subject to the CA certificates with that subject, then finds a
 * certificate's issuer by matching its issuer name and checking its signature against each
 * candidate's public key.
 */
package app.trust;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import checks.Preconditions;

import okhttp3.internal.tls.TrustRootIndex;

/**
 * Indexes CA certificates by subject so that the issuer of a certificate can be looked up.
 */
public final class CaCertificateIndex
implements TrustRootIndex {

    public final LinkedHashMap<X500Principal, Set<X509Certificate>> issuersByPrincipal;

    public CaCertificateIndex(final X509Certificate... caCerts) {

        // LinkedHashMap and LinkedHashSet keep insertion order, so candidates are tried in the
        // order the certificates were passed in.
        final LinkedHashMap<X500Principal, Set<X509Certificate>> issuersByPrincipal =
                new LinkedHashMap<>();

        for (final X509Certificate caCert : caCerts) {

            final X500Principal principal = caCert.getSubjectX500Principal();

            Set<X509Certificate> issuers = issuersByPrincipal.get(principal);
            if (issuers == null) {
                issuers = new LinkedHashSet<>();
                issuersByPrincipal.put(principal, issuers);
            }
            // Certificates equal to one already stored under the same subject are kept once by the
            // set.
            issuers.add(caCert);
        }

        this.issuersByPrincipal = issuersByPrincipal;
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(final X509Certificate cert) {

        final X500Principal issuerPrincipal = cert.getIssuerX500Principal();
        // Returns null when no CA has a subject equal to the certificate's issuer.
        final Set<X509Certificate> issuers = issuersByPrincipal.get(issuerPrincipal);
        if (issuers == null) {
            return null;
        }

        // The first candidate whose public key verifies the certificate is its issuer
        for (final X509Certificate issuer : issuers) {
            try {
                // verify throws when the key does not match, and the catch moves on to the next
                // candidate.
                cert.verify(issuer.getPublicKey());
                return issuer;
            } catch (final Exception ignored) {
            }
        }

        // Reached when a subject matched but no candidate's key verified the signature.
        return null;
    }

    @Override
    public final boolean equals(final Object o) {
        // Two indexes are equal when their subject-to-certificate maps are equal, whatever the
        // construction order.
        return o == this ||
                o instanceof CaCertificateIndex &&
                        Preconditions.areEqual(((CaCertificateIndex) o).issuersByPrincipal, issuersByPrincipal);
    }

    @Override
    public final int hashCode() {
        return issuersByPrincipal.hashCode();
    }
}
