package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.MLAAccess;
import com.cisco.ccm.admin.beans.Privilege;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds user permission masks from the role and resource tables, and writes audit lines to the
 * "RBSAccess" log.
 */
public class MLA {

	private static final Log LOG = LogFactory.getLog(MLA.class);
	
	private static final Log MLALOG = LogFactory.getLog("RBSAccess");

	// SQL used to get the roles for an end user
    private static final String SELECT_ROLE_FOR_END_USER = "SELECT DISTINCT "
			+ "FRDGM.fkFunctionRole roleId, "
			+ "TR.tkapplication "
			+ "FROM "
			+ "EndUser      EU , "
			+ "EndUserDirGroupMap   EUDGM , "
			+ "FunctionRoleDirGroupMap  FRDGM , "
			+ "FunctionRoleResourceMap  FRRM , "
			+ "TypeResource     TR "
			+ "WHERE "
			+ "EUDGM.fkEndUser = EU.pkid "
			+ "AND FRDGM.fkDirGroup = EUDGM.fkDirGroup "
			+ "AND FRRM.fkFunctionRole = FRDGM.fkFunctionRole "
			+ "AND TR.enum = FRRM.tkResource " 
			+ "AND my_lower(EU.userid) ";

    // SQL used to get the roles for an application user
    private static final String SELECT_ROLE_FOR_APP_USER = "SELECT DISTINCT "
			+ "FRDGM.fkFunctionRole roleId, "
			+ "TR.tkapplication "
			+ "FROM "
			+ "ApplicationUser    AU , "
			+ "ApplicationUserDirGroupMap  AUDGM , "
			+ "FunctionRoleDirGroupMap  FRDGM , "
			+ "FunctionRoleResourceMap  FRRM , "
			+ "TypeResource     TR "
			+ "WHERE "
			+ "AUDGM.fkApplicationUser = AU.pkid "
			+ "AND FRDGM.fkDirGroup = AUDGM.fkDirGroup "
			+ "AND FRRM.fkFunctionRole = FRDGM.fkFunctionRole "
			+ "AND TR.enum = FRRM.tkResource " 
			+ "AND my_lower(AU.name) ";
    
    private static final String ORDER_BY_APP = "order by tkApplication ";
    

    // SQL to build access tree
    private static final String SELECT_PERMISSION_FOR_A_ROLE =
		"SELECT R.enum               as resEnum , "+
		"NVL(RM.permission,0)      as permission , "+
		"R.name                    as resName , "+
		"R.prefix                  as prefix , "+
		"R.tkApplication           as appEnum , "+
		"R.moniker                 as moniker " +
		"FROM typeResource R LEFT OUTER JOIN functionRoleResourceMap RM " +
		"ON " +
		" RM.tkresource = R.enum  " +
		" AND RM.fkfunctionRole ";

    private static final String SELECT_PERMISSION_ORDER_BY = " ORDER BY R.tkApplication, R.name ";

    private static final String WHERE_APP_ID = " WHERE R.tkApplication ";

    // One or more column names, each with an optional direction, separated by commas.
    private static final String SORT_ORDER_PATTERN =
    "[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:ASC|DESC))?(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:ASC|DESC))?)*";

    /**
     * It is appended after the application condition, so it narrows the WHERE clause for the whole join.
     */
    private static final String AND_RESOURCE_MONIKER = " AND R.moniker ";

    private static final String APPL_USER_PERMISSION_ORDER_BY =
    " ORDER BY R.name, G.name ";
    
    private static final String SELECT_RESOURCE_ACTION =
	   "SELECT tkBitpos, name, enum" +
	   " FROM TypeResourceAction " +
	   "WHERE tkResource ";

    private static final String SELECT_RESOURCE_ACTION_ORDER_BY = " ORDER BY  name, tkBitPos";

    private static final String SELECT_PERMISSION_FROM_ROLE_RESOURCE_MAP =
    "SELECT permission FROM functionRoleResourceMap where fkFunctionRole ";

    private static final String AND_RESOURCE = "and tkresource ";
    private static final String FLD_TKBITPOS = "tkBitPos";
    private static final String FLD_PERMISSION = "permission";

    private static final String OVERLAP_PARAM_NAME = "restrictOnUserGroupOverlap";
    private static final String SUPER_USER_GROUP = "Standard CCM Super Users";
    /**
     * The tkService value for enterprise-wide parameters, used in both processConfig lookups.
     */
    private static long SERVICE_ENTERPRISE_WIDE = 11;

    public static final char MLA_LOG_DB_ADD = 'A';
    public static final char MLA_LOG_DB_UPDATE = 'U';
    public static final char MLA_LOG_DB_DELETE = 'D';
    public static final int MLA_LOG_DB_SUCCESS = 1;
    public static final int MLA_LOG_DB_FAIL = 0;
    public static final char MLA_MSG_INFO = 'I';
    public static final char MLA_MSG_DEBUG = 'D';
    public static final char MLA_MSG_ERROR = 'E';


	/**
	 * Get the permissions the given user has.
	 *
	 * @param userid The user id of the user.
	 * @param appid The application id, or -1 for all applications.
	 * @return ArrayList an array list of MLAAccess objects.
	 * @exception Exception base exception.  exceptions from subclass will be broken down to this base on.
	 */
	public static ArrayList buildAccessInfo(String userid, int appid) throws Exception
	{
		ArrayList accessList = new ArrayList();

		//We need the user id
		if (userid == null)
		{
			LOG.error("Userid is null");
			throw new Exception ("Invalid userid.  Userid is null.");
		}

		try
		{
			accessList = getAccessInfo(userid, appid, null);				
		}
		catch (Exception ex)
		{
			LOG.error("buildAccessInfo: Error occur while retrieving permission information for user " + userid + ". " + ex.getMessage());
			throw new Exception (ex);
		}

		return accessList;
	}

	/**
	 * Get the permissions the given user has, each role's resources in the given order.
	 *
	 * @param userid The user id of the user.
	 * @param appid The application id, or -1 for all applications.
	 * @param sortOrder the ORDER BY of the resources, as column names of the permission query
	 *        (resEnum, permission, resName, prefix, appEnum, moniker) each with an optional
	 *        ASC or DESC, e.g. "prefix DESC".
	 * @return ArrayList an array list of MLAAccess objects.
	 * @exception Exception base exception.  exceptions from subclass will be broken down to this base on.
	 */
	public static ArrayList buildAccessInfo(String userid, int appid, String sortOrder) throws Exception
	{
		ArrayList accessList = new ArrayList();

		//We need the user id
		if (userid == null)
		{
			LOG.error("Userid is null");
			throw new Exception ("Invalid userid.  Userid is null.");
		}
		// The order is put into the SQL text, so only column names and directions pass.
		if (sortOrder == null || !sortOrder.trim().matches(SORT_ORDER_PATTERN))
		{
			LOG.error("Invalid sort order: " + sortOrder);
			throw new Exception ("Invalid sort order.");
		}

		try
		{
			accessList = getAccessInfo(userid, appid, null, " ORDER BY " + sortOrder.trim() + " ");
		}
		catch (Exception ex)
		{
			LOG.error("buildAccessInfo: Error occur while retrieving permission information for user " + userid + ". " + ex.getMessage());
			throw new Exception (ex);
		}

		return accessList;
	}

	/**
	 * Get the permissions the given user has.
	 *
	 * @param userid The user id or application user name.
	 * @return ArrayList an array list of MLAAccess objects.
	 * @exception Exception base exception.  exceptions from subclass will be broken down to this base on.
	 */
	public static ArrayList buildAccessInfo(String userid) throws Exception
	{
		ArrayList accessList = new ArrayList();

		//We need the userid
		if (userid == null)
		{
			LOG.error("Userid is null");
			throw new Exception ("Invalid userid.  Userid is null.");
		}

		try
		{
			accessList = getAccessInfo(userid, -1, null);
		}
		catch (Exception ex)
		{
			LOG.error("buildAccessInfo: Error occur while retrieving permission information for user " + userid + ". " + ex.getMessage());
			throw new Exception (ex);
		}

		return accessList;
	}


    /**
     * Get the permissions the given user has.
     *
     * @param userId The user's userid or application user name.
     * @param appId The application id, or -1 for all applications.
     * @param resId The resource moniker to restrict to, or null.
     * @return ArrayList an array list of MLAAccess objects.
     * @exception Exception base exception.  exceptions from subclass will be broken down to this base on.
     */
    private static ArrayList getAccessInfo(String userId, int appId, String resId) throws Exception
    {
        return getAccessInfo(userId, appId, resId, SELECT_PERMISSION_ORDER_BY);
    }

    /**
     * As getAccessInfo(userId, appId, resId), with each role's resources read in the given
     * ORDER BY clause.
     */
    private static ArrayList getAccessInfo(String userId, int appId, String resId, String orderBy) throws Exception
    {
        // overlap 0 ANDs masks across roles, and any other value ORs them.
        int overlap = 1, thisApp = -1;
		boolean appUser = false;
        String param;
        ArrayList accessList = new ArrayList();
        FastAccess list1 = new FastAccess();
        FastAccess list2 = new FastAccess();

        // We need the user id
        if (userId == null)
        {
			LOG.error("Userid is null");
            throw new Exception ("Invalid parameters.  UserId is null.");
        }

        try
        {
            param = getEnterpriseParameter(OVERLAP_PARAM_NAME);

            // The default is or mode
            appUser = isAppUser(userId);
            // Super users, and a missing or empty parameter, fall back to OR mode. A non-numeric
            // value throws NumberFormatException, which is rethrown below.
            overlap = (isSuperUser(userId, appUser) ||
                       param == null || 
                       param.length() <= 0) ? 1 : Integer.parseInt(param);
			
			StringBuffer frSql = new StringBuffer(100);
            if (appUser)
            {
                frSql.append(SELECT_ROLE_FOR_APP_USER)
                	 .append("= my_lower('")
                	 .append(escapeSql(userId))
                	 .append("')")
                     .append(ORDER_BY_APP);
            }
            else
            {
                frSql.append(SELECT_ROLE_FOR_END_USER)
                	 .append("= my_lower('")
                	 .append(escapeSql(userId))
                	 .append("')")
                     .append(ORDER_BY_APP);
            }
            
            list1.selectCustom(frSql.toString());
            for (int i = 0; !list1.isEOF(); i++)
            {
                GenericItemObj item1 = list1.getCurrentItem();
                String roleId = item1.getStringVal("roleId");                                              
                thisApp = (int) item1.getLongVal("tkApplication");
                // Application 0 only passes when appId is -1.
                if ((appId == -1) || (thisApp != 0 && thisApp == appId))
	            {
                	StringBuffer resSql = new StringBuffer(256);
	
                	resSql.append(SELECT_PERMISSION_FOR_A_ROLE)
						 .append("='")
                		 .append(roleId) 
                		 .append("'")
                		 .append(WHERE_APP_ID)
                		 .append("=")
                		 .append(thisApp);
	                // A resource filter can return an empty result for a role. That leaves the
	                // list empty, and getUserPrivilege then returns 0.
	                if (resId != null)
	                {
	                    resSql.append(AND_RESOURCE_MONIKER)
	                    	  .append("='")
	                    	  .append(escapeSql(resId))
	                    	  .append("'");
	                }
	                resSql.append(orderBy);
	                list2.selectCustom(resSql.toString());
	                while (!list2.isEOF())
	                {
	                	GenericItemObj item2 = list2.getCurrentItem();
	                    int resEnum = (int) item2.getLongVal("resEnum");                                  
	                    int permission = (int) item2.getLongVal("permission");
	                    boolean foundRes = false;
                    
	                    // Merges rows by resource enum, so every resource appears only once in the
	                    // list.
	                    for (int j=0; j<accessList.size() && !foundRes; j++)
	                    {
	                        MLAAccess acc = (MLAAccess) accessList.get(j);
	                        if (acc.getResourceEnum() == resEnum)
	                        {
	                            // Example: masks 6 and 3 give 7 in OR mode and 2 in AND mode.
	                            // Under AND, a resource first seen from a later role starts from
	                            // that role's mask alone.
	                            acc.setPermission(determinePermission(acc.getPermission(),
	                                                                  permission,
	                                                                  overlap));
	                            foundRes = true;
	                        }
	                    }
		
	                    if (!foundRes)
	                    {
	                        String resName = item2.getStringVal("resName");
	                        MLAAccess mlaAccess = new MLAAccess(resEnum,
	                                            					resName, 
	                                            					(int)item2.getLongVal("appEnum"), 
	                                            					null, 
	                                            					item2.getStringVal("prefix"), 
	                                            					permission);
	
	                        accessList.add(mlaAccess);
	                    }
	                    
	                    list2.moveNext();
	                }
	            }
                
                list1.moveNext();
            }
        }
        catch (Exception ex)
        {
			LOG.error("getEndUserAccessInfo: Database error during  the building of access list for user. " + ex.getMessage());
            throw new Exception(ex);
        }
        
        return accessList;
    }
    
    /**
     * Any groupOverlap other than 0 is treated as OR.
     */
    private static int determinePermission(int oldPermission,
										   int access,
										   int groupOverlap)
    {
    	int permission = oldPermission;
    	if (groupOverlap == 0)
    	{
    		permission = permission & access;
    	}
    	else
    	{
    		permission = permission | access;
    	}
    	
    	return permission;
    }
	

    /**
     * Get the integer representation of what is allowed accessing
     * the given resource.
     *
     * @param pkid A role's pkid.
     * @param resource The resource Enum to obtain permissions on.
     * @return the bit representation of what is allowed accessing the resource.
     * @exception Exception base exception.  exceptions from subclass will be broken down to this base on.
     */
    public static int getPermissionMask(String pkid, int resource) throws Exception
    {
        FastAccess list = new FastAccess();
        StringBuffer sb = new StringBuffer(256);
        sb.append(SELECT_PERMISSION_FROM_ROLE_RESOURCE_MAP)
          .append(" = \'")
          .append(escapeSql(pkid))
          .append("\'")
          .append(AND_RESOURCE)
          .append("=")
          .append(resource);

        // Stays -1 when the role has no row for the resource. getResourceAction treats -1 as "no
        // mask".
        int permission = -1;
        
        try
        {
            list.selectCustom(sb.toString());
            GenericItemObj item = null;
            if (!list.isEOF())
            {
                item = list.getCurrentItem();
                // This throws if the stored value is outside the int range.
                permission = Integer.parseInt(String.valueOf(item.getLongVal(FLD_PERMISSION)));
            }
        }
        catch (Exception ex)
		{
			LOG.error("getPermissionMask: Exception thrown in getPermissionMask. " + ex.getMessage());
			throw new Exception(ex);
    	}
    	
        return permission;
    }

    /**
     * Get the list of permission with bits of integer representation of what is allowed accessing
     * the given resource set.
     *
     * @param resource The resource Enum to obtain permissions on.
     * @param permissionBitMask What the permission constants if we are getting resource actions for a role.
     * @return ArrayList the list of permissions on the given resource.
     * @exception Exception base exception.  exceptions from subclass will be broken down to this base on.
     */

    public static ArrayList getResourceAction(int resource, int permissionBitMask) throws Exception
    {
        ArrayList privList = new ArrayList();
        FastAccess list = new FastAccess();
        
        StringBuffer sb = new StringBuffer(256);
        sb.append(SELECT_RESOURCE_ACTION)
          .append("=")
          .append(resource)
          .append(SELECT_RESOURCE_ACTION_ORDER_BY);
        
        try
        {
            list.selectCustom(sb.toString());
            GenericItemObj item = null;
            while (!list.isEOF())
            {                
                item = list.getCurrentItem();
                
                Privilege priv = new Privilege();                
                priv.setLabel(item.getStringVal("name"));
                priv.setEnum(Integer.parseInt(String.valueOf(item.getLongVal("enum"))));
                priv.setBitPos((int)item.getLongVal(FLD_TKBITPOS));
                // Bit positions are 1-based. Position 3 tests mask bit 2^(3-1) = 4.
                if (permissionBitMask != -1) {
                    // Math.pow returns a double, which is cast to int. Position 32 gives
                    // Integer.MIN_VALUE, so access is negative and the row stays unchecked.
                    int access = permissionBitMask & (int)(Math.pow(2, Integer.parseInt(String.valueOf(item.getLongVal(FLD_TKBITPOS)))-1));
                    
                    if (access > 0)
                        priv.setChked(Boolean.TRUE);
                }
                
                privList.add(priv);
                list.moveNext();
            }
        }
        catch (Exception ex)
		{
			LOG.error("getResourceAction: Exception thrown in getResourceAction. " + ex.getMessage());
        	throw new Exception(ex);
	   	}
			
    	return privList;
    }




	/**
	 * An unknown status or type is logged as an error, but the line is still written with that
	 * word left empty.
	 */
	public static void logDbChange(char type, String pkid, int status, String path, String userid) throws Exception
	{
		String statusString = "";
		if (userid == null)
		{
			LOG.error("Userid is null");
			throw new Exception ("Invalid userid.  Userid is null.");
		}

		if (status == MLA_LOG_DB_FAIL)
		{
			statusString = " failed ";
		}
		else if (status == MLA_LOG_DB_SUCCESS)
		{
			statusString = " successful ";
		}
		else
		{
			LOG.error("invalid status: " + status);
		}

		String typeString = "";
		if (type == MLA_LOG_DB_ADD)
		{
			typeString = " add ";
		}
		else if (type == MLA_LOG_DB_UPDATE)
		{
			typeString = " update ";
		}
		else if (type == MLA_LOG_DB_DELETE)
		{
			typeString = " delete ";
		}
		else
		{
			LOG.error("invalid type: " + type);
		}
		
		StringBuffer sb = new StringBuffer();
		// A null pkid means several records were touched, and this line is always logged at info
		// level.
		if (pkid == null)
		{
			MLALOG.info(sb.append(path).append(": Two or more records ").append(typeString).append(statusString).append(", userid ").append(userid));
		}
		else
		{
			// Any status other than 1, including an invalid one, is logged at error level.
			if (status == 1)
			{
				MLALOG.info(sb.append(path).append(": pkid/name ").append(pkid).append(typeString).append(statusString).append(", userid ").append(userid));
			}
			else
			{
				MLALOG.error(sb.append(path).append(": pkid/name ").append(pkid).append(typeString).append(statusString).append(", userid ").append(userid));	
			}
		}
	}

	/**
	 * An unknown status only writes an error to LOG; msg itself is dropped.
	 */
	public static void logMessage(char status, String msg)
	{
		if (status == MLA_MSG_INFO)
		{
			MLALOG.info(msg);
		}
		else if (status == MLA_MSG_DEBUG)
		{
			MLALOG.debug(msg);
		}
		else if (status == MLA_MSG_ERROR)
		{
			MLALOG.error(msg);
		}
		else
		{
			LOG.error("invalid status: " + status);
		}
	}

	/**
	 * Get the privilege for the given user for the given resource.
	 *
	 * @param userid the user id
	 * @param resource the resource to lookup for
	 * @return the bitmask for the given user on the given resource
	 * @exception Exception base exception.  exceptions from subclass will be broken down to this base on.
	 */
	public static int getUserPrivilege(String userid, String resource) throws Exception
	{
		ArrayList accessList = new ArrayList();
		
		if (userid == null || resource == null)
		{
			LOG.error("Userid is null");
			throw new Exception ("Invalid parameters.  Userid or resource is null.");			
		}
		
		int permission = 0;
		
		try
		{
			accessList = getAccessInfo(userid, -1, resource);
		}
		catch (Exception ex)
		{
			LOG.error("buildAccessInfo: Error occur while retrieving permission information for user " + userid + ". " + ex.getMessage());
			throw new Exception (ex);
		}
		
		if (accessList.size() > 0)
		{
			MLAAccess acc = (MLAAccess)accessList.get(0);
			permission = acc.getPermission();
		}
		
		return permission;
	}    
	
	/**
	 * Check to see if the user in question is an application user or not
	 * 
	 * @param userid the user id or application user name 
	 * @return a boolean indicating if this user is an application user.
	 * @throws Exception
	 */
	private final static boolean isAppUser(String userid) throws Exception
	{  
		StringBuffer sql = new StringBuffer(100);

		if (userid == null)
		{
			LOG.error("Userid is null");
			throw new Exception ("Invalid userid.  Userid is null.");
		}
		
		// my_lower on both sides makes the match case-insensitive.
		sql.append("SELECT pkid FROM applicationUser ").append("WHERE my_lower(name) = my_lower('").append(escapeSql(userid)).append("')");
		
		FastAccess list = new FastAccess();
		list.selectCustom(sql.toString());
		if (!list.isEOF())
		{
			return true;
		}
		else
		{
			return false;
		}
	}  // end of method isAppUser
	
    /**
     * Get the value of the given parameter in this server.
     *
     * @param paramName The parameter name.
     * @return String the parameter value or an empty string if the parameter is not found
     * @throws Exception
     */
	private static String getEnterpriseParameter(String paramName) 
		throws Exception
	{         
		String paramValue = "";
		FastAccess list = new FastAccess();
		StringBuffer sql = new StringBuffer(100);

		// paramName is appended without escapeSql, so callers must pass a name with no quotes.
		try {
			sql.append("SELECT paramValue, tkParam FROM processConfig")
			           		.append(" WHERE tkService = ")
			           		.append(SERVICE_ENTERPRISE_WIDE)
			           		.append(" AND paramName = '")
			           		.append(paramName)
			           		.append("'");

			list.selectCustom(sql.toString());
			if (!list.isEOF())
			{
				GenericItemObj item = list.getCurrentItem();
				paramValue = item.getStringVal("paramValue");
			}
			else
			{
				// Look up in the enterprise defaults table
				sql.setLength(0);
				sql.append("SELECT paramValue, tkParam FROM processConfigDefaults")
		           		.append(" WHERE tkService = ")
		           		.append(SERVICE_ENTERPRISE_WIDE)
		           		.append(" AND paramName = '")
		           		.append(paramName)
		           		.append("'");
				
				list.selectCustom(sql.toString());
				if (!list.isEOF())
				{
					GenericItemObj item = list.getCurrentItem();
					paramValue = item.getStringVal("paramValue");
				}
			} // end if not found in current table, look in default table
		}
		catch (Exception e) {
			LOG.debug("*** CAUGHT EXCEPTION. " + e.getMessage());
			throw e;
		}

		return paramValue;
	}  // end of getEnterpriseParameter
	
	/**
	 * Check to see if the user is a member of the superuser group.
	 * 
	 * @param name the end user's user id or the application user's name.
	 * @param appUser indicating if this is for an application user.
	 * @return true if it is a superuser; false, otherwise.
	 * @exception Exception base exception.  exceptions from subclass will be broken down to this base on.
	 */
	private static boolean isSuperUser(String name, boolean appUser) throws Exception
	{
		boolean isMember = false;  
		FastAccess list = new FastAccess();
		StringBuffer sql = new StringBuffer(256);
		
		if (appUser)
		{
			sql.append("SELECT DG.pkid FROM dirgroup ")
			   .append(" as ")
			   .append(" DG ")
			   .append("INNER JOIN applicationuserdirgroupmap as GM on DG.pkid = GM.fkdirgroup ")
			   .append("INNER JOIN applicationuser as AU on GM.fkapplicationuser = AU.pkid ")
			   .append("WHERE AU.name = \'")
			   .append(escapeSql(name))
			   .append("\' and DG.name = \'")
			   .append(SUPER_USER_GROUP)
			   .append("\'");
		}
		else 
		{
			sql.append("SELECT DG.pkid FROM dirgroup ")
			   .append(" as ")
			   .append(" DG ")
			   .append("INNER JOIN enduserdirgroupmap as GM on DG.pkid = GM.fkdirgroup ")
			   .append("INNER JOIN enduser as EU on GM.fkenduser = EU.pkid ")
			   .append("WHERE EU.userid = \'")
			   .append(escapeSql(name))
			   .append("\' and DG.name = \'")
			   .append(SUPER_USER_GROUP)
			   .append("\'");
		}

		list.selectCustom(sql.toString());
		if (!list.isEOF())
		{
			isMember = true;
		}

		return isMember;
	}  // end of method isSuperUser

	// Doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
	
	public static void main(String[] args) {
	}

	/**
	 * A missing class is rethrown as the unchecked NoClassDefFoundError.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {  throw new NoClassDefFoundError(ex.getMessage());  }
	}
}
