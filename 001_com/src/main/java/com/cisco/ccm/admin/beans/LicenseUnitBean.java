/*
 * Carries one license unit's identifiers, names and unit figures as strings, plus an adjunct flag,
 * through plain accessors with no checks or calculation. The count fields, units needed, device
 * count and the used and pending device totals, start at "0"; the other strings start as null.
 */
package com.cisco.ccm.admin.beans;

/**
 * Used to store license unit information 
 *
 */

public class LicenseUnitBean{

	/**
	 * Named theEnum and exposed as getEnum and setEnum because enum is a reserved word in Java.
	 */
	private String theEnum = null;
	private String name = null;
	private String moniker = null;
	private String tklicensefeature = null;
	private String tklicensefeature_name = null;
	/**
	 * Units and adjunctunits default to null while the count fields default to "0", so readers
	 * must handle both.
	 */
	private String units = null;
	private String adjunctunits = null;	
	private String unitsNeeded = "0";
	private String deviceCount = "0";
	private String unitsUsedDeviceTotal = "0";
	/**
	 * The adjunct flag is independent of adjunctunits; setting one does not set the other.
	 */
	private boolean adjunct = false;
	private String unitsPendingDeviceTotal = "0";
	

	/**
	 * Calls only the Object constructor, leaving just the field defaults.
	 */
	public LicenseUnitBean(){
		super();
	}

	public String getEnum(){
		return theEnum;
	}

	public void setEnum( String _theEnum ){
		this.theEnum = _theEnum;
	}

	public String getMoniker(){
	    return moniker;
	}

	public void setMoniker( String _moniker ){
	    this.moniker = _moniker;
	}	
	
	public String getName(){
		return name;
	}

	public void setName( String _name ){
		this.name = _name;
	}

	public String getTklicensefeature(){
		return tklicensefeature;
	}
	public void setTklicensefeature( String _tklicensefeature ){
		this.tklicensefeature = _tklicensefeature;
	}

	public String getTklicensefeature_name(){
		return tklicensefeature_name;
	}

	public void setTklicensefeature_name( String _tklicensefeature_name){
		this.tklicensefeature_name = _tklicensefeature_name;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits( String _units ){
		this.units = _units;
	}
	
	public String getUnitsNeeded() {
        return unitsNeeded;
    }

    /**
     * @param _unitsNeeded The unitsNeeded to set.
     */
    public void setUnitsNeeded(String _unitsNeeded) {
        this.unitsNeeded = _unitsNeeded;
    }

	public String getDeviceCount() {
		return deviceCount;
	}
	
	/**
	 * Stored as given; no check ties deviceCount to unitsUsedDeviceTotal or unitsNeeded.
	 */
	public void setDeviceCount( String deviceCount ){
		this.deviceCount = deviceCount;
	}
	
	public String getUnitsUsedDeviceTotal() {
		return unitsUsedDeviceTotal;
	}
	
	public void setUnitsUsedDeviceTotal( String unitsUsedDeviceTotal ){
		this.unitsUsedDeviceTotal = unitsUsedDeviceTotal;
	}
	
	
	public String getAdjunctunits() {
		return this.adjunctunits;
	}
	
	public void setAdjunctunits( String adjunctunits ){
		this.adjunctunits = adjunctunits;
	}	
	
	public boolean isAdjunct() {
		return adjunct;
	}
	
	public void setAdjunct( boolean adjunct ){
		this.adjunct = adjunct;
	}
	
	public String getUnitsPendingDeviceTotal() {
		return unitsPendingDeviceTotal;
	}
	
	public void setUnitsPendingDeviceTotal( String unitsPendingDeviceTotal ){
		this.unitsPendingDeviceTotal = unitsPendingDeviceTotal;
	}		
	
}
