/*
 * Builds and runs the phone and phone-template find list: it turns the user's search rows into SQL
 * against the device tables, counts the matches, converts each result row into display columns and
 * adds live registration status looked up through RisWrapper. execute picks the device class from
 * the action name and calls the inherited execute. find prepares the search and passes it to the
 * inherited find, and the other overridden methods supply the SQL, the row count and the result
 * table. These methods share state through instance fields, not parameters. buildSELECTStatement
 * records searchKey, _rowsVisible, wherePattern, genericWhereClause and showAllDNsInResult; find
 * records isBulkPhoneTemplate and the random aliases sqlTable1 and sqlTable2. getResultSetCount
 * and buildResultTable read these fields back, so they only match the listed query after
 * buildSELECTStatement has run for the same search.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.PhoneFindListForm;
import com.cisco.ccm.admin.utilities.ActivationTimestamp;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.RisWrapper;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeRisStatus;
import com.cisco.ccm.serviceability.device.DeviceStatus;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements ModelDriven so that getModel hands the framework the phoneFindListForm instance as
 * the object it fills from the request.
 */
public class PhoneFindListAction extends GenericFindListAction3 implements ModelDriven<PhoneFindListForm> {
    /**
     * One form per action instance; execute, find and buildSELECTStatement all set the
     * bulk-template flag on it, and execute publishes it as a request attribute after the search.
     */
    private PhoneFindListForm phoneFindListForm = new PhoneFindListForm();
    protected static final Log LOG = LogFactory.getLog(PhoneFindListAction.class);

    protected static final int THREE = 3;
    protected static final int FOUR = 4;
    protected static final int FIVE = 5;
    protected static final int SIX = 6;
    /**
     * SEVEN is the length of the leading "SELECT " (six letters plus a space) that
     * getResultSetCount keeps when it swaps a select list for a count expression.
     */
    protected static final int SEVEN = 7;
    /**
     * Device class written into "device.tkclass IN (...)" and "device.tkclass=" conditions;
     * execute, find and buildSELECTStatement each set it again from the action URL before they
     * build anything.
     */
    protected long classInWhereClause = 0;
    /**
     * Model value excluded through "device.tkmodel != 645" conditions in the where clauses built
     * by find, buildSELECTStatement and getResultSetCount.
     */
    protected long excludeUniversalModel = 645;


    // The name of the bulk phone template url, indicates if we are using a phone template or a phone
    private static final String BULK_PHONE_TEMPLATE = "bulkphonetemplate";
    /** String variable for showEndpoints. */
    private String showEndpoints = null;
    /** boolean variable for showAllDNsInResult. */
    private boolean showAllDNsInResult = false;
    /** String variable for Url. */
    private String url = new String("");
    /** wherePattern. */
    private String wherePattern = new String("");
    /** sqlTable1. */
    private String sqlTable1 = new String("");
    /** sqlTable2. */
    private String sqlTable2 = new String("");

    /** NUMPLANURI_URI. */
    private static final String NUMPLANURI_URI = "numplanuri.uri";
    /** ALTNUMBER. */
    private static final String ALTNUMBER = "altnumber.dnderived";
    /** DN. */
    private static final String DN = "numplan.dnorpattern";
    /** CPGNAME. */
    private static final String CPGNAME = "pickupgroup.name";

    /**
     * Copied from the form's rowsVisible in buildSELECTStatement. The count shortcuts in
     * getResultSetCount only apply when it is 1. find has a parameter of the same name that hides
     * this field inside that method.
     */
    private int _rowsVisible = 0;

    /**
     * Set only in find; when true, getResultSetCount skips the single-row shortcuts and derives
     * the count from the listed SQL.
     */
    private boolean isBulkPhoneTemplate = false;

    /**
     * neverStr, naStr and noacStr are localized texts loaded at the start of buildResultTable and
     * read by formatColDate, so formatColDate must only run after they have been loaded.
     */
    private String neverStr;
    private String naStr;
    private String noacStr;


    /**
     * Running row count. getResultSetCount adds each query's count to it, getCountForLastSeen
     * resets it to 0 before counting, and buildResultTable lowers it by one for each registered
     * device it drops from a last-seen list.
     */
    private int totalLength = 0;

    /**
     * Loaded from isDeviceSimplicityFeatureEnabled at the start of each buildResultTable call.
     * When false, formatColDate shows naStr for dates and a blank lastknownucm, and registered
     * rows keep their lastseen value.
     */
    private boolean isPhoneUpdatesEnabled;

    /**
     * Overridden Function Call execute Function
     *
     * @return returns the resultant from the execute method
     * @throws Exception Exception
     */
    public String execute() throws Exception {
        // The model form is the one getModel returns, so the flags set below land on the same
        // object that is later put on the request.
        PhoneFindListForm phFLForm = getModel();
        HttpServletRequest _request = getServletRequest();
        // The three branches below read the name in this order. A name containing
        // bulkphonetemplate (case-sensitive) selects the template class and sets the bulk flag.
        // Otherwise a lower-cased name containing bulk but not bulkphoneupdatesfindlist selects
        // the phone class with the bulk flag. Anything else, bulkphoneupdatesfindlist included,
        // selects the phone class without the flag.
        this.url = "/" + getActionContext().getName();
        LOG.debug(" Find List URL is:" + this.url);

        if (this.url.indexOf(BULK_PHONE_TEMPLATE) >= 0) {
            phFLForm.setIsBulkPhoneTemplate(true);
            classInWhereClause = TypeClass.CLASS_PHONE_TEMPLATE;
            LOG.debug("Class is phone template");
        } else if (this.url.toLowerCase().indexOf("bulkphoneupdatesfindlist") == -1
                && this.url.toLowerCase().indexOf("bulk") >= 0) {
            /** This is for only bulk phone updates not using a phone template */
            classInWhereClause = TypeClass.CLASS_PHONE;
            phFLForm.setIsBulkPhoneTemplate(true);
        } else {
            /** Class is endpoints * */
            classInWhereClause = TypeClass.CLASS_PHONE;
            phFLForm.setIsBulkPhoneTemplate(false);
        }
        // Stored in a field before the inherited execute runs, so that find and isSearchKeyNull
        // can see it during that call.
        showEndpoints = _request.getParameter("showEndpoints");
        getServletRequest().setAttribute("table", "device");
        String result = super.execute();

        // Exposes the form, now holding results and banner flags, under the attribute name
        // phoneFindListForm once the inherited execute has returned.
        getServletRequest().setAttribute("phoneFindListForm", phoneFindListForm);
        return (result);
    }


    /**
     * Overridden Function Call to do approriate database search for the find function.
     *
     * @param _form           generic find list form that contains the user settings that make this search unique
     * @param _startAt        the 0 based starting row to retreive
     * @param _srchKeyList    alternative field to match pattern against
     * @param _srchLimitList  search limit must be one of IsExactly, contains, endsWith, beginsWith
     * @param _srchPatternList the pattern to search for
     * @param _maxCnt         the maximal number of rows to return.
     * @param _page           the first page, last page, next page or previous page
     * @param _whereAndClause additional where clause to add to restrict search results
     * @param _sortColumn     long form sort column example DeviceName or TypeDeviceProtocol.name
     * @param _sortAscend     true for sort ordering ascending (defaut), false for sort in decending order
     * @param _orderKey       Order By key
     * @param _request        HTTP Servlet Request object
     * @param _rowsVisible    number of rows visible in device find list page
     * @throws Exception error condition
     */
    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int _page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, final HttpServletRequest _request, int _rowsVisible) throws Exception {

    	// Each search key must equal an entry in the list below exactly, including case, or the
    	// whole search fails with IllegalArgumentException. For example, "TypeProduct.name" passes
    	// while "typeproduct.name" throws. A null or empty key list skips the check.
    	String[] searchFields=_srchKeyList;
		if (searchFields != null && searchFields.length != 0) {
			String values[] = new String[] { "device.specialloadinformation", "location.name", "device.name", "device.description",
					"numplan.dnorpattern", "numplanuri.uri", "altnumber.dnderived", "callingsearchspace.name",
					"devicepool.name", "TypeProduct.name", "pickupgroup.name", "TypeCertificateStatus.name",
					"device.LSCValidUntil", "device.LSCIssuerName", "device.LSCIssuerValidUntil",
					"device.authenticationString", "TypeDeviceProtocol.name", "securityprofile.name",
					"commondeviceconfig.name", "authenticationString", "registrationdynamic.lastseen",
					"registrationdynamic.lastactive", "device.enableactivationid", "activationcode.expiretime",
					"tp.video","device.isdevicemigrated"};
			// For each key, flag counts matches in values and the inner loop stops at the first
			// one; a key that is left with flag 0 stops the method before any SQL is built.
			for (int i = 0; i < searchFields.length; i++) {
				int flag = 0;
				for (int j = 0; j < values.length; j++) {
					if (values[j].equals(searchFields[i])) {
						flag++;
						break;
					}
				}
				if (flag == 0) {
					throw new IllegalArgumentException("Security Exception");
				}
			}
		}
        PhoneFindListForm phFLForm = (PhoneFindListForm) _form;
        // Fresh aliases are drawn for every find, chosen so that neither appears as a substring of
        // any search pattern; they must exist before the SQL builders below read sqlTable1 and
        // sqlTable2.
        this.genSQLTableName(_srchPatternList);
        // Repeats the class decision from execute and also records the bulk state in
        // isBulkPhoneTemplate, which getResultSetCount reads later.
        if (this.url.indexOf(BULK_PHONE_TEMPLATE) >= 0) {
            phFLForm.setIsBulkPhoneTemplate(true);
            this.isBulkPhoneTemplate = true;
            classInWhereClause = TypeClass.CLASS_PHONE_TEMPLATE;
            LOG.debug("Class is phone template");
        } else if (this.url.toLowerCase().indexOf("bulkphoneupdatesfindlist") == -1
                && this.url.toLowerCase().indexOf("bulk") >= 0) {
            /** This is for only bulk phone updates not using a phone template */
            classInWhereClause = TypeClass.CLASS_PHONE;
            phFLForm.setIsBulkPhoneTemplate(true);
            this.isBulkPhoneTemplate = true;

        } else {
            /** Class is endpoints * */
            classInWhereClause = TypeClass.CLASS_PHONE;
            phFLForm.setIsBulkPhoneTemplate(false);
            this.isBulkPhoneTemplate = false;
        }

        // Forces a one-row search. If the caller passed key arrays, their first slot is
        // overwritten in place; otherwise three new 10-slot arrays are used with slots 1 to 9 left
        // null. The form also gets a fixed display column list and the device primary table, and
        // the aliases are redrawn because the pattern list has changed.
        if (showEndpoints != null) {
            // we need to fix the search form so that the correct
            // find list action is executed
            String[] srchKeyList = null;
            String[] srchLimitList = null;
            String[] srchPatternList = null;
            if (_srchKeyList != null) {
                srchKeyList = _srchKeyList;
                srchLimitList = _srchLimitList;
                srchPatternList = _srchPatternList;
            } else {
                srchKeyList = new String[10];
                srchLimitList = new String[10];
                srchPatternList = new String[10];
            }

            srchKeyList[0] = "device.name";
            srchLimitList[0] = "contains";
            srchPatternList[0] = showEndpoints;
            phFLForm.setSearchFieldArray(srchKeyList);
            phFLForm.setSearchLimitArray(srchLimitList);
            phFLForm.setSearchStringArray(srchPatternList);
            phFLForm.setOldSearchKey(srchKeyList[0]);
            phFLForm.setDispCols("pkid#name#description#fkdevicepool#tkDeviceProtocol#fkcallingsearchspace#tkCertificateOperation#tkCertificateStatus#LSCValidUntil#LSCIssuerName#LSCIssuerValidUntil#authenticationString#fksecurityprofile#tkProduct#mgcpid#fkcommondeviceconfig#lastseen#lastactive#lastknownucm#expiretime");
            phFLForm.setPrimaryTable("device");
            this.genSQLTableName(srchPatternList);

            // The incoming where clause gets the device.tkclass condition for classInWhereClause
            // from setupWhereAndClause and then the device.tkmodel exclusion from
            // setupWhereNotClause. The last argument fixes the visible row count at 1.
            super.find(_form, _startAt, srchKeyList, srchLimitList, srchPatternList, _maxCnt, _page, this.setupWhereNotClause(this.setupWhereAndClause(_whereAndClause, classInWhereClause, "device.tkclass"), excludeUniversalModel, "device.tkmodel"), _sortColumn, _sortAscend, _orderKey, _request, 1);
        } else {
            // Normal path: scans the visible search rows for DN, URI, pickup group and
            // alternate-number keys to decide which duplicate banners the result page shows.
            String myRowsVisible = "";
            String[] mySearchList = phFLForm.getSearchFieldArray();
            String searchKey = null;
            boolean bSearchByURI = false;
            boolean bSearchByDN = false;
            boolean bSearchByCPG = false;
            boolean bSearchByAltNumber = false;
            //			 Check the search keys, and if one of the DN based search terms is there,
            // 				then set the variable for display of the banner on the resulting page.
            for (int i = 0; i < _rowsVisible && i < mySearchList.length; i++) {
                searchKey = mySearchList[i];
                if (this.NUMPLANURI_URI.equalsIgnoreCase(searchKey)) {
                    bSearchByURI = true;
                }
                if (this.DN.equalsIgnoreCase(searchKey)) {
                    bSearchByDN = true;
                }
                if (this.CPGNAME.equalsIgnoreCase(searchKey)) {
                    bSearchByCPG = true;
                }
                if (this.ALTNUMBER.equalsIgnoreCase(searchKey)) {
                    bSearchByAltNumber = true;
                }
            }
            myRowsVisible = phFLForm.getRowsVisible();

            // Takes the key of the last visible row. For example, rowsVisible "3" reads index 2. A
            // non-numeric value makes Integer.valueOf throw.
            String oldSearchKey = mySearchList[Integer.valueOf(myRowsVisible).intValue() - 1];

            if (bSearchByCPG) {
                phFLForm.setShowDuplicateCPGBanner(true);
            }
            if (bSearchByURI) {
                phFLForm.setShowDuplicateURIBanner(true);
            }
            if (bSearchByDN) {
                phFLForm.setShowDuplicateDNBanner(true);
            }
            if (bSearchByAltNumber) {
                phFLForm.setShowDuplicateAltNumBanner(true);
            }
            LOG.debug("RowsVisible = " + myRowsVisible);
            phFLForm.setOldSearchKey(oldSearchKey);
            // Unlike the showEndpoints path, this one passes the caller's search lists and visible
            // row count through unchanged, with the same class and model conditions added to the
            // where clause.
            super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page, this.setupWhereNotClause(this.setupWhereAndClause(_whereAndClause, classInWhereClause, "device.tkclass"), excludeUniversalModel, "device.tkmodel"), _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
        }
    }


    /**
     * Overridden Function Call to get number of rows returned.
     *
     * @param _sql SQL statement
     * @return the number of rows returned by the select
     * @throws Exception
     */
    protected int getResultSetCount(String _sql) throws Exception {
        // Chooses a count query in priority order: last seen, last active, activation fields,
        // tp.video, the index-hinted device-name SQL, DN, device pool, device type, protocol, and
        // finally a count derived from _sql itself. Most shortcuts only apply for non-bulk one-row
        // searches with a matching searchKey and reuse wherePattern from buildSELECTStatement.
        // Except for the last-seen paths, the result is added to totalLength and returned.
        String newSql = "";
        CCMConnector con = null;

        ResultSet rs = null;

        // The lastseen shortcut rewrites each alias prefix to "device." because the new query uses
        // the real table name. replaceAll treats the text as a regex, so the dot matches any
        // character; for example D4821.name becomes device.name.
        if (!isBulkPhoneTemplate && _rowsVisible == 1 && ((((!wherePattern.equals("")) && (searchKey.equalsIgnoreCase("registrationdynamic.lastseen")))))) {
            wherePattern = wherePattern.replaceAll(sqlTable2 + ".", "device.");
            wherePattern = wherePattern.replaceAll(sqlTable1 + ".", "device.");

            newSql = "SELECT device.name as name , tkrisclass FROM typemodel inner join device on typemodel.enum=device.tkmodel inner join registrationdynamic on registrationdynamic.fkdevice=device.pkid "
                    + "WHERE " + wherePattern + " AND device.tkclass IN (" + classInWhereClause + ")" + " AND device.tkmodel != " + excludeUniversalModel;

            // Registered devices have to be excluded using live RIS status, so the SQL only lists
            // names and tkrisclass values, and getCountForLastSeen returns its own count instead
            // of adding to totalLength.
            return getCountForLastSeen(newSql);
        } else if (!isBulkPhoneTemplate && _rowsVisible == 1 && ((((!wherePattern.equals("")) && (searchKey.equalsIgnoreCase("registrationdynamic.lastactive")))))) {
            // For last active the alias prefixes are simply removed, so a condition on
            // D4821.lastactive becomes one on the bare column lastactive, which resolves across
            // the joined device and registrationdynamic tables.
            wherePattern = wherePattern.replaceAll(sqlTable2 + ".", "");
            wherePattern = wherePattern.replaceAll(sqlTable1 + ".", "");

            newSql = "SELECT count(*) AS count FROM device inner join registrationdynamic on registrationdynamic.fkdevice=device.pkid "
                    + "WHERE " + wherePattern + " AND device.tkclass IN (" + classInWhereClause + ")" + " AND device.tkmodel != " + excludeUniversalModel;

            LOG.debug("Count for --->" + searchKey + "  the Sql---> " + newSql);
        } else if (!isBulkPhoneTemplate && _rowsVisible == 1 && ((((!wherePattern.equals("")) && (searchKey.equalsIgnoreCase("device.enableactivationid") || (searchKey.equalsIgnoreCase("activationCode.expiretime")))))
            )){

				// wherePattern is used as saved, because buildSELECTStatement's activation branch
				// already added the tkmodel exclusion; the join to productSupportsFeature with
				// feature value 174 matches the list query for these keys.
				newSql = "SELECT count(*) AS count FROM device "
						+ "LEFT OUTER JOIN activationcode on activationCode.fkdevice= device.pkid  "
						+ "INNER JOIN productSupportsFeature on device.tkProduct = productSupportsFeature.tkProduct  " + "WHERE "
						+ wherePattern + " AND tkSupportsFeature = " + 174L;
				LOG.debug("Count for --->" + searchKey + "  the Sql---> " + newSql);

		} else if (!isBulkPhoneTemplate && _rowsVisible == 1 && searchKey.equalsIgnoreCase("tp.video")) {

			// The "not like" test must come first, because SQL containing "not like
			// '%xConfiguration%'" also contains "like '%xConfiguration%'" and would otherwise
			// match the second branch.
			if (_sql.contains("not like '%xConfiguration%'")) {
				newSql = "SELECT  count(  DISTINCT device.pkid ) AS count FROM Device device WHERE "
						+ "( my_lower(device.Name) LIKE my_lower('%') ) " + "and device.tkclass='1' "
						+ "and device.tkmodel!='645' AND device.tkmodel != 645 " + "AND"
						+ "(device.tkproduct in " + "(Select tkproduct from ProductSupportsFeature "
						+ "where tksupportsfeature='173') and "
						+ "(( device.pkid not in (Select fkdevice from devicejson " + "where data::json::lvarchar(256) "
						+ "like '%xConfiguration%')) OR " + "( device.pkid in (Select fkdevice from devicejson) AND "
						+ "exists (select 1 from devicejson where data::json::lvarchar(256) not like "
						+ "'%xConfiguration%' and fkdevice = device.pkid))))";

				LOG.debug("Count for --->" + searchKey + "  the Sql---> " + newSql);
			} else if (_sql.contains("like '%xConfiguration%'")) {
				newSql = "SELECT  count(  DISTINCT device.pkid ) AS count FROM Device device WHERE "
						+ "( my_lower(device.Name) LIKE my_lower('%') ) " + "and device.tkclass='1' "
						+ "and device.tkmodel!='645' AND device.tkmodel != 645 " + "AND device.pkid IN "
						+ "(Select fkdevice from devicejson " + "where data::json::lvarchar(256)  like '%xConfiguration%')";

				LOG.debug("Count for --->" + searchKey + "  the Sql---> " + newSql);

			}
			// This branch runs its own query on a separate connection and returns the running
			// total directly, bypassing the shared execution block at the end of the method.
			con = new CCMConnector();
			try {

				rs = con.executeQuery(newSql);
				LOG.debug("SQL Complete");
				if (rs.next()) {
					totalLength += rs.getInt("count");
				}
				LOG.debug("Count: " + totalLength);
			} catch (Exception e) {
				LOG.error(e.getMessage());
				throw e;
			} finally {
				if (con != null) {
					con.close();
				}
			}

			return totalLength;
		} else if (_sql.startsWith("SELECT  {+INDEX(device xlo_device_name)}")) {
			wherePattern = wherePattern.replaceAll(sqlTable2 + ".", "");
			wherePattern = wherePattern.replaceAll(sqlTable1 + ".", "");
			newSql = "SELECT count(*) AS count FROM device " + "WHERE " + wherePattern + " AND device.tkclass IN (" + classInWhereClause + ")" + " AND device.tkmodel != " + excludeUniversalModel;
			LOG.debug(newSql);
        } else if (!isBulkPhoneTemplate && _rowsVisible == 1 && searchKey.equalsIgnoreCase(DN) && url.toLowerCase().indexOf("bulkphoneupdatesfindlist") == -1) {

            if (genForm.getSearchStringArray() != null && genForm.getSearchStringArray().length != 0 && genForm.getSearchStringArray()[0] != null && !genForm.getSearchStringArray()[0].equals("")) {
                newSql = "SELECT count(*) AS count FROM numplan " + "INNER JOIN devicenumplanmap ON devicenumplanmap.fknumplan = numplan.pkid " +
                        "INNER JOIN device ON devicenumplanmap.fkdevice = device.pkid ";
            } else {
                newSql = "SELECT count(*) AS count FROM device " + "LEFT OUTER JOIN devicenumplanmap ON devicenumplanmap.fkdevice = device.pkid " +
                        "LEFT OUTER JOIN numplan ON devicenumplanmap.fknumplan = numplan.pkid ";
            }
            newSql += " WHERE " + wherePattern;
            if (wherePattern.indexOf("device.tkclass") == -1) {
                newSql += " AND device.tkclass=" + classInWhereClause;
            }
            if (wherePattern.indexOf("device.tkmodel") == -1) {
                newSql += " AND device.tkmodel != " + excludeUniversalModel;
            }
            LOG.debug(newSql);
        } else if (!isBulkPhoneTemplate && _rowsVisible == 1 && (searchKey.equalsIgnoreCase("devicepool.name"))) {
            //Optimization for "dp" tab search regardless of column to sort
            newSql = "SELECT count(*) AS count  FROM  device  INNER  JOIN  devicepool  ON  device.fkdevicepool = devicepool.pkid WHERE "
                    + wherePattern;
            LOG.debug("Optimized SQL to get a device count =" + newSql);
        } else if (!isBulkPhoneTemplate && _rowsVisible == 1 && (searchKey.equalsIgnoreCase("typeproduct.name"))) {
            //Optimization for "tp" tab search regardless of column to sort
            newSql = "SELECT count(*) AS count  FROM  device  INNER  JOIN  TypeProduct ON  TypeProduct.enum = device.tkProduct WHERE "
                    + wherePattern;
            LOG.debug("Optimized SQL to get a device count for device type search =" + newSql);
        } else if (!isBulkPhoneTemplate && _rowsVisible == 1 && (searchKey.equalsIgnoreCase("typedeviceprotocol.name"))) {
            // Optimization for device protocol search regardless of column to sort
            newSql = "SELECT count(*) AS count FROM device, TypeDeviceProtocol WHERE TypeDeviceProtocol.enum = device.tkDeviceProtocol AND "
                    + wherePattern;
            LOG.debug("Optimized SQL to get a device count for device protocol search =" + newSql);
        } else {
            // Any SQL with a "registrationdynamic.lastseen >" condition needs live RIS status, so
            // it takes the getCountForLastSeen route even without the one-row shortcut.
            if (_sql.contains("registrationdynamic.lastseen >")) {
                return (getCountForLastSeen(_sql));
            }
            // Keeps "SELECT " and the FROM to ORDER BY part of _sql. For example, "SELECT a, b
            // FROM device WHERE x ORDER BY name" becomes "SELECT  count(  DISTINCT device.pkid )
            // AS count FROM device WHERE x". The first "from " is used unless a URI or
            // alternate-number search moves the pointer past the lastknownucm subquery, whose own
            // FROM would otherwise cut the select list.
            int fromPtr = _sql.toLowerCase().indexOf("from ");
            int orderbyPtr = _sql.toLowerCase().indexOf("order by");
            // For URI and alternate number searches count from the FROM clause
            // that follows the lastknownucm subquery.
            if ((searchKey.equalsIgnoreCase(NUMPLANURI_URI) || searchKey.equalsIgnoreCase(ALTNUMBER)) && !isBulkPhoneTemplate && _rowsVisible == 1) {
                fromPtr = _sql.toLowerCase().indexOf("from ", _sql.toLowerCase().lastIndexOf("lastknownucm"));
            }
            // With one row per line (showAllDNsInResult) every row is counted; otherwise each
            // device is counted once, even when joined lines repeat it.
            if (showAllDNsInResult) {
                newSql = _sql.substring(0, SEVEN) + " count(*) AS count ";
            } else {
                newSql = _sql.substring(0, SEVEN) + " count(  DISTINCT device.pkid ) AS count ";
            }
            log.debug("SQL query--->" + (orderbyPtr > -1 ? _sql.substring(fromPtr, orderbyPtr) : _sql.substring(fromPtr)));
            if (orderbyPtr > -1) {
                newSql = newSql + _sql.substring(fromPtr, orderbyPtr);
            } else {
                newSql = newSql + _sql.substring(fromPtr);
            }
            LOG.debug(newSql);
        }
        // Shared execution for every branch that only built newSql. The connection is closed in
        // finally, and the count from the first row is added to totalLength, so the value returned
        // includes any earlier additions made during the same action.
        con = new CCMConnector();
        try {
			// An empty tp.video pattern counts as no rows
			if (!newSql.contains("tp.video = ''")) {
				rs = con.executeQuery(newSql);
				LOG.debug("SQL Complete");
				if (rs.next()) {
					totalLength += rs.getInt("count");
				}
				LOG.debug("Count: " + totalLength);
			} else {
				totalLength = 0;
			}
		} catch (Exception e) {
            LOG.error(e.getMessage());
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return (totalLength);
    }

    public boolean isSearchKeyNull(final String[] _searchKeyList) {

        // find fills the first search row from showEndpoints, so a null key list does not mean
        // there is no search in that case.
        if (this.showEndpoints != null) {
            // this is a special case where don't eject because there is a
            // search key element
            return (false);
        }
        return (_searchKeyList == null);
    }


    /**
     * Overridden Function Call to build the SELECT statement with pattern.
     *
     * @param _pattern        pattern that contains the search
     * @param _form           pointer to the abstract find list form
     * @param _srchKey        database column to perform search against
     * @param whereAndClause  extra information that goes into the SELECT statement
     * @param sortColumn      column to include search string
     * @param sortAscend      type of ordering
     * @param orderKey        order key
     * @return String of SELECT SQL statement
     */
    protected String buildSELECTStatement(final String _pattern, final GenericFindListForm _form, String _srchKey, final String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
        // Starts from the inherited SELECT statement. For non-bulk one-row searches on certain
        // keys it returns a hand-built query instead; every other search falls through to a
        // generic tail that extends the inherited SQL with line, URI, alternate-number and
        // RIS-related columns and joins. searchKey is set first because getResultSetCount and
        // buildResultTable read it later.
        PhoneFindListForm phFLForm = (PhoneFindListForm) _form;

        this.searchKey = _srchKey;
        String sql = null;

        if (this.url.indexOf(BULK_PHONE_TEMPLATE) >= 0) {
            phFLForm.setIsBulkPhoneTemplate(true);
            classInWhereClause = TypeClass.CLASS_PHONE_TEMPLATE;
            LOG.debug("Class is phone template");
        } else if (this.url.toLowerCase().indexOf("bulkphoneupdatesfindlist") == -1
                && this.url.toLowerCase().indexOf("bulk") >= 0) {
            /** This is for only bulk phone updates not using a phone template */
            classInWhereClause = TypeClass.CLASS_PHONE;
            phFLForm.setIsBulkPhoneTemplate(true);
        } else {
            /** Class is endpoints * */
            classInWhereClause = TypeClass.CLASS_PHONE;
            phFLForm.setIsBulkPhoneTemplate(false);
        }
        // The inherited SQL is only kept by the generic tail below; each optimized branch replaces
        // it with its own query.
        sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
        int rowsVisible = 0;
        // A null rowsVisible leaves the local at 0, which rules out every optimized branch;
        // otherwise the value is also stored in _rowsVisible for getResultSetCount.
        if (_form.getRowsVisible() != null) {
            rowsVisible = Integer.parseInt(_form.getRowsVisible());
            this._rowsVisible = rowsVisible;
        }

        // Determine if this is sorting or searching
        String sortable = _srchKey;
        if (sortColumn != null && sortColumn.length() > 0) {
            sortable = sortColumn;
        }

        //		 The strategy here is to use the value of the search limit & string
        //				 	to determine whether the query is going against the NumPlan
        //					or Device table. When specific combinations are satisfied, then
        //					we build the query to search against the NumPlan.

        boolean searchFromDevice = false;
        // The query starts from Device with outer joins when the first row's limit is isEmpty or
        // isNotEmpty, or when its search string is null or empty. Otherwise it starts from the
        // number table with inner joins. For example, DN "contains" "" lists every device, lines
        // or not, while DN "contains" "10" lists only devices with matching lines.
        String[] searchLimit = phFLForm.getSearchLimitArray();
        if (searchLimit != null) {
            String primarySearchLimit = searchLimit[0];
            if ("isEmpty".equals(primarySearchLimit) || "isNotEmpty".equals(primarySearchLimit)) {
                searchFromDevice = true;
            }
        }

        if (!searchFromDevice) {
            String[] searchString = phFLForm.getSearchStringArray();
            if (searchString != null) {
                String primarySearchString = searchString[0];
                if (primarySearchString == null || primarySearchString.length() == 0) {
                    searchFromDevice = true;
                }
            }
        }

        // All hand-built queries below are only used for non-bulk lists; bulk lists always use the
        // generic tail.
        if (!phFLForm.getIsBulkPhoneTemplate()) {
            // whereAndClause is lower-cased and each "device." is replaced with the outer alias,
            // so "AND device.tkclass" becomes "and D4821.tkclass". The ::lvarchar casts are
            // removed from the pattern, which createFindListSearchOptionsSQL already wrote against
            // the same alias.
            if (rowsVisible == 1 && _srchKey.equals("device.name") && url.toLowerCase().indexOf("bulkphoneupdatesfindlist") == -1) {
                /**
                 * Optimise the search//find on the phone type and sort we only
                 * need to get the data for the phones not templates.
                 */

                this.genericWhereClause = whereAndClause.toLowerCase().replace("device.", sqlTable2 + ".") + " AND " + sqlTable2 + ".tkmodel != " + excludeUniversalModel;
                this.wherePattern = _pattern.replaceAll("::lvarchar", "") + genericWhereClause;
                // Pool, protocol, product, MGCP, RIS class and registration values come from
                // correlated subqueries per device, so the FROM clause holds only the aliased
                // Device table; the output names DevicePoolName and TypeDeviceProtocolName are
                // what the sort mapping below refers to.
                sql = "SELECT " + " {+INDEX(device xlo_device_name)} " + "       " + sqlTable2 + ".pkid" + "       , " + sqlTable2 + ".Name" + "       , " + sqlTable2 + ".Description" + "       , " + sqlTable2 + ".fkDevicePool"
                        + "       , (SELECT DP.Name FROM DevicePool DP" + "                   WHERE DP.pkid = " + sqlTable2 + ".fkDevicePool) DevicePoolName" + "       , " + sqlTable2 + ".tkDeviceProtocol"
                        + "       , (SELECT TDP.Name FROM TypeDeviceProtocol TDP" + "                   WHERE TDP.enum = " + sqlTable2 + ".tkDeviceProtocol ) TypeDeviceProtocolName" + "       , " + sqlTable2
                        + ".tkProduct" + "       , (SELECT TypeProduct.Name FROM TypeProduct" + "                   WHERE TypeProduct.enum = " + sqlTable2 + ".tkProduct) TypeProductName"
                        + "       , (SELECT fkMGCP FROM MGCPDeviceMember" + "                   WHERE MGCPDeviceMember.fkDevice = " + sqlTable2
                        + ".pkid) MGCPID" + "       , (SELECT tkRISClass FROM TypeModel" + "                   WHERE TypeModel.enum = " + sqlTable2
                        + ".tkModel) tkRISClass" + "       , (SELECT lastseen FROM registrationdynamic where " + sqlTable2
                        + ".pkid = registrationdynamic.fkdevice) as lastseen" + "       , (SELECT lastactive FROM registrationdynamic where " + sqlTable2
                        + ".pkid = registrationdynamic.fkdevice) as lastactive" + "       , (SELECT lastknownucm FROM registrationdynamic where "
                        + sqlTable2 + ".pkid = registrationdynamic.fkdevice) as lastknownucm" + "       FROM Device " + sqlTable2
                        + "       WHERE " + this.wherePattern;
                sql += "       ORDER BY ";
                // Maps the sort column onto this query: "device.description" becomes
                // "D4821.description", and pool and protocol names become their output aliases. A
                // sort on the name is wrapped in my_lower.
                if (sortable.startsWith("device.")) {
                    sortable = sqlTable2 + sortable.substring(sortable.indexOf("."));
                } else if (sortable.equalsIgnoreCase("typedeviceprotocol.name")) {
                    sortable = "typedeviceprotocolname";
                } else if (sortable.equalsIgnoreCase("devicepool.name")) {
                    sortable = "devicepoolname";
                }

                if (sortable.equalsIgnoreCase(sqlTable2 + ".name")) {
                    sql += "my_lower(" + sqlTable2 + ".Name)";
                } else {
                    sql += sortable;
                }
                if (!sortAscend) {
                    sql += " desc";
                }
                if (LOG.isDebugEnabled()) {
                    LOG.debug("PREF SQL " + sql);
                }
                return (sql);

            } else if (rowsVisible == 1 && (_srchKey.equals("registrationdynamic.lastseen") || _srchKey.equals("registrationdynamic.lastactive")) && url.toLowerCase().indexOf("bulkphoneupdatesfindlist") == -1) {
                /**
                 * Optimise the search//find on the date columns vi. last seen or
                 * last active we only
                 * need to get the data for the phones not templates.
                 */

                this.genericWhereClause = whereAndClause.toLowerCase().replace("device.", sqlTable2 + ".") + " AND " + sqlTable2 + ".tkmodel != " + excludeUniversalModel;
                this.wherePattern = _pattern.replaceAll("::lvarchar", "") + genericWhereClause;
                sql = "SELECT " + " {+INDEX(device xlo_device_name)} " + "       " + sqlTable2 + ".pkid" + "       , " + sqlTable2 + ".Name" + "       , " + sqlTable2 + ".Description" + "       , " + sqlTable2 + ".fkDevicePool"
                        + "       , (SELECT DP.Name FROM DevicePool DP" + "                   WHERE DP.pkid = " + sqlTable2 + ".fkDevicePool) DevicePoolName" + "       , " + sqlTable2 + ".tkDeviceProtocol"
                        + "       , (SELECT TDP.Name FROM TypeDeviceProtocol TDP" + "                   WHERE TDP.enum = " + sqlTable2 + ".tkDeviceProtocol ) TypeDeviceProtocolName" + "       , " + sqlTable2
                        + ".tkProduct" + "       , (SELECT TypeProduct.Name FROM TypeProduct" + "                   WHERE TypeProduct.enum = " + sqlTable2 + ".tkProduct) TypeProductName"
                        + "       , (SELECT fkMGCP FROM MGCPDeviceMember" + "                   WHERE MGCPDeviceMember.fkDevice = " + sqlTable2
                        + ".pkid) MGCPID" + "       , (SELECT tkRISClass FROM TypeModel" + "                   WHERE TypeModel.enum = " + sqlTable2
                        + ".tkModel) tkRISClass"
                        + "       , lastseen" + "       , lastactive" + "       , lastknownucm "
                        + "       FROM Device "
                        + sqlTable2
                        + "       inner join registrationdynamic on registrationdynamic.fkdevice="+sqlTable2+".pkid"
                        + "       WHERE "
                        + this.wherePattern;
                sql += "       ORDER BY ";
                if (sortable.startsWith("device.")) {
                    sortable = sqlTable2 + sortable.substring(sortable.indexOf("."));
                }else if(sortable.equalsIgnoreCase("typedeviceprotocol.name")) {
					sortable = "typedeviceprotocolname";
				} else if (sortable.equalsIgnoreCase("devicepool.name")) {
					sortable = "devicepoolname";
				}

				if (sortable.equalsIgnoreCase(sqlTable2 + ".name")) {
					sql += "my_lower(" + sqlTable2 + ".Name)";
				} else {
					sql += sortable;
				}
				if (!sortAscend) {
					sql += " desc";
				}
				if (LOG.isDebugEnabled()) {
					LOG.debug("PREF SQL " + " for " + _srchKey + ":" + sql);
				}
				return (sql);
            } else if (rowsVisible == 1 && _srchKey.equals(DN) && url.toLowerCase().indexOf("bulkphoneupdatesfindlist") == -1) {

                // Uses real table names instead of aliases and keeps whereAndClause with the model
                // exclusion added; the select list carries the line's number, partition and
                // pattern usage so each line can be shown.
                this.wherePattern = _pattern.replaceAll("::lvarchar", "") + whereAndClause + " AND device.tkmodel != " + excludeUniversalModel;
                sql = "SELECT device.pkid, device.name, device.description, device.fkdevicepool, "
                        + "(SELECT devicepool.name FROM devicepool WHERE devicepool.pkid=device.fkdevicepool)"
                        + " AS devicepoolname, device.tkDeviceProtocol, "
                        +
                        "(SELECT typedeviceprotocol.name FROM typedeviceprotocol WHERE typedeviceprotocol.enum=device.tkdeviceprotocol) AS typedeviceprotocolname, "
                        + "device.tkProduct, (SELECT typeproduct.name FROM typeproduct WHERE typeproduct.enum=device.tkproduct) AS TypeProductname, "
                        + "(SELECT tkrisclass FROM typemodel WHERE typemodel.enum=device.tkmodel)"
                        + " AS tkrisclass, Numplan.pkid,NumPlan.dNOrPattern, numplan.fkroutepartition, "
                        + "(SELECT routepartition.name FROM routepartition WHERE routepartition.pkid=numplan.fkroutepartition) AS routepartitionname, Numplan.tkpatternusage, "
                        + "(SELECT lastseen FROM registrationdynamic WHERE registrationdynamic.fkdevice=device.pkid)  AS lastseen, "
                        + "(SELECT lastactive FROM registrationdynamic WHERE registrationdynamic.fkdevice=device.pkid) AS lastactive, "
                        + "(SELECT lastknownucm FROM registrationdynamic WHERE registrationdynamic.fkdevice=device.pkid) AS lastknownucm,"
                        + "DeviceNumPlanMap.NumPlanIndex FROM ";

                if (searchFromDevice) {
                    sql += "Device LEFT OUTER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkDevice = device.pkid "
                            + "LEFT OUTER JOIN NumPlan ON DeviceNumPlanMap.fkNumPlan = numplan.pkid ";
                } else {
                    sql += "NumPlan INNER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkNumPlan = numplan.pkid INNER JOIN Device ON DeviceNumPlanMap.fkDevice = device.pkid ";
                }
                sql += "WHERE " + this.wherePattern + " ORDER BY ";
                String sortOrder = "";
                if (!sortAscend) {
                    sortOrder = " desc";
                }
                // A number sort adds partition and device name as tie-breakers with the same
                // direction; for a descending sort this gives "numplan.dNOrPattern  desc,
                // routepartitionname  desc, device.name desc".
                if (sortable.equalsIgnoreCase("numplan.dnorpattern")) {
                    sql += "numplan.dNOrPattern " + sortOrder + ", " + "routepartitionname " + sortOrder + ", " + "device.name" + sortOrder;
                } else if (sortable.equalsIgnoreCase("devicepool.name")) {
                    sql += "devicepoolname" + sortOrder;
                } else if (sortable.equalsIgnoreCase("typedeviceprotocol.name")) {
                    sql += "typedeviceprotocolname" + sortOrder;
                } else if (sortable.equalsIgnoreCase("routepartition.name")) {
                    sql += "routepartitionname" + sortOrder;
                } else {
                    sql += sortable + sortOrder;
                }
                if (LOG.isDebugEnabled()) {
                    LOG.debug("PREF SQL " + sql);
                }
                // Every line of a device is a separate row here, so repeated device names must be
                // kept and counted.
                this.showAllDNsInResult = true;
                return (sql);

            } else if (rowsVisible == 1 && _srchKey.equals(NUMPLANURI_URI)) {

                // Unlike the DN branch this one does not check for the bulk phone updates action.
                // The inner joins to pool, protocol, product and model follow whichever starting
                // table searchFromDevice chose.
                this.wherePattern = _pattern.replaceAll("::lvarchar", "") + whereAndClause + " AND device.tkmodel != " + excludeUniversalModel;

                sql = "SELECT device.pkid, device.name, device.description, device.fkdevicepool, devicepool.name AS DevicePoolName, device.tkdeviceprotocol, typeDeviceProtocol.name AS DProtocol, device.tkProduct, typeProduct.name AS Product, device.tkmodel, typeModel.name AS ModelName, DeviceNumplanMap.fknumplan, numplan.pkid, numplan.dnorpattern, Numplan.tkpatternusage, numplanuri.uri, numplanuri.fkroutepartition, DeviceNumPlanMap.NumPlanIndex, "
                        + "(SELECT lastseen FROM registrationdynamic WHERE registrationdynamic.fkdevice=device.pkid)  AS lastseen, "
                        + "(SELECT lastactive FROM registrationdynamic WHERE registrationdynamic.fkdevice=device.pkid) AS lastactive, "
                        + "(SELECT lastknownucm FROM registrationdynamic WHERE registrationdynamic.fkdevice=device.pkid) AS lastknownucm,"
                        + "routepartition.name AS UriPartition FROM ";

                if (searchFromDevice) {
                    sql += "device LEFT OUTER JOIN DeviceNumPlanMap on device.pkid = DeviceNumPlanMap.fkdevice "
                            + "LEFT OUTER JOIN numplan on numplan.pkid = DeviceNumPlanMap.fknumplan "
                            + "LEFT OUTER JOIN numplanuri on numplanuri.fknumplan = numplan.pkid ";
                } else {
                    sql += "numplanuri INNER JOIN numplan on numplan.pkid = numplanuri.fknumplan "
                            + "INNER JOIN DeviceNumPlanMap on numplan.pkid = DeviceNumPlanMap.fknumplan "
                            + "INNER JOIN device on device.pkid = deviceNumPlanMap.fkdevice ";
                }
                sql += "INNER JOIN devicepool on device.fkdevicepool = devicepool.pkid "
                        + "INNER JOIN typeDeviceProtocol on device.tkdeviceprotocol = typeDeviceProtocol.enum "
                        + "INNER JOIN typeProduct on device.tkProduct = typeProduct.enum "
                        + "INNER JOIN typeModel on device.tkModel = typeModel.enum "
                        + "LEFT OUTER JOIN routepartition on routepartition.pkid = numplanuri.fkroutepartition  "
                        + "where " + this.wherePattern + " ORDER BY ";
                String sortOrder = "";
                if (!sortAscend) {
                    sortOrder = " desc";
                }
                // Only the number and URI columns get explicit names; any other sort column is
                // placed verbatim, followed by the direction.
                if (sortable.equalsIgnoreCase("numplan.dNOrPattern")) {
                    sql += "numplan.dNOrPattern" + sortOrder;
                } else if (sortable.equalsIgnoreCase(NUMPLANURI_URI)) {
                    sql += "numplanuri.uri" + sortOrder;
                } else {
                    sql += sortable + sortOrder;
                }
                if (LOG.isDebugEnabled()) {
                    LOG.debug("PREF SQL " + sql);
                }
                this.showAllDNsInResult = true;
                return (sql);

            } else if (rowsVisible == 1 && _srchKey.equals(ALTNUMBER)) {

                // Only the pattern goes into wherePattern; the class and model conditions are
                // written straight into the WHERE below, and whereAndClause is not used in this
                // branch.
                this.wherePattern = _pattern.replaceAll("::lvarchar", "");
                sql = "SELECT device.pkid, device.name, device.description, device.fkdevicepool, devicepool.name AS DevicePoolName, device.tkdeviceprotocol, "
                        + "typeDeviceProtocol.name AS DProtocol, device.tkProduct, typeProduct.name AS Product, device.tkmodel, typeModel.name AS ModelName, "
                        + "DeviceNumplanMap.fknumplan, numplan.pkid, numplan.dnorpattern, Numplan.tkpatternusage, altnumber.dnderived, altnumber.fkroutepartition, "
                        + "routepartition.name AS UriPartition, "
                        + "(SELECT lastseen FROM registrationdynamic WHERE registrationdynamic.fkdevice=device.pkid)  AS lastseen, "
                        + "(SELECT lastactive FROM registrationdynamic WHERE registrationdynamic.fkdevice=device.pkid) AS lastactive, "
                        + "(SELECT lastknownucm FROM registrationdynamic WHERE registrationdynamic.fkdevice=device.pkid) AS lastknownucm, "
                        + "DeviceNumPlanMap.NumPlanIndex FROM ";
                if (searchFromDevice) {
                    sql += "device LEFT OUTER JOIN DeviceNumPlanMap on device.pkid = DeviceNumPlanMap.fkdevice "
                            + "LEFT OUTER JOIN numplan on numplan.pkid = DeviceNumPlanMap.fknumplan "
                            + "LEFT OUTER JOIN alternatenumber AS altnumber on altnumber.fknumplan = numplan.pkid ";
                } else {
                    sql += "alternatenumber AS altnumber INNER JOIN numplan on numplan.pkid = altnumber.fknumplan INNER JOIN DeviceNumPlanMap on numplan.pkid = DeviceNumPlanMap.fknumplan INNER JOIN device on device.pkid = deviceNumPlanMap.fkdevice ";
                }
                sql += "INNER JOIN devicepool on device.fkdevicepool = devicepool.pkid "
                        + "INNER JOIN typeDeviceProtocol on device.tkdeviceprotocol = typeDeviceProtocol.enum "
                        + "INNER JOIN typeProduct on device.tkProduct = typeProduct.enum "
                        + "INNER JOIN typeModel on device.tkModel = typeModel.enum "
                        + "LEFT OUTER JOIN routepartition on routepartition.pkid = altnumber.fkroutepartition "
                        + "where " + "device.tkclass=1" + " AND device.tkmodel!=" + excludeUniversalModel + " AND " + this.wherePattern + " " + "ORDER BY ";
                String sortOrder = "";
                if (!sortAscend) {
                    sortOrder = " desc";
                }
                if (sortable.equalsIgnoreCase("numplan.dNOrPattern")) {
                    sql += "numplan.dNOrPattern" + sortOrder;
                } else if (sortable.equalsIgnoreCase(ALTNUMBER)) {
                    sql += "altnumber.dnderived" + sortOrder;
                } else {
                    sql += sortable + sortOrder;
                }
                if (LOG.isDebugEnabled()) {
                    LOG.debug("PREF SQL " + sql);
                }
                this.showAllDNsInResult = true;
                return (sql);

            } else if (rowsVisible == 1 && _srchKey.equals("devicepool.name")) {
                // The pool is inner-joined once so its name can be both a result column and a
                // direct sort key; only a protocol-name sort needs mapping to its subquery alias.
                this.wherePattern = _pattern.replaceAll("::lvarchar", "") + whereAndClause + " AND device.tkmodel != " + excludeUniversalModel;
                sql = "SELECT " + "  device.pkid, " + " device.name, device.description, device.fkdevicepool, "
                        + " devicepool.name AS devicepoolname, device.tkDeviceProtocol, "
                        + " (SELECT TDP.name FROM TypeDeviceProtocol TDP WHERE device.tkDeviceProtocol = TDP.enum) AS typedeviceprotocolname, device.tkProduct, "
                        + " (SELECT lastseen FROM registrationdynamic WHERE registrationdynamic.fkdevice=device.pkid) "
                        + " AS lastseen, (SELECT lastactive FROM registrationdynamic WHERE registrationdynamic.fkdevice=device.pkid) AS lastactive, "
                        + "(SELECT lastknownucm FROM registrationdynamic WHERE registrationdynamic.fkdevice=device.pkid) AS lastknownucm, "
                        + "(SELECT TypeProduct.Name FROM TypeProduct "
                        + " WHERE TypeProduct.enum = device.tkProduct) TypeProductName, "
                        + " (SELECT TM.tkrisclass FROM TypeModel TM WHERE TM.enum = device.tkModel) tkrisclass  "
                        + " FROM  device "
                        + " INNER  JOIN  devicepool  ON  device.fkdevicepool = devicepool.pkid "
                        + " WHERE "
                        + this.wherePattern
                        + " ORDER BY ";
                if (sortable.equalsIgnoreCase("typedeviceprotocol.name")) {
                    sql += "typedeviceprotocolname";
                } else {
                    sql += sortable;
                }
                if (!sortAscend) {
                    sql += " desc";
                }
                LOG.debug("OPTIMIZED SQL =" + sql);
                return (sql);

            } else if (rowsVisible == 1 && _srchKey.equalsIgnoreCase("typeproduct.name")) {
                // Type product is joined through the WHERE clause. When the sort is exactly
                // TypeProduct.name, device.name is appended as a tie-breaker so devices of one
                // product keep a stable order.
                this.wherePattern = _pattern.replaceAll("::lvarchar", "") + whereAndClause + " AND device.tkmodel != " + excludeUniversalModel;
                sql = "SELECT "
                        + "  device.pkid, "
                        + " device.name, "
                        + "device.description, "
                        + "device.tkDeviceProtocol, "
                        + " (SELECT TDP.name FROM TypeDeviceProtocol TDP WHERE device.tkDeviceProtocol = TDP.enum) AS typedeviceprotocolname, "
                        + "device.tkProduct, "
                        + " TypeProduct.Name as TypeProductName, "
                        + "(SELECT lastseen FROM registrationdynamic WHERE registrationdynamic.fkdevice=device.pkid) AS lastseen, "
                        + "(SELECT lastactive FROM registrationdynamic WHERE registrationdynamic.fkdevice=device.pkid) AS lastactive, "
                        + "(SELECT lastknownucm FROM registrationdynamic WHERE registrationdynamic.fkdevice=device.pkid) AS lastknownucm, "
                        + "(SELECT TM.tkrisclass FROM TypeModel TM WHERE TM.enum = device.tkModel) tkrisclass  "
                        + "FROM  device, TypeProduct "
                        + "WHERE "
                        + this.wherePattern
                        + " AND TypeProduct.enum = device.tkProduct "
                        + " ORDER BY ";
                if (sortable.equalsIgnoreCase("typedeviceprotocol.name")) {
                    sql += "typedeviceprotocolname";
                } else {
                    sql += sortable;
                    if (sql.endsWith("ORDER BY TypeProduct.name")) {
                        // Multiple devices of the same product, so adding device.name to the sort
                        sql += ", device.name";
                    }
                }
                if (!sortAscend) {
                    sql += " desc";
                }
                LOG.debug("OPTIMIZED SQL =" + sql);

                return (sql);

            } else if (rowsVisible == 1 && _srchKey.equalsIgnoreCase("typedeviceprotocol.name")) {
                // Mirrors the product branch with the roles swapped: the protocol is joined
                // directly, and the product name comes from a subquery under the alias
                // TypeProductName, which the sort mapping below uses.
                this.wherePattern = _pattern.replaceAll("::lvarchar", "") + whereAndClause + " AND device.tkmodel != " + excludeUniversalModel;
                sql = "SELECT "
                        + "  device.pkid, "
                        + " device.name, "
                        + "device.description, "
                        + "device.tkDeviceProtocol, "
                        + " TypeDeviceProtocol.name AS typedeviceprotocolname, "
                        + "device.tkProduct, "
                        + " (SELECT TypeProduct.name FROM TypeProduct WHERE device.tkProduct = TypeProduct.enum) AS TypeProductName, "
                        + "(SELECT TM.tkrisclass FROM TypeModel TM WHERE TM.enum = device.tkModel) AS tkrisclass, "
                        + "(SELECT lastseen FROM registrationdynamic where registrationdynamic.fkdevice=device.pkid) AS lastseen, "
                        + "(SELECT lastactive FROM registrationdynamic where registrationdynamic.fkdevice=device.pkid) AS lastactive, "
                        + "(SELECT lastknownucm FROM registrationdynamic where registrationdynamic.fkdevice=device.pkid) AS lastknownucm "
                        + "FROM  device, TypeDeviceProtocol "
                        + "WHERE "
                        + this.wherePattern
                        + " AND TypeDeviceProtocol.enum = device.tkDeviceProtocol "
                        + " ORDER BY ";

                if (sortable.equalsIgnoreCase("typeproduct.name")) {
                    sql += "TypeProductName";
                } else {
                    sql += sortable;
                }
                if (!sortAscend) {
                    sql += " desc";
                }
                LOG.debug("OPTIMIZED SQL =" + sql);

                return (sql);


            } else if (rowsVisible == 1 && (_srchKey.equalsIgnoreCase("device.enableActivationId")
                    || _srchKey.equalsIgnoreCase("activationcode.expiretime"))) {

                // whereAndClause is lower-cased but keeps the real device table name. Devices are
                // limited to products with feature value 174 through the inner join, and
                // activationCode is outer-joined so devices without a code still appear.
                this.genericWhereClause = whereAndClause.toLowerCase() + " AND device.tkmodel != " + excludeUniversalModel;
                this.wherePattern = _pattern.replaceAll("::lvarchar", "") + genericWhereClause;
                sql = "SELECT " + "device.pkid " + "     , device.Name " + "     , device.Description " + "     , device.fkDevicePool " + "     , (SELECT DP.Name FROM DevicePool DP " +
                        "WHERE DP.pkid = device.fkDevicePool) DevicePoolName " +
                        "     , device.tkDeviceProtocol " +
                        "     , (SELECT TDP.Name FROM TypeDeviceProtocol TDP WHERE TDP.enum = device.tkDeviceProtocol ) TypeDeviceProtocolName " +
                        "     , device.tkProduct " +
                        "     , (SELECT TypeProduct.Name FROM TypeProduct WHERE TypeProduct.enum = device.tkProduct) TypeProductName " +
                        "     , (SELECT fkMGCP FROM MGCPDeviceMember WHERE MGCPDeviceMember.fkDevice = device.pkid) MGCPID " +
                        "     , (SELECT tkRISClass FROM TypeModel WHERE TypeModel.enum = device.tkModel) tkRISClass " +
                        "     , (SELECT lastseen FROM registrationdynamic where device.pkid = registrationdynamic.fkdevice) as lastseen " +
                        "     , (SELECT lastactive FROM registrationdynamic where device.pkid = registrationdynamic.fkdevice) as lastactive " +
                        "     , (SELECT lastknownucm FROM registrationdynamic where device.pkid = registrationdynamic.fkdevice) as lastknownucm " +
                        "     , (SELECT expireTime FROM ActivationCode WHERE device.pkid = ActivationCode.fkdevice) as expireTime " +
                        "    " +
                        "    FROM Device " +
                        "     LEFT OUTER JOIN activationCode on activationCode.fkdevice = device.pkid" +
                        "    INNER JOIN productSupportsFeature on device.tkProduct = productSupportsFeature.tkProduct " +
                        "     WHERE " +
                        this.wherePattern + " AND productsupportsfeature.tksupportsfeature  = " + 174L +
                        "    ORDER BY ";

                if (sortable.startsWith("device.")) {
                    sortable = " device " + sortable.substring(sortable.indexOf("."));
                } else if (sortable.equalsIgnoreCase("typedeviceprotocol.name")) {
                    sortable = "typedeviceprotocolname";
                } else if (sortable.equalsIgnoreCase("devicepool.name")) {
                    sortable = "devicepoolname";
                }
                if (sortable.equalsIgnoreCase("device.name")) {
                    sql += "my_lower(device.Name)";
                } else {
                    sql += sortable;
                }
                if (!sortAscend) {
                    sql += " desc";
                }
                if (LOG.isDebugEnabled()) {
                    LOG.debug("PREF SQL " + sql);
                }
                return (sql);


            } else if (rowsVisible == 1 && _srchKey.equalsIgnoreCase("tp.video")) {
                //optimized query for remote support
                sql = "SELECT {+INDEX(device xlo_device_name)} " + " device.pkid " + ", device.Name " + ", device.Description "
                        + ", device.fkDevicePool "
                        + ", (SELECT DP.Name FROM DevicePool DP "
                        + "WHERE DP.pkid = device.fkDevicePool) DevicePoolName "
                        + ", device.tkDeviceProtocol "
                        + ", (SELECT TDP.Name FROM TypeDeviceProtocol TDP WHERE "
                        + "TDP.enum = device.tkDeviceProtocol ) TypeDeviceProtocolName "
                        + ", device.tkProduct "
                        + ", (SELECT TypeProduct.Name FROM TypeProduct WHERE TypeProduct.enum = "
                        + "device.tkProduct) TypeProductName "
                        + ", (SELECT fkMGCP FROM MGCPDeviceMember WHERE MGCPDeviceMember.fkDevice = "
                        + "device.pkid) MGCPID "
                        + ", (SELECT tkRISClass FROM TypeModel WHERE TypeModel.enum = "
                        + "device.tkModel) tkRISClass "
                        + ", (SELECT lastseen FROM registrationdynamic where device.pkid = "
                        + "registrationdynamic.fkdevice) as lastseen "
                        + ", (SELECT lastactive FROM registrationdynamic where device.pkid = "
                        + "registrationdynamic.fkdevice) as lastactive "
                        + ", (SELECT lastknownucm FROM registrationdynamic where device.pkid = "
                        + "registrationdynamic.fkdevice) as lastknownucm "
                        + "FROM Device device WHERE ( my_lower(device.Name) LIKE my_lower('%') ) "
                        + "and device.tkclass='1' "
                        + "and device.tkmodel!='645' AND device.tkmodel != 645 "
                        + "AND" + _pattern + " "
                        + "ORDER BY ";
                if (sortable.startsWith("device.")) {
                    sortable = " device" + sortable.substring(sortable.indexOf("."));
                } else if (sortable.equalsIgnoreCase("typedeviceprotocol.name")) {
                    sortable = "typedeviceprotocolname";
                } else if (sortable.equalsIgnoreCase("devicepool.name")) {
                    sortable = "devicepoolname";
                }
                if (sortable.equalsIgnoreCase("device.name")) {
                    sql += "my_lower(device.Name)";
                } else if (sortable != null && !sortable.isEmpty() && sortable.equals("tp.video")) {
                    sql += "my_lower(device.Name)";
                } else {
                    sql += sortable;
                }
                if (!sortAscend) {
                    sql += " desc";
                }

                if (LOG.isDebugEnabled()) {
                    LOG.debug("PREF sortable " + sortable);
                    LOG.debug("PREF SQL " + sql);
                }
                return (sql);

            }
        }

        LOG.debug("Pattern    :: [" + _pattern + "]");
        LOG.debug("Search Key :: " + _srchKey);

        // Adds the RIS class column before the first " FROM ", plus joins to typemodel and
        // mgcpdevicemember before the first " WHERE ". registrationdynamic is outer-joined only
        // when the SQL mentions lastseen anywhere.
        int fromPtr = sql.indexOf(" FROM ");
        int wherePtr = sql.indexOf(" WHERE ");

        String innerSql = sql.contains("lastseen") ? "LEFT OUTER JOIN registrationdynamic on device.pkid = registrationdynamic.fkdevice " : "";

        sql = sql.substring(0, fromPtr) + " ,tkrisclass" + sql.substring(fromPtr, wherePtr)
                + " INNER JOIN typemodel as tm on device.tkmodel=tm.enum " + innerSql + "LEFT OUTER JOIN mgcpdevicemember ON mgcpdevicemember.fkdevice = device.pkid "
                + sql.substring(wherePtr);
        // The inherited SQL may list a device.mgcpid column; its first occurrence is replaced by
        // fkmgcp from the joined mgcpdevicemember table, keeping the mgcpid label.
        sql = sql.replaceFirst("device.mgcpid", "fkmgcp AS mgcpid");

        // The positions are found again because the previous inserts moved them; this time "FROM"
        // and "WHERE" are matched without surrounding spaces and with case, and ORDER BY is found
        // by its last lower-cased occurrence.
        fromPtr = sql.indexOf("FROM");
        wherePtr = sql.indexOf("WHERE");
        int orderbyPtr = sql.toLowerCase().lastIndexOf("order by");

        String moreColumns = ",numplan.pkid, numplan.dNOrPattern, routepartition.pkid, " +
                "routepartition.name AS routepartitionname, DeviceNumPlanMap.NumPlanIndex," +
                "pickupgroup.pkid, " +
                "pickupgroup.name AS pickupgroupname, " +
                "enduser.pkid, " +
                "enduser.userid, " +
                "numplan.tkpatternusage ";
        // All joins are outer, so devices with no line, partition, pickup group, end user or
        // activation code stay in the result with nulls in those columns.
        String innerJoin = " LEFT OUTER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkDevice = device.pkid " +
                "LEFT OUTER JOIN NumPlan ON DeviceNumPlanMap.fkNumPlan = numplan.pkid " +
                "LEFT OUTER JOIN enduser ON device.fkenduser = enduser.pkid " +
                "LEFT OUTER JOIN RoutePartition ON numplan.fkRoutePartition = routepartition.pkid " +
                "LEFT OUTER JOIN pickupgrouplinemap ON pickupgrouplinemap.fknumplan_line = numplan.pkid " +
                " LEFT OUTER JOIN pickupgroup on pickupgroup.pkid = pickupgrouplinemap.fkpickupgroup " +
                " LEFT OUTER JOIN activationCode on activationCode.fkDevice = device.pkid ";

        // Join the product features when the where clause refers to
        // device.enableactivationid or activationcode.expiretime.
        if (sql.substring(wherePtr).indexOf("device.enableactivationid") > -1 || sql.substring(wherePtr).indexOf("activationcode.expiretime") > -1) {
            // Pairs with the feature filter added to the where clause further down; without this
            // join that filter would refer to a table missing from the query.
            innerJoin = innerJoin + " INNER JOIN productSupportsFeature on device.tkProduct = productSupportsFeature.tkProduct";
        }

        String moreUriColumns = ", numplanuri.uri as uri, numplanuri.fknumplan, " +
                "numplanuri.fkroutepartition, " +
                "UriRoutePartition.name AS uripartitionname ";

        // When searching by URI all URIs are joined, otherwise only the primary one
        boolean containsUriSearchTerm = _pattern.contains(NUMPLANURI_URI);

        String moreUriInnerJoin = null;
        // The check is a plain substring test of the pattern text for "numplanuri.uri".
        if (containsUriSearchTerm) {
            moreUriInnerJoin = " LEFT OUTER JOIN numplanuri on numplanuri.fknumplan = numplan.pkid " +
                    " LEFT OUTER JOIN RoutePartition UriRoutePartition on UriRoutePartition.pkid = numplanuri.fkroutepartition ";
        } else {
            moreUriInnerJoin = " LEFT OUTER JOIN numplanuri on numplanuri.fknumplan = numplan.pkid AND (numplanuri.isPrimary is NULL OR numplanuri.isPrimary = 't')" +
                    " LEFT OUTER JOIN RoutePartition UriRoutePartition on UriRoutePartition.pkid = numplanuri.fkroutepartition ";
        }

        moreColumns += moreUriColumns;
        innerJoin += moreUriInnerJoin;

        String altNumColumns = ", altNumber.dnderived, altNumberPartition.pkid, altNumberPartition.name as altpartname ";

        // When searching by alternate number all of them are joined, otherwise only tkglobalnumber 100
        boolean containsAltNumSearchTerm = _pattern.contains(ALTNUMBER);

        String altNumJoin = null;
        if (containsAltNumSearchTerm) {
            altNumJoin = " LEFT OUTER JOIN alternatenumber AS altnumber ON altNumber.fknumplan = numplan.pkid " +
                    "LEFT OUTER JOIN routePartition AS altNumberPartition ON altNumberPartition.pkid = altNumber.fkroutepartition ";
        } else {
            altNumJoin = " LEFT OUTER JOIN alternatenumber AS altnumber ON altNumber.fknumplan = numplan.pkid AND altnumber.tkglobalnumber = " + 100 + " " +
                    "LEFT OUTER JOIN routePartition AS altNumberPartition ON altNumberPartition.pkid = altNumber.fkroutepartition ";
        }
        moreColumns += altNumColumns;
        innerJoin += altNumJoin;

        String prependedWhere2 = "";
        String prependedWhere = "";
        // The pattern-usage list used in the filter below is "2,13" by default and "11,19" for
        // bulk template lists with class value 253.
        String patternUsage = "2,13";

        if (phFLForm.getIsBulkPhoneTemplate() && classInWhereClause == 253L) {
            patternUsage = "11,19";
        }
        // See whether any DN, URI, alternate number or pickup group term is in the where clause
        if(sql.substring(wherePtr).indexOf("my_lower("+DN) > -1 ||
           sql.substring(wherePtr).indexOf("my_lower("+NUMPLANURI_URI) > -1 ||
           sql.substring(wherePtr).indexOf("my_lower("+ALTNUMBER) > -1 ||
           sql.substring(wherePtr).indexOf("my_lower("+CPGNAME) > -1)
           {
            // Keep only lines whose pattern usage is valid
            prependedWhere = " AND (DeviceNumPlanMap.numplanindex IS NULL OR " +
                    "(DeviceNumPlanMap.numplanindex IS NOT NULL AND numplan.tkpatternusage in ("+patternUsage+"))) ";
            // Filtering on line fields gives one row per matching line, so duplicates must be kept
            // in the table and in the count.
            this.showAllDNsInResult = true;
        }else{// otherwise keep only the first line of each device
        	// Keeps devices without lines, plus, for each device, the map row whose
        	// tkpartitionusage equals that device's maximum and whose numplanindex equals its
        	// minimum, so the list shows one line per device.
        	prependedWhere=" AND (DeviceNumPlanMap.numplanindex IS NULL OR DeviceNumPlanMap.pkid=(select pkid from DeviceNumPlanMap where fkdevice=device.pkid and tkpartitionusage=(select max(tkpartitionusage) from DeviceNumPlanMap where fkdevice=device.pkid) and numplanindex=(select min(numplanindex) from DeviceNumPlanMap where fkdevice=device.pkid))) ";
        }

        if (sql.substring(wherePtr).indexOf("device.enableactivationid") > -1 || sql.substring(wherePtr).indexOf("activationcode.expiretime") > -1) {
            prependedWhere2 = "  AND productSupportsFeature.tkSupportsFeature = 174";

        }
        // Rebuilds the statement as select list, extra columns, the FROM part, extra joins, the
        // WHERE body, the two extra filters and then the ORDER BY. An ORDER BY found at position 0
        // or not found means the filters are simply added at the end.
        sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + innerJoin + " " + (orderbyPtr > 0 ? sql.substring(wherePtr, orderbyPtr) : sql.substring(wherePtr)) + prependedWhere + prependedWhere2 + (orderbyPtr > 0 ? " " + sql.substring(orderbyPtr) : "");

        //Generic Where Clause needs to contain the where clause of the sql
        this.genericWhereClause = whereAndClause + " " + prependedWhere + prependedWhere2;

        // Devices of the same product are sorted by name as well
        if (_srchKey.equalsIgnoreCase("typeproduct.name") && sql.endsWith("order by TypeProduct.name")) {
            sql += ", device.name";
        }

        LOG.debug("sql in findlistaction:" +sql);
        return (sql);
    }


    /**
     * Eliminate duplicates from DN search.
     *
     * @param _list   LinkedList of names
     * @param _newVal Name to add
     * @return boolean
     */
    protected boolean addRowCheck(final LinkedList _list, final String _newVal) {

        // contains scans the whole list. A false result only keeps the name out of the RIS name
        // list in buildResultTable; the row's columns are still stored.
        if (_list.contains(_newVal) && !this.showAllDNsInResult) {
            return (false);
        }
        return true;
    } // end of addRowCheck


    /**
     * createSearchString.
     *
     * @param _srchLimit to be applied to pattern string
     * @param _pattern   to apply to the limit
     * @return a string encoded with the database limit characters
     */
    private String createSearchString(final String _srchLimit, final String _pattern) {
        // Adds the LIKE wildcards for the limit: with pattern "10", beginsWith gives "10%",
        // contains "%10%", endsWith "%10" and isExactly "10". Any other limit, such as isEmpty,
        // gives "".
        String retVal = "";
        if (_srchLimit.equalsIgnoreCase("beginsWith")) {
            retVal = _pattern + "%";
        } else if (_srchLimit.equalsIgnoreCase("contains")) {
            retVal = "%" + _pattern + "%";
        } else if (_srchLimit.equalsIgnoreCase("endsWith")) {
            retVal = "%" + _pattern;
        } else if (_srchLimit.equalsIgnoreCase("isExactly")) {
            retVal = _pattern;
        }
        return (retVal);

    }


    /**
     * createFindListSearchOptionsSQL overridden to provide special logic in case where template's are selected.
     *
     * @param _srchLimitList  defines search limit List
     * @param _srchPatternList defines search Pattern List
     * @param _srchKeyList    defines search keyword list
     * @param _form           structure holding dropdown values for List
     * @param _rowsVisible    number of rows in Find List page that are visible
     * @return String of where clause to add to search statement, example AND columnName isLike 'roger'
     * @throws Exception on error condition
     */
    protected String createFindListSearchOptionsSQL(final String[] _srchLimitList, final String[] _srchPatternList, final String[] _srchKeyList, final GenericFindListForm _form, int _rowsVisible) throws Exception {
        //We need to special case the serach for template's still.
        PhoneFindListForm phFLForm = (PhoneFindListForm) _form;

        // Bulk lists, and the bulk phone updates list when searching by name or DN, use the
        // inherited search clause unchanged.
        if (phFLForm.getIsBulkPhoneTemplate() || (this.url.toLowerCase().indexOf("bulkphoneupdatesfindlist") != -1
                && (_srchKeyList[0].equalsIgnoreCase("device.name") || _srchKeyList[0].equalsIgnoreCase(DN)))) {

            return super.createFindListSearchOptionsSQL(_srchLimitList, _srchPatternList, _srchKeyList, _form, _rowsVisible);
        } else {
            // Single-row name and DN searches come here. The inherited clause is still computed
            // because the DN case returns it, and emptySearch is decided for both keys before that
            // return.
            if (_rowsVisible <= 1 && (_srchKeyList[0].equalsIgnoreCase("device.name") || _srchKeyList[0].equalsIgnoreCase(DN))) {

                //Special case our rethink of the way searches are done.

                String superReturn = super.createFindListSearchOptionsSQL(_srchLimitList, _srchPatternList, _srchKeyList, _form, _rowsVisible);
                // The patterns are cloned while the limits are used directly; neither array is
                // modified below.
                String[] srchPatternArray = _srchPatternList.clone();
                String[] srchLimitArray = _srchLimitList;

                // Check to see if it's an empty search as used for the pagination.
                this.emptySearch = true;
                // The search counts as empty unless some visible row has a non-blank pattern, an
                // isEmpty or isNotEmpty limit, or isExactly with a blank pattern. For example,
                // "contains" with "" keeps it empty, while "isExactly" with "" does not. With no
                // visible rows it stays empty.
                for (int i = 0; i < _rowsVisible; i++) {
                    if (srchPatternArray[i].trim().length() > 0
                            || srchLimitArray[i].equalsIgnoreCase("isEmpty")
                            || srchLimitArray[i].equalsIgnoreCase("isNotEmpty")
                            || (srchLimitArray[i].equalsIgnoreCase("isExactly")
                            && srchPatternArray[i].trim().length() == 0)) {
                        this.emptySearch = false;
                    }
                }

                if (_srchKeyList[0].equalsIgnoreCase("numplan.dnorpattern")) {
                    return (superReturn);
                }

                String pattern = _srchPatternList[0];
                boolean simpleWhere = false;

                // Escaping only applies to limits that use a pattern; for isEmpty and isNotEmpty
                // the pattern is emptied so only the null or empty test is built.
                if (!_srchLimitList[0].equalsIgnoreCase("isEmpty")
                        && !_srchLimitList[0].equalsIgnoreCase("isNotEmpty")) {
                    pattern = DbRelatedUtil.sqlEscape(pattern, false);
                } else {
                    pattern = "";
                }

                // An empty pattern, isExactly and beginsWith use a direct LIKE on the outer alias.
                // A non-empty contains or endsWith instead matches names from a subquery over
                // Device with the inner alias. For example, contains "ab" gives my_lower(D2.Name)
                // IN (( SELECT my_lower(D1.Name) FROM Device D1 WHERE my_lower(D1.Name) LIKE
                // my_lower('%ab%') )).
                if (pattern.length() <= 0
                        || _srchLimitList[0].equalsIgnoreCase("isExactly")
                        || _srchLimitList[0].equalsIgnoreCase("beginsWith")) {
                    simpleWhere = true;
                }

                StringBuffer sb = new StringBuffer("(");
                if (LOG.isDebugEnabled()) {
                    LOG.debug("PATTERN TYPE :: " + _srchPatternList[0]);
                }
                String searchPattern = createSearchString(_srchLimitList[0], pattern);

                if (_srchLimitList[0].equalsIgnoreCase("isEmpty")) {
                    // isEmpty matches a null or empty name and isNotEmpty matches any name greater
                    // than the empty string; both refer to the outer alias, like the LIKE forms.
                    sb.append(" (" + sqlTable2 + ".Name IS NULL) OR (" + sqlTable2 + ".Name = '') ");
                } else if (_srchLimitList[0].equalsIgnoreCase("isNotEmpty")) {
                    sb.append(" (" + sqlTable2 + ".Name > '') ");
                } else
                    if (simpleWhere) {
                        sb.append(" my_lower(" + sqlTable2 + ".Name) LIKE my_lower('" + searchPattern + "') ");
                    } else {
                        sb.append(" my_lower(" + sqlTable2 + ".Name) IN (( SELECT my_lower(" + sqlTable1 + ".Name) FROM Device " + sqlTable1 + " WHERE my_lower(" + sqlTable1 + ".Name) LIKE my_lower('" + searchPattern + "') )) ");
                    }
                sb.append(")");

                return (sb.toString());
            }
            // Multi-row searches and keys other than name and DN use the inherited clause.
            return super.createFindListSearchOptionsSQL(_srchLimitList, _srchPatternList, _srchKeyList, _form, _rowsVisible);
        }
    }


    /**
     * genRandomName.
     *
     * @return String representing the randomly generated name
     * @throws Exception on generic error conditions
     */
    private String genRandomName() throws Exception {

        // nextInt(9000) returns 0 to 8999, so the number ranges from 1000 to 9999; for example, 0
        // gives D1000 and 8999 gives D9999.
        Random generator = new Random();

        /**
         * Generate a 4 digit random number between 1000 and 9999 It is 4 digits
         * so that it doesn't match any part of the entered search string
         */
        int randNum = 1000 + generator.nextInt(9000);

        /**
         * Add  letter D to the beginning of the random number to avoid starting with a digit
         */
        String randName = "D" + Integer.toString(randNum);

        return (randName);

    }


    /**
     * genSQLTableName.
     *
     * @param srchPatternList The search patterns to check against.
     * @return String representing the randomly generated name.
     * @throws Exception on generic error conditions
     */
    private String genSQLTableName(final String[] srchPatternList) throws Exception {

        // Returns the second alias, and both aliases end up stored in the fields. A candidate is
        // drawn again whenever any non-null search pattern contains it; for example, a pattern
        // "xD4821" rejects D4821.
        int patternLength = 0;
        boolean noName = true;
        String genTableName = "";

        this.sqlTable1 = "";
        this.sqlTable2 = "";

        if (srchPatternList != null) {
            patternLength = srchPatternList.length;
        }

        /**
         * The generated random SQL table name should be checked against the
         * search patterns to ensure that there are no conflicts.
         */
        while (noName) {
            genTableName = genRandomName();
            noName = false;

            for (int patternIndex = 0; patternIndex < patternLength; patternIndex++) {
                if (srchPatternList[patternIndex] != null && srchPatternList[patternIndex].contains(genTableName)) {
                    noName = true;
                    // Setting the index to the length ends the scan at the first clash, and noName
                    // then makes the outer loop draw another name.
                    patternIndex = patternLength;
                }
            }
        }
        this.sqlTable1 = genTableName;

        /**
         * Repeat the process for the 2nd generated table name Need to ensure
         * that it does not match the 1st generated name as well
         */
        noName = true;
        // The loop starts with genTableName equal to sqlTable1, so at least one new name is always
        // drawn for the second alias.
        while (noName && this.sqlTable1.equals(genTableName)) {
            genTableName = genRandomName();
            noName = false;

            for (int patternIndex = 0; patternIndex < patternLength; patternIndex++) {
                if (srchPatternList[patternIndex] != null && srchPatternList[patternIndex].contains(genTableName)) {
                    noName = true;
                    patternIndex = patternLength;
                }
            }
        }
        this.sqlTable2 = genTableName;

        return (genTableName);
    }


    /**
     * Returns the same form instance as getPhoneFindListForm, so request binding and the attribute
     * set in execute refer to one object.
     */
    public PhoneFindListForm getModel() {
        return (this.phoneFindListForm);
    }

    /**
     * @return the phoneFindListForm
     */
    public PhoneFindListForm getPhoneFindListForm() {
        return (this.phoneFindListForm);
    }

    /**
     * @param phoneFindListForm the phoneFindListForm to set
     */
    public void setPhoneFindListForm(final PhoneFindListForm phoneFindListForm) {
        this.phoneFindListForm = phoneFindListForm;
    }

    /**
     * Build the result list of display columns for the given sql and
     * populate the RIS status of the listed devices.
     *
     * @param _startAt on first row, otherwise 0 based starting row count
     * @param _maxCnt the maximal number of rows to return
     * @param _sql SQL used to retrieve the result set
     * @param _form Current FindListForm containing the previous results
     * @param _request Current HTTP request reference (for locale support)
     * @throws Exception on database or RIS errors
     */
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form, HttpServletRequest _request) throws Exception {
        // Runs the listed SQL, converts each row into display columns by JDBC type, collects
        // device names for RIS, then fills the status and IP columns from RIS and stores the rows
        // on the form. The connection is closed in finally, and any error is logged and rethrown.
        CCMConnector con = null;
        try {
            con = new CCMConnector();
            ArrayList ls = new ArrayList();
            LinkedList nameList = new LinkedList(); // Name List for RIS
            risMap = new TreeMap();
            String dispCols = _form.getDispCols().toLowerCase();
            String orderByStr = "";
            int orderByIdx = -1;
            HashMap enumutilCache = new HashMap();
            // These columns are listed and sorted as device fields but are stored in
            // registrationdynamic and activationcode, so references to them are renamed before the
            // query runs.
            _sql = _sql.replace("device.lastseen", "registrationdynamic.lastseen");
            _sql = _sql.replace("device.lastactive", "registrationdynamic.lastactive");
            _sql = _sql.replace("device.lastknownucm", "registrationdynamic.lastknownucm");
            _sql = _sql.replace("device.expiretime", "activationcode.expiretime");

            // For an empty search, the search pattern and the added where text are cut out so the
            // query lists everything. genericPattern is cleared when it is null or mentions last
            // active, last seen or the activation flag, so those conditions stay in the query. The
            // ORDER BY is set aside and appended again afterwards.
            if (this.emptySearch) {
                //Special case
                if (this.genericPattern == null || this.genericPattern.contains("lastactive") || this.genericPattern.contains("lastseen")
                        || this.genericPattern.contains("enableactivationid")) {
                    this.genericPattern = "";
                }
                if (this.genericWhereClause == null) {
                    this.genericWhereClause = "";
                }
                if ((orderByIdx = _sql.toLowerCase().lastIndexOf("order by")) > 0) {
                    orderByStr = _sql.substring(orderByIdx);
                    _sql = _sql.substring(0, orderByIdx);
                }

                String workSql = _sql.replace(this.genericPattern, "");
                int whereIdx = workSql.replace(this.genericWhereClause, "").toLowerCase().lastIndexOf("where");
                if (whereIdx > -1) {
                    String actionWhereClause = "";

                    // 5 is the length of "where", so the index now points just past the keyword.
                    whereIdx += 5; // Adjust to next char after where
                    actionWhereClause = workSql.substring(whereIdx).trim();

                    //Avoid where AND or where OR by looking for and/or immediately after the where
                    if (actionWhereClause.toLowerCase().startsWith("and")) {
                        actionWhereClause = actionWhereClause.substring(3);
                    } else if (!actionWhereClause.toLowerCase().startsWith("order") && actionWhereClause.toLowerCase().startsWith("or")) {
                        actionWhereClause = actionWhereClause.substring(2);
                    }

                    // Sorting by description uses the ndescription column
                    if (orderByStr.toLowerCase().contains("device.description")) {
                        orderByStr = orderByStr.toLowerCase().replace("device.description", "device.ndescription");
                    }
                    // Now rebuild query minus the undesired where clause.
                    if (actionWhereClause.length() <= 0 && orderByStr.length() >= 0) {
                        // Now just strip off where since is last clause.
                        _sql = workSql.substring(0, whereIdx - 5) + " " + orderByStr;
                    } else {
                        _sql = workSql.substring(0, whereIdx) + " " + actionWhereClause + " "
                                + orderByStr;
                    }
                }
            }

            ResultSet rs = null;
            log.debug("SQL for building result table: " + _sql);

            // Sorting on ndescription runs through executeQuery with a locale code taken from the
            // request language, using en_US when none is found; every other query uses a
            // forward-only statement.
            if (!orderByStr.toLowerCase().contains("device.ndescription")) {
                Statement st = con.createStatement(ResultSet.TYPE_FORWARD_ONLY,
                        ResultSet.CONCUR_UPDATABLE);
                rs = st.executeQuery(_sql);
            } else {
                String localeStr = DbRelatedUtil.getLocaleCode(_request.getLocale().getLanguage());

                if (localeStr.length() == 0) {
                    localeStr = "en_US";
                }
                rs = con.executeQuery(_sql, localeStr.toLowerCase());
            }
            log.debug("SQL Complete");

            DeviceStatus ds = null;
            long deviceStatus = 0L;
            ResultSetMetaData rsmd = rs.getMetaData();
            int columnCount = rsmd.getColumnCount();
            ColumnDef col;
            int status = 0;
            String tempLSCStatus = null;
            String LSCIssuer = null;
            neverStr = CMUIMessageResources.getCMUIMessageResources("resource.Device").getMessageNoEscape(_request.getLocale(), "phone.never");
            naStr = CMUIMessageResources.getCMUIMessageResources("resource.Device").getMessageNoEscape(_request.getLocale(), "phone.NA");
			String nowStr = CMUIMessageResources.getCMUIMessageResources("resource.Device").getMessageNoEscape(_request.getLocale(),"phone.now");
            noacStr = CMUIMessageResources.getCMUIMessageResources("resource.Device").getMessageNoEscape(_request.getLocale(), "phone.noactivationcode");

            // Read once per table so every row and formatColDate use the same setting.
            this.isPhoneUpdatesEnabled = isDeviceSimplicityFeatureEnabled();
            while (rs.next()) {
                FindListDisplayCols cols = new FindListDisplayCols();
                // Columns are identified by label. Several branches build and store their own
                // ColumnDef and then continue, skipping the shared setCol after the switch so no
                // column is added twice.
                for (int j = 1; j <= columnCount; j++) {
                    col = new ColumnDef();
                    col.setColName(rsmd.getColumnLabel(j));
                    switch (rsmd.getColumnType(j)) {
                        // Bit, boolean and OTHER columns are all shown as "true" or "false".
                        case Types.BIT:
                        case Types.BOOLEAN:
                            // Fall through boolean and bit handled the same
                        case Types.OTHER:
                            // Fall through object identifier maps to string
                            col.setStringVal(Boolean.toString(rs.getBoolean(col.getColName())));
                            break;
                        // The first read only sets wasNull; a null BIGINT leaves the column
                        // without a string value.
                        case Types.BIGINT:
                            // we need to allow for these to be null
                            rs.getLong(col.getColName());
                            if (!rs.wasNull()) {
                                col.setStringVal(Long.toString(rs.getLong(col.getColName())));
                            }
                            break;
                        case Types.LONGVARCHAR:
                        case Types.VARCHAR:
                            // The certificate status is kept for the issuer and validity columns
                            // of the same row, which relies on it coming earlier in the column
                            // list.
                            if (col.getColName().equalsIgnoreCase("TypeCertificateStatusname")) {
                                tempLSCStatus = rs.getString("TypeCertificateStatusname");
                                log.debug("LSC status is " + tempLSCStatus);
                            }
                            if (col.getColName().equalsIgnoreCase("LSCIssuerName")) {
                                LSCIssuer = rs.getString("LSCIssuerName");
                                log.debug("LSC issuer is " + LSCIssuer);
                                // An empty issuer with a known status is shown as "Unknown" after
                                // an "Upgrade Success" status and "NA" otherwise; without a status
                                // the raw value goes through the shared handling below.
                                if (LSCIssuer == null || LSCIssuer.length() == 0) {
                                    if (tempLSCStatus != null) {
                                        col = new ColumnDef();
                                        col.setColName("LSCIssuerName");
                                        if (tempLSCStatus.equalsIgnoreCase("Upgrade Success")) {
                                            col.setStringVal("Unknown");
                                        } else {
                                            col.setStringVal("NA");
                                        }
                                        cols.setCol(col);
                                        continue;
                                    }
                                }
                            }
                            // With the feature off, formatColDate returns a blank lastknownucm;
                            // with it on, the value goes through the shared string handling below.
                            if (col.getColName().equalsIgnoreCase("lastknownucm")) {
                                if (!this.isPhoneUpdatesEnabled) {
                                    col = formatColDate(rs, "lastknownucm");
                                    cols.setCol(col);
                                    continue;
                                }
                            }
                            // Fall through, the remaining handling is shared with CHAR.
                        case Types.CHAR:
                            col.setStringVal(rs.getString(j));
                            // Each device name is offered to addRowCheck and, if accepted, added
                            // to nameList. When the form asks for RIS status, the name is also put
                            // into the RIS map with its tkrisclass value, or with the form's
                            // risstatus value when that column cannot be read.
                            if (col.getColName().equalsIgnoreCase("name")) {
                                if (rs.getString(j) != null) {
                                    if (addRowCheck(nameList, rs.getString(j))) {
                                        nameList.add(rs.getString(j));
                                    } else {
                                        break;
                                    }
                                }
                                if (_form.getRisstatus() != null) {
                                    long risClass = 0;
                                    try {
                                        risClass = rs.getInt("tkrisclass");
                                    } catch (Exception e) {
                                        log.warn(e.toString(), e);
                                        risClass = Long.valueOf(_form.getRisstatus()).longValue();
                                    }
                                    setRisMap(risClass, rs.getString(j));
                                }
                            }
                            // The job status text is localized from the tkbatjobstatus value
                            // remembered earlier; a remembered value of 0 leaves the raw string in
                            // place.
                            if (col.getColName().equalsIgnoreCase("typebatjobstatusname")) {
                                if (status != 0) {
                                    String className = "com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus";
                                    col.setStringVal(EnumUtil.getLocalizedString(Class.forName(className), _request.getLocale(), status));
                                }
                            }
                            break;
                        case Types.DECIMAL:
                        case Types.INTEGER:
                            // The stored value is seconds since the epoch, formatted as MM/dd/yyyy
                            // in the JVM's default time zone; for example, 86400 becomes
                            // 01/02/1970 in UTC. A value of 0 with a known status gives "Unknown"
                            // or "NA", and other values that are not positive leave the column
                            // empty.
                            if (col.getColName().equalsIgnoreCase("LSCValidUntil")) {
                                int LSCExpiry = rs.getInt("LSCValidUntil");
                                col = new ColumnDef();
                                col.setColName("LSCValidUntil");
                                if (LSCExpiry == 0 && tempLSCStatus != null) {
                                    if (tempLSCStatus.equalsIgnoreCase("Upgrade Success")) {
                                        col.setStringVal("Unknown");
                                    } else {
                                        col.setStringVal("NA");
                                    }
                                }
                                if (LSCExpiry > 0) {
									long dateInMilliseconds = 1000L * LSCExpiry;
									Date tempDate = new Date(dateInMilliseconds);
									DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
									String formattedLSCExpiryDate = df.format(tempDate);
									col.setStringVal(formattedLSCExpiryDate);
                                 }
								cols.setCol(col);
								continue;
                            } else if (col.getColName().equalsIgnoreCase("LSCIssuerValidUntil")) {
                                int LSCIssuerExpiry = rs.getInt("LSCIssuerValidUntil");
                                col = new ColumnDef();
                                col.setColName("LSCIssuerValidUntil");
                                if (LSCIssuerExpiry == 0 && tempLSCStatus != null) {
                                    if (tempLSCStatus.equalsIgnoreCase("Upgrade Success")) {
                                        col.setStringVal("Unknown");
                                    } else {
                                        col.setStringVal("NA");
                                    }
                                }
                                if (LSCIssuerExpiry > 0) {
									long dateInMilliseconds = 1000L * LSCIssuerExpiry;
									Date tempDate = new Date(dateInMilliseconds);
									DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
									String formattedLSCIssuerExpiryDate = df.format(tempDate);
									col.setStringVal(formattedLSCIssuerExpiryDate);
                                }
                                cols.setCol(col);
                                continue;
                            } else if (col.getColName().equalsIgnoreCase("lastseen")) {
                                col = formatColDate(rs, "lastseen");
                                cols.setCol(col);
                                continue;
                            } else if (col.getColName().equalsIgnoreCase("lastactive")) {
                                col = formatColDate(rs, "lastactive");
                                cols.setCol(col);
                                continue;
                            } else if (col.getColName().equalsIgnoreCase("expiretime")) {
                                col = formatColDate(rs, "expiretime");
                                if (!col.getStringVal().equals(this.noacStr)) {
                                    String expDate = "<a href='activationCode.do?pkid="
                                            + cols.getCol(0).getStringVal()
                                            + "'>" + col.getStringVal() + "</a>";
                                    col.setStringVal(expDate);
                                }
                                cols.setCol(col);
                                continue;
                            }
                            // Fall through for the remaining integer columns.
                        case Types.SMALLINT:
                            // Columns starting with tk, other than tkproduct and tkmodel, are
                            // shown as localized enum text. For example, a tkdeviceprotocol column
                            // found in display columns "pkid#name#tkDeviceProtocol" yields
                            // "DeviceProtocol" from the original-case string, and the class name
                            // becomes ...TypeTables.TypeDeviceProtocol. The lower-cased copy has
                            // the same length, so its index works on the original.
                            int rsInt = rs.getInt(col.getColName());
                            if (col.getColName().startsWith("tk")
                                    || col.getColName().equalsIgnoreCase("typedevicesecuritymodename")) {
                                // All the types start with tk (as a convention)
                                // So try to extract type name from position in displayCols string
                                if (!"tkproduct".equalsIgnoreCase(col.getColName())
                                        && !"tkmodel".equalsIgnoreCase(col.getColName())) {

                                    String colName = col.getColName();

                                    if (colName.equalsIgnoreCase("typedevicesecuritymodename")) {
                                        // The security mode name is looked up by its type key
                                        colName = "tkdevicesecuritymode";
                                    }

                                    int pointer = dispCols.indexOf(colName);
                                    if (pointer > -1) {
                                        // Only compute enumutil if not already computed
                                        String cacheStr = (String) enumutilCache.get(colName + rsInt);
                                        if (cacheStr == null) {
                                            // cut out the type name, keeping the case of the form's display columns
                                            String stripped = _form.getDispCols().substring(pointer + 2,
                                                    pointer + colName.length());

                                            String className = "com.cisco.ccm.dbl.TypeTables.Type"
                                                    + stripped;

                                            //Get the enumutil string
                                            String enumutilStr = EnumUtil.getLocalizedString(Class.forName(className),
                                                    _request.getLocale(), rsInt);

                                            //Cache that enumutil string
                                            enumutilCache.put(colName + rsInt, enumutilStr);

                                            cacheStr = enumutilStr;
                                        }

                                        col.setStringVal(cacheStr);
                                    } else {
                                        if (log.isDebugEnabled()) {
                                            log.debug("Unable to map "
                                                    + colName
                                                    + " to classname, mapping ignored.");
                                        }

                                        // set the value to the unmapped string
                                        col.setStringVal(Integer.toString(rsInt));
                                    }
                                } else {
                                    if (!rs.wasNull()) {
                                        col.setStringVal(Integer.toString(rsInt));
                                    }
                                }
                            } else {
                                if (!rs.wasNull()) {
                                    col.setStringVal(Integer.toString(rsInt));
                                }
                            }
                            if (col.getColName().equalsIgnoreCase("tkbatjobstatus")) {
                                status = rsInt;
                            }
                            break;
                        // Any other SQL type aborts the whole table with an exception naming the
                        // column label and type code.
                        default:
                            // Report to the log that an unexpected error condition has occurred.
                            log.error("Error during the retrieval of column to display");
                            // Report to client that we hit an invalid column display type.
                            throw new Exception("Unexpected datatype "
                                    + rsmd.getColumnType(j)
                                    + " in display column list "
                                    + rsmd.getColumnLabel(j));
                    }
                    cols.setCol(col);
                }
                ls.add(cols);
            }

            // Now build up RIS string
            log.debug("Number of columns :: " + rsmd.getColumnCount());

            // RIS is queried once for every collected name. If that call fails, the error is
            // logged and risHm stays null, so every row gets the unknown status.
            if (_form.getRisstatus() != null) {

                HashMap risHm = null;
                try {
                    risHm = new RisWrapper().queryDeviceByName(getRisMap());
                } catch (Exception e) {
                    log.error(this, e);
                    log.error("RIS Bean could not be used ");
                }

                String unknownStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(), "ris.status.unknown");
                String regShortStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(), "common.registered.with.short.device");

                StringBuffer risSB = new StringBuffer();
                int size = nameList.size();
                // Row k of ls is taken to belong to name k of nameList. When rows are removed
                // below, both lists shrink together and k steps back, so the next name lands on
                // the same index.
                for (int k = 0; k < size; k++) {
                    String risIpv4 = null;
                    String risIpv6 = null;
                    String risStatus = null;
                    String risDuration = null;
                    try {

                        String name = nameList.get(k).toString();
                        if (risHm != null) {
                            ds = (DeviceStatus) risHm.get(name);
                        }

                        // Update Last known UCM status as needed.
                        if (ds != null) {
                            // A risstatus of 8 maps status codes 0 to 3 to their own messages and
                            // also shows the trunk duration; other codes fall back to the RIS
                            // status enum for 0.
                            if (Integer.parseInt(_form.getRisstatus()) == 8) {
                                deviceStatus = ds.getStatus();

                                switch ((int) deviceStatus) {
                                    case 0:
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(), "ris.status.sip.none");
                                        break;
                                    case 1:
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(), "ris.status.sip.full");
                                        break;
                                    case 2:
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(), "ris.status.sip.partial");
                                        break;
                                    case 3:
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(), "ris.status.sip.optionspingne");
                                        break;
                                    default:
                                        risStatus = EnumUtil.getLocalizedString(
                                                TypeRisStatus.class, locale, 0L);
                                }
                                if (ds.getSipTrunk() != null && ds.getSipTrunk().getDuration() != null) {
                                    risDuration = ds.getSipTrunk().getDuration();
                                } else {
                                    log.error("No SIP Trunk duration was found");
                                }
                            } else {
                                // Outside mode 8, statuses other than 0 to 4 are treated as 0
                                // before localizing, and the IPv4 and IPv6 addresses are kept for
                                // the link columns.
                                deviceStatus = ds.getStatus();
                                //In case we do not understand returned device status convert it to unknown.
                                if (deviceStatus != 0L
                                        && deviceStatus != 1L
                                        && deviceStatus != 3L
                                        && deviceStatus != 2L
                                        && deviceStatus != 4L) {
                                    deviceStatus = 0L;
                                }
                                if (ds.getIpAddr() != null) {
                                    risIpv4 = ds.getIpAddr();
                                }
                                if (ds.getIpv6Addr() != null) {
                                    risIpv6 = ds.getIpv6Addr();
                                }
                                risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class, _request.getLocale(), deviceStatus);
                                if (log.isDebugEnabled()) {
                                    log.debug("Status[" + k + "] :: " + name + " :: "
                                            + risStatus + " :: CmName:" + ds.getCmName());
                                }

                            }

                            // Status 1 is registered
                            if (deviceStatus == 1L) {
                                // A last-seen search only lists devices that are not registered,
                                // so a registered device's row and name are removed and the size
                                // and total count are lowered to match.
                                if (this.searchKey.contains("lastseen") || _sql.contains("registrationdynamic.lastseen >")) {
                                    ls.remove(k);
                                    nameList.remove(k);
                                    size--;
                                    this.totalLength--;
                                    k--;
                                    continue;
                                } else {
                                    // For a registered device in other searches, the row is
                                    // rebuilt so that lastknownucm shows the RIS manager name and,
                                    // when the feature is on, lastseen shows the localized "now".
                                    risSB.setLength(0); // empty current buffer;
                                    risSB.append(regShortStr);
                                    risStatus = risSB.toString();
                                    FindListDisplayCols searchCols = (FindListDisplayCols) ls.get(k);
                                    FindListDisplayCols addCols = new FindListDisplayCols();
                                    for (int colIndex = 0; colIndex < searchCols.getCount(); colIndex++) {
                                        ColumnDef searchCol = searchCols.getCol(colIndex);
                                        if (searchCol.getColName().equalsIgnoreCase("lastseen")) {
                                            if (this.isPhoneUpdatesEnabled) {
                                                searchCol.setStringVal(nowStr);
                                            }
                                        }

										if (searchCol.getColName().equalsIgnoreCase("lastknownucm")) {
											searchCol.setStringVal(ds.getCmName());
                                        }
                                        addCols.setCol(searchCol);
                                    }
                                    ls.set(k, addCols);
                                }
                            }
                        }

                        // Devices missing from RIS, or left without a status, show the localized
                        // unknown text; mode 8 does the same for the duration.
                        if (risStatus == null) {
                            risStatus = unknownStr;
                        }
                        if (Integer.parseInt(_form.getRisstatus()) == 8) {
                            if (risDuration == null) {
                                risDuration = unknownStr;
                            }
                            FindListDisplayCols rowCols = (FindListDisplayCols) ls.get(k);
                            populateRisCol(rowCols, name, risStatus, risDuration);
                        } else {

                            // Addresses become links only when httpServerSupported accepts the
                            // device name; the IPv6 form puts the address in square brackets, as
                            // URL syntax requires for IPv6 literals.
                            if (risIpv4 == null) {
                                risIpv4 = unknownStr;
                            } else if (risIpv4 != null && httpServerSupported(name)) {
                                risIpv4 = "<a target='_blank' href='http://" + risIpv4 + "/'>" + risIpv4 + "</a>";
                            }

                            if (risIpv6 == null) {
                                risIpv6 = unknownStr;
                            } else if (risIpv6 != null && httpServerSupported(name)) {
                                risIpv6 = "<a target='_blank' href='http://[" + risIpv6 + "]/'>" + risIpv6 + "</a>";
                            }

                            String thisClassName = this.getClass().getName();

                            // For a DN search with this exact class name, every row of the device,
                            // one per line, gets the status; otherwise only row k does.
                            if (thisClassName.equalsIgnoreCase("com.cisco.ccm.admin.Actions.PhoneFindListAction")
                                    && this.searchKey.equalsIgnoreCase(DN)) {

                                // Need to set RIS status for each Row in the list corresponding to
                                // the device
                                java.util.ArrayList rowListWithName = getDispRows(ls, name);
                                for (int m = 0; m < rowListWithName.size(); m++) {

                                    int thisRowIdx = ((Integer) rowListWithName.get(m)).intValue();
                                    FindListDisplayCols rowCols = (FindListDisplayCols) ls.get(thisRowIdx);
                                    populateRisCol(rowCols, name, risStatus, risIpv4, risIpv6);

                                } // end for m

                            } else {
                                // Need to set RIS status for a single Row in the list
                                FindListDisplayCols rowCols = (FindListDisplayCols) ls.get(k);
                                populateRisCol(rowCols, name, risStatus, risIpv4, risIpv6);
                            }

                        }

                    } catch (IndexOutOfBoundsException oob) {
                        // A name whose row index no longer exists is logged and skipped, so the
                        // rest of the list still gets its status.
                        log.error("Could not Map index for RIS [" + k + "]", oob);
                    }
                }
            }

            _form.setResult(ls);
        } catch (Exception e) {
            log.error(this, e);
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }


    /**
     * Formats Columns with date values needed in viewing the Simplicity column content.
     *
     * @param rs the resultSet containing column contents to be formatted.
     * @param columnName the columnName to be formatted.
     * @return ColumnDef the formatted columnDef object.
     * @exception Exception the database error or date Format exception.
     */
    private ColumnDef formatColDate(ResultSet rs, String columnName) throws Exception {
        // lastknownucm is always blanked here; buildResultTable fills it from RIS for registered
        // devices.
        ColumnDef col = new ColumnDef();
        col.setColName(columnName);
        if (columnName.equalsIgnoreCase("lastknownucm")) {
            col.setStringVal("");
            return (col);
        }
        // A null column reads as 0 through getInt, so a missing last-seen time shows as "never".
        int timeStamp = rs.getInt(columnName);
        String formattedDate = null;

        //If UCM version doesn't support activation just display NA for all times
        if (!this.isPhoneUpdatesEnabled) {
            col.setStringVal(this.naStr);
            return (col);
        }

        // Positive times are formatted for the action's locale by ActivationTimestamp. A lastseen
        // of 0 gives neverStr and an expiretime of 0 gives noacStr; negative values, and a
        // lastactive of 0, leave the value unset.
        if (timeStamp > 0) {
            try {
                ActivationTimestamp activationTimestamp = new ActivationTimestamp();
                formattedDate = activationTimestamp.epochToTimestamp(timeStamp, this.locale);
                col.setStringVal(formattedDate);
            } catch (Exception e) {
                log.error("Error in formatting date", e);
                throw e;
            }
        } else if (columnName.equalsIgnoreCase("lastseen")) {
            if (timeStamp == 0) {
                col.setStringVal(this.neverStr);
            }
        } else if (columnName.equalsIgnoreCase("expiretime")
                && timeStamp == 0) {
            col.setStringVal(this.noacStr);
        }
        return (col);
    }

    /**
     * Count the devices of the query that are not currently registered.
     * @param sql the sql query for whch the count was to be retrieved
     * @return count of devices that are not registered
     */
    private int getCountForLastSeen(String sql) {
        // Renames the device-prefixed registration columns as buildResultTable does, then resets
        // totalLength and the RIS map so the count starts from zero.
        sql = sql.replace("device.lastseen", "registrationdynamic.lastseen");
        sql = sql.replace("device.lastactive", "registrationdynamic.lastactive");
        sql = sql.replace("device.lastknownucm", "registrationdynamic.lastknownucm");
        ResultSet rs = null;
        this.totalLength = 0;
        risMap = new TreeMap();
        DeviceStatus ds = null;
        LinkedList nameList = new LinkedList();
        String devName = "";
        java.util.HashMap risTreeMap = null;

        try {
            CCMConnector con = new CCMConnector();
            try {
                rs = con.executeQuery(sql);

                // The query must return name and tkrisclass columns; each device goes into
                // nameList and into the RIS map under its class.
                while (rs.next()) {
                    devName = rs.getString("name");
                    nameList.add(devName);

                    long tkRisClass = rs.getInt("tkrisclass");

                    setRisMap(tkRisClass, devName);
                }
                //Query the RIS for the current status
                risTreeMap = new com.cisco.ccm.admin.utilities.RisWrapper()
                        .queryDeviceByName(getRisMap());

                //Check the RIS status of each device
                for (int i = 0; i < nameList.size(); i++) {
                    // Devices that are missing from the RIS reply or have a status other than 1
                    // are counted. For example, 5 listed devices of which RIS reports 2 with
                    // status 1 give a count of 3.
                    ds = (DeviceStatus) risTreeMap.get(nameList.get(i).toString());
                    //If it is not registered or not found in the RIS List
                    if (ds == null || ds.getStatus() != 1L) {
                        this.totalLength++;
                    }
                }
            } finally {
                if (con != null) {
                    con.close();
                }
            }
        } catch (Exception ex) {
            // Any failure, including the RIS call, is logged and yields a count of 0 instead of an
            // exception.
            log.error("Error in fetching the count for last registered filter", ex);
            return 0;
        }
        return (this.totalLength);
    }
}
