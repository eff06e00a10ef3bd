/*
 * Renders a gateway's slots, subunits and endpoints as one HTML form table, built from the
 * GatewayMainForm found in the request. doTag walks the slot list; each slot gives one row,
 * followed by the rows of each of its subunits. Both kinds of row hold a select list filled by a
 * database query over gatewaylayout, narrowed by the product and protocol attributes. Hidden
 * inputs with indexed names such as slot[0].subUnits[1].label carry each slot's and subunit's
 * state back when the form is posted. Failures are logged and stored under GLOBALS_EXCEPTION_KEY
 * in request scope instead of being thrown to the page.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.EndPoint;
import com.cisco.ccm.admin.beans.Slot;
import com.cisco.ccm.admin.beans.SubUnit;
import com.cisco.ccm.admin.forms.GatewayMainForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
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

public class GatewayEndpointsTag extends SimpleTagSupport {
    
	static final Log LOG =  LogFactory.getLog(GatewayEndpointsTag.class);    
	private final CMUIMessageResources messages = 
		CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
	/**
	 * labelmessages and devMessages load the same bundle name. labelmessages gives the subunit
	 * label text and devMessages gives the endpoint icon alt text.
	 */
	private final CMUIMessageResources labelmessages = 
		CMUIMessageResources.getCMUIMessageResources("resource.Device");
	private final CMUIMessageResources devMessages = 
			CMUIMessageResources.getCMUIMessageResources("resource.Device");

	/**
	 * Set at the start of doTag. message and both select builders read the request locale through
	 * it, so they can run only after doTag has set it.
	 */
	private PageContext pageContext = null;
	/**
	 * Bundle searched first by message; when a key is missing there, the resources returned for a
	 * null name are tried.
	 */
	private String bundle;

	/**
	 * Product and protocol go into the SQL text only through sqlNumber. The product is also
	 * compared as text with PRODUCT_VGC_GATEWAY and with "66" to choose the endpoint row layout.
	 */
	private String product;
	private String protocol;

	/**
	 * Shared by both select builders. Each call replaces it with a new connector and closes it in
	 * its own finally block.
	 */
	private CCMConnector con = null;

	public void doTag() throws JspException {
        pageContext = (PageContext) getJspContext();
        final StringBuffer sb = new StringBuffer();
        
    try {
			table epTable = new table();
			epTable.setPrettyPrint(true);
			epTable.setClass("content-form");
			epTable.setSummary(message(null,"gatewayMain.section.endpoints"));
    	    	    
    	    // The form must be stored in the request as "gatewayMainForm". If it is absent,
    	    // getSlots throws a NullPointerException, which the catch below logs and stores.
    	    final GatewayMainForm form = (GatewayMainForm)(pageContext.getRequest().getAttribute("gatewayMainForm"));
    	    final ArrayList slots = form.getSlots();
    	    
    	    // List the number of endpoints (based on the available slots)
    	    if(slots != null && slots.size() > 0) {
	    	    
	    	    // Create a list of available Slots
	    	    for (int s=0; s < slots.size(); s++) {
					final Slot slot = (Slot)slots.get(s);	
					// The slot's row is added before its subunit rows, so each subunit appears
					// directly under its slot.
					epTable.addElement(createSlotRow(s, slot));
	    	        
					// Create a list of available SubUnits for each Slot position.
					if(slot.getSubUnits() != null && slot.getSubUnits().size() > 0) {
		    	        for (int su=0; su < slot.getSubUnits().size(); su++) {
							final SubUnit subunit = (SubUnit)slot.getSubUnits().get(su);
							// The slot's position and its selected module are passed down, so the
							// VIC list of each subunit depends on the module chosen for its slot.
							epTable.addElement(createSubunits(s,slot.getPosition(),slot.getSelectedSlot(),su,subunit));
		        		}
					}
	    	        
				}
	        }
	        
	        // The table is written only after every row has been built, so a failure part way
	        // through leaves no partial table on the page.
	        sb.append(epTable.toString());
	        pageContext.getOut().write(sb.toString());
    	} catch (Exception e) {
      LOG.error("TAGLIB EXCEPTION:", e);
			// pageContext is checked because the exception may come from the cast on the first
			// line of doTag, before the field is set.
			if (pageContext != null)
	            pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
        }
	}

	/**
	 * Creates the table row of one slot.
	 * 
	 */
	private final tr createSlotRow(int slotno, Slot slot) throws Exception {
		tr tableRow = new tr();
		tableRow.setPrettyPrint(true);
		// Displays the slot row if the slot is not hidden
		if(slot.getHide().equalsIgnoreCase("false")) {
			// A visible slot gets a label cell carrying the hidden round-trip fields, and a cell
			// holding the module select list.
			td slotData = new td();
			slotData.setPrettyPrint(true);
			label slotLabel = new label();
			slotLabel.setFor("slots"+slotno);
			slotLabel.setTagText(slot.getLabel());
			slotData.addElement(slotLabel);
			// Hide, label, position and currentSlot are posted back unchanged, so the server can
			// rebuild the slot list from the submitted form.
			input hide = new input("hidden","slot["+slotno+"].hide",slot.getHide()); slotData.addElement(hide); 
			input labelInput = new input("hidden","slot["+slotno+"].label",slot.getLabel()); slotData.addElement(labelInput);
			input position = new input("hidden","slot["+slotno+"].position",slot.getPosition()); slotData.addElement(position);
			input currentSlot = new input("hidden","slot["+slotno+"].currentSlot",slot.getCurrentSlot()); slotData.addElement(currentSlot);
			tableRow.addElement(slotData);
			td slotSelection = new td();
			// Spans three columns so the select list sits under the subunit and endpoint cells
			// that follow.
			slotSelection.setColSpan(3);
			slotSelection.addElement(
					getSlotOptions(
						product,
						slotno,
						slot.getPosition(),
						protocol,
						String.valueOf(slot.getCurrentSlot())
					)
				);
			// The select cell is added to the row after the label cell.
			tableRow.addElement(slotSelection);
		} else {
			// We still need to add the name of the slot selected, because the slot is hidden but still active
			input selectedSlot = new input("hidden","slot["+slotno+"].selectedSlot",slot.getSelectedSlot()); tableRow.addElement(selectedSlot);
			input hide = new input("hidden","slot["+slotno+"].hide",slot.getHide()); tableRow.addElement(hide);
			input labelInput = new input("hidden","slot["+slotno+"].label",slot.getLabel()); tableRow.addElement(labelInput);
			input position = new input("hidden","slot["+slotno+"].position",slot.getPosition()); tableRow.addElement(position);
			input currentSlot = new input("hidden","slot["+slotno+"].currentSlot",slot.getCurrentSlot()); tableRow.addElement(currentSlot);
		}
		return tableRow;
	}

	/**
	 * Creates the select list of the slot modules available at a slot position.
	 * @return select  The select list.
	 */
	private select getSlotOptions(String product, int slot, String position, String protocol, String currentSlot) throws Exception {
		// The select's name binds the chosen module to slot[n].selectedSlot in the posted form.
		select slotSelect = new select("slot["+slot+"].selectedSlot");
		slotSelect.setPrettyPrint(true);
		slotSelect.setStyle("width: auto");
		StringBuffer sb = new StringBuffer(128);
		sb.append("SELECT distinct a.tkmgcpslotmodule, b.name,b.moniker ");
		sb.append(" FROM gatewaylayout a, typemgcpslotmodule b ");
		// sqlNumber turns a non-numeric value into NULL. For example, product "abc" gives
		// "tkproduct =NULL", which SQL never treats as true, so the list then holds only the None
		// option.
		sb.append(" WHERE a.tkproduct =").append(sqlNumber(product));
		sb.append(" AND a.slotposition = ").append(sqlNumber(position));
		sb.append(" AND a.tkmgcpslotmodule = b.enum");
		// The protocol filter is added only when a non-empty protocol is set; otherwise modules
		// for every protocol are listed.
		if(protocol != null && protocol.length() > 0)
			sb.append(" AND a.tkdeviceprotocol = ").append(sqlNumber(protocol));

		// The None option with value -1 is always first, so the list has an entry even when the
		// query returns no rows.
		option slotOptionNone = new option("-1");
		slotOptionNone.addElement(
					messages.getMessage(pageContext.getRequest().getLocale(),"dropdown.none")
			);
		slotSelect.addElement(slotOptionNone);

		// If the localized names can't be loaded, the names from the database are used.
		Locale userLocale = 
	  	((HttpServletRequest)pageContext.getRequest()).getLocale();
		Class classObj = null;
		try {
			classObj = Class.forName("com.cisco.ccm.dbl.TypeTablesTypeMGCPSlotModule");
		}
		catch (Exception e)
		{
			// A failed class lookup is only logged and not rethrown, so the list is still built,
			// using the database names.
			LOG.error("EXCEPTION:",e);
			classObj = null;
		}

		try {
			con = new CCMConnector();
			ResultSet rs = con.executeQuery(sb.toString());
			while (rs.next()) {

				// The option value is the module enum as decimal text. It is preselected when it
				// equals currentSlot, so currentSlot "10004" selects the row whose
				// tkmgcpslotmodule is 10004.
				option slotOption = new option(String.valueOf(rs.getInt("tkmgcpslotmodule")));
				if(String.valueOf(rs.getInt("tkmgcpslotmodule")).equalsIgnoreCase(currentSlot))
					slotOption.setSelected(true);

				// Grab the name
				String name = rs.getString("name");

				// If the localized name is available, get that
				if(classObj != null) {
					// The localized name, looked up by the row's moniker, replaces the database
					// name only when both the class and the request locale are available.
					if(userLocale != null)
						name = EnumUtil.getLocalizedString(classObj,userLocale,rs.getInt("moniker"));
				}

				slotOption.addElement(name);
				slotSelect.addElement(slotOption);
			}

			// The result set is closed after the loop. The connector is closed in the finally
			// block whether or not the query fails.
			if(rs != null) rs.close();
		} catch (Exception e) {
      LOG.error(e.getMessage());
			// The exception is rethrown, so it reaches doTag's catch, which stores it and writes
			// no table.
			throw e;
		} finally {
			if(con != null) con.close();
		}

		return slotSelect;
	}
	
	/**
	 * Creates the table rows of one subunit and its endpoints.
	 * 
	 * @param slotno The index of the slot in the list.
	 * @param subunitno The index of the subunit in the slot.
	 * @param subunit The object containing all the info about this subunit, including the list of endpoints.
	 * @throws Exception
	 */
	private ElementContainer createSubunits(int slotno, String slotposition, String slotmoduletype, int subunitno, SubUnit subunit) throws Exception {
        // tableRowsContainer collects finished rows. endpointContainer collects the cells of the
        // row being filled and is replaced each time a row is closed.
        ElementContainer tableRowsContainer = new ElementContainer();
        ElementContainer endpointContainer = new ElementContainer();
        
        // Set when the standard layout closes a full row. Only then does the last row start with a
        // three-column spacer.
        boolean needSpacer = false;
		// Leading empty cell that lines up with the blank first column of the slot rows.
		td emptyTd = new td();
		endpointContainer.addElement(emptyTd);
		td subunitLabelData = new td();
		subunitLabelData.setPrettyPrint(true);
		label subunitLabel = new label();
		subunitLabel.setFor("subunits"+slotno+"-"+subunitno);
		// The literal label "subunit" is replaced by the localized text; any other label is shown
		// as given.
		if(subunit.getLabel().equals("subunit"))
			subunitLabel.setTagText(labelmessages.getMessage(pageContext.getRequest().getLocale(),"gatewayMain.label.subunit"));
		else
			subunitLabel.setTagText(subunit.getLabel());
		subunitLabelData.addElement(subunitLabel);
		endpointContainer.addElement(subunitLabelData);
		
		td subunitData = new td();
		subunitData.setPrettyPrint(true);
		input currentVic = new input("hidden","slot["+slotno+"].subUnits["+subunitno+"].currentVic",subunit.getCurrentVic()); subunitData.addElement(currentVic);
		input labelInput = new input("hidden","slot["+slotno+"].subUnits["+subunitno+"].label",subunit.getLabel()); subunitData.addElement(labelInput);
		input position = new input("hidden","slot["+slotno+"].subUnits["+subunitno+"].position",subunit.getPosition()); subunitData.addElement(position);
		input configurablePortNumbers = new input("hidden","slot["+slotno+"].subUnits["+subunitno+"].configurableportnumbers",subunit.isConfigurableportnumbers()); subunitData.addElement(configurablePortNumbers);
		if(subunit.getUnitBeginPort() != null) {
			// The begin port is posted back only when the subunit has one.
			input unitBeginPort = new input("hidden","slot["+slotno+"].subUnits["+subunitno+"].unitBeginPort",subunit.getUnitBeginPort()); subunitData.addElement(unitBeginPort);
		}
		subunitData.addElement(
				getSubUnitOptions(
						product,
						slotposition,
						slotno,
						slotmoduletype,
						subunitno,
						protocol,
						String.valueOf(subunit.getCurrentVic())
				)
		);
		endpointContainer.addElement(subunitData);
		
		// If the subunit has a port number field, display it.
		if("true".equalsIgnoreCase(subunit.isConfigurableportnumbers())) {
			td subunitPort = new td();
			subunitPort.setPrettyPrint(true);
			label portLabel = new label();
			portLabel.setTagText(message(null,"gatewayMain.beginport"));
			subunitPort.addElement(portLabel);
			input portNum = new input("text","slot["+slotno+"].subUnits["+subunitno+"].configuredBeginPort",subunit.getConfiguredBeginPort());
			portNum.setSize(3);
			portNum.setMaxlength(3);
			portNum.setOnChange("validatePortNumber(this);");
			subunitPort.addElement(portNum);
			endpointContainer.addElement(subunitPort);
		}

		if(subunit.getEndPoints() != null && subunit.getEndPoints().size() > 0) {
			// Counts the endpoint cells placed since the header cells, and decides through modulo
			// 6 when a row is full.
			int portNumber=0;
            for (int ep=0; ep < subunit.getEndPoints().size(); ep++) {
            	EndPoint endpoint = (EndPoint)subunit.getEndPoints().get(ep);

            	td endpointData = new td();
            	endpointData.setPrettyPrint(true);
            	endpointData.setAlign("right");
            	endpointData.setTagText(endpoint.getPortLabel());
            	
            	// An endpoint with a device id links to its action with an empty second argument
            	// and shows the icon of its port type. Without one, the link passes the escaped
            	// endpoint name and shows the porttype0 icon.
            	if(endpoint.getDeviceId() != null && endpoint.getDeviceId().length() > 0) {
		    		a endpointLink = new a("javascript:goToPage(\"/ccmadmin/" + endpoint.getAction() + "\" , " + "\"\"" + ");");
            		endpointLink.setTitle(
		        				"slots["+slotno+"].subUnits["+subunitno+"].port["+ep+"]"
		        	);
            		img deviceIcon=new img("/ccmadmin/images/porttype"+endpoint.getPortType()+".gif",0);
            		deviceIcon.setAlign("bottom");
                    CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
            		deviceIcon.setAlt(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),"img.alt.endpointIcon"));
            		endpointLink.addElement(deviceIcon);
            		endpointData.addElement(endpointLink);	      	    	  
            		endpointData.addElement("&nbsp;");
            		endpointData.addElement("&nbsp;");
            	} else {
            		a endpointLink = new a("javascript:goToPage(\"/ccmadmin/" + endpoint.getAction() + "\" , \"" + jsString(endpoint.getNameString()) + "\" );");
            		endpointLink.setTitle(
		        				"slots["+slotno+"].subUnits["+subunitno+"].port["+ep+"]"
		        	);
            		img deviceIcon=new img("/ccmadmin/images/porttype"+ "0" +".gif",0);
            		deviceIcon.setAlign("bottom");
                    CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
            		deviceIcon.setAlt(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),"img.alt.endpointIcon"));
            		// This second setAlt replaces the one above, so this icon's alt text comes
            		// from gatewayMain.endpoints in the device bundle.
            		deviceIcon.setAlt(devMessages.getMessage(pageContext.getRequest().getLocale(),"gatewayMain.endpoints"));
            		endpointLink.addElement(deviceIcon);
            		endpointData.addElement(endpointLink);	      	    	  
            		endpointData.addElement("&nbsp;");
            		endpointData.addElement("&nbsp;");
            		
            	}
            	
            	
            	portNumber++;
            	// Six endpoints per row; for product 66 the first endpoint gets a row of its own
		       	if (portNumber % 6 != 0 && (!product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_GATEWAY)) || ep!=0)) {
		    	    endpointContainer.addElement(endpointData);	      	            		
		    	    } else {
		    	    	if (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_GATEWAY)) && ep==0){
        				// Resets the count to 0, so the VGC product's first endpoint closes a row
        				// by itself with the header cells, and the next six endpoints fill the
        				// following row.
        				portNumber--;    
                		endpointContainer.addElement(endpointData);	      	    	          	
                    	tr tableRow = new tr(endpointContainer);
            			tableRow.setPrettyPrint(true);
                    	tableRowsContainer.addElement(tableRow);
		    	   		endpointContainer = new ElementContainer();                    		
                    }
		    	    else {	
		    	    	// When the product text is "66", each full row starts with a three-column
		    	    	// spacer under the header cells. This branch does not set needSpacer.
		    	    	if (product.equalsIgnoreCase(String.valueOf(66L))){		    	    	 		    	    					    		
		    	    		endpointContainer.addElement(endpointData);
						   	tr tableRow = new tr();
		        	    	td spacerTd = new td();
		        	    	spacerTd.setColSpan(3);
		        	    	tableRow.addElement(spacerTd);
		        			tableRow.addElement(endpointContainer);
		        	    	tableRowsContainer.addElement(tableRow);
		        	    	endpointContainer = new ElementContainer();
		    	    	}		    	    														         			        		
		    	    else{			    														    
	            			endpointContainer.addElement(endpointData);
	    			        tr tableRow = new tr();
	    					// End of a full row; the last row then gets a spacer cell
		    					needSpacer = true;
		    					tableRow.addElement(endpointContainer);
		    			    	tableRowsContainer.addElement(tableRow);
		    			    	endpointContainer = new ElementContainer();		    	    
			    	   	}
	    	   		}    					    		
		    	} 
        }
            
            // The final row holds the remaining cells. With exactly six endpoints in the standard
            // layout, it holds only the spacer, because the sixth endpoint already closed the row.
            tr tableRow = new tr();	
    		if (needSpacer){
	    		td spacerTd = new td();
		    	spacerTd.setColSpan(3);
		    	tableRow.addElement(spacerTd);
	    	}
	    	tableRow.setPrettyPrint(true);
    		tableRow.addElement(endpointContainer);
			
	    	tableRowsContainer.addElement(tableRow);
            
		}
		else
		{
    		// A subunit without endpoints still gets one row, holding its label, select and port
    		// cells.
    		tr tableRow = new tr(endpointContainer);
			tableRow.setPrettyPrint(true);
        	tableRowsContainer.addElement(tableRow);
		}
    	
    	return tableRowsContainer;
	}
	
	
	/**
	 * Creates the select list of the VICs available for a subunit.
	 * @return select  The select list.
	 */
	private select getSubUnitOptions(String product, String position, int slotno, String slotmodule, int subunitno, String protocol, String currentSubunit) throws Exception {
		// The chosen VIC is posted as slot[n].subUnits[m].selectedVic.
		select subunitSelect = new select("slot["+slotno+"].subUnits["+subunitno+"].selectedVic");
		subunitSelect.setPrettyPrint(true);
		subunitSelect.setStyle("width: auto");
		StringBuffer sb = new StringBuffer(128);
		sb.append("SELECT distinct a.tkmgcpvic, b.name ");
		sb.append(" FROM gatewaylayout a, typemgcpvic b ");
		sb.append(" WHERE a.tkproduct =").append(sqlNumber(product));
		sb.append(" AND a.slotposition = ").append(sqlNumber(position));
		// The query also filters by the slot's selected module, so the VIC choices follow the
		// module chosen in the slot row.
		sb.append(" AND a.tkmgcpslotmodule = ").append(sqlNumber(slotmodule));
		sb.append(" AND a.tkmgcpvic = b.enum");
		if(protocol != null && protocol.length() > 0)
			sb.append(" AND a.tkdeviceprotocol = ").append(sqlNumber(protocol));
		
		option subunitOptionNone = new option("-1");
		subunitOptionNone.addElement(
					messages.getMessage(pageContext.getRequest().getLocale(),"dropdown.none")
			);
		subunitSelect.addElement(subunitOptionNone);

		try {
			con = new CCMConnector();
			ResultSet rs = con.executeQuery(sb.toString());
			while (rs.next()) {
				// Rows passing the SQL filter can still be dropped for this subunit index by
				// excludeThis.
				if(!excludeThis(slotmodule,subunitno,rs.getInt("tkmgcpvic"))) {
					option subunitOption = new option(String.valueOf(rs.getInt("tkmgcpvic")));
					if(currentSubunit.equalsIgnoreCase(String.valueOf(rs.getInt("tkmgcpvic"))))
						subunitOption.setSelected(true);
					subunitOption.addElement(rs.getString("name"));
					subunitSelect.addElement(subunitOption);
				}
			}
			
			if(rs != null) rs.close();
		} catch (Exception e) {
      LOG.error(e.getMessage());
			throw e;
		} finally {
			if(con != null) con.close();
		}

		return subunitSelect;
	}

	/**
	 * Returns the value as the body of a script string, with every character that is not a
	 * letter or digit written as a unicode escape.
	 */
	private static String jsString(String value) {
		// A null value becomes the text "null", whose letters are kept as they are.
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

	/**
	 * Returns the value as a number for the SQL text, or NULL if it isn't one.
	 */
	private static String sqlNumber(String value) {
		try {
			// Parsing normalizes the text: "007" becomes "7". Text such as " 12", an empty string
			// or null throws NumberFormatException and gives NULL.
			return String.valueOf(Long.parseLong(value));
		} catch (NumberFormatException e) {
			return "NULL";
		}
	}
	
	/**
	 * Tells whether a VIC is left out of the list of a subunit of certain slot modules.
	 */
	private boolean excludeThis(String slotmodulestr, int subunitno, int vic) {
		// The module value comes from the slot's selected module. Non-numeric text throws
		// NumberFormatException, which getSubUnitOptions logs and rethrows.
		int slotmodule = Integer.parseInt(slotmodulestr);
		
		// For this module and the next three, subunit 0 lists every VIC except one value and
		// subunit 1 lists only that value. For example, under 10004, VIC 10007 appears only for
		// subunit 1. Other subunit indexes are not filtered.
		if(slotmodule == 10004) {
			if(subunitno == 0 && vic == 10007)
				return true;
			else if (subunitno == 1 && vic != 10007)
					return true;
		}
		
		if(slotmodule == 10005) {
			if(subunitno == 0 && vic == 10008)
				return true;
			else if (subunitno == 1 && vic != 10008)
					return true;
		}

		if(slotmodule == 10006) {
			if(subunitno == 0 && vic == 10029)
				return true;
			else if (subunitno == 1 && vic != 10029)
					return true;
		}

		if(slotmodule == 10007) {
			if(subunitno == 0 && vic == 10030)
				return true;
			else if (subunitno == 1 && vic != 10030)
					return true;
		}

		// Subunit 0 lists only VIC 10028 or 207, subunit 1 lists nothing, and subunit 2 lists
		// everything except those two values.
		if(slotmodule == 12012) {
			if(subunitno == 0 && vic != 10028 && vic != 207)
				return true;
			else if (subunitno == 1)
				return true;
			else if (subunitno == 2 && (vic == 10028 || vic == 207))
					return true;
		}
		// Subunits 0 and 1 list only VIC 10028 or 207, and subunit 2 lists everything except those
		// two values.
		if(slotmodule == 12013) {
			if(subunitno == 0 && vic != 10028 && vic != 207)
				return true;
			else if (subunitno == 1 && vic != 10028 && vic != 207)
				return true;
			else if (subunitno == 2 && (vic == 10028 || vic == 207))
				return true;
		}
		return false;
	}

	/***
	 * Helper methods.
	 ***/
	protected String message(String literal, String key) throws JspException {
		return message(literal,key,null);
	}
	
    protected String message(String literal, String key, Object[] params) throws JspException {
		// Both resource sets are looked up on every call, even when the first one already has the
		// key.
		final CMUIMessageResources resources = 
		    retrieveCMUIMessageResources(pageContext, bundle, false);
		final CMUIMessageResources defaultResources =
				retrieveCMUIMessageResources(pageContext,null,false);

		final Locale userLocale = 
  			((HttpServletRequest)pageContext.getRequest()).getLocale();

		String message = null;
  		if(params == null)
  			message = resources.getMessage(userLocale,key);
  		else
  			message = resources.getMessage(userLocale,key,params);

  		// A key missing from the tag's bundle is looked up again in the default resources. If both
  		// miss, null is returned.
  		if(message == null)
  		{
  			if(params == null)
  				message = defaultResources.getMessage(userLocale,key);
  	  		else
  	  			message = defaultResources.getMessage(userLocale,key,params);
  		}
  		
  		return message;
  	}
	
	/**
	 * Retrieve and return the message resources of the given bundle.
	 *
	 * @param pageContext The page context for the current page
	 * @exception JspException if the application resources cannot be retrieved
	 */
	private CMUIMessageResources retrieveCMUIMessageResources(
			PageContext pageContext, 
			String bundleName, 
			boolean checkPageScope) 
	throws JspException {
		return CMUIMessageResources.getCMUIMessageResources(bundleName);
    }
	
	/**
	 * Gets the bundle that will be used to resolve the message keys.
	 */
	public String getBundle() {
		return bundle;
	}
	
	/**
	 * Sets the bundle that will be used to resolve the message keys.
	 */
	public void setBundle(String bundle) {
		this.bundle = bundle;
	}

    public String getProduct()
    {
        return product;
    }

    public void setProduct(String product)
    {
        this.product = product;
    }

    public String getProtocol()
    {
        return protocol;
    }

    public void setProtocol(String protocol)
    {
        this.protocol = protocol;
    }
}
