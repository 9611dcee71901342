/*
 * Checks the byte-level message layer. GeneralPackager keeps the count and exact bytes of every
 * part, and a verification request encodes its type codes at their indices and nests inside
 * MessageParams as a packaged signed message. The two response parsers read fields by position and
 * throw on malformed input.
 */
package pe.gob.cytabex.biometric.dataencoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.welleren.GeneralPackager;

import pe.gob.cytabex.biometric.dataencoder.model.EstablishConnectionResponse;
import pe.gob.cytabex.biometric.dataencoder.model.MessageParams;
import pe.gob.cytabex.biometric.dataencoder.model.VerificationRequest;
import pe.gob.cytabex.biometric.dataencoder.model.VerificationResponse;

/*
 * Los mensajes de bytes del servicio BioService: empaquetado, peticiones y respuestas.
 */
public class MessageCodecTest {

    GeneralPackager gp = new GeneralPackager();

    /**
     * Packages the strings' default-charset bytes, the form the response parsers read; every input
     * here is ASCII.
     */
    byte[] pack(String... parts) {
        return gp.packageByteArrays(Arrays.stream(parts).map(String::getBytes).toList());
    }

    @Test
    public void empaquetaYDesempaqueta() {
        // An empty part is included to show it is neither dropped nor merged, and the byte
        // extremes 0, -1, 127 and -128 to show that non-text bytes survive.
        List<byte[]> parts = Arrays.asList("uno".getBytes(), new byte[0], new byte[] {0, -1, 127, -128});
        List<byte[]> back = gp.unpackageByteArrays(gp.packageByteArrays(parts));
        assertEquals(3, back.size());
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(parts.get(i), back.get(i));
        }
    }

    // los tipos se envian con los codigos que usa Model; un mensaje cifrado nulo va vacio
    @Test
    public void codificaLaPeticionFirmada() {
        VerificationRequest request = new VerificationRequest();
        request.setClientIp("127.0.0.1");
        request.setClientMac("00:00:00:00:00:00");
        request.setServerChallenge(new byte[] {1, 2});
        request.setDniConsulted("12345678");
        request.setVerificationType(VerificationRequest.VerificationType.parse("3"));
        request.setResponseType(VerificationRequest.ResponseType.parse("a"));
        request.setCodigoEntidad("E");
        request.setCodigoEntidadPadre("P");
        request.setCodigoServicio("1");
        request.setCodigoAutorizacion("1");
        request.setCodigoUsuario("DEMOUSER");
        List<byte[]> encoded = request.getEncoded();
        assertEquals("3", new String(encoded.get(VerificationRequest.VERIFICATION_TYPE_INDEX)));
        assertEquals("a", new String(encoded.get(VerificationRequest.RESPONSE_TYPE_INDEX)));
        // parse maps a wire code to its constant, LOGIN for "1" and SYNC for "S", and returns null
        // for an unknown code such as "9" instead of throwing.
        assertEquals(VerificationRequest.VerificationType.LOGIN, VerificationRequest.VerificationType.parse("1"));
        assertEquals(VerificationRequest.ResponseType.SYNC, VerificationRequest.ResponseType.parse("S"));
        assertNull(VerificationRequest.VerificationType.parse("9"));

        MessageParams params = new MessageParams();
        params.setSignedMessage(gp.packageByteArrays(encoded));
        params.setSignature(new byte[] {9});
        params.setClientPublicKey(new byte[] {8});
        // The encrypted message is never set, yet the packaged parameters still unpack to
        // TOTAL_ELEMENTS parts.
        List<byte[]> sent = gp.unpackageByteArrays(gp.packageByteArrays(params.getEncoded()));
        assertEquals(MessageParams.TOTAL_ELEMENTS, sent.size());
        assertEquals(0, sent.get(MessageParams.ENCRYPTED_MESSAGE_INDEX).length);
        // The signed message is itself a packaged list, so reaching the user code takes a second
        // unpack of that part.
        assertEquals("DEMOUSER", new String(gp.unpackageByteArrays(sent.get(MessageParams.SIGNED_MESSAGE_INDEX))
                .get(VerificationRequest.CODIGO_USUARIO_INDEX)));
    }

    @Test
    public void leeLasRespuestasYRechazaLasMalFormadas() {
        // Three parts are read in order as the action, response and registry codes; a connection
        // response takes two parts, the challenge and the public key.
        VerificationResponse response = VerificationResponse.parse(pack("1", "12345678", "7"));
        assertEquals("1", response.getActionCode());
        assertEquals("12345678", response.getResponseCode());
        assertEquals("7", response.getRegistryCode());
        EstablishConnectionResponse connection = EstablishConnectionResponse.parse(pack("cheque", "clave"));
        assertArrayEquals("cheque".getBytes(), connection.getServerChallenge());
        assertArrayEquals("clave".getBytes(), connection.getServerPublicKey());

        // Each case must throw: no message, one part too few for either parser, or an empty action
        // code.
        for (Runnable malformed : Arrays.<Runnable>asList(
                () -> VerificationResponse.parse(null),
                () -> VerificationResponse.parse(pack("1", "2")),
                () -> VerificationResponse.parse(pack("", "2", "3")),
                () -> EstablishConnectionResponse.parse(null),
                () -> EstablishConnectionResponse.parse(pack("cheque")))) {
            try {
                malformed.run();
                // fail throws an AssertionError, which is an Error and not a RuntimeException, so
                // the catch below cannot swallow it.
                fail("se esperaba el rechazo del mensaje");
            } catch (RuntimeException e) {
                // rechazado
            }
        }
    }
}
