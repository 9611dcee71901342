package pe.gob.cytabex.biometric.dataencoder;

import java.util.List;

/**
 * Super clase que define la estructura de los mensaje que se envian al servicio
 * de verificacion biometrica
 * 
 * 
 */

public abstract class BioServiceRequest {

	/**
	 * Obtiene la lista de mensaje codificados en bytes. Este metodo debe ser
	 * implementado por las clases hijas
	 * 
	 * @return List<byte[]> lista de mensajes codificados en bytes
	 */
	public abstract List<byte[]> getEncoded();

}
