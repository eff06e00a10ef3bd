package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SoftkeyLayoutForm;
import com.cisco.ccm.admin.forms.SoftkeySetForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The SoftkeyLayoutFormHandler class provides methods for retrieving, handling, inserting,
 * deleting, and updating SoftkeyLayoutForm objects.
 */
public class SoftkeyLayoutFormHandler extends SoftkeyTemplateFormHandler {
    /**
     * An org.apache.commons.logging.Log instance that records any operations or errors
     * that occur within the SoftkeyLayoutFormHandler class.
     */
    private static final Log LOG = LogFactory.getLog(SoftkeyLayoutFormHandler.class);

    /**
     * The datbase table name for this object.
     */
    private final static String SOFTKEYSET_TABLE_NAME = "softkeyset";

    /*
     * Collator to be used when comparing softkey list
     */
    private final Collator myCollator = Collator.getInstance();

    /**
     * The constructor should be specific to the business object type the
     * generic Form receiving it.
     *
     * @param form
     */
    public SoftkeyLayoutFormHandler(SoftkeyLayoutForm form) {
        // The form must be a SoftkeyLayoutForm because select() and doUpdate() cast it back to
        // that type.
        super(form);
    }

    /* (non-Javadoc)
    * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(javax.servlet.http.HttpServletRequest, com.cisco.ccm.admin.forms.BaseItemForm, java.lang.String)
    */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
            throws Exception {
        boolean retVal = false;
        SoftkeyLayoutForm form = (SoftkeyLayoutForm) baseForm;
        // The parent select loads the template row and its applications list. The layout lists
        // below depend on that list, so they are built only when the parent succeeds.
        retVal = super.select(request, form, mappingParam);

        if (retVal) {
            try {
                // Get CallState Parameter; only numeric values are used since it ends up in SQL
                String callState = request.getParameter("callState");
                // A missing or non-numeric callState falls back to "0". This keeps the later
                // parseInt and parseLong calls and the concatenated call-state SQL on digit-only
                // input.
                if (callState != null && callState.matches("\\d+")) {
                    form.setCallState(callState);
                } else {
                    form.setCallState(String.valueOf(0L));
                }

                setSoftkeySetsForLayout(form, request.getLocale());

            } catch (Exception e) {
                if (LOG.isDebugEnabled()) {
                    LOG.error("Error occurred while populating form from database.", e);
                }
                // Rethrown so the caller sees the failure instead of a half-populated form.
                throw e;
            }
        }
        return retVal;
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#delete()
     */
    @Override
    public int delete() throws Exception {
        // Do nothing.
        return 0;
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.SoftkeyTemplateFormHandler#insert()
     */
    @Override
    public void insert() throws Exception {
        // Do nothing.
    }

    /**
     * Update an existing SoftkeyLayoutForm instance.
     *
     * @see com.cisco.ccm.admin.formhandlers.SoftkeyLayoutFormHandler#update()
     */
    @Override
    public void update() throws Exception {
        // This writes only the softkey sets. The template row itself is never touched here,
        // because the parent's doUpdate(boolean) is private and is not reached.
        doUpdate();
    }

    /**
     * This method is called by update() to perform the actual update.
     *
     * @throws Exception If there was an error accessing the database while attempting to perform
     * the update.
     */
    protected void doUpdate()
            throws Exception {
        SoftkeyLayoutForm form = (SoftkeyLayoutForm) m_form;
        inputMap = getInput(form);

        String sql = "";
        // delete all existing softkeysets for callstate
        String sqlDeleteSets = new StringBuffer(256).append("DELETE FROM ").append(SOFTKEYSET_TABLE_NAME).append(" WHERE ").append(
                "fksoftkeytemplate = ? AND tkCallState = ? AND pkid = ?").toString();
        // The candidate list covers every template and call state. The delete's template and
        // call-state parameters keep other templates' rows in place. The LEFT OUTER JOIN keeps
        // sets whose tkSoftkey has no TypeSoftkey row.
        String sqlSelectSets = new StringBuffer(256).append("SELECT SS.pkid FROM SoftkeySet AS SS ")
                .append(" LEFT OUTER JOIN TypeSoftkey AS TS ON SS.tkSoftkey = TS.enum ")
                .append(" WHERE compare_bitmask(2,SS.tkCallState,TS.mandatoryMask) = 0")
                .toString();

        CCMConnector con = new CCMConnector();
        try {
            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            LOG.debug("Executing SQL :: " + sqlSelectSets);
            ResultSet rsIDS = stmt.executeQuery(sqlSelectSets);
            // The candidate query runs before the transaction begins. Every delete, update and
            // insert after this point commits or rolls back together.
            con.beginTransaction();

            int callState = Integer.parseInt(form.getCallState());
            PreparedStatement deleteStmt = con.prepareStatement(sqlDeleteSets);
            // Parameters 1 and 2 are fixed for the whole loop. Only parameter 3 changes per row.
            deleteStmt.setString(1, form.getPkid());
            deleteStmt.setInt(2, callState);

            /* Delete previous softkeysets */
            while (rsIDS.next()) {
                String setPkid = rsIDS.getString("pkid");
                LOG.debug(sqlDeleteSets + " [" + setPkid + "]");
                deleteStmt.setString(3, setPkid);
                deleteStmt.executeUpdate();
            }

            LOG.debug("Insert new softkey sets: " + form.getSoftkeyList());

            /* Insert new softkeysets */
            if (form.getSoftkeyList() != null) {
                // Positions are array indexes, so empty entries still use up a slot. For example,
                // "5;;12" splits into ["5","","12"]: softkey 12 gets position 2 and the empty
                // entry is skipped.
                String[] list = form.getSoftkeyList().split(";");

                // One SoftkeySetForm is reused for every insert. Template and call state are set
                // once, while pkid, tkSoftkey and positionID are reset on each pass.
                SoftkeySetForm button = new SoftkeySetForm();
                button.setFkSoftkeyTemplate(form.getPkid());
                button.setTkCallState(form.getCallState());

                BaseFormHandler fh = new BaseFormHandler(button);
                // Points vf at the softkey set table so buildInsertString targets it instead of
                // the template table.
                vf.setTable(button.getPrimaryTable());

                String tkSoftkey = null;

                PreparedStatement pstmt = con.prepareStatement("SELECT mandatoryMask FROM TypeSoftkey WHERE enum=?");
                PreparedStatement pstmt2 = con.prepareStatement(new StringBuilder().append("UPDATE SoftkeySet SET positionID=? ").append(
                                " WHERE fkSoftkeyTemplate=? ").append(" AND tkCallState=?").append(
                                " AND tkSoftkey=?").toString());
                pstmt2.setString(2, form.getPkid());
                pstmt2.setInt(3, callState);
                ResultSet rs = null;

                boolean isRequired = false;
                for (int i = 0; i < list.length; i++) {
                    tkSoftkey = list[i];

                    if (tkSoftkey != null && tkSoftkey.length() > 0) {
                        int iSoftkey = Integer.parseInt(tkSoftkey);
                        pstmt.setInt(1, iSoftkey);
                        rs = pstmt.executeQuery();

                        // A softkey number with no TypeSoftkey row is skipped, and nothing is
                        // written for it.
                        if (rs.next()) {
                            int mandatoryMask = rs.getInt("mandatoryMask");
                            int cs = Integer.parseInt(form.getCallState());
                            // The softkey is mandatory when bit cs of the mask is set. For
                            // example, a mask of 10 (binary 1010) with call state 3 gives 10 & 8 =
                            // 8, so it is required.
                            isRequired = (mandatoryMask & (int) Math.pow(2, cs)) != 0;

                            if (isRequired) {
                                // A mandatory row was not deleted above, so only its position is
                                // rewritten to the list index.
                                pstmt2.setInt(1, i);
                                pstmt2.setInt(4, iSoftkey);

                                LOG.debug(pstmt2);
                                pstmt2.executeUpdate();
                            } else {
                                // Every inserted row needs its own key, so a new GUID is made each
                                // time.
                                button.setPkid(new RandomGUID(false).toString());
                                button.setTkSoftkey(tkSoftkey);
                                button.setPositionID(String.valueOf(i));

                                // The input map is rebuilt because the button's fields changed
                                // since the previous insert.
                                fh.inputMap = fh.getInput(button);
                                sql = vf.buildInsertString(fh.inputMap);
                                LOG.debug(sql);
                                con.executeUpdate(sql);
                            }
                        }
                        rs.close();
                    }
                }
            }
            // Commits only after every entry has been handled. Any exception rolls the whole
            // layout back.
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Populates the softkey set lists in the forms for a softkey layout.
     *
     * @param form
     * @throws Exception
     */
    private void setSoftkeySetsForLayout(SoftkeyLayoutForm form, Locale locale)
            throws Exception {
        SelectOption option = null;
        GenericItemObj item = null;

        ArrayList list = new ArrayList();
        CMUIMessageResources resources = null;

        /* Get resources */
        if (!locale.equals(Locale.US) && !locale.getLanguage().equalsIgnoreCase("en")) {
            resources = CMUIMessageResources.getCMUIMessageResources("resource.TypeTables");
        } else {
            resources = CMUIMessageResources.getCMUIMessageResources("com.cisco.ccm.dbl.TypeTables.TypeTables");
        }

        /* Create query string */
        StringBuffer sql = new StringBuffer();
        // Ordering by positionID returns the selected softkeys in their stored layout order.
        sql.append("SELECT TS.enum, TS.name, TS.moniker, TS.englishLabel, TS.mandatoryMask FROM ")
                .append("SoftkeySet LEFT OUTER JOIN TypeSoftkey AS TS ").append(
                "ON SoftkeySet.tkSoftkey = TS.enum ").append("WHERE fkSoftkeyTemplate = '").append(form.getPkid()).append("' ").append(
                "AND tkCallState = ").append(form.getCallState()).append(" order by positionID");



        // Make sql query
        FastAccess db = new FastAccess();
        db.selectCustom(sql.toString());

        // Loop through the results
        while (!db.isEOF()) {
            // Get an item
            item = db.getCurrentItem();

            // Retrieve info
            option = new SelectOption();
            String theEnum = DbRelatedUtil.getColumnValueAsString(item, "enum");
            String label = DbRelatedUtil.getColumnValueAsString(item, "englishLabel");
            String moniker = DbRelatedUtil.getColumnValueAsString(item, "moniker");
            long mandatoryMask = item.getLongVal("mandatoryMask");
            long cs = Long.parseLong(form.getCallState());

            // Get name of resource to pull
            String key = "TypeSoftkey." + moniker;
            String name;

            if (!locale.equals(Locale.US) && !locale.getLanguage().equalsIgnoreCase("en")) {
                name = resources.getMessageNoEscape(locale, key);
            } else {
                name = DbRelatedUtil.getColumnValueAsString(item, "name");
            }

            // Softkeys that are mandatory for this call state get a "**" prefix in the selected
            // list.
            if ((mandatoryMask & (long) Math.pow(2, cs)) != 0) {
                name = "**" + name;
            }
            // Set appropriate fiels of option
            option.setText(name + " (" + label + ")");
            option.setVal(theEnum);

            // Add to list
            list.add(option);

            // Next
            db.moveNext();
        }

        // Save list
        form.setSelectedSoftkeySetList(list);

        StringBuffer sb = new StringBuffer(256);
        LOG.info("CALL STATE :: " + form.getCallState());

        // Query string beginning
        sb.append("Select enum, moniker, name, englishLabel from TypeSoftkey Where compare_bitmask(2,")
                .append(form.getCallState()).append(",ValidationMask ").append(
                ") != 0 AND tkService ");

        // Get applications
        ArrayList appList = form.getApplicationsList();

        // appList is filled by the parent select through setApplicationsList.
        if (appList != null && appList.size() > 0) {
            sb.append(" in (");

            for (int i = 0; i < appList.size(); i++) {

                // Get application type
                option = (SelectOption) appList.get(i);

                if (i > 0) {
                    sb.append(",");
                }
                // Append to sb
                sb.append(option.getVal());
            }
            sb.append(")");
        } else {
            // No apps
            sb.append("IS NOT NULL");
        }

        // Query string end
        sb.append(" ORDER BY name");

        // Create new list for "available" elements
        ArrayList availableList = new ArrayList();
        boolean addToList;

        // Reset db
        db.selectCustom(sb.toString());

        // Loop through the results
        while (!db.isEOF()) {
            // Get an item
            item = db.getCurrentItem();

            // Retrieve info
            String theEnum = DbRelatedUtil.getColumnValueAsString(item, "enum");
            String moniker = DbRelatedUtil.getColumnValueAsString(item, "moniker");

            // Get name of resource to pull
            String key = "TypeSoftkey." + moniker;

            // Does this softkey exist in "selected" list?
            list = form.getSelectedSoftkeySetList();

            // Assume will add value to list
            addToList = true;

            // A softkey already in the selected list is left out of the available list. Enum 0 is
            // the exception: it stays available even when selected.
            for (int i = 0; i < list.size(); i++) {
                // Get existing item
                option = (SelectOption) list.get(i);

                // Compare VALUES using Collator
                if (myCollator.compare(theEnum, option.getVal()) == 0) {
                    // Do not add this element to list (it's NO RESELECT)
                    if (Long.parseLong(theEnum) != 0) {
                        addToList = false;
                    }
                    break;
                }
            }

            // Do we still need to add value to list?
            if (addToList) {
                // Retrieve name
                String name;

                if (!locale.equals(Locale.US) && !locale.getLanguage().equalsIgnoreCase("en")) {
                    name = resources.getMessageNoEscape(locale, key);
                } else {
                    name = DbRelatedUtil.getColumnValueAsString(item, "name");
                }

                String label = DbRelatedUtil.getColumnValueAsString(item, "englishLabel");

                // Create option
                option = new SelectOption();
                option.setText(name + " (" + label + ")");
                option.setVal(theEnum);

                // Add to list
                availableList.add(option);
            }

            // Next
            db.moveNext();
        }

        // Save list
        form.setAvailableSoftkeySetList(availableList);
    }
}
