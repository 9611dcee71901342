/*
 * Shows a failure message inside a bordered pink box, centred vertically in the panel, with an
 * optional grey details line taken from the message of a cause. setNotification is the only public
 * method. The notification text is inserted into the HTML as given, while the cause message is
 * escaped first so it appears literally.
 */
package pe.gob.cytabex.biometric.bioapplet.view;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Panel que muestra el applet cuando no puede iniciar o termina el proceso:
 * el mensaje y, si lo hay, el mensaje de la causa como detalle.
 */
public class NotificationForm extends JPanel {

    private static final long serialVersionUID = 1L;

    public NotificationForm() {
        initComponents();
        // Hidden until setNotification receives a cause with a non-empty message.
        detallesLabel.setVisible(false);
    }

    public void setNotification(String notification, Throwable cause) {
        notificationLabel.setText("<html>" + notification + "</html>");

        // A null cause, or a cause whose message is null or empty, hides the details and clears
        // their text.
        String detalles = cause == null ? null : cause.getMessage();
        if (detalles == null || detalles.isEmpty()) {
            detallesLabel.setText("");
            detallesLabel.setVisible(false);
        } else {
            // The escaped message follows a fixed Detalles: prefix inside html, so it wraps to the
            // width of the box.
            detallesLabel.setText("<html>Detalles: " + escapeHtml(detalles) + "</html>");
            detallesLabel.setVisible(true);
        }
    }

    // El mensaje de una excepción es texto libre: se muestra tal cual
    private static String escapeHtml(String text) {
        // The ampersand is replaced first; otherwise the &lt; and &gt; produced next would turn
        // into &amp;lt; and &amp;gt;. For example a<b & c becomes a<b &amp; c, and then a&lt;b
        // &amp; c.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        notificationPanel = new JPanel();
        notificationLabel = new JLabel();
        detallesLabel = new JLabel();

        setName("notificationForm");
        setBackground(new Color(255, 255, 255));

        notificationPanel.setBackground(new Color(242, 222, 222)); // #F2DEDE
        notificationPanel.setBorder(BorderFactory.createLineBorder(new Color(223, 173, 173))); // #DFADAD

        notificationLabel.setName("notificationLabel");
        notificationLabel.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        notificationLabel.setForeground(new Color(185, 74, 72)); // #B94A48
        // Top alignment keeps the text at the top of a label that the layout makes taller than its
        // content.
        notificationLabel.setVerticalAlignment(SwingConstants.TOP);

        detallesLabel.setName("notificationDetallesLabel");
        detallesLabel.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        detallesLabel.setForeground(new Color(102, 102, 102));
        detallesLabel.setVerticalAlignment(SwingConstants.TOP);

        GroupLayout notificationPanelLayout = new GroupLayout(notificationPanel);
        notificationPanel.setLayout(notificationPanelLayout);
        // Both labels have a minimum and preferred width of 0 and can grow, so their text never
        // widens the box; the width comes from the outer layout.
        notificationPanelLayout.setHorizontalGroup(
            notificationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(notificationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(notificationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(notificationLabel, 0, 0, Short.MAX_VALUE)
                    .addComponent(detallesLabel, 0, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        notificationPanelLayout.setVerticalGroup(
            notificationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(notificationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(notificationLabel, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detallesLabel, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The box prefers a width of 400 and stretches with the panel, inside the default
        // container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(notificationPanel, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Growing gaps above and below centre the box vertically at its preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(notificationPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    // Variables declaration
    private JLabel detallesLabel;
    private JLabel notificationLabel;
    private JPanel notificationPanel;
    // End of variables declaration
}
