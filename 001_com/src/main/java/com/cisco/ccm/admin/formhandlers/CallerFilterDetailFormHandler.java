/*
 * Loads one caller filter list entry and limits which mask values the form may offer for it.
 * select fills the form from the "key" entry pkid, asks getWhereClause for a filter on mask enum
 * values, and records the owning list from "listID". getWhereClause runs two counting queries on
 * the list's members, one for the private mask and one for the not-available mask, and excludes
 * each mask already held by a different entry.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CallerFilterDetailForm;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeCallerFilterMask;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CallerFilterDetailFormHandler extends BaseFormHandler
{
  private static final Log LOG = LogFactory
      .getLog(CallerFilterDetailFormHandler.class);

  public static final String CALLER_FILTER_LIST_MEMBER = "callerfilterlistmember";

  public CallerFilterDetailFormHandler(CallerFilterDetailForm form)
  {
    super(form);
  }

  // select a row
  public final boolean select(HttpServletRequest request,
      BaseItemForm baseForm, String mappingParam) throws Exception
  {
    boolean retVal = false;
    CallerFilterDetailForm form = (CallerFilterDetailForm) baseForm;

    String pkid = request.getParameter("key");
    String listPkid = request.getParameter("listID");

    retVal = form.populate(pkid);

    String whereClause = getWhereClause(pkid, listPkid);

    // A null clause leaves the form's current where-clause value untouched.
    if (whereClause != null)
      form.setTkcallerfiltermask_WhereClause(whereClause);

    form.setFkcallerfilterlist(listPkid);

    return retVal;
  }

  /**
   * Builds a fragment such as " enum <> P AND enum <> N", where P and N are the private and
   * not-available mask values, or returns null when neither applies. A mask stays allowed when the
   * entry holding it is the one being edited; for a new entry pkid is null, so any existing holder
   * excludes it. Only the first grouped row of each query is checked.
   */
  private String getWhereClause(String pkid, String listPkid)
  {
    // sql that checks for private entries in the list
    String sql = "SELECT pkid, COUNT(*) AS privatecount FROM "
        + CallerFilterDetailFormHandler.CALLER_FILTER_LIST_MEMBER
        + " WHERE tkcallerfiltermask='"
        + TypeCallerFilterMask.CALLER_FILTER_MASK_PRIVATE
        + "' AND fkcallerfilterlist='" + escapeQuotes(listPkid)
        + "' GROUP BY pkid";

    String whereClause = null;

    try
    {
      FastAccess dbList = new FastAccess();

      long tempCount;

      dbList.selectCustom(sql);

      GenericItemObj item = null;

      if (dbList.count() > 0)
      {
        item = dbList.getCurrentItem();
        tempCount = item.getLongVal("privatecount");

        if ((tempCount > 0) && (!item.getStringVal("pkid").equals(pkid)))
        {
          whereClause = " enum <> "
              + TypeCallerFilterMask.CALLER_FILTER_MASK_PRIVATE;
        }
      }

      // construct sql that'll check for not available
      sql = "SELECT pkid, COUNT(*) AS notavailablecount FROM "
          + CallerFilterDetailFormHandler.CALLER_FILTER_LIST_MEMBER
          + " WHERE tkcallerfiltermask='"
          + TypeCallerFilterMask.CALLER_FILTER_MASK_NOT_AVAILABLE
          + "' AND fkcallerfilterlist='" + escapeQuotes(listPkid)
          + "' GROUP BY pkid";

      dbList.selectCustom(sql);

      if (dbList.count() > 0)
      {
        item = dbList.getCurrentItem();

        tempCount = item.getLongVal("notavailablecount");

        if ((tempCount > 0) && (!item.getStringVal("pkid").equals(pkid)))
        {
          if (whereClause != null)
            whereClause += " AND enum <> "
                + TypeCallerFilterMask.CALLER_FILTER_MASK_NOT_AVAILABLE;
          else
            whereClause = " enum <> "
                + TypeCallerFilterMask.CALLER_FILTER_MASK_NOT_AVAILABLE;
        }
      }
    } catch (Exception e)
    {
      // A failed query is logged and the clause built so far is returned, so a failure in the
      // second query still keeps the private exclusion.
      LOG.error("Error occurred while processing sql statment [" + sql + "] "
          + e);
    }
    return whereClause;
  }

  // doubles single quotes so the value stays inside its SQL string literal
  private static String escapeQuotes(String value)
  {
    return value == null ? null : value.replace("'", "''");
  }

}
