/*
 * Checks that the biometric software can run on this PC and reports the outcome as an int code,
 * where 0 means the checks passed. checkInstall runs the RegeditController checks in a fixed order
 * and returns the code of the first one that fails. testDevice runs the native device test on its
 * own. The deprecated checkRequirements adds an operating-system check and runs the same device
 * test, but only when every earlier check has passed.
 */
package pe.gob.cytabex.biometric.bioapplet.utils;

import pe.gob.cytabex.biometric.bioapplet.Model;
import pe.gob.cytabex.biometric.bioapplet.jni.ComponenteCapturaJni;
import pe.gob.cytabex.biometric.bioapplet.jni.Device;
import pe.gob.cytabex.biometric.bioapplet.jni.TestConfiguration;
import pe.gob.cytabex.biometric.biometricDevices.applet.Constans;
import pe.gob.cytabex.biometric.biometricDevices.system.RegeditController;

public class Requirements {
    /**
     * Valida java, key en regedit y la libreria
     *
     * @return int
     */
    public static int checkInstall() {
        RegeditController validations = new RegeditController();
        int codigoError = 0;
        // The order matters because the first failing check decides the code and later checks
        // never run. A non-x86 Java reports JAVA_EDITION_UNSUPPORTED even when the software is
        // also missing.
        if (!validations.isJavaX86())
            codigoError = Model.JAVA_EDITION_UNSUPPORTED;
        else if (!validations.isJavaVersionValid())
            codigoError = Model.DEV_ERR_JAVA_VERSION_NOT_SUPPORTED;
        else if (!validations.isSoftwareIsInstall())
            codigoError = Model.BIOAPP_NO_INSTALLED;
        else if (!validations.isValidSoftwareInstall())
            codigoError = Model.BIOAPP_WINREG_CORRUPTED;
        else if (!validations.isExistResourceInPc())
            codigoError = Model.WRONG_BIOAPP_FILES;
        else if (validations.isDeviceByDefault()) {
            // This code is set when isDeviceByDefault returns true.
            System.out.println("======== No se ha establecido el huellero por defecto");
            codigoError = Model.NO_DEFAULT_FINGERPRING;
        }
        return codigoError;
    }

    /**
     * Prueba el dispositivo; 0 y 107 se consideran resultados válidos
     *
     * @return int
     */
    public static int testDevice() {
        ComponenteCapturaJni componenteCaptura = new ComponenteCapturaJni();
        // The device is chosen automatically, and both driver verification and silent mode are
        // turned off.
        TestConfiguration testConfiguration = new TestConfiguration(Device.AUTO.id);
        testConfiguration.setVerifyDriver(false);
        testConfiguration.setSilentMode(false);
        int respuesta = componenteCaptura.deviceTest(testConfiguration);
        System.out.println("El componente ha devuelto " + respuesta);
        // Success and NO_DEFAULT_FINGERPRING both become 0, so callers cannot tell them apart. Any
        // other code from the component is returned unchanged.
        if (respuesta != Constans.DEVICE_SUCCESS && respuesta != Model.NO_DEFAULT_FINGERPRING) {
            return respuesta;
        }
        return 0;
    }

	/**
	 * Valida el sistema operativo, java, key en regedit y la libreria
	 *
	 * @return int
	 */
	@Deprecated
	public static int checkRequirements() {
		RegeditController validations = new RegeditController();
		int codigoError = 0;
		if (!validations.isJavaX86())
			codigoError = Model.JAVA_EDITION_UNSUPPORTED;
		else if (!validations.isJavaVersionValid())
			codigoError = Model.DEV_ERR_JAVA_VERSION_NOT_SUPPORTED;
		else if (!validations.isOSValid())
			codigoError = Model.OS_UNSUPPORTED;
		else if (!validations.isSoftwareIsInstall())
			codigoError = Model.BIOAPP_NO_INSTALLED;
		else if (!validations.isValidSoftwareInstall())
			codigoError = Model.BIOAPP_WINREG_CORRUPTED;
		else if (!validations.isExistResourceInPc())
			codigoError = Model.WRONG_BIOAPP_FILES;
		else if (validations.isDeviceByDefault()) {
			System.out.println("======== No se ha establecido el huellero por defecto");
			codigoError = Model.NO_DEFAULT_FINGERPRING;
		} else if (codigoError == 0) {
			ComponenteCapturaJni componenteCaptura = new ComponenteCapturaJni();
			TestConfiguration testConfiguration = new TestConfiguration(Device.AUTO.id);
			testConfiguration.setVerifyDriver(false);
			testConfiguration.setSilentMode(false);
			int respuesta = componenteCaptura.deviceTest(testConfiguration);
			System.out.println("El componente ha devuelto " + respuesta);
			if (respuesta != Constans.DEVICE_SUCCESS && respuesta != Model.NO_DEFAULT_FINGERPRING) {
				codigoError = respuesta;
			}
		}
		return codigoError;
	}
}
