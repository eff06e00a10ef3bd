package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.BulkConfigToolExportForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Custom form handler for the Bulk Config Tool export.
 * 
 */

public class BulkConfigToolExportFormHandler extends BaseFormHandler {

  public BulkConfigToolExportFormHandler(BulkConfigToolExportForm form) {
    super(form);
  }

  // we need to selectively populate the values field
  public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam)
      throws Exception {
    // Every filename from typeconfiginputdata with a non-zero grouping starts as "false". Names
    // listed by the check-depends action are then set to "true".
    BulkConfigToolExportForm form = (BulkConfigToolExportForm) _baseForm;
    CCMConnector con = null;
    try {
      // initialize the values hashmap
      String sql = "SELECT DISTINCT filename, tkconfiginputdatagrouping FROM typeconfiginputdata WHERE tkconfiginputdatagrouping != 0 ORDER BY tkconfiginputdatagrouping";
      // Always opens a new connection. A connector set through setConnector is not used here.
      con = new CCMConnector();
      ResultSet rs = con.executeQuery(sql);
      while (rs.next()) {
        form.setValue(rs.getString("filename"), "false");
      }

      // now if we came from the checkDepends action
      // then the list will contain all the dependencies that
      // we need to alter
      ArrayList depends = (ArrayList) _request.getSession().getAttribute("BulkConfigToolExportCheckDependsAction.depends");
      if (depends != null && depends.size() > 0) {
        // to alert the front end to display warning
        form.setCheckDependsFlag("true");

        // The session attribute is removed after use, so the warning flag is set only for the
        // first select after the check.
        Iterator itr = depends.iterator();
        while (itr.hasNext()) {
          form.setValue((String) itr.next(), "true");
        }

        // clear out the key value for next use
        _request.getSession().removeAttribute("BulkConfigToolExportCheckDependsAction.depends");
      }
    } catch (Exception e) {
      throw e;
    } finally {
      if (con != null) {
        con.close();
      }
    }

    return true;
  }

  // insert the job together with its export input data
  public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception {
    // Statements are collected and run by one executeUpdate call, in the order job, input data,
    // then the map between them. They therefore commit together when transactions are enabled.
    BulkConfigToolExportForm form = (BulkConfigToolExportForm) b_form;

    LinkedList sqlList = new LinkedList();
    BulkJob myjob = form.getMyjob();

    // initialize the job
    myjob.initialize(true, request);
    form.setPkid(myjob.getPkid());

    myjob.setTkbatfunction((Long.valueOf(form.getBatfunction())));
    myjob.setDescription(form.getDescription());
    myjob.setEnduser(request.getRemoteUser());
    // The job id becomes the form name.
    form.setName(Long.toString(myjob.getJobid()));

    // if we're running the job immediately
    // the job sequence must be set to 1 and
    // the job status must be PENDING
    if (form.getRunimmediately()) {
      myjob.setSequence(1L, request);
      myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
    }

    sqlList.addLast(myjob.generateSQLForUpdate());

    // for the export xml
    StringBuilder exportXml = new StringBuilder("<ConfigData><TARFileName>");
    exportXml.append(form.getFilename()).append("</TARFileName><Entities>");

    // selectively insert, we're using the values field
    // in the form for this
    Map propertyMap = form.getValues();
    if (propertyMap != null) {
      Iterator keyIt = propertyMap.keySet().iterator();
      while (keyIt.hasNext()) {
        // each value is the key into the hashtable
        String property = (String) keyIt.next();
        // Only the keys of the values map are written; the mapped values are not read.
        exportXml.append("<Item>").append(property).append("</Item>");
      }

      exportXml.append("</Entities></ConfigData>");
    }

    BulkInputData bulkinputdata = new BulkInputData();
    // The whole XML is escaped for SQL once, after it is fully built.
    bulkinputdata.initialize(DbRelatedUtil.sqlEscape(exportXml.toString(), true), TypeBATUsage.USAGE_UI_VALUES,
        Long.parseLong(form.getBatfunction()), request.getLocale());

    sqlList.addLast(bulkinputdata.generateSQLForUpdate());

    // map the input data to the job
    sqlList.addLast(bulkinputdata.generateSQLForUpdateIntoMap(bulkinputdata.getPkid(), myjob.getPkid()));

    executeUpdate(sqlList);
  }
}
