/*
 * Saves a device pool through the inherited save flow and adds a note to the page banner that the
 * change affects device reset. The form is the ModelDriven model that request parameters are bound
 * to.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DevicePoolForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Responsible to saving the data. 
 */
public final class DevicePoolSaveAction extends GenericSaveAction implements ModelDriven<DevicePoolForm> {
    private final static Log LOG = LogFactory.getLog(DevicePoolSaveAction.class);
    private DevicePoolForm devicePoolForm = new DevicePoolForm();

    @Override
    public DevicePoolForm getModel() {
        return devicePoolForm;
    }

    /**
     * The messageKey argument is ignored, and messages always go to the "pagebanner-information"
     * group. The "device.reset.affect" note is added after the superclass messages, and then the
     * group is saved so they display together.
     */
    protected final void buildStatusMessages(String messageKey) {
        super.buildStatusMessages("pagebanner-information");
        this.addActionMessages("pagebanner-information",new ActionMessage("device.reset.affect"));
        this.saveActionMessages("pagebanner-information");
    }

}
