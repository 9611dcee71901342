/*
 * Holds the options passed to the native deviceTest call: a device id and eight boolean switches.
 * Both constructors run init, so every instance starts from the same defaults and differs only in
 * the device id. When no id is given, AUTO's id of 0 is used. Setters then change single fields
 * without checks.
 */
package pe.gob.cytabex.biometric.bioapplet.jni;

public class TestConfiguration {
	int     		deviceId;
	boolean 		verifyJava;
	boolean     	verifyDll;
	boolean     	verifyDriver;
	boolean     	verifyOs;
	boolean     	verifyFile;
	boolean     	verifyCapture;
	boolean     	writeToStdout;
	boolean     	silentMode;
	
	/**
	 * verifyDll, verifyDriver and verifyFile start true, while verifyJava, verifyOs and
	 * verifyCapture start false. writeToStdout and silentMode both start true.
	 */
	private void init(int deviceId){
		this.deviceId = deviceId;
		this.verifyJava = false;
		this.verifyDll = true;
		this.verifyDriver = true;
		this.verifyOs = false;
		this.verifyFile = true;
		this.verifyCapture = false;
		this.writeToStdout = true;
		this.silentMode = true;
	}
	
	/**
	 * Uses Device.AUTO.id, so deviceId is 0 unless setDeviceId changes it.
	 */
	public TestConfiguration(){
		init(Device.AUTO.id);
	}
	
	public TestConfiguration(int deviceId){
		init(deviceId);
	}
	
	public int getDeviceId() {
		return deviceId;
	}
	
	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}
	
	public boolean getVerifyJava() {
		return verifyJava;
	}
	
	public void setVerifyJava(boolean verifyJava) {
		this.verifyJava = verifyJava;
	}
	
	public boolean getVerifyDll() {
		return verifyDll;
	}
	
	public void setVerifyDll(boolean verifyDll) {
		this.verifyDll = verifyDll;
	}
	
	public boolean getVerifyDriver() {
		return verifyDriver;
	}
	
	public void setVerifyDriver(boolean verifyDriver) {
		this.verifyDriver = verifyDriver;
	}
	
	public boolean getVerifyOs() {
		return verifyOs;
	}
	
	public void setVerifyOs(boolean verifyOs) {
		this.verifyOs = verifyOs;
	}
	
	public boolean getVerifyFile() {
		return verifyFile;
	}
	
	public void setVerifyFile(boolean verifyFile) {
		this.verifyFile = verifyFile;
	}
	
	public boolean getVerifyCapture() {
		return verifyCapture;
	}
	
	public void setVerifyCapture(boolean verifyCapture) {
		this.verifyCapture = verifyCapture;
	}
	
	public boolean getWriteToStdout() {
		return writeToStdout;
	}
	
	public void setWriteToStdout(boolean writeToStdout) {
		this.writeToStdout = writeToStdout;
	}
	
	public boolean getSilentMode() {
		return silentMode;
	}
	
	public void setSilentMode(boolean silentMode) {
		this.silentMode = silentMode;
	}

}
