/*
 * Handles the search list for voice messaging ports. find accepts only six fixed search keys, then
 * narrows the query with an extra condition on device.tkclass before delegating to the generic
 * finder. The generic finder calls back into buildSELECTStatement, which splices number-plan and
 * partition columns and joins into the generated SQL. execute puts the table name into the request
 * first, runs the inherited flow and then stores the list form as "vmPortFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.VMPortFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class VMPortFindListAction extends GenericFindListAction3 implements ModelDriven<VMPortFindListForm> {

    private VMPortFindListForm vmPortFindListForm = new VMPortFindListForm();

    private final static Log LOG =
        LogFactory.getLog(VMPortFindListAction.class);
    
    private final static int THREE = 3;
    private final static int FOUR = 4;
    private final static int FIVE = 5;
    private final static int SIX = 6;
    private final static int SEVEN = 7;

    public String execute()
        throws Exception {
        // This is set before super.execute() so the value is already present while the inherited
        // find runs.
        getServletRequest().setAttribute("table", "device");
        String result = super.execute();
        getServletRequest().setAttribute("vmPortFindListForm", vmPortFindListForm);
        return result;
    } 

    protected void find(GenericFindListForm _form,
                        int _startAt,
                        String[] _srchKeyList,
                        String[] _srchLimitList,
                        String[] _srchPatternList,
                        int _maxCnt,
                        int page,
                        String _whereAndClause,
                        String _sortColumn,
                        boolean _sortAscend,
                        String _orderKey,
                        HttpServletRequest _request,
                        int _rowsVisible) throws Exception {

        String[] searchFields = _srchKeyList;
        
        // These are the accepted search keys; matching uses equals, so it is exact and
        // case-sensitive, and "Device.Name" is refused.
        String[] values = { "device.name", 
                            "device.description",
                            "numplan.dnorpattern",
                            "callingsearchspace.name",
                            "devicepool.name",
                            "securityprofile.name",        
                          };

        // Every key must match an entry. For {"devicepool.name"} the loop passes, but for
        // {"device.pkid"} flag stays 0 and the method throws before any SQL is built. An empty
        // array passes, and a null array fails on length.
        for(int i = 0 ; i < searchFields.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if(values[j].equals(searchFields[i])){
                    flag++;
                    break;
                }
            }
            if(flag == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }

        // restrict search to device class 8 (device.tkclass)
        String whereAndClause = setupWhereAndClause(_whereAndClause,
                                                    8L,"device.tkclass");

        // The narrowed clause from setupWhereAndClause is passed on in place of the caller's
        // _whereAndClause; all other arguments pass through unchanged.
        super.find(_form,
                                _startAt,
                                _srchKeyList,
                                _srchLimitList,
                                _srchPatternList,
                                _maxCnt,
                                page,
                                whereAndClause,
                                _sortColumn,
                                _sortAscend,
                                _orderKey,
                                _request,
                                _rowsVisible);
    }

    /**
     * Adds the directory number, partition and RIS class columns, and the joins
     * they need, to the select statement built by the superclass.
     */
    protected String buildSELECTStatement(String _pattern,
                                          GenericFindListForm _form,
                                          String _srchKey,
                                          String whereAndClause,
                                          String sortColumn,
                                          boolean sortAscend,
                                          String orderKey) {

        // This method needs the generated SQL to contain uppercase "FROM" and then "WHERE". If
        // either is missing, indexOf gives -1 and substring throws, and only the first occurrence
        // of each word is used.
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
        int fromPtr = sql.indexOf("FROM");
        int wherePtr = sql.indexOf("WHERE");
        // The leading comma joins these columns onto the end of the superclass column list.
        String moreColumns = ",numplan.pkid, numplan.dNOrPattern, numplan.fkroutepartition, routepartition.name AS routepartitionname, tkRisClass ";
        // The LEFT OUTER JOINs keep devices that have no mapped number or partition, with those
        // columns null. The INNER JOIN on TypeModel drops any device whose tkmodel has no matching
        // enum row.
        String innerJoin = 
            " LEFT OUTER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkDevice = device.pkid " +
            "LEFT OUTER JOIN NumPlan ON DeviceNumPlanMap.fkNumPlan = numplan.pkid " +
            "LEFT OUTER JOIN RoutePartition ON numplan.fkRoutePartition = routepartition.pkid " + 
            " INNER JOIN TypeModel as tm on device.tkmodel = tm.enum " ;
        // For example, "SELECT device.name FROM device WHERE x" becomes "SELECT device.name
        // ,numplan.pkid, … FROM device LEFT OUTER JOIN … WHERE x", with the columns placed before
        // FROM and the joins before WHERE.
        String modSql = sql.substring(0,fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + innerJoin + sql.substring(wherePtr);
        return modSql;
    }
    
    public VMPortFindListForm getModel() {
        return vmPortFindListForm;
    }
    
    public VMPortFindListForm getVmPortFindListForm() {
        return (vmPortFindListForm);
    }
    
    public void setVmPortFindListForm(VMPortFindListForm vmPortFindListForm) {
        this.vmPortFindListForm = vmPortFindListForm;
    }
}
