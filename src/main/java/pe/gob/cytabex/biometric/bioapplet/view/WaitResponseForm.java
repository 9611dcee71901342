/*
 * A white Swing panel that shows a busy indicator, an animated icon beside a message, above a
 * bottom row holding a left caption and a right-aligned alert. The constructor builds every
 * component, hides the two bottom labels and the indicator pair, then installs the caller's
 * message. Callers reveal, hide or retitle each part later through the public setters. The setters
 * only toggle the labels, never loadingPanel or jPanel1, so the containers stay in the layout
 * throughout.
 */
package pe.gob.cytabex.biometric.bioapplet.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class WaitResponseForm  extends JPanel {
    public WaitResponseForm(String msjLoadingLabel) {
    	// Must run first: every field is null until initComponents creates it, so any setter
    	// called before it would throw NullPointerException.
    	initComponents();
    	alertaLabel.setVisible(false);
    	componenteCapturaLabel.setVisible(false);
    	// Hides only the icon and message labels; loadingPanel itself stays visible and keeps its
    	// area above the bottom row.
    	setLoadingPanelVisible(false);

    	// Replaces the default message set in initComponents, so the caller's text is what appears
    	// once the indicator is shown.
    	loadingLabel.setText(msjLoadingLabel);
    }

    public void setAlertaLabelText(String alertText){
    	alertaLabel.setText(alertText);
    }
    public void setAlertaLabelVisible(boolean visible){
    	alertaLabel.setVisible(visible);
    }
    public void setComponenteCapturaLabelText(String labelText){
    	componenteCapturaLabel.setText(labelText);
    }
    public void setComponenteCapturaLabelVisible(boolean visible){
    	componenteCapturaLabel.setVisible(visible);
    }
    /**
     * Toggles icon and message together so one never shows without the other; the surrounding
     * panels are left untouched.
     */
    public void setLoadingPanelVisible(boolean visible){
    	loadingIconLabel.setVisible(visible);
    	loadingLabel.setVisible(visible);
    }

    /**
     * Creates and lays out all six fields; the constructor and every setter depend on it having
     * run.
     */
    private void initComponents() {
        componenteCapturaLabel = new JLabel();
        alertaLabel = new JLabel();
        loadingPanel = new JPanel();
        jPanel1 = new JPanel();
        loadingIconLabel = new JLabel();
        loadingLabel = new JLabel();

        setBackground(new Color(255, 255, 255));

        // Style 0 is Font.PLAIN, so both bottom labels use plain 14-point text.
        componenteCapturaLabel.setFont(new Font("Tahoma", 0, 14));
        componenteCapturaLabel.setText("Componente de captura");
        componenteCapturaLabel.setVerticalAlignment(SwingConstants.BOTTOM);

        alertaLabel.setFont(new Font("Tahoma", 0, 14));
        alertaLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        alertaLabel.setText("Haga clic en siguiente para iniciar la captura");
        alertaLabel.setVerticalAlignment(SwingConstants.BOTTOM);

        loadingPanel.setBackground(new Color(255, 255, 255));
        loadingPanel.setLayout(new GridBagLayout());

        jPanel1.setBackground(new Color(255, 255, 255));

        // getResource returns null when loader.gif is not on the classpath, and ImageIcon then
        // fails, so the panel cannot be built without that file.
        loadingIconLabel.setIcon(new ImageIcon(getClass().getResource("/META-INF/loader.gif")));

        loadingLabel.setFont(new Font("Tahoma", 0, 18));
        loadingLabel.setText("Realizando autenticación biométrica");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(loadingIconLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loadingLabel)
            )
        );
        // Both labels may stretch vertically to Short.MAX_VALUE inside a trailing-aligned group,
        // so their bottom edges line up, with no top gap.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(loadingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(loadingIconLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
            )
        );

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Pads jPanel1 by 68 px top, 175 left, 72 bottom and 179 right, anchored top-left in the
        // only grid cell.
        gridBagConstraints.insets = new Insets(68, 175, 72, 179);
        loadingPanel.add(jPanel1, gridBagConstraints);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The caption (preferred width 210) and alert (319) share one row and both grow;
        // loadingPanel spans the full width but its minimum equals its preferred width of 0, so it
        // may shrink to nothing.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(componenteCapturaLabel, GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(alertaLabel, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
            )
            .addComponent(loadingPanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        // loadingPanel fills the top with preferred height 290 and takes any extra height; the two
        // labels sit below it on a shared text baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(loadingPanel, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(alertaLabel)
                    .addComponent(componenteCapturaLabel)
                )
            )
        );
    }

    private JLabel alertaLabel;
    private JLabel componenteCapturaLabel;
    private JPanel jPanel1;
    private JLabel loadingIconLabel;
    private JLabel loadingLabel;
    private JPanel loadingPanel;
}
