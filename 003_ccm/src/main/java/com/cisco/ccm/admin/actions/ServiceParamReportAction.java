/*
 * Builds a per-server report of one service's parameters from two request values, tkService and
 * display. Those values are validated first. The shared form then receives the localized service
 * name, the servers hosting the service, the parameter definitions, and a map from parameter name
 * to a server-name-to-value map, filled by the select method that matches the display mode. Each
 * select method runs one query sorted by paramName and name, so rows for one parameter are
 * adjacent. It groups those rows into a sorted per-server map and turns stored values into display
 * text through getDisplayInstance, getDisplayValue, setDefaultValue and getExceptionList. Every
 * query opens a Connector or ConnectorPub chosen by the isCupNode flag.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ServiceParamReportForm;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.xmlhandler.BaseRule;
import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.admin.xmlhandler.ListRule;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.dbl.Connector;
import com.cisco.ccm.dbl.ConnectorPub;
import com.cisco.ccm.dbl.TypeTables.TypeMOHCodec;
import com.cisco.ccm.dbl.TypeTables.TypeService;
import com.cisco.ccm.serviceability.conf.ProductInformation;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * This class is the action handler for the Service Parameter Report
 * Configuration feature.
 * </p>
 * 
 */
public class ServiceParamReportAction extends BaseAction implements ModelDriven<ServiceParamReportForm> {
    private static final Log LOG = LogFactory.getLog(ServiceParamReportAction.class);
    
    /**
     * Accepted values of the display request parameter, compared ignoring case: A routes to
     * selectAllServiceParams, O to selectOutOfSyncServiceParams and M to
     * selectModifiedServiceParams.
     */
    public static final String DISPLAY_ALL = "A";
    
    public static final String DISPLAY_OUTOFSYNC = "O";
    
    public static final String DISPLAY_MODIFIED = "M";
    
    /**
     * Read once when the action is created; every query method uses it to choose a Connector of
     * type CUPTOUCM when true, or a ConnectorPub when false, both opened with the same
     * "dbadminweb" argument.
     */
    private boolean isCupNode = ProductInformation.getInstance().isCupNode();
    
    /**
     * The single model instance, returned by getModel; executeReport fills it and execute
     * publishes it to the request.
     */
    private ServiceParamReportForm serviceParamReportForm = new ServiceParamReportForm();
    
    /**
     * Parameters whose stored value is a pkid into another table; the select methods pass their
     * values through getExceptionList to show that row's name instead. The lookup uses contains,
     * so matching here is case-sensitive, while getExceptionList compares ignoring case.
     */
    private ArrayList <String> exceptionParams = new ArrayList<String>( Arrays.asList(new String[] 
    {   
    		"PrimaryCollector", 
    		"FailoverCollector", 
    		"softkeyAssistant", 
    		"softkeyManager", 
    		"softkeyManagerShared", 
    		"RTMTReporterNode", 
    		"IntraAudioRegionDefaultCodecList", 
    		"InterAudioRegionDefaultCodecList", 
    		"assistantsecondaryService", 
    		"managerPhoneService"
    }));
    
    
    /**
     * Runs the report, then stores the model in the request under "serviceParamReportForm" whether
     * the result is "success" or "failure". This lets the page render the form in both cases; if
     * executeReport throws, nothing is stored.
     */
    @Override
    public String execute() throws Exception {
        String result = this.executeReport();
        this.getServletRequest().setAttribute("serviceParamReportForm", serviceParamReportForm);
        return result; 
    }

    /**
     * Synchronized on this action instance. Validation errors are queued and saved under
     * "pagebanner-error", and they are the only path to "failure". A query exception is passed to
     * handleException and the method still returns "success".
     */
    public synchronized String executeReport() throws Exception {
        HttpServletRequest request = getServletRequest();
         
        String tkService = request.getParameter("tkService");
        String display = request.getParameter("display");
        
        // A missing tkService only records an error and does not return here; the check on pending
        // error messages below decides whether to continue.
        if (tkService == null){
            addActionMessages("pagebanner-error", new ActionMessage("serviceparamreport.error.invalidService", tkService));   
            saveActionMessages("pagebanner-error");
        }
        
        // display must be one of A, O or M ignoring case; null or any other value records
        // invalidDisplay with the rejected value as its argument.
        if (display == null ||
           (!display.equalsIgnoreCase(DISPLAY_ALL) 
        		   && 
        	!display.equalsIgnoreCase(DISPLAY_OUTOFSYNC) && !display.equalsIgnoreCase(DISPLAY_MODIFIED))) {
            addActionMessages("pagebanner-error", new ActionMessage("serviceparamreport.error.invalidDisplay", display));   
            saveActionMessages("pagebanner-error");
        }
        
        LOG.debug("tkService = " + tkService);
        LOG.debug("display = " + display);
        
        // Work continues only when no action error messages are pending, which also guarantees
        // that tkService and display are non-null below.
        if (this.getActionErrorMessages().isEmpty()) {

            ServiceParamReportForm spForm = this.getModel();
            // tkService is parsed as a long to look up the localized TypeService name. This runs
            // outside the try block, so a non-numeric value such as "abc" throws
            // NumberFormatException out of executeReport instead of reaching handleException.
            spForm.setCurrentService(EnumUtil.getName(TypeService.class, Long.parseLong(tkService), request.getLocale()));
            spForm.setCurrentServiceEnum(tkService);
            // The server list must exist before any select method runs, because each one writes
            // values only under these server names.
            spForm.setServerList(buildServerList(tkService));
                
            try {
                Map paramMap = null;
                // Exactly one branch matches, since validation already limited display to the
                // three codes.
                if (display.equalsIgnoreCase(DISPLAY_ALL)){
                    paramMap = selectAllServiceParams(tkService, spForm.getServerList(), request);
                } else if (display.equalsIgnoreCase(DISPLAY_OUTOFSYNC)) {
                    paramMap = selectOutOfSyncServiceParams(tkService, spForm.getServerList(), request);
                } else if (display.equalsIgnoreCase(DISPLAY_MODIFIED)) {
                    paramMap = selectModifiedServiceParams(tkService, spForm.getServerList(), request);
                }
                spForm.setParamMap(paramMap);
                
                XMLInstanceParser xp = new XMLInstanceParser(request);
                // Stores the full parameter definitions for the view; each select method parses
                // the same definitions again on its own.
                spForm.setServiceParameters(xp.getXMLList("xmldi://cisco.com/serviceParameters/" + tkService, "", true));
            }
            catch (Exception e)
            {
                // Any exception from selecting or parsing is logged and handed to handleException,
                // and the method still returns "success".
                LOG.error("Exception while selecting service parameters: " + e.getMessage());
                handleException(e, request, null);
            }
        } else {
            return "failure";
        }
        
        return "success";
    }
    
    /**
     * Assembles a map of all service parameters for a particular service
     * (without regard for current sync status), along with their values
     * across the active servers for the specified service.
     * 
     * @param tkService The identifier of the service for which to obtain parameters.
     * @param serverList The list of servers (host names) supporting the service.
     * @param request The HttpServletRequest object passed to an action.
     * @return A Map of service parameters and value/server mappings.
     * @throws IllegalArgumentException If tkService or serverList is null.
     * @throws Exception If a database error occurs.
     */
    private Map selectAllServiceParams(String tkService, List serverList, HttpServletRequest request) throws Exception
    {
        // Null checks run before any connection is opened, so a bad argument never leaves a
        // connection to close.
        if (tkService == null){
            throw new IllegalArgumentException("tkService argument cannot be null.");
        } else if (serverList == null) {
            throw new IllegalArgumentException("serverList argument cannot be null.");
        }
        

        // Result shape: parameter name to a TreeMap of server name to display value.
        Map map = new HashMap();
        Connector con = null;
        ResultSet rs = null;

        try
        {
            if (isCupNode)
            	con = new Connector("dbadminweb", Connector.ConnectorType.CUPTOUCM);
            else
            	con = new ConnectorPub("dbadminweb");
            
            StringBuffer sb = new StringBuffer(1024);

            // The UNION combines two sources. The first is stored values for nodes that host the
            // service, plus rows stored under the fixed pkid. The second is default values from
            // processconfigdefaults for parameters with no processconfig row for this service;
            // those rows carry empty name and pkid. ORDER BY paramName, name keeps each
            // parameter's rows together, which the grouping loop below relies on. tkService is
            // appended as a bare numeric literal.
            sb.append("SELECT paramName, paramValue, ProcessNode.name, ProcessNode.pkid FROM ")
              .append(" ProcessNode INNER JOIN ProcessConfig ON ProcessNode.pkid = ")
              .append(" ProcessConfig.fkProcessNode WHERE (((ProcessNode.name IN (")
              .append(" SELECT DISTINCT ProcessNode.name FROM ProcessNode ")
              .append(" INNER JOIN ProcessNodeService ON ProcessNodeService.fkProcessNode ")
              .append(" = ProcessNode.pkid WHERE ProcessNodeService.tkService = ")
              .append(tkService)
              .append(" ) OR ProcessConfig.fkProcessNode='")
              .append("00000000-1111-0000-0000-000000000000")
              .append("'")
              .append(")))")
              .append(" AND (ProcessConfig.tkService =").append(tkService)
              .append(") UNION ")
              .append(" SELECT paramName, paramValue, '', '' FROM processconfigdefaults WHERE tkservice=").append(tkService)
              .append(" AND paramname NOT IN (SELECT paramname FROM processconfig where tkservice=")
              .append(tkService)
              .append(") ORDER BY paramName, name");

            String sql = sb.toString();

            LOG.debug(sql);

            rs = con.executeQuery(sql);

            String temp = null;
            // Starts empty so that the first row with a non-empty name opens a new group.
            String prevParamName = "";
            // Stays null until the first group opens, so nothing is flushed before the first row.
            Map serverMap = null;
            DisplayInstance instance = null;
            
            XMLInstanceParser xp = new XMLInstanceParser(request);
            // If the definitions come back null, the loop body never runs and an empty map is
            // returned.
            ArrayList serviceParams = xp.getXMLList("xmldi://cisco.com/serviceParameters/" + tkService, "", true);
            
            while (rs.next()  && serviceParams != null) 
            {   
                String paramName = rs.getString("paramName");
                // For rows from the defaults half of the UNION, name and pkid are empty strings,
                // so the server loop below writes no value for them.
                String nodeName = rs.getString("name");
                String nodeId = rs.getString("pkid");
                temp = rs.getString("paramValue");                

                if (paramName != null) 
                {
                    // DefaultMOHCodec holds a sum of bit values, decoded greedily as 8, 4, 2, 1
                    // into comma-separated localized names. For example, 13 gives CODEC_WIDEBAND
                    // (13-8=5), then CODEC_729 (5-4=1), then CODEC_711_ULAW. A value of 16 repeats
                    // the wideband name twice; zero or a negative value yields an empty string. A
                    // non-numeric value throws NumberFormatException, which ends the whole report.
                    if (paramName.equalsIgnoreCase("DefaultMOHCodec"))
                    {
                        int numericValue = Integer.parseInt(temp);
                        temp = "";
                        while (numericValue > 0)
                        {
                            if (numericValue >= 8)
                            {
                        		if (temp.length() == 0) {
                                    temp = EnumUtil.getName(TypeMOHCodec.class, TypeMOHCodec.CODEC_WIDEBAND, request.getLocale());
                            	}
                            	else {
                                    temp = temp + "," + EnumUtil.getName(TypeMOHCodec.class, TypeMOHCodec.CODEC_WIDEBAND, request.getLocale());
                            	}
                                numericValue -= 8;
                            }
                            else if (numericValue >= 4)
                            {
                        		if (temp.length() == 0) {
                                    temp = EnumUtil.getName(TypeMOHCodec.class, TypeMOHCodec.CODEC_729, request.getLocale());
                            	}
                            	else {
                            		temp = temp + "," + EnumUtil.getName(TypeMOHCodec.class, TypeMOHCodec.CODEC_729, request.getLocale());
                            	}
                                numericValue -= 4;
                            }
                            else if (numericValue >= 2)
                            {
                        		if (temp.length() == 0) {
                                    temp = EnumUtil.getName(TypeMOHCodec.class, TypeMOHCodec.CODEC_711_ALAW, request.getLocale());
                            	}
                            	else {
                            		temp = temp + "," + EnumUtil.getName(TypeMOHCodec.class, TypeMOHCodec.CODEC_711_ALAW, request.getLocale());
                            	}
                                numericValue -= 2;
                            }
                            else if (numericValue >= 1)
                            {
                        		if (temp.length() == 0) {
                        			temp = EnumUtil.getName(TypeMOHCodec.class, TypeMOHCodec.CODEC_711_ULAW, request.getLocale());
                            	}
                            	else {
                            		temp = temp + "," + EnumUtil.getName(TypeMOHCodec.class, TypeMOHCodec.CODEC_711_ULAW, request.getLocale());
                            	}
                                numericValue -= 1;
                            }
                        }
                    }
                
                    // A lookup failure is only logged, and the value shown stays the one computed
                    // before the call.
                    if (exceptionParams.contains(paramName))
                    {
                        try
                        {
                            LOG.debug("Call to getExceptionList() from selectAllServiceParams");
                            temp = getExceptionList(con, paramName, temp);
                            LOG.debug("Temp value after getExceptionlist: " + temp);
                        }
                        catch (Exception e)
                        {
                            LOG.error("exception occured in getException list from selectAllServiceParams::: " + e);
                        }
                    }
                    
                    // instance is null when no definition has this exact name; getDisplayValue
                    // then only maps null, F and T.
                    instance = getDisplayInstance(serviceParams, paramName);
                    temp = getDisplayValue(paramName, instance, temp);                    
                    
                    // The parameter changed, ignoring case. The previous group is stored, and a
                    // new TreeMap, sorted by server name, is pre-filled with the definition's
                    // default display value for every server, so servers without a stored row show
                    // that default.
                    if (!prevParamName.equalsIgnoreCase(paramName))
                    {
                        if (serverMap != null) {

                            // remove empty string for Optional/Mandatory selection with no value.
                            serverMap.remove(""); 
                            
                            map.put(prevParamName, serverMap);
                            LOG.debug("ServiceParamReport:: put into map: " + prevParamName);
                        }
                                                
                        serverMap = new TreeMap();
                        setDefaultValue(paramName, instance, serverList, serverMap);   
                    }
                    
                    // A row under the fixed pkid writes its value to every server. Any other row
                    // writes only to the server whose name matches, ignoring case. Rows arrive
                    // sorted by name, so whichever row comes later for the same server overwrites
                    // the earlier one.
                    for (int i = 0; i < serverList.size(); i++)
                    {
                        if (nodeId.equals("00000000-1111-0000-0000-000000000000")) {
                        	serverMap.put((String)serverList.get(i), temp); 
                        }
                        // check which node's param value need to go into the Map
                        else if((nodeName).equalsIgnoreCase((String)serverList.get(i)))
                        {
                            serverMap.put((String)serverList.get(i), temp);
                        }
                    } 

                    prevParamName = paramName;
                }
            }

            rs.close();
            
            // The last group is never followed by a name change, so it is stored here after the
            // loop.
            if (serverMap != null){

                // remove empty string for Optional/Mandatory selection with no value.
                serverMap.remove("");
                
                map.put(prevParamName, serverMap);
                LOG.debug("ServiceParamReport:: put into map: " + prevParamName);
            }

        }
        catch (Exception e)
        {
            // The error is logged and rethrown to executeReport, which hands it to
            // handleException; finally then closes the connection and the result set.
            LOG.error("Exception: " + e.getMessage());
            if (con != null)
            {
                con.close();
            }
            throw e;
        }
        finally
        {
            if (con != null)
            {
                con.close();
            }
            if (rs != null) {
                rs.close();
            }
        }         
 
        return map;
    }
    /**
     * Assembles a map of modified service parameters for a particular service
     * defined as param value is different than the default value
     * across the active servers for the specified service.
     * 
     * @param tkService The identifier of the service for which to obtain parameters.
     * @param serverList The list of servers (host names) supporting the service.
     * @param request The HttpServletRequest object passed to an action.
     * @return A Map of modified service parameters and value/server mappings.
     * @throws IllegalArgumentException If tkService or serverList is null.
     * @throws Exception If a database error occurs.
     */   
    private Map selectModifiedServiceParams(String tkService, List serverList, HttpServletRequest request) throws Exception
    {
        // Same argument checks as the other select methods, done before any connection is opened.
        if (tkService == null){
            throw new IllegalArgumentException("tkService argument cannot be null.");
        } else if (serverList == null) {
            throw new IllegalArgumentException("serverList argument cannot be null.");
        }

        Map map = new HashMap();

        Connector con = null;
        
        try
        {
        	// Select all service params.
            if (isCupNode)
            	con = new Connector("dbadminweb", Connector.ConnectorType.CUPTOUCM);
            else
            	con = new ConnectorPub("dbadminweb");
            
            StringBuffer sb = new StringBuffer(1024);

            // Same stored-value query as selectAllServiceParams but without the defaults UNION, so
            // a parameter only appears if some node or the fixed pkid has a stored row for it.
            sb.append("SELECT paramName, paramValue, ProcessNode.name, processNode.pkid FROM ")
              .append(" ProcessNode INNER JOIN ProcessConfig ON ProcessNode.pkid = ")
              .append(" ProcessConfig.fkProcessNode WHERE ((ProcessNode.name IN (")
              .append(" SELECT DISTINCT ProcessNode.name FROM ProcessNode ")
              .append(" INNER JOIN ProcessNodeService ON ProcessNodeService.fkProcessNode ")
              .append(" = ProcessNode.pkid WHERE ProcessNodeService.tkService = ")
              .append(tkService)
              .append("))")
              .append(" OR ProcessNode.pkid = '")
              .append("00000000-1111-0000-0000-000000000000")
              .append("')")
              .append(" AND (ProcessConfig.tkService =").append(tkService)
              .append(") ORDER BY paramName, name");

            String sql = sb.toString();
            LOG.debug(sql);
            ResultSet rs = con.executeQuery(sql);
            String temp = null;
            String prevParamName = "";
            // Unlike selectAllServiceParams, serverMap starts non-null, so flushes test
            // prevParamName's length instead of serverMap being null.
            Map serverMap = new TreeMap();
            
            XMLInstanceParser xp = new XMLInstanceParser(request);
            ArrayList serviceParams = xp.getXMLList("xmldi://cisco.com/serviceParameters/" + tkService, "", true);
            
            while (rs.next()) {   

                String  paramName = rs.getString("paramName");
                String  nodeId = rs.getString("pkid");
                String  nodeName = rs.getString("name");
                temp = rs.getString("paramValue");                

                if (paramName != null) {

                    // T and F are expanded to True and False before comparing, ignoring case, with
                    // the definition's field value. For example, stored "T" against field value
                    // "True" is equal and the row is dropped. A row is also dropped when it has no
                    // definition or a null value.
                    DisplayInstance instance = getDisplayInstance(serviceParams, paramName);
                    
                    // Handle (F)alse and (T)rue by expanding to readable form (False, True)
                    if ("F".equalsIgnoreCase(temp))
                        temp = "False";
                    else if ("T".equalsIgnoreCase(temp))
                        temp = "True";
                    
                    // Check against the default value, if it's different, save the parameter
                    // Otherwise ignore it.
                    if (instance != null && temp != null && !temp.equalsIgnoreCase(instance.getFieldValue()))
                    {
                        // Only rows that differ from the field value are turned into display text.
                        temp = getDisplayValue(paramName, instance, temp);                    
                    }
                    else {
                        // Blanking the name sends the row into a throwaway group; groups named ""
                        // are never stored because of the length checks.
                        paramName = "";
                    }

                    // Rows for one parameter can be split by blanked rows. For example, a value
                    // modified on server1, equal on server2 and modified on server3 produces the
                    // sequence X, "", X.
                    if (!prevParamName.equalsIgnoreCase(paramName)) 
                    {
                        if (serverMap != null && prevParamName.length() != 0){

                            map.put(prevParamName, serverMap);
                        }
                        // Reusing the map already stored for this name lets the second X run in
                        // that example add to the first X run's servers instead of replacing them.
                        serverMap = map.containsKey(paramName) ? (Map) map.get(paramName) : new TreeMap();
                    }

                    // The pkid-to-name lookup runs after the comparison, so the default check sees
                    // the raw stored pkid. Blanked rows never match, because "" is not in the
                    // list.
                    if (exceptionParams.contains(paramName))
                    {
                        try
                        {
                            LOG.debug("Call to getExceptionList() from selectAllServiceParams");
                            temp = getExceptionList(con, paramName, temp);
                            LOG.debug("Temp value after getExceptionlist: " + temp);
                        }
                        catch (Exception e)
                        {
                            LOG.error("exception occured in getException list from selectAllServiceParams::: " + e);
                        }
                    }
                    
                    // Same server assignment as selectAllServiceParams: a fixed-pkid row fills
                    // every server, while any other row fills only the server whose name matches,
                    // ignoring case.
                    for (int i = 0; i < serverList.size(); i++) 
                    {
                        if (nodeId.equals("00000000-1111-0000-0000-000000000000")){ 
                        	serverMap.put((String)serverList.get(i), temp);
                        }
                        else if ((nodeName).equalsIgnoreCase((String)serverList.get(i))) {
                            serverMap.put((String)serverList.get(i), temp);
                        }
                    } 

                    prevParamName = paramName;        
                }
            }
            // Stores the final group unless the last row was a blanked one.
            if (serverMap != null && prevParamName.length() != 0) {

                map.put(prevParamName, serverMap);
            }
            
            rs.close();
            
        }
        catch (Exception e)
        {
            // The error is logged, the connection is closed, and the error is rethrown to
            // executeReport.
            LOG.error("Exception: " + e.getMessage());
            if (con != null)
            {
                con.close();
            }
            throw e;
        }
        finally
        {
            if (con != null)
            {
                con.close();
            }
        }
        return map;
    }  

    
    /**
     * Assembles a map of out of sync service parameters for a particular service
     * across the active servers for the specified service.
     * 
     * @param tkService The identifier of the service for which to obtain parameters.
     * @param serverList The list of servers (host names) supporting the service.
     * @param request The HttpServletRequest object passed to an action.
     * @return A Map of out of sync service parameters and value/server mappings.
     * @throws IllegalArgumentException If tkService or serverList is null.
     * @throws Exception If a database error occurs.
     */
    private Map selectOutOfSyncServiceParams(String tkService, List serverList, HttpServletRequest request) throws Exception
    {
        if (tkService == null){
            throw new IllegalArgumentException("tkService argument cannot be null.");
        } else if (serverList == null) {
            throw new IllegalArgumentException("serverList argument cannot be null.");
        }
        
        Map map = new HashMap();
        Connector con = null;
        ResultSet rs = null;

        try
        {
            if (isCupNode)
            	con = new Connector("dbadminweb", Connector.ConnectorType.CUPTOUCM);
            else
            	con = new ConnectorPub("dbadminweb");
            
            StringBuffer sb = new StringBuffer(1024);

            // Selects stored values only for nodes hosting the service and excludes rows stored
            // under the fixed pkid. Every parameter with such a row reaches the result, grouped
            // per server as in the other methods.
            sb.append("SELECT paramName, paramValue, ProcessNode.name, ProcessNode.pkid FROM ")
              .append(" ProcessNode INNER JOIN ProcessConfig ON ProcessNode.pkid = ")
              .append(" ProcessConfig.fkProcessNode WHERE (((ProcessNode.name IN (")
              .append(" SELECT DISTINCT ProcessNode.name FROM ProcessNode ")
              .append(" INNER JOIN ProcessNodeService ON ProcessNodeService.fkProcessNode ")
              .append(" = ProcessNode.pkid WHERE ProcessNodeService.tkService = ")
              .append(tkService)
              .append(")))")
              .append(" AND (ProcessConfig.tkService =").append(tkService)
              .append(") AND ProcessConfig.fkProcessNode <> '")
              .append("00000000-1111-0000-0000-000000000000")
              .append("'")
              .append(" ORDER BY paramName, name");

            String sql = sb.toString();
            LOG.debug(sql);

            rs = con.executeQuery(sql);

            String temp = null;
            String prevParamName = "";
            // serverMap starts non-null and prevParamName starts empty, so the first row's name
            // change stores this empty map under the key "". If there are no rows, the flush after
            // the loop stores it instead.
            Map serverMap = new TreeMap();
            
            XMLInstanceParser xp = new XMLInstanceParser(request);
            ArrayList serviceParams = xp.getXMLList("xmldi://cisco.com/serviceParameters/" + tkService, "", true);
            
            while (rs.next()) {   
                String paramName = rs.getString("paramName");
                String nodeName = rs.getString("name");
                String nodeId = rs.getString("pkid");
                temp = rs.getString("paramValue");
                
                // Display text is computed before the null check on paramName; a null name finds
                // no definition and is logged as unexpected.
                DisplayInstance instance = getDisplayInstance(serviceParams, paramName);
                temp = getDisplayValue(paramName, instance, temp);                    
 
                if (paramName != null) {

                    // A name change stores the previous group and starts an empty TreeMap with no
                    // default pre-fill, so servers without a row for this parameter have no entry.
                    if (!prevParamName.equalsIgnoreCase(paramName)) 
                    {
                        if (serverMap != null){

                            map.put(prevParamName, serverMap);
                        }
                        serverMap = new TreeMap();
                    }

                    // Same pkid-to-name substitution as the other select methods, applied here
                    // after getDisplayValue.
                    if (exceptionParams.contains(paramName))
                    {
                        try
                        {
                            LOG.debug("Call to getExceptionList() from selectAllServiceParams");
                            temp = getExceptionList(con, paramName, temp);
                            LOG.debug("Temp value after getExceptionlist: " + temp);
                        }
                        catch (Exception e)
                        {
                            LOG.error("exception occured in getException list from selectAllServiceParams::: " + e);
                        }
                    }
                    
                    for (int i = 0; i < serverList.size(); i++) 
                    {
                        if (nodeId.equals("00000000-1111-0000-0000-000000000000")) {
                            serverMap.put((String)serverList.get(i), temp);
                        }
                        else if((nodeName).equalsIgnoreCase((String)serverList.get(i)))
                        {
                            serverMap.put((String)serverList.get(i), temp);
                        }
                    } 
                    
                    prevParamName = paramName;        
                }
            }
            
            // Stores the last group, or the initial empty map under "" when the query returned no
            // rows.
            if (serverMap != null) {

                map.put(prevParamName, serverMap);
            }

            rs.close();
        }
        catch (Exception e)
        {
            // Both the connection and the result set are closed before rethrowing; finally closes
            // the connection again.
            LOG.error("Exception: " + e.getMessage());
            if (con != null)
            {
                con.close();
            }
            if (rs != null) {
                rs.close();
            }
            throw e;
        }
        finally
        {
            if (con != null)
            {
                con.close();
            }
        }

        return map;
    }


    /**
     * Resolves a pkid value to the name column of the table tied to the parameter group:
     * ProcessNode, SoftkeyTemplate, CodecList or TelecasterService. Each name in exceptionParams
     * matches one branch. The caller's connection is reused and left open for its own loop.
     */
    private String getExceptionList(Connector con, String paramName, String temp) throws Exception
    {
        String sql = "";
        String etemp = "";
        
        if (paramName.equalsIgnoreCase("PrimaryCollector") 
                || paramName.equalsIgnoreCase("FailoverCollector")
                || paramName.equalsIgnoreCase("RTMTReporterNode"))
        {
            sql = "select name from ProcessNode where pkid='" + temp + "'";
        }
        else if (paramName.equalsIgnoreCase("softkeyAssistant")
                || paramName.equalsIgnoreCase("softkeyManager")
                || paramName.equalsIgnoreCase("softkeyManagerShared"))
        {
            sql = "select name from SoftkeyTemplate where pkid='" + temp + "'";
        }
        else if (paramName.equalsIgnoreCase("IntraAudioRegionDefaultCodecList")
                || paramName.equalsIgnoreCase("InterAudioRegionDefaultCodecList"))
        {
            sql = "select name from CodecList where pkid='" + temp + "'";
        }
        else if (paramName.equalsIgnoreCase("assistantsecondaryService")
                || paramName.equalsIgnoreCase("managerPhoneService"))
        {
            LOG.debug("TelecasterService");
            sql = "select name from TelecasterService where pkid='" + temp +"'";
        }

        LOG.debug("SQL String:  " + sql);

        // The first row's name replaces temp. try-with-resources closes the result set on return
        // or error.
        try (ResultSet rs = con.executeQuery(sql)) {
            if (rs.next()) {
                temp = rs.getString("name");
            } else {
                // With no matching row, temp keeps the raw value, except for the two
                // TelecasterService parameters, which become empty.
                if (paramName.equalsIgnoreCase("assistantsecondaryService")
                        || paramName.equalsIgnoreCase("managerPhoneService")) {
                    temp = etemp;

                    LOG.debug("temp String1:  " + temp);
                }
            }

            return temp;
        }
    }


    /**
     * Assembles a list of servers (host names) that support the specified service.
     * 
     * @param tkService The identifier of the service for which to obtain the list of servers.
     * @return A list of servers(host names) that support the specified service.
     * @throws IllegalArgumentException If tkService is null.
     * @throws Exception If a database error occurs.
     */
    private List buildServerList(String tkService) throws Exception
    {
        // Rejects null before opening any connection.
        if (tkService == null){

            throw new IllegalArgumentException("tkService argument cannot be null.");
        }

        List list = new ArrayList();
        Connector con = null;
        ResultSet rs = null;
        
        try
        {
            if (isCupNode)
            	con = new Connector("dbadminweb", Connector.ConnectorType.CUPTOUCM);
            else
            	con = new ConnectorPub("dbadminweb");
            
            // Distinct names of nodes hosting the service, excluding the fixed pkid node and
            // sorted by name. These names become the keys of every per-server map; an empty list
            // leaves those maps empty.
            String sql = "SELECT DISTINCT ProcessNode.name FROM ProcessNode "
                       + " INNER JOIN ProcessNodeService ON ProcessNodeService.fkProcessNode "
                       + " = ProcessNode.pkid WHERE ProcessNodeService.tkService = "
                       + tkService
                       + " AND ProcessNode.pkid <> '"
                       + "00000000-1111-0000-0000-000000000000"
                       + "' ORDER BY Name";

            LOG.debug(sql);

            rs = con.executeQuery(sql);

            while(rs.next()) {

                list.add(rs.getString("name"));
            }

            // Both the connection and the result set are closed again in finally.
            rs.close();
        }
        catch (Exception e)
        {
            LOG.error("Exception: " + e.getMessage());
            if (con != null)
            {
                con.close();
            }
            throw e;
        }
        finally
        {
            if (con != null)
            {
                con.close();
            }

            if (rs != null) {
                rs.close();
            }
        }
        return list;
    }

    /**
     * Linear search by exact, case-sensitive name that returns the first match, while callers
     * group rows ignoring case. A miss is logged as an error and returns null.
     */
    private DisplayInstance getDisplayInstance(ArrayList serviceParams, String paramName)
    {
        for (int i = 0; i < serviceParams.size(); i++)
        {
            DisplayInstance instance = (DisplayInstance)serviceParams.get(i);
            
            if (instance.getName().equals(paramName))
            {
                return instance;
            }
        }
        
        String err = "Unexpected service param found: " + paramName;
        LOG.error(err);
    
        return null;
    }
    
    /**
     * null becomes "", and F or T become False or True. For a List definition with a non-empty
     * field value and a rule, the raw stored value is matched against the rule's option values.
     * For example, stored "2" with an option whose value is "2" and text "Medium" gives "Medium".
     * The last match wins and is also written into the definition through setFieldValueString.
     */
    private String getDisplayValue(String paramName, DisplayInstance instance, String storedVal)
    {
        String displayVal = storedVal;
        
        if (storedVal == null)
            displayVal = "";
        else if ("F".equalsIgnoreCase(storedVal))
            displayVal = "False";
        else if ("T".equalsIgnoreCase(storedVal))
            displayVal = "True";
            
        // ntemp holds any matched option text; ndisplay and nfield are used only in the debug
        // line.
        String ntemp = "";
        String ndisplay = "";
        String nfield = "";
 
        if (instance != null)
        {
            if (instance.getDisplayType() == null) {        
                
                LOG.debug("ServiceParamReport:: no display type");
            }
            else {
            
                ndisplay = instance.getDisplayType();
            }
                
            if (instance.getDisplayType() != null && "List".equals(instance.getDisplayType())
                  && instance.getFieldValue() != null && instance.getFieldValue().length() != 0)

            {
                nfield = instance.getFieldValue();
                ArrayList myOption = null;
 
                if (instance.getRule() != null){
                    
                    // The rule is cast to ListRule because this branch is reached only for display
                    // type "List".
                    myOption = ((ListRule)instance.getRule()).getOptions();
                
                    if (myOption != null) {
                        for (int j=0; j<myOption.size(); j++)
                        {
                            SelectOption opt = (SelectOption)myOption.get(j);
                            
                            if (opt.getVal().equals(storedVal))
                            {
                                instance.setFieldValueString(opt.getText());
                                ntemp = opt.getText();
                            }
                        }
                    }
                }           
            }
        }
        else {
            
            LOG.debug("ServiceParamReport:: no instance");
        }
        
        LOG.debug("ServiceParamReport:: name(" + paramName + ") value(" +  storedVal + "/" + ntemp + ") display(" + ndisplay + ") field(" + nfield + ")");

        // Matched option text takes priority over the True/False expansion.
        if (ntemp.length() != 0) {

            displayVal = ntemp;
        }
        
        return displayVal;
    }
    
    /**
     * Fills every server with the definition's default. The rule's getDefaultVal is used when a
     * rule exists, otherwise "". It is passed through getDisplayValue so defaults look like stored
     * values, for example F becomes False.
     */
    private void setDefaultValue(String paramName, 
                                        DisplayInstance instance,
                                        List serverList,
                                        Map serverMap)
    {
        String defValue = "";
        if (instance != null && (BaseRule) instance.getRule() != null)
        {
            defValue = ((BaseRule) instance.getRule()).getDefaultVal();
        }
        
        String defDisplayValue = getDisplayValue(paramName, instance, defValue);
        
        for (int i = 0; i < serverList.size(); i++)
        {
            serverMap.put((String)serverList.get(i), defDisplayValue);
        }
    }
    
    /**
     * Returns the same instance every time, so the values executeReport writes through getModel
     * are the ones execute stores in the request.
     */
    @Override
    public ServiceParamReportForm getModel() {
        return serviceParamReportForm;
    }
}
