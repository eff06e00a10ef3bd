/*
 * Adds three string fields about a cache, plus one column renderer, to the generic find list.
 * buildTypeDataText looks up the row at rowIndex and reads the cell at colIndex. It then writes a
 * localized full access or read-only label into a new table cell, depending on whether that value
 * is "true".
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.td;

/**
 * Extends GenericFindListForm to display messages according to the value of
 * Access Type
 */
public class CorsFindListForm extends GenericFindListForm {

    private String expiredcache = "false";

    private String intervalminutes = "";

    private String iscacheupdated = "false";

    /**
     * Leaves the three fields at their initializer values; this class has no reset of its own.
     */
    public CorsFindListForm() {

    }

    /**
     * @return the expiredcache
     */
    public String getExpiredcache() {
        return expiredcache;
    }

    /**
     * @param expiredcache
     *            the expiredcache to set
     */
    public void setExpiredcache(String expiredcache) {
        this.expiredcache = expiredcache;
    }

    public String getIntervalminutes() {
        return intervalminutes;
    }

    public void setIntervalminutes(String intervalminutes) {
        this.intervalminutes = intervalminutes;
    }

    public String getIscacheupdated() {
        return iscacheupdated;
    }

    public void setIscacheupdated(String iscacheupdated) {
        this.iscacheupdated = iscacheupdated;
    }

    public td buildTypeDataText(String colIndex, ArrayList al,
            String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Messages come from the "resource.System" bundle and are chosen by the request's locale.
        CMUIMessageResources msgR = CMUIMessageResources
                .getCMUIMessageResources("resource.System");
        td datatd = new td();

        // Both indexes arrive as strings and are parsed with Integer.valueOf, so a non-numeric
        // index throws NumberFormatException and a row index outside al throws
        // IndexOutOfBoundsException.
        FindListDisplayCols flCols = (FindListDisplayCols) al.get((Integer
                .valueOf(rowIndex)));
        String accessType = stringToHTMLString(getColValue((Integer
                .valueOf(colIndex)), flCols));

        // The comparison ignores case, so "TRUE" also gives the full access text; null, "false" or
        // any other value falls to the read-only message.
        if ("true".equalsIgnoreCase(accessType)) {
            datatd.setTagText(msgR.getMessageNoEscape(request.getLocale(),
                    "cors.type.fullaccess"));
        } else
            datatd.setTagText(msgR.getMessageNoEscape(request.getLocale(),
                    "cors.type.readonly"));
        return datatd;
    }

}
