/*
 * Builds the table cells that hold anchor links for the rows of a find-list result. Each row is
 * the FindListDisplayCols entry at position rowIndex in al, and column positions arrive as numeric
 * strings. A link's target is the action string followed by the value of the linkIndex column, and
 * its visible text comes from the textIndex column. The directory-number and partition builders
 * choose an intercom or a regular edit page by comparing the dnType column with "13", and intercom
 * links get a localized label. buildUserIdText hands off to inherited builders instead.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.td;

/**
 * Extends the generic find-list form and overrides or adds cell builders that the find-list pages
 * call by name.
 */
public class DeviceloginFindListForm extends GenericFindListForm {

    /**
     * This method builds the anchor link with the list item. When column 13
     * holds a device pool pkid, it is appended to the link as "dppkid".
     * 
     * @param ArrayList
     *                al
     * @param String
     *                rowIndex
     * @param HttpServletRequest
     *                request
     * @param HttpServletResponse
     *                response
     * @return td
     */
    public td buildRemoteDataTextLink(String textIndex, String linkIndex, String action, ArrayList al,
            String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
        td datatd = new td();
        // rowIndex is parsed to an int and used as a list position, so a non-numeric value throws
        // NumberFormatException before any cell is built.
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex));

        String devicepookPkid = getColValue(13, flCols);

        a mya = null;
        // A null or empty column 13 gives a plain link. For example, action "x?key=", link value
        // "abc" and column 13 "p1" give "x?key=abc&dppkid=p1".
        if (devicepookPkid != null && devicepookPkid.length() > 0) {
            mya = new a(action + getColValue(Integer.valueOf(linkIndex).intValue(), flCols) + "&dppkid=" + devicepookPkid);
        } else {
            mya = new a(action + getColValue(Integer.valueOf(linkIndex).intValue(), flCols));
        }
        mya.setClass("cuesTextLink");
        mya.setTagText(getColValue(Integer.valueOf(textIndex), flCols));
        datatd.addElement(mya);
        return datatd;
    }

    public td buildDNTextLink(String textIndex, String linkIndex, ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Both short overloads default dnType to column "15", so callers that pass no dnType
        // compare that column with "13".
        return buildDNTextLink(textIndex, linkIndex, "15", al, rowIndex, request, response);

    }

    public td buildDNTextLink(String textIndex, String linkIndex, String dnType, ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The empty start value is always replaced by one of the two branches below, before the
        // anchor is built.
        String action = "";
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex));

        // 13 is the intercom DN class
        if (getColValue(Integer.valueOf(dnType), flCols).equalsIgnoreCase(String.valueOf(13L))) {
            action = "intercomDirectoryNumberEdit.do?key=";
        } else {
            action = "directoryNumberEdit.do?key=";
        }

        td datatd = new td();
        a mya = new a(action + getColValue(Integer.valueOf(linkIndex).intValue(), flCols));

        // label the intercom, used for drop-down list pages
        if (action.startsWith("intercom")) {
            // get the resource
            CMUIMessageResources msgR = CMUIMessageResources
                    .getCMUIMessageResources("resource.CommonApplicationResources");
            // The "findlist.intercom" text is looked up for the request's locale and appended in
            // parentheses, so the text value "1000" becomes "1000 (<label>)".
            String theString = msgR.getMessage(request.getLocale(), "findlist.intercom");
            mya.setTagText(getColValue(Integer.valueOf(textIndex).intValue(), flCols) + " (" + theString + ")");
        } else {
            mya.setTagText(getColValue(Integer.valueOf(textIndex), flCols));
        }

        datatd.addElement(mya);
        return datatd;
    }

    public td buildPartitionTextLink(String textIndex, String linkIndex, ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        return buildPartitionTextLink(textIndex, linkIndex, "15", al, rowIndex, request, response);

    }

    public td buildPartitionTextLink(String textIndex, String linkIndex, String dnType, ArrayList al,
            String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
        String action = "";
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex));
        // The dnType position is parsed once here, and only the intercom comparison reads it.
        int dnIndex = Integer.valueOf(dnType);

        // 13 is the intercom DN class
        if (getColValue(dnIndex, flCols).equalsIgnoreCase(String.valueOf(13L))) {
            action = "intercomRoutePartitionEdit.do?key=";
        } else {
            action = "partitionEdit.do?key=";
        }

        td datatd = new td();
        a mya = new a(action + getColValue(Integer.valueOf(linkIndex).intValue(), flCols));

        // label the intercom, used for drop-down list pages
        if (action.startsWith("intercom")) {
            // get the resource
            CMUIMessageResources msgR = CMUIMessageResources
                    .getCMUIMessageResources("resource.CommonApplicationResources");
            // Same labelling as the directory-number builder, so intercom partitions and intercom
            // numbers read alike in drop-down list pages.
            String theString = msgR.getMessage(request.getLocale(), "findlist.intercom");
            mya.setTagText(getColValue(Integer.valueOf(textIndex).intValue(), flCols) + " (" + theString + ")");
        } else {
            mya.setTagText(getColValue(Integer.valueOf(textIndex), flCols));
        }

        datatd.addElement(mya);
        return datatd;
    }

    public td buildUserIdText(String textIndex, String linkIndex, String action, String remoteUserIndex, ArrayList al,
            String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // When a remote user column is given, that column is shown as plain text and the link
        // arguments go unused. Otherwise the cell is the inherited text link built from textIndex,
        // linkIndex and action.
        if (remoteUserIndex != null) {
            return buildDataText(remoteUserIndex, al, rowIndex, request, response);
        } else {
            return buildDataTextLink(textIndex, linkIndex, action, al, rowIndex, request, response);
        }
    }

}
