/*
 * Renders one find-list cell as a link whose text is a directory URI converted from its stored
 * form to display form.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.utilities.DbURIDecoder;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.td;
import org.apache.struts.util.ResponseUtils;

public class LearnedDirectoryUriFindListForm extends GenericFindListForm { 

    private static final Log LOG = LogFactory.getLog(LearnedDirectoryUriFindListForm.class);

    

        
    /**
     * All index arguments arrive as decimal strings and are parsed here, so a non-numeric value
     * throws NumberFormatException. The href is action followed by the raw linkIndex column value.
     * The textIndex column value is converted by DbURIDecoder and then HTML-escaped by
     * ResponseUtils.filter before it becomes the link text.
     */
    public td buildUriTextLink(String textIndex, String linkIndex, String action, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response)   throws Exception {
        td datatd = new td();                
        FindListDisplayCols flCols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
                
        a mya =  new a(action + getColValue(Integer.valueOf(linkIndex).intValue(), flCols));                        
        mya.setClass("cuesTextLink");
        
        String formatedURI = DbURIDecoder.dbURIToPresentationFormat(getColValue(Integer.valueOf(textIndex),flCols));
        mya.setTagText(ResponseUtils.filter(formatedURI));
         
        datatd.addElement(mya);                        
        return datatd;
    }

}
