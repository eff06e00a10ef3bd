/*
 * Records a bulk job that resets passwords, PINs and credential flags for end users, and reads a
 * job's stored values back. insert stores the job first. It then builds an XML value document from
 * only the non-empty form fields, with the password and PIN hashed. That document and two queries
 * are saved as input-data rows through insertBulkInputData and linked to the job in one mapping
 * transaction. select calls show, which splits the stored value row into a password and a PIN and
 * fills in the minimum credential lengths from IMSOverlay.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKuserresetForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.IMSOverlay;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;
import com.cisco.ccm.dbl.TypeTables.TypeCredential;
import com.cisco.ccm.dbl.TypeTables.TypeCredentialUser;
import com.cisco.ccm.security.CCMEncryption;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKuserresetFormHandler extends BaseFormHandler  {

	private static final Log LOG = LogFactory.getLog(BULKuserresetFormHandler.class);
	
    public BULKuserresetFormHandler(BULKuserresetForm form) {
        super(form);
    }

    /**
     * show returns true whenever it does not throw, so select returns true even when no row
     * matches the key.
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {

        boolean retVal = false;
        BULKuserresetForm form = (BULKuserresetForm) baseForm;
        String pkid = request.getParameter("key");

		// show the record
		retVal = show(pkid, form);

        return retVal;
    }

    /****************************************************************
	 * Title: show Description: This method is used for retrieving the
	 * job's password and pin values from the database.
     * @param pkid
     * @param form
     * @throws Exception
     *
     */
    private boolean show(String pkid, BULKuserresetForm form) throws Exception {
		
		CCMConnector con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		// get the pkid, password, pin from database
		String sql;
		String inputValue = "";
		String password = "";
		String pin = "";
		try{
			con = new CCMConnector();
			
			// Joins the job to its input data through the mapping table, keeping only rows with
			// tkbatusage 2.
			sql  = "SELECT i.data as data from BATInputData i, BATInputDataJobmap ijm, BATJob j " +
			         "where j.pkid = ? AND ijm .fkbatinputdata = i.pkid AND ijm.fkbatjob = j.pkid and tkbatusage = 2" ;
			
			stmt = con.prepareStatement(sql);
			stmt.setString(1, pkid);
			rs = stmt.executeQuery();
			
			if (LOG.isDebugEnabled()) {
				LOG.debug("retrieving record for " + pkid + " from db ");
			}
			
			// copies the stored password and pin into the form
			while (rs.next()) {
				// Each value must contain "^|^". Text before it is the password and text after it
				// is the PIN; the +3 skips the three-character separator. For example,
				// "abc^|^1234" gives "abc" and "1234". With several rows, the last one wins; with
				// none, the form is left untouched.
				inputValue = rs.getString("data");
				password = inputValue.substring(0, inputValue.indexOf("^|^"));
				pin = inputValue.substring(inputValue.indexOf("^|^")+3);
				form.setPkid(pkid);
				form.setPassword(password);
				form.setConfirmpassword(password);
				form.setPin(pin);
				form.setConfirmpin(pin);
			}
			
			// get minimum password length
			form.setMincredlenpwd(IMSOverlay.getMinimumCredentialLength(null, TypeCredentialUser.CREDENTIAL_USER_END_USER, TypeCredential.CREDENTIAL_PASSWORD));
			
			// get minimum pin length
			form.setMincredlenpin(IMSOverlay.getMinimumCredentialLength(null, TypeCredentialUser.CREDENTIAL_USER_END_USER, TypeCredential.CREDENTIAL_PIN));				
			
		} catch (Exception e) {
			// The error is logged at debug level only and rethrown. finally closes the result set,
			// the statement and the connection, in that order.
			if (LOG.isDebugEnabled()) {
				LOG.debug("Error occurred while reading " + form.getPrimaryTable() + " from database. ", e);
			}
			throw e;
		}finally{
			if (rs != null) rs.close();
			if (stmt != null) stmt.close();
			if (con != null) con.close();		
		}
		return true;

    }

    /**
     * Works on m_form and ignores baseForm. The job row is stored before the input rows that
     * reference its pkid.
     */
    public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
    	
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        BULKuserresetForm form = null;
        BulkJob myjob = null;
        CCMEncryption encrypter = new CCMEncryption();

        try {
            form = (BULKuserresetForm) m_form;
            myjob = form.getMyjob();

            /* Initializes job with default properties */
            myjob.initialize(true, request);
            form.setPkid(myjob.getPkid());
            
            // The job's end user is the remote user of the HTTP request.
            myjob.setEnduser(request.getRemoteUser()) ;
            myjob.setTkbatfunction(TypeBATFunction.FUNCTION_RESET_USERS_PWD_PIN_QUERY);
            myjob.setDescription(form.getDescription());
            form.setName(Long.toString(myjob.getJobid()));

            /* Modifies sequence (priority) if command is run-immediately */

            if (form.getRunimmediately() == true) {
                myjob.setSequence(1, request);
                myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
            }

            /* Inserts job in job table */
            myjob.update();

            /*
             * Creates job and parameter(s) entries in job/function map table.
             * Only non-empty fields are added to the value set.
             */

            String sql = "";
            String pkid_values = "";
            String pkid_query = "";
            String encryptedPassword = "";
            String encryptedPin = "";
            String pkid_findlist_query = "";
            // Column elements are appended between this opening text and the closing tags added
            // later, so the document is complete only after that append.
            StringBuilder xmlString = new StringBuilder("<ResetPasswordPin><table name='enduser'>");

            if (form.getHiddenkey() != null) {
            	
            	// Password and PIN are added only when they are non-blank after trimming. The
            	// stored value is the trimmed SHA hash, computed from the untrimmed input.
            	if ((form.getPassword() != null) && (form.getPassword().trim().length() != 0)) {
            		encryptedPassword = encrypter.HashTextSHAString(form.getPassword()).trim();
            		xmlString.append("<column name='password' value='"+encryptedPassword+"'/>");
            	}
            	
            	if ((form.getPin() != null) && (form.getPin().trim().length() != 0)) {
            		encryptedPin = encrypter.HashTextSHAString(form.getPin()).trim();
            		xmlString.append("<column name='pin' value='"+encryptedPin+"'/>");
            	}
            	
            	// Any non-empty flag becomes 't' if it equals "true" ignoring case and 'f'
            	// otherwise, so "TRUE" gives t and "yes" gives f. A null or empty flag leaves its
            	// column out.
            	if ((form.getDoesntexpire() != null) && (form.getDoesntexpire().length() != 0)) {
            		String value ="f";
            		if (form.getDoesntexpire().equalsIgnoreCase("true"))
            			value = "t";
            		xmlString.append("<column name='doesnotexpire' value='"+value+"'/>");
            	}

            	if ((form.getLockedbyadmin() != null) && (form.getLockedbyadmin().length() != 0)) {
            		String value ="f";
            		if (form.getLockedbyadmin().equalsIgnoreCase("true"))
            			value = "t";
            		xmlString.append("<column name='lockedbyadmin' value='"+value+"'/>");
            	}
            	
            	if ((form.getCantchange() != null) && (form.getCantchange().length() != 0)) {
            		String value ="f";
            		if (form.getCantchange().equalsIgnoreCase("true"))
            			value = "t";
            		xmlString.append("<column name='cantchange' value='"+value+"'/>");
            	}
            	
            	if ((form.getCredmustchange() != null) && (form.getCredmustchange().length() != 0)) {
            		String value ="f";
            		if (form.getCredmustchange().equalsIgnoreCase("true"))
            			value = "t";
            		xmlString.append("<column name='credmustchange' value='"+value+"'/>");
            	}
            	
            	if ((form.getResethackcount() != null) && (form.getResethackcount().length() != 0)) {
            		String value ="f";
            		if (form.getResethackcount().equalsIgnoreCase("true"))
            			value = "t";
            		xmlString.append("<column name='resethackcount' value='"+value+"'/>");
            	}            	
            	            	
            	if ((form.getFkcredentialpolicy() != null) && (form.getFkcredentialpolicy().length() != 0)) {
            		xmlString.append("<column name='fkcredentialpolicy' value='"+form.getFkcredentialpolicy()+"'/>");
            	}
            	
            	// With only a password and doesntexpire="true" set, the result is
            	// <ResetPasswordPin><table name='enduser'><column name='password'
            	// value='<hash>'/><column name='doesnotexpire'
            	// value='t'/></table></ResetPasswordPin>.
            	xmlString.append("</table></ResetPasswordPin>");

            	sql = "INSERT INTO BATInputDataJobMap (pkid, fkbatinputdata, fkbatjob) VALUES (newid(),?,?)";

            	// Each of these three rows commits on its own connection before the mapping
            	// transaction begins.
            	pkid_values = insertBulkInputData("PASSWORD_PIN_VALUE", xmlString.toString(), TypeBATUsage.USAGE_SET_VALUES);
            	pkid_query = insertBulkInputData("QUERY", form.getSqlstring(), 
            			TypeBATUsage.USAGE_DISPLAY_QUERY);
            	pkid_findlist_query = insertBulkInputData("QUERY", form.getSqlfindlist(), TypeBATUsage.USAGE_SELECT);

                // The three mapping rows are committed together in this one transaction.
                con.beginTransaction();

                pstmt = con.prepareStatement(sql);

                pstmt.setString(1, pkid_values);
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
            // Rethrown without logging. finally closes the statement and the connection.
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
     * Same steps as the report handler's version, but each row is tagged with
     * FUNCTION_RESET_USERS_PWD_PIN_QUERY. Returns the new row's RandomGUID pkid.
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
            pstmt.setString(4, String.valueOf(TypeBATFunction.FUNCTION_RESET_USERS_PWD_PIN_QUERY));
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

}
