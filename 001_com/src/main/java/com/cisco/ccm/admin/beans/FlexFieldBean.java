package com.cisco.ccm.admin.beans;

/**	
 * Maps a CCM field to an LDAP field
 */
public class FlexFieldBean
{
    /** Flex field list key */
    public static final String FLEX_FIELD_LIST = "FlexFieldBean";

    //private fields
    private String ccmField = "";
    /**
     * Both fields start as empty strings rather than null, so the getters return "" until a setter
     * is called.
     */
    private String ldapField = "";

    /**
     * Default Constructor
     */
    public FlexFieldBean()
    {
    }
    
    public String getCcmField()
    {
        return ccmField;
    }
    
    public void setCcmField(String _ccmField)
    {
        ccmField = _ccmField;
    }
    
    public String getLdapField()
    {
        return ldapField;
    }
    
    public void setLdapField(String _ldapField)
    {
        ldapField = _ldapField;
    }
}
