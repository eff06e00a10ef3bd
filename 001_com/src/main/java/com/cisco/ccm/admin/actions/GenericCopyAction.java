/*
 * Copies the record held in the model form through the FormHandler that FormHandlerFactory finds
 * in the formhandlers package. On success it adds and saves a copy banner message and returns
 * success. Any exception is passed to handleException with "error.copy" and the action returns
 * failure.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.common.taglibs.ActionMessage;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Generic copy action.
 * 
 * 
 */
public class GenericCopyAction extends BaseAction {

    /**
     * Serialization version.
     */
    private static final long serialVersionUID = -2379238486740813951L;

    /**
     * Log object
     */
    private static final Log LOG = LogFactory.getLog(GenericCopyAction.class);

    /**
     * BaseItemForm object
     */
    private BaseItemForm baseForm;

    /**
     * @throws Exception
     * @see com.opensymphony.xwork2.Action#execute()
     */
    public String execute() throws Exception {
        // The local variable shadows the baseForm field, so setBaseForm has no effect on what is
        // copied. The form comes only from getModel.
        BaseItemForm baseForm = (BaseItemForm) getModel();
        if (LOG.isDebugEnabled()) {
            LOG.debug("Delete record " + baseForm.getPkid() + " from " + baseForm.getPrimaryTable());
        }
        HttpServletRequest request = this.getServletRequest();
        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");
            fh.copy(request, baseForm);
            addActionMessages("pagebanner-information", new ActionMessage("info.copy.successful"));
            // This call passes no second argument, unlike the saveActionMessages calls in the
            // other actions.
            saveActionMessages("pagebanner-information");

            return "success";
        } catch (Exception e) {
            handleException(e, request, "error.copy");
        }
        return "failure";
    }

    /**
     * @return the baseForm
     */
    public BaseItemForm getBaseForm() {
        return baseForm;
    }

    /**
     * @param baseForm the baseForm to set
     */
    public void setBaseForm(BaseItemForm baseForm) {
        this.baseForm = baseForm;
    }

    /**
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public Object getModel() {
        return null;
    }

}
