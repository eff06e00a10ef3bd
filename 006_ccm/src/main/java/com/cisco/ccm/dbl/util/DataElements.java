package com.cisco.ccm.dbl.util;

// This class defines instance variables that contain values and info
// for each column.
public class DataElements {

   public String colNum = null; // the column number in the array column names
   public String colVal = null; // the value of the field
   public String updateVal = null; // the new value if the field needs to be updated
   public boolean notModifiable = false; // the field may not be written back (typefieldinfo.notModifiable)
   /**
    * fieldName has no initializer, so it starts null like the other strings.
    */
   public String fieldName;
}
