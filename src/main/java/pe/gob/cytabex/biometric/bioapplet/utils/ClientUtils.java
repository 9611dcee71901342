package pe.gob.cytabex.biometric.bioapplet.utils;

import java.applet.Applet;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JApplet;

public class ClientUtils {

    /**
     * the singleton instance of this class.
     */
    private static ClientUtils clientUtilsInstance = new ClientUtils();
    /**
     * the logger
     */
    final static Logger logger = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME);

    /**
     * obtiene la instancia de la aplicación.
     *
     * @return a single instance of ClientUtils
     */
    public static ClientUtils getInstance() {
        // The instance is created when the class is initialized, so every call returns the same
        // object.
        return clientUtilsInstance;
    }

    /**
     * obtiene las cookies del browser.
     *
     * @param japplet el applet
     * @return siempre una cadena vacía
     */
    public String readCookies(JApplet japplet) {
        String cookies = "";
        logger.log(Level.INFO, "Obteniendo la información de las cookies");
        return cookies;
    }

    /**
     * evalúa una cadena javascript en la ventana del browser mediante reflexión.
     */
    public String evalJavascript(String evalCad, JApplet japplet) {
        try {
            // Loaded by name so this class links even when the browser plugin's JSObject is not on
            // the classpath.
            Class jsObject = Class.forName("netscape.javascript.JSObject");
            Method getWindow = jsObject.getMethod("getWindow", Applet.class);
            Method eval = jsObject.getMethod("eval", String.class);
            
            // getWindow is static, so the first argument to invoke is ignored.
            Object window = getWindow.invoke(jsObject, japplet);
            eval.invoke(window, evalCad);
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        } catch (NoSuchMethodException e) {
        } catch (SecurityException e) {
        } catch (ClassNotFoundException e) {
        } catch (Exception e) {
        }
        
        // The eval result is discarded; an empty string is returned whether or not the script ran.
        return "";
    }
}
