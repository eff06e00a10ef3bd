/*
 * Struts form bean for a bulk insert job over the batch job table: two file names, a template,
 * insert details, description, run-now flag, hidden key, pkid input and a set of boolean options,
 * with one BulkJob shared with handlers. reset clears the file names, template, description,
 * run-now flag and name and creates a new BulkJob, without calling the parent's reset. The boolean
 * options are not touched by reset, so they keep whatever was last bound. setName joins
 * description and a job id, so description must be bound first.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKudpinsertForm extends BaseItemForm {
    
    private String filename=null;
    private String udptemplate=null;
    private BulkJob myjob;
    private String description;
    private boolean runimmediately;
    private String hiddenkey;
    private String pkidinputdata;
    private String insertdetails;
    /**
     * Second file name, separate from filename; reset clears both to null.
     */
    private String filename1=null;
    /**
     * Option flags below default to false at construction but are not cleared by reset.
     */
    private boolean updateudpwithcustomcsvfile;
    private boolean deleteexistingsds;
    private boolean deleteexistingblfsds;
    private boolean deleteexistingblfdircallparks;
    private boolean deleteexistingservices;
    
    private boolean setudpaslogoutprofileforthedevice;
    private String name;
    
    
    /**
     * udptemplate and filename1 are cleared here along with the shared fields; hiddenkey,
     * pkidinputdata, insertdetails and every option flag keep their values.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        
        filename = null ;
        udptemplate= null;
        myjob = new BulkJob();
        description = null;
        runimmediately = false;
        this.filename1=null;
        this.name=null;
    }
    
    public String getFilename() {
        return this.filename;
    }
    
    public void setFilename(String _input) {
        this.filename = _input;
    }
    
    public String getUdptemplate() {
        return this.udptemplate;
    }
    
    public void setUdptemplate(String udptemplate) {
        this.udptemplate= udptemplate;
    }
    
    public BulkJob getMyjob() {
        return myjob;
    }
    
    public void setMyjob(BulkJob job) {
        this.myjob = job;
    }
    
    public String getHiddenkey() {
        return this.hiddenkey;
    }
    
    public void setHiddenkey(String _input) {
        this.hiddenkey = _input;
    }
    
    public String getDescription() {
        return this.description;
        
    }
    
    public void setDescription(String _input) {
        this.description = _input;
    }
    
    public boolean getRunimmediately() {
        return this.runimmediately;
    }
    
    public void setRunimmediately(boolean _input) {
        this.runimmediately = _input;
    }
    
    public String getFilename1() {
        return this.filename1;
    }
    
    public void setFilename1(String _input) {
        this.filename1 = _input;
    }
    
    public String getPkidinputdata() {
        return this.pkidinputdata;
    }
    
    public void setPkidinputdata(String _input) {
        this.pkidinputdata = _input;
    }
    
    
    
    public String getInsertdetails() {
        return this.insertdetails;
    }
    
    public void setInsertdetails(String insertdetails) {
        this.insertdetails = insertdetails;
    }
    
    /**
     * Fixed table name, independent of form state.
     */
    public String getPrimaryTable(){
        return("batjob");
    }
    
    public boolean isUpdateudpwithcustomcsvfile() {
        return this.updateudpwithcustomcsvfile;
    }
    
    public void setUpdateudpwithcustomcsvfile(boolean updateudpwithcustomcsvfile) {
        this.updateudpwithcustomcsvfile=updateudpwithcustomcsvfile;
    }
    
    public boolean isSetudpaslogoutprofileforthedevice() {
        return this.setudpaslogoutprofileforthedevice;
    }
    
    /**
     * Writes the same field as setSetudpaslogoutprofileforthedevice further down; either call
     * leaves the flag with the given value.
     */
    public void setsetudpaslogoutprofileforthedevice(boolean setudpaslogoutprofileforthedevice) {
        this.setudpaslogoutprofileforthedevice=setudpaslogoutprofileforthedevice;
    }
    
    
    
    /**
     * null rather than an empty list.
     */
    public List getIgnoreList(){
        return(null);
    }
    
    public boolean isDeleteexistingblfsds() {
        return deleteexistingblfsds;
    }
    
    public void setDeleteexistingblfsds(boolean deleteexistingblfsds) {
        this.deleteexistingblfsds= deleteexistingblfsds;
    }
    
    
    public boolean isDeleteexistingblfdircallparks() {
        return deleteexistingblfdircallparks;
    }
    
    public void setDeleteexistingblfdircallparks(boolean deleteexistingblfdircallparks) {
        this.deleteexistingblfdircallparks= deleteexistingblfdircallparks;
    }
    
    public boolean isDeleteexistingsds() {
        return deleteexistingsds;
    }
    
    public void setDeleteexistingsds(boolean deleteexistingsds) {
        this.deleteexistingsds= deleteexistingsds;
    }
    
    public boolean isDeleteexistingservices() {
        return deleteexistingservices;
    }
    
    public void setDeleteexistingservices(boolean deleteexistingservices) {
        this.deleteexistingservices= deleteexistingservices;
    }
    
      /**
       * Capitalized setter for the same flag as setsetudpaslogoutprofileforthedevice, matching the
       * is-getter above.
       */
      public void setSetudpaslogoutprofileforthedevice(boolean setudpaslogoutprofileforthedevice) {
        this.setudpaslogoutprofileforthedevice = setudpaslogoutprofileforthedevice;
    }
   
    /**
     * jobId is appended, not stored: "Insert profiles" and "15" give "Insert profiles, Job id :
     * 15"; without a description the text starts with "null".
     */
    public void setName(String jobId){
        this.name=this.description;
        this.name=this.name+", Job id : "+jobId;
    }
    
    public String getName(){
        return this.name;
    }
}
