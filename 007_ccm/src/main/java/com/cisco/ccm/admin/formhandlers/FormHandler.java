/*
 * Contract between form pages and their handlers for inserting, updating, deleting, loading,
 * copying and defaulting a form's record. Each operation comes in a request-aware form and a
 * no-argument form.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;

import javax.servlet.http.HttpServletRequest;

public interface FormHandler {

	public void insert() throws Exception;

	public void insert(HttpServletRequest request, BaseItemForm form) throws Exception;

	public void update() throws Exception;

	public void update(HttpServletRequest request, BaseItemForm form) throws Exception;

	public int delete() throws Exception;

	public int delete(HttpServletRequest request, BaseItemForm form) throws Exception;

	/**
	 * The handlers in this package return true when an existing record was found and loaded into
	 * the form, and false for an add page.
	 */
	public boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) throws Exception;

	public String copy(HttpServletRequest request, BaseItemForm form) throws Exception;

	public void initDefaults(HttpServletRequest request) throws Exception;

	public void initDefaults() throws Exception;
}
