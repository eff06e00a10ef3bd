package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.beans.MLAAccess;
import com.cisco.ccm.admin.beans.Privilege;
import com.cisco.ccm.admin.beans.Resource;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.UserPrivForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.MLA;
import com.cisco.ccm.admin.utilities.PageControl;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeApplication;
import com.cisco.ccm.dbl.TypeTables.TypeResource;
import com.cisco.ccm.dbl.TypeTables.TypeResourceAction;

import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles the user privilege report. It shows the groups and roles of an end user or application
 * user and one page of the resources that user has access to, with granted privileges per
 * resource.
 */
public class UserPrivFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory.getLog(UserPrivFormHandler.class);
	
	/**
	 * These query prefixes end on a column name so the caller can append the "= 'key'" comparison.
	 * The key is matched against both the end user and the application user mapping.
	 */
	private static final String SELECT_USER_GROUPS = "SELECT DISTINCT G.name FROM dirGroup as G  " +
	  " LEFT OUTER JOIN  endUserDirGroupMap as UGM " +
	  "          on G.pkid = UGM.fkDirGroup  " +
	  " LEFT OUTER JOIN  applicationUserDirGroupMap as AGM  " +
	  " on G.pkid = AGM.fkDirGroup  " +
	  " WHERE UGM.fkEndUser ";
	private static final String SELECT_USER_GROUPS_OR_APPL_USER = " or AGM.fkApplicationUser ";
    private static final String SELECT_USER_GROUPS_ORDER_BY = " order by G.name";
  
	private static final String SELECT_ROLES = "SELECT DISTINCT FR.name "+
	  " from functionRole as FR  " +
	  " LEFT OUTER JOIN functionRoleDirGroupMap as FRGM  " +
	  "    on FR.pkid  = FRGM.fkFunctionRole  " +
	  " LEFT OUTER JOIN endUserDirGroupMap as UGM  " +
	  "          on FRGM.fkDirGroup = UGM.fkDirGroup  " +
	  " LEFT OUTER JOIN applicationUserDirGroupMap as AGM  " +
	  "  on FRGM.fkDirGroup = AGM.fkDirGroup  " +
	  " WHERE UGM.fkEndUser ";
	/**
	 * The key is placed inside double quotes by MessageFormat, and getEndUser doubles any double
	 * quotes it contains before formatting.
	 */
	private static final String SELECT_END_USER = "select e.userid, ex.firstName, ex.lastName from enduser e, enduserex ex where e.pkid = ex.fkenduser and e.pkid = \"{0}\"";
	 
	
    private static final String SELECT_ROLES_OR_APPL_USER = " or AGM.fkApplicationUser ";
    private static final String SELECT_ROLES_ORDER_BY = " order by FR.name";
	
	private static final String USER_PRIV_EDIT_PAGE_NAME = "appuserPrivEdit";
	
	/**Constructor. 
	 * @param form UserPrivForm
	 */
	public UserPrivFormHandler(UserPrivForm form)
	{
		super(form);
	}
	
	 /**Select user report callback. This method reads the user key and paging 
	 * parameters from the request and reads the user's groups, roles and 
	 * resource privileges from the database.
	 * 
	 * @param request HttpServletRequest
	 * @param form BaseItemForm
	 * @param mappingParam mapping parameter, not used here.
	 * @return true when the data was read.      
	 * @throws Exception
	 */
	public boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) throws Exception
    {	
	    try
	    {
		    UserPrivForm userPrivForm = (UserPrivForm)form;
		    String pkid = request.getParameter("key");
		    
		    userPrivForm.setPkid(pkid);
		    
		    int rows = 50;
		    int page = 1;
		    // An empty or missing key is rejected below with a missing-parameter error, before any
		    // database access.
		    if((pkid != null) && (pkid.length() > 0))
		    {
		        // Get User's Groups and Roles
				userPrivForm.setUserGroups(getGroups(pkid));
				userPrivForm.setRoles(getRoles(pkid));
             
		        String userid = "";
				
		        // Get End User Data, falling back to Application User Data
		        HashMap row = getEndUser(pkid);
				// An end user is tried first. Only when none matches is the key looked up as an
				// application user. Type 1 marks an application user and type 0 an end user.
				if(row == null) {
					row = DbRead.getFirstRow("applicationUser", "name", "pkid", pkid);
					if (row != null) {
						//Application User!
						userid = (String)row.get("name");
						userPrivForm.setName((String)row.get("name"));
						userPrivForm.setUserType(1);
					} else {
						LOG.error("No userid found for pkid " + pkid + "in endUser or applicationUser table");
                		throw new AdminException(TypeAdminError.ADMIN_ERROR_INVALID_USER);
					}
				}  else  {
					//End User!
					userid = (String)row.get("userid");
					userPrivForm.setName((String)row.get("firstName") + " " +  (String)row.get("lastName"));
					userPrivForm.setUserType(0);
				}
			
				String rowsPerPage = request.getParameter("rowsPerPage");
				String pageNumber = request.getParameter("pageNumber");
				// The row count comes first from the request, then from the query saved for this
				// page in the session, and otherwise stays at 50. A non-numeric value makes
				// parseInt throw NumberFormatException, which is logged and rethrown below.
				if (rowsPerPage != null) {
					rows = Integer.parseInt(rowsPerPage);
				} else {
					//Get the default from saved queries
					String savedRpp = null;
					FindListQueryManager queryManager = FindListQueryManager.getInstance();
					if (queryManager != null) {
					    FindListQueryBean queryBean = queryManager.getPageQuery(request.getRequestedSessionId(), USER_PRIV_EDIT_PAGE_NAME);
					    if (queryBean != null) {
					        savedRpp = queryBean.getTempStr1();
					    }
						if (savedRpp != null) {
							rows = Integer.parseInt(savedRpp);
						}
					}
					if (savedRpp != null) {
						rows = Integer.parseInt(savedRpp);
					}
				}
				if(pageNumber != null) {
					page = Integer.parseInt(pageNumber);
				}
				// The 1-based index of the first row on the requested page. For example, page 3
				// with 50 rows gives 3*50 + 1 - 50 = 101, so the first 100 sorted entries are
				// skipped.
				int startAt = page * rows + 1 - rows;
				
				// Building Resource Privilege List
				ArrayList reslist = buildResourceList(userid, userPrivForm, request.getLocale(), startAt, rows);
		      
				userPrivForm.setResources(reslist);
	          	PageControl.setupPaging(request, rows, page, userPrivForm.getTotalResourceCnt(), "userPriv");
		    } else {
		        LOG.error("Pkid is required to run user privilege report");
		        throw new AdminException(TypeAdminError.ADMIN_ERROR_MISSING_INVALID_PARAMETERS);
		    }
	    }
	    catch(Exception e)
	    {
	        // The exception is logged and rethrown unchanged, so an AdminException reaches the
	        // caller with its error type.
	        LOG.error("Error occurred while reading reading data for user priv report from database.", e);
	        throw e;
	    }
		return true;
    }
	
	/**Read some end user data with the received pkid.
	 * @param pkid String Primary key of the end user.
	 * @return HashMap which contains the userid, firstName and lastName fields, or null if no end user was found. 
	 * @throws Exception
	 */
	private HashMap getEndUser(String pkid) throws Exception {
		// double quotes in the key are doubled so it stays inside the string literal
		Object[] params = {pkid.replace("\"", "\"\"")};
		String sql = MessageFormat.format(SELECT_END_USER, params);
		HashMap result = null;
		 
		CCMConnector conn = null;
		try {
			conn = new CCMConnector();
			ResultSet rs = conn.executeQuery(sql);
			if (!rs.next()) {
				LOG.debug("No User Data Found For: " + pkid);
			} else {
				result = new HashMap();
				result.put("userid", rs.getString(1));
				result.put("firstName", rs.getString(2));
				result.put("lastName", rs.getString(3));			
			}
		} catch (Exception ex) {
			LOG.error("Failed to Read User Data. Reason: " + ex.getMessage(), ex);
			throw ex;
		} finally {
			//clean up
			if (conn != null) {
				// The connection is closed on both the success and the failure path.
				conn.close();
				conn = null;
			}
		}
		return result;
	}
	
	/**Construct the list of resources an user's groups and roles have privileges to.
	 * @param userid String
	 * @param form UserPrivForm
	 * @param locale Locale to show the resource group, resource and privileges beeing shown differently according to the locale.
	 * @param startAt Start index to set the start row to read resources, used in paging.
	 * @param maxRows Max number of rows to show in a page, used in paging.
	 * @return ArrayList of Resource Objects
	 * @throws Exception
	 */
	private ArrayList buildResourceList(String userid, UserPrivForm form, Locale locale, int startAt, int maxRows) throws Exception {
	    
	    //ArrayList of Resources
	    ArrayList ls = new ArrayList();
	    
    	int prevAppEnum = 0;
    	String curAppName = null;
    	
	    try
	    {
	        //ArrayList of Module Level Access Objects(Resources and Permissions)
			ArrayList mlaList = MLA.buildAccessInfo(userid);
			Iterator mlaIt = mlaList.iterator();
			while (mlaIt.hasNext()) {
				MLAAccess mla = (MLAAccess)mlaIt.next();
				mla.setResourceName(EnumUtil.getLocalizedString(TypeResource.class, locale, mla.getResourceEnum()));
				// The application name is looked up again only when the enum differs from the
				// previous entry. The list is not sorted yet, so each run of equal enums costs one
				// lookup.
				if (mla.getAppEnum() != prevAppEnum) {
            		//Cache the result
            		curAppName = EnumUtil.getLocalizedString(TypeApplication.class, locale, mla.getAppEnum());
            		prevAppEnum = mla.getAppEnum();
            	}
            	mla.setAppName(curAppName);
			}
		    // Sorting must come after the loop above because the comparator orders by the
		    // localized application and resource names set there.
		    CompareMLAAccess c = new CompareMLAAccess();
		    Collections.sort(mlaList, c);
		    // The total counts every sorted entry, including those with empty names. It is taken
		    // before paging so PageControl can work out the number of pages.
		    form.setTotalResourceCnt(mlaList.size());
		    Iterator it = mlaList.iterator();
		    
		    //Process 1, skip unnecessary rows
			int i = 0;
			// Skips startAt - 1 entries so that the next entry read is row startAt.
			while(it.hasNext() && (i < startAt - 1)) {
				i++;
				it.next();
			}
			
			//Process 2, read (maxRows) number of rows
			i = 0;
			// The counter only advances when a resource is added. Entries with an empty resource
			// name are consumed without counting, so one page can draw more than maxRows entries
			// from the list.
			while(it.hasNext() && (i < maxRows)) {
				MLAAccess mla = (MLAAccess)it.next();
				if(mla != null && mla.getResourceName().length() > 0)
				{
				    //Constructing Resource Group list and setting privilege list to each individual resource group.
				    Resource res = new Resource();
				    res.setEnum(mla.getResourceEnum());
				    res.setName(mla.getResourceName());
				    res.setAppName(mla.getAppName());
				    
				    //Privilege list of this resource, marked according to its permission
				    ArrayList privList = MLA.getResourceAction(mla.getResourceEnum(), mla.getPermission());
				    res.setPrivilege(privList);
				    
				    Iterator privIt = privList.iterator();
				    while(privIt.hasNext())
				    {
				        // Setting privilege description
				        Privilege priv = (Privilege) privIt.next();
						priv.setLabel(EnumUtil.getLocalizedString(TypeResourceAction.class, locale, priv.getEnum()));
				        
						//remove privileges that are not granted
				        if(priv.getChked().equals(Boolean.FALSE))
				            privIt.remove();
				    }
				    
				    ls.add(res);
				    i++;
				}
			}
	    }
	    catch(Exception e)
	    {
	        LOG.error("Caught exception while reading resources for a user. " + e);
	        throw e;
	    }
	    return ls;
	}
	
	/**
	 * Return list of Groups for the selected user.
	 *
	 * @param pkid  user id primary key
	 * @return list of groups 
	 * @throws Exception
	 */
    private String getGroups(String pkid) throws Exception
    {
        StringBuffer sql = new StringBuffer(256);
        // single quotes in the key are doubled so it stays inside the string literal
        String safePkid = pkid.replace("'", "''");
        
        // The same key fills both comparisons, so the groups of an end user or an application user
        // with this key are returned.
        sql.append(SELECT_USER_GROUPS)
           .append("= '").append(safePkid).append("'")
           .append(SELECT_USER_GROUPS_OR_APPL_USER)
           .append("= '").append(safePkid).append("'")
           .append(SELECT_USER_GROUPS_ORDER_BY);
        
        return getCommaDelimitedList(sql.toString(), "name");
    }
    

    /**
     * Return list of allowed functions for the selected user.
     *
     * @param pkid  user id primary key
     * @return list of functions 
     * @throws Exception
     */
    private String getRoles(String pkid) throws Exception
    {
        StringBuffer sql = new StringBuffer(256);
        // single quotes in the key are doubled so it stays inside the string literal
        String safePkid = pkid.replace("'", "''");
        
        // As in getGroups, the key is compared against both the end user and the application user
        // columns.
        sql.append(SELECT_ROLES)
           .append("='").append(safePkid).append("'")
           .append(SELECT_ROLES_OR_APPL_USER)
           .append("= '").append(safePkid).append("'")
           .append(SELECT_ROLES_ORDER_BY);
      
        return getCommaDelimitedList(sql.toString(), "name");
    }


    /**
     * Accepts query string and column to read as parameters and returns the list as delimited
     * strings.  For example, "Capability, Administration".
     *
     * @param sql   sql query to execute in the database.
     * @param fld   field name to read value and return.
     * @return a comma delimited list 
     * @throws Exception
     */
    private String getCommaDelimitedList(String sql, String fld) throws Exception
    {
        // Returns an empty string when the query yields no rows. Values are joined with ", " in
        // query order.
        FastAccessLocal list = new FastAccessLocal();
        GenericItemObj item = null;
        int i = 0;
        boolean first = true;
        StringBuffer sb = new StringBuffer(256);
        
        try
        {
            LOG.debug(sql);
            list.selectCustom(sql);
            
            while(!list.isEOF()) {
                item = list.getCurrentItem();
                
                if (!first) 
                    sb.append(", ");
                else
                    first = false;

                sb.append(DbRelatedUtil.getColumnValueAsString(item, fld));
                list.moveNext();
                i++;
            }
        }
        catch(Exception e)
        {
            LOG.error("Caught exception while reading usergroup/role for a user. " + e);
            throw e;
        }
        
        return sb.toString();  
    }

    /**
     * Orders access entries by application name, then by resource name within an application.
     */
    public static class CompareMLAAccess implements Comparator
    {
        /**
         * Sorts by Application. Within application sorted by resource name
         */
        public int compare(Object o1, Object o2)
        {
            MLAAccess res1 = (MLAAccess)o1;
            MLAAccess res2 = (MLAAccess)o2;
            
		    // Application names must be non-null here. Within one application, a null resource
		    // name sorts before any non-null name, and two null names compare equal.
		    if (res1.getAppName().compareTo(res2.getAppName()) == 0) {
		        if (res1.getResourceName() != null && res2.getResourceName() != null) {
		            return res1.getResourceName().compareTo(res2.getResourceName());
		        } else if (res1.getResourceName() != null && res2.getResourceName() == null) {
		            return 1;
		        } else if (res1.getResourceName() == null && res2.getResourceName() != null) {
		            return -1;
		        } else {
		            return 0;
		        }
		    } else if (res1.getAppName().compareTo(res2.getAppName()) > 0) {
		        return 1;
		    } else {
		        return -1;
		    }
        }
    }
}
