/*
 * Prepares and submits a bulk job that inserts gateways of one product type. select takes the
 * product code from the tkproduct request parameter, or from the session when the parameter is
 * absent or empty. It fills in the device name, BAT function and sample file for that product,
 * then stores the code back in the session for the next request. insert reads the same form, fills
 * a BulkJob from it and queues SQL for the job, its file mapping and, for the CAT_6K_FXS_GATEWAY
 * product, an override setting, then passes the list to executeUpdate.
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

public class BULKGatewayInsertFormHandler extends BulkGenericInsertFormHandler {
	/**
	 * Used for logging purposes.
	 */
	private static final Log LOG = LogFactory.getLog(BULKGatewayInsertFormHandler.class);

	public BULKGatewayInsertFormHandler(BULKGatewayInsertForm form){
		super(form);
	}


	public boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) throws Exception{
		String tkproduct = request.getParameter("tkproduct");
		
		if((tkproduct== null || tkproduct.length() <1) && request.getSession().getAttribute("com.cisco.ccm.admin.formhandlers.BULKGatewayInsertFormHandler")!=null){
			// requests without tkproduct fall back to the value kept in the session
			tkproduct = (String)request.getSession().getAttribute("com.cisco.ccm.admin.formhandlers.BULKGatewayInsertFormHandler");
		}

		BULKGatewayInsertForm bgiForm = (BULKGatewayInsertForm) m_form;
		bgiForm.setTkproduct(tkproduct);
		bgiForm.setDevicename(EnumUtil.getName(TypeProduct.class, Long.parseLong(tkproduct), request.getLocale()));
		
		if(tkproduct!=null && tkproduct.length()>0){
			//if this page is set for VG200 gateways
			if(tkproduct.equalsIgnoreCase(""+ TypeProduct.PRODUCT_VG200)){
				bgiForm.setBatfunction(""+TypeBATFunction.FUNCTION_INSERT_VG200_GATEWAYS);
				bgiForm.setSamplefile("vg200_sampleFile.txt");
			}
			else if(tkproduct.equalsIgnoreCase(""+ TypeProduct.PRODUCT_IAD2430_24FXS)){
				bgiForm.setBatfunction(""+TypeBATFunction.FUNCTION_INSERT_VG200_GATEWAYS);
				bgiForm.setSamplefile("vg224_sampleFile.txt");
			}	
			else if(tkproduct.equalsIgnoreCase(""+ TypeProduct.PRODUCT_VG202)){
				bgiForm.setBatfunction(""+TypeBATFunction.FUNCTION_INSERT_VG200_GATEWAYS);
				bgiForm.setSamplefile("vg202_sampleFile.txt");
			}
			else if(tkproduct.equalsIgnoreCase(""+ TypeProduct.PRODUCT_VG204)){
				bgiForm.setBatfunction(""+TypeBATFunction.FUNCTION_INSERT_VG200_GATEWAYS);
				bgiForm.setSamplefile("vg204_sampleFile.txt");
			}
			//this is for CAT6KGateways
			else if(tkproduct.equalsIgnoreCase(""+ TypeProduct.PRODUCT_CAT_6K_FXS_GATEWAY)){
				bgiForm.setBatfunction(""+TypeBATFunction.FUNCTION_INSERT_CAT6K_FXS_PORTS);
				bgiForm.setSamplefile("CAT6KGateways_sampleFile.txt");
				bgiForm.setDisplaysansoverride("false");
				bgiForm.setMgcp("false");
			}
			else{
				// unsupported product: batfunction stays blank
				LOG.warn("tkproduct was not either 43 or 30038 0r 3.  Batfunction not set!");
			}
		}
		// The code is stored even when it came from the session, so it keeps being reused until a
		// request carries a new non-empty tkproduct.
		request.getSession().setAttribute("com.cisco.ccm.admin.formhandlers.BULKGatewayInsertFormHandler", tkproduct );

		return true;
	}

	public void insert(HttpServletRequest _request, BaseItemForm b_form) throws Exception{
		BULKGatewayInsertForm form = (BULKGatewayInsertForm) m_form;
		String tkproduct = form.getTkproduct();

		LinkedList sqlList = new LinkedList();

		BulkJob myjob = form.getMyjob();
		// initialize runs before the pkid and job id are read, and the job id, as a string,
		// becomes the form's name.
		myjob.initialize(true, _request);
		form.setPkid(myjob.getPkid());
		myjob.setTkbatfunction(Long.valueOf(form.getBatfunction()));
		myjob.setDescription(form.getDescription());
		myjob.setEnduser(_request.getRemoteUser());
		form.setName(Long.toString(myjob.getJobid()));
		
		// Only an mgcp value of "true", ignoring case, routes the template to fkmgcp; null or any
		// other value sends it to fkDevice.
		if((form.getMgcp()!=null) && (form.getMgcp().equalsIgnoreCase("true"))){
			myjob.setFkmgcp(form.getTemplate());
		}
		else{
			myjob.setFkDevice(form.getTemplate());

		}
		
		// Run-immediately is applied before generateSQLForUpdate, so the sequence 1 and the
		// pending status are part of the queued job SQL.
		if (form.getRunimmediately())
		{
			myjob.setSequence(1L, _request);
			myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
		}
		// Statement order is the job row first, then its file mapping, then, for the CAT_6K
		// product, the input data row and its mapping to the job pkid.
		sqlList.addLast(myjob.generateSQLForUpdate());
		sqlList.addLast(myjob.generateSQLForUpdateIntoFileInfoJobMap(form.getFilename(), myjob.getPkid()));

		if(tkproduct.equalsIgnoreCase(""+ TypeProduct.PRODUCT_CAT_6K_FXS_GATEWAY)){
			BulkInputData bulkinputdata = new BulkInputData();
			String overrideXML = "";

			// overrideconfig chooses between two fixed XML bodies that differ only in the Override
			// element.
			if(form.getOverrideconfig()){
				overrideXML = "<InsertCat6kPort><Override>true</Override></InsertCat6kPort>";
			}
			else{
				overrideXML = "<InsertCat6kPort><Override>false</Override></InsertCat6kPort>";
			}
			bulkinputdata.initialize(overrideXML, TypeBATUsage.USAGE_UI_VALUES, TypeBATFunction.FUNCTION_INSERT_CAT6K_FXS_PORTS, _request.getLocale());
			sqlList.addLast(bulkinputdata.generateSQLForUpdate());
			sqlList.addLast(bulkinputdata.generateSQLForUpdateIntoMap(bulkinputdata.getPkid(), myjob.getPkid()));
		}
		executeUpdate(sqlList);
	}
}
