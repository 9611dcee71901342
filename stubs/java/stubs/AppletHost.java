/*
 * Stand-in for the browser's applet plug-in: it hosts one of the project's
 * applets in a JFrame, answers getParameter from name=value arguments, then
 * calls init() and start(); closing the window calls stop() and destroy().
 * The page's JavaScript is stood in for by netscape.javascript.JSObject in
 * stubs/jsobject, which prints each script on standard output.
 *
 * Use: java stubs.AppletHost <applet class> [name=value ...]
 */
package stubs;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletHost implements AppletStub {

    /** The window that holds the applet, for the tests' drivers. */
    public static JFrame frame;

    private final Map<String, String> parameters = new HashMap<>();
    private final Applet applet;

    AppletHost(Applet applet, String[] args) {
        this.applet = applet;
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq > 0) {
                parameters.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        final Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        final AppletHost host = new AppletHost(applet, args);
        applet.setStub(host);
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame(args[0]);
            frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    applet.stop();
                    applet.destroy();
                    System.exit(0);
                }
            });
            frame.getContentPane().add(applet);
            frame.setSize(Integer.parseInt(host.param("width", "800")), Integer.parseInt(host.param("height", "600")));
            frame.setVisible(true);
        });
        // el plug-in llama a init() fuera del hilo de eventos
        applet.init();
        applet.start();
        SwingUtilities.invokeLater(() -> {
            frame.validate();
            frame.repaint();
        });
    }

    private String param(String name, String defaultValue) {
        String value = parameters.get(name);
        return value == null ? defaultValue : value;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public URL getDocumentBase() {
        return getCodeBase();
    }

    @Override
    public URL getCodeBase() {
        try {
            return new File(".").getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getParameter(String name) {
        return parameters.get(name.toLowerCase());
    }

    @Override
    public AppletContext getAppletContext() {
        return null;
    }

    @Override
    public void appletResize(int width, int height) {
    }
}
