package pe.gob.cytabex.biometric.bioapplet.components;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;

import org.junit.Test;

public class AppletUtilsTest {

    // la IP que se envia al servicio es la direccion sola, sin el nombre del equipo
    @Test
    public void ipDelEquipo() throws Exception {
        // getHostAddress gives only the textual address; InetAddress.toString would add the host
        // name in front.
        assertEquals(InetAddress.getLocalHost().getHostAddress(), new AppletUtils().getIP());
    }
}
