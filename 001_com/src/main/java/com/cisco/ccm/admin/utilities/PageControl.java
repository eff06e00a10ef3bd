/*
 * Wraps the row count, page number and grand total in a paging bean and stores it as a request
 * attribute.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.common.beans.CollectionBean;

import javax.servlet.http.HttpServletRequest;

public class PageControl {

  public static void setupPaging(HttpServletRequest request, 
                                 int rows, 
                                 int page,
                                 int total,
                                 String colPrefix) {
    CollectionBean searchResults = new CollectionBean();
    searchResults.setRowsPerPage(rows);
    searchResults.setPageNumber(page);
    searchResults.setGrandTotal(total);
    // The key is the prefix followed by "Collection", so prefix "user" gives "userCollection"; a
    // second call with the same prefix replaces the earlier bean.
    request.setAttribute(colPrefix + "Collection",
                         searchResults);
  }
  

}
