package pe.gob.cytabex.biometric.biometricDevices.system;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/*
 * Lectura y escritura del registro de Windows con el comando reg
 * (vista por omision del registro), ver WinRegistry.
 * 
 * hkey: WinRegistry.HKEY_CURRENT_USER o WinRegistry.HKEY_LOCAL_MACHINE
 */
public class WinRegedit {

	/**
	 * @return el valor de cadena, NULL si no existe la clave o el valor
	 */
	public static String readString(int hkey, String key, String valueName)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		// Passes 0, so reg runs without /reg:64 or /reg:32 and reads its default view.
		return WinRegistry.readString(hkey, key, valueName, 0);
	}

	/**
	 * @return los nombres de las subclaves directas de la clave,
	 * 		NULL si la clave no existe
	 */
	public static List<String> readStringSubKeys(int hkey, String key)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		List<String> lines = WinRegistry.reg("query", WinRegistry.keyPath(hkey, key));
		if (lines == null) {
			return null;
		}
		//reg imprime la clave consultada, sus valores (con sangria) y
		//luego cada subclave con su ruta completa
		List<String> subKeys = new ArrayList<String>();
		boolean header = true;
		for (String line : lines) {
			// Skipping indented lines drops the key's own values, and skipping blank lines drops
			// the separators.
			if (line.isEmpty() || line.startsWith(" ")) {
				continue;
			}
			// The first unindented line is the queried key itself, so it is not counted as a
			// subkey.
			if (header) {
				header = false;
			} else {
				// Keeps only the part after the last backslash, e.g. HKLM\SOFTWARE\A\B gives B.
				subKeys.add(line.substring(line.lastIndexOf('\\') + 1));
			}
		}
		return subKeys;
	}

	public static void createKey(int hkey, String key)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		String path = WinRegistry.keyPath(hkey, key);
		// /f keeps reg from asking for confirmation, so the command never waits on input. A null
		// result means reg exited with an error.
		if (WinRegistry.reg("add", path, "/f") == null) {
			throw new IllegalArgumentException("No se pudo crear la clave " + path);
		}
	}

	public static void writeStringValue(int hkey, String key, String valueName, String value)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		String path = WinRegistry.keyPath(hkey, key);
		// /f overwrites an existing value without asking. The data is always stored as REG_SZ.
		if (WinRegistry.reg("add", path, "/v", valueName, "/t", "REG_SZ", "/d", value, "/f") == null) {
			throw new IllegalArgumentException("No se pudo escribir el valor " + valueName + " en " + path);
		}
	}
}
