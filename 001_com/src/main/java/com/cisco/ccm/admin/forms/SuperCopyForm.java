package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * Form backed by the device table. It carries a PhoneForm along with the name, description and
 * device fields.
 */
public class SuperCopyForm extends BaseItemForm {

     
    private String name;
    
    private String description;
    
    private String fkdevice;
    
    private String isname;
    
    private String devicename;
    
    private PhoneForm phoneform;

    /** True if only the device template fields are to be updated. */
    private boolean isBulkPhoneTemplate;
    
    public SuperCopyForm ( ) {
        reset();
    }
    
    /**
     * Resets the data members to the initial value.
     */
    public void reset ( ) {
         name = null;
         description = null;
         fkdevice = null;
         // isname holds the string "false" after reset, not null. phoneform is not cleared by
         // reset.
         isname = "false";
         devicename = null;
         this.isBulkPhoneTemplate = false;
         
    }

    /**
     * @return Returns the name.
     */
    public String getName ( ) {
    
        return name;
    }
    
    /**
     * @param _input The name to set.
     */
    public void setName ( String _input ) {
    
        this.name = _input;
    }
    
    /**
     * @return Returns the description.
     */
    public String getDescription ( ) {
    
        return description;
    }
    
    /**
     * @param _input The description to set.
     */
    public void setDescription ( String _input ) {
    
        this.description = _input;
    }
    
    /**
     * @return Returns the fkdevice.
     */
    public String getFkdevice ( ) {
    
        return fkdevice;
    }
    
    /**
     * @param _input The fkdevice to set.
     */
    public void setFkdevice ( String _input ) {
    
        this.fkdevice = _input;
    }
    
    /**
     * @return Returns the isname.
     */
    public String getIsname ( ) {
    
        return isname;
    }
    
    /**
     * @param _input The isname to set.
     */
    public void setIsname ( String _input ) {
    
        this.isname = _input;
    }
    
    /**
     * @return Returns the ignore list.
     */
    public List getIgnoreList ( ) {
    
          // Null ignore list: no getters are listed to skip for this form.
          return null;
    }
    
     /**
      * @return String  Returns the primary table. 
      */
     public String getPrimaryTable ( ) {
     
         return "device";
     }
     /**
     * @return Returns the devicename.
     */
    public String getDevicename ( ) {
    
        return devicename;
    }
    
    /**
     * @param _input The devicename to set.
     */
    public void setDevicename ( String _input ) {
    
        this.devicename = _input;
    }

    public void setPhoneform (
        PhoneForm _form ) {

        // The PhoneForm reference is stored without copying, so changes made to it elsewhere show
        // here too.
        this.phoneform = _form;
    }
    
    public PhoneForm getPhoneform ( ) {
    
        return this.phoneform;
    }

    /**
     * Returns value of isBulkPhoneTemplate.
     * @return Returns true if device template page was opened by clicking the phone template link in the find page.
     */
    public boolean getIsBulkPhoneTemplate () {
        return isBulkPhoneTemplate;
    }

    /**
     * Sets value of isBulkPhoneTemplate.
     * @param isBulkPhoneTemplate Set to true if the device template page is being updated in bulk from the find page.
     */
    public void setIsBulkPhoneTemplate (boolean isBulkPhoneTemplate) {
        this.isBulkPhoneTemplate = isBulkPhoneTemplate;
    }
}
