/*
 * Lists hosted URIs with tkpatternusage 22 for the find page. execute names the table hosteduri
 * before the base action runs and publishes the form afterwards. The base class drives the search.
 * find first rejects any search column outside a two-entry list, then delegates.
 * buildSELECTStatement takes the base statement and keeps its WHERE and ORDER BY tail. It replaces
 * everything before that tail with a fixed join over the URI, catalog key and catalog tables, and
 * adds the usage condition.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportedDirectoryUriFindListAction extends GenericFindListAction3
        implements ModelDriven<GenericFindListForm> {

    private static final long serialVersionUID = 2022692063389193107L;
    private static final Log  LOG              = LogFactory.getLog(ImportedDirectoryUriFindListAction.class);

    GenericFindListForm       importeddirectoryuriFindListForm = new GenericFindListForm();

    /**
     * @return the importeddirectoryuriFindListForm
     */
    public GenericFindListForm getImporteddirectoryuriFindListForm() {
        return importeddirectoryuriFindListForm;
    }

    /**
     * @param importeddirectoryuriFindListForm
     *            the importeddirectoryuriFindListForm to set
     */
    public void setImporteddirectoryuriFindListForm(
            GenericFindListForm importeddirectoryuriFindListForm) {
        this.importeddirectoryuriFindListForm = importeddirectoryuriFindListForm;
    }

    @Override
    public String execute() throws Exception {
        // Set before super.execute, unlike the form attribute, so the table name is present while
        // the base runs.
        this.getServletRequest().setAttribute("table", "hosteduri");
        String result = super.execute();
        this.getServletRequest().setAttribute("importeddirectoryuriFindListForm",
                importeddirectoryuriFindListForm);
        return result;
    }

    @Override
    public GenericFindListForm getModel() {
        return importeddirectoryuriFindListForm;
    }

    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
            String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend,
            String orderKey) {
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause,
                sortColumn, sortAscend, orderKey);

        // The tail begins at the first "WHERE" in the base SQL, matched case-sensitively;
        // everything before it is dropped.
        int wherePtr = sql.indexOf("WHERE");
        String whereClause = sql.substring(wherePtr);

        // Modify the SELECT clause to contain only the columns needed
        sql = "SELECT hosteduri.pkid, hostedUri.pattern, hosteduri.pstnfailover, hostedUriCatalog.name AS hosteduricatalogname FROM hostedUri JOIN hostedUriCatalogKey ON hostedUriCatalogKey.hosteduricatalogkey_id = hostedUri.hosteduricatalogkey_id JOIN hostedUriCatalog ON hostedUriCatalog.pkid = hostedUriCatalogKey.fkhostedUriCatalog ";

        // ORDER BY is located case-insensitively, with uppercasing used only for the search, while
        // the substrings keep the original text. For example, a tail WHERE p LIKE 'a%' ORDER BY
        // pattern splits into WHERE p LIKE 'a%' and ORDER BY pattern, and the usage condition is
        // inserted between them.
        int orderByPtr = whereClause.toUpperCase().indexOf("ORDER BY");
        String orderBy = whereClause.substring(orderByPtr);

        whereClause = whereClause.substring(0, orderByPtr);

        whereClause += " AND tkpatternusage = 22";
        whereClause += orderBy;
        sql += whereClause;

        LOG.debug("SQL: " + sql);

        return sql;
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
            HttpServletRequest _request, int _rowsVisible) throws Exception {

        String[] _srchKeyListCopy = _srchKeyList;

        // Each search key must equal one of these strings exactly. The first key that does not is
        // logged as an error and throws IllegalArgumentException before super.find, so nothing is
        // queried.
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

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
                _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

}
