import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Entry point: startApp builds the browser canvas, runs its startup, then shows it; destroyApp
 * stops it before notifying the platform.
 */
public class JMComm extends MIDlet {

    /* The browser canvas */
    private BrowserCanvas screen;

    /**
     * Called when MIDlet is started. Performs startup tasks and
     * activates main screen.
     */
    public void startApp() { 
        // A resume after pauseApp shows the same canvas again, with its panels as they were.
        if (screen == null) {
            screen = new BrowserCanvas(this);
            // Startup runs before the canvas is made current, so it is ready before the first
            // paint.
            screen.start();
        }
        Display.getDisplay(this).setCurrent(screen);
    }

    /**
     * Called when MIDlet has to be paused
     */
    public void pauseApp() { }

    /**
     * Called when MIDlet is destroyed
     */
    public void destroyApp(boolean unconditional) { 
        // screen is set only in startApp, so this assumes startApp has run at least once.
        screen.stop();
        notifyDestroyed();
    }

}
