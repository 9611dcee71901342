/*
 * Builds the capture step as two columns: on the left a caption, the hand panel and the
 * amputated-finger checkbox, and on the right a caption, the captured-print panel and the capture
 * button. The public setters only pass values on to the hand panel, the print panel, the button or
 * the checkbox. The controller using this form therefore drives all of its state and reacts
 * through the listeners it registers. initComponents must run before anything else, because every
 * field is null until it builds them.
 */
package pe.gob.cytabex.biometric.bioapplet.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import pe.gob.cytabex.biometric.bioapplet.gui.FingerPanel;
import pe.gob.cytabex.biometric.bioapplet.gui.HandPanel;
import pe.gob.cytabex.biometric.bioapplet.laf.MyButtonUI;

/**
 * Paso del asistente para capturar una impresión dactilar: la mano con el dedo
 * a capturar, la impresión capturada, el botón de captura y la opción de dedo
 * amputado.
 */
public class FingerprintCaptureForm extends JPanel {

    private static final long serialVersionUID = 1L;

    public FingerprintCaptureForm() {
        initComponents();
        // The custom button delegate is set after initComponents has created the button, replacing
        // the one the look and feel installed; a later updateUI call on the button would put the
        // look-and-feel delegate back.
        capturarButton.setUI(new MyButtonUI());
    }

    /**
     * Indica si se muestra la imagen capturada o solo una imagen de captura correcta.
     */
    public void setIsShowCaptured(boolean showCaptured) {
        fingerPanel.setShowCaptured(showCaptured);
        fingerPanel.repaint();
    }

    /**
     * Marca en la mano el dedo a capturar (1 a 5 mano derecha, 6 a 10 mano izquierda).
     */
    public void setIndicadorDedoCaption(int dedo) {
        handPanel.setDedo(dedo);
        handPanel.repaint();
    }

    public void setHuellaImage(byte[] wsq) {
        // Passes false, so when there is no print the panel shows the invalid-print image rather
        // than the searching one.
        setHuellaImage(wsq, false);
    }

    /**
     * Muestra la huella en formato WSQ; sin huella muestra la imagen de búsqueda
     * (isEmptyImage) o la de huella no válida.
     */
    public void setHuellaImage(byte[] wsq, boolean isEmptyImage) {
        fingerPanel.setImage(wsq, isEmptyImage);
    }

    public void setValidImage(boolean validImage) {
        fingerPanel.setValidImage(validImage);
        fingerPanel.repaint();
    }

    public void setCaptureButtonAction(ActionListener listener) {
        // Listeners are added, not replaced: calling this twice registers both, and each click
        // runs both.
        capturarButton.addActionListener(listener);
    }

    public void setCaptureButtonEnabled(boolean enabled) {
        // While disabled the button fires no action events, so the capture listener cannot run.
        capturarButton.setEnabled(enabled);
    }

    public void setAmputadoCheckedAction(ActionListener listener) {
        // As with the capture button, each call adds one more listener to the checkbox.
        amputadoCheckBox.addActionListener(listener);
    }

    public boolean isAmputadoChecked() {
        return amputadoCheckBox.isSelected();
    }

    public void setAmputadoChecked(boolean checked) {
        // Setting the selection from code fires no action event, so the listener from
        // setAmputadoCheckedAction is not called; only a user click reaches it.
        amputadoCheckBox.setSelected(checked);
    }

    public void setAmputadoCheckEnabled(boolean enabled) {
        amputadoCheckBox.setEnabled(enabled);
    }

    public void setAmputadoVisible(boolean visible) {
        // GroupLayout honours visibility by default, so a hidden checkbox takes no space in the
        // layout.
        amputadoCheckBox.setVisible(visible);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // All six components are created before any property or the layout is set, since the
        // layout groups below refer to every one of them.
        indicadorLabel = new JLabel();
        huellaLabel = new JLabel();
        handPanel = new HandPanel();
        fingerPanel = new FingerPanel();
        amputadoCheckBox = new JCheckBox();
        capturarButton = new JButton();

        setName("fingerprintCaptureForm");
        setBackground(new Color(255, 255, 255));

        indicadorLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        indicadorLabel.setForeground(new Color(51, 51, 51));
        indicadorLabel.setHorizontalAlignment(SwingConstants.CENTER);
        indicadorLabel.setText("Dedo a capturar");

        huellaLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        huellaLabel.setForeground(new Color(51, 51, 51));
        huellaLabel.setHorizontalAlignment(SwingConstants.CENTER);
        huellaLabel.setText("Impresión dactilar");

        handPanel.setName("handPanel");
        fingerPanel.setName("fingerPanel");

        amputadoCheckBox.setName("amputadoCheckBox");
        amputadoCheckBox.setBackground(new Color(255, 255, 255));
        amputadoCheckBox.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        amputadoCheckBox.setText("Dedo amputado");
        // Not focusable, so the box never takes keyboard focus and is toggled only with the mouse.
        amputadoCheckBox.setFocusable(false);

        capturarButton.setName("capturarButton");
        capturarButton.setFont(new Font("Arial", 0, 13)); // NOI18N
        capturarButton.setForeground(new Color(255, 255, 255));
        capturarButton.setText("Capturar");
        capturarButton.setBorderPainted(false);
        capturarButton.setFocusable(false);
        // Minimum 111 by 38 and preferred 140 by 38 pixels; the layout below pins it to its
        // preferred size, so it stays 140 wide.
        capturarButton.setMinimumSize(new Dimension(111, 38));
        capturarButton.setPreferredSize(new Dimension(140, 38));

        // Horizontally there are two centred columns separated by an unrelated-component gap; each
        // image panel is at least 150, prefers 250 and may grow without limit, so extra width goes
        // to the panels and the captions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(indicadorLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(handPanel, 150, 250, Short.MAX_VALUE)
                    .addComponent(amputadoCheckBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(huellaLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fingerPanel, 150, 250, Short.MAX_VALUE)
                    .addComponent(capturarButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Vertically the captions share a baseline, the two panels share one row that is at least
        // 120 and preferably 220 high and absorbs extra height, and the checkbox and button are
        // centred against each other in the last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(indicadorLabel)
                    .addComponent(huellaLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(handPanel, 120, 220, Short.MAX_VALUE)
                    .addComponent(fingerPanel, 120, 220, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(amputadoCheckBox)
                    .addComponent(capturarButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }

    // Variables declaration
    private JCheckBox amputadoCheckBox;
    private JButton capturarButton;
    /**
     * Receives the print bytes, the valid flag and the show-captured mode from the setters above.
     */
    private FingerPanel fingerPanel;
    private HandPanel handPanel;
    private JLabel huellaLabel;
    private JLabel indicadorLabel;
    // End of variables declaration
}
