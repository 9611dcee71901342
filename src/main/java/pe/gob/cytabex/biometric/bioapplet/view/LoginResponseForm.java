/*
 * Shows a status message for the invisible login, coloured by notification type, with an optional
 * details line and a loader icon while waiting. The colours live in static fields that
 * setDefaultBackgroundColor and setDefaultTextColor may replace from hex strings. The background
 * is read only when a form is built, while the text colours are read on every setStatus call.
 * setStatus is the only public method that changes what an existing form shows.
 */
package pe.gob.cytabex.biometric.bioapplet.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import pe.gob.cytabex.biometric.bioapplet.domain.StatusNotification;

/**
 * Panel de estado del login invisible (modo 1): el mensaje con el color de su
 * tipo y el indicador de espera mientras dura el proceso.
 */
public class LoginResponseForm extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Static and shared by every instance; it is applied in the constructor, so changing it
     * affects only forms created afterwards.
     */
    static Color defaultBackgroundColor = new Color(255, 255, 255);
    /**
     * Indexed by the notification status code: 0 notice, 1 success, 2 warning, 3 error; shared by
     * all instances.
     */
    static final Color[] textColor = new Color[4];

    static {
        textColor[0] = new Color(58, 135, 173); //#3A87AD
        textColor[1] = new Color(70, 136, 71);  //#468847
        textColor[2] = new Color(192, 152, 83); //#C09853
        textColor[3] = new Color(185, 74, 72);  //#B94A48
    }

    public static void setDefaultBackgroundColor(String hexColor) {
        try {
            // The hex text is parsed as a long and cast to int; Color(int) ignores the top byte,
            // so 3A87AD and FF3A87AD give the same opaque colour. Input with a # prefix, or null,
            // throws NumberFormatException and leaves the previous colour in place.
            defaultBackgroundColor = new Color((int) Long.parseLong(hexColor, 16));
        } catch (NumberFormatException ex) {
            // se mantiene el color por defecto
        }
    }

    /**
     * Colores del texto de cada tipo de notificación (aviso, éxito, advertencia, error).
     */
    public static void setDefaultTextColor(String notice, String success, String warning, String error) {
        final String[] hexColors = {notice, success, warning, error};
        // Each value is parsed on its own, so one bad string keeps only its own slot's previous
        // colour; the four arguments map to slots 0 to 3 in order.
        for (int i = 0; i < hexColors.length; i++) {
            try {
                textColor[i] = new Color((int) Long.parseLong(hexColors[i], 16));
            } catch (NumberFormatException ex) {
                // se mantiene el color por defecto
            }
        }
    }

    public LoginResponseForm() {
        initComponents();
        // initComponents sets no background, so the shared default is applied here.
        setBackground(defaultBackgroundColor);
        progressLabel.setVisible(false);
        detallesLabel.setVisible(false);
    }

    public void setStatus(StatusNotification status) {
        // The status code indexes the colour array directly and must be 0 to 3; any other value
        // throws ArrayIndexOutOfBoundsException.
        final Color color = textColor[status.getStatusCode()];
        messageLabel.setForeground(color);
        // Wrapping in html lets long messages wrap and renders any markup the message contains.
        messageLabel.setText("<html>" + status.getMessage() + "</html>");

        final String detalles = status.getDetails();
        // Null or empty details clear and hide the label, so text from an earlier status never
        // stays on screen.
        if (detalles == null || detalles.isEmpty()) {
            detallesLabel.setText("");
            detallesLabel.setVisible(false);
        } else {
            detallesLabel.setForeground(color);
            detallesLabel.setText("<html>" + detalles + "</html>");
            detallesLabel.setVisible(true);
        }
        progressLabel.setVisible(status.isWait());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        progressLabel = new JLabel();
        messageLabel = new JLabel();
        detallesLabel = new JLabel();

        setName("loginResponseForm");

        progressLabel.setName("progressLabel");
        progressLabel.setIcon(new ImageIcon(getClass().getResource("/META-INF/small-loader.gif")));
        progressLabel.setPreferredSize(new Dimension(34, 34));

        messageLabel.setName("messageLabel");
        messageLabel.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        messageLabel.setForeground(textColor[0]);

        detallesLabel.setName("detallesLabel");
        detallesLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The loader sits to the left of a column holding the message and the details, each at
        // least 0 and preferably 300 wide and free to grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(progressLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(messageLabel, 0, 300, Short.MAX_VALUE)
                    .addComponent(detallesLabel, 0, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Growing container gaps above and below centre the content vertically; the loader and the
        // message, preferably 40 high, share a centre line.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(progressLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detallesLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    // Variables declaration
    private JLabel detallesLabel;
    private JLabel messageLabel;
    private JLabel progressLabel;
    // End of variables declaration
}
