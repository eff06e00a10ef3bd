/*
 * Fills a read-only network page with interface, DHCP, DNS, gateway and traffic counters. On hosts
 * that look like Windows by os.name, the form gets fixed literal values and no platform manager is
 * queried. Otherwise the network and hardware managers supply the values, and both are released
 * before any error is thrown. select always returns false.
 */
package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.NetworkForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.vos.platform.api.element.NetworkDevice;
import com.cisco.vos.platform.api.element.NetworkDeviceStatistics;
import com.cisco.vos.platform.api.manager.HardwareManager;
import com.cisco.vos.platform.api.manager.NetworkManager;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NetworkFormHandler extends BaseFormHandler  {

	private static final Log LOG = LogFactory.getLog(NetworkFormHandler.class);

    public NetworkFormHandler(NetworkForm form) {
		super(form);
	}
	


    /**
     * Gets the data for an item specified in the request.
     * Returns true if the item was found, false otherwise.
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
            throws Exception {
        boolean retVal = false;
        NetworkForm form = (NetworkForm)baseForm;

        String osName = System.getProperty("os.name").toLowerCase();
        // Status labels come from the "resource.Show" bundle keys network.statusup and
        // network.statusdown.
        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.Show");

        // Matching is on the lowercased os.name containing "nt", "windows 2000" or "windows xp".
        if(osName.indexOf("nt") > -1 || osName.indexOf("windows 2000") > -1 || osName.indexOf("windows xp") > -1) {
            form.setDhcp("disabled");
            form.setPrimary("10.89.65.3");
            form.setSecondary("10.89.65.131");
            form.setOptions("timeout:5 attempts:2");
            form.setDomain("domain.example");
            form.setGateway("10.89.80.145 on Ethernet 0");
        } else {
            NetworkManager manager = NetworkManager.getInstance();

            HardwareManager hardwareManager = HardwareManager.getInstance();
            // The virtual-machine flag and license MAC come from the hardware manager, not from
            // any single device.
            form.setIsvirtualmachine(hardwareManager.getHardwareModel().isVirtualMachine());
            form.setLicensemac(hardwareManager.getLicenseMac());

            ArrayList deviceList = manager.getLogicalNetworkDevices();
            String ipAddress = null;
            String ipMask = null;
            // Each pass overwrites the same form fields, so after the loop the form shows the last
            // device. The only exceptions are the address and mask, which are written only when
            // non-empty.
            for(int devCtr = 0 ; devCtr < deviceList.size() ; devCtr++) {
                NetworkDevice device = (NetworkDevice)deviceList.get(devCtr);
                NetworkDeviceStatistics txstats = device.getTransmittedStats();
                NetworkDeviceStatistics rxstats = device.getReceivedStats();

                // The DHCP check takes no device, so every pass writes the same value.
                if(NetworkManager.isDhcpEnabled()) {
                    form.setDhcp("enabled");
                } else {
                    form.setDhcp("disabled");
                }

                form.setStatus(device.isStatus() ? messages
                                                       .getMessage("network.statusup") : messages
                                                       .getMessage("network.statusdown"));
                ipAddress = device.getIpAddress();
                ipMask = device.getIpMask();
                // If device A has an address and a later device B has an empty one, the form keeps
                // A's address and mask while its other fields show B.
                if(ipAddress != null && ipAddress.length() > 0) {
                    form.setIpaddress(ipAddress);
                }
                if(ipMask != null && ipMask.length() > 0) {
                    form.setIpmask(ipMask);
                }

                form.setLinkdetected(device.getLinkDetection());
                form.setQueuelength(device.getQueueLength());
                form.setMtu(device.getMtu());
                form.setMacaddress(device.getMacAddress());
                    
                form.setRxbytes(rxstats.getBytes());
                form.setRxpackets(rxstats.getPackets());
                form.setRxerrors(rxstats.getErrors());
                form.setRxdropped(rxstats.getDropped());
                form.setRxoverrun(rxstats.getOverrun());
                form.setRxmulticast(rxstats.getMulticast());

                form.setTxbytes(txstats.getBytes());
                form.setTxpackets(txstats.getPackets());
                form.setTxerrors(txstats.getErrors());
                form.setTxdropped(txstats.getDropped());
                form.setTxcarrier(txstats.getCarrier());
                form.setTxcollisions(txstats.getCollisions());

                form.setPrimary(device.getPrimaryDNS());
                form.setSecondary(device.getSecondaryDNS());
                form.setOptions(device.getDnsOptions());
                form.setDomain(device.getDomain());

                form.setGateway(device.getGateway());
            }
            // Both managers' errors are collected before either instance is released; if both
            // failed, the network error is the one thrown.
            PlatformException platformException = null;
            PlatformException hardwareException = null;
            if(manager.hasErrors()) {
                platformException = new PlatformException(manager);
            }
            if(hardwareManager.hasErrors())
            {
                hardwareException  = new PlatformException(hardwareManager);
            }
            manager.releaseInstance();
            hardwareManager.releaseInstance();
            if(platformException != null) {
                throw platformException;
            }
            if(hardwareException != null)
            {
                throw hardwareException;
            }
        }
        return retVal;
    }


// Do Nothing here..
	public void  initDefaults() throws Exception {
        return ;
    }
}
