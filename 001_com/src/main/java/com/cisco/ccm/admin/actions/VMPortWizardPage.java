package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.WizardPage;

/**
 * A page of the voice mail port wizard.
 * @see WizardPage
 */
public class VMPortWizardPage implements WizardPage {

    private String _name = null;
    private String _description = null;
    private String _view = null;
    private String _image = null;

    /**
     * Default constructor.
     */
    public VMPortWizardPage() {};
    
    /**
     * Convenience constructor.
     * @param name Name of page
     * @param view Path to view for page, relative to context root
     * @param description Description of page
     */
    public VMPortWizardPage(String name, String view, String description) {
        _name = name;
        _description = description;
        _view = view;
    }    
    

    /**
     * @see WizardPage#getDescription()
     */
    @Override
    public String getDescription() {
        return _description;
    }
    
    /**
     * @see WizardPage#getName()
     */
    @Override
    public String getName() {
        return _name;
    }    

    /**
     * @see WizardPage#getView()
     */
    @Override
    public String getView() {
        return _view;        
    }

    /**
     * @param string
     */
    public void setDescription(String string) {
        _description = string;
    }

    /**
     * @param string
     */
    public void setName(String string) {
        _name = string;
    }

    /**
     * @param string
     */
    public void setView(String string) {
        _view = string;
    }

    @Override
    public String getImage() {
        return _image;
    }

    public void setImage(String string) {
        _image = string;
    }

}
