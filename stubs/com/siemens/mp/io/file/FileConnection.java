/*
 * Part of the stand-in for the Siemens phone's file API: a connection to one path of this
 * machine, opened through com.siemens.mp.io.FileConnector.
 */
package com.siemens.mp.io.file;

import java.io.IOException;

import javax.microedition.io.Connection;

public class FileConnection implements Connection {

    private final java.io.File target;

    public FileConnection(java.io.File target) {
        this.target = target;
    }

    public void mkdir() throws IOException {
        if (!target.mkdir()) {
            throw new IOException("Cannot make folder " + target);
        }
    }

    public void close() {
    }
}
