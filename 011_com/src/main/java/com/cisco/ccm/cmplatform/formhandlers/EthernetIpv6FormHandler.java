/*
 * Reads and changes the server's IPv6 settings for a web form through the platform NetworkManager.
 * select fills the form from the manager's current state. It prefers a static address, and
 * otherwise uses the global address, with the source taken from the DHCPv6 flag. insert and update
 * both go to doUpdate, which compares the form with the server. Only when something differs does
 * it hand the form to an inner worker thread and wait on it with join. The handler and the worker
 * share the manager and updateIPv6Error fields, so the worker must finish before doUpdate reads
 * the manager's errors and releases the instance.
 */
package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.EthernetIpv6Form;
import com.cisco.vos.platform.api.manager.NetworkManager;
import com.cisco.vos.platform.api.manager.PlatformMessage;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * EthernetIpv6FormHandler is the class to display IPv6 properties.
 * 
 */
public class EthernetIpv6FormHandler extends BaseFormHandler
{
    /**
     * LOG object for this class
     */
    private final static Log LOG = LogFactory.getLog(EthernetFormHandler.class);

    /**
     * String flags compared case-insensitively with the form's enabled value; the three constants
     * below name the address sources stored in the form's address-source field.
     */
    public static final String TRUE = "true";

    public static final String FALSE = "false";

    public static final String ROUTER = "Router";

    public static final String DHCP6 = "Dhcp6";

    public static final String MANUAL = "Manual";

    /**
     * Set from NetworkManager.getInstance() by select and doUpdate, and read by the worker thread,
     * so the worker uses the instance doUpdate fetched just before starting it; each caller
     * releases the instance when done.
     */
    private NetworkManager      manager           = null;

    /**
     * Throwable caught by the worker thread; cleared at the start of each doUpdate and rethrown,
     * wrapped in an Exception, after the join.
     */
    private Throwable			updateIPv6Error		= null;
    /**
     * Basic constructor for EthernetIpv6FormHandler.
     * 
     * @param form
     *            <code>EthernetIpv6Form</code>
     */
    public EthernetIpv6FormHandler(EthernetIpv6Form form) {
        super(form);
    }

    /**
     * Initializes form defaults; nothing to do here.
     * 
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#initDefaults()
     */
    public void initDefaults() throws Exception
    {

    }

    /**
     * Gets and formats the requested list of details from CUOS API(s) and
     * populates form.
     */
    public boolean select (HttpServletRequest request, BaseItemForm baseForm,
                           String mappingParam) throws Exception
    {
        // Never set to true, so select returns false on both branches.
        boolean retVal = false;
        EthernetIpv6Form form = (EthernetIpv6Form) baseForm;

        // if it's ROBO call hard coded API
        String osName = System.getProperty("os.name").toLowerCase();
        // A lowercased os.name containing any of these texts gets fixed form values and no manager
        // call.
        if ((osName.indexOf("nt") > -1)
                || (osName.indexOf("windows 2000") > -1)
                || (osName.indexOf("windows xp") > -1))
        {
            form.setDhcpv6enabled("disable");
            form.setIpv6address("10.89.80.149");
            form.setIpv6mask("255.255.255.240");
        }
        else
        {
            // Instantiating a new network Manager instance
            manager = NetworkManager.getInstance();
            // The enabled flag is stored as the string TRUE or FALSE, which doUpdate and the
            // worker later compare against.
            if (manager.isIPv6Enabled())
                form.setIpv6enabled(TRUE);
            else
                form.setIpv6enabled(FALSE);
            
            String globalIPv6Address = manager.getGlobalIPv6Address();
        	String staticIPv6Address = null;
        	// get the ip address from commandline parameter result
        	if (manager.isIPv6Enabled()) {
        		// The static address is read back as the key of the first info message after
        		// getStaticIPv6Address; a key without the text "64" is blanked to the empty string
        		// and treated as no static address.
        		manager.getStaticIPv6Address();  //not used 
        		ArrayList messages = manager.getInfoMessages();
        	    if (messages.size() > 0) {
        	    	PlatformMessage platformmessage = (PlatformMessage) messages.get(0);
        	    	staticIPv6Address = platformmessage.getMessageKey();
        	    	if (staticIPv6Address.indexOf("64") < 0)
        	    		staticIPv6Address = "";
        	    }
        	}
        	// A static address wins over the global one and sets the source to MANUAL. The value
        	// is split on "/": for example "2001:db8::5/64" gives address "2001:db8::5" and mask
        	// "64", and with no slash the mask is left unchanged.
        	if (staticIPv6Address != null && staticIPv6Address.length() > 0)
        	{
        		form.setIpv6addresssource(MANUAL);
        		StringTokenizer strTok = new StringTokenizer(staticIPv6Address,"/");
        		form.setIpv6address(strTok.nextToken());
        		if (strTok.hasMoreTokens())
        		{
        			form.setIpv6mask((strTok.nextToken()));
        		}
        	}
        	else if (globalIPv6Address != null && globalIPv6Address.length()>0)
        	{
        		StringTokenizer strTok = new StringTokenizer(globalIPv6Address,"/");
        		form.setIpv6address(strTok.nextToken());
        		if (strTok.hasMoreTokens())
        		{
        			form.setIpv6mask((strTok.nextToken()));
        		}
        		// A global address gets source DHCP6 when DHCPv6 is on and ROUTER otherwise; when
        		// neither address is present, the address, mask and source fields are left
        		// untouched.
        		if (manager.isDHCPv6Enabled())
        			form.setIpv6addresssource(DHCP6);
        		else
        			form.setIpv6addresssource(ROUTER);
        	}
            // rethrow platform exception
            PlatformException platformException = null;
            // The exception is built before releaseInstance so the manager's errors are still
            // available, and it is thrown only after the instance is released.
            if (manager.hasErrors())
            	platformException = new PlatformException(manager);
            // clean up and release network manager instance
            manager.releaseInstance();
            if (null != platformException)
                throw platformException;
        }

        return retVal;
    }

    /**
     * Inserts the given form.
     */
    public final void insert (HttpServletRequest request, BaseItemForm form)
    throws Exception
    {
        // Both entry points pass a flag that doUpdate never reads, so insert and update behave the
        // same.
        doUpdate(true, form);
    }

    /**
     * Updates the given form.
     */
    public final void update (HttpServletRequest request, BaseItemForm form)
    throws Exception
    {
        doUpdate(false, form);
    }

    /**
     * Updates the given form with the available flags.
     * 
     * @param isNew
     *            whether the form is new (not used)
     * @param baseForm
     *            <code>BaseItemForm</code>
     * @throws Exception
     */
    private void doUpdate (boolean isNew, BaseItemForm baseForm) throws Exception
    {
    	boolean noIPv6Change = false;
    	// The change is applied on a separate thread while this request waits for it
    	// below.
    	EthernetIpv6Thread thread = new EthernetIpv6Thread();
    	// The worker receives the form before it starts; it reads the manager field, which is
    	// assigned below before start is called.
    	thread.setForm(baseForm);
    	// Reset so that an error from an earlier request is not rethrown here.
    	updateIPv6Error = null;
        EthernetIpv6Form form = (EthernetIpv6Form) baseForm;

        // Instantiating a new network Manager instance
        manager = NetworkManager.getInstance();
        String staticIPv6Address = null;
        // Static-address detection is the same as in select: first info message key, blanked when
        // it lacks "64".
        if (manager.isIPv6Enabled()) {
        	manager.getStaticIPv6Address();  //not used 
        	ArrayList messages = manager.getInfoMessages();
    	    if (messages.size() > 0) {
    	    	PlatformMessage platformmessage = (PlatformMessage) messages.get(0);
    	    	staticIPv6Address = platformmessage.getMessageKey();
    	    	if (staticIPv6Address.indexOf("64") < 0)
    	    		staticIPv6Address = "";
    	    }
    	}
  	  
        // The form side is built as "address/mask" so it compares directly with the server value;
        // for example address "2001:db8::5" and mask "64" give "2001:db8::5/64". A null form
        // address leaves it empty.
        String formIPv6Address = "", serverIPv6Address = "", Ipv6AddressSource = "";
        // get the ip address from the form
        if(null != form.getIpv6address())
        	formIPv6Address = form.getIpv6address()+"/"+form.getIpv6mask();
        String globalIPv6Address = manager.getGlobalIPv6Address();
        // Mirrors select: a global address counts only when there is no static one, giving DHCP6
        // or ROUTER; otherwise a non-null static value gives MANUAL. With IPv6 off, the static
        // value stays null and both strings stay empty.
        if (globalIPv6Address != null && globalIPv6Address.length()>0
        		&& (staticIPv6Address == null || staticIPv6Address.length() == 0))
        {
        	serverIPv6Address = manager.getGlobalIPv6Address();
            if(manager.isDHCPv6Enabled())
            	Ipv6AddressSource = DHCP6;
            else
            	Ipv6AddressSource = ROUTER;
        }
        else if(staticIPv6Address != null)
        {
        	serverIPv6Address = staticIPv6Address;
        	Ipv6AddressSource = MANUAL;
        }
        // A change is any of: enabling, disabling, a different address source, or a different
        // address/mask. The last two are checked only when IPv6 is already on, and every
        // comparison ignores case. Only then is the worker started.
        if ((!manager.isIPv6Enabled() && form.getIpv6enabled().equalsIgnoreCase(TRUE)) ||
        		(manager.isIPv6Enabled() && form.getIpv6enabled().equalsIgnoreCase(FALSE)) ||
        		(manager.isIPv6Enabled() && !Ipv6AddressSource.equalsIgnoreCase(
										form.getIpv6addresssource())) ||
        		(manager.isIPv6Enabled() && !formIPv6Address.equalsIgnoreCase(
        				serverIPv6Address)))
        	 thread.start();

        else
        	noIPv6Change = true;
        	
        //throw Exception if there is no changes
        if(noIPv6Change)
        {
            // With no change the thread never starts, so the manager is released and the message
            // key is thrown as the exception text before join is reached.
            manager.releaseInstance();
            throw new Exception("ethernet.error.nochange");
        }
        
        // Wait for the worker to finish.
        thread.join();

        // rethrow platform exception
        PlatformException platformException = null;
        // The worker shares this manager instance and has finished, so all the errors it recorded
        // are reported here.
        if (manager.hasErrors())
        	platformException = new PlatformException(manager);
        // clean up and release network manager instance
        manager.releaseInstance();
        // Manager errors take priority over a Throwable caught in the worker; only one of them is
        // thrown.
        if (null != platformException)
            throw platformException;
        if (null != updateIPv6Error)
            throw new Exception(updateIPv6Error);

    }
    
    /**
     * Applies the requested IPv6 settings through the shared manager; an exception is logged and
     * kept for the waiting request.
     */
    private final class EthernetIpv6Thread extends Thread
    {
 	    /**
 	     * Assigned through setForm before start and read only in run.
 	     */
 	    private EthernetIpv6Form form;
 	    
        /**
         * Runs once per request; synchronized locks the thread object, not the handler.
         */
        public synchronized void run() {
     	    // try block for whole method
            try
            {
            	String staticIPv6Address = null;
        	  
            	// Same static-address detection as doUpdate, here without first checking that IPv6
            	// is enabled.
            	manager.getStaticIPv6Address();  //not used 
            	ArrayList messages = manager.getInfoMessages();
            	if (messages.size() > 0) {
            		PlatformMessage platformmessage = (PlatformMessage) messages.get(0);
            		staticIPv6Address = platformmessage.getMessageKey();
            		if (staticIPv6Address.indexOf("64") < 0)
          	    		staticIPv6Address = "";
          	 
	    	  	}
        	 
	    	  	boolean updateReboot = false;     
	    	  	// Only the final manager call in each branch receives updateReboot; the
	    	  	// preparatory disable and unset calls always pass false.
	    	  	if (form.getUpdatereboot().equalsIgnoreCase(TRUE))
	    	  		updateReboot = true;
        	          	 
        		// IPv6 requested enabled
        	 	if (form.getIpv6enabled().equalsIgnoreCase(TRUE))
        	 	{
        	 		// With IPv6 already on, MANUAL first turns DHCPv6 off when a global address
        	 		// exists, then sets the static address. DHCP6 removes any static address and
        	 		// disables DHCPv6 before enabling it again.
        	 		if (manager.isIPv6Enabled())
        	 		{
        	 			if (form.getIpv6addresssource().equalsIgnoreCase(MANUAL))
        	 			{
        	 				if (manager.getGlobalIPv6Address() != null
        	 						&& manager.getGlobalIPv6Address().length()>0
        	 						&& manager.isDHCPv6Enabled())
        	 					manager.disableDHCPv6(false);
        	 				manager.setIPv6StaticAddress(form.getIpv6address(), form.getIpv6mask(), updateReboot);
        	 			}
        	 			else if (form.getIpv6addresssource().equalsIgnoreCase(DHCP6))
        	 			{
        	 				if(staticIPv6Address != null && staticIPv6Address.length() > 0)
        	 					manager.unsetIPv6StaticAddress(false);
 
        	 				if(manager.isDHCPv6Enabled())
        	 					manager.disableDHCPv6(false);
           	 			
        	 				manager.enableDHCPv6(updateReboot);
        	 	      }
        	 	      else
        	 	      {
        	 	    	  // Any other source, such as ROUTER, clears static and DHCPv6 settings
        	 	    	  // and then turns IPv6 off and on again.
        	 	    	  if(staticIPv6Address != null && staticIPv6Address.length() > 0)
        	 	    		  manager.unsetIPv6StaticAddress(false);
           	 			
        	 	    	  if(manager.isDHCPv6Enabled())
        	 	    		  manager.disableDHCPv6(false);
           	 			
        	 	    	  if(manager.isIPv6Enabled())
        	 	    		  manager.disableIPv6(false);
        	 	    	  
        	 	    	  manager.enableIPv6(updateReboot);
        	 	      }     		
        	 		}
        	 		else
        	 		{
        	 			// IPv6 was off: a MANUAL address is set only when both address and mask
        	 			// are non-empty, DHCP6 enables DHCPv6, and IPv6 is then enabled.
        	 			if (form.getIpv6addresssource().equalsIgnoreCase(MANUAL))
        	 			{
        	 				if(form.getIpv6address().length() > 0 && form.getIpv6mask().length() > 0)
        	 					manager.setIPv6StaticAddress(form.getIpv6address(),form.getIpv6mask(), false);
        	 			}
        	 			else if (form.getIpv6addresssource().equalsIgnoreCase(DHCP6))
        	 				manager.enableDHCPv6(false);
           	 			
        	 			manager.enableIPv6(updateReboot);       		
        	 		}
        	 	}
        	 	// IPv6 requested disabled
        	 	else 
        	 	{
        	 		// The null checks allow a form with no source; only the source the form names
        	 		// is undone before IPv6 itself is disabled.
        	 		if(form.getIpv6addresssource() != null 
        	 				&& form.getIpv6addresssource().equalsIgnoreCase(DHCP6))
        	 			manager.disableDHCPv6(false);
        	 		else if(form.getIpv6addresssource() != null 
        	 				&&  form.getIpv6addresssource().equalsIgnoreCase(MANUAL))
        	 			manager.unsetIPv6StaticAddress(false);
	    	  
        	 		manager.disableIPv6(updateReboot);
        	 	}            
        	    // check for errors
        	    if (manager.hasErrors())
        	    {
        	    	// Error and validation messages are only logged here; doUpdate turns the
        	    	// shared manager's errors into a PlatformException after the join.
        	    	ArrayList errorList = manager.getErrorMessages();
        	    	for (int errorCtr = 0;errorCtr < errorList.size(); errorCtr++)
        	    	{
        	    		PlatformMessage message = (PlatformMessage)errorList.get(errorCtr);
        	    		LOG.error("ERROR: " + message.getMessageKey());
        	    	}
        	    	errorList = manager.getValidationMessages();
        	    	for (int errorCtr = 0;errorCtr < errorList.size(); errorCtr++)
        	    	{
        	    		PlatformMessage message = (PlatformMessage)errorList.get(errorCtr);
        	    		LOG.error("VALIDATION ERROR: " + message.getMessageKey());
        	    	}
        	    }
            }
            catch (Throwable ex) { LOG.error(this,ex); updateIPv6Error = ex; }
     	}
        
        /**
         * Must be called before start; the cast fails with ClassCastException for a form of
         * another type.
         */
        public void setForm(BaseItemForm baseForm) {
        	form = (EthernetIpv6Form) baseForm;
		}

}
    
}
