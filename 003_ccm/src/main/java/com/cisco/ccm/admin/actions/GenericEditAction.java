/*
 * Loads one record into the edit form and then picks the page-banner message to show. execute gets
 * a handler for the form from FormHandlerFactory, lets it fill defaults unless the request is a
 * clone, and asks it to select the record. On a miss it may return "secure" when the handler left
 * a matching marker on the request. After that, clone requests reset the copied form, and request
 * parameters such as errorCode, errType, updateStatus, moreErrText, childStatus and key2 decide
 * the banner, with error codes turned into names through EnumUtil or a lookup table.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenericEditAction extends BaseEditAction 
{
    private static final long serialVersionUID = -6166110292537197344L;
    /**
     * When set to false through setReadyFalse, neither of the two places that add the default
     * "info.status.ready" banner adds it; it starts as true.
     */
    private boolean readyFalse = true;
	 private static final Log LOG = LogFactory.getLog(GenericEditAction.class);
     /**
      * Package handed to FormHandlerFactory when it looks up the handler for baseForm; it can be
      * replaced through setPackageName.
      */
     private String packageName = "com.cisco.ccm.admin.formhandlers"; //real package name

     /**
      * Bundle used only to swap in localized text for the integer-precision database message
      * further down.
      */
     private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");


	 @Override
	 public String execute() throws Exception {
		 String key  = getServletRequest().getParameter("key");	  //primary key
		 String key2 = getServletRequest().getParameter("key2"); //secondary key for child table	 
		 // clone counts as set for "1" or "true" in any case, and it is checked twice: once before
		 // initDefaults and once before resetOnCopy.
		 String clone = getServletRequest().getParameter("clone"); //1 - clone this record 0 - don't clone
	      baseForm = (BaseItemForm) getModel();

    	  LOG.debug("retrieving record for " + key + " from " + baseForm.getPrimaryTable());
    	  
    	  try {
    		  // Any exception from the lookup, initDefaults or select is handled by the catch
    		  // below, and execution still goes on to the banner logic.
    		  FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, getPackageName());
    		  LOG.debug("fh :"+ fh.getClass().getName());
    		  // For clone functionality, defaults if any should not 
    		  // override user entered values. 
    		  if(!("1".equalsIgnoreCase(clone))  && !("true".equalsIgnoreCase(clone)) )
    		  {
    		        fh.initDefaults(getServletRequest());
    		  }
	            // select returning true means the record was loaded into baseForm; false leads to
	            // the not-found banner and the "secure" checks.
	            if (fh.select(getServletRequest(), baseForm, getParam())) {
	                // Music-on-hold audio sources take a server-wide reset count instead of a
	                // count for this key and table.
	                if(baseForm.getPrimaryTable().equalsIgnoreCase("mohaudiosource")){
	                	baseForm.setAffectedDeviceCount(DbRelatedUtil.resetMOHServersCount());
	                }else{
	                                // set affected devices for warning 
	                	baseForm.setAffectedDeviceCount(DbRelatedUtil.getDblMultipleDeviceResetCount(key, baseForm.getPrimaryTable()));
	                }
	            } else {
	        	  
	      	  	// A null or empty key adds no not-found banner, but the handler checks below still
	      	  	// run.
	      	  	if(key != null && key.length() > 0)

	      	  	{
	      	  		addActionMessages("pagebanner-error", new ActionMessage("error.itemNotFound", key));	      	  		
	                saveActionMessages("pagebanner-error");
	             }	      			      			      			      			      			      			      			      			         
	      	  	// The handler class name is matched by substring and in this order. For example,
	      	  	// ApplicationServerFormHandler contains "ServerFormHandler", so it is excluded by
	      	  	// name and falls to the final branch, which reads the adminError attribute. Each
	      	  	// branch returns "secure" only when its request attribute holds the expected
	      	  	// marker text, compared without regard to case.
	      	  	String formHandler = fh.getClass().getName();
	      	  	if(formHandler.contains("TrunkFormHandler")){
	      	  		String audEventType = (String)getServletRequest().getAttribute("prdtError");
	      	  		if((null != audEventType) && (audEventType.equalsIgnoreCase("ProductError"))){
	      	  			return "secure";
	      	  		}
	      	  	}else if((formHandler.contains("ServerFormHandler")) && (!formHandler.contains("ApplicationServerFormHandler"))){
	      	  		String audEventType = (String)getServletRequest().getAttribute("roleError");
	      	  		if((null != audEventType) && (audEventType.equalsIgnoreCase("RoleModificationError"))){
	      	  			return "secure";
	      	  		}
	      	  	}else if(formHandler.contains("DeviceProfileFormHandler")){	      	  	
	      	  	String errMsg2 = (String)getServletRequest().getAttribute("dpError");
			  		if((null!=errMsg2 && errMsg2!="") && (errMsg2.equalsIgnoreCase("DPModelError"))){
			  			return "secure";
			  		}
	      	  	}else if(formHandler.contains("PhoneFormHandler")){	      	  	
	      	  		String errMsg = (String)getServletRequest().getAttribute("phoneError");
			  		if((null!=errMsg && errMsg!="") && (errMsg.equalsIgnoreCase("PhoneModelError"))){
			  			return "secure";
			  		}
	      	  	}else {
	      	  		String audEventType = (String)getServletRequest().getAttribute("adminError");
	      	  		if((null != audEventType) && (audEventType.equalsIgnoreCase("AdminError"))){
	      	  			return "secure";
	      	  		}
	      	  	}
	      	  }
				} catch (Exception e) {
					LOG.error("DB ERROR :: ");
          		handleException(e, getServletRequest(), "error.retrieve");
          } 
                  
                  // Runs after select, so the loaded record is the starting point before
                  // resetOnCopy clears fields for the copy.
                  if ("1".equalsIgnoreCase(clone) || "true".equalsIgnoreCase(clone))
                	  baseForm.resetOnCopy(); //clear required fields for copy function    
	      
	      int errorCode = 0; //default value
	      // Fallback message key; the childStatus branch below still uses it unchanged.
	      String status = "error.db.base";
	      String errorCd = "";
	      String moreErrText = "";
	      
	      // Parameters are examined only when the error list is non-null and empty and no action
	      // message exists yet. A null error list goes to the outer else branch, which can still
	      // add the ready banner.
	      if(getActionErrorMessages() != null && getActionErrorMessages().size() == 0) {
		      if(getActionMessageMessages().size() == 0) {		      
			      // The literal text "null" is treated like a missing parameter, here and for
			      // updateStatus and childStatus. A non-numeric errorCode makes Integer.valueOf
			      // throw NumberFormatException out of execute.
			      if(getServletRequest().getParameter("errorCode") != null && !getServletRequest().getParameter("errorCode").equalsIgnoreCase("null")){
			    	  errorCode = Integer.valueOf(getServletRequest().getParameter("errorCode"));
			    	  String errType = getServletRequest().getParameter("errType");
			    		 
			    		  // A non-zero code is turned into display text. Zero means updateStatus
			    		  // carries "status:detail" instead.
			    		  if(errorCode != 0){
			    			  moreErrText = getServletRequest().getParameter("moreErrText");
			    			  if(getServletRequest().getParameter("updateStatus") != null && 
			    					  !getServletRequest().getParameter("updateStatus").equalsIgnoreCase("null")){
			    					  status = getServletRequest().getParameter("updateStatus");			    			  
			    			  }
			    			  FastAccessLocal fa = new FastAccessLocal();
			                   String sql = "";
			                   
			                   // A missing errType or "db" selects the database error table; any
			                   // other value selects the admin error table.
			                   if(errType == null || errType.equalsIgnoreCase("db") ) {
			                	   sql = "SELECT name from typedberrors where enum="+ errorCode;
			                   }else{
			                	   sql = "SELECT name from typeadminerror where enum="+ errorCode;
			                   }
			                  
			                   try {
			                	   // For database errors the localized enum name is tried first,
			                	   // and the SQL lookup runs only when that is null or blank. A
			                	   // code with no matching row shows as its number, for example
			                	   // 1234 shows "1234".
			                	   if(errType == null || errType.equalsIgnoreCase("db") ) {
			                		   String enumutilStr = EnumUtil.getLocalizedString(Class.forName("com.cisco.ccm.dbl.TypeTables.TypeDbErrors"), getServletRequest().getLocale(), errorCode);
			                		   if(null != enumutilStr && enumutilStr.trim().length() > 0 ) {
			                			   errorCd = enumutilStr;
			                		   }
			                	   }                	    
		                	     if((errorCd == null) || (errorCd.trim().length() == 0)){                	   
		                	    	 fa.selectCustom(sql);
		                	 		if (!fa.isEOF())
		                	 			errorCd = fa.getCurrentItem().getStringVal("name");
		                	 		else
		                	 			errorCd = Integer.toString(errorCode);
		                		   }
		                   }catch (Exception e) {
		                	   // Any failure in localizing or looking up the code falls back to
		                	   // the numeric code as text.
		                	   LOG.debug("Line Appearance: retrieve DB error code failed with exception " + e.getMessage(), e);			                	   
		                	   
		                	   errorCd = Integer.toString(errorCode);			                	   
		                   }
			    		  }else{			    			  
			    			  // For "error.key:some detail", status becomes "error.key" and
			    			  // errorCd becomes "some detail". With no colon, status takes the
			    			  // whole value and errorCd stays empty.
			    			  String[] disp = getServletRequest().getParameter("updateStatus").split(":");
			    			  if(disp != null){
			    				  status = disp[0];
			    				  if(disp.length > 1){
			    					  errorCd = disp[1];
			    					  // This exact database text is replaced by the localized
			    					  // directoryNumber.error.maxnumcalls message when the bundle
			    					  // has one.
			    					  if(errorCd.equals("Value exceeds limit of INTEGER precision")){
			    						  
			    						   if(resources.getMessage(getServletRequest().getLocale(), "directoryNumber.error.maxnumcalls") != null) {
			    							  errorCd = resources.getMessage(getServletRequest().getLocale(), "directoryNumber.error.maxnumcalls");
			    						   }
			    					  }
			    				  }
			    			  }
			    		  }			         
			         // moreErrText is joined to errorCd with no separator.
			         if(moreErrText != null && moreErrText.length() > 0){				      
			        	 addActionMessages("pagebanner-error", new ActionMessage(status, errorCd + moreErrText));			        	 
			         }else{			        	 
			        	 addActionMessages("pagebanner-error", new ActionMessage(status, errorCd));			        		
			         }
			         saveActionMessages("pagebanner-error");
			      }else if(getServletRequest().getParameter("updateStatus") != null && !getServletRequest().getParameter("updateStatus").equalsIgnoreCase("null")){
			    	  //this is a custom success message
			    	  status = getServletRequest().getParameter("updateStatus");			    			  			         			         			         
			         // The updateStatus value itself serves as the message key, with no argument.
			         addActionMessages("pagebanner-information", new ActionMessage(status));			         
			         saveActionMessages("pagebanner-information");			       
			      }else if(getServletRequest().getParameter("childStatus") != null && !getServletRequest().getParameter("childStatus").equalsIgnoreCase("null")){
			    	  //this is a warning message
			    	  String errorStr = getServletRequest().getParameter("childStatus");			    			  			      			         			    	  			         
			         // childStatus is passed as the argument of "error.db.base", because status is
			         // never changed on this path.
			         addActionMessages("pagebanner-error", new ActionMessage(status, errorStr));		
			         saveActionMessages("pagebanner-error");
			      }else if ("relaySuccess".equals(key2)) 
			      {
			            // A key2 of "relaySuccess" shows the add-successful banner in place of the
			            // default ready message.
			            addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));			           
			            saveActionMessages("pagebanner-information", true);
			      }else {
							// Fallback when no parameter chose a message. setSuccessMessage is
							// protected, so a subclass can change what is shown here.
							if(getActionErrorMessages().size() == 0 && (readyFalse))
							{
							setSuccessMessage(getServletRequest());
							}
			      }
		      }else {
		            // messages already present: clear the pending save status
		            getServletRequest().getSession().setAttribute("saveStatus", null);     
		      }                      
		  } else {
			  
				// The ready banner is added only when no action message exists yet and readyFalse
				// is true, but the information banner is saved either way.
				if(getActionMessageMessages().size() == 0 && (readyFalse)) {
					addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
				}
		 
		      saveActionMessages("pagebanner-information");
		   }
		                    
      return SUCCESS;
   } 
   	public final String getPackageName() {
		return packageName;
	}
	 	
	public final void setPackageName(String _packageName) {
		packageName = _packageName;
	}	
	
	/**
	 * Adds and saves the "info.status.ready" information banner.
	 */
	protected void setSuccessMessage(HttpServletRequest _request) {
	   String status = "info.status.ready";
	   addActionMessages("pagebanner-information", new ActionMessage(status));
       saveActionMessages("pagebanner-information");
		}

	public final BaseItemForm getBaseForm() {
		return this.baseForm;
	}

	public final void setBaseForm(BaseItemForm baseForm) {
		this.baseForm = baseForm;
	}
	/**
	 * Filled from getModel at the start of execute, then filled in by the handler's select; the
	 * accessors above read and replace this same field.
	 */
	private BaseItemForm baseForm;
	
	
	@Override
	public Object getModel() {
		return null;
	}

		public void setReadyFalse(boolean readyFalse) {
		this.readyFalse = readyFalse;
	}
	
}
