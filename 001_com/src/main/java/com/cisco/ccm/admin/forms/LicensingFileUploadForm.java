/*
 * Carries the inputs of a licensing file upload form: the raw list licFileList, a source file
 * name, a data string and the text flag isPub, each behind a plain getter and setter with no
 * checks. getPrimaryTable returns a fixed table name, and getIgnoreList returns a shared,
 * unmodifiable list that names the licFileList and sourceFile getters.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Defines form bean.
 *
 */
public class LicensingFileUploadForm extends BaseItemForm
{
   private ArrayList licFileList = new ArrayList();
   private String sourceFile = null;
   private String data = null;
   /**
    * isPub is a string, not a boolean, and starts as the text "false"; the setter stores any
    * string it is given, including null.
    */
   private String isPub = "false";
 
   private final static List IGNORE_LIST;

   static {
     ArrayList aList = new ArrayList();

     aList.add("getLicFileList");
     aList.add("getSourceFile");

     IGNORE_LIST = Collections.unmodifiableList(aList);
   }
 
   public List getIgnoreList() {
      return IGNORE_LIST;
   }
 
   public String getPrimaryTable(){
      return "licenseserver"; 
   }

   public ArrayList getLicFileList() {
      return licFileList;
   }
   public void setLicFileList(ArrayList _licFileList) {
      licFileList = _licFileList;
   }

   public String getSourceFile() {
      return sourceFile;
   }
   public void setSourceFile(String _sourceFile) {
      sourceFile = _sourceFile;
   }
   
   /**
    * @return isPub
    */
   public String getIsPub() {
      return isPub;
   }

   /**
    * @param isPub Sets isPub
    */
   public void setIsPub(String isPub) {
      this.isPub = isPub;
   }
   
   /**
    * @return data
    */
   public String getData() {
      return data;
   }

   /**
    * @param data Sets data
    */
   public void setData(String data) {
      this.data = data;
   }
}
