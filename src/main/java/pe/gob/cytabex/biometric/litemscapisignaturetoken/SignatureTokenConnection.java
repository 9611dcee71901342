package pe.gob.cytabex.biometric.litemscapisignaturetoken;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * This interface represents the connection to the signature token (smart card,
 * usb token, etc.)
 * 
 * 
 */

public interface SignatureTokenConnection {

    /**
     * This method closes the connection to the token.
     */
    public void close();

    /**
     * This method returns a list of associated private keys.
     *
     * @return
     */
    public List<DSSPrivateKeyEntry> getKeys() throws KeyStoreException;

    /**
     * Signs the data read from the stream with the given digest algorithm and key.
     */
    public byte[] sign(InputStream toBeSigned, DigestAlgorithm digestAlgorithm, DSSPrivateKeyEntry keyEntry) throws NoSuchAlgorithmException, IOException; 
}
