/*
 * Plugin find-list form that adds a plugin-type filter and customizes two result columns. The
 * pluginType field defaults to installation plugins on reset, is rendered by buildElementContainer
 * as a select of localized TypePluginUsage values, and is bound back through setPluginType. Column
 * 3 becomes a JavaScript download link carrying only the plugin's file name, and column 2 shows
 * the description followed by the file's checksum, a checksum error or a localized no-checksum
 * note. The two private escapers encode text for a JavaScript string literal and for HTML.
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
import org.apache.struts.action.ActionMapping;

public final class PluginsFindListForm extends GenericFindListForm {
    private String      pluginType;
    
    @Override
    public final void reset(ActionMapping mapping, HttpServletRequest request) {
        // Runs the base reset, then sets the default filter to installation plugins, stored as the
        // string form of the enum constant.
        super.reset(mapping, request);
        pluginType = String.valueOf(TypePluginUsage.PLUGIN_INSTALLATION);
    }
    
    public final String getPluginType() { return pluginType; }
    
    public final void setPluginType(String _input) { this.pluginType = _input; }
    
    /**
     * Has an extra customLinkIndex parameter, so it overloads rather than overrides the base
     * method; any textIndex other than "3" goes to the base seven-argument version, with
     * customLinkIndex dropped.
     */
    public td buildDataTextLink (String textIndex,String linkIndex,String customLinkIndex,String action, ArrayList al,String rowIndex,HttpServletRequest request,HttpServletResponse response) 
    throws Exception {       
        if (!"3".equalsIgnoreCase(textIndex)) {
            return super.buildDataTextLink(textIndex, linkIndex, action, al, rowIndex, request, response);
        }
        td datatd = new td();
     
         // prepare link
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.Application");
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(new Integer(rowIndex).intValue());
        String urlLink = getColValue(new Integer(customLinkIndex).intValue(), flCols);
        // A non-empty custom link column wins; otherwise the ordinary link column supplies the
        // URL.
        if (urlLink == null || urlLink.length() <= 0)
            urlLink = getColValue(new Integer(linkIndex).intValue(), flCols);
        
         // the download link carries only the file name, without the directory path
         String librisInstalledPlugin = urlLink.lastIndexOf(File.separator) == -1 ? urlLink : urlLink.substring(urlLink.lastIndexOf(File.separator) + 1);
       
         a mya = new a("javascript:onDownloadReportAction('" + escapeJsString(librisInstalledPlugin) + "')");
         mya.setClass("cuesTextLink");

          mya.setTagText(msgR.getMessageNoEscape(request.getLocale(), "plugin.download"));
         datatd.addElement(mya);
                            
         return datatd;
    }

    @Override
    public td buildDataText (String colIndex,ArrayList al,String rowIndex,HttpServletRequest request,HttpServletResponse response) 
    throws Exception {        
        // Only column "2" is rebuilt here; every other column is rendered by the base method.
        if (!"2".equalsIgnoreCase(colIndex)) {
            return super.buildDataText(colIndex, al, rowIndex, request, response);
        }
        td datatd = new td();
        CCMCheckSum ccs = new CCMCheckSum();
        
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(new Integer(rowIndex).intValue());

        String description = getColValue(new Integer(colIndex).intValue(), flCols);
        
        // the checksum is looked up through the plugin URL in column 3
        String url = getColValue(3, flCols);
        
        // Runs before either result getter is read below; the URL always comes from column 3,
        // whatever column is being drawn.
        ccs.checkSum(url);
        
        // description may have an MD5 suffix appended to it
        if(description.indexOf("MD5") > -1)
        	description = description.substring(0, description.indexOf("MD5"));

        // Escaping happens after the cut at the first "MD5", e.g. "A<B MD5 x" is cut to "A<B " and
        // then escaped to "A&lt;B ".
        description = escapeHtml(description);

        // Exactly one line follows the <BR>: the checksum if present, else the error text, else
        // the localized "plugins.noCheckSum" message; the first two are escaped, the message is
        // not.
        if (ccs.getCheckSum() != null) {
            description = description + "<BR>" + escapeHtml(ccs.getCheckSum());
        } else {
            if( ccs.getCheckSumError() != null ) {
               description = description + "<BR>" + escapeHtml(ccs.getCheckSumError());
            } else {
               description = description + "<BR>" + CMUIMessageResources.getMRM(request.getLocale(),
                                                                                 "Application", 
                                                                                 "plugins.noCheckSum");
            }
        }
      
        datatd.setTagText(description);

        return datatd;
    }
    
    public ElementContainer buildElementContainer(ServletRequest request) throws Exception {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        
        // Returns null unless the context path without its leading slash is "ccmadmin", e.g.
        // "/ccmadmin" passes and "/ccmservice" gets null; an empty root context path would make
        // substring(1) throw.
        if (!httpRequest.getContextPath().substring(1).equals("ccmadmin")) {
            return null;
        }
        
        ElementContainer ec = new ElementContainer();
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.Application");

        
        td stringTd = new td();
        stringTd.setClass("cuesTableFilterAreaTd");
        stringTd.setPrettyPrint(true);
        
        // pluginType    
        stringTd.setTagText("&nbsp;" + msgR.getMessageNoEscape(request.getLocale(), "plugin.type.equals"));
        
        td pluginTypeTd = new td();
        pluginTypeTd.setTagText("&nbsp;");
        pluginTypeTd.setClass("cuesTableFilterAreaTd");
        pluginTypeTd.setPrettyPrint(true);

        // Named "pluginType" so the submitted choice binds to setPluginType; size 1 renders it as
        // a drop-down.
        select pluginTypeSel = new select("pluginType", 1);


        List optList = EnumUtil.getLocalizedStrings(TypePluginUsage.class, request.getLocale());
        
        for (int i = 0; i < optList.size(); i++) {
            SelectOption selOpt = (SelectOption) optList.get(i);
            option opt = new option(selOpt.getVal());
            opt.setTagText(selOpt.getText());
            // A case-insensitive match against the current pluginType preselects that option; if
            // none matches, no option is marked.
            if (selOpt.getVal().equalsIgnoreCase(pluginType)) opt.setSelected(true);
            pluginTypeSel.addElement(opt);
        }
        
        ec.addElement(stringTd).addElement(pluginTypeTd.addElement(pluginTypeSel));
        
        return ec;        
    }    

    private static String escapeJsString(String s) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // The c < 128 test keeps non-ASCII letters, which isLetterOrDigit accepts, from
            // passing through unescaped.
            if ((c < 128 && Character.isLetterOrDigit(c)) || c == '.' || c == '-' || c == '_') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                // Pads the hex to four digits, e.g. "2f" becomes "002f"; a char never needs more
                // than four.
                for (int j = hex.length(); j < 4; j++) sb.append('0');
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * Replaces the five characters & < > " ' with entities and returns null for null, e.g. "a<b"
     * gives "a&lt;b".
     */
    private static String escapeHtml(String s) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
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
