package pe.gob.cytabex.biometric.bioapplet.jni;

public enum Device {
    AUTO,
    SAGEM_MSO_300_x32,
    SAGEM_MSO_300_x64,
    SUPREMA_REALSCAN_D_x32,
    SUPREMA_REALSCAN_D_x64,
    CROSS_300_LC2_x32,
    CROSS_300_LC2_x64,
    NBIO_D_PLUS_x32,
    NBIO_D_PLUS_x64,
    NBIO_F_x32,
    NBIO_F_x64,
    FUTRONIC_FS50_x32,
    FUTRONIC_FS50_x64;

    public int id;
}
