/*
 * Runs a SQL query through a Connector, copies each result row into a GenericItemObj built of
 * ColumnDef values, and then lets callers walk those in-memory rows with a cursor index.
 * selectCustom(sql) creates its own Connector and closes it whether the query succeeds or fails.
 * That Connector is the default one, or one of the type given to the constructor.
 * selectCustom(sql, con) reads through a Connector the caller supplies and does not close it.
 * Callers run a select first, then loop while isEOF() is false, reading getCurrentItem() and
 * calling moveNext(). Each select discards the rows and cursor of the previous one.
 */
package com.cisco.ccm.dbl;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: FastAccess</p>
 * <p>Description: A data access object associated with
 * a query result set. Used to retrieve data from a combination
 * of tables.</p>
 *
 */

public class FastAccess {

    private static final Log LOG = LogFactory.getLog(FastAccess.class);

    /**
     * Rows of the last select, in result-set order; the cursor indexes into this list.
     */
    private ArrayList<GenericItemObj> m_objList = new ArrayList<GenericItemObj>();

    /**
     * Cursor position: -1 before any select or after an empty one, otherwise meant as an index
     * into m_objList; the move methods change it without checks, and isEOF() is how a caller
     * notices it has run past the last row.
     */
    int m_curIdx = -1;

    // The database selectCustom(sql) opens its own Connector to; null for the default one.
    private Connector.ConnectorType m_connectorType = null;

    public FastAccess()
    {
    }

    /**
     * selectCustom(sql) then reads from the database of this type.
     */
    public FastAccess(Connector.ConnectorType type)
    {
        m_connectorType = type;
    }


    /**
     * Drops all rows and puts the cursor back before the start, so isEOF() stays true until the
     * next select fills the list.
     */
    public void clear()
    {
        m_objList.clear();
        m_curIdx = -1;
    }

    /**
     * Counts the rows by walking the list once, so the result equals the list size.
     */
    public int count()
    {
        Iterator<GenericItemObj> it = m_objList.iterator();
        int cnt = 0;
        while( it.hasNext ())
        {
            it.next();
            cnt++;
        }
        return cnt;
    }

    public boolean isEOF()
    {
        boolean rc = false;
        // With 3 rows, indexes 0 to 2 are readable and 3 reports EOF, as does the -1 left by
        // clear() or an empty select.
        if( m_curIdx == -1 || m_curIdx >= m_objList.size())
            rc = true;
        return rc;
    }

    public void moveFirst()
    {
        // Sets index 0 without looking at the list; on an empty list isEOF() still reports true
        // because 0 >= size 0.
        m_curIdx = 0;
    }

    public void moveLast()
    {
        // On an empty list this gives -1, which isEOF() reports as EOF.
        m_curIdx = m_objList.size() - 1;
    }

    public void moveNext() throws Exception
    {
        m_curIdx++;
    }


    public void movePrevious() throws Exception
    {
        m_curIdx--;
    }

    public GenericItemObj getCurrentItem()
    {
        // No cursor check here; call only while isEOF() is false, because List.get throws for an
        // index outside the list.
        return m_objList.get( m_curIdx );
    }

    public void selectCustom(String sql) throws Exception
    {
        // A null connector type means the no-argument Connector; otherwise a Connector labelled
        // "FastAccess" is opened for that type.
        Connector dbu = (m_connectorType == null) ? new Connector() : new Connector("FastAccess", m_connectorType);
        try
        {
            selectCustom(sql, dbu);
        } catch (Exception ex)
        {
            LOG.error("Exception thrown in FastAccess.selectCustom: " +
                        ex.getMessage());
            // The error is logged and then rethrown as the same exception object, so callers still
            // see the original failure.
            throw ex;
        } finally
        {
            // The Connector made in this method is closed on both the success and the failure
            // path.
            if (dbu != null)
                dbu.close();
        }
    }

    public void selectCustom(String sql, Connector con) throws Exception
    {
        if( con == null ) {
            throw new IllegalArgumentException("Connector parameter can not be null.");
        }
        // Old rows and cursor are dropped before the query runs, so a failure in executeQuery
        // leaves this object empty and at EOF.
        m_curIdx = -1;
        clear();

        LOG.debug( sql );
        ResultSet rs = con.executeQuery( sql );
        ResultSetMetaData rsmd = rs.getMetaData();
        int colCount = rsmd.getColumnCount();

        GenericItemObj itemObj = null;
        ColumnDef colInfo = null;

        // isBeforeFirst() is true only when the result set has at least one row, so an empty
        // result keeps the cursor at -1 and isEOF() true at once; otherwise the cursor starts on
        // the first row.
        if( rs.isBeforeFirst() ) {
            m_curIdx = 0;
        }
        while( rs.next() )
        {
            itemObj  = new GenericItemObj();
            // JDBC columns are numbered from 1; each one becomes a ColumnDef appended in column
            // order, so GenericItemObj index i-1 matches result column i.
            for( int i = 1; i <= colCount; i++)
            {
                colInfo = new ColumnDef();
                colInfo.setColName(rsmd.getColumnName( i ));
                colInfo.setColType(rsmd.getColumnType( i ));
                switch( colInfo.getColType() )
                {
                    case Types.CHAR:
                    case Types.VARCHAR:
                    case Types.LONGVARCHAR:
                        colInfo.setStringVal(rs.getString( i ));
                        break;
                    case Types.BIGINT:
                    case Types.DECIMAL:
                    case Types.INTEGER:
                    case Types.SMALLINT:
                        // getLong returns 0 for SQL NULL, so wasNull() is the only way to tell a
                        // NULL from a real 0; it sets the flag that GenericItemObj.isNumericNull()
                        // reports.
                        colInfo.setLongVal(rs.getLong( i ));
                        if( rs.wasNull() ) {
                            colInfo.setNumericNull( true );
                        }
                        break;
                    case Types.BIT:
                    case Types.BOOLEAN:
                        colInfo.setBoolVal( rs.getBoolean( i ));
                        break;
                    // Any other column type aborts the whole select with an exception; rows
                    // already read before the failing row stay in the list.
                    default: // for unexpected types
                        throw new Exception("Unexpected data type in FastAccess.selectCustom");
                }
                // always reset dirty flag
                colInfo.setIsDirty( false );
                itemObj.addCol( colInfo );
            }
            // add the active object to the list
            m_objList.add( itemObj );
        }
    }

    /**
     * Reads every row of the ApplicationUser table through the default Connector and logs each
     * row's pkid at debug level.
     */
    public static void main(String[] args)
    {
        try {
            FastAccess fa = new FastAccess();
            fa.selectCustom( "Select * FROM ApplicationUser" );
            while( !fa.isEOF() ) {
                GenericItemObj item = fa.getCurrentItem();
                LOG.debug( "ITEM: " + item.getStringVal("pkid"));
                fa.moveNext();
            }
        } catch( Exception ex ) {
            System.err.println( "Exception: " + ex.getMessage());
        }
    }
}
