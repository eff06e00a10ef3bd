/*
 * Handles the per-row operators of a bulk search. They live in the form's extend-search array,
 * which is filled from the "extendingClause" request parameters or from the comma-separated
 * tempStr2 of a FindListQueryBean. storeAdditionalSearchFields writes that array back into
 * tempStr2. getSqlOperator maps a row index to " AND " or " OR ".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Find/list action whose search rows are joined by per-row SQL operators (and/or).
 */
public class BulkGenericFindListAction extends GenericFindListAction3 {

	private static final long serialVersionUID = -3668500349756438255L;

	public HttpServletRequest request;

    private final Log log = LogFactory.getLog(BulkGenericFindListAction.class);

    /**
     * The field holds whatever getServletRequest() returns during construction; nothing in this
     * class refreshes it later.
     */
    public BulkGenericFindListAction() {
        request = getServletRequest();
    }

    public void setAdditionalSearchFields(HttpServletRequest _request, GenericFindListForm _form) {
        //get additional search fields
        String[] fieldList = populateSearchParameterList(_request, "extendingClause");

        // If no parameters are returned, or the array is empty, the form keeps its existing array.
        if(fieldList != null && fieldList.length > 0) {
            _form.setExtendSearchArray(fieldList);
        }
    }

    public void setAdditionalSearchFields(GenericFindListForm _form, FindListQueryBean _queryBean) {
    	//Setting this field for bulk Search fields(and/or) values
    if( _queryBean != null ) {
        String fields = _queryBean.getTempStr2();
        if(fields != null && fields.length() > 0) {
            // A limit of 10 gives at most 10 entries, and the last entry holds any remainder. For
            // example, "AND,OR" becomes {"AND","OR"}, but with eleven items the tenth entry is
            // "x,y". This matches the 0..9 range that getSqlOperator accepts.
            String[] fieldList = fields.split(",", 10);
            _form.setExtendSearchArray(fieldList);
        }
        }

    }

    public void storeAdditionalSearchFields(HttpServletRequest _request, GenericFindListForm _form, FindListQueryBean _queryBean) {

        if( _queryBean != null ) {
            // This writes into tempStr2, the same field that the FindListQueryBean overload of
            // setAdditionalSearchFields splits back into the form.
            _queryBean.setTempStr2(stringArrayToString((_form.getExtendSearchArray())));
        }

    }

    /**
     * Falls back to " AND " for a null form, an index outside 0..9, a missing or too-short array,
     * a null entry, or unrecognised text. Matching trims the entry and ignores case: " or " gives
     * " OR ", while "xor" gives " AND ". Both results carry surrounding spaces for concatenation.
     */
    public String getSqlOperator(GenericFindListForm _form, int _rowIndex) {
        String retStr = " AND ";
        if( _form != null ) {
            if(_rowIndex < 0 || _rowIndex > 9) return retStr;

            String[] fieldList = null;
            if((fieldList = _form.getExtendSearchArray()) != null && _rowIndex < fieldList.length) {
                String op = fieldList[_rowIndex];
                if(op != null) {
                    String trimmed = op.trim();
                    if("AND".equalsIgnoreCase(trimmed)) {
                        retStr = " AND ";
                    } else if("OR".equalsIgnoreCase(trimmed)) {
                        retStr = " OR ";
                    }
                }
            }
        }
        return retStr;
    }

    public Object getModel() {
        return null;
    }
}
