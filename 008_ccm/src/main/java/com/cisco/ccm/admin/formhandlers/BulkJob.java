/*
 * Builds one row for the batjob table in memory, then either inserts it or returns it as an INSERT
 * statement. initialize creates the column map, turns on column tracking and fills default values.
 * After that, each setter stores its field and also records the value in bulkjobCols under its
 * column name, so only columns set after initialize reach the insert. Setters that take an enum
 * key look up the matching name in a type table to fill the display strings status, description
 * and frequencyStr. update runs the insert in one transaction; generateSQLForUpdate returns the
 * same statement without running it.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DateTimeUtils;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBATFrequency;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;

import java.util.Calendar;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class BulkJob {
	/**
	 * Times are held in whole seconds; this factor converts to and from the milliseconds used by
	 * DateTimeUtils and Calendar.
	 */
	private static final int MILLISECOND_CONVERT_PARAM = 1000;
	private String pkid = null;
	private static final Log LOG = LogFactory.getLog(BulkJob.class);
	private long tkbatfunction;
	private long tkbattarget;
	private String description; // typebatfunction(tkbatfunction).name
	private long sequence;
	private long scheduleddatetime;
	private long submitdatetime;
	private String scheduleddatetimeStr;
	private String submitdatetimeStr;
	private long frequencyjobend;
	private String frequencyjobendStr;
	private long tkbatfrequency;
	private String frequencyStr;
	private long tkbatjobstatus;
	private String fkDevice;
	private String fkmgcp;
	private String fknumplan;
	private String enduser;
	private String fkenduser;
	private String status; // typebatJobStatus(tkbatjobstatus).name
	/**
	 * Maps column name to value and is used to build the INSERT. It is created only in initialize,
	 * so any setter that writes to it needs initialize to have run first.
	 */
	private HashMap bulkjobCols;
	/**
	 * Every column-writing setter checks this flag. It stays false until initialize runs, so
	 * before then setters change only the fields.
	 */
	private boolean isDBUpdate = false;
	private long jobid = 0;

	/**
	 * Must run before any column-tracking setter, because it creates bulkjobCols and sets
	 * isDBUpdate. If getDefaultTime returns a positive value, the job is scheduled at that time of
	 * day and set to pending; otherwise it is scheduled for now and put on hold. The submit time
	 * is always the current second. The frequency end is 0, the frequency is once and the sequence
	 * is 10. jobid is set to the same current epoch second as the submit time.
	 */
	public void initialize(boolean isPkidGenerated,
			HttpServletRequest _request) throws Exception {
		bulkjobCols = new HashMap();
		isDBUpdate = true;
		if (isPkidGenerated) {
			setPkid((new RandomGUID(false)).toString());
		}
		long currentDateTimeInMillis = DateTimeUtils.getCurrentTimeInMillis();

		// Integer division drops the sub-second part, e.g. 12345678 ms becomes 12345 s.
		long currentDateTimeInSeconds = (currentDateTimeInMillis / MILLISECOND_CONVERT_PARAM);
		
		// Get the default time from processconfig table.
		// Execute this: SELECT  paramvalue FROM   processconfig   WHERE  paramname = 'DefaultBPSJobProcessingTime' 
		long defaultDateTimeInSeconds = getDefaultTime();
		// getDefaultTime returns 0 when the parameter row is missing or its value is blank, which
		// leads to the hold branch.
		if(defaultDateTimeInSeconds > 0){
			setScheduleddatetime(defaultDateTimeInSeconds, _request);
			setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
		}
		else{
			setScheduleddatetime(currentDateTimeInSeconds, _request);
			setTkbatjobstatus(TypeBATJobStatus.JOB_HOLD);
		}
		setSubmitdatetime(currentDateTimeInSeconds, _request);
		setFrequencyjobend(0, _request);
		setTkbatfrequency(TypeBATFrequency.Frequency_ONCE);

		setSequence(10);
		
		setJobid(currentDateTimeInSeconds);
		// The four foreign-key columns start as the literal text "NULL". Their setters overwrite
		// these entries, while the matching fields stay null until set.
		bulkjobCols.put("fkdevice", "NULL");
		bulkjobCols.put("fkmgcp", "NULL");
		bulkjobCols.put("fknumplan", "NULL");
		bulkjobCols.put("fkenduser", "NULL");
	}

	public String getDescription() {
		return description;
	}

	public String getEnduser() {
		return enduser;
	}

	public String getFkDevice() {
		return fkDevice;
	}

	public String getFkmgcp() {
		return fkmgcp;
	}

	public String getFknumplan() {
		return fknumplan;
	}

	public long getSequence() {
		return sequence;
	}

	public long getTkbatfunction() {
		return tkbatfunction;
	}

	public long getTkbatjobstatus() {
		return tkbatjobstatus;
	}

	public long getTkbatfrequency() {
		return tkbatfrequency;
	}

	public long getTkbattarget() {
		return tkbattarget;
	}

	public void setDescription(String _description) {
		description = _description;
		if (isDBUpdate)
			bulkjobCols.put("description", _description);
	}

	public void setEnduser(String _enduser) {
		enduser = _enduser;
		if (isDBUpdate)
			bulkjobCols.put("enduser", _enduser);
	}

	public void setFkDevice(String _fkDevice) {
		fkDevice = _fkDevice;
		if (isDBUpdate)
			bulkjobCols.put("fkdevice", _fkDevice);
	}

	public void setFkmgcp(String _fkmgcp) {
		fkmgcp = _fkmgcp;
		if (isDBUpdate)
			bulkjobCols.put("fkmgcp", _fkmgcp);
	}

	public void setFknumplan(String _fknumplan) {
		fknumplan = _fknumplan;
		if (isDBUpdate)
			bulkjobCols.put("fknumplan", _fknumplan);
	}

	public void setSequence(long _sequence) {
		// Negative values are ignored, and both the field and the column keep their previous
		// values.
		if (_sequence > -1) {
			sequence = _sequence;
			if (isDBUpdate) {
				Long v = new Long(_sequence);
				bulkjobCols.put("sequence", v);
			}
		}
	}

	/**
	 * Works like setSequence(long), except that a sequence of exactly 1 also reschedules the job
	 * to the current second. This replaces the time chosen in initialize, and it happens only
	 * while isDBUpdate is true.
	 */
	public void setSequence(long _sequence, HttpServletRequest _request) {
		if (_sequence > -1) {
			sequence = _sequence;
			if (isDBUpdate) {
				if (sequence == 1) {
					
					long currentDateTimeInMillis = DateTimeUtils.getCurrentTimeInMillis();
					long currentDateTimeInSeconds = (currentDateTimeInMillis / MILLISECOND_CONVERT_PARAM);
					setScheduleddatetime(currentDateTimeInSeconds, _request);
				}
				Long v = new Long(_sequence);
				bulkjobCols.put("sequence", v);
			}
		}
	}

	public void setTkbatfunction(long _tkbatfunction) {
		// Negative keys are ignored. Otherwise the key is stored, and setDescription(long)
		// replaces the description with the function's name from TypeBatFunction, also writing it
		// to the description column.
		if (_tkbatfunction > -1) {
			tkbatfunction = _tkbatfunction;
			if (isDBUpdate) {
				Long v = new Long(_tkbatfunction);
				bulkjobCols.put("tkbatfunction", v);
			}
			setDescription(_tkbatfunction);
		}
	}

	public void setTkbatjobstatus(long _tkbatjobstatus) {
		if (_tkbatjobstatus > -1) {
			tkbatjobstatus = _tkbatjobstatus;
			// The name lookup runs even when isDBUpdate is false, so status text is filled on
			// instances that do not track columns.
			setStatus(_tkbatjobstatus);// get status based on enum of
										// batjobstatus table
			if (isDBUpdate) {
				Long v = new Long(_tkbatjobstatus);
				bulkjobCols.put("tkbatjobstatus", v);
			}
		}
	}

	public void setTkbatfrequency(long _tkbatfrequency) {
		// Unlike the other key setters, this accepts any value, including negatives.
		tkbatfrequency = _tkbatfrequency;
		if (isDBUpdate) {
			Long v = new Long(_tkbatfrequency);
			bulkjobCols.put("tkbatfrequency", v);
		}
		setFrequencyStr(_tkbatfrequency);
	}

	public void setTkbattarget(long _tkbattarget) {
		tkbattarget = _tkbattarget;
		if (isDBUpdate) {
			Long v = new Long(_tkbattarget);
			bulkjobCols.put("tkbattarget", v);
		}
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String _status) {
		status = _status;
	}

	/**
	 * Reads the name for the enum from TypeBatJobStatus. If no row matches, status keeps its
	 * previous value; if any exception is thrown, status becomes the empty string.
	 */
	public void setStatus(long _status) {
		FastAccess rpList = new FastAccess();
		StringBuffer sql = new StringBuffer();
		// The key is concatenated into the SQL text; as a long it contributes only digits and an
		// optional minus sign.
		sql.append("select name from TypeBatJobStatus where enum=" + _status);
		GenericItemObj item = null;

		try {
			rpList.selectCustom(sql.toString());
			if (!rpList.isEOF()) {
				item = rpList.getCurrentItem();
				if (item != null) {
					status = item.getStringVal("name");
					LOG.debug("status=" + status);
				}
			}
		} catch (Exception _e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("Error occurred while reading the default CCM group "
						+ _e);
			}
			status = "";
		}
	}

	/**
	 * Same lookup pattern as setStatus, against TypeBatFunction. On a match it also updates the
	 * description column when tracking is on; on an exception only the field is cleared.
	 */
	public void setDescription(long _description) {
		FastAccess rpList = new FastAccess();
		StringBuffer sql = new StringBuffer();
		sql.append("select name from TypeBatFunction where enum="
				+ _description);
		GenericItemObj item = null;
		// TypeBatFunction name values are same as the description values in
		// batjob

		try {
			rpList.selectCustom(sql.toString());
			if (!rpList.isEOF()) {
				item = rpList.getCurrentItem();
				if (item != null) {
					description = item.getStringVal("name");
					if (isDBUpdate) {
						bulkjobCols.put("description", description);
					}

				}
			}
		} catch (Exception _e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("Error occurred while reading the database " + _e);
			}
			description = "";
		}
	}

	/**
	 * Inserts every entry of bulkjobCols into batjob inside a transaction, commits, and returns
	 * the row count from doUpdate. On any failure it rolls back and rethrows. The connection is
	 * closed in every case.
	 */
	public int update() throws Exception {
		LOG.debug("update initiated");
		String sql = null;
		int rows = 0;
		CCMConnector con = DbRelatedUtil.getConnection();
		con.beginTransaction();

		try {
			LOG.debug("Insert into batjob");
			sql = DbRelatedUtil.buildInsertString(bulkjobCols, "batjob");

			rows = DbRelatedUtil.doUpdate(sql, con, true);
			LOG.debug("insert successful.  Commit changes");
			con.commitTransaction();
		} catch (Exception e) {
			if (con != null) {
				con.rollbackTransaction();
			}
			LOG.error("insert failed.  Rollback changes");
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}

		}
		return rows;

	}

	// Generate the SQL Query - Not Execute the SQL query
	public String generateSQLForUpdate() throws Exception {
		String sql = null;

		try {
			// Builds from the current column map the same statement that update executes, so a
			// caller can run it together with other statements.
			sql = DbRelatedUtil
					.buildInsertString(bulkjobCols, "batjob");
		} catch (Exception e) {

			LOG.error("generate sql failed.  ");
			throw e;
		}
		return sql;
	}

	public String getFkenduser() {
		return fkenduser;
	}

	public void setFkenduser(String _fkenduser) {
		fkenduser = _fkenduser;
		if (isDBUpdate) {
			bulkjobCols.put("fkenduser", _fkenduser);
		}
	}

	/**
	 * Same lookup pattern as setStatus, against TypeBatFrequency. The name is not written to
	 * bulkjobCols, because tkbatfrequency already holds the key column.
	 */
	public void setFrequencyStr(long _frequencyStr) {
		FastAccess rpList = new FastAccess();
		StringBuffer sql = new StringBuffer();
		sql.append("select name from TypeBatFrequency where enum="
				+ _frequencyStr);
		GenericItemObj item = null;

		try {
			rpList.selectCustom(sql.toString());
			if (!rpList.isEOF()) {
				item = rpList.getCurrentItem();
				if (item != null) {
					frequencyStr = item.getStringVal("name");
				}
			}
		} catch (Exception _e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("Error occurred while reading the database " + _e);
			}
			frequencyStr = "";
		}
	}

	public long getScheduleddatetime() {
		return scheduleddatetime;
	}

	public String getScheduleddatetimeStr() {
		return scheduleddatetimeStr;
	}

	public long getSubmitdatetime() {
		return submitdatetime;
	}

	public String getSubmitdatetimeStr() {
		return submitdatetimeStr;
	}

	public void setScheduleddatetime(long _scheduleddatetime,
			HttpServletRequest _request) {

		scheduleddatetime = _scheduleddatetime;
		if (isDBUpdate) {
			Long v = new Long(_scheduleddatetime);
			bulkjobCols.put("scheduleddatetime", v);
		}
		// Formats the time in the request's locale, so _request must not be null. The seconds are
		// scaled back to milliseconds first, e.g. 12345 s becomes 12345000 ms.
		setScheduleddatetimeStr(DateTimeUtils.FormatTime((_scheduleddatetime * MILLISECOND_CONVERT_PARAM), _request.getLocale()));
	}

	public void setScheduleddatetimeStr(String _scheduleddatetimeStr) {

		scheduleddatetimeStr = _scheduleddatetimeStr;

	}

	public void setSubmitdatetime(long _submitdatetime,
			HttpServletRequest _request) {
		submitdatetime = _submitdatetime;
		if (isDBUpdate) {
			Long v = new Long(_submitdatetime);
			bulkjobCols.put("submitdatetime", v);
		}
		// Same scaling and locale formatting as for the scheduled time.
		setSubmitdatetimeStr(DateTimeUtils.FormatTime((_submitdatetime * MILLISECOND_CONVERT_PARAM), _request.getLocale()));
	}

	public void setSubmitdatetimeStr(String _submitdatetimeStr) {
		submitdatetimeStr = _submitdatetimeStr;

	}

	public String getPkid() {
		return pkid;
	}

	public void setPkid(String _pkid) {
		pkid = _pkid;
		if (isDBUpdate) {
			bulkjobCols.put("pkid", _pkid);
		}
	}

	public long getFrequencyjobend() {
		return frequencyjobend;
	}

	public void setFrequencyjobend(long _frequencyjobend,
			HttpServletRequest _request) {
		frequencyjobend = _frequencyjobend;
		if (isDBUpdate) {
			Long v = new Long(_frequencyjobend);
			bulkjobCols.put("frequencyjobend", v);
		}
		// A frequency end of 0 shows as an empty string instead of a formatted time.
		if (_frequencyjobend == 0) {
			setFrequencyjobendStr("");
		} else {
			setFrequencyjobendStr(DateTimeUtils.FormatTime((_frequencyjobend * MILLISECOND_CONVERT_PARAM), _request.getLocale()));
		}
	}

	/**
	 * Builds a job with only the function key set, runs update on it, and logs and prints any
	 * exception.
	 */
	public static void main(String[] args) {

		int rowsAffected = 0;

		try {
			BulkJob myjob;
			myjob = new BulkJob();
			myjob.setTkbatfunction(TypeBATFunction.FUNCTION_INSERT_ALL_PHONES);

			rowsAffected = myjob.update();
		} catch (Exception e) {
			LOG.error("Exception caught", e);
			System.out.println("Exception caught" + e);
		}
	}

	public String getFrequencyStr() {
		return frequencyStr;
	}

	public void setFrequencyStr(String string) {
		frequencyStr = string;
	}

	public long getJobid() {
		return jobid;
	}

	public void setJobid(long l) {
		jobid = l;
		if (isDBUpdate) {
			Long v = new Long(l);
			bulkjobCols.put("jobid", v);
		}
	}

	public String getFrequencyjobendStr() {
		return frequencyjobendStr;
	}

	public void setFrequencyjobendStr(String string) {
		frequencyjobendStr = string;
	}
	
	/**
	 * Returns an INSERT for batfileinfojobmap with a fresh GUID as the first value, followed by
	 * the file info id and pkid; the statement is not executed here. The values are given without
	 * a column list, so they follow the table's column order. String.valueOf turns a null argument
	 * into the text null.
	 */
	public String generateSQLForUpdateIntoFileInfoJobMap (String fileInfoId, String pkid) throws Exception {

        // quotes are doubled so the values stay inside their SQL literals
        String sql = "INSERT INTO batfileinfojobmap VALUES ('" + 
                     (new RandomGUID(false)).toString() + "','" + 
                     String.valueOf(fileInfoId).replace("'", "''") + "','" +
                     String.valueOf(pkid).replace("'", "''") + "')";

        return sql;
      }

	/**
	 * Gets the default time from the processconfig table's Service parameter
	 * called DefaultBPSJobProcessingTime.
	 * 
	 * Execute this: SELECT paramvalue FROM processconfig WHERE paramname =
	 * 'DefaultBPSJobProcessingTime'
	 * 
	 * The function will return value in time seconds
	 * The processingtime in the DB is in 24 hrs format.
	 * @return defaultDateTime in seconds.
	 * @throws Exception
	 */
	public long getDefaultTime() throws Exception {
		
		LOG.debug("Geting defaulttime from Service parameter -  initiated");
		FastAccess fs = new FastAccess();
		GenericItemObj item = null;
		String defaultTimeStr =null; 
		long defaultDateTimeInSeconds =0;
		try {
			LOG.debug("Executing this : SELECT  paramvalue FROM   processconfig   WHERE  paramname = 'DefaultBPSJobProcessingTime' ");
			fs.selectCustom("SELECT  paramvalue FROM   processconfig    WHERE  paramname = 'DefaultBPSJobProcessingTime' ");
			// With no rows, item stays null and the method returns 0.
			if(!fs.isEOF())
			{
				item = fs.getCurrentItem();
			}
			if (item != null) {
				defaultTimeStr = item.getStringVal("paramvalue");
				if(defaultTimeStr != null){
					defaultTimeStr = defaultTimeStr.trim();
				}				
			}

			// Expects an HH:MM value, with hour at positions 0-1 and minute at 3-4. For example,
			// "02:30" gives hour 2 and minute 30. A value shorter than five characters or with
			// non-numeric parts throws while parsing.
			if (defaultTimeStr != null && defaultTimeStr.length() > 0) { // load the DB field value
				LOG.debug("Default time is : " + defaultTimeStr + "  "
						+ defaultTimeStr.substring(0, 2) + " "
						+ defaultTimeStr.substring(3, 5));
				int defHour = Integer.parseInt(defaultTimeStr.substring(0, 2));
				int defMinute = Integer
						.parseInt(defaultTimeStr.substring(3, 5));

				// The calendar starts at the current instant in the default time zone, so the
				// result is today at the configured time, even if that time has already passed.
				Calendar cal = Calendar.getInstance();

				cal.set(Calendar.HOUR_OF_DAY, defHour);
				cal.set(Calendar.MINUTE, defMinute);
				// Milliseconds are not reset here; they carry over from the current time and are
				// dropped by the integer division below.
				cal.set(Calendar.SECOND, 0);
				
				defaultDateTimeInSeconds = cal.getTimeInMillis()/MILLISECOND_CONVERT_PARAM; // getTimeInMillis() gives milliseconds.
			}
		} catch (Exception e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("Error occurred while reading the database " + e);
				throw e;
			}
		}
		return defaultDateTimeInSeconds;
		
	}

	
}
