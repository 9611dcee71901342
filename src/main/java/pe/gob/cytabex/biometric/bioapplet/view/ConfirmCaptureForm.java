/*
 * Swing panel of the capture wizard that shows up to three fingerprint columns side by side, each
 * with a caption, a FingerPanel image and a recapture button. The constructor builds the widgets
 * and hides the user column, so the default view has two columns. setFingers keeps that view,
 * while setFingersSuc shows the user column and relabels the other two. setHuellaImage sends a WSQ
 * image to a column chosen by slot number, and the controller attaches and toggles the button
 * listeners through the public setters. All widgets are created once in initComponents and never
 * replaced.
 */
package pe.gob.cytabex.biometric.bioapplet.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import pe.gob.cytabex.biometric.bioapplet.gui.FingerPanel;
import pe.gob.cytabex.biometric.bioapplet.laf.MyButtonUI;

/**
 * Paso del asistente para confirmar las impresiones capturadas: una huella por
 * dedo, cada una con su botón de recaptura. La huella del usuario solo se
 * muestra en la verificación SUC (setFingersSuc).
 */
public class ConfirmCaptureForm extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Números de dedo del flujo, como Model.USER_DEDO, Model.PRIMER_DEDO y Model.SEGUNDO_DEDO.
     */
    static final int USER_DEDO = 0;
    /**
     * Together with USER_DEDO these select a column in setHuellaImage. They are column slots,
     * separate from the 1 to 10 finger numbers passed to setDedo.
     */
    static final int PRIMER_DEDO = 1;
    static final int SEGUNDO_DEDO = 2;

    public ConfirmCaptureForm() {
        // Must run first: the lines after it use the buttons and panels it creates, which are
        // still null before this call.
        initComponents();
        recapturaUserFingerButton.setUI(new MyButtonUI());
        recapturaFirstFingerButton.setUI(new MyButtonUI());
        recapturaSecondFingerButton.setUI(new MyButtonUI());
        // Hidden from the start, so the form opens with only the two citizen columns until
        // setFingersSuc shows the user column.
        setUserFingerVisible(false);
    }

    /**
     * Dedos del ciudadano (1 a 5 mano derecha, 6 a 10 mano izquierda).
     */
    public void setFingers(int firstFinger, int secondFinger) {
        // Hides the user column again and restores the default captions, so the form returns to
        // the two-column view after a SUC run.
        setUserFingerVisible(false);
        firstFingerLabel.setText("Primera huella");
        secondFingerLabel.setText("Segunda huella");
        setDedo(firstFingerPanel, firstFinger);
        setDedo(secondFingerPanel, secondFinger);
    }

    /**
     * Dedo del usuario y dedos del ciudadano de la verificación SUC.
     */
    public void setFingersSuc(int userFinger, int firstFinger, int secondFinger) {
        // Shows the user column and gives the two other columns captions that mark them as the
        // citizen's.
        setUserFingerVisible(true);
        firstFingerLabel.setText("Ciudadano, primera huella");
        secondFingerLabel.setText("Ciudadano, segunda huella");
        setDedo(userFingerPanel, userFinger);
        setDedo(firstFingerPanel, firstFinger);
        setDedo(secondFingerPanel, secondFinger);
    }

    /**
     * Applies the flag to all three panels, including a hidden user panel, and repaints so the
     * change shows at once.
     */
    public void setIsShowCaptured(boolean showCaptured) {
        userFingerPanel.setShowCaptured(showCaptured);
        firstFingerPanel.setShowCaptured(showCaptured);
        secondFingerPanel.setShowCaptured(showCaptured);
        repaint();
    }

    public void setHuellaImage(byte[] wsq, int numeroDedo) {
        // Passes isEmptyImage as false; the three-argument overload decides what is shown.
        setHuellaImage(wsq, numeroDedo, false);
    }

    /**
     * Muestra la huella en formato WSQ del dedo indicado; sin huella muestra la
     * imagen de búsqueda (isEmptyImage) o la de huella no válida.
     */
    public void setHuellaImage(byte[] wsq, int numeroDedo, boolean isEmptyImage) {
        FingerPanel panel;
        // Example: numeroDedo 2 selects secondFingerPanel, while 5 matches no slot and the method
        // returns without touching any panel.
        if (numeroDedo == USER_DEDO) {
            panel = userFingerPanel;
        } else if (numeroDedo == PRIMER_DEDO) {
            panel = firstFingerPanel;
        } else if (numeroDedo == SEGUNDO_DEDO) {
            panel = secondFingerPanel;
        } else {
            return;
        }
        panel.setImage(wsq, isEmptyImage);
    }

    public void setRecapturaUserFingerButtonAction(ActionListener listener) {
        // addActionListener adds rather than replaces, so if one of these setters is called twice,
        // a single click runs both listeners.
        recapturaUserFingerButton.addActionListener(listener);
    }

    public void setRecapturaUserFingerButtonEnabled(boolean enabled) {
        recapturaUserFingerButton.setEnabled(enabled);
    }

    public void setRecapturaFirstFingerButtonAction(ActionListener listener) {
        recapturaFirstFingerButton.addActionListener(listener);
    }

    public void setRecapturaFirstFingerButtonEnabled(boolean enabled) {
        recapturaFirstFingerButton.setEnabled(enabled);
    }

    /**
     * Replaces the default caption Recapturar that initRecapturaButton sets.
     */
    public void setRecapturaFirstFingerButtonText(String text) {
        recapturaFirstFingerButton.setText(text);
    }

    public void setRecapturaSecondFingerButtonAction(ActionListener listener) {
        recapturaSecondFingerButton.addActionListener(listener);
    }

    public void setRecapturaSecondFingerButtonEnabled(boolean enabled) {
        recapturaSecondFingerButton.setEnabled(enabled);
    }

    public void setRecapturaSecondFingerButtonText(String text) {
        recapturaSecondFingerButton.setText(text);
    }

    /**
     * Switches the caption, image and button of the user column together, so the three always
     * share the same visibility.
     */
    private void setUserFingerVisible(boolean visible) {
        userFingerLabel.setVisible(visible);
        userFingerPanel.setVisible(visible);
        recapturaUserFingerButton.setVisible(visible);
    }

    // Muestra en la esquina de la huella la mano con el dedo marcado
    private static void setDedo(FingerPanel panel, int dedo) {
        // Both setFingers variants route every finger through here, so each column they fill also
        // has the hand indicator turned on.
        panel.setDedo(dedo);
        panel.setShowCurrentHand(true);
    }

    private static void initFingerLabel(JLabel label, String text) {
        // Font style 0 is Font.PLAIN, at 14 points.
        label.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        label.setForeground(new Color(51, 51, 51));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setText(text);
    }

    private static void initRecapturaButton(JButton button, String name) {
        button.setName(name);
        button.setFont(new Font("Arial", 0, 13)); // NOI18N
        button.setForeground(new Color(255, 255, 255));
        button.setText("Recapturar");
        button.setBorderPainted(false);
        // Non-focusable, so clicking a recapture button does not move keyboard focus onto it.
        button.setFocusable(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Every widget is created before any property or layout call below uses it.
        userFingerLabel = new JLabel();
        firstFingerLabel = new JLabel();
        secondFingerLabel = new JLabel();
        userFingerPanel = new FingerPanel();
        firstFingerPanel = new FingerPanel();
        secondFingerPanel = new FingerPanel();
        recapturaUserFingerButton = new JButton();
        recapturaFirstFingerButton = new JButton();
        recapturaSecondFingerButton = new JButton();

        setName("confirmCaptureForm");
        setBackground(new Color(255, 255, 255));

        // The user caption starts as Usuario; setFingersSuc leaves it as is and changes only the
        // other two.
        initFingerLabel(userFingerLabel, "Usuario");
        initFingerLabel(firstFingerLabel, "Primera huella");
        initFingerLabel(secondFingerLabel, "Segunda huella");

        userFingerPanel.setName("userFingerPanel");
        firstFingerPanel.setName("firstFingerPanel");
        secondFingerPanel.setName("secondFingerPanel");

        initRecapturaButton(recapturaUserFingerButton, "recapturarUserFingerButton");
        initRecapturaButton(recapturaFirstFingerButton, "recapturarFirstFingerButton");
        initRecapturaButton(recapturaSecondFingerButton, "recapturarSecondFingerButton");

        // GroupLayout needs each component placed on both axes, so every widget appears in both
        // the horizontal and the vertical group below.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Los huecos automáticos desaparecen junto con la columna del usuario cuando está oculta
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally there are three parallel columns in sequence; in each column the caption
        // and the button may stretch from 0 to the full column width, and the image prefers 200
        // pixels with a minimum of 120.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(userFingerLabel, 0, 0, Short.MAX_VALUE)
                .addComponent(userFingerPanel, 120, 200, Short.MAX_VALUE)
                .addComponent(recapturaUserFingerButton, 0, 0, Short.MAX_VALUE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(firstFingerLabel, 0, 0, Short.MAX_VALUE)
                .addComponent(firstFingerPanel, 120, 200, Short.MAX_VALUE)
                .addComponent(recapturaFirstFingerButton, 0, 0, Short.MAX_VALUE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(secondFingerLabel, 0, 0, Short.MAX_VALUE)
                .addComponent(secondFingerPanel, 120, 200, Short.MAX_VALUE)
                .addComponent(recapturaSecondFingerButton, 0, 0, Short.MAX_VALUE))
        );
        // Vertically there are three rows: captions aligned on their baseline, images preferring
        // 220 pixels with a minimum of 120, and buttons fixed at exactly 38 pixels.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(userFingerLabel)
                .addComponent(firstFingerLabel)
                .addComponent(secondFingerLabel))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(userFingerPanel, 120, 220, Short.MAX_VALUE)
                .addComponent(firstFingerPanel, 120, 220, Short.MAX_VALUE)
                .addComponent(secondFingerPanel, 120, 220, Short.MAX_VALUE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(recapturaUserFingerButton, 38, 38, 38)
                .addComponent(recapturaFirstFingerButton, 38, 38, 38)
                .addComponent(recapturaSecondFingerButton, 38, 38, 38))
        );
    }

    // Variables declaration
    private JLabel firstFingerLabel;
    /**
     * Assigned only in initComponents and then read by the public setters; no field is reassigned
     * afterward.
     */
    private FingerPanel firstFingerPanel;
    private JButton recapturaFirstFingerButton;
    private JButton recapturaSecondFingerButton;
    private JButton recapturaUserFingerButton;
    private JLabel secondFingerLabel;
    private FingerPanel secondFingerPanel;
    private JLabel userFingerLabel;
    private FingerPanel userFingerPanel;
    // End of variables declaration
}
