package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.WizardPage;

/**
 * A page of the emergency notification configuration wizard.
 */
public class EmergencyNotificationWizardPage implements WizardPage {
    /**
     * Holder for one wizard step. Name, view and description come from the constructor; image
     * stays null until setImage is called.
     */
    private String _name = null;
    private String _description = null;
    private String _view = null;
    private String _image = null;

    /**
     * Initializes the class
     * @param name Defines the name of the wizard page
     * @param view Defines the associated view object
     * @param description Defines a description of the wizard page
     */
    public EmergencyNotificationWizardPage(String name, String view,
            String description) {
        super();
        // Arguments arrive as name, view, description, an order different from the fields here.
        _name = name;
        _description = description;
        _view = view;
    }

    public String getDescription() {
        return _description;
    }

    public String getName() {
        return _name;
    }

    public void setDescription(String string) {
        _description = string;
    }

    public void setName(String string) {
        _name = string;
    }
    /**
     * Retrieves the view name
     * <P>
     * @return a string containing the view name
     */
    public String getView() {
        return _view;
    }

    /**
     * Sets view page
     * <P>
     * @param string name of view page
     */
    public void setView(String string) {
        _view = string;
    }

    /**
     * Getter for the image.
     * <P>
     * @return the name of the image
     */
    public String getImage() {
        return _image;
    }

    /**
     * Setter for the image.
     * <P>
     * @param string a <code>string</code> containing the name of the 
     * 				image to be set.
     */
    public void setImage(String string) {
        _image = string;
    }

}
