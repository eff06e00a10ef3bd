/*
 * Struts form bean for one gateway record whose values span three tables: device,
 * digitalaccessbri, and the table behind mgcpDeviceMemberHM. Most setters store the value in a
 * field and also put it into the map for its table, keyed by column name, so the three maps fill
 * up as Struts copies request parameters into the bean. reset must run first for each request,
 * because it clears the fields and swaps in fresh empty maps and lists. populate loads values from
 * a GenericItemObj through the superclass and then blanks strip-digit counts of "0".
 * getValidationHashMap supplies ordered per-field validation rules keyed by property name.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProfile;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form bean for a Struts application.
 */
public final class GatewayBriForm extends GatewayCommonForm
{
    /**
     * Returned by getPrimaryTable; it matches the "device." prefix that getValidationHashMap uses
     * for the columns kept in deviceHM.
     */
    private static final String PRIMARY_TABLE = "device";

    /**
     * Holds getter method names, not property names, and is built once when the class loads; every
     * instance shares it through getIgnoreList.
     */
    private static final List IGNORE_LIST;
    static
    {
        // Raw ArrayList built only inside this block; only the unmodifiable view made at the end
        // is stored, so nothing else holds a reference that could change it.
        ArrayList aList = new ArrayList();
        // Some listed getters belong to properties whose setters write no column map, such as
        // getProductTypeName and getGatewayName; others, such as getSlot and getFkmgcp, belong to
        // setters that do write mgcpDeviceMemberHM.
        aList.add("getProductTypeName");
        aList.add("getProtocolName");
        aList.add("getSlot");
        aList.add("getSubunit");
        aList.add("getPort");
        aList.add("getFkmgcp");
        aList.add("getSignificantDigitsList");
        aList.add("getStrippedDigitsList");
        aList.add("getTkproduct_mgcp");
        aList.add("getGatewayName");
        aList.add("getNamePrefix");
        aList.add("getDeviceNameString");
        aList.add("getSupportsMLPPIndication");
        aList.add("getSupportsMLPPPreemption");
        aList.add("getTkpacketcapturemode");
        aList.add("getPacketcaptureduration");
        aList.add("getConncallbeforeplayingann");


        // Collections.unmodifiableList makes add or remove through this field throw
        // UnsupportedOperationException, so callers of getIgnoreList cannot change the shared
        // list.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Bean properties for Device information
     */
    private String tkproduct;

    /**
     * Kept only on the bean: setProductTypeName writes no column map. reset clears it to null.
     */
    private String productTypeName;

    private String tkdeviceprotocol;

    /**
     * Like productTypeName, setProtocolName keeps this value only in the field and writes no
     * column map.
     */
    private String protocolName;

    private String tkmodel;

    /**
     * setName writes deviceHM under "name". Its validation entry is "device.name" with no options
     * after it, unlike the other rules.
     */
    private String name;

    private String description;

    private String fkdevicepool;

    private String fkmediaresourcelist;

    private String fklocation;

    private String fkaarneighborhood;

    private String specialloadinformation;

    private String tkpreemption;

    private String fkcallingsearchspace;

    private String fkcallingsearchspace_aar;

    private String tkstatus_callinfoprivate;

    private String tkstatus_builtinbridge;

    private String tkqsig;

    private String defaultdtmfcapability;

    private String userholdmohaudiosourceid;

    private String networkholdmohaudiosourceid;

    private String tkcountry;

    private String tkprotocolside;

    private String tknetworklocation;


    /**
     * The field initialisers and reset give the same defaults, "" and "0", so a new bean and a
     * reset bean start alike. Their setters write deviceHM under camel-cased keys,
     * tkPacketCaptureMode and packetCaptureDuration, not under the field names.
     */
    private String tkpacketcapturemode="";
    private String packetcaptureduration = "0";
    private String fkcommondeviceconfig;
    /**
     * Reset to null along with fkcommondeviceconfig; its setter writes deviceHM under the field
     * name.
     */
    private String tkstatus_usetrustedrelaypoint=null;
    /**
     * Bean properties for digitalaccessbri
     */
    private String tkbriprotocol;

    private String tktrunkselectionorder;

    private String prefix;

    private String sigdigits;

    private String numdigits;

    private String statuspoll;

    private String sendrestart;

    private String firstdelay;

    private String intradelay;

    private String stripcountout;

    private String calleriddn;

    private String tkclockreference;

    private String tkcallingpartyselection;

    private String tkpresentationbit;

    private String tkcsuparam;

    private String tkencode;

    private String tkpriofnumber_calling;

    private String tkpriofnumber_called;

    private String tknumberingplan_calling;

    private String tknumberingplan_called;

    private String tktrunkpad_rx;

    private String tktrunkpad_tx;

    private String tktrunklevel;

    private String dchannelenable;

    private String tkzerosuppression;

    private String tkframing;

    private String tkfdlchannel;

    private String tkyellowalarm;

    private String displayie;

    private String numberie;

    private String setupnonisdnpiflag;

    private String acceptinboundrdnis;

    /**
     * setStablein4 keeps the value only in the field; no column map receives it.
     */
    private String stablein4;

    /**
     * Bean properties for mgcpdevicemember and mgcp
     */
    private String fkmgcp;

    /**
     * slot, subunit and port each go into mgcpDeviceMemberHM under their own names when set; reset
     * nulls the fields but not the map entries, which disappear only because reset replaces the
     * map.
     */
    private String slot;

    private String subunit;

    private String port;

    private String tkproduct_mgcp;

    private String gatewayName;

    private String namePrefix;

    /**
     * setFkdevice writes this value into both mgcpDeviceMemberHM and digitalAccessBriHM; it is the
     * only property written into two maps. reset leaves it untouched.
     */
    private String fkdevice;

    /**
     * Written into deviceHM under "xml" by setXml; reset does not clear the field.
     */
    private String xml;

    /**
     * Plain counter that reset does not touch, so it keeps its value when Struts reuses the bean.
     */
    private int productSpecificCount;

    /**
     * Starts as "" and is not cleared by reset; it is read and written only through its own getter
     * and setter.
     */
    private String instanceName = "";
    /**
     * Null on a new bean until reset or a setter assigns it; reset always installs a fresh empty
     * ArrayList, and each setter stores the caller's list by reference.
     */
    private ArrayList significantDigitsList;

    private ArrayList strippedDigitsList;

    /**
     * Kept only in the field; reset does not clear it and no map receives it.
     */
    private String deviceNameString;

    // maps holding the column values keyed by column name
    private HashMap deviceHM = new HashMap();

    /**
     * Receives the digitalaccessbri column values from the setters; fkdevice is the one key it
     * shares with mgcpDeviceMemberHM.
     */
    private HashMap digitalAccessBriHM = new HashMap();

    /**
     * Receives fkmgcp, slot, subunit, port and fkdevice from their setters.
     */
    private HashMap mgcpDeviceMemberHM = new HashMap();

    // MLPP support flags
    private boolean supportsMLPPIndication = false;

    private boolean supportsMLPPPreemption = false;

    private String tkstatus_mlppindicationstatus;

    /**
     * Only setTemplate(true) writes anything to a map. The flag itself is not cleared by reset.
     */
    private boolean template = false;


    /**
     * Defaults to the string "false", both here and in reset; setSrtpallowed writes deviceHM under
     * "srtpallowed".
     */
    private String srtpallowed="false";



    /**
     * setFkgeolocation never leaves the map entry empty: a null or blank value is stored in
     * deviceHM as the text "NULL".
     */
    private String fkgeolocation;

    private String fkgeolocationfilter_lp;

    /**
     * Defaults to "false" here and in reset; setPstnaccess writes only this field.
     */
    private String pstnaccess = "false";

    /**
     * Starts null and is reset to null; its setter writes no map.
     */
    private String fkvipre164transformation = null;


    /**
     * Reset bean properties to their default state, as needed.
     * 
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     */
    public final void reset(ActionMapping mapping, HttpServletRequest request)
    {
        // Struts calls reset before it copies request parameters into the bean. These lines assign
        // fields directly rather than through setters, so the new maps created below stay empty,
        // and a default such as "false" reaches a map only if its setter later runs. Fields not
        // assigned here keep their old values across reset: instanceName, template,
        // productSpecificCount, the MLPP flags, tkstatus_mlppindicationstatus, deviceNameString,
        // fkdevice, xml, conncallbeforeplayingann, gclearenable and unattended_port.
        tkproduct = null;
        tkdeviceprotocol = null;
        productTypeName = null;
        protocolName = null;
        tkmodel = null;
        name = null;
        description = null;
        fkdevicepool = null;
        fkdevicepool = null;
        fkmediaresourcelist = null;
        fklocation = null;
        fkaarneighborhood = null;
        specialloadinformation = null;
        tkpreemption = null;
        fkcallingsearchspace = null;
        fkcallingsearchspace_aar = null;
        tkstatus_callinfoprivate = null;
        tkstatus_builtinbridge = null;
        tkqsig = null;
        defaultdtmfcapability = null;
        userholdmohaudiosourceid = null;
        networkholdmohaudiosourceid = null;
        tkcountry = null;
        tkprotocolside = null;
        tkbriprotocol = null;
        tktrunkselectionorder = null;
        prefix = null;
        sigdigits = null;
        numdigits = null;
        firstdelay = null;
        intradelay = null;
        // These digitalaccessbri fields are reset to "false" rather than null, so if a request
        // omits one, the bean reports "false" instead of null.
        acceptinboundrdnis = "false";
        calleriddn = null;
        tkcsuparam = null;
        dchannelenable = null;
        tktrunkselectionorder = null;
        displayie = "false";
        stablein4= null;
        tkpresentationbit = null;
        numberie = "false";
        prefix = null;
        sendrestart = "false";
        setupnonisdnpiflag = "false";
        statuspoll = "false";
        stripcountout = null;
        tkcallingpartyselection = null;
        tkclockreference = null;
        tkencode = null;
        tkfdlchannel = null;
        tkframing = null;
        tknumberingplan_called = null;
        tknumberingplan_calling = null;
        tkpriofnumber_called = null;
        tkpriofnumber_calling = null;
        tkbriprotocol = null;
        tktrunklevel = null;
        tktrunkpad_rx = null;
        tktrunkpad_tx = null;
        tkyellowalarm = null;
        tkzerosuppression = null;
        tkproduct_mgcp = null;
        gatewayName = null;
        fkmgcp = null;
        slot = null;
        subunit = null;
        port = null;
        namePrefix = null;
        // Reset to "2" rather than null; deviceHM gets no entry for it unless setTknetworklocation
        // is called.
        tknetworklocation = "2";
        // Initialize the lists and hashmaps
        significantDigitsList = new ArrayList();
        strippedDigitsList = new ArrayList();
        deviceHM = new HashMap();
        digitalAccessBriHM = new HashMap();
        mgcpDeviceMemberHM = new HashMap();
        
        // These restate the field initialisers, so the packet-capture defaults match those of a
        // freshly constructed bean.
        tkpacketcapturemode = "";
        packetcaptureduration = "0";
        
        srtpallowed="false";
        fkcommondeviceconfig = null;
        tkstatus_usetrustedrelaypoint = null;
        fkgeolocation = null;
        fkgeolocationfilter_lp = null;
        pstnaccess = "false";
        fkvipre164transformation = null;

    }

    /**
     * Returns the shared static list itself; the same instance comes back for every call and every
     * form object.
     */
    public final List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    /**
     * updateIgnoreList is an inherited field. Clearing it before returning means each call returns
     * the same list object, empty at the moment of return, and entries added by an earlier caller
     * are lost.
     */
    public List getUpdateIgnoreList()
    {
        updateIgnoreList.clear();
        return updateIgnoreList;
    }

    /**
     * Superclass loading runs first and fills the properties, including the four strip-digit
     * counts. A stored count of "0" is then shown as a blank value: for example, national "0"
     * becomes "" while "3" stays "3". Each of these getters must return a non-null string, since
     * equals is called on the result.
     */
    public boolean populate(GenericItemObj item) throws IllegalArgumentException, Exception
    {
        super.populate(item);
        // strip digit counts of '0' are shown as blank
        if(this.getNationalstripdigits().equals("0"))
        {
            this.setNationalstripdigits("");
        }
        if(this.getInternationalstripdigits().equals("0"))
        {
            this.setInternationalstripdigits("");
        }
        if(this.getUnknownstripdigits().equals("0"))
        {
            this.setUnknownstripdigits("");
        }
        if(this.getSubscriberstripdigits().equals("0"))
        {
            this.setSubscriberstripdigits("");
        }
        // Returns true whenever super.populate finishes without throwing; any exception from it
        // propagates unchanged, and the blanking steps are then skipped.
        return true;
    }

    /**
     * This form always returns null here.
     */
    public final String getProcedure()
    {
        return null;
    }

    /**
     * indicates the primary table name for this particular form bean
     */
    public final String getPrimaryTable()
    {
        return PRIMARY_TABLE;
    }

    /**
     * The three map getters return the live maps, not copies, so changes a caller makes appear in
     * the bean, and later setter calls appear in the caller's reference until reset replaces the
     * map.
     */
    public final HashMap getDeviceHM()
    {
        return deviceHM;
    }

    public final HashMap getDigitalAccessBriHM()
    {
        return digitalAccessBriHM;
    }

    public final HashMap getMgcpDeviceMemberHM()
    {
        return mgcpDeviceMemberHM;
    }

    /**
     * Keeps both the setter on this object and the map in synch
     */
    public final void setPkid(String _pkid)
    {
        // pkid is an inherited field. Writing deviceHM here keeps the key alongside the device
        // column values.
        pkid = _pkid;
        deviceHM.put("pkid", pkid);
    }

    public final void setXml(String _input)
    {
        // Stored in the field and in deviceHM under "xml".
        xml = _input;
        deviceHM.put("xml", xml);
    }

    public final String getInstanceName()
    {
        return instanceName;
    }

    public final void setInstanceName(String value)
    {
        instanceName = value;
    }

    public final String getDefaultdtmfcapability()
    {
        return this.defaultdtmfcapability;
    }

    public final String getDescription()
    {
        return this.description;
    }

    public final String getFkaarneighborhood()
    {
        return this.fkaarneighborhood;
    }

    public final String getFkcallingsearchspace()
    {
        return this.fkcallingsearchspace;
    }

    public final String getFkcallingsearchspace_aar()
    {
        return this.fkcallingsearchspace_aar;
    }

    public final String getFkdevicepool()
    {
        return this.fkdevicepool;
    }

    public final String getFklocation()
    {
        return this.fklocation;
    }

    public final String getFkmediaresourcelist()
    {
        return this.fkmediaresourcelist;
    }

    public final String getIntradelay()
    {
        return this.intradelay;
    }

    public final String getName()
    {
        return this.name;
    }

    public final String getNetworkholdmohaudiosourceid()
    {
        return this.networkholdmohaudiosourceid;
    }

    public final String getProductTypeName()
    {
        return this.productTypeName;
    }

    public final String getProtocolName()
    {
        return this.protocolName;
    }

    public final String getFirstdelay()
    {
        return this.firstdelay;
    }

    public final String getPrefix()
    {
        return this.prefix;
    }

    public final String getTkcountry()
    {
        return this.tkcountry;
    }

    public final String getSigdigits()
    {
        return this.sigdigits;
    }

    public final String getSendrestart()
    {
        return this.sendrestart;
    }

    public final String getTktrunkselectionorder()
    {
        return this.tktrunkselectionorder;
    }

    public final String getStatuspoll()
    {
        return this.statuspoll;
    }

    public final String getNumdigits()
    {
        return this.numdigits;
    }

    public final String getTkmodel()
    {
        return this.tkmodel;
    }

    public final String getTkpreemption()
    {
        return this.tkpreemption;
    }
    public final String getTkproduct()
    {
        return this.tkproduct;
    }

    public final String getTkqsig()
    {
        return this.tkqsig;
    }

    public final String getTkstatus_builtinbridge()
    {
        return this.tkstatus_builtinbridge;
    }

    public final String getTkstatus_callinfoprivate()
    {
        return this.tkstatus_callinfoprivate;
    }

    public final String getTkbriprotocol()
    {
        return this.tkbriprotocol;
    }

    public final String getTkpresentationbit()
    {
        return this.tkpresentationbit;
    }

    public final String getUserholdmohaudiosourceid()
    {
        return this.userholdmohaudiosourceid;
    }

    public final void setDefaultdtmfcapability(String _input)
    {
        // Typical setter for this bean: assign the field, then put the same value into deviceHM
        // under the column name. A null input is stored as a null map value, since HashMap allows
        // it, so the key is present even when the value is empty.
        this.defaultdtmfcapability = _input;
        deviceHM.put("defaultdtmfcapability", defaultdtmfcapability);
    }

    public final void setDescription(String _input)
    {
        this.description = _input;
        deviceHM.put("description", description);
    }

    public final void setFkaarneighborhood(String _input)
    {
        this.fkaarneighborhood = _input;
        deviceHM.put("fkaarneighborhood", fkaarneighborhood);
    }

    public final void setFkcallingsearchspace(String _input)
    {
        this.fkcallingsearchspace = _input;
        deviceHM.put("fkcallingsearchspace", fkcallingsearchspace);
    }

    public final void setFkcallingsearchspace_aar(String _input)
    {
        this.fkcallingsearchspace_aar = _input;
        deviceHM.put("fkcallingsearchspace_aar", fkcallingsearchspace_aar);
    }

    public final void setFkdevicepool(String _input)
    {
        this.fkdevicepool = _input;
        deviceHM.put("fkdevicepool", fkdevicepool);
    }

    public final void setFklocation(String _input)
    {
        this.fklocation = _input;
        deviceHM.put("fklocation", fklocation);
    }

    public final void setFkmediaresourcelist(String _input)
    {
        this.fkmediaresourcelist = _input;
        deviceHM.put("fkmediaresourcelist", fkmediaresourcelist);
    }

    public final void setIntradelay(String _input)
    {
        // Goes to digitalAccessBriHM, not deviceHM. Each setter chooses its map, so moving a
        // property to another table means changing the map named here.
        this.intradelay = _input;
        digitalAccessBriHM.put("intradelay", intradelay);
    }

    public final void setName(String _input)
    {
        this.name = _input;
        deviceHM.put("name", name);
    }

    public final void setNetworkholdmohaudiosourceid(String _input)
    {
        this.networkholdmohaudiosourceid = _input;
        deviceHM.put("networkholdmohaudiosourceid", networkholdmohaudiosourceid);
    }

    public final void setProductTypeName(String _input)
    {
        // No map write, unlike most setters; the value lives only on the bean.
        this.productTypeName = _input;
    }

    public final void setProtocolName(String _input)
    {
        this.protocolName = _input;
    }

    public final void setFirstdelay(String _input)
    {
        this.firstdelay = _input;
        // Written into digitalAccessBriHM; its validation rule names digitalaccessbri.firstdelay.
        digitalAccessBriHM.put("firstdelay", firstdelay);
    }

    public final void setPrefix(String _input)
    {
        this.prefix = _input;
        // Written into digitalAccessBriHM under "prefix"; reset nulls the field twice but leaves
        // this map key only until the map itself is replaced.
        digitalAccessBriHM.put("prefix", prefix);
    }

    public final void setTkcountry(String _input)
    {
        this.tkcountry = _input;
        deviceHM.put("tkcountry", tkcountry);
    }

    public final void setSigdigits(String _input)
    {
        this.sigdigits = _input;
        digitalAccessBriHM.put("sigdigits", sigdigits);
    }

    public final void setSendrestart(String _input)
    {
        this.sendrestart = _input;
        digitalAccessBriHM.put("sendrestart", sendrestart);
    }

    public final void setTktrunkselectionorder(String _input)
    {
        this.tktrunkselectionorder = _input;
        digitalAccessBriHM.put("tktrunkselectionorder", tktrunkselectionorder);
    }

    public final void setStatuspoll(String _input)
    {
        this.statuspoll = _input;
        digitalAccessBriHM.put("statuspoll", statuspoll);
    }

    public final void setNumdigits(String _input)
    {
        this.numdigits = _input;
        digitalAccessBriHM.put("numdigits", numdigits);
    }

    public final void setTkmodel(String _input)
    {
        this.tkmodel = _input;
        deviceHM.put("tkmodel", tkmodel);
    }

    public final void setTkpreemption(String _input)
    {
        this.tkpreemption = _input;
        deviceHM.put("tkpreemption", tkpreemption);
    }

    public final void setTkproduct(String _input)
    {
        this.tkproduct = _input;
        deviceHM.put("tkproduct", tkproduct);
    }

    public final void setTkqsig(String _input)
    {
        this.tkqsig = _input;
        deviceHM.put("tkqsig", tkqsig);
    }

    public final void setTkstatus_builtinbridge(String _input)
    {
        this.tkstatus_builtinbridge = _input;
        deviceHM.put("tkstatus_builtinbridge", tkstatus_builtinbridge);
    }

    public final void setTkstatus_callinfoprivate(String _input)
    {
        this.tkstatus_callinfoprivate = _input;
        deviceHM.put("tkstatus_callinfoprivate", tkstatus_callinfoprivate);
    }

    public final void setTkbriprotocol(String _input)
    {
        this.tkbriprotocol = _input;
        digitalAccessBriHM.put("tkbriprotocol", tkbriprotocol);
    }

    public final void setTkpresentationbit(String _input)
    {
        this.tkpresentationbit = _input;
        digitalAccessBriHM.put("tkpresentationbit", tkpresentationbit);
    }

    public final void setUserholdmohaudiosourceid(String _input)
    {
        this.userholdmohaudiosourceid = _input;
        deviceHM.put("userholdmohaudiosourceid", userholdmohaudiosourceid);
    }

    public final String getSpecialloadinformation()
    {
        return specialloadinformation;
    }

    public final void setSpecialloadinformation(String _input)
    {
        this.specialloadinformation = _input;
        deviceHM.put("specialloadinformation", specialloadinformation);
    }

    public final String getTkdeviceprotocol()
    {
        return this.tkdeviceprotocol;
    }

    public final void setTkdeviceprotocol(String _input)
    {
        this.tkdeviceprotocol = _input;
        deviceHM.put("tkdeviceprotocol", tkdeviceprotocol);
    }

    public final String getFkmgcp()
    {
        return fkmgcp;
    }

    public final String getPort()
    {
        return this.port;
    }

    public final String getSlot()
    {
        return this.slot;
    }

    public final String getSubunit()
    {
        return this.subunit;
    }

    public final void setFkmgcp(String _input)
    {
        // mgcpDeviceMemberHM collects the MGCP member columns: fkmgcp here, then slot, subunit and
        // port in the following setters.
        this.fkmgcp = _input;
        mgcpDeviceMemberHM.put("fkmgcp", fkmgcp);
    }

    public final void setPort(String _input)
    {
        this.port = _input;
        mgcpDeviceMemberHM.put("port", port);
    }

    public final void setSlot(String _input)
    {
        this.slot = _input;
        mgcpDeviceMemberHM.put("slot", slot);
    }

    public final void setSubunit(String _input)
    {
        this.subunit = _input;
        mgcpDeviceMemberHM.put("subunit", subunit);
    }

    // digitalaccessbri
    public final String getAcceptinboundrdnis()
    {
        return acceptinboundrdnis;
    }

    public final String getCalleriddn()
    {
        return calleriddn;
    }

    public final String getTkcsuparam()
    {
        return tkcsuparam;
    }

    public final String getDchannelenable()
    {
        return dchannelenable;
    }

    public final String getDisplayie()
    {
        return displayie;
    }

    public final String getNumberie()
    {
        return numberie;
    }

    public final String getSetupnonisdnpiflag()
    {
        return setupnonisdnpiflag;
    }

    public final String getStripcountout()
    {
        return stripcountout;
    }

    public final String getTkcallingpartyselection()
    {
        return tkcallingpartyselection;
    }

    public final String getTkclockreference()
    {
        return tkclockreference;
    }

    public final String getTkencode()
    {
        return tkencode;
    }

    public final String getTkfdlchannel()
    {
        return tkfdlchannel;
    }

    public final String getTkframing()
    {
        return tkframing;
    }

    public final String getTknumberingplan_called()
    {
        return tknumberingplan_called;
    }

    public final String getTknumberingplan_calling()
    {
        return tknumberingplan_calling;
    }

    public final String getTkpriofnumber_called()
    {
        return tkpriofnumber_called;
    }

    public final String getTkpriofnumber_calling()
    {
        return tkpriofnumber_calling;
    }

    public final String getTktrunklevel()
    {
        return tktrunklevel;
    }

    public final String getTktrunkpad_rx()
    {
        return tktrunkpad_rx;
    }

    public final String getTktrunkpad_tx()
    {
        return tktrunkpad_tx;
    }

    public final String getTkyellowalarm()
    {
        return tkyellowalarm;
    }

    public final String getTkzerosuppression()
    {
        return tkzerosuppression;
    }

    public final void setAcceptinboundrdnis(String _input)
    {
        this.acceptinboundrdnis = _input;
        digitalAccessBriHM.put("acceptinboundrdnis", acceptinboundrdnis);
    }

    public final void setCalleriddn(String _input)
    {
        this.calleriddn = _input;
        digitalAccessBriHM.put("calleriddn", calleriddn);
    }

    public final void setTkcsuparam(String _input)
    {
        this.tkcsuparam = _input;
        digitalAccessBriHM.put("tkcsuparam", tkcsuparam);
    }

    public final void setDchannelenable(String _input)
    {
        this.dchannelenable = _input;
        digitalAccessBriHM.put("dchannelenable", dchannelenable);
    }

    public final void setDisplayie(String _input)
    {
        this.displayie = _input;
        digitalAccessBriHM.put("displayie", displayie);
    }

    public final void setNumberie(String _input)
    {
        this.numberie = _input;
        digitalAccessBriHM.put("numberie", numberie);
    }

    public final void setSetupnonisdnpiflag(String _input)
    {
        this.setupnonisdnpiflag = _input;
        digitalAccessBriHM.put("setupnonisdnpiflag", setupnonisdnpiflag);
    }

    public final void setStripcountout(String _input)
    {
        this.stripcountout = _input;
        digitalAccessBriHM.put("stripcountout", stripcountout);
    }

    public final void setTkcallingpartyselection(String _input)
    {
        this.tkcallingpartyselection = _input;
        digitalAccessBriHM.put("tkcallingpartyselection", tkcallingpartyselection);
    }

    public final void setTkclockreference(String _input)
    {
        this.tkclockreference = _input;
        digitalAccessBriHM.put("tkclockreference", tkclockreference);
    }

    public final void setTkencode(String _input)
    {
        this.tkencode = _input;
        digitalAccessBriHM.put("tkencode", tkencode);
    }

    public final void setTkfdlchannel(String _input)
    {
        this.tkfdlchannel = _input;
        digitalAccessBriHM.put("tkfdlchannel", tkfdlchannel);
    }

    public final void setTkframing(String _input)
    {
        this.tkframing = _input;
        digitalAccessBriHM.put("tkframing", tkframing);
    }

    public final void setTknumberingplan_called(String _input)
    {
        this.tknumberingplan_called = _input;
        digitalAccessBriHM.put("tknumberingplan_called", tknumberingplan_called);
    }

    public final void setTknumberingplan_calling(String _input)
    {
        this.tknumberingplan_calling = _input;
        digitalAccessBriHM.put("tknumberingplan_calling", tknumberingplan_calling);
    }

    public final void setTkpriofnumber_called(String _input)
    {
        this.tkpriofnumber_called = _input;
        digitalAccessBriHM.put("tkpriofnumber_called", tkpriofnumber_called);
    }

    public final void setTkpriofnumber_calling(String _input)
    {
        this.tkpriofnumber_calling = _input;
        digitalAccessBriHM.put("tkpriofnumber_calling", tkpriofnumber_calling);
    }

    public final void setTktrunklevel(String _input)
    {
        this.tktrunklevel = _input;
        digitalAccessBriHM.put("tktrunklevel", tktrunklevel);
    }

    public final void setTktrunkpad_rx(String _input)
    {
        this.tktrunkpad_rx = _input;
        digitalAccessBriHM.put("tktrunkpad_rx", tktrunkpad_rx);
    }

    public final void setTktrunkpad_tx(String _input)
    {
        this.tktrunkpad_tx = _input;
        digitalAccessBriHM.put("tktrunkpad_tx", tktrunkpad_tx);
    }

    public final void setTkyellowalarm(String _input)
    {
        this.tkyellowalarm = _input;
        digitalAccessBriHM.put("tkyellowalarm", tkyellowalarm);
    }

    public final void setTkzerosuppression(String _input)
    {
        this.tkzerosuppression = _input;
        digitalAccessBriHM.put("tkzerosuppression", tkzerosuppression);
    }

    public final String getTkprotocolside()
    {
        return this.tkprotocolside;
    }

    public final void setTkprotocolside(String _input)
    {
        this.tkprotocolside = _input;
        deviceHM.put("tkprotocolside", tkprotocolside);
    }

    public final ArrayList getSignificantDigitsList()
    {
        return significantDigitsList;
    }

    public final void setSignificantDigitsList(ArrayList list)
    {
        // The caller's list is stored by reference, so later changes to it by the caller are
        // visible through getSignificantDigitsList.
        this.significantDigitsList = list;
    }

    public final ArrayList getStrippedDigitsList()
    {
        return strippedDigitsList;
    }

    public final void setStrippedDigitsList(ArrayList list)
    {
        this.strippedDigitsList = list;
    }

    public final String getTkproduct_mgcp()
    {
        return this.tkproduct_mgcp;
    }

    public final void setTkproduct_mgcp(String _input)
    {
        // Kept only in the field; no column map is written, unlike fkmgcp.
        this.tkproduct_mgcp = _input;
    }

    public final String getGatewayName()
    {
        return this.gatewayName;
    }

    public final void setGatewayName(String _input)
    {
        // gatewayName and namePrefix are held on the bean only; neither setter writes a map.
        this.gatewayName = _input;
    }

    public final String getNamePrefix()
    {
        return this.namePrefix;
    }

    public final void setNamePrefix(String _input)
    {
        this.namePrefix = _input;
    }

    public final String getDeviceNameString()
    {
        return this.deviceNameString;
    }

    public final void setDeviceNameString(String _input)
    {
        this.deviceNameString = _input;
    }

    public final String getFkdevice()
    {
        return fkdevice;
    }

    public final void setFkdevice(String _input)
    {
        // Written to both mgcpDeviceMemberHM and digitalAccessBriHM, so both of those maps carry
        // the same fkdevice value.
        this.fkdevice = _input;
        this.mgcpDeviceMemberHM.put("fkdevice", fkdevice);
        this.digitalAccessBriHM.put("fkdevice", fkdevice);
    }

    public final String getTknetworklocation()
    {
        return this.tknetworklocation;
    }

    public final void setTknetworklocation(String _input)
    {
        // Overrides the "2" that reset puts in the field, and puts the value into deviceHM, which
        // reset does not do.
        this.tknetworklocation = _input;
        deviceHM.put("tknetworklocation", tknetworklocation);
    }

    /**
     * Validation rules
     * 
     * @return The Validation rules
     */
    public final LinkedHashMap getValidationHashMap()
    {
        // A new LinkedHashMap is built on each call, so callers may modify it freely;
        // LinkedHashMap keeps insertion order, so the rules are returned in the order they are
        // added below.
        LinkedHashMap lhm = new LinkedHashMap();
        // Each key is the property name with its first letter in upper case. Each value is
        // "table.column", optionally followed by "$$" and then "key::value" options joined with
        // "??".
        lhm.put("Name", "device.name");
        lhm.put("Fkdevicepool", "device.fkdevicepool$$nullallowed::f??isunique::f");
        lhm.put("Tkbriprotocol", "digitalaccessbri.tkbriprotocol$$nullallowed::f??isunique::f");
        lhm
                .put("Tktrunkselectionorder",
                        "digitalaccessbri.tktrunkselectionorder$$nullallowed::f??isunique::f");
        lhm.put("Tkencode", "digitalaccessbri.tkencode$$nullallowed::f??isunique::f");
        lhm.put("Firstdelay", "digitalaccessbri.firstdelay$$nullallowed::f??isunique::f");
        lhm.put("Intradelay", "digitalaccessbri.intradelay$$nullallowed::f??isunique::f");
        lhm.put("Numdigits", "digitalaccessbri.numdigits$$nullallowed::f??isunique::f");
        lhm.put("Tkpresentationbit",
                "digitalaccessbri.tkpresentationbit$$nullallowed::f??isunique::f");
        lhm.put("Tkcallingpartyselection",
                "digitalaccessbri.tkcallingpartyselection$$nullallowed::f??isunique::f");
        lhm.put("Tkpriofnumber_called",
                "digitalaccessbri.tkriofnumber_called$$nullallowed::f??isunique::f");
        lhm.put("Tkpriofnumber_calling",
                "digitalaccessbri.tkpriofnumber_calling$$nullallowed::f??isunique::f");
        lhm.put("Tknumberingplan_called",
                "digitalaccessbri.tknumberingplan_called$$nullallowed::f??isunique::f");
        lhm.put("Tknumberingplan_calling",
                "digitalaccessbri.tknumberingplan_calling$$nullallowed::f??isunique::f");
        lhm.put("Stripcountout", "digitalaccessbri.stripcountout$$nullallowed::f??isunique::f");
        // Here the key starts in lower case and the column is camel-cased, matching the deviceHM
        // key used by setPacketcaptureduration rather than the field name. The single option pairs
        // "psf" with the feature constant written out as a decimal string by Long.toString.
        lhm.put("packetCaptureDuration",
                "device.packetCaptureDuration$$psf::"+Long.toString(TypeSupportsFeature.SUPPORTS_FEATURE_SECURITY_AUTHENTICATION));
        return lhm;
    }

    /**
     * Set the hashmap
     */
    public final void setDeviceHM(HashMap map)
    {
        // The given map is stored by reference, so every later setter that writes deviceHM writes
        // into the caller's map; passing null makes those setters throw NullPointerException.
        this.deviceHM = map;
    }

    /**
     * Set the hashmap
     */

    public final void setDigitalAccessBriHM(HashMap map)
    {
        this.digitalAccessBriHM = map;
    }

    /**
     * Set the hashmap
     */

    public final void setMgcpDeviceMemberHM(HashMap map)
    {
        this.mgcpDeviceMemberHM = map;
    }

    public String getPacketcaptureduration()
    {
        return packetcaptureduration;
    }

    public void setPacketcaptureduration(String _packetCaptureDuration)
    {
        this.packetcaptureduration = _packetCaptureDuration;
        // The map key is "packetCaptureDuration", camel-cased unlike the field name; the
        // validation rule uses the same key.
        deviceHM.put("packetCaptureDuration", packetcaptureduration); 
    }

    public String getTkpacketcapturemode()
    {
        return tkpacketcapturemode;
    }

    public void setTkpacketcapturemode(String _tkPacketCaptureMode)
    {
        this.tkpacketcapturemode = _tkPacketCaptureMode;
        // The map key is camel-cased "tkPacketCaptureMode", unlike the field name.
        deviceHM.put("tkPacketCaptureMode", tkpacketcapturemode); 
    }
    public String getStablein4()
    {
        return this.stablein4;
    }

    public void setStablein4(String _stablein4)
    {
        // Field only; no column map receives stablein4.
        this.stablein4 = _stablein4;
    }
    /**
     * @return Returns the supportsMLPPIndication.
     */
    public final boolean getSupportsMLPPIndication()
    {
        return supportsMLPPIndication;
    }

    /**
     * @return Returns the supportsMLPPPreemption.
     */
    public final boolean getSupportsMLPPPreemption()
    {
        return supportsMLPPPreemption;
    }

    /**
     * @param _input The supportsMLPPIndication to set.
     */
    public final void setSupportsMLPPIndication(boolean _input)
    {
        // The MLPP flags are plain booleans with no map entries; reset leaves them unchanged.
        this.supportsMLPPIndication = _input;
    }

    /**
     * @param _input The supportsMLPPPreemption to set.
     */
    public final void setSupportsMLPPPreemption(boolean _input)
    {
        this.supportsMLPPPreemption = _input;
    }

    /**
     * @param value The tkstatus_mlppindicationstatus to set.
     */
    public void setTkstatus_mlppindicationstatus(String value)
    {
        this.tkstatus_mlppindicationstatus = value;
    }

    /**
     * @return Returns the tkstatus_mlppindicationstatus.
     */
    public String getTkstatus_mlppindicationstatus()
    {
        return tkstatus_mlppindicationstatus;
    }


    public boolean isTemplate() 
    {
        return template;
    }

    public void setTemplate(boolean template) 
    {
        // When true, deviceHM gets tkclass and tkdeviceprofile set to the template constants,
        // written as decimal strings. When false, nothing is removed, so entries from an earlier
        // true call stay until reset replaces deviceHM.
        this.template = template;
        if(template)
        {
            deviceHM.put("tkclass", Long.toString(TypeClass.CLASS_GATEWAY_TEMPLATE));
            deviceHM.put("tkdeviceprofile", Long.toString(TypeDeviceProfile.DEVICE_PROFILE_USER_TEMPLATE));	
        }
    }

    public String getSrtpallowed() 
    {
        return srtpallowed;
    }

    public void setSrtpallowed(String _input) 
    {
        // Written into deviceHM under "srtpallowed"; reset restores the field to "false" without
        // touching the map.
        this.srtpallowed = _input;
        deviceHM.put("srtpallowed", srtpallowed);
    }
    public int getProductSpecificCount() 
    {
        return productSpecificCount;
    }

    public void setProductSpecificCount(int productSpecificCount) 
    {
        // Plain setter with no map write; reset does not clear this count.
        this.productSpecificCount = productSpecificCount;
    }

    public String getFkcommondeviceconfig() {
        return fkcommondeviceconfig;
    }
    public void setFkcommondeviceconfig(String fkcommondeviceconfig) {
        this.fkcommondeviceconfig= fkcommondeviceconfig;
        // Written into deviceHM under the field name; reset nulls the field only.
        deviceHM.put("fkcommondeviceconfig", fkcommondeviceconfig);
    }
    public String getTkstatus_usetrustedrelaypoint() {
        return tkstatus_usetrustedrelaypoint;
    }
    public void setTkstatus_usetrustedrelaypoint(String _input) {
        this.tkstatus_usetrustedrelaypoint = _input;
        deviceHM.put("tkstatus_usetrustedrelaypoint", tkstatus_usetrustedrelaypoint);
    }
    public String getFkgeolocation()
    {
        return fkgeolocation;
    }

    public String getFkgeolocationfilter_lp()
    {
        return this.fkgeolocationfilter_lp;
    }

    public void setFkgeolocation(String _input) {
        // The field keeps the raw input, but the map entry differs: null or "" becomes the text
        // "NULL", while for example "5" is stored as "5". After this call, deviceHM therefore
        // always has an fkgeolocation key with a non-null value.
        this.fkgeolocation= _input;

        // set the hash map based on if geolocation has been specified by the user
        // or is selecting none
        if(fkgeolocation != null && fkgeolocation.length() > 0)
        {
            deviceHM.put("fkgeolocation", fkgeolocation);
        }
        else
        {
            deviceHM.put("fkgeolocation", "NULL");
        }

    }
    public void setFkgeolocationfilter_lp(String _input) {
        // Same rule as setFkgeolocation: a null or empty input is stored in deviceHM as the text
        // "NULL", and any other value is stored unchanged.
        this.fkgeolocationfilter_lp = _input;

        // set the hash map based on if the location privacy filter has been specified by the
        // user or is selecting none
        if(fkgeolocationfilter_lp  != null && fkgeolocationfilter_lp.length() > 0)
        {
            deviceHM.put("fkgeolocationfilter_lp", fkgeolocationfilter_lp);
        }
        else
        {
            deviceHM.put("fkgeolocationfilter_lp", "NULL");
        }
    }

    public final String getPstnaccess()
    {
        return pstnaccess;
    }

    public final void setPstnaccess(String _pstnaccess)
    {
        // Only the field changes; deviceHM gets no pstnaccess entry.
        pstnaccess =_pstnaccess;
    }

    public String getFkvipre164transformation() {
        return fkvipre164transformation;
    }

    public void setFkvipre164transformation(String fkvipre164transformation) {
        // Field only, with no map write; reset sets it back to null.
        this.fkvipre164transformation = fkvipre164transformation;
    }

    /**
     * Declared next to its accessors; reset does not clear it and no map receives it.
     */
    private String conncallbeforeplayingann;

    public final String getConncallbeforeplayingann() {
        return conncallbeforeplayingann;
    }

    public final void setConncallbeforeplayingann(String conncallbeforeplayingann) {
        this.conncallbeforeplayingann = conncallbeforeplayingann;
    }

    /**
     * Like the field above, it is kept only on the bean and is not cleared by reset.
     */
    private String gclearenable;

    public final String getGclearenable() {
        return gclearenable;
    }

    public final void setGclearenable(String gclearenable) {
        this.gclearenable = gclearenable;
    }

    /**
     * Field only, with no map write and no clearing in reset.
     */
    private String unattended_port;

    public final String getUnattended_port() {
        return unattended_port;
    }

    public final void setUnattended_port(String unattended_port) {
        this.unattended_port = unattended_port;
    }
}
