/*
 * Adds a softkey template type filter to a generic find-list page and decides, row by row, whether
 * to render a check cell. buildElementContainer emits a label cell followed by a cell holding a
 * three-option select. The preselected option follows the templateType property, which reset
 * clears to null. buildDataConditionCheck compares two columns of one row and renders the
 * inherited check cell only when their values differ.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.ArrayList;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.ElementContainer;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;

public class SoftkeyTemplateFindListForm extends GenericFindListForm {

    /**
     * Instantiates a new softkey template find list form.
     */
    public SoftkeyTemplateFindListForm() {
        reset();
    }

    /** The selected template type. */
    private String templateType;

    /**
     * Resets the data members to the initial value.
     */
    public void reset() {
        super.reset();
        // Null here means no filter has been chosen; buildElementContainer maps it to the Both
        // option.
        this.templateType = null;
    }

    /**
     * Gets the selected template type.
     *
     * @return the selected template type
     */
    public String getTemplateType() {
        return this.templateType;
    }

    /**
     * Sets the selected template type.
     *
     * @param string
     * 				the selected template type
     */
    public void setTemplateType(String string) {
        this.templateType = string;
    }
    /**
     * All index arguments must be decimal integer strings, because Integer.valueOf throws
     * NumberFormatException otherwise. When the two columns are equal, ignoring case, an empty td
     * is returned instead of a check cell.
     */
    public td buildDataConditionCheck(String pkidIndex, String nameIndex,
            String checkIdxNum, String checkCondition, ArrayList al,
            String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        //check for where column data should not equal checkIdxNum column data
        int cbindex = Integer.valueOf(checkIdxNum).intValue();
        int keyIndex = Integer.valueOf(pkidIndex).intValue();

        // rowIndex picks the FindListDisplayCols entry from al; an index outside the list throws
        // IndexOutOfBoundsException.
        FindListDisplayCols cols =
            (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());

        // Example: a key column holding "ABC" and a check column holding "abc" compare equal, so
        // the empty td below is returned; "ABC" against "XYZ" goes on to buildDataCheck.
        if (!getColValue(keyIndex, cols).equalsIgnoreCase(
                getColValue(cbindex, cols))) {
            return buildDataCheck(pkidIndex, nameIndex, al, rowIndex, request,
                                  response);
        }
        return new td();
    }

    /**
     * Builds the element container.
     *
     * @param request
     * 				the request
     *
     * @return the element container
     *
     * @throws Exception
     * 				the exception
     */
    public ElementContainer buildElementContainer(ServletRequest request)
            throws Exception {

       ElementContainer ec = new ElementContainer();
       // The prompt and option texts are looked up by key for the request's locale, while the
       // option values themselves are fixed strings.
       CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.Device");

       // template type
           td templateTypeTd = new td();
           templateTypeTd.setClass("cuesTableFilterAreaTd");
           templateTypeTd.setPrettyPrint(true);

           // The select carries the same name as this form's templateType property, with a size of
           // 1.
           select showBothSel = new select("templateType", 1);

           option bothOpt = new option("Both");
           bothOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(), "softkeyTemplate.prompt.both"));
           bothOpt.setPrettyPrint(true);

           option stdOpt = new option("standard");
           stdOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(), "softkeyTemplate.prompt.standard"));
           stdOpt.setPrettyPrint(true);

           option nonstdOpt = new option("nonstandard");
           nonstdOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(), "softkeyTemplate.prompt.nonstandard"));
           nonstdOpt.setPrettyPrint(true);

           // Exactly one option is preselected. Null or "both" in any case picks Both, and
           // "standard" in any case picks standard. Any other value, for example "custom", falls
           // through to nonstandard.
           if(getTemplateType() == null ||
              getTemplateType().equalsIgnoreCase("both"))
               bothOpt.setSelected(true);
           else if(getTemplateType().equalsIgnoreCase("standard"))
               stdOpt.setSelected(true);
           else
               nonstdOpt.setSelected(true);

           showBothSel.addElement(bothOpt)
                      .addElement(stdOpt)
                      .addElement(nonstdOpt);

           // The label cell is added to the container first, so it precedes the cell holding the
           // select.
           td stringTd = new td();
           stringTd.setClass("cuesTableFilterAreaTd");
           stringTd.setPrettyPrint(true);
           stringTd.setTagText(msgR.getMessageNoEscape(request.getLocale(), "softkeyTemplate.prompt.whereTypeIs"));
           // the container
           ec.addElement(stringTd)
             .addElement(templateTypeTd
                         .addElement(showBothSel));
           return ec;
   }
}
