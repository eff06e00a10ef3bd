/*
 * Serves the find-and-list page for hosted URI catalogs. execute records on the request whether
 * this node's role is hub, then names the table and the form, and hands off to the base list
 * action. find checks every requested search column against a fixed list of three before letting
 * the base class run the search. The form field is both the XWork model and a request attribute,
 * so the values bound from the request are the ones the page sees.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.IlsUtils;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportedDirectoryUriCatalogFindListAction extends GenericFindListAction3
        implements ModelDriven<GenericFindListForm> {

    private static final long  serialVersionUID    = -1517553317468981776L;
    private static final Log   LOG                 = LogFactory.getLog(ImportedDirectoryUriCatalogFindListAction.class);
    /**
     * Model instance returned by getModel, so XWork's ModelDriven handling binds request
     * parameters onto this same object that execute later places on the request.
     */
    GenericFindListForm        importeddirectoryuricatalogFindListForm = new GenericFindListForm();

    /**
     * @return the importeddirectoryuricatalogFindListForm
     */
    public GenericFindListForm getImporteddirectoryuricatalogFindListForm() {
        return importeddirectoryuricatalogFindListForm;
    }

    /**
     * @param importeddirectoryuricatalogFindListForm
     *            the importeddirectoryuricatalogFindListForm to set
     */
    public void setImporteddirectoryuricatalogFindListForm(
            GenericFindListForm importeddirectoryuricatalogFindListForm) {
        this.importeddirectoryuricatalogFindListForm = importeddirectoryuricatalogFindListForm;
    }

    @Override
    public GenericFindListForm getModel() {
        return importeddirectoryuricatalogFindListForm;
    }

    @Override
    public String execute() throws Exception {
        // Any role other than exactly "hub" (case-sensitive) gives isHub false.
        String role = IlsUtils.getRole();
        HttpServletRequest _request = this.getServletRequest();

        if (role.equals("hub")) {
            _request.setAttribute("isHub", true);
        } else {
            _request.setAttribute("isHub", false);
        }
        // These attributes are set before super.execute, so they are already on the request while
        // the base action runs.
        getServletRequest().setAttribute("table", "hosteduricatalog");
        getServletRequest().setAttribute("importeddirectoryuricatalogFindListForm",
                importeddirectoryuricatalogFindListForm);
        return super.execute();
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
            HttpServletRequest _request, int _rowsVisible) throws Exception {

        String[] _srchKeyListCopy = _srchKeyList;

        // Each search key must equal one of these strings exactly, case included; an empty key
        // list passes untouched.
        String[] columnToCheck = {"hosteduricatalog.name", "description", "routestring"};

        for (int i = 0; i < _srchKeyListCopy.length; i++) {
            int count = 0;

            for (int j = 0; j < columnToCheck.length; j++) {
                if (columnToCheck[j].equals(_srchKeyListCopy[i])) {
                    count += 1;
                    break;
                }
            }
            // A key that matched nothing is logged and throws before super.find, so no search runs
            // for that request; for example, a key of "pkid" is rejected.
            if (count == 0) {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }

        }
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
                _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);

    }

}
