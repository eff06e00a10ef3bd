/*
 * Writes one SDL log into a temporary folder and asks SIPCallTracker.handleSDIInfo for a SIP
 * message over the last hour. The tracker must return the body line that follows the matching
 * header entry.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SIP messages looked up in the SDL logs of a dynamic trace's folder.
 */
public class SIPCallTrackerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void localSdlLogsAreSearchedWithTheQueryPassedIn() throws Exception {
        File log = tmp.newFile("SDL001_100_000001.txt");
        Files.write(log.toPath(), ("00001234.000 |10:00:00.000 |AppInfo  |Incoming SIP TCP message [123,NET]\n"
                + "INVITE sip:1001@10.0.0.5 SIP/2.0\n"
                + "00001235.000 |10:00:00.001 |AppInfo  |done\n").getBytes());
        ArrayList<SIPMessage> wanted = new ArrayList<SIPMessage>();
        // Both ids occur in the log: 123 inside "[123,NET]" and 1234 in the leading number
        // 00001234 of that header line.
        wanted.add(new SIPMessage("123", "1234"));
        long now = System.currentTimeMillis();

        ArrayList<SIPMessage> found = new SIPCallTracker().handleSDIInfo(
                new SDIQueryCriteria(now - 3600000L, now, wanted), log.getPath());

        assertEquals(1, found.size());
        // Only the line between the header and the next entry comes back, newline included. The
        // following "done" entry is not part of it.
        assertEquals("INVITE sip:1001@10.0.0.5 SIP/2.0\n", found.get(0).getStrPreNormalizedMsg());
    }
}
