/*
 * Holds the settings of a user template form for Struts, with enduser as its primary table. It
 * covers the template name, default-mapping checkboxes, several reference strings, a reversed
 * password pair with a hidden copy, mobility options and two limits. reset returns every field
 * except passwordReverseHidden to null, false or "false". getValidationHashMap supplies a
 * one-entry map linking the usertemplatename property to EndUser.userid.
 */
package com.cisco.ccm.admin.forms;

import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKUserTemplateForm extends BaseItemForm {
    private String usertemplatename = null;
    private boolean defaultpasswordtouserid;
    private boolean defaultpintotelephonenumber;
    private boolean defaulttelephonenumbertoprimaryextension;
    private boolean defaultmailidtouserid;
    private String manager = null;
    private String department = null;
    private String userlocale = null;
    private String associatedpc = null;
    /**
     * Unlike the boolean defaults above it, this is a string flag: null until the first reset,
     * then "false".
     */
    private String defaulticdextensiontoprimaryextension = null;
    private String defaultudp = null;
    private String fkMatrix_Presence = null;
    private String fkCallingSearchSpace_Restrict = null;
    private boolean allowCTIControlFlag;
    private String usergroup = null;
    private String passwordReverse;
    private String passwordReverseConfirm;
    private String passwordReverseHidden;
    /**
     * The three mobility options are held as strings and start as "false" both at construction and
     * after reset.
     */
    private String enablemobility = "false";
    private String enablemobilevoice = "false";
    private String enableemcc = "false";
    /**
     * Both limits are kept as strings, so this form does no number parsing; reset sets both back
     * to null.
     */
    private String maxdeskpickupwaittime;    
    private String remotedestinationlimit;

    /**
     * Runs before request values are copied in. The five booleans must be false here because an
     * unticked checkbox submits nothing and would otherwise leave an old true in place.
     * passwordReverseHidden is not cleared, so it keeps its last value across resets.
     */
    @Override
	public void reset(ActionMapping mapping, HttpServletRequest request){
        this.usertemplatename=null;
        this.defaultpasswordtouserid=false;
        this.defaultpintotelephonenumber=false;
        this.defaulttelephonenumbertoprimaryextension=false;
        this.defaultmailidtouserid=false;
        this.manager=null;
        this.department=null;
        this.userlocale=null;
        this.associatedpc=null;
        this.defaulticdextensiontoprimaryextension="false";
        this.defaultudp=null;
        this.fkMatrix_Presence=null;
        this.fkCallingSearchSpace_Restrict=null;
        this.allowCTIControlFlag=false;
        this.usergroup=null;
        this.passwordReverse = null; 
        this.passwordReverseConfirm =null;
        this.enablemobility="false";
        this.enablemobilevoice="false";
        this.enableemcc="false";
        this.maxdeskpickupwaittime = null;
        this.remotedestinationlimit = null;
    }
    
    //getter and setters

    public String getUsertemplatename() {
        return usertemplatename;
    }

    public void setUsertemplatename(String _input) {
        this.usertemplatename = _input;
    }

    public boolean getDefaultpasswordtouserid() {
        return defaultpasswordtouserid;
    }

    public void setDefaultpasswordtouserid(boolean _input) {
        this.defaultpasswordtouserid = _input;
    }

    public boolean getDefaultpintotelephonenumber() {
        return defaultpintotelephonenumber;
    }

    public void setDefaultpintotelephonenumber(boolean _input) {
        this.defaultpintotelephonenumber = _input;
    }

    public boolean getDefaulttelephonenumbertoprimaryextension() {
        return defaulttelephonenumbertoprimaryextension;
    }

    public void setDefaulttelephonenumbertoprimaryextension(boolean _input) {
        this.defaulttelephonenumbertoprimaryextension = _input;
    }

    public boolean getDefaultmailidtouserid() {
        return defaultmailidtouserid;
    }

    public void setDefaultmailidtouserid(boolean _input) {
        this.defaultmailidtouserid = _input;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String _input) {
        this.manager = _input;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String _input) {
        this.department = _input;
    }

    public String getUserlocale() {
        return userlocale;
    }

    public void setUserlocale(String _input) {
        this.userlocale = _input;
    }

    public String getAssociatedpc() {
        return associatedpc;
    }

    public void setAssociatedpc(String _input) {
        this.associatedpc = _input;
    }

    public String getDefaulticdextensiontoprimaryextension() {
        return defaulticdextensiontoprimaryextension;
    }

    public void setDefaulticdextensiontoprimaryextension(String _input) {
        this.defaulticdextensiontoprimaryextension = _input;
    }

    public String getDefaultudp() {
        return defaultudp;
    }

    public void setDefaultudp(String _input) {
        this.defaultudp = _input;
    }

    public String getFkMatrix_Presence() {
        return fkMatrix_Presence;
    }

    public void setFkMatrix_Presence(String _input) {
        this.fkMatrix_Presence = _input;
    }

    public String getFkCallingSearchSpace_Restrict() {
        return fkCallingSearchSpace_Restrict;
    }

    public void setFkCallingSearchSpace_Restrict(String _input) {
        this.fkCallingSearchSpace_Restrict = _input;
    }

    public boolean getAllowCTIControlFlag() {
        return allowCTIControlFlag;
    }

    public void setAllowCTIControlFlag(boolean _input) {
        this.allowCTIControlFlag = _input;
    }

    public String getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(String _input) {
        this.usergroup = _input;
    }

   /* (non-Javadoc)
    * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
    */
   @Override
   public String getPrimaryTable() {
       // Returns enduser rather than batjob, unlike the job forms beside it.
       return "enduser";
   }

   @Override
   public List getIgnoreList(){
       return null;
   }

   public String getPasswordReverse() {
		return passwordReverse;
	}

	public void setPasswordReverse(String _passwordReverse) {
		this.passwordReverse = _passwordReverse;
	}
	
	public String getPasswordReverseConfirm() {
		return passwordReverseConfirm;
	}
	
	public void setPasswordReverseConfirm(String _passwordReverseConfirm) {
		this.passwordReverseConfirm = _passwordReverseConfirm;
	}

	/**
	 * Builds a new LinkedHashMap on every call holding the single entry usertemplatename to
	 * "EndUser.userid". Because the map is new each time, a caller that changes it does not affect
	 * later calls.
	 */
	@Override
	public LinkedHashMap getValidationHashMap(){
        LinkedHashMap lhm = new LinkedHashMap();
        lhm.put("usertemplatename", "EndUser.userid");
        return lhm;
    }

	public String getEnablemobilevoice() {
		return enablemobilevoice;
	}

	public void setEnablemobilevoice(String enablemobilevoice) {
		this.enablemobilevoice = enablemobilevoice;
	}

	public String getEnablemobility() {
		return enablemobility;
	}

	public void setEnablemobility(String enablemobility) {
		this.enablemobility = enablemobility;
	}

	public String getEnableemcc() {
		return enableemcc;
	}

	public void setEnableemcc(String enableemcc) {
		this.enableemcc = enableemcc;
	}

	public String getMaxdeskpickupwaittime() {
		return maxdeskpickupwaittime;
	}

	public void setMaxdeskpickupwaittime(String maxdeskpickupwaittime) {
		this.maxdeskpickupwaittime = maxdeskpickupwaittime;
	}

	public String getRemotedestinationlimit() {
		return remotedestinationlimit;
	}

	public void setRemotedestinationlimit(String remotedestinationlimit) {
		this.remotedestinationlimit = remotedestinationlimit;
	}	
	
	/**
	 * Not cleared by reset, unlike passwordReverse and passwordReverseConfirm, so a value from an
	 * earlier submission stays until set again.
	 */
	public String getPasswordReverseHidden() {
		return passwordReverseHidden;
	}

	public void setPasswordReverseHidden(String passwordReverseHidden) {
		this.passwordReverseHidden = passwordReverseHidden;
	}
}
