/*
 * Loads, saves and deletes bulk phone file formats, each a batinputdata row whose data column is a
 * comma-separated list of upper-case field names. insert and update expand the form's device list,
 * per-line and per-intercom field lists and its counts for speed dials, busy lamp fields, directed
 * call park, services and service parameters into that list, numbering each repeated group from 1.
 * show, reached through select, reverses this by counting the tokens in each group and dividing by
 * the group size. insert, update and delete read their values from the inherited m_form and run
 * their statements in one CCMConnector transaction that is rolled back when an exception escapes.
 * Rows marked as system file formats are neither deleted nor rewritten.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKphonecreateformatForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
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

public class BULKphonecreateformatFormHandler extends BaseFormHandler {
    /**
     * Locale-sensitive collator held per handler instance; select uses it only to test whether the
     * clone parameter equals "1".
     */
    private final Collator myCollator = Collator.getInstance();
    private static final Log LOG = LogFactory.getLog(BULKphonecreateformatFormHandler.class);

    /**
     * Message prefix for the exception delete throws when its delete statement removes no row; the
     * pkid is appended to it.
     */
    protected final static String ERROR_FILEFORMAT_NOT_FOUND = "File Format not found: " ;

    /**
     * Field-name stems stored in the data column. insert appends a space and a 1-based index to
     * each one, and show recognises them by prefix on upper-cased tokens, so changing a stem stops
     * show from counting formats already saved with the old text.
     */
    private final static String SPEED_DIAL_NUMBER = "SPEED DIAL NUMBER";
    private final static String SPEED_DIAL_LABEL = "SPEED DIAL LABEL";
    private final static String SPEED_DIAL_LABEL_ASCII = "SPEED DIAL LABEL ASCII";
    private final static String BLF_DESTINATION = "BUSY LAMP FIELD DESTINATION";
    private final static String BLF_DIRECTORY_NUMBER = "BUSY LAMP FIELD DIRECTORY NUMBER";
    private final static String BLF_LABEL = "BUSY LAMP FIELD LABEL";
    private final static String BLF_LABEL_ASCII = "BUSY LAMP FIELD LABEL ASCII";
    private final static String IP_SERVICE_NAME = "SERVICE NAME";
    private final static String IP_SUBSCRIBED_SERVICE_NAME = "SUBSCRIBED SERVICE NAME";
    private final static String IP_SUBSCRIBED_SERVICE_URL = "SUBSCRIBED SERVICE URL";
    private final static String IP_SUBSCRIBED_SERVICE_ASCII = "SUBSCRIBED SERVICE NAME ASCII";
    private final static String IP_URL_LABEL = "SURL LABEL";
    private final static String IP_URL_LABEL_ASCII = "SURL LABEL ASCII";
    private final static String IP_URL_INDEX = "SURL BUTTON INDEX";
    private final static String PARAMETER_NAME = "PARAMETER NAME";
    private final static String PARAMETER_VALUE = "PARAMETER VALUE";
    private final static String DIRECTORY_NUMBER = "DIRECTORY NUMBER";
    private final static String INTERCOM = "INTERCOM";
    /**
     * Upper bound on the length of the generated data string; insert and update reject a list of
     * this length or more before running any SQL.
     */
    private final static int DATA_LIMIT = 32000;

    /**
     * The directed call park stems start with "BLF", not "BUSY LAMP FIELD", so show's busy lamp
     * field prefixes never match them.
     */
    private final static String BLF_DIR_CALL_PARK_DIRECTORY_NUMBER = "BLF DIRECTED CALL PARK DIRECTORY NUMBER";
    private final static String BLF_DIR_CALL_PARK_LABEL = "BLF DIRECTED CALL PARK LABEL";
    private final static String BLF_DIR_CALL_PARK_LABEL_ASCII = "BLF DIRECTED CALL PARK LABEL ASCII";

    public BULKphonecreateformatFormHandler(BULKphonecreateformatForm form) {
        super(form);
    }

    /**
     * Called from the action to select an item in the items list.
     * You may override this to customize your selection processing.
     * @param request
     * @param baseForm
     * @param mappingParam
     * @exception Exception if an error occurs
     * @return true if successful, false is nothing found
     */
    @Override
    public boolean select (final HttpServletRequest request, final BaseItemForm baseForm, final String mappingParam) throws Exception {
        boolean retVal = false;
        final BULKphonecreateformatForm form = (BULKphonecreateformatForm)baseForm;
        // key carries the pkid of the row to show; clone marks a copy of an existing format.
        final String pkid = request.getParameter("key");
        final String clone = request.getParameter("clone");
        // A missing key, or the literal text "null" in any case, means a new format: every count
        // is reset to "0" and the form is made editable without touching the database.
        if (pkid == null || "null".equalsIgnoreCase(pkid) ) {
            // no record selected: reset the form for a new file format
            form.setPkid("");
            form.setFormatname("");
            form.setHidDeviceList("");
            form.setMaxIpService("0");
            form.setMaxIpServiceParam("0");
            form.setMaxLines("0");
            form.setMaxSpeedDial("0");
            form.setMaxIntercoms("0");
            form.setMaxBlfSpeedDial("0");
            form.setMaxBlfDirectedCallPark("0");
            form.setUsermodifiable(String.valueOf(true));
            return true;
        }
        // show fills the form from the stored row and returns false when no row has that pkid.
        retVal= show(pkid,form);
        // A clone is made editable even when it was copied from a system file format that show
        // marked read-only.
        if (clone != null && myCollator.compare(clone, "1") == 0)
        {
            form.setUsermodifiable(String.valueOf(true));
        }

        return retVal;
    }

    /**
     * Reads the row by pkid through ItemObj and rebuilds the form's counts and hidden device list
     * from its data string. Group counts come from dividing token totals by the number of fields
     * insert writes per group. Any exception is logged and rethrown unchanged to select.
     */
    private boolean show(final String pkid , final BULKphonecreateformatForm form) throws Exception {

        try {
                ItemObj rp = new ItemObj(form.getPrimaryTable());
            if (LOG.isDebugEnabled()) {
                LOG.debug("retrieving record for " + pkid + " from db ");
            }
            if (rp.retrieve("pkid", pkid) ) {
                form.setPkid(rp.getStringVal("pkid"));
                form.setFormatname(rp.getStringVal("name"));
                final String data = rp.getStringVal("data");
                final long batusageVal = rp.getLongVal("tkbatusage");
                // Only rows not marked as system file formats are editable; update and delete also
                // refuse to change system rows.
                if(batusageVal != TypeBATUsage.USAGE_SYSTEM_FILE_FORMAT ) {
                    form.setUsermodifiable(String.valueOf(true));
                }
                else {
                    form.setUsermodifiable(String.valueOf(false));
                }
                // Tokens are trimmed and upper-cased before matching, so the stored case and
                // spaces around commas do not affect the counts.
                StringTokenizer st = new StringTokenizer(data,",");
                int i=0;
                int iMaxLines=0,iMaxSD=0,iMaxIP=0,iMaxParam=0,iMaxBLF = 0, iMaxBLFDIRCALLPARK = 0;
                int iMaxIntercoms=0;
                ArrayList aLineList = new ArrayList();
                while (st.hasMoreTokens()) {
                    String token = st.nextToken().trim();
                    token = token.toUpperCase();
                    // Each branch counts the tokens of one repeated group. Longer names that share
                    // a stem, such as the ASCII label variants, fall into the same branch, so the
                    // order of the startsWith tests inside a branch does not change the count.
                    if(token.startsWith(SPEED_DIAL_LABEL) ||
                        token.startsWith(SPEED_DIAL_LABEL_ASCII) ||
                        token.startsWith(SPEED_DIAL_NUMBER)) {
                        iMaxSD++;
                    }
                    else if(token.startsWith(BLF_DESTINATION) ||
                        token.startsWith(BLF_DIRECTORY_NUMBER) ||
                        token.startsWith(BLF_LABEL_ASCII) ||
                        token.startsWith(BLF_LABEL)) {
                        iMaxBLF++;
                    }
                    else if(token.startsWith(BLF_DIR_CALL_PARK_DIRECTORY_NUMBER) ||
                        token.startsWith(BLF_DIR_CALL_PARK_LABEL_ASCII) ||
                        token.startsWith(BLF_DIR_CALL_PARK_LABEL)
                         ) {
                        iMaxBLFDIRCALLPARK++;
                    }
                    else if(token.startsWith(IP_SERVICE_NAME) ||
                        token.startsWith(IP_SUBSCRIBED_SERVICE_NAME) ||
                        token.startsWith(IP_SUBSCRIBED_SERVICE_URL) ||
                        token.startsWith(IP_SUBSCRIBED_SERVICE_ASCII) ||
                        token.startsWith(IP_URL_LABEL) ||
                        token.startsWith(IP_URL_LABEL_ASCII) ||
                        token.startsWith(IP_URL_INDEX)) {
                        iMaxIP++;
                    }
                    else if(token.startsWith(PARAMETER_NAME) ||
                        token.startsWith(PARAMETER_VALUE)) {
                        iMaxParam++;
                    }
                    else {
                        // The number of tokens starting with DIRECTORY NUMBER is taken as the line
                        // count, one per line.
                        if(token.startsWith(DIRECTORY_NUMBER)) {
                            iMaxLines++;
                        }
                        if(token.startsWith(INTERCOM)){
                            // The intercom count is read from the text after the last space of
                            // each INTERCOM token, so the last one seen wins; insert writes
                            // intercom groups in ascending order, making that the highest index.
                            // The token must end in a space and a whole number, or parsing throws
                            // into the catch below.
                            final String field = token.substring(token.lastIndexOf(" "), token.length()).trim();
                            iMaxIntercoms = Integer.valueOf(field).intValue();
                        }
                        aLineList.add(token);
                        i++;
                    }
                } //end of while
                // The divisors match the group sizes insert writes: 3 speed dial fields, 7 service
                // fields, 4 busy lamp fields and 3 directed call park fields per button. Integer
                // division drops any incomplete group.
                iMaxSD = iMaxSD/3;
                form.setMaxSpeedDial(Integer.toString(iMaxSD));
                iMaxIP = iMaxIP/7;
                form.setMaxIpService(Integer.toString(iMaxIP));
                iMaxBLF = iMaxBLF/4;
                form.setMaxBlfSpeedDial(Integer.toString(iMaxBLF));
                iMaxBLFDIRCALLPARK = iMaxBLFDIRCALLPARK/3;
                form.setMaxBlfDirectedCallPark(Integer.toString(iMaxBLFDIRCALLPARK));
                // insert repeats the whole parameter block after every service, so parameter
                // tokens are divided by 2 fields and then by the service count. Example: 2
                // services with 3 parameters store 12 parameter tokens, and 12/2/2 gives 3. With
                // no services the parameter count is 0.
                if(iMaxIP > 0) {
                    iMaxParam = iMaxParam/2/iMaxIP;
                }
                else {
                    iMaxParam = 0;
                }
                form.setMaxIpServiceParam(Integer.toString(iMaxParam));

                // Collects distinct field names under increasing integer keys; the containsValue
                // test keeps each name once after its index suffix has been removed.
                final Hashtable ht = new Hashtable();
                int cnt = 0;
                // Device columns whose own names end in a space and a number; the substring test
                // against this text keeps their suffixes, so "MODULE 2" is not cut down to
                // "MODULE".
                final String deviceCols = "MODULE 1,MODULE 2,MODULE 3,E.164";
                // strip the trailing line/intercom index to get the distinct field names
                for(int x=0;x<aLineList.size();x++) {
                    String field = aLineList.get(x).toString();
                    if(field.startsWith(INTERCOM)) {
                        // Each candidate index from 1 to the intercom count is tried in turn.
                        // Example: with 2 intercoms, "INTERCOM X 2" fails the " 1" test and
                        // matches " 2", leaving "INTERCOM X".
                        for(int y=0;y<iMaxIntercoms;y++) {
                            if(field.endsWith(" " + Integer.toString(y+1))) {
                                field = field.substring(0, field.lastIndexOf(" " + Integer.toString(y+1)));
                                field = field.trim();
                            }
                        }
                    }
                    else {
                        // Line fields are stripped the same way against the line count; with zero
                        // lines nothing is stripped and each name keeps any index it carries.
                        for(int y=0;y<iMaxLines;y++) {
                            if(field.endsWith(" " + Integer.toString(y+1)) && deviceCols.indexOf(field)==-1) {
                                field = field.substring(0, field.lastIndexOf(" " + Integer.toString(y+1)));
                                field = field.trim();
                            }
                        }
                    }
                    if(!ht.containsValue(field)) {
                        ht.put(cnt, field);
                        cnt++;
                    }
                }
                // Each name is prepended, so the result runs in the reverse of the Hashtable's key
                // enumeration, whose order the Hashtable contract does not fix.
                String fileformat = "";
                final Enumeration e = ht.keys();
                while( e.hasMoreElements() ) {
                    final String fileKey = ht.get(e.nextElement()).toString();
                    fileformat = fileKey+","+fileformat;
                }
                form.setMaxLines(Integer.toString(iMaxLines));
                form.setMaxIntercoms(Integer.toString(iMaxIntercoms));
                // The prepend loop leaves a trailing comma, which is cut off here; at least one
                // device, line or intercom name must have been collected for this substring to be
                // valid.
                form.setHidDeviceList(fileformat.substring(0, fileformat.length()-1));
                return true;
            }
            else {
                // No row has this pkid: the form is left unchanged and false goes back to select.
                return false;
            }

        }
        catch (Exception e) {
            // The stack trace is written only at debug level; the exception is always logged at
            // error level and rethrown to the caller.
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading " + form.getPrimaryTable() + " from database. ", e);
            }
            LOG.error(e);
            throw e;
        }
    }

    /**
     * Called from the action to delete a file format.
     * You may override this to customize your delete processing.
     * @exception Exception if an error occurs
     */
    @Override
    public int delete() throws Exception {
        LOG.debug("delete!");
        // Returns the number of rows deleted; it stays 0 when the row is a system file format and
        // nothing is deleted.
        int rows= 0;
        //create the delete sql .
        final CCMConnector     con = new CCMConnector();
        PreparedStatement    stmt = null;
        PreparedStatement    stmtCheck = null;
        try {
            con.beginTransaction();
            // Kept when the pkid matches no row, so the system-format test below then decides on
            // this default value.
            long batUsage = TypeBATUsage.USAGE_FILE_FORMAT;
            final String sqlSFCheck = "select tkbatusage from batinputdata where pkid = ?";
            stmtCheck = con.prepareStatement(sqlSFCheck);
            stmtCheck.setString(1, m_form.getPkid());
            ResultSet rs = stmtCheck.executeQuery();
            // If several rows were returned, the usage of the last one read decides.
            while (rs.next()) {
                batUsage = rs.getLong("tkbatusage");
            }
            // System file formats are skipped without an error: no delete runs, nothing is
            // committed and 0 is returned.
            if(batUsage != TypeBATUsage.USAGE_SYSTEM_FILE_FORMAT) {
                final String sql = "delete from batinputdata where pkid = ?";
                stmt = con.prepareStatement(sql);
                stmt.setString(1, m_form.getPkid());
                rows = stmt.executeUpdate();
                // Zero deleted rows becomes an exception, so the catch rolls back and the caller
                // sees the pkid that was not found.
                if (rows == 0) {
                    LOG.warn("update returned zero. Item not found.");
                    throw new Exception(ERROR_FILEFORMAT_NOT_FOUND + m_form.getPkid());
                }
                else if (rows < 0) {
                    // A negative count is only logged; the commit below still runs.
                    LOG.warn("update returned negative number, possible error occurred during update.");
                }
                con.commitTransaction();
            }

        }
        catch (Exception e) {
            // Any failure, including the not-found exception above, is logged, rolled back and
            // rethrown.
            LOG.error( "Exception: " + e.getMessage(), e );
            con.rollbackTransaction();
            throw e;
        }
        finally {
            // The finally block closes the statements and then the connection, whether or not the
            // commit was reached.
            if(stmt!=null)
                stmt.close();

            if(stmtCheck!=null)
                stmtCheck.close();

            con.close();
        }

        return rows;

    }

	/**
	  * Called from the action to create a file format.
	  *
	  * @param	request
	  * @param	b_form
	  * @exception Exception if an error occurs
	  */
	@Override
	public void insert(final HttpServletRequest request, final BaseItemForm b_form) throws Exception {

		final CCMConnector	con = new CCMConnector();
		PreparedStatement pstmt = null;
		PreparedStatement pstmtCheck = null;
		PreparedStatement pstmtPkid=null;
        // Localised messages for the blank-name, size-limit and duplicate errors thrown below.
        final CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration");
		try {
              con.beginTransaction();
              // Values are read from m_form; the b_form argument is not used.
              final BULKphonecreateformatForm form = (BULKphonecreateformatForm)m_form;
              String strFormatName="";
              strFormatName = form.getFormatname();
              strFormatName=strFormatName.trim();
              // A name that trims to empty is rejected before any SQL runs.
              if (strFormatName.equalsIgnoreCase("")) {
                  throw new Exception(msgR.getMessage(request.getLocale(), "bulkphoneaddfileformat.insert.blankname"));
              }
              String strDeviceList = form.getHidDeviceList();
              strDeviceList = strDeviceList.toUpperCase();
              String strLineList = form.getHidLineList();
              strLineList = strLineList.toUpperCase();
              String strMaxLines = form.getMaxLines();
              if((strMaxLines== null) || (strMaxLines.equalsIgnoreCase("")))
                   strMaxLines ="0";
              final int maxLineCount = Integer.parseInt(strMaxLines.trim());
              // The data string starts with the device fields; every later group is appended with
              // a leading comma.
              String strFinalList = strDeviceList;
              String strUpdLineList;
              String strIntercomList;
              String strMaxIntercoms;
              int maxIntercomCount;
              // The line field list is split once, and each name is then repeated for every line
              // index.
              StringTokenizer st = new StringTokenizer(strLineList,",");
              String[] lineArr = new String[st.countTokens()];
              int iToken=0;
              while (st.hasMoreTokens()) {
                  lineArr[iToken] = st.nextToken();
                  iToken++;
              }
              // Example: line fields "A,B" with 2 lines append ",A 1,B 1,A 2,B 2". The trailing
              // comma of each pass is cut off, which needs at least one line field whenever the
              // line count is above zero.
              for(int i=0;i<maxLineCount;i++) {
                 strUpdLineList = "";
                 for(int j=0;j<lineArr.length;j++) {
                     strUpdLineList += lineArr[j].trim() + " " + Integer.toString(i+1)+",";
                 }
                 strUpdLineList = strUpdLineList.substring(0,strUpdLineList.length()-1);
                 strFinalList += ","+strUpdLineList;
              }
              // Intercom fields follow the lines and are numbered the same way, from 1 up to the
              // intercom count.
              strIntercomList = form.getHidIntercomLineList().toUpperCase();
              strMaxIntercoms = form.getMaxIntercoms();
              if((strMaxIntercoms==null) || (strMaxIntercoms.equalsIgnoreCase("")))
                  strMaxIntercoms = "0";
              maxIntercomCount = Integer.parseInt(strMaxIntercoms.trim());
              final StringTokenizer intercomStrTok = new StringTokenizer(strIntercomList, ",");
              final String[] intercomArr = new String[intercomStrTok.countTokens()];
                  iToken=0;
              while (intercomStrTok.hasMoreTokens()) {
                  intercomArr[iToken] = intercomStrTok.nextToken();
                  iToken++;
              }
              for(int i=0;i<maxIntercomCount;i++) {
                  strUpdLineList = "";
                  for(int j=0;j<intercomArr.length;j++) {
                      strUpdLineList += intercomArr[j].trim() + " " + Integer.toString(i+1)+",";
                  }
                  strUpdLineList = strUpdLineList.substring(0,strUpdLineList.length()-1);
                  strFinalList += ","+strUpdLineList;
              }

              String strMaxSD = form.getMaxSpeedDial();
              if((strMaxSD== null) || (strMaxSD.equalsIgnoreCase("")))
                  strMaxSD ="0";
              final int maxSDCount=Integer.parseInt(strMaxSD.trim());
              // Each speed dial adds its number, label and ASCII label: the 3 fields that show
              // divides by.
              for(int i=0;i<maxSDCount;i++) {

                  final String strSpeedDial = SPEED_DIAL_NUMBER +" "+Integer.toString(i+1)+","+
                  SPEED_DIAL_LABEL+" "+Integer.toString(i+1)+","+SPEED_DIAL_LABEL_ASCII+" "+Integer.toString(i+1);
                  strFinalList += ","+strSpeedDial;
              }

              String strMaxBLF = form.getMaxBlfSpeedDial();
              if((strMaxBLF== null) || (strMaxBLF.equalsIgnoreCase("")))
                  strMaxBLF ="0";
              final int maxBLFCount=Integer.parseInt(strMaxBLF.trim());
              // Each busy lamp field adds 4 fields, matching show's divisor of 4.
              for(int i=0;i<maxBLFCount;i++) {

                  final String strBlf = BLF_DESTINATION +" "+Integer.toString(i+1)+","+
                  BLF_DIRECTORY_NUMBER+" "+Integer.toString(i+1)+","+BLF_LABEL+" "+Integer.toString(i+1)+","+BLF_LABEL_ASCII+" "+Integer.toString(i+1);
                  strFinalList += ","+strBlf;
              }

              String strMaxBLFDIRCALLPARK = form.getMaxBlfDirectedCallPark();
              if((strMaxBLFDIRCALLPARK== null) || (strMaxBLFDIRCALLPARK.equalsIgnoreCase("")))
                  strMaxBLFDIRCALLPARK ="0";
              final int maxBLFDIRCALLPARKCount=Integer.parseInt(strMaxBLFDIRCALLPARK.trim());
              // Each directed call park button adds 3 fields, matching show's divisor of 3.
              for(int i=0;i<maxBLFDIRCALLPARKCount;i++) {
                  final String strBlfDirCallPark = BLF_DIR_CALL_PARK_DIRECTORY_NUMBER +" "+Integer.toString(i+1)+","+
                      BLF_DIR_CALL_PARK_LABEL+" "+Integer.toString(i+1)+","+BLF_DIR_CALL_PARK_LABEL_ASCII+" "+Integer.toString(i+1);
                  strFinalList += ","+strBlfDirCallPark;
              }

              String strMaxIPSParam = form.getMaxIpServiceParam();
              if((strMaxIPSParam== null) || (strMaxIPSParam.equalsIgnoreCase("")))
                  strMaxIPSParam ="0";
              final int maxIPSParam=Integer.parseInt(strMaxIPSParam.trim());
              String strParameter="";
              // The parameter block is built once, numbered from 1 to the parameter count, and
              // appended after every service below, so each service carries the full set.
              for(int i=0;i<maxIPSParam;i++) {
                  strParameter +=","+PARAMETER_NAME+" "+Integer.toString(i+1)+","+PARAMETER_VALUE+" "+Integer.toString(i+1);
              }

              String strMaxIPS = form.getMaxIpService();
              if((strMaxIPS== null) || (strMaxIPS.equalsIgnoreCase("")))
                  strMaxIPS ="0";
              final int maxIPSservice=Integer.parseInt(strMaxIPS.trim());
              // Each service adds 7 fields followed by the shared parameter block; with no
              // services the parameter block is not written at all.
              for(int i=0;i<maxIPSservice;i++) {

                  final String strIPService = IP_SERVICE_NAME +" "+Integer.toString(i+1)+","+
                  IP_SUBSCRIBED_SERVICE_NAME+" "+Integer.toString(i+1)+","+
                  IP_SUBSCRIBED_SERVICE_URL+" "+Integer.toString(i+1)+","+
                  IP_SUBSCRIBED_SERVICE_ASCII+" "+Integer.toString(i+1)+","+
                  IP_URL_LABEL+" "+Integer.toString(i+1)+","+IP_URL_LABEL_ASCII+" "+Integer.toString(i+1)+","+
                  IP_URL_INDEX+" "+Integer.toString(i+1);
                  strFinalList += ","+strIPService+strParameter;
              }
              // Upper-casing the whole list also covers the intercom, line and device names, so
              // show's prefix tests match them.
              strFinalList = strFinalList.toUpperCase();
              // The size check comes before any SQL, so an oversized format reaches the catch and
              // is rolled back with nothing written.
              if(strFinalList.length()>=DATA_LIMIT) {
                  throw new Exception(msgR.getMessage(request.getLocale(), "bulkphoneaddfileformat.insert.limit"));
              }

            //ensure we are not insert a duplicate
            if (form.getHiddenkey() != null) {
                  // Runs only when the form carries a hidden key; otherwise insert returns without
                  // writing or committing. Format names must be unique, so the count of rows with
                  // the trimmed name is read back as text and compared with "0".
                  final String sqlCheck = "select count(*) from BATInputData where name = ?";
                  pstmtCheck = con.prepareStatement(sqlCheck);
                  pstmtCheck.setString(1, strFormatName);
                  final ResultSet rs = pstmtCheck.executeQuery();
                  String count = "";
                  while (rs.next()) {
                         count = rs.getString(1);
                  }

                  // On a duplicate, the existing row's pkid is put on the form with status
                  // "uniqueerror" so the caller can show that row, and then the SQLException rolls
                  // the transaction back.
                  if (!count.equalsIgnoreCase("0")) {
                         final String sqlOldPkid = "select pkid from BATInputData where name = ?";
                         PreparedStatement ps = null;

                         ps = con.prepareStatement(sqlOldPkid);
                         ps.setString(1, strFormatName);
                         ResultSet rsOldPkid = ps.executeQuery();
                         while(rsOldPkid.next()) {
                         	form.setPkid(rsOldPkid.getString(1));
                         	form.setStatusMessage(
                         		"uniqueerror");
                         }
                         throw new SQLException(msgR.getMessage(request.getLocale(), "bulkphoneaddfileformat.insert.duplicate"));
                  }

                  //create the insert sql .
                  String sql = "";
                  // The database generates pkid through newid(), so the new key is read back by
                  // name afterwards; the two numeric columns get the same fixed values for every
                  // format created here.
                  sql = "INSERT INTO BATInputData(pkid, name, data, tkbatusage, tkbatfunction) VALUES (newid(),?,?,3,57)";
                  pstmt = con.prepareStatement(sql);
                  pstmt.setString(1, strFormatName);
                  pstmt.setString(2, strFinalList);
                  LOG.debug(pstmt.toString());
                  pstmt.executeUpdate();
                  // Looking the row up by name relies on the uniqueness check above to find only
                  // the new row.
                  final String sqlPkid = "select pkid from BATInputData where name = ?";
                  pstmtPkid = con.prepareStatement(sqlPkid);
                  pstmtPkid.setString(1, strFormatName);
                  ResultSet rsPkid = pstmtPkid.executeQuery();
                  while(rsPkid.next()) {
                    	form.setPkid(rsPkid.getString(1));
                    	form.setStatusMessage(
                    		"save");
                  }
                  // Result sets and statements are closed before the commit; the finally block
                  // closes pstmt again and then the connection.
                  rs.close();
                  rsPkid.close();
                  pstmt.close();
                  pstmtCheck.close();
                  pstmtPkid.close();
                  con.commitTransaction();
			   }   // End if

		} catch(Exception e) {
			// Every failure, including the blank-name, size-limit and duplicate errors, rolls the
			// transaction back before being rethrown.
			con.rollbackTransaction();
			throw e;
		} finally {
			if (pstmt != null)
                pstmt.close();
			if (con != null)
                con.close();
		}
	}

//  update


	/**
	  * Called from the action to update a file format
	  *
	  * @param request
	  * @param b_form
	  * @exception Exception if an error occurs
	  */
	@Override
	public void update(final HttpServletRequest request, final BaseItemForm b_form) throws Exception {

		final CCMConnector	con = new CCMConnector();
		PreparedStatement pstmt = null;
        PreparedStatement		stmtCheck = null;
        PreparedStatement pstmtPkid = null;
        final CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration");
		try {
			con.beginTransaction();
			final BULKphonecreateformatForm        form = (BULKphonecreateformatForm)m_form;
            String strFormatName="";
            strFormatName = form.getFormatname();
            strFormatName=strFormatName.trim();
            if (strFormatName.equalsIgnoreCase("")) {
                  throw new Exception(msgR.getMessage(request.getLocale(), "bulkphoneaddfileformat.insert.blankname"));
            }
            // Unlike insert, the device list is not upper-cased here; the whole list is
            // upper-cased before the size check instead.
            String strDeviceList = form.getHidDeviceList();
            String strLineList = form.getHidLineList();
            strLineList = strLineList.toUpperCase();
            String strMaxLines = form.getMaxLines();
            if((strMaxLines== null) || (strMaxLines.equalsIgnoreCase("")))
                 strMaxLines ="0";
            final int maxLineCount = Integer.parseInt(strMaxLines.trim());
            String strFinalList = strDeviceList;
            String strUpdLineList;
            String strIntercomList;
            String strMaxIntercoms;
            int maxIntercomCount;
            StringTokenizer st = new StringTokenizer(strLineList,",");
            String[] lineArr = new String[st.countTokens()];
            int iToken=0;
            while (st.hasMoreTokens()) {
                lineArr[iToken] = st.nextToken();
                iToken++;
            }
            // Lines, intercoms and button groups are expanded exactly as in insert, so show reads
            // either result the same way.
            for(int i=0;i<maxLineCount;i++) {
               strUpdLineList = "";
               for(int j=0;j<lineArr.length;j++) {
                   strUpdLineList += lineArr[j].trim() + " " + Integer.toString(i+1)+",";
               }
               strUpdLineList = strUpdLineList.substring(0,strUpdLineList.length()-1);
               strFinalList += ","+strUpdLineList;
            }

            strIntercomList = form.getHidIntercomLineList().toUpperCase();
            strMaxIntercoms = form.getMaxIntercoms();
            if((strMaxIntercoms==null) || (strMaxIntercoms.equalsIgnoreCase("")))
                strMaxIntercoms = "0";
            maxIntercomCount = Integer.parseInt(strMaxIntercoms.trim());
            StringTokenizer intercomStrTok = new StringTokenizer(strIntercomList, ",");
            String[] intercomArr = new String[intercomStrTok.countTokens()];
                iToken=0;
            while (intercomStrTok.hasMoreTokens()) {
                intercomArr[iToken] = intercomStrTok.nextToken();
                iToken++;
            }
            for(int i=0;i<maxIntercomCount;i++) {
                strUpdLineList = "";
                for(int j=0;j<intercomArr.length;j++) {
                    strUpdLineList += intercomArr[j].trim() + " " + Integer.toString(i+1)+",";
                }
                strUpdLineList = strUpdLineList.substring(0,strUpdLineList.length()-1);
                strFinalList += ","+strUpdLineList;
            }

            String strMaxSD = form.getMaxSpeedDial();
            if((strMaxSD== null) || (strMaxSD.equalsIgnoreCase("")))
                strMaxSD ="0";
            final int maxSDCount=Integer.parseInt(strMaxSD.trim());
            for(int i=0;i<maxSDCount;i++) {

                final String strSpeedDial = SPEED_DIAL_NUMBER +" "+Integer.toString(i+1)+","+
                SPEED_DIAL_LABEL+" "+Integer.toString(i+1)+","+SPEED_DIAL_LABEL_ASCII+" "+Integer.toString(i+1);
                strFinalList += ","+strSpeedDial;
            }


            String strMaxBLF = form.getMaxBlfSpeedDial();
            if((strMaxBLF== null) || (strMaxBLF.equalsIgnoreCase("")))
                strMaxBLF ="0";
            final int maxBLFCount=Integer.parseInt(strMaxBLF.trim());
            for(int i=0;i<maxBLFCount;i++) {

                final String strBlf = BLF_DESTINATION +" "+Integer.toString(i+1)+","+
                BLF_DIRECTORY_NUMBER+" "+Integer.toString(i+1)+","+BLF_LABEL+" "+Integer.toString(i+1)+","+BLF_LABEL_ASCII+" "+Integer.toString(i+1);
                strFinalList += ","+strBlf;
            }

            String strMaxBLFDIRCALLPARK = form.getMaxBlfDirectedCallPark();
            if((strMaxBLFDIRCALLPARK== null) || (strMaxBLFDIRCALLPARK.equalsIgnoreCase("")))
                strMaxBLFDIRCALLPARK ="0";
            final int maxBLFDIRCALLPARKCount=Integer.parseInt(strMaxBLFDIRCALLPARK.trim());
            for(int i=0;i<maxBLFDIRCALLPARKCount;i++) {
                final String strBlfDirCallPark = BLF_DIR_CALL_PARK_DIRECTORY_NUMBER +" "+Integer.toString(i+1)+","+
                    BLF_DIR_CALL_PARK_LABEL+" "+Integer.toString(i+1)+","+BLF_DIR_CALL_PARK_LABEL_ASCII+" "+Integer.toString(i+1);
                strFinalList += ","+strBlfDirCallPark;
            }

            String strMaxIPSParam = form.getMaxIpServiceParam();
            if((strMaxIPSParam== null) || (strMaxIPSParam.equalsIgnoreCase("")))
                strMaxIPSParam ="0";
            final int maxIPSParam=Integer.parseInt(strMaxIPSParam.trim());
            String strParameter="";
            for(int i=0;i<maxIPSParam;i++) {
                strParameter +=","+PARAMETER_NAME+" "+Integer.toString(i+1)+","+PARAMETER_VALUE+" "+Integer.toString(i+1);
            }

            String strMaxIPS = form.getMaxIpService();
            if((strMaxIPS== null) || (strMaxIPS.equalsIgnoreCase("")))
                strMaxIPS ="0";
            final int maxIPSservice=Integer.parseInt(strMaxIPS.trim());
            for(int i=0;i<maxIPSservice;i++) {

                final String strIPService = IP_SERVICE_NAME +" "+Integer.toString(i+1)+","+
                IP_SUBSCRIBED_SERVICE_NAME+" "+Integer.toString(i+1)+","+
                IP_SUBSCRIBED_SERVICE_URL+" "+Integer.toString(i+1)+","+
                IP_SUBSCRIBED_SERVICE_ASCII+" "+Integer.toString(i+1)+","+
                IP_URL_LABEL+" "+Integer.toString(i+1)+","+IP_URL_LABEL_ASCII+" "+Integer.toString(i+1)+","+
                IP_URL_INDEX+" "+Integer.toString(i+1);
                strFinalList += ","+strIPService+strParameter;
            }
            strFinalList = strFinalList.toUpperCase();
            // Here the size limit is reported as an SQLException; in both methods the catch rolls
            // back.
            if(strFinalList.length()>=DATA_LIMIT) {
                throw new SQLException(msgR.getMessage(request.getLocale(), "bulkphoneaddfileformat.insert.limit"));
            }



                //ensure we are not insert a duplicate
            if (form.getHiddenkey() != null) {

                // Reads the current name and usage of the row being edited; if the pkid matches no
                // row the name stays empty and the usage keeps its default.
                final String sqlSFCheck = "select name, tkbatusage from batinputdata where pkid = ?";
                stmtCheck = con.prepareStatement(sqlSFCheck);
                stmtCheck.setString(1, m_form.getPkid());

                    long batUsage = TypeBATUsage.USAGE_FILE_FORMAT;
                    String ffName = "";
                    ResultSet rs = stmtCheck.executeQuery();
                    while (rs.next()) {
                        batUsage = rs.getLong("tkbatusage");
                        ffName = rs.getString("name");
                    }

                    // The duplicate check runs only when the name really changes, ignoring case,
                    // so a format can be saved under its own name. Example: renaming "abc" to
                    // "ABC" skips the check.
                    if (!ffName.equalsIgnoreCase(strFormatName)) {
                          final String sqlCheck = "select count(*) from BATInputData where name = ?";
                          final PreparedStatement pstmtCheck= con.prepareStatement(sqlCheck);
                          pstmtCheck.setString(1, strFormatName);
                          final ResultSet rsCheck = pstmtCheck.executeQuery();
                          String count = "";
                          while (rsCheck.next()) {
                                 count = rsCheck.getString(1);
                          }

                          rsCheck.close();
                          pstmtCheck.close();
                          if (!count.equalsIgnoreCase("0")) {
                             throw new SQLException(msgR.getMessage(request.getLocale(), "bulkphoneaddfileformat.insert.duplicate"));
                          }

                    }

                    // System file formats are left unchanged and only the status becomes
                    // "sfferror"; the transaction still commits.
                    if(batUsage != TypeBATUsage.USAGE_SYSTEM_FILE_FORMAT) {
                        final String sql = "update BATInputData set name = ?, data=? where pkid=?";
                        pstmt = con.prepareStatement(sql);
                        pstmt.setString(1, strFormatName);
                        pstmt.setString(2, strFinalList);
                        final String strPkid = m_form.getPkid();
                        pstmt.setString(3, strPkid);
                        LOG.debug(pstmt.toString());
                        pstmt.executeUpdate();
                        form.setStatusMessage("save");
                    }
                    else {
                        form.setStatusMessage("sfferror");
                    }

                        // The pkid is re-read by the possibly new name; when no row has that name,
                        // as after a rename refused for a system format, the form keeps its
                        // earlier pkid.
                        final String sqlPkid = "select pkid from BATInputData where name = ?";
                        pstmtPkid = con.prepareStatement(sqlPkid);
                        pstmtPkid.setString(1, strFormatName);
                        ResultSet rsPkid = pstmtPkid.executeQuery();
                        while(rsPkid.next()) {
                        	form.setPkid(rsPkid.getString(1));
                        }

                    con.commitTransaction();
           }   // End if
         } catch (Exception e) {
            // Logs, rolls back and rethrows every failure, including the duplicate and size-limit
            // errors.
            LOG.error(e);
            con.rollbackTransaction();
            throw e;
         }
         finally {
            // Each statement is closed only if it was prepared; the duplicate-check statement is
            // closed inside the try once its count has been read.
            if (pstmt != null)
               pstmt.close();
            if(stmtCheck != null)
                stmtCheck.close();
            if(pstmtPkid != null)
                  pstmtPkid.close();
            if (con != null)
               con.close();
         }
    }




}
