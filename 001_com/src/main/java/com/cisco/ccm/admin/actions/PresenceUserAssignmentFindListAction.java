/*
 * Lists end users who are presence-enabled with profile 1, together with the names of their
 * primary node and that node's subcluster. execute sets the assignment mode on the form, adds a
 * success banner when a child status is reported, and records the expected primary table on the
 * request before running the inherited find-list flow. find rejects any search key outside a fixed
 * column list and narrows the where clause. buildSELECTStatement compares the form's primary table
 * with the recorded one and assembles the joined query.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.PresenceUserAssignmentFormHandler;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.PresenceUserAssignmentFindListForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PresenceUserAssignmentFindListAction extends GenericFindListAction3 implements ModelDriven<PresenceUserAssignmentFindListForm> {

    private static final Log LOG = LogFactory.getLog(PresenceUserAssignmentFindListAction.class);

    private PresenceUserAssignmentFindListForm presenceuserassignmentFindListForm = new PresenceUserAssignmentFindListForm();

    public PresenceUserAssignmentFindListAction() {
        super();
    }

    @Override
    public String execute() throws Exception {
        PresenceUserAssignmentFindListForm _form = getModel();
        HttpServletRequest _request = getServletRequest();

        PresenceUserAssignmentFormHandler fh = new PresenceUserAssignmentFormHandler(_form);
        fh.setUserAssignmentMode(_request, _form);
        // A childStatus value counts only when it is present and is not the literal text null in
        // any letter case. For example, childStatus=NULL shows no banner.
        if ((_request.getParameter("childStatus") != null) && !"null".equalsIgnoreCase(_request.getParameter("childStatus"))) {

            addActionMessages("pagebanner-information",
                    new ActionMessage("info.update.successful"));
            saveActionMessages("pagebanner-information");
        }

        // expected primary table, checked in buildSELECTStatement
        getServletRequest().setAttribute("table", "enduser");
        String result = super.execute();

        getServletRequest().setAttribute("presenceuserassignmentFindListForm", presenceuserassignmentFindListForm);

        return result;
    }

    @Override
    protected final void find(GenericFindListForm _form, int _startAt,
            String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend,
            String _orderKey, HttpServletRequest _request, int _rowsVisible)
            throws Exception {
        // A null key list skips this check. Otherwise each key must exactly match,
        // case-sensitively, one of the five column names. A single unknown key logs an error and
        // throws IllegalArgumentException before any query is built.
        if (_srchKeyList != null) {
            String searchFields[] = _srchKeyList;
            String values[] = {"userid", "firstname", "lastname",
                "enterprisenode.name", "enterprisesubcluster.name"};

            for (int i = 0; i < searchFields.length; i++) {
                int flag = 0;
                for (int j = 0; j < values.length; j++) {
                    if (values[j].equals(searchFields[i])) {
                        flag++;
                        break;
                    }
                }

                if (flag == 0) {
                    LOG.error("Security protocol violated");
                    throw new IllegalArgumentException("Security Exception");
                }
            }
        }
        // only presence-enabled users of profile 1
        String wac = _whereAndClause + " AND enduser.enablecups='t' AND tkuserprofile=" + 1L;
        // With an empty incoming clause, the clause passed on becomes " AND enduser.enablecups='t'
        // AND tkuserprofile=1", because concatenating the long 1L renders it as 1.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
            String _srchKey, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey) {
        String sortable = _srchKey;
        // The check runs only when the form names a primary table and the request carries the
        // table attribute. A case-insensitive mismatch, such as a form primary table of device
        // against enduser, throws IllegalArgumentException.
        if(_form.getPrimaryTable() != null){

        	_form.getPrimaryTable().split(",");
        	String tableCheck =(String) getServletRequest().getAttribute("table");
        	if(tableCheck != null){
        		log.debug("TableCheck is ::"+tableCheck +"  ,getPrimaryTable is ::"+_form.getPrimaryTable());
            	if(!(_form.getPrimaryTable().equalsIgnoreCase(tableCheck)) && tableCheck != null)
    	        	throw new IllegalArgumentException("Security protocol violated");
        	}
        }

        // The sort column is used only when it is one of the five listed columns; anything else
        // falls back to the search key. For example, _sortColumn=pkid with _srchKey=userid sorts
        // by userid, and descending order turns that into userid desc.
        if ((_sortColumn != null) && (_sortColumn.length() > 0) &&
                (
                _sortColumn.equals("userid") ||
                _sortColumn.equals("firstname") ||
                _sortColumn.equals("lastname") ||
                _sortColumn.equals("enterprisenode.name") ||
                _sortColumn.equals("enterprisesubcluster.name"))) {

            sortable = _sortColumn;
        }
        if (!_sortAscend) {
            sortable += " desc";
        }

        // The left outer joins keep users who have no primary node, or whose node has no
        // subcluster; for those rows servername and groupname are null. The pattern goes right
        // after WHERE, and the where-and clause, which begins with AND, follows it.
        String sql = "SELECT " + "enduser.pkid, enduser.userid, " +
                "enduser.firstname, enduser.lastname, enterprisenode.name AS servername, " +
                "enterprisesubcluster.name AS groupname " +
                "FROM enduser " +
                "LEFT OUTER JOIN enterprisenode ON enduser.primarynodeid=enterprisenode.id " +
                "LEFT OUTER JOIN enterprisesubcluster ON enterprisenode.subclusterid=enterprisesubcluster.id " +
                "WHERE " + _pattern + _whereAndClause + " ORDER BY  " + sortable;
        LOG.debug("Select stmt : [" + sql + "]");

        return sql;
    }

    public PresenceUserAssignmentFindListForm getPresenceuserassignmentFindListForm() {
        return presenceuserassignmentFindListForm;
    }

    public void setPresenceuserassignmentFindListForm(PresenceUserAssignmentFindListForm presenceuserassignmentFindListForm) {
        this.presenceuserassignmentFindListForm = presenceuserassignmentFindListForm;
    }

    @Override
    public PresenceUserAssignmentFindListForm getModel() {
        return presenceuserassignmentFindListForm;
    }
}
