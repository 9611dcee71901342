/*
 * Drives BioApplet end to end in a stub applet host. Each test builds a fresh StubRun from host
 * arguments, a list of sample WSQ prints for the simulated device, and a script of clicks and
 * waits. It then checks the output for the expected JavaScript callback or on-screen message. The
 * scenarios are verification, identification, invisible login, an unreachable service, missing
 * prints, a second instance, a missing device library and a signature the service rejects.
 */
package pe.gob.cytabex.biometric.bioapplet;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertThat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;

import org.junit.Test;

import stubs.StubRun;

/*
 * BioApplet en el host de applets con el registro, el dispositivo y los servicios
 * simulados, manejado por los botones de sus asistentes.
 */
public class BioAppletTest {

    static final String SAMPLES = new File("../shared/samples").getAbsolutePath() + "/";
    /**
     * One wizard step: advance, capture, then wait until the capture is reported. Scripts repeat
     * it once per print.
     */
    static final String CAPTURAR = "click Siguiente; click Capturar; wait capturada; ";

    static StubRun bioApplet(String prints, String... args) throws Exception {
        // The program name goes first and the given arguments follow, so bioApplet(p, "a=b") runs
        // with {"BioApplet", "a=b"}.
        String[] all = new String[args.length + 1];
        all[0] = "BioApplet";
        System.arraycopy(args, 0, all, 1, args.length);
        StubRun run = new StubRun(all);
        // Prefixes every print name with the samples path. For example,
        // "finger-1.wsq:finger-2.wsq" becomes SAMPLES + "finger-1.wsq:" + SAMPLES +
        // "finger-2.wsq".
        run.env.put("SECURITY_DEVICE_WSQ", SAMPLES + prints.replace(":", ":" + SAMPLES));
        return run;
    }

    // Usuario y ciudadano registrados, y una huella de otro dedo
    @Test
    public void asistenteSucVerificaYRechaza() throws Exception {
        // Three captures, then two more Siguiente clicks. Only the second print differs between
        // the two runs, and that alone turns the success callback into the mismatch callback.
        String script = CAPTURAR + CAPTURAR + CAPTURAR + "click Siguiente; click Siguiente";
        assertThat(bioApplet("finger-1.wsq:finger-2.wsq:finger-7.wsq").until("js: ", script),
                containsString("js: successBio('1','"));
        assertThat(bioApplet("finger-1.wsq:finger-3.wsq:finger-7.wsq").until("js: ", script),
                containsString("js: failVerificacionBio('No coincide la huella derecha del DNI 12345678')"));
    }

    // El servicio Biometrico no responde: se informa el error y se ofrece reintentar
    @Test
    public void asistenteSucSinServicio() throws Exception {
        StubRun run = bioApplet("finger-1.wsq:finger-2.wsq:finger-7.wsq");
        // JAVA_OPTS points the Biometrico WSDL at a local endpoint, so the service call fails and
        // the wizard offers Reintentar.
        run.env.put("JAVA_OPTS", "-Dbiometrico.wsdl=http://127.0.0.1:9/Biometrico?wsdl");
        String out = run.until("wait Reintentar", CAPTURAR + CAPTURAR + CAPTURAR + "click Siguiente; click Siguiente; wait Reintentar");
        assertThat(out, containsString("driver: ok wait Reintentar"));
        assertThat(out, containsString("no puede ejecutar la petici"));
    }

    // Con los dos dedos del ciudadano amputados la confirmacion no continua
    @Test
    public void asistenteSucSinHuellasDelCiudadano() throws Exception {
        // A single print. After the first capture, the amputated checkbox is ticked on the next
        // two steps, so nothing more is captured and the wizard must stop with the no-capture
        // message.
        String out = bioApplet("finger-1.wsq").until("driver: ok wait No se ha capturado ninguna",
                CAPTURAR + "click Siguiente; click amputadoCheckBox; click Siguiente; click amputadoCheckBox;"
                + " click Siguiente; wait No se ha capturado ninguna");
        assertThat(out, containsString("driver: ok wait No se ha capturado ninguna"));
    }

    // Una segunda instancia en la misma sesion, y una biblioteca del dispositivo que no carga
    @Test
    public void rechazosAlIniciar() throws Exception {
        // The first instance is kept running until it reports ready, so it is active while the
        // second one starts. stop in finally ends it even if an assertion fails, so later runs are
        // not affected.
        StubRun.Running first = bioApplet("finger-1.wsq").start("wait preparado");
        try {
            first.await("driver: ok wait preparado");
            assertThat(bioApplet("finger-1.wsq").until("driver: ok", "wait El componente de captura ya se esta usando"),
                    containsString("driver: ok wait El componente de captura ya se esta usando"));
        } finally {
            first.stop();
        }
        // Renaming the capture device's library in the stub registry to a file that does not exist
        // makes start-up fail. Without a callback the message is shown; with
        // onErrorCallback=miError it goes to that JavaScript function instead.
        String sinBiblioteca = "\"command\"=\"libbiodevice.so\"\n\"name\"=\"Componente de Captura RENIEC x32\"";
        String falta = "\"command\"=\"falta.so\"\n\"name\"=\"Componente de Captura RENIEC x32\"";
        assertThat(bioApplet("finger-1.wsq").replaceInRegistry(sinBiblioteca, falta)
                .until("driver: ok", "wait correctamente instalado"), containsString("driver: ok wait correctamente instalado"));
        assertThat(bioApplet("finger-1.wsq", "onErrorCallback=miError").replaceInRegistry(sinBiblioteca, falta)
                .until("js: ", ""), containsString("js: miError('El software de captura biom"));
    }

    // Identificacion por BioService: encuentra al ciudadano, o responde que no hay coincidencia
    @Test
    public void asistenteDeIdentificacion() throws Exception {
        String script = CAPTURAR + CAPTURAR + "click Siguiente; click Siguiente";
        // modoVerificacion=3 runs the identification wizard with two captures. A match returns the
        // citizen's number and no match returns '0'.
        assertThat(bioApplet("finger-2.wsq:finger-7.wsq", "modoVerificacion=3").until("js: ", script),
                containsString("js: successBio('12345678')"));
        assertThat(bioApplet("finger-3.wsq:finger-6.wsq", "modoVerificacion=3").until("js: ", script),
                containsString("js: successBio('0')"));
    }

    // Inicio de sesion invisible
    @Test
    public void inicioDeSesionInvisible() throws Exception {
        // modoVerificacion=1 needs no clicks: the empty script lets the login run on its own.
        assertThat(bioApplet("finger-2.wsq", "modoVerificacion=1").until("js: ", ""),
                containsString("js: successBio('12345678')"));
        assertThat(bioApplet("finger-3.wsq", "modoVerificacion=1").until("js: ", ""),
                containsString("js: failVerificacionBio('La impresi"));
    }

    // Un certificado cuya clave publica no corresponde a la privada: el servicio rechaza la firma
    @Test
    public void firmaQueNoCorrespondeSeRechaza() throws Exception {
        char[] clave = "sucbio123".toCharArray();
        KeyStore propio = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/stubs/device/cliente.p12")) {
            propio.load(in, clave);
        }
        File otro = File.createTempFile("otro", ".p12");
        // The file is deleted right away, so keytool creates a new store at that path instead of
        // finding an empty file there.
        otro.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "sucbio", "-keyalg", "RSA", "-keysize", "2048", "-storetype", "PKCS12", "-keystore",
                otro.getPath(), "-storepass", "sucbio123", "-dname", "CN=otro").inheritIO().start();
        keytool.waitFor();
        KeyStore ajeno = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(otro)) {
            ajeno.load(in, clave);
        }
        KeyStore mezcla = KeyStore.getInstance("PKCS12");
        mezcla.load(null, clave);
        // Pairs the device's own private key with the other store's certificate, so the public key
        // in the certificate cannot verify signatures made with that private key. The mixed store
        // then overwrites the temporary file.
        mezcla.setKeyEntry("sucbio", (PrivateKey) propio.getKey("sucbio", clave), clave,
                new Certificate[] {ajeno.getCertificate("sucbio")});
        try (FileOutputStream out = new FileOutputStream(otro)) {
            mezcla.store(out, clave);
        }
        // The applet is pointed at the mixed store by a path relative to the stub device
        // directory. The service's rejection shows up as the invalid-signature message together
        // with Reintentar.
        String out = bioApplet("finger-2.wsq:finger-7.wsq", "modoVerificacion=3",
                "certificateFileName=" + relativeToDevice(otro)).until("driver: ok", "wait Reintentar");
        assertThat(out, containsString("driver: ok wait Reintentar"));
        assertThat(out, containsString("La firma del mensaje no es v"));
    }

    static String relativeToDevice(File file) {
        // Path.relativize from the absolute device directory. For example, a file in the system
        // temporary directory comes out as a chain of ../ steps leading to it.
        return new File("target/stubs/device").getAbsoluteFile().toPath().relativize(file.toPath()).toString();
    }
}
