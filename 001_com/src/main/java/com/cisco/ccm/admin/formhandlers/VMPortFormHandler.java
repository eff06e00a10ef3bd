/*
 * Creates, reads, updates and deletes a voice mail port, which spans three tables: a device row, a
 * numplan row holding its directory number, and a devicenumplanmap row linking the two. select
 * loads the device, then the map row by device key, then the numplan row by the map's numplan key.
 * insert and update both go through doUpdate, which rejects a directory number already used in the
 * same partition and then writes the device, numplan and map rows. The inner device class does not
 * execute its SQL; it appends it to g_sql, which doUpdate runs on its connection and then clears.
 * When the form is flagged as a wizard run, transaction begin, commit and rollback and connection
 * close are left to the caller; otherwise each method does them itself.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.VMPortForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceSecurityMode;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeSecurityPolicy;

import java.sql.ResultSet;
import java.sql.Statement;
import java.text.Collator;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  Form handler for voice mail ports.
 */
public class VMPortFormHandler extends BaseFormHandler {
	public static final String NUMPLAN_TABLE             = "numplan";
	public static final String DEVICE_NUMPLAN_MAP_TABLE  = "devicenumplanmap";
	private final static String DEVICE_TABLE             = "device";
	private static final Log    LOG                      = LogFactory.getLog(VMPortFormHandler.class);
	
	/**
	 * Shared between VMPortHandlerForDevice.update, which appends the built device statement, and
	 * doUpdate, which executes it and resets it to empty.
	 */
	private String g_sql = "";
	/**
	 *  Constructor
	 *
	 *@param  form
	 */
	public VMPortFormHandler(VMPortForm form) {
		super(form);
	}

	/**
	 *  Get all the field values
	 *
	 *@param  request       object 
	 *@param  baseForm      object
	 *@param  mappingParam  mapping parameter
	 *@return               true if successful
	 *@exception
	 *      Exception
	 *
	 */
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
		boolean retVal = false;
		VMPortForm form = (VMPortForm) baseForm;

		// A false result from populate skips the map and numplan lookups and only presets the name
		// field.
		String pkid = request.getParameter("key");

		retVal = form.populate(pkid);

		if(retVal)
		{
			// get from devicenumplanmap
			String devicePkid = form.getPkid();
			// The device pkid and description are saved because populating from the map and
			// numplan rows overwrites form fields of the same names; both are restored after the
			// lookups.
			String description = form.getDescription();
			ItemObj mapItem = new ItemObj(DEVICE_NUMPLAN_MAP_TABLE);
			retVal = mapItem.retrieve("fkdevice", devicePkid);
			if(retVal == true) {
				form.populate(mapItem);
				// Right after populating from the map row, getPkid returns the map row's key, so
				// it is copied to mapPkid before the device pkid is restored; buildSQLForUpdateMap
				// uses mapPkid in its WHERE clause.
				form.setMapPkid(form.getPkid());
				// get from numplan
				ItemObj item = new ItemObj(NUMPLAN_TABLE);
				// retVal ends up as the result of the last lookup, so select returns false when
				// the map or numplan row is missing even if the device was found.
				retVal = item.retrieve("pkid", form.getFknumplan());
				if(retVal) {
					form.populate(item);
				}
			}
			form.setPkid(devicePkid);
			form.setDescription(description);
		}
		else
		{
			form.setName("CiscoUM1-VI");
		}

		HttpSession session = request.getSession();
		HashMap featureHm = setSupportedFeatureHm(Long.toString(TypeProduct.PRODUCT_UONE_PORT), null, null);
		session.setAttribute("supportedFeatureHm", featureHm);

		// Picks the non-secure security profile for the voice mail port policy as the default for
		// fksecurityprofile.
		String defaultValueQuery = "select pkid from securityprofile where " 
				+ " tkdevicesecuritymode = " + String.valueOf(TypeDeviceSecurityMode.DEVICE_SECURITY_MODE_NONSECURE) 
				+ " AND tksecuritypolicy = " + String.valueOf(TypeSecurityPolicy.SECURITY_POLICY_VM_PORT);
		setDefaultValueFromDB("fksecurityprofile", defaultValueQuery, baseForm.getClass().getName(), request);
		fillDefaultsForSecureFields(request, baseForm);
		return retVal;
	}


	/**
	 * Delete this form's values
	 * @return          The number of rows deleted
	 * @exception
	 *      Exception
	 */
	public int delete() throws Exception {
		VMPortForm form = (VMPortForm) m_form;
		CCMConnector con = form.getConn();
		LOG.debug("Delete Voice Mail Port");

		int rows = 0;
		Device dev = new Device(m_form.getPkid());

		// get from devicenumplanmap
		String sql = "";
		FastAccess fa = new FastAccess();
		// Reads the numplan key from the map row so that row can be deleted after the device; with
		// no map row the form keeps whatever fknumplan it already held.
		sql = "SELECT fknumplan FROM " + DEVICE_NUMPLAN_MAP_TABLE + " WHERE fkdevice = " + "'"+ escapeSql(form.getPkid()) +"'";
		fa.selectCustom(sql);
		if(!fa.isEOF()) 
		{
			GenericItemObj item = null;
			item = fa.getCurrentItem();				
			form.setFknumplan(item.getStringVal("fknumplan"));
		}

		// delete the device, then its numplan entry
		Statement stmt =  null;
		try
		{
			// In a wizard run the caller owns the transaction and the connection, so neither
			// begin, commit nor close happens here.
			if( form.getIsVMWizard() == false ) 
			{
				con.beginTransaction();
			}
			dev.delete();
			stmt = con.createStatement();
			// The returned count covers only the numplan delete, not the device delete.
			rows = stmt.executeUpdate("DELETE FROM " + NUMPLAN_TABLE + " WHERE pkid = " + "'"+ escapeSql(form.getFknumplan()) +"'");

			if( form.getIsVMWizard() == false ) 
			{
				con.commitTransaction();
			}
		}
		catch(Exception e)
		{	
			LOG.error("Exception: " + e.getMessage());
			throw(e);
		}
		finally
		{
			if( form.getIsVMWizard() == false ) 
			{
				con.close();
			}
		}
		return(rows);
	}


	/**
	 * Insert this form's values
	 * @exception
	 *      Exception
	 */
	public void insert() throws Exception {
		VMPortForm form = (VMPortForm) m_form;
		LOG.debug("Insert Voice Mail Port");
		if( form.getIsVMWizard() == false ) 
		{
			LOG.debug("!form.getIsVMWizard()=true");
			// Fresh keys for the device and the numplan row; in a wizard run the form keeps the
			// keys already set on it.
			form.setPkid(new RandomGUID(false).toString());
			form.setFknumplan(new RandomGUID(false).toString());
		}
		doUpdate(true);
	}


	/**
	 * Update this form's values
	 * @exception
	 *      Exception
	 */
	public void update() throws Exception {
		LOG.debug("Update Voice Mail Port");
		doUpdate(false);
	}

	/**
	 * Insert or update this form's values
	 * @param  isNew  true to insert a new entry
	 * @exception
	 *      Exception
	 */
	public void doUpdate(boolean isNew) throws Exception {
		LOG.debug("Enter doUpdate()");
		VMPortForm form = (VMPortForm) m_form;
		CCMConnector con = form.getConn();

		int		rows = 0;		
	
		String sqlDN = "";
		/*
		 * check for DN conflict in numplan table
		 */
		sqlDN  = "select N.* from NumPlan AS N ";		
		// Conflict means the same dnorpattern in the same partition; an empty partition is matched
		// with IS NULL, since an equality test never matches NULL. Example: DN 5000 with no
		// partition conflicts with any numplan row holding 5000 and a null partition.
		sqlDN += "WHERE N.dNOrPattern = '" + escapeSql(form.getDnorpattern()) + "' and N.fkRoutePartition ";
		if ( form.getFkroutepartition() == null || form.getFkroutepartition().length() == 0 )
		{
			sqlDN += "is null";
			LOG.debug("form.getFkroutepartition()=null");
		}
		else
		{
			sqlDN += "= '" + escapeSql(form.getFkroutepartition()) + "'";
		}
		
		// exclude itself if not a new entry
	    if( isNew == false )
	    {
			// On update the numplan rows mapped to this device are excluded, so the port's own
			// current number does not count as a conflict.
			sqlDN += " and N.pkid NOT in (SELECT fknumplan from devicenumplanmap WHERE fkdevice='" + escapeSql(form.getPkid()) + "')";
		}

		LOG.debug("VMPortFromHandler.java: SQL for finding confict DN: " + sqlDN);
	    Statement stmt = con.createStatement();
		boolean conflict = false;
		try
		{
			ResultSet rs = stmt.executeQuery(sqlDN);
			conflict = rs.next();
			rs.close();
		}
		finally
		{
			stmt.close();
		}
		// This path throws before the try below, so the owned connection must be closed here; its
		// finally does not cover it.
		if ( conflict == true ) {
			if( form.getIsVMWizard() == false ) 
			{
				con.close();
			}
			throw new AdminException( (int) TypeAdminError.ADMIN_ERROR_BAD_DN_RANGE_FOR_PORT );
		}
		
		try
		{
			if( form.getIsVMWizard() == false ) 
			{
				con.beginTransaction();
			}

			// Insert or update device
			VMPortHandlerForDevice dev = new VMPortHandlerForDevice(form.getPkid());		
			dev.setProduct(TypeProduct.PRODUCT_UONE_PORT);
			// An empty name leaves setName uncalled, so whatever name the Device already holds is
			// kept.
			if( ( form.getName() != null ) && ( form.getName().length() > 0 ) )
			{
				dev.setName(form.getName());
			}
			dev.setDescription(form.getDescription());
			dev.setDevicePoolID(form.getFkdevicepool());

			// Empty strings are turned into null so these foreign keys are stored as NULL rather
			// than as empty text.
			if ( form.getFklocation() == null || form.getFklocation().length()==0 )
				dev.setLocationID( null );
			else
				dev.setLocationID( form.getFklocation() );

			if ( form.getFkcommondeviceconfig() == null || form.getFkcommondeviceconfig().length() == 0 )
				dev.setFkCommonDeviceConfig( null );
			else
				dev.setFkCommonDeviceConfig( form.getFkcommondeviceconfig() );
							
			if ( form.getFkcallingsearchspace() == null || form.getFkcallingsearchspace().length() == 0 )
				dev.setCallingSearchSpaceID( null );
			else
				dev.setCallingSearchSpaceID( form.getFkcallingsearchspace() );
			
			if ( form.getFkcallingsearchspace_aar() == null || form.getFkcallingsearchspace_aar().length() == 0 )
				dev.setAARCallingSearchSpaceID( null );
			else
				dev.setAARCallingSearchSpaceID( form.getFkcallingsearchspace_aar() );			

			dev.setFkSecurityProfile(form.getFksecurityprofile());
			dev.setFkgeolocation(form.getFkgeolocation());
			// parseLong throws NumberFormatException on a null or non-numeric status; that lands
			// in the catch below, which rolls back an owned transaction.
			dev.setUseTrustedRelayPointStatus(Long.parseLong(form.getTkstatus_usetrustedrelaypoint()));

			dev.update();			
			DbRelatedUtil.doUpdate(g_sql, con, true);
			
			// Cleared so a later call on this handler does not run the same device statement
			// again.
			g_sql = "";
			// On insert the numplan row is written first, then the map row carrying both the
			// device key and fknumplan; rows keeps only the last count.
			if( isNew == true )
			{
				// Insert numplan and devicenumplanmap
				rows = con.executeUpdate(buildSQLForInsertNumplan());			
				rows = con.executeUpdate(buildSQLForInsertMap());
			}
			else
			{
				// Update numplan
				rows = con.executeUpdate(buildSQLForUpdateNumplan());
				// Zero or negative counts are only logged; the update carries on to the map and
				// commits.
				if(rows == 0)
				{
					LOG.warn("update numplan table retuned zero. Item not found.");
				}
				else if(rows < 0)
				{
					LOG.warn("update numplan table retuned negative number, possible error occurred during update.");
				}
				

				// Update devicenumplanmap
				rows = con.executeUpdate(buildSQLForUpdateMap());
				if(rows == 0)
				{
					LOG.warn("update devicenumplanmap table retuned zero. Item not found.");
				}
				else if(rows < 0)
				{
					LOG.warn("update devicenumplanmap table retuned negative number, possible error occurred during update.");
				}
			}

			if( form.getIsVMWizard() == false ) 
			{
				LOG.debug("commit transaction.");
				con.commitTransaction();
			}
		}
		catch(Exception e)
		{	
			LOG.error("Exception: " + e.getMessage());
			// Rollback happens only when this method began the transaction.
			if( form.getIsVMWizard() == false ) 
			{
				con.rollbackTransaction();
			}
			throw(e);
		}
		finally
		{
			if( form.getIsVMWizard() == false ) 
			{
				con.close();
			}
		}
	}	


	/**
	 * Generates a new map key and stores it on the form as mapPkid; numplanindex is always 1. An
	 * e164mask that is null, the text "null" or empty is written as NULL.
	 */
	public String  buildSQLForInsertMap()
	{
		VMPortForm form = (VMPortForm) m_form;

		// new pkid for the map entry; fkdevice is the device pkid
		String pkid = new RandomGUID(false).toString();
		form.setMapPkid(pkid);
		Collator myCollator = Collator.getInstance();
		String sql = "INSERT INTO " + DEVICE_NUMPLAN_MAP_TABLE +" (pkid, fkdevice, fknumplan, display, displayascii, e164mask, numplanindex)  VALUES ('"
										   + pkid + "', '" 
										   + escapeSql(form.getPkid()) + "', '"
										   + escapeSql(form.getFknumplan()) + "', '"
										   + escapeSql(form.getDisplay()) + "', '"
										   + escapeSql(form.getDisplayascii()) + "', ";
		if(form.getE164mask() == null || myCollator.compare(form.getE164mask(), "null") == 0 || myCollator.compare(form.getE164mask(), "") == 0)
			sql += "NULL, ";
		else
			sql += "'" + escapeSql(form.getE164mask()) + "', ";
		sql += "1)";
		LOG.debug("SQLForInsertMap statement: " + sql);
		return(sql);
	}

	/**
	 * The column list and the value list grow in step; an empty optional key is left out of both,
	 * so that column gets no value from this statement. Example: with only a partition set, the
	 * columns are pkid, dnorpattern, fkroutepartition, fkvoicemessagingprofile and tkpatternusage,
	 * and five values follow in that order.
	 */
	public String buildSQLForInsertNumplan()
	{
		VMPortForm form = (VMPortForm) m_form;		

		String sql = "INSERT INTO " + NUMPLAN_TABLE + " (pkid, dnorpattern, ";
		String sqlValues = "VALUES ('" 
				+ escapeSql(form.getFknumplan()) + "', '" 
				+ escapeSql(form.getDnorpattern()) + "', ";
		
			String fkrp = form.getFkroutepartition();
			if( ( fkrp != null ) && ( fkrp.length() > 0 ) )
			{
				sql += "fkroutepartition, ";
				sqlValues += "'" + escapeSql(fkrp) + "', ";
			}

			String fkcsss = form.getFkcallingsearchspace_sharedlineappear();
			if( ( fkcsss != null ) && ( fkcsss.length() > 0 ) )
			{
				sql += "fkcallingsearchspace_sharedlineappear, ";
				sqlValues += "'" + escapeSql(fkcsss) + "', ";
			}	

			String fkaar = form.getFkaarneighborhood();
			if( ( fkaar != null ) && ( fkaar.length() > 0 ) )
			{
				sql += "fkaarneighborhood, ";
				sqlValues += "'" + escapeSql(fkaar) + "', ";
			}		
		// The voice messaging profile key is a fixed literal, and tkpatternusage marks the row as
		// a voice mail port number.
		sql += "fkvoicemessagingprofile, ";
		// fkvoicemessagingprofile is always the default one
		sqlValues += "'00000000-1111-0000-0000-000000000000', ";
		sql += "tkpatternusage) ";
		sqlValues += String.valueOf(TypePatternUsage.PATTERN_VOICE_MAIL_PORT) + ")";
		LOG.debug("SQLForInsertNumplan statement: " + sql + sqlValues);
		return(sql + sqlValues);
	}

	/**
	 * As in the insert, a null e164mask, the text "null" or an empty string is written as NULL.
	 */
	public String buildSQLForUpdateMap()
	{
		VMPortForm form = (VMPortForm) m_form;
		Collator myCollator = Collator.getInstance();
		String sql = "UPDATE " + DEVICE_NUMPLAN_MAP_TABLE + " SET display = '"	+ escapeSql(form.getDisplay()) + "', "
								   				 			+ "displayascii = '" + escapeSql(form.getDisplayascii()) + "', ";
		if(form.getE164mask() == null || myCollator.compare(form.getE164mask(), "null") == 0 || myCollator.compare(form.getE164mask(), "") == 0)
			sql += "e164mask = NULL ";
		else
			sql += "e164mask = '" + escapeSql(form.getE164mask()) + "' ";
		sql += "WHERE pkid = " + "'" + escapeSql(form.getMapPkid()) + "'";
		LOG.debug("SQLForUpdateMap statement: " + sql);
		return(sql);
	}

	/**
	 * Unlike the insert, empty optional keys are written explicitly as null, which clears any
	 * earlier value; the row is found by fknumplan, which select loads from the map row.
	 */
	public String buildSQLForUpdateNumplan()
	{
		VMPortForm form = (VMPortForm) m_form;		
		String sql = "UPDATE " + NUMPLAN_TABLE + " SET dnorpattern = '" 	+ escapeSql(form.getDnorpattern()) + "', ";

			if ( form.getFkroutepartition()==null || form.getFkroutepartition().length()==0 )
				sql += "fkroutepartition = null, ";
			else
				sql += "fkroutepartition = '" + escapeSql(form.getFkroutepartition()) + "', ";

			if ( form.getFkcallingsearchspace_sharedlineappear()==null || form.getFkcallingsearchspace_sharedlineappear().length()==0 )
				sql += "fkcallingsearchspace_sharedlineappear = null, ";
			else
				sql += "fkcallingsearchspace_sharedlineappear = '" + escapeSql(form.getFkcallingsearchspace_sharedlineappear()) + "', ";
		

			if ( form.getFkaarneighborhood()==null || form.getFkaarneighborhood().length()==0 )
				sql += "fkaarneighborhood = null ";
			else
				sql += "fkaarneighborhood = '" + escapeSql(form.getFkaarneighborhood()) + "' ";

		sql += "WHERE pkid = " + "'" + escapeSql(form.getFknumplan()) + "'";
		LOG.debug("SQLForUpdateNumplan statement: " + sql);
		return(sql);
	}	

	/**
	 * Doubles single quotes so the value can be placed inside a quoted SQL literal.
	 */
	private static String escapeSql(String value)
	{
		// Example: O'Neil becomes O''Neil. String.valueOf turns a null value into the text null,
		// which then sits inside quotes as a string rather than SQL NULL.
		return String.valueOf(value).replace("'", "''");
	}


	/**
	 *  Simple test entry point that inserts a voice mail port
	 *
	 *@param  args  command line arguments
	 */
	public static void main(String[] args) {
		// Builds a form with only a name and a device pool and runs insert; any exception is
		// logged at debug level only.
		try {
			LOG.debug("Start test");

			VMPortForm form = new VMPortForm();
			form.setName("VMPort1");
			form.setFkdevicepool("7E5863F6-0CE9-4C4B-870F-0AAC30B45F71");

			VMPortFormHandler vmPort = new VMPortFormHandler(form);

			vmPort.insert();
		}
		catch (Exception e) {
			LOG.debug("*** CAUGHT EXCEPTION" + e);
		}
	}
	/**
	 * Non-static so it can reach the outer m_form and g_sql; update chooses INSERT or UPDATE text
	 * from getIsNew and appends it to g_sql instead of executing it.
	 */
	public class VMPortHandlerForDevice extends Device
	{
		public VMPortHandlerForDevice(String pkid) throws Exception
		{
			super(pkid);
		}
		public void update() throws Exception
		{
			LOG.debug("update initiated");
			try
			{
				LOG.debug("Insert/update device");
				String sql;
				if (this.getIsNew())
					sql = DbRelatedUtil.buildInsertString(this.getDeviceCols(), DEVICE_TABLE);
				else
					sql = DbRelatedUtil.buildUpdateString(this.getDeviceCols(), DEVICE_TABLE, m_form.getUpdateIgnoreList());

				g_sql += sql;
				// Marking the device as not new makes a second update call on the same object
				// build an UPDATE instead of a second INSERT.
				this.setIsNew(false);
			}
			catch(Exception e)
			{	
				LOG.error("build sql failed. Just throw exception");
				LOG.debug(e);
				throw e;
			}
		}
	}	
}
