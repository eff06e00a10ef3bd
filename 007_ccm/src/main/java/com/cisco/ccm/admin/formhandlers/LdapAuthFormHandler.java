/*
 * Saves the LDAP authentication settings and their host list, and loads them back into the form
 * for display. update runs in one transaction: it writes the settings row, choosing among an
 * insert, a full update and a flag-only update, then, when LDAP use is on, replaces every host row
 * with the form's hosts in list order. insert routes to update, delete always throws, and the
 * static getPkid reads the pkid of the first settings row, returning null when none can be read.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.LdapHost;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LdapAuthForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LdapAuthFormHandler extends BaseFormHandler {	
	private static final Log LOG = LogFactory.getLog(LdapAuthFormHandler.class);

    /**
     * These UPDATE statements have no WHERE clause, so they apply to every row of
     * ldapauthentication.
     */
    private static final String UPDATE_CONFIG =
    	"UPDATE ldapauthentication set authenticatewithcorpdir=?, userbase=?, ldapdn=?, ldappassword=?";
    private static final String UPDATE_CONFIG_NOLDAP =
    	"UPDATE ldapauthentication set authenticatewithcorpdir=?";
    private static final String INSERT_CONFIG =
    	"insert into ldapauthentication (authenticatewithcorpdir, userbase, ldapdn, ldappassword, pkid) values (?, ?, ?, ?, ?)";
    private static final String INSERT_HOST =
    	"INSERT INTO ldapauthenticationhost (pkid, hostname, portnumber, priority, sslEnabled, tkldapprotocol) values (?, ?, ?, ?, ?, ?)";
    private static final String DELETE_HOST =
    	"DELETE FROM ldapauthenticationhost";
    
	public LdapAuthFormHandler(LdapAuthForm form) {
		super(form);
		LOG.debug("constructor");
	}
		
	public void insert() throws Exception {
		update();
	}
	
	public void update() throws Exception {
		LdapAuthForm f = (LdapAuthForm)m_form;
		LOG.debug("in update()");
		CCMConnector con = new CCMConnector();		
    	try {
            con.beginTransaction();

            // update config table
            String stmtStr = UPDATE_CONFIG;
            // A null pkid means no settings row exists yet, so the insert is chosen whatever the
            // LDAP flag; otherwise an LDAP-off save writes only the flag and keeps the stored user
            // base, DN and password.
            if (f.getPkid() == null) {
            	stmtStr = INSERT_CONFIG;
            } else if (!f.isUseLdap()) {
            	stmtStr = UPDATE_CONFIG_NOLDAP;
            }
            PreparedStatement pConfStmt = con.prepareStatement(stmtStr);
            // Only parameter 1 is bound for an update with LDAP off, which matches UPDATE_CONFIG_NOLDAP.
            pConfStmt.setBoolean(1, f.isUseLdap());
            // Parameters 2 to 4 sit at the same positions in both the insert and the full update,
            // so one block binds them for either.
            if (f.isUseLdap() || f.getPkid() == null) {
	            pConfStmt.setString(2, f.getUserBase());
	            pConfStmt.setString(3, f.getLdapDn());
	            pConfStmt.setString(4, f.getEncPassword());
            }
            // Parameter 5 exists only in INSERT_CONFIG, where it is the new row's pkid.
            if (f.getPkid() == null) {
	            pConfStmt.setString(5, (new RandomGUID()).toString());
            }
            LOG.debug("update config "+pConfStmt.toString());
            pConfStmt.executeUpdate();

            if (f.isUseLdap()) {
                insertHosts(con);
            }
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("failed in update", e);
            con.rollbackTransaction();
            throw e;
			
		} finally {
			con.close();
		}		
	}	// update()
	
	/** deletion not allowed **/
	public int delete() throws Exception {
		throw new Exception("Delete not allowed");
	}

	private void insertHosts(CCMConnector con) throws Exception {
		LdapAuthForm f = (LdapAuthForm)m_form;
        PreparedStatement pHostStmt = con.prepareStatement(INSERT_HOST);
        PreparedStatement pDelHostStmt = con.prepareStatement(DELETE_HOST);
        // Protocol defaults to 1 and otherwise takes the long value of the first entry in the
        // form's protocol list; every inserted host gets this same protocol.
        long protocol = 1;
        Vector v = f.getProtocolList();
        if (v.size() > 0) {
            SelectOption selOpt = (SelectOption)v.get(0);
            protocol = selOpt.getLval();
        }

		LOG.debug("delete hosts "+pDelHostStmt.toString());
        // All existing host rows are deleted first, so the table ends up holding exactly the
        // form's hosts; a later failure is rolled back by update's transaction.
        int cnt = pDelHostStmt.executeUpdate();
        LOG.debug("deleted "+cnt+" hosts");

        Iterator i = f.getHostVec().iterator();
        int j = 1; // Priority starts from 1 instead of 0.
        while (i.hasNext()) {
            LdapHost host = (LdapHost)i.next();
            pHostStmt.clearParameters();
            pHostStmt.setString(1, (new RandomGUID()).toString());
            pHostStmt.setString(2, host.getHostname());
            pHostStmt.setLong(3, host.getPort());
            // Priority follows the host's position in the form's list: the first host gets 1, the
            // third gets 3.
            pHostStmt.setInt(4, j);
            pHostStmt.setBoolean(5, host.isUseSsl());
            pHostStmt.setLong(6, protocol);
            LOG.debug("insert host "+pHostStmt.toString());
            pHostStmt.executeUpdate();
            j++;
        }

	}

	/**
	 * Retrieves the PKID to insert or update the directory settings
	 * @return PKID of directory settings
	 */
	public static String getPkid() {		
		String ret = null;
		try {
			FastAccess fa = new FastAccess();
			fa.selectCustom("select pkid from LDAPAuthentication");
			if (!fa.isEOF()) {
				GenericItemObj obj = fa.getCurrentItem();
				ret = obj.getStringVal(0);
			}
		} catch(Exception e) {
			// Any failure, including a query error, is logged as a missing entry and leaves the
			// result null.
			LOG.error("No entry found in table");
			LOG.debug(e);
		}
		return ret;
	}	// getPkid
		
	/** 
	 * call the super class select and copy the LDAP password
	 * into the hidden and confirm fields
	 */
	public boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) throws Exception {
		boolean retVal = false;
		super.select(_request, _baseForm, mappingParam);
		LdapAuthForm ldapAuthForm = (LdapAuthForm) _baseForm;
		ldapAuthForm.setLdapPasswordHidden(ldapAuthForm.getLdapPassword());
		ldapAuthForm.setLdapPasswordConfirm(ldapAuthForm.getLdapPassword());
		// Always returns true; the result of the superclass select is not used.
		retVal = true;
		return retVal;
	}
}
