/*
 * Backs an admin form for an H.323 gateway device, turning form strings into stored device
 * settings and reading them back. Insert and update both run doUpdate, which fills a generic
 * Device and the H.323 settings it holds from the form, then writes them once with dev.update.
 * initDefaults seeds a blank form. select reads the device, then its h323device row, then the
 * route groups that include it, and leaves a feature map in the session. Two fields are translated
 * in both directions: activecap is stored inverted, and srtpallowed is normalized to
 * "true"/"false".
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GatewayH323Form;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeCallingPartySelection;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypeNetworkLocation;
import com.cisco.ccm.dbl.TypeTables.TypeNumberingPlan;
import com.cisco.ccm.dbl.TypeTables.TypePresentationBit;
import com.cisco.ccm.dbl.TypeTables.TypePriOfNumber;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;
import com.cisco.ccm.dbl.TypeTables.TypeTunneledProtocol;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Every method works on the form kept by the base handler as m_form, except select, which casts
 * the form it is passed; both are expected to be a GatewayH323Form.
 */
public class GatewayH323FormHandler extends BaseFormHandler {
    private static Log LOG = LogFactory.getLog("com.cisco.ccm.admin");

    /**
     * Names the table that holds the H.323-specific row. initDefaults loads its defaults, and
     * select looks its row up by fkdevice.
     */
    private static final String H323_DEVICE_TABLE = "h323device";

    /**
     * Creates new GatewayH323FormHandler
     * 
     * @param formInstance
     */
    public GatewayH323FormHandler(GatewayH323Form formInstance) {
        super(formInstance);
    }

    @Override
    public final void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        // An insert differs from an update only in that doUpdate gives the form a new pkid before
        // it builds the Device.
        doUpdate(true, request);
    }

    @Override
    public final void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        // Keeps the pkid already on the form, so the write applies to the existing device with
        // that key.
        doUpdate(false, request);

    }

    @Override
    public final int delete() throws Exception {
        LOG.debug("delete!");
        int rows = 0;
        // The delete is keyed only by the pkid on the form; no other form field is read.
        Device dev = new Device(m_form.getPkid());

        dev.delete();
        return rows;

    }

    /**
     * Do the Update
     * 
     * @param isNew
     * @param request
     */
    private final void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {
        GatewayH323Form form = (GatewayH323Form) m_form;

        // Any digit count other than "99" forces significant digits on. For example, numdigits
        // "10" leads to setSigDigits(true) and setNumDigits(10). With "99", the form's own
        // sigdigits value is kept; initDefaults sets it to "false".
        if (!form.getNumdigits().equalsIgnoreCase("99")) {
            form.setSigdigits("true");
        }

        if (isNew) {
            // The GUID is generated before the Device is constructed, so the new device and its
            // H.323 settings share one key.
            form.setPkid(new RandomGUID(false).toString());
        }

        //generic device
        Device dev = new Device(form.getPkid());
        dev.setName(form.getName());
        dev.setDescription(form.getDescription());
        // Long.parseLong and Integer.parseInt throw on null, empty or non-numeric strings. The
        // exception leaves doUpdate before the single dev.update call at its end, so nothing is
        // written.
        dev.setProduct(Long.parseLong(form.getTkproduct()));
        dev.setDevicePoolID(form.getFkdevicepool());
        dev.setMediaResourceListID(form.getFkmediaresourcelist());
        dev.setLocationID(form.getFklocation());
        dev.setAARNeighborhoodID(form.getFkaarneighborhood());
        dev.setRetryVideoCallsAsAudio(Boolean.valueOf(form.getRetryvideocallasaudio()));
        dev.setMLPPDomainID(form.getFkmlppdomain());
        dev.setCallingSearchSpaceID(form.getFkcallingsearchspace());
        dev.setAARCallingSearchSpaceID(form.getFkcallingsearchspace_aar());
        dev.setBuiltInBridgeStatus(Long.parseLong(form.getTkstatus_builtinbridge()));
        dev.setDefaultDTMFCapability(Integer.parseInt(form.getDefaultdtmfcapability()));
        // An empty or null audio source id skips the setter, so the Device keeps whatever value it
        // already had instead of failing the parse.
        if ((form.getUserholdmohaudiosourceid() != null) && (form.getUserholdmohaudiosourceid().length() > 0)) {            
            dev.setUserHoldAudioSource(Integer.parseInt(form.getUserholdmohaudiosourceid()));
        }
        // Capture duration and mode are set only when a capture mode was chosen. String.valueOf
        // turns a null duration into the text "null" rather than throwing.
        if(form.getTkPacketCaptureMode() != null && form.getTkPacketCaptureMode().length() > 0)
        {
            dev.setPacketCaptureDuration(String.valueOf(form.getPacketCaptureDuration()));
            dev.setTkPacketCaptureMode(String.valueOf(form.getTkPacketCaptureMode()));
        }
        if ((form.getNetworkholdmohaudiosourceid() != null) && (form.getNetworkholdmohaudiosourceid().length() > 0)) {            
            dev.setNetworkHoldAudioSource(Integer.parseInt(form.getNetworkholdmohaudiosourceid()));
        }
        
        // A missing or empty reference both end up as null on the device, so an empty string is
        // never stored.
        if (form.getCalreference() != null){
            if(form.getCalreference().length() > 0){
                dev.setCalreference(form.getCalreference());
            }else{
                dev.setCalreference(null);
            }
        }else{
            dev.setCalreference(null);
        }

        // Unlike the reference above, a null mode leaves the device value untouched, while an
        // empty mode clears it to null.
        if (form.getTkCALMode() != null){
            if(form.getTkCALMode().length() > 0){
                dev.setTkCALMode(form.getTkCALMode());
            }else{
                dev.setTkCALMode(null);
            }
        }

        dev.setTransmitUTF8(Boolean.valueOf(form.getTransmitutf8()));
        dev.setMTPRequired(Boolean.valueOf(form.getMtprequired()));
        dev.setTkNetworkLocation(form.getTknetworklocation());
        dev.setUseTrustedRelayPointStatus(Long.parseLong(form.getTkstatus_usetrustedrelaypoint()));

        dev.setUsedevicepoolcdpntransformcss(form.getUsedevicepoolcdpntransformcss());
        dev.setFkcallingsearchspace_cdpntransform(form.getFkcallingsearchspace_cdpntransform());

        dev.setUsedevicepoolcgpntransformcss(form.getUsedevicepoolcgpntransformcss());
        dev.setFkcallingsearchspace_cgpntransform(form.getFkcallingsearchspace_cgpntransform());

        dev.setNationalprefix(form.getNationalprefix());
        dev.setInternationalprefix(form.getInternationalprefix());
        dev.setUnknownprefix(form.getUnknownprefix());
        dev.setSubscriberprefix(form.getSubscriberprefix());

        dev.setUsedevicepoolrdntransformcss(form.getUsedevicepoolrdntransformcss());
        dev.setFkcallingsearchspace_rdntransform(form.getFkcallingsearchspace_rdntransform());

        dev.setSrtpallowed(form.getSrtpallowed());
        // The common device config is copied only when present, so a null on the form never
        // overwrites an existing link.
        if (form.getFkcommondeviceconfig() != null) {
            dev.setFkCommonDeviceConfig(form.getFkcommondeviceconfig());
        }

        dev.setNationalstripdigits(form.getNationalstripdigits());
        dev.setInternationalstripdigits(form.getInternationalstripdigits());
        dev.setUnknownstripdigits(form.getUnknownstripdigits());
        dev.setSubscriberstripdigits(form.getSubscriberstripdigits());

        dev.setFkcallingsearchspace_cgpnnational(form.getFkcallingsearchspace_cgpnnational());
        dev.setFkcallingsearchspace_cgpnintl(form.getFkcallingsearchspace_cgpnintl());
        dev.setFkcallingsearchspace_cgpnunknown(form.getFkcallingsearchspace_cgpnunknown());
        dev.setFkcallingsearchspace_cgpnsubscriber(form.getFkcallingsearchspace_cgpnsubscriber());

        dev.setCallednationalprefix(form.getCallednationalprefix());
        dev.setCalledinternationalprefix(form.getCalledinternationalprefix());
        dev.setCalledunknownprefix(form.getCalledunknownprefix());
        dev.setCalledsubscriberprefix(form.getCalledsubscriberprefix());

        dev.setCallednationalstripdigits(form.getCallednationalstripdigits());
        dev.setCalledinternationalstripdigits(form.getCalledinternationalstripdigits());
        dev.setCalledunknownstripdigits(form.getCalledunknownstripdigits());
        dev.setCalledsubscriberstripdigits(form.getCalledsubscriberstripdigits());

        dev.setFkcallingsearchspace_callednational(form.getFkcallingsearchspace_callednational());
        dev.setFkcallingsearchspace_calledintl(form.getFkcallingsearchspace_calledintl());
        dev.setFkcallingsearchspace_calledunknown(form.getFkcallingsearchspace_calledunknown());
        dev.setFkcallingsearchspace_calledsubscriber(form.getFkcallingsearchspace_calledsubscriber());

        dev.setUsedevicepoolcalledcssnatl(form.getUsedevicepoolcalledcssnatl());
        dev.setUsedevicepoolcalledcssintl(form.getUsedevicepoolcalledcssintl());
        dev.setUsedevicepoolcalledcssunkn(form.getUsedevicepoolcalledcssunkn());
        dev.setUsedevicepoolcalledcsssubs(form.getUsedevicepoolcalledcsssubs());
        dev.setPstnaccess(Boolean.valueOf(form.getPstnaccess()));
        dev.setFkvipre164transformation((form.getFkvipre164transformation()));

        dev.setUsedevicepoolcgpntransformcssnatl(Boolean.valueOf(form.getUsedevicepoolcgpntransformcssnatl()));
        dev.setUsedevicepoolcgpntransformcssintl(Boolean.valueOf(form.getUsedevicepoolcgpntransformcssintl()));
        dev.setUsedevicepoolcgpntransformcssunkn(Boolean.valueOf(form.getUsedevicepoolcgpntransformcssunkn()));
        dev.setUsedevicepoolcgpntransformcsssubs(Boolean.valueOf(form.getUsedevicepoolcgpntransformcsssubs()));

        //h323device
        H323Device h323dev = dev.getH323();
        // The H.323 settings are reached through the Device and saved by the same dev.update call
        // at the end, so no separate write is made for them.
        h323dev.setSignalingPort(Long.parseLong(form.getSignalingport()));
        // The stored flag is the opposite of the form checkbox. Form "true" is stored as false,
        // and any other value, such as "false", is stored as true. select inverts it back, so a
        // save and reload returns the same checkbox.
        if (form.getActivecap().equalsIgnoreCase("true")) {
            h323dev.setActiveCap(false);
        } else {
            h323dev.setActiveCap(true);
        }

        h323dev.setSigDigits(Boolean.valueOf(form.getSigdigits()));
        h323dev.setNumDigits(Long.parseLong(form.getNumdigits()));
        h323dev.setPrefix(form.getPrefix());

        h323dev.setAcceptInboundRDNIS(Boolean.valueOf(form.getAcceptinboundrdnis()));
        h323dev.setCallingPartySelection(Long.parseLong(form.getTkcallingpartyselection()));

        h323dev.setPresentationBit(Long.parseLong(form.getTkpresentationbit()));
        h323dev.setCalledPriOfNumber(Long.parseLong(form.getTkpriofnumber_called()));
        h323dev.setCallingPriOfNumber(Long.parseLong(form.getTkpriofnumber_calling()));
        h323dev.setCalledNumberingPlan(Long.parseLong(form.getTknumberingplan_called()));
        h323dev.setCallingNumberingPlan(Long.parseLong(form.getTknumberingplan_calling()));
        h323dev.setCallerIdDN(form.getCalleriddn());
        h323dev.setDisplayIE(Boolean.valueOf(form.getDisplayie()));
        h323dev.setNumberIE(Boolean.valueOf(form.getNumberie()));
        h323dev.setRunH225DOnEveryNodeFlag(Boolean.valueOf(form.getRunh225doneverynodeflag()));

        h323dev.setEnableInboundFaststart(Boolean.valueOf(form.getEnableInboundFaststart()));
        h323dev.setEnableOutboundFaststart(Boolean.valueOf(form.getEnableOutboundFaststart()));
        h323dev.setCodecForOutboundFaststart(Long.parseLong(form.getTkmediapayload()));

        h323dev.setTkTunneledProtocol(Long.parseLong(form.getTktunneledprotocol()));
        // The QSIG variant and ASN.1 encoding are kept only for the QSIG tunneled protocol. Any
        // other protocol stores 0 for both, which drops values left over from an earlier QSIG
        // setting.
        if (Long.parseLong(form.getTktunneledprotocol()) == TypeTunneledProtocol.TUNNELED_PROTOCOL_QSIG) {
            h323dev.setQsigvariant(Long.parseLong(form.getTkqsigvariant()));
            h323dev.setAsn1roseoidencoding(Long.parseLong(form.getTkasn1roseoidencoding()));
        } else {
            h323dev.setQsigvariant(0L);
            h323dev.setAsn1roseoidencoding(0L);
        }

        h323dev.setPathReplacementSupport(form.getPathreplacementsupport());
        dev.setFkgeolocation(form.getFkgeolocation());
        dev.setFkgeolocationfilter_lp(form.getFkgeolocationfilter_lp());

        h323dev.setAllowh235passthrough(form.getAllowh235passthrough());
        h323dev.setConncallbeforeplayingann(form.getConncallbeforeplayingann());
        h323dev.setFkcallingsearchspace_cntdpntransform(form.getFkcallingsearchspace_cntdpntransform());
        h323dev.setUsedpconnectedpartytransformationcss(form.getUsedpconnectedpartytransformationcss());
        // All changes to dev and h323dev are written here at once. The ignore list from the form
        // is passed along with the request.
        dev.update(form.getUpdateIgnoreList(), request);
    }

    @Override
    public final void initDefaults(HttpServletRequest request) throws Exception {
        // Generic defaults load first, then the h323device table defaults. Secure-field defaults
        // are saved after both loads and before the overrides below.
        super.initDefaults();
        super.initDefaults(H323_DEVICE_TABLE);
        saveDefaultsForSecureFields(request); 
        GatewayH323Form form = (GatewayH323Form) m_form;

        // Product and model are fixed to the H.323 gateway. The product and protocol names shown
        // are localized for the request's locale.
        form.setTkproduct(String.valueOf(TypeProduct.PRODUCT_H323_GATEWAY));
        form.setProductTypeName(EnumUtil.getName(TypeProduct.class, TypeProduct.PRODUCT_H323_GATEWAY, request.getLocale())); // find out the localized version. 
        form.setProtocolName(EnumUtil.getName(TypeDeviceProtocol.class, TypeDeviceProtocol.DEVICE_PROTOCOL_H225, request.getLocale())); // find out the localized version. 
        form.setTkmodel(String.valueOf(TypeModel.MODEL_H323_GATEWAY));
        form.setRetryvideocallasaudio("true");

        // Numdigits "99" together with sigdigits "false" means doUpdate will not force significant
        // digits on for a form saved with these defaults.
        form.setSignalingport("1720");
        form.setActivecap("true");
        form.setSigdigits("false");
        form.setNumdigits("99");

        form.setAcceptinboundrdnis("false");
        form.setTkcallingpartyselection(String.valueOf(TypeCallingPartySelection.CPS_ORIGINATOR));

        form.setTkpresentationbit(String.valueOf(TypePresentationBit.PRESENTATION_BIT_NOT_SELECTED));
        form.setTkpriofnumber_called(String.valueOf(TypePriOfNumber.PRI_OF_NUMBER_CM));
        form.setTkpriofnumber_calling(String.valueOf(TypePriOfNumber.PRI_OF_NUMBER_CM));
        form.setTknumberingplan_called(String.valueOf(TypeNumberingPlan.NUMBERING_PLAN_CALLMANAGER));
        form.setTknumberingplan_calling(String.valueOf(TypeNumberingPlan.NUMBERING_PLAN_CALLMANAGER));
        form.setDisplayie("false");
        form.setNumberie("false");
        form.setTkqsig("3");

        form.setTkstatus_builtinbridge(String.valueOf(TypeStatus.STATUS_OFF));
        form.setDefaultdtmfcapability("10");
        form.setUserholdmohaudiosourceid("0");
        form.setNetworkholdmohaudiosourceid("0");

        form.setRunh225doneverynodeflag("true");

        form.setSrtpallowed("false");
        form.setTktunneledprotocol(String.valueOf(TypeTunneledProtocol.TUNNELED_PROTOCOL_NONE));
        form.setPathreplacementsupport("false");
        // The route group list starts empty, because select builds it by appending group names.
        form.setRouteGroupNameList("");
        form.setTknetworklocation(String.valueOf(TypeNetworkLocation.NETWORK_LOC_DEFAULT));
    }

    @Override
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        GatewayH323Form form = (GatewayH323Form) baseForm;
        String pkid = request.getParameter("key");
        ItemObj h323device = new ItemObj(H323_DEVICE_TABLE);
   
        // The device row is read first, so retVal here reflects only the generic device lookup.
        retVal = form.populate(pkid);   
        fillDefaultsForSecureFields(request);    
        
        
        if(!retVal){

            form.setSrtpallowed("false");
        }else
        {
           LOG.debug("select form.getSrtpallowed():"+form.getSrtpallowed()+"\n\n");
            // Only "t" or "true" becomes "true"; any other stored value becomes "false".
            // getSrtpallowed must be non-null here, or equals throws.
            form.setSrtpallowed((form.getSrtpallowed().equals("t") || form.getSrtpallowed().equals("true")) ? "true" : "false");
 
        }
        // populating from the h323device row can overwrite srtpallowed. The normalized value is
        // saved here and restored afterwards.
        String beforeH323 = form.getSrtpallowed();
        
        if (h323device.retrieve("fkdevice", pkid)) {
            // When the H.323 row exists, retVal is replaced by the result of this populate.
            retVal = form.populate(h323device);
            // Undoes the inversion made by doUpdate, so the stored false shows as a checked "true"
            // box.
            if (form.getActivecap().equalsIgnoreCase("true")) {
                form.setActivecap("false");
            } else {
                form.setActivecap("true");
            }
            // Records the tunneled protocol as loaded, so later code can compare it with the value
            // the user submits.
            form.setOldtktunneledprotocol(form.getTktunneledprotocol());
        }
       
        form.setSrtpallowed(beforeH323);

        FastAccessLocal fa = new FastAccessLocal();
        // Escape quotes so the request parameter cannot break out of the SQL literal
        String safePkid = (pkid == null) ? null : pkid.replace("'", "''");
        // Route groups are joined through the device map and sorted by name, so the list is built
        // in alphabetical order.
        String sql = "SELECT G.* FROM RouteGroup AS G JOIN RouteGroupDeviceMap AS M ON G.pkid = M.fkRouteGroup where M.fkDevice='" + safePkid + "' ORDER BY G.name";
        LOG.debug(sql);
        fa.selectCustom(sql);

        GenericItemObj item = null;

        while (!fa.isEOF()) {
            // The flag is set on the first row only. With no rows it keeps its prior value, so
            // getGatewayInRouteGroup must be non-null before the loop.
            if (form.getGatewayInRouteGroup().equalsIgnoreCase("false")) {
                form.setGatewayInRouteGroup("true");
            }
            item = fa.getCurrentItem();
            // Each name is appended with a trailing space. Groups "A" and "B" added to an empty
            // list give "A B ".
            form.setRouteGroupNameList(form.getRouteGroupNameList() + item.getStringVal("name") + " ");
            fa.moveNext();
        }

        // The form's pkid is set back to the request key after all reads, so it holds the device
        // key whatever the populate calls left in it.
        form.setPkid(pkid);

        // Store the supported features map in the session.
        HttpSession session = request.getSession();
        // The feature map is built from the product and model just loaded, and stored under
        // "supportedFeatureHm" for later use in the session.
        HashMap featureHm = setSupportedFeatureHm(form.getTkproduct(), null, form.getTkmodel());
        session.setAttribute("supportedFeatureHm", featureHm);

        // The result is true when the last populate that ran succeeded, which is the H.323 one
        // when its row was found.
        return retVal;
    }
}
