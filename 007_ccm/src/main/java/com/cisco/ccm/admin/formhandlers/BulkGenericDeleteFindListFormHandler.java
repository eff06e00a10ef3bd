package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.BulkGenericDeleteFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

/**
 * Creates a bulk delete job whose records are found by matching one field against the values in a
 * custom file.
 */
public class BulkGenericDeleteFindListFormHandler extends BaseFormHandler {

    public BulkGenericDeleteFindListFormHandler(BulkGenericDeleteFindListForm f) 
    {
        super(f);
    }

    /**
     * param: HttpServletRequest, BaseItemForm
     */
    public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        // This would generate the JOB

        BulkGenericDeleteFindListForm form = (BulkGenericDeleteFindListForm) baseForm;
        LinkedList sqlList = new LinkedList();

        // Set Bulk Job fields and store into db
        BulkJob myjob = form.getMyjob();
        myjob.initialize(true, request);
        form.setPkid(myjob.getPkid());
        myjob.setTkbatfunction(new Long(form.getBatfunction()));
        myjob.setDescription(form.getDescription());
        // The end user is set to the job's own current value instead of the remote user.
        myjob.setEnduser(myjob.getEnduser());

        // Set the sequence only if operation is immediate.
        if (form.getRunimmediately()) {
            myjob.setSequence((long) 1, request);
            myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
        }

        sqlList.addLast(myjob.generateSQLForUpdate());
        sqlList.addLast(myjob.generateSQLForUpdateIntoFileInfoJobMap(form.getCustomfilelist(), myjob.getPkid()));
        
        //Strip off any qualifier from the incoming field and keep only the field name
        String searchField = form.getSearchField();
        // Keeps only the part after the last dot. For example, "device.name" becomes "name".
        if (form.getSearchField() != null && form.getSearchField().length() > 0 && form.getSearchField().contains(".")) {
            String[] split = form.getSearchField().split("\\.");
            searchField = split[split.length -1];
        }
        
        // add the data for search field to be saved in bulkinputdata
        String data = searchField + " in custom file " + form.getCustomfilelist();

        // add the data query to BulkInputData
        BulkInputData bulkInputData = new BulkInputData();
        // The text is SQL-escaped before storage because it includes the user-chosen file name. It
        // is stored as a display query for this job's function.
        bulkInputData.initialize(DbRelatedUtil.sqlEscape(data, true), TypeBATUsage.USAGE_DISPLAY_QUERY, Long
                .parseLong(form.getBatfunction()), request.getLocale());
        sqlList.addLast(bulkInputData.generateSQLForUpdate());        
        sqlList.addLast(bulkInputData.generateSQLForUpdateIntoMap(bulkInputData.getPkid(), myjob.getPkid()));
        
        executeUpdate(sqlList);
    }
}
