/*
 * Backs the page for a gateway port with Struts-style getters and setters that carry each field
 * between the request and the page, while reset restores per-request defaults and a few methods
 * supply metadata. The port is keyed by the gw_name and port_num properties, which reset names in
 * keyFldName and whose getters appear in the shared ignore list. getValidationHashMap maps form
 * properties to table-qualified column names, and getPortType always answers with the current
 * tkTrunk value. Fields that reset does not touch, such as portName, deviceName and sigdigits,
 * keep their last values if the instance is reused.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * GatewayPortForm is the backing bean for the page where
 * information for an analog or T1 port is defined or viewed.
 */

public final class GatewayPortForm extends BaseItemForm {

    /**
     * Restores defaults before the form is refilled, and several differ from the field
     * initializers: beginPort and endPort become "-1" rather than "0", and attendantdn, calleriddn
     * and prefixdn become null rather than empty. Only the fields assigned here are reset, so
     * portType, portName, the device and product fields, gw_name and port_num keep what they held.
     */
    public void reset(ActionMapping mapping,HttpServletRequest req) {
        // pkid is an inherited field; clearing it drops the value left from the previous use of
        // this instance.
        pkid=null;
        tkTrunk = null;
        beginPort="-1";
        attendantdn = null;
        calleriddn = null;
        endPort="-1";
        xml = null;
        expecteddigits="0";
        prefixdn = null;
        numdigits="0";
        tkcallerid="0";
        tkcallingpartyselection="1";
        tkTrunkDirection = "3";
        unattendedport="false";
        // Names the key as gw_name and port_num joined by a colon, the same two properties whose
        // getters are listed in IGNORE_LIST.
        keyFldName="gw_name:port_num";
    }

    private String tkTrunk = null;
    /**
     * Initial value only, since getPortType overwrites it with tkTrunk on every read.
     */
    private String portType = "-1";
    private String portName = "";
    private String beginPort="0";
    private String endPort="0";
    private String deviceProtocol="0";
    private String product="";
    private String mgcpProduct="";

    /**
     * Built once per class and wrapped as unmodifiable, so the one list returned to every form
     * cannot be altered, and an add or remove on it throws UnsupportedOperationException.
     */
    private static final List IGNORE_LIST;
    static {
        LinkedList ignores = new LinkedList();
        ignores.addLast("getGw_name");
        ignores.addLast("getPort_num");
        IGNORE_LIST = Collections.unmodifiableList(ignores);
    }
    public List getIgnoreList() {
        return IGNORE_LIST;
    }
    /**
     * Always null for this form.
     */
    public String getProcedure(){ return null;}

    private String deviceName="";
    private String deviceModel;
    /**
     * Has no initializer, so it stays null until reset sets "0" or the setter runs.
     */
    private String tkcallerid;
    private String primaryTable = "";

    private String portNum="0";
    private String tkTrunkDirection = "0";
    /**
     * Not covered by reset, so a true value survives reuse of the instance.
     */
    private boolean sigdigits = false;
    private String prefixdn = "";
    private String calleriddn = "";
    private String numdigits = "0";
    private String expecteddigits="0";
    private String tkcallingpartyselection="0";
    private String fkdevice =  "";
    private String smdiportnumber="0";
    private String attendantdn="";
    /**
     * Null by default and cleared again by reset.
     */
    private String xml;
    /**
     * Starts at 0 and is not touched by reset.
     */
    private int productSpecificCount;
    public void setXml(String xml){
        this.xml = xml;
    }
    private String instanceName = "";
    public String getInstanceName(){
        return instanceName;
    }
    public void setInstanceName(String _instanceName){
        instanceName=_instanceName;
    }

    public String getBeginPort()
    {
        return beginPort;
    }

    public String getCalleriddn()
    {
        return calleriddn;
    }

    public String getEndPort()
    {
        return endPort;
    }

    public String getExpecteddigits()
    {
        return expecteddigits;
    }

    public String getFkdevice()
    {
        return fkdevice;
    }

    public String getNumdigits()
    {
        return numdigits;
    }

    public String getTkTrunk()
    {
        return tkTrunk;
    }

    public String getPrefixdn()
    {
        return prefixdn;
    }

    public boolean isSigdigits()
    {
        return sigdigits;
    }

    public String getSmdiportnumber()
    {
        return smdiportnumber;
    }

    public String getTkcallingpartyselection()
    {
        return tkcallingpartyselection;
    }

    public String getTkTrunkDirection()
    {
        return tkTrunkDirection;
    }

    public void setBeginPort(String _beginPort)
    {
        beginPort = _beginPort;
    }

    public void setCalleriddn(String _calleriddn)
    {
        this.calleriddn = _calleriddn;
    }

    public void setEndPort(String _endPort)
    {
        this.endPort = _endPort;
    }

    public void setExpecteddigits(String _expecteddigits)
    {
        this.expecteddigits = _expecteddigits;
    }

    public void setFkdevice(String _fkdevice)
    {
        this.fkdevice = _fkdevice;
    }

    public void setNumdigits(String _numdigits)
    {
        this.numdigits = _numdigits;
    }

    public void setTkTrunk(String _tkTrunk)
    {
        this.tkTrunk = _tkTrunk;
    }

    public void setPrefixdn(String _prefixdn)
    {
        this.prefixdn = _prefixdn;
    }

    public void setSigdigits(boolean _sigdigits)
    {
        this.sigdigits = _sigdigits;
    }

    public void setSmdiportnumber(String _smdiportnumber)
    {
        this.smdiportnumber = _smdiportnumber;
    }

    public void setTkcallingpartyselection(String _tkcallingpartyselection)
    {
        this.tkcallingpartyselection = _tkcallingpartyselection;
    }

    public void setTkTrunkDirection(String _tkTrunkDirection)
    {
        this.tkTrunkDirection = _tkTrunkDirection;
    }

    /**
     * Null until the setter supplies a list; the getter hands back that same list object.
     */
    private ArrayList tkTrunkOptions;
    public ArrayList getTkTrunkOptions() {
        return tkTrunkOptions;
    }

    public void setTkTrunkOptions(ArrayList _tkTrunkOptions) {
        this.tkTrunkOptions = _tkTrunkOptions;
    }

    public String getPortName()
    {
        return portName;
    }

    public void setPortName(String _portName)
    {
        this.portName = _portName;
    }

    public String getDeviceProtocol()
    {
        return deviceProtocol;
    }

    public String getMgcpProduct()
    {
        return mgcpProduct;
    }

    public String getProduct()
    {
        return product;
    }

    public void setDeviceProtocol(String _deviceProtocol)
    {
        this.deviceProtocol = _deviceProtocol;
    }

    public void setMgcpProduct(String _mgcpProduct)
    {
        this.mgcpProduct = _mgcpProduct;
    }

    public void setProduct(String _product)
    {
        this.product = _product;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String _deviceName)
    {
        this.deviceName = _deviceName;
    }

    public String getDeviceModel()
    {
        return deviceModel;
    }

    public void setDeviceModel(String _deviceModel)
    {
        this.deviceModel = _deviceModel;
    }


    public String getAttendantdn()
    {
        return attendantdn;
    }

    public void setAttendantdn(String _attendantdn)
    {
        this.attendantdn = _attendantdn;
    }

    private String backtoURL = "";
    public String getBacktoURL(){
        return backtoURL;
    }

    public void setBacktoURL(String _backtoURL){
        this.backtoURL = _backtoURL;
    }

    public String getTkcallerid()
    {
        return tkcallerid;
    }

    public void setTkcallerid(String _tkcallerid)
    {
        this.tkcallerid = _tkcallerid;
    }

    /**
     * Builds a new map on each call, so a caller's changes never reach other callers, and
     * LinkedHashMap keeps entries in the order they are put here. Each key is a form property name
     * and each value is a table-qualified column, and the two names can differ: prefixdn maps to
     * digitalaccesst1port.prefix. One map mixes columns from digitalaccesst1port and
     * analogaccessport.
     */
    public LinkedHashMap getValidationHashMap()
    {

        LinkedHashMap validationHashHash = new LinkedHashMap();

        validationHashHash.put("calleriddn",
            "digitalaccesst1port.calleriddn");

        validationHashHash.put("tkcallerid",
                "digitalaccesst1port.tkcallerid");

        validationHashHash.put("prefixdn",
                "digitalaccesst1port.prefix");

        validationHashHash.put("expecteddigits",
                "digitalaccesst1port.expecteddigits");

        validationHashHash.put("numdigits",
                "digitalaccesst1port.numdigits");

        validationHashHash.put("tkTrunkDirection",
            "analogaccessport.tkTrunkDirection");
        // Unlike the other entries, this value carries a suffix after the column name, kept
        // verbatim.
        validationHashHash.put("attendantdn",
            "analogaccessport.attendantdn$$nullallowed::f");
        validationHashHash.put("smdiportnumber",
            "analogaccessport.smdiportnumber");
        validationHashHash.put("tkcallingpartyselection",
            "digitalaccesst1port.tkcallingpartyselection");

        return validationHashHash;

    }

    public String getPrimaryTable()
    {
        return primaryTable;
    }

    public void setPrimaryTable(String _primaryTable)
    {
        this.primaryTable = _primaryTable;
    }

    public String getPortNum()
    {
        return portNum;
    }

    public void setPortNum(String _portNum)
    {
        this.portNum = _portNum;
    }

    /**
     * Copies tkTrunk into portType before returning, so a value given to setPortType is replaced
     * on the next read. After reset this returns null, because reset clears tkTrunk.
     */
    public String getPortType()
    {
        portType = tkTrunk;
        return portType;
    }

    public void setPortType(String _portType)
    {
        this.portType = _portType;
    }

    /**
     * Null until reset sets it to the text "false"; it is a string, not a boolean.
     */
    private String unattendedport;
    public String getUnattendedport(){
        return unattendedport;
    }
    public void setUnattendedport(String _unattendedport){
        this.unattendedport = _unattendedport;
    }

    private boolean template=false;
    public boolean isTemplate() {
        return template;
    }
    public void setTemplate(boolean template) {
        this.template = template;
    }

    /**
     * A string flag that starts as "false" and is not changed by reset.
     */
    private String hasConfiguredPort="false";
    public String getHasConfiguredPort(){
        return hasConfiguredPort;
    }

    public void setHasConfiguredPort(String _hasConfiguredPort){
        hasConfiguredPort=_hasConfiguredPort;
    }

    public int getProductSpecificCount() {
        return productSpecificCount;
    }

    public void setProductSpecificCount(int productSpecificCount) {
        this.productSpecificCount = productSpecificCount;
    }

   public String getXml() {
        return xml;
    }


    /**
     * Key property named in keyFldName, with its getter in IGNORE_LIST; it starts null and reset
     * does not clear it.
     */
    private String gw_name = null;
    public String getGw_name(){
        return  gw_name;
    }
    public void setGw_name(String _gw_name){
        this.gw_name=_gw_name;
    }
    /**
     * Second half of the key, handled the same way as gw_name.
     */
    private String port_num = null;
    public String getPort_num(){
        return  port_num;
    }
    public void setPort_num(String _port_num){
        this.port_num=_port_num;
    }
}
