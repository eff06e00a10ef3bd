package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is to handle common functions shared by
 * the Phone or Gateway Configuration Pages
 */
public class HandleCommonError {


    /**
     * @param _request
     * @param _psCount
     * @param _instanceName
     * @throws Exception
     *
     * creates the xml string from the product specific fields and then passes this string to
     * the XMLInstance Parser.
     */
    public static final void setProdSpecific(HttpServletRequest _request, int _psCount, String _instanceName)
        throws Exception {
        // get the product specific fields from the form
        XMLInstanceParser psc = new XMLInstanceParser(_request);
        // create the XML string from the product specific fields
        String xmlString = psc.getDeviceXMLString(_request, _psCount);

        // set the XML string as a list to be posted back to the page
        ArrayList al = psc.getDeviceXMLList(_instanceName, xmlString);
        // Set as a request attribute, so the list lasts only for this request and replaces any
        // earlier value with the same name.
        _request.setAttribute("productSpecific", al);
    }
}
