/*
 * Builds the route plan report, a paged and sortable list of patterns and URIs drawn from NumPlan,
 * AlternateNumber, NumPlanURI, RemoteRoutingPattern and HostedURI. find first builds a light index
 * of RpRptSearchBean rows (pkid, pattern, partition, source table). It runs one filtered SQL query
 * per table and post-filters the rows with a SimpleStringMatcher, stopping near a configurable
 * maximum. The index is sorted and cached per action instance under a fresh query id through a
 * SoftReference. Only the requested page is then expanded into RpRptDisplayCols, with detail
 * queries for devices, route lists, route groups and line groups. For the unassigned-DN search, a
 * delete-all request first removes the matching NumPlan rows.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.beans.RemoteObjectPartitionRuleBean;
import com.cisco.ccm.admin.beans.RpRptDisplayCols;
import com.cisco.ccm.admin.beans.RpRptRouteDetail;
import com.cisco.ccm.admin.beans.RpRptSearchBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.RpRptFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.DbURIDecoder;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.RemoteObjectPartitionRuleCache;
import com.cisco.ccm.admin.utilities.RemoteRoutingPatternHelper;
import com.cisco.ccm.admin.utilities.SimpleStringMatcher;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.opensymphony.xwork2.ModelDriven;

import java.lang.ref.SoftReference;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Struts2 model-driven action: getModel hands the framework the RpRptFindListForm that find fills
 * and execute publishes on the request. The instance fields cachedIndex and queryID are read and
 * replaced only inside the synchronized block in find, so concurrent requests on one action object
 * see them change together as a pair.
 */
public class RpRptFindListAction extends GenericFindListAction3 implements ModelDriven<RpRptFindListForm>
{
    // cache the result of the Find button
    SoftReference cachedIndex = null;
    /**
     * Id of the query whose index cachedIndex holds; a request whose qid parameter equals it
     * reuses that index. The index is held only softly, so the garbage collector may clear it, and
     * find then re-queries even though the id matches. A new random id replaces this value on
     * every find.
     */
    String queryID = null;

    private static final Log LOG = LogFactory.getLog(GenericFindListAction.class);
    /**
     * CallRouting bundle that supplies every label built here, read both directly and through
     * getMessages; setMessages can replace it.
     */
    private CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");

    private static final String FIELD_SEPARATOR = "#";
    /**
     * Search key value that switches matching from the pattern text to the partition name; every
     * fetch method compares it case-insensitively.
     */
    private static final String SEARCH_KEY_PARTITION = "routepartition";

    private static final String MODULE_PREFIX = "rprpt";
    private static final String THIS_MAPPING = "/rprptFindList";

    /**
     * Query string prefix for every edit link built here, for example "directoryNumberEdit.do" +
     * PARAM_KEY + pkid.
     */
    private static final String PARAM_KEY = "?key=";
    /**
     * Device icons are named from the product code, so a device whose tkProduct is 7 gets
     * "product7.gif" (see getRouteDetail).
     */
    private static final String PRODUCT_IMAGE_PREFIX = "product";
    private static final String PRODUCT_IMAGE_EXT = ".gif";

    private static final String PATTERN_USAGE_DEVICE = "2";

    /**
     * Negative search types select groups of patterns, so they cannot collide with the nonnegative
     * values, which carry a single tkPatternUsage (0 to 20, 104 or 105) from the advanced-search
     * choice. find and numPlan_dbFetchIndex branch on these four values; any other negative value
     * reaching numPlan_dbFetchIndex makes it throw.
     */
    private static final int SEARCH_TYPE_UNASSIGNED_DN = -1;
    private static final int SEARCH_TYPE_ALL_PATTERNS  = -2;
    private static final int SEARCH_TYPE_ALL_URIS  = -3;
    private static final int SEARCH_TYPE_ALL_PATTERNS_AND_URIS  = -4;

    private static final int DEF_ROWS_PER_PAGE = 20;
    private static final int DEF_PAGE_NO = 1;

    private static final int PATTERN_TYPE_MAX = 21;
    private static final int NATURAL_PATTERN_TYPE_MAX = 20;     // patterns 0..20 are defined in NumPlan.tkPatternUsage
    private static final int RESTART_PATTERN_NUMBER = 104;      // first pattern not immediately following previous pattern (starting after tkPatternUsage=20)
    private static final int RESTART_PATTERN_NUMBER_MAX = 105;  // last pattern discontinuous with previous

    /**
     * Caps the route detail per report row. Once 20 child rows are shown and at least
     * MAX_DEVICE_DETAILS_OK_OVER (5) remain, the rest collapse into one "more" entry; with fewer
     * than five left they are all shown, so a row never hides only one to four children.
     */
    private static final int MAX_DEVICE_DETAILS = 20;
    private static final int MAX_DEVICE_DETAILS_OK_OVER = 5;

    /**
     * SQL text and column aliases for the per-pattern display query. The query strings end in
     * "where " so callers append their own condition, and SKIP 0 FIRST 500 returns at most 500
     * rows. Because of the joins to DeviceNumPlanMap and Device, each mapped device yields its own
     * row with the pattern columns repeated.
     */
    private final class SelectNumPlan
    {
        private static final String DISPLAYROWS_SQL = "select SKIP 0 FIRST 500 N.pkid as numPlanID, N.dNOrPattern, N.isMessageWaitingOn, N.tkPatternUsage as patternUsage, N.fkRoutePartition as partitionID, RP.name as partitionName, D.pkid as devID, D.name as devName, D.tkClass as devClass, D.tkProduct as devProduct, RF.clause as filterClause from NumPlan as N left outer join RoutePartition as RP on N.fkRoutePartition = RP.pkid left outer join RouteFilter as RF on N.fkRouteFilter = RF.pkid left outer join DeviceNumPlanMap as DM on N.pkid = DM.fkNumPlan left outer join Device as D on DM.fkDevice = D.pkid where ";
        /**
         * Same as DISPLAYROWS_SQL plus the partition usage and the pickup group pkid, which
         * getDisplayRecordNumPlanForPkid needs for setPartitionTypeEnum and for the call pickup
         * group link.
         */
        private static final String DISPLAYROWS_SQL_CALL_PICKUP_GROUP = "select SKIP 0 FIRST 500 N.pkid as numPlanID, N.dNOrPattern, N.isMessageWaitingOn, N.tkPatternUsage as patternUsage, N.fkRoutePartition as partitionID, RP.name as partitionName, RP.tkpartitionusage as partitionType, D.pkid as devID, D.name as devName, D.tkClass as devClass, D.tkProduct as devProduct, RF.clause as filterClause, PUG.pkid as pugID from NumPlan as N left outer join RoutePartition as RP on N.fkRoutePartition = RP.pkid left outer join RouteFilter as RF on N.fkRouteFilter = RF.pkid left outer join DeviceNumPlanMap as DM on N.pkid = DM.fkNumPlan left outer join Device as D on DM.fkDevice = D.pkid left outer join PickupGroup as PUG on N.pkid = PUG.fkNumPlan_pickup where ";
        private static final String AND_ROUTE_PARTITION = "AND fkRoutePartition ";
        private static final String AND_PARTITION_NAME_IS = "AND (my_lower(rp.Name) ";
        private static final String AND_PARTITION_IS_NULL = "AND fkRoutePartition IS NULL";
        private static final String AND_DN_IS_ORPHAN = " AND NOT N.pkid in (SELECT fknumplan FROM devicenumplanmap WHERE fknumplan IS NOT NULL) ";
        private static final String AND_LOWER_DN = " and my_lower(N.dnOrPattern) ";
        private static final String AND_DIRECTED_CALL_PARK = " AND N.tkpatternusage = 12 AND iknumplan_parkcode IS NULL ";
        private static final String AND_DN = " and N.dnOrPattern ";
        private static final String PARTITION_ORDER_BY = " order by RP.name, N.dnOrPattern";
        private static final String PATTERN_ORDER_BY = " order by dNOrPattern";
        private static final String USAGE_IS = "N.tkPatternUsage = ";
        private static final String USAGE_IS_DEVICE = "N.tkPatternUsage = 2 ";
        private static final String USAGE_IS_DIRECT_CALL_PARK = "N.tkPatternUsage = 12";
        //11 and 19 are not shown

        //0-10, 12-18, 20, 104, 105 are defined as user input pattern usages
        private static final String ALL_PATTERN_USAGE = "N.tkPatternUsage in (0,1,2,3,4,5,6,7,8,9,10,12,13,14,15,16,17,18,20,104,105) ";

        //Unassigned DN's are patterns with above usages but which are not assigned to device
        private static final String ORPHAN_PATTERN_USAGE = "(N.tkPatternUsage in (2,5,7,8,9,10))";
        
        /**
         * Alias names from the SELECT lists above; GenericItemObj getters look values up by these
         * names, so renaming an alias in the SQL means changing the matching constant.
         */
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
     * Route list members in selection order. SELECT_ROUTE_LIST ends inside an open quote, so
     * getRouteListInfo appends the device pkid, a closing quote and ORDER_BY. Each row carries
     * either a route group id or a line group id.
     */
    private final class SelectRL
    {
        private static final String SELECT_ROUTE_LIST = "select fkRouteGroup as routeGroupID, fkLineGroup as lineGroupID from routeList where fkDevice = '";
        private static final String ORDER_BY = " order by selectionorder";
        
        private static final String ROUTE_GROUP_COL = "routeGroupID";
        private static final String LINE_GROUP_COL = "lineGroupID";
    }
    /**
     * A route group and its devices through left joins, so a group with no devices still returns
     * one row whose device columns are null. The SQL ends inside an open quote and the caller
     * appends the route group pkid and the closing quote.
     */
    private final class SelectRGDetails
    {
        private static final String SQL = "select RG.name as routegroupName, D.pkid as devID, D.name as devName, port, D.tkClass as devClass, D.tkProduct as devProduct from routeGroup as RG left outer join routeGroupDeviceMap as M on RG.pkid = M.fkRouteGroup left outer join device as D on M.fkDevice = D.pkid where RG.pkid = '";
        
        private static final String RG_NAME_COL = "routegroupName";
        private static final String DEV_PKID_COL = "devID";
        private static final String DEV_NAME_COL = "devName";
        private static final String DEV_PORT_COL = "port";
        private static final String DEV_CLASS_COL = "devClass";
        private static final String DEV_PROD_COL = "devProduct";
    }
    /**
     * A line group with its member directory numbers and their partitions, left-joined like
     * SelectRGDetails and also ending inside an open quote for the line group pkid.
     */
    private final class SelectLGDetails
    {
        private static final String SQL = "select LG.name as lineGroupName, NP.pkid as numPlanID, NP.DNorPattern, RP.pkid as partitionID, RP.name as partitionName FROM lineGroup as LG left outer join lineGroupNumPlanMap as M on LG.pkid = M.fkLineGroup left outer join numPlan as NP on M.fkNumPlan = NP.pkid left outer join routePartition as RP on NP.fkroutePartition = RP.pkid  where LG.pkid = '";
      
        private static final String LG_NAME_COL = "lineGroupName";
        private static final String NP_PKID_COL = "numPlanID";
        private static final String DN_COL = "DNorPattern";
        private static final String RP_NAME_COL = "partitionName";
    }
    /**
     * Line groups that contain a given NumPlan pkid through the LineGroupNumPlanMap join;
     * getLineGroups uses it for directory numbers.
     */
    private final class SelectLG
    {
        private static final String SELECT_LINE_GROUPS = "select L.pkid, L.name from LineGroup as L, LineGroupNumPlanMap as M where L.pkid = M.fkLineGroup and  M.fkNumPlan = '";
        
        private static final String PKID_COL = "pkid";
        private static final String NAME_COL = "name";
    }
    /**
     * Message resource keys for the detail-type labels of route detail rows, looked up through
     * getMessages() with the request locale.
     */
    private final class TypeKey
    {
        private static final String CTI_ROUTE_POINT = MODULE_PREFIX+".type.ctiRoutePoint";
        private static final String DEVICE_PROFILE = MODULE_PREFIX+".type.deviceProfile";
        private static final String DIRECTORY_NUMBER = MODULE_PREFIX+".type.directoryNumber";
        private static final String GATEWAY = MODULE_PREFIX+".type.Gateway";
        private static final String PILOT_POINT = MODULE_PREFIX+".type.pilotPoint";
        private static final String LINE_GROUP = MODULE_PREFIX+".type.lineGroup";
        private static final String PHONE = MODULE_PREFIX+".type.phone";
        private static final String ROUTE_LIST = MODULE_PREFIX+".type.routeList";
        private static final String ROUTE_GROUP = MODULE_PREFIX+".type.routeGroup";
        private static final String TRUNK =  MODULE_PREFIX+".type.Trunk";
        private static final String VOICE_MAIL_PORT =  MODULE_PREFIX+".type.voicemailPort";
        private static final String HUNT_LIST =  MODULE_PREFIX+".type.huntList";
        private static final String MOBILE_VOICE_ACCESS = MODULE_PREFIX+".type.mobilevoiceaccess";
        private static final String ROUTE_STRING = MODULE_PREFIX+".type.routeString";
    }
    /**
     * WHERE fragments appended with AND to the remote pattern and remote URI display queries, so a
     * pkid whose usage is outside the set returns no row and the display method returns null.
     */
    private final class LearnedNumber
    {
        private static final String IS_LEARNED_PATTERN_OR_NUMBER = "tkpatternUsage IN (23,24,25,30,26)  ";
        private static final String IS_LEARNED_DIRECTORY_URI = "tkpatternUsage = 28";
    }
    
    
    
    // Note: The sequence of these values must correspond to actual tkPatternUsage definitions
    private static final String PATTERN_TYPE[] = {MODULE_PREFIX+".option.callpark",               //0
                                                   MODULE_PREFIX+".option.conference",            //1
                                                   MODULE_PREFIX+".option.directoryNumber",       //2
                                                   MODULE_PREFIX+".option.translationPattern",    //3
                                                   MODULE_PREFIX+".option.callPickupGroup",       //4
                                                   MODULE_PREFIX+".option.routePattern",          //5
                                                   MODULE_PREFIX+".option.messageWaiting",        //6
                                                   MODULE_PREFIX+".option.huntPilot",             //7
                                                   MODULE_PREFIX+".option.voicemailPort",         //8
                                                   MODULE_PREFIX+".option.domainRouting",         //9
                                                   MODULE_PREFIX+".option.ipRouting",             //10
                                                   null,                                          //11
                                                   MODULE_PREFIX+".option.dcallpark",             //12
                                                   MODULE_PREFIX+".option.intercomDirectoryNumber", //13
                                                   MODULE_PREFIX+".option.intercomtranslationPattern", //14
                                                   MODULE_PREFIX+".option.callingpartytransformationnumber", //15
                                                   MODULE_PREFIX+".option.mobilityhandoff",      //16
                                                   MODULE_PREFIX+".option.mobilitydtmf",         //17
                                                   MODULE_PREFIX+".type.mobilevoiceaccess",        //18
                                                   MODULE_PREFIX+".option.deviceintercomtemplate", //19
                                                   MODULE_PREFIX+".option.calledpartynumbertransformation", //20
                                                   MODULE_PREFIX+".option.conferenceNow",          // 21=104
                                                   MODULE_PREFIX+".option.elinGroup"               // 22=105
    }; 
    
    /**
     * Icon per array index, parallel to PATTERN_TYPE and PATTERN_URL. All three arrays are indexed
     * through mapPatternToArrayIndex, so a new usage needs an entry at the same position in each.
     * getDisplayRecordNumPlanForPkid replaces index 6 with an on or off icon taken from the
     * message-waiting flag.
     */
    private static final String PATTERN_IMAGE[] = { "park.gif",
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
                                                     null,
                                                     "park.gif",
                                                     "directory_number.gif",
                                                     "translation_pattern.gif",
                                                     "translation_pattern.gif",    //15 calling party transformation pattern gif
                                                     "directory_number.gif",       //16 handoffMobilityEdit
                                                     "directory_number.gif",       //17 mobilityEFAEdit
                                                     "directory_number.gif",       //18 mobileVoiceAccessEdit
                                                     "directory_number.gif",       //19 device intercom template
                                                     "translation_pattern.gif",    //20 calledTransformationPatternEdit.do
                                                     "meetme.gif",                 //21=104 conferenceNow
                                                     "directory_number.gif"        //22=105 elinGroup
    };
    
    /**
     * Edit page per array index. The display methods append PARAM_KEY and a key: the NumPlan pkid
     * for most entries, the device pkid for index 8, the pickup group pkid for index 4 and the
     * ELIN group pkid for index 22.
     */
    private static final String PATTERN_URL[] = { "callParkEdit.do",
                                                   "meetMeEdit.do",
                                                   "directoryNumberEdit.do",
                                                   "translationEdit.do",
                                                   "callPickupGroupEdit.do",
                                                   "routePattern2Edit.do",
                                                   "messageWaitingEdit.do",
                                                   "huntPilotEdit.do",
                                                   "vmPortEdit.do",
                                                   "sipRoutePatternEdit.do", //9 - Domain Routing Page
                                                   "sipRoutePatternEdit.do", //10 - IP Routing Page (same as 9)
                                                   null, //11 - Not used
                                                   "directCallParkEdit.do", //12
                                                   "intercomDirectoryNumberEdit.do", //13
                                                   "intercomTranslationEdit.do", //14
                                                   "transformationPatternEdit.do", //15
                                                   "handoffMobilityEdit.do", //16
                                                   "mobilityEFAEdit.do", //17
                                                   "mobileVoiceAccessEdit.do", //18
                                                   "", //19
                                                   "calledTransformationPatternEdit.do", //20
                                                   "conferenceNowEdit.do", //21=104 conferenceNow
                                                   "elinGroupEdit.do" //22=105 elinGroup
    };
    
    /**
     * Form that Struts2 fills from request parameters through getModel and that carries results
     * back to the page; one instance per action object unless setRprptFindListForm replaces it.
     */
    private RpRptFindListForm rprptFindListForm = new RpRptFindListForm();
    
    /**
     * Marks a delete-all request before running the inherited find-list flow, then exposes the
     * form to the page as "rprptFindListForm". The marker is a request attribute, so it lasts only
     * for this request, and find acts on it only for the unassigned-DN search type.
     */
    public String execute() throws Exception {
        // flag a delete-all request for find()
        HttpServletRequest request = getServletRequest();
        if (getParam()!=null) {
            request.setAttribute("RpRpt.deleteAll", "true");
        }
        String result = super.execute();
        request.setAttribute("rprptFindListForm", rprptFindListForm);
        return result;
    }

    /*---------------------------------------------------------------------
   * Performs the find
   *
   *---------------------------------------------------------------------*/
  protected void find(GenericFindListForm _form, int _startAt,
    String[] _srchKeyList, String[] _srchLimitList,
    String[] _srchPatternList, int _maxCnt, int _page,
    String _whereAndClause, String _sortColumn, boolean _sortAscend,
    String _orderKey, HttpServletRequest _request, int _rowsVisible)
    throws Exception
  {

      // The form arrives as the generic type, but this report always works with its own
      // RpRptFindListForm, whose additional-search value selects the search type.
      RpRptFindListForm pageForm = (RpRptFindListForm)_form;

      // ----Get Cookie which contains the advanced Search option chosen by the user ---
      String pageName = "rprptFindList";
      String additionalSrchCookie = null;
      // The advanced-search choice persists per session and page in the query bean's tempStr1, so
      // returning to the page without pressing Find brings back the last choice.
      FindListQueryManager queryManager = FindListQueryManager.getInstance();
      FindListQueryBean queryBean = null;
      if (queryManager != null) {
          queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), pageName);
          if (queryBean != null) {
              additionalSrchCookie=queryBean.getTempStr1();
          }
      }
      // set the cookie value here
      if (pageForm.getFindButton()==null && additionalSrchCookie!=null) {
          // Restored only when Find was not pressed: a new Find keeps the choice just submitted,
          // while paging or coming back reuses the stored one.
          pageForm.setAdditionalsearch(additionalSrchCookie);
      }
      // save the cookie value here
      if (queryBean!=null) {
          // Stored after the restore above, so the bean always holds the value this request uses,
          // even a null one; the default below is applied only afterwards.
          queryBean.setTempStr1(pageForm.getAdditionalsearch());
          queryManager.putPageQuery(_request.getRequestedSessionId(), pageName, queryBean);
      }
      // set default to match all
      if (pageForm.getAdditionalsearch()==null) {
          // With nothing stored and nothing submitted, the report covers all patterns and URIs
          // (-4).
          pageForm.setAdditionalsearch(Integer.toString(SEARCH_TYPE_ALL_PATTERNS_AND_URIS));
      }

      final String srchKey = _srchKeyList[0];
      final String srchLimit = _srchLimitList[0];
      // Lower-cased once here because every fetcher lower-cases row values before matching, which
      // makes the comparison case-insensitive; the URI fetchers get the encodeUri form of it
      // instead.
      String srchPattern = _srchPatternList[0].toLowerCase();

      String srchPatternURI = encodeUri(srchPattern);
      logMemory();

      // Integer.valueOf throws NumberFormatException if the stored or submitted value is not
      // numeric.
      final int searchType = Integer.valueOf(pageForm.getAdditionalsearch()).intValue();

      // load the partition rules for remote and imported patterns
      RemoteObjectPartitionRuleCache partitionRulesCache = new RemoteObjectPartitionRuleCache();
      // Rules are loaded fresh for each find and shared by the remote and hosted fetchers and the
      // display methods, which map a usage and handling flag to a partition.
      partitionRulesCache.loadRules();

      // fetch all partitions in the VOS as default
      HashMap<String,String> partitionMap = dbFetchAllPartitions();

      // The index holds only pkid, pattern, partition and source table per row; the heavier
      // display rows are built later, for the visible page only.
      ArrayList<RpRptSearchBean> index = null;
      ArrayList lsDisplay = null; // appended items
      // qid is the id the previous find returned to the page; a missing parameter becomes "", so
      // the comparison below never sees null and never matches.
      String reqQueryID = _request.getParameter("qid");
      if (reqQueryID == null) {
          reqQueryID = "";
      }
      LOG.debug(String.format("request.queryID=[%s]",reqQueryID));
      int maxIndex;   // value read from CCMDB by logic below
      
      // Serializes finds on this action instance, so the cache check, the rebuild and the
      // replacement of cachedIndex and queryID happen as one unit.
      synchronized (this) {
          // return cached index (if query parms match)
          LOG.debug(String.format("cached queryID=[%s]",queryID));
          if (queryID != null && queryID.compareTo(reqQueryID) == 0) {
              // get returns null once the garbage collector has cleared the soft reference; the
              // index is then rebuilt below.
              index = (ArrayList)cachedIndex.get();
              if (index == null) {
                  LOG.debug("Cached index does not exist -> query DB");
              } else {
                  LOG.debug("Found cached index for queryID -> do not requery DB.");
              }
          } else {
              LOG.debug("queryID not found -> query DB");
          }    

          // Enterprise parameter: a missing, empty or non-positive value keeps the 1,000,000
          // default, while a non-numeric one makes parseInt throw.
          final String strMaxIndex = DbRead.getEnterpriseParameter("RoutePlanReportMaxIndex");
          maxIndex = 1000000;
          if (strMaxIndex!=null && strMaxIndex.length()>0) {
              final int iTemp = Integer.parseInt(strMaxIndex);
              if (iTemp>0) {
                  maxIndex = iTemp;
              } else {
                  LOG.debug(String.format("db.RoutePlanReportMaxIndex=%d",iTemp));
              }
          }
          LOG.debug(String.format("maximum index size = %d",maxIndex));

          // The unassigned-DN search always re-queries, even with a cached index, so the list
          // reflects deletions made just before.
          if (index==null || searchType==SEARCH_TYPE_UNASSIGNED_DN) {
              // delete all orphan DN?
              if (_request.getAttribute("RpRpt.deleteAll")=="true" && searchType==SEARCH_TYPE_UNASSIGNED_DN) {
                  // The deletion list comes from the same NumPlan fetch as the report, into a
                  // separate list, so exactly the rows the filter would show go to
                  // deleteAllNumPlans; the index is then rebuilt from the database after the
                  // deletes.
                  LOG.debug("RpRpt.deleteAll=true");
                  ArrayList<RpRptSearchBean> indexDelete = new ArrayList<RpRptSearchBean>();
                  numPlan_dbFetchIndex(indexDelete, srchKey,srchLimit,srchPattern,searchType,maxIndex,partitionMap);
                  deleteAllNumPlans(indexDelete,_request);
              }
              
              index = new ArrayList<RpRptSearchBean>();
              if (searchType != SEARCH_TYPE_ALL_URIS) {
                  // search NumPlan patterns unless only URIs were requested
                  numPlan_dbFetchIndex(index, srchKey,srchLimit,srchPattern,searchType,maxIndex, partitionMap);
              }
              // Each further fetch runs only while the list holds at most maxIndex entries. The
              // fetchers stop at maxIndex + 1, so once one overflows the rest are skipped: with
              // maxIndex 100, a NumPlan fetch that reaches 101 entries skips every other table.
              if (searchType == SEARCH_TYPE_ALL_PATTERNS_AND_URIS || searchType == SEARCH_TYPE_ALL_PATTERNS) {
                  if (index.size()<=maxIndex) {
                      alternateNumber_dbFetchIndex(index, srchKey,srchLimit,srchPattern,maxIndex, partitionMap);
                  }
                  if (index.size()<=maxIndex) {
                      remoteRoutingPattern_dbFetchIndex(index, srchKey,srchLimit,srchPattern,maxIndex, partitionRulesCache);
                  }
                  if (index.size()<=maxIndex) {
                      hostedURI_pattern_dbFetchIndex(index, srchKey,srchLimit,srchPattern,maxIndex, partitionRulesCache);
                  }
              }
              // The three URI fetchers run only for the all-URIs and combined search types, and
              // they match against srchPatternURI.
              if (searchType == SEARCH_TYPE_ALL_PATTERNS_AND_URIS || searchType == SEARCH_TYPE_ALL_URIS) {
                  if (index.size()<=maxIndex) {
                      numPlanURI_dbFetchIndex(index, srchKey,srchLimit,srchPatternURI,maxIndex, partitionMap);
                  }
                  if (index.size()<=maxIndex) {
                      remoteURI_dbFetchIndex(index, srchKey,srchLimit,srchPatternURI,maxIndex);
                  }
                  if (index.size()<=maxIndex) {
                      hostedURI_dbFetchIndex(index, srchKey,srchLimit,srchPatternURI,maxIndex);
                  }
              }
          }
          
          final int indexSize = index.size();
          LOG.debug(String.format("index.size=%d",indexSize));
          // The total given to the pager is the index size, which can be maxIndex + 1 when a fetch
          // stopped early.
          pageForm.setTotalLen(indexSize);
          
          // A size above maxIndex means a fetcher stopped early and the list is incomplete; the
          // user gets a warning banner rather than an error.
          if (indexSize>maxIndex) {
              LOG.debug("index maximum size exceeded");
              addActionMessages("pagebanner-warning", new ActionMessage("rprpt.error.indexSizeExceeded"));
          }
          
          // Any sort column other than n.dnorpattern sorts by partition, and a null column sorts
          // by pattern. The whole index is sorted, not just the page, so page boundaries follow
          // the chosen order.
          if ( (_sortColumn!=null) && (_sortColumn.compareToIgnoreCase("n.dnorpattern")!=0) ) {
              if (_sortAscend) {
                  LOG.debug("Sort by partition ascending");
                  sortPatterns(index,new CompareBeanByPartitionAsc());
              } else {
                  LOG.debug("Sort by partition descending");
                  sortPatterns(index,new CompareBeanByPartitionDesc());
              }
          } else {
              if (_sortAscend) {
                  LOG.debug("Sort by pattern ascending");
                  sortPatterns(index,new CompareBeanByPatternAsc());
              } else {
                  LOG.debug("Sort by pattern descending");
                  sortPatterns(index,new CompareBeanByPatternDesc());
              }
          }
          
          // modify the indexes so they are valid indexes into the index list (not SQL result list)
          int sublistStart = _startAt-1;
          // Worked example: _startAt 21 and _maxCnt 20 give indexes 20 to 40 with the end
          // exclusive. With 35 rows the end is clamped to 35, giving 15 rows; with 10 rows the
          // start is past the end and the range becomes empty.
          int sublistEnd = sublistStart+_maxCnt;
          if (indexSize<=sublistStart) {
              // all indexes are past end of list; return empty subList (avoid IndexOutOfBoundsException)
              sublistStart = 0;
              sublistEnd = 0;
          } else if (indexSize<sublistEnd) {
              // only some  indexes are past end of list; return partial subList
              sublistEnd = indexSize;
          } 
          LOG.debug(String.format("Page rows requested=(%d to %d) actual=(%d to %d)",_startAt,_startAt+_maxCnt,sublistStart,sublistEnd));
          
          // add additional information to list items contained in index for return to user
          lsDisplay = new ArrayList();
          if (sublistEnd>sublistStart) {
              // subList is a view of index, so building the display rows reads the cached list
              // without copying it.
              List<RpRptSearchBean> sublist = index.subList(sublistStart,sublistEnd);
              LOG.debug(String.format("subList.size=%d",sublist.size()));

              // Each bean here costs one or more detail queries, which is why expansion is limited
              // to the visible page.
              lsDisplay = getDisplayRecordsForIndexList(sublist, _request.getLocale(), pageForm, searchType, partitionRulesCache);
          }

          // A fresh id is issued on every find, even when the cached index was reused, and it
          // replaces the cached id, so only a request carrying the latest id hits the cache.
          reqQueryID = UUID.randomUUID().toString();
          LOG.debug(String.format("new queryID=[%s]", reqQueryID));

          // cache this index for later re-use
          cachedIndex = new SoftReference(index);
          queryID = reqQueryID;
      }
      
      // the report form's own result (its setResult(List)), which its getResult() and the page read;
      // an ArrayList argument would pick GenericFindListForm's setResult(ArrayList) instead
      pageForm.setResult((List) lsDisplay);
      // The page sends this id back as qid on the next paging or sort request.
      pageForm.setQueryID(reqQueryID);    // return to jsp

      // log memory after the find
      logMemory();
  }

    /**
     * Debug-only snapshot of JVM heap total and free bytes, taken before and after a find to show
     * what the index costs in memory.
     */
    private void logMemory() 
    {
      long total = Runtime.getRuntime().totalMemory();
      long free = Runtime.getRuntime().freeMemory();
      LOG.debug(String.format("runtime memory total=%d free=%d",total,free));
    }

    /**
     * Returns the pkids whose lower-cased partition name satisfies the matcher; lower-casing lines
     * the names up with the lower-cased search pattern from find.
     */
    private ArrayList<String> listPkidsForMatchedPartitions(Map<String,String> partitionMap, SimpleStringMatcher matcher) throws Exception
    {
        ArrayList<String> ls = new ArrayList<String>();
        for (String pkid : partitionMap.keySet()) {
            String partitionName = partitionMap.get(pkid).toLowerCase();
            if (matcher.matches(partitionName)) {
                ls.add(pkid);
            }
        }
        return ls;
    }

    /**
     * Joins pkids as single-quoted, comma-separated SQL literals, so [a, b] becomes 'a','b'; an
     * empty list yields an empty string.
     */
    private String concatenateForDbIN(ArrayList<String> ls) 
    {
        StringBuffer buf = new StringBuffer(50);
        for (String pkid : ls) {
            if (buf.length()>0) {
                buf.append(",");
            }
            buf.append(String.format("'%s'", pkid));
        }
        return buf.toString();
    }

    /**
     * Appends the NumPlan rows that match the search to appendToList. Filtering is split: the
     * WHERE clause narrows by pattern or partition and sometimes by usage, then dbFetchIndex
     * applies the matcher and, where a set is built, the tkPatternUsage post-filter. Returns
     * without querying when the partition filter shows no row can match.
     */
    private void numPlan_dbFetchIndex(ArrayList<RpRptSearchBean> appendToList, String srchKey, String srchLimit, String srchPattern, final int searchType, final int maxIndex, HashMap<String,String> partitionMap) throws Exception
    {
        final RpRptSearchBean.Table THIS_TABLE = RpRptSearchBean.Table.NUMPLAN;
        
        if (! srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION) ) {
            // pattern/uri handling
            if (srchLimit.equalsIgnoreCase("beginsWith")) {
                // handle a special case - if pattern begins with +, escape it
                if (srchPattern.startsWith("+")) {
                  // A search starting with + is matched against the backslash-escaped form, so
                  // "+1" becomes "\+1" in both the SQL and the matcher. dbFetchIndex removes the
                  // backslash again before display, because stripLeadingBackslashOnPlus is set for
                  // this table.
                  srchPattern = "\\"+srchPattern;
                }
            }
        }
        final SimpleStringMatcher matcher = getMatcher(srchLimit, srchPattern);
        
        
        // %s receives extraCols, so tkPatternUsage is selected only when the post-filter needs it.
        String sqlFmt = "SELECT n.pkid, n.dnorpattern AS pattern, fkRoutePartition%s FROM NumPlan n ";
        
        // left join on DeviceNumPlanMap if filtering for orphaned Dn
        if (searchType == SEARCH_TYPE_UNASSIGNED_DN) {
            // The left join keeps NumPlan rows that have no device mapping and leaves their dm
            // columns null; the "dm.pkid IS NULL" condition added below uses that to keep only
            // unassigned patterns.
            sqlFmt = "SELECT n.pkid, n.dnorpattern AS pattern, fkRoutePartition%s FROM NumPlan n LEFT JOIN DeviceNumPlanMap dm ON n.pkid=dm.fkNumPlan ";
        }
        
        String matchPatternClause = "";
        // A partition search first matches partition names in memory and turns the matching pkids
        // into a fkRoutePartition condition.
        if (srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION)) {
            final ArrayList<String> matchPartitionPkids = listPkidsForMatchedPartitions(partitionMap, matcher);  // use lower case for compares
            matchPatternClause = getWHEREClauseForPartitionFilter(srchLimit,srchPattern,matchPartitionPkids);
        } else {
            // filter pattern/uri
            matchPatternClause = getWHEREClauseForStringValueFilter(srchLimit,srchPattern,"dnorpattern");
        }
        // null is the signal from the clause builders that no row can pass, for example a
        // partition filter that matched no partition name.
        if (matchPatternClause==null) {
            // do not query - table will yield no rows meeting filter
            return;
        }
        String whereClause = "";
        if (matchPatternClause.length()>0) {
            whereClause = "("+matchPatternClause+")";
        }

        String patternUsageClause = "";
        String filterPatternUsage = null;   // process as HashSet<Integer> inside loop
        // A nonnegative searchType is one tkPatternUsage value. Usage 2 is filtered after the
        // query through the set; every other single usage becomes an SQL condition. For example,
        // searchType 5 adds (tkPatternUsage=5) and no post-filter, while 2 selects the
        // tkPatternUsage column and keeps only rows whose usage is 2.
        if ( (searchType >= 0 && searchType <= NATURAL_PATTERN_TYPE_MAX) || (searchType >= RESTART_PATTERN_NUMBER && searchType <= RESTART_PATTERN_NUMBER_MAX)){
            /*these are all natural patterns so just check on tkPatternUsage if it is not a device type
             *or is a special pattern like rest RESTART_PATTERN_NUMBER and RESTART_PATTERN_NUMBER_MAX*/
            if (searchType == 2) {
                filterPatternUsage = String.valueOf(searchType);
            } else {
                patternUsageClause = "tkPatternUsage=" + searchType; 
            }
        }
        //Unassigned dn case need to covered to check and exclude all devices not in DeviceNumPlanMap
        else if (searchType == SEARCH_TYPE_UNASSIGNED_DN) {
            // Unassigned DNs are rows with one of these usages and no device mapping; the mapping
            // part is the dm.pkid condition added below.
            filterPatternUsage = "2,5,7,8,9,10";
        }
        //Cases for all patterns and URIs and for all patterns
        else if (searchType == SEARCH_TYPE_ALL_PATTERNS_AND_URIS || searchType == SEARCH_TYPE_ALL_PATTERNS) {
            // Every user-facing usage except 11 and 19, the same set as ALL_PATTERN_USAGE in
            // SelectNumPlan.
            filterPatternUsage = "0,1,2,3,4,5,6,7,8,9,10,12,13,14,15,16,17,18,20,104,105";
        } else {
            // Reached by the URI-only type or any unlisted value; find does not call this method
            // for the URI-only type.
            throw new Exception(String.format("unhandled searchType=%d",searchType));
        }
        HashSet<Integer> filterPatternUsageSet = null;
        // The comma list is turned into a HashSet once, so each row check in dbFetchIndex is a
        // constant-time lookup; "2,5,7" becomes {2, 5, 7}.
        if (filterPatternUsage!=null && filterPatternUsage.length()>0) {
            LOG.debug(String.format("Post-filter: tkPatternUsage in [%s]",filterPatternUsage));
            // build Hashset to filter query result rows
            filterPatternUsageSet = new HashSet<Integer>();
            final String[] tokens = filterPatternUsage.split(",");
            for (String token : tokens) {
                filterPatternUsageSet.add(Integer.parseInt(token.trim(),10));
            }
        }
        
        // Conditions are joined with AND in a fixed order (pattern or partition filter, usage
        // condition, then the unassigned-DN condition), each in its own parentheses.
        if (patternUsageClause.length()>0) {
            if (whereClause.length()>0) {
                whereClause += " AND ";
            }
            whereClause += "(" + patternUsageClause + ")";
        }
        
        //Unassigned DN's are those patterns with specific usages but not assigned to devices.
        //Hence they need to be extracted out of this special table
        if (searchType == SEARCH_TYPE_UNASSIGNED_DN) {
            if (whereClause.length() > 0) {
                whereClause += " AND ";
            }
            whereClause += "(dm.pkid IS NULL)";
        }
        
        // Directed Call Park's orphan patterns are only those
        // patterns where PickupNumber is not assigned to any parked devices
        if (patternUsageClause.equals(Long.valueOf(12L).toString())) {
            if (whereClause.length()>0) {
                whereClause += " AND ";
            }
            whereClause += "(N.tkpatternusage = 12 AND iknumplan_parkcode IS NULL)";
        }
        
        String extraCols = "";
        if (filterPatternUsageSet!=null) {
            // tkPatternUsage is needed for the post-filter
            extraCols = ", tkPatternUsage ";
        }
        
        String sql = String.format(sqlFmt,extraCols);
        if (whereClause.length()>0) {
            sql += " WHERE " + whereClause;
        }
        // Issues a COUNT(*) over the whole NumPlan table for the debug log.
        dbFetchTableCount("NumPlan","");
        // Flags: no doRouteLocal or isTemplate filtering, no URI decoding, and a leading backslash
        // before + is stripped from displayed patterns.
        dbFetchIndex(sql, THIS_TABLE, appendToList, srchKey, maxIndex, matcher, partitionMap, filterPatternUsageSet, false, false, false, true);
    }

    /**
     * Appends AlternateNumber rows matched on dnDerived or on partition. Only rows with
     * doRouteLocal true and isTemplate false are kept; dbFetchIndex checks both per row after the
     * query.
     */
    private void alternateNumber_dbFetchIndex(ArrayList<RpRptSearchBean> appendToList, String srchKey, String srchLimit, String srchPattern, final int maxIndex, HashMap<String,String> partitionMap) throws Exception
    {
        final RpRptSearchBean.Table THIS_TABLE = RpRptSearchBean.Table.ALTERNATE_NUMBER;

        if (! srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION) ) {
            // pattern/uri handling
            if (srchLimit.equalsIgnoreCase("beginsWith")) {
                // handle a special case - if pattern begins with an escaped +, drop the backslash
                if (srchPattern.startsWith("\\+")) {
                  // The reverse of the NumPlan case: a search typed as "\+1" is matched here as
                  // "+1".
                  srchPattern = srchPattern.substring(1);
                }
            }
        }
        final SimpleStringMatcher matcher = getMatcher(srchLimit, srchPattern);

        String sql = "SELECT pkid, dnDerived AS pattern, fkRoutePartition, doRouteLocal, isTemplate FROM AlternateNumber ";
        String clause = "";
        if (srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION)) {
            final ArrayList<String> matchPartitionPkids = listPkidsForMatchedPartitions(partitionMap, matcher);  // use lower case for compares
            clause = getWHEREClauseForPartitionFilter(srchLimit,srchPattern,matchPartitionPkids);
        } else {
            // filter pattern/uri
            clause = getWHEREClauseForStringValueFilter(srchLimit,srchPattern,"dnDerived");
        }
        if (clause==null) {
            // do not query - table will yield no rows meeting filter
            return;
        }
        // get rows complying with filter alone, no additional conditions to limit rows
        if (clause.length()>0) {
            sql += " WHERE " + clause;
        }
        dbFetchTableCount("AlternateNumber","");
        // Flags: filter on doRouteLocal and on isTemplate, no URI decoding and no backslash
        // stripping.
        dbFetchIndex(sql, THIS_TABLE, appendToList, srchKey, maxIndex, matcher, partitionMap, null, true, true, false, false);
    }

    /**
     * Appends learned remote patterns. These rows have no partition column, so a partition search
     * sends no SQL filter; dbFetchIndexPattern instead matches the partition name that the rule
     * cache derives for each row.
     */
    private void remoteRoutingPattern_dbFetchIndex(ArrayList<RpRptSearchBean> appendToList, String srchKey, String srchLimit, String srchPattern, final int maxIndex, RemoteObjectPartitionRuleCache partitionRulesCache) throws Exception
    {
        final RpRptSearchBean.Table THIS_TABLE = RpRptSearchBean.Table.REMOTE_ROUTING_PATTERN;

        if (! srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION) ) {
            // pattern/uri handling
            if (srchLimit.equalsIgnoreCase("beginsWith")) {
                // handle a special case - if pattern begins with an escaped +, drop the backslash
                if (srchPattern.startsWith("\\+")) {
                  srchPattern = srchPattern.substring(1);
                }
            }
        }
        final SimpleStringMatcher matcher = getMatcher(srchLimit, srchPattern);

        String sql = "SELECT pkid, pattern, tkPatternUsage, tkPatternHandlingFlagInfo FROM RemoteRoutingPattern ";
       
        // filter pattern/uri
        String clause = "";
        if (! srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION)) {
            clause = getWHEREClauseForStringValueFilter(srchLimit,srchPattern,"pattern");
        }
        if (clause==null) {
            // do not query - table will yield no rows meeting filter
            return;
        }
        // Limits the table to the learned-number usages or to handling flag value 2; it follows
        // the pattern clause after AND when one exists.
        final String remotePatternsClause = " tkPatternUsage in (23,24,25,30,26) "+
                                      "OR tkPatternHandlingFlagInfo == 2";
        if (clause.length()>0) {
            sql += " WHERE " + clause + " AND " + remotePatternsClause;
        } else {
            sql += " WHERE " + remotePatternsClause;
        }
        // The logged count covers only the rows that satisfy remotePatternsClause.
        dbFetchTableCount("RemoteRoutingPattern", remotePatternsClause);
        dbFetchIndexPattern(sql, THIS_TABLE, appendToList, srchKey, maxIndex, matcher, partitionRulesCache);
    }

    /**
     * Appends directory URIs from NumPlanURI, matched on uri or on partition. The search pattern
     * arrives already URI-encoded from find, and dbFetchIndex converts the stored values with
     * DbURIDecoder for display after matching.
     */
    private void numPlanURI_dbFetchIndex(ArrayList<RpRptSearchBean> appendToList, String srchKey, String srchLimit, String srchPattern, final int maxIndex, HashMap<String,String> partitionMap) throws Exception
    {
        final RpRptSearchBean.Table THIS_TABLE = RpRptSearchBean.Table.NUMPLAN_URI;

        final SimpleStringMatcher matcher = getMatcher(srchLimit, srchPattern);
        
        String sql = "SELECT pkid, uri AS pattern, fkRoutePartition FROM NumPlanURI ";
        String clause = "";
        if (srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION)) {
            final ArrayList<String> matchPartitionPkids = listPkidsForMatchedPartitions(partitionMap, matcher);  // use lower case for compares
            clause = getWHEREClauseForPartitionFilter(srchLimit,srchPattern,matchPartitionPkids);
        } else {
            // filter uri
            clause = getWHEREClauseForStringValueFilter(srchLimit,srchPattern,"uri");
        }
        if (clause==null) {
            // do not query - table will yield no rows meeting filter
            return;
        }
        
        if (clause.length()>0) {
            sql += " WHERE " + clause;
        }
        dbFetchTableCount("NumPlanURI","");
        // Flags: no doRouteLocal or isTemplate filtering, decode URIs to presentation format, no
        // backslash stripping.
        dbFetchIndex(sql, THIS_TABLE, appendToList, srchKey, maxIndex, matcher, partitionMap, null, false, false, true, false);
    }

    /**
     * Appends learned remote URIs (usage 28). They belong to no partition, so a partition search
     * queries the table only when the matcher accepts a missing partition, and each row is then
     * matched against an empty partition name.
     */
    private void remoteURI_dbFetchIndex(ArrayList<RpRptSearchBean> appendToList, String srchKey, String srchLimit, String srchPattern, final int maxIndex) throws Exception
    {
        final RpRptSearchBean.Table THIS_TABLE = RpRptSearchBean.Table.REMOTE_URI;

        final SimpleStringMatcher matcher = getMatcher(srchLimit, srchPattern);

        String sql = "SELECT pkid, pattern FROM RemoteRoutingPattern ";
        
        // filter pattern/uri
        String clause = "";
        if (srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION)) {
            if (matcher.matches(null)==false) {
                LOG.debug("RemoteURI: No possible partition match. Do not query table.");
                clause = null;
            }
        } else {
            clause = getWHEREClauseForStringValueFilter(srchLimit,srchPattern,"pattern");
        }
        if (clause==null) {
            // do not query - table will yield no rows meeting filter
            return;
        }
        final String remoteURIClause = " tkPatternUsage = 28"; 
        if (clause.length()>0) {
            sql += " WHERE " + clause + " AND " + remoteURIClause;
        } else {
            sql += " WHERE " + remoteURIClause;
        }
        dbFetchTableCount("RemoteRoutingPattern", remoteURIClause);
        dbFetchIndexPartitionless(sql, THIS_TABLE, appendToList, srchKey, maxIndex, matcher, true);
    }

    /**
     * Same scheme as remoteURI_dbFetchIndex for HostedURI rows with usage 22; the rows get an
     * empty partition and their pattern is decoded for display.
     */
    private void hostedURI_dbFetchIndex(ArrayList<RpRptSearchBean> appendToList, String srchKey, String srchLimit, String srchPattern, final int maxIndex) throws Exception
    {
        final RpRptSearchBean.Table THIS_TABLE = RpRptSearchBean.Table.HOSTED_URI;
        
        final SimpleStringMatcher matcher = getMatcher(srchLimit, srchPattern);

        String sql = "SELECT pkid, pattern FROM HostedURI";
        
        // filter pattern/uri
        String clause = "";
        if (srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION)) {
            if (matcher.matches(null)==false) {
                LOG.debug("HostedURI: No possible partition match. Do not query table.");
                clause = null;
            }
        } else {
            clause = getWHEREClauseForStringValueFilter(srchLimit,srchPattern,"pattern");
        }
        if (clause==null) {
            // do not query - table will yield no rows meeting filter
            return;
        }
        final String importedPatternClause = " tkpatternUsage = 22";
        if (clause.length()>0) {
            sql += " WHERE " + clause + " AND " + importedPatternClause;
        } else {
            sql += " WHERE " + importedPatternClause;
        }
        dbFetchTableCount("HostedURI", importedPatternClause);
        dbFetchIndexPartitionless(sql, THIS_TABLE, appendToList, srchKey, maxIndex, matcher, true);
    }

    /**
     * Appends HostedURI rows with usage 30 as patterns rather than URIs: no URI decoding, and
     * their partition comes from the rule cache through dbFetchIndexPattern. They share the
     * HOSTED_URI source table with the usage 22 rows, and the display step tells the two apart by
     * usage.
     */
    private void hostedURI_pattern_dbFetchIndex(ArrayList<RpRptSearchBean> appendToList, String srchKey, String srchLimit, String srchPattern, final int maxIndex, RemoteObjectPartitionRuleCache partitionRulesCache) throws Exception
    {
        final RpRptSearchBean.Table THIS_TABLE = RpRptSearchBean.Table.HOSTED_URI;

        if (! srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION) ) {
            // pattern/uri handling
            if (srchLimit.equalsIgnoreCase("beginsWith")) {
                // handle a special case - if pattern begins with an escaped +, drop the backslash
                if (srchPattern.startsWith("\\+")) {
                  srchPattern = srchPattern.substring(1);
                }
            }
        }
        final SimpleStringMatcher matcher = getMatcher(srchLimit, srchPattern);
        
        String sql = "SELECT pkid, pattern, tkPatternUsage FROM hostedURI ";
        
        // filter pattern/uri
        String clause = "";
        if (! srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION)) {
            // send filter pattern down to SQL query
            clause = getWHEREClauseForStringValueFilter(srchLimit,srchPattern,"pattern");
        }
        if (clause==null) {
            // do not query - table will yield no rows meeting filter
            return;
        }
        final String importedPatternClause = " tkPatternUsage = 30";
        if (clause.length()>0) {
            // The spacing comes from importedPatternClause, which starts with a space, and from
            // the trailing space after hostedURI in sql.
            sql += " WHERE " + clause + " AND" + importedPatternClause;
        } else {
            sql += "WHERE " + importedPatternClause;
        }
        dbFetchTableCount("HostedURI", importedPatternClause);
        dbFetchIndexPattern(sql, THIS_TABLE, appendToList, srchKey, maxIndex, matcher, partitionRulesCache);
    }
    
    /**
     * Returns null when no row can match, "" for no SQL condition, or a fkRoutePartition
     * condition. isEmpty and isNotEmpty test the column for null. Otherwise the matched pkids
     * become an equality for one, an IN list for two to twenty, and no condition above twenty,
     * leaving the matcher in dbFetchIndex to filter by name. Matches [a, b] give fkRoutePartition
     * IN ('a','b').
     */
    private String getWHEREClauseForPartitionFilter(String srchLimit, String srchPattern, ArrayList<String> matchPartitionPkids) throws Exception
    {
        String clause = "";
        if (srchLimit.equalsIgnoreCase("isEmpty")) {
            clause = "fkRoutePartition IS NULL";
        } else if (srchLimit.equalsIgnoreCase("isNotEmpty")) {
            clause = "fkRoutePartition IS NOT NULL";
        } else if (srchPattern==null || srchPattern.length()==0) {
            // accept all partitions, zero length filter
        } else {
            if (matchPartitionPkids.isEmpty()) {
                LOG.debug(String.format("No partitions matched specified filter [%s]. Do not query table",srchPattern));
                clause = null;
            } else if (matchPartitionPkids.size()==1) {
                clause = String.format("fkRoutePartition='%s'",matchPartitionPkids.get(0));
            } else if (matchPartitionPkids.size()<=20) {
                final String sPkids = concatenateForDbIN(matchPartitionPkids);
                clause = String.format("fkRoutePartition IN (%s)",sPkids);
            } else {
                // more than 20 partitions: no SQL filter, rows are filtered after the query
            }
        }
        return clause;
    }

    /**
     * Pushes the pattern filter into SQL where a direct form exists: isEmpty tests for null or
     * empty, beginsWith uses LIKE, and isExactly uses equality, all through my_lower so the
     * comparison ignores case. contains, endsWith and isNotEmpty add no condition and rely on the
     * matcher after the query. Never returns null.
     */
    private String getWHEREClauseForStringValueFilter(String srchLimit, String srchPattern, String colName) throws Exception
    {
        String clause = "";
        if (srchLimit.equalsIgnoreCase("isEmpty")) {
            // match NULL and 0 length strings
            clause = String.format("(%s IS NULL OR my_lower(%s)=my_lower(''))",colName,colName);
        } else if (srchLimit.equalsIgnoreCase("isNotEmpty")) {
            clause = ""; // all items in table retained, filtered after the query
        } else if (srchPattern==null || srchPattern.length()==0) {
            // accept all strings, zero length filter
        } else if (srchLimit.equalsIgnoreCase("beginsWith")) {
            // %% in the format yields a literal %, so beginsWith "12" becomes a LIKE on '12%'.
            // ESCAPE makes backslash the LIKE escape character, and the pattern first passes
            // through DbRelatedUtil.sqlEscape.
            clause = String.format("my_lower(%s) LIKE my_lower('%s%%') ESCAPE '\\'",colName,DbRelatedUtil.sqlEscape(srchPattern,false));
        } else if (srchLimit.equalsIgnoreCase("isExactly")) {
            clause = String.format("my_lower(%s) = my_lower('%s')",colName,DbRelatedUtil.sqlEscape(srchPattern,true));
        }
        return clause;
    }

    /**
     * Runs a select into dbList and logs its duration in whole seconds; integer division makes
     * anything under 1000 ms log as 0.
     */
    void executeSQL(String sql, FastAccessLocal dbList) throws Exception
    {
        LOG.debug(String.format("Execute [%s]",sql));
        // time the query
        final long msStart = System.currentTimeMillis();
        dbList.selectCustom(sql);
        final long msEnd = System.currentTimeMillis();
        final long sec = (msEnd-msStart)/1000L;
        LOG.debug(String.format("Execute complete elapsed=%d sec",sec));
    }
    
    /**
     * Shared loop for tables that have a fkRoutePartition column. For each row it applies, in
     * order, the usage set, doRouteLocal and isTemplate filters, then lower-cases the pattern and
     * the partition name from partitionMap and asks the matcher about whichever one srchKey
     * selects. Accepted rows become RpRptSearchBeans appended to appendToList; exceptions are
     * logged with the SQL and rethrown.
     */
    private void dbFetchIndex(String sql, RpRptSearchBean.Table sourceTable, ArrayList<RpRptSearchBean> appendToList, String srchKey, int maxIndex, SimpleStringMatcher matcher, HashMap<String,String> partitionMap, HashSet<Integer> filterPatternUsageSet, boolean filterDoRouteLocal, boolean filterIsTemplate, boolean uriToPresentationFormat, boolean stripLeadingBackslashOnPlus) throws Exception 
    {
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();
        ArrayList ls = new ArrayList();
        int i = 0;
        // track number of rows retained from this table 
        int iRetained = 0;
        // index size at start
        final int iIndexSizeAtStart = appendToList.size();
        
        try
        {
            LOG.debug(String.format("match key=[%s] filter=[%s][%s]",srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION)?"partition":"pattern/URI",matcher.getFilter().toString(),matcher.getPattern())); 
            executeSQL(sql, dbList);
            while (!dbList.isEOF()) 
            {
                // check iIndexSizeAtStart+iRetained against maximum
                if (iIndexSizeAtStart + iRetained > maxIndex) {
                    LOG.debug(String.format("maxIndex=%d exceeded, truncate processing",maxIndex));
                    break;
                }
                
                obj = dbList.getCurrentItem();
                
                String pkid = obj.getStringVal("pkid");
                String pattern = obj.getStringVal("pattern");
                String fkRoutePartition = obj.getStringVal("fkroutepartition");
                // A row with no partition finds no map entry, and the name becomes the empty
                // string below.
                String partitionName = partitionMap.get(fkRoutePartition);

                // apply post filtering after SQL processing
                if (filterPatternUsageSet!=null) {
                    // Skipped rows still advance the cursor and the retrieved count i, but not
                    // iRetained, so they never count toward maxIndex.
                    final int tkPatternUsage = (int)obj.getLongVal("tkpatternusage");
                    if (! filterPatternUsageSet.contains(tkPatternUsage)) {
                        // match is excluded - skip
                        i++;
                        dbList.moveNext(); 
                        continue;
                    }
                }
                
                if (filterDoRouteLocal) {
                    // do not count rows for which doRouteLocal=false
                    final boolean doRouteLocal = obj.isBoolVal("doRouteLocal");
                    if (! doRouteLocal) {
                        // skip over this row
                        i++;
                        dbList.moveNext(); 
                        continue;
                    }
                }
                
                if (filterIsTemplate) {
                    // do not count rows for which isTemplate=true
                    final boolean isTemplate = obj.isBoolVal("isTemplate");
                    if (isTemplate) {
                        // skip over this row
                        i++;
                        dbList.moveNext(); 
                        continue;
                    }
                }
                
                if (pattern==null) {
                    pattern = "";
                }
                if (partitionName==null) {
                    partitionName = "";
                }
                // The stored pattern is lower-cased too, so the index and its sort work on
                // lower-case text.
                pattern = pattern.toLowerCase();
                partitionName = partitionName.toLowerCase();
                
                // which string do we match against? (pattern vs partitionName)
                String matchSubject = pattern;
                if (srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION)) {
                    matchSubject = partitionName;
                }

                // is this match acceptable to user?    
                if (matcher.matches(matchSubject)) {
                    RpRptSearchBean bean = new RpRptSearchBean();
                    
                    // decode URI if necessary
                    if (uriToPresentationFormat) {
                        // Decoding happens after matching, so URIs are matched in their stored
                        // encoded form against the encoded search pattern from find.
                        pattern = DbURIDecoder.dbURIToPresentationFormat(pattern);
                    }
                    // drop leading backslash on plus if necessary
                    if (stripLeadingBackslashOnPlus && pattern.startsWith("\\+")) {
                        pattern = pattern.substring(1);
                    }
                    
                    bean.setPkid(pkid);
                    bean.setPattern(pattern);
                    bean.setPartitionName(partitionName);
                    bean.setSourceTable(sourceTable);
                    
                    appendToList.add(bean);
                    iRetained++;
                }
                i++;
                dbList.moveNext(); 
            }
            LOG.debug(String.format("Rows retrieved=%d retained=%d",i,iRetained));

        } catch (Exception e) {
            if (LOG.isDebugEnabled()){
                LOG.debug(String.format("Error [%s] processing SQL [%s]:",e.getMessage(), sql));
            }
            throw e;
        }
    }

    /**
     * Variant of dbFetchIndex for tables without a partition column. The query must select
     * tkPatternUsage, and for REMOTE_ROUTING_PATTERN also tkPatternHandlingFlagInfo, which
     * otherwise stays 0. The partition name comes from RemoteRoutingPatternHelper and the rule
     * cache; when no name is found it is empty, and partition searches match against that empty
     * name.
     */
    private void dbFetchIndexPattern(String sql, RpRptSearchBean.Table sourceTable, ArrayList<RpRptSearchBean> appendToList, String srchKey, int maxIndex, SimpleStringMatcher matcher, RemoteObjectPartitionRuleCache partitionRulesCache) throws Exception 
    {
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();
        ArrayList ls = new ArrayList();
        int i = 0;
        // track number of rows retained from this table 
        int iRetained = 0;
        // index size at start
        final int iIndexSizeAtStart = appendToList.size();

        try
        {
            LOG.debug(String.format("match key=[%s] filter=[%s][%s]",srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION)?"partition":"pattern/URI",matcher.getFilter().toString(),matcher.getPattern())); 
            executeSQL(sql, dbList);
            while (!dbList.isEOF()) 
            {
                // check iIndexSizeAtStart+iRetained against maximum
                if (iIndexSizeAtStart + iRetained > maxIndex) {
                    LOG.debug(String.format("maxIndex=%d exceeded, truncate processing",maxIndex));
                    break;
                }
                
                obj = dbList.getCurrentItem();
                
                String pkid = obj.getStringVal("pkid");
                String pattern = obj.getStringVal("pattern");
                final int tkPatternUsage = (int)obj.getLongVal("tkpatternusage");
                int tkPatternHandlingFlagInfo = 0;
                if (sourceTable == RpRptSearchBean.Table.REMOTE_ROUTING_PATTERN) {
                    tkPatternHandlingFlagInfo = (int)obj.getLongVal("tkpatternhandlingflaginfo");
                }
                
                // get partition rules cache entry for this usage/handling
                String partitionName = RemoteRoutingPatternHelper.getPartitionNameForTag(tkPatternUsage, tkPatternHandlingFlagInfo, partitionRulesCache);
                if (pattern==null) {
                    pattern = "";
                }
                if (partitionName==null) {
                    partitionName = "";
                }
                pattern = pattern.toLowerCase();
                partitionName = partitionName.toLowerCase();
                // which string do we match against? (pattern vs partitionName)
                String matchSubject = pattern;
                if (srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION)) {
                    matchSubject = partitionName;
                }

                // is this match acceptable to user?    
                if (matcher.matches(matchSubject)) {
                    RpRptSearchBean bean = new RpRptSearchBean();
                    
                    bean.setPkid(pkid);
                    bean.setPattern(pattern);
                    bean.setPartitionName(partitionName);
                    bean.setSourceTable(sourceTable);
                    
                    appendToList.add(bean);
                    iRetained++;
                }
                i++;
                dbList.moveNext(); 
            }
            LOG.debug(String.format("Rows retrieved=%d retained=%d",i,iRetained));

        } catch (Exception e) {
            if (LOG.isDebugEnabled()){
                LOG.debug(String.format("Error [%s] processing SQL [%s]:",e.getMessage(), sql));
            }
            throw e;
        }
    }

    /**
     * Variant for rows that never have a partition: partition searches match each row against an
     * empty string, and every bean gets an empty partition name. Used for remote and hosted URIs,
     * with optional decoding to presentation format after matching.
     */
    private void dbFetchIndexPartitionless(String sql, RpRptSearchBean.Table sourceTable, ArrayList<RpRptSearchBean> appendToList, String srchKey, int maxIndex, SimpleStringMatcher matcher, boolean uriToPresentationFormat) throws Exception 
    {
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();
        ArrayList ls = new ArrayList();
        int i = 0;
        // track number of rows retained from this table 
        int iRetained = 0;
        // index size at start
        final int iIndexSizeAtStart = appendToList.size();

        try
        {
            LOG.debug(String.format("match key=[%s] filter=[%s][%s]",srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION)?"partition":"pattern/URI",matcher.getFilter().toString(),matcher.getPattern())); 
            executeSQL(sql, dbList);
            while (!dbList.isEOF()) 
            {
                // check iIndexSizeAtStart+iRetained against maximum
                if (iIndexSizeAtStart + iRetained > maxIndex) {
                    LOG.debug(String.format("maxIndex=%d exceeded, truncate processing",maxIndex));
                    break;
                }
                
                obj = dbList.getCurrentItem();
                
                final String pkid = obj.getStringVal("pkid");
                String pattern = obj.getStringVal("pattern");
                
                if (pattern==null) {
                    pattern = "";
                }
                pattern = pattern.toLowerCase();
                
                // which string do we match against?
                String matchSubject = pattern;
                if (srchKey.equalsIgnoreCase(SEARCH_KEY_PARTITION)) {
                    // match an empty partitionName
                    matchSubject = "";
                }

                // is this match acceptable to user?    
                if (matcher.matches(matchSubject)) {
                    RpRptSearchBean bean = new RpRptSearchBean();

                    if (uriToPresentationFormat) {
                        pattern = DbURIDecoder.dbURIToPresentationFormat(pattern);
                    }
                    
                    bean.setPkid(pkid);
                    bean.setPattern(pattern);
                    bean.setPartitionName("");
                    bean.setSourceTable(sourceTable);
                    
                    appendToList.add(bean);
                    iRetained++;
                }
                i++;
                dbList.moveNext(); 
            }
            LOG.debug(String.format("Rows retrieved=%d retained=%d",i,iRetained));

        } catch (Exception e) {
            if (LOG.isDebugEnabled()){
                LOG.debug(String.format("Error [%s] processing SQL [%s]:",e.getMessage(), sql));
            }
            throw e;
        }
    }

    /**
     * Runs SELECT COUNT(*) on a table with an optional WHERE and logs the total at debug level;
     * returns 0 when no row comes back.
     */
    private int dbFetchTableCount(String tableName, String whereClause) throws Exception
    {
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();
        ArrayList ls = new ArrayList();
        int i = 0;
        int result = 0;
        
        String sql = "SELECT COUNT(*) AS numrows FROM " + tableName;
        if (whereClause!=null && whereClause.length()>0) {
            sql += " WHERE " + whereClause;
        }
        try
        {
            dbList.selectCustom(sql);
            if (dbList.isEOF()) {
                LOG.debug("Unexpected: no rows returned");
            } else {
                obj = dbList.getCurrentItem();
                result = (int) obj.getLongVal("numrows");
                LOG.debug(String.format("Table=%s total rows=%d WHERE=[%s]",tableName,result,whereClause));
                i++;
            }
            return result;
        } catch (Exception e) {
            if (LOG.isDebugEnabled()){
                LOG.debug(String.format("Error [%s] processing SQL [%s]:",e.getMessage(), sql));
            } 
            throw e;
        }
    }

    /**
     * Loads every RoutePartition into a pkid-to-name map. find loads it once per search; both the
     * partition filter and the partition names of the NumPlan, AlternateNumber and NumPlanURI
     * index rows read from it.
     */
    private HashMap<String,String> dbFetchAllPartitions() throws Exception
    {
        final String sql = "SELECT pkid,name FROM RoutePartition";

        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();
        HashMap<String,String> map = new HashMap<String,String>();
        int i = 0;
        try
        {
            executeSQL(sql, dbList);
            while (!dbList.isEOF()) 
            {
                obj = dbList.getCurrentItem();
                String pkid = obj.getStringVal("pkid");
                String name = obj.getStringVal("name");
                map.put(pkid,name);
                i++;
                dbList.moveNext(); 
            }
            return map;
        } catch (Exception e) {
            if (LOG.isDebugEnabled()){
                LOG.debug(String.format("Error [%s] processing SQL [%s]:",e.getMessage(), sql));
            } 
            throw e;
        }
    }

    /**
     * Deletes the NumPlan entries of the index through the removenumplan stored procedure, passing
     * pkids in batches of BATCH_SIZE inside an IN clause. Entries from other tables and null pkids
     * are skipped. The procedure's first result column is added to the total, and a negative value
     * stops further batches. The connection is closed in finally.
     */
    private int deleteAllNumPlans(ArrayList<RpRptSearchBean> index, HttpServletRequest request) throws Exception {

        String audDetails = "Called stored procedure removenumplan to delete orphan DNs";
        
        CCMConnector con = new CCMConnector();
        int rows = 0;
        final int BATCH_SIZE = 3;
        
        try {
            int groupCount = 0;
            ArrayList<String> pkids = new ArrayList<String>(BATCH_SIZE);
            for (int i=0; i<index.size(); i++) {
               RpRptSearchBean bean = index.get(i);
               if (bean.getSourceTable() == RpRptSearchBean.Table.NUMPLAN) {
                   String pkid = bean.getPkid();
                   if (pkid!=null) {
                       pkids.add(pkid);
                       groupCount++;
                   }
               }
               // A batch goes out when three pkids are collected or at the last index entry, so
               // seven NumPlan entries are sent as 3, 3 and 1.
               if (groupCount>=BATCH_SIZE || i==(index.size()-1)) {
                   // execute sql with groupCount parameters 
                   final String clause = String.format("pkid IN (%s)",concatenateForDbIN(pkids));
                   // The clause is passed to the procedure as one double-quoted string argument,
                   // for example pkid IN ('a','b','c').
                   final String sql = "execute procedure removenumplan(\"" + clause + "\")";
                   LOG.debug(String.format("Execute procedure removenumplan, %d pkids",pkids.size()));
                   
                   ResultSet rs = con.executeQuery(sql);
                   
                   LOG.debug("Execute complete");
                   // Only the first result row is read, and its first column is taken as the
                   // affected-row count.
                   if (rs.next()) {
                       final int sprocResult = rs.getInt(1);
                       if (sprocResult<0) {
                           LOG.warn(String.format("SQL return=%d, possible error occurred during update.",sprocResult));
                           break;
                       } else {
                           LOG.warn(String.format("SQL return=%d row(s) affected.",sprocResult));
                       }
                       rows += sprocResult;
                   }
                   // clear for next set of pkids
                   pkids.clear();
                   groupCount = 0;
               }
            }
            // One audit entry is written for the whole run; its last argument is 0 here and 1 in
            // the failure path below.
            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser()
                    ,request.getRemoteAddr()
                    ,5
                    ,6
                    ,0);
            // The banner reports the summed count of affected rows.
            addActionMessages("pagebanner-information", new ActionMessage("info.delete.success", Integer.toString(rows)));
            saveActionMessages("pagebanner-information", true);
            
            return rows;
        } catch (Exception e) {
            LOG.error("Exception: "+e.getMessage());
            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser()
                    ,request.getRemoteAddr()
                    ,5
                    ,6
                    ,1);
            throw e;
        } finally {
            if (con!=null) {
                con.close();
            }
        }
    }
    
    /**
     * Turns the WHERE part of a display query into a removenumplan call. It takes the text after
     * "where" up to the character before "order by" and replaces each "N." with a space, so "...
     * where N.tkPatternUsage = 2 order by dNOrPattern" gives "  tkPatternUsage = 2", escaped and
     * single-quoted. Both lower-case markers must be present, or substring throws.
     */
    private int deleteAllFoundRecords(String sql, HttpServletRequest request) throws Exception {
        int beginIdx = sql.indexOf("where");
        int endIdx = sql.indexOf("order by");
        String whereClause = sql.substring(beginIdx + 5, endIdx - 1);
        String newSql = "execute procedure removenumplan('" + DbRelatedUtil.sqlEscape(whereClause.replaceAll("N\\.", " "), true) + "')";
        
        String audDetails = "Called stored procedure removenumplan to delete all orphan DNs";
        
        CCMConnector con = new CCMConnector();
        int rows = 0;
        
        try {
            LOG.debug("creating statement");
            LOG.debug("SQL to delete all found orphan DN: " + newSql);
            
            ResultSet rs = con.executeQuery(newSql);
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            if (rows < 0) {
                LOG.warn("update returned negative number, possible error occurred during update.");
            }
            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser()
                    ,request.getRemoteAddr()
                    ,5
                    ,6
                    ,0);
            addActionMessages("pagebanner-information", new ActionMessage("info.delete.success", Integer.toString(rows)));
            saveActionMessages("pagebanner-information", true);
        } catch (Exception e) {
            LOG.error("Exception: "+e.getMessage());
            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser()
                    ,request.getRemoteAddr()
                    ,5
                    ,6
                    ,1);
            throw e;
        } finally {
            if (con!=null) {
                con.close();
            }
        }
        return rows;
    }
    
    /**
     * The four comparators delegate to RpRptSearchBean, with the boolean choosing ascending or
     * descending order; find picks one by sort column and direction.
     */
    private class CompareBeanByPatternAsc implements Comparator<RpRptSearchBean> {
        public int compare(RpRptSearchBean b1, RpRptSearchBean b2) {
            return b1.compareToByPattern(b2, true);
        }
    }
    private class CompareBeanByPatternDesc implements Comparator<RpRptSearchBean> {
        public int compare(RpRptSearchBean b1, RpRptSearchBean b2) {
            return b1.compareToByPattern(b2, false);
        }
    }
    private class CompareBeanByPartitionAsc implements Comparator<RpRptSearchBean> {
        public int compare(RpRptSearchBean b1, RpRptSearchBean b2) {
            return b1.compareToByPartition(b2, true);
        }
    }
    private class CompareBeanByPartitionDesc implements Comparator<RpRptSearchBean> {
        public int compare(RpRptSearchBean b1, RpRptSearchBean b2) {
            return b1.compareToByPartition(b2, false);
        }
    }
    /**
     * Sorts the index in place with Collections.sort, which is stable, so entries that compare
     * equal keep their fetch order; the elapsed time is logged in whole seconds.
     */
    private void sortPatterns(ArrayList<RpRptSearchBean> allPatterns, Comparator<RpRptSearchBean> comparator) 
    {
        // time the sort
        final long msStart = System.currentTimeMillis();
        Collections.sort(allPatterns,comparator);
        final long msEnd = System.currentTimeMillis();
        final long sec = (msEnd-msStart)/1000L;
        LOG.debug(String.format("Sort index - elapsed=%d sec",sec));
    }
    /**
     * Expands each index bean into a display row with the method for its source table. A null
     * result, meaning the pkid no longer exists, drops the row, so a page can show fewer rows than
     * requested. An unknown source table throws.
     */
    private ArrayList getDisplayRecordsForIndexList(List<RpRptSearchBean> list, Locale locale, RpRptFindListForm form, int searchType, RemoteObjectPartitionRuleCache partitionRulesCache) throws Exception 
    {
        // time the conversion of RpRptSearchBean list to RpRptDisplayCols list
        final long msStart = System.currentTimeMillis();
        final ArrayList ls = new ArrayList();
        for (RpRptSearchBean bean : list) {
            RpRptDisplayCols displayRow = null;
            RpRptSearchBean.Table sourceTable = bean.getSourceTable();
            if (sourceTable == RpRptSearchBean.Table.NUMPLAN) {
                displayRow = getDisplayRecordNumPlanForPkid(bean.getPkid(), locale, form, searchType);
            } else if (sourceTable == RpRptSearchBean.Table.ALTERNATE_NUMBER) {
                displayRow = getDisplayRecordAlternateNumberForPkid(bean.getPkid(), locale, form);
            } else if (sourceTable == RpRptSearchBean.Table.REMOTE_ROUTING_PATTERN) {
                displayRow = getDisplayRecordRemoteRoutingPatternForPkid(bean.getPkid(), locale, form, partitionRulesCache);
            } else if (sourceTable == RpRptSearchBean.Table.NUMPLAN_URI) {
                displayRow = getDisplayRecordNumPlanURIForPkid(bean.getPkid(), locale, form);
            } else if (sourceTable == RpRptSearchBean.Table.REMOTE_URI) {
                displayRow = getDisplayRecordRemoteURIForPkid(bean.getPkid(), locale, form);
            } else if (sourceTable == RpRptSearchBean.Table.HOSTED_URI) {
                displayRow = getDisplayRecordHostedURIForPkid(bean.getPkid(), locale, form, partitionRulesCache);
            } else {
                throw new Exception(String.format("Unhandled getSourceTable()=%d",sourceTable));
            } 
            if (displayRow!=null) {
                ls.add(displayRow);
            }
        }
        final long msEnd = System.currentTimeMillis();
        final long sec = (msEnd-msStart)/1000L;
        LOG.debug(String.format("Loaded display rows list.size=%d generated=%d elapsed=%d sec",list.size(),ls.size(),sec));
        return ls;
    }
    
    /**
     * Adds the route detail for one joined row: the device, and for route lists their groups, when
     * the row has a device; then, for directory numbers, the line groups holding the number.
     * patternType is the array index from mapPatternToArrayIndex, which for usages 0 to 20 equals
     * the usage itself.
     */
    private void NumPlan_AddToRouteDetail(List routeDetail, Locale locale, String deviceID, String deviceName, long deviceClass, long deviceProduct, int patternType, String numPlanID ) throws Exception {
        // add device, route list, or route group detail
        if (deviceID!=null && deviceID.length()>0) {
            routeDetail.addAll(getRouteDetail(locale, deviceID, deviceName, deviceClass, deviceProduct));
        }
        if (patternType == TypePatternUsage.PATTERN_DEVICE) {
            // add line groups for this directory number
            routeDetail.addAll(getLineGroups(locale, numPlanID, 1));
        } 
    }
    
    /**
     * Appends a level-1 entry labelled with the moreDetails message formatted with the hidden
     * count; it reuses the pattern's own URL and image, so the entry links to the pattern's edit
     * page.
     */
    private void NumPlan_AddToRouteDetail_More(List routeDetail, int howManyMore, Locale locale, String url, String image) {
        // add indication that more records exist
        RpRptRouteDetail detail = new RpRptRouteDetail();
        String more = String.format(getMessages().getMessage(locale, MODULE_PREFIX + ".label.moreDetails"),Integer.valueOf(howManyMore));
        detail.setName(more);
        detail.setLevel(1);
        detail.setUrl(url);
        detail.setDetailType(getMessages().getMessage(locale, MODULE_PREFIX + ".type.more"));
        detail.setImage(image);
        routeDetail.add(detail);
    }
    
    /**
     * Builds one display row for a NumPlan pkid from the pickup-group variant of the display
     * query, which returns one row per mapped device. The first row fills the pattern fields,
     * link, type label, partition and image; every row then adds route detail until the
     * MAX_DEVICE_DETAILS cap. Returns null when the pkid is gone. The CCMConnector serves the ELIN
     * group lookup.
     */
    private RpRptDisplayCols getDisplayRecordNumPlanForPkid(String pkid, Locale locale, RpRptFindListForm form, int searchType) throws Exception 
    {
        CCMConnector con = new CCMConnector();
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();

        RpRptDisplayCols pat = new RpRptDisplayCols();
        // The pkid goes inside a quoted literal, and the query's trailing "where " takes this
        // condition.
        final String sql = SelectNumPlan.DISPLAYROWS_SQL_CALL_PICKUP_GROUP + "n.pkid='" + pkid + "'";

        try {
            dbList.selectCustom(sql);
            if (dbList.count() <= 0) {
                // pkid no longer found in table (e.g. deleted after page load)
                return null;
            }
              

            int iObj = 0;
            while (!dbList.isEOF())
            {
                obj = dbList.getCurrentItem();
                int patternType = (int) obj.getLongVal(SelectNumPlan.PAT_USAGE_COL);
                String deviceID = obj.getStringVal(SelectNumPlan.DEV_PKID_COL);
                String deviceName = obj.getStringVal(SelectNumPlan.DEV_NAME_COL);
                long deviceClass = obj.getLongVal(SelectNumPlan.DEV_CLASS_COL);
                long deviceProduct = obj.getLongVal(SelectNumPlan.DEV_PROD_COL);
                String numPlanID = obj.getStringVal(SelectNumPlan.NP_PKID_COL);
                
                // Converts the sparse usage to the index shared by the PATTERN_* arrays; an
                // unknown usage throws and fails the whole page.
                patternType = mapPatternToArrayIndex(patternType);
                
                if (iObj == 0) {
                    pat.setPkid(numPlanID);
                    if (obj.getStringVal(SelectNumPlan.RF_CLAUSE_COL)!=null) {
                        pat.setDn(obj.getStringVal(SelectNumPlan.DN_COL) + " where (" + obj.getStringVal(SelectNumPlan.RF_CLAUSE_COL) + ")");
                    } else {
                        pat.setDn(obj.getStringVal(SelectNumPlan.DN_COL));
                    }
                    pat.setPartitionID(obj.getStringVal(SelectNumPlan.RP_PKID_COL));
                    pat.setPartitionName(obj.getStringVal(SelectNumPlan.RP_NAME_COL));
                    // The edit-page key depends on the type: hunt pilots and the default case use
                    // the NumPlan pkid, voicemail ports (8) the device pkid, call pickup groups
                    // (4) the pickup group pkid, and ELIN groups (index 22, usage 105) the group
                    // pkid read from elingroupmember.
                    if (patternType == 7) { 
                        pat.setUrl(PATTERN_URL[patternType] + PARAM_KEY + numPlanID); 
                    } else if (patternType == 8) {
                        pat.setUrl(PATTERN_URL[patternType] + PARAM_KEY + deviceID);
                    } else if (patternType == 4) {
                        // call pickup group pages are keyed by the pickup group pkid
                        String pugID = obj.getStringVal(SelectNumPlan.PUG_ID_COL);
                        if (pugID.length()>0) {
                            pat.setUrl(PATTERN_URL[patternType] + PARAM_KEY + pugID);
                        } else {
                            LOG.error("Error in database: Call Pickup Group pkid empty for the corresponding Call Pickup Group number");
                        }
                    } else if (patternType == 22) {
                        // determine elinGroup pkid
                        String elinGroupPkid = "";
                        Statement stm = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                        // Only the first elingroupmember row is used; with none, the key after
                        // ?key= stays empty.
                        ResultSet rs = stm.executeQuery("SELECT fkelingroup from elingroupmember "+
                                                        "WHERE fknumplan_elin = '"+numPlanID+"'");
                        if (rs.next()) {
                            elinGroupPkid = rs.getString("fkelingroup");
                        }
                        rs.close();
                        
                        pat.setUrl(PATTERN_URL[patternType] + PARAM_KEY + elinGroupPkid);
                    } else {
                        pat.setUrl(PATTERN_URL[patternType] + PARAM_KEY + numPlanID); 
                    }
                    pat.setPatternType(messages.getMessage(locale, PATTERN_TYPE[patternType]));
                    pat.setPartitionTypeEnum((int)obj.getLongVal("partitionType"));
                    String image = PATTERN_IMAGE[patternType];
                    // Message waiting rows choose an on or off icon from isMessageWaitingOn
                    // instead of the array entry.
                    if ( patternType == 6 && obj.isBoolVal("isMessageWaitingOn") ) {
                        image = "MessageWaitOn.gif";
                    } else if ( patternType == 6 && !obj.isBoolVal("isMessageWaitingOn") ) {
                        image = "MessageWaitOff.gif" ;
                    }
                    pat.setImage(image);
          // For unassigned-DN searches each row gets a delete checkbox and the form is flagged so
          // the page offers deleting all found rows; orphans other than directory numbers keep the
          // checkbox but lose their link.
          if (searchType==SEARCH_TYPE_UNASSIGNED_DN) {
              // checkbox for each row on this page
              pat.setAllowDelete("1");
              // there are orphaned patterns on this page - so set indication that "Delete All Found" button should appear
              form.setSomeDelete("1");
              
              if (patternType != 2 && pat.getAllowDelete().equalsIgnoreCase("1")) {
                  // hide the link for orphaned patterns other than directory numbers
                  pat.setShowLink("0");
              }
          }
                    pat.setRouteDetail(new ArrayList());
                }
                
                // Worked example: with 30 joined rows, rows 0 to 19 are shown; at iObj 20 ten
                // remain, so a "10 more" entry is added and the loop stops. With 24 rows only 4
                // remain at 20, below MAX_DEVICE_DETAILS_OK_OVER, so all 24 are shown.
                if (iObj >= MAX_DEVICE_DETAILS &&  // have at least 20 child items?
                    (dbList.count() - iObj) >= MAX_DEVICE_DETAILS_OK_OVER) // are at least 5 items left?
                {
                    // say how many items not displayed
                    final int howManyMore = (dbList.count() - iObj);
                    NumPlan_AddToRouteDetail_More(pat.getRouteDetail(), howManyMore, locale, pat.getUrl(), pat.getImage());
                    break;
                } else {
                	// add device, route list, or route group detail
                	NumPlan_AddToRouteDetail(pat.getRouteDetail(), locale, deviceID, deviceName, deviceClass, deviceProduct, patternType, numPlanID);
                }  
                dbList.moveNext();
                iObj++;
            }       
        } 
        catch (Exception e) 
        {
            if (LOG.isDebugEnabled()){
                LOG.debug("Error while processing find:" + e.getMessage());
            }
            throw e;
        }
        if (con != null) {
            con.close();
        }
        return pat;
    }
    
    /**
     * Builds a display row for an AlternateNumber pkid. The number shown is dnDerived, but the
     * key, link and route detail come from the owning NumPlan, joined with an inner join, so an
     * alternate number without a NumPlan yields no row and null. The partition shown is the
     * alternate number's own.
     */
    private RpRptDisplayCols getDisplayRecordAlternateNumberForPkid(String pkid, Locale locale, RpRptFindListForm form) throws Exception 
    {
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();

        RpRptDisplayCols pat = new RpRptDisplayCols();
        final String sql = "select an.dnDerived, an.tkGlobalNumber, N.pkid as numPlanID, N.tkPatternUsage as patternUsage, RP.pkid as partitionID, RP.name as partitionName, RP.tkpartitionusage as partitionType, D.pkid as devID, D.name as devName, D.tkClass as devClass, D.tkProduct as devProduct, RF.clause as filterClause from AlternateNumber as an INNER JOIN NumPlan as N ON an.fkNumPlan=n.pkid LEFT JOIN RoutePartition as RP on an.fkRoutePartition = RP.pkid LEFT JOIN RouteFilter as RF on N.fkRouteFilter = RF.pkid LEFT JOIN DeviceNumPlanMap as DM on N.pkid = DM.fkNumPlan LEFT JOIN Device as D on DM.fkDevice = D.pkid WHERE an.pkid='" + pkid + "'";

        try {
            dbList.selectCustom(sql);
            if (dbList.count() <= 0) {
                // pkid no longer found in table (e.g. deleted after page load)
                return null;
            }
              

            int iObj = 0;
            while (!dbList.isEOF()) 
            {
                obj = dbList.getCurrentItem();
                String an = obj.getStringVal("dnderived");
                int tkGlobalNumber = (int)obj.getLongVal("tkglobalnumber");
                int patternType = (int) obj.getLongVal(SelectNumPlan.PAT_USAGE_COL);
                String deviceID = obj.getStringVal(SelectNumPlan.DEV_PKID_COL);
                String deviceName = obj.getStringVal(SelectNumPlan.DEV_NAME_COL);
                long deviceClass = obj.getLongVal(SelectNumPlan.DEV_CLASS_COL);
                long deviceProduct = obj.getLongVal(SelectNumPlan.DEV_PROD_COL);
                String numPlanID = obj.getStringVal(SelectNumPlan.NP_PKID_COL);
                
                patternType = mapPatternToArrayIndex(patternType);
                
                if (iObj == 0) {
                    pat.setPkid(numPlanID);
                    pat.setDn(an);
                    pat.setPartitionID(obj.getStringVal(SelectNumPlan.RP_PKID_COL));
                    pat.setPartitionName(obj.getStringVal(SelectNumPlan.RP_NAME_COL));
                    pat.setUrl(PATTERN_URL[patternType] + PARAM_KEY + numPlanID); 
                    String sPatternType = "?";
                    // tkGlobalNumber 100 and 200 select the enterprise and E.164 labels; any other
                    // value shows "?".
                    if (tkGlobalNumber == 100) {
                        sPatternType = messages.getMessage(locale, MODULE_PREFIX+".type.enterpriseNumber");
                    } else if (tkGlobalNumber == 200) {
                        sPatternType = messages.getMessage(locale, MODULE_PREFIX+".type.e164Number");
                    }
                    pat.setPatternType(sPatternType);
                    pat.setPartitionTypeEnum((int)obj.getLongVal("partitionType"));
                    String image = "directory_number.gif";
                    pat.setImage(image);
                    pat.setRouteDetail(new ArrayList());
                }
                
                if (iObj >= MAX_DEVICE_DETAILS &&  // have at least 20 devices?
                    (dbList.count() - iObj) >= MAX_DEVICE_DETAILS_OK_OVER) // are at least 5 left?
                {
                    // say how many items not displayed
                    final int howManyMore = (dbList.count() - iObj);
                    NumPlan_AddToRouteDetail_More(pat.getRouteDetail(), howManyMore, locale, pat.getUrl(), pat.getImage());
                    
                    break;
                } else {
                	// add device, route list, or route group detail
                    NumPlan_AddToRouteDetail(pat.getRouteDetail(), locale, deviceID, deviceName, deviceClass, deviceProduct, patternType, numPlanID);
                } 
                dbList.moveNext();
                iObj++;
            }       
        } 
        catch (Exception e) 
        {
            if (LOG.isDebugEnabled()){
                LOG.debug("Error while processing find:" + e.getMessage());
            }
            throw e;
        }
        return pat;
    }
    
    /**
     * Builds a display row for a NumPlanURI pkid; uriToPresentationFormat in the SQL decodes the
     * URI for display. Like the alternate number row, it links to and lists the devices of the
     * owning NumPlan, with the URI's own partition and the directoryURI label.
     */
    private RpRptDisplayCols getDisplayRecordNumPlanURIForPkid(String pkid, Locale locale, RpRptFindListForm form) throws Exception
    {
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();

        RpRptDisplayCols pat = new RpRptDisplayCols();
        final String sql = "select uriToPresentationFormat(uri=uri.uri) AS uri, N.pkid as numPlanID, N.tkPatternUsage as patternUsage, RP.pkid as partitionID, RP.name as partitionName, RP.tkpartitionusage as partitionType, D.pkid as devID, D.name as devName, D.tkClass as devClass, D.tkProduct as devProduct, RF.clause as filterClause from NumPlanURI as uri INNER JOIN NumPlan as N ON uri.fkNumPlan=n.pkid LEFT JOIN RoutePartition as RP on uri.fkRoutePartition = RP.pkid LEFT JOIN RouteFilter as RF on N.fkRouteFilter = RF.pkid LEFT JOIN DeviceNumPlanMap as DM on N.pkid = DM.fkNumPlan LEFT JOIN Device as D on DM.fkDevice = D.pkid WHERE uri.pkid='" + pkid + "'";

        try {
            dbList.selectCustom(sql);
            if (dbList.count() <= 0) {
                // pkid no longer found in table (e.g. deleted after page load)
                return null;
            }
              

            int iObj = 0;
            while (!dbList.isEOF()) 
            {
                obj = dbList.getCurrentItem();
                String an = obj.getStringVal("uri");
                int patternType = (int) obj.getLongVal(SelectNumPlan.PAT_USAGE_COL);
                String deviceID = obj.getStringVal(SelectNumPlan.DEV_PKID_COL);
                String deviceName = obj.getStringVal(SelectNumPlan.DEV_NAME_COL);
                long deviceClass = obj.getLongVal(SelectNumPlan.DEV_CLASS_COL);
                long deviceProduct = obj.getLongVal(SelectNumPlan.DEV_PROD_COL);
                String numPlanID = obj.getStringVal(SelectNumPlan.NP_PKID_COL);
                
                patternType = mapPatternToArrayIndex(patternType);
                
                if (iObj == 0) {
                    pat.setPkid(numPlanID);
                    pat.setDn(an);
                    pat.setPartitionID(obj.getStringVal(SelectNumPlan.RP_PKID_COL));
                    pat.setPartitionName(obj.getStringVal(SelectNumPlan.RP_NAME_COL));
                    pat.setUrl(PATTERN_URL[patternType] + PARAM_KEY + numPlanID); 
                    pat.setPatternType(messages.getMessage(locale, MODULE_PREFIX+".type.directoryURI"));
                    pat.setPartitionTypeEnum((int)obj.getLongVal("partitionType"));
                    String image = "directory_number.gif";
                    pat.setImage(image);
                    pat.setRouteDetail(new ArrayList());
                }
                
                if (iObj >= MAX_DEVICE_DETAILS &&  // have at least 20 devices?
                    (dbList.count() - iObj) >= MAX_DEVICE_DETAILS_OK_OVER) // are at least 5 left?
                {
                    // say how many items not displayed
                    final int howManyMore = (dbList.count() - iObj);
                   
                    NumPlan_AddToRouteDetail_More(pat.getRouteDetail(), howManyMore, locale, pat.getUrl(), pat.getImage());
                    
                    break;
                } else {
                    // add device, route list, or route group detail
                    NumPlan_AddToRouteDetail(pat.getRouteDetail(), locale, deviceID, deviceName, deviceClass, deviceProduct, patternType, numPlanID);
                } 
                dbList.moveNext();
                iObj++;
            }       
        } 
        catch (Exception e) 
        {
            if (LOG.isDebugEnabled()){
                LOG.debug("Error while processing find:" + e.getMessage());
            }
            throw e;
        }
        return pat;
    }

    /**
     * Builds a display row for a learned remote pattern from the first result row only. Its single
     * route detail entry shows the catalog's route string, or an empty string when the catalog
     * join finds none. Partition and route detail are set only when the rule cache has a rule for
     * the usage and handling flag.
     */
    private RpRptDisplayCols getDisplayRecordRemoteRoutingPatternForPkid(String pkid, Locale locale, RpRptFindListForm form, RemoteObjectPartitionRuleCache partitionRulesCache) throws Exception 
    {
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();

        RpRptDisplayCols pat = new RpRptDisplayCols();
        final String sql = "select p.pkid, p.pattern, p.tkpatternusage, p.tkpatternhandlingflaginfo, p.pkid AS pkidRemoteRoutingPattern, "+
                                        "cat.routeString "+ 
                                   "FROM RemoteRoutingPattern p "+
                                   "LEFT JOIN RemoteCatalogKey k ON p.remoteCatalogKey_id = k.remoteCatalogKey_id "+
                                   "LEFT JOIN RemoteClusterURICatalog cat ON k.RemoteClusterUriCatalog_peerid = cat.peerID "+
                                   "WHERE p.pkid='" + pkid + "' AND " + LearnedNumber.IS_LEARNED_PATTERN_OR_NUMBER;

        ArrayList lsRouteDetail;
        
        try {
            dbList.selectCustom(sql);
            if (dbList.count() <= 0) {
                // pkid no longer found in table (e.g. deleted after page load)
                return null;
            }
            
            if (dbList.isEOF()) {
                return null;
            }
              
            obj = dbList.getCurrentItem();
            String number = obj.getStringVal("pattern");
            int tkPatternUsage = (int) obj.getLongVal("tkPatternUsage");
            int tkPatternHandlingFlagInfo = (int) obj.getLongVal("tkPatternHandlingFlagInfo");
            String pkidRemoteRoutingPattern = obj.getStringVal("pkidRemoteRoutingPattern");
            String routeString = obj.getStringVal("routestring");
            if (routeString==null) {
                routeString = "";
            }
            
            pat.setPkid(pkid);
            pat.setDn(number);
            pat.setUrl("remoteCommonInfoEdit.do"+PARAM_KEY + pkidRemoteRoutingPattern); 
            pat.setPatternType(messages.getMessage(locale, MODULE_PREFIX+".type.learnedPattern"));
            pat.setImage("directory_number.gif");
            RemoteObjectPartitionRuleBean partitionRule = RemoteRoutingPatternHelper.getPartitionRuleForTag(tkPatternUsage, tkPatternHandlingFlagInfo, partitionRulesCache);
            if (partitionRule!=null) {
                pat.setPartitionID(partitionRule.getFkRoutePartition());
                pat.setPartitionName(partitionRule.getPartitionName());

                RpRptRouteDetail routeDetail = new RpRptRouteDetail();
                routeDetail.setName(routeString);
                routeDetail.setImage("directory_number.gif");
                routeDetail.setUrl("remoteCommonInfoEdit.do"+PARAM_KEY + pkidRemoteRoutingPattern);
                routeDetail.setDetailType(getMessages().getMessage(locale, TypeKey.ROUTE_STRING));
                routeDetail.setLevel(1);
                
                lsRouteDetail = new ArrayList();
                lsRouteDetail.add(routeDetail);
                
                pat.setRouteDetail(lsRouteDetail);
            }
        } 
        catch (Exception e) 
        {
            if (LOG.isDebugEnabled()){
                LOG.debug(String.format("Error while processing find: %s sql=[%s]",e.getMessage(),sql));
            }
            throw e;
        }
        return pat;
    }

    /**
     * Builds a display row for a learned remote URI: the decoded URI, a link to the remote common
     * info page, the learnedURI label and one route-string detail. No partition is set, in line
     * with the empty partition these rows have in the index.
     */
    private RpRptDisplayCols getDisplayRecordRemoteURIForPkid(String pkid, Locale locale, RpRptFindListForm form) throws Exception
    {
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();

        RpRptDisplayCols pat = new RpRptDisplayCols();
        final String sql = "select uriToPresentationFormat(uri=r.pattern) AS uri, r.pkid AS pkidRemoteRoutingPattern, "+
                                        "cat.routeString "+
                                   "FROM RemoteRoutingPattern r  "+ 
                                   "LEFT JOIN RemoteCatalogKey rck ON rck.remoteCatalogKey_id=r.remoteCatalogKey_id "+
                                   "LEFT JOIN RemoteClusterURICatalog cat ON rck.remoteClusterUriCatalog_peerId=cat.peerId  "+
                                   "WHERE r.pkid='" + pkid + "'" + " AND " + LearnedNumber.IS_LEARNED_DIRECTORY_URI;

        ArrayList lsRouteDetail;
        
        try {
            dbList.selectCustom(sql);
            if (dbList.count() <= 0) {
                // pkid no longer found in table (e.g. deleted after page load)
                return null;
            }
            
            if (dbList.isEOF()) {
                return null;
            }
              
            obj = dbList.getCurrentItem();
            String uri = obj.getStringVal("uri");
            String pkidRemoteRoutingPattern = obj.getStringVal("pkidRemoteRoutingPattern");
            String routeString = obj.getStringVal("routestring");
            if (routeString==null) {
                routeString = "";
            }
            
            pat.setPkid(pkid);
            pat.setDn(uri);

            
            pat.setUrl("remoteCommonInfoEdit.do"+PARAM_KEY + pkidRemoteRoutingPattern);
            
            pat.setPatternType(messages.getMessage(locale, MODULE_PREFIX+".type.learnedURI"));
            pat.setImage("directory_number.gif");
            
            RpRptRouteDetail routeDetail = new RpRptRouteDetail();
            routeDetail.setName(routeString);
            routeDetail.setImage("directory_number.gif");
            routeDetail.setUrl("remoteCommonInfoEdit.do"+PARAM_KEY + pkidRemoteRoutingPattern);
            routeDetail.setDetailType(getMessages().getMessage(locale, TypeKey.ROUTE_STRING));
            routeDetail.setLevel(1);
            
            lsRouteDetail = new ArrayList();
            lsRouteDetail.add(routeDetail);
            
            pat.setRouteDetail(lsRouteDetail);
        } 
        catch (Exception e) 
        {
            if (LOG.isDebugEnabled()){
                LOG.debug(String.format("Error while processing find: %s sql=[%s]",e.getMessage(),sql));
            }
            throw e;
        }
        return pat;
    }

    /**
     * Builds a display row for a HostedURI pkid, serving both index sources that use HOSTED_URI.
     * Usage 22 rows get the hosted URI label; any other usage, such as the usage 30 rows from
     * hostedURI_pattern_dbFetchIndex, gets the imported pattern label, partition type -1 and, when
     * a rule exists, the rule's partition. The inner join drops rows without a catalog key, and
     * the link points to the catalog.
     */
    private RpRptDisplayCols getDisplayRecordHostedURIForPkid(String pkid, Locale locale, RpRptFindListForm form, RemoteObjectPartitionRuleCache partitionRulesCache) throws Exception 
    {
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();

        RpRptDisplayCols pat = new RpRptDisplayCols();
        final String sql = "select uri.pkid, uriToPresentationFormat(uri=uri.pattern) AS uri, cat.pkid AS pkidCatalog, cat.routeString, uri.tkPatternUsage "+
                                    "FROM HostedURI uri "+ 
                                    "JOIN hostedUriCatalogKey catkey ON catkey.hosteduricatalogkey_id = uri.hosteduricatalogkey_id "+
                                    "LEFT JOIN HostedURICatalog cat ON catkey.fkHostedURICatalog = cat.pkid "+
                                    "WHERE uri.pkid='" + pkid + "'";
        
        ArrayList lsRouteDetail;
        
        try {
            dbList.selectCustom(sql);
            if (dbList.count() <= 0) {
                // pkid no longer found in table (e.g. deleted after page load)
                return null;
            }
            
            if (dbList.isEOF()) {
                return null;
            }
              
            obj = dbList.getCurrentItem();
            String uri = obj.getStringVal("uri");
            String pkidCatalog = obj.getStringVal("pkidcatalog");
            String routeString = obj.getStringVal("routestring");
            if (routeString==null) {
                routeString = "";
            }
            
            pat.setPkid(pkid);
            pat.setDn(uri);

            pat.setUrl("importedDirectoryUriCatalogEdit.do"+PARAM_KEY + pkidCatalog);
            
            final int tkPatternUsage = (int)obj.getLongVal("tkPatternUsage");
            if (tkPatternUsage==22) {
                pat.setPatternType(messages.getMessage(locale, MODULE_PREFIX+".type.hostedURI"));
            } else {
                pat.setPatternType(messages.getMessage(locale, MODULE_PREFIX+".type.importedPattern"));
                pat.setPartitionTypeEnum(-1);
                RemoteObjectPartitionRuleBean partitionRule = RemoteRoutingPatternHelper.getPartitionRuleForTag(tkPatternUsage,0,partitionRulesCache);
                if (partitionRule!=null) {
                    pat.setPartitionID(partitionRule.getFkRoutePartition());
                    pat.setPartitionName(partitionRule.getPartitionName());
                }
            }
            
            pat.setImage("directory_number.gif");
            
            RpRptRouteDetail routeDetail = new RpRptRouteDetail();
            routeDetail.setName(routeString);
            routeDetail.setImage("directory_number.gif");
            routeDetail.setUrl("importedDirectoryUriCatalogEdit.do"+PARAM_KEY + pkidCatalog);
            routeDetail.setDetailType(getMessages().getMessage(locale, TypeKey.ROUTE_STRING));
            routeDetail.setLevel(1);
            
            lsRouteDetail = new ArrayList();
            lsRouteDetail.add(routeDetail);
            
            pat.setRouteDetail(lsRouteDetail);
        } 
        catch (Exception e) 
        {
            if (LOG.isDebugEnabled()){
                LOG.debug(String.format("Error while processing find: %s sql=[%s]",e.getMessage(),sql));
            }
            throw e;
        }
        return pat;
    }

    /**
     * Maps the search-limit keyword to a SimpleStringMatcher filter, ignoring case; any other
     * keyword, including isExactly, gives EQUAL. A null pattern becomes "", so the matcher always
     * has a pattern.
     */
    private SimpleStringMatcher getMatcher(String srchLimit, String pattern)
    {
        if (pattern==null) {
            pattern = "";
        }
        if(srchLimit.equalsIgnoreCase("beginsWith")) {
            return new SimpleStringMatcher(SimpleStringMatcher.Filter.BEGINS_WITH, pattern);
        } else if(srchLimit.equalsIgnoreCase("contains")) {
            return new SimpleStringMatcher(SimpleStringMatcher.Filter.CONTAINS,pattern);
        } else if(srchLimit.equalsIgnoreCase("endsWith")) {
            return new SimpleStringMatcher(SimpleStringMatcher.Filter.ENDS_WITH,pattern);
        } else if(srchLimit.equalsIgnoreCase("isEmpty")) {
            return new SimpleStringMatcher(SimpleStringMatcher.Filter.EMPTY,pattern);
        } else if(srchLimit.equalsIgnoreCase("isNotEmpty")) {
            return new SimpleStringMatcher(SimpleStringMatcher.Filter.NOT_EMPTY,pattern);
        } else {
            return new SimpleStringMatcher(SimpleStringMatcher.Filter.EQUAL,pattern);
        }
    }

    /**
     * Lists the line groups that contain a directory number, one entry per group at startLevel,
     * each linking to its line group edit page; a number in no group adds nothing.
     */
    private ArrayList getLineGroups(Locale locale, String numPlanID, int startLevel) throws Exception {
        ArrayList ls = new ArrayList();
        final String sql = SelectLG.SELECT_LINE_GROUPS + numPlanID + "'";
        FastAccessLocal lineGroupList = new FastAccessLocal();
        GenericItemObj lineGroupObj = new GenericItemObj();
        
        try {
            lineGroupList.selectCustom(sql);
            int level = startLevel;
            while (!lineGroupList.isEOF()) {
                lineGroupObj = lineGroupList.getCurrentItem();
                RpRptRouteDetail lineDetail = new RpRptRouteDetail();
                lineDetail.setLevel(level);
                lineDetail.setDetailType(getMessages().getMessage(locale, TypeKey.LINE_GROUP));
                lineDetail.setName(lineGroupObj.getStringVal(SelectLG.NAME_COL));
                lineDetail.setImage("line_group.gif");
                lineDetail.setUrl("lineGroupEdit.do" + PARAM_KEY + lineGroupObj.getStringVal(SelectLG.PKID_COL));
                
                ls.add(lineDetail);
                lineGroupList.moveNext();
            }
            return ls;
        } catch (Exception e) {
            if (LOG.isDebugEnabled()){
                LOG.debug("Error occurred while retrieving line group info in getLineGroup: " + e.getMessage());
            } 
            throw e;
        }
    }
    
    /**
     * Builds the entry for one device: link and type label by device class, with route lists split
     * by product into route lists and hunt lists, and CTI route points linked only for the
     * third-party product. Classes not listed keep a name and icon but get no link or type label.
     * Route lists add their member groups one level deeper.
     */
    private ArrayList getRouteDetail(Locale locale, String deviceID, String deviceName, long deviceClass, long deviceProduct) throws Exception {
        ArrayList ls = new ArrayList();
        RpRptRouteDetail detail = new RpRptRouteDetail();
        detail.setName(deviceName);
        detail.setLevel(1);
        
        if (deviceClass == TypeClass.CLASS_GATEWAY) { //Gateway Class
            detail.setUrl("gatewayEdit.do" + PARAM_KEY + deviceID);
            detail.setDetailType(getMessages().getMessage(locale, TypeKey.GATEWAY));
        } else if (deviceClass == TypeClass.CLASS_TRUNK) { //Trunk Class
            detail.setUrl("trunkEdit.do" + PARAM_KEY + deviceID);
            detail.setDetailType(getMessages().getMessage(locale, TypeKey.TRUNK));
        } else if (deviceClass == TypeClass.CLASS_ROUTE_LIST) { //Route List Class
            if (deviceProduct == TypeProduct.PRODUCT_ROUTE_LIST) {  //Route List Product
                detail.setUrl("routeListTwoEdit.do" + PARAM_KEY + deviceID);
                detail.setDetailType(getMessages().getMessage(locale, TypeKey.ROUTE_LIST));
            } else if (deviceProduct == TypeProduct.PRODUCT_HUNT_LIST) { //Hunt List Product
                detail.setUrl("huntListEdit.do" + PARAM_KEY + deviceID);
                detail.setDetailType(getMessages().getMessage(locale, TypeKey.HUNT_LIST));
            }
        } else if (deviceClass == TypeClass.CLASS_PHONE) { //Phone class
            detail.setUrl("phoneEdit.do" + PARAM_KEY + deviceID);
            detail.setDetailType(getMessages().getMessage(locale, TypeKey.PHONE));
        } else if (deviceClass == TypeClass.CLASS_DEVICE_PROFILE) { //Device Profile
            detail.setUrl("deviceProfileEdit.do" + PARAM_KEY + deviceID);
            detail.setDetailType(getMessages().getMessage(locale, TypeKey.DEVICE_PROFILE));
        } else if (deviceClass == TypeClass.CLASS_CTI_ROUTE_POINT) {
            if (deviceProduct == TypeProduct.PRODUCT_3RD_PARTY_CTI_ROUTE_POINT) { //CTI Route Point
                detail.setUrl("ctiRoutePointEdit.do" + PARAM_KEY + deviceID);
                detail.setDetailType(getMessages().getMessage(locale, TypeKey.CTI_ROUTE_POINT));
            }
        } else if (deviceClass == TypeClass.CLASS_VOICE_MAIL) { //Voice Mail port
            detail.setUrl("vmPortEdit.do" + PARAM_KEY + deviceID);
            detail.setDetailType(getMessages().getMessage(locale, TypeKey.VOICE_MAIL_PORT));
        }
        
        if (deviceClass == TypeClass.CLASS_ROUTE_LIST) {
            detail.setImage("route_list.gif");
            ls.add(detail);
            //level incremented by 1
            ls.addAll(getRouteListInfo(locale, deviceID, 2));
        } else {
            // Worked example: a phone whose tkProduct is 7 gets "product7.gif".
            detail.setImage(PRODUCT_IMAGE_PREFIX + deviceProduct + PRODUCT_IMAGE_EXT);
            ls.add(detail);
        }  
        return ls;
    }
    
    /**
     * Expands a route list device into its members in selection order. A member is a route group
     * when its route group id is non-empty and a line group otherwise; each one expands at
     * startLevel with its children one level deeper.
     */
    private ArrayList getRouteListInfo(Locale locale, String deviceID, int startLevel) throws Exception {
        ArrayList ls = new ArrayList();
        FastAccessLocal routeListList = new FastAccessLocal();
        GenericItemObj routeListObj = new GenericItemObj();
        
        try {
            final String sql = SelectRL.SELECT_ROUTE_LIST + deviceID + "'" + SelectRL.ORDER_BY;
            routeListList.selectCustom(sql);
            
            while (!routeListList.isEOF()) {
                routeListObj = routeListList.getCurrentItem();
                String routeGroupID = routeListObj.getStringVal(SelectRL.ROUTE_GROUP_COL);
                
                if (routeGroupID != null && routeGroupID.length() > 0) {
                    ls.addAll(getRouteGroup(locale, routeGroupID, startLevel));
                } else {
                    String lineGroupID = routeListObj.getStringVal(SelectRL.LINE_GROUP_COL);
                    ls.addAll(getLineGroupDetail(locale, lineGroupID, startLevel));
                } 
                routeListList.moveNext();
            }
            return ls;
        } catch (Exception e) {
            if (LOG.isDebugEnabled()){
                LOG.debug("Error occurred while retrieving route list info in getRouteListInfo: " + e.getMessage());
            } 
            throw e;
        }
    }
    
    /**
     * Returns a header entry for the route group at startLevel, named from the first row, followed
     * by one entry per device row at startLevel + 1; no result rows give an empty list.
     */
    public ArrayList getRouteGroup(Locale locale, String routeGroupID, int startLevel) throws Exception {
        ArrayList ls = new ArrayList();
        FastAccessLocal routeGroupList = new FastAccessLocal();
        GenericItemObj routeGroupObj = new GenericItemObj();
        
        try {
            final String sql = SelectRGDetails.SQL + routeGroupID + "'";
            routeGroupList.selectCustom(sql);
            int level = startLevel;
            boolean first = true;
            
            while (!routeGroupList.isEOF()) {
                
                routeGroupObj = routeGroupList.getCurrentItem();
                RpRptRouteDetail devDetail = new RpRptRouteDetail(); 
                if(first) {
                    RpRptRouteDetail rgDetail = new RpRptRouteDetail();
                    rgDetail.setLevel(level);
                    rgDetail.setName(routeGroupObj.getStringVal(SelectRGDetails.RG_NAME_COL));
                    rgDetail.setDetailType(getMessages().getMessage(locale, TypeKey.ROUTE_GROUP));
                    rgDetail.setImage("route_group.gif");
                    rgDetail.setUrl("routeGroupEdit.do" + PARAM_KEY + routeGroupID);
                    ls.add(rgDetail);
                    first = false;
                    level++;
                }
                String devicePort = "";
                // Port 0 shows the allPorts label; any other port shows the port label followed by
                // the number, so port 3 reads "name (label3)".
                if (routeGroupObj.getLongVal(SelectRGDetails.DEV_PORT_COL) == 0) {
                    devicePort = getMessages().getMessage(locale, MODULE_PREFIX + ".allPorts");
                } else {
                    devicePort = getMessages().getMessage(locale, MODULE_PREFIX + ".port") + routeGroupObj.getLongVal(SelectRGDetails.DEV_PORT_COL);
                }
                // Device classes 2 and 18 get gateway and trunk links and labels; other classes
                // get neither.
                if (routeGroupObj.getLongVal(SelectRGDetails.DEV_CLASS_COL) == 2) {
                    devDetail.setUrl("gatewayEdit.do" + PARAM_KEY + routeGroupObj.getStringVal(SelectRGDetails.DEV_PKID_COL));
                    devDetail.setDetailType(getMessages().getMessage(locale, TypeKey.GATEWAY));
                } else if (routeGroupObj.getLongVal(SelectRGDetails.DEV_CLASS_COL) == 18) {
                    devDetail.setUrl("trunkEdit.do" + PARAM_KEY + routeGroupObj.getStringVal(SelectRGDetails.DEV_PKID_COL));
                    devDetail.setDetailType(getMessages().getMessage(locale, TypeKey.TRUNK));
                }
                devDetail.setLevel(level);
                devDetail.setName(routeGroupObj.getStringVal(SelectRGDetails.DEV_NAME_COL) + " ("+devicePort+")");
                devDetail.setImage("product" + routeGroupObj.getLongVal(SelectRGDetails.DEV_PROD_COL) + ".gif");
                ls.add(devDetail);
                routeGroupList.moveNext();
            }
            return ls;
        } catch (Exception e) {
            if (LOG.isDebugEnabled()){
                LOG.debug("Error occurred while retrieving route group info in getRouteGroup: " + e.getMessage());
            } 
            throw e;
        }
    }
    
    /**
     * Same layout as getRouteGroup for a line group: a header entry at startLevel, then each
     * member directory number one level deeper as "pattern, partition name", linking to its
     * directory number edit page.
     */
    public ArrayList getLineGroupDetail(Locale locale, String lineGroupID, int startLevel) throws Exception {
        ArrayList ls = new ArrayList();
        FastAccessLocal lineGroupList = new FastAccessLocal();
        GenericItemObj lineGroupObj = new GenericItemObj();
        
        try {
            final String sql = SelectLGDetails.SQL + lineGroupID + "'";
            lineGroupList.selectCustom(sql);
            int level = startLevel;
            boolean first = true;
            
            while (!lineGroupList.isEOF()) {
                
                lineGroupObj = lineGroupList.getCurrentItem();
                RpRptRouteDetail lineDetail = new RpRptRouteDetail();
                if (first) {
                    RpRptRouteDetail lgDetail = new RpRptRouteDetail(); 
                    lgDetail.setLevel(level);
                    lgDetail.setName(lineGroupObj.getStringVal(SelectLGDetails.LG_NAME_COL));
                    lgDetail.setDetailType(getMessages().getMessage(locale, TypeKey.LINE_GROUP));
                    lgDetail.setImage("line_group.gif");
                    lgDetail.setUrl("lineGroupEdit.do" + PARAM_KEY + lineGroupID);
                    ls.add(lgDetail);
                    first = false;
                    level++;
                }
                
                lineDetail.setLevel(level);
                lineDetail.setDetailType(getMessages().getMessage(locale, TypeKey.DIRECTORY_NUMBER));
                lineDetail.setName(lineGroupObj.getStringVal(SelectLGDetails.DN_COL)+ ", " + lineGroupObj.getStringVal(SelectLGDetails.RP_NAME_COL));
                lineDetail.setImage("directory_number.gif");
                lineDetail.setUrl("directoryNumberEdit.do" + PARAM_KEY + lineGroupObj.getStringVal(SelectLGDetails.NP_PKID_COL));
                ls.add(lineDetail);
                lineGroupList.moveNext();
            }
            return ls;
        } catch (Exception e) {
            if (LOG.isDebugEnabled()){
                LOG.error("Error occurred while retrieving line group info in getLineGroupDetail: " + e.getMessage());
            } 
            throw e;
        }
    }
    
    /**
     * Maps sparse tkPatternUsage values onto contiguous indexes for PATTERN_TYPE, PATTERN_IMAGE
     * and PATTERN_URL: 0 to 20 map to themselves, and 104 to 105 continue after 20, so 104 gives
     * 21 and 105 gives 22. Any other value, including negatives and 21 to 103, throws.
     */
    int mapPatternToArrayIndex(int pattern) throws Exception
    {
        // mapping from sparse NumPlan.tkPatternUsage to contiguous array index for static arrays 
        int arrayIndex = -1; // invalid
        if (pattern>=0 && pattern<=NATURAL_PATTERN_TYPE_MAX) {
            arrayIndex = pattern;       // tkPatternUsage 0..20 map directly
        } else if (pattern>=RESTART_PATTERN_NUMBER && pattern<=RESTART_PATTERN_NUMBER_MAX) {
            arrayIndex = NATURAL_PATTERN_TYPE_MAX+1 + (pattern-RESTART_PATTERN_NUMBER);
        } else {
            throw new Exception(String.format("unknown pattern = %d",pattern));
        }
        return arrayIndex;
    }

    /**
     * Replaces the bundle that both the direct uses of messages and getMessages read for every
     * label.
     */
    void setMessages(CMUIMessageResources _messages) {
        messages = _messages;
    }

    CMUIMessageResources getMessages() {
        return messages;
    }

    /**
     * Struts2 ModelDriven hook: request parameters are applied to this form, the same object
     * execute puts on the request.
     */
    @Override
    public RpRptFindListForm getModel() {
        return rprptFindListForm;
    }

    public RpRptFindListForm getRprptFindListForm()
    {
        return rprptFindListForm;
    }

    /**
     * Replacing the form changes the object that getModel and execute hand out from then on.
     */
    public void setRprptFindListForm(RpRptFindListForm rprptFindListForm)
    {
        this.rprptFindListForm = rprptFindListForm;
    }
}
