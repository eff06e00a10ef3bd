/*
 * Lists end users so they can be associated with one user profile, identified by the "key" request
 * parameter or by the bound form. execute copies request parameters into the form, keeps the
 * request in the req field and runs the inherited find-list flow, whose query-building and
 * counting steps are overridden here. The query marks each user as associated or not with the
 * profile. Unless associated users are to be shown, it keeps only users not yet associated. After
 * the search, the profile's name is looked up and the form is exposed as the "myForm" request
 * attribute.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.UserUserProfileAssocForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action used for populating the page that associates end users with a user profile.
 */
public class UserUserProfileAssocAction extends GenericFindListAction3 implements ModelDriven<UserUserProfileAssocForm> {

	   /**
	     * Logger object for this class (used for logging).
	     */

	    protected static final Log LOG = LogFactory.getLog(UserUserProfileAssocAction.class);
	    /**
	     * Session attribute name under which buildSELECTStatement stores the most recently built
	     * query, overwritten on every build.
	     */
	    private static final String allInSearchQuery = "allInSearchQuery";
	    
	    // ~ Instance fields
	    // --------------------------------------------------------------------------------------------------------

	    private UserUserProfileAssocForm myForm = new UserUserProfileAssocForm();
	    private String classInWhereClause = " (1,10) AND (device.tkDeviceProfile=0) AND device.tkmodel != 645";
	    		
	    /**
	     * Request of the current call, saved by execute; buildSELECTStatement reaches the session
	     * through it, so execute assigns it before super.execute() runs.
	     */
	    private HttpServletRequest req = null;

	    /**
	     * @return the model associated with this action.
	     */
	    public UserUserProfileAssocForm getModel() {
	        return myForm;
	    }
	    
	    /**
	     * @return the user / user profile association form
	     */
	    public final UserUserProfileAssocForm getUserUserProfileAssocForm() {
	        return myForm;
	    }
	    
	    /**
	     * @param _myForm the user / user profile association form to set
	     */
	    public final void setUserUserProfileAssocForm(UserUserProfileAssocForm _myForm) {
	        this.myForm = _myForm;
	    }

	    /* (non-Javadoc)
	     * @see com.cisco.ccm.admin.actions.GenericFindListAction3#execute()
	     */
	    public String execute() throws Exception {
	        String result;
	        
	        /* get the model */
	        myForm = getModel();
	        
	        HttpServletRequest _request = getServletRequest();
	        String fkUpPkid = _request.getParameter("key");
	        // The key parameter fills in the profile only when the form has none bound, so a
	        // profile already on the form wins.
	        if (fkUpPkid!=null  && myForm.getFkUcUserProfile() == null){
	        	myForm.setFkUcUserProfile(fkUpPkid);
	        }

	        String showMyUsers = _request.getParameter("showMy");
        	if (showMyUsers != null) {
	    		myForm.setHiddenShowMyUsers(showMyUsers);
	    	}
        	String selAll = _request.getParameter("selAll");
        	if(selAll != null){
        		myForm.setSelectAllInSearch(selAll);
        	}

	    	String setToken = _request.getParameter("setToken");
	        if (setToken != null && !setToken.equals("0")){
	        }
	        
	        req = _request;

	        
	        // new Boolean(String) yields true only for "true" in any case, so a missing or other
	        // value turns off showing associated users; the flag is set again after the search
	        // from the same hidden value.
	        myForm.setShowMyDevice(new Boolean(myForm.getHiddenShowMyUsers()).booleanValue());

	        result = super.execute();
	        myForm.setShowMyDevice(new Boolean(myForm.getHiddenShowMyUsers()).booleanValue());
	        // The name is looked up after the search and is empty when no profile with this pkid
	        // exists.
	        myForm.setUserProfileName(this.getUserProfileName(myForm.getFkUcUserProfile()));


	        req.setAttribute("myForm", myForm);

	        return result;
	    }

	    /* (non-Javadoc)
	     * @see
	     * com.cisco.ccm.admin.actions.GenericFindListAction3#buildSELECTStatement(java
	     * .lang.String, com.cisco.ccm.admin.forms.GenericFindListForm,
	     * java.lang.String, java.lang.String, java.lang.String, boolean,
	     * java.lang.String)
	     */
	    protected String buildSELECTStatement(String _pattern,
	            GenericFindListForm _form, String _srchKey, String whereAndClause,
	            String sortColumn, boolean sortAscend, String orderKey) {
	    	// This local myForm shadows the field; it is the form passed in, cast to the
	    	// association form.
	    	UserUserProfileAssocForm myForm = (UserUserProfileAssocForm) _form;
	    	// quote-escaped so the profile key cannot break out of the SQL literal
	    	String fkUcUserProfile = String.valueOf(myForm.getFkUcUserProfile()).replace("'", "''");
	       
			// Every ::lvarchar cast is stripped from the search condition, e.g.
			// enduser.userid::lvarchar LIKE 'a%' becomes enduser.userid LIKE 'a%'; _pattern must
			// not be null.
			genericPattern = _pattern.replaceAll("::lvarchar", "");

	        StringBuffer sb = new StringBuffer();

	        // isAssociatedUP is 1 for a user whose fkucuserprofile equals the chosen profile and 0
	        // otherwise; MAX collapses each grouped user to one value.
	        sb.append("SELECT ").append("enduser.pkid")
			.append(", enduser.telephonenumber")
			.append(", enduser.department")
			.append(", enduser.userid")
			.append(", enduser.firstname")
			.append(", enduser.lastname")
			.append(", enduser.mailid")
			.append(", enduser.manager")
			.append(", enduser.fkucuserprofile")
			.append(", ucuserprofile.name AS ucuserprofilename")
			.append(", MAX(CASE WHEN enduser.fkucuserprofile = '" + fkUcUserProfile + "' THEN 1 ELSE 0 END) AS isAssociatedUP");

	        sb.append(" FROM ").append("enduser ")
			.append("LEFT OUTER JOIN ucuserprofile ON enduser.fkucuserprofile = ucuserprofile.pkid ");

	        sb.append("WHERE ").append(genericPattern).append(" AND enduser.tkuserprofile=1 ");

	 		sb.append("GROUP BY ").append("enduser.pkid, enduser.userid, enduser.telephonenumber, enduser.department, enduser.userid, enduser.firstname, enduser.lastname, enduser.mailid, enduser.manager, enduser.fkucuserprofile, ucuserprofile.name ");
			// unless associated users are to be shown, leave out users already associated with this profile
	 		if (!"true".equalsIgnoreCase(myForm.getHiddenShowMyUsers())){		 			
		        // With the profile set to 'P1', a user already on P1 has isAssociatedUP 1 and is
		        // dropped here, while users on other profiles or none remain.
		        sb.append("HAVING ").append("MAX(CASE WHEN enduser.fkucuserprofile = '" + fkUcUserProfile + "' THEN 1 ELSE 0 END) = 0 ");    
		        }

	        // Associated users sort first, then by userid; getResultSetCount relies on this ORDER
	        // BY clause being present.
	        sb.append("ORDER BY ").append(" isAssociatedUP DESC, enduser.userid ");

	       String sql = sb.toString();
	       req.getSession().setAttribute(allInSearchQuery, sql);
	       LOG.debug("sql in UserUserProfileAssociation ::: " + sql);
	       return sql;
	    }

	    /**
	     * Looks up the name of a user profile.
	     *
	     * @param pkid
	     *            the pkid of the user profile
	     * @return the profile name, or an empty string if none is found
	     * @throws Exception
	     */
	    private String getUserProfileName(String pkid) throws Exception {
	        try {
	            FastAccessLocal dbList = new FastAccessLocal();
	            GenericItemObj obj = new GenericItemObj();

	            // String.valueOf turns a null pkid into the text null, and doubling quotes keeps a
	            // quote inside the literal, as O'Neil becomes O''Neil.
	            String sql = "Select name from ucuserprofile where pkid = '" + String.valueOf(pkid).replace("'", "''") + "'";
	            dbList.selectCustom(sql);
	            // An empty result gives an empty name rather than an error; other failures are
	            // logged and rethrown.
	            if (dbList.isEOF()) {
	                return "";
	            }
	            obj = dbList.getCurrentItem();
	            return obj.getStringVal("name");
	        } catch (Exception e) {
	            LOG.error("Exception: " + e.getMessage());
	            throw e;
	        }
	    }
	    
	    /**
	     * Gets the count query for this result set
	     */
	    @Override
	    protected int getResultSetCount(String sql) throws Exception {
	        
	        int totalLength = 0;
	        String countSql = "";
	        
	        // The count query drops everything from ORDER BY onward, because ordering does not
	        // change a row count; sql must contain ORDER BY, or indexOf returns -1 and substring
	        // throws.
	        int orderIdx = sql.toUpperCase().indexOf("ORDER BY");

	        // The grouped query is counted as a derived table, so each grouped user counts once,
	        // e.g. SELECT ... GROUP BY ... ORDER BY x becomes SELECT count(*) AS count FROM TABLE
	        // (MULTISET(SELECT ... GROUP BY ... )).
	        countSql = "SELECT count(*) AS count FROM TABLE (MULTISET("+sql.substring(0, orderIdx)+"))";

	        LOG.debug ("count sql in UserUserProfileAssociation: " + countSql);
	        CCMConnector conn = null;
	        ResultSet rs = null;
	        try  {
	            conn = new CCMConnector();
	            rs = conn.executeQuery(countSql);
	            // When no row comes back, the count stays 0.
	            if (rs.next()) {
	                totalLength = rs.getInt("count");
	            }
	        } catch (SQLException e) {
	            LOG.error("Error retrieving result set count", e);
	            throw e;
	        } finally {
	            if (rs != null) {
	                // A failure while closing the result set is only logged, so it does not
	                // replace the count or an earlier exception, and the connection is still
	                // closed.
	                try {
	                    rs.close();
	                } catch (SQLException sqle) {
	                    LOG.error("Error closing result set", sqle);
	                }
	            }
	            if (conn != null) {
	                conn.close();
	            }
	            
	        }     
	        
	        return totalLength;
	    }
	    
}
