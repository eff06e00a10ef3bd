/*
 * Extends the generic find/list form with private search field, limit and string values, each
 * paired with a String array that starts null.
 */
package com.cisco.ccm.admin.forms;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkGenericFindListForm extends GenericFindListForm {

   private final Log log = LogFactory.getLog(BulkGenericFindListForm.class);

    private String searchField;
    private String searchFieldArray[] = null;
    private String searchLimit;
    private String searchLimitArray[] = null;
    private String searchString;
    
    private String searchStringArray[] = null;   
}
