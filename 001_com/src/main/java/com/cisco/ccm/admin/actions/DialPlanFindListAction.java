/*
 * Lists available dial plan packages by reusing the generic find-list flow. It restricts search
 * keys to the plan name and description columns. It also rewrites the base SELECT to return
 * distinct plans with their system version and installed version, joined from the dialplan and
 * componentversion tables. The node id is fetched before the statement is built, because one
 * branch embeds it in the join.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.dbl.util.ProcessNodeId;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

public final class DialPlanFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {
    /**
     * Captured from the action context when this object is created.
     */
    HttpServletRequest _request = ServletActionContext.getRequest();
    private GenericFindListForm dialplanFindListForm = new GenericFindListForm();
    protected static final Log LOG = LogFactory.getLog(DialPlanFindListAction.class);

    /**
     * String which holds the processNodeId of the current host
     */
    String processNodeId = "";

    /**
     * Following method obtains the Process Node Id of this node.
     */
    private void getLocalHostName() throws SQLException {
        ProcessNodeId pnid = new ProcessNodeId();
        this.processNodeId = pnid.getNodeId();
        LOG.debug("The process node id of this function is: " + processNodeId);
    }

    /*
     * Replaces the selected columns with distinct dial plan packages and joins in the system and installed versions.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected String buildSELECTStatement(final String _pattern, final GenericFindListForm _form, final String _srchKey, final String whereAndClause, final String sortColumn, final boolean sortAscend, final String orderKey) {
        try {
            // A failure to get the node id is only logged. processNodeId then keeps its previous
            // value, initially empty.
            getLocalHostName();
            this.getServletRequest().setAttribute("dialplanFindListForm", _form);
        } catch (SQLException sqle) {
            LOG.debug("Error: SQLException while reading database: " + sqle.getMessage(), sqle);

        }

        // The rewrite below needs SELECT, FROM and WHERE in this base statement, and uses the
        // first occurrence of each.
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);

        // Find the select statements
        int selectPtr = sql.indexOf("SELECT");
        int fromPtr = sql.indexOf("FROM");
        int wherePtr = sql.indexOf("WHERE");

        String columns = "";
        String outerJoin = "";

        // For the name and description keys, componentversion is joined on the plan name alone, so
        // versions from every node can match and yield more distinct rows.
        if (("availdialplan.dialplan").equalsIgnoreCase(_srchKey)) {
            columns = " distinct availdialplan.dialplan as name, availdialplan.description as description, componentversion.version as installedversion, dialplan.version as  systemversion ";
            outerJoin = " left outer join dialplan on availdialplan.systemdialplan = dialplan.pkid " + " left outer join componentversion on availdialplan.dialplan = componentversion.installationcomponent ";
        } else if (("availdialplan.description").equalsIgnoreCase(_srchKey)) {
            columns = " distinct availdialplan.dialplan as name, availdialplan.description as description, componentversion.version as installedversion, dialplan.version as  systemversion ";
            outerJoin = " left outer join dialplan on availdialplan.systemdialplan = dialplan.pkid " + " left outer join componentversion on availdialplan.dialplan = componentversion.installationcomponent ";
        } else {
            columns = " distinct availdialplan.dialplan as name, availdialplan.description as description, componentversion.version as installedversion, dialplan.version as  systemversion ";
            // This join also requires the componentversion row to belong to this node, so
            // installedversion reflects only the local install.
            outerJoin = " left outer join dialplan on availdialplan.systemdialplan = dialplan.pkid " + " left outer join componentversion on (availdialplan.dialplan = " + "componentversion.installationcomponent and componentversion.fkprocessnode ='" + processNodeId + "')";
        }

        // Keeps "SELECT" (6 characters), swaps in the new column list, keeps FROM up to WHERE, and
        // inserts the joins before WHERE. Example: "SELECT x FROM availdialplan WHERE y" becomes
        // "SELECT" + columns + "FROM availdialplan " + joins + "WHERE y".
        return sql.substring(0, selectPtr + 6) + columns + sql.substring(fromPtr, wherePtr) + outerJoin + sql.substring(wherePtr);
    }

    @Override
    public GenericFindListForm getModel() {
        return dialplanFindListForm;
    }

    /**
     * Rejects any search key that is not one of the allowed dial plan columns.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
            HttpServletRequest _request, int _rowsVisible) throws Exception {
        String[] searchFields = _srchKeyList;
        String[] values = { "availdialplan.dialplan", "availdialplan.description" };
        // Every search key must exactly match one of the two allowed columns. An empty key list
        // passes, and a single mismatch stops the search before the base find runs.
        for (int i = 0; i < searchFields.length; i++) {
            boolean flag = false;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }
        }

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);

    }

    @Override
    @SuppressWarnings("unchecked")
    public String execute() throws Exception {

        // Set before the base execute runs so the table name is already on the request during the
        // search.
        this.getServletRequest().setAttribute("table", "availdialplan");
        String result = super.execute();
        this.getServletRequest().setAttribute("dialplanFindListForm", dialplanFindListForm);
        return result;
    }

    public void setDialplanFindListForm(final GenericFindListForm dialplanFindListForm) {
        this.dialplanFindListForm = dialplanFindListForm;
    }

    public GenericFindListForm getDialplanFindListForm() {
        return this.dialplanFindListForm;
    }

}
