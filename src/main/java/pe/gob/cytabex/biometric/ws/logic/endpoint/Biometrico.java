/*
 * Declares the client contract for one document-style SOAP operation. The operation sends login,
 * three byte arrays and nuDni, and returns a list of strings. The runtime wraps the five arguments
 * in a Biometrico_Type request element and unwraps the list from BiometricoResponse, in the
 * element order those classes fix. A service fault named IOException reaches the caller as
 * IOException_Exception, whose fault info carries the message text.
 */
package pe.gob.cytabex.biometric.ws.logic.endpoint;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * This namespace must agree with the request and response wrapper namespaces declared on the
 * method below, or the runtime cannot pair the messages.
 */
@WebService(targetNamespace = "http://biometrico.sucamec.gob.pe/", name = "Biometrico")
@XmlSeeAlso({
    // Makes ObjectFactory known to JAXB, so it can find the wrapper classes and the factories for
    // the byte-array fields.
    ObjectFactory.class
})
public interface Biometrico {


    /**
     * 
     * @param wsqLogin
     * @param wsqLeft
     * @param wsqRight
     * @param login
     * @param nuDni
     * @return
     *     returns java.util.List<java.lang.String>
     * @throws IOException_Exception
     */
    @WebMethod(operationName = "Biometrico")
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "Biometrico", targetNamespace = "http://biometrico.sucamec.gob.pe/", className = "pe.gob.cytabex.biometric.ws.logic.endpoint.Biometrico_Type")
    @ResponseWrapper(localName = "BiometricoResponse", targetNamespace = "http://biometrico.sucamec.gob.pe/", className = "pe.gob.cytabex.biometric.ws.logic.endpoint.BiometricoResponse")
    @Action(input = "http://biometrico.sucamec.gob.pe/Biometrico/BiometricoRequest", output = "http://biometrico.sucamec.gob.pe/Biometrico/BiometricoResponse", fault = {
        @FaultAction(className = IOException_Exception.class, value = "http://biometrico.sucamec.gob.pe/Biometrico/Biometrico/Fault/IOException")
    })
    public List<String> biometrico(
        @WebParam(name = "login", targetNamespace = "")
        String login,
        @WebParam(name = "wsqLogin", targetNamespace = "")
        byte[] wsqLogin,
        @WebParam(name = "wsqRight", targetNamespace = "")
        byte[] wsqRight,
        @WebParam(name = "wsqLeft", targetNamespace = "")
        byte[] wsqLeft,
        @WebParam(name = "nuDni", targetNamespace = "")
        String nuDni)
        throws IOException_Exception
    ;

}
