/*
 * Starts a local HTTP server on a free loopback port that answers the TzGet path, points the
 * client's shared static settings at it with secure mode off, and checks that downloadTzUpdaterJar
 * writes the data reply to tzupdater.jar under user.dir. The static fields and system properties
 * it changes are saved first and restored in finally, since they are shared across the whole JVM.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The time zone data download of the desktop client from a node reached without a secure
 * connection (plain http).
 */
public class TzDataManagerTest {

    @Test
    public void downloadsTheUpdaterJarOverPlainHttp() throws Exception {
        final byte[] jar = "tzupdater".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A query containing type=data gets the jar bytes; any other query gets a fixed version
        // reply.
        server.createContext("/ast/tz/TzGet", ex -> {
            byte[] body = ex.getRequestURI().getQuery().contains("type=data") ? jar
                    : "<TzVersionReply ErrorCode=\"1\" tzversion=\"\"/>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        File dir = Files.createTempDirectory("tzdata").toFile();
        String oldDir = System.getProperty("user.dir");
        String oldHome = System.getProperty("user.home");
        boolean oldSecure = JRtmtMainEnv.isSecureEnabled;
        String oldAddress = JRtmtMainEnv.ipAddress;
        String oldPort = JRtmtMainEnv.port;
        System.setProperty("user.dir", dir.getPath());
        System.setProperty("user.home", dir.getPath());
        try {
            // Sets a trace only when none exists, keeping any set earlier; it is not restored
            // afterwards.
            if (JRtmtMainEnv.iMainTrace == null) {
                JRtmtMainEnv.iMainTrace = new ITraceImpl("com.cisco.cm.serviceability.rtmt.control");
            }
            JRtmtMainEnv.isSecureEnabled = false;
            JRtmtMainEnv.ipAddress = "127.0.0.1";
            // Port 0 at creation let the system pick a free port; it is read back here so the
            // client reaches this server.
            JRtmtMainEnv.port = Integer.toString(server.getAddress().getPort());

            String path = new TzDataManager().downloadTzUpdaterJar();

            // The jar must land in user.dir, which points at the temporary directory.
            assertEquals(new File(dir, "tzupdater.jar").getAbsolutePath(), path);
            assertArrayEquals(jar, Files.readAllBytes(new File(path).toPath()));
        } finally {
            JRtmtMainEnv.isSecureEnabled = oldSecure;
            JRtmtMainEnv.ipAddress = oldAddress;
            JRtmtMainEnv.port = oldPort;
            System.setProperty("user.dir", oldDir);
            System.setProperty("user.home", oldHome);
            server.stop(0);
        }
    }
}
