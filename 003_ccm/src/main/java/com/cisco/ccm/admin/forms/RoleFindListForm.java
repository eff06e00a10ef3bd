/*
 * Builds the cells of a role find list and supplies the SQL for its application dropdown. Each
 * cell method looks up the row's FindListDisplayCols by rowIndex and reads columns by number.
 * Columns 0 and 5 feed a JavaScript copy link shown as a localized icon. The text link appends the
 * URL-encoded link column, and column 5 as key2, to the caller's action. Values placed in
 * JavaScript pass through escapeJs, and link text passes through escapeHtml. The additionalsearch
 * and wildcards properties are held alongside for the search page.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.td;

public class RoleFindListForm extends GenericFindListForm {

    private String additionalsearch;

    private boolean wildcards;

    public String getAdditionalsearch() {
        return this.additionalsearch;
    }

    public void setAdditionalsearch(String _as) {
        this.additionalsearch = _as;
    }

    public boolean getWildcards() {
        return this.wildcards;
    }

    public void setWildcards(boolean _input) {
        this.wildcards = _input;
    }

    /**
     * @return HashMap containing the SQL to be used to populate the appropriate DropDownSelect drop downs
     */
    public static HashMap getUtilityListHM() {
        // Each call builds a new map with one entry, keyed by TypeApplication.name, whose query
        // lists names and monikers ordered by name.
        HashMap hm = new HashMap();

        hm.put("TypeApplication.name",
                "SELECT name,moniker FROM typeapplication ORDER BY name;");

        return hm;
    }

    public td roleBuildDataCopyLink(String iconPath, ArrayList al,
            String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        td datatd = new td();

        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer
                .valueOf(rowIndex));

        a mya = new a("javascript:onCopy(\"" + escapeJs(getColValue(0, flCols)) + "\",\""
                + escapeJs(getColValue(5, flCols)) + "\")");

        mya.setClass("cuesTextLink");

        img cpimg = new img(iconPath);
        CMUIMessageResources msgR = null;
        msgR = CMUIMessageResources
                .getCMUIMessageResources("resource.CommonApplicationResources");
        // The same localized copy heading serves as both the alt text and the title of the icon.
        cpimg.setAlt(msgR.getMessage(request.getLocale(), "findlist.heading.copy"));
        cpimg.setTitle(msgR.getMessage(request.getLocale(),
                "findlist.heading.copy"));
        datatd.addElement(mya.addElement(cpimg));

        return datatd;
    }

    public td roleBuildDataCopyLink(ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // Supplies the default copy icon path and delegates to the full overload.
        return roleBuildDataCopyLink("/ccmadmin/themes/VtgBlaf/Copy16.gif", al,
                rowIndex, request, response);
    }


    public td roleBuildDataTextLink(String textIndex, String linkIndex,
            String action, ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        td datatd = new td();

        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer
                .valueOf(rowIndex));

        a mya = null;

        // An empty column 5 yields a link with no target; otherwise column 5 is appended as key2.
        // Both column values are URL-encoded before being appended to the action.
        if ("".equals(getColValue(5, flCols))) {
            mya = new a();
        } else {
            // Only an exactly empty column 5 takes the first branch; a null value reaches this
            // line, and String.valueOf turns it into the text null before encoding.
            mya = new a(action + URLEncoder.encode(String.valueOf(getColValue(Integer.valueOf(linkIndex).intValue(), flCols)), "UTF-8") +
                    "&key2=" + URLEncoder.encode(String.valueOf(getColValue(5, flCols)), "UTF-8"));
        }

        mya.setClass("cuesTextLink");
        // The visible link text is HTML-escaped, while the href values are only URL-encoded.
        mya.setTagText(escapeHtml(getColValue(Integer.valueOf(textIndex), flCols)));

        datatd.addElement(mya);

        return datatd;
    }

    private static String escapeJs(String s) {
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
        // The ampersand is replaced first so that the entities produced by the later replacements
        // are not escaped again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
