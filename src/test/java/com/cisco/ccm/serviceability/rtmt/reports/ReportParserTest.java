package com.cisco.ccm.serviceability.rtmt.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The generic report parser reads header cells and row cells of a report file.
 */
public class ReportParserTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    // A failed parse opens a modal error dialog, hence the timeout.
    @Test(timeout = 30000)
    public void emptyHeaderCellIsReadAsEmptyText() throws Exception {
        File f = dir.newFile("report.xml");
        // The second header cell is empty. It must be read as "" and keep its place, or
        // header.get(1) and the column alignment break.
        Files.write(f.toPath(), ("<report><row><cell type=\"header\">Device</cell>"
                + "<cell type=\"header\"></cell></row>"
                + "<row><cell>SEP0001</cell><cell>Lobby</cell></row></report>")
                .getBytes(StandardCharsets.UTF_8));
        Vector rows = new Vector();
        Vector header = new Vector();
        // The rows and the header are filled in place. True means the parse succeeded.
        assertTrue(new ReportParser().parse(f, rows, header));
        assertEquals("Device", header.get(0));
        assertEquals("", header.get(1));
        // Column 1 of the row lines up with the empty header cell.
        assertEquals("Lobby", ((Vector) rows.get(0)).get(1));
    }
}
