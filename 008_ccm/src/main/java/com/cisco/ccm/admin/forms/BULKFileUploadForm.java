/*
 * Struts form bean for the page that uploads bulk administration files. It carries the chosen
 * entity, transaction type and function key, the uploaded FormFile and the name, location, creator
 * and date stored for the file in batfileinfo. reset clears only overwriteExistingFile, so every
 * other field keeps its value until a setter changes it. The base class reads validation rules
 * from getValidationHashMap and a fixed list from getSecondaryList. setName() copies the uploaded
 * file's name into name.
 */
package com.cisco.ccm.admin.forms;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Form bean for uploading bulk administration files.
 */

public final class BULKFileUploadForm extends BaseItemForm {
    private String upload  = null;

    private String selecttheentity = null; //SelectTheEntity

    private String selecttransactiontype = null; // SelectTransactionType

    /**
     * A primitive int, so it reads 0 until a function is set.
     */
    private int tkbatfunction; // users select thier"<Choose a function here>"

    private String name = null; //Name

    private String filelocation = null; //FileLocation

    private String datecreated = null; //DateTimeCreated

    private String enduser = null; //EndUser

    /**
     * Starts as the string "true" rather than null.
     */
    private String isfilefound = "true";  //IsFIleFound

    /**
     * Filled by Struts from the multipart request when a file part is posted.
     */
    private FormFile file = null;

    private String filename = null;

    private int idval;

    private String activebps = null;

    private boolean overwriteExistingFile     = false;

    public BULKFileUploadForm() {

    }

    /**
     * Reset bean properties to their default state, as needed.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // A check box that is left unchecked submits nothing, so without this line an earlier true
        // would persist into the next submit.
        overwriteExistingFile = false;

    }

     public String getUpload(){ return upload; }

     public void setUpload(String value){ this.upload = value; }

     public String getSelecttheentity(){ return selecttheentity; }

     public void setSelecttheentity(String value){ this.selecttheentity = value; }

     /**
     * Return the primary table for this form.
     */
    public String getPrimaryTable() { return "batfileinfo"; }

    public List getIgnoreList() { return null; }

    //get datecreated
    public String getDatecreated(){ return datecreated; }

    //get enduser
    public String getEnduser(){ return enduser; }

    //get filelocation

    public String getFilelocation() { return filelocation; }

    //get isfilefound
    public String getIsfilefound(){ return isfilefound; }

    //get name
    public String getName() { return name; }

    //get tkbatfunction

    public int getTkbatfunction() { return tkbatfunction; }

    //set the values

    public void setDatecreated(String value){ this.datecreated = value; }

    public void setEnduser(String value){ this.enduser = value; }

    public void setFilelocation(String value) { this.filelocation = value ; }

    public void setIsfilefound(String value) { this.isfilefound = value; }

    public void setName(String value) { this.name = value; }

    public void setTkbatfunction(int value) { this.tkbatfunction = value; }

    public String getSelecttransactiontype() { return selecttransactiontype; }

    public void setSelecttransactiontype(String value) { selecttransactiontype = value; }

    public String getFilename() { return filename; }

    public void setFilename(String value) { filename = value; }

    /**
     * pkid is not declared in this class; these accessors expose the field inherited from
     * BaseItemForm.
     */
    public String getPkid(){ return pkid; }

    public void setPkid(String value ){ pkid = value; }

    public FormFile getFile() { return this.file; }

    public void setFile(FormFile file) {this.file = file; } 
    
    public int getIdval(){ return this.idval;}
    
    public void setIdval(int value){ this.idval = value;}

    /**
     * Maps three form keys to the table columns used to validate them, in insertion order. Each
     * call builds a new map.
     */
    public LinkedHashMap getValidationHashMap() {
        LinkedHashMap lhm = new LinkedHashMap();
        lhm.put("selecttheentitiy", "TypeBATFunction.tkBATTarget");
        lhm.put("selecttransactiontype", "TypeBATFunction.name");
        lhm.put("file", "BATFileInfo.Name");
        return lhm;
    }

    /**
     * Returns a new list holding the strings "1" through "24" in ascending order. Because each
     * call builds its own list, a caller that changes the result does not affect later callers.
     */
    public List getSecondaryList() {
        LinkedList ul = new LinkedList();
        ul.addLast("1");
        ul.addLast("2");
        ul.addLast("3");
        ul.addLast("4");
        ul.addLast("5");
        ul.addLast("6");
        ul.addLast("7");
        ul.addLast("8");
        ul.addLast("9");
        ul.addLast("10");
        ul.addLast("11");
        ul.addLast("12");
        ul.addLast("13");
        ul.addLast("14");
        ul.addLast("15");
        ul.addLast("16");
        ul.addLast("17");
        ul.addLast("18");
        ul.addLast("19");
        ul.addLast("20");
        ul.addLast("21");
        ul.addLast("22");
        ul.addLast("23");
        ul.addLast("24");
        return ul;
    }

    public String getActivebps(){ return activebps; }

    public void setActivebps(String value){ this.activebps = value;}
    
    public boolean getOverwriteExistingFile() { return overwriteExistingFile; }

    public void setOverwriteExistingFile(boolean value) { overwriteExistingFile = value; }    
    
    /**
     * This takes no argument, so it is not the bean setter Struts uses to populate the form and
     * must be called explicitly. It must run after setFilename, or name gets whatever filename
     * held before, which may be null.
     */
    public void setName() {
        this.name = this.filename;
    }    
}
