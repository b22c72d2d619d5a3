/**
 * High-level file operations returning status codes.
 */
public final class FileActions {

	/**
	 * List the files in a directory.
	 */
    public static java.util.Vector listDirectory(String path) {
        
       // Every path out of this method returns this vector, so callers get a possibly empty list
       // rather than an exception.
       java.util.Vector vec = new java.util.Vector();
        try {
            String[] raw;
            try {
                raw = FileAccess.list(path);
                // A root path such as "0:/" has exactly three characters, so the ".." entry (kind
                // 2) is added only below a root.
                if( path.length() > 3 ) 
                    vec.addElement(new FileEntry("..", 2));
                
                for (int i = 0; i < raw.length; i++) {
                    int isDir = FileAccess.isDirectory(
                        new StringBuffer().append(path).append(raw[i]).toString())? 1 : 0;
                    vec.addElement(new FileEntry(raw[i], isDir));
             	}
                return vec;
            } catch(java.io.IOException e) {
                /* If the directory is empty, 
                   it (theoretically) throws an exception, so don't throw
                   anything, but return the vector
                   */
                if(e.getMessage() == "No files found") { 
                    // The ".." rule is repeated here so that an empty subdirectory can still be
                    // left.
                    if (path.length() > 3)
                        vec.addElement(new FileEntry("..", 2));
                    return vec;
                } else {
                    // Any other IOException, such as a folder that is gone, and any other Throwable
                    // return the entries collected so far.
                    return vec;
                }
            } 
        } catch (Throwable t) {
            // Any other Throwable also yields the entries gathered so far.
            return vec; 
        }
	}
    
    public static String[] listRoots() {
        String[] ret = null;
        try {
            ret = FileAccess.listRoots();
        } catch (java.io.IOException e) {
            // Callers get null on failure and must check for it.
            ret = null;
        }
        return ret;
    }
    
    public static int createDirectory(String name, String location) {
        // Locations starting with "B", "b" or "3" are refused with -1 before the file system is
        // touched; a failing makeDir gives -2 and success gives 1.
        if(( location.toUpperCase().startsWith("B") )
              || ( location.startsWith("3") )
        ) {
            return -1;
        } else {
            try {
                FileAccess.makeDir(location, name);
            } catch (Exception e) {
                return -2;
            }
            return 1;
        }
    
    }
    
    public static int copyFile(String origin, String destination) {
        try {
            // Returns 1 on success and -1 on any IOException; renameFile and deleteFile use the
            // same codes.
            FileAccess.copyFile(origin, destination);
            return 1;
        } catch (java.io.IOException e) {
            return -1;
        }
    }
    
    public static int renameFile(String oldname, String newname) {
        try {
            FileAccess.renameFile(oldname, newname);
            return 1;
        } catch (java.io.IOException e) {
            return -1;
        }
    }
    
    public static int deleteFile(String path) {
        try {
            FileAccess.deleteFile(path);
            return 1;
        } catch (java.io.IOException e) {
            return -1;
        }
    }

}
