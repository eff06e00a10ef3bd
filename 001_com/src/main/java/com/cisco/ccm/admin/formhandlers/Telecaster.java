/*
 * Holds the column values of one telecaster record on top of BaseExtendedDevice. The constructor
 * names the table and passes it, with the device ID, to initialize. Each setter then writes one
 * column into the inherited cols map under a fixed key. A null argument is ignored, so it leaves
 * any value already stored for that column in place rather than clearing it.
 */
package com.cisco.ccm.admin.formhandlers;

/**
 * This class is used to store data for one record of Telecaster. This 
 * 	class contains same information as Telecaster table has.
 */
public class Telecaster extends BaseExtendedDevice 
{
	private static final String TABLE_NAME = "telecaster";
		
	/**
	 * tableName is assigned before initialize so the field and the table handed to initialize
	 * match; any exception from initialize reaches the caller.
	 */
	public Telecaster(String deviceID) throws Exception
	{
		this.tableName = Telecaster.TABLE_NAME;
		super.initialize(this.tableName, deviceID);

	}
	
	public void setAuthenticationURL(String value)
	{
		if(value != null)
		{
			cols.put("AuthenticationURL", value);
		}
	}

	public void setDirectoryServicesURL1(String value)
	{
		if(value != null)
		{
			cols.put("DirectoryServicesURL1", value);
		}
	}
	
	public void setDirectoryServicesURL2(String value)
	{
		if(value != null)
		{
			cols.put("DirectoryServicesURL2", value);
		}
	}
	
	public void setIdleURL(String value)
	{
		if(value != null)
		{
			cols.put("IdleURL", value);
		}
	}
	
	/**
	 * The timeout is stored as a string like the URL columns, with no numeric check here.
	 */
	public void setIdleTimeout(String value)
	{
		if(value != null)
		{
			cols.put("IdleTimeout", value);
		}
	}
	
	public void setProxyURL(String value)
	{
		if(value != null)
		{
			cols.put("ProxyURL", value);
		}
	}
	
	public void setVoiceMailURL1(String value)
	{
		if(value != null)
		{
			cols.put("VoiceMailURL1", value);
		}
	}
	
	public void setVoiceMailURL2(String value)
	{
		if(value != null)
		{
			cols.put("VoiceMailURL2", value);
		}
	}
	
	public void setSecureinformationurl(String value)
	{
		if(value != null)
		{
			cols.put("secureinformationurl", value);
		}
	}
	
	public void setSecuredirectoryurl(String value)
	{
		if(value != null)
		{
			cols.put("securedirectoryurl", value);
		}
	}
	
	public void setSecuremessageurl(String value)
	{
		if(value != null)
		{
			cols.put("securemessageurl", value);
		}
	}
	
	public void setSecureservicesurl(String value)
	{
		if(value != null)
		{
			cols.put("secureservicesurl", value);
		}
	}
	
	public void setSecureauthenticationurl(String value)
	{
		if(value != null)
		{
			cols.put("secureauthenticationurl", value);
		}
	}
	
	public void setSecureidleurl(String value)
	{
		if(value != null)
		{
			cols.put("secureidleurl", value);
		}
	}
}
