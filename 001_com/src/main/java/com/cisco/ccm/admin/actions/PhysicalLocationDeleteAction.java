/*
 * Runs the inherited delete for a physical location, then publishes the model form as
 * "physicalLocationForm" and returns the parent's result code. The key has a capital L, unlike the
 * key the edit and save actions use.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhysicalLocationForm;
import com.opensymphony.xwork2.ModelDriven;

public class PhysicalLocationDeleteAction extends GenericDeleteAction implements ModelDriven<PhysicalLocationForm>
{
    /**
     * @serial
     */
    private static final long serialVersionUID = -2802142153237175746L;
    /**
     * @serial
     */
    private PhysicalLocationForm physicalLocationForm = new PhysicalLocationForm();
    
    public String execute() throws Exception
    {
        // The parent runs first. If it throws, the form is not placed on the request.
        String returnCode = super.execute();
        getServletRequest().setAttribute("physicalLocationForm", this.physicalLocationForm);
        return returnCode;
    }
    
    /**
     * Getter method for property physicalLocationForm.
     * 
     * @return Returns the physicalLocationForm.
     */
    public final PhysicalLocationForm getPhysicalLocationForm()
    {
        return physicalLocationForm;
    }
    
    /**
     * Setter method for property physicalLocationForm.
     * 
     * @param physicalLocationForm The physicalLocationForm to set.
     */
    public final void setPhysicalLocationForm(final PhysicalLocationForm physicalLocationForm)
    {
        this.physicalLocationForm = physicalLocationForm;
    }
    
    public PhysicalLocationForm getModel()
    {
        return physicalLocationForm;
    }
    
}
