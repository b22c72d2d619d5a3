/*
 * Asks for a folder name of up to 255 characters, and on OK creates it under the path the active
 * panel had when the box was built, then reloads that panel. OK and Cancel both give the display
 * back to the browser canvas and request a full repaint.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class NewFolderBox extends TextBox implements CommandListener {
	private Command okCommand, cancelCommand;
	private JMComm midlet;
	private BrowserCanvas browser;
	private FilePanel panel;
	private String path;

	public NewFolderBox(JMComm owner, BrowserCanvas scr, FilePanel activePanel){
		super("New Directory", "", 255, TextField.ANY);
		midlet = owner;
		browser = scr;
		path = activePanel.path;
		panel = activePanel;
		okCommand     = new Command("OK",     Command.SCREEN, 2);
		cancelCommand = new Command("Cancel", Command.SCREEN, 2);
		addCommand(okCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d){
		if(c == okCommand){
			FileActions.createDirectory(this.getString(), path);
			// setPath relists the folder so the new entry shows, with the cursor on the top row.
			panel.setPath(path);
		}else if(c != cancelCommand)
			return;
		browser.requestRepaint();
		Display.getDisplay(midlet).setCurrent(browser);
	}
}
