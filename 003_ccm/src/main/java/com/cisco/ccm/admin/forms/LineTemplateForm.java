package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * This form bean is used to drive the Directory Number (Line) Template Configuration pages
 * 
 * 
 */
public final class LineTemplateForm extends BaseItemForm
{
    public LineTemplateForm()
    {
        // Runs the overridden reset so both fields start as null.
        reset();
    }

    /**
     * This attribute contains the link to the numplan record.
     */
    private String fkNumplan;

    /**
     * This attribute contains the directory number.
     */
    private String dnorpattern;

    /**
     * Clears only this form's two fields and does not call super.reset, so the parent's reset
     * steps do not run here.
     */
    @Override
    public void reset()
    {
        dnorpattern = null;
        fkNumplan = null;
    }

    // Getters / Setters
    /**
     * @return fkNumplan value
     */
    public String getFkNumplan()
    {
        return fkNumplan;
    }

    /**
     * @param fkNumplan
     */
    public void setFkNumplan(String fkNumplan)
    {
        this.fkNumplan = fkNumplan;
    }

    /**
     * @return dnorpattern value
     */
    public String getDnorpattern()
    {
        return dnorpattern;
    }

    /**
     * @param dnorpattern
     */
    public void setDnorpattern(String dnorpattern)
    {
        this.dnorpattern = dnorpattern;
    }

    // Ignore List, etc.
    /*
     * (non-Javadoc)
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getIgnoreList()
     */
    @Override
    public final List getIgnoreList()
    {
        // Returns null, not an empty list.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
     */
    @Override
    public String getPrimaryTable()
    {
        return "numplan";
    }
}
