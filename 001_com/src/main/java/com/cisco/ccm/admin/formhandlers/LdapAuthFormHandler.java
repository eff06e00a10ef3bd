/*
 * Saves the LDAP authentication settings and their ordered host list in one transaction, and
 * prepares the stored settings for display with the password masked. insert simply calls update.
 * update picks one of three statements, binds the form values, then has insertHosts replace every
 * host row before it commits; any exception rolls back and is rethrown. select masks a non-empty
 * password and copies the mask into the hidden field, and a later update uses that copy to tell
 * whether the password was retyped. getPkid reads the configuration row's key on its own
 * connection, and delete always throws.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.LdapHost;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LdapAuthForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <code>LdapAuthFormHandler</code> 
 * <p>
 * Form Handler to handle operations for Ldap Authentication page.
 * 
 */
public class LdapAuthFormHandler extends BaseFormHandler 
{	
	private static final Log LOG = LogFactory.getLog(LdapAuthFormHandler.class);	
	private static final String UPDATE_CONFIG_PSW = "UPDATE ldapauthentication " +
													"set authenticatewithcorpdir=?, userbase=?, " +
													"ldapdn=?, ldappassword=?";
	private static final String UPDATE_CONFIG_NO_PSW = "UPDATE ldapauthentication " +
													   "set authenticatewithcorpdir=?, userbase=?, " +
													   "ldapdn=?";
	private static final String UPDATE_CONFIG_NOLDAP = "UPDATE ldapauthentication " +
													   "set authenticatewithcorpdir=?";
	private static final String INSERT_CONFIG = "insert into ldapauthentication " +
												"(authenticatewithcorpdir, userbase, " +
												"ldapdn, ldappassword, pkid) " +
												"values (?, ?, ?, ?, ?)";
	private static final String INSERT_HOST = "INSERT INTO ldapauthenticationhost " +
											  "(pkid, hostname, portnumber, " +
											  "priority, sslEnabled, tkldapprotocol) " +
											  "values (?, ?, ?, ?, ?, ?)";
	private static final String DELETE_HOST = "DELETE FROM ldapauthenticationhost";

	public LdapAuthFormHandler(LdapAuthForm form)
	{		
		super(form);

		LOG.debug("constructor");
	}
	
	/**
	 * 
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert
	 */
	public void insert() throws Exception 
	{
		update();
	}
	
	public void update() throws Exception 
	{
		LdapAuthForm f = (LdapAuthForm)m_form;
		
		LOG.debug("in update()");
		
		CCMConnector con = new CCMConnector();
		
		try
		{
			con.beginTransaction();
			
			String stmtStr = UPDATE_CONFIG_PSW;
			
			// A null or empty pkid means no configuration row exists yet, so the row is inserted.
			// Otherwise, a password equal to its hidden copy is still the mask set by select, so
			// the update leaves the password column untouched.
			if(f.getPkid() == null || f.getPkid().length() == 0)
				stmtStr = INSERT_CONFIG;
			else if(f.getLdapPassword().equals(f.getLdapPasswordHidden()))
				stmtStr = UPDATE_CONFIG_NO_PSW;
			
			PreparedStatement pConfStmt = con.prepareStatement(stmtStr);

			pConfStmt.setBoolean(1, f.isUseLdap());
			pConfStmt.setString(2, f.getUserBase());
			pConfStmt.setString(3, f.getLdapDn());
			
			// Only the password-bearing statements take a fourth parameter, set from the encoded
			// password rather than the typed text.
			if(stmtStr.equals(UPDATE_CONFIG_PSW) || stmtStr.equals(INSERT_CONFIG))
				pConfStmt.setString(4, f.getEncPassword());
			// Only the insert takes a fifth parameter, a new GUID as the key. The update
			// statements have no WHERE clause, so they apply to every row of the table.
			if(stmtStr.equals(INSERT_CONFIG))
				pConfStmt.setString(5, new RandomGUID().toString());
			
			LOG.debug("update config " + pConfStmt.toString());
			
			pConfStmt.executeUpdate();
			
			// Hosts are written inside the same transaction, so a failure on any host also undoes
			// the configuration change.
			insertHosts(con);
			
			con.commitTransaction();
		}
		catch(Exception e)
		{
			LOG.error("failed in update", e);
			// The rollback happens before the rethrow, and the finally block closes the connector
			// after either a commit or a rollback.
			con.rollbackTransaction();
			throw e;
		}
		finally 
		{
			con.close();
		}
	}
	
	public int delete() throws Exception
	{
		throw new Exception("Delete not allowed");
	}
	
	private void insertHosts(CCMConnector con) throws Exception
	{
		LdapAuthForm f = (LdapAuthForm)m_form;
		
		PreparedStatement pHostStmt = con.prepareStatement(INSERT_HOST);
		PreparedStatement pDelHostStmt = con.prepareStatement(DELETE_HOST);
		// Defaults to 1 and is replaced by the value of the first protocol option when the list is
		// non-empty. Every host gets the same protocol.
		long protocol = 1;
		
		Vector v = f.getProtocolList();
		if(v.size()>0)
		{
			SelectOption selOpt = (SelectOption)(v.get(0));
			protocol = selOpt.getLval();
		}
		
		LOG.debug("delete hosts " + pDelHostStmt.toString());
		// All existing hosts are deleted before reinsertion, so the table ends up matching the
		// form's host vector. An empty vector leaves no hosts.
		int cnt = pDelHostStmt.executeUpdate();
		LOG.debug("deleted " + cnt + " hosts");
		Iterator i = f.getHostVec().iterator();
		// Priority follows iteration order starting at 1, so the third host in the vector is
		// stored with priority 3.
		int j = 1;
		while(i.hasNext())
		{
			LdapHost host = (LdapHost)i.next();

			// Clearing the parameters keeps a value bound for the previous host from carrying
			// over.
			pHostStmt.clearParameters();
			pHostStmt.setString(1, new RandomGUID().toString());
			pHostStmt.setString(2, host.getHostname());
			pHostStmt.setLong(3, host.getPort());
			pHostStmt.setInt(4, j);
			pHostStmt.setBoolean(5, host.isUseSsl());
			pHostStmt.setLong(6, protocol);
			
			LOG.debug("insert host " + pHostStmt.toString());
			pHostStmt.executeUpdate();
			j++;
		}
	}
	
	public static String getPkid()
	{
		String ret = null;
		try
		{
			FastAccessLocal fa = new FastAccessLocal();
			// Only the first row is read. The result is null when the table is empty or the query
			// throws, and the exception is only logged.
			fa.selectCustom("select pkid from LDAPAuthentication");
			if(!fa.isEOF())
			{
				GenericItemObj obj = fa.getCurrentItem();
				ret = obj.getStringVal(0);
			}
		}
		catch(Exception e)
		{
			LOG.error("No entry found in table");
			LOG.debug(e);
		}
		return ret;
	}
	
	public boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) 
		throws Exception
	{
		boolean retVal = false;
		super.select(_request, _baseForm, mappingParam);
		LdapAuthForm ldapAuthForm = (LdapAuthForm) _baseForm;
		// A non-empty stored password is replaced by a fixed mask before display. The hidden and
		// confirm fields then get that same value, which is what update's comparison relies on.
		if(ldapAuthForm.getLdapPassword()!=null && ldapAuthForm.getLdapPassword().length()>0)
			ldapAuthForm.setLdapPassword("****************************************");
		
		ldapAuthForm.setLdapPasswordHidden(ldapAuthForm.getLdapPassword());
		ldapAuthForm.setLdapPasswordConfirm(ldapAuthForm.getLdapPassword());
		
		retVal = true;
		
		return retVal;
	}
}
