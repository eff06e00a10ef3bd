/*
 * Customizes a generic find-list for plugin rows. Column "3" is rendered as a JavaScript download
 * link, and column "2" as the description followed by a freshly computed checksum line. When the
 * page is served under the ccmadmin context, a plugin-type filter drop-down is added. The
 * pluginType field holds the filter choice; reset sets it to installation usage, and the drop-down
 * marks the matching option as selected. Both cell builders hand every other column to the
 * superclass, and the two private escapers keep row text from breaking the surrounding JavaScript
 * or HTML.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.utilities.CCMCheckSum;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypePluginUsage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.ElementContainer;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;

public class PluginsFindListForm extends GenericFindListForm
{
    /**
     * Chosen usage filter, compared case-insensitively with each option value when the drop-down
     * is built.
     */
    private String pluginType;

    public PluginsFindListForm()
    {
	    // Calling reset here means pluginType starts at installation usage instead of null.
	    reset();
    }

    public final void reset()
    {
	super.reset();
	// Kept as a string so it can be compared directly with the option values from the localized
	// list.
	pluginType = String.valueOf(TypePluginUsage.PLUGIN_INSTALLATION);
    }

    public final String getPluginType()
    {
	return pluginType;
    }

    public final void setPluginType(String _input)
    {
	    pluginType = _input;
    }

    // builds the download link for the plugin URL column
    public td buildDataTextLink(String textIndex, String linkIndex, String customLinkIndex, String action, ArrayList al, String rowIndex,
	    HttpServletRequest request, HttpServletResponse response) throws Exception
    {
	// Only text column "3" becomes a download link; any other index goes to the superclass
	// overload that has no customLinkIndex.
	if (!"3".equalsIgnoreCase(textIndex))
	    return super.buildDataTextLink(textIndex, linkIndex, action, al, rowIndex, request, response);

	td datatd = new td();
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.Application");
	// rowIndex is parsed to pick the row, so a non-numeric value throws NumberFormatException.
	FindListDisplayCols flCols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
	// The custom URL wins; the linkIndex column is used only when the custom value is null or
	// empty.
	String urlLink = getColValue(Integer.valueOf(customLinkIndex), flCols);
	if((urlLink == null) || (urlLink.length() <= 0))
		urlLink = getColValue(Integer.valueOf(linkIndex), flCols);

	// Only the part after the last File.separator is passed: with a "/" separator, "/dir/x.cop"
	// gives "x.cop". It is then escaped so that no character can close the single-quoted
	// JavaScript argument.
	a mya = new a("javascript:onDownloadReportAction('" + 
		escapeJsString(((urlLink.lastIndexOf(File.separator)) == -1) ? urlLink : urlLink.substring(urlLink.lastIndexOf(File.separator) + 1)) + "')");
	mya.setClass("cuesTextLink");
	mya.setTagText(msgR.getMessageNoEscape(request.getLocale(), "plugin.download"));
	datatd.addElement(mya);

	return datatd;
    }

    // get checksum of plugin
    public td buildDataText(String colIndex, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
	// Only column "2" gets the description plus checksum; other columns render normally.
	if (!"2".equalsIgnoreCase(colIndex))
	    return super.buildDataText(colIndex, al, rowIndex, request, response);

	td datatd = new td();
	CCMCheckSum ccs = new CCMCheckSum();
	FindListDisplayCols flCols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
	String description= getColValue(Integer.valueOf(colIndex), flCols);

	// The checksum is always computed from column 3 of the same row, whichever colIndex was asked
	// for.
	String url = getColValue(3, flCols);

	//Calculate checksum
	ccs.checkSum( url );

        // Everything from the first "MD5" on is dropped, so "Plugin MD5: abc" keeps only "Plugin
        // ".
        if (description.indexOf("MD5")>-1)
        {
          description=description.substring(0,description.indexOf("MD5"));
        }
        // Escaping happens before "<BR>" is appended, so that tag is the only markup left in the
        // cell.
        description=escapeHtml(description);

	// The computed checksum is shown first; failing that, the error text; failing both, the
	// localized "plugins.noCheckSum" message.
	if (ccs.getCheckSum()!=null)
	{
	    description=description+"<BR>"+escapeHtml(ccs.getCheckSum());
	}
	else if (ccs.getCheckSumError()!=null)
	{
	    description=description+"<BR>"+escapeHtml(ccs.getCheckSumError());
	}
        else
        {
            description=description+"<BR>"+CMUIMessageResources.getMRM(request.getLocale(),
                                 "Application", "plugins.noCheckSum");
        }
	datatd.setTagText(description);

	return datatd;
    }

    // this is for Plugin Type drop down row
    public ElementContainer buildElementContainer(ServletRequest request) throws Exception
    {
	// this is to suppress when it is accessed from callmanager
	HttpServletRequest httpRequest = (HttpServletRequest) request;
	// substring(1) strips the leading "/" of the context path; any context other than "ccmadmin"
	// returns null, so no filter row is drawn.
	if (!(httpRequest.getContextPath().substring(1).equals("ccmadmin")))
	{
	    return null;
	}

	ElementContainer ec = new ElementContainer();

        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.Application");

	td stringTd = new td();
	stringTd.setClass("cuesTableFilterAreaTd");
	stringTd.setPrettyPrint(true);
	stringTd.setTagText("&nbsp;" + msgR.getMessageNoEscape(request.getLocale(), "plugin.type.equals")); // Plugin Type: Equals

	td pluginTypeTd = new td();
	pluginTypeTd.setTagText("&nbsp;");
	pluginTypeTd.setClass("cuesTableFilterAreaTd");
	pluginTypeTd.setPrettyPrint(true);
	// The select is named "pluginType", the same as this form's property.
	select pluginTypeSel = new select("pluginType",1);

	// type of plugin drop down list
	List optList = EnumUtil.getLocalizedStrings(TypePluginUsage.class, request.getLocale());
	for(int i = 0; i < optList.size(); i++) {
	    SelectOption selOpt = (SelectOption)optList.get(i);
	    option opt = new option(selOpt.getVal());
	    opt.setTagText(selOpt.getText());
	    // An option is selected when its value equals pluginType, ignoring case.
	    if (selOpt.getVal().equalsIgnoreCase(pluginType))
	    opt.setSelected(true);
	    pluginTypeSel.addElement(opt);
	}

	// The row is the label cell followed by a cell holding "&nbsp;" and then the select.
	ec.addElement(stringTd).addElement(pluginTypeTd.addElement(pluginTypeSel));

	return ec;
    }

    private static String escapeJsString(String s)
    {
	StringBuilder sb = new StringBuilder(s.length());
	for (int i = 0; i < s.length(); i++)
	{
	    char c = s.charAt(i);
	    if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '-' || c == '_')
		sb.append(c);
	    else
		sb.append(String.format("\\u%04x", (int) c));
	}
	return sb.toString();
    }

    /**
     * Escapes the five HTML-special characters; for example "<a>" becomes "&lt;a&gt;".
     */
    private static String escapeHtml(String s)
    {
	StringBuilder sb = new StringBuilder(s.length());
	for (int i = 0; i < s.length(); i++)
	{
	    char c = s.charAt(i);
	    // Each char is handled once, so text that is already escaped, such as "&lt;", becomes
	    // "&amp;lt;".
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
