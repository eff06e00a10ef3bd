/*
 * Reads, activates and deletes one row of the infrastructuredevice table, keyed by pkid, for a
 * form describing a switch or wireless access point. select copies the row's BSSID, name,
 * location, IPv4 address and formatted timestamp into the form. insert and update only change the
 * isactive column of an existing row, and delete removes the row inside a transaction. Each method
 * opens its own CCMConnector and closes it in a finally block, and each replaces the shared form
 * field with the form it is given.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SwitchesAccessPointForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SwitchesAccessPointFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory.getLog(SwitchesAccessPointFormHandler.class);
	/**
	 * Holds the form most recently passed in; the constructor sets it and every overridden method
	 * overwrites it with its own argument before use.
	 */
	private SwitchesAccessPointForm switchesAccessPointForm = null;
	
	public SwitchesAccessPointFormHandler(SwitchesAccessPointForm form)
	{
		super(form);
		switchesAccessPointForm = form;
	}


	/* (non-Javadoc)
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(javax.servlet.http.HttpServletRequest, com.cisco.ccm.admin.forms.BaseItemForm, java.lang.String)
	 */
	@Override
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
	{
		boolean retVal=false;
		if (baseForm==null || request==null)
		{
				throw new IllegalArgumentException("request and switchesAccessPointForm objects can not be null.");
		}
		
		switchesAccessPointForm = (SwitchesAccessPointForm)baseForm;
		CCMConnector con=null;
		PreparedStatement stmt=null;
		ResultSet rs=null;

		try
		{			
			String pkid = request.getParameter("key");
			con = new CCMConnector();
			
			stmt = con.prepareStatement("select bssidwithmask,name,waplocation,ipv4address,datetimestamp from infrastructuredevice where pkid=? ");
			stmt.setString(1, pkid);
			rs = stmt.executeQuery();
			
			// Only the first matching row is used; with no match the form is left untouched and
			// false is returned.
			if (rs.next())
			{
				switchesAccessPointForm.setBssidwithmask(rs.getString("bssidwithmask"));
				switchesAccessPointForm.setName(rs.getString("name"));
				switchesAccessPointForm.setWaplocation(rs.getString("waplocation"));
				switchesAccessPointForm.setIpv4address(rs.getString("ipv4address"));
				// The stored timestamp is a count of seconds, turned into display text by
				// getDateInString.
				switchesAccessPointForm.setDatetimestamp(this.getDateInString(rs.getString("datetimestamp")));
				// The key is copied into the form only once a matching row has been found.
				switchesAccessPointForm.setPkid(pkid);
				
				retVal = true;
			}
			
		}
		catch(Exception e)
		{
			LOG.error("Error populating SwitchesAccessPointForm :: ", e);
			// The error is logged here and rethrown unchanged, so the caller still sees the
			// failure.
			throw e;
		}
		finally
		{
			if (stmt!=null)
				try {stmt.close();} catch(Exception e) {LOG.error("Error closing JDBC :: ", e);}
			if(rs!=null)
				try{rs.close();} catch (Exception e) {LOG.error("Error closing JDBC :: ",e);}
			if (con!=null)
				con.close();
		}
		
		return retVal;
	}

	/* (non-Javadoc)
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update(javax.servlet.http.HttpServletRequest, com.cisco.ccm.admin.forms.BaseItemForm)
	 */
	@Override
	public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception 
	{
		switchesAccessPointForm = (SwitchesAccessPointForm)baseForm;
		CCMConnector con = null;
		PreparedStatement pst = null;
		int	result = 0;
		try 
		{
			con = new CCMConnector();
			//Update the isactive
	        pst = con.prepareStatement("UPDATE infrastructuredevice SET isactive=? WHERE pkid=?");
	        // isactive is written exactly as the form holds it for this pkid.
	        pst.setString(1, switchesAccessPointForm.getIsactive());
	        pst.setString(2, switchesAccessPointForm.getPkid());
	        result = pst.executeUpdate();
		} 
		catch (Exception e) 
		{
			LOG.error("Error during update.", e);
			con.rollbackTransaction();
			String dbError = e.toString();
			// Drops everything up to the end of the SQLException prefix and the space after it (22
			// characters plus one), so a message such as "java.sql.SQLException: 1234" leaves
			// "1234".
			dbError = dbError.substring(dbError.indexOf("java.sql.SQLException:")+23).trim();
			
			int dbInt = 0; 
			if (dbError != null) 
			{
				try 
				{
					// A numeric remainder becomes the database error code, 1234 in that example;
					// any other text fails to parse, leaves the code at zero and is kept as the
					// error string below.
					dbInt = Integer.valueOf(dbError).intValue();
				} 
				catch (NumberFormatException nfe) 
				{
					LOG.debug("Error could not be mapped using zero :: " + dbError);
					LOG.debug(nfe);
				}
			}

			// Every failure leaves as a DatabaseException, carrying either the parsed code or,
			// when the code is zero, the raw message text.
			DatabaseException dbe = new DatabaseException(dbInt);
			if(dbInt==0)
			{
				dbe.setErrorString(dbError);
			}
			throw dbe;
		}
		finally
		{
			if(pst!=null)
				pst.close();
			if(con!=null)
				con.close();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert(javax.servlet.http.HttpServletRequest, com.cisco.ccm.admin.forms.BaseItemForm)
	 */
	@Override
	public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception 
	{
		switchesAccessPointForm = (SwitchesAccessPointForm)baseForm;
		CCMConnector con = null;
		PreparedStatement pst = null;
		int	result = 0;
		try 
		{
			con = new CCMConnector();
			//Update the isactive
	        pst = con.prepareStatement("UPDATE infrastructuredevice SET isactive=? WHERE pkid=?");
	        // No row is created here; the existing record with this pkid is marked active by
	        // writing "t" to isactive.
	        pst.setString(1, "t");
	        pst.setString(2, switchesAccessPointForm.getPkid());
	        result = pst.executeUpdate();
			
		} 
		catch (Exception e) 
		{
			LOG.error("Error during update.", e);
			con.rollbackTransaction();
			String dbError = e.toString();
			dbError = dbError.substring(dbError.indexOf("java.sql.SQLException:")+23).trim();
			
			int dbInt = 0; 
			if (dbError != null) 
			{
				try 
				{
					dbInt = Integer.valueOf(dbError).intValue();
				} 
				catch (NumberFormatException nfe) 
				{
					LOG.debug("Error could not be mapped using zero :: " + dbError);
					LOG.debug(nfe);
				}
			}

			DatabaseException dbe = new DatabaseException(dbInt);
			if(dbInt==0)
			{
				dbe.setErrorString(dbError);
			}
			throw dbe;
		}
		finally
		{
			if(pst!=null)
				pst.close();
			if(con!=null)
				con.close();
		}
		
	}

	/**
	 * Deletes items from infrastructuredevice table
	 */
	@Override
	public int delete(HttpServletRequest request, BaseItemForm baseForm) throws Exception 
	{
		 int rowsDeleted = 0;
		 switchesAccessPointForm = (SwitchesAccessPointForm)baseForm;
		 CCMConnector con=null;
		 PreparedStatement pst=null;
		 //delete access point
		 String infrastructuredevice = "delete from infrastructuredevice where pkid=?";
	 
		 try
		 {
			 con = new CCMConnector();
			 // Both delete executions run in one transaction, so they commit together or are
			 // rolled back together on SQLException.
			 con.beginTransaction();
			 
			 pst = con.prepareStatement(infrastructuredevice);
			 pst.setString(1, switchesAccessPointForm.getPkid());
			 rowsDeleted = pst.executeUpdate();
			 
			 if(pst!=null)
				pst.close();
			 
			 pst = con.prepareStatement(infrastructuredevice);
			 pst.setString(1, switchesAccessPointForm.getPkid());
			 // The second execution's count is added to the first, and the sum is what the method
			 // returns.
			 rowsDeleted += pst.executeUpdate();
			 
			 con.commitTransaction();
		 }
		 catch(SQLException e)
		 {
			 LOG.error("Error deleting server: " + e.getMessage(), e);
			 con.rollbackTransaction();
			 throw e;
		 }
		 finally
		 {
			 if (pst != null)
				 pst.close();
			 if (con!=null)
				 con.close(); 
		 }
		 return rowsDeleted;
	}	
	
	
	/**
	 * Converts a seconds-since-epoch string to "dd-MMM-yyyy hh:mm:ss" text in the JVM's default
	 * time zone; null or "0" gives "-", and a value that is not a number is logged and yields
	 * null. For example "86400" becomes 86,400,000 milliseconds, one day after the epoch.
	 */
	private String getDateInString(String datetime) {
		String dateTme = null;
		if(null != datetime && !datetime.equals("0")) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss");
			try {
				// Multiplying by 1000 turns the stored seconds into the milliseconds Date expects,
				// and the L suffix keeps the product in long arithmetic.
				dateTme = dateFormat.format(new Date(new Long(datetime).longValue() * 1000L));
			}
			catch(Exception e){
				LOG.error("Error Parsing Date Time Input: " + e.getMessage(), e);
			}
		} else {
			dateTme = "-";
		}
		return dateTme;
	}
}
