/*
 * Checks, before a SIP trunk security profile is saved, that no trunk using it shares a
 * destination address on the same node with a trunk on another profile bound to the same incoming
 * port. SIPDeviceUtil supplies the node list and both trunk lists, and the save reaches the base
 * handler only if no pair collides.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SIPTrunkSecurityProfileForm;
import com.cisco.ccm.admin.utilities.SIPDeviceUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SIPTrunkSecurityProfileFormHandler extends BaseFormHandler {

    private static final Log       LOG                = LogFactory.getLog(SIPTrunkSecurityProfileFormHandler.class);
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.System");
	private final CMUIMessageResources resourceDevice = CMUIMessageResources.getCMUIMessageResources("resource.Device");
    public SIPTrunkSecurityProfileFormHandler(SIPTrunkSecurityProfileForm form) {
        super(form);
    }

    /**
     * Reads m_form rather than the form argument. The port compared is the one in the submitted
     * form, so moving this profile onto a port another profile already uses is caught as well.
     */
    public void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        // Reject the update if a trunk using another profile on the same incoming port
    	// shares a destination IP address with a trunk using this profile on the same node
    	SIPTrunkSecurityProfileForm profileForm = (SIPTrunkSecurityProfileForm)m_form;
    	// Both trunk queries take this node list, and each returned TrunkInfo carries the cmPkid
    	// that keeps the comparison within one node.
    	ArrayList<SIPDeviceUtil.CmInfo> cmList = SIPDeviceUtil.getCMList();
		String[] params = new String[1];
		params[0] = profileForm.getPkid();
		//Find all the SIP trunks associated with this security profile
		String whereClause = "WHERE securityprofile.pkid = ?";
		ArrayList<SIPDeviceUtil.TrunkInfo> trunkListUsingProfile = SIPDeviceUtil.getExistingTrunkInfo(cmList, whereClause, params);
		
		String[] paramsNotUsingProfile = new String[2];
		paramsNotUsingProfile[0] = profileForm.getPkid();
		paramsNotUsingProfile[1] = profileForm.getIncomingport();
		//Find all the SIP trunks not associated with this security profile but listen on the same port #
		String whereNotClause = "WHERE securityprofile.pkid != ? AND securityprofile.incomingport = ?";
		ArrayList<SIPDeviceUtil.TrunkInfo> trunkListNotUsingProfile = SIPDeviceUtil.getExistingTrunkInfo(cmList, whereNotClause, paramsNotUsingProfile);
		
		// Every other-profile trunk is compared with every trunk of this profile, and the first
		// matching pair ends the update.
		for (int i = 0; i < trunkListNotUsingProfile.size(); i++) {
        	SIPDeviceUtil.TrunkInfo notUsingTrunk = trunkListNotUsingProfile.get(i);
        	for (int j = 0; j < trunkListUsingProfile.size(); j++) {
            	SIPDeviceUtil.TrunkInfo usingTrunk = trunkListUsingProfile.get(j);
            	if(notUsingTrunk.ipV4 != null && notUsingTrunk.ipV4.length()>0 && notUsingTrunk.ipV4.equals(usingTrunk.ipV4) && notUsingTrunk.cmPkid.equals(usingTrunk.cmPkid)){
            		throw new BaseException(resources.getMessage(request.getLocale(),"sipTrunkSecurityProfile.duplicateIPv4DestinationError", notUsingTrunk.trunkName, usingTrunk.trunkName,notUsingTrunk.ipV4));
            		
            	}
        		else if(notUsingTrunk.ipV6 != null && notUsingTrunk.ipV6.length()>0 && notUsingTrunk.ipV6.equals(usingTrunk.ipV6) && notUsingTrunk.cmPkid.equals(usingTrunk.cmPkid)){
        			throw new BaseException(resources.getMessage(request.getLocale(),"sipTrunkSecurityProfile.duplicateIPv6DestinationError", notUsingTrunk.trunkName, usingTrunk.trunkName,usingTrunk.ipV6));
        		} 
            }
        }	
        // Reached only when no pair collides, so a conflict stops the save before the base update
        // runs.
        super.update();
    }    
}
