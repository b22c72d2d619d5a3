/*
 * Stand-in for the Siemens phone's file API, which no registry serves. It does the work on
 * folders of this machine: a phone path such as "0:/Music/a.mid" is the same path below one root
 * folder, given by the system property siemens.fs.root and by default
 * ~/.microemulator/filesystem, where MicroEmulator's JSR-75 run keeps its drives ("0:", "b:", ...).
 */
package com.siemens.mp.io;

import java.io.IOException;
import java.nio.file.Files;

public class File {

    static java.io.File toHost(String path) {
        String root = System.getProperty("siemens.fs.root",
                System.getProperty("user.home") + "/.microemulator/filesystem");
        return new java.io.File(root, path);
    }

    /** Names in the folder; folder names end with '/'. */
    public static String[] list(String path) throws IOException {
        java.io.File dir = toHost(path);
        String[] names = dir.list();
        if (names == null) {
            throw new IOException("No such folder: " + path);
        }
        for (int i = 0; i < names.length; i++) {
            if (new java.io.File(dir, names[i]).isDirectory()) {
                names[i] += "/";
            }
        }
        return names;
    }

    public static boolean isDirectory(String path) throws IOException {
        return toHost(path).isDirectory();
    }

    /** Copies a file; an existing target is refused. */
    public static void copy(String src, String dst) throws IOException {
        Files.copy(toHost(src).toPath(), toHost(dst).toPath());
    }

    /** Moves a file to the full target path; an existing target is refused. */
    public static void rename(String src, String dst) throws IOException {
        Files.move(toHost(src).toPath(), toHost(dst).toPath());
    }

    public static void delete(String path) throws IOException {
        Files.delete(toHost(path).toPath());
    }
}
