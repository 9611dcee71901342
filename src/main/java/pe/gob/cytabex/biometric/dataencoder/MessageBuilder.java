package pe.gob.cytabex.biometric.dataencoder;

import java.util.Arrays;
import java.util.List;

/**
 * Componente que construye los mensaje para ser enviados al servicio de
 * verificacion biometrica.
 * 
 * 
 */

public class MessageBuilder {

	byte[][] content = null;

	/**
	 * Constructor de instancia.
	 * 
	 * @param length
	 *            Longitud de la cadena de mensaje que se desea construir
	 */
	public MessageBuilder(int length) {
		// A length of zero or less leaves content null, so setValue and getByteContent then fail
		// with NullPointerException.
		if (length > 0) {
			content = new byte[length][];
		}
	}

	/**
	 * Establece un valor en la cadena de mensaje
	 * 
	 * @param index
	 *            indice de la cadena de mensaje
	 * @param value
	 *            Valor en formato de bytes
	 */
	public void setValue(int index, byte[] value) {
		if (index < 0 || index >= content.length)
			throw new IndexOutOfBoundsException(new StringBuilder("El índice ").append(index).append(" no es válido para el objeto creado").toString());
		content[index] = value;
	}

	/**
	 * Obtiene la cadena del mensaje codificado en bytes.
	 * 
	 * @return List<byte[]> Lista mensajes codificados en bytes
	 */
	public List<byte[]> getByteContent() {
		// The list is a fixed-size view over content, so later setValue calls show through it, and
		// slots never set read as null.
		return Arrays.asList(content);
	}

}
