/*
 * Binds a GenericItemObj to one table. The constructor reads the table's column names and types
 * from JDBC metadata, retrieve loads one row matched on any column, and insert, update and delete
 * build SQL text for a single row keyed on its pkid column. Each database call opens its own
 * default Connector and closes it before returning or when it fails. String values are quoted with
 * single quotes doubled; numbers and booleans are written as Java prints them. Only dirty columns
 * are written by update, and insert and update clear every dirty flag once the statement succeeds.
 */
package com.cisco.ccm.dbl;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * <p>Title: ItemObj</p>
 * <p>Description: A data access object associated with
 * a table. It describes the table schema and performs the
 * database access.</p>
 *
 */

public class ItemObj extends GenericItemObj {

    private static final Log LOG = LogFactory.getLog( ItemObj.class );

    /**
     * Used as given, unquoted, in every statement this class builds.
     */
    private String tableName;

    public ItemObj( String table ) throws Exception {
        super();
        this.tableName = table;
        // OK, for each table, we load the metadata up
        Connector db = new Connector();
        try {
            DatabaseMetaData dbmd = db.getMetaData();
            ArrayList<ColumnDef> colList = new ArrayList<ColumnDef>();
            // The table name is lowercased for the metadata lookup, and a null column pattern
            // returns every column; in the getColumns result, column 4 is COLUMN_NAME and column 5
            // is DATA_TYPE, a java.sql.Types code.
            ResultSet colRs = dbmd.getColumns( null, null, table.toLowerCase(), null );
            int i = 0;
            for( i = 0; colRs.next(); i++ )
            {
                ColumnDef col = new ColumnDef();
                col.setColName(colRs.getString( 4 ));
                col.setColType(colRs.getInt( 5 ));
                colList.add( i, col );
            }
            // No metadata rows means no table was found under the lowercased name, so construction
            // fails.
            if( i == 0 ) {
                throw new Exception("Invalid table name: " + table);
            }
            super.setColList( colList );
            // Closing here and setting db to null keeps the finally block from closing it a second
            // time; if an exception is thrown, the finally block does the closing instead.
            db.close();
            db = null;
        } finally {
            if( db != null )
                db.close();
        }

    }

    // doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escape( String value )
    {
        return value == null ? null : value.replace( "'", "''" );
    }

    public boolean retrieve( int keyFldIdx, String keyFldVal ) throws Exception
    {
        boolean rc = true;
        // Rejects an index outside the column list before any Connector is opened.
        if( keyFldIdx < 0 || keyFldIdx >= super.getColCount() ) {
            throw new Exception("Column " + keyFldIdx + " does not exist in table " + this.tableName);
        }

        Connector db = new Connector();
        try {
            ArrayList<ColumnDef> colList = super.getColList();
            // formulate the SELECT statement
            ColumnDef col = colList.get( keyFldIdx );
            // get key field from object
            String sql = "SELECT * FROM "+ tableName +" WHERE " +
                         col.getColName() + " = '" + escape( keyFldVal ) + "'";
            LOG.debug( sql );
            // The key is always compared as a quoted string, whatever the column's type; a value
            // such as it's is sent as 'it''s'.
            ResultSet rs = db.executeQuery( sql );
            // Only the first matching row is copied; with no match the column values are left as
            // they were and false is returned.
            if( rs.next() )
            {
                for( int i = 0; i < colList.size(); i++)
                {
                    col = colList.get( i );
                    // Values are read by column name; BIGINT and every other type not listed here
                    // throws, possibly after earlier columns were already updated.
                    switch( col.getColType())
                    {
                        case Types.CHAR:
                        case Types.VARCHAR:
                        case Types.LONGVARCHAR:
                            col.setStringVal(rs.getString( col.getColName() ));
                            break;
                        case Types.DECIMAL:
                        case Types.INTEGER:
                        case Types.SMALLINT:
                            col.setLongVal(rs.getLong( col.getColName() ));
                            break;
                        case Types.BIT:
                        case Types.BOOLEAN:
                            col.setBoolVal( rs.getBoolean( col.getColName() ));
                            break;
                        default:
                            throw new Exception("Unexpected datatype " + col.getColType() + "during ItemObj.retrieve");
                    }
                    // reset the dirty flag since values are all being set
                    // from the database
                    col.setIsDirty(false);
                }
            }
            else
                rc = false;
            db.close();
            db = null;
        } finally {
            if( db != null )
                db.close();
        }

        return rc;
    }

    public boolean retrieve( String keyFld, String keyFldVal )
        throws Exception
    {
        boolean rc = false;
        int colIdx = this.findColIndex( keyFld );

        if( colIdx >= 0 )
            rc = retrieve( colIdx, keyFldVal  );
        else
            throw new Exception("Column " + keyFld + " does not exist in table " + this.tableName);

        return rc;
    }

    public void insert() throws Exception
    {
        String sql = " INSERT INTO " + tableName ;

        String colNames = "";
        String colValues = "";

        ArrayList<ColumnDef> colList = super.getColList();
        // for each field, we attach to the insert string
        for( int i = 0; i < colList.size(); i++)
        {
            ColumnDef col = colList.get( i );
            if( i > 0 )
            {
                colNames += ",";
                colValues += ",";
            }

            colNames += col.getColName();
            // A pkid column gets a fresh RandomGUID instead of its current value, and the object
            // keeps that value, so a later update or delete targets the row just inserted.
            if( col.getColName().equalsIgnoreCase("pkid"))
            {
                RandomGUID myGUID = new RandomGUID();
                col.setStringVal( myGUID.toString() );
                colValues += "'" + myGUID.toString() + "'";
            }
            else {
                switch( col.getColType())
                {
                    case Types.CHAR:
                    case Types.VARCHAR:
                    case Types.LONGVARCHAR:
                        // A null string becomes SQL NULL; otherwise single quotes are doubled
                        // inside the quoted literal.
                        colValues += col.getStringVal() == null ? "NULL" : "'" + escape( col.getStringVal() ) + "'";
                        break;
                    case Types.DECIMAL:
                    case Types.INTEGER:
                    case Types.SMALLINT:
                        colValues += col.getLongVal();
                        break;
                    case Types.BIT:
                    case Types.BOOLEAN:
                        // Booleans are written as Java prints them, true or false.
                        colValues += col.isBoolVal();
                        break;
                    default:
                        throw new Exception("Unexpected datatype " + col.getColType() + "during ItemObj.insert");
                }
            }
        }
        // Values appear in the order of the column list, which the constructor filled in metadata
        // order.
        sql += " VALUES (" + colValues + ")";

        LOG.debug( sql );

        Connector db = new Connector();
        try {
            db.executeUpdate( sql );
            db.close();
            db = null;
        } finally {
            if( db != null )
                db.close();
        }

        // Dirty flags are cleared only after the statement succeeds; if it throws, they stay set.
        resetDirtyFlags();
    }

    public void update() throws Exception
    {
        String sql = " UPDATE " + tableName + " SET  ";

        String keyFldName = "";
        String keyFldVal = "";

        ArrayList<ColumnDef> colList = super.getColList();
        // for each dirty field, we attach to the update string
        int updateColCnt = 0;
        for( int i = 0; i < colList.size(); i++)
        {
            ColumnDef col = colList.get( i );

            // pkid is never written in SET; its current value becomes the WHERE key.
            if( col.getColName().equalsIgnoreCase("pkid"))
            {
                keyFldName = col.getColName();
                keyFldVal  = col.getStringVal();
            }
            else if( col.isDirty() )
            {
                // A comma goes before every column after the first one written, so skipped clean
                // columns leave no stray separators.
                if( updateColCnt > 0 )
                {
                    sql += ",";
                }
                updateColCnt++;
                sql += col.getColName() + " = ";
                switch( col.getColType())
                {
                    case Types.CHAR:
                    case Types.VARCHAR:
                    case Types.LONGVARCHAR:
                        sql += col.getStringVal() == null ? "NULL" : "'" + escape( col.getStringVal() ) + "'";
                        break;
                    case Types.DECIMAL:
                    case Types.INTEGER:
                    case Types.SMALLINT:
                        sql += col.getLongVal();
                        break;
                    case Types.BIT:
                    case Types.BOOLEAN:
                        sql += col.isBoolVal();
                        break;
                    default:
                        throw new Exception("Unexpected datatype " + col.getColType() + "in ItemObj.update");
                }
            }
        }

        // Add the WHERE clause
        sql += " WHERE " + keyFldName + " = '" + escape( keyFldVal ) + "'";

        // With no dirty columns no statement is sent, but the flags are still reset; one dirty
        // column name set to x gives UPDATE t SET  name = 'x' WHERE pkid = '<key>'.
        if( updateColCnt > 0 )
        {
            Connector db = new Connector();
            try {
                LOG.debug( sql );
                db.executeUpdate( sql );
                db.close();
                db = null;
            } finally {
                if( db != null )
                    db.close();
            }
        }
        resetDirtyFlags();
    }

    public void delete() throws Exception
    {
        String keyFldName = "pkid";
        // Throws if the table has no pkid column, before any Connector is opened.
        String keyFldVal = super.getStringVal("pkid");
        String sql = "DELETE FROM " + this.tableName + " WHERE " +
                     keyFldName + "= '" + escape( keyFldVal ) + "'";
        LOG.debug( sql );

        Connector db = new Connector();
        try {
            db.executeUpdate( sql );
            db.close();
            db = null;
        } finally {
            if( db != null )
                db.close();
        }
        // Removes all columns, so later by-name calls on this object throw.
        super.clear();
    }

    private void resetDirtyFlags()
    {
        // clear the dirty flag on every column
        ArrayList<ColumnDef> colList = super.getColList();
        // Only the dirty flag changes; the stored values stay as they are.
        for( int i = 0; i < colList.size(); i++)
        {
            ColumnDef col = colList.get( i );
            col.setIsDirty( false );
        }
    }
}
