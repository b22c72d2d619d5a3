/*
 * Draws one row of a file list as text in a filled box. When the text is too wide, an unselected
 * row shows a shortened copy ending in "->". A selected row instead scrolls the full text back and
 * forth by one pixel on each paint. Colours come from selected, kind and highlighted through
 * updateColors. paint recomputes the text width and row height, advances the scroll and clips the
 * text to the inner box.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MarqueeItem {


    // Properties of the item
    public String text;
    private String visibleText;
    private boolean selected = false;
    public boolean highlighted = false;
    private int textWidth = 0;
    private int textX = 0;
    /**
     * -1 moves the text left, 1 moves it right and 0 holds it still.
     */
    private int scrollDir = -1;
    public int kind = 0;
    
    // Colors
    private int backColor = 0x80;
    private int textColor = 0xffff;
    
    // Bounding box
    private Canvas canvas;
    private int x;
    public int y;
    private int width, height;
    
    public MarqueeItem(String text, int xpos, int ypos, 
                       int cw, int ch, int kind, Canvas can) {
        this.text = text; x = xpos; y = ypos; width = cw; height = ch;
        this.kind = kind;
        canvas = can;
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        visibleText = text;
        // Characters are removed from the end until the text plus "->" fits within the width less
        // the 2-pixel padding on each side.
        if (font.stringWidth(visibleText)>width-2-2){
            while (font.stringWidth(visibleText + "->")>width-2-2){
                visibleText = visibleText.substring(0, visibleText.length()-1);
            }
            visibleText += "->";
        }
        textX = x + 2;
        updateColors();
    }
    
    public final void setSelected(boolean val) {
        selected = val;
        updateColors();
    }
    
    public final void paint(Graphics g) {
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(font);
        textWidth = font.stringWidth(text);
        // Replaces the height given to the constructor with the font height plus padding.
        height = font.getHeight() + 2 + 2;
        g.setColor(backColor);
        g.fillRect(x, y, width, height);
        g.setColor(textColor);
        updateScroll();
        // Clipping to the inner box keeps scrolled text inside the row; the clip is restored to
        // the full canvas after drawing.
        g.setClip(x+2, y+2, width-2-2, height-2-2);
        String txt;
        if (selected) {
            txt = text;
        } else {
            txt = visibleText;
        }
        g.drawString(txt, textX, y + 2, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
    }
    
    private void updateColors(){
        if (selected) {
            textColor = 0x000000;
            backColor = 0xFFFF;
            // A newly selected item starts scrolling to the left.
            scrollDir = -1;
        } else {
            // Unselected items use white text for kind 1 (folders) and cyan text otherwise.
            textColor = (kind == 1)? 0xFFFFFF : 0xFFFF;
            backColor = 0x80;
            scrollDir = 0;
        }
        if (highlighted) {
            textColor = 0xFFFF00;
        }
    }
    
    // Moves the text of a selected item back and forth when it is too wide
    private void updateScroll(){
        // With x 0, width 100 and textWidth 150, textX falls from 2 to -53, where the right edge
        // passes inside the padding, and then rises to 3, where it turns left again.
        if (textWidth>width-2-2) {
            if (selected) {
                textX += scrollDir;
                if (scrollDir == -1) {
                    if (textX + textWidth < x + width - 2) scrollDir = 1;
                } else if (scrollDir == 1) {
                    if (textX > x + 2) scrollDir = -1;
                }
            } else {
                // An unselected item snaps back to the left padding.
                textX = x + 2;
                scrollDir = 0;
            }
        } else {
            scrollDir = 0;
        }
    }
    
    public final void setHighlighted(boolean h) {
        // The highlight can be changed only for kind 0 items; for other kinds the flag keeps its
        // current value.
        if (kind == 0) highlighted = h;
    }

}
