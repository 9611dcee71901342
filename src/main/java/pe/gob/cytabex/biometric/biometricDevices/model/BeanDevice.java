/*
 * Mutable holder for one device entry. It is filled in one of two shapes: a registry id with
 * device and command, or a base directory with device and DLL name. idRadio is set only through
 * its setter.
 */
package pe.gob.cytabex.biometric.biometricDevices.model;

public class BeanDevice {

	private int idRadio;
	private int idRegistry;
	private String device;
	private String command;
	private String nameDll;
	private  String  baseDir;
	
	/**
	 * 
	 * @param idRegistry
	 * @param device
	 * @param command
	 */
	public BeanDevice(int idRegistry, String device, String command) {
		super();
		// The other fields are not set here: nameDll and baseDir stay null and idRadio stays 0.
		this.idRegistry = idRegistry;
		this.device = device;
		this.command = command;
	}
	
	/**
	 * 
	 * @param baseDir
	 * @param device
	 * @param nameDll
	 */
	public BeanDevice(String baseDir, String device, String nameDll) {
		super();
		// idRegistry and idRadio stay 0 and command stays null, so callers must read the getters
		// that match the constructor they used.
		this.baseDir = baseDir;
		this.device = device;
		this.nameDll = nameDll;
	}
	
	public BeanDevice() {
	}


	/**
	 * @return the idRadio
	 */
	public int getIdRadio() {
		return idRadio;
	}

	/**
	 * @param idRadio
	 *            the idRadio to set
	 */
	public void setIdRadio(int idRadio) {
		this.idRadio = idRadio;
	}

	public int getIdRegistry() {
		return idRegistry;
	}

	public void setIdRegistry(int idRegistry) {
		this.idRegistry = idRegistry;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getBaseDir() {
		return baseDir;
	}

	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}

	public String getNameDll() {
		return nameDll;
	}

	public void setNameDll(String nameDll) {
		this.nameDll = nameDll;
	}

}
