/*
 * Extends the generic find list with a cell builder that picks a linked or a plain-text cell from
 * the request's "lookup" parameter.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.td;

public class LdapSyncUserGroupFindListForm extends GenericFindListForm{

  private final Log LOG = LogFactory.getLog(LdapSyncUserGroupFindListForm.class);        

  /**
   * Builds a linked cell when "lookup" is absent or equals "false" in any case, e.g. "FALSE". Any
   * other value, such as "true", gives plain text with no link.
   */
  public td buildPopupFilteredDataTextLink(String textIndex, String linkIndex, String action, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
    String lookup = request.getParameter("lookup");
    if (lookup == null) {
      return buildFilteredDataTextLink(textIndex, linkIndex, action, al, rowIndex, request, response);
    } else {
      if (lookup !=null && ("false").equalsIgnoreCase(lookup)) {
        return buildFilteredDataTextLink(textIndex, linkIndex, action, al, rowIndex, request, response);
      } else {
        return buildFilteredDataText(textIndex, al, rowIndex, request, response);
      }
    }
  }

}
