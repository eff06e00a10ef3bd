/*
 * Handles the admin form for a caller filter list and the member entries that belong to it. select
 * loads the list record through the base handler when a "key" request parameter is present, then
 * reads its members into display options, left-menu entries and a comma-joined pkid string on the
 * form. insert gives the form a new GUID, and both insert and update go through doUpdate, which
 * writes the list row from the inherited inputMap and vf. In the same transaction, doUpdate either
 * copies the member rows named in the form's members string (insert) or deletes the members named
 * in the semicolon-separated removed value (update).
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.ResultBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CallerFilterListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/******************************************************************************
 *
 *  CallerFilterListFormHandler.java
 *
 *  Caller Filter List form handler.
 *
 ******************************************************************************/
public class CallerFilterListFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(CallerFilterListFormHandler.class);

    /**
     * Delimiter for the removed-filters value that doUpdate splits; the members string uses a
     * comma instead.
     */
    public static final String SEPARATOR = ";";

    /**
     * Basic constructor.
     *
     * @param _form The form.
     */
    public CallerFilterListFormHandler(CallerFilterListForm _form) {
        super(_form);
    }

    /**
     * Returns true whether or not a key was supplied or the base select succeeded; members are
     * loaded and the removed list is reset only when a key is present and the base select returned
     * true.
     */
    @Override
    public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        CallerFilterListForm form = (CallerFilterListForm) _baseForm;

        String pkid = _request.getParameter("key");
        if (pkid != null) {
            // The base select fills the form's own fields for the list record before its members
            // are read.
            retVal = super.select(_request, _baseForm, mappingParam);

            if (retVal) {
                //Populate the list of filters for this Caller Filter List.
                getSelectedFiltersList(form, pkid, _request);

                //Reset removed items list.
                ArrayList removedGroupsList = new ArrayList();
                // Starts the edit with an empty removed list, so the next save deletes only
                // members removed from this point on.
                form.setRemovedFiltersList(removedGroupsList);
            }
        }
        return true;
    }

    /**
     * Add a new item to the database.
     */
    @Override
    public final void insert() throws Exception {
        CallerFilterListForm form = (CallerFilterListForm) m_form;
        // The pkid must be set before doUpdate because both the insert statement and every copied
        // member row use form.getPkid().
        form.setPkid(new RandomGUID(false).toString());
        LOG.debug("Insert Device :: " + form.getPkid());

        doUpdate(true);
    }

    /**
     * Updates the Caller Filter List to the database.
     */
    @Override
    public final void update() throws Exception {
        doUpdate(false);
    }

    /**
     * Performs an update on the filter list data.
     *
     * @param isNew True if this is the initial creation/insert
     */
    private void doUpdate(boolean isNew) throws Exception {
        CallerFilterListForm form = (CallerFilterListForm) m_form;
        // getInput turns the form into a column-to-value map, and vf builds the statement against
        // the form's primary table.
        inputMap = getInput(form);
        String sql = "";
        // A single connector carries the transaction, so the list row and its member changes
        // commit or roll back together.
        CCMConnector con = new CCMConnector(); // For Transaction
        vf.setTable(form.getPrimaryTable());
        LOG.debug("INPUT MAP :: " + inputMap.toString());

        if (isNew) {
            sql = vf.buildInsertString(inputMap);
        } else {//update
            // On update these two keys are removed from the map, so the generated update string
            // leaves the Fkenduser and Isallowedtype columns unchanged.
            inputMap.remove("Fkenduser"); //cannot allow a change fo Fkenduser
            inputMap.remove("Isallowedtype");
            sql = vf.buildUpdateString(inputMap);
        }

        try {
            con.beginTransaction();
            LOG.debug(sql);
            con.executeUpdate(sql);
            if (isNew) {
                // Need to copy over selected members
                if (form.getMembers() != null && form.getMembers().length() > 0) {
                    // members is the comma-joined pkid string built by getSelectedFiltersList; for
                    // example "a1,b2," splits into ["a1","b2"] because split drops trailing empty
                    // strings.
                    String[] members = form.getMembers().split(",");
                    if (members.length > 0) {
                        LOG.debug("Insert caller filter list members for " + form.getPkid());
                        for (int i = 0; i < members.length; i++) {
                            // Each copy selects dnmask and mask type from an existing member row
                            // and inserts them under the new list's pkid with a fresh newid() key;
                            // a pkid that matches no row inserts nothing.
                            String insertRL = "INSERT INTO CallerFilterListMember "
                                    + " (pkid, fkCallerFilterList, dnmask, tkCallerFilterMask) "
                                    + " SELECT newid(), '" + form.getPkid() + "', dnmask, tkCallerFilterMask"
                                    + " FROM CallerFilterListMember WHERE pkid='" + members[i].replace("'", "''") + "'";
                            LOG.debug("insertRL:" + insertRL);
                            con.executeUpdate(insertRL);
                        }
                    }
                }
            } else {
                // Check to delete possible deleted Filters
                String removedList = form.getRemovedFiltersVal();
                String memPkid = null;
                int tmpRemovedFiltersCount = 0;
                // The Collator comparison with "" treats an empty removed value the same as null,
                // so no deletes are issued.
                Collator myCollator = Collator.getInstance();

                if (removedList != null && myCollator.compare(removedList, "") != 0) {

                    // For example "p1;p2" yields two DELETE statements, one for each member pkid,
                    // with single quotes doubled.
                    String[] removedVal = form.getRemovedFiltersVal().split(SEPARATOR);

                    LOG.debug("Size of the RemovedList is " + removedVal.length);

                    for (int i = 0; i < removedVal.length; i++) {
                        memPkid = removedVal[i];
                        tmpRemovedFiltersCount++;

                        LOG.debug("Removing Pkid is " + memPkid);

                        //Removes Caller Filer Entry from the database
                        sql = "DELETE FROM CallerFilterListMember "
                                + " WHERE pkid = '" + memPkid.replace("'", "''") + "'";
                        con.executeUpdate(sql);
                    }
                }
            }
            // Commits only after the list row and all member statements have succeeded.
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            // Any failure rolls back the whole transaction and is rethrown to the caller.
            con.rollbackTransaction();
            con.close();
            throw e;
        } finally {
            con.close();
        }
    }


    /**
     * Reads the members of list pkid ordered by dnmask and builds three results: select options of
     * pkid and label, left-menu ResultBeans linking to the member edit page, and a trailing-comma
     * pkid string such as "a1,b2,". The results are stored on the form only after the loop
     * finishes.
     */
    private void getSelectedFiltersList(CallerFilterListForm form, String pkid, HttpServletRequest request) throws Exception {
        String sql = null;
        ArrayList list = new ArrayList();
        ArrayList flList = new ArrayList(); //Will be for LeftMenu
        String members = "";
        int selOrder = 0;

        Locale locale = request.getLocale();
        CMUIMessageResources resources;

        // created to use message resources
        if (locale.equals(Locale.US) || locale.equals(Locale.ENGLISH)) {
            resources = CMUIMessageResources.getCMUIMessageResources("com.cisco.ccm.dbl.TypeTables.TypeTables");
        } else {
            resources = CMUIMessageResources.getCMUIMessageResources("resource.TypeTables");
        }

        // Retrieve Selected Caller Filter List
        sql = "SELECT M.pkid AS mempkid,M.dnmask AS dnmask, M.tkcallerfiltermask, C.name AS cfmask "
               + "FROM CallerFilterListMember as M "
               + "LEFT OUTER JOIN typecallerfiltermask AS C ON C.enum=M.tkcallerfiltermask "
               + "WHERE M.fkCallerFilterList='" + pkid.replace("'", "''") + "' "
               + "ORDER BY M.dnmask";

        try {
            FastAccess dbList;
            dbList = new FastAccess();
            String dnmask = null;
            // These values are declared outside the loop, so when a later row has a null column it
            // keeps the value read from an earlier row.
            long tkcallerfiltermask = -1;
            String cfmask = null;

            //Will be used as 2 locations
            String displayText = null;
            dbList.selectCustom(sql);
            ResultBean rb = null;

            while (!dbList.isEOF()) {
                GenericItemObj item = dbList.getCurrentItem();

                if (item != null) {
                    String tempPkid = item.getStringVal("mempkid");
                    SelectOption tempOpt = new SelectOption();

                    if (item.getStringVal("dnmask") != null) {
                        dnmask = item.getStringVal("dnmask");
                    }

                    if (item.getStringVal("cfmask") != null) {
                        cfmask = item.getStringVal("cfmask");
                    }

                    if (item.isNumericNull("tkcallerfiltermask") == false) {
                        tkcallerfiltermask = item.getLongVal("tkcallerfiltermask");
                        LOG.debug("TkCallerFilerMask :: " + tkcallerfiltermask);
                    }

                    // The label depends on the joined mask type name, compared without regard to
                    // case: "Private" and "Directory Number" get their own messages, and any other
                    // name gets the not-available message.
                    if (cfmask.equalsIgnoreCase("Private")) {
                        displayText = resources.getMessage(locale, "TypeCallerFilterMask.CALLER_FILTER_MASK_PRIVATE");
                    } else if (cfmask.equalsIgnoreCase("Directory Number")) {
                        displayText = resources.getMessage(locale, "TypeCallerFilterMask.CALLER_FILTER_MASK_DN");
                    } else {
                        displayText = resources.getMessage(locale, "TypeCallerFilterMask.CALLER_FILTER_MASK_NOT_AVAILABLE");
                    }

                    //Currently we show only directory Numbers in Duplicate
                    //Lets see there is need to extend our display to be
                    //same as cfadv phone menu
                    if (dnmask.length() > 0) {
                        // For example, a "Directory Number" row with dnmask "1000" displays as
                        // "<DN label> (1000)"; an empty dnmask leaves the label bare.
                        displayText = displayText + " (" + dnmask + ")";
                    }

                    tempOpt = new SelectOption(tempPkid, displayText);
                    list.add(tempOpt);

                    //Again assuming displayText is real content to be shown.
                    members = members + tempPkid + ",";

                } //end if

                // selOrder counts the rows read, including rows whose item was null.
                selOrder++;

                // A left-menu entry is added only once dnmask has a non-null value; its link
                // carries the member pkid as key and the list pkid as listID.
                rb = new ResultBean();

                if (dnmask != null) {
                    //End-Use Redirect
                    rb.setIcon("directory_number.gif");
                    rb.setLink(request.getContextPath() + "/callerFilterDetailEdit.do?key=" + item.getStringVal("mempkid") + "&listID=" + form.getPkid());
                    rb.setData("   " + displayText);
                    flList.add(rb);
                }
                // Advancing the cursor at the end of every iteration ends the loop when isEOF
                // becomes true.
                dbList.moveNext();
            }
        } catch (Exception e) {
            LOG.error("Error occurred while processing sql statment [" + sql + "] " + e);
            throw e;
        }

        // The members string is the one that doUpdate later splits when it copies rows for a new
        // list.
        form.setMembers(members);
        form.setSelectedFiltersList(list);
        form.setSelectedFiltersListFL(flList);
    }

}
