/*
 * Stand-in for the browser's netscape.javascript.JSObject (the page's window):
 * each script that an applet evaluates is printed on standard output as
 * "js: <script>". Compiled and run with --limit-modules leaving jdk.jsobject out.
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject {

    public static JSObject getWindow(Applet applet) {
        return new JSObject();
    }

    public Object eval(String script) {
        System.out.println("js: " + script);
        System.out.flush();
        return null;
    }
}
