/*
 * Runs the generic find list over the devicemobilitygroup table and rejects any search key outside
 * a fixed set before the inherited search runs. execute names the table on the request, delegates,
 * and then exposes the list form as devicemobilitygroupFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class DeviceMobilityGroupFindListAction3 extends GenericFindListAction3 implements
        ModelDriven<GenericFindListForm> {

    private GenericFindListForm devicemobilitygroupFindListForm = new GenericFindListForm();

    private static final long serialVersionUID = 6315734533070907018L;

    @Override
    public String execute() throws Exception {
        // Set before super.execute, so the table name is already on the request while that runs.
        this.getServletRequest().setAttribute("table", "devicemobilitygroup");
        String result = super.execute();
        this.getServletRequest().setAttribute("devicemobilitygroupFindListForm", devicemobilitygroupFindListForm);
        return result;
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause,
            String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible)
            throws Exception {

        /* Valid fields */
        String[] searchFields = _srchKeyList;
        // Allowed keys, matched exactly and case-sensitively: "name" alone is rejected, only
        // "devicemobilitygroup.name" passes.
        String[] values = {"devicemobilitygroup.name", "description"};

        int flag;
        // Every key must match; an empty key list passes, while a null one throws
        // NullPointerException on length.
        for (int i = 0; i < searchFields.length; i++) {
            flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }

            if (flag == 0) {
                // A single unlisted key aborts the whole search before super.find is called.
                throw new IllegalArgumentException("Security Exception");
            }
        }

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
                _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    @Override
    public GenericFindListForm getModel() {
        return devicemobilitygroupFindListForm;
    }

    public final GenericFindListForm getDevicemobilitygroupFindListForm() {
        return devicemobilitygroupFindListForm;
    }

    public final void setDevicemobilitygroupFindListForm(GenericFindListForm devicemobilitygroupFindListForm) {
        this.devicemobilitygroupFindListForm = devicemobilitygroupFindListForm;
    }

}
