/*
 * Handles saving an imported directory URI catalog form. The form is the XWork model that request
 * parameters bind to, the base save action does the work, and the same form is then exposed on the
 * request for the page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ImportedDirectoryUriCatalogForm;
import com.opensymphony.xwork2.ModelDriven;

public class ImportedDirectoryUriCatalogSaveAction extends GenericSaveAction
        implements ModelDriven<ImportedDirectoryUriCatalogForm> {

    private ImportedDirectoryUriCatalogForm importeddirectoryuricatalogForm = new ImportedDirectoryUriCatalogForm();

    public ImportedDirectoryUriCatalogSaveAction() {
    }

    @Override
    public String execute() throws Exception {
        // The base save runs first, and the form is attached afterwards so the page sees it as the
        // save left it; the base result is returned unchanged.
        String result = super.execute();
        this.getServletRequest().setAttribute("importeddirectoryuricatalogForm",
                importeddirectoryuricatalogForm);
        return result;
    }

    @Override
    public ImportedDirectoryUriCatalogForm getModel() {
        return importeddirectoryuricatalogForm;
    }

    /**
     * @return the importeddirectoryuricatalogForm
     */
    public final ImportedDirectoryUriCatalogForm getImporteddirectoryuricatalogForm() {
        return importeddirectoryuricatalogForm;
    }

    /**
     * @param importeddirectoryuricatalogForm
     *            the importeddirectoryuricatalogForm to set
     */
    public final void setImporteddirectoryuricatalogForm(
            ImportedDirectoryUriCatalogForm importeddirectoryuricatalogForm) {
        this.importeddirectoryuricatalogForm = importeddirectoryuricatalogForm;
    }

}
