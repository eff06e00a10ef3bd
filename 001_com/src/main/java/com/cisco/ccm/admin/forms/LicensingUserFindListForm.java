/*
 * A find-list form for searching end users. Its reset sets the default search: the firstname
 * column, beginsWith matching, cleared search strings, firstname ordering and the enduser table.
 * The build methods turn one row of FindListDisplayCols into a table cell, either as plain text,
 * as a link made from an action prefix plus a column value, or as a JavaScript link that opens the
 * user's license detail page. buildPopupDataTextLink picks plain text or a link by reading the
 * "lookup" request parameter.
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
import org.apache.ecs.xhtml.td;

public class LicensingUserFindListForm extends GenericFindListForm {
	
	/**
	 * Calls reset after super(), so the defaults set in reset replace whatever the parent
	 * constructor left.
	 */
	public LicensingUserFindListForm()
	{
		super();
		reset();
	}
	
    /**
     * An instance field rather than a static one, so every form object looks up its own logger.
     */
    private final Log lOG = LogFactory.getLog(LicensingUserFindListForm.class);
    
    /**
     * Defaults to "false". buildPopupDataTextLink reads the request parameter into a local
     * variable of the same name and does not read this field.
     */
    private String lookup = "false";
    private String pkid = null;
    /**
     * Starts as an empty string rather than null, so getLicenseType returns non-null until it is
     * set to null.
     */
    private String licenseType = "";
    
    public String getLicenseType() {
            return licenseType;
    }

    public void setLicenseType(String _licenseType) {
            this.licenseType = _licenseType;
    }
    
    public String getPkid() {
            return pkid;
    }

    public void setPkid(String pkid) {
            this.pkid = pkid;
    }
    
    public void reset() {
        // Runs the parent reset first, so the search defaults below override whatever it restores.
        super.reset();
        super.setSearchField("firstname");
        super.setSearchLimit("beginsWith");
        super.setSearchString("");
        // Ten empty strings, one for each search-string slot the parent form keeps.
        String[] theClearArray = { "","","","","","","","","","" };
        super.setSearchStringArray(theClearArray);
        super.setOrderKey("firstname");
        super.setRowsVisible("1");
        // Points the parent's search at the enduser table, not at the license table the item forms
        // use.
        super.setPrimaryTable("enduser");
    }      
    
    public td buildDataText(String colIndex, ArrayList al, String rowIndex, HttpServletRequest request,
                     HttpServletResponse response) throws Exception {  
        td datatd = new td();
        // rowIndex is parsed as an int. A non-numeric index throws NumberFormatException, an
        // out-of-range index throws IndexOutOfBoundsException, and an element that is not a
        // FindListDisplayCols throws ClassCastException.
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        // The cell text is whatever getColValue returns for column colIndex of the chosen row.
        datatd.setTagText(getColValue(Integer.valueOf(colIndex).intValue(), flCols));

        return datatd;
    }

    public td buildPopupDataTextLink(String textIndex, String linkIndex, String action, ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // When lookup is absent or "false" in any case, such as "FALSE", the cell is a link. Any
        // other value, such as "true", gives plain text.
        String lookup = request.getParameter("lookup");
        if (lookup == null) {
            return buildDataTextLink(textIndex,linkIndex,action,al,rowIndex,request,response);
        } else if ((lookup != null) && (lookup.equalsIgnoreCase("false"))) {
            return buildDataTextLink(textIndex,linkIndex,action,al,rowIndex,request,response);
        } else {
            // Passes textIndex as the column index and ignores both linkIndex and action.
            return buildDataText(textIndex, al, rowIndex, request,  response);
        }
    }
    
	public td buildDataTextLink(String textIndex, String linkIndex, String action, ArrayList al, String rowIndex,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		td datatd = new td();

    FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex)
                                                                       .intValue());
    // The href is the action string joined directly to the link column's value. For example,
    // action "user.do?key=" with value "abc" gives "user.do?key=abc".
    a mya = new a(action
                  + getColValue(Integer.valueOf(linkIndex).intValue(),
                                        flCols));
    mya.setClass("cuesTextLink");
    // textIndex is boxed to an Integer here, where the link line unboxes with intValue; both parse
    // the string the same way.
    mya.setTagText(getColValue(Integer.valueOf(textIndex), flCols));
    datatd.addElement(mya);

    return datatd;
    
    }
    
    public td buildViewDetailsDataTextLink(String textIndex, String linkIndex, String action, ArrayList al,
                                            String rowIndex, HttpServletRequest request, HttpServletResponse response)
      throws Exception{
      
        // Looks up the "resource.User" message resources again on every call, once per row cell
        // built.
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.User");        
        td datatd = new td();
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex)
                                                                           .intValue());

      // The link calls showDetailLicensePage with the detail action and the link column's value
      // inside single quotes, so the page must define that JavaScript function.
      a mya = new a("javascript:showDetailLicensePage('licensingUserDetail.do','" + getColValue(Integer.valueOf(linkIndex)
                                                                          .intValue(), flCols) + "') ");
      mya.setClass("cuesTextLink");
      // Every row shows the same "user.link.viewdetails" label, localized to the request's locale;
      // only the target value differs from row to row.
      mya.setTagText(msgR.getMessageNoEscape(request.getLocale(), "user.link.viewdetails"));
      datatd.addElement(mya);

       return datatd;
    }
}
