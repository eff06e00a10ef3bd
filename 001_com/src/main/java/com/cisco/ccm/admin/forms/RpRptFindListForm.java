package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.beans.RpRptDisplayCols;
import com.cisco.ccm.admin.beans.RpRptRouteDetail;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.br;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.td;
import org.apache.struts2.ServletActionContext;

public class RpRptFindListForm extends GenericFindListForm {

	private static final Log LOG = LogFactory.getLog(RpRptFindListForm.class);
	/**
	 * Lookups through this resource, such as the DIRECTORY_NUMBER key, resolve per request locale.
	 */
	private CMUIMessageResources messages =
	CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");
	private static final String DIRECTORY_NUMBER = "rprpt.type.directoryNumber";
	private String searchType;                // Type of search
	private String searchField;  			  //field name to be searched
	private String searchLimit;				  //search limit
	private String searchString;			  //search String
	private String findButton;				   //find button
	private String deleteSelectedButton;
	private List result = new java.util.ArrayList();
	private int totalLen = 0;

	private String primaryTable;
	private String dispCols;
	private Boolean deleteAll = Boolean.FALSE;
	private String someDelete = "0";   //0
	private String additionalsearch;
    protected String queryID = null;
    /**
     * Captured from the Struts action context when the form is built. Field initializers run
     * before the constructor body, so reset() already sees it. Outside an action context it is
     * null and reset() adds no rows.
     */
    private HttpServletRequest	request		= ServletActionContext.getRequest();

	
	public RpRptFindListForm() {
		super();
		reset();
	}
	void setMessages(CMUIMessageResources _messages) {
		messages = _messages;
	}
      
	CMUIMessageResources getMessages() {
		return (this.messages);
	}
  	public String getFindButton() {
		return findButton;
	}  
	public String getSearchField() {
		return searchField;
	}
	public void setSearchField(String string) {
		searchField = string;
	}     
	/**
	 * Returns the searchLimit.
	 * @return String
	 */
	public String getSearchLimit() {
		return searchLimit;
	}

	/**
	 * Returns the searchString.
	 * @return String
	 */
	public String getSearchString() {
		return searchString;
	}

	/**
	 * Sets the findButton.
	 * @param _findButton The findButton to set
	 */
	public void setFindButton(String _findButton) {
		findButton = _findButton;
	}

	/**
	 * Sets the searchLimit.
	 * @param _searchLimit The searchLimit to set
	 */
	public void setSearchLimit(String _searchLimit) {
		searchLimit = _searchLimit;
	}

	/**
	 * Sets the searchString.
	 * @param _searchString The searchString to set
	 */
	public void setSearchString(String _searchString) {
		searchString = _searchString;
	}
    /**
     * @return Returns the queryID.
     */
    public String getQueryID() {
        return queryID;
    }

    /**
     * @param queryID
     *            The queryID to set.
     */
    public void setQueryID(String queryID) {
        this.queryID = queryID;
    }

	/**
	 * Reset the form and add an empty result row for each record given by the recCnt request parameter
	 */
	public void reset() {
		findButton = null;
		deleteSelectedButton = null;
		deleteAll = Boolean.FALSE;
		someDelete = "0"; 
		if (request != null) {
			// A missing or non-numeric recCnt makes parseInt throw NumberFormatException. That is
			// logged and the count stays 0. A negative count also adds no rows.
			String recCntStr = request.getParameter("recCnt");
			int recCnt = 0;
			try {
				recCnt = Integer.parseInt(recCntStr);
			} catch (NumberFormatException nfe) {
				LOG.error("Error processing record count (" + recCntStr + ")");
				LOG.debug(nfe);
			}
			// Pre-creates one RpRptDisplayCols per submitted record so indexed parameters such as
			// result[2].pkid have a row to bind into. Rows are appended, not replacing what result
			// already holds.
			for(int i = 0; i < recCnt; i++) {
				RpRptDisplayCols rec = new RpRptDisplayCols();
				result.add(rec);
			} 
		}
	}
	
	/**
	 * Get the display columns
	 * @return Returns the result.
	 */
	public List getResult() {
		return result;
	}
	/**
	 * @param _result The result to set.
	 */
	public void setResult(List _result) {
		result = _result;
	}
	/**
	 * @param idx
	 */
	public FindListDisplayCols getResult(int idx) {

		// Pads the list up to idx. For example, with a size of 1 and idx 3, three entries are
		// added. A negative idx adds nothing, and get() then throws IndexOutOfBoundsException.
		while (idx >= result.size()) {

			result.add(new FindListDisplayCols());
		}
		return (FindListDisplayCols) result.get(idx);
		
	}
	
	/* 
         * Return the value of deleteSelectedButton
         */
	public String getDeleteSelectedButton() {
		return deleteSelectedButton;
	}

	/**
        * Set the value of deleteSelectedButton
        * @param _deleteSelectedButton The value to set deleteSelectedButton to
        */
	public void setDeleteSelectedButton(String _deleteSelectedButton) {
		deleteSelectedButton = _deleteSelectedButton;
	}

	/**
	 * @return Returns the totalLen.
	 */
	public int getTotalLen() {
		return totalLen;
	}
	/**
	 * @param _totalLen The totalLen to set.
	 */
	public void setTotalLen(int _totalLen) {
		totalLen = _totalLen;
	}
	/**
	 * @return Returns the primaryTable.
	 */
	public String getPrimaryTable() {
		
		return primaryTable;
	}
	/**
	 * @param _string The primaryTable to set.
	 */
	public void setPrimaryTable(String _string) {
		primaryTable = _string;
	}
	public String getDispCols() {
		return dispCols;
	}

	public void setDispCols(String cols) {
		dispCols = cols;
	}

	/**
	 * @return returns the deleteAll
	 */
	public Boolean getDeleteAll() {
		return deleteAll;
	}

	/**
	 * @param _bool sets bool
	 */
	public void setDeleteAll(Boolean _bool) {
		deleteAll = _bool;
	}

	/**
	 * Returns the searchType.
	 * @return String
	 */
	public String getSearchType() {
		return searchType;
	}
	/**
	 * Returns the someDelete.
	 * @return String
	 */
	public String getSomeDelete() {
		return someDelete;
	}
	/**
	 * Sets the searchType.
	 * @param _type The searchType to set
	 */
	public void setSearchType(String _type) {
		searchType = _type;
	}
	/**
	 * Sets the someDelete.
	 * @param _string The someDelete to set
	 */
	public void setSomeDelete(String _string) {
		someDelete = _string;
	}

	/**
	 * Returns the additionalsearch.
	 * @return String
	 */
	public String getAdditionalsearch() {
		return additionalsearch;
	}

	/**
	 * Sets the additionalsearch.
	 * @param _as The additionalsearch to set
	 */
	public void setAdditionalsearch(String _as) {
		additionalsearch = _as;
	}
	/**
     * Compare value to someDelete
     * @param string value to compare
     * @return Boolean true or false
     */
	public Boolean compareSomeDeleteEqual(String string) {
		// The comparison ignores case. A null argument throws NullPointerException, and a null
		// someDelete gives FALSE.
		Boolean retValue = Boolean.FALSE;
		if (string.equalsIgnoreCase(someDelete))
		retValue = Boolean.TRUE;
			return retValue;

	}//compareSomeDeleteEqual
    /**
     * Static, and a new map on every call. The query returns at most the first 250 partition names
     * in name order.
     */
    public static HashMap getUtilityListHM() {
        HashMap hm = new HashMap();
        hm.put("routepartition", "SELECT FIRST 250 name FROM routepartition ORDER BY name;");
        return hm;
    }
    
    /**
     * check box usually used for delete
     * @param rowIndex
     * @return
     */
	public td buildRpRptCheck(ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response)
		throws Exception {

		// rowIndex must parse as an int, otherwise Integer.valueOf throws NumberFormatException.
		// The row's allowDelete must not be null.
		RpRptDisplayCols cols = (RpRptDisplayCols)al.get(Integer.valueOf(rowIndex));
		// A row that cannot be deleted gets an empty cell, which keeps the columns aligned.
		if (cols.getAllowDelete().equals("1"))
			return buildDataCheck("0","1","notused0","notused1",rowIndex, request, response);
		else
			return new td();
       
	} 
	
/**
 * Builds the icon image.
 * @param rowIndex
 * @return td
 */
	public td buildRpRptIcon(ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response)
		throws Exception {

		RpRptDisplayCols cols = (RpRptDisplayCols)al.get(Integer.valueOf(rowIndex));
		td newTd = new td();
		newTd.setNoWrap(true);
		newTd.setID("icon");

		if (cols.getUrl() != null) {
			a newA = new a("/ccmadmin/" + cols.getUrl());
			newA.setClass("cuesTextLink");
			img piImg = new img("/ccmadmin/images/"+cols.getImage());
			String productName = cols.getPatternType() + " = " + cols.getDn();
			
			piImg.setAlt(productName);
			piImg.setTitle(productName);		
			piImg.setClass("content-grid-button-image");
			newA.addElement(piImg);
			newTd.addElement(newA);

		} 
        // Added even when there is no link, so every row posts its result[rowIndex].pkid back.
        input pkidHidden = new input("hidden", "result["
				+ rowIndex + "].pkid", cols.getPkid());
        newTd.addElement(pkidHidden);
        
		return newTd;
		
	} 


/**
 * Builds the DN.
 * @param rowIndex
 * @return td
 */
	public td buildRpRptDn(ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response)
		throws Exception {

		td newTd = new td();
		RpRptDisplayCols cols = (RpRptDisplayCols)al.get(Integer.valueOf(rowIndex));

		if (cols.getUrl() != null) {
			// This link uses the row url as given, while the icon link prefixes it with
			// "/ccmadmin/".
			a newA = new a(cols.getUrl());
			newA.setClass("cuesTextLink");
			newA.setTagText(cols.getDn()); 
			newTd.addElement(newA);
		} 
		return newTd;
		
	}
	
	/**
	 * Builds the partition link.
	 * @param rowIndex
	 * @return td
	 */
		public td buildRpRptPartitionLink(ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response)
			throws Exception {

			td newTd = new td();
			RpRptDisplayCols cols = (RpRptDisplayCols)al.get(Integer.valueOf(rowIndex));
			String action = null;
			int partitionType = cols.getPartitionTypeEnum();
			if (partitionType == 13){// intercom partition type
				action="intercomRoutePartitionEdit.do?key=";
			} 
			else{
				action="partitionEdit.do?key=";
			}
			 // With no partition name the cell is left empty, even though the action was already
			 // chosen.
			 if (cols.getPartitionName() != null ){
				a newA = new a(action + cols.getPartitionID());
				newA.setClass("cuesTextLink");
				newA.setTagText(cols.getPartitionName()); 
				newTd.addElement(newA);
			}
			
			return newTd;
			
		}

/**
 * Builds the pattern type.
 * @param rowIndex
 * @return td
 */
	public td buildRpRptPatternType(ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response)
		throws Exception {
		td newTd = new td();
		RpRptDisplayCols cols = (RpRptDisplayCols)al.get(Integer.valueOf(rowIndex));
		newTd.setTagText(cols.getPatternType());
		
		return newTd;
		
	}

/**
 * Builds the route detail.
 * @param rowIndex
 * @return td
 */
	public td buildRpRptRouteDetail(ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response)
			throws Exception {


		td newTd = new td(); 
		RpRptDisplayCols cols = (RpRptDisplayCols)al.get(Integer.valueOf(rowIndex));
		List routeDetail = null;
		if ((routeDetail = cols.getRouteDetail()) != null){
				for (int x=0; x<routeDetail.size(); x++){
				RpRptRouteDetail detail = (RpRptRouteDetail)routeDetail.get(x);
				
				// Indents four non-breaking spaces per level above 1. Level 1 gets no indent, and
				// level 3 gets eight spaces.
				for(int i=1; i < detail.getLevel(); i++){
					newTd.addElement("&nbsp;&nbsp;&nbsp;&nbsp;");
				}//for i
		
				
				// A detail missing any of image, name, type or url is left out of the cell
				// entirely.
				if (detail.getImage() != null && detail.getName() != null && detail.getDetailType() != null && detail.getUrl() != null){
					String detailName = detail.getName();
					
					// A detail is skipped when its type equals the localized directory-number
					// label and its name starts with "null". All other details are drawn.
					if (!detail.getDetailType().equalsIgnoreCase(this.getMessages().getMessage(request.getLocale(),DIRECTORY_NUMBER)) || detailName.indexOf("null") !=0){
					// Show "None" in place of "null" in the name
					detailName = detailName.replaceAll("null", "None");
					img newImg = new img("/ccmadmin/images/"+detail.getImage());
					newImg.setAlt(detail.getDetailType() + " = " + detailName);
					newImg.setClass("content-grid-button-image");
					
					a newA = new a("/ccmadmin/" + detail.getUrl());
					newA.setTitle(detail.getDetailType() + " = " + detailName);
					newA.addElement(newImg);
					newTd.addElement(newA);
					newTd.addElement("&nbsp;" + detailName);
					newTd.addElement(new br());
					}
				}
				}
		}
		
		return newTd;
		
	}
		

}
