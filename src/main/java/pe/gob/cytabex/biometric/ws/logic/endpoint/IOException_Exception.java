/*
 * Turns the service's IOException fault into a checked exception thrown by Biometrico.biometrico.
 * getFaultInfo still gives access to the fault body.
 */
package pe.gob.cytabex.biometric.ws.logic.endpoint;

import javax.xml.ws.WebFault;

@WebFault(name = "IOException", targetNamespace = "http://pide.sucamec.gob.pe/")
public class IOException_Exception
    extends Exception
{

    private IOException faultInfo;

    public IOException_Exception(String message, IOException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public IOException_Exception(String message, IOException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public IOException getFaultInfo() {
        return faultInfo;
    }

}
