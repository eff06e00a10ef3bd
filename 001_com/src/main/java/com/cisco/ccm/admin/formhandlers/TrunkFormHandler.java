/*
 * Loads trunk records into a TrunkForm for display and saves the edited form back through Device
 * objects, handling three trunk families (SIP, WSM and an H.323-style branch used for every other
 * product). select either reads an existing trunk by the "key" request parameter or steps a new
 * trunk through product and protocol choice using "prodt" and "proto". It then publishes 16-slot
 * destination bean lists and script parameter beans as request attributes for the page. insert and
 * update share doUpdate, which copies form fields onto a Device and its SIP, WSM or H.323
 * sub-object and queues SQL statements for changed destination rows before calling trunk.update.
 * On failure, doUpdate republishes the submitted bean lists so the page can redisplay what the
 * user entered.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.H323AddressBean;
import com.cisco.ccm.admin.beans.SIPTrunkDestinationBean;
import com.cisco.ccm.admin.beans.SIPTrunkScriptParameterBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.TrunkForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeProductConfig;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.ccm.dbl.TypeTables.TypeTrunkService;
import com.cisco.ccm.dbl.TypeTables.TypeTunneledProtocol;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler bound to a TrunkForm; m_form (from BaseFormHandler) holds the form that insert,
 * update and delete act on, while select works on the form passed to it.
 */
public class TrunkFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog( TrunkFormHandler.class );

    /**
     * Source of the localized "dropdown.notSelected" label placed at the head of the product and
     * protocol drop-downs.
     */
    private final CMUIMessageResources messages =
            CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

    private final CMUIMessageResources applicationResources =
            CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

    // Constants for DB table names
    public static final String H323_DEVICE_TABLE = "h323device";
    public static final String SIP_DEVICE_TABLE = "sipdevice";
    public static final String WSM_DEVICE_TABLE = "wsmdevice";
    public static final String TYPE_PRODUCT_TABLE = "typeproduct";
    public static final String TYPE_MODEL_TABLE = "typemodel";
    public static final String TYPE_DEVICE_PROTOCOL_TABLE = "typedeviceprotocol";
    public static final String PRODUCT_CAPABILITIES_TABLE = "productcapabilities";
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    
    //constant for numDigits
    private static final long SIG_DIGIT_MAX = 99;
    /**
     * Highest numeric choice in the digits drop-down; buildNumdigitslist offers 0 through this
     * value plus the "All" entry.
     */
    private static final int MAX_OPTIONS = 32;

    protected static final String ERROR_TRUNK_NOT_FOUND = "Trunk not found: ";
    
    

    public TrunkFormHandler( TrunkForm form) {
        super( form );
    }

    /**
     * Fills the form for display and returns whether the trunk and its product-specific row were
     * found. For an existing trunk, the device row is read first, then the sipdevice, wsmdevice or
     * h323device row, then destinations and route groups. When "key" is absent, the new-trunk
     * branch runs instead. Both paths finish by setting localized labels, MLPP flags and the
     * digits list, then call fillDefaultsForSecureFields.
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception{
        boolean retVal = false;
		Locale locale = request.getLocale();
        TrunkForm form = (TrunkForm)baseForm;
        String pkid = request.getParameter("key");
        String prodt = request.getParameter("prodt");
        String proto = request.getParameter("proto");
        String trunktype = request.getParameter("trunktype");
        // retVal starts as the device lookup result; each product branch below overwrites it with
        // the product-specific retrieve result, so a missing sub-row makes select return false.
        retVal = form.populate(pkid);
        try{
            if( retVal ) {

                //code to get the other properties
                String devicePkid = form.getPkid();

                // tkproduct chooses the sub-table: SIP trunks and WSM trunks have their own
                // tables, and every other product is read from h323device.
                long product = Long.parseLong(form.getTkproduct());
                if (product == TypeProduct.PRODUCT_SIP_TRUNK)
                {
                    ItemObj item = new ItemObj(SIP_DEVICE_TABLE);
                    retVal = item.retrieve("fkdevice", devicePkid);
                    if( retVal )
                    {
                        form.populate(item);

                        long service = Long.parseLong(form.getTktrunkservice());
                        // The form edits inbound redirecting-number handling through
                        // acceptinboundrdndiv, so it is seeded from the stored acceptinboundrdnis
                        // value; doUpdate reads acceptinboundrdndiv back for SIP.
                        form.setAcceptinboundrdndiv(form.getAcceptinboundrdnis());

			//default
                        if (service == TypeTrunkService.TRUNK_SERVICE_DEFAULT)
                        {

                            CCMConnector con = null;

                            try{
                                con = new CCMConnector();

                                ResultSet rs = null;

                                LOG.debug("retrieving record for " + form.getPkid() +" from db ");

                                // The query keys fksipdevice on the form's current pkid, which at
                                // this point comes from the sipdevice row just loaded. Single
                                // quotes in the value are doubled by sqlText.
                                String sql = "SELECT * FROM siptrunkdestination where fksipdevice='"+sqlText(form.getPkid())+
                                    "' ORDER BY SortOrder";

                                ArrayList siptrunkdestinations = new ArrayList();

                                rs = con.executeQuery(sql);

                                // Merges the sorted rows into 16 display slots. getNext tells the
                                // loop to fetch the next row, and sortOrder holds that row's
                                // zero-based slot. The value 17 can never equal an index from 0 to
                                // 15, so once rows run out every remaining slot is blank. For
                                // example, rows with SortOrder 1 and 3 fill slots 0 and 2, while
                                // slots 1 and 3 to 15 stay empty.
                                boolean getNext = true;
                                int sortOrder = 17;
                                for (int index = 0; index < 16; index++) {
                                    if (getNext) {
                                        if (rs.next()) {
                                            // SortOrder is stored 1-based, so subtracting 1 gives
                                            // the slot index the loop compares against.
                                            sortOrder = (int) rs.getLong("SortOrder") - 1;
                                        }
                                        else {
                                            sortOrder = 17;
                                        }
                                        getNext = false;
                                    }
				    SIPTrunkDestinationBean destBean = new SIPTrunkDestinationBean();
				    // The current row belongs in this slot. Its values are copied into the bean,
				    // and getNext is set so the following iteration fetches the next row.
				    if (index == sortOrder) {
				        destBean.setAddress(rs.getString("Address"));
                                        destBean.setAddressipv6(rs.getString("AddressIPv6"));

				        //Display only the port value retrieved from DB
				        Long port = rs.getLong("Port");
				        destBean.setPort(port.toString());
				        destBean.setPkid(rs.getString("Pkid"));
				        destBean.setFksipdevice(rs.getString("fkSIPDevice"));
				        // The 1-based order is restored for the bean, so it matches the SortOrder
				        // column again.
				        destBean.setSortorder(sortOrder+1);
					siptrunkdestinations.add(destBean);

					getNext = true;
                                    }
				    else {
				        destBean.setAddress("");
				        destBean.setAddressipv6("");

				        // Only the first slot, and only when it is empty, is pre-filled with port
				        // 5060; other blank slots get an empty port.
				        if (index == 0) {
					    destBean.setPort("5060");
				        }
				        else {
					    destBean.setPort("");
				        }

				        destBean.setPkid("");
				        destBean.setFksipdevice("");
				        destBean.setSortorder(index+1);

				        siptrunkdestinations.add(destBean);
				    }

                                }

                                // The page reads the 16 destination beans from this request
                                // attribute; doUpdate reads the edited values back under the same
                                // name.
                                request.setAttribute("SIPTrunkDestinationBean", siptrunkdestinations);
                            }
                            catch(Exception e){
                                LOG.debug(e);
                                throw e;
                            }
                            finally{
                                con.close();
                            }

                        } // END if(TRUNK_SERVICE_DEFAULT)

                        //Prepare bean to display script parameter list
                        ArrayList<SIPTrunkScriptParameterBean> parameters
                                = new ArrayList<SIPTrunkScriptParameterBean>();

                        // Script parameters are stored as name=value pairs separated by ';'. For
                        // example, "a=1;b" yields beans (a, 1) and (b) with no value set.
                        // split("=",2) keeps any further '=' inside the value.
                        String scriptParameters = form.getScriptparameters();
                        String params[] = scriptParameters.split(";");
                        for (String param : params) {
                            SIPTrunkScriptParameterBean paramBean = new SIPTrunkScriptParameterBean();
                            String pairs[] = param.split("=",2);
                            paramBean.setName(pairs[0]);
                            if ( pairs.length == 2 ) {
                                paramBean.setValue(pairs[1]);
                            }
                            parameters.add(paramBean);
                        }
                        // Splitting a string made only of ';' characters yields no elements; the
                        // placeholder keeps at least one editable row on the page.
                        if (parameters.size() == 0) {
                            parameters.add(new SIPTrunkScriptParameterBean()); // empty entry
                        }
                        // The row count is stored on the form so doUpdate knows how many parameter
                        // beans to read back from the request.
                        form.setScriptparameterrows(String.valueOf(parameters.size()));    // add num of rows

                        request.setAttribute("SIPTrunkScriptParameterBean", parameters);
                    }
                }// END if(PRODUCT_SIP_TRUNK)
                else if (product == TypeProduct.PRODUCT_WSM_TRUNK)
                {
                    ItemObj item = new ItemObj(WSM_DEVICE_TABLE);
                    retVal = item.retrieve("fkdevice", devicePkid);
                    if( retVal )
                    {
                        form.populate(item);
                    }
                }// END if(PRODUCT_WSM_TRUNK)
                else{
                    ItemObj item = new ItemObj(H323_DEVICE_TABLE);
                    retVal = item.retrieve("fkdevice", devicePkid);
                    if( retVal )
                    {
                        form.populate(item);

                        // The form's activecap is the inverse of the stored value; doUpdate
                        // inverts it again when saving, so the two must change together.
                        if ("true".equalsIgnoreCase(form.getActivecap())) {
                            form.setActivecap("false");
                        } else {
                            form.setActivecap("true");
                        }

                        CCMConnector con = null;
                        try {
                            con = new CCMConnector();
                            ResultSet rs = null;
                            LOG.debug("retrieving record for " + form.getPkid() + " from db ");
                            // Same 16-slot merge as the SIP branch, keyed on fkh323device with the
                            // pkid taken from the h323device row just loaded.
                            String sql = "SELECT * FROM h323trunkdestination where fkh323device='" + sqlText(form.getPkid())
                                    + "' ORDER BY SortOrder";

                            ArrayList h323Addresses = new ArrayList();

                            rs = con.executeQuery(sql);

                            boolean getNext = true;
                            int sortOrder = 17;
                            // A trunk has at most 16 destinations
                            for (int index = 0; index < 16; index++) {
                                if (getNext) {
                                    if (rs.next()) {
                                        sortOrder = (int) rs.getLong("SortOrder") - 1;
                                    } else {
                                        sortOrder = 17;
                                    }
                                    getNext = false;
                                }
                                H323AddressBean destBean = new H323AddressBean();
                                if (index == sortOrder) {
                                    destBean.setAddress(rs.getString("Address"));
                                    destBean.setPkid(rs.getString("Pkid"));
                                    destBean.setFkh323device(rs.getString("fkH323Device"));
                                    // SortOrder is copied as stored, which is already 1-based and
                                    // equal to index + 1 for a matched slot.
                                    destBean.setSortorder(rs.getLong("SortOrder"));
                                    h323Addresses.add(destBean);

                                    getNext = true;
                                } else {
                                    destBean.setAddress("");
                                    destBean.setPkid("");
                                    destBean.setFkh323device("");
                                    destBean.setSortorder(index + 1);

                                    h323Addresses.add(destBean);
                                }

                            }

                            request.setAttribute("H323AddressBean", h323Addresses);
                        } catch (Exception e) {
                            LOG.debug(e);
                            throw e;
                        } finally {
                            con.close();
                        }
                    }
                }// END else(PRODUCT_H323_GW...)

                LOG.debug("sigdigits is " + form.getSigdigits());
                // When significant digits are off, the digits drop-down shows 99, the "All" entry;
                // otherwise the stored count is shown.
                if ("false".equalsIgnoreCase(form.getSigdigits()) ) {
                    form.setNumdigits(String.valueOf(SIG_DIGIT_MAX));
                }
                // Restores the device pkid saved before the product row was loaded into the form.
                form.setPkid(devicePkid);
                // Keeps the loaded tunneled protocol in a separate field alongside the editable
                // one.
                form.setOldtktunneledprotocol(form.getTkTunneledProtocol());

                FastAccessLocal fa = new FastAccessLocal();
                // Lists the route groups that contain this device, using the request key. Each
                // name is appended followed by a space, and trunkInRouteGroup becomes "true" when
                // at least one row is found.
                String sql = "SELECT G.* FROM RouteGroup AS G JOIN RouteGroupDeviceMap AS M ON G.pkid = M.fkRouteGroup" +
                    " where M.fkDevice='" + sqlText(pkid) + "' ORDER BY G.name";
                LOG.debug(sql);
                fa.selectCustom(sql);

                GenericItemObj my_item = null;
                while( !fa.isEOF() ) {
                    form.setTrunkInRouteGroup("true");
                    my_item = fa.getCurrentItem();
                    form.setRouteGroupNameList(form.getRouteGroupNameList() + my_item.getStringVal("name") + ' ');

                    fa.moveNext();
                }
            }
        } catch (Exception e) {
            throw e;
        }

        //Add a new trunk
        if( pkid ==null ) {
            try {

                if (prodt == null) {
                    // With no product chosen yet, buildTkdeviceprotocollist receives null and
                    // returns only the "not selected" option.
                    form.setTkproductlist(buildTkproductlist(locale));
                    form.setTkdeviceprotocollist(buildTkdeviceprotocollist(prodt,locale));

                } else if (proto == null) {
                    form.setTkproduct(prodt);
                    form.setTkproductlist(buildTkproductlist(locale));
                    form.setTkdeviceprotocollist(buildTkdeviceprotocollist(prodt, locale));

                } else {
                    //Product and device protocol type have been selected
                    long product = Long.parseLong(prodt);

                    // Device defaults are loaded first, then the product table's defaults on top
                    // of them.
                    super.initDefaults("device");

                    if (product == TypeProduct.PRODUCT_SIP_TRUNK) {
                        super.initDefaults(SIP_DEVICE_TABLE);
                        form.setAcceptinboundrdndiv(form.getAcceptinboundrdnis());

                        ArrayList siptrunkdestinations = new ArrayList();
                        // Builds 16 blank destination slots; the loop starts at 0 because the list
                        // is empty, and only slot 0 gets the default port 5060.
                        for( int index = siptrunkdestinations.size(); index < 16; index++ ) {
                            SIPTrunkDestinationBean destBean = new SIPTrunkDestinationBean();

                            destBean.setAddress("");
                            destBean.setAddressipv6("");
                            if (index == 0) {
                                destBean.setPort("5060");
                            } else {
                                destBean.setPort("");
                            }

                            destBean.setPkid("");
                            destBean.setFksipdevice("");
                            destBean.setSortorder(index+1);

                            siptrunkdestinations.add(destBean);
                        }

                        request.setAttribute("SIPTrunkDestinationBean", siptrunkdestinations);

                        //Prepare bean to display script parameter list
                        ArrayList<SIPTrunkScriptParameterBean> parameters
                                = new ArrayList<SIPTrunkScriptParameterBean>();
                        // A new SIP trunk starts with one blank script parameter row.
                        parameters.add(new SIPTrunkScriptParameterBean()); // empty entry
                        form.setScriptparameterrows(String.valueOf(parameters.size()));    // add num of rows

                        request.setAttribute("SIPTrunkScriptParameterBean", parameters);
                    }// END if(PRODUCT_SIP_GW)
                    else if (product == TypeProduct.PRODUCT_WSM_TRUNK) {
                        super.initDefaults(WSM_DEVICE_TABLE);
                    }// END if(PRODUCT_WSM_TRUNK)
                    else {
                        super.initDefaults(H323_DEVICE_TABLE);

                        ArrayList h323Addresses = new ArrayList();
                        for( int index = h323Addresses.size(); index < 16; index++ ) {
                            H323AddressBean destBean = new H323AddressBean();

                            destBean.setAddress("");
                            destBean.setPkid("");
                            destBean.setFkh323device("");
                            destBean.setSortorder(index+1);

                            h323Addresses.add(destBean);
                        }
                        request.setAttribute("H323AddressBean", h323Addresses);
                    }// END else(PRODUCT_H323...)
                    // activecap "true" here is later inverted, so a new H.323 trunk is saved with
                    // active capabilities off unless the user changes it.
                    form.setActivecap("true");
                    // Defaults the digits drop-down to 99, which doUpdate saves as sigDigits
                    // false.
                    form.setNumdigits(String.valueOf(SIG_DIGIT_MAX));// set the default value for numDigits
                    form.setDisplayie(TRUE);

                    form.setTkproduct(prodt);
                    form.setTkdeviceprotocol(proto);
                    // trunktype comes straight from the request and becomes the trunk service;
                    // doUpdate stores it only when inserting.
                    form.setTktrunkservice(trunktype);
                    // MLPP indication status starts at the default; it is forced to off below if
                    // the product lacks MLPP support.
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_DEFAULT));
                }

            } catch (Exception e) {
                throw e;
            }
        }// END if( pkid ==null )

        LOG.debug("retryvideocallasaudio is " + form.getRetryvideocallasaudio());
        LOG.debug("tkproduct is " + form.getTkproduct() + " tkdeviceprotocol is " + form.getTkdeviceprotocol());


        try {
            int productEnum;
            // Product, protocol and trunk service codes are turned into localized display names
            // only when present, so an empty form from the first wizard step skips them.
            if ( (form.getTkproduct() != null) && (form.getTkproduct().length()>0) ) {
                productEnum = Integer.parseInt(form.getTkproduct());
                String type = EnumUtil.getLocalizedString(TypeProduct.class, request.getLocale(), productEnum);
                form.setProducttype(type);


                // -1L is passed as the protocol argument. When the product lacks MLPP, the status
                // is forced to off as well as the flag cleared, so a saved trunk cannot keep an
                // unsupported setting.
                if( DbRead.isFeatureSupported( productEnum, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_MLPP ) ) {
                    form.setSupportsMLPPIndication( "true" );
                } else {
                    form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_OFF));
                    form.setSupportsMLPPIndication( "false" );
                }

                // Likewise for preemption: if the feature is unsupported, preemption is forced to
                // disabled.
                if( DbRead.isFeatureSupported( productEnum, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION) ) {
                    form.setSupportsMLPPPreemption( "true" );
                } else {
                    form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DISABLED));
                    form.setSupportsMLPPPreemption( "false" );
                }
            }

            if ( (form.getTkdeviceprotocol() != null) && (form.getTkdeviceprotocol().length()>0) ) {

                int protocolEnum = Integer.parseInt(form.getTkdeviceprotocol());
                String protocol = EnumUtil.getLocalizedString(TypeDeviceProtocol.class, request.getLocale(), protocolEnum);
                form.setDeviceprotocol(protocol);

            }

            if ( (form.getTktrunkservice() != null) && (form.getTktrunkservice().length()>0) ) {

                int trunkserviceEnum = Integer.parseInt(form.getTktrunkservice());
                String trunkservice = EnumUtil.getLocalizedString(TypeTrunkService.class, request.getLocale(), trunkserviceEnum);
                form.setTrunkservice(trunkservice);

            }

            form.setNumdigitslist(buildNumdigitslist());
        } catch (Exception e) {
            throw e;
        }

        // Runs on every path, after the form has been filled, including new trunks and failed
        // lookups.
        fillDefaultsForSecureFields(request);
        return retVal;
    } // END select

    /**
     * Returns 34 options. The loop adds values 0 to 32 labelled with their own numbers, then "All"
     * with value 99 is inserted at index 0, shifting the rest down by one.
     */
    private ArrayList buildNumdigitslist() {

        ArrayList ls = new ArrayList();

        for (int i = 0; i <= MAX_OPTIONS; i++)  {
            ls.add(i, new SelectOption(String.valueOf(i), String.valueOf(i)));
        }

        // All is a special case, so it's not in MAX_OPTIONS
        ls.add(0, new SelectOption(String.valueOf(SIG_DIGIT_MAX), "All"));

        return ls;
    } // END buildNumdigitslist()

    /**
     * Lists products whose model belongs to the trunk class and that are flagged for the
     * drop-down, sorted by name. A "not selected" entry with an empty value is put first.
     */
    private ArrayList buildTkproductlist(Locale locale) throws Exception{
        String sql = null;
        sql = "SELECT p.name, p.enum FROM " + TYPE_PRODUCT_TABLE +" AS p INNER JOIN " + TYPE_MODEL_TABLE + " AS m " +
                "ON m.enum = p.tkModel WHERE m.tkClass = " + TypeClass.CLASS_TRUNK + " AND p.showindropdown = 't' " +
                "ORDER BY p.name";

        ArrayList ls = DropDownListDBCollection.getOptList( sql, "enum", "name" );
        ls.add( 0, new SelectOption( "", messages.getMessage(locale, "dropdown.notSelected" )));

        return ls;
    } // END buildTkproductlist(Locale locale)


    /**
     * With a product code, returns the device protocols that productcapabilities allows for it.
     * With null or an empty string, returns only the "not selected" entry. A non-numeric product
     * throws NumberFormatException.
     */
    private ArrayList buildTkdeviceprotocollist(String product, Locale locale) throws Exception{
        String sql = null;
        ArrayList ls = new ArrayList();
        try{

            if( product!= null && product.length() !=0 ){
                int prodtEnum = Integer.parseInt(product);

                sql = "SELECT dp.name, dp.enum FROM " + TYPE_DEVICE_PROTOCOL_TABLE + " AS dp INNER JOIN "
                        + PRODUCT_CAPABILITIES_TABLE + " AS pc " +
                        "ON dp.enum = pc.enumvalue WHERE pc.tkProduct = " + prodtEnum + " AND pc.tkProductConfig = "
                        + TypeProductConfig.PRODUCT_CONFIG_DEVICE_PROTOCOL;

                ls = DropDownListDBCollection.getOptList( sql, "enum", "name" );
            }else{
                ls.add( 0, new SelectOption( "", messages.getMessage(locale, "dropdown.notSelected" )));
            }
        }
        catch (Exception e){
            throw e;
        }

        return ls;
    } // END buildTkdeviceprotocollist(String product, Locale locale)



    /**
     * Removes the trunk identified by the form's pkid through Device.delete.
     */
    @Override
    public int delete() throws Exception {
        LOG.debug("Delete Trunk");
        int rows = 0;
        Device trunk = new Device( m_form.getPkid() );
        trunk.delete();

        return rows;
    }// END delete()


    /**
     * Gives the form a new random GUID pkid before saving, so doUpdate builds a Device for a key
     * not yet in use and sets the trunk service, which only happens on insert.
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        LOG.debug("Insert Trunk");

        m_form.setPkid( (new RandomGUID( false )).toString() );

        doUpdate( true, request );

    }// END insert(HttpServletRequest request, BaseItemForm baseForm)


    /**
     * Saves an existing trunk; the trunk service is left unchanged because isNew is false.
     */
    @Override
    public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        LOG.debug("Update Trunk");
        doUpdate( false, request );
    }// END update(HttpServletRequest request, BaseItemForm baseForm)


    /**
     * Copies the form onto a Device and its product sub-object, then persists with trunk.update.
     * Numeric fields are parsed with Long.parseLong, so an empty or non-numeric value throws
     * NumberFormatException. The catch at the end republishes the submitted bean lists, logs the
     * error and rethrows. sip and h323 are declared outside the try so that catch can tell which
     * family was being saved.
     */
    private void doUpdate( boolean isNew, HttpServletRequest request ) throws Exception {
        TrunkForm form = (TrunkForm)m_form;

        H323Device h323 = null;
        SIPDevice sip = null;

        try{
            Device trunk = new Device( form.getPkid() );

            long product = 0;
            long protocol = 0;

            product = Long.parseLong(form.getTkproduct());
            protocol = Long.parseLong(form.getTkdeviceprotocol());

            trunk.setProduct(product);
            trunk.setDeviceProtocol(protocol);

            // A blank name is not passed to the Device, so this call does not set the trunk name.
            if( form.getName() != null && form.getName().length() > 0 ) {
                trunk.setName(form.getName());
            }
            trunk.setDescription(form.getDescription());

            // WSM trunks skip device pool, media, location, calling search space, MLPP and related
            // settings.
            if (product != TypeProduct.PRODUCT_WSM_TRUNK) {
                trunk.setDevicePoolID(form.getFkdevicepool());
                trunk.setMediaResourceListID(form.getFkmediaresourcelist());
                trunk.setLocationID(form.getFklocation());
                trunk.setAARNeighborhoodID(form.getFkaarneighborhood());
                trunk.setCallingSearchSpaceID(form.getFkcallingsearchspace());
                trunk.setAARCallingSearchSpaceID(form.getFkcallingsearchspace_aar());
                trunk.setTransmitUTF8(Boolean.valueOf(form.getTransmitutf8()));
                trunk.setMLPPDomainID(form.getFkmlppdomain());
                trunk.setMLPPIndicationStatus(Long.parseLong(form.getTkstatus_mlppindicationstatus()));
                trunk.setPreemptionSetting(Long.parseLong(form.getTkpreemption()));
                trunk.setRetryVideoCallsAsAudio(Boolean.valueOf(form.getRetryvideocallasaudio()));

                trunk.setUnattended_Port(form.getUnattended_Port());

                trunk.setMTPRequired(Boolean.valueOf(form.getMtprequired()));
                trunk.setTkNetworkLocation(form.getTkNetworkLocation());

                // Gatekeeper-controlled H.225 trunks skip the send-geolocation setting here.
                if (product != TypeProduct.PRODUCT_H225_GATEKEEPER_CONTROLLED_TRUNK)
                {
                    trunk.setSendgeolocation(Boolean.valueOf(form.getSendgeolocation()).booleanValue());
                }
            }

            // Packet capture fields are only set when the form supplies a non-empty value.
            if( form.getPacketCaptureDuration() != null && form.getPacketCaptureDuration().length() > 0 ) {
                trunk.setPacketCaptureDuration(form.getPacketCaptureDuration());
            }

            if( form.getTkPacketCaptureMode() != null && form.getTkPacketCaptureMode().length() > 0 ) {
                trunk.setTkPacketCaptureMode(form.getTkPacketCaptureMode());
            }

            if (form.getFkcommondeviceconfig() != null)
            {
                trunk.setFkCommonDeviceConfig(form.getFkcommondeviceconfig());
            }
            trunk.setUseTrustedRelayPointStatus(Long.parseLong(form.getTkstatus_usetrustedrelaypoint()));
            trunk.setSrtpallowed(form.getSrtpallowed());
	    	trunk.setSrtpfallbackallowed(form.getSrtpfallbackallowed());

            trunk.setFkvipre164transformation(form.getFkvipre164transformation());

            if (product == TypeProduct.PRODUCT_SIP_TRUNK)
            {
                LOG.debug("Updating SIP - devicePkid = " + form.getPkid());

                trunk.setFkSecurityProfile(form.getFkSecurityProfile());
                trunk.setFkCallingSearchSpace_Refer(form.getFkCallingSearchSpace_Refer());
                trunk.setFkCallingSearchSpace_Reroute(form.getFkCallingSearchSpace_Reroute());
                trunk.setFkCallingSearchSpace_Restrict(form.getFkCallingSearchSpace_Restrict());
                trunk.setFkSIPProfile(form.getFkSIPProfile());
                trunk.setFkMatrix(form.getFkMatrix_Presence());

                if( form.getTkDtmfSignaling() != null && form.getTkDtmfSignaling().length() > 0 ) {
                    trunk.setTkDtmfSignaling(form.getTkDtmfSignaling());
                }

                trunk.setIsPAIEnabled(Boolean.valueOf(form.getIspaienabled()));
                trunk.setIsRPIDEnabled(Boolean.valueOf(form.getIsrpidenabled()));
                trunk.setTkSipPrivacy(Long.parseLong(form.getTksipprivacy()));
                trunk.setTkSipAssertedType(Long.parseLong(form.getTksipassertedtype()));


                // The SIP sub-object is fetched after the device-level SIP fields are set. From
                // here on its pkid, sip.cols.get("pkid"), keys every destination row.
                sip = trunk.getSIP();

                sip.setCallingNamePresentationBit(Long.parseLong(form.getTkpresentationbit_callingname()));
                sip.setCallingLinePresentationBit(Long.parseLong(form.getTkpresentationbit_callingline()));
                sip.setConnectedLinePresentationBit((Long.parseLong(form.getTkpresentationbit_connectedline())));
                sip.setConnectedNamePresentationBit((Long.parseLong(form.getTkpresentationbit_connectedname())));

                sip.setCallingPartySelection(Long.parseLong(form.getTkcallingpartyselection()));
                sip.setcallerName(form.getCallername());
                sip.setFkcallingsearchspace_cntdpntransform(form.getFkcallingsearchspace_cntdpntransform());
		        sip.setUsedpconnectedpartytransformationcss(form.getUsedpconnectedpartytransformationcss());

                sip.setTkTunneledProtocol(Long.parseLong(form.getTkTunneledProtocol()));
                // QSIG variant and ASN.1 ROSE OID encoding apply only when QSIG is tunneled; for
                // any other protocol both are stored as 0.
                if(Long.parseLong(form.getTkTunneledProtocol()) == TypeTunneledProtocol.TUNNELED_PROTOCOL_QSIG)
                {
                    sip.setQsigvariant(Long.parseLong(form.getTkqsigvariant()));
                    sip.setAsn1roseoidencoding(Long.parseLong(form.getTkasn1roseoidencoding()));
                }
                else
                {
                    sip.setQsigvariant(0L);
                    sip.setAsn1roseoidencoding(0L);
                }

                sip.setPathReplacementSupport(form.getPathReplacementSupport());
		sip.setEnableqsigutf8(form.getEnableqsigutf8());

		// EMCC trunks always send geolocation. Default-service trunks get run-on-all-nodes and the
		// destination list. Other services get neither.
		if (form.getTktrunkservice() != null && form.getTktrunkservice().equalsIgnoreCase(String.valueOf(TypeTrunkService.TRUNK_SERVICE_EMCC)))
		    {
			trunk.setSendgeolocation(true);
		    } else if(Long.parseLong(form.getTktrunkservice()) == TypeTrunkService.TRUNK_SERVICE_DEFAULT)
		    {
			trunk.setRunonallnodes(form.getRunonallnodes());
			// Reads back the 16 destination beans the page posted. sql collects statements to run,
			// and checkDuplicate collects one entry per statement. Deletes go to the front of both
			// lists, with a placeholder in checkDuplicate, while each kept destination appends its
			// duplicate-check query and its insert or update at the end. Entries at the same index
			// therefore belong together.
			ArrayList destinationlist = BeanListRequestUtils.getBeanListFromRequest( request,
											"SIPTrunkDestinationBean",
											"SIPTrunkDestinationBean",
											String.valueOf(16) );
			LOG.debug(destinationlist);
			ArrayList sql = new ArrayList();
			ArrayList checkDuplicate = new ArrayList();
			ListIterator i = destinationlist.listIterator();

			CCMConnector con = null;

			try
			    {
				con = new CCMConnector();
				ResultSet rs = null;

				String sqlquery ="";

				while (i.hasNext())
				    {
					SIPTrunkDestinationBean bean = (SIPTrunkDestinationBean) i.next();

					if (bean != null)
					    {
						// A slot with no address, IPv6 address or port is either dropped, if it
						// never had a row, or its row is queued for deletion.
						if (bean.getAddress().length() == 0 && bean.getAddressipv6().length() == 0 && bean.getPort().length() == 0 )
						    {
							if (bean.getPkid().length() == 0)
							    {
								i.remove();
								continue;
							    }
							sql.add(0,"DELETE FROM siptrunkdestination WHERE pkid='"+ sqlText(bean.getPkid()) + "';");
							checkDuplicate.add(0, "won't be executed");
							continue;
						    }

						// Fetches the incoming port of the selected security profile. Another
						// trunk counts as a duplicate when it shares an address and its own
						// profile uses the same incoming port.
						sqlquery = "SELECT incomingport FROM securityprofile where (pkid='"+sqlText(form.getFkSecurityProfile())+"');";
						rs = con.executeQuery(sqlquery);
						rs.next();

						// The duplicate query matches on IPv6 only, IPv4 only, or either address,
						// depending on which fields the slot filled in. It always excludes this
						// trunk's own destinations.
						if (bean.getAddress().length() == 0)
						    {
							checkDuplicate.add("SELECT siptrunkdestination.addressipv6 as ipv6, securityprofile.incomingport as port, " +
									   "siptrunkdestination.pkid as pkid, device.name from siptrunkdestination INNER JOIN " +
									   "sipdevice ON siptrunkdestination.fksipdevice = sipdevice.pkid INNER JOIN device ON " +
									   "sipdevice.fkdevice = device.pkid INNER JOIN securityprofile ON securityprofile.pkid = " +
									   "device.fksecurityprofile where ((siptrunkdestination.addressipv6 = '"+
									   sqlText(bean.getAddressipv6()) + "' and securityprofile.incomingport='"+
									   rs.getLong("incomingport") + "')" +
									   " and (siptrunkdestination.fksipdevice!='" + sqlText(sip.cols.get("pkid"))+"'));");
						    }
						else if (bean.getAddressipv6().length() == 0)
						    {
							checkDuplicate.add("SELECT siptrunkdestination.address as ipv4, securityprofile.incomingport as port , " +
									   "siptrunkdestination.pkid as pkid, device.name from siptrunkdestination INNER JOIN " +
									   "sipdevice ON siptrunkdestination.fksipdevice = sipdevice.pkid INNER JOIN device ON " +
									   "sipdevice.fkdevice = device.pkid INNER JOIN securityprofile ON securityprofile.pkid = " +
									   "device.fksecurityprofile where ((siptrunkdestination.address = '"+
									   sqlText(bean.getAddress()) + "' and securityprofile.incomingport='"+
									   rs.getLong("incomingport") + "')" +
									   " and (siptrunkdestination.fksipdevice!='" + sqlText(sip.cols.get("pkid"))+"'));") ;
						    }
						else
						    {
							checkDuplicate.add("SELECT securityprofile.incomingport as port, siptrunkdestination.address as ipv4, " +
									   "siptrunkdestination.addressipv6 as ipv6, siptrunkdestination.pkid as pkid, device.name " +
									   "from siptrunkdestination INNER JOIN sipdevice ON siptrunkdestination.fksipdevice = sipdevice.pkid " +
									   "INNER JOIN device ON sipdevice.fkdevice = device.pkid INNER JOIN securityprofile ON " +
									   "securityprofile.pkid = device.fksecurityprofile where (((siptrunkdestination.address='"+
									   sqlText(bean.getAddress()) + "' and securityprofile.incomingport='"+
									   rs.getLong("incomingport") +"') or " +
									   "(siptrunkdestination.addressipv6 = '"+ sqlText(bean.getAddressipv6()) +
									   "' and securityprofile.incomingport='"+rs.getLong("incomingport")+"'))" +
									   " and (siptrunkdestination.fksipdevice!='" + sqlText(sip.cols.get("pkid"))+"'));") ;
						    }

						// Looks for a row on this trunk with exactly the same IPv4, IPv6 and port.
						// sqlNumber makes the port a plain number, so " 5060" matches 5060.
						sqlquery = "SELECT siptrunkdestination.pkid as pkid FROM siptrunkdestination where (address='"+
						    sqlText(bean.getAddress()) + "' and " +
						    "addressipv6='"+ sqlText(bean.getAddressipv6()) + "' and " +
						    "port=" + sqlNumber(bean.getPort()) + " and " +
						    "fksipdevice='" + sqlText(sip.cols.get("pkid")) +"');";

						rs = con.executeQuery(sqlquery);

						// If a matching row exists but belongs to a different slot, the slot's old
						// row and the matching row are both deleted and a fresh row is inserted.
						// If the match is the slot's own row, only its sort order is updated.
						if ( rs.next() ) {
						    if ( !rs.getString("pkid").equals(bean.getPkid()) ) {

							sql.add("INSERT INTO siptrunkdestination VALUES ('"+(new RandomGUID(false)).toString()+
								"','" + sqlText(sip.cols.get("pkid")) +
								"','" + sqlText(bean.getAddress()) +
								"','" + sqlText(bean.getAddressipv6()) + "'," +
								sqlNumber(bean.getPort()) + "," +
								bean.getSortorder() + ");");
							sql.add(0, "DELETE FROM siptrunkdestination WHERE (pkid='" + sqlText(bean.getPkid()) + "');");
							checkDuplicate.add(0, "won't be executed");

							sql.add(0, "DELETE FROM siptrunkdestination WHERE (pkid='" + sqlText(rs.getString("pkid")) + "');");
							checkDuplicate.add(0, "won't be executed");
						    }
						    else {
							sql.add( "UPDATE siptrunkdestination SET sortorder=" +
								 bean.getSortorder() + " WHERE (pkid='" + sqlText(bean.getPkid()) + "');");
						    }
						}
						else {
						    // No exact match: a slot that had a row has changed its values, so its
						    // old row is deleted and a new one inserted. A slot without a row
						    // simply gets an insert.
						    if( bean.getPkid().length() > 0 ) {
							sql.add("INSERT INTO siptrunkdestination VALUES ('" +
								(new RandomGUID(false)).toString() + "','" +
								sqlText(sip.cols.get("pkid")) + "','" +
								sqlText(bean.getAddress()) + "','" +
								sqlText(bean.getAddressipv6()) + "'," +
								sqlNumber(bean.getPort()) + "," +
								bean.getSortorder() + ");");

							sql.add(0, "DELETE FROM siptrunkdestination WHERE (pkid='" + sqlText(bean.getPkid()) + "');");
							checkDuplicate.add(0, "won't be executed");
						    }
						    else {
							sql.add("INSERT INTO siptrunkdestination VALUES ('"+ (new RandomGUID(false)).toString() +
								"','" + sqlText(sip.cols.get("pkid")) +
								"','"+ sqlText(bean.getAddress()) +
								"','" + sqlText(bean.getAddressipv6()) + "'," +
								sqlNumber(bean.getPort()) + "," +
								bean.getSortorder() + ");");
						    }

						}
					    }
				    }
			    } // END try
			catch (Exception e){
			    throw e;
			}
			finally{
			    con.close();
			}

			// The collected statements and duplicate checks are handed to the SIP object; the
			// inserts, updates and deletes are only queued on sip here.
			sip.setSql(sql);
			sip.setCheckDuplicate(checkDuplicate);

			LOG.debug(sql);
		    } // END else if TRUNK_SERVICE_DEFAULT

			// Inbound redirecting-number handling for SIP is taken from acceptinboundrdndiv, the
			// field select seeded from the stored value.
			sip.setAcceptInboundRDNIS(Boolean.valueOf(form.getAcceptinboundrdndiv()));
			sip.setSIPCodec(Long.parseLong(form.getTksipcodec()));
			sip.setPrefixDN(form.getPrefixdn());
			sip.setCallerIDDN(form.getCalleriddn());

			// The trunk service is written only for a new trunk; updates keep the stored service.
			if (isNew )
			    sip.setTktrunkservice(form.getTktrunkservice());

			sip.setRouteClassSignalingEnabledStatus(Long.parseLong(form.getTkstatus_routeclasssignalingenabled()));

			sip.setAcceptOutboundRDNIS(Boolean.valueOf( form.getAcceptoutboundrdnis() ));

			// 99, the "All" choice, turns significant digits off. Any other count, for example 10,
			// turns them on with that count.
			long numdig = Long.parseLong( form.getNumdigits());
			sip.setNumDigits(numdig);
			if ( numdig == SIG_DIGIT_MAX ) {
			    sip.setSigDigits(false);
			}
			else {
			    sip.setSigDigits(true);
			}

			sip.setUseviprpublicipandport(Boolean.valueOf( form.getUseviprpublicipandport() ));

			// Rebuilds the script parameter string from the posted rows. Names and values are
			// trimmed, and a ';' or '=' in either raises ADMIN_ERROR_INVALID_SCRIPT_PARAMETERS.
			// Rows with an empty name are skipped, and a value is appended only if non-empty. For
			// example, rows (a, 1), (b, "") and ("", x) give "a=1;b;".
			ArrayList<SIPTrunkScriptParameterBean> scriptparamlist = BeanListRequestUtils.getBeanListFromRequest( request,
                    "SIPTrunkScriptParameterBean",
                    "SIPTrunkScriptParameterBean",
                    form.getScriptparameterrows());
			StringBuffer sb = new StringBuffer();
			for (SIPTrunkScriptParameterBean paramBean : scriptparamlist) {
			    String name = paramBean.getName().trim();
			    String value = paramBean.getValue().trim();
			    // Name and value of parameter cannot contain '=' or ';'
			    if ( (name == null) || (value == null) ||
				 name.contains("=") || name.contains(";") ||
				 value.contains("=") || value.contains(";") ) {
				throw new AdminException(TypeAdminError.ADMIN_ERROR_INVALID_SCRIPT_PARAMETERS);
			    }
			    if ( name.length() > 0) {
				sb.append(name);
				if ( value.length() > 0 ) {
				    sb.append("=").append(value);
				}
				sb.append(";");
			    }

			}

			sip.setFksipnormalizationscript(form.getFksipnormalizationscript());
			// Script trace and parameters are stored only when a normalization script is selected;
			// otherwise they are not set on the SIP object.
			if ((form.getFksipnormalizationscript() != null) && (form.getFksipnormalizationscript().length()>0)) {
			    sip.setIsscripttraceenabled(Boolean.valueOf( form.getIsscripttraceenabled() ));
			    sip.setScriptparameters(sb.toString());
			}

			sip.setTksiptrunkcalllegsecurity(form.getTksiptrunkcalllegsecurity());
			}
		else if (product == TypeProduct.PRODUCT_WSM_TRUNK)
		    {
			LOG.debug("Updating WSM - devicePkid = " + form.getPkid());

			trunk.setFkSecurityProfile(form.getFkSecurityProfile());
			trunk.setCallManagerGroupID(form.getFkcallmanagergroup());

			WSMDevice wsm = trunk.getWSM();
			wsm.setDestinationaddress(form.getDestinationaddress());
			wsm.setDestinationaddressipv6(form.getDestinationaddressipv6());

			// The WSM destination port is set only when one was entered.
			if( form.getDestinationport().length() > 0 ) {
			    wsm.setDestinationPort(Long.parseLong(form.getDestinationport() ));
			}
		    }
		else
		    {
			LOG.debug("Updating H323 - devicePkid = " + form.getPkid());

			h323 = trunk.getH323();

			// ICT trunks edit a destination address list only while SAF is disabled. All other
			// products in this branch set gatekeeper, zone, technology prefix and terminal type
			// instead.
			if (product == TypeProduct.PRODUCT_ICT_TRUNK)
			    {
				if ("false".equals(form.getIssafenabled())) {
				    // Same scheme as the SIP destinations, but matching on address alone. A slot
				    // whose address changed is held back in three parallel lists: verifyDelete,
				    // useInsert and useUpdate. secondCreateSqlPass then decides between insert and
				    // update once every slot has been seen.
				    ArrayList addresslist = BeanListRequestUtils.getBeanListFromRequest( request,
												 "H323AddressBean",
												 "H323AddressBean",
												 String.valueOf(16) );

				    ArrayList sql = new ArrayList();
				    ArrayList checkDuplicate = new ArrayList();
				    ArrayList verifyDelete = new ArrayList();
				    ArrayList useInsert = new ArrayList();
				    ArrayList useUpdate = new ArrayList();
				    ListIterator i = addresslist.listIterator();

				    while (i.hasNext())
					{
					    H323AddressBean bean = (H323AddressBean) i.next();

					    if (bean != null)
						{
						    if (bean.getAddress().length() == 0)
							{
							    if (bean.getPkid().length() == 0)
								{
								    i.remove();
								    continue;
								}
							    sql.add(0,"DELETE FROM h323trunkdestination WHERE pkid='"+ sqlText(bean.getPkid()) + "';");
							    checkDuplicate.add(0, "won't be executed");
							    continue;
							}

						    // Duplicate check against other trunks' destinations with the same
						    // address whose device has SAF disabled.
						    checkDuplicate.add("SELECT h323trunkdestination.address as address, h323trunkdestination.pkid as pkid, device.name " +
								       "from h323trunkdestination INNER JOIN h323device ON h323trunkdestination.fkh323device = " +
								       "h323device.pkid INNER JOIN device ON h323device.fkdevice = device.pkid where " +
								       "(h323trunkdestination.address = '"+ sqlText(bean.getAddress()) + "' and " +
								       "h323trunkdestination.fkh323device!='" + sqlText(h323.cols.get("pkid"))+"' and " +
								       "h323device.issafenabled=='f');");

						    CCMConnector con = null;

						    try
							{
							    con = new CCMConnector();
							    ResultSet rs = null;
							    // Looks for a row on this trunk with the same address.
							    String sqlquery = "SELECT * FROM h323trunkdestination where "+
								"(address='"+sqlText(bean.getAddress()) + "' and " +
								"fkh323device='" + sqlText(h323.cols.get("pkid")) + "');";

							    rs = con.executeQuery(sqlquery);

							    if (rs.next() )
								{
								    if ( !rs.getString("pkid").equals(bean.getPkid()) )
									{
									    sql.add("INSERT INTO h323trunkdestination VALUES ('" + (new RandomGUID(false)).toString() +
										    "','" + sqlText(h323.cols.get("pkid")) +
										    "','" + sqlText(bean.getAddress()) +
										    "'," + bean.getSortorder() + ");");
									    sql.add(0, "DELETE FROM h323trunkdestination WHERE (pkid='" + sqlText(bean.getPkid()) + "');");
									    checkDuplicate.add(0, "won't be executed");

									    sql.add(0, "DELETE FROM h323trunkdestination WHERE (pkid='" + sqlText(rs.getString("pkid")) + "');");
									    checkDuplicate.add(0, "won't be executed");
									}
								    else
									{
									    sql.add( "UPDATE h323trunkdestination SET sortorder='" +
										     bean.getSortorder() + "' WHERE (pkid='" + sqlText(bean.getPkid()) + "');");
									}
								}
							    else
								{
								    if( bean.getPkid().length() > 0 )
									{

									    // The slot's old row may also be deleted because another
									    // slot claimed its address. The DELETE text is built the
									    // same way as the one queued by that slot, so
									    // secondCreateSqlPass can find it by string equality.
									    verifyDelete.add("DELETE FROM h323trunkdestination WHERE (pkid='"+ sqlText(bean.getPkid()) + "');");
									    useInsert.add("INSERT INTO h323trunkdestination VALUES ('" + (new RandomGUID(false)).toString() +
											  "','" + sqlText(h323.cols.get("pkid")) +
											  "','" + sqlText(bean.getAddress()) +
											  "'," + bean.getSortorder() + ");");
									    useUpdate.add("UPDATE h323trunkdestination SET sortorder=" +
											  bean.getSortorder() + ", address='" + sqlText(bean.getAddress()) +
											  "' WHERE (pkid='" + sqlText(bean.getPkid()) + "');");
									}
								    else
									{
									    sql.add("INSERT INTO h323trunkdestination VALUES ('" + (new RandomGUID(false)).toString() +
										    "','" + sqlText(h323.cols.get("pkid")) +
										    "','" + sqlText(bean.getAddress()) +
										    "'," + bean.getSortorder() + ");");
									}

								}
							}
						    catch (Exception e){
							throw e;
						    }
						    finally{
							con.close();
						    }
						}
					}

				    // Adds, for each changed slot, either its insert or its update to the end of
				    // sql.
				    sql = secondCreateSqlPass(verifyDelete,useInsert,useUpdate,sql);

				    h323.setSql(sql);
				    h323.setCheckDuplicate(checkDuplicate);
				} // END "issafenabled false" statement
			    } // END "PRODUCT_ICT_TRUNK" statement
			else
			    {
				h323.setGateKeeperDevice(form.getFkdevice_gatekeeper());
				h323.setZone(form.getZone());
				h323.setTechnologyPrefix(form.getTechnologyprefix());
				h323.setTerminal(Long.parseLong	(form.getTkterminal()));
			    }

			// Inverts the form value back to the stored meaning, mirroring the inversion in
			// select.
			if ("true".equalsIgnoreCase(form.getActivecap())) {
			    h323.setActiveCap(false);
			} else {
			    h323.setActiveCap(true);
			}

			trunk.setRunonallnodes(form.getRunonallnodes());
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
			h323.setTkTunneledProtocol(Long.parseLong(form.getTkTunneledProtocol()));

			// As for SIP, QSIG settings are stored only when QSIG is tunneled and are zeroed
			// otherwise.
			if (Long.parseLong(form.getTkTunneledProtocol()) == TypeTunneledProtocol.TUNNELED_PROTOCOL_QSIG)
			    {
				h323.setQsigvariant(Long.parseLong(form.getTkqsigvariant()));
				h323.setAsn1roseoidencoding(Long.parseLong(form.getTkasn1roseoidencoding()));
			    }
			else
			    {
				h323.setQsigvariant(0L);
				h323.setAsn1roseoidencoding(0L);
			    }
			// The outbound fast-start codec is only set when a media payload was chosen.
			if (form.getTkMediaPayload() != null && form.getTkMediaPayload().length() > 0 ) {
			    h323.setCodecForOutboundFaststart(Long.parseLong(form.getTkMediaPayload()));
			}
			h323.setPathReplacementSupport(form.getPathReplacementSupport());

			h323.setEnableInboundFaststart(Boolean.valueOf(form.getEnableInboundFastStart()));
			h323.setEnableOutboundFaststart(Boolean.valueOf(form.getEnableOutboundFastStart()));
			h323.setIctSecurityAccessLevel(form.getIctSecurityAccessLevel());
			h323.setIctPassingPrecedenceLevelThroughUUIE(form.getIctPassingPrecedenceLevelThroughUUIE());
			h323.setIssafenabled(form.getIssafenabled());
			h323.setAllowh235passthrough(form.getAllowh235passthrough());

			// Same 99-means-All rule as for SIP.
			long numdig = Long.parseLong( form.getNumdigits() );
			h323.setNumDigits(numdig);
			if ( numdig == SIG_DIGIT_MAX ) {
			    h323.setSigDigits(false);
			}
			else {
			    h323.setSigDigits(true);
			}
			    } // END else(PRODUCT_H323...)


		trunk.setUsedevicepoolcdpntransformcss(form.getUsedevicepoolcdpntransformcss());
		trunk.setFkcallingsearchspace_cdpntransform(form.getFkcallingsearchspace_cdpntransform());
		trunk.setUsedevicepoolcgpntransformcss(form.getUsedevicepoolcgpntransformcss());
		trunk.setFkcallingsearchspace_cgpntransform(form.getFkcallingsearchspace_cgpntransform());

		trunk.setNationalprefix( form.getNationalprefix());
		trunk.setInternationalprefix( form.getInternationalprefix());
		trunk.setUnknownprefix( form.getUnknownprefix());
		trunk.setSubscriberprefix( form.getSubscriberprefix());
		trunk.setFkgeolocation( form.getFkgeolocation());
		trunk.setFkgeolocationfilter_lp( form.getFkgeolocationfilter_lp());

		trunk.setNationalstripdigits(form.getNationalstripdigits());
		trunk.setInternationalstripdigits( form.getInternationalstripdigits());
		trunk.setUnknownstripdigits( form.getUnknownstripdigits());
		trunk.setSubscriberstripdigits( form.getSubscriberstripdigits());

		trunk.setFkcallingsearchspace_cgpnnational( form.getFkcallingsearchspace_cgpnnational());
		trunk.setFkcallingsearchspace_cgpnintl( form.getFkcallingsearchspace_cgpnintl());
		trunk.setFkcallingsearchspace_cgpnunknown( form.getFkcallingsearchspace_cgpnunknown());
		trunk.setFkcallingsearchspace_cgpnsubscriber( form.getFkcallingsearchspace_cgpnsubscriber());

		// The called unknown prefix is only set when the form has one; the strip digits, calling
		// search space and device pool flag below are set unconditionally.
		if (form.getCalledunknownprefix() != null)
		    {
			trunk.setCalledunknownprefix( form.getCalledunknownprefix());
		    }
		trunk.setCalledunknownstripdigits( form.getCalledunknownstripdigits());
		trunk.setFkcallingsearchspace_calledunknown( form.getFkcallingsearchspace_calledunknown());
		trunk.setUsedevicepoolcalledcssunkn( form.getUsedevicepoolcalledcssunkn());

		trunk.setPstnaccess( Boolean.valueOf( form.getPstnaccess() ));

		// These three products also carry called-party national, international and subscriber
		// prefixes, strip digits and calling search spaces.
		if (product == TypeProduct.PRODUCT_H225_GATEKEEPER_CONTROLLED_TRUNK ||
		    product == TypeProduct.PRODUCT_ICT_TRUNK ||
		    product == TypeProduct.PRODUCT_ICT_GATEKEEPER_CONTROLLED_TRUNK)
		    {
			trunk.setCallednationalprefix(form.getCallednationalprefix());
			trunk.setCalledinternationalprefix(form.getCalledinternationalprefix());
			trunk.setCalledsubscriberprefix(form.getCalledsubscriberprefix());
			trunk.setCalledunknownprefix(form.getCalledunknownprefix());

			trunk.setCallednationalstripdigits(form.getCallednationalstripdigits());
			trunk.setCalledinternationalstripdigits( form.getCalledinternationalstripdigits());
			trunk.setCalledsubscriberstripdigits( form.getCalledsubscriberstripdigits());
			trunk.setCalledunknownstripdigits( form.getCalledunknownstripdigits());

			trunk.setFkcallingsearchspace_callednational( form.getFkcallingsearchspace_callednational());
			trunk.setFkcallingsearchspace_calledintl( form.getFkcallingsearchspace_calledintl());
			trunk.setFkcallingsearchspace_calledsubscriber( form.getFkcallingsearchspace_calledsubscriber());
			trunk.setFkcallingsearchspace_calledunknown( form.getFkcallingsearchspace_calledunknown());
			trunk.setUsedevicepoolcalledcssnatl( form.getUsedevicepoolcalledcssnatl());
			trunk.setUsedevicepoolcalledcssintl( form.getUsedevicepoolcalledcssintl());
			trunk.setUsedevicepoolcalledcsssubs( form.getUsedevicepoolcalledcsssubs());
			trunk.setUsedevicepoolcalledcssunkn( form.getUsedevicepoolcalledcssunkn());
		    }

		trunk.setUsedevicepoolcalledcssunkn( form.getUsedevicepoolcalledcssunkn());

		trunk.setUsedevicepoolcgpntransformcssunkn(Boolean.valueOf(form.getUsedevicepoolcgpntransformcssunkn()));
		trunk.setUsedevicepoolcgpntransformcssnatl(Boolean.valueOf(form.getUsedevicepoolcgpntransformcssnatl()));
		trunk.setUsedevicepoolcgpntransformcssintl(Boolean.valueOf(form.getUsedevicepoolcgpntransformcssintl()));
		trunk.setUsedevicepoolcgpntransformcsssubs(Boolean.valueOf(form.getUsedevicepoolcgpntransformcsssubs()));

		// Persists the device and its sub-object, passing the form's ignore list and the request.
		trunk.update( form.getUpdateIgnoreList(), request );

	    }
	catch( Exception e ) {
	    // The page shows destinations and script parameters from request attributes, so the
	    // submitted values are re-read and republished before rethrowing. This lets the user see
	    // what they entered.
	    if (sip != null) {
		ArrayList siptrunkdestinations = BeanListRequestUtils.getBeanListFromRequest( request,
											      "SIPTrunkDestinationBean",
											      "SIPTrunkDestinationBean",
											      String.valueOf(16) );
		request.setAttribute("SIPTrunkDestinationBean", siptrunkdestinations);

		//Prepare bean to display script parameter list
		ArrayList<SIPTrunkScriptParameterBean> scriptparamlist
		    = BeanListRequestUtils.getBeanListFromRequest( request,
								   "SIPTrunkScriptParameterBean",
								   "SIPTrunkScriptParameterBean",
								   form.getScriptparameterrows());
		request.setAttribute("SIPTrunkScriptParameterBean", scriptparamlist);

	    }
	    if (h323 != null) {
		ArrayList h323Addresses = BeanListRequestUtils.getBeanListFromRequest( request,
										       "H323AddressBean",
										       "H323AddressBean",
										       String.valueOf(16) );
		request.setAttribute("H323AddressBean", h323Addresses );

	    }
	    LOG.error( "Exception: "+e.getMessage(), e );
	    throw e;
	}
    } // END doUpdate(boolean isNew, HttpServletRequest request)

    /**
     * Doubles every single quote so the text can sit inside a quoted SQL literal. For example,
     * O'Brien becomes O''Brien. A null value is returned as null.
     */
    private static String sqlText(Object value) {
        return value == null ? null : value.toString().replace("'", "''");
    }

    /**
     * Trims the value and parses it as a long, so " 5060 " gives "5060". Null, empty or
     * non-numeric input throws.
     */
    private static String sqlNumber(String value) {
        return String.valueOf(Long.parseLong(value.trim()));
    }


    /**
     * For each held-back H.323 slot at the same index in all three lists: if sql already holds the
     * identical DELETE for that slot's row, because another slot claimed its address, the new row
     * is inserted. Otherwise the existing row is updated with the new address and sort order. For
     * example, if slot 2's row X is deleted by slot 5's match, slot 2 gets an INSERT; if nothing
     * deletes X, slot 2 gets an UPDATE of X. The lists are appended to sql, which is returned.
     */
    private ArrayList secondCreateSqlPass(ArrayList verifyDelete, ArrayList useInsert, ArrayList useUpdate, ArrayList sql)
    {
	// Use an insert when the old row is deleted anyway, otherwise update it in place
	for(int index = 0; index < verifyDelete.size(); index++)
	    {
		if (sql.contains(verifyDelete.get(index)))
		    sql.add(useInsert.get(index));
		else
		    sql.add(useUpdate.get(index));
	    }

	return sql;
    } // secondCreateSqlPass()
 } // END class TrunkFormHandler
