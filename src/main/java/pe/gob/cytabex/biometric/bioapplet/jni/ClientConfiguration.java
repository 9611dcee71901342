/*
 * Holds the settings passed to the native deviceCapture call: a device id, a timeout, four label
 * strings, a threshold frequency string and six integer flags. Both constructors run init, so a
 * new instance always starts from the same defaults and only the device id varies. The getters and
 * setters read and write single fields with no checks, so values such as null labels or negative
 * ids pass through unchanged.
 */
package pe.gob.cytabex.biometric.bioapplet.jni;

public class ClientConfiguration {

	int deviceId;
	int timeout;
	String labelCaptureInit;
	String labelStart;
	String labelCaptureSuccess;
	String labelCaptureError;

	int debugLevel;
	int writeFile;
	int fileDebugMode;
	int autoCapture;
	int showMessageBox;
	int hideTitleBar;
	String autoCaptureThresholdFrequency;

	public ClientConfiguration(int deviceId) {
		init(deviceId);
	}

	public ClientConfiguration() {
		// Device.AUTO.id is 0, so this constructor sets deviceId to 0.
		init(Device.AUTO.id);
	}

	/**
	 * Fills every field so none is left at Java's own default. The timeout and the debugLevel,
	 * writeFile, fileDebugMode and autoCapture flags get -1. The labels and threshold frequency
	 * get empty strings rather than null. showMessageBox gets 0 and hideTitleBar gets 1.
	 */
	private void init(int deviceId) {
		this.deviceId = deviceId;
		this.timeout = -1;
		this.labelCaptureInit = "";
		this.labelStart = "";
		this.labelCaptureSuccess = "";
		this.labelCaptureError = "";
		
		this.debugLevel = -1;
		this.writeFile = -1;
		this.fileDebugMode = -1;
		this.autoCapture = -1;
		this.showMessageBox = 0;
		this.autoCaptureThresholdFrequency = "";
		this.hideTitleBar = 1;
	}
	
	public int getShowMessageBox() {
		return showMessageBox;
	}

	public void setShowMessageBox(int showMessageBox) {
		this.showMessageBox = showMessageBox;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public int getTimeout() {
		return timeout;
	}

	public String getLabelCaptureInit() {
		return labelCaptureInit;
	}

	public String getLabelStart() {
		return labelStart;
	}

	public String getLabelCaptureSuccess() {
		return labelCaptureSuccess;
	}

	public String getLabelCaptureError() {
		return labelCaptureError;
	}

	public int getDebugLevel() {
		return debugLevel;
	}

	public int getWriteFile() {
		return writeFile;
	}

	public int getFileDebugMode() {
		return fileDebugMode;
	}

	public int getAutoCapture() {
		return autoCapture;
	}

	public String getAutoCaptureThresholdFrequency() {
		return autoCaptureThresholdFrequency;
	}

	/**
	 * Only deviceId changes; the other fields keep their current values.
	 */
	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setLabelCaptureInit(String labelCaptureInit) {
		this.labelCaptureInit = labelCaptureInit;
	}

	public void setLabelStart(String labelStart) {
		this.labelStart = labelStart;
	}

	public void setLabelCaptureSuccess(String labelCaptureSuccess) {
		this.labelCaptureSuccess = labelCaptureSuccess;
	}

	public void setLabelCaptureError(String labelCaptureError) {
		this.labelCaptureError = labelCaptureError;
	}

	public void setDebugLevel(int debugLevel) {
		this.debugLevel = debugLevel;
	}

	public void setWriteFile(int writeFile) {
		this.writeFile = writeFile;
	}

	public void setFileDebugMode(int fileDebugMode) {
		this.fileDebugMode = fileDebugMode;
	}

	public void setAutoCapture(int autoCapture) {
		this.autoCapture = autoCapture;
	}

	public void setAutoCaptureThresholdFrequency(
			String autoCaptureThresholdFrequency) {
		this.autoCaptureThresholdFrequency = autoCaptureThresholdFrequency;
	}

	public int getHideTitleBar() {
		return hideTitleBar;
	}

	public void setHideTitleBar(int hideTitleBar) {
		this.hideTitleBar = hideTitleBar;
	}

}
