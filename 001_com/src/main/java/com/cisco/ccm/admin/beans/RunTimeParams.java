/*
 * Answers page-size and list-limit questions through static methods, and most of them read
 * enterprise parameters by name through DbRead. The two limit methods build on getIntegerParam,
 * and a result of 0 makes each fall back to its own built-in default.
 */
package com.cisco.ccm.admin.beans;

import com.cisco.ccm.admin.utilities.DbRead;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  
 * This is the bean class for holding the run time parameters.
 * 
 */

public class RunTimeParams {
  private static final Log LOG = LogFactory.getLog(RunTimeParams.class);

  /**
   * Returns a comma-separated list of page sizes chosen by form name. A form named "rpRptForm" in
   * any letter case gets 50 to 200. A name starting with "bulk", "Bulk" or "BULK" gets 100 to 400,
   * but a mixed case such as "bUlk" gets the default. formName must not be null.
   */
  public static final String getPagesizeOption(String formName) {
    String pagesizeOption = "25,50,100,150,200,250";  
    if ( formName.equalsIgnoreCase("rpRptForm") ) {
        pagesizeOption = "50,100,150,200";
    } else if (formName.startsWith("bulk") ||
            formName.startsWith("Bulk") ||
            formName.startsWith("BULK")) {
        pagesizeOption = "100,200,300,400";
    }

    return pagesizeOption;
  }
  
  /**
   * A 0 from getIntegerParam, whether the parameter is missing, empty or set to "0", gives 250.
   */
  public final static int getComboBoxThreshold() throws Exception {
      int threshold = RunTimeParams.getIntegerParam("CCMAdminMaxItemsInList");
      if ( threshold != 0 ) {
          return threshold;
      } else {
          return 250;
      }
  }	
 
  /**
   * As with the combo box threshold, a 0 here falls back to 1000.
   */
  public final static int getMaxSearchResultSize() throws Exception {
      int max = RunTimeParams.getIntegerParam("CCMAdminMaxItemsInLookup");
      if ( max != 0 ) {
          return max;
      } else {
          return 1000;
      }
  }	

  
  /**
   * Only "T" or "t" gives true. Null, empty and any other text give false.
   */
  public final static boolean getBoolParam(String paramName) throws Exception {
      boolean val = false;
      
      String paramVal = DbRead.getEnterpriseParameter(paramName);
      if ( paramVal != null && paramVal.length() > 0 ) {
          if ( paramVal.equalsIgnoreCase("T")) {
              val = true;
          } else {
              val = false;
          }  
      }
      return val;
  }	


  /**
   * Null or empty gives 0. Text that is not an integer makes Integer.parseInt throw
   * NumberFormatException.
   */
  public final static int getIntegerParam(String paramName) throws Exception {
      int val = 0;
      String paramVal = DbRead.getEnterpriseParameter(paramName);
      if ( paramVal != null && paramVal.length() > 0 ) {
          val = Integer.parseInt(paramVal);
      }
      return val;
  }	


  /**
   * Logs the limits and a few parameter lookups at debug level to check the readers by hand.
   */
  public static void main(String[] args) throws Exception {
      LOG.debug("Combox threshold: " + RunTimeParams.getComboBoxThreshold());
      LOG.debug("max lookup result size: " + RunTimeParams.getMaxSearchResultSize());
      LOG.debug("EnableAllUserSearch: " + RunTimeParams.getBoolParam("EnableAllUserSearch"));
      LOG.debug("aa: " + RunTimeParams.getIntegerParam("aa"));
      LOG.debug("bb: " + RunTimeParams.getBoolParam("bb"));
      
  }

}
