package pe.gob.cytabex.biometric.bioapplet.jni;

/**
 * Parámetro de salida entero de ComponenteCapturaJni.
 */
public class IntRef {

	int value;

	public IntRef() {
	}

	public IntRef(int value) {
		this.value = value;
	}
}
