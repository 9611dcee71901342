/*
 * Drives a hosted applet from inside its own JVM: AppletHost.main shows the frame and runs init
 * and start before the first step. Each step is then retried every 250 ms for at most 240 tries.
 * Clicks run on the event thread and report how long it was held.
 */
package stubs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test driver: starts the applet host as stubs/run does, then runs the steps of DRIVER_SCRIPT
 * (separated by ';'): "click X" presses the enabled button named or labelled X, "wait X" waits
 * for a text containing X. Each step waits up to 60 s; "driver: ..." lines report progress,
 * a click with the time the event thread took to handle it.
 */
public class AppletDriver {

    public static void main(String[] args) throws Exception {
        AppletHost.main(args);
        String script = System.getenv("DRIVER_SCRIPT");
        for (String step : script == null ? new String[0] : script.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            // Takes the text after the first space. A step with no space gives the whole step, and
            // since that step does not start with click, it waits for that text.
            String arg = step.substring(step.indexOf(' ') + 1);
            boolean done = false;
            for (int i = 0; i < 240 && !done; i++) {
                done = step.startsWith("click ") ? click(arg) : find(arg, false) != null;
                if (!done) {
                    Thread.sleep(250);
                }
            }
            // A successful click prints a line such as driver: ok click Testear (120 ms), the form
            // that testeaSinDetenerLaVentana parses.
            System.out.println("driver: " + (done ? "ok " : "timeout ") + step
                    + (done && step.startsWith("click ") ? " (" + clickMillis + " ms)" : ""));
            System.out.flush();
            Thread.sleep(300);
        }
    }

    private static long clickMillis;

    private static boolean click(String target) throws Exception {
        AtomicReference<Boolean> clicked = new AtomicReference<>(false);
        // doClick runs the action listeners synchronously on the event thread, so clickMillis
        // measures how long they hold it and not any work they hand to other threads.
        SwingUtilities.invokeAndWait(() -> {
            Component c = find(target, true);
            if (c != null) {
                long start = System.nanoTime();
                ((AbstractButton) c).doClick();
                clickMillis = (System.nanoTime() - start) / 1_000_000;
                clicked.set(true);
            }
        });
        return clicked.get();
    }

    private static Component find(String target, boolean button) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                Component c = find(w, target, button);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    private static Component find(Component c, String target, boolean button) {
        if (c.isShowing()) {
            String text = c instanceof AbstractButton ? ((AbstractButton) c).getText()
                    : c instanceof JLabel ? ((JLabel) c).getText()
                    : c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
            if (button) {
                // A button matches only when it is enabled, and only by its component name or by
                // its exact text once HTML tags are removed and the rest trimmed. For example,
                // <html><b>Testear</b></html> matches Testear.
                if (c instanceof AbstractButton && c.isEnabled()
                        && (target.equals(c.getName()) || (text != null && text.replaceAll("<[^>]*>", "").trim().equals(target)))) {
                    return c;
                }
            } else if (text != null && text.replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").contains(target)) {
                return c;
            }
            if (c instanceof Container) {
                for (Component child : ((Container) c).getComponents()) {
                    Component found = find(child, target, button);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
