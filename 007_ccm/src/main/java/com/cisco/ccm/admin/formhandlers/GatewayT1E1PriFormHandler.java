/*
 * Creates, edits, loads and deletes a digital-access PRI (T1/E1) gateway device for the admin web
 * pages, on top of BaseFormHandler. select fills the shared form from the device,
 * digitalaccesspri, mgcpdevicemember and mgcp rows, or from request parameters and product
 * defaults when no row exists. It then sets the MLPP support flags, loads the product-specific XML
 * list and stores a supported-feature map in the session. insert and update both call doUpdate,
 * which normalizes the form, builds two or three SQL statements (device, digitalaccesspri and,
 * behind an MGCP gateway, mgcpdevicemember) and runs them together. initDefaults presets a blank
 * form; delete points the form back at the parent MGCP key.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GatewayT1E1PriForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.HandleCommonError;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeCSUParam;
import com.cisco.ccm.dbl.TypeTables.TypeCallingPartySelection;
import com.cisco.ccm.dbl.TypeTables.TypeClockReference;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeEncode;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypeNetworkLocation;
import com.cisco.ccm.dbl.TypeTables.TypePRIChanIE;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
import com.cisco.ccm.dbl.TypeTables.TypePriProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeProtocolSide;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.ccm.dbl.TypeTables.TypeTrunkSelectionOrder;
import com.cisco.ccm.dbl.TypeTables.TypeYellowAlarm;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionMapping;

public class GatewayT1E1PriFormHandler extends BaseFormHandler {
	
	/**
	 * Neither this constant nor MAX_SIG_DIGITS is read by any method here.
	 */
	private static final int MAX_STRIPPED_DIGITS = 33;
	/**
	 * Numdigits value that doUpdate treats as "all"; it is compared as the string "99", so a
	 * numdigits of "10" sets the sigdigits flag and "99" leaves the flag unchanged.
	 */
	private static final int ALL_VALUE = 99;
	private static final int MAX_SIG_DIGITS = 33;
    /**
     * Initial capacity of the endpoint and SQL buffers; a StringBuffer grows past it when more
     * text is appended.
     */
    private static final int BUFFER_LENGTH = 128;
    /**
     * Count of trailing name characters that select keeps as the MAC address when no MGCP record
     * exists, e.g. "S0/DS1-0@SDA001122334455" becomes "001122334455".
     */
    private static final int MAC_ADDRESS_LENGTH = 12;
	
    /**
     * Every method casts the inherited m_form back to GatewayT1E1PriForm, so the form passed here
     * is the one they all read and change.
     */
    public GatewayT1E1PriFormHandler(GatewayT1E1PriForm form) {
        super(form);
    }

    private static Log LOG = LogFactory.getLog("com.cisco.ccm.admin");
    /**
     * Table names handed to vf.setTable, ItemObj and initDefaults; they must match the database
     * table names.
     */
    private static final String DIGITAL_ACCESS_PRI_TABLE = "digitalaccesspri";
    private static final String MGCP_TABLE 				 = "mgcp";
    private static final String MGCP_DEVICE_MEMBER_TABLE = "mgcpdevicemember";
    private static final String PRODUCT_CAPABILITIES_TABLE = "productcapabilities";
    private static final String TYPE_PRODUCT_TABLE       = "typeproduct";
    private static final String DEVICE_TABLE             = "device";
    
    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert
     */
    public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
	    // New rows take the same path as updates, with isNew set so doUpdate generates a pkid and
	    // builds INSERT statements.
	    try
		{
		    doUpdate(true, request);
		}
	    catch (Exception e)
		{
		    // On failure, the product-specific count and instance name are handed to
		    // HandleCommonError before the exception is rethrown; the caller still sees the
		    // original exception.
		    GatewayT1E1PriForm gwform = (GatewayT1E1PriForm)form;
			HandleCommonError.setGatewayProdSpecific(request, gwform.getProductSpecificCount(), gwform.getInstanceName());
			throw e;
		}
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update
     */
    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        // No error hook here, unlike insert; a failure reaches the caller after doUpdate restores
        // the entered name.
        doUpdate(false, request);
    }

    
	
	/* (non-Javadoc)
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#delete()
	 */
	public final int delete() throws Exception {
	    LOG.debug("delete!");
		// The base class performs the actual delete and its row count is returned unchanged.
		int rows = super.delete();
		GatewayT1E1PriForm form = (GatewayT1E1PriForm)m_form;
		// After the device is gone, the form key is replaced with the parent MGCP pkid, so any
		// later use of the form's key refers to the gateway rather than the deleted device.
		m_form.setPkid(form.getFkmgcp());		
		return rows;
	}
/*	
Builds and executes the insert or update statements for the device, digitalaccesspri
and, when the device belongs to an MGCP gateway, mgcpdevicemember tables.
*/	
    private void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {
    	// Steps run in a fixed order: normalize form fields, build the device hashmap, generate
    	// SQL, execute; the SQL builders read the form and hashmaps, so every change must come
    	// before the statements are built.
    	GatewayT1E1PriForm form = (GatewayT1E1PriForm)m_form;
		int arraySize = 0;
		String macaddress = null;
		// PRI protocols whose codes allow MLPP; the protocol code on the form is compared as a
		// string against each entry.
		ArrayList priProtocolMLPPSupported = new ArrayList();
		priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_4ESS));
		priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_5E8));
		priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_5E8_TELEOS));
		priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_5E8_INTECOM_E));
		priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_5E8_CUSTOM));
		priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_5E9));
		priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_DMS_100));
		priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_DMS_250));
		priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_NI2));
		boolean mlppSupported = false;
		// Linear search that stops at the first match; a protocol outside the nine listed leaves
		// mlppSupported false.
		for (int i=0; i < priProtocolMLPPSupported.size(); i++)
		{
			if (form.getTkpriprotocol().equalsIgnoreCase((String)priProtocolMLPPSupported.get(i)))
			{
				mlppSupported = true;
				break;
			}
		}
		// For protocols without MLPP, whatever the page submitted is overwritten: indication is
		// forced off and preemption disabled before saving.
		if(!mlppSupported)
		{
			form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
			form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
		}

        // An empty domain selection is stored as null instead of an empty string.
        if( form.getFkmlppdomain().length() == 0) {

            form.setFkmlppdomain(null);
        }
/*
	Set the flag for Significant digits. Use this flag in the javascript to make sure 
	that user enters a value for SigDigits when the user selects a Numdigits Value other than All.
*/        
        if ( !form.getNumdigits().equalsIgnoreCase(ALL_VALUE+"") )
        		form.setSigdigits("true");

    	// The array size must equal the number of statements built below; 3 adds the
    	// mgcpdevicemember statement for a device that sits behind an MGCP gateway.
    	if (form.getFkmgcp() != null && form.getFkmgcp().length() > 0)
        {
			arraySize = 3;
        }
		else
		{
			// Without an MGCP parent only device and digitalaccesspri are written, and the name is
			// turned into the full device name.
			arraySize = 2;
			if (form.getName() != null && form.getName().length() > 0) {
				// The bare name is kept so the catch block at the end can put it back; otherwise a
				// retried save would start from the already-prefixed name.
				macaddress = form.getName(); //For restoring in case update fails due to duplicates
				// if S0/DS1-0@ prefix is not already added, then prepend it together with the name prefix.
				if (!form.getName().startsWith("S0/DS1-0@"))
					form.setName("S0/DS1-0@" + form.getNamePrefix() + form.getName());
			}
		}
		// Rebuilds the product-specific settings from request parameters named "productSpecific",
		// reading as many entries as the form's productSpecificCount, and serializes them into the
		// XML string stored on the form.
		XMLInstanceParser psc = new XMLInstanceParser();
		ArrayList productSpecific = BeanListRequestUtils.getProductSpecificListFromRequest(request, "productSpecific", "com.cisco.ccm.admin.xmlhandler.DisplayInstance", form.getProductSpecificCount()+""); 
		String xml = psc.getXMLString(productSpecific);
		form.setXml(xml);

		
		
/*
		 Defaulting checkboxes data that might be submitted from calling page
*/
		form.setSendrestart(form.getSendrestart());
		// Each checkbox value is passed back through its own setter unchanged before the hashmaps
		// are built.
		form.setStatuspoll(form.getStatuspoll());
		form.setDisplayie(form.getDisplayie());
		form.setNumberie(form.getNumberie());
		form.setAcceptinboundrdnis(form.getAcceptinboundrdnis());
		form.setSendexleadingcharindispie(form.getSendexleadingcharindispie());
		form.setSetupnonisdnpiflag(form.getSetupnonisdnpiflag());
		form.setMcdnenable(form.getMcdnenable());
		form.setSendcallingnameinfacilityie(form.getSendcallingnameinfacilityie());
		form.setPassingprecedencelevelthroughuuie(form.getPassingprecedencelevelthroughuuie());
		form.setInterfaceidentifierpresent(form.getInterfaceidentifierpresent());
		form.setTransmitutf8(form.getTransmitutf8());
		form.setEnableprotectedfacilityie(form.getEnableprotectedfacilityie());
		form.setUnattended_port(form.getUnattended_port());
		form.setV150modemrelaycapable(form.getV150modemrelaycapable());
		form.setSrtpallowed(form.getSrtpallowed());
		form.setTkstatus_usetrustedrelaypoint(form.getTkstatus_usetrustedrelaypoint());
		form.setGclearenable(form.getGclearenable());
		
		
		form.setFkgeolocation(form.getFkgeolocation());
		form.setFkgeolocationfilter_lp(form.getFkgeolocationfilter_lp());
		// QSIG options apply only to the two ISO QSIG protocols; for any other protocol both the
		// ROSE OID encoding and the QSIG variant are stored as "0".
		if (form.getTkpriprotocol().equalsIgnoreCase(String.valueOf(TypePriProtocol.PRI_PROTOCOL_ISO_QSIG_T1))
			|| form.getTkpriprotocol().equalsIgnoreCase(String.valueOf(TypePriProtocol.PRI_PROTOCOL_ISO_QSIG_E1)))
		{
			form.setTkasn1roseoidencoding(form.getTkasn1roseoidencoding());
			form.setTkqsigvariant(form.getTkqsigvariant());
		}
		else
		{
			form.setTkasn1roseoidencoding("0");
			form.setTkqsigvariant("0");
		}
        
        // Packet capture fields are rewritten only when a capture mode was submitted; an empty or
        // null mode leaves both untouched.
        if (form.getTkPacketCaptureMode() != null && form.getTkPacketCaptureMode().length() > 0) {
			form.setPacketCaptureDuration(String.valueOf(form.getPacketCaptureDuration()));
			form.setTkPacketCaptureMode(String.valueOf(form.getTkPacketCaptureMode()));
        }
        
/*
		DEVICE HASHMAP
*/
		form.getDeviceHM().put("fkcallingsearchspace_cdpntransform", form.getFkcallingsearchspace_cdpntransform());
		form.getDeviceHM().put("usedevicepoolcdpntransformcss", form.getUsedevicepoolcdpntransformcss());
		form.getDeviceHM().put("fkcallingsearchspace_cgpntransform", form.getFkcallingsearchspace_cgpntransform());
		form.getDeviceHM().put("usedevicepoolcgpntransformcss", form.getUsedevicepoolcgpntransformcss());
		form.getDeviceHM().put("nationalprefix", form.getNationalprefix());
		form.getDeviceHM().put("internationalprefix", form.getInternationalprefix());
		form.getDeviceHM().put("unknownprefix", form.getUnknownprefix());
		form.getDeviceHM().put("subscriberprefix", form.getSubscriberprefix());

	         
	    // Each calling-party search space goes into the map only when it is non-null, so an absent
	    // value adds no key for the SQL builder.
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
		    
		// Strip-digit fields behave differently: an empty or null value is stored as the literal
		// string "NULL", e.g. nationalstripdigits "" becomes "NULL" while "2" stays "2".
		if (form.getNationalstripdigits() != null && form.getNationalstripdigits().length() > 0) {
	    	form.getDeviceHM().put("nationalstripdigits", form.getNationalstripdigits());
		}
		else {
	    	form.getDeviceHM().put("nationalstripdigits", "NULL");
		}
		if (form.getInternationalstripdigits() != null && form.getInternationalstripdigits().length() > 0) {
	    	form.getDeviceHM().put("internationalstripdigits", form.getInternationalstripdigits());
		}
		else {
	    	form.getDeviceHM().put("internationalstripdigits", "NULL");
		}
		if (form.getUnknownstripdigits() != null && form.getUnknownstripdigits().length() > 0) {
	    	form.getDeviceHM().put("unknownstripdigits", form.getUnknownstripdigits());
		}
		else {
	    	form.getDeviceHM().put("unknownstripdigits", "NULL");
		}
		if (form.getSubscriberstripdigits() != null && form.getSubscriberstripdigits().length() > 0) {
	    	form.getDeviceHM().put("subscriberstripdigits", form.getSubscriberstripdigits());
		}
		else {
	    	form.getDeviceHM().put("subscriberstripdigits", "NULL");
		}

		form.getDeviceHM().put("usedevicepoolcgpntransformcssnatl", form.getUsedevicepoolcgpntransformcssnatl());
		form.getDeviceHM().put("usedevicepoolcgpntransformcssintl", form.getUsedevicepoolcgpntransformcssintl());
		form.getDeviceHM().put("usedevicepoolcgpntransformcssunkn", form.getUsedevicepoolcgpntransformcssunkn());
		form.getDeviceHM().put("usedevicepoolcgpntransformcsssubs", form.getUsedevicepoolcgpntransformcsssubs());

		
		// sql[2] stays null when arraySize is 2, since the mgcpdevicemember branches below check
		// the same fkmgcp condition that sized the array.
		String[] sql = new String[arraySize];
        if (isNew) {
	        // A fresh GUID becomes the device primary key; it must be set before the device map is
	        // built into the INSERT.
	        form.setPkid(new RandomGUID(false).toString());
	        
	        // DEVICE
	        vf.setTable(DEVICE_TABLE);
	        // vf is the shared statement builder; setTable must be called before each build call,
	        // since the target table changes from one statement to the next.
	        sql[0] = vf.buildInsertString(form.getDeviceHM());
	        // DIGITALACCESSPRI - need to update the key
		    form.setFkdevice(form.getPkid());
	        // fkdevice was set to the new pkid just above, so the digitalaccesspri row references
	        // the device being inserted in the same batch.
	        vf.setTable(DIGITAL_ACCESS_PRI_TABLE);	
	        sql[1] = vf.buildInsertString(form.getDigitalAccessPriHM());
	        // MGCPDEVICEMEMBER
	        if (form.getFkmgcp() != null && form.getFkmgcp().length() > 0)
       		{
				vf.setTable(MGCP_DEVICE_MEMBER_TABLE);
		        // The member row ties the device to its MGCP gateway and its slot, subunit and
		        // port.
		        sql[2] = vf.buildInsertString(form.getMgcpDeviceMemberHM());
        	}
   		} else {
             // DEVICE	
 	        vf.setTable(DEVICE_TABLE);
 	        // The form's ignore list names device columns the UPDATE leaves untouched.
 	        sql[0] = vf.buildUpdateString(form.getDeviceHM(), form.getUpdateIgnoreList());
 	        // DIGITALACCESSPRI - the key can't change, so it is not updated
 	        vf.setTable(DIGITAL_ACCESS_PRI_TABLE);	
 	        // "fkdevice" is passed as the column to ignore, so the statement does not change the
 	        // link to the device.
 	        sql[1] = vf.buildUpdateString(form.getDigitalAccessPriHM(), "fkdevice");
 	        // MGCPDEVICEMEMBER
 	        if (form.getFkmgcp() != null && form.getFkmgcp().length() > 0)
 	       	{
 				vf.setTable(MGCP_DEVICE_MEMBER_TABLE);
 	 	        // Updated with the same exclusion of fkdevice as the digitalaccesspri row.
 	 	        sql[2] = vf.buildUpdateString(form.getMgcpDeviceMemberHM(), "fkdevice");
 	       	}
        	
        }
		try
		{
	        // All statements built above go to executeUpdate in one call, in device,
	        // digitalaccesspri, mgcpdevicemember order.
	        executeUpdate(sql);
		}
		catch(Exception e)
		{
			// Restores the name as the user typed it, without the "S0/DS1-0@" and name prefix, so
			// the page shows the original value after an error such as a duplicate name.
			if (macaddress != null && macaddress.length() > 0)
				form.setName(macaddress);
			throw e;
		}
    }

    /**
     * Control the input page initialization.
     * @param request
     */
    public final void initDefaults(HttpServletRequest request) throws Exception
    {
		// Base defaults run first, then those for the digitalaccesspri table; the explicit setters
		// that follow run last and override any overlapping values.
		super.initDefaults();

		super.initDefaults(DIGITAL_ACCESS_PRI_TABLE);	
		GatewayT1E1PriForm form = (GatewayT1E1PriForm)m_form;
		// New devices start as an MGCP trunk model using the digital-access PRI protocol; the
		// protocol name is localized with the request locale.
		form.setTkmodel(String.valueOf(TypeModel.MODEL_MGCP_TRUNK));
		form.setTkdeviceprotocol(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI));
		form.setProtocolName(EnumUtil.getName(TypeDeviceProtocol.class, TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI, request.getLocale()));
		form.setTkprotocolside(String.valueOf(TypeProtocolSide.PROTOCOL_SIDE_USER));
		form.setFirstdelay("32");
		form.setIntradelay("4");
		form.setTkprichanie(String.valueOf(TypePRIChanIE.PRI_CHAN_IE_NUMBER_WHEN_1B));
		form.setTkcsuparam(String.valueOf(TypeCSUParam.CSU_0));
		form.setTktrunkselectionorder(String.valueOf(TypeTrunkSelectionOrder.TRUNK_SEL_ORDER_BOTTOM_UP));
		form.setStripcountout("0");
		form.setSpan("0");
		// Pick the runtime default to be Originator
		form.setTkcallingpartyselection(String.valueOf(TypeCallingPartySelection.CPS_ORIGINATOR));
		form.setTkclockreference(String.valueOf(TypeClockReference.CLOCK_REF_NETWORK));
		form.setSigdigits("false");
		form.setStatuspoll("false");
	
		form.setTkyellowalarm(String.valueOf(TypeYellowAlarm.YELLOW_ALARM_BIT2));
		// -1 marks "no MGCP product"; select tests this exact value before asking for MGCP
		// features.
		form.setTkproduct_mgcp(String.valueOf(-1L));
		form.setFkmlppdomain(null);
		// Both MLPP support flags start false; setupMLPP only ever sets them to true, so these
		// defaults decide the unsupported case.
		form.setSupportsMLPPIndication(false);
		form.setSupportsMLPPPreemption(false);
		form.setTknetworklocation(String.valueOf(TypeNetworkLocation.NETWORK_LOC_DEFAULT));
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select
     */
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        // retVal reports whether the form could be loaded from the key and is the method's return
        // value; the later lookups do not change it.
        boolean retVal = false;
		// Stays true unless a new device has no matching MGCP record; it picks the MGCP or
		// standalone branches in setupMLPP, naming and instance name.
		boolean isMgcp = true;
        boolean isNew = false;
      	CMUIMessageResources resources = null;
        // Call getCMUIMessageResources() to locate & create the message resources.  

      	resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");
      		
        GatewayT1E1PriForm form = (GatewayT1E1PriForm)baseForm;
        // key identifies an existing device; product, slot, subunit, port, mgcpid and endpoint are
        // used only when the device is new or copied.
        String pkid = request.getParameter("key");
        String product = request.getParameter("product");
        String slot = request.getParameter("slot");
        String subunit = request.getParameter("subunit");
        String port = request.getParameter("port"); 
        String mgcpId = request.getParameter("mgcpid");
        String endpointSeed = request.getParameter("endpoint");
        // Holds "endpoint@domainname" for a new MGCP device, e.g. seed "e" and domain "d" give
        // "e@d"; it stays empty otherwise.
        StringBuffer endpoint = new StringBuffer(BUFFER_LENGTH);
        String xmlString = null;

		ActionMapping mapping = (ActionMapping)request.getAttribute("org.apache.struts.action.mapping.instance");
		LOG.debug("Path in action map is: " + mapping.getPath());

        //try populating from pkid
        retVal = form.populate(pkid);
		// If nothing was loaded from the key, the SRTP option starts enabled.
		if (!retVal)
			form.setSrtpallowed("true");

		
        // Check if this is a bulk gateway upload template
       	if (mapping.getPath().indexOf("bulkgatewaytemplate") > 0)
			form.setTemplate(true);
		else
			form.setTemplate(false);
        
		

        try {
        	ItemObj digitalaccesspri = new ItemObj(DIGITAL_ACCESS_PRI_TABLE);
            ItemObj mgcp = new ItemObj(MGCP_TABLE);
        	ItemObj mgcpdevicemember = new ItemObj(MGCP_DEVICE_MEMBER_TABLE);
        	ItemObj device = new ItemObj(DEVICE_TABLE);

        	// get mgcp and slot info from mgcpdevicemember to populate. If not there then must be copy or new; 
 			// the values are then taken from the request parameters
            if (mgcpdevicemember.retrieve("fkdevice",pkid)) 
            {
            	// An existing member row supplies the MGCP key and slot position; the request
            	// parameters are then ignored.
            	form.setFkmgcp(mgcpdevicemember.getStringVal("fkmgcp"));
				form.setSlot(Long.toString(mgcpdevicemember.getLongVal("slot")));
				form.setSubunit(Long.toString(mgcpdevicemember.getLongVal("subunit")));
				form.setPort(Long.toString(mgcpdevicemember.getLongVal("port")));
            	//check mgcp table for mgcp based items that are not stored in DO fields
            	if (mgcp.retrieve("pkid", mgcpdevicemember.getStringVal("fkmgcp")))
                {
					// The MGCP product code is kept as a string and parsed back to a long for the
					// localized product type name.
					form.setTkproduct_mgcp(String.valueOf(mgcp.getLongVal("tkProduct")));
            		form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct_mgcp()), request.getLocale()));
 					form.setGatewayName(mgcp.getStringVal("domainname"));
                }
            }
			else
            {
            	// New or copied device: the MGCP key and position come from request parameters.
            	form.setFkmgcp(mgcpId);
				form.setSlot(slot);
				form.setSubunit(subunit);
				form.setPort(port);
	            if (mgcp.retrieve("pkid", mgcpId))
    	        {
					form.setTkproduct_mgcp(String.valueOf(mgcp.getLongVal("tkProduct")));
        			form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct_mgcp()), request.getLocale()));
            		form.setGatewayName(mgcp.getStringVal("domainname"));
            		// For a mgcp device the endpoint name has the form "endpoint@domain_name"
            		endpoint.append(endpointSeed).append("@").append(mgcp.getStringVal("domainname"));

				}
            	else
            	{
            		//--- No MGCP record found
					isMgcp = false;
            		// The gateway name is taken from the current name before that name is cut down
            		// to its last 12 characters.
            		form.setGatewayName(form.getName());
            		//keep only the MAC address part of the name if MGCP doesn't exist.
            		if (form.getName() != null && form.getName().length() > 0)
            		{
	            		// Keeps the trailing MAC, e.g. "S0/DS1-0@SDA001122334455" becomes
	            		// "001122334455"; doUpdate later prepends "S0/DS1-0@" and the name prefix
	            		// again.
	            		form.setName(form.getName().subSequence(form.getName().length()- MAC_ADDRESS_LENGTH, form.getName().length()).toString());
            		}	
            		
            		// Prefix that doUpdate places between "S0/DS1-0@" and the MAC when building
            		// the full device name.
            		form.setNamePrefix("SDA");
				}
            }
            
            
            if (device.retrieve("pkid", pkid)) {
            	// The stored product-specific XML is read here and parsed further down against the
            	// instance name.
            	xmlString = device.getStringVal("xml");
            }            
            // get items from DigitalAccessPri
            if (digitalaccesspri.retrieve("fkdevice", pkid)) {
				// An existing digitalaccesspri row fills the form; otherwise the device is treated
				// as new and defaults are applied.
				form.populate(digitalaccesspri);
			} else {	// Insert
				isNew = true;
			    // initialize defaults for required fields
				form.setTkproduct(product);
				// For a new device the product comes from the request "product" parameter and must
				// parse as a long.
				form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct()), request.getLocale()));
				form.setDescription(endpoint.toString());
	            // Pop. items not part of any table
				form.setSendrestart("true");
				form.setDisplayie("false");
				form.setNumberie("false");				
				form.setAcceptinboundrdnis("false");
				form.setSendexleadingcharindispie("true");
				// Checkbox values for a new device, applied after populate so they replace
				// whatever it set.
				form.setGclearenable("false");
				// Set default Encode and PRIProtocol for the product
				if (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_MGCP_E1_PORT)) ||
						product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CAT_6K_E1_GATEWAY)))
				{
					// E1 products default to A-law encoding with the Euro protocol; T1 products
					// default to mu-law with NI2; any other product keeps what populate or
					// initDefaults gave.
					form.setTkencode(String.valueOf(TypeEncode.ENCODE_ALAW));
			 		form.setTkpriprotocol(String.valueOf(TypePriProtocol.PRI_PROTOCOL_EURO));
			 	}
				else if (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CAT_6K_T1_GATEWAY)) ||
						product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_MGCP_T1_PORT)))
				{
					form.setTkencode(String.valueOf(TypeEncode.ENCODE_ULAW));
					form.setTkpriprotocol(String.valueOf(TypePriProtocol.PRI_PROTOCOL_NI2));
				}
				{
					if (isMgcp)
					{
		            	// An MGCP device is named after its endpoint string, e.g. "e@d".
		            	form.setName(endpoint.toString());
					}
					else
			      	{
						// A standalone gateway takes its model from the typeproduct row whose enum
						// matches the product; if none matches, the current model is kept.
						ItemObj typeproduct = new ItemObj(TYPE_PRODUCT_TABLE);           
			      		if (typeproduct.retrieve("enum", product)) {
				       		form.setTkmodel(String.valueOf(typeproduct.getLongVal("tkmodel")));
			      		}
						// The gateway label becomes the localized "gatewayMain.new" text from the
						// Device resource bundle.
						form.setGatewayName(resources.getMessage(request.getLocale(), "gatewayMain.new"));
			  		}
				}				
			}
			
	        
		// Both keys are set from the request key for new and existing devices alike, so
		// digitalaccesspri stays linked to the device pkid.
		form.setPkid(pkid);
                form.setFkdevice(pkid);
 			// tkproduct and tkproduct_mgcp must be numeric here; a parse failure is caught below
 			// and rethrown.
 			form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct()), request.getLocale()));
 			// Must run after isNew and isMgcp are final, since both decide which MLPP defaults and
 			// flags it sets.
 			setupMLPP(Long.parseLong(form.getTkproduct()), Long.parseLong(form.getTkproduct_mgcp()), isMgcp, isNew, form);
            form.setDeviceNameString(getDeviceNameString(Long.parseLong(form.getTkproduct())));
		// START PRODUCT SPECIFIC
		if (product == null)
			product = form.getTkproduct();

		XMLInstanceParser psc = new XMLInstanceParser();
		if (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_MGCP_E1_PORT)) ||
			product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CAT_6K_E1_GATEWAY)))
		{
			ArrayList al = new ArrayList();
			// Behind an MGCP gateway the instance name uses the MGCP product code; a standalone
			// gateway uses its own; E1 products get the E1PRI suffix and T1 products T1PRI.
			if (isMgcp)
				form.setInstanceName("xmldi://cisco.com/product/" + form.getTkproduct_mgcp() + "/E1PRI");
			else
				form.setInstanceName("xmldi://cisco.com/product/" + form.getTkproduct() + "/E1PRI");
			al = psc.getXMLList(form.getInstanceName(), xmlString);
			// The count changes only when a list was returned, but the attribute is set in both
			// cases, possibly to null.
			if (al != null)
				form.setProductSpecificCount(al.size());
			request.setAttribute("productSpecific", al);
		}
		else if (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CAT_6K_T1_GATEWAY)) ||
				product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_MGCP_T1_PORT)))
		{
			ArrayList al = new ArrayList();
			if (isMgcp)
				form.setInstanceName("xmldi://cisco.com/product/" + form.getTkproduct_mgcp() + "/T1PRI");
			else
				form.setInstanceName("xmldi://cisco.com/product/" + form.getTkproduct() + "/T1PRI");
			al = psc.getXMLList(form.getInstanceName(), xmlString);
			if (al != null)
				form.setProductSpecificCount(al.size());
			// Products outside these four set no instance name, count or request attribute.
			request.setAttribute("productSpecific", al);
		}			
		
		
		//END PRODUCT SPECIFIC
        }
        catch (Exception e) {
            // The error is logged only when debug is enabled, though at error level, and is always
            // rethrown.
            if (LOG.isDebugEnabled())
                LOG.error("Error occurred while populating form from database.",e);

            throw e;
        }
		// Make a hashmap to retrieve the supported feature for a particular product.

        HttpSession session = request.getSession(false);

        // get product type numeric value
        String tproduct = null;
        HashMap featureHm = new HashMap();
        HashMap gatewayFeatureMap = new HashMap();
        // MGCP product features are gathered first, skipping the -1 "no MGCP" marker set in
        // initDefaults.
        if (form.getTkproduct_mgcp() != null && !form.getTkproduct_mgcp().equals(String.valueOf(-1L))) {
            tproduct = form.getTkproduct_mgcp();
            featureHm = setSupportedFeatureHm(tproduct, null, form.getTkmodel());
        }
/*        The case when the gateway itself has some supported features. We need to render/disable the relevent checkboxes.*/
        tproduct = form.getTkproduct();
        // The gateway product's own features are always gathered.
        gatewayFeatureMap = setSupportedFeatureHm(tproduct, null, form.getTkmodel());
        // putAll lets gateway entries replace MGCP entries with the same key, e.g. a feature in
        // both maps ends with the gateway's value.
        featureHm.putAll(gatewayFeatureMap);
       
        if (session != null) {
        	session.setAttribute("supportedFeatureHm", featureHm);
        }
 
        return retVal;
    }

/***
 * Sets up the MLPPIndication and MLPPPreemption groups on gateway page
 * @param tkproduct
 * @param tkproduct_mgcp
 * @param isMGCP
 * @param isNew
 * @param form
 */

  private static void setupMLPP(long tkproduct, long tkproduct_mgcp, boolean isMGCP, boolean isNew, GatewayT1E1PriForm form) throws Exception {

    // Behind an MGCP gateway a feature counts only if both the gateway product and the MGCP
    // product support it; a standalone gateway checks only its own product. In all four checks,
    // isNew limits the change to the default status or preemption value, so a saved value on an
    // existing device is kept, while the support flag is set to true whenever the feature is
    // supported.
    if (isMGCP) {
      //---------------------- MGCP ----------------------
      //    Test if both MGCP product and Gateway product
      //                support indication
      // ***
      if(DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP) &&
         DbRead.isFeatureSupported(tkproduct_mgcp, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP))
      {
          // New devices with MLPP support start at the default indication status.
          if (isNew)
          form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_DEFAULT));
          form.setSupportsMLPPIndication(true);
      }
      else
      {
          // New devices without joint support start with indication off.
          if (isNew)
          form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
      }

      // ***
      //    Test if both MGCP product and Gateway product
      //                support preemption
      // ***
      if(DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION) &&
         DbRead.isFeatureSupported(tkproduct_mgcp, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION))
      {
          // New devices with joint preemption support start at the default preemption.
          if (isNew)
          form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DEFAULT));
          // Only ever set to true here; the false value comes from initDefaults.
          form.setSupportsMLPPPreemption(true);
      }
      else
      {
          // New devices without joint preemption support start with preemption disabled.
          if (isNew)
          form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
      }
    }
    else {
      //---------------------- Gateway ----------------------
      // ***
      //    Test if gateway product supports indication
      // ***
      if(DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP))
      {
          if (isNew)
          form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_DEFAULT));
          form.setSupportsMLPPIndication(true);
      }
      else
      {

          // Unsupported on a new standalone gateway: indication starts off.
          if (isNew)
          form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
      }

      // ***
      //    Test if gateway product supports preemption
      // ***
      if(DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION))
      {
          if (isNew)
          form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DEFAULT));
          form.setSupportsMLPPPreemption(true);
      }
      else
      {
          // Unsupported on a new standalone gateway: preemption starts disabled.
          if (isNew)
          form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
      }
    }//end else gateway
  }

/**
 * Returns the device name string of the product type
 * @param tkproduct long Stores the numerical ID of the product type.
 * @return String Device name string or ""
 * @throws Exception
 */
  private static String getDeviceNameString(long tkproduct) throws Exception {
    // Stays "" when no TypeProduct row matches the product code.
    String deviceNameString = "";
    StringBuffer sb = new StringBuffer(BUFFER_LENGTH);
    
    sb.append("SELECT * FROM TypeProduct ");
    // The code is a long, so the appended text is digits only, e.g. 5 gives "SELECT * FROM
    // TypeProduct WHERE enum = 5".
    sb.append("WHERE enum = ").append(tkproduct);

    FastAccess tp = new FastAccess();
    try {
      tp.selectCustom(sb.toString());
      // Only the first row of the result is read.
      if (!tp.isEOF()) {
        GenericItemObj item = tp.getCurrentItem();
        deviceNameString = item.getStringVal("devicenamestring"); // Column name is case-sensitive
      }
    }
    catch (Exception e) {
      // Any failure is wrapped in a plain Exception that keeps the original as its cause.
      throw new Exception(e);
    }
    
    return deviceNameString;
  }

}
