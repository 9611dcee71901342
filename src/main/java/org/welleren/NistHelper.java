package org.welleren;

/**
 * Constantes y conversiones comunes de los registros ANSI/NIST.
 */
public class NistHelper {

    /** Separador entre tipo de registro y número de campo ("1.002"). */
    public static final char[] TAG_SEP_DOT = {'.'};
    /** Separador entre etiqueta y valor ("1.002:0300"). */
    public static final char[] TAG_SEP_COLN = {':'};

    /** Entero en 4 bytes, el más significativo primero. */
    public static byte[] fromIntToArrayByte(int value) {
        // Big-endian byte order: 20018 gives {0x00, 0x00, 0x4E, 0x32}.
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** Lee un entero de 4 bytes (el más significativo primero) desde offset. */
    public static int fromByteArrayToInt(byte[] source, int offset) {
        // Masking with 0xFF prevents sign extension of bytes at or above 0x80. Needs four bytes
        // from offset.
        return (source[offset] & 0xFF) << 24 | (source[offset + 1] & 0xFF) << 16
                | (source[offset + 2] & 0xFF) << 8 | (source[offset + 3] & 0xFF);
    }

    /** Número con ceros a la izquierda hasta length dígitos. */
    public static String fillZeros(int value, int length) {
        // Pads but never truncates: (7, 2) gives "07", and (123, 2) stays "123".
        StringBuilder sb = new StringBuilder(String.valueOf(value));
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
