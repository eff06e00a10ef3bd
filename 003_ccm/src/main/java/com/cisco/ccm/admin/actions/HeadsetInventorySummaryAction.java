/*
 * Builds a per-model headset summary. When the inherited list flow succeeds, it loads the model
 * form with an aggregate column list and the headsetinventory table, then runs the inherited find
 * on that form. The same form object is the ModelDriven model and a request attribute, so the view
 * reads the form that find was given.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HeadsetInventorySummaryForm;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HeadsetInventorySummaryAction extends GenericFindListAction3 implements ModelDriven<HeadsetInventorySummaryForm> {

    private HeadsetInventorySummaryForm headsetInventorySummaryForm = new HeadsetInventorySummaryForm();

    private static final Log LOG = LogFactory.getLog(HeadsetInventorySummaryAction.class);

    @Override
    public String execute() throws Exception {

        // Set before super.execute() so the table name is already on the request while the
        // inherited flow runs.
        getServletRequest().setAttribute("table", "headsetinventory");
        String lResult = "success";
        lResult = super.execute();
        // Published whatever the result is, so the view gets the form even when the query below is
        // skipped.
        getServletRequest().setAttribute("headsetInventorySummaryForm", headsetInventorySummaryForm);
        if (lResult.equals("success")) {
            // Alongside the model value, the columns count all rows, rows whose trimmed status is
            // Connected, Disconnected rows whose rounded age expression exceeds 30, and rows whose
            // host user id is not among enduser.userid. Trim lets padded status strings still
            // match.
            headsetInventorySummaryForm.setDispCols("bson_value_varchar(data,'value.headset.model') as Model, count(*) as quantity, "
                                                    + "bson_value_varchar(data,'value.headset.model') as Model1, "
                                                    + "sum(case when Trim(bson_value_varchar(data, 'value.headset.connectionStatus')) like 'Connected' then 1 else 0 end) as active, "
                                                    + "sum(case when Trim(bson_value_varchar(data, 'value.headset.connectionStatus')) like 'Disconnected' and (Round(((Dbinfo('utc_current') - bson_value_bigint(data,'time')) / 60 ) * 0.000694) > 30) then 1 else 0 end) as inActive, "
                                                    + "sum((CASE WHEN bson_value_varchar(data,'value.host.userId') NOT IN (SELECT userid FROM enduser) THEN 1 ELSE 0 END)) as unassigned");

            headsetInventorySummaryForm.setPrimaryTable("headsetinventory");

            LOG.info("Exceuting the HeadsetInventorySummaryAction Find list method.");
            // The columns and primary table are set before the form is passed here; the query runs
            // only when the parent flow returned "success".
            super.find(headsetInventorySummaryForm, 1, 100, 50, getServletRequest(), 10);
        }
        return lResult;
    }

    @Override
    public HeadsetInventorySummaryForm getModel() {
        return headsetInventorySummaryForm;
    }

    public final HeadsetInventorySummaryForm getHeadsetInventorySummaryForm() {
        return headsetInventorySummaryForm;
    }

    public final void setHeadsetInventorySummaryForm(HeadsetInventorySummaryForm headsetInventorySummaryForm) {
        this.headsetInventorySummaryForm = headsetInventorySummaryForm;
    }
}
