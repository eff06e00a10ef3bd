/*
 * Chooses between two paths by whether the request carries a dialplan parameter. Without it, the
 * inherited edit flow runs, the form is published, and that flow's result is returned. With it,
 * the inherited flow is skipped: only the form's fkdialplan is set from the key parameter, the
 * form is published, and SUCCESS is returned. Exceptions are logged and rethrown unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TranslationForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

public class TranslationEditAction extends GenericEditAction implements
		ModelDriven<TranslationForm> {
	private static final long serialVersionUID = -8959977244573946176L;
	private static final Log LOG = LogFactory
			.getLog(TranslationEditAction.class);

	TranslationForm translationForm = new TranslationForm();

	public TranslationForm getTranslationForm() {
		return translationForm;
	}

	public void setTranslationForm(TranslationForm translationForm) {
		this.translationForm = translationForm;
	}

	@Override
	public final String execute() throws Exception {
		try {
			HttpServletRequest request = ServletActionContext.getRequest();
			String key = request.getParameter("key");
			System.out.println("----key" + key);
			String dialplan = request.getParameter("dialplan");
			System.out.println("----dialplan" + dialplan);
			// Only a missing parameter matters here; an empty dialplan value still takes the
			// second path.
			if (dialplan == null) {
				String xml = super.execute();
				getServletRequest().setAttribute("translationForm",
						translationForm);
				return xml;
			} else {
				// The raw key parameter is passed on with no check, and it is null if absent.
				translationForm.setFkdialplan(key);
			}
		} catch (Exception e) {
			// Errors are logged and passed on to the caller.
			LOG.error("Error found " + e.getMessage(), e);
			throw e;
		}
		getServletRequest().setAttribute("translationForm", translationForm);
		return SUCCESS;

	}

	public TranslationForm getModel() {
		return translationForm;
	}

}
