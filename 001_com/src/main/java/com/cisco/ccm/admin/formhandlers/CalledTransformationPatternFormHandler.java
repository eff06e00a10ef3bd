/*
 * Loads a called transformation pattern through the base class select, then sets the urgency field
 * to "true" whatever value was loaded.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CalledTransformationPatternForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CalledTransformationPatternFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog( UserFormHandler.class );

    public CalledTransformationPatternFormHandler(CalledTransformationPatternForm form) 
    {
        super(form);
    }

    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam ) throws Exception
    {
        CalledTransformationPatternForm form = (CalledTransformationPatternForm) baseForm;
        super.select( request, baseForm, mappingParam );
        // the pattern is always marked urgent
        form.setPatternurgency("true");
        // Returns true regardless of what the base select returned.
        return true;
    }

}
