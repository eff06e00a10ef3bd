/*
 * Loads, creates, updates and deletes analog access gateway devices, which are either single
 * FXS/FXO ports or a Cat6K FXS gateway, each attached to an MGCP gateway or standing alone. select
 * fills the form from the mgcpdevicemember, mgcp, analogaccess and analogaccessport rows and the
 * device XML, puts defaults on new devices, and stores product-specific XML and supported features
 * on the request and session. insert and update both run doUpdate, which copies the form onto a
 * Device, its AnalogAccess, and for single-port products one AnalogAccessPort, then writes the
 * Device and its DeviceXML. delete removes the Device and points the form at the parent gateway.
 * The SQL helpers escape text with quoteSql and screen numbers with numericSql.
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
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.ccm.dbl.TypeTables.TypeTrunk;
import com.cisco.ccm.dbl.TypeTables.TypeTrunkDirection;
import com.cisco.ccm.dbl.TypeTables.TypeTrunkSelectionOrder;
import com.opensymphony.xwork2.ActionContext;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class implements an Interface of what is needed to insert, update, delete and
 * initialize the defaults for the Analog Access object
 */
public class GatewayFXSFXOFormHandler extends BaseFormHandler 
{
    /**
     * Used as both the receive and the transmit trunk pad on each analog access port that doUpdate
     * builds.
     */
    private static final int TRUNK_PAD = 32;
	private static final Log LOG = LogFactory.getLog(GatewayFXSFXOFormHandler.class);
	
	// table names
   private static final String ANALOG_ACCESS_TABLE = "analogaccess";
   /**
    * These table names, together with ANALOG_ACCESS_TABLE, key the ItemObj lookups in select, and
    * initDefaults also takes the analogaccessport table.
    */
   private static final String MGCP_TABLE = "mgcp";
   private static final String DEVICE_TABLE = "device";
   private static final String MGCP_DEVICE_MEMBER_TABLE = "mgcpdevicemember";
   private static final String TYPE_PRODUCT_TABLE = "typeproduct";
   private static final String ANALOG_ACCESS_PORT_TABLE = "analogaccessport";
   
   /**
    * resources supplies the gateway labels (the gatewayFXSFXO.* keys and gatewayMain.new), and
    * messages supplies the dropdown.notSelected entry that setPortTypeOptions places first.
    */
   private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");
   private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
   
   /**
    * The constructor
    */
    public GatewayFXSFXOFormHandler(GatewayFXSFXOForm form)
    {      
        // delete, doUpdate and initDefaults read the inherited m_form and cast it to
        // GatewayFXSFXOForm, so their state comes from the form given here and not from the
        // theForm arguments.
        super(form);       
    }

    /** 
     * insert the Analog Access object into the database
     * 
     * @throws Exception
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm theForm ) throws Exception 
   {
      // Passing true makes doUpdate give the form a new RandomGUID pkid and build a new port
      // record before anything is written.
      doUpdate(true, request);
   } // end insert()

    @Override
    public void update(HttpServletRequest request, BaseItemForm theForm) throws Exception  
   {
      // Passing false keeps the form's existing pkid, and doUpdate keys the single analog access
      // port to that device's port 1.
      doUpdate(false, request);
   } //end update()
    
    @Override
    public int delete() throws Exception 
   {
        LOG.debug("delete!");
        
        // rows is never changed, so the method returns 0 whatever the delete affected.
        int rows = 0;
       
        // The device is identified only by the form's pkid, and any exception from Device.delete
        // propagates before the form is changed.
        Device dev = new Device(m_form.getPkid());
        dev.delete();
        
        GatewayFXSFXOForm form = (GatewayFXSFXOForm) m_form;
        // After deletion the form's pkid becomes the parent MGCP gateway's key, so the next screen
        // works with the gateway and not with the removed device. When no gateway was set, the
        // pkid takes whatever fkmgcp holds, null included.
        m_form.setPkid(form.getFkmgcp());
        return rows;
    }


    /** 
    * insert/update the ANALOG ACCESS object into  the database
    * 
    * @param isNew - indicates whether we're inserting or updating
    * @throws Exception
    */
   protected void doUpdate(boolean isNew, HttpServletRequest request ) throws Exception {

      GatewayFXSFXOForm form = (GatewayFXSFXOForm)m_form;

      // Holds the name as typed before the device-name-string prefix is added, so the catch block
      // can put it back on failure.
      String macaddress = null;
      if (isNew) 
      {
         // Device, DeviceXML and, for port products, AnalogAccessPort are all keyed by this pkid,
         // so it must be set before any of them is created.
         form.setPkid(new RandomGUID(false).toString());
      }
      
      Device dev = new Device(form.getPkid());
      
      DeviceXML deviceXML = new DeviceXML( form.getPkid());

      // Only non-template products with a device name string get a composed name. For example,
      // string "ABC", prefix "SAA" and typed name "123456789012" give "ABC@SAA123456789012".
      if ((form.getDeviceNameString().length() > 0) && !(form.isTemplate()))
      {
          macaddress = form.getName();
          form.setName(form.getDeviceNameString() + "@" + form.getNamePrefix() + form.getName());
      }
      
      dev.setName(form.getName()); 
      dev.setDescription(form.getDescription());
      // tkproduct, protocol, MLPP indication, preemption and trusted relay status are all
      // required: a null or non-numeric value throws NumberFormatException before anything is
      // written.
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
      // Boolean.valueOf yields true only for "true" in any letter case, so a null or missing field
      // stores false.
      dev.setTransmitUTF8(Boolean.valueOf(form.getTransmitutf8()));
      dev.setUseTrustedRelayPointStatus(Long.parseLong(form.getTkstatus_usetrustedrelaypoint()));
      dev.setHotlinedevice(Boolean.valueOf(form.getHotlinedevice()).booleanValue());
      dev.setFkgeolocation(form.getFkgeolocation()); 
      dev.setFkelingroup(form.getFkelingroup());
      
      // The geolocation filter is copied for every product except the FXS port.
      if (!form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_FXS_PORT)))
      {
          // geolocation filter is not set for product 19
          dev.setFkgeolocationfilter_lp(form.getFkgeolocationfilter_lp());
      }
      // The load-information setter is not called for a null or empty field.
      if (form.getSpecialloadinformation() != null && form.getSpecialloadinformation().length() > 0)
      {
          dev.setLoadInformation(form.getSpecialloadinformation());
      }
      dev.setSrtpallowed(form.getSrtpallowed());
      XMLInstanceParser psc = new XMLInstanceParser(request);
      String xml = "";
      // Only the Cat6K FXS gateway takes device-level XML here. For the other products xml stays
      // empty unless the port branch below fills it, and the catch block uses its length to decide
      // whether to rebuild the product-specific list.
      if (form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CAT_6K_FXS_GATEWAY)))
      {
          xml = psc.getDeviceXMLString(request, form.getProductSpecificCount());
          deviceXML.setXML(xml);          
      }
      
      // Each of these three setters is skipped when its field is absent, rather than being given
      // null.
      if( form.getUnknownprefix()!=null )
      {
    	  dev.setUnknownprefix( form.getUnknownprefix() );
      }
      if( form.getUnknownstripdigits()!=null )
      {
    	  dev.setUnknownstripdigits( form.getUnknownstripdigits() );
      }
      if( form.getFkcallingsearchspace_cgpnunknown()!=null )
      {
    	  dev.setFkcallingsearchspace_cgpnunknown( form.getFkcallingsearchspace_cgpnunknown() );
      }
      
      // PSTN access and the VIPR E.164 transformation apply to FXO ports only, and the
      // transformation is set only when it is non-empty.
      if (form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_FXO_PORT)))
      {
    	  dev.setPstnaccess(Boolean.valueOf(form.getPstnaccess()));
    	  if( form.getFkvipre164transformation()!=null && form.getFkvipre164transformation().length()>0)
    		  dev.setFkvipre164transformation( form.getFkvipre164transformation() );
      }

      dev.setUsedevicepoolcgpntransformcssunkn(Boolean.valueOf(form.getUsedevicepoolcgpntransformcssunkn()));
      
      // The hold audio sources and country are parsed only when non-empty, and non-numeric text
      // throws NumberFormatException.
      if (form.getUserholdmohaudiosourceid() != null && form.getUserholdmohaudiosourceid().length() > 0)
      {
         dev.setUserHoldAudioSource(Integer.parseInt(form.getUserholdmohaudiosourceid()));
      }
      
      if (form.getNetworkholdmohaudiosourceid() != null && form.getNetworkholdmohaudiosourceid().length() > 0)
      {
         dev.setNetworkHoldAudioSource(Integer.parseInt(form.getNetworkholdmohaudiosourceid()));
      }

      if (form.getTkcountry() != null && form.getTkcountry().length() > 0)
      {
         dev.setTkCountry(Long.parseLong(form.getTkcountry()));
      }

      // A missing Call Admission Logic field is passed on as null, while a missing calreference
      // becomes "-1".
      if (form.getTkCALMode() != null) // there is a form field for Call Admission Logic
         dev.setTkCALMode( form.getTkCALMode() );
      else // there is no form field, use reasonable defaults
         dev.setTkCALMode( null );
      if (form.getCalreference() != null)
         dev.setCalreference( form.getCalreference() );
      else
         dev.setCalreference("-1");

      // The capture duration is written only together with a non-empty capture mode.
      if (form.getTkPacketCaptureMode() != null && form.getTkPacketCaptureMode().length() > 0)
      {
          dev.setPacketCaptureDuration(String.valueOf(form.getPacketCaptureDuration()));
          dev.setTkPacketCaptureMode(String.valueOf(form.getTkPacketCaptureMode()));
      }

      // templates get a fixed device class and profile
      if (form.isTemplate())
      {
          // Templates are given the gateway-template class and user-template profile whatever the
          // form says.
          dev.setClass(TypeClass.CLASS_GATEWAY_TEMPLATE);
          dev.setDeviceProfile(TypeDeviceProfile.DEVICE_PROFILE_USER_TEMPLATE);
      }
      
      if(form.getFkcommondeviceconfig()!=null){
          dev.setFkCommonDeviceConfig(form.getFkcommondeviceconfig());
      }
      
      // Trunk selection order is required for every product and is parsed as an int.
      AnalogAccess analogAccess = dev.getAnalogAccess();

      analogAccess.setTrunkSelectionOrder(Integer.parseInt(form.getTktrunkselectionorder()));
         
      // products 18 and 19 carry a single analog access port
      if (form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_FXO_PORT)) 
            || form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_FXS_PORT)))
      {
         // The new or updated port is appended to this list at the end of the branch, and the port
         // string is fixed to "1" because these products carry a single port.
         ArrayList aaports = (ArrayList)analogAccess.getPortList();
         analogAccess.setStrPortList("1");

        // On update, the port's key is rebuilt from the device pkid plus port number 1, so it
        // matches the row written at insert.
        AnalogAccessPort aap = new AnalogAccessPort(form.getPkid(), isNew);
        if (!isNew)
        {
            aap.setPkid(form.getPkid(), 1L);
        }
         aap.setAttendantDN(form.getAttendantdn());
         aap.setCallerIDDN(form.getCalleriddn());
         
         // SMDI port number and trunk direction are optional, and a null value leaves the port's
         // setter uncalled.
         if (form.getSmdiportnumber() != null)
         {
            aap.setSMDIPortNumber(Long.parseLong(form.getSmdiportnumber()));
         }
         if (form.getTkTrunkDirection() != null)
         {
            aap.setTrunkDirection(Long.parseLong(form.getTkTrunkDirection()));
         }
         

         // tkTrunk is required for single-port products: a null, empty or non-numeric value throws
         // here, before the timers are chosen.
         aap.setTrunk(Long.parseLong(form.getTkTrunk()));

         // Setting DN Configuration Parameters
         if (form.getExpecteddigits() != null && form.getExpecteddigits().length() > 0)
         {
               aap.setExpectedDigits(Long.parseLong(form.getExpecteddigits()));
         }  
         else //Set the Expected DN length to be 0
         {
               form.setExpecteddigits("0"); 
               aap.setExpectedDigits(Long.parseLong(form.getExpecteddigits()));
         }

         aap.setPrefixDN(form.getPrefixdn());
         // numdigits is required and parsed as an int, and sigdigits is true only for the text
         // "true" in any letter case.
         aap.setNumDigits(Integer.parseInt(form.getNumdigits()));
         aap.setSigDigits("true".equalsIgnoreCase(form.getSigdigits()));
         aap.setPortNum(1L); // Mapped to DN 1

         // "+0" is used only when the field is null; an empty string is stored unchanged.
         if (form.getE164dn() == null)
         {
        	 aap.setE164DN("+0"); // default when no initial E164 number is entered
         }
         else
         {
            aap.setE164DN(form.getE164dn());  
         }
                 
         // XML
         xml = psc.getDeviceXMLString(request, form.getProductSpecificCount());
         aap.setXML(xml);
   
         // Port parameters
         aap.setUnattendedPort("true".equalsIgnoreCase(form.getUnattendedport()));
         // These port parameters take fixed values, whatever the form holds.
         aap.setCallingPartySelection(1L);
         aap.setDigitSending(0L);

         if (form.getInboundcalleridenable() != null && form.getInboundcalleridenable().length() > 0)
         {
            aap.setInboundCallerIdEnable("true".equalsIgnoreCase(form.getInboundcalleridenable()));
         }
         
         aap.setPresentationBit(1L);
         
         aap.setRxTrunkPad(TRUNK_PAD);
         aap.setSilenceSuppressionThreshold( 0L );
         aap.setStartDialProtocol(0L);
         aap.setTxTrunkPad(TRUNK_PAD);
         
         // set the timers
         if ((form.getTkTrunk() != null) && (form.getTkTrunk().length() > 0))
         {
             // FXO ground start
             if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_GROUND_START)))
             {
                 aap.setTimer1(300L);
                 aap.setTimer2(1500L);
                 aap.setTimer3(100L);
                 aap.setTimer4(500L);
                 aap.setTimer5(0L);
                 aap.setTimer6(2000L);
                 aap.setTrunkLevel(1L);
             }
             
             // FXO loop start
             if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_LOOP_START)))
             {
                 aap.setTimer1(500L);
                 aap.setTimer2(2000L);
                 aap.setTimer3(0L);
                 aap.setTimer4(4500L);
                 aap.setTimer5(400L);
                 aap.setTimer6(0L);
                 aap.setTrunkLevel(1L);
             }
             
             // FXS POTS
             if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_POTS)))
             {
                 aap.setTimer1(200L);
                 aap.setTimer2(0L);
                 aap.setTimer3(100L);
                 aap.setTimer4(1000L);
                 aap.setTimer5(0L);
                 aap.setTimer6(0L);
                 aap.setTrunkLevel(8L);
             }
         }
         aaports.add(aap); 
      }
      
      // set the MGCP membership when an fkmgcp value is given
      if (form.getFkmgcp() != null && form.getFkmgcp().length() > 0)
      {
         MGCPDeviceMember mgcpDeviceMember = dev.getMgcpDeviceMember();
         mgcpDeviceMember.setFkmgcp(form.getFkmgcp());
   
         if (form.getSlot() != null && form.getSlot().length() > 0)
         {
         	mgcpDeviceMember.setSlot(Integer.parseInt(form.getSlot()));
         }
         
         if (form.getSubunit() != null && form.getSubunit().length() > 0)
         {
         	mgcpDeviceMember.setSubunit(Integer.parseInt(form.getSubunit()));
         }
            
         if (form.getPort() != null && form.getPort().length() > 0)
         { 
         	mgcpDeviceMember.setPort(Integer.parseInt(form.getPort()));
         }   
      }
      
      // Called-party transformation settings are FXO-only, while calling-party transformation
      // settings are copied for every product.
      if (form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_FXO_PORT)))
      {
         dev.setUsedevicepoolcdpntransformcss(form.getUsedevicepoolcdpntransformcss());
         dev.setFkcallingsearchspace_cdpntransform(form.getFkcallingsearchspace_cdpntransform());
      }
      dev.setFkcallingsearchspace_cgpntransform(form.getFkcallingsearchspace_cgpntransform());
      dev.setUsedevicepoolcgpntransformcss(form.getUsedevicepoolcgpntransformcss());
      try 
      {      
            // The Device, including its AnalogAccess, port and MGCP member data, is written before
            // the device XML.
            dev.update(form.getUpdateIgnoreList());   

            deviceXML.update();
      }
      catch (Exception e)
      {
         // The composed name is replaced by the raw typed name. Otherwise a resubmitted form would
         // be prefixed a second time by the composition above.
         if (macaddress != null && macaddress.length() > 0)
         {
            form.setName(macaddress);
         }
         // The entered XML is parsed back into the productSpecific list so the redisplayed page
         // keeps the values. The original exception is then rethrown after logging.
         if (xml.length() > 0)
         {
            request.setAttribute("productSpecific", psc.getXMLList(form.getInstanceName(), xml));
         }
         LOG.error("FXSFXO gateway update failed. Error: " + e.getMessage());
         
         throw e;
      }
   } // end doUpdate()
   
    /**
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#initDefaults()
     */
    @Override
    public void initDefaults() throws Exception 
   {
      // Base defaults are applied first, then the analogaccessport table's defaults, and the
      // explicit values below override both.
      super.initDefaults();
      super.initDefaults(ANALOG_ACCESS_PORT_TABLE);
      
      GatewayFXSFXOForm form = (GatewayFXSFXOForm) m_form;
      
      // The trunk selection order is set twice, and the later top-down value is the one that
      // remains.
      form.setTktrunkselectionorder("1");      
      form.setTkTrunkDirection("3");
      form.setSigdigits("false");
      form.setExpecteddigits("0");
      form.setNumdigits("0");
      form.setTktrunkselectionorder(String.valueOf(TypeTrunkSelectionOrder.TRUNK_SEL_ORDER_TOP_DOWN));
      // "-1" marks a device with no MGCP gateway product. select tests for this value when it
      // picks which product's features to load.
      form.setTkproduct_mgcp(String.valueOf(-1));
      form.setFkmlppdomain(null);
      form.setTkmodel(String.valueOf(TypeModel.MODEL_MGCP_TRUNK));
   } // end initDefaults()
   
    /**
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(javax.servlet.http.HttpServletRequest,
     * com.cisco.ccm.admin.forms.BaseItemForm, java.lang.String)
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        // The device is assumed to be MGCP until the mgcp lookup below fails for a new device.
        boolean isMgcp = true;
        boolean isNew = false;
        GatewayFXSFXOForm form = (GatewayFXSFXOForm)baseForm;
        
        // key is the device pkid. The other parameters are used only when no membership row
        // exists, that is for a new device.
        String pkid = request.getParameter("key");
        String product = request.getParameter("product");
        String slot = request.getParameter("slot");
        String subunit = request.getParameter("subunit");
        String port = request.getParameter("port");
        String mgcpId = request.getParameter("mgcpid");
        String endpointStr = request.getParameter("endpoint");
        String portType = request.getParameter("tkTrunk");

        StringBuffer endpoint = new StringBuffer(30);
        XMLInstanceParser psc = new XMLInstanceParser(request);
        
        //this determines whether the the formhandler is for a regular device or a
        //template.
        if (ActionContext.getContext().getName().indexOf("bulkgatewaytemplate") == 0)
            form.setTemplate(true);
        else
            form.setTemplate(false);

        // must run after the template flag is set
        super.select(request, form, mappingParam);
        
        // A stored strip-digits value of "0" is shown as a blank field.
        if (form.getUnknownstripdigits() != null && form.getUnknownstripdigits().equalsIgnoreCase("0"))
        {
        	form.setUnknownstripdigits("");
        }
                
        // populate the form
        try 
        {
            ItemObj analogaccess = new ItemObj(ANALOG_ACCESS_TABLE);
            ItemObj mgcp = new ItemObj(MGCP_TABLE);
            ItemObj mgcpdevicemember = new ItemObj(MGCP_DEVICE_MEMBER_TABLE);
            ItemObj analogaccessport = new ItemObj(ANALOG_ACCESS_PORT_TABLE);
            String xmlString = null;
                
            // Device XML is the default source for product-specific values. For port products it
            // is replaced by the analogaccessport row's xml.
            DeviceXML deviceXML = new DeviceXML( pkid );
            xmlString = deviceXML.getXML();

            // An existing membership row supplies gateway, slot, subunit and port. Otherwise the
            // request parameters are used, and an mgcpid that matches no mgcp row makes this a
            // standalone analog access device.
            if (mgcpdevicemember.retrieve("fkdevice", pkid ))
            {
                form.setFkmgcp(mgcpdevicemember.getStringVal("fkmgcp"));
                form.setSlot(Long.toString(mgcpdevicemember.getLongVal("slot")));
                form.setSubunit(Long.toString(mgcpdevicemember.getLongVal("subunit")));
                form.setPort(Long.toString(mgcpdevicemember.getLongVal("port")));
                
                if( mgcp.retrieve("pkid", mgcpdevicemember.getStringVal("fkmgcp")))
                {
                    form.setTkproduct_mgcp(String.valueOf(mgcp.getLongVal("tkProduct")));
                    form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct_mgcp()), request.getLocale()));
                    form.setGatewayName(mgcp.getStringVal("domainname"));
                }
            }
            else
            {
                form.setFkmgcp(mgcpId);
                form.setSlot(slot);
                form.setSubunit(subunit);
                form.setPort(port);
                
                if( mgcp.retrieve("pkid", mgcpId))
                {
                    form.setTkproduct_mgcp(String.valueOf(mgcp.getLongVal("tkProduct")));
                    form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct_mgcp()), request.getLocale()));
                    form.setGatewayName(mgcp.getStringVal("domainname"));
                    // The endpoint becomes "endpoint@domainname": endpoint "ep1" on gateway domain
                    // "gw1" gives "ep1@gw1". A new device later uses this as its description and
                    // name.
                    endpoint.append(endpointStr).append("@").append(mgcp.getStringVal("domainname"));
                }
                else
                {
                    // A standalone device shows its own name as the gateway name.
                    isMgcp  = false;
                    // End-User friendly Device Name
                    form.setGatewayName(form.getName());
                    
                    // keep only the last 12 characters of the name and use the "SAA" prefix
                    if( !(form.isTemplate()) )
                    {
                        // Keeping the last 12 characters and the "SAA" prefix undoes the
                        // composition in doUpdate. "ABC@SAA123456789012" is shown as
                        // "123456789012", and a save rebuilds the full name.
                        if(form.getName()!= null && form.getName().length()>0)
                    		form.setName(form.getName().subSequence(form.getName().length() - 12, form.getName().length()).toString());
                        form.setNamePrefix("SAA");
                    }
                }
            }

            // An analogaccess row marks an existing device. Only FXS ports list their associated
            // DNs.
            if( analogaccess.retrieve("fkdevice", pkid ))
            {
                form.populate(analogaccess);
                // Fill in the form fields related to associations
                if (form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_FXS_PORT)))
                {   
                    setAssociations(form, pkid, request);
                }

                if (form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CAT_6K_FXS_GATEWAY)))
                {
                    // The Cat6K FXS gateway always shows POTS, and its analogaccessport row is not
                    // read.
                    form.setTkTrunk(String.valueOf(TypeTrunk.TRUNK_POTS));                       
                }
                else
                {
                    if (analogaccessport.retrieve("fkdevice", pkid))
                    {
                        form.populate(analogaccessport);
                                                                         
                        // set trunk direction
                        if (form.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_FXS_PORT)))
                        {
                            // FXS ports always display both-ways trunk direction, replacing the
                            // stored value populated just above.
                            form.setTkTrunkDirection(String.valueOf(TypeTrunkDirection.TRUNK_DIR_BOTH_WAYS));
                        }
                        
                        form.setInboundcalleridenable(String.valueOf(analogaccessport.isBoolVal("Inboundcalleridenable")));
                        
                        xmlString = analogaccessport.getStringVal("xml"); 
                    }
                }
            }
            else
            {
                // For a new device the product comes from the request, and the description is the
                // endpoint built above, which is empty for standalone devices.
                isNew = true;
                form.setTkproduct(product);
                form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct()), request.getLocale()));
                form.setDescription(endpoint.toString());
                // indicate which trunks are supported from the product
                setPortTypeOptions(form, product, request.getLocale());

                // A tkTrunk request parameter overrides the single option that setPortTypeOptions
                // may have preselected.
                if (portType != null)
                    form.setTkTrunk(portType);
                
                // unattended port for FXO ground start and loop start
                if ((form.getTkTrunk() != null) && (form.getTkTrunk().length() > 0) && 
                      (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_GROUND_START)) || form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_LOOP_START))))
                {
                    // New ground-start and loop-start ports default to unattended.
                    form.setUnattendedport("true");
                }
                
                if (isMgcp)
                { 
                    // New MGCP devices are named after their endpoint. otherTkTrunk holds the
                    // trunk type already configured on the same slot and subunit, when
                    // configuredPortType finds one.
                    form.setName(endpoint.toString());
                    
                    form.setOtherTkTrunk(
                            configuredPortType(
                                    form.getTkproduct_mgcp(), mgcpId, slot, subunit));
                }
                else // if (!isMgcp) == Virtual Analog Access Port
                {
                    // Standalone devices take their model from the typeproduct row whose enum
                    // matches the product.
                    ItemObj typeproduct = new ItemObj(TYPE_PRODUCT_TABLE);
                    if (typeproduct.retrieve("enum", product))
                    {
                    	form.setTkmodel(String.valueOf(typeproduct.getLongVal("tkmodel")));
                    }
                    
                    form.setGatewayName(resources.getMessage(request.getLocale(), "gatewayMain.new"));
                }
                
                // New devices default to SRTP allowed.
                form.setSrtpallowed("true");
            }

            // The request key is kept on the form. On insert doUpdate replaces it with a new GUID.
            form.setPkid(pkid);
            form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct()), request.getLocale()));
            
            if (form.getTkTrunk() != null && form.getTkTrunk().length() > 0)
            {
            	form.setPortTypeName(EnumUtil.getName(TypeTrunk.class, Long.parseLong(form.getTkTrunk()), request.getLocale()));
            }
                          
            // The protocol is always analog access, whatever is stored.
            form.setProtocol(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_ANALOG_ACCESS));
            form.setProtocolName(EnumUtil.getName(TypeDeviceProtocol.class, TypeDeviceProtocol.DEVICE_PROTOCOL_ANALOG_ACCESS, request.getLocale()));

            // Setup mlpp params
            setupMLPP(Long.parseLong(form.getTkproduct()), Long.parseLong(form.getTkproduct_mgcp()), isMgcp, isNew, form);
          
            // Tell JSP to show Device Name
            form.setDeviceNameString(getDeviceNameString(Long.parseLong(form.getTkproduct())));

            //Product specific configuration
            ArrayList al = new ArrayList();
            // MGCP devices use the gateway's product plus a port configuration name derived from
            // the trunk type, and they get no list when the trunk is unknown. Standalone devices
            // use their own product plus "/ANALOG". The list size is stored so doUpdate reads the
            // same number of fields back from the request.
            if (isMgcp)
            {
                if (form.getTkTrunk() != null && form.getTkTrunk().length() > 0)
                {
                    form.setInstanceName("xmldi://cisco.com/product/"+ form.getTkproduct_mgcp() + "/" + getPortConfigName(Integer.parseInt(form.getTkTrunk())));
                    al = psc.getDeviceXMLList(form.getInstanceName(), xmlString);
                    if (al != null)
                      form.setProductSpecificCount(al.size());
                    request.setAttribute("productSpecific", al);
                }
            }
            else // not MGCP
            {
                form.setInstanceName("xmldi://cisco.com/product/"+ form.getTkproduct() + "/ANALOG");
                al = psc.getDeviceXMLList(form.getInstanceName(), xmlString);
                if (al != null)
                  form.setProductSpecificCount(al.size());
                
                request.setAttribute("productSpecific", al);
            }
        } catch(Exception e) {
            // The populate error is logged only when debug logging is on and is always rethrown.
            if (LOG.isDebugEnabled()) {
                LOG.error("Error occurred while populating form from database.",e);
            }
            throw e;
        }
        
        HttpSession session = request.getSession();
        String tproduct = null;
        // Supported features are looked up for the gateway product when one is set, and for the
        // device's own product when it is null or "-1".
        if ((form.getTkproduct_mgcp() == null) || form.getTkproduct_mgcp().equals(String.valueOf(-1)))
        {
            tproduct = form.getTkproduct();
        }
        else
        {
            tproduct = form.getTkproduct_mgcp();
        }
            
        HashMap featureHm = setSupportedFeatureHm(tproduct, null, form.getTkmodel());
          
        session.setAttribute("supportedFeatureHm", featureHm);
        // Native Emergency Call Handling setting
        CCMConnector dbcon =null;
        ResultSet rs = null;
        try
        {
            // The feature flag is true only when the NativeEmergencyCallHandling value is
            // "Enabled" in any letter case. A missing row leaves "" and so gives false.
            dbcon =  new CCMConnector();
            String currentValue ="";
            String sql = "Select value from secureconfig where name = 'NativeEmergencyCallHandling'";
            rs = dbcon.executeQuery(sql);
            if(rs.next()){
                currentValue = rs.getString("value");
             }
            LOG.debug("current value from secureConfig table: " + currentValue);
            // for FXS and FXO, value=Enabled ==> ISEnabled=true
            if(currentValue.equalsIgnoreCase("Enabled")) form.setIsFeatureEnabled(true);
            else form.setIsFeatureEnabled(false);
        }
        catch(Exception e)
        {
            LOG.error("Could not retrieve information from the table" + e.toString());
            throw e;
        }
        finally{
            // The connector and result set are closed whether or not the query succeeded.
            if (dbcon != null)
                dbcon.close();
            if (rs != null)
                rs.close();
        }
        
        return true;
    }
    
    private void setupMLPP(long tkproduct, long tkproduct_mgcp, boolean isMGCP, boolean isNew, GatewayFXSFXOForm form) 
      throws Exception
    {
        // On an MGCP device a feature counts only when both the device product and the gateway
        // product support it. A standalone device checks its own product. Defaults are written
        // only for new devices, so stored settings on existing devices are left alone.
        if (isMGCP)
        {
            // feature 34: MLPP indication
            if (DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP) && 
                    DbRead.isFeatureSupported(tkproduct_mgcp, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP))
            {
                // set the default
                if (isNew)
                {
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_DEFAULT));
                }
                // The supports flags are only ever set to true here, never cleared.
                form.setSupportsMLPPIndication(true);
            }
            else
            {
                if (isNew)
                  form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
            }
    
            // feature 35: MLPP preemption
            if (DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION) && 
                    DbRead.isFeatureSupported(tkproduct_mgcp, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION))
            {
                // set the default
                if (isNew)
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DEFAULT));
                form.setSupportsMLPPPreemption(true);
            }
            else
            {
                if (isNew)
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
            }
        }
        else
        {
           // Isn't MGCPed 
           if (DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP))
           {
              // set the default
              if (isNew)
              {
                 form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_DEFAULT));
              }
              form.setSupportsMLPPIndication(true);
           }
           else
           {
              if (isNew)
                form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
           }

           if (DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION))
           {
              // set the default
              if (isNew)
                 form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DEFAULT));
              form.setSupportsMLPPPreemption(true);
           }
           else
           {
              if (isNew)
                 form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
           }
        }
    }
    
    /**
     * Retrieves the Devicenamestring column for the product from typeproduct
     * 
     * @param   tkproduct   The tkproduct id value
     * 
     * @return  String  DeviceNameString
     * 
     * @throws Exception
     */
    private String getDeviceNameString(long tkproduct) throws Exception
    {
        // Returns "" when no typeproduct row matches or when its column is null, so callers can
        // test the length without a null check.
        String deviceNameString = "";
        StringBuffer sb = new StringBuffer(128);
        sb.append("SELECT devicenamestring FROM TypeProduct ");
        // tkproduct is a long, so the appended text is always a number.
        sb.append("WHERE enum = ").append(tkproduct);
        
        FastAccessLocal tp = new FastAccessLocal();
        try
        {
            tp.selectCustom(sb.toString());
            if (!tp.isEOF())
            {
                GenericItemObj item = tp.getCurrentItem();
                deviceNameString = item.getStringVal("devicenamestring");
            }
            
            if (deviceNameString == null)
            {
                deviceNameString = "";
            }
            return deviceNameString;
        }
        catch (Exception e)
        {
            // Any failure is wrapped in a new Exception carrying the original as its cause.
            throw new Exception(e); 
        }
    }

    private void setPortTypeOptions(GatewayFXSFXOForm form, String product, Locale locale) throws Exception
    {
        LOG.debug("retrieving Port type for Product " + product + " from db ");
        // The product passes through numericSql. Non-numeric input becomes "null", and "= null"
        // matches no row, which leaves only the Not Selected option.
        String sql = "SELECT a.enumvalue, b.name FROM productcapabilities a INNER JOIN "
                + " typetrunk b ON a.enumvalue = b.enum WHERE a.tkproductconfig = "
                + 21 + " AND " + " a.tkproduct = " + numericSql(product);

        ArrayList ls = new ArrayList();

        FastAccessLocal rpList = new FastAccessLocal();

        LOG.debug("executing **  " + sql);
        
        try
        {
            rpList.selectCustom(sql);
                        
            int count = 0;            
            int myPortType = 0;
            
            // The item is read before moveNext, and myPortType keeps the enum of the last row
            // seen.
            while (!rpList.isEOF())
            {
                GenericItemObj item = rpList.getCurrentItem();

                SelectOption rp = new SelectOption(item.getLongVal("enumvalue"), item.getStringVal("name"));
                ls.add(rp);

                rpList.moveNext();

                myPortType = (int)item.getLongVal("enumvalue");
                count++;
            }

            // The Not Selected option (-1) is inserted at the front only after the loop, so it
            // never counts toward count.
            ls.add(0, new SelectOption(-1L, messages.getMessage(locale, "dropdown.notSelected")));

            form.setTkTrunkOptions(ls);
            
            // preselect the only available port type
            if (count == 1)
               form.setTkTrunk(String.valueOf(myPortType));         
        }
        
        catch (Exception e)
        {
            throw new Exception(e); 
        }
    }
    
    private String getPortConfigName(int trunk)
    {

        String portConfigName = "";

        // 1 maps to "FXOPortGS", 2 to "FXOPortLS", and every other value to "FXSPortPOTS". The
        // result forms the last part of the product-specific instance name.
        switch (trunk)
        {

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
    
    private void setAssociations(GatewayFXSFXOForm form, String pkid, HttpServletRequest request) 
      throws Exception
    {
        int lastIndex;
        CCMConnector con = new CCMConnector();
        Statement st = null;
        ResultSet rs = null;
        
        try
        {
           // Bounds the trailing "Add DN" links: with 1, a device that has any mapped DN gets
           // none.
           int maxLines = 1;
           // A scrollable result set lets the code read the first row and then rewind with
           // beforeFirst.
           st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
           ArrayList list = new ArrayList();
              
           // Maps with index 0 or below are excluded, and the rest come in ascending numplanindex
           // order.
           String sql = 
              "SELECT MAP.pkid, MAP.numplanindex, NP.dnorpattern, NP.pkid numid, RP.name "
            + "FROM Device AS D "
            + "INNER JOIN DeviceNumPlanMap AS MAP ON MAP.fkDevice=D.pkid "
            + "INNER JOIN NumPlan AS NP ON MAP.fkNumPlan = NP.pkid "
            + "LEFT OUTER JOIN RoutePartition AS RP ON RP.pkid=NP.fkroutepartition "
            + "WHERE D.pkid='" + quoteSql(pkid) 
            + "' AND MAP.numplanindex > 0 "
            + "ORDER BY MAP.numplanindex";
           
           LOG.debug("SQL for association to DN :: " + sql);

           rs = st.executeQuery(sql.toString());

           lastIndex = 0;
           ResultBean rb = null;
           
           // add a default "Add DN" link for every index before the first one in use
           if (rs.next())
           {
              lastIndex = rs.getInt("numplanindex");
              
              for (int i=1;i<lastIndex;i++)
                 list.add(addDefaultLink(request, pkid, i, form.isTemplate()));
               
              rs.beforeFirst();
           }  
           
           String dnAction = "";
           if (form.isTemplate())
           {
              dnAction = "/bulklinetemplateEdit.do";
           }
           else
           {
              dnAction = "/directoryNumberEdit.do";
           }

           // Each mapped DN gets an edit link carrying numid, map key, index and device key, and a
           // label with its pattern and either its partition name or the no-partition text.
           while (rs.next())
           {
              rb = new com.cisco.ccm.admin.beans.ResultBean();
              rb.setIcon("directory_number.gif");
              lastIndex = rs.getInt("numplanindex");            
              rb.setLink(request.getContextPath() + dnAction + "?key=" + rs.getString("numid") + "&mapkey=" + rs.getString("pkid")
                    + "&index=" + lastIndex + "&devicekey=" + pkid);                
              
              String dataString = " " + resources.getMessage(request.getLocale(), "gatewayFXSFXO.dn", String.valueOf(lastIndex)) + " " + rs.getString("dnorpattern");
              
              String partition = rs.getString("name"); 
              if (partition != null)
              { 
                 dataString+= " " + resources.getMessage(request.getLocale(), "gatewayFXSFXO.in") + " " + partition;
              }
              else
              {
                 dataString+= " " + resources.getMessage(request.getLocale(), "gatewayFXSFXO.noPartition");
              }
              rb.setData(dataString);
              list.add(rb);
           }
           
           // Links start after the last mapped index. With no rows lastIndex is 0, so one "Add DN"
           // link for index 1 is added.
           for (int i=lastIndex + 1; i <= maxLines; i++)
           {
              rb = new com.cisco.ccm.admin.beans.ResultBean();
              rb.setIcon("directory_number.gif");
              rb.setLink(request.getContextPath() + dnAction + "?devicekey=" + pkid + "&index=" + i);
              String dataString = " " + resources.getMessage(request.getLocale(), "gatewayFXSFXO.addDn", String.valueOf(i));
              rb.setData(dataString);
              list.add(rb);
           }
              
           form.setAssociateddn(list);
        }
        catch (Exception e)
        {
           LOG.error("Exception while building associated device list: " + e.getMessage());
           throw e;
        }
        finally
        {
           // The connector is closed on both success and failure.
           con.close();
        }
    }

    /**
     * Builds the same link and label as the trailing "Add DN" entries in setAssociations, choosing
     * the template or directory-number action from the flag.
     */
    private ResultBean addDefaultLink(HttpServletRequest request, String pkid, int index, boolean template)
    {
       ResultBean rb = new ResultBean();
       String dnAction = "";
       
       if (template)
       {
          dnAction = "/bulklinetemplateEdit.do";
       }
       else
       {
          dnAction = "/directoryNumberEdit.do";
       }
       
       rb.setIcon("directory_number.gif");
       rb.setLink(request.getContextPath() + dnAction + "?devicekey=" + pkid + "&index=" + index);
       String dataString = " " + resources.getMessage(request.getLocale(), "gatewayFXSFXO.addDn", String.valueOf(index));
       rb.setData(dataString);
       return rb;
    }
    
    /**
     * Returns the trunk type already stored for the same gateway, slot and subunit, but only when
     * the product lacks supports-feature 19 and the subunit's tkmgcpvic is 1. In every other case,
     * including no matching port, it returns null.
     */
    private String configuredPortType(String tkproduct, String mgcpId, String slot, String subunit)
    throws Exception
    {
        String portType = null;

        CCMConnector con = null;
        
        boolean supportsMultiplePortTypes = false;
        boolean subunitIsVIC2FXO = false;
                
        // Any row for this product and feature sets supportsMultiplePortTypes.
        String psfSql = "SELECT * FROM productsupportsfeature WHERE tksupportsfeature = "
                         + 19 
                         + " AND tkproduct = " + numericSql(tkproduct);

        LOG.debug(psfSql);
        
        try
        {
         con = new CCMConnector();
         ResultSet rs = con.executeQuery(psfSql);
         if (rs.next())
            supportsMultiplePortTypes = true;
         if (rs != null)
            rs.close();

         String mgcpslotconfigSql = "SELECT tkmgcpvic FROM mgcpslotconfig " +
               "WHERE fkmgcp = '" + quoteSql(mgcpId) + "' AND subunit = " + numericSql(subunit);

         LOG.debug(mgcpslotconfigSql);
         
         rs = con.executeQuery(mgcpslotconfigSql);
         if (rs.next())
         {
            int tkmgcpvic = rs.getInt("tkmgcpvic");
            if (tkmgcpvic == 1)
               subunitIsVIC2FXO = true;
         }
         if (rs != null)
            rs.close();

         if(!supportsMultiplePortTypes)
         {
            if (subunitIsVIC2FXO)
            {
               // The subquery finds the device on the same slot and subunit, and its port's
               // tktrunk becomes the result.
               String portSql = "SELECT tktrunk FROM analogaccessport WHERE fkdevice = " +
                     "(SELECT fkdevice FROM mgcpdevicemember WHERE " +
                     "fkmgcp = '" + quoteSql(mgcpId) + "' AND slot = " + numericSql(slot) + " AND " +
                     "subunit= " + numericSql(subunit) + ")";

               LOG.debug(portSql);
               
               rs = con.executeQuery(portSql);
               if (rs.next())
                  portType = String.valueOf(rs.getInt("tktrunk"));
               if (rs != null)
                  rs.close();
            }
         }
        }
        catch (Exception e)
        {
            LOG.error(e.getMessage());
            throw e;
        }
        finally
        {
            // The connector is closed whether the queries succeed or throw, and the exception is
            // rethrown after logging.
            if (con != null)
                con.close();
        }
            
        return portType;
    }

    // doubles single quotes so the value can be placed inside a SQL string literal
    private static String quoteSql(String value)
    {
        // "a'b" becomes "a''b". A null input stays null and is concatenated into the SQL as the
        // text "null".
        return value == null ? null : value.replace("'", "''");
    }

    // passes whole numbers through unchanged, anything else becomes SQL null
    private static String numericSql(String value)
    {
        // Whole numbers, optionally negative, are returned untrimmed, so " 12 " passes as " 12 ".
        // "12a" or null becomes "null".
        return (value != null && value.trim().matches("-?\\d+")) ? value : "null";
    }
    
}// end class
