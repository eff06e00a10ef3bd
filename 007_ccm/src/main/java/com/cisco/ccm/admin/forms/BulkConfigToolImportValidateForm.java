package com.cisco.ccm.admin.forms;

/**
 *	The class implements the function required to handle the form from  import  validate page
 */
public class BulkConfigToolImportValidateForm extends BulkGenericInsertForm
{
} //BulkConfigToolImportValidateForm
