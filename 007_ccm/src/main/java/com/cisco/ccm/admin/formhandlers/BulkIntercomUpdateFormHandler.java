/*
 * Handles bulk updates of intercom directory numbers chosen by a query. select first copies the
 * criteria query and the display query from session attributes onto the form, then delegates to
 * the parent's select. insert records a job with a fixed update-intercom function. It adds three
 * input rows: the escaped criteria query, the escaped display query, and the form data wrapped as
 * set values. Each row is mapped to the job, and the whole batch runs in one executeUpdate call.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.BulkIntercomUpdateForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkIntercomUpdateFormHandler extends IntercomDirectoryNumberFormHandler
{
    private final Log log = LogFactory.getLog(BulkIntercomUpdateFormHandler.class);

    public BulkIntercomUpdateFormHandler(BulkIntercomUpdateForm _form)
    {
        super(_form);
    }

    @Override
    public final boolean select(HttpServletRequest _request,
        BaseItemForm _baseForm, String mappingParam)
            throws Exception {

        // The bulk add/update query stuff comes in via session, so here we do
        // some additional processing before calling the overridden base function
        BulkIntercomUpdateForm form = (BulkIntercomUpdateForm)_baseForm;
        String sql = null;
        String display_query = null;
        
        // for the criteria
        if((sql = (String)_request.getSession().getAttribute(
            "sqlinintercomupdatequery")) != null)
        {
            log.debug("From Session: sqlinintercomupdatequery = " + sql);
            form.setDbQuery(sql);
            log.debug(" Query: " + sql);
        }

        // for the display query
        if((display_query = (String)_request.getSession().getAttribute(
            "displayqueryinintercomupdatequery")) != null)
        {
            form.setDisplayQuery(display_query);
        }

        // The parent's select runs after the copies, so it sees the session queries already on the
        // form.
        return super.select(_request, _baseForm, mappingParam);
    }

  @Override
  public final void insert(
         HttpServletRequest request,
         BaseItemForm b_form)
         throws Exception
   {
      // The form is read from the handler's own m_form, which the constructor stored.
      BulkIntercomUpdateForm form = (BulkIntercomUpdateForm)m_form;
      ArrayList l = new ArrayList();
      BulkJob bj = new BulkJob();
      String sql = null;
      String bjpkid = null;
      // The function code is fixed here and never read from the form, unlike the generic handlers.
      long tkbatfunction = TypeBATFunction.FUNCTION_UPDATE_INTERCOM_DN_QUERY;
      bj.initialize(true, request);
      bj.setTkbatfunction(tkbatfunction);
      bj.setDescription(form.getJobDescription());
      bj.setEnduser(request.getRemoteUser());
      // The name is set to the job id, so it is only valid after initialize has assigned one.
      form.setName(Long.toString(bj.getJobid())); //have to use job id
   
      if (form.getRunimmediately())
      {
         bj.setSequence(1L, request);
         bj.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);

      }
      sql = bj.generateSQLForUpdate();
      l.add(sql);
   
      bjpkid = bj.getPkid();
      
      Locale locale = null;
      locale = request.getLocale();
        
      BulkInputData bid = new BulkInputData();
      // The criteria query goes through the three-argument sqlEscape, while the display query
      // below uses the two-argument one.
      bid.initialize(DbRelatedUtil.sqlEscape(form.getDbQuery(),true,true),TypeBATUsage.USAGE_SELECT,tkbatfunction,locale);
      sql = bid.generateSQLForUpdate();
      l.add(sql);
      sql = bid.generateSQLForUpdateIntoMap(bid.getPkid(),bjpkid);
      l.add(sql);
   
      BulkInputData bid2 = new BulkInputData();
   
      bid2.initialize(DbRelatedUtil.sqlEscape(form.getDisplayQuery(),true), TypeBATUsage.USAGE_DISPLAY_QUERY,tkbatfunction,locale);
      sql = bid2.generateSQLForUpdate();
      l.add(sql);
      sql = bid2.generateSQLForUpdateIntoMap(bid2.getPkid(),bjpkid);
      l.add(sql);

      BulkInputData bid1 = new BulkInputData();
      buildXML(form);
      // The set-values row stores the wrapped form data, escaped before it is placed in the data
      // column.
      bid1.initialize(DbRelatedUtil.sqlEscape(buildXML(form), true,true), TypeBATUsage.USAGE_SET_VALUES, tkbatfunction, locale);
      sql = bid1.generateSQLForUpdate();
      l.add(sql);
      sql = bid1.generateSQLForUpdateIntoMap(bid1.getPkid(),bjpkid);
      l.add(sql);
  
      // All seven statements are sent together, with the job row first so the map rows follow it.
      executeUpdate(l);
   }

    // wraps the form data in an <UpdateIntercomQuery> element
    private String buildXML(BulkIntercomUpdateForm form)
    {
        // Form data is appended as is; for example, data "<A>1</A>" yields
        // "<UpdateIntercomQuery><A>1</A></UpdateIntercomQuery>".
        StringBuffer sb = new StringBuffer(512);
        sb.append("<UpdateIntercomQuery>");
        sb.append(form.getData());
        sb.append("</UpdateIntercomQuery>");
        log.debug("Final XML: " + sb.toString());
        return sb.toString(); 
    }
    
}
