package com.cisco.ccm.serviceability.rtmt.utils;

import static org.junit.Assert.assertEquals;

import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * The time zone reply is read into a node name to time zone map; a node whose status is not
 * Success gets an empty time zone.
 */
public class TimeZoneResponseListenerTest {

    @Test
    public void nodeWithSuccessStatusKeepsItsTimeZone() throws Exception {
        // node2 has a time zone value, but its Failure status must yield "" in place of that
        // value.
        String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><TimeZoneList>"
                + "<Node name=\"node1\"><Status>Success</Status><LocalTimeZone value=\"Europe/Paris\"/></Node>"
                + "<Node name=\"node2\"><Status>Failure</Status><LocalTimeZone value=\"Asia/Tokyo\"/></Node>"
                + "</TimeZoneList>";
        XMLTagParser parser = new XMLTagParser();
        TimeZoneResponseListener listener = new TimeZoneResponseListener();
        parser.setTagListener(listener);
        // The listener fills its map while the document is read. The map is keyed by the name
        // attribute.
        parser.readDocument(new ByteArrayInputStream(reply.getBytes("UTF-8")));
        assertEquals("Europe/Paris", listener.getTimeZoneForNodes().get("node1"));
        assertEquals("", listener.getTimeZoneForNodes().get("node2"));
    }
}
