/*
 * Adapts an already loaded KeyStore to the signing interface. getKeys lists the usable private-key
 * entries and wraps each one in a KSPrivateKeyEntry. sign takes one of those entries back, builds
 * the JCA algorithm name from its key type and the requested digest, and signs a stream. The
 * KeyStore and the password callback are held for the life of the object, and no call opens or
 * closes anything.
 */
package pe.gob.cytabex.biometric.litemscapisignaturetoken;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Conexión de firma sobre un KeyStore ya cargado: el almacén de certificados
 * de Windows ("Windows-MY") o un archivo PKCS12.
 */
public class KeyStoreSignatureToken implements SignatureTokenConnection {

    private final KeyStore keyStore;
    private final PasswordInputCallback passwordCallback;

    /**
     * @param keyStore el almacén, ya cargado
     * @param passwordCallback da la contraseña de las claves (Windows-MY no la usa)
     */
    public KeyStoreSignatureToken(KeyStore keyStore, PasswordInputCallback passwordCallback) {
        this.keyStore = keyStore;
        this.passwordCallback = passwordCallback;
    }

    @Override
    public void close() {
        // un KeyStore no mantiene una conexión abierta
    }

    @Override
    public List<DSSPrivateKeyEntry> getKeys() throws KeyStoreException {
        List<DSSPrivateKeyEntry> keys = new ArrayList<DSSPrivateKeyEntry>();
        // Certificate-only aliases are skipped. The password callback is asked again for each key
        // alias, and a failure to read any one key aborts the whole listing with that alias in the
        // message.
        for (String alias : Collections.list(keyStore.aliases())) {
            if (!keyStore.isKeyEntry(alias)) {
                continue;
            }
            Key key;
            try {
                key = keyStore.getKey(alias, passwordCallback.getPassword());
            } catch (GeneralSecurityException e) {
                throw new KeyStoreException("No se pudo leer la clave privada '" + alias + "'", e);
            }
            Certificate[] chain = keyStore.getCertificateChain(alias);
            // Entries whose key is not private, or whose chain is missing, empty or not X.509, are
            // dropped without error, so the returned list may be empty.
            if (key instanceof PrivateKey && chain != null && chain.length > 0
                    && chain[0] instanceof X509Certificate) {
                keys.add(new KSPrivateKeyEntry(alias, (PrivateKey) key, chain));
            }
        }
        return keys;
    }

    @Override
    public byte[] sign(InputStream toBeSigned, DigestAlgorithm digestAlgorithm, DSSPrivateKeyEntry keyEntry)
            throws NoSuchAlgorithmException, IOException {
        // Because of this cast, only entries produced by getKeys can sign. Any other
        // DSSPrivateKeyEntry type fails with ClassCastException.
        KSPrivateKeyEntry entry = (KSPrivateKeyEntry) keyEntry;
        // Built outside the try, so an unsupported key type or algorithm name reaches the caller
        // as the declared NoSuchAlgorithmException. For example, an RSA key with SHA256 gives
        // SHA256withRSA.
        Signature signature = Signature.getInstance(
                entry.getSignatureAlgorithm().getJavaSignatureAlgorithm(digestAlgorithm));
        try {
            signature.initSign(entry.getPrivateKey());
            byte[] buffer = new byte[4096];
            int read;
            // Reads to the end of the stream in 4096-byte chunks, so input of any size is hashed
            // without being held in memory whole. The stream is left open for the caller.
            while ((read = toBeSigned.read(buffer)) != -1) {
                signature.update(buffer, 0, read);
            }
            return signature.sign();
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("No se pudo firmar con la clave '" + entry.getAlias() + "'", e);
        }
    }
}
