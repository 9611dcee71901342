/*
 * Builds client proxies for the Biometrico interface. A static block resolves the WSDL address
 * once, when the class loads. The no-argument and features-only constructors use that address; the
 * other constructors take a caller-supplied URL and, optionally, a service name. getBiometricoPort
 * returns a runtime proxy bound to the BiometricoPort port.
 */
package pe.gob.cytabex.biometric.ws.logic.endpoint;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "Biometrico", targetNamespace = "http://biometrico.sucamec.gob.pe/", wsdlLocation = "http://192.168.14.11:8080/WSSucamecBioDesa/Biometrico?wsdl")
public class Biometrico_Service
    extends Service
{

    private final static URL BIOMETRICO_WSDL_LOCATION;
    private final static WebServiceException BIOMETRICO_EXCEPTION;
    private final static QName BIOMETRICO_QNAME = new QName("http://biometrico.sucamec.gob.pe/", "Biometrico");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // When the system property biometrico.wsdl is set, its value replaces the default
            // address. The property is read only once, at class load, so setting it later has no
            // effect on the default constructors.
            url = new URL(System.getProperty("biometrico.wsdl", "http://192.168.14.11:8080/WSSucamecBioDesa/Biometrico?wsdl"));
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        BIOMETRICO_WSDL_LOCATION = url;
        BIOMETRICO_EXCEPTION = e;
    }

    public Biometrico_Service() {
        super(__getWsdlLocation(), BIOMETRICO_QNAME);
    }

    public Biometrico_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), BIOMETRICO_QNAME, features);
    }

    public Biometrico_Service(URL wsdlLocation) {
        super(wsdlLocation, BIOMETRICO_QNAME);
    }

    public Biometrico_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, BIOMETRICO_QNAME, features);
    }

    public Biometrico_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public Biometrico_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns Biometrico
     */
    @WebEndpoint(name = "BiometricoPort")
    public Biometrico getBiometricoPort() {
        return super.getPort(new QName("http://biometrico.sucamec.gob.pe/", "BiometricoPort"), Biometrico.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns Biometrico
     */
    @WebEndpoint(name = "BiometricoPort")
    public Biometrico getBiometricoPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://biometrico.sucamec.gob.pe/", "BiometricoPort"), Biometrico.class, features);
    }

    /**
     * Called by both default-address constructors. It rethrows the stored MalformedURLException
     * wrapper, so a bad property value fails at construction instead of at class load.
     */
    private static URL __getWsdlLocation() {
        if (BIOMETRICO_EXCEPTION != null) {
            throw BIOMETRICO_EXCEPTION;
        }
        return BIOMETRICO_WSDL_LOCATION;
    }

}
