package pe.gob.cytabex.biometric.dataencoder.model;

import java.util.List;

import pe.gob.cytabex.biometric.dataencoder.BioServiceRequest;
import pe.gob.cytabex.biometric.dataencoder.MessageBuilder;

/**
 * Esta contiene clase que corresponde a los datos que se requierae para la
 * consulta del resultado del proceso de verificación biométrica.
 * 
 * 
 */
public class VerificationResultRequest extends BioServiceRequest {

	/*
	 * POSICIONES EN EL BYTE[][]
	 */

	/**
	 * Índice de posición del IP del cliente dentro el byte[][].
	 */
    public static final int CLIENT_IP_INDEX = 0;
	/**
	 * Índice de posición de la dirección MAC del cliente dentro el byte[][].
	 */
    public static final int CLIENT_MAC_INDEX = CLIENT_IP_INDEX + 1;
	/**
	 * Índice de posición del Número de transacción dentro el byte[][].
	 */
    public static final int TRANSACTION_NUMBER_INDEX = CLIENT_MAC_INDEX + 1;
	/**
	 * Índice de posición del cheque del servidor dentro el byte[][].
	 */
    public static final int SERVER_CHALLENGE_INDEX = TRANSACTION_NUMBER_INDEX + 1;
	/**
	 * Índice de posición del código de registro dentro el byte[][].
	 */
    public static final int REGISTRY_CODE = SERVER_CHALLENGE_INDEX + 1;
	/**
	 * Índice de posición del código del usuario dentro el byte[][].
	 */
    public static final int USER_CODE = REGISTRY_CODE + 1;

	/**
	 * Cantidad de elementos dentro el byte[][].
	 */
    public static final int MAX_ELEMENTS = USER_CODE + 1;

	/**
	 * IP del cliente que realiza la solicitud.
	 */
    String clientIp;

	/**
	 * Dirección MAC del cliente que realiza la solicitud.
	 */
    String clientMac;

	/**
	 * Número de transaccion de la evaluación biométrica.
	 */
    String transactionNumber;

	/**
	 * Cheque del servidor
	 */
    byte[] serverChallenge;

	/**
	 * Código de registro.
	 */
    String registryCode;

	/**
	 * Código del usuario.
	 */
    String userCode;

	// Constructor
	/**
	 * Constructor de instancia
	 */
    public VerificationResultRequest() {
		super();
	}

	/**
	 * Genera el mensaje para la consulta del resultado de la evaluación
	 * biométrica.
	 * 
	 * @return List<byte[]>
	 */
	@Override
	public List<byte[]> getEncoded() {
        // There are six slots in fixed order: client IP 0, MAC 1, transaction number 2, server
        // challenge 3, registry code 4, user code 5. MAX_ELEMENTS is therefore 6, and a new field
        // must chain after USER_CODE and become its base.
        MessageBuilder messageBuilder = new MessageBuilder(MAX_ELEMENTS);
		// Every String field must be set before encoding, or getBytes throws NullPointerException
		// here. Text is encoded with the platform default charset.
		messageBuilder.setValue(CLIENT_IP_INDEX, getClientIp().getBytes());
		messageBuilder.setValue(CLIENT_MAC_INDEX, getClientMac().getBytes());
		messageBuilder.setValue(TRANSACTION_NUMBER_INDEX,
				getTransactionNumber().getBytes());
		// The challenge is sent as raw bytes, unlike the text fields. A null challenge raises no
		// error and leaves slot 3 null in the result.
		messageBuilder
				.setValue(SERVER_CHALLENGE_INDEX, getServerChallenge());
		messageBuilder.setValue(REGISTRY_CODE, getRegistryCode().getBytes());
		messageBuilder.setValue(USER_CODE, getUserCode().getBytes());

		// The returned list is backed by the builder's array. Its challenge entry is the same
		// array this object holds, so changing the bytes through either one changes both.
		return messageBuilder.getByteContent();
	}

	/**
	 * Obtiene el IP del cliente que realiza la solicitud.
	 * 
	 * @return String El IP del cliente que realiza la solicitud.
	 */
	public String getClientIp() {
		return clientIp;
	}

	/**
	 * @param clientIp
	 *            El IP del cliente que realiza la solicitud.
	 */
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	/**
	 * Obtiene la dirección MAC del cliente que realiza la solicitud.
	 * 
	 * @return String La dirección MAC del cliente que realiza la solicitud.
	 */
	public String getClientMac() {
		return clientMac;
	}

	/**
	 * @param clientMac
	 *            La dirección MAC del cliente que realiza la solicitud.
	 */
	public void setClientMac(String clientMac) {
		this.clientMac = clientMac;
	}

	/**
	 * @return String El número de transaccion de la evaluación biométrica.
	 */
	public String getTransactionNumber() {
		return transactionNumber;
	}

	/**
	 * @param transactionNumber
	 *            El número de transaccion de la evaluación biométrica.
	 */
	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	/**
	 * Obtiene el Cheque del servidor.
	 * 
	 * @return byte[] El Cheque del servidor en bytes
	 */
	public byte[] getServerChallenge() {
		return serverChallenge;
	}

	/**
	 * @param serverChallenge
	 *            El Cheque del servidor en bytes
	 */
	public void setServerChallenge(byte[] serverChallenge) {
		this.serverChallenge = serverChallenge;
	}

	/**
	 * Obtiene el código de registro.
	 * 
	 * @return String El código de registro.
	 */
	public String getRegistryCode() {
		return registryCode;
	}

	/**
	 * @param registryCode
	 *            El código de registro.
	 */
	public void setRegistryCode(String registryCode) {
		this.registryCode = registryCode;
	}

	/**
	 * Obtiene el código del usuario.
	 * 
	 * @return String El código del usuario.
	 */
	public String getUserCode() {
		return userCode;
	}

	/**
	 * @param userCode
	 *            El código del usuario.
	 */
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

}
