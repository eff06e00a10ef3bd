/*
 * Builds the cluster node find-list. find picks, from the os.name system property, between a fixed
 * sample table and the real node list from ClusterManager, and each builder writes the rows and
 * the total straight into the form. Every node becomes one row with pkid, hostname, IP address,
 * alias and a localized type. execute sets a fixed search field and turns any failure from the
 * inherited flow into the "failure" forward.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.vos.platform.api.element.ClusterNode;
import com.cisco.vos.platform.api.manager.ClusterManager;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ClusterFindListAction extends CMPlatformGenericFindListAction
{
    private static final Log LOG = LogFactory.getLog(ClusterFindListAction.class);

    /**
     * Constructor for ClusterFindListAction.
     */
    public ClusterFindListAction()
    {
    }

    /**
     * The form's search field is set to the fixed value "bogus" before the inherited execute runs
     * with that form.
     */
    @Override
    public synchronized ActionForward execute(ActionMapping _mapping, ActionForm form, HttpServletRequest _request,
            HttpServletResponse _response) throws Exception
    {
        GenericFindListForm myForm = (GenericFindListForm) form;
        myForm.setSearchField("bogus");

        try
        {
            return super.execute(_mapping, myForm, _request, _response);
        }
        catch (Exception e)
        {
            handleException(e, _request, "error.findList.find");
            return _mapping.findForward("failure");
        }
    }

    /**
     * Puts every cluster node into the result, in the order ClusterManager returns them, and sets
     * the total to the node count.
     */
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form)
            throws Exception
    {
        ArrayList ls = new ArrayList();

        ClusterManager manager = ClusterManager.getInstance();
        Object[] clusterNodeArray = manager.getClusterNodes().toArray();
        PlatformException platformException = null;
        // Errors are captured before releaseInstance and thrown after it, so the manager is
        // released even when fetching the nodes failed.
        if (manager.hasErrors())
        {
            platformException = new PlatformException(manager);
        }

        manager.releaseInstance();

        if (platformException != null)
        {
            throw platformException;
        }

        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.platform-api-elements");
        for (int nodeCtr = 0; nodeCtr < clusterNodeArray.length; nodeCtr++)
        {
            // prepare the data for showing in find list
            ClusterNode node = (ClusterNode) clusterNodeArray[nodeCtr];
            FindListDisplayCols row = new FindListDisplayCols();

            ColumnDef col = new ColumnDef();
            col.setColName("pkid"); // don't delete this line
            // pkid is the node's position in this list, so the third node gets "2"; it is not tied
            // to the node itself.
            col.setStringVal(String.valueOf(nodeCtr));
            row.setCol(col);

            col = new ColumnDef();
            col.setColName("hostname");
            col.setStringVal(node.getHostname());
            row.setCol(col);

            col = new ColumnDef();
            col.setColName("ipaddress");
            col.setStringVal(node.getAddress());
            row.setCol(col);

            col = new ColumnDef();
            col.setColName("alias");
            col.setStringVal(node.getAlias());
            row.setCol(col);

            col = new ColumnDef();
            col.setColName("type");
            // The node type is used as a key into the "resource.platform-api-elements" messages,
            // and the looked-up text is what the column shows.
            String statusKey = node.getType();
            col.setStringVal(messages.getMessage(statusKey));
            row.setCol(col);
            // adding to form's result data
            ls.add(row);
        }
        _form.setTotalLen(clusterNodeArray.length);
        _form.setResult(ls);
    }

    /**
     * Fills the list with four copies of a fixed sample node, used when running on Windows.
     * @param _startAt
     * @param _maxCnt
     * @param _sql
     * @param _form
     * @throws Exception
     */
    protected void buildResultTableWindows(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form)
            throws Exception
    {
        ArrayList ls = new ArrayList();
        int rowCount = 0;

        FindListDisplayCols row = new FindListDisplayCols();

        ColumnDef col = new ColumnDef();
        col.setColName("pkid"); // don't delete this line
        col.setStringVal("");
        row.setCol(col);

        col = new ColumnDef();
        col.setColName("hostname");
        col.setStringVal("node-a.lab.example");
        row.setCol(col);

        col = new ColumnDef();
        col.setColName("ipaddress");
        col.setStringVal("10.89.80.149");
        row.setCol(col);

        col = new ColumnDef();
        col.setColName("alias");
        col.setStringVal("node-a");
        row.setCol(col);

        col = new ColumnDef();
        col.setColName("type");
        col.setStringVal("Publisher");
        row.setCol(col);

        // adding to form's result data
        ls.add(row);
        // The same row object is added four times, so the four list entries share one set of
        // columns, and rowCount ends at 4.
        rowCount++;
        ls.add(row);
        rowCount++;
        ls.add(row);
        rowCount++;
        ls.add(row);
        rowCount++;

        _form.setTotalLen(rowCount);
        _form.setResult(ls);
    }

    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception
    {
        // Checks the lowercased os.name for "nt", "windows 2000" or "windows xp". For example,
        // "Windows XP" becomes "windows xp" and takes the sample table, while a name containing
        // none of these uses ClusterManager.
        String osName = System.getProperty("os.name").toLowerCase();

        if ((osName.indexOf("nt") > -1) || (osName.indexOf("windows 2000") > -1)
                || (osName.indexOf("windows xp") > -1))
        {
            LOG.debug("Windows OS detected");
            buildResultTableWindows(_startAt, _maxCnt, null, _form);
        }
        else
        {
            buildResultTable(_startAt, _maxCnt, null, _form);
        }
    }

    /**
     * Returns false for every input.
     */
    public boolean isSearchKeyNull(String[] _searchKeyList)
    {
        return false;
    }
}
