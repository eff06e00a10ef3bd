package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ImportedDirectoryUriCatalogForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Action class to read and update ImportedDirectoryUriCatalog.
 */
public class ImportedDirectoryUriCatalogEditAction extends GenericEditAction implements ModelDriven<ImportedDirectoryUriCatalogForm>
{

    /**
     * Edit action. It adds nothing to the generic flow except exposing the form to the page.
     */
    private ImportedDirectoryUriCatalogForm importeddirectoryuricatalogForm = new ImportedDirectoryUriCatalogForm();
    
    /**
     * Execute method for editing ImportedDirectoryUriCatalog.
     * 
     * @return the result name
     * @throws Exception on failure
     */
    @Override
    public String execute()
        throws Exception
    {
    	// The generic edit runs first, and the form is then exposed under the request name that
    	// the page reads.
    	String result = super.execute();
	// Add the form to the request object
	getServletRequest().setAttribute("importeddirectoryuricatalogForm",importeddirectoryuricatalogForm);

        return result;
    }

   @Override
   public ImportedDirectoryUriCatalogForm getModel() {
      return importeddirectoryuricatalogForm;
   }

   public final ImportedDirectoryUriCatalogForm getImporteddirectoryuricatalogForm() {
      return importeddirectoryuricatalogForm;
   }

   public final void setImporteddirectoryuricatalogForm(ImportedDirectoryUriCatalogForm importeddirectoryuricatalogForm) {
      this.importeddirectoryuricatalogForm = importeddirectoryuricatalogForm;
   }

}
