/*
 * Find-list form over the device table. reset restores the default search: by name, begins-with,
 * empty search strings, ordered by name, with rows visible set to "1".
 */
package com.cisco.ccm.admin.forms;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicenseDeviceFindListForm extends GenericFindListForm {
    
    
    private final Log logger = LogFactory.getLog(LicenseDeviceFindListForm.class);
   
    private String lookup ="false";
    //the pkid of the selected row
    private String pkid =null;
    
    /**
     * Not cleared by reset, so a license type survives later resets.
     */
    private String licenseType="";
      
    /**
     * @return  licenseType
     */
    public String getLicenseType() {
        return licenseType;
    }

    /**
     * @param licenseType  licenseType
     */
    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }


    /**
     * @return Returns the pkid.
     */
    @Override
    public String getPkid() {
        // Reads this class's own pkid field, the selected row's key as set through setPkid.
        return pkid;
    }
    /**
     * @param pkid The pkid to set.
     */
    @Override
    public void setPkid(String pkid) {
        this.pkid = pkid;
    }


    public LicenseDeviceFindListForm() {
        reset(); 
    }  
    
    @Override
    public void reset(){
      super.reset();
      super.setSearchField("name");
      super.setSearchLimit("beginsWith");
      super.setSearchString("");
      // Ten empty strings replace the search string array.
      String[] theClearArray={ "", "",  "",  "", "", "", "", "", "", ""};
      super.setSearchStringArray(theClearArray);
      super.setOrderKey("name");
      super.setRowsVisible("1");
      this.setPrimaryTable("device");
    }

}
