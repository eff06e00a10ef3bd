/*
 * Holds fixed defaults for a ping form: packet size "56", interval "1.0", count "1" and secure
 * ping "no". select and initDefaults write them into the handler's form, so every selection starts
 * from these defaults.
 */
package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.forms.PingForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PingFormHandler extends BaseFormHandler {


	private static final Log LOG = LogFactory
			.getLog(PingFormHandler.class);
	private final String PACKETSIZE = "56";
	private final String INTERVAL = "1.0";
	private final String COUNT = "1";
	private final String SECUREPING = "no";

    public PingFormHandler(PingForm form) {
		super(form);

	}

	/**
	 * Resets the form to its default values. Always returns false.
	 */
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
			throws Exception {
		boolean retVal = false;
        // The defaults go into the handler's own form, not into the baseForm argument.
        initDefaults();
		return retVal;
	}

	/**
	 * Inserts an item, throwing exceptions on data errors.
	 */
	public final void insert(HttpServletRequest request, BaseItemForm form)
			throws Exception {
		doUpdate(true, request);
	}

	/**
	 * Updates an item, throwing exceptions on data errors.
	 */
	public final void update(HttpServletRequest request, BaseItemForm form)
			throws Exception {
		doUpdate(false, request);
	}

	private void doUpdate(boolean isNew, HttpServletRequest request)
			throws Exception {
	}

	public void initDefaults() throws Exception {
		// The four values are strings because the form stores them as text.
		PingForm form = (PingForm) m_form;
		form.setPacketsize(PACKETSIZE);
		form.setInterval(INTERVAL);
		form.setCount(COUNT);
		form.setSecureping(SECUREPING);
	}
}
