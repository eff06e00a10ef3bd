package com.cisco.ccm.admin.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.AARGroupForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.PopupWhereClauses;
import com.cisco.ccm.dbl.Connector;
import com.cisco.ccm.dbl.DblTestDatabase;
import com.cisco.ccm.dbl.RandomGUID;
import com.opensymphony.xwork2.ActionProxy;

import java.sql.PreparedStatement;
import java.util.List;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.StrutsJUnit4TestCase;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the find/list action and the edit action of one configuration item, the AAR group,
 * through Struts 2 (its interceptors put the request parameters on the action's form) with the
 * item's real form handler, against the PostgreSQL database the database layer is set to
 * (ccmdb on localhost, see DblTestDatabase).
 */
public class FindListEditActionTest extends StrutsJUnit4TestCase<Object> {

    private static final String NAME = "FLET" + Long.toString(System.nanoTime(), 36);

    private static String pkid;

    @BeforeClass
    public static void group() throws Exception {
        DblTestDatabase.use();
        pkid = new RandomGUID(false).toString();
        Connector con = new Connector();
        try {
            PreparedStatement ps = con.prepareStatement("insert into aarneighborhood (pkid, name) values (?, ?)");
            ps.setString(1, pkid);
            ps.setString(2, NAME);
            assertEquals(1, ps.executeUpdate());
        } finally {
            con.close();
        }
    }

    @AfterClass
    public static void dropGroup() throws Exception {
        Connector con = new Connector();
        try {
            PreparedStatement ps = con.prepareStatement("delete from aarneighborhood where pkid = ?");
            ps.setString(1, pkid);
            ps.executeUpdate();
        } finally {
            con.close();
        }
    }

    @Override
    protected String getConfigPath() {
        return "findListEditActionTest-struts.xml";
    }

    /**
     * The actions read the request from the action context while they are made, so it is put
     * there before Struts makes the action.
     */
    private ActionProxy proxy(String uri) {
        ServletActionContext.setRequest(request);
        ServletActionContext.setResponse(response);
        return getActionProxy(uri);
    }

    /** The find/list page's post of a search: its ten rows, the first shown. */
    private void search(String table, String cols, String field, String limit, String pattern) {
        request.setMethod("POST");
        request.setParameter("primaryTable", table);
        request.setParameter("dispCols", cols);
        request.setParameter("rowsVisible", "1");
        for (int i = 0; i < GenericFindListForm.SEARCH_ROWS; i++) {
            request.setParameter("searchField" + i, field);
            request.setParameter("searchLimit" + i, limit);
            request.setParameter("searchString" + i, i == 0 ? pattern : "");
        }
    }

    private int found(ActionProxy findList) {
        return ((GenericFindListAction3) findList.getAction()).getGenForm().getTotalLen();
    }

    @Test
    public void findListTakesAWhereClauseOnlyWhenAPageOfTheSessionIssuedIt() throws Exception {
        search("aarneighborhood", "pkid#name", "name", "beginsWith", NAME);
        request.setParameter("whereClause", "pkid is null");
        ActionProxy findList = proxy("/aarGroupFindList.action");
        assertEquals("success", findList.execute());
        assertEquals(1, found(findList));

        initServletMockObjects();
        search("aarneighborhood", "pkid#name", "name", "beginsWith", NAME);
        request.setParameter("whereClause", "pkid is null");
        findList = proxy("/aarGroupFindList.action");
        // issued in the session the proxy gives the request, as the page's tag does
        PopupWhereClauses.issue(request, "pkid is null");
        assertEquals("success", findList.execute());
        assertEquals(0, found(findList));
    }

    @Test
    public void findListOrdersAndSearchesOnlyByColumnsAndTakesNoNotInFromTheRequest() throws Exception {
        // an order key that is no column name is dropped
        search("aarneighborhood", "pkid#name", "name", "beginsWith", NAME);
        request.setParameter("orderKey", "name'");
        ActionProxy findList = proxy("/aarGroupFindList.action");
        assertEquals("success", findList.execute());
        assertEquals(1, found(findList));

        // a search field that is no column name, and a NOT IN limit, answer the security page
        initServletMockObjects();
        search("applicationusercapfmap", "pkid#fkapplicationuser#instanceid", "instanceid'", "beginsWith", "");
        assertEquals("secure", proxy("/appUserCAPFFindList.action").execute());

        initServletMockObjects();
        search("aarneighborhood", "pkid#name", "name", "NOT IN", "x");
        assertEquals("secure", proxy("/aarGroupFindList.action").execute());
    }

    @Test
    public void findListFindsTheGroupAndEditLoadsIt() throws Exception {
        // the find/list page posts its ten search rows, one of them shown: name begins with the
        // group's name
        request.setMethod("POST");
        request.setParameter("primaryTable", "aarneighborhood");
        request.setParameter("dispCols", "pkid#name");
        request.setParameter("rowsVisible", "1");
        for (int i = 0; i < GenericFindListForm.SEARCH_ROWS; i++) {
            request.setParameter("searchField" + i, "name");
            request.setParameter("searchLimit" + i, "beginsWith");
            request.setParameter("searchString" + i, i == 0 ? NAME : "");
        }
        ActionProxy findList = proxy("/aarGroupFindList.action");

        assertEquals("success", findList.execute());

        GenericFindListForm found = ((AARGroupFindListAction) findList.getAction()).getModel();
        assertEquals(1, found.getTotalLen());
        List<?> rows = found.getResult();
        assertEquals(1, rows.size());
        FindListDisplayCols row = (FindListDisplayCols) rows.get(0);
        boolean hasName = false;
        for (int i = 0; i < row.getCount(); i++) {
            hasName |= NAME.equals(row.getCol(i).getStringVal());
        }
        assertTrue("row of the group found", hasName);

        // the edit page of the row found
        initServletMockObjects();
        request.setMethod("GET");
        request.setParameter("key", pkid);
        ActionProxy edit = proxy("/aarGroupEdit.action");

        assertEquals("success", edit.execute());

        AARGroupForm group = ((AARGroupEditAction) edit.getAction()).getModel();
        assertEquals(pkid, group.getPkid());
        assertEquals(NAME, group.getName());
        assertNotNull(request.getAttribute("aarGroupForm"));
    }
}
