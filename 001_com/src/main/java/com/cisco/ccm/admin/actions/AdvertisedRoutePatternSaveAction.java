package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AdvertisedRoutePatternForm;
import com.opensymphony.xwork2.ModelDriven;

/**

 * Implements the rules for saving the config info
 * into the database. The information is for an
 * advertisedroutepattern<BR>
 *
 @see GenericSaveAction
 @see com.cisco.ccm.admin.forms.AdvertisedRoutePatternForm
 *
 */
public class AdvertisedRoutePatternSaveAction extends GenericSaveAction
			implements ModelDriven<AdvertisedRoutePatternForm>{

        /**
     * @uml.property  name="advertisedroutepatternForm"
     */
    private AdvertisedRoutePatternForm advertisedroutepatternForm = new AdvertisedRoutePatternForm();


	/*(non-Javadoc)
	* @see com.cisco.ccm.admin.actions.GenericSaveAction#execute()
	 */


	@Override
	public String execute() throws Exception
    {
		String res = "success";
        // The "success" default is always replaced by the result of super.execute(). If that call
        // throws, the form is never put into the request.
        res = super.execute();
		//add the advertisedroutepatternForm into the request
		getServletRequest().setAttribute("advertisedroutepatternForm", advertisedroutepatternForm);
        return res;


    }

	/*(non-Javadoc)
	* @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	@Override
	public AdvertisedRoutePatternForm getModel() {
		// ModelDriven binds request parameters into this instance, which is the same object the
		// getter returns and execute() exposes.
		return advertisedroutepatternForm;
	}

    /**
 * @return AdvertisedRoutePatternForm 
 * @uml.property  name="advertisedroutepatternForm"
 */
public final AdvertisedRoutePatternForm getAdvertisedroutepatternForm() {
		return advertisedroutepatternForm;
	}

	/**
	 * @param advertisedroutepatternForm
	 * @uml.property  name="advertisedroutepatternForm"
	 */
	public final void setAdvertisedroutepatternForm(
			AdvertisedRoutePatternForm advertisedroutepatternForm) {
		// Replacing the form also changes what getModel() returns from then on.
		this.advertisedroutepatternForm = advertisedroutepatternForm;
	}

}
