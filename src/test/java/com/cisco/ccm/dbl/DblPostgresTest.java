/*
 * Checks the database layer's transactions, reads and inserts against the test database. Rows are
 * written under random names, read back through FastAccessLocal and deleted, with countScratch
 * confirming nothing remains. The other two tests read the seeded administrator row and the
 * isolation level of a new connection.
 */
package com.cisco.ccm.dbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the database layer (Connector, FastAccessLocal) against the PostgreSQL
 * database its dbl preferences name (ccmdb on localhost:5432, user ccm). The
 * preferences are the ones shipped with the main code under prefs/, unless
 * PREFERENCES_ROOT is set; the tables come from db/schema.sql (DblTestDatabase).
 */
public class DblPostgresTest {

    @BeforeClass
    public static void database() throws Exception {
        DblTestDatabase.use();
    }

    /**
     * Counts the scratch rows with the given name. The name goes into the literal as is, so it
     * must not contain a quote.
     */
    private static int countScratch(String name) throws Exception {
        FastAccessLocal fa = new FastAccessLocal();
        fa.selectCustom("select pkid, name, content from scratch where name = '" + name + "'");
        return fa.count();
    }

    @Test
    public void committedRowsAreReadAndRolledBackRowsAreNot() throws Exception {
        String name = "dbltest-" + new RandomGUID(false).toString();
        String pkid = new RandomGUID(false).toString();

        Connector con = new Connector();
        try {
            // The first transaction commits its row and the second rolls its row back, so only the
            // kept row may be read later.
            con.beginTransaction();
            PreparedStatement ps = con.prepareStatement("insert into scratch (pkid, name, content) values (?, ?, ?)");
            ps.setString(1, pkid);
            ps.setString(2, name);
            ps.setString(3, "kept");
            assertEquals(1, ps.executeUpdate());
            con.commitTransaction();

            con.beginTransaction();
            ps = con.prepareStatement("insert into scratch (pkid, name, content) values (?, ?, ?)");
            ps.setString(1, new RandomGUID(false).toString());
            ps.setString(2, name);
            ps.setString(3, "dropped");
            ps.executeUpdate();
            con.rollbackTransaction();
        } finally {
            // Closed in finally, so the connection is released even when the insert's assertion
            // fails.
            con.close();
        }

        FastAccessLocal fa = new FastAccessLocal();
        fa.selectCustom("select pkid, name, content from scratch where name = '" + name + "'");
        assertEquals(1, fa.count());
        // With one row the cursor starts on it: isEOF is false until moveNext passes it.
        assertFalse(fa.isEOF());
        GenericItemObj row = fa.getCurrentItem();
        assertEquals(pkid, row.getStringVal("pkid"));
        assertEquals("kept", row.getStringVal("content"));
        fa.moveNext();
        assertTrue(fa.isEOF());

        con = new Connector();
        try {
            // executeUpdate returns the number of rows affected, and exactly the committed row is
            // deleted.
            assertEquals(1, con.executeUpdate("delete from scratch where pkid = '" + pkid + "'"));
        } finally {
            con.close();
        }
        assertEquals(0, countScratch(name));
    }

    @Test
    public void firstLoginAdministratorIsThere() throws Exception {
        FastAccessLocal fa = new FastAccessLocal();
        fa.selectCustom("select name, userrank, isstandard from applicationuser where name = 'ccmadmin'");
        assertFalse(fa.isEOF());
        // userrank is read as a long, hence 1L, and isstandard as a boolean.
        assertEquals(1L, fa.getCurrentItem().getLongVal("userrank"));
        assertTrue(fa.getCurrentItem().isBoolVal("isstandard"));
    }

    @Test
    public void itemObjInsertsAnUnsetStringColumnAsNull() throws Exception {
        String name = "dbltest-" + new RandomGUID(false).toString();
        // The item is built for the scratch table with only name set, so content is never given a
        // value.
        ItemObj item = new ItemObj("scratch");
        item.setStringVal("name", name);
        item.insert();
        try {
            FastAccessLocal fa = new FastAccessLocal();
            // The content is null condition checks that the unset column was stored as NULL and
            // not as an empty string.
            fa.selectCustom("select pkid, name, content from scratch where name = '" + name + "' and content is null");
            assertEquals(1, fa.count());
        } finally {
            // Deleted in finally, so the row goes even when the count is wrong.
            item.delete();
        }
        assertEquals(0, countScratch(name));
    }

    @Test
    public void aConnectionReadsOnlyCommittedRows() throws Exception {
        Connector con = new Connector();
        try {
            // The level is read from the JDBC connection behind a statement the Connector creates.
            assertEquals(Connection.TRANSACTION_READ_COMMITTED, con.createStatement().getConnection().getTransactionIsolation());
        } finally {
            con.close();
        }
    }
}
