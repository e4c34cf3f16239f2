/*
 * Finds the issuing CA certificate for a given certificate from a fixed set of CA certificates
 * supplied at construction. The constructor groups the CAs by subject name in insertion order.
 * findIssuer looks up the group that matches the certificate's issuer name and returns the first
 * CA whose public key verifies the certificate's signature. Two verifiers are equal when their
 * groupings are equal.
 */
package solleno;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import javax.security.auth.x500.X500Principal;

import app.checks.Checks;

public final class CertChainVerifier implements IssuerLookup {
    /**
     * Maps a subject name to the CA certificates with that name; several are allowed because
     * distinct certificates can share a name, and the set drops duplicates.
     */
    public final LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>> certsByIssuer;

    public CertChainVerifier(X509Certificate... caCerts) {
        Checks.requireNonNull(caCerts, "caCerts");
        LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>> certsByIssuer = new LinkedHashMap<>();
        for (X509Certificate caCert : caCerts) {
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            Checks.requireNonNullValue(subjectX500Principal, "caCert.subjectX500Principal");
            LinkedHashSet<X509Certificate> issuerCaCerts = certsByIssuer.get(subjectX500Principal);
            if (issuerCaCerts == null) {
                issuerCaCerts = new LinkedHashSet<>();
                certsByIssuer.put(subjectX500Principal, issuerCaCerts);
            }
            issuerCaCerts.add(caCert);
        }
        this.certsByIssuer = certsByIssuer;
    }

    @Override public final X509Certificate findIssuer(X509Certificate cert) {
        X500Principal issuerX500Principal = cert.getIssuerX500Principal();
        LinkedHashSet<X509Certificate> issuers = certsByIssuer.get(issuerX500Principal);
        if (issuers == null) {
            return null;
        }

        for (X509Certificate issuer : issuers) {
            // A matching name is not enough: verify throws on a bad signature or an unusable key,
            // that candidate is treated as a non-match, and the next one is tried.
            boolean verified = false;
            try {
                cert.verify(issuer.getPublicKey());
                verified = true;
            } catch (Exception ignored) {}
            if (verified) {
                return issuer;
            }
        }

        return null;
    }

    @Override public final boolean equals(Object obj) {
        return (obj == this)
                || ((obj instanceof CertChainVerifier)
                && Checks.equal(((CertChainVerifier)obj).certsByIssuer, certsByIssuer));
    }

    @Override public final int hashCode() {
        // Hashes the same map that equals compares, so equal verifiers get equal hash codes.
        return certsByIssuer.hashCode();
    }
}
