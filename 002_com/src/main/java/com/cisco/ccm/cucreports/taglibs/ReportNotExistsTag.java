/*
 * Renders its body exactly when ReportExistsTag would not.
 */
package com.cisco.ccm.cucreports.taglibs;

import javax.servlet.jsp.JspException;

public class ReportNotExistsTag extends ReportExistsTag {

  @Override
  protected boolean condition() throws JspException {
    return !super.condition();
  }
}
