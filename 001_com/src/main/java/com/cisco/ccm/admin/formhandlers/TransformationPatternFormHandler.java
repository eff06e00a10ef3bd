package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.TransformationPatternForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TransformationPatternFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory.getLog(UserFormHandler.class);

	/**
	 * TransformationPatternFormHandler constructor.
	 * 
	 * @param form
	 */
	public TransformationPatternFormHandler(TransformationPatternForm form)
	{
		super(form);
	}

	/**
	 * Performs a select operation in the database through the base handler
	 * and converts the status flags of the form to "true"/"false".
	 * 
	 * @param request
	 * @param baseForm
	 * @param mappingParam
	 * @throws Exception
	 */

	public final boolean select(HttpServletRequest request,
			BaseItemForm baseForm, String mappingParam) throws Exception
	{
		TransformationPatternForm form = ((TransformationPatternForm) baseForm);		
		// The base select fills the form first. A stored flag of "1" becomes "true" and any other
		// value becomes "false".
		super.select(request, baseForm, mappingParam);
		String tkstatus = "false";
		if(form.getTkstatus_usefullyqualcallingpartynum().equalsIgnoreCase("1"))
		    tkstatus = "true";
		
		form.setTkstatus_usefullyqualcallingpartynum(tkstatus);
		// Pattern urgency is always shown as true after a select, whatever is stored.
		form.setPatternurgency("true");
		return true;
	}

	/**
	 * Insert the pattern represented by this Form instance.
	 * New PKID is set for the form.
	 * 
	 * @throws Exception
	 */
	public void insert() throws Exception
	{
		doUpdate(true);
	}

	/**
	 * Update the pattern represented by this Form instance.
	 * 
	 * @throws Exception
	 */
	public void update() throws Exception
	{
		doUpdate(false);
	}

	/**
	 * This function is used to insert/update a record in the database.
	 * 
	 * @param isNew
	 *            If true, perform an insert. Otherwise, perform an update.
	 * @throws Exception
	 */
	private void doUpdate(boolean isNew) throws Exception
	{
		TransformationPatternForm form = (TransformationPatternForm) m_form;
		String sqlTrans = "";

		vf.setTable(form.getPrimaryTable());
		CCMConnector con = new CCMConnector();

		// A missing pattern is stored as blank.
		if(form.getDnorpattern() == null || form.getDnorpattern().length() == 0) 
			form.setDnorpattern("");
		
		// The PKID is assigned before getInput, so a new row carries the generated id.
		if(isNew)
			form.setPkid(new RandomGUID(false).toString());

		try
		{
			inputMap = getInput(form);		
			// The transaction starts only after the input map is built. A failure in getInput
			// therefore never reaches the rollback of an open transaction.
			con.beginTransaction();

			// The form holds the flag as "true"/"false". It is stored as 1 or 0 under the
			// lowercase key, replacing any entry under the capitalised key.
			inputMap.remove("Tkstatus_usefullyqualcallingpartynum");
			if(form.getTkstatus_usefullyqualcallingpartynum().equalsIgnoreCase("true"))
			    inputMap.put("tkstatus_usefullyqualcallingpartynum", "1");
			else
			    inputMap.put("tkstatus_usefullyqualcallingpartynum", "0");

			if(isNew)
			{
				// A new row is always tagged as a calling party number translation. Updates do not
				// change the pattern usage.
				inputMap.put("tkpatternusage", TypePatternUsage.PATTERN_TRANSLATION_CALLING_PARTY_NUMBER);
				sqlTrans = vf.buildInsertString(inputMap);
			}
			else
			{
				sqlTrans = vf.buildUpdateString(inputMap, form.getUpdateIgnoreList());
			}

			LOG.debug(sqlTrans);    

			int rows = con.executeUpdate(sqlTrans);
			LOG.debug(String.valueOf(rows) + " row(s) affected.");
			con.commitTransaction();
		}
		catch (Exception e)
		{
			LOG.error("Exception: " + e.getMessage());
			con.rollbackTransaction();
			con.close();
			throw e;
		}
		finally
		{
			con.close();
		}
	}
}
