/*
 * Manages the intercluster service profile rows, each keyed by a service enum with an activation
 * flag and an optional SIP trunk device. select loads the services joined with their type table,
 * plus a SIP trunk dropdown, into the form and the request. update reads the edited service beans
 * back from the request and writes them all in one transaction. On failure it restores the list
 * and dropdown so the page can be shown again, then rolls back. updateEMCCActivation sets the
 * activation of service 1 alone and clears its device.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.InterClusterService;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.InterclusterSvcForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeInterClusterService;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class InterclusterSvcFormHandler extends BaseFormHandler {

	private static final Log LOG = LogFactory.getLog(InterclusterSvcFormHandler.class);

	//	 for message localization
	private CMUIMessageResources messages = CMUIMessageResources
			.getCMUIMessageResources("resource.ApplicationResources");

	private static final String SERVICE_TABLE = "interclusterserviceprofile";
	/**
	 * Request attribute name shared by select, which stores the service list under it, and update,
	 * which reads the beans back from it.
	 */
	private static final String SERV_LIST_NAME = "interClusterServices";

	/**
	 * @param form
	 *            InterclusterSvcForm
	 */
	public InterclusterSvcFormHandler(InterclusterSvcForm form) {
		super(form);
	}

	/**
	 * No defaults to initialize for this form
	 * 
	 * @throws Exception
	 */
	public void initDefaults() throws Exception {}
	
	/**
	 * Retrieve entries for the table from the database 
	 * 
	 */
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
		InterclusterSvcForm	myform = (InterclusterSvcForm) baseForm;
		// The service count is stored on the form so that update knows how many beans to rebuild
		// from the request.
		ArrayList servList = getServiceList(request.getLocale());
		myform.setNoOfServices(servList.size());
		myform.setDevList(getSipDeviceList(request.getLocale()));
		// pkid is set to all because the page edits every service row at once rather than a single
		// record.
		myform.setPkid("all");
		// keep rows in the form. This won't call setter of the form.  
		request.setAttribute(SERV_LIST_NAME, servList);
		return true;	
	}

	
	/**
	 * Overrides BaseFormHandler update() that cannot be used by this form
	 * 
	 * @throws Exception
	 */
	public final void update(HttpServletRequest request, BaseItemForm form) throws Exception {
		CCMConnector con = new CCMConnector();
		
		vf.setTable(SERVICE_TABLE);
		PreparedStatement pstmt = null;
		String sql;
		InterclusterSvcForm	myform = (InterclusterSvcForm) form;
		// Rebuilds InterClusterService beans from the request under interClusterServices, using
		// the count saved by select.
		List servList = BeanListRequestUtils.getBeanListFromRequest(request, SERV_LIST_NAME, "InterClusterService", Integer.toString(myform.getNoOfServices()));
		
		try {
			Iterator servIt = servList.iterator();
			con.beginTransaction();
			while(servIt.hasNext()) {
				InterClusterService serv = (InterClusterService) servIt.next();
				// A chosen device is saved together with the bean's flag. An empty choice stores
				// null, so the service has no trunk.
				if( serv.getFkdevice_sip() != null && serv.getFkdevice_sip().length() > 0){
					sql = "UPDATE interclusterServiceprofile Set isactivated = ?, fkdevice_sip = ? WHERE tkinterclusterservice = ?"; 
					pstmt = con.prepareStatement(sql);
					pstmt.setBoolean(1,serv.getIsActivated());
					pstmt.setString(2,serv.getFkdevice_sip());
					pstmt.setLong(3,serv.getServiceEnum());
				}else{ // sip device is null 
					sql = "UPDATE interclusterServiceprofile Set isactivated = ?, fkdevice_sip = null WHERE tkinterclusterservice = ?";
					pstmt = con.prepareStatement(sql);
					// With no device chosen, service 1 takes its activation from the form's EMCC
					// flag instead of the bean; other services keep the bean value.
					if(serv.getServiceEnum() == 1){ // the EMCC service follows the form's EMCC flag
						pstmt.setBoolean(1, myform.isEmccFlag()); // set it to EMCC request.
					}else {
						pstmt.setBoolean(1,serv.getIsActivated());
					}
					pstmt.setLong(2,serv.getServiceEnum());					
				}
				LOG.debug(sql);
				LOG.debug(pstmt.toString());
				pstmt.executeUpdate();
			}
			
			// All rows commit together, and any failure rolls all of them back.
			con.commitTransaction();
		} catch (Exception e) {
			// Puts the submitted list and a fresh device list back so the page can be shown again
			// with the user's input.
			request.setAttribute(SERV_LIST_NAME, servList);
			myform.setDevList(getSipDeviceList(request.getLocale()));
			con.rollbackTransaction();
			throw e;
		} finally {
			if(pstmt != null)
				pstmt.close();
			if (con != null )
				con.close();
		}
	}

	/*
	 * retrieve the enum with service name and isactivated attributes. service name is not stored
	 * in the database
	 */
	private ArrayList getServiceList(Locale locale) throws Exception {
		// Rows come back ordered by enum. The service name is not read from a column but localized
		// from the enum through the type class.
		String sql = "SELECT * FROM interclusterserviceprofile C INNER JOIN TypeInterClusterService S ON C.tkInterclusterService = S.enum order by enum";
		ArrayList ls = new ArrayList();
		FastAccessLocal mapList = new FastAccessLocal();
		try {
			mapList.selectCustom(sql);
			GenericItemObj item = null;
			InterClusterService icService = null;
			while (!mapList.isEOF()) {
				item = mapList.getCurrentItem();
				icService = new InterClusterService();
				int servEnum = Integer.parseInt(DbRelatedUtil.getColumnValueAsString(item, "enum"));
				icService.setServiceEnum(servEnum);
				icService.setServiceName(EnumUtil.getLocalizedString(TypeInterClusterService.class, locale, servEnum));
				if (item.isBoolVal("isactivated")) {
					icService.setIsActivated(Boolean.TRUE);
				} else {
					icService.setIsActivated(Boolean.FALSE);
				}
				icService.setFkdevice_sip(item.getStringVal("fkdevice_sip"));
				ls.add(icService);
				mapList.moveNext();
			}
			return ls;
		} catch (Exception e) {
			// Any failure is wrapped in a plain Exception that keeps the original as its cause.
			throw new Exception(e);
		}
	}
	/*
	 * list of  sipdevices. put none as the first item. 
	 * this will be used to put a drop down menu in the gui
	 */
	private List getSipDeviceList(Locale locale) throws Exception {
		// Lists only SIP devices whose tktrunkservice value is 2, as pkid and name pairs.
		String sql = "SELECT d.pkid, d.name FROM device d, sipdevice s  WHERE d.pkid = s.fkdevice AND s.tktrunkservice =  2";
		List ls = new ArrayList();
		FastAccessLocal devList = new FastAccessLocal();
		try {
			devList.selectCustom(sql);
			GenericItemObj item = null;
			SelectOption opt = null;
			// The first option has an empty value, which update treats as no device and stores as
			// null.
			opt = new SelectOption();
			opt.setVal("");
			opt.setText(messages.getMessage(locale, "dropdown.none"));
			ls.add(opt);
			while (!devList.isEOF()) {
				item = devList.getCurrentItem();
				opt = new SelectOption();
				opt.setVal(item.getStringVal("pkid"));
				opt.setText(item.getStringVal("name"));
				ls.add(opt);
				devList.moveNext();
			}
			return ls;
		} catch (Exception e) {
			throw new Exception(e);
		}
	}
	/**
	 * Sets the activation of service 1 only, always clears its SIP device, and runs in its own
	 * transaction.
	 */
	protected void updateEMCCActivation(boolean setActive) throws Exception {
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		String sql = "";

		try {
			con.beginTransaction();
			sql = "UPDATE interclusterServiceprofile Set isactivated = ?, fkdevice_sip = null WHERE tkinterclusterservice = ?";
			pstmt = con.prepareStatement(sql);
			pstmt.setBoolean(1, setActive); // set it to active.
			pstmt.setLong(2, 1L);
			LOG.debug(sql);
			LOG.debug(pstmt.toString());
			pstmt.executeUpdate();
			con.commitTransaction();
		} catch (Exception e) {
			con.rollbackTransaction();
			throw e;
		} finally {
			if (pstmt != null)
				pstmt.close();
			if (con != null)
				con.close();
		}

	}

}
