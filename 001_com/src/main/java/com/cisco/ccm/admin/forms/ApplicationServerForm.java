/*
 * Holds one application server's edit state. This covers its name, type code and type name,
 * address, URLs, a linked application user, a process node key and a pin-sync flag. It also holds
 * two application user lists and the strings used to move users between them. The constructor runs
 * reset, which clears the scalar fields but leaves the lists and the selection strings alone. The
 * class is not final, unlike the other forms here.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApplicationServerForm extends BaseItemForm {
	
	private static final String PRIMARY_TABLE = "appserver";
	
	private String name = null;
	private String tkappserver = null;
	private String tkappserver_name = null;
    private String ipaddr = null;
    private String fkapplicationuser;
    private String administrationurl;
    private String enduserurl;
    /**
     * A "true"/"false" string rather than a boolean; reset sets it back to "false".
     */
    private String pinsyncenabled = "false";

    
  	/**
  	 * Both lists are created only by these initializers. reset neither replaces nor clears them,
  	 * and the setters store whatever reference they are given, including null.
  	 */
  	private List availableappuserlist = new ArrayList();
    private List selectedappuserlist = new ArrayList();
    private String availableappuserlistval = null;
    private String selectedappuserlistval = null;
    private String availableappuser = null;
    private String selectedappuser = null;
    private String fkprocessnode = null;
    
    private String errorMsg=null;
    
	
	public ApplicationServerForm()
	{
		this.reset();
	
	}
	/**
	 * Clears the name, type fields, address, user key and URLs to null, sets pinsyncenabled back
	 * to "false" and clears errorMsg. fkprocessnode, both lists, the four available/selected
	 * strings and the inherited pkid keep their values.
	 */
	public void reset()
	{
		this.tkappserver = null;
		this.ipaddr = null;
		this.name = null;
		this.fkapplicationuser = null;
		this.tkappserver_name = null;
		this.administrationurl = null;
		this.enduserurl = null;
		this.pinsyncenabled = "false";
		this.errorMsg=null;
		
	}
	public String getPrimaryTable()
	{
				return ApplicationServerForm.PRIMARY_TABLE;
	}
	
 /**
  * Getter names spelled exactly as declared. getFkapplicationuser, getPinsyncenabled and
  * getErrorMsg are listed, while getName, getTkappserver, getIpaddr, the two URL getters and
  * getFkprocessnode are not.
  */
 private final static List IGNORE_LIST;
    static {
        ArrayList aList = new ArrayList();
        aList.add("getTkappserver_name");
        aList.add("getFkapplicationuser");
		aList.add("getAvailableappuserlist");
		aList.add("getSelectedappuserlist");
		aList.add("getSelectedappuserlistval");
		aList.add("getAvailableappuserlistval");
		aList.add("getSelectedappuser");
		aList.add("getAvailableappuser");
		aList.add("getPinsyncenabled");
		aList.add("getErrorMsg");
		
		
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    public final List getIgnoreList()
    {
        return IGNORE_LIST;
    }
    
    
    public String getIpaddr()
    {
        return ipaddr;
    }
    
    public void setIpaddr(String _ipaddr)
    {
        ipaddr = _ipaddr;
    }

    public String getAdministrationurl()
    {
        return administrationurl;
    }
    
    public void setAdministrationurl(String _administrationurl)
    {
        administrationurl = _administrationurl;
    }

    public String getEnduserurl()
    {
        return enduserurl;
    }
    
    public void setEnduserurl(String _enduserurl)
    {
        enduserurl = _enduserurl;
    }    

    public String getName()
    {
        return name;
    }
    
    public void setName(String _name)
    {
        name = _name;
    }
    
    public String getTkappserver()
    {
        return tkappserver;
    }
    
    public void setTkappserver(String _tkappserver)
    {
        tkappserver = _tkappserver;
    }
    
    public String getFkapplicationuser()
    {
        return fkapplicationuser;
    }
    
    public void setFkapplicationuser(String _fkapplicationuser)
    {
        fkapplicationuser= _fkapplicationuser;
    }

    public String getTkappserver_name()
    {
        return tkappserver_name;
    }
    
    public void setTkappserver_name(String _tkappserver_name)
    {
        tkappserver_name= _tkappserver_name;
    }
	
	/**
	 * Clears the inherited list and returns it empty on every call, so it names nothing. Because
	 * the list is shared, a reference kept from an earlier call is emptied too.
	 */
	public List getUpdateIgnoreList()
	{
		this.updateIgnoreList.clear();
		return this.updateIgnoreList;
	}
	

  public final List getAvailableappuserlist()
  {
  	return this.availableappuserlist;
  }

  public final void setAvailableappuserlist(List availableappuserlist)
  {
  	this.availableappuserlist = availableappuserlist;
  }
  
  public final List getSelectedappuserlist()
  {
  	return this.selectedappuserlist;
  }

  public final void setSelectedappuserlist(List selectedappuserlist)
  {
  	this.selectedappuserlist = selectedappuserlist;
  }
  
   public final String getAvailableappuserlistval()
  {
  	return this.availableappuserlistval;
  }

  public final void setAvailableappuserlistval(String availableappuserlistval)
  {
  	this.availableappuserlistval = availableappuserlistval;
  }
  
  public final String getSelectedappuserlistval()
  {
  	return this.selectedappuserlistval;
  }

  public final void setSelectedappuserlistval(String selectedappuserlistval)
  {
  	this.selectedappuserlistval = selectedappuserlistval;
  }
 
  public final String getAvailableappuser()
  {
  	return this.availableappuser;
  }

  public final void setAvailableappuser(String availableappuser)
  {
  	this.availableappuser = availableappuser;
  }

  public final String getSelectedappuser()
  {
  	return this.selectedappuser;
  }

  public final void setSelectedappuser(String selectedappuser)
  {
  	this.selectedappuser = selectedappuser;
  }
  public String getFkprocessnode() {
		return this.fkprocessnode;
	}
	public void setFkprocessnode(String fkprocessnode) {
		this.fkprocessnode = fkprocessnode;
	}
  
    public String getPinsyncenabled() {
		return this.pinsyncenabled;
	}
	public void setPinsyncenabled(String pinsyncenabled) {
		this.pinsyncenabled = pinsyncenabled;
	}
	/**
	 * @return the errorMsg
	 */
	public String getErrorMsg() {
		return errorMsg;
	}
	/**
	 * @param errorMsg the errorMsg to set
	 */
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	
	
  
  
  
}
