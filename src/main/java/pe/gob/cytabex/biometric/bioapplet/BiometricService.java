/*
 * Wraps a SOAP fingerprint-verification port in a three-step exchange. init must run first,
 * because it is the only place that sets the port. getInfoFromApp then performs the handshake, and
 * its response supplies the server challenge and public key used by the later calls.
 * verifyFingerPrint sends both captured fingerprints as an encrypted NIST record.
 * getVerificationResponse queries the result using codes from the earlier verification response.
 * Every outgoing message is framed by ClientMessageBuilder with the same SignatureUtils instance.
 */
package pe.gob.cytabex.biometric.bioapplet;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.welleren.DecodedData;
import org.welleren.GeneralPackager;
import org.welleren.NistEncoder;

import pe.gob.cytabex.biometric.bioapplet.components.AppletUtils;
import pe.gob.cytabex.biometric.bioapplet.components.ClientMessageBuilder;
import pe.gob.cytabex.biometric.bioapplet.components.SignatureUtils;
import pe.gob.cytabex.biometric.bioapplet.domain.CaptureParameters;
import pe.gob.cytabex.biometric.bioapplet.utils.RSAEncryptFile;
import pe.gob.cytabex.biometric.dataencoder.model.EstablishConnectionRequest;
import pe.gob.cytabex.biometric.dataencoder.model.EstablishConnectionResponse;
import pe.gob.cytabex.biometric.dataencoder.model.VerificationRequest;
import pe.gob.cytabex.biometric.dataencoder.model.VerificationResponse;
import pe.gob.cytabex.biometric.dataencoder.model.VerificationResultRequest;
import pe.gob.cytabex.biometric.ws.logic.endpoint.BioService;
import pe.gob.cytabex.biometric.ws.logic.endpoint.BioService_Service;

public class BiometricService {
	static final Logger logger = Logger.getLogger("global");
	/**
	 * Null until init succeeds, so calling any service method before init fails on this reference.
	 */
	private BioService bsc;
	private GeneralPackager gp = new GeneralPackager();
	private AppletUtils common = new AppletUtils();
	/**
	 * Supplied by the caller and handed to every buildMessage call, so all three request types are
	 * built with the same signing setup.
	 */
	private SignatureUtils signatureUtils;
	private ClientMessageBuilder clientMessageBuilder = new ClientMessageBuilder();
	
	public BiometricService(SignatureUtils signatureUtils) {
		this.signatureUtils = signatureUtils;
	}

	/**
	 * Despite its name, wsdlUrl is used only as the endpoint address, while the service
	 * description comes from the bundled resource. Any failure is logged and rethrown as a
	 * RuntimeException carrying a user-facing message, with the original exception as its cause.
	 */
	public void init(String namespaceUri, String localPart, String wsdlUrl) throws RuntimeException{
		
		try {
			logger.info("Inicializando servicio de verificación biométrica");
			QName qname = new QName(namespaceUri, localPart);
			// The WSDL is read from the bundled copy; the endpoint address is set below
			URL bioserviceWsdl = getClass().getResource("/META-INF/bioservice.wsdl");
			logger.info("Creando nuevo objeto bioService");
			BioService_Service service = new BioService_Service(bioserviceWsdl, qname);
			bsc = service.getBioServicePort();
			logger.info("Estableciendo las propiedades para la conexión al servicio web");
			((BindingProvider) bsc).getRequestContext().put(BindingProvider.SESSION_MAINTAIN_PROPERTY, true);
			((BindingProvider) bsc).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, wsdlUrl); 
			logger.info("Inicialización correcta del web service");
		} catch (Exception e) {
			logger.log(Level.SEVERE, "No se pudo inicializar el web service", e);
			throw new RuntimeException("El servicio de verificación biométrica no se encuentra disponible en estos momentos", e);
		}
	}
	
	/**
	 * The handshake request carries only the local IP address from AppletUtils and a fixed service
	 * token.
	 */
	private EstablishConnectionRequest getEstablishConnectionRequest(){
				
		EstablishConnectionRequest establishConnectionParams= new EstablishConnectionRequest();
		establishConnectionParams.setClientIp(common.getIP());
		establishConnectionParams.setServiceToken("");
		
		return establishConnectionParams;
	}
	
	public EstablishConnectionResponse getInfoFromApp() {
		
		EstablishConnectionRequest establishConnectionRequest = getEstablishConnectionRequest();
		
		// The handshake has no payload, so null is passed where verification passes its encrypted
		// record.
		byte[] establishConnectionParamsMessage= clientMessageBuilder.buildMessage(establishConnectionRequest,null,signatureUtils);
		
		long ini = System.currentTimeMillis();
        byte[] connectionEstablished = bsc.establishConnection(establishConnectionParamsMessage);
        long fin = System.currentTimeMillis();

        // The elapsed time is printed in seconds, so a 1500 ms round trip prints as 1.5.
        System.out.println("[establishConnection lasted " + ((fin - ini) / 1000.0) + " seconds]");

		return EstablishConnectionResponse.parse(connectionEstablished);
	}
	
	/**
	 * The establishConnectionResponse must come from getInfoFromApp on this same service. Its
	 * challenge goes into the request and its public key encrypts the fingerprint payload.
	 */
	public VerificationResponse verifyFingerPrint(byte[]capturedFirstWsq,byte[]capturedSecondWsq,EstablishConnectionResponse establishConnectionResponse,CaptureParameters captureParameters) throws RuntimeException{
		
		VerificationRequest verificationRequest = getVerificationRequest(captureParameters,establishConnectionResponse);
		
		// Only the fingerprint data is encrypted. The request fields are passed in clear form to
		// buildMessage alongside it.
		byte [] encryptedMessage=getNistEncrypt(capturedFirstWsq,capturedSecondWsq,establishConnectionResponse.getServerPublicKey(),captureParameters);
		byte[] verifyFingerpringParamsMessage= clientMessageBuilder.buildMessage(verificationRequest,encryptedMessage,signatureUtils);

		long ini = System.currentTimeMillis();
        byte[] result = bsc.verifyFingerprint(verifyFingerpringParamsMessage);       
        long fin = System.currentTimeMillis();
        System.out.println("[verifyFingerprint lasted " + ((fin - ini) / 1000.0) + " seconds]");
        return VerificationResponse.parse(result);
	}
	
	/**
	 * Builds a follow-up request from the earlier verification response and the same handshake
	 * data, then parses the server's reply with the same parser used by verifyFingerPrint.
	 */
	public VerificationResponse getVerificationResponse(VerificationResponse oldVerificationResponse,EstablishConnectionResponse establishConnectionResponse,CaptureParameters captureParameters) {

		VerificationResultRequest verificationResultRequest = getVerificationResultRequest(oldVerificationResponse,establishConnectionResponse,captureParameters);
		
		byte[] verificationResultRequestMessage= clientMessageBuilder.buildMessage(verificationResultRequest,null,signatureUtils);

        byte[] result = bsc.getResponseVerifying(verificationResultRequestMessage);
        return VerificationResponse.parse(result);
	}
	
	
	/**
	 * The verification type and response type are turned from CaptureParameters values into enums
	 * by their parse methods. The DNI and entity, service, authorization and user codes are copied
	 * unchanged.
	 */
	private VerificationRequest getVerificationRequest(CaptureParameters captureParameters,EstablishConnectionResponse establishConnectionResponse) {
		VerificationRequest verificationRequest = new VerificationRequest();		
		verificationRequest.setClientIp(common.getIP());
		verificationRequest.setClientMac(common.getMAC());
		verificationRequest.setServerChallenge(establishConnectionResponse.getServerChallenge());		
		verificationRequest.setDniConsulted(captureParameters.getDni());
		verificationRequest.setVerificationType(VerificationRequest.VerificationType.parse(captureParameters.getModoVerificacion()));
		verificationRequest.setResponseType(VerificationRequest.ResponseType.parse(captureParameters.getTipoRespuesta()));
		verificationRequest.setCodigoEntidad(captureParameters.getCodigoEntidad());
		verificationRequest.setCodigoEntidadPadre(captureParameters.getCodigoEntidadPadre());
		verificationRequest.setCodigoServicio(captureParameters.getCodigoServicio());
		verificationRequest.setCodigoAutorizacion(captureParameters.getCodigoAutorizacion());
		verificationRequest.setCodigoUsuario(captureParameters.getCodigoUsuario());
		return verificationRequest;
	}
	
	// Builds a NIST record from both captured fingerprints and encrypts it with the server's public key
	private byte[] getNistEncrypt(byte[] capturedFirstWsq,byte[] capturedSecondWsq,byte[] serverPublicKey,CaptureParameters captureParameters){
		
			   String transactionNumber="";
               NistEncoder ne= new NistEncoder();
               // Both finger positions come from CaptureParameters and must correspond to the
               // order of the two WSQ images.
               DecodedData nistContent = ne.getPrefilledData(transactionNumber,capturedFirstWsq,capturedSecondWsq,captureParameters.getFirstFinger(),captureParameters.getSecondFinger());

               ByteArrayOutputStream baos = new ByteArrayOutputStream();
               // The whole record is encoded into memory so it can be encrypted in a single call.
               ne.encode(nistContent, baos);
               RSAEncryptFile enc = new RSAEncryptFile();       
               return enc.encrypt(serverPublicKey,baos.toByteArray());
	}
	
	private VerificationResultRequest getVerificationResultRequest(VerificationResponse oldVerificationResponse,EstablishConnectionResponse establishConnectionResponse,CaptureParameters captureParameters) {
		VerificationResultRequest verificationResultRequest = new VerificationResultRequest();		
		verificationResultRequest.setClientIp(common.getIP());
		verificationResultRequest.setClientMac(common.getMAC());
		// The previous response's response code is sent as the transaction number, and the server
		// challenge is the one from the original handshake.
		verificationResultRequest.setTransactionNumber(oldVerificationResponse.getResponseCode());
		verificationResultRequest.setServerChallenge(establishConnectionResponse.getServerChallenge());
		verificationResultRequest.setRegistryCode(oldVerificationResponse.getRegistryCode());
		verificationResultRequest.setUserCode(captureParameters.getCodigoUsuario());
		return verificationResultRequest;
	}
	
}
