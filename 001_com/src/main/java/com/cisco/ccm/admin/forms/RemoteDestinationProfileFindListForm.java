package com.cisco.ccm.admin.forms;

/**
 * <p>Title: RemoteDestinationProfileFindListForm</p>
 * <p>Description: Remote destination profile holder object</p>
 */
public class RemoteDestinationProfileFindListForm extends GenericFindListForm
{
    /**
     * Defaults to false. The getter is getIsBulkRDPTemplate while the setter is
     * setBulkRDPTemplate, so bean introspection sees them as two separate properties.
     */
    private boolean isBulkRDPTemplate = false;

    public boolean getIsBulkRDPTemplate()
    {
        return isBulkRDPTemplate;
    }

    public void setBulkRDPTemplate(boolean isBulkRDPTemplate)
    {
        this.isBulkRDPTemplate = isBulkRDPTemplate;
    }

} // end form
