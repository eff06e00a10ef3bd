/*
 * Command-line SQL client that reads statements from a terminal, a file or a single argument and
 * prints their results. run reads the arguments and picks one mode: a help line, a file run (-i),
 * one statement (-e), a replication-status report (-rs), or a prompt loop. In the loop, lines that
 * start with a command character go to the CommandHandler list and all other lines go to
 * executeSQL. executeSQL gathers text in inBuffer until it ends with a semicolon, then routes the
 * statement by its first keyword; every route shares the one connector that connect creates on
 * first use. run must set inBuffer to an empty string before prompt or executeSQL runs, because
 * both read it.
 */
package com.cisco.ccm.dbl;

import com.cisco.ccm.dbl.util.ProcessNodeId;
import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * Command Line Interface to idbl
 */

public class idbl {
    
    /**
     * The connection shared by every SQL path. connect creates it on first use, and run closes it
     * once the prompt loop ends.
     */
    private Connector _connector = null;
    private String [] _args;
    /**
     * Every line that prompt returns is read from this one reader over standard input.
     */
    private final BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
    
    private final Debug debug = new Debug(idbl.class.getName());
    
    /**
     * Handlers are kept in the order they were added. findHandler returns the first one that
     * matches, so if an alias is registered twice, the earlier handler wins. help also lists the
     * handlers in this order.
     */
    private Vector commandHandlers = new Vector();
    public static final char COMMANDCHAR = '/';
    public static final char COMMANDCHAR2 = '\\';
    /**
     * executeHandler returns this value when no alias matches. doCommand checks for it before any
     * other non-zero code, so a handler that returned it would be reported as "Not Found" and not
     * as an error.
     */
    public static final int COMMAND_NOT_FOUND = 65535;
    
    /**
     * The quit handler sets this flag. The prompt loop tests it only at the top of each pass, so
     * the current line always finishes before the loop exits.
     */
    private boolean quitFlag = false;
    /**
     * Holds SQL typed over several lines until a trailing semicolon arrives. It is null until run
     * sets it to "". While it is non-empty, prompt prints the "+ " continuation marker.
     */
    private String  inBuffer = null;
    /**
     * Set by -csv. When true, executeSelect writes comma-separated rows instead of a padded table.
     */
    private boolean csvOutput = false;
    /**
     * Set by -ecsv. It also selects the CSV branch, and it adds a "Table:" line and a column-type
     * line before the rows.
     */
    private boolean extcsvOutput = false;

    /**
     * Set only from the -rs argument in run. It is read once, right after being set.
     */
    private boolean replicationStatusCommand = false;
    /**
     * The driver class that the replication report passes to Connector when it opens a connection
     * to each further node.
     */
    private static final String connectorDriver = "com.informix.jdbc.IfxDriver";

    // Replication status of a subscriber node
    private static final int NODE_STATUS_UNKNOWN=-1;
    /**
     * These codes go into the per-node nodeStatus array, and getStatusText turns them into words.
     * The publisher slot is set to -1, which matches NODE_STATUS_UNKNOWN.
     */
    private static final int NODE_STATUS_GOOD=1;
    private static final int NODE_STATUS_SUSPECT=2;
    private static final int NODE_STATUS_BAD=3;
    private static final int NODE_STATUS_UNREACHABLE=4;
    
    private static final Log LOG = LogFactory.getLog( idbl.class );
    

    
    /**
     * Stores the arguments for findarg and getarg, then registers the built-in commands. Every
     * handler returns 0, even after printing an error, except fastaccess, which returns 1 when it
     * catches an exception.
     */
    public idbl( String [] args ) {
        super();
        
        _args = args;
    
        // params is everything after the first space of the command line. "/f setup.sql" runs the
        // file through executeFile, and a bare "/f" gets null and prints the missing-name error.
        addHandler(new CommandHandler(this, new String[] {"f","file"}, "file", "Reads and executes input from a file") {
            public int run(String params) {
                if( params == null ) {
                    System.out.println("Error: no file name given");
                    return 0;
                }
                try { 
                    _idbl.executeFile(params);
                }catch( IOException ex ) {
                    LOG.error(ex.getMessage());
                    System.out.println("Error: " + ex.getMessage());
                }
                return 0;
            }
        });
        
        addHandler(new CommandHandler(this, new String[] {"q","quit"}, "quit", "Quits idbl") {
            public int run(String params) {
                System.out.println("Quit");
                _idbl.setQuitFlag(true);
                return 0;
            }
        });
                
        // Prints the ProcessNodeId object through its toString. It takes no parameters and never
        // fails on its own.
        addHandler(new CommandHandler(this, new String[] {"pn","processnode"}, "process node", "Display this host's process node id") {
            public int run(String params) {
                ProcessNodeId p = new ProcessNodeId();
                System.out.println("Process Node Id: " + p );
                return 0;
            }
        });
            
        // Runs a fixed query through FastAccess and prints pkid for each row until isEOF reports
        // the end. Any exception prints a stack trace and returns 1, which doCommand shows as
        // "Command Error [1]".
        addHandler(new CommandHandler(this, new String[] {"fa","fastaccess"}, "fast access", "Attempt a fast access query for testing") {
            public int run(String params) {
                FastAccess fa = new FastAccess();
                try {
                    fa.selectCustom("select pkid from processnode");
                    if( fa.isEOF() == false ) {
                        int i=0;
                        while( fa.isEOF() == false ) {
                            GenericItemObj item = fa.getCurrentItem();
                            System.out.println( item.getStringVal("pkid") );
                            fa.moveNext();
                            i++;
                        }
                    }
                    System.out.println("FastAccess Test OK.");
                    
                } catch( Exception e ) {
                    e.printStackTrace();
                    return 1;
                }
                
                return 0;
            }
        });
            
            
        // Opens its own connector instead of the shared one, so the shared connection is left as
        // it was. The count query is run only to make the connector connect; its rows are never
        // read. The finally block closes this connector on both success and failure.
        addHandler(new CommandHandler(this, new String[] {"di","dinfo"}, "display connection info", "Display the Connector information") {
            public int run(String params) {
                Connector c = null;
                try {
                    c = getNewConnector();
                    ResultSet rs = c.executeQuery("select count(*) as count from dblschemaorder");
                    System.out.println( c );

                    rs = null; 
                    
                } catch( SQLException e) {
                    // On failure the connector's details are still printed, next to the error
                    // message, when the connector object was created.
                    if( c != null )
                        System.out.println( c );
                    
                    LOG.error(e.getMessage());
                    System.out.println("Error: " + e.getMessage());
                } finally {
                    if( c != null )
                        c.close();
                }
                return 0;
            }
                
        });            
        
        // Lists every registered handler's aliases and help text through printHandlerHelp.
        addHandler(new CommandHandler(this, new String[] {"?","help"}, "help", "Prints idbl help") {
            public int run(String params) {
                _idbl.printHandlerHelp();
                return 0;
            }
        });
        
    }
    
    public void setQuitFlag( boolean f ) {
        quitFlag = f;
    }

    void addHandler( CommandHandler h ) {
        commandHandlers.addElement( h );
    }
    
    /**
     * A linear search through the handlers. Case folding happens in CommandHandler.matches.
     * Returns null when nothing matches, which executeHandler turns into COMMAND_NOT_FOUND.
     */
    CommandHandler findHandler( String alias ) {
        Iterator i = commandHandlers.iterator();
        while( i.hasNext() ) {
            CommandHandler h = (CommandHandler) i.next();
            if( h.matches( alias ) ) {
                return h;
            }
        }
        return (CommandHandler) null;
    }
    
    /**
     * Splits the text at its first space. "f data.sql" gives the alias "f" and the params
     * "data.sql", while "q" gives the alias "q" and null params. A space at position 0 leaves the
     * whole text as the alias, so " q" is not found. Extra spaces stay at the front of params.
     */
    int executeHandler( String cmd ) {
        String alias = null;
        String params = null;

        int i = cmd.indexOf(' ');
        if( i > 0 ) {
            alias = cmd.substring(0, i);
            params = cmd.substring(i+1);
        }
        else {
            alias = cmd;
        }

        CommandHandler h = findHandler(alias);
        if( h != null ) {
            return h.run(params);
        }

        return COMMAND_NOT_FOUND;
    }

    /**
     * Returns the help line of one alias, or a not-found message when no handler matches that
     * alias.
     */
    String getHandlerHelp( String alias ) {
        CommandHandler h = findHandler(alias);
        if( h != null ) {
            return h.getHandlerHelp();
        }

        return "Command [" + alias + "] Not Found";
    }

    void printHandlerHelp() {
        Iterator i = commandHandlers.iterator();
        while( i.hasNext() ) {
            CommandHandler h = (CommandHandler)i.next();
            String help = h.getHandlerHelp();
            System.out.println( help );
        }
    }
    
    /**
     * Tests for an exact, case-sensitive flag such as "-csv". A value that only contains the flag
     * text does not count.
     */
    boolean findarg( String arg ) {
        for( int i=0; i<_args.length; i++ ) {
            if( _args[i].equals(arg) ) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Accepts both "-o out.txt" and "-o=out.txt". In the spaced form, the next argument is
     * returned whatever it holds, so {"-o","-csv"} yields "-csv". A flag in last place yields def.
     * The prefix check includes "=", so "-ecsv" never matches "-e".
     */
    String getarg( String arg, String def ) {
        for( int i=0; i<_args.length; i++ ) {
            String argmod = arg + "=";
            if( _args[i].equals(arg) ) {
                i++; // advance to next...
                if( i < _args.length ) {
                    return _args[i];
                } else {
                    return def;
                }
            } else if( _args[i].indexOf(argmod)==0 ) {
                int j = _args[i].indexOf('=');
                return _args[i].substring(j+1);
            }
        }
        return def;
    }
    
    String getarg( String arg ) {
        return getarg( arg, null );
    }
    
    String prompt(){
        return prompt(null);
    }
    
    /**
     * The prompt text tells the user whether a statement is still open: "idbl> " or "p> " means a
     * new statement, and "+ " means more text for a pending one. Returns null at end of input or
     * after a read error; run treats null as the end of input and leaves the loop.
     */
    String prompt(String p) {
        String ret = null;
        
        if( inBuffer.length() == 0 ) {
            if( p == null ) {
                System.out.print("idbl> ");
            }
            else {
                System.out.print( p + "> ");
            }
        } else {
            System.out.print("+ ");
        }
                
        try {
            ret = stdin.readLine();
        } catch( IOException e ) {
            LOG.error(e.getMessage());
            System.err.println( e.getMessage());
        }
        return ret;
    }

    /**
     * A return of 0 prints nothing. COMMAND_NOT_FOUND prints a hint that points to the help alias,
     * and any other non-zero code prints that code.
     */
    void doCommand( String cmd ) {
        LOG.debug("doCommand(" + cmd + ")");
        
        int r = executeHandler(cmd);
        if( r != 0 ) {
            if( r == COMMAND_NOT_FOUND ) {
                System.out.println("Command (" + cmd + ") Not Found - try " + COMMANDCHAR + "?" );
            } else {
                System.out.println("Command Error [" + r + "]");
            }
        }
    }

    /**
     * Finds the first "from" that has whitespace before it, without regard to case, and returns
     * the next run of non-space characters. Because that match is greedy, "select a from device"
     * gives "device" and "select * from a, b" gives "a,". Returns null when there is no match,
     * which prints as "Table:null".
     */
    String getTableNameFromSql( String sql ) {
        String r = null;
        Pattern pattern = Pattern.compile("\\s+from\\s+(\\S+)[;\\s]*", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher( sql );

        if( matcher.find() ) {
            r = matcher.group(1);
        }
        
        return r;
    }
    
    /**
     * In table mode the query runs twice. The first pass sizes each column to the longer of its
     * header and its longest value, counting NULL as the four characters "NULL". The second pass
     * prints the rows. For example, a header "pkid" of 4 characters with a longest value of 8
     * characters gives a width of 8, and every cell is padded to its width plus one separating
     * space.
     */
    void executeSelect( String sql ) throws SQLException {
        LOG.debug("executeSelect("+ sql +")");
        ResultSet rs = null;
        ResultSetMetaData rsmd = null;
        int col;
        int cols;
        String val;
        
        // Uses the shared connector, which stays open after the method ends so the next statement
        // can use it.
        Connector conn = connect();
        rs = conn.executeQuery(sql);
    
        rsmd = rs.getMetaData();
        cols = rsmd.getColumnCount();
        
        // The entry at index col-1 holds the width of JDBC column col, because JDBC columns count
        // from 1.
        Vector widths = new Vector();
        
        if( csvOutput == false && extcsvOutput == false ) {
        
            //
            // first run of the resulset to get column widths...
            //
            for( col = 1; col <= cols; col++ ) {
                int l = rsmd.getColumnName(col).length();
                widths.addElement( new Integer(l) );
            }
        
            while(rs.next()) {
                for( col = 1; col <= cols; col++ ) {
                    val = rs.getString(col);
                    if( rs.wasNull() ) { 
                        val = "NULL";
                    }
                
                    int l = val.length();
                    Integer w = (Integer)widths.get(col-1);
                    int aw =  (l < w.intValue() ? w.intValue() : l );
                    widths.set( col-1, new Integer(aw));
                }
            }

            // The sizing pass has already consumed the rows, so the statement is run again to
            // print them.
            rs.close();
            rs = conn.executeQuery(sql);
        
            //
            // now display the resultset
            //
        
            StringBuffer b = new StringBuffer();                
            // The header line pads each column name to its width. The line under it repeats '='
            // for that same width, so the two lines stay aligned with the data.
            for( col = 1; col <= cols; col++ ) {
                Integer w = (Integer)widths.get(col-1);
                String col_name = rsmd.getColumnName(col);
                int diff = w.intValue() - col_name.length();
                b.append(col_name);
                for( int j=0; j<diff; j++ ){
                    b.append(' ');
                }
                b.append(' ');
            }
            System.out.println(b.toString());
            b.setLength(0);
        
            for( col=1; col <= cols; col++ ) {
                Integer w = (Integer) widths.get(col-1);
                for( int j=0; j<w.intValue(); j++ ){
                    b.append('=');
                }
                b.append(' ');
            }
            System.out.println(b.toString());
            
            while(rs.next()) {
                b.setLength(0);
                for( col=1; col <= cols; col++ ) {
                    val = rs.getString(col);
                    if( rs.wasNull() ) { 
                        val = "NULL";
                    }
                    
                    Integer w = (Integer) widths.get(col-1);
                    b.append(val);
                    
                    int diff = w.intValue() - val.length();
                    for( int j=0; j<diff; j++ ){
                        b.append(' ');
                    }
                    b.append(' ');
                }
                System.out.println(b.toString());
            }
        } else {
            // In CSV mode, column names are joined with commas and are not quoted.
            StringBuffer b;
            
            // The table name is taken from the statement text, not from the result metadata.
            if( extcsvOutput ) {
                String str = getTableNameFromSql(sql);
                System.out.println("Table:" + str );
            }
            b = new StringBuffer();
            for( col=1; col <= cols; col++ ) {
                String col_name = rsmd.getColumnName(col);
                b.append(col_name);
                if( col < cols )
                    b.append(',');
            }
            System.out.println(b.toString());
            
            // Writes one type name per column. CHAR and VARCHAR columns wider than 255 are shown
            // as LVARCHAR, so VARCHAR(300) becomes "LVARCHAR(300)" and VARCHAR(50) stays
            // "VARCHAR(50)". Any JDBC type not listed here is shown as TEXT.
            if( extcsvOutput ) {
                b.setLength(0);
                boolean extcsvFirst = true;
                for( col=1; col <= cols; col++ ) {
                    int ct = rsmd.getColumnType(col);
                    switch( ct ) {
                      case Types.BIT:
                      case Types.BOOLEAN:
                          b.append("BIT");
                          break;
                      case Types.LONGVARCHAR:
                          int llvarchar = rsmd.getColumnDisplaySize(col);
                          b.append("LVARCHAR(");
                          b.append( Integer.toString(llvarchar) );
                          b.append(")");
                          break;
                      case Types.CHAR:
                          int lchar = rsmd.getColumnDisplaySize(col);
                          if ( lchar > 255 )
                            b.append("LVARCHAR(");
                          else
                            b.append("CHAR(");
                          b.append( Integer.toString(lchar) );
                          b.append(")");
                          break;
                      case Types.INTEGER:
                          b.append("INTEGER");
                          break;
                      case Types.FLOAT:
                          b.append("FLOAT");
                          break;
                      case Types.DOUBLE:
                          b.append("DOUBLE");
                          break;
                      case Types.VARCHAR:
                          int lvarchar = rsmd.getColumnDisplaySize(col);
                          if ( lvarchar > 255 )
                            b.append("LVARCHAR(");
                          else
                            b.append("VARCHAR(");                              
                          b.append( Integer.toString(lvarchar) );
                          b.append(")");
                          break;
                      default:
                          b.append("TEXT");
                          break;
                    }
                    
                    if( col < cols )
                        b.append(',');                    
                }
                System.out.println(b.toString());
            }
            
            // Each non-NULL value is wrapped in double quotes. A NULL value writes nothing between
            // the commas, so NULL gives ",," while an empty string gives ",\"\",".
            while(rs.next()) {
                b.setLength(0);
                for( col=1; col <= cols; col++ ) {
                    val = rs.getString(col);
                    if( rs.wasNull() == false ) {
                        b.append('"');
                        // Each embedded quote is written twice, so the value He said "hi" becomes
                        // "He said ""hi""".
                        for( int j=0; j<val.length(); j++ ) {
                            char c = val.charAt(j);
                            if( c == '"' ) { 
                                b.append(c);
                            }
                            b.append(c);
                        }
                        b.append('"');
                    }
                    if( col < cols ) 
                        b.append(',');
                }
                System.out.println(b.toString());
            }
        }
        
    }

    /**
     * A value that is not four dot-separated digit groups is returned unchanged, with any domain
     * part kept. A value of that form is resolved by reverse lookup and then cut at its first dot,
     * so a canonical name such as host1.lab becomes host1. Returns null when the lookup fails or
     * when it only gives back the numeric form.
     */
    private String getHostNameFromIPIfNeeded(String hostNameOrIP) {
        if (hostNameOrIP==null)
            return null;
        
        String hostName=hostNameOrIP;
        if (hostName.matches("^\\d+\\.\\d+\\.\\d+\\.\\d+$")) {
            try {
                InetAddress address =InetAddress.getByName(hostName);
                hostName = address.getCanonicalHostName();
            } catch (UnknownHostException uhe) {
                LOG.warn("getHostNameFromIPIfNeeded:UnknownHostException"+hostName);
                return null;
            }
            if (hostName.matches("^\\d+\\.\\d+\\.\\d+\\.\\d+$"))
                return null;
            int i = hostName.indexOf('.');
            if( i > 0 ) {
                hostName = hostName.substring(0, i);
            }
        }
        return hostName;
    }

    /**
     * Besides the replacement, the result is lower-cased: "CM-Sub1" becomes "cm_sub1" and "9node"
     * becomes "i9node". The replication report uses this value, with a "_ccm" suffix, as the
     * server name in each node's connection URL.
     */
    private String getModifiedNodeName(String in) {
        // Can not Modify anything else other(except) a-z/A-Z/0-9 char ) in node name that is returned from hostname command
        // Replacing other char by "_" ..
        // Hostname starting with 0-9 are not permitted but if in case happens, added "i" before that hostname with char
        if(in==null)
            return null;

        String hostName=in;
        char[] out = new char[hostName.length()];

        for (int i=0; i<hostName.length();i++) {
          char ch=hostName.charAt(i);
          if(((ch>=97)&&(ch<=122)) ||
             ((ch>=65)&&(ch<=90)) ||
             ((ch>=48)&&(ch<=57)))
          {
            // not required to modify
          } else {
              ch='_';
          }
          out[i]=ch;
        }
        String outString=new String(out);
        if((outString.charAt(0)>=48)&&(outString.charAt(0)<=57))
          outString="i"+outString;
        return outString.toLowerCase();
    }

    /**
     * Any code other than the four named ones, including the publisher's -1, maps to "Unknown".
     */
    private String getStatusText(int status) {
        switch(status) {
          case NODE_STATUS_GOOD:
              return "Good";
          case NODE_STATUS_SUSPECT:
              return "Suspect";
          case NODE_STATUS_BAD:
              return "Bad";
          case NODE_STATUS_UNREACHABLE:
              return "Unreachable";
          default:
              return "Unknown";
        }
    }

    /**
     * Reads the "current_db" key from the "dbl" preferences, with null as the default. The
     * replication report puts the result into each node's connection URL.
     */
    private String getDBName()
    {
      Preferences prefRef = null;
      try
      {
        prefRef = new Preferences(Preferences.CM, "dbl");

        File prefFileRef = new File(prefRef.getPrefsFileName());
      }
      catch(PreferencesException ex)
      {
        LOG.error("Failed to get DBName, Terminating CLI command");
      }

      return prefRef.get("current_db", null);
    }

    /**
     * Pads inputString to i characters with charToDisplay. When b is true the padding goes on the
     * left, which right-aligns the text; when b is false it goes on the right. For example, (true,
     * 6, "42", ' ') gives "    42" and (false, 5, "=", '=') gives "=====". Text already i
     * characters or longer is returned unchanged, and null input returns null.
     */
    private String getPaddedString(boolean b, int i, String inputString, char charToDisplay)
    {
      if (inputString==null)
          return null;
      if (inputString.length()>=i)
        return inputString;

      char[] spaces=new char[i-inputString.length()];

      Arrays.fill(spaces, charToDisplay);

      String out=null;
      if(b)
        out=new String(spaces)+inputString;
      else
        out=inputString+new String(spaces);
      return out;

    }

    /**
     * Compares row counts of every replicated table on each node with the counts on the first
     * node, then prints a summary and a per-table grid. The first node that resolves uses the
     * shared local connector, and each later node gets a new connector built from its host name.
     * Node order comes from the nodeid ordering of the query, and index 0 is treated as the
     * publisher throughout.
     */
    private void executeReplicationStatus() throws SQLException {
      // Check whether replication is  consistent
      LOG.debug("executeReplicationStatus");
        ResultSet rs = null;
        String sql=null;
        Connector conn = connect();

      // find all nodes
      sql="select name,nodeid from processnode where nodeid > 1  order by nodeid";
      rs = conn.executeQuery(sql);
      Vector nodes=new Vector();
        String nodeStr=null;
      while(rs.next())
        {
          nodeStr=rs.getString(1);
          nodes.add(nodeStr);
        }
      rs.close();
      if(nodes.isEmpty())
      {
          System.out.println("*ERROR:No node found in system, exiting");
          return;
      }

      // This array is indexed in step with nodes, so position k describes the k-th node returned
      // by the query.
      int[] nodeStatus=new int[nodes.size()];

      // find all replicated tables
      sql="select tablename,notmodifiable from typetableinfo where isreplicated='t' order by tablename";
      rs = conn.executeQuery(sql);
      Vector tables=new Vector();
      Vector readOnly=new Vector();
      while(rs.next())
      {
          tables.add(rs.getString(1));
          // new Boolean(String) is true only for the text "true", ignoring case; any other text,
          // including null, gives false.
          readOnly.add(new Boolean(rs.getString(2)));
      }
      rs.close();
      // A publisher with no subscribers has nothing to compare against, so the report stops here
      // and prints nothing.
      if(nodes.size()<2) {
        LOG.error("No subscriber found, terminating execution of CLI command");
        return;
      }

      // Counts are stored as [table][node]. A cell that is never filled, for example for a node
      // that could not be resolved, keeps its default of 0.
      long [][]tableRowCount=new long[tables.size()][nodes.size()];

        //fetch table rows count
      Iterator iNodes = nodes.iterator();
        String thisNode=null;
        String modifiedNodeName=null;
        String dbName=getDBName();
        String nodeURL=null;
        int nodeCount=0;
        int tableCount=0;
        Vector badNodes=new Vector();
      String hostName=null;
        // i is the 1-based position of the current node, so i-1 indexes nodeStatus and the node
        // column of tableRowCount.
        int i = 0;
        while( iNodes.hasNext() ) {
            thisNode = (String) iNodes.next();
        hostName=getHostNameFromIPIfNeeded(thisNode);
            i++;
        // A node whose name cannot be resolved is marked unreachable and skipped without counting
        // its tables.
        if (hostName==null)
        {
          nodeStatus[i-1]=NODE_STATUS_UNREACHABLE;
          badNodes.add(thisNode);
          continue;
        }
        modifiedNodeName=getModifiedNodeName(hostName);
        // For every resolved node after the first, the previous connector is closed and a new one
        // is opened to that host, using the resolved name, the current database and the adjusted
        // server name.
        if (nodeCount > 0 && conn != null) {
          // create new connector
          conn.close();
          conn=null;
          nodeURL="jdbc:informix-sqli://"+hostName+":1500/"+dbName+":informixserver="+modifiedNodeName+"_ccm;user=dbuser;";
          conn = getNewConnector(nodeURL);
        }
            tableCount=0;
        if (conn != null) {
            Iterator iTables = tables.iterator();
            while (iTables.hasNext()) {
              sql="select count(*) from " + (String) iTables.next();
              try {
                // A failure on the first table is taken to mean the node cannot be reached: it is
                // added to badNodes and the table loop stops. If that node is the first one
                // reached, the publisher, the whole report ends. A failure after at least one
                // table succeeded is rethrown, and run logs it.
                rs = conn.executeQuery(sql);
              } catch (SQLException se) {
                if (tableCount==0) {
                  LOG.error("SQLException, Can not connect to "+hostName);
                  badNodes.add(thisNode);
                  if(nodeCount==0) {
                    LOG.error("Can't connect to Publisher:"+hostName+"Terminating execution of CLI command");
                    return;
                  }
                  break;
                }
                // SQLException occurred in between by some other reason
                throw se;
              }
              if(rs.next()) {
                tableRowCount[tableCount][i-1]=rs.getLong(1);
              }
              rs.close();
              tableCount++;
            }
        } else  {
            LOG.error("Can not connect to "+hostName);
        }
          // nodeCount counts only nodes that got past name resolution, while tableRowCount is
          // indexed by i-1, so the grid lines up with nodes even when a node does not resolve.
          nodeCount++;
        }

      //now its time to find the status
      // node 0 is publisher, status of zero=publisher is not applicable
      nodeStatus[0]=-1;
      // Each subscriber starts as Good. It becomes Unreachable if it is listed in badNodes. A
      // count mismatch on a read-only table sets Bad and stops checking that node. A mismatch on a
      // modifiable table sets Suspect but keeps scanning, so a later read-only mismatch can still
      // raise it to Bad. For example, publisher counts {10,5} against subscriber counts {10,6}
      // give Suspect when the second table is modifiable, and Bad when it is read-only. With no
      // replicated tables the inner loop never runs, so each subscriber stays Good.
      for(int nodeCounter=1;nodeCounter<nodes.size(); nodeCounter++)
      {
        nodeStatus[nodeCounter]=NODE_STATUS_GOOD; // initialize
        for(int tableCounter=0;tableCounter<tables.size(); tableCounter++)
        {
          // if node is down, then no question of checking(table) row count
          if(badNodes.contains((String)nodes.elementAt(nodeCounter)))
          {
            nodeStatus[nodeCounter]=NODE_STATUS_UNREACHABLE;
            // if node is itself down, no need to continue with that
            break;
          }
          if (((Boolean)readOnly.get(tableCounter)).booleanValue() == true)
          {
            if((tableRowCount[tableCounter][0]) != (tableRowCount[tableCounter][nodeCounter]))
            {
              nodeStatus[nodeCounter]=NODE_STATUS_BAD;
          // if node is bad, no need to continue with that node
              break;
            }
          } else {
            if((tableRowCount[tableCounter][0]) != (tableRowCount[tableCounter][nodeCounter]))
          nodeStatus[nodeCounter]=NODE_STATUS_SUSPECT;
            // ther is a chance that node is bad,
            // dont stop the Suspect till end of table, if in this node any read-only table found unsync.
          }
        }
      }
      // display summary
      System.out.println("Summary:");
      System.out.println("=======");
      Iterator iNodesDisplay = nodes.iterator();
      // The first node is printed as the publisher, without a status.
      System.out.println(iNodesDisplay.next()+"(Pub): Status is not needed, as this is publisher node.");
      int nodeCounterDisp=1;
      int subCounter=1;
      String subDisp=null;
      // The first column header is the table-name column, and a "Pub" column follows it. The loop
      // below adds one column for each reachable subscriber.
      String detailTitle="             Table              |  Pub  ";

      // Unreachable nodes are printed without a SubNN label and get no column in the detail
      // header. Reachable subscribers are numbered in order (Sub01 to Sub09, then Sub10 and up),
      // so the numbers skip over unreachable nodes.
      while( iNodesDisplay.hasNext() ) {
      if(nodeStatus[nodeCounterDisp]==NODE_STATUS_UNREACHABLE) {
        System.out.println(iNodesDisplay.next()+":"+getStatusText(nodeStatus[nodeCounterDisp]));
      } else {
        if(subCounter<10) {
          subDisp="(Sub0"+subCounter+"): ";
          detailTitle+="| Sub0"+subCounter+" ";
        }else {
          subDisp="(Sub"+subCounter+"): ";
          detailTitle+="| Sub"+subCounter+" ";
        }
        subCounter++;
        System.out.println(iNodesDisplay.next()+subDisp+getStatusText(nodeStatus[nodeCounterDisp]));
      }
        nodeCounterDisp++;
            }
      // display detail :start
      System.out.println("\nDetail:");
      System.out.println("======\n\n");

      System.out.println(detailTitle);
      String a=null;
      // The underline is one character shorter than the header line.
      a=getPaddedString(false, detailTitle.length()-1,"=",'=');
      System.out.println(a);

      Iterator iTablesDisplay = tables.iterator();
      String displayLine=null;
      int tableCountDisplay=0;
      while (iTablesDisplay.hasNext()) {
        String tableName=(String) iTablesDisplay.next();
        // Table names are padded to 31 characters. Each node that is not unreachable then adds "
        // |" and its count right-aligned in 6 characters. The publisher column is always included,
        // because its status is -1. Counts longer than 6 digits push the later columns out of
        // line.
        displayLine=getPaddedString(false, 31, tableName,' ');
        for(int nodesCount=0;nodesCount<nodes.size();nodesCount++)
        {
          if (nodeStatus[nodesCount]!=NODE_STATUS_UNREACHABLE) {
            displayLine+=" |"+getPaddedString(true, 6, String.valueOf(tableRowCount[tableCountDisplay][nodesCount]),' ');
          }
        }
        tableCountDisplay++;
        System.out.println(displayLine);
      }
      // display detail end
      return;
    }
    
    /**
     * Inserts, updates and deletes all go through executeUpdate on the shared connector and print
     * the affected row count.
     */
    void executeDelete( String sql ) throws SQLException {
        LOG.debug("executeDelete("+ sql +")");
        Connector conn = connect();
        int r = conn.executeUpdate(sql);
        System.out.println("Rows: " + r);
    }
    
    void executeUpdate( String sql ) throws SQLException {
        LOG.debug("executeUpdate("+ sql +")");
        Connector conn = connect();
        int r = conn.executeUpdate(sql);
        System.out.println("Rows: " + r);
    }
    
    void executeInsert( String sql ) throws SQLException {
        LOG.debug("executeInsert("+ sql +")");
        Connector conn = connect();
        int r = conn.executeUpdate(sql);
        System.out.println("Rows: " + r);
    }
    
    /**
     * Used for any statement that does not start with select, insert, update or delete. It prints
     * "OK" when execute returns false and "NOT OK" when it returns true; any results are not read.
     */
    void executeOther( String sql ) throws SQLException {
        LOG.debug("executeOther("+ sql +")");
        Connector conn = connect();
        boolean r = conn.execute(sql);
        System.out.println("Result: " + (r == false ? "OK" : "NOT OK"));
    }
    
    /**
     * Joins each piece of input to the pending text with a space, and runs nothing until the
     * trimmed text ends with ';'. For example, "select *" followed by "from device;" becomes
     * "select * from device", which is routed by its lower-cased first keyword. Only the final
     * character is checked, so "a; b;" runs as the single statement "a; b". The buffer is cleared
     * before execution, so a failed statement does not stay pending.
     */
    void executeSQL( String sql ) {
        LOG.debug("executeSQL("+ sql +")");
        
        inBuffer = inBuffer + " " + sql;
        inBuffer = inBuffer.trim();
        if( inBuffer.length() == 0 ) {
            return;
        }
        if( inBuffer.charAt(inBuffer.length()-1) != ';' ) {
            return;
        }
        String xsql = null, lsql = null;
        try {
            xsql = inBuffer.substring(0, inBuffer.length()-1).trim();
            inBuffer = "";

            LOG.debug("Execute [" + xsql + "]");
        
            lsql = xsql.toLowerCase();
                
            // Matching is by prefix, so a statement that begins with something else, such as a
            // parenthesis or a WITH clause, goes to executeOther.
            if( lsql.indexOf("select") == 0 ) {
                executeSelect(xsql);
            } else if( lsql.indexOf("insert") == 0 ) {
                executeInsert(xsql);
            } else if( lsql.indexOf("update") == 0 ) {
                executeUpdate(xsql);
            } else if( lsql.indexOf("delete") == 0 ) {
                executeDelete(xsql);
            }  else {
                executeOther(xsql);
            }
        } catch( SQLException e ) {
            LOG.error("SQL : " + xsql, e );
            System.out.println( e.getMessage() );
        }                
        
    }

    /**
     * Reads the file one character at a time. It drops "--" comments up to the end of the line,
     * turns each whitespace character into a space, collapses runs of spaces and skips leading
     * whitespace. Each ';' passes the text gathered so far to executeSQL. A missing file is
     * reported and not thrown.
     */
    void executeFile( String fname ) throws IOException {
        File file = null;
        BufferedReader input = null;

        file = new File( fname );

        if( file.exists() ) {       
            input = new BufferedReader( new FileReader(file) );

            String line = null;
            StringBuffer b = new StringBuffer();
            boolean inComment = false;
            boolean whiteSpace = true;
            int c;

            while( ( c = input.read() ) >= 0 ) {

                //
                // inspect ascii char to see if we can remove comments and normalize whitespace
                //
                if( inComment == false ) {
                    if( (char)c == '-' ) {
                        // Looks at the next character and then resets, so the loop reads it again.
                        // When a comment starts, the first '-' is not added to the statement, and
                        // the second '-' is read in comment mode and dropped. A single '-', as in
                        // "a - b", is kept.
                        input.mark(2);
                        int c2 = input.read();
                        if( (char)c2 == '-' ) {
                            inComment = true;
                        }
                        input.reset();
                    }

                    if( inComment == false ) {
                        if( whiteSpace && Character.isWhitespace( (char)c ) ) {
                            // ignore expanded whitespace
                        } else {
                            // Only the first whitespace character of a run gets past the check
                            // above, and it is stored as a plain space, so a newline inside a
                            // statement becomes " ".
                            whiteSpace = Character.isWhitespace( (char)c );
                            if( whiteSpace ) {
                                c = ' ';
                            }
                            b.append( (char)c );
                        }
                    
                        if( (char)c == ';' ) {
                            executeSQL( b.toString() );
                            // Setting whiteSpace back to true drops the whitespace between one
                            // statement and the next.
                            whiteSpace = true;
                            b.setLength(0);
                        }

                    }
                
                } else {
                    //
                    // a "--" comment ends at the line separator
                    //
                    if( (char)c == '\n' || (char)c == '\r' ) {
                        inComment = false;
                    }
                }
            }
        
            // Text left after the last ';' is passed on, but executeSQL only buffers it. In
            // interactive use through /f, that leftover text is joined to the next line the user
            // types.
            if( b.length() > 0 ) {
                executeSQL( b.toString() );
            }
        
            input.close();
        
        } else {
            LOG.error( "Cannot find [" + fname + "]" );
            System.out.println( "Cannot find [" + fname + "]" );
        }
    }

    
    /**
     * The modes are checked in a fixed order: help, then output redirection, then -i, -e and -rs,
     * and finally the prompt loop. The first of the last four that applies runs, and it returns
     * when done. -o and the CSV flags apply to every mode that runs statements.
     */
    public void run() {
        String i = null;
        
        inBuffer = "";
        
        Log4j.createAppender();
        
        if( findarg("-?") || findarg("--help") ) {
            System.out.println("idblj [-i infile] [-o outfile] [-e sql] [-csv | -ecsv]");
            return;
        }
        
        csvOutput = findarg("-csv");
        extcsvOutput = findarg("-ecsv");
        
        String infile = getarg("-i");
        String outfile = getarg("-o");
        
        // If the file cannot be opened, the error goes to stderr and output stays on standard
        // output.
        if( outfile != null ) {
            try {
                // send output to a file instead of stdout
                System.setOut( new PrintStream( new FileOutputStream( outfile ) ) );
            } catch( IOException e ) {
                LOG.error("Cannot redirect output to [" + outfile + "] Error [" + e.getMessage() + "]" );
                System.err.println("Cannot redirect output to [" + outfile + "] Error [" + e.getMessage() + "]" );
            }
        }
        
        if( infile != null ) {
            try {
                executeFile( infile );
            } catch( IOException e ) {
                LOG.error(e.getMessage());
                e.printStackTrace();
            }
            return;
        }
        
        String executeString = getarg("-e");

        if( executeString != null ) {
            // The appended ';' makes executeSQL run the text at once, so "-e \"select * from
            // device\"" runs without the user typing a semicolon.
            executeSQL(executeString + ";");
            return;
        }

    // Check whether replication is in consistent
    replicationStatusCommand=new Boolean(getarg("-rs")).booleanValue();
    if(replicationStatusCommand)
    {
      try {
            executeReplicationStatus();
          } catch (SQLException se) {
            LOG.error("SQLException while executing executeReplicationStatus");
          }
      return;
    }
        
        // A blank line is skipped. Every other line is treated as either a command or more SQL
        // text.
        while( quitFlag != true ) {
            i = prompt();

            // end of input
            if( i==null ) break;
            if( i.length()==0 ) continue;
            
            // A '/' needs at least one character after it to count as a command, while '\' alone
            // is enough. Command names are matched case-insensitively.
            if( ( i.length() > 1 && i.charAt(0) == COMMANDCHAR ) || i.charAt(0) == COMMANDCHAR2 ) { 
                doCommand(i.substring(1));
            } else {            
                executeSQL(i);
            }
        }
        
        // Closes the shared connector when the prompt loop ends. The other modes return before
        // reaching this point.
        if( _connector != null ) {
            _connector.close();
            _connector = null;
        }
    }
    
    /**
     * Creates the shared connector on the first call and returns that same object on every later
     * call.
     */
    protected Connector connect() {
        if( _connector == null ) {
            _connector = getNewConnector();
        }
        return _connector;
    }

    /**
     * Builds a connector that is marked to connect to the local database. Both the shared
     * connector and the one used by the display-connection-info command are built here.
     */
    private Connector getNewConnector() {
        Connector newConnector = new Connector();
        if (newConnector != null) 
            newConnector.setConnectToLocalDB(true);

        return newConnector;
    }
    
    /**
     * Builds a connector with an explicit driver and URL. The replication report uses it for every
     * node after the first.
     */
    private Connector getNewConnector(String url) {
        return new Connector(connectorDriver, url, false);
    }

    
    public static void main(String[] args) { 
        
        idbl app = new idbl(args);
        app.run();
    }
    
    // inner class that handles commands...
    class CommandHandler {
        /**
         * The aliases that matches compares against. When this is null, the handler never matches
         * any alias.
         */
        private String[] _aliases;
        private String _name;
        private String _helpText;
        /**
         * A reference back to the owning idbl instance. The anonymous handlers use it to reach
         * executeFile, setQuitFlag and printHandlerHelp.
         */
        protected idbl _idbl;
        
        public CommandHandler( idbl i ) {
            _aliases = null;
            _name = null;
            _helpText = null;
            _idbl = i;
        }
        
        public CommandHandler( idbl i, String[] aliases, String name, String helpText ) {
            _aliases = aliases;
            _name = name;
            _helpText = helpText;
            _idbl = i;
        }

        /**
         * The default run does nothing and returns 0; each registered command overrides it.
         */
        public int run( String params) { return 0; }
        
        /**
         * Compares each alias with s after lower-casing both, so "Q" and "QUIT" both match the
         * quit handler.
         */
        public boolean matches( String s ) {
            
            if( _aliases != null ) {
                for( int i=0; i<_aliases.length; i++ ) {
                    if( _aliases[i].toLowerCase().equals( s.toLowerCase() ) ) {
                        return true;
                    }
                }
            }
            
            return false;
        }
        
        public String getName() {
            return _name;
        }
        
        public void setName( String name ) {
            _name = name;
        }
        
        public String getHelpText() {
            return _helpText;
        }
        
        public void setHelpText(String helpText) {
            _helpText = helpText;
        }
        
        public void setAliases( String[] aliases ) {
            _aliases = aliases;
        }
        
        /**
         * Joins the aliases with " | ", each one prefixed with '/', so the quit handler shows "/q
         * | /quit". The help output therefore shows only '/', even though '\' also starts a
         * command.
         */
        public String getAliasesAsString() {
            StringBuffer b = new StringBuffer();
            boolean first = true;
            
            if( _aliases != null ) {
                for( int i=0; i<_aliases.length; i++ ){
                    if( first == false )
                        b.append(" | ");
                    b.append(COMMANDCHAR);
                    b.append(_aliases[i]);
                    first = false;
                }
            }
            
            return b.toString();
        }
        /**
         * Forms one help line, such as "/q | /quit: Quits idbl".
         */
        public String getHandlerHelp() {
            return getAliasesAsString() + ": " + getHelpText();
        }
    }
}
