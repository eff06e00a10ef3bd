package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.BULKuserexportFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.LdapUtil;

import java.text.Collator;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Find-list action for the bulk user export page. It exposes the generated user query to the form
 * as sqlfindlist.
 */
public class BulkUserExportFindListAction extends BulkGenericFindListAction {

    private HttpServletRequest request;

    private boolean joinTables;

    private String whereAndClause;

    // form: BULKuserexportFindListForm
    /* (non-Javadoc)
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping,
     * org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest,
     * javax.servlet.http.HttpServletResponse)
     */
    @Override
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest _request, HttpServletResponse response)
            throws Exception {

        // Instance fields are shared by every request on this action, which is why execute is
        // synchronized. The request is stored before the query is built so it goes onto this
        // request.
        this.request = _request;
        ActionForward forward = null;
        forward = super.execute(mapping, form, request, response);

        BULKuserexportFindListForm baseForm = (BULKuserexportFindListForm) form;

        // The form shows the display string, not the SQL.
        baseForm.setSqlstring(baseForm.getDisplayString());

        // Null when no query was built on this request.
        String sqlFindList = (String) request.getAttribute("sqlFL");
        baseForm.setSqlfindlist(sqlFindList);

        return forward;
    }

    /*
     * (non-Javadoc)
     * @see com.cisco.ccm.admin.actions.GenericFindListAction#buildSELECTStatement(java.lang.String, com.cisco.ccm.admin.forms.GenericFindListForm, java.lang.String, java.lang.String, java.lang.String
     * , boolean, java.lang.String)
     */
    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
            String _whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {

        // Assigned before any append so the user-profile filter is added once per call.
        this.whereAndClause = _whereAndClause;
        Collator myCollator = Collator.getInstance();

        if (_form == null) {
            throw new IllegalArgumentException("GenericFindListForm parameter cannot be null.");
        }

        if (_form.getDispCols() == null) {
            throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null.");
        }

        // need to look at each colName and see if one begins with "fk"
        colNames = _form.getDispCols().split("#");
        // Reset on each call so a previous fk column list does not force a join.
        joinTables = false;

        // check for join needs
        for (int i = 0; i < colNames.length; i++) {
            if (colNames[i].startsWith("fk")) {
                this.joinTables = true;
                break;
            }
        }

        StringBuffer sql = new StringBuffer(128);
        // A null primary table yields an empty query, which is also what sqlFL holds.
        if (_form.getPrimaryTable() != null) {

            // we are single table
            if (!joinTables) {
                sql.append("Select * from ").append(_form.getPrimaryTable())
                        .append(" where ");
                sql.append(_pattern);
                //  Add the AND clause (if present)
                if (this.whereAndClause != null) {
                    // Only the single-table query gets the tkuserprofile=1 filter, and only when
                    // an AND clause exists.
                    this.setupWhereAndClause();
                    sql.append(this.whereAndClause);
                }
                // sortColumn wins, descending if sortAscend is false. Otherwise orderKey, then
                // _srchKey, both ascending. The text "null" is treated as no value.
                if ((sortColumn != null) && (myCollator.compare(sortColumn, "null") != 0)) {
                    sql.append(" order by ").append(sortColumn);
                    if (!(sortAscend)) {
                        sql.append(" desc");
                    }
                } else {
                    if ((orderKey != null) && (myCollator.compare(orderKey, "null") != 0))
                        sql.append(" order by ").append(orderKey);
                    else
                        sql.append(" order by ").append(_srchKey);
                }
            } else { // we have a join query
                // column must be formatted like: fk<table>_<column_desc>
                // ie: fkfamilyof_typepartition joins table familyof, so at the end
                // we also want: familyofname <value of familyof.name>

                String primaryTable = _form.getPrimaryTable();

                String tempColName = null;
                // get created in same order so names stay matched with fks
                ArrayList modifiedColNames = new ArrayList();
                ArrayList joinClauses = new ArrayList();

                sql.append("SELECT ");
                // Names are recorded in select order: each fk column is followed by its
                // "<table>name" alias, so colNames matches the result columns afterwards.
                for (int i = 0; i < colNames.length; i++) {
                    // clear tempColName
                    tempColName = null;

                    // clear the joinStatement for this round
                    StringBuffer sqlJoin = new StringBuffer(128);

                    // keep the original column name
                    modifiedColNames.add(colNames[i].substring(0));

                    // found a join statement
                    if (colNames[i].startsWith("fk")) {
                        // fkfamilyof_typepartition gives "fkfamilyof" before the first underscore,
                        // then "familyof" once "fk" is removed.
                        String[] stripUnderscores = colNames[i].split("_");
                        tempColName = stripUnderscores[0].substring(2);
                        // add desc of field to modifiedColNames
                        modifiedColNames.add(tempColName + "name");

                        // build out the join statements
                        if (i != 0) {
                            sql.append(", ");
                        }
                        sql.append(primaryTable).append(".")
                                .append(colNames[i]).append(", ");
                        sql.append(tempColName).append(".name AS ")
                                .append(tempColName).append("name");
                        // LEFT OUTER JOIN familyof ON <primary>.fkfamilyof_typepartition =
                        // familyof.pkid. Rows with no match stay, with a null familyofname.
                        sqlJoin.append(" LEFT OUTER JOIN ").append(tempColName)
                                .append(" ON ");
                        sqlJoin.append(primaryTable).append(".")
                                .append(colNames[i]);
                        sqlJoin.append(" = ").append(tempColName).append(".pkid");
                        joinClauses.add(sqlJoin.toString());
                    } else {
                        // primary field use normal notation when added
                        // anything but the first must have a comma between
                        if (i != 0) {
                            sql.append(", ");
                        }
                        sql.append(primaryTable).append(".").append(colNames[i]);
                    }
                }

                sql.append(" FROM ").append(primaryTable);

                // add the join clauses
                for (int i = 0; i < joinClauses.size(); i++) {
                    sql.append(joinClauses.get(i)).append(" ");
                }

                // Continue with normal where clause
                sql.append(" WHERE ");
                sql.append(_pattern);
                //  Add the AND clause (if present)
                if (this.whereAndClause != null) {
                    // The AND clause is appended unchanged here; no tkuserprofile filter in the
                    // join form.
                    sql.append(this.whereAndClause);
                }

                if ((sortColumn != null) && (myCollator.compare(sortColumn, "null") != 0)) {
                    sql.append(" order by ").append(sortColumn);
                    if (!(sortAscend)) {
                        sql.append(" desc");
                    }
                } else {
                    if ((orderKey != null) && (myCollator.compare(orderKey, "null") != 0)) {
                        sql.append(" order by ").append(orderKey);
                    } else {
                        sql.append(" order by ").append(_srchKey);
                    }
                }
                // once we are done iterating over original colNames set the colNames
                // destination array equal to modifiedColNames which has the modifiedColName values
                // now that we are done iterating
                colNames = (String[]) modifiedColNames
                        .toArray(colNames);
            }
        }

        // keep the generated find list query for execute
        request.setAttribute("sqlFL", sql.toString());
        return sql.toString();
    }

    public void setupWhereAndClause() {
        // Each call appends again. Only call it right after whereAndClause is assigned and checked
        // non-null.
        this.whereAndClause += " AND tkuserprofile=1";
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.actions.GenericFindListAction#buildResultTable(int, int, java.lang.String, com.cisco.ccm.admin.forms.GenericFindListForm, javax.servlet.http.HttpServletRequest)
     */
    @Override
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql,
            GenericFindListForm _form, HttpServletRequest _request) throws Exception {
        super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);
        // Index by status code: 0 → "0", 1 → "Active", 2 → "Inactive".
        String[] statText = { "0", "Active", "Inactive" };
        boolean ldapSyncOn = LdapUtil.isSyncOn();

        for (int i = 0; i < _form.getResult().size(); i++) {
            FindListDisplayCols col = _form.getResult(i);
            for (int j = 0; j < col.getCount(); j++) {
                if ((col.getCol(j).getColName()).equalsIgnoreCase("status")) {
                    if (ldapSyncOn) {
                        // Throws if the value is not an integer or falls outside 0..2.
                        String thisStatText = statText[Integer.valueOf(col.getCol(j).getStringVal()).intValue()];
                        col.getCol(j).setStringVal(thisStatText);
                    } else {
                        // With LDAP sync off, the status column is blanked on every row.
                        col.getCol(j).setStringVal("");
                    }
                }
            }
        }
    }
}
