/*
 * Struts form for a find/list page of pattern report rows: it holds the search inputs, the result
 * list, the delete flags and paging values, and it renders table cells for each result row.
 * reset() pre-sizes the result list from the "recCnt" request parameter, and getResult(int) grows
 * it on demand, so that indexed request fields such as result[i].pkid have an element to bind to.
 * Each build method takes a row list and a row index string, casts that row to RpRptDisplayCols,
 * and returns one xhtml td. Only buildRpRptRouteDetail reads the localized messages, using the
 * request locale.
 */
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
import org.apache.struts.action.ActionMapping;

public class RpRptFindListForm extends GenericFindListForm
{
    /**
     * Setup logging.
     */
    private static final Log LOG = LogFactory.getLog(RpRptFindListForm.class);
	
    /**
     * Bundle used only by buildRpRptRouteDetail to get the localized directory-number label. The
     * package-private setter can swap it out.
     */
    private CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");
	
    /**
     * Message key whose localized text is compared, ignoring case, with each route detail's type.
     */
    private static final String DIRECTORY_NUMBER = "rprpt.type.directoryNumber";
	
	private String searchType;
	private String searchField;
	private String searchLimit;
	private String searchString;
	private String findButton;
    private String deleteSelectedButton;
    /**
     * Starts empty and is only ever appended to, by reset() and getResult(int), until setResult
     * replaces it.
     */
    private List result = new ArrayList();
    private int totalLen = 0;
    private String primaryTable;
    private String dispCols;
    private Boolean deleteAll = false;
    /**
     * Kept as text and matched by compareSomeDeleteEqual. reset() puts it back to "0".
     */
    private String someDelete = "0";
    private String additionalsearch;
    
	
    /**
     * Package-private, so only same-package code can replace the bundle read in
     * buildRpRptRouteDetail.
     */
    void setMessages(CMUIMessageResources _messages)
    {
        messages = _messages;
    }
	
    CMUIMessageResources getMessages()
    {
        return messages;
    }
	
	@Override
	public String getFindButton(){return findButton;}
	@Override
	public String getSearchField(){return searchField;}
	@Override
	public void setSearchField(String string){searchField=string;}
	@Override
	public String getSearchLimit(){return searchLimit;}
	@Override
	public String getSearchString(){return searchString;}
	
	@Override
	public void setFindButton(String _findButton){findButton=_findButton;}
	@Override
	public void setSearchLimit(String _searchLimit){searchLimit=_searchLimit;}
	@Override
	public void setSearchString(String _searchString){searchString=_searchString;}
	
    /**
     * Reset fields to initial values.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
    	// Default values
        findButton = null;
        deleteSelectedButton = null;
        deleteAll = false;
        someDelete = "0";
        
        if(request != null)
        {
            // If the parameter is missing, Integer.parseInt(null) throws NumberFormatException.
            // The error is logged and recCnt stays 0, so no rows are added.
            String recCntStr = request.getParameter("recCnt");
            int recCnt = 0;
            try
            {
                // If the number of records doesn't parse here then no records are added
                recCnt = Integer.parseInt(recCntStr);
            }
            catch(NumberFormatException nfe)
            {
                LOG.error("Error processing record count (" + recCntStr + ")");
                LOG.debug(nfe);
            }
            // Appends recCnt blank rows after any rows already present, so indexed fields can bind
            // during population. For example, "3" adds three rows, and a negative count adds none.
            for (int i=0; i<recCnt; i++)
            {
                RpRptDisplayCols rec = new RpRptDisplayCols();
                result.add(rec);
            }
        }
    }
    
    
    /**
     * Get the data result set from the Find
     */
    @Override
    public List
    getResult ()
    {
        return result;
    }


    /**
     * Set the returned result set
     */
    @Override
    public void
    setResult (List _result)
    {
        result = _result;
    }
    
    /**
     * Retrieves an item from the list.  Auto grow the list if needed.
     */
    @Override
    public FindListDisplayCols getResult(int aIndex) {
        // Pads the list up to the requested index. For example, index 2 on an empty list adds
        // three elements and returns the last one. A negative index adds nothing, so get() throws.
        while (aIndex >= result.size()) {
       		result.add(new FindListDisplayCols());
       	}

        return (FindListDisplayCols)result.get(aIndex);
    }

    @Override
    public String
    getDeleteSelectedButton ()
    {
        return deleteSelectedButton;
    }

    @Override
    public void
    setDeleteSelectedButton (String _deleteSelectedButton)
    {
        deleteSelectedButton = _deleteSelectedButton;
    }
    
    @Override
    public int
        getTotalLen ()
        {
            return totalLen;
        }

        @Override
        public void
        setTotalLen (int _totalLen)
        {
            totalLen = _totalLen;
        }
        
        @Override
        public String getPrimaryTable()
        {
            return primaryTable;
        }
        
        @Override
        public void setPrimaryTable( String _string )
        {
            primaryTable = _string;
        }
        
        @Override
        public String getDispCols()
        {
            return dispCols;
        }
        
        @Override
        public void setDispCols( String cols )
        {
            dispCols = cols;
        }

        @Override
        public Boolean getDeleteAll()
        {
            return deleteAll;
        }
    
        @Override
        public void setDeleteAll( Boolean  bool )
        {
            deleteAll = bool;
        }
        
        public String getSearchType()
        {
            return searchType;
        }
    
        public void setSearchType( String _type )
        {
            searchType = _type;
        }
        
        public String getSomeDelete()
        { 
            return someDelete;
        }
        
        public void setSomeDelete( String _string )
        {
            someDelete = _string;
        }
        
        @Override
        public String getAdditionalsearch()
        {
            return additionalsearch;
        }

        @Override
        public void setAdditionalsearch(String _as)
        {
            additionalsearch = _as;
        }
        
        
        /**
         * Compare the text representation of those numbers. Don't bother with Long.parseLong() as
         * these are text comparisons...
         * @param string string rep of the number we're looking for
         * @return Boolean true if the same false else
         */
        public Boolean compareSomeDeleteEqual( String string )
        {
            Boolean retValue = Boolean.FALSE;
            // Plain text match: "0" matches "0" but not "00". A null someDelete gives FALSE, while
            // a null argument throws.
            if( string.equalsIgnoreCase(someDelete))
                retValue = Boolean.TRUE;
            return retValue;
        }
        
        
        /**
         * Return the list of the data to fetch when "utility" lists are used in the Find/List UI.
         * @return HashMap the queries keyed by list name
         */
        public static HashMap getUtilityListHM()
        {
            // Builds a new map on every call. Its single entry maps "routepartition" to a query
            // for up to 250 partition names in name order.
            HashMap hm = new HashMap();
            hm.put("routepartition", "SELECT FIRST 250 name FROM routepartition ORDER BY name;");
            return hm;
        }
        
        
        /**
         * Build the delete checkbox for this record, if the record may be deleted
         */   
        public td buildRpRptCheck (ArrayList al, 
                                   String rowIndex,
                                   HttpServletRequest request,
                                   HttpServletResponse response) throws Exception
        {
            // rowIndex must parse as an int and be within the list. Otherwise
            // NumberFormatException or IndexOutOfBoundsException propagates.
            RpRptDisplayCols cols = (RpRptDisplayCols) al.get(new Integer(rowIndex).intValue());
            // Only an allowDelete of exactly "1" gets a checkbox. Any other value gives an empty
            // cell, so the row cannot be picked for deletion.
            if( cols.getAllowDelete().equals( "1" ))
            {
                return buildDataCheck( "0", "1", "notused0", "notused1", rowIndex, request, response );
            }
            return new td();    //return empty cell
 
        }
        
        /**
         * Build the icon column for this record
         */
        public td buildRpRptIcon (ArrayList al, 
                                  String rowIndex,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws Exception
        {
            
            RpRptDisplayCols cols = (RpRptDisplayCols) al.get(new Integer(rowIndex).intValue());
            
            td newTd = new td();
            newTd.setNoWrap( true );
            newTd.setID("icon");
            // Without a URL, the cell holds only the hidden pkid field.
            if( cols.getUrl() != null )
            {
                // Both link and image paths get the "/ccmadmin/" prefix. Alt and title read "type
                // = dn", for example "Route Pattern = 1000".
                a newA = new a("/ccmadmin/"+cols.getUrl());
                newA.setClass("cuesTextLink");

                img piImg = new img("/ccmadmin/images/" + cols.getImage());
                String productName = cols.getPatternType() + " = " + cols.getDn();
                piImg.setAlt( productName );
                piImg.setTitle( productName );
                piImg.setClass( "content-grid-button-image" );
                newA.addElement( piImg );

                newTd.addElement( newA );
            }
            
            // Added whether or not there is a URL. Its name result[<row>].pkid posts the key back
            // into the matching element of the list that reset() pre-sized.
            input pkidHidden = new input( "hidden", "result["+rowIndex+"].pkid", cols.getPkid() );
            newTd.addElement( pkidHidden );
            
            return newTd;
        }
        
        /**
         * Build the DN column for this record
         */
        public td buildRpRptDn (ArrayList al, 
                                String rowIndex,
                                HttpServletRequest request,
                                HttpServletResponse response) throws Exception
        {
            td newTd = new td();
            RpRptDisplayCols cols = (RpRptDisplayCols) al.get(new Integer(rowIndex).intValue());
            if( cols.getUrl() != null )
            {
                // Unlike the icon column, this URL is used as given, with no "/ccmadmin/" prefix.
                a newA = new a(cols.getUrl());
                newA.setClass("cuesTextLink");
                newA.setTagText( cols.getDn() );
                newTd.addElement( newA );
            }
            
            return newTd;
        }
        
        /**
         * Builds a link whose href is the action string with the partition ID appended directly,
         * so any separator must already end the action. A null partition name leaves the cell
         * empty.
         */
        public td buildRpRptPartitionLink(String action,
                                          ArrayList al, 
                                          String rowIndex,
                                          HttpServletRequest request,
                                          HttpServletResponse response) throws Exception
         {
             td newTd = new td();
             RpRptDisplayCols cols = (RpRptDisplayCols) al.get(new Integer(rowIndex).intValue());
             if( cols.getPartitionName() != null )
             {
                 a newA = new a(action + cols.getPartitionID() );
                 newA.setClass("cuesTextLink");
                 newA.setTagText( cols.getPartitionName() );
                 newTd.addElement( newA );
             }
             
             return newTd;
         }
        
        /**
         * Build the Pattern type column for this record
         */
        public td buildRpRptPatternType (ArrayList al, 
                                         String rowIndex,
                                         HttpServletRequest request,
                                         HttpServletResponse response) throws Exception
        {
            td newTd = new td();
            RpRptDisplayCols cols = (RpRptDisplayCols) al.get(new Integer(rowIndex).intValue());
            // Plain text with no link, so this cell never depends on the URL.
            newTd.setTagText( cols.getPatternType() );
            
            return newTd;
        }


        /**
         * Build the route detail column for a record: one linked icon and name
         * per route detail entry, indented by level.
        */
        public td buildRpRptRouteDetail (ArrayList al, 
                                         String rowIndex,
                                         HttpServletRequest request,
                                         HttpServletResponse response) throws Exception
        {
            td newTd = new td();
            RpRptDisplayCols cols = (RpRptDisplayCols) al.get(new Integer(rowIndex).intValue());
            
            /* If there's no route detail then there's nothing to put in the column.
             */
            List routeDetail;
            // A null detail list leaves the cell empty. An empty list does the same through the
            // loop.
            if(( routeDetail = cols.getRouteDetail()) != null )
            {
                for( int x = 0; x < routeDetail.size(); x++ )
                {
                    // Indentation comes first: level 3 adds two four-space groups, and level 1 or
                    // lower adds none. This indent is emitted even when the entry is later
                    // skipped.
                    RpRptRouteDetail detail = (RpRptRouteDetail)routeDetail.get(x);
                    
                    // Indent four spaces for each level beyond the first
                    for( int i=1; i<detail.getLevel(); i++ ) {
                        newTd.addElement( "&nbsp;&nbsp;&nbsp;&nbsp;" );
                    }
                    // An entry missing its image, name, type or URL draws nothing beyond its
                    // indent, and gets no line break.
                    if(( detail.getImage() != null ) && 
                       ( detail.getName() != null ) &&
                       ( detail.getDetailType() != null ) &&
                       ( detail.getUrl() != null ))
                    {
                        
                        // A directory-number entry whose name begins with "null" is dropped
                        // without a line break. For other entries every "null" becomes "None", for
                        // example "null (1000)" becomes "None (1000)". Comparing against the
                        // localized label needs a non-null request.
                        String detailName = detail.getName();
                        // Special case where a device has a forwarding profile, but no
                        // DisplayName or Number. It should show up as blank.
                        if ((detail.getDetailType().equalsIgnoreCase(getMessages().getMessage(request.getLocale(), DIRECTORY_NUMBER))) &&
                            (detailName.indexOf("null") == 0))
                            continue;
                        else
                            detailName = detailName.replaceAll("null", "None"); 
                            
                        // The image and link both get the "/ccmadmin/" prefix. The alt text and
                        // link title share the "type = name" label.
                        img newImg = new img("/ccmadmin/images/" + detail.getImage() );
                        newImg.setAlt( detail.getDetailType() + " = " + detailName );
                        newImg.setClass( "content-grid-button-image" );
                        a newA = new a("/ccmadmin/"+detail.getUrl());
                        newA.setTitle( detail.getDetailType() + " = " + detailName );
                        newA.addElement( newImg );
                        newTd.addElement( newA );
                        // The name follows a non-breaking space, and a br ends each drawn entry so
                        // every entry sits on its own line.
                        newTd.addElement( "&nbsp;" + detailName );
                        newTd.addElement( new br() );
                    }
                }
            }
            
            return newTd;
        }
        

        
}
