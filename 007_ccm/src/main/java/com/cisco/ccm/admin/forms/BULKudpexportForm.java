/*
 * Struts form bean for submitting an export job over the batch job table: output file name and
 * format, description, run-now flag, a where clause, SQL text, hidden key and pkid input, plus one
 * BulkJob shared with handlers. reset clears the file fields, description, run-now flag and name
 * and installs a new BulkJob, without calling the parent's reset. The display name is composed by
 * setName from the description and a job id, so description must be set before setName is called.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKudpexportForm extends BaseItemForm {
    
    private String filename=null;    
    private String fileformat=null;
    private BulkJob myjob;
    private String description;
    private boolean runimmediately;
    private String hiddenkey;
    private String pkidinputdata;
    private String strwhere;
    /**
     * Submit state as text; reset does not put it back to "false".
     */
    private String isSubmit="false";
    private String sqlfindlist;
    private String name;

    public String getSqlfindlist() {
        return sqlfindlist;
    }

    public void setSqlfindlist(String sqlfindlist) {
       this.sqlfindlist=sqlfindlist;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }
    
    public String getStrwhere() {
        return strwhere;
    }
    
    public void setStrwhere(String strwhere) {
        this.strwhere = strwhere;
    }

    
    
    /**
     * Only filename, fileformat, myjob, description, runimmediately and name are reset; hiddenkey,
     * pkidinputdata, strwhere, isSubmit and sqlfindlist keep their values, and the parent's reset
     * is not invoked.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        
        filename = null ;
        fileformat = null;
        
        myjob = new BulkJob();
        
        description = null;
        runimmediately = false;
        this.name=null;
    }
    
    public String getFilename() {
        return this.filename;
    }
    
    public void setFilename(String _input) {
        this.filename = _input;
    }
    
    public String getFileformat() {
        return this.fileformat;
    }
    
    public void setFileformat(String fileformat) {
        this.fileformat = fileformat;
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
    
    /**
     * Boolean exposed through a get prefix rather than is; the JavaBeans rules accept either for a
     * primitive boolean.
     */
    public boolean getRunimmediately() {
        
        return this.runimmediately;
    }
    
    public void setRunimmediately(boolean _input) {
        this.runimmediately = _input;
    }
    
    public String getPkidinputdata() {
        return this.pkidinputdata;
    }
    
    public void setPkidinputdata(String _input) {
        this.pkidinputdata = _input;
    }
    
    public String getPrimaryTable(){
        // Fixed table name for these item forms.
        return("batjob");
    }
    
    /**
     * Returns null rather than an empty list, so callers have to handle null.
     */
    public List getIgnoreList(){
        return(null);
    }
    
    /**
     * The argument is a job id, not a name: a description of "Weekly export" and jobId "42" give
     * "Weekly export, Job id : 42". With description still null, Java concatenation yields "null,
     * Job id : 42".
     */
    public void setName(String jobId){
        this.name=this.description;
        this.name=this.name+", Job id : "+jobId;
    }
    
    public String getName(){
        return this.name;
    }
}
