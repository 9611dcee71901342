/*
 * Lists the device choices with the integer ids that the configuration classes store in deviceId;
 * AUTO, with id 0, is their default.
 */
package pe.gob.cytabex.biometric.bioapplet.jni;

public enum Device {
	AUTO(0),
	SAGEM_MSO_300_x32(257),
	SAGEM_MSO_300_x64(258),
	SUPREMA_REALSCAN_D_x32(513),
	SUPREMA_REALSCAN_D_x64(514),
	CROSS_300_LC2_x32(769),
	CROSS_300_LC2_x64(770),
	NBIO_D_PLUS_x32(1025),
	NBIO_D_PLUS_x64(1026),
	NBIO_F_x32(1027),
	NBIO_F_x64(1028),
	FUTRONIC_FS50_x32(1281),
	FUTRONIC_FS50_x64(1282);
	
	public final int id;
	
	private Device(int id){
		this.id = id;
	}
	
}
