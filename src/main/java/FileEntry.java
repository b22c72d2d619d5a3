/**
 * Contains a filename and extension, parsed from the name, and the kind of
 * the entry. Used for the file listings.
 */
public final class FileEntry {

    private String baseName, extension;
    // 0 = file, 1 = directory, 2 = parent directory link
    public int kind;

    public FileEntry(String entry, int type){
        kind = type;
        // Any slash in the name causes the last character to be cut off, since directory names end
        // with "/".
        if (entry.lastIndexOf('/') != -1) {
            entry = entry.substring(0, entry.length()-1);
        }
        if (type != 2) {
            // Only the last dot splits the name, e.g. "a.tar.gz" becomes "a.tar" and "gz".
            int dotSpot = entry.lastIndexOf('.');
            if (dotSpot != -1){
                baseName = entry.substring(0, dotSpot);
                extension = entry.substring(dotSpot+1);
            } else {
                baseName = entry;
                extension = "";
            }
        } else {
            baseName = "..";
            extension = "";
        }
    }

    public final String getFullName() {
        // Compares by reference, so this is true only when the extension was set from the ""
        // literal.
        if (extension == ""){
            return baseName;
        } else {
            return new StringBuffer().append(baseName).append(".")
                .append(extension).toString();
        }
    }

    /**
     * Two entries are equal when both the full name and the kind match; o must be a FileEntry, or
     * the cast throws.
     */
    public final boolean equals(Object o) {
        FileEntry f = (FileEntry) o;
        if ((f.getFullName().equals(getFullName())) && (f.kind == kind)){
            return true;
        } else {
            return false;
        }
    }

}
