/*
 * Records a bulk job that generates a user report, and reads such jobs back. insert initializes
 * the job object held by the form and stores it. It then saves the report file name, the display
 * query, the find-list query and the user field list as input-data rows and links each row to the
 * job through BATInputDataJobMap. select only checks that the key exists in the form's primary
 * table. update calls doUpdate(false); doUpdate(true) instead builds a batjob INSERT from the
 * defaults set by initialize and maps the report file format. Every instance method reads the
 * m_form set through the constructor, not the form passed in as an argument.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKuserreportForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKuserreportFormHandler extends BaseFormHandler  {

	/**
	 * Starting capacity of the StringBuffer that buildSQLForInsertUser fills.
	 */
	private static final int CONSTANT_SB = 512;

	private static final Log LOG = LogFactory.getLog(BULKuserreportFormHandler.class);
	
	protected static final String ERROR_USER_NOT_FOUND = "User not found: ";
	/**
	 * Table name written into the INSERT statement that buildSQLForInsertUser builds.
	 */
	public static final String TABLE_NAME = "batjob";

    public BULKuserreportFormHandler(BULKuserreportForm form) {
        super(form);
    }

    /**
     * The "key" request parameter is taken as the pkid. The result only reports whether that row
     * exists; no form fields are filled.
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        BULKuserreportForm form = (BULKuserreportForm) baseForm;
        String pkid = request.getParameter("key");

		// show the record
		retVal = show(pkid, form);

        return retVal;
     }

  /****************************************************************
	 * Title: show Description: This method checks that the record
	 * exists in the form's primary table.
	 * 
	 * @param pkid
	 *            Pkid of row to be shown
	 * @param form
	 *            HTML user form which will hold fields
	 * @exception Exception
	 *                Thrown if the record cannot be read.
	 * ***************************************************************
	 */
	private boolean show(String pkid, BULKuserreportForm form)
			throws Exception {

		try {
			ItemObj rp = new ItemObj(form.getPrimaryTable());
			if (LOG.isDebugEnabled()) {
				LOG.debug("retrieving record for " + pkid + " from db ");
			}
			// retrieve returning false means no row matched, which becomes a false result.
			// Exceptions are logged at debug level only and then rethrown.
			if (!rp.retrieve("pkid", pkid)) {
				return false;
			}
			return true;
		} catch (Exception e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("Error occurred while reading "
						+ form.getPrimaryTable() + " from database. ", e);
			}
			throw e;
		}
	}

    /**
     * The job is stored before any input data so that its pkid exists when the mapping rows
     * reference it.
     */
    public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception {

        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        BULKuserreportForm form = null;
        BulkJob myjob = null;

        try {
            form = (BULKuserreportForm) m_form;
            myjob = form.getMyjob();

            /* Initializes job with default properties */
            myjob.initialize(true, request);
            // The form gets the job's pkid so that later calls such as doUpdate use the same key.
            form.setPkid(myjob.getPkid());

            /*
             * Retrieves values specific to this function and adds them to
             * job object
             */

            myjob.setEnduser(myjob.getEnduser());
            // The same function constant is written by insertBulkInputData, so the job and its
            // input rows carry one function type.
            myjob.setTkbatfunction(TypeBATFunction.FUNCTION_GENERATE_USERS_REPORTS);
            myjob.setDescription(form.getDescription());
            // The form name is the job id in decimal text, for example job id 42 gives "42".
            form.setName(Long.toString(myjob.getJobid()));

            /* Modifies sequence (priority) if command is run-immediately */

            if (form.getRunimmediately() == true) {
                // Run-immediately moves the job to sequence 1 and pending status. Otherwise the
                // job keeps whatever initialize(true, request) assigned.
                myjob.setSequence(1, request);
                myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
            }

            /* Inserts job in job table */
            myjob.update();

            /*
             * Creates job and parameter(s) entries in job/function map table.
             */

            String sql = "";
            String pkid_filename = "";
            String pkid_query = "";
            String pkid_findlist_query = "";
            String pkid_fileformat = "";

            // Input rows and mappings are created only when the hidden key is present. Without it,
            // only the job row is stored.
            if (form.getHiddenkey() != null) {

                // Each insertBulkInputData call commits on its own connection before the mapping
                // transaction below starts. Those rows therefore stay stored even if a later
                // mapping insert fails.
                pkid_filename = insertBulkInputData("REPORT_FILE_NAME", form
                        .getReportfilename(), TypeBATUsage.USAGE_UI_VALUES);
                pkid_query = insertBulkInputData("QUERY", form.getSqlstring(),
                        TypeBATUsage.USAGE_DISPLAY_QUERY);
                // Both query rows are named "QUERY". Only their usage type, display or select,
                // tells them apart.
                pkid_findlist_query = insertBulkInputData("QUERY", form
                        .getSqlfindlist(), TypeBATUsage.USAGE_SELECT);
                String fileformat = form.getUserFieldList();
                pkid_fileformat = insertBulkInputData("FILE_FORMAT", fileformat,
                        TypeBATUsage.USAGE_FILE_FORMAT);

                // newid() creates each mapping pkid in the database. The statement is prepared
                // once and rebound for four rows.
                sql = "INSERT INTO BATInputDataJobMap (pkid, fkbatinputdata, fkbatjob) VALUES (newid(),?,?)";

                // The four mapping rows are committed together in this one transaction.
                con.beginTransaction();

                pstmt = con.prepareStatement(sql);

                pstmt.setString(1, pkid_fileformat);
                pstmt.setString(2, myjob.getPkid());
                LOG.debug(pstmt.toString());
                pstmt.executeUpdate();

                pstmt.setString(1, pkid_filename);
                pstmt.setString(2, myjob.getPkid());
                LOG.debug(pstmt.toString());
                pstmt.executeUpdate();

                pstmt.setString(1, pkid_query);
                pstmt.setString(2, myjob.getPkid());
                LOG.debug(pstmt.toString());
                pstmt.executeUpdate();

                pstmt.setString(1, pkid_findlist_query);
                pstmt.setString(2, myjob.getPkid());
                LOG.debug(pstmt.toString());
                pstmt.executeUpdate();

                pstmt.close();
                con.commitTransaction();
                con.close();
            }
        } catch (Exception e) {
            LOG.error(e);
            throw e;
        } finally {
            // On both the success and the error path, finally closes the statement and the
            // connection again.
            if (pstmt != null) {
                pstmt.close();
            }
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * update always takes the non-insert branch of doUpdate.
     */
    public void update() throws Exception {

        try {
          	doUpdate(false);
        }
        catch (Exception e) {
            throw e;
        }

        return;
    }

    /**
     * Writes one BATInputData row keyed by a fresh RandomGUID on its own connection and commits
     * it. The function type is fixed to the report function, and both numeric types are bound as
     * text. The new pkid is returned only if the insert succeeds; otherwise the exception
     * propagates.
     */
    public String insertBulkInputData(String name, String data, long tkBATUsage) throws Exception {

        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        String pkid = "";

        try {
            String sql = "";
            pkid = new RandomGUID(false).toString();
            sql = "INSERT INTO BATInputData (pkid, name, data, tkBATFunction, tkBATUsage) VALUES (?,?,?,?,?)";

            con.beginTransaction();

            pstmt = con.prepareStatement(sql);

            pstmt.setString(1, pkid);
            pstmt.setString(2, name);
            pstmt.setString(3, data);
            pstmt.setString(4, String.valueOf(TypeBATFunction.FUNCTION_GENERATE_USERS_REPORTS));
            pstmt.setString(5, String.valueOf(tkBATUsage));

            // Execute SQL statement
            LOG.debug(pstmt.toString());
            pstmt.executeUpdate();

            pstmt.close();
            con.commitTransaction();
            con.close();

        } catch (Exception e) {
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            if (con != null) {
                con.close();
            }
        }

        return pkid;
    }


    /**
     * Runs in two steps. First, the SQL from the chosen builder goes through executeUpdate.
     * Second, only when isNew is true, the report file format is mapped to the form's pkid. A
     * failure in the first step is rethrown before any connection is opened.
     */
    protected void doUpdate(boolean isNew) throws Exception {

		BULKuserreportForm form;
		CCMConnector con;
		PreparedStatement pstmt;
		String sqlUserTemplate = "";

		if (isNew) {
			// Insert user to BAT Template
			sqlUserTemplate = buildSQLForInsertUser();
		} else {
			// Update user to BAT Template
			sqlUserTemplate = buildSQLForUpdateUser();
		}

        try {
            LOG.debug("creating statement");
			executeUpdate(sqlUserTemplate);

        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw e;
        }

		/* Retrieves file format data (invisible field) and adds to job function mapping */

		form = (BULKuserreportForm) m_form;

		con = new CCMConnector();
		pstmt = null;

        try {

			String sql = "";

			/* Saves file format */

			if (isNew) {

				sql = "INSERT INTO BATInputDataJobMap (pkid, fkbatinputdata, fkbatjob) VALUES (newid(),?,?)";

				con.beginTransaction();
				pstmt = con.prepareStatement(sql);
				// The report file format value is bound directly as fkbatinputdata, so it has to
				// be the pkid of an existing input-data row.
				pstmt.setString(1, form.getReportfileformat());
				pstmt.setString(2, form.getPkid());
				LOG.debug(pstmt.toString());
				pstmt.executeUpdate();
				pstmt.close();
			}

			// This commit also runs when isNew is false, with no statement executed inside the
			// transaction.
			con.commitTransaction();

        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            // On error the transaction is rolled back before the exception is rethrown. finally
            // still closes the statement and the connection.
            con.rollbackTransaction();
            con.close();
            throw e;

        } finally {

			if (pstmt != null) {
				pstmt.close();
			}
			con.close();
        }
	}

    /**
     * Returns an empty string, which doUpdate(false) passes to executeUpdate unchanged.
     */
    private String buildSQLForUpdateUser() {

        return "";
    }

    /**
     * Both datetimes come from a single Calendar reading, formatted as MM/dd/yyyy HH:mm:ss in the
     * default locale, so they are identical.
     */
    private void initialize(BULKuserreportForm form) throws Exception {

        Calendar cal = Calendar.getInstance();
        final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        String currentDateTime = sdf.format(cal.getTime());

        form.setScheduleddatetime(currentDateTime);
        form.setTkbatfunction(3L);
        form.setSubmitdatetime(currentDateTime);
        form.setRecurrencejobend("");
        form.setTkbatrecurrence(1L);
        form.setDescription("FUNCTION_GENERATE_USERS_REPORTS");

        // Run-immediately gives sequence 1 and status 1. Otherwise the job gets sequence 10 and
        // status 6.
        if (form.getRunimmediately()  == true) {
            form.setSequence(1);
            form.setTkbatjobStatus(1L);
        }
        else {
            form.setSequence(10);
            form.setTkbatjobStatus(6L);
        }

        // The literal text "NULL" is the marker that buildSQLForInsertUser compares against to
        // leave the foreign-key columns out.
        form.setFkdevice("NULL");
        form.setFkmgcp("NULL");
        form.setFknumplan("NULL");
        form.setEnduser("NULL");
        form.setFkenduser("NULL");
    }

    /**
     * Any exception is logged and an empty string is returned, because sql is assigned only after
     * the whole statement is built.
     */
    private String buildSQLForInsertUser() {

		String sql = "";
		try {

			BULKuserreportForm form= (BULKuserreportForm) m_form;

			/* Builds SQL insert statement to add row to database */

			StringBuffer sb = new StringBuffer(CONSTANT_SB);

			String pkid = form.getPkid();

			/* Initializes User Information */

			initialize(form);

			// These values are read after initialize has run, so they hold its defaults rather
			// than what the user entered.
			long tkbatfunction = form.getTkbatfunction();
			long sequence = form.getSequence();
			String scheduleddatetime = form.getScheduleddatetime();
			String submitdatetime = form.getSubmitdatetime();
			String recurrencejobend = form.getRecurrencejobend();
			long tkbatrecurrence = form.getTkbatrecurrence();
			String fkdevice = form.getFkdevice();
			String fkmgcp = form.getFkmgcp();
			String fknumplan = form.getFknumplan();
			String description = form.getDescription();
			long tkbatjobstatus = form.getTkbatjobStatus();
			String enduser = form.getEnduser();
			String fkenduser = form.getFkenduser();

			/* Constructs SQL insert statement */

			sb.append("INSERT INTO ");
			sb.append(TABLE_NAME);

			sb.append(" (");

			sb.append("pkid");
			sb.append(",");

			sb.append("tkbatfunction");
			sb.append(",");

			sb.append("sequence");
			sb.append(",");

			sb.append("scheduleddatetime");
			sb.append(",");

			sb.append("submitdatetime");
			sb.append(",");

			sb.append("recurrencejobend");
			sb.append(",");

			sb.append("tkbatrecurrence");
			sb.append(",");

			// Each of the four optional columns is added only when its value is not "NULL". The
			// values list below repeats these checks in the same order, so columns and values stay
			// aligned.
			if (fkdevice.equals("NULL") == false) {
				sb.append("fkdevice");
				sb.append(",");
			}

			if (fkmgcp.equals("NULL") == false) {
				sb.append("fkmgcp");
				sb.append(",");
			}

			if (fknumplan.equals("NULL") == false)
			{
				sb.append("fknumplan");
				sb.append(",");
			}

			if (fkenduser.equals("NULL") == false)
			{
				sb.append("fkenduser");
				sb.append(",");
			}

			sb.append("description");
			sb.append(",");

			sb.append("tkbatjobstatus");
			sb.append(",");

			sb.append("enduser");

            sb.append(") VALUES (");

			// Text values are wrapped in single quotes and numbers are appended bare. With the
			// defaults and run-immediately off, the result is INSERT INTO batjob
			// (pkid,tkbatfunction,sequence,scheduleddatetime,submitdatetime,recurrencejobend,tkbatrecurrence,description,tkbatjobstatus,enduser)
			// VALUES
			// ('<pkid>',3,10,'<now>','<now>','',1,'FUNCTION_GENERATE_USERS_REPORTS',6,'NULL').
			sb.append("'");
			sb.append(pkid);
			sb.append("'");
			sb.append(",");

			sb.append(tkbatfunction);
			sb.append(",");

			sb.append(sequence);
			sb.append(",");

			sb.append("'");
			sb.append(scheduleddatetime);
			sb.append("'");
			sb.append(",");

			sb.append("'");
			sb.append(submitdatetime);
			sb.append("'");
			sb.append(",");

			sb.append("'");
			sb.append(recurrencejobend);
			sb.append("'");
			sb.append(",");

			// No comma follows here. Each optional value adds its own leading comma, matching the
			// trailing commas in the column list.
			sb.append(tkbatrecurrence);

			if (fkdevice.equals("NULL") == false) {
				sb.append(",");
				sb.append("'");
				sb.append(fkdevice);
				sb.append("'");
			}

			if (fkmgcp.equals("NULL") == false) {
				sb.append(",");
				sb.append("'");
				sb.append(fkmgcp);
				sb.append("'");
			}

			if (fknumplan.equals("NULL") == false) {
				sb.append(",");
				sb.append("'");
				sb.append(fknumplan);
				sb.append("'");
			}

			if (fkenduser.equals("NULL") == false) {
				sb.append(",");
				sb.append("'");
				sb.append(fkenduser);
				sb.append("'");
			}

			sb.append(",");
			sb.append("'");
			sb.append(description);
			sb.append("'");
			sb.append(",");

			sb.append(tkbatjobstatus);
			sb.append(",");

			// enduser is never checked against "NULL", so it is always written as quoted text.
			sb.append("'");
			sb.append(enduser);
			sb.append("')");

			sql = sb.toString();

			if (LOG.isDebugEnabled()) {
				LOG.debug("SQL statement: " + sql);
			}
		}
		catch (Exception e) {
			LOG.error("Exception caught", e);
		}

		return sql;
	}


	/**
	 * Exercises the handler by hand. It sets two fields, obtains a handler from the factory, times
	 * insert, update and delete, and logs the elapsed milliseconds and field values. Exceptions
	 * are logged twice and not rethrown.
	 */
	public static void main(String[] args) {

		BULKuserreportForm form;
		FormHandler fh;
		long begin = 0, end = 0;

		form = new BULKuserreportForm();

 		form.setTkbatfunction(3L);
		form.setSubmitdatetime("date");

		try {

			fh =  FormHandlerFactory.getFormHandler(form, "com.cisco.ccm.admin.formhandlers");

			begin = System.currentTimeMillis();

			fh.insert();

			// The fields are set again before update.
			form.setTkbatfunction(3L);
			form.setSubmitdatetime("Today");
			fh.update();

			fh.delete();

			end = System.currentTimeMillis();

			LOG.info("Milliseconds required to do DB operations: " +
				String.valueOf(end - begin));
			LOG.debug("Pkid: " + form.getPkid());
			LOG.debug("Dept: " + form.getTkbatfunction());
			LOG.debug("Manager: " + form.getSubmitdatetime());
		}
		catch (Exception e) {
	   		LOG.error(e.toString(), e);
	   		LOG.error(e.getMessage());
		}
    }
}
