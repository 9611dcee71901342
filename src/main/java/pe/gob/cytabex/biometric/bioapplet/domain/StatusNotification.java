package pe.gob.cytabex.biometric.bioapplet.domain;

/**
 * Notificación del estado del proceso que se muestra al usuario.
 */
public class StatusNotification {

    /**
     * Tipo de notificación, en el orden de los colores de CaptureWizardForm.
     */
    public enum StatusType {
        NOTICE, SUCCESS, WARNING, ERROR
    }

    private final StatusType statusType;
    private final boolean wait;
    private final String message;
    private final String details;

    public StatusNotification(StatusType statusType, boolean wait, String message) {
        this(statusType, wait, message, null);
    }

    public StatusNotification(StatusType statusType, boolean wait, String message, String details) {
        this.statusType = statusType;
        this.wait = wait;
        this.message = message;
        this.details = details;
    }

    /**
     * @return índice del tipo de notificación (0 aviso, 1 éxito, 2 advertencia, 3 error)
     */
    public int getStatusCode() {
        return statusType.ordinal();
    }

    public boolean isWait() {
        return wait;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }
}
