package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PatternParameterMapForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

/**
 *         <p>
 *         This action handles the POST from a PatternParamDelete form.
 */

public class DialRulesPatternParamDeleteAction extends GenericDeleteAction implements ModelDriven<PatternParameterMapForm>
{
    private PatternParameterMapForm patternParameterMapForm = new PatternParameterMapForm();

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
        // Post-delete work runs only when the generic delete returned success.
        if ("success".equals(result))
        {

            PatternParameterMapForm baseForm = (PatternParameterMapForm) getBaseForm();
            // On a successful deletion the key becomes the
            // fkDialRulesPatternMap.
            setKey(baseForm.getFkDialRulesPatternMap());

            // Log the successful deletion of the pattern parameter
            AuditLogUtil.logDbChange('D', 0, baseForm, getServletRequest());
        }
        return result;
    }

    public PatternParameterMapForm getModel()
    {
        return patternParameterMapForm;
    }
}
