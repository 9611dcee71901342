/*
 * Runs a six-step Swing wizard that captures three fingerprints (the user finger, then the first
 * and second fingers named in CaptureParameters). It lets the operator confirm or recapture them,
 * sends the captured bytes to an asynchronous verification, and reports the outcome to the hosting
 * page through JavaScript callbacks. The constructor builds every step panel and wires all button
 * listeners. setCurrentStep is where panels are swapped, the step index (0 to 5) is selected and
 * Next/Previous are enabled. The Model reports results back through the AsyncBio callbacks.
 * Listeners and callbacks share currentStep, the three captured byte arrays and each form's
 * amputado checkbox, and they branch on those values.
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

public class SUCWizardController extends BioController implements AsyncBio, UpdateStatus {

    /**
     * Shared logger that the callback methods use to record each JavaScript call before it is
     * evaluated.
     */
    static final Logger logger = Logger.getLogger("global");
    /**
     * Outer wizard frame: owns the step list, the status area, the Next/Previous/Cancel buttons
     * and the panel that setCurrentStep swaps in.
     */
    CaptureWizardForm captureWizardForm;
    /**
     * Source of the DNI, the three finger codes, the display flags and the names of the page
     * callbacks invoked at the end.
     */
    CaptureParameters parameters;
    ClientConfiguration clientConfiguration;
    BioApplet ownerApplet;
    ResourceBundle resources;

    InformationForm informationForm;
    FingerprintCaptureForm userFingerCaptureForm;
    FingerprintCaptureForm firstFingerCaptureForm;
    FingerprintCaptureForm secondFingerCaptureForm;
    ConfirmCaptureForm confirmCaptureForm;
    WaitResponseForm waitResponseProcessForm;
    /**
     * Panel currently shown. Every listener and callback compares it by identity with the form
     * fields. It is null until the first setCurrentStep call, so until then the Next listener
     * matches no branch and does nothing.
     */
    JPanel currentStep = null;
    /**
     * Captured bytes for each finger. Null means nothing has been captured yet. Each successful
     * capture or recapture overwrites them, and they are replaced by null in the verification call
     * when that finger's amputado box is checked.
     */
    byte[] userFingerCapturedWsq = null;
    byte[] firstFingerCapturedWsq = null;
    byte[] secondFingerCapturedWsq = null;
    /**
     * Runs captures, server initialisation and verification, and reports back through the AsyncBio
     * methods of this controller.
     */
    Model model;
    
        
    /**
     * Display names resolved once through model.getNombreDedo. They are reused in the information
     * texts and as the start label given to clientConfiguration before each capture.
     */
    String userFingerText;
    String firstFingerText;
    String secondFingerText;

    /**
     * Singleton used to evaluate the page callbacks against ownerApplet.
     */
    ClientUtils clientUtils = ClientUtils.getInstance();

    /**
     * Builds every step panel and wires every listener, but shows nothing. The first visible step
     * appears only when setCurrentStep runs, which startVerification does with the information
     * panel.
     */
    public SUCWizardController(CaptureWizardForm _captureWizardFrm, CaptureParameters _parameters, ClientConfiguration _clientConfiguration, final BioApplet _applet, BiometricService biometricService, ResourceBundle _resources) {
        super();

        // This controller is passed twice, as the AsyncBio receiver and as the UpdateStatus sink,
        // so asynchronous results and status messages from the Model come back to the methods
        // below. It is created first because getNombreDedo is needed further down.
        model = new Model(this, this, biometricService);

        this.captureWizardForm = _captureWizardFrm;
        this.parameters = _parameters;
        this.clientConfiguration = _clientConfiguration;
        this.ownerApplet = _applet;
        this.resources = _resources;

        informationForm = new InformationForm();
        userFingerCaptureForm = new FingerprintCaptureForm();
        firstFingerCaptureForm = new FingerprintCaptureForm();
        secondFingerCaptureForm = new FingerprintCaptureForm();
        confirmCaptureForm = new ConfirmCaptureForm();
        // The wait panel takes its message at construction. As with every resources.getString call
        // here, a missing key throws MissingResourceException and the constructor fails.
        waitResponseProcessForm = new WaitResponseForm(resources.getString("autenticacion.waitResponseForm.message"));

        // One display flag from the parameters is applied to the three capture panels and the
        // confirmation panel, so all of them either show captured images or do not.
        userFingerCaptureForm.setIsShowCaptured(parameters.isShowCapturedImages());
        firstFingerCaptureForm.setIsShowCaptured(parameters.isShowCapturedImages());
        secondFingerCaptureForm.setIsShowCaptured(parameters.isShowCapturedImages());
        confirmCaptureForm.setIsShowCaptured(parameters.isShowCapturedImages());
        
        // The confirmation panel is told the three finger codes up front. The recapture buttons
        // and the image slots indexed by Model.USER_DEDO, PRIMER_DEDO and SEGUNDO_DEDO refer to
        // these fingers.
        confirmCaptureForm.setFingersSuc(_parameters.getUserFinger(), _parameters.getFirstFinger(), _parameters.getSecondFinger());

        // The device name only decorates the information text. When the name is null the
        // information panel keeps its own text.
        BioDevice defaultDevice = new RegeditController().getDefaultDevice();
        String deviceCapture = defaultDevice.getName();

        if (deviceCapture != null) {
            informationForm.setComponenteCapturaText(String.format(resources.getString("autenticacion.informationForm.componenteCapturaText"), deviceCapture));
        }

        // Resolved once here; later steps use these cached strings instead of calling
        // getNombreDedo again.
        userFingerText = model.getNombreDedo(parameters.getUserFinger());
        firstFingerText = model.getNombreDedo(parameters.getFirstFinger());
        secondFingerText = model.getNombreDedo(parameters.getSecondFinger());
        
        
        String fingersText;
        String fingersTextComma;
        // Ninguna huella opcional
        if (firstFingerText.isEmpty()) {
            fingersText = secondFingerText;
            fingersTextComma = secondFingerText;
        }else{
        // Example: user "A", first "B" and second "C" give "A de Usuario <br />B de ciudadano<br
        // />C de ciudadano". The comma form is "B, C", which lists only the two non-user fingers.
        fingersText = userFingerText
                + " de Usuario <br />" + firstFingerText
                + " de ciudadano" + "<br />"
                + secondFingerText + " de ciudadano";
        
        fingersTextComma = firstFingerText 
                + ", " +secondFingerText;
        }

        // The header line combines the DNI with the comma list through String.format. It stays
        // hidden on the information step and is made visible when the user and first finger steps
        // are entered.
        captureWizardForm.setInformationLabelText(String.format(resources.getString("autenticacion.captureWizardForm.informationLabelText"), parameters.getDni(), fingersTextComma));
        captureWizardForm.setInformationLabelVisible(false);

        // Six step titles. Their order must match the indexes 0 to 5 that setCurrentStep passes to
        // setWizardSelected: information, user finger, first finger, second finger, confirmation,
        // waiting.
        captureWizardForm.setWizardItems(new String[]{
            resources.getString("autenticacion.captureWizardForm.wizardItems.text1"),
            resources.getString("autenticacion.captureWizardForm.wizardItems.text2"),
            resources.getString("autenticacion.captureWizardForm.wizardItems.text3"),
            resources.getString("autenticacion.captureWizardForm.wizardItems.text4"),
            resources.getString("autenticacion.captureWizardForm.wizardItems.text5"),
            resources.getString("autenticacion.captureWizardForm.wizardItems.text6")
        });
        
        // Whether the operator can abort at all depends on the parameters. When the button is
        // hidden, the cancel listener below cannot fire.
        captureWizardForm.setCancelVisible(parameters.isShowCancelButton());
        
        // Each capture panel shows the code of the finger it asks for, so the three identical
        // FingerprintCaptureForm instances differ only by this caption and their listeners.
        firstFingerCaptureForm.setIndicadorDedoCaption(_parameters.getFirstFinger());
        secondFingerCaptureForm.setIndicadorDedoCaption(_parameters.getSecondFinger());
        userFingerCaptureForm.setIndicadorDedoCaption(_parameters.getUserFinger());
        
        // toUpperCase also uppercases the embedded <br /> tags of the three-line list.
        informationForm.setHuellasText(String.format(resources.getString("autenticacion.informationForm.huellasText"), fingersText.toUpperCase()));
        informationForm.setDniText(parameters.getDni());

        // The icon paths come from the bundle and are resolved on the classpath next to this
        // class. setWizardIcons runs only if all six reads succeed. An IOException on any read
        // leaves the wizard without icons and is swallowed, so construction continues.
        BufferedImage icons[] = new BufferedImage[6];
        try {

            icons[0] = ImageIO.read(getClass().getResource(resources.getString("autenticacion.captureWizardForm.wizardItems.icon1")));
            icons[1] = ImageIO.read(getClass().getResource(resources.getString("autenticacion.captureWizardForm.wizardItems.icon2")));
            icons[2] = ImageIO.read(getClass().getResource(resources.getString("autenticacion.captureWizardForm.wizardItems.icon3")));
            icons[3] = ImageIO.read(getClass().getResource(resources.getString("autenticacion.captureWizardForm.wizardItems.icon4")));
            icons[4] = ImageIO.read(getClass().getResource(resources.getString("autenticacion.captureWizardForm.wizardItems.icon5")));
            icons[5] = ImageIO.read(getClass().getResource(resources.getString("autenticacion.captureWizardForm.wizardItems.icon6")));
            captureWizardForm.setWizardIcons(icons);
        } catch (IOException e) {
        }

        // Nothing happens unless the operator answers YES. The pending Model operation is
        // cancelled first, then a warning is written only on the information and waiting steps
        // (the other branches are empty), then the error form is shown and the page's cancel
        // callback runs last.
        captureWizardForm.setCancelAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                int result = JOptionPane.showConfirmDialog(ownerApplet, resources.getString("autenticacion.captureWizardForm.cancelAction.confirmDialog.message"), resources.getString("autenticacion.captureWizardForm.cancelAction.confirmDialog.title"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                if (result == JOptionPane.YES_OPTION) {
                    // Cancelling before any notification keeps a late asynchronous callback from
                    // acting after the page has already been told about the cancellation.
                    model.cancelAsyncOperation();

                    if (currentStep == informationForm) {
                        updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("autenticacion.captureWizardForm.cancelAction.notification.informationForm")));
                    } else if (currentStep == userFingerCaptureForm) {
                        //Caputar dedo usuario
                    } else if (currentStep == firstFingerCaptureForm) {
                        //Capturar segundo dedo
                    } else if (currentStep == secondFingerCaptureForm) {
                        //Capturar tercer dedo
                    } else if (currentStep == confirmCaptureForm) {
                        // Confirmar las capturas realizadas
                    } else if (currentStep == waitResponseProcessForm) {
                        // Esperando el resultado del proceso
                        updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("autenticacion.captureWizardForm.cancelAction.notification.waitResponseProcessForm")));
                    }

                    // Runs for every step, including those whose branch above adds no warning.
                    ownerApplet.showNotificationErrorForm(resources.getString("autenticacion.captureWizardForm.procesoCanceladoMessage"), null);
                    doCancelCallback();
                }
            }
        });

        // Advances in a fixed order: information, user, first, second, confirmation, waiting. It
        // does nothing when currentStep is null. Each move goes through setCurrentStep, which
        // decides whether Next is enabled on the new step.
        captureWizardForm.setNextAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {

                if (currentStep == informationForm) {
                    System.out.println("Siguiente: " + "Iniciar capturas");

                    setCurrentStep(userFingerCaptureForm);
                } else if (currentStep == userFingerCaptureForm) {
                    
                    System.out.println("Siguiente: " + "Se capturó dedo usuario");
                    setCurrentStep(firstFingerCaptureForm);
                } else if (currentStep == firstFingerCaptureForm) {

                    System.out.println("Siguiente: " + "Se capturó dedo derecho");
                    setCurrentStep(secondFingerCaptureForm);
                    
                } else if (currentStep == secondFingerCaptureForm) {

                    System.out.println("Siguiente: " + "Se capturó dedo izquierdo");
                    setCurrentStep(confirmCaptureForm);
                } else if (currentStep == confirmCaptureForm) {
                    // Reaching this branch means the confirmation rule allowed Next: at least one
                    // of first and second has bytes and they are not both marked amputado.
                    System.out.println("Siguiente: " + "iniciando verificación");

                    // Proceder con la autenticaci'on.
                    setCurrentStep(waitResponseProcessForm);
                    // The step switch comes first because it disables Next and Previous. That
                    // keeps a second click from starting another verification while this one runs.
                    updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, true, resources.getString("autenticacion.captureWizardForm.ejecutandoProcesoMessage")));
                    captureWizardForm.setNotificationPanelVisible(false);
                    waitResponseProcessForm.setLoadingPanelVisible(true);
                    
                    // A finger marked amputado is sent as null even if bytes were captured
                    // earlier. A finger never captured also goes as null, because its field is
                    // still null.
                    model.doVerificationAsyncSuc(
                            userFingerCaptureForm.isAmputadoChecked() ? null : userFingerCapturedWsq,firstFingerCaptureForm.isAmputadoChecked() ? null : firstFingerCapturedWsq,secondFingerCaptureForm.isAmputadoChecked() ? null : secondFingerCapturedWsq,parameters
                    );
                } else if (currentStep == waitResponseProcessForm) {

                    // Next is clickable here only after failOperation turns it into a retry. If
                    // the Model says verification never started, the whole request is resent with
                    // the same bytes. Otherwise only the response is awaited again.
                    if (!model.isVerificationStarted()) {

                        // Re-entering the same step disables Next and Previous again before the
                        // retry runs.
                        setCurrentStep(waitResponseProcessForm);
                        captureWizardForm.setNotificationPanelVisible(false);
                        waitResponseProcessForm.setLoadingPanelVisible(true);

                        updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, true, resources.getString("autenticacion.captureWizardForm.ejecutandoProcesoMessage")));

                        model.doVerificationAsyncSuc(
                            userFingerCaptureForm.isAmputadoChecked() ? null : userFingerCapturedWsq,firstFingerCaptureForm.isAmputadoChecked() ? null : firstFingerCapturedWsq,secondFingerCaptureForm.isAmputadoChecked() ? null : secondFingerCapturedWsq,parameters
                        );
                    } else {

                        // Verification already started on the Model side, so the captured bytes
                        // are not resent. Only the waiting for the result is repeated with the
                        // same parameters.
                        setCurrentStep(waitResponseProcessForm);
                        captureWizardForm.setNotificationPanelVisible(false);
                        waitResponseProcessForm.setLoadingPanelVisible(true);

                        updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, true, resources.getString("autenticacion.captureWizardForm.ejecutandoProcesoMessage")));
                        model.waitResponseAsync(parameters);
                    }
                }
            }
        });

        // Steps back one place, only from the first, second and confirmation panels. On any other
        // step the click is ignored, including the user finger step, which has no earlier capture
        // step to return to.
        captureWizardForm.setPreviousAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                if (currentStep == firstFingerCaptureForm) {
                    setCurrentStep(userFingerCaptureForm);
                } else if (currentStep == secondFingerCaptureForm) {
                    setCurrentStep(firstFingerCaptureForm);
                } else if (currentStep == confirmCaptureForm) {
                    setCurrentStep(secondFingerCaptureForm);
                }
            }
        });

        // Decides three cases when the amputado box of the second finger is toggled. A finger the
        // Model rejects always has capture off and Next on, whatever the checkbox state. A checked
        // box behaves the same way. An unchecked box re-enables capture, and Next then depends on
        // whether bytes already exist.
        secondFingerCaptureForm.setAmputadoCheckedAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // This test comes before the checkbox state so that an invalid finger code can
                // never reach the capture button.
                if (!model.isValidFinger(parameters.getSecondFinger())) {
                    secondFingerCaptureForm.setCaptureButtonEnabled(false);
                    captureWizardForm.setNextEnabled(true);
                    secondFingerCaptureForm.setValidImage(false);
                    updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("autenticacion.captureWizardForm.amputadoMessage")));
                    return;
                }

                if (secondFingerCaptureForm.isAmputadoChecked()) {
                    captureWizardForm.setNextEnabled(true);
                    secondFingerCaptureForm.setCaptureButtonEnabled(false);
                    secondFingerCaptureForm.setValidImage(false);

                    updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("autenticacion.captureWizardForm.amputadoMessage")));
                } else {
                    secondFingerCaptureForm.setValidImage(true);
                    secondFingerCaptureForm.setCaptureButtonEnabled(true);

                    // Example: the operator captured, ticked amputado, then unticked it. The bytes
                    // are still held, so Next is enabled and the message offers a recapture
                    // instead of demanding a first capture.
                    if (secondFingerCapturedWsq == null) {
                        captureWizardForm.setNextEnabled(false);
                        updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("autenticacion.captureWizardForm.capturarImpresionDactilarMessage")));
                    } else {
                        captureWizardForm.setNextEnabled(true);
                        updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("autenticacion.captureWizardForm.recapturarImpresionDactilarMessage")));
                    }
                }
            }
        });

        // Locks the capture button, the amputado box, Next and Previous until
        // successCaptureFingerAsync or failOperation re-enables them. This keeps the operator from
        // starting a second capture or leaving the step mid-capture.
        secondFingerCaptureForm.setCaptureButtonAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                secondFingerCaptureForm.setCaptureButtonEnabled(false);
                secondFingerCaptureForm.setAmputadoCheckEnabled(false);
                captureWizardForm.setNextEnabled(false);
                captureWizardForm.setPreviousEnabled(false);
                // The finger name is placed into clientConfiguration before the call, so this
                // capture starts with the right label. The same configuration object is reused for
                // every finger.
                clientConfiguration.setLabelCaptureInit(String.format(resources.getString("autenticacion.captureWizardForm.capturarImpresionDactilarComponenteMessage"), secondFingerText));
                // The constant tells the callback which byte field receives the result.
                model.captureFingerAsync(clientConfiguration, Model.SEGUNDO_DEDO);
            }
        });

        // Same three-way rule as for the second finger, applied to the first finger code and
        // firstFingerCapturedWsq.
        firstFingerCaptureForm.setAmputadoCheckedAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                if (!model.isValidFinger(parameters.getFirstFinger())) {
                    firstFingerCaptureForm.setCaptureButtonEnabled(false);
                    captureWizardForm.setNextEnabled(true);
                    firstFingerCaptureForm.setValidImage(false);
                    updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("autenticacion.captureWizardForm.amputadoMessage")));
                    return;
                }

                if (firstFingerCaptureForm.isAmputadoChecked()) {
                    firstFingerCaptureForm.setCaptureButtonEnabled(false);
                    captureWizardForm.setNextEnabled(true);
                    firstFingerCaptureForm.setValidImage(false);
                    updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("autenticacion.captureWizardForm.amputadoMessage")));
                } else {
                    firstFingerCaptureForm.setValidImage(true);
                    firstFingerCaptureForm.setCaptureButtonEnabled(true);
                    if (firstFingerCapturedWsq == null) {
                        captureWizardForm.setNextEnabled(false);
                        updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("autenticacion.captureWizardForm.capturarImpresionDactilarMessage")));
                    } else {
                        captureWizardForm.setNextEnabled(true);
                        updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("autenticacion.captureWizardForm.recapturarImpresionDactilarMessage")));
                    }
                }
            }
        });

        // Same locking as the second finger capture, with the first finger label and
        // Model.PRIMER_DEDO.
        firstFingerCaptureForm.setCaptureButtonAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                firstFingerCaptureForm.setCaptureButtonEnabled(false);
                firstFingerCaptureForm.setAmputadoCheckEnabled(false);
                captureWizardForm.setNextEnabled(false);
                captureWizardForm.setPreviousEnabled(false);
                clientConfiguration.setLabelCaptureInit(String.format(resources.getString("autenticacion.captureWizardForm.capturarImpresionDactilarComponenteMessage"), firstFingerText));
                model.captureFingerAsync(clientConfiguration, Model.PRIMER_DEDO);
            }
        });

        // Same three-way rule, applied to the user finger code and userFingerCapturedWsq.
        userFingerCaptureForm.setAmputadoCheckedAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                if (!model.isValidFinger(parameters.getUserFinger())) {
                    userFingerCaptureForm.setCaptureButtonEnabled(false);
                    captureWizardForm.setNextEnabled(true);
                    userFingerCaptureForm.setValidImage(false);
                    updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("autenticacion.captureWizardForm.amputadoMessage")));
                    return;
                }

                if (userFingerCaptureForm.isAmputadoChecked()) {
                    userFingerCaptureForm.setCaptureButtonEnabled(false);
                    captureWizardForm.setNextEnabled(true);
                    userFingerCaptureForm.setValidImage(false);
                    updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("autenticacion.captureWizardForm.amputadoMessage")));
                } else {
                    userFingerCaptureForm.setValidImage(true);
                    userFingerCaptureForm.setCaptureButtonEnabled(true);
                    if (userFingerCapturedWsq == null) {
                        captureWizardForm.setNextEnabled(false);
                        updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("autenticacion.captureWizardForm.capturarImpresionDactilarMessage")));
                    } else {
                        captureWizardForm.setNextEnabled(true);
                        updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("autenticacion.captureWizardForm.recapturarImpresionDactilarMessage")));
                    }
                }
            }
        });

        // Same locking, with the user finger label and Model.USER_DEDO.
        userFingerCaptureForm.setCaptureButtonAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                userFingerCaptureForm.setCaptureButtonEnabled(false);
                userFingerCaptureForm.setAmputadoCheckEnabled(false);
                captureWizardForm.setNextEnabled(false);
                captureWizardForm.setPreviousEnabled(false);
                clientConfiguration.setLabelCaptureInit(String.format(resources.getString("autenticacion.captureWizardForm.capturarImpresionDactilarComponenteMessage"), userFingerText));
                model.captureFingerAsync(clientConfiguration, Model.USER_DEDO);
            }
        });

        // All three recapture buttons are disabled together with Next and Previous, so only one
        // capture runs at a time from the confirmation panel. The callbacks re-enable the buttons
        // of fingers whose amputado box is unchecked.
        confirmCaptureForm.setRecapturaSecondFingerButtonAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(false);
                confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(false);
                confirmCaptureForm.setRecapturaUserFingerButtonEnabled(false);
                captureWizardForm.setNextEnabled(false);
                captureWizardForm.setPreviousEnabled(false);
                clientConfiguration.setLabelCaptureInit(String.format(resources.getString("autenticacion.captureWizardForm.capturarImpresionDactilarComponenteMessage"), secondFingerText));
                model.captureFingerAsync(clientConfiguration, Model.SEGUNDO_DEDO);
            }
        });

        // Same as the second finger recapture, for the first finger.
        confirmCaptureForm.setRecapturaFirstFingerButtonAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(false);
                confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(false);
                confirmCaptureForm.setRecapturaUserFingerButtonEnabled(false);
                captureWizardForm.setNextEnabled(false);
                captureWizardForm.setPreviousEnabled(false);
                clientConfiguration.setLabelCaptureInit(String.format(resources.getString("autenticacion.captureWizardForm.capturarImpresionDactilarComponenteMessage"), firstFingerText));
                model.captureFingerAsync(clientConfiguration, Model.PRIMER_DEDO);
            }
        });

        // Same as the second finger recapture, for the user finger.
        confirmCaptureForm.setRecapturaUserFingerButtonAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(false);
                confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(false);
                confirmCaptureForm.setRecapturaUserFingerButtonEnabled(false);
                captureWizardForm.setNextEnabled(false);
                captureWizardForm.setPreviousEnabled(false);
                clientConfiguration.setLabelCaptureInit(String.format(resources.getString("autenticacion.captureWizardForm.capturarImpresionDactilarComponenteMessage"), userFingerText));
                model.captureFingerAsync(clientConfiguration, Model.USER_DEDO);
            }
        });

    }

    /**
     * For each known panel this sets the navigation buttons, the status message and the
     * highlighted step. Any other argument, including null, falls back to the information panel
     * with Next enabled. currentStep is updated only after the panel is installed, so the
     * listeners see the new step from then on.
     */
    public void setCurrentStep(JPanel currentPanel) {

        if (currentPanel == informationForm) {
            // Next stays off until successInitServerInfoAsync enables it, or failOperation turns
            // it into a retry.
            captureWizardForm.setPreviousEnabled(false);
            captureWizardForm.setNextEnabled(false);

            captureWizardForm.setWizardSelected(0);
            
        } else if (currentPanel == userFingerCaptureForm) {
            
            // From the first capture step on, the header with the DNI and finger list is visible.
            // Previous is off because no capture step comes before this one.
            captureWizardForm.setInformationLabelVisible(true);
            captureWizardForm.setPreviousEnabled(false);
            captureWizardForm.setNextText("Siguiente");

            // The cases are checked in order: existing bytes without the amputado mark, then a
            // finger the Model rejects, then the amputado mark, then the need to capture. Example:
            // bytes exist and the box is checked, so the first case fails and Next is enabled
            // through the third case with the amputado warning.
            if (userFingerCapturedWsq != null && !userFingerCaptureForm.isAmputadoChecked()) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("autenticacion.captureWizardForm.recapturarImpresionDactilarMessage")));
                // Redisplays the bytes kept from an earlier visit so the operator sees what will
                // be sent.
                userFingerCaptureForm.setHuellaImage(userFingerCapturedWsq);
                captureWizardForm.setNextEnabled(true);
            } else if (!model.isValidFinger(parameters.getUserFinger())) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("autenticacion.captureWizardForm.amputadoMessage")));
                captureWizardForm.setNextEnabled(true);
            } else if (userFingerCaptureForm.isAmputadoChecked()) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("autenticacion.captureWizardForm.amputadoMessage")));
                captureWizardForm.setNextEnabled(true);
            } else {
                updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("autenticacion.captureWizardForm.capturarImpresionDactilarMessage")));
                captureWizardForm.setNextEnabled(false);
            }

            captureWizardForm.setWizardSelected(1);
            
        } else if (currentPanel == firstFingerCaptureForm) {
            
            // Same four-case rule for the first finger. Previous stays off here as well, which
            // matches failOperation and successCaptureFingerAsync for this finger.
            captureWizardForm.setInformationLabelVisible(true);
            captureWizardForm.setPreviousEnabled(false);
            captureWizardForm.setNextText("Siguiente");

            if (firstFingerCapturedWsq != null && !firstFingerCaptureForm.isAmputadoChecked()) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("autenticacion.captureWizardForm.recapturarImpresionDactilarMessage")));
                firstFingerCaptureForm.setHuellaImage(firstFingerCapturedWsq);
                captureWizardForm.setNextEnabled(true);
            } else if (!model.isValidFinger(parameters.getFirstFinger())) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("autenticacion.captureWizardForm.amputadoMessage")));
                captureWizardForm.setNextEnabled(true);
            } else if (firstFingerCaptureForm.isAmputadoChecked()) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("autenticacion.captureWizardForm.amputadoMessage")));
                captureWizardForm.setNextEnabled(true);
            } else {
                updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("autenticacion.captureWizardForm.capturarImpresionDactilarMessage")));
                captureWizardForm.setNextEnabled(false);
            }

            captureWizardForm.setWizardSelected(2);
            
        } else if (currentPanel == secondFingerCaptureForm) {

            // From the second finger step the operator may go back to the first finger.
            captureWizardForm.setPreviousEnabled(true);
            captureWizardForm.setNextText("Siguiente");

            // Same four-case rule, applied to the second finger.
            if (secondFingerCapturedWsq != null && !secondFingerCaptureForm.isAmputadoChecked()) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("autenticacion.captureWizardForm.recapturarImpresionDactilarMessage")));
                secondFingerCaptureForm.setHuellaImage(secondFingerCapturedWsq);
                captureWizardForm.setNextEnabled(true);
            } else if (!model.isValidFinger(parameters.getSecondFinger())) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("autenticacion.captureWizardForm.amputadoMessage")));
                captureWizardForm.setNextEnabled(true);
            } else if (secondFingerCaptureForm.isAmputadoChecked()) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("autenticacion.captureWizardForm.amputadoMessage")));
                captureWizardForm.setNextEnabled(true);
            } else {
                updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("autenticacion.captureWizardForm.capturarImpresionDactilarMessage")));
                captureWizardForm.setNextEnabled(false);
            }

            captureWizardForm.setWizardSelected(3);
            
            
        } else if (currentPanel == confirmCaptureForm) {
            
            // Next is blocked when both first and second are marked amputado, or when neither has
            // bytes. The user finger takes no part in this rule. Example: first captured and
            // second marked amputado gives Next enabled.
            captureWizardForm.setPreviousEnabled(true);
            
            if ((firstFingerCaptureForm.isAmputadoChecked() && secondFingerCaptureForm.isAmputadoChecked())
                    || (firstFingerCapturedWsq == null && secondFingerCapturedWsq == null)) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, resources.getString("autenticacion.captureWizardForm.ningunaImpresionDactilarMessage")));
                captureWizardForm.setNextEnabled(false);
            } else {
                // The wording depends on whether the operator can see the images, since only then
                // can they be checked visually before continuing.
                if (parameters.isShowCapturedImages()) {
                    updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("autenticacion.captureWizardForm.verifiqueImpresionDactilarMessage")));
                } else {
                    updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("autenticacion.captureWizardForm.iniciarAutenticacionBiometrica")));
                }
                captureWizardForm.setNextEnabled(true);
            }
            // Recapture state for the first finger. A code the Model rejects disables the button
            // with the not-present text and clears the image slot. The amputado mark disables it
            // with the finger name and also clears the slot. Otherwise the button is enabled. The
            // user finger button is not changed here.
            if (!model.isValidFinger(parameters.getFirstFinger())) {
                confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(false);
                confirmCaptureForm.setRecapturaFirstFingerButtonText(resources.getString("autenticacion.captureWizardForm.recapturaFirstFingerButtonText.nopresente"));
                confirmCaptureForm.setHuellaImage(null, Model.PRIMER_DEDO);
            } else if (firstFingerCaptureForm.isAmputadoChecked()) {
                confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(false);
                confirmCaptureForm.setRecapturaFirstFingerButtonText(String.format(resources.getString("autenticacion.captureWizardForm.recapturaFirstFingerButtonText.amputado"), firstFingerText));
                confirmCaptureForm.setHuellaImage(null, Model.PRIMER_DEDO);
            } else {
                confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(true);
                confirmCaptureForm.setRecapturaFirstFingerButtonText(String.format(resources.getString("autenticacion.captureWizardForm.recapturaFirstFingerButtonText.recapturar"), firstFingerText));
            }

            // Same three-way choice for the second finger's recapture button and image slot.
            if (!model.isValidFinger(parameters.getSecondFinger())) {
                confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(false);
                confirmCaptureForm.setRecapturaSecondFingerButtonText(resources.getString("autenticacion.captureWizardForm.recapturaSecondFingerButtonText.nopresente"));
                confirmCaptureForm.setHuellaImage(null, Model.SEGUNDO_DEDO);
            } else if (secondFingerCaptureForm.isAmputadoChecked()) {
                confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(false);
                confirmCaptureForm.setRecapturaSecondFingerButtonText(String.format(resources.getString("autenticacion.captureWizardForm.recapturaSecondFingerButtonText.amputado"), secondFingerText));
                confirmCaptureForm.setHuellaImage(null, Model.SEGUNDO_DEDO);
            } else {
                confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(true);
                confirmCaptureForm.setRecapturaSecondFingerButtonText(String.format(resources.getString("autenticacion.captureWizardForm.recapturaSecondFingerButtonText.recapturar"), secondFingerText));
            }

            captureWizardForm.setWizardSelected(4);
            
        } else if (currentPanel == waitResponseProcessForm) {

            // Both navigation buttons stay off during verification. Next is offered again only by
            // failOperation, as a retry.
            captureWizardForm.setPreviousEnabled(false);
            captureWizardForm.setNextEnabled(false);

            captureWizardForm.setWizardSelected(5);
        } else {
            // Reassigning the parameter makes the lines below install and record the information
            // panel instead of the unknown one.
            currentPanel = informationForm;
            captureWizardForm.setPreviousEnabled(false);
            captureWizardForm.setNextEnabled(true);

            captureWizardForm.setWizardSelected(0);
        }

        captureWizardForm.setCurrentPanel(currentPanel);
        currentStep = currentPanel;
    }

    /**
     * Entry point of the wizard. If the Model rejects both the first and second finger codes, an
     * error is shown and server initialisation is never started, so Next stays disabled on the
     * information step and only Cancel remains. Otherwise initialisation starts, and its success
     * callback enables Next.
     */
    @Override
    public void startVerification() {

        if ((!model.isValidFinger(parameters.getFirstFinger()))
                && (!model.isValidFinger(parameters.getSecondFinger()))) {
            
            updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, resources.getString("autenticacion.captureWizardForm.dedosIncorrectosMessage")));
            
        } else {
            updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, true, resources.getString("autenticacion.captureWizardForm.iniciandoProcesoMessage")));
            model.initServerInfoAsync(parameters);
        }

        // Runs in both cases. The information branch of setCurrentStep writes no status, so the
        // message set just above stays visible.
        setCurrentStep(informationForm);

    }

    /**
     * Callback after server preparation. It enables Next on the information step and resets the
     * label, which an earlier failOperation may have changed to "Reintentar".
     */
    @Override
    public void successInitServerInfoAsync() {
        updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, resources.getString("autenticacion.captureWizardForm.sistemaPreparadoMessage")));
        captureWizardForm.setNextEnabled(true);
        captureWizardForm.setNextText("Siguiente");

    }

    /**
     * Works in two modes selected by currentStep. On the confirmation panel it stores a recapture
     * and restores the recapture buttons and the Next rule. Elsewhere it stores the capture and
     * restores the current capture panel's controls. The captured bytes go into the field matching
     * numeroDedo. A number matching no constant stores nothing.
     */
    @Override
    public void successCaptureFingerAsync(byte[] capturedWsq, int numeroDedo) {

        if (currentStep == confirmCaptureForm) {
            
            // Undoes the lock set by the recapture listeners, but only for fingers not marked
            // amputado, matching what setCurrentStep allows.
            if (!userFingerCaptureForm.isAmputadoChecked()) {
                confirmCaptureForm.setRecapturaUserFingerButtonEnabled(true);
            }
            if (!firstFingerCaptureForm.isAmputadoChecked()) {
                confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(true);
            }
            if (!secondFingerCaptureForm.isAmputadoChecked()) {
                confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(true);
            }

            captureWizardForm.setPreviousEnabled(true);

            if (numeroDedo == Model.SEGUNDO_DEDO){
                updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, resources.getString("autenticacion.captureWizardForm.impresionDactitarRecapturadaMessage")));
                secondFingerCapturedWsq = capturedWsq;
            }

            if (numeroDedo == Model.PRIMER_DEDO){
                updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, resources.getString("autenticacion.captureWizardForm.impresionDactitarRecapturadaMessage")));
                firstFingerCapturedWsq = capturedWsq;
            }

            if (numeroDedo == Model.USER_DEDO){
                updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, resources.getString("autenticacion.captureWizardForm.impresionDactitarRecapturadaMessage")));
                userFingerCapturedWsq = capturedWsq;
            }

            // Same rule as on entering the confirmation panel. Example: first bytes null and
            // second just recaptured gives Next enabled.
            if ((firstFingerCaptureForm.isAmputadoChecked() && secondFingerCaptureForm.isAmputadoChecked())
                    || (firstFingerCapturedWsq == null && secondFingerCapturedWsq == null)) {
                captureWizardForm.setNextEnabled(false);
            } else {
                captureWizardForm.setNextEnabled(true);
            }
            
        } else {
            
            // Outside the confirmation panel, only the form for the captured finger gets its
            // capture button and amputado box back.
            if (numeroDedo == Model.USER_DEDO) {
                userFingerCaptureForm.setCaptureButtonEnabled(true);
                userFingerCaptureForm.setAmputadoCheckEnabled(true);
                updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, resources.getString("autenticacion.captureWizardForm.impresionDactitarCapturadaMessage")));
                userFingerCapturedWsq = capturedWsq;
                captureWizardForm.setPreviousEnabled(true);
            }

            if (numeroDedo == Model.SEGUNDO_DEDO) {
                secondFingerCaptureForm.setCaptureButtonEnabled(true);
                secondFingerCaptureForm.setAmputadoCheckEnabled(true);
                updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, resources.getString("autenticacion.captureWizardForm.impresionDactitarCapturadaMessage")));
                secondFingerCapturedWsq = capturedWsq;
                captureWizardForm.setPreviousEnabled(true);
            }

            if (numeroDedo == Model.PRIMER_DEDO) {
                firstFingerCaptureForm.setCaptureButtonEnabled(true);
                firstFingerCaptureForm.setAmputadoCheckEnabled(true);
                updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, resources.getString("autenticacion.captureWizardForm.impresionDactitarCapturadaMessage")));
                firstFingerCapturedWsq = capturedWsq;
                // Previous stays off after a first-finger capture, matching setCurrentStep for
                // that step.
                captureWizardForm.setPreviousEnabled(false);
            }

            // Any completed capture outside the confirmation panel allows moving on, whichever
            // finger it was.
            captureWizardForm.setNextEnabled(true);
        }

    }

    /**
     * Shows the token on the waiting panel while verification continues. It changes no navigation
     * state.
     */
    @Override
    public void successDoVerificationStarted(String tokenResponse) {
        waitResponseProcessForm.setAlertaLabelText(String.format(resources.getString("autenticacion.captureWizardForm.alertaLabelText.notificacionCodigoMessage"), tokenResponse));
        waitResponseProcessForm.setAlertaLabelVisible(true);

    }

    /**
     * Final success state. The loading panel is hidden, the navigation and cancel controls are
     * disabled and hidden, Next becomes a "Finalizado" OK button, and step 4 is highlighted rather
     * than 5. The page's completion callback receives the response code last, after the wizard
     * shows the result.
     */
    @Override
    public void successDoVerificationAsync(String responseCode) {
        waitResponseProcessForm.setLoadingPanelVisible(false);
        captureWizardForm.setNotificationPanelVisible(true);
        captureWizardForm.setPreviousEnabled(false);
        captureWizardForm.setNextEnabled(false);
        captureWizardForm.setPreviousVisible(false);
        captureWizardForm.setCancelVisible(false);
        captureWizardForm.setNextText("Finalizado");
        updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, resources.getString("autenticacion.captureWizardForm.procesoCorrectoMessage") + "<br>"+ responseCode));
        captureWizardForm.setWizardSelected(4);
        captureWizardForm.setNextButtonOk();
        waitResponseProcessForm.setAlertaLabelText(String.format(resources.getString("autenticacion.captureWizardForm.alertaLabelText.notificacionCodigoMessage"), responseCode));
        waitResponseProcessForm.setAlertaLabelVisible(true);
        sucessVerification(responseCode);
    }
    
    /**
     * respuesta must hold at least three items, read by position as code, message and log id
     * through toString. A shorter list throws IndexOutOfBoundsException before any UI change. The
     * code picks the status style ("0" is a warning, anything else success) and, separately, the
     * callback.
     */
    @Override
    public void successDoVerificaSucamec(List respuesta) {
        
        String resultCode = respuesta.get(0).toString();
        String resultMensaje = respuesta.get(1).toString();
        String resultIdLog = respuesta.get(2).toString();
        
        waitResponseProcessForm.setLoadingPanelVisible(false);
        captureWizardForm.setNotificationPanelVisible(true);
        captureWizardForm.setPreviousEnabled(false);
        captureWizardForm.setNextEnabled(false);
        captureWizardForm.setPreviousVisible(false);
        captureWizardForm.setCancelVisible(false);
        captureWizardForm.setNextText("Finalizado");
        updateStatus(new StatusNotification((resultCode.equals("0") ? StatusNotification.StatusType.WARNING:StatusNotification.StatusType.SUCCESS) , false, resources.getString("autenticacion.captureWizardForm.procesoCorrectoMessage") + "<br><center>"+ resultMensaje + "</center></p>"));
        captureWizardForm.setWizardSelected(4);
        captureWizardForm.setNextButtonOk();
        waitResponseProcessForm.setAlertaLabelText(String.format(resources.getString("autenticacion.captureWizardForm.alertaLabelText.notificacionSucamecCodigoMessage"), resultMensaje));
        waitResponseProcessForm.setAlertaLabelVisible(true);

        // Only "1" counts as success for the page. Example: ["1","ok","42"] calls the completion
        // callback with '1' and '42'. ["0","msg","7"] shows a warning and calls the error callback
        // with 'msg'.
        if (resultCode.equals("1"))
            sucessVerificationSucamec(resultCode, resultIdLog);
        else
            failedVerification(resultMensaje);
            
        
    }

    /**
     * Recovers the UI of whichever step was active when the asynchronous operation failed. It
     * re-enables what the listeners locked and picks ERROR or WARNING by whether usable data
     * already exists. When currentStep matches no panel, which is the case while it is still null,
     * the failure goes straight to the page's error callback.
     */
    @Override
    public void failOperation(String message, String details) {

        // Failed initialisation. Next is re-enabled with the retry label.
        if (currentStep == informationForm) {
            updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, message, details));
            captureWizardForm.setPreviousEnabled(false);
            captureWizardForm.setNextText("Reintentar");
            captureWizardForm.setNextEnabled(true);
        } else if (currentStep == userFingerCaptureForm) {

            captureWizardForm.setPreviousEnabled(false);

            // After a failed capture, Next is allowed only if an earlier capture survives or the
            // finger is marked amputado. A failure never clears the bytes already held.
            if (userFingerCaptureForm.isAmputadoChecked() || userFingerCapturedWsq != null) {
                captureWizardForm.setNextEnabled(true);
            }

            userFingerCaptureForm.setAmputadoCheckEnabled(true);
            userFingerCaptureForm.setCaptureButtonEnabled(true);

            // An error when nothing was ever captured. A warning when the earlier capture is still
            // kept and only the new attempt failed.
            if (userFingerCapturedWsq == null) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, String.format(resources.getString("autenticacion.captureWizardForm.capturaNoRealizadaMessage"), message), details));
            } else {
                updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, String.format(resources.getString("autenticacion.captureWizardForm.capturaNuevaNoRealizadaMessage"), message), details));
            }
        } else if (currentStep == firstFingerCaptureForm) {

            captureWizardForm.setPreviousEnabled(false);

            // Same recovery as the user finger, for the first finger. Previous stays off.
            if (firstFingerCaptureForm.isAmputadoChecked() || firstFingerCapturedWsq != null) {
                captureWizardForm.setNextEnabled(true);
            }

            firstFingerCaptureForm.setAmputadoCheckEnabled(true);
            firstFingerCaptureForm.setCaptureButtonEnabled(true);

            if (firstFingerCapturedWsq == null) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, String.format(resources.getString("autenticacion.captureWizardForm.capturaNoRealizadaMessage"), message), details));
            } else {
                updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, String.format(resources.getString("autenticacion.captureWizardForm.capturaNuevaNoRealizadaMessage"), message), details));
            }
        } else if (currentStep == secondFingerCaptureForm) {

            // Same recovery for the second finger, with Previous back on as on entering that step.
            captureWizardForm.setPreviousEnabled(true);

            if (secondFingerCaptureForm.isAmputadoChecked() || secondFingerCapturedWsq != null) {
                captureWizardForm.setNextEnabled(true);
            }

            secondFingerCaptureForm.setAmputadoCheckEnabled(true);
            secondFingerCaptureForm.setCaptureButtonEnabled(true);

            if (secondFingerCapturedWsq == null) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, String.format(resources.getString("autenticacion.captureWizardForm.capturaNoRealizadaMessage"), message), details));
            } else {
                updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, String.format(resources.getString("autenticacion.captureWizardForm.capturaNuevaNoRealizadaMessage"), message), details));
            }
        } else if (currentStep == confirmCaptureForm) {

            // A failed recapture on the confirmation panel restores the buttons of the fingers not
            // marked amputado.
            if (!userFingerCaptureForm.isAmputadoChecked()) {
                confirmCaptureForm.setRecapturaUserFingerButtonEnabled(true);
            }
            if (!firstFingerCaptureForm.isAmputadoChecked()) {
                confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(true);
            }
            if (!secondFingerCaptureForm.isAmputadoChecked()) {
                confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(true);
            }

            captureWizardForm.setPreviousEnabled(true);

            // This rule includes the user finger: Next is blocked only when all three are marked
            // amputado or all three lack bytes. Example: user captured, first and second null
            // gives Next enabled here.
            if (((userFingerCaptureForm.isAmputadoChecked() && firstFingerCaptureForm.isAmputadoChecked()  && secondFingerCaptureForm.isAmputadoChecked())
                    || (userFingerCapturedWsq == null && firstFingerCapturedWsq == null && secondFingerCapturedWsq == null))) {
                captureWizardForm.setNextEnabled(false);
            } else {
                captureWizardForm.setNextEnabled(true);
            }

            updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, message, details));
        } else if (currentStep == waitResponseProcessForm) {
            // Failed verification. Next becomes "Reintentar", and the Next listener then chooses
            // between resending and only waiting, based on model.isVerificationStarted.
            captureWizardForm.setPreviousEnabled(false);
            captureWizardForm.setNextText("Reintentar");
            captureWizardForm.setNextEnabled(true);
            waitResponseProcessForm.setLoadingPanelVisible(false);
            captureWizardForm.setNotificationPanelVisible(true);
            updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, message, details));

        } else {
            failedVerification(message);
        }
    }

    /**
     * Every status message, from this controller or from the Model through the UpdateStatus
     * interface, ends up in the wizard's status area.
     */
    @Override
    public void updateStatus(StatusNotification status) {
        captureWizardForm.setStatus(status);
    }

    /**
     * Builds a call such as onDone('T1') from the callback name in the parameters and evaluates it
     * on the page. The logged text uses the raw ticket, while the evaluated text escapes it. The
     * callback name itself is inserted unescaped.
     */
    public void sucessVerification(String coTicket) {
        logger.log(Level.INFO, parameters.getOnCompleteCallback() + "('" + coTicket + "')", ownerApplet);
        clientUtils.evalJavascript(parameters.getOnCompleteCallback() + "('" + escapeJs(coTicket) + "')", ownerApplet);
    }
    
    
    /**
     * Same pattern with two quoted arguments, each escaped separately. Example: code "1" and id
     * "42" give onDone('1','42').
     */
    public void sucessVerificationSucamec(String resultCode, String id) {
        logger.log(Level.INFO, parameters.getOnCompleteCallback() + "('" + resultCode + "','" + id + "')", ownerApplet);
        clientUtils.evalJavascript(parameters.getOnCompleteCallback() + "('" + escapeJs(resultCode) + "','"+escapeJs(id)+"')", ownerApplet);
    }

    /**
     * Sends the cause to the page's error callback as one escaped string argument.
     */
    public void failedVerification(String cause) {
        logger.log(Level.INFO, parameters.getOnErrorCallback() + "('" + cause + "')", ownerApplet);
        clientUtils.evalJavascript(parameters.getOnErrorCallback() + "('" + escapeJs(cause) + "')", ownerApplet);
    }

    /**
     * Calls the page's cancel callback with no arguments.
     */
    public void doCancelCallback() {
        logger.log(Level.INFO, parameters.getOnCancelCallback() + "()", ownerApplet);
        clientUtils.evalJavascript(parameters.getOnCancelCallback() + "()", ownerApplet);
    }

    // Escapes a value so it stays inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // A null value passes through unchanged, and string concatenation then places the text
        // null between the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again. Example: a'b becomes a\'b, and c:\x becomes c:\\x.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
    }

}
