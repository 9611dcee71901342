/*
 * Runs a five-step fingerprint verification wizard: an information panel, one capture panel per
 * finger, a confirmation panel and a waiting panel. The constructor builds the panels, fills their
 * texts from the resource bundle and the capture parameters, and wires the cancel, next, previous,
 * capture, amputated-checkbox and recapture listeners. Every move between panels goes through
 * setCurrentStep, which sets the navigation buttons and keeps currentStep equal to the shown
 * panel, while the model runs server setup, capture and verification asynchronously and answers
 * through the callback methods below. The two captured WSQ byte arrays are shared by listeners and
 * callbacks, and each outcome ends in a JavaScript callback evaluated on the owning applet.
 * startVerification must run first, because Next stays disabled until server setup succeeds.
 */
package pe.gob.cytabex.biometric.bioapplet.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import pe.gob.cytabex.biometric.bioapplet.AsyncBio;
import pe.gob.cytabex.biometric.bioapplet.BioApplet;
import pe.gob.cytabex.biometric.bioapplet.BiometricService;
import pe.gob.cytabex.biometric.bioapplet.Model;
import pe.gob.cytabex.biometric.bioapplet.UpdateStatus;
import pe.gob.cytabex.biometric.bioapplet.domain.CaptureParameters;
import pe.gob.cytabex.biometric.bioapplet.domain.StatusNotification;
import pe.gob.cytabex.biometric.bioapplet.jni.ClientConfiguration;
import pe.gob.cytabex.biometric.bioapplet.utils.ClientUtils;
import pe.gob.cytabex.biometric.bioapplet.view.CaptureWizardForm;
import pe.gob.cytabex.biometric.bioapplet.view.ConfirmCaptureForm;
import pe.gob.cytabex.biometric.bioapplet.view.FingerprintCaptureForm;
import pe.gob.cytabex.biometric.bioapplet.view.InformationForm;
import pe.gob.cytabex.biometric.bioapplet.view.WaitResponseForm;
import pe.gob.cytabex.biometric.biometricDevices.model.BioDevice;
import pe.gob.cytabex.biometric.biometricDevices.system.RegeditController;

/**
 * Controlador del componente cliente biometrico, controla el flujo de la aplicación
 */
public class OOWizardController extends BioController implements AsyncBio, UpdateStatus {

    /**
     * Shared by every instance; it only records the JavaScript expressions handed to the page.
     */
    static final Logger logger = Logger.getLogger("global");

    /**
     * Outer wizard frame that owns the navigation buttons, side item list, status area and the
     * panel currently shown.
     */
    CaptureWizardForm captureWizardForm;
    /**
     * Supplies the DNI, the two finger codes, display flags and the names of the JavaScript
     * callbacks for complete, error and cancel.
     */
    CaptureParameters parameters;
    /**
     * Passed to each capture request; its capture label is rewritten with the finger name just
     * before each capture starts.
     */
    ClientConfiguration clientConfiguration;
    /**
     * Parent for the cancel dialog, target of the final notification form and the context handed
     * to evalJavascript.
     */
    BioApplet ownerApplet;
    ResourceBundle resources;
    InformationForm informationForm;
    FingerprintCaptureForm userFingerCaptureForm;
    /**
     * First finger panel; its amputated checkbox also decides whether the first WSQ is sent or
     * replaced by null.
     */
    FingerprintCaptureForm firstFingerCaptureForm;
    /**
     * Second finger panel, mirroring the first with the second finger's code, text and WSQ.
     */
    FingerprintCaptureForm secondFingerCaptureForm;
    /**
     * Shows both captures and offers a recapture button for each finger without leaving the
     * confirmation step.
     */
    ConfirmCaptureForm confirmCaptureForm;
    /**
     * Last step; shows a loading indicator while the model verifies, then the alert label with the
     * returned code or message.
     */
    WaitResponseForm waitResponseProcessForm;
    /**
     * Compared by reference (==) against the panel fields in every listener and callback to tell
     * which step is active; it stays null until the first setCurrentStep call.
     */
    JPanel currentStep = null;
    /**
     * Null until the first finger is captured; a later capture overwrites it, and a null value
     * reaching verification means nothing is sent for that finger.
     */
    byte[] firstFingerCapturedWsq = null;
    /**
     * Same rule as the first WSQ, filled by captures tagged Model.SEGUNDO_DEDO.
     */
    byte[] secondFingerCapturedWsq = null;
    /**
     * Built in the constructor with this controller as both callback targets, so its asynchronous
     * results come back to the methods below.
     */
    Model model;
    /**
     * Display name from model.getNombreDedo, reused in the information text, capture labels and
     * recapture button captions.
     */
    String firstFingerText;
    String secondFingerText;
    /**
     * Singleton used only to evaluate the JavaScript callback expressions on the applet.
     */
    ClientUtils clientUtils = ClientUtils.getInstance();

    /**
     * Nothing is shown yet when the constructor returns; the listeners it registers only act once
     * startVerification has placed the wizard on the information step.
     */
    public OOWizardController(CaptureWizardForm _captureWizardFrm, CaptureParameters _parameters, ClientConfiguration _clientConfiguration,
                              BioApplet _applet, BiometricService biometricService, ResourceBundle _resources) {

        // Se inicializa el modelo, enviados como parametros
         this.model = new Model(this, this, biometricService);

        // Se asignan los parametros
        this.captureWizardForm = _captureWizardFrm;
        // Fields are assigned after the model is built but before any panel work, since the panel
        // setup below reads parameters and resources.
        this.parameters = _parameters;
        this.clientConfiguration = _clientConfiguration;
        this.ownerApplet = _applet;
        this.resources = _resources;

        // Se crean los paneles
        this.informationForm = new InformationForm();
        this.userFingerCaptureForm = new FingerprintCaptureForm();
        this.firstFingerCaptureForm = new FingerprintCaptureForm();
        this.secondFingerCaptureForm = new FingerprintCaptureForm();
        this.confirmCaptureForm = new ConfirmCaptureForm();
        // The waiting panel's message is fixed once here from the bundle; later state changes only
        // toggle its loading panel and alert label.
        this.waitResponseProcessForm = new WaitResponseForm(this.resources
                .getString("autenticacion.waitResponseForm.message"));

        // Parametros para mostrar/ocultar imagenes capturadas
        this.firstFingerCaptureForm.setIsShowCaptured(this.parameters.isShowCapturedImages());
        // The same show-captured flag goes to both finger panels and the confirmation panel so all
        // three agree on whether captured images are displayed.
        this.secondFingerCaptureForm.setIsShowCaptured(this.parameters.isShowCapturedImages());
        this.confirmCaptureForm.setIsShowCaptured(this.parameters.isShowCapturedImages());

        // parametros para seleccionar dedo
        this.confirmCaptureForm.setFingers(this.parameters.getFirstFinger(), this.parameters.getSecondFinger());

        // Inicializar la informacion del dispositivo biometrico a usar
        BioDevice bioDevice = new RegeditController().getDefaultDevice();
        // Nombre del componente a usar
        String deviceCapture = bioDevice.getName();
        // The device-name text is only set when the registry's default device has a name;
        // otherwise the information panel keeps its default text.
        if (deviceCapture != null) {
            // Se actualiza el texto indicando el nombre del dispositivo de captura
            this.informationForm.setComponenteCapturaText(String.format(
                    this.resources.getString("autenticacion.informationForm.componenteCapturaText"), deviceCapture));
        }

        // Determinar nombre de los dedos
        this.firstFingerText = this.model.getNombreDedo(this.parameters.getFirstFinger());
        // Both names are taken before the texts below are built, because those texts depend on
        // whether the first name is empty.
        this.secondFingerText = this.model.getNombreDedo(this.parameters.getSecondFinger());

        // Two variants of the finger list are built: one joined with an HTML break for the
        // information panel and one joined with a comma for the one-line label.
        String fingersText;
        String fingersTextComma;
        // An empty first name means only the second finger is listed; e.g. names "A" and "B" give
        // "A<br />B" and "A, B", while "" and "B" give "B" in both.
        if (this.firstFingerText.isEmpty()) {
            fingersText = this.secondFingerText;
            fingersTextComma = this.secondFingerText;
        } else {
            fingersText = this.firstFingerText + "<br />" + this.secondFingerText;
            fingersTextComma = this.firstFingerText + ", " + this.secondFingerText;
        }
        // The format string receives the DNI and the comma list; the label stays hidden until the
        // first capture step makes it visible.
        this.captureWizardForm.setInformationLabelText(String.format(
                this.resources.getString("autenticacion.captureWizardForm.informationLabelText"), this.parameters
                        .getDni(), fingersTextComma));
        this.captureWizardForm.setInformationLabelVisible(false);
        // Five item captions whose positions 0 to 4 match the indices passed to setWizardSelected
        // for information, first finger, second finger, confirmation and waiting.
        this.captureWizardForm
                .setWizardItems(new String[] {
                        this.resources.getString("autenticacion.captureWizardForm.wizardItems.text1"),
                        this.resources.getString("autenticacion.captureWizardForm.wizardItems.text2"),
                        this.resources.getString("autenticacion.captureWizardForm.wizardItems.text3"),
                        this.resources.getString("autenticacion.captureWizardForm.wizardItems.text4"),
                        this.resources.getString("autenticacion.captureWizardForm.wizardItems.text5")});
        // Cancel can be hidden from the start by the parameters, and it is hidden again once
        // verification finishes.
        this.captureWizardForm.setCancelVisible(this.parameters.isShowCancelButton());
        this.firstFingerCaptureForm.setIndicadorDedoCaption(this.parameters.getFirstFinger());
        this.secondFingerCaptureForm.setIndicadorDedoCaption(this.parameters.getSecondFinger());
        // The HTML-joined finger list is upper-cased before being formatted into the information
        // panel.
        this.informationForm.setHuellasText(String.format(
                this.resources.getString("autenticacion.informationForm.huellasText"), fingersText.toUpperCase()));
        this.informationForm.setDniText(this.parameters.getDni());
        // Icons are loaded in the same order as the five wizard items and applied only after all
        // five have been read.
        BufferedImage[] icons = new BufferedImage[5];
        try {
            // Each icon path comes from the bundle and is resolved against this class's classpath
            // location.
            icons[0] = ImageIO.read(getClass().getResource(
                    this.resources.getString("autenticacion.captureWizardForm.wizardItems.icon1")));
            icons[1] = ImageIO.read(getClass().getResource(
                    this.resources.getString("autenticacion.captureWizardForm.wizardItems.icon2")));
            icons[2] = ImageIO.read(getClass().getResource(
                    this.resources.getString("autenticacion.captureWizardForm.wizardItems.icon3")));
            icons[3] = ImageIO.read(getClass().getResource(
                    this.resources.getString("autenticacion.captureWizardForm.wizardItems.icon4")));
            icons[4] = ImageIO.read(getClass().getResource(
                    this.resources.getString("autenticacion.captureWizardForm.wizardItems.icon5")));
            this.captureWizardForm.setWizardIcons(icons);
        } catch (IOException e1) {
        }

        // Configuracion de eventos
        this.captureWizardForm.setCancelAction(new ActionListener() {

            // Nothing changes unless the user answers Yes in the confirmation dialog.
            public void actionPerformed(ActionEvent e) {
                // The dialog is parented to the applet and uses bundle texts for its message and
                // title.
                int result = JOptionPane.showConfirmDialog(OOWizardController.this.ownerApplet, OOWizardController.this.resources
                        .getString("autenticacion.captureWizardForm.cancelAction.confirmDialog.message"),
                        OOWizardController.this.resources.getString("autenticacion.captureWizardForm.cancelAction.confirmDialog.title"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // On Yes, any running model operation is cancelled first, then the user is told,
                // and the page's cancel callback is called last.
                if (result == JOptionPane.YES_OPTION) {
                    OOWizardController.this.model.cancelAsyncOperation();
                    // A warning is set only on the information and waiting steps; capture and
                    // confirmation steps set no step-specific notification.
                    if (OOWizardController.this.currentStep == OOWizardController.this.informationForm) {
                        OOWizardController.this.updateStatus(new StatusNotification(
                                StatusNotification.StatusType.WARNING, false, OOWizardController.this.resources
                                        .getString("autenticacion.captureWizardForm.cancelAction.notification.informationForm")));
                    } else if (OOWizardController.this.currentStep == OOWizardController.this.firstFingerCaptureForm
                            || OOWizardController.this.currentStep == OOWizardController.this.secondFingerCaptureForm
                            || OOWizardController.this.currentStep == OOWizardController.this.confirmCaptureForm) {
                        // En los pasos de captura no se muestra notificacion
                    } else if (OOWizardController.this.currentStep == OOWizardController.this.waitResponseProcessForm) {
                        // During the waiting step the warning uses its own bundle message,
                        // distinct from the information-step one.
                        OOWizardController.this.updateStatus(new StatusNotification(
                                StatusNotification.StatusType.WARNING, false, OOWizardController.this.resources
                                        .getString("autenticacion.captureWizardForm.cancelAction.notification.waitResponseProcessForm")));
                    }
                    // Every confirmed cancel shows the applet's notification form with the
                    // cancelled-process message, whatever the step.
                    OOWizardController.this.ownerApplet.showNotificationErrorForm(
                            OOWizardController.this.resources.getString("autenticacion.captureWizardForm.procesoCanceladoMessage"), null);
                    // The page's cancel callback always runs after the notification form, with no
                    // arguments.
                    OOWizardController.this.doCancelCallback();
                }
            }
        });
        // Next advances one step from the current panel; from confirmation and from the waiting
        // step it starts or resumes verification instead of only moving.
        this.captureWizardForm.setNextAction(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // From the information step Next is enabled only by successInitServerInfoAsync, by
                // the fallback branch of setCurrentStep, or by failOperation's retry.
                if (OOWizardController.this.currentStep == OOWizardController.this.informationForm) {
                    // Pasa a la vista de captura del primer dedo
                    System.out.println("Siguiente: Iniciar capturas");
                    // setCurrentStep decides whether Next is enabled on the first capture panel
                    // from the stored WSQ, validity and checkbox.
                    OOWizardController.this.setCurrentStep(OOWizardController.this.firstFingerCaptureForm);

                } else if (OOWizardController.this.currentStep == OOWizardController.this.firstFingerCaptureForm) {
                    // Moving forward keeps the first WSQ; returning with Previous shows it again
                    // through setCurrentStep.
                    System.out.println("Siguiente: Se capturó dedo derecho");
                    // Pasa a la vista de captura del segundo dedo
                    OOWizardController.this.setCurrentStep(OOWizardController.this.secondFingerCaptureForm);
                } else if (OOWizardController.this.currentStep == OOWizardController.this.secondFingerCaptureForm) {
                    // The confirmation step re-evaluates both fingers, so its Next state reflects
                    // the captures made so far.
                    System.out.println("Siguiente: Se capturó dedo izquierdo");
                    // Pasa a la vista de confirmacion de capturas
                    OOWizardController.this.setCurrentStep(OOWizardController.this.confirmCaptureForm);
                } else if (OOWizardController.this.currentStep == OOWizardController.this.confirmCaptureForm) {
                    // Inicia la autenticacion biometrica
                    System.out.println("Siguiente: iniciando verificación");
                    // Se muestra la pantalla de espera de respuesta
                    OOWizardController.this.setCurrentStep(OOWizardController.this.waitResponseProcessForm);
                    // The notice with flag true is set after the switch to the waiting panel,
                    // whose own setCurrentStep branch disables both navigation buttons.
                    OOWizardController.this.updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, true,
                            OOWizardController.this.resources
                                    .getString("autenticacion.captureWizardForm.ejecutandoProcesoMessage")));
                    // The notification area is hidden while the loading indicator is shown; the
                    // success and failure callbacks reverse both.
                    OOWizardController.this.captureWizardForm.setNotificationPanelVisible(false);
                    // The loading panel stays visible until successDoVerificationAsync,
                    // successDoVerificaSucamec or failOperation hides it.
                    OOWizardController.this.waitResponseProcessForm.setLoadingPanelVisible(true);
                    // Inicia el proceso de autenticacion
                    OOWizardController.this.model.doVerificationAsync(
                            OOWizardController.this.firstFingerCaptureForm.isAmputadoChecked() ? null
                                    : OOWizardController.this.firstFingerCapturedWsq,
                            OOWizardController.this.secondFingerCaptureForm.isAmputadoChecked() ? null
                                    : OOWizardController.this.secondFingerCapturedWsq, OOWizardController.this.parameters);
                } else if (OOWizardController.this.currentStep == OOWizardController.this.waitResponseProcessForm) {
                    // Reached only by a retry after failOperation on the waiting step; if the
                    // model says verification already started, it only waits for the response
                    // again instead of resubmitting the fingers.
                    if (OOWizardController.this.model.isVerificationStarted()) {
                        // Re-entering the same step re-runs its setCurrentStep branch, disabling
                        // both buttons during the wait.
                        OOWizardController.this.setCurrentStep(OOWizardController.this.waitResponseProcessForm);
                        OOWizardController.this.captureWizardForm.setNotificationPanelVisible(false);
                        OOWizardController.this.waitResponseProcessForm.setLoadingPanelVisible(true);
                        OOWizardController.this.updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE,
                                true, OOWizardController.this.resources
                                        .getString("autenticacion.captureWizardForm.ejecutandoProcesoMessage")));
                        // waitResponseAsync takes only the parameters; no fingerprint data is
                        // resent on this path.
                        OOWizardController.this.model.waitResponseAsync(OOWizardController.this.parameters);
                    } else {
                        // Se muestra la pantalla de espera de respuesta
                        OOWizardController.this.setCurrentStep(OOWizardController.this.waitResponseProcessForm);
                        // Deshabilita el panel de notificacion
                        OOWizardController.this.captureWizardForm.setNotificationPanelVisible(false);
                        // If verification never started, the retry repeats the full submission
                        // with the same amputated-to-null rule as the confirmation step.
                        OOWizardController.this.waitResponseProcessForm.setLoadingPanelVisible(true);
                        // Same notice and panel switching as the first submission, so both retry
                        // paths look alike to the user.
                        OOWizardController.this.updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE,
                                true, OOWizardController.this.resources
                                        .getString("autenticacion.captureWizardForm.ejecutandoProcesoMessage")));
                        // Inicia el proceso de autenticacion
                        OOWizardController.this.model.doVerificationAsync(
                                OOWizardController.this.firstFingerCaptureForm.isAmputadoChecked() ? null
                                        : OOWizardController.this.firstFingerCapturedWsq,
                                OOWizardController.this.secondFingerCaptureForm.isAmputadoChecked() ? null
                                        : OOWizardController.this.secondFingerCapturedWsq, OOWizardController.this.parameters);
                    }
                }
            }
        });

        // Previous only goes back between capture and confirmation steps; on the first capture
        // step and on the information and waiting steps it does nothing.
        this.captureWizardForm.setPreviousAction(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (OOWizardController.this.currentStep == OOWizardController.this.secondFingerCaptureForm) {
                    // Going back to the first finger lets setCurrentStep reshow its stored image
                    // and set Next from it.
                    OOWizardController.this.setCurrentStep(OOWizardController.this.firstFingerCaptureForm);
                } else if (OOWizardController.this.currentStep == OOWizardController.this.confirmCaptureForm) {
                    // From confirmation, Previous returns to the second finger panel rather than
                    // the first.
                    OOWizardController.this.setCurrentStep(OOWizardController.this.secondFingerCaptureForm);
                }
            }
        });
        // Runs when the second finger's amputated box changes and re-derives that panel's controls
        // from validity, the checkbox and the stored WSQ.
        this.secondFingerCaptureForm.setAmputadoCheckedAction(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // A finger code the model rejects is treated like an amputated finger: capture is
                // blocked and Next is allowed, whatever the checkbox says.
                if (!OOWizardController.this.model
                        .isValidFinger(OOWizardController.this.parameters.getSecondFinger())) {
                    // Capture is disabled and the image marked invalid so no new capture can start
                    // for a finger that will not be sent.
                    OOWizardController.this.secondFingerCaptureForm.setCaptureButtonEnabled(false);
                    OOWizardController.this.captureWizardForm.setNextEnabled(true);
                    OOWizardController.this.secondFingerCaptureForm.setValidImage(false);
                    OOWizardController.this
                            .updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false,
                                    OOWizardController.this.resources
                                            .getString("autenticacion.captureWizardForm.amputadoMessage")));
                } else if (OOWizardController.this.secondFingerCaptureForm.isAmputadoChecked()) {
                    // With the box ticked the stored WSQ is kept but the submit step replaces it
                    // with null.
                    OOWizardController.this.captureWizardForm.setNextEnabled(true);
                    OOWizardController.this.secondFingerCaptureForm.setCaptureButtonEnabled(false);
                    OOWizardController.this.secondFingerCaptureForm.setValidImage(false);
                    OOWizardController.this
                            .updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false,
                                    OOWizardController.this.resources
                                            .getString("autenticacion.captureWizardForm.amputadoMessage")));
                } else {
                    // Unticking restores capture; Next then depends only on whether a WSQ was
                    // already captured.
                    OOWizardController.this.secondFingerCaptureForm.setValidImage(true);
                    OOWizardController.this.secondFingerCaptureForm.setCaptureButtonEnabled(true);
                    // No stored capture means the user must capture before continuing, so Next is
                    // disabled and the capture prompt shown.
                    if (OOWizardController.this.secondFingerCapturedWsq == null) {
                        OOWizardController.this.captureWizardForm.setNextEnabled(false);
                        OOWizardController.this
                                .updateStatus(new StatusNotification(
                                        StatusNotification.StatusType.NOTICE,
                                        false,
                                        OOWizardController.this.resources
                                                .getString("autenticacion.captureWizardForm.capturarImpresionDactilarMessage")));
                    } else {
                        // A stored capture allows continuing, and the message offers recapture
                        // instead.
                        OOWizardController.this.captureWizardForm.setNextEnabled(true);
                        OOWizardController.this
                                .updateStatus(new StatusNotification(
                                        StatusNotification.StatusType.NOTICE,
                                        false,
                                        OOWizardController.this.resources
                                                .getString("autenticacion.captureWizardForm.recapturarImpresionDactilarMessage")));
                    }
                }
            }
        });
        // Starts a capture of the second finger; the result arrives in successCaptureFingerAsync
        // or failOperation, which re-enable the controls.
        this.secondFingerCaptureForm.setCaptureButtonAction(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Capture, checkbox, Next and Previous are all disabled first so the user cannot
                // navigate or start another capture while the device works.
                OOWizardController.this.secondFingerCaptureForm.setCaptureButtonEnabled(false);
                OOWizardController.this.secondFingerCaptureForm.setAmputadoCheckEnabled(false);
                OOWizardController.this.captureWizardForm.setNextEnabled(false);
                OOWizardController.this.captureWizardForm.setPreviousEnabled(false);
                // The capture label must be set before captureFingerAsync, since the same
                // configuration object is passed to the capture.
                OOWizardController.this.clientConfiguration
                        .setLabelCaptureInit(String.format(OOWizardController.this.resources
                                .getString("autenticacion.captureWizardForm.capturarImpresionDactilarComponenteMessage"), OOWizardController.this.secondFingerText));
                // Model.SEGUNDO_DEDO tags the request so the success callback stores the bytes in
                // the second WSQ field.
                OOWizardController.this.model.captureFingerAsync(OOWizardController.this.clientConfiguration,
                        Model.SEGUNDO_DEDO);
            }
        });
        // Same three-way rule as the second finger's checkbox listener, applied to the first
        // finger's code, panel and WSQ.
        this.firstFingerCaptureForm.setAmputadoCheckedAction(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // An invalid first finger code enables Next even with nothing captured, letting
                // the flow skip this finger.
                if (!OOWizardController.this.model.isValidFinger(OOWizardController.this.parameters.getFirstFinger())) {
                    OOWizardController.this.firstFingerCaptureForm.setCaptureButtonEnabled(false);
                    OOWizardController.this.captureWizardForm.setNextEnabled(true);
                    OOWizardController.this.firstFingerCaptureForm.setValidImage(false);
                    OOWizardController.this
                            .updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false,
                                    OOWizardController.this.resources
                                            .getString("autenticacion.captureWizardForm.amputadoMessage")));
                } else if (OOWizardController.this.firstFingerCaptureForm.isAmputadoChecked()) {
                    // Ticking the box disables capture but leaves any earlier capture stored until
                    // submission replaces it with null.
                    OOWizardController.this.firstFingerCaptureForm.setCaptureButtonEnabled(false);
                    OOWizardController.this.captureWizardForm.setNextEnabled(true);
                    OOWizardController.this.firstFingerCaptureForm.setValidImage(false);
                    OOWizardController.this
                            .updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false,
                                    OOWizardController.this.resources
                                            .getString("autenticacion.captureWizardForm.amputadoMessage")));
                } else {
                    // Unticking marks the image valid again and re-enables capture.
                    OOWizardController.this.firstFingerCaptureForm.setValidImage(true);
                    OOWizardController.this.firstFingerCaptureForm.setCaptureButtonEnabled(true);
                    // Without a stored first capture the user cannot continue from this step.
                    if (OOWizardController.this.firstFingerCapturedWsq == null) {
                        OOWizardController.this.captureWizardForm.setNextEnabled(false);
                        OOWizardController.this
                                .updateStatus(new StatusNotification(
                                        StatusNotification.StatusType.NOTICE,
                                        false,
                                        OOWizardController.this.resources
                                                .getString("autenticacion.captureWizardForm.capturarImpresionDactilarMessage")));
                    } else {
                        // With a stored capture Next stays enabled and the message switches to the
                        // recapture wording.
                        OOWizardController.this.captureWizardForm.setNextEnabled(true);
                        OOWizardController.this
                                .updateStatus(new StatusNotification(
                                        StatusNotification.StatusType.NOTICE,
                                        false,
                                        OOWizardController.this.resources
                                                .getString("autenticacion.captureWizardForm.recapturarImpresionDactilarMessage")));
                    }
                }
            }
        });
        // First-finger counterpart of the capture action; the result is routed back by the
        // Model.PRIMER_DEDO tag.
        this.firstFingerCaptureForm.setCaptureButtonAction(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Disabling every control here pairs with the re-enabling in
                // successCaptureFingerAsync and failOperation.
                OOWizardController.this.firstFingerCaptureForm.setCaptureButtonEnabled(false);
                OOWizardController.this.firstFingerCaptureForm.setAmputadoCheckEnabled(false);
                OOWizardController.this.captureWizardForm.setNextEnabled(false);
                OOWizardController.this.captureWizardForm.setPreviousEnabled(false);
                // The label is formatted with the first finger's name before the capture starts.
                OOWizardController.this.clientConfiguration
                        .setLabelCaptureInit(String.format(OOWizardController.this.resources
                                .getString("autenticacion.captureWizardForm.capturarImpresionDactilarComponenteMessage"), OOWizardController.this.firstFingerText));
                // Captures for the first finger; the bytes land in firstFingerCapturedWsq once
                // successful.
                OOWizardController.this.model.captureFingerAsync(OOWizardController.this.clientConfiguration,
                        Model.PRIMER_DEDO);
            }
        });
        // Recapture from the confirmation step; currentStep stays the confirmation panel, so
        // successCaptureFingerAsync takes its recapture branch.
        this.confirmCaptureForm.setRecapturaSecondFingerButtonAction(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Both recapture buttons and the navigation buttons are disabled so only one
                // capture runs at a time.
                OOWizardController.this.confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(false);
                OOWizardController.this.confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(false);
                OOWizardController.this.captureWizardForm.setNextEnabled(false);
                OOWizardController.this.captureWizardForm.setPreviousEnabled(false);
                OOWizardController.this.clientConfiguration
                        .setLabelCaptureInit(String.format(OOWizardController.this.resources
                                .getString("autenticacion.captureWizardForm.capturarImpresionDactilarComponenteMessage"), OOWizardController.this.secondFingerText));
                // Tagged Model.SEGUNDO_DEDO, so only the second WSQ is replaced on success.
                OOWizardController.this.model.captureFingerAsync(OOWizardController.this.clientConfiguration,
                        Model.SEGUNDO_DEDO);
            }
        });
        // First-finger recapture, following the same disable-then-capture order as the second.
        this.confirmCaptureForm.setRecapturaFirstFingerButtonAction(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Both recapture buttons are disabled together, not only the first one.
                OOWizardController.this.confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(false);
                OOWizardController.this.confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(false);
                OOWizardController.this.captureWizardForm.setNextEnabled(false);
                OOWizardController.this.captureWizardForm.setPreviousEnabled(false);
                OOWizardController.this.clientConfiguration
                        .setLabelCaptureInit(String.format(OOWizardController.this.resources
                                .getString("autenticacion.captureWizardForm.capturarImpresionDactilarComponenteMessage"), OOWizardController.this.firstFingerText));
                // On success only firstFingerCapturedWsq changes; the confirmation step's Next
                // rule is then re-checked.
                OOWizardController.this.model.captureFingerAsync(OOWizardController.this.clientConfiguration,
                        Model.PRIMER_DEDO);
            }
        });
    }

    /**
     * Switches the frame to the given panel, sets Previous/Next, status text and the side item for
     * that step, and records it in currentStep last.
     */
    public void setCurrentStep(JPanel currentPanel) {
        // The information step starts with both buttons disabled; successInitServerInfoAsync later
        // enables Next.
        if (currentPanel == this.informationForm) {
            this.captureWizardForm.setPreviousEnabled(false);
            this.captureWizardForm.setNextEnabled(false);
            this.captureWizardForm.setWizardSelected(0);
        } else if (currentPanel == this.firstFingerCaptureForm) {
            // The DNI and finger label becomes visible from the first capture step onward and is
            // never hidden again.
            this.captureWizardForm.setInformationLabelVisible(true);
            // Previous is disabled here because the first capture step is the earliest one
            // Previous can return to.
            this.captureWizardForm.setPreviousEnabled(false);
            // Next's caption is reset because failOperation may have changed it to a retry
            // caption.
            this.captureWizardForm.setNextText("Siguiente");
            // Checks run in order: stored and not amputated, then invalid code, then amputated,
            // then nothing yet; the first match sets the message and Next.
            if (this.firstFingerCapturedWsq != null && !this.firstFingerCaptureForm.isAmputadoChecked()) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, this.resources
                        .getString("autenticacion.captureWizardForm.recapturarImpresionDactilarMessage")));
                // Returning to this step redraws the stored capture from its WSQ bytes.
                this.firstFingerCaptureForm.setHuellaImage(this.firstFingerCapturedWsq);
                this.captureWizardForm.setNextEnabled(true);
            } else if (!this.model.isValidFinger(this.parameters.getFirstFinger())) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, this.resources
                        .getString("autenticacion.captureWizardForm.amputadoMessage")));
                this.captureWizardForm.setNextEnabled(true);
            } else if (this.firstFingerCaptureForm.isAmputadoChecked()) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, this.resources
                        .getString("autenticacion.captureWizardForm.amputadoMessage")));
                // A ticked amputated box allows moving on without a capture.
                this.captureWizardForm.setNextEnabled(true);
            } else {
                // Fallback when nothing is captured and the finger is valid and not ticked: Next
                // stays disabled until capture succeeds.
                updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, this.resources
                        .getString("autenticacion.captureWizardForm.capturarImpresionDactilarMessage")));
                this.captureWizardForm.setNextEnabled(false);
            }
            this.captureWizardForm.setWizardSelected(1);
        } else if (currentPanel == this.secondFingerCaptureForm) {
            // Unlike the first finger step, Previous is enabled so the user can return to the
            // first finger.
            this.captureWizardForm.setPreviousEnabled(true);
            this.captureWizardForm.setNextText("Siguiente");
            // Same four-way check as the first finger, using the second finger's fields.
            if (this.secondFingerCapturedWsq != null && !this.secondFingerCaptureForm.isAmputadoChecked()) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, this.resources
                        .getString("autenticacion.captureWizardForm.recapturarImpresionDactilarMessage")));
                // Redraws the stored second capture when coming back from confirmation.
                this.secondFingerCaptureForm.setHuellaImage(this.secondFingerCapturedWsq);
                this.captureWizardForm.setNextEnabled(true);
            } else if (!this.model.isValidFinger(this.parameters.getSecondFinger())) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, this.resources
                        .getString("autenticacion.captureWizardForm.amputadoMessage")));
                this.captureWizardForm.setNextEnabled(true);
            } else if (this.secondFingerCaptureForm.isAmputadoChecked()) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, this.resources
                        .getString("autenticacion.captureWizardForm.amputadoMessage")));
                // A ticked second-finger box lets the user continue without a capture.
                this.captureWizardForm.setNextEnabled(true);
            } else {
                updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, this.resources
                        .getString("autenticacion.captureWizardForm.capturarImpresionDactilarMessage")));
                // Nothing stored and the finger is expected, so Next waits for a capture.
                this.captureWizardForm.setNextEnabled(false);
            }
            this.captureWizardForm.setWizardSelected(2);
        } else if (currentPanel == this.confirmCaptureForm) {
            // Confirmation always allows going back to the second finger.
            this.captureWizardForm.setPreviousEnabled(true);
            // Verification is blocked when both boxes are ticked or no WSQ exists; e.g. first
            // ticked and second captured enables Next, while two null captures disable it.
            if ((this.firstFingerCaptureForm.isAmputadoChecked() && this.secondFingerCaptureForm.isAmputadoChecked())
                    || (this.firstFingerCapturedWsq == null && this.secondFingerCapturedWsq == null)) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, this.resources
                        .getString("autenticacion.captureWizardForm.ningunaImpresionDactilarMessage")));
                this.captureWizardForm.setNextEnabled(false);
            } else {
                // The prompt differs depending on whether captured images are displayed for
                // checking.
                if (this.parameters.isShowCapturedImages()) {
                    updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, this.resources
                            .getString("autenticacion.captureWizardForm.verifiqueImpresionDactilarMessage")));
                } else {
                    updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, this.resources
                            .getString("autenticacion.captureWizardForm.iniciarAutenticacionBiometrica")));
                }
                this.captureWizardForm.setNextEnabled(true);
            }
            // Each finger's recapture button is set independently: disabled with a not-present
            // caption for an invalid code, disabled with an amputated caption when ticked, else
            // enabled.
            if (!this.model.isValidFinger(this.parameters.getFirstFinger())) {
                this.confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(false);
                this.confirmCaptureForm.setRecapturaFirstFingerButtonText(this.resources
                        .getString("autenticacion.captureWizardForm.recapturaFirstFingerButtonText.nopresente"));
                // The image is cleared for fingers that will not be sent, so the panel never shows
                // a capture that is replaced by null.
                this.confirmCaptureForm.setHuellaImage(null, Model.PRIMER_DEDO);
            } else if (this.firstFingerCaptureForm.isAmputadoChecked()) {
                this.confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(false);
                this.confirmCaptureForm.setRecapturaFirstFingerButtonText(String.format(
                        this.resources.getString("autenticacion.captureWizardForm.recapturaFirstFingerButtonText.amputado"),
                        this.firstFingerText));
                this.confirmCaptureForm.setHuellaImage(null, Model.PRIMER_DEDO);
            } else {
                // Only this branch enables first-finger recapture; its image is left as the panel
                // already holds it.
                this.confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(true);
                this.confirmCaptureForm.setRecapturaFirstFingerButtonText(String.format(
                        this.resources.getString("autenticacion.captureWizardForm.recapturaFirstFingerButtonText.recapturar"),
                        this.firstFingerText));
            }
            // Second finger uses the same three cases with its own captions.
            if (!this.model.isValidFinger(this.parameters.getSecondFinger())) {
                this.confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(false);
                this.confirmCaptureForm.setRecapturaSecondFingerButtonText(this.resources
                        .getString("autenticacion.captureWizardForm.recapturaSecondFingerButtonText.nopresente"));
                this.confirmCaptureForm.setHuellaImage(null, Model.SEGUNDO_DEDO);
            } else if (this.secondFingerCaptureForm.isAmputadoChecked()) {
                this.confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(false);
                this.confirmCaptureForm.setRecapturaSecondFingerButtonText(String.format(this.resources
                        .getString("autenticacion.captureWizardForm.recapturaSecondFingerButtonText.amputado"),
                        this.secondFingerText));
                // Clearing the second image keeps the panel consistent with the null that will be
                // submitted.
                this.confirmCaptureForm.setHuellaImage(null, Model.SEGUNDO_DEDO);
            } else {
                // A valid, unticked second finger can be recaptured from here.
                this.confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(true);
                this.confirmCaptureForm.setRecapturaSecondFingerButtonText(String.format(this.resources
                        .getString("autenticacion.captureWizardForm.recapturaSecondFingerButtonText.recapturar"),
                        this.secondFingerText));
            }
            // Side item 3 marks the confirmation step.
            this.captureWizardForm.setWizardSelected(3);
        } else if (currentPanel == this.waitResponseProcessForm) {
            // While waiting, both navigation buttons are disabled; failOperation re-enables Next
            // as a retry.
            this.captureWizardForm.setPreviousEnabled(false);
            this.captureWizardForm.setNextEnabled(false);
            this.captureWizardForm.setWizardSelected(4);
        } else {
            // Any other panel, null included, falls back to the information step but with Next
            // enabled, unlike the explicit information branch.
            currentPanel = this.informationForm;
            this.captureWizardForm.setPreviousEnabled(false);
            this.captureWizardForm.setNextEnabled(true);
            this.captureWizardForm.setWizardSelected(0);
        }
        // The frame is switched before currentStep is updated, so both always name the same panel
        // when this method returns.
        this.captureWizardForm.setCurrentPanel(currentPanel);
        // Listeners and callbacks read this field to choose their branch, so every step change
        // must go through this method.
        this.currentStep = currentPanel;
    }

    /**
     * Entry point: it reports invalid fingers or starts server setup, then always shows the
     * information step.
     */
    @Override
    public void startVerification() {
        // Verificar si no se encuentra en la lista de dedos valida por uno de los
        // dedos permitidos
        if (!this.model.isValidFinger(this.parameters.getFirstFinger())
                && !this.model.isValidFinger(this.parameters.getSecondFinger())) {
            // Only when both finger codes are rejected is setup skipped; the error stays and Next
            // remains disabled, so the wizard cannot proceed.
            updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, this.resources
                    .getString("autenticacion.captureWizardForm.dedosIncorrectosMessage")));
        } else {
            // With at least one valid finger, a notice with flag true is set and server setup
            // starts asynchronously.
            updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, true, this.resources
                    .getString("autenticacion.captureWizardForm.iniciandoProcesoMessage")));
            // Its outcome arrives in successInitServerInfoAsync or failOperation.
            this.model.initServerInfoAsync(this.parameters);
        }
        // Runs after the async call is issued, so this information-step setup disables Next until
        // setup answers.
        this.setCurrentStep(this.informationForm);
    }

    @Override
    public void successInitServerInfoAsync() {
        // Reports the system as ready and enables Next, letting the user leave the information
        // step.
        this.updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, this.resources
                .getString("autenticacion.captureWizardForm.sistemaPreparadoMessage")));
        this.captureWizardForm.setNextEnabled(true);
        // Resets the caption in case a failed setup changed it to a retry caption.
        this.captureWizardForm.setNextText("Siguiente");
    }

    @Override
    public void successCaptureFingerAsync(byte[] capturedWsq, int numeroDedo) {
        // The branch depends on where the capture was started: the confirmation step means a
        // recapture, any other step a first capture or a capture repeated on a finger panel.
        if (this.currentStep == this.confirmCaptureForm) {
            // Recapture buttons come back only for fingers not ticked as amputated.
            if (!this.firstFingerCaptureForm.isAmputadoChecked()) {
                this.confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(true);
            }
            if (!this.secondFingerCaptureForm.isAmputadoChecked()) {
                this.confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(true);
            }
            this.captureWizardForm.setPreviousEnabled(true);

            // numeroDedo selects which WSQ field receives the new bytes; a value matching neither
            // constant stores nothing.
            if (numeroDedo == Model.SEGUNDO_DEDO) {
                this.updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, this.resources
                        .getString("autenticacion.captureWizardForm.impresionDactitarRecapturadaMessage")));
                this.secondFingerCapturedWsq = capturedWsq;
            }
            if (numeroDedo == Model.PRIMER_DEDO) {
                this.updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, this.resources
                        .getString("autenticacion.captureWizardForm.impresionDactitarRecapturadaMessage")));
                this.firstFingerCapturedWsq = capturedWsq;
            }

            // Next follows the same rule as the confirmation step in setCurrentStep: disabled when
            // both are ticked or both WSQs are null.
            if ((this.firstFingerCaptureForm.isAmputadoChecked() && this.secondFingerCaptureForm.isAmputadoChecked())
                    || (this.firstFingerCapturedWsq == null && this.secondFingerCapturedWsq == null)) {
                this.captureWizardForm.setNextEnabled(false);

            } else {
                this.captureWizardForm.setNextEnabled(true);
            }
        } else {
            // Guarda la huella capturada segun el dedo que corresponda
            if (numeroDedo == Model.SEGUNDO_DEDO) {
                // Capture and checkbox controls on the second panel are re-enabled after they were
                // disabled when capture started.
                this.secondFingerCaptureForm.setCaptureButtonEnabled(true);
                this.secondFingerCaptureForm.setAmputadoCheckEnabled(true);
                this.updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, this.resources
                        .getString("autenticacion.captureWizardForm.impresionDactitarCapturadaMessage")));
                this.secondFingerCapturedWsq = capturedWsq;
                // Previous is enabled on the second finger step so the user can return to the
                // first finger.
                this.captureWizardForm.setPreviousEnabled(true);
            }
            if (numeroDedo == Model.PRIMER_DEDO) {
                // First-panel controls are re-enabled for another attempt.
                this.firstFingerCaptureForm.setCaptureButtonEnabled(true);
                this.firstFingerCaptureForm.setAmputadoCheckEnabled(true);
                this.updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, this.resources
                        .getString("autenticacion.captureWizardForm.impresionDactitarCapturadaMessage")));
                this.firstFingerCapturedWsq = capturedWsq;
                // Previous stays disabled on the first finger step, matching setCurrentStep for
                // that panel.
                this.captureWizardForm.setPreviousEnabled(false);
            }
            // Any successful capture outside confirmation enables Next.
            this.captureWizardForm.setNextEnabled(true);
        }
    }

    @Override
    public void successDoVerificationStarted(String tokenResponse) {
        // Shows the token returned when verification starts on the waiting panel before the final
        // result arrives.
        this.waitResponseProcessForm.setAlertaLabelText(String.format(
                this.resources.getString("autenticacion.captureWizardForm.alertaLabelText.notificacionCodigoMessage"),
                tokenResponse));
        this.waitResponseProcessForm.setAlertaLabelVisible(true);
    }

    @Override
    public void successDoVerificationAsync(String responseCode) {
        // Final success state: loading hidden, notification area shown, all navigation disabled,
        // Previous and Cancel hidden and Next relabelled as finished.
        this.waitResponseProcessForm.setLoadingPanelVisible(false);
        this.captureWizardForm.setNotificationPanelVisible(true);
        this.captureWizardForm.setPreviousEnabled(false);
        this.captureWizardForm.setNextEnabled(false);
        this.captureWizardForm.setPreviousVisible(false);
        this.captureWizardForm.setCancelVisible(false);
        this.captureWizardForm.setNextText("Finalizado");
        // The response code is appended to the success message after an HTML break.
        this.updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, this.resources
                .getString("autenticacion.captureWizardForm.procesoCorrectoMessage") + "<br>" + responseCode));
        // Seleccionar el item del panel lateral
        this.captureWizardForm.setWizardSelected(4);
        // The Next button is switched to its finished look; since it stays disabled, the wizard
        // ends here.
        this.captureWizardForm.setNextButtonOk();
        // The alert label is reused to show the response code.
        this.waitResponseProcessForm.setAlertaLabelText(String.format(
                this.resources.getString("autenticacion.captureWizardForm.alertaLabelText.notificacionCodigoMessage"), responseCode));
        this.waitResponseProcessForm.setAlertaLabelVisible(true);

        // The page's completion callback is called last, after the panel shows the final state.
        this.sucessVerification(responseCode);
    }

    /***** SUCAMEC */

    @Override
    public void successDoVerificaSucamec(List respuesta) {

        // The list must hold at least three elements, read as code, message and log id; each is
        // converted with toString.
        String resultCode = respuesta.get(0).toString(), resultMensaje = respuesta.get(1).toString(), resultIdLog = respuesta.get(2).toString();
        // Same final panel state as successDoVerificationAsync.
        this.waitResponseProcessForm.setLoadingPanelVisible(false);
        this.captureWizardForm.setNotificationPanelVisible(true);
        this.captureWizardForm.setPreviousEnabled(false);
        this.captureWizardForm.setNextEnabled(false);
        this.captureWizardForm.setPreviousVisible(false);
        this.captureWizardForm.setCancelVisible(false);
        this.captureWizardForm.setNextText("Finalizado");
        // A code of "0" is shown as a warning, any other code as success; the message is wrapped
        // in HTML after the success text.
        this.updateStatus(new StatusNotification(resultCode.equals("0") ? StatusNotification.StatusType.WARNING
                : StatusNotification.StatusType.SUCCESS, false, this.resources
                .getString("autenticacion.captureWizardForm.procesoCorrectoMessage") + "<br><center>" + resultMensaje
                + "</center></p>"));
        // Seleccionar el item del panel lateral
        this.captureWizardForm.setWizardSelected(4);
        this.captureWizardForm.setNextButtonOk();
        // The alert label uses its own bundle format and shows the returned message, not the code.
        this.waitResponseProcessForm.setAlertaLabelText(String.format(
                this.resources.getString("autenticacion.captureWizardForm.alertaLabelText.notificacionSucamecCodigoMessage"), resultMensaje));
        this.waitResponseProcessForm.setAlertaLabelVisible(true);

        // Only code "1" calls the completion callback with code and log id; every other code, e.g.
        // "0" or "2", calls the error callback with the message.
        if (resultCode.equals("1")) {
            this.sucessVerificationSucamec(resultCode, resultIdLog);
        }else{
            this.failedVerification(resultMensaje);
        }
        
    }

    /**
     * Shared failure callback for every asynchronous operation; the active step decides which
     * controls come back and which message is shown.
     */
    @Override
    public void failOperation(String message, String details) {

        // During the information step a failure turns Next into a retry; pressing it runs the Next
        // listener's information branch, which moves to the first finger step.
        if (this.currentStep == this.informationForm) {
            this.updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, message, details));
            this.captureWizardForm.setPreviousEnabled(false);
            this.captureWizardForm.setNextText("Reintentar");
            this.captureWizardForm.setNextEnabled(true);
        } else if (this.currentStep == this.firstFingerCaptureForm) {
            // On the first finger step Previous stays disabled, and Next is enabled only if the
            // finger is ticked or a capture already exists.
            this.captureWizardForm.setPreviousEnabled(false);
            if (this.firstFingerCaptureForm.isAmputadoChecked() || this.firstFingerCapturedWsq != null) {
                this.captureWizardForm.setNextEnabled(true);
            }
            // Capture controls are re-enabled so the user can try again.
            this.firstFingerCaptureForm.setAmputadoCheckEnabled(true);
            this.firstFingerCaptureForm.setCaptureButtonEnabled(true);
            // A failure with no stored capture is an error; with an earlier capture kept it is
            // only a warning.
            if (this.firstFingerCapturedWsq == null) {
                this.updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, String.format(
                        this.resources.getString("autenticacion.captureWizardForm.capturaNoRealizadaMessage"), message), details));
            } else {
                this.updateStatus(new StatusNotification(
                        StatusNotification.StatusType.WARNING,
                        false,
                        String.format(
                                this.resources.getString("autenticacion.captureWizardForm.capturaNuevaNoRealizadaMessage"), message),
                        details));
            }
        } else if (this.currentStep == this.secondFingerCaptureForm) {
            // Second finger failure keeps Previous enabled so the user can go back.
            this.captureWizardForm.setPreviousEnabled(true);
            // Next is allowed only when the second finger is ticked or already captured.
            if (this.secondFingerCaptureForm.isAmputadoChecked() || this.secondFingerCapturedWsq != null) {
                this.captureWizardForm.setNextEnabled(true);
            }
            this.secondFingerCaptureForm.setAmputadoCheckEnabled(true);
            this.secondFingerCaptureForm.setCaptureButtonEnabled(true);
            // Error when nothing is stored, warning when the earlier capture remains.
            if (this.secondFingerCapturedWsq == null) {
                this.updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, String.format(
                        this.resources.getString("autenticacion.captureWizardForm.capturaNoRealizadaMessage"), message), details));
            } else {
                this.updateStatus(new StatusNotification(
                        StatusNotification.StatusType.WARNING,
                        false,
                        String.format(
                                this.resources.getString("autenticacion.captureWizardForm.capturaNuevaNoRealizadaMessage"), message),
                        details));
            }
        } else if (this.currentStep == this.confirmCaptureForm) {
            // A failed recapture leaves the previous bytes untouched, so the confirmation rules
            // are re-applied to them.
            if (!this.firstFingerCaptureForm.isAmputadoChecked()) {
                this.confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(true);
            }
            if (!this.secondFingerCaptureForm.isAmputadoChecked()) {
                this.confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(true);
            }
            this.captureWizardForm.setPreviousEnabled(true);

            // Same Next rule as confirmation: at least one capture present and not both ticked.
            if ((this.firstFingerCaptureForm.isAmputadoChecked() && this.secondFingerCaptureForm.isAmputadoChecked())
                    || (this.firstFingerCapturedWsq == null && this.secondFingerCapturedWsq == null)) {
                this.captureWizardForm.setNextEnabled(false);

            } else {
                this.captureWizardForm.setNextEnabled(true);
            }
            // Failures here are shown as warnings because earlier captures remain usable.
            this.updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, message, details));
        } else if (this.currentStep == this.waitResponseProcessForm) {
            // Waiting-step failure turns Next into a retry; the Next listener's waiting branch
            // then either waits again or resubmits.
            this.captureWizardForm.setPreviousEnabled(false);
            this.captureWizardForm.setNextText("Reintentar");
            this.captureWizardForm.setNextEnabled(true);
            // Loading is hidden and the notification area shown so the error is visible.
            this.waitResponseProcessForm.setLoadingPanelVisible(false);
            this.captureWizardForm.setNotificationPanelVisible(true);

            this.updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, message, details));
        } else {
            // With no matching step, including currentStep still null, the failure goes straight
            // to the page's error callback.
            this.failedVerification(message);
        }
    }

    /**
     * Every status message in this controller passes through here to the wizard frame.
     */
    @Override
    public void updateStatus(StatusNotification status) {
        this.captureWizardForm.setStatus(status);
    }

    /**
     * Escapa un valor para insertarlo dentro de un literal JavaScript entre comillas simples
     */
    private static String escapeJs(String value) {
        // Null passes through as null.
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so the backslashes added for quotes and line breaks are
        // not doubled; e.g. it's plus a newline becomes it\'s\n inside the literal.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
    }

    
    /**
     * Retorna el resultado de la verificación 
     */

    public void sucessVerification(String coTicket) {

        // Logs the raw expression; only the evaluated version on the next line escapes the value.
        logger.log(Level.INFO, parameters.getOnCompleteCallback() + "('" + coTicket + "')", ownerApplet);
        // Builds callbackName('value'); e.g. callback onOk and ticket A'1 evaluate onOk('A\'1').
        clientUtils.evalJavascript(parameters.getOnCompleteCallback() + "('" + escapeJs(coTicket) + "')", ownerApplet);
    }

   /***** SUCAMEC */

    public void sucessVerificationSucamec(String resultCode, String id) {

        // Logs the two-argument call before it is evaluated.
        logger.log(Level.INFO, parameters.getOnCompleteCallback() + "('" + resultCode + "','" + id + "')", ownerApplet);
        // Both values are escaped separately and passed as two quoted string arguments to the
        // completion callback.
        clientUtils.evalJavascript(parameters.getOnCompleteCallback() + "('" + escapeJs(resultCode) + "','" + escapeJs(id) + "')", ownerApplet);
    }

    /**
     * Muestra la verificación fallida
     * @param message
     */
    public void failedVerification(String message) {

        // Records the error callback call with the unescaped message.
        logger.log(Level.INFO, parameters.getOnErrorCallback() + "('" + message + "')", ownerApplet);
        // The message is escaped and passed as the single string argument of the error callback.
        clientUtils.evalJavascript(parameters.getOnErrorCallback() + "('" + escapeJs(message) + "')", ownerApplet);
    }

    /**
     * Called from the cancel listener after the user confirms.
     */
    public void doCancelCallback() {

        // Logs the cancel callback name followed by empty parentheses.
        logger.log(Level.INFO, parameters.getOnCancelCallback() + "()", ownerApplet);
        // Evaluates the cancel callback with no arguments, so no escaping is needed.
        clientUtils.evalJavascript(parameters.getOnCancelCallback() + "()", ownerApplet);
    }
}
