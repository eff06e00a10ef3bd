/*
 * Runs the generic delete for an advertised route pattern, then places the ModelDriven form on the
 * request as advertisedroutepatternForm and returns the base result unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AdvertisedRoutePatternForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * The single form field is the model, and getModel(), the getter and the setter all go through it.
 * The request attribute name follows the field's spelling, not the class name.
 */
public class AdvertisedRoutePatternDeleteAction
    extends GenericDeleteAction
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

            // Form is also in the servlet request
            this.getServletRequest().setAttribute("advertisedroutepatternForm",
                                                  advertisedroutepatternForm);

            // The base result is returned as is. An exception from super.execute() propagates
            // before the attribute is set.
            return (result);
        }

    /*
     * (non-Javadoc)
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public AdvertisedRoutePatternForm getModel()
        {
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
