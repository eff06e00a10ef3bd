package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class HandleCommonError {

	/* Rebuilds the product specific property list from the request parameters and
	 * stores it back in the request as the "productSpecific" attribute.
	 */
	public static final void setGatewayProdSpecific( HttpServletRequest request, int psCount, String instanceName)
	throws Exception {

		// The row count is passed as a string because the request helper takes it as text, so
		// psCount bounds how many "productSpecific" rows are read.
		XMLInstanceParser psc = new XMLInstanceParser();
		ArrayList productSpecific = BeanListRequestUtils
		.getProductSpecificListFromRequest(
		request, "productSpecific",
		"com.cisco.ccm.admin.xmlhandler.DisplayInstance",
		"" + psCount);

		String xmlString = psc.getXMLString( productSpecific );
		// The attribute is replaced by the list parsed back for instanceName, not by the raw rows
		// read from the request.
		ArrayList al = psc.getXMLList( instanceName, xmlString );

		request.setAttribute( "productSpecific", al );

	}

}
