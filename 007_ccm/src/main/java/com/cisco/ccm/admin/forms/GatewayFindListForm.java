/*
 * Backs the gateway find-list page as a Struts form: it adds a show/hide endpoints filter to the
 * search area, renders each result cell, and supplies SQL for the utility dropdowns. Rendering
 * reads fixed column positions in each FindListDisplayCols row: model at 14, product at 16,
 * protocol at 18, status at 19 and IP at 20. For unknown-MGCP and Chalice models the status cell
 * becomes a link to a find-list filtered by an endpoint name prefix, and the IP cell is blanked.
 * The template flag switches those links to the bulk template lists.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.ElementContainer;
import org.apache.ecs.filter.CharacterFilter;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;
import org.apache.struts.action.ActionMapping;

public final class GatewayFindListForm extends GenericFindListForm {

    /**
     * Used for a single debug trace of the protocol column in buildDataText.
     */
    private final Log LOG = LogFactory.getLog(GatewayFindListForm.class);    
    /**
     * Holds "show" or "hide"; reset sets "hide", and buildElementContainer compares it ignoring
     * case.
     */
    private String showHideEndpoints;
    private boolean template;
    
    public final void reset(ActionMapping actionMapping, HttpServletRequest servletRequest) {
        // Restores the default on every reset, so endpoints stay hidden unless the submitted form
        // carries "show".
        showHideEndpoints = "hide";
        super.reset(actionMapping, servletRequest);
        // Runs after the parent reset, so the search text ends empty whatever the parent left
        // there.
        setSearchField("");
    }
    
    public String getShowHideEndpoints() {
        return showHideEndpoints;
    }

    public void setShowHideEndpoints(String value) {
        showHideEndpoints = value;
    }

	/**
	 * Maps a column key to the SQL that fills its dropdown; the three name lists are capped at 250
	 * rows and sorted by name.
	 */
	public static HashMap getUtilityListHM() {
		
		HashMap hm = new HashMap();

		hm.put("callingsearchspace.name", "SELECT FIRST 250 name FROM callingsearchspace ORDER BY name;");
		hm.put("devicepool.name", "SELECT FIRST 250 name FROM devicepool ORDER BY name;");
		hm.put("routegroup.name", "SELECT FIRST 250 name FROM routegroup ORDER BY name;");
		// Lists only products whose model is in the gateway class and flagged for dropdowns, minus
		// one excluded product; the constants are joined into the SQL text.
		hm.put("TypeProduct.name", 
				"SELECT typeproduct.name from typeproduct INNER JOIN typemodel ON typeproduct.tkmodel = typemodel.enum " +
				"WHERE typemodel.tkclass = " + TypeClass.CLASS_GATEWAY + " AND showindropdown = 't' AND typeproduct.enum <> " +
                    TypeProduct.PRODUCT_CAT_6K_FXO_GATEWAY);	
		
		return hm;
	}
    
    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean value) {
        this.template = value;
    }

    /**
     * Escapes markup characters with the ECS CharacterFilter; null passes through as null.
     */
    private static String escapeHtml(String value) {
        return value == null ? null : new CharacterFilter().process(value);
    }

    /**
     * Encodes as UTF-8 for use as a query value; null becomes an empty string so the link is still
     * well formed.
     */
    private static String encodeParam(String value) throws Exception {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    public ElementContainer buildElementContainer( ServletRequest request ) throws Exception
    {

        // The result holds two cells: the select, then a label cell.
        ElementContainer ec = new ElementContainer();
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources( "resource.Device" );

        td showHideTd = new td();
        showHideTd.setClass("cuesTableFilterAreaTd");
        showHideTd.setPrettyPrint( true );
        //showHide select
        select showHideSel = new select("showHideEndpoints",1);
        //show option
        option showOpt = new option("show");
        showOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(),"gatewayMain.select.show"));
        showOpt.setPrettyPrint( true );
        //hide option
        option hideOpt = new option("hide");
        hideOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(),"gatewayMain.select.hide"));
        hideOpt.setPrettyPrint( true );
        //selected
        if(this.getShowHideEndpoints().equalsIgnoreCase("hide")){
            hideOpt.setSelected(true);
        }
        showHideSel.addElement(showOpt).addElement(hideOpt);
        //Endpoints String
        td stringTd = new td();
        stringTd.setClass("cuesTableFilterAreaTd");
        stringTd.setPrettyPrint( true );
        stringTd.setTagText(msgR.getMessageNoEscape(request.getLocale(),"gatewayMain.endpoints"));

        ec.addElement(showHideTd.addElement(showHideSel)).addElement(stringTd);
        return ec;

    }

    /**
     * Builds a data cell. For unknown MGCP gateways and Chalice gateways the status column
     * links to the matching endpoints, and the IP column is left blank.
     */
    public td buildDataText( String colIndex, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        td datatd = new td();

        // These positions must match the column order of the find query that fills each row.
        int tkmodelIndex = 14;
        int tkproductIndex = 16;
        int tkprotocolIndex = 18;
        int risstatusIndex = 19;
        int risipIndex = 20;
        
        int colIndexInt = Integer.valueOf( colIndex );
        CMUIMessageResources msgR =
        	CMUIMessageResources.getCMUIMessageResources( "resource.Device" );               
       
        // rowIndex selects the row in al; column 1 of that row is used as the device name.
        FindListDisplayCols flCols = ( FindListDisplayCols ) al.get( Integer.valueOf( rowIndex ).intValue() );
        if (getColValue(tkmodelIndex, flCols).equalsIgnoreCase(String.valueOf(TypeModel.MODEL_UNKNOWN_MGCP_GATEWAY))&& 
                colIndexInt == risstatusIndex)
        {
        	String url = null;
        	// For these two products the link prefix depends on the protocol column.
        	if (getColValue(tkproductIndex, flCols).equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_IAD2430_24FXS))
        			|| getColValue(tkproductIndex, flCols).equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_CISCO_2851))
        			)
        	{
        		String phoneNamePrefix = "";
            
        		// With station protocol and a name longer than five characters, the first five are
        		// replaced by "AN": name "ABCDE1234" gives "AN1234"; otherwise the whole name is
        		// used.
        		if (getColValue(1,flCols).length() > 5 &&
        				getColValue(tkprotocolIndex, flCols).equalsIgnoreCase(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_STATION)))
        			phoneNamePrefix += "AN" + getColValue(1,flCols).substring(5);
        		else
        			phoneNamePrefix += getColValue(1,flCols);
        		LOG.debug("getColValue(tkprotocolIndex, flCols):" + getColValue(tkprotocolIndex, flCols));
        		// Template mode links to the bulk template lists; an MGCP protocol targets the
        		// gateway list, any other the phone list.
        		if (isTemplate()) {
        		    if (getColValue(tkprotocolIndex, flCols).equalsIgnoreCase(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_MGCP))) {
        		        url = "/ccmadmin/bulkgatewaytemplateFindList.do?showEndpoints="+encodeParam(phoneNamePrefix);
        		    } else {
        		        url = "/ccmadmin/bulkphonetemplateFindList.do?showEndpoints="+encodeParam(phoneNamePrefix);
        		    }
        		} else {
        		    if (getColValue(tkprotocolIndex, flCols).equalsIgnoreCase(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_MGCP))) {
                            url = "/ccmadmin/gatewayFindList.do?showEndpoints="+encodeParam(phoneNamePrefix);
                    } else {	
                            url = "/ccmadmin/phoneFindList.do?showEndpoints="+encodeParam(phoneNamePrefix);
        		    }
            }
        	} else 
            if (isTemplate()) {
        	    url = "/ccmadmin/bulkgatewaytemplateFindList.do?showEndpoints="+encodeParam(getColValue(1,flCols));
        	} else {
        	    url = "/ccmadmin/gatewayFindList.do?showEndpoints="+encodeParam(getColValue(1,flCols));
        	}
            
           
        	// Link text comes from the resource bundle without escaping; the URL parameter was
        	// encoded above.
        	a sla = new a(url);
        	sla.setClass("cuesTextLink");
        	sla.setTagText(msgR.getMessageNoEscape(request.getLocale(),"gatewayMain.see.endpoints"));
        	datatd.addElement(sla);
        }
        else if (getColValue(tkmodelIndex, flCols).equalsIgnoreCase(String.valueOf(TypeModel.MODEL_CHALICE))&& 
                colIndexInt == risstatusIndex) {
    	    // Chalice rows link to the phone list with "VGC" plus the name from its sixth
    	    // character: "ABCDE77" gives "VGC77".
    	    String phoneNamePrefix = "VGC"+getColValue(1,flCols).substring(5);
            String url = "/ccmadmin/phoneFindList.do?showEndpoints="+encodeParam(phoneNamePrefix);
            
            a sla = new a(url);
            sla.setClass("cuesTextLink");
            sla.setTagText(msgR.getMessageNoEscape(request.getLocale(),"gatewayMain.see.vgc.phone"));
            datatd.addElement(sla);
        }
        else if ((getColValue(tkmodelIndex, flCols).equalsIgnoreCase(String.valueOf(TypeModel.MODEL_UNKNOWN_MGCP_GATEWAY))||
                getColValue(tkmodelIndex, flCols).equalsIgnoreCase(String.valueOf(TypeModel.MODEL_CHALICE)))&& 
                colIndexInt == risipIndex)
        {
            // A non-breaking space keeps the IP cell rendered but empty for both models.
            datatd.setTagText("&nbsp;");
        }
        else
        {
            // All other cells show the column value with HTML escaped.
            datatd.setTagText(escapeHtml(getColValue(colIndexInt, flCols)));
        }

        return datatd;
    }
    
    /**
     * Builds the check cell and appends a hidden field carrying the row's model column.
     */
    public td buildDataCheck( String pkidIndex, String nameIndex, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response ) throws Exception
    {
        // Column 14 is the model column.
        int colIndexInt = Integer.valueOf( 14 );
        FindListDisplayCols flCols = ( FindListDisplayCols ) al.get( Integer.valueOf( rowIndex ).intValue() );
        td datatd = new td();
        datatd = super.buildDataCheck(pkidIndex,nameIndex,al,rowIndex,request,response);
        // The field name follows the result[row].col[14].stringVal pattern, so the model value is
        // posted back with its row.
        input zero = new input("hidden","result[" + rowIndex + "].col[" + 14 + "].stringVal", escapeHtml(getColValue(colIndexInt, flCols)));
        // The hidden field is appended as markup text after the parent's check cell content.
        String tagText = datatd.getTagText()+zero.toString();
        datatd.setTagText(tagText);
        return datatd;

    }
    
    

}
