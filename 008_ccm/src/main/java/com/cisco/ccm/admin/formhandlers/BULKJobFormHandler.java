/*
 * Loads one bulk job row from the batjob table into a BULKJobForm, along with its linked file
 * name, file key, display query, result flag and template names, and writes edits back as SQL text
 * built from the form. doUpdate picks one of three SQL builders from the form's next status and
 * runs the result in one transaction. activate moves a held job to pending. delete removes the
 * job's log files from disk and then hands row deletion to the base handler. The last log file
 * name seen by delete is kept in fileName, which show copies into the form's name. Static helpers
 * each run one query keyed on the job pkid and use only the first row returned.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.BULKJobForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DateTimeUtils;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;
import com.cisco.ccm.dbl.TypeTables.TypeClass;

import java.io.File;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKJobFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(BULKJobFormHandler.class);
    
    /**
     * Table named in every UPDATE built by doUpdate's helpers and by activate.
     */
    public static final String TABLE_NAME = "batjob";
    /**
     * Starting capacity of the buffer in buildSQLForUpdateBatJob; the buffer grows if the
     * statement is longer.
     */
    private static final int 	STRINGBUFFER_CONSTANT	=512;
    
    private static final int 	JOBTYPE_CSV				=1;
	private static final int 	JOBTYPE_QUERY			=2;
	private static final int 	JOBTYPE_CSV_AND_TEMPLATE=3;
	/**
	 * Set only through setFileName, which delete calls for each log file row. It stays null on a
	 * handler until delete has run, and show copies it into the form's name.
	 */
	private String fileName;
    
    public BULKJobFormHandler(BULKJobForm form) {
        super(form);
    }

    /**
     * Takes the job key from the "key" request parameter and returns whether show found a batjob
     * row for it.
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm,
            String mappingParam) throws Exception {

        boolean retVal = false;
        BULKJobForm form = (BULKJobForm)baseForm;
        String pkid = request.getParameter("key");
        retVal = show(pkid, form, request);
        return retVal;
    }

    /**
     * will retrieve record from db and populate form fields
     */
    private boolean show(String pkid, BULKJobForm form, HttpServletRequest request) throws Exception {
        boolean retVal = true;
        String filename = null;
        String filepkid = null;
        boolean jobresult = false;
        String displayquery = null;
        try {
            ItemObj rp = new ItemObj(form.getPrimaryTable());
            BulkJob job = new BulkJob();
            if (LOG.isDebugEnabled()) {
                LOG.debug("retrieving record for " + pkid + " from db ");
            }
            // When no row has this pkid, retrieve returns false and the method returns before any
            // form field is set.
            retVal = rp.retrieve("pkid", pkid);
            if (!retVal) {
                return false;
            }
			form.setPkid(rp.getStringVal("pkid"));
            // The current time is formatted with its time zone for the request locale.
            form.setCurrentTimeWithTZ(DateTimeUtils.FormatTimeWithTimeZone(DateTimeUtils.getCurrentTimeInMillis(), request.getLocale()));
			job.setScheduleddatetime(rp.getLongVal("scheduleddatetime"), request); 
			job.setSubmitdatetime(rp.getLongVal("submitdatetime"), request); 
			job.setSequence(rp.getLongVal("sequence")); 
			job.setTkbatfunction(rp.getLongVal("tkbatfunction")); 
			job.setDescription(rp.getStringVal("description")); 
			job.setTkbatfrequency(rp.getLongVal("tkbatfrequency"));
			job.setFrequencyjobend(rp.getLongVal("frequencyjobend"), request);
			job.setTkbatjobstatus(rp.getLongVal("tkbatjobstatus"));
			job.setJobid(rp.getLongVal("jobid"));
            job.setEnduser(rp.getStringVal("enduser"));
            
			job.setFkDevice(rp.getStringVal("fkdevice"));
			job.setFkmgcp(rp.getStringVal("fkmgcp"));
			job.setFkenduser(rp.getStringVal("fkenduser"));
			form.setMyjob(job);
			
			// Each of these helpers runs its own query on the job pkid, so a job with no linked
			// file, input data or results still loads. The missing parts come back as null or
			// false.
			filename=GetFileName(pkid);
	        filepkid=GetFilePkid(pkid);
            jobresult=GetJobResultCount(pkid);
            displayquery=GetDisplayQuery(pkid);
		   
		    form.setFilename(filename);
		    form.setFilepkid(filepkid);
            form.setJobresultsflag(jobresult);
            form.setDisplayquery(displayquery);
            // This holds the log file name recorded by delete on this handler, or null if delete
            // has not run.
            form.setName(getFileName());
            //Retrive Phone template name.
		    ItemObj rp1 = new ItemObj("device");
		    // A device key can point to either an EMCC template or a phone template, and the row's
		    // tkclass decides which form field gets the name. This lookup and the two below are
		    // skipped when the key is null or no row matches, and the form field is left as it
		    // was.
		    if (job.getFkDevice() != null && rp1.retrieve("pkid", job.getFkDevice())) {
		    	//set phonetemplatename or emcctemplate name in form.
		    	LOG.debug("here1");
		    	if (rp1.getLongVal("tkclass") == TypeClass.CLASS_EMCC_TEMPLATE)
		    		form.setEmcctemplatename(rp1.getStringVal("name"));
		    	else
		    		form.setPhonetemplatename(rp1.getStringVal("name"));
		    }
		    
		    //Retrive template name.
		    rp1 = new ItemObj("mgcp");
		    if (job.getFkmgcp() != null && rp1.retrieve("pkid", job.getFkmgcp())) {
		    	//set templatename in form.
		    	LOG.debug("here2");
		    	// For the mgcp row, the name shown is its domainname column.
		    	form.setTemplatename(rp1.getStringVal("domainname"));
		    }
		    
		    //Retrive user template name.
		    rp1 = new ItemObj("enduser");
		    if (job.getFkenduser() != null && rp1.retrieve("pkid", job.getFkenduser())) {
		    	//set userTemplateName in form.
		    	LOG.debug("here3");
		    	// For the enduser row, the name shown is its userid column.
		    	form.setUsertemplatename(rp1.getStringVal("userid"));
		    }
		    
		    LOG.debug("template name is " + form.getTemplatename());
            
        } catch (Exception e) {
            // The error is logged only at debug level and then rethrown unchanged to the caller.
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading "
                        + form.getPrimaryTable() + " from database. ", e);
            }
            throw e;
        }
        return retVal;
    }

    public void update(HttpServletRequest request, BaseItemForm form)
        throws Exception {

        // All saving logic lives in doUpdate.
        doUpdate(request, form);
    }

    protected void doUpdate(HttpServletRequest request, BaseItemForm form)
        throws Exception {
    
		// Reads m_form, the form given to the constructor, not the form argument.
		BULKJobForm bjform = (BULKJobForm)m_form; 
		String sql = null;
		// A blank or missing next status, or any value other than Stop or Start (such as Hold or
		// Pending), saves this job's edited fields. Stop and Start build statements that touch
		// every job in the matching status plus the processconfig flag, not just this job.
		if (bjform.getNextStatus() == null || bjform.getNextStatus().trim().length() == 0) {
			sql = buildSQLForUpdateBatJob(request);	
		}
		//Request a stop of the jobs currently processing.
		else if ("Stop".equalsIgnoreCase(bjform.getNextStatus())) {
			sql = handleStopProcessingRequest();	
		}
		//Resume processing of pending jobs.
		else if ("Start".equalsIgnoreCase(bjform.getNextStatus())) {
			sql = handleStartProcessingRequest();	
		}
		else {
			sql = buildSQLForUpdateBatJob(request);
		}		

		LOG.debug("sql for update bulk job: " + sql);
        CCMConnector con = new CCMConnector();
        Statement st = null;
        try {
            // The whole SQL string runs inside one transaction. On failure it is rolled back and
            // the exception is rethrown, so a Stop or Start request applies all of its statements
            // or none.
            con.beginTransaction();
            LOG.debug("creating statement");
            st = con.createStatement();
            int rows = st.executeUpdate(sql);
            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            LOG.debug("commit transaction.");
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            if (con != null) {
                con.close();
            }
            throw e;
        } finally {
            if (st != null) {
                st.close();
            }
            if (con != null) {
                con.close();
            }
        }
    }
    
    /**
     * Marks every job now in processing status as stop-requested and sets the StopBPSJobProcessing
     * parameter to 'T'. The two UPDATE statements are joined by a semicolon into one string.
     */
    private String handleStopProcessingRequest() throws Exception {
    	String sql = "";
		sql = "UPDATE "+ TABLE_NAME + " SET tkbatjobstatus=" +  TypeBATJobStatus.JOB_STOPPED_REQUESTED + " WHERE tkbatjobstatus=" + TypeBATJobStatus.JOB_PROCESSING;
		sql += "; UPDATE processconfig SET paramvalue='T' where paramname='StopBPSJobProcessing'";
		return sql;
	}
    
    /**
     * Sets StopBPSJobProcessing back to 'F'. It then adds one to the scheduleddatetime of every
     * pending job, so a stored value of 1000 becomes 1001.
     */
    private String handleStartProcessingRequest() throws Exception {
		String sql = "";
		sql += "UPDATE processconfig SET paramvalue='F' where paramname='StopBPSJobProcessing'";
		sql += "; UPDATE " + TABLE_NAME +" set scheduleddatetime = (scheduleddatetime + 1) WHERE tkbatjobstatus=" + TypeBATJobStatus.JOB_PENDING;
		return sql;
	}
	
	/**
	 * Builds one UPDATE for the form's pkid from its BulkJob: schedule time, sequence, frequency,
	 * frequency end, status when chosen, description and end user.
	 */
	private String buildSQLForUpdateBatJob(HttpServletRequest request) throws Exception {

		BULKJobForm form = (BULKJobForm)m_form;	
		BulkJob myjob = form.getMyjob();
		String sql = "";
		StringBuffer sb = new StringBuffer(STRINGBUFFER_CONSTANT);
		sb.append("UPDATE ");
		sb.append(TABLE_NAME);
		sb.append(" SET ");
		
		String timeStr = myjob.getScheduleddatetimeStr();
		// The schedule string is in the user's locale format and is turned into seconds before it
		// is stored.
		long time = DateTimeUtils.getTimeInSecondsFromString(timeStr, request.getLocale());
		sb.append("scheduleddatetime=");sb.append(time); 
		sb.append(",sequence=");sb.append(myjob.getSequence()); 
		sb.append(",tkbatfrequency=");sb.append(myjob.getTkbatfrequency());
		timeStr = myjob.getFrequencyjobendStr();
		
		// An empty or missing end string stores 0 instead of being parsed.
		if (timeStr != null && timeStr.length() != 0)
			time = DateTimeUtils.getTimeInSecondsFromString(timeStr, request.getLocale());
		else
			time = 0;

		sb.append(",frequencyjobend=");sb.append(time);
		// A blank next status keeps the job's own status value, and Hold or Pending sets that
		// status. Any other value leaves tkbatjobstatus out of the SET list, so the column keeps
		// its stored value.
		if (form.getNextStatus() == null || form.getNextStatus().trim().length() == 0) {
			sb.append(",tkbatjobstatus=");sb.append(myjob.getTkbatjobstatus());
		} else if ("Hold".equalsIgnoreCase(form.getNextStatus())) {
			sb.append(",tkbatjobstatus=" + TypeBATJobStatus.JOB_HOLD);
		} else if ("Pending".equalsIgnoreCase(form.getNextStatus())) {
			sb.append(",tkbatjobstatus=" + TypeBATJobStatus.JOB_PENDING);
		}

		// Text values go through DbRelatedUtil.sqlEscape before being placed between single
		// quotes.
		sb.append(",description='");sb.append(DbRelatedUtil.sqlEscape(myjob.getDescription(), true));
        sb.append("'");
		sb.append(",enduser='");
		sb.append(myjob.getEnduser() == null ? null : DbRelatedUtil.sqlEscape(myjob.getEnduser(), true));
        sb.append("'");
        sb.append(" WHERE pkid='");sb.append(sqlValue(form.getPkid()));
        sb.append("'");
		sql = sb.toString();
	    LOG.debug("SQL statement: " + sql);

	    return sql;
	}

	
	 /**
	  * Returns fkbatfileinfo from the first batfileinfojobmap row for the job, or null when no row
	  * maps to it.
	  */
	 private static String GetFilePkid(String batjobid) throws AdminException {
		 
		String filepkid=null;
		FastAccess rpList = new FastAccess(); 
		
		StringBuffer sql = new StringBuffer();
		// The job key is escaped by sqlValue before it is put into the quoted literal.
		sql.append ("select fkbatfileinfo as pkid from batfileinfojobmap where fkbatjob='" + sqlValue(batjobid) +"'"); 
		try {
            LOG.debug("sql is: " + sql.toString());
            rpList.selectCustom(sql.toString());
            if (!rpList.isEOF()) {
            	//Can return more than one item so just take the first one.
            	GenericItemObj item = rpList.getCurrentItem();
                if (item != null ) {
                	filepkid = item.getStringVal("pkid");
                	LOG.debug("pkid=" + filepkid);
                }
            }
        }
        catch (Exception e)
        {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading the default CCM group " + e);
                filepkid="";
            }
        }
        return filepkid;
    }
	 
	 
	 
	 /**
	  * Returns the name of the first batfileinfo row linked to the job through batfileinfojobmap,
	  * or null when there is none.
	  */
	 private static String GetFileName(String jobid) throws AdminException {
		 
		String filename=null;
		FastAccess rpList = new FastAccess(); 
		StringBuffer sql = new StringBuffer();
		sql.append ("select name from batfileinfo where pkid in " 
				+" (select fkbatfileinfo from batfileinfojobmap where fkbatjob='" + sqlValue(jobid)+"')");
		try {
            LOG.debug("sql is: " + sql.toString());
            rpList.selectCustom(sql.toString());
            if (!rpList.isEOF()) {
            	//Can return more than one item so just take the first one.    
            	GenericItemObj item = rpList.getCurrentItem();
                if (item != null ) {
                	filename = item.getStringVal("name");
                	LOG.debug("name=" + filename);
                }
            }
        }
        catch (Exception e)
        {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading the default CCM group " + e);
                filename="";
            }
        }
        return filename;
    }
	 
	 
	 /**
	  * Returns the input data saved for the job with display-query usage, reached through
	  * batinputdatajobmap, or null when there is none.
	  */
	 private static String GetDisplayQuery(String jobid) throws AdminException {
		 
		 String displayquery=null;
		 GenericItemObj item = null;
		 FastAccess rpList = new FastAccess(); 
			StringBuffer sql = new StringBuffer();
			sql.append ("select data from batinputdata where tkbatusage = " +  TypeBATUsage.USAGE_DISPLAY_QUERY) 
				.append( " and pkid in (select fkbatinputdata from batinputdatajobmap where fkbatjob='" + sqlValue(jobid) +"')" );
			try {
			           LOG.debug("sql is: " + sql.toString());
			            rpList.selectCustom(sql.toString());
			            if (!rpList.isEOF()) {
			            	//Can return more than one item so just take the first one.
			            	 item = rpList.getCurrentItem();
			                if (item != null ) {
			                	displayquery = item.getStringVal("data");
			                	//cut the query off at the custom file part and label it as a custom file.
			                	int index = displayquery.indexOf("custom file");
			                	if( index > -1 ) { 
			                		displayquery = displayquery.substring(0, index) + " Custom File";	
			                	}
			                	
			                	LOG.debug("display query=" + displayquery);
			                }
			            }
			        }
			        catch (Exception e)
			        {
			            if (LOG.isDebugEnabled()) {
			                LOG.debug("Error occurred while reading the default CCM group " + e);
			                displayquery="";
			            }
			        }
			        return displayquery;
			    }	
			
			  /**
			   * Sets the job to pending only when its current status is hold. The returned count
			   * is 0 when the pkid matches no row or the job is in any other status.
			   */
			  public int activate() throws Exception {

				  LOG.debug("In activate FOR : " + m_form.getPkid() );
				  int rowsActivated = 0;
				  // inputMap is refreshed from the form before the update, as delete also does.
				  inputMap = getInput(m_form);
			
				  rowsActivated = executeUpdate("UPDATE " + TABLE_NAME + " SET tkbatjobstatus=" + TypeBATJobStatus.JOB_PENDING +  " WHERE pkid ='" + sqlValue(m_form.getPkid()) + "'" +
						                        " AND tkbatjobstatus = " + TypeBATJobStatus.JOB_HOLD );
				  return rowsActivated;
			  }
			  
			   /*
			   * Code that deletes job and corresponding log file from the db and the hard disk respectively.
			   */
			  public int delete() throws Exception {
				  
				 String fileloc = null;
			  	 CCMConnector con = null;
			  	 Statement stmt = null;
				 ResultSet rs = null;
				 int rc=0;
					
				 inputMap = getInput(m_form);
				 String pkiddel = m_form.getPkid();
				 String filename = null;
			  	
			  	 try {
			  		 	con = new CCMConnector();
			  		 	stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);

			  		 	LOG.debug("Executing this : SELECT b.paramvalue FROM   processconfig b  WHERE b.paramname ='" +   "BPSLogFileLocation" + "' ");
					 	// The BPSLogFileLocation parameter gives the log directory. It is joined
					 	// to each file name with no separator added, so "dir/" plus "a.log" gives
					 	// "dir/a.log".
					 	rs = stmt.executeQuery("SELECT b.paramvalue FROM   processconfig b  WHERE b.paramname = '" +   "BPSLogFileLocation" + "' ");
			  		
					 	if ( rs.next() ){
					 		fileloc = rs.getString( "paramvalue" );
			  			}
					 		LOG.debug("File Location is :" + fileloc );
			  		 
					 	rs = null;
					
					 	LOG.debug("Executing this : SELECT logfilename from batjobresults where fkbatjob='" + sqlValue(pkiddel) + "'");
			  		 	rs = stmt.executeQuery("SELECT logfilename from batjobresults where fkbatjob='" + sqlValue(pkiddel) + "'");
					 	
			  		 	
			  		 	// Each result row names one log file to remove. A file that is missing or
			  		 	// fails to delete is only logged, so the loop goes on and the job row is
			  		 	// still deleted.
			  		 	while ( rs.next() ){
				  				
					  			filename = rs.getString("logfilename");
					  			LOG.debug("File name is :" + filename );
					  			String filePath=fileloc+filename;
					  			
					  			//Remember the log file name.
					  			setFileName(filename);
					  			File file = new File(filePath);
					  			if (file.exists())
					  			{
					  				 LOG.debug("DELETING file ["+filePath+"]");
					  				boolean isfiledeleted=file.delete();
					  				 if(!isfiledeleted){
					  					 LOG.error(" File "+filePath+" NOT deleted");
						  			 }
					  			}
					  			else
					  			{
					  				LOG.error(" File "+filePath+" does not exist ");
					  			}
			  		 		}
					 
					 	rs.close();
					 	rs = null;
					 	// Row deletion runs only after every log file has been handled. An
					 	// exception anywhere above is logged, rethrown and skips it.
					 	rc = super.delete();
					 	
				  	}	 catch (Exception e) {
					 	LOG.error("Exception thrown " , e);
					 	throw e;
				  	} finally {
				  		if (con != null) con.close();
				  		if (stmt != null) {
				  			try {
				  				stmt.close();
				  			} catch (Exception e) {
				  				LOG.error("EXCEPTION:",e);
				  			}
				  		}		
				  	}
				  return rc;
		
			  }
			  
			  
			  /**
			   * Returns true when batjobresults has at least one row for the job: a count of 3
			   * gives true and 0 gives false. Any query failure is caught and gives false.
			   */
			  private static boolean GetJobResultCount(String jobid) throws AdminException {
				  
				 int count=0;
				 boolean retVal=false;
				 CCMConnector con = null;
			     Statement stmt = null;
			     ResultSet rs = null;
			     StringBuffer sql = new StringBuffer();
			     sql.append ("select count(*) as count from batjobresults where fkbatjob= '" + sqlValue(jobid) + "'");
			        try {
			     	   
			            con = new CCMConnector();
			            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			            LOG.debug("sql is: " + sql.toString());
			            System.out.println("query is::"+sql);
			            rs = stmt.executeQuery(sql.toString());
			            if (rs.next())
			            {
			            	System.out.println("inside if::");
			                count = rs.getInt ("count");
			                System.out.println("count is:::"+count);
			                if(count>0)
			                {
			                	retVal=true;
			                }
			                else
			                {
			                	retVal=false;
			                }
			                System.out.println("RETVAL IS::"+retVal);
			                	
			            }
			            rs.close();
			            rs = null;
			        }
			        catch (Exception e)
			        {
			        	retVal=false;
			            if (LOG.isDebugEnabled()) {
			                LOG.debug("Error occurred while reading the default CCM group " + e);
			            }
			            
			        }
			        finally
			        {
			            if (con != null) con.close();
			            if (stmt != null) {
			                try {
			                    stmt.close();
			                }
			                catch (Exception e) {
			                    LOG.error("EXCEPTION:", e);
			                }
			            }
			        }
				 return retVal;     
			   }
			
			public void setFileName(String name)
			{
				fileName=name;
			}

			/**
			 * Escapes a value for a quoted SQL literal, and returns null for null input.
			 */
			private static String sqlValue(String value) throws AdminException
			{
				return value == null ? null : DbRelatedUtil.sqlEscape(value, true);
			}
			
			/**
			 * Returns the log file name last recorded by delete, or null if none has been
			 * recorded.
			 */
			public String getFileName()
			{
				return fileName;
			}
	
}
