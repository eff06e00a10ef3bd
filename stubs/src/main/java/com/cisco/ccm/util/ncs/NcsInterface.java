// Stand-in for the database change notification library's client interface.
package com.cisco.ccm.util.ncs;

/**
 * A party of the database change notification service: it is started with the listener to
 * notify, subscribes to tables, and is told when the connection opens or closes and when a change
 * (an XML text, see JDBString) arrives.
 */
public interface NcsInterface {

    void start(NcsInterface client);

    void subscribe(String tableName);

    void stop();

    void closed();

    void connected();

    void process(String xml);
}
