package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Action class to show FindList ImportedDirectoryUriCatalog page and Delete the records opted by user.
 */
public class ImportedDirectoryUriCatalogFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>
{

    /**
     * Find/list page action. The selected records are deleted by the generic parent.
     */
    private GenericFindListForm importeddirectoryuricatalogFindListForm = new GenericFindListForm();



    /**
     * Execute method for ImportedDirectoryUriCatalog FindList page and delete user selected records.
     * 
     * @return the result name
     * @throws Exception on failure
     */
    @Override
    public String execute()
        throws Exception
    {

    	// The parent does the find and delete. The form is then put in the request under the name
    	// the page reads.
    	String result = super.execute();
	// Add the form to the request object
	getServletRequest().setAttribute("importeddirectoryuricatalogFindListForm",importeddirectoryuricatalogFindListForm);

        return result;
    }
    
    @Override
    public GenericFindListForm getModel() {
        return importeddirectoryuricatalogFindListForm;
     }

    public final GenericFindListForm getImporteddirectoryuricatalogFindListForm() {
      return importeddirectoryuricatalogFindListForm;
   }

    public final void setImporteddirectoryuricatalogFindListForm(GenericFindListForm importeddirectoryuricatalogFindListForm) {
        this.importeddirectoryuricatalogFindListForm = importeddirectoryuricatalogFindListForm;
   }
}
