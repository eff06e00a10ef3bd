/*
 * Writes a JSP tag's HTML table showing a gateway's slots, the subunits in each slot and the
 * endpoints (ports) of each subunit, taken from the "gatewayMainForm" request attribute. doTag
 * walks the slots, adding one row per slot through createSlotRow and then one group of rows per
 * subunit through createSubunits. Every value is written into a field named like
 * slot[i].subUnits[j].x, so the submitted form binds back to the same indexed bean properties. The
 * slot and subunit dropdowns are filled from gatewaylayout queries filtered by the product and
 * protocol tag attributes, and excludeThis drops some subunit choices. Labels are looked up
 * through the page context, which doTag stores first, so the helpers only work when doTag calls
 * them.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.EndPoint;
import com.cisco.ccm.admin.beans.Slot;
import com.cisco.ccm.admin.beans.SubUnit;
import com.cisco.ccm.admin.forms.GatewayMainForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeMGCPSlotModule;
import com.cisco.ccm.dbl.TypeTables.TypeMGCPVic;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.ElementContainer;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.Globals;
import org.apache.struts.util.MessageResources;
import org.apache.struts.util.ResponseUtils;

/** 
 * Will output the endpoints on the gateway layout
 * together with the slot types and subunits
 *
 */
public class GatewayEndpointsTag extends SimpleTagSupport {
    
    static final Log LOG = LogFactory.getLog(GatewayEndpointsTag.class);
    
    /**
     * Resolved by name when the tag is built and used only for the "dropdown.none" option text.
     * Other labels go through message(), which finds bundles in the page context instead.
     */
    private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
    /**
     * Set at the start of doTag. message() and both option builders dereference it, so calling
     * them before doTag would throw a NullPointerException.
     */
    private PageContext pageContext = null;
    
    // tag attributes
    private String bundle;
    // passed in the attributes
    private String product;
    // passed in the attributes
    private String protocol;
    
    /**
     * Each query method replaces this connector with a new one and closes it in its finally block.
     * The field is held per tag instance, not per call.
     */
    private CCMConnector con = null;
    
    /**
     * Builds the whole table in memory and writes it once at the end. Any exception, including a
     * missing form, is logged and stored in request scope under Globals.EXCEPTION_KEY rather than
     * rethrown. In that case nothing from this tag reaches the page output.
     */
    public void doTag() throws JspException {
        
        pageContext = (PageContext) getJspContext();
        StringBuffer sb = new StringBuffer();
        
        try { 
            
            table epTable = new table();
            epTable.setPrettyPrint(true);
            epTable.setClass("content-form");
            // The summary is looked up in the bundle named by the bundle attribute, falling back
            // to the default bundle.
            epTable.setSummary(message(null,"gatewayMain.section.endpoints"));

            
            // A missing form attribute gives null here, and the next line then throws a
            // NullPointerException that the catch below handles.
            GatewayMainForm form = (GatewayMainForm) pageContext.getRequest().getAttribute("gatewayMainForm");
            
            ArrayList slots = form.getSlots();
            if (slots != null && slots.size() > 0) {
                
                for (int s=0;s<slots.size();s++) {
                    
                    Slot slot = (Slot) slots.get(s);
                    // A slot's row always comes before its subunit rows. The list position s
                    // becomes the index in every field name, so the list order fixes which bean
                    // each submitted value binds to.
                    epTable.addElement(createSlotRow(s,slot));
                    
                    if (slot.getSubUnits() != null && slot.getSubUnits().size() > 0) {
                        
                        for (int su=0;su<slot.getSubUnits().size();su++) {
                            
                            SubUnit subunit = (SubUnit) slot.getSubUnits().get(su);
                            // The slot's selected module type filters the subunit query and feeds
                            // excludeThis, which parse it as a number. It must therefore be a
                            // numeric string such as "-1" or "5".
                            epTable.addElement(createSubunits(s, slot.getPosition(), slot.getSelectedSlot(), su, subunit));
                        }
                    }
                }
            }
            
            sb.append(epTable.toString());
            // ResponseUtils writes the finished markup to the page's current writer.
            ResponseUtils.write(pageContext, sb.toString());
        }
        catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);
            
            if (pageContext != null) {
                // Storing the exception in request scope lets error handling later in the page see
                // it even though doTag returns normally.
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
        }
    }
    
    /**
     * The slot's hide value is compared to "false" ignoring case. Any other text, including "true"
     * or an empty string, takes the hidden branch, and a null value throws. A visible row holds a
     * label cell plus a dropdown cell spanning three columns; a hidden row holds only hidden
     * inputs.
     */
    private final tr createSlotRow(int index, Slot slot) throws Exception {
        
        // create the main output row
        tr tableRow = new tr();
        tableRow.setPrettyPrint(true);
        
        if (slot.getHide().equalsIgnoreCase("false")) {
            
            td slotData = new td();
            slotData.setPrettyPrint(true);
            
            label slotLabel = new label();
            slotLabel.setFor("slots" + index);
            slotLabel.setTagText(slot.getLabel());
            slotData.addElement(slotLabel);
            
            // The hidden inputs echo the slot's state so it survives the form round trip under the
            // indexed names, for example slot[0].hide.
            input hide = new input("hidden", "slot[" + index + "].hide", slot.getHide());
            slotData.addElement(hide);
            
            input label = new input("hidden", "slot[" + index + "].label", slot.getLabel());
            slotData.addElement(label);
            
            input position = new input("hidden", "slot[" + index + "].position", slot.getPosition());
            slotData.addElement(position);
            
            input currentSlot = new input("hidden", "slot[" + index + "].currentSlot", slot.getCurrentSlot());
            slotData.addElement(currentSlot);
            
            tableRow.addElement(slotData);
            
            td slotSelection = new td();
            slotSelection.setColSpan(3);
            
            // The current slot is turned into text so that it can be compared with the option
            // values, which are also written as text.
            slotSelection.addElement(getSlotOptions(product, index, slot.getPosition(), protocol, String.valueOf(slot.getCurrentSlot())));
            
            // The selection cell is added to the row after the label cell.
            tableRow.addElement(slotSelection);
            
        } else {
            
            // With no dropdown rendered, the previously selected module is posted back through
            // this hidden field instead.
            input selectedSlot = new input("hidden", "slot[" + index + "].selectedSlot",  slot.getSelectedSlot());
            tableRow.addElement(selectedSlot);
            
            input hide = new input("hidden", "slot[" + index + "].hide", slot.getHide());
            tableRow.addElement(hide);
            
            input label = new input("hidden", "slot[" + index + "].label", slot.getLabel());
            tableRow.addElement(label);
            
            input position = new input("hidden", "slot[" + index + "].position", slot.getPosition());
            tableRow.addElement(position);
            
            input currentSlot = new input("hidden", "slot[" + index + "].currentSlot", slot.getCurrentSlot());
            tableRow.addElement(currentSlot);
        }
        
        return tableRow;
    }
    
    /**
     *  creates the select box used to select the type of slot module in the group
     **/        
    private final select getSlotOptions(String product, int index, String slotPosition, String protocol, String currentSlot) throws Exception {
        
        // Option values are tkmgcpslotmodule enums, and the select name binds the chosen one to
        // selectedSlot.
        select slotSelect = new select("slot[" + index + "].selectedSlot");
        slotSelect.setPrettyPrint(true);
        slotSelect.setStyle("width: 15em");
        
        StringBuffer sb = new StringBuffer(128);
        sb.append("SELECT distinct a.tkmgcpslotmodule, b.name ");
        sb.append(" FROM gatewaylayout a, typemgcpslotmodule b ");
        // Each filter value passes through toNumber, so only a parsed number reaches the SQL text.
        // A non-numeric or null product throws before the query runs, and the exception propagates
        // to doTag.
        sb.append(" WHERE a.tkproduct =").append(toNumber(product));
        sb.append(" AND a.slotposition = ").append(toNumber(slotPosition));
        sb.append(" AND a.tkmgcpslotmodule = b.enum");
        // The protocol filter is added only when a protocol is given. Otherwise layouts of every
        // protocol contribute, and "distinct" collapses repeated modules.
        if (protocol != null && protocol.length() > 0) {
            sb.append(" AND a.tkdeviceprotocol = ").append(toNumber(protocol));
        }
        // put in the none option
        option slotOptionNone = new option("-1");
        slotOptionNone.addElement(messages.getMessage(pageContext.getRequest().getLocale(),"dropdown.none"));
        slotSelect.addElement(slotOptionNone);
        
        try {
            con = new CCMConnector();
            ResultSet rs = con.executeQuery(sb.toString());
            
            // for each of the record found
            while (rs.next()) {
                option slotOption = new option(String.valueOf(rs.getInt("tkmgcpslotmodule")));
                // Selection is matched on the text of the enum. For example, currentSlot "5" marks
                // the option whose value is 5, and if nothing matches no option is marked
                // selected.
                if (String.valueOf(rs.getInt("tkmgcpslotmodule")).equalsIgnoreCase(currentSlot)) {
                    slotOption.setSelected(true);
                }
                slotOption.addElement(rs.getString("name"));
                slotSelect.addElement(slotOption);
            }
            
            if (rs != null) {
                rs.close();
            }
            
        } catch (Exception e) {
            LOG.error(e.getMessage());
            // Only the message is logged here; the rethrown exception reaches doTag, which logs it
            // with its stack trace.
            throw (e);
        } finally {
            // The connector is closed whether the query succeeded or threw.
            if (con != null) {
                con.close();
            }
        }
        
        return slotSelect;
    }
    
    /**
     *   This creates a horizontal table that correspondes to the subunit and any and all
     * endpoints under that subunit
     *
     **/
    private final ElementContainer createSubunits(int slotIndex, String slotPosition, String slotModuleType, int subUnitIndex, SubUnit subunit) throws Exception { 
        
        // Returns one or more table rows for a subunit. The first row starts with an empty cell
        // under the slot label column, then the subunit label, a cell with hidden inputs and the
        // dropdown, and an optional begin-port cell, followed by the subunit's endpoint cells.
        // Endpoints are split into further rows every six ports.
        ElementContainer tableRowsContainer = new ElementContainer();
        ElementContainer endpointContainer = new ElementContainer();
        boolean needSpacer = false;
        // The empty leading cell lines the subunit label up in the second column, next to the
        // slot's label cell above.
        td emptyTd = new td();
        endpointContainer.addElement(emptyTd);
        
        td subunitLabelData = new td();
        subunitLabelData.setPrettyPrint(true);
        label subunitLabel = new label();
        subunitLabel.setFor("subunits" + slotIndex + "-" + subUnitIndex);
        subunitLabel.setTagText(subunit.getLabel());
        subunitLabelData.addElement(subunitLabel);
        
        endpointContainer.addElement(subunitLabelData);
        
        td subunitData = new td();
        subunitData.setPrettyPrint(true);
        
        input currentVic = new input("hidden", "slot[" + slotIndex + "].subUnits[" + subUnitIndex + "].currentVic", subunit.getCurrentVic());
        subunitData.addElement(currentVic);
        
        input label = new input("hidden", "slot[" + slotIndex + "].subUnits[" + subUnitIndex + "].label", subunit.getLabel());
        subunitData.addElement(label);
        
        input position = new input("hidden", "slot[" + slotIndex + "].subUnits[" + subUnitIndex + "].position", subunit.getPosition());
        subunitData.addElement(position);
        
        // The configurable-ports flag is held as text and compared with "true" below, so the port
        // field appears only for that value, ignoring case.
        input configurablePortNumbers = new input("hidden", "slot[" + slotIndex + "].subUnits[" + subUnitIndex + "].configurableportnumbers", subunit.isConfigurableportnumbers());
        subunitData.addElement(configurablePortNumbers);
        
        // The current VIC is turned into text so that it matches the option values in
        // getSubUnitOptions.
        subunitData.addElement(getSubUnitOptions(product, slotPosition, slotIndex, slotModuleType, subUnitIndex, protocol, String.valueOf(subunit.getCurrentVic())));
        
        endpointContainer.addElement(subunitData);
        
        if ("true".equalsIgnoreCase(subunit.isConfigurableportnumbers())) {
            td subunitPort = new td();
            subunitPort.setPrettyPrint(true);
            
            label portLabel = new label();
            portLabel.setTagText(message(null, "gatewayMain.beginport"));
            subunitPort.addElement(portLabel);
            
            // The begin-port field takes at most three characters. The onChange handler calls
            // validatePortNumber, which the page itself must define.
            input portNum = new input("text", "slot[" + slotIndex + "].subUnits[" + subUnitIndex + "].configuredBeginPort", subunit.getConfiguredBeginPort());
            portNum.setSize(3);
            portNum.setMaxlength(3);
            portNum.setOnChange("validatePortNumber(this);");
            
            subunitPort.addElement(portNum);
            
            endpointContainer.addElement(subunitPort);
        }
        
        // now handle the endpoints
        if (subunit.getEndPoints() != null && subunit.getEndPoints().size() > 0) {
            
            // Counts endpoints placed since the last row break. For the PRODUCT_VGC_GATEWAY
            // product it lags ep by one, because the first endpoint is not counted.
            int portNumber = 0;
            
            for (int ep=0;ep<subunit.getEndPoints().size();ep++) {
                EndPoint endpoint = (EndPoint) subunit.getEndPoints().get(ep);
                // create a new table cell for each endpoint
                td endpointData = new td();
                endpointData.setPrettyPrint(true);
                endpointData.setAlign("right");
                
                // The port label is set as the cell text first, and the link and spacing are
                // appended after it.
                endpointData.setTagText(endpoint.getPortLabel());
                
                // put an action around it so that the user can edit or add the device
                // do the port specific icon etc in here 
                if (endpoint.getDeviceId() != null && endpoint.getDeviceId().length() > 0) {
                    
                    // display the icon
                    a endpointLink = new a("javascript:goToPage(\"/ccmadmin/" + endpoint.getAction() + "\" , \"\");");
                    // When a device exists, the link passes an empty second argument and the icon
                    // is picked by port type; for example, port type 3 gives porttype3.gif.
                    endpointLink.setTitle("slots[" + slotIndex + "].subUnits[" + subUnitIndex + "].port[" + ep + "]");
                    img deviceIcon = new img("/ccmadmin/images/porttype" + endpoint.getPortType() + ".gif",0);
                    deviceIcon.setAlign("bottom");
                    deviceIcon.setAlt(message(null, "img.alt.endpointIcon"));
                    
                    endpointLink.addElement(deviceIcon);
                    endpointData.addElement(endpointLink);
                    // Two non-breaking spaces keep neighbouring port icons apart.
                    endpointData.addElement("&nbsp;");
                    endpointData.addElement("&nbsp;");
                } else {
                    
                    // no device yet: link to adding one, with the default port icon
                    a endpointLink = new a("javascript:goToPage(\"/ccmadmin/" + endpoint.getAction() + "\" , \"" + jsString(endpoint.getNameString()) + "\" );");
                    // With no device yet, the endpoint name is passed as the second script
                    // argument. It goes through jsString so that quotes or other punctuation
                    // cannot end the double-quoted script string early. The icon is always
                    // porttype0.gif.
                    endpointLink.setTitle("slots[" + slotIndex + "].subUnits[" + subUnitIndex + "].port[" + ep + "]");
                    img deviceIcon = new img("/ccmadmin/images/porttype0.gif",0);
                    deviceIcon.setAlign("bottom");
                    deviceIcon.setAlt(message(null, "img.alt.endpointIcon"));
                    
                    endpointLink.addElement(deviceIcon);
                    endpointData.addElement(endpointLink);
                    endpointData.addElement("&nbsp;");
                    endpointData.addElement("&nbsp;");
                    
                }
                portNumber++;
                
                // A row closes after every sixth counted endpoint and, for the PRODUCT_VGC_GATEWAY
                // product, also right after the first endpoint.
                if ((portNumber % 6) == 0 || (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_GATEWAY)) && ep == 0)) {
                    
                    if (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_GATEWAY)) && ep == 0) {
                        
                        // The counter goes back to zero, so for this product the first endpoint
                        // shares the subunit's header row alone and the following endpoints are
                        // counted in sixes from the next one.
                        portNumber--;
                        endpointContainer.addElement(endpointData);
                        tr tableRow = new tr(endpointContainer);
                        tableRow.setPrettyPrint(true);
                        tableRowsContainer.addElement(tableRow);
                        endpointContainer = new ElementContainer();
                        
                    } else if (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_GATEWAY))) {
                        
                        // For the PRODUCT_VGC_GATEWAY product, a row closed by the six-port rule
                        // starts with a three-column spacer. For example, with eight endpoints:
                        // the header row holds port 0, the next row holds a spacer and ports 1 to
                        // 6, and the last row holds port 7.
                        endpointContainer.addElement(endpointData);
                        
                        tr tableRow = new tr();
                        
                        td spacerTd = new td();
                        spacerTd.setColSpan(3);
                        tableRow.addElement(spacerTd);
                        
                        tableRow.addElement(endpointContainer);
                        tableRowsContainer.addElement(tableRow);
                        
                        endpointContainer = new ElementContainer();
                    } else {
                        
                        endpointContainer.addElement(endpointData);
                        tr tableRow = new tr();
                        // needSpacer is set only in this branch, so only for products other than
                        // PRODUCT_VGC_GATEWAY does the final row get a spacer, once any earlier
                        // row was closed by the six-port rule.
                        needSpacer = true;
                        tableRow.addElement(endpointContainer);
                        tableRowsContainer.addElement(tableRow);
                        endpointContainer = new ElementContainer();
                    }
                } else {
                    endpointContainer.addElement(endpointData);
                }
            }
            
            // The remaining endpoints always form one last row. After an exact multiple of six,
            // this row holds only the spacer.
            tr tableRow = new tr();
            if (needSpacer) {
                
                td spacerTd = new td();
                spacerTd.setColSpan(3);
                tableRow.addElement(spacerTd);
            }
            
            tableRow.setPrettyPrint(true);
            tableRow.addElement(endpointContainer);
            tableRowsContainer.addElement(tableRow);
        } else {
            // With no endpoints, the header cells alone make up the subunit's single row.
            tr tableRow = new tr(endpointContainer);
            tableRow.setPrettyPrint(true);
            tableRowsContainer.addElement(tableRow);
        }
        
        return tableRowsContainer;
    }
    
    /**
     *   This just brings back a select box that is of the subunit types supported
     * for the slot group that they are in
     *
     **/
    private final select getSubUnitOptions(String product, String slotPosition, int slotIndex, String slotModule, int subUnitIndex, String protocol, String currentSubunit) throws Exception {
        
        // Option values are tkmgcpvic enums, and the select name binds the chosen one to the
        // subunit's selectedVic.
        select subunitSelect = new select("slot[" + slotIndex + "].subUnits[" + subUnitIndex + "].selectedVic");
        subunitSelect.setPrettyPrint(true);
        subunitSelect.setStyle("width: 15em");
        
        StringBuffer sb = new StringBuffer(128);
        sb.append("SELECT distinct a.tkmgcpvic, b.name ");
        sb.append(" FROM gatewaylayout a, typemgcpvic b ");
        sb.append(" WHERE a.tkproduct =").append(toNumber(product));
        sb.append(" AND a.slotposition = ").append(toNumber(slotPosition));
        // The slot's selected module narrows the choices to VICs laid out for that module at this
        // slot position on this product.
        sb.append(" AND a.tkmgcpslotmodule = ").append(toNumber(slotModule));   
        sb.append(" AND a.tkmgcpvic = b.enum");
        if (protocol != null && protocol.length() > 0) {
            sb.append(" AND a.tkdeviceprotocol = ").append(toNumber(protocol));
        }
        
        // put in the none option
        option subunitOptionNone = new option("-1");
        subunitOptionNone.addElement(messages.getMessage(pageContext.getRequest().getLocale(),"dropdown.none"));
        subunitSelect.addElement(subunitOptionNone);
        
        try {
            
            con = new CCMConnector();
            ResultSet rs = con.executeQuery(sb.toString());
            
            // for each of the records found
            while (rs.next()) {
                
                // there are some subunits that are not allowed in a certian slot module
                // check for those situations and exclude them from the fray
                if (!excludeThis(slotModule,subUnitIndex,rs.getInt("tkmgcpvic"))) {
                    // excludeThis is consulted before each row is turned into an option, so rows
                    // it rejects never appear.
                    option subunitOption = new option(String.valueOf(rs.getInt("tkmgcpvic")));
                    // currentSubunit comes from String.valueOf and is never null, so it can be the
                    // receiver of this comparison.
                    if (currentSubunit.equalsIgnoreCase(String.valueOf(rs.getInt("tkmgcpvic")))) {
                        subunitOption.setSelected(true);
                    }
                    subunitOption.addElement(rs.getString("name"));
                    subunitSelect.addElement(subunitOption);
                }
                
            }
            
            if (rs != null) {
                rs.close();
            }
            
        } catch (Exception e) {
            LOG.error(e.getMessage());
            throw (e);
        } finally {
            if (con != null) {
                con.close();
            }
        }
        
        return subunitSelect;
    }            
    
    /** Renders a numeric query value as a plain number literal */
    private static String toNumber(String value) {
        // Trims the value, parses it as a long and prints it back; for example, " 007 " becomes
        // "7". A null value throws NullPointerException and non-numeric text throws
        // NumberFormatException, and both propagate to the caller.
        return String.valueOf(Long.parseLong(value.trim()));
    }
    
    /** Need to do this to not prompt for records that can not be prompted for */
    private boolean excludeThis(String slotModuleString, int subUnit, int vic) {
        
        // For the four NM_HDV2 module types below, subunit 0 may not take that module's onboard
        // VIC, and subunit 1 may take only that VIC. For example, with NM_HDV2_1PORT_T1, the
        // onboard T1 VIC is dropped for subunit 0 and kept for subunit 1. Other modules, and
        // subunit indexes of 2 or more, keep every row.
        int slotModule = Integer.parseInt(slotModuleString);
        
        if (slotModule == TypeMGCPSlotModule.MGCP_SLOT_MODULE_NM_HDV2_1PORT_T1) {
            if (subUnit == 0 && vic == TypeMGCPVic.MGCP_VIC_NM_HDV2_ONBOARD_T1) {
                return true;
            } else if (subUnit == 1 && vic != TypeMGCPVic.MGCP_VIC_NM_HDV2_ONBOARD_T1) {
                return true;
            }
        }
        
        if (slotModule == TypeMGCPSlotModule.MGCP_SLOT_MODULE_NM_HDV2_1PORT_E1) {
            if (subUnit == 0 && vic == TypeMGCPVic.MGCP_VIC_NM_HDV2_ONBOARD_E1) {
                return true;
            } else if (subUnit == 1 && vic != TypeMGCPVic.MGCP_VIC_NM_HDV2_ONBOARD_E1) {
                return true;
            }
        }
        
        if (slotModule == TypeMGCPSlotModule.MGCP_SLOT_MODULE_NM_HDV2_2PORT_T1) {
            if (subUnit == 0 && vic == TypeMGCPVic.MGCP_VIC_NM_HDV2_ONBOARD_T1_2PORT) {
                return true;
            } else if (subUnit == 1 && vic != TypeMGCPVic.MGCP_VIC_NM_HDV2_ONBOARD_T1_2PORT) {
                return true;
            }
        }        
        
        if (slotModule == TypeMGCPSlotModule.MGCP_SLOT_MODULE_NM_HDV2_2PORT_E1) {
            if (subUnit == 0 && vic == TypeMGCPVic.MGCP_VIC_NM_HDV2_ONBOARD_E1_2PORT) {
                return true;
            } else if (subUnit == 1 && vic != TypeMGCPVic.MGCP_VIC_NM_HDV2_ONBOARD_E1_2PORT) {
                return true;
            }
        }        
        
        return false;
    }
    
    
    /** Utility Methods Section */
    protected String message(String literal, String key)
    throws JspException {
        // Delegates to the three-argument form with no substitution arguments.
        return message(literal, key, null);
    }
    
    protected String message(String literal, String key, Object args[])
    throws JspException {
        
        // Both lookups run on every call. Either one throws JspException if its bundle is in
        // neither request nor application scope, even when the first bundle would have had the
        // key.
        CMUIMessageResources resources = retrieveCMUIMessageResources(pageContext, bundle, false);
        CMUIMessageResources defaultResources = retrieveCMUIMessageResources(pageContext, null, false);
        Locale userLocale = ((HttpServletRequest) pageContext.getRequest()).getLocale();
        
        String message = null;
        if (args == null) {
            message = resources.getMessage(userLocale, key);
        } else {
            message = resources.getMessage(userLocale, key, args);
        }
        
        // When the named bundle lacks the key, the default bundle is tried, and the result can
        // still be null.
        if (message == null) {
            if (args == null) {
                message = defaultResources.getMessage(userLocale, key);
            } else {
                message = defaultResources.getMessage(userLocale, key, args);
            }
        }
        return message;
    }
    
    /**
     * Looks for the bundle under the given name, or under Globals.MESSAGES_KEY when the name is
     * null. It searches page scope only when checkPageScope is true, which neither caller passes,
     * then request scope, then application scope.
     */
    private CMUIMessageResources retrieveCMUIMessageResources(PageContext pageContext, String _bundle, boolean checkPageScope)
    throws JspException {
        
        MessageResources resources = null;
        String bundle = _bundle;
        if (bundle == null)
            bundle = Globals.MESSAGES_KEY;
        if (checkPageScope) {
            resources = (MessageResources) pageContext.getAttribute(bundle, PageContext.PAGE_SCOPE);
        }
        if (resources == null) {
            resources = (MessageResources) pageContext.getAttribute(bundle, PageContext.REQUEST_SCOPE);
        }
        if (resources == null) {
            resources = (MessageResources) pageContext.getAttribute(bundle, PageContext.APPLICATION_SCOPE);
        }
        if (resources == null) {
            JspException e =
                    new JspException("could not locate resource bundle for custom tag");
            
            throw e;
        }
        // Wraps the Struts resources found so that callers use the same lookup type as the
        // messages field.
        return CMUIMessageResources.getCMUIMessageResources(resources);
    }
    
    
    /** Used for the JSP Attributes Tag */
    public String getBundle() {
        return bundle;
    }
    
    public void setBundle(String bundle) {
        this.bundle = bundle;
    }
    
    public String getProduct() {
        return product;
    }
    
    /**
     * The product must be a numeric string, because it is parsed for the queries and compared with
     * the text of TypeProduct.PRODUCT_VGC_GATEWAY.
     */
    public void setProduct(String product) {
        this.product = product;
    }
    
    public String getProtocol() {
        return protocol;
    }
    
    /**
     * Optional; an empty or null protocol drops the protocol filter from both queries.
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Returns the value as the body of a script string, with every character that is not a
     * letter or digit written as a unicode escape.
     */
    private static String jsString(String value) {
        // A null value becomes the text "null", which is then escaped like any other string.
        String text = String.valueOf(value);
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
                out.append(c);
            else
                out.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
        }
        return out.toString();
    }
}
