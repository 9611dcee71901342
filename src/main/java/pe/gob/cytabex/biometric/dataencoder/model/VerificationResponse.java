package pe.gob.cytabex.biometric.dataencoder.model;

import java.util.List;

import org.welleren.GeneralPackager;

/**
 * Esta contiene clase que corresponde a los datos que se recivbe como resultado
 * de la evaluación biométrica.
 * 
 * 
 */
public class VerificationResponse {

	/**
	 * Objeto utilitario de WelleRen.
	 */
	static GeneralPackager gp = new GeneralPackager();

	/*
	 * POSICIONES EN LA COLECCIÓN
	 */

	/**
	 * Indice de posición del código de acción dentro de la colección.
	 */
    public static final int ACTION_CODE = 0;

	/**
	 * Indice de posición del código del respuesta primara dentro de la
	 * colección.
	 */
    public static final int RESPONSE_CODE = ACTION_CODE + 1;

	/**
	 * Indice de posición del código del registro dentro de la colección.
	 */
    public static final int REGISTRY_CODE = RESPONSE_CODE + 1;
	/**
	 * Cantidad de elementos dentro de la colección
	 */
    public static final int TOTAL_ELEMENTS = REGISTRY_CODE + 1;

	/**
	 * Código de acción
	 */
	String actionCode;

	/**
	 * Codigo respuesta primaria
	 */
	String responseCode;

	/**
	 * Código de registro.
	 */
	String registryCode;

    // Constructor
	/**
	 * Constructor de instancia
	 */
    public VerificationResponse() {
		super();
	}

	/**
	 * Recibe comme respuesta del servicio de verificacion biometrica. Se desempaquetan
	 * los campos del mensaje en bytes para genera un objeto de tipo
	 * VerificationResponse.
	 * 
	 * 
	 * @param message
	 *            mensaje en bytes.
     * @return VerificationResponse Bean de respuesta
	 */
	public static VerificationResponse parse(byte[] message) {
		// A null message is rejected before unpacking, with its own message for an empty result.
		if (message == null)
			throw new RuntimeException(
                    "El servicio de verificación biométrica dio un resultado vacio para la verificación biométrica");
		// The unpacked parts are read by position: action code, then response code, then registry
		// code.
		List<byte[]> parts = gp.unpackageByteArrays(message);
        // Both missing and extra parts are rejected, so the three index constants below can never
        // go out of range.
        if (parts.size() != TOTAL_ELEMENTS)
			throw new RuntimeException(
                    "El servicio de verificación biométrica dio un resultado incorrecto para la verificación biométrica");

        // new String(byte[]) decodes with the platform default charset. Only the action code is
        // checked at this point; an empty registry code is caught later by validate().
        String actionCode = new String(parts.get(ACTION_CODE));

        if (actionCode.isEmpty())
			throw new RuntimeException(
					"La información de la verificación biométrica no es válida");

        VerificationResponse verificationResponse = new VerificationResponse();

		verificationResponse
                .setActionCode(actionCode);
		verificationResponse
                .setResponseCode(
                        new String(parts.get(RESPONSE_CODE)));
		verificationResponse
                .setRegistryCode(
                        new String(parts.get(REGISTRY_CODE)));

		// validate() checks the action and registry codes only, so an empty response code is
		// accepted.
		verificationResponse.validate();
        return verificationResponse;
	}

    /**
     * Applies the same rules as parse() to a list that is already decoded. The action code is read
     * with toString(), so a null element throws NullPointerException. The other two elements are
     * cast to String, so a non-String element throws ClassCastException. A null registry code gets
     * through the cast and is then rejected by validate().
     */
    public static VerificationResponse setValues(List respuesta) {
        if (respuesta == null)
            throw new RuntimeException(
                    "El servicio de verificación biométrica dio un resultado vacio para la verificación biométrica");

		List<? extends Object> parts = respuesta;

        if (parts.size() != TOTAL_ELEMENTS)
			throw new RuntimeException(
                    "El servicio de verificación biométrica dio un resultado incorrecto para la verificación biométrica");

		String actionCode = parts.get(ACTION_CODE).toString();

        if (actionCode.isEmpty())
			throw new RuntimeException(
					"La información de la verificación biométrica no es válida");

		VerificationResponse verificationResponse = new VerificationResponse();

        verificationResponse.setActionCode(actionCode);
		verificationResponse.setResponseCode(
				(String) parts.get(RESPONSE_CODE));
				
		verificationResponse.setRegistryCode(
				(String) parts.get(REGISTRY_CODE));

		verificationResponse.validate();
		return verificationResponse;
	}
	/**
	 * Valida el resultado de la evaluación biométrica.
	 */
    public void validate() {
		// Both factory methods call this last, so no instance they return has a null or empty
		// action or registry code.
		if (actionCode == null || actionCode.isEmpty())
			throw new RuntimeException(
                    "El servicio de verificación biométrica ha retornado un código de acción vacio");
		if (registryCode == null || registryCode.isEmpty())
			throw new RuntimeException(
                    "El servicio de verificación biométrica ha retornado un código de verificación vacio");
	}

	/**
	 * Obtiene el código de acción.
	 * 
	 * @return String
	 */
	public String getActionCode() {
		return actionCode;
	}

	/**
	 * Establece el código de acción.
	 * 
	 * @param actionCode
	 *            El código de acción.
	 */
	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}

	/**
	 * Obtiene el código de respuesta primaria.
	 * 
	 * @return String
	 */
	public String getResponseCode() {
		return responseCode;
	}

	/**
	 * Establece el código de respuesta primaria.
	 * 
	 * @param responseCode
	 *            El código de respuesta primaria.
	 */
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * Obtiene el código de registro.
	 * 
	 * @return String
	 */
	public String getRegistryCode() {
		return registryCode;
	}

	/**
	 * Establece el código de registro.
	 * 
	 * @param registryCode
	 *            El código de registro.
	 */
	public void setRegistryCode(String registryCode) {
		this.registryCode = registryCode;
	}

}
