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
 * Entidad controlador del asistente de captura de impresiones diactilares y
 * verificación a partir de 2 dedos.
 *
 */
public class OMWizardController extends BioController implements AsyncBio, UpdateStatus {

    /**
     * Logger a ser usado por la clase.
     */
    static final Logger logger = Logger.getLogger("global");
    /**
     * Asistente de captura de impresiones diactilares y verificación a partir
     * de 2 dedos.
     */
    CaptureWizardForm captureWizardForm;
    /**
     * Parámetros de la captura para este proceso.
     */
    CaptureParameters parameters;
    /**
     * Instancia de la configuración del fomulario web que invoca al applet.
     */
    ClientConfiguration clientConfiguration;
    /**
     * Applet conteniendo al componente de captura.
     */
    BioApplet ownerApplet;
    /**
     * Mensajes para este formulario.
     */
    ResourceBundle resources;
    /**
     * Formularios utilizados en los distintos pasos del asistente.
     */
    InformationForm waitResponseInitForm;
    FingerprintCaptureForm firstFingerCaptureForm;
    FingerprintCaptureForm secondFingerCaptureForm;
    ConfirmCaptureForm confirmCaptureForm;
    WaitResponseForm waitResponseProcessForm;
    /**
     * Listeners and callbacks tell steps apart by identity against the five form fields. This
     * stays null until startVerification or a listener sets a step, and null matches none of them.
     */
    JPanel currentStep = null;
    /**
     * Impresiones diactilares en formato WSQ ya capturadas para el flujo actual.
     */
    byte[] firstFingerCapturedWsq = null;
    /**
     * A null value means no print has been captured for that finger in the current flow. The
     * arrays are cleared only by the multiple-verification reset, and they are passed together to
     * doVerificationAsync.
     */
    byte[] secondFingerCapturedWsq = null;
    /**
     * Entidad del modelo de negocio implementando lógica de procesos de este
     * formulario.
     */
    Model model;
    /**
     * Nombres de los dedos a usar en los mensajes.
     */
    String firstFingerText;
    /**
     * These names fill the %s of the capture and recapture messages.
     */
    String secondFingerText;
    /**
     * ClientUtils para uso de javascript.
     */
    ClientUtils clientUtils = ClientUtils.getInstance();

    /**
     * Contructor de la clase que crea una nueva instancia del controlador que
     * administra (controla) el formulario de captura de impresiones diactilares
     * y verificación a partir de 2 dedos.
     *
     * @param _captureForm instancia del asistente de captura de impresiones
     * diactilares y verificación a partir de 2 dedos.
     * @param _parameters parámetros de configuración para este proceso.
     * @param _clientConfiguration instancia de configuración para la
     * invocación.
     * @param _applet instancia del Applet de Captura.
     * @param biometricService instancia del servicio biostar configurado.
     * @param _resources mensajes localizables para esta interfaz.
     */
    public OMWizardController(CaptureWizardForm _captureForm, CaptureParameters _parameters,
            ClientConfiguration _clientConfiguration, BioApplet _applet, BiometricService biometricService, ResourceBundle _resources) {
        // The controller is handed to the model twice; it implements both AsyncBio and
        // UpdateStatus. The model's async results and status changes therefore come back to the
        // methods of this class.
        model = new Model(this, this, biometricService);
        captureWizardForm = _captureForm;
        parameters = _parameters;
        clientConfiguration = _clientConfiguration;
        ownerApplet = _applet;
        /* Recursos localizables para este formulario */
        resources = _resources;
        /* Inicializando instancias del los formularios a usar en el asistente */
        waitResponseInitForm = new InformationForm();
        firstFingerCaptureForm = new FingerprintCaptureForm();
        secondFingerCaptureForm = new FingerprintCaptureForm();
        confirmCaptureForm = new ConfirmCaptureForm();
        // The process wait form takes its message at construction, so resources must already be
        // assigned, as it is just above.
        waitResponseProcessForm = new WaitResponseForm(resources.getString("identificacion.waitResponseForm.message"));
        /* Configurando parametros individuales a cada instancia de formulario */
        //Primera huella dactilar
        firstFingerCaptureForm.setAmputadoVisible(false);
        firstFingerCaptureForm.setIsShowCaptured(parameters.isShowCapturedImages());
        //Segunda huella dactilar
        secondFingerCaptureForm.setAmputadoVisible(false);
        secondFingerCaptureForm.setIsShowCaptured(parameters.isShowCapturedImages());
        //Confirmación de huellas dactilares
        confirmCaptureForm.setIsShowCaptured(parameters.isShowCapturedImages());
        // The confirmation form receives the configured finger numbers, and the per-finger image
        // updates refer to them by PRIMER_DEDO and SEGUNDO_DEDO.
        confirmCaptureForm.setFingers(parameters.getFirstFinger(), parameters.getSecondFinger());
        //Nombre del dispositivo de captura por defecto, obtenido del registro
        BioDevice device = new RegeditController().getDefaultDevice();
        String deviceCapture = device.getName();
        // Without a device name, the capture-component text of the information form is left
        // unchanged.
        if (deviceCapture != null) {
            waitResponseInitForm.setComponenteCapturaText(String.format(resources.getString("identificacion.informationForm.componenteCapturaText"), deviceCapture));
        }
        firstFingerText = model.getNombreDedo(parameters.getFirstFinger());
        secondFingerText = model.getNombreDedo(parameters.getSecondFinger());
        String fingersText = "";
        String fingersTextComma = "";
        // When the first finger yields an empty name, only the second finger is listed. Otherwise
        // the names are joined by an HTML line break for the information form and by a comma for
        // the label. Example: names A and B give "A<br />B" and "A, B".
        if (firstFingerText.isEmpty()) {
            fingersText = secondFingerText;
            fingersTextComma = secondFingerText;
        } else {
            fingersText = firstFingerText + "<br />" + secondFingerText;
            fingersTextComma = firstFingerText + ", " + secondFingerText;
        }
        //El texto informativo solo se muestra cuando se inicia la captura
        captureWizardForm.setInformationLabelText(String.format(resources.getString("identificacion.captureWizardForm.informationLabelText"), fingersTextComma));
        // The label is prepared now but stays hidden until the first finger step makes it visible.
        // Nothing in this class hides it again.
        captureWizardForm.setInformationLabelVisible(false);
        /* Recuperando lista de items para el truncamiento incluido textos */
        String[] wizardItems = {resources.getString("identificacion.captureWizardForm.wizardItems.text1"),
            resources.getString("identificacion.captureWizardForm.wizardItems.text2"),
            resources.getString("identificacion.captureWizardForm.wizardItems.text3"),
            resources.getString("identificacion.captureWizardForm.wizardItems.text4"),
            resources.getString("identificacion.captureWizardForm.wizardItems.text5") };
        // The five items line up with the five icons and with setWizardSelected indexes 0 to 4:
        // initialization, first finger, second finger, confirmation and wait.
        captureWizardForm.setWizardItems(wizardItems);
        /* Estableciendo los valores a los components y acciones para los varios paneles */
        captureWizardForm.setCancelVisible(parameters.isShowCancelButton());
        firstFingerCaptureForm.setIndicadorDedoCaption(parameters.getFirstFinger());
        secondFingerCaptureForm.setIndicadorDedoCaption(parameters.getSecondFinger());
        // The upper-casing also applies to the break tag inside fingersText.
        waitResponseInitForm.setHuellasText(String.format(resources.getString("identificacion.informationForm.huellasText"), fingersText.toUpperCase()));
        /* Iconos de los pasos del asistente */
        BufferedImage[] images = new BufferedImage[5];
        // All five icons are set together. An I/O failure on any one skips setWizardIcons
        // entirely.
        try {
            images[0] = ImageIO.read(getClass().getResource(resources.getString("identificacion.captureWizardForm.wizardItems.icon1")));
            images[1] = ImageIO.read(getClass().getResource(resources.getString("identificacion.captureWizardForm.wizardItems.icon2")));
            images[2] = ImageIO.read(getClass().getResource(resources.getString("identificacion.captureWizardForm.wizardItems.icon3")));
            images[3] = ImageIO.read(getClass().getResource(resources.getString("identificacion.captureWizardForm.wizardItems.icon4")));
            images[4] = ImageIO.read(getClass().getResource(resources.getString("identificacion.captureWizardForm.wizardItems.icon5")));
            captureWizardForm.setWizardIcons(images);
        } catch (IOException e) {
        }
        captureWizardForm.setCancelAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int res = JOptionPane.showConfirmDialog(ownerApplet, 
                        resources.getString("identificacion.captureWizardForm.cancelAction.confirmDialog.message"), 
                        resources.getString("identificacion.captureWizardForm.cancelAction.confirmDialog.title"), 
                        JOptionPane.YES_NO_OPTION, 
                        JOptionPane.QUESTION_MESSAGE);
                // Only an explicit YES continues; NO or closing the dialog leaves the wizard
                // untouched. After YES, the error form is shown and the cancel callback runs on
                // every step. The step-specific button changes below apply only to the
                // initialization and wait steps.
                if (res == JOptionPane.YES_OPTION) {
                    //Cancelación de la operación correspondiente
                    model.cancelAsyncOperation();
                    //Actualizando componentes del asistente para posterior reintento según paso actual del flujo
                    if (currentStep == waitResponseInitForm) {
                        //Actualizando label de notificación
                        updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("identificacion.captureWizardForm.cancelAction.notification.informationForm")));
                        // Leaves "Reintentar" as the only enabled button. The next handler's
                        // initialization branch then retries the connection.
                        captureWizardForm.setPreviousEnabled(false);
                        captureWizardForm.setNextText("Reintentar");
                        captureWizardForm.setNextEnabled(true);
                        captureWizardForm.setCancelEnabled(false);
                    } else {
                        if (currentStep == firstFingerCaptureForm) {
                            //Funcionalidad aún no implementada
                        } else {
                            if (currentStep == secondFingerCaptureForm) {
                                //Funcionalidad aún no implementada
                            } else {
                                if (currentStep == confirmCaptureForm) {
                                    //Funcionalidad aún no implementada
                                } else {
                                    if (currentStep == waitResponseProcessForm) {
                                        //Actualizando label de notificación
                                        updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("identificacion.captureWizardForm.cancelAction.notification.waitResponseProcessForm")));
                                        // Leaves "Reintentar" as the only enabled button. The next
                                        // handler's wait branch then decides between awaiting the
                                        // result and resubmitting.
                                        captureWizardForm.setPreviousEnabled(false);
                                        captureWizardForm.setNextText("Reintentar");
                                        captureWizardForm.setNextEnabled(true);
                                        captureWizardForm.setCancelEnabled(false);                                        
                                    }
                                }
                            }
                        }
                    }
                    //Cerrando ventana de trabajo
                    ownerApplet.showNotificationErrorForm(resources.getString("identificacion.captureWizardForm.procesoCanceladoMessage"), null);
                    //Informando al usuario (apliación de invocación) sobre el evento
                    doCancelCallback();
                }
            }
        });
        captureWizardForm.setNextAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (currentStep == waitResponseInitForm) {
                    //Procesando siguiente paso posterior al proceso de inicialización del proceso
                    if (model.isEstablishedConnection()) {
                        //Conexión con BioStar ya establecida : inicialización realizada
                        setCurrentStep(firstFingerCaptureForm);
                    } else {
                        //Conexión con BioStar no establecida : reintentando proceso de inicialización
                        setCurrentStep(waitResponseInitForm);
                        //Habilitando temporalmente el botón de canelación
                        captureWizardForm.setCancelEnabled(true);
                        //Actualizando label de notificación
                        updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, true, resources.getString("identificacion.captureWizardForm.iniciandoProcesoMessage")));
                        //Reintentando conexión con servicio de sistema AFIS si fuera el caso
                        model.initServerInfoAsync(parameters);
                    }
                } else if (currentStep == firstFingerCaptureForm) {
                    //Procesando siguiente paso posterior a la captura de la primera huella dactilar
                    setCurrentStep(secondFingerCaptureForm);
                } else if (currentStep == secondFingerCaptureForm) {
                    //Procesando siguiente paso posterior a la captura de la segunda huella dactilar
                    setCurrentStep(confirmCaptureForm);
                } else if (currentStep == confirmCaptureForm) {
                    //Procesando siguiente paso posterior a la confirmación de las impresiones diactilares
                    setCurrentStep(waitResponseProcessForm);
                    //Actualizando label de notificación
                    updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, true, resources.getString("identificacion.captureWizardForm.ejecutandoProcesoMessage")));
                    //Ocultando panel de notificación
                    captureWizardForm.setNotificationPanelVisible(false);
                    //Mostrando panel de espera
                    waitResponseProcessForm.setLoadingPanelVisible(true);
                    //Ejecutando proceso de identificación a partir de las impresiones diactilares capturadas
                    model.doVerificationAsync(firstFingerCapturedWsq, secondFingerCapturedWsq, parameters);
                } else if (currentStep == waitResponseProcessForm) {
                    //Procesando siguiente paso posterior a la obtención de resultados
                    if (model.isVerificationFinished()) {
                        // This step's next button is reached in two ways: after a failure or
                        // cancellation relabelled it "Reintentar", or after a finished
                        // verification. A finished verification restarts the flow only in
                        // multiple-verification mode; otherwise the click changes nothing here.
                        // Reset order: model first, then the checkboxes and images of each form,
                        // then the stored WSQ arrays. Clearing the arrays means the next visit to
                        // each capture step asks for a fresh capture.
                        if (parameters.isMultipleOMVerification()) {
                            //Reseteando componentes del modelo
                            model.reset();
                            //Reseteando componentes exclusivos del controlador
                            //Huella dactilar 1ra
                            firstFingerCaptureForm.setAmputadoChecked(false);
                            //Huella dactilar 2da
                            secondFingerCaptureForm.setAmputadoChecked(false);
                            firstFingerCaptureForm.setHuellaImage(null, true);
                            secondFingerCaptureForm.setHuellaImage(null, true);
                            //Impresiones dactilares para confirmación
                            confirmCaptureForm.setHuellaImage(null, Model.PRIMER_DEDO, true);
                            confirmCaptureForm.setHuellaImage(null, Model.SEGUNDO_DEDO, true);
                            firstFingerCapturedWsq = null;
                            secondFingerCapturedWsq = null;
                            //Restableciendo los componentes del asistente
                            captureWizardForm.setPreviousVisible(true);
                            // Cancel is shown again only when the parameters ask for it, the same
                            // rule the constructor applies.
                            if (parameters.isShowCancelButton()) {
                                captureWizardForm.setCancelVisible(true);
                            }
                            //Activando nuevamente los botones de captura
                            firstFingerCaptureForm.setCaptureButtonEnabled(true);
                            secondFingerCaptureForm.setCaptureButtonEnabled(true);
                            // Undoes the setNextButtonOk applied when the previous verification
                            // finished.
                            captureWizardForm.setNextButtonNext();
                            //Proceso de inicialización del proceso
                            setCurrentStep(waitResponseInitForm);
                            //Actualizando label de notificación
                            updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, true, resources.getString("identificacion.captureWizardForm.nuevoProcesoMessage")));
                            //Iniciando conexión con servicio de sistema AFIS si fuera el caso
                            model.initServerInfoAsync(parameters);
                        }
                    } else {
                        // The verification is not finished. If the model reports it as started,
                        // only the pending result is awaited, so the prints are not submitted a
                        // second time. Otherwise the stored prints are submitted again.
                        if (model.isVerificationStarted()) {
                            //Asegurando que el panel de espera se encuentra mostrando el mensaje correspondiente al panel de espera
                            setCurrentStep(waitResponseProcessForm);
                            //Ocultando panel de notificación
                            captureWizardForm.setNotificationPanelVisible(false);
                            //Mostrando panel de espera
                            waitResponseProcessForm.setLoadingPanelVisible(true);
                            //Actualizando label de notificación
                            updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, true, resources.getString("identificacion.captureWizardForm.ejecutandoProcesoMessage")));
                            //Recuperando resultado :
                            model.waitResponseAsync(parameters);
                        } else {
                            //Asegurando que el panel de espera se encuentra mostrando el mensaje correspondiente al panel de espera
                            setCurrentStep(waitResponseProcessForm);
                            //Ocultando panel de notificación
                            captureWizardForm.setNotificationPanelVisible(false);
                            //Mostrando panel de espera
                            waitResponseProcessForm.setLoadingPanelVisible(true);
                            //Actualizando label de notificación
                            updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, true, resources.getString("identificacion.captureWizardForm.ejecutandoProcesoMessage")));
                            //Ejecutando proceso de identificación a partir de las impresiones diactilares capturadas :
                            model.doVerificationAsync(firstFingerCapturedWsq, secondFingerCapturedWsq, parameters);
                        }
                    }
                }
            }
        });
        captureWizardForm.setPreviousAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Previous moves back only from the second finger or confirmation steps; on other
                // steps the click is ignored.
                if (currentStep == secondFingerCaptureForm) {
                    //Proceso de captura de la primera huella dactilar
                    setCurrentStep(firstFingerCaptureForm);
                } else {
                    if (currentStep == confirmCaptureForm) {
                        //Proceso de captura de la segunda huella dactilar
                        setCurrentStep(secondFingerCaptureForm);
                    }
                }
            }
        });
        secondFingerCaptureForm.setAmputadoCheckedAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Unlike the first-finger handler, this range check has no else branch. The
                // checkbox branch below always runs after it and sets the final state of the
                // buttons and the status text.
                if (parameters.getSecondFinger() < 1 || parameters.getSecondFinger() > 10) {
                    secondFingerCaptureForm.setCaptureButtonEnabled(false);
                    captureWizardForm.setNextEnabled(true);
                    secondFingerCaptureForm.setValidImage(false);
                    //Actualizando label de notificación
                    updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("identificacion.captureWizardForm.amputadoMessage")));
                }
                // Unchecking re-enables capture, and next then depends on whether a print for this
                // finger is already stored.
                if (secondFingerCaptureForm.isAmputadoChecked()) {
                    //Modificando componentes del asistente
                    captureWizardForm.setNextEnabled(true);
                    //Modificando componentes del formulario
                    secondFingerCaptureForm.setCaptureButtonEnabled(false);
                    secondFingerCaptureForm.setValidImage(false);
                    //Actualizando label de notificación
                    updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("identificacion.captureWizardForm.amputadoMessage")));
                } else {
                    //Modificando componentes del formulario
                    secondFingerCaptureForm.setValidImage(true);
                    secondFingerCaptureForm.setCaptureButtonEnabled(true);
                    //Modificando componentes del asistente
                    if (secondFingerCapturedWsq == null) {
                        captureWizardForm.setNextEnabled(false);
                        //Actualizando label de notificación
                        updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("identificacion.captureWizardForm.capturarImpresionDactilarMessage")));
                    } else {
                        captureWizardForm.setNextEnabled(true);
                        //Actualizando label de notificación
                        updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("identificacion.captureWizardForm.recapturarImpresionDactilarMessage")));
                    }
                }
            }
        });
        secondFingerCaptureForm.setCaptureButtonAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //Modificando componentes del formulario
                secondFingerCaptureForm.setCaptureButtonEnabled(false);
                // The capture controls and navigation stay disabled until the async capture
                // reports back through successCaptureFingerAsync or failOperation, which re-enable
                // them. This keeps a second capture from starting while one is in progress.
                secondFingerCaptureForm.setAmputadoCheckEnabled(false);
                //Modificando componentes del asistente
                captureWizardForm.setNextEnabled(false);
                captureWizardForm.setPreviousEnabled(false);
                //Inicio de captura de huella dactilar
                clientConfiguration.setLabelCaptureInit(String.format(resources.getString("identificacion.captureWizardForm.capturarImpresionDactilarComponenteMessage"), secondFingerText));
                //Modo prueba: permite elegir una imagen de huella para través de un JFileChooser en lugar de consumir el componente captura
                if (parameters.getFingerprintSource() == 1) {
                    // Any fingerprint source other than 1 uses the capture component, and only
                    // that path receives clientConfiguration with the label set above.
                    model.captureFingerAsyncFromFile(Model.SEGUNDO_DEDO);
                } else {
                    //Modo normal: consume componente captura para la recuperación de las impresiones diactilares
                    model.captureFingerAsync(clientConfiguration, Model.SEGUNDO_DEDO);
                }
            }
        });
        firstFingerCaptureForm.setAmputadoCheckedAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A finger number outside 1 to 10 is handled as amputated, whatever the checkbox
                // shows: capture stays off and next stays on.
                if (parameters.getFirstFinger() >= 1 && parameters.getFirstFinger() <= 10) {
                    if (firstFingerCaptureForm.isAmputadoChecked()) {
                        //Modificando componentes del formulario
                        firstFingerCaptureForm.setCaptureButtonEnabled(false);
                        //Modificando componentes del asistente
                        captureWizardForm.setNextEnabled(true);
                        firstFingerCaptureForm.setValidImage(false);
                        //Actualizando label de notificación
                        updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("identificacion.captureWizardForm.amputadoMessage")));
                    } else {
                        //Modificando componentes del formulario
                        firstFingerCaptureForm.setValidImage(true);
                        firstFingerCaptureForm.setCaptureButtonEnabled(true);
                        //Modificando componentes del asistente
                        if (firstFingerCapturedWsq == null) {
                            captureWizardForm.setNextEnabled(false);
                            //Actualizando label de notificación
                            updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("identificacion.captureWizardForm.capturarImpresionDactilarMessage")));
                        } else {
                            captureWizardForm.setNextEnabled(true);
                            //Actualizando label de notificación
                            updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("identificacion.captureWizardForm.recapturarImpresionDactilarMessage")));
                        }
                    }
                } else {
                    //Modificando componentes del formulario
                    firstFingerCaptureForm.setCaptureButtonEnabled(false);
                    //Modificando componentes del asistente
                    captureWizardForm.setNextEnabled(true);
                    firstFingerCaptureForm.setValidImage(false);
                    //Actualizando label de notificación
                    updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("identificacion.captureWizardForm.amputadoMessage")));
                }
            }
        });
        firstFingerCaptureForm.setCaptureButtonAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //Modificando componentes del formulario
                firstFingerCaptureForm.setCaptureButtonEnabled(false);
                firstFingerCaptureForm.setAmputadoCheckEnabled(false);
                //Modificando componentes del asistente
                captureWizardForm.setNextEnabled(false);
                captureWizardForm.setPreviousEnabled(false);
                //Inicio de captura de huella dactilar
                clientConfiguration.setLabelCaptureInit(String.format(resources.getString("identificacion.captureWizardForm.capturarImpresionDactilarComponenteMessage"), firstFingerText));
                //Modo prueba: permite elegir una imagen de huella para través de un JFileChooser en lugar de consumir el componente captura
                if (parameters.getFingerprintSource() == 1) {
                    model.captureFingerAsyncFromFile(Model.PRIMER_DEDO);
                } else {
                    //Modo normal: consume componente captura para la recuperación de las impresiones diactilares
                    model.captureFingerAsync(clientConfiguration, Model.PRIMER_DEDO);
                }
            }
        });
        confirmCaptureForm.setRecapturaSecondFingerButtonAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //Modificando componentes de formulario
                confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(false);
                // Both recapture buttons are disabled, not just the one pressed.
                // successCaptureFingerAsync and failOperation re-enable them on the confirmation
                // step for fingers not marked amputated.
                confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(false);
                //Modificando componentes del asistente
                captureWizardForm.setNextEnabled(false);
                captureWizardForm.setPreviousEnabled(false);
                //Inicio de captura de huella dactilar
                clientConfiguration.setLabelCaptureInit(String.format(resources.getString("identificacion.captureWizardForm.capturarImpresionDactilarComponenteMessage"), secondFingerText));
                //Modo prueba: permite elegir una imagen de huella para través de un JFileChooser en lugar de consumir el componente captura
                if (parameters.getFingerprintSource() == 1) {
                    model.captureFingerAsyncFromFile(Model.SEGUNDO_DEDO);
                } else {
                    //Modo normal: consume componente captura para la recuperación de las impresiones diactilares
                    model.captureFingerAsync(clientConfiguration, Model.SEGUNDO_DEDO);
                }
            }
        });
        confirmCaptureForm.setRecapturaFirstFingerButtonAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                //Modificando componentes de formulario
                confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(false);
                confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(false);
                //Modificando componentes del asistente
                captureWizardForm.setNextEnabled(false);
                captureWizardForm.setPreviousEnabled(false);
                //Inicio de captura de huella dactilar
                clientConfiguration.setLabelCaptureInit(String.format(resources.getString("identificacion.captureWizardForm.capturarImpresionDactilarComponenteMessage"), firstFingerText));
                //Modo prueba: permite elegir una imagen de huella para través de un JFileChooser en lugar de consumir el componente captura
                if (parameters.getFingerprintSource() == 1) {
                    model.captureFingerAsyncFromFile(Model.PRIMER_DEDO);
                } else {
                    //Modo normal: consume componente captura para la recuperación de las impresiones diactilares
                    model.captureFingerAsync(clientConfiguration, Model.PRIMER_DEDO);
                }
            }
        });
    }

    /**
     * Setea el panel actual a mostrar por el formulario del asistente, actualizando
     * según sea el caso paneles de notificaciones, botones de navegación, etc.
     *
     * @param currentPanel panel actual a ser mostrado por el formulario.
     */
    public void setCurrentStep(JPanel currentPanel) {
        // On the initialization step next is disabled. It is re-enabled only by
        // successInitServerInfoAsync, by failOperation or by the cancel handler.
        if (currentPanel == waitResponseInitForm) {
            captureWizardForm.setPreviousEnabled(false);
            captureWizardForm.setNextEnabled(false);
            captureWizardForm.setCancelEnabled(true);
            captureWizardForm.setWizardSelected(0);
        } else {
            if (currentPanel == firstFingerCaptureForm) {
                captureWizardForm.setInformationLabelVisible(true);
                captureWizardForm.setCancelEnabled(false);
                captureWizardForm.setPreviousEnabled(false);
                captureWizardForm.setNextText("Siguiente");
                // A stored capture is shown only while the finger is not marked amputated.
                // Checking the box does not clear the stored WSQ, so unchecking it brings back the
                // earlier image and enables next.
                if (firstFingerCapturedWsq != null && !firstFingerCaptureForm.isAmputadoChecked()) {
                    //Actualizando label de notificación
                    updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("identificacion.captureWizardForm.recapturarImpresionDactilarMessage")));
                    //Mostrando imagen de huella dactilar capturada si fuera el caso
                    firstFingerCaptureForm.setHuellaImage(firstFingerCapturedWsq);
                    captureWizardForm.setNextEnabled(true);
                } else {
                    // This uses the same range rule as the checkbox handler. A number outside 1 to
                    // 10 shows the amputation warning and lets the user continue without a
                    // capture.
                    if (parameters.getFirstFinger() >= 1 && parameters.getFirstFinger() <= 10) {
                        if (firstFingerCaptureForm.isAmputadoChecked()) {
                            //Actualizando label de notificación
                            updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("identificacion.captureWizardForm.amputadoMessage")));
                            captureWizardForm.setNextEnabled(true);
                        } else {
                            //Actualizando label de notificación
                            updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("identificacion.captureWizardForm.capturarImpresionDactilarMessage")));
                            captureWizardForm.setNextEnabled(false);
                        }
                    } else {
                        //Actualizando label de notificación
                        updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("identificacion.captureWizardForm.amputadoMessage")));
                        captureWizardForm.setNextEnabled(true);
                    }
                }
                captureWizardForm.setWizardSelected(1);
            } else {
                if (currentPanel == secondFingerCaptureForm) {
                    captureWizardForm.setCancelEnabled(false);
                    captureWizardForm.setPreviousEnabled(true);
                    captureWizardForm.setNextText("Siguiente");
                    if (secondFingerCapturedWsq != null && !secondFingerCaptureForm.isAmputadoChecked()) {
                        //Actualizando label de notificación
                        updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("identificacion.captureWizardForm.recapturarImpresionDactilarMessage")));
                        //Mostrando imagen de huella dactilar capturada si fuera el caso
                        secondFingerCaptureForm.setHuellaImage(secondFingerCapturedWsq);
                        captureWizardForm.setNextEnabled(true);
                    } else {
                        if (parameters.getSecondFinger() >= 1 && parameters.getSecondFinger() <= 10) {
                            if (secondFingerCaptureForm.isAmputadoChecked()) {
                                //Actualizando label de notificación
                                updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("identificacion.captureWizardForm.amputadoMessage")));
                                captureWizardForm.setNextEnabled(true);
                            } else {
                                //Actualizando label de notificación
                                updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("identificacion.captureWizardForm.capturarImpresionDactilarMessage")));
                                captureWizardForm.setNextEnabled(false);
                            }
                        } else {
                            //Actualizando label de notificación
                            updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, resources.getString("identificacion.captureWizardForm.amputadoMessage")));
                            captureWizardForm.setNextEnabled(true);
                        }
                    }
                    captureWizardForm.setWizardSelected(2);
                } else {
                    if (currentPanel == confirmCaptureForm) {
                        captureWizardForm.setPreviousEnabled(true);
                        // Next is blocked when both fingers are marked amputated or neither has a
                        // stored capture. Example: first finger amputated and second captured
                        // leaves next enabled. successCaptureFingerAsync and failOperation
                        // recompute the same rule after a recapture.
                        if ((firstFingerCaptureForm.isAmputadoChecked() && secondFingerCaptureForm.isAmputadoChecked()) || 
                                (firstFingerCapturedWsq == null && secondFingerCapturedWsq == null)) {
                            //Actualizando label de notificación
                            updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, resources.getString("identificacion.captureWizardForm.ningunaImpresionDactilarMessage")));
                            captureWizardForm.setNextEnabled(false);
                        } else {
                            if (parameters.isShowCapturedImages()) {
                                //Actualizando label de notificación
                                updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("identificacion.captureWizardForm.verifiqueImpresionDactilarMessage")));
                            } else {
                                //Actualizando label de notificación
                                updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, false, resources.getString("identificacion.captureWizardForm.iniciarIdentificacionBiometrica")));
                            }
                            captureWizardForm.setNextEnabled(true);
                        }
                        // For an int, > 0 is the same test as >= 1, so this is the 1 to 10 range
                        // used by the capture steps. A number outside it is shown as not present
                        // and cannot be recaptured.
                        if (parameters.getFirstFinger() > 0 && parameters.getFirstFinger() <= 10) {
                            if (firstFingerCaptureForm.isAmputadoChecked()) {
                                confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(false);
                                confirmCaptureForm.setRecapturaFirstFingerButtonText(String.format(resources.getString("identificacion.captureWizardForm.recapturaFirstFingerButtonText.amputado"), firstFingerText));
                                confirmCaptureForm.setHuellaImage(null, Model.PRIMER_DEDO);
                            } else {
                                confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(true);
                                confirmCaptureForm.setRecapturaFirstFingerButtonText(String.format(resources.getString("identificacion.captureWizardForm.recapturaFirstFingerButtonText.recapturar"), firstFingerText));
                                confirmCaptureForm.setHuellaImage(firstFingerCapturedWsq, Model.PRIMER_DEDO);
                            }
                        } else {
                            confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(false);
                            confirmCaptureForm.setRecapturaFirstFingerButtonText(resources.getString("identificacion.captureWizardForm.recapturaFirstFingerButtonText.nopresente"));
                            confirmCaptureForm.setHuellaImage(null, Model.PRIMER_DEDO);
                        }
                        if (parameters.getSecondFinger() > 0 && parameters.getSecondFinger() <= 10) {
                            if (secondFingerCaptureForm.isAmputadoChecked()) {
                                confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(false);
                                confirmCaptureForm.setRecapturaSecondFingerButtonText(String.format(resources.getString("identificacion.captureWizardForm.recapturaSecondFingerButtonText.amputado"), secondFingerText));
                                confirmCaptureForm.setHuellaImage(null, Model.SEGUNDO_DEDO);
                            } else {
                                confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(true);
                                confirmCaptureForm.setRecapturaSecondFingerButtonText(String.format(resources.getString("identificacion.captureWizardForm.recapturaSecondFingerButtonText.recapturar"), secondFingerText));
                                confirmCaptureForm.setHuellaImage(secondFingerCapturedWsq, Model.SEGUNDO_DEDO);
                            }
                        } else {
                            confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(false);
                            confirmCaptureForm.setRecapturaSecondFingerButtonText(resources.getString("identificacion.captureWizardForm.recapturaSecondFingerButtonText.nopresente"));
                            confirmCaptureForm.setHuellaImage(null, Model.SEGUNDO_DEDO);
                        }
                        captureWizardForm.setWizardSelected(3);
                    } else {
                        // Cancel is enabled while the verification runs, so a running request can
                        // be aborted from this step.
                        if (currentPanel == waitResponseProcessForm) {
                            captureWizardForm.setPreviousEnabled(false);
                            captureWizardForm.setNextEnabled(false);
                            captureWizardForm.setCancelEnabled(true);
                            captureWizardForm.setWizardSelected(4);
                        } else {
                            //Situación no esperada en el flujo de ejecución: se vuelve al panel inicial
                            currentPanel = waitResponseInitForm;
                            // The unknown panel has already been swapped for the initialization
                            // form, so only one of the five forms is ever stored in currentStep.
                            // Unlike the normal initialization branch, next is left enabled here.
                            captureWizardForm.setPreviousEnabled(false);
                            captureWizardForm.setNextEnabled(true);
                            captureWizardForm.setWizardSelected(0);
                        }
                    }
                }
            }
        }
        captureWizardForm.setCurrentPanel(currentPanel);
        // currentStep is written only here, after the buttons and status for the incoming panel
        // have been set.
        currentStep = currentPanel;
    }

    /**
     * Inicia el proceso de verificación por 2 dedos, actualizando por
     * lo tanto el panel de notificación correspondiente y realizando
     * la llamada correspondiente de inicialización al servicio afis
     * mediante una tarea asíncrona.
     */
    @Override
    public void startVerification() {
        // The flow goes ahead when at least one of the two finger numbers passes
        // model.isValidFinger. In both cases the initialization panel is shown afterwards. With
        // the error status, no initialization is started, so next stays disabled and only cancel
        // is usable.
        if (!model.isValidFinger(parameters.getFirstFinger()) && !model.isValidFinger(parameters.getSecondFinger())) {
            //Actualizando label de notificación
            updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, resources.getString("identificacion.captureWizardForm.dedosIncorrectosMessage")));
        } else {
            //Actualizando label de notificación
            updateStatus(new StatusNotification(StatusNotification.StatusType.NOTICE, true, resources.getString("identificacion.captureWizardForm.iniciandoProcesoMessage")));
            //Iniciando conexión con servicio de sistema AFIS si fuera el caso
            model.initServerInfoAsync(parameters);
        }
        //Panel de inicialización del proceso
        setCurrentStep(waitResponseInitForm);
    }

    /**
     * Retorna el control de ejecución luego de concluida una
     * tarea de forma satisfactoria, mostrando los componentes
     * informativos correspondientes.
     */
    @Override
    public void successInitServerInfoAsync() {
        //Actualizando label de notificación
        updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, resources.getString("identificacion.captureWizardForm.sistemaPreparadoMessage")));
        //Modificando componentes del asistente
        captureWizardForm.setNextEnabled(true);
        // Next then takes the initialization branch of the next handler, which moves to the first
        // finger only if the model reports an established connection.
        captureWizardForm.setCancelEnabled(false);
        captureWizardForm.setNextText("Siguiente");
    }

    /**
     * Retorna el control de ejecución luego de concluida una
     * tarea asincrónica de forma satisfactoria, mostrando los
     * componentes informativos correspondientes.
     *
     * @param capturedWsq Impresion diactilar capturada en formato WSQ.
     * @param numeroDedo número de dedo.
     */
    @Override
    public void successCaptureFingerAsync(byte[] capturedWsq, int numeroDedo) {
        //Captura de imprisión exitosa, pudiendo estar asociada al proceso en curso o a un reintento posterior
        if (currentStep == confirmCaptureForm) {
            /*~~~~~~~~~ Editando panel de confirmación de impresiones dactilares ~~~~~~~~~*/
            //Componentes para reintento de captura
            if (!firstFingerCaptureForm.isAmputadoChecked()) {
                // A capture that finishes on the confirmation step is a recapture started from
                // that form, so the confirmation images are updated instead of the capture forms.
                // This re-enables the recapture buttons that the recapture actions turned off, but
                // only for fingers not marked amputated.
                confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(true);
            }
            if (!secondFingerCaptureForm.isAmputadoChecked()) {
                confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(true);
            }
            //Componentes del asistente
            captureWizardForm.setPreviousEnabled(true);
            //Dedo capturado : segundo
            if (numeroDedo == Model.SEGUNDO_DEDO) {
                //Actualizando label de notificación
                updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, resources.getString("identificacion.captureWizardForm.impresionDactitarRecapturadaMessage")));
                // The recaptured print replaces the stored one, and that stored array is what
                // doVerificationAsync receives later.
                confirmCaptureForm.setHuellaImage(capturedWsq, Model.SEGUNDO_DEDO);
                secondFingerCapturedWsq = capturedWsq;
            }
            //Dedo capturado : primer
            if (numeroDedo == Model.PRIMER_DEDO) {
                //Actualizando label de notificación
                updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, resources.getString("identificacion.captureWizardForm.impresionDactitarRecapturadaMessage")));
                confirmCaptureForm.setHuellaImage(capturedWsq, Model.PRIMER_DEDO);
                firstFingerCapturedWsq = capturedWsq;
            }
            if ((firstFingerCaptureForm.isAmputadoChecked() && secondFingerCaptureForm.isAmputadoChecked()) || 
                    (firstFingerCapturedWsq == null && secondFingerCapturedWsq == null)) {
                captureWizardForm.setNextEnabled(false);
            } else {
                captureWizardForm.setNextEnabled(true);
            }
        } else {
            /*~~~~~~~~~ Editando formularios de captura de impresiones dactilares ~~~~~~~~~*/
            //Segundo dedo capturado con éxito
            if (numeroDedo == Model.SEGUNDO_DEDO) {
                //Modificando componentes del formulario
                secondFingerCaptureForm.setCaptureButtonEnabled(true);
                secondFingerCaptureForm.setAmputadoCheckEnabled(true);
                //Actualizando label de notificación
                updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, resources.getString("identificacion.captureWizardForm.impresionDactitarCapturadaMessage")));
                //Mostrado huella capturada si fuera el caso
                secondFingerCaptureForm.setHuellaImage(capturedWsq);
                //Actualizando variable privada con instancia de huella para el procesamiento
                secondFingerCapturedWsq = capturedWsq;
                //Modificando componentes del asistente
                captureWizardForm.setPreviousEnabled(true);
            }
            //Primer dedo capturado con éxito
            if (numeroDedo == Model.PRIMER_DEDO) {
                //Modificando componentes del formulario
                firstFingerCaptureForm.setCaptureButtonEnabled(true);
                firstFingerCaptureForm.setAmputadoCheckEnabled(true);
                //Actualizando label de notificación
                updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, resources.getString("identificacion.captureWizardForm.impresionDactitarCapturadaMessage")));
                //Mostrando huella capturada si fuera el caso
                firstFingerCaptureForm.setHuellaImage(capturedWsq);
                //Actualizando variable privada con instancia de huella para el procesamiento
                firstFingerCapturedWsq = capturedWsq;
                //Modificando componentes del asistente
                captureWizardForm.setPreviousEnabled(false);
            }
            // Next is enabled after any successful capture on a capture step. Previous is set just
            // above by finger: off for the first, since that step has no previous, and on for the
            // second.
            captureWizardForm.setNextEnabled(true);
        }
    }

    /**
     * Retorna el control de ejecución luego de concluido la parte inicial
     * de la validación del servicio AFIS de forma satisfactoria, mostrando
     * el código de operación asociado.
     *
     * @param codigo código de operación recuperado por la verificación.
     */
    @Override
    public void successDoVerificationStarted(String codigo) {
        // The operation code is shown as soon as the verification has started, before any final
        // result arrives.
        waitResponseProcessForm.setAlertaLabelText(String.format(resources.getString("identificacion.captureWizardForm.alertaLabelText.notificacionCodigoMessage"), codigo));
        waitResponseProcessForm.setAlertaLabelVisible(true);
    }

    /**
     * Retorna el control de ejecución luego de concluida una
     * tarea asincrónica de forma satisfactoria, mostrando los
     * componentes informativos correspondientes.
     *
     * @param responseRaw respuesta de la verificación recuperada por el
     * Llamador.
     */
    @Override
    public void successDoVerificationAsync(String responseRaw) {
        //Ocultando panel de espera
        waitResponseProcessForm.setLoadingPanelVisible(false);
        //Mostrando panel de notificación
        captureWizardForm.setNotificationPanelVisible(true);
        //Actualizando botones del asistente
        captureWizardForm.setPreviousEnabled(false);
        captureWizardForm.setCancelEnabled(false);
        captureWizardForm.setPreviousVisible(false);
        captureWizardForm.setCancelVisible(false);
        // In multiple-verification mode next stays active as "Nueva Identificación" and leads to
        // the reset branch of the next handler. Otherwise the flow ends with next disabled.
        if (parameters.isMultipleOMVerification()) {
            captureWizardForm.setNextEnabled(true);
            captureWizardForm.setNextText("Nueva Identificación");
        } else {
            captureWizardForm.setNextEnabled(false);
            captureWizardForm.setNextText("Finalizado");
        }
        //Actualizando label de notificación
        updateStatus(new StatusNotification(StatusNotification.StatusType.SUCCESS, false, resources.getString("identificacion.captureWizardForm.procesoCorrectoMessage")));
        //Actualizando item activo en panel de pasos
        captureWizardForm.setWizardSelected(4);
        //Actualizando icono btnnext
        captureWizardForm.setNextButtonOk();
        //Notificando al sistema llamador sobre el evento
        sucessVerification(responseRaw);
    }

    /**
     * Muestra el resultado de la verificación, incluido el mensaje devuelto, y
     * notifica al sistema llamador con el código de la operación.
     *
     * @param mensaje mensaje resumen del resultado de la operación.
     * @param usrValue código de la operación.
     */
    public void successDoVerificaSucamec(String mensaje, String usrValue) {
        //Ocultando panel de espera
        waitResponseProcessForm.setLoadingPanelVisible(false);
        //Mostrando panel de notificación
        captureWizardForm.setNotificationPanelVisible(true);
        //Actualizando botones del asistente
        captureWizardForm.setPreviousEnabled(false);
        captureWizardForm.setNextEnabled(false);
        captureWizardForm.setPreviousVisible(false);
        captureWizardForm.setCancelVisible(false);
        // Unlike successDoVerificationAsync, next stays disabled here even in
        // multiple-verification mode. The status type depends on the returned code: "0" gives
        // NOTICE, and any other value gives SUCCESS.
        captureWizardForm.setNextText("Finalizado");
        //Actualizando label de notificación
        updateStatus(new StatusNotification(usrValue.equals("0")?
                StatusNotification.StatusType.NOTICE : StatusNotification.StatusType.SUCCESS,
                false, 
                resources.getString("autenticacion.captureWizardForm.procesoCorrectoMessage")));
        //Actualizando item activo en panel de pasos
        captureWizardForm.setWizardSelected(4);
        //Actualizando icono btnnext
        captureWizardForm.setNextButtonOk();
        //Mostrando el mensaje devuelto por la verificación
        waitResponseProcessForm.setAlertaLabelText(String.format(resources.getString("autenticacion.captureWizardForm.alertaLabelText.notificacionSucamecCodigoMessage"), mensaje));
        waitResponseProcessForm.setAlertaLabelVisible(true);
        //Notificando al sistema llamador sobre el evento
        sucessVerification(usrValue);
    }
    
    /**
     * Sin acción para este controlador.
     *
     * @param respuesta lista con los resultados de la verificación recuperados
     * por el Llamador.
     */
    @Override
    public void successDoVerificaSucamec(List respuesta) {

    }

    /**
     * Retorna el control de ejecución luego de concluida una tarea de forma
     * no satisfactoria, mostrando según sea el caso componentes informativos,
     * formularios de captura, etc.
     *
     * @param mensaje mensaje resumen del resultado de la operación.
     * @param strExcepcion traza de la excepción capturada para esta operación.
     */
    @Override
    public void failOperation(String mensaje, String strExcepcion) {
        //Capturando panel del paso actual
        if (currentStep == waitResponseInitForm) {
            //Panel de espera informativo (inicialización del servicio AFIS)
            //Actualizando label de notificación
            updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, mensaje, strExcepcion));
            //Modificando componentes del asistente para permitir el reintento opcional
            captureWizardForm.setCancelEnabled(false);
            // Failures are routed by the step that is current when the async task ends. On the
            // initialization step, cancel and previous are turned off and next becomes
            // "Reintentar". The next handler's initialization branch then retries the connection
            // unless the model already reports one.
            captureWizardForm.setPreviousEnabled(false);
            captureWizardForm.setNextText("Reintentar");
            captureWizardForm.setNextEnabled(true);
        } else if (currentStep == firstFingerCaptureForm) {
            //Panel de primera huella dactilar (usuario deberá reintentar la captura)
            captureWizardForm.setPreviousEnabled(false);
            //Habilitando botón "Siguiente" si ya existe una impresión diactilar capturada o si fuera una amputación asociada
            if (firstFingerCaptureForm.isAmputadoChecked() || firstFingerCapturedWsq != null) {
                // Next is enabled only if the finger is marked amputated or an earlier capture is
                // kept. A failed recapture does not clear the stored WSQ, so the status is an
                // ERROR when nothing was captured and a WARNING when the earlier print still
                // stands.
                captureWizardForm.setNextEnabled(true);
            }
            //Accionando botón de tipo toggle "Amputado" y botón para reintento de captura
            firstFingerCaptureForm.setAmputadoCheckEnabled(true);
            firstFingerCaptureForm.setCaptureButtonEnabled(true);
            //Actualizando label de notificación
            if (firstFingerCapturedWsq == null) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false,
                        String.format(resources.getString("identificacion.captureWizardForm.capturaNoRealizadaMessage"), mensaje), strExcepcion));
            } else {
                updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false,
                        String.format(resources.getString("identificacion.captureWizardForm.capturaNuevaNoRealizadaMessage"), mensaje), strExcepcion));
            }
        } else if (currentStep == secondFingerCaptureForm) {
            //Panel de segunda huella dactilar (usuario deberá reintentar la captura)
            captureWizardForm.setPreviousEnabled(true);
            //Habilitando botón "Siguiente" si ya existe una impresión diactilar capturada o si fuera una amputación asociada
            if (secondFingerCaptureForm.isAmputadoChecked() || secondFingerCapturedWsq != null) {
                // This applies the same rule as the first finger, but previous stays enabled
                // because this step can go back.
                captureWizardForm.setNextEnabled(true);
            }
            //Accionando botón de tipo toggle "Amputado" y botón para reintento de captura
            secondFingerCaptureForm.setAmputadoCheckEnabled(true);
            secondFingerCaptureForm.setCaptureButtonEnabled(true);
            //Actualizando label de notificación
            if (secondFingerCapturedWsq == null) {
                updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false,
                        String.format(resources.getString("identificacion.captureWizardForm.capturaNoRealizadaMessage"), mensaje), strExcepcion));
            } else {
                updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false,
                        String.format(resources.getString("identificacion.captureWizardForm.capturaNuevaNoRealizadaMessage"), mensaje), strExcepcion));
            }
        } else if (currentStep == confirmCaptureForm) {
            //Panel de confirmación de huellas capturadas (usuario puede reintentar la captura)
            //Editando panel de confirmación de impresiones dactilares
            if (!firstFingerCaptureForm.isAmputadoChecked()) {
                confirmCaptureForm.setRecapturaFirstFingerButtonEnabled(true);
            }
            if (!secondFingerCaptureForm.isAmputadoChecked()) {
                confirmCaptureForm.setRecapturaSecondFingerButtonEnabled(true);
            }
            //Editando componentes del asistente
            captureWizardForm.setPreviousEnabled(true);
            // This is the same next rule as on entry to the confirmation step. A failed recapture
            // leaves the stored prints unchanged.
            if ((firstFingerCaptureForm.isAmputadoChecked() && secondFingerCaptureForm.isAmputadoChecked()) || 
                    (firstFingerCapturedWsq == null && secondFingerCapturedWsq == null)) {
                captureWizardForm.setNextEnabled(false);
            } else {
                captureWizardForm.setNextEnabled(true);
            }
            //Actualizando label de notificación
            updateStatus(new StatusNotification(StatusNotification.StatusType.WARNING, false, mensaje, strExcepcion));
        } else if (currentStep == waitResponseProcessForm) {
            //Panel de espera informativo (durante la verificaciones del usuario)
            //Modificando componentes del asistente para permitir el reintento opcional
            captureWizardForm.setCancelEnabled(false);
            // "Reintentar" leads to the next handler's wait branch, which either awaits the
            // pending result or resubmits the stored prints.
            captureWizardForm.setPreviousEnabled(false);
            captureWizardForm.setNextText("Reintentar");
            captureWizardForm.setNextEnabled(true);
            //Actualizando componentes informativos
            waitResponseProcessForm.setLoadingPanelVisible(false);
            // Reverses the loading view shown while the verification ran, so the error status is
            // visible.
            captureWizardForm.setNotificationPanelVisible(true);
            //Actualizando label de notificación
            updateStatus(new StatusNotification(StatusNotification.StatusType.ERROR, false, mensaje, strExcepcion));
        } else {
            //Notificando al sistema llamador sobre el evento
            failedVerification(mensaje);
        }
    }

    /**
     * Actualiza el panel de notificación del asistente con el estado pasado
     * como parámetro.
     *
     * @param status estado a mostrar.
     */
    @Override
    public void updateStatus(StatusNotification status) {
        //Actualizando label de notificación
        captureWizardForm.setStatus(status);
    }

    /**
     * Ejecuta el método de procesamiento javascript correspondiente informando
     * sobre la ejecución satisfactoria del flujo de verificación 2 dedos.
     *
     * @param coTicket código asociado a la operación de identificación exitosa
     * ejecutada.
     */
    public void sucessVerification(String coTicket) {
        // The argument is escaped because it is placed between single quotes in the script text.
        // The callback name from the parameters is used as it stands.
        String argument = escapeJavascript(coTicket);
        //Registrando en consola el callback y los parámetros con que se invoca
        logger.log(Level.INFO, parameters.getOnCompleteCallback() + "('" + argument + "')", ownerApplet);
        // The logged text and the evaluated text are built the same way, so the log line shows
        // exactly the script handed to evalJavascript.
        clientUtils.evalJavascript(parameters.getOnCompleteCallback() + "('" + argument + "')", ownerApplet);
    }

    /**
     * Ejecuta el método de procesamiento javascript correspondiente informando
     * sobre la ejecución errónea del flujo de verificación 2 dedos.
     *
     * @param mensaje mensaje resumen sobre el evento.
     */
    public void failedVerification(String mensaje) {
        String argument = escapeJavascript(mensaje);
        //Registrando en consola el callback y los parámetros con que se invoca
        logger.log(Level.INFO, parameters.getOnErrorCallback() + "('" + argument + "')", ownerApplet);
        // failOperation reaches this only when the current step matches none of the five forms,
        // for example while currentStep is still null before startVerification. On every known
        // step a failure keeps the user inside the wizard, and the page's error callback is not
        // called.
        clientUtils.evalJavascript(parameters.getOnErrorCallback() + "('" + argument + "')", ownerApplet);
    }

    /**
     * Ejecuta el método de procesamiento javascript correspondiente informando
     * sobre la cancelación de la operación por parte del usuario.
     */
    public void doCancelCallback() {
        //Registrando en consola el callback invocado
        logger.log(Level.INFO, parameters.getOnCancelCallback() + "()", ownerApplet);
        clientUtils.evalJavascript(parameters.getOnCancelCallback() + "()", ownerApplet);
    }

    /**
     * Escapa el valor para usarlo dentro de un literal javascript entre comillas simples.
     */
    private static String escapeJavascript(String value) {
        // A null value is returned unchanged. The callers' string concatenation then writes the
        // word null between the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added by the quote and line-break
        // replacements are not doubled a second time. Example: the text a'b\c becomes a\'b\\c, and
        // a line break becomes the two characters \n. The value then stays inside one
        // single-quoted script literal.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
    }
}
