/*
 * Stand-in for SUCAMEC's Biometrico SOAP service (service
 * {http://biometrico.sucamec.gob.pe/}Biometrico, port BiometricoPort), the one
 * that Model.doVerificationSuc calls in the verification wizard (mode 2).
 * biometrico(login, wsqLogin, wsqRight, wsqLeft, nuDni) matches the user's print
 * against the one enrolled for the login and the citizen's two prints against
 * those enrolled for the DNI (EnrolledPrints). A null or empty print (amputated
 * finger) is left out. Answer: [code, message, idLog], read by
 * VerificationResponse.setValues and SUCWizardController.successDoVerificaSucamec:
 *   "1"  every print given matches;
 *   "0"  a print does not match, no print was given, or the login or the DNI is
 *        not registered; the message says which.
 * idLog is a new number on each call.
 */
package stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

import javax.jws.WebService;

import com.machinezoo.sourceafis.FingerprintTemplate;

import pe.gob.cytabex.biometric.ws.logic.endpoint.Biometrico;

@WebService(endpointInterface = "pe.gob.cytabex.biometric.ws.logic.endpoint.Biometrico",
        targetNamespace = "http://biometrico.sucamec.gob.pe/", serviceName = "Biometrico", portName = "BiometricoPort")
public class BiometricoStub implements Biometrico {

    static final Logger logger = Logger.getLogger(BiometricoStub.class.getName());

    private final EnrolledPrints enrolled;
    private final AtomicLong idLog = new AtomicLong();

    public BiometricoStub(EnrolledPrints enrolled) {
        this.enrolled = enrolled;
    }

    @Override
    public List<String> biometrico(String login, byte[] wsqLogin, byte[] wsqRight, byte[] wsqLeft, String nuDni) {
        String id = String.valueOf(idLog.incrementAndGet());
        String message = verify(login, wsqLogin, wsqRight, wsqLeft, nuDni);
        String code = message == null ? "1" : "0";
        if (message == null) {
            message = "Verificación biométrica conforme: las huellas coinciden";
        }
        logger.info("Biometrico login=" + login + " dni=" + nuDni + " -> " + code + " " + message + " idLog=" + id);
        return Arrays.asList(code, message, id);
    }

    /** Devuelve null si todas las huellas recibidas coinciden, o el motivo del rechazo. */
    private String verify(String login, byte[] wsqLogin, byte[] wsqRight, byte[] wsqLeft, String nuDni) {
        FingerprintTemplate loginPrint = enrolled.login(login);
        if (loginPrint == null) {
            return "El usuario " + login + " no está registrado";
        }
        Map<String, FingerprintTemplate> dniPrints = enrolled.dni(nuDni);
        if (dniPrints == null) {
            return "El DNI " + nuDni + " no está registrado";
        }
        if (isEmpty(wsqLogin) && isEmpty(wsqRight) && isEmpty(wsqLeft)) {
            return "No se recibió ninguna huella para verificar";
        }
        List<String> failed = new ArrayList<>();
        if (!isEmpty(wsqLogin) && !EnrolledPrints.matches(EnrolledPrints.template(wsqLogin), loginPrint)) {
            failed.add("la huella del usuario " + login);
        }
        if (!isEmpty(wsqRight) && !EnrolledPrints.matches(EnrolledPrints.template(wsqRight), dniPrints.get(EnrolledPrints.RIGHT))) {
            failed.add("la huella derecha del DNI " + nuDni);
        }
        if (!isEmpty(wsqLeft) && !EnrolledPrints.matches(EnrolledPrints.template(wsqLeft), dniPrints.get(EnrolledPrints.LEFT))) {
            failed.add("la huella izquierda del DNI " + nuDni);
        }
        return failed.isEmpty() ? null : "No coincide " + String.join(", ni ", failed);
    }

    private static boolean isEmpty(byte[] wsq) {
        return wsq == null || wsq.length == 0;
    }
}
