/*
 * Find-list form for users that renders a name cell either as a link to an action or as plain
 * text. buildPopupFilteredDataTextLink chooses between them by the "lookup" request parameter. It
 * delegates to buildFilteredDataTextLink for the link or to the inherited buildFilteredDataText
 * for plain text.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.td;

/**
 * IP Phone User find list form class
 */
public class UserFindListForm extends GenericFindListForm {
    private final Log LOG = LogFactory.getLog(UserFindListForm.class);

    public td buildFilteredDataTextLink(String textIndex, String linkIndex,
        String action, ArrayList al, String rowIndex, HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        td datatd = new td();
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(new Integer(
                rowIndex));

        // The href is the action followed by the link column value, and the link text is the text
        // column passed through stringToHTMLString.
        a mya = new a(action + getColValue(new Integer(linkIndex).intValue(),
                flCols));
        mya.setClass("cuesTextLink");
        mya.setTagText(stringToHTMLString(getColValue(new Integer(textIndex),
                flCols)));
        datatd.addElement(mya);
        return datatd;
    }

    public td buildPopupFilteredDataTextLink(String textIndex, String linkIndex,
        String action, ArrayList al, String rowIndex, HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {

        String lookup = (String) request.getParameter("lookup");
        // An absent lookup, or "false" in any letter case, gives the link; any other value, such
        // as "true", gives plain text with no link.
        if (lookup == null) {
            return buildFilteredDataTextLink(textIndex, linkIndex, action, al,
                    rowIndex, request, response);
        }
        else if ((lookup != null) && "false".equalsIgnoreCase(lookup)) {
            return buildFilteredDataTextLink(textIndex, linkIndex, action, al,
                    rowIndex, request, response);
        }
        return buildFilteredDataText(textIndex, al, rowIndex, request, response);
    }

}
