/*
 * Loads and saves a device record for the form and puts drop-down data for the page into the
 * session. select reads the row named by the request's "key" parameter into the form. It then
 * stores the device pool query, the device pool list and a supported-feature map in the session,
 * whether or not a row was found. insert, update and delete all work through Device, keyed by the
 * form's pkid. Only insert sets the product and process node; update leaves both unchanged.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.IvrForm;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.SupportedFeatureUtility;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IvrFormHandler extends BaseFormHandler {
	private static final Log LOG = LogFactory.getLog(IvrFormHandler.class);
	private static final String DP_QUERY = "SELECT pkid, name FROM devicepool WHERE 1=1 ";

	// constructor
	public IvrFormHandler(IvrForm form) {
		super(form);
	}

	public boolean select(HttpServletRequest request, BaseItemForm baseForm,
			String mappingParam) throws Exception {
		boolean rc = false;
		IvrForm ivrform = (IvrForm) baseForm;
		String pkid = request.getParameter("key");
		// Stored before the lookup, so the session holds this query even when no record is found
		// or the lookup throws.
		request.getSession().setAttribute("ivrDPQuery", DP_QUERY);
		try {
			ItemObj rp = new ItemObj(ivrform.getPrimaryTable());

			// When no row matches, the form is left as it was and rc stays false; the drop-down
			// data below is still loaded.
			if (rp.retrieve("pkid", pkid)) {
				ivrform.setPkid(rp.getStringVal("pkid"));
				ivrform.setName(rp.getStringVal("name"));
				ivrform.setDescription(rp.getStringVal("description"));
				ivrform.setFkdevicepool(rp.getStringVal("fkDevicePool"));
				ivrform.setFklocation(rp.getStringVal("fkLocation"));
				ivrform.setFkprocessnode(rp.getStringVal("fkProcessNode"));
				// The process node is also kept in a hidden copy, which update puts back into the
				// form if saving fails.
				ivrform.setHiddenFkprocessnode(rp.getStringVal("fkProcessNode"));
				// The numeric status is kept as its decimal string; insert and update turn it back
				// with Long.parseLong, which throws on a non-numeric value.
				ivrform.setTkstatus_usetrustedrelaypoint(String.valueOf(rp
						.getLongVal("tkstatus_usetrustedrelaypoint")));
				rc = true;
			}
			if (LOG.isDebugEnabled())
				LOG.debug("retrieving devicepool records");
			final String sql = "select pkid, name from devicepool";
			ArrayList dp = DropDownListDBCollection.getSearchOptionList(sql,
					"pkid", "name");
			request.getSession().setAttribute("dpCollection", dp);
			// The product value passed here is the same one insert gives new devices; the
			// resulting feature map is stored in the session.
			SupportedFeatureUtility sfu = SupportedFeatureUtility.getInstance();
			// IVR product type
			request.getSession().setAttribute("supportedFeatureHm",
					sfu.setSupportedFeatureHmByProductType(36672L));
		} catch (Exception e) {
			// Any failure in the lookup or the session setup is logged at debug level only and
			// rethrown wrapped in a ServletException.
			if (LOG.isDebugEnabled())
				LOG.debug("Error occurred while reading "
						+ ivrform.getPrimaryTable() + " from database. ", e);
			throw new ServletException(e);
		}
		return rc;
	}

	/**
	 * The returned row count is always 0, since rows is never assigned after it is set.
	 */
	public int delete() throws Exception {
		LOG.debug("delete!");
		int rows = 0;
		Device dev = new Device(m_form.getPkid());
		dev.delete();
		return rows;
	}

	public void insert() throws Exception {
		// The new GUID is set on the shared form first, so the form carries the new key after the
		// insert.
		m_form.setPkid(new RandomGUID(false).toString());
		IvrForm form = (IvrForm) m_form;
		Device dev = new Device(form.getPkid());
		dev.setName(form.getName());
		dev.setDescription(form.getDescription());
		dev.setDevicePoolID(form.getFkdevicepool());
		dev.setProcessNodeID(form.getFkprocessnode());
		dev.setLocationID(form.getFklocation());
		dev.setProduct(36672L);
		dev.setUseTrustedRelayPointStatus(Long.parseLong(form
				.getTkstatus_usetrustedrelaypoint()));
		// New devices are saved through the same Device.update call that update uses.
		dev.update();
	}

	/**
	 * Product and process node are not set here, so an edit cannot change them.
	 */
	public void update() throws Exception {
		IvrForm form = (IvrForm) m_form;
		Device dev = new Device(form.getPkid());
		dev.setName(form.getName());
		dev.setDescription(form.getDescription());
		dev.setDevicePoolID(form.getFkdevicepool());
		dev.setLocationID(form.getFklocation());
		dev.setUseTrustedRelayPointStatus(Long.parseLong(form
				.getTkstatus_usetrustedrelaypoint()));
		try {
			dev.update();
		} catch (Exception e) {
			// On failure, the form's process node is reset from the hidden copy taken in select,
			// and then the error is rethrown.
			form.setFkprocessnode(form.getHiddenFkprocessnode());
			throw e;
		}
	}

}
