package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.List;

/**
 */
public class MobileVoiceAccessForm extends BaseItemForm
{ 
    private static final String PRIMARY_TABLE = "numplan";
   
    @Override
    public final void reset()
    {
        // There is no constructor that calls reset, so a new instance keeps the field initialisers
        // below, including the two non-null locale lists.
        pkid = null;        
        dnorpattern_ivr = null;
        fkroutepartition_ivr = null;
        // The locale strings, the lists and dnorpattern_ivr_pkid are not cleared here, so they
        // survive a reset.
        memberList = null;
        // The key is dnorpattern_ivr, so the IVR number's getter is used as the record key.
        keyFldName = "dnorpattern_ivr";
    }
    
    /**
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getIgnoreList()
     */
    @Override
    public List getIgnoreList()
    {
        return null;
    }

    /**
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
     */
    @Override
    public final String getPrimaryTable()
    {
        return PRIMARY_TABLE;
    }
    
    /**
	 * @return Returns the availableLocalesList.
	 */
	public List getAvailableLocalesList() {
		return availableLocalesList;
	}
    
    /**
	 * @param availableLocalesList The availableLocalesList to set.
	 */
	public void setAvailableLocalesList(List availableLocalesList) {
		this.availableLocalesList = availableLocalesList;
	}

	/**
	 * @return Returns the availlocales.
	 */
	public String getAvaillocales()
	{
		return availlocales;
	}
	/**
	 * @param locales The availlocales to set.
	 */
	public void setAvaillocales(String locales)
	{
		this.availlocales = locales;
	}
	
	/**
	 * @return Returns the memberList.
	 */
	public String getMemberList() 
	{
		return memberList;
	}
	/**
	 * @param memberList The memberList to set.
	 */
	public void setMemberList(String memberList) 
	{
		this.memberList = memberList;
	}
	
	/**
	 * @return Returns the selectedLocalesList.
	 */
	public List getSelectedLocalesList() {
		return selectedLocalesList;
	}

	/**
	 * @param locales The selectedLocalesList to set.
	 */
	public void setSelectedLocalesList(List locales) {
		this.selectedLocalesList = locales;
	}

	/**
	 * @return Returns the sellocales.
	 */
	public String getSellocales() {
		return sellocales;
	}

	/**
	 * @param selectelocales The sellocales to set.
	 */
	public void setSellocales(String selectelocales) {
		this.sellocales = selectelocales;
	} 
    // DISPLAY FIELDS 
    public String getDnorpattern_ivr() { return dnorpattern_ivr;}
    public void setDnorpattern_ivr(String dnorpattern_ivr) { this.dnorpattern_ivr = dnorpattern_ivr;}
    
    // OPTIONAL FIELDS
    public String getDnorpattern_ivr_pkid() {return this.dnorpattern_ivr_pkid;}
    public void setDnorpattern_ivr_pkid(String dnorpattern_ivr_pkid) { this.dnorpattern_ivr_pkid = dnorpattern_ivr_pkid;}
    
    // MANDATORY FIELDS    
    public String getFkroutepartition_ivr() {return this.fkroutepartition_ivr;}
    public void setFkroutepartition_ivr(String fkroutepartition_ivr) { this.fkroutepartition_ivr = fkroutepartition_ivr;}
    
    /**
     * These fields are declared after the accessors, but Java initialises them before any
     * constructor body runs, so the declaration order has no effect.
     */
    private String dnorpattern_ivr = null;
    private String fkroutepartition_ivr = null;
    private String dnorpattern_ivr_pkid = null;
    private String availlocales = null;
    private String sellocales = null;
    /**
     * The locale lists start out empty rather than null; their setters will still accept null.
     */
    private List availableLocalesList = new ArrayList();
    private List selectedLocalesList = new ArrayList();
    private String memberList;
}
