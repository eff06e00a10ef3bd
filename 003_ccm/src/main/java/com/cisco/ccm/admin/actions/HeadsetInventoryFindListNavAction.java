/*
 * Serves list navigation for headset inventory. It runs the base find-list flow, then builds up to
 * two search blocks from the model and status parameters and runs a second find with a fixed set
 * of display columns. The status parameter takes priority: with a status there are two blocks
 * (status or unassigned, plus model or non-Cisco vendor), with only a model there is one, and
 * otherwise no block is set. buildSELECTStatement adds the end-user and template pkid columns and
 * splices in the same outer joins before WHERE, leaving count queries untouched.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * @Description: This class executed the find method with the input string
 */

public class HeadsetInventoryFindListNavAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {
    private GenericFindListForm headsetInventoryFindListForm = new GenericFindListForm();
    private static final Log LOG = LogFactory.getLog(HeadsetInventoryFindListNavAction.class);

    public String execute() throws Exception {
        LOG.info("Executing the HeadsetInventoryFindListNavAction.");
        getServletRequest().setAttribute("table", "headsetinventory");
        boolean bson = true;
        String result = super.execute();

        String nonCisco = "Non-cisco";
        String ciscoStr = "cisco";
        String model = getServletRequest().getParameter("model");
        String status = getServletRequest().getParameter("status");
        getServletRequest().getParameter("headsetage");

        // Ten slots per list, one per search block; slots that are not filled stay null.
        String[] searchkey = new String[10];
        String[] srchLimitList = new String[10];
        String[] srchPatternList = new String[10];

        String isExactlyOpr="isExactly";
        String isNotExactlyOpr="isNotExactly";
        String beginsWithOpr="beginsWith";
        String notInOpr="NOT IN";
        String greaterThanOpr="greaterThan";
        String userIdCol="bson_value_varchar(headsetinv.data,'value.host.userId')";
        String statusCol="bson_value_varchar(headsetinv.data, 'value.headset.connectionStatus')";
        String headsetAgeCol="round(((bson_value_bigint(headsetInv.data,'time') - headsetInv.defaultTimeStamp)/60)*0.000694)";
        String modelCol="bson_value_varchar(headsetinv.data,'value.headset.model')";
        String vendorCol="bson_value_varchar(headsetinv.data,'value.headset.vendor')";    

        // When status is non-empty, model must not be null, because both branches call
        // model.equalsIgnoreCase.
        if (status != null && status.length() > 0) {
            //This is a 2 block search
            if(status.equals("unassigned")) {
                //Check for unassigned devices
                searchkey[0] = userIdCol;
                // Example: status "unassigned" with model "Non-cisco" gives block 0 as userId NOT
                // IN (SELECT userid FROM enduser) and block 1 as vendor isNotExactly "cisco".
                srchLimitList[0] = notInOpr;
                srchPatternList[0] = "SELECT userid FROM enduser";
                if(model.equalsIgnoreCase(nonCisco)) {
                    //Non-cisco headsets
                    searchkey[1] = vendorCol;
                    srchLimitList[1] = isNotExactlyOpr;
                    srchPatternList[1] = ciscoStr;
                } else {
                    searchkey[1] = modelCol;
                    srchLimitList[1] = isExactlyOpr;
                    srchPatternList[1] = model;
                }
            } else {
                //Status
                searchkey[0] = statusCol;
                // Any other status matches rows whose connection status begins with the given
                // text.
                srchLimitList[0] = beginsWithOpr;
                srchPatternList[0] = status;
                if(model.equalsIgnoreCase(nonCisco)) {
                    //Non-cisco headsets
                    searchkey[1] = vendorCol;
                    srchLimitList[1] = isNotExactlyOpr;
                    srchPatternList[1] = ciscoStr;
                } else {
                    searchkey[1] = modelCol;
                    srchLimitList[1] = isExactlyOpr;
                    srchPatternList[1] = model;
                }
            }

        } else if (model != null && model.length() > 0) {
            //This is a 1 block search
            if(model.equalsIgnoreCase(nonCisco)) {
                //Non-cisco headsets
                searchkey[0] = vendorCol;
                srchLimitList[0] = isNotExactlyOpr;
                srchPatternList[0] = ciscoStr;
            } else {
                searchkey[0] = modelCol;
                srchLimitList[0] = isExactlyOpr;
                srchPatternList[0] = model;
            }
        } //else headset age. do nothing

        //Construct the SQL here
        headsetInventoryFindListForm.setPrimaryTable("headsetinventory");

        // A '#'-separated column list, set on the form before find runs. It uses the headsetInv
        // and headsetTemp aliases that buildSELECTStatement joins in.
        String dispCols = "headsetInv.pkid#" 
        		+"headsetInv.serialnum#" 
        		+"bson_value_varchar(headsetinv.data,'value.headset.model')#" 
        		+"bson_value_varchar(headsetinv.data,'value.headset.vendor')#" 
        		+"bson_value_varchar(headsetinv.data,'value.headset.connectiontype')#" 
        		+"bson_value_varchar(headsetinv.data,'value.headset.firmwareVersion')#" 
        		+"bson_value_varchar(headsetinv.data,'value.host.userId')#" 
        						+"headsetTemp.name#" 
        						+"trim(bson_value_varchar(headsetinv.data, 'value.headset.connectionStatus')||\" (\"||to_char(dbinfo(\"utc_to_datetime\", bson_value_bigint(headsetInv.data,'time')), \"%m/%d/%Y\")|| \")\")#"
         						+"bson_value_varchar(headsetinv.data,'value.dock.model')#"
         						+"bson_value_varchar(headsetinv.data,'value.host.deviceName')#" 
         						+"bson_value_varchar(headsetinv.data,'value.host.model')#" 
         						+"bson_value_varchar(headsetinv.data,'value.host.firmwareversion')#"
         						+"round(((bson_value_bigint(headsetInv.data,'time') - headsetInv.defaultTimeStamp)/60)*0.000694)";

        headsetInventoryFindListForm.setDispCols(dispCols);

        // Starts at row 1, page 1, with max count 50, an empty extra where clause, no sort column
        // and order key, ascending sort and 10 visible rows.
        find(headsetInventoryFindListForm, 1, searchkey, srchLimitList, srchPatternList, 50, 1, "", null, true, null, getServletRequest(), 10);

        getServletRequest().setAttribute("headsetInventoryFindListForm", headsetInventoryFindListForm);

        return result;

    }

    public GenericFindListForm getModel() {
        return headsetInventoryFindListForm;
    }

    /**
     * Delegates to the superclass find method.
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,String _whereAndClause,
                        String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend,
                    _orderKey, _request, _rowsVisible);
    }

    //Adds the end user and headset template joins to the SELECT statement built by the super class.
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause, String _sortColumn,
                                          boolean _sortAscend, String _orderKey) {
        //get the SQL from super
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);

        // Count statements are returned unchanged.
        if (sql.contains("count(*)"))
            return sql;

        // Add the end user and headset template pkids to the selected columns
        int fromPtr = sql.indexOf("FROM");

        // headsetTemp.pkid is null when the user has no mapped template or the vendor is not
        // cisco, because both joins are left outer.
        String bfrFrom = sql.substring(0, fromPtr) + ", endusr.pkid , headsetTemp.pkid " + sql.substring(fromPtr);
        sql = bfrFrom;

        String joinPsf = " as headsetInv LEFT OUTER JOIN enduser as endusr ON bson_value_varchar(headsetinv.data,'value.host.userId') = endusr.userid LEFT OUTER JOIN ucuserprofileheadsettemplatemap as ucProfileMap ON ucProfileMap.fkucuserprofile = endusr.fkucuserprofile LEFT OUTER JOIN headsettemplate as headsetTemp ON (ucProfileMap.fkheadsettemplate = headsetTemp.pkid and my_lower(bson_value_varchar(headsetinv.data,'value.headset.vendor')) == 'cisco')";
        int wherePtr = sql.indexOf("WHERE");

        // Requires "WHERE" in the statement; the joins go between the table name and it.
        return sql.substring(0, wherePtr) + joinPsf + sql.substring(wherePtr);
    }

    public final GenericFindListForm getHeadsetInventoryFindListForm() {
        return headsetInventoryFindListForm;
    }

    public final void setHeadsetInventoryFindListForm(final GenericFindListForm headsetInventoryFindListForm) {
        this.headsetInventoryFindListForm = headsetInventoryFindListForm;
    }
}
