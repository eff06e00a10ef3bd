/*
 * Handles adding, updating and loading an MLPP domain form, leaving storage to the base handler.
 * insert and update both go through doUpdate. For a new record, doUpdate assigns a fresh random
 * GUID as pkid and marks the record user-modifiable before the base insert. select loads the
 * record named by the "key" request parameter, and when cloning it forces the copy back to
 * user-modifiable.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.MlppDomainForm;
import com.cisco.ccm.dbl.RandomGUID;

import java.text.Collator;

import javax.servlet.http.HttpServletRequest;

public class MlppDomainFormHandler extends BaseFormHandler
{
    /**
     * Collator for the default locale, used only to compare the clone request parameter with "1".
     */
    private final Collator myCollator;

    public MlppDomainFormHandler(MlppDomainForm form)
    {
        super(form);
        myCollator = Collator.getInstance();
    }

    /**
     * {@inheritDoc}
     * 
     * @throws Exception
     */
    final public void insert() throws Exception
    {
        doUpdate(true);
    }

    /**
     * {@inheritDoc}
     * 
     * @throws Exception
     */
    final public void update() throws Exception
    {
        doUpdate(false);
    }

    /**
     * @param isNew
     * @throws Exception 
     */
    final private void doUpdate(final boolean isNew) throws Exception
    {
        MlppDomainForm form = (MlppDomainForm)m_form;
        if (isNew)
        {
            // The key is generated here, before super.insert runs, so a new record never reaches
            // the base insert without a pkid.
            m_form.setPkid((new RandomGUID(false)).toString());
            form.setUsermodifiable("true");
            super.insert();
        }
        else
        {
            super.update();
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @throws Exception
     */
    final public boolean select(HttpServletRequest request, BaseItemForm pform, String resd) throws Exception
    {
        boolean retVal = false;
        MlppDomainForm form = (MlppDomainForm)pform;
        String pkid = request.getParameter("key");
        // The clone handling runs only when populate reports success, and the method returns
        // populate's result unchanged.
        if ( (retVal = form.populate(pkid)) )
        {
            String clone = request.getParameter("clone");
            // The flag counts only when the parameter is present and collates equal to "1"; a
            // missing parameter means a plain load.
            if (clone != null && myCollator.compare(clone, "1") == 0)
            {
                // For clone, always turn usermodifiable to true
                form.setUsermodifiable(String.valueOf(true));
            }
        }
        return retVal;
    }
}
