package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.td;

/**
 * This JBean stores data for the capability assignment list screen
 *
 */
public class CapassignFindListForm extends GenericFindListForm {

  /**
   * Flags are kept as strings; "f" is the default until set.
   */
  private String enablecups = "f";
  private String enablecupc = "f";

  /**
   * Allow end users to self-provision controlled services
   * @return the enable flag for CUPS
   */
  public String getEnablecups() {
    return this.enablecups;
  }

  /** Enable */
  public void setEnablecups(String msg) {
    this.enablecups = msg;
  }

  /**
   * Allow end users to self-provision controlled services CUPC desktop client
   * @return the enable flag for CUPC
   */
  public String getEnablecupc() {
    return this.enablecupc;
  }

  /** Enable */
  public void setEnablecupc(String msg) {
    this.enablecupc = msg;
  }


  private static final List IGNORE_LIST;
  static {
   ArrayList aList = new ArrayList();
   // Wrapped so shared callers cannot add to the static, always-empty list.
   IGNORE_LIST = Collections.unmodifiableList(aList);
  }
  /**
   * list containing fields on the form that should
   * not be auto-populated via auto-population
   *
   * @return a generic list
   */
  public List getIgnoreList() {
   return IGNORE_LIST;
  }

 /**
   * Format the data column CUPS equals TRUE
   *
   * @param colIndex the index of the current column, as a String
   * @param al Arraylist of beans containing data
   * @param rowIndex the current row number (0 based)
   * @param request the ServletRequest
   * @param response the ServletResponse
   * @return a table data element holding a check mark when the value is true
   */
  public td buildDataCups(String colIndex, ArrayList al, String rowIndex, 
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    td datatd = new td();
    // rowIndex and colIndex come as strings; a value that is not a number throws
    // NumberFormatException, and a row beyond the list throws IndexOutOfBoundsException.
    FindListDisplayCols flCols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
    // Match ignores case, so "TRUE" and "true" both show the check mark; any other value leaves
    // the cell empty.
    if (getColValue(Integer.valueOf(colIndex), flCols).equalsIgnoreCase("true")) {
      img checkMarkImg = new img("/ccmadmin/themes/VtgBlaf/checkmark2.gif");
      datatd.addElement(checkMarkImg);
    }
    return datatd;
  }

  /**
   * Format the data column CUPC equals TRUE
   *
   * @param colIndex the index of the current column, as a String
   * @param al Arraylist of beans containing data
   * @param rowIndex the current row number (0 based)
   * @param request the ServletRequest
   * @param response the ServletResponse
   * @return a table data element holding a check mark when the value is true
   */
  public td buildDataCupc(String colIndex, ArrayList al, String rowIndex, 
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    td datatd = new td();
    FindListDisplayCols flCols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
    // Same rule as the CUPS column: only a case-insensitive "true" adds the image.
    if (getColValue(Integer.valueOf(colIndex), flCols).equalsIgnoreCase("true")) {
      img checkMarkImg = new img("/ccmadmin/themes/VtgBlaf/checkmark2.gif");
      datatd.addElement(checkMarkImg);
    }
    return datatd;
  }


}
