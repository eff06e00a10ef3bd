/*
 * Lists end users together with flags showing whether CUPS and CUPC are enabled for each one. It
 * writes its own query instead of the parent's and adds the two flag columns to each display row.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.GenericItemObj;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Find list of end users with their CUPS and CUPC enablement
 */
public class CapassignFindListAction extends GenericFindListAction3 {
  private static final Log LOG = LogFactory.getLog(CapassignFindListAction.class);

  /**
   * Adds two display columns, enablecups and enablecupc, each set to an empty string.
   */
  protected void addAdditionalColumns(GenericItemObj obj, FindListDisplayCols cols) throws Exception {

    ColumnDef lastnameCol = new ColumnDef();
    lastnameCol.setColName("enablecups");
    lastnameCol.setStringVal("");
    cols.setCol(lastnameCol);

    ColumnDef managerCol = new ColumnDef();
    managerCol.setColName("enablecupc");
    managerCol.setStringVal("");
    cols.setCol(managerCol);
  }

  protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause,
      String sortColumn, boolean sortAscend, String orderKey) {

    // The right outer join keeps users who have no enduserlicense row, and NVL shows both flags as
    // 'f' for them. Only users with tkuserprofile 1 are listed, and _pattern is inserted unchanged
    // as the filter.
    String sql =
        "SELECT enduser.pkid, enduser.userid, enduser.lastname, enduser.manager, enduser.department, " + "NVL("
            + "enduserlicense" + "." + "enablecups" + ",'f') AS "
            + "enablecups" + ", " + "NVL(" + "enduserlicense" + "."
            + "enablecupc" + ", 'f') AS " + "enablecupc" + " " + "FROM "
            + "enduserlicense" + " " + "RIGHT OUTER JOIN enduser " + "ON enduser.pkid = "
            + "enduserlicense" + ".fkenduser " + "WHERE " + _pattern
            + " AND enduser.tkuserprofile = '1' ";

    // Sorting follows _srchKey and is descending when sortAscend is false. A null or empty key
    // leaves the query without an ORDER BY.
    if (_srchKey != null && _srchKey.length() > 0) {
      if (!sortAscend)
        sql += " order by " + _srchKey + " desc ";
      else
        sql += " order by " + _srchKey;
    }

    LOG.debug(sql);

    return sql;
  }
}
