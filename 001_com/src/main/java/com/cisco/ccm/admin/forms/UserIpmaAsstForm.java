/*
 * Holds the fields behind an assistant-side IPMA settings form: manager search and selection, the
 * assistant's device and its intercom and primary numbers, a line association matrix, and the
 * lists and counters used when proxy lines are generated. Values come in through setters and go
 * out through getters, and almost no logic sits between them. The exceptions are the constructor's
 * call to reset and the bounds-checked indexed getter for the line association list.
 * getPrimaryTable and getIgnoreList override the two BaseItemForm methods that report a primary
 * table name and an ignore list. Because reset runs inside the constructor, several field
 * initializers are replaced before any caller sees the object.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.UserIpmaLineAssociationMatrix;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class UserIpmaAsstForm extends BaseItemForm {
	
	/**
	 * Calls reset after all field initializers have run, so a new instance starts with primary "1"
	 * and autoconfig "false" rather than the values written on those fields.
	 */
	public UserIpmaAsstForm() {
		this.reset();
	  }
	
	/**
	 * Table name reported by getPrimaryTable.
	 */
	private static final String PRIMARY_TABLE = "ipmastaticdata";
    private static final String LINEINFO_TABLE = "ipmalineinfo";
	private static final String MAP_TABLE = "ipmamanagerassistant";
	
	/**
	 * Used only by getLineassociation(int), which logs here instead of throwing when the list is
	 * missing or the index is out of range.
	 */
	private Log LOG = LogFactory.getLog(UserIpmaAsstForm.class);
	
    /**
     * The constructor's reset overwrites this with "false", so "true" is never visible on a new
     * instance.
     */
    private String autoconfig = "true";  // presumes autoconfigure is true 
    private String availmgr = null;  		
    private String selectedmgr = null;  		
    private String findmgr = null; 		
    private String searchpattern = null; 		
    private String fkenduser_manager = null; 		
    /**
     * Lists start as empty ArrayLists and reset does not touch them, so their getters return
     * non-null until a setter stores null, and a form reused after reset keeps their old contents.
     */
    private List selectedmgrlist = new ArrayList();
    private List asstdevlist = new ArrayList();
    private List fknumplan_intercomdnlist = new ArrayList();
    
    /**
     * The copy is taken once during initialization, while availmgr is still null, and setAvailmgr
     * does not update it afterwards; fkdevice changes only through setFkdevice or reset.
     */
    private String fkdevice = availmgr; //set this equal to the availmgr because there is no entry for fkdevice by the user
    private String fkenduser = null;
    private String fknumplan_intercomdn = null;
    private String fknumplan_primarydn = null;
    /**
     * Zero is also the value reset restores.
     */
    private int tkipmalinemode = 0;
    private String ikipmalineinfo = null;
    private String lineindex = null;

    
    private String selectedmgrtext = null; 				
    private String selectedmgrval = null; 				
    
    private String firstname = null; 
    private String lastname = null; 
    private String userid = null;

    /**
     * Has no initializer and is not touched by reset, so it stays null until setLineassociation is
     * called; lineassociationsize is a separate counter that nothing here keeps in step with the
     * list's size.
     */
    private List lineassociation;
	private int lineassociationsize;
    private List asstlinenumlist = new ArrayList();//String
    private List selectedmgrdevlist = new ArrayList();
    private List asstlinemgrlinelist = new ArrayList();
    private String selecteddevindex = null;

    /**
     * Restored to zero by reset.
     */
    private int mgrnum = 0;

    /**
     * Replaced with "1" by the constructor's reset, so getPrimary returns "1" on a new form.
     */
    private String primary = "0";
    /**
     * Starts as the empty string rather than null, and reset leaves it unchanged.
     */
    private String _displayMsg = ""; 	
    private String linemode = null;		
    
    private String asstlinenum=null;
    private String asstlinemgr=null;
    private String asstlinemgrline=null;
    
    /**
     * These fields have no access modifier, so classes in the same package can read and write them
     * directly as well as through the accessors.
     */
    int deviceLines = 0;
    int autoGenerateLines = 0;
    
    int autoGenerateLinesIndex = 0;
    String autoGenerateProxyLinesError = "";
    /**
     * Unlike the other linked lists this one starts null, and getProxyLineArray returns null until
     * setProxyLineArray is called.
     */
    LinkedList proxyLineArray = null;
    LinkedList managerLinesCount = new LinkedList();
    LinkedList managerLines = new LinkedList();
    LinkedList extensions = new LinkedList();
    LinkedList mgrAutoLine = new LinkedList(); 
    LinkedList asstAutoLine = new LinkedList(); 
    
    LinkedList sharedLines = new LinkedList(); 
	      

    /**
     * <b>Description: </b>the abstract reset method of <code>BaseItemForm</code> sets the
     * props to null
     */
    @Override
    public void reset() {
      // Clears the manager search fields, the device and number keys, the line mode and the
      // single-line association strings, and sets primary and autoconfig to fixed strings. The
      // user name fields, userid, fkenduser, lineindex, the selected manager text and value, every
      // list, lineassociation and the auto-generation counters keep their values.
      primary = "1";
       	autoconfig = "false";
    	fkdevice = null;
    	fknumplan_intercomdn = null;

        availmgr = null;
        selectedmgr = null;  
        findmgr = null;	
        searchpattern = null; 
        fkdevice = null;
        fknumplan_intercomdn = null;
        fknumplan_primarydn = null;
        tkipmalinemode = 0;
        ikipmalineinfo = null;
        asstlinenum=null;
        asstlinemgr=null;
        asstlinemgrline=null;
        
        mgrnum = 0;

    }


	public int getMgrnum() {
		return mgrnum;
	}

	public void setMgrnum(int _input) {
		this.mgrnum = _input;
		
	}



	public int getLineassociationsize() {
		return lineassociationsize;
	}


	public void setLineassociationsize(int _input) {
		lineassociationsize = _input;
	}
	
	public List getLineassociation() {
		return lineassociation;
	}

	public void setLineassociation(List _lineassociation) {
		lineassociation = _lineassociation;
	}
	
	/**
	 * Returns the element at _index cast to UserIpmaLineAssociationMatrix, or logs and returns
	 * null when the list has not been set or the index is outside it. For example, with three
	 * entries an index of 3 logs the out-of-bounds error and yields null. An element of another
	 * type still throws ClassCastException.
	 */
	public UserIpmaLineAssociationMatrix getLineassociation(int _index) {
		UserIpmaLineAssociationMatrix lineassociationVal = null;		

		try {		
			// The null check comes first so that a missing list is logged as uninitialized rather
			// than surfacing as a NullPointerException.
			if (lineassociation!= null) {
				lineassociationVal = (UserIpmaLineAssociationMatrix) lineassociation.get( _index );
			}
			else {
				LOG.error("lineassociation was unintialized before access was attempted.");
			}
		}
		catch (IndexOutOfBoundsException e) {
			// Negative indexes end up here too, since List.get rejects them the same way.
			LOG.error("Index ["+_index+"] was out of bounds in lineassociation.", e);
		} 		
		return lineassociationVal;	
	}
	
    public String getAutoconfig() {
		return autoconfig;
	}


	public void setAutoconfig(String _input) {
		autoconfig = _input;
	}

    public String getAvailmgr() {
	  return availmgr;
    }
  
    public void setAvailmgr(String _input) {
    	availmgr = _input;
    }

    
    public String getSelectedmgr() {
  	  return selectedmgr;
      }
    
      public void setSelectedmgr(String _input) {
      	selectedmgr = _input;
      }    

      public String getFindmgr() {
    	  return findmgr;
      }
      
      public void setFindmgr(String _input) {
    	  findmgr = _input;
      }         

      public String getSearchpattern() {
    	  return searchpattern;
      }
      
      public void setSearchpattern(String _input) {
    	  searchpattern = _input;
      }         

      public List getSelectedmgrlist() {
    	  return selectedmgrlist;
      }
    
      public void setSelectedmgrlist(List _input) {
    	  selectedmgrlist = _input;
      }

      public List getAsstdevlist() {
    	  return asstdevlist;
      }
    
      public void setAsstdevlist(List _input) {
    	  asstdevlist = _input;
      }  

      public List getFknumplan_intercomdnlist() {
    	  return fknumplan_intercomdnlist;
      }
    
      public void setFknumplan_intercomdnlist(List _input) {
    	  fknumplan_intercomdnlist = _input;
      }  

      public String getFkdevice() {
    	  return fkdevice;
      }
      
      public void setFkdevice(String _input) {
    	  fkdevice = _input;
      }         

      public String getFkenduser() {
    	  return fkenduser;
      }
      
      public void setFkenduser(String _input) {
    	  	fkenduser = _input;
      } 

      public String getFknumplan_intercomdn() {
    	  return fknumplan_intercomdn;
      }
      
      public void setFknumplan_intercomdn(String _input) {
    	  fknumplan_intercomdn = _input;
      } 
      
      public String getFknumplan_primarydn() {
    	  return fknumplan_primarydn;
      }
      
      public void setFknumplan_primarydn(String _input) {
    	  fknumplan_primarydn = _input;
      } 
    
      public int getTkipmalinemode() {
    	  return tkipmalinemode;
      }
      
      public void setTkipmalinemode(int _input) {
    	  tkipmalinemode = _input;
      } 

      public String getIkipmalineinfo() {
    	  return ikipmalineinfo;
      }
      
      public void setIkipmalineinfo(String _input) {
    	  ikipmalineinfo = _input;
      } 

      
      public String getLineindex() {
    	  return lineindex;
      }
      
      public void setLineindex(String _input) {
    	  lineindex = _input;
      } 
      
      
      public String getFkenduser_manager() {
    	  return fkenduser_manager;
      }
      
      public void setFkenduser_manager(String _input) {
    	    fkenduser_manager = _input;
      } 

      public String getSelectedmgrval() {
     	  return selectedmgrval;
      }
       
       public void setSelectedmgrval(String _input) {
     	  selectedmgrval = _input;
      } 

       public String getSelectedmgrtext() {
      	  return selectedmgrtext;
       }
        
        public void setSelectedmgrtext(String _input) {
      	  selectedmgrtext = _input;
       } 
        
        
        public String getFirstname() {
        	  return firstname;
         }
         
         public void setFirstname(String _input) {
        	  firstname = _input;
         } 
         
         public String getLastname() {
       	  return lastname;
          }
          
          public void setLastname(String _input) {
        	  lastname = _input;
         } 
          
          public String getUserid() {
       	  return userid;
          }
          
          public void setUserid(String _input) {
        	  userid = _input;
          } 
          
          
          public List getAsstlinenumlist() {
        	  return asstlinenumlist;
          }
        
          public void setAsstlinenumlist(List _input) {
        	  asstlinenumlist = _input;
          }  

          public List getSelectedmgrdevlist() {
        	  return selectedmgrdevlist;
          }
        
          public void setSelectedmgrdevlist(List _input) {
        	  selectedmgrdevlist = _input;
          }  
          
          public List getAsstlinemgrlinelist() {
        	  return asstlinemgrlinelist;
          }
        
          public void setAsstlinemgrlinelist(List _input) {
        	  asstlinemgrlinelist = _input;
          } 

                  
          public LinkedList getExtensions() {
    		return extensions;
    	}

    	public void setExtensions(LinkedList _input) {
    		extensions = _input;
    	}

    	public int getDeviceLines() {
    		return deviceLines;
    	}

    	public void setDeviceLines(int _input) {
    		deviceLines = _input;
    	}
    	
    	public String getSelecteddevindex() {
    		return selecteddevindex;
    	}

    	public void setSelecteddevindex(String _input) {
    		selecteddevindex = _input;
    	}         
          
    /**
     * Always the ipmastaticdata constant, whatever the form's state.
     */
    @Override
    public String getPrimaryTable()
    {
      return PRIMARY_TABLE;
    }


    /**
     * Returns null rather than an empty list, so code that iterates the result must check for null
     * first.
     */
    @Override
    public List getIgnoreList()
    {
      return null;
    }
    
    public String getPrimary() {
  	  return primary;
      }
    
    public void setPrimary(String _input) {
      	primary = _input ;
      }


     /**
      * The underscore is part of the accessor name, so bean property lookups see this as the
      * property _displayMsg.
      */
     public String get_displayMsg() {
         return _displayMsg;
     }
 
     public void set_displayMsg(String _input) {
         this._displayMsg = _input;
     }
     
     public String getLinemode() {
   	  return linemode;
     }
       
       public void setLinemode(String _input) {
         	linemode = _input ;
         }
  
       public int getAutoGenerateLines() {
			return autoGenerateLines;
			}

		public void setAutoGenerateLines(int _input) {
			autoGenerateLines = _input;
			}
		
		public int getAutoGenerateLinesIndex() {
			return autoGenerateLinesIndex;
		}

		public void setAutoGenerateLinesIndex(int _input) {
			autoGenerateLinesIndex = _input;
		}
		
		public String getAutoGenerateProxyLinesError() {
			return autoGenerateProxyLinesError;
		}

		public void setAutoGenerateProxyLinesError(String _input) {
			autoGenerateProxyLinesError = _input;
		}
		
		/**
		 * Can return null, because the field has no initializer and nothing here assigns it except
		 * the setter.
		 */
		public LinkedList getProxyLineArray() {
			return proxyLineArray;
			}

		public void setProxyLineArray(LinkedList _input) {
			proxyLineArray = _input;
	    }
		
		public LinkedList getManagerLinesCount() {
			return managerLinesCount;
		}

		public void setManagerLinesCount(LinkedList _input) {
			managerLinesCount = _input;
		}
		
		
		
		public LinkedList getManagerLines() {
			return managerLines;
		}

		public void setManagerLines(LinkedList _input) {
			managerLines = _input;
		}
		
		public LinkedList getMgrAutoLine() {
			return mgrAutoLine;
		}

		public void setMgrAutoLine(LinkedList _input) {
			mgrAutoLine = _input;
		}
		
		public LinkedList getAsstAutoLine() {
			return asstAutoLine;
		}

		public void setAsstAutoLine(LinkedList _input) {
			asstAutoLine = _input;
		}
		
		
		
		public LinkedList getSharedLines() {
			return sharedLines;
		}

		public void setSharedLines(LinkedList _input) {
			sharedLines = _input;
		}
    
		// one assistant and one manager line association getter/setters
		
		
		public String getAsstlinemgr() {
			// This value and the other two single-line strings below are set to null by reset,
			// while list fields such as asstlinenumlist and asstlinemgrlinelist keep their
			// contents.
			return asstlinemgr;
		}

		public void setAsstlinemgr(String asstlinemgr) {
			this.asstlinemgr = asstlinemgr;
		}

		public String getAsstlinemgrline() {
			return asstlinemgrline;
		}

		public void setAsstlinemgrline(String asstlinemgrline) {
			this.asstlinemgrline = asstlinemgrline;
		}
		

		public String getAsstlinenum() {
			return asstlinenum;
		}

		public void setAsstlinenum(String asstlinenum) {
			this.asstlinenum = asstlinenum;
		}
		
}
