/*
 * Runs a two-panel file manager on a full-screen canvas: a background thread calls repaint every
 * 20 ms, and both paint and keyReleased dispatch on mode to the main view, the help screen, the
 * disk menu or the error dialog. In the main view, keys act on activePanel, which is either the
 * left or the right FilePanel. Copy and move always take the other panel as their target. Actions
 * and popups share the repaintNeeded flag; setting it makes the next main paint erase the
 * background and invalidate every child. Popups hand control back by resetting mode, either
 * directly or through closeDiskMenu.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The main canvas. Handles both user input and the rendering of the screen.
 */
public final class BrowserCanvas extends Canvas implements Runnable {
	/**
	 * Values of mode; paint and keyReleased switch on them, so any other value draws nothing and
	 * ignores every key.
	 */
	public static final int STATE_DIALOG = -1;
	public static final int STATE_MAIN = 0;
	public static final int STATE_HELP = 1;
	public static final int STATE_DISKMENU = 2;
	
	/**
	 * Public so popups such as DiskMenu can set it back to STATE_MAIN themselves.
	 */
	public int mode;
	
	private JMComm midlet;

	private FilePanel activePanel;
	private FilePanel leftPanel;
	private FilePanel rightPanel;

	private int width;
	private int height;
	
	private boolean running;

	/**
	 * Starts true, so the first main paint clears the whole screen before the children draw.
	 */
	private boolean repaintNeeded = true;
	
	private PathLabel statusBar;
	private KeyBar softKeyBar;
	
	private HelpPanel helpScreen;
	private DiskMenu diskMenu;
	private ErrorPanel dialog;
	
	public BrowserCanvas(JMComm owner) {
		super();
		setFullScreenMode(true);

		midlet = owner;
		width = getWidth();
		height = getHeight();
		
		// Instantiated only for its side effects
		new FileAccess();

		// One row of small bold system text plus 4 px; the bottom two units hold the status bar
		// and the key bar. For example, a font height of 12 gives unit 16.
		int unit = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight() + 4;
		String leftPath;
		String rightPath;
		leftPath = rightPath = "0:/";
		// With a 176x208 screen and unit 16, the left panel is 87 px wide and 175 px high at x 0,
		// and the right panel is 86 px wide at x 89. The status bar then sits at y 176 and the key
		// bar at y 192.
		leftPanel = new FilePanel(0, 0, width / 2 - 1, height - 1 - (2 * unit), leftPath, true, this);
		rightPanel = new FilePanel(1 + width / 2, 0, width / 2 - 2, height - 1 - (2 * unit), rightPath, false, this);
		statusBar = new PathLabel(0, height - (2 * unit), width);
		statusBar.setText(leftPath);
		softKeyBar = new KeyBar(0, height - unit, width);
		// The left panel starts active, which matches its selectable argument of true.
		activePanel = leftPanel;
		
		mode = STATE_MAIN;
	}
	
	public final void requestRepaint() {
		repaintNeeded = true;
	}
	
	private void redrawAll(Graphics g) {
		// Erase background
		g.setColor(0x80);
		g.fillRect(0, 0, width, height);
		
		// Tell all children to redraw themselves
		leftPanel.invalidate();
		rightPanel.invalidate();
		statusBar.invalidate();
		softKeyBar.invalidate();
		
		// Cleared here, so later main paints skip the full erase until an action sets the flag
		// again.
		repaintNeeded = false;
	}
	
	public final void paint(Graphics g) {
		switch (mode) {
		case STATE_MAIN:
			paintMain(g);
			break;
		case STATE_HELP:
			helpScreen.paintContent(g);
			break;
		case STATE_DISKMENU:
			diskMenu.paintContent(g);
			break;
		case STATE_DIALOG:
			dialog.paintContent(g);
			break;
		}
	}
	
	private void paintMain(Graphics g) {
		// Check if a complete repaint is needed
		if (repaintNeeded == true) {
			redrawAll(g);
		}

		leftPanel.paint(g);
		rightPanel.paint(g);
		statusBar.paint(g);
		softKeyBar.paint(g);		
	}

	/**
	 * Start up the redrawal thread
	 */
	public final void start() {
		running = true;
		Thread t = new Thread(this);
		t.start();
	}
	
	/**
	 * Ask the thread to stop
	 */
	public final void stop() {
		running = false;
	}
	
	public final void run() {
		// stop only clears the flag, so the thread ends after at most one more repaint and a 20 ms
		// sleep.
		while (running == true) {
			this.repaint();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {}
		}
	}

	/**
	 * Keys act on release, not on press, and go to whichever screen mode selects.
	 */
	public final void keyReleased(int keyCode) {
		switch (mode) {
		case STATE_MAIN:
			handleKey(keyCode);
			break;
		case STATE_HELP:
			helpScreen.keyPressed(keyCode);
			break;
		case STATE_DISKMENU:
			diskMenu.handleKey(keyCode);
			break;
		case STATE_DIALOG:
			dialog.keyPressed(keyCode);
			break;
		}
	}
	
	private void handleKey(int keyCode) {
		switch (keyCode) {
		case Canvas.KEY_NUM0:
			midlet.destroyApp(true);
			break;
		// Negative values are device-specific key codes, matched as given next to the number keys.
		case -1:
			focusLeft();
			break;
		case -4:
			focusRight();
			break;
		case -26:
		case Canvas.KEY_NUM5:
			openSelected();
			break;
		case Canvas.KEY_NUM1:
			showHelp();
			break;
		case -59:
		case Canvas.KEY_NUM2:
			moveSelectionUp();
			break;
		case -60:
		case Canvas.KEY_NUM8:
			moveSelectionDown();
			break;
		case Canvas.KEY_NUM3:
			copyEntries();
			break;
		case Canvas.KEY_NUM7:
			createFolder();
			break;
		case Canvas.KEY_NUM4:
			moveEntries();
			break;
		case Canvas.KEY_NUM6:
			deleteEntries();
			break;
		case Canvas.KEY_STAR:
			activePanel.toggleMark();
			break;
		case Canvas.KEY_NUM9:
			showDiskMenu();
			break;
		}		
	}
	
	private void moveSelectionDown() {
		activePanel.moveDown();
	}
	
	private void moveSelectionUp() {
		activePanel.moveUp();
	}
	
	private void openSelected() {
		activePanel.enter();
		// enter may have changed the path, so the status bar is updated from the panel afterwards.
		statusBar.setText(activePanel.path);
	}

	public final void closeDiskMenu() {
		// A selected key such as "0" becomes "0:/". setPath reloads the listing with the cursor on
		// the top row, and the menu is dropped so the next use builds a fresh one.
		activePanel.setPath(diskMenu.getSelectedPath());
		statusBar.setText(activePanel.path);
		diskMenu = null;
		mode = STATE_MAIN;
		repaintNeeded = true;
	}
	
	private void focusLeft() {
		// The panel made unselectable shows no selection because FilePanel.paint deselects its
		// items while it is not selectable.
		leftPanel.setSelectable(true);
		rightPanel.setSelectable(false);
		activePanel = leftPanel;
		statusBar.setText(activePanel.path);
	}
	
	private void focusRight() {
		rightPanel.setSelectable(true);
		leftPanel.setSelectable(false);
		activePanel = rightPanel;
		statusBar.setText(activePanel.path);
	}
	
	private void showHelp() {
		mode = STATE_HELP;
		// Inset 10 px on every side; for example, a 176x208 screen gives a 156x188 panel at
		// (10,10). A new panel is built each time help opens.
		helpScreen = new HelpPanel("Help",
									10,
									10,
									width-20,
									height-20,
									this);
	}
	
	private void showDiskMenu() {
		mode = STATE_DISKMENU;
		diskMenu = new DiskMenu("Disk",
								10,
								width-20,
								this);
	}
	
	private void createFolder() {
		// Check whether the selected device is writeable
		String path = activePanel.path;
		// A path starting with "B", "b" or "3" is treated as not writeable, and an error dialog
		// replaces the action.
		if (path.toUpperCase().startsWith("B") || path.startsWith("3")) {
			dialog = new ErrorPanel(0, 10, width-20, this);
			mode = STATE_DIALOG;
			return;
		}

		// Hands the display to a text box, which runs the folder creation and then returns the
		// display to this canvas.
		NewFolderBox box = new NewFolderBox(midlet, this, activePanel);
		Display.getDisplay(midlet).setCurrent(box);
	}

	private void copyEntries() {
		// The other panel is the target
		FilePanel to = (activePanel == leftPanel) ? rightPanel : leftPanel;
		
		String sourcePath = activePanel.path;
		String targetPath = to.path;		

		// Check whether the selected target device is writeable
		if (targetPath.toUpperCase().startsWith("B") || targetPath.startsWith("3")) {
			dialog = new ErrorPanel(2, 10, width-20, this);
			mode = STATE_DIALOG;
			return;
		}
		
		// Indices refer to the panel's current item order, so they are read before any refresh.
		// refresh(false) relists the folder but keeps the cursor position.
		Vector list = activePanel.markedIndices;
		int count = list.size();
		if (count > 0) {
			for (int i=0; i<count; ++i) {
				int offset = ((Integer)list.elementAt(i)).intValue();
				String name = activePanel.getNameAt(offset);
				FileActions.copyFile(sourcePath + name, targetPath + name);
				activePanel.clearMark();
			}
			activePanel.refresh(false);
		}
		// No marked entries, just copy current selection if it is a file
		else if (activePanel.getCurrentType() == 0) {
			String name = activePanel.getNameAt(activePanel.selectedIndex);
			FileActions.copyFile(sourcePath + name, targetPath + name);
		}
		
		// Relists the target so the copied names appear, which also moves its cursor back to the
		// top.
		to.setPath(to.path);
		
		repaintNeeded = true;
	}

	private void moveEntries() {
		// The other panel is the target
		FilePanel to = (activePanel == leftPanel) ? rightPanel : leftPanel;
		
		String sourcePath = activePanel.path;
		String targetPath = to.path;		

		// Check whether the selected target device is writeable
		if (targetPath.toUpperCase().startsWith("B") || targetPath.startsWith("3")) {
			dialog = new ErrorPanel(2, 10, width - 20, this);
			mode = STATE_DIALOG;
			return;
		}
		// Check whether the source device is writeable
		if (sourcePath.toUpperCase().startsWith("B") || sourcePath.startsWith("3")) {
			copyEntries();
			dialog = new ErrorPanel(1, 10, width - 20, this);
			mode = STATE_DIALOG;
			return;
		}
		
		Vector list = activePanel.markedIndices;
		int count = list.size();
		if (count > 0) {
			for (int i=0; i<count; ++i) {
				int offset = ((Integer)list.elementAt(i)).intValue();
				String name = activePanel.getNameAt(offset);
				FileActions.renameFile(sourcePath + name, targetPath + name);
			}
			// refresh(true) resets the cursor to the top, because the moved entries leave the
			// listing and the old position may no longer exist.
			activePanel.refresh(true);
		}
		// No marked entries, just move current selection if it is a file
		else if (activePanel.getCurrentType() == 0) {
			String name = activePanel.getNameAt(activePanel.selectedIndex);
			FileActions.renameFile(sourcePath + name, targetPath + name);
			activePanel.setPath(activePanel.path);
		}
		
		to.setPath(to.path);
		
		repaintNeeded = true;
	}

	private void deleteEntries() {
		String path = activePanel.path;

		// Check whether the selected device is writeable
		if (path.toUpperCase().startsWith("B") || path.startsWith("3")) {
			dialog = new ErrorPanel(1, 10, width-20, this);
			mode = STATE_DIALOG;
			return;
		}
		
		Vector list = activePanel.markedIndices;
		int count = list.size();
		if (count > 0) {
			String name;
			for (int i=0; i<count; ++i) {
				int offset = ((Integer)list.elementAt(i)).intValue();
				name = activePanel.getNameAt(offset);
				// The folder case is not filtered out here, but only kind-0 entries can be marked,
				// so marked deletions are always files.
				FileActions.deleteFile(path + name);
			}
			// Cursor reset as after a move, since the deleted names vanish and the list can shrink
			// below the old index.
			activePanel.refresh(true);
		}
		// No marked entries, just delete current selection if it is a file
		else if (activePanel.getCurrentType() == 0) {
			String name = activePanel.getNameAt(activePanel.selectedIndex);
			FileActions.deleteFile(path + name);
			activePanel.setPath(activePanel.path);
		}
		
		repaintNeeded = true;
	}
}
