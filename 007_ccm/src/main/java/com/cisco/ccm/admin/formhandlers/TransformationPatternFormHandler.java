package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.TransformationPatternForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**********************************************************/
/** SQL Wrapper for TransformationPatternForm			 */
/**********************************************************/

public class TransformationPatternFormHandler extends BaseFormHandler
{
					private static final Log LOG = LogFactory.getLog(UserFormHandler.class);

	public TransformationPatternFormHandler(TransformationPatternForm form)
	{
		super(form);
	}

	/**
	* Selects the transformation pattern into the form and converts its
	* flags for display.
	*
	* @return always true
	*/
	@Override
	public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
	{
		TransformationPatternForm form = (TransformationPatternForm) baseForm;

		super.select(request, baseForm, mappingParam);

		// Convert Tkstatus_usefullyqualcallingpartynum to boolean
		String tkstatus = "false";
		// Only "1" (any case) displays as checked; every other stored value shows as unchecked.
		// The value must be non-null after the base select.
		if (form.getTkstatus_usefullyqualcallingpartynum().equalsIgnoreCase("1"))
							tkstatus = "true";
		form.setTkstatus_usefullyqualcallingpartynum(tkstatus);

		// Display Urgent Priority.
		form.setPatternurgency("true");

		return true;
	}

	/**
	* Inserts the form data into the database
	*/
	@Override
	public void insert() throws Exception
	{
		doUpdate(true);
	}

	/**
	* Updates the database with the form data
	*/
	@Override
	public void update() throws Exception
	{
		doUpdate(false);
	}

	/**
	* Generic update method that is called for both updating and inserting.
	* It indicates which operation is requested with a boolean.
	*
	* @param	isNew	if true, perform a "insert". If false, perform an "update".
	*/
	 private void doUpdate(boolean isNew) throws Exception
	{
		TransformationPatternForm form = (TransformationPatternForm) m_form;
		String sqlTrans = "";

		// Point the db wrapper at the primary table
		vf.setTable(form.getPrimaryTable());

		// Open a database connection
		CCMConnector con = new CCMConnector();

		// A null pattern is normalised to an empty string before the input map is built.
		if ((form.getDnorpattern() == null) || (form.getDnorpattern().length() == 0))
			form.setDnorpattern("");

		// The PKID must exist before getInput so that the insert includes it.
		if (isNew)
			form.setPkid(new RandomGUID(false).toString());

		try
		{
			inputMap = getInput(form);

			con.beginTransaction();

			// Convert Tkstatus_usefullyqualcallingpartynum from boolean to Integer
			inputMap.remove("Tkstatus_usefullyqualcallingpartynum");
			// The key copied from the form is replaced by the lowercase column key. Anything other
			// than "true" is stored as "0".
			if (form.getTkstatus_usefullyqualcallingpartynum().equalsIgnoreCase("true"))
							inputMap.put("tkstatus_usefullyqualcallingpartynum", "1");
			else
							inputMap.put("tkstatus_usefullyqualcallingpartynum", "0");

			if (isNew)
			{
					// Pattern usage is written only on insert, so an update never changes it.
					inputMap.put("tkpatternusage", new Long(TypePatternUsage.PATTERN_TRANSLATION_CALLING_PARTY_NUMBER));

				// Perform INSERT
				sqlTrans = vf.buildInsertString(inputMap);
			}
			else
			{
				// Perform UPDATE
				sqlTrans = vf.buildUpdateString(inputMap, form.getUpdateIgnoreList());
			}

			// Execute the statement
			LOG.debug(sqlTrans);
			int rows = con.executeUpdate(sqlTrans);
			LOG.debug(String.valueOf(rows) + " row(s) affected.");

			// The row count is only logged. Zero affected rows still commits.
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
			// Close the current connection
			con.close();
		}
	}
}
