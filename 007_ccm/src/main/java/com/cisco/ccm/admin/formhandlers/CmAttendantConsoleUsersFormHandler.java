/*
 * Handles the attendant console user form: initDefaults clears the password on a new form, and
 * select loads the user named by the "key" parameter and, on success, copies the stored password
 * into the confirm field so the two password fields match.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CmAttendantConsoleUsersForm;

import javax.servlet.http.HttpServletRequest;

public class CmAttendantConsoleUsersFormHandler extends BaseFormHandler {

    /**
     * Basic constructor.
     *
     * @param form The form.
     */
    public CmAttendantConsoleUsersFormHandler(CmAttendantConsoleUsersForm form) {
        super(form);
    }

    @Override
    public void initDefaults() throws Exception {
        super.initDefaults();
        CmAttendantConsoleUsersForm form = (CmAttendantConsoleUsersForm) m_form;
        form.setPassword(null);
    }

    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        CmAttendantConsoleUsersForm form = (CmAttendantConsoleUsersForm) baseForm;
        String pkid = request.getParameter("key");

        // populate reports whether the record was loaded, and select returns that result
        // unchanged.
        retVal = form.populate(pkid);

        if (retVal) {
            form.setConfirm(form.getPassword());
        }

        return retVal;
    } 
}
