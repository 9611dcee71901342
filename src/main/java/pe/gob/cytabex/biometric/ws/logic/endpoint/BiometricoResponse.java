/*
 * Holds the list of strings unwrapped from the Biometrico operation's response element.
 */
package pe.gob.cytabex.biometric.ws.logic.endpoint;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BiometricoResponse", propOrder = {
    "_return"
})
public class BiometricoResponse {

    @XmlElement(name = "return")
    protected List<String> _return;

    // Creates an empty list on the first call, so callers never get null and can add to the result
    // in place.
    public List<String> getReturn() {
        if (_return == null) {
            _return = new ArrayList<String>();
        }
        return this._return;
    }

    public void setReturn(List<String> _return) {
    	this._return = _return;
    }

}
