package com.cisco.ccm.common.reports.params;

/**
 * <code>NumRecordsFormParameter</code> implements <code>
 * IParameter</code> and returns the listbox definition for
 * the number of records to display.
 * 
 * @see IParameter
 */
public class NumRecordsFormParameter implements IParameter {

    /**
     * <code>getValue</code> returns the listbox definition for
     * the number of records to display.
     * 
     * @see IParameter#getValue(String)
     */
 public String getValue(String arg) {
  // Constant result, and arg is ignored. The fields are separated by commas and end in a
  // semicolon, with the numbers after the label.
  return "listbox, numRecords, Number of records to "
   + "display:, 25, 10, 25, 50, 100;";
 }
 
}
