/*
 * Builds a per-server report of the stored parameters for one service, chosen by the request's
 * tkService and display parameters. execute checks both, loads the sorted list of servers that run
 * the service, then calls one of three selectors. Each selector returns a map from parameter name
 * to a TreeMap of server name to display text: all values with defaults filled in, only per-server
 * stored values, or only values that differ from the XML field value. Each selector runs its own
 * SQL, walks rows ordered by parameter name and groups adjacent rows per parameter, using
 * getDisplayInstance and getDisplayValue to turn stored codes into readable text. The map and the
 * parsed XML parameter list go on the ServiceParamReportForm for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ServiceParamReportForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.xmlhandler.BaseRule;
import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.admin.xmlhandler.ListRule;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.dbl.TypeTables.TypeMOHCodec;
import com.cisco.ccm.dbl.TypeTables.TypeService;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ServiceParamReportAction extends BaseAction {
    private static final Log LOG =
        LogFactory.getLog(ServiceParamReportAction.class);

    /**
     * Accepted values of the display request parameter, compared case-insensitively in execute to
     * pick a selector: A for all values, O for per-server stored values, M for values that differ
     * from the XML field value.
     */
    public static final String DISPLAY_ALL         = "A";
    public static final String DISPLAY_OUTOFSYNC   = "O";
    public static final String DISPLAY_MODIFIED    = "M";
    /**
     * Synchronized on the action instance, so report requests through this action run one at a
     * time. Returns failure when either parameter is invalid; otherwise returns success even when
     * building the parameter map throws, because that exception goes to handleException inside the
     * try.
     */
    public synchronized ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
            throws Exception{

        ActionErrors errors = new ActionErrors();
        String tkService    = request.getParameter("tkService");
        String display      = request.getParameter("display");


        // validate request parameters
        if(tkService == null ) {
            errors.add("pagebanner-error",
                         new ActionError("serviceparamreport.error.invalidService",
                                         tkService));
            saveErrors(request,errors);
        }


        // A null display fails this check first, so the equalsIgnoreCase calls in the success
        // branch below never see null.
        if(display == null || (!display.equalsIgnoreCase(ServiceParamReportAction.DISPLAY_ALL) &&
                !display.equalsIgnoreCase(ServiceParamReportAction.DISPLAY_OUTOFSYNC) &&
                !display.equalsIgnoreCase(ServiceParamReportAction.DISPLAY_MODIFIED))) {
            errors.add("pagebanner-error",
                         new ActionError("serviceparamreport.error.invalidDisplay",
                                         display));
            // This second save stores the same errors object, so a request with both parameters
            // bad carries both messages.
            saveErrors(request,errors);
        }

        LOG.debug("tkService = "+tkService);
        LOG.debug("display = "+display);

        // The token is reset whether or not the checks passed.
        resetToken(request);
        if(errors.isEmpty()){

            ServiceParamReportForm spForm = (ServiceParamReportForm)form;
            // tkService must parse as a long here; this call and buildServerList run outside the
            // try below, so their exceptions leave execute instead of reaching handleException.
            spForm.setCurrentService(EnumUtil.getName(TypeService.class, Long.parseLong(tkService), request.getLocale()));
            spForm.setCurrentServiceEnum(tkService);

            // build the list of servers by service
            spForm.setServerList(buildServerList(tkService));

            try {
                // The display check above guarantees that one of the three branches assigns this.
                Map paramMap = null;

                // get stored values for service parameters
                if(display.equalsIgnoreCase(ServiceParamReportAction.DISPLAY_ALL))
                    paramMap = selectAllServiceParams(tkService, spForm.getServerList(), request);
                else if(display.equalsIgnoreCase(ServiceParamReportAction.DISPLAY_OUTOFSYNC))
                    paramMap = selectOutOfSyncServiceParams(tkService, spForm.getServerList());
                else if(display.equalsIgnoreCase(ServiceParamReportAction.DISPLAY_MODIFIED))
                    paramMap = selectModifiedServiceParams(tkService, spForm.getServerList());

                // Every selector fills entries only for names in the server list set above, so
                // that list decides which servers appear in each per-server TreeMap.
                spForm.setParamMap(paramMap);

                // get the XML instances for service parameters for this service
                XMLInstanceParser xp = new XMLInstanceParser();
                spForm.setServiceParameters(xp.getXMLList("xmldi://cisco.com/serviceParameters/"+tkService, "", true));

            } catch (Exception e){
                LOG.error("Exception while selecting service parameters: " + e.getMessage() );
                handleException(e, request, null);
            }
            // Also reached after a caught exception, in which case paramMap or serviceParameters
            // may be left unset on the form.
            return mapping.findForward("success");
        }else{

            return mapping.findForward("failure");
        }
    }

    /*
     *  Go through for each server
     *   get all the values for service param of this service into a map
     *   fill any missing value with stored value
     *   fill any missing value with default value
     */
    private Map selectAllServiceParams(String tkService, List serverList, HttpServletRequest request) throws Exception{
        // Both arguments are required; a null is rejected before any database work.
        if(tkService == null)
            throw new IllegalArgumentException("tkService argument cannot be null.");
        if(serverList == null)
            throw new IllegalArgumentException("serverList argument cannot be null.");

        // map of right value for each param name
        Map map = new HashMap();
        CCMConnector con = null;
        ResultSet rs = null;
        try {
            con = new CCMConnector();
            StringBuffer sb = new StringBuffer(1024);
            // The first half reads stored ProcessConfig values for this service from nodes that
            // run it, plus rows under the fixed pkid, which the loop applies to every server. The
            // second half adds processconfigdefaults rows for parameters that have no
            // ProcessConfig row for the service, with name and pkid as empty strings. Ordering by
            // paramName then name keeps each parameter's rows together, which the grouping loop
            // relies on. tkService is appended into the SQL text as given.
            sb.append( "SELECT paramName, paramValue, ProcessNode.name, ProcessNode.pkid FROM " )
            .append(" ProcessNode INNER JOIN ProcessConfig ON ProcessNode.pkid = " )
            .append(" ProcessConfig.fkProcessNode WHERE (((ProcessNode.name IN (")
            .append(" SELECT DISTINCT ProcessNode.name FROM ProcessNode ")
            .append(" INNER JOIN ProcessNodeService ON ProcessNodeService.fkProcessNode ")
            .append(" = ProcessNode.pkid WHERE ProcessNodeService.tkService = ")
            .append(tkService).append(" ) OR ProcessConfig.fkProcessNode='")
            .append("00000000-1111-0000-0000-000000000000")
            .append( "'")
            .append( "))) AND (ProcessConfig.tkService =" )
            .append(tkService).append( ") UNION ")
            .append(" SELECT paramName, paramValue, '', '' FROM processconfigdefaults WHERE tkservice=")
            .append(tkService)
            .append(" AND paramname NOT IN (SELECT paramname FROM processconfig where tkservice=")
            .append(tkService)
            .append(")")
            .append(" ORDER BY paramName, name" );


            String sql = sb.toString();
            LOG.debug(sql);
            rs = con.executeQuery(sql);

            String temp             = null;
            String paramName        = null;
            String nodeName         = null;
            String nodeId           = null;
            String prevParamName    = "";
            Map serverMap           = null;
            DisplayInstance instance = null;

            // get the XML instances for service parameters for this service
            XMLInstanceParser xp = new XMLInstanceParser();
            // Parsed once per call and searched by getDisplayInstance for every row.
            ArrayList serviceParams = xp.getXMLList("xmldi://cisco.com/serviceParameters/"+tkService, "", true);

            // rs.next() is evaluated before the null check, so with no XML list one row is
            // consumed and the loop ends with an empty result.
            for ( ; rs.next() && serviceParams!=null ; ) {

                // get values from db
                paramName = rs.getString("paramName");
                nodeName =  rs.getString("name");
                nodeId = rs.getString("pkid");
                temp = rs.getString("paramValue");

                // DefaultMOHCodec is stored as a number whose bits 8, 4, 2 and 1 each select a
                // codec. The loop takes off the largest remaining bit and appends that codec's
                // localized name, comma-separated. For example 13 gives the CODEC_WIDEBAND name,
                // leaving 5, which gives the CODEC_729 name, leaving 1, which gives the
                // CODEC_711_ULAW name. A value of 0 or below leaves empty text, and a non-numeric
                // value makes parseInt throw out of the method. getDisplayValue then sees this
                // name list, not the number.
                if (paramName.equalsIgnoreCase("DefaultMOHCodec")) {
                    int numericValue = Integer.parseInt(temp);
                    temp = "";
                    while (numericValue > 0) {
                        if (numericValue >= 8) {
                            if (temp.length() == 0) {
                                temp = EnumUtil.getName(TypeMOHCodec.class, TypeMOHCodec.CODEC_WIDEBAND, request.getLocale());
                            } else {
                                temp = temp+","+EnumUtil.getName(TypeMOHCodec.class, TypeMOHCodec.CODEC_WIDEBAND, request.getLocale());
                            }
                            numericValue -= 8;
                        } else if (numericValue >= 4) {
                            if (temp.length() == 0) {
                                temp = EnumUtil.getName(TypeMOHCodec.class, TypeMOHCodec.CODEC_729, request.getLocale());
                            } else {
                                temp = temp+","+EnumUtil.getName(TypeMOHCodec.class, TypeMOHCodec.CODEC_729, request.getLocale());
                            }
                            numericValue -= 4;
                        } else if (numericValue >= 2) {
                            if (temp.length() == 0) {
                                temp = EnumUtil.getName(TypeMOHCodec.class, TypeMOHCodec.CODEC_711_ALAW, request.getLocale());
                            } else {
                                temp = temp+","+EnumUtil.getName(TypeMOHCodec.class, TypeMOHCodec.CODEC_711_ALAW, request.getLocale());
                            }
                            numericValue -= 2;
                        } else if (numericValue >= 1) {
                            if (temp.length() == 0) {
                                temp = EnumUtil.getName(TypeMOHCodec.class, TypeMOHCodec.CODEC_711_ULAW, request.getLocale());
                            } else {
                                temp = temp+","+EnumUtil.getName(TypeMOHCodec.class, TypeMOHCodec.CODEC_711_ULAW, request.getLocale());
                            }
                            numericValue--;
                        }
                    }
                }

                // get xml param instance
                instance = getDisplayInstance(serviceParams, paramName);

                // get display value
                temp = getDisplayValue(paramName, instance, temp);

                // new param, fill default value if some server have no value
                if(!prevParamName.equalsIgnoreCase(paramName)) {

                    // put in the results map
                    if(serverMap != null)  {
                        // remove empty string key
                        serverMap.remove("");
                        // Rows are sorted by paramName and compared case-insensitively, so the
                        // previous group is complete when the name changes. It is stored under the
                        // spelling of its last row. Because each group starts a fresh TreeMap, a
                        // name that came back in a later separate run of rows would replace the
                        // earlier map.
                        map.put(prevParamName, serverMap);
                        LOG.debug("ServiceParamReport:: put into map: "+ prevParamName);
                    }

                    // init for the new service param coming up
                    serverMap = new TreeMap();
                    // Every listed server starts with the XML rule's default display text, and
                    // rows below overwrite single entries. Rows from the defaults half carry empty
                    // name and pkid, so they change an entry only if a listed server name is
                    // empty; otherwise the shown value is this XML default.
                    setDefaultValue(paramName, instance, serverList, serverMap);

                }
                for(int i=0; i<serverList.size(); i++) {
                    // A row under the fixed pkid sets the value for every server, while any other
                    // row sets only the server whose name matches case-insensitively. Within one
                    // parameter, rows come in node-name order, so a later row overwrites an
                    // earlier one. For example, a fixed-pkid row that sorts after server B's row
                    // replaces B's value too.
                    if(nodeId.equals("00000000-1111-0000-0000-000000000000"))   {
                        serverMap.put((String)serverList.get(i), temp );
                    } else if(nodeName.equalsIgnoreCase((String)serverList.get(i))) {
                        serverMap.put((String)serverList.get(i), temp );
                    }
                }

                // Remembered so the next row can tell whether a new parameter has started.
                prevParamName = paramName;
            }
            rs.close();

            // put last param into map
            if(serverMap != null) {
                // remove empty string key
                serverMap.remove("");
                // The loop stores a group only when the next parameter starts, so the last group
                // is stored here; with no rows serverMap is still null and the map stays empty.
                map.put(prevParamName, serverMap);
                LOG.debug("ServiceParamReport:: put into map: "+ prevParamName);
            }


        } catch(Exception e) {
            LOG.error( "Exception: " + e.getMessage() );
            //try to close the database connection
            if(con != null){
                con.close();
            }
            // Rethrown so that execute's try reaches handleException; the finally block still runs
            // after this catch.
            throw e;
        } finally {
            if(con != null){
                con.close();
            }
            if(rs != null) {
               rs.close();
            }
        } // end of finally clause

        return map;

    }// end of select all


    /*
     * Return all parameters that are modified
     * e.g. stored values that are different than the XML field value
     */
    private Map selectModifiedServiceParams(String tkService, List serverList) throws Exception{
        if(tkService == null)
            throw new IllegalArgumentException("tkService argument cannot be null.");
        if(serverList == null)
            throw new IllegalArgumentException("serverList argument cannot be null.");

        // map of right value for each param name
        Map map = new HashMap();
        CCMConnector con = null;
        try {
            con = new CCMConnector();
            StringBuffer sb = new StringBuffer(1024);
            // Reads only ProcessConfig rows, with no defaults table, from nodes that run the
            // service or from the fixed pkid, ordered by paramName then name so each parameter's
            // rows are adjacent.
            sb.append( "SELECT paramName, paramValue, ProcessNode.name, processNode.pkid FROM " )
            .append(" ProcessNode INNER JOIN ProcessConfig ON ProcessNode.pkid = " )
            .append(" ProcessConfig.fkProcessNode WHERE ((ProcessNode.name IN (")
            .append(" SELECT DISTINCT ProcessNode.name FROM ProcessNode ")
            .append(" INNER JOIN ProcessNodeService ON ProcessNodeService.fkProcessNode ")
            .append(" = ProcessNode.pkid WHERE ProcessNodeService.tkService = ")
            .append(tkService).append("))")
            .append( " OR ProcessNode.pkid = '")
            .append("00000000-1111-0000-0000-000000000000")
            .append( "') AND (ProcessConfig.tkService =" )
            .append( tkService)
            .append( ") ORDER BY paramName, name" );


            String sql = sb.toString();
            LOG.debug(sql);
            ResultSet rs = con.executeQuery(sql);

            String temp             = null;
            String paramName        = null;
            String nodeName         = null;
            String nodeId           = null;
            String prevParamName    = "";
            // Starts non-null, but the length checks below keep anything from being stored under
            // the empty starting name.
            Map serverMap           = new TreeMap();
            DisplayInstance instance = null;

            // get the XML instances for service parameters for this service
            XMLInstanceParser xp = new XMLInstanceParser();
            ArrayList serviceParams = xp.getXMLList("xmldi://cisco.com/serviceParameters/"+tkService, "", true);
            while(rs.next()) {
                // get values from db
                paramName = rs.getString("paramName");
                nodeId = rs.getString("pkid");
                nodeName = rs.getString("name");
                temp = rs.getString("paramValue");

                // get xml param instance
                instance = getDisplayInstance(serviceParams, paramName);

                // set the value to the correct display True or False
                if ("F".equalsIgnoreCase(temp)) {
                    temp = "False";
                } else if ("T".equalsIgnoreCase(temp)) {
                    temp = "True";
                }
                // display only the modified parameters
                if ((instance == null) || (temp == null) ||
                    temp.equalsIgnoreCase(instance.getFieldValue())) {
                    // A row is renamed to the empty string when its parameter is unknown, its
                    // value is missing, or its value equals the XML field value, compared
                    // case-insensitively after T/F became True/False. Such rows fill a throwaway
                    // map that is never stored, so only differing values reach the result.
                    // getDisplayValue below receives True/False rather than the raw letter, so
                    // list options are matched against that text.
                    paramName = "";
                } else {
                    // get display value
                    temp = getDisplayValue(paramName, instance, temp);
                }

                // new param
                if(!prevParamName.equalsIgnoreCase(paramName)) {

                    // put in the results map
                    if(serverMap != null && prevParamName.length() != 0) {
                        map.put(prevParamName, serverMap);
                    }

                    // init for the new service param coming up
                    serverMap = (Map)map.get(paramName);
                    if(serverMap == null)
                        serverMap = new TreeMap();
                }
                // Same spread as the all-values report: a fixed-pkid row sets every listed server,
                // and any other row sets only the server whose name matches.
                for(int i=0; i<serverList.size(); i++) {
                    if(nodeId.equals("00000000-1111-0000-0000-000000000000"))   {
                        serverMap.put((String)serverList.get(i), temp );
                    } else if(nodeName.equalsIgnoreCase((String)serverList.get(i))) {
                        serverMap.put((String)serverList.get(i), temp );
                    }
                }
                prevParamName = paramName;
            }
            // put last param into map
            if(serverMap != null && prevParamName.length() != 0)  {
                map.put(prevParamName, serverMap);
            }
            rs.close();

        } catch(Exception e) {
            LOG.error( "Exception: " + e.getMessage() );
            //try to close the database connection
            if(con != null)
                con.close();
            throw e;
        } finally {
            if(con != null)
                con.close();
        } // end of finally clause

        return map;

    }// end of select modified only

    /*
     *  Return the stored values of each server for this service,
     *  excluding the enterprise entry
     */
    private Map selectOutOfSyncServiceParams(String tkService, List serverList)
                    throws Exception {
        if(tkService == null)
            throw new IllegalArgumentException("tkService argument cannot be null.");
        if(serverList == null)
            throw new IllegalArgumentException("serverList argument cannot be null.");

        // map of right value for each param name
        Map map = new HashMap();
        CCMConnector con = null;
        ResultSet rs     = null;
        try {
            con = new CCMConnector();
            StringBuffer sb = new StringBuffer(1024);
            // Reads stored ProcessConfig rows for this service from nodes that run it and leaves
            // out rows under the fixed pkid, so only per-server values appear; no defaults are
            // read.
            sb.append("SELECT paramName, paramValue, ProcessNode.name, ProcessNode.pkid FROM " )
                .append(" ProcessNode INNER JOIN ProcessConfig ON ProcessNode.pkid = " )
                .append(" ProcessConfig.fkProcessNode WHERE (((ProcessNode.name IN (")
                .append(" SELECT DISTINCT ProcessNode.name FROM ProcessNode ")
                .append(" INNER JOIN ProcessNodeService ON ProcessNodeService.fkProcessNode ")
                .append(" = ProcessNode.pkid WHERE ProcessNodeService.tkService = ")
                .append(tkService)
                .append( "))))")
                .append( " AND (ProcessConfig.tkService =" )
                .append( tkService )
                .append( ")" )
                .append( " AND ProcessConfig.fkProcessNode <> '")
                .append( "00000000-1111-0000-0000-000000000000")
                .append( "'")
                .append( " ORDER BY paramName, name" );

            String sql = sb.toString();
            LOG.debug(sql);
            rs = con.executeQuery(sql);

            String temp             = null;
            String paramName        = null;
            String nodeId           = null;
            String nodeName         = null;
            String prevParamName    = "";
            Map serverMap           = new TreeMap();
            DisplayInstance instance = null;

            // get the XML instances for service parameters for this service
            XMLInstanceParser xp = new XMLInstanceParser();
            ArrayList serviceParams = xp.getXMLList("xmldi://cisco.com/serviceParameters/"+tkService, "", true);

            while(rs.next()) {
                // get values from db
                paramName = rs.getString("paramName");
                nodeName =  rs.getString("name");
                nodeId = rs.getString("pkid");
                temp = rs.getString("paramValue");

                // get xml param instance
                instance = getDisplayInstance(serviceParams, paramName);

                // get display value
                temp = getDisplayValue(paramName, instance, temp);

                // new param
                if(!prevParamName.equalsIgnoreCase(paramName)) {

                    // put in the results map
                    if(serverMap != null) {
                        // Each parameter gets a fresh TreeMap holding only servers that have their
                        // own stored row; servers without one are absent from that parameter's
                        // map.
                        map.put(prevParamName, serverMap);
                    }

                    // init for the new service param coming up
                    serverMap = new TreeMap();
                }
                // Each row fills the entry of the server whose name matches case-insensitively.
                for(int i=0; i<serverList.size(); i++) {
                    if(nodeId.equals("00000000-1111-0000-0000-000000000000"))   {
                        serverMap.put((String)serverList.get(i), temp );
                    } else if(nodeName.equalsIgnoreCase((String)serverList.get(i))) {
                        serverMap.put((String)serverList.get(i), temp );
                    }
                }
                prevParamName = paramName;
            }
            // put last param into map
            if(serverMap != null)  {
                // Stores the last parameter's group, because the loop stores a group only when a
                // new name arrives.
                map.put(prevParamName, serverMap);
            }
            rs.close();

        } catch(Exception e) {
            LOG.error( "Exception: " + e.getMessage() );
            //try to close the database connection
            if(con != null)
                con.close();
            if(rs != null)
               rs.close();
            throw e;

        } finally {
            if(con != null)
                con.close();
        } // end of finally clause

        return map;

    }// end of select out of sync only



    /*
     * Return the list of all servers that are associated to this service
     */
    private List buildServerList(String tkService) throws Exception {
        if(tkService == null)
            throw new IllegalArgumentException("tkService argument cannot be null.");

        List list = new ArrayList();
        CCMConnector con = null;
        ResultSet rs = null;
        try {

            con = new CCMConnector();
            // Distinct names of nodes that run this service, leaving out the fixed pkid and sorted
            // by name. The selectors iterate this list to decide which servers get entries. An
            // empty list comes back when no node runs the service.
            String sql = new StringBuilder()
            .append( "SELECT DISTINCT ProcessNode.name FROM ProcessNode " )
            .append(" INNER JOIN ProcessNodeService ON ProcessNodeService.fkProcessNode " )
            .append(" = ProcessNode.pkid WHERE ProcessNodeService.tkService = ")
            .append(tkService)
            .append( " AND ProcessNode.pkid <> '")
            .append("00000000-1111-0000-0000-000000000000")
            .append("' ORDER BY Name")
            .toString();

            LOG.debug(sql);
            rs = con.executeQuery(sql);
            while(rs.next()) {
                list.add(rs.getString("name"));
            }
            rs.close();
        } catch(Exception e) {

            LOG.error( "Exception: " + e.getMessage() );
            //try to close the database connection
            if(con != null)
                con.close();
            throw e;
        } finally {
            if(con != null)
                con.close();
           if(rs != null) {
              rs.close();
           }

        } // end of finally clause

        return list;

    }// end of buildServerList

    /*
     * return the xml instance that match the parameter name
     */
    private DisplayInstance getDisplayInstance(ArrayList serviceParams,
        String paramName) {
        // Expects a non-null list. The search is linear and uses case-sensitive equals, whereas
        // the selectors group names case-insensitively. A name missing from the XML list is logged
        // and null is returned, which callers treat as having no display rules.
        for (int i=0; i<serviceParams.size(); i++) {
            DisplayInstance instance = (DisplayInstance)serviceParams.get(i);
            if (instance.getName().equals(paramName)) {
                return instance;
            }
        }
        String err = "Unexpected service param found: " + paramName;
        LOG.error(err);
        return null;
    }

    /*
     * return the human readable string for paramValue
     */

    private String getDisplayValue(String paramName, DisplayInstance instance,
     String storedVal) {
        String displayVal = storedVal;
        // Null becomes empty text, and the single letters T and F, in either case, become True and
        // False; any other value passes through unless a list option matches below.
        if (storedVal == null) {
            displayVal = "";
        } else if ("F".equalsIgnoreCase(storedVal)) {
            displayVal = "False";
        } else if ("T".equalsIgnoreCase(storedVal)) {
            displayVal = "True";
        }
        String ntemp          = "";
        String ndisplay       = "";
        String nfield         = "";

        if (instance != null) {

            if(instance.getDisplayType() == null)
                LOG.debug("ServiceParamReport:: no display type");
            else
                ndisplay = instance.getDisplayType();

            // Only a List display type with a non-empty field value and a rule is translated; the
            // rule is cast to ListRule, so such an instance must carry one.
            if (instance.getDisplayType() != null &&
                        "List".equals(instance.getDisplayType()) &&
                        instance.getFieldValue() != null &&
                        instance.getFieldValue().length() != 0) {
                nfield = instance.getFieldValue();
                if (instance.getRule() != null) {
                    ArrayList myOption = ((ListRule)instance.getRule()).getOptions();
                    if (myOption != null) {
                        for(int j = 0; j < myOption.size(); ++j) {
                            SelectOption opt = (SelectOption)myOption.get(j);
                            // Loop through this option list till the one match
                            // what we got from database
                            if(opt.getVal().equals(storedVal)) {
                                instance.setFieldValueString(opt.getText());
                                ntemp = opt.getText();
                            }
                        }
                    }
                }
            }
        } else {
            LOG.debug("ServiceParamReport:: no instance");
        }

        LOG.debug("ServiceParamReport:: name("+ paramName +") value("+ storedVal
            +"/" +ntemp+") display("+ndisplay+") field("+nfield+")");

        // display actual text value
        if(ntemp.length() != 0) {
            // For example, a stored 2 with an option whose value is 2 and text Medium returns
            // Medium; with no match, the converted storedVal is returned.
            displayVal = ntemp;
        }
        return displayVal;
    }

    /*
     * fills the default value for all servers
     */
    private void setDefaultValue(String paramName, DisplayInstance instance, List serverList, Map serverMap) {

            // the default value for this parameter
            String defValue   = "";

            // The default comes from the instance's rule; with no instance or no rule it is empty
            // text.
            if(instance != null && (BaseRule)instance.getRule() != null) {

                defValue = ((BaseRule)instance.getRule()).getDefaultVal();

            }
            // set the human readable string
            String defDisplayValue = getDisplayValue(paramName, instance, defValue);


            // fill all server name with default value
            for(int i=0; i<serverList.size(); i++) {
                // Overwrites every listed server's entry, so it has to run on a new group's map
                // before that group's row values are written.
                serverMap.put((String)serverList.get(i), defDisplayValue );
            }



    } // set default value
}
