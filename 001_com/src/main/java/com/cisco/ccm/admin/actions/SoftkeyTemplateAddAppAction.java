/*
 * Merges the softkeys and service mappings of one softkey template into another inside a single
 * database transaction. execute() reads the mergeFrom and mergeTo template ids from the request
 * and stops early if action errors already exist. Otherwise it runs validation and the merge on
 * one CCMConnector, then commits, or rolls back on any exception. validateMergeTemplates() reports
 * call states whose combined softkey count would exceed sixteen, and mergeSoftkeyTemplate()
 * rewrites the destination's SoftkeySet rows one call state at a time. The merge formats softkey
 * values with the locale that execute() stores, so execute() must run first.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.formhandlers.SoftkeyTemplateFormHandler;
import com.cisco.ccm.admin.forms.SoftkeySetForm;
import com.cisco.ccm.admin.forms.SoftkeyTemplateForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeCallState;
import com.cisco.ccm.dbl.TypeTables.TypeSoftkey;
import com.cisco.ccm.dbl.ValueFormatter;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements ModelDriven, so the framework fills the SoftkeyTemplateForm returned by getModel()
 * from request parameters, and execute() then works on that same instance.
 */
public class SoftkeyTemplateAddAppAction extends BaseAction 
	implements ModelDriven<SoftkeyTemplateForm> 
{
    private static final Log LOG = LogFactory
            .getLog(SoftkeyTemplateAddAppAction.class);

    /**
     * Upper bound on softkeys per call state in one template. It is the validation limit, where a
     * count above 16 fails, and also the target the merge trims down to.
     */
    private static final long MAX_SOFTKEY_PER_CALL_STATE = 16;
    /**
     * Set from the request in execute() and read by mergeSoftkeyTemplate() to format softkey
     * numbers; it stays null until execute() runs.
     */
    private Locale theLocale;
    private SoftkeyTemplateForm softkeyTemplateForm;

    public SoftkeyTemplateAddAppAction() {
        super();
        // Creating the form here means getModel() never returns null, so parameter binding always
        // has an object to fill.
        this.softkeyTemplateForm = new SoftkeyTemplateForm();
    }

    @Override
    public String execute() throws Exception {
        HttpServletRequest request = getServletRequest();
        this.softkeyTemplateForm = this.getModel();

        String mergeToTemplate = request.getParameter("mergeTo");
        String mergeFromTemplate = request.getParameter("mergeFrom");
        LOG.debug("mergeToTemplate = " + mergeToTemplate);
        LOG.debug("mergeFromTemplate = " + mergeFromTemplate);
        theLocale = request.getLocale();

        // A null error list, or any error already recorded, ends the request before a connection
        // is opened, with the form still exposed to the failure view.
        if (getActionErrorMessages() == null || !getActionErrorMessages().isEmpty()) {
            getServletRequest().setAttribute("softkeyTemplateForm",
                    this.softkeyTemplateForm);
            return "failure";
        }

        CCMConnector con = null;
        try {
            con = new CCMConnector();
            // Validation and merge share this transaction, so a failure anywhere rolls back the
            // service-map inserts, the deletes and the SoftkeySet inserts together.
            con.beginTransaction();
            // Holds every TypeCallState value with a localized label; each SelectOption's
            // getLval() is the numeric tkCallState that both helpers loop over.
            List csList = EnumUtil.getLocalizedStrings(TypeCallState.class,
                    request.getLocale());

            String exceeded = this.validateMergeTemplates(con, mergeFromTemplate,
                    mergeToTemplate, csList);
            // A non-empty result lists the offending call states, for example "3, 5". Throwing
            // here reaches the rollback before the merge has changed any rows.
            if (exceeded.length() > 0) {
                throw new Exception("The number of softkeys exceeds the maximum allowed per call state: " + exceeded);
            }
            // Merge templates
            this.mergeSoftkeyTemplate(con, mergeFromTemplate, mergeToTemplate, csList);
            con.commitTransaction();
        } catch (Exception e) {
            if (con != null) {
                con.rollbackTransaction();
            }
            LOG.error("Exception while merging softkey templates: "
                    + e.getMessage(), e);
            this.handleException(e, request, null);
        } finally {
            if (con != null) {
                con.close();
            }
        }
        
        // The success banner appears only when no error was recorded, including one recorded by
        // handleException above.
        if (getActionErrorMessages() != null && getActionErrorMessages().isEmpty()) {
            addActionMessages("pagebanner-information",
                    new ActionMessage ("info.update.successful"));
            saveActionMessages("pagebanner-information");
        }
        // The form is reloaded whether or not the merge worked, and the action returns success in
        // both cases, so the banner messages carry the outcome.
        SoftkeyTemplateFormHandler stfh = new SoftkeyTemplateFormHandler(
                this.softkeyTemplateForm);
        stfh.select(request, this.softkeyTemplateForm, this.getParam());
        String result = "success";
        setKey(mergeToTemplate);
        getServletRequest().setAttribute("softkeyTemplateForm",
                this.softkeyTemplateForm);
        return result;
    }

    /**
     * Returns a comma-separated string of call-state values whose combined softkey count across
     * both templates is above MAX_SOFTKEY_PER_CALL_STATE, or an empty string when every call state
     * fits. One prepared statement is reused: the template ids are bound once, and only the call
     * state and its bit mask change on each pass.
     */
    private String validateMergeTemplates(CCMConnector con, String mergeFrom,
            String mergeTo, List csList) throws Exception {
        if (con == null) {
            throw new IllegalArgumentException(
                    "CCMConnector must be initialized before call to validateMergeTemplates().");
        }
        String list = "";
        long cs = 0L;
        ResultSet rs = null;
        // Make sure we don't go over the max soft key count for any
        // call state. This will return a count of any call state that
        // will go over the max once the merge is complete.
        String sql = "Select Count(distinct SS.tkSoftkey) AS count From SoftkeySet AS SS JOIN TypeSoftkey " +
        		"as S ON SS.tkSoftkey = S.enum Where fkSoftkeyTemplate in (?, " +
        		"?) AND tkCallState = ? AND (compare_bitmask(S.MandatoryMask,1,?) != 0 )";
        LOG.debug("Executing Prepared Statement :: " + sql);
        PreparedStatement pstmt = con.prepareStatement(sql);
        pstmt.setString(1, mergeFrom);
        pstmt.setString(2, mergeTo);
        // Count(distinct tkSoftkey) counts a softkey found in both templates once, so only the
        // union matters. Rows are further limited to softkeys whose MandatoryMask passes
        // compare_bitmask against this call state's bit.
        for (int i = 0; i < csList.size(); i++) {
            cs = ((SelectOption) csList.get(i)).getLval();
            pstmt.setLong(3, cs);
            // The bit for call state cs is 2^cs; for example, call state 3 binds 8. Math.pow
            // returns a double, which is cast back to long.
            pstmt.setLong(4, ((long) java.lang.Math.pow(2, cs)));
            rs = pstmt.executeQuery();
            LOG.debug("Executed Prepared Statement :: " + sql);
            if (rs.next()) {
                // The test is strictly greater than 16, so a union of exactly 16 softkeys is
                // accepted.
                if (rs.getLong("count") > MAX_SOFTKEY_PER_CALL_STATE) {
                    list += (i == 0 ? "" : ", ") + String.valueOf(cs);
                }
            }
            rs.close();
        }
        pstmt.close();
        LOG.debug("List: " + list);
        return list;
    }


    /**
     * Works in two phases: it copies service mappings first, then softkey positions. When either
     * template has no SoftkeySet rows it takes a simple copy path. Otherwise it walks both ordered
     * result sets in step with csList. For each call state it builds a list that starts with the
     * destination's softkeys and appends source softkeys not already present, trims that list to
     * the limit when needed, and then either appends only the new softkeys or replaces the call
     * state's rows.
     */
    private void mergeSoftkeyTemplate(CCMConnector con, String mergeFrom,
            String mergeTo, List csList) throws Exception {
        if (con == null) {
            throw new IllegalArgumentException(
                    "CCMConnector must be initialized before call to validateMergeTemplates().");
        }

        boolean deleteFlag = false;
        ResultSet SourceRS = null;
        ResultSet DestRS = null;
        // Ordering by tkCallState and then positionID keeps each call state's rows together in
        // position order, which the step-by-step walk below depends on. The same SQL is prepared
        // twice so that source and destination can be read at the same time.
        String sqlSelectSet = "SELECT * FROM SoftkeySet WHERE fkSoftkeyTemplate = ? "
                + "Order by " + "tkCallState, " + "positionID";
        PreparedStatement SourceStmt = con.prepareStatement(sqlSelectSet);
        PreparedStatement DestStmt = con.prepareStatement(sqlSelectSet);

        // Put any services that need to be added
        String sqlInsertMaps = "INSERT INTO SoftkeyTemplateServiceMap "
                + "SELECT newid(), ?, tkService "
                + "FROM SoftkeyTemplateServiceMap "
                + "WHERE fkSoftkeyTemplate = ? AND "
                + "tkService NOT IN "
                + "(SELECT tkService FROM SoftkeyTemplateServiceMap "
                + "WHERE fkSoftkeyTemplate = ?)";
        LOG.debug(sqlInsertMaps);
        // Adds one mapping to the destination, with a fresh newid() key, for each service mapped
        // to the source but not yet to the destination, so services present on both are not
        // duplicated.
        PreparedStatement insertMapsStmt = con.prepareStatement(sqlInsertMaps);
        // The parameters bind in SQL order: first the template the new rows belong to
        // (destination), then the template read from (source), then the template checked for
        // existing services (destination).
        insertMapsStmt.setString(1, mergeTo);
        insertMapsStmt.setString(2, mergeFrom);
        insertMapsStmt.setString(3, mergeTo);
        insertMapsStmt.executeUpdate();
        insertMapsStmt.close();

        SourceStmt.setString(1, mergeFrom);
        SourceRS = SourceStmt.executeQuery();

        DestStmt.setString(1, mergeTo);
        DestRS = DestStmt.executeQuery();

        // Each next() here also moves its cursor onto the first row, and the else branch relies on
        // that. If the source is empty, the || short-circuits, the destination is never advanced,
        // and the branch below finds no source row and copies nothing.
        if (!SourceRS.next() || !DestRS.next()) {
            // With a non-empty source this is reached only when the destination is empty. first()
            // moves back to the source's first row after the next() above, and then every source
            // row is copied with its call state and position unchanged.
            if (SourceRS.first()) {
                LOG.debug("Destination template has no softkey set, copy the source record directly");
                SoftkeySetForm skSetForm = new SoftkeySetForm();
                skSetForm.setFkSoftkeyTemplate(mergeTo);
                BaseFormHandler fh = new BaseFormHandler(skSetForm);
                ValueFormatter vf = new ValueFormatter();
                vf.setTable(skSetForm.getPrimaryTable());
                HashMap inputMap = null;

                do {
                    // The form is reused across rows, so each insert needs a new pkid.
                    skSetForm.setPkid(new RandomGUID(false).toString());
                    skSetForm.setTkSoftkey(String.valueOf(SourceRS
                            .getLong("tkSoftkey")));
                    skSetForm.setPositionID(String.valueOf(SourceRS
                            .getLong("positionID")));
                    skSetForm.setTkCallState(String.valueOf(SourceRS
                            .getLong("tkCallState")));

                    // The handler turns the form into a column map, and the formatter builds an
                    // INSERT for the form's primary table from that map.
                    inputMap = fh.getInput(skSetForm);
                    String sqlInsert = vf.buildInsertString(inputMap);
                    LOG.debug("SQL: " + sqlInsert);
                    con.executeUpdate(sqlInsert);
                } while (SourceRS.next());
            }
        } else {
            // These values are reused across call states; index is the positionID given to the
            // next inserted softkey.
            long key = 0;
            long index = 0;
            boolean exist = false;
            long iter_value = 0;
            Long temp;
            // Both cursors already sit on their first row, so these start true and turn false once
            // a cursor moves past its last row.
            boolean destHasRow = true;
            boolean sourceHasRow = true;
            // Each pass reads the destination rows and then the source rows for one call state; a
            // call state with no rows on a side reads nothing from that side.
            for (int i = 0; i < csList.size(); i++) {
                // A call state's rows are read only while their tkCallState equals iter_value.
                // csList must therefore list call states in the same ascending order the query
                // sorts by, or some rows are never read.
                iter_value = ((SelectOption) csList.get(i)).getLval();
                index = 0;

                // filter the softkey based on priortiy and service
                Vector insertList = new java.util.Vector();
                Vector destList = new java.util.Vector();

                LOG.debug("Now copy softkey from destination for call state ["
                        + iter_value + "]");
                // copy the enum of entry in destination DB into temporary
                // location
                while (destHasRow
                        && iter_value == DestRS.getLong("tkCallState")) {
                    key = DestRS.getLong("tkSoftkey");
                    destList.add(new Long(key));
                    insertList.add(new Long(key));
                    destHasRow = DestRS.next();
                }

                LOG.debug("Now copy softkey from source for call state ["
                        + iter_value + "]");
                while (sourceHasRow
                        && iter_value == SourceRS.getLong("tkCallState")) {
                    // copy the enum of entry in source DB into temporary
                    // location
                    exist = false;
                    key = SourceRS.getLong("tkSoftkey");
                    // This linear search keeps the first occurrence. A softkey on both sides keeps
                    // its destination position, and a softkey repeated within the source is added
                    // once.
                    for (int j = 0; j < insertList.size(); j++) {
                        temp = (Long) insertList.get(j);
                        if (key == temp.longValue()) {
                            exist = true;
                            break;
                        }
                    }

                    if (!exist) {
                        insertList.add(new Long(key));
                    }
                    sourceHasRow = SourceRS.next();
                }

                LOG.debug("finish copy entry in source set with size ["
                        + insertList.size() + "]");
                // Trimming starts at 16 or more entries. With exactly 16, only the undefined
                // softkey can be removed, because the loops below stop as soon as the size is 16
                // or less.
                if (insertList.size() >= MAX_SOFTKEY_PER_CALL_STATE) {
                    LOG.debug("removing undefined softkeys.");
                    // remove the undefined softkey from the set first
                    insertList.remove(new Long(TypeSoftkey.SOFTKEY_UNDEFINED));
                    if (insertList.size() >= MAX_SOFTKEY_PER_CALL_STATE) {
                        LOG.debug("Getting mandatory softkey set for call state ["
                                + iter_value + "]");

                        // This is the same 2^iter_value bit used in validation; for example, call
                        // state 4 gives mask 16.
                        long mask = (long) java.lang.Math.pow(2, iter_value);
                        String sql = "Select enum From TypeSoftkey Where compare_bitmask(MandatoryMask,1,"
                                + String.valueOf(mask)
                                + ")"
                                + " != 0";
                        LOG.debug("sql: " + sql);
                        // select the mandatory softkey for this call state
                        CCMConnector mandatoryCon = new CCMConnector();
                        try {
                            Statement st = mandatoryCon.createStatement(
                                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                                    ResultSet.CONCUR_READ_ONLY);
                            ResultSet mandatoryRS = mandatoryCon
                                    .executeQuery(sql);
                            if (!mandatoryRS.next()) {
                                // no mandatory softkey for this call state
                                // need to select arbitrary 16 softkeys from
                                // the list
                                for (int j = insertList.size() - 1; j >= 0 && insertList
                                        .size() > 0; j--) {
                                    // Removing from the end keeps the earliest entries, which are
                                    // the destination's softkeys first. For example, with 18
                                    // entries, indexes 17 and 16 are removed and the loop stops at
                                    // 16.
                                    if (insertList.size() <= MAX_SOFTKEY_PER_CALL_STATE) {
                                        break;
                                    }
                                    insertList.remove(j);
                                }
                            } else {
                                // walk the insert list from the end and drop
                                // softkeys not found in the selected set until
                                // the list fits
                                for (int j = insertList.size() - 1; j >= 0
                                        && insertList.size() > 0; j--) {
                                    Long it = (Long) insertList.get(j);
                                    if (insertList.size() <= MAX_SOFTKEY_PER_CALL_STATE) {
                                        break;
                                    }
                                    // Rewinding lets each candidate be compared against the full
                                    // mandatory list.
                                    mandatoryRS.beforeFirst();
                                    // bRemove becomes true when the softkey is mandatory, and in
                                    // that case the softkey is kept; only softkeys missing from
                                    // the mandatory list are removed. For example, with 18 entries
                                    // whose last two are not mandatory, both are removed and the
                                    // walk stops at 16.
                                    boolean bRemove = false;
                                    while (mandatoryRS.next()) {
                                        LOG.debug("mandatory enum ["
                                                + mandatoryRS.getLong("enum")
                                                + "] insertList ["
                                                + it.longValue() + "]");
                                        if (mandatoryRS.getLong("enum") == it
                                                .longValue()) {
                                            bRemove = true;
                                            break;
                                        }
                                    }
                                    if (!bRemove) {
                                        LOG.debug("Softkey ["
                                                + it.toString()
                                                + "] is not mandatory to call state ["
                                                + iter_value + "]");
                                        insertList.remove(j);
                                    }
                                }
                                LOG.debug("Now the insert list should have 16 elements: ["
                                        + insertList.size() + "]");
                            }
                            mandatoryRS.close();
                            st.close();
                        } catch (Exception e) {
                            LOG.error("error in adding to insert list", e);
                        } finally {
                            mandatoryCon.close();
                        }

                        // This is reached when the mandatory softkeys alone exceed 16 or when the
                        // lookup failed. The call state is then skipped: its destination rows stay
                        // as they were and nothing is inserted for it.
                        if (insertList.size() > MAX_SOFTKEY_PER_CALL_STATE) {
                            LOG.warn("Cannot merge softkey template. The number of softkeys exceeds the maximum allowed per call state.");
                            continue;
                        }
                    }
                }

                // now the insert list is ready, it it the same as destList?
                ListIterator dit = destList.listIterator();
                ListIterator iit = insertList.listIterator();
                Long ditVal, iitVal;
                while (dit.hasNext()) {
                    ditVal = (Long) dit.next();
                    // iit runs out when trimming dropped destList entries, so the lists differ.
                    if (!iit.hasNext()) {
                        deleteFlag = true;
                        break;
                    }
                    iitVal = (Long) iit.next();
                    if (ditVal.longValue() != iitVal.longValue()) {
                        deleteFlag = true;
                        break;
                    }
                }
                // On a difference, the call state's destination rows are deleted and the whole
                // insertList is written again starting at position 0.
                if (deleteFlag) {
                    // delete that record from database
                    String sql = "DELETE FROM SoftkeySet WHERE "
                            + "fkSoftkeyTemplate = ? AND "
                            + "tkCallState = ?";
                    PreparedStatement deleteStmt = con.prepareStatement(sql);
                    deleteStmt.setString(1, mergeTo);
                    deleteStmt.setLong(2, iter_value);
                    int rows = deleteStmt.executeUpdate();
                    deleteStmt.close();
                    LOG.debug("Finish deleting old record. " + rows
                            + " rows deleted.");
                    // deleteFlag is declared outside the loop, so it is reset here before the next
                    // call state.
                    index = 0;
                    deleteFlag = false;
                } else {
                    // should exclude the common elements from insertList
                    dit = destList.listIterator();
                    while (dit.hasNext()) {
                        ditVal = (Long) dit.next();
                        insertList.remove(ditVal);
                    }
                    index = destList.size();
                }
                LOG.debug("After filtering insert list size is ["
                        + insertList.size() + "]");
                // insert into database
                SoftkeySetForm skSetForm = new SoftkeySetForm();
                skSetForm.setFkSoftkeyTemplate(mergeTo);
                BaseFormHandler fh = new BaseFormHandler(skSetForm);
                ValueFormatter vf = new ValueFormatter();
                vf.setTable(skSetForm.getPrimaryTable());

                ListIterator citor = insertList.listIterator();
                HashMap inputMap = null;
                while (citor.hasNext()) {
                    Long citorVal = (Long) citor.next();
                    skSetForm.setPkid(new RandomGUID(false).toString());
                    // Softkey values are formatted with the locale that execute() stored.
                    NumberFormat nf = NumberFormat
                            .getNumberInstance(this.theLocale);
                    skSetForm.setTkSoftkey(nf.format(citorVal));
                    skSetForm.setPositionID(String.valueOf(index));
                    skSetForm.setTkCallState(String.valueOf(iter_value));

                    inputMap = fh.getInput(skSetForm);
                    String sqlInsert = vf.buildInsertString(inputMap);
                    LOG.debug("SQL: " + sqlInsert);
                    con.executeUpdate(sqlInsert);
                    index++;
                }
            }
        }
        if (SourceRS != null) {
            SourceRS.close();
        }
        if (SourceStmt != null) {
            SourceStmt.close();
        }
        if (DestRS != null) {
            DestRS.close();
        }
        if (DestStmt != null) {
            DestStmt.close();
        }
    }

    @Override
    public SoftkeyTemplateForm getModel() {
        return this.softkeyTemplateForm;
    }

    public final SoftkeyTemplateForm getSoftkeyTemplateForm() {
        return softkeyTemplateForm;
    }

    public final void setSoftkeyTemplateForm(
            SoftkeyTemplateForm softkeyTemplateForm) {
        this.softkeyTemplateForm = softkeyTemplateForm;
    }

}
