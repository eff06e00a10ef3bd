package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DateTimeUtils;
import com.cisco.ccm.common.samlsso.SAMLFactory;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.common.utilities.SSOUtils;
import com.cisco.cpi.sso.saml.api.cluster.SAMLSSOClusterManager;
import com.cisco.cpi.sso.saml.app.jaxb.response.Response;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOResult;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOStatusGroup;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * SAMLSSOStatusSource generate SAML SSO status report (SSO status for each node
 * in the cluster).
 */
public class SAMLSSOStatusSource extends GRTSourceBase
{

	/**
	 * Fully qualified class name, passed as the source name to every GRTLogger call in this class.
	 */
	private String className = getClass().getName();
	private CMUIMessageResources RESOURCE = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
    private static final Log LOG = LogFactory.getLog(SAMLSSOStatusSource.class);
    // Host names, IPv4 and IPv6 addresses
    private static final Pattern HOST_PATTERN = Pattern.compile("[A-Za-z0-9_:.%][A-Za-z0-9_:.%-]*");
    /**
     * Constructor
     */
    public SAMLSSOStatusSource()
    {
        GRTLogger.writeInfoLog(className, "", 5);
    } 

	@Override
	public StringBuffer generateReport(Object obj) throws Exception
	{
		// The one-argument form always renders the report texts in US English.
		return generateReport(obj, Locale.US);
	}

    /**
     * Generates the SAML SSO status report for the nodes in the cluster.
     * 
     * @param obj -
     *            not used by this report.
     * @param locale -
     *            the locale used for the report texts.
     * 
     * @return report XML to display on page
     */
    public StringBuffer generateReport(Object obj, Locale locale) throws Exception
    {
        GRTLogger.writeDebugLog(className, "generateReport()", 1);

        GRTSource rootNode = grtUtils.getGRTSourceWithHeader(getClass().getName());

        boolean allIsOK = true;
        Div div1 = new Div("div1" + this.toString());
        div1.setStyle("detail");

        Table table1 = new Table(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.tabletitle"));
        Row row1 = new Row();
        Cell cell11 = new Cell();
        cell11.setStyle("header");
        cell11.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.server"));
        row1.addElement(cell11);
        Cell cell12a = new Cell();
        cell12a.setStyle("header");
        cell12a.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.ssostatus"));
        row1.addElement(cell12a);
        Cell cell12b = new Cell();
        cell12b.setStyle("header");
        cell12b.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.dbssostatus"));
        row1.addElement(cell12b);
        Cell cell13 = new Cell();
        cell13.setStyle("header");
        cell13.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.lastimport"));
        row1.addElement(cell13);
        Cell cell14 = new Cell();
        cell14.setStyle("header");
        cell14.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.lastexport"));
        row1.addElement(cell14);
        Cell cell15 = new Cell();
        cell15.setStyle("header");
        cell15.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.lastssotest"));
        row1.addElement(cell15);
        Cell cell16 = new Cell();
        cell16.setStyle("header");
        cell16.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.lastssoteststatus"));
        row1.addElement(cell16);
        Cell cell17 = new Cell();
        cell17.setStyle("header");
        cell17.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.recoveryurl"));
        row1.addElement(cell17);
        table1.addElement(row1
                .addElement(cell11)
                .addElement(cell12a)
                .addElement(cell12b)
                .addElement(cell13)
                .addElement(cell14)
                .addElement(cell15)
                .addElement(cell16)
                .addElement(cell17));

        boolean allOk = true;

        // First generate a list of nodes and their corresponding statuses from DbStatus
        Map<String, Long> dbStatusList = getDbStatus();
        
		// get SSO status from the cluster manager
        SAMLSSOClusterManager manager = SAMLFactory.getClusterManager();
        // Maps each node name to the SSOResult returned by that node. Later loops look statuses up
        // by these keys, so they must match the processnode names read by getDbStatus().
        Map<String, SSOResult> SSOServerList = manager.getClusterStatus();
        String publisher = manager.getPublisherNode();
        
		// Check if getClusterStatus failed to run on some nodes
        List<String> failedNodes = manager.getErrorNodes();
        // When any node failed, the error nodes are split into certificate and non-certificate
        // failures so that each group gets its own message. Either group may be empty.
        if (failedNodes.size() > 0)
        {
			// Report the nodes that failed because of certificate errors
			List<String> certificateErrorNodes = manager.getCertificateErrorNodes();
			if (certificateErrorNodes.size() > 0) {
				String errorNodeString = StringUtils.join(certificateErrorNodes, ", ");
				LOG.error("getClusterStatus failed for the following nodes " + errorNodeString);
				Comment warnComment = new Comment();
				warnComment.setStyle("error");
				warnComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.certfailednodes",errorNodeString));
				rootNode.addElement(warnComment);
				
			}
			List<String> otherErrorNodes = manager.getNonCertificateErrorNodes();
			if (otherErrorNodes.size() > 0){
				String errorNodeString = StringUtils.join(otherErrorNodes, ", ");
				LOG.error("getClusterStatus failed for the following nodes " + errorNodeString);
				Comment warnComment = new Comment();
				warnComment.setStyle("error");
				warnComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.failednodes",errorNodeString));
				rootNode.addElement(warnComment);
			}
            // Any failed node clears the final "servers in sync" message, even when no row is
            // later rejected.
            allOk = false;
            // Failed nodes are dropped from the manager's state here. The row loops below skip
            // them by checking failedNodes.
            SSOUtils.removeErrorNodes(manager, failedNodes);
        }
        
        // Add the servers whose SSO test status is failed to the status table first.
        List<String> testFailedNodes = getServersWithTestFailed(SSOServerList);        
        for (String node : testFailedNodes)
        {
            SSOResult status = SSOServerList.get(node);
            if (status != null)
            {            	
                try
                {
                    // A node with no processnode row gives a null from dbStatusList. Unboxing it
                    // into the long parameter throws, and the catch below turns that into a
                    // per-node warning instead of aborting the report.
                    processOneServer(node, status, table1, dbStatusList.get(node), locale);
                }
                catch (Exception e)
                {
                	LOG.error("Error occurred processing SSO status for node :: " + node, e);
                    Comment warnComment = new Comment();
                    warnComment.setStyle("warning");
                    warnComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.errorprocessingssostatus",node));
                    rootNode.addElement(warnComment);
                    allOk = false;
                }
            }
        }
        
        // Add the remaining servers to the status table
        for (String node : SSOServerList.keySet())
        {
        	if (!failedNodes.contains(node) && !testFailedNodes.contains(node))
            {
	            SSOResult status = SSOServerList.get(node);
	            if (status != null)
	            {
	                try
	                {
	                    processOneServer(node, status, table1, dbStatusList.get(node), locale);
	                }
	                catch (Exception e)
	                {
	                	LOG.error("Error occurred processing SSO status for node :: " + node, e);
	                    Comment warnComment = new Comment();
	                    warnComment.setStyle("warning");
	                    warnComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.errorprocessingssostatus",node));
	                    rootNode.addElement(warnComment);
	                    allOk = false;
	                }
	            }
            }
        }
        
        // Check that SSO statuses are matched with the publisher in the server list.
        String statusNotMatched = getStatusNotMatched(SSOServerList, publisher);

		if (statusNotMatched.length() > 0)
        {
            Comment warnComment = new Comment();
            warnComment.setStyle("warning");
            warnComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.mismatchedstatus",statusNotMatched, publisher));
            rootNode.addElement(warnComment);
            allOk = false;
        }

        // Check the cluster IdPMetaData status.
		manager.getClusterIdPMetaDataStatus();
		// Check for error in IdPMetaData status on any node.
		if(manager.hasError()){
		    // Report the error nodes only when SSO is not disabled on the publisher.
			boolean publisherSSODisabled = false;
			try
			{
				publisherSSODisabled = SSOServerList.get(publisher).getResponse()
						.getSSOStatusGroup().getSSOStatus().getStatusCode() == 0;
			}
			catch (NullPointerException e)
			{
				LOG.error("NullPointerException ", e);
			}
			if (!publisherSSODisabled){
				// getErrorNodes() now returns the nodes from the IdP metadata check, not the nodes
				// that failed getClusterStatus above.
				List<String> notMatchedNodes = manager.getErrorNodes();
				Comment warnComment = new Comment();
				warnComment.setStyle("warning");
				warnComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.mismatchedidp", StringUtils.join(notMatchedNodes, ", ")));
				rootNode.addElement(warnComment);
			}
	        allOk = false;
		}

        // Check the status is matched between database and SSOStatus
        String dbAndSSONotMatched = dBAndSSOStatusMatched(SSOServerList, dbStatusList);
        if (dbAndSSONotMatched.length() > 0)
        {
            Comment warnComment = new Comment();
            warnComment.setStyle("warning");
            warnComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.dbandssostatusmismatch"));
            rootNode.addElement(warnComment);
            allOk = false;
        }

        // Check if vanity URL status on all nodes matches the publisher's
		String vanityURLNotMatched = vanityURLMatched(SSOServerList, publisher);
        if (vanityURLNotMatched.length() > 0)
        {
            Comment warnComment = new Comment();
            warnComment.setStyle("warning");
            warnComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.mismatchedrecoveryurl",vanityURLNotMatched, publisher));
            rootNode.addElement(warnComment);
            allOk = false;
        }

        // The "synced servers" message appears only when none of the checks above found a problem.
        if (allOk)
        {
            Comment okComment = new Comment();
            okComment.setStyle("good");
            rootNode.addElement(okComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.syncedservers")));
        }

        // The table is added after all warning comments, so the warnings render above it.
        rootNode.addElement(div1.addElement(table1));
        GRTLogger.writeDebugLog(className, "generateReport()", 4);
        return new StringBuffer(rootNode.toString());
    }

    /**
     * Builds one table row for a node. The eight cells must stay in the same order as the header
     * cells built in generateReport.
     */
    private void processOneServer(String nodeName, SSOResult result, Table table, long dbStatus, Locale locale)
    {
        Row rowd = new Row();
        Cell cellh = new Cell();
        cellh.setStyle("header");
        cellh.addElement(nodeName);
        
        SSOStatusGroup statusGroup = result.getResponse().getSSOStatusGroup();
        // Code 1 is shown as OpenAM, 2 as SAML, and any other value as disabled. The database
        // tkssomode value uses the same mapping below.
        int ssoStatus = statusGroup.getSSOStatus().getStatusCode();
        
        String sysStatusText = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.disabled");
        Cell sysStatusCell = new Cell();
        if (ssoStatus == 1)
        {
			sysStatusText = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.openam");
        }
        else if (ssoStatus == 2)
        {
			sysStatusText = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.saml");
        }  
        sysStatusCell.addElement(sysStatusText);
        
        String dbStatusText = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.disabled");
        Cell dbStatusCell = new Cell();
        if (dbStatus == 1L)
        {
        	dbStatusText = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.openam");
        }
        else if (dbStatus == 2L)
        {
        	dbStatusText = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.saml");
        }
        dbStatusCell.addElement(dbStatusText);

        Cell importMetadataTimeCell = new Cell();
        long idPTimestamp = statusGroup.getIdPTimeStamp();
        // A timestamp of 0 or less is shown as "never". Formatted times are always in English,
        // regardless of the report locale.
        if (idPTimestamp>0)
        {
            importMetadataTimeCell.addElement(DateTimeUtils.FormatTime(idPTimestamp, Locale.ENGLISH));
        }
        else
        {
        	importMetadataTimeCell.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.never"));
        }
        
        Cell exportMetadataTimeCell = new Cell();
        long exportTimestamp = statusGroup.getSpTimeStamp();
        if (exportTimestamp>0)
        {
        	exportMetadataTimeCell.addElement(DateTimeUtils.FormatTime(exportTimestamp, Locale.ENGLISH));
        }
        else
        {
        	exportMetadataTimeCell.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.never"));
        }
        
        Cell testTimeCell = new Cell();
        long testTimestamp = statusGroup.getTestTimeStamp();
        if (testTimestamp>0)
        {
        	testTimeCell.addElement(DateTimeUtils.FormatTime(testTimestamp, Locale.ENGLISH));
        }
        else
        {
        	testTimeCell.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.never"));
        }
        
        Cell testStatusCell = new Cell();
        // "Passed" or "failed" is shown only when a test timestamp exists. Without one, the test
        // flag is ignored and "never" is shown.
        String testStatus = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.never");
        if (statusGroup.isTestStatus() && (testTimestamp>0))
        {
        	testStatus = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.passed");
        }
        else if ( !statusGroup.isTestStatus() && (testTimestamp>0)) 
        {
        	testStatus = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.failed");
        }
        testStatusCell.addElement(testStatus);
        
        Cell vanityURLCell = new Cell();
        String urlStatus = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.enabled");
        if (statusGroup.isVanityURLStatus())
        {
        	urlStatus = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.enabled");
        }
        else
        {
        	urlStatus = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.disabled");
        }
        vanityURLCell.addElement(urlStatus);
        table.addElement(rowd
                .addElement(cellh)
                .addElement(sysStatusCell)
                .addElement(dbStatusCell)
                .addElement(importMetadataTimeCell)
                .addElement(exportMetadataTimeCell)
                .addElement(testTimeCell)
                .addElement(testStatusCell)
                .addElement(vanityURLCell));
    }
    /**
     * The method to ping each of the servers specified in the obj param.
     * 
     * @param obj -
     *            a semi-colon separated list of servers
     * 
     * @return the ping output for each server
     */
    public StringBuffer getServletXML(Object obj) throws Exception
    {
        StringBuffer xml = new StringBuffer();
        xml.append("<cell>");
        // The argument must be a String of host names separated by ';'. A null value or a
        // non-String object throws here.
        String serverListStr = (String) obj;

        // An empty segment, for example from "a;;b", fails the pattern and is logged and skipped.
        String[] serverList = serverListStr.split(";"); // Split hosts into array
        for (int i = 0; i < serverList.length; i++)
        {
            if (!HOST_PATTERN.matcher(serverList[i]).matches())
            {
                LOG.error("Invalid server name for ping: " + serverList[i]);
                continue;
            }
            // Each ping sends a single packet. The outputs are concatenated in input order inside
            // one <cell> element.
            xml.append(runCommand("ping -c 1 " + serverList[i]));
        }
        xml.append("</cell>");
        return xml;
    }

    /**
     * This function determins which servers involved in the call have their test
     * status set to false.
     * 
     * @param ssoServerList hash map containing SSO status for each node in the cluster. 
     * 
     * @return list of servers with failed test status
     */
    private List<String> getServersWithTestFailed(Map<String, SSOResult> ssoServerList)
    {
        List<String> list = new ArrayList<String>();

        for (String node : ssoServerList.keySet())
        {
            // This assumes that every map value is a non-null SSOResult. Nodes with no response or
            // no status group are not counted as failed.
            Response response = ssoServerList.get(node).getResponse();
			if (response != null) {

				SSOStatusGroup statusGroup = response.getSSOStatusGroup();
				if (statusGroup != null && !statusGroup.isTestStatus()) {
					list.add(node);
				}
			}
        }
        return list;
    }
    
    /**
     * This function determins which servers in the list have their SSO status different from publisher.
     * 
     * @param ssoServerList hash map containing SSO status for each node in the cluster. 
     * @param publisher publisher node name
     * 
     * @return list of servers with SSO status not matching publisher's SSO status
     */
    private String getStatusNotMatched(Map<String, SSOResult> ssoServerList, String publisher)
    {
        String nonMatched = "";
        int thisStatus = 0;
        // If the publisher lookup throws, publisherStatus stays 0. Every node is then compared
        // against 0.
        int publisherStatus = 0;
        
        try
        {
			publisherStatus = ssoServerList.get(publisher).getResponse()
					.getSSOStatusGroup().getSSOStatus().getStatusCode();            
        }
        catch (NullPointerException e)
        {
        	LOG.error("NullPointerException ", e);
        }

        for (String node : ssoServerList.keySet())
        {
        	if (node.equals(publisher))
        	{
        		continue;
        	}
            try
            {
    			// thisStatus is overwritten on each pass. A node whose lookup throws is logged and
    			// left out of the list, because the comparison is skipped.
    			thisStatus = ssoServerList.get(node).getResponse()
    					.getSSOStatusGroup().getSSOStatus().getStatusCode();     
    			
    			if (thisStatus != publisherStatus)
    			{
                    if (nonMatched.length() > 0)
                    {
                        nonMatched += ", ";
                    }
                    nonMatched += node;
    			}
            }
            catch (NullPointerException ne)
            {
            	LOG.error("NullPointerException ", ne);
            }
        }
        return nonMatched;
    }
    /**
     * This function determins if the status in DB and SSOStatus API are matched.
     * 
     * @param ssoServerList hash map containing SSO status retrieved from the cluster manager.
     * @param dbStatusList map containing SSO status retrieved from database tkssomode column.
     * 
     * @return list of servers where the status in DB and SSOStatus API is not matched
     */
    private String dBAndSSOStatusMatched(Map<String, SSOResult> ssoServerList, Map<String, Long> dbStatusList) throws Exception
    {
        String nonMatched = "";
        try
        {
        
            // This iterates the database nodes, not the cluster-manager nodes. A database node
            // that has no entry in ssoServerList is skipped.
            Iterator<String> it = dbStatusList.keySet().iterator();
            while (it.hasNext())
            {            	
            	String node = it.next();
            	
                SSOResult ssoResult = ssoServerList.get(node);
                if (ssoResult == null) {
                    continue;
                }
                Response response = ssoResult.getResponse();
                if (response != null) {
                	SSOStatusGroup statusGroup = response.getSSOStatusGroup();
                	// An int is compared with a boxed Long, which unboxes and widens. A database
                	// value of 2 therefore matches status code 2.
                	if (statusGroup.getSSOStatus().getStatusCode() != dbStatusList.get(node)){
                        if (nonMatched.length() > 0)
                        {
                            nonMatched += ", ";
                        }
                        nonMatched += node;
                	}
                }
            }
            return nonMatched;
        }
        catch (Exception e)
        {
        	LOG.error(this, e);
            throw e;
        }
    }

    /**
     * Check if vanity URL status on all nodes matches the publisher's.
     * 
     * @param ssoServerList SSO status response containing recovery/vanity
     * URL status on the cluster.
     * @param publisher publisher node name
     * 
     * @return return list of servers where there is a mismatch in SSO vanity
     * URL status.
     */
    private String vanityURLMatched(Map<String, SSOResult> ssoServerList, String publisher)
    {
		String nonMatched = "";
		boolean thisStatus = false;
		// If the publisher lookup fails, this stays false, so nodes are compared as if the
		// publisher had the vanity URL disabled.
		boolean isPubVanityEnabled = false;

		try
		{
			isPubVanityEnabled = ssoServerList.get(publisher).getResponse()
					.getSSOStatusGroup().isVanityURLStatus();
		} catch (NullPointerException e)
		{
			LOG.error("NullPointerException ", e);
		}

		for (String node : ssoServerList.keySet())
		{
			if (node.equals(publisher))
			{
				continue;
			}
			try
			{
				thisStatus = ssoServerList.get(node).getResponse()
						.getSSOStatusGroup().isVanityURLStatus();
			} catch (NullPointerException e)
			{
				LOG.error("NullPointerException ", e);
				// A node whose status cannot be read is skipped. Otherwise the previous node's
				// thisStatus would be compared in its place.
				continue;
			}

			if (thisStatus != isPubVanityEnabled)
			{
				if (nonMatched.length() > 0)
				{
					nonMatched += ", ";
				}
				nonMatched += node;
			}
		}
		return nonMatched;
	}

    /**
     * this function is to get SSO status list from CCMDB
     * 
     * @return a map from node name to its SSO mode in the database
     */
    private Map<String, Long> getDbStatus() throws Exception
    {
        CCMConnector con = new CCMConnector();
        Map<String, Long> dbStatusList = new HashMap<String, Long>();
        
        try
        {     
            // get node list
            String sql = "SELECT pkid, name, tkssomode FROM processnode WHERE systemnode = 'f' ORDER BY name";
            ResultSet rs = con.executeQuery(sql);
            while (rs.next())
            {
            	dbStatusList.put(rs.getString("name"), rs.getLong("tkssomode"));
            }
        }
        catch (Exception e)
        {
        	LOG.error(this, e);
            throw e;
        }
        finally
        {
            // con is always non-null at this point. The connection is closed on both the success
            // path and the exception path.
            if (con != null)
            {
                con.close();
            }
        }
        return dbStatusList;
    }

    /**
     * For testing SAMLSSOStatusSource.
     */
    public static void main(String[] args)
    {
        try
        {
            SAMLSSOStatusSource scs = new SAMLSSOStatusSource();
            GRTUtils gut = new GRTUtils();
            gut.init();
            scs.setGRTUtils(gut);
            System.out
                    .println("<------------------------------- Source ----------------------------------------->");
            System.out.println(scs.generateReport(null).toString());
            System.out
                    .println("<------------------------------- Source ----------------------------------------->");

        }
        catch (Exception e)
        {
        	LOG.error("Exception ", e);
            System.out.println("Main program failed!" + e.toString());
        }

    }
}
