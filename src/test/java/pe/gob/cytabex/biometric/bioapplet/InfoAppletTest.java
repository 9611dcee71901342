package pe.gob.cytabex.biometric.bioapplet;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertThat;

import org.junit.Test;

import stubs.StubRun;

/*
 * InfoApplet en el host de applets, sobre el registro y el dispositivo simulados.
 */
public class InfoAppletTest {

    @Test
    public void respondeElDispositivoPorDefecto() throws Exception {
        // With the simulated registry unchanged, the applet reports code '0' and the default
        // reader's name.
        assertThat(new StubRun("InfoApplet", "requirementsCallback=req").until(null, ""),
                containsString("js: req('0', 'Sagem MSO 300')"));
    }

    // Java de 64 bits (el os.arch propio de la maquina): codigo 102
    @Test
    public void rechazaJavaDe64Bits() throws Exception {
        StubRun run = new StubRun("InfoApplet", "requirementsCallback=req");
        // The child JVM gets this machine's own os.arch through JAVA_OPTS; code 102 is expected
        // only where that value is a 64-bit one.
        run.env.put("JAVA_OPTS", "-Dos.arch=" + System.getProperty("os.arch"));
        assertThat(run.until(null, ""), containsString("js: req('102', '')"));
    }

    // falta el archivo de la biblioteca de un dispositivo: codigo 108
    @Test
    public void faltaLaBibliotecaDeUnDispositivo() throws Exception {
        // Matching the command together with the following name line limits the change to that one
        // reader's entry.
        StubRun run = new StubRun("InfoApplet", "requirementsCallback=req")
                .replaceInRegistry("\"command\"=\"libbiodevice.so\"\n\"name\"=\"Futronic FS50\"",
                        "\"command\"=\"falta.so\"\n\"name\"=\"Futronic FS50\"");
        assertThat(run.until(null, ""), containsString("js: req('108', '')"));
    }

    // a un lector del registro le falta su valor device: codigo 106
    @Test
    public void registroIncompleto() throws Exception {
        // Removing the line with its newline keeps the rest of the .reg text well-formed.
        StubRun run = new StubRun("InfoApplet", "requirementsCallback=req")
                .replaceInRegistry("\"device\"=\"FUTRONIC FS50\"\n", "");
        assertThat(run.until(null, ""), containsString("js: req('106', '')"));
    }
}
