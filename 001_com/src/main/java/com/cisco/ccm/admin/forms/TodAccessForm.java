package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;

import org.apache.ecs.ElementContainer;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;

/**
 * Form for TOD Access
 */
public final class TodAccessForm extends GenericFindListForm {
    /**
     * reset both sets this form's defaults and reapplies the search overrides on top of the
     * parent's defaults.
     */
    public TodAccessForm() {
        reset();
    }

    private String isStandard = "false";
    private String primarytable = "todaccesssetting";
    private String newform = null;
    private String allowtype = null;
    private String name = null;
    private String description = null;
    private String fkenduser = null;
    private String fktimeschedule = null;
    private String isactionallowed = null;
    private String fkcallerfilterlist = null;

    private String currentFieldSearch = null;
    private String oktoAdd = null;
    //Initialize the ignore list
    private static final List IGNORE_LIST;
    private String actionallowed = null;
    private String accesslist = null;
    private String fktodaccess = null;
    private String hashdata = null;
    private String ownerid = null;



    static {
        List aList = new ArrayList();
        aList.add("getFktimeschedule");
        aList.add("getActionallowed");
        aList.add("getFkcallerfilterlist");
        aList.add("getSubmitAction");
        aList.add("getCurrentFieldSearch");
        aList.add("getNewaccesssettinglist");
        aList.add("getFkenduser");
        aList.add("getAdditionalsearch") ;
        aList.add("getColValue") ;
        aList.add("getDeleteAll") ;
        aList.add("getDeleteSelectedButton") ;
        aList.add("getDispCols") ;
        aList.add("getDisplayString") ;
        aList.add("getExtendingClause") ;
        aList.add("getExtendQuery") ;
        aList.add("getFindButton") ;
        aList.add("getOldSearchKey") ;
        aList.add("getOrderKey") ;
        aList.add("getPrimaryTable") ;
        aList.add("getProcedure") ;
        aList.add("getResult") ;
        aList.add("getRisstatus") ;
        aList.add("getRowsVisible") ;
        aList.add("getSearchField") ;
        aList.add("getSearchFieldArray") ;
        aList.add("getSearchLimit") ;
        aList.add("getSearchLimitArray") ;
        aList.add("getSearchString") ;
        aList.add("getSearchStringArray") ;
        aList.add("getTotalLen") ;
        aList.add("getWildcards") ;
        aList.add("getAccesslist") ;
        aList.add("getHashdata") ;
        aList.add("getFktodaccess") ;
        aList.add("getOktoAdd");
        aList.add("getNewform");
        aList.add("getOwnerid");
        aList.add("getAllowtype");



        // Unmodifiable because it is static and shared by every instance.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Called before all setters.
     * Sets the form fields to default values.
     * 
     */
    public void reset() {
        name = null;
        description = null;
        fkenduser = null;
        fktimeschedule = null;
        // Defaults to "true", unlike the other fields, which reset to null.
        isactionallowed = "true";
        fkcallerfilterlist = null;
        currentFieldSearch = null;
        oktoAdd = null;
        newform = null;
        ownerid = null;
        isStandard = "false";



        //Do the reset of the parent form that can be overwritten as needed
        super.reset();
        // Redo any overrides here!
        super.setSearchField("pkid");
        super.setSearchLimit("beginsWith");
        super.setSearchString("");
        // Display columns are joined with '#': pkid, timeschedule, callerfilterlist and allowed.
        super.setDispCols("pkid#timeschedule#callerfilterlist#allowed");
        super.setOrderKey("pkid");
        super.setRowsVisible("1");

        // Set after the parent reset, so accesslist is cleared even if the parent touches it.
        accesslist = null;


    }

    /**
     * Returns the name.
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     * @param _input The name to set
     */
    public void setName(String _input) {
        name = _input;
    }

    /**
     * Returns the primarytable.
     * @return String
     */
    public String getPrimaryTable() {
        return primarytable;
    }

    /**
     * Sets the primarytable.
     * @param _input The primarytable to set
     */
    public void setPrimaryTable(String _input) {
        // Changing the primary table lasts until resetPrimaryTable or reset; nothing else restores
        // it.
        primarytable = _input;
    }
   /**
       * Resets primarytable to the default for this form
       */
      public void resetPrimaryTable() {
          // Puts back the same default the field is given when it is declared.
          primarytable = "todaccesssetting";
      }

    /**
     * Returns the ignorelist.
     * @return List
     */
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * Gets the isStandard.
     * @return isStandard
     */
    public String getIsStandard() {
        return isStandard;
    }

    /**
     * Sets the isStandard.
     * @param string The isStandard to set
     */
    public void setIsStandard(String string) {
        isStandard = string;
    }





    /**
     * Returns the description.
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description.
     * @param description The description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the fkenduser.
     * @return String
     */
    public String getFkenduser() {
        return fkenduser;
    }

    /**
     * Sets the fkenduser.
     * @param fkenduser The fkenduser to set
     */
    public void setFkenduser(String fkenduser) {
        this.fkenduser = fkenduser;
    }

    /**
     * Sets the fktimeschedule.
     * @param _input The fktimeschedule to set
     */
    public void setFktimeschedule(String _input) {
        fktimeschedule = _input;
    }

    /**
     * Sets the isactionallowed.for isactionallowedlist qry
     * @param _input The isactionallowed to set
     */
    public void setIsactionallowed(String _input) {
        isactionallowed = _input;
    }

    /**
     * Sets the fkcallerfilterlist.
     * @param _input The fkcallerfilterlist to set
     */
    public void setFkcallerfilterlist(String _input) {
        fkcallerfilterlist = _input;
    }

    /**
     * Returns the fktimeschedule.
     * @return String
     */
    public String getFktimeschedule() {
        return fktimeschedule;
    }

    /**
     * Returns the actionallowed.
     * @return String
     */
    public String getActionallowed() {
        return actionallowed;
    }

    /**
     * Sets the actionallowed for actionallowedlist qry.
     * @param _input The actionallowed to set
     */
    public void setActionallowed(String _input) {
        actionallowed = _input;
    }

    /**
     * Returns the isactionallowed.
     * @return String
     */
    public String getIsactionallowed() {
        return isactionallowed;
    }

    /**
     * Returns the isactionallowed.
     * @return String
     */
    public String isIsactionallowed() {
        // Returns the same value as getIsactionallowed under an is-prefixed name.
        return isactionallowed;
    }

    /**
     * Returns the fkcallerfilterlist.
     * @return String
     */
    public String getFkcallerfilterlist() {
        return fkcallerfilterlist;
    }

    /**
     * (non-Javadoc)
     * @see com.cisco.ccm.admin.forms.GenericFindListForm#setCurrentFieldSearch(java.lang.String)
     */
    public void setCurrentFieldSearch(String _input) {
        currentFieldSearch = _input;
    }

    /**
     * (non-Javadoc)
     * @see com.cisco.ccm.admin.forms.GenericFindListForm#getCurrentFieldSearch()
     */
    public String getCurrentFieldSearch() {
        return currentFieldSearch;
    }

    /**
     * Returns the accesslist.
     * @return String
     */
    public String getAccesslist() {
        return accesslist;
    }

    /**
     * Sets the access list
     * @param _input The access list
     */
    public void setAccesslist(String _input) {
        accesslist = _input;
    }

    /**
     * Sets the hashdata.
     * @param _input
     */
    public void setHashdata(String _input) {
        hashdata = _input;
    }

    /**
     * Gets the hashdata.
     * @return hashdata
     */
    public String getHashdata() {
        return hashdata;
    }

    /**
     * Returns the fktodaccess.
     * @return String
     */
    public String getFktodaccess() {
        return fktodaccess;
    }

    /**
     * Sets the fktodaccess.
     * @param _input The fktodaccess that was found
     */
    public void setFktodaccess(String _input) {
        fktodaccess = _input;
    }

    /**
     * @return Returns the oktoAdd.
     */
    public String getOktoAdd() {
        return oktoAdd;
    }

    /**
     * @param _input The oktoAdd to set.
     */
    public void setOktoAdd(String _input) {
        oktoAdd = _input;
    }

    /**
     * @return Returns the newform.
     */
    public String getNewform() {
        return newform;
    }

    /**
     * @param _input The newform to set.
     */
    public void setNewform(String _input) {
        newform = _input;
    }

    /**
     * @return Returns the ownerid.
     */
    public String getOwnerid() {
        return ownerid;
    }

    /**
     * @param _input The ownerid to set.
     */
    public void setOwnerid(String _input) {
        ownerid = _input;
    }

   /**
    * @return Returns the allowtype.
    */
   public String getAllowtype() {
       return allowtype;
   }
   /**
    * @param _input The allowtype to set.
    */
   public void setAllowtype(String _input) {
       allowtype = _input;
   }

   //fields to filter out on update
   public List getUpdateIgnoreList() {
       // Cleared first so repeated calls don't pile up duplicate names in the inherited list.
       updateIgnoreList.clear();
       // Lower-case column name, unlike the getter names that follow.
       updateIgnoreList.add("isstandard");
       updateIgnoreList.add ("getFktimeschedule");
       updateIgnoreList.add ("getActionallowed");
       updateIgnoreList.add ("getFkcallerfilterlist");
       updateIgnoreList.add ("getSubmitAction");
       updateIgnoreList.add ("getCurrentFieldSearch");
       updateIgnoreList.add ("getNewaccesssettinglist");
       updateIgnoreList.add ("getFkenduser");
       updateIgnoreList.add("getOktoAdd");
       updateIgnoreList.add("getNewform");
       updateIgnoreList.add("getAllowtype");
       return updateIgnoreList;
   }


/**
 * Builds the allow type selector.
 */   
    public ElementContainer buildElementContainer (ServletRequest request) throws Exception {
        ElementContainer ec = new ElementContainer() ;
        // Labels come from the resource.CallRouting bundle for the request's locale; a missing key
        // makes getString throw, which propagates out of this method.
        ResourceBundle rb = ResourceBundle.getBundle("resource.CallRouting",request.getLocale());
        td indicatorStatus = new td() ;
        indicatorStatus.setTagText(rb.getString("todAccess.prompt.allowtype"));
        indicatorStatus.setPrettyPrint(true);
        // The select is named "allowtype" so the submitted choice comes back through setAllowtype.
        select indicator = new select("allowtype",1) ;
        
        option bothOpt = new option ("both");
        bothOpt.setTagText(rb.getString("todAccess.prompt.both"));
        bothOpt.setPrettyPrint(true);
        
        option onOpt = new option("allowed");
        onOpt.setTagText(rb.getString("todAccess.prompt.allowed"));
        onOpt.setPrettyPrint(true);
        
        option offOpt = new option ("notallowed");
        offOpt.setTagText(rb.getString("todAccess.prompt.notallowed"));
        offOpt.setPrettyPrint(true);
        
		// Case-insensitive match; null or any other value falls through to selecting "both", so
		// exactly one option is always selected.
		if ((getAllowtype() != null) && (getAllowtype().equalsIgnoreCase("allowed"))) {
			onOpt.setSelected(true);             
		} else if ((getAllowtype() != null) && (getAllowtype().equalsIgnoreCase("notallowed"))) {
			offOpt.setSelected(true);             
		} else {
			//assume both 
			bothOpt.setSelected(true);             
		}
		// Options are added in the order both, allowed, notallowed, which is the order shown in
		// the list.
		indicator.addElement(bothOpt).addElement(onOpt).addElement(offOpt);
						       
        //add html to ec        
        ec.addElement(indicatorStatus.addElement(indicator)) ;
        return ec;
    }

}
