package pe.gob.cytabex.biometric.biometricDevices.applet;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import stubs.StubRun;

/*
 * El administrador de dispositivos en el host de applets, sobre el registro y el
 * dispositivo simulados, manejado por sus botones.
 */
public class BiometricTest {

    // lista los lectores, testea el de por defecto, y establece otro como predeterminado
    @Test
    public void testeaYEstableceUnLector() throws Exception {
        StubRun run = new StubRun("Biometric");
        String out = run.until("driver: ok wait Ya puede usar",
                "wait CROSS 300 LC2; click Testear; wait exitosamente; click FUTRONIC FS50; wait Ha seleccionado;"
                + " click Testear; wait FUTRONIC FS50 se ha realizado exitosamente; click Establecer por Defecto; wait Ya puede usar");
        assertThat(out, containsString("driver: ok wait exitosamente"));
        testeaSinDetenerLaVentana(out);
        // The captured length must equal the byte size of the sample file; the relative path
        // assumes the tests run from the module directory.
        assertThat(out, containsString("DLL array length=>" + Files.size(new java.io.File("../shared/samples/finger-1.wsq").toPath())));
        // Setting the default must write Active under the current-user key of the .reg file.
        assertThat(Files.readString(run.registry), containsString(
                "[HKEY_CURRENT_USER\\SOFTWARE\\Wow6432Node\\Reniec\\BioDevices]\n\"Active\"=\"1281\""));
        // el dispositivo por defecto que lee la aplicacion es el establecido
        StubRun info = new StubRun("InfoApplet", "requirementsCallback=req");
        // Copying the registry into a fresh InfoApplet run checks that the chosen reader is what a
        // later run reads.
        Files.copy(run.registry, info.registry, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        assertThat(info.until(null, ""), containsString("js: req('0', 'Futronic FS50')"));
    }

    @Test
    public void soloTestEnModoBasico() throws Exception {
        // tipoTestGui=1 is basic mode, so the script only selects and tests a reader.
        String out = new StubRun("Biometric", "tipoTestGui=1").until("driver: ok wait NBIO D PLUS se ha realizado exitosamente",
                "click NBIO D PLUS; click Testear; wait NBIO D PLUS se ha realizado exitosamente");
        assertThat(out, containsString("driver: ok wait NBIO D PLUS se ha realizado exitosamente"));
        testeaSinDetenerLaVentana(out);
    }

    // el test corre fuera del hilo de eventos: el boton vuelve sin esperar la captura (que se sondea cada 500 ms)
    static void testeaSinDetenerLaVentana(String out) {
        Matcher click = Pattern.compile("driver: ok click Testear \\((\\d+) ms\\)").matcher(out);
        assertTrue(out, click.find());
        // 400 ms is below the 500 ms polling interval, so a click that waited for even one poll
        // fails.
        assertTrue(out, Long.parseLong(click.group(1)) < 400);
    }
}
