/*
 * Adds an NTP server named on the form and records each attempt in the platform audit log. select
 * reads the host name from the request's "key" parameter. Insert and update both go through
 * doUpdate, which calls addNtpServer, so an update also adds a server. Each call writes one audit
 * entry, whose last argument is 0 on success and 1 on failure, and failures are rethrown after
 * logging.
 */
package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.NTPServerForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.vos.platform.api.manager.TimeManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NTPServerFormHandler extends BaseFormHandler  {


	private static final Log LOG = LogFactory.getLog(NTPServerFormHandler.class);
	public NTPServerFormHandler(NTPServerForm form) {
		super(form);
	}
	
    /**
     * Gets the data for an item specified in the request.
     * Returns true if the item was found, false otherwise.
     */
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
		boolean retVal = false;
        NTPServerForm form = (NTPServerForm) baseForm;

        // Returns true only for a non-empty key; a missing or empty key leaves the form unchanged
        // and returns false.
        String hostname = request.getParameter("key");
        if ( hostname!= null && !hostname.equalsIgnoreCase(""))  {
            form.setHostname(hostname);
            retVal = true;
        }

        return retVal;
		
	}

    /**
     * Inserts an item, throwing exceptions on data errors.
     */
    public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        try{
            doUpdate((NTPServerForm) form);
            AuditLogUtil.logPlaformAudit( "Add NTP server " + ((NTPServerForm)form).getHostname() + ". ",
                                          request.getRemoteUser(), 
                                          request.getRemoteAddr(), 
                                          5,
                                          form.getAuditEventType(), 0 );
        }catch(Exception e)
        {
            // The failure entry is written before the exception is logged and rethrown, so every
            // failed add still leaves an audit record.
            AuditLogUtil.logPlaformAudit( "Add  NTP server " + ((NTPServerForm)form).getHostname() + ". ",
                                          request.getRemoteUser(), 
                                          request.getRemoteAddr(), 
                                          5,
                                          form.getAuditEventType(), 1 );
            LOG.error(e);
            throw e;
        }
    }

    /**
     * Updates an item, throwing exceptions on data errors.
     */
    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        try{
            doUpdate( (NTPServerForm) form);
            AuditLogUtil.logPlaformAudit( "Update NTP server " + ((NTPServerForm)form).getHostname() + ". ",
                                          request.getRemoteUser(), 
                                          request.getRemoteAddr(), 
                                          5,
                                          form.getAuditEventType(), 0 );
        }catch(Exception e)
        {
            AuditLogUtil.logPlaformAudit( "Update NTP server " + ((NTPServerForm)form).getHostname() + ". ",
                                          request.getRemoteUser(), 
                                          request.getRemoteAddr(), 
                                          5,
                                          form.getAuditEventType(), 1 );
            LOG.error(e);
            throw e;
        }
	}

	/**
	 * Adds the form's host name as an NTP server; the manager is released before any reported
	 * error is thrown.
	 */
	private void doUpdate( NTPServerForm form) throws Exception {
        String hostname = form.getHostname();
        TimeManager manager = TimeManager.getInstance();
        manager.addNtpServer(hostname);
		PlatformException platformException = null;
		// The exception is built while the manager is still held, so the release below happens on
		// the error path too.
		if(manager.hasErrors()) {
			platformException = new PlatformException(manager);
		}
		manager.releaseInstance();
		if(platformException != null) {
			throw platformException;
		}
		
	}

    // Nothing to initialize
    public void initDefaults() throws Exception {
        return;
    }
}
