/*
 * Creates an export-line-appearance bulk job. select takes the "key" request parameter and
 * reports, through show, whether a row with that pkid exists in the form's primary table. insert
 * configures and saves the form's BulkJob. When a hidden key is present, it stores three
 * BATInputData rows through insertBulkInputData: an XML block of export options, the display
 * where-clause and the find-list query. It then links the job to the report file format value and
 * to those three rows with four BATInputDataJobMap inserts in one transaction. insertBulkInputData
 * commits each row separately and returns the generated pkid, so insert has to call it before the
 * map transaction begins.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKExportLineAppearanceForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class manages export line appearance form processing for BAT filter forms.
 */
public class BULKExportLineAppearanceFormHandler extends BaseFormHandler {
    private final static int CONSTANT_SB = 512;
    // The LOG category for this class
    private static final Log LOG = LogFactory.getLog(BULKExportLineAppearanceFormHandler.class);
    protected final static String ERROR_USER_NOT_FOUND = "User not found: ";
    public static final String TABLE_NAME = "batjob";

    public BULKExportLineAppearanceFormHandler(BULKExportLineAppearanceForm form) {
        super(form);
    }
    
	/**
	 * The mappingParam argument is not read, and the form is cast from the argument rather than
	 * taken from m_form.
	 */
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception{
    	boolean retVal = false;
        BULKExportLineAppearanceForm form = (BULKExportLineAppearanceForm)baseForm;
        String pkid = request.getParameter("key");
		retVal = show(pkid, form);
		return retVal;
    }
	/**
	 * The retrieved record is discarded. The result is false when no row has that pkid and true
	 * otherwise, and database errors are logged at debug level and rethrown.
	 */
	private boolean show(String pkid, BULKExportLineAppearanceForm form) throws Exception {
		try {
		    ItemObj rp = new ItemObj(form.getPrimaryTable());
		    if (LOG.isDebugEnabled()) {
		        LOG.debug("retrieving record for " + pkid + " from db ");
		    }
		    if (!rp.retrieve("pkid", pkid)) {
		        return false;
		    }
		}
		catch (Exception e) {
		    if (LOG.isDebugEnabled()) {
		        LOG.debug("Error occurred while reading "+ form.getPrimaryTable() + " from database. ", e);
		    }
		    throw e;
		}
		return true;
	}
	
	/**
     * Inserts a new batjob item into the database.
     * @throws java.lang.Exception
     */
    public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception {
        LOG.debug("Entering insert(): ");
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        BulkJob myjob = null;
        try {
            
            BULKExportLineAppearanceForm form = (BULKExportLineAppearanceForm)m_form;
            myjob = form.getMyjob();
            myjob.initialize(true, request);
            form.setPkid(myjob.getPkid());
            myjob.setEnduser(myjob.getEnduser());
            myjob.setTkbatfunction(TypeBATFunction.FUNCTION_EXPORT_LINE_APPEARANCE);
 
            myjob.setDescription(form.getDescription());

            // The form's name is set to the new job's numeric id as text.
            form.setName(Long.toString(myjob.getJobid()));
            // An immediate run gets sequence 1 and pending status. Otherwise initialize's status
            // stands.
            if (form.getRunimmediately()) {
                myjob.setSequence(1, request);
                myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
            }
            // The job is saved first because every map row written below carries its pkid.
            myjob.update();

            // Common SQL to insert data into the join table when a batinputdata item is specified
            String sql = "";
            String pkid_filename = "";
            String data = "";
            String pkid_query  = "";
            if (form.getHiddenkey() != null) {
                sql = "INSERT INTO BATInputDataJobMap(pkid, fkbatinputdata, fkbatjob) VALUES (newid(),?,?)";
                // With filename rep.csv and all three flags false, the finished value is
                // "<ExportLineAppearance><filename>rep.csv</filename><isCupsOnly>false</isCupsOnly><isPEOnly>false</isPEOnly><isAssociatedDeviceOnly>false</isAssociatedDeviceOnly></ExportLineAppearance>".
                data = "<ExportLineAppearance>" + "<filename>" + form.getReportfilename() + "</filename>";
                if (form.getIscupsonly()) {
                    data += "<isCupsOnly>true</isCupsOnly>";
                }
                else
                	data += "<isCupsOnly>false</isCupsOnly>";
                if (form.getIspeonly())
                	data += "<isPEOnly>true</isPEOnly>";
                else
                	data += "<isPEOnly>false</isPEOnly>";
                if (form.getIsassociateddeviceonly())
                	data += "<isAssociatedDeviceOnly>true</isAssociatedDeviceOnly>";
                else
                	data += "<isAssociatedDeviceOnly>false</isAssociatedDeviceOnly>";
                
                data += "</ExportLineAppearance>";
                // Each of these three calls commits on its own connection. If the map transaction
                // that follows fails, the BATInputData rows are left in place without map rows.
                pkid_filename= this.insertBulkInputData("EXPORT_DATA", data, TypeBATUsage.USAGE_UI_VALUES);
                pkid_query = this.insertBulkInputData("QUERY",form.getStrwhere(), TypeBATUsage.USAGE_DISPLAY_QUERY);
                String pkid_findlist_query = this.insertBulkInputData("QUERY",form.getSqlfindlist(), TypeBATUsage.USAGE_SELECT);

                con.beginTransaction();

                // One prepared statement is executed four times, and both parameters are rebound
                // before each run, giving four map rows for the same job.
                pstmt = con.prepareStatement(sql);

                //export file format
                LOG.debug("file format: " + form.getReportfileformat());
                // The first map row binds the report file format value directly as fkbatinputdata,
                // instead of a pkid returned by insertBulkInputData.
                pstmt.setString(1, form.getReportfileformat());
                pstmt.setString(2, myjob.getPkid());
                LOG.debug(pstmt.toString());
                pstmt.executeUpdate();
                
                //export file name
                LOG.debug("pkid_filename: " + pkid_filename);
                pstmt.setString(1, pkid_filename);
                pstmt.setString(2, myjob.getPkid());
                LOG.debug(pstmt.toString());
                pstmt.executeUpdate();
                
                // The third row links the display where-clause and the fourth links the find-list
                // select, matching the USAGE_DISPLAY_QUERY and USAGE_SELECT rows created above.
                pstmt.setString(1, pkid_query);
                pstmt.setString(2, myjob.getPkid());
                LOG.debug(pstmt.toString());
                pstmt.executeUpdate();
                
                pstmt.setString(1,pkid_findlist_query);
                pstmt.setString(2,myjob.getPkid());
                LOG.debug(pstmt.toString());
                pstmt.executeUpdate();
                
                pstmt.close();
                con.commitTransaction();
                con.close();

            }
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
    }
    /**
     * The pkid is created in Java rather than by the database, so it can be returned for the
     * caller's map rows. tkBATFunction is always the export-line-appearance function, whatever the
     * caller passes. Both type keys are bound as strings through String.valueOf.
     */
    public String insertBulkInputData(String name, String data, long tkBATUsage) throws Exception {
        LOG.debug("Entering insertBulkInputData...");
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        String pkid ="";
        try {

            String sql = "";
            pkid = new RandomGUID(false).toString();
            sql = "INSERT INTO BATInputData (pkid, name, data, tkBATFunction, tkBATUsage) VALUES (?,?,?,?,?)";
            LOG.debug("pkid= " + pkid + "  data = " + data);
            con.beginTransaction();
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, pkid);
            pstmt.setString(2, name);
            pstmt.setString(3, data);
            pstmt.setString(4, String.valueOf(TypeBATFunction.FUNCTION_EXPORT_LINE_APPEARANCE));
            pstmt.setString(5, String.valueOf(tkBATUsage));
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

        // An exception is rethrown before this point, so a normal return always carries the
        // freshly generated GUID.
        return pkid;

    }
	/**
	 * Provides an internal test harness for the class.
	 */
	public static void main(String[] args) {
		 BULKExportLineAppearanceForm form = new BULKExportLineAppearanceForm();
		 // main fills in the function and submit time before insert and again before update, so
		 // that update sees changed values.
		 form.setTkbatfunction(3L);
		 form.setSubmitdatetime("date");
		 
		 
         FormHandler fh = null;
		try {
			
			fh = FormHandlerFactory.getFormHandler(form, "com.cisco.ccm.admin.formhandlers");
			long begin = 0;
			long end = 0;
			begin = System.currentTimeMillis();
			fh.insert();
			form.setTkbatfunction(3L);
			form.setSubmitdatetime("Today");
			fh.update();
			fh.delete();
			end = System.currentTimeMillis();
			LOG.info("Milliseconds required to do DB operations: " + String.valueOf(end - begin));
			LOG.debug("Pkid: " + form.getPkid());
			LOG.debug("Dept: " + form.getTkbatfunction());
			LOG.debug("Manager: " + form.getSubmitdatetime());
			
			
			
		} catch (Exception e) {
			LOG.error(e.toString(),e);			
			LOG.error(e.getMessage());
		}
		
	} // main
	
	
}
