package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.VMPortForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  Form handler for voice mail ports created by the wizard.
 */
public class VMPortWizardFormHandler extends VMPortFormHandler {
	private static final Log	LOG                      = LogFactory.getLog(VMPortWizardFormHandler.class);

	/**
	 *  Constructor
	 *
	 *@param  form
	 */
	public VMPortWizardFormHandler(VMPortForm form) {
		super(form);
	}

	/**
	 * Delete this form's values
	 * @return          The number of rows deleted
	 * @exception
	 *      Exception
	 */
	public int delete() throws Exception {
		VMPortForm form = (VMPortForm) m_form;
		CCMConnector con = new CCMConnector();
		LOG.debug("Delete Voice Mail Port");

		int rows = 0;
		Device dev = new Device(m_form.getPkid());

		// delete the device, then its numplan entry
		Statement stmt =  null;
		try
		{
			dev.delete();
			stmt = con.createStatement();
			rows = stmt.executeUpdate("DELETE FROM numplan WHERE pkid = " + "'"+ escapeSql(form.getFknumplan()) +"'");
		}
		catch(Exception e)
		{	
			LOG.error("Exception: " + e.getMessage());
			throw(e);
		}
		finally
		{
			con.close();
		}
		return(rows);
	}


	/**
	 * Insert this form's values
	 * @exception
	 *      Exception
	 */
	public void insert() throws Exception {
		LOG.debug("Insert Voice Mail Port");
		// Only the device pkid is generated; fknumplan must already be set on the form.
		m_form.setPkid(new RandomGUID(false).toString());
		doUpdate(true);
	}


	/**
	 * Update this form's values
	 * @exception
	 *      Exception
	 */
	public void update() throws Exception {
		LOG.debug("Update Voice Mail Port");
		doUpdate(false);
	}

	/**
	 * Doubles single quotes so the value can be placed inside a quoted SQL literal.
	 */
	private static String escapeSql(String value)
	{
		// A null value becomes the text "null"; single quotes are doubled, for example it's
		// becomes it''s.
		return String.valueOf(value).replace("'", "''");
	}

}
