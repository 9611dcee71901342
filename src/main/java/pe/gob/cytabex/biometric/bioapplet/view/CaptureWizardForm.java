/*
 * A Swing panel that frames a multi-step capture wizard: a step bar at the top, a coloured
 * notification strip, a swappable content area, and a bottom row with an information label and
 * cancel, previous and next buttons. Callers drive it from outside. They set the step names, icons
 * and selected step, the current content panel and the button listeners, and they push
 * StatusNotification objects through setStatus. setStatus picks colours by status code from three
 * static colour arrays and trims long text to two lines with a clickable link that opens the full
 * text in a dialog. The colour arrays are static, so values written by setDefaultColor apply to
 * every instance. The constructor runs initComponents first because every later call uses the
 * components it creates.
 */
package pe.gob.cytabex.biometric.bioapplet.view;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Array;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

import pe.gob.cytabex.biometric.bioapplet.domain.StatusNotification;
import pe.gob.cytabex.biometric.bioapplet.gui.WizardBar;
import pe.gob.cytabex.biometric.bioapplet.laf.MyButtonUI;

public class CaptureWizardForm extends javax.swing.JPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Created at field initialisation; the constructor puts it into wizardPanel in place of that
     * panel's empty placeholder layout.
     */
    WizardBar wizardBar = new WizardBar();
    /**
     * textColor, borderColor and backgroundColor are parallel tables: one index gives the text,
     * border and background colour of one status level. setStatus uses the status code directly as
     * the index, so a code outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    static final Color[] textColor = new Color[4];
    static final Color[] borderColor;
    static final Color[] backgroundColor;
    /**
     * Holds the full status text, wrapped for the dialog, only when the shown text was cut. Null
     * means a click on the notification label does nothing.
     */
    String detalles = null;
    
    static {
        // Each index filled here is one status level and must stay in step with the same index in
        // the two arrays below.
        textColor[0] = new Color(58, 135, 173); //#3A87AD
        textColor[1] = new Color(70, 136, 71);  //#468847
        textColor[2] = new Color(192, 152, 83); //#C09853
        textColor[3] = new Color(185, 74, 72);  //#B94A48
        
        borderColor = new Color[4];
        borderColor[0] = new Color(133, 197, 229); // #85C5E5
        borderColor[1] = new Color(179, 214, 149); // #B3D695
        borderColor[2] = new Color(242, 225, 135); // #F2E187
        borderColor[3] = new Color(223, 173, 173); // #DFADAD
        
        backgroundColor = new Color[4];
        backgroundColor[0] = new Color(231, 244, 250); // #E7F4FA
        backgroundColor[1] = new Color(223, 240, 226); // #DFF0E2
        backgroundColor[2] = new Color(252, 248, 227); // #FCF8E3
        backgroundColor[3] = new Color(242, 222, 222); // #F2DEDE
    }

    
    /**
     * Finds a static array field of this class by name through reflection (get(null) because the
     * field is static) and writes into that existing array with Array.set. This is why the final
     * fields can still change. Each argument is parsed as a hexadecimal RGB value. Any argument
     * that fails to parse, including null, keeps its slot's current colour. For example,
     * ("textColor", "FF0000", "zz", …) changes slot 0 and leaves slot 1 alone. An unknown field
     * name, or a field that is not an array, is silently ignored.
     */
    public static void setDefaultColor(String field, String c0, String c1, String c2, String c3){
        try {
            final Object colors = CaptureWizardForm.class.getDeclaredField(field).get(null);
            
            try{
                // Color(int) uses only the low 24 bits as red, green and blue, so any alpha digits
                // in the string are dropped.
                final Color c = new Color(Integer.parseInt(c0, 16));
                Array.set(colors, 0, c);
            }catch(NumberFormatException ex){}
            
            try{
                final Color c = new Color(Integer.parseInt(c1, 16));
                Array.set(colors, 1, c);
            }catch(NumberFormatException ex){}
            
            try{
                final Color c = new Color(Integer.parseInt(c2, 16));
                Array.set(colors, 2, c);
            }catch(NumberFormatException ex){}
            
            try{
                final Color c = new Color(Integer.parseInt(c3, 16));
                Array.set(colors, 3, c);
            }catch(NumberFormatException ex){}
        } catch (SecurityException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException ex) { }
    }

    public void setNotificationPanelVisible(boolean visible){
        notificationPanel.setVisible(visible);
    }
    
    /**
     * Creates new form CaptureWizardForm
     */
    public CaptureWizardForm() {
        // Must run before anything else in the constructor, since all the component fields are
        // null until it has run.
        initComponents();

        // The loader stays hidden until setStatus receives a status whose isWait is true.
        progressLabel.setVisible(false);

        // Cancel gets the DANGER style of the custom button UI; previous and next use its default
        // style.
        cancelButton.setUI(new MyButtonUI(MyButtonUI.Type.DANGER));
        nextButton.setUI(new MyButtonUI());
        previousButton.setUI(new MyButtonUI());

        // Reuses the GroupLayout that initComponents installed on wizardPanel and replaces its
        // placeholder gap groups, so wizardBar stretches to the full width with a preferred height
        // of 50.
        GroupLayout layout = (GroupLayout) wizardPanel.getLayout();
        
        wizardBar.setFont( new Font( "Arial", Font.PLAIN, 14 ) );
        
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(wizardBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(wizardBar, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE));
    }
    
    /**
     * Makes next the root pane's default button, so Enter triggers it. initComponents creates the
     * button non-focusable, so setFocusable(true) must come before any focus request or they are
     * all refused. Several focus calls are made in a row, and markers are printed to standard
     * output around them.
     */
    public void focusNextButton(JApplet ownerApplet) {
        System.out.println("********* focus ***********");
        ownerApplet.getRootPane().setDefaultButton(nextButton);
        nextButton.setFocusable(true);
        nextButton.requestFocus();
        nextButton.grabFocus();
        nextButton.requestFocusInWindow();
        System.out.println("********* focus end ***********");
    }

    public void setNextButtonOk() {
        // The icon is loaded from the classpath on every call; setNextButtonNext restores the
        // arrow icon set in initComponents.
        nextButton.setIcon(new ImageIcon(getClass().getResource("/META-INF/icons/ok.png")));
    }

    public void setNextButtonNext() {
        nextButton.setIcon(new ImageIcon(getClass().getResource("/META-INF/icons/right.png")));
    }

    public void setWizardItems(String[] items) {
        // Step names, icons and the selected step are handed straight to WizardBar, which does the
        // drawing.
        wizardBar.setItems(items);
    }

    public void setWizardIcons( BufferedImage[] icons){
        wizardBar.setIcons(icons);
    }
    
    public void setWizardSelected(int index) {
        wizardBar.setCurrentItem(index);
    }

    public void setCancelAction(ActionListener listener) {
        // addActionListener adds rather than replaces, so calling this or the previous and next
        // setters twice makes one click fire both listeners.
        cancelButton.addActionListener(listener);
    }

    public void setCancelEnabled(boolean enabled){
        cancelButton.setEnabled(enabled);
    }
    
    public void setCancelVisible(boolean visible) {
        cancelButton.setVisible(visible);
    }

    public void setPreviousAction(ActionListener listener) {
        previousButton.addActionListener(listener);
    }

    public void setNextAction(ActionListener listener) {
        nextButton.addActionListener(listener);
    }

    /**
     * Removes the old content and builds a new GroupLayout each time, so no layout keeps pointing
     * at a removed panel. The new panel stretches both ways with a preferred height of 136.
     * revalidate and repaint are needed because the contents change after the form is already on
     * screen.
     */
    public final void setCurrentPanel(JPanel pnl) {
        pnlDynamic.removeAll();
        pnlDynamic.add(pnl);

        GroupLayout pnlDynamicLayout = new GroupLayout(pnlDynamic);
        pnlDynamic.setLayout(pnlDynamicLayout);
        pnlDynamicLayout.setHorizontalGroup(
                pnlDynamicLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pnl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pnlDynamicLayout.setVerticalGroup(
                pnlDynamicLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pnl, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
        );
        pnlDynamic.revalidate();
        pnlDynamic.repaint();
    }

    public void setPreviousEnabled(boolean enabled) {
        previousButton.setEnabled(enabled);
    }
    
    public void setPreviousVisible(boolean visible) {
        previousButton.setVisible(visible);
    }
    
    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    public void setNextText(String text) {
        nextButton.setText(text);
    }
    
    // Cuts the message to fit in two lines of the label, keeping room for the details link
    private String getShortedText(String originalMessage, String endText, String linkText){

        // Before the label has been laid out its width is 0. The message is then returned
        // unchanged, and setStatus, seeing no loss in length, shows no link.
        int maxWidth = notificationLabel.getWidth();
        if(maxWidth <= 0){
            return originalMessage;
        }
        
        final FontMetrics fm = notificationLabel.getFontMetrics(notificationLabel.getFont());
        // Splitting on single spaces turns runs of spaces into empty words of zero width, so they
        // only add the width of one space each.
        final String[] parts = originalMessage.split(" ");
        int currentWidth = 0;
        int totalLines = 0;

        int maxLines = 2;

        StringBuilder mensajeNuevo = new StringBuilder();

        // Width kept free on the second line for the ellipsis and the link text.
        int maxWidthLastLine = fm.stringWidth(endText+linkText);
        int whiteSpaceWidth = fm.stringWidth(" ");

        boolean isIncomplete = true;
        StringBuilder incomplete = new StringBuilder();
        final int maxWidthSaved = maxWidth;

        for(String part : parts){
            if(isIncomplete){
                int currentWordWidth = fm.stringWidth(part);
                if ((currentWidth + currentWordWidth) >= maxWidth){
                    totalLines++;
                    if ((totalLines + 1) == maxLines) {
                        maxWidth -= maxWidthLastLine;
                    }
                    if ((totalLines + 1) <= maxLines) {
                        currentWidth = currentWordWidth + whiteSpaceWidth;
                        mensajeNuevo.append(part).append(" ");
                    } else {
                        incomplete.append(part).append(" ");
                        isIncomplete = false;
                    }
                } else {
                    mensajeNuevo.append(part).append(" ");
                    currentWidth += (currentWordWidth + whiteSpaceWidth);
                }
            } else {
                incomplete.append(part).append(" ");
            }
        }

        // The cut tail is put back if it fits in the full, unreduced width left on the last line.
        // In the example above, a tail 35 wide fits in 100 − 35 = 65 and is restored. When
        // everything is kept, the result is the original plus a trailing space, which is one
        // character longer, not shorter.
        if (fm.stringWidth(incomplete.toString()) <= (maxWidthSaved - currentWidth)) {
            mensajeNuevo.append(incomplete);
        }

        return mensajeNuevo.toString();
    }
    
    /**
     * Wraps by character count, not pixels. A word that would push the count past the limit starts
     * a new line, and each word counts one extra character for its trailing space. A word longer
     * than the limit sits alone on its line; if it is the first word, the text starts with a line
     * break.
     */
    private String fixStringToWidth(String text, int maxLettersPerLine) {
        final StringBuilder newText = new StringBuilder();
        final String[] parts = text.split(" ");
        int currentWidth = 0;
        int tempLength;
        for (String part : parts) {
            tempLength = part.length();
            if ((currentWidth + tempLength) > maxLettersPerLine) {
                currentWidth = tempLength + 1;
                newText.append("\n").append(part).append(" ");
            } else {
                
                currentWidth += tempLength + 1;
                newText.append(part).append(" ");
            }
        }
        return newText.toString();
    }
    
    /**
     * The status code picks matching entries from the three colour tables, so it must be 0..3.
     */
    public void setStatus(StatusNotification status) {
        
        final String endText = "... ";
        final String linkText = "Click para detalles";
        
        final int code = status.getStatusCode();
        notificationLabel.setForeground(textColor[code]);
        notificationPanel.setBackground(backgroundColor[code]);
        notificationPanel.setBorder(BorderFactory.createLineBorder(borderColor[code]));
        
        final StringBuilder messageToShow = new StringBuilder();
        
        // StringBuilder appends a null message as the text "null".
        messageToShow.append(status.getMessage());
        
        // Details are joined to the message after a space only when they are non-empty; the
        // combined text is what gets trimmed and, if cut, shown in full in the dialog.
        if(status.getDetails() != null && !"".equals(status.getDetails()) ){
            messageToShow.append(" ").append(status.getDetails());
        }
        
        final String newMessage = getShortedText(messageToShow.toString(), endText, linkText);
        
        final StringBuilder finalMessage = new StringBuilder();
        
        finalMessage.append("<html>").append(newMessage);
        // el texto recortado se completa con el enlace a los detalles
        boolean hasDetails = newMessage.length() < messageToShow.toString().length();
        
        if(hasDetails){
            // Wrapped at 100 characters because JOptionPane shows a plain string message on one
            // line per newline.
            this.detalles = fixStringToWidth(messageToShow.toString(), 100);
            notificationLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            finalMessage.append(endText).append("<u><font color='blue'>").append(linkText).append("</font></u></html>");
        } else {
            this.detalles = null;
            notificationLabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        
        notificationLabel.setText(finalMessage.toString());
        // The loader's visibility always follows the latest status, so a status without isWait
        // hides it again.
        progressLabel.setVisible(status.isWait());
    }
    
    public void setInformationLabelVisible(boolean visible){
        informationLabel.setVisible(visible);
    }
    
    public void setInformationLabelText(String text){
        informationLabel.setText(text);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Builds and lays out the whole form once. The wizard and content panels get empty
        // placeholder layouts that the constructor and setCurrentPanel later replace.
        nextButton = new JButton();
        cancelButton = new JButton();
        previousButton = new JButton();
        pnlDynamic = new JPanel();
        jSeparator1 = new JSeparator();
        wizardPanel = new JPanel();
        informationLabel = new JLabel();
        notificationPanel = new JPanel();
        notificationLabel = new JLabel();
        progressLabel = new JLabel();

        setBackground(new Color(255, 255, 255));

        nextButton.setFont(new Font("Arial", 0, 13)); // NOI18N
        nextButton.setForeground(new Color(255, 255, 255));
        nextButton.setIcon(new ImageIcon(getClass().getResource("/META-INF/icons/right.png")));
        nextButton.setText("Siguiente");
        nextButton.setBorderPainted(false);
        // The buttons start non-focusable; only focusNextButton makes next focusable.
        nextButton.setFocusable(false);
        nextButton.setMaximumSize(new Dimension(111, 38));
        nextButton.setMinimumSize(new Dimension(111, 38));

        cancelButton.setFont(new Font("Arial", 0, 13)); // NOI18N
        cancelButton.setForeground(new Color(255, 255, 255));
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/META-INF/icons/close.png")));
        cancelButton.setText("Cancelar");
        cancelButton.setBorderPainted(false);
        cancelButton.setFocusable(false);
        cancelButton.setMaximumSize(new Dimension(109, 38));
        cancelButton.setMinimumSize(new Dimension(109, 38));
        cancelButton.setRequestFocusEnabled(false);

        previousButton.setFont(new Font("Arial", 0, 13)); // NOI18N
        previousButton.setForeground(new Color(255, 255, 255));
        previousButton.setIcon(new ImageIcon(getClass().getResource("/META-INF/icons/left.png")));
        previousButton.setText("Anterior");
        previousButton.setBorderPainted(false);
        previousButton.setFocusable(false);
        previousButton.setMaximumSize(new Dimension(103, 38));
        previousButton.setMinimumSize(new Dimension(103, 38));
        previousButton.setRequestFocusEnabled(false);

        pnlDynamic.setBackground(new Color(255, 255, 255));

        // Placeholder only: the first setCurrentPanel call replaces this layout along with the
        // contents.
        GroupLayout pnlDynamicLayout = new GroupLayout(pnlDynamic);
        pnlDynamic.setLayout(pnlDynamicLayout);
        pnlDynamicLayout.setHorizontalGroup(
            pnlDynamicLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        pnlDynamicLayout.setVerticalGroup(
            pnlDynamicLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 358, Short.MAX_VALUE)
        );

        wizardPanel.setBackground(new Color(255, 255, 255));

        GroupLayout wizardPanelLayout = new GroupLayout(wizardPanel);
        wizardPanel.setLayout(wizardPanelLayout);
        wizardPanelLayout.setHorizontalGroup(
            wizardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        wizardPanelLayout.setVerticalGroup(
            wizardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 55, Short.MAX_VALUE)
        );
        
        informationLabel.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        informationLabel.setForeground(new Color(51, 51, 51));
        // Sample content shown until setInformationLabelText or setInformationLabelVisible is
        // called.
        informationLabel.setText("<html><font size=\"5\">DNI: <strong>12345678</strong></font><br/>Dedos a Capturar: <strong>indice derecho</strong> / <strong>indice izquierdo</strong></html>");

        notificationPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        notificationLabel.setBackground(new Color(255, 255, 255));
        notificationLabel.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        // Filler text shown until the first setStatus call replaces it.
        notificationLabel.setText("<html>mmmmmmmmmm mmmmmmmmmm mmmmmmmmmm mmmmmmmmmm mmmmmmmmmm mmmmmmmmmm mmmmmmmmmm mmmmmmmmmm mmmmmmmmmm mmmmmmmmmm</html>");
        notificationLabel.setAutoscrolls(true);
        // Every click on the label goes to notificationLabelMouseClicked, which decides from
        // detalles whether to open the dialog.
        notificationLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                notificationLabelMouseClicked(evt);
            }
        });

        progressLabel.setIcon(new ImageIcon(getClass().getResource("/META-INF/small-loader.gif")));
        progressLabel.setPreferredSize(new Dimension(64, 64));

        GroupLayout notificationPanelLayout = new GroupLayout(notificationPanel);
        notificationPanel.setLayout(notificationPanelLayout);
        // The label's minimum width is 0, so it can shrink to leave the loader a fixed 34-pixel
        // column. That width is what getShortedText measures against.
        notificationPanelLayout.setHorizontalGroup(
            notificationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(notificationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(notificationLabel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(progressLabel, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The label's height is fixed at 64, so text beyond what fits there is not given more
        // room.
        notificationPanelLayout.setVerticalGroup(
            notificationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(progressLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(notificationLabel, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The separator spans the whole width, and the other rows are inset by container gaps. In
        // the bottom row the information label takes the spare width, while the buttons stay at
        // their preferred sizes on the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlDynamic, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(informationLabel, GroupLayout.DEFAULT_SIZE, 475, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(previousButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nextButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(wizardPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(notificationPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Top to bottom: wizard bar, notification strip, content area, separator, button row. Only
        // the content area grows with the window. The button row's group is not resizable, so its
        // members share one row height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(wizardPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(notificationPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlDynamic, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(previousButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(nextButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(informationLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }

    /**
     * Does nothing when the last status was shown in full; otherwise shows the wrapped full text
     * in an information dialog.
     */
    private void notificationLabelMouseClicked(MouseEvent evt) {
        if( this.detalles == null ){
            return;
        }
        JOptionPane.showMessageDialog(this, detalles, "Información", JOptionPane.INFORMATION_MESSAGE);
    }

    // Variables declaration
    private JButton cancelButton;
    private JLabel informationLabel;
    private JSeparator jSeparator1;
    private JButton nextButton;
    private JLabel notificationLabel;
    private JPanel notificationPanel;
    /**
     * Host for whatever content panel setCurrentPanel installed last.
     */
    private JPanel pnlDynamic;
    private JButton previousButton;
    private JLabel progressLabel;
    /**
     * Host for wizardBar after the constructor replaces its placeholder layout.
     */
    private JPanel wizardPanel;
    // End of variables declaration
}
