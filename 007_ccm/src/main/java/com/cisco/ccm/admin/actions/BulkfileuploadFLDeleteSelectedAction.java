package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKFileUploadFindListForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * The action for executing the delete of the imported file.
 */
public class BulkfileuploadFLDeleteSelectedAction extends BaseAction {
    /**
     * Private static final Log object to be used for displaying
     * messages of various types(Debug/error).
     */
    private static final Log LOG = LogFactory.getLog(BulkfileuploadFLDeleteSelectedAction.class);
    /**
     * Integer to track the number of files that could not be deleted.
     **/
    private int delFailedCount = 0;
    /**
     * Private field to hold the filename getting deleted,
     * which is logged in the audit logs.
     */
    private String auditFileName = null;
    
    /**
     * This is the default method of execution that shall be invoked when 
     * the action is intended to be invoked.
     *  
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, 
                                    HttpServletRequest request, HttpServletResponse response)
            throws Exception {        
        if ( LOG.isDebugEnabled() ){
            LOG.debug( "execute: enter" );
        }
        LOG.debug("in execute method for file delete");
        GenericFindListForm genForm = (GenericFindListForm)form; 
        LOG.debug("in execute method for file delete:genForm" +genForm);
        ActionMessages info = new ActionMessages();
        int delCount=0;
        try { 
            LOG.debug("in execute method:before delcount" +genForm);          
            delCount = deleteSelected(genForm,mapping,request);            
        } catch(Exception e) {
            handleException(e,request,"error.deleteSelected");
            ((GenericFindListForm)form).setDeleteSelectedButton(null);
        }
        
        // Failure count is an instance field shared across requests, so execute is synchronized
        // and the field is reset on the failure path.
        if (this.delFailedCount == 0){/*+ve case*/
            info.add("pagebanner-information",new ActionMessage("info.delete.success",Integer.toString(delCount)));
            saveMessages(request,info);
            ActionForward forward = mapping.findForward("success");
            return (new ActionForward(forward.getPath()));
        } else {/*error case*/
            info.add("pagebanner-information",new ActionMessage("info.filedelete.failed",Integer.toString(this.delFailedCount)));
            saveMessages(request,info);
            ActionForward forward = mapping.findForward("failure");
            // The counter is reset only here, since the success branch already found it at zero.
            this.delFailedCount = 0;
            return (new ActionForward(forward.getPath()));
        }                                                      
    }
    
    /**
     * 
     * @param form 
     * The calling Base form 
     * @param mapping 
     * The ActionMapping for form handling 
     * @param request 
     * The HttpServletRequest 
     * @return the number of items deleted
     */
    protected int deleteSelected(GenericFindListForm form, ActionMapping mapping,HttpServletRequest request)
    throws Exception {
        // flags        
        List rpList = form.getResult();
        int i = 0;//loop iterator        
        int delCount = 0;//number of items deleted        
        // Codes 0 and 1 both mean the file is gone, so the database row may be removed.
        int isFileDeleted = 0;//result of deleteSelectedFile: 0=>file deleted; 1=>file does not exist; 2 or more=>not deleted
        Class itemFormClass = Class.forName(mapping.getParameter());        
        LOG.debug("Deleting the file: the itemformclass" +itemFormClass);
        // The mapping parameter must name a BaseItemForm subclass with a public no-argument
        // constructor.
        BaseItemForm itemForm = (BaseItemForm)itemFormClass.newInstance();
        BULKFileUploadFindListForm basForm = (BULKFileUploadFindListForm)form; 
        LOG.debug("Deleting the file: the itemform" +itemForm);
        //Extract the Form Handler for the bean 
        FormHandler fh = FormHandlerFactory.getFormHandler(itemForm,"com.cisco.ccm.admin.formhandlers");                
        for(; i < rpList.size();i++){    
            FindListDisplayCols item = (FindListDisplayCols)rpList.get(i);                        
            try {//log a failed deletion before rethrowing
                if(item.getChked().equals(Boolean.TRUE)){/*if item to be deleted*/
                    itemForm.setPkid(item.getCol(0).getStringVal());
                    isFileDeleted = deleteSelectedFile(item.getCol(0).getStringVal());/*delete the actual file*/
                    LOG.debug("in deleteselected:isFiledeleted " +isFileDeleted);
                    LOG.debug("Deleting the file: the file" +item.getCol(0).getStringVal());
                    // Rows whose file could not be removed stay in the database so they remain
                    // listed and can be retried.
                    if((isFileDeleted == 0 || isFileDeleted == 1)) {/*Means file is gone so delete from db*/
                         fh.delete();
                         delCount++;
                    } else {
                        this.delFailedCount++;
                    } 
                    // The audit name comes from the last deleteSelectedFile call, which sets it
                    // before any return other than an error.
                    basForm.setName(this.getFileName());
                    AuditLogUtil.logDbChange('D',(isFileDeleted == 0 || isFileDeleted == 1) ? 0 : 1,basForm,request);/*log deletion result*/
                }
            } catch(Exception e) {
                // A failed row is audited and the exception rethrown, stopping any remaining
                // selected rows.
                AuditLogUtil.logDbChange('D',1,basForm,request);/*log failed deletion*/
                throw e;
            }
        }
        LOG.debug("in deleteselected:delFailedCount" +this.delFailedCount);
        return delCount;
    }
    /**
     * Method to delete the file
     * @param thefilepkid
     * The primary key of the file to be deleted
     * @return Int
     * 0   File deleted.
     * 1   File does not exist
     * 2   File is BAT.XLT or could not be deleted
     * 3   Database error
     * 4   Other error
     */
    protected int deleteSelectedFile(String thefilepkid) {
        CCMConnector con = null;
        ResultSet rs1 = null;
        ResultSet rs2 = null;
        File file = null;
        try {
            String filename = "";
            String filelocation="";
            String sqlname = "";
            String sqllocn = "";
            int tkbatfunction = 0 ;
            con = new CCMConnector();
            sqlname = "Select bf.name,bf.tkbatfunction from batfileinfo as bf where bf.pkid='"
                    + (thefilepkid == null ? null : thefilepkid.replace("'", "''")) + "'";
            rs1 = con.executeQuery(sqlname);
            if(rs1.next()){
                filename = rs1.getString("name");
                tkbatfunction = rs1.getInt("tkbatfunction");
            }
            // If no file row matched, the lookup uses enum 0.
            sqllocn = "select tbf.filelocation from typebatfunction as tbf where tbf.enum="+tkbatfunction;
            rs2 = con.executeQuery(sqllocn);
             if(rs2.next()){
                filelocation = rs2.getString("filelocation");
            }
            // Location and name are joined with no separator, so the stored location must end with
            // one.
            filelocation = filelocation+filename;
            file = new File(filelocation);
            LOG.debug("in the deleteSelectedFile: filelocation"+filelocation);
            LOG.debug("in the deleteSelectedFile: filename"+filename.toUpperCase());
            this.setFileName(filename);
            // BAT.XLT is checked by name ignoring case and padding, and is never deleted even when
            // present.
            if(!file.exists() || (filename.toUpperCase().trim()).equals("BAT.XLT")) {
               if((filename.toUpperCase().trim()).equals("BAT.XLT")) {
                   LOG.debug("bat.xlt cannot be deleted");
                   return 2;
               } else {
                    LOG.debug("in the deleteSelectedFile: file does not exist or it is a bat.xlt"+filename);
                    return 1;
               }
            } else {
                // The boolean result of delete is ignored; success is judged by whether the file
                // still exists.
                file.delete();
                if(file.exists()){
                    LOG.debug("in the deleteSelectedFile: file still exists");
                    return 2;
                } else {
                    // Result sets are closed only on this path; elsewhere they are left to closing
                    // the connection.
                    rs1.close();
                    rs2.close();
                    return 0;//means file deleted
                }                
            }
        } catch(SQLException se) {
            LOG.debug("the error on upload action SQL Exception:"+se);
            return 3;
        } catch(Exception e) {
            LOG.debug("the error on upload action"+e);
            return 4;
        } finally {
            if (con != null) {
                con.close();
            }            
        }
    }
    
    /** 
    * Set the name of the file that has to be deleted.
    * @param fileName
    * Name of the file.
    */
    public void setFileName(String fileName) {
        this.auditFileName=fileName;
    }    
    /** 
    * Get the name of the file that has to be deleted.
    * @return auditFileName
    * Name of the file.
    */
    public String getFileName() {
        return this.auditFileName;
    }        
}
