package pe.gob.cytabex.biometric.bioapplet;

import pe.gob.cytabex.biometric.bioapplet.domain.StatusNotification;

/**
 * The UpdateStatus interface
 */
public interface UpdateStatus {

    /**
     * This method provides API consumers a mechanism to know details about
     * the current state of the API.
     * 
     * @param statusNotification The status notification.
     */
    void updateStatus(StatusNotification statusNotification);
}
