package pe.gob.cytabex.biometric.dataencoder.model;

import java.util.List;

import org.welleren.GeneralPackager;

/**
 * Esta contiene clase que corresponde a los datos que se responce al establecer
 * la conexion con el servicio de verificacion biometrica
 * 
 * 
 */
public class EstablishConnectionResponse {

	/**
	 * Objeto utilitario de WelleRen.
	 */
	static GeneralPackager gp = new GeneralPackager();

	/**
	 * 
	 * Correspode al cheque del servidor (no tocar)
	 * 
	 */
	public static final int SERVER_CHALLENGE = 0;

	/**
	 * 
	 * Corresponde al LLAVE Público RSA.
	 * 
	 * 
	 * 
	 */
	public static final int SERVER_PUBLIC_KEY = SERVER_CHALLENGE +1;

	/**
	 * Numero de elemntos.
	 * 
	 */
	public static final int TOTAL_ELEMENTS = SERVER_PUBLIC_KEY + 1;

	/**
	 * 
	 * Correspode al cheque del servidor (no tocar)
	 * 
	 */
	byte[] serverChallenge;

	/**
	 * 
	 * Corresponde al LLAVE Público RSA.
	 * 
	 */
	byte[] serverPublicKey;

	/**
	 * Constructor de instancia
	 */
	public EstablishConnectionResponse() {
		super();
	}

	/**
	 * Obtiene los datos recibiodos del servicio de verificacion biometorica las cuales
	 * corresponden a Cheque Servidor y a Clave de Cifrado
	 * 
	 * @param message
	 *            mensaje en bytes
     * @return EstablishConnectionResponse objeto creado a partir del mensaje
	 */
    public static EstablishConnectionResponse parse(byte[] message) {

		// A null reply is rejected before unpacking. An empty result is caught by the size check
		// below.
		if (message == null)
			throw new RuntimeException(
                    "El servicio de verificación biométrica dio un resultado vacio para la conexión");
		// One static packager is shared by every parse call.
		List<byte[]> parts = gp.unpackageByteArrays(message);

        // Exactly two parts are accepted, the challenge first and then the public key. Any other
        // count means the reply does not follow this layout.
        if (parts.size() != TOTAL_ELEMENTS)
			throw new RuntimeException(
                    "El servicio de verificación biométrica dio un resultado incorrecto para la conexión");

		byte[] serverChallenge = parts.get(SERVER_CHALLENGE);
		byte[] serverPublicKey = parts.get(SERVER_PUBLIC_KEY);

		// The count alone does not rule out null entries, so each part is checked. An empty but
		// non-null array still passes.
		if (serverChallenge == null || serverPublicKey == null)
			throw new RuntimeException(
					"La información inicialización del servicio biométrico no es válida");

        EstablishConnectionResponse establishConnectionResponse = new EstablishConnectionResponse();

		// The unpacked arrays are stored by reference, because the setters do not copy them.
		establishConnectionResponse.setServerChallenge(serverChallenge);
		establishConnectionResponse.setServerPublicKey(serverPublicKey);

        return establishConnectionResponse;

	}

	/**
	 * Obtiene el Cheque del servidor.
	 * 
	 * @return byte[] Cheque del servidor en bytes
	 */
	public byte[] getServerChallenge() {
		return serverChallenge;
	}

	/**
	 * @param serverChallenge
	 *            Cheque del servidor en bytes
	 */
	public void setServerChallenge(byte[] serverChallenge) {
		this.serverChallenge = serverChallenge;
	}

	/**
	 * Obtiene la clave de cifrado RSA.
	 * 
	 * @return byte[] clave en bytes
	 */
	public byte[] getServerPublicKey() {
		return serverPublicKey;
	}

	/**
	 * Establece la clave de cifrado RSA.
	 * 
	 * @param serverPublicKey
	 *            la clave en bytes
	 */
	public void setServerPublicKey(byte[] serverPublicKey) {
		this.serverPublicKey = serverPublicKey;
	}

}
