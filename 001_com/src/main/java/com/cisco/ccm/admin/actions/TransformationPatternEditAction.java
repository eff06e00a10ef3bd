package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TransformationPatternForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The generic edit is bypassed when the request comes in with a dialplan parameter.
 */
public class TransformationPatternEditAction extends GenericEditAction implements ModelDriven<TransformationPatternForm> {
    private static final Log LOG = LogFactory
            .getLog(TransformationPatternEditAction.class);

    /**
     * This field has package access, unlike the private forms in the other actions.
     */
    TransformationPatternForm transformationPatternForm = new TransformationPatternForm();

    /*
     * Sets the dial plan key on the form when a dialplan parameter is
     * present, otherwise performs the generic edit.
     */
    public final String execute() throws Exception {
        // This result is returned on the dialplan path.
        String forwardTo = "success";

        try {

            // Cache a copy of the HttpRequest
            final HttpServletRequest request = getServletRequest();

            // This reassigns the field to itself, since getModel returns the same field.
            transformationPatternForm = getModel();

            String key = request.getParameter("key");

            String dialplan = request.getParameter("dialplan");

            LOG.debug("dialplan value   " + dialplan);

            if (dialplan != null) {
                // Here the key is a dial plan pkid, not a pattern pkid.
                transformationPatternForm.setFkdialplan(key);
            } else {
                forwardTo = super.execute();
            }
        } catch (Exception e) {
            // Errors are logged and passed on to the caller.
            LOG.error("Error found " + e.getMessage(), e);
            throw e;
        }
        getServletRequest().setAttribute("transformationPatternForm",
                transformationPatternForm);

        return forwardTo;
    }

    public TransformationPatternForm getModel() {
        return transformationPatternForm;
    }

    public void setTransformationPatternForm(
            TransformationPatternForm transformationPatternForm) {
        this.transformationPatternForm = transformationPatternForm;
    }

    public TransformationPatternForm getTransformationPatternForm() {
        return transformationPatternForm;
    }

}
