/*
 * Sortable list of AlertLog entries with a per-column ordering and a size cap enforced by purge.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.ui.SortableTable;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

public class AlertLogList extends SortableTable
{
	final int LOG_ENTRY_HIGH_WATERMARK = 100;
	final int LOG_ENTRY_LOW_WATERMARK = 60;

	/**
	 * Column numbers match the table columns. For severity the test is the reverse of the time
	 * stamp's: with _isAscending, a larger severity number counts as less.
	 */
	protected boolean isLess (Object o1, Object o2)
	{
		AlertLog l1 = (AlertLog)o1;
		AlertLog l2 = (AlertLog)o2;

		switch (_sortColumn)
		{
		case 0: // Time stamp
			if (_isAscending)
				return l1._timeStamp < l2._timeStamp;
			else
				return l1._timeStamp > l2._timeStamp;
		case 1: // node
			return compare (l1._node, l2._node);
		case 2: // name
			return compare (l1._name, l2._name);
		case 3: // severity
			if (_isAscending)
				return l1._severity > l2._severity;
			else
				return l1._severity < l2._severity;
		case 4: // sent to
			return compare (l1._sentTo, l2._sentTo);
		case 5: // description
			return compare (l1._desc, l2._desc);
		case 6:	// group
			return compare (l1._groupId, l2._groupId);
		}
		return false;
	}

	/**
	 * Acts only above 100 entries. It sorts by time stamp ascending so the oldest entries sit at
	 * index 0, then removes from the front until 60 remain; e.g. 105 entries lose their 45 oldest.
	 * The sort column is restored afterwards, but _isAscending stays true.
	 */
	public void purge ()
	{
		if (size() > LOG_ENTRY_HIGH_WATERMARK)
		{
			Debug.trace (this, DebugPriority.DP_DEBUG,
						 "Before purge # entris = " +size());
			int sc = _sortColumn;
			_sortColumn = 0;
			_isAscending = true;
			sort ();

			while (size() > LOG_ENTRY_LOW_WATERMARK)
				removeElementAt (0);

			_sortColumn = sc;

			Debug.trace (this, DebugPriority.DP_DEBUG,
						 "After purge # entris = " +size());
		}
	}
}
