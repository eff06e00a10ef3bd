/*
 * Validates a value from a list field by checking only that it is present when the inherited
 * nullable flag is not "true". The options list is held for callers through its getter and setter
 * and plays no part in validate. Any non-empty value passes, and an information message is added
 * when the caller supplies one.
 */
package com.cisco.ccm.admin.xmlhandler;

import java.util.ArrayList;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class ListRule extends BaseRule {
    private String multiKey;
    private ArrayList options;

    public ListRule() {
        multiKey = "false";
        options = new ArrayList();
    }

    /**
     * Returns the multiKey.
     * @return String
     */
    public String getMultiKey() {
        return multiKey;
    }

    /**
     * Returns the options.
     * @return ArrayList
     */
    public ArrayList getOptions() {
        // Returns the stored list itself, so a caller that adds to it changes this rule's options.
        return options;
    }

    /**
     * Sets the multiKey.
     * @param multiKey The multiKey to set
     */
    public void setMultiKey(String multiKey) {
        this.multiKey = multiKey;
    }

    /**
     * Sets the options.
     * @param options The options to set
     */
    public void setOptions(ArrayList options) {
        this.options = options;
    }

    public boolean validate(ActionErrors errors,
                            ActionMessages messages,
                            String instanceName,
                            String value,
                            String showMessage) throws Exception {

        try {
            if ((value == null || value.equals("")) && !nullable.equalsIgnoreCase("true")) {
                errors.add("pagebanner-error", new ActionError("errors.required", instanceName));
                return false;
            }
            else if ((value == null || value.equals("")) && nullable.equalsIgnoreCase("true")) {
                return true;
            } else if(showMessage!= null) {
                    messages.add("pagebanner-information", new ActionMessage("productSpecific.info.showMsg", instanceName, showMessage));
            }
        } catch (Exception e) {
                throw e;
        }
        // Reached only for a non-empty value, whether or not the message above was added, so such
        // a value always passes.
        return true;

    }

}
