/*
 * Shows the feature control policy find list. The "table" request attribute names the table before
 * the inherited listing runs. find accepts only known search keys before passing the search to the
 * parent, and the list form is published as "featurecontrolpolicyFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class FeatureControlPolicyFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm featurecontrolpolicyFindListForm = new GenericFindListForm();

    public String execute() throws Exception {
        // Set before super.execute, so the attribute is present while the inherited list code
        // runs.
        getServletRequest().setAttribute("table", "featureControlPolicy");
        String result = super.execute();
        getServletRequest().setAttribute("featurecontrolpolicyFindListForm", featurecontrolpolicyFindListForm);
        return result;
    }
    
    public GenericFindListForm getModel() {
        return featurecontrolpolicyFindListForm;
    }

    /**
     * Each search key must exactly match "featureControlPolicy.name" or "description", or
     * IllegalArgumentException stops the search. A plain "name" is rejected, and an empty key
     * array passes. Only the keys are matched here, and all arguments then go to super.find as
     * received.
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        String[] searchFields = _srchKeyList;
        String[] values = new String[] {"featureControlPolicy.name", "description"};

        for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {      
                if (values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            if (flag == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    public final GenericFindListForm getFeaturecontrolpolicyFindListForm() {
        return featurecontrolpolicyFindListForm;
    }

    public final void setFeaturecontrolpolicyFindListForm(GenericFindListForm featurecontrolpolicyFindListForm) {
        this.featurecontrolpolicyFindListForm = featurecontrolpolicyFindListForm;
    }

}
