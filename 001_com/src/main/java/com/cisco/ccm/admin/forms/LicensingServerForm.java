/*
 * A form bean for one license server record. It holds the server's name, description, process-node
 * key and priority, plus three strings used only for display. The constructor calls reset, which
 * clears the four record fields and leaves the three display fields untouched. getIgnoreList
 * returns the names of the three display getters.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LicensingServerForm extends BaseItemForm {

    /**
     * Returned by getPrimaryTable for every instance.
     */
    private static final String PRIMARY_TABLE = "licenseserver";
    
    /**
     * Field initializers run before this constructor body, so reset sets fields that are already
     * null back to null.
     */
    public LicensingServerForm() {
        reset();
    }
    
    private String name = null;
    private String description = null;
    private String fkprocessnode = null;
    private String priority = null;
    private String processnodename = null;
    private String priorityList = null;
    private String serverPriority = null;
    
    /**
     * Built once, in the static block, and wrapped as unmodifiable, so callers cannot change the
     * shared list through getIgnoreList.
     */
    private static final List IGNORE_LIST;

    static {
	// Holds getter-method names as plain strings. Each must match the real getter exactly,
	// including case, as in "getProcessnodename".
	ArrayList aList = new ArrayList();

	aList.add("getPriorityList");
	aList.add("getProcessnodename");
	aList.add("getServerPriority");

	IGNORE_LIST = Collections.unmodifiableList(aList);

    }
    
    /**
     * reset the available properties of this class
     */
    public void reset() {
        // Clears only name, description, fkprocessnode and priority. processnodename, priorityList
        // and serverPriority keep whatever values they held.
        this.name = null;
        this.description = null;
        this.fkprocessnode = null;
        this.priority = null;
    }
    
    public String getPrimaryTable(){
        return PRIMARY_TABLE;
    }

    /**
     * Final, and it returns the same unmodifiable list instance on every call.
     */
    public final List getIgnoreList() {
	return IGNORE_LIST;
    } 
            
    public String getName() {
        return name;
    }
  
    public void setName(String _name) {    	
        this.name = _name;
    }    
    
    public String getPriority() {
        return priority;
    }
  
    public void setPriority(String _priority) {    	
        this.priority = _priority;
    }
    
   
    public void setDescription(String _description) {    	
        this.description = _description;
    }    
            
    public String getDescription() {
        return description;
    }
  
    
    public String getFkprocessnode() {
        return fkprocessnode;
    }
  
    public void setFkprocessnode(String _fkprocessnode) {    	
        this.fkprocessnode = _fkprocessnode;
    }  
       
    public String getPriorityList() {
    	return priorityList;
     }
  
    public void setPriorityList(String _priorityList) {    	
    	this.priorityList = _priorityList;
     }
    
    
    public String getProcessnodename() {
    	return processnodename;
    }
  
    public void setProcessnodename(String _processnodename) {    	
    	this.processnodename = _processnodename;
     }
    
    public String getServerPriority() {
    	return serverPriority;
   }
   
   public void setServerPriority(String _serverPriority) {
   	this.serverPriority = _serverPriority;
   }    
}
