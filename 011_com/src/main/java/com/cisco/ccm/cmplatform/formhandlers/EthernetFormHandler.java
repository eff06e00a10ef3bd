package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.EthernetForm;
import com.cisco.vos.platform.api.element.NetworkDevice;
import com.cisco.vos.platform.api.manager.ClusterManager;
import com.cisco.vos.platform.api.manager.HardwareManager;
import com.cisco.vos.platform.api.manager.NetworkManager;
import com.cisco.vos.platform.api.manager.PlatformMessage;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler for the Ethernet settings page: reads the first logical network device, DHCP state
 * and hostname, and applies changes on a background thread.
 */
public class EthernetFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(EthernetFormHandler.class);

    public static final String ENABLED = "Enabled";
    public static final String DISABLED = "Disabled";

    // Network Manager shared with the update thread.
    private NetworkManager manager = null;

    public EthernetFormHandler(EthernetForm form) {
        super(form);
    }

    /**
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(HttpServletRequest, BaseItemForm, String)
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        EthernetForm form = (EthernetForm)baseForm;

        // On Windows hosts the page is filled with fixed sample values and no manager is used.
        String osName = System.getProperty("os.name").toLowerCase();
        if( (osName.indexOf("nt") > -1) ||
            (osName.indexOf("windows 2000") > -1) ||
            (osName.indexOf("windows xp") > -1) ) {
            form.setDhcp("disable");
            form.setIpaddress("10.89.80.149");
            form.setMask("255.255.255.240");
            form.setDefaultgateway("10.89.80.145");
        } else {
            // Get an instance of the Network Manager
            manager = NetworkManager.getInstance();

            // Get an array of all the Network Entities.
            ArrayList deviceList = manager.getLogicalNetworkDevices();

            // Get the hardware model.
            HardwareManager hardwareManager = HardwareManager.getInstance();

            form.setIsvirtualmachine(hardwareManager.getHardwareModel().isVirtualMachine());

            // See if we need to enable publisher fields in the page.
            if( ClusterManager.isPrimaryNode() ) {
                form.setIspublisher(true);
            }

            // Check for errors
            PlatformException platformException = null;
            PlatformException hardwareException = null;
            // Both managers are checked before either is released. The network error is thrown
            // first when both fail.
            if( manager.hasErrors() ) {
                platformException = new PlatformException(manager);
            }
            // Check for errors
            if( hardwareManager.hasErrors() ) {
                hardwareException = new PlatformException(hardwareManager);
            }
            // Release the instances.
            manager.releaseInstance();
            hardwareManager.releaseInstance();
            if( platformException != null ) {
                throw platformException;
            }
            if( hardwareException != null ) {
                throw hardwareException;
            }

            // Get the first device.
            NetworkDevice firstDevice = (NetworkDevice)deviceList.get(0);
    
            if( NetworkManager.isDhcpEnabled() ) {
                form.setDhcp(ENABLED);
            } else {
                form.setDhcp(DISABLED);
            }
            // Get the hostname
            form.setHostname(NetworkManager.getHostname());
    
            // Rebuild the mask with each octet as a plain number
            StringTokenizer strTok = new StringTokenizer(firstDevice.getIpMask(), ".");
            StringBuffer newIpMask = new StringBuffer();
            while( strTok.hasMoreTokens() ) {
                newIpMask.append(Integer.valueOf(strTok.nextToken()).intValue()).append(".");
            }
            form.setIpaddress(firstDevice.getIpAddress());
            form.setDefaultgateway(firstDevice.getGateway());
            form.setMask(newIpMask.substring(0, newIpMask.length() - 1));
        }

        return retVal;
    }

    /**
     * Insert an item.
     *
     * @param request    the HttpServletRequest
     * @param form       the EthernetForm
     * @throws Exception
     */
    public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate(true, form);
    }

    /**
     * Update an item.
     *
     * @param request    the HttpServletRequest
     * @param form       the EthernetForm
     * @throws Exception
     */
    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate(false, form);
    }

    /**
     * Thread for updating Ethernet.
     */
    private final class EthernetThread extends Thread {

        private EthernetForm form;

        /**
         * Run the thread to update the network.
         *
         * @see java.lang.Runnable#run()
         */
        public synchronized void run() {
            try {
                try {
                    // Wait three seconds before applying the change.
                    Thread.sleep(3000L);
                } catch( Throwable e ) {
                    LOG.error(this, e);
                }

                // The branch order matters. Enabling DHCP beats every other field, and once DHCP
                // is on only a hostname change is applied. The final branch covers
                // static-to-static edits.
                if( (! NetworkManager.isDhcpEnabled()) &&
                    (form.getDhcp().equalsIgnoreCase(ENABLED)) ) {
                    // Enable DHCP.
                    manager.enableDhcp();
                } else if( NetworkManager.isDhcpEnabled() &&
                            form.getDhcp().equalsIgnoreCase(DISABLED) ) {
                    // Set the Network Info
                    manager.setNetworkInfo(form.getHostname(),
                                           form.getIpaddress(),
                                           form.getMask(),
                                           form.getDefaultgateway());
                } else if( NetworkManager.isDhcpEnabled() &&
                            (! form.getHostname().equalsIgnoreCase(NetworkManager.getHostname())) ) {
                    // Set the hostname
                    manager.setHostname(form.getHostname());
                } else {
                    manager.setNetworkInfo(form.getHostname(),
                                           form.getIpaddress(),
                                           form.getMask(),
                                           form.getDefaultgateway());
                }
                // Print out any errors or messages
                if( manager.hasErrors() ) {
                    ArrayList errorList = manager.getErrorMessages();
                    for( int errorCtr = 0; errorCtr < errorList.size(); errorCtr++ ) {
                        PlatformMessage message = (PlatformMessage)errorList.get(errorCtr);
                        LOG.error("ERROR: " + message.getMessageKey());
                    }
                    errorList = manager.getValidationMessages();
                    for( int errorCtr = 0; errorCtr < errorList.size(); errorCtr++ ) {
                        PlatformMessage message = (PlatformMessage)errorList.get(errorCtr);
                        LOG.error("VALIDATION ERROR: " + message.getMessageKey());
                    }
                }
            } catch( Throwable e ) {
                LOG.error(this, e);
            }
        }

        public void setForm(BaseItemForm form) {
            this.form = (EthernetForm)form;
        }
    }

    /**
     * Do the inserts and updates for the form.
     *
     * @param isNew      whether this is an insert
     * @param baseForm   the EthernetForm
     * @throws Exception
     */
    private void doUpdate(boolean isNew, BaseItemForm baseForm) throws Exception {
        // The thread is created and given the form before the branch, but it is started only when
        // a change is detected.
        boolean noChange = false;
        // Create a thread to do the update.
        EthernetThread thread = new EthernetThread();
        thread.setForm(baseForm);
        EthernetForm form = (EthernetForm)baseForm;

        // Get an instance of the Network Manager
        manager = NetworkManager.getInstance();

        // Get an array of all the Logical Network Entities.
        ArrayList deviceList = manager.getLogicalNetworkDevices();

        // Get the first device.
        NetworkDevice firstDevice = (NetworkDevice)deviceList.get(0);

        if( (! NetworkManager.isDhcpEnabled()) &&
            (form.getDhcp().equalsIgnoreCase(ENABLED)) ) {
            // Enable DHCP.
            thread.start();
        } else if( NetworkManager.isDhcpEnabled() &&
                   form.getDhcp().equalsIgnoreCase(DISABLED) ) {
            // Set the Network Info
            thread.start();
        } else if( NetworkManager.isDhcpEnabled() &&
                   (! form.getHostname().equalsIgnoreCase(NetworkManager.getHostname())) ) {
            thread.start();
        } else if( (! NetworkManager.isDhcpEnabled()) &&
                   (! form.getIpaddress().equalsIgnoreCase(firstDevice.getIpAddress()) ||
                    ! form.getMask().equalsIgnoreCase(firstDevice.getIpMask()) ||
                    ! form.getDefaultgateway().equalsIgnoreCase(firstDevice.getGateway()) ||
                    ! form.getHostname().equalsIgnoreCase(NetworkManager.getHostname())) ) {
            thread.start();
        }  else {
            noChange = true;
        }

        // If there is no change, don't do anything.
        if( ! noChange ) {
            // Wait for the update thread to finish.
            thread.join();
        }

        // Check for errors
        PlatformException platformException = null;
        // The thread has finished here, so the errors read include its own and the instance is
        // released only after it is no longer used.
        if( manager.hasErrors() ) {
            platformException = new PlatformException(manager);
        }
        // Release the instance.
        manager.releaseInstance();
        if( platformException != null ) {
            throw platformException;
        }

        // No change is reported as an exception with a message key, but only after the manager has
        // been released.
        if( noChange ) {
            throw new Exception("ethernet.error.nochange");
        }
    }

    /**
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#initDefaults()
     */
    public void initDefaults() throws Exception {
    }
}
