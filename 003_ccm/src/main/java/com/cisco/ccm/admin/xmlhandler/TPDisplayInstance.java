package com.cisco.ccm.admin.xmlhandler;

/**
 * Holds the four parameter names and the hKey on top of the fields of DisplayInstance. Every field
 * starts as "" rather than null, so getters return "" until a setter is called.
 */
public class TPDisplayInstance extends DisplayInstance
{
	
	private String paramL1Name = "";
	private String paramL2Name = "";
	private String paramL3Name = "";
	private String paramL4Name = "";
	private String hKey = "";
	
	/**
	 * Only calls the DisplayInstance constructor; this class adds no setup of its own.
	 */
	public TPDisplayInstance()
	{
		super();
		
	}

	/**
	 * @return Returns the paramL1Name.
	 */
	public String getParamL1Name()
	{
		return paramL1Name;
	}

	/**
	 * @param param The paramL1Name to set.
	 */
	public void setParamL1Name(String param)
	{
		this.paramL1Name = param;
	}

	/**
	 * @return the paramL2Name
	 */
	public String getParamL2Name() {
		return paramL2Name;
	}

	/**
	 * @param paramL2Name the paramL2Name to set
	 */
	public void setParamL2Name(String paramL2Name) {
		this.paramL2Name = paramL2Name;
	}

	/**
	 * @return the paramL3Name
	 */
	public String getParamL3Name() {
		return paramL3Name;
	}

	/**
	 * @param paramL3Name the paramL3Name to set
	 */
	public void setParamL3Name(String paramL3Name) {
		this.paramL3Name = paramL3Name;
	}

	/**
	 * @return the hKey
	 */
	public String getHKey() {
		return hKey;
	}

	/**
	 * @param hKey the hKey to set
	 */
	public void setHKey(String hKey) {
		this.hKey = hKey;
	}

	/**
	 * @return the paramL4Name
	 */
	public String getParamL4Name() {
		return paramL4Name;
	}

	/**
	 * @param paramL4Name the paramL4Name to set
	 */
	public void setParamL4Name(String paramL4Name) {
		this.paramL4Name = paramL4Name;
	}

	
}
