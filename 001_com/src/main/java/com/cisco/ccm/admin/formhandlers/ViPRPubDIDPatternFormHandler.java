/*
 * After the parent select fills the form, sets ispatternalias from the loaded pattern. A pattern
 * containing an uppercase "X" gets "false", and any other non-null pattern gets "true". A null
 * pattern returns early and leaves the flag as populated.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ViPRPubDIDPatternForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViPRPubDIDPatternFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog( ViPRPubDIDPatternFormHandler.class );

    public ViPRPubDIDPatternFormHandler(ViPRPubDIDPatternForm form)
    {
        super(form);
    }

    /**
     * Override select to initialize ispatternalias
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
    	retVal = super.select(request, baseForm, mappingParam);
        
        ViPRPubDIDPatternForm form = (ViPRPubDIDPatternForm) baseForm;
        
        String thePattern = form.getPattern();
        
        if(thePattern==null) return retVal;
        
        // Only uppercase "X" is matched. Example: "9XXX" gives "false"; "5551234" and "9xxx" both
        // give "true".
        if(thePattern.indexOf("X") > -1){
            form.setIspatternalias("false");
        }else{
          form.setIspatternalias("true");  
        }
        
        return (retVal);
    }

}
