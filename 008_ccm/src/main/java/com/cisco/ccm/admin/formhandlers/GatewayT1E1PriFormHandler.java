/*
 * Backs the admin form for a T1/E1 PRI gateway, either a port under an MGCP gateway or a
 * stand-alone gateway. select fills the form for display. It reads the device, digitalaccesspri,
 * mgcpdevicemember and mgcp rows, or takes request parameters and defaults for a device not yet
 * saved. It then works out MLPP support, the product-specific XML list and the supported-feature
 * map kept in the session. insert and update both run doUpdate, which normalizes form values,
 * builds two or three SQL statements, runs them and then writes the product-specific XML. The form
 * held by the base class carries state between these calls: doUpdate reads values such as fkmgcp,
 * the name prefix and the product-specific count that select put there.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GatewayT1E1PriForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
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

/**
 * Handles T1E1 PRI gateways
 * 
 */
public class GatewayT1E1PriFormHandler extends BaseFormHandler
{
    
    private static final int MAX_STRIPPED_DIGITS = 33;
    
    /**
     * Sentinel numdigits value checked in doUpdate; any other numdigits value turns sigdigits on.
     */
    private static final int ALL_VALUE = 99;
    private static final int MAX_SIG_DIGITS = 33;

    /**
     * Initial capacity of the StringBuffers that build the MGCP endpoint name and the TypeProduct
     * query; a buffer grows if the text is longer.
     */
    private static final int BUFFER_LENGTH = 128;
    /**
     * Number of trailing characters select keeps from a stand-alone gateway's stored name;
     * doUpdate puts the removed prefix back on save.
     */
    private static final int MAC_ADDRESS_LENGTH = 12;
    
    // initialize the commons logging
    private static Log LOG = LogFactory.getLog("com.cisco.ccm.admin");
    /**
     * Table names used both for the ItemObj lookups in select and as the tables the statements in
     * doUpdate are built for.
     */
    private static final String DIGITAL_ACCESS_PRI_TABLE = "digitalaccesspri";
    private static final String MGCP_TABLE = "mgcp";
    private static final String MGCP_DEVICE_MEMBER_TABLE = "mgcpdevicemember";    
    private static final String PRODUCT_CAPABILITIES_TABLE = "productcapabilities";
    private static final String TYPE_PRODUCT_TABLE = "typeproduct";

    /**
     * The device row's statement always sits first in the batch; the other rows point to it
     * through fkdevice.
     */
    private static final String DEVICE_TABLE = "device";

    
    /**
     * Constructor that registers the form
     * @param form
     */
    public GatewayT1E1PriFormHandler(GatewayT1E1PriForm form)
    {
        // The base handler keeps this form as m_form, which the methods below cast back to
        // GatewayT1E1PriForm.
        super(form);
    }


    /**
     * Inserts a Gatewwy form.
     * @param request
     * @param form
     * @throws Exception
     */
    @Override
    public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        // Shares doUpdate with update; the true flag makes it generate a new pkid and build INSERT
        // statements.
        doUpdate(true, request);
    }    

    /**
     *Updates a Gateway form.
     * @param request
     * @param form
     * @throws Exception
     */
    @Override
    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        // The false flag makes doUpdate build UPDATE statements keyed on the existing pkid and
        // fkdevice.
        doUpdate(false, request);
    }    
    
    /**
     * Deletes a Gateway.
     * @return
     * @throws Exception
     */
    @Override
    public final int delete() throws Exception
    {
        LOG.debug("delete!");
        int rows = 0;
        
        // The base class performs the delete, and its row count is returned unchanged.
        rows = super.delete();
        
        GatewayT1E1PriForm form = (GatewayT1E1PriForm) m_form;
        
        // After the delete, the form's pkid becomes its MGCP key, so later use of m_form points at
        // the parent MGCP record; for a stand-alone gateway fkmgcp may be empty or null, and pkid
        // takes that value.
        m_form.setPkid(form.getFkmgcp());
        
        return rows; 
    }
    
    /**
     * Updates the Gateway form.
     * @param isNew
     * @param request
     * @throws Exception
     */
    private void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
    {    	
    	// Normalizes the form, builds the SQL batch from the form's hash maps, and runs it before
    	// writing the product-specific XML. On failure it puts back the typed name and the XML
    	// list so the page can show them again.
    	GatewayT1E1PriForm form = (GatewayT1E1PriForm) m_form;
        int             arraySize = 0;
        String          macaddress = null;
        
        // PRI protocols that allow MLPP, held as strings because the form keeps the protocol enum
        // as text.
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
        priProtocolMLPPSupported.add(String.valueOf(TypePriProtocol.PRI_PROTOCOL_EURO));

        boolean mlppSupported = false;

        // Case-insensitive linear scan that stops at the first match. Example: if tkpriprotocol
        // holds the NI2 enum as text, mlppSupported becomes true and the user's MLPP choices are
        // kept.
        for (int i=0; i<priProtocolMLPPSupported.size(); i++)
        {
            if (form.getTkpriprotocol().equalsIgnoreCase((String) priProtocolMLPPSupported.get(i)))
            {
                mlppSupported = true;
                break;
            }
        }

        //if Pri Protocol does not support MLPP then set mlpp indication status to off
        //set preemption status to disabled
        if (!mlppSupported)
        {
          // A protocol outside the list forces MLPP indication off and preemption disabled,
          // whatever the user chose.
          form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
          form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
        }

        //set mlppdomain to null if it's empty
        if (form.getFkmlppdomain().length() == 0)
        {
          // An empty MLPP domain key is stored as null rather than as an empty string.
          form.setFkmlppdomain(null);
        }
        
    	  // Example: numdigits "10" differs from "99", so sigdigits becomes "true". With "99",
    	  // sigdigits keeps the value already on the form, which initDefaults sets to "false".
    	  if (!form.getNumdigits().equalsIgnoreCase(String.valueOf(ALL_VALUE)))
    	  {
    		form.setSigdigits("true");
          }

    	//Update additional data
		if ((form.getFkmgcp() != null) && (form.getFkmgcp().length() > 0))
		{
            // With an MGCP parent, a third statement for the mgcpdevicemember row is needed.
            arraySize = 3;
		}
		else
        {
            // A stand-alone gateway needs only the device and digitalaccesspri statements.
            arraySize = 2;

            //Save the entered name
            if ((form.getName() != null) && (form.getName().length() > 0))
            {
                // The typed name is kept so the catch block can restore it if the save fails.
                macaddress = form.getName();

                //Only add the prefix if the name does not already have it.
                if (!form.getName().startsWith("S0/DS1-0@"))
                {
                    // Example: name "AABBCCDDEEFF" with prefix "SDA" becomes
                    // "S0/DS1-0@SDAAABBCCDDEEFF". A name that already starts with the fixed prefix
                    // is left alone, so repeated saves don't stack it.
                    form.setName("S0/DS1-0@" + form.getNamePrefix() + form.getName());
                }
            }
        }    	 
		
		// Serialize the product specific profiles.
        XMLInstanceParser psc = new XMLInstanceParser();
        // Product-specific fields are read from the request, using the count select stored on the
        // form, and serialized to XML; the XML is written only after the SQL batch succeeds.
        String xml = psc.getDeviceXMLString(request, form.getProductSpecificCount());
        // Built with the form's current pkid; for a new device the key is swapped for the
        // generated one further down.
        DeviceXML deviceXML = new DeviceXML(form.getPkid());
        deviceXML.setXML(xml);
        
        form.setSendrestart(
                            form.getSendrestart());   
        
        form.setStatuspoll(
                           form.getStatuspoll());
        
        form.setDisplayie(
                          form.getDisplayie());
        
        form.setNumberie(
                         form.getNumberie());
        
        form.setAcceptinboundrdnis(
                                   form.getAcceptinboundrdnis());
        
        form.setSendexleadingcharindispie(
                                          form.getSendexleadingcharindispie());
        
        form.setSetupnonisdnpiflag(
                                   form.getSetupnonisdnpiflag());
        
        form.setMcdnenable(
                           form.getMcdnenable());
        
        form.setSendcallingnameinfacilityie(form.getSendcallingnameinfacilityie());
        
        form.setPassingprecedencelevelthroughuuie(
                                                  form.getPassingprecedencelevelthroughuuie());
        
        form.setInterfaceidentifierpresent(
                                           form.getInterfaceidentifierpresent());
        
        form.setTransmitutf8(
                             form.getTransmitutf8());
        
        form.setEnableprotectedfacilityie(form.getEnableprotectedfacilityie());  
        
        form.setUnattended_port(
        		form.getUnattended_port());
        
        form.setV150modemrelaycapable(
                                      form.getV150modemrelaycapable());
        
        form.setSrtpallowed(form.getSrtpallowed());
        
        form.setTkstatus_usetrustedrelaypoint(
                                              form.getTkstatus_usetrustedrelaypoint());
    
        form.setTkstatus_routeclasssignalingenabled(
                                                    form.getTkstatus_routeclasssignalingenabled());

        form.setGclearenable(
                             form.getGclearenable());
        form.setFkgeolocation(
                form.getFkgeolocation());
        
        form.setFkgeolocationfilter_lp(
                form.getFkgeolocationfilter_lp());
        
        //only need to save the QSIG values if the PRIPrococol is QSIG otherwise
        //reset the QSIG values
        if ( (form.getTkpriprotocol().equalsIgnoreCase(String.valueOf(TypePriProtocol.PRI_PROTOCOL_ISO_QSIG_T1)))
             || (form.getTkpriprotocol().equalsIgnoreCase(String.valueOf(TypePriProtocol.PRI_PROTOCOL_ISO_QSIG_E1))))
        {
            // The QSIG variant and ASN.1 ROSE OID encoding keep their form values only for the
            // QSIG T1 and QSIG E1 protocols.
            form.setTkasn1roseoidencoding(form.getTkasn1roseoidencoding());
            
            form.setTkqsigvariant(form.getTkqsigvariant());
        }
        else
        {
            // For any other protocol both are reset to "0", so stale QSIG settings are not saved.
            form.setTkasn1roseoidencoding("0");
            
            form.setTkqsigvariant("0");
        }
        
        // Capture duration and mode are passed back through their setters only when a capture mode
        // is set; otherwise both are left as they are.
        if((form.getTkPacketCaptureMode()!= null) &&   (form.getTkPacketCaptureMode().length() > 0))
        {
            form.setPacketCaptureDuration(String.valueOf(form.getPacketCaptureDuration()));
            form.setTkPacketCaptureMode(String.valueOf(form.getTkPacketCaptureMode()));
        }
        //Additional Handling for hashMap data        
        form.getDeviceHM().put("fkcallingsearchspace_cdpntransform",  form.getFkcallingsearchspace_cdpntransform());
        
        // These keys go straight into the device hash map, which the device statement below is
        // built from, so they become part of that statement.
        form.getDeviceHM().put("usedevicepoolcdpntransformcss", form.getUsedevicepoolcdpntransformcss());
        
        form.getDeviceHM().put("fkcallingsearchspace_cgpntransform", form.getFkcallingsearchspace_cgpntransform());
        
        form.getDeviceHM().put("usedevicepoolcgpntransformcss", form.getUsedevicepoolcgpntransformcss());
        
        form.getDeviceHM().put("nationalprefix", form.getNationalprefix());
        
        form.getDeviceHM().put("internationalprefix", form.getInternationalprefix());
        
        form.getDeviceHM().put("unknownprefix", form.getUnknownprefix());
        
        form.getDeviceHM().put("subscriberprefix", form.getSubscriberprefix());
        
        // Each of the four per-number-type calling search spaces is added only when non-null, so a
        // null leaves any existing map entry untouched.
        if(form.getFkcallingsearchspace_cgpnnational() !=null)
        {
            form.getDeviceHM().put( "fkcallingsearchspace_cgpnnational", form.getFkcallingsearchspace_cgpnnational());
        }
        if(form.getFkcallingsearchspace_cgpnintl() !=null)
        {
            form.getDeviceHM().put( "fkcallingsearchspace_cgpnintl", form.getFkcallingsearchspace_cgpnintl());
        }
        if(form.getFkcallingsearchspace_cgpnunknown()!=null)
        {
            form.getDeviceHM().put( "fkcallingsearchspace_cgpnunknown",  form.getFkcallingsearchspace_cgpnunknown());
        }
        if(form.getFkcallingsearchspace_cgpnsubscriber()!=null)
        {
            form.getDeviceHM().put( "fkcallingsearchspace_cgpnsubscriber", form.getFkcallingsearchspace_cgpnsubscriber());
        }
        
        //To save NULL values in to Database if they are emptry       
       if(form.getNationalstripdigits() !=null &&
               form.getNationalstripdigits().length() > 0)
       {
           // A non-empty strip-digit value is stored as entered.
           form.getDeviceHM().put("nationalstripdigits",form.getNationalstripdigits());
       }
       else
       {
           // A null or empty value becomes the literal text "NULL" in the map; the international,
           // unknown and subscriber strip-digit fields below follow the same rule.
           form.getDeviceHM().put("nationalstripdigits","NULL");
       }
       if(form.getInternationalstripdigits() !=null &&
               form.getInternationalstripdigits().length() > 0)
       {
           form.getDeviceHM().put("internationalstripdigits",form.getInternationalstripdigits());
       }
       else
       {
           form.getDeviceHM().put("internationalstripdigits","NULL");
       }
       if(form.getUnknownstripdigits() !=null &&
               form.getUnknownstripdigits().length() > 0)
       {
           form.getDeviceHM().put("unknownstripdigits",form.getUnknownstripdigits());
       }
       else
       {
           form.getDeviceHM().put("unknownstripdigits","NULL");
       }
       if(form.getSubscriberstripdigits() !=null &&
               form.getSubscriberstripdigits().length() > 0)
       {
           form.getDeviceHM().put("subscriberstripdigits",form.getSubscriberstripdigits());
       }
       else
       {
           form.getDeviceHM().put("subscriberstripdigits","NULL");
       }
       // The pstn access flag is stored as "t" or "f"; any non-empty value other than "true", in
       // any case, is stored as "f".
       if (form.getPstnaccess() != null && form.getPstnaccess().length() > 0)
       {
       //Set the pstn-access value
        if("true".equalsIgnoreCase(form.getPstnaccess())){
            
            // A null or empty pstnaccess adds no key at all, so the map then holds whatever entry
            // it already had.
            form.getDeviceHM().put("pstnaccess", "t");
        }
        else {
            form.getDeviceHM().put("pstnaccess", "f");
        }
        
       }
        
       // Added only when non-empty, so an empty selection does not overwrite the map entry.
       if (form.getFkvipre164transformation() != null && form.getFkvipre164transformation().length() > 0)
       {
           form.getDeviceHM().put("fkvipre164transformation", form.getFkvipre164transformation());
       }

       // The device-pool usage flags for the four calling-number types are always stored, unlike
       // their search-space keys above.
       form.getDeviceHM().put("usedevicepoolcgpntransformcssnatl", form.getUsedevicepoolcgpntransformcssnatl());
       
       form.getDeviceHM().put("usedevicepoolcgpntransformcssintl", form.getUsedevicepoolcgpntransformcssintl());
        
       form.getDeviceHM().put("usedevicepoolcgpntransformcssunkn", form.getUsedevicepoolcgpntransformcssunkn());
               
       form.getDeviceHM().put("usedevicepoolcgpntransformcsssubs", form.getUsedevicepoolcgpntransformcsssubs());
        
       
		// Sized 2 or 3 by the MGCP test above. The same test below decides whether slot 2 is
		// filled, so the two checks must stay in step.
		String sql[] = new String[arraySize];

		// The insert path generates the key first, because the device row and the rows pointing at
		// it need it.
		if (isNew)			
		{
			//Generate guidstr
			form.setPkid(new RandomGUID(false).toString());
            // The XML writer was built with the form's earlier pkid, so it is given the newly
            // generated key here.
            deviceXML.setPkid(form.getPkid());            
			vf.setTable(DEVICE_TABLE);
			// The device statement comes first in the batch; the digitalaccesspri and
			// mgcpdevicemember statements that follow refer to it through fkdevice.
			sql[0] = vf.buildInsertString(form.getDeviceHM());

			// Set the fkdevice in the local from
			form.setFkdevice(form.getPkid());
			vf.setTable(DIGITAL_ACCESS_PRI_TABLE);
			// hm already has fkdevice set.
			sql[1] = vf.buildInsertString(form.getDigitalAccessPriHM());

			// Same test that chose arraySize 3, so slot 2 is filled exactly when the array has
			// room for it.
			if ((form.getFkmgcp() != null) && (form.getFkmgcp().length() > 0))
			{
				vf.setTable(MGCP_DEVICE_MEMBER_TABLE);
				// hm already has fkdevice set.
				sql[2] = vf.buildInsertString(form.getMgcpDeviceMemberHM());
			}

		}
		else
		{
			vf.setTable(DEVICE_TABLE);
			sql[0] = vf.buildUpdateString(form.getDeviceHM(), form.getUpdateIgnoreList());

			// The digitalaccesspri and mgcpdevicemember updates are both built with "fkdevice" as
			// their second argument, while the device update gets the form's ignore list.
			vf.setTable(DIGITAL_ACCESS_PRI_TABLE);
			// hm already has fkdevice set.
			sql[1] = vf.buildUpdateString(form.getDigitalAccessPriHM(), "fkdevice");

			if ((form.getFkmgcp() != null) && (form.getFkmgcp().length() > 0))
			{
				vf.setTable(MGCP_DEVICE_MEMBER_TABLE);
				// hm already has fkdevice set.
				sql[2] = vf.buildUpdateString(form.getMgcpDeviceMemberHM(), "fkdevice");
			}
		}

		// The SQL batch runs first and the XML is written only if it succeeds. An XML failure
		// still reaches the catch below, after the SQL has already run.
		try
		{
			// Send the changes to the database
			super.executeUpdate(sql);
            deviceXML.update();
		}
		catch (Exception e)
		{
		    // macaddress is set only for a stand-alone gateway with a name, so only that case gets
		    // the unprefixed name back for redisplay.
		    if ((macaddress != null) && (macaddress.length() > 0))
            {
                form.setName(macaddress);
            }
                 
		    //On error populated the form with the xml data passed in, so
            // the product specific data is not lost.
            request.setAttribute("productSpecific", 
                    psc.getXMLList(form.getInstanceName(), xml));
            // The exception is logged and then rethrown unchanged for the caller.
            LOG.error("T1E1Pri gateway update failed. Error: " + e.getMessage());
			throw e;
		}
    }    

    /**
     * When a gateway form is displayed for the first time this sets 
     * all required values to their default.
     * @param request
     * @throws Exception
     */
    @Override
    public final void initDefaults(HttpServletRequest request) throws Exception
    {
        // Base defaults for the device row, then for the digitalaccesspri table, are applied first
        // so the gateway values below override them.
        super.initDefaults();
        
        super.initDefaults(DIGITAL_ACCESS_PRI_TABLE);

        GatewayT1E1PriForm form = (GatewayT1E1PriForm) m_form;
        
            // Model, device protocol and the localized protocol name mark the device as a digital
            // access PRI trunk.
            form.setTkmodel(String.valueOf(TypeModel.MODEL_MGCP_TRUNK));

            form.setTkdeviceprotocol(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI));

            form.setProtocolName(EnumUtil.getName(
                                                  TypeDeviceProtocol.class,
                                                  TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI,
                                                  request.getLocale()));
        
        form.setTkprotocolside(String.valueOf(TypeProtocolSide.PROTOCOL_SIDE_USER));

        // Delay defaults are stored as text, like every value on this form.
        form.setFirstdelay("32");

        form.setIntradelay("4");

        form.setTkprichanie(String.valueOf(TypePRIChanIE.PRI_CHAN_IE_NUMBER_WHEN_1B));

        form.setTkcsuparam(String.valueOf(TypeCSUParam.CSU_0));

        form.setTktrunkselectionorder(String.valueOf(TypeTrunkSelectionOrder.TRUNK_SEL_ORDER_BOTTOM_UP));

        form.setStripcountout("0");
        
        form.setSpan("0");
        
        form.setTkcallingpartyselection(String.valueOf(TypeCallingPartySelection.CPS_ORIGINATOR));

        form.setTkclockreference(String.valueOf(TypeClockReference.CLOCK_REF_NETWORK));

        form.setSigdigits("false");
        
        form.setStatuspoll("false");
        
        form.setTkyellowalarm(String.valueOf(TypeYellowAlarm.YELLOW_ALARM_BIT2));
        
        // "-1" marks that no MGCP product is known yet; select's feature lookup skips the MGCP
        // product when it sees this value.
        form.setTkproduct_mgcp(String.valueOf(-1L));
        
        // MLPP domain empty and both MLPP support flags off until select derives them from product
        // features.
        form.setFkmlppdomain(null);
        
        form.setSupportsMLPPIndication(false); 

        form.setSupportsMLPPPreemption(false);
        
        form.setTknetworklocation(String.valueOf(TypeNetworkLocation.NETWORK_LOC_DEFAULT));
    }

    /**
     * Retrieves a Gateway form
     * @param request
     * @param baseForm
     * @param mappingParam
     * @return
     * @throws Exception
     */
    @Override
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
            throws Exception
    {
        // retVal is what form.populate returns for the key and is handed back to the caller.
        // isMgcp stays true unless the key has no member row and mgcpid matches no mgcp row. isNew
        // is set when no digitalaccesspri row exists.
        boolean retVal = false;
        boolean isMgcp = true;
        boolean isNew = false;
        CMUIMessageResources resources = null;
        
        // Resource bundle used to show the localized label for a new stand-alone gateway.
        resources =	CMUIMessageResources.getCMUIMessageResources("resource.Device");  

        GatewayT1E1PriForm form = (GatewayT1E1PriForm) baseForm;

        // key is the device pkid. product, slot, subunit, port, mgcpid and endpoint describe a
        // device that has not been saved yet.
        String pkid = request.getParameter("key");
        String product = request.getParameter("product");
     
        String slot = request.getParameter("slot");
        String subunit = request.getParameter("subunit");
        String port = request.getParameter("port");
        String mgcpId = request.getParameter("mgcpid");
        String endpointSeed = request.getParameter("endpoint");
        StringBuffer endpoint = new StringBuffer(BUFFER_LENGTH);
        String xmlString = null;

        // The Struts mapping for this request tells the bulk gateway template page apart from the
        // normal page.
        ActionMapping mapping = (ActionMapping)request.getAttribute( "org.apache.struts.action.mapping.instance" );
        LOG.debug("Path in action map is: " + mapping.getPath());
            
        // When populate reports no device row, SRTP is allowed by default.
        retVal = form.populate(pkid);
        if (!retVal) 
        {
            form.setSrtpallowed("true");
        }

        // indexOf > 0 matches the text anywhere after the path's first character; a path that
        // begins with it would not count as a template.
        if (mapping.getPath().indexOf("bulkgatewaytemplate") > 0) {
            form.setTemplate(true);
        } else {
            form.setTemplate(false);
        }
        
        try
        {
            // One item object per table. The retrieve calls below return whether a matching row
            // was found.
            ItemObj digitalaccesspri = new ItemObj(DIGITAL_ACCESS_PRI_TABLE);
            ItemObj mgcp = new ItemObj(MGCP_TABLE);
            ItemObj mgcpdevicemember = new ItemObj(MGCP_DEVICE_MEMBER_TABLE);
            
			// A member row for this device means an existing MGCP port, so slot, subunit and port
			// come from the database rather than the request.
			if (mgcpdevicemember.retrieve("fkdevice", pkid))
			{
				// Case Update MGCP
                // mgcpdevicemember contains slot, subunit, and port for the mgcp
				form.setFkmgcp(mgcpdevicemember.getStringVal("fkmgcp"));
				// The stored long values are turned into text for the form.
				form.setSlot(Long.toString(mgcpdevicemember.getLongVal("slot")));
				form.setSubunit(Long.toString(mgcpdevicemember.getLongVal("subunit")));
				form.setPort(Long.toString(mgcpdevicemember.getLongVal("port")));

				// Product type and domain name come from the parent MGCP row.
				if (mgcp.retrieve("pkid", mgcpdevicemember.getStringVal("fkmgcp")))
				{
					form.setTkproduct_mgcp(String.valueOf(mgcp.getLongVal("tkProduct")));
					form.setProductTypeName(EnumUtil.getName(			                          
							TypeProduct.class,
			                Long.parseLong(form.getTkproduct_mgcp()),			                
			                request.getLocale()));
					form.setGatewayName(mgcp.getStringVal("domainname"));
				}
			}
			else
			{
				// Case New MGCP Update
				form.setFkmgcp(mgcpId);
				// No member row: a new port, placed using the request parameters.
				form.setSlot(slot);
				form.setSubunit(subunit);
				form.setPort(port);

				if (mgcp.retrieve("pkid", mgcpId))
				{
					form.setTkproduct_mgcp(String.valueOf(mgcp.getLongVal("tkProduct")));
					form.setProductTypeName(EnumUtil.getName(
			                TypeProduct.class,
			                Long.parseLong(form.getTkproduct_mgcp()),			                
			                request.getLocale()));
					form.setGatewayName(mgcp.getStringVal("domainname"));
					
					// Example: endpoint "S1/DS1-0" and domain name "gw1" give "S1/DS1-0@gw1",
					// which becomes both the name and the description of a new port.
					endpoint.append(endpointSeed).append("@").append(mgcp.getStringVal("domainname"));
				}
				else
				{
                    // Case New regualar Gateway SDA
                    isMgcp = false;
                    // Neither a member row nor an mgcp row: a stand-alone gateway whose stored
                    // name carries the prefix doUpdate adds.
                    form.setGatewayName(form.getName());
                    if ((form.getName() != null) && (form.getName().length() > 0))
                    {    
                       // Keeps the last 12 characters. Example: "S0/DS1-0@SDAAABBCCDDEEFF" has 24
                       // characters, so the name becomes "AABBCCDDEEFF".
                       form.setName(form.getName().subSequence(((form.getName().length()) - MAC_ADDRESS_LENGTH),
                                                                form.getName().length()).toString());
                    }
                    // On save, doUpdate puts "SDA" between the fixed prefix and the name.
                    form.setNamePrefix("SDA");
				}
			}
			
			// The stored product-specific XML is read here and parsed further down for the page.
			DeviceXML deviceXML = new DeviceXML(pkid);
			xmlString = deviceXML.getXML();
			
			// An existing digitalaccesspri row supplies the PRI settings; otherwise the defaults
			// for a new device are set.
			if (digitalaccesspri.retrieve("fkdevice", pkid))
			{
				// Case Update
				form.populate(digitalaccesspri);
			}
			else
			{
				// Case New
				isNew = true;
				
				// For a new device the product comes from the request parameter; Long.parseLong
				// throws if it is missing or not numeric.
				form.setTkproduct(product);
				
				form.setProductTypeName(EnumUtil.getName(                                                         
																TypeProduct.class,
												                Long.parseLong(form.getTkproduct()),												                
												                request.getLocale()));

				// Empty for a stand-alone gateway, since endpoint is only appended to when the
				// mgcp row is found.
				form.setDescription(endpoint.toString());

				form.setSendrestart("true");
							
				form.setDisplayie("false");
							
				form.setNumberie("false");
					
				form.setAcceptinboundrdnis("false");
                
                form.setSendexleadingcharindispie("true");
                
                form.setGclearenable("false");
                
                // E1 products get A-law and the Euro protocol, and T1 products get mu-law and NI2.
                // Other products keep the encoding and protocol already on the form.
                if (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_MGCP_E1_PORT)) 
                        || (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CAT_6K_E1_GATEWAY))))
                {    
                    form.setTkencode(String.valueOf(TypeEncode.ENCODE_ALAW));
                    form.setTkpriprotocol(String.valueOf(TypePriProtocol.PRI_PROTOCOL_EURO));
                    
                } else if (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CAT_6K_T1_GATEWAY))
                             || (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_MGCP_T1_PORT))))
                {
                    form.setTkencode(String.valueOf(TypeEncode.ENCODE_ULAW));
                    form.setTkpriprotocol(String.valueOf(TypePriProtocol.PRI_PROTOCOL_NI2));
                }
                
                if (isMgcp)
                {
                    // An MGCP port is named after its endpoint.
                    form.setName(endpoint.toString());
                }
                else
                {
                    // For a stand-alone gateway, the model comes from the product's typeproduct
                    // row, and the gateway name becomes the localized text for a new gateway.
                    ItemObj typeproduct = new ItemObj(TYPE_PRODUCT_TABLE);
            
                    if (typeproduct.retrieve("enum",
                                                   product))
                    {
                        form.setTkmodel(String.valueOf(typeproduct.getLongVal("tkmodel")));
                    }
                    form.setGatewayName(resources.getMessage(request.getLocale(),"gatewayMain.new"));
                }
            }

		//Common settings for New and Update
		form.setPkid(pkid);
		
        // Both keys take the request key; for a new device that is whatever key the request
        // supplied.
        form.setFkdevice(pkid);

		// Recomputed here so both the new and the existing case show the name of the final
		// tkproduct.
		form.setProductTypeName(EnumUtil.getName(                                                         
                TypeProduct.class,
                Long.parseLong(form.getTkproduct()),				                
                request.getLocale()));

		//Set up suports MLPP and Supports preemption 
		setupMLPP(Long.parseLong(form.getTkproduct()), Long.parseLong(form.getTkproduct_mgcp()), isMgcp, isNew, form);
		
		// Device name string from TypeProduct for this product; it stays empty if no row matches.
		form.setDeviceNameString(getDeviceNameString(Long.parseLong(form.getTkproduct())));

        //set up the instance name and the product specific data
        if(product==null)
        {
            // For an existing device no product parameter may be sent, so the stored product
            // decides the XML instance.
            product=form.getTkproduct();
        }

        XMLInstanceParser psc = new XMLInstanceParser();
        // The instance name picks the product-specific layout: from the MGCP product for a port,
        // from the gateway's own product otherwise, with E1PRI or T1PRI by product. Example: MGCP
        // product 5 and an E1 port give ".../product/5/E1PRI". Other products get no instance name
        // and no list.
        if (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_MGCP_E1_PORT)) 
         || (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CAT_6K_E1_GATEWAY))))
        {
            ArrayList al = new ArrayList();
            if (isMgcp)
            {
                form.setInstanceName( "xmldi://cisco.com/product/" + form.getTkproduct_mgcp() +
                        "/E1PRI");
            }
            else
            {
                form.setInstanceName( "xmldi://cisco.com/product/" + form.getTkproduct() +
                "/E1PRI");
            }                        

            // A null list leaves the count unchanged. The list is put on the request either way,
            // and the count is what doUpdate later reads back.
            al = psc.getDeviceXMLList(form.getInstanceName(), xmlString);                        
            if (al != null) 
            {
                form.setProductSpecificCount(al.size());
            }
            
            request.setAttribute("productSpecific", al);

        
            
        } 
        else if (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CAT_6K_T1_GATEWAY)) 
                  || (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_MGCP_T1_PORT))))
        {            
            ArrayList al = new ArrayList();
            if (isMgcp)
            {
                form.setInstanceName( "xmldi://cisco.com/product/" + form.getTkproduct_mgcp() + 
                        "/T1PRI");
            }
            else
            {
                form.setInstanceName( "xmldi://cisco.com/product/" + form.getTkproduct() + 
                "/T1PRI");
            }            
     
            // Same handling as the E1 branch, with the T1PRI instance.
            al = psc.getDeviceXMLList(form.getInstanceName(), xmlString); 
            
            if (al != null) 
            {
                form.setProductSpecificCount(al.size());
            }
            
            request.setAttribute("productSpecific", al);

        }

        }
        catch (Exception e)
        {
            // Logged only when debug logging is on, though at error level; the exception is
            // rethrown in every case.
            if ( LOG.isDebugEnabled() )
            {
                LOG.error( "Error occurred while populating form from database.", e );
            }
            throw e;
        }



		/* Update the supported feature hashmap. */
	   	HttpSession session = request.getSession(false);
        String tproduct = null;
        // MGCP features are collected first and the gateway's features are merged in with putAll,
        // so on a shared key the gateway's value wins.
        HashMap featureHm = new HashMap();
        HashMap gatewayFeatureMap = new HashMap();

		// product specific features should be set from the mgcp
		// (if one is selected).
		if ((form.getTkproduct_mgcp() != null) && (!form.getTkproduct_mgcp().equals(String.valueOf(-1L))))
		{
			// Skipped when tkproduct_mgcp is null or "-1", the value initDefaults uses for no MGCP
			// product; featureHm then stays empty.
			tproduct = form.getTkproduct_mgcp();
			featureHm = setSupportedFeatureHm(tproduct, null, form.getTkmodel());
		}
        tproduct = form.getTkproduct();

		/*
		 * If the gateway has a feature than the mgcp does not support, it will be
		 * added to the list.
		 */

	    gatewayFeatureMap = setSupportedFeatureHm(tproduct, null, form.getTkmodel());
	     
	    /* Merge the gateway features into the mgcp features. */
        featureHm.putAll(gatewayFeatureMap);
	    
		// getSession(false) never creates a session, so without one the feature map is not stored.
		if (session != null)
		{
			session.setAttribute("supportedFeatureHm", featureHm);
		}		
        // Returns populate's result, so false means no device row matched the key even though
        // defaults were filled.
        return retVal;
    }

    /**
     * Sets the MLPP indication and preemption support flags from the features of the
     * product and, for an MGCP gateway, of the MGCP as well.
     * For a new device the indication status and preemption get their defaults if
     * supported, otherwise they are turned off.
     * @param tkproduct
     * @param tkproduct_mgcp
     * @param isMGCP
     * @param isNew
     * @param form
     * @throws Exception
     */
    private static void setupMLPP(long tkproduct, long tkproduct_mgcp, boolean isMGCP, boolean isNew, GatewayT1E1PriForm form) throws Exception
    {
          //For an mgcp gateway both tkproduct and tkproduct_mgcp must support the feature
        if (isMGCP)
        {    
//          if tkproduct is MLPP supported and tkproduct_mgcp supports MLPP indication, then 
            if (DbRead.isFeatureSupported(tkproduct, -1, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP) 
                && DbRead.isFeatureSupported(tkproduct_mgcp, -1, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP))
            {
                // For an MGCP port both products must report the feature. Only a new device has
                // its status reset; an existing device keeps its stored value. The support flag is
                // only ever set to true here, so false comes from the form's earlier state.
                if (isNew)
                {    
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_DEFAULT));
                }
                form.setSupportsMLPPIndication(true);
            }
            else
            {
                if (isNew)
                {    
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
                }
            }
            
//          if tkproduct and tkproduct_mgcp are preemption supported, then
            if (DbRead.isFeatureSupported(tkproduct, -1, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION) 
                && DbRead.isFeatureSupported(tkproduct_mgcp, -1, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION))
            {
                // Preemption follows the same rule: both products must support it, and only a new
                // device gets the default or disabled value.
                if (isNew)
                {    
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DEFAULT));
                }
                form.setSupportsMLPPPreemption(true);
            }
            else
            {
                if (isNew)
                {    
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
                }
            }
        }

        else
        {    
//          if tkproduct is MLPP supported
            if (DbRead.isFeatureSupported(tkproduct, -1, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP))
            {
                // For a stand-alone gateway only its own product is checked, with the same
                // new-device rule.
                if (isNew)
                {                
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_DEFAULT));
                }
                form.setSupportsMLPPIndication(true);
            }
            else
            {
                if (isNew)
                {    
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
                }
            }
            
//          if tkproduct is preemption supported
            if (DbRead.isFeatureSupported(tkproduct, -1, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION))
            {
                if (isNew)
                {                
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DEFAULT));
                }
                form.setSupportsMLPPPreemption(true);
            }
            else
            {
                if (isNew)
                {    
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
                }
            }
        }
    }
    
    /**
     * Reads the devicenamestring column of the TypeProduct row whose enum matches.
     */
    private static String getDeviceNameString(long tkproduct) throws Exception {		


		// Stays empty when no TypeProduct row has this enum.
		String deviceNameString = "";
		StringBuffer sb = new StringBuffer(BUFFER_LENGTH);
		sb.append("SELECT * FROM TypeProduct "); 
		// tkproduct is a long, so only its digits are appended to the query.
		sb.append("WHERE enum = ").append(tkproduct);

		FastAccessLocal tp = new FastAccessLocal();
		try {		
			tp.selectCustom(sb.toString());		
			// Only the first row of the result is read.
			if(!tp.isEOF()) {
				GenericItemObj item = tp.getCurrentItem();
				deviceNameString = item.getStringVal("devicenamestring");
			}	
		}
		catch (Exception e) {
			// Any failure is wrapped in a new Exception that keeps the original as its cause.
			throw new Exception(e);
		}
		return deviceNameString;
	}        
}
