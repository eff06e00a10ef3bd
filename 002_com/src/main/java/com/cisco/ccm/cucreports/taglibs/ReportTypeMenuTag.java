package com.cisco.ccm.cucreports.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.LI;
import org.apache.ecs.html.UL;
import org.apache.ecs.xhtml.a;

/**
 * Renders one link per standard report in GRTReport, ordered by name.
 */
public class ReportTypeMenuTag extends SimpleTagSupport {
  private final static Log LOG = LogFactory.getLog(ReportTypeMenuTag.class);

  private PageContext pageContext = null;

  @Override
  public void doTag() throws JspException, IOException {
    pageContext = (PageContext) getJspContext();
    // Failures are logged rather than rethrown, so the page renders without the menu.
    try {
      // build and write out the HTML
      generateHtml();
    } catch (Exception e) {
      LOG.error("Was not able to generate Reporting Menu HTML", e);
    } // end try-catch block
  }

  /**
   * Get the page writer and render the menu to it
   */
  private void generateHtml() {
    // Get the output writer to write the HTML
    JspWriter out = pageContext.getOut();

    // Now generate the menu.
    try {
      out.write(buildReportTypeMenu());
    } catch (IOException e) {
      LOG.error("Was not able to generate Reporting Menu HTML", e);
    } // end try-catch block
  } // end generateHtml method

  /**
   * Build the HTML for the menu that will hold the Types of Reports
   * 
   * @return a String with HTML formatted to build the Report Type menu
   */
  private String buildReportTypeMenu() {
    Div rptTypeMenuDiv = new Div();
    rptTypeMenuDiv.setID("reportTypeMenu");
    UL rptTypeMenuUL = new UL();
    // Always true, because getReportTypes selects only standard reports. Links look like
    // "showReport.do?isStandard=true&name=X".
    boolean isStandard = true;
    LI rptTypeMenuLI = null;
    for (String rptType : getReportTypes()) {
      rptTypeMenuLI = new LI();
      a rptTypeMenuA = new a();
      rptTypeMenuA.setHref("showReport.do?isStandard=" + isStandard + "&name=" + rptType);
      rptTypeMenuA.setTagText(rptType);
      rptTypeMenuLI.addElement(rptTypeMenuA);
      rptTypeMenuUL.addElement(rptTypeMenuLI);
    }
    rptTypeMenuDiv.addElement(rptTypeMenuUL);

    return rptTypeMenuDiv.toString();
  } // End buildReportTypeMenu method

  /**
   * On SQLException the names read so far are returned, possibly an empty list, and the menu
   * renders with those. The connection is closed in every case. This method is protected so
   * subclasses can supply the list.
   */
  protected List<String> getReportTypes() {
    List<String> reportNameList = new ArrayList<String>();
    CCMConnector con = new CCMConnector();
    String sql = "SELECT name FROM GRTReport WHERE isStandard='t' ORDER BY name";
    ResultSet rs = null;
    try {
      rs = con.executeQuery(sql);
      while (rs.next()) {
        reportNameList.add(rs.getString("name"));
      }
    } catch (SQLException e) {
      LOG.error("Error getting report names: " + e.getMessage(), e);
    } finally {
      con.close();
    }
    return reportNameList;
  }

}
