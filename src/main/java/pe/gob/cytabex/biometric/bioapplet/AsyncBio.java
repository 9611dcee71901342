/*
 * Callbacks through which a caller receives the results of server-info, capture and verification
 * operations, or a failure message with details.
 */
package pe.gob.cytabex.biometric.bioapplet;

import java.util.List;

public interface AsyncBio {

	void successInitServerInfoAsync();
	void successCaptureFingerAsync(byte[] capturedWsq,int numeroDedo);
	void successDoVerificationStarted(String responseCode);
	void successDoVerificationAsync(String responseCode);
        void successDoVerificaSucamec(List result);
	void failOperation(String message,String details);

}
