package pe.gob.cytabex.biometric.bioapplet.components;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;
import java.util.logging.Logger;

import pe.gob.cytabex.biometric.litemscapisignaturetoken.DSSPrivateKeyEntry;
import pe.gob.cytabex.biometric.litemscapisignaturetoken.DigestAlgorithm;
import pe.gob.cytabex.biometric.litemscapisignaturetoken.KSPrivateKeyEntry;
import pe.gob.cytabex.biometric.litemscapisignaturetoken.KeyStoreSignatureToken;
import pe.gob.cytabex.biometric.litemscapisignaturetoken.PrefilledPasswordCallback;
import pe.gob.cytabex.biometric.litemscapisignaturetoken.SignatureTokenConnection;

/**
 * Firma las peticiones al servicio biométrico con el certificado digital del
 * cliente (SHA256withRSA), tomado del almacén de Windows o de un archivo PKCS12.
 */
public class SignatureUtils {

    static final Logger logger = Logger.getLogger("global");

    private SignatureTokenConnection token;
    private DSSPrivateKeyEntry keyEntry;

    /**
     * Usa el certificado del almacén personal de Windows ("Windows-MY").
     */
    public SignatureUtils(String alias) {
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance("Windows-MY");
            // The Windows store takes no stream or password; keys come from the user's personal
            // store.
            keyStore.load(null, null);
        } catch (GeneralSecurityException | IOException e) {
            logger.log(Level.SEVERE, "No se pudo abrir el almacén de certificados de Windows", e);
            throw new RuntimeException("No se pudo acceder al almacén de certificados de Windows.", e);
        }
        init(keyStore, new PrefilledPasswordCallback(null), alias);
    }

    /**
     * Usa el certificado de un archivo PKCS12 protegido con la contraseña dada.
     */
    public SignatureUtils(String alias, String password, String file) {
        // The password must not be null. The same characters unlock the file and are handed to the
        // key entries' password callback.
        char[] passwordChars = password.toCharArray();
        KeyStore keyStore;
        try (InputStream in = new FileInputStream(file)) {
            keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, passwordChars);
        } catch (GeneralSecurityException | IOException e) {
            logger.log(Level.SEVERE, "No se pudo abrir el certificado " + file, e);
            throw new RuntimeException("No se pudo abrir el archivo del certificado digital "
                    + file + ". Verifique que la contraseña sea correcta.", e);
        }
        init(keyStore, new PrefilledPasswordCallback(passwordChars), alias);
    }

    /**
     * Picks the entry whose alias matches case-insensitively, and with several matches the last
     * one wins. A null alias matches nothing and ends in the not-found error. Every entry from the
     * token is cast to KSPrivateKeyEntry.
     */
    private void init(KeyStore keyStore, PrefilledPasswordCallback passwordCallback, String alias) {
        token = new KeyStoreSignatureToken(keyStore, passwordCallback);
        try {
            for (DSSPrivateKeyEntry entry : token.getKeys()) {
                if (((KSPrivateKeyEntry) entry).getAlias().equalsIgnoreCase(alias)) {
                    keyEntry = entry;
                }
            }
        } catch (GeneralSecurityException e) {
            logger.log(Level.SEVERE, "No se pudieron leer las claves del certificado", e);
            throw new RuntimeException("No se pudieron leer las claves del certificado digital.", e);
        }
        if (keyEntry == null) {
            throw new RuntimeException("No se encontró el certificado digital con alias '" + alias + "'.");
        }
    }

    /**
     * Firma los datos del flujo con la clave privada del certificado.
     */
    public byte[] sign(InputStream toBeSigned) {
        // Only algorithm and IO failures are wrapped. The key is always the entry fixed in init.
        try {
            return token.sign(toBeSigned, DigestAlgorithm.SHA256, keyEntry);
        } catch (NoSuchAlgorithmException | IOException e) {
            logger.log(Level.SEVERE, "No se pudo firmar la petición", e);
            throw new RuntimeException("No se pudo firmar la petición al servicio biométrico.", e);
        }
    }

    /**
     * Clave que el servicio usa para verificar la firma: la clave pública del
     * certificado (X.509 SubjectPublicKeyInfo). La clave privada nunca sale del
     * cliente.
     */
    public byte[] getEncodedPublicKey() {
        return keyEntry.getCertificate().getPublicKey().getEncoded();
    }
}
