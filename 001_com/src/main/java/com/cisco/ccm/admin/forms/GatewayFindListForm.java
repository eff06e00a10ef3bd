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
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;
import org.apache.struts.action.ActionMapping;

/**
 * This forms method is used to implement the virtual methods in GenericFindListForm
 * 
 * 
 */
public final class GatewayFindListForm extends GenericFindListForm
{
    private final Log LOG = LogFactory.getLog(GatewayFindListForm.class);

    private String showHideEndpoints = "hide";
    private boolean template;;

    public final void reset(ActionMapping mapping, HttpServletRequest request)
    {
        showHideEndpoints = "hide";
        super.reset(mapping, request);
        // Runs after super.reset, so the search field is empty whatever the superclass left in it.
        setSearchField("");
    }

    public String getShowHideEndpoints()
    {
        return showHideEndpoints;
    }

    public void setShowHideEndpoints(String value)
    {
        showHideEndpoints = value;
    }

    /**
     * getUtilityListHM returns a HashMap containing the dbtable/dbtablefield values of Search Fields that are required to populate a search utility select box.
     * Container methods will populate a select box if name field equals the name value of one of these HashMap keys. The QE,SQL to perform the query is also present
     * 
     * @return HashMap: Hashmap of search fields that require utility list select boxes
     */
    public static HashMap getUtilityListHM()
    {
        // A new map is built on every call, so a caller may change it without affecting others.
        HashMap hm = new HashMap();
        hm.put("callingsearchspace.name", "SELECT FIRST 250 name FROM callingsearchspace ORDER BY name;");
        hm.put("devicepool.name", "SELECT FIRST 250 name FROM devicepool ORDER BY name;");
        hm.put("routegroup.name", "SELECT FIRST 250 name FROM routegroup ORDER BY name;");
        // Lists products whose model is in the gateway class and that are flagged for the
        // dropdown, leaving out the CAT 6K FXO gateway product.
        hm.put("TypeProduct.name", "SELECT typeproduct.name from typeproduct INNER JOIN typemodel ON typeproduct.tkmodel = typemodel.enum "
                + "WHERE typemodel.tkclass = " + TypeClass.CLASS_GATEWAY + " AND showindropdown = 't'" + " AND typeproduct.enum <> "
                + TypeProduct.PRODUCT_CAT_6K_FXO_GATEWAY);

        return hm;
    }

    public boolean isTemplate()
    {
        return template;
    }

    public void setTemplate(boolean template)
    {
        this.template = template;
    }

    public ElementContainer buildElementContainer(ServletRequest request) throws Exception
    {
        ElementContainer ec = new ElementContainer();
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.Device");

        td showHideTd = new td();
        showHideTd.setClass("cuesTableFilterAreaTd");
        showHideTd.setPrettyPrint(true);

        // Create a Show Registered Endpoints select

        select showHideSel = new select("showHideEndpoints", 1);

        option showOpt = new option("show");
        showOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(), "gatewayMain.select.show"));
        showOpt.setPrettyPrint(true);

        option hideOpt = new option("hide");
        hideOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(), "gatewayMain.select.hide"));
        hideOpt.setPrettyPrint(true);

        // Only "hide" is ever marked selected. Otherwise no option is selected and the browser
        // shows the first one, "show". This needs showHideEndpoints to be non-null, which its
        // initial value and reset ensure.
        if (getShowHideEndpoints().equalsIgnoreCase("hide"))
            hideOpt.setSelected(true);

        showHideSel.addElement(showOpt).addElement(hideOpt);

        td stringTd = new td();
        stringTd.setClass("cuesTableFilterAreaTd");
        stringTd.setPrettyPrint(true);
        stringTd.setTagText(msgR.getMessageNoEscape(request.getLocale(), "gatewayMain.endpoints"));

        ec.addElement(showHideTd.addElement(showHideSel)).addElement(stringTd);

        return ec;

    }

    public td buildDataText(String colIndex, ArrayList rows, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        td datatd = new td();
        // Positions of these values inside a FindListDisplayCols row. They must match the column
        // order the list query produces.
        int tkmodelIndex = 14;
        int tkproductIndex = 16;
        int tkprotocolIndex = 18;
        int risstatusIndex = 19;
        int risipIndex = 20;

        // colIndex and rowIndex must be decimal strings. Otherwise NumberFormatException is
        // thrown.
        int colIndexInt = Integer.valueOf(colIndex).intValue();
        // Resource bundle for the device messages
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.Device");

        FindListDisplayCols flCols = (FindListDisplayCols) rows.get(Integer.valueOf(rowIndex).intValue());
        // If this is a mgcp gateway and index is the risstatus
        if (getColValue(tkmodelIndex, flCols).equalsIgnoreCase(String.valueOf(TypeModel.MODEL_UNKNOWN_MGCP_GATEWAY)) && colIndexInt == risstatusIndex)
        {
            String url = null;

            // station protocol endpoints: link to the phones named after the gateway name without its first 5 characters
            if (getColValue(tkprotocolIndex, flCols).equalsIgnoreCase(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_STATION)))
            {
                // The gateway name in column 1 must have at least 5 characters, or substring(5)
                // throws StringIndexOutOfBoundsException. For example, "ABCDE12" gives the prefix
                // "12".
                String phoneNamePrefix = getColValue(1, flCols).substring(5);

                LOG.debug("getColValue(tkprotocolIndex, flCols):" + getColValue(tkprotocolIndex, flCols));

                // The template flag switches the link to the bulk template find pages.
                if (template)
                    url = "/ccmadmin/bulkphonetemplateFindList.do?showEndpoints=" + URLEncoder.encode(phoneNamePrefix, "UTF-8");
                else
                    url = "/ccmadmin/phoneFindList.do?showEndpoints=" + URLEncoder.encode(phoneNamePrefix, "UTF-8");
            }
            else
            {
                // link to the gateway endpoints list
                if (template)
                    url = "/ccmadmin/bulkgatewaytemplateFindList.do?showEndpoints=" + URLEncoder.encode(getColValue(1, flCols), "UTF-8");
                else
                    url = "/ccmadmin/gatewayFindList.do?showEndpoints=" + URLEncoder.encode(getColValue(1, flCols), "UTF-8");
            }

            a sla = new a(url);
            sla.setClass("cuesTextLink");
            sla.setTagText(msgR.getMessageNoEscape(request.getLocale(), "gatewayMain.see.endpoints"));
            datatd.addElement(sla);
            // if this is a Chalice device, set the link to VGC phones
        }
        else if (getColValue(tkmodelIndex, flCols).equalsIgnoreCase(String.valueOf(TypeModel.MODEL_CHALICE)) && colIndexInt == risstatusIndex)
        {
            // VGC phone names are VGC followed by the gateway name without its first 5 characters
            String phoneNamePrefix = "VGC" + getColValue(1, flCols).substring(5);

            // The same rule holds here: a gateway name shorter than 5 characters makes the
            // substring above throw. For example, "ABCDE12" gives "VGC12".
            String url;

            url = "/ccmadmin/phoneFindList.do?showEndpoints=" + URLEncoder.encode(phoneNamePrefix, "UTF-8");

            a sla = new a(url);
            sla.setClass("cuesTextLink");
            sla.setTagText(msgR.getMessageNoEscape(request.getLocale(), "gatewayMain.see.vgc.phone"));
            datatd.addElement(sla);
        }
        else
        {
            // The cell text is escaped because it goes out as raw tag text.
            datatd.setTagText(escapeHtml(getColValue(colIndexInt, flCols)));
        }

        return datatd;
    }

    public td buildDataCheck(String pkidIndex, String nameIndex, ArrayList rows, String rowIndex, HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {

        int colIndexInt = 14;

        FindListDisplayCols flCols = (FindListDisplayCols) rows.get(Integer.valueOf(rowIndex).intValue());

        td datatd = new td();

        datatd = super.buildDataCheck(pkidIndex, nameIndex, rows, rowIndex, request, response);

        // Column 14 of the row is echoed back as a hidden field named after this row, so a
        // submitted form still carries it. The index in the name is hardcoded to match
        // colIndexInt.
        input zero = new input("hidden", "result[" + rowIndex + "].col[" + 14 + "].stringVal", escapeHtml(getColValue(colIndexInt, flCols)));
        // The hidden input is appended after the check cell markup from the superclass, so that
        // markup is kept.
        String tagText = datatd.getTagText() + zero.toString();
        datatd.setTagText(tagText);

        return datatd;

    }

    /**
     * Replaces the five HTML special characters with entities, so "a<b" becomes "a&lt;b". A null
     * input returns null.
     */
    private static String escapeHtml(String value)
    {
        if (value == null)
            return null;
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
