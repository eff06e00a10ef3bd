/*
 * Saves an announcement through the inherited save flow. It then puts the announcement form on the
 * request as announcementForm, whatever result string the save returns.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AnnouncementForm;
import com.opensymphony.xwork2.ModelDriven;

public class AnnouncementSaveAction extends GenericSaveAction implements ModelDriven<AnnouncementForm>
{
    private AnnouncementForm announcementForm = new AnnouncementForm();

    public AnnouncementForm getModel()
    {
        return announcementForm;
    }

    public String execute() throws Exception
    {
        // The attribute is set only after super.execute returns. The view therefore sees the form
        // as the save left it, and if the save throws, no attribute is set.
        String result = super.execute();
        getServletRequest().setAttribute( "announcementForm", announcementForm );
        return result;
    }

    public final AnnouncementForm getAnnouncementForm()
    {
        return announcementForm;
    }

    public final void setAnnouncementForm( AnnouncementForm announcementForm )
    {
        this.announcementForm = announcementForm;
    }
}
