/*
 * Lists remoteRoutingPattern rows whose tkpatternusage is 23 or 24, each with the cluster ID and
 * route string reached through the remote catalog key and URI catalog. The form is the ModelDriven
 * model and is exposed through getModel and its getter and setter. find checks every search key
 * against a fixed list before handing the search to the inherited find. buildSELECTStatement keeps
 * only the WHERE…ORDER BY tail of the inherited statement and joins that tail onto its own SELECT
 * list and joins, with the usage filter placed in between.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.LearnedObjectFindListForm;
import com.cisco.ccm.admin.utilities.IlsUtils;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LearnedAlternateNumberFindListAction extends GenericFindListAction3 implements ModelDriven<LearnedObjectFindListForm>
{
    private static final Log LOG = LogFactory.getLog(LearnedAlternateNumberFindListAction.class);
    
    private LearnedObjectFindListForm learnedAlternateNumberFindListForm = new LearnedObjectFindListForm();   
    
    public String execute() throws Exception
    {
        // Set before super.execute, so the attribute is already on the request while the inherited
        // processing runs.
        getServletRequest().setAttribute("table", "remoteRoutingPattern"); 

        String result = super.execute();
        // The form and the page-banner status message are added only after super.execute returns,
        // so they hold whatever state that run left behind.
        getServletRequest().setAttribute("learnedAlternateNumberFindListForm", learnedAlternateNumberFindListForm);
        addActionMessages("pagebanner-information",new ActionMessage(IlsUtils.getIlsStatusMessageKey()));
        saveActionMessages("pagebanner-information");
        return result;
    }
   
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause,
                                          String _sortColumn, boolean _sortAscend, String _orderKey)
    {
        // Only the tail of the inherited statement is kept, from the first "WHERE" onward. Its
        // SELECT list and FROM clause are thrown away.
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);
        
        LearnedObjectFindListForm flForm = (LearnedObjectFindListForm)_form;
        flForm.getPartitionsForLearnedObjects();
        // The search for "WHERE" is case-sensitive and finds the first match. If the word is
        // missing, indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
        int wherePtr = sql.indexOf("WHERE");
        String whereClause = sql.substring(wherePtr);
        // The joins are inner joins, so a pattern with no catalog key, URI catalog or cluster row
        // is left out of the list.
        sql = "SELECT remoteRoutingPattern.pkid, remoteRoutingPattern.pattern, remoteRoutingPattern.tkpatternUsage, remoteRoutingPattern.tkpatternhandlingflaginfo, " +
                "remoteCluster.clusterId AS clusterId, remoteClusterUriCatalog.routestring " +
                "FROM remoteRoutingPattern " +
                "JOIN remoteCatalogKey ON remoteCatalogKey.remotecatalogkey_id = remoteRoutingPattern.remotecatalogkey_id ";

        sql = sql + 
              "JOIN remoteClusterUriCatalog ON remoteClusterUriCatalog.peerid = remoteCatalogKey.remoteclusteruricatalog_peerid " +
              "JOIN remoteCluster ON remoteCluster.pkid = remoteClusterUriCatalog.fkremotecluster ";
           
        //Add the "ORDER BY" clause at the end of the query
        int orderByPtr = whereClause.toUpperCase().indexOf("ORDER BY");
        // Example: the tail "WHERE pattern LIKE 'a%' ORDER BY pattern" splits into "WHERE pattern
        // LIKE 'a%' " and "ORDER BY pattern". The tail must contain ORDER BY, in any case, or
        // substring(-1) throws.
        String orderBy = whereClause.substring(orderByPtr);
        whereClause = whereClause.substring(0, orderByPtr);

        //Add the filter clause for alt numbers only
        whereClause = whereClause + " AND tkpatternusage IN (23, 24) ";
        // ORDER BY is added back after the usage filter so that it stays last in the statement.
        whereClause = whereClause + orderBy;
        
        sql += whereClause;
        
        LOG.debug("SQL: " + sql);
        
        return sql;
       
    }

    public LearnedObjectFindListForm getModel() {
        return learnedAlternateNumberFindListForm;
    } 
    
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList,
                               int _maxCnt, int page, String _whereAndClause,
                               String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception
    {
        String[] searchFields = _srchKeyList;
        // Each search key must exactly equal one of these names, with matching case. Any other key
        // throws IllegalArgumentException before a query is run. An empty key list passes, but a
        // null list fails at .length.
        String[] values = { "pattern", "remoteCluster.clusterId", "routestring" };

        // Only the listed columns may be used as search keys
        for (int i = 0; i < searchFields.length; ++i)
        {
            int flag = 0;

            for (int j = 0; j < values.length; ++j)
            {
                if (values[j].equals(searchFields[i]))
                {
                    flag++;
                    break;
                }
            }
            if (flag == 0)
            {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }
        }
        // Reached only after every key has passed the check.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause,
                          _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    public LearnedObjectFindListForm getLearnedAlternateNumberFindListForm() {
        return learnedAlternateNumberFindListForm;
    }

    public void setLearnedAlternateNumberFindListForm(LearnedObjectFindListForm learnedAlternateNumberFindListForm) {
        this.learnedAlternateNumberFindListForm = learnedAlternateNumberFindListForm;
    }
}
