/*
 * Handles bulk gateway inserts from a file on top of BulkGenericInsertFormHandler. select works
 * out the gateway product from the "tkproduct" request parameter, falling back to a session
 * attribute keyed by this class's name. It maps the product to a BAT function and sample file name
 * and saves the product back to the session so a later request without the parameter still finds
 * it. insert reads those form values to build SQL for the job and its file-info link, adds an
 * override XML input-data row and map row for the CAT 6K FXS product, and runs the list through
 * executeUpdate.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKGatewayInsertForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class manages Gateway insert form processing for BAT filter forms.
 */

public class BULKGatewayInsertFormHandler extends BulkGenericInsertFormHandler
{
	//The LOG category for this class
	private static final Log LOG = LogFactory.getLog(BULKGatewayInsertFormHandler.class);

    //BULKGatewayInsertFormHandler constructor calls super
    public BULKGatewayInsertFormHandler(BULKGatewayInsertForm form)
    {
        super(form);
    }

    public boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) throws Exception
    {
        String tkproduct = request.getParameter("tkproduct");
        // A missing or empty parameter falls back to the value saved by an earlier select in the
        // same session.
        if ((tkproduct == null) || (tkproduct.length() < 1)) {
            if (request.getSession().getAttribute(BULKGatewayInsertFormHandler.class.getName()) != null) {
                tkproduct = (String) request.getSession().getAttribute(BULKGatewayInsertFormHandler.class.getName());
            }
        }
        BULKGatewayInsertForm bgiForm = (BULKGatewayInsertForm) m_form;
        // The product is stored on the form even when it is still null, and insert later reads it
        // from there.
        bgiForm.setTkproduct(tkproduct);
        if (tkproduct != null && tkproduct.length() > 0) {
            // The display name comes from EnumUtil using the request locale, and Long.parseLong
            // throws on a non-numeric product value.
            bgiForm.setDevicename(EnumUtil.getName(TypeProduct.class, Long.parseLong(tkproduct), request.getLocale()));
        }

        if (tkproduct != null && tkproduct.length() > 0) {
            // Products are compared as decimal strings of the TypeProduct constants. The VG200,
            // IAD2430-24FXS, VG202 and VG204 branches all choose FUNCTION_INSERT_VG200_GATEWAYS
            // and differ only in the sample file.
            if (tkproduct.equalsIgnoreCase("" + TypeProduct.PRODUCT_VG200)) {
                bgiForm.setBatfunction("" + TypeBATFunction.FUNCTION_INSERT_VG200_GATEWAYS);
                bgiForm.setSamplefile("vg200_sampleFile.txt");
            }
            else if (tkproduct.equalsIgnoreCase("" + TypeProduct.PRODUCT_IAD2430_24FXS)) {
                bgiForm.setBatfunction("" + TypeBATFunction.FUNCTION_INSERT_VG200_GATEWAYS);
                bgiForm.setSamplefile("vg224_sampleFile.txt");
            }
            else if (tkproduct.equalsIgnoreCase("" + TypeProduct.PRODUCT_VG202)) {
                bgiForm.setBatfunction("" + TypeBATFunction.FUNCTION_INSERT_VG200_GATEWAYS);
                bgiForm.setSamplefile("vg202_sampleFile.txt");
            }
            else if (tkproduct.equalsIgnoreCase("" + TypeProduct.PRODUCT_VG204)) {
                bgiForm.setBatfunction("" + TypeBATFunction.FUNCTION_INSERT_VG200_GATEWAYS);
                bgiForm.setSamplefile("vg204_sampleFile.txt");
            }
            else if (tkproduct.equalsIgnoreCase("" + TypeProduct.PRODUCT_CAT_6K_FXS_GATEWAY)) {
                // Only the CAT 6K FXS branch also sets displaysansoverride and mgcp to "false".
                // insert reads mgcp to decide which template key to set.
                bgiForm.setBatfunction("" + TypeBATFunction.FUNCTION_INSERT_CAT6K_FXS_PORTS);
                bgiForm.setSamplefile("CAT6KGateways_sampleFile.txt");
                bgiForm.setDisplaysansoverride("false");
                bgiForm.setMgcp("false");
            }
            else {
                // No branch matched, so the form's batfunction and sample file keep whatever
                // values they had.
                LOG.warn("tkproduct was not either 43 or 30038 0r 3.  Batfunction not set!");
            }
        }
        // save attribute
        request.getSession().setAttribute(BULKGatewayInsertFormHandler.class.getName(), tkproduct);
        return true;
    }

	/**
	* Inserts a new batjob item into the database.
	* @throws java.lang.Exception
	*/
	public void insert(HttpServletRequest _request, BaseItemForm b_form)
	    throws Exception
	{
        BULKGatewayInsertForm form = (BULKGatewayInsertForm)m_form;
        String tkproduct = form.getTkproduct();

        LinkedList sqlList = new LinkedList();

        //Job will have entry in batjob w/function_X and any other table that needs entry
        BulkJob myjob = form.getMyjob();
        myjob.initialize(true, _request);
        form.setPkid(myjob.getPkid());
       
        // The batfunction string must be numeric. A null or non-numeric value, such as one left
        // over when select matched no product, makes this line throw before any SQL is built.
        myjob.setTkbatfunction(new Long(form.getBatfunction()).longValue());
        myjob.setDescription(form.getDescription());
        myjob.setEnduser(_request.getRemoteUser());
        form.setName(Long.toString(myjob.getJobid()));
        // An mgcp value of "true", in any letter case, stores the template as the MGCP key.
        // Anything else, including null, stores it as the device key.
        if (form.getMgcp() != null && form.getMgcp().equalsIgnoreCase("true")) {
            myjob.setFkmgcp(form.getTemplate());
        }
        else {
            myjob.setFkDevice(form.getTemplate());
        }

        // An immediate run gets sequence 1 and pending status.
        if (form.getRunimmediately()) {
            myjob.setSequence(1, _request);
            myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
        }

        // The job statement goes first because the file-info map statement after it refers to the
        // job's pkid.
        sqlList.addLast(myjob.generateSQLForUpdate());
        sqlList.addLast(myjob.generateSQLForUpdateIntoFileInfoJobMap(form.getFilename(), myjob.getPkid()));


		//If CAT6K FXS GW then do the bulkinputdata section
		if (tkproduct.equalsIgnoreCase(""+TypeProduct.PRODUCT_CAT_6K_FXS_GATEWAY)) {
			BulkInputData bulkinputdata = new BulkInputData();
			
			//Create the XML document going into the bulkinputdata.
			String overrideXML = "";
			// The override checkbox becomes a fixed XML document with Override set to true or
			// false.
			if (form.getOverrideconfig()) {
				overrideXML =  "<InsertCat6kPort><Override>true</Override></InsertCat6kPort>";
			} else {
				overrideXML =  "<InsertCat6kPort><Override>false</Override></InsertCat6kPort>";
			}
			
			bulkinputdata.initialize(overrideXML, TypeBATUsage.USAGE_UI_VALUES, TypeBATFunction.FUNCTION_INSERT_CAT6K_FXS_PORTS, _request.getLocale());
			sqlList.addLast(bulkinputdata.generateSQLForUpdate());
			sqlList.addLast(bulkinputdata.generateSQLForUpdateIntoMap(bulkinputdata.getPkid(), myjob.getPkid()));
		}

		// All collected statements run only here, in list order: job, file-info map, then the
		// optional input-data row and its map row.
		executeUpdate(sqlList);
	} 
	
}
