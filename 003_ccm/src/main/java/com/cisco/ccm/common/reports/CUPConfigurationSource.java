/*
 * Builds the Presence user report as XML tables, choosing configuration, usage or warning counts
 * from the "type" attribute of a "source" element in the XML string passed to generateReport. The
 * constructor reads the contact and watcher limits and prepares the configuration and warning
 * tables once, so later calls reuse them. Usage tables are rebuilt on each call after two login
 * maps are fetched through SoapServiceUtil; addRow then looks users up in those maps. For each
 * table, createTable runs its SQL, fills the rows and stores a count in the ReportTable.
 * generateReport reads that count into the comment above the table.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.StringUtil;
import com.cisco.cup.services.ClientLoginInfo;
import com.cisco.cup.services.SoapServiceUtil;

import java.io.StringReader;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The CUPConfigurationSource.java implements the GRT report for Presence users.
 * 
 * Configuration counts: users synced from CUCM and users who have the following
 * fields enabled.
 * CUP Enabled 
 * Calendar Enabled 
 * Remote Call Control Enabled 
 * 
 * Usage counts: users who have the following signed in.
 * XMPP Clients logged in
 * 3rd Party Apps logged in 
 * 
 * Warning counts: users who have met or exceeded the maximum contact list size
 * or the maximum number of watchers (read from the database, 200 by default).
 */
public class CUPConfigurationSource extends GRTSourceBase 
{
    /**
     * Runtime class name, used as the tag in every GRTLogger call.
     */
    private String className = getClass().getName();
    /**
     * Inner joins with enduserlicense and epasenduser keep only users who have a row in all four
     * tables. The trailing space lets each appended clause start directly with "AND".
     */
    private final String MAIN_SQL = "SELECT a.pkid, a.userid, x.firstname, x.lastname, x.department,a.imaddress " +
            "FROM enduser a, enduserex x, enduserlicense b, epasenduser c " +
            "WHERE a.pkid=x.fkenduser AND a.tkuserprofile=1 AND a.pkid=b.fkenduser AND a.pkid=c.fkenduser ";
    /**
     * Joins only enduser and enduserex, so users with no license or epasenduser row are still
     * counted as synced.
     */
    private final String SYNCED_USERS_SQL = "SELECT a.pkid, a.userid, x.firstname, x.lastname, x.department,a.imaddress " +
            "FROM enduser a, enduserex x  " +
            "WHERE a.pkid=x.fkenduser AND a.tkuserprofile=1 ";

    
    private static final String SOURCE_ELEMENT = "source";
    private static final String SOURCE_TITLE_ATTRIBUTE = "title";
    private static final String SOURCE_COMMENTS_ATTRIBUTE = "comments";
    private static final String SOURCE_TYPE_ATTRIBUTE = "type";
    
    private static final String CONFIGURATION_COUNTS = "configcounts";
    private static final String USAGE_COUNTS = "usagecounts";
    private static final String WARNING_COUNTS = "warningcounts";
    

	
    private static final String TABLE_SYNCED_USERS_COMMENT = "Users synced from CUCM = ";
    private static final String TABLE_SYNCED_USERS_WHERECLAUSE = "ORDER BY userid asc";
    private static final String TABLE_SYNCED_USERS_SUMMARY = "Users synced from CUCM SQL results";
    
    private static final String TABLE_CUP_ENABLED_COMMENT = "Users Enabled for Presence = ";
    private static final String TABLE_CUP_ENABLED_WHERECLAUSE = "AND b.enablecups='t' ORDER BY userid asc";
    private static final String TABLE_CUP_ENABLED_SUMMARY = "Users Enabled for Presence SQL results";
    
    private static final String TABLE_CALENDAR_ENABLED_COMMENT = "Users Enabled for Calendaring Information in Presence = ";
    private static final String TABLE_CALENDAR_ENABLED_WHERECLAUSE = "AND a.enablecalendarpresence='t' ORDER BY userid asc";
    private static final String TABLE_CALENDAR_ENABLED_SUMMARY = "Users Enabled Calendar SQL results";
    
    private static final String TABLE_RCC_ENABLED_COMMENT = "Users Enabled for Microsoft Remote Call Control = ";
    private static final String TABLE_RCC_ENABLED_WHERECLAUSE = "AND c.enablemoc='t' ORDER BY userid asc";
    private static final String TABLE_RCC_ENABLED_SUMMARY = "Users Enabled RCC SQL results";
    
    private static final String TABLE_XMPP_COMMENT = "Logged-in XMPP Clients = ";
    private static final String TABLE_XMPP_WHERECLAUSE = "ORDER BY userid asc";
    private static final String TABLE_XMPP_SUMMARY = "Logged-in XMPP SQL results";

    private static final String TABLE_THIRD_PARTY_API_COMMENT = "Logged-in 3rd Party API = ";
    private static final String TABLE_THIRD_PARTY_API_WHERECLAUSE = "ORDER BY userid asc";
    private static final String TABLE_THIRD_PARTY_API_SUMMARY = "Logged-in 3rd Party API SQL results";

    /**
     * The "##" is replaced with the limit read in the constructor, e.g. "maximum (200) number of
     * contacts = ".
     */
    private String TABLE_CONTACTS_WARNING_COMMENT = "The number of users who have met or exceeded the maximum (##) number of contacts = ";
    private static final String TABLE_CONTACTS_WARNING_SUMMARY = "Users with maximum number of contacts SQL results";
    
    private String TABLE_WATCHERS_WARNING_COMMENT = "The number of users who have met or exceeded the maximum (##) number of watchers = ";
    private static final String TABLE_WATCHERS_WARNING_SUMMARY = "Users with maximum number of watchers SQL results";

    /**
     * Built once in the constructor and reused by every generateReport call, so each ReportTable
     * count is overwritten on each run.
     */
    ArrayList<ReportTable> configTables = null;
    /**
     * Rebuilt on each usage-counts request, because its rows depend on login maps fetched at that
     * moment.
     */
    ArrayList<ReportTable> usageTables = null;
    ArrayList<ReportTable> warningTables = null;
    
    /**
     * Filled by retrieveThirdPartyAPILoginMap and read by the three-argument addRow. It must be
     * set before a third-party usage table is built. It is reset to null after a successful
     * report.
     */
    Map<String, ClientLoginInfo> loginMapThirdParty = null;
	/**
	 * XMPP login map keyed by lower-case IM address. It follows the same fill-and-reset cycle as
	 * loginMapThirdParty.
	 */
	Map<String, ClientLoginInfo> loginMap = null;

	private static final int API_CLIENT =3;
	
    /**
	 * Constructor
	 */
	public CUPConfigurationSource()
	{
    	// Both limits default to "200". If getMaxContactLimit throws, both stay at 200. If only
    	// getMaxWatchers throws, the contact limit keeps its database value and the watcher limit
    	// stays 200.
    	GRTLogger.writeInfoLog(className,"", 5);
    	// Retrieve max list size from DB;
    	String contactsLimit = "200";
    	String watchersLimit = "200";
    	try 
    	{
	    	contactsLimit = Integer.toString(getMaxContactLimit());
			watchersLimit = Integer.toString(getMaxWatchers());
			GRTLogger.writeDebugLog(className, " contactsLimit = " +contactsLimit , 2);
			GRTLogger.writeDebugLog(className, " watchersLimit = " +watchersLimit , 2);

		} 
    	catch (Exception e) 
		{
			GRTLogger.writeDebugLog(className,"CommonIPPMUtilities get max limits error", 2);
		}

    	// Where clauses for users at or over the max contacts and watchers
    	String contacts_whereclause = "AND a.pkid IN (SELECT enduser.pkid FROM enduser JOIN rosters ON enduser.xcp_user_id = rosters.user_id AND bit_and(rosters.state,5) > 0 GROUP BY enduser.pkid HAVING count(*) >= " + contactsLimit + ") "+
    			 "ORDER BY userid asc";
	    
	    // Same subquery as the contacts clause, but bit 2 of rosters.state is tested instead of
	    // mask 5. A user qualifies once their matching roster rows number at least the limit; with
	    // limit 200, a user with 200 such rows is included.
	    String watchers_whereclause = "AND a.pkid IN (SELECT enduser.pkid FROM enduser JOIN rosters ON enduser.xcp_user_id = rosters.user_id AND bit_and(rosters.state,2) > 0 GROUP BY enduser.pkid HAVING count(*) >= " + watchersLimit + ") "+
			            "ORDER BY userid asc";
	    
        // The four configuration tables all share the CONFIGURATION_COUNTS type. Only the first
        // uses the two-table synced-users query.
        configTables = new ArrayList<ReportTable>();
        configTables.add(new ReportTable(TABLE_SYNCED_USERS_COMMENT,SYNCED_USERS_SQL + TABLE_SYNCED_USERS_WHERECLAUSE,TABLE_SYNCED_USERS_SUMMARY,CONFIGURATION_COUNTS));
        configTables.add(new ReportTable(TABLE_CUP_ENABLED_COMMENT,MAIN_SQL + TABLE_CUP_ENABLED_WHERECLAUSE,TABLE_CUP_ENABLED_SUMMARY,CONFIGURATION_COUNTS));
        configTables.add(new ReportTable(TABLE_CALENDAR_ENABLED_COMMENT,MAIN_SQL + TABLE_CALENDAR_ENABLED_WHERECLAUSE,TABLE_CALENDAR_ENABLED_SUMMARY,CONFIGURATION_COUNTS));
        configTables.add(new ReportTable(TABLE_RCC_ENABLED_COMMENT,MAIN_SQL + TABLE_RCC_ENABLED_WHERECLAUSE,TABLE_RCC_ENABLED_SUMMARY,CONFIGURATION_COUNTS));

        warningTables = new ArrayList<ReportTable>();
        // The limit is put into the comment text here, so the label shows the same number used in
        // the HAVING clause.
        warningTables.add(new ReportTable(TABLE_CONTACTS_WARNING_COMMENT.replace("##",contactsLimit),MAIN_SQL + contacts_whereclause,TABLE_CONTACTS_WARNING_SUMMARY,WARNING_COUNTS));
        warningTables.add(new ReportTable(TABLE_WATCHERS_WARNING_COMMENT.replace("##",watchersLimit),MAIN_SQL + watchers_whereclause,TABLE_WATCHERS_WARNING_SUMMARY,WARNING_COUNTS));

	}
    
	/* (non-Javadoc)
	 * @see com.cisco.ccm.common.reports.GRTSource#generateReport(java.lang.Object)
	 */
    @Override
    public StringBuffer generateReport(Object obj) throws Exception 
    {
        GRTSource rootNode = new GRTSource();
        ArrayList<ReportTable> tableList = null;

        //Add some local variables.
        String sourceParam = (String)obj;
        // The argument is cast to String with no check. A non-String argument throws
        // ClassCastException before parsing.
        GRTLogger.writeDebugLog(className, "SP :: " + sourceParam, 2);
        // Open the xml document
		Document document = null;

		InputSource xmlSrc = new InputSource(new StringReader(sourceParam));
		try
		{
		    DocumentBuilderFactory factory  = DocumentBuilderFactory.newInstance();
		    // Do not resolve external entities
		    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    DocumentBuilder docBuilder = factory.newDocumentBuilder();
		    document = docBuilder.parse(xmlSrc);
		    if ( document == null ) throw new Exception( "document is null" );
		}
		catch( Exception e)
		{
		    // Parse failures return an error buffer from GRTLogger.throwError instead of throwing.
		    return GRTLogger.throwError(e, className, "generateReport()", "XML Parsing Error");
		}

		NodeList nodeList = document.getElementsByTagName(SOURCE_ELEMENT);
		// Only the first "source" element is used. If it or any of the three attributes is
		// missing, the NullPointerException escapes the method, because these lines are outside
		// the try blocks.
		Node sourceNode = nodeList.item(0);
		
		// Retrieve the source attributes.
		String reportTitle = sourceNode.getAttributes().getNamedItem(SOURCE_TITLE_ATTRIBUTE).getNodeValue();
		String reportComments = sourceNode.getAttributes().getNamedItem(SOURCE_COMMENTS_ATTRIBUTE).getNodeValue();
		String reportType = sourceNode.getAttributes().getNamedItem(SOURCE_TYPE_ATTRIBUTE).getNodeValue();
		
		GRTLogger.writeDebugLog(className,"generateReport()", 1);

		// The type is matched ignoring case. Any value other than the configuration or usage type
		// selects the warning tables.
		if ( reportType.equalsIgnoreCase(CONFIGURATION_COUNTS) )
		{
			tableList = configTables;
		} 
		else if ( reportType.equalsIgnoreCase(USAGE_COUNTS) )
		{
			StringBuffer returnedString = new StringBuffer();
			usageTables = new ArrayList<ReportTable>();
			
			// Retrieve the login map for xmpp clients
			retrieveXMPPLoginMap();
			// MAIN_SQL is used with no extra clause, so every joined user is checked against the
			// login map and rows come back unordered.
			usageTables.add(new ReportTable(TABLE_XMPP_COMMENT,MAIN_SQL,TABLE_XMPP_SUMMARY,USAGE_COUNTS));
			
			// Retrieve the login map for Third Party API Clients
			retrieveThirdPartyAPILoginMap();
			usageTables.add(new ReportTable(TABLE_THIRD_PARTY_API_COMMENT,MAIN_SQL,TABLE_THIRD_PARTY_API_SUMMARY,USAGE_COUNTS));
			
			tableList = usageTables;
		}
		else
		{
			tableList = warningTables;
		}
	    CCMConnector con = null;
	    try
	    {
			// Add Title
			Title title = new Title();
			Comment comment = null;
			title.addElement(reportTitle);
			rootNode.addElement(title).addElement(comment);
	
			Table table = null;
			Div div = null;
			int count = 0;
	    	// One connection serves all tables in the list and is closed in the finally block,
	    	// even when a query fails.
	    	con = new CCMConnector();
	    	/*
	    	 * Add count to the div id attribute to make a unique id for
	    	 * all tables.
	    	 */
	    	for (ReportTable rptTable : tableList) 
	    	{
				// createTable must run before the comment is built, because it sets the count that
				// getCount reads next.
				table = createTable(rptTable, con);

				comment = new Comment();
				comment.addElement(rptTable.getComment() + Integer.toString(rptTable.getCount()));

				rootNode.addElement(comment);

				// The type plus a running index keeps ids unique, e.g. "divTableconfigcounts0"
				// through "divTableconfigcounts3" for the four configuration tables.
				div = new Div("divTable" + rptTable.getType() + count);
				div.setStyle("detail");
				div.addElement(table);

				rootNode.addElement(div);
				count++;
			}

            // Cleared so the fetched session data is not kept between calls. This runs only when
            // every table succeeded.
            loginMap = null;
            loginMapThirdParty = null;
		} 
	    catch (Exception e) 
	    {
	        return GRTLogger.throwError(e, className, "generateReport()", "SQL Error");		
	    }
		finally 
		{
		    if(con != null)
		    {
		        con.close();
		    }
		}

		return new StringBuffer(rootNode.toString());
	}
    
	// Create GRT Table from the supplied sql.
    protected Table createTable(ReportTable rptTable, CCMConnector con) throws Exception 
    {
        Table table = new Table(rptTable.getSummary());
        // This compares references, so only tables built with the USAGE_COUNTS constant itself get
        // the six-column layout.
        if (rptTable.type == USAGE_COUNTS)
        	createColumnHeadersForUsageCounts(table);
        else
        	createColumnHeaders(table);

        int count = 0;
        
		/* the resultset will not contain the session counts. create table will fill the actual session count. */
		boolean isXMPP = rptTable.getSummary().contains("XMPP");

        ResultSet rs = con.executeQuery(rptTable.getSql());  
        int sessionCount = 0;
        
	    while (rs.next())
	    {
    		if (rptTable.type == USAGE_COUNTS)
    		{
    			// Create the usage counts table.
    			sessionCount += addRow(rs, table, isXMPP);
    			// For usage tables the count is the total of sessions, not of users. Two users
    			// with 2 and 1 sessions give 3, and the comment reads "Logged-in XMPP Clients =
    			// 3".
    			count = sessionCount;
    		}
    		else
    		{
    			addRow(rs, table);
    			count++;
    		}
	    }
	    // Other tables count one per result row. An empty result sets the count to 0 and leaves
	    // only the header row.
	    rptTable.setCount(count);
	    return table;
    }
    
	/**
	 * @return the maximum number of contacts, or -1 if not configured
	 * @throws Exception
	 */
    public int getMaxContactLimit() throws Exception
    {
    	CCMConnector conn = null;
 
    	try
    	{
	       	conn = new CCMConnector();
	       	
	    	String sql = "SELECT maxContacts FROM CUPSSystemCfg";
	    	LOG.debug(sql);
	    	
	    	ResultSet rs = conn.executeQuery(sql);
	    	// Only the first row of CUPSSystemCfg is read. If there is no row, -1 is returned, and
	    	// the constructor then puts -1 into both the HAVING clause and the comment text.
	    	if( rs.next() )
	    	{
	    		return rs.getInt(1);
	    	}
	    	else
	    	{
	    		return -1;
	    	}
	    	
    	}
        catch (Exception ex)
        {
           	LOG.error(ex.getMessage());
           	// The exception is rethrown after logging, so the constructor's catch decides the
           	// fallback limit.
           	throw ex;
        }
    	finally 
    	{
    	     if (conn != null)
    	     {
    	         conn.close();
    	         conn = null;
    	     }
    	}
     }
        
	
    /**
     * @return the maximum number of watchers, or -1 if not configured
     * @throws Exception
     */
    public int getMaxWatchers() throws Exception
    {
    	CCMConnector conn = null;
 
    	try
    	{
	       	conn = new CCMConnector();
	       	
	       	String sql = "SELECT maxWatchers FROM CUPSSystemCfg";
	    	LOG.debug(sql);
	    	
	    	ResultSet rs = conn.executeQuery(sql);
	    	if( rs.next() )
	    	{
	    		// Same single-row read as getMaxContactLimit, using the maxWatchers column.
	    		return rs.getInt(1);
	    	}
	    	else
	    	{
	    		return -1;
	    	}
	    	
    	}
        catch (Exception ex)
        {
           	LOG.error(ex.getMessage());
           	throw ex;
        }
    	finally 
    	{
    	     if (conn != null)
    	     {
    	         conn.close();
    	         conn = null;
    	     }
    	}
    }
    

	 // Add a datarow of SQL results
    protected void addRow(ResultSet rs, Table table) throws Exception 
    {
        Row row = new Row();
        Cell cell_1 = new Cell();
        Cell cell_2 = new Cell();
        Cell cell_3 = new Cell();
        Cell cell_4 = new Cell();
        // Each value is passed through escapeXml before it is added to the output markup.
        cell_1.addElement(StringUtil.escapeXml(rs.getString("userid")));
        cell_2.addElement(StringUtil.escapeXml(rs.getString("firstname")));
        cell_3.addElement(StringUtil.escapeXml(rs.getString("lastname")));
        cell_4.addElement(StringUtil.escapeXml(rs.getString("department")));
        row.addElement(cell_1).addElement(cell_2).addElement(cell_3).addElement(cell_4);
        table.addElement(row);
    }
       
    /**
     * Add a datarow with the logged-in sessions of the user.
     * @param rs
     * @param table
     * @param isXMPP true for XMPP clients, false for 3rd party API clients
     * @return the number of sessions of the user
     * @throws Exception
     */
    protected int addRow(ResultSet rs, Table table, boolean isXMPP) throws Exception {
		List<ClientLoginInfo.ClientInfo> clientLoginInfo = null;
		int noOfSessions = 0;

		StringBuffer clientDescription = new StringBuffer();
		ClientLoginInfo cli = null;
		if (isXMPP) {
			// Map keys are looked up in lower case: IM address for XMPP, userid for third-party
			// clients. A user with no IM address is skipped; a null userid throws here.
			String imAddress = rs.getString("imaddress");
			// The map key is the lower-cased IM address, so "User@Host" finds an entry stored as
			// "user@host".
			cli = (imAddress == null) ? null : loginMap.get(imAddress.toLowerCase());
		} else {
			cli = loginMapThirdParty.get(rs.getString("userid").toLowerCase());
		}

		// A user who is not in the map gets no row and adds 0 to the session total.
		if (cli != null) {
			clientLoginInfo = cli.getClientInfo();

			// A map entry with no client list also yields no row and 0 sessions.
			if (clientLoginInfo == null)
				return 0;

			noOfSessions = clientLoginInfo.size();

			Row row = new Row();

			Cell cell_1 = new Cell();
			Cell cell_2 = new Cell();
			Cell cell_3 = new Cell();
			Cell cell_4 = new Cell();
			Cell cell_5 = new Cell();
			Cell cell_6 = new Cell();

			Iterator itr = clientLoginInfo.iterator();
			while (itr.hasNext()) {
				// Client descriptions are joined with " , " and no trailing separator, e.g. "A ,
				// B". Like the name cells, they are escaped.
				clientDescription.append(StringUtil.escapeXml(((ClientLoginInfo.ClientInfo) itr.next())
						.getClientDescription()));
				if (itr.hasNext())
					clientDescription.append(" , ");
			}

			cell_1.addElement(StringUtil.escapeXml(rs.getString("userid")));
			cell_2.addElement(StringUtil.escapeXml(rs.getString("firstname")));
			cell_3.addElement(StringUtil.escapeXml(rs.getString("lastname")));
			cell_4.addElement(StringUtil.escapeXml(rs.getString("department")));

			// Cell 5 shows the list size, which is also the value returned and added to the table
			// count.
			cell_5.addElement("" + noOfSessions + "");
			cell_6.addElement(""+ clientDescription + "");

			row.addElement(cell_1).addElement(cell_2).addElement(cell_3)
					.addElement(cell_4).addElement(cell_5).addElement(cell_6);

			table.addElement(row);
		}
		return noOfSessions;
	}
    
    //Create column headers for output table
    protected void createColumnHeaders(Table table) 
    {
        Row row = new Row();
        Cell cell_1 = new Cell();
        Cell cell_2 = new Cell();
        Cell cell_3 = new Cell();
        Cell cell_4 = new Cell();
        cell_1.setStyle("header");
        cell_1.addElement("User ID");
        cell_2.setStyle("header");
        cell_2.addElement("First Name");
        cell_3.setStyle("header");
        cell_3.addElement("Last Name");
        cell_4.setStyle("header");
        cell_4.addElement("Department");
        row.addElement(cell_1).addElement(cell_2).addElement(cell_3).addElement(cell_4);
        table.addElement(row);
    }
    
    //Create column headers for output table for USAGE_COUNTS
    protected void createColumnHeadersForUsageCounts(Table table)
	{
		Row row = new Row();
		Cell cell_1 = new Cell();
		Cell cell_2 = new Cell();
		Cell cell_3 = new Cell();
		Cell cell_4 = new Cell();
		Cell cell_5 = new Cell();
		Cell cell_6 = new Cell();

		cell_1.setStyle("header");
		cell_1.addElement("User ID");
		cell_2.setStyle("header");
		cell_2.addElement("First Name");
		cell_3.setStyle("header");
		cell_3.addElement("Last Name");
		cell_4.setStyle("header");
		cell_4.addElement("Department");
		cell_5.setStyle("header");
		cell_5.addElement("No of Sessions");
		cell_6.setStyle("header");
		cell_6.addElement("Client Resource");

		row.addElement(cell_1).addElement(cell_2).addElement(cell_3).addElement(cell_4).addElement(cell_5).addElement(cell_6);
		table.addElement(row);
	}
    
    /***
     * Retrieve all logged in ThirdParty API clients
     */
	private void retrieveThirdPartyAPILoginMap() throws Exception
	{
		LOG.debug("Calling retrieveThirdPartyAPILoginMap()");

		SoapServiceUtil soapUtil = new SoapServiceUtil();

		loginMapThirdParty = soapUtil.getUserClientLoginInfo(null , false);

	}
	
	/***
	 * Retrieve all logged in XMPP clients
	 */
	private void retrieveXMPPLoginMap() throws Exception
	{
		LOG.debug("Calling retrieveXMPPLoginMap()");

		SoapServiceUtil soapUtil = new SoapServiceUtil();

		loginMap = soapUtil.getUserClientLoginInfo(null , true);
	}
    
    
	/**
	 * Inner class for ReportTable
	 */
	class ReportTable {
		/**
		 * The label text; generateReport appends the final count to it, e.g. "Users Enabled for
		 * Presence = 12".
		 */
		String comment = null;
		String sql = null;
		String summary = null;
		String type = null;
		/**
		 * Starts at 0 and is set only by createTable, so it holds the value from the latest run.
		 */
		int count = 0;

		/**
		 * Constructor
		 *
		 * @param comment
		 * @param sql
		 * @param summary
		 * @param type
		 */
		public ReportTable(String comment, String sql, String summary, String type) {
			this.comment = comment;
			this.sql = sql;
			this.summary = summary;
			this.type = type;
			this.count = 0;
		}

		public String getComment() {
			return comment;
		}

		public String getSql() {
			return sql;
		}

		public String getSummary() {
			return summary;
		}

		public String getType() {
			return type;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}
}
