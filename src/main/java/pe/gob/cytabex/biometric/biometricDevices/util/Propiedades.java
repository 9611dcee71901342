/*
 * Loads a Properties set from a classpath resource looked up relative to this class and returns
 * it.
 */
package pe.gob.cytabex.biometric.biometricDevices.util;

import java.io.InputStream;
import java.util.Properties;

public class Propiedades {
    
    public  Properties getProperties(String archivo) throws Exception {

        Properties prop = new Properties();
        // A name without a leading slash is resolved inside this class's package; a missing
        // resource yields null, which makes load throw.
        InputStream configStream = getClass().getResourceAsStream(archivo);
        prop.load(configStream);
        configStream.close();

        return prop;
    }
}
