package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SupportedFeatureUtility {

        // Singleton instance
        private static SupportedFeatureUtility theClass = null;

        // LOG declaration
        private static final Log LOG = LogFactory.getLog(SupportedFeatureUtility.class);
	
	   /**
	    * Access the singleton instance
	    */
	public static SupportedFeatureUtility getInstance() {
		// The instance is created on the first call and reused afterwards.
		if (theClass == null)
				return (theClass = new SupportedFeatureUtility());
		else
				return theClass;
	}

	/**
	  * Constructor 
	  */

	 protected SupportedFeatureUtility() {
		 super();
		 LOG.debug("SupportedFeatureUtility singleton created");
	 }

	 /**
	  * Doubles single quotes so a value can be placed inside an SQL string literal.
	  */
	 private static String escapeSql(String value) {
		 // Doubles quotes, e.g. O'Brien becomes O''Brien. Null stays null, which concatenation
		 // renders as the text null.
		 return value == null ? null : value.replace("'", "''");
	 }
	 
	   /**
	    * Reads the processconfig entries whose value equals parmValue and
	    * whose name contains parmName.
	    * @param parmName part of the parameter name to match
	    * @param parmValue the parameter value to match
	    * @return map of parameter name to parameter value
	    * @throws JspException
	    */
	 public HashMap setProcessConfigHm(String parmName, String parmValue) throws JspException {
	    	
	    	  // Connector declaration
	    	  CCMConnector con = null;
	    	  HashMap hm = new HashMap();
	    	  
	    	  try{
	    		  con = new CCMConnector();
	    	      Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	    	      ResultSet rs = null;
	    	      
	        	    // parmName matches as a case-insensitive substring via my_lower on both sides.
	        	    // % and _ in it are not escaped, so they act as LIKE wildcards.
	        	    String sql = "SELECT paramname, paramvalue FROM processconfig WHERE (paramvalue='"+escapeSql(parmValue)+"') " +
        	    			"AND (my_lower (paramname) LIKE my_lower ('%"+escapeSql(parmName)+"%'))";
	        	      		        	    	
	    		  LOG.debug("Executing SQL :: "+sql);	
	    		  rs = stmt.executeQuery(sql);
	    		    		    		  	
	    		  while(rs.next()){
	    		    // A repeated paramname keeps the last row's value.
	    		    hm.put(rs.getString("paramname"),rs.getString("paramvalue"));
	    		  }

	    	  }catch(SQLException sqle){
	    		  // Only the SQLException message is carried into the JspException.
	    		  throw new JspException("Error: SQLException while reading database: " + sqle.getMessage());
	    	  }finally{
	    		  if(con != null) con.close(); 
	    	  }
	    	  
	    	  LOG.debug("Process Config Supports :: " + hm.toString());
	    	  return hm;
	         
		    }
	    
		
	   /**
	    * process device config
	    * @param fkDevice
	    * @return map of feature moniker to feature enum
	    * @throws JspException
	    */
	 public HashMap setSupportedFeatureHm(String fkDevice) throws JspException {

	    	  CCMConnector con = null;
	    	  HashMap hm = new HashMap();
	    	  
	    	  try{
	    		  // Connects as dbuserweb, unlike the process-config query.
	    		  con = new CCMConnector("dbuserweb");
	    	      Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	    	      ResultSet rs = null;
	    	      
	        	    // A feature matches the device's product with either its exact protocol or the
	        	    // not-specified protocol.
	        	    String sql = "select MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF, TypeSupportsFeature AS TSF"+
						     " LEFT OUTER JOIN device AS DV on DV.pkid='"+escapeSql(fkDevice)+"' where PSF.tkproduct=DV.tkproduct "+
						     "and (PSF.tkDeviceProtocol=DV.tkdeviceprotocol or PSF.tkDeviceProtocol= "+TypeDeviceProtocol.DEVICE_PROTOCOL_NOT_SPECIFIED+")"+
						     " and TSF.enum=PSF.tksupportsfeature";
						
		    		  LOG.debug("Executing SQL :: "+sql);	
		    		  rs = stmt.executeQuery(sql);
		    		    		    		  	
		    		  while(rs.next()){
		    			// The enum is stored as decimal text, e.g. 12 becomes "12"; a SQL NULL
		    			// reads as 0. A moniker matched by several rows keeps the last row read.
		    			hm.put(rs.getString("moniker"),new Integer(rs.getInt("enum")).toString());
		    		  }

	    	  }catch(SQLException sqle){
	    		  throw new JspException("Error: SQLException while reading database: " + sqle.getMessage());
	    	  }finally{
	    		  if(con != null) con.close(); 
	    	  }
	    	  
	    	  LOG.debug("Support fields:" + hm.toString());
	    	  return hm;
	         
		    }
	    
}
