package pe.gob.cytabex.biometric.litemscapisignaturetoken;

/**
 * Algoritmos de resumen (hash) con los que se firma.
 */
public enum DigestAlgorithm {

    /**
     * The name has no hyphen because it is joined directly into names such as SHA256withRSA.
     */
    SHA256("SHA256");

    private final String name;

    private DigestAlgorithm(String name) {
        this.name = name;
    }

    /**
     * Nombre del resumen tal como lo usa Java al componer el algoritmo de firma
     * (SHA256withRSA).
     */
    public String getName() {
        return name;
    }
}
