/*
 * Carries the message text of the service's IOException fault. It is a plain data holder, not a
 * Throwable, and shares only its name with java.io.IOException.
 */
package pe.gob.cytabex.biometric.ws.logic.endpoint;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IOException", propOrder = {
    "message"
})

public class IOException {

    protected String message;

    public String getMessage() {
        return message;
    }
    public void setMessage(String value) {
        this.message = value;
    }

}
