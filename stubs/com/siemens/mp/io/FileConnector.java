/*
 * Part of the stand-in for the Siemens phone's file API: serves Connector.open("file:///...") in
 * MicroEmulator with the stand-in's FileConnection. Passed to the emulator with
 * --impl com.siemens.mp.io.FileConnector.
 */
package com.siemens.mp.io;

import java.util.Map;

import javax.microedition.io.Connection;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

import com.siemens.mp.io.file.FileConnection;

public class FileConnector extends ConnectorAdapter implements ImplementationInitialization {

    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("file", this);
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    public Connection open(String url, int mode, boolean timeouts) {
        return new FileConnection(File.toHost(url.substring("file:///".length())));
    }
}
