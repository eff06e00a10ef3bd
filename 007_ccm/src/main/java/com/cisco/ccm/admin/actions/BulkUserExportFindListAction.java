package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BULKuserexportFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;

import java.text.Collator;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class takes a GenericFindListForm instance and builds the primary table
 * SQL statement to query the database..
 */
public class BulkUserExportFindListAction extends BulkGenericFindListAction {

    /**
     * execute sets this before super.execute so buildSELECTStatement can store the sqlFL
     * attribute. The synchronized execute keeps one request per instance at a time.
     */
    private HttpServletRequest request;
    /**
     * A per-call copy of the where clause, which setupWhereAndClause extends.
     */
    private String whereAndClause;

    /**
     * This is the main action called from the Struts framework.
     * 
     * @param mapping The ActionMapping used to select this instance.
     * @param form The ActionForm describing the form bean.
     * @param request The HTTP request we are processing.
     * @param response The HTTP response we are creating.
     * @exception Exception if the application business logic throws an
     *            exception.
     * @return Describes where and how control should be forwarded, or null if
     *         the response has already been completed.
     */
    synchronized public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest _request, HttpServletResponse response)
            throws Exception {

        this.request = _request;
        ActionForward forward = null;
        // The display string and sqlFL attribute are read only after this returns, so it must stay
        // first.
        forward = super.execute(mapping, form, request, response);
        BULKuserexportFindListForm baseForm = (BULKuserexportFindListForm) form;
        baseForm.setSqlstring(baseForm.getDisplayString());

        // capture hidden sqlfindlist field after jsp
        String sqlFindList = (String) request.getAttribute("sqlFL");

        // The attribute is null when no SQL was built for this request.
        baseForm.setSqlfindlist(sqlFindList);

        return forward;
    }

    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
            String _srchKey, String _whereAndClause, String sortColumn,
            boolean sortAscend, String orderKey) {
        this.whereAndClause = _whereAndClause;
        // The literal text "null" in the sort column or order key is treated as absent.
        Collator myCollator = Collator.getInstance();
        if (_form == null) {
            throw new java.lang.IllegalArgumentException(
                    "GenericFindListForm parameter cannot be null.");
        }

        // Check to see if the Generic Find List form's data column names
        // property is null.
        if (_form.getDispCols() == null) {
            throw new java.lang.IllegalArgumentException(
                    "GenericFindListForm.dispCols property cannot be null.");
        }
        // parse display columns property to get displayable column names

        this.colNames = _form.getDispCols().split("#");
        boolean joinTables = false;

        // One "fk"-prefixed column is enough to switch to an explicit column list with joins.
        for (int i = 0; i < this.colNames.length; i++) {
            if (this.colNames[i].startsWith("fk")) {
                joinTables = true;
                break;
            }
        }

        // StringBuffer object to allow us to build the SQL statement.
        StringBuffer sql = new StringBuffer(128);

        // If the user has not given a table name, return a null string.
        if (_form.getPrimaryTable() != null) {

            if (!joinTables) {
                sql.append("Select * from ").append(_form.getPrimaryTable());
                sql.append(" where ");
                // The pattern must be a complete condition, and the extra clause must begin with
                // its own " AND ".
                sql.append(_pattern);
                if (whereAndClause != null) {
                    // Only the non-join branch adds " AND tkuserprofile=1". The join branch below
                    // appends the clause unchanged.
                    setupWhereAndClause();
                    sql.append(whereAndClause);
                }

                // Order precedence is sortColumn (descending when sortAscend is false), then
                // orderKey, then the search key.
                if ((sortColumn != null) && (myCollator.compare(sortColumn,"null") != 0)) {
                    sql.append(" order by ").append(sortColumn);
                    if (!sortAscend) {
                        sql.append(" desc");
                    }
                } else if ((orderKey != null)&&(myCollator.compare(orderKey,"null") != 0)) {
                    sql.append(" order by ").append(orderKey);
                } else {
                    sql.append(" order by ").append(_srchKey);
                }

            } else { // if we're joining tables

                String primaryTable = _form.getPrimaryTable();
                ArrayList modifiedColNames = new ArrayList();
                ArrayList joinClauses = new ArrayList(); // contains join
                // clauses to append to
                // FROM clause

                // create select statements
                sql.append("SELECT ");
                for (int i = 0; i < this.colNames.length; i++) {
                    String tempColName = null;
                    StringBuffer sqlJoin = new StringBuffer(128);

                    modifiedColNames.add(this.colNames[i].substring(0));

                    if (this.colNames[i].startsWith("fk")) {
                        // Example: "fkowner_id" gives "fkowner", and stripping "fk" leaves
                        // "owner".
                        String[] stripUnderscores = this.colNames[i].split("_");
                        tempColName = stripUnderscores[0].substring(2); // strip
                        // off
                        // "fk"

                        modifiedColNames.add(tempColName + "name");

                        if (i != 0) {
                            sql.append(", ");
                        }

                        // For "fkowner_id" this selects "tbl.fkowner_id, owner.name AS ownername",
                        // and the two names recorded above line up with it.
                        sql.append(primaryTable).append(".").append(this.colNames[i])
                                .append(", ");
                        sql.append(tempColName).append(".name AS ").append(
                                tempColName).append("name");

                        // The left outer join keeps primary rows with a null or unmatched key, and
                        // their joined name is null.
                        sqlJoin.append(" LEFT OUTER JOIN ").append(tempColName)
                                .append(" ON ");
                        sqlJoin.append(primaryTable).append(".").append(this.colNames[i]);
                        sqlJoin.append(" = ").append(tempColName).append(".pkid");
                        joinClauses.add(sqlJoin.toString());

                    } else {
                        if (i != 0) {
                            sql.append(", ");
                        }

                        sql.append(primaryTable).append(".").append(this.colNames[i]);
                    }
                }

                // create from clause
                sql.append(" FROM ").append(primaryTable);

                for (int i = 0; i < joinClauses.size(); i++) {
                    sql.append(joinClauses.get(i)).append(" ");
                }

                // create where clause
                sql.append(" WHERE ");
                sql.append(_pattern);
                if (whereAndClause != null) {
                    sql.append(whereAndClause);
                }

                // create order by clause
                if ((sortColumn != null)&&(myCollator.compare(sortColumn,"null") != 0)) {
                    sql.append(" order by ").append(sortColumn);
                    if (!sortAscend) {
                        sql.append(" desc");
                    }
                } else if ((orderKey != null)&&(myCollator.compare(orderKey,"null") != 0)) {
                    sql.append(" order by ").append(orderKey);
                } else {
                    sql.append(" order by ").append(_srchKey);
                }

                // change field names to display returned names
                this.colNames = (String[]) modifiedColNames.toArray(this.colNames);
            }
        }
        // execute reads this attribute after super.execute. A null primary table leaves the SQL as
        // an empty string.
        request.setAttribute("sqlFL", sql.toString());
        return sql.toString();
    }

    /**
     * Each call appends again, so it relies on buildSELECTStatement resetting whereAndClause from
     * the caller first.
     */
    public void setupWhereAndClause() {
        this.whereAndClause = this.whereAndClause + " AND tkuserprofile=1";
    }
}
