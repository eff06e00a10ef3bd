/*
 * Submits a bulk job that adds a file format. insert fills the form's job with its function,
 * description, requesting user, a zero sequence and pending status, and stores the job id as the
 * form name. It then queues three statements for one executeUpdate call: the job row, the map from
 * the chosen CSV file to the job, and the map from the selected file format to the job.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.BulkGenericAddFileFormatForm;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;

import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * This class helps submit the job request during adding file format for a component
 */
public class BulkGenericAddFileFormatFormHandler extends BaseFormHandler {
    private final Log log = LogFactory.getLog(BulkGenericAddFileFormatFormHandler.class);

    public BulkGenericAddFileFormatFormHandler(BulkGenericAddFileFormatForm f) 
    {
        super (f);
    }

    /**
     *  param: HttpServletRequest, BaseItemForm 
     */
    public void insert (HttpServletRequest request, BaseItemForm baseForm_) throws Exception 
    {                
        BulkGenericAddFileFormatForm form = (BulkGenericAddFileFormatForm) baseForm_;
        LinkedList sqlList = new LinkedList();

        //Set Bulk Job fields and store into db
        BulkJob myjob = form.getMyjob();
        myjob.initialize (true, request);
        myjob.setTkbatfunction (form.getTkbatfunction());
        myjob.setDescription(form.getDescription());
        myjob.setEnduser(request.getRemoteUser());
        myjob.setSequence((long)0, request);         
        myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
        form.setName(Long.toString(myjob.getJobid()));
        sqlList.addLast (myjob.generateSQLForUpdate());
        sqlList.addLast (myjob.generateSQLForUpdateIntoFileInfoJobMap(form.getSelectthecsvfile(),myjob.getPkid()));
        BulkInputData bulkinputdata = new BulkInputData();
        // This BulkInputData is used only to generate the map statement for the format pkid taken
        // from the form; no BulkInputData row statement is queued here.
        sqlList.addLast (bulkinputdata.generateSQLForUpdateIntoMap(form.getSelecfileformat(), myjob.getPkid()));
        executeUpdate (sqlList);
    }
}
