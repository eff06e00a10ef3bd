/*
 * Saves the phone configuration page. After a Struts token check, the phone is inserted when the
 * form's pkid is empty and updated otherwise, through PhoneFormHandler. A banner saying SSH
 * credentials will be encrypted is then chosen in two ways: by comparing the form's SSH password
 * with its saved copy, and by comparing the device XML's user-id and password fields against the
 * decrypted saved passwords. Both success and failure are written to the audit log. On an
 * exception the action reports an add or update error, reloads ordered lists for existing phones
 * and returns "failure".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.DeviceXML;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.PhoneFormHandler;
import com.cisco.ccm.admin.forms.PhoneForm;
import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.security.CCMEncryption;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

public final class PhoneSaveAction extends BaseAction implements ModelDriven<PhoneForm> {

    private static final Log LOG = LogFactory.getLog(PhoneSaveAction.class);

	private PhoneForm phoneForm = new PhoneForm();
    

    /**
     * Calls this form's corresponding form handler's update or insert methods
     * based on primary key population.
     */
    @Override
    public String execute() throws Exception {

        HttpServletRequest request = getServletRequest();

        PhoneFormHandler fh = null;

        // A failed token check returns before anything is written or audit-logged.
        if (!TokenHelper.validToken()) {
        	handleCSRF(request);
            return "failure";
        }

        char AUD_ACTION;
        boolean isNew = false;
        // Work runs only when the error list is non-null and empty; otherwise the action returns
        // "failure" without saving.
        if ((getActionErrorMessages() != null) &&
            (getActionErrorMessages().isEmpty())) {
            try {
                fh = (PhoneFormHandler) FormHandlerFactory.getFormHandler(phoneForm, "com.cisco.ccm.admin.formhandlers");

                if (phoneForm.getPkid() == null || phoneForm.getPkid().length() == 0) {
                    isNew = true;
                    fh.insert(request, phoneForm);
                    
                    // For audit logs, set flag to Add.
                    AUD_ACTION = 'A';

                    // Message display
                    addActionMessages("pagebanner-information" , new ActionMessage("info.add.successful"));

                } else {
                    fh.update(request, phoneForm);
                    addActionMessages("pagebanner-information" , new ActionMessage("info.update.successful"));
                    
                    // For audit logs, set flag to update.
                    AUD_ACTION = 'U';
                }

                // The banner is added when both the SSH user id and password are non-empty and the
                // password differs from the saved one, which a null saved value also does.
                if (phoneForm.getSshuserid() != null && 
                	phoneForm.getSshpassword() != null && 
                	phoneForm.getSshuserid().length() > 0 && 
                	phoneForm.getSshpassword().length() > 0) {                
                    if (!phoneForm.getSshpassword().equals(phoneForm.getSavedSSHPassword()))
		        	{	
		        		addActionMessages("pagebanner-information", new ActionMessage("info.sshcredential.encrypt"));
		        	}  
                }
                
                // It checks if SSH password has been encrypted.
                // compares the saved passwords with the device XML.
                String[] xmlSavedPassword = null;
                int flag=0;
                String xmlString = null;
                String decryptedPassString = null;
                // The display-instance name is the product prefix plus tkproduct. It gets a "/SIP"
                // suffix when the protocol matches DEVICE_PROTOCOL_SIP, "/SCCP" for any other
                // non-null protocol, and no suffix when the protocol is null.
                String displayInstanceName = "xmldi://cisco.com/product/" + phoneForm.getTkproduct();
                
                if (phoneForm.getTkDeviceProtocol() !=null ) {
                	if (phoneForm.getTkDeviceProtocol().equalsIgnoreCase(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_SIP))) {
                		displayInstanceName += "/SIP";
                    } else {
                    	displayInstanceName +="/SCCP";
                    }
                 }
                if(phoneForm.getXmlSavedPassword() != null)  {
                	// The limit -1 keeps trailing empty entries, so array positions line up with
                	// the XML field positions. For example "ab12,," gives ["ab12","",""] instead
                	// of ["ab12"].
                	xmlSavedPassword = phoneForm.getXmlSavedPassword().split(",", -1);
                }
                
                DeviceXML deviceXML = new DeviceXML(phoneForm.getPkid());
	            xmlString = deviceXML.getXML();
	            XMLInstanceParser psc = new XMLInstanceParser(request);
	            
	            ArrayList al = psc.getDeviceXMLList(displayInstanceName, xmlString);
	            
                if (al!=null)
                {
                	DisplayInstance instance;
                	for(int i=0;i<al.size();i++) {
                		instance = (DisplayInstance)al.get(i);
                		// xmlSavedPassword is indexed with the XML field position; fields with
                		// no saved entry are skipped.
                		if ((instance.getName().equals("adminPassword") || instance.getName().equals("sshPassword")) &&
                				instance.getFieldValue().length() > 0 && xmlSavedPassword != null &&
                				i < xmlSavedPassword.length && xmlSavedPassword[i].length() > 0){
                			// The saved entry is hex text: it is turned into bytes and then
                			// decrypted. decryptedPassString keeps its value into later loop
                			// passes.
                			CCMEncryption encrypter = new CCMEncryption();
    	                	byte[] barray = CCMEncryption.hexToByte(xmlSavedPassword[i]);
    	                	decryptedPassString = encrypter.decryptPassword(barray);
                			
                		}
                		// flag counts each non-empty admin or SSH user-id field and each non-empty
                		// admin or SSH password field whose value differs from the decrypted saved
                		// password.
                		if (((instance.getName().equals("adminUserId") || instance.getName().equals("sshUserId")) && instance.getFieldValue().length() > 0) ||  
                				(((instance.getName().equals("adminPassword") || instance.getName().equals("sshPassword")) && instance.getFieldValue().length() > 0 && !instance.getFieldValue().equals(decryptedPassString) ))){
                					flag++;
                			
                		}
                		
                	}
                }
                
                // The banner appears only for exactly two counts. One user id plus one changed
                // password gives 2 and shows it; a user id alone gives 1, and filled and changed
                // admin and SSH pairs together give 4, so neither shows it.
                if (flag == 2) {
                	addActionMessages("pagebanner-information", new ActionMessage("info.sshcredential.encrypt"));
                }        
                
                //Audit Logging 
                AuditLogUtil.logDbChange(AUD_ACTION, 0, phoneForm, request);

                saveActionMessages("pagebanner-information", true);

            } catch (Exception e) {
            	// The error key and audit flag depend on whether a pkid exists: a non-empty pkid
            	// means "error.update" and 'U', an empty one means "error.add" and 'A'.
            	if (phoneForm.getPkid() != null && !phoneForm.getPkid().equalsIgnoreCase("")) {
            		handleException(e, request, "error.update");
            		AUD_ACTION = 'U';
            	} else {
            		handleException(e, request, "error.add");
            		AUD_ACTION = 'A';
            	} 

            	//Audit Logging
        		AuditLogUtil.logDbChange(AUD_ACTION, 1, phoneForm, request);

                // The ordered lists are reloaded only for updates, and only if the handler was
                // created before the exception.
                if (!isNew && fh != null) {
                	fh.populateOrderedList(phoneForm, request, getParam());
                }
                return "failure";
            }
        } else {
        	return "failure";
        }

        String result;
        
        // Any value of the "redirect" parameter, even "false", selects the redirect result; both
        // results use the pkid as the key.
        if(request.getParameter("redirect") != null) {
        	result = "redirect";
        	setKey(phoneForm.getPkid());
        	LOG.debug("Redirect :: " + result + "?fkDevice=" + phoneForm.getPkid());
        } 
        else 
        {
        	result = "success";
        	setKey(phoneForm.getPkid());
        	LOG.debug("No Redirect :: " + result + "?key=" + phoneForm.getPkid());
        }
		return result;
    }
	
	
	@Override
	public PhoneForm getModel() {
        return this.phoneForm;
    }
	
	public final PhoneForm getPhoneForm() {
		return phoneForm;
	}

	
	public final void setPhoneForm(PhoneForm phoneForm) {
		this.phoneForm = phoneForm;
	}
}
