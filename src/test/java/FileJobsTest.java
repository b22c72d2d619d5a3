/*
 * Drives the copy, move, delete and new-folder jobs by key presses on a started phone, then checks
 * both the host folders behind the drives and what each panel lists. Each test first lays out the
 * same panels through start: the left panel is active on 0:/ and the right one is in 4:/Docs/, so
 * keys 3, 4 and 6 work from left to right. Every file made by Phone holds its own phone path, so
 * reading a target shows which source it came from. The read-only drive b:/ checks that refused
 * jobs open the error panel and change nothing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.stream.Stream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.Test;

/**
 * The file jobs, through JMComm started as the phone does, on the back-end that FileAccess picks:
 * the build runs these once on JSR-75 and once with the Siemens API stand-in.
 */
public class FileJobsTest extends PhoneFixture {

    /** Left panel on 0:/ with a.txt, b.txt, c.txt and Music, right panel on 4:/Docs/. */
    private void start(String... more) throws Exception {
        // Extra entries come before the shared layout, so a test can add a clashing target or
        // files on another drive.
        phone = new Phone(home.getRoot(), Stream.concat(Stream.of(more),
                Stream.of("0:/a.txt", "0:/b.txt", "0:/c.txt", "0:/Music/", "4:/Docs/"))
                .toArray(String[]::new));
        // -4 makes the right panel active, which then opens 4:/ and enters Docs with key 5; -1
        // makes the left panel active again.
        phone.keys(-4);
        phone.openDrive("4:/");
        phone.select("Docs");
        phone.keys(Canvas.KEY_NUM5, -1);
    }

    /** Marks a.txt and b.txt, then selects c.txt. */
    private void markAB() throws InterruptedException {
        // Star marks the selected file. Ending on c.txt leaves a selection that is not marked, so
        // a job must take the marks over the selection.
        phone.select("a.txt");
        phone.keys(Canvas.KEY_STAR);
        phone.select("b.txt");
        phone.keys(Canvas.KEY_STAR);
        phone.select("c.txt");
    }

    private String read(String path) throws Exception {
        // Files made by Phone hold their own path as text, so this returns the phone path of the
        // file that was copied or moved there.
        return new String(Files.readAllBytes(phone.file(path).toPath()), "UTF-8");
    }

    @Test
    public void fileAccessPicksSiemensWhenItsApiLoadsElseJsr75() throws Exception {
        start();
        boolean siemens = System.getProperty("emulator.impl").startsWith("com.siemens");
        // impl is private in FileAccess, so it is read through reflection on a fresh instance.
        Object impl = Phone.get(new FileAccess(), "impl");
        assertEquals(siemens ? MpFileOps.class : FileSystemAccess.class, impl.getClass());
    }

    @Test
    public void copyTakesTheMarkedFilesElseTheSelectedOneAndKeepsExistingTargets() throws Exception {
        start("4:/Docs/c.txt");
        markAB();
        // Key 3 copies a.txt and b.txt but not the selected c.txt. The sources stay, the marks are
        // cleared and the right panel lists the copies.
        phone.keys(Canvas.KEY_NUM3);
        assertEquals("0:/a.txt", read("4:/Docs/a.txt"));
        assertEquals("0:/b.txt", read("4:/Docs/b.txt"));
        assertTrue(phone.file("0:/a.txt").exists());
        assertTrue(phone.active().markedIndices.isEmpty());
        assertTrue(phone.lists(phone.other(), "a.txt") && phone.lists(phone.other(), "b.txt"));

        // With no marks left, key 3 takes c.txt, and the existing 4:/Docs/c.txt keeps its own text
        // rather than being overwritten.
        phone.keys(Canvas.KEY_NUM3);
        assertEquals("4:/Docs/c.txt", read("4:/Docs/c.txt"));
        phone.select("Music");
        // A folder is not copied, so nothing named Music appears in the target.
        phone.keys(Canvas.KEY_NUM3);
        assertFalse(phone.file("4:/Docs/Music").exists());
    }

    @Test
    public void moveTakesTheMarkedFilesElseTheSelectedOne() throws Exception {
        start();
        markAB();
        // Key 4 moves both marked files: they leave the left panel's list and the disk, and show
        // up in the right panel.
        phone.keys(Canvas.KEY_NUM4);
        assertEquals("0:/a.txt", read("4:/Docs/a.txt"));
        assertEquals("0:/b.txt", read("4:/Docs/b.txt"));
        assertFalse(phone.file("0:/a.txt").exists() || phone.file("0:/b.txt").exists());
        assertFalse(phone.lists(phone.active(), "a.txt") || phone.lists(phone.active(), "b.txt"));
        assertTrue(phone.lists(phone.other(), "a.txt"));

        phone.select("c.txt");
        phone.keys(Canvas.KEY_NUM4);
        assertEquals("0:/c.txt", read("4:/Docs/c.txt"));
        assertFalse(phone.file("0:/c.txt").exists() || phone.lists(phone.active(), "c.txt"));
    }

    @Test
    public void deleteTakesTheMarkedFilesElseTheSelectedOne() throws Exception {
        start();
        markAB();
        // Key 6 deletes only the marked files; c.txt, selected at the time, survives.
        phone.keys(Canvas.KEY_NUM6);
        assertFalse(phone.file("0:/a.txt").exists() || phone.file("0:/b.txt").exists());
        assertFalse(phone.lists(phone.active(), "a.txt") || phone.lists(phone.active(), "b.txt"));
        assertTrue(phone.file("0:/c.txt").exists());

        phone.select("c.txt");
        phone.keys(Canvas.KEY_NUM6);
        assertFalse(phone.file("0:/c.txt").exists() || phone.lists(phone.active(), "c.txt"));
        phone.select("Music");
        // Deleting a folder leaves it in place.
        phone.keys(Canvas.KEY_NUM6);
        assertTrue(phone.file("0:/Music").isDirectory());
    }

    @Test
    public void newFolderIsMadeOnOkAndNotOnCancel() throws Exception {
        start();
        // The typed name is the answer itself, so the folder found afterwards tells which command
        // ran.
        for (String answer : new String[] { "OK", "Cancel" }) {
            phone.keys(Canvas.KEY_NUM7);
            Phone.waitFor("showed New Directory",
                    () -> phone.display().getCurrent() instanceof NewFolderBox);
            NewFolderBox box = (NewFolderBox) phone.display().getCurrent();
            box.setString(answer);
            String command = answer.equals("OK") ? "okCommand" : "cancelCommand";
            // The box's commands are private fields, so they are read by reflection and fired
            // through the display as a soft key would fire them.
            phone.display().commandAction((Command) Phone.get(box, command), box);
            Phone.waitFor("went back to the panels",
                    () -> phone.display().getCurrent() == phone.canvas);
        }
        assertTrue(phone.file("0:/OK").isDirectory());
        assertTrue(phone.lists(phone.active(), "OK"));
        assertFalse(phone.file("0:/Cancel").exists());
    }

    private void assertErrorPanelClosesOnZero() throws InterruptedException {
        // A refused job leaves the canvas in its dialog state until key 0 returns to the panels.
        assertEquals(BrowserCanvas.STATE_DIALOG, phone.canvas.mode);
        phone.keys(Canvas.KEY_NUM0);
        assertEquals(BrowserCanvas.STATE_MAIN, phone.canvas.mode);
    }

    @Test
    public void readOnlyDrivesRefuseChangesWithTheErrorPanel() throws Exception {
        // -4 and openDrive put the right panel on the read-only b:/, with the left panel still on
        // 0:/ as the other panel.
        start("b:/cache.dat", "b:/old.dat");
        phone.keys(-4);
        phone.openDrive("b:/");
        // New folder, delete and move out of b:/ are each refused in turn.
        phone.keys(Canvas.KEY_NUM7);
        assertErrorPanelClosesOnZero();
        phone.select("cache.dat");
        phone.keys(Canvas.KEY_NUM6);
        assertErrorPanelClosesOnZero();
        phone.keys(Canvas.KEY_NUM4);
        assertErrorPanelClosesOnZero();
        // After the refused move, a copy of cache.dat is on 0:/, while the listing below shows b:/
        // still keeps both of its files.
        assertEquals("b:/cache.dat", read("0:/cache.dat"));

        // -1 makes the left panel active, so copy and move now aim into b:/.
        phone.keys(-1);
        phone.select("a.txt");
        phone.keys(Canvas.KEY_NUM3);
        assertErrorPanelClosesOnZero();
        phone.keys(Canvas.KEY_NUM4);
        assertErrorPanelClosesOnZero();
        assertTrue(phone.file("0:/a.txt").exists());
        String[] left = phone.file("b:").list();
        // Sorted because File.list gives no fixed order.
        java.util.Arrays.sort(left);
        assertEquals(java.util.Arrays.asList("cache.dat", "old.dat"), java.util.Arrays.asList(left));
    }
}
