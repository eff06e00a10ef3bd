/*
 * Loads, saves and deletes a group record in the callmanagergroup table together with its ordered
 * member rows in callmanagergroupmember. Select fills the form from the stored group, its members
 * sorted by priority, the name of the group flagged tftpdefault and the cluster security mode; a
 * clone request clears autoreg and remembers the source pkid. Insert assigns a fresh RandomGUID
 * pkid and shares doUpdate with update. In one transaction, doUpdate writes the group row,
 * optionally makes it the default through a database function, replaces the member rows and
 * commits, rolling back on error. Delete is refused with an AdminException while any devicepool
 * still references the group.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CCMGroupForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CCMGroupFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog (CCMGroupFormHandler.class);
    public static final String TABLE_NAME = "callmanagergroup";
    public static final String CCM_MEMBER_TABLE_NAME = "callmanagergroupmember";

    /**
     * Neither constant carries a condition; callers append the WHERE clause text.
     */
    protected static final String DELETE_CCM_WHERE = "DELETE FROM " + TABLE_NAME + " WHERE ";
    protected static final String DELETE_CCM_MEMBERS_WHERE = "DELETE FROM " + CCM_MEMBER_TABLE_NAME + " WHERE ";

    public CCMGroupFormHandler (CCMGroupForm form) {
        super (form);
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns whether a record for the key parameter was found. The default group name and the
     * cluster mode are looked up whatever show returned.
     */
    public boolean select (HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
    	boolean retVal = false;
    	CCMGroupForm form = (CCMGroupForm)baseForm;
        String pkid = request.getParameter ("key");
        String clone = request.getParameter ("clone");
        String sql = null;
        FastAccessLocal dbList = new FastAccessLocal ();
        retVal = show(pkid, form);
        // Only a request carrying a key gets the device-default check.
        if (pkid != null) { 
            form.setDeviceDefaultCMG(checkIfDeviceDefaultCMG(form));
        }
        // A clone starts with autoreg set to "false", so saving the copy does not call
        // SetCMGDefault unless autoreg is turned back on. The source pkid is kept in copyPkid.
        if (clone != null) {
        	form.setAutoreg("false");
        	form.setCopyPkid(pkid);
        }
        getCallManagersLists (form, pkid);
        getDefaultCallManagerGroup(form);
        // get the cluster security mode
		sql = "select * from processconfig where paramname='ClusterSecurityMode' and paramvalue=1";
		dbList.selectCustom (sql);
		// One or more processconfig rows with the mode set turn the flag on; otherwise the form's
		// value is left unchanged.
		if (dbList.count() >= 1 )
		{
            form.setClustersecuremode ("true");
		}		
        return (retVal);
    }

    /**
     * True when at least one devicepool using this group has a defaults row whose model is listed
     * in productsupportsfeature for the fixed feature type below. Query errors are rethrown after
     * a debug log.
     */
    private boolean checkIfDeviceDefaultCMG(CCMGroupForm form) throws Exception {
        boolean result = false;
        FastAccessLocal rpList = new FastAccessLocal ();
        StringBuffer sql = new StringBuffer ();
        String pkid = form.getPkid();
        long typesupportsfeature = 26;
        sql.append("select count(*) as counter from devicepool AS DP INNER JOIN defaults AS D ON D.fkdevicepool=DP.pkid INNER JOIN ");
        sql.append("productsupportsfeature as psf ON D.tkmodel = psf.tkmodel where psf.tksupportsfeature="); 
        sql.append(typesupportsfeature);
        sql.append(" and DP.fkcallmanagergroup='");
        sql.append(escapeSql(pkid));
        sql.append("'");
        try {
            rpList.selectCustom(sql.toString());
            if (! rpList.isEOF ()) {
                GenericItemObj item = rpList.getCurrentItem ();
                if (item != null && item.getLongVal("counter") !=0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            if (LOG.isDebugEnabled ()) {
                LOG.debug ("Error occurred while reading the default CCM group " + e);
            }
            throw e;
        }
        return result;
    }

    /**
     * Puts the name of the group whose tftpdefault is 't' into defaultCCM. If the query returns no
     * row, defaultCCM keeps its previous value; with several rows, the current item is used.
     */
    private void getDefaultCallManagerGroup(CCMGroupForm form) throws Exception {
        FastAccessLocal rpList = new FastAccessLocal ();
        StringBuffer sql = new StringBuffer ();
        sql.append("SELECT  name FROM callmanagergroup WHERE tftpdefault='t'");
       
        try {
            rpList.selectCustom(sql.toString());
            if (! rpList.isEOF ()) {
                GenericItemObj item = rpList.getCurrentItem ();
                if (item != null) {
                	form.setDefaultCCM(item.getStringVal("name"));
                } else {
                	form.setDefaultCCM("");
                }
            }
        } catch (Exception e) {
            if (LOG.isDebugEnabled ()) {
                LOG.debug ("Error occurred while reading default CCM group " + e);
            }
            throw e;
        }
    }
    
    /**
     * Does nothing for a null or empty pkid, so the form keeps whatever member list and total it
     * already had.
     */
    private void getCallManagersLists(CCMGroupForm form, String pkid) throws Exception {
        ArrayList selectedCallManagers = null;
        if (pkid != null && pkid.length () > 0) {
            selectedCallManagers = getSelectedCallManagersList(pkid);
            form.setTotalSelectedCallManagers(selectedCallManagers.size ());
            form.setSelectedCallManagersList(selectedCallManagers);
        }
    }

    /**
     * Builds the option list of member records in priority order, using pkid as the option value
     * and name as the label.
     */
    private ArrayList getSelectedCallManagersList(String pkid) throws Exception {
        StringBuffer sql = new StringBuffer (256);
        String sqlstr;
        ArrayList selectedList = null;

        sql
            .append(
                "SELECT cm.pkid, cm.name FROM callmanager cm")
            .append(
                " INNER JOIN callmanagergroupmember cmgm on cm.pkid= cmgm.fkcallmanager")
            .append(" WHERE cmgm.fkcallmanagergroup = '")
            .append(escapeSql(pkid)).append("' ORDER BY PRIORITY");
        sqlstr = sql.toString();

        try {
            // Errors are rethrown after a debug log, so select fails rather than showing an empty
            // list.
            selectedList = DropDownListDBCollection.getOptList(sqlstr, "pkid", "name");
        } catch (Exception e) {
            if (LOG.isDebugEnabled ()) {
                LOG.debug ("Error occurred while reading available callmanagers. " + e);
            }
            throw e;
        }
        return (selectedList);
    }
    
    /**
     * Returns false when no row matches pkid, leaving the form untouched. Otherwise it copies pkid
     * and name and maps the tftpdefault boolean to autoreg "true" or "false".
     */
    private boolean show(String pkid, CCMGroupForm form) throws Exception {
        ItemObj rp = null;
        boolean tftpdefault = false;
        try {
            rp = new ItemObj (form.getPrimaryTable ());
            if (LOG.isDebugEnabled ()) {
                LOG.debug ("retrieving record for " + pkid + " from db ");
            }
            if (! rp.retrieve ("pkid", pkid)) {
                return (false);
            }
            form.setPkid(rp.getStringVal("pkid"));
            form.setName(rp.getStringVal("name"));
            tftpdefault = rp.isBoolVal("tftpdefault");
            if (tftpdefault) {
            	form.setAutoreg("true");
            } else {
            	form.setAutoreg("false");
            }
            return (true);
        } catch (Exception e) {
            if (LOG.isDebugEnabled ()) {
                LOG.debug ("Error occurred while reading " + form.getPrimaryTable () + " from database. ", e);
            }
            throw e;
        }
    }
    
    /**
     * Refuses deletion with an AdminException while checkIfInUse reports a reference; the code is
     * 1010 when the form has a name and 1011 otherwise. Only when that check passes does the base
     * delete run, and its row count is returned.
     */
    public int delete() throws Exception {
        int rows = 0;
        CCMGroupForm form = (CCMGroupForm)m_form;
        long errorMsg = 0;
        
        if (checkIfInUse(m_form.getPkid())) {
        	if ( form.getName() != null ) {
                errorMsg = 1010L;
        	} else {
                errorMsg = 1011L;
        	}
            throw new AdminException ((int)errorMsg);
        }
        rows = super.delete();
        return rows;
    }
	/**
	 * Starts from true, so a failed query or a missing result item also blocks deletion; only a
	 * count of zero returns false. Errors are logged only when debug logging is enabled.
	 */
	private boolean checkIfInUse(String pkid) {
		StringBuffer sql = new StringBuffer();
		FastAccessLocal rpList = new FastAccessLocal ();
		boolean result = true;
		
		sql.append("SELECT count(*) as counter from devicepool where fkcallmanagergroup='");
		sql.append(escapeSql(pkid));
		sql.append("'");
		try {
            rpList.selectCustom(sql.toString());
            GenericItemObj item = rpList.getCurrentItem ();
            if (item != null) {
            	if ( item.getLongVal("counter") != 0) {
            	    result = true;  // already in use
            	} else {
        	        result = false; // ok to delete
            	}
            }
		} catch (Exception e) {
	        if (LOG.isDebugEnabled ()) {
	            LOG.error ("Error occurred while checking if callmanager group in use. " + e);
	        }
		}
		return (result);
	}	
	
    public void insert() throws Exception {
        // The pkid must exist before doUpdate, because the group row, the SetCMGDefault call and
        // every member row use it.
        m_form.setPkid(new RandomGUID (false).toString ());
        doUpdate(true);
    }

    public void update() throws Exception {
        doUpdate(false);
    }

    /**
     * isNew selects an INSERT or an UPDATE of the group row; everything else runs the same way.
     * Members are deleted only on update, because a new group has none.
     */
    protected void doUpdate(boolean isNew) throws Exception {
        CCMGroupForm form = (CCMGroupForm)m_form;
        String sqlCCM = "";
        String sqlDeleteMembers = DELETE_CCM_MEMBERS_WHERE + "fkcallmanagergroup ='" + 
            escapeSql(form.getPkid()) + "'";
        String defaultCCM = form.getDefaultCCM();
        String prevDefaultCCM = null;
        // Keeps the default group name as it was before this save. With autoreg on, the form's
        // default becomes this group's own name; both values are only logged here.
        form.setPrevDefaultCCM(defaultCCM);
        if ("true".equalsIgnoreCase(form.getAutoreg())) {
        	form.setDefaultCCM(form.getName());
        }
        prevDefaultCCM = form.getPrevDefaultCCM();
        defaultCCM = form.getDefaultCCM();
        LOG.debug("prev default ="+prevDefaultCCM);
        LOG.debug("curr default ="+defaultCCM);
        // build the insert/update
        if(isNew) {
        	sqlCCM = buildSQLForInsertCCM();
        } else {
        	sqlCCM = buildSQLForUpdateCCM();
        }
      
        CCMConnector con = new CCMConnector ();
        int rows;
        Statement st = null;
        PreparedStatement pstmt = null;
        
        try {
            con.beginTransaction();
            LOG.debug("creating statement");
            st = con.createStatement();
            // The group row is written first inside the transaction, so later steps can refer to
            // its pkid.
            rows = st.executeUpdate(sqlCCM);
            LOG.debug(rows + " row(s) affected.");
            if("true".equalsIgnoreCase(form.getAutoreg())) {
               // Runs only with autoreg on, and only after the group row exists, calling the
               // database function with this group's quote-escaped pkid.
               st.executeQuery ("execute function SetCMGDefault('"+escapeSql(form.getPkid())+"')");
            }
            
            if(!isNew) {
                // Removes all existing member rows first, so the list below replaces them
                // wholesale rather than merging.
                LOG.debug("Delete existing members: " + sqlDeleteMembers);
                rows = st.executeUpdate(sqlDeleteMembers);
                LOG.debug(rows + " row(s) affected.");
            }
            String memberList =  form.getMemberList();
            // On update, a null member list leaves the group with no members, since the old rows
            // were already deleted.
            if ( memberList != null ) {
                pstmt = con.prepareStatement ("INSERT INTO " + CCM_MEMBER_TABLE_NAME + " (pkid, fkcallmanagergroup, fkcallmanager, priority)  VALUES (?,?,?,?)");
                // The group pkid is bound once; JDBC keeps it for every execution in the loop.
                pstmt.setString(2, form.getPkid ());
                // Members are separated by ';', and their order sets priority: a;b;c gives
                // priorities 1, 2 and 3. Each row gets a fresh RandomGUID pkid.
                String members[] = memberList.split(";");
                for (int i = 0; i < members.length; i++) {
                    pstmt.setString(1, new RandomGUID (false).toString ());
                    pstmt.setString(3, members[i]);
                    pstmt.setInt(4, i + 1);
                    LOG.debug("Insert new member." );
                    rows = pstmt.executeUpdate();
                    LOG.debug(rows + " row(s) affected.");
                }
            }
            LOG.debug("commit transaction.");
            con.commitTransaction();
        } catch (Exception e) {
        	LOG.error ("Exception: " + e.getMessage ());
        	// Rollback undoes every statement run in this transaction. The stored member list is
        	// then reloaded into the form before the exception is rethrown.
        	con.rollbackTransaction();
        	getCallManagersLists(form, form.getPkid());
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Writes only the pkid and name columns, each value quote-escaped.
     */
    private String buildSQLForInsertCCM() {
        CCMGroupForm form = (CCMGroupForm)m_form;
        String sql = "";
        StringBuffer sb = new StringBuffer (512);
        sb.append("INSERT INTO ");
        sb.append(TABLE_NAME);
        sb.append(" (pkid,name");
        sb.append(") VALUES ('");
        sb.append(escapeSql(form.getPkid()));
        sb.append("','");
        sb.append(escapeSql(form.getName()));
        sb.append("')");
        sql = sb.toString();
        LOG.debug ("SQL statement: " + sql);
        return sql;
    }

    /**
     * Renames the group identified by pkid; no other column changes here.
     */
    private String buildSQLForUpdateCCM() {
        CCMGroupForm form = (CCMGroupForm)m_form;
        String sql = "";
        StringBuffer sb = new StringBuffer (512);
        sb.append("UPDATE ");
        sb.append(TABLE_NAME);
        sb.append(" SET ");
        sb.append("name='");
        sb.append(escapeSql(form.getName()));
        sb.append("'");
        sb.append(" WHERE pkid='");
        sb.append(escapeSql(form.getPkid()));
        sb.append("'");
        sql = sb.toString();
        LOG.debug ("SQL statement: " + sql);
        return sql;
    }
	
}
