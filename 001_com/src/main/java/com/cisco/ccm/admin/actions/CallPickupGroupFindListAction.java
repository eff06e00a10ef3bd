/*
 * Find-list page for call pickup groups, each shown with its directory number from numplan and its
 * partition name. It overrides two parent hooks. buildSELECTStatement keeps the parent's SQL from
 * "WHERE" onward and replaces everything before it with a join over pickupgroup, numplan and
 * routepartition. find checks search keys against an allowed list and adds no extra filter.
 * execute sets "table" to "pickupgroup" before the parent runs and publishes the form under
 * "callPickupGroupFindListForm" afterwards.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CallPickupGroupFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>
{
   private static final Log LOG = LogFactory.getLog(CallPickupGroupFindListAction.class);  
   @Override
   protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
           String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend,
           String orderKey)
   {
       // The parent's statement supplies the WHERE, ordering and paging text that follows. Only
       // its select list and FROM part are discarded.
       String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause,
               sortColumn, sortAscend, orderKey);
       
       // keep the generated WHERE part, replace the select list and joins
       int wherePtr = sql.indexOf("WHERE");           
       
       // The INNER JOIN leaves out groups whose fknumplan_pickup has no numplan row. The LEFT
       // OUTER JOIN keeps numbers with no partition, and routepartitionname is then null. The
       // alias keeps the partition name apart from pickupgroup.name. The trailing space before the
       // appended text yields "... = routepartition.pkid WHERE ...".
       sql = "SELECT pickupgroup.pkid, pickupgroup.name, " + "numplan.dnorpattern, " + "numplan.fkroutepartition, " +
       "routepartition.name AS routepartitionname, " +
       "numplan.description FROM pickupgroup " + 
       "INNER JOIN " + 
           "numplan ON pickupgroup.fknumplan_pickup = numplan.pkid " +
           "LEFT OUTER JOIN routepartition ON numplan.fkroutepartition " +
       "= routepartition.pkid " +
           sql.substring(wherePtr);

       return sql;
   }

    private GenericFindListForm callPickupGroupFindListForm = new GenericFindListForm();
    
    
    @Override
    public String execute() throws Exception
    {
        getServletRequest().setAttribute("table", "pickupgroup");
        String result = super.execute();
        getServletRequest().setAttribute("callPickupGroupFindListForm", this.callPickupGroupFindListForm);
        return result;
    }


    @Override
    public GenericFindListForm getModel()
    {
        return this.callPickupGroupFindListForm;
    }
   
    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,String[] _srchLimitList, String[] _srchPatternList,
            int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request,
            int _rowsVisible)
            throws Exception
   {
       String searchFields[] = _srchKeyList; //get the user search fields in to an array for iterate thro and compare
       // Keys must be table-qualified exactly as in the join built above. "pickupgroup.name"
       // passes, while "name" alone is rejected.
       String values[]= {"pickupgroup.name","numplan.dnorpattern","routepartition.name","numplan.description"};    // these are the valid values for search querys
       
       
       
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
       
         // The first key that matched nothing is logged and ends the scan through the labelled
         // break.
         if(!flag)
         {
             securityViolation = true;
             LOG.error("Security protocol violated");
             break FOR;
       
         } 
       }  
       if(securityViolation)                         //any search field outside the valid list is rejected
            throw new IllegalArgumentException("Security Exception");
       
    
           // Unlike the call park action, no condition is appended here, so _whereAndClause
           // reaches the parent exactly as received.
           super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
   }
    public final GenericFindListForm getCallPickupGroupFindListForm()
    {
        return callPickupGroupFindListForm;
    }
    public final void setCallPickupGroupFindListForm(GenericFindListForm callPickupGroupFindListForm)
    {
        this.callPickupGroupFindListForm = callPickupGroupFindListForm;
    }
}
