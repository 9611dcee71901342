/*
 * Mutable holder for the settings a page hands to the applet: certificate details, entity and user
 * codes, verification options, finger numbers, display flags, service endpoint strings and the
 * names of JavaScript callbacks. Each setter stores its argument as given and each getter returns
 * it, with no validation or conversion. Fields keep their Java defaults (null, 0 or false) until
 * set. Controllers read these values; InvisibleLoginController, for one, takes its capture source
 * and its result callbacks from here.
 */
package pe.gob.cytabex.biometric.bioapplet.domain;

/**
 * Parámetros de la captura que la página entrega al applet.
 */
public class CaptureParameters {

    /**
     * The three certificate fields stay null until set, and this class does not check that the
     * alias, file and password belong together.
     */
    private String certificateAlias;
    private String certificateFileName;
    private String certificatePassword;
    /**
     * InvisibleLoginController treats 1 as capture from a file and any other value, including the
     * default 0, as capture from the device.
     */
    private int fingerprintSource;
    /**
     * The entity, service, authorization and user codes and the DNI are stored as given, with no
     * trimming or format check, and each is null until its setter runs.
     */
    private String codigoEntidad;
    private String codigoEntidadPadre;
    private String codigoServicio;
    private String codigoAutorizacion;
    private String codigoUsuario;
    private String dni;
    /**
     * The mode and the response type are free text here, and this class accepts any value,
     * including null.
     */
    private String modoVerificacion;
    private String tipoRespuesta;
    /**
     * Both counts default to 0 when the page does not set them, and no lower or upper bound is
     * enforced.
     */
    private int maxTimes;
    private int waitTime;
    /**
     * The three finger numbers default to 0 if unset, and no range check happens here, so an
     * out-of-range number passes through unchanged to any reader.
     */
    private int userFinger;
    private int firstFinger;
    private int secondFinger;
    /**
     * These three flags default to false until their setters run.
     */
    private boolean showCapturedImages;
    /**
     * URL and name values are kept as plain strings that nothing here parses, so a malformed value
     * only fails where it is used.
     */
    private String propertiesFileURL;
    private boolean multipleOMVerification;
    private boolean showCancelButton;
    private String namespaceUri;
    private String localPart;
    private String wsdlUrl;
    /**
     * On success InvisibleLoginController appends ('ticket') to this name, with the ticket escaped
     * for a single-quoted literal, and evaluates the result as JavaScript; onErrorCallback is used
     * the same way with the error message.
     */
    private String onCompleteCallback;
    private String onErrorCallback;
    /**
     * The cancel and notification callback names are held like the others and stay null until set.
     */
    private String onCancelCallback;
    private String notificationCallback;

    public String getCertificateAlias() {
        return certificateAlias;
    }

    public void setCertificateAlias(String certificateAlias) {
        this.certificateAlias = certificateAlias;
    }

    public String getCertificateFileName() {
        return certificateFileName;
    }

    public void setCertificateFileName(String certificateFileName) {
        this.certificateFileName = certificateFileName;
    }

    public String getCertificatePassword() {
        return certificatePassword;
    }

    public void setCertificatePassword(String certificatePassword) {
        this.certificatePassword = certificatePassword;
    }

    public int getFingerprintSource() {
        return fingerprintSource;
    }

    public void setFingerprintSource(int fingerprintSource) {
        this.fingerprintSource = fingerprintSource;
    }

    public String getCodigoEntidad() {
        return codigoEntidad;
    }

    public void setCodigoEntidad(String codigoEntidad) {
        this.codigoEntidad = codigoEntidad;
    }

    public String getCodigoEntidadPadre() {
        return codigoEntidadPadre;
    }

    public void setCodigoEntidadPadre(String codigoEntidadPadre) {
        this.codigoEntidadPadre = codigoEntidadPadre;
    }

    public String getCodigoServicio() {
        return codigoServicio;
    }

    public void setCodigoServicio(String codigoServicio) {
        this.codigoServicio = codigoServicio;
    }

    public String getCodigoAutorizacion() {
        return codigoAutorizacion;
    }

    public void setCodigoAutorizacion(String codigoAutorizacion) {
        this.codigoAutorizacion = codigoAutorizacion;
    }

    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public void setCodigoUsuario(String codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getModoVerificacion() {
        return modoVerificacion;
    }

    public void setModoVerificacion(String modoVerificacion) {
        this.modoVerificacion = modoVerificacion;
    }

    public String getTipoRespuesta() {
        return tipoRespuesta;
    }

    public void setTipoRespuesta(String tipoRespuesta) {
        this.tipoRespuesta = tipoRespuesta;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public int getUserFinger() {
        return userFinger;
    }

    public void setUserFinger(int userFinger) {
        this.userFinger = userFinger;
    }

    public int getFirstFinger() {
        return firstFinger;
    }

    public void setFirstFinger(int firstFinger) {
        this.firstFinger = firstFinger;
    }

    public int getSecondFinger() {
        return secondFinger;
    }

    public void setSecondFinger(int secondFinger) {
        this.secondFinger = secondFinger;
    }

    public boolean isShowCapturedImages() {
        return showCapturedImages;
    }

    public void setShowCapturedImages(boolean showCapturedImages) {
        this.showCapturedImages = showCapturedImages;
    }

    public String getPropertiesFileURL() {
        return propertiesFileURL;
    }

    public void setPropertiesFileURL(String propertiesFileURL) {
        this.propertiesFileURL = propertiesFileURL;
    }

    public boolean isMultipleOMVerification() {
        return multipleOMVerification;
    }

    public void setMultipleOMVerification(boolean multipleOMVerification) {
        this.multipleOMVerification = multipleOMVerification;
    }

    public boolean isShowCancelButton() {
        return showCancelButton;
    }

    public void setShowCancelButton(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
    }

    public String getNamespaceUri() {
        return namespaceUri;
    }

    public void setNamespaceUri(String namespaceUri) {
        this.namespaceUri = namespaceUri;
    }

    public String getLocalPart() {
        return localPart;
    }

    public void setLocalPart(String localPart) {
        this.localPart = localPart;
    }

    public String getWsdlUrl() {
        return wsdlUrl;
    }

    public void setWsdlUrl(String wsdlUrl) {
        this.wsdlUrl = wsdlUrl;
    }

    public String getOnCompleteCallback() {
        return onCompleteCallback;
    }

    public void setOnCompleteCallback(String onCompleteCallback) {
        this.onCompleteCallback = onCompleteCallback;
    }

    public String getOnErrorCallback() {
        return onErrorCallback;
    }

    public void setOnErrorCallback(String onErrorCallback) {
        this.onErrorCallback = onErrorCallback;
    }

    public String getOnCancelCallback() {
        return onCancelCallback;
    }

    public void setOnCancelCallback(String onCancelCallback) {
        this.onCancelCallback = onCancelCallback;
    }

    public void setNotificationCallback(String notificationCallback) {
        this.notificationCallback = notificationCallback;
    }
}
