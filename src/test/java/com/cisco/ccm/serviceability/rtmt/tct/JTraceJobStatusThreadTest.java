/*
 * Serves a node list and a job list from a local HttpServer and points UrlFactory at it. poll then
 * drives JTraceJobStatusPanel: it builds the panel and picks the node on the event thread, waits
 * for rows and stops the panel. One test checks how a job with two requests is listed. The other
 * swaps in a Vector that records whether each add and clear ran on the event dispatch thread.
 * UrlFactory's statics are saved before the class runs and put back after it.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import static org.junit.Assert.assertEquals;

import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The job status panel lists the jobs of the node chosen in it, one row per job, as the node's
 * job list gives them, and changes its rows on the event thread that shows them; a small HTTP
 * server stands in for the node's trace collection pages.
 */
public class JTraceJobStatusThreadTest {

    private static HttpServer server;

    /**
     * Volatile because the server's handler thread reads it while each test writes it on the test
     * thread. Each test sets it before calling poll.
     */
    private static volatile String jobList;

    private static boolean oldSecure;

    private static int oldPort;

    private static Object oldBase;

    /**
     * The reflected private static _tctCodeBase field, kept so stopServer can write oldBase back.
     */
    private static Field base;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tracecollection/", ex -> {
            byte[] body = (ex.getRequestURI().getQuery().contains("NodeListController")
                    ? "<?xml version=\"1.0\"?><NodeList><Node value1=\"127.0.0.1\" value2=\"\"/></NodeList>"
                    : jobList).getBytes("UTF-8");
            // The real body length is sent as the Content-Length, and ex.close ends the exchange.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        oldSecure = UrlFactory._bIsSecureEnabled;
        oldPort = UrlFactory._port;
        base = UrlFactory.class.getDeclaredField("_tctCodeBase");
        base.setAccessible(true);
        oldBase = base.get(null);
        // The local server speaks plain http, so secure mode is switched off and the trace
        // collection base is set to its address.
        UrlFactory._bIsSecureEnabled = false;
        UrlFactory._port = server.getAddress().getPort();
        base.set(null, new URL("http", "127.0.0.1", UrlFactory._port, "/tracecollection/"));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // The statics are restored only if startServer got as far as creating the server.
        if (server != null) {
            server.stop(0);
            UrlFactory._bIsSecureEnabled = oldSecure;
            UrlFactory._port = oldPort;
            base.set(null, oldBase);
        }
    }

    /**
     * Opens the panel, gives it the row list (when one is given) and chooses the node, as a user
     * does; returns the panel once its first poll has listed a job.
     */
    private static JTraceJobStatusPanel poll(final Vector rows) throws Exception {
        final JTraceJobStatusPanel[] panel = new JTraceJobStatusPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new JTraceJobStatusPanel();
            // The replacement Vector has to be in place before the node is chosen, so the panel's
            // first poll fills it.
            if (rows != null) {
                panel[0].eventVector = rows;
            }
            panel[0].nodeCombo.setSelectedItem("127.0.0.1");
        });
        // Waits up to 100 × 100 ms = 10 s for the first row. The fixed 1 s sleep after it gives
        // pending event-thread updates time to land before terminate.
        for (int i = 0; i < 100 && panel[0].eventVector.isEmpty(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(1000);
        panel[0].terminate();
        return panel[0];
    }

    @Test
    public void aJobWithTwoRequestsIsListedOnce() throws Exception {
        // Job 7 holds two Request elements. The test expects a single row with id 7 in column 0
        // and PENDING in column 1.
        jobList = "<?xml version=\"1.0\"?><JobList><Jobs><Job id=\"7\"><Node>127.0.0.1</Node><Status>PENDING</Status>"
                + "<Request><Query><JobType>Schedule</JobType></Query></Request>"
                + "<Request><Query><JobType>Schedule</JobType></Query></Request></Job></Jobs></JobList>";
        final JTraceJobStatusPanel panel = poll(null);
        final Object[] shown = new Object[3];
        // The model is read on the event thread, the same thread the panel changes it on.
        SwingUtilities.invokeAndWait(() -> {
            shown[0] = panel.eventTableModel.getRowCount();
            shown[1] = panel.eventTableModel.getValueAt(0, 0);
            shown[2] = panel.eventTableModel.getValueAt(0, 1);
        });
        assertEquals(1, shown[0]);
        assertEquals("7", shown[1]);
        assertEquals("PENDING", shown[2]);
    }

    @Test
    public void theRowsChangeOnTheEventThreadThatShowsThem() throws Exception {
        jobList = "<?xml version=\"1.0\"?><JobList><Jobs><Job id=\"8\"><Node>127.0.0.1</Node><Status>RUNNING</Status>"
                + "<Request><Query><JobType>RealTimeFileMonitor</JobType></Query></Request></Job></Jobs></JobList>";
        final List<Boolean> onEventThread = new CopyOnWriteArrayList<Boolean>();
        // An anonymous Vector records SwingUtilities.isEventDispatchThread() for each addElement
        // and removeAllElements, then calls the Vector's own method.
        poll(new Vector() {
            public synchronized void addElement(Object row) {
                onEventThread.add(SwingUtilities.isEventDispatchThread());
                super.addElement(row);
            }

            public synchronized void removeAllElements() {
                onEventThread.add(SwingUtilities.isEventDispatchThread());
                super.removeAllElements();
            }
        });
        // One job should bring exactly two recorded changes, both made on the event dispatch
        // thread. A change made on another thread would record false.
        assertEquals(Arrays.asList(true, true), onEventThread);
    }
}
