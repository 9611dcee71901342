/*
 * Stand-in for the BioService AFIS SOAP service (service
 * {http://endpoint.logic.ws.biometric.cytabex.gob.pe/}BioService, port
 * BioServicePort, RPC), the server side of the dataencoder messages that
 * BiometricService sends (modes 1 and 3: InvisibleLoginController, OMWizardController).
 * Every request is a packaged MessageParams: the signed message (itself a packaged
 * EstablishConnectionRequest, VerificationRequest or VerificationResultRequest), its
 * SHA256withRSA signature, the client's X.509 public key and the encrypted message;
 * a wrong signature, an unknown challenge or transaction are refused with a SOAP fault.
 * - establishConnection: EstablishConnectionResponse, a new random challenge and the
 *   server's RSA public key (X.509; an RSA 2048 pair made at start-up).
 * - verifyFingerprint: decrypts the NIST record (RSA/ECB/PKCS1Padding, 256-byte blocks,
 *   as RSAEncryptFile writes it), decodes it (NistDecoder) and matches its prints
 *   (EnrolledPrints): LOGIN ("1") and ONE_ONE ("2") against the prints of the DNI
 *   consulted (an unregistered DNI is refused), ONE_MANY ("3") against every DNI. A
 *   print of positions 1-5 is matched against the DNI's right-hand print, 6-10 against
 *   the left-hand one, any other position against either. Answers a VerificationResponse
 *   with action "0" (wait) and the transaction number as response code; with response
 *   type SYNC ("s") it answers action "1" and the result at once.
 * - getResponseVerifying: for that transaction number, action "1" and the result as
 *   response code, the value that reaches onCompleteCallback:
 *     the DNI whose prints all match (the DNI consulted, or the one found for ONE_MANY);
 *     "0" when the prints do not match (nobody found for ONE_MANY).
 * The registry code of every answer is a new log number.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.jws.WebService;

import org.welleren.DecodedData;
import org.welleren.GeneralPackager;
import org.welleren.NistDecoder;
import org.welleren.Wsq;

import com.machinezoo.sourceafis.FingerprintTemplate;

import pe.gob.cytabex.biometric.dataencoder.model.EstablishConnectionRequest;
import pe.gob.cytabex.biometric.dataencoder.model.EstablishConnectionResponse;
import pe.gob.cytabex.biometric.dataencoder.model.MessageParams;
import pe.gob.cytabex.biometric.dataencoder.model.VerificationRequest;
import pe.gob.cytabex.biometric.dataencoder.model.VerificationResponse;
import pe.gob.cytabex.biometric.dataencoder.model.VerificationResultRequest;
import pe.gob.cytabex.biometric.ws.logic.endpoint.BioService;

@WebService(endpointInterface = "pe.gob.cytabex.biometric.ws.logic.endpoint.BioService",
        targetNamespace = "http://endpoint.logic.ws.biometric.cytabex.gob.pe/", serviceName = "BioService", portName = "BioServicePort")
public class BioServiceStub implements BioService {

    static final Logger logger = Logger.getLogger(BioServiceStub.class.getName());

    public static final String ACTION_WAIT = "0";
    public static final String ACTION_CONTINUE = "1";
    public static final String NO_MATCH = "0";

    private final EnrolledPrints enrolled;
    private final GeneralPackager gp = new GeneralPackager();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair keyPair;
    private final Set<String> challenges = ConcurrentHashMap.newKeySet();
    /** Número de transacción -> [cheque en Base64, resultado]. */
    private final Map<String, String[]> transactions = new ConcurrentHashMap<>();
    private final AtomicLong counter = new AtomicLong();

    public BioServiceStub(EnrolledPrints enrolled) throws GeneralSecurityException {
        this.enrolled = enrolled;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
    }

    @Override
    public byte[] establishConnection(byte[] message) {
        List<byte[]> request = signedRequest(gp.unpackageByteArrays(message), EstablishConnectionRequest.TOTAL_ELEMENTS);
        byte[] challenge = new byte[32];
        random.nextBytes(challenge);
        challenges.add(Base64.getEncoder().encodeToString(challenge));
        logger.info("establishConnection desde " + new String(request.get(EstablishConnectionRequest.CLIENT_IP_INDEX)));
        byte[][] response = new byte[EstablishConnectionResponse.TOTAL_ELEMENTS][];
        response[EstablishConnectionResponse.SERVER_CHALLENGE] = challenge;
        response[EstablishConnectionResponse.SERVER_PUBLIC_KEY] = keyPair.getPublic().getEncoded();
        return gp.packageByteArrays(Arrays.asList(response));
    }

    @Override
    public byte[] verifyFingerprint(byte[] message) {
        List<byte[]> params = gp.unpackageByteArrays(message);
        List<byte[]> request = signedRequest(params, VerificationRequest.TOTAL_ELEMENTS);
        String challenge = Base64.getEncoder().encodeToString(request.get(VerificationRequest.SERVER_CHALLENGE_INDEX));
        if (!challenges.contains(challenge)) {
            throw new RuntimeException("El cheque del servidor no es válido; establezca la conexión nuevamente");
        }
        String typeValue = new String(request.get(VerificationRequest.VERIFICATION_TYPE_INDEX));
        VerificationRequest.VerificationType type = VerificationRequest.VerificationType.parse(typeValue);
        if (type == null) {
            throw new RuntimeException("El tipo de verificación " + typeValue + " no es válido");
        }
        String dni = new String(request.get(VerificationRequest.DNI_CONSULTED_INDEX));
        List<Wsq> wsqs = decodeNist(decrypt(params.get(MessageParams.ENCRYPTED_MESSAGE_INDEX))).getWsqs();
        if (wsqs.isEmpty()) {
            throw new RuntimeException("El registro NIST no contiene huellas");
        }
        String result = NO_MATCH;
        if (type == VerificationRequest.VerificationType.ONE_MANY) {
            for (Map.Entry<String, Map<String, FingerprintTemplate>> person : enrolled.allDnis().entrySet()) {
                if (allMatch(wsqs, person.getValue())) {
                    result = person.getKey();
                    break;
                }
            }
        } else {
            Map<String, FingerprintTemplate> prints = enrolled.dni(dni);
            if (prints == null) {
                throw new RuntimeException("El DNI " + dni + " no tiene huellas registradas");
            }
            if (allMatch(wsqs, prints)) {
                result = dni;
            }
        }
        String transaction = String.valueOf(counter.incrementAndGet());
        transactions.put(transaction, new String[]{challenge, result});
        logger.info("verifyFingerprint tipo=" + type + " dni=" + dni + " huellas=" + wsqs.size()
                + " transacción=" + transaction + " resultado=" + result);
        if (VerificationRequest.ResponseType.SYNC.equals(new String(request.get(VerificationRequest.RESPONSE_TYPE_INDEX)))) {
            return verificationResponse(ACTION_CONTINUE, result);
        }
        return verificationResponse(ACTION_WAIT, transaction);
    }

    @Override
    public byte[] getResponseVerifying(byte[] message) {
        List<byte[]> request = signedRequest(gp.unpackageByteArrays(message), VerificationResultRequest.MAX_ELEMENTS);
        String transaction = new String(request.get(VerificationResultRequest.TRANSACTION_NUMBER_INDEX));
        String[] entry = transactions.get(transaction);
        String challenge = Base64.getEncoder().encodeToString(request.get(VerificationResultRequest.SERVER_CHALLENGE_INDEX));
        if (entry == null || !entry[0].equals(challenge)) {
            throw new RuntimeException("La transacción " + transaction + " no existe");
        }
        logger.info("getResponseVerifying transacción=" + transaction + " resultado=" + entry[1]);
        return verificationResponse(ACTION_CONTINUE, entry[1]);
    }

    /** Verifica la firma de MessageParams y devuelve los campos del mensaje firmado. */
    private List<byte[]> signedRequest(List<byte[]> params, int fields) {
        if (params.size() != MessageParams.TOTAL_ELEMENTS) {
            throw new RuntimeException("El mensaje recibido no tiene el formato esperado");
        }
        byte[] signed = params.get(MessageParams.SIGNED_MESSAGE_INDEX);
        boolean valid;
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(params.get(MessageParams.CLIENT_PUBLIC_KEY_INDEX))));
            signature.update(signed);
            valid = signature.verify(params.get(MessageParams.SIGNATURE_INDEX));
        } catch (GeneralSecurityException e) {
            valid = false;
        }
        if (!valid) {
            throw new RuntimeException("La firma del mensaje no es válida");
        }
        List<byte[]> request = gp.unpackageByteArrays(signed);
        if (request.size() != fields) {
            throw new RuntimeException("El mensaje firmado no tiene el formato esperado");
        }
        return request;
    }

    /** Descifra con la clave privada, bloque a bloque de 256 bytes (RSA 2048, PKCS#1). */
    private byte[] decrypt(byte[] encrypted) {
        if (encrypted.length == 0 || encrypted.length % 256 != 0) {
            throw new RuntimeException("El mensaje cifrado no es válido");
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < encrypted.length; i += 256) {
                out.writeBytes(cipher.doFinal(encrypted, i, 256));
            }
            return out.toByteArray();
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("No se pudo descifrar el mensaje con la clave del servidor", e);
        }
    }

    private DecodedData decodeNist(byte[] nist) {
        Path file = null;
        try {
            file = Files.createTempFile("bioservice", ".an2");
            Files.write(file, nist);
            return new NistDecoder().decode(file.toString(), DecodedData.Format.PNG);
        } catch (IOException e) {
            throw new RuntimeException("No se pudo leer el registro NIST: " + e.getMessage(), e);
        } finally {
            if (file != null) {
                file.toFile().delete();
            }
        }
    }

    /** Todas las huellas coinciden con la huella registrada de su mano (o con alguna, sin posición). */
    private static boolean allMatch(List<Wsq> wsqs, Map<String, FingerprintTemplate> prints) {
        for (Wsq wsq : wsqs) {
            FingerprintTemplate probe = EnrolledPrints.template(wsq.getData());
            int position = wsq.getFingerPosition();
            boolean match;
            if (position >= 1 && position <= 5) {
                match = EnrolledPrints.matches(probe, prints.get(EnrolledPrints.RIGHT));
            } else if (position >= 6 && position <= 10) {
                match = EnrolledPrints.matches(probe, prints.get(EnrolledPrints.LEFT));
            } else {
                match = EnrolledPrints.matches(probe, prints.get(EnrolledPrints.RIGHT))
                        || EnrolledPrints.matches(probe, prints.get(EnrolledPrints.LEFT));
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }

    private byte[] verificationResponse(String action, String responseCode) {
        byte[][] response = new byte[VerificationResponse.TOTAL_ELEMENTS][];
        response[VerificationResponse.ACTION_CODE] = action.getBytes();
        response[VerificationResponse.RESPONSE_CODE] = responseCode.getBytes();
        response[VerificationResponse.REGISTRY_CODE] = String.valueOf(counter.incrementAndGet()).getBytes();
        return gp.packageByteArrays(Arrays.asList(response));
    }
}
