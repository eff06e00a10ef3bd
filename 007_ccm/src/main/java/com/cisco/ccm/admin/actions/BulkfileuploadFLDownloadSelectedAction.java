/*
 * Turns the rows a user ticked on a bulk file-upload find list into one download: a single file is
 * sent as it is, and two or more are first packed into one zip archive. execute calls
 * downloadSelected, which uses getSelectedFileName to turn each ticked row's pkid into a disk path
 * and writes one audit record per row. The resulting path goes into the location field, which
 * getStreamInfo reads to open the file. The instance fields location, thefilename, searchString
 * and session carry state between these methods, and execute is synchronized, so calls on one
 * instance run one at a time. After the transfer, whether it worked or not, the request is
 * forwarded to the success mapping.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.BULKFileUploadFindListForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.servlets.DownloadAction;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.platform.install.iproduct.Product;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Action class to download multiple files as .zip file and single file as simple file.
 */

public class BulkfileuploadFLDownloadSelectedAction extends DownloadAction {
  private static final Log LOG = LogFactory.getLog(BulkfileuploadFLDownloadSelectedAction.class);
  /**
   * Full disk path of the file to stream. execute sets it and getStreamInfo reads it, so it only
   * ever holds the path of the latest download.
   */
  private String location = "";
  /**
   * Name given to the browser in the Content-disposition header. Each lookup in
   * getSelectedFileName overwrites it, so after several rows it holds the last row's name unless
   * the zip name replaces it.
   */
  private String thefilename = "";
  private String searchString = "";
  /**
   * Chunk size in bytes used when copying each file into the zip archive.
   */
  static final int BUFFER = 2048;
  private HttpSession session = null;

  public BulkfileuploadFLDownloadSelectedAction() {
    super();
  }

  /**
   * Streams the file at location with a fixed content type of application/text, whatever the real
   * file type is. When location is empty, the File points at an empty path.
   */
  protected StreamInfo getStreamInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    String contentType = "application/text";
    File file = new File(location);

    LOG.debug("In the BulkfileuploadFLDownloadSelectedAction:the file location " + location);
    return new FileStreamInfo(contentType, file);

  }

  public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    if (LOG.isDebugEnabled()) {
      LOG.debug("execute: enter");
    }

    GenericFindListForm genForm = (GenericFindListForm) form;
    ActionMessages info = new ActionMessages();
    String strfilename = "";

    LOG.debug("In the BulkfileuploadFLDownloadSelectedAction");
    try {
      strfilename = downloadSelected(genForm, mapping, request);
      LOG.debug("in download selected: strfilename:" + strfilename);
      // This must be assigned before super.execute so that getStreamInfo opens the file found for
      // this request.
      location = strfilename;
      LOG.debug("In the BulkfileuploadFLDownloadSelectedAction:location" + location);
      // Note: Header setting done here if we are to use filestreaminfo calss, else not required.
      response.setHeader("Content-disposition", "attachment; filename=" + thefilename);
      super.execute(mapping, form, request, response);
      info.add("pagebanner-information", new ActionMessage("info.download.success", strfilename));
      saveMessages(request, info);
    } catch (Exception e) {
      // Any failure, such as a file that cannot be read, is reported under error.downloadSelected
      // and the form's delete button is cleared. No success banner is saved in that case.
      handleException(e, request, "error.downloadSelected");
      genForm.setDeleteSelectedButton(null);
    }
    // Note: After downloading the file, the user to be redirected to the FL page (success).
    ActionForward forward = mapping.findForward("success");
    return new ActionForward(forward.getPath());
  }

  protected String downloadSelected(GenericFindListForm form, ActionMapping mapping, HttpServletRequest request) throws Exception {

    // The result list holds one FindListDisplayCols per displayed row, and column 0 of each row
    // carries that row's pkid.
    List rpList = ((GenericFindListForm) form).getResult();
    String strfilename = "";
    ArrayList arrFileList = new ArrayList();
    // The archive path is fixed, so every multi-file download writes to the same zip.
    String strZipFileLocn = "/common/bps/temp/ZippedFiles.zip";

    // The mapping parameter names the item form class. It is created by reflection only to receive
    // each selected pkid.
    Class itemFormClass = Class.forName(mapping.getParameter());
    BaseItemForm itemForm = (BaseItemForm) itemFormClass.newInstance();
    BULKFileUploadFindListForm basForm = (BULKFileUploadFindListForm) form;

    FindListDisplayCols item;

    // For the selected records, get the file location.

    for (int i = 0; i < rpList.size(); i++) {
      item = (FindListDisplayCols) rpList.get(i);
      try {
        // Only ticked rows are looked up and audited; unticked rows are skipped without any audit
        // entry.
        if (item.getChked().equals(Boolean.TRUE)) {
          itemForm.setPkid(item.getCol(0).getStringVal());

          LOG.debug("In the BulkfileuploadFLDownloadSelectedAction calling the get selected file name");

          // Audit Logging
          // The display string from the session is compared with "Log Files":
          // if it matches, the selected files are from Report Results, else from the Jobs section.

          LOG.debug("COnstant value is equal to ::T");

          session = request.getSession();
          // This session value tells getSelectedFileName which table to search: a value containing
          // "Log Files" means report results, and anything else means batch job files.
          searchString = (String) session.getAttribute("filefindlistdisplaystring");
          LOG.debug("the displaystring::" + searchString);

          strfilename = getSelectedFileName(item.getCol(0).getStringVal(), searchString);
          arrFileList.add(strfilename);
          basForm.setName(strfilename);
          // Writes a success audit entry for each file, with the form's name set to the resolved
          // path.
          AuditLogUtil.logDbChange('T', 0, basForm, request);
          LOG.debug("CONSTANT VALUE ::::::::::::::::T");

        }

      } catch (Exception e) {
        // When a row fails, a failure audit entry is written and the exception is rethrown. The
        // remaining rows are then not processed, and execute reports the error.
        AuditLogUtil.logDbChange('T', 1, basForm, request);
        throw e;
      }
    }

    // With three ticked rows, the three paths are zipped to the fixed archive and the download
    // name becomes ZippedFiles.zip. With one row, the path and name from its lookup are used
    // unchanged. With none, an empty string is returned.
    if (arrFileList.size() > 1) {
      strfilename = getZippedFile(strZipFileLocn, arrFileList);
      thefilename = "ZippedFiles.zip";
    }
    return strfilename;
  }

  /**
   * Finds a file's name and its directory with two queries and joins them. On any exception it
   * logs the error and returns the path built so far, which is an empty string unless the failure
   * came after the join.
   */
  protected String getSelectedFileName(String thefilepkid, String displaystring) {
    CCMConnector con = null;
    ResultSet rs1 = null;
    ResultSet rs2 = null;
    String filelocation = "";

    LOG.debug("In the BulkfileuploadFLDownloadSelectedAction in get selected file name function");
    try {
      String filename = "";
      String sqlname = "";
      String sqllocn = "";
      int tkbatfunction = 0;

      con = new CCMConnector();

      LOG.debug("In the BulkfileuploadFLDownloadSelectedAction: the index for log:" + "Log Files".indexOf(searchString));
      // Note: For batch files the file name is in the 'name' column of batfileinfo.
      // For the report results, the column is named 'logfilename'.
      if (displaystring.indexOf("Log Files") != -1) {
        sqlname = "Select bjr.logfilename from batjobresults as bjr where bjr.pkid='" + quoteLiteral(thefilepkid) + "'";

        LOG.debug("In the BulkfileuploadFLDownloadSelectedAction: the sql name::" + sqlname);

        rs1 = con.executeQuery(sqlname);

        // When no row matches, filename stays empty and the result is just the directory.
        if (rs1.next()) {
          filename = rs1.getString("logfilename");
          thefilename = filename;
        }

        LOG.debug("In the BulkfileuploadFLDownloadSelectedAction: got the file name" + filename);

        sqllocn = "select pc.paramvalue from processconfig as pc where pc.tkservice=41"
            + " and pc.paramname like 'BPSLogFileLocation'";

        rs2 = con.executeQuery(sqllocn);
        if (rs2.next()) {
          filelocation = rs2.getString("paramvalue");
        }

        LOG.debug("In the BulkfileuploadFLDownloadSelectedAction: the paramvalue" + filelocation);

      }
      else {
        sqlname = "Select bf.name,bf.tkbatfunction from batfileinfo as bf where bf.pkid='" + quoteLiteral(thefilepkid) + "'";

        LOG.debug("In the BulkfileuploadFLDownloadSelectedAction: the sql name::" + sqlname);

        rs1 = con.executeQuery(sqlname);

        if (rs1.next()) {
          filename = rs1.getString("name");

          // If the file is XLT then we need to display with the current CCM version.
          if ("bat.xlt".equalsIgnoreCase(filename)) {
            thefilename = "bat_" + getCCMVersion() + ".xlt";
            LOG.debug("In the BulkfileuploadFLDownloadSelectedAction:the BAT xlt" + thefilename);
          }
          else {
            thefilename = filename;
          }

          // The batch function number picks the directory in typebatfunction. If no row matched,
          // it stays 0 and enum 0 is queried.
          tkbatfunction = rs1.getInt("tkbatfunction");
        }

        LOG.debug("In the BulkfileuploadFLDownloadSelectedAction: got the file name" + filename);

        sqllocn = "select tbf.filelocation from typebatfunction as tbf where tbf.enum=" + tkbatfunction;
        rs2 = con.executeQuery(sqllocn);
        if (rs2.next()) {
          filelocation = rs2.getString("filelocation");
        }

      }

      // The name is appended to the directory with no separator added. For directory "/dir/" and
      // name "a.txt" the result is "/dir/a.txt", so the stored directory has to end with a
      // separator to form a valid path.
      filelocation = filelocation + filename;
      LOG.debug("In the BulkfileuploadFLDownloadSelectedAction got the file location" + filelocation);
      rs1.close();
      rs2.close();
    } catch (SQLException se) {
      LOG.debug("the error on upload action SQL Exception:" + se);
      return filelocation;
    } catch (Exception e) {
      LOG.debug("the error on upload action" + e);
      return filelocation;
    } finally {
      if (con != null) {
        con.close();
      }
    }
    return filelocation;

  }

  // Doubles single quotes so the value stays inside an SQL string literal.
  private static String quoteLiteral(String value) {
    // Example: O'Brien becomes O''Brien. A null pkid stays null and appears as null in the query
    // text.
    return value == null ? null : value.replace("'", "''");
  }

  // Function to zip multiple files.
  protected String getZippedFile(String strZipFileLocn, ArrayList arrFiles) throws IOException {
    BufferedInputStream origin = null;
    FileOutputStream dest = null;
    ZipOutputStream out = null;
    FileInputStream fi = null;

    try {
      LOG.debug("the error in zipping:zip file locn:" + strZipFileLocn);
      // Opening this stream empties any archive left at the path by an earlier download.
      dest = new FileOutputStream(strZipFileLocn);
      LOG.debug("the error in zipping:dest:" + dest);
      out = new ZipOutputStream(new BufferedOutputStream(dest));
      LOG.debug("the error in zipping:out:" + out);
      byte data[] = new byte[BUFFER];
      for (int i = 0; i < arrFiles.size(); i++) {
        LOG.debug("Adding: " + arrFiles.get(i).toString());
        fi = new FileInputStream(arrFiles.get(i).toString());
        origin = new BufferedInputStream(fi, BUFFER);
        // Each entry is named with the file's full path string, so unpacking shows the full source
        // path rather than bare file names.
        ZipEntry entry = new ZipEntry(arrFiles.get(i).toString());
        out.putNextEntry(entry);
        int count;
        // Copies the file in chunks of up to BUFFER bytes until read returns -1 at end of file.
        while ((count = origin.read(data, 0, BUFFER)) != -1) {
          LOG.debug("the error in zipping: the data" + data);
          out.write(data, 0, count);
        }
        origin.close();
      }
      out.close();
    } catch (Exception e) {
      LOG.debug("the error on zipping function" + e);
      // Any failure, such as a source file that is not there, is wrapped in an IOException naming
      // the archive path. downloadSelected passes it up to execute.
      throw new IOException("Failed to create zip file " + strZipFileLocn, e);
    } finally {
      // The streams are closed again here so they are released even when the loop stops partway.
      // On success, out was already closed above.
      if (fi != null) {
        fi.close();
      }
      if (out != null) {
        out.close();
      }
      if (dest != null) {
        dest.close();
      }
      if (origin != null) {
        origin.close();
      }
    }
    return strZipFileLocn;
  }

  /**
   * Returns the version used in the template's download name. On any exception it returns an empty
   * string, which gives bat_.xlt.
   */
  protected String getCCMVersion() {
    CCMConnector con = null;
    ResultSet rs = null;
    String strCCMVersion = "";
    LOG.debug("In getCCMVersion function");
    try {

      // This query must succeed for any version to be returned, because a failure here skips the
      // product lookup further down.
      String strSQL = "select version from componentversion where softwarecomponent like 'cm-ver'";
      LOG.debug("In getCCMVersion function:sql to get the version" + strSQL);
      con = new CCMConnector();
      rs = con.executeQuery(strSQL);
      if (rs.next()) {
        strCCMVersion = rs.getString("version");
        LOG.debug("In getCCMVersion function:ccm version:if " + strCCMVersion);
      }
      else {
        strCCMVersion = "";
        LOG.debug("In getCCMVersion function:ccm version:else " + strCCMVersion);
      }
      rs.close();

      // The product version overrides the value read from the database.
      strCCMVersion = new Product().getProductVersion();
      LOG.debug("In getCCMVersion function:ccm version:final " + strCCMVersion);
    } catch (SQLException sqe) {
      LOG.debug("In getCCMVersion function:exception:sqe::" + sqe);
      return "";
    } catch (Exception e) {
      LOG.debug("In getCCMVersion function:exceptionE::" + e);
      return "";
    } finally {
      if (con != null) {
        con.close();
      }
    }
    return strCCMVersion;
  }

}
