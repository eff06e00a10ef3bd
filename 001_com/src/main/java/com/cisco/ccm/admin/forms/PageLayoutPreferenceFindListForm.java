/*
 * Adds a cell builder to the generic find list. It links each row by its web page type value and
 * labels the link with that type's localized name.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.utilities.EnumUtil;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.td;

/**
 *  FindList Form for the PageLayoutPreference.
 *
 */
public class PageLayoutPreferenceFindListForm extends GenericFindListForm
{
    /**
     * Builds a cell linking to the row's web page type, labelled with
     * the localized name of that type.
     */
    public td buildTypeWebPageLink(String textIndex, String linkIndex, String action, ArrayList al, String rowIndex, HttpServletRequest request,
                                   HttpServletResponse response) throws Exception
    {
        td datatd = new td();
        FindListDisplayCols flCols = (FindListDisplayCols) al.get((Integer.valueOf(rowIndex)).intValue());
        // The same column value is used both as the link suffix and, parsed as an int, as the enum
        // key, so a non-numeric value throws NumberFormatException.
        String tkWebPage = this.getColValue((Integer.valueOf(linkIndex)).intValue(), flCols);
        a mya = new a(action + tkWebPage);
        mya.setClass("cuesTextLink");

        // The enum class is loaded by name; if it is absent, Class.forName throws
        // ClassNotFoundException.
        String localizedName = EnumUtil.getLocalizedString(Class.forName("com.cisco.ccm.dbl.TypeTables.TypeWebPage"), request.getLocale(), Integer
                .valueOf(tkWebPage).intValue());
        mya.setTagText(localizedName);
        datatd.addElement(mya);
        return datatd;
    }

}
