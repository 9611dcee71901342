package pe.gob.cytabex.biometric.litemscapisignaturetoken;

/**
 * Algoritmos de cifrado del resumen, según el tipo de la clave privada.
 */
public enum SignatureAlgorithm {

    /**
     * The value must equal PrivateKey.getAlgorithm() for KSPrivateKeyEntry to choose this
     * constant.
     */
    RSA("RSA");

    private final String keyAlgorithm;

    private SignatureAlgorithm(String keyAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
    }

    /**
     * Nombre del algoritmo de las claves que usa ("RSA").
     */
    public String getKeyAlgorithm() {
        return keyAlgorithm;
    }

    /**
     * Nombre Java del algoritmo de firma con el resumen dado, por ejemplo
     * SHA256withRSA.
     */
    public String getJavaSignatureAlgorithm(DigestAlgorithm digestAlgorithm) {
        // SHA256 with RSA gives SHA256withRSA, the name passed to Signature.getInstance.
        return digestAlgorithm.getName() + "with" + keyAlgorithm;
    }
}
