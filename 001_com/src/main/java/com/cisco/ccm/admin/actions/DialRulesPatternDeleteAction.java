package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DialRulesPatternMapForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

/**
 *         <p>
 *         This action handles the POST from a DialRulesPattern Delete form.
 */

public class DialRulesPatternDeleteAction extends GenericDeleteAction implements ModelDriven<DialRulesPatternMapForm>
{
    private DialRulesPatternMapForm dialRulesPatternMapForm = new DialRulesPatternMapForm();

    /**
     *         <p>
     *         Custom portion of the execute method that deletes the bean from
     *         persistent storage.
     * 
     * @throws Exception
     *                 Any error while deleting the bean.
     */

    public final String execute() throws Exception
    {
        // execute super class
        String result = super.execute();
        // The bean key and the audit entry change only when the generic delete reports success.
        if ("success".equals(result))
        {

            DialRulesPatternMapForm baseForm = (DialRulesPatternMapForm) getBaseForm();
            // On a successful deletion the key becomes the fkDialRules.
            setKey(baseForm.getFkDialRules());

            // Log the successful deletion of the DialRulesPattern
            AuditLogUtil.logDbChange('D', 0, baseForm, getServletRequest());
        }
        return result;
    }

    public DialRulesPatternMapForm getModel()
    {
        return dialRulesPatternMapForm;
    }
}
