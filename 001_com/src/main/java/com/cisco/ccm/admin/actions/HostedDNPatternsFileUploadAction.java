/*
 * Imports hosted DN patterns from an uploaded comma-separated file into the ccdhosteddn table
 * inside one CCMConnector transaction. execute opens the connection and, in replace mode, first
 * clears existing patterns through getHostedDNGroups and deleteHostedDNPatterns. It then reads the
 * file line by line, resolves each row's group name to a ccdhosteddngroup pkid and inserts one row
 * per data line. The two helpers use the con field and statement fields that execute sets up and
 * later closes, so they can run only after execute has begun the transaction. Deletes and inserts
 * commit together or roll back together on any error.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BaseForm;
import com.cisco.ccm.admin.forms.HostedDNPatternsForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Uploads Hosted DN patterns from a comma-separated file.
 */
public final class HostedDNPatternsFileUploadAction extends BaseAction implements ModelDriven<HostedDNPatternsForm>{

    /**
     * Parallel lists filled by getHostedDNGroups: the entry at index i of this list and of
     * hostedDNGroupNamelist describe the same group.
     */
    ArrayList<String> hostedDNGrouppkidlist = new ArrayList<String>();
    ArrayList<String> hostedDNGroupNamelist = new ArrayList<String>();

    /**
     * Holds the two lists under the keys pkid and name once at least one linked group is found,
     * and stays empty otherwise, which deleteHostedDNPatterns takes as the signal to delete every
     * pattern.
     */
    HashMap<String, ArrayList<String>> hostedDNGroupmap = new HashMap<String, ArrayList<String>>();
    /**
     * Statements and result sets are fields rather than locals so the helpers can create them and
     * the finally block in execute can close the statement fields.
     */
    PreparedStatement hostedDNGroupsstmt = null;
    PreparedStatement hostedDNPatternsstmt = null;
    PreparedStatement hostedDNPatternsdelstmt = null;

    PreparedStatement dnPatternsdelstmt = null;
    PreparedStatement patternscountstmt = null;
    PreparedStatement hostedDNPatterncountstmt = null;
    ResultSet hostedDNGroupsrs = null;
    ResultSet hostedDNPatterncountrs = null;
    ResultSet hostedDNPatternsrs = null;
    ResultSet patternscountrs = null;
    /**
     * Collects the pkid of every pattern row scanned by deleteHostedDNPatterns, including the
     * first row of each group, which is kept.
     */
    ArrayList<String> hostedDNPatterns = new ArrayList<String>();
    ArrayList<String> ccdhosteddngrouplist = new ArrayList<String>();

    ArrayList<String> hostedPatterns = new ArrayList<String>();

    /**
     * Created and given a transaction in execute; the helpers prepare their statements on it, so
     * it must be set before they are called.
     */
    CCMConnector con = null;

    private static final Log LOG = LogFactory.getLog(HostedDNPatternsFileUploadAction.class);
    /**
     * getModel returns this object, so request values bound to the model, such as the uploaded
     * file and the replacepatterns flag, are read from it.
     */
    HostedDNPatternsForm hosteddnpatternsForm = new HostedDNPatternsForm();

    HttpServletRequest request;

    /**
     * Returns success or failure
     */
    public String execute() {

        
        hosteddnpatternsForm = getModel();
        PreparedStatement stmt = null;
        PreparedStatement stmtDel = null;
        ResultSet rs = null;
        String dnpattern = "";
        String description = "";
        String strFkid = "";
        long pstnFail = 0;
        int pstnFailint = 0;
        String pstnFailPrepend = "";
        String[] hostedDNStringindi = null;
        String dngroup = "";
        String pstnFailResult = "";
        String hostedDNString = null;
        String hostedDN = null;
        BufferedReader br = null;
        InputStream stream = null;
        PreparedStatement pstmtInsert = null;
        PreparedStatement pstmtUpdate = null;
        PreparedStatement pstmtQuery = null;
        PreparedStatement pstmtSelect = null;
        PreparedStatement pstmtSelect1 = null;
        ResultSet rssel = null;
        

        // The instanceof test fails only when the model is null, since getModel is declared to
        // return a HostedDNPatternsForm; execute then returns success without touching the
        // database.
        BaseForm form = getModel();
        if (form instanceof HostedDNPatternsForm) {

            File file = hosteddnpatternsForm.getFile();
            InputStreamReader fisr = null;
            // With no uploaded file, or with an empty one, execute returns success without opening
            // a connection and without a banner message.
            if (file != null) {
                String replace =  hosteddnpatternsForm.getReplacepatterns();        
                try {
                    //Read the file if size > 0
                    if ((file.length() != 0)) {
                        // The transaction starts before the optional delete, so a later failure in
                        // any row also undoes the deletion of the old patterns.
                        con = new CCMConnector();
                        con.beginTransaction();
                        
                        // Replace mode is chosen when the replacepatterns value contains a t in
                        // either case: "true" or "T" selects it, while "false" does not.
                        if(replace.contains("t") || replace.contains("T")) {
                            // Groups linked to an advertising service profile keep one pattern
                            // each; with no linked group, every existing pattern is deleted.
                            hostedDNGroupmap = getHostedDNGroups(); 
                            deleteHostedDNPatterns(hostedDNGroupmap);
                        }

                        stream = new FileInputStream(file);
                        // The file is always decoded as UTF-8, whatever encoding it was saved in.
                        fisr = new InputStreamReader(stream, "UTF-8");
                        br = new BufferedReader(fisr);
                        LOG.debug("Uploaded file name... " + file.getName());

                        //Prepare insert and group lookup statements
                        pstmtInsert = con
                                .prepareStatement("INSERT into ccdhosteddn(Hostedpattern,Description,fkccdhosteddngroup,Pstnfailoverstripdigits,Pstnfailoverprependdigits,UsedForPSTNFailover) VALUES (?,?,?,?,?,?)");
                        LOG.debug("Insert ddn statement... " + pstmtInsert);

                        // Group names are matched exactly against ccdhosteddngroup.name; the
                        // statement is prepared once and re-executed for each row.
                        pstmtQuery = con.prepareStatement("Select pkid from ccdhosteddngroup where name = ?");
                        LOG.debug("select group ddn statement... " + pstmtQuery);

                        while ((hostedDNString = br.readLine()) != null) {
                            try {
                                // Lines without any comma, such as blank lines, are skipped
                                // without error.
                                if (hostedDNString.contains(",")) {
                                    // Any line containing the text Hosted Pattern is treated as
                                    // the header and skipped, wherever that text appears in the
                                    // line.
                                    if (!hostedDNString.contains("Hosted Pattern")) {
                                        // Columns are pattern, description, group name, strip
                                        // digits, prepend digits and PSTN failover flag. split
                                        // drops trailing empty fields, so "1000,Main,GroupA,,,"
                                        // gives three fields: strip digits 0, prepend empty and
                                        // flag f. A comma always separates fields; no quoting is
                                        // recognised.
                                        hostedDNStringindi = hostedDNString.split(",");

                                        // A field missing from a short row is reset to an empty
                                        // value rather than taken from the previous row.
                                        dnpattern = (hostedDNStringindi.length > 0 ? hostedDNStringindi[0] : "");
                                        description = (hostedDNStringindi.length > 1 ? hostedDNStringindi[1]
                                                : "");
                                        dngroup = (hostedDNStringindi.length > 2 ? hostedDNStringindi[2] : "");

                                        pstnFailResult = (hostedDNStringindi.length > 3 ? hostedDNStringindi[3]
                                                : "");
                                        // Reset for each row so a row without a fourth field never
                                        // inherits the previous row's value.
                                        pstnFail = 0;
                                        if (pstnFailResult != null && pstnFailResult.length() != 0) {
                                            // A non-numeric value throws NumberFormatException,
                                            // which aborts the whole upload and rolls it back. An
                                            // empty field gives zero.
                                            pstnFail = Long.parseLong(pstnFailResult);
                                        }
                                        pstnFailPrepend = (hostedDNStringindi.length > 4 ? hostedDNStringindi[4]
                                                : "");

                                        pstmtQuery.setString(1, dngroup);
                                        rs = pstmtQuery.executeQuery();

                                        // If the group name is not found, the upload fails and
                                        // is rolled back.
                                        strFkid = "";
                                        if (rs.next()) {
                                            strFkid = rs.getString("pkid");
                                        } else {
                                            throw new SQLException("Hosted DN group not found: " + dngroup);
                                        }

                                        // Column 3 receives the pkid found above, not the group
                                        // name from the file.
                                        pstmtInsert.setString(1, dnpattern);
                                        pstmtInsert.setString(2, description);
                                        pstmtInsert.setString(3, strFkid);
                                        pstmtInsert.setLong(4, pstnFail);
                                        pstmtInsert.setString(5, pstnFailPrepend);
                                        // The flag is stored as t when the sixth field contains a
                                        // T in either case, for example "true" or "T"; any other
                                        // value, or a missing field, stores f.
                                        if (hostedDNStringindi.length > 5) {
                                            if (hostedDNStringindi[5].contains("T")
                                                    || hostedDNStringindi[5].contains("t")) {
                                                pstmtInsert.setString(6, "t");
                                            } else {
                                                pstmtInsert.setString(6, "f");
                                            }
                                        } else {
                                            pstmtInsert.setString(6, "f");
                                        }

                                        // Each data row produces one insert; if the database
                                        // rejects a row, the exception aborts the upload and
                                        // everything is rolled back.
                                        pstmtInsert.executeUpdate();
                                    }

                                }

                            }
                            catch (Exception e) {
                                LOG.error("Encountered an error while inserting into the database " + e, e);
                                // Rethrown after logging so the outer handler rolls back the
                                // transaction; one bad row fails the whole file.
                                throw e;
                            }
                        }
                        // Committed only after the whole file has been read, so the upload is all
                        // or nothing.
                        con.commitTransaction();
                        // The success banner is queued only on this path; the returns for a
                        // missing or empty file carry no message.
                        addActionMessages("pagebanner-information", new ActionMessage("info.upload.successful"));
                        saveActionMessages("pagebanner-information");
                    }
                }
                catch (Exception e) {
                    // Any exception from parsing, the group lookup, an insert or the delete step
                    // leads here: the transaction is rolled back, the error is reported under
                    // error.upload and the result is failure.
                    LOG.error("An error on upload action " + e, e);
                    // A failed rollback is only logged; the result is still failure.
                    try {
                        con.rollbackTransaction();
                    }
                    catch (SQLException sqle1) {
                        LOG.error("Error rolling back transaction", sqle1);
                    }
                    handleException(e, getServletRequest(), "error.upload");
                    return "failure";
                } finally {
                    // Runs on the success and failure paths alike; each statement close below is
                    // null-checked and wrapped in its own try, so one failing close does not skip
                    // the rest.
                    if (con != null) {
                        con.close();
                    }
                    if (pstmtInsert != null) {
                        try {
                            pstmtInsert.close();
                        }
                        catch (SQLException sqle2) {
                            LOG.error("Error closing PreparedStatement", sqle2);
                        }
                    }
                    if (pstmtUpdate != null) {
                        try {
                            pstmtUpdate.close();
                        }
                        catch (SQLException sqle3) {
                            LOG.error("Error closing PreparedStatement", sqle3);
                        }
                    }
                    if (pstmtQuery != null) {
                        try {
                            pstmtQuery.close();
                        }
                        catch (SQLException sqle4) {
                            LOG.error("Error closing PreparedStatement", sqle4);
                        }
                    }
                    if (stmt != null) {
                        try {
                            stmt.close();
                        }
                        catch (SQLException sqle5) {
                            LOG.error("Error closing Statement", sqle5);
                        }
                    }

                    if (stmtDel != null) {
                        try {
                            stmtDel.close();
                        }
                        catch (SQLException sqle6) {
                            LOG.error("Error closing Statement", sqle6);
                        }
                    }

                    if (hostedDNGroupsstmt != null) {
                        try {
                            hostedDNGroupsstmt.close();
                        }
                        catch (SQLException sqle6) {
                            LOG.error("Error closing Statement", sqle6);
                        }
                    }

                    if (hostedDNPatternsstmt != null) {
                        try {
                            hostedDNPatternsstmt.close();
                        }
                        catch (SQLException sqle6) {
                            LOG.error("Error closing Statement", sqle6);
                        }
                    }

                    if (patternscountstmt != null) {
                        try {
                            patternscountstmt.close();
                        }
                        catch (SQLException sqle6) {
                            LOG.error("Error closing Statement", sqle6);
                        }
                    }

                    if (hostedDNPatternsdelstmt != null) {
                        try {
                            hostedDNPatternsdelstmt.close();
                        }
                        catch (SQLException sqle6) {
                            LOG.error("Error closing Statement", sqle6);
                        }
                    }

                    if (hostedDNPatterncountstmt != null) {
                        try {
                            hostedDNPatterncountstmt.close();
                        }
                        catch (SQLException sqle6) {
                            LOG.error("Error closing Statement", sqle6);
                        }
                    }

                    // Closing the InputStreamReader also closes the FileInputStream it wraps,
                    // which releases the uploaded file.
                    if (fisr != null) {
                        try {
                            fisr.close();
                        }
                        catch (IOException ioe) {
                            LOG.error("Error closing InputStreamReader", ioe);
                        }
                    }

                }
                return "success";
            }
        }
        return "success";
    }
    
    public HostedDNPatternsForm getModel() {
        return hosteddnpatternsForm;
    }

    public HostedDNPatternsForm getHosteddnpatternsForm() {
        return hosteddnpatternsForm;
    }

    public void setHosteddnpatternsForm(HostedDNPatternsForm hosteddnpatternsForm) {
        this.hosteddnpatternsForm = hosteddnpatternsForm;
    }

    /*
     * To get the Hosted DN groups (pkid and name) mapped to CCD Advertising Service
     */
    public HashMap getHostedDNGroups() throws Exception {

        LOG.debug("In getHostedDNGroups() method...");
        LOG.debug("Getting Hosted DN Groups mapped to CCD Advertising Service.");

        // Selects the groups whose pkid appears in
        // CCDAdvertisingServiceProfile.fkccdhosteddngroup; it needs con from execute, and the
        // statement goes in a field so the finally block in execute closes it.
        hostedDNGroupsstmt = con
                .prepareStatement("select pkid,name from ccdhosteddngroup where pkid in(select fkccdhosteddngroup from CCDAdvertisingServiceProfile)");

        hostedDNGroupsrs = hostedDNGroupsstmt.executeQuery();

        while (hostedDNGroupsrs.next()) {

            // Each row appends to both lists in the same order, keeping index i of the pkid list
            // paired with index i of the name list.
            hostedDNGrouppkidlist.add(hostedDNGroupsrs.getString("pkid"));
            hostedDNGroupNamelist.add(hostedDNGroupsrs.getString("name"));
            // Putting the same list objects again on each row changes nothing; the map gains its
            // two keys only if at least one row is returned, so with no rows it stays empty.
            hostedDNGroupmap.put("pkid", hostedDNGrouppkidlist);
            hostedDNGroupmap.put("name", hostedDNGroupNamelist);
        }
        LOG.debug("HostedDN Groups mapped to CCD Advertising Service list::: " + hostedDNGroupNamelist);
        return hostedDNGroupmap;
    }

    /*
     * To delete the Hosted DN Patterns of Hosted DN groups mapped to CCD Advertising Service,
     * keeping the first pattern of each group
     */
    public void deleteHostedDNPatterns(HashMap hostedDNGroupmap) throws Exception {

        LOG.debug("In deleteHostedDNPatterns() method... ");

        ArrayList hostedDNGroupNamelist = null;
        ArrayList hostedDNGrouppkidlist = null;
        String hostedDNPatterqry = "";
        int counter = 0;
        String deleteQuery = "";
        int count = 0;
        String countpatterns = "";
        String patternpkid = "";
        String hostedDNGrouppkid = "";
        String hostedDNGroupName = "";

        // When the map comes from getHostedDNGroups, a non-empty map has both keys, since they are
        // added together; an empty map means no group is linked and leads to deleting every
        // pattern.
        if (hostedDNGroupmap.size() > 0) {

            hostedDNGrouppkidlist = (ArrayList) hostedDNGroupmap.get("pkid");
            hostedDNGroupNamelist = (ArrayList) hostedDNGroupmap.get("name");
            for (int i = 0; i < hostedDNGrouppkidlist.size(); i++) {
                // Reset for each group so that the first row of every group is kept, not only the
                // first row of the first group.
                counter = 0;
                hostedDNGrouppkid = (String) hostedDNGrouppkidlist.get(i);
                hostedDNGroupName = (String) hostedDNGroupNamelist.get(i);
                LOG.debug("Getting the Hosted DN Patterns for the HostedDN group: " + hostedDNGroupName);
                LOG.debug("pkid of " + hostedDNGroupName + " is " + hostedDNGrouppkid);

                // The query has no ORDER BY, so which row counts as first follows the order the
                // database returns.
                hostedDNPatterqry = "select pkid,hostedpattern,fkccdhosteddngroup from ccdhosteddn where fkccdhosteddngroup = '"
                        + hostedDNGrouppkid + "'";
                LOG.debug("Get Hosted DN Patterns Query::: " + hostedDNPatterqry);
                hostedDNPatternsstmt = con.prepareStatement(hostedDNPatterqry);
                hostedDNPatternsrs = hostedDNPatternsstmt.executeQuery();

                countpatterns = "select count(pkid) count from ccdhosteddn where fkccdhosteddngroup ='"
                        + hostedDNGrouppkid + "'";

                LOG.debug("Hosted DN Patterns count having Group mapped to CCD Advertising Service::: " + countpatterns);
                hostedDNPatterncountstmt = con.prepareStatement(countpatterns);
                hostedDNPatterncountrs = hostedDNPatterncountstmt.executeQuery();

                if (hostedDNPatterncountrs.next()) {
                    count = Integer.parseInt(hostedDNPatterncountrs.getString("count"));
                }

                // For a group whose patterns come back as A, B, C, counter reaches 1 on A, which
                // is kept, and 2 and 3 on B and C, which are deleted one at a time by pkid. A
                // group with a single pattern loses nothing.
                while (hostedDNPatternsrs.next()) {
                    counter++;
                    hostedDNPatterns.add(hostedDNPatternsrs.getString("pkid"));
                    if (counter == 1) {
                        LOG.debug("Service is mapped to HostedDN Group. Ignoring DN Pattern deletion.");

                    } else {
                        patternpkid = hostedDNPatternsrs.getString("pkid");
                        deleteQuery = "delete from ccdhosteddn where pkid = '" + patternpkid + "'";
                        LOG.debug("HostedDN pattern delete Query::: " + deleteQuery);
                        hostedDNPatternsdelstmt = con.prepareStatement(deleteQuery);
                        hostedDNPatternsdelstmt.executeUpdate();
                    }

                }
            }

        } else {
            // All the Hosted DN patterns must be deleted IF Hosted DN Patterns doesn't have any Hosted DN group mapped to CCD Advertising Service.
            LOG.debug("No CCD Advertising Service mapped to HostedDN Group. Deleting all Hosted DN Patterns.");
            // Reached when no group is linked: every row of ccdhosteddn is deleted before the new
            // file is inserted, within the same transaction.
            String deleteDNPattern = "";
            deleteDNPattern = "delete from ccdhosteddn";
            LOG.debug("Unmapped HostedDN Pattern delete Query::: " + deleteDNPattern);

            dnPatternsdelstmt = con.prepareStatement(deleteDNPattern);
            dnPatternsdelstmt.executeUpdate();

        }
    }
}
