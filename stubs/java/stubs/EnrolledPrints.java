/*
 * Stand-in for the fingerprint databases behind the Biometrico (SUCAMEC) and
 * BioService (AFIS) services: the prints enrolled by login and by DNI, read
 * from a properties file (default stubs/enrolled.properties) whose entries name
 * WSQ files relative to the working directory (the project root):
 *   login.<login>=<wsq>        the print of a system user
 *   dni.<dni>.right=<wsq>      the citizen's right-hand print (positions 1-5)
 *   dni.<dni>.left=<wsq>       the citizen's left-hand print (positions 6-10)
 * Matching is SourceAFIS's; a score of 40 or more is a match.
 */
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import com.machinezoo.sourceafis.FingerprintImage;
import com.machinezoo.sourceafis.FingerprintMatcher;
import com.machinezoo.sourceafis.FingerprintTemplate;

public class EnrolledPrints {

    public static final double THRESHOLD = 40;
    public static final String RIGHT = "right";
    public static final String LEFT = "left";

    private final Map<String, FingerprintTemplate> logins = new TreeMap<>();
    /** DNI -> mano ("right"/"left") -> plantilla. */
    private final Map<String, Map<String, FingerprintTemplate>> dnis = new TreeMap<>();

    public EnrolledPrints(String file) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(Paths.get(file))) {
            properties.load(in);
        }
        for (String key : properties.stringPropertyNames()) {
            FingerprintTemplate template = template(Files.readAllBytes(Paths.get(properties.getProperty(key).trim())));
            String[] parts = key.split("\\.");
            if (parts.length == 2 && parts[0].equals("login")) {
                logins.put(parts[1], template);
            } else if (parts.length == 3 && parts[0].equals("dni") && (parts[2].equals(RIGHT) || parts[2].equals(LEFT))) {
                dnis.computeIfAbsent(parts[1], k -> new TreeMap<>()).put(parts[2], template);
            } else {
                throw new IOException("Entrada no reconocida en " + file + ": " + key);
            }
        }
    }

    public static FingerprintTemplate template(byte[] wsq) {
        return new FingerprintTemplate(new FingerprintImage(wsq));
    }

    public static boolean matches(FingerprintTemplate probe, FingerprintTemplate enrolled) {
        return enrolled != null && new FingerprintMatcher(probe).match(enrolled) >= THRESHOLD;
    }

    /** La huella del usuario, o null si el usuario no está registrado. */
    public FingerprintTemplate login(String login) {
        return logins.get(login);
    }

    /** Las huellas del DNI por mano, o null si el DNI no está registrado. */
    public Map<String, FingerprintTemplate> dni(String dni) {
        return dnis.get(dni);
    }

    public Map<String, Map<String, FingerprintTemplate>> allDnis() {
        return dnis;
    }
}
