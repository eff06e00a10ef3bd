// Stand-in for the database change notification library's client. The database sends each change
// of the tables it watches (triggers of schema.sql, channel "ncs", in JDBString's form); one
// connection of this process listens and hands each change to the clients subscribed to its table.
package com.cisco.ccm.util.ncs;

import com.cisco.ccm.dbl.Connector;

import java.sql.Statement;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.postgresql.PGConnection;
import org.postgresql.PGNotification;

/**
 * Connection of one named service to the database change notification service.
 */
public class NcsClient implements NcsInterface {

    private static final Set<NcsClient> STARTED = new CopyOnWriteArraySet<NcsClient>();
    private static Thread listening;

    private final String serviceName;
    private final Set<String> tables = new LinkedHashSet<String>();
    private NcsInterface listener;

    public NcsClient(String serviceName) {
        this.serviceName = serviceName;
    }

    /** Connects and tells the listener (this client itself when null). */
    @Override
    public synchronized void start(NcsInterface client) {
        listener = client == null ? this : client;
        STARTED.add(this);
        listen();
        listener.connected();
    }

    /** Asks for the changes of one more table (names compared without case). */
    @Override
    public synchronized void subscribe(String tableName) {
        if (tableName != null) {
            tables.add(tableName.toLowerCase());
        }
    }

    /** Disconnects, forgets the subscriptions and tells the listener. */
    @Override
    public synchronized void stop() {
        STARTED.remove(this);
        tables.clear();
        NcsInterface l = listener;
        listener = null;
        if (l != null && l != this) {
            l.closed();
        }
    }

    @Override
    public void closed() {
    }

    @Override
    public void connected() {
    }

    /** A change arrived: passed on to the listener when its table is subscribed. */
    @Override
    public void process(String xml) {
        NcsInterface l;
        synchronized (this) {
            l = listener;
            if (l == null || l == this) {
                return;
            }
        }
        l.process(xml);
    }

    private synchronized boolean subscribed(String table) {
        return table != null && tables.contains(table.toLowerCase());
    }

    // The one listening connection, while any client is started (reconnects after a failure).
    private static synchronized void listen() {
        if (listening != null && listening.isAlive()) {
            return;
        }
        listening = new Thread(() -> {
            while (!STARTED.isEmpty()) {
                Connector con = new Connector("ncs");
                try (Statement st = con.createStatement()) {
                    st.execute("listen ncs");
                    PGConnection pg = st.getConnection().unwrap(PGConnection.class);
                    while (!STARTED.isEmpty()) {
                        PGNotification[] changes = pg.getNotifications(5000);
                        for (int i = 0; changes != null && i < changes.length; i++) {
                            String table = new JDBString(changes[i].getParameter()).getTable();
                            for (NcsClient c : STARTED) {
                                try {
                                    if (c.subscribed(table)) {
                                        c.process(changes[i].getParameter());
                                    }
                                } catch (RuntimeException e) {
                                    System.err.println(c + ": " + e);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    System.err.println("change notification: " + e);
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException ie) {
                        return;
                    }
                } finally {
                    con.close();
                }
            }
        }, "change notification");
        listening.setDaemon(true);
        listening.start();
    }

    @Override
    public String toString() {
        return "NcsClient[" + serviceName + " " + tables + "]";
    }
}
