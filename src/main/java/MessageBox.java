/*
 * Base for the framed pop-ups. paint fills the box and draws a double border that starts half a
 * caption height down. It then paints the caption centred on a background patch that breaks the
 * border, and clears dirty. Subclasses call paint from their own paintContent while dirty and draw
 * their content afterwards. The position, size, colours, dirty flag and owner are public and are
 * set directly by subclasses.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Arbitrary string-message box

public class MessageBox {

    // Message box properties
    public int x, y;
    public int width, height;
    public int backColor = 0xC0C0C0, foreColor = 0x000000;
    private String caption;
    
    // Dirty flag
    public boolean dirty = true;
    
    // Parent canvas
    public BrowserCanvas owner;
    
    public MessageBox(String cap, int xpos, int ypos, int w, int h,
                      BrowserCanvas parent) {
        caption = cap;
        x = xpos; y = ypos; width = w; height = h;
        owner = parent;
    }

    public final void paint(Graphics g){
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, 
                                 Font.SIZE_SMALL);
        g.setFont(font);
        int capWidth = font.stringWidth(caption) + 4;
        int capHeight = font.getHeight() + 4;

        // Centres the caption; with width 200, capWidth 40 and x 10, capx = 80 + 10 = 90.
        int capx = (width - capWidth)/2 + x;

        g.setColor(backColor);
        g.fillRect(x, y, width, height);
        g.setColor(foreColor);
        g.drawRect(x+1, y+(capHeight/2)-2, width-3, 
                    height - (capHeight/2));
        g.drawRect(x+3, y+(capHeight/2), width-3-4, 
                    height - (capHeight/2)-4);
        g.setColor(backColor);
        // This patch hides the border lines under the caption, so the text sits in a gap in the
        // frame.
        g.fillRect(capx, y, capWidth, capHeight);
        g.setColor(foreColor);
        g.drawString(caption, capx+2, y+2, 
                    Graphics.TOP | Graphics.LEFT);
                    
        dirty = false;

    }
    
}
