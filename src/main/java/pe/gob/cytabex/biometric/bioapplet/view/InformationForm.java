/*
 * Shows three centred labels stacked in the middle of the panel: the DNI, the fingers to capture
 * and the capture component. The two text setters turn plain resource text into centred HTML
 * through toHtml. The DNI label stays hidden until setDniText is first called.
 */
package pe.gob.cytabex.biometric.bioapplet.view;

import java.awt.Color;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Primer paso del asistente: muestra el componente de captura, los dedos a
 * capturar y el DNI del ciudadano.
 */
public class InformationForm extends JPanel {

    private static final long serialVersionUID = 1L;

    public InformationForm() {
        initComponents();
        // Hidden until setDniText runs; no code here hides it again afterwards.
        dniLabel.setVisible(false);
    }

    public void setComponenteCapturaText(String text) {
        componenteCapturaLabel.setText(toHtml(text));
    }

    public void setHuellasText(String text) {
        huellasLabel.setText(toHtml(text));
    }

    public void setDniText(String dni) {
        // The number goes into the markup as given; for example 12345678 becomes DNI: followed by
        // 12345678 in bold.
        dniLabel.setText("<html>DNI: <strong>" + dni + "</strong></html>");
        dniLabel.setVisible(true);
    }

    // Los textos de los recursos traen etiquetas html (<br />), que el JLabel solo interpreta dentro de <html>;
    // cada línea queda centrada
    private static String toHtml(String text) {
        // Null passes through unchanged, and text that already starts with an html tag in any
        // case, such as <HTML>, is left as is so it is not wrapped twice.
        if (text == null || text.toLowerCase().startsWith("<html>")) {
            return text;
        }
        // For example Índice derecho<br />Índice izquierdo becomes <html><center>Índice derecho<br
        // />Índice izquierdo</center></html>, which shows as two centred lines.
        return "<html><center>" + text + "</center></html>";
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        dniLabel = new JLabel();
        huellasLabel = new JLabel();
        componenteCapturaLabel = new JLabel();

        setName("informationForm");
        setBackground(new Color(255, 255, 255));

        dniLabel.setName("dniLabel");
        // Font sizes step down from the DNI at 22 to the fingers at 16 and the component at 14 in
        // a lighter grey; style 0 is Font.PLAIN.
        dniLabel.setFont(new Font("Tahoma", 0, 22)); // NOI18N
        dniLabel.setForeground(new Color(51, 51, 51));
        dniLabel.setHorizontalAlignment(SwingConstants.CENTER);

        huellasLabel.setName("huellasLabel");
        huellasLabel.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        huellasLabel.setForeground(new Color(51, 51, 51));
        huellasLabel.setHorizontalAlignment(SwingConstants.CENTER);

        componenteCapturaLabel.setName("componenteCapturaLabel");
        componenteCapturaLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        componenteCapturaLabel.setForeground(new Color(102, 102, 102));
        componenteCapturaLabel.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(dniLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(huellasLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(componenteCapturaLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Gaps of at least 30 above and below can grow, which keeps the block vertically centred,
        // with a fixed gap of 30 between the fingers text and the component text.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(30, Short.MAX_VALUE)
                .addComponent(dniLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(huellasLabel)
                .addGap(30, 30, 30)
                .addComponent(componenteCapturaLabel)
                .addContainerGap(30, Short.MAX_VALUE))
        );
    }

    // Variables declaration
    private JLabel componenteCapturaLabel;
    private JLabel dniLabel;
    private JLabel huellasLabel;
    // End of variables declaration
}
