/*
 * Loads, inserts and updates SAF security profiles, encrypting the user password before the base
 * handler writes the form. select loads the record named by the "key" request parameter and copies
 * the loaded password into the hidden password field. doUpdate compares the submitted password
 * with that hidden copy, so an unchanged value is written as loaded rather than encrypted again.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SAFSecurityProfileForm;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.security.CCMEncryption;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SAFSecurityProfileFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(SAFSecurityProfileFormHandler.class);

    public SAFSecurityProfileFormHandler(SAFSecurityProfileForm form)
    {
        super(form);
    }

    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        boolean retVal = false;
        SAFSecurityProfileForm form = (SAFSecurityProfileForm) baseForm;

        String pkid = request.getParameter("key");

        retVal = form.populate(pkid);

        if (retVal == true)
        {
            // Keeps the loaded password so doUpdate can tell whether the user changed it.
            form.setPasswordhidden(form.getUserpassword());
        }
        return retVal;
    }

    @Override
    public void insert() throws Exception
    {
        // The primary key is assigned here, before doUpdate, so the base insert receives a form
        // that already carries a pkid.
        m_form.setPkid(new RandomGUID(false).toString());
        doUpdate(true);
    }

    @Override
    public void update() throws Exception
    {
        doUpdate(false);
    }

    /**
     * Performs the insert or update of the SAFSecurityProfile to the database.
     * 
     * @param isNew
     *            True for Insert, False for Update.
     * @throws Exception
     */
    protected void doUpdate(boolean isNew) throws Exception
    {
        SAFSecurityProfileForm form = (SAFSecurityProfileForm) m_form;

        // encrypt pwd except if on edit is set back to original
        if ((form.getUserpassword() != null) && (form.getUserpassword().length() > 0)
                && (!form.getUserpassword().equals(form.getPasswordhidden())))
        {
            // Null, empty or unchanged passwords skip encryption and are written as is; editing
            // only other fields leaves userpassword equal to passwordhidden.
            CCMEncryption encrypter = new CCMEncryption();
            String encryptedString = encrypter.encryptPasswordHex(form.getUserpassword());
            form.setUserpassword(encryptedString);
        }

        // use base class to do the updating
        if (isNew)
        {
            super.insert();
        }
        else
        {
            super.update();
        }
    }

}
