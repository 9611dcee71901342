/*
 * Runs AppTest as a separate JVM on a sample transaction and checks its results against an
 * independent jnbis decode of the same file. Every user-defined type-2 field must appear in the
 * child's output. Each type-4 print must be written to its own WSQ file, byte for byte. The
 * re-encoded file must decode to the same type-2 fields and prints. The child uses the test's
 * classpath and a temporary working directory, where the test places the input and looks for the
 * output.
 */
package org.welleren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jnbis.api.Jnbis;
import org.jnbis.api.model.Nist;
import org.jnbis.api.model.record.HighResolutionGrayscaleFingerprint;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppTestRunTest {

    private static final String DESKTOP = "C:\\Users\\user\\Desktop\\";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // AppTest en su propia carpeta de trabajo con sample.an2 como 12345678.nis
    @Test
    public void appTestDecodesWritesAndReencodes() throws Exception {
        File dir = tmp.getRoot();
        Files.copy(Paths.get("../shared/samples/sample.an2"), new File(dir, DESKTOP + "12345678.nis").toPath());
        File output = new File(dir, "salida.txt");
        // stderr is merged into the output file, so a failing exit-code assertion can print
        // everything the child wrote.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "org.welleren.AppTest")
                .directory(dir).redirectErrorStream(true).redirectOutput(output).start();
        // waitFor with a timeout returns false, instead of blocking, if the child is still running
        // after two minutes.
        assertTrue("AppTest no terminó", process.waitFor(120, TimeUnit.SECONDS));
        List<String> lines = Files.readAllLines(output.toPath());
        assertEquals(String.join("\n", lines), 0, process.exitValue());

        byte[] sample = Files.readAllBytes(Paths.get("../shared/samples/sample.an2"));
        Nist expected = Jnbis.nist().decode(sample);
        Map<Integer, String> fields = expected.getUserDefinedTexts().get(0).getUserDefinedFields();
        for (Map.Entry<Integer, String> field : fields.entrySet()) {
            assertTrue(lines.contains("key " + field.getKey() + ": " + field.getValue()));
        }
        List<HighResolutionGrayscaleFingerprint> records = expected.getHiResGrayscaleFingerprints();
        assertEquals(14, records.size());
        // el IDC de cada registro tipo 4 es su quinto byte (jnbis lo reemplaza por la posición del dedo)
        int pos = Integer.parseInt(expected.getTransactionInfo().getLogicalRecordLength()) + Integer.parseInt(fields.get(1));
        for (HighResolutionGrayscaleFingerprint record : records) {
            int id = sample[pos + 4];
            // Each record's own length moves pos to the next type-4 record, so jnbis' list must
            // follow the file order.
            pos += Integer.parseInt(record.getLogicalRecordLength());
            assertTrue(lines.stream().anyMatch(l -> l.startsWith("wsq " + id + ": ")));
            // The expected WSQ file name carries the IDC read from the raw bytes. That is why the
            // test reads the IDC itself instead of taking jnbis' value.
            byte[] written = Files.readAllBytes(new File(dir, DESKTOP + "12345678.huellaid" + id + ".wsq").toPath());
            assertArrayEquals(record.getImageData(), written);
        }

        // el archivo vuelto a codificar se lee igual (2.001 y 2.002, longitud e IDC, los reescribe el codificador)
        DecodedData original = new NistDecoder().decode(new File(dir, DESKTOP + "12345678.nis").getPath(), DecodedData.Format.GIF);
        DecodedData again = new NistDecoder().decode(new File(dir, DESKTOP + "12345678mod.nist").getPath(), DecodedData.Format.GIF);
        // The key sets are compared first, so a field dropped or added by re-encoding fails before
        // the value loop runs.
        assertEquals(original.getType2FieldKeys(), again.getType2FieldKeys());
        for (int field : original.getType2FieldKeys()) {
            if (field > 2) {
                assertEquals(original.getType2Field(field), again.getType2Field(field));
            }
        }
        NistCodecTest.assertSameWsqs(original.getWsqs(), again.getWsqs());
    }
}
