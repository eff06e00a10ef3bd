/*
 * Takes an uploaded CSV, stores it as CAL.csv in WEB-INF/calmatrixcsvs under catalina.home,
 * records an admin audit entry, and hands the file to CalFormHandler for loading. Without an
 * attached file it only shows a ready banner and returns "success". Loading has two stages,
 * doInsert and then doInsertCALMatrix, and the second runs only when the first returns true. A
 * false result from either stage shows the form's MSG text as the banner. An exception while
 * copying propagates out of execute. An exception from the handler goes to handleException and
 * yields "failure".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.CalFormHandler;
import com.cisco.ccm.admin.forms.CalForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CalFileUploadAction extends BaseAction implements ModelDriven<CalForm>
{
    private static final Log LOG = LogFactory.getLog(CalFileUploadAction.class);
    public CalForm calForm=new CalForm();

    /**
     * Entry point for uploading file to the server.
     * 
     * @return status
     * @throws Exception
     */
    @Override
    public String execute() throws Exception
    {
        // getModel returns the calForm field, whose static type is CalForm. The test is therefore
        // false only when that field is null, and then execute returns "success" having done
        // nothing.
        if(this.getModel() instanceof CalForm)
        {
            CalForm myForm = this.getModel();
            HttpServletRequest request = getServletRequest();
           
            File myFile = myForm.getFile();
            // Returns before any file operation, so an existing CAL.csv is left as it was.
            if (myFile == null) {
                // opened with no file (from the menu), as the other upload actions are: the upload page
                addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
                saveActionMessages("pagebanner-information", true);
                return "success";
            }
            // The stored copy is always named CAL.csv, whatever name the browser sent. This is the
            // file CalUploadedFileDownloadAction serves. The sent name is used only in the audit
            // text.
            String fileName="CAL.csv"; 
            String uploadedFile= myForm.getFileFileName();
            
            
            
            String SERVER_DIR = System.getProperty("catalina.home")
            + "/webapps/ccmadmin/WEB-INF/calmatrixcsvs";  
            File fileToCreate = new File(SERVER_DIR, fileName);
            String filePath=SERVER_DIR+'/'+fileName;
            // An existing CAL.csv is deleted before the copy. The boolean result of delete is not
            // checked, and FileUtils.copyFile overwrites an existing target anyway.
            if ((fileToCreate != null) && (fileToCreate.exists()))
            {
                File f1 = new File(filePath);
               
                    f1.delete();                             
                
            }
            try
            {
                FileUtils.copyFile(myFile, fileToCreate);

            } catch (Exception e) {
                // Logged and rethrown, so the audit entry and both handler stages are skipped when
                // the copy fails.
                LOG.error("Error writing resource fileOutStream :: ", e);
                throw e;
            }
            
            String audDetails = uploadedFile + " file uploaded for confidentialaccesslevelmatrix";
            // Logged after a successful copy and before loading, so the record exists even if a
            // later handler stage fails. The three numbers are passed to AuditLogUtil as they
            // stand.
            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(),
                    5,
                    4,
                    0);
              
            CalFormHandler cfh = new CalFormHandler(myForm);
            try{
            
            // Both stages receive the stored name "CAL.csv" and its directory, not the uploaded
            // temporary file. On failure they report through the form's MSG, which is read back
            // below.
            if(cfh.doInsert(fileName, SERVER_DIR))
            {
                
                if (cfh.doInsertCALMatrix(fileName, SERVER_DIR))
                    buildStatusMessages(request, getActionMessageMessages(), "success");
                else {
                    LOG.debug("Message at Action class:" + calForm.getMSG());
                    buildStatusMessages(request, getActionMessageMessages(), myForm.getMSG());
                }
              
            }
            else
            {    
                buildStatusMessages(request, getActionMessageMessages(), myForm.getMSG());
            }    
           
            // Skipped when the handler throws, because control jumps to the catch block. Any
            // banners added so far are then not saved here.
            saveActionMessages("pagebanner-information", true);
           
             
            } 
          
            
            catch (Exception e)
            {
                            
                handleException(e, request);
                return "failure";
            }
            
            LOG.debug("========END of CalFileUploadAction========");
            
            getServletRequest().setAttribute("calForm", this.calForm);
            
    }
    return "success";
    }
    
    /**
     * Turns a status string into one banner: "success" in any case gives "info.add.successful",
     * and "fail" in any case gives "Add failed". Any other value is used directly as the message,
     * so for example "FAIL" gives "Add failed" and "bad rows" gives "bad rows". msg must not be
     * null, because its own equalsIgnoreCase is called.
     */
    protected void buildStatusMessages(HttpServletRequest request,
            ActionMessages info, String msg)
    {
        if (msg.equalsIgnoreCase("success"))
            addActionMessages("pagebanner-information", (new ActionMessage(
                    "info.add.successful")));
        else if (msg.equalsIgnoreCase("fail"))
            addActionMessages("pagebanner-information", (new ActionMessage(
                    "Add failed")));
        else
            addActionMessages("pagebanner-information", (new ActionMessage(msg)));
    }

    public CalForm getCalForm()
    {
        return calForm;
    }

    public void setCalForm(CalForm calForm)
    {
        this.calForm = calForm;
    }
  
    @Override
    public CalForm getModel()
    {
        return calForm;
    }
    
    
}
