/*
 * Static and instance helpers for applet startup and client identification: switching Swing to the
 * system look and feel, adding a rotating log file to the "global" logger, reading the build date,
 * and finding the local host's IP and hardware address. No method throws to the caller; each
 * failure is logged or ignored and a fallback value is returned where a value is expected.
 */
package pe.gob.cytabex.biometric.bioapplet.components;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import pe.gob.cytabex.biometric.bioapplet.BioApplet;

public class AppletUtils {
    
    static final Logger logger = Logger.getLogger("global");
    
    /**
     * If the system look and feel cannot be set, the exception is dropped and Swing keeps its
     * current look and feel.
     */
    public static void setOsLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException | InstantiationException 
                                | IllegalAccessException | UnsupportedLookAndFeelException ex) {
        }
    }
    
    /**
     * Logs go to bioapplet/log under user.home. If that directory is missing and cannot be
     * created, file logging is skipped and only the handlers already present receive messages.
     */
    public static void configureLogger() {
        try {
            String userHome = System.getProperty("user.home");
            File f = new File(userHome + "/bioapplet/log/");
            boolean directoryExists = true;
            if (!f.exists()) {
                if (!f.mkdirs()) {
                    logger.info("No se puede crear el directorio " 
                                + f.getAbsolutePath() + " para los archivos de log");
                    directoryExists = false;
                }
            }

            if (directoryExists) {
                // Rotates at 1024000 bytes over 20 files in append mode. Because the pattern has
                // no %g, FileHandler adds the generation number as a suffix, giving
                // bioapplet.log.0 through bioapplet.log.19.
                FileHandler fileHandler = new FileHandler(
                        f.getAbsolutePath() + "/bioapplet.log", 1024000, 20, true);
                // This is the same logger held in the logger field, so AppletComponents and this
                // class, which both use "global", write to this file.
                LogManager.getLogManager().getLogger("global").addHandler(fileHandler);
                SimpleFormatter formatter = new SimpleFormatter();
                fileHandler.setFormatter(formatter);
                logger.info("Log de applet de captura biométrica cargado");
            }
        } catch (IOException e) {
            logger.log(Level.WARNING, "No se tiene acceso al archivo para los logs de la "
                       + "aplicación IOException", e);
        } catch (SecurityException e) {
            logger.log(Level.WARNING, "No se tiene acceso al archivo para los logs de la "
                       + "aplicación SecurityException", e);
        } catch (Exception e) {
            logger.log(Level.WARNING, "No se tiene acceso al archivo para los logs de la "
                       + "aplicación Exception", e);
        }
    }
    
    /**
     * Returns the build.date value, null if that key is absent, or "--" when reading the resource
     * fails.
     */
    public static String readBuildDate() {
        Properties properties = new Properties();
        try (InputStream in = BioApplet.class.getResourceAsStream(
                    "/build.properties")) {
            properties.load(in);
            return properties.getProperty("build.date");
        } catch (IOException e) {
            logger.log(Level.WARNING, "No se puede leer la fecha de "
                       + "creación", e);
            return "--";
        }
    }
    
    /**
     * Falls back to the loopback address when the local host cannot be resolved or its address
     * text is empty.
     */
    public String getIP() {
        String ip;
        try {
            InetAddress clientIP = InetAddress.getLocalHost();
            ip = clientIP.getHostAddress() != null 
                        && clientIP.getHostAddress().length() > 0 ? clientIP.getHostAddress() : "127.0.0.1";
        } catch (UnknownHostException e) {
            logger.log(Level.WARNING, "No se puede obtener la "
                       + "dirección IP del host", e);
            ip = "127.0.0.1";
        } catch (Exception e) {
            logger.log(Level.WARNING, "No se puede obtener la "
                       + "dirección IP del host", e);
            ip = "127.0.0.1";
        }
        return ip;
    }
    
    /**
     * Formats the hardware address of the interface bound to the local host as hex pairs joined by
     * hyphens; for example, six bytes give AA-BB-CC-DD-EE-FF. If no interface or hardware address
     * is found, the exception is caught below and the all-zero fallback, written with colons, is
     * returned.
     */
    public String getMAC() {
        try {
            InetAddress ip = InetAddress.getLocalHost();
            NetworkInterface network = NetworkInterface.getByInetAddress(ip);
            byte[] mac = network.getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
            }
            if (sb.length() > 0) {
                return String.valueOf(sb);
            }
        } catch (SocketException e) {
            logger.log(Level.WARNING, "No se puede leer la dirección MAC del host", e);
        } catch (UnknownHostException e) {
            logger.log(Level.WARNING, "No se puede leer la dirección MAC del host", e);
        } catch (Exception e) {
            logger.log(Level.WARNING, "No se puede leer la dirección MAC del host", e);
        }

        logger.info("Se obtuvo una mac vacía del host");
        return "00:00:00:00:00:00";
    }
    
    
}
