/*
 * Loads and saves the LDAP system configuration page. select copies the first ldapsystemconfig row
 * into the form, along with hidden copies of the server type and user id attribute. It also
 * decides whether the page is blocked and, if so, replaces the session's banner messages with
 * warnings. update compares the submitted values with those hidden copies. A changed server type
 * deletes every search-attribute row; otherwise, a changed attribute name rewrites one row. Both
 * paths then hand the form to the base update.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LdapSystemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <code>LdapSystemFormHandler</code> 
 * <p>
 * Form Handler to handle operations for Ldap System page.
 * 
 */
public class LdapSystemFormHandler extends BaseFormHandler 
{	
	private static final Log LOG = LogFactory.getLog(LdapSystemFormHandler.class);
	private static final String UPDATE_SQL = "update ldapsearchattribute set dirobjectclassattrname=? where tkldapserverattr=?";
	private static final String DELETE_SQL = "delete from ldapsearchattribute";

	public LdapSystemFormHandler(LdapSystemForm form)
	{		
		super(form);
	}

	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
    			throws Exception 
    {
    	LdapSystemForm form = (LdapSystemForm)baseForm;
        CCMConnector con = null;
        try
        {            
            con = new CCMConnector();
            String sql = "select * from ldapsystemconfig";
            ResultSet rs = con.executeQuery(sql);
            if (rs.next())
            {
            	
            	form.setPkid(rs.getString("pkid"));
            	form.setUseridattributename(rs.getString("useridattributename"));            	
            	// Concatenating with an empty string turns the numeric and boolean columns into
            	// text such as "2" or "true". A SQL NULL reads as 0 or false here.
            	form.setTkldapserver(""+rs.getInt("Tkldapserver"));
            	form.setSyncenabled(""+rs.getBoolean("syncenabled"));
            	
            	//Set the hidden values
            	form.setTkldapserverHidden(""+rs.getInt("Tkldapserver"));
            	form.setUseridattributenameHidden(""+rs.getString("useridattributename"));
            }

            rs.close();
            
    		boolean authOn = LdapUtil.isUseLdapAuth();
			int agreementCnt = LdapUtil.getAgreementCount();
			int directoryFunc = LdapUtil.getTkldapdirectoryfunction();
			// Blocking needs a positive directory function and either LDAP authentication on or at
			// least one agreement. For example, a function of 2 with authentication off and no
			// agreements is not blocked, and a function of 0 is never blocked.
			boolean blocked = ((directoryFunc>0)&&(authOn || (agreementCnt>0)));
			
			if(blocked)
			{
	            ActionMessages msgs = 
	        		(ActionMessages)request.getSession().getAttribute("GLOBAL_MESSAGE");
	            if (msgs == null) 
	            {
	                msgs = new ActionMessages();
	                request.getSession().setAttribute("GLOBAL_MESSAGE", msgs);
	            }
	            // Earlier banner messages are dropped, so only the warnings added below are shown.
	            // Both warnings appear when agreements exist and authentication is on.
	            msgs.clear();
	            if(agreementCnt>0)
	            	msgs.add("pagebanner-information", new ActionMessage("directory.warn.notempty"));
	            if(authOn)
	            	msgs.add("pagebanner-information", new ActionMessage("directory.warn.ldapauthon"));
	            
	            request.getSession().setAttribute("GLOBAL_MESSAGE", msgs);
			}
			// Stored as the text "true" or "false". The SAML SSO flag is always set to "f"
			// whatever the row holds.
			form.setBlocked(""+blocked);
            form.setSamlssoEnabled("f");
        }
        catch(Exception e)
        {
            LOG.error("Error fetching LdapSytemConfig entry:", e);
            throw e;
        }
        finally
        {
            if (con!=null)
            {
                con.close();
                con = null;
            }
        }
        return true;
    }
	
	public void update(HttpServletRequest request, BaseItemForm form) throws Exception
	{
		LOG.debug("LdapSystemForm:: update()");
		LdapSystemForm ldapSystemForm = (LdapSystemForm)form;
		CCMConnector con = new CCMConnector();
		PreparedStatement prepStatement = null;
		try
		{
			//If the default LDAP Server directory type has been changed
			if(!(ldapSystemForm.getTkldapserver().equals(ldapSystemForm.getTkldapserverHidden())))
			{
				//Delete all records in the table associated with this tab
				LOG.debug("Ldap Directory type changed");
				// Removes every search-attribute row regardless of which directory type it belongs
				// to.
				prepStatement = con.prepareStatement(DELETE_SQL);
				prepStatement. executeUpdate();
				LOG.debug("Removed all ldap search attribute mapping");
			}
			else if(!(ldapSystemForm.getUseridattributename().equals(ldapSystemForm.getUseridattributenameHidden())))
			{
				//If we are here this means that the Ldap Directory has not changed.
				//Only change the attribute name in the LdapSearchAttribute Table				
				LOG.debug("Update user id attribute");
				prepStatement = con.prepareStatement(UPDATE_SQL);
				prepStatement.setString(1, ldapSystemForm.getUseridattributename());
				// Only the row whose tkldapserverattr equals 1 is renamed.
				prepStatement.setLong(2, 1);
				prepStatement. executeUpdate();
			}
		}
		catch (Exception e) 
		{
			LOG.error("Exception:" , e);
			throw e;
		}
		finally
		{
			// The statement is closed before the connector, and both are released whether or not
			// the update threw.
			if(prepStatement != null)
			{
				prepStatement.close();
				prepStatement = null;
			}
			if(con != null)
			{
				con.close();
				con = null;
			}
		}
		// Runs only if no exception was thrown above, and only after this method's connector has
		// been closed.
		super.update();
	}
}
