/*
 * Lists headset templates. Execute tags the request with the headsettemplate table and runs the
 * inherited find-list flow. The find override, when called, rejects any search key outside a fixed
 * set and supplies a default sort before delegating to the parent find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HeadsetTemplateFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {
    private GenericFindListForm headsetTemplateFindListForm = new GenericFindListForm();

    private static final Log LOG = LogFactory.getLog(HeadsetTemplateFindListAction.class);

    @Override
    public String execute() throws Exception {

        getServletRequest().setAttribute("table", "headsettemplate");
        String lResult = "success";
        lResult = super.execute();
        getServletRequest().setAttribute("headsetTemplateFindListForm", headsetTemplateFindListForm);
        return lResult;
    }

    @Override
    public GenericFindListForm getModel() {
        return headsetTemplateFindListForm;
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList,
                        int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
                        HttpServletRequest _request, int _rowsVisible) throws Exception {

        // Security Check
        String[] searchFields = _srchKeyList;
        // Only these column names may be used as search keys.
        String[] values = new String[] {
                "name",
                "description"
        };

        boolean flag = true;
        // Each search key must equal one allowed name exactly, case included. For example, keys
        // {"name","pkid"} pass on "name" but fail on "pkid" and throw. An empty key list passes.
        for (int i = 0; i < searchFields.length; i++) {

            flag = false;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag = true;
                    break;
                }
            }

            if (!flag) {
                LOG.error("Security protocol violated");
                // Thrown before the parent find is called, so one bad key aborts the whole search.
                throw new IllegalArgumentException("Security Exception");
            }
        }

        // Find List
        if (_sortColumn == null) {
            _sortColumn = "isstandard";
            _sortAscend = false;
        }

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request,
                   _rowsVisible);
    }

    /**
     * @return headsetTemplateFindListForm
     */
    public final GenericFindListForm getHeadsetTemplateFindListForm() {
        return headsetTemplateFindListForm;
    }

    public final void setHeadsetTemplateFindListForm(GenericFindListForm headsetTemplateFindListForm) {
        this.headsetTemplateFindListForm = headsetTemplateFindListForm;
    }
}
