/*
 * Reads, writes and deletes one bulk-administration file format, stored as a batinputdata row
 * whose data column is a single comma-separated, upper-case list of field names. insert and update
 * turn the form's per-kind counts into numbered field names, one group per entry, and append them
 * after the device field list. The kinds are lines, intercoms, speed dials, busy lamp fields,
 * directed call park entries, services and service parameters. show reverses this by counting each
 * kind's tokens and dividing by the number of fields per entry; select either primes a blank form
 * or calls show for the pkid in the request. A row whose tkbatusage is the system file format
 * value is shown as not user-modifiable, and delete and update never remove or rewrite it. Each
 * write runs in one CCMConnector transaction, which is rolled back before any exception is
 * rethrown.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKudpcreateformatForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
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

/**
 * insert, update and delete read the inherited m_form and ignore any form argument, while select
 * and show work on the form they are passed.
 */
public class BULKudpcreateformatFormHandler extends BaseFormHandler {

	/**
	 * Default-locale collator; select uses it only to test whether the clone parameter compares
	 * equal to "1".
	 */
	private final Collator myCollator	= Collator.getInstance();
	private static final Log LOG = LogFactory.getLog(BULKudpcreateformatFormHandler.class);
	/**
	 * Start of the message that delete throws when its delete statement removes no row; the pkid
	 * is appended to it.
	 */
	protected static final String ERROR_FILEFORMAT_NOT_FOUND = "File Format not found: ";

	// file format field names
	private static final String SPEED_DIAL_NUMBER ="SPEED DIAL NUMBER";
	/**
	 * insert and update write these three names per speed dial entry, each with the entry number
	 * appended. show counts every token starting with any of them and divides by three; since it
	 * tests prefixes, SPEED DIAL LABEL already matches the ASCII variant.
	 */
	private static final String SPEED_DIAL_LABEL = "SPEED DIAL LABEL";
	private static final String SPEED_DIAL_LABEL_ASCII = "SPEED DIAL LABEL ASCII";

	/**
	 * Four names per busy lamp field entry, so show divides their token count by four.
	 */
	private static final String BLF_DESTINATION = "BUSY LAMP FIELD DESTINATION";
	private static final String BLF_DIRECTORY_NUMBER = "BUSY LAMP FIELD DIRECTORY NUMBER";
	private static final String BLF_LABEL = "BUSY LAMP FIELD LABEL";
	private static final String BLF_LABEL_ASCII = "BUSY LAMP FIELD LABEL ASCII";

	/**
	 * Seven names per service entry. SERVICE NAME is not a prefix of SUBSCRIBED SERVICE NAME, so
	 * show's prefix tests for this group do not overlap.
	 */
	private static final String IP_SERVICE_NAME = "SERVICE NAME";
	private static final String IP_SUBSCRIBED_SERVICE_NAME = "SUBSCRIBED SERVICE NAME";
	private static final String IP_SUBSCRIBED_SERVICE_URL = "SUBSCRIBED SERVICE URL";
	private static final String IP_SUBSCRIBED_SERVICE_ASCII = "SUBSCRIBED SERVICE NAME ASCII";
	private static final String IP_URL_LABEL = "SURL LABEL";
	private static final String IP_URL_LABEL_ASCII = "SURL LABEL ASCII";
	private static final String IP_URL_INDEX = "SURL BUTTON INDEX";

	/**
	 * A pair of names per parameter. The whole parameter block is repeated after every service,
	 * which is why show divides by two and then by the service count.
	 */
	private static final String PARAMETER_NAME = "PARAMETER NAME";
	private static final String PARAMETER_VALUE = "PARAMETER VALUE";

	/**
	 * show counts one line per token with this prefix. For a token with the INTERCOM prefix, show
	 * takes its trailing number as the intercom count.
	 */
	private static final String DIRECTORY_NUMBER = "DIRECTORY NUMBER";
	private static final String INTERCOM = "INTERCOM";
	/**
	 * A finished data list of this many characters or more is rejected before any SQL runs.
	 */
	private static final int DATA_LIMIT = 32000;
	
	/**
	 * Three names per directed call park entry. They start with BLF, not BUSY LAMP FIELD, so show
	 * never adds them to the busy lamp field count.
	 */
	private static final String BLF_DIR_CALL_PARK_DIRECTORY_NUMBER = "BLF DIRECTED CALL PARK DIRECTORY NUMBER";
	private static final String BLF_DIR_CALL_PARK_LABEL = "BLF DIRECTED CALL PARK LABEL";
	private static final String BLF_DIR_CALL_PARK_LABEL_ASCII = "BLF DIRECTED CALL PARK LABEL ASCII";
	public BULKudpcreateformatFormHandler(BULKudpcreateformatForm form) {
		super(form);
	}

	/**
	 *
	 * @param request
	 * @param baseForm
	 * @param MappingParam
	 * @return true if the item was found or a blank item was prepared
	 * @throws Exception
	 */
	public boolean select (HttpServletRequest request,BaseItemForm baseForm, String MappingParam) throws Exception {
		boolean retVal = false;
		BULKudpcreateformatForm form = (BULKudpcreateformatForm) baseForm;

		// get the pkid of the item to be selected and displayed.
		String pkid = request.getParameter("key");
		String clone = request.getParameter("clone");

		// if pkid is null, the user selected an empty row the list so
		// blank item is to be displayed for input
		if (pkid == null || "null".equalsIgnoreCase (pkid)) {
			// A missing key, or the literal text "null", prepares a new format. Every count is
			// "0", so insert would add no numbered fields until the user raises them.
			form.setPkid("");
			form.setFormatname("");
			form.setHidDeviceList("");
			form.setMaxIpService("0");
			form.setMaxIpServiceParam("0");
			form.setMaxLines("0");
			form.setMaxSpeedDial("0");
			form.setMaxBlfSpeedDial("0");
			form.setMaxBlfDirectedCallPark("0");			
			form.setMaxIntercoms("0");
			form.setUsermodifiable(String.valueOf(true));
			return true;
		}
		else { //non-null pkid passed.
			// show returns false when no row has this pkid, and select passes that result back
			// unchanged.
			retVal = show(pkid, form);
			// A clone is marked editable even when its source is a system file format, for which
			// show has just set usermodifiable to false.
			if (clone !=null &&  myCollator.compare(clone, "1")==0){
				form.setUsermodifiable(String.valueOf(true));
			}
			return retVal;

		}
	}

	/**
	 * Fills the form from the row with this pkid in form.getPrimaryTable() and rebuilds the counts
	 * and the merged field list from its data column. It returns false only when no row is found;
	 * any exception is logged and rethrown.
	 */
	private boolean show(String pkid, BULKudpcreateformatForm form) throws Exception {
		try {

			ItemObj rp = new ItemObj (form.getPrimaryTable());

			if (LOG.isDebugEnabled()) {
				LOG.debug("retrieving record for " + pkid + " from db ");
			}

			if (!rp.retrieve("pkid", pkid)) {
				return false;
			}
			else {
				form.setPkid(rp.getStringVal("pkid"));
				form.setFormatname(rp.getStringVal("name"));
				String data = rp.getStringVal("data");

				//Set the usage of current file format.
				long batusageVal = rp.getLongVal("tkbatusage");

				// Only the system usage value locks the format; any other tkbatusage value leaves
				// it editable.
				if (batusageVal != TypeBATUsage.USAGE_SYSTEM_FILE_FORMAT) {
					form.setUsermodifiable(String.valueOf(true));
				}
				else {
					form.setUsermodifiable(String.valueOf(false));
				}


				// StringTokenizer drops empty tokens, so the leading comma that insert writes when
				// the device list is empty yields no blank field.
				StringTokenizer st = new StringTokenizer(data,",");
				int i=0;
				int iMaxLines = 0;
				int iMaxSD = 0;
				int iMaxBLF = 0;
				int iMaxBLFDIRCALLPARK = 0;
				int iMaxIP = 0;
				int iMaxParam = 0;
				int iMaxIntercoms = 0;


				ArrayList aLineList = new ArrayList(); 

				while(st.hasMoreTokens()) {
					// Each token is trimmed and upper-cased before the prefix tests, so stored
					// case and spaces around commas do not matter.
					String token =st.nextToken().trim();
					token = token.toUpperCase();
					// Tokens are tested in this order: speed dial, busy lamp field, directed call
					// park, service, then parameter. A match only bumps that kind's counter and
					// drops the token. Everything else (device fields and numbered line and
					// intercom fields) goes to aLineList. Example: SPEED DIAL LABEL ASCII 2
					// matches the first test and adds one to iMaxSD.
					if ((!( token.startsWith(SPEED_DIAL_LABEL) || token.startsWith(SPEED_DIAL_LABEL_ASCII) ||
							token.startsWith(SPEED_DIAL_NUMBER)))){
						if ((!(token.startsWith(BLF_DESTINATION) || token.startsWith(BLF_DIRECTORY_NUMBER) ||
								token.startsWith(BLF_LABEL_ASCII) || token.startsWith(BLF_LABEL) ) )) {
							if (!(token.startsWith(BLF_DIR_CALL_PARK_DIRECTORY_NUMBER) ||
									token.startsWith(BLF_DIR_CALL_PARK_LABEL_ASCII) || token.startsWith(BLF_DIR_CALL_PARK_LABEL))) {
							if ((!(token.startsWith(IP_SERVICE_NAME) || token.startsWith(IP_SUBSCRIBED_SERVICE_NAME) ||
									token.startsWith(IP_SUBSCRIBED_SERVICE_URL) || token.startsWith(IP_SUBSCRIBED_SERVICE_ASCII) ||
									token.startsWith(IP_URL_LABEL) || token.startsWith(IP_URL_LABEL_ASCII) || token.startsWith(IP_URL_INDEX) ) )) {
								if ( (!(token.startsWith(PARAMETER_NAME) || token.startsWith(PARAMETER_VALUE)) )) {

									// If the line list holds one field with this prefix, a
									// two-line format stores DIRECTORY NUMBER 1 and DIRECTORY
									// NUMBER 2, and this gives 2.
									if (token.startsWith(DIRECTORY_NUMBER)) {
										iMaxLines ++;
									}
									if (token.startsWith(INTERCOM)) {
										// The intercom count is not a tally. It is the number
										// after the last space of the latest INTERCOM token, so a
										// token ending in " 3" sets it to 3. If that last word is
										// not an integer, valueOf throws NumberFormatException. A
										// token with no space makes substring throw. Either
										// exception reaches the catch below.
										String field = token.substring(token.lastIndexOf(" "),token.length()).trim();
										iMaxIntercoms = Integer.valueOf(field);
									}
									
									aLineList.add(token);
									// i is only reused as the index of the suffix-stripping loop,
									// which resets it to zero.
									i++;
									continue;
								} //end IP Parameter Name and Value
								iMaxParam++;
								continue;
							} //IP Parameter Start
							iMaxIP ++ ;
							continue;
							}else { //BLF IP phone DIR CALL PARK
								iMaxBLFDIRCALLPARK ++;
								continue;
							}
						}
						else { //BLF branch
							iMaxBLF ++;
							continue;
						}
							
					} // Speed Dial

					// each Speed Dial consists of 3 raw fields
					iMaxSD ++;

				} // while

				//Speed Dial is used
				iMaxSD = iMaxSD / 3;
				// Integer division drops a partial entry: 7 speed dial tokens give 2.
				form.setMaxSpeedDial(Integer.toString(iMaxSD));

				//BLF Field
				iMaxBLF = iMaxBLF / 4;
				// 8 busy lamp field tokens give 2 entries.
				form.setMaxBlfSpeedDial(Integer.toString(iMaxBLF));

				//BLF IP phone DIR CALL PARK Field
				iMaxBLFDIRCALLPARK =  iMaxBLFDIRCALLPARK / 3;
				// 6 directed call park tokens give 2 entries.
				form.setMaxBlfDirectedCallPark(Integer.toString(iMaxBLFDIRCALLPARK));				
				
				
				//IP Phone Field
				iMaxIP = iMaxIP / 7 ;
				// 14 service tokens give 2 services.
				form.setMaxIpService(Integer.toString(iMaxIP));
				if (iMaxIP > 0) {
					// Two services with three parameters each store 12 parameter tokens, and 12 /
					// 2 / 2 = 3 parameters per service.
					iMaxParam = iMaxParam / 2 / iMaxIP;
				}
				else {
					// Without services the per-service parameter count cannot be derived, and this
					// branch also avoids dividing by zero.
					iMaxParam = 0;
				}
				form.setMaxIpServiceParam(Integer.toString(iMaxParam));

				//Line Field
				Hashtable ht = new Hashtable();
				// ht maps an insertion counter to each distinct base name. containsValue keeps
				// only the first occurrence, so a line field repeated for every line collapses to
				// one entry.
				int cnt=0;

				// strip the line or intercom index suffix from each field name
				String deviceCols = "MODULE 1,MODULE 2";
				
                // Strips each kept token's numeric suffix to recover the base field name that
                // insert or update numbered.
                for ( i = 0; i < aLineList.size(); i++) {
                    String field = aLineList.get(i).toString();
                    // Intercom fields lose a suffix from 1 to iMaxIntercoms; all other fields lose
                    // one from 1 to iMaxLines.
                    if (field.startsWith(INTERCOM)) {
                        for (int k = 0; k < iMaxIntercoms; k++) {
                            // The leading space in the pattern stops k=1 from matching a name
                            // ending in 12, whose last two characters are 12 rather than a space
                            // and 1.
                            if (field.endsWith(" " + Integer.toString(k + 1))) {
                                field = field.substring(0, field.lastIndexOf(" " + Integer.toString(k + 1)));
                                field = field.trim();
                            }
                        }
                    } else {
                        for (int k = 0; k < iMaxLines; k++) {
                            // A token found inside deviceCols, such as MODULE 1, keeps its number
                            // because that number is part of the device field name. A device field
                            // whose name does not end in a number up to iMaxLines passes through
                            // unchanged.
                            if (field.endsWith(" " + Integer.toString(k + 1)) &&
                                    (deviceCols.indexOf(field) == -1)) {
                                field = field.substring(0, field.lastIndexOf(" " + Integer.toString(k + 1)));
                                field = field.trim();
                            }
                        }
                    }
                    if (!ht.containsValue(field)) {
                        ht.put(cnt, field);
                        cnt++;
                    }
                }



				// If every token was consumed by the counters, ht is empty and fileformat stays
				// "". The trailing-comma substring below then throws
				// StringIndexOutOfBoundsException, which the catch logs and rethrows.
				String fileformat = "";
				// Each name is prepended, so the list comes out in the reverse of the Hashtable's
				// key enumeration and always ends with one comma.
				for (Enumeration e = ht.keys(); e.hasMoreElements() ; )  {
					String fileKey = ht.get(e.nextElement()).toString();
					fileformat = fileKey + "," + fileformat;
				}

				//set Line Field
				form.setMaxLines(Integer.toString(iMaxLines));
				// hidDeviceList then receives device fields and base line and intercom names
				// together. insert and update, by contrast, read line and intercom names from
				// hidLineList and hidIntercomLineList.
				form.setMaxIntercoms(Integer.toString(iMaxIntercoms));
				
				// remove the trailing comma so no blank field ends the device list
				form.setHidDeviceList (fileformat.substring(0,fileformat.length()-1));				

				return true;
			}
		} // try

		catch (Exception e) {
			// The debug message adds the table name and stack trace. LOG.error records the
			// exception on every failure before it is rethrown.
			if (LOG.isDebugEnabled()) {
				LOG.debug("Error occurred while reading " + form.getPrimaryTable() + " from database. " , e);
			}
			LOG.error(e);
			throw e;
		}

	} //show


	/**
	 * delete method for FileFormatForm.
	 * @return number of deleted rows.
	 */

	public int delete () throws Exception {

		// Deletes the row with m_form's pkid inside one transaction and returns the deleted row
		// count. A system file format is left in place and gives 0.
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
			// A pkid with no row keeps this non-system default, so the delete still runs, removes
			// nothing and throws the not-found error.
			long batUsage = TypeBATUsage.USAGE_FILE_FORMAT;
			ResultSet rs = stmtCheck.executeQuery();
			// If several rows matched, the last one read would decide the usage.
			while (rs.next())
			{
				batUsage = rs.getLong("tkbatusage");
			}
			// Delete File Format only when it's a User file format
			if (batUsage != TypeBATUsage.USAGE_SYSTEM_FILE_FORMAT) {
				// Only this branch commits. For a system format nothing is deleted, no commit is
				// issued, and 0 is returned.
				String sql = "delete from batinputdata where pkid = ?";
				stmt = con.prepareStatement(sql);
				stmt.setString(1, m_form.getPkid());
				rows = stmt.executeUpdate();
				// Zero deleted rows counts as failure: the exception reaches the catch, which
				// rolls back and rethrows.
				if (rows == 0) {
					LOG.warn("update retuned zero. Item not found.");
					throw new Exception(ERROR_FILEFORMAT_NOT_FOUND + m_form.getPkid());
				}
				else if (rows < 0) {
					LOG.warn("update returned negative number, possible error occurred during update.");
				}
				con.commitTransaction ();
			}
		} // try
		catch (Exception e) {
			LOG.error("Exception: " + e.getMessage(),e);
			con.rollbackTransaction ();
			throw e;
		}
		finally {
			// The finally block closes both statements and the connection on success and failure
			// alike.
			if (stmt != null)
				stmt.close();

			if (stmtCheck != null)
				stmtCheck.close();

			con.close ();
		}
		return rows;

	}

	/**
	 * This inserts the new Fileformat record into the database
	 * @param request
	 */
	public void insert (HttpServletRequest request,BaseItemForm b_form) throws Exception {
		// Builds the data list from the form's counts and rejects a blank name, an oversize list
		// or a duplicate name. It then inserts a new row and puts its pkid and a "save" status on
		// the form. When hiddenkey is null nothing is written and no commit is issued.
		CCMConnector con = new CCMConnector ();
		PreparedStatement pstmt = null;
		PreparedStatement pstmtCheck = null;
		PreparedStatement pstmtPkid = null;
		// The bundle is used only for the text of the size-limit error.
		CMUIMessageResources  msgR = CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration");

		try {
			con.beginTransaction();
			BULKudpcreateformatForm form = (BULKudpcreateformatForm)m_form;

			//BatInputdata record
			String strFormatName = form.getFormatname();  // strip leading and trailing spaces
			// The trimmed name is what gets checked, stored and looked up, so a name of only
			// spaces is rejected before any SQL.
			strFormatName =  strFormatName.trim();
			if (strFormatName.equalsIgnoreCase("")) {
				throw new Exception("File Format Name should not be blank");
			}

			String strDeviceList = form.getHidDeviceList(); //field number list separated by ,
			// The device list opens the data list as given. When it is empty the list starts with
			// a comma, which show's tokenizer skips.
			strDeviceList = strDeviceList.toUpperCase();

			//String->array
			String strLineList = form.getHidLineList(); //field list separated by ,
			strLineList = strLineList.toUpperCase();
			String strMaxLines = form.getMaxLines(); // max number of lines
			if ( strMaxLines == null || strMaxLines.equalsIgnoreCase("")) {
				strMaxLines = "0";
			}

			// A non-numeric count here, or in any count parsed below, throws
			// NumberFormatException; the catch rolls back and rethrows it.
			int maxLineCount = Integer.parseInt(strMaxLines.trim());

			String strFinalList = strDeviceList;
			StringTokenizer st = new StringTokenizer(strLineList,",");
			// countTokens sizes the array exactly, and empty tokens between adjacent commas are
			// skipped.
			String[] lineArr = new String[st.countTokens()];

			// Transfer the Token to the new array to be processed for storing updated field
			int iToken=0;
			while( st.hasMoreTokens()) {
				lineArr[iToken]=st.nextToken();
				iToken++;
			}

			//Convert to line list
			for (int i = 0 ;i < maxLineCount; i++) {
				// Each line repeats every line field with its number appended, so a line list A,B
				// with 2 lines adds ,A 1,B 1,A 2,B 2. With an empty line list and a positive
				// count, this stays empty and the trailing-comma substring throws
				// StringIndexOutOfBoundsException.
				String strUpdLineList = "";
				for (int j = 0; j < lineArr.length; j++) {
					strUpdLineList = strUpdLineList + lineArr[j].trim()+" " +Integer.toString(i+1) + ",";
				}

				//Delete the last ","
				strUpdLineList = strUpdLineList.substring(0,strUpdLineList.length()-1);

				//Add lines
				strFinalList = strFinalList + "," + strUpdLineList;
			}
			
			//Intercom Lines
			String strIntercomList = form.getHidIntercomLineList().toUpperCase();
			// Intercom fields are numbered the same way as line fields, each intercom repeating
			// the whole intercom field list.
			String strMaxIntercoms = form.getMaxIntercoms();
			if ( strMaxIntercoms == null || strMaxIntercoms.equalsIgnoreCase("")) {
				strMaxIntercoms = "0";
			}
			int maxIntercomCount = Integer.parseInt(strMaxIntercoms.trim());
			StringTokenizer intercomStrTok = new StringTokenizer(strIntercomList,",");
			String[] intercomArr = new String[intercomStrTok.countTokens()];
			// Transfer the Token to the new array to be processed for storing updated field
			iToken=0;
			while( intercomStrTok.hasMoreTokens()) {
				intercomArr[iToken]=intercomStrTok.nextToken();
				iToken++;
			}
			//Convert to intercom list
			for (int i = 0 ;i < maxIntercomCount; i++) {
				// Same construction and same empty-list behavior as the line loop.
				String strUpdLineList = "";
				for (int j = 0; j < intercomArr.length; j++) {
					strUpdLineList = strUpdLineList + intercomArr[j].trim()+" " +Integer.toString(i+1) + ",";
				}
				//Delete the last ","
				strUpdLineList = strUpdLineList.substring(0,strUpdLineList.length()-1);
				//Add lines
				strFinalList = strFinalList + "," + strUpdLineList;
			}			
			
			//Speed Dial field
			String strMaxSD = form.getMaxSpeedDial();
			if ( strMaxSD == null || strMaxSD.equalsIgnoreCase("")) {
				strMaxSD = "0";
			}

			int maxSDCount = Integer.parseInt(strMaxSD.trim());
			// Entry i adds SPEED DIAL NUMBER i, SPEED DIAL LABEL i and SPEED DIAL LABEL ASCII i,
			// the three names show divides by.
			for (int i = 0; i < maxSDCount; i++) {
				String strSpeedDial = SPEED_DIAL_NUMBER + " " + Integer.toString(i+1) + ","
				+ SPEED_DIAL_LABEL + " " + Integer.toString(i+1) + ","
				+ SPEED_DIAL_LABEL_ASCII + " " + Integer.toString(i+1);

				strFinalList = strFinalList + "," + strSpeedDial;
			}

			//BLF field
			String strMaxBLF = form.getMaxBlfSpeedDial();
			if ( strMaxBLF == null || strMaxBLF.equalsIgnoreCase("")) {
				strMaxBLF = "0";
			}

			int maxBLFCount = Integer.parseInt(strMaxBLF.trim());
			// Entry i adds four busy lamp field names, matching show's division by four.
			for (int i = 0; i < maxBLFCount; i++) {
				String strBlf = BLF_DESTINATION + " " + Integer.toString(i+1) +","
				+BLF_DIRECTORY_NUMBER + " " + Integer.toString(i+1) + ","
				+BLF_LABEL + " " + Integer.toString(i+1) + ","
				+BLF_LABEL_ASCII + " " + Integer.toString(i+1);
				strFinalList = strFinalList + "," + strBlf;
			}
			//BLF IP Phone DIR CALL PARK field
			String strMaxBLFDIRCALLPARK = form.getMaxBlfDirectedCallPark();
			if ( strMaxBLFDIRCALLPARK == null || strMaxBLFDIRCALLPARK.equalsIgnoreCase("")) {
				strMaxBLFDIRCALLPARK = "0";
			}

			int maxBLFDIRCALLPARKCount = Integer.parseInt(strMaxBLFDIRCALLPARK.trim());
			// Entry i adds three directed call park names, matching show's division by three.
			for (int i = 0; i < maxBLFDIRCALLPARKCount; i++) {
				String strBlfDirCallPark = BLF_DIR_CALL_PARK_DIRECTORY_NUMBER + " " + Integer.toString(i+1) +","
				+BLF_DIR_CALL_PARK_LABEL + " " + Integer.toString(i+1) + ","
				+BLF_DIR_CALL_PARK_LABEL_ASCII + " " + Integer.toString(i+1);
				strFinalList = strFinalList + "," + strBlfDirCallPark;
			}			

			//SERVICE field Param
			String strMaxIPSParam = form.getMaxIpServiceParam();
			if ( strMaxIPSParam == null || strMaxIPSParam.equalsIgnoreCase("")) {
				strMaxIPSParam = "0";
			}
			int maxIPSParam = Integer.parseInt(strMaxIPSParam.trim());
			String strParameter = "";
			// The block is built once and starts with a comma. Two parameters give ,PARAMETER NAME
			// 1,PARAMETER VALUE 1,PARAMETER NAME 2,PARAMETER VALUE 2.
			for (int i = 0; i < maxIPSParam; i++) {
				strParameter = strParameter + "," + PARAMETER_NAME + " " + Integer.toString(i+1) + ","
				+ PARAMETER_VALUE + " " + Integer.toString(i+1);								
			}

			//IP Service Field
			String strMaxIPS = form.getMaxIpService();
			if ( strMaxIPS == null || strMaxIPS.equalsIgnoreCase("")) {
				strMaxIPS = "0";
			}

			int maxIPSservice = Integer.parseInt(strMaxIPS.trim());
			// Parameters are written only after services, so a parameter count with no services
			// stores nothing.
			for (int i = 0; i < maxIPSservice; i++) {
				String strIPService = IP_SERVICE_NAME + " " + Integer.toString(i+1) + ","
				+ IP_SUBSCRIBED_SERVICE_NAME + " " + Integer.toString(i+1) + ","
				+ IP_SUBSCRIBED_SERVICE_URL + " " + Integer.toString(i+1) + ","
				+ IP_SUBSCRIBED_SERVICE_ASCII + " " + Integer.toString(i+1) + ","
				+ IP_URL_LABEL + " " + Integer.toString(i+1) + ","
				+ IP_URL_LABEL_ASCII + " " + Integer.toString(i+1) + ","
				+ IP_URL_INDEX + " " + Integer.toString(i+1);
				// The parameter block goes after each service's seven names, which is why show
				// divides parameter tokens by the service count.
				strFinalList = strFinalList + "," + strIPService + strParameter;
			}


			// check the length of strFinalList after uppercase
			strFinalList = strFinalList.toUpperCase();
			// The upper-casing just before covers user lists and fixed names alike, so the length
			// is checked on exactly what would be stored. Reaching DATA_LIMIT throws an
			// SQLException carrying the localized limit message.
			if ( strFinalList.length() >= DATA_LIMIT) {
				throw new SQLException (msgR.getMessage (request.getLocale(),"bulkphoneaddfileformat.insert.limit")) ;
			}

			//insert
			if (form.getHiddenkey() != null) {
				// check for dupes
				String sqlCheck = "select count(*) from BATInputData where name = ?";
				// The count arrives as text; any value other than "0" is treated as a name clash.
				pstmtCheck = con.prepareStatement(sqlCheck);
				pstmtCheck.setString(1, strFormatName);
				ResultSet rs = pstmtCheck.executeQuery();
				String count = "";
				while (rs.next())
				{
					count = rs.getString(1);
				}

				if (!count.equalsIgnoreCase("0")) {

					// fill up the the PKID so the table doesn't refresh
					String sqlOldPkid = "select pkid from BATInputData where name = ?";
					// The existing row's pkid and a "uniqueerror" status are put on the form
					// before the throw, which still rolls the transaction back.
					PreparedStatement ps = con.prepareStatement(sqlOldPkid);
					ps.setString(1, strFormatName);

					ResultSet rsOldPkid = ps.executeQuery();
					while (rsOldPkid.next())
					{
						form.setPkid(rsOldPkid.getString(1));
						form.setStatusMessage("uniqueerror");
					}

					// throw when the user inserts duplicate
					throw new SQLException("ERROR:  Cannot insert a duplicate fileformat name into unique index batinputdata");
				}

				String sql="";
				// Only name and data are bound. Usage is always USAGE_FILE_FORMAT and function is
				// always FUNCTION_UDP_FILE_FORMAT, concatenated into the SQL as numbers, and the
				// pkid comes from the database's newid().
				sql = "INSERT INTO BATInputData(pkid, name, data, tkbatusage, tkbatfunction) VALUES (newid(),?,?," + Long.toString(TypeBATUsage.USAGE_FILE_FORMAT) +
						"," + Long.toString(TypeBATFunction.FUNCTION_UDP_FILE_FORMAT) +  ")";
				pstmt = con.prepareStatement(sql);

				pstmt.setString(1, strFormatName);
				pstmt.setString(2, strFinalList);
				LOG.debug(pstmt.toString());

				pstmt.executeUpdate();

				// get the pkid
				String sqlPkid = "select pkid from BATInputData where name = ?";
				// Because newid() runs in the database, the new pkid is read back by name. The
				// "save" status is set only if this finds the row.
				pstmtPkid = con.prepareStatement(sqlPkid);
				pstmtPkid.setString(1, strFormatName);
				ResultSet rsPkid = pstmtPkid.executeQuery();
				while (rsPkid.next())
				{
					form.setPkid(rsPkid.getString(1));
					form.setStatusMessage("save");
				}

				// The commit happens before the result sets are closed; the finally block closes
				// the statements and connection on every path.
				con.commitTransaction ();
				rs.close();
				rsPkid.close();
			}
		}

		catch(Exception e) {
			// Any failure, including the validation throws above, rolls back before the exception
			// propagates.
			con.rollbackTransaction();
			throw e;
		}

		finally {
			if (pstmtCheck != null)
				pstmtCheck.close();

			if (pstmtPkid != null)
				pstmtPkid.close();

			if (pstmt != null)
				pstmt.close();

			if (con != null)
				con.close();
		}
	} // insert()


	/**
	 * This modifies the existing record of supplied pkid in the Fileformat form.
	 */
	public void update(HttpServletRequest request, BaseItemForm b_form) throws Exception {

		// Rebuilds the data list as insert does, then renames and rewrites the row with m_form's
		// pkid unless it is a system file format. As in insert, nothing happens when hiddenkey is
		// null.
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		PreparedStatement pstmtCheck = null;
		PreparedStatement stmtCheck = null;

		CMUIMessageResources  msgR = CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration");
		ResultSet rs=null;
		String count ="";

		try {
			con.beginTransaction();
			BULKudpcreateformatForm form = (BULKudpcreateformatForm) m_form;

			//Validation

			//BulkInputdata record
			String strFormatName = form.getFormatname(); // strip leading and trailing spaces
			strFormatName =  strFormatName.trim();
			if (strFormatName.equalsIgnoreCase("")) {
				throw new Exception("File Format Name should not be blank");
			}

			// Unlike insert, the device list is not upper-cased here; the final toUpperCase on the
			// whole list covers it.
			String strDeviceList = form.getHidDeviceList(); //field number list separated by ,

			//String->array
			String strLineList = form.getHidLineList(); //field list separated by ,
			strLineList = strLineList.toUpperCase();
			String strMaxLines = form.getMaxLines(); // max number of lines

			if ( strMaxLines == null || strMaxLines.equalsIgnoreCase("")) {
				strMaxLines = "0";
			}

			int maxLineCount = Integer.parseInt(strMaxLines.trim());

			String strFinalList = strDeviceList;
			StringTokenizer st = new StringTokenizer(strLineList,",");
			String[] lineArr = new String[st.countTokens()];

			// transfer the Token to the new array to be processed for storing updated field
			int iToken=0;
			while( st.hasMoreTokens()) {
				lineArr[iToken]=st.nextToken();
				iToken++;
			}

			//Convert to line list
			for (int i = 0 ;i < maxLineCount; i++) {
				// Line fields are numbered per line exactly as in insert, so show reads both
				// results the same way.
				String strUpdLineList = "";
				for (int j = 0; j < lineArr.length; j++) {
					strUpdLineList = strUpdLineList + lineArr[j].trim()+" " +Integer.toString(i+1) + ",";
				}

				//Delete the last ","
				strUpdLineList = strUpdLineList.substring(0,strUpdLineList.length()-1);

				//Add lines
				strFinalList = strFinalList + "," + strUpdLineList;
			}
			
      //Intercom Lines
			String strIntercomList = form.getHidIntercomLineList().toUpperCase();
			String strMaxIntercoms = form.getMaxIntercoms();
			if ( strMaxIntercoms == null || strMaxIntercoms.equalsIgnoreCase("")) {
				strMaxIntercoms = "0";
			}
			int maxIntercomCount = Integer.parseInt(strMaxIntercoms.trim());
			StringTokenizer intercomStrTok = new StringTokenizer(strIntercomList,",");
			String[] intercomArr = new String[intercomStrTok.countTokens()];
			// Transfer the Token to the new array to be processed for storing updated field
			iToken=0;
			while( intercomStrTok.hasMoreTokens()) {
				intercomArr[iToken]=intercomStrTok.nextToken();
				iToken++;
			}
			//Convert to intercom list
			for (int i = 0 ;i < maxIntercomCount; i++) {
				// Intercom fields are numbered per intercom exactly as in insert.
				String strUpdLineList = "";
				for (int j = 0; j < intercomArr.length; j++) {
					strUpdLineList = strUpdLineList + intercomArr[j].trim()+" " +Integer.toString(i+1) + ",";
				}
				//Delete the last ","
				strUpdLineList = strUpdLineList.substring(0,strUpdLineList.length()-1);
				//Add lines
				strFinalList = strFinalList + "," + strUpdLineList;
			}			

			//Speed Dial field
			String strMaxSD = form.getMaxSpeedDial();
			if ( strMaxSD == null || strMaxSD.equalsIgnoreCase("")) {
				strMaxSD = "0";
			}

			int maxSDCount = Integer.parseInt(strMaxSD.trim());
			// Three speed dial names per entry, as in insert.
			for (int i = 0; i < maxSDCount; i++) {
				String strSpeedDial = SPEED_DIAL_NUMBER + " " + Integer.toString(i+1) + ","
				+ SPEED_DIAL_LABEL + " " + Integer.toString(i+1) + ","
				+ SPEED_DIAL_LABEL_ASCII + " " + Integer.toString(i+1);

				strFinalList = strFinalList + "," + strSpeedDial;
			}

			//BLF field
			String strMaxBLF = form.getMaxBlfSpeedDial();
			if ( strMaxBLF == null || strMaxBLF.equalsIgnoreCase("")) {
				strMaxBLF = "0";
			}

			int maxBLFCount = Integer.parseInt(strMaxBLF.trim());
			// Four busy lamp field names per entry, as in insert.
			for (int i = 0; i < maxBLFCount; i++) {
				String strBlf = BLF_DESTINATION + " " + Integer.toString(i+1) +","
				+BLF_DIRECTORY_NUMBER + " " + Integer.toString(i+1) + ","
				+BLF_LABEL + " " + Integer.toString(i+1) + ","
				+BLF_LABEL_ASCII + " " + Integer.toString(i+1);
				strFinalList = strFinalList + "," + strBlf;
			}
			
			//BLF IP Phone DIR CALL PARK field
			String strMaxBLFDIRCALLPARK = form.getMaxBlfDirectedCallPark();
			if ( strMaxBLFDIRCALLPARK == null || strMaxBLFDIRCALLPARK.equalsIgnoreCase("")) {
				strMaxBLFDIRCALLPARK = "0";
			}

			int maxBLFDIRCALLPARKCount = Integer.parseInt(strMaxBLFDIRCALLPARK.trim());
			// Three directed call park names per entry, as in insert.
			for (int i = 0; i < maxBLFDIRCALLPARKCount; i++) {
				String strBlfDirCallPark = BLF_DIR_CALL_PARK_DIRECTORY_NUMBER + " " + Integer.toString(i+1) +","
				+BLF_DIR_CALL_PARK_LABEL + " " + Integer.toString(i+1) + ","
				+BLF_DIR_CALL_PARK_LABEL_ASCII + " " + Integer.toString(i+1);
				strFinalList = strFinalList + "," + strBlfDirCallPark;
			}				

			//SERVICE field Param
			String strMaxIPSParam = form.getMaxIpServiceParam();
			if ( strMaxIPSParam == null || strMaxIPSParam.equalsIgnoreCase("")) {
				strMaxIPSParam = "0";
			}
			int maxIPSParam = Integer.parseInt(strMaxIPSParam.trim());
			String strParameter = "";
			// Built once and appended after every service, as in insert.
			for (int i = 0; i < maxIPSParam; i++) {
				strParameter = strParameter + "," + PARAMETER_NAME + " " + Integer.toString(i+1) + ","
				+ PARAMETER_VALUE + " " + Integer.toString(i+1);								
			}

			//IP Service Field
			String strMaxIPS = form.getMaxIpService();
			if ( strMaxIPS == null || strMaxIPS.equalsIgnoreCase("")) {
				strMaxIPS = "0";
			}

			int maxIPSservice = Integer.parseInt(strMaxIPS.trim());
			for (int i = 0; i < maxIPSservice; i++) {
				String strIPService = IP_SERVICE_NAME + " " + Integer.toString(i+1) + ","
				+ IP_SUBSCRIBED_SERVICE_NAME + " " + Integer.toString(i+1) + ","
				+ IP_SUBSCRIBED_SERVICE_URL + " " + Integer.toString(i+1) + ","
				+ IP_SUBSCRIBED_SERVICE_ASCII + " " + Integer.toString(i+1) + ","
				+ IP_URL_LABEL + " " + Integer.toString(i+1) + ","
				+ IP_URL_LABEL_ASCII + " " + Integer.toString(i+1) + ","
				+ IP_URL_INDEX + " " + Integer.toString(i+1);
				strFinalList = strFinalList + "," + strIPService + strParameter;
			}


			// check the length of strFinalList after uppercase
			strFinalList = strFinalList.toUpperCase();
			// Same size limit as insert, checked on the fully upper-cased list.
			if ( strFinalList.length() >= DATA_LIMIT) {
				throw new SQLException (msgR.getMessage (request.getLocale(),"bulkphoneaddfileformat.insert.limit")) ;
			}

			if (form.getHiddenkey() != null) {

				// Get the profile name
				String sqlSFCheck = "select name, tkbatusage from batinputdata where pkid = ?";
				// Reads the stored name and usage for this pkid. If no row matches, usage keeps
				// the non-system default and the stored name stays empty.
				stmtCheck = con.prepareStatement(sqlSFCheck);
				stmtCheck.setString(1, m_form.getPkid());
				long batUsage = TypeBATUsage.USAGE_FILE_FORMAT;
				String ffName = "";
				rs = stmtCheck.executeQuery();
				while (rs.next())
				{
					batUsage = rs.getLong("tkbatusage");

					ffName = rs.getString("name");
				}

				// Check for duplication when the profile names are different
				if (!ffName.equalsIgnoreCase(strFormatName)) {
					// check for dupes
					String sqlCheck = "select count(*) from BATInputData where name = ?";
					// The duplicate check runs only when the name changed ignoring case, so
					// keeping the name, or changing only its case, skips it.
					pstmtCheck = con.prepareStatement(sqlCheck);
					pstmtCheck.setString(1, strFormatName);
					rs = pstmtCheck.executeQuery();
					count = "";
					while (rs.next())
					{
						count = rs.getString(1);
					}
					rs.close();
					pstmtCheck.close();

					// A clash throws, and the catch rolls back.
					if (!count.equalsIgnoreCase("0")) {
						throw new SQLException("ERROR:  Cannot insert a duplicate fileformat name into unique index batinputdata");
					}
				}

				// Update only non-system profiles
				if (batUsage != TypeBATUsage.USAGE_SYSTEM_FILE_FORMAT) {
					// Only a non-system row is rewritten, and both name and data are replaced
					// together.
					String sql="";
					sql = "update BATInputData set name = ?, data=? where pkid=?";
					pstmt = con.prepareStatement(sql);

					pstmt.setString(1, strFormatName);
					pstmt.setString(2, strFinalList);

					String strPkid = m_form.getPkid();
					pstmt.setString(3, strPkid);
					LOG.debug(pstmt.toString());
					pstmt.executeUpdate();
					form.setStatusMessage("save");
				}
				else {
					// A system format gets the "sfferror" status and no write, yet the transaction
					// is still committed below.
					form.setStatusMessage ("sfferror");
				}
				// get the pkid
				String sqlPkid = "select pkid from BATInputData where name = ?";
				// The pkid is read back by the new name. For a system format with a changed name,
				// the duplicate check has already shown that no row has that name, so this finds
				// nothing and the form keeps its pkid.
				PreparedStatement pstmtPkid = con.prepareStatement(sqlPkid);
				pstmtPkid.setString(1, strFormatName);
				ResultSet rsPkid = pstmtPkid.executeQuery();
				while (rsPkid.next())
				{
					form.setPkid(rsPkid.getString(1));
				}

				// close pstmtPkid and commit
				if (pstmtPkid != null) {
					pstmtPkid.close();
				}

				con.commitTransaction ();
			}
		} //try

		catch(Exception e) {
			// Any exception rolls back the rename and data change, is logged, and propagates.
			con.rollbackTransaction();
			LOG.error(e);
			throw e;
		}

		finally {
			// Closes the update statement, the name check and the connection on every path.
			if (pstmt != null)
				pstmt.close();

			if (stmtCheck != null)
				stmtCheck.close();
			if (con != null)
				con.close();
		}
	}
}
