package com.cisco.ccm.serviceability.rtmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cisco.ccm.serviceability.rtmt.mainui.JControlCenter;
import com.cisco.ccm.serviceability.rtmt.mainui.SelectionEvent;
import com.cisco.ccm.serviceability.rtmt.ui.AstApplet;
import com.cisco.ccm.serviceability.rtmt.ui.ClusterDomTree;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainUrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.PerfmonCounter;
import com.cisco.ccm.serviceability.rtmt.ui.ServerVersionChecker;
import com.cisco.ccm.serviceability.rtmt.utils.ITraceImpl;
import com.jidesoft.combobox.DateComboBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.rtmtserver.RtmtServerStandIn;

/**
 * Signs the desktop client in to the server stand-in on this machine: it accepts the stand-in's
 * certificate in the client's certificate dialog (as a user clicks "Accept"), fetches the
 * server version and checks the user name and password; then it starts the monitoring module in a
 * frame, as the client does after the sign-in, opens "CPU and Memory" and waits until the panel's
 * memory table holds this machine's total memory that the stand-in read from /proc/meminfo; it opens
 * "Session Trace Log View" and runs its call search over a node's gzipped call log; in the
 * performance tree it picks a counter and checks that the add action takes it. It needs a display,
 * as the client's connection code opens that dialog; without one it is skipped.
 */
public class ClientLoginTest {

    private static RtmtServerStandIn server;

    private static String oldHome;

    private static File home;

    private static JFrame frame;

    private static AstApplet module;

    @BeforeClass
    public static void startServer() throws Exception {
        Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
        File dir = Files.createTempDirectory("rtmt-login").toFile();
        home = dir;
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", dir.getPath());
        File store = new File(dir, "standin.p12");
        System.setProperty("rtmt.standin.keystore", store.getPath());
        // The client reaches the trace collection pages (the node list of the session trace) on
        // port 8443 of the server whatever port it signed in on: the stand-in listens there, on a
        // loopback address of its own so that it meets no other server.
        Random random = new Random();
        String host = "127." + (1 + random.nextInt(254)) + "." + random.nextInt(255) + "." + (1 + random.nextInt(254));
        System.setProperty("rtmt.standin.host", host);
        System.setProperty("rtmt.standin.port", "8443");
        server = new RtmtServerStandIn();
        server.start();

        JRtmtMainEnv.iMainTrace = new ITraceImpl("com.cisco.cm.serviceability.rtmt.control");
        acceptCertificateDialogs();
        JRtmtMainEnv.ipAddress = host;
        JRtmtMainEnv.port = Integer.toString(server.getPort());
        JRtmtMainEnv.isSecureEnabled = true;
        JRtmtMainEnv.isSSOMode = false;
        JRtmtMainEnv.isSAMLSSOMode = false;
        JRtmtMainUrlFactory._codeBase = new URL("https", host, server.getPort(), "/ast/");
    }

    /**
     * Clicks "Accept" in the client's certificate dialog whenever one shows, and "Cancel" in the
     * module's configuration (profile) choice.
     */
    private static void acceptCertificateDialogs() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    for (Window w : Window.getWindows()) {
                        if (w.isShowing()) {
                            JButton b = find(w, JButton.class, "Accept");
                            final JButton toClick = b != null ? b : find(w, JButton.class, "Select Configuration.Button.Cancel");
                            if (toClick != null) {
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        toClick.doClick();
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

    /** The first component of the type whose name (or, for a button, whose text) is the one given. */
    private static <T extends Component> T find(Container c, Class<T> type, String name) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (name.equals(child.getName())
                    || child instanceof JButton && name.equals(((JButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (module != null) {
            // stops the module's polling, as the client does on logout
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    module.stopModule();
                }
            });
        }
        if (frame != null) {
            frame.dispose();
        }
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

    @Test
    public void opensCpuAndMemoryWithTheStandInsValues() throws Exception {
        open("System", "CPU and Memory");

        String memTotal = null;
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            if (line.startsWith("MemTotal:")) {
                memTotal = line.replaceAll("[^0-9]", "");
            }
        }
        Object shown = null;
        for (int i = 0; i < 120 && !memTotal.equals(shown); i++) {
            Thread.sleep(500);
            JTable memory = find(frame.getContentPane(), JTable.class, "CPU and Memory.Table.Memory");
            if (memory != null && memory.getModel().getRowCount() > 0) {
                shown = String.valueOf(memory.getModel().getValueAt(0, 0));
            }
        }
        assertEquals(memTotal, shown);
        JTable processors = find(frame.getContentPane(), JTable.class, "CPU and Memory.Table.Processor");
        assertNotNull(processors);
        assertTrue(processors.getModel().getRowCount() > 0);
    }

    @Test
    public void sessionTraceLogViewSearchesTheNodesCallLogs() throws Exception {
        // the node's call logs, read through the device service (a folder per node, by its host name)
        // as gzipped files
        File logs = new File(home, "devices/" + InetAddress.getByName(JRtmtMainEnv.ipAddress).getHostName()
                + "/components/Cisco CallManager/active/cm/trace/ccm/calllogs");
        logs.mkdirs();
        File gz = new File(logs, "calllogs_00000001.txt.gz");
        try (InputStream in = getClass().getResourceAsStream("/standin/calltrace/calllogs_00000001.txt");
                OutputStream out = new GZIPOutputStream(new FileOutputStream(gz))) {
            in.transferTo(out);
        }
        final Date start = Date.from(LocalDateTime.of(2026, 12, 12, 14, 45).atZone(ZoneId.systemDefault()).toInstant());
        gz.setLastModified(start.getTime() + 10 * 60 * 1000);
        System.setProperty("diagportal.devices.dir", new File(home, "devices").getPath());

        open("Voice/Video", "Session Trace Log View");
        final DateComboBox startTime = waitFor(DateComboBox.class, "Real Time Data.Search Criteria.DateTimeChooser.Start Time");
        final JButton run = waitFor(JButton.class, "Real Time Data.Search Criteria.Button.Run");
        // the panel writes its defaults (the last half hour) when all its fields exist and may run a
        // search of them first, during which Run is disabled: Run is pressed again until a search of
        // the chosen time has run
        JTable calls = null;
        for (int i = 0; i < 120 && (calls == null || calls.getModel().getRowCount() < 3); i++) {
            if (i % 10 == 0 && startTime.getDate() != null && run.isEnabled()) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        startTime.setDate(start);
                        run.doClick();
                    }
                });
            }
            Thread.sleep(500);
            calls = find(frame.getContentPane(), JTable.class, "Real Time Data.Table.Session Trace");
        }
        assertNotNull(calls);
        assertEquals(3, calls.getModel().getRowCount());
    }

    @Test
    public void addCounterFollowsACounterWithInstancesPickedAfterOneWithout() throws Exception {
        // the performance tree's add action: a counter without instances, then one with them
        open("System", "CPU and Memory");
        final ClusterDomTree tree = AstApplet._gClusterDomTree;
        final PerfmonCounter[] picked = new PerfmonCounter[2];
        final Action[] actions = new Action[3];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                System.arraycopy(tree.getActions(), 0, actions, 0, 3);
                DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
                // a host's placeholder leaf: expanding the host loads its objects and counters
                tree.expandPath(new TreePath(((DefaultMutableTreeNode) root.getFirstLeaf().getParent()).getPath()));
                TreePath[] paths = new TreePath[2];
                for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements();) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
                    if (node.getUserObject() instanceof PerfmonCounter) {
                        int i = ((PerfmonCounter) node.getUserObject()).hasInstance() ? 1 : 0;
                        if (picked[i] == null) {
                            picked[i] = (PerfmonCounter) node.getUserObject();
                            paths[i] = new TreePath(node.getPath());
                        }
                    }
                }
                tree.setSelectionPath(paths[0]);
                tree.setSelectionPath(paths[1]);
            }
        });
        assertNotNull(picked[0]);
        assertNotNull(picked[1]);
        Field counter = actions[2].getClass().getDeclaredField("counter");
        counter.setAccessible(true);
        assertEquals(picked[1], counter.get(actions[2]));
        assertTrue(actions[2].isEnabled());
    }

    @Test
    public void calledPartyTraceSearchesAgainAfterACancelledSearch() throws Exception {
        // the panel's first search starts as it opens (its progress dialog holds the opening):
        // Cancel in that dialog
        new Thread(new Runnable() {
            public void run() {
                try {
                    open("Voice/Video", "Called Party Trace");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }).start();
        JButton cancel = null;
        for (int i = 0; i < 600 && cancel == null; i++) {
            for (Window w : Window.getWindows()) {
                if (cancel == null && w.isShowing()) {
                    cancel = find(w, JButton.class, "Collecting session information.Button.Close");
                }
            }
            Thread.sleep(100);
        }
        assertNotNull(cancel);
        final JButton toCancel = cancel;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                toCancel.doClick();
            }
        });
        final JButton run = waitFor(JButton.class, "Called Party Tracing.Search Calls.Button.Run");
        for (int i = 0; i < 120 && (toCancel.isShowing() || !run.isEnabled()); i++) {
            Thread.sleep(500);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                run.doClick();
            }
        });
        for (int i = 0; i < 40 && run.isEnabled(); i++) {
            Thread.sleep(100);
        }
        for (int i = 0; i < 120 && !run.isEnabled(); i++) {
            Thread.sleep(500);
        }
        JTextPane messages = find(waitFor(Container.class, "CalledParty"), JTextPane.class, "Session Trace.TextPane.Session Trace");
        assertTrue(messages.getText(), messages.getText().contains("Collecting session information from node"));
    }

    /**
     * Opens a monitor of the navigation bar (starting the monitoring module in a frame first, as
     * the client's launchModule does after the sign-in), as the menu and the navigation bar do.
     */
    private static void open(final String group, final String label) throws Exception {
        if (module == null) {
            JRtmtMainUrlFactory.setBase64Authentication("admin", "admin");
            assertTrue(ServerVersionChecker.validMLALogin());
            module = new AstApplet();
            module.setCodeBase(JRtmtMainUrlFactory._codeBase, "admin", "admin");
            module.setITraceImpl(JRtmtMainEnv.iMainTrace);
            module.setModuleHomeDir(home);
            module.setSessionStr(JRtmtMainUrlFactory.getSessionCookie());
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    frame = new JFrame("monitoring module");
                    module.constructModule(frame, frame.getContentPane());
                    frame.setSize(1000, 750);
                    frame.setVisible(true);
                }
            });
            module.startModule();
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JControlCenter.getInstance().fakeSelectionValueChanged(SelectionEvent.EventType.OPEN_EVENT,
                        new String[] { "View", group, label });
            }
        });
    }

    /** The component of the type and name in the module's frame, once it shows (up to a minute). */
    private static <T extends Component> T waitFor(Class<T> type, String name) throws Exception {
        for (int i = 0; i < 120; i++) {
            T found = find(frame.getContentPane(), type, name);
            if (found != null) {
                return found;
            }
            Thread.sleep(500);
        }
        throw new AssertionError(name + " not shown");
    }
}
