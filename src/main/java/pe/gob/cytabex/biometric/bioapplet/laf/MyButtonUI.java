/*
 * Paints Swing buttons as flat colored rectangles with centered text. It picks one of five color
 * sets by Type and shades the button by a Status that this UI updates itself from mouse and key
 * events. Each UI instance copies the four colors for its type from shared static defaults at
 * construction or in setType, and setDefaultColor can replace those defaults by field name
 * beforehand. installUI registers the instance as mouse and key listener, paint reads the status
 * those listeners set, and uninstallUI removes them again. A main method builds a demo frame with
 * one button per type and an HTML message pane.
 */
package pe.gob.cytabex.biometric.bioapplet.laf;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class MyButtonUI extends BasicButtonUI implements Serializable, MouseListener,KeyListener {
    
    /**
     * paint checks the component's enabled flag before it looks at Status, so these values only
     * choose the shading of an enabled button.
     */
    public static enum Status {NORMAL, HOVER, ACTIVE, DISABLED}
    public static enum Type {DEFAULT, SUCCESS, WARNING, INFO, DANGER }
    
    /**
     * Shared defaults, four per Type, each parsed from a six-digit hex string as an RGB int; for
     * example "ff0000" would give 16711680, that is red 255, green 0, blue 0. setTypeColors reads
     * them, and setDefaultColor can replace them.
     */
    static Color defaultSuccessBackgroundColor = new Color((int)Long.parseLong("9cd159",16));
    static Color defaultSuccessBorderColor = new Color((int)Long.parseLong("c8e5a1",16));
    static Color defaultSuccessDisabledColor = new Color((int)Long.parseLong("c8e5a1",16));
    static Color defaultSuccessHoverColor = new Color((int)Long.parseLong("a4d566",16));
    static Color defaultWarningBackgroundColor = new Color((int)Long.parseLong("ffcc00",16));
    static Color defaultWarningBorderColor = new Color((int)Long.parseLong("ffdd55",16));
    static Color defaultWarningDisabledColor = new Color((int)Long.parseLong("ffdd55",16));
    static Color defaultWarningHoverColor = new Color((int)Long.parseLong("ffd322",16));
    static Color defaultInfoBackgroundColor = new Color((int)Long.parseLong("65a6ff",16));
    static Color defaultInfoBorderColor = new Color((int)Long.parseLong("a9cdff",16));
    static Color defaultInfoDisabledColor = new Color((int)Long.parseLong("a9cdff",16));
    static Color defaultInfoHoverColor = new Color((int)Long.parseLong("76b0ff",16));
    static Color defaultDangerBackgroundColor = new Color((int)Long.parseLong("ff5757",16));
    static Color defaultDangerBorderColor = new Color((int)Long.parseLong("ff9b9b",16));
    static Color defaultDangerDisabledColor = new Color((int)Long.parseLong("ff9b9b",16));
    static Color defaultDangerHoverColor = new Color((int)Long.parseLong("ff6868",16));
    static Color defaultNormalBackgroundColor = new Color((int)Long.parseLong("2381E9",16));
    static Color defaultNormalBorderColor = new Color((int)Long.parseLong("84b8ff",16));
    static Color defaultNormalDisabledColor = new Color((int)Long.parseLong("84b8ff",16));
    static Color defaultNormalHoverColor = new Color((int)Long.parseLong("328aeb",16));

    /**
     * Swing calls this when the UI comes from the look and feel; each call returns a new instance,
     * so every button keeps its own Status and type colors.
     */
    public static ComponentUI createUI(JComponent c) { return new MyButtonUI(); }
    
    /**
     * Written by the listener methods and read by paint; it starts as NORMAL.
     */
    Status currentStatus = Status.NORMAL;
    Type currentType;
    /**
     * Copied from the static defaults by setTypeColors, so a later change to a default reaches
     * this instance only after setType is called again.
     */
    Color backgroundColor;
    Color borderColor;
    Color disabledColor;
    Color hoverColor;

    public MyButtonUI() {
        currentType = Type.DEFAULT;
        setTypeColors(currentType);
    }
 
    public MyButtonUI(Type type) {
        currentType = type;
        setTypeColors(currentType);
    }
    
    /**
     * Changing the type reloads all four colors; the button shows them on its next repaint.
     */
    public void setType(Type type) {
        currentType = type;
        setTypeColors(currentType);
    }    
    
    @Override
    public void installUI(JComponent c) {
        // The listeners are added after the basic install so this instance can track presses,
        // hovering and key presses on the component that paint later draws.
        super.installUI(c);    
        c.addMouseListener(this);
        c.addKeyListener(this);
    }

    @Override
    public void uninstallUI(JComponent c) {
        // Removing both listeners mirrors installUI, so a replaced UI no longer changes its status
        // from this component's events.
        super.uninstallUI(c);
        c.removeMouseListener(this);
        c.removeKeyListener(this);
    }

    /**
     * Establece el color por defecto indicado por su nombre
     * (por ejemplo defaultSuccessBackgroundColor) con un valor hexadecimal
     */
    public static void setDefaultColor(String field, String hexColor) {
        try {
            // The field is looked up by its exact name and set statically with a null target. A
            // wrong name, malformed hex or null argument is swallowed and the old color stays.
            // Only instances created, or retyped through setType, after this call pick up the new
            // value.
            MyButtonUI.class.getDeclaredField(field).set(null, new Color((int) Long.parseLong(hexColor, 16)));
        } catch (NoSuchFieldException | IllegalAccessException | NumberFormatException | NullPointerException ex) {
            // se mantiene el color por defecto
        }
    }

    /**
     * Any type not matched here, including DEFAULT and null, falls through to the Normal color
     * set.
     */
    private void setTypeColors(Type type) {
        if (type == Type.SUCCESS) {
            backgroundColor = defaultSuccessBackgroundColor;
            borderColor = defaultSuccessBorderColor;
            disabledColor = defaultSuccessDisabledColor;
            hoverColor = defaultSuccessHoverColor;
        }
        else if (type == Type.WARNING) {
            backgroundColor = defaultWarningBackgroundColor;
            borderColor = defaultWarningBorderColor;
            disabledColor = defaultWarningDisabledColor;
            hoverColor = defaultWarningHoverColor;
        }
        else if (type == Type.INFO) {
            backgroundColor = defaultInfoBackgroundColor;
            borderColor = defaultInfoBorderColor;
            disabledColor = defaultInfoDisabledColor;
            hoverColor = defaultInfoHoverColor;
        }
        else if (type == Type.DANGER) {
            backgroundColor = defaultDangerBackgroundColor;
            borderColor = defaultDangerBorderColor;
            disabledColor = defaultDangerDisabledColor;
            hoverColor = defaultDangerHoverColor;
        }        
        else {
            backgroundColor = defaultNormalBackgroundColor;
            borderColor = defaultNormalBorderColor;
            disabledColor = defaultNormalDisabledColor;
            hoverColor = defaultNormalHoverColor;
        }
    }
    
    @Override
    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        Dimension d = b.getSize();
        // Fills go through a copy of the Graphics, so the antialiasing hint and paint do not leak
        // to the caller; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        
        int radius = 10;
        float border = 1.0f;    
        FontMetrics fm = g.getFontMetrics();
        
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);    
        
        // A disabled button gets a full fill of disabledColor and an enabled NORMAL one a full
        // fill of backgroundColor. HOVER and ACTIVE first fill everything with borderColor and
        // then cover all but a 3-pixel frame, using backgroundColor for HOVER and hoverColor for
        // ACTIVE.
        if ( c.isEnabled() ) {  
            if (currentStatus == Status.NORMAL) {
                g2.setPaint(backgroundColor);
                g2.fillRect(0, 0, c.getWidth(), c.getHeight());
            }
            else {
                g2.setPaint(borderColor);
                g2.fillRect(0, 0, c.getWidth(), c.getHeight());
                
                if (currentStatus == Status.HOVER) {
                    g2.setPaint(backgroundColor);
                }
                else {
                    g2.setPaint(hoverColor);   
                }
                // A 100x40 button gets an inner rectangle at (3,3) sized 94x34, which leaves a
                // 3-pixel borderColor frame on each side.
                g2.fillRect(3, 3, c.getWidth() - 6, c.getHeight() - 6);
            }
        }
        else {
            g2.setPaint(disabledColor);
            g2.fillRect(0, 0, c.getWidth(), c.getHeight());
        }

        //
        // Paint the text
        //
        g.setColor(b.getForeground());
        String caption = b.getText();        
        // The caption is drawn on the original Graphics in the button's foreground color, using
        // that Graphics' metrics. For width 100 and a 40-pixel string, x = 30; for height 40 and
        // ascent 12, y = (40 + 12) / 2 - 2 = 24, the baseline raised by two pixels.
        int x =  (d.width - fm.stringWidth(caption)) / 2; 
        int y =  (d.height + fm.getAscent()) / 2 -2 ;
        g.drawString(caption, x, y);        
        g2.dispose();
    }

    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Pressing shows ACTIVE shading; release returns to HOVER because the pointer is still over
     * the button, and leaving it returns to NORMAL.
     */
    public void mousePressed(MouseEvent e) {        
        currentStatus = Status.ACTIVE;
    }

    public void mouseReleased(MouseEvent e) {
        currentStatus = Status.HOVER;
    }

    public void mouseEntered(MouseEvent e) {
        currentStatus = Status.HOVER;
    }

    public void mouseExited(MouseEvent e) {
        currentStatus = Status.NORMAL;
    }
    
     public void keyTyped(KeyEvent e){}
     /**
      * Enter and Space show ACTIVE shading while held down; other keys leave the status unchanged.
      */
     public void keyPressed(KeyEvent e){
           int code = e.getKeyCode();
           
           if(code == KeyEvent.VK_ENTER || code == KeyEvent.VK_SPACE ){
            currentStatus = Status.ACTIVE;
           }
     }
     public void keyReleased(KeyEvent e){
        int code = e.getKeyCode();
        
        // Releasing either key returns to NORMAL, unlike a mouse release, which returns to HOVER.
        if(code == KeyEvent.VK_ENTER || code == KeyEvent.VK_SPACE ){
            currentStatus = Status.NORMAL;
        }
      }
    ////////////
    //
    // Let's test the UI
    //
    ////////////
    public static void main(String[] argv) {

        // Demo frame with FlowLayout holding the message pane and a panel of one button per Type
        // plus a plain button.
        JFrame f = new JFrame(); 
        f.setSize(400, 300);
        f.getContentPane().setLayout(new java.awt.FlowLayout());
        
        JPanel p = new JPanel();

        JButton buttonDefault = new JButton("Click Me");
        buttonDefault.setUI(new MyButtonUI(Type.DEFAULT));
        // Each styled button gets bold white text and no painted border, so only the fills from
        // paint outline it.
        buttonDefault.setFont(buttonDefault.getFont().deriveFont(java.awt.Font.BOLD));
        buttonDefault.setForeground(Color.WHITE);
        buttonDefault.setBorderPainted(false);

        Dimension d = new Dimension(100,40);

        JButton buttonInfo = new JButton("Click Me");
        buttonInfo.setUI(new MyButtonUI(Type.INFO));
        buttonInfo.setFont(buttonInfo.getFont().deriveFont(java.awt.Font.BOLD));
        buttonInfo.setForeground(Color.WHITE);
        buttonInfo.setBorderPainted(false);
        buttonInfo.setSize(d);

        JButton buttonDanger = new JButton("Click Me");
        buttonDanger.setUI(new MyButtonUI(Type.DANGER));
        buttonDanger.setFont(buttonDanger.getFont().deriveFont(java.awt.Font.BOLD));
        buttonDanger.setForeground(Color.WHITE);
        buttonDanger.setBorderPainted(false);

        JButton buttonSuccess = new JButton("Click Me");
        buttonSuccess.setUI(new MyButtonUI(Type.SUCCESS));
        buttonSuccess.setFont(buttonSuccess.getFont().deriveFont(java.awt.Font.BOLD));
        buttonSuccess.setForeground(Color.WHITE);
        buttonSuccess.setBorderPainted(false);

        JButton buttonWarning = new JButton("Click Me");
        buttonWarning.setUI(new MyButtonUI(Type.WARNING));
        buttonWarning.setFont(buttonWarning.getFont().deriveFont(java.awt.Font.BOLD));
        buttonWarning.setForeground(Color.WHITE);
        buttonWarning.setBorderPainted(false);
        buttonWarning.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                System.out.println("click");
                // The Warning button disables itself on click and is drawn with disabledColor. A
                // background thread re-enables it after 3 seconds, handing setEnabled back to the
                // event dispatch thread through invokeLater.
                buttonWarning.setEnabled(false);
                new Thread(() -> {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(MyButtonUI.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    SwingUtilities.invokeLater(() -> buttonWarning.setEnabled(true));
                }).start();
            }                
        });
        
          // A plain button that uses the installed look and feel; it disables itself after one
          // click and nothing re-enables it.
          JButton jbnTest =new JButton();
                jbnTest.setText("Testear");
                jbnTest.setEnabled(true);
                jbnTest.addActionListener( new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                       System.out.println("Testear");
                       jbnTest.setEnabled(false);
                    }
                });
        JScrollPane jspMensaje = new JScrollPane();
       
        jspMensaje.setBorder(new LineBorder(new java.awt.Color(204, 204, 204), 1, true));
         String msj = "<br>Por favor tenga en consideracion los siguientes acciones: "
                    + "<br><b>1.</b> Conecte el huellero en otro puerto USB, si es posible pruebe en otra PC."
                    + "<br><b>2.</b> Reinicie la PC y vuelva a realizar el test del huellero."
                    + "<br><b>3.</b> Si el problema persiste por favor reporte el incidente en Mesa de Ayuda a traves del siguiente enlace, [<a href=\"http://www.helpdesk.example/\"><b>Mesa de Ayuda</b></a>].}";
                  JTextPane jtpMensaje = new JTextPane();
              jtpMensaje.setFont(new java.awt.Font("Arial", 0, 11));       
         jspMensaje.setViewportView(jtpMensaje);
        try{
         jtpMensaje.removeAll();
         // The HTML editor kit must be set before setText so that msj is parsed and rendered as
         // HTML markup.
         jtpMensaje.setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
         jtpMensaje.setEditable(false);
         jtpMensaje.setText(msj);
         jtpMensaje.addHyperlinkListener(new HyperlinkListener() {
              public void hyperlinkUpdate(HyperlinkEvent e) {
                   // Only ACTIVATED events, that is clicks on a link, are handled, while hover
                   // enter and exit events are ignored. The link opens in the system browser when
                   // Desktop is supported, and any failure there is dropped.
                   if (e.getEventType()==HyperlinkEvent.EventType.ACTIVATED) {
                       System.out.println("Dios");
                      if (Desktop.isDesktopSupported()) {
                            try {
                                Desktop.getDesktop().browse(e.getURL().toURI());
                            } catch (Exception ex) {
                                }
                            }
                         }
                      }
                  });
             }catch(Exception ex){}
        
        p.add(buttonDefault);
        p.add(buttonInfo);
        p.add(buttonDanger);
        p.add(buttonSuccess);
        p.add(buttonWarning);
          p.add(jbnTest);
        // This adds to the frame's content pane before the panel, so FlowLayout places the message
        // pane first.
        f.add(jspMensaje);
        
        f.getContentPane().add(p);
        
        // Closing the window ends the JVM.
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setVisible(true);
    }
}
