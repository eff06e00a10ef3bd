package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BLFDirectedCallparkForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Strut2 Action Class for handling Edit BLF Directed Callpark Action.
 *
 */

public class BLFDirectedCallparkEditAction extends GenericEditAction implements ModelDriven<BLFDirectedCallparkForm>
{
    /**
     * The field name matches the attribute name that execute publishes.
     */
    private BLFDirectedCallparkForm BLFDirectedCallparkForm = new BLFDirectedCallparkForm();
    
    /**
     * Constructor
     */
    public BLFDirectedCallparkEditAction(){}
    
    /**
     * Invoked by this Action when performing Edit.
     * @return String returns result code.
     * @throws Exception Thrown when an exceptional condition has occurred.
     * For example, an Exception may include a file that was not found, a
     * file that could not be read, etc
     */
    @Override
    public String execute() throws Exception
    {
        // The superclass loads the record into the form before it is published.
        String result = super.execute();

        // The page reads the form under "BLFDirectedCallparkForm", in this exact letter case.
        getServletRequest().setAttribute("BLFDirectedCallparkForm", BLFDirectedCallparkForm);

        return result;
    }
    
    /** {@inheritDoc} */
    @Override
    public BLFDirectedCallparkForm getModel()
    {
        return BLFDirectedCallparkForm;
    }

    public final BLFDirectedCallparkForm getBLFDirectedCallparkForm()
    {
        return BLFDirectedCallparkForm;
    }

    public final void setBLFDirectedCallparkForm(
        BLFDirectedCallparkForm BLFDirectedCallparkForm)
    {
        // Also changes what getModel returns and what execute publishes.
        this.BLFDirectedCallparkForm = BLFDirectedCallparkForm;
    }    
}
