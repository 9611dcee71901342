package org.welleren;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Contenido de un archivo ANSI/NIST: campos del registro tipo 1, campos del
 * registro tipo 2 (por número de campo) y las huellas WSQ (registros tipo 4).
 */
public class DecodedData {

    /** Formatos de imagen que puede pedir quien decodifica. */
    public enum Format {
        PNG, GIF, JPEG
    }

    /**
     * TreeMap keeps field numbers in ascending order, so the key sets iterate from the lowest
     * field; get returns null for a field that is absent.
     */
    private final Map<Integer, String> type1Fields = new TreeMap<>();
    private final Map<Integer, String> type2Fields = new TreeMap<>();
    private List<Wsq> wsqs = new ArrayList<>();

    public void putType1Field(int field, String value) {
        type1Fields.put(field, value);
    }

    public String getType1Field(int field) {
        return type1Fields.get(field);
    }

    public Set<Integer> getType1FieldKeys() {
        return type1Fields.keySet();
    }

    public void putType2Field(int field, String value) {
        type2Fields.put(field, value);
    }

    public String getType2Field(int field) {
        return type2Fields.get(field);
    }

    public Set<Integer> getType2FieldKeys() {
        return type2Fields.keySet();
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this object.
     */
    public List<Wsq> getWsqs() {
        return wsqs;
    }

    public void setWsqs(List<Wsq> wsqs) {
        this.wsqs = wsqs;
    }
}
