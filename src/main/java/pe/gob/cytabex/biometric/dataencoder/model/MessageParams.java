package pe.gob.cytabex.biometric.dataencoder.model;

import java.util.List;

import pe.gob.cytabex.biometric.dataencoder.BioServiceRequest;
import pe.gob.cytabex.biometric.dataencoder.MessageBuilder;

/**
 * Contiene los parametros del mensaje que se envia al servicio de
 * verificacion biometrica: el mensaje firmado, su firma, la llave publica del
 * cliente y el mensaje cifrado.
 * 
 * 
 */

public class MessageParams extends BioServiceRequest {

	/**
	 * Cadena de mensaje que corresponde al mensaje firmado.
	 */
	public static final int SIGNED_MESSAGE_INDEX = 0;

	/**
	 * Cadena de mensaje que corresponde a la firma del mensaje.
	 */
	public static final int SIGNATURE_INDEX = SIGNED_MESSAGE_INDEX + 1;

	/**
	 * Cadena de mensaje que corresponde a la llave publica del cliente.
	 */
	public static final int CLIENT_PUBLIC_KEY_INDEX = SIGNATURE_INDEX + 1;

	/**
	 * Cadena de mensaje que corresponde al mensaje cifrado.
	 */
	public static final int ENCRYPTED_MESSAGE_INDEX = CLIENT_PUBLIC_KEY_INDEX + 1;

	/**
	 * Tamaño o cantidad de la cadena de mensaje
	 */
	public static final int TOTAL_ELEMENTS = ENCRYPTED_MESSAGE_INDEX + 1;

	/**
	 * These fields are package-private and have no getters here. They are set through the setters
	 * below or from within this package.
	 */
	byte[] signedMessage;

	byte[] signature;

	byte[] clientPublicKey;

	byte[] encryptedMessage;

	/**
	 * Devolvemos los datos que se mandaran al servicio de verificacion
	 * biometrica. Un mensaje cifrado nulo se envia vacio.
	 * 
	 * @return List<byte[]> Campos para enviar al servicio de verificacion
	 *         biometrica en bytes
	 */
	@Override
	public List<byte[]> getEncoded() {
		// The message has four slots, TOTAL_ELEMENTS = 4: 0 signed message, 1 signature, 2 client
		// public key, 3 encrypted message. Each is placed by its index constant.
		MessageBuilder messageBuilder = new MessageBuilder(TOTAL_ELEMENTS);
		// Only the encrypted message gets a default. The other three arrays are passed as they
		// are, null included.
		messageBuilder.setValue(SIGNED_MESSAGE_INDEX, signedMessage);
		messageBuilder.setValue(SIGNATURE_INDEX, signature);
		messageBuilder.setValue(CLIENT_PUBLIC_KEY_INDEX, clientPublicKey);
		messageBuilder.setValue(ENCRYPTED_MESSAGE_INDEX, encryptedMessage == null ? new byte[0] : encryptedMessage);
		return messageBuilder.getByteContent();
	}

	/**
	 * The setters keep the caller's array without copying it, so later changes to that array reach
	 * getEncoded.
	 */
	public void setSignedMessage(byte[] signedMessage) {
		this.signedMessage = signedMessage;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public void setClientPublicKey(byte[] clientPublicKey) {
		this.clientPublicKey = clientPublicKey;
	}

	public void setEncryptedMessage(byte[] encryptedMessage) {
		this.encryptedMessage = encryptedMessage;
	}
}
