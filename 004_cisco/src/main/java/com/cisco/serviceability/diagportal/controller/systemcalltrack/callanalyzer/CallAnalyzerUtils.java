package com.cisco.serviceability.diagportal.controller.systemcalltrack.callanalyzer;

import com.cisco.serviceability.diagportal.deviceservices.CallRecord;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.NameValuePair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public class CallAnalyzerUtils {

	/*
	 * Sorts list of call records in order of originatingTime.
	 * Matched records are removed from the given list.
	 */
	public static List<CallRecord> sortCallRecords(List<CallRecord> records) {

		List<CallRecord> newList = new ArrayList<CallRecord>();

		// sort list of call records by time...
		ArrayList<Long> times = new ArrayList<Long>();
		for (ListIterator<CallRecord> it = records.listIterator(); it.hasNext();) {
			CallRecord callRecord = it.next();
			times.add(callRecord.getOriginatingTime());
		}

		Object[] timeObjs = null;
		timeObjs = times.toArray();

		Arrays.sort(timeObjs);
		times.clear();
		List<CallRecord> originalList = records;

		for (int i = 0; i < timeObjs.length; i++) {
			// Rebuilding the Long from its string gives the same value; a null originating time
			// would fail earlier, in the sort.
			Long time = new Long(timeObjs[i].toString().trim());

			for (int j = 0; j < originalList.size(); j++) {
				CallRecord tempCR = originalList.get(j);

				if (time.compareTo(tempCR.getOriginatingTime()) == 0) {
					newList.add(tempCR);
					// Removing the match stops a later equal time from picking the same record
					// again.
					originalList.remove(j);
					break;

				}

			}

		}

		timeObjs = null;

		return newList;

	}

	/*
	 * For records of the given product type, moves a "Stop" record that
	 * comes before any "Start" record to just after the next "Start" record.
	 */
	public static List<CallRecord> SortStartStopRecord(List<CallRecord> records,
			Constants.ProductType productType) {

		CallRecord stopRecord = null;

		String acctType = null;
		CallRecord curRecord = null;
		String previousAcctType = null;

		List<CallRecord> newList = new ArrayList<CallRecord>();
		ListIterator<CallRecord> it = records.listIterator();

		while (it.hasNext()) {
			curRecord = it.next();
			curRecord.getConnectTime();
			Constants.ProductType psf = curRecord.getProductType();
			List<NameValuePair> rvf = curRecord
					.getRawFields();
			int size = rvf.size();
			NameValuePair acctRecord = null;
			for (int i = 0; i < size; i++) {
				acctRecord = rvf.get(i);
				// If a record has no Acct-Status-Type, acctType keeps the previous record's value,
				// and is null for the first record.
				if (acctRecord.getName().equals("Acct-Status-Type")) {
					acctType = acctRecord.getValue();
					break;
				}

			}

			// now compare stop and start records
			if (psf == productType) {
				// Only a Stop seen before any Start, or after a non-Start record, is held back; a
				// Stop right after a Start is added in place.
				if (acctType.equals("Stop") && previousAcctType == null) {
					if (stopRecord != null) {
						// keep the earlier held record
						newList.add(stopRecord);
					}
					// remember this record
					stopRecord = curRecord;
					// don't add this to the list
				} else if (acctType.equals("Start")) {
					// add this to the list
					newList.add(curRecord);
					// save previous type
					previousAcctType = "Start";
					if (stopRecord != null) {
						// add to list
						newList.add(stopRecord);
						// reset stop record
						stopRecord = null;
					}
				} else {
					newList.add(curRecord);
					previousAcctType = null;
				}
			} else {
				newList.add(curRecord);
			}
		}

		if (stopRecord != null) {
			newList.add(stopRecord);
		}

		return newList;
	}

	// removes all call records in records1 that are in records2
	public static List<CallRecord> removeAll(List<CallRecord> records1,
			List<CallRecord> records2) {

		List<CallRecord> result = new ArrayList<CallRecord>();
		CallRecord r1 = null;
		CallRecord r2 = null;
		if ((records1.size() == 0) && (records2.size() == 0)) {
			return result;
		}
		for (int i = 0; i < records1.size(); i++) {
			r1 = records1.get(i);
			for (int j = 0; j < records2.size(); j++) {
				r2 = records2.get(j);
				if (r1.getProductType().equals(r2.getProductType())) {
					if (r1.equals(r2)) {
						records1.remove(i);
						// revisit the element that shifted into index i
						i--;
						break;
					}
				}
			}

		}
		
		result.addAll(records1);
		return result;
	}

}
