package com.cisco.ccm.serviceability.rtmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cisco.ccm.serviceability.rtmt.security.RtmtCertificateManager;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainUrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.ServerVersionChecker;
import com.cisco.ccm.serviceability.rtmt.utils.ITraceImpl;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.rtmtserver.RtmtServerStandIn;

/**
 * Signs the desktop client in to the server stand-in on this machine: the client trusts the
 * stand-in's certificate (as after "Accept" in its certificate dialog), fetches the server
 * version and checks the user name and password. It needs a display, as the client's
 * connection code may open dialogs; without one it is skipped.
 */
public class ClientLoginTest {

    private static RtmtServerStandIn server;

    private static String oldHome;

    @BeforeClass
    public static void startServer() throws Exception {
        Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
        File dir = Files.createTempDirectory("rtmt-login").toFile();
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", dir.getPath());
        File store = new File(dir, "standin.p12");
        System.setProperty("rtmt.standin.keystore", store.getPath());
        System.setProperty("rtmt.standin.port", "0");
        server = new RtmtServerStandIn();
        server.start();

        JRtmtMainEnv.iMainTrace = new ITraceImpl("com.cisco.cm.serviceability.rtmt.control");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(store);
        try {
            ks.load(in, "changeit".toCharArray());
        } finally {
            in.close();
        }
        X509Certificate cert = (X509Certificate) ks.getCertificate("rtmt");
        new RtmtCertificateManager().fnAddTrustEntry(cert, "rtmt-standin");
        JRtmtMainEnv.ipAddress = "127.0.0.1";
        JRtmtMainEnv.port = Integer.toString(server.getPort());
        JRtmtMainEnv.isSecureEnabled = true;
        JRtmtMainEnv.isSSOMode = false;
        JRtmtMainEnv.isSAMLSSOMode = false;
        JRtmtMainUrlFactory._codeBase = new URL("https", "127.0.0.1", server.getPort(), "/ast/");
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
        if (oldHome != null) {
            System.setProperty("user.home", oldHome);
        }
    }

    @Test
    public void signsInWithTheRightPasswordOnly() throws Exception {
        String[] versions = ServerVersionChecker.checkRemoteVersion();
        assertNotNull(versions);
        assertEquals("1.0.0.10000-1(1.0.0.10000-1)", versions[0]);

        JRtmtMainUrlFactory.setBase64Authentication("admin", "wrong");
        assertFalse(ServerVersionChecker.validMLALogin());

        JRtmtMainUrlFactory.setBase64Authentication("admin", "admin");
        assertTrue(ServerVersionChecker.validMLALogin());
        assertEquals(200, ServerVersionChecker.gStatusCode);
    }
}
