package pe.gob.cytabex.biometric.bioapplet.controller;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import pe.gob.cytabex.biometric.bioapplet.AsyncBio;
import pe.gob.cytabex.biometric.bioapplet.BioApplet;
import pe.gob.cytabex.biometric.bioapplet.BiometricService;
import pe.gob.cytabex.biometric.bioapplet.Model;
import pe.gob.cytabex.biometric.bioapplet.UpdateStatus;
import pe.gob.cytabex.biometric.bioapplet.domain.CaptureParameters;
import pe.gob.cytabex.biometric.bioapplet.domain.StatusNotification;
import pe.gob.cytabex.biometric.bioapplet.jni.ClientConfiguration;
import pe.gob.cytabex.biometric.bioapplet.utils.ClientUtils;
import pe.gob.cytabex.biometric.bioapplet.view.LoginResponseForm;

/**
 * Controlador del inicio de sesión sin asistente (modos 1 y 4): conecta con el
 * servicio, captura el primer dedo, lo verifica y notifica al sistema llamador.
 */
public class InvisibleLoginController extends BioController implements AsyncBio, UpdateStatus {

    static final Logger logger = Logger.getLogger("global");
    CaptureParameters parameters;
    ClientConfiguration clientConfiguration;
    BioApplet ownerApplet;
    LoginResponseForm loginResponseForm;
    Model model;
    ClientUtils clientUtils = ClientUtils.getInstance();

    /**
     * Constructing this controller adds its response form to the applet's content pane.
     */
    public InvisibleLoginController(CaptureParameters _parameters, ClientConfiguration _clientConfiguration,
            BioApplet _applet, BiometricService biometricService) {
        model = new Model(this, this, biometricService);
        parameters = _parameters;
        clientConfiguration = _clientConfiguration;
        ownerApplet = _applet;
        loginResponseForm = new LoginResponseForm();
        ownerApplet.getContentPane().add(loginResponseForm);
    }

    /**
     * Inicia la conexión con el servicio de verificación.
     */
    @Override
    public void startVerification() {
        // Each step starts the next one from its success callback: server info, then capture, then
        // verification, then the page callback.
        updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, true,
                "Iniciando el proceso de verificación biométrica"));
        model.initServerInfoAsync(parameters);
    }

    /**
     * Conexión establecida: se captura el primer dedo, del dispositivo o de un archivo.
     */
    @Override
    public void successInitServerInfoAsync() {
        // Only fingerprintSource 1 reads the finger from a file. Any other value captures from the
        // device.
        if (parameters.getFingerprintSource() == 1) {
            model.captureFingerAsyncFromFile(Model.PRIMER_DEDO);
        } else {
            model.captureFingerAsync(clientConfiguration, Model.PRIMER_DEDO);
        }
    }

    /**
     * Impresión dactilar capturada: se envía a verificar.
     */
    @Override
    public void successCaptureFingerAsync(byte[] capturedWsq, int numeroDedo) {
        // Only the first finger is sent; the second slot is null.
        model.doVerificationAsync(capturedWsq, null, parameters);
    }

    @Override
    public void successDoVerificationStarted(String codigo) {
        updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, true,
                "Realizando verificación biométrica. El código de la verificación es " + codigo));
    }

    /**
     * Respuesta final de la verificación: "0" indica que la impresión dactilar no coincide.
     */
    @Override
    public void successDoVerificationAsync(String responseRaw) {
        // Any response other than exactly "0" counts as success and is passed to the page as the
        // ticket.
        if ("0".equals(responseRaw)) {
            failOperation("La impresión dactilar no coincide con la registrada", null);
            return;
        }
        updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false,
                "Verificación biométrica finalizada"));
        sucessVerification(responseRaw);
    }

    /**
     * Sin acción para este controlador.
     */
    @Override
    public void successDoVerificaSucamec(List result) {
    }

    @Override
    public void failOperation(String mensaje, String strExcepcion) {
        // The form shows the error before the page's error callback runs.
        updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, mensaje, strExcepcion));
        failedVerification(mensaje);
    }

    @Override
    public void updateStatus(StatusNotification status) {
        loginResponseForm.setStatus(status);
    }

    /**
     * Notifica al sistema llamador la verificación exitosa.
     */
    public void sucessVerification(String coTicket) {
        // Only the argument is escaped. The function name is used exactly as given in the
        // onCompleteCallback parameter.
        String argument = escapeJavascript(coTicket);
        logger.log(Level.INFO, parameters.getOnCompleteCallback() + "('" + argument + "')", ownerApplet);
        clientUtils.evalJavascript(parameters.getOnCompleteCallback() + "('" + argument + "')", ownerApplet);
    }

    /**
     * Notifica al sistema llamador el error de la verificación.
     */
    public void failedVerification(String mensaje) {
        String argument = escapeJavascript(mensaje);
        logger.log(Level.INFO, parameters.getOnErrorCallback() + "('" + argument + "')", ownerApplet);
        clientUtils.evalJavascript(parameters.getOnErrorCallback() + "('" + argument + "')", ownerApplet);
    }

    /**
     * Escapa el valor para usarlo dentro de un literal javascript entre comillas simples.
     */
    private static String escapeJavascript(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so those added for quotes and line breaks are not doubled:
        // it's becomes it\'s, and a\b becomes a\\b. A null value returns null, which appears as
        // 'null' in the call.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
    }
}
