package pe.gob.cytabex.biometric.bioapplet;

import java.util.List;

public interface AsyncBio {

	void successInitServerInfoAsync();
	void successCaptureFingerAsync(byte[] fid,int scanCount);
	void successDoVerificationStarted(String respondVerifyDecoded);
	void successDoVerificationAsync(String respondVerifyDecoded);
        void successDoVerificaSucamec(List result);
	void failOperation(String operationName,String errorMsg);

}
