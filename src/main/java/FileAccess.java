/**
 * Selects the appropriate implementation of file functions, depending on the
 * phone's relevant APIs.
 */
public final class FileAccess {

    /**
     * Set only by the constructor, so a FileAccess must be created before any static method is
     * called; if neither API class is found it stays null.
     */
    private static FileOps impl;

    public FileAccess() {
        try {
            // The Siemens API is probed first, so it is used even when JSR-75 is also present.
            Class.forName("com.siemens.mp.io.File");
            impl = new MpFileOps();
        } catch( ClassNotFoundException e1 ) {
            try {
                // JSR-75 check
                Class.forName("javax.microedition.io.file.FileConnection");
                impl = new FileSystemAccess();
            } catch( ClassNotFoundException e2 ) {
                // no file api available; operations will fail
            }
        }
    }

    public static String[] list( String path ) throws java.io.IOException {
        // Each static method forwards straight to impl and passes any IOException on to the
        // caller.
        return impl.list( path );
    }

    public static boolean isDirectory( String path ) throws java.io.IOException {
        return impl.isDirectory( path );
    }

    public static String[] listRoots() throws java.io.IOException {
        return impl.listRoots();
    }

    public static void makeDir( String parent, String name ) throws java.io.IOException {
        impl.makeDir( parent, name );
    }

    public static void copyFile( String src, String dst ) throws java.io.IOException {
        impl.copyFile( src, dst );
    }

    public static void renameFile( String src_path, String newname ) throws java.io.IOException {
        impl.renameFile( src_path, newname );
    }

    public static void deleteFile( String path ) throws java.io.IOException {
        impl.deleteFile( path );
    }
}
