/*
 * Saves, edits and soft-deletes an LDAP directory sync agreement spread over four tables: the
 * directorypluginconfig row, its directorypluginschedule row, its directorypluginhost rows and its
 * directorypluginattribute rows. insert and update each open a CCMConnector transaction and write
 * the config row first. They then write the rows that point to it through the form's pkid, and
 * commit or roll back everything as one unit. delete only rewrites the config row. select fills
 * the hidden and confirm password fields, which update later compares to decide whether the stored
 * password is rewritten; the private helpers take the caller's connection so their writes join its
 * transaction.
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

/**
 * Form handler for the Directory (DirFormHandler) configuration.
 * This class handles the logic for carrying out the directives 
 * from a DirectoryForm that's being processed.  The core functionality is
 * established in BaseFormHandler.java; most methods here simply
 * override that base functionality in accordance with our special needs here.
 *
 */
public class DirectoryFormHandler extends BaseFormHandler {

	private static final Log LOG = LogFactory.getLog(DirectoryFormHandler.class);

	/**
	 * Used only when the form's syncNow is not "0"; it changes the syncnow column and leaves every
	 * other column alone.
	 */
	private static final String ACTIVATE_CONFIG = "UPDATE directorypluginconfig set syncnow=? where pkid = ?"; 		
	/**
	 * Soft delete: the row stays, agreementstatus drops to 0, the name is overwritten with the
	 * row's own pkid and the filter link is cleared; this statement does not touch the schedule,
	 * host or attribute rows.
	 */
	private static final String DELETE_CONFIG = "UPDATE directorypluginconfig set agreementstatus=0, name=pkid, fkldapfilter=null where pkid = ? ";

	/**
	 * agreementstatus is fixed at 1 for every new row; the six placeholders are bound in insert in
	 * column order.
	 */
	private static final String INSERT_CONFIG = "INSERT INTO directorypluginconfig (pkid, name, ldapsynchronizationbase, ldapdn, ldappassword,fkldapfilter, agreementstatus) values (?, ?, ?, ?, ?, ?, 1)";
	private static final String INSERT_ATTR = "INSERT INTO directorypluginattribute (pkid, fkdirectorypluginconfig, tkldapserverattr, dirobjectclassattrname) values (?, ?, ?, ?)";
	private static final String INSERT_SCHED = "INSERT INTO directorypluginschedule (pkid, fkdirectorypluginconfig, active, nextExecTime, repeatable, intervalValue, tkScheduleUnit) values (?, ?, ?, ?, ?, ?, ?)";  
 	
 	/**
 	 * Variant that includes the password column; update picks it only when the confirm field
 	 * differs from the hidden copy, and pkid then becomes parameter 5 rather than 4.
 	 */
 	private static final String UPDATE_CONFIG_W_PSW = "UPDATE directorypluginconfig set name=?, ldapdn=?, ldappassword=?, fkldapfilter=? where pkid = ?";  	
 	private static final String UPDATE_CONFIG = "UPDATE directorypluginconfig set name=?, ldapdn=?, fkldapfilter=? where pkid = ?";  	
 	/**
 	 * Matched on the config foreign key, not on the schedule's own pkid, so it rewrites whichever
 	 * schedule rows belong to that config.
 	 */
 	private static final String UPDATE_SCHED = "UPDATE directorypluginschedule set nextExecTime=?, repeatable=?, intervalvalue=?, tkScheduleUnit=? where fkdirectorypluginconfig = ?";  		
	/**
	 * priority is the 1-based position of the host in the form's host list, assigned in
	 * insertHosts.
	 */
	private static final String INSERT_HOST = "INSERT INTO directorypluginhost (pkid, fkdirectorypluginconfig, hostname, ldapportnumber, priority, sslEnabled) values (?, ?, ?, ?, ?, ?)"; 
	private static final String DELETE_HOST = "DELETE FROM directorypluginhost where fkdirectorypluginconfig = ?";
	
	public DirectoryFormHandler(DirectoryForm form) {
		super(form);
		LOG.debug("constructor");
	}
	
	/**
	 *
	 * Computes context necessary for rendering the view of Directory data.
	 * Most of this functionality is handled by super.select().
	 * However, we have the following Directory-specific additions:
	 * 
	 *  a) Setting necessary password data
	 *  
	 *
	 */
	@Override
	public boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) throws Exception {
		boolean retVal = false;

		super.select(_request,_baseForm,mappingParam);
		
		DirectoryForm directoryForm = (DirectoryForm) _baseForm;				
		// Copies the loaded password into both the hidden and the confirm field; update reads
		// these two still being equal as "password unchanged".
		directoryForm.setLdapPasswordHidden(directoryForm.getLdapPassword());
		directoryForm.setLdapPasswordConfirm(directoryForm.getLdapPassword());
		
		retVal = true;
        return retVal;
	}
	 
	/**
	 * Insert logic for Directory stuff
	 */
	@Override
	public void insert() throws Exception {
		LOG.debug("in insert()");
		DirectoryForm f = (DirectoryForm)m_form;
		
		
		CCMConnector con = new CCMConnector();
		 
		try {
			
			con.beginTransaction();
			PreparedStatement pConfStmt = con.prepareStatement(INSERT_CONFIG);			
			PreparedStatement pSchedStmt = con.prepareStatement(INSERT_SCHED);
								  
			// The new key is stored on the form before any statement is bound, because the
			// schedule, host and attribute rows all reference it as their foreign key.
			f.setPkid(new RandomGUID().toString());
			
			
			// The text "null" in any case, or an empty filter, is turned into SQL NULL so that no
			// filter is linked.
			if ("null".equalsIgnoreCase(f.getFkldapfilter()) || f.getFkldapfilter().equalsIgnoreCase("")) {				
				f.setFkldapfilter(null);	
			}			
			
			pConfStmt.setString(1, f.getPkid());
			pConfStmt.setString(2, f.getName()); // user given name
			pConfStmt.setString(3, f.getLdapSynchronizationBase()); // default context
			pConfStmt.setString(4, f.getLdapDn()); // Ldap DN
			pConfStmt.setString(5, f.getEncPassword()); // password
			pConfStmt.setString(6, f.getFkldapfilter()); // custom user ldap filter
			
			LOG.debug("insert plugin " + pConfStmt.toString());
			// The config row goes in first; the schedule, host and attribute rows written after it
			// all point at it.
			pConfStmt.executeUpdate();
			
			
			// scheduler
			pSchedStmt.setString(1, new RandomGUID().toString());
			pSchedStmt.setString(2, f.getPkid()); // fkconfig
			pSchedStmt.setBoolean(3, true); // active
			pSchedStmt.setString(4, f.getNextRunDate()); //next run date
			pSchedStmt.setBoolean(5, f.isRepeatable()); // repeatable			
			pSchedStmt.setInt(6, f.getInterval()); // interval 
			pSchedStmt.setLong(7, f.getUnit()); // unit of time
			
			LOG.debug("insert schedule " + pSchedStmt.toString());
			pSchedStmt.executeUpdate();
			// The hosts
			insertHosts(con);
			// The attrs
			insertAttrs(con);

			// Commit happens only after every dependent insert has succeeded; an SQLException at
			// any step rolls back all of these writes and is rethrown.
			con.commitTransaction();

		} catch (SQLException e) {
			LOG.error("failed in insert", e);
			con.rollbackTransaction();			
			throw e;
		} finally {	con.close();		}
	}
	 
	/**
	 * Update logic for directory stuff
	 */	 
	@Override
	public void update() throws Exception {
		DirectoryForm f = (DirectoryForm)m_form;
		LOG.debug("in update()");
		CCMConnector con = new CCMConnector();
		try {
	 		con.beginTransaction();	 		
	 		
	 		// A syncNow other than "0" is only a sync request: it is parsed as an integer and
	 		// written to syncnow, and no other edit on the form is saved. A non-numeric value
	 		// throws NumberFormatException, which the catch below rolls back.
	 		if (!f.getSyncNow().equals("0")) {
	 			PreparedStatement pConfStmt = con.prepareStatement(ACTIVATE_CONFIG);
				pConfStmt.setInt(1, Integer.parseInt(f.getSyncNow())); 
				pConfStmt.setString(2, f.getPkid());
					
				LOG.debug("activate config " + pConfStmt.toString());
				pConfStmt.executeUpdate();
			} else {	 			
	 					
		 			PreparedStatement pConfStmt = null;
		 			
		 			if ("null".equalsIgnoreCase(f.getFkldapfilter()) || f.getFkldapfilter().equalsIgnoreCase("")) {				
						f.setFkldapfilter(null);	
					}
		 			
		 			// the password is only written when it was changed
		 			if(f.getLdapPasswordConfirm().equals(f.getLdapPasswordHidden())){
		 							 				
		 				// The confirm field still equals the hidden copy set in select, so the
		 				// stored password is kept; filter and pkid take parameters 3 and 4.
		 				pConfStmt = con.prepareStatement(UPDATE_CONFIG);
		 				pConfStmt.setString(3, f.getFkldapfilter()); // custom user ldap filter
						pConfStmt.setString(4, f.getPkid());
		 			 				
		 			} else {		 					 				
		 				// The confirm field was edited, so the encrypted password is bound as
		 				// parameter 3 and filter and pkid shift one place.
		 				pConfStmt = con.prepareStatement(UPDATE_CONFIG_W_PSW);
		 				pConfStmt.setString(3, f.getEncPassword()); // password
		 				pConfStmt.setString(4, f.getFkldapfilter()); // custom user ldap filter
						pConfStmt.setString(5, f.getPkid());
		 			} 	
		 			
			 		// configuration
			 		pConfStmt.setString(1, f.getName()); // user given name
					// Name and DN are parameters 1 and 2 in both statements, so they are bound
					// once, after the branch.
					pConfStmt.setString(2, f.getLdapDn()); // Ldap DN						
					
					LOG.debug("update config - custom ldap filter:" + f.getFkldapfilter());
					
					LOG.debug("update config " + pConfStmt.toString());
					pConfStmt.executeUpdate();	
					LOG.debug("update config - custom ldap - after update");
					
					// scheduler
					PreparedStatement pSchedStmt = con.prepareStatement(UPDATE_SCHED);
					pSchedStmt.setString(1, f.getNextRunDate()); //next run date
					pSchedStmt.setBoolean(2, f.isRepeatable()); // repeatable
					pSchedStmt.setInt(3, f.getInterval()); // interval 
					pSchedStmt.setLong(4, f.getUnit()); // unit of time
					pSchedStmt.setString(5, f.getPkid());

					LOG.debug("update schedule " + pSchedStmt.toString());
					pSchedStmt.executeUpdate();
					
					// The hosts
					insertHosts(con);
			}
			// update calls only insertHosts, so the attribute rows written by insertAttrs when the
			// agreement was created stay as they are.
			con.commitTransaction();

		} catch (Exception e) {
			LOG.error("failed in update", e);
			// Any Exception, including the parse error from syncNow, rolls back the transaction
			// before being rethrown.
			con.rollbackTransaction();			
			throw e;
		} finally {	con.close();		}
	}
	 
	/**
	 * Delete logic for directory stuff; the configuration is only marked as deleted
	 */	 
	@Override
	public int delete() throws Exception {
		LOG.debug("in delete()");
		CCMConnector con = new CCMConnector();
		int cnt = 0;
		try {
	 		con.beginTransaction();
	 				
			PreparedStatement pDelAttrStmt = con.prepareStatement(DELETE_CONFIG);
			pDelAttrStmt.setString(1, m_form.getPkid());
			LOG.debug("delete attributes " + pDelAttrStmt.toString());
			// cnt is the number of config rows marked as deleted; it is 0 when no row has the
			// form's pkid.
			cnt = pDelAttrStmt.executeUpdate();
			LOG.debug("deleted " + cnt + " configs");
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
	 * Replaces the host list. It deletes every host row of the config, then inserts one row per
	 * LdapHost in list order with priorities 1, 2, 3 and so on; for example, hosts A then B get
	 * priorities 1 and 2. During insert the delete matches nothing, because the pkid is new.
	 */
	private void insertHosts(CCMConnector con) throws Exception {
		DirectoryForm f = (DirectoryForm)m_form;
		PreparedStatement pHostStmt = con.prepareStatement(INSERT_HOST);
		PreparedStatement pDelHostStmt = con.prepareStatement(DELETE_HOST);
		pDelHostStmt.setString(1, f.getPkid());
		LOG.debug("delete hosts " + pDelHostStmt.toString());
		int cnt = pDelHostStmt.executeUpdate();
		LOG.debug("deleted " + cnt + " hosts");
		Iterator i = f.getHostVec().iterator();
		int j = 1;
		while (i.hasNext()) {
			LdapHost host = (LdapHost) i.next();
			pHostStmt.clearParameters();
			pHostStmt.setString(1, new RandomGUID().toString()); 
			pHostStmt.setString(2, f.getPkid()); 
			pHostStmt.setString(3, host.getHostname()); 
			pHostStmt.setLong(4, host.getPort());
			pHostStmt.setInt(5, j++);
			pHostStmt.setBoolean(6, host.isUseSsl());
			LOG.debug("insert host " + pHostStmt.toString());
			pHostStmt.executeUpdate();
		}
	}
	 
	 
	/**
	 * Writes one attribute row per rule with non-empty text, storing the rule's lval as
	 * tkldapserverattr and the text as dirobjectclassattrname; rules whose text is null or empty
	 * are skipped.
	 */
	private void insertAttrs(CCMConnector con) throws Exception {
		DirectoryForm f = (DirectoryForm)m_form;
		PreparedStatement pAttrStmt = con.prepareStatement(INSERT_ATTR);
		
		for (int i=0; i < f.getRules().length; i++) {
			long key = f.getRules()[i].getLval();
			String value = f.getRules()[i].getText();
			
			if (value != null && value.length() > 0) {
				// attribute filter
				pAttrStmt.clearParameters();
				pAttrStmt.setString(1, new RandomGUID().toString()); 
				pAttrStmt.setString(2, f.getPkid()); 
				pAttrStmt.setLong(3, key); 
				pAttrStmt.setString(4, value); 
				LOG.debug("insert attr " + pAttrStmt.toString());
				pAttrStmt.executeUpdate();
			}
		}
	}	 
}
