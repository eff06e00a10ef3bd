/*
 * Holds one row as an ordered list of ColumnDef objects and gives typed get and set access to each
 * column, either by zero-based position or by name. Name lookups go through findColIndex, which
 * compares case-insensitively and returns the first match; the index form then does the work.
 * Setters mark the column dirty, and ItemObj.update writes only dirty columns. Values loaded by
 * FastAccess or ItemObj.retrieve come in with the dirty flag cleared.
 */
package com.cisco.ccm.dbl;

import java.util.ArrayList;

/**
 * <p>Title: GenericItemObj</p>
 * <p>Description: A generic object we use
 * to represent the table or view we talk to.</p>
 *
 */
public class GenericItemObj {

    /**
     * Every index-based method refers to positions in this list, which keeps the order in which
     * columns were added.
     */
    private ArrayList<ColumnDef> colList = new ArrayList<ColumnDef>();

    /**
     * Returns the list object itself, so changes made through it change this row.
     */
    public ArrayList<ColumnDef> getColList() {
        return colList;
    }

    /**
     * Replaces the whole column list; ItemObj uses it to install the columns read from table
     * metadata.
     */
    protected void setColList(ArrayList<ColumnDef> columnList) {
        this.colList = columnList;
    }

    public void addCol( ColumnDef col ) {
        this.colList.add( col );
    }

    /**
     * Unlike the other index getters there is no range check here, so an index outside the list
     * gets the IndexOutOfBoundsException from ArrayList.get.
     */
    public String getStringVal( int colIdx )
    {
        ColumnDef col = colList.get( colIdx );
        return col.getStringVal();
    }

    public String getStringVal( String colName ) throws Exception
    {
        String strVal = null;
        int colIdx = findColIndex( colName );
        if( colIdx >= 0 )
            strVal = getStringVal( colIdx );
        else
            throw new Exception("Invalid column index: " + colIdx);
        return strVal;
    }

    public void setStringVal( int colIdx, String colVal )
    {
        ColumnDef col = colList.get( colIdx );
        col.setStringVal(colVal);
        // Marking the column dirty puts it into the SET list of the next ItemObj.update.
        col.setIsDirty( true);
    }

    public void setStringVal( String colName, String colVal ) throws Exception
    {
        int colIdx = findColIndex( colName );
        if( colIdx >= 0 )
        {
            ColumnDef col = colList.get( colIdx );
            col.setStringVal(colVal);
            col.setIsDirty( true);
        } else
            throw new Exception("Invalid column index: " + colIdx);
    }

    /**
     * The index must lie in 0 to getColCount()-1; anything else throws before the list is touched.
     */
    public long getLongVal( int colIdx ) throws Exception
    {
        if( colIdx >= 0 && colIdx < colList.size() )
        {
            ColumnDef col = colList.get( colIdx );
            // Returns whatever was stored, which for a numeric SQL NULL loaded by FastAccess is
            // the value getLong gave; use isNumericNull to tell NULL apart.
            return col.getLongVal();
        }
        else
            throw new Exception("Invalid column index: " + colIdx);
    }

    public long getLongVal( String colName ) throws Exception
    {
        long colVal = 0;
        int colIdx = findColIndex( colName );
        if( colIdx >= 0 )
            colVal = getLongVal(colIdx);
        else
            throw new Exception("Invalid column index: " + colIdx);
        return colVal;
    }

    /**
     * Reports the flag FastAccess sets when getLong read a SQL NULL for this column.
     */
    public boolean isNumericNull( int colIdx ) throws Exception {
        if( colIdx >= 0 && colIdx < colList.size() ) {
            ColumnDef col = colList.get( colIdx );
            return col.isNumericNull();
        } else {
            throw new Exception("Invalid column index: " + colIdx);
        }
    }

    public boolean isNumericNull( String colName ) throws Exception
    {
        boolean rc = false;
        int colIdx = findColIndex( colName );
        if( colIdx >= 0 ) {
            rc = isNumericNull(colIdx);
        } else {
            throw new Exception("Invalid column name: " + colName);
        }
        return rc;
    }

    public void setLongVal( int colIdx, long colVal ) throws Exception
    {
        if( colIdx >= 0 && colIdx < colList.size() )
        {
            ColumnDef col = colList.get( colIdx );
            col.setLongVal(colVal);
            // Marks the column dirty so ItemObj.update writes it.
            col.setIsDirty( true );
        }
        else
            throw new Exception("Invalid column index: " + colIdx);
    }

    public void setLongVal( String colName, long colVal ) throws Exception
    {
        int colIdx = findColIndex( colName );

        if( colIdx >= 0 )
        {
            ColumnDef col = colList.get( colIdx );
            col.setLongVal(colVal);
            col.setIsDirty( true );
        }
        else
            throw new Exception("Invalid column name: " + colName);
    }

    public boolean isBoolVal( int colIdx ) throws Exception
    {
        if( colIdx >= 0 && colIdx < colList.size() )
        {
            ColumnDef col = colList.get( colIdx );
            return col.isBoolVal();
        }
        else
            throw new Exception("Invalid column index: " + colIdx);
    }

    public boolean isBoolVal( String colName ) throws Exception
    {
        boolean rc = false;
        int colIdx = findColIndex( colName );
        if( colIdx >= 0 )
            rc = isBoolVal( colIdx );
        else
            throw new Exception("Invalid column name: " + colName);
        return rc;
    }

    public void setBoolVal( int colIdx, boolean colVal ) throws Exception
    {
        if( colIdx >= 0 && colIdx < colList.size() )
        {
            ColumnDef col = colList.get( colIdx );
            col.setBoolVal(colVal);
            col.setIsDirty( true );
        }
        else
            throw new Exception("Invalid column index: " + colIdx);
    }

    public void setBoolVal( String colName, boolean colVal )
        throws Exception
    {
        int colIdx = findColIndex( colName );
        if( colIdx >= 0 )
        {
            // The index form does the range check, stores the value and marks the column dirty.
            setBoolVal( colIdx, colVal );
        }
        else
            throw new Exception("Column " + colName +
                                " does not exist in item object");
    }

    /**
     * Returns the java.sql.Types code stored for the column, such as the one FastAccess or ItemObj
     * read from JDBC metadata.
     */
    public int getColType( int colIdx ) throws Exception
    {
        int rc = 0;
        if( colIdx >= 0 && colIdx < colList.size() )
        {
            ColumnDef col = colList.get( colIdx );
            rc = col.getColType();
        }
        else
            throw new Exception("Column " + colIdx +
                                " does not exist in item object");
        return rc;
    }

    public int getColType( String colName ) throws Exception
    {
        int rc = 0;
        int colIdx = findColIndex( colName );
        if( colIdx >= 0 )
            rc = getColType( colIdx );
        else
            throw new Exception("Column " + colName +
                                " does not exist in item object");
        return rc;
    }

    public String getColName( int colIdx ) throws Exception
    {
        String rc;
        if( colIdx >= 0 && colIdx < colList.size() )
        {
            ColumnDef col = colList.get( colIdx );
            rc = col.getColName();
        }
        else
            throw new Exception("Column " + colIdx +
                                " does not exist in item object");
        return rc;
    }

    /**
     * Linear scan with a case-insensitive comparison, so "PKID" and "pkid" find the same column
     * and the first of any duplicate names wins. An unknown or null name throws here instead of
     * returning -1, so callers never receive a negative index.
     */
    public int findColIndex( String colName ) throws Exception
    {
        for( int i = 0; i < this.colList.size(); i++ )
        {
            ColumnDef col = colList.get( i );
            if( col.getColName().equalsIgnoreCase( colName ) )
                return i;
        }
        throw new Exception("Column " + colName +
                           " does not exist in item object");
    }

    public int getColCount()
    {
        return colList.size();
    }

    /**
     * Removes the columns themselves, not just their values, so by-name lookups throw afterwards
     * until columns are added again.
     */
    public void clear()
    {
        this.colList.clear();
    }
}
