package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The handler copies a loaded stream to a temp file, and save_data copies that file.
 */
public class HugeDataHandlerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void savedCopyHoldsOnlyTheLoadedData() throws Exception {
        HugeDataHandler handler = new HugeDataHandler();
        // The temporary files go into the rule's folder, so the old file below is the one the
        // handler meets.
        handler._tmpFileBase = new File(dir.getRoot(), "temp_file_").getPath();
        // A longer temp file of the same name is left from an earlier run.
        File old = new File(handler._tmpFileBase + HugeDataHandler._tmpFileIndex + ".csv");
        // This old file is 24 bytes and the loaded data is 13. Writing over it without truncating
        // would leave 11 old bytes ("\n2,20\n3,30\n") behind the new data.
        Files.write(old.toPath(), "time,cpu\n1,10\n2,20\n3,30\n".getBytes(StandardCharsets.UTF_8));

        assertTrue(handler.load_data(new ByteArrayInputStream(
                "time,cpu\n1,5\n".getBytes(StandardCharsets.UTF_8))));
        File saved = new File(dir.getRoot(), "saved.csv");
        assertTrue(handler.save_data(saved.getPath()));
        assertEquals("time,cpu\n1,5\n",
                new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }
}
