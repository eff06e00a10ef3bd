package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.ViPRLearnedNumberForm;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViPRLearnedNumberFormHandler extends BaseFormHandler
{

    private static final Log LOG = LogFactory.getLog( ViPRPubDIDPatternFormHandler.class );

    public ViPRLearnedNumberFormHandler(ViPRLearnedNumberForm form)
    {
        super(form);
    }

    /**
     * Only adminenabled is written. "true" in any case becomes 't' and anything else becomes 'f'.
     * Single quotes in pkid are doubled before being placed in the literal.
     */
    @Override
    public void update() throws Exception {
        // get the form
        ViPRLearnedNumberForm form = (ViPRLearnedNumberForm) m_form;

        // get key
        String pkid = form.getPkid();
        
        //map "true" to "t" and false to "f"
        String enabled = "";
        if(form.getAdminenabled().equalsIgnoreCase("true"))enabled = "t";
        else enabled = "f";
        
        //build update statement to update adminenabled value
        String sql = "UPDATE VIPRValidatedDID set adminenabled='"+enabled+"' "+ 
                " WHERE pkid='" + pkid.replace("'", "''") + "'";
        
        //execute statement
        executeUpdate(sql);
    }

}
