/*
 * Holds one private key read from a KeyStore, with its alias and certificate chain, and answers
 * what the signing code asks about it. The signer certificate is the first element of the chain.
 * The signature algorithm is found by matching the key's algorithm name against the
 * SignatureAlgorithm entries.
 */
package pe.gob.cytabex.biometric.litemscapisignaturetoken;

import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * Clave privada de un KeyStore con su alias y su cadena de certificados.
 */
public class KSPrivateKeyEntry implements DSSPrivateKeyEntry {

    private final String alias;
    private final PrivateKey privateKey;
    private final Certificate[] certificateChain;

    public KSPrivateKeyEntry(String alias, PrivateKey privateKey, Certificate[] certificateChain) {
        this.alias = alias;
        this.privateKey = privateKey;
        this.certificateChain = certificateChain;
    }

    public String getAlias() {
        return alias;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    @Override
    public X509Certificate getCertificate() {
        // Casts the first element of the chain. KeyStoreSignatureToken only builds entries whose
        // chain is non-empty and starts with an X509Certificate, so the index and the cast hold
        // for those entries.
        return (X509Certificate) certificateChain[0];
    }

    @Override
    public Certificate[] getCertificateChain() {
        return certificateChain;
    }

    @Override
    public SignatureAlgorithm getSignatureAlgorithm() throws NoSuchAlgorithmException {
        // Linear search over the enum. An RSA key yields RSA. A key whose algorithm name matches
        // no entry falls through to the exception.
        for (SignatureAlgorithm algorithm : SignatureAlgorithm.values()) {
            if (algorithm.getKeyAlgorithm().equals(privateKey.getAlgorithm())) {
                return algorithm;
            }
        }
        throw new NoSuchAlgorithmException("Algoritmo de clave no soportado: " + privateKey.getAlgorithm());
    }
}
