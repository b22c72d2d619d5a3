/*
 * Shows the current directory as a one-line label. setText turns a path into display form and
 * marks the label dirty. paint redraws the black bar and text only while dirty and then clears the
 * flag.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Label showing the current path
 */
public final class PathLabel {

    private boolean dirty = true;
    private String text = "";
    private int x, y, width;

    /**
     * Create a path label
     */
    public PathLabel(int x, int y, int width){
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public final void setText(String t){

        String t2;
        // capitalize device letter
        t = new StringBuffer().append(t.substring(0,1).toUpperCase())
            .append(t.substring(1)).toString();
        t = t.replace('/','\\');
        // A three-character root such as "0:/" becomes "0:\>"; any longer path loses its final
        // character, the trailing separator, so "0:/a/b/" becomes "0:\a\b>".
        if( t.length() == 3 ) {
            t2 = new StringBuffer().append(t).append(">").toString();
        } else {
            t2 = new StringBuffer().append(t.substring(0, t.length() - 1))
                .append(">").toString();
            // shorten the middle of the path until it fits the width
            final Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                                        Font.SIZE_SMALL);
            // When too wide, the first three characters are kept, followed by "...". The rest is
            // trimmed from the front: four characters on the first pass, then one per pass until
            // it fits. For "0:\music\rock>", the first try is "0:\...usic\rock>".
            if( f.stringWidth( t2 ) >= width - 4 ) {
                final String start = t2.substring( 0, 3 );
                String end = t2;
                int start_pos = 4;
                for(;;) {
                    end = end.substring( start_pos );
                    start_pos = 1;
                    String tmp = new StringBuffer().append(start)
                                            .append("...").append(end)
                                            .toString();
                    if( f.stringWidth( tmp ) < width - 4 ) break;
                }
                t2 = new StringBuffer().append(start)
                        .append("...").append(end).toString();
            }
        }
        text = t2;
        // The new text is shown only at the next paint.
        dirty = true;
    }

    public final void paint(Graphics g){

		if (dirty) {
	
			int height;
            Font font = Font.getFont(Font.FACE_SYSTEM,
				Font.STYLE_BOLD, Font.SIZE_SMALL);
            g.setFont(font);
			height = font.getHeight() + 4;
	
			// Clear bar first
			g.setColor(0x000000);
			g.fillRect(x, y, width, height);
			// Draw label
			g.setColor(0xC0C0C0);
			g.drawString(text, x + 2, y + 2, Graphics.TOP
				| Graphics.LEFT);
			
			dirty = false;
		}

    }
    
    /**
     * Mark path label as needing repaint
     *
     */
    public final void invalidate(){
        dirty = true;
    }
}
