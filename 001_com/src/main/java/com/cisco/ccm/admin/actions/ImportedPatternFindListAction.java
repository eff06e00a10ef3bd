/*
 * Lists imported patterns, which are hosted URI rows with tkpatternusage 30, for the find page.
 * execute names the hosteduri table before the base action runs and publishes the form afterwards.
 * find rejects any search column outside a two-entry list. It then makes sure the session holds a
 * partition name taken from the remote partition rules before delegating to the base search. That
 * search builds its query through buildSELECTStatement, which keeps the base WHERE and ORDER BY
 * tail, replaces the select list with a fixed join over the URI, catalog key and catalog tables,
 * and adds the usage condition.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.RemoteObjectPartitionRuleBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.RemoteObjectPartitionRuleCache;
import com.cisco.ccm.admin.utilities.RemoteRoutingPatternHelper;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportedPatternFindListAction extends GenericFindListAction3
        implements ModelDriven<GenericFindListForm> {

    private static final long  serialVersionUID        = 6904537096375309468L;
    private static final Log   LOG                     = LogFactory.getLog(ImportedPatternFindListAction.class);
    /**
     * Session attribute key under which the partition name is cached across requests of the same
     * session.
     */
    private static final String IMPORTED_PATTERN_PARTITION = "importedPatternPartition";

    GenericFindListForm            importedpatternFindListForm = new GenericFindListForm();

    /**
     * @return the importedpatternFindListForm
     */
    public GenericFindListForm getImportedpatternFindListForm() {
        return importedpatternFindListForm;
    }

    /**
     * @param importedpatternFindListForm
     *            the importedpatternFindListForm to set
     */
    public void setImportedpatternFindListForm(GenericFindListForm importedpatternFindListForm) {
        this.importedpatternFindListForm = importedpatternFindListForm;
    }

    @Override
    public String execute() throws Exception {
        this.getServletRequest().setAttribute("table", "hosteduri");
        String result = super.execute();
        this.getServletRequest().setAttribute("importedpatternFindListForm",
                importedpatternFindListForm);
        return result;
    }

    @Override
    public GenericFindListForm getModel() {
        return importedpatternFindListForm;
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
            HttpServletRequest _request, int _rowsVisible) throws Exception {

        String[] _srchKeyListCopy = _srchKeyList;

        // Any key not exactly equal to one of these strings throws IllegalArgumentException before
        // the partition lookup or the search runs.
        String[] columnToCheck = {"hosteduri.pattern", "hosteduricatalog.name"};

        for (int i = 0; i < _srchKeyListCopy.length; i++) {
            int count = 0;

            for (int j = 0; j < columnToCheck.length; j++) {
                if (columnToCheck[j].equals(_srchKeyListCopy[i])) {
                    count += 1;
                    break;
                }
            }
            if (count == 0) {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }

        }

        // The rules are loaded only when the session has no name yet; once a name is stored, later
        // finds in the session skip the lookup.
        String partitionName = (String) _request.getSession().getAttribute(IMPORTED_PATTERN_PARTITION);
        if (partitionName == null) {
            try {
                RemoteObjectPartitionRuleCache partitionRulesCache = new RemoteObjectPartitionRuleCache();
                partitionRulesCache.loadRules();
                RemoteObjectPartitionRuleBean partitionRule = RemoteRoutingPatternHelper.getPartitionRuleForTag(
                        30, 
                        0, 
                        partitionRulesCache);
                // A null rule stores nothing, so the next find in the session tries the lookup
                // again.
                if (partitionRule != null) {
                    _request.getSession().setAttribute(IMPORTED_PATTERN_PARTITION, partitionRule.getPartitionName());
                }
            } catch (Exception e) {
                LOG.debug("Unable to retrieve imported pattern route partition", e);
            }
        }

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
                _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
            String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend,
            String orderKey) {
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause,
                sortColumn, sortAscend, orderKey);

        int wherePtr = sql.indexOf("WHERE");
        String whereClause = sql.substring(wherePtr);

        // Modify the SELECT clause to contain only the columns needed
        sql = "SELECT hosteduri.pkid, hostedUri.pattern, hosteduri.pstnfailover, hostedUriCatalog.name AS hosteduricatalogname FROM hostedUri JOIN hostedUriCatalogKey ON hostedUriCatalogKey.hosteduricatalogkey_id = hostedUri.hosteduricatalogkey_id JOIN hostedUriCatalog ON hostedUriCatalog.pkid = hostedUriCatalogKey.fkhostedUriCatalog ";

        // WHERE is matched case-sensitively above and ORDER BY case-insensitively here; the
        // substrings keep the original text. For example, a tail WHERE p LIKE 'a%' ORDER BY
        // pattern splits into WHERE p LIKE 'a%' and ORDER BY pattern, and the usage condition goes
        // between them.
        int orderByPtr = whereClause.toUpperCase().indexOf("ORDER BY");
        String orderBy = whereClause.substring(orderByPtr);

        whereClause = whereClause.substring(0, orderByPtr);

        whereClause += " AND tkpatternusage = 30";
        whereClause += orderBy;
        sql += whereClause;

        LOG.debug("SQL: " + sql);

        return sql;
    }
}
