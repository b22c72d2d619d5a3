import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * Access the FileSystem API
 */
public final class FileSystemAccess implements FileOps {
	/**
	 * Retrieve directory content
	 */
	public final String[] list(String path) throws IOException {
		FileConnection fc = (FileConnection)Connector.open("file:///" + path);
		Vector full = new Vector();
		Enumeration entries;
		try {
			// Listing happens inside try so the connection is closed even when list throws.
			entries = fc.list();
		} finally {
			fc.close();
		}
		while (entries.hasMoreElements()) {
			full.addElement(entries.nextElement());
		}
		int size = full.size();
		String[] retArray = new String[size];
		for (int i=0; i<size; ++i)
			retArray[i] = (String)full.elementAt(i);
		
		return retArray;
	}

	public final boolean isDirectory(String path) throws IOException {
		FileConnection fc = (FileConnection)Connector.open("file:///" + path);
		boolean b = fc.isDirectory();
		fc.close();
		return b;
	}

	/**
	 * Retrieve available roots
	 */
	public final String[] listRoots() throws IOException {
		// List available root directories
		Enumeration roots = FileSystemRegistry.listRoots();
		Vector rootsSV = new Vector();
		while (roots.hasMoreElements()) {
			rootsSV.addElement(roots.nextElement());
		}
		// Create an array holding each root's lower-case drive letter and its description
		int size = rootsSV.size();
		String[] retArray = new String[size];
		for (int i=0; i<size; ++i)
		{
			String t = (String)rootsSV.elementAt(i);
			// The label is chosen from the lower-cased first character only; a root "0:/" yields
			// "0|Data", and characters not in the switch yield "Unknown".
			char k = Character.toLowerCase(t.charAt(0));
			String text = "";
			switch (k) {
			case '0':
				text = "Data";
				break;
			case '3':
				text = "Config";
				break;
			case '4':
				text = "MMC Card";
				break;
			case 'a':
				text = "Data";
				break;
			case 'b':
				text = "Cache"; 
				break;
			case 'z':
				text = "MMC Card";
				break;
			default:
				text = "Unknown";
			}
			retArray[i] = new StringBuffer().append(k).append("|").append(text).toString();
		}
		
		return retArray;
	}

	/**
	 * Creates a new directory
	 */
	public final void makeDir(String path, String newDir) throws IOException {
		StringBuffer sb = new StringBuffer();
		sb.append("file:///");
		sb.append(path);
		sb.append(newDir);
		sb.append("/");
		
		FileConnection fc = (FileConnection)Connector.open(sb.toString());
		try {
			fc.mkdir();
		} finally {
			fc.close();
		}
	}

	/**
	 * Copies files
	 */
	public final void copyFile(String from, String to) throws IOException {
		FileConnection fc1 = (FileConnection)Connector.open("file:///" + from);
		FileConnection fc2 = (FileConnection)Connector.open("file:///" + to);

		try {
			// FileConnection.create throws IOException if the target already exists, so an
			// existing file is never overwritten.
			fc2.create();

			DataOutputStream daos = fc2.openDataOutputStream();
			DataInputStream dais = fc1.openDataInputStream();
			int curByte;
			// read returns -1 at end of stream; any other value is a single byte, written as it
			// is.
			while ((curByte = dais.read()) != -1) {
				daos.write(curByte);
			}
			daos.close();
			dais.close();
		} finally {
			fc1.close();
			fc2.close();
		}
	}

	/**
	 * Moves a file: copies it to the target and deletes the source.
	 */
	public final void renameFile(String from, String to) throws IOException {
		FileConnection fc1 = (FileConnection)Connector.open("file:///" + from);
		FileConnection fc2 = (FileConnection)Connector.open("file:///" + to);
		
		try {
			fc2.create();
			
			DataOutputStream daos = fc2.openDataOutputStream();
			DataInputStream dais = fc1.openDataInputStream();
			int curByte;
			while ((curByte = dais.read()) != -1){
				daos.write(curByte);
			}
			daos.close();
			dais.close();
			
			// The source is deleted only after the whole copy has succeeded; an exception before
			// this point leaves the source in place.
			fc1.delete();
		} finally {
			fc1.close();
			fc2.close();
		}
	}

	/**
	 * Deletes a file/folder
	 */
	public final void deleteFile(String path) throws IOException {
		FileConnection fc = (FileConnection)Connector.open("file:///" + path);
		try {
			fc.delete();
		} finally {
			fc.close();
		}
	}
}
