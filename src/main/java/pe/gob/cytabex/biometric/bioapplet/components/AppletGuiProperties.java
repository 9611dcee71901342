/*
 * Copies color settings from a Properties object into the class-wide static defaults of the wizard
 * bar, the button look and feel, and one of two forms. Every value is read with getProperty. With
 * the Properties from AppletComponents.loadGuiProperties, a key missing from an external file is
 * therefore taken from the bundled defaults, and a key missing from both is passed on as null. The
 * visibleGui flag decides which form gets its colors: the capture wizard form when true, the login
 * response form when false.
 */
package pe.gob.cytabex.biometric.bioapplet.components;

import java.util.Properties;

import pe.gob.cytabex.biometric.bioapplet.gui.WizardBar;
import pe.gob.cytabex.biometric.bioapplet.laf.MyButtonUI;
import pe.gob.cytabex.biometric.bioapplet.view.CaptureWizardForm;
import pe.gob.cytabex.biometric.bioapplet.view.LoginResponseForm;

public class AppletGuiProperties {

    /**
     * Nothing is checked here, so a malformed or absent color text reaches the setters exactly as
     * read.
     */
    public static void initComponentsGui(Properties properties, boolean visibleGui) {

        // Four wizard bar colors, each under the wizardBar. prefix: the active, complete,
        // incomplete and padding backgrounds.
        WizardBar.setDefaultActiveBackgroundColor(
                properties.getProperty("wizardBar.activeBackgroundColor"));
        WizardBar.setDefaultCompleteBackgroundColor(
                properties.getProperty("wizardBar.completeBackgroundColor"));
        WizardBar.setDefaultIncompleteBackgroundColor(
                properties.getProperty("wizardBar.incompleteBackgroundColor"));
        WizardBar.setDefaultPaddingBackgroundColor(
                properties.getProperty("wizardBar.paddingBackgroundColor"));

        // Twenty button colors follow one pattern: the key defaultXxxYyy inside MyButtonUI is
        // paired with the property myButtonUi.xxxYyy. This covers five styles (success, warning,
        // info, danger, normal) times four parts (background, border, disabled, hover). Adding a
        // style means adding four such calls with both names kept in step.
        MyButtonUI.setDefaultColor("defaultSuccessBackgroundColor",
                                   properties.getProperty(
                                           "myButtonUi.successBackgroundColor"));
        MyButtonUI.setDefaultColor("defaultSuccessBorderColor",
                                   properties.getProperty(
                                           "myButtonUi.successBorderColor"));
        MyButtonUI.setDefaultColor("defaultSuccessDisabledColor",
                                   properties.getProperty(
                                           "myButtonUi.successDisabledColor"));
        MyButtonUI.setDefaultColor("defaultSuccessHoverColor",
                                   properties.getProperty(
                                           "myButtonUi.successHoverColor"));
        MyButtonUI.setDefaultColor("defaultWarningBackgroundColor",
                                   properties.getProperty(
                                           "myButtonUi.warningBackgroundColor"));
        MyButtonUI.setDefaultColor("defaultWarningBorderColor",
                                   properties.getProperty(
                                           "myButtonUi.warningBorderColor"));
        MyButtonUI.setDefaultColor("defaultWarningDisabledColor",
                                   properties.getProperty(
                                           "myButtonUi.warningDisabledColor"));
        MyButtonUI.setDefaultColor("defaultWarningHoverColor",
                                   properties.getProperty(
                                           "myButtonUi.warningHoverColor"));
        MyButtonUI.setDefaultColor("defaultInfoBackgroundColor",
                                   properties.getProperty(
                                           "myButtonUi.infoBackgroundColor"));
        MyButtonUI.setDefaultColor("defaultInfoBorderColor",
                                   properties.getProperty(
                                           "myButtonUi.infoBorderColor"));
        MyButtonUI.setDefaultColor("defaultInfoDisabledColor",
                                   properties.getProperty(
                                           "myButtonUi.infoDisabledColor"));
        MyButtonUI.setDefaultColor("defaultInfoHoverColor",
                                   properties.getProperty(
                                           "myButtonUi.infoHoverColor"));
        MyButtonUI.setDefaultColor("defaultDangerBackgroundColor",
                                   properties.getProperty(
                                           "myButtonUi.dangerBackgroundColor"));
        MyButtonUI.setDefaultColor("defaultDangerBorderColor",
                                   properties.getProperty(
                                           "myButtonUi.dangerBorderColor"));
        MyButtonUI.setDefaultColor("defaultDangerDisabledColor",
                                   properties.getProperty(
                                           "myButtonUi.dangerDisabledColor"));
        MyButtonUI.setDefaultColor("defaultDangerHoverColor",
                                   properties.getProperty(
                                           "myButtonUi.dangerHoverColor"));
        MyButtonUI.setDefaultColor("defaultNormalBackgroundColor",
                                   properties.getProperty(
                                           "myButtonUi.normalBackgroundColor"));
        MyButtonUI.setDefaultColor("defaultNormalBorderColor",
                                   properties.getProperty(
                                           "myButtonUi.normalBorderColor"));
        MyButtonUI.setDefaultColor("defaultNormalDisabledColor",
                                   properties.getProperty(
                                           "myButtonUi.normalDisabledColor"));
        MyButtonUI.setDefaultColor("defaultNormalHoverColor",
                                   properties.getProperty(
                                           "myButtonUi.normalHoverColor"));

        // The two forms are alternatives: only the one chosen by visibleGui receives colors here,
        // and the other keeps whatever static defaults it already had.
        if (visibleGui) {
            // Each call passes a color kind and then four values in a fixed order: notice,
            // success, warning, error. Swapping two property names swaps the colors of those
            // message levels.
            CaptureWizardForm.setDefaultColor("textColor",
                                              properties.getProperty(
                                                      "captureWizardForm.noticeTextColor"),
                                              properties.getProperty(
                                                      "captureWizardForm.successTextColor"),
                                              properties.getProperty(
                                                      "captureWizardForm.warningTextColor"),
                                              properties.getProperty(
                                                      "captureWizardForm.errorTextColor"));
            CaptureWizardForm.setDefaultColor("borderColor",
                                              properties.getProperty(
                                                      "captureWizardForm.noticeBorderColor"),
                                              properties.getProperty(
                                                      "captureWizardForm.successBorderColor"),
                                              properties.getProperty(
                                                      "captureWizardForm.warningBorderColor"),
                                              properties.getProperty(
                                                      "captureWizardForm.errorBorderColor"));
            // Background colors for the wizard form's messages, in the same four-level order as
            // the text and border calls above.
            CaptureWizardForm.setDefaultColor("backgroundColor",
                                              properties.getProperty(
                                                      "captureWizardForm.noticeBackgroundColor"),
                                              properties.getProperty(
                                                      "captureWizardForm.successBackgroundColor"),
                                              properties.getProperty(
                                                      "captureWizardForm.warningBackgroundColor"),
                                              properties.getProperty(
                                                      "captureWizardForm.errorBackgroundColor"));
        } else {
            // The login response form takes a single background color for the whole form.
            LoginResponseForm.setDefaultBackgroundColor(
                    properties.getProperty(
                            "loginResponseForm.backgroundColor"));
            // Four values in notice, success, warning, error order; the keys read here are the
            // loginResponseForm.*BackgroundColor properties.
            LoginResponseForm.setDefaultTextColor(
                    properties.getProperty(
                            "loginResponseForm.noticeBackgroundColor"),
                    properties.getProperty(
                            "loginResponseForm.successBackgroundColor"),
                    properties.getProperty(
                            "loginResponseForm.warningBackgroundColor"),
                    properties.getProperty(
                            "loginResponseForm.errorBackgroundColor"));
        }

    }

}
