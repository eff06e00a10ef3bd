/*
 * Renders rows of a plugin find list, changing two columns and adding a plugin-type filter. For
 * text column "3" it builds a download link whose JavaScript argument is the file name taken from
 * the row's link column. For column "2" it shows the escaped description followed by a checksum
 * computed from the row's URL in column 3. Every other column is handed back to
 * GenericFindListForm. The filter dropdown is built only when the context path is "/ccmadmin", and
 * it preselects the option matching the pluginType property, which reset sets to "1".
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

public class PluginsFindListForm extends GenericFindListForm {

    private String pluginType;

    public PluginsFindListForm() {
        super();
        // Called after super() so that pluginType receives its "1" default.
        reset();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cisco.ccm.admin.forms.GenericFindListForm#reset()
     */
    public final void reset() {
        super.reset();
        // String.valueOf(1L) gives "1", which the filter compares against each option value.
        pluginType = String.valueOf(1L);
    }

    public final String getPluginType() {
        return pluginType;
    }

    public final void setPluginType(String _input) {
        pluginType = _input;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cisco.ccm.admin.forms.GenericFindListForm#buildDataTextLink(java.lang .String, java.lang.String,
     * java.lang.String, java.util.ArrayList, java.lang.String,
     * javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public td buildDataTextLink(String textIndex, String linkIndex,
            String customLinkIndex, String action, ArrayList al,
            String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        // Any column other than "3" goes to the parent's seven-argument overload, which does not
        // receive customLinkIndex.
        if (!"3".equalsIgnoreCase(textIndex)) {
            return super.buildDataTextLink(textIndex, linkIndex, action, al,
                    rowIndex, request, response);
        }

        td datatd = new td();

        datatd.setWidth("8%");

        CMUIMessageResources msgR = null;
        msgR = CMUIMessageResources.getCMUIMessageResources("resource.Cup");

        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer
                .valueOf(rowIndex));
        // The custom link column is tried first; if its value is null or empty, the ordinary link
        // column is used instead.
        String urlLink = this.getColValue(Integer.valueOf(customLinkIndex),
                flCols);
        if (urlLink == null || urlLink.length() <= 0) {
            urlLink = this.getColValue(Integer.valueOf(linkIndex), flCols);
        }
        String deleteUrlLink = null;
        // Keeps only the text after the last platform file separator, so with "/" as separator
        // "plugins/tool.zip" becomes "tool.zip"; a value that has no separator is used whole.
        if (urlLink.lastIndexOf(File.separator) == -1) {
            deleteUrlLink = urlLink;
        } else {
            deleteUrlLink = urlLink.substring(urlLink.lastIndexOf(File.separator) + 1);
        }
        a mya = new a("javascript:onDownloadReportAction('" + escapeJs(deleteUrlLink)
                + "')");

        mya.setClass("cuesTextLink");

        // The link label comes unescaped from the resource.Cup bundle, under the key
        // plugin.download.
        mya.setTagText(msgR.getMessageNoEscape(request.getLocale(),
                "plugin.download"));
        datatd.addElement(mya);

        return datatd;
    }

    public td buildDataText(String colIndex, ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // Only column "2" is rebuilt here; all other columns fall through to the parent.
        if (!"2".equalsIgnoreCase(colIndex)) {
            return super.buildDataText(colIndex, al, rowIndex, request, response);
        }

        td datatd = new td();

        CCMCheckSum ccs = new CCMCheckSum();

        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer
                .valueOf(rowIndex));
        String description = this.getColValue(Integer.valueOf(colIndex),
                flCols);
        // Column 3 holds the URL; the checksum helper runs over it first, and its result or error
        // is read back below.
        String url = this.getColValue(3, flCols); // 3 == the URL column
        // index
        ccs.checkSum(url);
        // Drops everything from the first "MD5" onward, so "Tool MD5: 1a2b" becomes "Tool ".
        if (description.indexOf("MD5") > -1) {
            description = description.substring(0, description.indexOf("MD5"));
        }
        // Escaping happens before "<BR>" is appended, so the line break stays markup while the
        // description, checksum and error text are escaped.
        description = escapeHtml(description);
        if (ccs.getCheckSum() != null) {
            description += "<BR>" + escapeHtml(ccs.getCheckSum());
        } else if (ccs.getCheckSumError() != null) {
            description += "<BR>" + escapeHtml(ccs.getCheckSumError());
        } else {
            // When neither a checksum nor an error is set, a localized fallback message is
            // appended, without escaping.
            description += "<BR>"
                    + CMUIMessageResources.getMRM(request.getLocale(), "Cup",
                    "plugins.noCheckSum");
        }
        datatd.setTagText(description);
        return datatd;
    }

    public ElementContainer buildElementContainer(ServletRequest request)
            throws Exception {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        // substring(1) drops the leading slash, so only the context path "/ccmadmin" gets the
        // filter; any other path returns null.
        if (httpRequest.getContextPath().substring(1).equals("ccmadmin")) {
            ElementContainer ec = new ElementContainer();
            CMUIMessageResources msgR = null;
            msgR = CMUIMessageResources
                    .getCMUIMessageResources("resource.Application");
            td stringTd = new td();
            stringTd.setClass("cuesTableFilterAreaTd");
            stringTd.setPrettyPrint(true);
            stringTd.setTagText("&nbsp;"
                    + msgR.getMessageNoEscape(request.getLocale(),
                    "plugin.type.equals"));

            td pluginTypeTd = new td();
            pluginTypeTd.setTagText("&nbsp;");
            pluginTypeTd.setClass("cuesTableFilterAreaTd");
            pluginTypeTd.setPrettyPrint(true);

            // A size of 1 renders a single-line dropdown, and its name pluginType matches the form
            // property.
            select pluginTypeSel = new select("pluginType", 1);

            List optList = EnumUtil.getLocalizedStrings(TypePluginUsage.class,
                    request.getLocale());
            SelectOption selOpt;
            option opt;
            for (int i = 0; i < optList.size(); i++) {
                selOpt = (SelectOption) optList.get(i);
                opt = new option(selOpt.getVal());
                opt.setTagText(selOpt.getText());
                // The comparison ignores case; with the default "1", the option whose value is "1"
                // starts out selected.
                if (selOpt.getVal().equalsIgnoreCase(pluginType)) {
                    opt.setSelected(true);
                }
                pluginTypeSel.addElement(opt);
            }
            // addElement returns the container, so the chained call appends the label cell first
            // and then the cell holding the select.
            ec.addElement(stringTd).addElement(
                    pluginTypeTd.addElement(pluginTypeSel));

            return ec;
        } else {
            return null;
        }
    }

    private static String escapeJs(String s) {
        // String.valueOf turns a null argument into the text "null" instead of failing.
        String v = String.valueOf(s);
        StringBuilder sb = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        // The ampersand is replaced first so that the entities added by the later replacements are
        // not escaped a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
