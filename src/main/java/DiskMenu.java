/*
 * Pops up a list of storage roots over the browser, drawn below a header row, with a selection
 * that wraps at both ends. Key 5 or its raw code confirms through owner.closeDiskMenu, and key 0
 * or its raw code returns to the main view unchanged.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DiskMenu extends MessageBox {
	private String[] keys;
	private String[] values;

	private Font font;

	private int rowHeight;
	private int selected = 0;
	
	public DiskMenu(String header, int left, int width, BrowserCanvas owner) {
		super(header, left, 0, width, 0, owner);

		// Colors
		backColor = 0xffff;
		foreColor = 0;

		// UI stuff
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		rowHeight = font.getHeight() + 4;
		
		// Get devices
		String[] roots = FileActions.listRoots();
		keys = new String[roots.length];
		values = new String[roots.length];
		String s;
		int spos;
		for (int i=0; i<roots.length; ++i) {
			s = roots[i];
			spos = s.indexOf("|");
			// Each root string must contain "|"; "0|Data" gives the key "0" and the label "Data".
			keys[i] = s.substring(0, spos);
			values[i] = s.substring(spos+1);
		}

		// One extra row holds the header; 3 roots with rowHeight 16 give 16*4+9 = 73 px.
		height = (rowHeight * (keys.length + 1)) + 2 + 2 + 5;
		// Centred in the area above the two bottom bars; a 208 px screen gives (208-32-73)/2 = 51.
		this.y = (owner.getHeight() - (2 * rowHeight) - height) / 2;
	}

	public final void paintContent(Graphics g) {
		if (dirty == true)
			paint(g);
		
		g.setFont(font);
		for (int i = 0; i<keys.length; ++i)
			drawRow(g, i);
	}
	
	private void drawRow(Graphics g, int rowIndex) {
		// Row i is drawn one row lower (at i+1) to leave room for the header.
		g.setColor((selected == rowIndex ? 0 : 0xffff));
		g.fillRect(x+5,
					y + 2 + (rowHeight * (rowIndex+1)) - 2,
					width - 5 - 5,
					rowHeight);
		g.setColor((selected == rowIndex ? 0xffff00 : 0xc85b26));
		g.drawString(new StringBuffer(keys[rowIndex].toUpperCase()).append(":").toString(),
					x+10,
					y + 2 + (rowHeight * (rowIndex+1)),
					Graphics.LEFT | Graphics.TOP);
		g.setColor((selected == rowIndex ? 0xffffff : 0));
		g.drawString(values[rowIndex],
					x+10+18,
					y + 2 + (rowHeight * (rowIndex+1)),
					Graphics.LEFT | Graphics.TOP);	
		}
	
	private void selectNext() {
		selected++;
		if (selected >= keys.length)
			selected = 0;
	}
	
	private void selectPrevious() {
		selected--;
		if (selected < 0)
			selected = keys.length - 1;
	}

	public final String getSelectedPath() {
		// Builds a root path from the key, such as "0" to "0:/".
		return new StringBuffer(keys[selected]).append(":/").toString();
	}
	
	public final void handleKey(int keyCode) {
		switch (keyCode) {
		case -59:
		case Canvas.KEY_NUM2:
			selectPrevious();
			break;
		case -60:
		case Canvas.KEY_NUM8:
			selectNext();
			break;
		case -12:
		case Canvas.KEY_NUM0:
			// Leave the menu without changing the disk
			owner.mode = BrowserCanvas.STATE_MAIN;
			owner.requestRepaint();
			break;
		case -26:
		case Canvas.KEY_NUM5:
			owner.closeDiskMenu();			
			break;
		}
	}
}
