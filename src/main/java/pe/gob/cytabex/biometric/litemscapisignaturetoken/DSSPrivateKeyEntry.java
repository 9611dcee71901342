package pe.gob.cytabex.biometric.litemscapisignaturetoken;

import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * This interface represents a Private Key and the associated connection to the
 * signature token.
 *
 */
public interface DSSPrivateKeyEntry {

	/**
	 * Returns the X509Certificate associated with this private key entry.
	 *
	 * @return
	 */
	public X509Certificate getCertificate();

	/**
	 * Returns the entire certificate chain associated with this private key
	 * entry.
	 *
	 * @return
	 */
	public Certificate[] getCertificateChain();

	/**
	 * Returns the associated signature algorithm that can be used to encrypt
	 * the hash.
	 *
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	public SignatureAlgorithm getSignatureAlgorithm() throws NoSuchAlgorithmException;

}
