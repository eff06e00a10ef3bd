/*
 * Renders the report toolbar as an HTML div, driven by the isStandard, name and upload request
 * parameters. An upload link is always emitted. Download and generate links, plus a POST form
 * aimed at generateReport.do, are added only when a non-empty name is given and upload is absent
 * or exactly "false". The download image appears only when ReportUtil finds the report file. Every
 * value placed inside a JavaScript string literal goes through jsEscape, which
 * TransformXMLReportTag also calls.
 */
package com.cisco.ccm.cucreports.taglibs;

import com.cisco.ccm.cucreports.utils.ReportUtil;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.html.Table;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.form;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.tbody;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

public class CUCRToolbarTag extends SimpleTagSupport {

  private PageContext pageContext = null;
  private static Log LOG = LogFactory.getLog(CUCRToolbarTag.class);

  @Override
  public void doTag() throws JspException, IOException {
    try {
      pageContext = (PageContext) getJspContext();
      // Any of these parameters may be null; a null isStandard later reaches the form URL and the
      // JavaScript arguments as the text "null" through String.valueOf.
      String isStandard = pageContext.getRequest().getParameter("isStandard");
      String reportName = pageContext.getRequest().getParameter("name");
      String upload = pageContext.getRequest().getParameter("upload");

      // A missing upload parameter counts as "false", so the equals call below cannot throw.
      if (upload == null) {
        upload = "false";
      }
      div toolbarDiv = new div();
      form toolbarForm = new form();
      toolbarDiv.addAttribute("class", "reportToolbar");
      toolbarDiv.addAttribute("align", "right");

      Table toolbarTable = new Table(0);

      tbody toolbarTbody = new tbody();
      tr tr1 = new tr();
      td td1 = new td();
      td td2 = new td();
      td td3 = new td();

      a aDownload = new a();
      a aUpload = new a();
      aUpload.setHref("javascript:onFileUpload()");
      img imgUpload = createImage("/cucreports/reportImages/bdg_upload32.gif", "Upload Report");
      aUpload.addElement(imgUpload);
      td1.addElement(aUpload);
      tr1.addElement(td1);

      // Any upload value other than "false", such as "true", leaves the row with only the upload
      // cell.
      if ((reportName != null && reportName.length() > 0) && (upload.equals("false"))) {
        toolbarForm.setName("toolbarForm");
        // Both query values are URL-encoded, so a name of "a b&c" becomes "a+b%26c" and cannot add
        // extra parameters.
        toolbarForm.setAction("generateReport.do?isStandard=" + URLEncoder.encode(String.valueOf(isStandard), "UTF-8")
            + "&name=" + URLEncoder.encode(reportName, "UTF-8") + "&transform=true");
        toolbarForm.setMethod("POST");
        // When no file exists, aDownload stays an empty anchor but is still placed in td2, so the
        // generate link keeps the third column.
        if (ReportUtil.reportExists(reportName)) {
          aDownload.setHref("javascript:onDownloadReportAction('" + jsEscape(isStandard) + "','" + jsEscape(reportName) + "')");
          img imgDownload = createImage("/cucreports/reportImages/bdg_download32.gif", "Download Report");
          aDownload.addElement(imgDownload);
        }

        String beforeGenPrompt = ReportUtil.getBeforeGenPrompt(reportName);
        a aGenReport = new a();
        aGenReport.setHref("javascript:onGenReportAction(true,'" + beforeGenPrompt + "','" + jsEscape(isStandard) + "','"
            + jsEscape(reportName) + "')");
        img imgGenReport = createImage("/cucreports/reportImages/bdg_generate32.gif", "Generate Report");
        aGenReport.addElement(imgGenReport);

        td2.addElement(aDownload);
        td3.addElement(aGenReport);
        tr1.addElement(td2);
        tr1.addElement(td3);
      }
      // The markup is assembled innermost first: the row goes into tbody, then table, form and
      // div.
      toolbarDiv.addElement(toolbarForm.addElement(toolbarTable.addElement(toolbarTbody.addElement(tr1))));
      if (toolbarDiv != null) {
        JspWriter out = pageContext.getOut();
        out.write(toolbarDiv.toString());
        LOG.info("Toolbar generated successfully.");
      }
    } catch (IOException e) {
      // Only IOException is handled here, which covers the write and UnsupportedEncodingException
      // from URL encoding; runtime exceptions still leave doTag.
      LOG.error(e);
    }
  }

  static String jsEscape(String value) {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder();
    for (char c : s.toCharArray()) {
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
        sb.append(c);
      } else {
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }

  private img createImage(String src, String alt) {
    img imgDownload = new img();
    imgDownload.setAlt(alt);
    imgDownload.setSrc(src);
    return imgDownload;
  }

}
