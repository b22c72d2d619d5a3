/*
 * Shows the key bindings in a scrollable framed box. All sixteen lines are rendered once into an
 * off-screen image. paintContent draws a clipped window of visibleLines rows from that image,
 * shifted up by scrollOffset rows. keyPressed moves scrollOffset one row at a time within bounds,
 * or returns the owner to its main state.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpPanel extends MessageBox {

    private String[] helpLines;
    private Font font;
    private int imageWidth, lineHeight;
    private int visibleLines;
    private int scrollOffset = 0;
    private Image helpImage;

    public HelpPanel(String caption, int x, int y, int w, int h,
                     BrowserCanvas parent) {
        super(caption, x, y, w, h, parent);

        helpLines = new String[16];
        helpLines[0] = "1 - Help";
        helpLines[1] = "2 - Up";
        helpLines[2] = "3 - Copy";
        helpLines[3] = "4 - Move/Rename";
        helpLines[4] = "5 - Enter";
        helpLines[5] = "6 - Delete";
        helpLines[6] = "7 - New Dir";
        helpLines[7] = "8 - Down";
        helpLines[8] = "9 - Disk";
        helpLines[9] = "0 - Exit, Escape";
        helpLines[10] = "Left Menu - Left";
        helpLines[11] = "Panel";
        helpLines[12] = "Right Menu -";
        helpLines[13] = "- Right Panel";
        helpLines[14] = "* - Select /";
        helpLines[15] = "/ Deselect";

        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                                 Font.SIZE_SMALL);
        // The image is the box width less a 10-pixel margin on each side.
        imageWidth = width-10-10;
        lineHeight = font.getHeight()+2;

        int i = 0;
        while (true) {
            // Counts the rows that fit below the caption and borders. With height 200 and
            // lineHeight 14 the limit is 170, so the loop stops at i = 13 (13*14+1 = 183), giving
            // 13 visible rows. The result is never more than the 16 lines.
            if ((i*lineHeight) + 1 >= height - 2 - 2
                 - 12 - lineHeight)
                break;
            if (i >= helpLines.length)
                break;
            i++;
        }
        visibleLines = i;

        helpImage = renderHelpImage();
    }

    public final void paintContent(Graphics g) {

        if (dirty) paint(g);

        int capHeight = lineHeight + 4;

        // Clipping to the visible rows hides the parts of the tall image above and below the
        // window.
        g.setClip(x+10, y + capHeight+2-5, helpImage.getWidth(),
        visibleLines*lineHeight + 1 );
        // The image is moved up by scrollOffset rows, so row scrollOffset lands at the top of the
        // clip.
        g.drawImage( helpImage, x+10, y + capHeight+2 - scrollOffset*lineHeight - 5,
            Graphics.TOP | Graphics.LEFT );
        // The clip is reset to the whole canvas so that later drawing is not cut off.
        g.setClip(0, 0, owner.getWidth(), owner.getHeight());
    }

    private Image renderHelpImage() {
        // The image is tall enough for every line, so scrolling only changes where it is drawn.
        Image tmpImg = Image.createImage(imageWidth, lineHeight*helpLines.length);
        Graphics g = tmpImg.getGraphics();
        g.setColor(0xC0C0C0);
        g.fillRect(0, 0, imageWidth, lineHeight*helpLines.length);
        g.setColor(0x000000);
        g.setFont( font );
        for (int i = 0; i < helpLines.length; i++) {
            drawLine(g, i);
        }
        return tmpImg;
    }

    private void drawLine(Graphics g, int i) {
        g.drawString( helpLines[i], 0, i*lineHeight + 1,
        Graphics.TOP | Graphics.LEFT );
    }

    private void scrollDown() {
        scrollOffset++;
        // The step is undone if it would show past the last line, which keeps scrollOffset between
        // 0 and helpLines.length - visibleLines.
        if (scrollOffset + visibleLines > helpLines.length)
        	scrollOffset--;
    }

    private void scrollUp() {
        scrollOffset--;
        // The step is undone below zero, so the first line stays the topmost reachable row.
        if (scrollOffset < 0) scrollOffset++;
    }

    public final void keyPressed( int keyCode ) {
        switch( keyCode ) {
            // Keys -59/-60 scroll together with 2 and 8; 0 or -12 closes the panel by setting the
            // owner back to STATE_MAIN.
            case -59:
            case Canvas.KEY_NUM2:
            	scrollUp();
            	break;
            case -60:
            case Canvas.KEY_NUM8:
            	scrollDown();
            	break;
			case Canvas.KEY_NUM0:
			case -12:
				owner.mode = BrowserCanvas.STATE_MAIN;
				owner.requestRepaint();
				break;
			default:
				
        }
    }
}
