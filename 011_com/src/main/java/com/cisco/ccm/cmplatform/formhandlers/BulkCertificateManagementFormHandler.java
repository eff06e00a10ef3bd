package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.BulkCertificateManagementForm;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.vos.platform.api.element.SftpInf;
import com.cisco.vos.platform.api.manager.CertificateManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class BulkCertificateManagementFormHandler extends BaseFormHandler {

    /** bulk Certificate logger. */
	private static final Log LOG = LogFactory.getLog(BulkCertificateManagementFormHandler.class);
	
	/**
	 * Instantiates a new bulk certificate management form handler.
	 * 
	 * @param form the form
	 */
	public BulkCertificateManagementFormHandler(final BulkCertificateManagementForm form) {
		super(form);
	}
	
	/**
	 * No class defaults are set for the bulk certificate page.
	 */
	public void initDefaults() {
	}
	
	/** 
	 * Populates a BulkCertificateManagementForm object with the current sftp settings 
	 * if setup.  If they aren't configured, the port defaults to 22.
	 * Also, the form's unit list is set here since that's a server "live" search.
	 * Note that the select returns a boolean which is always false.
	 */
	public boolean select
        (final HttpServletRequest request,
         final BaseItemForm baseForm, 
         final String mappingParam)
        throws Exception {

		boolean retVal = false;
		BulkCertificateManagementForm form = (BulkCertificateManagementForm) baseForm;

        // setup remote manager
		CertificateManager certificateManager =  CertificateManager.getInstance();
		
		// get the settings used in the save
		SftpInf si = certificateManager.getSftpConfig();
		
		// With no SFTP configuration only the port is defaulted to 22 and unit lists and file
		// lists are not loaded.
		if (si == null) {
			form.setSftpconfigured("false");
			if (form.getPort() == null) {
				form.setPort("22");
			}
			
		} else {
			// Values the user already entered are kept; stored settings fill only fields that are
			// still null.
			if (form.getIpaddress() == null) {
				form.setIpaddress(si.getIpAddr());
			}
			if (form.getPort() == null) {
				form.setPort(si.getPort());
			}
			if (form.getUserid() == null) {
				form.setUserid(si.getUserId());
			}
			if (form.getDirectory() == null) {
				form.setDirectory(si.getRemoteDir());
			}
			// The password is always taken from the stored settings, unlike the other fields.
			form.setPassword(si.getPasswd());
			form.setSftpconfigured("true");

			form.setCanimport(String.valueOf(certificateManager.canImportPkcs12()));
			form.setCanconsolidate(String.valueOf(certificateManager.canConsolidatePkcs12()));
				
				ArrayList optionsList = new ArrayList();
				
				Collection units = new ArrayList();
				
				String theAction = request.getParameter("certaction");
				
				form.setCertaction(theAction);
				
				// The unit list is built only when a certaction parameter is present; an action
				// other than export, import or consolidate gives an empty list.
				if (theAction != null && theAction.length() > 0) {
				    
				    // get the name and value for the unit(s)
				    if (theAction.equals("export"))
					units = certificateManager.getBulkUnitList();
				    else if (theAction.equals("import")) {
					units = certificateManager.getUnitsForImport();
				    } else if (theAction.equals("consolidate")) {
				    	units = certificateManager.getUnitsForConsolidation();
				    }
				    
				    // update form list.. 
					Iterator it = units.iterator();
					SelectOption so;
					String unit;
					while (it.hasNext()) {
						so = new SelectOption();
						unit = (String) it.next();
						// The display text upper-cases the first letter, e.g. "tomcat" shows as
						// "Tomcat"; an empty unit string would throw here.
						so.setText(unit.substring(0,1).toUpperCase() + unit.substring(1));
						so.setVal(unit);
						
						optionsList.add(so);
					}
					form.setUnitlist(optionsList);
				}
	            
			// the bulk file details are obtained from the certificateManager
			// and shown on the jsp page.
			form.setBulkfilelist(certificateManager.getBulkFileList());
 
		}
                
      // Errors are read before releaseInstance so the manager is released on every path, including
      // the error path.
      PlatformException platformException = null;
        if (certificateManager.hasErrors()) 
        {
            platformException = new PlatformException(certificateManager);
        }

       // release instance object
       certificateManager.releaseInstance();

       // if there is an error set it
       if (platformException != null) 
        {
            throw platformException;
        }
        
		
		// Always false, as the class comment states.
		return retVal;
	}

	/**
	 * Insert has no separate behaviour and saves exactly as update does.
	 */
	public final void insert(final HttpServletRequest request,final BaseItemForm form) throws Exception {
		// There should be no insert stuff
		
		update(request, form);
		
		return;
	}
	
	/**
	 * update the Cert repositories from the form derived values.  This reads the input 
	 * from the user and either exports, consolidates or imports the data, or saves the
	 * SFTP settings when no action is set. The action is decided by the form's certaction. 
     * @param request the user request
     * @param baseForm the item form
	 */
	public final void update
        (final HttpServletRequest request,
         final BaseItemForm baseForm)
        throws Exception {

		BulkCertificateManagementForm form = (BulkCertificateManagementForm) baseForm;
		
		// the selected certificate action
		String theAction;
		
		// setup remote manager
		CertificateManager certificateManager = CertificateManager.getInstance();
		
		// sftp settings to save
		SftpInf si = new SftpInf();
		
		theAction = form.getCertaction();
        PlatformException platformException = null;
		
		// A non-empty action runs the certificate operation for the chosen unit and leaves the
		// SFTP settings untouched.
		if (theAction != null && theAction.length() >= 1) {
		    
		    String unit = form.getUnit();
		    
		    if ("export".equals(theAction))
	    		certificateManager.exportBulkCert(unit);
	    	else if ("consolidate".equals(theAction))
	    		certificateManager.exportMasterCert(unit);
	        else if ("import".equals(theAction))
	        	certificateManager.importBulkCert(unit);

			
		} else {
			
			// With no action the form values are saved as the SFTP configuration, then re-read to
			// set sftpconfigured.
			si.setIpAddr(form.getIpaddress());
			si.setPort(form.getPort());
			si.setUserId(form.getUserid());
			si.setPasswd(form.getPassword());
			si.setRemoteDir(form.getDirectory());
			
			certificateManager.setSftpConfig(si);
			
	        if (certificateManager.hasErrors()) 
	        {
	        	LOG.debug("Error setting SFTP");
	            platformException = new PlatformException(certificateManager);
	            // The manager is released before throwing so an SFTP save failure does not leave
	            // the instance held.
	            if (platformException != null) 
	            {
	            	// release platform and exit
	                certificateManager.releaseInstance();
	            	
	                throw platformException;
	            }
	        }
	        
	    	if (certificateManager.getSftpConfig() == null) {
	    		form.setSftpconfigured("false");
	    	} else {
	    		form.setSftpconfigured("true");
	    	}
		}
		
        // Catches errors from the certificate action branch, which does no check of its own.
        if (certificateManager.hasErrors()) 
        {
            platformException = new PlatformException(certificateManager);
        }

        // release instance object
        certificateManager.releaseInstance();

        // if there is an error set it
        if (platformException != null) 
        {
            throw platformException;
        }
	}
}
