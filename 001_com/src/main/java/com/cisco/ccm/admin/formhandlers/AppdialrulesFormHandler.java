/*
 * Backs the application dial rule form on top of the shared base handler. select fills the form
 * from the request's key parameter. insert gives the new rule the next priority after the current
 * highest and then lets the base class store it. delete removes the rule through the base class
 * and then renumbers the remaining priorities.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.AppdialrulesForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.ReorderDialRules;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class AppdialrulesFormHandler extends BaseFormHandler {

	private static final Log LOG = LogFactory.getLog(AppdialrulesFormHandler.class);

	public static final String TABLE_NAME = "applicationdialrule";

	/**
	 * Name of the request parameter that carries the pkid of the rule to load.
	 */
	private static final String KEY = "key";

	private static final String ONE = "1";

	public AppdialrulesFormHandler(AppdialrulesForm form) {
		super(form);

	}

	/**
	 * Retrieve db for the selected application dial rules
	 * 
	 * 
	 */
	@Override
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {

		boolean retVal = false;

		AppdialrulesForm form = (AppdialrulesForm) baseForm;

		String pkid = request.getParameter(KEY);

		// The form's own populate result is returned unchanged, and the handler adds nothing to
		// the lookup.
		retVal = form.populate(pkid);

		return retVal;
	}

	/**
	 * Inserting application dial rules
	 * 
	 */
	@Override
	public void insert() throws Exception {

		AppdialrulesForm form = (AppdialrulesForm) m_form;
		CCMConnector con = null;
		int nextOrder = 0;

		try {
			con = new CCMConnector();

			// Sorting in descending order means the first row, if there is one, holds the largest
			// priority in use.
			String sql = "SELECT * FROM applicationdialrule WHERE tkapplicationdialrule = ? ORDER BY priority DESC";

			PreparedStatement stmt = con.prepareStatement(sql);
			// Binds the type value 1, which is the same type the delete step renumbers.
			stmt.setLong(1,1);
			ResultSet rs = null;

			rs = stmt.executeQuery();

			if (rs.next()) {
				nextOrder = rs.getInt("priority");
			}

			// For example, a highest priority of 5 gives the new rule 6. With no rules, nextOrder
			// stays 0 and becomes 1.
			nextOrder++;

			rs.close();
			rs = null;
			stmt.close();

			// Set before super.insert() runs, so the value is already on the form when the base
			// insert executes.
			form.setPriority(String.valueOf(nextOrder));

			super.insert();
		} catch (SQLException sqle) {
			LOG.error(sqle);
			throw sqle;
		} finally {
			if (con != null)
				con.close();
		}

	}
	
	/**
	 * deleting application dial rules
	 * 
	 */
	@Override
	public int delete() throws Exception {
		int rowsDeleted = 0;
		rowsDeleted = super.delete();
		// After a delete, the priorities of type 1 dial rules are renumbered to close the gap.
		ReorderDialRules.reorderDialRulePriority((long)1);
		return rowsDeleted;
		
	}

}
