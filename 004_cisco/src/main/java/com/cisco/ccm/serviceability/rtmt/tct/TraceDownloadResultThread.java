/*
 * Saves a query result, passed in as one XML string, to a timestamped file under the trace
 * object's download directory. execute first creates each missing directory on that path one level
 * at a time. It then names the file from the current local time and from whether the trace
 * object's name contains "Remote Browse". Finally it copies the XML line by line, merging repeated
 * header lines so the output has one XML declaration, one <QueryResult> opening tag and one
 * closing tag at the end. Failures are logged, not thrown.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Calendar;

public class TraceDownloadResultThread {

	/**
	 * XML to write; any repeated declaration or <QueryResult> opening line in it, and every
	 * closing line, is collapsed by execute.
	 */
	String xmlResultStr;

	/**
	 * Supplies the download directory and the name that picks the file prefix.
	 */
	TraceObject _traceObject;

	TraceQueryMonitorPanel traceQueryMonitorPanel;

	public TraceDownloadResultThread(TraceQueryMonitorPanel traceQueryMonitorPanel, String xmlResultStr, TraceObject _traceObject) {
		this.traceQueryMonitorPanel = traceQueryMonitorPanel;
		this._traceObject = _traceObject;
		this.xmlResultStr = xmlResultStr;
	}

	public void execute() {
		FileOutputStream osw = null;
		BufferedReader br = null;
		try {
			String filePathName = _traceObject.getDownloadDir() + File.separator + "TraceCollection.xml";
			// A file name is appended and cut off again at the last separator, which is always
			// found here, so filePathAndName equals the download directory: "out/traces" becomes
			// "out/traces/TraceCollection.xml" and then "out/traces" again.
			int fileSplit = filePathName.lastIndexOf(File.separator);
			int endIndex = (fileSplit == -1) ? filePathName.length() : fileSplit;

			String filePathAndName = filePathName.substring(0, endIndex);
			int beginIndex = 0;

			String dirName = filePathAndName;
			String FileName = "";
			int slash;
			slash = dirName.indexOf(File.separator);
			// slash marks the end of the current path component; with no separator the loop body
			// is skipped and only the mkdir after the loop runs.
			slash = (slash == -1) ? filePathAndName.length() : slash;
			String newFile = "";
			// create each missing directory along the path
			while (filePathAndName.length() > slash) {
				FileName = filePathAndName.substring(beginIndex, slash);
				if (beginIndex == 0)
					newFile = FileName;
				else
					newFile += File.separator + FileName;
				String sub = "";

				sub = filePathAndName.substring(slash + 1, filePathAndName.length());
				File f = new File(newFile);
				if (!f.exists()) {
					f.mkdir();
				}
				beginIndex = slash + 1;
				// Stops before the last component, because mkdir makes one level only: for
				// "out/traces" the loop makes "out", and the mkdir after the loop makes
				// "out/traces".
				if (sub.indexOf(File.separator) == -1) {
					break;
				}
				// Moves slash to the next separator, counted in the whole path rather than in sub.
				slash = slash + 1 + sub.indexOf(File.separator);
			}
			File f = new File(filePathAndName);
			if (!f.exists()) {
				f.mkdir();
			}

			String _month, _day, _hour, _min, _sec;
			_month = _day = _hour = _min = _sec = "";
			Calendar ca = Calendar.getInstance();

			int day = ca.get(Calendar.DATE);
			// Each time field is padded to two digits, so day 7 becomes "07"; MONTH is zero-based,
			// hence the +1 below.
			_day = (day < 10) ? ("0" + day) : ("" + day);

			int month = ca.get(Calendar.MONTH) + 1;
			_month = (month < 10) ? ("0" + month) : ("" + month);

			int year = ca.get(Calendar.YEAR);

			int hour = ca.get(Calendar.HOUR_OF_DAY);
			_hour = (hour < 10) ? ("0" + hour) : ("" + hour);

			int min = ca.get(Calendar.MINUTE);
			_min = (min < 10) ? ("0" + min) : ("" + min);

			int sec = ca.get(Calendar.SECOND);
			_sec = (sec < 10) ? ("0" + sec) : ("" + sec);

			// Local time as year-MM-dd_HH-mm-ss, which keeps repeated saves from overwriting one
			// another unless they fall in the same second.
			String timeStamp = (year + "-") + (_month + "-") + (_day + "_") + (_hour + "-") + (_min + "-") + _sec;

			boolean browse = false;
			String name = _traceObject._name;
			if (name != null && name.indexOf("Remote Browse") != -1) {
				browse = true;
			}

			String gotFile;
			if (browse)
				gotFile = "RemoteBrowseResult_" + timeStamp + ".xml";
			else
				gotFile = "QueryWizardResult_" + timeStamp + ".xml";

			String gotPathFileName = filePathAndName + File.separator + gotFile;
			osw = new FileOutputStream(new File(gotPathFileName));
			br = new BufferedReader(new StringReader(xmlResultStr));
			String initStr = null;
			boolean hasXMLHead = false;
			boolean hasQueryResultHead = false;
			String slastchild = "</QueryResult>";

			// keep only the first XML and QueryResult header, close once at the end
			while ((initStr = br.readLine()) != null) {
				if (initStr.equals("<?xml version=\"1.0\"?>")) {
					if (hasXMLHead) {
						continue;
					} else {
						hasXMLHead = true;
					}
				} else if (initStr.equals("<QueryResult>")) {
					if (hasQueryResultHead) {
						continue;
					} else {
						hasQueryResultHead = true;
					}
				} else if (initStr.equals(slastchild)) {
					continue;
				}
				// readLine strips line ends and none are added back, so the content is written as
				// one line; getBytes uses the platform default charset.
				osw.write(initStr.getBytes());
			}
			// The single closing tag, written even if the input had none.
			osw.write(slastchild.getBytes());

		} catch (IOException ie) {
			Debug.trace(this, DebugPriority.DP_ERROR, "Exception in TraceDownloadResultThread" + ie);
		} catch (Exception e) {
			Debug.trace(this, DebugPriority.DP_ERROR, "Exception in TraceDownloadResultThread" + e);
		} finally {
			// Both streams are closed whether or not writing failed; a failure on close is only
			// logged.
			try {
				if (osw != null) {
					osw.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (IOException ie) {
				Debug.trace("TraceDownloadResultThread:", DebugPriority.DP_INFO, ie.getStackTrace());
			}
		}
	}
}
