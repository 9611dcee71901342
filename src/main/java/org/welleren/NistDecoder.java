package org.welleren;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jnbis.api.Jnbis;
import org.jnbis.api.model.Nist;
import org.jnbis.api.model.record.HighResolutionGrayscaleFingerprint;
import org.jnbis.api.model.record.TransactionInformation;
import org.jnbis.api.model.record.UserDefinedDescriptiveText;

/**
 * Lee un archivo ANSI/NIST con jnbis: campos del tipo 1 y del tipo 2 y las
 * huellas WSQ de los registros tipo 4.
 */
public class NistDecoder {

    /**
     * Compression algorithm value of a type 4 record for WSQ; records with any other value are
     * skipped.
     */
    private static final String WSQ_COMPRESSION = "1";

    /**
     * Decodifica el archivo. Las huellas se conservan en WSQ (se escriben y se
     * vuelven a codificar tal cual); format no cambia lo que se lee.
     */
    public DecodedData decode(String path, DecodedData.Format format) throws IOException {
        byte[] content = Files.readAllBytes(Paths.get(path));
        Nist nist;
        try {
            // jnbis reports malformed input with unchecked exceptions; they are rethrown as
            // IOException carrying the path, so callers handle one failure type.
            nist = Jnbis.nist().decode(content);
        } catch (RuntimeException ex) {
            throw new IOException("El archivo no es un registro NIST válido: " + path, ex);
        }

        DecodedData decoded = new DecodedData();
        TransactionInformation t1 = nist.getTransactionInfo();
        // putType1 drops null values, so fields missing from the file stay absent instead of being
        // stored as null.
        putType1(decoded, 1, t1.getLogicalRecordLength());
        putType1(decoded, 2, t1.getVersion());
        putType1(decoded, 3, t1.getFileContent());
        putType1(decoded, 4, t1.getTypeOfTransaction());
        putType1(decoded, 5, t1.getDate());
        putType1(decoded, 6, t1.getPriority());
        putType1(decoded, 7, t1.getDestinationAgencyId());
        putType1(decoded, 8, t1.getOriginatingAgencyId());
        putType1(decoded, 9, t1.getControlNumber());
        putType1(decoded, 10, t1.getControlReferenceNumber());
        putType1(decoded, 11, t1.getNativeScanningResolution());
        putType1(decoded, 12, t1.getNominalTransmittingResolution());
        putType1(decoded, 13, t1.getDomainName());
        putType1(decoded, 14, t1.getGreenwichMeanTime());
        putType1(decoded, 15, t1.getDirectoryOfCharsets());

        List<UserDefinedDescriptiveText> texts = nist.getUserDefinedTexts();
        // Only the first type 2 record is copied; any later type 2 records are ignored.
        if (!texts.isEmpty()) {
            for (Map.Entry<Integer, String> field : texts.get(0).getUserDefinedFields().entrySet()) {
                decoded.putType2Field(field.getKey(), field.getValue());
            }
        }

        // jnbis 2.1.2 deja como IDC del registro tipo 4 la posición del dedo: el IDC se toma del campo 1.003 (CNT),
        // que lista los registros en el orden del archivo
        List<Integer> ids = new ArrayList<>();
        // 1.003 splits into entries on RS (0x1E) and each entry into type and IDC on US (0x1F).
        // For example, "1␟3␞2␟00␞4␟01␞4␟02" gives ids [1, 2].
        for (String entry : t1.getFileContent().split("\u001E")) {
            String[] typeAndIdc = entry.split("\u001F");
            if (Integer.parseInt(typeAndIdc[0]) == 4) {
                ids.add(Integer.parseInt(typeAndIdc[1]));
            }
        }

        List<Wsq> wsqs = new ArrayList<>();
        List<HighResolutionGrayscaleFingerprint> records = nist.getHiResGrayscaleFingerprints();
        // The index i is shared with ids, so the type 4 records must come in the same number and
        // order as the type 4 entries of 1.003.
        for (int i = 0; i < records.size(); i++) {
            HighResolutionGrayscaleFingerprint record = records.get(i);
            if (WSQ_COMPRESSION.equals(record.getCompressionAlgorithm())) {
                // Finger position and impression type must be numeric text, the latter within byte
                // range; otherwise NumberFormatException escapes from decode.
                Wsq wsq = new Wsq(record.getImageData(), ids.get(i), Integer.parseInt(record.getFingerPosition()));
                wsq.setImpressionType(Byte.parseByte(record.getImpressionType()));
                wsqs.add(wsq);
            }
        }
        decoded.setWsqs(wsqs);
        return decoded;
    }

    private void putType1(DecodedData decoded, int field, String value) {
        if (value != null) {
            decoded.putType1Field(field, value);
        }
    }
}
