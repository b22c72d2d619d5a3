/*
 * Starts the phone on small drive layouts and checks how the panels, cursor, scrolling, marks,
 * disk menu, help screen and path bar answer keys, mostly through private fields read by
 * Phone.get. Keys go through the emulator's queue and keys() waits for them, while what the
 * repaint thread draws is polled with Phone.waitFor. Key 5 enters, 2 and 8 move the cursor, star
 * marks, 9 opens the disk menu and 1 opens help; 0 closes a screen or ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The jobs on the panels, the menus and the screen, through JMComm started as the phone does. */
public class PanelsTest extends PhoneFixture {

    /** 30 folders on 0:/, so the list is longer than a panel. */
    private void startOnThirtyFolders() throws Exception {
        // Names d100 to d129 all have the same length, so sorting them as text keeps the order of
        // their numbers.
        String[] names = new String[30];
        for (int i = 0; i < 30; i++) {
            names[i] = "0:/d" + (100 + i) + "/";
        }
        phone = new Phone(home.getRoot(), names);
    }

    private int panelInt(String field) {
        // Reads a private int field of the active panel, such as visibleRows or firstRow.
        return ((Integer) Phone.get(phone.active(), field)).intValue();
    }

    @Test
    public void startShowsBothPanelsOnDriveZeroAndRepaintsAfterKeys() throws Exception {
        phone = new Phone(home.getRoot(), "0:/Music/", "0:/a.txt");
        assertEquals(BrowserCanvas.STATE_MAIN, phone.canvas.mode);
        assertEquals("0:/", phone.active().path);
        assertEquals("0:/", phone.other().path);
        // The path bar shows the phone path with backslashes and a trailing '>'.
        assertEquals("0:\\>", phone.pathBar());
        Object keyBar = Phone.get(phone.canvas, "softKeyBar");
        // The repaint thread clears dirty once it has drawn the bar, so this wait shows the thread
        // is running after start.
        Phone.waitFor("painted the key bar", () -> !((Boolean) Phone.get(keyBar, "dirty")));

        // Key 9 opens the disk menu, which must also be drawn after the key.
        phone.keys(Canvas.KEY_NUM9);
        Object menu = Phone.get(phone.canvas, "diskMenu");
        Phone.waitFor("painted the disk menu", () -> !((Boolean) Phone.get(menu, "dirty")));
    }

    @Test
    public void cursorStopsAtBothEndsAndScrollsPastTheBottomRowAndBack() throws Exception {
        startOnThirtyFolders();
        int rows = panelInt("visibleRows");
        // From index 0, rows + 1 presses reach index rows + 1. With 10 visible rows that is index
        // 11, shown on the bottom row of rows 2 to 11, so firstRow is 2.
        phone.keys(Phone.rep(Canvas.KEY_NUM8, rows + 1));
        assertEquals(rows + 1, phone.active().selectedIndex);
        assertEquals(2, panelInt("firstRow"));

        // 40 presses of -60 stop at the last of the 30 folders instead of going past it.
        phone.keys(Phone.rep(-60, 40));
        assertEquals(29, phone.active().selectedIndex);
        // Then rows presses of -59 scroll the view to start at 29 - rows, which is 19 with 10
        // rows.
        phone.keys(Phone.rep(-59, rows));
        assertEquals(29 - rows, panelInt("firstRow"));
        // 40 presses of 2 stop at the top and scroll the view back to row 0.
        phone.keys(Phone.rep(Canvas.KEY_NUM2, 40));
        assertEquals(0, phone.active().selectedIndex);
        assertEquals(0, panelInt("firstRow"));
    }

    @Test
    public void enterOpensTheFolderAndDotDotReturnsToTheFolderLeft() throws Exception {
        startOnThirtyFolders();
        // With 10 visible rows, the folder at index 13 is entered, one that needs scrolling to
        // reach.
        int index = panelInt("visibleRows") + 3;
        phone.keys(Phone.rep(Canvas.KEY_NUM8, index));
        String folder = phone.selected();
        phone.keys(Canvas.KEY_NUM5);
        assertEquals("0:/" + folder + "/", phone.active().path);
        assertEquals("0:\\" + folder + ">", phone.pathBar());
        // A folder opens with the cursor on its ".." entry.
        assertEquals("..", phone.selected());

        // -26 goes back up. The folder just left is selected again and sits on the bottom row:
        // with 10 rows, firstRow is 13 - 10 + 1 = 4.
        phone.keys(-26);
        assertEquals("0:\\>", phone.pathBar());
        assertEquals(index, phone.active().selectedIndex);
        assertEquals(folder, phone.selected());
        assertEquals(index - panelInt("visibleRows") + 1, panelInt("firstRow"));

        // Folders gone from the drive: going up from one, and entering one
        phone.keys(Canvas.KEY_NUM5);
        // The folder is deleted while the panel is inside it. Key 5 on ".." then goes up to a list
        // without it, and the cursor falls back to index 0.
        phone.file("0:/" + folder).delete();
        phone.keys(Canvas.KEY_NUM5);
        assertEquals("0:\\>", phone.pathBar());
        assertEquals(0, phone.active().selectedIndex);
        String top = phone.selected();
        // The top folder is deleted while still listed; key 5 still enters it and the path bar
        // shows it.
        phone.file("0:/" + top).delete();
        phone.keys(Canvas.KEY_NUM5);
        assertEquals("0:\\" + top + ">", phone.pathBar());
    }

    @Test
    public void upAndRightJoystickMakeTheLeftOrRightPanelActive() throws Exception {
        phone = new Phone(home.getRoot(), "0:/Music/", "0:/a.txt");
        FilePanel left = phone.active();
        // -4 makes the right panel active and -1 the left one; the path bar follows the active
        // panel.
        phone.keys(-4);
        assertNotSame(left, phone.active());
        phone.select("Music");
        phone.keys(Canvas.KEY_NUM5, -1);
        assertSame(left, phone.active());
        assertEquals("0:\\>", phone.pathBar());
        phone.keys(-4);
        assertEquals("0:\\Music>", phone.pathBar());
    }

    @Test
    public void starMarksAndUnmarksFilesOnly() throws Exception {
        phone = new Phone(home.getRoot(), "0:/Music/", "0:/a.txt", "0:/b.txt");
        FilePanel panel = phone.active();
        phone.select("Music");
        // Star on a folder marks nothing and leaves the cursor on it.
        phone.keys(Canvas.KEY_STAR);
        assertEquals("Music", phone.selected());
        assertTrue(panel.markedIndices.isEmpty());

        phone.select("a.txt");
        int file = panel.selectedIndex;
        phone.keys(Canvas.KEY_STAR);
        // Marking a file stores its index, recolours its item and moves the cursor down one. With
        // three entries the last index is 2, so a file already at 2 stays there.
        assertEquals(Arrays.asList(file), panel.markedIndices);
        Object item = ((java.util.Vector) Phone.get(panel, "items")).elementAt(file);
        assertEquals(0xFFFF00, Phone.get(item, "textColor"));
        assertEquals(Math.min(file + 1, 2), panel.selectedIndex);

        phone.select("a.txt");
        // A second star on the same file takes both the mark and the highlight off.
        phone.keys(Canvas.KEY_STAR);
        assertTrue(panel.markedIndices.isEmpty());
        assertFalse((Boolean) Phone.get(item, "highlighted"));
    }

    @Test
    public void diskMenuListsTheDrivesWrapsAndOpensTheChosenOne() throws Exception {
        phone = new Phone(home.getRoot(), "0:/a.txt", "4:/card.txt", "b:/cache.dat");
        phone.keys(Canvas.KEY_NUM9);
        assertEquals(BrowserCanvas.STATE_DISKMENU, phone.canvas.mode);
        Object menu = Phone.get(phone.canvas, "diskMenu");
        // The labels are cloned before sorting so the menu's own array keeps its order; sorting
        // means the test checks which labels appear, not their order.
        String[] labels = ((String[]) Phone.get(menu, "values")).clone();
        Arrays.sort(labels);
        assertEquals(Arrays.asList("Cache", "Data", "MMC Card"), Arrays.asList(labels));
        // From the first entry, 2 wraps to the last of the three and 8 wraps back to the first.
        phone.keys(Canvas.KEY_NUM2);
        assertEquals(2, Phone.get(menu, "selected"));
        phone.keys(Canvas.KEY_NUM8);
        assertEquals(0, Phone.get(menu, "selected"));
        // Key 0 closes the menu and leaves the panel on 0:/.
        phone.keys(Canvas.KEY_NUM8, Canvas.KEY_NUM0);
        assertEquals(BrowserCanvas.STATE_MAIN, phone.canvas.mode);
        assertEquals("0:/", phone.active().path);

        phone.openDrive("4:/");
        assertEquals(BrowserCanvas.STATE_MAIN, phone.canvas.mode);
        // The panel opens on the drive with its first entry selected.
        assertEquals("card.txt", phone.selected());
        assertEquals("4:\\>", phone.pathBar());

        // An empty drive opens as an empty panel that still takes the keys
        phone.file("4:/card.txt").delete();
        phone.openDrive("4:/");
        assertEquals(BrowserCanvas.STATE_MAIN, phone.canvas.mode);
        // On the empty drive each of these keys is taken without leaving the panels; the final -1
        // makes the left panel active again.
        phone.keys(Canvas.KEY_NUM8, Canvas.KEY_STAR, Canvas.KEY_NUM5, Canvas.KEY_NUM6, -4, -1);
        assertEquals("4:\\>", phone.pathBar());
        assertSame(Phone.get(phone.canvas, "leftPanel"), phone.active());
    }

    @Test
    public void helpScrollsWithinItsLinesAndClosesOnZero() throws Exception {
        phone = new Phone(home.getRoot(), "0:/a.txt");
        phone.keys(Canvas.KEY_NUM1);
        assertEquals(BrowserCanvas.STATE_HELP, phone.canvas.mode);
        Object help = Phone.get(phone.canvas, "helpScreen");
        int lines = ((String[]) Phone.get(help, "helpLines")).length;
        // The scroll offset stops at the line count minus the visible lines, so pressing 8 once
        // per line is sure to reach the end.
        int last = lines - ((Integer) Phone.get(help, "visibleLines")).intValue();
        phone.keys(Phone.rep(Canvas.KEY_NUM8, lines));
        assertEquals(last, Phone.get(help, "scrollOffset"));
        phone.keys(Canvas.KEY_NUM2);
        assertEquals(last - 1, Phone.get(help, "scrollOffset"));
        phone.keys(Canvas.KEY_NUM0);
        assertEquals(BrowserCanvas.STATE_MAIN, phone.canvas.mode);
    }

    @Test
    public void zeroEndsTheMidletAndItsRepaintThread() throws Exception {
        phone = new Phone(home.getRoot(), "0:/a.txt");
        // send is used rather than keys, because keys waits on the display queue of a MIDlet that
        // this key ends.
        phone.send(Canvas.KEY_NUM0);
        // The emulator's current MIDlet changes once JMComm has ended, and the repaint thread's
        // running flag must then be off.
        Phone.waitFor("ended the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != phone.midlet);
        assertFalse((Boolean) Phone.get(phone.canvas, "running"));
    }

    @Test
    public void longNamesEndInAnArrowAndScrollAndLongPathsAreShortened() throws Exception {
        String name = "a-file-name-much-wider-than-half-of-the-screen.txt";
        String deep = "0:/first-long-folder/second-long-folder/third-long-folder/";
        phone = new Phone(home.getRoot(), "0:/" + name, deep + "x.txt");
        phone.select(name);
        FilePanel panel = phone.active();
        Object item = ((java.util.Vector) Phone.get(panel, "items")).elementAt(panel.selectedIndex);
        // A name wider than its room is cut short and ends in "->".
        assertTrue(((String) Phone.get(item, "visibleText")).endsWith("->"));
        int start = ((Integer) Phone.get(item, "textX")).intValue();
        // The repaint thread moves textX left over time, scrolling the selected long name.
        Phone.waitFor("scrolled the name", () -> ((Integer) Phone.get(item, "textX")) < start);

        // Enters the three nested folders in turn, selecting each by name.
        for (String folder : deep.substring(3).split("/")) {
            phone.select(folder);
            phone.keys(Canvas.KEY_NUM5);
        }
        assertEquals(deep, panel.path);
        String bar = phone.pathBar();
        // The deep path is shortened to the drive, "..." and the last folder so that it fits in
        // the bar.
        assertTrue(bar, bar.startsWith("0:\\...") && bar.endsWith("\\third-long-folder>"));
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // The width is measured in the bold small system font and must stay under the canvas width
        // less 4.
        assertTrue(font.stringWidth(bar) < phone.canvas.getWidth() - 4);
    }
}
