/*
 * Carries the five request arguments of the Biometrico operation as JAXB fields. They are
 * marshalled in the order given by propOrder. The three byte arrays are held as JAXBElement
 * values, built through ObjectFactory's scoped factories; when such a field is null, that element
 * is left out of the message.
 */
package pe.gob.cytabex.biometric.ws.logic.endpoint;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order of elements in the XML. It must name exactly these fields, in the
 * order the service expects.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Biometrico", propOrder = {
    "login",
    "wsqLogin",
    "wsqRight",
    "wsqLeft",
    "nuDni"
})
public class Biometrico_Type {

    protected String login;
    // Bound by element reference, so its name must match a factory in ObjectFactory that is scoped
    // to this class.
    @XmlElementRef(name = "wsqLogin", type = JAXBElement.class, required = false)
    protected JAXBElement<byte[]> wsqLogin;
    @XmlElementRef(name = "wsqRight", type = JAXBElement.class, required = false)
    protected JAXBElement<byte[]> wsqRight;
    @XmlElementRef(name = "wsqLeft", type = JAXBElement.class, required = false)
    protected JAXBElement<byte[]> wsqLeft;
    protected String nuDni;
    
    public String getLogin() {
        return login;
    }

    public void setLogin(String value) {
        this.login = value;
    }

    public JAXBElement<byte[]> getWsqLogin() {
        return wsqLogin;
    }

    public void setWsqLogin(JAXBElement<byte[]> value) {
        this.wsqLogin = ((JAXBElement<byte[]> ) value);
    }

    public JAXBElement<byte[]> getWsqRight() {
        return wsqRight;
    }
 
    public void setWsqRight(JAXBElement<byte[]> value) {
        this.wsqRight = ((JAXBElement<byte[]> ) value);
    }

    
    public JAXBElement<byte[]> getWsqLeft() {
        return wsqLeft;
    }

    public void setWsqLeft(JAXBElement<byte[]> value) {
        this.wsqLeft = ((JAXBElement<byte[]> ) value);
    }
 
    public String getNuDni() {
        return nuDni;
    }

    public void setNuDni(String value) {
        this.nuDni = value;
    }

}
