/*
 * Builds client proxies for the BioService interface. A static block parses the fixed WSDL address
 * once, when the class loads. The no-argument and features-only constructors use that address; the
 * other constructors take a WSDL URL from the caller and, optionally, a service name.
 * getBioServicePort then asks the JAX-WS runtime for a proxy bound to the BioServicePort port.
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

@WebServiceClient(name = "BioService", targetNamespace = "http://endpoint.logic.ws.biometric.cytabex.gob.pe/", wsdlLocation = "http://wsbiometricoprivado.cytabex.gob.pe/bioservice/webservice/bioservice?wsdl")
public class BioService_Service
    extends Service
{

    private final static URL BIOSERVICE_WSDL_LOCATION;
    /**
     * Holds the parse failure, if there is one, so the static block never throws and the class
     * still loads. Constructors that take their own URL keep working even when this field is set.
     */
    private final static WebServiceException BIOSERVICE_EXCEPTION;
    private final static QName BIOSERVICE_QNAME = new QName("http://endpoint.logic.ws.biometric.cytabex.gob.pe/", "BioService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // Unlike Biometrico_Service, this address is fixed and no system property can override
            // it. To reach another host, pass a URL to one of the URL-taking constructors.
            url = new URL("http://wsbiometricoprivado.cytabex.gob.pe/bioservice/webservice/bioservice?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        BIOSERVICE_WSDL_LOCATION = url;
        BIOSERVICE_EXCEPTION = e;
    }

    public BioService_Service() {
        super(__getWsdlLocation(), BIOSERVICE_QNAME);
    }

    public BioService_Service(WebServiceFeature[] features) {
        super(__getWsdlLocation(), BIOSERVICE_QNAME, features);
    }

    public BioService_Service(URL wsdlLocation) {
        super(wsdlLocation, BIOSERVICE_QNAME);
    }

    public BioService_Service(URL wsdlLocation, WebServiceFeature[] features) {
        super(wsdlLocation, BIOSERVICE_QNAME, features);
    }

    public BioService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public BioService_Service(URL wsdlLocation, QName serviceName, WebServiceFeature[] features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns BioService
     */
    @WebEndpoint(name = "BioServicePort")
    public BioService getBioServicePort() {
        return super.getPort(new QName("http://endpoint.logic.ws.biometric.cytabex.gob.pe/", "BioServicePort"), BioService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns BioService
     */
    @WebEndpoint(name = "BioServicePort")
    public BioService getBioServicePort(WebServiceFeature[] features) {
        return super.getPort(new QName("http://endpoint.logic.ws.biometric.cytabex.gob.pe/", "BioServicePort"), BioService.class, features);
    }

    /**
     * Called by both constructors that use the default WSDL. It rethrows the stored parse
     * exception, so a bad address surfaces when the object is constructed; otherwise it returns
     * the parsed URL.
     */
    private static URL __getWsdlLocation() {
        if (BIOSERVICE_EXCEPTION!= null) {
            throw BIOSERVICE_EXCEPTION;
        }
        return BIOSERVICE_WSDL_LOCATION;
    }

}
