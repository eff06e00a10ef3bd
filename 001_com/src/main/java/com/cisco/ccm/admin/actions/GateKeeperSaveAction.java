/*
 * Runs the inherited save flow with a gatekeeper form as the ModelDriven model, then puts that
 * form into the request as "gateKeeperForm". It also overrides the status-message step, so the
 * page banner always carries an extra notice about device reset.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GateKeeperForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class GateKeeperSaveAction extends GenericSaveAction implements
		ModelDriven<GateKeeperForm> {

	private static final Log LOG = LogFactory.getLog(GateKeeperSaveAction.class);

        private GateKeeperForm gateKeeperForm;
	
	public GateKeeperSaveAction() {
	    
		super();
		gateKeeperForm = new GateKeeperForm();
	}

	@Override
	public String execute() throws Exception {
		String result = super.execute();
                getServletRequest().setAttribute("gateKeeperForm", gateKeeperForm);
		return result;
	}

	@Override
	public GateKeeperForm getModel() {
		return gateKeeperForm;
	}

    public final GateKeeperForm getGateKeeperForm() {
        return gateKeeperForm;
    }

    public final void setGateKeeperForm(GateKeeperForm gateKeeperForm) {
        this.gateKeeperForm = gateKeeperForm;
    }
    
    /**
     * The messageKey argument is not used. The method always works on "pagebanner-information". It
     * first lets the superclass build that group, then adds "device.reset.affect", then saves the
     * group. The save comes last so that it includes the added message.
     */
    protected final void buildStatusMessages(String messageKey) {
        super.buildStatusMessages("pagebanner-information");
		addActionMessages("pagebanner-information", new ActionMessage("device.reset.affect"));
        saveActionMessages("pagebanner-information");
   }
}
