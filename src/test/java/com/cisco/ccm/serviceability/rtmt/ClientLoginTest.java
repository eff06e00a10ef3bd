package com.cisco.ccm.serviceability.rtmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainUrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.ServerVersionChecker;
import com.cisco.ccm.serviceability.rtmt.utils.ITraceImpl;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.rtmtserver.RtmtServerStandIn;

/**
 * Signs the desktop client in to the server stand-in on this machine: it accepts the stand-in's
 * certificate in the client's certificate dialog (as a user clicks "Accept"), fetches the
 * server version and checks the user name and password. It needs a display, as the client's
 * connection code opens that dialog; without one it is skipped.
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
        acceptCertificateDialogs();
        JRtmtMainEnv.ipAddress = "127.0.0.1";
        JRtmtMainEnv.port = Integer.toString(server.getPort());
        JRtmtMainEnv.isSecureEnabled = true;
        JRtmtMainEnv.isSSOMode = false;
        JRtmtMainEnv.isSAMLSSOMode = false;
        JRtmtMainUrlFactory._codeBase = new URL("https", "127.0.0.1", server.getPort(), "/ast/");
    }

    /** Clicks "Accept" in the client's certificate dialog whenever one shows. */
    private static void acceptCertificateDialogs() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    for (Window w : Window.getWindows()) {
                        if (w.isShowing()) {
                            final JButton accept = find(w, "Accept");
                            if (accept != null) {
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        accept.doClick();
                                    }
                                });
                            }
                        }
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "accept-certificate");
        t.setDaemon(true);
        t.start();
    }

    private static JButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton) child).getText())) {
                return (JButton) child;
            }
            if (child instanceof Container) {
                JButton b = find((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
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
