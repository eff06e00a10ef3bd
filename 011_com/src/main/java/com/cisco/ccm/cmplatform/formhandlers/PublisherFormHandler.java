/*
 * Reads and sets the cluster's primary node through the ClusterManager. select marks whether this
 * node is the primary and, if not, shows the primary's address and host name; insert and update
 * both write the form's host and host name as the primary. On hosts that look like Windows by
 * os.name, select sets a fixed host and skips the manager.
 */
package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.PublisherForm;
import com.cisco.vos.platform.api.manager.ClusterManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and sets the cluster's publisher (primary) node.
 */
public class PublisherFormHandler extends BaseFormHandler {


	private static final Log LOG = LogFactory
			.getLog(PublisherFormHandler.class);

    public PublisherFormHandler(PublisherForm form) {
		super(form);

	}
	
    /**
     * Fills the form with the publisher node data.
     * Always returns false.
     */
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
			throws Exception {
		boolean retVal = false;
        PublisherForm form = (PublisherForm) baseForm;

        String osName = System.getProperty("os.name").toLowerCase();

        // Matching is on the lowercased os.name containing "nt", "windows 2000" or "windows xp".
        if(osName.indexOf("nt") > -1 || osName.indexOf("windows 2000") > -1 || osName.indexOf("windows xp") > -1) {
            form.setHost("10.89.80.145");
        } else {
            ClusterManager manager = ClusterManager.getInstance();
            // On the primary only the flag is set; host and host name stay as the form had them.
            if(ClusterManager.isPrimaryNode()) {
                form.setPublisherFlag("true");
            } else {
                form.setPublisherFlag("false");
                form.setHost(manager.getPrimaryNode());
                form.setHostname(manager.getPrimaryHostname());
            }
            // The exception is built while the manager is still held and thrown only after it is
            // released.
            PlatformException platformException = null;
            if(manager.hasErrors()) {
                platformException = new PlatformException(manager);
            }
            manager.releaseInstance();
            if(platformException != null) {
                throw platformException;
            }
        }
        return retVal;
	}

    /**
     * Inserts an item, throwing exceptions on data errors.
     */
    public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate(form);
    }

    /**
     * Updates an item, throwing exceptions on data errors.
     */
    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate(form);
	}

	/**
	 * Insert and update share this method, so both overwrite the primary node and host name with
	 * the form's values.
	 */
	private void doUpdate(BaseItemForm baseForm) throws Exception {
        PublisherForm form = (PublisherForm)baseForm;
        ClusterManager manager = ClusterManager.getInstance();
        // Both setters run before the error check, so an error from either surfaces as one
        // exception after the release.
        manager.setPrimaryNode(form.getHost());
        manager.setPrimaryHostname(form.getHostname());
        PlatformException platformException = null;
        if(manager.hasErrors()) {
            platformException = new PlatformException(manager);
        }
        manager.releaseInstance();
        if(platformException != null) {
            throw platformException;
        }
    }
    public void initDefaults() throws Exception {
        return;
    }
}
