/*
 * Decodes one NIST file with GIF requested as the image format, prints every Type-2 field, saves
 * each WSQ image to its own file named by its id, then encodes the decoded data into a new file.
 */
package org.welleren;

import java.io.FileOutputStream;
import java.io.IOException;

public class AppTest {

    public static void main(String[] args) throws IOException {
    
        NistDecoder decoder = new NistDecoder();
        DecodedData data = decoder.decode("C:\\Users\\user\\Desktop\\12345678.nis", DecodedData.Format.GIF);
        
        for ( Integer i : data.getType2FieldKeys() )
            System.out.println("key " + i + ": " + data.getType2Field(i));
        
        for ( Wsq w : data.getWsqs()) {
           System.out.println("wsq " + w.getId() + ": " + w.toString());
           
           FileOutputStream fos = new FileOutputStream("C:\\Users\\user\\Desktop\\12345678.huellaid" + w.getId() + ".wsq");
           fos.write(w.getData());
           fos.close();
        }
        
        NistEncoder encoder = new NistEncoder();
        FileOutputStream fos = new FileOutputStream("C:\\Users\\user\\Desktop\\12345678mod.nist");
        
        // encode closes the stream itself when it finishes, so fos is not closed here.
        encoder.encode(data, fos);
        
    }

}
