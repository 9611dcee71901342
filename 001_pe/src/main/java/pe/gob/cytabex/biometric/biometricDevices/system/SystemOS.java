package pe.gob.cytabex.biometric.biometricDevices.system;

public class SystemOS
{

	private static String OS = System.getProperty("os.name").toLowerCase();
	private String nameOS = null;	
	public static SystemOS systemOS;
	
	private SystemOS(){
		if (isWindows())
			nameOS = "Windows";
		else if (isMac())
			nameOS = "Mac";
		else if (isUnix())
			nameOS = "Unix o Linux";
		else if (isSolaris())
			nameOS = "Solaris";
		else
			nameOS = "Sistema no Soportando";
	}

	public static SystemOS getIntance(){
		if(systemOS == null)
			systemOS = new SystemOS();
		return systemOS;
	}	
	
	public static void main(String[] arg) {
		System.out.println(SystemOS.getIntance().getNameOS());
	}

	private static boolean isWindows() {

		if (OS.indexOf("win") >= 0)
			return true;
		return false;
	}

	private static boolean isMac() {

		if (OS.indexOf("mac") >= 0)
			return true;

		return false;

	}

	private static boolean isUnix() {

		if ((OS.indexOf("nix") < 0) && (OS.indexOf("nux") < 0) && (OS.indexOf("aix") <= 0))
			return false;
		return true;
	}

	private static boolean isSolaris() {

		if (OS.indexOf("sunos") >= 0)
			return true;

		return false;

	}

	public String getNameOS() {

		return nameOS;

	}
	
	public boolean isOSValid(){
		System.out.println("isOSValid : " + OS);
		if(OS.toLowerCase().contains("windows 7")
			|| OS.toLowerCase().contains("windows vista")
				|| OS.toLowerCase().contains("windows 8"))
			return true;
		else
			return false;
	}

}
