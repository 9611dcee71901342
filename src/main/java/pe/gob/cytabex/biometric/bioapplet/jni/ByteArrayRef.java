package pe.gob.cytabex.biometric.bioapplet.jni;

/**
 * Parámetro de salida de ComponenteCapturaJni: la biblioteca nativa
 * deja en value los bytes capturados.
 */
public class ByteArrayRef {

	byte[] value;

	public byte[] getValue() {
		return value;
	}
}
