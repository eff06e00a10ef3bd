/*
 * A Struts conditional tag that renders its body only when the report named by the name parameter
 * exists as an XML file under WEB-INF/xml/system or WEB-INF/xml/user. Names that resolve outside
 * that directory count as absent.
 */
package com.cisco.ccm.cucreports.taglibs;

import org.apache.struts.taglib.logic.ConditionalTagBase;

import java.io.File;
import java.io.IOException;

import javax.servlet.jsp.JspException;

public class ReportExistsTag extends ConditionalTagBase {

  @Override
  protected boolean condition() throws JspException {
    String isStandard = pageContext.getRequest().getParameter("isStandard");
    String reportName = pageContext.getRequest().getParameter("name");
    String reportClass = "system";
    // The isStandard parameter must be present, because equalsIgnoreCase is called on it. Only
    // "false", in any case, selects the user directory.
    if (isStandard.equalsIgnoreCase("false")) {
      reportClass = "user";
    }
    return reportExists(reportClass, reportName);
  }

  private boolean reportExists(String reportClass, String reportName) {
    String reportPath = "WEB-INF/xml/" + reportClass + "/" + reportName + ".xml";
    File reportFile = new File(pageContext.getServletContext().getRealPath(reportPath));
    File reportDir = new File(pageContext.getServletContext().getRealPath("WEB-INF/xml/" + reportClass));
    try {
      String basePath = reportDir.getCanonicalPath();
      if (!basePath.endsWith(File.separator)) {
        basePath = basePath + File.separator;
      }
      // The trailing separator stops a sibling such as "system2" from matching "system". A name
      // like "../x" that canonicalizes outside the directory yields false, and so does an I/O
      // failure.
      if (!reportFile.getCanonicalPath().startsWith(basePath)) {
        return false;
      }
    } catch (IOException e) {
      return false;
    }
    return reportFile.exists();
  }
}
