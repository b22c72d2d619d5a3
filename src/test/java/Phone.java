import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts JMComm in MicroEmulator with no display, as the phone starts it, on drive folders made
 * under a test's home folder, and sends it keys through the emulator's event queue. The system
 * property emulator.impl names the file back-end's registration (JSR-75 by default).
 */
public class Phone {

    public final File drives;
    public final JMComm midlet;
    public final BrowserCanvas canvas;

    /** Makes the entries (a trailing '/' makes a folder; a file holds its own path), then starts. */
    public Phone(File home, String... entries) throws Exception {
        // MicroEmulator keeps its JSR-75 drives here under user.home, as does the Siemens stub by
        // default, so both back-ends see these files.
        drives = new File(home, ".microemulator/filesystem");
        for (String entry : entries) {
            File f = file(entry);
            // Parents are made first, so nested entries need no entries of their own.
            f.getParentFile().mkdirs();
            if (entry.endsWith("/")) {
                f.mkdir();
            } else {
                try (FileWriter w = new FileWriter(f)) {
                    // Each file holds its own path, so a copy shows which file it came from.
                    w.write(entry);
                }
            }
        }
        // Set before the emulator starts, since it looks for its drives under user.home.
        System.setProperty("user.home", home.getPath());
        // "--appclassloader system" loads JMComm with the test's own class loader, so the cast
        // below and the field reads see the same classes.
        Headless.main(new String[] { "--impl",
                System.getProperty("emulator.impl", "org.microemu.cldc.file.FileSystem"),
                "--appclassloader", "system", "JMComm" });
        midlet = (JMComm) MIDletBridge.getCurrentMIDlet();
        canvas = (BrowserCanvas) get(midlet, "screen");
        // With no keys this only waits until the start-up events are handled.
        keys();
    }

    public DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Presses and releases the keys, then waits until the event queue has handled them. */
    public void keys(int... codes) throws InterruptedException {
        for (int code : codes) {
            send(code);
        }
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs after the key events already queued, so the latch opening means they
        // were handled.
        Display.getDisplay(midlet).callSerially(done::countDown);
        if (!done.await(5, TimeUnit.SECONDS)) {
            throw new AssertionError("the phone's event queue is stuck");
        }
    }

    public void send(int code) {
        display().keyPressed(code);
        display().keyReleased(code);
    }

    /** Waits, two seconds at most, for the state: the repaint thread and setCurrent lag. */
    public static void waitFor(String what, BooleanSupplier state) throws InterruptedException {
        // 200 checks 10 ms apart make the two seconds.
        for (int i = 0; i < 200 && !state.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        if (!state.getAsBoolean()) {
            throw new AssertionError("never " + what);
        }
    }

    public FilePanel active() {
        return (FilePanel) get(canvas, "activePanel");
    }

    public FilePanel other() {
        return (FilePanel) get(canvas, active() == get(canvas, "leftPanel") ? "rightPanel" : "leftPanel");
    }

    public String pathBar() {
        return (String) get(get(canvas, "statusBar"), "text");
    }

    public String selected() {
        return active().getNameAt(active().selectedIndex);
    }

    public boolean lists(FilePanel panel, String name) {
        for (int i = 0; i < ((java.util.Vector) get(panel, "items")).size(); i++) {
            if (panel.getNameAt(i).equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** From the top, presses 8 until the entry is selected. */
    public void select(String name) throws InterruptedException {
        // 50 presses of 2 reach the top, where the cursor stops; entries past the 51st are never
        // reached.
        keys(rep(Canvas.KEY_NUM2, 50));
        for (int i = 0; i < 50 && !selected().equals(name); i++) {
            keys(Canvas.KEY_NUM8);
        }
        if (!selected().equals(name)) {
            throw new AssertionError(name + " is not listed in " + active().path);
        }
    }

    /** Opens the drive (such as "4:/") in the active panel through the disk menu. */
    public void openDrive(String path) throws InterruptedException {
        keys(Canvas.KEY_NUM9);
        DiskMenu menu = (DiskMenu) get(canvas, "diskMenu");
        // At most five steps down; 5 then opens whatever is selected.
        for (int i = 0; i < 5 && !menu.getSelectedPath().equals(path); i++) {
            keys(Canvas.KEY_NUM8);
        }
        keys(Canvas.KEY_NUM5);
    }

    public File file(String path) {
        return new File(drives, path);
    }

    public static int[] rep(int code, int times) {
        int[] codes = new int[times];
        java.util.Arrays.fill(codes, code);
        return codes;
    }

    /** Reads a field of the program's state, private ones too. */
    public static Object get(Object owner, String name) {
        // Walks up the superclasses, as getDeclaredField sees only a class's own fields.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }
}
