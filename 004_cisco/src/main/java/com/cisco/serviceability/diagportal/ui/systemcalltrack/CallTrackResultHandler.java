/*
 * Pairs a report's call records with the table that shows them, and maps the table's selected row
 * back to its CallRecord. The caller supplies the record list and the CallRecordUtils through the
 * setters.
 */
package com.cisco.serviceability.diagportal.ui.systemcalltrack;

import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallRecordUtils;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants;
import com.cisco.serviceability.diagportal.deviceservices.CallRecord;
import com.cisco.serviceability.diagportal.ui.widget.SearchSortJTable;

import java.util.List;

public class CallTrackResultHandler extends SearchSortJTable {
	private Constants.ReportType _reportType = null;
	private CallRecordUtils _callRecordUtils = null;
    private List<CallRecord> _callRecordList = null;
    private Constants.Results_Status _resultsStatus = Constants.Results_Status.MORE;
    private String _statusMessage = null;
	
	public CallTrackResultHandler(Constants.ReportType reportType) {
		_reportType = reportType;
		// getSelectedCallRecord uses the selected row number directly as a list index, so the rows
		// must stay in list order.
		setSortable(false);
	}
	
	public void setCallRecord(List<CallRecord> callRecordList) {
	   _callRecordList = callRecordList;
	}
	
	public void setCallRecordUtils(CallRecordUtils callRecordUtils) {
    	   _callRecordUtils = callRecordUtils;
    }
	
	public CallRecord getSelectedCallRecord() {
	   CallRecord returnCallRecord = null;
	   int selectedRow = getSelectedRow();
	   // getSelectedRow yields -1 when nothing is selected; that case, like a null list, returns
	   // null.
	   if( selectedRow > -1 ) {
          if( _callRecordList != null ) {
             returnCallRecord = _callRecordList.get(selectedRow);
          }
	   }
	   return(returnCallRecord);
	}

	public String getStatusMessage() {
        return _statusMessage;
    }
	
	public Constants.Results_Status getResultStatus() {
	   return _resultsStatus;
    }

}
