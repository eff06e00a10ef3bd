/*
 * Records a phone-migration bulk job from a submitted form as a list of SQL statements and runs
 * them in one executeUpdate call. insert initialises the form's BulkJob and copies its pkid onto
 * the form, then fills in the job's fields. It then adds two BulkInputData records, the
 * reset/restart choice and the override flag, each mapped to that job pkid. Both records are built
 * as XML strings. The form's pkid is set to the job pkid only while the statements run and is
 * emptied afterwards.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.BulkPhoneMigrationForm;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

public class BulkPhoneMigrationFormHandler extends BaseFormHandler {

    public BulkPhoneMigrationFormHandler(BulkPhoneMigrationForm _form) {

        super(_form);

    } // constructor()

    @Override
    public void insert (HttpServletRequest _request, BaseItemForm _form) throws Exception {
        BulkPhoneMigrationForm form = (BulkPhoneMigrationForm) _form;
        java.util.LinkedList<String> sqlList = new LinkedList<String>();
        BulkJob myjob = form.getMyjob();
        myjob.initialize(true, _request);

        //used later on
        form.setPkid(myjob.getPkid());

        myjob.setTkbatfunction(TypeBATFunction.FUNCTION_PHONE_MIGRATION);
        myjob.setDescription(form.getDescription());
        myjob.setEnduser(_request.getRemoteUser());

        // The form's name becomes the job id in decimal, so job id 42 is shown as "42".
        form.setName(Long.toString(myjob.getJobid()));

        new BulkJob();

        String resetrestart ;
        // Only "0" and "1" keep their own value; anything else, including null or "5", becomes 2.
        if("0".equals(form.getResetrestart())){
            resetrestart = String.valueOf(0);
        }
        else if("1".equals(form.getResetrestart())) {
                resetrestart = String.valueOf(1);
            }
        else{
            resetrestart = String.valueOf(2);
        }
        // For a choice of "1" this gives
        // "<ResetRestartQuery><reset>1</reset></ResetRestartQuery>".
        String resetXML = "<ResetRestartQuery><reset>"+resetrestart+"</reset></ResetRestartQuery>";

        long tkbatfunction = TypeBATFunction.FUNCTION_PHONE_MIGRATION;
        if ((form.getTemplate() != null) && (form.getTemplate().length() > 0)) {
          myjob.setFkDevice(form.getTemplate());
        }
        // Only a run-immediately job gets sequence 1 and pending status before its update SQL is
        // made.
        if (form.getRunimmediately() == true) {
          myjob.setSequence(1,_request);
          myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
        }
        // The job statement comes first because the file-map and input-data map statements after
        // it all use the job pkid.
        sqlList.addLast(myjob.generateSQLForUpdate());
        sqlList.addLast(myjob.generateSQLForUpdateIntoFileInfoJobMap(form.getFilename(), myjob.getPkid()));

        // The element name comes from the form, so "X" with the override set gives
        // "<X><Override>true</Override></X>".
        StringBuilder overrideData = new StringBuilder("<");
        overrideData.append(form.getOverridedata()).append("><Override>");
        if(form.getOverrideconfig())
            overrideData.append("true");
        else
        	overrideData.append("false");
        overrideData.append("</Override></").append(form.getOverridedata()).append(">");

        
        BulkInputData bulkinputdata = new BulkInputData();
        bulkinputdata.initialize("RESET_RESTART_VALUE", resetXML,TypeBATUsage.USAGE_SET_VALUES, tkbatfunction);
        sqlList.addLast(bulkinputdata.generateSQLForUpdate());
        sqlList.addLast(bulkinputdata.generateSQLForUpdateIntoMap(bulkinputdata.getPkid(),myjob.getPkid()));

        BulkInputData overrideinputdata = new BulkInputData();
        overrideinputdata.initialize(overrideData.toString(), TypeBATUsage.USAGE_UI_VALUES, tkbatfunction, _request.getLocale());
        sqlList.addLast(overrideinputdata.generateSQLForUpdate());
        sqlList.addLast(overrideinputdata.generateSQLForUpdateIntoMap(overrideinputdata.getPkid(),myjob.getPkid()));

        this.executeUpdate(sqlList);

        //clear cached value
        form.setPkid("");

        return;
    }
}
