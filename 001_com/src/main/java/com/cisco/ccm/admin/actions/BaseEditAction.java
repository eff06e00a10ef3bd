package com.cisco.ccm.admin.actions;

/**
 * Base class of the actions that load a record or a page for display (the edit, status and upload
 * pages). It adds to BaseAction the model that the page is filled from: an action of a page bound
 * to a form returns that form from getModel(); an action with no form of its own returns null.
 */
public class BaseEditAction extends BaseAction {

    private static final long serialVersionUID = 1L;

    /**
     * The form this action fills for its page, or null when the action has none.
     *
     * @return the model of this action
     */
    public Object getModel() {
        // This default is for actions that have no form. Actions bound to a form override it to
        // return that form.
        return null;
    }
}
