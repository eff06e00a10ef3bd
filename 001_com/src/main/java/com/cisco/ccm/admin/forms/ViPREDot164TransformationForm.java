/*
 * A form bean for a vipre164transformation record: a name, a description, and keys and flags for
 * outgoing and incoming calling- and called-number transformations, all held as strings. The
 * constructor calls reset, which sets every field to null, the same as the field initializers.
 * getPrimaryTable names the table and getIgnoreList returns null.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class ViPREDot164TransformationForm extends BaseItemForm {
    
	/**
	 * Calls reset after the field initializers; since both set every field to null, an instance
	 * starts fully empty either way.
	 */
	public ViPREDot164TransformationForm() {
		reset();
	}
	
	// local fields
	private String name = null; 
	/**
	 * Field names are all lowercase, but their accessors use mixed case, so the JavaBeans property
	 * names come from the accessors, not from these fields.
	 */
	private String description = null; 
	private String fkcallingsearchspace_outgoingcgpntranf = null; 
	private String ispretransformationoutgoingcgpn = null; 
	private String fkcallingsearchspace_outgoingcdpntranf = null; 
	private String ispretransformationoutgoingcdpn = null; 
	private String fkincomingtransformationprofile_cgpn = null; 
	private String fkincomingtransformationprofile_cdpn = null; 
                                            
    /**
     * Sets all eight fields back to null; nothing gets a default value.
     */
    public void reset() {
        name = null; 
        description = null; 
        fkcallingsearchspace_outgoingcgpntranf = null; 
        ispretransformationoutgoingcgpn = null; 
        fkcallingsearchspace_outgoingcdpntranf = null; 
        ispretransformationoutgoingcdpn = null; 
        fkincomingtransformationprofile_cgpn = null; 
        fkincomingtransformationprofile_cdpn = null; 
    }
   
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Introspection derives the property fkCallingSearchSpace_OutgoingCgpnTranf from this name, so
     * renaming the accessor changes the property name any caller binds to.
     */
    public String getFkCallingSearchSpace_OutgoingCgpnTranf() {
        return fkcallingsearchspace_outgoingcgpntranf;
    }

    public void setFkCallingSearchSpace_OutgoingCgpnTranf(String fkcallingsearchspace_outgoingcgpntranf) {
        this.fkcallingsearchspace_outgoingcgpntranf = fkcallingsearchspace_outgoingcgpntranf;
    }
    
    /**
     * Flag kept as a string, not a boolean; the setter stores any text, null included.
     */
    public String getIsPreTransformationOutgoingCgpn() {
        return ispretransformationoutgoingcgpn;
    }

    public void setIsPreTransformationOutgoingCgpn(String ispretransformationoutgoingcgpn) {
        this.ispretransformationoutgoingcgpn = ispretransformationoutgoingcgpn;
    }

    public String getFkCallingSearchSpace_OutgoingCdpnTranf() {
        return fkcallingsearchspace_outgoingcdpntranf;
    }

    public void setFkCallingSearchSpace_OutgoingCdpnTranf(String fkcallingsearchspace_outgoingcdpntranf) {
        this.fkcallingsearchspace_outgoingcdpntranf = fkcallingsearchspace_outgoingcdpntranf;
    }

    public String getIsPreTransformationOutgoingCdpn() {
        return ispretransformationoutgoingcdpn;
    }

    public void setIsPreTransformationOutgoingCdpn(String ispretransformationoutgoingcdpn) {
        this.ispretransformationoutgoingcdpn = ispretransformationoutgoingcdpn;
    }

    /**
     * The lowercase suffix after the underscore is kept as is in the derived property name
     * fkIncomingTransformationProfile_cgpn.
     */
    public String getFkIncomingTransformationProfile_cgpn() {
        return fkincomingtransformationprofile_cgpn;
    }

    public void setFkIncomingTransformationProfile_cgpn(String fkincomingtransformationprofile_cgpn) {
        this.fkincomingtransformationprofile_cgpn = fkincomingtransformationprofile_cgpn;
    }
    
    public String getFkIncomingTransformationProfile_cdpn() {
        return fkincomingtransformationprofile_cdpn;
    }

    public void setFkIncomingTransformationProfile_cdpn(String fkincomingtransformationprofile_cdpn) {
        this.fkincomingtransformationprofile_cdpn = fkincomingtransformationprofile_cdpn;
    }

    /**
     * Returns the table name as a literal rather than through a constant.
     */
    public String getPrimaryTable(){
		return "vipre164transformation";
	}
    
    /**
     * Returns null, not an empty list.
     */
    public List getIgnoreList(){
    	return null;
    }
}
