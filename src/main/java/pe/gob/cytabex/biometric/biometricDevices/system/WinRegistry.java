package pe.gob.cytabex.biometric.biometricDevices.system;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/*
 * Lectura del registro de Windows con el comando reg de Windows,
 * eligiendo la vista de 64 bits (256, /reg:64) o la de 32 bits (512, /reg:32).
 * 
 * La salida de reg se lee con el juego de caracteres por defecto de la JVM.
 * Los metodos declaran las excepciones que manejan sus llamadores:
 * InvocationTargetException envuelve la falla al ejecutar reg.
 */
public class WinRegistry {

	/**
	 * These values only act as tags. keyPath maps them to the HKLM or HKCU prefix and rejects any
	 * other int.
	 */
	public static final int HKEY_CURRENT_USER = -2147483647;
	public static final int HKEY_LOCAL_MACHINE = -2147483646;

	static final int KEY_WOW64_64KEY = 256;
	static final int KEY_WOW64_32KEY = 512;

	private static final Logger logger = Logger.getLogger(WinRegistry.class.getName());

	/**
	 * Lee un valor de cadena del registro
	 * 
	 * @param hkey HKEY_CURRENT_USER o HKEY_LOCAL_MACHINE
	 * @param key ruta de la clave, sin la raiz
	 * @param value nombre del valor
	 * @param wow64 256 vista de 64 bits, 512 vista de 32 bits, 0 la vista por omision
	 * @return el valor, NULL si no existe la clave o el valor
	 */
	public static String readString(int hkey, String key, String value, int wow64)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		// Copied into an ArrayList because the Arrays.asList view is fixed-size, and add on it
		// would throw UnsupportedOperationException.
		List<String> args = new ArrayList<String>(Arrays.asList("query", keyPath(hkey, key), "/v", value));
		// Any wow64 other than 256 or 512 adds no switch and reads the default view.
		if (wow64 == KEY_WOW64_64KEY) {
			args.add("/reg:64");
		} else if (wow64 == KEY_WOW64_32KEY) {
			args.add("/reg:32");
		}
		List<String> lines = reg(args.toArray(new String[0]));
		if (lines == null) {
			return null;
		}
		//con /v reg muestra solo el valor pedido: "    NOMBRE    TIPO    DATO"
		for (String line : lines) {
			if (line.startsWith("    ")) {
				// The limit of 3 keeps data that itself contains four spaces in one piece, e.g. "
				// Ruta    REG_SZ    a    b" gives the data "a    b". Fewer than three parts yields
				// an empty string.
				String[] parts = line.substring(4).split("    ", 3);
				return parts.length == 3 ? parts[2] : "";
			}
		}
		return null;
	}

	/**
	 * Ruta completa de la clave para reg, por ejemplo HKLM\SOFTWARE\Reniec
	 */
	static String keyPath(int hkey, String key) {
		if (hkey == HKEY_LOCAL_MACHINE) {
			return "HKLM\\" + key;
		} else if (hkey == HKEY_CURRENT_USER) {
			return "HKCU\\" + key;
		}
		throw new IllegalArgumentException("hkey=" + hkey);
	}

	/**
	 * Ejecuta reg con los argumentos dados
	 * 
	 * @return las lineas que imprime, NULL si reg termina con error
	 * 		(clave o valor inexistente, acceso denegado)
	 */
	static List<String> reg(String... args) throws InvocationTargetException {
		List<String> command = new ArrayList<String>();
		command.add("reg");
		command.addAll(Arrays.asList(args));
		try {
			// Merging stderr puts reg's error text into the logged lines and leaves only one pipe
			// to drain.
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			List<String> lines = new ArrayList<String>();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			try {
				String line;
				// All output is read before waitFor, so reg cannot stall on a full pipe while this
				// thread waits for it to exit.
				while ((line = reader.readLine()) != null) {
					lines.add(line);
				}
			} finally {
				reader.close();
			}
			if (process.waitFor() != 0) {
				logger.log(Level.FINE, "{0}: {1}", new Object[]{command, lines});
				return null;
			}
			return lines;
		} catch (IOException ex) {
			throw new InvocationTargetException(ex, "No se pudo ejecutar " + command);
		} catch (InterruptedException ex) {
			// Restores the interrupt flag, which is cleared when InterruptedException is thrown,
			// before wrapping the exception.
			Thread.currentThread().interrupt();
			throw new InvocationTargetException(ex, "Interrumpido " + command);
		}
	}
}
