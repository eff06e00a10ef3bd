/*
 * Handles an imported directory URI catalog record. delete looks up the catalog's result file name
 * by pkid, removes that file from the fixed ILS import directory, and deletes the database row
 * only once the file is gone or was never there. A file that is missing from disk still lets the
 * row be deleted, but delete then reports -1 instead of a row count. select runs the base
 * selection and then adds a locale-formatted load time to the form.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ImportedDirectoryUriCatalogForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DateTimeUtils;
import com.cisco.ccm.dbl.ItemObj;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportedDirectoryUriCatalogFormHandler extends BaseFormHandler {

	private static final Log LOG = LogFactory
			.getLog(ImportedDirectoryUriCatalogFormHandler.class);

	/**
	 * Scales the stored load timestamp, which select treats as seconds, to the milliseconds that
	 * FormatTime receives; for example 1700000000 becomes 1700000000000.
	 */
	private static final int MILLISECOND_CONVERT_PARAM = 1000;

	public ImportedDirectoryUriCatalogFormHandler(ImportedDirectoryUriCatalogForm _form)
			throws IllegalArgumentException {
		super(_form);
	}

	/**
	 * Returns the number of rows deleted, or -1 when the catalog named a file that is no longer on
	 * disk; in that case the row is still deleted but the count is dropped. Returns 0 when the
	 * file exists but File.delete fails, because the row is then left in place.
	 */
	public int delete() throws Exception {
		int rowsDeleted = 0;
		int retvalue = 0;
		CCMConnector con = null;
		ResultSet rs1 = null;
		ResultSet rs2 = null;

		String sqlname = "";

		this.getInput(m_form);
		LOG.debug("in delete.have the form element");
		LOG.debug("primary table is :" + m_form.getPrimaryTable());
		try {
			File file = null;

			boolean filedeleteresult = false;
			String filename = "";
			String filelocation = "/usr/local/cm/ils/import/";

			// quotes escaped for use inside the SQL string literals
			String pkid = String.valueOf(m_form.getPkid()).replace("'", "''");

			con = new CCMConnector();

			// Only the first matching row is read. If no row matches, filename stays empty and the
			// method goes straight to the row delete.
			sqlname = "select resultfilename from hosteduricatalog where pkid ='" + pkid + "'";

			LOG.debug("sql file name is:" + sqlname);
			rs1 = con.executeQuery(sqlname);
			if (rs1.next()) {
				filename = rs1.getString("resultfilename");
			}

			// With an empty filename this is just the directory path, so the length check below
			// keeps the exists and delete step away from the directory itself.
			filelocation += filename;
			file = new File(filelocation);

			LOG.debug("in the deleteSelectedFile: filelocation" + filelocation);
			LOG.debug("in the deleteSelectedFile: filename" + filename);

			if (filename != null && filename.length() > 0) {
				if (file.exists()) {
					LOG.debug("in the deleteSelectedFile: file exist");
					filedeleteresult = file.delete();
				} else {
					LOG.warn("in the deleteSelectedFile: file does not exist,"
							+ "Could have been deleted manually.Adding a warning.");
					// -1 marks the missing-file warning and takes precedence over rowsDeleted when
					// the method returns.
					retvalue = -1;
					filedeleteresult = true; // we have no file to delete.so go
							 // on and delete the row from db.
				}
			} else {
				LOG.debug("No file attached to the catalog");
				filedeleteresult = true; // No file to delete. This is true.
			}

			LOG.debug("file result is:" + filedeleteresult);

			if (filedeleteresult) { // As soon as we get true, means either file
					// delete worked out file didnt exist
					// delete the row from database.
				rowsDeleted = executeUpdate("DELETE FROM " + m_form.getPrimaryTable()
						+ " WHERE pkid ='" + pkid + "'");
			}
		} catch (SQLException se) {
			LOG.debug("the error on upload action SQL Exception:" + se);
			throw se;
		} catch (Exception e) {
			LOG.debug("the error on upload action" + e);
			throw e;
		} finally {
			// Closes only the connector used for the file-name lookup; the row delete goes through
			// the inherited executeUpdate.
			if (con != null)
				con.close();
		}
		if (retvalue == -1) {
			LOG.debug("returning retvalue as -1");
			return retvalue;
		}
		return rowsDeleted;
	}

	/*
	 * Override get the field set to the form @ImportedDirectoryUriCatalogForm that is 'timestamploadedutc' and 'formattedtimestamp'  
	 */
	public boolean select(HttpServletRequest request, BaseItemForm form,
			String mappingParam) throws Exception{

		// The base selection runs first and its result is returned unchanged; the extra lookup
		// only fills the timestamp fields.
		boolean result = super.select(request, form, mappingParam);

		ImportedDirectoryUriCatalogForm importedDirectoryUriCatalogForm = (ImportedDirectoryUriCatalogForm) form;
		ItemObj rp = new ItemObj(form.getPrimaryTable());

		// If no row matches pkid, the timestamp keeps whatever value the form already held.
		if (rp.retrieve("pkid", form.getPkid())) {
			importedDirectoryUriCatalogForm.setTimestamploadedutc(rp
					.getLongVal("timestamploadedutc"));
		}

		// A zero timestamp is treated as not loaded and leaves formattedtimestamp unset.
		if (importedDirectoryUriCatalogForm.getTimestamploadedutc() != 0) {
			importedDirectoryUriCatalogForm
					.setFormattedtimestamp(DateTimeUtils.FormatTime(
							importedDirectoryUriCatalogForm
									.getTimestamploadedutc()
									* MILLISECOND_CONVERT_PARAM, request
									.getLocale()));
		}

		return result;

	}

}
