/*
 * Checks that LogParser turns a system log file whose first line is blank into one row per record.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The syslog viewer turns system log files into table rows. */
public class LogParserTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void systemLogStartingWithBlankLineKeepsItsRecords() throws Exception {
        File log = dir.newFile("messages");
        // The leading newline is the edge case: the blank line must give no row, so two records
        // give a count of 2.
        Files.write(log.toPath(), ("\nJan 5 10:11:12 host 1 4 proc: first\n"
                + "Jan 5 10:11:13 host 1 3 proc: second\n").getBytes("UTF-8"));
        Vector data = new Vector();
        new LogParser().parse(null, "System Logs", log, data, new Vector(), true);
        assertEquals(2, data.size());
        // The first cell is the record's timestamp, "Jan 5 10:11:12".
        assertEquals("Jan 5 10:11:12", ((Vector) data.get(0)).get(0));
    }
}
