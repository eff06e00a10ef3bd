/*
 * Before the generic select in BaseFormHandler loads the form, registers the nonsecure device
 * security mode as the default value of the tkdevicesecuritymode_minimumallowed field, keyed by
 * the form's class name, and then returns the base select's result unchanged.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.MeetMeForm;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceSecurityMode;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MeetMeFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(MeetMeFormHandler.class);

    public MeetMeFormHandler(MeetMeForm form) {
        super(form);
    }

    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean rc = false;

        setDefaultValue("tkdevicesecuritymode_minimumallowed", String.valueOf(TypeDeviceSecurityMode.DEVICE_SECURITY_MODE_NONSECURE),
                baseForm.getClass().getName(), request);

        rc = super.select(request, baseForm, mappingParam);

        return rc;
    }
}
