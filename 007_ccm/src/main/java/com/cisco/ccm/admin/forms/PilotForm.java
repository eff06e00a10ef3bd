/*
 * Struts form bean that carries a pilot record between request parameters and the page, holding
 * every value, even counts and flags, as a String so binding never fails on bad numbers. Fields
 * start at defaults for a CTI route point product and model using the station device protocol, and
 * reset restores those defaults. The base-form hooks name "pilot" as the primary table, return no
 * ignore list and no procedure, and force the phone template to null. The member-list, ordering
 * and button fields change only through their setters.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 *
 * Form holding the data of a pilot
 *
 */
public final class PilotForm extends BaseItemForm {
    
    private String          name                        = null;
    private String	    description			= null;
    /**
     * The media resource list and both hold audio source ids have no initializer, so they start
     * null like the explicit nulls around them, and reset nulls them too.
     */
    private String	    fkmediaresourcelist;
    private String	    userholdmohaudiosourceid;
    private String	    networkholdmohaudiosourceid;
    private String          fkdevicepool                = null;
    /**
     * Default product, stored as the string form of the CTI route point constant; reset writes the
     * same value back, so a form starts as a route point unless the request sets another product.
     */
    private String          tkproduct                   = String.valueOf(TypeProduct.PRODUCT_CTI_ROUTE_POINT);
    private String          fkcallingsearchspace        = null;
    private String          fklocation                  = null;
    /**
     * The hunt algorithm, queue flag, queue size and hold time default to the strings "0",
     * "false", "32" and "0"; reset restores these exact strings rather than null, so a page sees a
     * value even when the request omits the field.
     */
    private String          tkhuntalgorithmforac        = "0";
    private String          isqueueenabled              = "false";
    private String          queuesize                   = "32";
    private String          queueholdtimeinsecs         = "0";
    private String          fkdevice                    = null;
    private String          fkdevicenumplanmap          = null;
    private String          fknumplan                   = null;
    private String          availableMember	        = null;
    /**
     * Begins as an empty list, not null, and reset does not replace it, so a list set through the
     * setter survives a later reset.
     */
    private List            availableMemberList	        = new ArrayList();
    private String          sortorderList  		= null;
    private ArrayList       associateddn;
    
    /**
     * A text flag rather than a boolean, starting as "false"; reset does not touch it.
     */
    private String          showMemberList = "false";
    
    /**
     * The ordered, unassigned and reordering lists stay null until their setters run, and reset
     * does not clear them.
     */
    private ArrayList       orderedlist;
    private ArrayList       unassignedlist;
    
    private List            reorderinglist;
    /**
     * Button counts are plain ints defaulting to 0 and are likewise left alone by reset.
     */
    private int             basebuttons;
    private int             maxbuttons;
    /**
     * Protocol and model default to the station protocol and the CTI route point model, matching
     * the product default above; reset restores both.
     */
    private String          tkDeviceProtocol            = String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_STATION) ;
    private String          tkmodel                     = String.valueOf(TypeModel.MODEL_CTI_ROUTE_POINT);


    
    /**
     * Resets the form fields to their defaults
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

        // Restores each persisted field to its declared default: nulls for references and text,
        // the queue and hunt strings, and the route point product, protocol and model. It does not
        // call the superclass reset, and it leaves availableMemberList, showMemberList, the
        // ordered, unassigned and reordering lists and the button counts as they were.
        name              = null;
                  
        fkdevicepool                = null;
        fkcallingsearchspace        = null;
        fklocation                  = null;
        tkhuntalgorithmforac        = "0";
        isqueueenabled              = "false";
        queuesize                   = "32";
        queueholdtimeinsecs         = "0";
        fkdevice                    = null;
        fkdevicenumplanmap          = null;
        fknumplan                   = null;
        availableMember             = null;
        sortorderList               = null;

        
        description                 = null;
        fkmediaresourcelist         = null;
        networkholdmohaudiosourceid = null;
        userholdmohaudiosourceid    = null;
        associateddn                = null;        
        tkproduct                   = String.valueOf(TypeProduct.PRODUCT_CTI_ROUTE_POINT);

        tkDeviceProtocol            = String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_STATION) ;
        tkmodel                     = String.valueOf(TypeModel.MODEL_CTI_ROUTE_POINT);
    }
    
    /*setters and getters*/

    public String getName() {
        return this.name;
    }

    public void setName(String _input) {
        this.name = _input;
    }

       
    public String getFkdevicepool() {
        return this.fkdevicepool;
    }
    
    public void setFkdevicepool(String _input) {
        this.fkdevicepool = _input;
    }
     
    public String getFkcallingsearchspace() {
        return this.fkcallingsearchspace;
    }
    
    public void setFkcallingsearchspace(String _input) {
        this.fkcallingsearchspace = _input;
    }
     
    public String getFklocation() {
        return this.fklocation;
    }
    
    public void setFklocation(String _input) {
        this.fklocation = _input;
    }
     
    public String getTkhuntalgorithmforac() {
        return this.tkhuntalgorithmforac;
    }
    
    public void setTkhuntalgorithmforac(String _input) {
        this.tkhuntalgorithmforac = _input;
    }
     
    public String getIsqueueenabled() {
        return this.isqueueenabled;
    }
    
    /**
     * Accepts any string; this class itself only ever assigns "false".
     */
    public void setIsqueueenabled(String _input) {
        this.isqueueenabled = _input;
    }
     
    public String getQueuesize() {
        return this.queuesize;
    }
    
    /**
     * Stores the text as given; nothing here checks that it is numeric, so both "32" and "abc" are
     * accepted.
     */
    public void setQueuesize(String _input) {
        this.queuesize = _input;
    }
     
    public String getQueueholdtimeinsecs() {
        return this.queueholdtimeinsecs;
    }
    
    public void setQueueholdtimeinsecs(String _input) {
        this.queueholdtimeinsecs = _input;
    }
     
    public String getFkdevice() {
        return this.fkdevice;
    }
    
    public void setFkdevice(String _input) {
        this.fkdevice = _input;
    }
     
    public String getFkdevicenumplanmap() {
        return this.fkdevicenumplanmap;
    }
    
    public void setFkdevicenumplanmap(String _input) {
        this.fkdevicenumplanmap = _input;
    }
     
    public String getFknumplan() {
        return this.fknumplan;
    }
    
    public void setFknumplan(String _input) {
        this.fknumplan = _input;
    }
     
    public String getAvailableMember() {
        return this.availableMember;
    }
    
    public void setAvailableMember(String _input) {
        this.availableMember = _input;
    }
     
    public List getAvailableMemberList() {
        return this.availableMemberList;
    }
    
    /**
     * Stores the caller's list reference itself, so later changes to that list show through the
     * getter; passing null makes the getter return null.
     */
    public void setAvailableMemberList(List _input) {
        this.availableMemberList = _input;
    }
     
    public String getSortorderList() {
        return this.sortorderList;
    }
    
    public void setSortorderList(String _input) {
        this.sortorderList = _input;
    }
     
    @Override
    public String getPrimaryTable() {
        // Reports the fixed table name "pilot" through the base-class hook.
        return "pilot";
    }
    
    @Override
    public List getIgnoreList() {
        // Returns null rather than an empty list, whereas PilotHuntGroupForm returns a fixed list
        // of getter names here.
        return null;
    }
    
    /**
     * No stored procedure is named for this form, so this is always null.
     */
    public String getProcedure() {
        return null;
    } 

    public String getDescription() {
        return description;
    }

    public void setDescription(String _description) {
        this.description = _description;
    }

    public String getFkmediaresourcelist() {
        return fkmediaresourcelist;
    }

    public void setFkmediaresourcelist(String _fkmediaresourcelist) {
        this.fkmediaresourcelist = _fkmediaresourcelist;
    }

    public String getNetworkholdmohaudiosourceid() {
        return networkholdmohaudiosourceid;
    }
    
    public void setNetworkholdmohaudiosourceid(String _networkholdmohaudiosourceid) {
        this.networkholdmohaudiosourceid = _networkholdmohaudiosourceid;
    }

    public String getUserholdmohaudiosourceid() {
        return userholdmohaudiosourceid;
    }

    public void setUserholdmohaudiosourceid(String _userholdmohaudiosourceid) {
        this.userholdmohaudiosourceid = _userholdmohaudiosourceid;
    }

    public final ArrayList getAssociateddn() {
	return associateddn;
    }

    public final void setAssociateddn(ArrayList _input) {
        this.associateddn = _input;
    }
    
    public String getTkproduct() {
        return this.tkproduct;
    }
    
    public void setTkproduct(String _tkproduct) {
        this.tkproduct = _tkproduct;
    }
    
    public String getShowMemberList() {
        return this.showMemberList;
    }
    
    public void setShowMemberList(String _showMemberList) {
        this.showMemberList = _showMemberList;
    }

    /**
     * @return Returns the orderedList.
     */
    public ArrayList getOrderedlist() {
        return orderedlist;
    }
    /**
     * @param _input The orderedList to set.
     */
    public void setOrderedlist(ArrayList _input) {
        this.orderedlist = _input;
    }
    /**
     * @return Returns the unassignedList.
     */
    public ArrayList getUnassignedlist() {
        return unassignedlist;
    }
    /**
     * @param _input The unassignedList to set.
     */
    public void setUnassignedlist(ArrayList _input) {
        this.unassignedlist = _input;
    }

    /**
     * @return Returns the reorderingList.
     */
    public List getReorderinglist() {
        return reorderinglist;
    }
    /**
     * @param _input The reorderingList to set.
     */
    public void setReorderinglist(ArrayList _input) {
        // Takes an ArrayList although the field and the getter use List, so only ArrayList values
        // can be set through this method.
        this.reorderinglist = _input;
    }
    /**
     * @param _basebuttons The baseButtons to set.
     */
    public void setBasebuttons(int _basebuttons) {
        this.basebuttons = _basebuttons;
    }
    /**
     * @return Returns the baseButtons.
     */
    public int getBasebuttons() {
        return basebuttons;
    }
    /**
     * @param _maxbuttons The max buttons to set.
     */
    public void setMaxbuttons(int _maxbuttons) {
        this.maxbuttons = _maxbuttons;
    }
    /**
     * @return Returns the max buttons.
     */
    public int getMaxbuttons() {
        return maxbuttons;
    }


   /**
    * The capital D makes the bean property name tkDeviceProtocol for these two accessors.
    */
   public final String getTkDeviceProtocol() {
      return this.tkDeviceProtocol;
   }
  

   public final void setTkDeviceProtocol(String _input) {
    this.tkDeviceProtocol = _input;
   }


   public final String getTkmodel() {
      return this.tkmodel;
   }
  
   public final void setTkmodel(String _input) {
      this.tkmodel = _input;
   }

    public final String getFkphonetemplate() {
        // to override BaseItemForm, we return null for fkphonetemplate
    	return null;
    }
}
