/*
 * Reads, creates and updates a bulk user template kept as an enduser row, together with its device
 * link in EndUserDeviceMap and its directory group link in EndUserDirGroupMap. For reads, select
 * takes the key request parameter and show fills the form from three queries in turn. For writes,
 * insert gives the form a GUID pkid when it has none; insert and update both hand off to doUpdate.
 * doUpdate first writes the enduser row from SQL built by buildSQLForUserTemplate, then opens a
 * transaction to add, change or remove the map rows, and commits or rolls back. The template's
 * "default to" checkboxes are stored as marker strings such as **USERID** in text columns, and
 * show turns those markers back into flags.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKUserTemplateForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeUserAssociation;
import com.cisco.ccm.dbl.TypeTables.TypeUserProfile;
import com.cisco.ccm.security.CCMEncryption;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * UserTemplate Form Handler. 
 * <p>
 * Provides methods to:
 * <ul>
 * <li>insert the information from the form into the database</li>
 * <li>Select the information from the database and populate the form</li>
 * <li>Update the information in the database with values from the form</li>
 * </ul>
 */
public class BULKUserTemplateFormHandler extends BaseFormHandler
{
	private static final int CONSTANTSB             = 512;
	private static final Log LOG = LogFactory.getLog(BULKUserTemplateFormHandler.class);

//	Used when a user is not found in the database
	protected static final String ERROR_USER_NOT_FOUND = "User not found: ";
	/**
	 * Table for show's main query; buildSQLForUserTemplate also sets it on vf before building the
	 * insert or update string.
	 */
	public static final String TABLE_NAME   = "enduser";

    /**
     * Constructor to make a form handler for a UserTemplate form.
     */
    public BULKUserTemplateFormHandler(BULKUserTemplateForm form) { super(form); }


	/**
	 * Populates the form with data from the database.
	 * <p>
	 * @param request (The client request)
	 * @param baseForm (The form to populate)
	 * @param mappingParam (The mapping parameter)
	 * @return boolean (True for success, false for failure)
	 * @throws Exception (If an error occurs reading from the database)
	 */
	public boolean select(HttpServletRequest request, BaseItemForm baseForm,String mappingParam) throws Exception {
		// The key comes only from the "key" request parameter. The mapping parameter is not read.
		boolean retVal = false;
		BULKUserTemplateForm form = (BULKUserTemplateForm)baseForm;
		String pkid = request.getParameter("key");
		retVal = show(pkid, form);
		return retVal;
	}

	// Show user
	private boolean show(String pkid, BULKUserTemplateForm form) throws Exception 
	{
		// Opens its own connection. The first two statements and result sets are closed by hand
		// before each re-prepare, and finally closes the last ones and the connection.
		CCMConnector con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			con = new CCMConnector();
			String sql = "SELECT * FROM "+TABLE_NAME+" WHERE pkid=?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, pkid);
			rs = stmt.executeQuery();
			if (LOG.isDebugEnabled()) LOG.debug("retrieving record for "+pkid+" from db ");
			// If no enduser row matches, this body never runs and the form keeps its prior values.
			// The two map queries below still run, and the method still returns true.
			while (rs.next()) 
			{
				form.setPkid(pkid);
				form.setUsertemplatename(rs.getString("userid"));
				// middlename holds **USERID** when the password should default to the user ID.
				// buildSQLForUserTemplate writes either that marker or an empty string.
				if(!rs.getString("middlename").equalsIgnoreCase("**USERID**"))
					form.setDefaultpasswordtouserid(false);
				else 
					form.setDefaultpasswordtouserid(true);
				// lastname holds **TELEPHONENUMBER** for the PIN default. Otherwise
				// buildSQLForUserTemplate stores **LASTNAME**, which reads back here as false.
				if(!rs.getString("lastname").equalsIgnoreCase("**TELEPHONENUMBER**"))
					form.setDefaultpintotelephonenumber(false);
				else 
					form.setDefaultpintotelephonenumber(true);
				form.setManager(rs.getString("manager"));
				form.setDepartment(rs.getString("department"));
				form.setAssociatedpc(rs.getString("assocpc"));
				// Unlike the two flags above, these two checks only ever set true. When the marker
				// is absent, the flag keeps whatever value the form already held.
				if ( "**USERID**".equalsIgnoreCase(rs.getString("mailid")) )
                                {
                                	form.setDefaultmailidtouserid(true);
                                }
				if ( "**PRIMARYEXTENSION**".equalsIgnoreCase(rs.getString("telephonenumber")) )
                                {
                                	form.setDefaulttelephonenumbertoprimaryextension(true);
                                }
				// getLong returns 0 for SQL NULL, so a missing locale reaches the form as "0".
				form.setUserlocale(Long.valueOf(rs.getLong("tkuserlocale")).toString());

				form.setFkMatrix_Presence(rs.getString("fkmatrix_presence"));
				form.setFkCallingSearchSpace_Restrict(rs.getString("fkcallingsearchspace_restrict"));
				form.setAllowCTIControlFlag(rs.getBoolean("allowcticontrolflag"));
				// The column holds the encrypted hex written by buildSQLForUserTemplate. A null or
				// empty column leaves all three password fields on the form unchanged.
				if(rs.getString("passwordreverse") != null
					&& rs.getString("passwordreverse").length() > 0
				)
				{
                    form.setPasswordReverse(rs.getString("passwordreverse"));
					//confirm password
					form.setPasswordReverseConfirm(rs.getString("passwordreverse"));
					//stored password kept hidden; during update it tells whether the
					//password in the text box changed and has to be encrypted again.
					form.setPasswordReverseHidden(form.getPasswordReverse());
				}
				// Booleans are kept on the form as the strings "true" or "false", which
				// buildSQLForUserTemplate passes back unchanged.
				form.setEnablemobility(Boolean.valueOf(rs.getBoolean("enablemobility")).toString());
				form.setEnablemobilevoice(Boolean.valueOf(rs.getBoolean("enablemobilevoice")).toString());
				form.setEnableemcc(Boolean.valueOf(rs.getBoolean("enableemcc")).toString());
				form.setMaxdeskpickupwaittime(rs.getString("maxdeskpickupwaittime"));
				form.setRemotedestinationlimit(rs.getString("remotedestinationlimit"));
			}

			// This query does not filter on defaultprofile. Each row overwrites the last, so with
			// two mapped devices the form keeps whichever the database returns second.
			sql = "SELECT fkdevice FROM EndUserDeviceMap WHERE fkEndUser=?";
			rs.close();
			stmt.close();
			stmt = con.prepareStatement(sql);
			stmt.setString(1, pkid);
			rs = stmt.executeQuery();
			while (rs.next()) 
			{
				form.setDefaultudp(rs.getString("fkdevice"));
			}
			// As with devices, a user in several groups ends up with only the last group returned.
			sql = "SELECT fkdirgroup FROM EndUserDirGroupMap WHERE fkEndUser=?";
			rs.close();
			stmt.close();
			stmt = con.prepareStatement(sql);
			stmt.setString(1, pkid);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				form.setUsergroup(rs.getString("fkdirgroup"));
			}

		} catch (Exception e) 
		{
			// Logs at debug level only, then rethrows so the caller sees the failure; finally
			// still releases the resources.
			if (LOG.isDebugEnabled()) LOG.debug("Error occurred while reading "+form.getPrimaryTable()+" from database. ", e);
			throw e;
		} 
		finally 
		{
			if (rs != null) rs.close();
			if (stmt != null) stmt.close();
			if (con != null) con.close();
		}
		// Reached whenever no exception occurs, including when no enduser row matched.
		return true;
	}


	/**
	 * Inserts information from the form to the database.
	 * <p>
	 * <p>
	 * @param request (The client request)
	 * @param _form (The form to retrieve the inserted data from)
	 * @throws Exception (Thrown when a problem occurrred during the insert)
	 */
    	public void insert(HttpServletRequest request, BaseItemForm _form) throws Exception {
		// Works on the handler's own m_form; the _form argument is ignored.
		BULKUserTemplateForm    form = (BULKUserTemplateForm)m_form;

		// A blank or missing pkid gets a fresh GUID, so the enduser insert and the map rows
		// written later share one key.
		if(form.getPkid() == null || "".equalsIgnoreCase(form.getPkid().trim()))
			form.setPkid(new RandomGUID(false).toString());

		try
		{
			// true makes buildSQLForUserTemplate produce insert SQL and sends doUpdate down the
			// insert-only map branch.
			doUpdate(true,request);
		}
		catch(Exception e)
		{
			throw e;
		}
	}


	/**
	 * Updates information in the database with data from the form.
	 * <p>
	 * @param request (The client request)
	 * @param _form (The form to retrieve the updated data from)
	 * @throws Exception (Thrown when a problem occurrred during the update)
	 */
	public void update(HttpServletRequest request, BaseItemForm _form) throws Exception {
		try
		{
			// The update relies on the pkid that show put on the form earlier.
			doUpdate(false,request);
		}
		catch(Exception e)
		{
			throw e;
		}
	}





	protected void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
	{
		// isNew is passed through unchanged. The choice between insert and update SQL is made
		// inside buildSQLForUserTemplate.
		String sqlUserTemplate = "";
		if(isNew)
			sqlUserTemplate = buildSQLForUserTemplate(isNew);
		else
			sqlUserTemplate = buildSQLForUserTemplate(isNew);

		try
		{
			LOG.debug("creating statement");
			// This write happens before the connection below is opened. A later failure therefore
			// rolls back only the map changes, not this enduser row.
			executeUpdate(sqlUserTemplate);
		}
		catch(Exception e)
		{
			LOG.error("Exception: " + e.getMessage());
			throw e;
		}

		BULKUserTemplateForm     form    = (BULKUserTemplateForm)m_form;
		CCMConnector     con     = new CCMConnector();
		PreparedStatement pstmt = null;
		PreparedStatement pstmt2 = null;
		Statement      stmt    = null;
		ResultSet      rs      = null;
		// These flags record whether pstmt and pstmt2 were prepared, so finally closes only
		// statements that exist.
		boolean boolUDP = false;
		boolean boolGroup = false;
		try {
			String sql = "";
			// Every map change from here to commitTransaction runs in this single transaction.
			con.beginTransaction();
			if(isNew)
			{
				if(form.getDefaultudp() != null && !"".equalsIgnoreCase(form.getDefaultudp().trim()))
				{
					boolUDP = true;
					// tkUserAssociation comes from the device's class. Phones and CTI route points
					// get the CTI-control association, device profiles get profile-available, and
					// any other class, or a missing device, gives NULL.
					sql = "INSERT INTO EndUserDeviceMap (pkid, fkEndUser, fkDevice, tkUserAssociation)"+
							  "  VALUES (newid(), ?,?, (SELECT CASE WHEN tkClass="+TypeClass.CLASS_PHONE+" OR tkClass="+
							  TypeClass.CLASS_CTI_ROUTE_POINT+" THEN "+TypeUserAssociation.USER_ASSOC_CTICTL_IN+
							  " WHEN tkClass="+TypeClass.CLASS_DEVICE_PROFILE+" THEN "+
							  TypeUserAssociation.USER_ASSOC_PROFILE_AVAILABLE+" END FROM Device WHERE pkid=?))";
					pstmt = con.prepareStatement(sql);
					pstmt.setString(1, form.getPkid());
					pstmt.setString(2, form.getDefaultudp());
					pstmt.setString(3, form.getDefaultudp());
					LOG.debug(pstmt.toString());
					pstmt.executeUpdate();
					// A second statement flags the new mapping as the default profile, matching it
					// by user and device.
					executePrepared(con, "UPDATE EndUserDeviceMap SET defaultprofile='t' WHERE fkEndUser=? AND fkDevice=?",
						new String[] { form.getPkid(), form.getDefaultudp() });
				}
				if(form.getUsergroup() != null && !"".equalsIgnoreCase(form.getUsergroup().trim()))
				{
					boolGroup = true;
 	 	 	 		// Placeholders are bound out of column order: index 1 is fkdirgroup and index
 	 	 	 		// 2 is fkenduser.
 	 	 	 		pstmt2 = con.prepareStatement("INSERT INTO EndUserDirGroupMap (pkid,fkdirgroup,fkenduser) values (newid(),?,?)");
					pstmt2.setString(2, form.getPkid());
 	 	 				pstmt2.setString(1, form.getUsergroup());
 	 	 			LOG.debug(pstmt2.toString());
 	 	 			pstmt2.executeUpdate();
 	 	 				pstmt2.close();
				}
			}
			else
			{
				// On update, a non-blank device either repoints the existing mappings or, when no
				// row is flagged default, is inserted as on create.
				if(form.getDefaultudp() != null && !"".equals(form.getDefaultudp().trim()))
				{
					//check if user has any default udp or not, if it has, then update with proviced udp
					//else insert the current udp as the user's default udp
					sql = "SELECT fkdevice from EndUserDeviceMap where fkEndUser=? AND defaultprofile='t'";
					// Only zero versus nonzero matters. Zero leads to an insert; any other count
					// leads to an update.
					int ResultCount = 0;
					PreparedStatement countStmt = con.prepareStatement(sql);
					try
					{
						countStmt.setString(1, form.getPkid());
						ResultSet countRs = countStmt.executeQuery();
						try
						{
							while (countRs.next())
								ResultCount++;
						}
						finally
						{
							countRs.close();
						}
					}
					finally
					{
						countStmt.close();
					}
					if (ResultCount == 0)
					{
						boolUDP = true;
						sql = "INSERT INTO EndUserDeviceMap (pkid, fkEndUser, fkDevice, tkUserAssociation)"+
							  "  VALUES (newid(), ?,?, (SELECT CASE WHEN tkClass="+TypeClass.CLASS_PHONE+" OR tkClass="+
							  TypeClass.CLASS_CTI_ROUTE_POINT+" THEN "+TypeUserAssociation.USER_ASSOC_CTICTL_IN+
							  " WHEN tkClass="+TypeClass.CLASS_DEVICE_PROFILE+" THEN "+
							  TypeUserAssociation.USER_ASSOC_PROFILE_AVAILABLE+" END FROM Device WHERE pkid=?))";
						pstmt = con.prepareStatement(sql);
						pstmt.setString(1, form.getPkid());
						pstmt.setString(2, form.getDefaultudp());
						pstmt.setString(3, form.getDefaultudp());
						LOG.debug(pstmt.toString());
						pstmt.executeUpdate();
						executePrepared(con, "UPDATE EndUserDeviceMap SET defaultprofile='t' WHERE fkEndUser=? AND fkDevice=?",
							new String[] { form.getPkid(), form.getDefaultudp() });
					}
					else
					{
						// This matches every mapping row of the user, not just the default one.
						// For example, two mapped devices would both be pointed at the new device.
						sql = "UPDATE EndUserDeviceMap SET fkDevice=? WHERE fkEndUser=?";
						executePrepared(con, sql, new String[] { form.getDefaultudp(), form.getPkid() });
					}
				}
				else
				{
					//current udp is not specified, delete the current one
					sql = "DELETE FROM EndUserDeviceMap WHERE fkEndUser=?";
					executePrepared(con, sql, new String[] { form.getPkid() });
				}
				// Groups follow the same pattern: each existing group row is repointed to the new
				// group, or one row is inserted when the user has none.
				if(form.getUsergroup() != null && !"".equals(form.getUsergroup().trim()))
				{
					sql = "SELECT fkdirgroup as grp FROM EndUserDirGroupMap where fkEndUser=?";
					PreparedStatement grpStmt = con.prepareStatement(sql);
					stmt = grpStmt;
					boolean flag = false;
					grpStmt.setString(1, form.getPkid());
					rs = grpStmt.executeQuery();
					// The updates inside this loop run on separate statements while this result
					// set is still open.
					while(rs.next())
					{
						flag = true;
						sql = "UPDATE EndUserDirGroupMap SET fkDirGroup=? WHERE fkEndUser=? AND fkDirGroup=?";
						executePrepared(con, sql, new String[] { form.getUsergroup(), form.getPkid(), rs.getString("grp") });
					}
					if(!flag)
					{
						sql = "INSERT INTO EndUserDirGroupMap (pkid,fkenduser,fkdirgroup) VALUES (newid(),?,?)";

                		                executePrepared(con, sql, new String[] { form.getPkid(), form.getUsergroup() });
					}
					rs.close();
					stmt.close();
				}
				else if(form.getUsergroup() == null || "".equals(form.getUsergroup().trim()))
				{
					sql = "SELECT fkdirgroup as grp FROM EndUserDirGroupMap where fkEndUser=?";
					PreparedStatement grpStmt = con.prepareStatement(sql);
					stmt = grpStmt;
					grpStmt.setString(1, form.getPkid());
					rs = grpStmt.executeQuery();
					while(rs.next())
					{
						sql="Delete from EndUserDirGroupMap WHERE fkEndUser=? AND fkDirGroup=?";
						executePrepared(con, sql, new String[] { form.getPkid(), rs.getString("grp") });
					}
					rs.close();
					stmt.close();
				}

			}
			// The commit covers only the map changes, because executeUpdate already wrote the
			// enduser row.
			con.commitTransaction();
		} 
		catch (Exception e) 
		{
			LOG.error("Exception: " + e.getMessage());
			// On failure the map changes are rolled back and the exception reaches insert or
			// update, which rethrow it unchanged.
			con.rollbackTransaction();
			con.close();
			throw e;
		} 
		finally 
		{
			// rs and stmt hold whichever group query ran last; pstmt and pstmt2 are closed only
			// when their flags were set.
			con.close();
			if (rs != null) rs.close();
			if (stmt != null) stmt.close();
			if (boolUDP) pstmt.close();
		if(boolGroup)
			pstmt2.close();
		}
	}

	/**
	 * Binds each array element as a string at position index+1, runs the update, and returns the
	 * affected row count. The statement is closed in finally, even on failure.
	 */
	private int executePrepared(CCMConnector con, String sql, String[] params) throws Exception
	{
		PreparedStatement ps = con.prepareStatement(sql);
		try
		{
			for (int i = 0; i < params.length; i++)
				ps.setString(i + 1, params[i]);
			return ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}

/**
 * Builds the enduser INSERT or UPDATE from a column-to-value map. The form's password is encrypted
 * first only when it was changed.
 */
private String buildSQLForUserTemplate(boolean isNew) throws Exception 
{
	BULKUserTemplateForm form = (BULKUserTemplateForm)m_form;

	// If the text box still equals the hidden copy loaded by show, the stored hex is written back
	// as is. New text is encrypted to hex and also copied into the confirm field.
	if ( form.getPasswordReverse() != null && form.getPasswordReverse().length() > 0 )
        {
		if ( !form.getPasswordReverse().equals(form.getPasswordReverseHidden()) &&
		     form.getPasswordReverse().length() > 0
		   )
		{
		CCMEncryption encrypter = new CCMEncryption();
		String encryptedPassString = encrypter.encryptPasswordHex(form.getPasswordReverse());
            	form.setPasswordReverse(encryptedPassString);
            	form.setPasswordReverseConfirm(encryptedPassString);
		}
	}
	
    	HashMap hm = new HashMap();
	hm.put("pkid", form.getPkid());
	hm.put("manager", form.getManager());
	hm.put("department", form.getDepartment());
	hm.put("tkuserlocale", form.getUserlocale());
	hm.put("assocpc" ,form.getAssociatedpc());
	// Every row written here gets the template-user profile type, whatever the form holds.
	hm.put("tkuserprofile", String.valueOf(TypeUserProfile.PROFILE_TEMPLATE_USER));
	hm.put("fkmatrix_presence", form.getFkMatrix_Presence() );
	hm.put("fkcallingsearchspace_restrict", form.getFkCallingSearchSpace_Restrict());
	hm.put("allowcticontrolflag", form.getAllowCTIControlFlag());
	hm.put("passwordreverse", form.getPasswordReverse());
	hm.put("userid", form.getUsertemplatename());
	// This value is overwritten below when the PIN should follow the telephone number.
	hm.put("lastname", "**LASTNAME**");
	hm.put("enablemobility",form.getEnablemobility());
	hm.put("enablemobilevoice",form.getEnablemobilevoice());
	hm.put("maxdeskpickupwaittime",form.getMaxdeskpickupwaittime());
	hm.put("remotedestinationlimit",form.getRemotedestinationlimit());
	hm.put("enableemcc",form.getEnableemcc());
	// Each checkbox becomes either a marker string or an empty string, which show later reads back
	// as true or false.
	if(form.getDefaultpasswordtouserid())
		hm.put("middlename","**USERID**");
	else
		hm.put("middlename","");
	if(form.getDefaultpintotelephonenumber())
		hm.put("lastname","**TELEPHONENUMBER**");
	if(form.getDefaulttelephonenumbertoprimaryextension())
                hm.put("telephonenumber","**PRIMARYEXTENSION**");
	else
		hm.put("telephonenumber","");
	if(form.getDefaultmailidtouserid())
		hm.put("mailid","**USERID**");
	else
		hm.put("mailid","");


	// Build the insert or update string using HashMap
	String sql = "";
	vf.setTable(TABLE_NAME);
	if (isNew)
		sql = vf.buildInsertString(hm);
	else
		sql = vf.buildUpdateString(hm);
	return sql;
}

/**
 * Runs the inherited defaults first, then clears the password. A fresh form therefore shows no
 * password, and buildSQLForUserTemplate skips encryption.
 */
public void initDefaults() throws Exception
{
	super.initDefaults();
	BULKUserTemplateForm form = (BULKUserTemplateForm) m_form;
	form.setPasswordReverse(null);
	return;
}


 /**
     * This main function verifies the code works.
     * Essentially it calls all methods.
     */
    public static void main(String[] args) {
        // Runs insert, update and delete in sequence on one form, logs the total time in
        // milliseconds, and logs any exception instead of propagating it.
        BULKUserTemplateForm form = new BULKUserTemplateForm();
	form.setDepartment("abcde");
	form.setManager("john");
        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(form, "com.cisco.ccm.admin.formhandlers");
            long begin = 0;
            long end = 0;
            begin = System.currentTimeMillis();
            fh.insert();
			form.setDepartment("Test");
			form.setManager("User");
            fh.update();
           
            fh.delete();

            end = System.currentTimeMillis();
            LOG.info( "Milliseconds required to do DB operations: "+String.valueOf(end - begin));
            LOG.debug("Pkid: "+form.getPkid());
		    LOG.debug("Dept: "+form.getDepartment());
            LOG.debug("Manager: "+form.getManager());
        } catch (Exception e) {
            LOG.error(e.toString(), e);
            LOG.error(e.getMessage());
        }
    }
}
