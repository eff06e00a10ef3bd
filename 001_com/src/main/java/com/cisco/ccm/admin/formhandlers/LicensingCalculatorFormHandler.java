/*
 * Fills a licensing calculator form with two lists of license unit beans. One list is for the node
 * license feature and one is for the phone unit feature. LicensingUtilities builds each list from
 * the feature's type id, turned into a string, and from the form itself. select does all of the
 * handler's work and always reports success.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LicensingCalculatorForm;
import com.cisco.ccm.admin.utilities.LicensingUtilities;
import com.cisco.ccm.dbl.TypeTables.TypeLicenseFeature;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicensingCalculatorFormHandler extends BaseFormHandler
{
	// --------------------------------------------------------------------------------------------
	private static final Log LOG = LogFactory.getLog(LicensingCalculatorFormHandler.class);

	// --------------------------------------------------------------------------------------------

	public LicensingCalculatorFormHandler(LicensingCalculatorForm form)
	{
		super(form);
	}

	// --------------------------------------------------------------------------------------------

	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
	{
		// The cast expects a LicensingCalculatorForm, so any other form type throws
		// ClassCastException out of select.
		LicensingCalculatorForm form = (LicensingCalculatorForm)baseForm;
		
		form.setCcmNodeLicenseUnitBeanList(LicensingUtilities.populateLicenseUnitBeans(String.valueOf(TypeLicenseFeature.LIC_FEAT_CCM_NODE), form));
		form.setPhoneLicenseUnitBeanList(LicensingUtilities.populateLicenseUnitBeans(String.valueOf(TypeLicenseFeature.LIC_FEAT_PHONE_UNIT), form));
		
		return true;
	}

} // end class LicensingCalculatorFormHandler
