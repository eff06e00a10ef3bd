/*
 * Shows the feature group template find list. The "table" request attribute names the table before
 * the inherited listing runs, and the list form is published as "featureGroupTemplateFindListForm"
 * afterwards. find checks every search key against a fixed set and only then hands the whole
 * search to the parent.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class FeatureGroupTemplateFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm featureGroupTemplateFindListForm = new GenericFindListForm();

    public String execute() throws Exception {
        // Set before super.execute, so the attribute is present while the inherited list code
        // runs.
        getServletRequest().setAttribute("table", "featureGroupTemplate");
        String result = super.execute();
        getServletRequest().setAttribute("featureGroupTemplateFindListForm", featureGroupTemplateFindListForm);
        return result;
    }

    /**
     * Each search key must exactly match "name" or "description", or the search stops with
     * IllegalArgumentException. For example, keys {"name"} pass, while
     * {"featureGroupTemplate.name"} fail. An empty key array passes the loop.
     */
    protected void find(GenericFindListForm _form, int _startAt,
            String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int _page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend,
            String _orderKey, HttpServletRequest _request, int _rowsVisible)
    throws Exception {
        String[] searchFields = _srchKeyList;
        String[] values = new String[] {
                "name",
                "description",
        };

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
        // Reached only when every key matched. All arguments are forwarded unchanged.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    public GenericFindListForm getModel() {
        return featureGroupTemplateFindListForm;
    }

    public final GenericFindListForm getFeatureGroupTemplateFindListForm() {
        return featureGroupTemplateFindListForm;
    }

    public final void setFeatureGroupTemplateFindListForm(GenericFindListForm featureGroupTemplateFindListForm) {
        this.featureGroupTemplateFindListForm = featureGroupTemplateFindListForm;
    }

}
