/*
 * A base class that starts one AdxServer, serving files from stubs/adxserver, before any test of
 * the class and stops it after all of them.
 */
package com.example.soundbooster;

import adxserver.AdxServer;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Tests whose app talks to the stand-in server from its start on. */
public abstract class ServerTest {
    /**
     * Static and shared, so subclasses can read the requests it has received.
     */
    protected static AdxServer server;

    /** Before the application starts, so that its first requests reach the server too. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new AdxServer(new File("stubs/adxserver"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
