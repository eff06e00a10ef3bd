package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SAFForwarderForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.MemberListHandler;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler for SAF forwarder records. It writes the safclientsettings row and that row's call
 * manager links in safclientcmnodemap inside one transaction.
 */
public class SAFForwarderFormHandler extends BaseFormHandler {
	private static final String SAF_CLIENT_CM_NODE_MAP = "safclientcmnodemap";
	private static final String SAF_CLIENT_SETTINGS = "safclientsettings";
	/**
	 * A call manager already linked to this many forwarders is dropped from the available list in
	 * getAvailCM.
	 */
	private static final int MAX_FWD_PER_NODE = 2;

	private static final Log LOG = LogFactory
			.getLog(SAFForwarderFormHandler.class);
	

	public SAFForwarderFormHandler(SAFForwarderForm form) {
		super(form);
	}

	/**
	 * The PKID must be on the form before doUpdate runs, because the node-map rows below are keyed
	 * by form.getPkid().
	 */
	public void insert() throws Exception {
		// Generate a PKID and assign that to the form. Then call doUpdate.
		m_form.setPkid(new RandomGUID(false).toString());
		doUpdate(true);
	}

	public void update() throws Exception {
		doUpdate(false);
	}

	public boolean select(HttpServletRequest request, BaseItemForm baseForm,
			String mappingParam) throws Exception {
		boolean retVal = false;
    	SAFForwarderForm form = (SAFForwarderForm) baseForm;

		String pkid = request.getParameter("key");
		String clone = request.getParameter("clone");
		retVal = form.populate(pkid);
		// When cloning, the source pkid is kept as the copy pkid. The lists below are still loaded
		// for the source record.
		if (clone != null)
			form.setCopyPkid(pkid);

		getCallManagersLists(form, pkid);
		form.setAvailableCallManagersSAFList(getAvailCM(pkid, request
				.getSession()));
		
		return retVal;
	}

	/**
	 * Doubles single quotes so a value can be placed inside a quoted SQL
	 * literal. Null is passed through unchanged.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
    /**
     * Updates the DB with the values on the form.
     * First update the SAFClientSettings table, then add the selected, available SAF Callmanagers
     * to the SAFClientCMNodeMap table.
     * 
     * @param isNew
     *            Whether or not an insert must be performed.
     * @throws Exception
     *             If an error occurs either building, or executing the SQL
     *             statement
     */
    protected void doUpdate(boolean isNew) throws Exception {
        SAFForwarderForm form = (SAFForwarderForm) m_form;
        String sqlCCM = "";
		if (isNew) { //set up new record operation
			sqlCCM = buildInsertStatement();
		} else { // set up existing record update operation
			sqlCCM = buildUpdateStatement();
		}
		CCMConnector con = new CCMConnector();
		int rows = 0;
		Statement st = null;
		try
		{
			con.beginTransaction();

			LOG.debug("creating statement");
			st = con.createStatement();
			// The settings row is written first, so the node-map rows added below refer to an
			// existing fksafclientsettings value.
			rows = st.executeUpdate(sqlCCM); // do SAFCLientSettings insert or record update
			LOG.debug(rows + " row(s) affected.");
			
			 //update the call managers associated with this forwarder
			String whereClause ="fksafclientsettings = '" + escapeSql(form.getPkid())+"'";
			String memberList = form.getSafMemberList();
			String orderBy = " fksafclientsettings ";
			String newMemberList = MemberListHandler.buildUpdateList(SAF_CLIENT_CM_NODE_MAP, "fkcallmanager", whereClause, orderBy, memberList, false);
			// The result is read as ';'-separated entries of the form code:pkid. Code A adds a
			// link, D deletes one, and any other code is ignored.
			String[] newMem = newMemberList.split(";");
			for (int i = 0; i < newMem.length; i++){
				String[] item = newMem[i].split(":");
				if (item[0].equals("A")){ //add the row
					// newid() makes the map row's own key in the database. This relies on the
					// table's columns being in the order key, call manager, settings.
					String sql = "INSERT INTO "+SAF_CLIENT_CM_NODE_MAP+ " VALUES(newid(), '"+escapeSql(item[1])+"', '"+escapeSql(form.getPkid())+"')";
					// Using the shared connection keeps each link change in the same transaction
					// as the settings row.
					DbRelatedUtil.doUpdate(sql, con, true);	
				}
				else if (item[0].equals("D")){ // delete the row
					String sql = "DELETE from "+SAF_CLIENT_CM_NODE_MAP+ " WHERE fkcallmanager = '" + escapeSql(item[1])+"' AND fksafclientsettings = '"+escapeSql(form.getPkid())+"'";
					DbRelatedUtil.doUpdate(sql, con, true);
				}
			}
			
			LOG.debug("commit transaction.");
			// The commit comes after every link change, so a failed add or delete also undoes the
			// settings write.
			con.commitTransaction();
		}
		catch(Exception e)
		{
			LOG.error("Exception: " + e.getMessage());
			con.rollbackTransaction();
			con.close();
			throw e;
		}
		finally{
			con.close();	
		}
    }

	public int delete() throws Exception {
		int rows = 0;
		rows = super.delete();
		return rows;
	}

	private void getCallManagersLists(SAFForwarderForm form, String pkid)
			throws Exception {
		// A null or empty pkid is a new record, which has no linked call managers yet, so the
		// selected list is left unset.
		if ((pkid != null) && (pkid.length() > 0)) {
			ArrayList selectedSAFCallManagers = getSelectedCallManagersList(pkid);
			form.setTotalSelectedCallManagers(selectedSAFCallManagers.size());
			form.setSelectedCallManagersSAFList(selectedSAFCallManagers);
		}
	}

	private ArrayList getSelectedCallManagersList(String pkid) throws Exception {
		StringBuffer sql = new StringBuffer(256);
		ArrayList selectedList = null;

		// Lists the call managers linked to this forwarder as pkid/name options, sorted by name.
		sql.append("SELECT cm.pkid, cm.name FROM callmanager cm").append(
				" INNER JOIN " + SAF_CLIENT_CM_NODE_MAP + " safmap on cm.pkid= safmap.fkcallmanager")
				.append(" WHERE safmap.fksafclientsettings = '").append(escapeSql(pkid))
				.append("' ORDER BY NAME");

		String sqlstr = sql.toString();

		try {
			selectedList = DropDownListDBCollection.getOptList(sqlstr, "pkid","name");
			return selectedList;

		} catch (Exception e) {
			if (LOG.isDebugEnabled()) {
				LOG
						.debug("Error occurred while reading available callmanagers. "
								+ e);
			}
			throw e;
		}
	}
	
	/**
     * Gets available list of call managers from the database
     * 
     * @param thisPkid
     *            pkid of the SAF forwarder being edited
     * @throws Exception
     */
    private ArrayList getAvailCM(String thisPkid, HttpSession session) throws Exception{
        ArrayList availCM = new ArrayList();
        FastAccessLocal      cmList = new FastAccessLocal();
        
        // Build sql. 
        StringBuffer cmsql  = new StringBuffer("SELECT CM.name as name, CM.pkid as pkid FROM callmanager as CM ");
        // Leaves out call managers already linked to this forwarder. For a new record thisPkid is
        // null, and append writes the text null, so the subquery compares against 'null'.
        cmsql.append("WHERE CM.pkid not in (SELECT fkcallmanager FROM " +
        		"safclientcmnodemap WHERE fksafclientsettings = '");
	 	cmsql.append(escapeSql(thisPkid)).append("') ORDER BY CM.name ");
	 	
		//execute sql
        cmList.selectCustom(cmsql.toString());
        while (!(cmList.isEOF())) {
		    GenericItemObj  results = cmList.getCurrentItem();
		    availCM.add(new SelectOption(results.getStringVal("pkid"), results.getStringVal("name")));
		    cmList.moveNext();
		}
        
        /**
		 * Check which call managers are already associated, from SAFClientCMNodeMap.
		 * A call manager already used by MAX_FWD_PER_NODE forwarders is removed
		 * from the available list.
		 */
		FastAccessLocal assignedList = new FastAccessLocal();
        // Counts links per call manager across all forwarders. With MAX_FWD_PER_NODE = 2, a node
        // already linked to two forwarders is removed from the available list.
        String assignedSql = "select count(*) as count, fkcallmanager  from " +
        		"SAFClientCMNodeMap group by fkcallmanager";
        assignedList.selectCustom(assignedSql);
        while (!assignedList.isEOF()) {
		    GenericItemObj rs = assignedList.getCurrentItem();
		    
		    if (rs.getLongVal("count") >= MAX_FWD_PER_NODE)
		    {
		    	 for(int i = 0; i < availCM.size(); i++ )
			     {
		    		 SelectOption oneOpt = (SelectOption)availCM.get(i);
		    		 if (oneOpt.getVal().equals(rs.getStringVal("fkcallmanager")))
		    		 {
		    			 availCM.remove(i); //find the matched Node, remove it from the available list.
		    		 }
			     }
		    }
			assignedList.moveNext();
		}

		LOG.debug("\n****\n availCM.size():" + availCM.size() + "\n****\n");
        return availCM;
    }
    
}
