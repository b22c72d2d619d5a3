/*
 * Draws the bottom strip with three key hints, 1 Help, 9 Disk and 0 Exit, each shown as a grey
 * digit followed by a cyan box holding a black label. paint draws only while dirty and then clears
 * the flag. Whenever the strip has been painted over, invalidate must be called before the next
 * paint.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * This contains the "keybar" - the strip at the bottom with key
 * functions in it.
 */
public final class KeyBar {

    private boolean dirty = true;
    private int left, top, width;

    /**
     * Create a key bar
     */
    public KeyBar(int left, int top, int width) {
        this.left = left; this.top = top; this.width = width;
    }

    /**
     * Draw the key bar
     */
    public final void paint(Graphics g) {
		if (dirty) {
			int height;
			Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
				// The bar is the font height plus 4, leaving 2 pixels above and below the text.
				height = font.getHeight() + 4;
		
			// Clear the bar
			g.setColor(0x000000);
			g.fillRect(left, top, width, height);
		
			int x, widthLbl = 0;
			String lbl = "1", txt = "Help";
			x = left + 2;
			g.setColor(0xC0C0C0);
			g.drawString(lbl, x, top + 2, Graphics.TOP | Graphics.LEFT);
			g.setColor(0x00FFFF);
			widthLbl = font.stringWidth(txt);
			// x moves past the digit and a 2-pixel gap; the label box that follows is the text
			// width plus 4.
			x += 2 + font.stringWidth(lbl);
			g.fillRect(x, top, widthLbl + 4, height);
			g.setColor(0x000000);
			g.drawString(txt, x, top + 2, Graphics.TOP | Graphics.LEFT);

			// A 10-pixel gap separates each hint from the next.
			x += widthLbl + 4 + 10;
			lbl = "9"; txt = "Disk";
			g.setColor(0xC0C0C0);
			g.drawString(lbl, x, top + 2, Graphics.TOP | Graphics.LEFT);
			g.setColor(0x00FFFF);
			widthLbl = font.stringWidth(txt);
			x += 2 + font.stringWidth(lbl);
			g.fillRect(x, top, widthLbl + 4, height);
			g.setColor(0x000000);
			g.drawString(txt, x, top + 2, Graphics.TOP | Graphics.LEFT);

			x += widthLbl + 4 + 10;
			lbl = "0"; txt = "Exit";
			g.setColor(0xC0C0C0);
			g.drawString(lbl, x, top + 2, Graphics.TOP | Graphics.LEFT);
			g.setColor(0x00FFFF);
			widthLbl = font.stringWidth(txt);
			x += 2 + font.stringWidth(lbl);
			g.fillRect(x, top, widthLbl + 4, height);
			g.setColor(0x000000);
			g.drawString(txt, x, top + 2, Graphics.TOP | Graphics.LEFT);

		
			dirty = false;
		}
	}
	
	/**
	* Mark key bar as needing redraw
	*/
	public final void invalidate() {
		dirty = true;
	}
}
