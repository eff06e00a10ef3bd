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

public final class VIRServlet extends HttpServlet {
  public static final int MAX_ROWS = 30;
  private Log LOG = LogFactory.getLog( VIRServlet.class );
  private static final char ZERO = '0';

  /**
   * One condition of a where clause, "column op value", and the AND or OR after it: the value is a
   * quoted string ('' for a quote), a number or a word.
   */
  private static final Pattern CONDITION = Pattern.compile( "\\s*(\\w+)\\s*(=|<>|!=|<=|>=|<|>|(?i:like))\\s*('(?:[^']|'')*'|[\\w.+-]+)\\s*(?:\\b((?i:and|or))\\b|$)" );

  /**
   * Performs an HTTP GET action to make a connection with the client.
   * 
   * @param req
   *          The HttpServletRequest with request parameters.
   * @param res
   *          The HttpServletResponse to return with query results inside.
   */
  public void doGet( HttpServletRequest req, HttpServletResponse res ) throws ServletException, IOException {
    OutputStream out = null;
    ObjectOutputStream objOut = null;
    LOG.info( "reqMethod=" + req.getParameter( "reqMethod" ) );

    Object response = null;
    String reqMethodStr = req.getParameter( "reqMethod" );
    int reqMethod = 0;

    if( reqMethodStr == null ) {
      reqMethod = 0;
    } else {
      try {
        reqMethod = Integer.parseInt( reqMethodStr );
      } catch( NumberFormatException nfe ) {
        LOG.error( "Error parsing " + reqMethodStr + " as in int.", nfe );
        reqMethod = 0;
      }
    }

    switch ( reqMethod ) {
    case 1: // virRmi
      response = virRmi( req );
      break;
    case 2: // isUnique
      response = isUnique( req );
      break;
    case 3: // executeQuery
      response = executeQuery( req );
      break;
    default:
      response = "Unknown Method! <" + reqMethodStr + ">";
    }

    try {
      out = res.getOutputStream();
      objOut = new ObjectOutputStream( out );
      objOut.writeObject( response );
      out.flush();
      objOut.reset();
    } catch( Exception e ) {
      LOG.error( "Writing Vir response object.", e );
    } finally {
      if( objOut != null ) {
        try {
          objOut.close();
        } catch( Exception e ) {
          LOG.error( "Closing ObjectOutputStream:", e );
        }
      }
      if( out != null ) {
        try {
          out.close();
        } catch( Exception e ) {
          LOG.error( "Closing OutputStream:", e );
        }
      }
    }
  }

  private Object virRmi( HttpServletRequest req ) {
    Object response = null;

    // get the request parameters
    String theClassName = req.getParameter( "class" );
    String theMethodName = req.getParameter( "method" );
    String theRawArgs = req.getParameter( "args" );

    try {
      // Get the bundle
      ResourceBundle rb = ResourceBundle.getBundle( "vir" );

      // get this class
      Class theClass = (Class)Class.forName( rb.getString( theClassName ) );

      // Set up the arguments for the method
      Class[] argTypes = new Class[] { theRawArgs.getClass() };
      Method theMethod = theClass.getMethod( theMethodName, ("null".equalsIgnoreCase( theRawArgs ) ? null : argTypes) );

      // Invoke the method on a new instance of the class
      Object[] args = new Object[] { theRawArgs };
      response = theMethod.invoke( theClass.newInstance(), ("null".equalsIgnoreCase( theRawArgs ) ? null : args) )
          .toString();
    } catch( Exception e ) {
      LOG.error( "Error processing virRmi request for: class=" + theClassName + " method=" + theMethodName + " args="
          + theRawArgs, e );
    }

    return response;
  }

  /**
   * Perform an "anonymous" query.
   * 
   * @param _table
   *          The DB table to access
   * @param _columns
   *          The column(s) from above table to return (must be JUST column names--no functions)
   * @param _where
   *          The query's WHERE clause
   * @param _maxRows
   *          The maximum number of rows to return
   */
  String doQuery( String _table, String _columns, String _where, int _maxRows ) {
    return doQuery( _table, _columns, _where, false, _maxRows );
  }

  /**
   * Perform an "anonymous" count query.
   * 
   * @param _table
   *          The DB table to access
   * @param _columns
   *          The count expression to select
   * @param _where
   *          The query's WHERE clause
   * 
   * @return the number of rows that match this query
   */
  String doCount( String _table, String _columns, String _where ) {
    return doQuery( _table, _columns, _where, true, Integer.MAX_VALUE );
  }

  /**
   * Perform an "anonymous" query.
   * 
   * @param _table
   *          The DB table to access
   * @param _columns
   *          The column(s) from above table to return (must be JUST column names--no "amax()" or
   *          "sum()" functions allowed)
   * @param _where
   *          The query's WHERE clause: conditions "column op value" joined by AND or OR
   * @param _count
   *          flag indicating whether or not to do a count query (ignores rowCount if true)
   * @param _maxRows
   *          The maximum number of rows to return
   */
  String doQuery( String _table, String _columns, String _where, boolean _count, int _maxRows ) {
    ResultSet rs = null;
    PreparedStatement st = null;
    CCMConnector con = null;
    StringBuffer sb = new StringBuffer();

    String[] columns = new String[0];
    if( _columns != null ) {
      columns = _columns.split( "," );
    }

    try {
      con = getConnection();

      // the table and the columns must be the table's own; the where clause's values are parameters
      ItemObj item = new ItemObj( _table );
      for( int x = 0; !_count && x < columns.length; x++ ) {
        item.findColIndex( columns[x] );
      }
      List<String> values = new ArrayList<String>();
      String where = parameterize( item, _where, values );

      st = null;
      String theCmdStmt = "SELECT " + _columns + " FROM " + _table + " WHERE " + where;
      LOG.info( theCmdStmt );
      st = con.prepareStatement( theCmdStmt );
      for( int x = 0; x < values.size(); x++ ) {
        st.setString( x + 1, values.get( x ) );
      }
      rs = st.executeQuery();

      try {
        if( rs != null ) {
          if( _count ) {
            rs.next();
            sb.append( rs.getString( 1 ) );
          } else {
            for( int row = 0; rs.next() && row < _maxRows; row++ ) {
              for( int x = 0; x < columns.length; x++ ) {
                sb.append( rs.getString( columns[x] ) );
                if( x != (columns.length - 1) ) {
                  sb.append( "," );
                }
              }
              sb.append( "|" );
            }
          }
        }
      } catch( Exception sqle ) {
        sb.append( "VIR_ERROR: " + sqle.getMessage() );
        LOG.error( "Error processing table=" + _table + " columns=" + _columns + " whereClause=" + _where, sqle );
      }
    } catch( Exception e ) {
      sb.append( "VIR_ERROR: " + e.getMessage() );
      LOG.error( "Error processing query ", e );
      rs = null;
    } finally {
      if( rs != null ) {
        try {
          rs.close();
        } catch( Exception e ) {
          LOG.error( "Error close ResultSet:", e );
        }
      }
      if( st != null ) {
        try {
          st.close();
        } catch( Exception e ) {
          LOG.error( "Error close Statement:", e );
        }
      }
      if( con != null ) {
        con.close();
      }
    }
    return sb.toString();
  }

  /**
   * The where clause with each condition's column checked against the table's columns and its value
   * taken out into the values, a "?" in its place.
   */
  private static String parameterize( ItemObj _item, String _where, List<String> _values ) throws Exception {
    StringBuffer where = new StringBuffer();
    Matcher m = CONDITION.matcher( _where );
    int at = 0;
    do {
      m.region( at, _where.length() );
      if( !m.lookingAt() ) {
        throw new IllegalArgumentException( "Not a where clause of column conditions: " + _where );
      }
      _item.findColIndex( m.group( 1 ) );
      where.append( m.group( 1 ) ).append( ' ' ).append( m.group( 2 ) ).append( " ?" );
      String value = m.group( 3 );
      _values.add( value.startsWith( "'" ) ? value.substring( 1, value.length() - 1 ).replace( "''", "'" ) : value );
      if( m.group( 4 ) != null ) {
        where.append( ' ' ).append( m.group( 4 ) ).append( ' ' );
      }
      at = m.end();
    } while( m.group( 4 ) != null );
    return where.toString();
  }

  /**
   * This method does a count query and returns true if the count found by the query equals 0
   * otherwise returns false.
   * 
   * @param req
   *          - HttpServletRequest that contains the following parameters: table - Table being
   *          accessed column - Column the query operates on value - The search value of the query
   */
  protected Boolean isUnique( HttpServletRequest req ) {
    String theTable = req.getParameter( "table" );
    String theColumn = req.getParameter( "column" );
    String theValue = req.getParameter( "value" );
    char isUniqueCount = ZERO;
    boolean unique = false;

    String theResult = doCount( theTable, "COUNT(*)", theColumn + "=" + theValue );
    LOG.info( "theResult=" + theResult );
    unique = (theResult.charAt( 0 ) == ZERO);

    return unique;
  }

  /**
   * Generic method for executing query against a db table.
   * 
   * @param req
   *          The HttpServletRequest that contains the following parameters: table - The table name
   *          to query against theColumns - The columns theWhereClause - The query where clause
   * 
   * @see Notes on: doQuery (String _table,String _columns,String _where, boolean _count, int
   *      _maxRows)
   * @return the String to set in response
   */
  private String executeQuery( HttpServletRequest req ) {
    String theTable = req.getParameter( "table" );
    String theColumns = req.getParameter( "columns" );
    String theWhereClause = req.getParameter( "whereClause" );
    int maxRows = MAX_ROWS;

    try {
      maxRows = Integer.parseInt( req.getParameter( "maxRows" ) );
    } catch( NumberFormatException nfe ) {
      LOG.error( "Error parsing " + req.getParameter( "maxRows" ) + " for max rows.", nfe );
    }

    String theResult = doQuery( theTable, theColumns, theWhereClause, maxRows );
    LOG.info( "theResult=" + theResult );

    return theResult;
  }

  /**
   * Get a CCMConnector object.
   * 
   * @return a CCMConnector object.
   */
  CCMConnector getConnection() {
    CCMConnector aConnector = null;

    aConnector = new CCMConnector();

    return aConnector;
  }

}
