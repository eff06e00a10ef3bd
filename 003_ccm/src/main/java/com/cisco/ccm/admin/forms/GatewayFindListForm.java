/*
 * Drives a gateway find-list page. It holds the endpoint show/hide choice and a template flag,
 * renders the show/hide filter control, and shapes how each result row is drawn.
 * buildElementContainer reads showHideEndpoints to preselect the filter. buildDataText reads
 * template and fixed row columns to turn the status cell of some rows into a link to a related
 * find list. buildDataCheck adds a hidden field that carries one row column back with the
 * checkbox. getUtilityListHM supplies a static map from column keys to dropdown queries.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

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

public final class GatewayFindListForm extends GenericFindListForm
{
    /**
     * Runs reset so a new form starts with showHideEndpoints set to "hide" and the inherited state
     * cleared; buildElementContainer depends on that value being non-null.
     */
    public GatewayFindListForm()
    {
        reset();
    }

    /**
     * Instance logger, used only by buildDataText to debug-log the protocol column.
     */
    private final Log                    LOG = LogFactory.getLog(GatewayFindListForm.class);

    /**
     * Holds "show" or "hide" as submitted by the select named "showHideEndpoints". It must be
     * non-null when buildElementContainer runs, because equalsIgnoreCase is called on it.
     */
    private String showHideEndpoints;

    /**
     * When true, buildDataText points endpoint links at the bulk template find lists, and in the
     * phone case it keeps column 1 whole instead of trimming it.
     */
    private boolean template;

    @Override
    public final void reset()
    {
        showHideEndpoints = "hide";
        super.reset();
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
     * Builds a new map on each call, from column keys to SQL that fills dropdowns. The first three
     * queries are capped at 250 names in name order; the product query has no cap and filters on
     * model class, the dropdown flag and one excluded product enum.
     */
    public static HashMap getUtilityListHM()
    {
        HashMap hm = new HashMap();
        hm.put("callingsearchspace.name",
               "SELECT FIRST 250 name FROM callingsearchspace ORDER BY name;");
        hm.put("devicepool.name", "SELECT FIRST 250 name FROM devicepool ORDER BY name;");
        hm.put("routegroup.name", "SELECT FIRST 250 name FROM routegroup ORDER BY name;");
        hm.put("TypeProduct.name",
               "SELECT typeproduct.name from typeproduct INNER JOIN typemodel ON typeproduct.tkmodel = typemodel.enum WHERE typemodel.tkclass = 2 AND showindropdown = 't' AND typeproduct.enum <> 4");
        return hm;
    }

    /**
     * @return template
     */
    public boolean isTemplate()
    {
        return template;
    }

    /**
     * @param b
     */
    public void setTemplate(boolean b)
    {
        template = b;

    }

    /**
     * builds find list options
     * 
     * @return
     * @throws Exception
     */
    @Override
    public ElementContainer buildElementContainer(ServletRequest request) throws Exception
    {

        // Holds two cells in order: the select first, then the localized label after it.
        ElementContainer ec = new ElementContainer();

        // Labels come from the device message bundle in the request locale through the no-escape
        // lookup, so bundle text goes into the markup as is.
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.Device");

        td showHideTd = new td();
        showHideTd.setClass("cuesTableFilterAreaTd");
        showHideTd.setPrettyPrint(true);

        // The select name matches the property, so the submitted choice binds back into
        // showHideEndpoints; a size of 1 renders it as a dropdown.
        select showHideSel = new select("showHideEndpoints", 1);
        option showOpt = new option("show");
        showOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(), "gatewayMain.select.show"));
        showOpt.setPrettyPrint(true);
        option hideOpt = new option("hide");
        hideOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(), "gatewayMain.select.hide"));
        hideOpt.setPrettyPrint(true);

        // Only the hide option is ever marked selected. For "show" or any other value, neither
        // option is marked and the browser shows the first one, show.
        if (getShowHideEndpoints().equalsIgnoreCase("hide"))
        {
            hideOpt.setSelected(true);
        }

        showHideSel.addElement(showOpt).addElement(hideOpt);

        td stringTd = new td();
        stringTd.setClass("cuesTableFilterAreaTd");
        stringTd.setPrettyPrint(true);
        stringTd.setTagText(msgR.getMessageNoEscape(request.getLocale(), "gatewayMain.endpoints"));

        ec.addElement(showHideTd.addElement(showHideSel)).addElement(stringTd);

        return ec;
    }

    @Override
    public td buildDataText(String colIndex, ArrayList al, String rowIndex, HttpServletRequest request,
                            HttpServletResponse response)
                                                         throws Exception
    {
        // Returns one cell for column colIndex of row rowIndex. Columns 14 and 18 of the row are
        // compared with fixed values, column 20 is the cell that may become a link, and column 1
        // supplies the link query value.
        td datatd = new td();
        
        int tkmodelIndex = 14;
        int tkproductIndex = 16;
        int tkprotocolIndex = 18;
        int risstatusIndex = 20;
        int risipIndex = 21;

        // Both indexes arrive as strings. A non-numeric value throws NumberFormatException, and a
        // rowIndex outside the list throws IndexOutOfBoundsException.
        int colIndexInt = Integer.valueOf(colIndex);
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.Device");
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex));
        // The link replaces the cell only when column 14 equals "254" and the requested column is
        // 20; every other column of such a row falls through to plain text.
        if (getColValue(tkmodelIndex, flCols).equalsIgnoreCase(String.valueOf(254L)) && 
            colIndexInt == risstatusIndex)
        {
            String url = null;
            // Column 18 values "0" and "11" send the link to a phone find list; any other value
            // sends it to a gateway find list.
            if (getColValue(tkprotocolIndex, flCols).equalsIgnoreCase(String.valueOf(0L)) ||
               (getColValue(tkprotocolIndex, flCols).equalsIgnoreCase(String.valueOf(11L))))
            {
                String tName = getColValue(1, flCols);
                LOG.debug("getColValue(tkprotocolIndex, flCols):"+getColValue(tkprotocolIndex, flCols));

                if (template)
                {
                    url = "/ccmadmin/bulkphonetemplateFindList.do?showEndpoints=" + tName;
                } else
                {
                    // Outside template mode the first five characters are dropped, so "ABCDE123"
                    // gives showEndpoints=123. A value shorter than five characters throws
                    // StringIndexOutOfBoundsException.
                    url = "/ccmadmin/phoneFindList.do?showEndpoints=" + tName.substring(5);
                }
            } else
            {
                if (template)
                {
                    url = "/ccmadmin/bulkgatewaytemplateFindList.do?showEndpoints="
                          + getColValue(1, flCols);
                } else
                {
                    url = "/ccmadmin/gatewayFindList.do?showEndpoints=" + getColValue(1, flCols);
                }

            }

            // All four URL cases use the same localized link text.
            a sla = new a(url);
            sla.setClass("cuesTextLink");

            sla.setTagText(msgR.getMessageNoEscape(request.getLocale(), "gatewayMain.see.endpoints"));
            datatd.addElement(sla);
        } else if (getColValue(tkmodelIndex, flCols)
                                                         .equalsIgnoreCase(String
                                                                 .valueOf(48L)) &&
                   colIndexInt == risstatusIndex)
        {
            // When column 14 equals "48", the prefix is "VGC" plus column 1 without its first five
            // characters, so "ABCDE123" gives "VGC123". This branch ignores template.
            String phoneNamePrefix = "VGC" + getColValue(1, flCols).substring(5);
            String url = "/ccmadmin/phoneFindList.do?showEndpoints=" + phoneNamePrefix;
            a sla = new a(url);
            sla.setClass("cuesTextLink");

            sla.setTagText(msgR.getMessageNoEscape(request.getLocale(), "gatewayMain.see.vgc.phone"));
            datatd.addElement(sla);
        } else
        {
            // All other cells show the raw column value as text.
            datatd.setTagText(getColValue(colIndexInt, flCols));
        }

        return datatd;
    }

    /**
     * builds checkboxes
     * 
     * @param pkidIndex
     * @param nameIndex
     * @param al
     * @param rowIndex
     * @return
     * @throws Exception
     */
    @Override
    public td buildDataCheck(String pkidIndex, String nameIndex, ArrayList al, String rowIndex,
                             HttpServletRequest request, HttpServletResponse response)
                                                                                      throws Exception
    {

        // Column 14 is read from the row and sent back in a hidden input named
        // result[rowIndex].col[14].stringVal, so it is submitted with the checkbox. For example,
        // rowIndex "3" gives result[3].col[14].stringVal.
        int colIndexInt = Integer.valueOf(14);

        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex));
        td datatd = new td();
        datatd = super.buildDataCheck(pkidIndex, nameIndex, al, rowIndex, request, response);

        input zero = new input("hidden", "result[" + rowIndex + "].col[" + 14 + "].stringVal",
                               getColValue(colIndexInt, flCols));

        // The input is added as markup text after whatever the base cell already holds.
        String tagText = datatd.getTagText() + zero.toString();

        datatd.setTagText(tagText);

        return datatd;
    }

}
