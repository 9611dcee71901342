/*
 * Declares three native methods for device test, capture and close; their bodies run in native
 * code.
 */
package pe.gob.cytabex.biometric.bioapplet.jni;

public class ComponenteCapturaJni {
    public native int  deviceTest(TestConfiguration cfg);
    public native int  deviceCapture(ClientConfiguration clientCfg, ByteArrayRef biometricValue, IntRef metadata);
    public native void deviceClose();
}
