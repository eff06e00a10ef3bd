/*
 * Loads, creates, updates and deletes a T1 CAS digital-access gateway port stored across a device
 * row, a digitalaccesst1 row and, when the port belongs to an MGCP gateway, an mgcpdevicemember
 * row. select fills the shared form m_form either from those tables or, for a new port, from
 * request parameters; it then sets the MLPP flags, puts the product-specific settings list in the
 * request and a supported-feature map in the session. insert and update both run doUpdate, which
 * builds one SQL statement per table with the inherited vf builder, runs them through
 * executeUpdate and then saves the device XML. The form's fkmgcp value decides whether two or
 * three statements are built.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GatewayT1CasForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.EnumUtil;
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
import com.opensymphony.xwork2.ActionContext;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GatewayT1CasFormHandler extends BaseFormHandler
{
    private static Log LOG = LogFactory.getLog("com.cisco.ccm.admin");

    /**
     * Table names passed to vf.setTable and ItemObj; each must match the table whose column map
     * the form supplies.
     */
    private final static String DIGITAL_ACCESS_T1_TABLE = "digitalaccesst1";
    private final static String MGCP_TABLE = "mgcp";
    private final static String MGCP_DEVICE_MEMBER_TABLE = "mgcpdevicemember";
    private final static String TYPE_PRODUCT_TABLE = "typeproduct";
    private final static String DEVICE_TABLE = "device";

    public GatewayT1CasFormHandler(GatewayT1CasForm aForm)
    {
        super(aForm);
    }

    /**
     * Executes the SQL for inserting the data associated with this module.
     */
    public final void insert(HttpServletRequest aRequest, BaseItemForm baForm) throws Exception
    {
        // Passing true makes doUpdate generate a new pkid and build INSERT statements; baForm is
        // not used, only the handler's own form.
        doUpdate(true, aRequest);
    }


    /**
     * Same path as insert with isNew false, so UPDATE statements are built for the existing device
     * and its child rows keyed by fkdevice.
     */
    public final void update(HttpServletRequest aRequest, BaseItemForm baForm) throws Exception
    {
        doUpdate(false, aRequest);
    }


    /**
     * Executes the SQL for deleting the data associated with this module.
     */
    public final int delete() throws Exception
    {
        LOG.debug("delete!");
        int rows = 0;
        // After the base delete, the form's pkid is switched to the fkmgcp value, so later use of
        // the form's pkid refers to the owning MGCP gateway rather than the deleted port; for a
        // standalone port this is whatever fkmgcp holds.
        rows = super.delete();
        GatewayT1CasForm form = (GatewayT1CasForm) m_form;
        m_form.setPkid(form.getFkmgcp());
        return rows;
    }

    private final void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
    {
        GatewayT1CasForm form = (GatewayT1CasForm) m_form;

        int arraySize = 0;
        String macaddress = null;
        // An empty MLPP domain becomes null so the stored column is null rather than an empty
        // string; getFkmlppdomain must not return null here or length() throws.
        if(form.getFkmlppdomain().length() == 0){
            form.setFkmlppdomain(null);
        }
        // With an MGCP parent three statements are built; otherwise only device and
        // digitalaccesst1 rows, and the name gets the "S0/DS1-0@" prefix. Example: name
        // "0011223344AB" with prefix "SDA" becomes "S0/DS1-0@SDA0011223344AB", while a name
        // already starting with "S0/DS1-0@" is kept; macaddress holds the raw name so the catch
        // block can restore it.
        if (form.getFkmgcp() != null && form.getFkmgcp().length() > 0) {
            arraySize = 3;
        } else {
            arraySize = 2;
            if (form.getName() != null && form.getName().length() > 0) {
                macaddress = form.getName();
                if (!form.getName().startsWith("S0/DS1-0@")) {
                    form.setName("S0/DS1-0@" + form.getNamePrefix() + form.getName());
                }
            }
        }

        // The posted product-specific fields are gathered into an XML string using the count that
        // select stored; DeviceXML is bound to the current pkid, which the insert branch replaces
        // with the new one.
        XMLInstanceParser psc = new XMLInstanceParser(request);
        String xml = psc.getDeviceXMLString(request, form.getProductSpecificCount());
        DeviceXML deviceXML = new DeviceXML(form.getPkid());
        deviceXML.setXML(xml);
        
        // Each property is read and written back through its own setter, so whatever the setter
        // does with the value takes effect before the row maps are read.
        form.setHandledtmfprecedencesignals(form.getHandledtmfprecedencesignals());
        form.setConncallbeforeplayingann(form.getConncallbeforeplayingann());
        form.setEncodevoicerouteclass(form.getEncodevoicerouteclass());
        form.setV150modemrelaycapable(form.getV150modemrelaycapable());
        form.setSrtpallowed(form.getSrtpallowed());
        form.setTkstatus_usetrustedrelaypoint(form.getTkstatus_usetrustedrelaypoint());
        form.setTkstatus_routeclasssignalingenabled(form.getTkstatus_routeclasssignalingenabled());
        form.setFkgeolocation(form.getFkgeolocation());
        form.setFkgeolocationfilter_lp(form.getFkgeolocationfilter_lp());
        
        // Capture duration and mode are re-set through String.valueOf only when a capture mode was
        // chosen.
        if (form.getTkPacketCaptureMode() != null && form.getTkPacketCaptureMode().length() > 0) {
            form.setPacketCaptureDuration(String.valueOf(form.getPacketCaptureDuration()));
            form.setTkPacketCaptureMode(String.valueOf(form.getTkPacketCaptureMode()));
        }
        
        // These transformation and calling-search-space values are put into the device map
        // explicitly so the device statement carries them.
        form.getDeviceHM().put("fkcallingsearchspace_cdpntransform", form.getFkcallingsearchspace_cdpntransform());
        form.getDeviceHM().put("usedevicepoolcdpntransformcss", form.getUsedevicepoolcdpntransformcss());
        form.getDeviceHM().put("fkcallingsearchspace_cgpntransform", form.getFkcallingsearchspace_cgpntransform());
        form.getDeviceHM().put("usedevicepoolcgpntransformcss", form.getUsedevicepoolcgpntransformcss());
        form.getDeviceHM().put("usedevicepoolcalledcssunkn", form.getUsedevicepoolcalledcssunkn());
        form.getDeviceHM().put("calledunknownprefix", form.getCalledunknownprefix());
        form.getDeviceHM().put("calledunknownstripdigits", form.getCalledunknownstripdigits());
        form.getDeviceHM().put("fkcallingsearchspace_calledunknown", form.getFkcallingsearchspace_calledunknown());
                form.getDeviceHM().put("fkvipre164transformation", form.getFkvipre164transformation());
        
        // A null calreference is stored as "-1" rather than left out of the map.
        if (form.getCalreference() != null) {
            form.getDeviceHM().put("calreference", form.getCalreference());
        } else {
            form.getDeviceHM().put("calreference", "-1");
        }

        // PSTN access defaults to "t"; only the text "false", in any case, gives "f", so null or a
        // value such as "no" still stores "t".
        String pstnAccess = "t";

        if (form.getPstnaccess() != null) {
            if (form.getPstnaccess().equalsIgnoreCase("false")) {
                pstnAccess = "f";
            }
        }        

        form.getDeviceHM().put("pstnAccess", pstnAccess);
        
        // Sized before branching so it holds exactly the statements built: slots 0 and 1 always,
        // slot 2 only with an MGCP parent.
        String[] sql = new String[arraySize];

        if (isNew) {
            // A new GUID becomes the device pkid; DeviceXML follows it, and fkdevice is set after
            // the device statement and before the child statements are built, so the child maps
            // carry the new device id.
            form.setPkid((new RandomGUID(false)).toString());
            deviceXML.setPkid(form.getPkid());
            vf.setTable(DEVICE_TABLE);
            sql[0] = vf.buildInsertString(form.getDeviceHM());
            form.setFkdevice(form.getPkid());

            vf.setTable(DIGITAL_ACCESS_T1_TABLE);
            sql[1] = vf.buildInsertString(form.getDigitalAccessT1HM());
            if (form.getFkmgcp() != null && form.getFkmgcp().length() > 0) {
                vf.setTable(MGCP_DEVICE_MEMBER_TABLE);
                sql[2] = vf.buildInsertString(form.getMgcpDeviceMemberHM());
            }

        }            
        else {
            // The device row is updated without the columns in the ignore list; the
            // digitalaccesst1 and mgcpdevicemember rows are matched by their fkdevice column.
            vf.setTable(DEVICE_TABLE);
            sql[0] = vf.buildUpdateString(form.getDeviceHM(), form.getUpdateIgnoreList());
            vf.setTable(DIGITAL_ACCESS_T1_TABLE);
            sql[1] = vf.buildUpdateString(form.getDigitalAccessT1HM(), "fkdevice");
            if (form.getFkmgcp() != null && form.getFkmgcp().length() > 0) {
                vf.setTable(MGCP_DEVICE_MEMBER_TABLE);
                sql[2] = vf.buildUpdateString(form.getMgcpDeviceMemberHM(), "fkdevice");
            }
        }

        // The statements run together and the device XML is saved only if they succeed; on failure
        // the raw name is restored, the product-specific list is rebuilt from the submitted XML so
        // the page can show it again, and the exception is rethrown.
        try {
            super.executeUpdate(sql);
            deviceXML.update();
        }
        catch (Exception e) {
            if (macaddress != null && macaddress.length() > 0) {
                form.setName(macaddress);
            }
            request.setAttribute("productSpecific", psc.getXMLList(form.getInstanceName(), xml));
            LOG.error("T1Cas gateway update failed. Error: "+e.getMessage());
            throw e;
        }
    }

    /**
     * Initialize this FormHandler's form with any default values.
     */
    public final void initDefaults(HttpServletRequest request) throws Exception
    {
        // Base defaults come first, then table defaults, then the fixed T1 CAS values below, so
        // the later calls overwrite the earlier ones.
        super.initDefaults();               // let super do its thing first
        super.initDefaults(DIGITAL_ACCESS_T1_TABLE);    // initialize for this table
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
        // "-1" marks no parent MGCP product; select checks for this value when it picks the
        // product for the feature map.
        form.setTkproduct_mgcp(String.valueOf(-1));
        form.setFkmlppdomain(null);
        form.setTknetworklocation(String.valueOf(TypeNetworkLocation.NETWORK_LOC_DEFAULT));
    }


    /**
     * Executes the SQL for selecting the data associated with this module.
     */
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        // retVal is the result of populating the device from the key and is what select returns;
        // srtpallowed defaults to "true" when nothing was found.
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

        LOG.debug("Path in action map is: " + ActionContext.getContext().getName());

        retVal = form.populate(pkid);
        if(!retVal){
            form.setSrtpallowed("true");
        }
        // indexOf(...) == 0 means the action name starts with "bulkgatewaytemplate", which marks
        // the form as a bulk template.
        if (ActionContext.getContext().getName().indexOf("bulkgatewaytemplate") == 0) {
            form.setTemplate(true);
        }
        else {
            form.setTemplate(false);
        }
        
        try {
            ItemObj digitalaccesst1 = new ItemObj(DIGITAL_ACCESS_T1_TABLE);
            ItemObj mgcp = new ItemObj(MGCP_TABLE);
            ItemObj mgcpdevicemember = new ItemObj(MGCP_DEVICE_MEMBER_TABLE);
            DeviceXML deviceXML = new DeviceXML(pkid);

            //Check for table type
            if (mgcpdevicemember.retrieve("fkdevice", pkid)) {
                //If T1 is mgcp controlled, retrieve slot, subunit and port from DB
                form.setFkmgcp(mgcpdevicemember.getStringVal("fkmgcp"));
                // An existing member row means an MGCP-controlled port; slot, subunit and port
                // come from that row, and the parent's product and domain name from the mgcp row
                // it points to.
                form.setSlot(java.lang.Long.toString(mgcpdevicemember.getLongVal("slot")));
                form.setSubunit(java.lang.Long.toString(mgcpdevicemember.getLongVal("subunit")));
                form.setPort(java.lang.Long.toString(mgcpdevicemember.getLongVal("port")));
                if (mgcp.retrieve("pkid", mgcpdevicemember.getStringVal("fkmgcp"))) {
                                        form.setTkproduct_mgcp(java.lang.String.valueOf(mgcp.getLongVal("tkProduct")));
                                        form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct_mgcp()), request.getLocale()));
                                        form.setGatewayName(mgcp.getStringVal("domainname"));
                                }
            }
            else {
                // No member row: the port is new or standalone, so the location comes from the
                // request parameters. If mgcpid matches an mgcp row, the endpoint name is seed
                // plus "@" plus domain name, e.g. "S1/DS1-0" and "gw1" give "S1/DS1-0@gw1";
                // otherwise the port is standalone and its name is cut to the last 12 characters,
                // the reverse of the prefixing in doUpdate.
                form.setFkmgcp(mgcpId);
                form.setSlot(slot);
                form.setSubunit(subunit);
                form.setPort(port);
                if (mgcp.retrieve("pkid", mgcpId)) {
                    form.setTkproduct_mgcp(java.lang.String.valueOf(mgcp.getLongVal("tkProduct")));
                    form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct_mgcp()), request.getLocale()));
                    form.setGatewayName(mgcp.getStringVal("domainname"));
                    endpoint.append(endpointSeed).append("@").append(mgcp.getStringVal("domainname"));
                } else {
                    isMgcp = false;
                    form.setGatewayName(form.getName());
                    if (form.getName() != null && form.getName().length() > 0) {
                        form.setName(form.getName().subSequence((form.getName().length() -12), form.getName().length()).toString());
                    }
                    form.setNamePrefix("SDA");
                }
            }
                        
            //Read product specific settings from the device xml
            xmlString = deviceXML.getXML();
            // An existing T1 row fills the form; otherwise the record is new and takes its product
            // from the request, its name and description from the endpoint (empty for a standalone
            // port), and, for standalone ports, its model from the typeproduct row whose enum
            // matches the product.
            if (digitalaccesst1.retrieve("fkdevice", pkid)) {
                form.populate(digitalaccesst1);
            } else {
                isNew = true;
                form.setTkproduct(product);
                form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct()), request.getLocale()));
                form.setName(endpoint.toString()); 
                form.setDescription(endpoint.toString()); 
                if (isMgcp) {
                    form.setName(endpoint.toString());
                } else {
                    ItemObj typeproduct = new ItemObj(TYPE_PRODUCT_TABLE);
                    if (typeproduct.retrieve("enum", product)) {
                        form.setTkmodel(java.lang.String.valueOf(typeproduct.getLongVal("tkmodel")));
                    }
                                        form.setGatewayName(resources.getMessage(request.getLocale(), "gatewayMain.new"));
                }
            }
            
            // pkid and fkdevice are both set to the key parameter, so a new record keeps the key
            // it was opened with until insert replaces it.
            form.setPkid(pkid);
            form.setFkdevice(pkid);
            // tkproduct must be numeric here; a missing product parameter on a new record makes
            // Long.parseLong throw, and the exception is logged and rethrown by the catch below.
            form.setProductTypeName(EnumUtil.getName(TypeProduct.class, Long.parseLong(form.getTkproduct()), request.getLocale()));

            // setup MLPP
            setupMLPP(Long.parseLong(form.getTkproduct()), Long.parseLong(form.getTkproduct_mgcp()), isMgcp, isNew, form);

            //Load the product specific parameters for the page
            XMLInstanceParser psc = new XMLInstanceParser(request);
            ArrayList al = new ArrayList();            
            if (isMgcp) {
                // MGCP ports read their settings schema under the parent gateway's product,
                // standalone ports under their own product; the list size becomes
                // productSpecificCount, which doUpdate later passes to getDeviceXMLString.
                form.setInstanceName("xmldi://cisco.com/product/" + form.getTkproduct_mgcp() + "/T1CAS");
                al = psc.getDeviceXMLList(form.getInstanceName(), xmlString);
                if (al != null) {
                    form.setProductSpecificCount(al.size());
                }
                request.setAttribute("productSpecific", al);
            } else {
                form.setInstanceName("xmldi://cisco.com/product/" + form.getTkproduct() + "/T1CAS");
                al = psc.getDeviceXMLList(form.getInstanceName(), xmlString);
                if (al != null) {
                    form.setProductSpecificCount(al.size());
                }
                request.setAttribute("productSpecific", al);
            }
        }
        catch (Exception e) {
            // The error is logged only when debug logging is on, but it is rethrown either way.
            if (LOG.isDebugEnabled())
            {
                LOG.error("Error occurred while populating form from database.", e);
            }
            throw e;
        }

        HttpSession session = request.getSession();

        String tproduct = null;
        // The feature map uses the parent MGCP product unless it is null or "-1", and the port's
        // own product otherwise; it is stored in the session under "supportedFeatureHm".
        if (form.getTkproduct_mgcp() != null && !form.getTkproduct_mgcp().equals(String.valueOf(-1))) {
            tproduct = form.getTkproduct_mgcp();
        }
        else {
            tproduct = form.getTkproduct();
        }
        HashMap featureHm = setSupportedFeatureHm(tproduct, null, form.getTkmodel());
        session.setAttribute("supportedFeatureHm", featureHm);

        return retVal;
    }

        /**
         * Sets MLPP indication and preemption support: a supported feature sets its flag on the
         * form, and an unsupported one leaves the flag untouched. Default values are written only
         * for new records, so saved settings of an existing port are kept.
         */
        private static void setupMLPP(long tkproduct, long tkproduct_mgcp, boolean isMGCP, boolean isNew, GatewayT1CasForm form) throws Exception {
        if (isMGCP) {
            // For MGCP ports a feature counts only when both the port product and the parent
            // product support it. Example: port supports MLPP but parent does not, so a new record
            // gets STATUS_OFF and the indication flag is not set.
            if (DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP) && DbRead.isFeatureSupported(tkproduct_mgcp, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP)) {
                if (isNew) {
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_DEFAULT));
                }
                form.setSupportsMLPPIndication(true);
            } else {
                if (isNew) {
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
                }
            }
            // Preemption follows the same rule as indication: DEFAULT when both products support
            // it, DISABLED otherwise, written only for new records.
            if (DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION) && DbRead.isFeatureSupported(tkproduct_mgcp, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION)) {
                if (isNew) {
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DEFAULT));
                }
                form.setSupportsMLPPPreemption(true);
            } else {
                if (isNew) {
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
                }
            }
        } else {
            // A standalone port has no parent product, so only its own product is checked.
            if (DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP)) {
                if (isNew) {
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_DEFAULT));
                }
                form.setSupportsMLPPIndication(true);
            } else {
                if (isNew) {
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
                }
            }
            // Preemption check for standalone ports uses only the port product, with the same
            // new-record defaults as above.
            if (DbRead.isFeatureSupported(tkproduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION)) {
                if (isNew) {
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DEFAULT));
                }
                form.setSupportsMLPPPreemption(true);
            } else {
                if (isNew) {
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
                }
            }
        }
    }

}
