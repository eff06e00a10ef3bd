/*
 * Holds the fields of a phone security profile stored in the securityprofile table, with flags and
 * type keys all kept as strings. reset() restores the defaults: digest auth and isStandard are the
 * string false, key size and key order come from type-table constants, and the security policy is
 * the phone policy. resetOnCopy() clears only the key and the standard flag, so a copy keeps every
 * other setting. getUpdateIgnoreList() lists IsStandard.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypeKeyOrder;
import com.cisco.ccm.dbl.TypeTables.TypeKeySize;
import com.cisco.ccm.dbl.TypeTables.TypeSecurityPolicy;

import java.util.List;

public final class SipPhoneSecurityProfileForm  extends BaseItemForm {
		public SipPhoneSecurityProfileForm() {
    		reset();
    	}

	    private String name = null;
	    private String description = null;
	    private String noncepolicytime = null;
	    private String tkdevicesecuritymode = null;
	    private String tktransport = null;
	    private String digestauthall = "false";
	    private String tkauthenticationmode = null;
	    private String tkkeysize = null;
	    private String tkkeyorder = null;
	    private String tkeckeysize = null;
	    private String isStandard = "false";

	    /**
	     * The type-table constant is turned into a string once. Both the field initializer and
	     * reset() use it, so a new or reset form always carries this policy value.
	     */
	    static final String SECURITY_POLICY_SIP_PHONE = String.valueOf(TypeSecurityPolicy.SECURITY_POLICY_PHONE);

		private String tksecuritypolicy = SECURITY_POLICY_SIP_PHONE;
	    private String incomingport = null;

	    public void reset() {
			this.name = null;
			this.description = null;
			this.noncepolicytime = null;
			this.tkdevicesecuritymode = null;
			this.tktransport = null;
			this.digestauthall = "false";
			this.tkauthenticationmode = null;
			// Unlike most fields, these two get non-null defaults (the KEY_SIZE_2048 and
			// KEYORDER_RSA_ONLY constants as strings), while tkeckeysize stays null.
			this.tkkeysize = String.valueOf(TypeKeySize.KEY_SIZE_2048);
			this.tkkeyorder = String.valueOf(TypeKeyOrder.KEYORDER_RSA_ONLY);
			this.tkeckeysize = null;
			this.tksecuritypolicy = SECURITY_POLICY_SIP_PHONE;
			this.incomingport = null;
			isStandard = "false";
	    }

	    public String getName() {
	    	return this.name;
	    }

	    public void setName(String _input) {
			this.name = _input;
		}
	 		    
		public String getDescription() {
	    	return this.description;
	    }

		public void setDescription(String _input) {
			this.description = _input;
		}
	    
		public String getNoncepolicytime() {
	    	return this.noncepolicytime;
	    }

		public void setNoncepolicytime(String _input) {
			this.noncepolicytime = _input;
		}
	    
		public String getTkdevicesecuritymode() {
	    	return this.tkdevicesecuritymode;
	    }

		public void setTkdevicesecuritymode(String _input) {
			this.tkdevicesecuritymode = _input;
		}
	    
		public String getTktransport() {
	    	return this.tktransport;
	    }

		public void setTktransport(String _input) {
			this.tktransport = _input;
		}

		
	    public String getDigestauthall() {
	    	return this.digestauthall;
	    }

		public void setDigestauthall(String _input) {
			this.digestauthall = _input;
		} 
		
		public String getTkauthenticationmode() {
	    	return this.tkauthenticationmode;
	    }

		public void setTkauthenticationmode(String _input) {
			this.tkauthenticationmode = _input;
		} 
		
		public String getTkkeysize() {
	    	return this.tkkeysize;
	    }

		public void setTkkeysize(String _input) {
			this.tkkeysize = _input;
		} 
		
        public String getTkkeyorder() {
            return this.tkkeyorder;
        }

        public void setTkkeyorder(final String tkkeyorder) {
            this.tkkeyorder = tkkeyorder;
        } 
		
		public String getTkeckeysize() {
	    	return this.tkeckeysize;
	    }

		public void setTkeckeysize(String _input) {
			this.tkeckeysize = _input;
		} 
		public String getTksecuritypolicy() {
	    	return this.tksecuritypolicy;
	    }

		public void setTksecuritypolicy(String _input) {
			this.tksecuritypolicy = _input;
		} 

		public String getPrimaryTable() {
			return "securityprofile";
		}

		/**
		 * Returns no ignore list here, while getUpdateIgnoreList() does return a list.
		 */
		public java.util.List getIgnoreList() {
			return null;
		}

		public String getProcedure() {
			return null;
		}
		
		/**
		 * Clears the primary key and marks the profile non-standard, leaving the name and every
		 * other copied field as they are.
		 */
		public void resetOnCopy(){
			setPkid(null);
			setIsStandard("false");
		}
		
		public String getIncomingport() {
		    	return this.incomingport;
		    }

			public void setIncomingport(String _input) {
				this.incomingport = _input;
			}
			
			public String getIsStandard() {
				return isStandard;
			}

			public void setIsStandard(String standard) {
				isStandard = standard;
			}
			public List getUpdateIgnoreList()
		    {
		    	// Clearing first keeps repeated calls from stacking duplicate entries. The same
		    	// inherited list object is returned each time, so a caller holding it sees it
		    	// rebuilt by the next call.
		    	updateIgnoreList.clear();
		    	updateIgnoreList.add("IsStandard");

		    	return updateIgnoreList;
		    }
								 	  
	}
