package pe.gob.cytabex.biometric.biometricDevices.system;

/*
 * Nota.
 * 
 * devuelve un valor :
 * Windows ... si el sistema operativo es windows
 * Mac ... si el sistema operativo es mac
 * Unix o Linux  ... si el sistema operativo contiene nix, nux o aix
 * Solaris  ... si el sistema es sunos
 * Sistema no Soportando  ... en cualquier otro caso
 */
public class SystemOS {

	/**
	 * Read and lowercased once at class load, so every check below matches lowercase substrings of
	 * the same value.
	 */
	private static String OS = System.getProperty("os.name").toLowerCase();

	private String nameOS = null;
	public static SystemOS systemOS;
	
	private SystemOS() {
		// Checks run in this order and the first match wins, so a name containing several
		// substrings gets the earliest label.
		if (isWindows()) {
			this.nameOS = "Windows";
		} else if (isMac()) {
			this.nameOS = "Mac";
		} else if (isUnix()) {
			this.nameOS = "Unix o Linux";
		} else if (isSolaris()) {
			this.nameOS = "Solaris";
		} else {
			this.nameOS = "Sistema no Soportando";
		}
	}
	
	public static SystemOS getIntance(){
		
		if(systemOS == null){
			systemOS = new SystemOS();
		}
		
		return systemOS;
	}
	
	/**
	 * Ejemplo de uso
	 * @param arg
	 */
	public static void main(String[] arg){
		System.out.println(getIntance().getNameOS());
	}
	
	private static boolean isWindows() {
		return (OS.indexOf("win") >= 0);
	}

	private static boolean isMac() {
		return (OS.indexOf("mac") >= 0);
	}

	/**
	 * Names containing "aix" also count here, so they report "Unix o Linux".
	 */
	private static boolean isUnix() {
		return (OS.indexOf("nix") >= 0 || OS.indexOf("nux") >= 0 
				|| OS.indexOf("aix") >= 0);
	}

	private static boolean isSolaris() {
		return (OS.indexOf("sunos") >= 0);
	}

	public String getNameOS() {
		return nameOS;
	}
	
	/**
	 * Muestra el sistema operativo y
	 * devuelve siempre TRUE
	 */
	public boolean isOSValid(){
		System.out.println("isOSValid : "+SystemOS.OS);
		
		return true;
	}
}
