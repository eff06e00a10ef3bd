/*
 * Writes a CSV file of seed rows for role-based security tables: directory groups, one application
 * user, function roles, the links between them, and role-to-resource permissions. main opens the
 * output file, and then genDirGroup, genApplicationUser and genRole each write one table section.
 * Each of these three returns a HashMap from name to the pkid just generated for it. The mapping
 * methods that follow look up those pkids by name to fill their foreign-key columns, so the three
 * generators must run first. genRoleResourceMap rescans one database result set once per role, and
 * every pkid comes from a new RandomGUID.
 */
package com.cisco.ccm.admin.tools;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.util.HashMap;

/**
 * Holds only static constants and static methods, so running main is the only entry point and no
 * instance state exists.
 */
public class GenerateRBSecurityCSV {
    /**
     * Serves both as the name written to ApplicationUser and as the key genAppUserDirGroupMap uses
     * to find that user's pkid.
     */
    private static final String SUPER_USER = "CCMAdministrator";
    /**
     * These names become DirGroup rows and are also the HashMap keys used when
     * genAppUserDirGroupMap and genRoleDirGroupMap look up group pkids.
     */
    private static final String GROUP_SUPER = "CCM Super Users", GROUP_USERS = "CCM Users", GROUP_SERVER_MONITOR = "CCM Server Monitoring",
	                            GROUP_SERVER_MAINT = "CCM Server Maintenance",
	        					GROUP_PHONE_ADMIN = "CCM Phone Administration", GROUP_GATEWAY_ADMIN = "CCM Gateway Administration";
    /**
     * Role names are written to FunctionRole, and the mapping methods reach role pkids through
     * these same strings. CCM_READ_ONLY also appears in DIR_GROUPS, so that name gets both a group
     * row and a role row.
     */
    private static final String ROLE_ADMIN = "Standard CCM Administration", ROLE_CCM_USERS = "Standard CCM Users", CCM_READ_ONLY = "Standard CCM Read Only",
                                ROLE_PHONE_ADMIN = "Standard CCM Phone Management", ROLE_GATEWAY_ADMIN = "Standard CCM Gateway Management",
                                ROLE_SYSTEM_ADMIN = "Standard CCM System Management", ROLE_ROUTE_PLAN_ADMIN = "Standard CCM Route Plan Management",
                                ROLE_FEATURE_ADMIN = "Standard CCM Feature Management", ROLE_SERVICE_ADMIN = "Standard CCM Service Management",
                                ROLE_USER_ADMIN = "Standard CCM User Management",
		                        ROLE_SECURITY_ADMIN = "Standard CCM User Privilege Management",
		                        ROLE_SERVICEABILITY_ADMIN = "Standard Serviceability",
                                ROLE_SYSTEM_SERVICES_ADMIN = "Standard System Service Management";
    
    /**
     * The order here is the row order of the DirGroup section. A group name absent from this array
     * makes later map lookups return null, and string concatenation then writes the text null into
     * the foreign-key column.
     */
    private static final String[] DIR_GROUPS = {GROUP_SUPER, GROUP_USERS, CCM_READ_ONLY, GROUP_SERVER_MONITOR, GROUP_SERVER_MAINT, GROUP_PHONE_ADMIN, GROUP_GATEWAY_ADMIN };
    /**
     * Parallel to applicationUsersPsw, since index i of one pairs with index i of the other. The
     * second array must be at least as long as this one, or genApplicationUser throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] applicationUsers = {SUPER_USER};
    private static final String[] applicationUsersPsw = {"PASSWORD_PLACEHOLDER"};
    /**
     * Each role gets one FunctionRole row in this order, and ROLE_DESC supplies the description at
     * the same index.
     */
    private static final String[] ROLES = {ROLE_ADMIN, ROLE_CCM_USERS, CCM_READ_ONLY, 
                                           ROLE_PHONE_ADMIN, ROLE_GATEWAY_ADMIN,
                                           ROLE_SYSTEM_ADMIN, ROLE_ROUTE_PLAN_ADMIN,
                                           ROLE_FEATURE_ADMIN, ROLE_SERVICE_ADMIN,
                                           ROLE_USER_ADMIN, ROLE_SECURITY_ADMIN,
		                                   ROLE_SERVICEABILITY_ADMIN, ROLE_SYSTEM_SERVICES_ADMIN };
    /**
     * Both arrays hold 13 entries. genRole reads ROLE_DESC[i] for every i below ROLES.length, so
     * adding a role without a description throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] ROLE_DESC = {"Administer all aspects of CCM system", "All users with access to CCM web site",
                                               "Read access to all CCM resources", "Standard CCM Phone Management",
                                               "Standard CCM Gateway Management", "Standard CCM System Management",
                                               "Standard CCM Route Plan Management", "Standard CCM Feature Management", 
                                               "Standard CCM Service Management", "Standard CCM User Management",
					                           "Standard CCM User Privilege Management", "Standard Serviceability",
					                           "Standard System Service Management"};
    
    /**
     * Each RESOURCES_ array lists typeResource enum values that one role is granted in
     * genRoleResourceMap. A value is written only if the query also returns it, and a value listed
     * twice in one array would produce two rows for that role.
     */
    private static final int[] RESOURCES_PHONE = {14, 16, 19, 22, 36, 38, 50};
    private static final int[] RESOURCES_GATEWAY = {23, 24, 54};
    /**
     * genRoleResourceMap grants these to ROLE_SYSTEM_SERVICES_ADMIN.
     */
    private static final int[] RESOURCES_SERVICE_MGMT = {69, 70};
    /**
     * genRoleResourceMap grants these to ROLE_SERVICEABILITY_ADMIN.
     */
    private static final int[] RESOURCES_SERVICE_MONITOR = {61, 62, 63, 64, 66, 67, 68, 71, 72, 73, 74, 75}; 
    /**
     * genRoleResourceMap grants these to ROLE_SECURITY_ADMIN.
     */
    private static final int[] RESOURCES_USER_PRIV_MGMT = {76, 77};
    private static final int[] RESOURCES_USER_MGMT = {55};
    private static final int[] RESOURCES_FEATURE = {6, 7, 28, 29, 37, 56, 57, 58, 59};
    private static final int[] RESOURCES_SYSTEM = {4, 5, 15, 17, 18, 27, 41, 48, 51, 79};
    private static final int[] RESOURCES_SERVICE = {2, 8, 9, 10, 11, 12, 25, 30, 31, 32, 33, 34, 39, 52};
    private static final int[] RESOURCES_ROUTE_PLAN = {1, 3, 13, 26, 35, 42, 43, 44, 45, 46, 47, 53};
    
    /**
     * Takes no arguments, and the output path is fixed. An exception at any step stops generation
     * there and prints a message. The finally block still closes the writers, so the file keeps
     * whatever rows were written before the failure.
     */
    public static void main(String[] args) {
        File theFile = new File("c:\\RoleBasedSecurity.csv");
        HashMap dirGroups, appUsers, roles;
        FileWriter theFileWriter = null;
        PrintWriter fileHandle = null;
        try
        {
            // createNewFile returns false when the file already exists. The FileWriter below opens
            // in non-append mode and truncates it, so an earlier output is replaced rather than
            // extended.
            theFile.createNewFile();
            theFileWriter = new FileWriter(theFile);
            fileHandle = new PrintWriter(theFileWriter);
            // If constructing the connection throws, no section has been written yet and the
            // freshly truncated file stays empty.
            CCMConnector con = new CCMConnector();
            // The call order matters. The three generators return the name-to-pkid maps that the
            // mapping calls need, and the sections appear in the file in this order.
            dirGroups = genDirGroup(fileHandle);
            appUsers = genApplicationUser(fileHandle);
            roles = genRole(fileHandle);
            genAppUserDirGroupMap(appUsers, dirGroups, fileHandle);
            genRoleDirGroupMap(roles, dirGroups, fileHandle);
            genRoleResourceMap(roles, con, fileHandle);
            // Pushes buffered rows down to the FileWriter before the finally block closes both
            // writers.
            fileHandle.flush(); 
        }
        catch(Exception e)
        {
            System.out.println("Exception occured during RoleBasedSecurity.csv file generation: "+e.toString());
        }
        finally
        {
            // Closing the PrintWriter also closes the FileWriter it wraps, so the second close
            // below finds the writer already closed.
            if (fileHandle != null)
                try
                {
               	 	fileHandle.close();
                }
            	catch(Exception e)
                {
                    System.out.println("Exception occured during RoleBasedSecurity.csv file generation: "+e.toString());
                }
                // This check sits outside the PrintWriter check, so the FileWriter is still closed
                // when the PrintWriter was never created.
                if (theFileWriter != null)
                    try
                    {
                   	    theFileWriter.close();
                    }
                	catch(IOException e)
                    {
                        System.out.println("IOException occured during RoleBasedSecurity.csv file generation: "+e.toString());
                	}
            }
        }
    
        /**
         * Every section starts with these three lines: the table name after Table:, a
         * comma-separated column list, and the matching SQL types in the same order.
         */
        private static void genTableHeader(PrintWriter fh, String table, String colNames, String colTypes)
        {
            fh.println("Table:"+table);
            fh.println(colNames);
            fh.println(colTypes);
        }
        
        /**
         * Writes one DirGroup row per DIR_GROUPS entry, of the form pkid, CCM Users, and returns
         * the group-name-to-pkid map. Rows here separate columns with a comma plus a space, while
         * the mapping sections use a bare comma.
         */
        private static HashMap genDirGroup(PrintWriter fh) throws Exception
        {
            HashMap list = new HashMap();
            genTableHeader(fh, "DirGroup", "pkid,name", "UNIQUEIDENTIFIER,VARCHAR(128)");
            for (int i=0; i<DIR_GROUPS.length; i++)
            {
                // The same pkid is stored in the map and printed in the row, so foreign keys
                // written later match this row.
                String guid = new com.cisco.ccm.dbl.RandomGUID(false).toString();
                list.put(DIR_GROUPS[i], guid);
                fh.println(guid+", "+DIR_GROUPS[i]);
            }
            // The single-space line ends each section, except for genRoleResourceMap, which is the
            // last section and writes none.
            fh.println(" ");
            return list;
        }
        
        /**
         * Follows the same pattern as genDirGroup, with a third column taken from
         * applicationUsersPsw at the same index.
         */
        private static HashMap genApplicationUser(PrintWriter fh) throws Exception
        {
            HashMap list = new HashMap();
            genTableHeader(fh, "ApplicationUser", "pkid,name,password", "UNIQUEIDENTIFIER,VARCHAR(128),VARCHAR(128)");
            for (int i=0; i<applicationUsers.length; i++)
            {
                String guid = new com.cisco.ccm.dbl.RandomGUID(false).toString();
                list.put(applicationUsers[i], guid);
                fh.println(guid+", "+applicationUsers[i]+","+applicationUsersPsw[i]);
            }
            fh.println(" ");
            return list;
        }
        
        /**
         * Writes FunctionRole rows as pkid, name, description and isStandard fixed at 1, and
         * returns the role-name-to-pkid map.
         */
        private static HashMap genRole(PrintWriter fh) throws Exception
        {
            HashMap list = new HashMap();
            genTableHeader(fh, "FunctionRole", "pkid,name,description,isStandard", "UNIQUEIDENTIFIER,VARCHAR(128),VARCHAR(128),INT");
            for (int i=0; i<ROLES.length; i++)
            {
                String guid = new com.cisco.ccm.dbl.RandomGUID(false).toString();
                list.put(ROLES[i], guid);
                fh.println(guid+", "+ROLES[i]+","+ROLE_DESC[i]+",1");
            }
            fh.println(" ");
            return list;
        }
        
        /**
         * Writes a single link row that puts the SUPER_USER account into GROUP_SUPER. Both maps
         * must already hold those names, or null is printed in place of a key.
         */
        private static void genAppUserDirGroupMap(HashMap AppUsers, HashMap DirGroups, PrintWriter fh)
        {
            genTableHeader(fh, "ApplicationUserDirGroupMap", "pkid,fkDirGroup,fkApplicationUser", "UNIQUEIDENTIFIER,UNIQUEIDENTIFIER,UNIQUEIDENTIFIER");
            fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+DirGroups.get(GROUP_SUPER)+","+AppUsers.get(SUPER_USER));
            fh.println(" ");
        }
        
        /**
         * Each row links one group pkid to one role pkid under its own fresh pkid, and a group can
         * appear in several rows. For example, GROUP_SERVER_MAINT gets five roles.
         */
        private static void genRoleDirGroupMap(HashMap roles, HashMap dirGroups, PrintWriter fh)
        {
            genTableHeader(fh, "FunctionRoleDirGroupMap", "pkid,fkDirGroup,fkFunctionRole", "UNIQUEIDENTIFIER,UNIQUEIDENTIFIER,UNIQUEIDENTIFIER");
            fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+dirGroups.get(GROUP_SUPER)+","+roles.get(ROLE_ADMIN));
            fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+dirGroups.get(GROUP_SUPER)+","+roles.get(ROLE_CCM_USERS));
            fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+dirGroups.get(GROUP_USERS)+","+roles.get(ROLE_CCM_USERS));
            fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+dirGroups.get(CCM_READ_ONLY)+","+roles.get(CCM_READ_ONLY));
            // From here on, every group gets the CCM_READ_ONLY role plus one or more management
            // roles.
            fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+dirGroups.get(GROUP_SERVER_MONITOR)+","+roles.get(CCM_READ_ONLY));
            fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+dirGroups.get(GROUP_SERVER_MONITOR)+","+roles.get(ROLE_SERVICEABILITY_ADMIN));
            fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+dirGroups.get(GROUP_SERVER_MAINT)+","+roles.get(CCM_READ_ONLY));
            fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+dirGroups.get(GROUP_SERVER_MAINT)+","+roles.get(ROLE_SYSTEM_ADMIN));
            fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+dirGroups.get(GROUP_SERVER_MAINT)+","+roles.get(ROLE_FEATURE_ADMIN));
            fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+dirGroups.get(GROUP_SERVER_MAINT)+","+roles.get(ROLE_SERVICE_ADMIN));
            fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+dirGroups.get(GROUP_SERVER_MAINT)+","+roles.get(ROLE_SYSTEM_SERVICES_ADMIN));
            fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+dirGroups.get(GROUP_PHONE_ADMIN)+","+roles.get(CCM_READ_ONLY));
            fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+dirGroups.get(GROUP_PHONE_ADMIN)+","+roles.get(ROLE_PHONE_ADMIN));
            fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+dirGroups.get(GROUP_GATEWAY_ADMIN)+","+roles.get(CCM_READ_ONLY));
            fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+dirGroups.get(GROUP_GATEWAY_ADMIN)+","+roles.get(ROLE_GATEWAY_ADMIN));
            fh.println(" ");
        }
        
        /**
         * Writes one FunctionRoleResourceMap row per resource-role grant. ROLE_ADMIN gets
         * permission 3 and CCM_READ_ONLY gets 1 on every returned enum, while each other role gets
         * 3 only on enums listed in its RESOURCES_ array. For example, if the query returned enums
         * 14 and 80, ROLE_ADMIN and CCM_READ_ONLY would get two rows each, ROLE_PHONE_ADMIN would
         * get one row for 14, and no role array would add a row for 80.
         */
        private static void genRoleResourceMap(HashMap roles, CCMConnector con, PrintWriter fh) throws Exception
        {
            genTableHeader(fh,"FunctionRoleResourceMap","pkid,tkResource,fkFunctionRole,Permission","UNIQUEIDENTIFIER,INT,UNIQUEIDENTIFIER,INT");
            // The scroll-insensitive type is what allows the rs.beforeFirst() rewinds below, since
            // a forward-only result set throws SQLException on beforeFirst. Only resources whose
            // tkapplication is 1 or 2 are read.
            ResultSet rs = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY).executeQuery("select enum from typeResource where tkapplication in (1,2)");
            //populate rb for administrator first -- administrator can read/write & update all queried resources
            while (rs.next())
            {
                // Columns follow the header order: pkid, tkResource, fkFunctionRole, Permission.
                fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+rs.getInt("enum")+","+roles.get(ROLE_ADMIN)+",3");
            }
            //populate rb for readonly next -- readonly can read all queried resources
            rs.beforeFirst();
            while (rs.next())
            {
                fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+rs.getInt("enum")+","+roles.get(CCM_READ_ONLY)+",1");
            }
            //populate rb for feature manager next -- feature manager can read/write/update all feature resources
            rs.beforeFirst();
            while (rs.next())
            {
                // The inner scan compares the current enum against every listed value, so each
                // role pass costs rows times array length comparisons.
                for (int i=0; i<RESOURCES_FEATURE.length; i++)
                {
                    // rs.getInt is called on each comparison, but it rereads the same current row,
                    // so the value does not change within the inner loop.
                    if (RESOURCES_FEATURE[i] == rs.getInt("enum"))
                    {
                        fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+rs.getInt("enum")+","+roles.get(ROLE_FEATURE_ADMIN)+",3");
                    }
                }
            }
            //populate rb for gateway manager next -- gateway manager can read/write/update all gateway resources
            rs.beforeFirst();
            while (rs.next())
            {
                for (int i=0; i<RESOURCES_GATEWAY.length; i++)
                {
                    if (RESOURCES_GATEWAY[i] == rs.getInt("enum"))
                    {
                        fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+rs.getInt("enum")+","+roles.get(ROLE_GATEWAY_ADMIN)+",3");
                    }
                }
            }
            //populate rb for phone manager next -- phone manager can read/write/update all phone resources
            rs.beforeFirst();
            // Same scan as above, granting RESOURCES_PHONE entries to ROLE_PHONE_ADMIN.
            while (rs.next())
            {
                for (int i=0; i<RESOURCES_PHONE.length; i++)
                {
                    if (RESOURCES_PHONE[i] == rs.getInt("enum"))
                    {
                        fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+rs.getInt("enum")+","+roles.get(ROLE_PHONE_ADMIN)+",3");
                    }
                }
            }
            //populate rb for route plan manager next -- route plan manager can read/write/update all route plan resources
            rs.beforeFirst();
            while (rs.next())
            {
                for (int i=0; i<RESOURCES_ROUTE_PLAN.length; i++)
                {
                    if (RESOURCES_ROUTE_PLAN[i] == rs.getInt("enum"))
                    {
                        fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+rs.getInt("enum")+","+roles.get(ROLE_ROUTE_PLAN_ADMIN)+",3");
                    }
                }
            }
            //populate rb for service manager next -- service manager can read/write/update all service resources
            rs.beforeFirst();
            // ROLE_SERVICE_ADMIN takes its grants from RESOURCES_SERVICE, not from
            // RESOURCES_SERVICE_MGMT.
            while (rs.next())
            {
                for (int i=0; i<RESOURCES_SERVICE.length; i++)
                {
                    if (RESOURCES_SERVICE[i] == rs.getInt("enum"))
                    {
                        fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+rs.getInt("enum")+","+roles.get(ROLE_SERVICE_ADMIN)+",3");
                    }
                }
            }
            //populate rb for system manager next -- system manager can read/write/update all system resources
            rs.beforeFirst();
            while (rs.next())
            {
                for (int i=0; i<RESOURCES_SYSTEM.length; i++)
                {
                    if (RESOURCES_SYSTEM[i] == rs.getInt("enum"))
                    {
                        fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+rs.getInt("enum")+","+roles.get(ROLE_SYSTEM_ADMIN)+",3");
                    }
                }
            }
            //populate rb for CCM user privilege management
            rs.beforeFirst();
            // The matching rows go to ROLE_SECURITY_ADMIN.
            while (rs.next())
            {
        	for (int i=0; i<RESOURCES_USER_PRIV_MGMT.length; i++)
        	{
        	    if (RESOURCES_USER_PRIV_MGMT[i] == rs.getInt("enum"))
        	    {
        		fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+rs.getInt("enum")+","+roles.get(ROLE_SECURITY_ADMIN)+",3");
        	    }
        	}
            }
            //populate rb for user management
            rs.beforeFirst();
            // RESOURCES_USER_MGMT holds one enum, so at most one row per matching result row goes
            // to ROLE_USER_ADMIN.
            while (rs.next())
            {
        	for (int i=0; i<RESOURCES_USER_MGMT.length; i++)
        	{
        	    if (RESOURCES_USER_MGMT[i] == rs.getInt("enum"))
        	    {
        		fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+rs.getInt("enum")+","+roles.get(ROLE_USER_ADMIN)+",3");
        	    }
        	}
            }
            //populate rb for server monitoring
            rs.beforeFirst();
            // The monitoring array's rows go to ROLE_SERVICEABILITY_ADMIN.
            while (rs.next())
            {
                for (int i=0; i<RESOURCES_SERVICE_MONITOR.length; i++)
                {
                    if (RESOURCES_SERVICE_MONITOR[i] == rs.getInt("enum"))
                    {
                        fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+rs.getInt("enum")+","+roles.get(ROLE_SERVICEABILITY_ADMIN)+",3");
                    }
                }
            }
            //populate rb for server management
            rs.beforeFirst();
            // RESOURCES_SERVICE_MGMT rows go to ROLE_SYSTEM_SERVICES_ADMIN.
            while (rs.next())
            {
                for (int i=0; i<RESOURCES_SERVICE_MGMT.length; i++)
                {
                    if (RESOURCES_SERVICE_MGMT[i] == rs.getInt("enum"))
                    {
                        fh.println(new com.cisco.ccm.dbl.RandomGUID(false).toString()+","+rs.getInt("enum")+","+roles.get(ROLE_SYSTEM_SERVICES_ADMIN)+",3");
                    }
                }
            }
        }
}
