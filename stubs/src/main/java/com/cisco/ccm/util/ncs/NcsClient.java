// Stand-in for the database change notification library's client. No notification service runs
// here: the client keeps its listener and subscriptions and tells the listener when it connects
// and closes; changes reach it only through process(String).
package com.cisco.ccm.util.ncs;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Connection of one named service to the database change notification service.
 */
public class NcsClient implements NcsInterface {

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
            String table = new JDBString(xml).getTable();
            if (table == null || !tables.contains(table.toLowerCase())) {
                return;
            }
        }
        l.process(xml);
    }

    @Override
    public String toString() {
        return "NcsClient[" + serviceName + " " + tables + "]";
    }
}
