/*
 * Round-trips ANSI/NIST transactions through the program's NistEncoder and NistDecoder and
 * cross-checks the encoded bytes with jnbis. It also checks that WSQ prints decode to images of
 * the size they declare. The png helper chains WsqDecoder, ImageUtils and ImageIO, so each size
 * check compares against a really decoded image. assertSameWsqs is shared with AppTestRunTest for
 * comparing decoded print lists.
 */
package org.welleren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.imageio.ImageIO;

import org.jnbis.api.Jnbis;
import org.jnbis.api.model.record.HighResolutionGrayscaleFingerprint;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NistCodecTest {

    private static final String SAMPLES = "../shared/samples/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static byte[] sample(String name) throws IOException {
        return Files.readAllBytes(Paths.get(SAMPLES + name));
    }

    // lo que escribe NistEncoder lo lee NistDecoder: campos tipo 2, huellas y longitudes (LRL) correctas
    @Test
    public void encodedRecordReadsBack() throws Exception {
        byte[] first = sample("finger-1.wsq");
        byte[] second = sample("finger-6.wsq");
        NistEncoder encoder = new NistEncoder();
        // The prefilled data is built from two sample prints and the arguments 1 and 6. It serves
        // both as the encoder input and as the expected values for the decoded result.
        DecodedData original = encoder.getPrefilledData("T123", first, second, 1, 6);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        encoder.encode(original, out);
        byte[] nist = out.toByteArray();
        File file = tmp.newFile("record.nist");
        Files.write(file.toPath(), nist);

        DecodedData decoded = new NistDecoder().decode(file.getPath(), DecodedData.Format.PNG);

        assertEquals("T123", decoded.getType1Field(9));
        for (int field : new int[]{3, 19, 38}) {
            assertEquals(original.getType2Field(field), decoded.getType2Field(field));
        }
        // Byte 28 is the ASCII file separator that ends each tagged record. So endType1 is the
        // type-1 length and endType2 - endType1 is the type-2 length. For example, separators at
        // 199 and 456 require 1.001 = 200 and 2.001 = 257.
        int endType1 = indexOf(nist, 28, 0) + 1;
        int endType2 = indexOf(nist, 28, endType1) + 1;
        assertEquals(String.valueOf(endType1), decoded.getType1Field(1));
        assertEquals(String.valueOf(endType2 - endType1), decoded.getType2Field(1));
        assertSameWsqs(original.getWsqs(), decoded.getWsqs());

        // ancho y alto del registro tipo 4 según jnbis, contra la imagen descomprimida
        for (HighResolutionGrayscaleFingerprint record : Jnbis.nist().decode(nist).getHiResGrayscaleFingerprints()) {
            BufferedImage image = png(record.getImageData());
            assertEquals(String.valueOf(image.getWidth()), record.getHorizontalLineLength());
            assertEquals(String.valueOf(image.getHeight()), record.getVerticalLineLength());
        }
    }

    // un archivo que no es NIST termina en error, no en un resultado vacío
    @Test
    public void nonNistFileFails() throws Exception {
        File text = tmp.newFile("texto.txt");
        Files.write(text.toPath(), "no es un archivo NIST\n".getBytes());
        // Both a bare WSQ sample and a plain text file must be rejected. fail throws
        // AssertionError, which the IOException catch does not swallow, so a decode that returns
        // normally fails the test.
        for (String path : new String[]{SAMPLES + "sample.wsq", text.getPath()}) {
            try {
                new NistDecoder().decode(path, DecodedData.Format.PNG);
                fail("se esperaba error al leer " + path);
            } catch (IOException expected) {
            }
        }
    }

    // la huella WSQ se muestra como PNG del ancho y alto de su cabecera
    @Test
    public void wsqDecodesToPngOfHeaderSize() throws Exception {
        for (String name : new String[]{"finger-2.wsq", "sample.wsq"}) {
            // Width and height come from what Wsq reads out of the data, and the decoded image
            // must agree for both samples.
            Wsq wsq = new Wsq(sample(name), 1, 2);
            BufferedImage image = png(wsq.getData());
            assertEquals(wsq.getWidth(), image.getWidth());
            assertEquals(wsq.getHeight(), image.getHeight());
        }
    }

    /**
     * Order-sensitive: the lists must have equal size, and at each index the id, finger position,
     * impression type and bytes must match.
     */
    static void assertSameWsqs(List<Wsq> expected, List<Wsq> actual) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            Wsq e = expected.get(i);
            Wsq a = actual.get(i);
            assertEquals(e.getId(), a.getId());
            assertEquals(e.getFingerPosition(), a.getFingerPosition());
            assertEquals(e.getImpressionType(), a.getImpressionType());
            assertArrayEquals(e.getData(), a.getData());
        }
    }

    private static BufferedImage png(byte[] wsq) throws IOException {
        byte[] png = new ImageUtils().bitmap2png(new WsqDecoder().decode(wsq));
        return ImageIO.read(new ByteArrayInputStream(png));
    }

    /**
     * Linear scan starting at from. It returns -1 when the value is absent, which would make the
     * caller's end offset 0.
     */
    private static int indexOf(byte[] data, int value, int from) {
        for (int i = from; i < data.length; i++) {
            if (data[i] == value) {
                return i;
            }
        }
        return -1;
    }
}
