/*
 * After the parent select, converts trusted from "true" or "false" in any case to "1" or "0" for
 * the form. Any other value is left as it is. It then looks for viprservice rows that reference
 * this filter group. When at least one exists, trusteddisabled is set to "true"; otherwise it
 * keeps its populated value.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ViPRRouteFilterGroupForm;
import com.cisco.ccm.dbl.FastAccessLocal;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViPRRouteFilterGroupFormHandler extends BaseFormHandler
{

    private static final Log LOG = LogFactory.getLog( ViPRRouteFilterGroupFormHandler.class );

    public ViPRRouteFilterGroupFormHandler(ViPRRouteFilterGroupForm form)
    {
        super(form);
    }

    /**
     * Override select to map trusted to 1/0 and disable it when services use this group
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
    	retVal = super.select(request, baseForm, mappingParam);
    	
    	FastAccessLocal dbList = new FastAccessLocal();
        ViPRRouteFilterGroupForm form = (ViPRRouteFilterGroupForm) baseForm;
        
        // map trusted to 1/0
        if("true".equalsIgnoreCase(form.getTrusted()))form.setTrusted("1");
        else if("false".equalsIgnoreCase(form.getTrusted()))form.setTrusted("0");
        
        // get services 
        String sql = "select * from viprservice " +
                " where fkviprfiltergroup='" +
                form.getPkid() + "'";
        // The group pkid from the loaded form is concatenated into the query as the
        // fkviprfiltergroup value.
        dbList.selectCustom( sql );
        // A single referencing service is enough to set the flag. Example: count 2 gives "true",
        // and count 0 leaves the flag unchanged.
        if(dbList.count()>=1){
            form.setTrusteddisabled("true");
        }
 
        return (retVal);
    }

}
