/*
 * Builds the outer client message. It packs the request's encoded parts and signs those exact
 * packed bytes, then packs the signed bytes, the signature, the client public key and the given
 * encrypted payload into one byte array.
 */
package pe.gob.cytabex.biometric.bioapplet.components;

import java.io.ByteArrayInputStream;

import org.welleren.GeneralPackager;

import pe.gob.cytabex.biometric.dataencoder.BioServiceRequest;
import pe.gob.cytabex.biometric.dataencoder.model.MessageParams;

public class ClientMessageBuilder {

    GeneralPackager gp = new GeneralPackager();

    public byte[] buildMessage(BioServiceRequest bioServiceRequest, byte[] encryptedMessage, SignatureUtils signatureUtils) {

        byte[] message = gp.packageByteArrays(bioServiceRequest.getEncoded());
        ByteArrayInputStream bais = new ByteArrayInputStream(message);
        // The signature covers the packed form, so verifying it means using signedMessage exactly
        // as stored, not a repacked copy.
        byte[] signature = signatureUtils.sign(bais);

        MessageParams messageParams = new MessageParams();
        messageParams.setSignedMessage(message);
        messageParams.setSignature(signature);
        messageParams.setClientPublicKey(signatureUtils.getEncodedPublicKey());
        messageParams.setEncryptedMessage(encryptedMessage);

        return gp.packageByteArrays(messageParams.getEncoded());
    }
}
