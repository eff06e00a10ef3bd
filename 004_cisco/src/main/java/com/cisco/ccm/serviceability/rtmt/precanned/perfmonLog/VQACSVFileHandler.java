/*
 * Reads CSV files through GenCSVFileHandler and accepts only files whose signature field is
 * exactly "Timestamp". Every column after the first becomes a selectable attribute.
 * initAttributesMap must run before getAllAttributes or getNumofTotalAttributes, which otherwise
 * see a null array. Cells in column 0 and in columns 18 to 20 stay strings; all others become
 * Double, and text that cannot be parsed is logged and read as 0.0.
 */
package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

/**
 *  Handle the CSV file data
 */
public class VQACSVFileHandler extends GenCSVFileHandler
{
    private static final String VQA_CSV_SIGNATURE = "Timestamp";
    protected String[] _all_attributes;
    
    /**
     *  init attributes
     */
    public void initAttributesMap() throws Exception
    {
        super.initColumnMap();
        _all_attributes = new String[_columnNames.length - 1];
        // Drops column 0: the names [Timestamp, A, B] give the attributes [A, B].
        for(int i = 1; i < _columnNames.length; i++)
        {
            _all_attributes[i-1] = _columnNames[i];
        }
    }
    
    /**
     *  get all attributes
     */
    public String[] getAllAttributes()
    {
        return _all_attributes;
    }
    
    public int getNumofTotalAttributes()
    {
        return _all_attributes.length;
    }
    
    public void selectAttributes(String selected_attributes[]) throws Exception
    {
        super.selectColumns(selected_attributes);
    }
    
    public void parseSelectedAttributes() throws Exception
    {
        super.parseSelectedColumns();
    }
    
    /**
     *  Utils
     */
    protected Double str2double(String str)
    {
        try
        {
            return new Double(str);
        }catch (NumberFormatException nfe)
        {
            // A parse failure is logged at error priority and the cell reads as zero instead of
            // stopping the parse, so "n/a" yields 0.0.
            Debug.trace("VQACSVFileHandler:", DebugPriority.DP_ERROR, "Ex:" + nfe.getMessage() );
        }
        return new Double(0.0d);
    }
    
    /**
     *  check signature
     */
    protected boolean checkSignature(String sig)
    {
        return (VQA_CSV_SIGNATURE.equals(sig));
    }
    
    /**
     *  process time stamp string
     */
    protected long gettimestamp(String tstr)
    {
        // The fraction is cut off: "1234.9" gives 1234, and text that cannot be parsed gives 0.
        return str2double( tstr ).longValue();
    }
    
    /**
     *  process string
     */
    protected Object processDataString(String str, int icolumn)
    {
        if (icolumn == 0)
            return str;
        else  if (icolumn == 18 || icolumn == 19 || icolumn == 20) // label
            return str;
        else
            return str2double( str );
    }
    
    /**
     *  process column name string
     */
    protected String processColumnString(String str, int icolumn)
    {
        return str;
    }
}
