/*
 * Helper for checking applet parameter strings, so bad input never throws from these methods.
 */
package pe.gob.cytabex.biometric.bioapplet.components;

/**
 * Utilidades para validar los parámetros del applet.
 */
public class DataUtils {

    public boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public int parseIntOrDefault(String value, int defaultValue) {
        try {
            // Trimming first lets " 42 " parse as 42, and a null value reaches the
            // NullPointerException catch and returns defaultValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }
}
