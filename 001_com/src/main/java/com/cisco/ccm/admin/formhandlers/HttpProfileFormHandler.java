/*
 * Loads, saves and deletes an HTTP profile record for an admin form, plus its per-URI extension
 * rows. select reads the first httpProfile row into the form, masks the password with a fixed run
 * of asterisks and reads the ExternalQoSEnabledFlag process setting. insert and update hex-encrypt
 * a newly typed password and then call doUpdate, which builds an INSERT or UPDATE from the form
 * fields and runs it in a transaction. When the mask comes back unchanged, update writes back the
 * stored password. On failure both put the typed password back on the form and rethrow.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.HttpProfileUriExtension;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.HttpProfileForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.security.CCMEncryption;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HttpProfileFormHandler extends BaseFormHandler {

	private static final Log LOG = LogFactory
			.getLog(HttpProfileFormHandler.class);
	/**
	 * Static, so every handler instance shares it. getUriExtensionList sets it to the number of
	 * rows it listed, and setUriSettings passes it as the bean count when reading posted
	 * extensions; it stays "0" until a list has been built.
	 */
	private static String uriExtCount = "0";
	
    public HttpProfileFormHandler(HttpProfileForm form) {
       super(form);
	   
    }
	

	public void initDefaults() throws Exception
    {
        // After the base defaults, the four text fields are cleared so a new profile form starts
        // blank.
        super.initDefaults();
		
		HttpProfileForm form = (HttpProfileForm)m_form;
        form.setPassword(null);
		form.setProfilename(null);
        form.setWebservicerooturi(null);
		form.setUsername(null);
    }

	public void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
		HttpProfileForm httpForm = (HttpProfileForm) form;
		// A fresh GUID is set before doUpdate because the INSERT is built from the form fields,
		// including pkid.
		httpForm.setPkid(new RandomGUID(false).toString());
		// The typed value is kept so that on failure the form shows what the user entered rather
		// than the hex ciphertext.
		String plainPassword = httpForm.getPassword();
	     CCMEncryption encrypter = new CCMEncryption();
	     // A null or empty password is stored as given, without encryption.
	     if(httpForm.getPassword() != null && httpForm.getPassword().length() > 0) {
			 String encryptedString =  encrypter.encryptPasswordHex(httpForm.getPassword());
			httpForm.setPassword(encryptedString);
		}
		try {
			// doUpdate builds its SQL from m_form, so the encrypted password reaches it only when
			// form and m_form are the same object.
			doUpdate(true, request);
		} catch (Exception e) {
			httpForm.setPassword(plainPassword);
			LOG.error("Exception occurred on insert of HTTP Profile", e);
			throw e;
		}
		
	}

	

	public void update(HttpServletRequest request, BaseItemForm form) throws Exception {
		HttpProfileForm httpForm = (HttpProfileForm) form;
		
	
		CCMEncryption encrypter = new CCMEncryption();
		String plainPassword = httpForm.getPassword();
		CCMConnector con  = new CCMConnector();
		ResultSet rs = null;
		// The stored ciphertext is fetched first so it can be written back when the user leaves
		// the password untouched.
		String query = "Select password from httpprofile where pkid=?";
		String prevPassword = null;
		//retrieving the previous password 
		try {
			PreparedStatement pstmt = con.prepareStatement(query);
			pstmt.setString(1, form.getPkid());
			rs = pstmt.executeQuery();
			if (rs.next()) {
				prevPassword = rs.getString("password");
			}
			rs.close();
			con.close();
		} catch (Exception e) {
			// On a lookup failure the error is only logged, and update goes on with prevPassword
			// still null.
			LOG.error("Error while retrieving httprofile for update", e);
			if (rs != null) {
				rs.close();
			}
			if (con != null) {
				con.close();
			}
		}
		 
	     // The 40-asterisk value is the mask that select puts on the form. If it comes back, or
	     // the field is null or empty, the stored ciphertext is reused. For example, the mask
	     // gives prevPassword, while "secret" gives its hex encryption.
	     if(httpForm.getPassword() != null && !httpForm.getPassword().equals("****************************************") && httpForm.getPassword().length() > 0) {
			 String encryptedString =  encrypter.encryptPasswordHex(httpForm.getPassword());
			httpForm.setPassword(encryptedString);
		}
		else
		{
			httpForm.setPassword(prevPassword);
		}
		
		try {
			doUpdate(false, request);
		} catch (Exception e) {
			// The same restore-and-rethrow as insert, so the form never shows ciphertext after a
			// failed save.
			httpForm.setPassword(plainPassword);
			LOG.error("Exception occurred on insert of HTTP Profile", e);
			throw e;
		}
		
	}

	
	
	
	
	protected void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
    {
		
		
        HttpProfileForm form = (HttpProfileForm)m_form;
        String sqlHttpProfile = ""; 
        CCMConnector con = new CCMConnector();
        // Points the statement builder at the form's primary table, so both builders target it.
        vf.setTable(form.getPrimaryTable());

        try
        {
            // isNew only chooses between the INSERT and UPDATE builders. Both take the same map of
            // form values.
            inputMap = getInput(form);

            con.beginTransaction();

            int rows = 0;

            if(isNew)
            {
                sqlHttpProfile = vf.buildInsertString(inputMap);
            }
            else
            {
                sqlHttpProfile = vf.buildUpdateString(inputMap);
            }

            LOG.debug(sqlHttpProfile);

            rows = con.executeUpdate(sqlHttpProfile);

            LOG.debug(String.valueOf(rows) + " row(s) affected.");
		   
            // Commit is reached only if executeUpdate returns. An exception skips it, is logged
            // and rethrown, and the finally block still closes the connection.
            con.commitTransaction();

            
        }
        catch(Exception e)
        {
            LOG.error("Exception: " + e.getMessage());
            throw e;
        }
        finally
        {
            if(con != null)
            {
                con.close();
            }
        }
    }

	
	

	/**
	 * Rebuilds the extension table from the posted "uriextensionList" beans. It first deletes
	 * every row of httpprofileuriextension, then inserts one row per bean with a new GUID, this
	 * form's pkid, the bean's enum and its extension text. The count passed in comes from the last
	 * getUriExtensionList call.
	 */
	private void setUriSettings(HttpServletRequest request, BaseItemForm form) throws Exception
	{
		CCMConnector con = null;
		PreparedStatement insertHttpUriExt = null;
		ResultSet resultSet = null;
		
		List uriExtList = BeanListRequestUtils.getBeanListFromRequest(request, "uriextensionList", "HttpProfileUriExtension", uriExtCount);
		Iterator itr = uriExtList.iterator();
		
		try{
			con = new CCMConnector();
			insertHttpUriExt = con.prepareStatement("delete from httpprofileuriextension");
			insertHttpUriExt.executeUpdate();
			while(itr.hasNext()){
				HttpProfileUriExtension uriExt = (HttpProfileUriExtension)itr.next();
				
				insertHttpUriExt = con.prepareStatement("insert into httpprofileuriextension (pkid, fkhttpprofile, tkhttpprofileuri, uriextension) values (?,?,?,?)");
		        insertHttpUriExt.setString(1, new RandomGUID(false).toString() );
				insertHttpUriExt.setString(2, form.getPkid());
				insertHttpUriExt.setString(3, uriExt.getMyenum());
				insertHttpUriExt.setString(4, uriExt.getUriextension());
				
				insertHttpUriExt.executeUpdate();
				
			}
			
			
		}
		finally{
			if(con != null){
				con.close();
			}
		}
	}
	
	

	private void getUriExtensionList(HttpServletRequest request)
	{
		ArrayList<HttpProfileUriExtension> extList = new ArrayList<HttpProfileUriExtension>();
		CCMConnector con = null;
		PreparedStatement httpuriextensions = null;
		ResultSet resultSet = null;

		try
		{
			con = new CCMConnector();
			// A LEFT JOIN lists every URI type even when it has no extension yet. Those rows carry
			// a null uriextension, which is turned into "".
			httpuriextensions = con.prepareStatement("select * from typehttpprofileuri as T LEFT JOIN httpprofileuriextension as U ON T.enum = U.tkhttpprofileuri;");
			resultSet = httpuriextensions.executeQuery();

			while(resultSet.next())
			{
				HttpProfileUriExtension item = new HttpProfileUriExtension();

				String value = resultSet.getString("uriextension");

				value = (value == null) ? "" : value;
				item.setUriextension( value );

				item.setMyenum( resultSet.getString("enum") );

				// The display phrase key is derived from the type's enum; for example, enum "2"
				// gives "httpProfile.row2".
				item.setPhrasekey("httpProfile.row" + item.getMyenum());

				extList.add(item);
			}
			uriExtCount = "" + extList.size();
		}
		catch(Exception e)
		{
			LOG.error("Exception occured getting URI Extension List ", e);
		}
		finally
		{
			// The attribute is set in finally, so the page always receives a list, which is empty
			// or partial if the query failed.
			request.setAttribute("uriextensionList", extList);

			if (resultSet != null)
			{
				try
				{
					resultSet.close();
				}
				catch (Exception e)
				{
					LOG.error("Exception occurred closing resultset ", e);
	        	}
			}

			if (con != null)
			{
				try
				{
					con.close();
				}
				catch (Exception e)
				{
					LOG.error("Exception occurred closing ccmconnector ", e);
	       		}
			}
		}
	}

		

	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        super.select(request, baseForm, mappingParam);
		ArrayList sqAr = new ArrayList();
		CCMConnector con = null;
		
        HttpProfileForm httpProfileform = ((HttpProfileForm)m_form);
		
		ResultSet rs=null;
		 ResultSet rset=null;
	try
	{
	 con = new CCMConnector();

       	String sql ="select * from httpProfile";
		
		rs = con.executeQuery(sql);
		// Only the first row is read. If the table is empty, the form keeps whatever values
		// super.select left.
		if (rs.next()) {
					
						httpProfileform.setPkid(rs.getString("pkid"));
						httpProfileform.setProfilename(rs.getString("profilename"));
						httpProfileform.setWebservicerooturi(rs.getString("webservicerooturi"));
						
						httpProfileform.setUsername(rs.getString("username"));
						// getLong returns 0 for SQL NULL, so a missing timeout shows as "0"; the
						// same holds for retrycount.
						Long timeout = rs.getLong("requesttimeout");
						httpProfileform.setRequesttimeout(timeout.toString());
						httpProfileform.setTkhttpprofile(rs.getString("tkhttpprofile"));
						
						// not showing the password in the Edit
							
						httpProfileform.setPassword("****************************************");

						Long retryCount = rs.getLong("retrycount");
						httpProfileform.setRetrycount(retryCount.toString());
				}
PreparedStatement pstmt = con.prepareStatement("SELECT paramvalue FROM processconfig WHERE paramname=?");
		
				pstmt.setString(1,"ExternalQoSEnabledFlag");
				rset = pstmt.executeQuery();
				while (rset.next())
				{
					// "T" maps to "true" and any other value maps to "false". With no row the flag
					// is left as it was, and with several rows the last one wins.
					if("T".equals(rset.getString("paramvalue"))) {
						httpProfileform.setExternalqosenabledflag("true");
					} else {
						httpProfileform.setExternalqosenabledflag("false");
					}
				}
	
	
	
	}

        catch (Exception e)
        {
            // Read errors are logged only when debug is on, then rethrown. The finally block still
            // closes both result sets and the connection.
            if (LOG.isDebugEnabled())
            {
                LOG.debug("Error occurred while reading " +
                    httpProfileform.getPrimaryTable() + " from database. ", e);
            }
            throw e;
        }
	    finally
		{
		 
			if(rs != null)
			{
				rs.close();
			}
			if (rset != null) {
		           rset.close();
		       }
			if(con!=null)
			{
				con.close();
			}
		}
        return true;
    }

    /**
     * Clears every httpprofileuriextension row and then runs the base delete. The base delete is
     * skipped if the extension delete throws. The return value counts extension rows removed, not
     * profile rows.
     */
    public int delete() throws Exception
    {
        int rowsDeleted = 0;
		
		
        CCMConnector con = new CCMConnector();
        try
        {
	       	String deleteUriExt = "delete from httpprofileuriextension";

	        PreparedStatement deleteStmt = con.prepareStatement(deleteUriExt); 
	        rowsDeleted = deleteStmt.executeUpdate();

        }
        finally
        {
            con.close();
        }

        super.delete(); 

        return rowsDeleted;
    }

}
