package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * DeviceMobility Info Detail Page Form
 * 
 */
public class DeviceMobilityInfoDetailForm extends BaseItemForm 
{   
    
    // form fields  

    private String fkcallmanagergroup;   
    /**
     * Every field is a String and starts as null. The class declares no reset, so values persist
     * unless the base form clears them.
     */
    private String fklocation;   
    private String fkregion;   
    private String tkcountry;   
    private String fkaarneighborhood;   
    /**
     * The AAR and mobility calling search space fields are separate properties, distinct from the
     * plain fkcallingsearchspace field.
     */
    private String fkcallingsearchspace_aar;   
    private String fkcallingsearchspace_mobility; 
    private String fkmediaresourcelist;  
    private String fksrst;  
    private String fkdevicepool_devicemobility;  
    private String fkdevicepool;  
    private String name;
	private String fkcallingsearchspace;
    
    /**
     * A null ignore list means all getters, including every foreign key field, are treated as
     * attributes.
     */
    public List getIgnoreList()
    {
    	return null;
    }
    
    /**
     * Provides the form with the primary table it is attached to so that the
     * validation rules will work.
     *
     * @return the name of the primary table
     */
    public String getPrimaryTable(){
        
        // The primary table is "device", not a mobility table, so validation runs against device
        // columns.
        return "device";
    }
  
    
    
    /**
     * @return Returns the fkaarneighborhood.
     */
    public String getFkaarneighborhood() {
        return fkaarneighborhood;
    }
    /**
     * @param fkaarneighborhood The fkaarneighborhood to set.
     */
    public void setFkaarneighborhood(String fkaarneighborhood) {
        this.fkaarneighborhood = fkaarneighborhood;
    }
    /**
     * @return Returns the fkcallingsearchspace_mobility.
     */
    public String getFkcallingsearchspace_mobility() {
        return fkcallingsearchspace_mobility;
    }
    /**
     * @param fkcallingsearchspace The fkcallingsearchspace_mobility to set.
     */
    public void setFkcallingsearchspace_mobility(String fkcallingsearchspace) {
        this.fkcallingsearchspace_mobility = fkcallingsearchspace;
    }
    /**
     * @return Returns the fkcallingsearchspace_aar.
     */
    public String getFkcallingsearchspace_aar() {
        return fkcallingsearchspace_aar;
    }
    /**
     * @param fkcallingsearchspace_aar The fkcallingsearchspace_aar to set.
     */
    public void setFkcallingsearchspace_aar(String fkcallingsearchspace_aar) {
        this.fkcallingsearchspace_aar = fkcallingsearchspace_aar;
    }
    /**
     * @return Returns the fkcallmanagergroup.
     */
    public String getFkcallmanagergroup() {
        return fkcallmanagergroup;
    }
    /**
     * @param fkcallmanagergroup The fkcallmanagergroup to set.
     */
    public void setFkcallmanagergroup(String fkcallmanagergroup) {
        this.fkcallmanagergroup = fkcallmanagergroup;
    }
    /**
     * @return Returns the fklocation.
     */
    public String getFklocation() {
        return fklocation;
    }
    /**
     * @param fklocation The fklocation to set.
     */
    public void setFklocation(String fklocation) {
        this.fklocation = fklocation;
    }
    /**
     * @return Returns the fkmediaresourcelist.
     */
    public String getFkmediaresourcelist() {
        return fkmediaresourcelist;
    }
    /**
     * @param fkmediaresourcelist The fkmediaresourcelist to set.
     */
    public void setFkmediaresourcelist(String fkmediaresourcelist) {
        this.fkmediaresourcelist = fkmediaresourcelist;
    }
    /**
     * @return Returns the fkregion.
     */
    public String getFkregion() {
        return fkregion;
    }
    /**
     * @param fkregion The fkregion to set.
     */
    public void setFkregion(String fkregion) {
        this.fkregion = fkregion;
    }
    /**
     * @return Returns the fksrst.
     */
    public String getFksrst() {
        return fksrst;
    }
    /**
     * @param fksrst The fksrst to set.
     */
    public void setFksrst(String fksrst) {
        this.fksrst = fksrst;
    }
    /**
     * @return Returns the tkcountry.
     */
    public String getTkcountry() {
        return tkcountry;
    }
    /**
     * @param tkcountry The tkcountry to set.
     */
    public void setTkcountry(String tkcountry) {
        this.tkcountry = tkcountry;
    }
    /**
     * @return Returns the fkdevicepool_devicemobility.
     */
    public String getFkdevicepool_devicemobility() {
        return fkdevicepool_devicemobility;
    }
    /**
     * @param fkdevicepool_devicemobility The fkdevicepool_devicemobility to set.
     */
    public void setFkdevicepool_devicemobility(String fkdevicepool_devicemobility) {
        this.fkdevicepool_devicemobility = fkdevicepool_devicemobility;
    }
    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }
    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }
	/**
	 * @return Returns the fkcallingsearchspace.
	 */
	public String getFkcallingsearchspace() {
		return fkcallingsearchspace;
	}
	/**
	 * @param fkcallingsearchspace The fkcallingsearchspace to set.
	 */
	public void setFkcallingsearchspace(String fkcallingsearchspace) {
		this.fkcallingsearchspace = fkcallingsearchspace;
	}
	/**
	 * @return Returns the fkdevicepool.
	 */
	public String getFkdevicepool() {
		return fkdevicepool;
	}
	/**
	 * @param fkdevicepool The fkdevicepool to set.
	 */
	public void setFkdevicepool(String fkdevicepool) {
		this.fkdevicepool = fkdevicepool;
	}
}
