/*
 * Encrypts a byte array with an encoded RSA public key, using Bouncy Castle's RSA engine wrapped
 * in PKCS#1 v1.5 padding. The message is cut into chunks no longer than the cipher's input block
 * size, each chunk is encrypted on its own, and the encrypted blocks are joined in order. Returns
 * null if the key cannot be parsed or a block fails to encrypt; an empty message yields an empty
 * array.
 */
package pe.gob.cytabex.biometric.bioapplet.utils;

import java.io.IOException;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class RSAEncryptFile {

	/**
	 * the logger
	 */
	final static Logger logger = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME);

	/**
	 * encrypt.
	 *
	 * @param publicKeyEncoded
	 *            the encoded public key
	 * @param messageBytes
	 *            the message
	 * @return the byte[]
	 */
	public byte[] encrypt(byte[] publicKeyEncoded, byte[] messageBytes) {
		// The provider is registered on every call; the JDK ignores the call when a provider of
		// the same name is already installed.
		Security.addProvider(new BouncyCastleProvider());

		AsymmetricKeyParameter publicKey = null;

		try {
			// createKey expects the DER-encoded SubjectPublicKeyInfo form of the key.
			publicKey = PublicKeyFactory.createKey(publicKeyEncoded);
		} catch (IOException e) {
			logger.log(Level.WARNING, "No se pudo cargar la clave para firmar la petici\u00f3n", e);
			return null;
		}

		AsymmetricBlockCipher cipher = new RSAEngine();
		cipher = new PKCS1Encoding(cipher);
		// The true flag selects encryption. With PKCS#1 padding the input block is the modulus
		// length minus 11 bytes: a 2048-bit key gives 245-byte chunks and 256-byte output blocks.
		cipher.init(true, publicKey);

		int i = 0;
		int len = cipher.getInputBlockSize();

		List<Byte> result = new ArrayList<Byte>();
		byte[] encryptedBlock;

		try {
			for (i = 0; i < messageBytes.length; i += cipher.getInputBlockSize()) {
				
				// Only the last chunk is shortened. For example, a 500-byte message with 245-byte
				// chunks is split 245, 245, 10 and produces 3 × 256 = 768 bytes.
				if ((i + len) > messageBytes.length) {
					len = messageBytes.length - i;
				}
				encryptedBlock = cipher.processBlock(messageBytes, i, len);
				
				for (int j = 0; j < encryptedBlock.length; j++) {
					result.add(encryptedBlock[j]);
				}
			}
		} catch (InvalidCipherTextException e) {
			logger.log(Level.WARNING, "No se puede realizar la encriptaci\u00f3n de la informaci\u00f3n", e);
			return null;
		}

		byte[] ret = new byte[result.size()];
		
		for (int j = 0; j < ret.length; j++) {
			ret[j] = result.get(j).byteValue();
		}
		
		return ret;
	}
}
