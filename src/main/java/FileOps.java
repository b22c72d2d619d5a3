/**
 * File operations.
 */
public interface FileOps {

	/**
	 * Each operation reports failure by throwing IOException; FileActions turns these into status
	 * codes, empty lists or null.
	 */
	public String[] list( String path ) throws java.io.IOException;

    public boolean isDirectory( String path ) throws java.io.IOException;

    public String[] listRoots() throws java.io.IOException;

    /**
     * The parent path and the new directory name are passed separately and joined by the
     * implementation.
     */
    public void makeDir( String parent, String name ) throws java.io.IOException;

    public void copyFile( String src, String dst ) throws java.io.IOException;

    public void renameFile( String src_path, String newname ) throws java.io.IOException;

    public void deleteFile( String path ) throws java.io.IOException;
}
