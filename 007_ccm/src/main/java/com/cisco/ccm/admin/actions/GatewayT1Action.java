/*
 * Fills the form's primary-protocol dropdown for a T1 gateway page. execute flags the form as a
 * template when the mapping path contains bulkgatewaytemplate, then show reads the
 * productcapabilities rows for the requested product that hold device-protocol configurations.
 * show turns each enumvalue into a localized option and puts a not-selected entry first. A failure
 * in show is recorded through handleException, and the request still forwards to success.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayT1Form;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeProductConfig;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class GatewayT1Action extends BaseAction
{
	private static final int BUFFER_SIZE = 128;
	private static final String PRODUCT_CAPABILITIES_TABLE ="productcapabilities";

	public synchronized ActionForward execute(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception 
	{
		Locale locale = getLocale(request);
		GatewayT1Form gatewayForm = (GatewayT1Form) form;
		// indexOf must be above 0, so the text has to appear after the first character of the path
		// to set template mode.
		if ( mapping.getPath().indexOf("bulkgatewaytemplate") > 0)
			gatewayForm.setTemplate(true);
		else
			gatewayForm.setTemplate(false);
		//logic to handle/create the priProtocol list
		try {
			show(gatewayForm, request, locale);
		}catch (Exception e) {
			handleException(e, request, "error.retrieve");
		}
		return mapping.findForward("success");
	}
	
	private static boolean show(GatewayT1Form form, HttpServletRequest request, 
															Locale locale) throws Exception 
	{
		CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
		SelectOption rp = null;
		GenericItemObj item;
		//protocol set , as per db entry
		String product = request.getParameter("product");
		// only a plain number may go into the query
		if (product == null || !product.matches("-?\\d+"))
			product = "null";
		
		StringBuffer sb = new StringBuffer(BUFFER_SIZE);
		sb.append("SELECT * FROM ");
		sb.append(PRODUCT_CAPABILITIES_TABLE);  
		// product is now either an optional minus sign followed by digits, or the literal null;
		// under SQL rules tkproduct = null matches no row, so a missing or non-numeric product
		// leaves only the not-selected entry.
		sb.append(" WHERE tkproduct = ").append(product);  
		sb.append(" AND tkproductconfig = ").append(TypeProductConfig.PRODUCT_CONFIG_DEVICE_PROTOCOL);
		ArrayList ls = new ArrayList();
		
		
		FastAccess rpList = new FastAccess ();
		rpList.selectCustom(sb.toString ());
		while (!rpList.isEOF()) {
			item = rpList.getCurrentItem();
			rp = new SelectOption(item.getLongVal("enumvalue"),
					EnumUtil.getName(TypeDeviceProtocol.class, 
							item.getLongVal("enumvalue"),locale));
			ls.add(rp);
			rpList.moveNext();
		}
			
		// The placeholder with an empty value is inserted at index 0 after the loop, so it heads
		// the list ahead of every protocol read above.
		ls.add(0, new SelectOption ("", messages.getMessage(locale,"dropdown.notSelected")));
		form.setPriProtocolList (ls);
		// The result is always false, and execute ignores it.
		return false;
	}
}
