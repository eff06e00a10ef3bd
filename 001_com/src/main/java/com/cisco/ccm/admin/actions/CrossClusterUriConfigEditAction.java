/*
 * Runs the generic edit flow for cross-cluster URI settings and then adds an information banner
 * message whose key comes from IlsUtils. It places the form on the request under
 * crossclusteruriconfigForm. Both steps run only after the base edit returns normally.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CrossClusterUriConfigForm;
import com.cisco.ccm.admin.utilities.IlsUtils;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

public class CrossClusterUriConfigEditAction extends GenericEditAction implements ModelDriven<CrossClusterUriConfigForm> {
    private CrossClusterUriConfigForm crossclusteruriconfigForm = new CrossClusterUriConfigForm();

    public String execute() throws Exception{
        String result = super.execute();
        // The message is first added under pagebanner-information and then saved under the same
        // key, so the banner for that slot carries the current status text.
        addActionMessages("pagebanner-information", new ActionMessage(IlsUtils.getIlsStatusMessageKey()));
        saveActionMessages("pagebanner-information", true);
        getServletRequest().setAttribute("crossclusteruriconfigForm", crossclusteruriconfigForm);
        return result;
    }

    public CrossClusterUriConfigForm getModel(){
        return crossclusteruriconfigForm;
    }

    /**
     * @return the crossclusteruriconfigForm
     */
    public CrossClusterUriConfigForm getCrossclusteruriconfigForm() {
        return crossclusteruriconfigForm;
    }

    /**
     * @param crossclusteruriconfigForm the crossclusteruriconfigForm to set
     */
    public void setCrossclusteruriconfigForm(
            CrossClusterUriConfigForm crossclusteruriconfigForm) {
        this.crossclusteruriconfigForm = crossclusteruriconfigForm;
    }
}
