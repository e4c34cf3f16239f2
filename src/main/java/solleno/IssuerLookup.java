/*
 * A single-method contract that takes the certificate whose signer is wanted.
 */
package solleno;

import java.security.cert.X509Certificate;

/** Finds the CA certificate that signed a certificate. */
public interface IssuerLookup {
    X509Certificate findIssuer(X509Certificate cert);
}
