package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.MediaRscListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler for media resource lists: select, insert, update and delete,
 * including the list's media resource group members.
 *
 * The insert, update and delete methods each add their SQL statements to a
 * list, which is then executed at once via executeUpdate.
 */
public class MediaRscListFormHandler extends BaseFormHandler {

	private static final Log LOG = LogFactory.getLog(MediaRscListFormHandler.class);

	private final String MEDIA_RESOURCE_LIST_MEMBER = "mediaresourcelistmember";

	private final String FK_MEDIA_RESOURCE_LIST = "fkmediaresourcelist";

	private final String FK_MEDIA_RESOURCE_GROUP = "fkmediaresourcegroup";

	private final String PKID = "pkid";

	private final String SORT_ORDER = "sortorder";

	public MediaRscListFormHandler(MediaRscListForm _form) {
		super(_form);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(javax.servlet.http.HttpServletRequest,
	 *      com.cisco.ccm.admin.forms.BaseItemForm, java.lang.String)
	 */
	@Override
	public boolean select(HttpServletRequest request, BaseItemForm baseForm,
			String mappingParam) throws Exception {

		boolean retVal = false;

		MediaRscListForm form = (MediaRscListForm) baseForm;

		String key = request.getParameter("key");

		retVal = show(key, form);

		// Groups are returned in the order of the list's stored sortorder.
		form.setSelmrsrclist(getSelectedMRG(key));

		// number of devices affected by a change to this list
		form.setAffectedDeviceCount(DbRelatedUtil.getDblMultipleDeviceResetCount(key, form.getPrimaryTable()));

		return retVal;
	}

	protected boolean show(String pkid, BaseItemForm _form) throws Exception {
		try {

			MediaRscListForm form = (MediaRscListForm) _form;

			ItemObj rp = new ItemObj(form.getPrimaryTable());

			// Only pkid and name are loaded from the list row.
			if (LOG.isDebugEnabled()) {
				LOG.debug("retrieving record for " + pkid + " from db ");
			}

			if (rp.retrieve("pkid", pkid)) {
				form.setPkid(rp.getStringVal("pkid"));
				form.setName(rp.getStringVal("name"));
			} else {
				return false;
			}
		} catch (Exception e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("Error occurred while reading " + _form.getPrimaryTable()
								+ " from database: " + e.getMessage());
			}
			throw e;
		}
		return true;
	}

	private ArrayList getSelectedMRG(String _pkid) throws Exception {

		ArrayList selectedMRG = new ArrayList();

		FastAccess pList = new FastAccess();

		StringBuffer psql = new StringBuffer("SELECT mrg.pkid,mrg.name ");

		psql.append("FROM mediaresourcegroup mrg ");

		psql.append("INNER JOIN mediaresourcelistmember mrlm ");
		psql.append("ON mrlm.fkmediaresourcegroup = mrg.pkid ");

		// add where clause
		psql.append("WHERE ");
		psql.append("(mrlm.fkmediaresourcelist =  '" + escapeSqlLiteral(_pkid) + "') ");

		psql.append("ORDER BY mrlm.sortorder");

		pList.selectCustom(psql.toString());
		int i = 1;
		while (!pList.isEOF()) {

			GenericItemObj results = pList.getCurrentItem();

			selectedMRG.add(new SelectOption(results.getStringVal("pkid"), results
					.getStringVal("name")));
			// This counter is never read.
			i++;
			pList.moveNext();
		}
		LOG.debug("\n****\nselectedMRG.size():" + selectedMRG.size() + "\n****\n");
		return selectedMRG;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert()
	 */
	@Override
	public void insert() throws Exception {

		MediaRscListForm form = (MediaRscListForm) m_form;

		form.setPkid(new RandomGUID(false).toString());

		HashMap input = getInput(form);

		LOG.debug("input:" + input);
		// inserts MRGL list
		LinkedList insertList = new LinkedList();
		// Both insert and update point vf at table_name before building the list's own statement.
		vf.setTable(table_name);
		// The list row is queued before its members, so the foreign key target exists when the
		// members are inserted.
		insertList.addLast(vf.buildInsertString(input));

		insertMembers(insertList);

		// execution of ALL queries happens here
		executeUpdate(insertList);
		LOG.debug("Media Rsc Group List insert complete");

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update()
	 */
	@Override
	public void update() throws Exception {

		LinkedList insertList = new LinkedList();
		vf.setTable(table_name);
		// The order is: update the list row, delete all old members, then insert the current
		// selection. The list is executed as one batch.
		insertList.addLast(vf.buildUpdateString(getInput((MediaRscListForm) m_form)));
		// Members are replaced wholesale rather than compared, so every update renumbers the sort
		// order.
		insertList.addLast(deleteMembers());
		insertMembers(insertList);
		executeUpdate(insertList);
		LOG.debug("Media Rsc Group List update complete");

	}

	/**
	 * Deletes the media resource list and its members.
	 */
	@Override
	public int delete() throws Exception {

		// Members are deleted before the list row because they reference it.
		String[] sql = new String[2];

		sql[0] = deleteMembers();
		sql[1] = "delete from " + m_form.getPrimaryTable() + " where "
				+ PKID + "='" + escapeSqlLiteral(m_form.getPkid()) + "'";

		// The returned count comes from executeUpdate over both statements.
		int rows = executeUpdate(sql);

		LOG.info("MRGL delete(" + rows + ") complete");
		return rows;
	}

	/**
	 * Insert the members list
	 * 
	 * @param _insertList
	 * @throws SQLException
	 */
	public void insertMembers(LinkedList _insertList) throws SQLException {
		//adds one mediaresourcelistmember insert per selected mediaresourcegroup
		//fkmediaresourcelist gets the list pkid
		//fkmediaresourcegroup gets the selected group pkid
		//pkid gets a new random GUID
		//sortorder gets the position in the selection
		MediaRscListForm form = (MediaRscListForm) m_form;

		// Throws a ClassCastException if the selection is not an ArrayList; an empty selection
		// adds no statements.
		ArrayList selMrscList = (ArrayList) form.getSelmrsrclist();

		for (int i = 0; i < selMrscList.size(); i++) {
			SelectOption so = (SelectOption) selMrscList.get(i);
			StringBuffer insertMember = new StringBuffer("insert into ");
			insertMember.append(MEDIA_RESOURCE_LIST_MEMBER).append(" (")
		    			.append(SORT_ORDER).append(",")
					    .append(PKID).append(",")
					    .append(FK_MEDIA_RESOURCE_LIST).append(",")
					    .append(FK_MEDIA_RESOURCE_GROUP).append(")")
					    .append(" values (").append(i).append(",'")
					    .append(new RandomGUID(false).toString()).append("','")
					    .append(escapeSqlLiteral(form.getPkid())).append("','")
					    .append(escapeSqlLiteral(so.getVal())).append("')");

			_insertList.addLast(insertMember.toString());
		}
	}

	/**
	 * Delete MediaResourceList Member
	 */
	public String deleteMembers() {

		// The list pkid is escaped so a quote in it cannot end the literal.
		return "delete from mediaresourcelistmember where "
				+ "fkmediaresourcelist" + "='" + escapeSqlLiteral(m_form.getPkid()) + "'";
	}

	// doubles single quotes so a value cannot end its SQL string literal
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
