package com.cisco.ccm.admin.forms;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form bean for one CCAProfile row; every field is a String and starts as null, so an unset value
 * and an empty one stay distinguishable.
 */
public final class CCAProfileForm extends BaseItemForm 
{
    /**
     * Contructor a new <code>CCAProfileForm</code> object.
     */
    public CCAProfileForm() 
    {
        // Calling reset() here makes a fresh form and a reused one start from the same state.
        reset();
    }

    /**
     * The logger is keyed to CalForm, not this class, so output from here is filed under that
     * name.
     */
    private static final Log LOG = LogFactory.getLog(CalForm.class);
    private String ccaid = null;
    private String primaryccasoftswitchid = null;
    private String objectclass = null;
    private String subscribertype = null;
    private String sipaliassuffix = null;
    private String sipusernamesuffix = null;
    private String secondaryccasoftswitchid = null;

    // Reset to default state
    public void reset() 
    {
        // Every field goes back to null; none has a non-null default, unlike the other forms.
        ccaid = null;
        primaryccasoftswitchid = null;
        objectclass = null;
        subscribertype = null;
        sipaliassuffix = null;
        sipusernamesuffix = null;
        secondaryccasoftswitchid = null;
    }

    /**
     * Set the ccaid.
     *
     * @param ccaid ccaid of form.
     */
    public void setCcaid(String ccaid) 
    {
        this.ccaid = ccaid;
    }

    /**
     * Set the primaryccasoftswitchid.
     *
     * @param primaryccasoftswitchid primaryccasoftswitchid of form.
     */
    public void setPrimaryccasoftswitchid(String primaryccasoftswitchid) 
    {
        this.primaryccasoftswitchid = primaryccasoftswitchid;
    }

    /**
     * Set the objectclass.
     *
     * @param objectclass objectclass of form.
     */
    public void setObjectclass(String objectclass) 
    {
        this.objectclass = objectclass;
    }

    /**
     * Set the subscribertype.
     *
     * @param subscribertype subscribertype of form.
     */
    public void setSubscribertype(String subscribertype) 
    {
        this.subscribertype = subscribertype;
    }

    /**
     * Set the sipaliassuffix.
     *
     * @param sipaliassuffix sipaliassuffix of form.
     */
    public void setSipaliassuffix(String sipaliassuffix) 
    {
        this.sipaliassuffix = sipaliassuffix;
    }

    /**
     * Set the sipusernamesuffix.
     *
     * @param sipusernamesuffix sipusernamesuffix of form.
     */
    public void setSipusernamesuffix(String sipusernamesuffix) 
    {
        this.sipusernamesuffix = sipusernamesuffix;
    }

    /**
     * Set the secondaryccasoftswitchid.
     *
     * @param secondaryccasoftswitchid secondaryccasoftswitchid of form.
     */
    public void setSecondaryccasoftswitchid(String secondaryccasoftswitchid) 
    {
        this.secondaryccasoftswitchid = secondaryccasoftswitchid;
    }

    /**
     * Get the ccaid.
     *
     * @return string ccaid of form.
     */
    public String getCcaid() 
    {
        return ccaid;
    }

    /**
     * Get the primaryccasoftswitchid.
     *
     * @return string primaryccasoftswitchid of form.
     */
    public String getPrimaryccasoftswitchid() 
    {
        return primaryccasoftswitchid;
    }

    /**
     * Get the objectclass.
     *
     * @return string objectclass of form.
     */
    public String getObjectclass() 
    {
        return objectclass;
    }

    /**
     * Get the subscribertype.
     *
     * @return string subscribertype of form.
     */
    public String getSubscribertype() 
    {
        return subscribertype;
    }

    /**
     * Get the sipaliassuffix.
     *
     * @return string sipaliassuffix of form.
     */
    public String getSipaliassuffix() 
    {
        return sipaliassuffix;
    }

    /**
     * Get the sipusernamesuffix.
     *
     * @return string sipusernamesuffix of form.
     */
    public String getSipusernamesuffix() 
    {
        return sipusernamesuffix;
    }

    /**
     * Get the secondaryccasoftswitchid.
     *
     * @return string secondaryccasoftswitchid of form.
     */
    public String getSecondaryccasoftswitchid() 
    {
        return secondaryccasoftswitchid;

    }

    /**
     * Return the name of the primary table associated with this form.
     *
     * @return table name.
     */
    public String getPrimaryTable() 
    {
        // Names the table the persistence layer reads and writes for this form; changing it moves
        // every field mapping with it.
        return "CCAProfile";
    }

    /**
     * Returns a set of field names to ignore.  
     *
     * @return a list of field names to ignore or null for not ignoring any fields.
     */
    public List getIgnoreList() 
    {
        // Null means no getter is skipped, so each of the seven getters above is treated as a
        // column.
        return null;
    }
}
