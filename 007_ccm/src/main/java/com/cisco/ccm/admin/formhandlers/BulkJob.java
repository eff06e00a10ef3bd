/*
 * Holds one row of the batjob table for a bulk job and builds the SQL that inserts it. Once
 * initialize turns recording on, each setter stores its field and also puts the value under its
 * column name in bulkjobCols. That map is the column set that update and generateSQLForUpdate pass
 * to DbRelatedUtil.buildInsertString. Setters for the function, status and frequency enums also
 * read the matching name from the type tables to fill description, status and frequencyStr.
 * Timestamps are kept in seconds and shown as text in the request's locale, so initialize must run
 * before any setter whose value should reach the insert.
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
     * Factor between the millisecond clock and the second timestamps kept here; e.g. 5,432 ms /
     * 1000 gives 5 s, because integer division drops the 432 ms, and display formatting multiplies
     * back by 1000.
     */
    private final static int MILLISECOND_CONVERT_PARAM = 1000;

	private String pkid = null; 
	private final static Log LOG = LogFactory.getLog(BulkJob.class); 
	private long tkbatfunction;
	private long tkbattarget;
	private String description;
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
	private String status; 
	
	/**
	 * Column name to value pairs that make up the insert; it is null until initialize creates it
	 * and is filled only while isDBUpdate is true.
	 */
	private HashMap bulkjobCols; //HashMap for all the columns in this bean
	/**
	 * False until initialize runs; while false, setters change fields only and nothing is recorded
	 * for the insert.
	 */
	private boolean isDBUpdate = false; 
	/**
	 * Set by initialize to the submit time in seconds, so two jobs submitted in the same second
	 * get the same jobid.
	 */
	private long jobid = 0; 

	/**
	 * Creates a fresh column map, so anything recorded earlier is dropped, and turns recording on.
	 * A job with a configured default processing time is scheduled at that time and marked
	 * pending; otherwise it is scheduled now and put on hold. Frequency defaults to once, sequence
	 * to 10 and end time to 0.
	 */
	public void initialize(boolean isPkidGenerated, HttpServletRequest request) throws Exception {
		bulkjobCols = new HashMap();
		isDBUpdate = true;
		
		//Generate a pkid.  Assign one if needed. 
		if (isPkidGenerated) {
			// The new GUID becomes the pkid, and setPkid records it as the pkid column.
			setPkid((new RandomGUID(false)).toString()); 
		}  
		
		long currentDateTimeInMillis = DateTimeUtils.getCurrentTimeInMillis(); 
		long currentDateTimeInSeconds = currentDateTimeInMillis / MILLISECOND_CONVERT_PARAM; 
        long defaultDateTimeInSeconds = getDefaultTime(); 
        
        // getDefaultTime returns 0 when no default time is configured, which selects the hold
        // branch.
        if (defaultDateTimeInSeconds > 0) {
    		setScheduleddatetime(defaultDateTimeInSeconds,request);	
    		setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING); 
        } else {
    		setScheduleddatetime(currentDateTimeInSeconds,request);
    		setTkbatjobstatus(TypeBATJobStatus.JOB_HOLD); 
        }

		setSubmitdatetime(currentDateTimeInSeconds,request);

		setFrequencyjobend(0,request);
		setTkbatfrequency( TypeBATFrequency.Frequency_ONCE );
		setSequence(10); 		
		setJobid(currentDateTimeInSeconds); 		
		// The four foreign key columns start as the string "NULL" in the map, while the fields
		// stay null; the matching setters overwrite these entries.
		bulkjobCols.put("fkdevice","NULL");
		bulkjobCols.put("fkmgcp","NULL");
		bulkjobCols.put("fknumplan","NULL");
		bulkjobCols.put("fkenduser","NULL");
		
	}

	public String getDescription() { // get the description
		return description;
	}

	public String getEnduser() { // get the enduser
		return enduser;
	}

	public String getFkDevice() { // get the fkdevice
		return fkDevice;
	}

	public String getFkmgcp() { // get the fkmgcp
		return fkmgcp;
	}

	public String getFknumplan() { // get the fknumplan
		return fknumplan;
	}

	public long getSequence() { // get the sequence
		return sequence;
	}


	public long getTkbatfunction() { // get the tkbatfunction
		return tkbatfunction;
	}

	public long getTkbatjobstatus() { // get the tkbatjobstatus
		return tkbatjobstatus;
	}

	public long getTkbatfrequency() { // get the tkbatfrequency
		return tkbatfrequency;
	}

	public long getTkbattarget() { // get the tkbattarget
		return tkbattarget;
	}

	/**
	 * A later setTkbatfunction call replaces this value with the function's name, so the handler
	 * in this document sets the function first and the description after it.
	 */
	public void setDescription(String value) { // set the description
		description = value;
		if (isDBUpdate )
			bulkjobCols.put("description", value);
	}

	public void setEnduser(String value) { // set the enduser
		enduser = value;

		if (isDBUpdate)
			bulkjobCols.put("enduser", value);
	}

	public void setFkDevice(String value) { // set the fkdevice
		fkDevice = value;

		if (isDBUpdate)
			bulkjobCols.put("fkdevice", value);
	}

	public void setFkmgcp(String value) { // set the fkmgcp
		fkmgcp = value;
		if (isDBUpdate)
			bulkjobCols.put("fkmgcp", value);
	}

	public void setFknumplan(String value) { // set the fknumplan
		fknumplan = value;
		if (isDBUpdate)
			bulkjobCols.put("fknumplan", value);
	}

	/**
	 * Negative values are ignored and the previous sequence is kept; the value is boxed as a Long
	 * for the map.
	 */
	public void setSequence(long value) { // set the sequence
		if (value > -1){ 
			sequence = value;
			if (isDBUpdate) {
				Long longVal = new Long(value);
				bulkjobCols.put("sequence", longVal);
			}
		}

	}


	/**
	 * Same as setSequence(long), except that a sequence of 1 while recording also reschedules the
	 * job to the current time in seconds.
	 */
	public void setSequence(long value, HttpServletRequest request) { // set the sequence
		if (value > -1){ 
			sequence = value;
			if (isDBUpdate) {
			    if (sequence ==1){    
			        long currentDateTimeInMillis = DateTimeUtils.getCurrentTimeInMillis();
			        long currentDateTimeInSeconds = currentDateTimeInMillis / MILLISECOND_CONVERT_PARAM; 
				    setScheduleddatetime(currentDateTimeInSeconds,request);	
			    }
				Long longVal = new Long(value);
				bulkjobCols.put("sequence", longVal);
			}
		}
	}
	
	/**
	 * Ignores negative values; otherwise records the column and then looks up the function's name,
	 * which becomes the description.
	 */
	public void setTkbatfunction(long value) { // set the tkbatfunction
		if (value > -1){
			tkbatfunction = value;
			if (isDBUpdate) {
				Long longVal = new Long(value);
				bulkjobCols.put("tkbatfunction", longVal);
			}
			setDescription(value);
		}
	}

	/**
	 * Negative values are ignored; the status text is refreshed from the type table before the
	 * column is recorded.
	 */
	public void setTkbatjobstatus(long value) { // set the tkbatjobstatus
		if (value > -1){ 
			tkbatjobstatus = value;
			setStatus(value);
			if (isDBUpdate) {
				Long longVal = new Long(value);
				bulkjobCols.put("tkbatjobstatus", longVal);
			}
		}
	}

	/**
	 * Unlike the other enum setters this accepts any value, including negatives, before looking up
	 * the frequency name.
	 */
	public void setTkbatfrequency(long value) { // set the tkbatfrequency
		tkbatfrequency = value;
		if (isDBUpdate) {
			Long longVal = new Long(value);
			bulkjobCols.put("tkbatfrequency", longVal);
		}
		setFrequencyStr(value);
	}

	public void setTkbattarget(long value) { // set the tkbattarget
		tkbattarget = value;
		if (isDBUpdate) {
			Long longVal = new Long(value);
			bulkjobCols.put("tkbattarget", longVal);
		}

	}
	public String getStatus() {
		return status;
	}

	public void setStatus(String value) {
		this.status = value;
	}
	/**
	 * Reads the name for this status enum from TypeBatJobStatus and uses only the first row. With
	 * no row, status keeps its previous value; a failed query sets it to the empty string. The
	 * status text is never put into the column map.
	 */
	public void setStatus(long enumVal) {
		FastAccess rpList= new FastAccess();
		StringBuffer sql = new StringBuffer();
		sql.append("select name from TypeBatJobStatus where enum=" +enumVal);
		try
		{
			rpList.selectCustom(sql.toString());    
			GenericItemObj item=null;
			if(!rpList.isEOF()){
             item = rpList.getCurrentItem();
            
            if (item != null ) {
                status=item.getStringVal("name");   
                LOG.debug("status="+status);
            }
			}
		} catch (Exception e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("Error occurred while reading the default CCM group "
						+ e);
			}
			status = "";
		}
		
	}
	/**
	 * Unlike setStatus, the name found here is also recorded as the description column; on failure
	 * only the field is cleared, so the map keeps any earlier description.
	 */
	public void setDescription(long enumVal) {
		FastAccess rpList= new FastAccess();
		StringBuffer sql = new StringBuffer();
		sql.append("select name from TypeBatFunction where enum=" +enumVal);
		try
		{
			rpList.selectCustom(sql.toString());    
			GenericItemObj item=null;
			if(!rpList.isEOF()){
             item = rpList.getCurrentItem();
            
            if (item != null ) {
                description=item.getStringVal("name");   
                if (isDBUpdate )
        			bulkjobCols.put("description", description);
            }
			}
		} catch (Exception e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("Error occurred while reading the database "
						+ e);
			}
			this.description = "";
		}
		
	}

	/**
	 * Opens its own connection and transaction, inserts the recorded columns into batjob and
	 * commits. Any failure rolls back and rethrows, and the connection is closed in every case.
	 * Returns the row count from DbRelatedUtil.doUpdate.
	 */
	public int update() throws Exception {
		LOG.debug("update initiated");

		String sql = null;
		int rows = 0;

		CCMConnector con = DbRelatedUtil.getConnection();
		// Start db con.
		con.beginTransaction();
		try {

			LOG.debug("Insert into batjob");
			sql = DbRelatedUtil.buildInsertString(bulkjobCols, "batjob");  
			rows  = DbRelatedUtil.doUpdate(sql, con, true);

			LOG.debug("insert successful.  Commit changes");
			con.commitTransaction();

		} catch (Exception e) {
			if(con != null){
				con.rollbackTransaction();
			}
			LOG.error("insert failed.  Rollback changes");
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}
		}
		return rows ;
	}	

	
	/**
	 * Builds the same insert as update without running it, so a caller can queue it with other
	 * statements.
	 */
	public String generateSQLForUpdate() throws Exception {
		String sql = null;
		try {
			sql = DbRelatedUtil.buildInsertString(bulkjobCols, "batjob");  
		} catch (Exception e) {
				LOG.error("generate sql failed.  ");
				throw e;
		} 
		return sql;
	}	
	
	public String getFkenduser() { // get the fkenduser
		return fkenduser;
	}

	public void setFkenduser(String value) { // set the fkenduser
		fkenduser = value;
		if (isDBUpdate )
			bulkjobCols.put("fkenduser", value);
	}
	/**
	 * Fills frequencyStr from TypeBatFrequency for display only; nothing is recorded in the map. A
	 * failed query leaves an empty string.
	 */
	public void setFrequencyStr(long enumVal) {
		FastAccess rpList= new FastAccess();
		StringBuffer sql = new StringBuffer();
		sql.append("select name from TypeBatFrequency where enum=" +enumVal);
		try {
			rpList.selectCustom(sql.toString());    
			GenericItemObj item=null;
			if(!rpList.isEOF()){
             item = rpList.getCurrentItem();
            
            if (item != null ) {
                frequencyStr=item.getStringVal("name");   
            }
			}
		} catch (Exception e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("Error occurred while reading the database "
						+ e);
			}
			frequencyStr = "";
		}
		
	}
	public long getScheduleddatetime() {
		return scheduleddatetime;
	}

	public  String getScheduleddatetimeStr() {
		return scheduleddatetimeStr;
	}

	public long getSubmitdatetime() {
		return submitdatetime;
	}
	
	public  String getSubmitdatetimeStr() {
		return submitdatetimeStr;
	}
	/**
	 * Stores seconds but formats value times 1000, because FormatTime is given milliseconds; the
	 * request's locale is read, so the request must not be null.
	 */
	public void setScheduleddatetime(long value, HttpServletRequest request) {
		scheduleddatetime = value;
		if (isDBUpdate) {
			Long longVal = new Long(value);
			bulkjobCols.put("scheduleddatetime", longVal); 
		}
		setScheduleddatetimeStr(DateTimeUtils.FormatTime(value*MILLISECOND_CONVERT_PARAM, request.getLocale()));
	}

	public void setScheduleddatetimeStr(String value) {
		scheduleddatetimeStr = value;
	}

	
	public void setSubmitdatetime(long value, HttpServletRequest request) {
		submitdatetime = value;
		if (isDBUpdate) {
			Long longVal = new Long(value);
			bulkjobCols.put("submitdatetime", longVal); 
		}
		setSubmitdatetimeStr(DateTimeUtils.FormatTime(value*MILLISECOND_CONVERT_PARAM, request.getLocale()));
	}

	public void setSubmitdatetimeStr(String value) {
		submitdatetimeStr = value;
	}
	public String getPkid() {
		return pkid;
	}

	public void setPkid(String value) {
		pkid = value;
		if (isDBUpdate )  
				bulkjobCols.put("pkid", value);  
	}
	
	public long getFrequencyjobend() { // get the frequencyjobend
		return frequencyjobend;
	}
	
	/**
	 * Zero means no end time and gives an empty display string rather than a formatted time at the
	 * epoch.
	 */
	public void setFrequencyjobend(long value, HttpServletRequest request) { // set the frequencyjobend
		frequencyjobend = value;
		if (isDBUpdate) {
			Long longVal = new Long(value);
			bulkjobCols.put("frequencyjobend", longVal); 
		}

		if(value == 0) {
		    setFrequencyjobendStr("");
		}  else {
		    setFrequencyjobendStr(DateTimeUtils.FormatTime(value*MILLISECOND_CONVERT_PARAM, request.getLocale()));
			
		}
	}
	public static void main(String[] args) {
		int rowsAffected=0; 

		try {
			BulkJob myjob = new BulkJob();

			myjob.setTkbatfunction( TypeBATFunction.FUNCTION_INSERT_ALL_PHONES);

			rowsAffected= myjob.update(); 


		} catch (Exception e) {
			LOG.error("Exception caught", e); 
		    System.out.println("Exception caught" + e); 
		}

	}
	public String getFrequencyStr() { // get the frequencyStr
		return frequencyStr;
	}

	
	public void setFrequencyStr(String value) { // set the frequencyStr
		frequencyStr = value;
	}
	
	public long getJobid() { // get the jobid
		return jobid;
	}

	
	public void setJobid(long value) { // set the jobid
		jobid = value;
		if (isDBUpdate) {
			Long longVal = new Long(value);
			bulkjobCols.put("jobid", longVal); 
		}
	}

	public String getFrequencyjobendStr() { // get the frequencyjobendStr
		return frequencyjobendStr;
	}

	
	public void setFrequencyjobendStr(String value) { // set the frequencyjobendStr
		frequencyjobendStr = value;
	}


	
	/**
	 * Builds an insert for batfileinfojobmap whose values are a new GUID key, the file info key
	 * and the job key; no column names are given, so the table's column order decides where they
	 * go. A null argument ends up as the text null inside quotes.
	 */
	public String generateSQLForUpdateIntoFileInfoJobMap(String fkbatfileinfo, String fkbatjob) throws Exception {
		// escape single quotes so the values stay inside their literals
		String safeFileInfo = (fkbatfileinfo == null) ? null : fkbatfileinfo.replace("'", "''");
		String safeJob = (fkbatjob == null) ? null : fkbatjob.replace("'", "''");
		String sql = "INSERT INTO batfileinfojobmap VALUES ('" 
			+ (new RandomGUID(false)).toString()
			+ "','" + safeFileInfo + "','" 
			+ safeJob + "')";  
		return sql;
	}

    /**
     * Reads DefaultBPSJobProcessingTime from processconfig, taking the hour from characters 0 to 1
     * and the minute from characters 3 to 4. For example, "02:30" gives today at 02:30:00 in
     * seconds. Returns 0 when the row or value is missing or blank.
     */
    public long getDefaultTime() throws Exception {
        
        LOG.debug("Geting defaulttime from Service parameter -  initiated");
        FastAccess fs = new FastAccess();
        String defaultTimeStr = null;
        long defaultDateTimeInSeconds = 0;

		try {
			LOG.debug("Executing this : " + "SELECT  paramvalue FROM   processconfig   WHERE  paramname = 'DefaultBPSJobProcessingTime' ");     
			fs.selectCustom("SELECT  paramvalue FROM   processconfig    WHERE  paramname = 'DefaultBPSJobProcessingTime' ");
			GenericItemObj item=null;
			if(!fs.isEOF()){
                item = fs.getCurrentItem();           
                if (item != null ) {
                    defaultTimeStr=item.getStringVal("paramvalue");
                    if (defaultTimeStr != null) {
                        defaultTimeStr = defaultTimeStr.trim();
                    } 
                }
			}
		    if ( (defaultTimeStr != null) && (defaultTimeStr.length()>0) )  {
                LOG.debug("Default time is : "+defaultTimeStr +"  "+ defaultTimeStr.substring( 0, 2) +" " + defaultTimeStr.substring(3,5));
    		    int defHour =  Integer.parseInt(defaultTimeStr.substring( 0, 2));
    		    int defMinute =  Integer.parseInt(defaultTimeStr.substring(3,5));
    		    
    		    // Calendar.getInstance starts from now in the default time zone and only hour,
    		    // minute and second are replaced, so the date stays today even if that time has
    		    // already passed; milliseconds stay set but are dropped by the division.
    		    Calendar cal = Calendar.getInstance();
    		    cal.set(Calendar.HOUR_OF_DAY, defHour);
    		    cal.set(Calendar.MINUTE, defMinute);
    		    cal.set(Calendar.SECOND, 0);
    		    
    		    defaultDateTimeInSeconds = cal.getTimeInMillis()/MILLISECOND_CONVERT_PARAM; 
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
