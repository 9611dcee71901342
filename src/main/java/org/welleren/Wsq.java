package org.welleren;

/**
 * Una huella comprimida en WSQ (registro tipo 4). El ancho y el alto se leen
 * de la cabecera de trama WSQ (marcador SOF 0xFFA2).
 */
public class Wsq {

    private static final int SOI = 0xFFA0;
    private static final int SOF = 0xFFA2;

    private final byte[] data;
    private final int id;
    private final int fingerPosition;
    private byte impressionType;
    private int width;
    private int height;

    /**
     * The header is parsed at construction, so invalid data throws IllegalArgumentException here.
     * The array is kept as passed, not copied.
     */
    public Wsq(byte[] data, int id, int fingerPosition) {
        this.data = data;
        this.id = id;
        this.fingerPosition = fingerPosition;
        readFrameHeader();
    }

    // Recorre los segmentos desde SOI hasta la cabecera de trama: alto y luego ancho, tras los bytes negro y blanco
    private void readFrameHeader() {
        if (data.length < 2 || readShort(0) != SOI) {
            throw new IllegalArgumentException("Los datos no son WSQ (falta el marcador SOI)");
        }
        int pos = 2;
        // Each segment is a 2-byte marker followed by a length that includes its own 2 bytes, so
        // the next marker is 2 + length ahead. Every step advances at least 2 bytes, so the loop
        // ends even on a zero length.
        while (pos + 4 <= data.length) {
            int marker = readShort(pos);
            if (marker == SOF) {
                // From the marker: 2 marker bytes, 2 length bytes, black, white, height (2) and
                // width (2), so 10 bytes are needed.
                if (pos + 10 > data.length) {
                    break;
                }
                height = readShort(pos + 6);
                width = readShort(pos + 8);
                return;
            }
            pos += 2 + readShort(pos + 2);
        }
        throw new IllegalArgumentException("Los datos WSQ no tienen cabecera de trama (SOF)");
    }

    private int readShort(int pos) {
        return (data[pos] & 0xFF) << 8 | (data[pos + 1] & 0xFF);
    }

    public byte[] getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public int getFingerPosition() {
        return fingerPosition;
    }

    public byte getImpressionType() {
        return impressionType;
    }

    public void setImpressionType(byte impressionType) {
        this.impressionType = impressionType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "dedo=" + fingerPosition + " impresion=" + impressionType + " ancho=" + width
                + " alto=" + height + " bytes=" + data.length;
    }
}
