package pe.gob.cytabex.biometric.dataencoder.model;

import java.util.List;

import pe.gob.cytabex.biometric.dataencoder.BioServiceRequest;
import pe.gob.cytabex.biometric.dataencoder.MessageBuilder;

/**
 * Esta contiene clase que corresponde a los datos que se requierae para conectar con el ser
 * servicio de verificacion biometrica
 * 
 * 
 */

public class EstablishConnectionRequest extends BioServiceRequest {

	/**
	 * Cadenata de mensaje que corresponde al token que identifica a la
	 * aplicacion.
	 */

	public static final int SERVICE_TOKEN_INDEX = 0;

	/**
	 * Cadenata de mensaje que corresponde a la direccion IP del host donde se
	 * ejecuta el cliente.
	 */
	public static final int CLIENT_IP_INDEX = SERVICE_TOKEN_INDEX + 1;

	/**
	 * Tamaño o cantidad de la cadena de mensaje
	 */
	public static final int TOTAL_ELEMENTS = CLIENT_IP_INDEX + 1;

	/**
	 * Token del servicio
	 */
    String serviceToken;

	/**
	 * IP del cliente
	 */
    String clientIp;

	/**
	 * Constructor de instancia
	 */
    public EstablishConnectionRequest() {
		super();
	}

	
	/**
	 * Devolvemos lo sdatos que se mandaran al servicio de verificacion biometrica
	 * 
	 * @return List<byte[]> Campos para enviar al servicio de verificacion
	 *         biometrica en bytes
	 */
	@Override
	public List<byte[]> getEncoded() {
        // The token goes in slot 0 and the client IP in slot 1, so TOTAL_ELEMENTS is 2. A new
        // field must chain after CLIENT_IP_INDEX and become the base of TOTAL_ELEMENTS, or
        // setValue rejects its index.
        MessageBuilder messageBuilder = new MessageBuilder(TOTAL_ELEMENTS);
		// Both fields must be set before encoding, because a null one throws NullPointerException
		// here. getBytes uses the platform default charset.
		messageBuilder.setValue(SERVICE_TOKEN_INDEX, getServiceToken().getBytes());
		messageBuilder.setValue(CLIENT_IP_INDEX, getClientIp().getBytes());
		return messageBuilder.getByteContent();
	}

	/**
     * Obtiene el Token del servicio
	 * 
     * @return String Token del servicio
	 */
    public String getServiceToken() {
        return serviceToken;
	}

	/**
     * Establece el Token del servicio
	 * 
	 * @param serviceToken
     *            Token del servicio
	 */
    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
	}

	/**
	 * Obtiene IP del cliente
	 * 
	 * @return String IP del cliente
	 */
	public String getClientIp() {
		return clientIp;
	}

	/**
	 * Establece la IP del cliente
	 * 
	 * @param clientIp
	 *            IP del cliente
	 */
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

}
