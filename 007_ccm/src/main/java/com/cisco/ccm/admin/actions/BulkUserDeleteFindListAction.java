package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKuserdeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;

import java.text.Collator;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * This class takes a GenericFindListForm instance and builds the primary table
 * SQL statement to query the database..
 */
public class BulkUserDeleteFindListAction extends BulkGenericFindListAction {
    private static final Log LOG = LogFactory.getLog(BulkJobFindListAction.class);

    /**
     * Approximate optimal size for StringBuffer object's default capacity.
     */
    private static final int BUFFER_SIZE = 128;
    private HttpServletRequest request;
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

        /**
         * form passed through - essentials from the form are extracted from
         * this. These include the table name, pkid, and name of the entity this
         * operation works with.
         */

        this.request = _request;
        ActionForward forward = null;
        BULKuserdeleteFindListForm baseForm = (BULKuserdeleteFindListForm) form;

        // Calling parent class for display string
        BulkJob myjob = baseForm.getMyjob();
        ActionMessages info = new ActionMessages();
        java.lang.String sqlString = new String();
        forward = super.execute(mapping, form, request, response);

        sqlString = baseForm.getDisplayString();
        baseForm.setSqlstring(sqlString);
        LOG.debug("Last User:" + request.getRemoteUser());
        myjob.setEnduser(request.getRemoteUser());
        // replace bulk job to obtain user profile
        baseForm.setMyjob(myjob);

        // capture hidden sqlfindlist field after jsp
        String sqlFindList = (String) request.getAttribute("sqlFL");
        baseForm.setSqlfindlist(sqlFindList);

        try {

            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm,
                    "com.cisco.ccm.admin.formhandlers");

            String submitval = request.getParameter("issubmit");

            if ("true".equals(submitval)) {
                // the job keeps the search key this page was given, not a query from the request
                baseForm.setSqlstring(sqlString);
                fh.insert(request, baseForm);

                info.add("pagebanner-information", new ActionError("info.add.successful"));
                baseForm.setSqlstring(baseForm.getDisplayString());
                // don't reset form

            } else {
                baseForm.setSqlstring(sqlString);
            }
        } catch (Exception e) {
            LOG.error(this, e);
            if ("true".equals(request.getParameter("issubmit"))) {
                throw e;
            }
        }
        return forward;
    }

    /**
     * Builds the primary select SQL statement string for the query.
     * 
     * @param _pattern User input search pattern text fragment.
     * @param _srchKey Primary table's key column name (e.g., "pkid").
     * @return The select SQL statement string.
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
            String _srchKey, String _whereAndClause, String sortColumn,
            boolean sortAscend, String orderKey) {
        this.whereAndClause = _whereAndClause;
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

        colNames = _form.getDispCols().split("#");
        boolean joinTables = false;

        for (int i = 0; i < colNames.length; i++) {
            if (colNames[i].startsWith("fk")) {
                joinTables = true;
                break;
            }
        }

        // StringBuffer object to allow us to build the SQL statement.
        StringBuffer sql = new StringBuffer(BUFFER_SIZE);
        // If the user has not given a table name, return a null string.
        if (_form.getPrimaryTable() != null) {

            if (!joinTables) {
                sql.append("Select * from ").append(_form.getPrimaryTable());
                sql.append(" where ");
                sql.append(_pattern);
                if (whereAndClause != null) {
                    setupWhereAndClause();
                    sql.append(whereAndClause);
                }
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

            } else { // if we're joining tables

                String primaryTable = _form.getPrimaryTable();
                ArrayList modifiedColNames = new ArrayList();
                ArrayList joinClauses = new ArrayList(); // contains join
                                                        // clauses to append to
                                                        // FROM clause

                // create select statements
                sql.append("SELECT ");
                for (int i = 0; i < colNames.length; i++) {
                    String tempColName = null;
                    StringBuffer sqlJoin = new StringBuffer(BUFFER_SIZE);

                    modifiedColNames.add(colNames[i].substring(0));

                    if (colNames[i].startsWith("fk")) {
                        String[] stripUnderscores = colNames[i].split("_");
                        tempColName = stripUnderscores[0].substring(2); // strip
                                                                        // off
                                                                        // "fk"

                        modifiedColNames.add(tempColName + "name");

                        if (i != 0) {
                            sql.append(", ");
                        }

                        sql.append(primaryTable).append(".").append(colNames[i])
                                .append(", ");
                        sql.append(tempColName).append(".name AS ").append(
                                tempColName).append("name");

                        sqlJoin.append(" LEFT OUTER JOIN ").append(tempColName)
                                .append(" ON ");
                        sqlJoin.append(primaryTable).append(".").append(colNames[i]);
                        sqlJoin.append(" = ").append(tempColName).append(".pkid");
                        joinClauses.add(sqlJoin.toString());

                    } else {
                        if (i != 0) {
                            sql.append(", ");
                        }

                        sql.append(primaryTable).append(".").append(colNames[i]);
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
                colNames = (String[]) modifiedColNames.toArray(colNames);
            }
        }
        request.setAttribute("sqlFL", sql.toString());
        return sql.toString();
    }

    public void setupWhereAndClause() {
        this.whereAndClause = this.whereAndClause + " AND tkuserprofile=1";  
    }
}
