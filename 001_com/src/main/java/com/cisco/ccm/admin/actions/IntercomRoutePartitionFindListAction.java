/*
 * Restricts the generic find-list search to intercom route partitions. execute names
 * "routepartition" as the table in a request attribute, runs the inherited flow and then publishes
 * the model form on the request. The find override reached through that flow rejects any search
 * key outside a fixed list and appends a partition-usage condition to the where clause before
 * calling the inherited find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action for Intercom partition find list page.
 *
 */
public final class IntercomRoutePartitionFindListAction extends GenericFindListAction3
	implements ModelDriven<GenericFindListForm> 
{
    private GenericFindListForm intercomroutepartitionFindListForm = new GenericFindListForm();

    private static final Log LOG = LogFactory.getLog(IntercomRoutePartitionFindListAction.class);
    
    /**
     * execute method for Struts2 action.
     *
     * Does not do any work, just sets the right table name
     * to get information from.
     */
    public String execute() throws Exception {
        
        // Set before super.execute so the table name is already on the request while the inherited
        // flow runs.
        getServletRequest().setAttribute("table", "routepartition");
        String result =  super.execute();
        getServletRequest().setAttribute("intercomroutepartitionFindListForm", intercomroutepartitionFindListForm);
        return result;
     }

      protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
            HttpServletRequest _request, int _rowsVisible) throws Exception
      {
          // Make sure the search keys in this page are in the Java code so hackers
            // cannot change the value.
            String searchFields[] = _srchKeyList;
            // Allowed search keys; the comparison uses equals, so a key not spelled exactly like
            // one of these two is refused.
            String values[] = {
                    "routepartition.name", "description"
            };

            for (int i = 0; i < searchFields.length; i++) {
                int flag = 0;
                for (int j = 0; j < values.length; j++)
                    if (values[j].equals(searchFields[i])) {
                        flag += 1;
                        break;
                    }
                // A single unmatched key logs an error and throws IllegalArgumentException, so
                // super.find is not reached.
                if (flag == 0) {
                    LOG.error("Security protocol violated");
                    throw new IllegalArgumentException("Security Exception");
                }
            }

            // Here the value is quoted and followed by a space, e.g. an incoming clause "" becomes
            // " AND tkpartitionusage ='13' ".
            String wac = _whereAndClause +
            " AND tkpartitionusage ='" + 13L + "' ";

            super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt,
                    page, wac, _sortColumn, _sortAscend, _orderKey, _request,
                    _rowsVisible);
        }

	@Override
	public GenericFindListForm getModel() {
	   	return intercomroutepartitionFindListForm;
	}

    /**
     * @return the intercomroutepartitionFindListForm
     */
    public GenericFindListForm getIntercomroutepartitionFindListForm() {
        return intercomroutepartitionFindListForm;
    }

    /**
     * @param intercomroutepartitionFindListForm the intercomroutepartitionFindListForm to set
     */
    public void setIntercomroutepartitionFindListForm(GenericFindListForm intercomroutepartitionFindListForm) {
        this.intercomroutepartitionFindListForm = intercomroutepartitionFindListForm;
    }
}
