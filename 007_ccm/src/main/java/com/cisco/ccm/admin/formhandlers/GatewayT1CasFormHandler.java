/*
 * Loads, defaults and saves the form for a T1 CAS digital-access port, either attached to an MGCP
 * gateway or standing alone with a name built from a MAC address. select reads the device,
 * digitalaccesst1, mgcpdevicemember and mgcp rows into the form, or falls back to request
 * parameters when no rows exist. It then sets the MLPP and preemption flags and publishes the
 * product-specific XML settings and feature map. insert and update turn the same form into two or
 * three SQL statements: device, digitalaccesst1 and, when fkmgcp is set, mgcpdevicemember. All
 * state passes through the form held in m_form.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GatewayT1CasForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.HandleCommonError;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeCSUParam;
import com.cisco.ccm.dbl.TypeTables.TypeClockReference;
import com.cisco.ccm.dbl.TypeTables.TypeCountry;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeEncode;
import com.cisco.ccm.dbl.TypeTables.TypeFDLChannel;
import com.cisco.ccm.dbl.TypeTables.TypeFraming;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypeNetworkLocation;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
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

public class GatewayT1CasFormHandler extends BaseFormHandler
{
    static private Log LOG = LogFactory.getLog("com.cisco.ccm.admin");

    /**
     * Table names handed to vf.setTable before each SQL string is built, and to ItemObj for reads
     * in select.
     */
    private final static String DIGITAL_ACCESS_T1_TABLE = "digitalaccesst1";
    private final static String MGCP_TABLE = "mgcp";
    private final static String MGCP_DEVICE_MEMBER_TABLE = "mgcpdevicemember";
    private final static String TYPE_PRODUCT_TABLE = "typeproduct";
    private final static String DEVICE_TABLE = "device";

	public GatewayT1CasFormHandler(GatewayT1CasForm form) {
        super(form);
    }

    /**
     * Before rethrowing, the form's product-specific count and instance name are passed to
     * HandleCommonError, so the failed request still carries what is needed to rebuild the
     * product-specific section.
     */
    public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        try {
            doUpdate(true, request);
        } catch(Exception e) {
           GatewayT1CasForm gwform = (GatewayT1CasForm) form;

            HandleCommonError.setGatewayProdSpecific(request, gwform.getProductSpecificCount(), gwform.getInstanceName());
            throw e;
        }
    }

	public final void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate(false, request);
    }

    /**
     * After the base delete, the form's pkid is replaced with fkmgcp, so later reads of getPkid
     * return the parent gateway key rather than the removed port's key.
     */
    public final int delete() throws Exception {
        LOG.debug("delete!");
        int rows = 0;
        rows = super.delete();
        GatewayT1CasForm form = (GatewayT1CasForm)m_form;
        m_form.setPkid(form.getFkmgcp());
        return rows;
    }



    /**
     * Builds one statement per affected table and runs them in a single executeUpdate call. On
     * failure, a rewritten standalone name is put back to the raw value the user typed.
     */
    private final void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {
        GatewayT1CasForm form = (GatewayT1CasForm) m_form;

        int arraySize = 0;

        String macaddress = null;

        // An empty MLPP domain is stored as null rather than as an empty key. getFkmlppdomain must
        // not return null here, since length() is called on it.
        if ( form.getFkmlppdomain().length() == 0 ) {
            form.setFkmlppdomain(null);
        }

        // Three statements when the port belongs to an MGCP gateway (device, digitalaccesst1,
        // mgcpdevicemember), otherwise two. The array size must match the statements filled in
        // below.
        if (form.getFkmgcp() != null && form.getFkmgcp().length() > 0) {
            arraySize = 3;
        } else {
            arraySize = 2;
            // MGCP is empty, so they added the SDA. We must make sure name is in the correct format
            if ( form.getName() != null && form.getName().length() > 0 ) {
                //store the mac address
                macaddress = form.getName();
                // prefix the name if it doesn't already have it
                if (!form.getName().startsWith("S0/DS1-0@")) {
                    // Example: the name "AABBCCDDEEFF" with prefix "SDA" becomes
                    // "S0/DS1-0@SDAAABBCCDDEEFF". A name that already starts with "S0/DS1-0@" is
                    // left alone, so saving twice does not double the prefix. select strips the
                    // name back to its last 12 characters.
                    form.setName("S0/DS1-0@" + form.getNamePrefix() + form.getName());
                }


            }

        }

        XMLInstanceParser psc = new XMLInstanceParser();
         // Rebuilds the product-specific beans from the request, using the form's count to know
         // how many entries to read. They are serialized to XML on the form, so the device row
         // stores them.
         ArrayList productSpecific = com.cisco.ccm.admin.utilities.BeanListRequestUtils.getProductSpecificListFromRequest(request,"productSpecific","com.cisco.ccm.admin.xmlhandler.DisplayInstance",""+form.getProductSpecificCount() );
        String xml = psc.getXMLString(productSpecific);
        form.setXml(xml);

        form.setHandledtmfprecedencesignals(form.getHandledtmfprecedencesignals());
        form.setV150modemrelaycapable(form.getV150modemrelaycapable());
        form.setSrtpallowed(form.getSrtpallowed());
        form.setTkstatus_usetrustedrelaypoint(form.getTkstatus_usetrustedrelaypoint());
        form.setFkgeolocation(form.getFkgeolocation());
        form.setFkgeolocationfilter_lp(form.getFkgeolocationfilter_lp());

        if (form.getTkPacketCaptureMode() != null && form.getTkPacketCaptureMode().length() > 0){
            form.setPacketCaptureDuration(String.valueOf(form.getPacketCaptureDuration()));
            form.setTkPacketCaptureMode(String.valueOf(form.getTkPacketCaptureMode()));
        }

        // The calling and called party transform CSS values are copied into the device column map
        // explicitly, so both insert and update write them.
        form.getDeviceHM().put("fkcallingsearchspace_cdpntransform", form.getFkcallingsearchspace_cdpntransform());
        form.getDeviceHM().put("usedevicepoolcdpntransformcss", form.getUsedevicepoolcdpntransformcss());
        form.getDeviceHM().put("fkcallingsearchspace_cgpntransform", form.getFkcallingsearchspace_cgpntransform());
        form.getDeviceHM().put("usedevicepoolcgpntransformcss", form.getUsedevicepoolcgpntransformcss());

        String[] sql = new String[arraySize];
        // Build insert statement if needed
        if (isNew) {
            // A new GUID becomes the device pkid before the device insert is built.
            form.setPkid(new RandomGUID(false).toString());

            vf.setTable(DEVICE_TABLE);
            sql[0] = vf.buildInsertString(form.getDeviceHM());
            // fkdevice must be set to the new pkid before the digitalaccesst1 and mgcpdevicemember
            // inserts are built, so those rows point at the device being inserted.
            form.setFkdevice(form.getPkid());
            vf.setTable(DIGITAL_ACCESS_T1_TABLE);
            sql[1] = vf.buildInsertString(form.getDigitalAccessT1HM());
            if (form.getFkmgcp() != null && form.getFkmgcp().length() > 0) {
                vf.setTable(MGCP_DEVICE_MEMBER_TABLE);
                sql[2] = vf.buildInsertString(form.getMgcpDeviceMemberHM());
            }
        } else {
            // Update row
            vf.setTable(DEVICE_TABLE);
            // The device update skips the columns in the form's ignore list. The child tables pass
            // "fkdevice" as the second argument instead.
            sql[0] = vf.buildUpdateString(form.getDeviceHM(), form.getUpdateIgnoreList());
            vf.setTable(DIGITAL_ACCESS_T1_TABLE);
            sql[1] = vf.buildUpdateString(form.getDigitalAccessT1HM(), "fkdevice");
            if (form.getFkmgcp() != null && form.getFkmgcp().length() > 0) {
                vf.setTable(MGCP_DEVICE_MEMBER_TABLE);
                sql[2] = vf.buildUpdateString(form.getMgcpDeviceMemberHM(), "fkdevice");
            }
        }

        try {
            // All two or three statements go to one executeUpdate call.
            super.executeUpdate(sql);
        } catch (Exception e) {
            // Restores the raw MAC address, so the redisplayed form shows what the user typed and
            // a retry applies the prefix only once.
            if ( macaddress != null && macaddress.length() > 0 ) {
                //reset the mac address because things failed
                form.setName(macaddress);
            }
            throw e;
        }
    }



    /**
     * Applies the base defaults, then the digitalaccesst1 defaults, then T1-specific type values.
     * The values set here win over both.
     */
    public final void initDefaults(HttpServletRequest request) throws Exception {
        super.initDefaults();
        super.initDefaults(DIGITAL_ACCESS_T1_TABLE);
        GatewayT1CasForm form = (GatewayT1CasForm) m_form;

        form.setTkproduct(String.valueOf(TypeProduct.PRODUCT_MGCP_T1_PORT));
        form.setTkdeviceprotocol(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_T1));
        form.setProtocolName(EnumUtil.getName(TypeDeviceProtocol.class, TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_T1, request.getLocale()));
        form.setTkmodel(String.valueOf(TypeModel.MODEL_MGCP_TRUNK));
        form.setTkprotocolside(String.valueOf(TypeProtocolSide.PROTOCOL_SIDE_NETWORK));
        form.setTkcountry(String.valueOf(TypeCountry.COUNTRY_UNITED_STATES));
        form.setTktrunkselectionorder(String.valueOf(TypeTrunkSelectionOrder.TRUNK_SEL_ORDER_TOP_DOWN));
        form.setTkencode(String.valueOf(TypeEncode.ENCODE_ULAW));
        form.setTkclockreference(String.valueOf(TypeClockReference.CLOCK_REF_NETWORK));
        form.setTkcsuparam(String.valueOf(TypeCSUParam.CSU_0));
        form.setTkframing(String.valueOf(TypeFraming.FRAMING_D4));
        form.setTkfdlchannel(String.valueOf(TypeFDLChannel.FDL_CHANNEL_ATT_54016));
        form.setTkyellowalarm(String.valueOf(TypeYellowAlarm.YELLOW_ALARM_BIT2));
        // -1 marks "no MGCP gateway product". select checks for this string before choosing which
        // product keys the feature map.
        form.setTkproduct_mgcp(String.valueOf(-1L));
        form.setFkmlppdomain(null);

        form.setTknetworklocation(String.valueOf(TypeNetworkLocation.NETWORK_LOC_DEFAULT));

    }

    /**
     * Returns whether form.populate(pkid) found a row. A false result is treated as a new device,
     * and srtpallowed defaults to "true".
     */
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        boolean isMgcp = true;
        boolean isNew = false;

        CMUIMessageResources resources = null;
        resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");

        GatewayT1CasForm form = (GatewayT1CasForm) baseForm;
        String pkid = request.getParameter("key");
        String product = request.getParameter("product");
        String slot = request.getParameter("slot");
        String subunit = request.getParameter("subunit");
        String port = request.getParameter("port");
        String mgcpId = request.getParameter("mgcpid");
        String endpointSeed = request.getParameter("endpoint");
        StringBuffer endpoint = new StringBuffer(30);

        String xmlString = null;

        ActionMapping mapping = (ActionMapping)request.getAttribute("org.apache.struts.action.mapping.instance");
        LOG.debug("Path in action map is: " + mapping.getPath());

        retVal = form.populate(pkid);
        if (!retVal) {
            form.setSrtpallowed("true");
        }

        // Template mode only when "bulkgatewaytemplate" appears after the first character of the
        // mapping path. A path that starts with it gives index 0 and counts as not a template.
        if (mapping.getPath().indexOf("bulkgatewaytemplate") > 0) {
            form.setTemplate(true);
        } else {
            form.setTemplate(false);
        }


        try {
            ItemObj digitalaccesst1 = new ItemObj(DIGITAL_ACCESS_T1_TABLE);
            ItemObj mgcp = new ItemObj(MGCP_TABLE);
            ItemObj mgcpdevicemember = new ItemObj(MGCP_DEVICE_MEMBER_TABLE);
            ItemObj device = new ItemObj("device");

            // For an existing port, the MGCP linkage and slot/subunit/port come from its
            // mgcpdevicemember row. Otherwise they come from the request parameters.
            if (mgcpdevicemember.retrieve("fkdevice", pkid)) {
                form.setFkmgcp(mgcpdevicemember.getStringVal("fkmgcp"));
                form.setSlot(Long.toString(mgcpdevicemember.getLongVal("slot")));
                form.setSubunit(Long.toString(mgcpdevicemember.getLongVal("subunit")));
                form.setPort(Long.toString(mgcpdevicemember.getLongVal("port")));
                if (mgcp.retrieve("pkid", mgcpdevicemember.getStringVal("fkmgcp"))) {
                    form.setTkproduct_mgcp(String.valueOf(mgcp.getLongVal("tkProduct")));
                    form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct_mgcp()),request.getLocale()));
                    form.setGatewayName(mgcp.getStringVal("domainname"));
                }
            } else {
                form.setFkmgcp(mgcpId);
                form.setSlot(slot);
                form.setSubunit(subunit);
                form.setPort(port);


                if (mgcp.retrieve("pkid", mgcpId)) {
                    form.setTkproduct_mgcp(String.valueOf(mgcp.getLongVal("tkProduct")));
                    form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct_mgcp()),request.getLocale()));
                    form.setGatewayName(mgcp.getStringVal("domainname"));
                    // For a new MGCP port, the endpoint name is the "endpoint" parameter, then
                    // "@", then the gateway's domain name.
                    endpoint.append(endpointSeed).append("@").append(
                        mgcp.getStringVal("domainname"));
                } else {
                    // No mgcp row means a standalone port. The full stored name becomes the
                    // gateway name, and the name keeps only its last 12 characters. For example,
                    // "S0/DS1-0@SDAAABBCCDDEEFF" becomes "AABBCCDDEEFF", the reverse of doUpdate's
                    // prefixing. A non-empty name shorter than 12 characters makes subSequence
                    // throw.
                    isMgcp = false;
                    form.setGatewayName(form.getName());

                    if ( form.getName() != null && form.getName().length() > 0 ) {
                        form.setName(form.getName().subSequence(form.getName().length() - 12, form.getName().length()).toString());
                    }

                    form.setNamePrefix("SDA");
                }
            }

            if (device.retrieve("pkid", pkid)) {
                xmlString = device.getStringVal("xml");
            }

            // No digitalaccesst1 row means a new port. The product comes from the request, and the
            // name and description come from the endpoint, which stays empty for standalone ports
            // because it is only built in the MGCP branch.
            if (digitalaccesst1.retrieve("fkdevice", pkid)) {
                form.populate(digitalaccesst1);
            } else {
                isNew = true;
                form.setTkproduct(product);
                form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct()),request.getLocale()));
                form.setName(endpoint.toString());
                form.setDescription(endpoint.toString());
                if (isMgcp) {
                    form.setName(endpoint.toString());
                } else {
                    // A standalone port takes its model from the typeproduct row whose enum
                    // matches the requested product, and shows the localized "new" label as its
                    // gateway name.
                    ItemObj typeproduct = new ItemObj("typeproduct");

                    if (typeproduct.retrieve("enum", product)) {
                        form.setTkmodel(String.valueOf(typeproduct.getLongVal("tkmodel")));
                    }

                    form.setGatewayName(resources.getMessage(request.getLocale(),
                            "gatewayMain.new"));
                }
            }


            form.setPkid(pkid);
            form.setFkdevice(pkid);
            // Recomputed after populate, since the product may have changed. Long.parseLong throws
            // if tkproduct is null or not numeric.
            form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct()),request.getLocale()));

            setupMLPP(Long.parseLong(form.getTkproduct()), Long.parseLong(form.getTkproduct_mgcp()), isMgcp, isNew, form);

            XMLInstanceParser psc = new XMLInstanceParser();
            ArrayList al = new ArrayList();

            // MGCP ports look up the XML instance by the gateway product, standalone ports by
            // their own product. A null list leaves the count unchanged, but the attribute is
            // still set.
            if (isMgcp) {
                form.setInstanceName("xmldi://cisco.com/product/" + form.getTkproduct_mgcp() + "/T1CAS");
                al = psc.getXMLList(form.getInstanceName(), xmlString);
                if (al != null) {
                    form.setProductSpecificCount(al.size());
                }
                request.setAttribute("productSpecific", al);
            } else {
                form.setInstanceName("xmldi://cisco.com/product/" + form.getTkproduct() + "/T1CAS");
                al = psc.getXMLList(form.getInstanceName(), xmlString);
                if (al != null) {
                    form.setProductSpecificCount(al.size());
                }
                request.setAttribute("productSpecific", al);
            }

        } catch (Exception e) {
            // Logged at error level only when debug logging is on. The exception is always
            // rethrown.
            if (LOG.isDebugEnabled()) {
                LOG.error("Error occurred while populating form from database.", e);
            }
            throw e;
        }

        HttpSession session = request.getSession();
        String tproduct = null;
        // The supported-feature map is keyed on the MGCP gateway product when one is known (not
        // "-1"), otherwise on the port's own product. It is stored in the session rather than the
        // request.
        if ( form.getTkproduct_mgcp() != null && !form.getTkproduct_mgcp().equals(String.valueOf(-1L)) ) {
            tproduct = form.getTkproduct_mgcp();
        } else {
            tproduct = form.getTkproduct();
        }

        HashMap featureHm = setSupportedFeatureHm( tproduct, null, form.getTkmodel() );
        session.setAttribute("supportedFeatureHm", featureHm);

        return retVal;
    }

    /**
     * For MGCP ports, a feature counts as supported only if both the port product and the gateway
     * product support it; standalone ports check only the port product. Status and preemption
     * defaults are written only for new devices, so saved values survive a reload. The support
     * flags are only ever set to true here.
     */
    private static void setupMLPP( long tkproduct, long tkproduct_mgcp, boolean isMGCP, boolean isNew, GatewayT1CasForm form )
        throws Exception
    {


        // Turn on MLPP/Preemption if the protocol supports it
        if ( isMGCP ) {
            if ( DbRead.isFeatureSupported( tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP ) &&
                 DbRead.isFeatureSupported( tkproduct_mgcp, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP ) ) {
                if ( isNew ) {
                    form.setTkstatus_mlppindicationstatus( String.valueOf( TypeStatus.STATUS_DEFAULT ) );
                }

                form.setSupportsMLPPIndication( true );
            } else {
                if ( isNew ) {
                    form.setTkstatus_mlppindicationstatus( String.valueOf( TypeStatus.STATUS_OFF ) );
                }
            }

            if ( DbRead.isFeatureSupported( tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION ) &&
                 DbRead.isFeatureSupported( tkproduct_mgcp, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION ) ) {
                if ( isNew ) {
                    form.setTkpreemption( String.valueOf( TypePreemption.PREEMPTION_DEFAULT ) );
                }

                form.setSupportsMLPPPreemption( true );
            } else {
                if ( isNew ) {
                    form.setTkpreemption( String.valueOf( TypePreemption.PREEMPTION_DISABLED ) );
                }
            }
        } else {
            if ( DbRead.isFeatureSupported( tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP ) ) {
                if ( isNew ) {
                    form.setTkstatus_mlppindicationstatus( String.valueOf( TypeStatus.STATUS_DEFAULT ) );
                }

                form.setSupportsMLPPIndication( true );
            } else {
                if ( isNew ) {
                    form.setTkstatus_mlppindicationstatus( String.valueOf( TypeStatus.STATUS_OFF ) );
                }
            }

            if ( DbRead.isFeatureSupported( tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION ) ) {
                if ( isNew ) {
                    form.setTkpreemption( String.valueOf( TypePreemption.PREEMPTION_DEFAULT ) );
                }

                form.setSupportsMLPPPreemption( true );
            } else {
                if ( isNew ) {
                    form.setTkpreemption( String.valueOf( TypePreemption.PREEMPTION_DISABLED ) );
                }
            }

        }
    }
}
