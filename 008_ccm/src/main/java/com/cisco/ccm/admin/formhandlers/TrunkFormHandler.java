/*
 * Loads, edits and saves trunk devices for an administration web page, choosing a per-protocol
 * table from the product value: SIP, WSM, or H.323 for every other product. select fills a
 * TrunkForm from the device row and its protocol row when a key is given. Without a key it walks a
 * three-step add flow driven by the prodt and proto request parameters, then fills the dropdown
 * lists and feature flags. insert assigns a new GUID and, like update, hands off to doUpdate,
 * which copies form values onto a Device and its protocol sub-object before a final trunk.update
 * call. Two form values are encoded: the active-capability flag is stored inverted, and a digit
 * count of 99 stands for all digits.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.TrunkForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeProductConfig;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.ccm.dbl.TypeTables.TypeTrunkService;
import com.cisco.ccm.dbl.TypeTables.TypeTunneledProtocol;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Contains the methods for selecting information about a trunk for a web page
 * display, and for inserting, updating and deleting SIP, WSM and H.323 trunks.
 * */
public class TrunkFormHandler extends BaseFormHandler {
    /**
     * Shared logger, used for debug traces of SQL and form values and for errors that doUpdate
     * rethrows.
     */
    private static final Log LOG = LogFactory.getLog(TrunkFormHandler.class);
    /**
     * Resource bundle used here only to build the localized "not selected" dropdown label for the
     * caller's locale.
     */
    private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");        

    /**
     * Table names used for ItemObj lookups and initDefaults, and concatenated into the dropdown
     * SQL; each per-protocol table is tied to its device through the fkdevice column.
     */
    public static final String H323_DEVICE_TABLE    = "h323device"; 
    public static final String SIP_DEVICE_TABLE     = "sipdevice";
    public static final String WSM_DEVICE_TABLE     = "wsmdevice";    
    public static final String TYPE_PRODUCT_TABLE   = "typeproduct";
    public static final String TYPE_MODEL_TABLE     = "typemodel";
    public static final String TYPE_DEVICE_PROTOCOL_TABLE = "typedeviceprotocol";
    public static final String PRODUCT_CAPABILITIES_TABLE = "productcapabilities";          
    /**
     * Boolean form values are kept as these strings, and comparisons against them use
     * equalsIgnoreCase.
     */
    public static final String TRUE="true";
    public static final String FALSE="false";    
    // Number of digits value meaning "All"
    private static final long SIG_DIGIT_MAX = 99L;
    /**
     * Highest explicit significant-digit count offered; the list runs from 0 up to and including
     * this value.
     */
    private static final int MAX_OPTIONS = 32;
    protected static final String ERROR_TRUNK_NOT_FOUND = "Trunk not found: ";           

	/*
	 * Constructor
	 * 
	 * @param form TrunkForm 
	 */  
    public TrunkFormHandler (TrunkForm form) {
        // The write paths later read the trunk values through the inherited m_form and cast it to
        // TrunkForm.
        super(form);
    }

    // ==============================   SELECT HELPER METHODS    ====================================

    /**
     * Sets up the trunk form with values from the database.
     * 
     * @param request HttpServletRequest 
     * @param baseForm  TrunkForm bean
     */  
    @Override
    public boolean select (HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
        throws Exception {
        // retVal is set only by the populate and retrieve calls; the add flow and the dropdown
        // setup further down leave it as they found it.
        boolean retVal = false;
        Locale locale = request.getLocale();
        TrunkForm form = (TrunkForm)baseForm;

        // get the key passed in for selecting the appropriate item
        String pkid = request.getParameter("key");
        // prodt, proto and trunktype drive the add flow and are consulted only when no key is
        // supplied.
        String prodt = request.getParameter("prodt");
        String proto = request.getParameter("proto");
        String trunktype = request.getParameter("trunktype");

        // populate loads the device row by key. If it fails, every per-protocol lookup is skipped,
        // but the feature checks and the digit list after this block still run.
        retVal = form.populate(pkid);

        if (retVal) {

            String devicePkid = form.getPkid();

            // The product decides which table holds the protocol-specific row; parseLong throws if
            // the loaded tkproduct is not numeric.
            long product = Long.parseLong(form.getTkproduct());

            if (product == TypeProduct.PRODUCT_SIP_TRUNK) {
                ItemObj item = new ItemObj(SIP_DEVICE_TABLE);
                // get the sip trunk
                retVal = item.retrieve("fkdevice", devicePkid);

                if (retVal) {
                    form.populate(item);
                    // SIP pages edit inbound RDNIS through a separate acceptinboundrdndiv field.
                    // doUpdate reads that field back for SIP trunks, while H.323 saves use
                    // acceptinboundrdnis directly.
                    form.setAcceptinboundrdndiv(form.getAcceptinboundrdnis());
                }

            } else if (product == TypeProduct.PRODUCT_WSM_TRUNK) {
                ItemObj item = new ItemObj(WSM_DEVICE_TABLE);
                // get the wsm trunk
                retVal = item.retrieve("fkdevice", devicePkid);

                if (retVal) {
                    form.populate(item);
                }

            } else {
                // Any product other than SIP or WSM lands here, ICT and gatekeeper-controlled
                // trunks included.
                ItemObj item = new ItemObj(H323_DEVICE_TABLE);
                // get the h323 trunk
                retVal = item.retrieve("fkdevice", devicePkid);

                if (retVal) {
                    form.populate(item);
                    // The page shows the opposite of the stored activecap value, so a stored
                    // "true" appears as false and the reverse. doUpdate inverts it again, so a
                    // round trip without edits writes back the original value.
                    if ("true".equalsIgnoreCase(form.getActivecap())) {
                        form.setActivecap(FALSE);
                    } else {
                        form.setActivecap(TRUE);
                    }

                    // Keeps the tunneled protocol as loaded in its own field, next to the editable
                    // value.
                    form.setOldtktunneledprotocol(form.getTkTunneledProtocol());

                    // Collect the names of the route groups containing this trunk
                    FastAccessLocal fa       = new FastAccessLocal();
                    // Single quotes in the key are doubled before it goes inside the quoted SQL
                    // literal, so a'b becomes a''b. A null key is concatenated as the text null.
                    String storedPkid = (devicePkid == null) ? null : devicePkid.replace("'", "''");
                    // Joins route groups to their device mapping rows, keeps only the groups that
                    // contain this trunk, and sorts them by group name.
                    String sql = "SELECT G.* FROM RouteGroup AS G JOIN RouteGroupDeviceMap AS M ON G.pkid = M.fkRouteGroup where M.fkDevice='" + storedPkid + "' ORDER BY G.name"; 
                    LOG.debug(sql);
                    fa.selectCustom(sql);
                    GenericItemObj my_item = null;
                    // The first returned group flips trunkInRouteGroup to true. Each group appends
                    // its name plus a space, so groups A and B give "A B " with a trailing space,
                    // added after whatever the form already held.
                    while (!fa.isEOF()) {
                        if (form.getTrunkInRouteGroup().equalsIgnoreCase(FALSE)) {
                            form.setTrunkInRouteGroup(TRUE);
                        }
                        my_item = fa.getCurrentItem();
                        form.setRouteGroupNameList(form.getRouteGroupNameList() + my_item.getStringVal("name") + " ");
                        fa.moveNext();
                    }
                }
            }

            LOG.debug("sigdigits is " + form.getSigdigits());
            // A stored sigdigits of false means there is no digit limit, so the count is shown as
            // 99, which the digit list labels All.
            if (form.getSigdigits().equalsIgnoreCase(FALSE)) {
                form.setNumdigits(String.valueOf(SIG_DIGIT_MAX));
            }

            // Writes back the device pkid captured before the protocol-specific row was loaded
            // into the form, so later saves and deletes address the device itself.
            form.setPkid(devicePkid);
        }

        /** These are used to build the dropdown list for adding the trunk. */
        if (pkid == null) {
            // Step one of adding: with no product chosen, the product list is built and the
            // protocol list holds only the "not selected" entry.
            if (prodt == null) {
                form.setTkproductlist(buildTkproductlist(locale));
                form.setTkdeviceprotocollist(buildTkdeviceprotocollist(prodt, locale));
            } else if (proto == null) {
                // Step two: a product is chosen but no protocol yet, so the product is preselected
                // and only its protocols are listed.
                form.setTkproduct(prodt);
                form.setTkproductlist(buildTkproductlist(locale));
                form.setTkdeviceprotocollist(buildTkdeviceprotocollist(prodt, locale));
            } else {
                // Step three: product and protocol are both known. Defaults come first from the
                // device table, then from the matching protocol table, and the fixed values set
                // below override both.
                long product = Long.parseLong(prodt);                   
                super.initDefaults("device");
                if (product == TypeProduct.PRODUCT_SIP_TRUNK) {
                    super.initDefaults(SIP_DEVICE_TABLE);
                    // Same RDNIS copy as on edit, so a new SIP trunk saves the default value.
                    form.setAcceptinboundrdndiv(form.getAcceptinboundrdnis());                  
                } else if (product == TypeProduct.PRODUCT_WSM_TRUNK) {
                    super.initDefaults(WSM_DEVICE_TABLE);               
                } else {
                    super.initDefaults(H323_DEVICE_TABLE);
                }
                // A new trunk shows activecap true, which doUpdate stores as false, and starts its
                // digit count at 99 (All).
                form.setActivecap(TRUE);
                form.setNumdigits(String.valueOf(SIG_DIGIT_MAX));
                form.setDisplayie(TRUE);                
                form.setTkproduct(prodt);                
                form.setTkdeviceprotocol(proto);                
                // The trunk service comes straight from the request; doUpdate writes it only on
                // insert.
                form.setTktrunkservice(trunktype);
                form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_DEFAULT));               
            }
        }  /* AddTrunk */

        LOG.debug("retryvideocallasaudio is " + form.getRetryvideocallasaudio());
        LOG.debug("tkproduct is " + form.getTkproduct() + " tkdeviceprotocol is " + form.getTkdeviceprotocol());  

        /** Grey out MLPP indication if product does not support MLPP Indication. */
        if (form.getTkproduct() != null && form.getTkproduct().length() > 0) {
            // These checks run for both edit and add whenever a product is known, and they can
            // override loaded values. parseInt throws on a non-numeric product.
            int productEnum = Integer.parseInt(form.getTkproduct());
            String type = EnumUtil.getLocalizedString(TypeProduct.class, request.getLocale(), productEnum);
            form.setProducttype(type);
            // Both feature checks pass -1L as the second argument. If MLPP indication is
            // unsupported, the status is forced off and the page flag set false, so a later save
            // writes off whatever was stored.
            if (DbRead.isFeatureSupported(productEnum, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP)) {
                form.setSupportsMLPPIndication(TRUE);
            } else {
                form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
                form.setSupportsMLPPIndication(FALSE);
            }               
            /** Grey out MLPP preemption if product does not support MLPP preemption. */
            if (DbRead.isFeatureSupported(productEnum, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION)) {
                form.setSupportsMLPPPreemption(TRUE);
            } else {
                form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
                form.setSupportsMLPPPreemption(FALSE);
            }
        }

        if (form.getTkdeviceprotocol() != null && form.getTkdeviceprotocol().length() > 0) {
            // Protocol and trunk service enums are turned into localized display names; a
            // non-numeric value makes parseInt throw.
            int protocolEnum = Integer.parseInt(form.getTkdeviceprotocol());
            String protocol = EnumUtil.getLocalizedString(TypeDeviceProtocol.class, request.getLocale(), protocolEnum);
            form.setDeviceprotocol(protocol);
        }

        if (form.getTktrunkservice() != null && form.getTktrunkservice().length() > 0) {
            int trunkserviceEnum = Integer.parseInt(form.getTktrunkservice());
            String trunkservice = EnumUtil.getLocalizedString(TypeTrunkService.class, request.getLocale(), trunkserviceEnum);
            form.setTrunkservice(trunkservice);
        }

        // The digit list is rebuilt on every call, whether or not loading succeeded.
        form.setNumdigitslist(buildNumdigitslist());

        return retVal;
    }

    /**
     * Returns the list of significant digits values, "All" followed by 0-32.
     */
    private ArrayList buildNumdigitslist() {
        ArrayList ls = new ArrayList();

        // Adds options 0 through 32 at their own index, 33 entries whose value and label are the
        // same number.
        for (int i=0;i<=MAX_OPTIONS; i++) {
            ls.add(i, new SelectOption(String.valueOf(i), String.valueOf(i)));
        }

        // Inserting "All" at index 0 moves every number up one place, for 34 entries. Its value 99
        // matches SIG_DIGIT_MAX, so both select and doUpdate read it as "no limit".
        ls.add(0, new SelectOption(String.valueOf(SIG_DIGIT_MAX), "All"));

        return ls;
    }

    /**
     * Gets a list of trunk products.
     * @param locale  Locale   Locale for the "not selected" entry.
     * @throws Exception 
     */
    private ArrayList buildTkproductlist(Locale locale) throws Exception {
        String sql = null;
        // Lists only products whose model class is the trunk class and which are flagged 't' for
        // dropdown display, ordered by name; options use enum as value and name as label.
        sql = "SELECT p.name, p.enum FROM " + TYPE_PRODUCT_TABLE
            + " AS p INNER JOIN " + TYPE_MODEL_TABLE
            + " AS m ON m.enum = p.tkModel WHERE m.tkClass = "
            + TypeClass.CLASS_TRUNK
            + " AND p.showindropdown = 't' ORDER BY p.name";

        ArrayList ls = DropDownListDBCollection.getOptList(sql, "enum", "name");
        // An empty-valued "not selected" entry goes first, so a page that has not picked a product
        // submits an empty prodt.
        ls.add(0, new SelectOption ("", messages.getMessage(locale, "dropdown.notSelected")));
        return ls;
    }

    /**
     * Gets a list of protocols for a particular trunk product.
     * @param product String  Trunk product, or null.
     * @throws Exception 
     */
    private ArrayList buildTkdeviceprotocollist(String product, Locale locale) throws Exception {
        String sql = null;
        ArrayList ls = new ArrayList();
        // A null or empty product gives a one-entry list holding only "not selected"; otherwise
        // the list holds just the protocols, with no such entry.
        if (product == null || product.length() == 0) {
            ls.add(0, new SelectOption ("", messages.getMessage(locale, "dropdown.notSelected")));
        } else {        
            int prodtEnum = Integer.parseInt(product);
            // Protocols come from the productcapabilities rows for this product whose config kind
            // is the device-protocol setting. Parsing to int first means only a numeric product
            // reaches the SQL.
            sql = "SELECT dp.name, dp.enum FROM " + TYPE_DEVICE_PROTOCOL_TABLE + " AS dp INNER JOIN "
            + PRODUCT_CAPABILITIES_TABLE + " AS pc ON dp.enum = pc.enumvalue WHERE pc.tkProduct = "
            + prodtEnum + " AND pc.tkProductConfig = "
            + TypeProductConfig.PRODUCT_CONFIG_DEVICE_PROTOCOL;
    
            ls = DropDownListDBCollection.getOptList(sql, "enum", "name");            
        }        

        return ls;
    }

    // =============================    DELETE/INSERT/UPDATE HELPER METHODS    =============================

    /**
     * Deletes a trunk.
     * @return always 0
     */
    @Override
    public int delete() throws Exception {
        LOG.debug("Delete Trunk");

        // Use the Device object to delete
        int rows = 0;
        // The Device is built from the form's pkid alone and deletes itself. rows is never
        // assigned, so the result is 0 whether or not anything was removed.
        Device trunk  = new Device(m_form.getPkid());
        trunk.delete();

        return rows;
    }

    /**
     * Inserts a new trunk.
     */
    @Override
    public void insert() throws Exception {
        LOG.debug("Insert Trunk");
        // The new key must be on the form before doUpdate, which builds the Device from
        // form.getPkid().
        m_form.setPkid(new RandomGUID(false).toString());
        doUpdate(true);
    }

    /*
     * Updates a trunk.
     */
    @Override
    public void update() throws Exception {
        LOG.debug("Update Trunk");
        // isNew false leaves a SIP trunk's stored trunk service unchanged.
        doUpdate(false);
    }

    /*
     * Update or insert a trunk.
     */
    private void doUpdate(boolean isNew) throws Exception {
        // Cast the form.
        TrunkForm form = (TrunkForm) m_form;
        // Values are gathered on the Device and its SIP, WSM or H.323 sub-object, then passed to
        // the trunk.update call at the end. Any exception along the way is logged with its stack
        // trace and rethrown unchanged.
        try {
            // Use the Device object to add or update the trunk.
            Device trunk = new Device(form.getPkid());
            // Always set the following fields.
            long product = Long.parseLong(form.getTkproduct());           
            // Product and protocol must parse as longs; an empty or missing value throws
            // NumberFormatException before any other field is set.
            long protocol = Long.parseLong(form.getTkdeviceprotocol());          
            trunk.setProduct(product);           
            trunk.setDeviceProtocol(protocol);
            
            // An empty or null name leaves the Device's name as it is instead of blanking it.
            if ((form.getName() != null) && (form.getName().length() > 0)) {
                trunk.setName(form.getName());
            }            
            trunk.setDescription(form.getDescription());

            // Set these fields for all trunks except WSM trunks.
            if (product != TypeProduct.PRODUCT_WSM_TRUNK) {
                // Pool, location, search-space, MLPP and media settings apply to every product
                // except WSM. The MLPP status and preemption parsed here may already have been
                // forced by select when the product lacks those features.
                trunk.setDevicePoolID(form.getFkdevicepool());
                trunk.setMediaResourceListID(form.getFkmediaresourcelist());
                trunk.setLocationID(form.getFklocation());
                trunk.setAARNeighborhoodID(form.getFkaarneighborhood());
                trunk.setCallingSearchSpaceID(form.getFkcallingsearchspace());
                trunk.setAARCallingSearchSpaceID(form.getFkcallingsearchspace_aar());
                // Boolean.valueOf yields true only for "true" in any case, so a missing or other
                // value stores false.
                trunk.setTransmitUTF8(Boolean.valueOf(form.getTransmitutf8()));
                trunk.setMLPPDomainID(form.getFkmlppdomain());
                trunk.setMLPPIndicationStatus(Long.parseLong(form.getTkstatus_mlppindicationstatus()));
                trunk.setPreemptionSetting(Long.parseLong(form.getTkpreemption()));
                trunk.setRetryVideoCallsAsAudio(Boolean.valueOf(form.getRetryvideocallasaudio()));
                trunk.setUnattended_Port(form.getUnattended_Port());
                trunk.setMTPRequired(Boolean.valueOf(form.getMtprequired()));
                trunk.setTkNetworkLocation(form.getTkNetworkLocation());
                // Gatekeeper-controlled H.225 trunks skip the geolocation flag. An EMCC SIP trunk
                // later forces it to true whatever the form holds.
                if (product != TypeProduct.PRODUCT_H225_GATEKEEPER_CONTROLLED_TRUNK) {
                    trunk.setSendgeolocation(Boolean.valueOf(form.getSendgeolocation()).booleanValue());
                }
            }            

            // these are needed to prevent nullpointer exceptions
            if ((form.getPacketCaptureDuration() != null) && (form.getPacketCaptureDuration().length() > 0)){
                trunk.setPacketCaptureDuration(form.getPacketCaptureDuration());
            }
            if ((form.getTkPacketCaptureMode() != null) && (form.getTkPacketCaptureMode().length() > 0)){
                trunk.setTkPacketCaptureMode(form.getTkPacketCaptureMode());
            }        

            // A null common device config leaves the stored value in place, but an empty string is
            // still passed on.
            if (form.getFkcommondeviceconfig() != null)
                trunk.setFkCommonDeviceConfig(form.getFkcommondeviceconfig());          

            // The trusted relay point status must be numeric for every product, WSM included.
            trunk.setUseTrustedRelayPointStatus(Long.parseLong(form.getTkstatus_usetrustedrelaypoint()));
            trunk.setSrtpallowed(form.getSrtpallowed());
            trunk.setSrtpfallbackallowed(form.getSrtpfallbackallowed());
            trunk.setFkvipre164transformation(form.getFkvipre164transformation());
            
            if (product == TypeProduct.PRODUCT_SIP_TRUNK) {
                // Set SIP Trunk Specific fields.  First get the SIPDevice.
                LOG.debug("Updating SIP - devicePkid = " + form.getPkid());           
                trunk.setFkSecurityProfile(form.getFkSecurityProfile());
                trunk.setFkCallingSearchSpace_Refer(form.getFkCallingSearchSpace_Refer());
                trunk.setFkCallingSearchSpace_Reroute(form.getFkCallingSearchSpace_Reroute());
                trunk.setFkCallingSearchSpace_Restrict(form.getFkCallingSearchSpace_Restrict());
                trunk.setFkSIPProfile(form.getFkSIPProfile());
                trunk.setFkMatrix(form.getFkMatrix_Presence());
                // Enum types.
                if ((form.getTkDtmfSignaling() != null) && (form.getTkDtmfSignaling().length() > 0)) {
                    trunk.setTkDtmfSignaling(form.getTkDtmfSignaling());
                }
                trunk.setIsPAIEnabled(Boolean.valueOf(form.getIspaienabled()));
                trunk.setIsRPIDEnabled(Boolean.valueOf(form.getIsrpidenabled()));
                trunk.setTkSipPrivacy(Long.parseLong(form.getTksipprivacy()));
                trunk.setTkSipAssertedType(Long.parseLong(form.getTksipassertedtype()));          
                // get the sip trunk fields
                SIPDevice sip = trunk.getSIP();
                // Enum types.
                sip.setCallingNamePresentationBit(Long.parseLong(form.getTkpresentationbit_callingname()));
                sip.setCallingLinePresentationBit(Long.parseLong(form.getTkpresentationbit_callingline()));
                sip.setConnectedLinePresentationBit(Long.parseLong(form.getTkpresentationbit_connectedline()));
                sip.setConnectedNamePresentationBit(Long.parseLong(form.getTkpresentationbit_connectedname()));
                sip.setCallingPartySelection(Long.parseLong(form.getTkcallingpartyselection()));
                sip.setcallerName(form.getCallername());
                // Setting the Connected Party Transformation CSS
                sip.setFkcallingsearchspace_cntdpntransform(form.getFkcallingsearchspace_cntdpntransform());
                sip.setUsedpconnectedpartytransformationcss(form.getUsedpconnectedpartytransformationcss());

                // For the EMCC trunk service, both destination addresses are cleared and
                // geolocation is forced on. A missing or different service writes the addresses as
                // entered.
                if ((form.getTktrunkservice() != null) && form.getTktrunkservice().equalsIgnoreCase(String.valueOf(TypeTrunkService.TRUNK_SERVICE_EMCC))) {
                    sip.setDestinationaddress("");
                    sip.setDestinationaddressipv6("");
                    trunk.setSendgeolocation(true);
                } else {
                    sip.setDestinationaddress(form.getDestinationaddress());
                    sip.setDestinationaddressipv6(form.getDestinationaddressipv6());
                }
                // Reads the SIP-only copy that select set up, not acceptinboundrdnis.
                sip.setAcceptInboundRDNIS(Boolean.valueOf(form.getAcceptinboundrdndiv()));
                sip.setSIPCodec(Long.parseLong(form.getTksipcodec()));
                sip.setPrefixDN(form.getPrefixdn());
                sip.setCallerIDDN(form.getCalleriddn());
                // Only set the trunk type in insert
                if (isNew) {
                    // The trunk service is written only on insert, so editing an existing SIP
                    // trunk cannot change it.
                    sip.setTktrunkservice(form.getTktrunkservice());
                }
                sip.setRouteClassSignalingEnabledStatus(Long.parseLong(form.getTkstatus_routeclasssignalingenabled()));
                sip.setAcceptOutboundRDNIS(Boolean.valueOf(form.getAcceptoutboundrdnis()));
                // A blank port leaves the stored destination port unchanged.
                if ((form.getDestinationport() != null) && (form.getDestinationport().length() > 0)) {
                    sip.setDestinationPort(Long.parseLong(form.getDestinationport()));
                }
                // 99 means All. For example, numdigits "99" stores 99 with sigDigits false, while
                // "10" stores 10 with sigDigits true. The value must be numeric.
                long numdig = Long.parseLong(form.getNumdigits());
                sip.setNumDigits(numdig);
                if (numdig == SIG_DIGIT_MAX) {
                    sip.setSigDigits(false);
                } else {
                    sip.setSigDigits(true);
                }
                sip.setUseviprpublicipandport(Boolean.valueOf(form.getUseviprpublicipandport()));

            } else if (product == TypeProduct.PRODUCT_WSM_TRUNK) {
                // Set WSM Trunk Specific fields.  First get the WSMDevice.
                LOG.debug("Updating WSM - devicePkid = " + form.getPkid());
                // WSM trunks carry their own security profile and call manager group, set on the
                // device before the WSM sub-object is filled.
                trunk.setFkSecurityProfile(form.getFkSecurityProfile());
                trunk.setCallManagerGroupID(form.getFkcallmanagergroup());
                WSMDevice wsm = trunk.getWSM();
                wsm.setDestinationaddress(form.getDestinationaddress());
                wsm.setDestinationaddressipv6(form.getDestinationaddressipv6());
                // The port string is expected to be non-null here; an empty one leaves the stored
                // port unchanged.
                if (form.getDestinationport().length() > 0) {
                    wsm.setDestinationPort(Long.parseLong(form.getDestinationport()));
                }
            } else {
                // H.323 Trunk
                LOG.debug("Updating H323 - devicePkid = " + form.getPkid());
                // Every product that is neither SIP nor WSM is saved through the H.323 sub-object.
                H323Device h323 = trunk.getH323();

                // ICT trunks take up to three endpoint addresses. Any other product reaching this
                // point, ICT gatekeeper-controlled included, is set up through a gatekeeper
                // device, zone, technology prefix and terminal type.
                if (product == TypeProduct.PRODUCT_ICT_TRUNK) {
                    h323.setEndpointAddress1(form.getEndpointaddress1());
                    h323.setEndpointAddress2(form.getEndpointaddress2());
                    h323.setEndpointAddress3(form.getEndpointaddress3());
                } else {
                    // Gatekeeper-Controlled Trunk
                    h323.setGateKeeperDevice(form.getFkdevice_gatekeeper());
                    h323.setZone(form.getZone());
                    h323.setTechnologyPrefix(form.getTechnologyprefix());
                    h323.setTerminal(Long.parseLong(form.getTkterminal()));
                }                

                // Undoes the inversion from select: a page value of true stores false, and
                // anything else stores true.
                if ("true".equalsIgnoreCase(form.getActivecap())) {
                    h323.setActiveCap(false);
                } else {
                    h323.setActiveCap(true);
                }
            
                h323.setDisplayIE(Boolean.valueOf(form.getDisplayie()));
                h323.setNumberIE(Boolean.valueOf(form.getNumberie()));
                h323.setCallingPartySelection(Long.parseLong(form.getTkcallingpartyselection()));
                h323.setPresentationBit(Long.parseLong(form.getTkpresentationbit()));
                h323.setCalledPriOfNumber(Long.parseLong(form.getTkpriofnumber_called()));
                h323.setCallingPriOfNumber(Long.parseLong(form.getTkpriofnumber_calling()));
                h323.setCalledNumberingPlan(Long.parseLong(form.getTknumberingplan_called()));
                h323.setCallingNumberingPlan(Long.parseLong(form.getTknumberingplan_calling()));
                h323.setAcceptInboundRDNIS(Boolean.valueOf(form.getAcceptinboundrdnis()));
                h323.setCallerIdDN(form.getCalleriddn());
                h323.setPrefix(form.getPrefix());

                // Tunneled Protocol
                h323.setTkTunneledProtocol(Long.parseLong(form.getTkTunneledProtocol()));
                // Q.Sig Fields 
                if (Long.parseLong(form.getTkTunneledProtocol()) == TypeTunneledProtocol.TUNNELED_PROTOCOL_QSIG) {
                    // The Q.SIG variant and ASN.1 ROSE encoding are saved only when the tunneled
                    // protocol is Q.SIG; any other protocol resets both to 0.
                    h323.setQsigvariant(Long.parseLong(form.getTkqsigvariant()));
                    h323.setAsn1roseoidencoding(Long.parseLong(form.getTkasn1roseoidencoding()));
                } else {
                    h323.setQsigvariant(0L);
                    h323.setAsn1roseoidencoding(0L);
                }

                // A blank media payload keeps the stored outbound fast-start codec.
                if ((form.getTkMediaPayload() != null) && (form.getTkMediaPayload().length() > 0)) {
                    h323.setCodecForOutboundFaststart(Long.parseLong(form.getTkMediaPayload()));
                }

                h323.setPathReplacementSupport(form.getPathReplacementSupport());
                h323.setEnableInboundFaststart(Boolean.valueOf(form.getEnableInboundFastStart()));
                h323.setEnableOutboundFaststart(Boolean.valueOf(form.getEnableOutboundFastStart()));

                // MLPP 
                h323.setIctSecurityAccessLevel(form.getIctSecurityAccessLevel());
                h323.setIctPassingPrecedenceLevelThroughUUIE(form.getIctPassingPrecedenceLevelThroughUUIE());

                h323.setIssafenabled(form.getIssafenabled());
                h323.setAllowh235passthrough(form.getAllowh235passthrough());

                // Same rule as SIP: 99 stores sigDigits false, and any other number stores true.
                long numdig = Long.parseLong(form.getNumdigits());
                h323.setNumDigits(numdig);
                if (numdig == SIG_DIGIT_MAX) {
                    h323.setSigDigits(false);
                } else {
                    h323.setSigDigits(true);
                }   
            }

            // These calling-party and called-party transformation settings apply to every product,
            // WSM included.
            trunk.setUsedevicepoolcdpntransformcss(form.getUsedevicepoolcdpntransformcss());
            trunk.setFkcallingsearchspace_cdpntransform(form.getFkcallingsearchspace_cdpntransform());
            trunk.setUsedevicepoolcgpntransformcss(form.getUsedevicepoolcgpntransformcss());
            trunk.setFkcallingsearchspace_cgpntransform(form.getFkcallingsearchspace_cgpntransform());
            trunk.setNationalprefix(form.getNationalprefix());
            trunk.setInternationalprefix(form.getInternationalprefix());
            trunk.setUnknownprefix(form.getUnknownprefix());
            trunk.setSubscriberprefix(form.getSubscriberprefix());

            // Setting the Geo Location 
            trunk.setFkgeolocation(form.getFkgeolocation());
            trunk.setFkgeolocationfilter_lp(form.getFkgeolocationfilter_lp());          
            
            trunk.setNationalstripdigits(form.getNationalstripdigits());
            trunk.setInternationalstripdigits(form.getInternationalstripdigits());
            trunk.setUnknownstripdigits(form.getUnknownstripdigits());
            trunk.setSubscriberstripdigits(form.getSubscriberstripdigits());

            trunk.setFkcallingsearchspace_cgpnnational(form.getFkcallingsearchspace_cgpnnational());
            trunk.setFkcallingsearchspace_cgpnintl(form.getFkcallingsearchspace_cgpnintl());
            trunk.setFkcallingsearchspace_cgpnunknown(form.getFkcallingsearchspace_cgpnunknown());
            trunk.setFkcallingsearchspace_cgpnsubscriber(form.getFkcallingsearchspace_cgpnsubscriber());

            // A null called-unknown prefix leaves the stored one. The called-number block below
            // sets it without that check for H.225 gatekeeper-controlled and ICT products.
            if (form.getCalledunknownprefix() != null) {
                trunk.setCalledunknownprefix(form.getCalledunknownprefix());
            }
        
            trunk.setCalledunknownstripdigits(form.getCalledunknownstripdigits());

            trunk.setFkcallingsearchspace_calledunknown(form.getFkcallingsearchspace_calledunknown());

            trunk.setUsedevicepoolcalledcssunkn(form.getUsedevicepoolcalledcssunkn());

            trunk.setPstnaccess(Boolean.valueOf(form.getPstnaccess()));

            // H.225 Gatekeeper-controlled Trunk, ICT Trunk and ICT Gatekeeper controlled Trunk
            if (product == TypeProduct.PRODUCT_H225_GATEKEEPER_CONTROLLED_TRUNK ||
                product == TypeProduct.PRODUCT_ICT_TRUNK ||
                product == TypeProduct.PRODUCT_ICT_GATEKEEPER_CONTROLLED_TRUNK) { 
                // For H.225 gatekeeper-controlled, ICT and ICT gatekeeper-controlled trunks, all
                // four called-number types get prefixes, strip digits, search spaces and pool
                // flags. Other products get only the unknown-type values set outside this block.
                trunk.setCallednationalprefix(form.getCallednationalprefix());
                trunk.setCalledinternationalprefix(form.getCalledinternationalprefix());
                trunk.setCalledsubscriberprefix(form.getCalledsubscriberprefix());
                trunk.setCalledunknownprefix(form.getCalledunknownprefix());
                trunk.setCallednationalstripdigits(form.getCallednationalstripdigits());
                trunk.setCalledinternationalstripdigits(form.getCalledinternationalstripdigits());
                trunk.setCalledsubscriberstripdigits(form.getCalledsubscriberstripdigits());
                trunk.setCalledunknownstripdigits(form.getCalledunknownstripdigits());
                trunk.setFkcallingsearchspace_callednational(form.getFkcallingsearchspace_callednational());
                trunk.setFkcallingsearchspace_calledintl(form.getFkcallingsearchspace_calledintl());
                trunk.setFkcallingsearchspace_calledsubscriber(form.getFkcallingsearchspace_calledsubscriber());
                trunk.setFkcallingsearchspace_calledunknown(form.getFkcallingsearchspace_calledunknown());
                trunk.setUsedevicepoolcalledcssnatl(form.getUsedevicepoolcalledcssnatl());
                trunk.setUsedevicepoolcalledcssintl(form.getUsedevicepoolcalledcssintl());
                trunk.setUsedevicepoolcalledcsssubs(form.getUsedevicepoolcalledcsssubs());
                trunk.setUsedevicepoolcalledcssunkn(form.getUsedevicepoolcalledcssunkn());
            }
            // Set again after the block, so every product writes the unknown called-number pool
            // flag.
            trunk.setUsedevicepoolcalledcssunkn(form.getUsedevicepoolcalledcssunkn());
            // The calling-party pool flags for each number type go through Boolean.valueOf, so any
            // text other than "true" becomes false.
            trunk.setUsedevicepoolcgpntransformcssunkn(Boolean.valueOf(form.getUsedevicepoolcgpntransformcssunkn()));
            trunk.setUsedevicepoolcgpntransformcssnatl(Boolean.valueOf(form.getUsedevicepoolcgpntransformcssnatl()));
            trunk.setUsedevicepoolcgpntransformcssintl(Boolean.valueOf(form.getUsedevicepoolcgpntransformcssintl()));
            trunk.setUsedevicepoolcgpntransformcsssubs(Boolean.valueOf(form.getUsedevicepoolcgpntransformcsssubs()));
            // Passes the collected changes to update along with the form's update-ignore list.
            trunk.update(form.getUpdateIgnoreList()); 
        } catch (Exception e) {
            // The same exception is rethrown after logging, so callers see the original type and
            // message.
            LOG.error("Exception: " + e.getMessage(), e);
            throw e;
        }
     }

}
