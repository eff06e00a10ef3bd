/*
 * Turns a submitted import-validation form into a pending bulk job. insert initializes the form's
 * job from the request and copies the job's pkid and job id back onto the form as pkid and name.
 * It fills in function, description, requesting user and an optional template, then hands
 * executeUpdate a list holding the job row statement followed by the statement that maps the
 * uploaded file name to the job.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.BulkConfigToolImportValidateForm;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;

import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

public class BulkConfigToolImportValidateFormHandler extends BaseFormHandler 
{
    public BulkConfigToolImportValidateFormHandler(BulkConfigToolImportValidateForm f) 
    {
        super (f);
    }

    /**
     *  param: HttpServletRequest, BaseItemForm 
     */
    public void insert (HttpServletRequest request, BaseItemForm baseForm) throws Exception 
    {           
        BulkConfigToolImportValidateForm form = (BulkConfigToolImportValidateForm) baseForm;
        LinkedList sqlList = new LinkedList();

        BulkJob myjob = form.getMyjob();
        myjob.initialize (true, request);
        form.setPkid (myjob.getPkid());
        myjob.setTkbatfunction (new Long(form.getBatfunction()));
        myjob.setDescription(form.getDescription());
        myjob.setEnduser(request.getRemoteUser());
        myjob.setSequence((long)0);
        form.setName(Long.toString(myjob.getJobid()));
        // Only a non-empty template is applied; a null or blank template leaves setFkDevice
        // uncalled.
        if (form.getTemplate() != null && form.getTemplate().length() > 0)
        {
            myjob.setFkDevice(form.getTemplate());
        }
        myjob.setSequence((long)0, request);    
        myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
        // The job statement goes first, so the file map statement follows it in the list
        // executeUpdate receives.
        sqlList.addLast (myjob.generateSQLForUpdate());
        sqlList.addLast (myjob.generateSQLForUpdateIntoFileInfoJobMap(form.getFilename(),myjob.getPkid()));   
        executeUpdate (sqlList);
    }
}
