/*
 * Loads, creates and updates a caller filter list and its member rows through an inherited form
 * handler. select fetches the list row through the parent class and then fills the form with the
 * list's members, both as labelled options and as linked result rows. insert assigns a fresh GUID
 * and, like update, goes through doUpdate, which writes the list row and its member changes in one
 * transaction. A new list copies the existing member rows named in the form's comma-separated
 * members value. An update deletes the members named in the semicolon-separated removed value.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.ResultBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CallerFilterListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CallerFilterListFormHandler extends BaseFormHandler 
{
    private static final Log LOG = LogFactory.getLog(CallerFilterListFormHandler.class);

    /**
     * Separates the member pkids in the form's removed-filters value, which doUpdate splits and
     * deletes one by one.
     */
    public static final String SEPARATOR = ";";

    /**
     * Constructor
     * @param _form
     */
    public CallerFilterListFormHandler(CallerFilterListForm _form) 
    {
        super(_form);
    }
    /**
     * Retrieve caller filter list record from the database.
     * @param _request
     * @param _baseForm
     * @param mappingParam
     * @throws Exception
     * @return boolean
     */
    public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) throws Exception 
    {
        CallerFilterListForm form = (CallerFilterListForm)_baseForm;
        String pkid = _request.getParameter("key");

        // Without a key no record is read and the form is left untouched, but the method returns
        // true in every case, so the result does not show whether the parent select found the row.
        if (pkid != null) 
        {
            boolean retVal = super.select(_request, _baseForm, mappingParam);

            if (retVal) 
            {
                /// Get the Selected Filters List
                this.getSelectedFiltersList(form, pkid, _request);
                // Resets the removed-filters list to empty once the members have been loaded.
                ArrayList removedGroupsList = new ArrayList();
                form.setRemovedFiltersList(removedGroupsList);
            }
        }

        return true;
    }

    /**
     * Insert a caller filter list record to the database
     * @throws Exception
     */
    public final void insert() throws Exception 
    {
        CallerFilterListForm form = (CallerFilterListForm)m_form;
        // generate guid
        form.setPkid((new RandomGUID(false)).toString());

        LOG.debug("Insert Device :: "+form.getPkid());
        this.doUpdate(true);
    }

    /**
     * Update a caller filter list record to the database
     * @throws Exception
     */
    public final void update() throws Exception 
    {
        this.doUpdate(false);
    }

    private void doUpdate(boolean isNew) throws Exception 
    {
        CallerFilterListForm form = (CallerFilterListForm)m_form;
        // inputMap and vf are inherited state: the column map is built from the form, and vf is
        // pointed at the form's primary table before any SQL string is built.
        inputMap = this.getInput(form);
        String sql = "";
        CCMConnector con = new CCMConnector();
        vf.setTable(form.getPrimaryTable());

        LOG.debug("INPUT MAP :: " + inputMap.toString());

        if (isNew) 
        {
            sql = vf.buildInsertString(inputMap);
        } 
        else 
        {
            // On update these two keys are dropped from the map, so the generated UPDATE leaves
            // the Fkenduser and Isallowedtype columns as stored.
            inputMap.remove("Fkenduser");
            inputMap.remove("Isallowedtype");
            sql = vf.buildUpdateString(inputMap);
        }

        try 
        {
            // The list row and all member inserts or deletes share this transaction, so a failing
            // member statement also rolls back the list row.
            con.beginTransaction();
            LOG.debug(sql);
            con.executeUpdate(sql);

            if (isNew) 
            {
                if (form.getMembers() != null && form.getMembers().length() > 0)
                {
                    // Members come from getSelectedFiltersList with a trailing comma; for example
                    // "a1,b2," splits into two entries because split drops trailing empty strings,
                    // and a value of just "," yields an empty array, hence the length check.
                    String[] members = form.getMembers().split(",");

                    if (members.length > 0)
                    {
                        // No exception so far then add the filter list members
                        LOG.debug("Insert caller filter list members for " + form.getPkid());

                        for (int i = 0; i < members.length; i++)
                        {
                            // Each listed pkid names an existing member row whose dnmask and mask
                            // type are copied under a new id into the new list; a pkid that
                            // matches no row inserts nothing.
                            String insertRL =
                            "INSERT INTO CallerFilterListMember " +
                                        " (pkid, fkCallerFilterList, dnmask, tkCallerFilterMask) " +
                                        " SELECT newid(), '" + quoteLiteral(form.getPkid()) + "', dnmask, tkCallerFilterMask" +
                                        " FROM CallerFilterListMember" +
                                        " WHERE pkid='" + quoteLiteral(members[i]) + "'";

                            LOG.debug("insertRL:" + insertRL);
                            con.executeUpdate(insertRL);
                        }
                    }
                }
            } 
            else 
            {
                String removedList = form.getRemovedFiltersVal();

                String memPkid = null;
                int tmpRemovedFiltersCount = 0;
                Collator myCollator = Collator.getInstance();

                // The Collator comparison acts as an is-not-empty test; a null or empty value
                // deletes nothing.
                if(removedList != null && (myCollator.compare(removedList,"") != 0))
                {
                    String[] removedVal = form.getRemovedFiltersVal().split(SEPARATOR);
                    LOG.debug("Size of the RemovedList is " + removedVal.length);

                    for (int i=0; i< removedVal.length; i++)
                    {
                        memPkid = removedVal[i];

                        tmpRemovedFiltersCount++;
                        LOG.debug("Removing Pkid is " + memPkid);

                        sql = "DELETE FROM CallerFilterListMember "+
                              " WHERE pkid = '"+ quoteLiteral(memPkid) +"'";
                        con.executeUpdate(sql);
                    }
                }
            }
            con.commitTransaction();
        } 
        catch (Exception e) 
        {
            // On failure the transaction is rolled back and the connection closed before the
            // rethrow; the finally block then calls close a second time.
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            con.close();
            //Rethrow the exception
            throw e;
        } 
        finally 
        {
            con.close();
        }

    }

    /**
     * Description: Retrieve the members of the caller filter list with their
     * filter mask types and store them in the form.
     *
     * @throws Exception
     */
    private void getSelectedFiltersList(CallerFilterListForm form, String pkid, HttpServletRequest request) throws Exception 
    {
        String sql = null;
        ArrayList list = new ArrayList();
        ArrayList flList = new ArrayList();
        String members = "";
        int selOrder = 0;
        Locale locale = request.getLocale();
        CMUIMessageResources resources = null;

        // Only Locale.US and the bare English locale use the default type-table bundle; any other
        // locale, including English with another country such as en_GB, loads the international
        // bundle.
        if (!locale.equals(Locale.US) && !locale.equals(Locale.ENGLISH))
        {
            // Get the international resources
            resources = CMUIMessageResources.getCMUIMessageResources("resource.TypeTables");
        }
        else
        {
            resources = CMUIMessageResources.getCMUIMessageResources("com.cisco.ccm.dbl.TypeTables.TypeTables");
        }

        // The LEFT OUTER JOIN keeps members whose mask type has no matching row; for those rows
        // cfmask comes back null.
        sql = "SELECT M.pkid AS mempkid," +
        "M.dnmask AS dnmask, " +
        "M.tkcallerfiltermask, " +
        "C.name AS cfmask " +
        "FROM CallerFilterListMember as M " +
        "LEFT OUTER JOIN typecallerfiltermask AS C ON C.enum=M.tkcallerfiltermask " +
        "WHERE M.fkCallerFilterList='" + quoteLiteral(pkid) + "' " +
        "ORDER BY M.dnmask";

        try 
        {
            FastAccessLocal dbList = new FastAccessLocal();
            // These values are declared outside the loop, so a row with a null dnmask, cfmask or
            // mask type reuses the previous row's value; only a null cfmask on the first row
            // reaches the exception below.
            String dnmask = null;
            long tkcallerfiltermask = -1;
            String cfmask = null;
            String displayText = null;
            dbList.selectCustom(sql);
            ResultBean rb = null;
            while (!dbList.isEOF()) 
            {
                GenericItemObj item = dbList.getCurrentItem();
                if (item != null) 
                {
                    String tempPkid = item.getStringVal("mempkid");
                    SelectOption tempOpt = new SelectOption();

                    if (item.getStringVal("dnmask") != null) 
                    {
                        dnmask = item.getStringVal("dnmask");
                    }
                    if (item.getStringVal("cfmask") != null) 
                    {
                        cfmask = item.getStringVal("cfmask");
                    }

                    if (!item.isNumericNull("tkcallerfiltermask")) 
                    {
                        tkcallerfiltermask = item.getLongVal("tkcallerfiltermask");
                        LOG.debug("TkCallerFilerMask :: " + tkcallerfiltermask);
                    }

                    if (cfmask == null) 
                    {
                        throw new Exception("cfmask is null");
                    }

                    // The label depends on the mask type name, matched case-insensitively:
                    // "Private" and "Directory Number" have their own resource keys, and any other
                    // name gets the not-available text.
                    if (cfmask.equalsIgnoreCase("Private")) 
                    {
                        displayText = resources.getMessage(locale, "TypeCallerFilterMask.CALLER_FILTER_MASK_PRIVATE");
                    }
                    else if (cfmask.equalsIgnoreCase("Directory Number")) 
                    {
                        displayText = resources.getMessage(locale, "TypeCallerFilterMask.CALLER_FILTER_MASK_DN");
                    }
                    else
                    {
                        displayText = resources.getMessage(locale, "TypeCallerFilterMask.CALLER_FILTER_MASK_NOT_AVAILABLE");
                    }

                    // dnmask is null only when the first row has a null dnmask, and then no mask
                    // is appended to the text.
                    if (dnmask != null && dnmask.length() > 0) 
                    {
                        // For a Directory Number member with dnmask 1234, the text becomes the
                        // localized label followed by " (1234)".
                        displayText += " (" + dnmask + ")";
                    }

                    tempOpt = new SelectOption(tempPkid, displayText);
                    list.add(tempOpt);
                    // Every pkid is followed by a comma, so the finished string ends with one;
                    // doUpdate's split discards the resulting trailing empty entry.
                    members += tempPkid + ",";
                }

                selOrder++;
                rb = new ResultBean();
                
                // Link rows are built only once some row has supplied a dnmask; each one links to
                // the member detail page with the member key and this list's pkid.
                if (dnmask != null)
            	{
                	rb.setIcon("directory_number.gif");
                	rb.setLink(request.getContextPath() + "/callerFilterDetailEdit.do?key=" + item.getStringVal("mempkid") + "&listID=" + form.getPkid());
                	rb.setData("   " + displayText);
                	flList.add(rb);
            	}

                dbList.moveNext();
            }
        }
        catch (Exception e) 
        {
            // Errors are logged with the full SQL and rethrown, so the three form setters below
            // are skipped and the form keeps its earlier members and lists.
            LOG.error("Error occurred while processing sql statment ["+sql+"] "+e);
            throw e;
        }
        
        form.setMembers(members);
        form.setSelectedFiltersList(list);
        form.setSelectedFiltersListFL(flList);
    }

    /**
     * Doubles single quotes so the value can be placed inside an SQL string literal.
     */
    private static String quoteLiteral(String value)
    {
        // For example, O'Neil becomes O''Neil. A null input returns null, which the callers'
        // string concatenation turns into the text 'null' inside the SQL.
        return (value == null) ? null : value.replace("'", "''");
    }

}
