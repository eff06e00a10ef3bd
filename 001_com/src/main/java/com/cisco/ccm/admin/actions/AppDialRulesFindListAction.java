package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The action for Dial Rules Find Table.
 */
public final class AppDialRulesFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>
{
    private static final Log LOG              = LogFactory.getLog( AppDialRulesFindListAction.class );
    /**
     * Column name used in the filter that find appends.
     */
    private static final String TKAPPLDIAL_RULE    = "tkapplicationdialrule";
    
    GenericFindListForm  appdialrulesFindListForm = new GenericFindListForm();


    protected void find( GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible ) throws Exception
    {
        // ensure that the user is searching only in allowed columns
        String[] searchFields = _srchKeyList;
        // Every requested key must equal one of these three names exactly. Otherwise an error is
        // logged and an IllegalArgumentException stops the search.
        String[] values = new String[] { "name", "description", "numbeginwith" }; // the only cols allowed to search in
        for ( int i = 0; i < searchFields.length; i++ )
        {
            int flag = 0;
            for ( int j = 0; j < values.length; j++ )
            {
                if ( values[j].equals( searchFields[i] ) )
                { // this col is allowed to search in
                    flag++;
                    break;
                }
            }
            if ( flag == 0 )
            {
                LOG.error( "Security protocol violated" );
                throw new IllegalArgumentException( "Security Exception" );
            }
        }

        //update the where and clause. Display tkapplicationdialrule == 1
        String wac = _whereAndClause + " AND " + TKAPPLDIAL_RULE + "='" + 1L + "' ";
        
        // The caller's clause is passed on with a filter appended. For example, "x=2" becomes "x=2
        // AND tkapplicationdialrule='1' ", because the long 1L is printed as 1.
        super.find( _form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac,
                _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible );
    }

    /**
     * Lists application dial rules. find accepts only the columns name, description and
     * numbeginwith as search keys. It then narrows the inherited search to rows whose
     * tkapplicationdialrule column is '1', and execute puts the form on the request.
     */
    public String execute() throws Exception
    {
        // The table attribute is set before the inherited execute runs, so it is already on the
        // request during that call.
        getServletRequest().setAttribute( "table", "applicationdialrule" );
        String result = super.execute();

        // The form is published after the inherited execute, so it carries the state that call
        // left.
        getServletRequest().setAttribute( "appdialrulesFindListForm", appdialrulesFindListForm );

        return result;
    }

    public GenericFindListForm getModel()
    {
        return appdialrulesFindListForm;
    }

    public GenericFindListForm getAppdialrulesFindListForm()
    {
        return appdialrulesFindListForm;
    }

    public void setAppdialrulesFindListForm( GenericFindListForm appdialrulesFindListForm )
    {
        this.appdialrulesFindListForm = appdialrulesFindListForm;
    }

}
