/*
 * Serves a find-list page over UC service rows by extending a generic find-list action. execute
 * tags the request with table "ucService" before the inherited flow runs, and publishes the form
 * as a request attribute once that flow returns. The find override rejects any search key outside
 * a fixed list of six column names and then delegates. The SELECT override edits the inherited
 * statement: it blanks the host column for one service moniker, splices in three joined type names
 * and appends their aliases to the inherited colNames array. The result-table override replaces
 * two of those raw type names with locale-specific strings.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.TypeTables.TypeUCProduct;
import com.cisco.ccm.dbl.TypeTables.TypeUCService;
import com.cisco.ccm.dbl.TypeTables.Utils;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UcServiceFindListAction extends GenericFindListAction3
        implements ModelDriven<GenericFindListForm> {

    private static final Log LOG = LogFactory.getLog(UcServiceFindListAction.class);
    /**
     * Model instance returned by getModel, so XWork's ModelDriven support binds request values
     * onto this object rather than onto the action.
     */
    private GenericFindListForm ucServiceFindListForm = new GenericFindListForm();

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.actions.GenericFindListAction3#execute()
     */
    @Override
    public String execute() throws Exception {
        // The table attribute is set before delegating so it is already present while the
        // inherited execute runs. The form is stored only after super.execute returns, so it
        // reflects whatever that flow did to it.
        getServletRequest().setAttribute("table", "ucService");
        String result = super.execute();
        getServletRequest().setAttribute("ucServiceFindListForm", ucServiceFindListForm);
        return result;
    }

    /**
     * Returns the find list form that backs this action.
     */
    public GenericFindListForm getModel() {
        return ucServiceFindListForm;
    }

    /**
     * Whitelists the search keys and then passes every argument unchanged to the inherited find.
     */
    @Override
    protected void find(
            GenericFindListForm _form,
            int _startAt,
            String[] _srchKeyList,
            String[] _srchLimitList,
            String[] _srchPatternList,
            int _maxCnt,
            int page,
            String _whereAndClause,
            String _sortColumn,
            boolean _sortAscend,
            String _orderKey,
            HttpServletRequest _request,
            int _rowsVisible)
            throws Exception {

        String[] searchFields = _srchKeyList;
        // Allowed keys, compared with equals, so the match is exact and case-sensitive. For
        // example, "ucservice.port" passes but "UCService.port" is rejected.
        String[] values = {"ucservice.name", "typeucservice.name", "typeucproduct.name",
                           "hostnameorip", "ucservice.port", "typeconnectprotocol.name"};
        // Every submitted key must match one entry. An empty key array passes with no checks, and
        // a null array throws NullPointerException at length. Because of the break, flag is never
        // more than 1.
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
                // Throwing here means super.find is never reached, so no query is built for the
                // rejected key.
                throw new IllegalArgumentException("Security Exception");
            }
        }

        super.find(_form,
                _startAt,
                _srchKeyList,
                _srchLimitList,
                _srchPatternList,
                _maxCnt,
                page,
                _whereAndClause,
                _sortColumn,
                _sortAscend,
                _orderKey,
                _request,
                _rowsVisible);
    }

    /**
     * @return the ucServiceFindListForm
     */
    public final GenericFindListForm getUcServiceFindListForm() {
        return ucServiceFindListForm;
    }

    /**
     * @param _ucServiceFindListForm the ucServiceFindListForm to set
     */
    public final void setUcServiceFindListForm(GenericFindListForm _ucServiceFindListForm) {
        this.ucServiceFindListForm = _ucServiceFindListForm;
    }

    @Override
    protected String buildSELECTStatement(
            String _pattern,
            GenericFindListForm _form,
            String _srchKey,
            String whereAndClause,
            String sortColumn,
            boolean sortAscend,
            String orderKey) {

        String sql = "";
        sql = super.buildSELECTStatement(_pattern,
                _form,
                _srchKey,
                whereAndClause,
                sortColumn,
                sortAscend,
                orderKey);
        // replaceFirst reads its first argument as a regex, and "hostnameorip" has no
        // metacharacters, so it matches literally. Only the first occurrence is rewritten. For
        // Jabber-configuration services the column returns an empty string, and the alias keeps
        // the original column name.
        sql =
                sql.replaceFirst("hostnameorip",
                        "case when typeucservice.moniker = 'UC_SERVICE_JABBER_CONFIGURATION' then '' else hostnameorip end as hostnameorip");

        LOG.debug("SQL after replace " + sql);

        // augment with column information here
        // need to 1) add the columns to the select statement and
        // 2) add the table references to the from clause
        // 3) adjust the global column name list
        LOG.debug("Pattern    :: [" + _pattern + "]");
        LOG.debug("Search Key :: " + _srchKey);

        // The statement must contain an upper-case FROM and a later WHERE, or substring throws.
        // The inserted CASE text is lower-case, so it does not shift either search.
        int fromPtr = sql.indexOf("FROM");
        int wherePtr = sql.indexOf("WHERE");

        String moreColumns =
                " ,TypeUCService.name as ucServiceType,"
                        + " TypeUCProduct.name as prodType, TypeConnectProtocol.name as protocolType ";
        // The service type is reached through the product (ucService to TypeUCProduct to
        // TypeUCService). LEFT OUTER joins keep ucService rows that have no matching product or
        // protocol, and those three columns then come back null.
        String innerJoin =
                " LEFT OUTER JOIN TypeUCProduct ON ucService.tkUCProduct = TypeUCProduct.enum "
                        + " LEFT OUTER JOIN TypeUCService ON TypeUCProduct.tkUCService = TypeUCService.enum "
                        + " LEFT OUTER JOIN TypeConnectProtocol ON ucService.tkConnectProtocol = TypeConnectProtocol.enum ";
        LOG.debug("Pattern    :: [" + _pattern + "]");
        LOG.debug("Search Key :: " + _srchKey);

        // The extra columns go directly before FROM and the joins go directly before WHERE. For
        // example, "SELECT a FROM ucService WHERE x" becomes "SELECT a  ,TypeUCService.name as
        // ucServiceType, ... FROM ucService  LEFT OUTER JOIN ... WHERE x".
        sql =
                sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr)
                + innerJoin + sql.substring(wherePtr);

        // Appends the three aliases to the inherited colNames in the same order as moreColumns.
        // Because the list is longer than colNames, toArray allocates a new array.
        ArrayList colNames2 = new ArrayList();
        for (int i = 0; i < colNames.length; i++) {
            colNames2.add(colNames[i]);
        }
        colNames2.add("ucServiceType");
        colNames2.add("prodType");
        colNames2.add("protocolType");
        colNames = (String[]) colNames2.toArray(colNames);

        return sql;
    }

    @Override
    protected void buildResultTable(
            int _startAt,
            int _maxCnt,
            String _sql,
            GenericFindListForm _form,
            HttpServletRequest _request)
            throws Exception {
        super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);
        // getResult is read after the inherited build, so it holds the row objects that
        // super.buildResultTable produced for this query.
        List columns = _form.getResult();

        Iterator it = columns.iterator();
        while (it.hasNext()) {
            FindListDisplayCols fldc = (FindListDisplayCols) it.next();

            for (int i = 0; i < fldc.getCount(); i++) {
                ColumnDef cd = fldc.getCol(i);

                // Column names are compared ignoring case, so "ucServiceType" matches however the
                // name is cased. protocolType is left untranslated.
                if (cd.getColName().equalsIgnoreCase("ucservicetype")) {
                    if (cd.getStringVal() != null) {
                        // The stored name is turned into an enum value with Utils.getEnumVal, and
                        // then into a localized label for the request locale. Null cells from
                        // unmatched outer joins are skipped.
                        cd.setStringVal(EnumUtil.getLocalizedString(TypeUCService.class,
                                _request.getLocale(),
                                Utils.getEnumVal(TypeUCService.class,
                                        cd.getStringVal())));
                    }
                }

                if (cd.getColName().equalsIgnoreCase("prodtype")) {
                    if (cd.getStringVal() != null) {
                        cd.setStringVal(EnumUtil.getLocalizedString(TypeUCProduct.class,
                                _request.getLocale(),
                                Utils.getEnumVal(TypeUCProduct.class,
                                        cd.getStringVal())));
                    }
                }
            }
        }

    }
}
