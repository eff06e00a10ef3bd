/*
 * Runs the inherited find-list search for DHCP subnets with the request tagged as table
 * dhcpsubnet, then exposes its GenericFindListForm as dhcpSubnetFindListForm. find first checks
 * every search key against six allowed column names. buildSELECTStatement edits the SQL text the
 * superclass builds, so the rows carry processnode.name in place of the server name column. Both
 * overrides pass their arguments to the superclass unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class DhcpSubnetFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    private static final long serialVersionUID = 3588891225504166919L;
    GenericFindListForm       dhcpSubnetFindListForm;

    public DhcpSubnetFindListAction() {
        super();
        this.dhcpSubnetFindListForm = new GenericFindListForm();

    }

    @Override
    public String execute() throws Exception {
        // Set before super.execute(), so the table name is on the request while the superclass
        // code runs.
        getServletRequest().setAttribute("table", "dhcpsubnet");
        String s = super.execute();
        getServletRequest().setAttribute("dhcpSubnetFindListForm", dhcpSubnetFindListForm);
        return s;
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
                        String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
                        String _whereAndClause, String _sortColumn, boolean _sortAscend,
                        String _orderKey, HttpServletRequest _request, int _rowsVisible)
                        throws Exception {
        // Only allow searching on the listed columns
        String[] searchfield = _srchKeyList;
        // Keys are compared with equals, so they must match exactly, case included. A null key
        // list throws NullPointerException at length, and an empty one passes.
        String[] value = new String[]{"processnode.name", "subnet", "ipaddrfrom1", "ipaddrto1",
                "ipaddrfrom2", "ipaddrto2"};
        for (int i = 0; i < searchfield.length; i++) {
            int flag = 0;
            for (int j = 0; j < value.length; j++) {
                if (value[j].equals(searchfield[i])) {
                    flag++;
                    break;
                }
            }
            // Any one unknown key aborts the search before super.find runs. For example, keys
            // {subnet, name} fail on name.
            if (flag == 0) throw new IllegalArgumentException("Security Exception");
        }
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
                   _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    public GenericFindListForm getDhcpSubnetFindListForm() {
        return dhcpSubnetFindListForm;
    }

    public void setDhcpSubnetFindListForm(GenericFindListForm dhcpSubnetFindListForm) {
        this.dhcpSubnetFindListForm = dhcpSubnetFindListForm;
    }

    @Override
    public GenericFindListForm getModel() {
        return this.dhcpSubnetFindListForm;
    }

    // Replaces the server name column with the process node name and joins the processnode table
    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
                                          String _srchKey, String whereAndClause,
                                          String sortColumn, boolean sortAscend, String orderKey) {
        String str = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause,
                                                sortColumn, sortAscend, orderKey);
        // This text must appear exactly, trailing comma included. If it is absent, indexOf gives
        // -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
        String badColm = "dhcpserver.name AS dhcpservername,";
        int startBad = str.indexOf(badColm);
        int endBad = startBad + badColm.length();
        // indexOf takes the first FROM and WHERE, case-sensitive, so the column must come before
        // FROM and FROM before WHERE. Without a WHERE, startWhere is -1 and the substrings throw.
        int startFrom = str.indexOf("FROM");
        int startWhere = str.indexOf("WHERE");

        // Example: "SELECT a,dhcpserver.name AS dhcpservername,b FROM t WHERE c" becomes "SELECT
        // a,b,processnode.name FROM t INNER JOIN processnode ON dhcpserver.fkprocessnode =
        // processnode.pkid WHERE c". The -1 offsets drop the space before FROM and before WHERE,
        // and the join needs dhcpserver already in the FROM clause.
        String finalstg = str.substring(0, startBad)
                          + str.substring(endBad, startFrom - 1) + ",processnode.name "
                          + str.substring(startFrom, startWhere - 1)
                          + " INNER JOIN processnode ON dhcpserver.fkprocessnode = processnode.pkid "
                          + str.substring(startWhere);

        return finalstg;
    }
}
