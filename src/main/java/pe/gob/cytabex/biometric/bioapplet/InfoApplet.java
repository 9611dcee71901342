/*
 * A Swing applet that checks whether the biometric component is installed and whether its default
 * capture device works. It reports a result code and the device name to a page JavaScript
 * function, or shows a dialog when no callback is given. It terminates the JVM both in stop and at
 * the end of init.
 */
package pe.gob.cytabex.biometric.bioapplet;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

import pe.gob.cytabex.biometric.bioapplet.components.AppletUtils;
import pe.gob.cytabex.biometric.bioapplet.utils.ClientUtils;
import pe.gob.cytabex.biometric.bioapplet.utils.DeviceCapture;
import pe.gob.cytabex.biometric.bioapplet.utils.Requirements;
import pe.gob.cytabex.biometric.biometricDevices.applet.Constans;
import pe.gob.cytabex.biometric.biometricDevices.model.BioDevice;
import pe.gob.cytabex.biometric.biometricDevices.system.RegeditController;

public class InfoApplet extends JApplet
{
	static final Logger logger = Logger.getLogger("global");

	static {
		logger.log(Level.INFO, "== Build version {0} ==", AppletUtils.readBuildDate());
	}
	
	/**
	 * Exits the whole JVM rather than just stopping the applet.
	 */
	public void stop() {
		System.exit(0);
	}

	public void init()
	{
		try {
			String componentName = "";
			// A result of 0 means the installation check passed. Only then is the device library
			// loaded and tested, and any other code is reported as is with an empty component
			// name.
			int result  = Requirements.checkInstall();
			if (result == 0){
				BioDevice defaultDevice = new RegeditController().getDefaultDevice();
				DeviceCapture.init(defaultDevice.getDllFullPath());
				result = Requirements.testDevice();
				componentName = defaultDevice.getName();
				System.out.println("El component es " + componentName);
				// A missing device name turns a successful device test into
				// BIOAPP_WINREG_CORRUPTED, while an earlier non-zero test code is kept.
				if (componentName == null || componentName.isEmpty()) {
					if (result == 0){
						result = Model.BIOAPP_WINREG_CORRUPTED;
					}
					componentName = "";
				}
			}
			doRequirementsCallback(getParameter("requirementsCallback"),  result, componentName); 
			System.out.println("Cerrando infoapplet");
			
		} catch (Exception e) {
			logger.log(Level.WARNING, "Error inicializando applet de información", e);
			// The class is compared exactly, so only a cause that is precisely
			// UnsatisfiedLinkError maps to DEV_ERR_ALREADY_RUNNING. Every other failure maps to
			// DEV_ERR_FAILURE.
			if (e.getCause() != null && e.getCause().getClass() == UnsatisfiedLinkError.class){
				doRequirementsCallback(getParameter("requirementsCallback"), Constans.DEV_ERR_ALREADY_RUNNING, "");
			}
			else{
				doRequirementsCallback(getParameter("requirementsCallback"), Constans.DEV_ERR_FAILURE, "");
			}
		}
		System.exit(0);
	}
	/**
	 * With a callback of onReq, code 0 and device name Dev, this evaluates onReq('0', 'Dev'). Both
	 * values are inserted into quoted strings without escaping. Without a callback, only a
	 * non-zero code is shown to the user.
	 */
	private void doRequirementsCallback(String callback, int codigoRespuesta, String componentName) {
		if (callback != null && !callback.isEmpty() ) {
			ClientUtils.getInstance().evalJavascript(callback+"('"+codigoRespuesta+"', '"+componentName+"')", this);
		} else {
			if (codigoRespuesta != 0){
				JOptionPane.showMessageDialog(this,"La aplicación no puede ejecutarse. La inicialización de la aplicación devolvio el código " + codigoRespuesta, "Componente de Captura Biométrica", JOptionPane.ERROR_MESSAGE );
			}
			else
			{
				logger.info("Applet testeado exitosamente.");
			}
		}
		logger.log(Level.INFO, "El componente por defecto es {0}", componentName);
	}
	
}
