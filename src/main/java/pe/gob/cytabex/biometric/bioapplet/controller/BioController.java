package pe.gob.cytabex.biometric.bioapplet.controller;

/**
 * Controlador de un modo de verificación del applet.
 */
public abstract class BioController {

    /**
     * Inicia el proceso de captura y verificación.
     */
    public abstract void startVerification();
}
