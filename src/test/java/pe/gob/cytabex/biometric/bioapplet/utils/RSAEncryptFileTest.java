/*
 * Encrypts 1000 random bytes with RSAEncryptFile and decrypts them independently with the JCA.
 * This shows the output is a plain run of PKCS#1 v1.5 RSA blocks under the given public key.
 */
package pe.gob.cytabex.biometric.bioapplet.utils;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Random;

import javax.crypto.Cipher;

import org.junit.Test;

public class RSAEncryptFileTest {

    // un mensaje de varios bloques cifrado con la clave pública se recupera con la privada
    @Test
    public void decryptWithPrivateKeyGivesBackInput() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        byte[] input = new byte[1000];
        // The fixed seed keeps the input the same on every run.
        new Random(7).nextBytes(input);

        byte[] encrypted = new RSAEncryptFile().encrypt(keyPair.getPublic().getEncoded(), input);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
        // A 2048-bit key gives 256-byte ciphertext blocks, so the output is cut every 256 bytes.
        // Each block holds at most 245 bytes of input, so 1000 bytes need at least five blocks.
        for (int i = 0; i < encrypted.length; i += 256) {
            decrypted.write(cipher.doFinal(encrypted, i, 256));
        }
        assertArrayEquals(input, decrypted.toByteArray());
    }
}
