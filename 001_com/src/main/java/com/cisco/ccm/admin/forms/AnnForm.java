package com.cisco.ccm.admin.forms;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Form bean holding the user input for an ANN device.
 *
 */
public final class AnnForm extends BaseItemForm
{


    // Table that stores the values for this form
    private static final String PRIMARY_TABLE = "device";
    // Product type for ANN
	private static final String PRODUCT_ANN = "89" ;
	// Model type for ANN
	private static final String MODEL_ANN = "126" ;

    private String fkprocessnode = null;
    /**
     * reset never clears this field, so it keeps its value when the form is reset.
     */
    private String hiddenFkprocessnode = null;
    private String name = null;
    private String description = null;
    private String fkdevicepool = null;

    private String fklocation = null;
    /**
     * The product and model are fixed for this device type. reset sets them again so a reused form
     * never loses them.
     */
    private String tkproduct = PRODUCT_ANN ;
	private String tkmodel = MODEL_ANN;
	private String tkstatus_usetrustedrelaypoint = null;
    /**
     * CTOR
     */
    public AnnForm()
    {
        super();
        reset();
    }


    /**
     * Resets the form fields.
     */
    public void reset()
    {
    	this.fkprocessnode = null;
        this.name = null;
        this.description = null;
        this.fkdevicepool = null;
        this.fklocation = null;
        this.tkproduct =  PRODUCT_ANN ;
    	this.tkmodel = MODEL_ANN;
    	this.tkstatus_usetrustedrelaypoint = null;
    }


    /***************************************************************************
     * public getters/setters
     **************************************************************************/
    /**
	 * @return the fkprocessnode
	 */
	public String getFkprocessnode() {
		return this.fkprocessnode ;
	}
	/**
	 * @param _input
	 */
	public void setFkprocessnode(String _input) {
		this.fkprocessnode = _input;
	}

	  
	public String getName() {
		return name;
	}
	public void setName(String _input) {
		this.name = _input;
	}

	/**
	 * @return the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param _input the description to set.
	 */
	public void setDescription(String _input) {
		this.description = _input;
	}
	 

	  /**
	    * ANN HTML Field
	    * @return the fkdevicepool.
	    */
	public String getFkdevicepool() {
			return this.fkdevicepool;
	    }
	  /**
	    * ANN HTML Field
	    * @param _input The fkdevicepool to set
	    */
	public void setFkdevicepool(String _input) {
			this.fkdevicepool = _input;
	   }
	
	 /**
	   * ANN HTML Field
	   * @return the fklocation.
	   */
	public String getFklocation() {
			return fklocation;
	   }
	 /**
	  * ANN HTML Field
	   * @param _input The fklocation to set
	   */
	public void setFklocation(String _input) {
	     this.fklocation = _input;
	   }

    /**
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
     */
    public String getPrimaryTable()
    {
        // The constant is static; reaching it through this has the same effect as using
        // PRIMARY_TABLE directly.
        return this.PRIMARY_TABLE;
    }

    /**
     *
     */
    public List getIgnoreList()
    {
        return null;
    }

    /**
     * @return The name of the insert/update procedure, null if a procedure is not used
     */
    public String getProcedure()
    {
    	return null;
    }
    
    public LinkedHashMap getValidationHashMap()
    {
        final LinkedHashMap lhm = new LinkedHashMap();
        lhm.put("Name", "device.name");
        lhm.put("Description","device.description");
        // After "$$" come the validation flags: both keys must be non-null and are not checked for
        // uniqueness.
        lhm.put("fkprocessnode","device.fkProcessNode$$nullallowed::f??isunique::f");
        lhm.put("fkdevicepool","device.fkdevicepool$$nullallowed::f??isunique::f");
        return lhm;
    }
    /**
     *
     */
    public void resetOnCopy()
    {
        // A copy must not carry the source pkid, or saving it would overwrite the original. The
        // process node is cleared so that one is chosen again.
        this.pkid = "";
        this.fkprocessnode = "";
    }
    
	
	public String getTkmodel() {
		return tkmodel;
	}


	public String getTkproduct() {
		return tkproduct;
	}


	public void setTkmodel(String string) {
		tkmodel = string;
	}

	/**
	 * @return the tkstatus_usetrustedrelaypoint
	 */
	public String getTkstatus_usetrustedrelaypoint() {
		return tkstatus_usetrustedrelaypoint;
	}
	/**
	 * @param _input the tkstatus_usetrustedrelaypoint to set
	 */
	public void setTkstatus_usetrustedrelaypoint(String _input) {
		this.tkstatus_usetrustedrelaypoint = _input;
	}
	/**
	 * @return the hiddenFkprocessnode
	 */
	public String getHiddenFkprocessnode() {
		return this.hiddenFkprocessnode;
	}
	/**
	 * @param hiddenFkprocessnode the hiddenFkprocessnode to set
	 */
	public void setHiddenFkprocessnode(String hiddenFkprocessnode) {
		this.hiddenFkprocessnode = hiddenFkprocessnode;
	}


}
