package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.td;

/**
 * For bulk administration FindList Page(e.g. delete db query find page), this is the form bean for a entity.
 */
public class BulkGenericFindListForm extends GenericFindListForm {
    private final Log log = LogFactory.getLog(BulkGenericFindListForm.class);
    private String sqlstring = null;
    private String sqlfindlist = null;
    private String[]    extendSearchArray = null;
    /**
     * Never assigned in this class, so getName here returns null unless a subclass overrides it.
     */
    private String      name      = null;

    /**
     * @return the extendSearchArray
     */
    public String[] getExtendSearchArray() {
        return this.extendSearchArray;
    }

    /**
     * @param extendSearchArray the extendSearchArray to set
     */
    public void setExtendSearchArray(String[] extendSearchArray) {
        this.extendSearchArray = extendSearchArray;
    }

    /**
     * @param iconIndex column holding the product id; the next column holds the product name
     * @param al 
     * @param rowIndex 
     * @param request
     * @param response
     * @return the td object
     * @throws Exception
     */
    public td buildBulkProductIcon (String iconIndex, ArrayList al, String rowIndex, 
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // rowIndex and iconIndex must be numeric strings; otherwise the Integer constructor throws
        // NumberFormatException.
        FindListDisplayCols cols     = (FindListDisplayCols)al.get(new Integer(rowIndex));
        int                 iconIndexNum = (new Integer(iconIndex)).intValue();
        td                  newTd    = new td();
        newTd.setNoWrap(true);
        newTd.setID("icon" + iconIndex);
        img piImg = new img("/ccmadmin/images/product"+this.getColValue(iconIndexNum, cols)+".gif");
        String productName = this.getColValue(iconIndexNum+1, cols);
        piImg.setAlt(productName);
        piImg.setTitle(productName);
        piImg.setClass("content-grid-button-image");
        newTd.addElement(piImg);
        return newTd;
    }
    /**
    * @param colIndex 
    * @param imgName 
    * @param al 
    * @param rowIndex 
    * @param request
    * @param response
    * @return the td object
    * @throws Exception
    */
    public td buildDataIcon (String colIndex, String imgName, ArrayList al, String rowIndex,  HttpServletRequest request, HttpServletResponse response) throws Exception {
        FindListDisplayCols flCols = (FindListDisplayCols)al.get(new Integer(rowIndex));
        String colVal = getColValue(new Integer(colIndex), flCols);
        a mya = new a(getColValue(new Integer(colIndex).intValue(), flCols));
        
        td newTd = new td();
        newTd.setNoWrap(true);
        newTd.setID("icon");
        // The comparison is case-sensitive and null-safe, so "TRUE" or null gives an empty cell.
        if("true".equals(colVal)){
            log.debug("img path: "+imgName);
            img piImg = new img("/ccmadmin/themes/VtgBlaf/"+imgName);
            piImg.setClass("content-grid-button-image");
            newTd.addElement(mya.addElement(piImg));
        }
        return newTd;
    }
    
    public String getSqlfindlist(){
        return this.sqlfindlist;
    }
    public void setSqlfindlist(String sqlfindlist){
        this.sqlfindlist = sqlfindlist;
    }
    public String getSqlstring(){
        return this.sqlstring;
    }
    public void setSqlstring(String sqlstring){
        this.sqlstring = sqlstring;
    }

    public String getName()
    {
        return name;
    }
}
