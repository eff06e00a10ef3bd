package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.InsufficientRankPrivilegesException;
import com.cisco.ccm.admin.forms.DirectoryForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This action handles the POST from a directory DELETE form.
 * 
 */
public class DirectoryDeleteAction extends GenericDeleteAction implements
		ModelDriven<DirectoryForm> {

	/**
	 * This stays null if DirectoryForm construction fails, because the constructor only logs the
	 * exception.
	 */
	private DirectoryForm directoryForm;

	/**
	 * Logger instance for Logging output.
	 */

	protected static final Log LOG = LogFactory
			.getLog(DirectoryDeleteAction.class);

	/**
	 * Constructor
	 * 
	 */
	public DirectoryDeleteAction() {
		// A failed form creation is logged rather than thrown, so the action is still created.
		try {
			this.directoryForm = new DirectoryForm();
		} catch (Exception exception) {
			LOG.error("Exception Encountered : ", exception);
		}
	}

	/**
	 * Custom portion of the execute method that deletes the bean from
	 * persistent storage.
	 * 
	 * @throws Exception
	 *             Any error while deleting the bean.
	 */
	public String execute() throws Exception {
		// execute super class
		String result = super.execute();
		// Exposes the form to the view after the generic delete has finished.
		getServletRequest().setAttribute("directoryForm", directoryForm);

		return result;

	}
	
	public void handleException(Exception exception,
            HttpServletRequest request, String errorMsgKey)
    {
        // A rank-privilege failure shows its own message as the banner argument. Every other
        // exception goes to the generic handler.
        if (exception != null && exception instanceof InsufficientRankPrivilegesException)
        {
            final InsufficientRankPrivilegesException rankPrivException = 
                (InsufficientRankPrivilegesException) exception;
            
            addActionMessages("pagebanner-error", new ActionMessage(errorMsgKey,
                rankPrivException.getMessage()));              

            // save errors in the request
            if (request != null && getActionErrorMessages() != null)
            {
                // Saved only when there is a request and error messages exist.
                saveActionMessages("pagebanner-error", true);
            }
        }
        else
        {
            super.handleException(exception, request, errorMsgKey);
        }

       
    }

	public DirectoryForm getModel() {
		return directoryForm;
	}

	public final DirectoryForm getDirectoryForm() {
		return directoryForm;
	}

	public final void setDirectoryForm(DirectoryForm directoryForm) {
		this.directoryForm = directoryForm;
	}

}
