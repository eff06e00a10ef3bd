/*
 * Runs the inherited find-list search for DHCP servers with the request tagged as table
 * dhcpServer, then exposes its GenericFindListForm as dhcpServerFindListForm. find is overridden
 * to check each requested search key against a fixed list of column names. Only after that check
 * does it pass every argument, unchanged, to the superclass.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class DhcpFindListAction extends GenericFindListAction3 implements
                                                               ModelDriven<GenericFindListForm> {

    private static final long serialVersionUID = 7277958705029954578L;
    private GenericFindListForm dhcpServerFindListForm;

    public DhcpFindListAction() {
        this.dhcpServerFindListForm = new GenericFindListForm();
    }

    @Override
    public String execute() throws Exception {
        // Set before super.execute(), so the table name is already on the request while the
        // superclass code runs.
        getServletRequest().setAttribute("table", "dhcpServer");
        String str = super.execute();
        getServletRequest().setAttribute("dhcpServerFindListForm", dhcpServerFindListForm);
        return str;
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
                        String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
                        String _whereAndClause, String _sortColumn, boolean _sortAscend,
                        String _orderKey, HttpServletRequest _request, int _rowsVisible)
                        throws Exception {
        // Only allow searching on the listed columns
        String[] searchfield = _srchKeyList;
        // Keys are compared with equals, so a match must be exact and case-sensitive.
        String[] value = new String[]{"processnode.name", "domainnameserver1", "domainnameserver2",
                "domainname"};
        // An empty key array passes with no check, and a null one throws NullPointerException at
        // length. Limits, patterns and the sort column are not checked here.
        for (int i = 0; i < searchfield.length; i++) {
            int flag = 0;
            for (int j = 0; j < value.length; j++) {
                if (value[j].equals(searchfield[i])) {
                    flag++;
                    break;
                }
            }
            // One unknown key aborts the whole search before super.find runs. For example, keys
            // {domainname, foo} fail on foo.
            if (flag == 0) throw new IllegalArgumentException("Security Exception");
        }
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
                   _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    @Override
    public GenericFindListForm getModel() {
        return this.dhcpServerFindListForm;
    }

    public GenericFindListForm getDhcpServerFindListForm() {
        return dhcpServerFindListForm;
    }

    public void setDhcpServerFindListForm(GenericFindListForm dhcpServerFindListForm) {
        this.dhcpServerFindListForm = dhcpServerFindListForm;
    }

}
