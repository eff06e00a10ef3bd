package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.beans.RpRptDisplayCols;
import com.cisco.ccm.admin.beans.RpRptRouteDetail;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.RpRptFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Pattern usage report: lists numbering-plan entries found by partition name or by DN/pattern, and
 * for each shows the device, route list, route group or line group chain behind it. It can also
 * delete every unassigned DN the current search matches.
 */
public class RpRptFindListAction extends GenericFindListAction3 {

    /**
     * Conversion factor for conversion from seconds to minutes
     *
     */
    private static final int SECONDS_IN_A_MINUTE = 60;

    /**
     * Conversion factor for conversion from minutes to hours
     *
     */
    private static final int MINUTES_IN_AN_HOUR = 60;

    /**
     * Conversion factor for conversion from hours to days
     *
     */
    private static final int HOURS_IN_A_DAY = 24;

    /**
     * deleteAll tells whether all the orphaned DNs found in the view of this
     * action should be deleted. It is set when the action mapping carries a
     * parameter.
     */
    boolean deleteAll = false;

    private static final Log LOG = LogFactory.getLog(GenericFindListAction.class);

    /**
     * The messages catalog for this action.
     */
    private CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");

    /**
     * Defines the Field separator
     */
    private static final String FIELD_SEPARATOR = "#";

    /**
     * Defines an identifier to distinguish the key for field in the Reverse
     * Hash which is used for searching
     */
    private static final String SEARCH_KEY_PARTITION = "routepartition";

    /**
     * Defines which module this is.
     */
    private static final String MODULE_PREFIX = "rprpt";

    /**
     * Defines the mapping for this action.
     */
    private static final String THIS_MAPPING = "/rprptFindList";

    /**
     * Defines the key parameter name that url links should use.
     */
    private static final String PARAM_KEY = "?key=";

    /**
     * Defines the image prefix that we will use to pick out the icon based
     * on the product type.
     */
    private static final String PRODUCT_IMAGE_PREFIX = "product";

    /**
     * Defines the image extention.
     */
    private static final String PRODUCT_IMAGE_EXT = ".gif";

    /**
     * Defines the device pattern usage type.
     */
    private static final String PATTERN_USAGE_DEVICE = "2";

    /**
     * Defines the search type value that selects unassigned (orphaned) DNs.
     */
    private static final int SEARCH_TYPE_UNASSIGNED_DN = -1;

    /**
     * Defines the default rows per page.
     */
    private static final int DEF_ROWS_PER_PAGE = 20;

    /**
     * Defines the default page number to display.
     */
    private static final int DEF_PAGE_NO = 1;

    /**
     * Defines the highest pattern type value that we can display
     */
    private static final int PATTERN_TYPE_MAX = 20;

    /**
     * Search type value that selects attendant consoles.
     */
    private static final int ATTENDANT_CONSOLE_INDEX = 11;

    /**
     * Defines the private inner class that contains all the SQL templates
     * used to retrieve Pattern information.
     */
    private final class SelectPattern {

        //
        // SQL ROOT
        //

        private static final String PARTITION_SQL =
            "select distinct N.pkid as numPlanID, N.dNOrPattern, "
                + "N.isMessageWaitingOn, N.tkPatternUsage as patternUsage, "
                + "N.fkRoutePartition as partitionID, RP.name as partitionName, "
                + "D.pkid as devID, D.name as devName, D.tkClass as devClass, "
                + "D.tkProduct as devProduct, "
                + "RF.clause as filterClause "
                + "from NumPlan as N "
                + "left outer join RoutePartition as RP on N.fkRoutePartition = RP.pkid "
                + "left outer join RouteFilter as RF on N.fkRouteFilter = RF.pkid "
                + "left outer join DeviceNumPlanMap as DM on N.pkid = DM.fkNumPlan "
                + "left outer join Device as D on DM.fkDevice = D.pkid where ";

        private static final String PARTITION_SQL_CALL_PICKUP_GROUP =
            "select distinct N.pkid as numPlanID, N.dNOrPattern, "
                + "N.isMessageWaitingOn, N.tkPatternUsage as patternUsage, "
                + "N.fkRoutePartition as partitionID, RP.name as partitionName, "
                + "D.pkid as devID, D.name as devName, D.tkClass as devClass, "
                + "D.tkProduct as devProduct, "
                + "RF.clause as filterClause, "
                + "PUG.pkid as pugID from NumPlan as N "
                + "left outer join RoutePartition as RP on N.fkRoutePartition = RP.pkid "
                + "left outer join RouteFilter as RF on N.fkRouteFilter = RF.pkid "
                + "left outer join DeviceNumPlanMap as DM on N.pkid = DM.fkNumPlan "
                + "left outer join Device as D on DM.fkDevice = D.pkid "
                + "left outer join PickupGroup as PUG on N.pkid = PUG.fkNumPlan_pickup where ";

        //
        // AND Partition Name IS
        //

        private static final String AND_ROUTE_PARTITION =
            "AND fkRoutePartition ";

        private static final String AND_PARTITION_NAME_IS =
            "AND fkRoutePartition IN (SELECT pkid FROM RoutePartition WHERE my_lower(Name) ";

        private static final String AND_PARTITION_IS_NULL =
            "AND fkRoutePartition IS NULL";



        /**
         * Selects numbering-plan rows that no DeviceNumPlanMap row references.
         */
        private static final String AND_DN_IS_ORPHAN =
            " AND not N.pkid in (select fkNumPlan from DeviceNumPlanMap) ";

        //
        // AND LOWER({DN})
        //

        private static final String AND_LOWER_DN =
            " and my_lower(N.dnOrPattern) ";

        private static final String AND_DIRECTED_CALL_PARK =
            " AND N.tkpatternusage = 12 AND iknumplan_parkcode IS NULL";

        private static final String AND_DN = " and N.dnOrPattern ";

        private static final String PARTITION_ORDER_BY =
            " order by RP.name, N.dnOrPattern";

        //
        // SQL ROOT
        //

        private static final String PATTERN_SQL =
            "select distinct N.pkid as numPlanID, N.dNOrPattern, "
                + "N.isMessageWaitingOn, N.tkPatternUsage  as patternUsage, "
                + "N.fkRoutePartition as partitionID, RP.name  as partitionName, "
                + "D.pkid  as devID, D.name  as devName, D.tkClass  as devClass, "
                + "D.tkProduct  as devProduct, "
                + "RF.clause  as filterClause from NumPlan as N "
                + "left outer join RoutePartition as RP on N.fkRoutePartition = RP.pkid "
                + "left outer join RouteFilter as RF on N.fkRouteFilter = RF.pkid "
                + "left outer join DeviceNumPlanMap as DM on N.pkid = DM.fkNumPlan "
                + "left outer join Device as D on DM.fkDevice = D.pkid where ";

        private static final String PATTERN_SQL_CALL_PICKUP_GROUP =
            "select distinct N.pkid as numPlanID, N.dNOrPattern, "
                + "N.isMessageWaitingOn, N.tkPatternUsage  as patternUsage, "
                + "N.fkRoutePartition as partitionID, RP.name  as partitionName, "
                + "D.pkid  as devID, D.name  as devName, D.tkClass  as devClass, "
                + "D.tkProduct  as devProduct, "
                + "RF.clause  as filterClause, "
                + "PUG.pkid as pugID from NumPlan as N "
                + "left outer join RoutePartition as RP on N.fkRoutePartition = RP.pkid "
                + "left outer join RouteFilter as RF on N.fkRouteFilter = RF.pkid "
                + "left outer join DeviceNumPlanMap as DM on N.pkid = DM.fkNumPlan "
                + "left outer join Device as D on DM.fkDevice = D.pkid "
                + "left outer join PickupGroup as PUG on N.pkid = PUG.fkNumPlan_pickup where ";

        private static final String PATTERN_ORDER_BY = " order by dNOrPattern";

        //
        // Usage IS
        //

        private static final String USAGE_IS = "N.tkPatternUsage = ";

        //
        // USAGE IS
        //

        private static final String USAGE_IS_DEVICE =
            "N.tkPatternUsage = " + PATTERN_USAGE_DEVICE + " ";

        private static final String USAGE_IS_VM_PORT =
            "N.tkPatternUsage = 8 and D.tkProduct = 27 ";

        private static final String USAGE_IS_ATTENDANT_CONSOLE =
            "N.tkPatternUsage = "
                + PATTERN_USAGE_DEVICE
                + " and D.tkProduct = 26 ";

        private static final String USAGE_IS_HUNT_PILOT =
            "N.tkPatternUsage = 7 and D.tkProduct = 110 ";

        /**
         * Keeps rows with no device: the outer join gives a NULL product, and NOT over NULL would
         * otherwise drop those rows.
         */
        private static final String IS_NOT_VM_PORT_OR_ATTENDANT_CONSOLE =
            " and (D.tkProduct is NULL or "
                + " not (D.tkProduct = 26 or D.tkProduct = 27))  ";

        private static final String USAGE_IS_DIRECT_CALL_PARK =
            "N.tkPatternUsage = 12 ";

        /**
         * Usages 11 and 19 are not listed by number. Rows with product 26 or 27 are included
         * whatever their usage.
         */
        private static final String ALL_PATTERN_USAGE =
            "(N.tkPatternUsage in (0,1,2,3,4,5,6,7,8,9,10,12,13,14,15,16,17,18,20) "
                + "or D.tkProduct = 26 "
                + "or D.tkProduct = 27) ";

        /**
         * The usages that the unassigned-DN search and delete consider.
         */
        private static final String ORPHAN_PATTERN_USAGE =
            "(N.tkPatternUsage in (2,5,7,8,9,10))";

        //
        // RESULTSET Searches
        //

        private static final String NP_PKID_COL = "numPlanID";

        private static final String DN_COL = "dNOrPattern";

        private static final String MSG_WAITING_COL = "isMessageWaitingOn";

        private static final String PAT_USAGE_COL = "patternUsage";

        private static final String RP_PKID_COL = "partitionID";

        private static final String RP_NAME_COL = "partitionName";

        private static final String DEV_PKID_COL = "devID";

        private static final String DEV_NAME_COL = "devName";

        private static final String DEV_CLASS_COL = "devClass";

        private static final String DEV_PROD_COL = "devProduct";

        private static final String RF_CLAUSE_COL = "filterClause";

        private static final String PUG_ID_COL = "pugID";

    }

    /**
     * Defines the private inner class that contains all the SQL templates
     * used to retrieve Route List information.
     */
    private final class SelectRL {
        //
        // SQL
        //

        private static final String SELECT_ROUTE_LIST =
            "select fkRouteGroup as routeGroupID, fkLineGroup as lineGroupID from routeList where fkDevice = '";

        private static final String ORDER_BY = " order by selectionorder";

        //
        // RESULTSET Searches
        //

        private static final String ROUTE_GROUP_COL = "routeGroupID";

        private static final String LINE_GROUP_COL = "lineGroupID";

    }

    /**
     * Defines the private inner class that contains all the SQL templates
     * used to retrieve Route Group details.
     */
    private final class SelectRGDetails {
        //
        // SQL
        //

        private static final String SQL =
            "select RG.name as routegroupName, D.pkid as devID, D.name as devName, port, D.tkClass as devClass, D.tkProduct as devProduct "
                + "from routeGroup as RG "
                + "left outer join routeGroupDeviceMap as M on RG.pkid = M.fkRouteGroup "
                + "left outer join device as D on M.fkDevice = D.pkid "
                + "where RG.pkid = '";

        //
        // RESULTSET Searches
        //

        private static final String RG_NAME_COL = "routegroupName";

        private static final String DEV_PKID_COL = "devID";

        private static final String DEV_NAME_COL = "devName";

        private static final String DEV_PORT_COL = "port";

        private static final String DEV_CLASS_COL = "devClass";

        private static final String DEV_PROD_COL = "devProduct";

    }

    /**
     * Defines the private inner class that contains all the SQL templates
     * used to retrieve Line Group details.
     */
    private final class SelectLGDetails {
        //
        // SQL
        //

        private static final String SQL =
            "select LG.name as lineGroupName, NP.pkid as numPlanID, NP.DNorPattern, RP.pkid as partitionID, RP.name as partitionName "
                + "FROM lineGroup as LG "
                + "left outer join lineGroupNumPlanMap as M on LG.pkid = M.fkLineGroup "
                + "left outer join numPlan as NP on M.fkNumPlan = NP.pkid "
                + "left outer join routePartition as RP on NP.fkroutePartition = RP.pkid  "
                + "where LG.pkid = '";

        //
        // RESULTSET Searches
        //

        private static final String LG_NAME_COL = "lineGroupName";

        private static final String NP_PKID_COL = "numPlanID";

        private static final String DN_COL = "DNorPattern";

        private static final String RP_NAME_COL = "partitionName";

    }

    /**
     * Defines the private inner class that contains all the SQL templates
     * used to retrieve Line Group information.
     */
    private final class SelectLG {
        //
        // SQL
        //

        private static final String SELECT_LINE_GROUPS =
            "select L.pkid, L.name from LineGroup as L, LineGroupNumPlanMap as M where L.pkid = M.fkLineGroup and  M.fkNumPlan = '";

        //
        // RESULTSET Searches
        //

        private static final String PKID_COL = "pkid";

        private static final String NAME_COL = "name";

    }

    /**
     * Defines the private inner class that contains all the SQL templates
     * used to retrieve Hunt Pilot to Device to DN stuff.
     */
    private final class SelectPilot {
        //
        // SQL
        //

        private static final String SQL =
            "SELECT P.pkid FROM Pilot as P INNER JOIN Device as D ON P.fkDevice = D.pkid "
                + "INNER JOIN DeviceNumPlanMap as M ON D.pkid = M.fkDevice "
                + "INNER JOIN NumPlan as NP ON M.fkNumPlan = NP.pkid "
                + "WHERE NP.dNOrPattern = '";

        private static final String ORDER_BY = "' order by NP.dNOrPattern";

        //
        // RESULTSET Searches
        //

        private static final String PILOT_PKID_COL = "pkid";

    }

    /**
     * Defines the internal class that contains the names of the type keys
     * used in the resource bundle.
     */
    private final class TypeKey {
        /**
         * The messages resource key for CTIRoutePoint type.
         */
        private static final String CTI_ROUTE_POINT =
            MODULE_PREFIX + ".type" + ".ctiRoutePoint";

        /**
         * The messages resource key for Device Profile type.
         */
        private static final String DEVICE_PROFILE =
            MODULE_PREFIX + ".type" + ".deviceProfile";

        /**
         * The messages resource key for DN type.
         */
        private static final String DIRECTORY_NUMBER =
            MODULE_PREFIX + ".type" + ".directoryNumber";

        /**
         * The messages resource key for MGCP endpoints.
         */
        private static final String GATEWAY =
            MODULE_PREFIX + ".type" + ".Gateway";

        /**
         * The message resource key for Hunt Pilot->Hunt Point type.
         */
        private static final String PILOT_POINT =
            MODULE_PREFIX + ".type" + ".pilotPoint";

        /**
         * The messages resource key for Line Group type.
         */
        private static final String LINE_GROUP =
            MODULE_PREFIX + ".type" + ".lineGroup";

        /**
         * The messages resource key for Phone type.
         */
        private static final String PHONE = MODULE_PREFIX + ".type" + ".phone";

        /**
         * The messages resource key for Route List type.
         */
        private static final String ROUTE_LIST =
            MODULE_PREFIX + ".type" + ".routeList";

        /**
         * The messages resource key for Route Group type.
         */
        private static final String ROUTE_GROUP =
            MODULE_PREFIX + ".type" + ".routeGroup";

        /**
         * The messages resource key for Trunk type.
         */
        private static final String TRUNK = MODULE_PREFIX + ".type" + ".Trunk";

        /**
         * The messages resource key for voicemail ports.
         */
        private static final String VOICE_MAIL_PORT =
            MODULE_PREFIX + ".type" + ".voicemailPort";

		/**
         * The messages resource key for Hunt List type.
         */
        private static final String HUNT_LIST =
            MODULE_PREFIX + ".type" + ".huntList";
            
        /*
		 * The messages resource key for Mobile Voice Access type.
		 */
		private static final String MOBILE_VOICE_ACCESS =
            MODULE_PREFIX + ".type" + ".mobilevoiceaccess";        
    }

    /**
     * PATTERN_TYPE, PATTERN_IMAGE and PATTERN_URL are parallel arrays indexed by pattern usage
     * value 0 to 20 (PATTERN_TYPE_MAX). Each must keep 21 entries in the same order.
     */
    private static final String[] PATTERN_TYPE = {
        "Call Park",
        "Conference",
        "Directory Number",
        "Translation Pattern",
        "Call Pickup Group",
        "Route Pattern",
        "Message Waiting",
        "Hunt Pilot",
        "Voice Mail Port",
        "Domain Routing",
        "IP Routing",
        "Attendant Console",
        "Direct Call Park",
        "Intercom Directory Number",
        "Intercom Translation Pattern",
        "Calling Party Transformation Number",
        "Mobility Handoff",
        "Mobility DTMF",
        "Mobile Voice Access",
		"Device Intercom Template",
        "Called Party Number Transformation",

    };

    private static final String[] PATTERN_IMAGE = {
        "park.gif",
        "meetme.gif",
        "directory_number.gif",
        "translation_pattern.gif",
        "pickup.gif",
        "route_pattern.gif",
        "MessageWaitOn.gif",
        "route_pattern.gif",
        "product27.gif",
        "domainrouting.gif",
        "iprouting.gif",
        "pilot_point.gif",
        "park.gif",
        "directory_number.gif",
        "translation_pattern.gif",
        "translation_pattern.gif",
        "directory_number.gif",
        "directory_number.gif",
        "directory_number.gif",
		"directory_number.gif",            
        "translation_pattern.gif",

    };

    /**
     * The URL (key will be appended to this string) that will used if the
     * pattern is displayed in the context of a results/find page.
     */
    private static final String[] PATTERN_URL = {
        "callParkEdit.do",
        "meetMeEdit.do",
        "directoryNumberEdit.do",
        "translationEdit.do",
        "callPickupGroupEdit.do",
        "routePattern2Edit.do",
        "messageWaitingEdit.do",
        "huntPilotEdit.do",
        "vmPortEdit.do",
        "sipRoutePatternEdit.do",
        "sipRoutePatternEdit.do",
        "pilotEdit.do",
        "directCallParkEdit.do",
        "intercomDirectoryNumberEdit.do",
        "intercomTranslationEdit.do",
        "transformationPatternEdit.do",
        "mobilityConfigEdit.do",
        "mobilityConfigEdit.do",
        "mobileVoiceAccessEdit.do",
		"",
        "calledTransformationPatternEdit.do",
    };

    /**
     * Static map shared by all instances of this action.
     */
    private static final HashMap M_LOCALESEARCHTYPEOPTIONLISTMAP = new HashMap();

    public synchronized ActionForward execute(
        ActionMapping _mapping,
        ActionForm _form,
        HttpServletRequest _request,
        HttpServletResponse _response)
        throws Exception {

        //
        // Decide if we care to delete all the records found in the result set
        // the user clicks on the delete selected modes button. The decision
        // made here helps us obtain the _where portion of the SQL statement.
        // Once the _where portion is obtained, we can make a simple convertion
        // to a stored procedure statement and execute it that will take care
        // of the deletion of all the records.
        //
        if (_mapping.getParameter() != null) {
            // The flag is set on every call, so it reflects only the current mapping. Because
            // execute is synchronized on this action, the find that super.execute runs sees the
            // flag from the same request.
            deleteAll = true;
        } else {
            deleteAll = false;
        }

        return super.execute(_mapping, _form, _request, _response);
    }

    /**
     * The actual find.
     * 
     */
    protected void find(
        GenericFindListForm _form,
        int _startAt,
        String[] _srchKeyList,
        String[] _srchLimitList,
        String[] _srchPatternList,
        int _maxCnt,
        int page,
        String _whereAndClause,
        String _sortColumn,
        boolean _sortAscend,
        String _orderKey,
        HttpServletRequest _request,
        int _rowsVisible)
        throws Exception {

        RpRptFindListForm pageForm = (RpRptFindListForm) _form;

        // we are only interested in the first key/value pair
        String pageName = "rprptFindList";
        String additionalSrchCookie = null;
        FindListQueryManager queryManager = FindListQueryManager.getInstance();

        FindListQueryBean queryBean = null;

        // The additional drop-down choice is remembered per session and page in the query bean's
        // temporary string.
        if (queryManager != null) {

            queryBean =
                queryManager.getPageQuery(
                    _request.getRequestedSessionId(),
                    pageName);

            if (queryBean != null) {
                additionalSrchCookie = queryBean.getTempStr1();
            }
        }

        //
        // If we did not press the find button, and there is a temporary
        // one size fits all field stored, then preset its matching field
        // in this page form.
        //
        if (pageForm.getFindButton() == null && additionalSrchCookie != null) {
            // This restores the remembered choice only when the request did not come from the Find
            // button, so a new Find keeps what the user just picked.
            pageForm.setAdditionalsearch(additionalSrchCookie);
        }

        //
        // Put the additional drop down menu selection in cookie
        //
        if (queryBean != null) {
            queryBean.setTempStr1(pageForm.getAdditionalsearch());
            queryManager.putPageQuery(
                _request.getRequestedSessionId(),
                pageName,
                queryBean);
        }

        // 
        // If there is no additional search criteria selected from find menu,
        // assume -2 (meaning completely none selected)
        //
        // NOTE: This would consistently happen if the users first entry into
        //           this page is triggered by a find ...not the case when
        //           provided a reverse lookup.
        //
        if (pageForm.getAdditionalsearch() == null) {
            // -2 means nothing was selected. getMatchPatternUsageClause maps it to all pattern
            // usages.
            pageForm.setAdditionalsearch("-2");
        }

        // A non-numeric value stored for the additional search throws NumberFormatException here.
        // The value -2 falls through to ALL_PATTERN_USAGE.
        int searchType =
            Integer.valueOf(pageForm.getAdditionalsearch()).intValue();

		// 
		// Build up the WHERE clause to match partition name or DN
		// (depending on what the user entered).
		//
        String matchPatternClause =
            getMatchPatternClause(_srchLimitList[0], _srchPatternList[0]);

        // 
        // Build up the Additional 'WHERE' clause for the SQL to chose the pattern type (usage) the user selected
        //
        String matchPatternUsageClause = getMatchPatternUsageClause(searchType);

        //
        // Get the _where clause and orderby pieces.

        String baseCodeSqlStmt =
            super.buildSELECTStatement(
                "",
                _form,
                _srchKeyList[0],
                _whereAndClause,
                _sortColumn,
                _sortAscend,
                _orderKey);
        // The base statement must contain "order by". If it does not, indexOf returns -1 and
        // substring throws.
        String baseCodeOrderBy =
            baseCodeSqlStmt.substring(baseCodeSqlStmt.indexOf("order by"));

        String sql = null;
        // If this is a search by partition name ...
        if (_srchKeyList[0].equalsIgnoreCase(SEARCH_KEY_PARTITION)) {

            //
            // Careful with ordering.
            //
            // For Reverse Look-up, the Partition (RP_NAME_COL) and DN (DN_COL)
            // are sorted.
            //

            //
            // Computations specific to REVERSE LOOK-UP
            //

            if (searchType >= 0 && searchType <= PATTERN_TYPE_MAX
                && searchType != 4) {
                // Only in-range types other than 4 (Call Pickup Group) use the plain select. Type
                // 4, -1 and -2 use the variant with the pugID column, which the type-4 row
                // handling reads.
                sql =
                    SelectPattern.PARTITION_SQL + matchPatternUsageClause;
            } else {
                // The extra PickupGroup left join can repeat a numbering-plan row once per
                // matching pickup group.
                sql =
                    SelectPattern.PARTITION_SQL_CALL_PICKUP_GROUP
                        + matchPatternUsageClause;
            }

            // For isEmpty or isNotEmpty, the clause is " IS NULL" or " IS NOT NULL " and applies
            // to the partition column directly, so names are not lowered.
            if (_srchLimitList[0].equalsIgnoreCase("isEmpty")
                || _srchLimitList[0].equalsIgnoreCase("isNotEmpty")) {
                sql =
                    sql + SelectPattern.AND_ROUTE_PARTITION + matchPatternClause;
            } else {
                // A non-empty pattern matches on the lowered partition name through a subquery.
                // The closing parenthesis ends that subquery.
                if (_srchPatternList[0].length() > 0) {
                    sql =
                        sql
                            + SelectPattern.AND_PARTITION_NAME_IS
                            + matchPatternClause
                            + ")";
                } else { // empty search pattern
                    // With an empty pattern, isExactly means "no partition". Any other limit with
                    // an empty pattern adds no partition filter at all.
                    if (_srchLimitList[0].equalsIgnoreCase("isExactly")) {
                        sql = sql + SelectPattern.AND_PARTITION_IS_NULL;
                    }
                }
            }

            //
            // Then see if there is a special clause needed to pick up on DNs
            // without a Device.
            //
            if (searchType == SEARCH_TYPE_UNASSIGNED_DN) {
                // Keeps only entries that no device maps to. This is combined with
                // ORPHAN_PATTERN_USAGE, which the -1 search type produces.
                sql = sql + SelectPattern.AND_DN_IS_ORPHAN;
            }

            // Add a clause restricting Directed Call Park numbers to those without a park code
            if (searchType == TypePatternUsage.PATTERN_DIRECTED_CALL_PARK) {
                sql = sql + SelectPattern.AND_DIRECTED_CALL_PARK;
            }

            //
            // Finally tack on the order by
            //
            sql = sql + SelectPattern.PARTITION_ORDER_BY;

            // If this is a search by PATTERN/DN... 
        } else {
            // First, check for empty string.
            if (_srchLimitList[0].equalsIgnoreCase("isEmpty")) {
                // In the DN branch, isEmpty is compared as an empty string, not IS NULL. AND_DN
                // uses the raw column, so this becomes "N.dnOrPattern = ''".
                matchPatternClause = " = ''";
            }

            // Second, if this is one of the null/non-null cases..
            if (_srchLimitList[0].equalsIgnoreCase("isEmpty")
                || _srchLimitList[0].equalsIgnoreCase("isNotEmpty")) {

                if (searchType >= 0 && searchType <= PATTERN_TYPE_MAX
                    && searchType != 4) {
                    // Empty and non-empty limits use AND_DN without lowering, because the clause
                    // has no my_lower value to compare against.
                    sql =
                        SelectPattern.PATTERN_SQL
                            + matchPatternUsageClause
                            + SelectPattern.AND_DN
                            + matchPatternClause;
                } else {
                    sql =
                        SelectPattern.PATTERN_SQL_CALL_PICKUP_GROUP
                            + matchPatternUsageClause
                            + SelectPattern.AND_DN
                            + matchPatternClause;
                }
            } else {
                if (searchType >= 0 && searchType <= PATTERN_TYPE_MAX
                    && searchType != 4) {
                    // Other limits lower the column so that it matches the my_lower pattern built
                    // in getMatchPatternClause.
                    sql =
                        SelectPattern.PATTERN_SQL
                            + matchPatternUsageClause
                            + SelectPattern.AND_LOWER_DN
                            + matchPatternClause;
                } else {
                    sql =
                        SelectPattern.PATTERN_SQL_CALL_PICKUP_GROUP
                            + matchPatternUsageClause
                            + SelectPattern.AND_LOWER_DN
                            + matchPatternClause;
                }
            }

            //
            // Then see if there is a special clause needed to pick up on DNs
            // without a Device.
            //
            if (searchType == SEARCH_TYPE_UNASSIGNED_DN) {
                // The orphan clause goes before the order by. The delete step relies on "order by"
                // marking the end of the where text.
                sql = sql + SelectPattern.AND_DN_IS_ORPHAN;
            }
            
            //
            // Finally tack on the order by
            //
            sql = sql + baseCodeOrderBy;
        }

        //
        // We are now ready to execute the sql! So lets get on with it!
        //
        LOG.debug("sql=" + sql);

        //
        // Delete all found records when requested for orphaned DNs
        //
        if (deleteAll && (searchType == SEARCH_TYPE_UNASSIGNED_DN)) {
            // The delete runs before the records are fetched, so the list that follows shows what
            // remains after the delete.
            deleteAllFoundRecords(sql, _request);
        }

        ArrayList ls = new ArrayList();
        ls =
            getDisplayRecords(
                _request.getLocale(),
                (RpRptFindListForm) _form,
                sql.toString(),
                _startAt,
                _maxCnt,
                searchType);
        ((RpRptFindListForm) _form).setResult(ls);
    }

    /**
     * Delete all rows in this View (Pattern View) 	
     * 
     * @param	sql the find statement whose where clause selects the rows
     * @param	request the current request
     * @return		number of rows deleted
     * @exception	Exception if internal error.
     * */
    private int deleteAllFoundRecords(String sql, HttpServletRequest request)
        throws Exception {

        int beginIdx = sql.indexOf("where");
        int endIdx = sql.indexOf("order by");
        // Takes the text between the first lowercase "where" and the first "order by", minus the
        // space before "order by". For "... where N.tkPatternUsage = 2 order by x" this yields
        // "N.tkPatternUsage = 2". The partition subquery spells "WHERE" in uppercase, and indexOf
        // is case-sensitive, so that subquery is not picked up as the start.
        String whereClause = sql.substring(beginIdx + 5, endIdx - 1);

        // Strips the "N." alias because the procedure receives only the condition, without the
        // select and joins that define N. For example, "N.pkid" becomes " pkid".
        String newSql =
            "execute procedure removenumplan('"
                + DbRelatedUtil.sqlEscape(whereClause.replaceAll("N\\.", " "), true)
                + "')";

        String audDetails =
            "Called stored procedure removenumplan to delete all orphan DNs";

        CCMConnector con = new CCMConnector();
        int rows = 0;
        try {
            LOG.debug("creating statement");
            LOG.debug("SQL to delete all found orphan DN: " + newSql);

            ResultSet rs = con.executeQuery(newSql);
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            //number of rows deleted
            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            if (rows < 0) {
                LOG.warn(
                    "update returned negative number, possible error occurred during update.");
            }
            AuditLogUtil.logAdminAudit(
                audDetails,
                request.getRemoteUser(),
                request.getRemoteAddr(),
                5,
                6,
                0);
            ActionMessages info = new ActionMessages();
            info.add(
                "pagebanner-information",
                new ActionMessage("info.delete.success", Integer.toString(rows)));
            saveMessages(request, info);
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.close();
            AuditLogUtil.logAdminAudit(
                audDetails,
                request.getRemoteUser(),
                request.getRemoteAddr(),
                5,
                6,
                1);
            throw e;
        } finally {
            con.close();
        }
        return rows;
    }

    /*
     This method generates the list of the display record. 
    */
    private ArrayList getDisplayRecords(
        Locale locale,
        RpRptFindListForm form,
        String sql,
        int startAt,
        int maxCnt,
        int searchType)
        throws Exception {

        FastAccessLocal dbList = new FastAccessLocal();

        GenericItemObj obj = new GenericItemObj();
        ArrayList ls = new ArrayList();

        try {
            dbList.selectCustom(sql);
            // The total is the full row count, not just the page, so paging can show the overall
            // number of results.
            form.setTotalLen(dbList.count());

            int i = 0;
            // startAt is 1-based. For example, startAt 21 skips 20 rows, so the page begins with
            // the 21st.
            while (!dbList.isEOF() && i < (startAt - 1)) {
                ++i;
                dbList.moveNext();
            }

            i = 0;
            while (!dbList.isEOF() && i < maxCnt) {
                obj = dbList.getCurrentItem();
                RpRptDisplayCols pat = new RpRptDisplayCols();

                // The usage value indexes the pattern arrays directly, so it must lie between 0
                // and 20.
                int patternType = (int) obj.getLongVal(SelectPattern.PAT_USAGE_COL);

                String deviceID =
                    obj.getStringVal(SelectPattern.DEV_PKID_COL);
                String deviceName =
                    obj.getStringVal(SelectPattern.DEV_NAME_COL);
                long deviceClass = obj.getLongVal(SelectPattern.DEV_CLASS_COL);
                long deviceProduct =
                    obj.getLongVal(SelectPattern.DEV_PROD_COL);
                String numPlanID =
                    obj.getStringVal(SelectPattern.NP_PKID_COL);

                pat.setPkid(numPlanID);
                // When a route filter applies, the filter clause is shown after the pattern, for
                // example "9.@ where (...)".
                if (obj.getStringVal(SelectPattern.RF_CLAUSE_COL) != null) {
                    pat.setDn(
                        obj.getStringVal(SelectPattern.DN_COL)
                            + " where ("
                            + obj.getStringVal(SelectPattern.RF_CLAUSE_COL)
                            + ")");
                } else {
                    pat.setDn(obj.getStringVal(SelectPattern.DN_COL));
                }
                pat.setPartitionID(obj.getStringVal(SelectPattern.RP_PKID_COL));
                pat.setPartitionName(obj.getStringVal(SelectPattern.RP_NAME_COL));

                if (patternType == 7) {

                    pat.setUrl(
                        PATTERN_URL[patternType]
                            + RpRptFindListAction.PARAM_KEY
                            + numPlanID);
                } else if (
                    patternType == 8) {

                    // Voice mail port rows link to the port device, not to the numbering-plan
                    // entry.
                    pat.setUrl(
                        PATTERN_URL[patternType]
                            + RpRptFindListAction.PARAM_KEY
                            + deviceID);
                } else if (
                    patternType == 4) {

                    String pugID =
                        obj.getStringVal(SelectPattern.PUG_ID_COL);

                    // Pickup group rows link by the pickup group pkid. If that pkid is empty, the
                    // row gets no URL and the problem is logged.
                    if (pugID.length() > 0) {
                        pat.setUrl(
                            PATTERN_URL[patternType]
                                + RpRptFindListAction.PARAM_KEY
                                + pugID);
                    } else {
                        LOG.error(
                            "Error in database: Call Pickup Group pkid empty for "
                                + "the corresponding Call Pickup Group number");
                    }
                } else {
                    pat.setUrl(
                        PATTERN_URL[patternType]
                            + RpRptFindListAction.PARAM_KEY
                            + numPlanID);

                }

                pat.setPatternType(PATTERN_TYPE[patternType]);

                // Message-waiting rows pick the on or off icon from the row's flag. The chosen
                // name is written into the shared image array before it is read.
                if (patternType == TypePatternUsage.PATTERN_MESSAGE_WAITING
                    && obj.isBoolVal(SelectPattern.MSG_WAITING_COL)) {
                    PATTERN_IMAGE[patternType] = "MessageWaitOn.gif";
                } else if (
                    patternType == TypePatternUsage.PATTERN_MESSAGE_WAITING
                        && !obj.isBoolVal(SelectPattern.MSG_WAITING_COL)) {
                    PATTERN_IMAGE[patternType] = "MessageWaitOff.gif";
                }
                pat.setImage(PATTERN_IMAGE[patternType]);

                ArrayList routeDetail = null;
                // Device detail is built only when the outer join found a device.
                if (deviceID != null && deviceID.length() > 0) {
                    routeDetail =
                        this.getRouteDetail(
                            locale,
                            deviceID,
                            deviceName,
                            deviceClass,
                            deviceProduct);
                    pat.setRouteDetail(routeDetail);
                }

                //If this pattern has a line group, set it and show the results page
                if (patternType == TypePatternUsage.PATTERN_DEVICE) {
                    // Device-pattern DNs also list the line groups they belong to, at level 1.
                    // These go after any device detail.
                    if (routeDetail == null) {
                        routeDetail =
                            this.getLineGroups(
                                locale,
                                obj.getStringVal(SelectPattern.NP_PKID_COL),
                                1);
                    } else {
                        routeDetail.addAll(
                            this.getLineGroups(
                                locale,
                                obj.getStringVal(SelectPattern.NP_PKID_COL),
                                1));
                    }
                    pat.setRouteDetail(routeDetail);
                }

                //Deal with the case where the user wants to Delete selected records
                if (searchType == SEARCH_TYPE_UNASSIGNED_DN) {
                    // In the unassigned-DN search, every row can be deleted and the form is
                    // flagged so that delete controls appear.
                    pat.setAllowDelete("1");
                    form.setSomeDelete("1");

                    // Rows that are not device DNs lose their edit link in this mode.
                    if (patternType != TypePatternUsage.PATTERN_DEVICE
                        && pat.getAllowDelete().equalsIgnoreCase("1")) {
                        pat.setShowLink("0");
                    }
                }

                ls.add(pat);

                ++i;
                dbList.moveNext();
            }

            return ls;
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error while processing find:" + e.getMessage());
            }
            throw e;
        }
    }

    /**
     * getMatchPatternClause() -- Builds up a match clause
     * based on the search limit and pattern passed in.
     * 
     * @param			srchLimit - the search limit (i.e., Begins 
     * with, Contains, etc.)
     * @param			pattern - the pattern String.
     * @return		the formatted WHERE clause.
     * @exception	AdminException if internal error.
     */
    private String getMatchPatternClause(String srchLimit, String pattern)
        throws AdminException {

        StringBuffer sb = new StringBuffer(128);

        if (srchLimit.equalsIgnoreCase("beginsWith")) {
            sb
                .append(" LIKE my_lower('")
                .append(
                    DbRelatedUtil.sqlEscape(
                        pattern,
                        false))
                .append("%') ");
        } else if (srchLimit.equalsIgnoreCase("contains")) {
            sb
                .append(" LIKE my_lower('%")
                .append(
                    DbRelatedUtil.sqlEscape(
                        pattern,
                        false))
                .append("%') ");
        } else if (srchLimit.equalsIgnoreCase("endsWith")) {
            sb
                .append(" LIKE my_lower('%")
                .append(
                    DbRelatedUtil.sqlEscape(
                        pattern,
                        false))
                .append("') ");
        } else if (srchLimit.equalsIgnoreCase("isEmpty")) {
            sb.append(" IS NULL");
        } else if (srchLimit.equalsIgnoreCase("isNotEmpty")) {
            sb.append(" IS NOT NULL ");
        } else {
            // Any unrecognised limit, such as isExactly, is treated as an exact match, using LIKE
            // with no wildcards. Unlike the other branches, this fragment has no leading space, so
            // the caller's text must end in one.
            sb.append("LIKE my_lower('")
                .append(
                    DbRelatedUtil.sqlEscape(
                        pattern,
                        false))
                .append("') ");

        }

        return sb.toString();
    }

    /**
     * getMatchPatternUsageClause() -- Builds up the pattern usage Clause of 
     * the WHERE clause SQL
     * 
     * @param			searchType - the search type selected by the user
     * @return		the formatted WHERE clause.
     */
    private String getMatchPatternUsageClause(int searchType) {
        String matchPatternType = "";
        //Special case for Attendat Consoles
        if (searchType == ATTENDANT_CONSOLE_INDEX) {
            matchPatternType = SelectPattern.USAGE_IS_ATTENDANT_CONSOLE;
            //Devices other than voice mail ports and attendant consoles
        } else if (searchType == TypePatternUsage.PATTERN_DEVICE) {
            // Usage 2 leaves out voice mail ports and attendant consoles, which have their own
            // search types. The result is "N.tkPatternUsage = 2 and (D.tkProduct is NULL or ...)".
            matchPatternType =
                SelectPattern.USAGE_IS + searchType + SelectPattern.IS_NOT_VM_PORT_OR_ATTENDANT_CONSOLE;
            //All other visible page codes that are specific for each pattern usage
        } else if (searchType >= 0 && searchType <= PATTERN_TYPE_MAX) {

            matchPatternType = SelectPattern.USAGE_IS + searchType + " ";

            //This used as part of a Delete menu in Reverse Look Up page
        } else if (searchType == SEARCH_TYPE_UNASSIGNED_DN) {
            matchPatternType = SelectPattern.ORPHAN_PATTERN_USAGE;
            //All DNs with pattern usage, device or message waiting
        } else {
            matchPatternType = SelectPattern.ALL_PATTERN_USAGE;
        }

        return matchPatternType;
    }

    /**
     * Lists the line groups that contain the given numbering-plan entry. All entries share the
     * same level. No rows gives an empty list.
     */
    private ArrayList getLineGroups(
        Locale locale,
        String numPlanID,
        int startLevel)
        throws Exception {
        ArrayList ls = new ArrayList();
        String sql = "";
        sql =
            SelectLG.SELECT_LINE_GROUPS
                + numPlanID
                + "'";

        FastAccessLocal lineGroupList = new FastAccessLocal();
        GenericItemObj lineGroupObj = new GenericItemObj();

        try {
            lineGroupList.selectCustom(sql);

            int level = startLevel;
            // It's really neither here nor there what order we get the list of line groups
            while (!lineGroupList.isEOF()) {
                lineGroupObj = lineGroupList.getCurrentItem();
                RpRptRouteDetail lineDetail = new RpRptRouteDetail();
                lineDetail.setLevel(level);
                lineDetail.setDetailType(
                    getMessages().getMessage(locale, TypeKey.LINE_GROUP));
                lineDetail.setName(
                    lineGroupObj.getStringVal(SelectLG.NAME_COL));
                lineDetail.setImage("line_group.gif");
                lineDetail.setUrl(
                    "lineGroupEdit.do"
                        + RpRptFindListAction.PARAM_KEY
                        + lineGroupObj.getStringVal(SelectLG.PKID_COL));
                ls.add(lineDetail);

                lineGroupList.moveNext();
            }

            return ls;
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(
                    "Error occurred while retrieving line group info in getLineGroup: "
                        + e.getMessage());
            }
            throw e;
        }

    }

    /**
     * Builds the detail chain for a device: one entry at level 1, followed by route group or line
     * group entries at level 2 for route lists. A class not handled here still gets a name and
     * image, but no URL or type.
     */
    private ArrayList getRouteDetail(
        Locale locale,
        String deviceID,
        String deviceName,
        long deviceClass,
        long deviceProduct)
        throws Exception {

        ArrayList ls = new ArrayList();
        RpRptRouteDetail detail = new RpRptRouteDetail();

        detail.setName(deviceName);
        detail.setLevel(1);

        if (deviceClass == TypeClass.CLASS_GATEWAY) { // MGCP device
            detail.setUrl(
                "gatewayEdit.do"
                    + RpRptFindListAction.PARAM_KEY
                    + deviceID);
            detail.setDetailType(
                getMessages().getMessage(
                    locale,
                    TypeKey.GATEWAY));
        } else if (deviceClass == TypeClass.CLASS_TRUNK) { // trunk
            detail.setUrl(
                "trunkEdit.do"
                    + RpRptFindListAction.PARAM_KEY
                    + deviceID);
            detail.setDetailType(getMessages().getMessage(locale, TypeKey.TRUNK));
        } else if (deviceClass == TypeClass.CLASS_ROUTE_LIST) {
            // Route-list class devices that are neither route lists nor hunt lists get no URL or
            // type.
            if (deviceProduct == TypeProduct.PRODUCT_ROUTE_LIST) {
                detail.setUrl(
                    "routeListTwoEdit.do?key="
                        + deviceID);
                detail.setDetailType(
                    getMessages().getMessage(locale, TypeKey.ROUTE_LIST));
            } else if (deviceProduct == TypeProduct.PRODUCT_HUNT_LIST) {
                detail.setUrl(
                    "huntListEdit.do"
                        + RpRptFindListAction.PARAM_KEY
                        + deviceID);
                detail.setDetailType(
                    getMessages().getMessage(locale, TypeKey.HUNT_LIST));
            }
        } else if (deviceClass == TypeClass.CLASS_PHONE) {
            detail.setUrl(
                "phoneEdit.do"
                    + RpRptFindListAction.PARAM_KEY
                    + deviceID);
            detail.setDetailType(getMessages().getMessage(locale, TypeKey.PHONE));
                    
        } else if (deviceClass == TypeClass.CLASS_DEVICE_PROFILE) {
            detail.setUrl(
                "deviceProfileEdit.do"
                    + RpRptFindListAction.PARAM_KEY
                    + deviceID);
            detail.setDetailType(
                getMessages().getMessage(locale, TypeKey.DEVICE_PROFILE));
        } else if (deviceClass == TypeClass.CLASS_CTI_ROUTE_POINT) {
            if (deviceProduct == TypeProduct.PRODUCT_3RD_PARTY_CTI_ROUTE_POINT) {
                detail.setUrl(
                    "ctiRoutePointEdit.do"
                        + RpRptFindListAction.PARAM_KEY
                        + deviceID);
                detail.setDetailType(
                    getMessages().getMessage(locale, TypeKey.CTI_ROUTE_POINT));
            }
        } else if (deviceClass == TypeClass.CLASS_VOICE_MAIL) {
            detail.setUrl(
                "vmPortEdit.do"
                    + RpRptFindListAction.PARAM_KEY
                    + deviceID);

            detail.setDetailType(
                getMessages().getMessage(
                    locale,
                    TypeKey.VOICE_MAIL_PORT));
        }

        if (deviceClass == TypeClass.CLASS_ROUTE_LIST) {
            detail.setImage("route_list.gif");
            //set the level one link (the Route Point pattern for route list)
            ls.add(detail);
            // Members are listed in selection order, starting one level below the route list.
            ls.addAll(this.getRouteListInfo(locale, deviceID, 2));
        } else {
            // The icon name comes from the product value, for example product 27 gives
            // "product27.gif".
            detail.setImage(
                RpRptFindListAction.PRODUCT_IMAGE_PREFIX
                    + deviceProduct
                    + RpRptFindListAction.PRODUCT_IMAGE_EXT);
            // NOTE: Must add detail to list AFTER the image is set.
            ls.add(detail);
        }

        return ls;
    }

    /**
     * Expands each route list member into either its route group or its line group, following the
     * order of selectionorder.
     */
    private ArrayList getRouteListInfo(Locale locale, String deviceID, int startLevel)
        throws Exception {

        ArrayList ls = new ArrayList();
        FastAccessLocal routeListList = new FastAccessLocal();
        GenericItemObj routeListObj = new GenericItemObj();

        try {
            String sql =
                SelectRL.SELECT_ROUTE_LIST
                    + deviceID
                    + "'"
                    + SelectRL.ORDER_BY;
            routeListList.selectCustom(sql);

            while (!routeListList.isEOF()) {
                /* NOTE: 
                routeListObj has one of two values: RouteGroupID or LineGroupID, and
                only one of these at a time. That is, if routeListObj.routeGroupID
                != NULL then routeListObj.LineGroupID is always NULL and vice versa.
                */
                routeListObj = routeListList.getCurrentItem();
                String routeGroupID = routeListObj.getStringVal(SelectRL.ROUTE_GROUP_COL);
                // A member with no route group is treated as a line group.
                if (routeGroupID != null && routeGroupID.length() > 0) {
                    ls.addAll(this.getRouteGroup(locale, routeGroupID, startLevel));
                } else {
                    String lineGroupID = routeListObj.getStringVal(SelectRL.LINE_GROUP_COL);
                    ls.addAll(
                        this.getLineGroupDetail(locale, lineGroupID, startLevel));
                }
                routeListList.moveNext();
            }

            return ls;
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(
                    "Error occurred while retrieving route list info in getRouteListInfo: "
                        + e.getMessage());
            }
            throw e;
        }
    }

    /**
     * The first row also adds a group header at startLevel. Devices go one level below it. Because
     * of the outer join, a group with no devices still yields a header plus one device entry with
     * empty fields.
     */
    public ArrayList getRouteGroup(
        Locale locale,
        String routeGroupID,
        int startLevel)
        throws Exception {
        ArrayList ls = new ArrayList();
        FastAccessLocal routeGroupList = new FastAccessLocal();
        GenericItemObj routeGroupObj = new GenericItemObj();

        try {
            String sql = SelectRGDetails.SQL + routeGroupID + "'";

            routeGroupList.selectCustom(sql);

            int level = startLevel;
            boolean first = true;
            while (!routeGroupList.isEOF()) {
                routeGroupObj = routeGroupList.getCurrentItem();
                RpRptRouteDetail devDetail = new RpRptRouteDetail();

                if (first) {
                    RpRptRouteDetail rgDetail = new RpRptRouteDetail();
                    rgDetail.setLevel(level);
                    rgDetail.setName(
                        routeGroupObj.getStringVal(SelectRGDetails.RG_NAME_COL));
                    rgDetail.setDetailType(
                        getMessages().getMessage(locale, TypeKey.ROUTE_GROUP));
                    rgDetail.setImage("route_group.gif");
                    rgDetail.setUrl(
                        "routeGroupEdit.do?key="
                            + routeGroupID);
                    ls.add(rgDetail);

                    first = false;
                    level = level + 1;
                }

                String devicePort = "";
                // Port 0 is shown as all ports. Any other value shows the port message followed by
                // the number.
                if (routeGroupObj.getLongVal(SelectRGDetails.DEV_PORT_COL) == 0) {
                    devicePort =
                        getMessages().getMessage(locale, "rprpt.allPorts");
                } else {
                    devicePort =
                        getMessages().getMessage(locale, "rprpt.port")
                            + routeGroupObj.getLongVal(SelectRGDetails.DEV_PORT_COL);
                }

                if (routeGroupObj.getLongVal(SelectRGDetails.DEV_CLASS_COL)
                    == TypeClass.CLASS_GATEWAY) {
                    devDetail.setUrl(
                        "gatewayEdit.do"
                            + RpRptFindListAction.PARAM_KEY
                            + routeGroupObj.getStringVal(SelectRGDetails.DEV_PKID_COL));
                    devDetail.setDetailType(
                        getMessages().getMessage(locale, TypeKey.GATEWAY));
                } else if (routeGroupObj.getLongVal(SelectRGDetails.DEV_CLASS_COL)
                    == TypeClass.CLASS_TRUNK) {

                    devDetail.setUrl(
                        "trunkEdit.do"
                            + RpRptFindListAction.PARAM_KEY
                            + routeGroupObj.getStringVal(SelectRGDetails.DEV_PKID_COL));
                    devDetail.setDetailType(
                        getMessages().getMessage(locale, TypeKey.TRUNK));
                }

                devDetail.setLevel(level);
                devDetail.setName(
                    routeGroupObj.getStringVal(SelectRGDetails.DEV_NAME_COL)
                        + " ("
                        + devicePort
                        + ")");
                devDetail.setImage(
                    RpRptFindListAction.PRODUCT_IMAGE_PREFIX
                        + routeGroupObj.getLongVal(SelectRGDetails.DEV_PROD_COL)
                        + RpRptFindListAction.PRODUCT_IMAGE_EXT);
                ls.add(devDetail);
                routeGroupList.moveNext();
            }

            return ls;
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(
                    "Error occurred while retrieving route group info in getRouteGroup: "
                        + e.getMessage());
            }
            throw e;
        }
    }

    /**
     * Same layout as getRouteGroup: a header at startLevel, then one DN entry per member one level
     * deeper, each named "DN, partition".
     */
    public ArrayList getLineGroupDetail(
        Locale locale,
        String lineGroupID,
        int startLevel)
        throws Exception {
        ArrayList ls = new ArrayList();
        FastAccessLocal lineGroupList = new FastAccessLocal();
        GenericItemObj lineGroupObj = new GenericItemObj();

        try {
            String sql = SelectLGDetails.SQL + lineGroupID + "'";

            lineGroupList.selectCustom(sql);

            int level = startLevel;
            boolean first = true;
            while (!lineGroupList.isEOF()) {
                lineGroupObj = lineGroupList.getCurrentItem();
                RpRptRouteDetail lineDetail = new RpRptRouteDetail();

                if (first) {
                    RpRptRouteDetail lgDetail = new RpRptRouteDetail();
                    lgDetail.setLevel(level);
                    lgDetail.setName(
                        lineGroupObj.getStringVal(SelectLGDetails.LG_NAME_COL));
                    lgDetail.setDetailType(
                        getMessages().getMessage(locale, TypeKey.LINE_GROUP));
                    lgDetail.setImage("line_group.gif");
                    lgDetail.setUrl(
                        "lineGroupEdit.do?key="
                            + lineGroupID);
                    ls.add(lgDetail);

                    first = false;
                    level = level + 1;
                }

                lineDetail.setLevel(level);
                lineDetail.setDetailType(
                    getMessages().getMessage(locale, TypeKey.DIRECTORY_NUMBER));
                lineDetail.setName(
                    lineGroupObj.getStringVal(SelectLGDetails.DN_COL)
                        + ", "
                        + lineGroupObj.getStringVal(SelectLGDetails.RP_NAME_COL));
                lineDetail.setImage("directory_number.gif");
                lineDetail.setUrl(
                    "directoryNumberEdit.do?key="
                        + lineGroupObj.getStringVal(SelectLGDetails.NP_PKID_COL));
                ls.add(lineDetail);
                lineGroupList.moveNext();
            }

            return ls;
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.error(
                    "Error occurred while retrieving line group info in getLineGroupDetail: "
                        + e.getMessage());
            }
            throw e;
        }
    }

    /**
     * Sets the messages resource.
     * <br>
     * Allows for local support.
     * 
     * @param		_messages the messages resource for this bean.
     */
    void setMessages(CMUIMessageResources _messages) {
        messages = _messages;
    }

    /**
     * Gets the messages resource.
     * 
     * @return		the messages resource (CMUIMessageResources).
     */
    CMUIMessageResources getMessages() {
        return messages;
    }
}
