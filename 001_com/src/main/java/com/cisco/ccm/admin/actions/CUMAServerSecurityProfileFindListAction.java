/*
 * Serves the find-and-list page for CUMA server security profiles on top of
 * GenericFindListAction3. execute sets the request attribute "table" to "securityprofile" before
 * the parent runs, and stores the form under "cumaserversecurityprofileFindListForm" afterwards.
 * find overrides the parent's search hook. It first checks every search key against an allowed
 * list. It then narrows the WHERE tail to one fixed tkSecurityPolicy value and passes everything
 * on to super.find. getModel and the getter return the same field, so values bound from the
 * request and the attribute the view reads are one instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public final class CUMAServerSecurityProfileFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>
{

    private static final String TKSECURITY_POLICY = "tkSecurityPolicy";

    GenericFindListForm cumaserversecurityprofileFindListForm = new GenericFindListForm();

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible)
            throws Exception
    {

        String searchFields[] = _srchKeyList; // get the user search fields in to an array for iterate thro
                                              // and compare
        String values[] =
        { "name", "description" }; // these are the valid values for search querys

        boolean securityViolation = false;
        // Each key is compared exactly and case-sensitively with the allowed names, and the
        // labelled break stops at the first key that matches none. With {"name","pkid"}, "name"
        // passes, "pkid" fails and the violation is set. An empty key array skips the loop and
        // passes. A null array fails at .length before any check.
        FOR: for (int i = 0; i < searchFields.length; i++)
        {
            boolean flag=false;
            for (int j = 0; j < values.length; j++)
            {
                if (values[j].equals(searchFields[i])) // check if there is any user provided field in the
                                                       // valid list
                {
                    flag=true;
                    break ;
                }
               
            }
            if(!flag)
            {
                securityViolation = true;
                break FOR;
                
            }
        }
        // Thrown before super.find is called, so a rejected request builds no query at all.
        if (securityViolation) // any search field outside the valid list is rejected
            throw new IllegalArgumentException("Security Exception");

        // Appends a fixed condition after whatever the caller supplied. An empty clause becomes "
        // AND tkSecurityPolicy= '7' ", with the number compared as quoted text.
        _whereAndClause += " AND " + TKSECURITY_POLICY + "= '" + 7L
                + "' ";
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
                _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    public GenericFindListForm getCumaserversecurityprofileFindListForm()
    {
        return cumaserversecurityprofileFindListForm;
    }

    public void setCumaserversecurityprofileFindListForm(GenericFindListForm cumaserversecurityprofileFindListForm)
    {
        this.cumaserversecurityprofileFindListForm = cumaserversecurityprofileFindListForm;
    }

    @Override
    public String execute() throws Exception
    {
        // Set before super.execute, so the attribute is already on the request while the parent
        // runs.
        getServletRequest().setAttribute("table", "securityprofile");
        String result = super.execute();
        // Only reached when super.execute returns normally. An exception from the parent leaves
        // the form unpublished.
        getServletRequest().setAttribute("cumaserversecurityprofileFindListForm",
                this.cumaserversecurityprofileFindListForm);
        return result;
    }

    @Override
    public GenericFindListForm getModel()
    {
        return this.cumaserversecurityprofileFindListForm;
    }
}
