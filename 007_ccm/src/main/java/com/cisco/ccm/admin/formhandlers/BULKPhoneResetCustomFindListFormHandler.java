/*
 * Creates a reset/restart phones job driven by a custom file, links the file to the job, and
 * stores the search description and reset choice as input data mapped to the job. insert takes the
 * job from the form, sets its function and description, queues it when it should run immediately,
 * and saves it. It then writes a BATFileInfoJobMap row in its own transaction. After that it calls
 * insertBulkInputData and insertBulkInputDataJobMap twice each. Each of those calls opens its own
 * CCMConnector and commits one insert, so the writes are separate transactions, not one.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKPhoneResetCustomFindListForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKPhoneResetCustomFindListFormHandler extends BaseFormHandler 
{
    public BULKPhoneResetCustomFindListFormHandler(BULKPhoneResetCustomFindListForm form)
    {
        super(form);
    }
  
    public static final String TABLE_NAME = "batjob";
    private static final Log LOG = LogFactory.getLog(BULKPhoneResetCustomFindListFormHandler.class);
    
    @Override
	public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception
    {


        CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		BulkJob myjob = null;
        try
        {
         	BULKPhoneResetCustomFindListForm form = (BULKPhoneResetCustomFindListForm)m_form;
         	// The job object comes from the form, so the form must already hold a BulkJob; a null
         	// job makes initialize throw, and the catch rethrows it.
         	myjob = form.getMyjob();
            // get job
         	myjob.initialize(true, request);
         	form.setPkid(myjob.getPkid());           
        	
         	myjob.setTkbatfunction( TypeBATFunction.FUNCTION_RESET_RESTART_PHONES_CUSTOM_FILE );
         
         	myjob.setDescription(form.getDescription());
         	myjob.setEnduser(myjob.getEnduser());  
            // Without run-immediately the job keeps the sequence and status that initialize gave
            // it.
            if( form.getRunimmediately() )
            {    
                myjob.setSequence( 1, request);
                myjob.setTkbatjobstatus( TypeBATJobStatus.JOB_PENDING );
            }
            myjob.update( );
            form.setHiddenkey( "Updated" );

            
        	// The database's newid() supplies this row's pkid. The value from getCustomfilelist
        	// goes in as fkbatfileinfo.
        	String sql = "INSERT INTO BATFileInfoJobMap (pkid, fkbatfileinfo, fkbatjob) VALUES (newid(),?,?)";

        	// This transaction covers only the file-map insert and commits before the input data
        	// is written on other connections.
        	con.beginTransaction();
        	pstmt = con.prepareStatement(sql);
        	pstmt.setString(1, form.getCustomfilelist());
        	pstmt.setString(2, myjob.getPkid());
        	LOG.debug(pstmt.toString());
        	pstmt.executeUpdate();
        	pstmt.close();
        	con.commitTransaction();			

    	
         	//bulk input data. We insert both reset_restart value and custom file info all together
         	String resetrestart="";
         	         	
         	// The form value maps as "0" to 1 and "1" to 2. Anything else, including null, maps to
         	// 3, because both equals calls return false on null.
         	if("0".equals(form.getResetrestart()))
        		resetrestart=String.valueOf(1);
        	else if("1".equalsIgnoreCase(form.getResetrestart()))
        		resetrestart=String.valueOf(2);
        	else
        		resetrestart=String.valueOf(3);
         	
         	//bulkinputdata1 is for custom file info
        	String data = form.getSearchField() + " in custom file " + form.getCustomfilelist();
        	//bulkinputdata2 is for reset/restart value
        	String resetXML = "<ResetRestartCustom><reset>" + resetrestart + "</reset></ResetRestartCustom>";
        	
        	//bulkinputdata1
        	String pkid_customfile = insertBulkInputData("CUSTOM", data, TypeBATUsage.USAGE_DISPLAY_QUERY, TypeBATFunction.FUNCTION_RESET_RESTART_PHONES_CUSTOM_FILE);
        	// The map row is written after the input data row, since it needs the pkid that
        	// insertBulkInputData returns. Search field "Name" and list "abc" store the text "Name
        	// in custom file abc".
        	insertBulkInputDataJobMap(pkid_customfile, myjob.getPkid());        	
        	//bulkinputdata2
    		String pkid_resetrestart = insertBulkInputData("RESET_RESTART_VALUE",resetXML, TypeBATUsage.USAGE_SET_VALUES, TypeBATFunction.FUNCTION_RESET_RESTART_PHONES_CUSTOM_FILE);
    		insertBulkInputDataJobMap(pkid_resetrestart, myjob.getPkid());
    		
    		con.close();

                
        } 
        catch (Exception e)
        {
            // The exception is rethrown unchanged; the finally block still closes the statement
            // and connection.
            throw e;
        } 
        finally 
    	{
        	if (pstmt != null)  pstmt.close();
    		if (con != null) con.close();
    	}
    }
 
    //inserts a BATInputData row and returns its new pkid
    public String insertBulkInputData(String name, String data, long tkBATUsage, long tkBATFunction)throws Exception
    {
    	CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		String pkid = "";
        try
        {
        	
            String sql = "";
            // The pkid is made in Java with RandomGUID, not newid(), so it can be returned for the
            // job-map insert.
            pkid = new RandomGUID(false).toString();

    		con.beginTransaction();

            sql = "INSERT INTO BATInputData (pkid, name, data, tkBATFunction, tkBATUsage) VALUES (?,?,?,?,?)";
        	pstmt = con.prepareStatement(sql);
        	pstmt.setString(1,pkid);
        	pstmt.setString(2,name);
        	pstmt.setString(3,data);
        	// The long type keys are bound as their decimal text, so 5 is sent as "5".
        	pstmt.setString(4,String.valueOf(tkBATFunction));
        	pstmt.setString(5,String.valueOf(tkBATUsage));
        	LOG.debug(pstmt.toString());
        	pstmt.executeUpdate();
        	pstmt.close();
        	
        	con.commitTransaction();

        	con.close();


        	
        }catch (Exception e)
        {
            throw e;
        } finally 
    	{
        	if (pstmt != null)  pstmt.close();
    		if (con != null) con.close();
    				
    	}
        
        // Returns the generated pkid only after the insert commits; on failure the exception
        // propagates instead.
        return pkid; 
    }

    /**
     * Inserts one row linking an input data pkid to a job pkid, with the row's own pkid from
     * newid(), and commits it on a new connection.
     */
    public void insertBulkInputDataJobMap(String fkbatinputdata, String fkbatjob)throws Exception
    {
    	CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		try
        {
        	
            String sql = "";
            sql = "INSERT INTO BATInputDataJobMap(pkid,fkbatinputdata,fkbatjob) VALUES (newid(),?,?)";

    		con.beginTransaction();
    		pstmt = con.prepareStatement(sql);
        	pstmt.setString(1, fkbatinputdata);
        	pstmt.setString(2, fkbatjob);
        	LOG.debug(pstmt.toString());
        	pstmt.executeUpdate();
        	pstmt.close();
     	
        	con.commitTransaction();


        	con.close();

        }
        catch (Exception e)
        {
            throw e;
        }
        finally 
    	{
        	if (pstmt != null)  pstmt.close();
    		if (con != null) con.close();
    	}

        
        
    }
}
