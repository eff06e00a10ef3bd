/*
 * Writes the report page body for the isStandard, name, upload and transform parameters. The code
 * first picks the XML report file and an XSL stylesheet suited to upload mode. If the XML file is
 * missing, it writes a title and a generate-report link. If both files exist, it writes either the
 * XSLT output when transform is "true", or a one-row table that links to the transformed view and
 * shows the generation time. A reportFlag request attribute of "true" suppresses all output, and
 * every exception is only logged.
 */
package com.cisco.ccm.cucreports.taglibs;

import com.cisco.ccm.admin.utilities.StringUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.cucreports.utils.ReportUtil;
import com.cisco.ccm.cucreports.utils.XSLTransformationUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.form;
import org.apache.ecs.xhtml.h2;
import org.apache.ecs.xhtml.hr;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.tbody;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;

public class TransformXMLReportTag extends SimpleTagSupport {

  private PageContext pageContext = null;

  private static Log LOG = LogFactory.getLog(TransformXMLReportTag.class);

  @Override
  public void doTag() {
    // The bundle supplies the prompt text for the generate-new link.
    CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Reports");
    try {
      pageContext = (PageContext) getJspContext();
      String isStandard = pageContext.getRequest().getParameter("isStandard");
      String reportName = pageContext.getRequest().getParameter("name");
      String upload = pageContext.getRequest().getParameter("upload");
      String transform = pageContext.getRequest().getParameter("transform");
      if (upload == null) {
        upload = "false";
      }

      // Uploaded reports use their own stylesheet; any other upload value keeps the default one.
      String xslPath = ReportUtil.REPORT_XSL_LOCATION;
      if (upload.equals("true"))
        xslPath = ReportUtil.REPORT_XSL_LOCATION_UPLOAD;

      File xmlReportFile = null;
      // new Boolean is true only for "true", ignoring case, and is false for null. Any combination
      // not matched by either branch leaves xmlReportFile null, so the exists call below ends in
      // the catch block and nothing is written.
      if (new Boolean(isStandard) && upload.equals("false") && reportName != null) {
        xmlReportFile = new File(ReportUtil.getFileNameTrim(reportName));
      } else if (reportName != null && upload.equals("true")) {
        // The name is appended directly to the upload location, so the resulting file must
        // canonicalize inside that directory. A name such as "../x" throws and produces no output.
        xmlReportFile = new File((ReportUtil.UPLOAD_REPORT_LOCATION + reportName));
        if (!isInsideDirectory(new File(ReportUtil.UPLOAD_REPORT_LOCATION), xmlReportFile)) {
          throw new IOException("Invalid report name: " + reportName);
        }
      }

      // the XSLT used to transform the report
      File xslTransformFile = new File(pageContext.getServletContext().getRealPath(xslPath));

      String output = null;
      // Each JavaScript argument, including the prompt, is escaped with CUCRToolbarTag.jsEscape
      // before being embedded in the link.
      if (!xmlReportFile.exists()) {
        String href = "javascript:onGenReportAction(true,'" + CUCRToolbarTag.jsEscape(ReportUtil.getBeforeGenPrompt(reportName)) + "','"
            + CUCRToolbarTag.jsEscape(isStandard) + "','" + CUCRToolbarTag.jsEscape(reportName) + "')";
        StringBuffer buffer = generateTitle(reportName);
        buffer.append(generateReportText(resources.getMessage("report.generatenew.info"), href, reportName, isStandard));
        output = buffer.toString();
      }
      // If the XML exists but the stylesheet does not, output stays null and nothing is written.
      if (xmlReportFile.exists() && xslTransformFile.exists()) {
        // Only the exact value "true" runs the transform.
        if (transform != null && transform.equals("true")) {
          output = XSLTransformationUtil.transformXML(xmlReportFile, xslTransformFile);
          LOG.info("XSL Transform successful.");
        } else {
          // This link reloads showReport.do with transform=true, so the next request takes the
          // XSLT branch.
          String href = "showReport.do?isStandard=" + isStandard + "&name=" + reportName + "&transform=true";
          StringBuffer buffer = generateTitle(reportName);
          buffer.append(genReportFindList(reportName, href).toString());
          output = buffer.toString();
        }
      }
      // nothing is written when the reportFlag request attribute is "true"
      String reportFlag = (String) pageContext.getRequest().getAttribute("reportFlag");
      if ((reportFlag != null) && (reportFlag.equals("true"))) {
        output = null;
      }
      if (output != null) {
        JspWriter out = pageContext.getOut();
        out.write(output);
      }
    } catch (Exception e) {
      // Only the message is logged; no exception reaches the JSP.
      LOG.error(e.getMessage());
    }
  }

  /**
   * Compares canonical paths, so ".." segments are resolved first. The trailing separator keeps
   * "/base2/x" from passing for the base "/base".
   */
  private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
    String basePath = baseDir.getCanonicalPath();
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    return file.getCanonicalPath().startsWith(basePath);
  }

  /**
   * The report name is XML-escaped before it goes into the heading, which is followed by a
   * horizontal rule.
   */
  private StringBuffer generateTitle(String reportName) {
    h2 titleH2 = new h2(StringUtil.escapeXml(reportName));
    titleH2.addAttribute("class", "h2");

    hr hr1 = new hr();
    StringBuffer buffer = new StringBuffer(titleH2.toString());
    buffer.append(hr1.toString());
    return new StringBuffer(buffer.toString());

  }

  /**
   * The form action URL-encodes both values, with null becoming "null". The form's body is the
   * image link that carries msg as its text.
   */
  private StringBuffer generateReportText(String msg, String href, String reportName, String isStandard) throws IOException {
    div div1 = new div();

    form toolbarForm = new form();
    toolbarForm.setName("toolbarForm");
    toolbarForm.setAction("generateReport.do?isStandard=" + URLEncoder.encode(String.valueOf(isStandard), "UTF-8")
        + "&name=" + URLEncoder.encode(String.valueOf(reportName), "UTF-8") + "&transform=true");
    toolbarForm.setMethod("POST");

    div1.addElement(toolbarForm.addElementToRegistry(generateImageWithLink("/cucreports/reportImages/generate24.png",
        "Generate a new Report", href, msg)));

    return new StringBuffer(div1.toString());
  }

  private a generateTextLink(String msg, String href) {
    a a1 = new a();
    a1.setHref(href);
    a1.setTagText(msg);
    return a1;

  }

  private img generateImage(String src, String altText) {
    img img1 = new img();
    img1.setAlt(altText);
    img1.setSrc(src);
    return img1;

  }

  /**
   * Returns the anchor with its href set, holding the image and msg as link text.
   */
  private a generateImageWithLink(String src, String altText, String href, String msg) {
    img img1 = generateImage(src, altText);
    a a1 = new a();
    a1.setHref(href);
    a1.addElement(img1);
    a1.setTagText(msg);
    return a1.addElement(img1);
  }

  /**
   * Builds a header row reading "Report Name" and "Time Generated", then one data row. That row
   * holds the escaped name linked to href and the time returned by ReportUtil.getReportGenTime.
   */
  private table genReportFindList(String reportName, String href) {
    table reportListTable = new table();
    reportListTable.setClass("reportDataTable");
    reportListTable.setSummary("Table of existing reports");
    tbody reportListTbody = new tbody();
    tr trReportListHeader = new tr();
    trReportListHeader.setClass("cuesTableBg");
    th thReportNameHeader = new th("Report Name");
    th thReportTimeHeader = new th("Time Generated");
    trReportListHeader.addElement(thReportNameHeader);
    trReportListHeader.addElement(thReportTimeHeader);
    tr trReportList = new tr();
    trReportList.setClass("cuesTableRowEven");
    td tdReportName = new td();
    a aRptNameLink = new a();
    aRptNameLink.setHref(href);
    aRptNameLink.setTagText(StringUtil.escapeXml(reportName));
    tdReportName.addElement(aRptNameLink);
    td tdReportGenTime = new td();
    tdReportGenTime.setTagText(ReportUtil.getReportGenTime(reportName));
    trReportList.addElement(tdReportName);
    trReportList.addElement(tdReportGenTime);
    reportListTbody.addElement(trReportListHeader);
    reportListTbody.addElement(trReportList);
    reportListTable.addElement(reportListTbody);

    return reportListTable;
  }
}
