/*
 * Lists the devices registered at one location, with their product type, as a paged search result
 * for a switch access point page. execute first runs a SwitchesAccessPointEditAction with the
 * form's pkid, and it goes on to the inherited search only if that action leaves a pkid set. The
 * overridden find builds its query through buildSELECTStatement. That method rewrites the parent's
 * SQL text to put the FROM clause behind a product-type join and to limit rows by the "key"
 * request parameter. find then patches the joining keywords in that text before it counts rows and
 * fills the result table. One GenericFindListForm instance serves as model, search state and
 * request attribute.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.SwitchesAccessPointForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides information for access points attached to a switch.
 */
public class SwitchesAccessPointEPFLAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>
{
    private static final Log LOG = LogFactory.getLog(SwitchesAccessPointEPFLAction.class);

    /**
     * Created in the constructor and shared by execute, getModel and the accessPointForm request
     * attribute, so request parameters bound to the model are the search criteria used here.
     */
    private GenericFindListForm accessPointForm = null;

    public SwitchesAccessPointEPFLAction()
    {
        accessPointForm = new GenericFindListForm();
    }

    /**
     * Show the Search Form table rows and select() the database for the
     * specific row(s) based on search criteria. Default SearchField is device
     * name.
     * 
     * @throws Exception
     */

    @Override
    public String execute() throws Exception
    {
        // Stays "failure" when the edit action leaves no pkid; the search is then skipped, but
        // banner messages and request attributes are still set.
        String result = "failure";

        SwitchesAccessPointEditAction scpobj = new SwitchesAccessPointEditAction();
        SwitchesAccessPointForm sapFormObj = new SwitchesAccessPointForm();
        sapFormObj.setPkid(accessPointForm.getPkid());
        scpobj.setSwitchesAccessPointForm(sapFormObj);
        // Runs the edit action against its own form so that its outcome can be tested below and
        // later exposed as the sapFormObj request attribute.
        scpobj.execute();

        if (sapFormObj.getPkid() != null)
        {
            // Includes typeproduct.name, the text buildSELECTStatement looks for when it splices
            // in the product join.
            accessPointForm.setDispCols("device.pkid#device.name#typeproduct.name");

            // Search defaults are filled in only when no search field was submitted; submitted
            // criteria are kept.
            if (accessPointForm.getSearchField0() == null)
            {
                accessPointForm.setSearchLimit("beginsWith");
                accessPointForm.setSearchString("");
                accessPointForm.setPrimaryTable("device");
                // Ten empty entries, one for each search string slot 0 to 9 that isEmptySearch
                // checks.
                String[] array = new String[10];
                for (int i = 0; i < 10; i++)
                {
                    array[i] = "";
                }
                accessPointForm.setSearchStringArray(array);
            }
            accessPointForm.setSearchField("device.name");

            result = super.execute();
        }

        // Determine the status to decide what message to display to user
        // set the message appropriately

        if (getServletRequest().getParameter("updateStatus") != null)
            addActionMessages("pagebanner-information",
                    new ActionMessage(getServletRequest().getParameter("updateStatus")));
        else addActionMessages("pagebanner-information", new ActionMessage("info.status.accessPoint.ready"));

        saveActionMessages("pagebanner-information", true);

        // The attribute holds the same object, so the pkid assigned on the next line is still
        // visible to the view.
        getServletRequest().setAttribute("accessPointForm", accessPointForm);
        
        // Takes the pkid from the "key" request parameter; it is null when the parameter is
        // absent.
        accessPointForm.setPkid(getServletRequest().getParameter("key"));
    	
        getServletRequest().setAttribute("sapFormObj", scpobj.getSwitchesAccessPointForm());

        return result;
    }

    /**
     * Constructs the SELECT statement to access the database. Joins the device
     * with its product type and restricts the result to the devices registered
     * at the location given by the "key" request parameter.
     * 
     * @param _pattern
     * @param _form
     * @param _srchKey
     * @param _whereAndClause
     * @param _sortColumn
     * @param _sortAscend
     * @param _orderKey
     * 
     * @return
     */

    @Override
    protected String buildSELECTStatement(final String _pattern, final GenericFindListForm _form,
            final String _srchKey, final String _whereAndClause, final String _sortColumn,
            final boolean _sortAscend, final String _orderKey)
    {
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn,
                _sortAscend, _orderKey);

        // Removes every "FROM device", so the only FROM clause left is the one inserted with the
        // join below.
        sql = sql.replaceAll("FROM device", "");

        // Only the first "typeproduct.name " is replaced, and it gets the alias Typeproductname.
        // Because the join is an outer join, devices that are not class 1, or that have model
        // '645', still appear, with a null product name.
        sql = sql
                .replaceFirst(
                        "typeproduct.name ",
                        "Typeproduct.name AS Typeproductname FROM  device LEFT OUTER JOIN Typeproduct ON device.tkproduct = Typeproduct.enum"
                                + " and  device.tkclass=1 and device.tkmodel!='645' ");

        // The location filter is inserted only when the statement contains a lowercase "order by".
        int wherePtr = sql.indexOf("order by");
        if (wherePtr != -1)
        {
            // escape quotes so the location value stays a literal
            String key = getServletRequest().getParameter("key");
            if (key != null)
            {
                // Doubles single quotes, for example Lab's becomes Lab''s.
                key = key.replace("'", "''");
            }
            // Adds "and " when searchString0 is non-null and a plain space otherwise.
            // quoteReplacement keeps any $ or backslash in the key as literal text rather than
            // group references. A null key is concatenated as the text null.
            sql = sql.replaceFirst("order by", Matcher.quoteReplacement((_form.getSearchString0() != null ? "and " : " ")
                    + "device.pkid in (select fkdevice from registrationdynamic where locationdetails = '"
                    + key + "') order by"));
        }

        return sql;
    }

    /**
     * Builds the search SQL, fixes up the generated conditions so they join
     * correctly with the location restriction, and fills the result table.
     * 
     * @param _form
     * @param _startAt
     * @param _srchKeyList
     * @param _srchLimitList
     * @param _srchPatternList
     * @param _maxCnt
     * @param page
     * @param _whereAndClause
     * @param _sortColumn
     * @param _sortAscend
     * @param _orderKey
     * @param _request
     * @param _rowsVisible
     * @throws Exception
     */

    @Override
    protected void find(final GenericFindListForm _form, final int _startAt, final String[] _srchKeyList,
            final String[] _srchLimitList, final String[] _srchPatternList, final int _maxCnt, final int page,
            final String _whereAndClause, final String _sortColumn, final boolean _sortAscend, final String _orderKey,
            final HttpServletRequest _request, final int _rowsVisible) throws Exception
    {

        final String servletPaths = _request.getServletPath().toString();
		// Local copy, because the parameter is final.
		String _whereAndClause_pd=_whereAndClause;
		// For the bulk UDP export path, device-profile conditions are appended unless the caller's
		// clause already mentions tkclass.
		if (servletPaths.contains("bulkudpexportFindList.do") && !_whereAndClause_pd.contains("tkclass")) {
			_whereAndClause_pd = _whereAndClause_pd + " device.tkdeviceprofile=1 AND device.tkclass=254 ";
		}

        // Without display columns no query runs and the form's results are left unchanged.
        if (_form.getDispCols() != null)
        {

            String sql = "";

            String pattern = createFindListSearchOptionsSQL(_srchLimitList, _srchPatternList, _srchKeyList,
                    _form, _rowsVisible);

            sql = buildSELECTStatement(pattern, _form, _srchKeyList[0], _whereAndClause_pd, _sortColumn,
                    _sortAscend, _orderKey);

            String resultCountSQL = sql;
            // When all ten search strings are empty, the leading "and" before the location filter
            // is dropped in the count query only.
            if (isEmptySearch(_form))
            {
                resultCountSQL = resultCountSQL.replace("and device.pkid in", "device.pkid in");
            }

            // The total length is set only when this empty-name test runs straight into the
            // location filter; the count query gets the missing "and" first.
            if (sql
                    .contains("((device.name IS NULL OR device.name::lvarchar='')) device.pkid"))
            {

                resultCountSQL = resultCountSQL
                        .replace(
                                "((device.name IS NULL OR device.name::lvarchar='')) device.pkid",
                                "((device.name IS NULL OR device.name::lvarchar='')) and device.pkid");
                _form.setTotalLen(getResultSetCount(resultCountSQL));
            }

            // Paging is applied to the listing query only; the count SQL was copied before this
            // point.
            sql = this.addFirstSkipToQuery(sql, _form, _maxCnt, page);

            if (sql != null && sql.length() > 0)
            {
            	// Drops the "and" that follows the exact empty-name comparison.
            	if (sql.contains("my_lower(device.name::lvarchar) = '')) and")) {
					sql = sql.replace("my_lower(device.name::lvarchar) = '')) and",
							"my_lower(device.name::lvarchar) = '')) ");
				}
                // This check and the two after it each insert a missing "and" between a closing
                // device.name test and the location filter. They match two spaces before
                // device.pkid, as the text stands after the edits above.
                if (sql
                        .contains("device.name IS NULL OR my_lower(device.name::lvarchar) LIKE my_lower('') ))  device.pkid"))
                {

                    sql = sql
                            .replace(
                                    "device.name IS NULL OR my_lower(device.name::lvarchar) LIKE my_lower('') ))  device.pkid",
                                    "device.name IS NULL OR my_lower(device.name::lvarchar) LIKE my_lower('') )) and  device.pkid");
                }

                if (sql
                        .contains("device.name IS NULL OR device.name::lvarchar=''))  device.pkid"))
                {

                    sql = sql
                            .replace(
                                    "device.name IS NULL OR device.name::lvarchar=''))  device.pkid",
                                    "device.name IS NULL OR device.name::lvarchar='')) and device.pkid");
                }

                if (sql
                        .contains("device.name IS NOT NULL AND device.name::lvarchar !=''))  device.pkid"))
                {

                    sql = sql
                            .replace(
                                    "device.name IS NOT NULL AND device.name::lvarchar !=''))  device.pkid",
                                    "device.name IS NOT NULL AND device.name::lvarchar !='')) and device.pkid");
                }

                // Runs the paged statement and fills the form's result rows, starting at _startAt.
                buildResultTable(_startAt, _maxCnt, sql, _form, _request);
            }
        }
    }

    /**
     * Returns true only when every one of searchString0 to searchString9 is null or "". A single
     * non-empty slot makes it false.
     */
    private boolean isEmptySearch(final GenericFindListForm findListForm)
    {
        if (
            (findListForm.getSearchString0() != null && !findListForm.getSearchString0().equals(""))
            || (findListForm.getSearchString1() != null && !findListForm.getSearchString1().equals(""))
            || (findListForm.getSearchString2() != null && !findListForm.getSearchString2().equals(""))
            || (findListForm.getSearchString3() != null && !findListForm.getSearchString3().equals(""))
            || (findListForm.getSearchString4() != null && !findListForm.getSearchString4().equals(""))
            || (findListForm.getSearchString5() != null && !findListForm.getSearchString5().equals(""))
            || (findListForm.getSearchString6() != null && !findListForm.getSearchString6().equals(""))
            || (findListForm.getSearchString7() != null && !findListForm.getSearchString7().equals(""))
            || (findListForm.getSearchString8() != null && !findListForm.getSearchString8().equals(""))
            || (findListForm.getSearchString9() != null && !findListForm.getSearchString9().equals(""))) {
            return false;
        }
        return true;
    }


    public GenericFindListForm getAccessPointForm()
    {
        return accessPointForm;
    }

    public void setAccessPointForm(GenericFindListForm accessPointForm)
    {
        this.accessPointForm = accessPointForm;
    }

    /**
     * Returns the same instance as getAccessPointForm, so Struts2 binds request parameters onto
     * the form that execute and find use.
     */
    @Override
    public GenericFindListForm getModel()
    {
        return accessPointForm;
    }

}
