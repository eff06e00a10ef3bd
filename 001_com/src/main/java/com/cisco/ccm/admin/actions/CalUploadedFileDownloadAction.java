/*
 * Sends the stored CAL.csv, the file CalFileUploadAction writes, to the browser as an attachment.
 * The flow matches CalFileDownloadAction. execute sets the Content-disposition header and calls
 * DownloadAction.execute, which reads the file through getStreamInfo. Errors go to handleException
 * with "error.downloadSelected", and afterwards the success banner is added and "success" is
 * returned.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CalForm;
import com.cisco.ccm.admin.servlets.DownloadAction;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.io.File;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sends the last uploaded CAL matrix CSV to the client browser.
 */
public class CalUploadedFileDownloadAction extends DownloadAction implements ModelDriven<CalForm>
{

    private static final Log LOG = LogFactory.getLog(CalUploadedFileDownloadAction.class);
    /**
     * The directory and name must stay equal to those CalFileUploadAction writes to. If one
     * changes without the other, this action no longer serves the uploaded file.
     */
    private String location =System.getProperty("catalina.home")
    + "/webapps/ccmadmin/WEB-INF/calmatrixcsvs/CAL.csv"; 
    private String thefilename ="CAL.csv"; 
    public CalForm calForm=new CalForm();

    @Override
    protected StreamInfo getStreamInfo()
            throws Exception
    {
        LOG.debug("CalUploadedFileDownloadAction: Inside getStreamInfo");

        String contentType = "application/text";
        File file = new File(location);
       
        return new FileStreamInfo(contentType, file);
    }

    @Override
    public String execute() throws Exception
    {
        if (LOG.isDebugEnabled())
        {

            LOG.debug("execute: enter");
        }
        LOG.debug("Inside CalUploadedFileDownloadAction execute");
        HttpServletResponse response = getServletResponse();
        try
        {
            // Set before super.execute writes the body, since headers cannot change after the
            // response is committed.
            response.setHeader("Content-disposition", "attachment; filename=" + thefilename);
            super.execute();
        }
        catch (Exception e)
        {
            handleException(e, getServletRequest(), "error.downloadSelected");
        }
        
        // Reached after the catch block as well, so the banner is added whether or not the
        // download threw.
        addActionMessages("pagebanner-information", new ActionMessage("info.download.success",
                thefilename));
        saveActionMessages("pagebanner-information");
        
       
        String result = "success";
        getServletRequest().setAttribute("calForm", this.calForm);
       
       
        return result;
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
