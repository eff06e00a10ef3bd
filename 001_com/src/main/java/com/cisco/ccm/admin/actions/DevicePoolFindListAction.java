/*
 * Serves the device-pool list search. `execute` sets the `table` request attribute before
 * delegating to the parent and exposes the form afterwards. `find` accepts only three fixed column
 * names as search keys and then passes every argument unchanged to the parent's `find`.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class DevicePoolFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {
    private static final long serialVersionUID = -76718484540080766L;
    private GenericFindListForm devicePoolFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        // Set before `super.execute`, so it is already on the request while the parent runs.
        getServletRequest().setAttribute("table", "devicePool");
        String result = super.execute();
        getServletRequest().setAttribute("devicePoolFindListForm", devicePoolFindListForm);
        return result;
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        String[] searchFields = _srchKeyList;
        // Allowed search keys, compared exactly and case-sensitively. For example, `region.name`
        // passes, but `Region.name` throws `IllegalArgumentException` before any search runs.
        String[] values = { "devicePool.name", "callmanagergroup.name", "region.name" };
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
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause,
                _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);

    }

    @Override
    public GenericFindListForm getModel() {
        return devicePoolFindListForm;
    }

    public final GenericFindListForm getDevicePoolFindListForm() {
        return devicePoolFindListForm;
    }

    public final void setDevicePoolFindListForm(GenericFindListForm devicePoolFindListForm) {
        this.devicePoolFindListForm = devicePoolFindListForm;
    }
}
