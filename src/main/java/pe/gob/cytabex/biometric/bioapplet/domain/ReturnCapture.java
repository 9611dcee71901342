package pe.gob.cytabex.biometric.bioapplet.domain;

import pe.gob.cytabex.biometric.bioapplet.jni.ByteArrayRef;

/**
 * Resultado de una captura: el código que devuelve el dispositivo
 * y la referencia a los bytes capturados.
 */
public class ReturnCapture {

    public int res;
    public ByteArrayRef baRef;
}
