package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AdvertisedRoutePatternForm;
import com.cisco.ccm.admin.utilities.IlsUtils;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This is the edit action from GenericEditAction, plus an ILS status banner message on the page.
 */
public class AdvertisedRoutePatternEditAction
    extends GenericEditAction
    implements ModelDriven<AdvertisedRoutePatternForm>
    {
    /**
     * AdvertisedRoutePatternForm
     */
    private AdvertisedRoutePatternForm advertisedroutepatternForm =
        new AdvertisedRoutePatternForm();

    /*
     * (non-Javadoc)
     * @see com.opensymphony.xwork2.ActionSupport#execute()
     */
    public String execute()
        throws Exception
        {
            // Full process (defined in parent)
            String result = super.execute();

            // Add ILS status information to the page banner
            addActionMessages("pagebanner-information", new ActionMessage(IlsUtils.getIlsStatusMessageKey()));

            // save action msg so front end will pick up
            saveActionMessages("pagebanner-information");

            // Form is also in the servlet request
            this.getServletRequest().setAttribute("advertisedroutepatternForm",
                                                  advertisedroutepatternForm);

            // This is returned only after the banner message has been added and saved and the form
            // published, so the page receives both whatever result the parent gave.
            return (result);
        }

    /*
     * (non-Javadoc)
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public AdvertisedRoutePatternForm getModel()
        {
            // Bound request values go into this same form, which is then exposed to the view.
            return advertisedroutepatternForm;
        }

    /**
     * Get the AdvertisedRoutePatternForm
     * @return AdvertisedRoutePatternForm
     */
    public final AdvertisedRoutePatternForm getAdvertisedroutepatternForm()
        {
            return advertisedroutepatternForm;
        }

    /**
     * Set the AdvertisedRoutePatternForm
     * @param advertisedroutepatternForm
     *        AdvertisedRoutePatternForm
     */
    public final void setAdvertisedroutepatternForm(AdvertisedRoutePatternForm advertisedroutepatternForm)
        {
            this.advertisedroutepatternForm = advertisedroutepatternForm;
        }
}
