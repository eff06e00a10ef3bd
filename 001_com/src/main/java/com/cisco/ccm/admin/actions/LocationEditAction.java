/*
 * Loads one location for its edit page and lists the location-matrix rows that pair it with other
 * locations. execute fills the ModelDriven form through a form handler. Only when the form then
 * holds a pkid does it run the inherited find-list flow, whose query and row hooks are overridden
 * below. buildSELECTStatement turns the query into a union over both matrix columns, and
 * buildResultTable swaps the special bandwidth values for localized labels. execute also remembers
 * a rows-per-page choice per session and page, then posts a status banner and exposes the form as
 * the locationForm request attribute.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.LocationForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.SearchEngine;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ModelDriven;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LocationEditAction extends GenericFindListAction3 implements ModelDriven<LocationForm> {

    private static final long serialVersionUID = -6560672778263492300L;
    /**
     * Message bundle that supplies the localized unlimited and none labels used when the result
     * rows are rewritten.
     */
    private  final CMUIMessageResources resources =
        CMUIMessageResources.getCMUIMessageResources("resource.System");
    private static final Log LOG = LogFactory.getLog(LocationEditAction.class);
    /**
     * The ModelDriven model; getModel returns this same instance, so the form handler, the list
     * query and the page all work on one object.
     */
    LocationForm locationForm = new LocationForm();
    /**
     * Set at the start of each execute call and reused for the rest of that request.
     */
    HttpServletRequest _request;

    @Override
    public String execute()  throws Exception {
        _request = getServletRequest();
    String key = _request.getParameter("key");
    String clone = _request.getParameter("clone");
    // Each execute call puts a fresh SearchEngine in the session, replacing any one stored
    // earlier.
    _request.getSession().setAttribute("searchEngine", new SearchEngine());
    locationForm = getModel();
    if (LOG.isDebugEnabled())
      LOG.debug("retrieving record for " + key + " from " + locationForm.getPrimaryTable());

    try {
      FormHandler fh = FormHandlerFactory.getFormHandler(locationForm, "com.cisco.ccm.admin.formhandlers");
      // select returns false when no record is loaded; the error banner is raised only if a key
      // was actually requested, so a page opened without a key shows no error.
      if (!fh.select(_request, locationForm, getParam())) {
        if (key != null && key.length() > 0) {
          addActionMessages("pagebanner-error", new ActionMessage("error.itemNotFound"));
           saveActionMessages("pagebanner-error");
        }
      }

      // The matrix list needs a current location id, so the find-list part is skipped when the
      // form has no pkid, as for a new location.
      if (locationForm.getPkid() != null &&
          locationForm.getPkid().length() > 0) {
        // These six names line up with the first six columns that buildSELECTStatement selects.
        locationForm.setDispCols("pkid#name#weight#kbits#videokbits#immersivekbits");
        super.execute();
      }

     // store the rows per page setting for this page
      String rowsPerPage = _request.getParameter("rowsPerPage");
      // The value goes into tempStr1 of the page query bean, keyed by the requested session id and
      // the action name; a new bean is created when none is stored yet.
      if( rowsPerPage != null) {
        FindListQueryManager queryManager = FindListQueryManager.getInstance();
        if(queryManager != null) {
          FindListQueryBean queryBean =
            queryManager.getPageQuery(_request.getRequestedSessionId(),
            ActionContext.getContext().getName());
          if(queryBean == null) {
            queryBean = new FindListQueryBean();
          }
          queryBean.setTempStr1(rowsPerPage);
          queryManager.putPageQuery(_request.getRequestedSessionId(),
            ActionContext.getContext().getName(), queryBean);
        }
      }

    } catch (Exception e) {
      // Any failure in lookup, listing or paging is reported under error.retrieve and the method
      // carries on, so the clone reset and banner logic below still run.
      handleException(e, _request, "error.retrieve");
    }
    // Any non-null clone parameter, even an empty one, resets the form for copying after it was
    // loaded.
    if (clone != null) {
      locationForm.resetOnCopy();
    }
    // A status banner is added only when the error list exists and is empty and no GLOBAL_MESSAGE
    // attribute is set; an updateStatus parameter, if present, is used as the message key instead
    // of info.status.ready.
    if ((getActionErrorMessages() != null && getActionErrorMessages().isEmpty()) &&
        (_request.getAttribute("GLOBAL_MESSAGE") == null)) {
      if(_request.getParameter("updateStatus") != null) {
        addActionMessages("pagebanner-information", new ActionMessage(_request.getParameter("updateStatus")));
      } else {
        addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
      }
      saveActionMessages("pagebanner-information");
    }
      
      getServletRequest().setAttribute("locationForm", locationForm);
    return "success";
  }

    @Override
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form, HttpServletRequest _request)
    throws Exception {

      String kbits = "kbits";
      String videoKbits = "videokbits";
      String immersiveKbits = "immersivekbits";
      HashMap map = new HashMap();
      // Database markers in the bandwidth columns: -1 is shown as the none label and 0 as the
      // unlimited label.
      String none = "-1";
      String unlimited = "0";
      String unlimitedString = resources.getMessage(_request.getLocale(), "location.findList.unlimited");
      String noneString = resources.getMessage(_request.getLocale(), "location.findList.none");

      super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);

      map.clear();
      map.put(unlimited, unlimitedString);
      map.put(none, noneString);
      List columns = _form.getResult();

      //Replace the text for special display value in find screen
      Iterator it = columns.iterator() ;
      while (it.hasNext()) {
        FindListDisplayCols fldc = (FindListDisplayCols)it.next() ;
        for (int i = 0 ; i < fldc.getCount() ; i++) {

          ColumnDef cd = fldc.getCol(i);
          // Only kbits, videokbits and immersivekbits are rewritten, matched by name without
          // regard to case. Example: a row with kbits 0 and videokbits -1 shows the unlimited and
          // none labels, while 512 stays as it is.
          if ((cd.getColName().equalsIgnoreCase(kbits) ||
               cd.getColName().equalsIgnoreCase(videoKbits) ||
               cd.getColName().equalsIgnoreCase(immersiveKbits)) &&
              (cd.getStringVal().equals(unlimited) || cd.getStringVal().equals(none))) {
            cd.setStringVal(map.get(cd.getStringVal()).toString());
          }        
        }
      }
    }

    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
                                        String _srchKey, String _whereAndClause,
                                        String _sortColumn, boolean _sortAscend, String _orderKey) {

    String sql = super.buildSELECTStatement(_pattern,_form, _srchKey,_whereAndClause, _sortColumn, _sortAscend,_orderKey);

    // Both markers are searched case-sensitively, and the inherited statement must have WHERE
    // before order by. Example: for ... WHERE name LIKE 'a%' order by name, the text after the
    // five letters of WHERE and before order by, trimmed, gives name LIKE 'a%', and order by name
    // is appended at the very end.
    int wherePtr = sql.indexOf("WHERE");
    int orderbyPtr = sql.indexOf("order by");

    // The inherited generic clause fields are cleared before the union query is built.
    genericOrderbyClause = "";
    genericPattern = "";
    genericWhereClause = "";
    String modSql = "";

    //strip off the clause part from the main query
    // it will be used again in the modified strings
    String appWhereClause = sql.substring(wherePtr + 5, orderbyPtr).trim();

    // quotes are doubled so the id stays inside its SQL literal
    String pkid = _form.getPkid();
    if (pkid != null) {
      pkid = pkid.replace("'", "''");
    }

    //The current location may be stored on either side of a matrix row,
    // so two queries are combined:
    // 1 select pkid, name, weight, kbits, videokbits,immersivekbits from
    // locationmatrix left outer join location
    // where fklocation_a = '<current ID>'
    modSql = "SELECT LM.pkid, L.name, weight, LM.kbits, LM.videokbits, LM.immersivekbits, L.pkid FROM " +
             "locationmatrix  as LM LEFT OUTER JOIN location AS L ON  L.pkid = LM.fklocation_b " + "WHERE fklocation_a='" + pkid +"'";

    // The original filter is added to each half of the union, so both halves are narrowed the same
    // way.
    if (appWhereClause != null && appWhereClause.length() > 0) {
      modSql = modSql + " AND " + appWhereClause;
    }

    // 2. select pkid, name, weight, kbits, videokbits,immersivekbits from
    // locationmatrix left outer join location
    // where fklocation_b = '<current ID>'
    modSql = modSql +
            "UNION SELECT LM.pkid, L.name, weight, LM.kbits, LM.videokbits, LM.immersivekbits, L.pkid FROM " +
             "locationmatrix  as LM LEFT OUTER JOIN location AS L ON  L.pkid = LM.fklocation_a " + "WHERE fklocation_b='" + pkid +"'";

    if (appWhereClause != null && appWhereClause.length() > 0) {
      modSql = modSql + " AND " + appWhereClause;
    }

    // The inherited order by clause, with everything after it, closes the combined statement and
    // so sorts the whole union.
    modSql = modSql + sql.substring(orderbyPtr);

    LOG.debug("Select stmt : [" + modSql +"]");

    return modSql;
  }

  /**
   *  A null search key is allowed for this list.
   */
  
@Override
public boolean isSearchKeyNull(String[] _searchKeyList) { 
    // Returns false for every input, so the search key list is never treated as null here.
    return false;
  }

  
public LocationForm getLocationForm() {
    return locationForm;
  }

  
public void setLocationForm(LocationForm locationForm) {
    this.locationForm = locationForm;
  }

  
@Override
public LocationForm getModel() {
    // Returns the field itself, so replacing it through setLocationForm also replaces the model.
    return locationForm;
  }

}
