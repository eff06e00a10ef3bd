/*
 * Command-line harness that drives the Connector database wrapper from one or more threads. main
 * reads -mt, starts that many driver threads 333 ms apart, and checks once a second until all of
 * them have ended. Each thread builds its own ConnectorTest and calls testConnector. That method
 * parses the remaining flags and then, on each repeat, opens a fresh Connector, runs one workload,
 * closes the Connector and may pause. The workload is the coverage sequence, a single query or an
 * SQL file. In coverage mode, the per-instance iteration counter makes adjustPrefs rewrite stored
 * JDBC URLs and the pooling flag at fixed passes, and print writes only when verbose is set.
 */
package com.cisco.ccm.dbl;

import com.cisco.ccm.util.prefs.Preferences;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Class ConnectorTest contains a main and can be used standalone to
 * test the Connector class.
 */
public class ConnectorTest {

    /**
     * Gates every print call; testConnector sets it from --verbose before anything else is logged.
     */
    public boolean  verbose = false;
    /**
     * When true, testConnector runs executeCoverage on each pass and forces at least 21 repeats
     * with a 3300 ms pause.
     */
    public boolean  coverage = false;

    /**
     * Counts passes starting at 1. testConnector logs it and then post-increments it, so
     * adjustPrefs always sees the logged number plus one.
     */
    private int     iteration = 1;
    /**
     * Log prefix and suffix for row names, so concurrent threads insert and delete different
     * processnode rows.
     */
    private String  tName = null;

    // =========================================================================
    ConnectorTest() {
        // Captures the creating thread's name; because each driver thread constructs its own
        // instance inside run, this is that thread's name, e.g. "ConnTest0".
        tName = Thread.currentThread().getName();
    }

    // =========================================================================
    public static int findArgumentIndex(String[] args, String[] arglist) {
        if (args != null && args.length > 0 && arglist != null && arglist.length > 0) {
            // The outer loop walks args, so the earliest matching token on the command line wins,
            // whichever alias it uses; every element of args must be non-null or equals throws.
            for (int i = 0; i < args.length; i++) {
                for (int j = 0; j < arglist.length; j++) {
                    if ( args[i].equals("-"+arglist[j]) ) return i;
                } // end for j
            } // end for i
        }
        return -1;
    }

    // =========================================================================
    public static String findArgumentValue(String[] args, String[] arglist) {
        String value = null;
        int index = findArgumentIndex(args,arglist);
        if (index > -1) {
            int vindex = index + 1;
            // A flag given as the last token has no value, e.g. {"--repeat"} gives index 0 and
            // vindex 1, which equals the length, so null is returned.
            if (vindex < args.length) {
                value = args[vindex];
            }
        }
        return value;
    }

    // =========================================================================
    public static void printUsage() {
        // Built and printed with System.out directly instead of print, so usage shows even without
        // --verbose.
        StringBuffer sb = new StringBuffer();
        sb.append("\nUSAGE: ConnectorTest [-h | --help | -?] {-d | --driver} \\\n\t" +
            "<driver> {-u | --url} <url> [--sql <sql> | --sqlfile <file.sql>] \\\n\t" +
            "--repeat <number of times> --pause <ms to pause between iterations> \\\n\t" +
            "--verbose --coverage --mt <number of Threads> \n\n");
        sb.append("verbose: enables all debug messages from ConnectorTest and Connector.\n");
        sb.append("coverage: executes the required commands to maximize test coverage of the Connector Class.\n");
        sb.append("\n======================= Example sql file contents =======================\n");
        sb.append("prepared: select * from processnode\n");
        sb.append("# transaction test - transaction blocks are optional.\n");
        sb.append("begin transaction\n");
        sb.append("insert into processnode (name) values ('catch')\n");
        sb.append("update processnode set name='catch1' where name = 'catch'\n");
        sb.append("delete processnode where name='catch1'\n");
        sb.append("commit transaction\n");
        sb.append("# rollback test\n");
        sb.append("begin transaction\n");
        sb.append("insert into processnode (name) values ('catch')\n");
        sb.append("rollback transaction\n");
        sb.append("# execute a function\n");
        sb.append("execute function gennewid(null)\n");
        sb.append("# call a stored procedure\n");
        sb.append("call RI216_T1('U', null,null)\n");
        sb.append("\n======================= End Example sql file. =======================\n");
        System.out.println(Thread.currentThread().getName()+": "+sb.toString());
    }

    /**
     * The stored URLs read on the first adjustPrefs call, kept so later passes can write the
     * originals back.
     */
    String url = null;
    String url2 = null;
    /**
     * Copy of url with its first "1500" replaced by "150"; adjustPrefs stores it in place of the
     * real URLs to simulate failed servers.
     */
    String bogusurl = null;
    /**
     * Null until the first adjustPrefs call, which loads it once per instance.
     */
    Preferences prefs = null;

    /**
     * Called at the start of every coverage pass; on the first call it loads preferences and
     * caches the URLs, then it applies the change scheduled for the current iteration value.
     */
    void adjustPrefs() {
        try {
            if (prefs == null) {
                prefs = new Preferences(Preferences.CM,"dbl");
                // The second argument is the fallback used when the key is absent, so url is never
                // null here and the replaceFirst below cannot see null.
                url = Helper.getURLWithEncryptedPassword(prefs.get("jdbcurl","NO_JDBCURL_PROVIDED"));
                url2 = Helper.getURLWithEncryptedPassword(prefs.get("jdbcurl2","NO_JDBCURL_PUB"));
                bogusurl = url.replaceFirst("1500","150");
            }
            // Schedule: 3 breaks the primary URL, 9 restores it, 13 breaks both URLs, 15 restores
            // both, 16 sets connectionpool to 0 and 19 sets it back to 1. Any other value changes
            // nothing. With the coverage minimum of 21 repeats, adjustPrefs sees values 2 through
            // 22, so every case runs once.
            switch (iteration) {
                case 3:
                    System.out.println(tName+": "+"*** simulate primary down");
                    prefs.put("jdbcurl",bogusurl);
                    prefs.save();
                    break;
                case 9:
                    System.out.println(tName+": "+"***  restore primary");
                    prefs.put("jdbcurl",url);
                    prefs.save();
                    break;
                case 13:
                    System.out.println(tName+": "+"***  simulate primary & secondary down");
                    prefs.put("jdbcurl",bogusurl);
                    prefs.put("jdbcurl2",bogusurl);
                    prefs.save();
                    break;
                case 15:
                    System.out.println(tName+": "+"***  restore primary & secondary");
                    prefs.put("jdbcurl",url);
                    prefs.put("jdbcurl2",url2);
                    prefs.save();
                    break;
                case 16:
                    System.out.println(tName+": "+"***  don't use connection pooling.");
                    prefs.putInt("connectionpool",0);
                    prefs.save();
                    break;
                case 19:
                    System.out.println(tName+": "+"***  use connection pooling.");
                    prefs.putInt("connectionpool",1);
                    prefs.save();
                    break;
            }
        }
        catch (Exception e) {
            // Any failure is printed and swallowed so the pass still runs. If the Preferences
            // constructor throws, prefs stays null and the next call tries to load it again.
            e.printStackTrace();
        }
    }

    // =========================================================================
    void executeCoverage(Connector _conn) throws SQLException {
        // Coverage sequence on one Connector. Each step is tried twice: a first SQLException
        // triggers one immediate repeat of the same step, and a second failure propagates to the
        // outer catch, which rolls back.
        ResultSet rs = null;
        PreparedStatement ps = null;

        // Applied before any statement so this pass's preference change is in place first.
        adjustPrefs();
        print("Setup a prepared statement.");
        try {
            // Prepared before the transaction begins and reused after the insert to list the
            // table.
            ps = _conn.prepareStatement("select name from processnode");
        }
        catch (SQLException _sqle) {
            try {
                ps = _conn.prepareStatement("select name from processnode");
            } catch (SQLException _sqle2) {throw _sqle2;}
        }
        print("Begin transaction.");
        try {
            _conn.beginTransaction();
        } catch (SQLException _sqle) {
            try {
                _conn.beginTransaction();
            } catch (SQLException _sqle2) {throw _sqle2;}
        }
        // Everything from here to the outer catch runs inside the transaction begun above, so any
        // escaping exception leads to a rollback.
        try {
            // Simple insert to test transactions (more to follow).
            print("insert into processnode (name) values ('"+tName+"catch')");
            try {
                // Row names carry tName, e.g. "ConnTest0catch", so threads running in parallel do
                // not touch each other's rows.
                _conn.executeUpdate("insert into processnode (name) values ('"+tName+"catch')");
                rs = ps.executeQuery();
                printResults(rs);
            } catch (SQLException _sqle) {
                // A failure whose message contains "duplicate" (case-sensitive) means the row is
                // already there, so it is not retried and the sequence moves on to the update.
                if (_sqle.getMessage().indexOf("duplicate") < 0) {
                    try {
                        _conn.executeUpdate("insert into processnode (name) values ('"+tName+"catch')");
                        rs = ps.executeQuery();
                        printResults(rs);
                    } catch (SQLException _sqle2) {
                        // May have been a second run against the db without deleting entries from the first run.
                        if (_sqle2.getMessage().indexOf("duplicate") < 0) throw _sqle2;
                    }
                }
            }

            // Simple update to test transactions (more to follow).
            print("update processnode set name='"+tName+"catch1' where name = '"+tName+"catch'");
            Statement s = null;
            int count = 0;

            try {
                s = _conn.createStatement();
            } catch (SQLException _sqle) {
                try {
                    s = _conn.createStatement();
                } catch (SQLException _sqle2) {throw _sqle2;}
            }
            // Not retried on failure. One updated row is expected because exactly one row should
            // be named tName+"catch" at this point.
            count = s.executeUpdate("update processnode set name='"+tName+"catch1' where name = '"+tName+"catch'");
            print("Update "+((count == 1)?"successful.":"failed!"));

            // Delete of the old name; a failure rolls back the transaction.
            int delCnt = 0;
            // Deletes the pre-rename name inside the transaction. After the rename above no row
            // normally has that name, so the count is usually 0 and "failed!" is printed. Only an
            // SQLException reaches the rollback branch.
            try {
                print("delete processnode where name='"+tName+"catch' - to test rollback.");
                try {
                    delCnt = _conn.executeUpdate("delete processnode where name='"+tName+"catch'");
                } catch (SQLException _sqle2) {
                    try {
                        delCnt = _conn.executeUpdate("delete processnode where name='"+tName+"catch'");
                    } catch (SQLException _sqle3) {
                        throw _sqle3;
                    }
                }
                print("Delete "+((delCnt == 1)?"successful.":"failed!"));
            }
            catch (SQLException e) {
                print(e.getMessage()+": Rolling back transaction.");
                try {
                    // The rollback is attempted twice like other steps; the sequence then
                    // continues with the later deletes and queries.
                    _conn.rollbackTransaction();
                } catch (SQLException _sqle2) {
                    try {
                        _conn.rollbackTransaction();
                    } catch (SQLException _sqle3) {
                        throw _sqle3;
                    }
                }
            }

            // Delete the updated row.
            print("delete processnode where name='"+tName+"catch1'");
            try {
                // Removes the renamed row, leaving the table as it was before the pass.
                delCnt = _conn.executeUpdate("delete processnode where name='"+tName+"catch1'");
            } catch (SQLException _sqle2) {
                try {
                    delCnt = _conn.executeUpdate("delete processnode where name='"+tName+"catch1'");
                } catch (SQLException _sqle3) {
                    throw _sqle3;
                }
            }
            print("Delete "+((delCnt == 1)?"successful.":"failed!"));

            print("select * from processnode with a nested second select");
            try {
                // Keeps the outer processnode result set open while a second query runs on the
                // same Connector. For each processnode row, all CallManager rows are printed, e.g.
                // 3 nodes print the CallManager list 3 times.
                rs = _conn.executeQuery("select * from processnode");
                while (rs.next()) {
                    ResultSet rs2 = _conn.executeQuery("select * from CallManager");
                    printResults(rs2);
                }
            } catch (SQLException _sqle2) {
                try {
                    rs = _conn.executeQuery("select * from processnode");
                    while (rs.next()) {
                        ResultSet rs2 = _conn.executeQuery("select * from CallManager");
                        printResults(rs2);
                    }
                } catch (SQLException _sqle3) {throw _sqle3;}
            }

            print("Commiting transaction.");
            try {
                // Ends the transaction begun earlier; only an SQLException that escapes the
                // retries skips it and goes to the outer rollback.
                _conn.commitTransaction();
            } catch (SQLException _sqle) {
                try {
                    _conn.commitTransaction();
                } catch (SQLException _sqle2) {throw _sqle2;}
            }

            // execute gennewid function
            boolean success = false;
            try {
                // The boolean from Connector.execute is only reported, never checked.
                success = _conn.execute("execute function gennewid(null)");
            } catch (SQLException _sqle) {
                try {
                    success = _conn.execute("execute function gennewid(null)");
                } catch (SQLException _sqle2) {throw _sqle2;}
            }
            print("Function execution was "+(success?"successful":"unsuccessful"));

            // Call stored procedure RI216_T1
            CallableStatement cs = null;
            try {
                // JDBC escape syntax "{ call ... }" invokes the stored procedure; its result set
                // is printed like a query.
                cs = _conn.prepareCall("{ call RI216_T1('U', null,null) }");
                rs = cs.executeQuery();
                printResults(rs);
            } catch(SQLException _sqle) {
                try {
                    cs = _conn.prepareCall("{ call RI216_T1('U', null,null) }");
                    rs = cs.executeQuery();
                    printResults(rs);
                } catch(SQLException _sqle2) {throw _sqle2;}
            }

            // Give it one more run to see if everything is alright
            print("select * from processnode");
            try {
                rs = _conn.executeQuery("select * from processnode");
                printResults(rs);
            } catch (SQLException _sqle2) {
                try {
                    rs = _conn.executeQuery("select * from processnode");
                    printResults(rs);
                } catch (SQLException _sqle3) {throw _sqle3;}
            }

            // Edge-case probes whose exceptions are swallowed. They feed empty and null SQL, a
            // null statement, a primary ping and a null exception, and only drive Connector code
            // paths.
            try {_conn.executeQuery("");} catch (SQLException _sqle) {}
            try {_conn.executeQuery(null);} catch (SQLException _sqle) {}
            try {_conn.validateStatement(null);} catch (SQLException _sqle) {}
            try {_conn.validateStatement(null);} catch (SQLException _sqle) {}
            try {_conn.pingPrimary();} catch (Exception e) {}
            try {
                _conn.handleConnectionException(null);
            } catch (Exception e) {}
            try {
                // A second Connector built with the COMMIT_UNCOMMITTED_TRANSACTION option begins a
                // transaction and is closed without committing; isConnected is then called on the
                // closed instance.
                Connector tconn = new Connector(Connector.COMMIT_UNCOMMITTED_TRANSACTION);
                tconn.beginTransaction();
                tconn.execute("select * from callmanager");
                tconn.close();
                tconn.isConnected();
            } catch (Exception e) {}

        }
        catch (Exception e) {
            // Any exception escaping the sequence, including SQLExceptions from second attempts,
            // ends up here. The message is prefixed with the method name and rethrown as a new
            // SQLException after rolling back _conn. If the rollback itself throws, that exception
            // propagates instead.
            String msg = "ConnectorTest.executeCoverage: "+e.getMessage();
            System.out.println(tName+": "+"Rolling back transaction.");
            _conn.rollbackTransaction();
            throw new SQLException(msg);
        }
    }

    // =========================================================================
    /**
     * Runs each line of the given SQL file against the connector, with support
     * for transactions, queries, updates, functions (execute), prepared
     * statements and stored procedures (callable statement).
     */
    public void executeWithSqlFile(Connector conn, String sqlfile) throws SQLException {
        // Exits the whole JVM, ending every driver thread, not just this one.
        if (conn == null || sqlfile == null) {
            print("Odd...Connector or SQL file were null."); 
            System.exit(0);
        }
        FileReader file = null;
        BufferedReader reader = null;
        try {
            file = new FileReader(sqlfile);
            reader = new BufferedReader(file);
            String line;
            while ((line = reader.readLine()) != null) {
                // The whole line is lower-cased before matching, so string literals change too,
                // e.g. values ('Catch') inserts 'catch'.
                line = line.toLowerCase();
                double time1,duration;
                int rows;
                try {
                    line = line.trim();
                    // Comments and blank lines are only echoed; trim runs first, so indented "#"
                    // lines count as comments.
                    if (line.startsWith("#") || line.length() == 0) { print(line); continue; }
                    // Transaction keywords are matched by prefix and are not part of the statement
                    // chain below. A "begin transaction" line therefore starts no other branch.
                    if (line.startsWith("begin")) conn.beginTransaction();
                    else if (line.startsWith("commit")) conn.commitTransaction();
                    else if (line.startsWith("rollback")) conn.rollbackTransaction();
                    if (line.startsWith("select")) {
                        print("Query: "+line);
                        // currentTimeMillis is stored as double and the difference divided by
                        // 1000.00 gives seconds, e.g. 1250 ms gives 1.25, which exceeds 1.0 and is
                        // flagged.
                        time1 = System.currentTimeMillis();
                        // Select results are only timed and closed, not printed; use the
                        // "prepared:" form to see rows.
                        ResultSet rs = conn.executeQuery(line);
                        duration = (System.currentTimeMillis() - time1) / 1000.00;
                        if (duration > 1.0) {
                            System.out.println("PERFORMANCE VIOLATION :: "+duration);
                        }
                        // Timing is written with System.out, so it appears even without --verbose.
                        System.out.println(line+": execution time: "+duration+" seconds.");
                        rs.close();
                        rs = null;
                    }
                    else if (line.startsWith("insert") || line.startsWith("update") || line.startsWith("delete")) {
                        print("Update ["+line+"] ==> ");
                        time1 = System.currentTimeMillis();
                        // Update timing uses the same 1-second threshold as queries.
                        rows = conn.executeUpdate(line);
                        duration = (System.currentTimeMillis() - time1) / 1000.00;
                        if (duration > 1.0) {
                            System.out.println("PERFORMANCE VIOLATION :: "+duration);
                        }
                        System.out.println(line+": execution time: "+duration+" seconds.");
                        print(rows + " row(s) updated.");
                    }
                    else if (line.startsWith("execute")) {
                        print(conn.toString());
                        print("Execute ["+line+"] ==> ");
                        boolean success = conn.execute(line);
                        print("Execution function was "+(success?"successful":"unsuccessful"));
                    }
                    else if (line.startsWith("prepared:")) {
                        // Skips "prepared:" (9 characters) plus one more, assuming a single space.
                        // "prepared: select * from processnode" becomes "select * from
                        // processnode". A bare "prepared:" throws StringIndexOutOfBoundsException,
                        // which the per-line catch prints.
                        line = line.substring("prepared:".length()+1);
                        print("PreparedStatement ["+line+"] ==> ");
                        PreparedStatement ps = conn.prepareCall(line);
                        ResultSet rs = ps.executeQuery();
                        printResults(rs);
                        rs.close();
                        rs = null;
                    }
                    else if (line.startsWith("call")) {
                        print("CallableStatement ["+line+"] ==> ");
                        // Wraps the line in JDBC escape braces, e.g. "call ri216_t1('u',
                        // null,null)" becomes "{ call ri216_t1('u', null,null) }".
                        CallableStatement cs = conn.prepareCall("{ "+line+" }");
                        ResultSet rs = cs.executeQuery();
                        printResults(rs);
                        rs.close();
                        rs = null;
                    }
                } catch (Exception e) { print(e.getMessage()); }
            }
            // Per-line failures were caught inside the loop, so the reader reaches here after the
            // last line; the finally block closes both objects again.
            reader.close();
            file.close();
        }
        catch (FileNotFoundException e) { print("SQL File not found: "+e.getMessage()); System.exit(-1); }
        catch (IOException e) { print(e.getMessage()); e.printStackTrace(); System.exit(-2);}
        finally { try { if (file != null) file.close(); if (reader != null) reader.close(); } catch (IOException e1) { e1.printStackTrace(); } }
    }

    // =========================================================================
    /**
     * Straight up select.
     */
    public void executeSql(Connector _conn, String _sql) throws SQLException {
        // Runs one query and prints each row as "column [value]" pairs. Any exception is
        // stack-traced and swallowed, so "Done" is printed either way.
        try {
            print("Executing: "+_sql);
            ResultSet rs = _conn.executeQuery(_sql);
            ResultSetMetaData rsmd = rs.getMetaData();
            int cols = rsmd.getColumnCount();
            print("Results:");
            while (rs.next()) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < cols; i++) {
                    // JDBC column indexes start at 1, hence i+1.
                    buffer.append(rsmd.getColumnName(i+1));
                    buffer.append(" [");
                    buffer.append(rs.getString(i+1));
                    buffer.append("]");
                    // Separators go only between columns, e.g. two columns print "pkid [x], name
                    // [y]".
                    if (i+1 < cols) buffer.append(", ");
                }
                print(buffer.toString());
            }
        }
        catch (Exception e) { e.printStackTrace(); }
        print("\nDone\n");
    }

    // =========================================================================
    /**
     * Prints every row of the result set as "column [value]" pairs.
     */
    void printResults(ResultSet _rs) throws SQLException {
        // Reads the result set to its end but does not close it; callers that need it closed do so
        // themselves.
        ResultSetMetaData rsmd = _rs.getMetaData();
        int cols = rsmd.getColumnCount();
        while (_rs.next()) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < cols; i++) {
                buffer.append(rsmd.getColumnName(i+1));
                buffer.append(" [");
                buffer.append(_rs.getString(i+1));
                buffer.append("]");
                if (i+1 < cols) buffer.append(", ");
            }
            print(buffer.toString());
        }
        rsmd = null;
    }

    // =========================================================================
    public void setVerbose(boolean _verbose) { 
        // print runs before the field changes, so turning verbose on from off logs nothing, and
        // turning it off from on still logs.
        print("verbose is "+_verbose);
        verbose = _verbose;
    }

    // =========================================================================
    public void setCoverage(boolean _coverage) { 
        // Logged only when verbose is already on, because it goes through print.
        print("coverage testing mode is "+_coverage);
        coverage = _coverage;
    }

    // =========================================================================
    public void print(String _msg) {
        // Output carries the thread name so lines from concurrent drivers can be told apart.
        if (verbose) System.out.println(tName+": "+_msg);
    }

    // =========================================================================
    public static void main(String[] _args) {
        String[] args = _args;
        String mtInteger = findArgumentValue(args, new String[] { "-mt" });
        int mt = 0;
        try {
            // An absent -mt means one thread; a non-numeric value exits the JVM.
            mt = (mtInteger != null ? Integer.parseInt(mtInteger) : 1);
        }
        catch (NumberFormatException e) {
            System.out.println("--mt value invalid: "+ e.getMessage());
            System.exit(0);
        }
        // Out-of-range counts fall back to 1, e.g. -mt 0 or -mt 500 both run a single thread.
        if (mt < 1 || mt > 100) mt = 1;
        if ((args == null || args.length == 0) || (args.length == 1 && mtInteger != null)) {
            // Without arguments, each thread runs 200 passes of the default query, verbose, with a
            // 333 ms pause.
            args = new String[]{"--repeat", "200", "--verbose", "--pause", "333"};
        }
        // Kept only for the final summary line.
        final String[] fargs = args;
        Thread currThread = null;
        ArrayList theList = new ArrayList();
        for (int x = 0; x < mt; x++) {
            // Each thread creates its own ConnectorTest in run, so tName, iteration, prefs and the
            // flags are per thread; only the args array is shared, and it is only read.
            class ConnectorTestDriver extends Thread {
                String[] args = null;
                ConnectorTestDriver(String _name, String[] _args) {
                    super(_name);
                    this.args = _args;
                }
                public void run() {
                    try {
                        ConnectorTest ct = new ConnectorTest();
                        ct.testConnector(args);
                    }
                    catch (Exception e) {e.printStackTrace();}
                }
            }
            // Thread names "ConnTest0" to "ConnTest"+(mt-1) become each instance's tName.
            currThread = new ConnectorTestDriver("ConnTest"+x,args);
            theList.add(currThread);
            currThread.start();
            // Staggers thread starts by 333 ms so the drivers do not all connect at the same
            // instant.
            try { Thread.sleep(333); } catch (Exception _e) {}
        }
        while (theList.size() > 0) { 
                System.out.println(theList.size()+" Threads running."); 
                try { Thread.sleep(1000); } catch (Exception _ge) {}
                // Iterates over an array copy so finished threads can be removed from the list
                // during the loop.
                Object[] tos = theList.toArray();
                Thread t = null;
                for (int x = 0; x < tos.length; x++) {
                    t = (Thread)tos[x]; 
                    if (!t.isAlive()) theList.remove(tos[x]);
                }
        }
        // Printed once every driver thread has ended, with the arguments the threads actually
        // received.
        System.out.println(mt+" ConnectorTest Threads executed with "+Arrays.asList(fargs).toString());
    }
    
    // ========================================================================
    public void testConnector(String[] args) {
        Connector conn  = null;
        System.out.println(tName+": Cisco CCM Connector Test Version 2.0");
        // Matches -h, --help or -?, prints usage and exits the whole JVM.
        if (args.length > 0 && findArgumentIndex(args,new String[]{"h","-help","?"}) > -1) {
            printUsage();
            System.exit(0);
        }
        else {
            // Set first so the print calls made while parsing the rest are shown.
            setVerbose((findArgumentIndex(args,new String[]{"-verbose"}) > -1));
            String url = findArgumentValue(args,new String[]{"u","-url"});
            String driver = findArgumentValue(args,new String[]{"d","-driver"});
            String sql = findArgumentValue(args,new String[]{"-sql"});
            String sqlfile = findArgumentValue(args,new String[]{"-sqlfile"});
            String repeatInteger = findArgumentValue(args,new String[]{"-repeat"});
            String pauseInteger = findArgumentValue(args,new String[]{"-pause"});
            int repeats = 1;
            try {
                repeats = (repeatInteger != null ? Integer.parseInt(repeatInteger) : 1);
            } catch (NumberFormatException e) {
                System.out.println(tName+": "+"--repeat value invalid: "+ e.getMessage());
                System.exit(0);
            }
            // Zero or negative repeat counts fall back to 1.
            if (repeats < 1) repeats = 1;
            int pauseTime = 1;
            try {
                // An absent --pause means no pause; zero or negative values also become 0.
                pauseTime = (pauseInteger != null ? Integer.parseInt(pauseInteger) : 0);
            }
            catch (NumberFormatException e) {
                System.out.println(tName+": "+"--pause value invalid: "+ e.getMessage());
                System.exit(0);
            }
            if (pauseTime < 1) pauseTime = 0;

            setCoverage((findArgumentIndex(args,new String[]{"-coverage"}) > -1));
            // Coverage overrides --pause with 3300 ms and lifts repeats to at least 21, so every
            // case in adjustPrefs is reached.
            if (coverage) { pauseTime = 3300; if (repeats < 21) repeats = 21; }

            // A driver given without a URL prints usage and exits; otherwise the driver value is
            // only logged.
            if (url == null && driver != null) {
                System.out.println(tName+": "+"You must specify the driver and the url, or the url (and use the default driver).");
                printUsage();
                System.exit(0);
            } else {
                try {
                    // Used when --sql is absent.
                    String exsql = (sql != null) ? sql : "select pkid,name from CallManager order by name";
                    print("DRIVER="+((driver!=null)?driver:"<from preferences>"));
                    print("SQL="+exsql);
                    print("SQLFILE="+((sqlfile!=null)?sqlfile:"<NOT USED>"));

                    // For loop to test multiple create and destroy's.
                    long stime = System.currentTimeMillis();
                    // Each pass creates and closes its own Connector, testing repeated creation
                    // and teardown.
                    for (int r=0; r < repeats; r++) {
                        // Post-increment: the first pass logs 1 and leaves 2 for adjustPrefs
                        // during that pass.
                        System.out.println(tName+": ===== Iteration ("+(iteration++)+") =====");
                        conn = new Connector();
                        conn.setDebug(verbose);
                        print(conn.toString());
                        if (coverage) {
                            try { executeCoverage(conn); }
                            catch (SQLException _sqle) {
                                System.out.println(tName+": "+_sqle.getMessage());
                            }
                        }
                        else if (sqlfile == null) {
                            try { executeSql(conn,exsql); }
                            catch (SQLException _sqle) {
                                // One retry after an SQLException; a second failure escapes the
                                // loop to the outer catch and ends the remaining passes.
                                System.out.println(tName+": "+_sqle.getMessage()+" Retrying...");
                                executeSql(conn,exsql);
                            }
                        } else {
                            try { executeWithSqlFile(conn,sqlfile); }
                            catch (SQLException _sqle) {
                                System.out.println(tName+": "+_sqle.getMessage()+tName+" Retrying...");
                                executeWithSqlFile(conn,sqlfile);
                            }
                        }
                        conn.close();

                        // The pause follows every pass, including the last.
                        if (pauseTime != 0) { 
                            try { System.out.println("pauseTime"); Thread.sleep(pauseTime); } catch (Exception _e) {}
                        }
                    }
                    double duration = (System.currentTimeMillis() - stime) / 1000.00;
                    System.out.println(tName+": execution time: "+duration+" seconds.");
                    // Passes per second, e.g. 21 passes in 84.0 s gives 0.25. A run shorter than a
                    // millisecond divides by zero and prints Infinity.
                    System.out.println(tName+": All passes completed at average of "+(repeats/duration)+" per second.");
                } catch(Exception e) {
                    print(tName+": Exception: "+e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Closes the last Connector when an exception left it open; on a normal run it
                    // was already closed at the end of the final pass.
                    if (conn != null) conn.close();
                }
            }
        }
    }
}
