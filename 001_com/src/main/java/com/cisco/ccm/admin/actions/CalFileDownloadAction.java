/*
 * Sends a fixed CSV template, CALMatrixTemplate.csv, from WEB-INF/calmatrixcsvs under the
 * catalina.home directory to the browser as an attachment. execute sets the Content-disposition
 * header and then calls DownloadAction.execute, which takes the file through getStreamInfo. A
 * download exception goes to handleException with the key "error.downloadSelected" and is not
 * rethrown. The "info.download.success" banner is then added, and "success" is returned in every
 * case where handleException itself does not throw.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CalForm;
import com.cisco.ccm.admin.servlets.DownloadAction;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.io.File;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sends the CAL matrix CSV template to the client browser.
 */
public class CalFileDownloadAction extends DownloadAction implements ModelDriven<CalForm>
{

    private static final Log LOG = LogFactory.getLog(CalFileDownloadAction.class);
    /**
     * Read from the catalina.home system property when the action is created. If the property is
     * unset, concatenation turns it into the text "null" at the start of the path.
     */
    private String location = System.getProperty("catalina.home")
    + "/webapps/ccmadmin/WEB-INF/calmatrixcsvs/CALMatrixTemplate.csv";
    private String thefilename = "CALMatrixTemplate.csv";
    public CalForm calForm=new CalForm();
    private InputStream fileInputStream = null;

    @Override
    protected StreamInfo getStreamInfo()
            throws Exception
    {
        // Each call wraps a new File for the same fixed path with a plain-text content type.
        String contentType = "application/text";
        File file = new File(location);
        LOG.debug("In the CalFileDownloadAction:the file location "+location);
        return new FileStreamInfo(contentType, file);
    }

    @Override
    public String execute() throws Exception
    {
        HttpServletRequest request = getServletRequest();
        HttpServletResponse response = getServletResponse();

        LOG.debug("execute: enter");
        LOG.debug("In the CalFileDownloadAction");
        try
        {
            // The header goes on before super.execute writes the body, because servlet headers
            // cannot change once the response is committed.
            response.setHeader("Content-disposition", "attachment; filename=" + thefilename);
            super.execute();
        }
        catch (Exception e)
        {
            handleException(e, request, "error.downloadSelected");
        }
        
        // Placed after the try block, so this banner is added even when the catch block ran.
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

   public InputStream getFileInputStream() {
        return fileInputStream;
    }

}
