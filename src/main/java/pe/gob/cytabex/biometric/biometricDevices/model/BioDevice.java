/*
 * Holds the settings of one biometric device: an identifier, a command string, a library file name
 * and its directory, an int active flag and an optional display name. getDllFullPath joins
 * directory and file name into one path.
 */
package pe.gob.cytabex.biometric.biometricDevices.model;

public class BioDevice {
	private String device;
	private String command;
	private String nameDll;
	private String baseDir;
	private int active;
	private String name;

	/**
	 * Leaves name null; use the six-argument constructor to set it.
	 */
	public BioDevice(String device, String command, String nameDll, String baseDir, int active) {
		this.device = device;
		this.command = command;
		this.nameDll = nameDll;
		this.baseDir = baseDir;
		this.active = active;
	}

	public BioDevice(String device, String command, String nameDll, String baseDir, int active, String name) {
		this.device = device;
		this.command = command;
		this.nameDll = nameDll;
		this.baseDir = baseDir;
		this.active = active;
		this.name = name;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public String getBaseDir() {
		return baseDir;
	}

	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getNameDll() {
		return nameDll;
	}

	public void setNameDll(String nameDll) {
		this.nameDll = nameDll;
	}
    public String getName(){
        return name;
    }
    public void setName(String name){
        this.name=name;
    }

	/**
	 * Plain concatenation with no separator: baseDir "lib/" and nameDll "reader.dll" give
	 * "lib/reader.dll", but "lib" gives "libreader.dll"; a null part becomes the text "null".
	 */
	public String getDllFullPath() {
		return baseDir + nameDll;
	}
}
