/*
 * Holds one ucservice row: name, service and product values with their display names, description,
 * host name or IP, a long port, a protocol map value and an app server value, plus several fields
 * used only for display. The static IGNORE_LIST names the members to keep out of the row, and
 * getIgnoreList returns it. getUpdateIgnoreList returns an empty list. The constructor calls
 * reset, which clears only name.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UcServiceForm extends BaseItemForm {

    private static final String PRIMARY_TABLE = "ucservice";
       
    public UcServiceForm() {
        reset();
    }
    
    private String name = null;    

    private String tkucservice;
        
    private String tkucservice_name;
    
    private String tkucproduct;
    
    private String tkucproduct_name;
    
    private String description;
    
    private String hostnameorip;
    
    /**
     * A primitive long, so it reads 0 rather than null until set.
     */
    private long port;
    
    private String tkucproductconnectprotocolmap;
    
    private String fkappserver;
    
    /* This is not part of the table - auxiliary field for JSP*/
    private String tkproduct;
    
    private String tkprotocol;
    
    private String tkservice;
    
    /* This is not part of the table - auxiliary field for JSP*/
    private int tkdefaultproduct;       
            
    /* This is not part of the table - auxiliary field for JSP*/
    private String instanceName = "";
    
    /**
     * Starts at 0. Like every field except name, reset leaves it untouched.
     */
    private int productSpecificCount = 0;
    
    private String fileloc;
    
    private String showport;
    
    private String showprotocol;
    private String protocol;    
    
    /**
     * Built once in the static block and wrapped as unmodifiable, so all instances share it and
     * any add or remove on it throws UnsupportedOperationException.
     */
    private static final List IGNORE_LIST;
    
    
    static {
        // Ten entries are getter names with the get prefix; the last two are the bare field names
        // tkucservice_name and tkucproduct_name. getTkservice is not listed, but getTkproduct and
        // getTkprotocol are.
        final ArrayList aList = new ArrayList();
        aList.add("getTkucservice");
        aList.add("getTkproduct");
        aList.add("getTkprotocol");
        aList.add("getTkdefaultproduct");
        aList.add("getInstanceName");
        aList.add("getProductSpecificCount");
        aList.add("getFileloc");  
        aList.add("getShowport");
        aList.add("getShowprotocol");
        aList.add("getProtocol");
        aList.add("tkucservice_name");
        aList.add("tkucproduct_name");
          
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }
    

    /**
     * Clears only name, so a reused form keeps the previous service's other values unless they are
     * set again.
     */
    @Override
    public void reset() {
        this.name = null;       
    }

    
    @Override
    public String getPrimaryTable() { return PRIMARY_TABLE; }
    
    /**
     * Declared final, so a subclass cannot replace the shared list.
     */
    @Override
    public final List getIgnoreList() { return IGNORE_LIST; }
    
    
    public String getName() {
        return name;
    }

    public void setName( String _name ) {
        this.name = _name ;
    }
    
      
    /**
     * Clears the inherited updateIgnoreList and adds nothing, so each call returns that same list
     * object, empty.
     */
    @Override
    public List getUpdateIgnoreList() {
      this.updateIgnoreList.clear();
      return this.updateIgnoreList;
    }
    
    public String getTkucservice() { return this.tkucservice; }
    
    public void setTkucservice(String _input) { this.tkucservice = _input; }
    
    public String getTkucservice_name() { return this.tkucservice_name; }

	public void setTkucservice_name(String _input) { this.tkucservice_name = _input;  }
    
    public String getTkucproduct() { return this.tkucproduct; }
    
    public void setTkucproduct(String _input) { this.tkucproduct = _input; }
    
    public String getTkucproduct_name() { return this.tkucproduct_name; }

	public void setTkucproduct_name(String _input) { this.tkucproduct_name = _input;  }
    
    public String getDescription() { return this.description; }
    
    public void setDescription(String _input) { this.description = _input;   }
    
    public String getHostnameorip() { return this.hostnameorip; }
    
    public void setHostnameorip(String _input) { this.hostnameorip = _input; }
    
    public long getPort() { return this.port; }
    
    public void setPort(long _input) { this.port = _input;  }
    
    public String getTkucproductconnectprotocolmap() { return this.tkucproductconnectprotocolmap;  }
    
    public void setTkucproductconnectprotocolmap(String _input) {this.tkucproductconnectprotocolmap = _input; }
    
    public String getFkappserver() { return this.fkappserver; }
    
    public void setFkappserver(String _input) { this.fkappserver = _input; }
    
    public String getTkproduct() { return this.tkproduct; }
    
    public void setTkproduct(String _input) { this.tkproduct = _input; }
    
    public String getTkprotocol() { return this.tkprotocol; }
    
    public void setTkprotocol(String _input) { this.tkprotocol = _input; }
    
    public String getTkservice() { return this.tkservice; }
    
    public void setTkservice(String _input) { this.tkservice = _input; }
    
    public int getTkdefaultproduct() { return this.tkdefaultproduct; }
    
    public void setTkdefaultproduct(int _input) { this.tkdefaultproduct = _input; }

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public int getProductSpecificCount() {
		return productSpecificCount;
	}

	public void setProductSpecificCount(int productSpecificCount) {
		this.productSpecificCount = productSpecificCount;
	}

    public String getFileloc() {
        return fileloc;
    }

    public void setFileloc(String fileloc) {
        this.fileloc = fileloc;
    }
    
    public String getShowport() {
        return showport;
    }

    public void setShowport(String showport) {
        this.showport = showport;
    }
    
    public String getShowprotocol() {
        return showprotocol;
    }
    
    public void setShowprotocol(String showprotocol) {
        this.showprotocol = showprotocol;
    }
    
    public String getProtocol() {
        return protocol;
    }
    
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
    
}
