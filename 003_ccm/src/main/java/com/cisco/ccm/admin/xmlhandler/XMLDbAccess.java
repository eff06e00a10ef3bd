/*
 * Loads named XML text from the Scratch table into an in-memory map and serves it by name through
 * getXML; getOptionText separately looks up one text column for a key. Each query opens its own
 * connector, picked by isCupNode, and closes it in a finally block. The map is shared by both
 * retriveValues overloads and is never cleared, so one instance accumulates results across calls.
 * Call retriveValues before getXML.
 */
package com.cisco.ccm.admin.xmlhandler;

import com.cisco.ccm.dbl.Connector;
import com.cisco.ccm.dbl.ConnectorPub;
import com.cisco.ccm.serviceability.conf.ProductInformation;

import java.sql.ResultSet;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XMLDbAccess
{
	private static final Log LOG= LogFactory.getLog(XMLDbAccess.class);

	/**
	 * Keyed by the first column (name), valued by the second (content); a name read again replaces
	 * its earlier content.
	 */
	private HashMap xmlResults = new HashMap();
	/**
	 * Read once per instance, when it is constructed; decides which connector type every query
	 * opens.
	 */
	private boolean isCupNode=ProductInformation.getInstance().isCupNode(); 
	private String ADMIN_USER = "dbadminweb";
		
	public XMLDbAccess()
	{
				
	}
	
	/**
	 * @param displayInstanceName String
	 * @return boolean
	 */
	public boolean retriveValues(String displayInstanceName) throws Exception
	{
		// A null name returns false without touching the database or the map.
		if(displayInstanceName == null)
		{
			return false;
		}
	
		int recCount = 0;
		// quotes are doubled so the name stays inside its SQL literal
		String escapedName = displayInstanceName.replace("'", "''");
		
		StringBuffer sql = new StringBuffer(256);
			
		// The UNION ALL gathers the rule rows mapped to the display instance through
		// XMLDisplayInstanceRuleMap, plus the instance's own Scratch row. For name "X", this
		// yields X's row and each rule row linked to X, sorted by name.
		sql.append("(SELECT S.name as name, S.content as content FROM Scratch S INNER JOIN XMLDisplayInstanceRuleMap X ON X.fkScratch_Rule = S.pkid " );
		sql.append("WHERE (X.fkScratch_DisplayInstance = (SELECT pkid FROM Scratch WHERE name = '" );
		sql.append(escapedName);
		sql.append("'))) UNION ALL (SELECT name, content FROM scratch  WHERE name ='");
		sql.append(escapedName);
		sql.append("') ORDER BY name");
		
		LOG.debug("Executing this query from XMLDbAccess:" +sql.toString());		
		Connector dbu=null;
		if(isCupNode)
		 	dbu = new Connector(ADMIN_USER, Connector.ConnectorType.CUPTOUCM);
		else
			dbu = new ConnectorPub(ADMIN_USER);
		try
		{
		ResultSet rs = dbu.executeQuery(sql.toString());

		while(rs.next())
		{
			xmlResults.put(rs.getString(1),rs.getString(2));	
			recCount++;		
		}
		
		// No rows leaves the map unchanged and returns false.
		return recCount > 0 ;
		}
		catch(Exception e)
		{
			LOG.error("Exception thrown in XMLDbAccess" + e.getMessage());
			// The original exception is kept as the cause of the new one.
			throw new Exception(e);
		}
		finally
        {
        	// Runs on every path, so the connector is closed after both the normal return and the
        	// rethrow.
        	if(dbu!=null)
        		dbu.close();
        }
	}

	public boolean retriveValues(String displayInstanceName, boolean isTPDevice) throws Exception
	{
		if(displayInstanceName == null)
		{
			return false;
		}
	
		int recCount = 0;
		
		StringBuffer sql = new StringBuffer(256);
			
		
		if(isTPDevice){
			// Selects every Scratch row whose name contains TP_Rules; displayInstanceName matters
			// only for the null check above.
			sql.append("SELECT S.name as name, S.content as content FROM Scratch S WHERE name LIKE '%TP_Rules%'");			
		}
		LOG.debug("Executing this query from XMLDbAccess:" +sql.toString());		
		Connector dbu=null;
		if(isCupNode)
		 	dbu = new Connector(ADMIN_USER, Connector.ConnectorType.CUPTOUCM);
		else
			dbu = new ConnectorPub(ADMIN_USER);
		try
		{
		ResultSet rs = dbu.executeQuery(sql.toString());
		while(rs.next())
		{
			xmlResults.put(rs.getString(1),rs.getString(2));	
			recCount++;		
		}
		
		return recCount > 0 ;
		}
		catch(Exception e)
		{
			LOG.error("Exception thrown in XMLDbAccess" + e.getMessage());
			throw new Exception(e);
		}
		finally
        {
        	if(dbu!=null)
        		dbu.close();
        }
	}
	
	/**
	 * Returns null for a name that no earlier retriveValues call loaded.
	 */
	public String getXML(String xmlName)
	{
		return (String) xmlResults.get(xmlName);
	}

	public String getOptionText(String table, String keyField, String textField,
			String keyValue) 
	{
		StringBuffer sql = new StringBuffer(256);
		// keyValue is quoted as a literal with single quotes doubled; String.valueOf turns a null
		// keyValue into the text "null".
		sql.append("Select ").append(textField).append(" FROM ").append(table).append(" WHERE ").append(keyField).append(" = '").append(String.valueOf(keyValue).replace("'", "''")).append("'");
		LOG.debug("Getting Option text for this value " +sql);
		String textValue="";
		Connector dbu=null;
		if(isCupNode)
		 	dbu = new Connector(ADMIN_USER, Connector.ConnectorType.CUPTOUCM);
		else
			dbu = new ConnectorPub(ADMIN_USER);		

		try
		{
			ResultSet rs = dbu.executeQuery(sql.toString());
			
			// Only the first row is used; no row leaves the empty string.
			if(rs.next())
				textValue= rs.getString(1);	
		}
		catch(Exception e)
		{
			// Errors are logged and not rethrown, so a failed query also returns "".
			LOG.error("Exception thrown in XMLDbAccess" + e.getMessage(),e);
		}
		finally
        {
        	if(dbu!=null)
        		dbu.close();
        }
		return textValue;
	}
}
