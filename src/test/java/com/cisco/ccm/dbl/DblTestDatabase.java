package com.cisco.ccm.dbl;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * For tests that reach PostgreSQL through the database layer: points the dbl
 * preferences at the ones shipped with the main code (prefs/cm/conf/dbl/prefs.xml:
 * ccmdb on localhost:5432, user ccm) unless PREFERENCES_ROOT is already set,
 * and loads db/schema.sql once (it can be loaded again without harm).
 * Call use() before the first Connector, FastAccess or ItemObj.
 */
public final class DblTestDatabase {

    private static boolean loaded = false;

    private DblTestDatabase() {
    }

    /**
     * synchronized so that tests starting together load the schema only once.
     */
    public static synchronized void use() throws Exception {
        if (loaded) {
            return;
        }
        if (System.getProperty("PREFERENCES_ROOT") == null) {
            URL prefs = DblTestDatabase.class.getResource("/prefs/cm/conf/dbl/prefs.xml");
            // Four parents up from prefs/cm/conf/dbl/prefs.xml is the prefs folder. new File(URI)
            // needs the resource on disk, not inside a jar.
            File root = new File(prefs.toURI()).getParentFile().getParentFile().getParentFile().getParentFile();
            System.setProperty("PREFERENCES_ROOT", root.getPath());
        }
        String schema;
        try (InputStream in = DblTestDatabase.class.getResourceAsStream("/db/schema.sql")) {
            schema = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Connector con = new Connector();
        try {
            StringBuilder stmt = new StringBuilder();
            // A statement ends at a line ending in ';', which is stripped before it runs. Lines
            // starting with -- are skipped, and text after the last ';' never runs.
            for (String line : schema.split("\n")) {
                if (line.trim().startsWith("--")) {
                    continue;
                }
                stmt.append(line).append('\n');
                if (line.trim().endsWith(";")) {
                    con.execute(stmt.toString().trim().replaceAll(";$", ""));
                    stmt.setLength(0);
                }
            }
        } finally {
            con.close();
        }
        // Set only after every statement has run, so a failed load is tried again on the next
        // call.
        loaded = true;
    }
}
