/*
 * Extends the inherited find list with a per-row array of SQL operators, held on the bulk form as
 * the extend search array. The array is read from the extendingClause request parameters, or
 * restored from a saved query bean, where it is kept as one comma-separated string. getSqlOperator
 * returns the entry for a given search row. Every method casts the form to
 * BulkGenericFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.BulkGenericFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkGenericFindListAction extends GenericFindListAction3 {
    private final Log log = LogFactory.getLog(BulkGenericFindListAction.class);

    public void setAdditionalSearchFields(HttpServletRequest _request, GenericFindListForm _form) {
        // A null or empty result leaves the form's existing array untouched.
        String[] fieldList = this.populateSearchParameterList(_request, "extendingClause");
        if ((fieldList != null) && (fieldList.length > 0)) {
            BulkGenericFindListForm bulkGenForm = (BulkGenericFindListForm)_form;
            bulkGenForm.setExtendSearchArray(fieldList);
        }
    }//end setAdditionalSearchFields



    public void setAdditionalSearchFields(GenericFindListForm _form, FindListQueryBean _queryBean) {
        if (_queryBean == null) {
            return;
        }

        String fields = _queryBean.getTempStr2();
        if ((fields != null) && (fields.length() > 0)) {
            // A limit of 10 gives at most ten entries, matching the row indexes 0 to 9 that
            // getSqlOperator accepts. With more items, the last entry keeps the remaining commas;
            // for example, eleven items a to k yield ten strings, the last being "j,k".
            String[] fieldList = fields.split(",",10);
            BulkGenericFindListForm bulkGenForm = (BulkGenericFindListForm)_form;
            bulkGenForm.setExtendSearchArray(fieldList);
        }
    }



    public void storeAdditionalSearchFields(HttpServletRequest _request, GenericFindListForm _form, FindListQueryBean _queryBean) {
        if (_queryBean == null) {
            return;
        }
        BulkGenericFindListForm bulkGenForm = (BulkGenericFindListForm)_form;
        // The array is flattened into tempStr2, which the restoring overload splits on commas.
        _queryBean.setTempStr2(this.stringArrayToString(bulkGenForm.getExtendSearchArray()));
    }//end storeAdditionalSearchFields



    public String getSqlOperator(GenericFindListForm _form, int _rowIndex) {
        // This default is also used when the form has no array: rows are joined with AND.
        String retStr = " AND ";
        // Indexes outside 0 to 9 return AND without reading the array.
        if ((_form == null) || (_rowIndex < 0) || (_rowIndex > 9)) {
            return retStr;
        }
        BulkGenericFindListForm bulkGenForm = (BulkGenericFindListForm)_form;
        String[] fieldList = null;
        if ((fieldList = bulkGenForm.getExtendSearchArray()) != null) {
            retStr = fieldList[_rowIndex];
        }
        return retStr;
    }



}//end BulkGenericFindListAction
