/*
 * A runtime exception for capture failures that can carry an extra details string besides the
 * message. Only the (message, details) constructor and setDetails assign it, so it stays null for
 * every other constructor.
 */
package pe.gob.cytabex.biometric.bioapplet;

public class DeviceCaptureException extends RuntimeException {
	
private static final long serialVersionUID = 1L;
	
	String details;
	public DeviceCaptureException() {
		super();
	}

	public DeviceCaptureException(String message, String details) {
		super(message);
		this.details = details;
	}

	public DeviceCaptureException(String message, Throwable cause) {
		super(message, cause);
	}

	public DeviceCaptureException(Throwable cause) {
		super(cause);
	}

	public DeviceCaptureException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
	
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}
    
}
