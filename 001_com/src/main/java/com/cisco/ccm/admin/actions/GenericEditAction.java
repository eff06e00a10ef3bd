/*
 * Loads one record into the action's form through a form handler built for that form, then decides
 * which banner message the page shows. execute gets a handler from FormHandlerFactory, seeds
 * defaults unless the request asks for a clone, and calls select. A hit stores an affected-device
 * count on the form; a miss posts an item-not-found error and can return "secure" when the handler
 * left an access-error marker in a request attribute. Afterwards clones are reset for copying and
 * the banner is built from the request parameters errorCode, errType, updateStatus, moreErrText,
 * childStatus and key2, or falls back to a ready status. getModel returns null here, so a subclass
 * must override it to return a BaseItemForm.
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

/**
 * GenericEditAction is the Struts Action class used to retrieve a specific record from
 * the database and display its field values in the UI configuration page. During the action, 
 * the corresponding FormHandler is created. Its select method is used to retrieve the target records.
 * 
 * 
 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler
 * @see com.cisco.ccm.admin.formhandlers.FormHandler
 * @see com.cisco.ccm.admin.forms.GenericFindListForm
 * @see com.cisco.ccm.dbl.BaseItem
 */
public class GenericEditAction extends BaseEditAction{

	private static final long serialVersionUID = -6166110292537197344L;

    /**
     * When false, both ready-status fallbacks are skipped: the setSuccessMessage call and the
     * "info.status.ready" banner added when errors exist. Starts true; subclasses change it
     * through setReadyFalse.
     */
    private boolean readyFalse = true;

    private static final Log LOG = LogFactory.getLog(GenericEditAction.class);

	private String packageName = "com.cisco.ccm.admin.formhandlers";
	/**
	 * Used only to replace the database's integer-precision text with a localized max-calls
	 * message.
	 */
	private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");
	private BaseItemForm baseForm;

    @Override
	public String execute() throws Exception {

		// key feeds the not-found message and the device reset count; clone set to "1" or "true"
		// in any case marks the request as a copy.
		String key = this.getServletRequest().getParameter("key");
		String clone = this.getServletRequest().getParameter("clone");
		// The cast needs a subclass getModel that returns a BaseItemForm, since this class's own
		// getModel returns null.
		baseForm = (BaseItemForm)this.getModel();
		// log this
		LOG.debug("retrieving record for " + key + " from " + baseForm.getPrimaryTable());

		try {
			
			// get the form handler for this specific form
			FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, this.getPackageName());
			LOG.debug("fh :" + fh.getClass().getName());

	        // initDefaults runs before select and only for a fresh edit, so a clone (for example
	        // clone=TRUE) keeps only what select loads.
	        if(!"1".equalsIgnoreCase(clone) && !"true".equalsIgnoreCase(clone)) 
	        	fh.initDefaults(this.getServletRequest());

			// call select for this specific key
			if(fh.select(this.getServletRequest(), baseForm, getParam())) {
			    
			    // Music-on-hold audio sources take a server-wide reset count; every other table
			    // counts devices for this key.
			    if(baseForm.getPrimaryTable().equalsIgnoreCase("mohaudiosource")){
			        baseForm.setAffectedDeviceCount(DbRelatedUtil.resetMOHServersCount());
			    }else {
			        baseForm.setAffectedDeviceCount(DbRelatedUtil.getDblMultipleDeviceResetCount(key, baseForm.getPrimaryTable()));
			    }
				
			} else {

				// handle case where no record was found
				if (key != null && key.length() > 0)
				{
					// The not-found error is posted only when a key was given; an absent or empty
					// key goes straight to the access checks below.
					this.addActionMessages("pagebanner-error", new ActionMessage("error.itemNotFound", key));
					this.saveActionMessages("pagebanner-error");
				}

				// the form handler may have flagged an access error; send the user to the secure page
                                String formHandler = fh.getClass().getName();

                                // The handler class name chooses which request attribute to read,
                                // and each branch returns "secure" only when that attribute holds
                                // its marker, compared ignoring case. A name such as
                                // ApplicationServerFormHandler also contains "ServerFormHandler",
                                // so the exclusion sends it to the final adminError branch.
                                if (formHandler.contains("TrunkFormHandler"))
                                {
                                    String attribute = (String) getServletRequest().getAttribute("prdtError");
                                    if (null != attribute && attribute.equalsIgnoreCase("ProductError"))
                                        return "secure";
                                }
                                else if (formHandler.contains("ServerFormHandler") && 
                                                !formHandler.contains("ApplicationServerFormHandler"))
                                {
                                    String attribute = (String) getServletRequest().getAttribute("roleError");
                                    if (null != attribute && attribute.equalsIgnoreCase("RoleModificationError"))
                                        return "secure";
                                }
                                else if (formHandler.contains("DeviceProfileFormHandler"))
                                {
                                    String dpAttribute = (String) getServletRequest().getAttribute("dpError");
                                    if (dpAttribute != null && dpAttribute != "" && dpAttribute.equalsIgnoreCase("DPModelError"))
                                        return "secure";

                                }
				else if (formHandler.contains("PhoneFormHandler"))
				{
				    String phoneAttribute = (String) getServletRequest().getAttribute("phoneError");
				    if(phoneAttribute != null && phoneAttribute != "" && phoneAttribute.equalsIgnoreCase("PhoneModelError"))
				    	return "secure";
				}
				else
				{
				    String adminAttribute = (String) getServletRequest().getAttribute("adminError");
				    if (null != adminAttribute && adminAttribute.equalsIgnoreCase("AdminError"))
				        return "secure";
				}

			}
		} catch (Exception e) {
			// handleException records the failure against "error.retrieve", and the method carries
			// on to the clone reset and message logic instead of returning.
			LOG.error("DB ERROR :: ");
			// log exception
			handleException(e, this.getServletRequest(), "error.retrieve");
		}

		// resetOnCopy runs after select so it acts on the values just loaded.
		if ("1".equalsIgnoreCase(clone) || "true".equalsIgnoreCase(clone)) {
			baseForm.resetOnCopy();
		}

		// status stays "error.db.base" unless updateStatus supplies another message key.
		int errorCode = 0;
		String status = "error.db.base";
		String errorCd="";
		String moreErrText="";
		// display success or error messages
		if(getActionErrorMessages() != null && getActionErrorMessages().size() == 0) {

			// Request-driven banners are built only when no errors and no messages are queued yet;
			// if messages exist, the session attribute saveStatus is cleared instead.
			if (getActionMessageMessages().size() == 0) {

				//If form has errorCode (updateStatus dbrecode could have error value after select)
				if(this.getServletRequest().getParameter("errorCode") != null && !this.getServletRequest().getParameter("errorCode").equalsIgnoreCase("null"))
				{
							
					// errorCode must parse as an int; the literal text "null" counts as absent in
					// the test above.
					errorCode = Integer.valueOf(this.getServletRequest().getParameter("errorCode")).intValue();
					String errType = this.getServletRequest().getParameter("errType");

					// A nonzero code is turned into a readable name; a zero code means
					// updateStatus carries "status:text" instead.
					if(errorCode != 0)
					{
						moreErrText=this.getServletRequest().getParameter("moreErrText");
						
						if(this.getServletRequest().getParameter("updateStatus") != null && !this.getServletRequest().getParameter("updateStatus").equalsIgnoreCase("null"))
						{
							status = this.getServletRequest().getParameter("updateStatus");	
						}
				
						FastAccessLocal fa=  new FastAccessLocal();     
						String sql = "";
						// An errType other than "db" picks the admin error table; null or "db"
						// picks the database error table.
						if(errType != null && !errType.equalsIgnoreCase("db"))
						{
							sql = "SELECT name from typeadminerror where enum="+errorCode;
						}
						else
						{
							sql = "SELECT name from typedberrors where enum="+errorCode;
						}
						
						try
						{
							// For database errors the localized enum text is tried first, and the
							// SQL lookup runs only when that is blank. Example: errType "admin"
							// and errorCode 5 skip localization, query typeadminerror, and fall
							// back to "5" when no row matches.
							if(errType == null || errType.equalsIgnoreCase("db"))
							{
								String enumutilStr =   EnumUtil.getLocalizedString(Class.forName("com.cisco.ccm.dbl.TypeTables.TypeDbErrors"),getServletRequest().getLocale(),errorCode);
								if(enumutilStr != null && enumutilStr.trim().length()>0)
									errorCd = enumutilStr;
							}
							if(errorCd == null || errorCd.trim().length()==0){
								fa.selectCustom(sql);
								
								if(fa.isEOF()==false)
									errorCd = fa.getCurrentItem().getStringVal("name");
								else
									errorCd = Integer.toString(errorCode);
							}
						}
						catch(Exception e)
						{
							LOG.debug("Line Appearance: retrieve DB error code failed with exception " + e.getMessage(),e);
							// Any failure while looking up the name falls back to the numeric code
							// as text.
							errorCd = Integer.toString(errorCode);
						}
				
					}
					else										//If line appearance or device has updateStatus as db errorcode ex. 129898:[Exception text]
					{
						// Example: updateStatus "129898:Value exceeds limit of INTEGER precision"
						// gives status "129898" and that text as errorCd, which the check below
						// swaps for the localized max-calls message when the key resolves.
						String disp[] = getServletRequest().getParameter("updateStatus").split(":");
						if(disp!=null)
						{
							status=disp[0];
							if(disp.length >1)
							{
								errorCd = disp[1];
								if(errorCd.equals("Value exceeds limit of INTEGER precision"))
			           			{
									if(resources.getMessage(this.getServletRequest().getLocale(), "directoryNumber.error.maxnumcalls")!=null)
										errorCd=resources.getMessage(this.getServletRequest().getLocale(), "directoryNumber.error.maxnumcalls");
			           			}
							}
						}
					}

					// moreErrText is appended to errorCd with no separator; in the zero-code
					// branch it stays empty, so only errorCd is used.
					if(moreErrText != null && moreErrText.length()>0)
					{
						addActionMessages("pagebanner-error", new ActionMessage(status, errorCd + moreErrText));
					}
					else
					{
						addActionMessages("pagebanner-error", new ActionMessage(status, errorCd));
					}
					saveActionMessages("pagebanner-error");
													
				}
				else if(this.getServletRequest().getParameter("updateStatus") != null && !this.getServletRequest().getParameter("updateStatus").equalsIgnoreCase("null"))
				{
					// updateStatus given without errorCode is used directly as the key of an
					// information message.
					status = this.getServletRequest().getParameter("updateStatus");
	
					// Update message resources
					addActionMessages("pagebanner-information", new ActionMessage(status));
					this.saveActionMessages("pagebanner-information");

				}	
				
				//Used only for device and DN -with error messages for any child records if parent has been saved
				else if(this.getServletRequest().getParameter("childStatus") != null && !this.getServletRequest().getParameter("childStatus").equalsIgnoreCase("null"))
				{
					// The child status text becomes the argument of the default "error.db.base"
					// message.
					String errorStr  = this.getServletRequest().getParameter("childStatus");
					addActionMessages("pagebanner-error", new ActionMessage(status, errorStr));
					this.saveActionMessages("pagebanner-error");

				}

				// a phone just added from a template (PhoneAddSaveAction's second key)
				else if ("relaySuccess".equals(this.getServletRequest().getParameter("key2")))
				{
					addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
					this.saveActionMessages("pagebanner-information");
				}

				// Update default status message resources
				else if (getActionErrorMessages().size() == 0  && readyFalse){
					// Default when no request parameter chose a banner; subclasses can override
					// setSuccessMessage to show something else.
					setSuccessMessage(this.getServletRequest());
				}
			}else{
				this.getServletRequest().getSession().setAttribute("saveStatus", null);
			}
		}
		else {
			// With errors queued, the ready banner is added only if no information messages exist
			// and readyFalse is true, but the information messages are saved either way.
			if (getActionMessageMessages().size() == 0 && readyFalse) {
				addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
			}
			this.saveActionMessages("pagebanner-information");
		}

		return "success";
	}

	@Override
	public Object getModel() {
		// Subclasses must override this; execute casts the result to BaseItemForm.
		return null;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String _packageName) {
		packageName = _packageName;
	}

	/**
	 * Default banner is "info.status.ready"; this default does not read the request argument.
	 */
	protected void setSuccessMessage(HttpServletRequest _request) {
		String status = "info.status.ready";
		addActionMessages("pagebanner-information", new ActionMessage(status));
		this.saveActionMessages("pagebanner-information");
	}

    public final BaseItemForm getBaseForm() {
        return baseForm;
    }

    public final void setBaseForm(BaseItemForm baseForm) {
        this.baseForm = baseForm;
    }

    /**
     * Pass false to stop execute from adding the ready-status banner.
     */
    public void setReadyFalse(boolean readyFalse) {
        this.readyFalse = readyFalse;
    }
}
