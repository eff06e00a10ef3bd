package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * This class is used to act as form object for the Jsp 
 * This will provide the corresponding getter and setter
 * for the operation for the form.
 */
public class DeviceProfileForm extends BaseItemForm 
{
    /**
     * Default Constructor
     */
    public DeviceProfileForm()
    {
        // The constructor calls reset, so the defaults set there, such as ignorepi "false" and the
        // status values "2", apply to new forms too.
        reset();
    }

    // extra fields specific to the form 
    private  String tkmodel ;
    private  String name;
    private  String description;
    private  String userholdmohaudiosourceid;
    private  String tkuserlocale;
    private  String ignorepi;
    private  String fkphonetemplate ;
    private  String fksoftkeytemplate;
    private  String module1;
    private  String module2;
    private  String fkmlppdomain;
    /**
     * The same "2" is set again in reset, so keep both in step if the default changes.
     */
    private  String tkstatus_mlppindicationstatus = "2";
    private  String tkpreemption;
    private  String fkenduser;
    private ArrayList tkmodellist; // Store key and text for  tkmodel"Configured model" LB
    private ArrayList fkphonetemplatelist;// Store key and text for "Phone Button Template" LB
    private  ArrayList fksoftkeytemplatelist;// Store key and text for "SoftKey Template" LB
    // extra fields for add only 
    private  String tkproduct ;
    private  String tkclass ;
    private  String tkdeviceprofile;
    private int productports;
    private int productmodules;
    private String productdnformat;
    private String productdnstring;
    private String tkDeviceProtocol;
    private ArrayList associateddn;
    private  String nottkmodel;
    private  String isdefault;
    private boolean isBulkUdpTemplate = false;

    // End for extra fields as per requirement of form.

    private static final List IGNORE_LIST;
    /**
     * Each getter named here returns UI or helper data with no column in the device table, so it
     * is left out of persistence; a new form-only getter must be added here or it is treated as a
     * column.
     */
    static
    {
        LinkedList ignore = new LinkedList();
        ignore.addLast("getTkmodellist");                  // will be used only to get data to show in 
        // UI don't persist this with primary table    
        ignore.addLast("getIsdefault");                    // Isdefault doesn't have mapping to primary 
        // table
        ignore.addLast("getNottkmodel");
        ignore.addLast("getFkphonetemplatelist");          // will be used only to get data to show in 
        //in UI don't persist this with primary table    
        ignore.addLast("getFksoftkeytemplatelist");        // will be used only to get data to show in 
        //in UI don't persist this with primary table    
        ignore.addLast("getModule1");
        ignore.addLast("getModule2");
        ignore.addLast("getProductports");
        ignore.addLast("getProductmodules");
        ignore.addLast("getProductdnformat");
        ignore.addLast("getProductdnstring");
        ignore.addLast("getAssociateddn");
        ignore.addLast("getIsBulkUdpTemplate");
        ignore.addLast("getOrderedlist");
        ignore.addLast("getUnassignedlist");
        ignore.addLast("getReorderinglist");
        ignore.addLast("getBasebuttons");
        ignore.addLast("getMaxbuttons");
        ignore.addLast("getButtonassoc");
        ignore.addLast("getLastindex");
        ignore.addLast("getHasListChanged");
        ignore.addLast("getUdptemplatename");
        ignore.addLast("getTkstatus_callinfoprivate");
        ignore.addLast("getDndstatus");
        ignore.addLast("getDndOptionWhereStr");
        // Wrapped unmodifiable so the shared static list cannot be changed by one form and seen by
        // all.
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }
    /**
     * Reset the items to there default state 
     */
    public final void reset()
    {
        // Reset also clears fields declared further down and pkid, so a reused form carries no key
        // from a previous record.
        name = null;
        tkmodel  = null;
        nottkmodel = null;
        description = null;
        userholdmohaudiosourceid = null;
        tkuserlocale = null;
        ignorepi = "false";
        fkphonetemplate  = null;
        fksoftkeytemplate = null;
        module1 = null;
        module2 = null;
        fkmlppdomain = null;
        tkpreemption = null;
        fkenduser = null;
        tkmodellist = null;
        fkphonetemplatelist = null;
        fksoftkeytemplatelist  = null;
        tkproduct  = null;
        tkclass  = null;
        tkdeviceprofile =null;
        productports = 0;
        productmodules = 0;
        productdnformat = null;
        productdnstring = null;
        tkDeviceProtocol = null;
        associateddn = null;
        isBulkUdpTemplate = false;

        // These status fields reset to "2", not null, matching their declaration defaults.
        this.tkstatus_mlppindicationstatus = "2";
        this.tkstatus_callinfoprivate = "2";
        pkid = null;
        isdefault = null;
        fkCallingSearchSpace_Restrict = null;
        fkMatrix_Presence = null;
        fkCallingSearchSpace = null;
        dndstatus = "false";
        tkdndoption = "0";
        // The default where clause accepts every value in TypeDNDOption; callers may narrow it
        // through setDndOptionWhereStr.
        dndOptionWhereStr = " enum in (select enum from TypeDNDOption) ";
        tkstatus_joinacrosslines = null;
        tkbarge = null;
        tkstatus_alwaysuseprimeline = null;
        tkstatus_alwaysuseprimelineforvm = null;
        fkfeaturecontrolpolicy = null;
    }

    /**
     * @return tkmodel  
     */
    public final String getTkmodel()
    {
        return this.tkmodel ;
    }

    /**
     * @param _input
     */
    public final void setTkmodel(String _input)
    {
        this.tkmodel  = _input;
    }

    /**
     * @return nottkmodel 
     */
    public final String getNottkmodel()
    {
        return this.nottkmodel;
    }

    /**
     * @param _input
     */
    public final void setNottkmodel(String _input)
    {
        this.nottkmodel = _input;
    }

    /**
     * @return name 
     */
    public final String getName()
    {
        return this.name;
    }

    /**
     * @param _input
     */
    public final void setName(String _input)
    {
        this.name = _input;
    }

    /**
     * @return description 
     */
    public final String getDescription()
    {
        return this.description;
    }

    /**
     * @param _input
     */
    public final void setDescription(String _input)
    {
        this.description = _input;
    }

    /**
     * @return userholdmohaudiosourceid 
     */
    public final String getUserholdmohaudiosourceid()
    {
        return this.userholdmohaudiosourceid;
    }

    /**
     * @param _input
     */
    public final void setUserholdmohaudiosourceid(String _input)
    {
        this.userholdmohaudiosourceid = _input;
    }

    /**
     * @return tkuserlocale 
     */
    public final String getTkuserlocale()
    {
        return this.tkuserlocale;
    }

    /**
     * @param _input
     */
    public final void setTkuserlocale(String _input)
    {
        this.tkuserlocale = _input;
    }

    /**
     * @return fkphonetemplate 
     */
    public final String getFkphonetemplate()
    {
        return this.fkphonetemplate ;
    }

    /**
     * @param _input
     */
    public final void setFkphonetemplate(String _input)
    {
        this.fkphonetemplate  = _input;
    }

    /**
     * @return fksoftkeytemplate 
     */
    public final String getFksoftkeytemplate()
    {
        return this.fksoftkeytemplate;
    }

    /**
     * @param _input
     */
    public final void setFksoftkeytemplate(String _input)
    {
        this.fksoftkeytemplate = _input;
    }
    /**
     * @return module1 
     */
    public final String getModule1()
    {
        return this.module1;
    }

    /**
     * @param _input
     */
    public final void setModule1(String _input)
    {
        this.module1 = _input;
    }

    /**
     * @return module2 
     */
    public final String getModule2()
    {
        return this.module2;
    }

    /**
     * @param _input
     */
    public final void setModule2(String _input)
    {
        this.module2 = _input;
    }

    /**
     * @return fkmlppdomain 
     */
    public final String getFkmlppdomain()
    {
        return this.fkmlppdomain;
    }

    /**
     * @param _input
     */
    public final void setFkmlppdomain(String _input)
    {
        this.fkmlppdomain = _input;
    }


    /**
     * @return tkstatus_mlppindicationstatus 
     */
    public final String getTkstatus_mlppindicationstatus()
    {
        return this.tkstatus_mlppindicationstatus;
    }

    /**
     * @param _input
     */
    public final void setTkstatus_mlppindicationstatus(String _input)
    {
        this.tkstatus_mlppindicationstatus = _input;
    }


    /**
     * @return tkpreemption 
     */
    public final String getTkpreemption()
    {
        return this.tkpreemption;
    }

    /**
     * @param _input
     */
    public final void setTkpreemption(String _input)
    {
        this.tkpreemption = _input;
    }


    /**
     * @return fkenduser 
     */
    public final String getFkenduser()
    {
        return this.fkenduser;
    }

    /**
     * @param _input
     */
    public final void setFkenduser(String _input)
    {
        this.fkenduser = _input;
    }

    public final String getPrimaryTable()
    {
        // Device profiles are stored in the device table.
        return "device";
    }

    public final List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    /**
     * @return List of the Device Models  
     */
    public final ArrayList getTkmodellist()
    {
        return this.tkmodellist;
    }

    /**
     * @param _input
     */
    public final void setTkmodellist(ArrayList _input)
    {
        this.tkmodellist = _input;
    }

    /**
     * @return List of the Phone Template  
     */
    public final ArrayList getFkphonetemplatelist()
    {
        return this.fkphonetemplatelist;
    }

    /**
     * @param _input
     */
    public final void setFkphonetemplatelist(ArrayList _input)
    {
        this.fkphonetemplatelist = _input;
    }

    /**
     * @return List of the Device SoftKey templates 
     */
    public final ArrayList getFksoftkeytemplatelist()
    {
        return this.fksoftkeytemplatelist;
    }

    /**
     * @param _input
     */
    public final void setFksoftkeytemplatelist(ArrayList _input)
    {
        this.fksoftkeytemplatelist = _input;
    }

    /**
     * @return Device product ports 
     */
    public final int getProductports()
    {
        return this.productports;
    }

    /**
     * @param _input
     */
    public final void setProductports(int _input)
    {
        this.productports = _input;
    }

    /**
     * @return Device product modules 
     */
    public final int getProductmodules()
    {
        return this.productmodules;
    }

    /**
     * @param _input
     */
    public final void setProductmodules(int _input)
    {
        this.productmodules = _input;
    }

    /**
     * @return Device product dn format 
     */
    public final String getProductdnformat()
    {
        return this.productdnformat;
    }

    /**
     * @param _input
     */
    public final void setProductdnformat(String _input)
    {
        this.productdnformat = _input;
    }

    /**
     * @return Device product dn string
     */
    public final String getProductdnstring()
    {
        return this.productdnstring;
    }

    /**
     * @param _input
     */
    public final void setProductdnstring(String _input)
    {
        this.productdnstring = _input;
    }

    /**
     * @return product id 
     */
    public final String getTkproduct()
    {
        return this.tkproduct;
    }

    /**
     * @param _input
     */
    public final void setTkproduct(String _input)
    {
        this.tkproduct = _input;
    }

    /**
     * @return device class  
     */
    public final String getTkclass()
    {
        return this.tkclass;
    }

    /**
     * @param _input
     */
    public final void setTkclass(String _input)
    {
        this.tkclass = _input;
    }

    /**
     * @return device profile 
     */
    public final String getTkdeviceprofile()
    {
        return this.tkdeviceprofile;
    }

    /**
     * @param _input
     */
    public final void setTkdeviceprofile(String _input)
    {
        this.tkdeviceprofile = _input;
    }

    /**
     * @return Device protocol 
     */
    public final String getTkDeviceProtocol()
    {
        return this.tkDeviceProtocol;
    }

    /**
     * @param _input
     */
    public final void setTkDeviceProtocol(String _input)
    {
        this.tkDeviceProtocol = _input;
    }


    /**
     * @return List of the Associated device to configure   
     */
    public final ArrayList getAssociateddn()
    {
        return this.associateddn;
    }

    /**
     * @param _input
     */
    public final void setAssociateddn(ArrayList _input)
    {
        this.associateddn = _input;
    }

    /**
     * @return isdefault 
     */
    public final String getIsdefault()
    {
        return isdefault;
    }

    /**
     * @param _input
     */
    public final void setIsdefault(String _input)
    {
        isdefault = _input;
    }

    /**
     * @return ignorepi 
     */
    public String getIgnorepi()
    {
        return this.ignorepi;
    }

    /**
     * @param _input
     */
    public void setIgnorepi(String _input)
    {
        this.ignorepi = _input;
    }

    /**
     * @return Returns the isBulkUdpTemplate.
     */
    public boolean getIsBulkUdpTemplate() {
        return isBulkUdpTemplate;
    }
    /**
     * @param isBulkUdpTemplate The isBulkUdpTemplate to set.
     */
    public void setIsBulkUdpTemplate(boolean isBulkUdpTemplate) {
        this.isBulkUdpTemplate = isBulkUdpTemplate;
    }

    //// *** for reordering
    private ArrayList orderedlist;
    private ArrayList unassignedlist;
    private List reorderinglist;
    private boolean hasListChanged = false;
    private int basebuttons;
    private int maxbuttons;
    private int lastindex;

    /**
     * @return ordered list   
     */
    public ArrayList getOrderedlist()
    {
        return this.orderedlist;
    }

    /**
     * @param _input
     */
    public void setOrderedlist(ArrayList _input)
    {
        this.orderedlist = _input;
    }

    /**
     * @return unassigned list   
     */
    public ArrayList getUnassignedlist()
    {
        return this.unassignedlist;
    }

    /**
     * @param _input
     */
    public void setUnassignedlist(ArrayList _input)
    {
        this.unassignedlist = _input;
    }

    /**
     * @return reordering list   
     */
    public List getReorderinglist()
    {
        return this.reorderinglist;
    }

    /**
     * @param _input
     */
    public void setReorderinglist(ArrayList _input)
    {
        // Accepts only an ArrayList although the field and getter use List.
        this.reorderinglist = _input;
    }


    /**
     * @param _hasChanged whether the list has changed
     */
    public void setHasListChanged(boolean _hasChanged)
    {
        this.hasListChanged = _hasChanged;
    }   


    /**
     * @return hasListChanged
     */
    public boolean getHasListChanged()
    {
        return this.hasListChanged;
    }   


    /**
     * @param _basebuttons
     */
    public void setBasebuttons(int _basebuttons)
    {
        this.basebuttons = _basebuttons;
    }   

    /**
     * @return basebuttons
     */
    public int getBasebuttons()
    {
        return this.basebuttons;
    }   

    /**
     * @param _maxbuttons
     */
    public void setMaxbuttons(int _maxbuttons)
    {
        this.maxbuttons = _maxbuttons;
    }   

    /**
     * @return maxbuttons
     */
    public int getMaxbuttons()
    {
        return this.maxbuttons;
    }   

    /**
     * @param _input
     */
    public void setLastindex(int _input)
    {
        this.lastindex = _input;
    }   

    /**
     * @return lastindex
     */
    public int getLastindex()
    {
        return this.lastindex;
    }
    /// **** end section for reordering

    public List getUpdateIgnoreList()
    {
        // The shared list is cleared, then Tkmodel is added, so the model is excluded from
        // updates: it can be chosen on add but not changed by an update.
        updateIgnoreList.clear(); 
        updateIgnoreList.add("Tkmodel"); 
        return updateIgnoreList;
    }


    /**
     * These fields sit below the reordering section but are still reset in reset.
     */
    private  String tkstatus_callinfoprivate = "2";
    private  String fkCallingSearchSpace_Restrict;
    private  String fkCallingSearchSpace;
    private  String fkMatrix_Presence;
    private  String udptemplatename;

    private  String dndstatus = "false";
    private  String tkdndoption = "0";
    private  String dndOptionWhereStr = " enum in (select enum from TypeDNDOption) ";

    /**
     * @return tkstatus_callinfoprivate 
     */
    public String getTkstatus_callinfoprivate()
    {
        return this.tkstatus_callinfoprivate;
    }

    /**
     * @param _input
     */
    public void setTkstatus_callinfoprivate(String _input)
    {
        this.tkstatus_callinfoprivate = _input;
    }


    /**
     * @return fkCallingSearchSpace_Restrict
     */
    public String getFkCallingSearchSpace_Restrict()
    {
        return this.fkCallingSearchSpace_Restrict;
    }

    /**
     * @param _input
     */
    public void setFkCallingSearchSpace_Restrict(String _input)
    {
        this.fkCallingSearchSpace_Restrict= _input;
    }

    /**
     * @return fkCallingSearchSpace
     */
    public String getFkCallingSearchSpace()
    {
        return this.fkCallingSearchSpace ;
    }

    /**
     * @param _input
     */
    public void setFkCallingSearchSpace(String _input)
    {
        this.fkCallingSearchSpace = _input;
    }

    /**
     * @return fkMatrix 
     */
    public String getFkMatrix_Presence()
    {
        return this.fkMatrix_Presence;
    }

    /**
     * @param fkMatrix
     */
    public void setFkMatrix_Presence(String fkMatrix)
    {
        this.fkMatrix_Presence = fkMatrix;
    }


    /**
     * @return name of the UDP template
     */
    public String getUdptemplatename()
    {
        return this.udptemplatename;
    }


    /**
     * Also sets the name of the profile.
     * @param udptemplatename name of the template
     */
    public void setUdptemplatename(String udptemplatename)
    {
        // The profile name always follows the template name; a later setName call replaces it.
        this.udptemplatename = udptemplatename;
        this.name = udptemplatename;
    }

    /**
     * @return dndstatus 
     */
    public String getDndstatus()
    {
        return this.dndstatus;
    }

    /**
     * @param dndstatus
     */
    public void setDndstatus(String dndstatus)
    {
        this.dndstatus = dndstatus;
    }

    /**
     * @return tkbarge
     */
    public final String getTkbarge()
    {
        return tkbarge;
    }

    /**
     * @param _input
     */
    public final void setTkbarge(String _input)
    {
        this.tkbarge = _input;
    }
    /**
     * @return join across lines 
     */
    public final String getTkstatus_joinacrosslines()
    {
        return this.tkstatus_joinacrosslines;
    }

    /**
     * @param _input
     */
    public final void setTkstatus_joinacrosslines(String _input)
    {
        this.tkstatus_joinacrosslines = _input;
    }

    public String getTkstatus_alwaysuseprimeline() {
        return tkstatus_alwaysuseprimeline;
    }

    public void setTkstatus_alwaysuseprimeline(String tkstatus_alwaysuseprimeline) {
        this.tkstatus_alwaysuseprimeline = tkstatus_alwaysuseprimeline;
    }

    public String getTkstatus_alwaysuseprimelineforvm() {
        return tkstatus_alwaysuseprimelineforvm;
    }

    public void setTkstatus_alwaysuseprimelineforvm(
            String tkstatus_alwaysuseprimelineforvm) {
        this.tkstatus_alwaysuseprimelineforvm = tkstatus_alwaysuseprimelineforvm;

    } 

    
    private String tkstatus_joinacrosslines;

    private String tkstatus_alwaysuseprimeline;

    private String tkstatus_alwaysuseprimelineforvm;

    private String tkbarge;
    
    ////// For New Field tkringsetting_ dnd 
    private String tkringsetting_dnd = null;
    public String getTkringsetting_dnd() {
        return tkringsetting_dnd;
    }

    public void setTkringsetting_dnd(String tkringsetting_dnd) {
        this.tkringsetting_dnd = tkringsetting_dnd;
    }

    
    ////// For Do not disturb Options
    public String getTkdndoption() {
        return tkdndoption;
    }

    public void setTkdndoption(String _input) {
        tkdndoption = _input;
    }
    
    /**
     * @return Returns the dndOptionWhereStr.
     */
    public String getDndOptionWhereStr() {
        return dndOptionWhereStr;
    }
    /**
     * @param _dndOptionWhereStr The dndOptionWhereStr to set.
     */
    public void setDndOptionWhereStr(String _dndOptionWhereStr) {
        this.dndOptionWhereStr = _dndOptionWhereStr;
    }
    ////////// END FOR Do not Disturb
    
    
    private String fkfeaturecontrolpolicy = null;
    public String getFkfeaturecontrolpolicy() {
        return fkfeaturecontrolpolicy;
    }

    public void setFkfeaturecontrolpolicy(String fkfeaturecontrolpolicy) {
        this.fkfeaturecontrolpolicy = fkfeaturecontrolpolicy;
    }
    
}
