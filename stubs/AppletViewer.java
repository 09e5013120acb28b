/*
 * Stand-in for the applet viewer (appletviewer or a browser's plug-in), which no
 * current JDK ships. It does the host's part and no more: one window with one
 * applet, its parameters from name=value pairs, init() and start() once the
 * applet is laid out, stop() and destroy() when the window is closed.
 *
 *   java -cp target/classes AppletViewer <AppletClass> [name=value ...]
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppletViewer implements AppletStub, AppletContext {

    private final Applet applet;
    private final Map<String,String> params = new HashMap<>();

    private AppletViewer(Applet applet) {
        this.applet = applet;
    }

    public static void main(String[] args) throws Exception {
        open(args[0], java.util.Arrays.copyOfRange(args, 1, args.length));
    }

    /** Opens the applet of that class in a window of its own and returns it, started. */
    public static Applet open(String className, String... pairs) throws Exception {
        final Applet applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
        AppletViewer viewer = new AppletViewer(applet);
        for (String pair : pairs) {
            int eq = pair.indexOf('=');
            viewer.params.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        applet.setStub(viewer);
        applet.setPreferredSize(new Dimension(viewer.size("width"), viewer.size("height")));

        final Frame window = new Frame(className);
        window.add(applet);
        window.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                window.dispose();
            }
        });
        window.pack();
        window.setVisible(true);
        applet.init();
        applet.validate();
        applet.start();
        return applet;
    }

    private int size(String name) {
        String value = params.get(name);
        return value == null ? 400 : Integer.parseInt(value);
    }

    // AppletStub
    public boolean isActive() { return applet.isShowing(); }
    /**
     * Gives null here, where a real applet host gives the URL of the page holding the applet.
     */
    public URL getDocumentBase() { return null; }
    public URL getCodeBase() { return null; }
    public String getParameter(String name) { return params.get(name); }
    public AppletContext getAppletContext() { return this; }
    /**
     * Ignores the request, where a real viewer resizes the applet.
     */
    public void appletResize(int width, int height) {}

    // AppletContext
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
    public void showDocument(URL url) {}
    public void showDocument(URL url, String target) {}
    public void showStatus(String status) {}
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}
