/*
 * Stores and edits named file formats, each a row in BATInputData whose data column holds one
 * comma-separated list of upper-case column names, with tkbatusage marking system formats. The
 * form carries a format split into a device field list, a line field list and counts of lines,
 * speed dials, IP services and service parameters. show decodes a stored list into those parts,
 * while insert and update rebuild the list by appending numbered copies of each repeated group.
 * System formats stay read-only: show marks them not modifiable, delete skips them and update
 * leaves them unchanged with an "sfferror" status. Each database write runs in one CCMConnector
 * transaction that is rolled back, and the exception rethrown, on any failure.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.BulkRemoteDestinationProfileCreateFileForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkRemoteDestinationProfileCreateFileFormHandler extends BaseFormHandler {
    /**
     * Default-locale Collator, used only in select to test whether the clone parameter equals "1".
     */
    private final Collator myCollator = Collator.getInstance();
    private static final Log LOG = LogFactory.getLog(BulkRemoteDestinationProfileCreateFileFormHandler.class);
    /**
     * Prefix of the message thrown by delete when no row matches; the pkid is appended to it.
     */
    protected static final String ERROR_FILEFORMAT_NOT_FOUND = "File Format not found: ";
    /**
     * Field-name prefixes; each stored field is one of these, a space and a 1-based slot number.
     * show counts tokens by these prefixes and insert and update generate them, so both sides must
     * use the same strings.
     */
    private static final String SPEED_DIAL_NUMBER = "SPEED DIAL NUMBER";
    private static final String SPEED_DIAL_LABEL = "SPEED DIAL LABEL";
    private static final String SPEED_DIAL_LABEL_ASCII = "SPEED DIAL LABEL ASCII";
    private static final String IP_SERVICE_NAME = "SERVICE NAME";
    private static final String IP_SUBSCRIBED_SERVICE_NAME = "SUBSCRIBED SERVICE NAME";
    private static final String IP_SUBSCRIBED_SERVICE_URL = "SUBSCRIBED SERVICE URL";
    private static final String IP_SUBSCRIBED_SERVICE_ASCII = "SUBSCRIBED SERVICE NAME ASCII";
    private static final String PARAMETER_NAME = "PARAMETER NAME";
    private static final String PARAMETER_VALUE = "PARAMETER VALUE";
    private static final String DIRECTORY_NUMBER = "DIRECTORY NUMBER";
    /**
     * insert and update reject a final list whose length reaches this value, so the longest list
     * accepted is 31999 characters.
     */
    private static final int DATA_LIMIT = 32000;

    public BulkRemoteDestinationProfileCreateFileFormHandler(BulkRemoteDestinationProfileCreateFileForm form) {
        super(form);
    }

    /**
     * A key other than null or the literal "null" loads that record through show and returns
     * show's result. Any other key resets the form to a blank new format with all counts "0",
     * marks it modifiable and returns true.
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        BulkRemoteDestinationProfileCreateFileForm form = (BulkRemoteDestinationProfileCreateFileForm) baseForm;
        String pkid = request.getParameter("key");
        String clone = request.getParameter("clone");

        if (pkid != null && !"null".equalsIgnoreCase(pkid)) {
            retVal = this.show(pkid, form);
            // Runs after show because show sets usermodifiable to false for a system format; a
            // clone request ("1") then overrides that so the copy can be edited.
            if (clone != null && myCollator.compare(clone, "1") == 0)
            {
                form.setUsermodifiable(String.valueOf(true));
            }
            return retVal;
        } else {
            form.setPkid("");
            form.setFormatname("");
            form.setHidDeviceList("");
            form.setMaxIpService("0");
            form.setMaxIpServiceParam("0");
            form.setMaxLines("0");
            form.setMaxSpeedDial("0");
            form.setUsermodifiable(String.valueOf(true));
            return true;
        }
    }

    /**
     * Loads one row by pkid and rebuilds the form's counts and device field list by scanning the
     * stored comma list. Returns false, leaving the form unchanged, when no row matches.
     */
    private boolean show(String pkid, BulkRemoteDestinationProfileCreateFileForm form) throws Exception {
        try {
            ItemObj rp = new ItemObj(form.getPrimaryTable());
            if (LOG.isDebugEnabled()) {
                LOG.debug("retrieving record for " + pkid + " from db ");
            }

            if (!rp.retrieve("pkid", pkid)) {
                return false;
            }

            form.setPkid(rp.getStringVal("pkid"));
            form.setFormatname(rp.getStringVal("name"));
            String data = rp.getStringVal("data");
            long batusageVal = rp.getLongVal("tkbatusage");
            // Only rows with the system file format usage are shown as read-only; every other
            // usage value is modifiable.
            if (batusageVal != TypeBATUsage.USAGE_SYSTEM_FILE_FORMAT) {
                form.setUsermodifiable(String.valueOf(true));
            } else {
                form.setUsermodifiable(String.valueOf(false));
            }

            // Tokens are trimmed and upper-cased first, so the prefix tests below match whatever
            // case the stored list used.
            StringTokenizer st = new StringTokenizer(data, ",");
            int i = 0;

            int iMaxLines = 0;
            int iMaxSD = 0;
            int iMaxIP = 0;
            int iMaxParam = 0;

            ArrayList aLineList = new ArrayList();

            while (st.hasMoreTokens()) {

                String token = st.nextToken().trim();

                token = token.toUpperCase();

                // The SPEED_DIAL_LABEL test also matches "SPEED DIAL LABEL ASCII n", but each
                // token is still counted once. Tokens caught by this branch or the two after it
                // never reach aLineList.
                if (token.startsWith(SPEED_DIAL_LABEL) || token.startsWith(SPEED_DIAL_LABEL_ASCII)
                        || token.startsWith(SPEED_DIAL_NUMBER)) {
                    iMaxSD++;
                } else if (token.startsWith(IP_SERVICE_NAME)
                        || token.startsWith(IP_SUBSCRIBED_SERVICE_NAME)
                        || token.startsWith(IP_SUBSCRIBED_SERVICE_URL)
                        || token.startsWith(IP_SUBSCRIBED_SERVICE_ASCII)) {
                    iMaxIP++;
                } else if (token.startsWith(PARAMETER_NAME) || token.startsWith(PARAMETER_VALUE)) {
                    iMaxParam++;
                } else {
                    // Every token not in the speed dial, service or parameter groups goes to
                    // aLineList, but only those starting with DIRECTORY NUMBER add to the line
                    // count.
                    if (token.startsWith(DIRECTORY_NUMBER)) {
                        iMaxLines++;
                    }
                    aLineList.add(token);
                    i++;
                }
            }

            // Each speed dial slot has three fields, so the token count is divided by three;
            // integer division drops any remainder, e.g. 7 tokens give 2.
            iMaxSD = iMaxSD / 3;
            form.setMaxSpeedDial(java.lang.Integer.toString(iMaxSD));

            // Each IP service slot has four fields, so 8 service tokens give 2 services.
            iMaxIP = iMaxIP / 4;
            form.setMaxIpService(java.lang.Integer.toString(iMaxIP));

            // insert and update append the same parameter block after every service, so the total
            // is divided by two fields per parameter and then by the service count. For example, 2
            // services with 3 parameters each store 12 tokens, 12 / 2 = 6 and 6 / 2 = 3. With no
            // services the count is 0, which also avoids a division by zero.
            if (iMaxIP > 0) {
                iMaxParam = (iMaxParam / 2) / iMaxIP;
            } else {
                iMaxParam = 0;
            }
            form.setMaxIpServiceParam(java.lang.Integer.toString(iMaxParam));
            // Maps an insertion counter to each distinct stripped field name; containsValue does
            // the deduplication. With 2 lines, "NAME, DIRECTORY NUMBER 1, DISPLAY 1, DIRECTORY
            // NUMBER 2, DISPLAY 2" yields NAME, DIRECTORY NUMBER and DISPLAY once each.
            Hashtable ht = new Hashtable();
            int cnt = 0;
            String field;
            for (int x = 0; x < aLineList.size(); x++) {
                field = aLineList.get(x).toString();
                // Strips a trailing slot number so that "DIRECTORY NUMBER 2" and "DIRECTORY NUMBER
                // 1" collapse to one base field name. Slot numbers are checked from the highest
                // down and only one is stripped, so a field such as "X 12" loses "12" whole.
                for (int y = iMaxLines - 1; y >= 0; y--) {
                    if (field.endsWith(java.lang.Integer.toString(y + 1))) {
                        field = field.substring(0, field.lastIndexOf(java.lang.Integer.toString(y + 1)));
                        field = field.trim();
                        break;
                    }
                }

                if (!ht.containsValue(field)) {
                    ht.put(cnt, field);
                    cnt++;
                }
            }

            Enumeration e;
            String fileKey;
            String fileformat = "";
            // Each name is prepended, so the result is the reverse of the Hashtable's key
            // enumeration order, which need not match the order of the stored tokens.
            for (e = ht.keys(); e.hasMoreElements();) {
                fileKey = ht.get(e.nextElement()).toString();
                fileformat = fileKey + "," + fileformat;
            }
            // The line count is the number of DIRECTORY NUMBER tokens, which is also the highest
            // slot number stripped above.
            form.setMaxLines(java.lang.Integer.toString(iMaxLines));
            // Drops the trailing comma left by the prepend loop. If no field survived, fileformat
            // is empty and the device list is set empty.
            form.setHidDeviceList(fileformat.isEmpty() ? "" : fileformat.substring(0, fileformat.length() - 1));

            return true;
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading " + form.getPrimaryTable() + " from database. ", e);
            }
            LOG.error(e);
            throw e;
        }
    }

    /**
     * Deletes the row for the form's pkid unless that row is a system file format. Returns the
     * number of rows deleted, or 0 with no delete and no commit for a system format.
     */
    @Override
    public int delete() throws Exception {

        LOG.debug("delete!");

        int rows = 0;
        CCMConnector con = new CCMConnector();
        PreparedStatement stmt = null;
        PreparedStatement stmtCheck = null;
        try {
            con.beginTransaction();
            String sqlSFCheck = "select tkbatusage from batinputdata where pkid = ?";
            stmtCheck = con.prepareStatement(sqlSFCheck);
            stmtCheck.setString(1, m_form.getPkid());
            // Default for when no row matches: the delete then runs, removes zero rows and throws
            // the not-found exception.
            long batUsage = TypeBATUsage.USAGE_FILE_FORMAT;
            ResultSet rs = stmtCheck.executeQuery();
            // If several rows came back, the last one's usage wins; pkid lookups are expected to
            // return at most one.
            while (rs.next()) {
                batUsage = rs.getLong("tkbatusage");
            }
            if (batUsage != TypeBATUsage.USAGE_SYSTEM_FILE_FORMAT) {
                String sql = "delete from batinputdata where pkid = ?";
                stmt = con.prepareStatement(sql);
                stmt.setString(1, m_form.getPkid());
                rows = stmt.executeUpdate();
                // Zero deleted rows is treated as an error; throwing here sends control to the
                // catch, which rolls the transaction back.
                if (0 == rows) {
                    LOG.warn("update returned zero. Item not found.");
                    throw new Exception(ERROR_FILEFORMAT_NOT_FOUND + m_form.getPkid());
                }
                if (0 > rows) {
                    LOG.warn("update returned negative number, possible error occurred during update.");
                }
                con.commitTransaction();
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage(), e);
            con.rollbackTransaction();
            throw e;
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (stmtCheck != null) {
                stmtCheck.close();
            }
            con.close();
        }
        return rows;
    }

    /**
     * Builds the full column list from the handler's m_form, not from the b_form argument, and
     * inserts it as a new row when the hidden key is set. Fails with a localized message on a
     * blank name, an oversize list or a duplicate name.
     */
    @Override
    public void insert(HttpServletRequest request,  final BaseItemForm b_form) throws Exception {
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        PreparedStatement pstmtCheck = null;
        PreparedStatement pstmtPkid = null;
        CMUIMessageResources msgR = CMUIMessageResources
                .getCMUIMessageResources("resource.BulkAdministration");
        try {
            con.beginTransaction();

            BulkRemoteDestinationProfileCreateFileForm form = (BulkRemoteDestinationProfileCreateFileForm) m_form;
            String strFormatName = form.getFormatname();
            strFormatName = strFormatName.trim();
            // The name is trimmed before this check and before storage, so "  X " is saved as "X"
            // and a name of only spaces counts as blank.
            if (strFormatName.equalsIgnoreCase("")) {
                throw new Exception(msgR.getMessage(request.getLocale(),
                        "bulkphoneaddfileformat.insert.blankname"));
            }

            String strDeviceList = form.getHidDeviceList();
            strDeviceList = strDeviceList.toUpperCase();

            String strLineList = form.getHidLineList();
            strLineList = strLineList.toUpperCase();

            // A null or empty count is read as 0. A non-numeric value makes parseInt throw
            // NumberFormatException, which rolls the transaction back like any other error.
            String strMaxLines = form.getMaxLines();
            if (strMaxLines == null || strMaxLines.equalsIgnoreCase("")) {
                strMaxLines = "0";
            }
            int maxLineCount = Integer.parseInt(strMaxLines.trim());

            String strFinalList = strDeviceList;
            // The line field list holds base names without slot numbers; each is repeated once per
            // line slot below.
            StringTokenizer st = new StringTokenizer(strLineList, ",");
            String[] lineArr = new String[st.countTokens()];
            int iToken = 0;

            while (st.hasMoreTokens()) {
                lineArr[iToken] = st.nextToken();
                iToken++;
            }

            // Adds every line field once for each slot. For example, "DIRECTORY NUMBER,DISPLAY"
            // with 2 lines appends ",DIRECTORY NUMBER 1,DISPLAY 1,DIRECTORY NUMBER 2,DISPLAY 2".
            for (int i = 0; i < maxLineCount; i++) {
                String strUpdLineList = "";
                for (int j = 0; j < lineArr.length; j++) {
                    strUpdLineList = strUpdLineList + lineArr[j].trim() + " "
                            + java.lang.Integer.toString(i + 1) + ",";
                }
                // Drops the trailing comma of this slot's group. It needs at least one line field
                // whenever the line count is above zero, since an empty group would make this
                // substring call throw.
                strUpdLineList = strUpdLineList.substring(0, (strUpdLineList.length() - 1));
                strFinalList = strFinalList + "," + strUpdLineList;
            }

            String strMaxSD = form.getMaxSpeedDial();
            if (strMaxSD == null || strMaxSD.equalsIgnoreCase("")) {
                strMaxSD = "0";
            }

            int maxSDCount = Integer.parseInt(strMaxSD.trim());

            // Appends three fields per speed dial slot, e.g. slot 1 adds ",SPEED DIAL NUMBER
            // 1,SPEED DIAL LABEL 1,SPEED DIAL LABEL ASCII 1".
            for (int i = 0; i < maxSDCount; i++) {
                String strSpeedDial = new StringBuilder().append(SPEED_DIAL_NUMBER).append(" ")
                        .append(java.lang.Integer.toString(i + 1)).append(",").append(SPEED_DIAL_LABEL)
                        .append(" ").append(java.lang.Integer.toString(i + 1)).append(",").append(SPEED_DIAL_LABEL_ASCII)
                        .append(" ").append(java.lang.Integer.toString(i + 1)).toString();

                strFinalList = strFinalList + "," + strSpeedDial;
            }

            String strMaxIPSParam = form.getMaxIpServiceParam();
            if (strMaxIPSParam == null || strMaxIPSParam.equalsIgnoreCase("")) {
                strMaxIPSParam = "0";
            }
            int maxIPSParam = Integer.parseInt(strMaxIPSParam.trim());
            String strParameter = "";
            // Built once, each pair starting with a comma. For example, 2 parameters give
            // ",PARAMETER NAME 1,PARAMETER VALUE 1,PARAMETER NAME 2,PARAMETER VALUE 2".
            for (int i = 0; i < maxIPSParam; i++) {
                strParameter = new StringBuilder().append(strParameter).append(",").append(PARAMETER_NAME)
                        .append(" ").append(java.lang.Integer.toString(i + 1)).append(",").append(PARAMETER_VALUE)
                        .append(" ").append(java.lang.Integer.toString(i + 1)).toString();
            }

            String strMaxIPS = form.getMaxIpService();
            if (strMaxIPS == null || strMaxIPS.equalsIgnoreCase("")) {
                strMaxIPS = "0";
            }
            int maxIPSservice = Integer.parseInt(strMaxIPS.trim());
            // Every service's four fields are followed by the same parameter block, which show
            // relies on when it divides the parameter count by the service count. With no services
            // the parameters are not stored at all.
            for (int i = 0; i < maxIPSservice; i++) {
                String strIPService = new StringBuilder().append(IP_SERVICE_NAME).append(" ").append(java.lang.Integer.toString(i + 1))
                        .append(",").append(IP_SUBSCRIBED_SERVICE_NAME).append(" ").append(java.lang.Integer.toString(i + 1))
                        .append(",").append(IP_SUBSCRIBED_SERVICE_URL).append(" ").append(java.lang.Integer.toString(i + 1))
                        .append(",").append(IP_SUBSCRIBED_SERVICE_ASCII).append(" ").append(java.lang.Integer.toString(i + 1)).toString();

                strFinalList = strFinalList + "," + strIPService + strParameter;
            }

            // Upper-casing the whole list keeps it in line with the upper-case tokens that show
            // matches against.
            strFinalList = strFinalList.toUpperCase();

            if (strFinalList.length() >= DATA_LIMIT) { // Due to limited varchar
                // size, column validation
                // for column limit 32k.
                throw new SQLException(msgR.getMessage(request.getLocale(),
                        "bulkphoneaddfileformat.insert.limit"));
            }

            // With no hidden key nothing is checked or written and no commit is issued; only the
            // list validation above has run.
            if (form.getHiddenkey() != null) {
                String sqlCheck = "select count(*) from BATInputData where name = ?";
                pstmtCheck = con.prepareStatement(sqlCheck);
                pstmtCheck.setString(1, strFormatName);

                ResultSet rs = pstmtCheck.executeQuery();
                String count = "";
                // count(*) is read as a string and compared with "0"; any other value is taken to
                // mean the name is already in use.
                while (rs.next()) {
                    count = rs.getString(1);
                }
                // Before throwing, the form gets the existing row's pkid and the "uniqueerror"
                // status so the caller can refer to that record. The catch then rolls back.
                if (!count.equalsIgnoreCase("0")) {
                    String sqlOldPkid = "select pkid from BATInputData where name = ?";
                    PreparedStatement ps = con.prepareStatement(sqlOldPkid);
                    ps.setString(1, strFormatName);
                    ResultSet rsOldPkid = ps.executeQuery();
                    while (rsOldPkid.next()) {
                        form.setPkid(rsOldPkid.getString(1));
                        form.setStatusMessage("uniqueerror");
                    }
                    throw new SQLException(msgR.getMessage(request.getLocale(),
                            "bulkphoneaddfileformat.insert.duplicate"));
                }

                String sql = "";
                sql = "INSERT INTO BATInputData(pkid, name, data, tkbatusage, tkbatfunction) VALUES (newid(),?,?,3,95)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, strFormatName);
                pstmt.setString(2, strFinalList);
                LOG.debug(pstmt.toString());
                pstmt.executeUpdate();

                // Reads back the pkid generated by newid() by looking up the name, which the
                // duplicate check above keeps unique, and marks the form "save".
                String sqlPkid = "select pkid from BATInputData where name = ?";
                pstmtPkid = con.prepareStatement(sqlPkid);
                pstmtPkid.setString(1, strFormatName);
                ResultSet rsPkid = pstmtPkid.executeQuery();
                while (rsPkid.next()) {
                    form.setPkid(rsPkid.getString(1));
                    form.setStatusMessage("save");
                }

                // Closed explicitly before the commit. The finally block closes pstmt again, which
                // JDBC treats as a no-op on a closed statement.
                rs.close();
                rsPkid.close();
                pstmt.close();
                pstmtCheck.close();
                pstmtPkid.close();
                con.commitTransaction();
            }
        } catch (Exception e) {
            con.rollbackTransaction();
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Rebuilds the column list the same way insert does and rewrites the name and data of the row
     * for the form's pkid when the hidden key is set. A system format is left unchanged and
     * flagged with the "sfferror" status instead.
     */
    @Override
    public void update(HttpServletRequest request,  final BaseItemForm b_form) throws Exception {
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        PreparedStatement stmtCheck = null;
        PreparedStatement pstmtPkid = null;
        CMUIMessageResources msgR = CMUIMessageResources
                .getCMUIMessageResources("resource.BulkAdministration");
        try {
            con.beginTransaction();

            BulkRemoteDestinationProfileCreateFileForm form = (BulkRemoteDestinationProfileCreateFileForm) m_form;
            String strFormatName = form.getFormatname();
            strFormatName = strFormatName.trim();
            if (strFormatName.equalsIgnoreCase("")) {
                throw new Exception(msgR.getMessage(request.getLocale(),
                        "bulkphoneaddfileformat.insert.blankname"));
            }

            // Not upper-cased here, but the whole list is upper-cased before storage, so the
            // result matches what insert would build.
            String strDeviceList = form.getHidDeviceList();

            String strLineList = form.getHidLineList();
            strLineList = strLineList.toUpperCase();

            String strMaxLines = form.getMaxLines();
            if (strMaxLines == null || strMaxLines.equalsIgnoreCase("")) {
                strMaxLines = "0";
            }
            int maxLineCount = Integer.parseInt(strMaxLines.trim());

            String strFinalList = strDeviceList;
            StringTokenizer st = new StringTokenizer(strLineList, ",");
            String[] lineArr = new String[st.countTokens()];
            int iToken = 0;

            while (st.hasMoreTokens()) {
                lineArr[iToken] = st.nextToken();
                iToken++;
            }

            for (int i = 0; i < maxLineCount; i++) {
                String strUpdLineList = "";
                for (int j = 0; j < lineArr.length; j++) {
                    strUpdLineList = strUpdLineList + lineArr[j].trim() + " "
                            + java.lang.Integer.toString(i + 1) + ",";
                }
                strUpdLineList = strUpdLineList.substring(0, (strUpdLineList.length() - 1));
                strFinalList = strFinalList + "," + strUpdLineList;
            }

            String strMaxSD = form.getMaxSpeedDial();
            if (strMaxSD == null || strMaxSD.equalsIgnoreCase("")) {
                strMaxSD = "0";
            }
            int maxSDCount = Integer.parseInt(strMaxSD.trim());

            for (int i = 0; i < maxSDCount; i++) {
                String strSpeedDial = new StringBuilder().append(SPEED_DIAL_NUMBER).append(" ")
                        .append(java.lang.Integer.toString(i + 1)).append(",").append(SPEED_DIAL_LABEL)
                        .append(" ").append(java.lang.Integer.toString(i + 1)).append(",").append(SPEED_DIAL_LABEL_ASCII)
                        .append(" ").append(java.lang.Integer.toString(i + 1)).toString();

                strFinalList = strFinalList + "," + strSpeedDial;
            }

            String strMaxIPSParam = form.getMaxIpServiceParam();
            if (strMaxIPSParam == null || strMaxIPSParam.equalsIgnoreCase("")) {
                strMaxIPSParam = "0";
            }
            int maxIPSParam = Integer.parseInt(strMaxIPSParam.trim());
            String strParameter = "";
            for (int i = 0; i < maxIPSParam; i++) {
                strParameter = new StringBuilder().append(strParameter).append(",").append(PARAMETER_NAME).append(" ")
                        .append(java.lang.Integer.toString(i + 1)).append(",").append(PARAMETER_VALUE).append(" ")
                        .append(java.lang.Integer.toString(i + 1)).toString();
            }

            String strMaxIPS = form.getMaxIpService();
            if (strMaxIPS == null || strMaxIPS.equalsIgnoreCase("")) {
                strMaxIPS = "0";
            }
            int maxIPSservice = Integer.parseInt(strMaxIPS.trim());
            for (int i = 0; i < maxIPSservice; i++) {
                String strIPService = new StringBuilder().append(IP_SERVICE_NAME).append(" ").append(java.lang.Integer.toString(i + 1)).append(",")
                        .append(IP_SUBSCRIBED_SERVICE_NAME).append(" ").append(java.lang.Integer.toString(i + 1)).append(",")
                        .append(IP_SUBSCRIBED_SERVICE_URL).append(" ").append(java.lang.Integer.toString(i + 1)).append(",")
                        .append(IP_SUBSCRIBED_SERVICE_ASCII).append(" ").append(java.lang.Integer.toString(i + 1)).toString();

                strFinalList = strFinalList + "," + strIPService + strParameter;
            }

            strFinalList = strFinalList.toUpperCase();

            if (strFinalList.length() >= DATA_LIMIT) { // Due to limited varchar
                // size, column validation
                // for column limit 32k.
                throw new SQLException(msgR.getMessage(request.getLocale(),
                        "bulkphoneaddfileformat.insert.limit"));
            }

            if (form.getHiddenkey() != null) {
                String sqlSFCheck = "select name, tkbatusage from batinputdata where pkid = ?";
                stmtCheck = con.prepareStatement(sqlSFCheck);
                stmtCheck.setString(1, m_form.getPkid());
                // Defaults for when no row has this pkid: the name "" differs from any non-blank
                // name, so the duplicate check runs, and the update that follows matches no row.
                long batUsage = TypeBATUsage.USAGE_FILE_FORMAT;
                String ffName = "";
                ResultSet rs = stmtCheck.executeQuery();
                while (rs.next()) {
                    batUsage = rs.getLong("tkbatusage");
                    ffName = rs.getString("name");
                }
                // The comparison ignores case, so renaming only by case skips the duplicate check.
                // Any other new name must not already be in use.
                if (!ffName.equalsIgnoreCase(strFormatName)) {
                    String sqlCheck = "select count(*) from BATInputData where name = ?";
                    PreparedStatement pstmtCheck = con.prepareStatement(sqlCheck);
                    pstmtCheck.setString(1, strFormatName);
                    ResultSet rsCheck = pstmtCheck.executeQuery();
                    String count = "";
                    while (rsCheck.next()) {
                        count = rsCheck.getString(1);
                    }
                    rsCheck.close();
                    pstmtCheck.close();
                    if (!count.equalsIgnoreCase("0")) {
                        throw new SQLException(msgR.getMessage(request.getLocale(),
                                "bulkphoneaddfileformat.insert.duplicate"));
                    }
                }

                // A system format keeps its stored name and data. The transaction is still
                // committed and only the status tells the caller that nothing changed.
                if (batUsage != TypeBATUsage.USAGE_SYSTEM_FILE_FORMAT) {
                    String sql = "update BATInputData set name = ?, data=? where pkid=?";
                    pstmt = con.prepareStatement(sql);
                    pstmt.setString(1, strFormatName);
                    pstmt.setString(2, strFinalList);
                    String strPkid = m_form.getPkid();
                    pstmt.setString(3, strPkid);
                    LOG.debug(pstmt.toString());
                    pstmt.executeUpdate();
                    form.setStatusMessage("save");
                } else {
                    form.setStatusMessage("sfferror");
                }
                // Reloads the pkid by the name just saved. If no row has that name, as when a
                // system format was submitted under a new name, the form keeps its previous pkid.
                String sqlPkid = "select pkid from BATInputData where name = ?";
                pstmtPkid = con.prepareStatement(sqlPkid);
                pstmtPkid.setString(1, strFormatName);
                ResultSet rsPkid = pstmtPkid.executeQuery();
                while (rsPkid.next()) {
                    form.setPkid(rsPkid.getString(1));
                }

                con.commitTransaction();
            }
        } catch (Exception e) {
            LOG.error(e);
            con.rollbackTransaction();
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            if (stmtCheck != null) {
                stmtCheck.close();
            }
            if (pstmtPkid != null) {
                pstmtPkid.close();
            }
            if (con != null) {
                con.close();
            }
        }
    }
}
