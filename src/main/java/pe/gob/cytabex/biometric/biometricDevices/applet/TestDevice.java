/*
 * Loads a native library and checks one device id through ComponenteCapturaJni in two steps. First
 * it runs deviceTest. If that passes, it runs deviceCapture with a 10 * 1000 timeout value and
 * then closes the device. testDevice returns the last native code, or -1 when the constructor got
 * a null path.
 */
package pe.gob.cytabex.biometric.biometricDevices.applet;

import pe.gob.cytabex.biometric.bioapplet.Model;
import pe.gob.cytabex.biometric.bioapplet.jni.ByteArrayRef;
import pe.gob.cytabex.biometric.bioapplet.jni.ClientConfiguration;
import pe.gob.cytabex.biometric.bioapplet.jni.ComponenteCapturaJni;
import pe.gob.cytabex.biometric.bioapplet.jni.Device;
import pe.gob.cytabex.biometric.bioapplet.jni.IntRef;
import pe.gob.cytabex.biometric.bioapplet.jni.TestConfiguration;

public class TestDevice {

	/**
	 * This is true only when the constructor got a path and loaded it, and testDevice checks it
	 * before touching the device.
	 */
	private boolean isActive = false;

	public TestDevice(String pahBiometricDevice) {
		System.out.println("testDevice : " + pahBiometricDevice);
		if (pahBiometricDevice != null) {
			isActive = true;
			System.load(pahBiometricDevice);
		} else {
			System.out
					.println("testDevice : no se inicia el path del DLL :  pahBiometricDevice is NULL");
		}
	}

	/**
	 * The implementation must come from the library loaded in the constructor, or the JVM throws
	 * UnsatisfiedLinkError when testBridge calls it.
	 */
	private native void test();

	public void testBridge() {
		test();
	}

	public int testDevice(int device) {
		int retval = -1;
		System.out.println("testDevice : -INI-");
		if (isActive) {
			// captura info
			System.out.println("testDevice : id : " + device);
			System.out.println("testDevice : -START-");
			ComponenteCapturaJni componenteCapturaJni = new ComponenteCapturaJni();
			TestConfiguration testConfiguration = new TestConfiguration(device);
			testConfiguration.setVerifyDriver(false);
			System.out.println("--- TEST ---");
			int toReturn = componenteCapturaJni.deviceTest(testConfiguration);
			System.out.println("--- TEST ---" + toReturn);
			// 0 and 107 both count as a successful device test
			boolean testOK = toReturn == Constans.DEVICE_SUCCESS
					|| toReturn == Model.NO_DEFAULT_FINGERPRING;
			if (testOK) {
				ByteArrayRef byteArrayRef = new ByteArrayRef();
				IntRef intRefWSQConversionRD = new IntRef();
				ClientConfiguration clientConfiguration = new ClientConfiguration(
						device);
				clientConfiguration.setHideTitleBar(1);
				clientConfiguration.setTimeout(10 * 1000);
				System.out.println("--- CAPTURE ---");
				toReturn = componenteCapturaJni.deviceCapture(
						clientConfiguration, byteArrayRef,
						intRefWSQConversionRD);
				System.out.println("--- CAPTURE ---");
				boolean resultsOK = toReturn == Constans.DEVICE_SUCCESS;
				if (resultsOK) {
					// getValue is read only after a successful capture.
					System.out.println("DLL array length=>"
							+ byteArrayRef.getValue().length);
				} else {
					System.out.println("Error CAPTURE = " + toReturn);
				}
				// The device is closed only on the capture path, so when the test step fails, no
				// close is issued.
				componenteCapturaJni.deviceClose();
			} else {
				System.out.println("Error TEST = " + toReturn);
			}
			// This holds the capture code when the test passed, and the test code otherwise. For
			// example, a test result of 0 followed by a capture result of 0xCB returns 203.
			retval = toReturn;
		} else {
			System.out
					.println("testDevice : no se procedera con el test :  pahBiometricDevice is NULL");
		}
		System.out.println("testDevice : -END-");
		return retval;
	}

	public static void main(String args[]) {
		TestDevice testDevice = new TestDevice("C:\\AAAAA\\BioDevices\\Bio.x32.dll");
		testDevice.testDevice(Device.FUTRONIC_FS50_x64.id);
	}

}
