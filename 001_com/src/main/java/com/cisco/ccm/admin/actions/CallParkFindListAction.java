/*
 * Find-list page for call park numbers held in the numplan table. execute sets "table" to
 * "numplan" before the parent runs, and stores the form under "callParkFindListForm" afterwards.
 * find checks every search key against four allowed column names. On the first key outside the
 * list it logs an error and throws IllegalArgumentException. Otherwise it appends a tkpatternusage
 * filter and passes everything else unchanged to GenericFindListAction3.find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class CallParkFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>
{
    private static final Log  LOG      = LogFactory.getLog(CallParkFindListAction.class);
    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
            HttpServletRequest _request, int _rowsVisible)
            throws Exception
    {
        String searchFields[] = _srchKeyList; //get the user search fields in to an array for iterate thro and compare
        // Matching is exact, so keys must be written as here, table prefix included.
        // "routepartition.name" passes, but "RoutePartition.name" or a bare "name" is rejected.
        String values[]= {"dnorpattern","routepartition.name","numplan.description","callmanager.name"};    // these are the valid values for search querys
          
      
        
        boolean securityViolation = false;
         FOR:
        for (int i = 0; i < searchFields.length; i++)  
        {
            boolean flag=false;  
            for (int j = 0; j < values.length; j++)
            {
                if (values[j].equals(searchFields[i]))   //check if there is any user provided field in the valid list
                {
                    flag=true;  
                    break ;
                }
                
                
            } 
        
          // A key that matched nothing ends the outer loop at once through the labelled break, so
          // later keys are not examined.
          if(!flag)
          {
              securityViolation = true;
              LOG.error("Security protocol violated");
              break FOR;
        
          } 
        }  
        if(securityViolation)                         //any search field outside the valid list is rejected
             throw new IllegalArgumentException("Security Exception");
       
           // Added after the checks pass. An empty clause becomes " AND tkpatternusage ='0' ",
           // with the number compared as quoted text.
           _whereAndClause += " AND " +"tkpatternusage" +" ='" + 0L + "' ";
            super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt,
                         page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request,
                         _rowsVisible);
        
    }

    
    private GenericFindListForm callParkFindListForm = new GenericFindListForm();
    
    
    @Override
    public String execute() throws Exception
    {
        getServletRequest().setAttribute("table", "numplan");
        String result = super.execute();
        getServletRequest().setAttribute("callParkFindListForm", this.callParkFindListForm);
        return result;
    }


    @Override
    public GenericFindListForm getModel()
    {
        return this.callParkFindListForm;
    }
    public final GenericFindListForm getCallParkFindListForm()
    {
        return callParkFindListForm;
    }
    public final void setCallParkFindListForm(GenericFindListForm callParkFindListForm)
    {
        this.callParkFindListForm = callParkFindListForm;
    }
}
