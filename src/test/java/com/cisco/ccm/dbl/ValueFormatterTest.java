/*
 * Gives ValueFormatter a column-type map and a table name by hand. It then checks the literal that
 * sqlFormat returns for each JDBC type, and the statements that buildInsertString and
 * buildUpdateString build from those literals. setUp runs before every test, so each test starts
 * from a new formatter with the same six columns.
 */
package com.cisco.ccm.dbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

/**
 * Rules of ValueFormatter: how each column type turns a form value into an SQL literal, and how
 * the insert and update statements are put together. The column types are filled in directly, so
 * no database is needed.
 */
public class ValueFormatterTest {

    private ValueFormatter vf;

    @Before
    public void setUp() throws Exception {
        vf = new ValueFormatter();
        // The tests rely on the returned map being the one sqlFormat reads. The keys are upper
        // case while the tests pass lower or mixed case names, so a case-insensitive match is
        // expected.
        HashMap types = vf.getDMDColTypes();
        types.put("PKID", Integer.valueOf(Types.VARCHAR));
        types.put("NAME", Integer.valueOf(Types.VARCHAR));
        types.put("FKDEVICE", Integer.valueOf(Types.CHAR));
        types.put("ENABLED", Integer.valueOf(Types.BIT));
        types.put("PRIORITY", Integer.valueOf(Types.INTEGER));
        types.put("ADDED", Integer.valueOf(Types.TIMESTAMP));
        // table is private, so reflection sets it. The insert and update tests expect its value
        // right after "insert into" and "update".
        Field table = ValueFormatter.class.getDeclaredField("table");
        table.setAccessible(true);
        table.set(vf, "device");
    }

    /**
     * Passes only when sqlFormat throws IllegalArgumentException. A normal return reaches fail,
     * and any other exception propagates and fails the test.
     */
    private void assertRejected(String column, String value) throws Exception {
        try {
            vf.sqlFormat(column, value);
            fail(column + "=" + value + " should be rejected");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void bitColumnsTakeTheWordFormsAndRejectOthers() throws Exception {
        assertEquals("'t'", vf.sqlFormat("enabled", "Yes"));
        assertEquals("'f'", vf.sqlFormat("enabled", "0"));
        assertRejected("enabled", "maybe");
    }

    @Test
    public void textColumnsAreQuotedEscapedAndTrimmed() throws Exception {
        // Surrounding spaces are trimmed and each single quote doubled, so " O'Brien " becomes
        // 'O''Brien'. An empty value stays an empty literal, while the word NULL gives Java null.
        assertEquals("'O''Brien'", vf.sqlFormat("name", " O'Brien "));
        assertEquals("''", vf.sqlFormat("name", ""));
        assertNull(vf.sqlFormat("name", "NULL"));
    }

    @Test
    public void emptyValueOfForeignKeyColumnBecomesNull() throws Exception {
        // Unlike the VARCHAR name column, where "" gives '', an empty value in this CHAR column
        // gives null.
        assertNull(vf.sqlFormat("fkDevice", ""));
    }

    @Test
    public void numericColumnsAreCheckedAndLeftUnquoted() throws Exception {
        assertEquals("12", vf.sqlFormat("priority", "12"));
        assertNull(vf.sqlFormat("priority", ""));
        assertRejected("priority", "twelve");
    }

    @Test
    public void otherColumnTypesAreQuotedAndEscaped() throws Exception {
        // TIMESTAMP is handled like the other plain types: quoted and escaped. Here the word NULL
        // comes back as the text NULL rather than Java null.
        assertEquals("'2024-01-02 03:04:05'", vf.sqlFormat("added", "2024-01-02 03:04:05"));
        assertEquals("'it''s'", vf.sqlFormat("added", "it's"));
        assertNull(vf.sqlFormat("added", ""));
        assertEquals("NULL", vf.sqlFormat("added", "NULL"));
    }

    @Test
    public void unknownAndNullColumnsAreRejected() throws Exception {
        assertRejected("nosuchcolumn", "x");
        // A null column name is expected as IllegalArgumentException, not NullPointerException.
        assertRejected(null, "x");
    }

    @Test
    public void insertLeavesOutNullValues() throws Exception {
        HashMap in = new HashMap();
        in.put("name", "SEP1");
        in.put("fkdevice", "");
        // fkdevice maps "" to null, so it is left out of both the column list and the value list.
        assertEquals("insert into device (name) values ('SEP1')", vf.buildInsertString(in));
    }

    @Test
    public void updatePutsPrimaryKeyInWhereAndDropsIgnoredColumns() throws Exception {
        HashMap in = new HashMap();
        in.put("pkid", "abc");
        in.put("priority", "3");
        in.put("Name", "SEP1");
        // The ignore list holds NAME while the map key is Name, so the match is expected to ignore
        // case. pkid goes into the where clause quoted, and priority, an INTEGER, stays unquoted
        // in the set list.
        String sql = vf.buildUpdateString(in, new ArrayList(Arrays.asList(new String[] {"NAME"})));
        assertEquals("update device set priority=3 where pkid='abc'", sql);
    }
}
