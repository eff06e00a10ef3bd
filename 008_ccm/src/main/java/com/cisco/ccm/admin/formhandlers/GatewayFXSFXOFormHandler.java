/*
 * Loads and saves the admin form for an analog FXS or FXO gateway port, and for the related
 * standalone analog products. Insert and update both run doUpdate, which copies the form onto a
 * Device and its AnalogAccess record. For FXO and FXS port products it also fills a single
 * AnalogAccessPort. It adds an MGCP device member when a parent gateway key is set, fills a
 * DeviceXML blob, and then writes the device before the XML. select does the reverse: it reads the
 * stored rows for an existing device, or request parameters for a new one, and fills the form, the
 * product-specific XML list and the session feature map. delete removes the device and repoints
 * the form key at the parent gateway.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.ResultBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GatewayFXSFXOForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProfile;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeMGCPVic;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.ccm.dbl.TypeTables.TypeTrunk;
import com.cisco.ccm.dbl.TypeTables.TypeTrunkSelectionOrder;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionMapping;

/**
 * Form handler for analog gateway ports; the form passed to the constructor is kept as m_form by
 * the base class and cast to GatewayFXSFXOForm wherever its port fields are needed.
 */
public class GatewayFXSFXOFormHandler extends BaseFormHandler
{
    /**
     * Pad value written to both the receive and the transmit trunk pad of every port saved by
     * doUpdate.
     */
    private static final int TRUNK_PAD = 32;
    private static final Log LOG = LogFactory.getLog(GatewayFXSFXOFormHandler.class);
    /**
     * Table names passed to ItemObj lookups in select and to the base initDefaults; they must
     * match the database table names exactly.
     */
    private static final String ANALOG_ACCESS_TABLE = "analogaccess";
    private static final String MGCP_TABLE = "mgcp";
    private static final String DEVICE_TABLE = "device";
    private static final String MGCP_DEVICE_MEMBER_TABLE = "mgcpdevicemember";
    private static final String TYPE_PRODUCT_TABLE = "typeproduct";
    private static final String ANALOG_ACCESS_PORT_TABLE = "analogaccessport";
    /**
     * resources supplies the device page labels used in the DN association list and gateway name;
     * messages supplies the shared "not selected" dropdown label.
     */
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");
    private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

    public GatewayFXSFXOFormHandler(GatewayFXSFXOForm form)
    {
        // The form is handed to the base handler, which exposes it as m_form for insert, update,
        // delete and initDefaults.
        super(form);
    }

    
    /**
     * Inserts an item.  <code>m_form</code> should be of
     * the appropriate type.
     * @param request the current javax.servlet.http.HttpServletRequest.
     * @param inpForm the given ActionForm object, converted to BaseItemForm.
     * @throws Exception 
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm inpForm) throws Exception 
    {
        // The true flag makes doUpdate generate a fresh pkid before anything is built, so the
        // device, its XML and its port share one key.
        doUpdate(true, request);
    }

    
    /**
     * Updates an item.  <code>m_form</code> should be of
     * the appropriate type.
     * @param request the current javax.servlet.http.HttpServletRequest.
     * @throws Exception  
     */
    @Override
    public void update(HttpServletRequest request, BaseItemForm inpForm) throws Exception 
    {
        // With isNew false, doUpdate keeps the pkid already on the form and forces the port row
        // onto that same key.
        doUpdate(false, request);
    }

    
    /**
     * Deletes an item.  <code>m_form</code> should be of
     * the appropriate type.
     * @return int, the number of rows deleted.
     * @exception Exception.
     */
    @Override
    public int delete() throws Exception
    {
        LOG.debug("delete!");
        int rows = 0;
        // The device is looked up only by the form's pkid; its dependent analog and MGCP rows are
        // left to Device.delete.
        Device dev = new Device(m_form.getPkid());
        dev.delete();
        
        // restore the pkid to the parent gateway pkid
        // use fact that fkmgcp is set to parent pkid
        GatewayFXSFXOForm form = (GatewayFXSFXOForm) m_form;
        // After deletion the form key becomes the parent gateway key held in fkmgcp, so the page
        // that follows shows the gateway rather than the removed port; if fkmgcp is empty the key
        // becomes that empty value.
        m_form.setPkid(form.getFkmgcp());

        return rows;
    }
    
    /**
     * Builds one Device graph from the form and writes it in a single dev.update call. On failure
     * it restores the user's typed name and republishes the product-specific XML on the request,
     * then rethrows, so the page can redisplay what was entered.
     */
    protected void doUpdate(boolean isNew, HttpServletRequest request) throws Exception 
    {
        GatewayFXSFXOForm form = (GatewayFXSFXOForm) m_form;
        String macaddress = null;
        
        // The key must be set before the Device and DeviceXML objects below are built, because
        // both take the pkid at construction.
        if(isNew)  // note : this is done to ensure the same pkid is used for the xml as the analogaccess entry.
            form.setPkid(new RandomGUID(false).toString());
        
        Device dev = new Device(form.getPkid());
        DeviceXML deviceXML = new DeviceXML(form.getPkid());
        // The full device name is built from the product's device name string, then '@', then the
        // prefix and the typed value. For example, "AALN", prefix "SAA" and "001122334455" give
        // "AALN@SAA001122334455". The typed value is saved in macaddress so it can be put back if
        // the save fails. Templates keep their name as typed.
        if(form.getDeviceNameString().length() > 0 && !form.isTemplate()) {
            macaddress = form.getName();
            form.setName(form.getDeviceNameString() + '@' + form.getNamePrefix() + form.getName());
        }

        dev.setName(form.getName());
        dev.setDescription(form.getDescription());
        // These Long.parseLong calls throw NumberFormatException on a null, empty or non-numeric
        // field, so the form must always post product, protocol, MLPP status, preemption and
        // trusted relay point values.
        dev.setProduct(Long.parseLong(form.getTkproduct()));
        dev.setDeviceProtocol(Long.parseLong(form.getProtocol()));
        dev.setDevicePoolID(form.getFkdevicepool()); 
        dev.setMediaResourceListID(form.getFkmediaresourcelist()); 
        dev.setLocationID(form.getFklocation()); 
        dev.setAARNeighborhoodID(form.getFkaarneighborhood()); 
        dev.setMLPPDomainID(form.getFkmlppdomain());
        dev.setMLPPIndicationStatus(Long.parseLong(form.getTkstatus_mlppindicationstatus()));
        dev.setPreemptionSetting(Long.parseLong(form.getTkpreemption()));
        dev.setCallingSearchSpaceID(form.getFkcallingsearchspace());
        dev.setAARCallingSearchSpaceID(form.getFkcallingsearchspace_aar());
        dev.setTransmitUTF8(Boolean.valueOf(form.getTransmitutf8()));
        dev.setUseTrustedRelayPointStatus(Long.parseLong(form.getTkstatus_usetrustedrelaypoint()));
        dev.setHotlinedevice(Boolean.valueOf(form.getHotlinedevice()).booleanValue());
        dev.setFkgeolocation(form.getFkgeolocation());
        // The location filter is written for every product except the FXS port, so an FXS port
        // keeps whatever filter the device already had.
        if (!form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_FXS_PORT))) {
            dev.setFkgeolocationfilter_lp(form.getFkgeolocationfilter_lp());
        }
        if (form.getSpecialloadinformation() != null && form.getSpecialloadinformation().length() > 0) {  //only update if not empty...else may have sent it on an insert though the user didn't fill it in
            dev.setLoadInformation(form.getSpecialloadinformation());
        }
        dev.setSrtpallowed(form.getSrtpallowed()); 
        
        //product specific stuff is stored in the database in the form of an xml blob
        //we only apply this xml to the device if it is a Cat 6K FXS gateway - this ui is also used for other type of device 
        XMLInstanceParser psc = new XMLInstanceParser();
        // xml starts empty so the catch block can tell whether any product-specific XML was built
        // and needs republishing.
        String xml = "";
        
        // Only this product stores its XML on the device-level DeviceXML; port products get their
        // XML on the port row further down instead.
        if (form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CAT_6K_FXS_GATEWAY))) {
            xml = psc.getDeviceXMLString(request, form.getProductSpecificCount());
            deviceXML.setXML(xml); 
        }
        
        // Each of these three fields is copied only when the form carries it, so an absent field
        // leaves the Device value as it was.
        if(form.getUnknownprefix() != null)
            dev.setUnknownprefix(form.getUnknownprefix());
        if(form.getUnknownstripdigits() != null)
            dev.setUnknownstripdigits(form.getUnknownstripdigits());
        if(form.getFkcallingsearchspace_cgpnunknown() != null)
            dev.setFkcallingsearchspace_cgpnunknown(form.getFkcallingsearchspace_cgpnunknown());
        
        // PSTN access and the inbound E.164 transformation apply to FXO ports only; the
        // transformation is skipped when blank so an empty choice does not overwrite a stored one.
        if (form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_FXO_PORT))) {
            dev.setPstnaccess(Boolean.valueOf(form.getPstnaccess()));
            if(form.getFkvipre164transformation() != null && form.getFkvipre164transformation().length() > 0) 
                dev.setFkvipre164transformation(form.getFkvipre164transformation());            
        } 
        dev.setUsedevicepoolcgpntransformcssunkn(Boolean.valueOf(form.getUsedevicepoolcgpntransformcssunkn()));
        
        // Hold audio sources and country are parsed as numbers only when non-empty, so leaving
        // them blank keeps the Device's current values.
        if (form.getUserholdmohaudiosourceid() != null && form.getUserholdmohaudiosourceid().length() > 0) {
            dev.setUserHoldAudioSource(Integer.parseInt(form.getUserholdmohaudiosourceid()));
        }
        if (form.getNetworkholdmohaudiosourceid() != null && form.getNetworkholdmohaudiosourceid().length() > 0) {
            dev.setNetworkHoldAudioSource(Integer.parseInt(form.getNetworkholdmohaudiosourceid()));
        }
        if (form.getTkcountry() != null && form.getTkcountry().length() > 0) {
            dev.setTkCountry(Long.parseLong(form.getTkcountry()));
        }
        // Capture duration is copied only when a capture mode is chosen, so the two always change
        // together.
        if (form.getTkPacketCaptureMode() != null && form.getTkPacketCaptureMode().length() > 0) {
            dev.setPacketCaptureDuration(String.valueOf(form.getPacketCaptureDuration()));
            dev.setTkPacketCaptureMode(String.valueOf(form.getTkPacketCaptureMode()));
        }
        
        // Templates are saved with the gateway-template class and the user-template profile
        // instead of as live devices.
        if (form.isTemplate()) {
            dev.setClass(TypeClass.CLASS_GATEWAY_TEMPLATE);
            dev.setDeviceProfile(TypeDeviceProfile.DEVICE_PROFILE_USER_TEMPLATE);
        }
        
        if(form.getFkcommondeviceconfig() != null) {
            dev.setFkCommonDeviceConfig(form.getFkcommondeviceconfig());
        }

        // note that there is only one analog access items
        AnalogAccess analogAccess = dev.getAnalogAccess();
        // The trunk selection order is required; Integer.parseInt fails on a blank value, which
        // initDefaults prevents by seeding it.
        analogAccess.setTrunkSelectionOrder(Integer.parseInt(form.getTktrunkselectionorder()));
        
        // FXO and FXS ports have a single port entry
        if (form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_FXO_PORT))
                || form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_FXS_PORT))) {
            
            // The port is appended to this list at the end of the block; the port list string "1"
            // matches the port number set to 1 below, since these products have exactly one port.
            ArrayList aaports = (ArrayList) analogAccess.getPortList();
            analogAccess.setStrPortList("1");

            // For an existing device the port key is forced to the device pkid with 1L, so the
            // save targets the port row that already exists.
            AnalogAccessPort aap = new  AnalogAccessPort(form.getPkid(), isNew);
            if(!isNew) {
                //force it anyway
                aap.setPkid(form.getPkid(), 1L);
            }
            aap.setAttendantDN(form.getAttendantdn());
            aap.setCallerIDDN(form.getCalleriddn());            

            if(form.getSmdiportnumber() != null)
                aap.setSMDIPortNumber(Long.parseLong(form.getSmdiportnumber()));
            if(form.getTkTrunkDirection() != null)
                aap.setTrunkDirection(Long.parseLong(form.getTkTrunkDirection()));

            // The trunk type is required here; unlike direction and SMDI port, it is parsed
            // without a null check.
            aap.setTrunk(Long.parseLong(form.getTkTrunk()));

            if(form.getExpecteddigits() != null && form.getExpecteddigits().length() > 0) {
                aap.setExpectedDigits(Long.parseLong(form.getExpecteddigits()));
            } else {
                //note: not allowed to be null - this should not be possible as the value is defaulted in initDefaults
                //note: however if issue with struts, then we set here too to be safe
                form.setExpecteddigits("0");
                aap.setExpectedDigits(Long.parseLong(form.getExpecteddigits()));
            }
            
            aap.setPrefixDN(form.getPrefixdn());
            aap.setNumDigits(Integer.parseInt(form.getNumdigits()));  //note: using int will force form to always send value...
            aap.setSigDigits("true".equalsIgnoreCase(form.getSigdigits()));
            aap.setPortNum(1);
            // A null E.164 number is stored as "+0"; an empty string is passed through unchanged.
            if(form.getE164dn() == null) {
                aap.setE164DN("+0");
            } else {
                aap.setE164DN(form.getE164dn());
            }
            // ask the port specific xml parser to read form and return xml doc as string (in database, port I/O has ability for xml)
            xml = psc.getDeviceXMLString(request, form.getProductSpecificCount());
            aap.setXML(xml);
            aap.setUnattendedPort("true".equalsIgnoreCase(form.getUnattendedport()));
            
            // Calling party selection, digit sending and presentation bit are fixed values, not
            // form input.
            aap.setCallingPartySelection(1);
            aap.setDigitSending(0); //hidden field
            // Inbound caller ID is written only when the form sends it, otherwise the port keeps
            // its constructor value.
            if (form.getInboundcalleridenable() != null && form.getInboundcalleridenable().length() > 0) {
                aap.setInboundCallerIdEnable("true".equalsIgnoreCase(form.getInboundcalleridenable()));
            }

            aap.setPresentationBit(1);
            
            // defaulted for now
            aap.setRxTrunkPad(TRUNK_PAD);
            aap.setSilenceSuppressionThreshold(0);
            aap.setStartDialProtocol(0);
            aap.setTxTrunkPad(TRUNK_PAD);
            
            // set timer defaults by port type
            if ( form.getTkTrunk() != null && form.getTkTrunk().length() > 0 ) {
                if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_GROUND_START))) {
                    aap.setTimer1(300); //Dial Tone Detection Timer(msec)
                    aap.setTimer2(1500); //ACLine-in Detection Timer(msec)
                    aap.setTimer3(100); //Conversation ON Time(msec)           
                    aap.setTimer4(500); //Conversation OFF Time(msec)
                    aap.setTimer5(0); //Disable Start Signal (msec).
                    aap.setTimer6(2000); //Disable Seizure Signal (msec).
                    aap.setTrunkLevel(1); //"Foreign exhanges
                }               
                if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_LOOP_START))) {
                    aap.setTimer1(500); //Connect ACK Timer(msec)
                    aap.setTimer2(2000); //Wait Wink Timer(msec)
                    aap.setTimer3(0); //not used
                    aap.setTimer4(4500); //Called Party Answer Timer(msec)             
                    aap.setTimer5(400); //Wink Timeout Timer (msec).
                    aap.setTimer6(0); //not used
                    aap.setTrunkLevel(1); // "Foreign exhanges    
                }               
                if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_POTS))) {
                    aap.setTimer1(200); //Dial Tone Detection Timer(msec)
                    aap.setTimer2(0); //not used
                    aap.setTimer3(100); //Conversation ON Time(msec)           
                    aap.setTimer4(1000); //Conversation OFF Time(msec)
                    aap.setTimer5(0); //not used
                    aap.setTimer6(0); //not used
                    aap.setTrunkLevel(8); //"Telephones" trunk level
                }
            }
            aaports.add(aap);
        }  
        
        // The MGCP membership is built only when a parent gateway key is present; slot, subunit
        // and port are each parsed only when non-empty, so missing ones keep their defaults.
        if (form.getFkmgcp() != null && form.getFkmgcp().length() > 0) {
            //build the mgcp device member if available
            MGCPDeviceMember mgcpDeviceMember = dev.getMgcpDeviceMember();
            mgcpDeviceMember.setFkmgcp(form.getFkmgcp());

            if(form.getSlot() != null && form.getSlot().length() > 0)
                mgcpDeviceMember.setSlot(Integer.parseInt(form.getSlot()));    
            if(form.getSubunit() != null && form.getSubunit().length() > 0) 
                mgcpDeviceMember.setSubunit(Integer.parseInt(form.getSubunit()));        
            if(form.getPort() != null && form.getPort().length() > 0) 
                mgcpDeviceMember.setPort(Integer.parseInt(form.getPort()));      
        }
        
        // called party transformation settings apply to FXO ports only
        if (form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_FXO_PORT))) {
            // Called-party transformation settings are written only for FXO ports, while
            // calling-party transformation settings below apply to every product.
            dev.setUsedevicepoolcdpntransformcss(form.getUsedevicepoolcdpntransformcss());
            dev.setFkcallingsearchspace_cdpntransform(form.getFkcallingsearchspace_cdpntransform());
        } 
        dev.setFkcallingsearchspace_cgpntransform(form.getFkcallingsearchspace_cgpntransform());
        dev.setUsedevicepoolcgpntransformcss(form.getUsedevicepoolcgpntransformcss());
        
        try {
            // The device is written before its XML, so if dev.update throws, deviceXML.update
            // never runs.
            dev.update(form.getUpdateIgnoreList());
            deviceXML.update();
            
        }   catch(Exception e) {
            // Restores the raw typed value so the redisplayed form does not show the combined
            // "name@prefix" string built above.
            if(macaddress != null && macaddress.length() > 0)
                form.setName(macaddress);
            if(xml.length() > 0) {
                // The parsed XML list is put back on the request under "productSpecific", the same
                // attribute select fills, so the page can redraw the product-specific fields.
                request.setAttribute("productSpecific", psc.getXMLList(form.getInstanceName(), xml));
            }
            LOG.error("FXSFXO gateway update failed. Error: " + e.getMessage());
            throw e;
        }
    }
    
    @Override
    public void initDefaults() throws Exception 
    {
        // The generic defaults come first, then the analog access port table's defaults, and the
        // explicit values below override both.
        super.initDefaults();
        super.initDefaults(ANALOG_ACCESS_PORT_TABLE);
       
        GatewayFXSFXOForm form = (GatewayFXSFXOForm) m_form;
        form.setTktrunkselectionorder("1");
        form.setTkTrunkDirection("3");
        form.setSigdigits("false");
        form.setExpecteddigits("0");
        form.setNumdigits("0");
        // This replaces the "1" set a few lines above, so the form starts with the top-down
        // selection order constant.
        form.setTktrunkselectionorder(String.valueOf(TypeTrunkSelectionOrder.TRUNK_SEL_ORDER_TOP_DOWN));
        // -1 marks "no parent gateway product"; select tests for this exact string before choosing
        // the product used for the feature map.
        form.setTkproduct_mgcp(String.valueOf(-1L));
        form.setFkmlppdomain(null);
        form.setTkmodel(String.valueOf(TypeModel.MODEL_MGCP_TRUNK));
    }

    /**
     * Fills the form for display. The device key and the new-port details come from request
     * parameters. Whether the port belongs to an MGCP gateway decides how its name, MLPP support
     * and XML instance are set up. It always returns true, and any database error is rethrown.
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception 
    {
        boolean isMgcp = true;
        boolean isNew = false;
        GatewayFXSFXOForm form = (GatewayFXSFXOForm) baseForm;
        
        String pkid = request.getParameter("key");
        String product = request.getParameter("product");
        String slot = request.getParameter("slot");
        String subunit = request.getParameter("subunit");
        String port = request.getParameter("port");
        String mgcpId = request.getParameter("mgcpid");
        String endpointStr = request.getParameter("endpoint");
        String portType = request.getParameter("tkTrunk");
        StringBuffer endpoint = new StringBuffer(30);
        XMLInstanceParser psc = new XMLInstanceParser();
        request.getParameter("key");

        // Template mode is detected from the Struts mapping path. For example
        // "/bulkgatewaytemplateEdit" contains the text at index 1, which is greater than 0, so the
        // form becomes a template.
        ActionMapping mapping = (ActionMapping)request.getAttribute("org.apache.struts.action.mapping.instance");
        LOG.debug("Path in action map is: " + mapping.getPath());
        if(mapping.getPath().indexOf("bulkgatewaytemplate") > 0) {
            form.setTemplate(true);
        } else {
            form.setTemplate(false);
        }

        // The base select loads the device columns into the form; everything below refines or
        // overrides those values.
        super.select(request, form, mappingParam);     
        
        // since database does store a zero in this field
        if(form.getUnknownstripdigits() != null && form.getUnknownstripdigits().equalsIgnoreCase("0"))
            form.setUnknownstripdigits("");
        
        try {
            ItemObj analogaccess = new ItemObj(ANALOG_ACCESS_TABLE);
            ItemObj mgcp = new ItemObj(MGCP_TABLE);
            ItemObj mgcpdevicemember = new ItemObj(MGCP_DEVICE_MEMBER_TABLE);
            ItemObj analogaccessport = new ItemObj(ANALOG_ACCESS_PORT_TABLE);

            String xmlString = null;
            DeviceXML deviceXML = new DeviceXML(pkid);
            // The device-level XML is the default source for product-specific fields; for port
            // products it is replaced by the port row's XML further down.
            xmlString = deviceXML.getXML();

            // An existing membership row means the device is already linked to a gateway, so slot,
            // subunit, port and the gateway name come from the database rather than the request.
            if(mgcpdevicemember.retrieve("fkdevice", pkid)) { 
               form.setFkmgcp(mgcpdevicemember.getStringVal("fkmgcp"));
               form.setSlot(Long.toString(mgcpdevicemember.getLongVal("slot")));
               form.setSubunit(Long.toString(mgcpdevicemember.getLongVal("subunit")));
               form.setPort(Long.toString(mgcpdevicemember.getLongVal("port")));
              
               if(mgcp.retrieve("pkid", mgcpdevicemember.getStringVal("fkmgcp"))){
                    form.setTkproduct_mgcp(String.valueOf(mgcp.getLongVal("tkProduct")));
                    form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct_mgcp()), request.getLocale()));
                    form.setGatewayName(mgcp.getStringVal("domainname"));
               }
            } else  {
                form.setFkmgcp(mgcpId);
                form.setSlot(slot);
                form.setSubunit(subunit);
                form.setPort(port);

                if(mgcp.retrieve("pkid", mgcpId)){
                    form.setTkproduct_mgcp(String.valueOf(mgcp.getLongVal("tkProduct")));
                    form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct_mgcp()), request.getLocale()));
                    form.setGatewayName(mgcp.getStringVal("domainname"));
                    // For a new port under a gateway, the endpoint becomes "endpoint@domainname"
                    // (for example "ep@gw1"). It is later used as both the default name and the
                    // description.
                    endpoint.append(endpointStr).append('@').append(mgcp.getStringVal("domainname"));
                }  else { //standalone device of this product type...
                    // No matching gateway means a standalone device, which changes the name
                    // handling, MLPP checks and XML instance below.
                    isMgcp = false;
                    form.setGatewayName(form.getName());
                    if(!form.isTemplate()) {
                        if(form.getName() != null && form.getName().length() > 0) {
                            // Keeps only the last 12 characters of the stored name, undoing the
                            // prefixing done in doUpdate. For example, "AALN@SAA001122334455" (20
                            // characters) becomes "001122334455", which is shown with the "SAA"
                            // prefix.
                            form.setName(form.getName().subSequence(form.getName().length() - 12, form.getName().length()).toString());
                        }
                        form.setNamePrefix("SAA");
                    }
                }
            }
            
            // An analog access row for this key means the device already exists; its columns are
            // copied onto the form.
            if(analogaccess.retrieve("fkdevice", pkid)) {
                form.populate(analogaccess);  
                
                // Directory number associations are listed only for FXS ports.
                if (form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_FXS_PORT))) {
                    setAssociations(form, pkid, request);
                }

                if (form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CAT_6K_FXS_GATEWAY))) {
                    // This product has no port row, so its trunk is fixed to POTS; the other
                    // products load the port row and take their XML from it.
                    form.setTkTrunk(String.valueOf(TypeTrunk.TRUNK_POTS));
                } else if(analogaccessport.retrieve("fkdevice", pkid)){
                    form.populate(analogaccessport);  
                    form.setInboundcalleridenable(String.valueOf(analogaccessport.isBoolVal("Inboundcalleridenable")));
                    xmlString = analogaccessport.getStringVal("xml");
                }

            } else {
                // No analog access row means a new device, so the product, port type and defaults
                // come from the request.
                isNew = true;
                
                form.setTkproduct(product);
                form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct()), request.getLocale()));
                // The description defaults to the gateway endpoint string, which stays empty when
                // no gateway was found.
                form.setDescription(endpoint.toString());
                
                // Port type options are loaded first, and may auto-select the only type; an
                // explicit tkTrunk request parameter then overrides that choice.
                setPortTypeOptions(form, product, request.getLocale());
                
                if (portType != null) {
                    form.setTkTrunk(portType);
                }
                
                //configure more properties based on type of trunk
                if( form.getTkTrunk() != null && form.getTkTrunk().length() > 0 &&
                    ( form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_GROUND_START)) 
                        || form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_LOOP_START)))) {

                    form.setUnattendedport("true");  //circuit seize/access requires the port receiving end not to wait for user to answer before a call is allowed
                }

                if(isMgcp) {
                    // The MGCP endpoint becomes the default name, and otherTkTrunk records the
                    // trunk type already used in the same slot and subunit, or null when
                    // configuredPortType finds no constraint.
                    form.setName(endpoint.toString());
                    form.setOtherTkTrunk(configuredPortType(form.getTkproduct_mgcp(),mgcpId,slot,subunit));
                } else {
                    // need to find tkmodel by tkproduct
                    ItemObj typeproduct = new ItemObj(TYPE_PRODUCT_TABLE);
                    // Standalone devices have no gateway model, so the model is looked up from the
                    // product's row in the product type table.
                    if (typeproduct.retrieve("enum", product) ) {
                        form.setTkmodel(String.valueOf(typeproduct.getLongVal("tkmodel")));
                    }
                    form.setGatewayName(resources.getMessage(request.getLocale(), "gatewayMain.new"));                    
                }
                // New ports start with SRTP allowed.
                form.setSrtpallowed("true");
            }
            
            // The form key is reset to the request's key parameter; on a new device doUpdate later
            // replaces it with a generated one.
            form.setPkid(pkid);
            form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct()), request.getLocale()));
            if( form.getTkTrunk() != null && form.getTkTrunk().length() > 0 )
            form.setPortTypeName(EnumUtil.getName(TypeTrunk.class, Long.parseLong(form.getTkTrunk()), request.getLocale()));
            
            form.setProtocol(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_ANALOG_ACCESS));
            form.setProtocolName(EnumUtil.getName(TypeDeviceProtocol.class, TypeDeviceProtocol.DEVICE_PROTOCOL_ANALOG_ACCESS, 
                                                    request.getLocale()));
            // The gateway product string must be numeric here; initDefaults seeds it with "-1" for
            // the case where no gateway was found.
            setupMLPP(Long.parseLong(form.getTkproduct()), Long.parseLong(form.getTkproduct_mgcp()), isMgcp, isNew, form);
            
            // This device name string is what doUpdate uses to decide whether to build the
            // combined "name@prefix" value.
            form.setDeviceNameString(getDeviceNameString(Long.parseLong(form.getTkproduct())));
            ArrayList al = new ArrayList();
            if(isMgcp) {
                if( form.getTkTrunk() != null && form.getTkTrunk().length() > 0 ) {
                    // The XML instance name joins the gateway product id with the port dictionary
                    // name from getPortConfigName. For example, trunk 2 selects the FXOPortLS
                    // entry.
                    form.setInstanceName("xmldi://cisco.com/product/" + form.getTkproduct_mgcp() + '/' + getPortConfigName(Integer.parseInt(form.getTkTrunk())));
                    al = psc.getDeviceXMLList(form.getInstanceName(), xmlString);
                    // The number of product-specific entries is stored on the form so doUpdate can
                    // read the same number of fields back from the request.
                    if(al != null)
                        form.setProductSpecificCount(al.size());
                    request.setAttribute("productSpecific", al);
                }
            } else {
                // Standalone devices use their own product id and a fixed ANALOG dictionary name
                // instead of a trunk-based one.
                form.setInstanceName("xmldi://cisco.com/product/" + form.getTkproduct() + '/' + "ANALOG");
                al = psc.getDeviceXMLList(form.getInstanceName(), xmlString);
                if(al != null)
                    form.setProductSpecificCount(al.size());
                request.setAttribute("productSpecific", al);
            }           
        } catch (Exception e) {
            // The stack trace is logged only when debug logging is on, but the exception is always
            // rethrown.
            if(LOG.isDebugEnabled())
                LOG.error("Error occurred while populating form from database.", e);
            throw e;
        }

        //session variable for features
        HttpSession session = request.getSession();
        String tproduct = null;
        // The feature map uses the gateway product when one was found (not "-1"), otherwise the
        // device's own product.
        if(form.getTkproduct_mgcp() != null && !form.getTkproduct_mgcp().equals(String.valueOf(-1L)))
            tproduct = form.getTkproduct_mgcp();
        else
            tproduct = form.getTkproduct();
        HashMap featureHm = setSupportedFeatureHm(tproduct, null, form.getTkmodel());
        session.setAttribute("supportedFeatureHm", featureHm);
        
        return true;
    }
    
    /**
     * Sets the MLPP indication and preemption support flags, and, for new devices only, their
     * starting values. Under an MGCP gateway both the port product and the gateway product must
     * support a feature; a standalone device needs only its own product to support it. The support
     * flags are only ever set to true here.
     */
    private void setupMLPP(long tkproduct, long tkproduct_mgcp, boolean isMGCP, boolean isNew, GatewayFXSFXOForm form) throws Exception {

        if(isMGCP) {
        // For MLPP Indication 
            if (DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP)
                && DbRead.isFeatureSupported(tkproduct_mgcp, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP)) {
                if(isNew) {
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_DEFAULT));
                }
                form.setSupportsMLPPIndication(true);
            } else {
                if(isNew) {
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
                }
            }
        // For MLPP Preemption
            if (DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION)
                && DbRead.isFeatureSupported(tkproduct_mgcp, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION)) {
                if(isNew) {
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DEFAULT));
                }
                form.setSupportsMLPPPreemption(true);
            } else {
                if(isNew) {
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
                }
            }       
        } else {
        // For MLPP Indication 
            if (DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP)) {
                if(isNew) {
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_DEFAULT));
                }
                form.setSupportsMLPPIndication(true);
            } else {
                if(isNew) {
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
                }
            }
        // For MLPP Preemption
            if (DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION)) {
                if(isNew) {
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DEFAULT));
                }
                form.setSupportsMLPPPreemption(true);
            } else {
                if(isNew) {
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
                }
            }       
            
        }
    }
    /**
     * method will get the devicename string from the db and return it
     * @param tkproduct
     * @return
     */
    private String getDeviceNameString(long tkproduct) throws Exception 
    {
        // Returns the product's device name string, or "" when no row matches or the stored value
        // is null; any database error is wrapped in a new Exception.
        String deviceNameString = "";
        StringBuffer sb = new StringBuffer(128);
        sb.append("SELECT devicenamestring FROM TypeProduct "); 
        sb.append("WHERE enum = ").append(tkproduct);
        
        FastAccessLocal tp = new FastAccessLocal();
        GenericItemObj item;
        try {
            tp.selectCustom(sb.toString());
            if (!tp.isEOF()) {
                item = tp.getCurrentItem();
                deviceNameString = item.getStringVal("devicenamestring");
            }
            if (deviceNameString == null) {
                deviceNameString = "";
            }
            return  deviceNameString;
            
        } catch (Exception e) {
            throw new Exception(e);
        }
    }
    
    private void setPortTypeOptions(GatewayFXSFXOForm form, String product, Locale locale) throws Exception {
        
        LOG.debug( "retrieving Port type for Product " + product + " from db " );           
        // Lists the trunk types this product supports, joined to their display names; the fixed
        // product config value selects the port type capability rows.
        String sql = "SELECT a.enumvalue, b.name FROM productcapabilities a INNER JOIN  typetrunk b ON a.enumvalue = b.enum WHERE a.tkproductconfig = 21 AND  a.tkproduct = " +  product;
        ArrayList ls = new ArrayList();          
        GenericItemObj item;
        SelectOption rp;
        FastAccessLocal rpList = new FastAccessLocal();
        LOG.debug( "executing **  " + sql);
        try {
            rpList.selectCustom(sql);
            int count=0;
            int myPortType = 0;
            while(!rpList.isEOF()){
                // The item is taken before moveNext, so reading enumvalue after the move still
                // gives this row's value; after the loop myPortType holds the last row's type.
                item = rpList.getCurrentItem();
                rp = new SelectOption(item.getLongVal("enumvalue"),item.getStringVal("name"));
                ls.add(rp);
                rpList.moveNext();
                myPortType = (int)item.getLongVal("enumvalue");
                count++;
            }
            // The "not selected" entry with value -1 is inserted at the front after the loop, so
            // count reflects only real trunk types.
            ls.add(0, new SelectOption(-1L, messages.getMessage(locale, "dropdown.notSelected")));
            
            form.setTkTrunkOptions(ls);
            
            // With exactly one supported trunk type it is preselected, so the user does not have
            // to pick it.
            if(count == 1){
                form.setTkTrunk(String.valueOf(myPortType));
            }
            
        } catch (Exception e) {
            throw new Exception(e);
        } 
    }
    
    /**
     * method maps the port type to a port language dictionary entry name
     * @param trunk
     * @return
     */
    private String getPortConfigName(int trunk) {
        // Maps a trunk value to a port dictionary name: 1 gives FXOPortGS, 2 gives FXOPortLS, and
        // any other value, including -1, gives FXSPortPOTS.
        String portConfigName = "";
        switch(trunk) {
        case 1:
            portConfigName = "FXOPortGS";
            break;
        case 2:
            portConfigName = "FXOPortLS";
            break;
        default:
            portConfigName = "FXSPortPOTS";
            break;
        }
        return portConfigName;
    }
    
    /**
     * Builds the associated directory number list shown for an FXS port, with one entry per line
     * index up to maxLines. Used indexes link to the existing number and show its partition.
     * Unused indexes link to an "add" action. The finished list is stored on the form.
     */
    private void setAssociations(GatewayFXSFXOForm form, String pkid, HttpServletRequest request) throws Exception {

        CCMConnector con = new CCMConnector();
        Statement st = null;
        ResultSet rs = null;
        
        try {
            
            int maxLines = 1;
            // A scroll-insensitive result set is needed because the code reads the first row and
            // then rewinds with beforeFirst.
            st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);  
            
            ArrayList list = new ArrayList();
            String sql = "SELECT MAP.pkid, MAP.numplanindex, NP.dnorpattern, NP.pkid numid, RP.name " +
            		"FROM Device AS D " +
            		"INNER JOIN DeviceNumPlanMap AS MAP ON MAP.fkDevice=D.pkid " +
            		"INNER JOIN NumPlan AS NP ON MAP.fkNumPlan = NP.pkid " +
            		"LEFT OUTER JOIN RoutePartition AS RP ON RP.pkid=NP.fkroutepartition " +
            		"WHERE D.pkid='" + sqlString(pkid) + "' AND MAP.numplanindex > 0 " +
            		"ORDER BY MAP.numplanindex";
            LOG.debug("SQL for association to DN :: " + sql);
            rs = st.executeQuery(sql.toString());
            
            int i;
            int lastIndex = 0;
            ResultBean rb = null;
            
            // Add unused line#'s
            if(rs.next()) {
                lastIndex = rs.getInt("numplanindex");
                for (i = 1; i < lastIndex; i++) {
                    list.add(addDefaultLink(request, pkid, i, form.isTemplate()));
                }
                rs.beforeFirst();
            }
            
            String dnAction = "";
            if (form.isTemplate()) {
                dnAction = "/bulklinetemplateEdit.do"; //go to edit action, else link to directory number Action.
            } else {
                dnAction = "/directoryNumberEdit.do";
            }
            
            // Add Used line#'s
            while(rs.next()) {
                rb = new ResultBean();
                
                rb.setIcon("directory_number.gif");
                lastIndex = rs.getInt("numplanindex");
                rb.setLink(request.getContextPath() + dnAction + "?key=" + rs.getString("numid")
                    + "&mapkey=" + rs.getString("pkid") + "&index=" + lastIndex + "&devicekey=" + pkid);
                String dataString = " " + resources.getMessage(request.getLocale(), "gatewayFXSFXO.dn", String.valueOf(lastIndex)) 
                    + ' ' + rs.getString("dnorpattern");
                // The partition name is null when the outer join finds no route partition, which
                // shows the "no partition" label instead.
                String partition = rs.getString("name");
                if (partition != null) {
                    dataString = dataString + ' ' + resources.getMessage(request.getLocale(), "gatewayFXSFXO.in") 
                        + ' ' + partition;
                } else {
                    dataString = dataString + ' ' + resources.getMessage(request.getLocale(), "gatewayFXSFXO.noPartition");
                }
                rb.setData(dataString);
                list.add(rb);
            }
            
            // Add remaining unused line#'s
            for (i = lastIndex + 1; i <= maxLines; i++) {
                rb = new ResultBean();
                rb.setIcon("directory_number.gif");
                rb.setLink(request.getContextPath() + dnAction  + "?devicekey=" + pkid + "&index=" + i);
                String dataString = " " + resources.getMessage(request.getLocale(), "gatewayFXSFXO.addDn", String.valueOf(i));
                rb.setData(dataString);
                list.add(rb);
            }
                
            form.setAssociateddn(list);   
            
        } catch (Exception e) {
            LOG.error("Exception while building associated device list: " + e.getMessage());
            throw e;
        } finally {
            // The connection is closed on both the success and the error path.
            con.close();
        }
    }
    
    /**
     * Builds one "add directory number" entry for an unused line index; its link and label have
     * the same form as the trailing entries built in setAssociations.
     */
    private ResultBean addDefaultLink(HttpServletRequest request, String pkid, int index, boolean template) {
        ResultBean rb = new ResultBean();

        String dnAction = "";
        if (template) {
            dnAction = "/bulklinetemplateEdit.do"; //go to edit action, else link to directory number Action.
        } else {
            dnAction = "/directoryNumberEdit.do";
        }
        rb.setIcon("directory_number.gif");
        rb.setLink(request.getContextPath() + dnAction + "?devicekey=" + pkid + "&index=" + index);
        String dataString = " " + resources.getMessage(request.getLocale(), "gatewayFXSFXO.addDn", String.valueOf(index)); 
        rb.setData(dataString);           
        return rb;
    }
    
    /**
     * Returns the trunk type of the port already configured in the given slot and subunit, but
     * only when the gateway product lacks the multiple-port-type feature and the subunit holds a
     * 2FXO VIC. In every other case it returns null, so the form gets no forced port type.
     */
    private String configuredPortType(String tkproduct, String mgcpId, String slot, String subunit) throws Exception {

        String portType = null;
        CCMConnector con = null;
        ResultSet rs;
        boolean supportsMultiplePortTypes = false;
        boolean subunitIsVIC2FXO = false;

        String psfSql = "SELECT * FROM productsupportsfeature WHERE tksupportsfeature = " 
            + TypeSupportsFeature.SUPPORTS_FEATURE_MULTIPLE_PORT_TYPE_FOR_FXO_MODULE 
            + " AND tkproduct = " + tkproduct;
        LOG.debug(psfSql);
        
        try {
            con = new CCMConnector();
            rs = con.executeQuery(psfSql);
            
            // Any matching feature row means the product allows mixed port types on one FXO
            // module.
            if (rs.next()){
                supportsMultiplePortTypes = true;
            }              
            if (rs != null) {
                rs.close();      
            }

            String mgcpslotconfigSql = "SELECT tkmgcpvic FROM mgcpslotconfig WHERE fkmgcp = '" + sqlString(mgcpId) 
                + "' AND subunit = " + sqlNumber(subunit);
            LOG.debug(mgcpslotconfigSql);
            rs = con.executeQuery(mgcpslotconfigSql);
            if (rs.next()) {
                int tkmgcpvic = rs.getInt("tkmgcpvic");
                // Only a 2FXO VIC restricts the ports of a subunit to a single shared type.
                if (tkmgcpvic == TypeMGCPVic.MGCP_VIC_2FXO) {
                    subunitIsVIC2FXO = true;
                }
            }
            if (rs != null) {
                rs.close();      
            }

            if ( !supportsMultiplePortTypes && subunitIsVIC2FXO ) {
                // The nested select looks up the device in the same slot and subunit and reads its
                // port's trunk type; with no such device, portType stays null.
                String portSql = "SELECT tktrunk FROM analogaccessport WHERE fkdevice = "
                    + "(SELECT fkdevice FROM mgcpdevicemember WHERE " +
                            "fkmgcp = '" + sqlString(mgcpId) + "' AND slot = " + sqlNumber(slot) + " AND subunit= " + sqlNumber(subunit) + ")";
                LOG.debug(portSql);
                rs = con.executeQuery(portSql);
                if (rs.next()){
                    portType = String.valueOf(rs.getInt("tktrunk"));
                }
                if (rs != null) {
                    rs.close();      
                }
            }
        } catch (Exception e) {
            LOG.error(e.getMessage());
            throw e;
        } finally {
            // The connection is closed whether or not a query threw.
            if (con != null) {
                con.close();      
            }
        }
        return portType;
    }

    // escapes a value for use inside a quoted SQL string literal
    private static String sqlString(String value) {
        // Doubles each single quote, so "a'b" becomes "a''b"; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    // passes a value into SQL as a number only if it is an integer, else as NULL
    private static String sqlNumber(String value) {
        // Passes optionally signed digit strings through as they are, so "3" and "-1" stay
        // unchanged, while null, "" or "3a" become the SQL keyword NULL.
        return value != null && value.matches("-?\\d+") ? value : "NULL";
    }
}
