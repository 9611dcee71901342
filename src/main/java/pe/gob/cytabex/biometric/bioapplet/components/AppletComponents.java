/*
 * Turns the applet's page parameters into a validated CaptureParameters object, then uses it to
 * build the rest of the capture setup: the device client configuration, the GUI and error-message
 * properties, the signing utilities, the biometric web service and the controller that runs the
 * capture. A caller gets the CaptureParameters first, because getSignatureUtils,
 * getBiometricService and getBioController all read from it. getBioController calls
 * getSignatureUtils and getBiometricService itself for every mode except 1_1. For the wizard modes
 * it also adds the form to the applet's content pane.
 */
package pe.gob.cytabex.biometric.bioapplet.components;

import java.applet.Applet;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import pe.gob.cytabex.biometric.bioapplet.BioApplet;
import pe.gob.cytabex.biometric.bioapplet.BiometricService;
import pe.gob.cytabex.biometric.bioapplet.Model;
import pe.gob.cytabex.biometric.bioapplet.controller.BioController;
import pe.gob.cytabex.biometric.bioapplet.controller.InvisibleLoginController;
import pe.gob.cytabex.biometric.bioapplet.controller.OMWizardController;
import pe.gob.cytabex.biometric.bioapplet.controller.SUCWizardController;
import pe.gob.cytabex.biometric.bioapplet.domain.CaptureParameters;
import pe.gob.cytabex.biometric.bioapplet.jni.ClientConfiguration;
import pe.gob.cytabex.biometric.bioapplet.view.CaptureWizardForm;
import pe.gob.cytabex.biometric.biometricDevices.model.BioDevice;

public class AppletComponents {

    static final Logger logger = Logger.getLogger("global");

    /**
     * Helper for the null-or-empty checks and the integer parsing with fallback used throughout
     * this class.
     */
    DataUtils dataUtils = new DataUtils();

    /**
     * Reads each parameter with a fallback default and collects every validation problem into one
     * text before failing. It then normalizes the values and copies them into a new
     * CaptureParameters. Nothing is set unless all checks pass, so the caller gets either a
     * complete object or a RuntimeException whose cause lists each problem on its own
     * dash-prefixed line.
     */
    public CaptureParameters getCaptureParameters(Applet bioApplet) {

        CaptureParameters parameters = new CaptureParameters();

        // A parameter that is present on the page but empty stays empty and does not take the
        // default, so certificateAlias="" fails the alias check below.
        String certificateAlias = getParameter(bioApplet, "certificateAlias", "sucbio");
        String certificateFileName = getParameter(bioApplet, "certificateFileName", "");
        String certificatePassword = getParameter(bioApplet, "certificatePassword", "");
        String fingerprintSource = getParameter(bioApplet, "fingerprintSource", "0");
        String codigoEntidad = getParameter(bioApplet, "codigoEntidad", "ENTITY_CODE_PLACEHOLDER");
        String codigoEntidadPadre = getParameter(bioApplet, "codigoEntidadPadre", "ENTITY_CODE_PLACEHOLDER");
        String codigoServicio = getParameter(bioApplet, "codigoServicio", "1");
        String codigoAutorizacion = getParameter(bioApplet, "codigoAutorizacion", "1");
        String codigoUsuario = getParameter(bioApplet, "codigoUsuario", "DEMOUSER");
        String dni = getParameter(bioApplet, "dni", "12345678");
        String modoVerificacion = getParameter(bioApplet, "modoVerificacion", "2");
        String tipoRespuesta = getParameter(bioApplet, "tipoRespuesta", "");
        String maxTimes = getParameter(bioApplet, "maxTimes", "");
        String waitTime = getParameter(bioApplet, "waitTime", "");
        String userFinger = getParameter(bioApplet, "userFinger", "2");
        String firstFinger = getParameter(bioApplet, "firstFinger", "2");
        String secondFinger = getParameter(bioApplet, "secondFinger", "7");
        String showCaptured = getParameter(bioApplet, "showCaptured", "");
        String propertiesFileURL = getParameter(bioApplet, "propertiesFileURL", "");
        String multipleOMVerification = getParameter(bioApplet, "multipleOMVerification", "");
        String showCancelButton = getParameter(bioApplet, "showCancelButton", "");
        String namespaceUri = getParameter(bioApplet, "namespaceUri", "https://ws.service.example/");
        String localPart = getParameter(bioApplet, "localPart", "/");
        String wsdlUrl = getParameter(bioApplet, "wsdlUrl", "https://verification.example/service/BiometricVerificationImageService");
        String onCompleteCallback = getParameter(bioApplet, "onCompleteCallback", "successBio");
        String onErrorCallback = getParameter(bioApplet, "onErrorCallback", "failVerificacionBio");
        String onCancelCallback = getParameter(bioApplet, "onCancelCallback", "cancelBio");
        String notificationCallback = getParameter(bioApplet, "notificationCallback", "");

        //Load and validate parameters

        StringBuilder errores = new StringBuilder();
        // Each check appends its message instead of stopping, so one bad page reports all of its
        // errors together.
        errores.append(
                (dataUtils.isNullOrEmpty(certificateAlias))
                        ? "\n-El alias del certificado es requerido"
                        : "");

        errores.append(
                (dataUtils.isNullOrEmpty(modoVerificacion))
                        ? "\n-El modo de verificación es requerido"
                        : "");
        // The mode decides whether a document number is needed. LOGIN, 1_1 and 1_1_FAST require a
        // non-empty dni. 1_N clears dni, which drops even the default number. Any other value is
        // an error.
        if (!Model.VERIFICATION_TYPE_LOGIN.equals(modoVerificacion)
                && !Model.VERIFICATION_TYPE_1_1.equals(modoVerificacion)
                && !Model.VERIFICATION_TYPE_1_1_FAST.equals(modoVerificacion)) {
            if (Model.VERIFICATION_TYPE_1_N.equals(modoVerificacion)) {
                dni = "";
            } else {
                errores.append("\n-El código del tipo de verificación no es correcto");
            }
        } else {
            if (dataUtils.isNullOrEmpty(dni)) {
                errores.append("\n-El número de documento de la persona a verificarse no es válido");
            }
        }

        if (dataUtils.isNullOrEmpty(codigoServicio)) {
            errores.append("\n-El código del servicio no es correcto. Valor actual: " + codigoServicio);
        }

        if (dataUtils.isNullOrEmpty(codigoAutorizacion)) {
            errores.append("\n-El código de autorización del usuario no es correcto. Valor actual: " + codigoAutorizacion);
        }

        if (dataUtils.isNullOrEmpty(codigoUsuario)) {
            errores.append("\n-El código del usuario no es correcto. Valor actual: " + codigoUsuario);
        }

        if (dataUtils.isNullOrEmpty(codigoEntidad)) {
            errores.append("\n-El código de la entidad no es correcto. Valor actual: " + codigoEntidad);
        }

        // An empty parent entity code takes the entity code; if both are empty, the entity error
        // above already makes the method throw.
        if (dataUtils.isNullOrEmpty(codigoEntidadPadre)) {
            codigoEntidadPadre = codigoEntidad;
        }

        // A value equal to the sync constant, ignoring case, becomes that constant; any other
        // value, including a missing one, becomes the async constant.
        if (Model.RESPONSE_TYPE_SYNC.equalsIgnoreCase(tipoRespuesta)) {
            tipoRespuesta = Model.RESPONSE_TYPE_SYNC;
        } else {
            tipoRespuesta = Model.RESPONSE_TYPE_ASYNC;
        }

        // parseIntOrDefault gets its second argument as the fallback: 1 for maxTimes and waitTime,
        // 0 for the finger codes. The range checks below act on these parsed numbers.
        int maxTimesInt = dataUtils.parseIntOrDefault(maxTimes, 1);
        int waitTimeInt = dataUtils.parseIntOrDefault(waitTime, 1);
        int userFingerInt = dataUtils.parseIntOrDefault(userFinger, 0);
        int firstFingerInt = dataUtils.parseIntOrDefault(firstFinger, 0);

        // Finger codes must lie in 0..10. For example, a parsed 11 adds an error, while 0 passes
        // here and is judged by the mode checks below.
        if (userFingerInt < 0 || userFingerInt > 10) {
            errores.append("\n-El código del primer dedo no es válido");
        }
        if (firstFingerInt < 0 || firstFingerInt > 10) {
            errores.append("\n-El código del primer dedo no es válido");
        }
        int secondFingerInt = dataUtils.parseIntOrDefault(secondFinger, 0);
        if (secondFingerInt < 0 || secondFingerInt > 10) {
            errores.append("\n-El código del segundo dedo no es válido");
        }

        // LOGIN and 1_1_FAST need a non-zero first finger, while 1_1 and 1_N fail only when both
        // fingers are 0. For example, 1_1 with firstFinger 0 and secondFinger 7 passes.
        if ((Model.VERIFICATION_TYPE_LOGIN.equals(modoVerificacion) || Model.VERIFICATION_TYPE_1_1_FAST.equals(modoVerificacion))
                && firstFingerInt == 0) {
            errores.append("\n-El código del dedo no es válido para esta captura");
        } else if ((Model.VERIFICATION_TYPE_1_1.equals(modoVerificacion) || Model.VERIFICATION_TYPE_1_N.equals(modoVerificacion))
                && (firstFingerInt == 0 && secondFingerInt == 0)) {
            // Shows both the page text and the number it parsed to, so a text such as "x" can be
            // seen next to its parsed value.
            errores.append(
                    "\n-El código del primer dedo ("
                            + firstFinger + ":" + firstFingerInt + ")"
                            + " y el segundo dedo ("
                            + secondFinger + ":" + secondFingerInt + ")"
                            + " no son válidos para esta captura");
        }

        if (dataUtils.isNullOrEmpty(namespaceUri)) {
            errores.append("\n-El namespaceUri del servicio de verificación"
                    + "biométrica no es válido");
        }
        if (dataUtils.isNullOrEmpty(localPart)) {
            errores.append("\n-El localPart del servicio de verificación"
                    + "biométrica no es válido");
        }
        if (dataUtils.isNullOrEmpty(wsdlUrl)) {
            errores.append("\n-El wsdlUrls del servicio de verificación"
                    + "biométrica no es válido");
        }

        // The outer message is generic and the list of problems travels in the cause, so a handler
        // must read getCause to show them.
        if (errores.length() > 0) {
            throw new RuntimeException(
                    "La aplicación no puede ejecutarse. Los parámetros "
                            + "de la aplicación no son correctos",
                    new RuntimeException("Ocurrieron los siguientes errores "
                            + "validando los parámetros: " + errores.toString()));
        }

        parameters.setCertificateAlias(certificateAlias);
        parameters.setCertificateFileName(certificateFileName);
        parameters.setCertificatePassword(certificatePassword);
        try {
            // A non-numeric fingerprint source never fails validation; it becomes 0.
            parameters.setFingerprintSource(Integer.parseInt(fingerprintSource));
        } catch (NumberFormatException e) {
            parameters.setFingerprintSource(0);
        }
        parameters.setCodigoEntidad(codigoEntidad);
        parameters.setCodigoEntidadPadre(codigoEntidadPadre);
        parameters.setCodigoServicio(codigoServicio);
        parameters.setCodigoAutorizacion(codigoAutorizacion);
        parameters.setCodigoUsuario(codigoUsuario);
        parameters.setDni(dni);
        parameters.setModoVerificacion(modoVerificacion);
        parameters.setTipoRespuesta(tipoRespuesta);
        parameters.setMaxTimes(maxTimesInt);
        parameters.setWaitTime(waitTimeInt);
        parameters.setUserFinger(userFingerInt);
        parameters.setFirstFinger(firstFingerInt);
        parameters.setSecondFinger(secondFingerInt);
        // Boolean.parseBoolean is true only for "true" in any letter case, so an empty
        // showCaptured or multipleOMVerification means false.
        parameters.setShowCapturedImages(Boolean.parseBoolean(showCaptured));
        parameters.setPropertiesFileURL(propertiesFileURL);
        parameters.setMultipleOMVerification(Boolean.parseBoolean(
                multipleOMVerification));
        // Unlike the other flags, the cancel button defaults to shown. Null or empty gives true,
        // "true" in any case gives true, and any other text gives false.
        parameters.setShowCancelButton(showCancelButton==null || showCancelButton.isEmpty()
                || Boolean.parseBoolean(
                        showCancelButton));
        parameters.setNamespaceUri(namespaceUri);
        parameters.setLocalPart(localPart);
        parameters.setWsdlUrl(wsdlUrl);
        parameters.setOnCompleteCallback(onCompleteCallback);
        parameters.setOnErrorCallback(onErrorCallback);
        parameters.setOnCancelCallback(onCancelCallback);
        parameters.setNotificationCallback(notificationCallback);
        return parameters;

    }

    /**
     * Lee un parámetro del applet; si la página no lo indica se usa el valor por defecto.
     */
    private String getParameter(Applet bioApplet, String name, String defaultValue) {
        // The applet returns null only when the page omits the name, and that is the only case the
        // default replaces.
        String value = bioApplet.getParameter(name);
        return value == null ? defaultValue : value;
    }

    /**
     * Builds the capture client settings from fixed values; only the active flag comes from the
     * device, which therefore must not be null.
     */
    public ClientConfiguration getClientConfiguration(BioDevice defaultDevice) {
        ClientConfiguration clientConfiguration
                = new ClientConfiguration(defaultDevice.getActive());
        clientConfiguration.setTimeout(10000);
        clientConfiguration.setLabelCaptureInit("Colocar su dedo moderadamente");
        clientConfiguration.setLabelStart("INICIANDO DISPOSITIVO...");
        clientConfiguration.setWriteFile(0);
        clientConfiguration.setAutoCapture(1);
        clientConfiguration.setAutoCaptureThresholdFrequency("s");
        clientConfiguration.setDebugLevel(0);
        return clientConfiguration;
    }

    /**
     * Returns the GUI properties with the bundled file as base. When an external URL is given and
     * can be read, its keys override the bundled ones through a Properties default chain.
     */
    public Properties loadGuiProperties(String propertiesFileUrl) {

        Properties defaultProperties = new Properties();
        // The bundled file is mandatory: an IOException while reading it stops the applet with a
        // RuntimeException.
        try (InputStream in = BioApplet.class.getResourceAsStream(
                    "/META-INF/bioapplet.properties")) {
            logger.info("Intentando cargar archivo de propiedades por defecto");
            defaultProperties.load(in);
        } catch (IOException ex) {
            throw new RuntimeException("No se pudo cargar el archivo de propiedades por defecto", ex);
        }

        if (!dataUtils.isNullOrEmpty(propertiesFileUrl)) {
            try {
                URL url = new URL(propertiesFileUrl);
                // Defaults are chained, not copied, so a key missing from the external file is
                // still found by getProperty but not by get or keySet.
                Properties newProperties = new Properties(defaultProperties);
                try (InputStream in = url.openStream()) {
                    newProperties.load(in);
                }
                logger.info("Archivo de propiedades cargado correctamente");
                return newProperties;
            } catch (MalformedURLException e) {
                logger.log(Level.WARNING, "La url del archivo de propiedades "
                        + propertiesFileUrl + " no es válida", e);
            } catch (IOException e) {
                logger.log(Level.WARNING,
                           "No se pudo abrir el archivo de propiedades de "
                        + propertiesFileUrl, e);
            }
        }

        // Reached both when no URL was given and when loading the external file failed.
        logger.info("No se cargará un archivo de propiedades por defecto externo");
        return defaultProperties;
    }

    /**
     * Loads the error-code messages. A read failure is logged, and whatever was read so far,
     * possibly nothing, is returned instead.
     */
    public Properties loadErrorMessagesProperties() {

        Properties properties = new Properties();
        logger.info("======Cargando la información"
                + " de los errores del applet");
        try (InputStream in = BioApplet.class.getResourceAsStream(
                    "/META-INF/codigos-error.properties")) {
            properties.load(in);

        } catch (IOException ex) {
            logger.info("No se pudo cargar el archivo de errores");
        }
        return properties;
    }

    /**
     * Chooses where the certificate comes from. With no file name, only the alias is used, which
     * the log describes as the Windows-managed store. With a file name, the file is resolved under
     * the device base directory and opened with the alias and password if it is a regular file.
     */
    public SignatureUtils getSignatureUtils(CaptureParameters captureParameters, BioDevice defaultDevice) {
        SignatureUtils signatureUtils;

        if (dataUtils.isNullOrEmpty(
                captureParameters.getCertificateFileName())) {
            logger.info("Cargando información del certificado"
                    + " digital administrado por windows");
            signatureUtils = new SignatureUtils(
                    captureParameters.getCertificateAlias());
        } else {
            // The name is appended to getBaseDir with no separator, so the base directory must
            // already end with one. For example, "/opt/bio/" plus "cert.p12" gives
            // "/opt/bio/cert.p12".
            File certificateFile = new File(
                    defaultDevice.getBaseDir()
                    + captureParameters.getCertificateFileName());

            if (certificateFile.isFile()) {
                logger.info("Cargando información del "
                        + "certificado digital contenido en un archivo");
                signatureUtils = new SignatureUtils(
                        captureParameters.getCertificateAlias(),
                        captureParameters.getCertificatePassword(),
                        certificateFile.getPath());
            } else {
                // A named file that is missing or is a directory falls back to the alias-only
                // store instead of failing.
                logger.info("Cargando información del certificado"
                        + " digital administrado por windows");
                signatureUtils = new SignatureUtils(
                        captureParameters.getCertificateAlias());
            }
        }
        return signatureUtils;
    }

    /**
     * Picks the controller by verification mode. The certificate and web service are prepared only
     * for the modes that receive a service.
     */
    public BioController getBioController(BioApplet bioApplet,
            CaptureParameters captureParameters,
            ClientConfiguration clientConfiguration,
            BioDevice defaultDevice) {

        BioController bioController;
        CaptureWizardForm captureWizardFrm;
        ResourceBundle resources;
        BiometricService biometricService = null;
        // 1_1 gets no service, so its SUCWizardController receives null. Every other mode loads
        // the signing certificate and initializes the service here, before the controller is
        // created.
        if (!Model.VERIFICATION_TYPE_1_1.equals(captureParameters.getModoVerificacion())) {
            biometricService = getBiometricService(captureParameters,
                    getSignatureUtils(captureParameters, defaultDevice));
        }

        // LOGIN and 1_1_FAST run without a wizard form, so nothing is added to the content pane.
        if (Model.VERIFICATION_TYPE_LOGIN.equals(captureParameters.getModoVerificacion())
                || Model.VERIFICATION_TYPE_1_1_FAST.equals(captureParameters.getModoVerificacion())) {
            bioController = new InvisibleLoginController(
                    captureParameters,
                    clientConfiguration, bioApplet, biometricService);
        } else if (Model.VERIFICATION_TYPE_1_1.equals(captureParameters.getModoVerificacion())) {
            // getBundle throws MissingResourceException if this bundle is absent.
            resources = ResourceBundle.getBundle(
                    "META-INF.appletAutenticacionResources");
            captureWizardFrm = new CaptureWizardForm();
            bioController = new SUCWizardController(captureWizardFrm,
                    captureParameters,
                    clientConfiguration,
                    bioApplet,
                    biometricService,
                    resources);
            bioApplet.getContentPane().add(captureWizardFrm);

        } else {
            // 1_N and any unrecognized mode value reach this branch and use the identification
            // wizard.
            resources = ResourceBundle.getBundle(
                    "META-INF.appletIdentificacionResources");
            captureWizardFrm = new CaptureWizardForm();
            bioController = new OMWizardController(captureWizardFrm,
                    captureParameters,
                    clientConfiguration,
                    bioApplet,
                    biometricService,
                    resources);
            bioApplet.getContentPane().add(captureWizardFrm);
        }

        return bioController;
    }

    /**
     * Wraps the signing utilities in a new service and returns it only after init has received the
     * namespace URI, the local part and the WSDL URL from the parameters.
     */
    public BiometricService getBiometricService(CaptureParameters captureParameters, SignatureUtils signatureUtils) {
        BiometricService biometricService;
        biometricService = new BiometricService(
                signatureUtils);
        biometricService.init(
                captureParameters.getNamespaceUri(),
                captureParameters.getLocalPart(),
                captureParameters.getWsdlUrl());
        return biometricService;
    }
}
