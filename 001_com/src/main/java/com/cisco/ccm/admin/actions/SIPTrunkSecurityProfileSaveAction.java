/*
 * Saves a SIP trunk security profile through the generic save flow, writing an audit record first
 * and then exposing the form to the view. The framework fills the form returned by getModel before
 * execute runs. execute logs the change, hands off to the parent save, and puts the same form on
 * the request. buildStatusMessages overrides the parent's banner handling so that a reset notice
 * follows the parent's messages.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SIPTrunkSecurityProfileForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class SIPTrunkSecurityProfileSaveAction extends GenericSaveAction implements ModelDriven<SIPTrunkSecurityProfileForm> {

	private static final Log LOG = LogFactory.getLog(SIPTrunkSecurityProfileSaveAction.class);
	private SIPTrunkSecurityProfileForm sipTrunkSecurityProfileForm = new SIPTrunkSecurityProfileForm();

    /**
     * Ignores messageKey and builds the parent messages under the information banner key, then
     * appends the reset notice and saves them together for display.
     */
    protected final void buildStatusMessages(String messageKey){
        super.buildStatusMessages("pagebanner-information");
        addActionMessages("pagebanner-information", new ActionMessage("device.reset.SIPTrunk"));
        saveActionMessages("pagebanner-information",true);
    }
	/**
     * Logs the audit information and invokes the execute function of the GenericSaveAction.
     * 
     * @exception Exception
     */

    public String execute() throws Exception {
        // Runs before the parent save, so the audit call has already happened if that save later
        // throws.
        AuditLogUtil.logDbChange('A', 0, this.sipTrunkSecurityProfileForm, getServletRequest());
        String nextPage = super.execute();
        getServletRequest().setAttribute("sipTrunkSecurityProfileForm", this.sipTrunkSecurityProfileForm);
        return nextPage;
    }

    public SIPTrunkSecurityProfileForm getModel() {
        return this.sipTrunkSecurityProfileForm;
    }

    public SIPTrunkSecurityProfileForm getSIPTrunkSecurityProfileForm() {
        return this.sipTrunkSecurityProfileForm;
    }

    public void setSIPTrunkSecurityProfileForm(SIPTrunkSecurityProfileForm sipTrunkSecurityProfileForm) {
        this.sipTrunkSecurityProfileForm = sipTrunkSecurityProfileForm;
    }

}
