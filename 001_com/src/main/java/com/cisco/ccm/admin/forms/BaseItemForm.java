package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base for forms backed by one database table; subclasses supply the table and the ignore list.
 */
public abstract class BaseItemForm extends BaseForm {


    public BaseItemForm() {        
        super();
        // Calls an overridable method from the constructor, before subclass field initialisers
        // run; an override must not rely on its own fields being set.
        reset();
    }


    private static final Log LOG = LogFactory.getLog( BaseItemForm.class);

    protected String pkid = null;
    protected String originalPkid = null;
    private String currentFieldSearch;
    protected int affectedDeviceCount = 0; 
    protected String remoteUser;
    protected List updateIgnoreList = new LinkedList();
    protected String keyFldName = "name";
    protected String logged_entity = null;

    
	/**
	 * Defaults to 6 until setAuditEventType changes it.
	 */
	protected int auditEventType = 6;

	
	/**
	 * Two forms are equal only when this pkid is non-null and equals the other's pkid; a null pkid
	 * is never equal to anything, not even the same instance.
	 */
	public boolean equals(Object obj) {
		boolean retVal = false;
		if (obj != null) {			
			if (obj instanceof BaseItemForm) {
				BaseItemForm objForm = (BaseItemForm) obj;
				if (pkid != null)
					retVal = pkid.equals(objForm.getPkid());
			}
		}
		return retVal;
	}//equals


	/**
	 * Hashes many fields besides pkid, so forms that equals() treats as equal can give different
	 * hashes; avoid using them as hash keys.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + affectedDeviceCount;
		result = prime * result + auditEventType;
		result = prime * result
				+ ((currentFieldSearch == null) ? 0 : currentFieldSearch.hashCode());
		result = prime * result + ((keyFldName == null) ? 0 : keyFldName.hashCode());
		result = prime * result
				+ ((logged_entity == null) ? 0 : logged_entity.hashCode());
		result = prime * result
				+ ((originalPkid == null) ? 0 : originalPkid.hashCode());
		result = prime * result + ((pkid == null) ? 0 : pkid.hashCode());
		result = prime * result
				+ ((remoteUser == null) ? 0 : remoteUser.hashCode());
		result = prime * result
				+ ((updateIgnoreList == null) ? 0 : updateIgnoreList.hashCode());
		return result;
	}//hashCode

	
    /**
     * Loads the row whose pkid equals key from the primary table and copies its columns into this
     * form; returns false with nothing changed when the table is null or no row is found.
     */
    public boolean populate(String key) throws Exception {
        boolean retVal = false;
        String ptable = getPrimaryTable();
        if (ptable != null) {
            ItemObj item = new ItemObj(ptable);
            retVal = item.retrieve("pkid", key);
            if (retVal) {                
                populate(item);
            }            
        } else {
            if (LOG.isDebugEnabled())
                LOG.debug("Primary Table was null!");
        }
        return retVal;
    }//populate


    /**
     * For each column of the item, sets the form property of the same
     * name to the column's value.
     *
     * @param item the item to copy values from
     * @return always true
     */
    public boolean populate(GenericItemObj item) throws IllegalArgumentException, Exception {
        if (null == item) {
            throw new IllegalArgumentException("item cannot be null.");
        }
            
        // A null column list leaves the form untouched and still returns true.
        ArrayList colList = item.getColList();        
        if (colList != null) {
            ColumnDef col = null;
            String colVal;
            for (int i = 0; i < colList.size(); ++i) {
                col = (ColumnDef) colList.get(i);
                String colName = col.getColName();
                colVal = DbRelatedUtil.getColumnValueAsString(item, colName);
                // Each column name is used as a property name, so a column with no matching String
                // or Boolean setter is skipped quietly.
                setProp(colName, colVal);
            }
        }

        return true;
    }//populate



    public String getPkid() { 
        return pkid;
    }
    public void setPkid( String _pkid ) {
        pkid = _pkid;
    }


    public String getOriginalPkid() { 
        return originalPkid;
    }
    public void setOriginalPkid( String _opkid ) {
        originalPkid = _opkid;
    }

    public abstract String getPrimaryTable();

    public abstract List getIgnoreList();


    public List getUpdateIgnoreList() {
        return updateIgnoreList;
    }


    public List getValidationIgnoreList() {
        return null;
    }



    /**
     * Get the CurrentFieldSearch value.
     *
     * @return value of CurrentFieldSearch.
     */
    public String getCurrentFieldSearch() {
        return currentFieldSearch;
    }

    /**
     * Set the CurrentFieldSearch value.
     *
     * @param string The new CurrentFieldSearch value.
     */
    public void setCurrentFieldSearch(String string) {
        currentFieldSearch = string;
    }

    
	/**
     * <p>
     * attempts to set a property on the current class using reflection.
     * Only String and Boolean setters are supported; a missing or
     * unsupported setter is only logged. Exceptions raised while invoking
     * the setter are rethrown.
     * </p>
     * @throws Exception
     */
    public void setProp(String propName, String propVal)
        throws Exception {
        if (LOG.isDebugEnabled())
            LOG.debug("set prop [" + propName + "] to value [" + propVal + "]");

        Method[] meths = null;
        String mName = "set" + propName;
        Object[] vals = new Object[1];

        try {

        	meths = this.getClass().getMethods();        	

        	int i;
        	for (i = 0; i < meths.length; i++) {
        		// Stops at the first name match that takes an argument, in whatever order
        		// getMethods returns; a zero-argument overload such as setName() is passed over.
        		if (meths[i].getName().equalsIgnoreCase(mName)) {
        			Class[] parms = meths[i].getParameterTypes();
        			if ( null != parms && parms.length > 0) {
        				if (parms[0].getName().equals(String.class.getName())){
        					vals[0] = propVal;
        					meths[i].invoke(this, vals);
        				}
        				else if (parms[0].getName().equals(Boolean.class.getName())){
        					// an empty string sets the property to null
        					if ( null != propVal && propVal.length() == 0 ) 
        						vals[0] = null;
        					else
        						vals[0] = Boolean.valueOf( propVal );
        					meths[i].invoke(this, vals);
        				}
        				else {
        					if (LOG.isDebugEnabled())
        						LOG.debug("Setter found, but wrong parameter type: " + parms[0].getName());
        				}
        				break;
        			}
        		}
        	}

        	if (LOG.isDebugEnabled())
        		if (i == meths.length)
        			LOG.debug("No setter found for property [" + propName + "].");
        } catch (Exception e) {
        	if (LOG.isDebugEnabled())
        		LOG.debug("Exception setting property on form: " + e.getMessage());
        	// Rethrows after logging, so a failing setter aborts the remaining columns in
        	// populate.
        	throw e;
        }
    } //setProp


    /**
     * Get the number of devices affected by a change.
     * @return value of number of devices affected.
     */
    public int getAffectedDeviceCount() {
        return affectedDeviceCount;
    }

    /**
     * Set the number of devices affected by a change.
     * @param i Number of devices that will be affected.
     */
    public void setAffectedDeviceCount( int i ) {
        affectedDeviceCount = i;
    }


	/**
	 * Get the validations mapping.
	 * @return a map of String fieldname to String resource key mappings.
	 */
	public LinkedHashMap getValidationHashMap() {
		return null;
	}


	/**
	 * Get the Button mapping.
	 * @return a map of String pageName to String arrays of
	 * resources key mappings of labels and their scripts.
	 */
	public LinkedHashMap getButtonMap() {
		return null;
	}


    /**
     * Moves the current pkid into originalPkid and blanks pkid, making the form describe a new
     * copy; the audit entity is cleared too.
     */
    public void resetOnCopy() {
        originalPkid = pkid;
        // Set to the empty string, not null; equals() then compares "" with the other form's pkid.
        pkid = "";
        logged_entity = null;
    }

	/**
	 * @return Returns the remoteUser.
	 */
	public String getRemoteUser() {
		return remoteUser;
	}

	/**
	 * @param user The remoteUser to set.
	 */
	public void setRemoteUser(String user) {
		remoteUser = user;
	}


    /**
     * @return the keyFldName
     */
    public String getKeyFldName() {
        return keyFldName;
    }


    /**
     * @param keyFldName the keyFldName to set
     */
    public void setKeyFldName(String keyFldName) {
        this.keyFldName = keyFldName;
    }


    /**
     * @return the auditEventType
     */
    public int getAuditEventType() {
        return auditEventType;
    }


    /**
     * @param auditEventType the auditEventType to set
     */
    public void setAuditEventType(int auditEventType) {
        this.auditEventType = auditEventType;
    }


    public String getLogged_entity() {
        return logged_entity;
    }


    public void setLogged_entity(String logged_entity) {
        this.logged_entity = logged_entity;
    }


    /**
     * Does nothing here; subclasses override it, and it runs during construction.
     */
    public void reset() {
    }

    
}//BaseItemForm
