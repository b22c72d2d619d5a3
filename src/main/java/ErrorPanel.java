/*
 * Shows a red error pop-up whose text is chosen by an integer code, sizes it to that text, centres
 * it vertically and plays a tone when it is built. The constructor fills messageLines and derives
 * height and y from them. paintContent redraws the inherited frame when dirty and then draws each
 * line. keyPressed hands control back to the owner's main state.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

public final class ErrorPanel extends MessageBox {

    private String[] messageLines;
    private Font font;
    private int lineHeight;

    public ErrorPanel(int errortype, int x, int w, BrowserCanvas parent) {

        super("Error", x, 0, w, 0, parent);
        backColor = 0xFF0000;
        foreColor = 0xFFFFFF;

        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                                 Font.SIZE_SMALL);
        lineHeight = font.getHeight() + 4;

        // Only codes 0, 1 and 2 assign messageLines, and the height calculation below reads its
        // length, so the code must be one of these.
        switch (errortype) {
            case 0:
                messageLines = new String[4];
                messageLines[0] = "Cannot create a";
                messageLines[1] = "directory. Access";
                messageLines[2] = "denied. This disk";
                messageLines[3] = "is read-only.";
                break;
            case 1:
                messageLines = new String[4];
                messageLines[0] = "Cannot delete";
                messageLines[1] = "a file. Access";
                messageLines[2] = "denied. This disk";
                messageLines[3] = "is read-only.";
                break;
            case 2:
                messageLines = new String[4];
                messageLines[0] = "Cannot create";
                messageLines[1] = "a file. Access";
                messageLines[2] = "denied. This disk";
                messageLines[3] = "is read-only.";
                break;
        }

        // One extra lineHeight leaves a row for the caption, and 2+2+5 adds padding; with
        // lineHeight 16 and four lines the height is 5*16+9 = 89.
        height = ((messageLines.length + 1 ) * lineHeight) + 2 + 2 + 5;
        // Centres the box in the parent's height less two lineHeights; with a parent height of
        // 320, lineHeight 16 and height 89, y = (320-32-89)/2 = 99.
        y = (parent.getHeight() - 2*(lineHeight) - height)/2;
    
        // A MediaException from the tone is swallowed, so the panel still appears on devices that
        // cannot play it.
        try {
            Manager.playTone(74, 200, 100);
        } catch(MediaException e) { }
    }

    public final void paintContent(Graphics g) {

        if (dirty) paint(g);

        g.setFont(font);
        g.setColor(foreColor);
        for (int i = 0; i<messageLines.length; i++){
            // Line i is drawn at row i+1, which keeps row 0 free for the caption; x+10 indents the
            // text inside the border.
            g.drawString(messageLines[i],
                x + 10,
                y + 2 + (lineHeight*(i+1)),
                Graphics.TOP | Graphics.LEFT );
        }
    }
    
    public final void keyPressed( int keyCode ) {
        switch( keyCode ) {
			// Key 0 or -12 closes the panel by setting the owner back to STATE_MAIN and asking for a
			// repaint.
			case Canvas.KEY_NUM0:
			case -12:
				owner.mode = BrowserCanvas.STATE_MAIN;
				owner.requestRepaint();
			default:
        }
    }


}
