/*
 * Runs the inherited delete-selected flow on a find-list form, then puts that form on the request
 * as translationFindListForm, so the view gets the same object Struts filled as the model. The
 * inherited result string is returned unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class TranslationFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>{

 private static final long serialVersionUID = 224383250603853894L;
 
 GenericFindListForm translationFindListForm = new GenericFindListForm();

public GenericFindListForm getTranslationFindListForm() {
	return translationFindListForm;
}

public void setTranslationFindListForm(
		GenericFindListForm translationFindListForm) {
	this.translationFindListForm = translationFindListForm;
}
 
@Override
public String execute() throws Exception{
	
	String xml = super.execute();
	getServletRequest().setAttribute("translationFindListForm", translationFindListForm);
    return xml;
   }

public GenericFindListForm getModel() {
	return translationFindListForm;
}
}
