/*
 * Saves the adminenabled flag for the rows shown on one page of a list. execute calls saveSelected
 * and turns any exception into "failure" through handleException. saveSelected reads the page size
 * and page number from the request and walks only that page's slice of the form's result list. For
 * each row whose column 6 differs from its column 7, it updates the row through one reused form
 * handler and writes an admin audit entry, whose text buildAudRecord produces.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.ViPRLearnedNumberFormHandler;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.ViPRLearnedNumberFindListForm;
import com.cisco.ccm.admin.forms.ViPRLearnedNumberForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViPRLearnedNumberSaveSelectedAction extends BaseAction
      implements ModelDriven<ViPRLearnedNumberFindListForm> {

   private static final Log LOG = LogFactory.getLog(ViPRLearnedNumberSaveSelectedAction.class);	

   private ViPRLearnedNumberFindListForm viprlearnednumberFindListForm = new ViPRLearnedNumberFindListForm();

   private String packageName = "com.cisco.ccm.admin.formhandlers";

   
   public String execute() throws Exception {

      if (LOG.isDebugEnabled()) { 
         LOG.debug("execute: enter");
      } 
      // The parent's result is ignored; this action returns "success" or "failure" itself.
      super.execute();
      getServletRequest().setAttribute("viprlearnednumberFindListForm", viprlearnednumberFindListForm);
      viprlearnednumberFindListForm = getModel();
      HttpServletRequest request = getServletRequest();
      int updateCount  = 0;
      try {
         updateCount = saveSelected(viprlearnednumberFindListForm,request);       
         if (LOG.isDebugEnabled()) {
            LOG.debug("Updated  ["+updateCount+"]  records");
         }
         return "success";
      }
      catch (Exception e) {
         handleException(e, request, "error.update");
         return "failure";
      }       
   }

   protected int saveSelected(GenericFindListForm form, HttpServletRequest request) throws Exception {
      List rpList = form.getResult();
      int i=0;
      int updateCount = 0;
      int page=0;

      // This default is always overwritten: rowsPerPage must be present and numeric, or the
      // NumberFormatException is rethrown.
      int rpp = 50;
      // One form and one handler are reused for every changed row, with pkid and adminenabled set
      // again before each update.
      ViPRLearnedNumberForm itemForm = new ViPRLearnedNumberForm();
      ViPRLearnedNumberFormHandler fh = new ViPRLearnedNumberFormHandler(itemForm);

      String audDetails = "";
      String rowsPerPage = request.getParameter("rowsPerPage");
      String pageNumber = request.getParameter("pageNumber");
      try{
         rpp = Integer.parseInt(rowsPerPage);
         if(pageNumber != null){
            page = Integer.parseInt(pageNumber);
         }else{
            // A missing pageNumber means page 1.
            page = 1;
         }	
      }catch(NumberFormatException e){
         LOG.debug(e);
         throw e;
      }

      // Worked example with 120 results and rpp 50: maxPages is 120/50+1 = 3. On page 3, lastIndex
      // is 120-50*2 = 20, so indexes 100 to 119 are visited; pages 1 and 2 visit 50 rows each.
      int maxPages = rpList.size() / rpp + 1;
      int lastIndex;

      if(maxPages == page ){
         lastIndex = rpList.size() - rpp * (page - 1);
      }else{
         lastIndex = rpp;
      }

      // The index starts at the first row of the shown page in the result list.
      for (i = rpp * (page - 1); i < rpp * (page - 1) + lastIndex; i++) {
         FindListDisplayCols item = (FindListDisplayCols) rpList.get(i);

         try {
            if (form.getDispCols() != null) {
               String itempkid = "";
               String oldValue = "";
               String newValue = "";
               // When column 0 is null, old and new values both stay "" and compare equal, so the
               // row is not updated.
               if (item.getCol(0) != null) {
                  itempkid = item.getCol(0).getStringVal();
                  oldValue = item.getCol(7).getStringVal();
                  newValue = item.getCol(6).getStringVal();
                  // A null new value counts as "false", so an old value of "true" leads to an
                  // update to false.
                  if (newValue == null)
                     newValue = "false";
               }         

               // The comparison ignores case, so "TRUE" against "true" is not a change and writes
               // nothing.
               if(!(oldValue.equalsIgnoreCase(newValue))){
                  itemForm.setPkid(itempkid);
                  itemForm.setAdminenabled(newValue);
                  fh.update();
                  updateCount++;
                  audDetails = buildAudRecord(itempkid, form);
                  AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, itemForm.getAuditEventType(), 0);
               }

            }
         }
         catch (Exception e) {
            // Logs with a final argument of 1 instead of 0 and rethrows, so one failing row ends
            // the loop and later rows are not processed.
            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(),  request.getRemoteAddr(), 5, itemForm.getAuditEventType(), 1);
            throw e;
         }                
      }
      return updateCount;
   }

   /**
    * Takes the second "#"-separated entry of dispCols as the key column and reads that column for
    * the given pkid from the primary table. A failed read is only logged, and a null dispCols or a
    * failed read gives "".
    */
   public String buildAudRecord(String pkid, GenericFindListForm form) throws Exception {
      String dispCol = "";
      String audDetails = "";

      if (form.getDispCols() != null) {
         String[] cols = form.getDispCols().split("#");
         if (cols.length > 1) {
            dispCol = cols[1];
         }

         try {
            String updateItem = DbRead.getStringCol(form.getPrimaryTable(), dispCol, "pkid", pkid);
            audDetails = "record in table " + form.getPrimaryTable() + ", with key field " + dispCol + " = " + updateItem + " updated";
         }
         catch (Exception e) {
            LOG.debug(e.getMessage(), e);
            LOG.debug("failed while retrieving info from " + form.getPrimaryTable() + " for logging audit record in GenericFLDeleteSelectedAction");
         }              
      }

      return audDetails;
   }

   public final String getPackageName() {
      return packageName;
   }

   public final void setPackageName(String _packageName) {
      packageName = _packageName;
   }

   @Override
   public ViPRLearnedNumberFindListForm getModel() {
      return viprlearnednumberFindListForm;
   }

   public final ViPRLearnedNumberFindListForm getViprlearnednumberFindListForm() {
      return viprlearnednumberFindListForm;
   }

   public final void setViprlearnednumberFindListForm(
         ViPRLearnedNumberFindListForm viprlearnednumberFindListForm) {
      this.viprlearnednumberFindListForm = viprlearnednumberFindListForm;
   }
}
