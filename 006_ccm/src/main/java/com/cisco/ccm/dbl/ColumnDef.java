package com.cisco.ccm.dbl;

/**
 * ColumnDef stores data of a column from the DB record.
 * It stores column name, type, and value as well.
 */
public class ColumnDef
{
    /**
     * Only one of stringVal, longVal and boolVal is expected to matter for a column, chosen by
     * colType; the setters do not enforce this, so all three keep whatever was last stored.
     */
    private String colName;
    private int colType;
    private String stringVal;
    private long longVal;
    private boolean boolVal;

    /**
     * flag used to determine if this column is modified after its creation
     */
    private boolean isDirty = false;
    /**
     * flag used to determine if this column has null numeric value
     */
    private boolean isNumericNull = false;

    /** Creates a new instance of ColumnDef */
    public ColumnDef()
    {
    }

    public String getColName()
    {
        return colName;
    }

    public int getColType()
    {
        return colType;
    }

    /**
     * @param col The colName to set.
     */
    public void setColName(String col)
    {
        this.colName = col;
    }

    /**
     * @param type The colType to set.
     */
    public void setColType(int type)
    {
        this.colType = type;
    }

    /**
     * @return Returns the boolVal.
     */
    public boolean isBoolVal()
    {
        return boolVal;
    }

    /**
     * @return Returns the longVal.
     */
    public long getLongVal()
    {
        return longVal;
    }

    /**
     * @return Returns the stringVal.
     */
    public String getStringVal()
    {
        return stringVal;
    }
    
    /**
     * @param bVal The boolVal to set.
     */
    public void setBoolVal(boolean bVal)
    {
        this.boolVal = bVal;
    }

    /**
     * @param lVal The longVal to set.
     */
    public void setLongVal(long lVal)
    {
        this.longVal = lVal;
    }

    /**
     * @param sVal The stringVal to set.
     */
    public void setStringVal(String sVal)
    {
        this.stringVal = sVal;
    }

    /**
     * @return Returns the isDirty.
     */
    public boolean isDirty()
    {
        return isDirty;
    }

    /**
     * @param bDirty The isDirty to set for tracking the value change.
     */
    public void setIsDirty(boolean bDirty)
    {
        this.isDirty = bDirty;
    }

    /**
     * @return Returns the isNumericNull.
     */
    public boolean isNumericNull()
    {
        return isNumericNull;
    }

    /**
     * @param isNumericNull The isNumericNull to set.
     */
    public void setNumericNull(boolean isNumericNull)
    {
        // Setting this does not clear longVal; readers should check isNumericNull before trusting
        // getLongVal.
        this.isNumericNull = isNumericNull;
    }
}
