package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.AppdialrulesFormHandler;
import com.cisco.ccm.admin.formhandlers.DatabaseException;
import com.cisco.ccm.admin.forms.AppdialrulesForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import java.sql.Statement;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * Saves an application dial rule, inserting it when no pkid is posted, then shifts the priorities
 * of the other rules so the list stays ordered.
 */
public final class AppDialRulesSaveAction extends GenericSaveAction {

    /** Initializing the logger for the class. */
    private static final Log LOG = LogFactory.getLog(AppDialRulesSaveAction.class);

    /** Constant variable containing the database name of the object. */
    private static final String TABLE_NAME = "applicationdialrule";

    /** Used to get the private connection reference for the transaction */
    protected CCMConnector conn=DbRelatedUtil.getConnection();

    /** Process the submitted request for an add or update
     * 
     * @param mapping The ActionMapping used to select this instance
     * @param form The optional ActionForm bean for this request
     * @param request The HTTP request we are processing
     * @param response The HTTP response we are creating
     * 
     * @exception Exception
     * 
     * @return ActionForward Describes where and how control should be forwarded
     */
    public synchronized ActionForward execute(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception {

        // Set up return status    
        ActionForward forward = mapping.findForward("failure");
        
        int i = 0;
        int length=0;

        // Declaring priority value variables
        int priValue=0;
        int temppri=0;

        boolean updateOnly=true;
        
        resetToken(request);
        
        AppdialrulesForm baseForm = (AppdialrulesForm)form;

        // Check whether the add or update succeeded, and return the appropriate status to the user
        ActionErrors errors=new ActionErrors();
        ActionMessages info = new ActionMessages();
        
        // Check whether this action is an insert or update (yes means update only!)
        String pkid = (String)request.getParameter("pkid");
        // A missing or empty pkid parameter means insert; any other value means update.
        if (pkid == null || pkid.length()==0) {
           updateOnly=false;
        }
        
        String name = baseForm.getName();
        String description = baseForm.getDescription();
        String numbeginwith = baseForm.getNumbeginwith();
        String numofdigits = baseForm.getNumofdigits();
        String digitsremoved = baseForm.getDigitsremoved();
        String prefix = baseForm.getPrefix();
        String priority = baseForm.getPriority();
        int orig=0;
        // An empty priority is stored as "0".
        if (priority == null || priority.length() == 0) {
            priority = new Integer(0).toString();
        }
        
        AppdialrulesFormHandler fh = new AppdialrulesFormHandler(baseForm);
        // Performs the insert into the database
        Statement st = null;
        // The insert is done before, and outside, the transaction opened below, so a failure while
        // shifting priorities does not undo the insert.
        if(!updateOnly){
        	try {
        		// Add then updates the priority values of the rest of the patterns
        		baseForm.setName(name);
        		baseForm.setDescription(description);
        		baseForm.setNumbeginwith(numbeginwith);
        		baseForm.setNumofdigits(numofdigits);
        		baseForm.setDigitsremoved(digitsremoved);
        		baseForm.setPrefix(prefix);
        		baseForm.setPriority(priority);
            
        		if (errors.isEmpty()) {
        			fh.insert();
                
        			// The handler fills in the new row's key on the form; it is kept for the
        			// redirect and for the priority pass.
        			pkid = baseForm.getPkid();
        			AuditLogUtil.logDbChange('A', 0, baseForm, request);
        		}
        	} catch (Exception e) {
        		String errorStr=null;
        		errorStr="error.add";
            
        		handleException(e, request, errorStr);
        		AuditLogUtil.logDbChange('A', 1, baseForm, request);
        		LOG.debug("Error while processing updating priority while inserting", e);
        		return mapping.findForward("failure");            
        	}   
        }
        // Section performs ensuring all priority values are correct after update/insert
        // Retrieves all application dial rules from the database
        GenericFindListForm genForm = new GenericFindListForm();
        AppDialRulesFindListAction adrflAction = new AppDialRulesFindListAction();
            
        // Specify the display columns, and other related attributes
        genForm.setPrimaryTable(TABLE_NAME);
        genForm.setDispCols("pkid#name#description#numbeginwith#numofdigits#digitsremoved#prefix#priority");
        genForm.setFindButton("Find");
        genForm.setOldSearchKey("name");
        genForm.setSearchField("name");
        genForm.setSearchLimit("beginsWith");
        genForm.setOrderKey("priority");
        // The list is read after the insert, so it includes the new row, ordered by priority.
        genForm.setSearchString("");
            
        // Get the lineitem list from the database by passing them to the form handler
        adrflAction.execute(mapping, genForm, request, response);
        List rpList = genForm.getResult();
        length = rpList.size();
                  
        // Retrieves the priority value of the item
        priValue = new Integer(priority).intValue();
        if (updateOnly) {
           // Reads the original priority of the rule being updated
           for (int j = 0; j < length; j++) {
              FindListDisplayCols origItem = (FindListDisplayCols)rpList.get(j);
              if (pkid.equals(origItem.getCol(0).getStringVal())) {
                 orig = new Integer(origItem.getCol(7).getStringVal()).intValue();
              }
           }
        }
                
        String errorStr = "";
        // For an insert, orig is the row count including the new row; the insert loop stops
        // shifting once the running priority reaches it.
        if (!updateOnly || orig == 0) {
           // The original priority is taken as the number of rules in the list
           orig = length;
        }
        try {
        	conn.beginTransaction();
        	// Set the priority values of the application dial rules
        	while (i < length) {
        		FindListDisplayCols item = (FindListDisplayCols)rpList.get(i);
        		try {
        			if (item.getCol(0).getStringVal() != null) {
        				// Column 7 is the stored priority, per the dispCols order.
        				temppri = new Integer(item.getCol(7).getStringVal()).intValue(); // the Item original priority
            
        				if (updateOnly) {   
        					// The edited rule is matched by its stored priority, not its pkid, so
        					// this relies on priorities being unique.
        					if (orig == temppri) {    
        						baseForm.setPkid(pkid);  
        						baseForm.setName(name);
        						baseForm.setDescription(description);
        						baseForm.setNumbeginwith(numbeginwith);
        						baseForm.setNumofdigits(numofdigits);
        						baseForm.setDigitsremoved(digitsremoved);
        						baseForm.setPrefix(prefix);
        						baseForm.setPriority(priority);
        						// The handler is bound to baseForm, so rewriting the form fields
        						// retargets each update.
        						fh.update();
            
        						info.add("pagebanner-information", new ActionError("info.update.successful"));
        					}else 
            
        						if ((priValue > orig)) {   // Moves the pattern down, and shifts the patterns in between up
        							// Moving down, example 2 to 4: rows at 3 and 4 become 2 and 3,
        							// and the edited rule takes 4.
        							if ((temppri >= orig) && (temppri <= priValue)) {
        								baseForm.setPkid(item.getCol(0).getStringVal());
        								baseForm.setName(item.getCol(1).getStringVal());
        								baseForm.setDescription(item.getCol(2).getStringVal());
        								baseForm.setNumbeginwith(item.getCol(3).getStringVal());
        								baseForm.setNumofdigits(item.getCol(4).getStringVal());
        								baseForm.setDigitsremoved(item.getCol(5).getStringVal());
        								baseForm.setPrefix(item.getCol(6).getStringVal());
        								temppri-=1;
        								baseForm.setPriority(String.valueOf(temppri));
       		    
        								fh.update();
        							}
                        
        						} else if ((orig >= temppri) && (temppri >= priValue) ) {   //Moves up pattern to priority prior , and shift other patterns down                                               
                   
        							temppri+=1;
                        
        							baseForm.setPkid(item.getCol(0).getStringVal());
        							baseForm.setName(item.getCol(1).getStringVal());
        							baseForm.setDescription(item.getCol(2).getStringVal());
        							baseForm.setNumbeginwith(item.getCol(3).getStringVal());
        							baseForm.setNumofdigits(item.getCol(4).getStringVal());
        							baseForm.setDigitsremoved(item.getCol(5).getStringVal());
        							baseForm.setPrefix(item.getCol(6).getStringVal());
        							baseForm.setPriority(String.valueOf(temppri));
            	   
        							fh.update();		
        						}
        			}  else if ((priValue==temppri)&&(priValue!=orig)) {
        				priValue+=1;
           
        				baseForm.setPkid(item.getCol(0).getStringVal());
        				baseForm.setName(item.getCol(1).getStringVal());
        				baseForm.setDescription(item.getCol(2).getStringVal());
        				baseForm.setNumbeginwith(item.getCol(3).getStringVal());
        				baseForm.setNumofdigits(item.getCol(4).getStringVal());
        				baseForm.setDigitsremoved(item.getCol(5).getStringVal());
        				baseForm.setPrefix(item.getCol(6).getStringVal());
        				baseForm.setPriority(String.valueOf(priValue));
            
        				fh.update();
        			}
        			}
        			// An update audit entry is written for every row visited, whether or not it
        			// was changed.
        			AuditLogUtil.logDbChange('U', 0, baseForm, request);
        			i++;                    
        		} catch (Exception e) {
        			errorStr="error.update";
        			handleException(e, request, errorStr);
        			AuditLogUtil.logDbChange('U', 1, baseForm, request);
        			LOG.debug("Error while processing updating priorities while inserting", e);
        			// Rolls back every priority change made so far; the finally block still closes
        			// the connection.
        			conn.rollbackTransaction();
					return new ActionForward(forward.getPath());            
				}
   
        	}
        conn.commitTransaction();
        } catch (Exception e) {
        	conn.rollbackTransaction();            
			throw new DatabaseException(1);
        } finally {
			if(st != null) st.close();
			if(conn != null) conn.close();
		}
			
        ActionMessages infoFinal = new ActionMessages();
        // Success: forward request to the success page

           if(!updateOnly)
              {
              	infoFinal.add("pagebanner-information", new ActionError("info.add.successful"));    
              }else 
              {
              	infoFinal.add("pagebanner-information", new ActionError("info.update.successful"));
              }    
            saveMessages(request, infoFinal);
            forward = (ActionForward)mapping.findForward("success");
        
            // Unlike the delete action, this keeps the forward's own redirect setting.
            return new ActionForward(forward.getName(), forward.getPath()+"?key="+pkid, forward.getRedirect(), forward.getContextRelative());
        }
    }
