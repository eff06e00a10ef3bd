package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.ImportedDirectoryUriCatalogForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * Action class for the Delete operation of ImportedDirectoryUriCatalog.
 */
public class ImportedDirectoryUriCatalogDeleteAction extends GenericDeleteAction implements ModelDriven<ImportedDirectoryUriCatalogForm>
{

    /**
     * Action for deleting one imported directory URI catalog.
     */
    private ImportedDirectoryUriCatalogForm importeddirectoryuricatalogForm = new ImportedDirectoryUriCatalogForm();

    // Define a static logger variable so that it references the corresponding
    // Logger instance.
    private static final Log LOG = LogFactory.getLog(ImportedDirectoryUriCatalogDeleteAction.class);

    /** The package name to get the correct FormHandler */
    private String packageName = "com.cisco.ccm.admin.formhandlers";

    private ActionMessages actionErrorMessages = null;

    /**
     * Execute method for delete ImportedDirectoryUriCatalog.
     * 
     * @return the result name
     * @throws Exception on failure
     */
    @Override
    public String execute()
        throws Exception
    {
        HttpServletRequest request = ServletActionContext.getRequest();

        // read the redirect param
        boolean redirect = false;
        String strRedirect = request.getParameter("redirect");
        if (strRedirect != null)
        {
            // Any value other than "true", ignoring case, yields false.
            redirect = Boolean.valueOf(strRedirect).booleanValue();
        }

        // Get the form
        ImportedDirectoryUriCatalogForm importeddirectoryuricatalogForm = getModel();

        LOG.debug("Delete record " + importeddirectoryuricatalogForm.getPkid() + " from " + importeddirectoryuricatalogForm.getPrimaryTable());

        // Delete the object
        try
        {
            FormHandler fh = FormHandlerFactory.getFormHandler(importeddirectoryuricatalogForm, this.getPackageName());
            int retval = fh.delete();
            LOG.debug("Return value is :" + retval);

            // fh.delete() returns -1 to raise a warning, and processing continues. With -1, the
            // success banner and audit entry are still added below.
            if (retval == -1)
            {
                // Set Page Message to warn the user
            	addActionMessages("pagebanner-warning",
                                  new ActionMessage("info.delete.directoryuri.warning"));
            	
            	// Save page banner messages to request scope so that they can be displayed on the next page.  
            	saveActionMessages("pagebanner-warning", true);
            	
            	LOG.debug("saved message");
            }
            else if (retval == 0)
            {
                // A return of 0 is treated as failure. It is routed through the catch block so
                // that the failure audit entry and error handling apply.
                throw new Exception();
           }
           // Set Page Message to let user know delete was successful
           addActionMessages("pagebanner-information", new ActionMessage(
                   "info.delete.successful"));
           AuditLogUtil.logDbChange('D', 0, importeddirectoryuricatalogForm, request);
           // Save page banner messages to request scope so that they can be displayed on the next page.  
           saveActionMessages("pagebanner-information", true);
        }
        catch (Exception e)
        {
           // The audit entry's second argument is 1 on failure and 0 on success.
           AuditLogUtil.logDbChange('D', 1, importeddirectoryuricatalogForm, request);
            // Handle the exception e
            handleException(e, request,  "error.delete");
            // Make sure we preserve the key on errors.
            setKey(importeddirectoryuricatalogForm.getPkid());
            return "failure";
        }
        // The key is set on both the success and failure paths so the following page can locate
        // the record.
        setKey(importeddirectoryuricatalogForm.getPkid());
	
	// Runs the generic delete flow only after this record's delete has succeeded.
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
