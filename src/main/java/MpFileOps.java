import com.siemens.mp.io.File;
import com.siemens.mp.io.file.FileConnection;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;

/**
 * Proxy for the Siemens File object
 */
public final class MpFileOps implements FileOps {

	/**
	 * Returns an array of strings naming the files and directories in 
	 * the directory denoted by this abstract pathname.
	 */
    public String[] list( String path ) throws java.io.IOException {
        return File.list( path );
    }

	/**
	 * Returns true if the path name is a directory name, false otherwise
	 */
    public boolean isDirectory( String path ) throws java.io.IOException {
        return File.isDirectory( path );
    }

    /**
     * Check if the drive letter is mounted
     */
    private static boolean rootExists(String drive) {
    // Returns true when the root can be listed; any IOException counts as not mounted.
    try {
        File.list(drive + ":/");
    } catch (IOException e) { return false; }
        return true;

    }

    /**
    * Returns a list of the accessible file roots
    */
    public String[] listRoots() throws java.io.IOException {
        // Each entry is "drive|label". Drive 0 is always listed without checking; the other drives
        // are added only if they can be listed.
        Vector vec = new Vector();
        vec.addElement("0|Data");
        if (rootExists("b")) vec.addElement("b|Cache");
        if (rootExists("3")) vec.addElement("3|Config");
        if (rootExists("4")) vec.addElement("4|MMC Card");
        // Copies the vector into an array, since the interface returns String[].
        String[] ret = new String[vec.size()];
        for (int i = 0, c = ret.length; i<c; i++) {
            ret[i] = (String)vec.elementAt(i);
        }
        return ret;
    }

    public void makeDir( String parent, String name ) throws java.io.IOException {

        FileConnection f = (FileConnection) Connector.open( "file:///" + parent + name + "/" );
        try {
            f.mkdir();
        } finally {
            f.close();
        }
    }

 /**
	 * Copy the file from src to dst.
	 */
    public void copyFile( String src, String dst ) throws java.io.IOException {
        File.copy( src, dst );
    }


	/**
	 * Renames the file to newname.
	 */
    public void renameFile( String src_path, String newname ) throws java.io.IOException {
        File.rename( src_path, newname );
    }

	/**
	 * Deletes the file on path.
	 */
    public void deleteFile( String path ) throws java.io.IOException {
        File.delete( path );
    }
}
