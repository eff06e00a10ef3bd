/*
 * Find-list form for locations that renders, for one result row, a table cell whose copy icon
 * calls a client-side onCopy function with the row's first column value. On each call it also
 * mirrors the request's lookup parameter into the session. The value is passed through
 * jsStringEscape before being placed inside the script string literal.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.td;

public class LocationFindListForm extends GenericFindListForm {

    private final Log log = LogFactory.getLog(LocationFindListForm.class);

    private String lookup = "false";

    /**
     * Method to build the Copy link.
     * 
     * @param linkIndex
     * @param action
     * @param iconPath
     * @param flcols
     * @param rowIndex
     * @param request
     * @param response
     * @return td
     */
    public td buildDataCopyLink(String linkIndex, String action, String iconPath, ArrayList flcols,
            String rowIndex, HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        // This local hides the lookup field. "true" stores "true" in the session, an absent
        // parameter clears the attribute (setting null removes it under the servlet API), and any
        // other value leaves the session attribute as it was.
        String lookup = request.getParameter("lookup");

        if (lookup != null && lookup.equals("true")) {
            request.getSession().setAttribute("lookup", "true");
        }

        if (lookup == null) {
            request.getSession().setAttribute("lookup", null);
        }

        td datatd = new td();

        // rowIndex must parse as a decimal int inside the bounds of flcols, or
        // NumberFormatException or IndexOutOfBoundsException is thrown.
        FindListDisplayCols flCols = (FindListDisplayCols) flcols.get(Integer.valueOf(rowIndex)
                .intValue());

        a mya = new a("javascript:onCopy(\"" + jsStringEscape(getColValue(0, flCols)) + "\")");

        mya.setClass("cuesTextLink");
        img cpimg = new img("/ccmadmin/themes/VtgBlaf/Copy16.gif");
        CMUIMessageResources msgR = CMUIMessageResources
                .getCMUIMessageResources("resource.CommonApplicationResources");
        // Alt and title share one message key, resolved for the request's locale.
        cpimg.setAlt(msgR.getMessage(request.getLocale(),"findlist.heading.copy"));
        cpimg.setTitle(msgR.getMessage(request.getLocale(),"findlist.heading.copy"));
        
        datatd.addElement(mya.addElement(cpimg));

        return datatd;
    }

    private static String jsStringEscape(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == '.' || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
