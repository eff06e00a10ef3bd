/*
 * Holds a transcoder device's form fields as strings. reset fills in the defaults and names
 * macaddr as the key field. The type string and the numeric productenum move together:
 * setTranscodertype parses the type into productenum, and getTkproduct copies the type back out.
 * Validation rules for four fields come from getValidationHashMap, and updates skip the names
 * returned by getUpdateIgnoreList.
 */
package com.cisco.ccm.admin.forms;

import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form for transcoder
 */
public final class TranscoderForm extends BaseItemForm {

    /**
     * Field initializers run first and reset then overwrites most of them, so a new form starts
     * with the values set in reset.
     */
    public TranscoderForm() {
        reset() ;
    }

    // common fields 
    private String transcodertype = null;
    private String name = null ;
    private String macaddr = null ;
    private String description  = null ;
    private String devicepool = null ;
    private String sploadinfo = null ;
    private String subunit = null;
	private String maxcap  = null ;        
    private String fkcommondeviceconfig;
    private String istrustedrelaypoint = "false";
    //end of common fields 

    private String xml = null;
    /**
     * Starts empty and reset never touches it, so a reused form keeps the last instance name. The
     * same holds for xml, productname and tkproduct.
     */
    private String instanceName  = "";
    private long productenum = 0;
    private String productname = null;
    private String devicename = null ;
    private String tkproduct;
    private int productSpecificCount = 0;
    private static final Log LOG = LogFactory.getLog(ConfBridgeForm.class);
    
    
    //resets the form field variables 
    public void reset() {
        // common fields         
        pkid = "" ;
        // The default type "31", and productenum with it.
        transcodertype  = "31";
        name = null;
        devicename = null;
        macaddr = null ;
        description = null ;
        devicepool = null ;    
        maxcap = null;
        // Matches the "31" type above, giving the same value setTranscodertype would produce by
        // parsing "31".
        productenum  = 31;
        sploadinfo = null;
        subunit = null;
        productSpecificCount = 0;
        fkcommondeviceconfig = null;
        istrustedrelaypoint  = "false";

        //end of common fields 
        setKeyFldName ("macaddr");        
    }
    
    /**
     * Builds a new map on each call, keyed by form field name with the column rule as the value.
     * LinkedHashMap keeps the order of the puts, so description comes before subunit, devicepool
     * and sploadinfo.
     */
    public LinkedHashMap getValidationHashMap() {
        LinkedHashMap lhm = new  LinkedHashMap() ;        
		lhm.put("description",      "Device.Description");
		lhm.put("subunit",         "Device.SubUnit$$nullallowed::f??isunique::f");
		lhm.put("devicepool",      "Device.fkDevicepool$$nullallowed::f??isunique::f");
		lhm.put("sploadinfo",      "Device.SpecialLoadInformation");
        return lhm;
    }    
    
	/**
	 * Returns the devicetype.
	 * @return String
	 */
	public String getTranscodertype() {
		return transcodertype;
	}

	/**
	 * Sets the devicetype.
	 * @param _input The devicetype to set
	 */
	public void setTranscodertype( String _input) {
		// The string is stored before parsing. On bad input such as "abc" or null, the type holds
		// that value while productenum keeps its previous number, for example 31 after reset. The
		// exception is logged and rethrown to the caller.
		transcodertype = _input;
		try{
			productenum = Long.parseLong(transcodertype);
		}catch(NumberFormatException ne){
			 LOG.error("Number Format Exception occured while  setting the conference bridge type");
			 throw ne ;
		}
	}
	
	/**
	 * Returns the description.
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description.
	 * @param _input The description to set
	 */
	public void setDescription(String _input) {
		description = _input;
	}

	/**
	 * Returns the devicepool.
	 * @return String
	 */
	public String getDevicepool() {
		return devicepool;
	}
	
	/**
	 * Sets the devicepool.
	 * @param _input The devicepool to set
	 */
	public void setDevicepool(String _input) {
		devicepool = _input;
	}
	
	
	public String getPrimaryTable() {
		return "device";
	}
	
	//Mac Address is the key, no ignore list
		public List getIgnoreList() {
			// Returns null rather than an empty list, so callers must handle null.
			return null;
		}
	public String getProcedure() {
	   return null;
	}	
	
	public String getMacaddr() {
		return macaddr;
	}

	public String getName() {
		return name;
	}

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String string) {
        instanceName = string;
    }
    
    public String getSploadinfo() {
        return sploadinfo;
    }

    public String getSubunit() {
        return subunit;
    }

    public void setMacaddr(String string) {
        macaddr = string;
    }

    public void setName(String string) {
        name = string;
    }

    public void setSploadinfo(String string) {
        sploadinfo = string;
    }

    public void setSubunit(String string) {
        subunit = string;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String string) {
        xml = string;
    }

	/**
	 * Returns the maxcap.
	 * @return String
	 */
	public String getMaxcap() {
		return maxcap;
	}

	/**
	 * Sets the maxcap.
	 * @param _input The maxcap to set
	 */
	public void setMaxcap(String _input) {
		maxcap = _input;
	}


    public String getDevicename() {
        return devicename;
    }

    public long getProductenum() {
        return productenum;
    }

    public String getProductname() {
        return productname;
    }

    public void setDevicename(String string) {
        devicename = string;
    }

    public void setProductenum(long l) {
        // Writes productenum without touching transcodertype, so the two can differ until
        // setTranscodertype runs again.
        productenum = l;
    }

    public void setProductname(String string) {
        productname = string;
    }

	public String getTkproduct() {
	    // Overwrites tkproduct with the type on every read, so a value from setTkproduct is never
	    // returned. For example, setTkproduct("5") followed by getTkproduct() yields "31" after
	    // reset.
	    tkproduct = transcodertype;
	    return tkproduct;
	}

    public void setTkproduct(String string) {
            tkproduct = string;
        }
	
    //ignore these fields from rules filter
    public List getUpdateIgnoreList () {
        // Clears and refills the inherited list on every call, so the same list instance comes
        // back each time and any entries a caller added are dropped.
        updateIgnoreList.clear();
        updateIgnoreList.add("tkmodel");
        return updateIgnoreList;
    }

    public int getProductSpecificCount() {
        return productSpecificCount;
    }

    public void setProductSpecificCount(int _input) {
        productSpecificCount = _input;
    }

    public String getFkcommondeviceconfig() {
        return fkcommondeviceconfig;
    }

    public void setFkcommondeviceconfig(String fkcommondeviceconfig) {
        this.fkcommondeviceconfig = fkcommondeviceconfig;
    }

    public String getIstrustedrelaypoint() {
        return istrustedrelaypoint;
    }

    public void setIstrustedrelaypoint(String b) {
        istrustedrelaypoint = b;
    }
}
