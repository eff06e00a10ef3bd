package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * <b>Description: </b>The <code>UserIpmaMgrForm</code> holds the IPMA manager settings of a user.
 */
public final class UserIpmaMgrForm extends BaseItemForm {
	
	/**
	 * Runs reset after the field initializers, so a new instance has autoconfig "false" and a null
	 * asstpoollist rather than the values those fields declare.
	 */
	public UserIpmaMgrForm() {
		this.reset();
	  }
	
	/**
	 * Table name reported by getPrimaryTable.
	 */
	private static final String PRIMARY_TABLE = "ipmastaticdata";
    private static final String LINEINFO_TABLE = "ipmalineinfo";
	private static final String MAP_TABLE = "ipmamanagerassistant";
	
	
    /**
     * Overwritten with "false" by the constructor's reset before any caller can read it.
     */
    private String autoconfig = "true";  // presumes autoconfigure is true 
    private String mobilemanager = "false";  // presumes mobile manager is false 
    /**
     * Starts as "false" and reset restores "false"; getMgrsharedlines returns whatever string was
     * last set, with no check that it is "true" or "false".
     */
    private String mgrsharedlines = "false";
    private String availasst = null;  		
    private String selectedasst = null;  		
    private String searchpattern = null; 	
    private String findasst = null; 	
    private String availline = null; 	
    private String selectedline = null; 	
    /**
     * These lists start empty and reset leaves them alone, so unlike asstpoollist they stay
     * non-null after construction and keep their old contents across a reset.
     */
    private List availlinelist = new ArrayList();
    private List availasstlist = new ArrayList();
    private List selectedlinelist = new ArrayList();
    private List selectedasstlist = new ArrayList();
    private List mgrlineapplist = new ArrayList();
    private List mgrdevlist = new ArrayList();
    private List fknumplan_intercomdnlist = new ArrayList();
    
    private String fkdevice = null;
    private String fkenduser = null;
    private String fknumplan_intercomdn = null;
    private String fknumplan_primarydn = null;
    private String ikipmalineinfo = null;
    private String lineindex = null;
    
    private String fknumplan = null;


    private String selectedassttext = null; 				
    private String selectedasstval = null; 
    private String selectedlinetext = null; 				
    private String selectedlineval = null; 
    
    private String firstname = null; 
    private String lastname = null; 
    private String userid = null;

    private String selecteddevindex = null;

    /**
     * Starts as the empty string and is not cleared by reset.
     */
    private String _displayMsg = "";
    
    private String linemode = null;

    private String asstpool = null;
    /**
     * Replaced with null by the constructor's reset, so getAsstpoollist returns null until
     * setAsstpoollist supplies a list.
     */
    private List asstpoollist = new ArrayList();	
    
    /**
     * Package-private, so other classes in this package can reach these lists directly; reset does
     * not clear them.
     */
    LinkedList mgrAutoLine = new LinkedList(); 
    LinkedList asstAutoLine = new LinkedList(); 
    
    
    /**
     * <b>Description: </b>the abstract reset method of <code>BaseItemForm</code> sets the
     * props to null
     */
    @Override
    public void reset() {
    	
    	// Sets the three flags to "false" and nulls the search, selection, device, number, user
    	// name and assistant pool fields. selectedline, lineindex, the list fields other than
    	// asstpoollist, _displayMsg and the auto line lists keep their values.
    	autoconfig = "false";  
    	mobilemanager = "false";
    	mgrsharedlines = "false"; 
        availasst = null;  
        selectedasst = null;  
        findasst = null;	
        searchpattern = null; 
        availline = null;
        fkdevice = null;
        fkenduser = null;
        fknumplan_intercomdn = null;
        fknumplan_primarydn = null;
        fknumplan = null;
        linemode = null;
        ikipmalineinfo = null;
        firstname = null; 
        lastname = null; 
        userid = null; 	
        selectedlinetext = null; 				
        selectedlineval = null; 
        selectedassttext = null; 				
        selectedasstval = null; 
        selecteddevindex = null;
        asstpool = null;
        // This is the only list reset touches, and it sets it to null rather than emptying it, so
        // callers of getAsstpoollist must allow for null.
        asstpoollist = null;
        
    }

    public String getAutoconfig() {
		return autoconfig;
	}


	public void setAutoconfig(String _input) {
		autoconfig = _input;
	}


	public String getMgrsharedlines() {
		return mgrsharedlines;
	}


	public void setMgrsharedlines(String _input) {
		mgrsharedlines = _input;
	}

    public String getAvailasst() {
	  return availasst;
    }
  
    public void setAvailasst(String _input) {
    	availasst = _input;
    }

    
    public String getSelectedasst() {
  	  return selectedasst;
      }
    
      public void setSelectedasst(String _input) {
      	selectedasst = _input;
      }    

      public String getSearchpattern() {
    	  return searchpattern;
      }
      
      public void setSearchpattern(String _input) {
    	  searchpattern = _input;
      }         

      public String getFindasst() {
    	  return findasst;
      }
      
      public void setFindasst(String _input) {
    	  findasst = _input;
      }         

      public String getAvailline() {
    	  return availline;
      }
      
      public void setAvailline(String _input) {
    	  availline = _input;
      }         

      public List getAvaillinelist() {
    	  return availlinelist;
      }
    
      public void setAvaillinelist(List _input) {
    	  availlinelist = _input;
      }
      
      public List getAvailasstlist() {
    	  return availasstlist;
      }
    
      public void setAvailasstlist(List _input) {
    	  availasstlist = _input;
      }
      
      public String getSelectedline() {
    	  return selectedline;
      }
      
      public void setSelectedline(String _input) {
    	  selectedline = _input;
      }    

      public List getSelectedlinelist() {
    	  return selectedlinelist;
      }
    
      public void setSelectedlinelist(List _input) {
    	  selectedlinelist = _input;
      }

      public List getMgrlineapplist() {
    	  return mgrlineapplist;
      }
      
      public void setMgrlineapplist(List _input) {
    	  mgrlineapplist = _input;
      }         

      public List getMgrdevlist() {
    	  return mgrdevlist;
      }
      
      public void setMgrdevlist(List _input) {
    	  mgrdevlist = _input;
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
      
      public String getFknumplan() {
    	  return fknumplan;
      }
      
      public void setFknumplan(String _input) {
    	  fknumplan = _input;
      } 

      public String getLinemode() {
    	  return linemode;
      }
      
      public void setLinemode(String _input) {
    		linemode = _input;
      } 
      
      public String getMobilemanager() {
    	  return mobilemanager;
      }
      
      public void setMobilemanager(String _input) {
    		mobilemanager = _input;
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
      
     public String getSelectedasstval() {
     	  return selectedasstval;
      }
       
       public void setSelectedasstval(String _input) {
     	  selectedasstval = _input;
      } 

       public String getSelectedassttext() {
      	  return selectedassttext;
       }
        
        public void setSelectedassttext(String _input) {
      	  selectedassttext = _input;
       } 
        
        public List getSelectedasstlist() {
      	  return selectedasstlist;
        }
        
        /**
         * Takes an ArrayList while getSelectedasstlist returns a List, so a caller holding only a
         * List has to supply an ArrayList to set it.
         */
        public void setSelectedasstlist(ArrayList _input) {
      	  selectedasstlist = _input;
       }
        
        public String getSelectedlineval() {
       	  return selectedlineval;
        }
        
        public void setSelectedlineval(String _input) {
       	  selectedlineval = _input;
        } 

        public String getSelectedlinetext() {
       	  return selectedlinetext;
        }
        
        public void setSelectedlinetext(String _input) {
       	  selectedlinetext = _input;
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
            
            public String getSelecteddevindex() {
              return selecteddevindex;
          }
            public void setSelecteddevindex(String _input) {
            	selecteddevindex = _input;
        }	 
            
         
    /**
     * Same ipmastaticdata table name as the assistant form, fixed for every instance.
     */
    @Override
    public String getPrimaryTable()
    {
      return PRIMARY_TABLE;
    }


    /**
     * Returns null rather than an empty list, so iterating code must check for null first.
     */
    @Override
    public List getIgnoreList()
    {
      return null;
    }
   
    
     /**
      * The underscore belongs to the accessor name, so bean lookups see the property as
      * _displayMsg.
      */
     public String get_displayMsg() {
         return _displayMsg;
     }
 
     public void set_displayMsg(String _input) {
         this._displayMsg = _input;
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

		public String getAsstpool() {
			return asstpool;
		}

		public void setAsstpool(String asstpool) {
			this.asstpool = asstpool;
		}

		public List getAsstpoollist() {
			return asstpoollist;
		}

		public void setAsstpoollist(List asstpoollist) {
			this.asstpoollist = asstpoollist;
		}
			
}
