/*
 * Adds SSH-password handling and a product-specific XML blob to the base handler's select, insert
 * and update for a common phone configuration record. select masks a stored password and copies
 * the shown value into the saved field. On save, encryptPassword compares the submitted value with
 * that copy, so only a changed password is encrypted; an unchanged one on update becomes null,
 * which getInput then drops. After each base save, doUpdate rebuilds the XML from the request and
 * writes it to commonphoneconfigxml under the record's pkid. Any failure puts the product-specific
 * count and instance name on the request before rethrowing.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CommonPhoneConfigForm;
import com.cisco.ccm.admin.utilities.BuildType;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.HandleCommonError;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.security.CCMEncryption;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommonPhoneConfigFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(CommonPhoneConfigFormHandler.class);

    public CommonPhoneConfigFormHandler(CommonPhoneConfigForm form) {
        super(form);
    }


    public boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String _mappingParam) throws Exception {
        boolean stat = super.select(_request, _baseForm, _mappingParam);
        CommonPhoneConfigForm form = (CommonPhoneConfigForm) _baseForm;
        String clone = _request.getParameter("clone");
        form.setUnrestricted(BuildType.isActiveUnrestricted());
        // Mask the stored password unless the record is being cloned
        if (form.getSshpassword() != null && form.getSshpassword().length() > 0) {
            // Only a request with clone=1 keeps the real value; a missing clone parameter or any
            // other value shows the fixed asterisk string.
            if ( clone == null || (clone != null && !"1".equals(clone)) ) {
                form.setSshpassword("****************************************");
            }
        }
        // The saved copy is the value as shown, usually the mask. A user who leaves the field
        // untouched therefore submits exactly this string, and encryptPassword treats it as
        // unchanged.
        form.setSavedSshpassword(form.getSshpassword());

        form.setSavedZzunlockpassword(form.getZzunlockpassword());

	XMLInstanceParser psc = new XMLInstanceParser(_request);
	form.setInstanceName("xmldi://cisco.com/product/commonphoneconfig");
	String xmlString = readXML(form.getPkid());
	// readXML yields an empty string when no XML row exists. The parsed list goes to the page as
	// productSpecific, and its size is kept as the count that doUpdate passes back to the parser.
	ArrayList al = psc.getDeviceXMLList(form.getInstanceName(), xmlString);
	if (al != null) {
	    form.setProductSpecificCount(al.size());
	}
	_request.setAttribute("productSpecific", al);

        return stat;
    }

    /**
     * A non-null value that differs from the saved copy is replaced by its hex encryption, except
     * that an empty string stays empty. An equal or null value is left as is on insert but nulled
     * on update.
     */
    private void encryptPassword(BaseItemForm _baseForm, boolean isNew) throws Exception {
        CommonPhoneConfigForm form = (CommonPhoneConfigForm) _baseForm;

        if ((form.getSshpassword() != null) && !form.getSshpassword().equals(form.getSavedSshpassword())) {
            if (form.getSshpassword().length() > 0) {
                CCMEncryption encrypter = new CCMEncryption();
                String encryptedPassString = encrypter.encryptPasswordHex(form.getSshpassword());
                form.setSshpassword(encryptedPassString);
            }
        } else {
            if (!isNew) {
                form.setSshpassword( null );	// unchanged password is left out of the update
            }
        }
    }


    /**
     * Encryption must come before the base insert so the record is written with the hex value; the
     * XML write follows and keys on the form's pkid.
     */
    public void insert(HttpServletRequest _request, BaseItemForm _baseForm) throws Exception {
        try{
	    encryptPassword(_baseForm, true);
            super.insert(_request, _baseForm);
	    doUpdate(_baseForm, _request);
	}
	catch(Exception e) {
	    CommonPhoneConfigForm form = (CommonPhoneConfigForm)_baseForm;
	    HandleCommonError.setProdSpecific(_request, form.getProductSpecificCount(),
								form.getInstanceName());
            throw e;
	}
    }


    public void update(HttpServletRequest _request, BaseItemForm _baseForm) throws Exception {
        try{
	    encryptPassword(_baseForm, false);
            super.update(_request, _baseForm);
	    doUpdate(_baseForm, _request);
	}
        catch(Exception e) {
	    CommonPhoneConfigForm form = (CommonPhoneConfigForm)_baseForm;
	    HandleCommonError.setProdSpecific(_request, form.getProductSpecificCount(),
								form.getInstanceName());
            throw e;
	}
    }

    /**
     * Removes the Sshpassword entry when its value is null, which is how an unchanged password
     * nulled by encryptPassword on update is kept out of the input map.
     */
    public HashMap getInput(BaseItemForm _form){
	HashMap myInput = super.getInput(_form);	

	String sshpassword = (String)myInput.get("Sshpassword");
	if (sshpassword == null) {
		myInput.remove("Sshpassword");
	}
	return myInput;
    }

    private void doUpdate(BaseItemForm _baseForm, HttpServletRequest _request)
    														throws Exception {
	CommonPhoneConfigForm form = (CommonPhoneConfigForm)_baseForm;
	XMLInstanceParser psc= new XMLInstanceParser(_request);
	String xml = psc.getDeviceXMLString(_request, form.getProductSpecificCount());
	String sql = "update commonphoneconfigxml set xml = '" + escapeLiteral(xml) +
				"' WHERE fkcommonphoneconfig = '" + escapeLiteral(form.getPkid()) + "'"; 
	LOG.debug(sql);
	updateXML(sql);	
    }

    private String readXML(String pkid) throws Exception{

	CCMConnector con = new CCMConnector();
	ResultSet rs = null;

	String sql = "select xml from commonphoneconfigxml where fkCommonPhoneConfig = '" + escapeLiteral(pkid) + "'";
	String xmlString = "";

	try {
	    rs  = con.executeQuery(sql);
	    if(rs.next()) {
		xmlString = rs.getString("xml");
	    }
	}
	catch (Exception e){
	    LOG.error("Error populating form :: "+e.toString());
	    throw e;
	}
	finally {
	    if (rs != null)
	    rs.close();
	    if(con != null)
	    con.close();
	}
	return xmlString;
   }

    /**
     * Doubles single quotes so the value can sit inside a quoted SQL literal, e.g. it's becomes
     * it''s; null is returned as null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private void updateXML(String sql) throws Exception{
        CCMConnector con = new CCMConnector();
	LOG.debug(sql);
        try {
            con.executeUpdate(sql);
        }
        catch (Exception e) {
            LOG.error("Error updating commonPhoneConfigxml.xml. Exception" +
                                e.getMessage());
            if(con != null)
            con.close();
            throw e;
        }
        finally {
            if (con != null)
                con.close();
        }
    }

}
