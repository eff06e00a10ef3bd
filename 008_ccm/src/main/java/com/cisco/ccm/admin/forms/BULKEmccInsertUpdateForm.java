package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/*Form bean for inserting / updating EMCC devices through a bulk job
*/

public final class BULKEmccInsertUpdateForm extends BaseItemForm {

    public BULKEmccInsertUpdateForm()
    {
        super();
    }


    //Used to retrieve the # of devices
    private int  noofemccdevices     = 0;
    private BulkJob myjob = null;
    private String description = null;

    // Used to specify that need to run the job Immediately.

    private boolean runimmediately;

    //emcc template

    private String emcctemplate = "";

    //insert update

    private String insertupdate = "";

    //reset

    private String resetnoreset = "";
    
    //current
    private String currentnoofemccdevices = "";
    //Default EMCC Template
    private String defaultemcctemplate = "";
    
    private String batfunction = "";

    /**
     * Reset bean properties to their default state, as needed.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
            // Only the device count, job, description, run flag and template are reset. The
            // insert/update, reset, current count, default template and bat function fields keep
            // their values between requests.
            noofemccdevices = 0;
            // A fresh BulkJob is created on every reset, so getMyjob never returns null after a
            // reset unless setMyjob(null) is called.
            myjob = new BulkJob();
            description = null;
            runimmediately = false;
            // This sets the template to null, while the field starts as "". Callers of
            // getEmcctemplate must handle both values.
            emcctemplate = null;
    }

    public int getNoofemccdevices()    { return noofemccdevices; }

    public void setNoofemccdevices(int value){ this.noofemccdevices = value; }

    public BulkJob getMyjob() { return this.myjob; }

    public void setMyjob (BulkJob value) { this.myjob = value;}


    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        description = value;
    }

    public boolean getRunimmediately(){ return runimmediately;}

    public void setRunimmediately(boolean value){ runimmediately = value;}

    /**
     * Bulk EMCC insert/update jobs are stored in the batjob table.
     */
    public String getPrimaryTable() { return "batjob"; }

    public List getIgnoreList() { return null; }

    public void  setEmcctemplate(String value){ emcctemplate = value;}

    public String getEmcctemplate(){ return emcctemplate;}

    public String getInsertupdate(){ return insertupdate;}

    public void setInsertupdate(String value){ insertupdate = value;}

    public String getResetnoreset(){ return resetnoreset;}

    public void setResetnoreset(String value){ resetnoreset = value;}

    public String getDefaultemcctemplate() {
        return defaultemcctemplate;
    }

    public void setDefaultemcctemplate(String value) {
        this.defaultemcctemplate = value;
    }

    public String getCurrentnoofemccdevices(){
    	return currentnoofemccdevices;
    }
    
    public void setCurrentnoofemccdevices (String value){
    	currentnoofemccdevices = value;
    }

    public String getBatfunction() {
        return this.batfunction;
    }

    public void setBatfunction(String value) {
        this.batfunction = value;
    }
}
