/*
 * Writes a DecodedData as an ANSI/NIST transaction: a Type-1 header record, a Type-2 record of
 * tagged ASCII fields, then one binary Type-4 record per WSQ image. encode assembles everything in
 * memory and writes it to the stream in one call. getLRL computes the length field of each ASCII
 * record. getPrefilledData supplies a DecodedData with preset header values and up to two
 * fingerprints, ready for encode.
 */
package org.welleren;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NistEncoder {
    
        /**
         * The length counts its own digits, so it is found in two steps: content plus prefix plus
         * 2, then those digits added, and one more if that carries into an extra digit. Example:
         * 88 + 5 + 2 = 95, plus 2 digits = 97, returned as is; 91 + 5 + 2 = 98, plus 2 = 100,
         * which has 3 digits, so 101.
         */
        public byte[] getLRL(byte[] content, String prefix) {
        
        int rec1LengthWithoutOwnLength = content.length + prefix.getBytes().length + 2; // ':' y separador de grupo
        String rec1LengthWithoutOwnLengthAscii = String.valueOf(rec1LengthWithoutOwnLength);
        
        int rec1Length = rec1LengthWithoutOwnLength  + rec1LengthWithoutOwnLengthAscii.length();
        String rec1LengthAscii = String.valueOf(rec1Length);
        if (rec1LengthAscii.length() > rec1LengthWithoutOwnLengthAscii.length()){
        
            rec1LengthAscii = String.valueOf(rec1Length + 1);
        

        }
        return rec1LengthAscii.getBytes();
    
    
    }
    
    /**
     * Fields 5 and 19 get today's date as yyyyMMdd and field 9 the given transaction number;
     * Type-1 field 10 is not set. Each non-null image becomes a Wsq with record id 1 or 2 and
     * impression type 0, and a null image is left out, so zero, one or two images result.
     */
    public DecodedData getPrefilledData(String transactionNumber, byte[] firstWsq, byte[] secondWsq, int firstFinger, int secondFinger) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        DecodedData nistContent = new DecodedData();

        nistContent.putType1Field(4, "MAP");
        nistContent.putType1Field(5, dateFormat.format(new Date()));
        nistContent.putType1Field(6, "8");
        nistContent.putType1Field(7, "AFIS");
        nistContent.putType1Field(8, "RENIEC");
        nistContent.putType1Field(9, transactionNumber);
        nistContent.putType1Field(11, "19.68");
        nistContent.putType1Field(12, "19.68");

        nistContent.putType2Field(3, "0300");
        nistContent.putType2Field(19, dateFormat.format(new Date()));
        nistContent.putType2Field(38, "PE");

        List<Wsq> wsqs = new ArrayList();
        if (firstWsq != null) {
            Wsq firstWsqRecord = new Wsq(firstWsq, 1, firstFinger);
            firstWsqRecord.setImpressionType((byte) 0);
            wsqs.add(firstWsqRecord);
        }
        if (secondWsq != null) {
            Wsq secondWsqRecord = new Wsq(secondWsq, 2, secondFinger);
            secondWsqRecord.setImpressionType((byte) 0);
            wsqs.add(secondWsqRecord);
        }

        nistContent.setWsqs(wsqs);

        return nistContent;

    }
    
    /**
     * Fields are written in tag order by scanning numbers 1 to 998, so the map's own order does
     * not matter and higher tags are dropped. Each field is preceded by byte 29, and each ASCII
     * record ends with byte 28. An IOException is logged and rethrown as a RuntimeException.
     */
    public void encode(DecodedData decoded, OutputStream os){
    
        try (os) {
            int count = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            boolean processed;
            int fieldsPresent =  decoded.getType1FieldKeys().size();
            ByteArrayOutputStream rec1 = new ByteArrayOutputStream();
            for (int i = 1; i < 999 ; i++){
                processed = false;
                switch (i) {
                
                    // Tag 1 is skipped here because its length value is written ahead of the other
                    // fields once they are all known.
                    case 1 : 
                        count++;
                        processed = true;
                        break;
                        
                    case 2: 
                        count++;
                        rec1.write(29);
                        rec1.write(new String("1.02:" + "0300").getBytes());
                        processed = true;
                        break;
               
                    // The content field lists records as type and id joined by byte 31 and
                    // separated by byte 30: type 1 with the record count (1 plus the images), type
                    // 2 with id 00, then type 4 with ids 01, 02 and so on by position.
                    case 3: 
                        count++;
                        rec1.write(29);
                        rec1.write("1.03:".getBytes());
                        rec1.write(49);
                        rec1.write(31);
                        int nofRecords = 1;
                        if ( decoded.getWsqs() != null ) nofRecords += decoded.getWsqs().size();
                        rec1.write(String.valueOf(nofRecords).getBytes());
                        rec1.write(30);
                        rec1.write(50);
                        rec1.write(31);
                        rec1.write("00".getBytes());
                        for ( int w = 0; w < decoded.getWsqs().size() ; w++){
                        
                            rec1.write(30);
                            rec1.write(52);
                            rec1.write(31);
                            rec1.write(NistHelper.fillZeros((w+1), 2).getBytes());
                        
                        
                        }
                        processed = true;
                        break;
                        
                
                }
                
           
            
                // Other Type-1 tags come from the data, written as 1. plus a two-digit tag and the
                // value; tags 1 to 3 never come from the map.
                if ( processed == false && decoded.getType1Field(i) != null ) {
                    
                    rec1.write(29);
                    count++;
                    rec1.write(49);
                    rec1.write(NistHelper.TAG_SEP_DOT[0]);
                    rec1.write(NistHelper.fillZeros(i, 2).getBytes());
                    rec1.write(NistHelper.TAG_SEP_COLN[0]);
                    rec1.write(decoded.getType1Field(i).getBytes());
                
                }
            
            }                 
            byte[] rec1Type = rec1.toByteArray();
            baos.write(new String("1.001").getBytes());
            baos.write(NistHelper.TAG_SEP_COLN[0]);
            // The length is computed from the finished field bytes, so every field must be in rec1
            // before this call.
            baos.write(getLRL(rec1Type,"1.001"));
            baos.write(rec1.toByteArray());
            rec1.close();
            count = 0;
            fieldsPresent =  decoded.getType2FieldKeys().size();
            baos.write(28);
            ByteArrayOutputStream rec2 = new ByteArrayOutputStream();
            for (int i = 1; i < 999 ; i++){
                
                processed = false;
                
                if ( i == 1 ) {
                            
                    count++;
                    processed = true;
                
                }
                
                if ( i == 2 ) {
                            
                    count++;
                    rec2.write(29);
                    // Type-2 field 2 is always written as 0, whatever the data holds; other Type-2
                    // tags use three digits.
                    rec2.write(new String("2.02:" + "0").getBytes());
                    processed = true;
                
                }
            
                if ( processed == false && decoded.getType2Field(i) != null ) {
                    
                    count++;
                    rec2.write(29);
                    rec2.write(50);
                    rec2.write(NistHelper.TAG_SEP_DOT[0]);
                    rec2.write(NistHelper.fillZeros(i, 3).getBytes());
                    rec2.write(NistHelper.TAG_SEP_COLN[0]);
                    rec2.write(decoded.getType2Field(i).getBytes());
                
                }
            
            } 
            byte[] rec2Type = rec2.toByteArray();
            baos.write(new String("2.001").getBytes());
            baos.write(NistHelper.TAG_SEP_COLN[0]);
            baos.write(getLRL(rec2Type,"2.001"));
            baos.write(rec2.toByteArray());
            rec2.close();
            
            //sep group
            baos.write(28);
            for (Wsq wsq: decoded.getWsqs()) {
                
                // Each image header has 18 bytes: 4 length bytes, id, impression type, finger
                // position, five 255 filler slots, scale, 2 width bytes, 2 height bytes and the
                // compression byte, so the length is the data plus 18.
                baos.write(NistHelper.fromIntToArrayByte(wsq.getData().length + 18));
                baos.write(wsq.getId());
                baos.write(wsq.getImpressionType());
                baos.write((byte) wsq.getFingerPosition());
                baos.write((byte) 255);
                baos.write((byte) 255);
                baos.write((byte) 255);
                baos.write((byte) 255);
                baos.write((byte) 255);
                baos.write((byte)0); //pixel scale    1 byte 
                // Only bytes 2 and 3 of the four-byte form are kept, so width and height must fit
                // in two bytes.
                byte[] tmp = NistHelper.fromIntToArrayByte(wsq.getWidth());
                baos.write(tmp[2]);
                baos.write(tmp[3]);
                tmp=NistHelper.fromIntToArrayByte(wsq.getHeight());
                baos.write(tmp[2]);
                baos.write(tmp[3]);
                baos.write((byte)1); //codec wsq
                baos.write(wsq.getData());
            }
            
            
            baos.close();
            byte[] result = baos.toByteArray();
            os.write(result, 0, result.length);
            os.flush();
            os.close();
            
        } catch (IOException ex) {
            Logger.getLogger(NistEncoder.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException("No se pudo escribir el registro NIST", ex);
        }
   
    
    }
}
