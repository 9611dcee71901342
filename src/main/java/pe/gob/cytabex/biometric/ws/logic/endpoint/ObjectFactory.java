/*
 * Tells JAXB how to create each bean class in the package and how to wrap values as named XML
 * elements. The plain create methods return empty beans. The JAXBElement methods pair a value with
 * a qualified name and a declared type. The three byte-array factories are scoped to
 * Biometrico_Type, which lets that class's element-reference fields resolve.
 */
package pe.gob.cytabex.biometric.ws.logic.endpoint;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _BiometricoResponse_QNAME = new QName("http://pide.sucamec.gob.pe/", "BiometricoResponse");
    private final static QName _IOException_QNAME = new QName("http://pide.sucamec.gob.pe/", "IOException");
    private final static QName _Biometrico_QNAME = new QName("http://pide.sucamec.gob.pe/", "Biometrico");

    /**
     * An empty namespace makes these child elements unqualified, which agrees with the empty
     * targetNamespace on the parameters in Biometrico.
     */
    private final static QName _Biometrico_TypeWsqLogin_QNAME = new QName("", "wsqLogin");
    private final static QName _Biometrico_TypeWsqLeft_QNAME = new QName("", "wsqLeft");
    private final static QName _Biometrico_TypeWsqRight_QNAME = new QName("", "wsqRight");

    public ObjectFactory() {

    }

    public IOException createIOException() {
        return new IOException();
    }

    public Biometrico_Type createBiometrico_Type() {
    	return new Biometrico_Type();
    }
    
    public BiometricoResponse createBiometricoResponse() {
        return new BiometricoResponse();
    }

    @XmlElementDecl(namespace = "http://pide.sucamec.gob.pe/", name = "BiometricoResponse")
    public JAXBElement<BiometricoResponse> createBiometricoResponse(BiometricoResponse value) {
        // A null scope makes this a global declaration, so the element may appear at the top level
        // of a message.
        return new JAXBElement<BiometricoResponse>(_BiometricoResponse_QNAME, BiometricoResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://pide.sucamec.gob.pe/", name = "IOException")
    public JAXBElement<IOException> createIOException(IOException value) {
        return new JAXBElement<IOException>(_IOException_QNAME, IOException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://pide.sucamec.gob.pe/", name = "Biometrico")
    public JAXBElement<Biometrico_Type> createBiometrico(Biometrico_Type value) {
        return new JAXBElement<Biometrico_Type>(_Biometrico_QNAME, Biometrico_Type.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "wsqLogin", scope = Biometrico_Type.class)
    public JAXBElement<byte[]> createBiometrico_TypeWsqLogin(byte[] value) {
    	// Giving Biometrico_Type.class as the scope limits this declaration to children of that
    	// element, so the same local name used elsewhere is unaffected.
    	return new JAXBElement<byte[]>(_Biometrico_TypeWsqLogin_QNAME, byte[].class, Biometrico_Type.class, ((byte[]) value));
    }

    @XmlElementDecl(namespace = "", name = "wsqLeft", scope = Biometrico_Type.class)
    public JAXBElement<byte[]> createBiometrico_TypeWsqLeft(byte[] value) {
    	return new JAXBElement<byte[]>(_Biometrico_TypeWsqLeft_QNAME, byte[].class, Biometrico_Type.class, ((byte[]) value));
    }
    
    @XmlElementDecl(namespace = "", name = "wsqRight", scope = Biometrico_Type.class)
    public JAXBElement<byte[]> createBiometrico_TypeWsqRight(byte[] value) {
        return new JAXBElement<byte[]>(_Biometrico_TypeWsqRight_QNAME, byte[].class, Biometrico_Type.class, ((byte[]) value));
    }

}
