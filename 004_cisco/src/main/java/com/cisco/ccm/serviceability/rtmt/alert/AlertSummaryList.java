/*
 * Orders alert summaries for a sortable table: isLess takes the field of the column being sorted
 * and reports whether the first row comes before the second.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.ui.SortableTable;

public class AlertSummaryList extends SortableTable {
    protected boolean isLess( Object o1, Object o2) {
        AlertSummary as1 = (AlertSummary)o1;
        AlertSummary as2 = (AlertSummary)o2;

        switch( _sortColumn) {
        case 0:
            return compare( as1._name, as2._name);
        case 1:
            return compare( as1._isEnabled, as2._isEnabled);
        case 2:
            return compare( as1._isInSafeRange, as2._isInSafeRange);
        case 3:
            return compare( as1._actionName, as2._actionName);
        case 4:
            long time1 = as1._timeStamp;
            long time2 = as2._timeStamp;
            // Timestamps are compared directly, with the test reversed when descending; for
            // example, 5 and 9 give true ascending and false descending.
            return _isAscending? time1 < time2 : time1 > time2;
        case 5:
            long clearTime1 = as1._alertClearTimeStamp;
            long clearTime2 = as2._alertClearTimeStamp;
            return _isAscending? clearTime1 < clearTime2 : clearTime1 > clearTime2;
        }
        // A column outside 0 to 5 never counts as less, so those rows stay unordered.
        return false;
    }
}
