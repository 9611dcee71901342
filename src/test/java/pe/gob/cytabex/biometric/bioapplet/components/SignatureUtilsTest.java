/*
 * Checks SignatureUtils against a real RSA key in a PKCS12 store created once per class with the
 * JDK keytool. A signature must verify with the public key SignatureUtils exposes for sending. A
 * wrong password or unknown alias must fail at construction with its error message.
 */
package pe.gob.cytabex.biometric.bioapplet.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SignatureUtilsTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static String keystore;

    @BeforeClass
    public static void createKeystore() throws Exception {
        // Runs once before any test, and the class-level folder keeps the store for every test.
        // keytool must exit with 0 or the whole class fails.
        keystore = new File(folder.getRoot(), "cliente.p12").getPath();
        Process keytool = new ProcessBuilder(
                System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "sucbio",
                "-keyalg", "RSA", "-keysize", "2048", "-storetype", "PKCS12", "-keystore", keystore,
                "-storepass", "secreto", "-dname", "CN=test", "-validity", "365")
                .inheritIO().start();
        assertEquals(0, keytool.waitFor());
    }

    // la firma se verifica con la clave que se envía al servicio como clave pública del cliente
    @Test
    public void signatureVerifiesWithSentClientKey() throws Exception {
        SignatureUtils signatureUtils = new SignatureUtils("sucbio", "secreto", keystore);
        byte[] message = "mensaje firmado".getBytes(StandardCharsets.UTF_8);
        byte[] signature = signatureUtils.sign(new ByteArrayInputStream(message));

        // The encoded key is decoded as an X.509 SubjectPublicKeyInfo, the form in which the key
        // is sent.
        PublicKey clientKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(signatureUtils.getEncodedPublicKey()));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(clientKey);
        verifier.update(message);
        assertTrue(verifier.verify(signature));

        // initVerify resets the verifier, so the altered message is checked against the same
        // signature from a clean state.
        verifier.initVerify(clientKey);
        verifier.update("mensaje alterado".getBytes(StandardCharsets.UTF_8));
        assertFalse(verifier.verify(signature));
    }

    @Test
    public void wrongPasswordOrAliasThrowsRuntimeException() {
        for (String[] args : new String[][] {{"sucbio", "incorrecta"}, {"otro", "secreto"}}) {
            // fail raises an AssertionError, not a RuntimeException, so a constructor that
            // succeeds still fails the test.
            try {
                new SignatureUtils(args[0], args[1], keystore);
                fail("se esperaba un error con " + args[0] + "/" + args[1]);
            } catch (RuntimeException expected) {
                assertTrue(expected.getMessage().startsWith("No se"));
            }
        }
    }
}
