/*
 * Saves LDAP directory synchronization agreements across four tables: config, schedule, host and
 * attribute. insert creates a config row under a new pkid and then adds its schedule, hosts and
 * attributes. update either sets only the sync-now flag, or rewrites name, DN, an optional
 * password and the schedule, and replaces the hosts. delete keeps the config row but marks it
 * inactive. select copies the stored password into the hidden and confirm fields, and update later
 * compares those two to decide whether to write the password. Each write method runs on its own
 * CCMConnector transaction, which is rolled back on error and always closed.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.LdapHost;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DirectoryForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DirectoryFormHandler extends BaseFormHandler {
	
    private static final Log LOG = LogFactory.getLog(DirectoryFormHandler.class);

    private static final String ACTIVATE_CONFIG = "UPDATE directorypluginconfig set syncnow=? where pkid = ?";
    /**
     * This is a soft delete. The row stays, its agreementstatus becomes 0 and its name is
     * overwritten with its own pkid. Schedule, host and attribute rows are not touched.
     */
    private static final String DELETE_CONFIG = "UPDATE directorypluginconfig set agreementstatus=0, name=pkid where pkid = ? ";
	/**
	 * New agreements always start with agreementstatus 1.
	 */
	private static final String INSERT_CONFIG = "INSERT INTO directorypluginconfig (pkid, name, ldapsynchronizationbase, ldapdn, ldappassword, agreementstatus) values (?, ?, ?, ?, ?, 1)";
    private static final String INSERT_ATTR = "INSERT INTO directorypluginattribute (pkid, fkdirectorypluginconfig, tkldapserverattr, dirobjectclassattrname) values (?, ?, ?, ?)";
    private static final String INSERT_SCHED = "INSERT INTO directorypluginschedule (pkid, fkdirectorypluginconfig, active, nextExecTime, repeatable, intervalValue, tkScheduleUnit) values (?, ?, ?, ?, ?, ?, ?)";
	private static final String UPDATE_CONFIG_W_PSW = "UPDATE directorypluginconfig set name=?, ldapdn=?, ldappassword=? where pkid = ?";
    private static final String UPDATE_CONFIG = "UPDATE directorypluginconfig set name=?, ldapdn=? where pkid = ?";
    /**
     * Keyed by the config foreign key, so every schedule row of the agreement gets the same
     * values.
     */
    private static final String UPDATE_SCHED = "UPDATE directorypluginschedule set nextExecTime=?, repeatable=?, intervalvalue=?, tkScheduleUnit=? where fkdirectorypluginconfig = ?";
	private static final String INSERT_HOST = "INSERT INTO directorypluginhost (pkid, fkdirectorypluginconfig, hostname, ldapportnumber, priority, sslEnabled) values (?, ?, ?, ?, ?, ?)";
	/**
	 * Removes every host of the agreement so that insertHosts can write the current list again.
	 */
	private static final String DELETE_HOST = "DELETE FROM directorypluginhost where fkdirectorypluginconfig = ?";
    
    public DirectoryFormHandler(DirectoryForm form) {
        super(form);
        LOG.debug("constructor");
    }
    
    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(javax.servlet.http.HttpServletRequest,
     *      com.cisco.ccm.admin.forms.BaseItemForm, java.lang.String)
     */
    public boolean select(HttpServletRequest request, 
            				  BaseItemForm form, String systemVersion) throws Exception { 
		boolean retVal = false;
		super.select(request, form, systemVersion);
		DirectoryForm f = (DirectoryForm) form;
		// Seeding both fields with the same value means an unchanged form makes update take the
		// branch that skips the password.
		f.setLdapPasswordHidden(f.getLdapPassword());
		f.setLdapPasswordConfirm(f.getLdapPassword());
		retVal = true;
		return retVal;
    }

    public void insert() throws Exception {
		LOG.debug("in insert()");
		DirectoryForm f = (DirectoryForm) m_form;
		CCMConnector con = new CCMConnector();
		try {
			con.beginTransaction();
			PreparedStatement pConfStmt = con.prepareStatement(INSERT_CONFIG);
			PreparedStatement pSchedStmt = con.prepareStatement(INSERT_SCHED);
			// The pkid is stored on the form first, because the schedule, host and attribute
			// inserts all read it back through f.getPkid().
			f.setPkid(new RandomGUID().toString());
			pConfStmt.setString(1, f.getPkid());
			pConfStmt.setString(2, f.getName());
			pConfStmt.setString(3, f.getLdapSynchronizationBase());
			pConfStmt.setString(4, f.getLdapDn());
			pConfStmt.setString(5, f.getEncPassword());
			LOG.debug("insert plugin "+pConfStmt.toString());
			pConfStmt.executeUpdate();
			pSchedStmt.setString(1, new RandomGUID().toString());
			pSchedStmt.setString(2, f.getPkid());
			// A schedule created here is always active, whatever the form holds.
			pSchedStmt.setBoolean(3, true);
			pSchedStmt.setString(4, f.getNextRunDate());
			pSchedStmt.setBoolean(5, f.isRepeatable());
			pSchedStmt.setInt(6, f.getInterval());
			pSchedStmt.setLong(7, f.getUnit());
			LOG.debug("insert schedule "+pSchedStmt.toString());
			pSchedStmt.executeUpdate();
			// Hosts and attributes use the same connector, so a failure in either rolls back the
			// config and schedule inserts too.
			insertHosts(con);
			insertAttrs(con);
			con.commitTransaction();
		} catch (SQLException e) {
			LOG.error("failed in insert", e);
			con.rollbackTransaction();
			throw e;
		} finally {
			con.close();
		}
	}

	public void update() throws Exception {
		DirectoryForm f = (DirectoryForm) m_form;
		LOG.debug("in update()");
		CCMConnector con = new CCMConnector();
		try {
			con.beginTransaction();
			// A value of "0" means no sync was requested, so a full edit follows. Any other value
			// is parsed as an int, and a non-numeric value throws NumberFormatException, which the
			// catch below turns into a rollback.
			if (!f.getSyncNow().equals("0")) {
				PreparedStatement pConfStmt = con.prepareStatement(ACTIVATE_CONFIG);
				pConfStmt.setInt(1, Integer.parseInt(f.getSyncNow()));
				pConfStmt.setString(2, f.getPkid());
				LOG.debug("activate config "+pConfStmt.toString());
				pConfStmt.executeUpdate();
			} else {
				PreparedStatement pConfStmt = null;
				// If confirm still equals the hidden copy from select, the password was not
				// retyped. The statement without the password column is used, and pkid goes at
				// index 3. Otherwise the encrypted password takes index 3 and pkid index 4.
				if (f.getLdapPasswordConfirm().equals(f.getLdapPasswordHidden())) {
					pConfStmt = con.prepareStatement(UPDATE_CONFIG);
					pConfStmt.setString(3, f.getPkid());
				} else {
					pConfStmt = con.prepareStatement(UPDATE_CONFIG_W_PSW);
					pConfStmt.setString(3, f.getEncPassword());
					pConfStmt.setString(4, f.getPkid());
				}
				// Name and DN sit at indexes 1 and 2 in both statements, so they are bound only
				// after the statement is chosen.
				pConfStmt.setString(1, f.getName());
				pConfStmt.setString(2, f.getLdapDn());
				LOG.debug("update config "+pConfStmt.toString());
				pConfStmt.executeUpdate();
				PreparedStatement pSchedStmt = con.prepareStatement(UPDATE_SCHED);
				pSchedStmt.setString(1, f.getNextRunDate());
				pSchedStmt.setBoolean(2, f.isRepeatable());
				pSchedStmt.setInt(3, f.getInterval());
				pSchedStmt.setLong(4, f.getUnit());
				pSchedStmt.setString(5, f.getPkid());
				LOG.debug("update schedule "+pSchedStmt.toString());
				pSchedStmt.executeUpdate();
				// Hosts are replaced, but attributes are not rewritten on update, so the rows
				// written at insert stay.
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
	}
	
	public int delete() throws Exception {
		LOG.debug("in delete()");
        CCMConnector con = new CCMConnector();
        int cnt = 0;
        try {
            con.beginTransaction();
            PreparedStatement pDelAttrStmt = 
            	con.prepareStatement(DELETE_CONFIG);
            pDelAttrStmt.setString(1, m_form.getPkid());
            LOG.debug("delete attributes "+pDelAttrStmt.toString());
			// cnt is the number of config rows matched, 0 when no row has this pkid. The caller
			// gets it back.
			cnt = pDelAttrStmt.executeUpdate();
			LOG.debug("deleted "+cnt+" configs");
            con.commitTransaction();
        } catch (SQLException e) {
            con.rollbackTransaction();
        	throw e;
        } finally {
            con.close();
        }
        return cnt;
	}
	
	/**
	 * Deletes first and then inserts, so repeating the call never duplicates hosts; at insert time
	 * the delete finds nothing. Priority follows list order starting at 1, so hosts [a, b, c] get
	 * priorities 1, 2 and 3.
	 */
	private void insertHosts(CCMConnector con) throws Exception {
		DirectoryForm f = (DirectoryForm) m_form;
		PreparedStatement pHostStmt = con.prepareStatement(INSERT_HOST);
		PreparedStatement pDelHostStmt = con.prepareStatement(DELETE_HOST);
		pDelHostStmt.setString(1, f.getPkid());
		LOG.debug("delete hosts "+pDelHostStmt.toString());
		int cnt = pDelHostStmt.executeUpdate();
		LOG.debug("deleted "+cnt+" hosts");
		LdapHost host;
		Iterator i = f.getHostVec().iterator();
		int j = 1;
		while (i.hasNext()) {
			host = (LdapHost)i.next();
			// The statement is reused for each host, and clearing it stops values from the
			// previous host carrying over.
			pHostStmt.clearParameters();
			pHostStmt.setString(1, new RandomGUID().toString());
			pHostStmt.setString(2, f.getPkid());
			pHostStmt.setString(3, host.getHostname());
			pHostStmt.setLong(4, host.getPort());
			pHostStmt.setInt(5, j);
			pHostStmt.setBoolean(6, host.isUseSsl());
			LOG.debug("insert host "+pHostStmt.toString());
			pHostStmt.executeUpdate();
			j++;
		}
	}
	
	private void insertAttrs(CCMConnector con) throws Exception {
		DirectoryForm f = (DirectoryForm) m_form;
		PreparedStatement pAttrStmt = con.prepareStatement(INSERT_ATTR);
		// Only rules with non-null, non-empty text get a row, keyed by the rule's lval. For rules
		// with text "cn", "" and null, one row is written.
		for (int i = 0; i < f.getRules().length; i++) {
			long key = f.getRules()[i].getLval();
			String value = f.getRules()[i].getText();
			if (value != null && value.length() > 0) {
				pAttrStmt.clearParameters();
				pAttrStmt.setString(1, new RandomGUID().toString());
				pAttrStmt.setString(2, f.getPkid());
				pAttrStmt.setLong(3, key);
				pAttrStmt.setString(4, value);
				LOG.debug("insert attr "+pAttrStmt.toString());
				pAttrStmt.executeUpdate();
			}
		}
	}
}
