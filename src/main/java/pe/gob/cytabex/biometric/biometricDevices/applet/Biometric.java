/*
 * Swing applet that lets a user pick one of the biometric readers reported by RegeditController,
 * run a capture test on it and, in the advanced screen, save it as the default reader. init reads
 * the tipoTestGui applet parameter: the value 1 builds a reduced test screen, and any other value
 * or a parse failure builds the advanced screen with a three-step wizard bar. In both screens a
 * chain of environment checks must pass before the reader radio buttons and test button listener
 * are set up, and all user-visible text comes from the error-code properties loaded first. A test
 * runs a CaptureThread off the event thread and reports its result code as coloured HTML in the
 * diagnostic pane. The currently chosen reader lives in defaultSensor, which the radio handlers,
 * the test listeners and the set-default action all read or replace.
 */
package pe.gob.cytabex.biometric.biometricDevices.applet;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingWorker;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import pe.gob.cytabex.biometric.bioapplet.gui.WizardBar;
import pe.gob.cytabex.biometric.biometricDevices.model.BeanDevice;
import pe.gob.cytabex.biometric.biometricDevices.model.BioDevice;
import pe.gob.cytabex.biometric.biometricDevices.system.RegeditController;
import pe.gob.cytabex.biometric.bioapplet.laf.MyButtonUI;
import pe.gob.cytabex.biometric.biometricDevices.util.Propiedades;

/**
 * Implementing Constans gives the class the DEVICE_SUCCESS code that the test listeners compare
 * each capture result against.
 */
public class Biometric extends JApplet implements Constans {

    /**
     * Shown in the version labels of both screens and printed when init starts.
     */
    public static String version = "2.1";
    /**
     * Classpath resource read by loadProperties; every message, error text and solution text shown
     * to the user is looked up in it by key.
     */
    private static final String fileMessage = "/META-INF/codigos-error.properties";
    /**
     * Reader the next test or set-default action works on; replaced by radio clicks and by the
     * preselection in setRadioButton and setRadioButtonTest, and set to a placeholder with id 0
     * and name NO_SELECCIONADO when nothing is chosen.
     */
    private BeanDevice defaultSensor = null;
    /**
     * Reader currently registered as default, as returned by RegeditController after the
     * environment checks pass; its base directory plus library name gives the path handed to each
     * CaptureThread, so it must be set before a test button is pressed.
     */
    private BioDevice bioDevice = null;
    /**
     * Single controller used for the environment checks, listing readers, reading the current
     * default and writing a new one.
     */
    private RegeditController regeditController = new RegeditController();
    /**
     * Progress bar of the advanced screen; its items 0, 1 and 2 are select, test and set, and the
     * handlers move it between them.
     */
    final WizardBar wizard = new WizardBar();
    /**
     * Filled by loadProperties before any screen is built; every later lookup assumes it is
     * non-null.
     */
    private Properties properties;

    /**
     * Set only when setRegeditConfiguration succeeds; ManejadorRadioLectores ignores clicks for
     * messages and buttons while it is false. Being static, it is shared by every instance of this
     * class in the JVM.
     */
    private static boolean isEnabled = false;
    /**
     * Counterpart of isEnabled for the test screen, set by setRegeditConfigurationTest and read by
     * ManejadorRadioLectoresTest.
     */
    private static boolean isEnabledTest = false;


    /**
     * Readers from RegeditController; index n of this array matches index n of the radio button
     * array built from it, which setRadioButton and setRadioButtonTest rely on.
     */
    private BeanDevice[] beanDevices = null;
    /**
     * One radio per reader in the advanced screen, built by initRadios; stays null when no reader
     * list is available.
     */
    private JRadioButton[] jRadioButtons = null;
    /**
     * One radio per reader in the test screen, built by initRadiosTest.
     */
    private JRadioButton[] jRadioButtonsTest = null;

    /**
     * Applet and main panel bounds for the test screen (613 by 375) and for the advanced screen
     * (613 by 480); the advanced screen is taller to fit the wizard panel.
     */
    private static Rectangle dimensionesBasico = new Rectangle(0, 0, 613, 375);
    private static Rectangle dimensionesAvanzado = new Rectangle(0, 0, 613, 480);
    /**
     * Content panel bounds, inset by one pixel from the main panel and five pixels smaller in each
     * direction, for the test and advanced screens respectively.
     */
    private static Rectangle dimensionesViewBasico = new Rectangle(1, 1, 608, 370);
    private static Rectangle dimensionesViewAvanzado = new Rectangle(1, 1, 608, 475);

    /**
     * Minimum active version the test screen accepts: with a value of 2, an active version of 1
     * fails with error 106, while 2 or 3 passes.
     */
    private int versionTesteador = 2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    /**
     * Enabled only after a successful test in the advanced screen and disabled again on every new
     * radio selection, so a reader must pass a test before it can be saved.
     */
    private JButton jbnSetDevice;


    /**
     * Applet entry point: parses the screen type, loads the properties, builds every component,
     * then attaches and configures only the chosen screen.
     */
    @Override
    public void init() {
        System.out.println("Inicio");
        // Defaults to 0, which selects the advanced screen; it is only changed when the parameter
        // parses as an integer.
        int tipoTestGui = 0;
        String dataTestGui = "";
        try {
            // A missing parameter makes getParameter return null and trim throw, and a value such
            // as "abc" makes parseInt throw; both are caught here so tipoTestGui stays 0. A value
            // of " 1 " is trimmed to "1" and selects the test screen.
            try {
                dataTestGui = getParameter("tipoTestGui").trim();
                tipoTestGui = Integer.parseInt(dataTestGui);

            } catch (Exception ex) {
                System.out.println("castException data : dataTestGui = " + dataTestGui);
                ex.printStackTrace();
                System.out.println("se tomara valor por defecto...  dataTestGui");
            }
            System.out.println("El applet de BiometricApplet instalado e inicializado, version " + version);

            // Properties must be loaded before initComponents and the configuration checks, since
            // those read message keys from them.
            loadProperties();
            initComponents();

            // Only the value 1 selects the reduced screen; 0, 2 or a negative value all take the
            // advanced branch.
            if (tipoTestGui == 1) {
                System.out.println("init basico...  tipoTestGui : " + tipoTestGui);
                this.setBounds(dimensionesBasico);
                jpnMain.setBounds(dimensionesBasico);                
                jpnConteinerTest.setBounds(dimensionesViewBasico);
                // initComponents builds both screens but attaches neither; only the one added here
                // is shown, and the main panel's null layout relies on the bounds set just above.
                jpnMain.add(jpnConteinerTest);
                jpnMain.revalidate();
                jpnMain.repaint();
                jpnConteinerTest.repaint();
                loadEditorHtmlTest();

                // The radio buttons and test listener are created only when every environment
                // check passes, so on failure the screen shows just the error text and a disabled
                // test button.
                if (setRegeditConfigurationTest()) {
                    initEventButtonTest();
                    initRadiosTest();
                    setRadioButtonTest();
                    jlbVersionTest.setText("BioTest Version " + version + " ");
                }
            } else {
                // Advanced screen: wizard plus reader list plus diagnostic pane, with the option
                // to save the tested reader as default.
                System.out.println("init avanzado...  tipoTestGui : " + tipoTestGui);
                this.setBounds(dimensionesAvanzado);
                jpnMain.setBounds(dimensionesAvanzado);
                jpnConteiner.setBounds(dimensionesViewAvanzado);
                jpnMain.add(jpnConteiner);
                jpnMain.revalidate();
                jpnMain.repaint();
                jpnConteiner.repaint();
                loadEditorHtml();
                // The HTML editor kit must be installed before setRegeditConfiguration writes its
                // first message, otherwise the markup would not be rendered as HTML.
                initWizard();

                // initRadios must run before setRadioButton, because the latter walks
                // jRadioButtons and beanDevices by index to preselect the registered reader.
                if (setRegeditConfiguration()) {
                    initEventButton();
                    initRadios();
                    setRadioButton();
                    jlbVersion.setText("BioTest Version " + version + " ");
                }
            }

        } catch (Exception ex) {
            System.out.println("Error init()...");
            ex.getMessage();
            ex.printStackTrace();
        }
    }

    /**
     * Stopping the applet ends the whole JVM with status 0.
     */
    @Override
    public void stop() {
        System.out.println("System.exit(0)");
        System.exit(0);
    }

    /**
     * Calls the superclass destroy and then ends the JVM with status 0.
     */
    @Override
    public void destroy() {
        System.out.println("Destruye Applet");
        super.destroy();
        System.exit(0);

    }

    /**
     * Builds the component trees of both screens with GroupLayout; jbnTest is not created here
     * because it is a final field already created at construction.
     */
    private void initComponents() {

        jpnConteiner = new javax.swing.JPanel();
        jpnLectores = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jpnRadios = new javax.swing.JPanel();
        jbnSetDevice = new javax.swing.JButton();
        jlbVersion = new javax.swing.JLabel();
        jpnOpciones = new javax.swing.JPanel();
        jpnWizard = new javax.swing.JPanel();
        jpnLog = new javax.swing.JPanel();
        jspMensaje = new javax.swing.JScrollPane();
        jtpMensaje = new javax.swing.JTextPane();
        // The test screen tree is built on every start even when the advanced screen is chosen, so
        // init can attach either one afterwards.
        jpnConteinerTest = new javax.swing.JPanel();
        jpnLectoresTest = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jpnRadiosTest = new javax.swing.JPanel();
        jbnTestTest = new javax.swing.JButton();
        jlbVersionTest = new javax.swing.JLabel();
        jpnLogTest = new javax.swing.JPanel();
        jspMensajeTest = new javax.swing.JScrollPane();
        jtpMensajeTest = new javax.swing.JTextPane();
        // Main panel created last; it is the only child added to the content pane and holds
        // whichever screen init picks.
        jpnMain = new javax.swing.JPanel();

        jpnConteiner.setBackground(new java.awt.Color(255, 255, 255));

        jpnLectores.setBackground(new java.awt.Color(255, 255, 255));
        // Titled border with bold Arial 13 in grey, the same style used by every section title in
        // both screens.
        jpnLectores.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Lectores biométricos integrados en esta versión", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 1, 13), new java.awt.Color(102, 102, 102))); // NOI18N
        jpnLectores.setForeground(new java.awt.Color(102, 102, 102));

        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, new java.awt.Color(204, 204, 204)));

        jpnRadios.setBackground(new java.awt.Color(255, 255, 255));
        // Null layout here is temporary; initRadios replaces it with a one-column grid once the
        // reader count is known.
        jpnRadios.setLayout(null);
        jScrollPane1.setViewportView(jpnRadios);

        jbnTest.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jbnTest.setText("Testear");
        // Starts disabled; setRadioButton or a radio click enables it once a reader is chosen.
        this.jbnTest.setEnabled(false);

        jbnSetDevice.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jbnSetDevice.setText("Establecer por Defecto");
        jbnSetDevice.setEnabled(false);
        jbnSetDevice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbnSetDeviceActionPerformed(evt);
            }
        });

        jlbVersion.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlbVersion.setForeground(new java.awt.Color(102, 102, 102));
        jlbVersion.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        // Reader list on the left, and on the right a column with the test button, the set-default
        // button and the version label, separated vertically by a 57-pixel gap.
        javax.swing.GroupLayout jpnLectoresLayout = new javax.swing.GroupLayout(jpnLectores);
        jpnLectores.setLayout(jpnLectoresLayout);
        jpnLectoresLayout.setHorizontalGroup(
            jpnLectoresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jpnLectoresLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpnLectoresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jlbVersion, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jbnTest, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jbnSetDevice, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the scroll pane fills the panel while the right-hand column stacks a 34-pixel
        // test button and a 35-pixel set-default button above the version label.
        jpnLectoresLayout.setVerticalGroup(
            jpnLectoresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jpnLectoresLayout.createSequentialGroup()
                .addGroup(jpnLectoresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .addGroup(jpnLectoresLayout.createSequentialGroup()
                        .addComponent(jbnTest, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jbnSetDevice, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(57, 57, 57)
                        .addComponent(jlbVersion, javax.swing.GroupLayout.DEFAULT_SIZE, 15, Short.MAX_VALUE)))
                .addContainerGap())
        );

        jpnOpciones.setBackground(new java.awt.Color(255, 255, 255));
        jpnOpciones.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Proceso", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 1, 13), new java.awt.Color(102, 102, 102))); // NOI18N
        jpnOpciones.setForeground(new java.awt.Color(102, 102, 102));

        // BorderLayout lets the WizardBar added by initWizard fill the 59-pixel high panel.
        jpnWizard.setBackground(new java.awt.Color(255, 255, 255));
        jpnWizard.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout jpnOpcionesLayout = new javax.swing.GroupLayout(jpnOpciones);
        jpnOpciones.setLayout(jpnOpcionesLayout);
        jpnOpcionesLayout.setHorizontalGroup(
            jpnOpcionesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jpnOpcionesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jpnWizard, javax.swing.GroupLayout.DEFAULT_SIZE, 556, Short.MAX_VALUE))
        );
        jpnOpcionesLayout.setVerticalGroup(
            jpnOpcionesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpnOpcionesLayout.createSequentialGroup()
                .addComponent(jpnWizard, javax.swing.GroupLayout.PREFERRED_SIZE, 59, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jpnLog.setBackground(new java.awt.Color(255, 255, 255));
        jpnLog.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Diagnostico", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 1, 13), new java.awt.Color(102, 102, 102))); // NOI18N

        jspMensaje.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));
        
        jtpMensaje.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jspMensaje.setViewportView(jtpMensaje);

        javax.swing.GroupLayout jpnLogLayout = new javax.swing.GroupLayout(jpnLog);
        jpnLog.setLayout(jpnLogLayout);
        jpnLogLayout.setHorizontalGroup(
            jpnLogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpnLogLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jspMensaje, javax.swing.GroupLayout.DEFAULT_SIZE, 546, Short.MAX_VALUE)
                .addContainerGap())
        );
        jpnLogLayout.setVerticalGroup(
            jpnLogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpnLogLayout.createSequentialGroup()
                .addComponent(jspMensaje, javax.swing.GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Advanced screen layout: process wizard on top, reader list in the middle and diagnostic
        // pane at the bottom taking the remaining height.
        javax.swing.GroupLayout jpnConteinerLayout = new javax.swing.GroupLayout(jpnConteiner);
        jpnConteiner.setLayout(jpnConteinerLayout);
        jpnConteinerLayout.setHorizontalGroup(
            jpnConteinerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpnConteinerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpnConteinerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jpnLectores, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jpnOpciones, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jpnLog, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jpnConteinerLayout.setVerticalGroup(
            jpnConteinerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpnConteinerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jpnOpciones, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jpnLectores, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jpnLog, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Test screen root; it has no wizard, only the reader list and the diagnostic pane.
        jpnConteinerTest.setBackground(new java.awt.Color(255, 255, 255));
        jpnConteinerTest.setPreferredSize(new java.awt.Dimension(598, 366));

        jpnLectoresTest.setBackground(new java.awt.Color(255, 255, 255));
        jpnLectoresTest.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Lectores biométricos integrados en esta versión", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 1, 13), new java.awt.Color(102, 102, 102))); // NOI18N
        jpnLectoresTest.setForeground(new java.awt.Color(102, 102, 102));
        jpnLectoresTest.setMinimumSize(new java.awt.Dimension(0, 0));
        jpnLectoresTest.setPreferredSize(new java.awt.Dimension(578, 187));
       

        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, new java.awt.Color(204, 204, 204)));

        jpnRadiosTest.setBackground(new java.awt.Color(255, 255, 255));
        // As with jpnRadios, the null layout is replaced by a grid in initRadiosTest.
        jpnRadiosTest.setLayout(null);
        jScrollPane2.setViewportView(jpnRadiosTest);

        // Disabled until setRadioButtonTest finds a registered reader or the user clicks a radio.
        this.jbnTestTest.setEnabled(false);
        jbnTestTest.setLabel("Testear");
        jbnTestTest.setMaximumSize(new java.awt.Dimension(69, 23));
        jbnTestTest.setMinimumSize(new java.awt.Dimension(69, 23));
        jbnTestTest.setPreferredSize(new java.awt.Dimension(69, 23));

        jlbVersionTest.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jlbVersionTest.setForeground(new java.awt.Color(102, 102, 102));
        jlbVersionTest.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        javax.swing.GroupLayout jpnLectoresTestLayout = new javax.swing.GroupLayout(jpnLectoresTest);
        jpnLectoresTest.setLayout(jpnLectoresTestLayout);
        jpnLectoresTestLayout.setHorizontalGroup(
            jpnLectoresTestLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpnLectoresTestLayout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 396, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jpnLectoresTestLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jbnTestTest, javax.swing.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
                    .addComponent(jlbVersionTest, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jpnLectoresTestLayout.setVerticalGroup(
            jpnLectoresTestLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpnLectoresTestLayout.createSequentialGroup()
                .addGroup(jpnLectoresTestLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jpnLectoresTestLayout.createSequentialGroup()
                        .addComponent(jbnTestTest, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(103, 103, 103)
                        .addComponent(jlbVersionTest, javax.swing.GroupLayout.DEFAULT_SIZE, 15, Short.MAX_VALUE))
                    .addComponent(jScrollPane2))
                .addContainerGap())
        );

        jpnLogTest.setBackground(new java.awt.Color(255, 255, 255));
        jpnLogTest.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Diagnostico", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 1, 13), new java.awt.Color(102, 102, 102))); // NOI18N
        jpnLogTest.setMinimumSize(new java.awt.Dimension(0, 0));
        jpnLogTest.setPreferredSize(new java.awt.Dimension(578, 151));

        jspMensajeTest.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));
        jspMensajeTest.setPreferredSize(new java.awt.Dimension(8, 22));

        jtpMensajeTest.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        jtpMensajeTest.setMinimumSize(new java.awt.Dimension(6, 20));
        jtpMensajeTest.setPreferredSize(new java.awt.Dimension(6, 20));
        jspMensajeTest.setViewportView(jtpMensajeTest);

        javax.swing.GroupLayout jpnLogTestLayout = new javax.swing.GroupLayout(jpnLogTest);
        jpnLogTest.setLayout(jpnLogTestLayout);
        jpnLogTestLayout.setHorizontalGroup(
            jpnLogTestLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpnLogTestLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jspMensajeTest, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jpnLogTestLayout.setVerticalGroup(
            jpnLogTestLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpnLogTestLayout.createSequentialGroup()
                .addComponent(jspMensajeTest, javax.swing.GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout jpnConteinerTestLayout = new javax.swing.GroupLayout(jpnConteinerTest);
        jpnConteinerTest.setLayout(jpnConteinerTestLayout);
        jpnConteinerTestLayout.setHorizontalGroup(
            jpnConteinerTestLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpnConteinerTestLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jpnConteinerTestLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jpnLectoresTest, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jpnLogTest, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jpnConteinerTestLayout.setVerticalGroup(
            jpnConteinerTestLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jpnConteinerTestLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jpnLectoresTest, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jpnLogTest, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Null layouts on the content pane and main panel mean every child is placed by explicit
        // bounds; the 300 by 190 bounds set below are overwritten by init.
        getContentPane().setLayout(null);

        jpnMain.setBackground(new java.awt.Color(255, 255, 255));
        jpnMain.setLayout(null);
        getContentPane().add(jpnMain);
        jpnMain.setBounds(0, 0, 300, 190);
    }

    /**
     * Saves defaultSensor as the default reader and reports the result; reached only after a
     * successful test enabled the button.
     */
    private void jbnSetDeviceActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // Disabled first so the same reader cannot be saved twice; a new radio click and
            // another successful test are needed to enable it again.
            jbnSetDevice.setEnabled(false);
            String mensaje = null;
            // Success moves the wizard to its last step, and failure sends it back to the first
            // step with a red error message.
            if (regeditController.setDefaultDevice(defaultSensor)) {
                wizard.setCurrentItem(2);
                String newMenssage = properties.getProperty("LECTOR_MENSAJE_OK_DEFAULT");
                try {
                    // The applet parameter mensaje, when present, replaces the default tail of the
                    // success message; any failure reading it keeps LECTOR_MENSAJE_OK_DEFAULT.
                    newMenssage = getParameter("mensaje") != null ? getParameter("mensaje") : properties.getProperty("LECTOR_MENSAJE_OK_DEFAULT");

                } catch (Exception ex) {
                }
                String msj = properties.getProperty("LECTOR_MENSAJE_OK") + newMenssage;
                // REEMPLAZAR is the placeholder for the reader name: with a reader called Lector1,
                // "Se guardo REEMPLAZAR" becomes "Se guardo Lector1".
                mensaje = "<html><p align='justify'><font color='blue'>" + msj.replace("REEMPLAZAR", defaultSensor.getDevice()) + "</font></p></html>";
            } else {
                wizard.setCurrentItem(0);
                String msj = properties.getProperty("LECTOR_MENSAJE_ERROR");
                mensaje = "<html><p align='justify'><font color='red'>" + msj.replace("REEMPLAZAR", defaultSensor.getDevice()) + "</font></p></html>";

            }
            setMensajeTextPanel(mensaje);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Created at construction rather than in initComponents, so it already exists when
     * initComponents sets its font and text.
     */
    private final JButton jbnTest = new JButton();
    private JButton jbnTestTest;
    private JLabel jlbVersion;
    private JLabel jlbVersionTest;
    private JPanel jpnConteiner;
    private JPanel jpnConteinerTest;
    private JPanel jpnLectores;
    private JPanel jpnLectoresTest;
    private JPanel jpnLog;
    private JPanel jpnLogTest;
    private JPanel jpnMain;
    private JPanel jpnOpciones;
    private JPanel jpnRadios;
    private JPanel jpnRadiosTest;
    private JPanel jpnWizard;
    private JScrollPane jspMensaje;
    private JScrollPane jspMensajeTest;
    private JTextPane jtpMensaje;
    private JTextPane jtpMensajeTest;

    /**
     * Makes the test screen's diagnostic pane render HTML and open activated hyperlinks in the
     * system browser.
     */
    private void loadEditorHtmlTest() {
        //Para el hipervinculo
        jtpMensajeTest.setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
        // A JEditorPane fires hyperlink events only while it is not editable, so the listener
        // below depends on this line.
        jtpMensajeTest.setEditable(false);

        // Only ACTIVATED events (clicks) open the link; hover enter and exit events are ignored,
        // as are browse failures and platforms without Desktop support.
        jtpMensajeTest.addHyperlinkListener(new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    System.out.println("LINK");
                    if (Desktop.isDesktopSupported()) {
                        try {
                            Desktop.getDesktop().browse(e.getURL().toURI());
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        });

    }

    /**
     * Creates one radio per reader in a single ButtonGroup, so at most one reader is selected;
     * each radio carries its own BeanDevice through its listener.
     */
    private void initRadiosTest() {
        beanDevices = regeditController.getAllDevices();
        if (beanDevices != null) {
            jRadioButtonsTest = new JRadioButton[beanDevices.length];
            // Width scales with the reader count and height is fixed: 3 readers give a 30 by 120
            // panel.
            jpnRadiosTest.setSize(10 * jRadioButtonsTest.length, 120);
            // One column with a row per reader, a horizontal gap of 50 and no vertical gap.
            jpnRadiosTest.setLayout(new java.awt.GridLayout(jRadioButtonsTest.length, 1, 50, 0));
            ButtonGroup bg = new ButtonGroup();
            for (int row = 0; row < jRadioButtonsTest.length; row++) {
                jRadioButtonsTest[row] = new JRadioButton(beanDevices[row].getDevice());
                jRadioButtonsTest[row].setBackground(Color.WHITE);
                bg.add(jRadioButtonsTest[row]);
                jpnRadiosTest.add(jRadioButtonsTest[row]);
                jRadioButtonsTest[row].addActionListener(new ManejadorRadioLectoresTest(beanDevices[row]));
            }
        }
    }

    /**
     * Preselects the radio of the registered default reader and makes it the current sensor; a
     * stored value of NO_SELECCIONADO means no default is registered.
     */
    private void setRadioButtonTest() {
        if (bioDevice != null) {
            String param = bioDevice.getDevice();
            System.out.println("set huellero : " + param);

            // Names are compared ignoring case, so a registered "LECTOR1" matches a listed
            // "Lector1"; when several entries match, the last one ends up in defaultSensor.
            if (!param.equalsIgnoreCase("NO_SELECCIONADO")) {              
                for (int row = 0; row < jRadioButtonsTest.length; row++) {
                    System.out.println("  beanDevices[row].getName()   : " + beanDevices[row].getDevice());
                    if (beanDevices[row].getDevice().equalsIgnoreCase(param)) {
                        jRadioButtonsTest[row].setSelected(true);
                        defaultSensor = beanDevices[row];


                    }
                }                         
                // Enabled even when no listed reader matched the stored name, in which case
                // defaultSensor keeps its earlier value.
                this.jbnTestTest.setEnabled(true);
                 
            } else {               
                // Placeholder with id 0 and no third value so later logging and tests have a
                // non-null sensor.
                defaultSensor = new BeanDevice(0, "NO_SELECCIONADO", null);
                this.jbnTestTest.setEnabled(false);
            }

        } else {
            System.out.println("setRadioButtonTest() : no se ha iniciado el bean  BioDevice");
        }
    }

    /**
     * Styles the test screen's button and attaches the listener that tests defaultSensor and
     * writes the result to the test diagnostic pane.
     */
    private void initEventButtonTest() {

        //EVENTO para probar el lector
        jbnTestTest.setUI(new MyButtonUI(MyButtonUI.Type.DEFAULT));
        jbnTestTest.setFont(jbnTestTest.getFont().deriveFont(Font.BOLD));
        jbnTestTest.setForeground(Color.WHITE);
        jbnTestTest.setBorderPainted(false);

        // Uses bioDevice for the library path and defaultSensor for the registry id and name, so
        // both must have been set by the configuration step and a selection.
        jbnTestTest.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // The library path is the registered base directory followed by the library name,
                // joined with no separator added here.
                String nameLoadDll = bioDevice.getBaseDir() + bioDevice.getNameDll();
                System.out.println("Test del huellero path : " + nameLoadDll);

                // A new CaptureThread is built per click, so each test starts from a fresh object.
                final CaptureThread captureThread = new CaptureThread(nameLoadDll, defaultSensor.getIdRegistry(), defaultSensor.getDevice());
                testearLector(captureThread, jbnTestTest, jRadioButtonsTest, new Runnable() {
                    @Override
                    public void run() {
                        boolean exitoValidate = false;
                        int codDeviceTest = -1;
                        codDeviceTest = captureThread.getCodDeviceTest();
                        String detailInfo = null;

                        // Any code other than DEVICE_SUCCESS is turned into property keys: a code
                        // of 103 reads MENSAJE_ERROR_103 and SOLUCION_103. A code with no matching
                        // keys shows "null<br>null", because getProperty returns null and string
                        // concatenation prints it.
                        if (codDeviceTest == DEVICE_SUCCESS) {
                            detailInfo = properties.getProperty("MENSAJE_OK_DEVICE_TEST").replace("REEMPLAZAR", defaultSensor.getDevice());
                            exitoValidate = true;

                        } else {
                            // Error text and solution text are joined with an HTML line break, the
                            // same format used by the configuration checks.
                            detailInfo = properties.getProperty("MENSAJE_ERROR_" + codDeviceTest);
                            detailInfo = detailInfo + "<br>";
                            detailInfo = detailInfo + properties.getProperty("SOLUCION_" + codDeviceTest);

                        }
                        if (exitoValidate) {
                   
                            setTextTestPanelTest(true, detailInfo);

                        } else {
                   
                            setTextTestPanelTest(false, detailInfo);
                        }
                    }
                });
            }
        });

    }

    /**
     * Corre el test del lector fuera del hilo de eventos con el boton de test y los lectores
     * deshabilitados, para que no se cambie de lector ni se repita el test; al terminar los
     * habilita y muestra el resultado en el hilo de eventos.
     */
    private void testearLector(final CaptureThread captureThread, final JButton boton, final JRadioButton[] lectores,
            final Runnable resultado) {
        // Disabling the button and every radio before the worker starts keeps the user from
        // changing reader or starting a second test while the capture runs.
        boton.setEnabled(false);
        for (JRadioButton radio : lectores) {
            radio.setEnabled(false);
        }
        // SwingWorker runs the wait on a background thread so the interface keeps painting, and
        // runs done on the event dispatch thread where Swing components may be touched.
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                // The thread is started only if the CaptureThread already reports itself running;
                // otherwise nothing runs and done reports whatever code it already holds. The loop
                // then polls every 500 ms, so a 2-second capture is noticed after at most about
                // 2.5 seconds, and interrupts are ignored.
                if (captureThread.isThreadRunning()) {
                    Thread thread = new Thread(captureThread);
                    thread.start();
                    //Esperamos que termine el thread
                    while (captureThread.isThreadRunning()) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ex) {
                        }
                    }
                }
                return null;
            }

            // Re-enables the controls before running the caller's result handler, so the handler
            // may disable them again, as the set-default flow does.
            @Override
            protected void done() {
                boton.setEnabled(true);
                for (JRadioButton radio : lectores) {
                    radio.setEnabled(true);
                }
                resultado.run();
            }
        }.execute();
    }

    /**
     * Runs the environment checks in a fixed order for the test screen and shows the outcome; the
     * first failing check decides the message, in order Java x86 (102), Java version (103),
     * operating system (104), software installed (105), valid installation (106), resource present
     * (108).
     */
    private boolean setRegeditConfigurationTest() {
        boolean exitoValidate = false;
        String detailInfo;

        //validacion de la versión del Java
        System.out.println("Si Java es x86");

        // Each check runs only if the previous one passed, so a failed check skips all later calls
        // to the controller.
        if (regeditController.isJavaX86()) {
            if (regeditController.isJavaVersionValid()) {
                if (regeditController.isOSValid()) {
                    if (regeditController.isSoftwareIsInstall()) {
                        if (regeditController.isValidSoftwareInstall()) {
                            if (regeditController.isExistResourceInPc()) {
                                // The text set in this branch is overwritten below on every path,
                                // so it never reaches the user.
                                if (regeditController.isDeviceByDefault()) {
                                    detailInfo = properties.getProperty("MENSAJE_ERROR_107") + "<br>";
                                    detailInfo = detailInfo + properties.getProperty("SOLUCION_107");
                                }

                                // bioDevice is assigned here and used later by the test listener
                                // and setRadioButtonTest; a null result is reported as error 106.
                                bioDevice = regeditController.getDefaultDevice();
                                if (bioDevice != null) {
                                    // Passes when the active version is at least versionTesteador;
                                    // unlike the advanced check, a registered default of
                                    // NO_SELECCIONADO still succeeds here.
                                    if (versionTesteador <= regeditController.getVersionActive()) {
                                        detailInfo = properties.getProperty("LECTOR_MENSAJE_TEST");
                                        isEnabledTest = true;
                                        
                                        exitoValidate = true;
                                    } else {
                                        detailInfo = properties.getProperty("MENSAJE_ERROR_106") + "<br>";
                                        detailInfo = detailInfo + properties.getProperty("SOLUCION_106");
                                    }

                                } else {
                                    detailInfo = properties.getProperty("MENSAJE_ERROR_106") + "<br>";
                                    detailInfo = detailInfo + properties.getProperty("SOLUCION_106");
                                }

                            } else {
                                detailInfo = properties.getProperty("MENSAJE_ERROR_108") + "<br>";
                                detailInfo = detailInfo + properties.getProperty("SOLUCION_108");

                            }
                        } else {
                            detailInfo = properties.getProperty("MENSAJE_ERROR_106") + "<br>";
                            detailInfo = detailInfo + properties.getProperty("SOLUCION_106");
                        }
                    } else {
                        detailInfo = properties.getProperty("MENSAJE_ERROR_105") + "<br>";
                        detailInfo = detailInfo + properties.getProperty("SOLUCION_105");
                    }
                } else {
                    detailInfo = properties.getProperty("MENSAJE_ERROR_104") + "<br>";
                    detailInfo = detailInfo + properties.getProperty("SOLUCION_104");
                }
            } else {
                detailInfo = properties.getProperty("MENSAJE_ERROR_103") + "<br>";
                detailInfo = detailInfo + properties.getProperty("SOLUCION_103");
            }
        } else {
            detailInfo = properties.getProperty("MENSAJE_ERROR_102") + "<br>";
            detailInfo = detailInfo + properties.getProperty("SOLUCION_102");
        }

        // The result is shown before returning, so the diagnostic pane always gets a message
        // whether or not the checks pass.
        setTextTestPanelTest(exitoValidate, detailInfo);
        return exitoValidate;
    }

    /**
     * Ensures defaultSensor is non-null before logging, then wraps the message in a justified HTML
     * paragraph: blue when exito is true, red otherwise.
     */
    private void setTextTestPanelTest(boolean exito, String msj) {
        try {
            // The same placeholder is used by setRadioButtonTest and setRadioButton for the
            // no-selection case.
            if (defaultSensor == null) {
                defaultSensor = new BeanDevice(0,  "NO_SELECCIONADO", null);
            }

            if (bioDevice != null) {
                System.out.println("setTextTestPanelTest()...  sensor por defecto : " + bioDevice.getDevice() + "   exito : " + exito);
            }
            System.out.println("setTextTestPanelTest()...  sensor cargado : " + defaultSensor.getDevice() + "   exito : " + exito);

            String colorFont;
            if (exito) {
                colorFont = "blue";                
            } else {
                colorFont = "red";
            }
            // The message may itself hold HTML such as the br tags added by the callers; it is
            // inserted without escaping.
            setMensajeTextPanelTest("<html><p align='justify'><font color='" + colorFont + "'>" + msj + "</font></p></html>");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void setMensajeTextPanelTest(String msj) {
        jtpMensajeTest.setText(msj);
    }
    
    /**
     * Advanced-screen counterpart of setTextTestPanelTest, writing to jtpMensaje instead of the
     * test pane.
     */
    private void setTextTestPanel(boolean exito, String msj) {
        try {
            if (defaultSensor == null) {
                defaultSensor = new BeanDevice(0,"NO_SELECCIONADO" , null);
            }

            if (bioDevice != null) {
                System.out.println("setTextTestPanel()...  sensor por defecto : " + bioDevice.getDevice() + "   exito : " + exito);
            }
            System.out.println("setTextTestPanel()...  sensor cargado : " + defaultSensor.getDevice() + "   exito : " + exito);

            String colorFont;
            if (exito) {
                colorFont = "blue";                
            } else {
                colorFont = "red";
            }
            // Setting the text replaces the whole pane content, so only the latest message is
            // visible.
            setMensajeTextPanel("<html><p align='justify'><font color='" + colorFont + "'>" + msj + "</font></p></html>");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void setMensajeTextPanel(String msj) {
        jtpMensaje.setText(msj);
    }

    /**
     * Advanced-screen preselection: like setRadioButtonTest, it also moves the wizard to step 1
     * when a default is registered and back to step 0 when none is.
     */
    private void setRadioButton() {
        if (bioDevice != null) {
            String param = bioDevice.getDevice();
            System.out.println("set huellero : " + param);

            // Depends on initRadios having filled jRadioButtons and beanDevices with matching
            // indexes.
            if (!param.equalsIgnoreCase("NO_SELECCIONADO")) {

                this.wizard.setCurrentItem(1);
                for (int row = 0; row < jRadioButtons.length; row++) {
                    System.out.println("  beanDevices[row].getName()   : " + beanDevices[row].getDevice());
                    if (beanDevices[row].getDevice().equalsIgnoreCase(param)) {
                        jRadioButtons[row].setSelected(true);
                        defaultSensor = beanDevices[row];


                    }
                }
                //si el default esta para poder hacer el test
                this.jbnTest.setEnabled(true);

            } else {
                // With no registered default the test button stays disabled until the user picks a
                // radio.
                this.wizard.setCurrentItem(0);
                defaultSensor = new BeanDevice(0,"NO_SELECCIONADO" , null);
                this.jbnTest.setEnabled(false);
            }

        } else {
            System.out.println("setRadioButton() : no se ha iniciado el bean  BioDevice");
        }
    }

    /**
     * Advanced-screen version of the environment checks with the same order and codes 102 to 108;
     * it also updates the wizard, and it sets isEnabled when a default device record exists.
     */
    private boolean setRegeditConfiguration() {
        boolean exitoValidate = false;
        String detailInfo;

        //validacion de la versión del Java
        System.out.println("Si Java es x86");

        // Each nested check runs only when the previous one passed; the else branch of each level
        // reports that level's error code.
        if (regeditController.isJavaX86()) {
            if (regeditController.isJavaVersionValid()) {
                if (regeditController.isOSValid()) {
                    if (regeditController.isSoftwareIsInstall()) {
                        if (regeditController.isValidSoftwareInstall()) {
                            if (regeditController.isExistResourceInPc()) {
                                if (regeditController.isDeviceByDefault()) {
                                    detailInfo = properties.getProperty("MENSAJE_ERROR_107") + "<br>";
                                    detailInfo = detailInfo + properties.getProperty("SOLUCION_107");
                                }

                                bioDevice = regeditController.getDefaultDevice();
                                if (bioDevice != null) {
                                    // NO_SELECCIONADO still counts as success, since the checks
                                    // passed and only the choice is missing; the wizard goes to
                                    // step 0 and the 107 text is shown in blue because
                                    // exitoValidate is true.
                                    if (bioDevice.getDevice().equalsIgnoreCase("NO_SELECCIONADO")) {
                                        this.wizard.setCurrentItem(0);
                                        detailInfo = properties.getProperty("MENSAJE_ERROR_107") + "<br>";
                                        detailInfo = detailInfo + properties.getProperty("SOLUCION_107");
                                    } else {
                                        this.wizard.setCurrentItem(1);
                                        detailInfo = properties.getProperty("LECTOR_MENSAJE_DEFAULT").replace("REEMPLAZAR", bioDevice.getDevice());

                                    }
                                    // Enables the radio handlers; without this, clicks only change
                                    // defaultSensor and show no message.
                                    isEnabled = true;
                                    exitoValidate = true;
                                } else {
                                    detailInfo = properties.getProperty("MENSAJE_ERROR_106") + "<br>";
                                    detailInfo = detailInfo + properties.getProperty("SOLUCION_106");
                                }

                            } else {
                                detailInfo = properties.getProperty("MENSAJE_ERROR_108") + "<br>";
                                detailInfo = detailInfo + properties.getProperty("SOLUCION_108");

                            }
                        } else {
                            detailInfo = properties.getProperty("MENSAJE_ERROR_106") + "<br>";
                            detailInfo = detailInfo + properties.getProperty("SOLUCION_106");
                        }
                    } else {
                        detailInfo = properties.getProperty("MENSAJE_ERROR_105") + "<br>";
                        detailInfo = detailInfo + properties.getProperty("SOLUCION_105");
                    }
                } else {
                    detailInfo = properties.getProperty("MENSAJE_ERROR_104") + "<br>";
                    detailInfo = detailInfo + properties.getProperty("SOLUCION_104");
                }
            } else {
                detailInfo = properties.getProperty("MENSAJE_ERROR_103") + "<br>";
                detailInfo = detailInfo + properties.getProperty("SOLUCION_103");
            }
        } else {
            detailInfo = properties.getProperty("MENSAJE_ERROR_102") + "<br>";
            detailInfo = detailInfo + properties.getProperty("SOLUCION_102");
        }

        // The message is written before the result is returned, so init can skip the rest of setup
        // on failure and the reason stays visible.
        setTextTestPanel(exitoValidate, detailInfo);
        return exitoValidate;
    }

    /**
     * Metodo que inicializa el WIZARD que se muestra en la parte superior del
     * Panel principal del APPLET.
     */
    private void initWizard() {
        // Three labels and three icons are given to the WizardBar, with positions matching the
        // step indexes 0 to 2 used by setCurrentItem elsewhere.
        wizard.setFont(new Font("Arial", Font.PLAIN, 14));
        String[] items1 = {
            "1 Seleccionar Huellero", "2 Testear Huellero  ",
            "3 Establecer Huellero"
        };
        // Icons come from the classpath; an IOException is ignored and leaves the icons not yet
        // read as null.
        BufferedImage[] icons = new BufferedImage[3];
        try {
            icons[0] = ImageIO.read(WizardBar.class.getResource("/icons/home.png"));
            icons[1] = ImageIO.read(WizardBar.class.getResource("/icons/finger.png"));
            icons[2] = ImageIO.read(WizardBar.class.getResource("/icons/ok.png"));

        } catch (IOException e) {

        }

        // Items and icons are set before the bar is added to the panel so it is first painted with
        // its content.
        wizard.setItems(items1);
        wizard.setIcons(icons);

        // The BorderLayout of jpnWizard lets the bar fill the whole wizard panel.
        this.jpnWizard.add(wizard);
        this.jpnWizard.repaint();
    }

    /**
     * Metodo que realiza la carga de las propiedades desde un archivo
     *
     * @throws Exception
     */
    private void loadProperties() throws Exception {
        // Propiedades reads the given resource path into a Properties object; a failure propagates
        // to init, which stops setting up the screen.
        this.properties = new Propiedades().getProperties(fileMessage);
    }

    /**
     * Builds the advanced-screen radios the same way as initRadiosTest, but with
     * ManejadorRadioLectores, which also drives the wizard and the set-default button.
     */
    private void initRadios() {
        beanDevices = regeditController.getAllDevices();
        if (beanDevices != null) {
            jRadioButtons = new JRadioButton[beanDevices.length];
            // Example: 4 readers give a 40 by 120 panel with a 4-row grid.
            jpnRadios.setSize(10 * jRadioButtons.length, 120);
            jpnRadios.setLayout(new java.awt.GridLayout(jRadioButtons.length, 1, 50, 0));
            ButtonGroup bg = new ButtonGroup();
            for (int row = 0; row < jRadioButtons.length; row++) {
                jRadioButtons[row] = new JRadioButton(beanDevices[row].getDevice());
                jRadioButtons[row].setBackground(Color.WHITE);
                bg.add(jRadioButtons[row]);
                jpnRadios.add(jRadioButtons[row]);
                jRadioButtons[row].addActionListener(new ManejadorRadioLectores(beanDevices[row]));
            }
        }
    }

    /**
     * Makes jtpMensaje render HTML and open activated hyperlinks in the system browser, as
     * loadEditorHtmlTest does for the test pane.
     */
    private void loadEditorHtml() {
        //Para el hipervinculo
        jtpMensaje.setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
        // Required for hyperlink events, which a JEditorPane fires only while not editable.
        jtpMensaje.setEditable(false);

        // Link clicks open in the default browser when Desktop is supported; any browse error is
        // swallowed.
        jtpMensaje.addHyperlinkListener(new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    System.out.println("LINK");
                    if (Desktop.isDesktopSupported()) {
                        try {
                            Desktop.getDesktop().browse(e.getURL().toURI());
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        });

    }

    /**
     * Styles both advanced-screen buttons and attaches the test listener; the set-default listener
     * was already attached in initComponents.
     */
    private void initEventButton() {
        //EVENTO para probar el lector
        jbnTest.setUI(new MyButtonUI(MyButtonUI.Type.DEFAULT));
        jbnTest.setFont(jbnTest.getFont().deriveFont(Font.BOLD));
        jbnTest.setForeground(Color.WHITE);
        jbnTest.setBorderPainted(false);
        // The advanced test differs from the test-screen one by moving the wizard to step 1, using
        // MENSAJE_OK_DEVICE and enabling the set-default button after success.
        jbnTest.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                String nameLoadDll = bioDevice.getBaseDir() + bioDevice.getNameDll();
                System.out.println("Test del huellero path : " + nameLoadDll);
                // Moves the wizard to the test step as soon as a test starts.
                wizard.setCurrentItem(1);


                // The registry id and name come from the reader currently selected, not from the
                // registered default.
                final CaptureThread captureThread = new CaptureThread(nameLoadDll, defaultSensor.getIdRegistry(), defaultSensor.getDevice());
                testearLector(captureThread, jbnTest, jRadioButtons, new Runnable() {
                    @Override
                    public void run() {
                        boolean exitoValidate = false;
                        int codDeviceTest = -1;
                        codDeviceTest = captureThread.getCodDeviceTest();
                        String detailInfo = null;

                        if (codDeviceTest == DEVICE_SUCCESS) {
                            detailInfo = properties.getProperty("MENSAJE_OK_DEVICE").replace("REEMPLAZAR", defaultSensor.getDevice());
                            exitoValidate = true;

                        } else {
                            detailInfo = properties.getProperty("MENSAJE_ERROR_" + codDeviceTest);
                            detailInfo = detailInfo + "<br>";
                            detailInfo = detailInfo + properties.getProperty("SOLUCION_" + codDeviceTest);

                        }
                        // Only a successful test enables saving, which keeps an untested or
                        // failing reader from being set as default through this screen.
                        if (exitoValidate) {
                            jbnSetDevice.setEnabled(true);
                            setTextTestPanel(true, detailInfo);

                        } else {
                            setTextTestPanel(false, detailInfo);
                        }
                    }
                });
            }
        });
        //EVENTO para establecer como defecto al lector
        jbnSetDevice.setUI(new MyButtonUI(MyButtonUI.Type.DEFAULT));
        // Same bold, white, borderless styling as the test button so both buttons look alike.
        jbnSetDevice.setFont(jbnSetDevice.getFont().deriveFont(Font.BOLD));
        jbnSetDevice.setForeground(Color.WHITE);
        jbnSetDevice.setBorderPainted(false);
    }

    /**
     * Radio listener for the advanced screen; each instance is bound to one reader and makes it
     * the current sensor when clicked.
     */
    private class ManejadorRadioLectores implements ActionListener {

        private BeanDevice bDevice;

        public ManejadorRadioLectores(BeanDevice bDevice) {
            this.bDevice = bDevice;
        }

        /**
         * defaultSensor is replaced before the isEnabled check, so even with failed configuration
         * the click changes the reader a later action would use.
         */
        public void actionPerformed(ActionEvent e) {

            defaultSensor = bDevice;
            System.out.println("Selecciono  : " + bDevice.getDevice() + ", id  : " + bDevice.getIdRegistry());
            // Messages and button changes apply only after setRegeditConfiguration succeeded.
            if (isEnabled) {

                // LECTORES_UNLIT is a comma-separated list; the regex also strips spaces around
                // commas, so "A , B" yields "A" and "B".
                List<String> sensoresUnlit = Arrays.asList(properties.getProperty("LECTORES_UNLIT").split("\\s*,\\s*"));
                String idLabelPropertie = "LECTOR_SELECTED";
                for (int i = 0; i < sensoresUnlit.size(); i++) {
                    // Case-insensitive substring match: a reader named "Model X200" matches a list
                    // entry "x200" and switches the message key to LECTOR_SELECTED_UNLIT.
                    if (bDevice.getDevice().toLowerCase().contains(sensoresUnlit.get(i).toLowerCase())) {
                        idLabelPropertie = "LECTOR_SELECTED_UNLIT";
                        System.out.println("Lector no enciende LED");

                    }
                }



                // REEMPLAZAR in the chosen message is replaced by the reader name before the text
                // is shown in blue.
                setMensajeTextPanel("<html><p align='justify'><font color='blue'>" + properties.getProperty(idLabelPropertie).replace("REEMPLAZAR", bDevice.getDevice()) + "</font></p></html>");

                wizard.setCurrentItem(1);

                //habilitar el boton Test
                jbnTest.setEnabled(true);
                //deshabilitar el boton de default
                jbnSetDevice.setEnabled(false);
            }

        }
    }
    
    /**
     * Radio listener for the test screen; same reader matching as ManejadorRadioLectores, without
     * wizard or set-default button changes.
     */
    private class ManejadorRadioLectoresTest implements ActionListener {

        private BeanDevice bDevice;

        public ManejadorRadioLectoresTest(BeanDevice bDevice) {
            this.bDevice = bDevice;
        }

        /**
         * The current sensor is replaced on every click, before isEnabledTest is checked.
         */
        public void actionPerformed(ActionEvent e) {

            defaultSensor = bDevice;
            System.out.println("Selecciono  : " + bDevice.getDevice() + ", id  : " + bDevice.getIdRegistry());
            // Only after setRegeditConfigurationTest succeeded are the message and test button
            // updated.
            if (isEnabledTest) {

                List<String> sensoresUnlit = Arrays.asList(properties.getProperty("LECTORES_UNLIT").split("\\s*,\\s*"));
                String idLabelPropertie = "LECTOR_SELECTED";
                for (int i = 0; i < sensoresUnlit.size(); i++) {
                    if (bDevice.getDevice().toLowerCase().contains(sensoresUnlit.get(i).toLowerCase())) {
                        idLabelPropertie = "LECTOR_SELECTED_UNLIT";
                        System.out.println("Lector no enciende LED");

                    }
                }
                // Uses the same LECTOR_SELECTED and LECTOR_SELECTED_UNLIT keys as the advanced
                // screen, written to the test pane.
                setMensajeTextPanelTest("<html><p align='justify'><font color='blue'>" + properties.getProperty(idLabelPropertie).replace("REEMPLAZAR", bDevice.getDevice()) + "</font></p></html>");
                // Any click enables testing here, since the test screen has no set-default step to
                // reset.
                jbnTestTest.setEnabled(true);
            }

        }    
      
      
    }

   


}
