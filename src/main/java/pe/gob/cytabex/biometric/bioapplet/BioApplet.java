/*
 * Browser applet that starts fingerprint verification. On init it takes a per-session lock derived
 * from the page cookies. Only when that lock is granted does it check the installation, load and
 * test the default device's library on the Swing event thread, read the page parameters and GUI
 * properties, and start the verification controller. Failures go to showNotificationErrorForm,
 * which either calls a page JavaScript callback or replaces the applet's content with an error
 * form. stop and destroy release the locks, and stop also ends the JVM.
 */
package pe.gob.cytabex.biometric.bioapplet;

import java.awt.Container;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;

import pe.gob.cytabex.biometric.bioapplet.components.AppletComponents;
import pe.gob.cytabex.biometric.bioapplet.components.AppletGuiProperties;
import pe.gob.cytabex.biometric.bioapplet.components.AppletUtils;
import pe.gob.cytabex.biometric.bioapplet.controller.BioController;
import pe.gob.cytabex.biometric.bioapplet.domain.CaptureParameters;
import pe.gob.cytabex.biometric.bioapplet.jni.ClientConfiguration;
import pe.gob.cytabex.biometric.bioapplet.utils.AppletLock;
import pe.gob.cytabex.biometric.bioapplet.utils.ClientUtils;
import pe.gob.cytabex.biometric.bioapplet.utils.DeviceCapture;
import pe.gob.cytabex.biometric.bioapplet.utils.Requirements;
import pe.gob.cytabex.biometric.bioapplet.view.NotificationForm;
import pe.gob.cytabex.biometric.biometricDevices.model.BioDevice;
import pe.gob.cytabex.biometric.biometricDevices.system.RegeditController;

public class BioApplet extends JApplet {

    private static final long serialVersionUID = 1L;
    static final Logger logger = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME);

    static {
        AppletUtils.configureLogger();
        AppletUtils.setOsLookAndFeel();
        logger.log(Level.INFO, "== Build version {0} ==", AppletUtils.readBuildDate());
    }
    AppletLock appletLock;

    /**
     * Splitting on ; and = makes names and values alternate, and the token after the first one
     * matching the session cookie name (ignoring case and spaces) is returned. For x=1;
     * JSESSIONID=AB12 the result is AB12, and if the name is missing or comes last the result is
     * an empty string.
     */
    private static String getSessionValue(String fromCookiesStr) {
        System.out.println("cookie value length " + (fromCookiesStr == null ? 0 : fromCookiesStr.length()));
        if (fromCookiesStr != null) {

            String[] tokens = fromCookiesStr.split(";|=");

            boolean isSessionValue_next = false;
            String seekedword = "JSESSIONID";
            String returnValue = "";
            for (String token : tokens) {
                if (isSessionValue_next) {
                    returnValue = token;
                    break;
                }
                if (seekedword.equalsIgnoreCase(token.trim())) {
                    isSessionValue_next = true;
                    continue;
                }
            }

            logger.log(Level.INFO, "sessionValue length is {0}", returnValue.length());
            return returnValue.trim();
        }

        //en caso no hayamos obtenido alguna cookie, entonces generamos un token aleatorio cualquiera
        return Integer.toString((int) (Math.random() * 10000));

    }

    // escapa el texto para insertarlo dentro de un literal javascript entre comillas simples
    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void init() {
        
        String sessionValue = getSessionValue(ClientUtils.getInstance().readCookies(this));
        appletLock = new AppletLock(sessionValue);

        // When the lock is refused, only the busy message is shown and no device is touched.
        if (!appletLock.lockSession()) {
            logger.info("Ya existe una instancia del bioapplet ejecutandose");
            showNotificationErrorForm("El componente de captura ya se esta usando. Por favor termine los otros procesos relacionados a la captura biométrica para continuar.", null);

        } else {
            logger.info("Ésta es la primera instancia del applet");
            // Kept as a named reference because inside the anonymous Runnable this refers to the
            // Runnable.
            final BioApplet applet = this;
            try {
                SwingUtilities.invokeAndWait(new Runnable() {

                    // This field is created when the Runnable is constructed, on the calling
                    // thread, before invokeAndWait hands it to the event thread.
                    AppletComponents appletComponents = new AppletComponents();

                    @Override
                    public void run() {
                        try {

                            int result = Requirements.checkInstall();
                            
                            BioDevice dev = new RegeditController().getDefaultDevice();
                            // The library must be loaded before testDevice, and any nonzero test
                            // result stops startup with that code in the message.
                            DeviceCapture.init(dev.getDllFullPath());
                            result = Requirements.testDevice();
                            if (result != 0){
                                System.out.println("Error de carga dll");
                                throw new RuntimeException("La aplicación no puede ejecutarse. La prueba del dispositivo devolvió el código " + result);
                            }
                            runInfoCallbacks(dev);
                            CaptureParameters params = appletComponents.getCaptureParameters(applet);
                            Properties guiProperties = appletComponents.loadGuiProperties(params.getPropertiesFileURL());
                            // The second argument is true for every verification mode other than
                            // login.
                            AppletGuiProperties.initComponentsGui(guiProperties, !Model.VERIFICATION_TYPE_LOGIN.equals(params.getModoVerificacion()));
                            ClientConfiguration clientConfiguration = appletComponents.getClientConfiguration(dev);
                            BioController bioController = appletComponents.getBioController(applet, params, clientConfiguration, dev);

                            bioController.startVerification();

                        } catch (Exception e) {
                            // en caso no haya una biblioteca o un dispositivo detectado
                            // se muestra el mensaje
                            logger.log(Level.SEVERE, "La aplicación no puede ejecutarse", e);
                            showNotificationErrorForm(e.getMessage(), e.getCause());
                        }
                    }
                });
            } catch (Exception e) {
                logger.log(Level.SEVERE, "La aplicación no puede ejecutarse. Falta una o mas librerías requeridas por la aplicación", e);
                showNotificationErrorForm(
                        "La aplicación no puede ejecutarse. "
                        + "Falta una o mas librerías requeridas por la aplicación.", e);
             
            }

        }

    }

    public void showNotificationErrorForm(String notification, Throwable e) {
        String errorCallback = getParameter("onErrorCallback");
        // A page callback, when given, takes the place of the built-in error form, and the message
        // is escaped for a single-quoted JavaScript string.
        if (errorCallback != null && !errorCallback.isEmpty()) {

            ClientUtils.getInstance().evalJavascript(errorCallback + "('" + escapeJs(notification) + "')", this);

            //si se indica, entonces cerrar el applet
            logger.info("forceExitAfterErrorCallback: " + getParameter("forceExitAfterErrorCallback"));
            // Boolean.valueOf is true only for the text true in any case, so a missing parameter
            // keeps the applet running.
            if (Boolean.valueOf(getParameter("forceExitAfterErrorCallback"))) {
                logger.info("Saliendo de la aplicación de verificación biométrica");
                System.exit(0);
            }
        } else {

            // The content pane is hidden while its children are swapped and shown again
            // afterwards, so only the notification form remains.
            Container container = getContentPane();
            container.removeAll();
            container.setVisible(false);
            // conecting NotificationForm layout to Applet GUI
            NotificationForm notificationForm = new NotificationForm();
            notificationForm.setNotification(notification, e);
            container.add(notificationForm);
            container.setVisible(true);

        }
    }

    private void runInfoCallbacks(BioDevice dev) {
        String reqString = getParameter("requirementsCallback");
        if (reqString != null && !reqString.isEmpty()) {
           
            // The callback gets '0' and the device name as two string arguments.
            ClientUtils.getInstance().evalJavascript(reqString + "('0', '" + escapeJs(dev.getName()) + "')", this);

        }
    }

    /**
     * The locks are released before System.exit because nothing after the exit runs.
     */
    @Override
    public void stop() {
        appletLock.unlockAll();
        logger.info("System.exit(0)");
        System.exit(0);
    }

    @Override
    public void destroy() {
        System.out.println("destroying applet");
        appletLock.unlockAll();
    }
}
