/*
 * Reads, creates, changes and deletes EMCC template records in the device table, where a template
 * is a row with tkclass 248. select takes the key request parameter and passes it to show. show
 * fills the form from the matching row and marks the form as the default template when the first
 * data value stored in batinputdata for tkbatfunction 115 equals that key, ignoring case and
 * spaces around the stored value. insert and update both lead into doUpdate, which writes the form
 * held in m_form inside one connector transaction; insert first gives the form a fresh GUID when
 * its pkid is blank. delete removes the row with the form's pkid from the form's primary table.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKEmccTemplateForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class  BULKEmccTemplateFormHandler extends BaseFormHandler {
	
	
		private static final int CONSTANTSB=512;

	/**
     * Used for logging purposes.
     */
    private static final Log LOG                    = LogFactory.getLog(BULKEmccTemplateFormHandler.class);

    protected static final String ERROR_EMCC_NOT_FOUND   = "Emcc not found: ";

    /**
     * Name of the table holding template rows, matching the table named in the SQL statements
     * below.
     */
    public static final String TABLE_NAME ="device";
    public BULKEmccTemplateFormHandler (BULKEmccTemplateForm form)
    {
    	super (form);
    	
    }
    
     
    
    /**
     * Returns whatever show returns, which is true unless show throws; the form argument is cast
     * and filled directly, and a missing key parameter is bound as null, so no row matches and the
     * form keeps its earlier field values.
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        boolean retVal = false;

        BULKEmccTemplateForm form = (BULKEmccTemplateForm)baseForm;
        String key = request.getParameter("key");
        retVal = show(key, form);
		
        return retVal;
    }
    
    /**
     * This method is called by select.
     * 
     * @param key Primary key
     * 
     * @param form to be initialized
     * 
     * @return always true
     */
    private boolean show(String key, BULKEmccTemplateForm form) throws Exception
    {
        CCMConnector con = null;
        PreparedStatement stmt = null;
        Statement stmt1 = null;

        ResultSet rs = null;
        ResultSet rs1 = null;
      
        try
        {
            con = new CCMConnector();
            // The tkclass 248 filter means a pkid belonging to another kind of device row loads
            // nothing; doUpdate inserts with the same tkclass literal, so the two must stay in
            // step or new templates would not be found here.
            String sql = "SELECT * FROM device WHERE pkid=? and tkclass=248";
            stmt = con.prepareStatement(sql);
            stmt.setString(1, key);
            stmt1 = con.createStatement();
            // Only the first row of this query is read; if there is none, deftemplate stays empty
            // and the form is marked not default unless the key itself is the empty string.
            String sql1 = "SELECT data FROM batinputdata WHERE tkbatfunction=115";
            rs = stmt.executeQuery();
            rs1 = stmt1.executeQuery(sql1);
            
            if (LOG.isDebugEnabled())
            {
                LOG.debug("retrieving record for " + key + " from db ");
            }
            String deftemplate="";
            if (rs1.next())
            {
            	deftemplate = rs1.getString("data");
            
            }	
            System.out.println("Default template is::"+deftemplate);
            // Only the stored value is trimmed: a stored " abc " with key "ABC" gives true, while
            // a stored "ABC" with key " abc" gives false.
            if(deftemplate.trim().equalsIgnoreCase(key)){
            	form.setDefaulttemplate(true);
            }
            else form.setDefaulttemplate(false);
            System.out.println("IS DEFAULT::"+form.getDefaulttemplate());
            
            // Each matching row overwrites the same form fields, so with several rows the last one
            // wins; with none the form keeps its earlier values and show still returns true.
            while (rs.next())
            {
                form.setPkid(key);
                form.setEmcctemplatename(rs.getString("name"));  
                form.setDescription(rs.getString("description"));
                form.setFkcommondeviceconfig(rs.getString("fkcommondeviceconfig"));
                form.setFkcommonphoneconfig(rs.getString("fkcommonphoneconfig"));
                form.setFkdevicepool(rs.getString("fkdevicepool"));
                form.setFkSIPProfile(rs.getString("fksipprofile"));
                LOG.debug("INSIDE SHOW -  PKID ::"+form.getPkid());
                LOG.debug("INSIDE SHOW -  NAME ::"+ form.getEmcctemplatename());
                
      
            }
        }
        catch (Exception e)
        {
            // The exception is logged at debug level only and rethrown unchanged, so callers still
            // see the database error after the finally block has closed everything.
            if (LOG.isDebugEnabled())
            {
                LOG.debug("Error occurred while reading " + form.getPrimaryTable() + " from database. ", e);
            }
            throw e;
        }
        finally
        {
            // Result sets and statements are closed before the connection that produced them; each
            // is null-checked because the failure may have come before it was created.
            if (rs != null)
                rs.close();
                
            if (stmt != null)
                stmt.close();
            
            if (rs1 != null)
                rs1.close();
                
                if (stmt1 != null)
                    stmt1.close();
                
            if (con != null)
                con.close();
        }

        return true;
    }
    

	
    public void insert(HttpServletRequest request, BaseItemForm _form) throws Exception 
    {
    	// The form comes from m_form, not from the _form argument; a blank or all-whitespace pkid
    	// is replaced with a new GUID so doUpdate's insert has a key to bind as its last
    	// parameter.
    	BULKEmccTemplateForm form= (BULKEmccTemplateForm) m_form;
	    
        if (form.getPkid() == null || "".equalsIgnoreCase(form.getPkid().trim()))
            form.setPkid(new com.cisco.ccm.dbl.RandomGUID(false).toString());//Generate GUID for newly added record/entry
        

        
        try
        {
        	 doUpdate(true, request);
        }
        catch (Exception e)
        {
            throw e;
        }
        
    }
    
    /**
     * Saves changes to the template held in m_form; _form is not read, and any failure from
     * doUpdate propagates to the caller.
     */
    public void update(HttpServletRequest request, BaseItemForm _form) throws Exception 
    {
    	
    	 try
         {
         	doUpdate(false, request); 
         }
         catch (Exception e)
         {
             throw e;
         }
    }
    
    /**
     * Runs either the insert path or the update path inside one transaction on a new connector:
     * success commits, while any exception rolls back, closes the connection and is rethrown.
     */
    protected void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
    {
    	BULKEmccTemplateForm form = (BULKEmccTemplateForm)m_form;
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        
     
        try
        {
           String sql ="";
           con.beginTransaction();
           String commonDeviceConfig=form.getFkcommondeviceconfig();
           String sipProfile=form.getFkSIPProfile();
           
           // Empty foreign keys for common device config and SIP profile are bound as null so the
           // columns hold NULL instead of an empty string; the other foreign keys are bound as
           // given.
           if(commonDeviceConfig.equalsIgnoreCase("") ){commonDeviceConfig=null;}
           if(sipProfile.equalsIgnoreCase("")){sipProfile=null;}
       
           if (isNew)
           {
        	   System.out.println("**************** Formandler ::");
        	   // Fixed literals fill the typed columns, including the tkclass 248 that show
        	   // filters on; the nine placeholders take name, description, the four foreign keys,
        	   // the hoteling flag, the security profile key and finally pkid, in that order.
        	   pstmt = con.prepareStatement("INSERT INTO device (tkstatus_mlppindicationstatus,tkdeviceprofile,tkpreemption,tkclass,tkmodel,tkdeviceprotocol,tkproduct,name,description,fkcommondeviceconfig,fkcommonphoneconfig,fkdevicepool,fksipprofile,AllowHotelingFlag,tkStatus_DeviceMobilityMode,fksecurityprofile,pkid) values (0,4,0,248,15,99,15,?,?,?,?,?,?,?,1,?,?)");
        	   pstmt.setString(1, form.getEmcctemplatename());
               pstmt.setString(2,form.getDescription());
               pstmt.setString(3,commonDeviceConfig );
               pstmt.setString(4, form.getFkcommonphoneconfig());
               pstmt.setString(5, form.getFkdevicepool());
               pstmt.setString(6, sipProfile);
               pstmt.setString(7,"t");
               // Every template inserted on this path gets this same fksecurityprofile value.
               pstmt.setString(8,"589ea869-991f-1e37-43b2-905097010901");
               pstmt.setString(9, form.getPkid());
          
     
        LOG.debug("getEmcctemplatename ::" + form.getEmcctemplatename());
        LOG.debug("getDescription::" + form.getDescription());
        LOG.debug("getFkcommondeviceconfig()"+commonDeviceConfig);
        LOG.debug("getFkcommonphoneconfig()"+form.getFkcommonphoneconfig());
        LOG.debug("getFkdevicepool()" +form.getFkdevicepool());
        LOG.debug("getFkSIPProfile()"+sipProfile);
        LOG.debug("Insert Statement for EMCC ::" + pstmt.toString());
        
       
        pstmt.executeUpdate();
       
        
          }//end of if insert
           else
           {
        	  
        	   // Re-reads the raw values from the form; each branch below maps empty strings to
        	   // null again before binding.
        	   commonDeviceConfig=form.getFkcommondeviceconfig();
               sipProfile=form.getFkSIPProfile();
            
   
             
        	   // Counts how many device rows already carry the form's pkid; the count decides
        	   // between inserting a copy and updating the row in place.
        	   sql ="SELECT name from Device where pkid=?";
        	  
        	   LOG.debug("------------ COPY STATEMENT  ::" +  sql);
        	   int ResultCount=0;
        	   PreparedStatement countStmt = null;
        	   ResultSet countRs = null;
        	   // This inner try only makes sure the count statement and result set are closed; a
        	   // query error still reaches the outer catch and rolls the transaction back.
        	   try
        	   {
        		   countStmt = con.prepareStatement(sql);
        		   countStmt.setString(1, form.getPkid());
        		   countRs = countStmt.executeQuery();
        		   while (countRs.next())
        		   {
        			   ResultCount++;
        		   }
        	   }
        	   finally
        	   {
        		   if (countRs != null)
        			   countRs.close();
        		   if (countStmt != null)
        			   countStmt.close();
        	   }
        	   LOG.debug("------------ ResultCount  ::" +  ResultCount);
        	   if(ResultCount < 0)  
        	   {
        		   if(commonDeviceConfig.equalsIgnoreCase("") ){commonDeviceConfig=null;}
                   if(sipProfile.equalsIgnoreCase("")){sipProfile=null;}
                   // The copy gets a new GUID, bound as the first placeholder here, and the form's
                   // pkid is switched to it only after the insert succeeds, so later calls address
                   // the new row.
                   String pkid = new com.cisco.ccm.dbl.RandomGUID(false).toString();//Generate GUID 
        		   pstmt = con.prepareStatement("INSERT INTO device (pkid,tkstatus_mlppindicationstatus,tkdeviceprofile,tkpreemption,tkclass,tkmodel,tkdeviceprotocol,tkproduct,name,description,fkcommondeviceconfig,fkcommonphoneconfig,fkdevicepool,fksipprofile,AllowHotelingFlag,tkStatus_DeviceMobilityMode,fksecurityprofile) values (?,0,4,0,248,15,99,15,?,?,?,?,?,?,?,1,?)");
        		   pstmt.setString(1, pkid);
        		   pstmt.setString(2, form.getEmcctemplatename());
                   pstmt.setString(3,form.getDescription());
                   pstmt.setString(4,commonDeviceConfig );
                   pstmt.setString(5, form.getFkcommonphoneconfig());
                   pstmt.setString(6, form.getFkdevicepool());
                   pstmt.setString(7, sipProfile);
                   pstmt.setString(8,"t");
                   pstmt.setString(9,"589ea869-991f-1e37-43b2-905097010901");
              
         
            LOG.debug("11 getEmcctemplatename ::" + form.getEmcctemplatename());
            LOG.debug("11 getDescription::" + form.getDescription());
            LOG.debug("11 getFkcommondeviceconfig()"+commonDeviceConfig);
            LOG.debug("11 getFkcommonphoneconfig()"+form.getFkcommonphoneconfig());
            LOG.debug("11 getFkdevicepool()" +form.getFkdevicepool());
            LOG.debug("11 getFkSIPProfile()"+sipProfile);
            LOG.debug("11 Insert Statement for EMCC ::" + pstmt.toString());
            
           
            pstmt.executeUpdate();
            form.setPkid(pkid);
         
        		   }
        	   else
        	   {
        	   // empty foreign keys are stored as null
        	   if(commonDeviceConfig.equalsIgnoreCase("")){commonDeviceConfig=null;}
        	   if(sipProfile.equalsIgnoreCase("")){sipProfile=null;}
        	   // Only the editable columns are changed; the fixed typed columns and the security
        	   // profile written at insert time are left as they are.
        	   sql="UPDATE device SET name=?,description=?,fkcommondeviceconfig=?,fkcommonphoneconfig=?,fkdevicepool=?,fksipprofile=? WHERE pkid=?";
          LOG.debug("*****commonDeviceConfig" + commonDeviceConfig);
          LOG.debug("******getFkSIPProfile()" + sipProfile);
          LOG.debug("SQL statement for UPDATE :: " + sql);
           pstmt = con.prepareStatement(sql);
           pstmt.setString(1, form.getEmcctemplatename());
           pstmt.setString(2, form.getDescription());
           pstmt.setString(3, commonDeviceConfig);
           pstmt.setString(4, form.getFkcommonphoneconfig());
           pstmt.setString(5, form.getFkdevicepool());
           pstmt.setString(6, sipProfile);
           pstmt.setString(7, form.getPkid());
           pstmt.executeUpdate();
        	   }
           }//end of else update
        
           // The commit runs only after the chosen statement finished without throwing.
           con.commitTransaction();

        }
        catch(Exception e)
        {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();

         if(con!=null)
            con.close();

              throw e;
        }
        finally
        {
           
            if(con!=null)
            con.close();
            if (pstmt!=null)
            pstmt.close();     
            
        }

        }
    
    public void initDefaults() throws Exception
    {
        super.initDefaults();
     }
    
    /**
     * Deletes by pkid from the form's primary table inside its own transaction and returns the row
     * count reported by executeUpdate; exceptions are logged and not rethrown, so a failure before
     * executeUpdate returns 0.
     */
    public int delete() throws Exception 
    {
    	int rowsDeleted =0;
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        try
        {
        	BULKEmccTemplateForm form=(BULKEmccTemplateForm)m_form;
            LOG.debug("INSIDE DELETE FUNCTION -  PKID ::" + form.getPkid());
            con = new CCMConnector();
            con.beginTransaction();
            pstmt = con.prepareStatement("DELETE FROM " + form.getPrimaryTable() + " WHERE pkid =?");
            pstmt.setString(1, form.getPkid());
            rowsDeleted = pstmt.executeUpdate();
            con.commitTransaction();
            LOG.debug("$$$$$$$$$$$$$$$$$Inside Delete Function: " + rowsDeleted);
            
        }
        catch (Exception e)
        {
            LOG.error(e.toString(),e);
            LOG.error(e.getMessage());
        }
        finally
        {
            if (pstmt != null)
                pstmt.close();
            if (con != null)
                con.close();
        }
        return rowsDeleted;
    }

	 /**
	  * Runs insert, update and delete in that order on a handler obtained from FormHandlerFactory
	  * for a new form, then logs the elapsed milliseconds and the form's fields; any exception is
	  * logged and main returns normally.
	  */
	 public static void main(String argv[])
	    {
	        BULKEmccTemplateForm form = new BULKEmccTemplateForm();

		    try
			{
		        FormHandler fh = FormHandlerFactory.getFormHandler(form, "com.cisco.ccm.admin.formhandlers");
		        int rowsDeleted;
		        long begin = 0;
		        long end     = 0;

		        begin = System.currentTimeMillis();

		        fh.insert();
		        fh.update();
		        rowsDeleted = fh.delete();

		        end = System.currentTimeMillis();

		        LOG.info("Milliseconds required to do DB operations: " + String.valueOf(end-begin));

		        LOG.debug("Pkid: " + form.getPkid());
		        LOG.debug("Description " + form.getDescription());
		        LOG.debug("%%%%%fkcommondeviceconfig: " + form.getFkcommondeviceconfig());
		        LOG.debug("%%%%%fkcommonphoneconfig: " + form.getFkcommondeviceconfig());
		        LOG.debug("%%%%%fkcommondeviceconfig: " + form.getFkcommondeviceconfig());
		        LOG.debug("%%%%%fkdevicepool: " + form.getFkdevicepool());
		        LOG.debug("%%%%%fksipprofile: " + form.getFkSIPProfile());
		        LOG.debug("^^^^^^^^Rows Deleted: " + rowsDeleted);
		    }
			catch (Exception e)
			{
			    LOG.error(e.toString(),e);
			    LOG.error(e.getMessage());
			}
	        
        }
}
