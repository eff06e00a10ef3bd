package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * Implementation of <strong> GenericFindListAction </strong> that handles the
 * ftrancoderfindlist jsp. It is a child of GenericFindListAction3.
 *
 *
 * @see com.cisco.ccm.admin.actions.GenericFindListAction3
 */

public class TranscoderFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    /**
     * The parent's find list processing fills this form, which is then published as a request
     * attribute.
     */
    private GenericFindListForm transcoderFindListForm = new GenericFindListForm();

    
    /**
     * Find and filter the device table for transcoders and MTPs
     * 
     * @param _form
     *                Form bean.
     * @param _startAt
     *                Row offset (determines our page)
     * @param _srchKeyList
     *                search keys (names of fields).
     * @param _srchLimitList
     *                search key limits (begins with, equals, contains, or...)
     * @param _srchPatternList
     *                search patterns (search strings).
     * @param _maxCnt
     *                number of records to grab for this page
     * @param _page
     *                current page
     * @param _whereAndClause
     *                where and clause to filter by
     * @param _sortColumn
     *                column to sort by
     * @param _sortAscend
     *                sort ascending or not (descending)?
     * @param _orderKey
     *                column to order by.
     * @param _request
     *                will be set with the data until the form is created.
     * @param _rowsVisible
     *                number of rows that will be displayed
     * @throws Exception
     *                 thrown by underlying methods.
     */
    protected void find(
            GenericFindListForm _form,
            int _startAt,
            String[] _srchKeyList,
            String[] _srchLimitList,
            String[] _srchPatternList,
            int _maxCnt,
            int _page,
            String _whereAndClause,
            String _sortColumn,
            boolean _sortAscend,
            String _orderKey,
            HttpServletRequest _request,
            int _rowsVisible) throws Exception {
        
              // Each search key becomes a column name in the parent's query, so only known columns
              // are let through.
              String [] searchFields = _srchKeyList;
              // A new searchable column must be added here, or any search on it throws.
              String [] values = {"device.name","device.description","devicepool.name"};
              // An empty key list passes this check without error.
              for (int i=0;i<searchFields.length;i++)
           {
                
                int flag = 0;
                for(int j=0;j<values.length;j++)
             {
                if(values[j].equals(searchFields[i]))
                {
                         flag++;
                         break;
                }
              }
                if(flag==0)
               {
                     // One unknown key fails the whole search before any query runs.
                     throw new IllegalArgumentException("Security Exception");
                }
             }
                
                
        // restrict the list to the transcoder, hardware and MTP models
        long TRANSCODER = 111;
        // Only these three model values are listed; a new model must be added here to appear in
        // the list.
        long MTP = 112;
        long HARDWARE = 113;
        // The condition is appended with AND, so it narrows any filter the caller supplied without
        // replacing it.
        _whereAndClause += " AND ((device.tkModel = " + TRANSCODER
            + ") OR " + "(device.tkModel = " + HARDWARE + ") OR "
            + "(device.tkModel = " + MTP + ")) ";
        // call the parent to do all the grunt work
        //
        super
                .find(
                        _form,
                        _startAt,
                        _srchKeyList,
                        _srchLimitList,
                        _srchPatternList,
                        _maxCnt,
                        _page,
                        _whereAndClause,
                        _sortColumn,
                        _sortAscend,
                        _orderKey,
                        _request,
                        _rowsVisible);

    } 

    /**
     * Interface method implementation for the struts framework
     * <UL>
     * <LI> Retrieve the appropriate data from the database and display
     * <LI> if not adding
     * </UL>
     * 
     * @return the result of the parent find list action
     * @throws Exception
     *                 is thrown to indicate a database access problem has
     *                 occurred
     */
    public String execute() throws Exception {

    // set the table to makes sure we don't get nullptr in the called
    // functions
        getServletRequest().setAttribute("table", "device");

        // The table attribute must be set before the parent runs, since its handling reads it.
        String forwardTo = super.execute();

        // The form is set after the parent, so the page sees the state left by find.
        getServletRequest().setAttribute("transcoderFindListForm",
                transcoderFindListForm);

        return forwardTo;
    }
    
    public GenericFindListForm getModel() {
        return transcoderFindListForm;
    }

    public GenericFindListForm getTranscoderFindListForm() {
        return transcoderFindListForm;
    }

    public void setTranscoderFindListForm(GenericFindListForm transcoderFindListForm) {
        this.transcoderFindListForm = transcoderFindListForm;
    }

}
