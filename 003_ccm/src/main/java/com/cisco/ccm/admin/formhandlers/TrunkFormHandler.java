/*
 * Loads and saves the trunk device behind the trunk admin form, in three variants: product 95 is
 * handled as a SIP trunk, 111 as a WSM trunk and any other product as an H.323 trunk. select fills
 * the TrunkForm and request attributes, either from the device row plus its sipdevice, wsmdevice
 * or h323device row and its destination rows, or, for a new trunk, from drop-down lists and table
 * defaults chosen by the prodt, proto and trunktype request parameters. insert gives the form a
 * fresh GUID and then shares doUpdate with update, which copies form values onto a Device and its
 * SIP, WSM or H.323 part and builds SQL statement lists for changed destination rows. Destinations
 * travel between the two halves as 16 request beans, which select publishes and doUpdate reads
 * back from the posted request under the same attribute names. SIP destination status comes from a
 * RIS device query matched against each destination's address and port.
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
import com.cisco.ccm.admin.utilities.RisWrapper;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeTrunkService;
import com.cisco.ccm.serviceability.device.DeviceStatus;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: Trunk Form Handler</p>
 * <p>Description: Form logic for managing trunk</p>
 */

public class TrunkFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(TrunkFormHandler.class);

    /**
     * Message bundle used only for the 'not selected' label that heads the product and protocol
     * drop-downs built below.
     */
    private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
    private final CMUIMessageResources applicationResources = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

    /**
     * Table names passed to ItemObj, to initDefaults and into the drop-down SQL; the three device
     * tables are looked up by their fkdevice column, which holds the device row's pkid.
     */
    public static final String H323_DEVICE_TABLE = "h323device";
    public static final String SIP_DEVICE_TABLE = "sipdevice";
    public static final String WSM_DEVICE_TABLE = "wsmdevice";
    public static final String TYPE_PRODUCT_TABLE = "typeproduct";
    public static final String TYPE_MODEL_TABLE = "typemodel";
    public static final String TYPE_DEVICE_PROTOCOL_TABLE = "typedeviceprotocol";
    public static final String PRODUCT_CAPABILITIES_TABLE = "productcapabilities";
    /**
     * Text forms of booleans; form values are compared with these case-insensitively in most
     * places, but the H.323 SAF check in doUpdate uses a case-sensitive equals.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    /**
     * Digit count that means 'All': select shows it as the first drop-down option and defaults to
     * it, and doUpdate turns sigdigits off when the chosen count equals it, so 99 gives sigdigits
     * false while 10 gives true.
     */
    private static final long SIG_DIGIT_MAX = 99;
    /**
     * Highest numeric choice in the digits drop-down; buildNumdigitslist emits 0 through 32, which
     * with the leading 'All' entry gives 34 options.
     */
    private static final int MAX_OPTIONS = 32;
    protected static final String ERROR_TRUNK_NOT_FOUND = "Trunk not found: ";

     /**
     * Classes instantiate this Form Handler by providing it with its Form Bean.
     */
    public TrunkFormHandler(TrunkForm form)
    {
        // insert, delete and doUpdate read m_form rather than their own form argument, and
        // doUpdate casts it to TrunkForm.
        super(form);
    }

    private DeviceStatus.RemotePeer getDestinationBeanStatus(DeviceStatus ds, SIPTrunkDestinationBean destBean)
    {
        if (ds != null && ds.getSipTrunk() != null && destBean != null )
        {
            List<DeviceStatus.RemotePeer> remotePeers = ds.getSipTrunk().getRemotePeers();
            LOG.debug("DeviceStatus.SIPTrunk.getRemotePeers() :: " + remotePeers);
            for (DeviceStatus.RemotePeer remotePeer : remotePeers )
            {
                // Null entries in the peer list are skipped rather than ending the search.
                if (remotePeer != null)
                {
                    String remotePeerIp = remotePeer.getRemotePeerIP().trim();
                    int remotePeerPort = remotePeer.getRemotePeerPort();

                    if ((destBean.getAddress().trim().equalsIgnoreCase(remotePeerIp)
                        || destBean.getAddressipv6().trim().equalsIgnoreCase(remotePeerIp)) 
                        && Integer.parseInt(destBean.getPort()) == remotePeerPort)
                    {
                        LOG.debug("peerStatus found :: " + remotePeer);
                        return remotePeer;
                    }
                }

            }
        }
        else 
        {
           // Any null input yields null, which select turns into the 'not available' status texts.
           LOG.debug("Could not determine destination bean status because DeviceStatus, SIPTrunk, or SIPTrunkDestinationBean was null");
        }
        return null;
    }

    /**
     * Prepares the trunk page and returns whether the record behind the key was loaded. Order
     * matters: the query parameters are checked first, any failure returning false with prdtError
     * set; then an existing trunk is filled from its device, product-specific and destination
     * rows, or a new trunk gets drop-down lists and defaults; finally names are localized, MLPP
     * support flags resolved and the digits list built. For an existing trunk the result is that
     * of the product table lookup, so a device lacking its sipdevice, wsmdevice or h323device row
     * returns false.
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        boolean retVal = false;
        Locale locale = request.getLocale();
        TrunkForm form = (TrunkForm)baseForm;
        String pkid = request.getParameter("key");
        String prodt = request.getParameter("prodt");
        String proto = request.getParameter("proto");
        String trunktype = request.getParameter("trunktype");
	// Resolves the same resource bundle as the handler fields; it supplies the remote peer status
	// texts for the SIP destination rows.
	CMUIMessageResources appResources = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
        
        // pkid will be null if this is a new trunk
        retVal = form.populate(pkid);

        try
        {  
            // Parameter checks run only when prodt is present, so proto and trunktype go unchecked
            // without it. prodt must be all digits, which an empty string also satisfies; proto
            // must be one or more digits; trunktype must be a single digit from 0 to 4, so '3'
            // passes while '5' or '03' fail. Each failure sets prdtError and returns false at
            // once, after the form was already populated from the key.
            if ( prodt != null )  {
                int count1 = 0;
                int len=prodt.length();
                for(int i = 0;i<len;i++){
                    char temp=prodt.charAt(i);
                    if(Character.isDigit(temp))
                    {count1++;continue;}
                }
                if(count1!=len) 
                {
                    request.setAttribute("prdtError","ProductError");
                    retVal = false;
                    return retVal;
                }
                 if(proto != null){ 
                 if(!proto.matches("[0-9]+")){
                     request.setAttribute("prdtError","ProductError");
                     retVal = false;
                     return retVal;
                 }
                 }
                 if(trunktype != null){ 
                 if(!trunktype.matches("[0-4]")){
                     request.setAttribute("prdtError","ProductError");
                     retVal = false;
                     return retVal;
                 }
                 }
                
        }      
        // Runs only when populate reports success; the new-trunk setup further down is chosen by
        // the key being null instead.
        if( retVal )
        {
            // get devicePkid of trunk
            String devicePkid = form.getPkid();
            CCMConnector devcon = null;
            devcon = new CCMConnector();
            ResultSet devrs = null;
            if(devrs != null)
                devrs.close();
            // quotes are doubled so the key cannot break out of the SQL literal
            String pkidSql = (pkid == null) ? null : pkid.replace("'", "''");
            LOG.debug("retrieving record for " +pkid +" from db ");
            String devsql = "SELECT * FROM device AS D where pkid='" + pkidSql + "\'";
            try
            {
                devrs = devcon.executeQuery(devsql);
                if(devrs.next())
                {
                    // Update the form with the database version of calreference.
                    if(devrs.getInt("calreference") == -1)
                    {
                       // A stored calreference of -1 is shown as no reference (null); any other
                       // value becomes its decimal text, for example 7 becomes '7'. When the key
                       // matches no device row the form keeps what populate set.
                       form.setCalreference(null);
                    }
                    else
                    {
                       form.setCalreference(Integer.valueOf(devrs.getInt("calreference")).toString());
                    } 
                }
            }
            finally
            {
                // Closing in finally releases the connector even when the query throws, before the
                // exception leaves select.
                devcon.close();
            }

            // SIP trunk: populate extended properties from sipdevice table      
            long product = Long.parseLong(form.getTkproduct());
            // Product 95 is the SIP branch; it fixes the model to 131 and then loads the sipdevice
            // row whose fkdevice is the device key saved above.
            if( product == 95L )
            {
                // set tkmodel to SIP TRUNK
                form.setTkmodel(String.valueOf(131L));
                ItemObj item = new ItemObj(SIP_DEVICE_TABLE);
                // retVal now reflects this lookup, so a device without a sipdevice row makes
                // select return false and skips destinations and script parameters.
                retVal = item.retrieve("fkdevice", devicePkid);
                DeviceStatus ds = null;
                if( retVal )
                {
                    form.populate(item);
                    // The trunk service is parsed from the populated form; a missing or
                    // non-numeric value throws NumberFormatException out of select.
                    long service = Long.parseLong(form.getTktrunkservice());   

                    HashMap risHm = null;
                    try
                    {
                        LOG.debug("RIS Class for TrunkForm :: " + 8);
                        LOG.debug("RIS Name TrunkForm :: " + form.getName());
                        // Asks RIS for device class 8 under the trunk's name; the result map is
                        // keyed by that name. Any failure is only logged, leaving ds null so every
                        // destination shows the 'not available' texts instead of the page failing.
                        risHm = new RisWrapper().queryDeviceByName(8, form.getName());
                        if (risHm != null)
                        {
                            ds = (DeviceStatus) risHm.get(form.getName());
                            LOG.debug("DeviceStatus found for SIPTrunk :: " + ds);
                        }
                    }
                    catch (Exception e)
                    {
                        LOG.error("Error retrieving RIS information for SIP Trunk ", e);
                    }


                    form.setAcceptinboundrdndiv(form.getAcceptinboundrdnis());   // for display only

                    // Destination rows are loaded for trunk services 0 and 4 only; for other
                    // services this branch sets no SIPTrunkDestinationBean attribute.
                    if ( service == 0 || service == 4L)
                    {
                        CCMConnector con = null;
                        try
                        {
                            con = new CCMConnector();
                            ResultSet rs = null;

                            LOG.debug("retrieving record for "+form.getPkid()+" from db ");
                            // Uses whatever pkid populate(item) left on the form; the device key
                            // is put back on the form after the product branches. Rows come sorted
                            // by SortOrder, which the slot merge below relies on.
                            String sql = "SELECT * FROM siptrunkdestination where fksipdevice='" + form.getPkid() + "' ORDER BY SortOrder";
                            ArrayList<SIPTrunkDestinationBean> siptrunkdestinations = new ArrayList<SIPTrunkDestinationBean>();
                            rs = con.executeQuery(sql);
                            boolean getNext = true;
                            int sortOrder = 17;  // initial value defaulted out of range
                            // Merges the sorted rows into exactly 16 slots: a row with SortOrder n
                            // fills slot n-1 and every other slot gets a blank bean, the sentinel
                            // 17 matching no index. Example with rows at SortOrder 1 and 3: index
                            // 0 takes row 1, index 1 reads row 3 (slot 2) and stays blank, index 2
                            // takes row 3, and indexes 3 to 15 find no more rows. A row whose slot
                            // has already passed, such as a second row with SortOrder 1, never
                            // matches, and no later row is read after it.
                            for (int index = 0 ; index < 16; index++)
                            {
                                // getNext is set only after a row has been placed, so the cursor
                                // advances once per stored row rather than once per slot.
                                if (getNext)
                                {
                                    if (rs.next())
                                    {
                                        sortOrder = (int)(rs.getLong("SortOrder") - 1);  // zero based instead of one based
                                    } 
                                    else
                                    {
                                        sortOrder = 17;  // defaulted out of range
                                    }
                                    getNext = false;
                                }
                                SIPTrunkDestinationBean destBean = new SIPTrunkDestinationBean();
                                if (index == sortOrder)
                                {
                                    destBean.setAddress(rs.getString("Address"));
                                    destBean.setAddressipv6(rs.getString("AddressIPv6"));
                                    // getLong yields 0 for a NULL port, which then shows as '0'.
                                    Long port = rs.getLong("Port");
                                    destBean.setPort(port.toString());
                                    destBean.setPkid(rs.getString("Pkid"));
                                    destBean.setFksipdevice(rs.getString("fkSIPDevice"));
                                    destBean.setSortorder(sortOrder + 1);  // output is not zero based
                                    
                                    if (ds != null)
                                    {
                                        DeviceStatus.RemotePeer peer = this.getDestinationBeanStatus(ds, destBean);
                                        if (peer != null)
                                        {
                                            // Status 0 shows the down text and 1 the up text, each
                                            // with the peer's timestamp and reason; any other
                                            // code, no matching peer or no RIS data fills status,
                                            // duration and reason with the 'not available' text.
                                            long status = peer.getRemotePeerStatus();
                                            String statusString = "";
                                            
                                            if (status == 0L)
                                            {
                                                statusString = appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.down");
                                            } else if (status == 1L)
                                            {
                                                statusString = appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.up");
                                            }
                                            
                                            if (statusString != "")
                                            {
                                                destBean.setStatus(statusString);
                                                destBean.setDuration(peer.getRemotePeerTimeStamp());
                                                destBean.setStatusReason(peer.getRemotePeerStatusReason());
                                            }
                                            else 
                                            {
                                                destBean.setStatus(appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.notavailable"));
                                                destBean.setDuration(appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.notavailable"));
                                                destBean.setStatusReason(appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.notavailable"));
                                            }
                                        }
                                        else
                                        {
                                            destBean.setStatus(appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.notavailable"));
                                            destBean.setDuration(appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.notavailable"));
                                            destBean.setStatusReason(appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.notavailable"));
                                        }
                                    } else
                                    {
                                        LOG.debug("SIPTrunk Ris Device status is null");
                                        destBean.setStatus(appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.notavailable"));
                                        destBean.setDuration(appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.notavailable"));
                                        destBean.setStatusReason(appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.notavailable"));
                                    }
                                    siptrunkdestinations.add(destBean);
                                    getNext = true;
                                }
                                else
                                {
                                    // Blank slots keep the one-based slot number as sortorder so
                                    // the page still lists 16 numbered rows; only index 0, when it
                                    // has no stored row, is prefilled with port 5060, the standard
                                    // SIP port.
                                    destBean.setAddress("");
                                    destBean.setAddressipv6("");
                                    if (index == 0)
                                    {
                                        destBean.setPort("5060");
                                    }
                                    else
                                    {
                                        destBean.setPort("");
                                    }
                                    destBean.setPkid("");
                                    destBean.setFksipdevice("");
                                    destBean.setSortorder(index + 1);  // output is not zero based
                                    
                                    destBean.setStatus(appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.notavailable"));
                                    destBean.setDuration(appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.notavailable"));
                                    destBean.setStatusReason(appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.notavailable"));                                    
                                    siptrunkdestinations.add(destBean);
                                }
                            }
                            // Published under the same name doUpdate passes to
                            // BeanListRequestUtils when it rebuilds the list from the posted
                            // request.
                            request.setAttribute("SIPTrunkDestinationBean", siptrunkdestinations);
                        }
                        catch (Exception e)
                        {
                            // The exception is logged at debug level and rethrown unchanged;
                            // finally still closes the connector.
                            LOG.debug(e);
                            throw e;
                        }
                        finally
                        {
                            con.close();
                        }
                    }
                    // Splits the stored script parameters on ';' into name/value beans, splitting
                    // each entry at its first '=' only. Example: 'a=1;b;c=x=y;' gives (a,1), (b,
                    // no value) and (c, 'x=y'); the trailing ';' adds no entry because split drops
                    // trailing empty strings. An empty string still yields one bean with an empty
                    // name, and the stored string must be non-null.
                    ArrayList<SIPTrunkScriptParameterBean> parameters = new ArrayList<SIPTrunkScriptParameterBean>();

                    // read parameters from string and create SIPTrunkScriptParameterBean entities
                    String scriptParameters = form.getScriptparameters();
                    String params[] = scriptParameters.split(";");
                    for (String param : params)
                    {
                        SIPTrunkScriptParameterBean paramBean = new SIPTrunkScriptParameterBean();
                        String [] pairs = param.split("=", 2);
                        paramBean.setName(pairs[0]);
                        if (pairs.length == 2)
                        {
                            paramBean.setValue(pairs[1]);
                        }
                        parameters.add(paramBean);
                    }

                    // always display at least one empty bean 
                    if (parameters.size() == 0)
                    {
                        parameters.add(new SIPTrunkScriptParameterBean());
                    }
                    // set the bean rows
                    form.setScriptparameterrows(String.valueOf(parameters.size()));
                    // The row count set just before this line tells doUpdate how many script
                    // parameter rows to read back from the posted request.
                    request.setAttribute("SIPTrunkScriptParameterBean", parameters);

                }
            }
            else if (product == 111L)   // WSM trunk
            {
                // WSM trunks need only their wsmdevice row; retVal again follows this lookup, and
                // no destination list is built.
                ItemObj item = new ItemObj(WSM_DEVICE_TABLE);
                retVal = item.retrieve("fkdevice", devicePkid);
                if( retVal )
                {
                    form.populate(item);
                }
            }
            else   // H.323 trunk
            {
                ItemObj item = new ItemObj(H323_DEVICE_TABLE);
                retVal = item.retrieve("fkdevice", devicePkid);
                if( retVal )
                {
                    form.populate(item);
                    // For H.323 trunks the stored activecap is the inverse of what the GUI shows,
                    // so swap TRUE and FALSE here.
                    if ( TRUE.equalsIgnoreCase(form.getActivecap()) )   {
                        form.setActivecap(FALSE);
                    } else  {
                        form.setActivecap(TRUE);
                    }
                    CCMConnector con = null;
                    try
                    {
                        con = new CCMConnector();
                        ResultSet rs = null;

                        LOG.debug("retrieving record for "+form.getPkid()+" from db ");
                        // Loads this trunk's H.323 destinations in SortOrder for the same 16-slot
                        // merge as the SIP branch, without status texts or a default port.
                        String sql = "SELECT * FROM h323trunkdestination where fkh323device='" + form.getPkid() + "' ORDER BY SortOrder";
                        ArrayList h323Addresses = new ArrayList();
                        rs = con.executeQuery(sql);
                        boolean getNext = true;
                        int sortOrder = 17;  // initial value defaulted out of range
                        for (int index = 0 ; index < 16; index++)
                        {
                            if (getNext)
                            {
                                if (rs.next())
                                {
                                    sortOrder = (int)(rs.getLong("SortOrder") - 1);  // zero based instead of one based
                                } 
                                else
                                {
                                    sortOrder = 17;  // defaulted out of range
                                }
                                getNext = false;
                            }
                            H323AddressBean destBean = new H323AddressBean();
                            if (index == sortOrder)
                            {
                                destBean.setAddress(rs.getString("Address"));
                                destBean.setPkid(rs.getString("Pkid"));
                                destBean.setFkh323device(rs.getString("fkH323Device"));
                                // Stored rows keep their own one-based SortOrder, which equals
                                // index + 1 whenever this branch is taken.
                                destBean.setSortorder(rs.getLong("SortOrder"));
                                h323Addresses.add(destBean);
                                getNext = true;
                            }
                            else
                            {
                                destBean.setAddress("");
                                destBean.setPkid("");
                                destBean.setFkh323device("");
                                destBean.setSortorder(index + 1);  // output is not zero based
                                h323Addresses.add(destBean);
                            }
                        }
                        request.setAttribute("H323AddressBean", h323Addresses);
                    }
                    catch (Exception e)
                    {
                        LOG.debug(e);
                        throw e;
                    }
                    finally
                    {
                        con.close();
                    }
                }
            }

            //set 99 as default numdigits
            LOG.debug("sigdigits is " + form.getSigdigits());
            // A stored sigdigits of false means all digits, so the digits drop-down is set to 99,
            // its 'All' entry.
            if (FALSE.equalsIgnoreCase(form.getSigdigits()))
                form.setNumdigits("99");     

            // Restores the device key saved before the product rows were merged into the form;
            // doUpdate and delete later build their Device from this key.
            form.setPkid(devicePkid);

            // record the old tunneled protocol
            form.setOldtktunneledprotocol(form.getTkTunneledProtocol());

            // collect the names of the route groups that contain this trunk
            FastAccessLocal fa = new FastAccessLocal();
            // Lists the route groups holding this device, ordered by name. Each row sets
            // trunkInRouteGroup to true and appends the name plus a space to the existing list
            // text, so groups 'RG1' and 'RG2' add 'RG1 RG2 '; with no rows both fields keep what
            // populate gave them.
            String sql = "SELECT G.* FROM RouteGroup AS G JOIN RouteGroupDeviceMap AS M ON G.pkid = M.fkRouteGroup where M.fkDevice='" + pkidSql + "' ORDER BY G.name";
            LOG.debug(sql);
            fa.selectCustom(sql);
            GenericItemObj my_item = null;
            while (!fa.isEOF()) {
                form.setTrunkInRouteGroup("true");
                my_item = fa.getCurrentItem();
                form.setRouteGroupNameList(form.getRouteGroupNameList() + my_item.getStringVal("name") + ' ');
                fa.moveNext();
            }

            form.setTkstatus_builtinbridge(form.getTkstatus_builtinbridge());
          }

          
        }
        catch (Exception e)
        { 
           // Errors reach the caller unchanged; the inner finally blocks have already closed their
           // connectors.
           throw e;   
        }
        
        // New-trunk setup is staged by the request parameters: without prodt the page gets the
        // product list and a protocol list holding only 'not selected'; with prodt but no proto
        // the product is kept and its protocols are listed; with both, table defaults and blank
        // destination rows are prepared for the chosen product.
        if( pkid == null )
        {
            try
            {
                // user is trying to add a new item
                // populate the product and deviceprotocol lists
               
               if (prodt == null) {
                form.setTkproductlist(buildTkproductlist(locale));
                form.setTkdeviceprotocollist(buildTkdeviceprotocollist(prodt, locale));
               }
               else {
                   if( proto == null ) {
                       form.setTkproduct(prodt);
                       form.setTkproductlist(buildTkproductlist(locale));
                       form.setTkdeviceprotocollist(buildTkdeviceprotocollist(prodt, locale));
                   } else {
                         long product = Long.parseLong(prodt);
                         // Defaults for the device table are loaded first, then those of the
                         // product's own table in the branches below.
                         super.initDefaults("device");
                         if( product == 95L )   // SIP trunk
                        {
                              super.initDefaults(SIP_DEVICE_TABLE);
                              // Mirrors the default RDNIS flag into the display field, as select
                              // does for stored SIP trunks.
                              form.setAcceptinboundrdndiv(form.getAcceptinboundrdnis());

                              // A new SIP trunk gets 16 blank destination beans numbered 1 to 16,
                              // with port 5060 only in the first, the same layout a stored trunk's
                              // page gets.
                              ArrayList siptrunkdestinations = new ArrayList();
                              //Build 16 empty bean records
                              for (int index = siptrunkdestinations.size(); index < 16; index++)
                              {
                                  SIPTrunkDestinationBean destBean = new SIPTrunkDestinationBean();
                                  destBean.setAddress("");
                                  destBean.setAddressipv6("");
                                  if (index == 0)
                                  {
                                      destBean.setPort("5060");
                                  }
                                  else
                                  {
                                      destBean.setPort("");
                                  }
                                  destBean.setPkid("");
                                  destBean.setFksipdevice("");
                                  destBean.setSortorder(index + 1);  // output is not zero based
                                  destBean.setStatus(appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.notavailable"));
                                  destBean.setDuration(appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.notavailable"));
                                  destBean.setStatusReason(appResources.getMessage(request.getLocale(),"ris.status.sip.remotepeer.notavailable"));                                    
                                  siptrunkdestinations.add(destBean);
                              }
                              request.setAttribute("SIPTrunkDestinationBean", siptrunkdestinations);

                              ArrayList <SIPTrunkScriptParameterBean> parameters = new ArrayList<SIPTrunkScriptParameterBean>();

                              // Build one empty bean for display
                              parameters.add(new SIPTrunkScriptParameterBean());
                              // set the bean rows
                              form.setScriptparameterrows(String.valueOf(parameters.size()));
                              // One empty script parameter row is offered, and scriptparameterrows
                              // is set to 1 so doUpdate reads exactly that row back.
                              request.setAttribute("SIPTrunkScriptParameterBean", parameters);

                           }
                            else if (product == 111L)   // WSM trunk
                            {
                                super.initDefaults(WSM_DEVICE_TABLE);
                            }
                            else    // H.323 trunk 
                            {
                                // A new H.323 trunk gets 16 blank address beans numbered 1 to 16,
                                // the same shape select builds for stored H.323 trunks.
                                super.initDefaults(H323_DEVICE_TABLE);
                                ArrayList h323Addresses = new ArrayList();
                                //Build 16 empty bean records
                                for (int index = h323Addresses.size(); index < 16; index++)
                                {
                                  H323AddressBean destBean = new H323AddressBean();
                                  destBean.setAddress("");
                                  destBean.setPkid("");
                                  destBean.setFkh323device("");
                                  destBean.setSortorder(index + 1);
                                  h323Addresses.add(destBean);
                                }
                                request.setAttribute("H323AddressBean", h323Addresses);
                            }
                         
                         // activecap TRUE here is in the page's sense; for H.323 trunks doUpdate
                         // stores its inverse. Digits default to 99, the 'All' entry.
                         form.setActivecap(TRUE);
                         form.setNumdigits(String.valueOf(SIG_DIGIT_MAX));

                        form.setDisplayie("true");         
                        
                        // Initialize the product & protocol id here
                        form.setTkproduct(prodt);
                        // Writes the chosen product, protocol and trunk service back onto the
                        // form; MLPP indication status starts at 2, which the feature check below
                        // may reset to 0.
                        form.setTkdeviceprotocol(proto);               
                        form.setTktrunkservice (trunktype);
                        form.setTkstatus_mlppindicationstatus(String.valueOf (2L));     
                      }
                }
            }
            catch (Exception e)
            { 
               throw e;
            }
        }

        LOG.debug("retryvideocallasaudio is " + form.getRetryvideocallasaudio());
        
        // set product and deviceprotocol names in form
        LOG.debug ("tkproduct is " + form.getTkproduct() + " tkdeviceprotocol is " + form.getTkdeviceprotocol());
        try
        {
            // Localizes the product name and checks product features 34 and 35: when 34 is missing
            // the MLPP indication status is forced to 0, and when 35 is missing the preemption
            // setting is, so the form holds 0 for any unsupported setting. Runs for new and stored
            // trunks whenever tkproduct is non-empty.
            if( ((form.getTkproduct()) != null) && (form.getTkproduct().length() > 0) )
            {

                int productEnum = Integer.parseInt (form.getTkproduct());
                String type = EnumUtil.getLocalizedString (TypeProduct.class, request.getLocale(), productEnum);
                form.setProducttype(type);
                long feature = 34;
                long type_id = -1;

                if (DbRead.isFeatureSupported (productEnum, type_id, feature) == true)
                    form.setSupportsMLPPIndication("true");
                else
                {
                    form.setTkstatus_mlppindicationstatus(String.valueOf (0L));
                    form.setSupportsMLPPIndication("false");
                }
                feature = 35;
                if (DbRead.isFeatureSupported (productEnum, type_id, feature) == true)
                    form.setSupportsMLPPPreemption("true");
                else
                {
                    form.setTkpreemption(String.valueOf (0L));
                    form.setSupportsMLPPPreemption("false");
                }

            }
            // Protocol and trunk service names are localized only when their codes are present; a
            // non-numeric code throws NumberFormatException.
            if( ((form.getTkdeviceprotocol()) != null) && (form.getTkdeviceprotocol().length() > 0) )
            {

                int protocolEnum = Integer.parseInt(form.getTkdeviceprotocol());
                String protocol = EnumUtil.getLocalizedString (TypeDeviceProtocol.class, request.getLocale(), protocolEnum);
                form.setDeviceprotocol (protocol);
            }
            if( ((form.getTktrunkservice()) != null) && (form.getTktrunkservice().length() > 0) )
            {

                int trunkserviceEnum = Integer.parseInt(form.getTktrunkservice());
                String trunkservice = EnumUtil.getLocalizedString (TypeTrunkService.class, request.getLocale(), trunkserviceEnum);
                form.setTrunkservice(trunkservice);
            }
            
            // The digits list is rebuilt on every select that gets this far, new trunks included.
            form.setNumdigitslist(buildNumdigitslist());
            
        }
        catch (Exception e)
        {
            throw e;
        }

        // Runs last, after every form value above has been set.
        fillDefaultsForSecureFields(request);
        
        return retVal;
    }
    
    /**
     * Builds the digits drop-down: options '0' through '32', each with equal value and label, then
     * 'All' with value 99 inserted at the front, giving 34 entries with 'All' first.
     */
    private ArrayList buildNumdigitslist()
    {
        ArrayList ls = new ArrayList();
        for (int i = 0; i <= MAX_OPTIONS; i++)       {
            ls.add(i, new SelectOption(String.valueOf(i),String.valueOf(i)));
        }
        // add 'all' in front, 99 means all
        ls.add(0, new SelectOption(String.valueOf(SIG_DIGIT_MAX),"All"));

        return ls;
    }
    
    /**
     * Builds the product drop-down from products whose model has tkClass 18 and whose
     * showindropdown flag is 't', ordered by stored name. Each database name is replaced by the
     * localized product name and products without localized text are left out, so the order
     * follows the stored names even where the labels differ. A 'not selected' option with an empty
     * value is placed first.
     */
    private ArrayList buildTkproductlist(Locale locale) throws Exception
    {
        ArrayList ls;
        String sql =  null;
        sql =  "SELECT p.name, p.enum FROM " + TYPE_PRODUCT_TABLE + " AS p INNER JOIN " + TYPE_MODEL_TABLE + " AS m ON m.enum = p.tkModel " +
                "WHERE m.tkClass = 18 AND p.showindropdown = 't' ORDER BY p.name";
        ls = DropDownListDBCollection.getOptList(sql,"enum","name");
       
       ArrayList prodList=new ArrayList();
        for(int i=0;i<ls.size();i++)
        {   
            SelectOption so=(SelectOption)ls.get(i);   
            int productEnum = Integer.parseInt(so.getVal());            
            String type = EnumUtil.getLocalizedString (TypeProduct.class,locale, productEnum);
         
            if(type != null && type.trim().length()>0){ 
            prodList.add(new SelectOption(so.getVal(),type)); 
            }             
        }       
        prodList.add(0,new SelectOption("",messages.getMessage(locale, "dropdown.notSelected")));
        return prodList;
    }
        
    
    /**
     * Builds the protocol drop-down for one product from productcapabilities rows with
     * tkProductConfig 7, labelled with localized protocol names and skipping those without text.
     * With a null or empty product the list holds only the 'not selected' entry; with a product it
     * has no such entry. A non-numeric product throws NumberFormatException.
     */
    private ArrayList buildTkdeviceprotocollist(String product, Locale locale) throws Exception
    {
        String sql =  null;
        
        ArrayList ls =new ArrayList();
        ArrayList prodList=new ArrayList();
        
        try
        {       if(product != null && product.length() != 0)  {
                 int prodtEnum=Integer.parseInt(product);
                 sql = "SELECT dp.name, dp.enum FROM " + TYPE_DEVICE_PROTOCOL_TABLE + " AS dp INNER JOIN " +  
                 PRODUCT_CAPABILITIES_TABLE + " AS pc ON dp.enum = pc.enumvalue WHERE pc.tkProduct = " + prodtEnum + " AND pc.tkProductConfig = " + 7;
                 ls = DropDownListDBCollection.getOptList(sql,"enum","name");
                
                for(int i=0;i<ls.size();i++)
                      {   
                    SelectOption so=(SelectOption)ls.get(i);   
                    prodtEnum = Integer.parseInt(so.getVal());               
                    String type = EnumUtil.getLocalizedString (TypeDeviceProtocol.class,locale, prodtEnum);
                    if(type != null && type.trim().length()>0){ 
             
                        prodList.add(new SelectOption(so.getVal(),type)); 
                    }             
                }
        } else  {         
            prodList.add(0,new SelectOption("",messages.getMessage(locale, "dropdown.notSelected")));
        }
              
        return prodList;
        }
        catch (Exception e)
        {
            throw e; 
        }
    }

    public int delete() throws Exception
    {
        LOG.debug("Delete Trunk");
        int rows = 0;

        // The form must already hold the device key, as select leaves it, since the Device is
        // built from form.getPkid().
        Device trunk = new Device(m_form.getPkid());
        trunk.delete();
        return rows;
    }

    public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        LOG.debug("Insert Trunk");

        // The new GUID must be on the form before doUpdate, which builds its Device from
        // form.getPkid(); isNew true also lets doUpdate store the SIP trunk service, which update
        // leaves alone.
        m_form.setPkid(new RandomGUID(false).toString());

        // insert shares the update logic
        doUpdate(true, request);

    }

    public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        LOG.debug("Update Trunk");     
         
        TrunkForm tForm = (TrunkForm) baseForm;
        // need to get old calreference cal for auditing and execution
        AuditLogUtil.getOldCALs(tForm.getPkid(), "Device");

        // AuditLogUtil.getOldCALs above runs before doUpdate so the stored CAL values are read
        // before new ones are written; the CAL mode audit entry itself is written at the end of
        // doUpdate.
        doUpdate(false, request);

    }
    
    /**
     * Copies the form onto a Device keyed by the form's pkid and saves it with trunk.update.
     * Common fields are set first, then one of the SIP, WSM or H.323 blocks, then the number
     * transform fields shared by all products; the CAL mode audit is logged only after the save
     * succeeds. Any failure puts the posted destination and script rows back on the request for
     * the branch already reached and rethrows.
     */
    private void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
    {
        TrunkForm form = (TrunkForm) m_form;
        // Declared outside the try so the catch can tell whether the SIP or H.323 part was reached
        // and restore only that branch's posted rows.
        H323Device h323 = null;
        SIPDevice sip = null;

        try
        {
            Device trunk = new Device(form.getPkid());

            // Product and protocol must be numeric text; a parse failure goes to the catch below
            // like any other error.
            long product = Long.parseLong(form.getTkproduct());
            long protocol = Long.parseLong(form.getTkdeviceprotocol());

            trunk.setProduct(product);
            trunk.setDeviceProtocol(protocol);

            // A null or empty name is not passed on, so the Device keeps its own value for it.
            if(form.getName() != null && form.getName().length() > 0)
            {
                trunk.setName(form.getName());
            }
           
            trunk.setDescription(form.getDescription());

            // WSM trunks (111) skip the pool, location, calling search space, MLPP and related
            // settings; geolocation sending is also left out for product 75.
            if (product != 111L)   {         
                trunk.setDevicePoolID(form.getFkdevicepool());
                trunk.setMediaResourceListID(form.getFkmediaresourcelist());
                
                trunk.setLocationID(form.getFklocation());
                trunk.setAARNeighborhoodID(form.getFkaarneighborhood());
                trunk.setCallingSearchSpaceID(form.getFkcallingsearchspace());
                trunk.setAARCallingSearchSpaceID(form.getFkcallingsearchspace_aar());
                trunk.setTransmitUTF8(Boolean.valueOf (form.getTransmitutf8()));
                
                trunk.setMLPPDomainID(form.getFkmlppdomain());
                trunk.setMLPPIndicationStatus(Long.parseLong(form.getTkstatus_mlppindicationstatus()));
                trunk.setPreemptionSetting(Long.parseLong(form.getTkpreemption()));
                trunk.setRetryVideoCallsAsAudio(Boolean.valueOf(form.getRetryvideocallasaudio()));
                trunk.setUnattended_Port(form.getUnattended_Port());
                trunk.setMTPRequired(Boolean.valueOf(form.getMtprequired()));
                trunk.setTkNetworkLocation(form.getTkNetworkLocation());   

                if (product != 75L)
                    trunk.setSendgeolocation(Boolean.valueOf(form.getSendgeolocation()).booleanValue());
            }
            if( form.getPacketCaptureDuration() != null && form.getPacketCaptureDuration().length() > 0 )
            {
                trunk.setPacketCaptureDuration(form.getPacketCaptureDuration());
            }
            
            if( form.getTkPacketCaptureMode() != null && form.getTkPacketCaptureMode().length() > 0 )
            {
                trunk.setTkPacketCaptureMode (form.getTkPacketCaptureMode());
            }
            
            // A null or empty calreference is saved as null, any other text as given. CAL mode
            // below differs: null leaves it untouched and only an empty string clears it.
            if (form.getCalreference() != null)   {                     
                if (form.getCalreference().length() > 0)  {
                    trunk.setCalreference(form.getCalreference());
                }   else   {
                    trunk.setCalreference(null);
                }
            }   else    {
                    trunk.setCalreference(null);
            }                                      
            
            if (form.getTkCALMode() != null)   {
                if (form.getTkCALMode().length() > 0)  {
                    trunk.setTkCALMode(form.getTkCALMode());
                }   else   {
		    trunk.setTkCALMode(null);
                }
            }

            if( form.getFkcommondeviceconfig() != null )   {
                trunk.setFkCommonDeviceConfig(form.getFkcommondeviceconfig());
            }
            
            // This value must be numeric text for every product.
            trunk.setUseTrustedRelayPointStatus(Long.parseLong(form.getTkstatus_usetrustedrelaypoint()));

            trunk.setSrtpallowed(form.getSrtpallowed());            
            trunk.setSrtpfallbackallowed(form.getSrtpfallbackallowed());

            trunk.setFkvipre164transformation(form.getFkvipre164transformation());


            // SIP trunk setup
            if ( product == 95L ) {
                // SIP block: trunk-level SIP settings go on the Device, the rest on its SIP part
                // from getSIP(); once sip is set, a later failure makes the catch restore the SIP
                // rows.
                LOG.debug("Updating SIP - devicePkid = " + form.getPkid());

                trunk.setFkSecurityProfile(form.getFkSecurityProfile());
                trunk.setFkCallingSearchSpace_Refer(form.getFkCallingSearchSpace_Refer());
                trunk.setFkCallingSearchSpace_Reroute(form.getFkCallingSearchSpace_Reroute());
                trunk.setFkCallingSearchSpace_Restrict(form.getFkCallingSearchSpace_Restrict());
                trunk.setFkSIPProfile(form.getFkSIPProfile());
                trunk.setFkMatrix(form.getFkMatrix_Presence());
                if (form.getTkDtmfSignaling() != null && form.getTkDtmfSignaling().length() > 0)    {
                    trunk.setTkDtmfSignaling (form.getTkDtmfSignaling());
                }
                trunk.setIsRPIDEnabled(Boolean.valueOf(form.getIsrpidenabled()));
                trunk.setTkSipPrivacy(Long.parseLong(form.getTksipprivacy()));
                trunk.setTkTrustReceivedIdentity(Long.parseLong(form.getTktrustreceivedidentity()));
                trunk.setBuiltInBridgeStatus (Integer.parseInt (form.getTkstatus_builtinbridge()));
                trunk.setEnablegatewayrecordingqsig(form.getEnablegatewayrecordingqsig());

                // Asserted identity type and PAI are applied only when a trunk service is present
                // and is not 4.
                if (form.getTktrunkservice() != null && (Long.parseLong(form.getTktrunkservice())) != 4L)   {
                    trunk.setTkSipAssertedType(Long.parseLong(form.getTksipassertedtype()));
                    trunk.setIsPAIEnabled(Boolean.valueOf(form.getIspaienabled()));
                }

                sip = trunk.getSIP();
                sip.setCallingNamePresentationBit(Long.parseLong(form.getTkpresentationbit_callingname()));
                sip.setCallingLinePresentationBit(Long.parseLong(form.getTkpresentationbit_callingline()));
                sip.setConnectedLinePresentationBit(Long.parseLong(form.getTkpresentationbit_connectedline()));
                sip.setConnectedNamePresentationBit(Long.parseLong(form.getTkpresentationbit_connectedname()));
                sip.setCallingPartySelection(Long.parseLong(form.getTkcallingpartyselection()));
                sip.setIsAnonymous(form.getIsAnonymous());
                // anonymous trunks send no caller name
                if ( form.getIsAnonymous()!= null && form.getIsAnonymous().equals("true") ) {
                    form.setCallername ("");
                }
                sip.setcallerName(form.getCallername());

                sip.setTksipidentityblend(Long.parseLong(form.getTksipidentityblend()));
                sip.setRunOnAllNodes(form.getRunonallnodes());
                sip.setCurrentDevicePool(form.getFkdevicepool());

                sip.setFkcallingsearchspace_cntdpntransform(form.getFkcallingsearchspace_cntdpntransform());
                sip.setUsedpconnectedpartytransformationcss(form.getUsedpconnectedpartytransformationcss());
                sip.setTkTunneledProtocol(Long.parseLong (form.getTkTunneledProtocol()));
                // With tunneled protocol 12 the qsigvariant and asn1roseoidencoding values come
                // from the form; any other protocol stores 0 for both, whatever the form holds.
                if ( Long.parseLong (form.getTkTunneledProtocol()) == 12L )   {
                   sip.setQsigvariant(Long.parseLong(form.getTkqsigvariant()));
                   sip.setAsn1roseoidencoding(Long.parseLong(form.getTkasn1roseoidencoding()));
                } else  {
                  sip.setQsigvariant(0L);
                  sip.setAsn1roseoidencoding(0L);
                }
                sip.setPathReplacementSupport(form.getPathReplacementSupport());
                sip.setEnableqsigutf8(form.getEnableqsigutf8());

                // Service '2' turns geolocation sending on; services 0 and 4 carry the destination
                // list. The service is parsed again in the else branch, so a null service throws
                // NumberFormatException there.
                if (form.getTktrunkservice() != null && (form.getTktrunkservice ().equalsIgnoreCase(String.valueOf(2L)))) {
                    trunk.setSendgeolocation(true);
                }   else if (Long.parseLong(form.getTktrunkservice ()) == 0L || (Long.parseLong(form.getTktrunkservice ()) == 4L))   {
                    trunk.setRunonallnodes(form.getRunonallnodes());
                    // Rebuilds up to 16 destination beans from the posted request under the name
                    // select used.
                    ArrayList <SIPTrunkDestinationBean>destinationlist = BeanListRequestUtils.getBeanListFromRequest(request,"SIPTrunkDestinationBean", "SIPTrunkDestinationBean", String.valueOf(16));
                    LOG.debug(destinationlist);
                    sip.setDestinationlist(destinationlist);
                    // Statement list handed to the SIP part: every DELETE is put at index 0 and
                    // every INSERT or UPDATE is appended, so all deletes come before any insert or
                    // update in the list.
                    ArrayList<String> sql = new ArrayList<String>();
                    ListIterator i = destinationlist.listIterator();
                    CCMConnector con = null;
                    try
                    {
                        con = new CCMConnector();
                        ResultSet rs = null;

                        while (i.hasNext())
                        {
                            SIPTrunkDestinationBean bean = (SIPTrunkDestinationBean)i.next();
                            // Each posted bean falls into one of three cases: a non-empty address,
                            // IPv6 address or port keeps it and produces SQL; an otherwise blank
                            // bean with a pkid deletes its stored row; a blank bean without a pkid
                            // is removed from the list. The port is read without a null check, so
                            // posted beans must carry a port string.
                            if (bean != null)
                            {
                                // a destination bean is dropped if address, port and pkid are all empty
                               if (((bean.getAddress() != null && bean.getAddress().length() != 0) || (bean.getAddressipv6() != null && bean.getAddressipv6().length() != 0) || (bean.getPort().length() != 0)))
                               {
                                    // look up the incoming port of the security profile
                                    String sqlquery = "SELECT incomingport FROM securityprofile where (pkid='" + sqlLiteral(form.getFkSecurityProfile()) + "');";
                                    // Reads the incoming port of the selected security profile and
                                    // puts it on the SIP part; it is read again for each kept
                                    // bean, and a profile row must exist.
                                    rs = con.executeQuery(sqlquery);
                                    rs.next();
                                    sip.setIncomingPort((rs.getString("incomingPort"))); 
                                    
                                    // if same addr and port, then just update sortorder
                                    String address = sqlLiteral(bean.getAddress());
                                    String addressipv6 = sqlLiteral(bean.getAddressipv6());
                                    // sqlNumber trims and parses the port, so ' 5061 ' becomes
                                    // 5061, while an empty or non-numeric port throws
                                    // NumberFormatException and aborts the save.
                                    String port = sqlNumber(bean.getPort());
                                    String beanPkid = sqlLiteral(bean.getPkid());
                                    sqlquery = "SELECT siptrunkdestination.pkid as pkid FROM siptrunkdestination where (address='" + address + "' and " + "addressipv6='" + addressipv6 + "' and port=" +
                                        port + " and fksipdevice='" + sip.cols.get("pkid") + "');";
                                    rs = con.executeQuery(sqlquery);
                                    // A stored row with the same address, IPv6 address and port on
                                    // this device decides the case. If it belongs to another bean,
                                    // both stored rows are deleted and a new row with a fresh GUID
                                    // is inserted at this bean's sortorder; if it is this bean's
                                    // own row, only sortorder is updated. Example swap: bean p1
                                    // now holds B and bean p2 holds A, so each finds the other's
                                    // row, both deletes are queued at the front and the two
                                    // inserts follow. With no match, an existing bean's old row is
                                    // deleted and replaced, and a new bean is inserted.
                                    if (rs.next())
                                    {
                                        // if same addr and port are in different entries, then switch their contents
                                        if (!rs.getString("pkid").equals(bean.getPkid()))
                                        {
                                            sql.add("INSERT INTO siptrunkdestination (pkid, fksipdevice, address, addressipv6,port,sortorder) VALUES ('" + new RandomGUID(false).toString() + "','" + sip.cols.get("pkid") + "','" +
                                                    address + "','" + addressipv6 + "'," + port + "," + bean.getSortorder() + ");");
                                            sql.add(0, "DELETE FROM siptrunkdestination WHERE (pkid='" + beanPkid + "');");
                                            sql.add(0, "DELETE FROM siptrunkdestination WHERE (pkid='" + sqlLiteral(rs.getString("pkid")) + "');");
                                        } else
                                        {
                                            sql.add("UPDATE siptrunkdestination SET sortorder=" + bean.getSortorder() + " WHERE (pkid='" + beanPkid + "');");
                                        }
                                    } else  if(bean.getPkid().length()>0)  {   
                                        sql.add("INSERT INTO siptrunkdestination (pkid, fksipdevice, address, addressipv6,port,sortorder) VALUES ('" + new RandomGUID(false).toString() + "','" + sip.cols.get("pkid") + "','" +
                                                address + "','" + addressipv6 + "'," + port + "," + bean.getSortorder() + ");");
                                        sql.add(0, "DELETE FROM siptrunkdestination WHERE (pkid='" + beanPkid + "');");
                                    }   
                                    else	{
                                         sql.add("INSERT INTO siptrunkdestination (pkid, fksipdevice, address, addressipv6,port,sortorder) VALUES ('" + new RandomGUID(false).toString() + "','" + sip.cols.get("pkid") + "','" +
                                          address + "','" + addressipv6 + "'," + port + "," + bean.getSortorder() + ");");
                                    }
                               }
                               else if (bean.getPkid() != null && bean.getPkid().length() != 0)
                               {
                                   sql.add(0, "DELETE FROM siptrunkdestination WHERE pkid='" + sqlLiteral(bean.getPkid()) + "';");
                               }   
                               else
                               {
                                   // Removing through the iterator drops untouched blank slots
                                   // from the posted list without disturbing the loop.
                                   i.remove();
                               }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        throw e;
                    }
                    finally
                    {
                        con.close();
                    }
                    // The collected statements go to the SIP part and are logged at debug level.
                    sip.setSql(sql);
                    LOG.debug(sql);
                }
               
                // The RDNIS flag is taken from acceptinboundrdndiv, the display copy select filled
                // from acceptinboundrdnis.
                sip.setAcceptInboundRDNIS(Boolean.valueOf (form.getAcceptinboundrdndiv()));        
                sip.setSIPCodec (Long.parseLong (form.getTksipcodec()));

                sip.setPrefixDN(form.getPrefixdn());
                sip.setCallerIDDN(form.getCalleriddn()); 
                if( form.getCalleriddn() == null && "".equals(form.getCallername()) ){
                    // without caller ID and caller name there is nothing to use in the outgoing request URI
                    form.setUsecalleridcallernameinurioutgoingrequest(FALSE);
                }   
                sip.setUsecalleridcallernameinurioutgoingrequest(form.getUsecalleridcallernameinurioutgoingrequest());

                // The trunk service is written only on insert; an update keeps the stored service.
                if( isNew ) {
                    sip.setTktrunkservice(form.getTktrunkservice());
                }

                sip.setRouteClassSignalingEnabledStatus(Long.parseLong(form.getTkstatus_routeclasssignalingenabled()));
                sip.setUseorigcallingpartypresondivert(Boolean.valueOf(form.getUseorigcallingpartypresondivert()));

                sip.setAcceptOutboundRDNIS(Boolean.valueOf(form.getAcceptoutboundrdnis()));
                // 99 means all digits, so it turns sigdigits off; any other count, such as 10,
                // turns sigdigits on with that count.
                long numdig = Long.parseLong(form.getNumdigits());
                sip.setNumDigits(numdig);
                if (numdig == SIG_DIGIT_MAX)     {
                    sip.setSigDigits(false);
                }else   {
                    sip.setSigDigits(true);
                }       
                sip.setUseviprpublicipandport(Boolean.valueOf(form.getUseviprpublicipandport()));


                // Reads back as many script parameter rows as scriptparameterrows says, the count
                // that select or the new-trunk setup placed on the form.
                ArrayList<SIPTrunkScriptParameterBean> scriptparamlist = BeanListRequestUtils.getBeanListFromRequest(request,"SIPTrunkScriptParameterBean", "SIPTrunkScriptParameterBean",
                        form.getScriptparameterrows());   
                // convert sip script parameters to a single string with the following construct
                //      name1=value1;name2;name3=;
                // with value part omitted if empty
                // trim the name and value while building
                // throw exception if name or value contains '=' or ';'
                StringBuffer sb = new StringBuffer();
                // Example: rows (' a ', '1'), ('b', ''), ('', 'x') give 'a=1;b;', since the third
                // row has an empty name and is skipped even though its value is set; a row such as
                // ('c', '1;2') raises AdminException 1036, which aborts the save through the catch
                // below.
                for (SIPTrunkScriptParameterBean paramBean : scriptparamlist)
                {
                    String name = paramBean.getName().trim();
                    String value = paramBean.getValue().trim();
                    if (name == null || value == null || name.contains("=") || name.contains(";") || value.contains("=") || value.contains(";"))
                    {
                        throw new AdminException (1036L);
                    }
                    if (name.length() > 0)
                    {
                        sb.append(name);
                        if (value.length() > 0)
                        {
                            sb.append("=").append(value);
                        }
                        sb.append(";");
                    }
                }
                sip.setFksipnormalizationscript(form.getFksipnormalizationscript());            
                // Script parameters and the trace flag are stored only when a normalization script
                // is selected; otherwise the string built above is not used.
                if (form.getFksipnormalizationscript() != null && form.getFksipnormalizationscript().length() > 0 )
                {
                    sip.setIsscripttraceenabled(Boolean.valueOf(form.getIsscripttraceenabled()));
                    sip.setScriptparameters(sb.toString());
                }
                sip.setTksiptrunkcalllegsecurity(form.getTksiptrunkcalllegsecurity());

                // Service 4 also stores the service, parameter label, originating and terminating
                // values, outbound URI routing instructions and request URI domain name.
                if (form.getTktrunkservice() != null && (Long.parseLong(form.getTktrunkservice()) == 4L))   {
                    sip.setService(form.getService());
                    sip.setParameterlabel(form.getParameterlabel());
                    sip.setOriginatingparametervalue(form.getOriginatingparametervalue());
                    sip.setTerminatingparametervalue(form.getTerminatingparametervalue());
                    sip.setOutbounduriroutinginstructions(form.getOutbounduriroutinginstructions());
                    sip.setRequesturidomainname(form.getRequesturidomainname());
                }
            }
            else if (product == 111L)   // WSM trunk
            {
                // WSM block: security profile and the group from fkcallmanagergroup go on the
                // Device, the destination addresses on its WSM part; the port must be non-null and
                // is stored only when non-empty, where it must be numeric.
                LOG.debug("Updating WSM - devicePkid = " + form.getPkid());

                trunk.setFkSecurityProfile(form.getFkSecurityProfile());
                trunk.setCallManagerGroupID(form.getFkcallmanagergroup());

                WSMDevice wsm = trunk.getWSM();
                wsm.setDestinationaddress(form.getDestinationaddress());

                wsm.setDestinationaddressipv6(form.getDestinationaddressipv6());

                if( form.getDestinationport().length() > 0 )
                {
                    wsm.setDestinationPort(Long.parseLong(form.getDestinationport()));
                }
            }
            // H.323 device
            else   {
                LOG.debug("Updating H323 - devicePkid = " + form.getPkid());

                h323 = trunk.getH323();

                // Only product 77 with SAF disabled edits destination rows; the check is
                // case-sensitive, so 'False' does not count. Product 77 with SAF enabled sets
                // neither destinations nor the gatekeeper fields, while other products set
                // gatekeeper, zone, technology prefix and terminal instead.
                if( product == 77L )   {
                    if (FALSE.equals(form.getIssafenabled()))    {
                        // parse the destination addresses from the request
                        ArrayList addresslist = BeanListRequestUtils.getBeanListFromRequest(request,"H323AddressBean", "H323AddressBean", String.valueOf(16));

                        // sql gets the statements to run; checkDuplicate gets queries that look
                        // for the same address on other non-SAF H.323 trunks. Every DELETE put at
                        // the front of sql is paired with a 'won't be executed' placeholder at the
                        // front of checkDuplicate, keeping the count of leading entries in step.
                        ArrayList sql = new ArrayList();
                        ArrayList checkDuplicate=new ArrayList();

                        // These three stay index-aligned: for a stored bean whose new address is
                        // not yet on this device, entry n holds the delete of its old row, the
                        // insert that would replace it and the in-place update, and
                        // secondCreateSqlPass picks one.
                        ArrayList verifyDelete = new ArrayList();  // all delete add check
                        ArrayList useInsert = new ArrayList(); // all insert add
                        ArrayList useUpdate = new ArrayList(); // all update add check
                        ListIterator i = addresslist.listIterator();
                        while (i.hasNext())
                        {
                            H323AddressBean bean = (H323AddressBean)i.next();
                            if (bean != null)   {
                               // A blank address with a pkid deletes the stored row; with neither,
                               // the bean is dropped from the list.
                               if ((bean.getAddress().length() == 0))   {
                                   if(bean.getPkid().length() == 0)  {
                                       i.remove();
                                   }   else   {
                                       sql.add(0, "DELETE FROM h323trunkdestination WHERE pkid='" + sqlLiteral(bean.getPkid()) + "';");
                                       checkDuplicate.add(0,"won't be executed");
                                   }
                               }   else   {
                                  String address = sqlLiteral(bean.getAddress());
                                  String beanPkid = sqlLiteral(bean.getPkid());
                                  // Queued for every non-blank address, whatever the case below,
                                  // so each is checked against other trunks' destinations together
                                  // with the owning device name.
                                  checkDuplicate.add("SELECT h323trunkdestination.address as address, h323trunkdestination.pkid as pkid, device.name from h323trunkdestination INNER JOIN h323device ON " + 
                                      "h323trunkdestination.fkh323device = h323device.pkid INNER JOIN device ON h323device.fkdevice = device.pkid where (h323trunkdestination.address = '" + address +  
                                      "' and h323trunkdestination.fkh323device!='" + h323.cols.get("pkid") + "' and h323device.issafenabled=='f');");
                                  // A connector is opened and closed for each non-blank bean.
                                  CCMConnector con = null;
                                    try   {
                                       con = new CCMConnector();
                                       ResultSet rs = null;

                                       String sqlquery = "SELECT * FROM h323trunkdestination where (address='" + address + "' and fkh323device='" + h323.cols.get("pkid") + "');"; 
                                       rs = con.executeQuery(sqlquery);
                                       // Same swap handling as SIP: a match owned by another bean
                                       // deletes both rows and inserts a fresh one; a match owned
                                       // by this bean only updates sortorder.
                                       if (rs.next())   {
                                          if (!rs.getString("pkid").equals(bean.getPkid()))   {
                                            sql.add("INSERT INTO h323trunkdestination (pkid, fkh323device, address, sortorder) VALUES ('" + new RandomGUID(false).toString() + "','" + h323.cols.get("pkid") + "','" +
                                                    address + "'," + bean.getSortorder() + ");");
                                            sql.add(0, "DELETE FROM h323trunkdestination WHERE (pkid='" + beanPkid + "');");
                                            checkDuplicate.add(0,"won't be executed");
                                            sql.add(0, "DELETE FROM h323trunkdestination WHERE (pkid='" + sqlLiteral(rs.getString("pkid")) + "');");
                                            checkDuplicate.add(0,"won't be executed");
                                          }   else   {

                                              sql.add("UPDATE h323trunkdestination SET sortorder='" + bean.getSortorder() + "' WHERE (pkid='" + beanPkid + "');");
                                          }
                                       }   else   {
                                           // A stored bean whose address changed is decided after
                                           // the loop, because another bean's swap may already
                                           // delete its row; a new bean is inserted right away.
                                           if( bean.getPkid().length() > 0 )   {
                                               verifyDelete.add("DELETE FROM h323trunkdestination WHERE (pkid='" + beanPkid + "');");
                                               useInsert.add("INSERT INTO h323trunkdestination (pkid, fkh323device, address, sortorder) VALUES ('" + new RandomGUID(false).toString() + "','" + 
                                                 h323.cols.get("pkid") + "','" + address + "'," + bean.getSortorder() + ");");
                                               useUpdate.add("UPDATE h323trunkdestination SET sortorder=" + bean.getSortorder() + ", address='" + address + "' WHERE (pkid='" + beanPkid + "');");
                                           }
                                           else   {
                                               sql.add("INSERT INTO h323trunkdestination (pkid, fkh323device, address, sortorder) VALUES ('" + new RandomGUID(false).toString() + "','" + h323.cols.get("pkid") + "','" +
                                                       address + "'," + bean.getSortorder() + ");");
                                           }
                                       }
                               } 
                               catch (Exception e)   {
                                            throw e;
                               }   
                               finally   {
                                            con.close();
                               }    
                            }
                         }
                        }
                       // Runs after all beans are seen so it can check every queued delete; the
                       // returned list is the same sql object with the chosen statements appended.
                       sql = secondCreateSqlPass(verifyDelete, useInsert, useUpdate, sql);
                       h323.setSql(sql);  
                       h323.setCheckDuplicate(checkDuplicate);                
                    }
                }   
                else   {
                    h323.setGateKeeperDevice(form.getFkdevice_gatekeeper());
                    h323.setZone(form.getZone());
                    h323.setTechnologyPrefix(form.getTechnologyprefix());
                    h323.setTerminal (Long.parseLong (form.getTkterminal()));                  
                }
                
                // For H.323 trunks the stored activecap is the inverse of what the GUI shows,
                // so swap TRUE and FALSE here.
                if ( TRUE.equalsIgnoreCase(form.getActivecap()) )   {
                    h323.setActiveCap(false);
                }
                else   {
                    h323.setActiveCap(true);
                }
                // Run-on-all-nodes is set on the Device for H.323 trunks, as it is for SIP
                // services 0 and 4.
                trunk.setRunonallnodes(form.getRunonallnodes());
                h323.setDisplayIE(Boolean.valueOf (form.getDisplayie()));
                h323.setNumberIE (Boolean.valueOf (form.getNumberie()));
                h323.setCallingPartySelection (Long.parseLong (form.getTkcallingpartyselection()));
                h323.setPresentationBit (Long.parseLong (form.getTkpresentationbit()));
                h323.setCalledPriOfNumber (Long.parseLong (form.getTkpriofnumber_called()));
                h323.setCallingPriOfNumber (Long.parseLong (form.getTkpriofnumber_calling()));
                h323.setCalledNumberingPlan (Long.parseLong (form.getTknumberingplan_called()));
                h323.setCallingNumberingPlan (Long.parseLong (form.getTknumberingplan_calling()));
                h323.setAcceptInboundRDNIS(Boolean.valueOf (form.getAcceptinboundrdnis()));
                h323.setCallerIdDN (form.getCalleriddn());
                h323.setPrefix (form.getPrefix());
                h323.setTkTunneledProtocol(Long.parseLong (form.getTkTunneledProtocol()));
                // Same tunneled protocol rule as SIP: 12 takes both QSIG values from the form,
                // anything else stores 0.
                if ( Long.parseLong (form.getTkTunneledProtocol()) == 12L )   {
                   h323.setQsigvariant(Long.parseLong(form.getTkqsigvariant()));
                   h323.setAsn1roseoidencoding(Long.parseLong(form.getTkasn1roseoidencoding()));
                } else  {
                  h323.setQsigvariant(0L);
                  h323.setAsn1roseoidencoding(0L);
                }              
                
                // The outbound fast-start codec is changed only when a payload is selected.
                if (form.getTkMediaPayload() != null && form.getTkMediaPayload().length() > 0)   {
                    h323.setCodecForOutboundFaststart(Long.parseLong(form.getTkMediaPayload()));
                }
                // for cntdpntransform
                h323.setFkcallingsearchspace_cntdpntransform(form.getFkcallingsearchspace_cntdpntransform());
                h323.setUsedpconnectedpartytransformationcss(form.getUsedpconnectedpartytransformationcss());
                h323.setPathReplacementSupport(form.getPathReplacementSupport());
                h323.setEnableInboundFaststart(Boolean.valueOf (form.getEnableInboundFastStart()));
                h323.setEnableOutboundFaststart(Boolean.valueOf (form.getEnableOutboundFastStart()));
                h323.setIctSecurityAccessLevel(form.getIctSecurityAccessLevel());
                h323.setIctPassingPrecedenceLevelThroughUUIE(form.getIctPassingPrecedenceLevelThroughUUIE());
                h323.setIssafenabled(form.getIssafenabled());               
                h323.setAllowh235passthrough(form.getAllowh235passthrough());
                h323.setConncallbeforeplayingann(form.getConncallbeforeplayingann());
                // Same digits rule as SIP: 99 turns sigdigits off, any other count turns it on.
                long numdig = Long.parseLong(form.getNumdigits());
                h323.setNumDigits(numdig);
                if (numdig == SIG_DIGIT_MAX)     {
                    h323.setSigDigits(false);
                } else  {
                    h323.setSigDigits(true);
                }       
            }
           
            // Transform, prefix and strip settings from here on apply to every product, WSM
            // included.
            trunk.setUsedevicepoolcdpntransformcss(form.getUsedevicepoolcdpntransformcss());
            trunk.setFkcallingsearchspace_cdpntransform(form.getFkcallingsearchspace_cdpntransform());
            trunk.setUsedevicepoolcgpntransformcss(form.getUsedevicepoolcgpntransformcss());
            trunk.setFkcallingsearchspace_cgpntransform(form.getFkcallingsearchspace_cgpntransform());
            trunk.setUsedevicepoolrdntransformcss(form.getUsedevicepoolrdntransformcss());
            trunk.setFkcallingsearchspace_rdntransform(form.getFkcallingsearchspace_rdntransform());
            
            trunk.setNationalprefix(form.getNationalprefix());
            trunk.setInternationalprefix(form.getInternationalprefix());
            trunk.setUnknownprefix(form.getUnknownprefix());
            trunk.setSubscriberprefix(form.getSubscriberprefix());

            trunk.setFkgeolocation (form.getFkgeolocation());
            trunk.setFkgeolocationfilter_lp (form.getFkgeolocationfilter_lp());

            trunk.setNationalstripdigits(form.getNationalstripdigits());
            trunk.setInternationalstripdigits(form.getInternationalstripdigits());
            trunk.setUnknownstripdigits(form.getUnknownstripdigits());
            trunk.setSubscriberstripdigits(form.getSubscriberstripdigits());
            
            trunk.setFkcallingsearchspace_cgpnnational(form.getFkcallingsearchspace_cgpnnational());
            trunk.setFkcallingsearchspace_cgpnintl(form.getFkcallingsearchspace_cgpnintl());
            trunk.setFkcallingsearchspace_cgpnunknown(form.getFkcallingsearchspace_cgpnunknown());
            trunk.setFkcallingsearchspace_cgpnsubscriber(form.getFkcallingsearchspace_cgpnsubscriber());
            
            // A null calledunknownprefix is not passed on here, though for products 75, 76 and 77
            // it is set again below regardless.
            if (form.getCalledunknownprefix() != null)
            {
                trunk.setCalledunknownprefix(form.getCalledunknownprefix());
            }

            trunk.setCalledunknownstripdigits(form.getCalledunknownstripdigits());
            trunk.setFkcallingsearchspace_calledunknown(form.getFkcallingsearchspace_calledunknown());
            trunk.setUsedevicepoolcalledcssunkn(form.getUsedevicepoolcalledcssunkn());

            trunk.setPstnaccess(Boolean.valueOf(form.getPstnaccess()));
            
            // called party prefixes, strip digits and CSSs apply only to these products
            if (product == 75L
                    || product == 77L
                    || product == 76L)
            {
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
            // The unknown called CSS flag is set for every product, whether or not the block above
            // ran.
            trunk.setUsedevicepoolcalledcssunkn(form.getUsedevicepoolcalledcssunkn());
            
            trunk.setUsedevicepoolcgpntransformcssunkn(Boolean.valueOf(form.getUsedevicepoolcgpntransformcssunkn()));
            trunk.setUsedevicepoolcgpntransformcssnatl(Boolean.valueOf(form.getUsedevicepoolcgpntransformcssnatl()));
            trunk.setUsedevicepoolcgpntransformcssintl(Boolean.valueOf(form.getUsedevicepoolcgpntransformcssintl()));
            trunk.setUsedevicepoolcgpntransformcsssubs(Boolean.valueOf(form.getUsedevicepoolcgpntransformcsssubs()));

            // Saves the Device with the form's ignore list; any exception from here or above goes
            // to the catch.
            trunk.update(form.getUpdateIgnoreList(), request);
        }

        catch (Exception e)
        {
            // On failure the posted destination and script rows are put back on the request for
            // whichever branch was reached, so the page can show the user's input again; WSM
            // trunks have no rows to restore. The error is then logged and rethrown.
            if (sip != null)    {
                ArrayList siptrunkdestinations = BeanListRequestUtils.getBeanListFromRequest(request,
                                                                                                "SIPTrunkDestinationBean",
                                                                                                "SIPTrunkDestinationBean",
                                                                                                String.valueOf(16));
                request.setAttribute("SIPTrunkDestinationBean", siptrunkdestinations);
                
                ArrayList<SIPTrunkScriptParameterBean> scriptparamlist = BeanListRequestUtils.getBeanListFromRequest(request,"SIPTrunkScriptParameterBean",
                    "SIPTrunkScriptParameterBean",
                    form.getScriptparameterrows());   
                request.setAttribute("SIPTrunkScriptParameterBean", scriptparamlist);
            }
            if (h323 != null)    {
                ArrayList h323Addresses = BeanListRequestUtils.getBeanListFromRequest(request,
                                                                                                "H323AddressBean",
                                                                                                "H323AddressBean",
                                                                                                String.valueOf(16));
                request.setAttribute("H323AddressBean", h323Addresses);
            }
                        
            LOG.error("Exception: "+e.getMessage(), e);
            throw e;
        }
        try {
                BaseItemForm baseForm = m_form;
                // The CAL mode change is audited only after a successful save, with isNew telling
                // insert from update.
                AuditLogUtil.logCALModeChange(baseForm, "TrunkForm", isNew, request);
        } catch (Exception e) {
            throw e; 
        }
    }
  
    // doubles single quotes so the value stays inside its SQL string literal
    private static String sqlLiteral(String value)
    {
        // Example: it's becomes it''s; null is returned unchanged.
        return (value == null) ? null : value.replace("'", "''");
    }

    // renders a numeric SQL value from its text form
    private static String sqlNumber(String value)
    {
        // Example: ' 5060 ' becomes '5060'; empty or non-numeric text throws
        // NumberFormatException, and null is returned unchanged.
        return (value == null) ? null : String.valueOf(Long.parseLong(value.trim()));
    }

    /**
     * Decides each deferred H.323 change: if sql already holds the exact DELETE for the bean's old
     * row, queued by another bean's swap, that row is gone and the bean gets the INSERT; otherwise
     * the row is updated in place. The three input lists must be the same length and aligned by
     * index, and sql is modified and returned as the same object. Example: bean X (pkid p1) moves
     * to a new address while bean Y takes p1's old address; Y queued the delete of p1, so X gets
     * an insert.
     */
    private ArrayList secondCreateSqlPass(ArrayList verifyDelete, ArrayList useInsert, ArrayList useUpdate, ArrayList sql)
    {
        ArrayList updatedSql = sql;
        for (int index = 0; index < verifyDelete.size(); index++)
        {
            // The match is by exact text, which finds deletes queued by a swap because those are
            // built in the same form as the entries of verifyDelete.
            if (sql.contains(verifyDelete.get(index)))
            {
                // Needs an insert
                sql.add(useInsert.get(index));
            } else
            {
                // Needs an update
                sql.add(useUpdate.get(index));
            }
        }
        return updatedSql;
    }
}
