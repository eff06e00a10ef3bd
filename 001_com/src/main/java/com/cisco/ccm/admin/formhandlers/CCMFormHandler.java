/*
 * Maintains the auto-registration settings kept in the deviceautoreg table for the record
 * identified by the form's pkid, next to the base handler's own insert, update and select of that
 * record. Insert and update first let the base class store the main record, then write the
 * deviceautoreg row through a separate connection and transaction. Update chooses between
 * inserting and updating by counting existing rows. Select fills the form from the base record,
 * then from deviceautoreg or from fixed defaults when no row exists, and also resolves the process
 * node name and the cluster security mode. The form's ischecked flag is written and read as the
 * inverse of the stored enable column.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CCMForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CCMFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory.getLog (CCMFormHandler.class);

	/**
	 * Reads the auto-registration columns for the record whose pkid is bound to the single
	 * parameter and matched against fkcallmanager.
	 */
	protected String SELECT_QUERY = "SELECT " + 
									"autoregistrationstartdn,autoregistrationenddn,autoregistrationnextdn," + 
		                            "fkdevice,fknumplan,enable FROM deviceautoreg WHERE fkcallmanager = ?";
	
	/**
	 * Counts existing auto-registration rows so that update and select can tell whether a row
	 * exists yet.
	 */
	protected String SELECT_CM_QUERY = "SELECT count(*) as count FROM deviceautoreg WHERE fkcallmanager = ?";
	
	/**
	 * Parameters are bound by position, with the record pkid last at position 6 for the WHERE
	 * clause.
	 */
	protected String UPDATE_QUERY = "UPDATE deviceautoreg SET " + 
	                                "autoregistrationstartdn = ?,autoregistrationenddn = ?,fkdevice = ?,fknumplan = ?,enable = ? where fkcallmanager = ?";
	
	/**
	 * pkid comes from the database's newid(), so only the six remaining values are bound.
	 */
	protected String INSERT_QUERY = "INSERT INTO deviceautoreg (pkid,fkcallmanager,autoregistrationstartdn,"
			+ "autoregistrationenddn,fkdevice,fknumplan,enable) VALUES (newid(),?,?,?,?,?,?)";
	
	protected String DELETE_AUTOREG = "DELETE from deviceautoreg where fkcallmanager = ?";
	
	public CCMFormHandler (CCMForm form) {
		super (form);
	}
	
	public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception 
	{
	    super.fillDefaultsForSecureFields(request);
		// The base record is written first; doInsert opens its own connection and transaction, so
		// its rollback covers only the deviceautoreg row.
		super.insert ();
		CCMForm form = (CCMForm)baseForm;
		 try{
			  doInsert (form);
		 }catch (Exception e) {
		   LOG.error ("Exception: " + e.getMessage ());
		   throw e;
		 }
	}

	
	public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception 
	{
	    super.fillDefaultsForSecureFields(request);
		super.update ();
		CCMForm form = (CCMForm)baseForm;
		CCMConnector con = null;
		 try{
			con = new CCMConnector ();
			PreparedStatement selectProcess = con.prepareStatement (SELECT_CM_QUERY);
			String cmPkid = form.getPkid();
			selectProcess.setString (1, cmPkid);
			ResultSet rs = selectProcess.executeQuery ();
			// count(*) without grouping returns exactly one row, so this loop body runs once.
			while (rs.next ()) {
				int count = rs.getInt ("count");
				if(count == 0){
					LOG.debug("Update Insert "+count);
					// With no row yet, one is created only when the end DN is numerically greater
					// than the start. The defaults 1000 to 1000 create nothing, while 1000 to 1999
					// inserts. Non-numeric values throw NumberFormatException, which is logged and
					// rethrown below.
					if((Long.valueOf(form.getAutoregistrationenddn())) > (Long.valueOf(form.getAutoregistrationstartdn()))){
						doInsert (form);
					}
				}
				else{
					LOG.debug("Update update "+count);
					// An existing row is overwritten in place.
					doUpdate (form);
				}
			}
		 }catch (Exception e) {
		   LOG.error ("Exception: " + e.getMessage ());
		   throw e;
		 } finally {
			if (con != null)
				con.close ();
		 }
	}
	
	/**
	 * Writes the form's values over the existing deviceautoreg row in its own transaction, rolling
	 * back and rethrowing on any failure. DNs are bound as strings here, while doInsert binds them
	 * as ints.
	 */
	private void doUpdate(CCMForm form) throws Exception 
	{
		CCMConnector con = new CCMConnector ();
		Boolean rollBack = true;
		String cmPkid = form.getPkid();		
		LOG.debug ("CCMFormHandler::doUpdate() begin");
		try
		{
			con.beginTransaction ();
			PreparedStatement updateProcess = con.prepareStatement (UPDATE_QUERY);
			String startDn = form.getAutoregistrationstartdn();
			String endDn = form.getAutoregistrationenddn();
			String udt = form.getFkDevice();
			String ult = form.getFkNumplan();
			// A checked box stores enable as false, and an unchecked one stores true.
			Boolean chk = !form.isIschecked();
			updateProcess.setString (6, cmPkid);
			updateProcess.setString (1, startDn);
			updateProcess.setString (2, endDn);
			updateProcess.setString (3, udt);
			updateProcess.setString (4, ult);
			updateProcess.setBoolean (5, chk);			
			updateProcess.executeUpdate ();
			con.commitTransaction();
			
		} catch (Exception e) {
			LOG.error ("Exception: " + e.getMessage ());
		if (rollBack)
		con.rollbackTransaction();
		throw e;
		} 
		finally {
			if (con != null)
				con.close ();
		}
		LOG.debug ("CCMFormHandler::doUpdate() done");
	}
	
	/**
	 * Creates the deviceautoreg row for the form's pkid in its own transaction and rolls it back
	 * on failure.
	 */
	private void doInsert(CCMForm form) throws Exception 
	{
		CCMConnector con = new CCMConnector ();
		Boolean rollBack = true;
		LOG.debug ("CCMFormHandler::doInsert() begin");
		try
		{
			con.beginTransaction ();
			PreparedStatement insertProcess = con.prepareStatement (INSERT_QUERY);
			String cmPkid = form.getPkid();
			String strtDN = form.getAutoregistrationstartdn();
			String endDN = form.getAutoregistrationenddn();
			// Both DNs must parse as Java ints. A blank, non-numeric or out-of-range value throws
			// NumberFormatException here, after the transaction has begun, so it triggers the
			// rollback and is rethrown.
			int startDn = Integer.parseInt(strtDN);
			int endDn = Integer.parseInt(endDN);
			String udt = form.getFkDevice();
			String ult = form.getFkNumplan();	
			Boolean chk = !form.isIschecked();
			
			insertProcess.setString (1, cmPkid);
			insertProcess.setInt (2, startDn);
			insertProcess.setInt (3, endDn);
			insertProcess.setString (4, udt);
			insertProcess.setString (5, ult);
			insertProcess.setBoolean (6, chk);			
		    
		    LOG.debug(INSERT_QUERY);
			insertProcess.executeUpdate ();
			con.commitTransaction();
			
		} catch (Exception e) {
			LOG.error ("Exception: " + e.getMessage ());
		if (rollBack)
		con.rollbackTransaction();
		throw e;
		} 
		finally {
			if (con != null)
				con.close ();
		}
		LOG.debug ("CCMFormHandler::doInsert() done");
	}
	
	/**
	 * Loads the base record, then overlays the auto-registration fields and the cluster security
	 * flag. Returns whatever the base select returned.
	 */
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception 
	{
		boolean retVal = false;
		CCMForm form = (CCMForm)baseForm;
		String pkid = request.getParameter ("key");
		String sql = null;
		FastAccess dbList = new FastAccess ();
		retVal = super.select (request, baseForm, mappingParam);
		if(retVal) {
			// The flag uses the request's key parameter, while the lookups below use the form's
			// pkid as filled by the base select.
			form.setPrimaryautoregCM (DbRelatedUtil.checkIfprimaryAutoRegCM (pkid));
			// Set to null when no processnode row matches or the lookup fails.
			form.setProcessnodename(CCMFormHandler.setProcessNodeName (form.getFkprocessnode ()));
			CCMConnector con = new CCMConnector ();
			try {
			PreparedStatement selectProcess1 = con.prepareStatement (SELECT_CM_QUERY);
			String cmPkid = form.getPkid();
			selectProcess1.setString (1, cmPkid);
			ResultSet rs1 = selectProcess1.executeQuery ();
			while (rs1.next ()) {
				int count = rs1.getInt ("count");
				// No stored row, so the form shows the range 1000 to 1000 with ischecked true.
				// update would not insert that range unless the end DN is raised.
				if(count == 0){
					form.setFkDevice ( "");
					form.setFkNumplan ("");
					form.setAutoregistrationstartdn ("1000");
					form.setAutoregistrationenddn ("1000");
					form.setAutoregistrationnextdn ("1000");
					form.setIschecked (true);
				}
				else{
					PreparedStatement selectProcess = con.prepareStatement (SELECT_QUERY);
					selectProcess.setString (1, cmPkid);
					ResultSet rs = selectProcess.executeQuery ();
					// If several rows matched, the last one read fills the form.
					while (rs.next ()) {
						form.setAutoregistrationstartdn (rs.getString ("AutoregistrationStartDN"));
						form.setAutoregistrationenddn (rs.getString ("AutoregistrationEndDN"));
						form.setAutoregistrationnextdn (rs.getString ("AutoregistrationNextDN"));
						form.setFkDevice (rs.getString ("fkDevice"));
						form.setFkNumplan (rs.getString ("fkNumplan"));
						boolean chk = !rs.getBoolean ("enable");
						form.setIschecked (chk);
					}
				}
			}
			} finally {
				// Closed even when a query throws; the exception itself propagates to the caller.
				con.close ();
			}
		} else {
			// Record not found, so the flag is computed with an empty key.
			form.setPrimaryautoregCM (DbRelatedUtil.checkIfprimaryAutoRegCM (""));
		}
		
		// get the cluster security mode
		sql = "select * from processconfig where paramname='ClusterSecurityMode' and paramvalue=1";
		dbList.selectCustom (sql);
		// Only sets the flag when a processconfig row has the mode set; otherwise the form's value
		// is left as it was.
		if (dbList.count() >= 1 ) {
            form.setClustersecuremode ("true");
		}		
		
		LOG.debug("Primary auto reg CM:" + form.isPrimaryautoregCM());
		return(retVal);
	}
	
	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		// For example a'b becomes a''b, and null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns the processnode name for the given pkid, or null when no row matches, the current
	 * item is null, or the query throws. Failures are logged only at debug level.
	 */
	private static String setProcessNodeName(String nodeid)
	{
		FastAccess rpList = new FastAccess ();
		StringBuffer sql = new StringBuffer ();
		sql.append("SELECT name FROM processnode WHERE pkid ='");
		sql.append(escapeSql(nodeid));
		sql.append("'");
		try {
			rpList.selectCustom(sql.toString());
			if(rpList.isEOF()) {
				return (null);
			}
			GenericItemObj item = rpList.getCurrentItem ();
			if(item == null) {
				return(null);
			}
			return (item.getStringVal("name"));
		} catch (Exception e) {
			if(LOG.isDebugEnabled()) {
				LOG.debug("Error occurred while reading available Servers. " + e);
			}
			return (null);
		}
	}

	
	/**
	 * Seeds both ends of the DN range with 1000 after the base defaults, the same values select
	 * uses when no row exists.
	 */
	public void initDefaults() throws Exception 
    {
        
        super.initDefaults ();
        CCMForm form = (CCMForm)m_form;
        form.setAutoregistrationstartdn ("1000");
        form.setAutoregistrationenddn ("1000");
       
    }
}
