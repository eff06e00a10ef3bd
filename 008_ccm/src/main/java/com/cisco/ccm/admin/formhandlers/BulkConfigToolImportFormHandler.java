package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.BulkConfigToolImportForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;
import com.ice.tar.TarEntry;
import com.ice.tar.TarInputStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Custom form handler for the Bulk Config Tool import.
 * 
 */

public class BulkConfigToolImportFormHandler extends BaseFormHandler {

  private Log log = LogFactory.getLog(BulkConfigToolImportFormHandler.class);

  /**
   * Reloaded by each select from typebatfunction. The tar name is appended to it with no separator
   * added.
   */
  private String IMPORT_DIR = "";
  /**
   * Resolved once when the class loads, from the catalina.home system property.
   */
  private static final String TC_TEMP_DIR = System.getProperty("catalina.home") + File.separator + "temp";
  private static final String TAR_HEADER = "header.txt";

  public BulkConfigToolImportFormHandler(BulkConfigToolImportForm form) {
    super(form);
  }

  // we need to selectively populate the values field
  public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam)
      throws Exception {
    BulkConfigToolImportForm form = (BulkConfigToolImportForm) _baseForm;
    FileInputStream fileStream = null;
    TarInputStream tin = null;
    FileOutputStream fout = null;
    BufferedReader headerFileReader = null;

    try {
      // get the default value for import directory
      IMPORT_DIR = getImportDir();

      // The filename field holds a batfileinfo pkid. Without one, nothing is read and true is
      // returned.
      if (form.getFilename() != null && form.getFilename().length() > 0) {
        // for updates get the filename from the db
        form.setTarfilename(getTarFileNameFromDB(form.getFilename()));

        String tarFileName = IMPORT_DIR + form.getTarfilename();
        fileStream = new FileInputStream(new File(tarFileName));
        tin = new TarInputStream(fileStream);
        TarEntry tarEntry = tin.getNextEntry();

        while (tarEntry != null) {
          // Only the first entry whose name contains header.txt is used. It is copied to the temp
          // directory, read, deleted, and then the loop stops.
          if (tarEntry.getName().contains(TAR_HEADER)) {
            // tar header contains information on csv files contained within
            // the tar file
            String[] path = tarEntry.getName().split("");
            String filename = path[path.length - 1];
            File destPath = new File(TC_TEMP_DIR + File.separatorChar + filename);
            fout = new FileOutputStream(destPath);
            tin.copyEntryContents(fout);
            fout.close();

            headerFileReader = new BufferedReader(new FileReader(destPath));
            // tar header contains information on csv files
            // within the tar file
            String line = null;
            while ((line = headerFileReader.readLine()) != null) {
              if (line.contains("File :")) {
                // "File :" is 6 characters, so the marker is taken to start the line. For example
                // "File :phone.csv" gives "phone.csv" after trimming.
                String csvName = line.substring(6);
                form.setValue(csvName.trim(), "false");
              }
            }
            headerFileReader.close();
            // delete the tar header file
            destPath.delete();
            break;
          }
          tarEntry = tin.getNextEntry();
        }
        tin.close();
        return true;
      }
    } catch (Exception e) {
      log.error(e.getMessage());
      throw e;
    } finally {
      if (headerFileReader != null) {
        headerFileReader.close();
      }
      if (fout != null) {
        fout.close();
      }
      if (tin != null) {
        tin.close();
      }
      if (fileStream != null) {
        fileStream.close();
      }
    }
    return true;
  }

  // insert the job together with its import input data
  public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception {
    // Statements run in one executeUpdate call in this order: job, tar file to job map, input
    // data, input data to job map. They therefore commit together when transactions are enabled.
    BulkConfigToolImportForm form = (BulkConfigToolImportForm) b_form;

    LinkedList sqlList = new LinkedList();
    BulkJob myjob = form.getMyjob();

    // initialize the job
    myjob.initialize(true, request);
    form.setPkid(myjob.getPkid());
    myjob.setTkbatfunction((Long.valueOf(form.getBatfunction())));
    myjob.setDescription(form.getDescription());
    // For job id 17 and description "x", the name becomes "17,Job Id:x".
    form.setName(Long.toString(myjob.getJobid()) + ",Job Id:" + form.getDescription());

    myjob.setEnduser(request.getRemoteUser());

    // if we're running the job immediately
    // the job sequence must be set to 1 and
    // the job status must be PENDING
    if (form.getRunimmediately()) {
      myjob.setSequence(1L, request);
      myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
    }

    sqlList.addLast(myjob.generateSQLForUpdate());

    // map the tar file to the job
    sqlList.addLast(myjob.generateSQLForUpdateIntoFileInfoJobMap(form.getFilename(), myjob.getPkid()));

    // for the import xml
    StringBuilder importXml = new StringBuilder("<ConfigImport><Override>");
    if (form.getOverrideconfig()) {
      importXml.append("true");
    } else {
      importXml.append("false");
    }
    importXml.append("</Override><Entities>");

    // selectively insert, we're using the values field
    // in the form for this
    Map propertyMap = form.getValues();
    if (propertyMap != null) {
      Iterator keyIt = propertyMap.keySet().iterator();
      while (keyIt.hasNext()) {
        // each value is the key into the hashtable
        String property = (String) keyIt.next();
        // Only the keys of the values map are written; the mapped values are not read.
        importXml.append("<Item>").append(property).append("</Item>");
      }
      importXml.append("</Entities></ConfigImport>");
    }

    BulkInputData bulkinputdata = new BulkInputData();
    // The XML is escaped for SQL once, after it is complete.
    bulkinputdata.initialize(DbRelatedUtil.sqlEscape(importXml.toString(), true), TypeBATUsage.USAGE_UI_VALUES,
        Long.parseLong(form.getBatfunction()), request.getLocale());

    sqlList.addLast(bulkinputdata.generateSQLForUpdate());

    // map the input data to the job
    sqlList.addLast(bulkinputdata.generateSQLForUpdateIntoMap(bulkinputdata.getPkid(), myjob.getPkid()));

    executeUpdate(sqlList);
  }

  // get the BAT tar file name from the database for the corresponding pkid
  private String getTarFileNameFromDB(String pkid) throws Exception {
    // Returns null when no batfileinfo row matches. Quotes in the pkid are doubled.
    String name = null;
    CCMConnector con = null;
    String sql = "SELECT name FROM batfileinfo WHERE pkid='" + String.valueOf(pkid).replace("'", "''") + "'";
    try {
      con = new CCMConnector();
      ResultSet rs = con.executeQuery(sql);
      if (rs.next()) {
        name = rs.getString("name");
      }
    } catch (Exception e) {
      throw e;
    } finally {
      if (con != null) {
        con.close();
      }
    }
    return name;
  }

  private String getImportDir() throws Exception {
    // Returns the filelocation of the commercial import function, or null when no row exists.
    String fileloc = null;
    CCMConnector con = null;
    String sql = "SELECT filelocation FROM typebatfunction WHERE enum='" +
        TypeBATFunction.FUNCTION_COMMERCIAL_IMPORT + "'";
    try {
      con = new CCMConnector();
      ResultSet rs = con.executeQuery(sql);
      if (rs.next()) {
        fileloc = rs.getString("filelocation");
      }
    } catch (Exception e) {
      throw e;
    } finally {
      if (con != null) {
        con.close();
      }
    }
    return fileloc;
  }
}
