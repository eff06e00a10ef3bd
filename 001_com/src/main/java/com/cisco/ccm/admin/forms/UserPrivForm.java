/*
 * Holds a user's name, type, group and role strings, a list of Resource entries and a resource
 * count for a privileges form. The indexed resource getter grows the list on demand, so a request
 * for index n works even when the list is shorter.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Description: </b>The <code>UserPrivForm</code> is used for handling the User Privileges.  
 */
public final class UserPrivForm extends BaseItemForm {
	
	/**
	 * Runs reset, which here only nulls name, userGroups and roles and zeroes totalResourceCnt.
	 */
	public UserPrivForm() {
		this.reset();
	  }
    /**
     * <b>Description: </b>The user's name 
     */
      private String name = null;

      
      /**
       * The end user's type
       */
      private int userType = 0;

      
      /**
       * The user's groups and roles
       */
      private String userGroups = null;
      private String roles = null;
      
      /**
       * The list of resources for the group 
       */
      private List resources = new ArrayList();
      /**
       * Not tied to resources.size(); it changes only through its setter or reset.
       */
      private int totalResourceCnt = 0;

      
      /**
       * <b>Description: </b>the abstract reset method of <code>BaseItemForm</code> sets the
       * props to null
       */
      @Override
      public void reset() {
        // Leaves resources and userType as they were, so a reused form keeps its resource list.
        name = null;
        userGroups = null;
        roles = null;
        totalResourceCnt = 0;
      }

      
      public String getName() {
          return name;
      }
      
      public void setName(String _input) {
          name = _input;
      }        
         
      @Override
      public String getPrimaryTable()
      {
         return "group";
      }
         
      
      @Override
      public List getIgnoreList()
      {
         return null;
      }
      
      public String getProcedure()
      {
    	  return null;
      }
      
      public String getRoles() {
          return roles;
      }
      
      public String getUserGroups() {
          return userGroups;
      }
      
      public void setRoles(String roles) {
          this.roles = roles;
      }
      
      public void setUserGroups(String userGroups) {
          this.userGroups = userGroups;
      }        
         
      
	public List getResources() {
		return this.resources;
	}

	/**
	 * Appends new Resource objects until _idx is a valid position, then returns that entry. On an
	 * empty list, index 2 adds three entries and returns the third. A negative index adds nothing,
	 * and List.get then throws IndexOutOfBoundsException.
	 */
	public Resource getResources(int _idx) {
		while (_idx >= resources.size()) {
			resources.add(new Resource());
		}
		return (Resource) resources.get(_idx);
	}

	public void setResources(List resources) {
		this.resources = resources;
	}

	   /**
	    * Replaces the resource list exactly as setResources does.
	    */
	   public void setPermission(List resources)
	   {
	      this.resources = resources;
	   }
	   
		public int getTotalResourceCnt() {
			return totalResourceCnt;
		}

		public void setTotalResourceCnt(int totalResourceCnt) {
			this.totalResourceCnt = totalResourceCnt;
		}


		public int getUserType() {
			return userType;
		}


		public void setUserType(int userType) {
			this.userType = userType;
		}
}
