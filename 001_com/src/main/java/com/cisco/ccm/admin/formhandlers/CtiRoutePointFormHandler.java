/*
 * Loads and saves a CTI route point device on top of the base handler's generic device handling.
 * select fills the form from the key request parameter. Only when that succeeds does it also pull
 * the ordered button list from a ReorderPhoneButtonFormHandler and the call-info-private status
 * from DevicePrivacyDynamic. In every case it stores the product's supported-feature map in the
 * session. insert and update both run the base write first and then copy the form's
 * call-info-private value into DevicePrivacyDynamic, while initDefaults fixes the type values that
 * make a new device a CTI route point.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CtiRoutePointForm;
import com.cisco.ccm.admin.forms.ReorderPhoneButtonForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CtiRoutePointFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(CtiRoutePointFormHandler.class);
    private static final int STRING_BUFFER_SIZE = 128;
    private static final int MAX_LINE_APPEARANCES = 64;
    
	private final static String DEVICE_TABLE = "device";

	private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");

	/**
	 * @param _form
	 */
	public CtiRoutePointFormHandler(CtiRoutePointForm _form) {
		super(_form);
	}

	@Override
	public final boolean select(HttpServletRequest _request,
			BaseItemForm _baseForm, String _mappingParam) throws Exception {
		boolean retVal = false;
		CtiRoutePointForm form = (CtiRoutePointForm) _baseForm;

        // The key parameter is both the id populate looks up and the fkdevice bound in the privacy
        // query below.
        String pkid = _request.getParameter("key");
		retVal = form.populate(pkid);
        if (retVal) {
            // The button order comes from a separate form and handler seeded with this device's
            // pkid, product and protocol; its select fills the ordered list that is copied back
            // into this form.
            ReorderPhoneButtonForm rpbf = new ReorderPhoneButtonForm();
            rpbf.setPkid(form.getPkid());
            rpbf.setTkmodel(form.getTkproduct());
            rpbf.setTkproduct(form.getTkproduct());
            rpbf.setTkdeviceprotocol(form.getTkdeviceprotocol());

            ReorderPhoneButtonFormHandler rpbfh = new ReorderPhoneButtonFormHandler(rpbf);
            rpbfh.select(_request, rpbf, _mappingParam);

            form.setOrderedlist(rpbfh.getOrderedlist());
            
            CCMConnector con = new CCMConnector();
            PreparedStatement pstmt = null;
            ResultSet rs = null;
            String dpdSql = "SELECT tkstatus_callinfoprivate FROM DevicePrivacyDynamic where fkdevice=?";
            LOG.debug("SQL :: " + dpdSql);
            try {
                pstmt = con.prepareStatement(dpdSql);
                pstmt.setString(1, pkid);
                rs = pstmt.executeQuery();
                // With no DevicePrivacyDynamic row the form keeps the value populate gave it;
                // otherwise the integer status is stored as its decimal string, so 1 becomes "1".
                if (rs.next()) {
                    form.setTkstatus_callinfoprivate(new Integer(rs.getInt("tkstatus_callinfoprivate"))
                            .toString());
                }
            } catch (Exception e) {
                LOG.debug("caught exception while retrieving from DevicePrivacyDynamic");
                // Rethrown after logging, so select fails rather than returning a form whose
                // privacy status was not read.
                throw e;
            } finally {
                // rs is null when prepareStatement or executeQuery throws, so it is closed only
                // when it was opened.
                if (rs != null) {
                    rs.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
                con.close();
            }
        }
         // Runs even when populate found nothing, so the session map is keyed on whatever product
         // the form holds at this point.
         HttpSession session = _request.getSession();
        HashMap featureHm = setSupportedFeatureHm(form.getTkproduct(),null,null);
        session.setAttribute("supportedFeatureHm",featureHm);
		return retVal;
	}

	@Override
	public final void insert() throws Exception {
		doUpdate(true);
	}

	@Override
	public final void update() throws Exception {
		doUpdate(false);
	}

	/**
	 * parameterized code for both insert and update actions
	 * 
	 * @param isNew true for insert, false for update
	 * @throws Exception
	 */
	private final void doUpdate(boolean isNew) throws Exception {
		// The base write must come first; the privacy update that follows keys its row on the
		// form's pkid.
		if (isNew) {
			super.insert();
		} else {
			super.update();
		}

		CtiRoutePointForm ctiform = (CtiRoutePointForm) m_form;
    	updateDeviceDynamic(ctiform);
	}

	@Override
	public final void initDefaults() throws Exception {
      	// Base defaults run first so the route point type values set below are the ones left in
      	// the form; built-in bridge and call-info-private start off and preemption starts
      	// disabled.
      	super.initDefaults();
        CtiRoutePointForm form = (CtiRoutePointForm) m_form;
		form.setTkproduct(Long.valueOf(TypeProduct.PRODUCT_3RD_PARTY_CTI_ROUTE_POINT).toString());
		form.setTkmodel(Long.valueOf(TypeModel.MODEL_CTI_ROUTE_POINT).toString());
		form.setTkdeviceprotocol(Long.valueOf(
				TypeDeviceProtocol.DEVICE_PROTOCOL_STATION).toString());
		form.setTkclass(Long.valueOf(TypeClass.CLASS_CTI_ROUTE_POINT).toString());
        form.setTkstatus_builtinbridge((Long.valueOf(TypeStatus.STATUS_OFF)).toString());
        form.setTkstatus_callinfoprivate((Long.valueOf(TypeStatus.STATUS_OFF)).toString());
		form.setTkpreemption((Long.valueOf(TypePreemption.PREEMPTION_DISABLED)).toString());
	}
	
	
    /**
     * @param form
     * @throws Exception
     */
    public final void updateDeviceDynamic(CtiRoutePointForm form) throws Exception {
        // Opens and always closes its own connector, whether the update succeeds or throws.
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        // An UPDATE only: when no row has fkdevice equal to the form's pkid it changes nothing and
        // raises no error, so the privacy row must already exist for the value to be saved.
        String dpdSql = "UPDATE DevicePrivacyDynamic SET tkstatus_callinfoprivate = ? WHERE fkdevice = ?";

        LOG.debug("SQL :: " + dpdSql);
        try {
            pstmt = con.prepareStatement(dpdSql);
            // The status string set by select or initDefaults is bound unchanged.
            pstmt.setString(1, form.getTkstatus_callinfoprivate());
            pstmt.setString(2, form.getPkid());
            pstmt.executeUpdate();
        } catch (Exception e) {
            LOG.debug("Caught error while retrieving from  DevicePrivacyDynamic");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            con.close();
        }
    }

}
