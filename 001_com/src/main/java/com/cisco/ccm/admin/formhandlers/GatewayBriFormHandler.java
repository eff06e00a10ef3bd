/*
 * Loads, defaults and saves the admin form for a BRI gateway port, which may hang off an MGCP
 * gateway or stand alone. select fills the form from the device table, the digitalaccessbri row
 * and, when present, the mgcpdevicemember and mgcp rows. It falls back to request parameters for a
 * new port and leaves a product-specific XML list in the request and a supported-feature map in
 * the session. insert and update both run doUpdate, which copies form values into the device map,
 * builds two or three SQL statements, executes them together and then stores the device XML.
 * delete removes the port and repoints the form's PKID at the parent MGCP gateway.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GatewayBriForm;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBriProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeCSUParam;
import com.cisco.ccm.dbl.TypeTables.TypeCallingPartySelection;
import com.cisco.ccm.dbl.TypeTables.TypeClockReference;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeEncode;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
import com.cisco.ccm.dbl.TypeTables.TypePresentationBit;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeProtocolSide;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;
import com.cisco.ccm.dbl.TypeTables.TypeTrunkSelectionOrder;
import com.cisco.ccm.dbl.TypeTables.TypeYellowAlarm;
import com.opensymphony.xwork2.ActionContext;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GatewayBriFormHandler extends BaseFormHandler {
    private static final int MAX_STRIPPED_DIGITS = 33;
    private static final int ALL_VALUE = 99;
    private static final int MAX_SIG_DIGITS = 33;
    /**
     * Initial capacity of the StringBuffers used for the endpoint name in select and for the query
     * in getDeviceNameString.
     */
    private static final int BUFFER_LENGTH = 128;

    /**
     * Number of trailing characters select keeps from a non-MGCP gateway name.
     */
    private static final int MAC_ADDRESS_LENGTH = 12;

    private static Log LOG = LogFactory.getLog("com.cisco.ccm.admin");

    // Table names
    //
    private final static String DIGITAL_ACCESS_BRI_TABLE = "digitalaccessbri";

    // "member" tables, required so that we can associate
    // device PKIDs with their corresponding gateway PKIDs
    //
    private final static String MGCP_TABLE = "mgcp";
    /**
     * Links a device PKID to its MGCP gateway through fkdevice and fkmgcp, plus slot, subunit and
     * port columns.
     */
    private static final String MGCP_DEVICE_MEMBER_TABLE = "mgcpdevicemember";
    private static final String TYPE_BRI_PROTOCOL_TABLE = "typebriprotocol";
    /**
     * Read in select to take the model (tkmodel) of a non-MGCP product by its enum value.
     */
    private static final String TYPE_PRODUCT_TABLE = "typeproduct";

    // Device table name
    //
    private static final String DEVICE_TABLE = "device";

    /**
     * The base handler keeps the form as m_form; every method except select reads it back from
     * there rather than from its own parameters.
     */
    public GatewayBriFormHandler(GatewayBriForm form) {
	super(form);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert(javax.servlet
     * .http.HttpServletRequest, com.cisco.ccm.admin.forms.BaseItemForm)
     */
    @Override
    public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
	// The form argument is ignored; doUpdate works on m_form and takes the insert path because
	// isNew is true.
	doUpdate(true, request);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cisco.ccm.admin.formhandlers.BaseFormHandler#update(javax.servlet.
     * http.HttpServletRequest, com.cisco.ccm.admin.forms.BaseItemForm)
     */
    @Override
    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception {
	// Same path as insert, but doUpdate builds UPDATE statements and keeps the existing PKID.
	doUpdate(false, request);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#delete()
     */
    @Override
    public final int delete() throws Exception {

	LOG.debug("delete!");

	int rows = 0;

	// The base class performs the delete and supplies the row count that is returned unchanged.
	rows = super.delete();

	GatewayBriForm form = (GatewayBriForm) m_form;
	// After the port is gone, the form's PKID becomes its MGCP gateway's key, so whatever reads
	// the form next addresses the parent gateway; for a standalone port this is whatever fkmgcp
	// holds.
	m_form.setPkid(form.getFkmgcp());

	return rows;
    }

    /**
     * Builds one SQL statement per table touched and runs them in one executeUpdate call, then
     * writes the XML; the array length is chosen up front by the same fkmgcp test that later
     * decides whether the third slot is filled.
     */
    private void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {
	GatewayBriForm form = (GatewayBriForm) m_form;
	int arraySize = 0;

	// Any numdigits value other than the string "99" turns sigdigits on; "99" leaves whatever the
	// page sent.
	if (!"99".equalsIgnoreCase(form.getNumdigits())) {
	    form.setSigdigits("true");
	}

	// With an MGCP key the port also has a member row, so three statements are needed; without one
	// only device and digitalaccessbri are written.
	if (null != form.getFkmgcp() && form.getFkmgcp().length() > 0) {
	    arraySize = 3;
	} else {
	    arraySize = 2;
	    // A standalone port's name gets a fixed prefix plus the namePrefix that select set; for
	    // example namePrefix "SDA" and name "AABBCCDDEEFF" give "S0/DS1-0@SDAAABBCCDDEEFF".
	    form.setName("S0/DS1-0@" + form.getNamePrefix() + form.getName());
	}

	// Save the XML, if any.
	//
	XMLInstanceParser psc = new XMLInstanceParser(request);
	// Collects the product-specific fields posted with the page; the count stored by select tells
	// the parser how many to read.
	String xml = psc.getDeviceXMLString(request, form.getProductSpecificCount());
	// Created with the current PKID; on insert the key is replaced once the new GUID exists,
	// before anything is saved.
	DeviceXML deviceXML = new DeviceXML(form.getPkid());
	deviceXML.setXML(xml);

	// Output Flags
	//
	form.setSendrestart(form.getSendrestart());
	form.setStatuspoll(form.getStatuspoll());
	form.setDisplayie(form.getDisplayie());
	form.setNumberie(form.getNumberie());

	// Input Flags
	//
	form.setAcceptinboundrdnis(form.getAcceptinboundrdnis());
	form.setConncallbeforeplayingann(form.getConncallbeforeplayingann());

	// Miscellaneous Flags
	//
	form.setSetupnonisdnpiflag(form.getSetupnonisdnpiflag());
	form.setGclearenable(form.getGclearenable());

	// Preemption and MLPP indication are forced off on every save, whatever the page posted.
	form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
	form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
	form.setTknetworklocation(form.getTknetworklocation());
	form.setUnattended_port(form.getUnattended_port());
	form.setStablein4(form.getStablein4());

	// Only a non-null trusted-relay-point value is written back, so a missing parameter keeps the
	// form's current value.
	if (null != form.getTkstatus_usetrustedrelaypoint()) {
	    form.setTkstatus_usetrustedrelaypoint(form.getTkstatus_usetrustedrelaypoint());
	}

	// Transformation calling search spaces
	//
	form.getDeviceHM().put("fkcallingsearchspace_cdpntransform", form.getFkcallingsearchspace_cdpntransform());
	form.getDeviceHM().put("usedevicepoolcdpntransformcss", form.getUsedevicepoolcdpntransformcss());
	form.getDeviceHM().put("fkcallingsearchspace_cgpntransform", form.getFkcallingsearchspace_cgpntransform());
	form.getDeviceHM().put("usedevicepoolcgpntransformcss", form.getUsedevicepoolcgpntransformcss());
	form.getDeviceHM().put("fkcallingsearchspace_rdntransform", form.getFkcallingsearchspace_rdntransform());
	form.getDeviceHM().put("usedevicepoolrdntransformcss", form.getUsedevicepoolrdntransformcss());

	// The four calling-party prefixes are copied only when not null; an empty string is still
	// stored as empty.
	if (null != form.getNationalprefix()) {
	    form.getDeviceHM().put("nationalprefix", form.getNationalprefix());
	}

	if (null != form.getInternationalprefix()) {
	    form.getDeviceHM().put("internationalprefix", form.getInternationalprefix());
	}

	if (null != form.getUnknownprefix()) {
	    form.getDeviceHM().put("unknownprefix", form.getUnknownprefix());
	}

	if (null != form.getSubscriberprefix()) {
	    form.getDeviceHM().put("subscriberprefix", form.getSubscriberprefix());
	}

	if (form.getFkcallingsearchspace_cgpnnational() != null) {
	    form.getDeviceHM().put("fkcallingsearchspace_cgpnnational", form.getFkcallingsearchspace_cgpnnational());
	}

	if (form.getFkcallingsearchspace_cgpnintl() != null) {
	    form.getDeviceHM().put("fkcallingsearchspace_cgpnintl", form.getFkcallingsearchspace_cgpnintl());
	}

	if (form.getFkcallingsearchspace_cgpnunknown() != null) {
	    form.getDeviceHM().put("fkcallingsearchspace_cgpnunknown", form.getFkcallingsearchspace_cgpnunknown());
	}

	if (form.getFkcallingsearchspace_cgpnsubscriber() != null) {
	    form.getDeviceHM().put("fkcallingsearchspace_cgpnsubscriber", form.getFkcallingsearchspace_cgpnsubscriber());
	}

	// Strip-digit fields that are null or empty are stored as the literal string "NULL" rather
	// than left out of the map, so an update clears them instead of keeping the old value; the
	// same rule holds for the called-party strip digits below.
	if (null != form.getNationalstripdigits() && form.getNationalstripdigits().length() > 0) {
	    form.getDeviceHM().put("nationalstripdigits", form.getNationalstripdigits());
	} else {
	    form.getDeviceHM().put("nationalstripdigits", "NULL");
	}

	if (null != form.getInternationalstripdigits() && form.getInternationalstripdigits().length() > 0) {
	    form.getDeviceHM().put("internationalstripdigits", form.getInternationalstripdigits());
	} else {
	    form.getDeviceHM().put("internationalstripdigits", "NULL");
	}

	if (null != form.getUnknownstripdigits() && form.getUnknownstripdigits().length() > 0) {
	    form.getDeviceHM().put("unknownstripdigits", form.getUnknownstripdigits());
	} else {
	    form.getDeviceHM().put("unknownstripdigits", "NULL");
	}

	if (null != form.getSubscriberstripdigits() && form.getSubscriberstripdigits().length() > 0) {
	    form.getDeviceHM().put("subscriberstripdigits", form.getSubscriberstripdigits());
	} else {
	    form.getDeviceHM().put("subscriberstripdigits", "NULL");
	}

	// The checkbox text is mapped to the single-character boolean form: "true" in any case gives
	// "t", any other non-empty value gives "f", and null or empty leaves the key out of the map.
	if (null != form.getPstnaccess() && form.getPstnaccess().length() > 0) {
	    if ("true".equalsIgnoreCase(form.getPstnaccess())) {
		form.getDeviceHM().put("pstnaccess", "t");
	    } else {
		form.getDeviceHM().put("pstnaccess", "f");
	    }
	}

	// Save VIPRE164Transformation
	form.getDeviceHM().put("fkvipre164transformation", form.getFkvipre164transformation());

	// Device pool flags for the calling party transformation CSSs
	//
	form.getDeviceHM().put("usedevicepoolcgpntransformcssnatl", form.getUsedevicepoolcgpntransformcssnatl());
	form.getDeviceHM().put("usedevicepoolcgpntransformcssintl", form.getUsedevicepoolcgpntransformcssintl());
	form.getDeviceHM().put("usedevicepoolcgpntransformcssunkn", form.getUsedevicepoolcgpntransformcssunkn());
	form.getDeviceHM().put("usedevicepoolcgpntransformcsssubs", form.getUsedevicepoolcgpntransformcsssubs());

	// Called-party prefixes follow the calling-party rule: copied only when not null.
	if (null != form.getCallednationalprefix()) {
	    form.getDeviceHM().put("callednationalprefix", form.getCallednationalprefix());
	}

	if (null != form.getCalledinternationalprefix()) {
	    form.getDeviceHM().put("calledinternationalprefix", form.getCalledinternationalprefix());
	}

	if (null != form.getCalledunknownprefix()) {
	    form.getDeviceHM().put("calledunknownprefix", form.getCalledunknownprefix());
	}

	if (null != form.getCalledsubscriberprefix()) {
	    form.getDeviceHM().put("calledsubscriberprefix", form.getCalledsubscriberprefix());
	}

	if (null != form.getCallednationalstripdigits() && form.getCallednationalstripdigits().length() > 0) {
	    form.getDeviceHM().put("callednationalstripdigits", form.getCallednationalstripdigits());
	} else {
	    form.getDeviceHM().put("callednationalstripdigits", "NULL");
	}

	if (null != form.getCalledinternationalstripdigits() && form.getCalledinternationalstripdigits().length() > 0) {
	    form.getDeviceHM().put("calledinternationalstripdigits", form.getCalledinternationalstripdigits());
	} else {
	    form.getDeviceHM().put("calledinternationalstripdigits", "NULL");
	}

	if (null != form.getCalledunknownstripdigits() && form.getCalledunknownstripdigits().length() > 0) {
	    form.getDeviceHM().put("calledunknownstripdigits", form.getCalledunknownstripdigits());
	} else {
	    form.getDeviceHM().put("calledunknownstripdigits", "NULL");
	}

	if (null != form.getCalledsubscriberstripdigits() && form.getCalledsubscriberstripdigits().length() > 0) {
	    form.getDeviceHM().put("calledsubscriberstripdigits", form.getCalledsubscriberstripdigits());
	} else {
	    form.getDeviceHM().put("calledsubscriberstripdigits", "NULL");
	}

	// The four called-party search-space keys are written only when set, so null values never
	// overwrite what the map already holds.
	if (form.getFkcallingsearchspace_callednational() != null) {
	    form.getDeviceHM().put("fkcallingsearchspace_callednational", form.getFkcallingsearchspace_callednational());
	}

	if (form.getFkcallingsearchspace_calledintl() != null) {
	    form.getDeviceHM().put("fkcallingsearchspace_calledintl", form.getFkcallingsearchspace_calledintl());
	}

	if (form.getFkcallingsearchspace_calledunknown() != null) {
	    form.getDeviceHM().put("fkcallingsearchspace_calledunknown", form.getFkcallingsearchspace_calledunknown());
	}

	if (form.getFkcallingsearchspace_calledsubscriber() != null) {
	    form.getDeviceHM().put("fkcallingsearchspace_calledsubscriber", form.getFkcallingsearchspace_calledsubscriber());
	}

	// Save the usedevicepool flags
	//
	form.getDeviceHM().put("usedevicepoolcalledcssnatl", form.getUsedevicepoolcalledcssnatl());
	form.getDeviceHM().put("usedevicepoolcalledcssintl", form.getUsedevicepoolcalledcssintl());
	form.getDeviceHM().put("usedevicepoolcalledcssunkn", form.getUsedevicepoolcalledcssunkn());
	form.getDeviceHM().put("usedevicepoolcalledcsssubs", form.getUsedevicepoolcalledcsssubs());
	

	// Packet capture settings
	//
	if (null != form.getTkpacketcapturemode() && form.getTkpacketcapturemode().length() > 0) {
	    // Only runs when a capture mode was chosen; both values are passed through String.valueOf
	    // before the BRI map is built.
	    form.setPacketcaptureduration(String.valueOf(form.getPacketcaptureduration()));
	    form.setTkpacketcapturemode(String.valueOf(form.getTkpacketcapturemode()));
	}

	// Slots left unfilled stay null; with arraySize 2 only indexes 0 and 1 exist, so the
	// third-slot writes below must stay under the same fkmgcp test.
	String[] sql = new String[arraySize];

	if (isNew) {
	    // Set the PKID
	    form.setPkid(new RandomGUID(false).toString());
	    deviceXML.setPkid(form.getPkid());

	    vf.setTable(DEVICE_TABLE);
	    sql[0] = vf.buildInsertString(form.getDeviceHM());

	    // fkdevice is set to the new PKID before the BRI and member insert strings are built from
	    // the form.
	    form.setFkdevice(form.getPkid());

	    vf.setTable(DIGITAL_ACCESS_BRI_TABLE);
	    sql[1] = vf.buildInsertString(form.getDigitalAccessBriHM());

	    // Update the "member" table for MGCP endpoints
	    //
	    if (null != form.getFkmgcp() && form.getFkmgcp().length() > 0) {
		vf.setTable(MGCP_DEVICE_MEMBER_TABLE);
		sql[2] = vf.buildInsertString(form.getMgcpDeviceMemberHM());
	    }

	} else {
	    vf.setTable(DEVICE_TABLE);
	    sql[0] = vf.buildUpdateString(form.getDeviceHM());

	    vf.setTable(DIGITAL_ACCESS_BRI_TABLE);
	    // The BRI row and the member row are located by their fkdevice column, while the device
	    // row uses the default key of buildUpdateString.
	    sql[1] = vf.buildUpdateString(form.getDigitalAccessBriHM(), "fkdevice");

	    // Update the "member" table for MGCP endpoints
	    //
	    if (null != form.getFkmgcp() && form.getFkmgcp().length() > 0) {
		vf.setTable(MGCP_DEVICE_MEMBER_TABLE);
		sql[2] = vf.buildUpdateString(form.getMgcpDeviceMemberHM(), "fkdevice");
	    }

	}

	try {
	    // All statements go to the base class in a single call, in the order device, BRI, member.
	    super.executeUpdate(sql);

	    // Save the XML
	    // (do this after the rest of the form has been saved)
	    //
	    deviceXML.update();

	} catch (Exception e) {
	    // Pass the ArrayList of PSCs object back to the page
	    //
	    request.setAttribute("productSpecific", psc.getXMLList(form.getInstanceName(), xml));

	    // Log it and rethrow it to the caller
	    //
	    LOG.error("BRI gateway update failed. Error: " + e.getMessage());
	    // The original exception is rethrown after logging; the caller decides how to report it.
	    throw e;
	}

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cisco.ccm.admin.formhandlers.BaseFormHandler#initDefaults(javax.servlet
     * .http.HttpServletRequest)
     */
    @Override
    public final void initDefaults(HttpServletRequest request) throws Exception {
	// The generic defaults run first, then the digitalaccessbri defaults, and the BRI-specific
	// values set below override both.
	super.initDefaults();

	super.initDefaults(DIGITAL_ACCESS_BRI_TABLE);

	GatewayBriForm form = ((GatewayBriForm) m_form);

	// product
	//
	form.setTkmodel(String.valueOf(TypeModel.MODEL_MGCP_TRUNK));
	form.setTkdeviceprotocol(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_BRI));
	// The protocol display name is resolved in the request's locale.
	form.setProtocolName(EnumUtil.getName(TypeDeviceProtocol.class, TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_BRI, request
		.getLocale()));

	// protocol specific
	//
	form.setTkprotocolside(String.valueOf(TypeProtocolSide.PROTOCOL_SIDE_USER));
	form.setFirstdelay("32");
	form.setIntradelay("4");
	form.setTkcsuparam(String.valueOf(TypeCSUParam.CSU_0));
	form.setTktrunkselectionorder(String.valueOf(TypeTrunkSelectionOrder.TRUNK_SEL_ORDER_BOTTOM_UP));
	form.setStripcountout("0");
	form.setTkcallingpartyselection(String.valueOf(TypeCallingPartySelection.CPS_ORIGINATOR));
	form.setTkclockreference(String.valueOf(TypeClockReference.CLOCK_REF_NETWORK));

	// checkboxes
	//
	form.setSigdigits("false");
	form.setStatuspoll("false");

	// Pull-downs
	//
	form.setTkyellowalarm(String.valueOf(TypeYellowAlarm.YELLOW_ALARM_BIT2));
	// "-1" marks the absence of an MGCP product; select relies on it when picking which product's
	// feature map to load.
	form.setTkproduct_mgcp(String.valueOf(-1));

	// predefined (by product type) feature checkbox vars...
	form.setSupportsMLPPIndication(false);
	form.setSupportsMLPPPreemption(false);

	form.setTkpresentationbit(String.valueOf(TypePresentationBit.PRESENTATION_BIT_NOT_SELECTED));
    }

    /**
     * Fills baseForm for the device named by the "key" parameter and returns whether a device row
     * was found; false means a new port, whose settings come from the product, slot, subunit,
     * port, mgcpid and endpoint parameters instead.
     */
    @Override
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
	boolean retVal = false;
	boolean isMgcp = true;
	CMUIMessageResources resources = null;

	resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");

	GatewayBriForm form = (GatewayBriForm) baseForm;

	// Grab the GUID from the request
	String pkid = request.getParameter("key");

	// If the handler created by instantiating a new form at the top
	// of the MVC chain, these will be set.
	String product = request.getParameter("product");
	String slot = request.getParameter("slot");
	String subunit = request.getParameter("subunit");
	String port = request.getParameter("port");
	String mgcpId = request.getParameter("mgcpid");

	String endpointSeed = request.getParameter("endpoint");
	StringBuffer endpoint = new StringBuffer(BUFFER_LENGTH);

	String xmlString = null;

	// Try to fill in the attributes from the main device table
	retVal = form.populate(pkid);

	// No device row means a new port, which starts with SRTP allowed.
	if (!retVal) {
	    form.setSrtpallowed("true");
	}

	String actionName = ActionContext.getContext().getName();

	// Only an action whose name begins with "bulkgatewaytemplate" marks the form as a template;
	// the name merely containing it later does not count.
	if (actionName.indexOf("bulkgatewaytemplate") == 0) {
	    form.setTemplate(true);
	} else {
	    form.setTemplate(false);
	}

	try {
	    ItemObj digitalaccesspri = new ItemObj(DIGITAL_ACCESS_BRI_TABLE);
	    ItemObj mgcp = new ItemObj(MGCP_TABLE);
	    ItemObj mgcpdevicemember = new ItemObj(MGCP_DEVICE_MEMBER_TABLE);

	    // Attempt first to fetch the "member" record
	    // (MGCP endpoints will have this, others will not)
	    //
	    if (mgcpdevicemember.retrieve("fkdevice", pkid)) {
		// There is an MGCP record associated with this GUID...
		//
		form.setFkmgcp(mgcpdevicemember.getStringVal("fkmgcp"));

		// Numeric columns are turned into strings because the form holds every value as text.
		form.setSlot(Long.toString(mgcpdevicemember.getLongVal("slot")));
		form.setSubunit(Long.toString(mgcpdevicemember.getLongVal("subunit")));
		form.setPort(Long.toString(mgcpdevicemember.getLongVal("port")));

		// Fetch the corresponding MGCP record
		//
		if (mgcp.retrieve("pkid", mgcpdevicemember.getStringVal("fkmgcp"))) {
		    // The MGCP product enum is stored as text and turned back into a number to look up its
		    // display name.
		    form.setTkproduct_mgcp(String.valueOf(mgcp.getLongVal("tkProduct")));
		    form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form
			    .getTkproduct_mgcp()), request.getLocale()));
		    form.setGatewayName(mgcp.getStringVal("domainname"));
		}
	    }

	    // No MGCP record was found, therefore, the parameters in the request
	    // must be correct and we'll have to assume that the endpoint is cool...
	    //
	    else {
		// Without a member row the request parameters are taken as given, with no check against
		// existing endpoints.
		form.setFkmgcp(mgcpId);
		form.setSlot(slot);
		form.setSubunit(subunit);
		form.setPort(port);

		// Fetch the corresponding MGCP record
		//
		if (mgcp.retrieve("pkid", mgcpId)) {
		    form.setTkproduct_mgcp(String.valueOf(mgcp.getLongVal("tkProduct")));
		    form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form
			    .getTkproduct_mgcp()), request.getLocale()));
		    form.setGatewayName(mgcp.getStringVal("domainname"));
		    // The endpoint name joins the request's endpoint seed with the gateway's domain name,
		    // e.g. seed "x" and domain "gw1" give "x@gw1"; it is later used as name and
		    // description of a new port.
		    endpoint.append(endpointSeed).append("@").append(mgcp.getStringVal("domainname"));
		} else {
		    // No MGCP record found, so we'll pretend to add a new non-MGCP
		    // gateway
		    //
		    isMgcp = false;

		    // The gateway label keeps the full name before it is cut to its MAC part.
		    form.setGatewayName(form.getName());

		    // The name only admits the last 12 characters of the MAC
		    // address
		    //
		    if ((null != form.getName()) && (form.getName().length() > 0)) {
			// Keeps only the last 12 characters; a 16-character name loses its first 4.
			form.setName(form.getName().subSequence((form.getName().length() - MAC_ADDRESS_LENGTH), form
				.getName().length()).toString());
		    }

		    // This prefix is what doUpdate places after "S0/DS1-0@" when building the saved name.
		    form.setNamePrefix("SDA");
		}
	    }

	    // Fetch any XML before trying to fetch the Device record
	    // (because that may not exist for new devices)
	    //
	    DeviceXML deviceXML = new DeviceXML(pkid);
	    // The XML is read even for a new device, where it may be absent, and feeds the
	    // product-specific list built at the end.
	    xmlString = deviceXML.getXML();

	    // Is this a new item?
	    //
	    if (digitalaccesspri.retrieve("fkdevice", pkid)) {
		// An existing BRI row means an existing port, so its stored values replace the defaults.
		form.populate(digitalaccesspri);
	    } else {
		// Set the product and its defaults
		//
		form.setTkproduct(product);
		// parseLong needs the product parameter to be numeric here; a missing value throws and
		// leaves through the catch below.
		form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct()),
			request.getLocale()));
		form.setDescription(endpoint.toString());

		form.setSendrestart("true");

		form.setDisplayie("true");
		form.setNumberie("true");
		form.setAcceptinboundrdnis("true");
		form.setGclearenable("false");

		// A BRI port product gets A-law encoding and the NET3 protocol by default; other products
		// keep what initDefaults set.
		if (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_BRI_PORT))) {
		    form.setTkencode(String.valueOf(TypeEncode.ENCODE_ALAW));
		    form.setTkbriprotocol(String.valueOf(TypeBriProtocol.BRI_PROTOCOL_NET3));
		}

		if (isMgcp) {
		    form.setName(endpoint.toString());
		} else {
		    // A standalone port takes its model from the product type row; if no row matches, the
		    // model from initDefaults stays.
		    ItemObj typeproduct = new ItemObj(TYPE_PRODUCT_TABLE);
		    if (typeproduct.retrieve("enum", product)) {
			form.setTkmodel(String.valueOf(typeproduct.getLongVal("tkmodel")));
		    }

		    // Shows the localized "new gateway" text instead of a gateway name.
		    form.setGatewayName(resources.getMessage(request.getLocale(), "gatewayMain.new"));
		}
	    }

	    // Common stuff
	    //
	    form.setPkid(pkid);

	    form.setFkdevice(pkid);
	    form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct()), request
		    .getLocale()));

	   
	    // Looked up by the same product enum; an empty string comes back when no TypeProduct row
	    // matches.
	    form.setDeviceNameString(getDeviceNameString(Long.parseLong(form.getTkproduct())));

	    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));

	    // Populate the geolocation
	    //
	    if (null == product) {
		product = form.getTkproduct();
	    }

	    form.setFkgeolocation(form.getFkgeolocation());
	    form.setFkgeolocationfilter_lp(form.getFkgeolocationfilter_lp());

	    // Now, we can set and populate the product-specific configuration (PSC)
	    // section
	    //
	    XMLInstanceParser psc = new XMLInstanceParser(request);
	    // The instance name is the product path built from tkproduct_mgcp and ending in "/BRI", so
	    // a standalone port uses "-1" in that position.
	    form.setInstanceName("xmldi://cisco.com/product/" + form.getTkproduct_mgcp() + "/BRI");
	    ArrayList al = psc.getDeviceXMLList(form.getInstanceName(), xmlString);

	    // If there is a list, save the number of PSCs
	    //
	    if (al != null) {
		// The count is read back by doUpdate to know how many product-specific fields to collect;
		// with no list the count is left as it was.
		form.setProductSpecificCount(al.size());
	    }
	    // Set even when the list is null, so the page sees an explicit empty value rather than one
	    // from an earlier request.
	    request.setAttribute("productSpecific", al);

	} catch (Exception e) {
	    // The error is logged only when debug logging is on; it is rethrown in every case.
	    if (LOG.isDebugEnabled()) {
		LOG.error("Error occurred while populating form from database.", e);
	    }

	    throw e;
	}

	HttpSession session = request.getSession();
	String tproduct = null;
	// The MGCP product is used for the feature map when one is known; with null or "-1" the port's
	// own product is used.
	if (form.getTkproduct_mgcp() == null || form.getTkproduct_mgcp().equals(String.valueOf(-1))) {
	    tproduct = form.getTkproduct();
	} else {
	    tproduct = form.getTkproduct_mgcp();
	}

	// The feature map is kept in the session, where it stays until another select replaces it.
	HashMap featureHm = setSupportedFeatureHm(tproduct, null, form.getTkmodel());
	session.setAttribute("supportedFeatureHm", featureHm);

	return retVal;
    }

    /**
     * Convenience routine for getting the Device Name String for a corresponding product
     * 
     * @param tkproduct
     * @return
     * @throws Exception
     */
    private static String getDeviceNameString(long tkproduct) throws Exception {
	// An empty string is returned when no TypeProduct row has the given enum; only the first
	// matching row is read.
	String deviceNameString = "";
	StringBuffer sb = new StringBuffer(BUFFER_LENGTH);

	sb.append("SELECT * FROM TypeProduct ");
	// The enum is a long, so only digits and an optional minus sign go into the query text.
	sb.append("WHERE enum = ").append(tkproduct);
	FastAccessLocal tp = new FastAccessLocal();

	try {
	    tp.selectCustom(sb.toString());
	    if (!tp.isEOF()) {
		GenericItemObj item = tp.getCurrentItem();
		deviceNameString = item.getStringVal("devicenamestring");
	    }
	} catch (Exception e) {
	    // Any failure from the query is wrapped in a plain Exception with the original as its
	    // cause.
	    throw new Exception(e);
	}
	return deviceNameString;
    }
}
