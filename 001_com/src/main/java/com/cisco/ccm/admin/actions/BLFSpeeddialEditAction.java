package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BLFSpeeddialForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Strut2 Action Class for handling Edit BLF Speed Dial Action.
 *
 */

public class BLFSpeeddialEditAction extends GenericEditAction implements ModelDriven<BLFSpeeddialForm>
{

    /**
     * The field name matches the attribute name that execute publishes.
     */
    private BLFSpeeddialForm BLFSpeeddialForm = new BLFSpeeddialForm();
    
    /**
     * Constructor
     */
    public BLFSpeeddialEditAction()
    {
    }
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

        // The page reads the form under "BLFSpeeddialForm", in this exact letter case.
        getServletRequest().setAttribute("BLFSpeeddialForm", BLFSpeeddialForm);

        return result;
    }
    
    /** {@inheritDoc} */
    @Override
    public BLFSpeeddialForm getModel()
    {
        return BLFSpeeddialForm;
    }

    public final BLFSpeeddialForm getBLFSpeeddialForm()
    {
        return BLFSpeeddialForm;
    }

    public final void setBLFSpeeddialForm(BLFSpeeddialForm BLFSpeeddialForm)
    {
        // Also changes what getModel returns and what execute publishes.
        this.BLFSpeeddialForm = BLFSpeeddialForm;
    }
}
