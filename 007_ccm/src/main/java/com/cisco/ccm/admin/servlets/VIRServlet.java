/*
 * Answers serialized-object requests over HTTP: doGet reads the numeric reqMethod parameter and
 * sends it to a reflective call, a uniqueness check or a row query, then writes whatever comes
 * back as one Java-serialized object. The query path runs from executeQuery or isUnique into
 * doQuery, which opens a fresh CCMConnector, checks the table and columns through ItemObj, and
 * rewrites the where clause with parameterize into "?" placeholders bound as strings. Query
 * results travel as flat text, and failures are folded into that text as "VIR_ERROR: " plus the
 * message, so callers never see an exception.
 */
package com.cisco.ccm.admin.servlets;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.ItemObj;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * VIRServlet handles VIR requests via HTTP transport
 *
 */

public final class VIRServlet extends HttpServlet {
	
	/**
	 * Row cap used by executeQuery when maxRows is absent or not a number; Integer.parseInt(null)
	 * also throws NumberFormatException, so a missing parameter lands here too.
	 */
	public static final int MAX_ROWS = 30;
	
    private Log LOG = LogFactory.getLog(VIRServlet.class);    

    /**
     * isUnique compares the first character of the count result against this, so a count of "0"
     * means unique.
     */
    private static final char ZERO = '0';

    /**
     * One condition of a where clause, "column op value", and the AND or OR after it: the value is a
     * quoted string ('' for a quote), a number or a word.
     */
    private static final Pattern CONDITION = Pattern.compile("\\s*(\\w+)\\s*(=|<>|!=|<=|>=|<|>|(?i:like))\\s*('(?:[^']|'')*'|[\\w.+-]+)\\s*(?:\\b((?i:and|or))\\b|$)");
	/**
	 * Processes a GET request and writes the result
	 * back as a serialized object.
     * 
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res)
	    throws ServletException, IOException {

		OutputStream out = null;
		ObjectOutputStream objOut = null;
		LOG.info("reqMethod=" + req.getParameter("reqMethod"));
		
		Object response = null;
        
		String reqMethodStr = req.getParameter("reqMethod");
		// A missing or non-numeric reqMethod stays 0, which reaches the default branch and sends
		// back the "Unknown Method!" string rather than failing.
		int reqMethod = 0;		
        if (reqMethodStr == null) {
            reqMethod = 0;
        } else {
            try {
            	reqMethod = Integer.parseInt(reqMethodStr);
            } catch (NumberFormatException nfe) {
            	LOG.error("Error parsing "+reqMethodStr+" as in int.", nfe);
            	reqMethod = 0;
            }
        }
		
		switch (reqMethod) {
			case 1:
				response = virRmi(req);
				break;
			case 2:
				response = isUnique(req);
				break;
			case 3:
				response = executeQuery(req);
				break;
			default:
				response = "Unknown Method! <"+reqMethodStr+">";
				break;
		}
		
		
		/**
		 * Write out the response
		 */		
		try {
			// Every branch's result, including a null from a failed virRmi, is serialized as one
			// object; a write failure is only logged, so the client may receive a truncated
			// stream.
			out = res.getOutputStream();
			objOut = new ObjectOutputStream(out);			
			objOut.writeObject(response);
			out.flush();
			objOut.reset();
		} catch (Exception e) {
			LOG.error("Writing Vir response object.", e);
		} finally {
			
			if (objOut != null)
				try {
                    objOut.close();
                } catch (Exception e) {
                    LOG.error("Closing ObjectOutputStream:" , e);
                }
            
			if (out != null)
				try {
                    out.close();
                } catch (Exception e) {
                    LOG.error("Closing OutputStream:" , e);
                }
            
		}

	}
    
    /**
    * Calls a method on a class inside the VIR Servlet
    * 
    * @param req The HttpServletRequest
    */
    private Object virRmi(HttpServletRequest req) {
        
        Object response = null;
        String theClassName = req.getParameter("class");
        String theMethodName = req.getParameter("method");
        String theRawArgs = req.getParameter("args");
        
        try {
            
            // The class parameter is only a key into the "vir" resource bundle, and the bundle's
            // value is the class that is loaded; an unknown key throws MissingResourceException
            // into the catch below.
            ResourceBundle rb = ResourceBundle.getBundle("vir");
            Class theClass = Class.forName(rb.getString(theClassName));
            Class argTypes[] = new Class[1];
            // The single argument type is String, taken from the raw args value; if args is absent
            // this throws NullPointerException and the method returns null.
            argTypes[0] = (theRawArgs.getClass());
            Method theMethod = theClass.getMethod(theMethodName,
                                                  ("null".equalsIgnoreCase(theRawArgs)?null:argTypes));
            Object[] args = new Object[1];
            args[0] = theRawArgs;
            // A new instance is created on every call, and "null" in any letter case means the
            // method is looked up and invoked with no arguments; only the toString of the result
            // is returned.
            response = theMethod.invoke(theClass.newInstance(),
                                        ("null".equalsIgnoreCase(theRawArgs)?null:args)).toString();
            
        } catch (Exception e) {
            LOG.error("Error processing virRmi request for: class="+
                theClassName+" method="+theMethodName+" args="+theRawArgs, e);
        }
        
        return response;
        
    }

    /**
     * Executes a query on behoof of the client
     *
     * @return       A String containing the rows separated by "|" and the columns by ","
     */
    String doQuery(String _table, String _columns,
                          String _where, int _maxRows) {
        return doQuery(_table, _columns, _where, false, _maxRows);
    }

    /**
     * COUNT mode skips the per-column check and reads only the first column of the first row, so
     * _columns should be a single aggregate such as "COUNT(*)".
     */
    String doCount(String _table, String _columns, String _where) {
        return doQuery(_table, _columns, _where, true, Integer.MAX_VALUE);
    }

    String doQuery(String _table, String _columns,
                          String _where, boolean _count, int _maxRows) {

        CCMConnector con = null;
        ResultSet rs = null;        
        PreparedStatement st = null;
        String[] columns = new String[0];
        
        StringBuffer sb = new StringBuffer();
        
        /** Create the columns array */
        if (_columns != null) {
           // For example "NAME,ID" becomes two names, used both for the check through ItemObj and
           // for reading each row by column label.
           columns = _columns.split(",");
        }
        
        try {
            
            /** Build the SQL select statement */
            con = getConnection();
            st = null;
            
            // the table and the columns must be the table's own; the where clause's values are parameters
            ItemObj item = new ItemObj(_table);
            for (int x=0; !_count && x<columns.length; x++) {
                item.findColIndex(columns[x]);
            }
            List<String> values = new ArrayList<String>();
            // Fills values in placeholder order, so the loop below binds them with 1-based indexes
            // that match each "?" in the rewritten clause; a null _where makes the matcher throw
            // and ends as a VIR_ERROR result.
            String where = parameterize(item, _where, values);
            
            String theCmdStmt = "SELECT "+_columns+" FROM "+_table+" WHERE "+where;
            LOG.info(theCmdStmt);
            
            st = con.prepareStatement(theCmdStmt);
            for (int x=0; x<values.size(); x++) {
                st.setString(x+1, values.get(x));
            }
            rs = st.executeQuery();
            
            try {
                        
                if (rs != null) {
                    
                    // The count is read without checking rs.next(), relying on COUNT always
                    // yielding one row.
                    if (_count) {
                        
                        /** Counting may only be done on one field */
                        rs.next();
                        sb.append(rs.getString(1));
                    
                    } else {
                
                        // Each row is written as comma-joined fields followed by "|", e.g. with
                        // _maxRows 2 and three rows the result is "a1,a2|b1,b2|" and the third row
                        // is not appended.
                        int row = 0;
                        
                        /** Move to the next record */
                        while (rs.next() && row < _maxRows) {
                            
                            /** Get each field */
                            for (int x=0; x<columns.length; x++) {     
                                sb.append(
                                    rs.getString(columns[x]));
                                if (x != columns.length-1) {
                                    sb.append(",");
                                }
                            }
                            sb.append("|");
                            row++;
                        }
                    }
                }
            } catch (Exception sqle) {
                // Errors while reading rows are appended after any rows already built, so a result
                // can hold partial data followed by the error text.
                sb.append("VIR_ERROR: " + sqle.getMessage());
                LOG.error("Error processing table="+_table+" columns="+_columns+
                          " whereClause="+_where, sqle);
            }     
            
        } catch (Exception e) {
            // Setting rs to null skips closing it in finally, while the statement and connection
            // are still closed.
            sb.append("VIR_ERROR: " + e.getMessage());
            LOG.error("Error processing query ", e);
            rs = null;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    LOG.error("Error close ResultSet:" , e);                    
                }
            }
            if (st != null) {
                try {
                    st.close();
                } catch (Exception e) {
                    LOG.error("Error close Statement:" , e);                   
                }
            }
            if (con != null) {
                con.close();
            }
        }//finally
        return sb.toString();
        
    }

    /**
     * The where clause with each condition's column checked against the table's columns and its value
     * taken out into the values, a "?" in its place.
     */
    private static String parameterize(ItemObj _item, String _where, List<String> _values) throws Exception {
        // Walks the clause one condition at a time: "NAME = 'O''Brien' AND ID > 5" becomes "NAME =
        // ? AND ID > ?" with values O'Brien and 5.
        StringBuffer where = new StringBuffer();
        Matcher m = CONDITION.matcher(_where);
        int at = 0;
        do {
            // Restricting the region to the text after the previous match, then using lookingAt,
            // makes every condition start exactly where the last one ended, so no unmatched text
            // can be skipped.
            m.region(at, _where.length());
            if (!m.lookingAt()) {
                throw new IllegalArgumentException("Not a where clause of column conditions: "+_where);
            }
            // Each condition's column name is passed to the same ItemObj check used for the
            // selected columns; any exception it raises propagates to doQuery.
            _item.findColIndex(m.group(1));
            where.append(m.group(1)).append(' ').append(m.group(2)).append(" ?");
            String value = m.group(3);
            // A quoted value loses its outer quotes and each doubled quote becomes one, while a
            // bare number or word is bound as it stands, always as a string.
            _values.add(value.startsWith("'") ? value.substring(1, value.length()-1).replace("''", "'") : value);
            if (m.group(4) != null) {
                where.append(' ').append(m.group(4)).append(' ');
            }
            // The loop continues only while a condition ended with AND or OR; the last one must be
            // followed by the end of the string, otherwise its match fails here.
            at = m.end();
        } while (m.group(4) != null);
        return where.toString();
    }
    
    /**
    * Checks column for uniqueness
    *
    * @param req The HttpServletRequest
    * @return    Boolean.TRUE if the count starts with "0", otherwise Boolean.FALSE
    */
    protected Boolean isUnique(HttpServletRequest req) {
    
    String theTable = req.getParameter("table");
    String theColumn = req.getParameter("column");
    String theValue = req.getParameter("value");
    
    char isUniqueCount = ZERO;
    boolean unique = false;
    
    // The where clause is built as column=value, so the value must be quoted or a single word or
    // number to pass parameterize.
    String theResult = doCount(
        theTable,
        "COUNT(*)",
        theColumn+"="+theValue);
        
    LOG.info("theResult="+theResult);
        
    // An error result starts with "V" and a non-zero count with another digit, so both give FALSE.
    unique = (theResult.charAt(0) == ZERO) ? true : false;

    return new Boolean(unique);
    
  }
    
    /**
     * Executes a query on behoof of the client
     *
     * @param req HttpServletRequest
     * @return    A String containing the rows separated by "|" and the columns by ","
     */
    private String executeQuery(HttpServletRequest req) {
        
        String theTable = req.getParameter("table");
        String theColumns = req.getParameter("columns");
        String theWhereClause = req.getParameter("whereClause");
        
        int maxRows = MAX_ROWS;
        try {
            // A supplied value is used as is, so zero or a negative number returns no rows.
            maxRows = Integer.parseInt(req.getParameter("maxRows"));
        } catch (NumberFormatException nfe) {
            LOG.error("Error parsing "+req.getParameter("maxRows")+" for max rows.", nfe);            
        }
        
        String theResult = doQuery(
            theTable,
            theColumns,
            theWhereClause,
            maxRows);
        
        LOG.info("theResult="+theResult);
        
        return theResult;
        
    } 
    
    /**
     * Each call returns a new connector, which doQuery closes in its finally block.
     */
    CCMConnector getConnection() {
        return new CCMConnector();
    }
    
}
