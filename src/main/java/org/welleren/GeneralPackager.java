/*
 * Packs a list of byte arrays into one array and splits it back again. The layout is a 4-byte
 * count, then one 4-byte length per array in list order, then the arrays' bytes back to back, and
 * unpackageByteArrays reads exactly that layout.
 */
package org.welleren;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GeneralPackager {

    /**
     * Two arrays of 3 and 5 bytes give 4 + 4 + 4 + 3 + 5 = 20 bytes, and an empty list gives just
     * the count; on IOException the error is logged and null is returned.
     */
    public byte[] packageByteArrays(List<byte[]> source) {

        try {

            int nOfPacks = source.size();
            //1. agregar la cantidad total
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(NistHelper.fromIntToArrayByte(nOfPacks));
            //4bytes : cuantos paquetes son
            //4bytes : peso paquete 1
            //4bytes : peso paquete 2
            //. hasta peso paquete n-1

            for (byte[] b : source) {
                baos.write(NistHelper.fromIntToArrayByte(b.length));
            }

            for (byte[] b : source) {
                baos.write(b);
            }

            return baos.toByteArray();

        } catch (IOException ex) {
            Logger.getLogger(GeneralPackager.class.getName()).log(Level.SEVERE, null, ex);

        }

        return null;

    }

    public List<byte[]> unpackageByteArrays(byte[] source) {

        int offset = 0;
        long nOfPacks = NistHelper.fromByteArrayToInt(source, offset);
        List<Long> sizes = new ArrayList();
        List<byte[]> content = new ArrayList();

        offset += 4;
        for (int i = 0; i < nOfPacks; i++) {

            sizes.add(Long.valueOf(NistHelper.fromByteArrayToInt(source, offset)));
            offset += 4;

        }

        // Bodies start right after the length table, at 4 + 4 × count, and a source shorter than
        // its header claims makes System.arraycopy throw.
        for (Long size : sizes) {

            byte[] tmp = new byte[size.intValue()];

            System.arraycopy(source, offset, tmp, 0, size.intValue());

            content.add(tmp);
            offset += size.intValue();

        }

        return content;

    }
}
