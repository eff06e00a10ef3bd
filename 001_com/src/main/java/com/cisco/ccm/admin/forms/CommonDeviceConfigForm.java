/*
 * Holds one commondeviceconfig record as string fields for an admin form, with a getter and setter
 * per field. The constructor runs reset, which restores every field declared here to its default,
 * so a new form and a reset form start out the same. populate first calls the base class load for
 * the id. Only if that succeeds does it run its own query on the same pkid to fill calreference.
 * calreference is normalized so an unset value always reads back as "-1", and getPrimaryTable ties
 * the form to the commondeviceconfig table.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.util.List;

/**
 * Final, so the populate and getter behavior here cannot be overridden by a subclass.
 */
public final class CommonDeviceConfigForm extends BaseItemForm {

    public CommonDeviceConfigForm() {
        // Field initializers run before this body, so reset overrides them: usetrustedrelaypoint
        // and tkstatus_viprenabled hold "false" right after construction, not their declared null.
        reset();
    }
    
    //Fields of the Form that map to columns in commondeviceconfig
    private String name = null;
    private String fksoftkeytemplate = null;
    private String holdpartyuserholdmohaudiosourceid = null;
    private String holdpartynetworkholdmohaudiosourceid = null;
    private String tkuserlocale = null;
    private String tkstatus_mlppindicationstatus = null;
    private String tkpreemption = null;
    private String tkipaddressingmode = null;
    private String tkipaddressingmodeprefcontrol = null;
    
    
    /**
     * The four IPv6 status fields are the only ones here with a non-null initial value, and reset
     * restores the same "2", so both paths agree.
     */
    private String tkstatus_allowipv6autoconfigforphones = "2"; // 2 - not set
    private String tkstatus_allowipv6duplicateaddressdetection =  "2";
    
    private String tkstatus_ipv6acceptredirectmessages =  "2";
    private String tkstatus_ipv6replymulticastechorequest =  "2";
    
    private String fkmlppdomain = null;
    private String usetrustedrelaypoint = null;
    private String tkstatus_viprenabled = null;
    private String tkCALMode = null;
    /**
     * Stored as a string; getCalreference and setCalreference map null and empty to "-1".
     */
    private String calreference = null;
    
    /**
     * Restores every field declared in this class but does not touch pkid or any other state held
     * by the base class. A new field must also be added here, or a reused form keeps its old
     * value.
     */
    public void reset() {     
        this.name = null;  
        this.fksoftkeytemplate = null;  
        this.holdpartyuserholdmohaudiosourceid = null;  
        this.holdpartynetworkholdmohaudiosourceid = null;  
        this.tkuserlocale = null;
        this.tkstatus_mlppindicationstatus = null;
        this.tkpreemption = null;
        this.fkmlppdomain = null;
        this.tkipaddressingmode = null;
        this.tkipaddressingmodeprefcontrol = null;
        
        this.tkstatus_allowipv6autoconfigforphones = "2"; // Default is "Not Set"
        this.tkstatus_allowipv6duplicateaddressdetection = "2"; //Default is "Not Set"
        
        this.tkstatus_ipv6acceptredirectmessages = "2"; //Default is "Not Set"
        this.tkstatus_ipv6replymulticastechorequest = "2"; //Default is "Not Set"
        
        // These two differ from their declarations: reset sets "false", not null.
        this.usetrustedrelaypoint = "false";
        this.tkstatus_viprenabled = "false";
        this.tkCALMode = null;
        this.calreference = null;
    }
    
    /**
     * Returns false straight from the base populate when that fails, and skips the query.
     * Otherwise it returns true even when the second query finds no row and calreference keeps its
     * earlier value. An exception from the query or result set reaches the caller after the
     * finally block closes the connector.
     */
    public final boolean populate(String id) throws Exception {
        boolean result = super.populate(id);
        if(result){
            /*
            Query for calreference
            */
            CCMConnector devcon = null;
            // A new connector for each call, closed in the finally block whether or not the query
            // throws.
            devcon = new CCMConnector();    
            ResultSet devrs = null;    
            if (devrs != null)    
                devrs.close();    
            // single quotes are doubled so the id stays inside the string literal
            String devsql = "SELECT * FROM commondeviceconfig AS D where pkid='"+String.valueOf(id).replace("'", "''")+"'";    
        
            try {
                devrs = devcon.executeQuery(devsql);    

                // Only the first row is read, so any further rows are ignored. With no row,
                // calreference is left as it was.
                if (devrs.next()){     
                    // ResultSet.getInt returns 0 for an SQL NULL, so a NULL column becomes "0",
                    // not "-1". Example: a stored 7 becomes "7". A stored -1 goes through
                    // setCalreference(null), which stores "-1".
                    if(devrs.getInt("calreference") == -1)
                        setCalreference(null);
                    else 
                        setCalreference(Integer.valueOf(devrs.getInt("calreference")).toString());
                }
            } finally {
                // closing the connector also closes its statement and result set
                devcon.close();
            }
        }else return result;
        return true;
    }

    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the fksoftkeytemplate
     */
    public String getFksoftkeytemplate() {
        return this.fksoftkeytemplate;
    }

    /**
     * @param fksoftkeytemplate the fksoftkeytemplate to set
     */
    public void setFksoftkeytemplate(String fksoftkeytemplate) {
        this.fksoftkeytemplate = fksoftkeytemplate;
    }

    /**
     * @return the holdpartyuserholdmohaudiosourceid
     */
    public String getHoldpartyuserholdmohaudiosourceid() {
        return this.holdpartyuserholdmohaudiosourceid;
    }

    /**
     * @param holdpartyuserholdmohaudiosourceid the holdpartyuserholdmohaudiosourceid to set
     */
    public void setHoldpartyuserholdmohaudiosourceid(String holdpartyuserholdmohaudiosourceid) {
        this.holdpartyuserholdmohaudiosourceid = holdpartyuserholdmohaudiosourceid;
    }

    /**
     * @return the holdpartynetworkholdmohaudiosourceid
     */
    public String getHoldpartynetworkholdmohaudiosourceid() {
        return this.holdpartynetworkholdmohaudiosourceid;
    }

    /**
     * @param holdpartynetworkholdmohaudiosourceid the holdpartynetworkholdmohaudiosourceid to set
     */
    public void setHoldpartynetworkholdmohaudiosourceid(String holdpartynetworkholdmohaudiosourceid) {
        this.holdpartynetworkholdmohaudiosourceid = holdpartynetworkholdmohaudiosourceid;
    }
    
    /**
     * @return the tkuserlocale
     */
    public String getTkuserlocale() {
        return this.tkuserlocale;
    }

    /**
     * @param tkuserlocale the tkuserlocale to set
     */
    public void setTkuserlocale(String tkuserlocale) {
        this.tkuserlocale = tkuserlocale;
    }
    
    /**
     * @return the tkstatus_mlppindicationstatus
     */
    public String getTkstatus_mlppindicationstatus() {
        return this.tkstatus_mlppindicationstatus;
    }

    /**
     * @param tkstatus_mlppindicationstatus the tkstatus_mlppindicationstatus to set
     */
    public void setTkstatus_mlppindicationstatus(String tkstatus_mlppindicationstatus) {
        this.tkstatus_mlppindicationstatus = tkstatus_mlppindicationstatus;
    }
    
    /**
     * @return the tkpreemption
     */
    public String getTkpreemption() {
        return this.tkpreemption;
    }

    /**
     * @param tkpreemption the tkpreemption to set
     */
    public void setTkpreemption(String tkpreemption) {
        this.tkpreemption = tkpreemption;
    }
    
    
    /**
     * @return the fkmlppdomain
     */
    public String getFkmlppdomain() {
        return fkmlppdomain;
    }

    /**
     * @param fkmlppdomain the fkmlppdomain to set
     */
    public void setFkmlppdomain(String fkmlppdomain) {
        this.fkmlppdomain = fkmlppdomain;
    }
    
    /**
     * @return the calreference
     */
    public String getCalreference() {
        // Any unset value reads as "-1": null (as after reset) and "" both give "-1", while "5" is
        // returned as it is.
        if (calreference == null || calreference.equals("")) 
            return "-1";
        else 
            return calreference;
    }

    /**
     * @param calreference the calreference to set
     */
    public void setCalreference(String calreference) {
        // Also normalizes on input, so after any call through this setter the field is never null
        // or empty. The null that populate passes ends up stored as "-1".
        if (calreference == null || calreference.equals(""))
            this.calreference = "-1";
        else
            this.calreference = calreference;
    }
    
    /**
     * @return the tkCALMode
     */
    public String getTkCALMode() {
        return tkCALMode ;
    }

    /**
     * @param calMode the tkCALMode to set
     */
    public void setTkCALMode(String calMode) {
        this.tkCALMode = calMode;
    }
    
    /**
     * @return the tkipaddressingmode
     */
    public String getTkipaddressingmode() {
        return tkipaddressingmode;
    }

    /**
     * @param tkipaddressingmode the tkipaddressingmode to set
     */
    public void setTkipaddressingmode(String tkipaddressingmode) {
        this.tkipaddressingmode = tkipaddressingmode;
    }
    
    /**
     * @return the tkipaddressingmodeprefcontrol
     */
    public String getTkipaddressingmodeprefcontrol() {
        return tkipaddressingmodeprefcontrol;
    }

    /**
     * @param tkipaddressingmodeprefcontrol the tkipaddressingmodeprefcontrol to set
     */
    public void setTkipaddressingmodeprefcontrol(String tkipaddressingmodeprefcontrol) {
        this.tkipaddressingmodeprefcontrol = tkipaddressingmodeprefcontrol;
    }
    
    
    public String getTkstatus_allowipv6autoconfigforphones () 
    {
        return this.tkstatus_allowipv6autoconfigforphones;
    }
    
    public void setTkstatus_allowipv6autoconfigforphones (String tkstatus_allowipv6autoconfigforphones) 
    {
        this.tkstatus_allowipv6autoconfigforphones = tkstatus_allowipv6autoconfigforphones;
    }
    
    public String getTkstatus_allowipv6duplicateaddressdetection () 
    {
        return this.tkstatus_allowipv6duplicateaddressdetection;
    }
    
    public void setTkstatus_allowipv6duplicateaddressdetection (String tkstatus_allowipv6duplicateaddressdetection) 
    {
        this.tkstatus_allowipv6duplicateaddressdetection = tkstatus_allowipv6duplicateaddressdetection;
    }

    public String getTkstatus_ipv6acceptredirectmessages ()
    {
        return this.tkstatus_ipv6acceptredirectmessages;
    }
    
    public void setTkstatus_ipv6acceptredirectmessages (String tkstatus_ipv6acceptredirectmessages)
    {
        this.tkstatus_ipv6acceptredirectmessages = tkstatus_ipv6acceptredirectmessages;
    }
    
    public String getTkstatus_ipv6replymulticastechorequest ()
    {
        return this.tkstatus_ipv6replymulticastechorequest;
    }
    
    public void setTkstatus_ipv6replymulticastechorequest (String tkstatus_ipv6replymulticastechorequest)
    {
        this.tkstatus_ipv6replymulticastechorequest = tkstatus_ipv6replymulticastechorequest;
    }
    
    public String getUsetrustedrelaypoint(){
        return this.usetrustedrelaypoint;
    }
    
    public void setUsetrustedrelaypoint(String _input){
        this.usetrustedrelaypoint=_input;
    }
    
    public String getTkstatus_viprenabled(){
        return this.tkstatus_viprenabled;
    }
    
    public void setTkstatus_viprenabled(String _input){
        this.tkstatus_viprenabled=_input;
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
     */
    public String getPrimaryTable() {
        // The same table that populate queries; if the table changes, update both places together.
        return "commondeviceconfig";
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getIgnoreList()
     */
    public List getIgnoreList() {
        // Returns null rather than an empty list.
        return null;
    }
   
}
