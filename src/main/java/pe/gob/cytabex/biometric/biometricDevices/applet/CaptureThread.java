/*
 * Runs one device test on its own thread. run loads the native library at pathDevice through
 * TestDevice and stores the returned code in codDeviceTest. threadRunning is cleared in finally,
 * even when the test throws. Callers poll isThreadRunning until it is false, then read
 * getCodDeviceTest, which stays -1 if the test threw.
 */
package pe.gob.cytabex.biometric.biometricDevices.applet;

public class CaptureThread implements Runnable {
	/**
	 * This starts as true, so a caller that polls before run begins does not see the test as
	 * already finished.
	 */
	private volatile boolean threadRunning = true;
	private volatile int codDeviceTest = -1;
	private String pathDevice;
	private int device;
	private String name;

	public CaptureThread(String pathDevice, int device, String name) {
		this.pathDevice = pathDevice;
		this.device = device;
		this.name = name;
	}

	private CaptureThread() {}

	public int getCodDeviceTest() {
		return codDeviceTest;
	}

	public boolean isThreadRunning() {
		return threadRunning;
	}

	@Override
	public void run() {
		try {
			System.out.println("pathDevice : " + pathDevice);
			System.out.println("device : " + name + "  :  id " + device);
			threadRunning = true;

			TestDevice testDevice = new TestDevice(pathDevice);
			codDeviceTest = testDevice.testDevice(device);
			testDevice = null;
			System.gc();

		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			threadRunning = false;
		}
	}

}
