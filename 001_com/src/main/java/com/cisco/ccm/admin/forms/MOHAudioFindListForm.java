/*
 * Builds the checkbox table cell for one row of a find-list results page, then appends a hidden
 * input to it. That input carries the HTML-escaped value of the column right after the display
 * column, so the value is posted back with the row. The inherited cell builder makes the cell, and
 * this method only adds to its tag text.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.td;

public class MOHAudioFindListForm extends GenericFindListForm
{
    private final Log LOG = LogFactory.getLog(MOHAudioFindListForm.class);
    
    public MOHAudioFindListForm() {
        super();
    }

    @Override
    public td buildDataCheck(String checkIndex, String displayIndex, ArrayList al, String index, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // The string indexes are parsed with Integer.valueOf, so a non-numeric index throws
        // NumberFormatException, and a row index past the end of al throws from get.
        FindListDisplayCols fldc = (FindListDisplayCols) al.get(Integer.valueOf(index).intValue());
        String checkBoxVal = getColValue(Integer.valueOf(checkIndex), fldc);
        String displayVal = getColValue(Integer.valueOf(displayIndex), fldc);
        // always assume the column after the displayIndex contains what we want
        String multicastAddress = StringEscapeUtils.escapeHtml4(getColValue(Integer.valueOf(displayIndex).intValue() + 1, fldc));

        // get the standard check box td and modify it
        td checkBoxTd = buildDataCheck(checkIndex, displayIndex, checkBoxVal, displayVal, index, request, response);
        StringBuffer valBuffer = new StringBuffer(checkBoxTd.getTagText());
        // add the hidden val
        // the value is posted back under the column after displayIndex
        input multicastAddrInput = new input("hidden", "result[" + index + "].col["
                + (Integer.valueOf(displayIndex).intValue() + 1) + "].stringVal", multicastAddress);
        valBuffer.append(multicastAddrInput.toString());
        checkBoxTd.setTagText(valBuffer.toString());
        return checkBoxTd;
    }

}
