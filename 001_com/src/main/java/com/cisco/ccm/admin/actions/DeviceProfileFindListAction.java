/*
 * Lists device profiles, or bulk UDP templates, by narrowing the generic find-list query. execute
 * sets a template-mode flag on the shared form from the action name before handing off to the
 * inherited execute. find rejects any search column not on a fixed list before delegating.
 * buildSELECTStatement reads the mode flag to choose a device profile and class filter, which it
 * inserts ahead of any ORDER BY. That flag on the form is the state linking the request to the
 * generated SQL.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DeviceProfileFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class set up the data structing and SQL statement for device list for
 * device profile
 * 
 */
public class DeviceProfileFindListAction extends GenericFindListAction3
        implements ModelDriven<DeviceProfileFindListForm> {

    private DeviceProfileFindListForm deviceProfileFindListForm = new DeviceProfileFindListForm();
    private final static Log LOG = LogFactory
            .getLog(DeviceProfileFindListAction.class);
    private final static String BULK_UDP_TEMPLATE = "bulkudptemplate";

    public String execute() throws Exception {

        this.deviceProfileFindListForm = this.getModel();

        // The action name gets a leading "/" and is searched anywhere for "bulkudptemplate". For
        // example, an action named "bulkudptemplateFindList" gives "/bulkudptemplateFindList",
        // which contains the marker and turns template mode on.
        String findListClassName = "/" + this.getActionContext().getName();
        LOG.debug(" Find List URL is:" + findListClassName);

        if ((findListClassName.indexOf(BULK_UDP_TEMPLATE)) >= 0) {
            this.deviceProfileFindListForm.setIsBulkUdpTemplate(true);
            LOG.debug("Class is UDP template");
        } else {
            this.deviceProfileFindListForm.setIsBulkUdpTemplate(false);
        }

        getServletRequest().setAttribute("table", "device");

        // Update the request object
        getServletRequest().setAttribute("deviceProfileFindListForm",
                this.deviceProfileFindListForm);

        // Unlike the simpler actions, the form attribute is set before the superclass runs, and
        // its result name is returned directly.
        return super.execute();
    }

    /**
     * This method takes in the input, filters it through a whitelist, and
     * calls super find with the data.
     */
    protected void find(GenericFindListForm _form, int _startAt,
            String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey,
            HttpServletRequest _request, int _rowsVisible) throws Exception {

        // Every requested search key must exactly match one of the three allowed column names, and
        // a single unmatched key aborts the whole search. For example, keys {"device.name",
        // "device.model"} pass the first key and then throw IllegalArgumentException on the
        // second. An empty key array passes, while a null array fails at its length.
        String[] searchFields = _srchKeyList;
        String[] values = { "device.name", "device.description",
                "TypeModel.name" };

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

        super.find(_form, _startAt, _srchKeyList, _srchLimitList,
                _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
                _sortAscend, _orderKey, _request, _rowsVisible);

    }

    @Override
    protected String buildSELECTStatement(String _pattern,
            GenericFindListForm _form, String _srchKey, String whereAndClause,
            String sortColumn, boolean sortAscend, String orderKey) {

        DeviceProfileFindListForm dpFLForm = (DeviceProfileFindListForm) _form;

        String superSql = super.buildSELECTStatement(_pattern, _form, _srchKey,
                whereAndClause, sortColumn, sortAscend, orderKey);
        /**
         * Patern between the "WHERE" and the "order by" , Ex: where field=
         * value Order by field desc
         */
        int ptrWHERE = superSql.indexOf("WHERE");
        int ptrOrderBy = superSql.toLowerCase().indexOf("order by");
        // Normal mode filters on tkdeviceprofile 1 and tkclass 254, and template mode uses 4 and
        // 252. The initial values equal the normal case.
        long tkDeviceProfile = 1, tkClass = 254;
        String strDPOption = "";
        if (dpFLForm.getIsBulkUdpTemplate() != true) {
            tkDeviceProfile = 1;
            tkClass = 254;
        } else {
            tkDeviceProfile = 4;
            tkClass = 252;
        }

        strDPOption = "device.tkdeviceprofile=" + tkDeviceProfile
                + " AND device.tkclass=" + tkClass;

        // If the order by present just append the condition before the order by

        String sql = ptrOrderBy > 0 ? superSql.substring(0, ptrOrderBy)
                : superSql;

        // The filter is always joined with " AND ", so the superclass SQL must already end with a
        // WHERE condition. For example, "SELECT ... WHERE x=1 order by name" becomes "SELECT ...
        // WHERE x=1  AND device.tkdeviceprofile=1 AND device.tkclass=254 order by name". An "order
        // by" at index 0 is treated as absent.
        sql += " AND " + strDPOption;

        sql += ptrOrderBy > 0 ? " " + superSql.substring(ptrOrderBy) : "";

        LOG.debug("Find List SQL IS: " + sql);

        return sql;

    }

    public DeviceProfileFindListForm getModel() {
        return this.deviceProfileFindListForm;
    }

    /**
     * @return Returns the deviceProfileFindListForm.
     */
    public final DeviceProfileFindListForm getDeviceProfileFindListForm() {
        return deviceProfileFindListForm;
    }

    /**
     * @param deviceProfileFindListForm
     *            The deviceProfileFindListForm to set.
     */
    public final void setDeviceProfileFindListForm(
            DeviceProfileFindListForm deviceProfileFindListForm) {
        this.deviceProfileFindListForm = deviceProfileFindListForm;
    }
}
