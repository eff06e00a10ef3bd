/*
 * Runs ModuleDownloader against a local HttpServer and checks that constructWork returns the
 * served bytes intact. It also checks that a downloader interrupted before it starts reports
 * STATUS_ABORTED. Both tests need JRtmtMainEnv.iMainTrace, so each creates it when it is missing.
 * The first test also turns off isSecureEnabled for the plain http address and restores it
 * afterwards.
 */
package com.cisco.ccm.serviceability.rtmt.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.utils.ITraceImpl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.Test;

/**
 * The client downloads its monitoring module jar from the server, or stops when the user aborts.
 */
public class ModuleDownloaderTest {

    @Test
    public void downloadsAModuleSentWithoutAContentLength() throws Exception {
        // Each byte is i cast to byte, so the values cycle through 0..127 and then -128..-1. A
        // dropped, repeated or reordered byte therefore shows in the array comparison.
        final byte[] jar = new byte[3000];
        for (int i = 0; i < jar.length; i++) {
            jar[i] = (byte) i;
        }
        // Port 0 lets the system choose a free port, which is read back later through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ast/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                // length 0: the reply is sent chunked, with no Content-Length
                ex.sendResponseHeaders(200, 0);
                OutputStream out = ex.getResponseBody();
                out.write(jar);
                out.close();
            }
        });
        server.start();
        // isSecureEnabled is a shared static, so it is saved here. The finally block restores it
        // and stops the server even when the assertion fails.
        boolean secure = JRtmtMainEnv.isSecureEnabled;
        try {
            if (JRtmtMainEnv.iMainTrace == null) {
                JRtmtMainEnv.iMainTrace = new ITraceImpl("com.cisco.cm.serviceability.rtmt.control");
            }
            JRtmtMainEnv.isSecureEnabled = false;
            ModuleDownloader downloader = new ModuleDownloader(null);
            // url is private, so reflection points it at the local server's /ast/AST.jar.
            Field url = ModuleDownloader.class.getDeclaredField("url");
            url.setAccessible(true);
            url.set(downloader, new URL("http", "127.0.0.1", server.getAddress().getPort(), "/ast/AST.jar"));
            assertArrayEquals(jar, (byte[]) downloader.constructWork());
        } finally {
            JRtmtMainEnv.isSecureEnabled = secure;
            server.stop(0);
        }
    }

    @Test
    public void anAbortedDownloadIsNotReportedAsASuccess() {
        // the user aborts the module download
        if (JRtmtMainEnv.iMainTrace == null) {
            JRtmtMainEnv.iMainTrace = new ITraceImpl("com.cisco.cm.serviceability.rtmt.control");
        }
        ModuleDownloader downloader = new ModuleDownloader(null);
        // The interrupt comes before any work runs, so getWorkStatusAndWait must report the abort
        // rather than a success.
        downloader.interruptWork();
        assertEquals(ModuleDownloader.STATUS_ABORTED, downloader.getWorkStatusAndWait());
    }
}
