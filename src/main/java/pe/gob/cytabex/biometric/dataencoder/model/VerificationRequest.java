package pe.gob.cytabex.biometric.dataencoder.model;

import java.util.List;

import pe.gob.cytabex.biometric.dataencoder.BioServiceRequest;
import pe.gob.cytabex.biometric.dataencoder.MessageBuilder;

/**
 * Esta contiene clase que corresponde a los datos que se requierae para realizar una
 * verficación biometrica
 * 
 * 
 */
public class VerificationRequest extends BioServiceRequest {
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
	 * Índice de posición del cheque del servidor dentro el byte[][].
	 */
    public static final int SERVER_CHALLENGE_INDEX = CLIENT_MAC_INDEX + 1;
	/**
	 * Índice de posición del DNI consultado dentro el byte[][].
	 */
    public static final int DNI_CONSULTED_INDEX = SERVER_CHALLENGE_INDEX + 1;
	/**
	 * Índice de posición del tipo de verificacion dentro el byte[][].
	 */
    public static final int VERIFICATION_TYPE_INDEX = DNI_CONSULTED_INDEX + 1;
	/**
	 * Índice de posición del tipo de respuesta dentro el byte[][].
	 */
    public static final int RESPONSE_TYPE_INDEX = VERIFICATION_TYPE_INDEX + 1;

	/**
	 * Índice de posición del código de la entidad operadora dentro el byte[][].
	 */
    public static final int CODIGO_ENTIDAD_INDEX = RESPONSE_TYPE_INDEX + 1;

	/**
	 * Índice de posición del código de la entidad que autoriza el servicio
	 * dentro el byte[][].
	 */
    public static final int CODIGO_ENTIDAD_PADRE_INDEX = CODIGO_ENTIDAD_INDEX + 1;

	/**
	 * Índice de posición del código del servicio dentro el byte[][].
	 */
    public static final int CODIGO_SERVICIO_INDEX = CODIGO_ENTIDAD_PADRE_INDEX + 1;
	/**
	 * Índice de posición del código de autorización dentro el byte[][].
	 */
    public static final int CODIGO_AUTORIZACION_INDEX = CODIGO_SERVICIO_INDEX + 1;

	/**
	 * Índice de posición del código del usuario dentro el byte[][].
	 */
    public static final int CODIGO_USUARIO_INDEX = CODIGO_AUTORIZACION_INDEX + 1;

	/**
	 * Cantidad de elementos dentro el byte[][].
	 */
    public static final int TOTAL_ELEMENTS = CODIGO_USUARIO_INDEX + 1;

	/**
	 * IP del cliente que realiza la solicitud
	 */
    String clientIp;

	/**
	 * Dirección MAC del cliente que realiza la solicitud
	 */
    String clientMac;

	/**
	 * Cheque del servidor
	 */
    byte[] serverChallenge;

	/**
	 * DNI del ciudadano a consultar
	 */
    String dniConsulted;

	/**
	 * Tipo de verificación
	 */
    VerificationType verificationType;

    /**
     * This field has no default value. Its code goes into slot RESPONSE_TYPE_INDEX (5) as "s" or
     * "a", so it must be set before getEncoded.
     */
    ResponseType responseType;

	/**
	 * Código de la entidad operadora del servicio
	 */
    String codigoEntidad;

	/**
	 * Código de la entidad padre del servicio
	 */
    String codigoEntidadPadre;

	/**
	 * Código del servicio
	 */
    String codigoServicio;

	/**
	 * Código de autorización del servicio
	 */
    String codigoAutorizacion;

	/**
	 * Código de usuario que hace la solicitud.
	 */
    String codigoUsuario;

	/**
	 * Enumerado de tipos de verificacion disponibles.
	 */
	public enum VerificationType {

		/**
		 * These codes are what getEncoded sends in slot VERIFICATION_TYPE_INDEX and what parse
		 * accepts, so changing one changes the encoded value.
		 */
		LOGIN("1"), ONE_ONE("2"), ONE_MANY("3"), ONE_ONE_FAST("4");

		String value;

		VerificationType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * This overloads Object.equals rather than overriding it, so enum identity comparisons are
		 * unaffected. The match ignores case, and a null argument gives false.
		 */
		public boolean equals(String _value) {
			return value.equalsIgnoreCase(_value);
		}

        /**
         * Returns null rather than throwing for a null or unknown code, e.g. parse("3") is
         * ONE_MANY and parse("9") is null, so callers must check the result.
         */
        public static VerificationType parse(String newValue) {
			if (VerificationType.LOGIN.equals(newValue))
				return VerificationType.LOGIN;
			if (VerificationType.ONE_ONE.equals(newValue))
				return VerificationType.ONE_ONE;
			if (VerificationType.ONE_MANY.equals(newValue))
				return VerificationType.ONE_MANY;
			if (VerificationType.ONE_ONE_FAST.equals(newValue))
				return VerificationType.ONE_ONE_FAST;
			return null;
		}

	}

	/**
	 * Enumerado de tipos de respuestas dsiponibles.
	 */
	public enum ResponseType {

		SYNC("s"), ASYNC("a");

		String value;

		ResponseType(String value) {
			this.value = value;
		}

		/**
		 * The parameter shadows the field, so this.value is the enum's own code. Matching ignores
		 * case, so "S" equals SYNC.
		 */
		public boolean equals(String value) {
			return this.value.equalsIgnoreCase(value);
		}

		public String getValue() {
			return value;
		}

        /**
         * Returns null for null or for any code other than "s" or "a" in either case, e.g.
         * parse("A") is ASYNC.
         */
        public static ResponseType parse(String newValue) {
			if (SYNC.equals(newValue))
				return SYNC;
			if (ASYNC.equals(newValue))
				return ASYNC;
			return null;
		}
	}

	/**
	 * Constructor de instancia
	 */
    public VerificationRequest() {
		super();
	}

	/**
	 * Obtenemos los datos a enviar del servicio de verificacion biometrica las cules
	 * corresponden a IP , IP mac, cheque servidor, numero DNI, etc.
	 * 
	 * @return List<byte[]> Campos para enviar al servicio de verificacion
	 *         biometrica en bytes
	 */
	@Override
	public List<byte[]> getEncoded() {
        // The list has TOTAL_ELEMENTS = 11 slots, indices 0 to 10, each filled through its index
        // constant. Every string and enum field must be set first, because getBytes or getValue is
        // called on each of them and a null raises NullPointerException.
        MessageBuilder messageBuilder = new MessageBuilder(TOTAL_ELEMENTS);
		// String.getBytes() uses the JVM default charset, so any non-ASCII characters in these
		// fields encode differently depending on the platform.
		messageBuilder.setValue(CLIENT_IP_INDEX, getClientIp().getBytes());
		messageBuilder.setValue(CLIENT_MAC_INDEX, getClientMac().getBytes());
		// The challenge is the only field passed without a getBytes call. Its stored bytes go in
		// as they are, so a null does not fail at this line.
		messageBuilder.setValue(SERVER_CHALLENGE_INDEX, getServerChallenge());
		messageBuilder.setValue(DNI_CONSULTED_INDEX, getDniConsulted()
				.getBytes());
		messageBuilder.setValue(VERIFICATION_TYPE_INDEX, verificationType
				.getValue().getBytes());
		messageBuilder.setValue(RESPONSE_TYPE_INDEX, responseType.getValue()
				.getBytes());
		messageBuilder.setValue(CODIGO_ENTIDAD_INDEX, getCodigoEntidad()
				.getBytes());
        messageBuilder.setValue(CODIGO_ENTIDAD_PADRE_INDEX,
				getCodigoEntidadPadre().getBytes());
		messageBuilder.setValue(CODIGO_SERVICIO_INDEX, getCodigoServicio()
				.getBytes());
		messageBuilder.setValue(CODIGO_AUTORIZACION_INDEX,
				getCodigoAutorizacion().getBytes());
		messageBuilder.setValue(CODIGO_USUARIO_INDEX, getCodigoUsuario()
				.getBytes());

		return messageBuilder.getByteContent();
	}

	/**
	 * Obtiene el IP del cliente
	 * 
	 * @return String IP del cliente
	 */
	public String getClientIp() {
		return clientIp;
	}

	/**
	 * Establece el IP del cliente
	 * 
	 * @param clientIp
	 *            IP del cliente
	 */
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	/**
	 * Obtiene la dirección MAC del cliente
	 * 
	 * @return String dirección MAC del cliente
	 */
	public String getClientMac() {
		return clientMac;
	}

	/**
	 * Establece la direccion MAC del cliente
	 * 
	 * @param clientMac
	 *            Direccion MAC del cliente
	 */
	public void setClientMac(String clientMac) {
		this.clientMac = clientMac;
	}

	/**
	 * Obtiene el cheque del servidor
	 * 
	 * @return byte[] cheque del servidor en bytes
	 */
	public byte[] getServerChallenge() {
		// Returns the stored array itself, so changes made through it alter what getEncoded sends.
		return serverChallenge;
	}

	/**
	 * Establece el cheque del servidor
	 * 
	 * @param serverChallenge
	 *            cheque del servidor en bytes
	 */
	public void setServerChallenge(byte[] serverChallenge) {
		// Keeps the caller's array reference without copying it.
		this.serverChallenge = serverChallenge;
	}

	/**
	 * Obtiene el número del DNI del ciudadano a consultar.
	 * 
	 * @return String El número del DNI del ciudadano a consultar.
	 */
	public String getDniConsulted() {
		return dniConsulted;
	}

	/**
	 * Establece el número del DNI del ciudadano a consultar.
	 * 
	 * @param dniConsulted
	 *            El número del DNI del ciudadano a consultar.
	 */
	public void setDniConsulted(String dniConsulted) {
		this.dniConsulted = dniConsulted;
	}

	/**
	 * Obtiene el tipo de verificación
	 * 
	 * @return VerificationType tipo de verificacion
	 */
	public VerificationType getVerificationType() {
		return verificationType;
	}

	/**
	 * Establece el tipo de verificacion
	 * 
	 * @param verificationType
	 *            tipo de verificacion
	 */
	public void setVerificationType(VerificationType verificationType) {
		this.verificationType = verificationType;
	}

	/**
	 * Obtiene el tipo de respuesta
	 * 
	 * @return ResponseType tipo de respuesta
	 */
	public ResponseType getResponseType() {
		return responseType;
	}

	/**
	 * Establece el tipo de respuesta
	 * 
	 * @param responseType
	 *            tipo de respuesta
	 */
	public void setResponseType(ResponseType responseType) {
		this.responseType = responseType;
	}

	/**
	 * Obtiene el código de la entidad operadora del servicio.
	 * 
	 * @return El código de la entidad operadora del servicio.
	 */
	public String getCodigoEntidad() {
		return codigoEntidad;
	}

	/**
	 * Establece el código de la entidad operadora del servicio.
	 * 
	 * @param codigoEntidad
	 *            El código de la entidad operadora del servicio.
	 */
	public void setCodigoEntidad(String codigoEntidad) {
		this.codigoEntidad = codigoEntidad;
	}

	/**
	 * Obtiene el código de la entidad padre del servicio.
	 * 
	 * @return El código de la entidad padre del servicio.
	 */
	public String getCodigoEntidadPadre() {
		return codigoEntidadPadre;
	}

	/**
	 * Establece el código de la entidad padre del servicio.
	 * 
	 * @param codigoEntidadPadre
	 *            El código de la entidad padre del servicio.
	 */
	public void setCodigoEntidadPadre(String codigoEntidadPadre) {
		this.codigoEntidadPadre = codigoEntidadPadre;
	}

	/**
	 * Obtiene el código del servicio.
	 * 
	 * @return El código del servicio.
	 */
	public String getCodigoServicio() {
		return codigoServicio;
	}

	/**
	 * Establece el código del servicio.
	 * 
	 * @param codigoServicio
	 *            El código del servicio.
	 */
	public void setCodigoServicio(String codigoServicio) {
		this.codigoServicio = codigoServicio;
	}

	/**
	 * Obtiene el código de autorización.
	 * 
	 * @return El código de autorización.
	 */
	public String getCodigoAutorizacion() {
		return codigoAutorizacion;
	}

	/**
	 * Establece el código de autorización.
	 * 
	 * @param codigoAutorizacion
	 *            El código de autorización.
	 */
	public void setCodigoAutorizacion(String codigoAutorizacion) {
		this.codigoAutorizacion = codigoAutorizacion;
	}

	/**
	 * Obtiene el código del usuario.
	 * 
	 * @return El código del usuario.
	 */
	public String getCodigoUsuario() {
		return codigoUsuario;
	}

	/**
	 * Establece el código del usuario.
	 * 
	 * @param codigoUsuario
	 *            El código del usuario.
	 */
	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}
}
