package pe.gob.cytabex.biometric.biometricDevices.applet;

/**
 * All fields here are implicitly public static final compile-time constants, so javac copies their
 * values into the classes that use them; changing a value needs those classes recompiled.
 */
public interface Constans {

	/**
	 * Return Code Successful
	 */
	int DEVICE_SUCCESS = 0x00;

	/**
	 * Codes 0x6C to 0x71 (108 to 113) cover driver and DLL setup; every code in this interface is
	 * a distinct number, so a new one must not reuse an existing value.
	 */
	int DEV_ERR_APP_NOT_FOUND_FILE = 0x6C; 
	
	int DEV_ERR_DRIVER_INVALID = 0x6D;

	int DEV_ERR_DLL_INVALID = 0x6E;

	int DEV_ERR_DRIVER_NOT_SUPPORTED = 0x6F;

	int DEV_ERR_DRIVER_TEST_FAILED = 0x70;

	int DEV_ERR_DRIVER_NOT_FOUND = 0x71;

	/**
	 * The deviceClose function was called, but the device was not connected.
	 */
	int DEV_ERR_NOT_CONNECTED = 0xC9;

	/**
	 * This error code is returned when another application is already
	 * performing a capture with the device.
	 */
	int DEV_ERR_ALREADY_RUNNING = 0xCA;

	/**
	 * The capture operation timed out.
	 */
	int DEV_ERR_TIMEOUT = 0xCB;

	/**
	 * The deviceVerify function was called but no fingerprints were captured.
	 * This can happen when the 2D Code is read, but no fingerprint is detected
	 * within a specified time frame.
	 */
	int DEV_ERR_WRONG_FINGERPRINT = 0xCC;

	/**
	 * Java.locked device
	 */
	int DEV_ERR_JAVA_LOCKED = 0xCD;

	/**
	 * The capture device is dirty. It should be cleaned for successful
	 * fingerprint capture.
	 */
	int DEV_ERR_DIRTY = 0xCE;

	/**
	 * Capture was requested, but the sensor detected a finger on the surface.
	 * The user is expected to remove their finger and try capture again.
	 */
	int DEV_ERR_CAPTURE_TOO_EARLY = 0xCF;

	/**
	 * An currently executing capture was ended by the call to deviceClose.
	 */
	int DEV_ERR_CANCELLED = 0xD0;

	/**
	 * An error occurred while converting a capture from internal INT-ISO format
	 * to WSQ.
	 */
	int DEV_ERR_WSQ_CONVERSION = 0xD2;

	/**
	 * Internal behavior of this application was interrupted by an error
	 * condition.
	 */
	int DEV_ERR_INTERNAL_APP = 0xD3;

	/**
	 * Internal behavior of the rdDataAccess.dll was interrupted by an error
	 * condition.
	 */
	int DEV_ERR_INTERNAL_DEVICE = 0xD4;

	/**
	 * Capture device disconnected from USB port, or sensor driver could not
	 * communicate with sensor hardware. Capture device must be disconnected and
	 * reconnected to continue normal operation.
	 */
	int DEV_ERR_USB_FAILURE = 0xD5;

	/**
	 * Capture device must first be connected in order for this operation to be
	 * performed.
	 */
	int DEV_ERR_NOT_DETECTED = 0xD6;

	/**
	 * A fake finger was detected by DigitalPersona sensor software.
	 */
	int DEV_ERR_FAKE_FINGER = 0xD7;

	/**
	 * A faulty finger was detected by DigitalPersona sensor software. This
	 * condition, unlike DEV_ERR_FAKE_FINGER, is not an indication of an
	 * attempted spoofing attack of the DigitalPersona fingerprint sensor.
	 */
	int DEV_ERR_FAULTY_FINGER = 0xD8;

	/**
	 * The sensor has been locked by the manufacturer due to excessive numbers
	 * of fake or faulty finger attempts.
	 */
	int DEV_ERR_LOCKED_DEVICE = 0xD9;

	/**
	 * This error indicates a failure to authenticate the DigitalPersona
	 * fingerprint SDK license, or that the license is invalid or expired.
	 */
	int DEV_ERR_LICENSE = 0xDA;

	/**
	 * This error indicates NBioBSPFMS.dll initialization failure
	 */
	int DEV_ERR_INIT_FAIL_NBIOF = 0xDB;

	/**
	 * This error indicates the DLL is invalid for this platform
	 */
	int DEV_ERR_DLL_INVALID_PLATFORM = 0xDC;

	/**
	 * Unexpected COM failure. This is essentially a catchall error.
	 */
	int DEV_ERR_FAILURE = 0x12B;
	
	/**
	 * These messages contain HTML tags such as b and br, so plain-text display would show the tags
	 * verbatim.
	 */
	String MENSAJE_OK_DEVICE = "El test del dispositivo biom\ufffdrico <b>REEMPLAZAR</b> se ha realizado exitosamente, por favor ahora establesca el dispositivo biom\ufffdrico para su uso con la opcion \'<b>Establecer</b>\'.";
	
	String LECTOR_MENSAJE_OK  = "Se establecio el dispositivo biom\ufffdrico <b>REEMPLAZAR</b> para su uso en el sitema.";
	
	String LECTOR_MENSAJE_ERROR = "No se logro establecer el dispositivo biom\ufffdrico <b>REEMPLAZAR</b>, por favor reinstale el <b>software de Captura Biom\ufffdtrica</b>, ademas verifique si el dispositivo biom\ufffdrico esta conectado a la PC.";
	
	String LECTOR_MENSAJE_DEFAULT = "Se encontro el dispositivo biom\ufffdrico <b>REEMPLAZAR</b> establecido por defecto. Puede establecer otro dispositivo biom\ufffdrico para su uso, para ello : <br>1. Selecciones el dispositivo biom\ufffdrico. <br>2. Realize el test con la opcion \'<b>Testear</b>\'.<br>3. Establesca el dispositivo biom\ufffdrico para su uso con la opcion \'<b>Establecer</b>\'.";
	
	String LECTOR_SELECTED = "Ha seleccionado el dispositivo biom\ufffdrico <b>REEMPLAZAR</b>, por favor ahora realize el test con la opcion \'<b>Testear</b>\'.";
}
