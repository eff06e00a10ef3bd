/*
 * Deletes the rows chosen on the advertised route pattern list through
 * GenericFLDeleteSelectedAction, then publishes the list form as
 * advertisedRoutePatternFindListForm. That form is also the ModelDriven model.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * AdvertisedRoutePatternFLDeleteSelectedAction.java
 *
 * @see GenericFLDeleteSelectedAction
 * @see ModelDriven
 */
public class AdvertisedRoutePatternFLDeleteSelectedAction
    extends GenericFLDeleteSelectedAction
    implements ModelDriven<GenericFindListForm>
    {
    /**
     * GenericFindListForm
     */
    private GenericFindListForm advertisedRoutePatternFindListForm = new GenericFindListForm();

    /* (non-Javadoc)
     * @see com.opensymphony.xwork2.ActionSupport#execute()
     */
    public String execute() throws Exception
        {
            String result = super.execute();

            // Runs only after super.execute() returns normally, whatever result string it gave; an
            // exception skips it.
            getServletRequest().setAttribute("advertisedRoutePatternFindListForm", advertisedRoutePatternFindListForm);

            return result;
        }

   /* (non-Javadoc)
    * @see com.opensymphony.xwork2.ModelDriven#getModel()
    */
    public GenericFindListForm getModel()
        {
            return advertisedRoutePatternFindListForm;
        }

    /**
     * Get the GenericFindListForm
     * @return GenericFindListForm
     */
    public final GenericFindListForm getAdvertisedRoutePatternFindListForm() {
        return advertisedRoutePatternFindListForm;
    }

    /**
     * Set the GenericFindListForm
     * @param advertisedRoutePatternFindListForm GenericFindListForm
     */
    public final void setAdvertisedRoutePatternFindListForm(GenericFindListForm advertisedRoutePatternFindListForm) {
        // Replacing the form here also changes what getModel() returns and what execute() later
        // puts on the request.
        this.advertisedRoutePatternFindListForm = advertisedRoutePatternFindListForm;
    }
}
