package pe.gob.cytabex.biometric.litemscapisignaturetoken;

/**
 * Use this interface to obtain the PIN code from the user.
 *
 */
public interface PasswordInputCallback {

	/**
	 * 
	 * Invoked to obtain a password.
	 *
	 * @return
	 */
	public char[] getPassword();
}
