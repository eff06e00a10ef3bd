/*
 * Checks that CSVParser reads a file with a header line into data rows.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The trace viewer reads CSV files into rows of the header's width. */
public class CSVParserTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void emptyFieldKeepsItsColumn() throws Exception {
        File csv = dir.newFile("data.csv");
        Files.write(csv.toPath(), "a,b,c\n1,,3\n".getBytes("UTF-8"));
        Vector rows = new CSVParser().parse(csv);
        // The header line is not returned: row 0 is the "1,,3" line, and its empty middle field
        // stays as "", so the row keeps three columns.
        assertEquals(Arrays.asList("1", "", "3"), rows.get(0));
    }
}
