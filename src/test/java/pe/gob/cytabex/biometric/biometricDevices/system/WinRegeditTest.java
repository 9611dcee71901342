/*
 * Checks the registry helpers, and the device listing built on them, through the results a child
 * process prints. run rewrites the same seed .reg text before each case and starts this class's
 * main in a new JVM with a mode argument. It returns what the child printed, so each expected list
 * follows the println order of the matching branch of main. A case fails if the child runs past 60
 * seconds or exits with a nonzero status.
 */
package pe.gob.cytabex.biometric.biometricDevices.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pe.gob.cytabex.biometric.biometricDevices.model.BeanDevice;

/*
 * WinRegedit y WinRegistry contra el sustituto stubs/bin/reg: cada caso corre en una JVM
 * hija (main de esta clase) con stubs/bin primero en el PATH y SECURITY_REG_FILE
 * apuntando a un .reg temporal.
 */
public class WinRegeditTest {

    private static final int HKLM = WinRegistry.HKEY_LOCAL_MACHINE;
    private static final int HKCU = WinRegistry.HKEY_CURRENT_USER;
    private static final String KEY = "SOFTWARE\\Reniec\\BioDevices";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // nombres sin distinguir mayusculas (tambien la tilde de Versión), subclaves, ausentes como NULL
    @Test
    public void leeValoresYSubclaves() throws Exception {
        // One line per print of the lee branch. Three spellings of the accented name give one
        // value, and BaseDir's doubled backslash in the file reads back as one. A key without
        // subkeys lists as [], while a missing value, a value under the missing subkey 3 and a
        // missing key all print null.
        assertEquals(Arrays.asList(
                "2.0.1", "2.0.1", "2.0.1", "/opt/bio\\dev/",
                "[1, 257]", "[]",
                "null", "null", "null"), run("lee"));
    }

    // lo escrito por reg add queda en el archivo y se vuelve a leer
    @Test
    public void creaClaveYEscribeValor() throws Exception {
        // The lines are null before the key exists, then the value read back through a differently
        // cased key and name, then the new subkey listed under each hive.
        File reg = tmp.newFile("registry.reg");
        assertEquals(Arrays.asList("null", "C:\\dir\\", "[BioDevices]", "[Prueba]"), run("escribe", reg));
        // The file keeps each backslash doubled, as .reg text escapes it, with the section header
        // and the value on consecutive lines.
        assertTrue(new String(Files.readAllBytes(reg.toPath()), StandardCharsets.UTF_8)
                .contains("[HKEY_CURRENT_USER\\SOFTWARE\\Prueba]\n\"Active\"=\"C:\\\\dir\\\\\""));
    }

    // RegeditController.getAllDevices deja fuera el lector cuya biblioteca falta, sin huecos
    @Test
    public void listaSoloLectoresConBiblioteca() throws Exception {
        File reg = tmp.newFile("registry.reg");
        // The child points BaseDir at this folder. Subkeys 1 and 257, whose command is this file,
        // have their library; the command of 513 names a file that is never created.
        assertTrue(new File(reg.getParentFile(), "libbiodevice.so").createNewFile());
        List<String> lines = run("dispositivos", reg);
        // Only the last printed line is checked, with all lines as the failure message, so the
        // reader of 513 must not be listed after that of 257.
        assertEquals(String.join("\n", lines), "lector: SAGEM MSO 300", lines.get(lines.size() - 1));
    }

    /**
     * Ejecutado en la JVM hija: imprime un resultado por linea
     */
    public static void main(String[] args) throws Exception {
        if (args[0].equals("lee")) {
            System.out.println(WinRegedit.readString(HKLM, KEY, "versión"));
            // The same value through the second helper, with the key lowercased, the name
            // uppercased and a different final argument; both must print 2.0.1.
            System.out.println(WinRegistry.readString(HKLM, KEY.toLowerCase(), "VERSIÓN", 256));
            System.out.println(WinRegistry.readString(HKLM, KEY, "Versión", 512));
            System.out.println(WinRegedit.readString(HKLM, KEY, "BaseDir"));
            System.out.println(WinRegedit.readStringSubKeys(HKLM, KEY));
            System.out.println(WinRegedit.readStringSubKeys(HKLM, KEY + "\\257"));
            System.out.println(WinRegedit.readString(HKLM, KEY, "NoExiste"));
            System.out.println(WinRegedit.readString(HKLM, KEY + "\\3", "command"));
            System.out.println(WinRegedit.readStringSubKeys(HKLM, "SOFTWARE\\NoExiste"));
        } else if (args[0].equals("dispositivos")) {
            // The slash is appended because getParent returns the folder without a trailing one.
            String dir = new File(System.getenv("SECURITY_REG_FILE")).getParent() + "/";
            WinRegedit.writeStringValue(HKLM, KEY, "BaseDir", dir);
            WinRegedit.writeStringValue(HKLM, KEY + "\\257", "device", "SAGEM MSO 300");
            WinRegedit.createKey(HKLM, KEY + "\\513");
            WinRegedit.writeStringValue(HKLM, KEY + "\\513", "command", "falta.so");
            WinRegedit.writeStringValue(HKLM, KEY + "\\513", "device", "SUPREMA REALSCAN D");
            for (BeanDevice device : new RegeditController().getAllDevices()) {
                System.out.println("lector: " + device.getDevice());
            }
        } else {
            System.out.println(WinRegedit.readString(HKCU, "SOFTWARE\\Prueba", "Active"));
            WinRegedit.createKey(HKCU, "SOFTWARE\\Prueba");
            WinRegedit.writeStringValue(HKCU, "SOFTWARE\\Prueba", "Active", "C:\\dir\\");
            System.out.println(WinRegedit.readString(HKCU, "software\\prueba", "ACTIVE"));
            System.out.println(WinRegedit.readStringSubKeys(HKLM, "SOFTWARE\\Reniec"));
            System.out.println(WinRegedit.readStringSubKeys(HKCU, "SOFTWARE"));
        }
    }

    private List<String> run(String mode) throws Exception {
        return run(mode, tmp.newFile("registry.reg"));
    }

    private static List<String> run(String mode, File reg) throws Exception {
        Files.write(reg.toPath(), Arrays.asList(
                "Windows Registry Editor Version 5.00", "",
                "[HKEY_LOCAL_MACHINE\\SOFTWARE\\Reniec\\BioDevices]",
                "\"Versión\"=\"2.0.1\"",
                "\"BaseDir\"=\"/opt/bio\\\\dev/\"", "",
                "[HKEY_LOCAL_MACHINE\\SOFTWARE\\Reniec\\BioDevices\\1]",
                "\"command\"=\"libbiodevice.so\"", "",
                "[HKEY_LOCAL_MACHINE\\SOFTWARE\\Reniec\\BioDevices\\257]",
                "\"command\"=\"libbiodevice.so\""), StandardCharsets.UTF_8);
        // Kept in the case's temporary folder beside the registry file, it receives the child's
        // stdout and stderr merged, stack traces included.
        File output = new File(reg.getParentFile(), "salida.txt");
        // la hija usa el mismo juego de caracteres por defecto que esta JVM
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Dfile.encoding=" + System.getProperty("file.encoding"),
                "-cp", System.getProperty("java.class.path"), WinRegeditTest.class.getName(), mode)
                .redirectErrorStream(true).redirectOutput(output);
        // stubs/bin, resolved against the working directory, goes ahead of the inherited PATH, so
        // the reg command the helpers run is found there first.
        builder.environment().put("PATH", new File("stubs/bin").getAbsolutePath() + File.pathSeparator
                + System.getenv("PATH"));
        builder.environment().put("SECURITY_REG_FILE", reg.getPath());
        Process process = builder.start();
        assertTrue("la JVM hija no terminó", process.waitFor(60, TimeUnit.SECONDS));
        // ISO-8859-1 maps every byte to a character, so decoding cannot fail whatever charset the
        // child wrote in; the compared values are plain ASCII.
        List<String> lines = Files.readAllLines(output.toPath(), StandardCharsets.ISO_8859_1);
        // Checked after reading the output so that a nonzero exit shows everything the child
        // printed.
        assertEquals(String.join("\n", lines), 0, process.exitValue());
        return lines;
    }
}
