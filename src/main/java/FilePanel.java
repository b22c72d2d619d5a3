import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class FilePanel {
	private Vector items;		 				// List of items
	
	public Vector markedIndices;        		// List of indices of marked entries
    
	private int x;								//-- Panel rectangle 
	private int y;
	private int width;
	private int height;

	public int selectedIndex = 0;                 			 // Currently selected row index

	private int cursorRow = 0;				// Cursor row within the visible rows
	private int visibleRows;				// How many rows can be displayed at once
	private int firstRow = 0;				// First visible row

	private int rowHeight;					// Row height in pixels
	
	private boolean selectable;				// Whether the panel is selectable or not
	private Canvas canvas;					// Canvas used to create entries on

	public String path;						// Current path
	
	private boolean needsRedraw = true;	// Whether the frame has to be redrawn or not

	/**
	 * Creates a new panel
	 * @param left	 	  X-coordinate
	 * @param top	 	  Y-coordinate
	 * @param width	 	  Panel width
	 * @param height 	  Panel heigth
	 * @param path	 	  Initial path
	 * @param selectable  Whether the panel is selectable or not
	 * @param canvas	  The owner Canvas
	 */
	public FilePanel(int left, int top, int width, int height, String path, boolean selectable, Canvas canvas) {
		this.x = left;
		this.y = top;
		this.selectable = selectable;
		this.width = width;
		this.height = height;
		this.canvas = canvas;
		this.path = path;
		
		rowHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight() + 4;
		// Two margins of 3 pixels plus 1 border pixel are taken from the height before dividing.
		// Example: height 200 and rowHeight 15 give (200 - 7) / 15 = 12 rows.
		visibleRows = (height - 3 * 2 - 1) / rowHeight;
		
		items = new Vector();
		markedIndices = new Vector();
		// Populate the entries
		populate(FileActions.listDirectory(path));
	}
	
	private void drawFrame(Graphics g) {
		// The frame is only drawn after construction, a directory change or invalidate(), so a
		// regular paint does not erase the rows it has already drawn.
		if (needsRedraw == true) {
			g.setColor(0xffff);
			g.drawRect(x, y, width, height);
			g.setColor(0x80);
			g.fillRect(x + 1, y + 1, width-2, height-2);
			g.setColor(0xffff);
			g.drawRect(x + 2, y + 2, width-4, height-4);
			needsRedraw = false;
		}
	}
	
	public final void paint(Graphics g) {
		// Draw the frame
		drawFrame(g);

		// Display the entries
		MarqueeItem f;
		int listSize = items.size();
		// The number of rows drawn is the lesser of the entries left from firstRow and the rows
		// that fit, so a short list never reads past its end.
		int last = Math.min(listSize - firstRow, visibleRows);
		for (int i = firstRow; i < firstRow + last; ++i) {
			f = (MarqueeItem)items.elementAt(i);
			if (selectable == false)
				f.setSelected(false);
			// Each item's y is recomputed from its visible position on every paint, because
			// scrolling changes firstRow without rebuilding the items.
			f.y = (i - firstRow) * rowHeight + y + 4;
			f.paint(g);
		}
	}

	/**
	 * The old index has to be read before it is overwritten, or the previous row would stay
	 * highlighted.
	 */
	private void setSelectedIndex(int i) {
		if (items.size() == 0)
			return;
		// Deselect current...
		MarqueeItem en = (MarqueeItem)items.elementAt(selectedIndex);
		en.setSelected(false);
		
		// Select new
		selectedIndex = i;		
		en = (MarqueeItem)items.elementAt(selectedIndex);
		en.setSelected(true);		
	}
	
	/**
	 * cursorRow is the row on screen and firstRow the scroll offset; their sum is always the
	 * selected index. On the last entry the cursor stays put; at the bottom row the list scrolls
	 * by one instead.
	 */
	public final void moveDown() {
		cursorRow++;
		if (firstRow + cursorRow >= items.size())
			cursorRow--;
		else if (cursorRow >= visibleRows)	{
			cursorRow--;
			firstRow++;
		}
		setSelectedIndex(firstRow + cursorRow);
	}
	
	/**
	 * This mirrors moveDown: at index 0 nothing changes, and at the top visible row firstRow drops
	 * by one.
	 */
	public final void moveUp() {
		cursorRow--;
		if (firstRow + cursorRow < 0)
			cursorRow++;
		else if (cursorRow < 0) {
			cursorRow++;
			firstRow--;
		}
		setSelectedIndex(firstRow + cursorRow);
	}
	
	public final void setSelectable(boolean sel) {
		this.selectable = sel;
		if (sel == true && items.size() > 0) {
			MarqueeItem en = (MarqueeItem)items.elementAt(selectedIndex);
			en.setSelected(true);
		}
	}
	
	/**
	 * The items are rebuilt from scratch, and the selection is restored from the cursorRow and
	 * firstRow that were already set. An empty listing, such as an empty drive, selects nothing.
	 */
	private void populate(Vector entries) {
		items.removeAllElements();
		int listSize = entries.size();
		MarqueeItem f;
		FileEntry en;
		for (int i = 0; i < listSize; i++) {
			en = (FileEntry)entries.elementAt(i);
			f = new MarqueeItem(en.getFullName(),
									x + 3 + 1, y + i * rowHeight + 4,
									width - 6 - 1, rowHeight,
									en.kind, canvas);
			items.addElement(f);
		}
		// Callers must set cursorRow and firstRow before calling, so the sum points inside the new
		// list.
		selectedIndex = firstRow + cursorRow;
		if (listSize > 0) {
			f = (MarqueeItem)items.elementAt(selectedIndex);
			f.setSelected(true);
		}
	}
	
	public final void enter() {
		markedIndices.removeAllElements();
		if (items.size() == 0)
			return;
		// Get currently selected entry
		MarqueeItem f = (MarqueeItem)items.elementAt(selectedIndex);
		Vector entries = null;
		switch (f.kind) {
		case 1: // If a folder is selected, change the path to reflect the selected folder
			// The path always ends with '/', so a folder name followed by '/' makes a valid child
			// path.
			path += f.text + '/';
			cursorRow = 0;
			firstRow = 0;
			entries = FileActions.listDirectory(path);
			break;
		case 2: // If the .. is selected, go one level up
			// The trailing '/' is dropped before lastIndexOf, so the last path segment is the
			// folder being left. Example: "0:/a/b/" gives dir "b" and path "0:/a/".
			path = path.substring(0, path.length() - 1);
			int index = path.lastIndexOf('/');
			String dir = path.substring(index + 1);
			path = path.substring(0, index + 1);
			entries = FileActions.listDirectory(path);

			// Put the cursor back on the folder that was left (kind 1 is a folder)
			int off = entries.indexOf(new FileEntry(dir, 1));
			// A folder that is gone from the listing puts the cursor on the top row.
			if (off < 0)
				off = 0;
			// If the folder sits past the first screen, it becomes the bottom visible row.
			// Example: off 20 with 12 visible rows gives firstRow 9 and cursorRow 11.
			cursorRow = (off < visibleRows) ? off : visibleRows - 1;
			firstRow = (off < visibleRows) ? 0 : off - visibleRows + 1;
			break;
		default: // If a file is selected, do nothing
			return;
		}
		populate(entries);
		needsRedraw = true;
	}

	public final void setPath(String s) {
		markedIndices.removeAllElements();
		path = s;
		Vector entries = FileActions.listDirectory(path);
		cursorRow = 0;
		firstRow = 0;
		populate(entries);
		needsRedraw = true;
	}
	
	public final void invalidate() {
		needsRedraw = true;
	}
	
	public final void toggleMark() {
		if (items.size() == 0)
			return;
		MarqueeItem f = (MarqueeItem)items.elementAt(selectedIndex);
		// Only files can be marked
		if (f.kind == 0) {
			boolean h = f.highlighted;
			if (h == false)
				markedIndices.addElement(new Integer(selectedIndex));
			else
				markedIndices.removeElement(new Integer(selectedIndex));
			f.setHighlighted(!h);
			moveDown();
		}
	}

	public final void clearMark() {
		MarqueeItem f = (MarqueeItem)items.elementAt(selectedIndex);
		f.setHighlighted(false);
	}
	
	public final String getNameAt(int index) {
		MarqueeItem f = (MarqueeItem)items.elementAt(index);
		return f.text;
	}
	
	/**
	 * Passing false keeps the cursor and scroll position in place. Passing true resets them to the
	 * top through setPath.
	 */
	public final void refresh(boolean invalidateCursorCompletely) {
		markedIndices.removeAllElements();
		if (invalidateCursorCompletely == false)
			populate(FileActions.listDirectory(path));
		else
			setPath(path);
	}

	public final int getCurrentType() {
		if (items.size() == 0)
			return -1;
		MarqueeItem f = (MarqueeItem)items.elementAt(selectedIndex);
		return f.kind;
	}

}
