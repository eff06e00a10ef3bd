/*
 * Runs the generic edit, then puts the bound LAN profile form on the request as
 * wirelessLANProfileForm for the edit page. getModel and the getter return the same instance, and
 * the setter replaces it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.WirelessLANProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class WirelessLANProfileEditAction extends GenericEditAction implements ModelDriven<WirelessLANProfileForm>{
	
	private WirelessLANProfileForm wirelessLANProfileForm = new WirelessLANProfileForm();

	@Override
	public String execute() throws Exception {		
		 String result = super.execute();
		 getServletRequest().setAttribute("wirelessLANProfileForm", wirelessLANProfileForm);
		 return result ;		
	}
	
	@Override
	public WirelessLANProfileForm getModel() {
		return wirelessLANProfileForm;
	}

	public final WirelessLANProfileForm getWirelessLANProfileForm() {
		return wirelessLANProfileForm;
	}

	public final void setWirelessLANProfileForm(WirelessLANProfileForm wirelessLANProfileForm) {
		this.wirelessLANProfileForm = wirelessLANProfileForm;
	}
}
