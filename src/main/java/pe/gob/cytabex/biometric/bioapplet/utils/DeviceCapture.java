package pe.gob.cytabex.biometric.bioapplet.utils;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import pe.gob.cytabex.biometric.bioapplet.DeviceCaptureException;
import pe.gob.cytabex.biometric.bioapplet.Model;
import pe.gob.cytabex.biometric.bioapplet.components.AppletComponents;
import pe.gob.cytabex.biometric.bioapplet.domain.ReturnCapture;
import pe.gob.cytabex.biometric.bioapplet.jni.ByteArrayRef;
import pe.gob.cytabex.biometric.bioapplet.jni.ClientConfiguration;
import pe.gob.cytabex.biometric.bioapplet.jni.ComponenteCapturaJni;
import pe.gob.cytabex.biometric.bioapplet.jni.IntRef;
import pe.gob.cytabex.biometric.biometricDevices.applet.Constans;

/**
 * Wraps the native capture library. The load state is static, so it is shared by every instance in
 * the JVM.
 */
public class DeviceCapture {
	
	/** Cargado */
	private static boolean loaded = false;
	/**
	 * the logger
	 */
	final static Logger logger = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME);
	
	/**
     * Inicia la DLL del componente de captura.
     * @param componentPath Ruta de la DLL
     * @throws RuntimeException Si no se pudo cargar la dll de captura biométrica
     */
    public static void init(String componentPath) throws RuntimeException {
		logger.info("Cargando dll de captura biométrica de " + componentPath);
		// The library is loaded at most once per JVM; later calls only log the path they were
		// given. On any failure loaded stays false, so a later call can retry with another path.
		if (!loaded) {
			try {
				// System.load needs an absolute path and throws NullPointerException on null. Each
				// load error is turned into a user-facing RuntimeException.
				System.load(componentPath);
				loaded = true;
			} catch (SecurityException e) {
				throw new RuntimeException("No se puede cargar el componente de captura biométrica "
						+ "debido a las restricciones de seguridad del sistema", e);
			} catch (UnsatisfiedLinkError e) {
				throw new RuntimeException("El software de captura biométrica no está correctamente instalado en su PC. "
						+ "Instale correctamente el software de captura biométrica", e);
			} catch (NullPointerException e) {
				throw new RuntimeException("El nombre del componente de captura biométrica no es válido. "
						+ "Verifique la instalación de la aplicación de captura biométrica", e);
			}
		}
	}
    
    /**
     * Determina si el componente de captura está inicializado
     * @return true si está inicializado, false si no se ha inicializado
     */
    public static boolean isLoaded() {
		return loaded;
    }
    
    /**
     * Captura los datos biométricos desde el dispositivo instalado
     * @param clientConfiguration configuración de la captura
     * @return resultado de la captura
     */
    public ReturnCapture capture(ClientConfiguration clientConfiguration) {
    	AppletComponents appletComponents = new AppletComponents();
		Properties errorMessages = appletComponents.loadErrorMessagesProperties();
		
		// Checked before any native call, so an uninitialised library fails here rather than
		// inside the JNI layer.
		if (!isLoaded())
			throw new RuntimeException("El componente de captura biométrica no se ha "
					+ "inicializado");
		ByteArrayRef baRefWsq1 = new ByteArrayRef();
		IntRef nfiq = new IntRef(0);
		
		// Obtiene la captura
		ReturnCapture ret = new ReturnCapture();
		ComponenteCapturaJni componenteCaptura = new ComponenteCapturaJni();
		ret.res = componenteCaptura.deviceCapture(clientConfiguration, baRefWsq1, nfiq);
		// The device is closed after every capture, whatever the result, so each capture reopens
		// it.
		componenteCaptura.deviceClose();
		ret.baRef = baRefWsq1;
		
		// Evalúa el error
		int res = ret.res;
		logger.log(Level.INFO, "El dispositivo a retornado " + res);
		
		// 0 y 107 se consideran resultados válidos
		if (ret.res != Constans.DEVICE_SUCCESS && ret.res != Model.NO_DEFAULT_FINGERPRING) {
			// Any other code is looked up as a key pair, for example code 5 reads MENSAJE_ERROR_5
			// and SOLUCION_5. A missing or empty message falls back to a generic retry error.
			String msg = errorMessages.getProperty("MENSAJE_ERROR_" + res);
			String msgDetails = errorMessages.getProperty("SOLUCION_" + res); 
			if (msg != null && !msg.isEmpty()) {
				throw new DeviceCaptureException(msg, msgDetails);
			} else {
				throw new RuntimeException("No se pudo completar la captura biométrica. "
						+ "Por favor reintente");
			}
		}
		// Verifica que se haya capturado correctamente
		if (ret.baRef.getValue() == null)
			throw new RuntimeException("La impresión dactilar capturada no es válida. "
					+ "Por favor reintente");
		
		// A NO_DEFAULT_FINGERPRING result reaches here as a success, with the code still in
		// ret.res for the caller to inspect.
		return ret;
    }
    
    /**
	 * Determina si el dispositivo está activo o abierto
	 * @return true si el componente está cargado
	 */
    public boolean isDeviceActive() {
		// This reflects only whether the library was loaded, not whether any device is connected
		// or open.
		return isLoaded();
    }
}
