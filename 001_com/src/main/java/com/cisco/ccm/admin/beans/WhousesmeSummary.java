package com.cisco.ccm.admin.beans;

/**
 * Given class to hold aggregated details
 *
 */
public class WhousesmeSummary
{
    /** Linkdetail field */
    private String linkdetail;
    
    /** Recordcount field */
    private String recordcount;
    
    /** Recordvalue field */
    private String recordvalue;

    /**
     * Returns the linkdetail.
     */
    public String getLinkdetail()
    {
        return this.linkdetail;
    }

    /**
     * Returns the recordcount.
     */
    public String getRecordcount()
    {
        return this.recordcount;
    }
    
    /**
     * Returns the recordvalue.
     */
    public String getRecordvalue()
    {
        return this.recordvalue;
    }
    
    /**
     * Sets the linkdetail.
     */
    public void setLinkdetail(String _input)
    {
        this.linkdetail = _input;
    }

    /**
     * Sets the recordcount.
     */
    public void setRecordcount(String _input)
    {
        this.recordcount = _input;
    }

    /**
     * Sets the recordvalue.
     */
    public void setRecordvalue(String _input)
    {
        this.recordvalue = _input;
    }

}
