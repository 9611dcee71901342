package pe.gob.cytabex.biometric.litemscapisignaturetoken;

/**
 * Using this implementation of PasswordInputCallback allows the developer to prefill the 
 * password
 *
 */
public class PrefilledPasswordCallback implements PasswordInputCallback {

    private char[] password;

    /**
     * Using this implementation of PasswordInputCallback allows the developer to prefill the password
     * 
     * @param password the prefilled password
     */
    public PrefilledPasswordCallback(char[] password) {
        // The array is kept as given, not copied, so clearing it later also clears what
        // getPassword returns; null is passed through unchanged.
        this.password = password;
    }

    @Override
	public char[] getPassword() {
		return password;
	}
}
