/*
 * Handles the common phone config form together with its product-specific XML settings, which are
 * kept in the commonphoneconfigxml table and keyed by the config pkid. select loads the base
 * record, remembers the stored SSH and unlock passwords, then parses the stored XML into display
 * instances that it puts on the request as "productSpecific", with their count stored on the form.
 * insert and update encrypt the SSH password if it has changed, let the base handler save, then
 * rebuild the XML from the request using that count and write it with an update statement.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CommonPhoneConfigForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.security.CCMEncryption;

import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/******************************************************************************
 *
 *  CommonPhoneConfigFormHandler.java
 *
 *  Common Phone Config form handler.
 *
 ******************************************************************************/
public class CommonPhoneConfigFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(CommonPhoneConfigFormHandler.class);

    /**
     * Basic constructor.
     *
     * @param form The form.
     */
    public CommonPhoneConfigFormHandler(CommonPhoneConfigForm form) {
        super(form);
    }

    @Override
    public boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String _mappingParam) throws Exception {
        boolean stat = super.select(_request, _baseForm, _mappingParam);
        CommonPhoneConfigForm form = (CommonPhoneConfigForm) _baseForm;

        // Keeping the loaded values lets encryptPassword tell whether the user entered a new SSH
        // password; an unchanged value is saved as loaded and is not encrypted again.
        form.setSavedSshpassword(form.getSshpassword());
        form.setSavedZzunlockpassword(form.getZzunlockpassword());
        XMLInstanceParser psc = new XMLInstanceParser();
        String displayInstanceName = "xmldi://cisco.com/product/commonphoneconfig";
        String xmlString = readXML(form.getPkid());
        ArrayList al = psc.getXMLList(displayInstanceName, xmlString);
        // The count is set only when the parser returns a list; it later tells buildXMLString how
        // many indexed request entries to read.
        if(null != al) form.setProductSpecificCount(al.size());
        _request.setAttribute("productSpecific", al);
        form.setInstanceName(displayInstanceName);
        return stat;
    }

    private void encryptPassword(BaseItemForm _baseForm) throws Exception {
        CommonPhoneConfigForm form = (CommonPhoneConfigForm) _baseForm;

        // Encrypts only a non-null, non-empty value that differs from the saved one, and replaces
        // it on the form with the hex ciphertext.
        if ( form.getSshpassword() != null && ( ! (form.getSshpassword().equals(form.getSavedSshpassword())) ) && form.getSshpassword().length() > 0) {
            CCMEncryption encrypter = new CCMEncryption();
            String encryptedPassString = encrypter.encryptPasswordHex(form.getSshpassword());
            form.setSshpassword(encryptedPassString);
        } // end if
    }

    @Override
    public void insert(HttpServletRequest _request, BaseItemForm _baseForm) throws Exception {
    	// Encryption runs before the base insert, so the hex value is the one written to the
    	// database.
    	encryptPassword(_baseForm);
    	super.insert(_request, _baseForm);
        // The XML is written after the base save, through an UPDATE, so it changes only a
        // commonphoneconfigxml row that already exists for this pkid.
        doUpdate(_baseForm, _request);
    }

   @Override
    public void update(HttpServletRequest _request, BaseItemForm _baseForm) throws Exception {
        encryptPassword(_baseForm);
        super.update(_request, _baseForm);
        doUpdate(_baseForm, _request);
    }

    private void doUpdate(BaseItemForm _baseForm, HttpServletRequest _request) throws Exception {
        CommonPhoneConfigForm form = (CommonPhoneConfigForm) _baseForm;
        String xml = buildXMLString(_request, form.getProductSpecificCount());
        String sql = "";

        // Single quotes are doubled in both values; String.valueOf turns a null into the text
        // "null".
        sql = "update commonphoneconfigxml set xml = '" + String.valueOf(xml).replace("'", "''") + "' WHERE fkcommonphoneconfig = '" + String.valueOf(form.getPkid()).replace("'", "''") + "'";
        LOG.debug(sql);
        updateXML(sql);
    }

    private String buildXMLString(HttpServletRequest _req, int _productSpecificCount) throws Exception
    {
        XMLInstanceParser psc = new XMLInstanceParser();
        LOG.debug("PSC :: " + _productSpecificCount);
        // Collects the productSpecific entries from the request as DisplayInstance beans, passing
        // the count as a string, and serializes them into one XML document.
        ArrayList productSpecific = BeanListRequestUtils.getProductSpecificListFromRequest(_req, "productSpecific", "com.cisco.ccm.admin.xmlhandler.DisplayInstance", "" + _productSpecificCount);
        String xml = psc.getXMLString(productSpecific);

        return xml;
    }


    /**
     * Returns the xml column of the first row for the given config pkid, or "" if there is none; a
     * query error is logged and rethrown.
     */
    private String readXML(String pkid) throws Exception
    {
        CCMConnector con = new CCMConnector();
        ResultSet rs = null;
        String sql = "select xml from commonphoneconfigxml where fkCommonPhoneConfig = '" + String.valueOf(pkid).replace("'", "''") + "'";
        String xmlString = "";

        try
        {
	        rs = con.executeQuery(sql);

            if (rs.next())
            {
                xmlString = rs.getString("xml");
	        }
	    }
        catch(Exception e)
        {
            LOG.error("Error populating form :: " + e.toString());
            throw e;
	    }
        finally
        {
            // The result set and connection are closed in finally on both the success and error
            // paths.
            if (rs != null) rs.close();
            if (con != null) con.close();
	    }
        return xmlString;
    }

    /**
     * Runs the statement on its own connection, with no transaction; a failure is logged and
     * rethrown after the connection is closed.
     */
    private void updateXML(String sql) throws Exception
    {
        CCMConnector con = new CCMConnector();
        LOG.debug(sql);

        try
        {
            con.executeUpdate(sql);
        }
        catch (Exception e)
        {
            LOG.error("Error updating commonPhoneConfigxml.xml. Exception" + e.getMessage());

            if (con != null )
            {
                con.close();
            }
            throw e;
        }
        finally
        {
            if (con != null )
            {
                con.close();
            }
		}
	}
}
