package pe.gob.cytabex.biometric.bioapplet;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import pe.gob.cytabex.biometric.bioapplet.domain.CaptureParameters;
import pe.gob.cytabex.biometric.bioapplet.domain.ReturnCapture;
import pe.gob.cytabex.biometric.bioapplet.domain.StatusNotification;
import pe.gob.cytabex.biometric.bioapplet.gui.FingerprintFileDialog;
import pe.gob.cytabex.biometric.bioapplet.jni.ClientConfiguration;
import pe.gob.cytabex.biometric.bioapplet.utils.DeviceCapture;
import pe.gob.cytabex.biometric.dataencoder.model.EstablishConnectionResponse;
import pe.gob.cytabex.biometric.dataencoder.model.VerificationResponse;
import pe.gob.cytabex.biometric.ws.logic.endpoint.Biometrico;
import pe.gob.cytabex.biometric.ws.logic.endpoint.Biometrico_Service;

/**
 * The Model class interacts with Biometric and GUI classes.
 */
public class Model {

    /*Edicion de Java No Soportada*/
    public static int JAVA_EDITION_UNSUPPORTED = 102;

    /*Developer error Version de JAVA No soportada*/
    public static int DEV_ERR_JAVA_VERSION_NOT_SUPPORTED = 103;

    /*Sistema Operativo No soportada*/
    public static int OS_UNSUPPORTED = 104;

    /*Aplicacion Nativa No instalada*/
    public static int BIOAPP_NO_INSTALLED = 105;

    /*Aplicacion Nativa registro de Windows corrupto*/
    public static int BIOAPP_WINREG_CORRUPTED = 106;

    /*Aplicacion Nativa no se encuentran los archivos para confgurar*/
    public static int WRONG_BIOAPP_FILES = 108;

    /*Aplicacion Nativa sin dedo por defecto*/
    public static int NO_DEFAULT_FINGERPRING = 107;

    /**
     * Indexed by finger number. Index 0 is never returned by getNombreDedo, which gives "" for it.
     */
    private static final String[] NombreDedo = {
        "Ningún Dedo",
        "Pulgar Derecho",
        "Índice Derecho",
        "Medio Derecho",
        "Anular Derecho",
        "Meñique Derecho",
        "Pulgar Izquierdo",
        "Índice Izquierdo",
        "Medio Izquierdo",
        "Anular Izquierdo",
        "Meñique Izquierdo"
    };
    /**
     * Verification types.
     */
    public static final String VERIFICATION_TYPE_LOGIN = "1";
    public static final String VERIFICATION_TYPE_1_1 = "2";
    public static final String VERIFICATION_TYPE_1_N = "3";
    public static final String VERIFICATION_TYPE_1_1_FAST = "4";
    /**
     * Response types: synchronous and asynchronous.
     */
    public static final String RESPONSE_TYPE_SYNC = "s";
    public static final String RESPONSE_TYPE_ASYNC = "a";
    /**
     * Used in field actionCode from verificationResponse, the server is still
     * processing the request and must be polled again
     */
    public static final String CODIGO_ESPERAR = "0";
    /**
     * Used in field actionCode from verificationResponse, the server completes
     * the request successfully
     */
    public static final String CODIGO_CONTINUAR = "1";
    /**
     * The logger of the application.
     */
    final static Logger logger = Logger.getLogger("global");
    /**
     * The Swing worker that is active. It hides the threads used to perform long
     * duration tasks
     */
    SwingWorker currentWorker;
    /**
     * The reference to the Biometric Service.
     */
    BiometricService bs;
    /**
     * The reference to the Device Capture.
     */
    DeviceCapture deviceCapture;
    /**
     * Object to control worker in asynchronous mode.
     */
    AsyncBio asyncBio;
    /**
     * Object to control API's states.
     */
    UpdateStatus updateStatus;
    /**
     * The responses received from the server in the different actions
     */
    EstablishConnectionResponse establishConnectionResponse = null;
    /**
     * Set by doVerification or doVerificationSuc. waitResponse replaces it only when the polled
     * action code is CODIGO_CONTINUAR.
     */
    VerificationResponse verificationResponse = null;
    /**
     * Raw result list of the last Biometrico call. doVerificationAsyncSuc hands it to
     * successDoVerificaSucamec.
     */
    List respuesta;
    public static int USER_DEDO = 0;
    public static int PRIMER_DEDO = 1;
    public static int SEGUNDO_DEDO = 2;

    /**
     * Accepts 1 to 10, the same range as isValidFinger. 0, negatives and values above 10 give "".
     */
    public String getNombreDedo(int nDedo) {
        if (nDedo > 0 && nDedo <= 10) {
            return NombreDedo[nDedo];
        }
        return "";
    }

    /**
     * Obtains the Verification Response received from the server.
     *
     * @return The Verification Response received from the server.
     */
    public VerificationResponse getVerificationResponse() {
        return verificationResponse;
    }

    /**
     * Obtains the Establish Connection Response received from the server.
     *
     * @return The Establish Connection Response received from the server.
     */
    public EstablishConnectionResponse getEstablishConnectionResponse() {
        return establishConnectionResponse;
    }

    /**
     * Validad si numero de Dedo es correcto
     *
     * @param finger. Numero de Dedo.
     * @return boolean.
     */
    public boolean isValidFinger(int finger) {
        if (finger > 0 && finger <= 10) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Verifies if the connection has been established.
     *
     * @return True if the connection has been established, false in other case.
     */
    public boolean isEstablishedConnection() {
        if (establishConnectionResponse != null) {
            return true;
        }
        return false;
    }

    /**
     * Verifies if some verification has been started.
     *
     * @return True if the some verification has been started, false in other
     * case.
     */
    public boolean isVerificationStarted() {
        // A verification counts as started only once the server returned a non-empty response
        // code.
        if (verificationResponse != null
                && verificationResponse.getResponseCode() != null
                && !verificationResponse.getResponseCode().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Verifies if a verification has been finished.
     *
     * @return True if the a verification has been finished, false in other case.
     */
    public boolean isVerificationFinished() {
        // Finished means started and an action code of CODIGO_CONTINUAR. CODIGO_ESPERAR or any
        // other code counts as not finished.
        if (isVerificationStarted()
                &&verificationResponse != null
                && verificationResponse.getActionCode() != null
                && verificationResponse.getActionCode().equals(CODIGO_CONTINUAR)) {
            return true;
        }
        return false;
    }

    /**
     * Reset the Model cleaning the establishConnectionResponse and
     * verificationResponse objects
     */
    public void reset() {
        // Clears only the server responses. A running worker and the respuesta list are left as
        // they are.
        establishConnectionResponse = null;
        verificationResponse = null;
    }

    /**
     * Create the Model.
     *
     * @param asyncBio Tho control workers MVC
     * @param updateStatus to control the update status MVC
     * @param bs Service biometric (fingerprints)
     */
    public Model(AsyncBio asyncBio, UpdateStatus updateStatus,
            BiometricService bs) {
        // Each Model gets its own DeviceCapture. captureFingerAsync depends on it being active.
        deviceCapture = new DeviceCapture();
        this.asyncBio = asyncBio;
        this.updateStatus = updateStatus;
        this.bs = bs;
    }

    /**
     * Cancels an asynchronous operation
     */
    public void cancelAsyncOperation() {
        // cancel(true) interrupts the worker thread. Its done() then receives a
        // CancellationException from get() and reports the cancellation.
        if (currentWorker != null && !currentWorker.isCancelled()) {
            currentWorker.cancel(true);
        }
    }

    /**
     * Get the server configuration.
     *
     * @param parameters The parameters that contain the data to use in the call
     * to getServerInfo.
     */
    public void initServerInfo(CaptureParameters parameters) {
        updateStatus.updateStatus(new StatusNotification(
                StatusNotification.StatusType.NOTICE, true,
                "Iniciando conexión con el servidor"));
        // With no BiometricService the connection response stays null, but the success notice is
        // still sent. isEstablishedConnection then returns false.
        if (bs != null) {
            establishConnectionResponse = bs.getInfoFromApp();
        }
        updateStatus.updateStatus(new StatusNotification(
                StatusNotification.StatusType.SUCCESS, false,
                "Conexión exitosa con el servidor"));
    }

    /**
     * It performs the capture of the fingerprint using a device.
     *
     * @param clientConfiguration: The configuration from AdminWeb
     *
     * @return A byte[] containing the fingerprint in WSQ format
     * @throws IOException If an I/O error occurs.
     */
    private byte[] deviceCapture(ClientConfiguration clientConfiguration) throws IOException {
        ReturnCapture capture = null;
        updateStatus.updateStatus(new StatusNotification(
                StatusNotification.StatusType.NOTICE,
                true,
                "Capturando su impresión dactilar. Cuando se le indique coloque su dedo en el huellero."));
        // An inactive device fails before any capture call. Inside captureFingerAsync this arrives
        // in done() as a RuntimeException cause.
        if (deviceCapture.isDeviceActive()) {
            capture = deviceCapture.capture(clientConfiguration);
            updateStatus.updateStatus(new StatusNotification(
                    StatusNotification.StatusType.SUCCESS,
                    false,
                    "Impresión dactilar capturada correctamente"));

        } else {
            throw new RuntimeException(
                    "El dispositivo de captura no esta activo o no se inicializó correctamente");
        }
        // Returns the WSQ bytes that the capture left in baRef.
        return capture.baRef.getValue();
    }

    /**
     * Contact to the server to verify the fingerprint captured by the device.
     *
     * @param capturedFirstWsq The fingerprint captured in WSQ format. This
     * byte[] is received from the utility application or the applet.
     *
     * @param parameters  The parameters that contain the data to use in the
     * call to doVerification.
     */
    public void doVerification(byte[] capturedFirstWsq, byte[] capturedSecondWsq, CaptureParameters parameters) {
        updateStatus.updateStatus(new StatusNotification(
                StatusNotification.StatusType.NOTICE, true,
                "Enviando información biométrica para su verificación"));
        try {
            // Any failure is rewrapped with a user-facing message, keeping the original as cause.
            // doVerificationAsync shows the wrapper's message plus the cause's message as detail.
            verificationResponse = bs.verifyFingerPrint(capturedFirstWsq, capturedSecondWsq,
                    establishConnectionResponse, parameters);
        } catch (Exception e) {
            throw new RuntimeException(
                    "El servicio de verificación biométrica no puede "
                    + "ejecutar la petición. Por favor reintente luego.", e);
        }
    }

    /**
     * Contact to the server to verify the fingerprint captured by the device.
     *
     * @param capturedFirstWsq
     * @param capturedSecondWsq The fingerprint captured in WSQ format. This byte[] is received from the utility application or the applet.
     *  @param parameters  The parameters that contain the data to use in the
     * call to doVerification.
     */
    public void doVerificationSuc(byte[] capturedUserWsq, byte[] capturedFirstWsq, byte[] capturedSecondWsq, CaptureParameters parameters) {
        updateStatus.updateStatus(new StatusNotification(
                StatusNotification.StatusType.NOTICE, true,
                "Enviando información biométrica para su verificación"));
        try {

            System.out.println("Iniciando....");
            // A new service and port are built on every call, and establishConnectionResponse is
            // not used here.
            Biometrico_Service service = new Biometrico_Service();
            Biometrico port = service.getBiometricoPort();
            // User code and DNI come from the capture parameters. The user's print and both finger
            // prints are sent in one call.
            respuesta = port.biometrico(parameters.getCodigoUsuario(), capturedUserWsq, capturedFirstWsq, capturedSecondWsq, parameters.getDni());
            System.out.println(respuesta);

            // The action code parsed from the list decides whether doVerificationAsyncSuc polls or
            // returns right away.
            verificationResponse = VerificationResponse.setValues(respuesta);

            System.out.println("Fin Servicio....!");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(
                    "El servicio de verificación biométrica no puede "
                    + "ejecutar la petición. Por favor reintente luego.", e);
        }
    }

    /**
     * Sleeps for a set amount of time. Then it calls to getVerificationResponse
     * until getVerificationResponse returns a VerificationResponse with the
     * field action code with value "1" or the server excedes the attempts.
     *
     * @param parameters  The parameters that contain the data to use in the
     * call to doVerification.
     *
     * @return waitResponse
     */
    public String waitResponse(CaptureParameters parameters) {
        // Polling needs both a connection response and a started verification. Either missing
        // fails before any status update.
        if (establishConnectionResponse == null) {
            throw new RuntimeException(
                    "No se ha inicializado el servicio de verificación biométrica");
        }
        if (verificationResponse == null) {
            throw new RuntimeException(
                    "No se ha inicializado el servicio de verificación biométrica");
        }

        updateStatus.updateStatus(new StatusNotification(
                StatusNotification.StatusType.NOTICE, true,
                "Realizando verificación biométrica. El código de la verificación es "
                + verificationResponse.getResponseCode()));

        // The first request goes out at once, and each later one waits waitTime seconds. Example:
        // maxTimes 3 gives at most 4 requests and 3 sleeps, logged as attempts 1 to 4. maxTimes 0
        // gives a single request.
        int time = 0;
        int waitTime = parameters.getWaitTime();
        int maxTimes = parameters.getMaxTimes();
        VerificationResponse updatedVerificationResponse;
        boolean wait = false;
        do {
            logger.log(Level.INFO,
                    "Esperando {0} segundos para hacer la siguiente petición",
                    waitTime);
            try {
                if (wait) {
                    // waitTime is in seconds, so it is multiplied by 1000 for the millisecond
                    // sleep. Example: 5 gives 5000 ms.
                    Thread.sleep(1000 * waitTime);
                } else {
                    wait = true;
                }
            } catch (InterruptedException ex) {
                logger.log(Level.WARNING, null, ex);
                // An interrupt, including cancelAsyncOperation, ends polling with a
                // RuntimeException rather than continuing.
                throw new RuntimeException("Se ha interrumpido el proceso de verificación biométrica. Por favor intente nuevamente.", ex);
            }
            updatedVerificationResponse = bs.getVerificationResponse(
                    verificationResponse, establishConnectionResponse,
                    parameters);
            logger.log(Level.INFO, "Intento {0}, resultado {1}",
                    new Object[]{time + 1, updatedVerificationResponse.
                        getResponseCode()});
        }
        // Only CODIGO_ESPERAR keeps polling. The counter is checked and incremented only while the
        // server still says wait.
        while (CODIGO_ESPERAR.equals(updatedVerificationResponse.
                getActionCode()) && time++ < maxTimes);

        // Any final action code other than CODIGO_CONTINUAR is reported as too many attempts, even
        // when polling stopped early on an unknown code. The stored verificationResponse is then
        // left at its previous value.
        if (CODIGO_CONTINUAR.equals(updatedVerificationResponse.
                getActionCode())) {
            verificationResponse = updatedVerificationResponse;
            updateStatus.updateStatus(new StatusNotification(
                    StatusNotification.StatusType.NOTICE, false,
                    "Verificación biométrica finalizada"));
            return updatedVerificationResponse.getResponseCode();
        } else {
            throw new RuntimeException(
                    "No se pudo realizar la verificación de "
                    + "la impresión dactilar. Se excedió la cantidad de "
                    + "intentos permitidos.");
        }
    }

    /**
     * Get the server configuration.
     *
     * @param parameters The parameters that contain the data to use in the call
     * to getServerInfo.
     */
    public void initServerInfoAsync(final CaptureParameters parameters) {
        // done() runs on the Swing event thread. It clears currentWorker before any callback, so a
        // callback that starts a new operation keeps its new worker.
        currentWorker = new SwingWorker<Void, StatusNotification>() {
            @Override
            protected Void doInBackground() throws Exception {
                initServerInfo(parameters);
                return null;
            }

            @Override
            protected void done() {
                currentWorker = null;
                try {
                    get();
                    asyncBio.successInitServerInfoAsync();
                } catch (ExecutionException e) {
                    logger.log(Level.INFO, "ExecutionException", e);
                    Throwable t = e.getCause();
                    // An ExecutionException without a cause gets a generic retry message and no
                    // detail.
                    if (t == null) {
                        asyncBio.failOperation(
                                "No se pudo completar la inicialización del web service. Por favor reintente.", null);
                    } else if (t instanceof RuntimeException) {
                        asyncBio.failOperation(
                                "El servicio web no está disponible en estos "
                                + "momentos. Por favor reintente luego.", t.
                                getMessage());
                    } else {
                        asyncBio.failOperation(
                                "No se pudo completar la inicialización del web service. Por favor intente nuevamente.", t.getMessage());
                    }
                } catch (InterruptedException e) {
                    logger.log(Level.INFO, "InterruptedException", e);
                    asyncBio.failOperation(
                            "Se ha interrumpido el proceso de "
                            + "verificación biométrica. Por favor "
                            + "intente nuevamente.", null);
                } catch (CancellationException e) {
                    logger.log(Level.INFO, "CancellationException", e);
                    asyncBio.failOperation(
                            "Se ha cancelado la conexión con el "
                            + "servidor. Por favor intente nuevamente.",
                            null);
                }
            }

            @Override
            public void process(List<StatusNotification> notificationList) {
                // Only the first notification of each published batch is shown.
                updateStatus.updateStatus(notificationList.get(0));
            }
        };
        currentWorker.execute();
    }

    /**
     * The dialog has no parent window. A null return means no fingerprint data, which the caller
     * handles.
     */
    public byte[] captureFingerFromFile() {
        FingerprintFileDialog ffd = new FingerprintFileDialog(null);
        return ffd.capture();
    }

    /**
     * Capture the fingerprint. The image is loaded from a file
     */
    public void captureFingerAsyncFromFile(final int numeroDedo) {
        // Runs on the calling thread without a worker, so currentWorker is not set and
        // cancelAsyncOperation does not affect it.
        updateStatus.updateStatus(new StatusNotification(
                StatusNotification.StatusType.NOTICE, true,
                "Capturando impresión dactilar"));
        byte[] capturedWsq = captureFingerFromFile();
        if (capturedWsq == null) {
            asyncBio.failOperation(
                    "No se ha obtenido la información de la impresión digital",
                    null);
        } else {
            asyncBio.successCaptureFingerAsync(capturedWsq, numeroDedo);
        }
    }

    /**
     * Capture the fingerprint asynchronously. If something fails the
     * asyncBio.failOperation will be called.
     */
    public void captureFingerAsync(final ClientConfiguration clientConfiguration, final int numeroDedo) {
        // Device capture blocks, so it runs in the background. Results and failures are delivered
        // from done() on the event thread.
        currentWorker = new SwingWorker<byte[], StatusNotification>() {
            @Override
            protected byte[] doInBackground() throws Exception {
                return deviceCapture(clientConfiguration);
            }

            @Override
            protected void done() {
                currentWorker = null;
                try {
                    byte[] capturedWsq = get();
                    asyncBio.successCaptureFingerAsync(capturedWsq, numeroDedo);
                } catch (ExecutionException e) {
                    logger.log(Level.INFO, "ExecutionException ", e);
                    Throwable t = e.getCause();
                    if (t == null) {
                        asyncBio.failOperation(
                                "No se realizó la captura de la impresión "
                                + "dactilar", e.getMessage());
                    } else if (t instanceof DeviceCaptureException) {
                        DeviceCaptureException ex =
                                (DeviceCaptureException) t;
                        asyncBio.failOperation(ex.getMessage(),
                                ex.getDetails());
                    } else if (t instanceof RuntimeException) {
                        // For other runtime failures the message of the inner cause is shown when
                        // there is one, because deviceCapture and doVerification wrap the real
                        // error.
                        asyncBio.failOperation(t.getCause() != null
                                ? t.getCause().getMessage() : t.getMessage(),
                                null);
                    } else {
                        asyncBio.failOperation(
                                "No se realizó la captura de la impresión "
                                + "dactilar", t.getMessage());
                    }
                } catch (InterruptedException e) {
                    logger.log(Level.INFO, "InterruptedException", e);
                    asyncBio.failOperation(
                            "Se ha interrumpido la captura de la impresión "
                            + "dactilar. Por favor intente nuevamente.",
                            null);
                } catch (CancellationException e) {
                    logger.log(Level.INFO, "CancellationException", e);
                    asyncBio.failOperation(
                            "Se ha cancelado la captura de la impresión "
                            + "dactilar. Por favor intente nuevamente.",
                            null);
                }
            }

            @Override
            public void process(List<StatusNotification> notificationList) {
                updateStatus.updateStatus(notificationList.get(0));
            }
        };
        currentWorker.execute();
    }

    /**
     * Contact to the server to verify the fingerprint captured by the device asynchronously.
     *
     * @param capturedFirstWsq The fingerprint captured in WSQ format. This byte[] is received from the utility application or the applet.
     * @param capturedSecondWsq The fingerprint captured in WSQ format. This byte[] is received from the utility application or the applet.
     * @param parameters
     */
    public void doVerificationAsync(final byte[] capturedFirstWsq, final byte[] capturedSecondWsq, final CaptureParameters parameters) {
        currentWorker = new SwingWorker<String, StatusNotification>() {
            @Override
            protected String doInBackground() throws Exception {
                System.out.println("Acción para verificación");
                doVerification(capturedFirstWsq, capturedSecondWsq, parameters);
                // CODIGO_ESPERAR means the server queued the request. The response code is
                // reported as started before polling. CODIGO_CONTINUAR returns at once.
                if (CODIGO_ESPERAR.equals(verificationResponse.getActionCode())) {
                    // Called from the worker thread, not the Swing event thread.
                    asyncBio.successDoVerificationStarted(
                            verificationResponse.getResponseCode());
                    return waitResponse(parameters);
                } else if (CODIGO_CONTINUAR.equals(verificationResponse.
                        getActionCode())) {
                    return verificationResponse.getResponseCode();
                } else {
                    throw new RuntimeException(
                            "La respuesta de acción del servicio de "
                            + "verificación biométrica no es correcta. Por "
                            + "favor reintente");
                }
            }

            @Override
            protected void done() {
                currentWorker = null;
                try {
                    // The value passed on is the response code, either polled or returned
                    // directly.
                    asyncBio.successDoVerificationAsync(get());
                } catch (ExecutionException e) {
                    logger.log(Level.INFO, "ExecutionException ", e);
                    Throwable cause = e.getCause();
                    asyncBio.failOperation(cause.getMessage(),
                            cause.getCause() == null ? null : cause.getCause().getMessage());
                } catch (InterruptedException e) {
                    logger.log(Level.INFO, "InterruptedException", e);
                    asyncBio.failOperation(
                            "Se ha interrumpido el proceso de verificación "
                            + "biométrica. Por favor intente nuevamente.",
                            null);
                } catch (CancellationException e) {
                    logger.log(Level.INFO, "CancellationException", e);
                    asyncBio.failOperation(
                            "Se ha cancelado la verificación biométrica. Por "
                            + "favor intente nuevamente.", null);
                }
            }

            @Override
            public void process(List<StatusNotification> notificationList) {
                updateStatus.updateStatus(notificationList.get(0));
            }
        };
        currentWorker.execute();
    }

    /**
    * Contact to the server to verify the fingerprint captured by the device asynchronously.
    *
    * @param capturedFirstWsq The fingerprint captured in WSQ format. This byte[] is received from the utility application or the applet.
    * @param capturedSecondWsq The fingerprint captured in WSQ format. This byte[] is received from the utility application or the applet.
    * @param parameters
    */
    public void doVerificationAsyncSuc(final byte[] capturedUserWsq, final byte[] capturedFirstWsq, final byte[] capturedSecondWsq, final CaptureParameters parameters) {
        currentWorker = new SwingWorker<String, StatusNotification>() {
            @Override
            protected String doInBackground() throws Exception {
                System.out.println("Acción para verificación");
                doVerificationSuc(capturedUserWsq, capturedFirstWsq, capturedSecondWsq, parameters);
                // CODIGO_ESPERAR here leads to waitResponse, which needs
                // establishConnectionResponse. Without it the worker fails, and done() handles
                // that case.
                if (CODIGO_ESPERAR.equals(verificationResponse.getActionCode())) {
                    asyncBio.successDoVerificationStarted(
                            verificationResponse.getResponseCode());
                    return waitResponse(parameters);
                } else if (CODIGO_CONTINUAR.equals(verificationResponse.
                        getActionCode())) {
                    return verificationResponse.getResponseCode();
                } else {
                    throw new RuntimeException(
                            "La respuesta de acción del servicio de "
                            + "verificación biométrica no es correcta. Por "
                            + "favor reintente");
                }
            }

            @Override
            protected void done() {
                currentWorker = null;
                try {
                    get();
                    // The response code from get() is not used. The caller receives the raw
                    // respuesta list stored by doVerificationSuc.
                    asyncBio.successDoVerificaSucamec(respuesta);
                } catch (ExecutionException e) {
                    logger.log(Level.INFO, "ExecutionException ", e);
                    // sin conexión con BioService no hay consulta posterior: la respuesta "0" de Biometrico es el resultado
                    if (verificationResponse != null && CODIGO_ESPERAR.equals(verificationResponse.getActionCode())
                            && !isEstablishedConnection()) {
                        asyncBio.successDoVerificaSucamec(respuesta);
                    } else {
                        Throwable cause = e.getCause();
                        asyncBio.failOperation(cause.getMessage(),
                                cause.getCause() == null ? null : cause.getCause().getMessage());
                    }
                } catch (InterruptedException e) {
                    logger.log(Level.INFO, "InterruptedException", e);
                    asyncBio.failOperation(
                            "Se ha interrumpido el proceso de verificación "
                            + "biométrica. Por favor intente nuevamente.",
                            null);
                } catch (CancellationException e) {
                    logger.log(Level.INFO, "CancellationException", e);
                    asyncBio.failOperation(
                            "Se ha cancelado la verificación biométrica. Por "
                            + "favor intente nuevamente.", null);
                }
            }

            @Override
            public void process(List<StatusNotification> notificationList) {
                updateStatus.updateStatus(notificationList.get(0));
            }
        };
        currentWorker.execute();
    }    

    /**
     * Sleeps for a set amount of time and call to getVerificationResponse until
     * getVerificationResponse returns a VerificationResponse with the field
     * action code with value "1" or it excedes the attemps.
     *
     * @param parameters The parameters that contain the data to use in the call
     * to doVerification.
     */
    public void waitResponseAsync(final CaptureParameters parameters) {
        // Polling only. verificationResponse and establishConnectionResponse must already be set,
        // otherwise done() receives the RuntimeException from waitResponse.
        currentWorker = new SwingWorker<String, StatusNotification>() {
            @Override
            protected String doInBackground() throws Exception {
                return waitResponse(parameters);
            }

            @Override
            protected void done() {
                currentWorker = null;
                try {
                    String coTicket = get();
                    asyncBio.successDoVerificationAsync(coTicket);
                } catch (ExecutionException e) {
                    logger.log(Level.INFO, "ExecutionException ", e);
                    Throwable cause = e.getCause();
                    getExecutionExceptionMessage(cause);
                    // Only the top-level message is shown. The detail argument is always null
                    // here.
                    asyncBio.failOperation(cause.getMessage(), null);
                } catch (InterruptedException e) {
                    logger.log(Level.INFO, "InterruptedException", e);
                    asyncBio.failOperation(
                            "Se ha interrumpido el proceso de verificación "
                            + "biométrica. Por favor intente nuevamente.",
                            null);
                } catch (CancellationException e) {
                    logger.log(Level.INFO, "CancellationException", e);
                    asyncBio.failOperation(
                            "Se ha cancelado la verificación biométrica. Por "
                            + "favor intente nuevamente.", null);
                }
            }

            @Override
            public void process(List<StatusNotification> notificationList) {
                updateStatus.updateStatus(notificationList.get(0));
            }
        };
        currentWorker.execute();
    }

    private void getExecutionExceptionMessage(Throwable e) {
    }
}
