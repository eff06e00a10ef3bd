/*
 * Manages function roles and the per-resource permission bitmasks stored for them in the
 * role-resource map. select loads an existing or blank role and the application it belongs to,
 * then builds one page of that application's resources with localized privileges and publishes it
 * on the request as "resources" with a shared privilege header. insert and update both run
 * doUpdate, which writes the role row and then inserts or diffs the map rows in the same
 * transaction, while copy duplicates a role and its map rows for one application. getPermission
 * folds checked privileges into the integer mask, and every value spliced into SQL text passes
 * through sqlText for quoted strings or sqlInt for numeric ids.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.beans.Privilege;
import com.cisco.ccm.admin.beans.Resource;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RoleForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.MLA;
import com.cisco.ccm.admin.utilities.PageControl;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeResource;
import com.cisco.ccm.dbl.TypeTables.TypeResourceAction;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler whose methods read m_form, vf and inputMap from BaseFormHandler, so the form passed
 * to the constructor is the one delete and doUpdate act on.
 */
public class RoleFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(RoleFormHandler.class);

    private static final String TABLE_NAME = "functionrole";
    private static final String TABLE_ROLE_RESOURCE_MAP = "functionroleresourcemap";
    private static final String FLD_FK_FUNCTION_ROLE = "fkfunctionrole";
    private static final String FLD_DESCRIPTION = "description";
    private static final String FLD_ISSTANDARD = "isstandard";
    /**
     * Ends just before the comparison operator; setResourceList appends "=", the validated
     * application id and then SELECT_RESOURCE_ORDERY_BY.
     */
    private static final String SELECT_RESOURCE = "SELECT enum, name, description FROM typeResource WHERE tkApplication ";
    private static final String SELECT_RESOURCE_ORDERY_BY = "ORDER BY name";
    /**
     * Lists applications reached through the role's map rows; getApplication appends "= 'pkid'"
     * and only reads the first row returned.
     */
    private static final String SELECT_APPLICATION = "SELECT DISTINCT A.enum, A.name from typeApplication as A left outer join TypeResource as R on A.enum = R.tkApplication left outer join functionRoleResourceMap as M on R.enum = M.tkResource  WHERE M. fkFunctionrole ";

    private static final String DELETE_ROLE_RESOURCE_MAP        = "DELETE FROM functionroleresourcemap where fkFunctionRole = ? and tkResource = ?";
    private static final String UPDATE_ROLE_RESOURCE_MAP        = "UPDATE functionroleresourcemap set permission = ? where fkFunctionRole = ? and tkResource = ?";
    /**
     * Incomplete on its own: delete appends "='pkid'" with the pkid escaped by sqlText.
     */
    private static final String DELETE_ROLE                     = "DELETE From functionRole where pkid ";
    private static final String INSERT_MEMBERS                  = "INSERT INTO functionroleresourcemap (pkid, fkFunctionRole, tkResource, permission)  VALUES (?,?,?,?)";
    /**
     * Ends at "=", so callers append the quoted, escaped role pkid, then AND_TKAPPLICATION and the
     * numeric application id, giving the role's map rows for one application only.
     */
    private static final String SELECT_RESOURCE_MAP             = "SELECT M.* from functionRoleResourceMap as M INNER JOIN typeResource as R ON M.tkResource=R.enum  WHERE fkFunctionRole =";
    private static final String AND_TKAPPLICATION               = "and tkApplication = ";
    private static final String SELECT_APP_NAME                    = "SELECT name from typeApplication where enum ";
    protected static final String STR_TRUE = "true";

    /**
     * Page name under which the find-list manager keeps this session's saved rows-per-page, read
     * back in select when the request has no rowsPerPage.
     */
    private static final String ROLE_EDIT_PAGE_NAME = "roleEdit";

    public RoleFormHandler( RoleForm form ) {
        super( form );
    }

    @Override
    public boolean select(HttpServletRequest request, BaseItemForm form,
            String mappingParam) throws Exception {
        
        try {
            RoleForm roleForm = (RoleForm)form;
            
            // "key" carries the role pkid and "key2" the application enum; either may be absent.
            String pkid = request.getParameter( "key" );
            String appid = request.getParameter( "key2" );
            // Defaults used when neither the request nor the saved page query gives paging values.
            int rows = 50;
            int page = 1;

            if (pkid != null && pkid.length() > 0)
            {
                form.populate(pkid);
                
                if (appid != null && appid.length() > 0)
                {
                    roleForm.setApplication(appid);
                    roleForm.setApplicationName(getApplicationName(appid));
                            
                }
                else
                {
                    // With no application in the request, the application is derived from the
                    // role's existing map rows; a role with no map rows yields an empty map, so
                    // application and name are set to null.
                    HashMap app = getApplication( pkid );
                    roleForm.setApplication((String)app.get("enum"));
                    roleForm.setApplicationName((String)app.get("name"));
                }
            }
            else
            {
                // A blank pkid marks a new role; it stays blank until insert assigns a GUID.
                form.setPkid("");
                
                if (appid != null && appid.length() > 0)
                {
                    roleForm.setApplication(appid);
                    roleForm.setApplicationName(getApplicationName(appid));
                            
                }                
                
                // Runs whether the application came from key2 just above or was already on the
                // form, so the name is always looked up for a non-empty application.
                if (  roleForm.getApplication() != null
                        && roleForm.getApplication().length()>0 ) {
                 
                    roleForm.setApplicationName(getApplicationName( roleForm.getApplication() ));
                    
                    // Placeholder list; the check below sees the same non-empty application and
                    // replaces this attribute with the real page.
                    List resList = new ArrayList();
                    request.setAttribute( "resources", resList );
                }
             }           

            if (  roleForm.getApplication() != null
                  && roleForm.getApplication().length()>0 ) {

                // Paging precedence is request parameter, then the value saved for this session
                // and page, then the default of 50; a non-numeric value makes parseInt throw,
                // which the catch logs and rethrows.
                String rowsPerPage = request.getParameter( "rowsPerPage" );
                String pageNumber = request.getParameter( "pageNumber" );
                
                if (rowsPerPage != null) {
                    rows = Integer.parseInt( rowsPerPage );
                }
                else {
                	String savedRpp = null;
                	FindListQueryManager queryManager = FindListQueryManager.getInstance();
                	if (queryManager != null) {
                		FindListQueryBean queryBean = queryManager.getPageQuery(request.getRequestedSessionId(), ROLE_EDIT_PAGE_NAME);
                		if (queryBean != null) {
                			savedRpp = queryBean.getTempStr1();
                		}
                	}
                	if (savedRpp != null) {
                		rows = Integer.parseInt( savedRpp );
                	}
                }

                if (pageNumber != null) {
                    page = Integer.parseInt( pageNumber );
                }
                
                // Converts the 1-based page number into the 1-based index of the first row, e.g.
                // page 3 with 50 rows gives 3*50+1-50 = 101.
                int startAt = page * rows + 1 - rows;
                
                // pkid may be null or empty here for a new role, in which case setResourceList
                // fetches privileges without the role's stored mask.
                ArrayList resList = setResourceList(pkid, roleForm, request.getLocale(), startAt, rows);
                request.setAttribute( "resources", resList );
                
                if (resList.size() > 0)
                {
                   // The header copies only the labels of the first resource's privileges, as
                   // fresh Privilege objects, so later changes to the header do not touch the
                   // resource's own privileges.
                   List privHdr = new ArrayList();

                   Iterator privIt = ((Resource) resList.get(0)).getPrivileges().iterator();
                   while (privIt.hasNext()) {
                       Privilege priv = ( (Privilege) privIt.next());
                       Privilege newPriv = new Privilege();
                       newPriv.setLabel(priv.getLabel());
                       privHdr.add(newPriv);                     
                   }
                   
                   //check that every resource has the same number of privileges
                   //and the same header(no resource has customized privilege label)
                   boolean uniformLabel = true;
                   // The break leaves only the inner loop, but uniformLabel stays false once set,
                   // so one mismatch anywhere is enough; null labels are treated as matching, and
                   // a resource with no privileges never enters the check.
                   Iterator resIt = resList.iterator();
                   while(resIt.hasNext())
                   {
                      Resource res = (Resource)resIt.next();  
                      
                      for(int i=0; i<res.getPrivileges().size(); i++)
                      {
                         if(res.getPrivileges().size() != privHdr.size()
                            || (res.getPrivilege(i).getLabel() != null
                            && !res.getPrivilege(i).getLabel().equalsIgnoreCase(((Privilege)privHdr.get(i)).getLabel())))
                         {
                            uniformLabel = false;
                            break;
                         }
                      }
                      
                   }
                   
                   // E.g. a header of Read, Update and a resource with Read, Delete mismatch at
                   // index 1, so an empty header is set instead of a misleading shared one.
                   if(!uniformLabel)
                   {
                      privHdr.clear();
                   }
                  
                   roleForm.setPrivHeader(privHdr); 
                }
                
                // Paging uses the total resource count stored by setResourceList, which counts
                // every resource of the application, not only the rows on this page.
                PageControl.setupPaging( request, rows, page,
                        roleForm.getTotalResourceCnt(), "resource" );
            }
            else
            {
                // Without an application there is nothing to list and no paging is set up.
                List resList = new ArrayList();
                request.setAttribute( "resources", resList );            
            }
             
            return true;
        }
        catch( Exception e ) {
            // Logged here and rethrown unchanged so the caller still sees the original exception
            // type.
            RoleFormHandler.LOG.error( "Error occurred while reading functionrole from database.", e );
            throw e;
        }
    }

    @Override
    public int delete() throws Exception {
        RoleFormHandler.LOG.debug("delete!");

        int rows = 0;
        CCMConnector con = new CCMConnector();
        Statement stmt = null;
        StringBuffer sb = new StringBuffer();

        try
        {
            // Deletes only the functionRole row by pkid; no statement here touches the
            // role-resource map.
            con.beginTransaction();

            //delete role
            sb.setLength(0);
            sb.append( DELETE_ROLE )
                .append( "='" + sqlText(m_form.getPkid()) + "'");
            stmt = con.createStatement();
            stmt.executeUpdate(sb.toString());
            
            con.commitTransaction();
        }
        catch( Exception e ) {
            // Rolls back before closing; the finally block then calls close again on the same
            // connector.
            RoleFormHandler.LOG.error( "Exception: " + e.getMessage() );
                con.rollbackTransaction();
                con.close();
                throw e;
        }
        finally {
            if( stmt != null ) {
                stmt.close();
            }
            con.close();
        }

        return rows;
    }

    @Override
    public void insert(HttpServletRequest request, BaseItemForm form)
            throws Exception {
        // The GUID is set on the form before doUpdate so the role row and every map row inserted
        // after it share this pkid.
        m_form.setPkid( new RandomGUID( false ).toString() );
        doUpdate( request, true );
    }

    @Override
    public void update(HttpServletRequest request, BaseItemForm form)
            throws Exception {
        // Keeps the form's existing pkid, so doUpdate builds an update and diffs the map rows
        // instead of inserting them.
        doUpdate( request, false );   
    }

    @Override
    public String copy( HttpServletRequest request, BaseItemForm form ) throws Exception {
        // All three parameters are required; newName becomes both the name and the description of
        // the copy.
        String pkid = request.getParameter("key");
        String appid = request.getParameter("key2");
        String newName = request.getParameter("newName");
        String newRoleID = "";
        String audDetails = "";
        
        // The connection is opened and the transaction begun before the parameters are checked, so
        // the missing-parameter exception is thrown outside the try and its finally.
        CCMConnector con = DbRelatedUtil.getConnection();
        con.beginTransaction();
        
        if( pkid == null || appid == null|| newName == null )
        {
            RoleFormHandler.LOG.error("Request parameter not found, expected role pkid, app id and newName parameter");
            throw new AdminException(TypeAdminError.ADMIN_ERROR_MISSING_INVALID_PARAMETERS);
        }

        try {
            //retrieve main record first
            HashMap newRec = DbRead.getFirstRow(form.getPrimaryTable(), "pkid", pkid);
            // DbRead returns null when no row has this pkid, which aborts the copy before anything
            // is inserted.
            if (newRec == null)
            {
                RoleFormHandler.LOG.error("Error retrieving the role from the database. Role PKID=" + pkid);
                throw new Exception("Error retrieving the role from the database");                
            }
            
            // Built before the name is replaced, so it records the source role's name; if an
            // exception occurs before this line the failure audit gets an empty string.
            audDetails = "copy role " + newRec.get("name") + " to role " + newName; 

            //at Copy, we only create new role record and all role resource map records
            //assigned members are not inherited
            
            //change the pkid
            newRec.remove("pkid");
            // The copied record keeps every other column of the source role but gets a fresh GUID,
            // the new name and description, and isstandard forced to false.
            newRoleID = new RandomGUID( false ).toString();
            newRec.put("pkid", newRoleID );
                        
            //default name and description to new name
            newRec.remove("name");
            newRec.put("name", newName);

            newRec.remove("description");
            newRec.put("description", newName);

            //a role copy is not standard role
            newRec.remove("isstandard");
            newRec.put("isstandard", Boolean.FALSE);
            
            //set pkid back in main form
            form.setPkid(newRoleID);

            // Inserts the new role row on the shared connection with the final argument false, the
            // same as for the map rows below, and commitTransaction below makes them all durable
            // together.
            String sql = DbRelatedUtil.buildInsertString( newRec, form.getPrimaryTable() );
        
            DbRelatedUtil.doUpdate( sql, con, false );
            
            // Only map rows of the source role that belong to resources of application appid are
            // copied; rows for other applications are left behind.
            FastAccess list = new FastAccess();
        
            //special query to pull out resource map for this role and app id
            sql = new StringBuilder(SELECT_RESOURCE_MAP)
                                     .append("'")
                                     .append(sqlText(pkid))
                                     .append("' ")
                                     .append(AND_TKAPPLICATION)
                                     .append(sqlInt(appid)).toString();
            
            list.selectCustom( sql );
            

            while( !list.isEOF() ) {
                // Each copied map row keeps its resource and permission but gets its own GUID and
                // points at the new role.
                newRec = DbRelatedUtil.copyItem(list.getCurrentItem());
                
                newRec.remove("pkid");
                newRec.put("pkid", new RandomGUID( false ).toString() );

                newRec.remove(FLD_FK_FUNCTION_ROLE);
                newRec.put(FLD_FK_FUNCTION_ROLE, newRoleID);

                String newSql = DbRelatedUtil.buildInsertString( newRec, TABLE_ROLE_RESOURCE_MAP );

                DbRelatedUtil.doUpdate( newSql, con, false );
                
                list.moveNext();
            }    
            
            LOG.debug("insert successful.  Commit changes");
            // Commit happens before the success audit, so the audit entry with final flag 0 is
            // written only when every insert has committed; any exception writes the same entry
            // with flag 1.
            con.commitTransaction();        
            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(),request.getRemoteAddr(), 5,form.getAuditEventType(), 0);
        }
        catch( Exception e ) {
            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(),request.getRemoteAddr(), 5,form.getAuditEventType(), 1);
            LOG.error("Caught exception: " + e);
            throw e;
        }
        finally {
            con.close();
        }
                
        // The new pkid is both returned and already set on the form by the code above.
        return newRoleID;
    }

    @SuppressWarnings("unchecked")
    protected void doUpdate(HttpServletRequest request, boolean isNew )
            throws Exception
    {
        RoleForm form = (RoleForm)m_form;
        String sql = "";
        CCMConnector con = new CCMConnector();
        // Points the shared vf builder at the role table before inputMap is built from the form.
        vf.setTable( form.getPrimaryTable() );
        
        try {
            inputMap = getInput( form );
            con.beginTransaction();

            // isNew picks an insert of all inputs or an update that skips the form's update-ignore
            // list.
            if (isNew) {
                sql = vf.buildInsertString( inputMap );
            }
            else {
                sql = vf.buildUpdateString( inputMap, form.getUpdateIgnoreList() );
            }

            LOG.debug( sql );

            int rows = con.executeUpdate( sql );

            LOG.debug( String.valueOf( rows ) + " row(s) affected.");

            // A zero or negative row count is only logged; the map rows below are still written
            // and committed.
            if (rows==0) {
                LOG.warn("update returned zero. Item not found.");
            }
            else if (rows<0) {
                LOG.warn("update retuned negative number, possible error occurred during update.");
            }
            
                //retrieve list of 2-dimension list from request
                List resList = BeanListRequestUtils.get2DimBeanListFromRequest (
                        request, "resources", "Resource", "Privilege",
                        Integer.toString(form.getTotalResourceCnt()),
                        Integer.toString(32));

                //update permission for resource map
                if (!isNew)
                {
                    // Existing roles rewrite their map rows only when the form's dirty flag is
                    // "1"; new roles always get their map rows inserted.
                    if (form.getDirty().equalsIgnoreCase("1"))
                    {
                        updateMembers(con, resList, form.getPkid(), form.getName(), form.getApplication(), request);
                    }
                }
                else
                {
                    insertMembers(con, resList, form.getPkid(), form.getName(), request);
                }
                        
            LOG.debug("commit transaction.");
            // One commit covers the role row and all map rows, so a failure in either rolls back
            // both.
            con.commitTransaction();   
        }
        catch( Exception e ) {
            RoleFormHandler.LOG.error( "Exception: " + e.getMessage() );
            con.rollbackTransaction();
            con.close();
            throw e;
        }
        finally {
            con.close();
        }
        
    }
    
    /**
     * Returns a map with keys "enum" and "name" for the first application found through the role's
     * map rows, or an empty map when the role has none.
     */
    private HashMap getApplication( String pkid ) throws Exception
    {
        HashMap app = new HashMap( );
        FastAccess list = new FastAccess();
        StringBuffer sb = new StringBuffer();
        
        sb.append(SELECT_APPLICATION)
          .append( "= \'" )
          .append( sqlText(pkid) )
          .append( "\'" );
        
        list.selectCustom( sb.toString() );                
        
        if( !list.isEOF() ) {
            app.put("enum", DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(), "enum"));
            app.put("name", DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(), "name"));
        }
        
        return app;
    }

    /**
     * Returns "" when no application has this enum; sqlInt throws before any query if the id is
     * not an integer.
     */
    private String getApplicationName( String id ) throws Exception
    {
        String name = "";
        FastAccess list = new FastAccess();
        StringBuffer sb = new StringBuffer();
        
        sb.append(SELECT_APP_NAME)
          .append( "= " )
          .append( sqlInt(id) );
        
        list.selectCustom( sb.toString() );                
        
        if( !list.isEOF() ) {
            name = DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(), "name");
        }
        
        return name;
    }
        
    private ArrayList setResourceList(String pkid, RoleForm form, Locale locale, int startAt, int maxRows) throws Exception
    {        
        StringBuffer sb = new StringBuffer(256);
        // Selects every resource of the form's application ordered by name; paging is then done by
        // stepping through the result, not in SQL.
        sb.append(SELECT_RESOURCE)
          .append( "=" )
          .append( sqlInt(form.getApplication()) )
          .append(SELECT_RESOURCE_ORDERY_BY);
        
        ArrayList ls = new ArrayList();
        FastAccess resList = new FastAccess();
        try {
            resList.selectCustom( sb.toString() );
            // The count is taken from the full result before skipping, so it is the application's
            // total resource count used for paging and for the request bean list.
            form.setTotalResourceCnt(resList.count());           
          
            GenericItemObj item = null;
            Resource res = null;
            
            int i = 0;
            // Skips startAt-1 rows, e.g. startAt 101 skips 100 rows; a start past the end leaves
            // the list at EOF and returns an empty page.
            while (!resList.isEOF() && (i < (startAt - 1)))
            {
               i++;
               resList.moveNext();
            }
            
            i = 0;
            // Takes at most maxRows rows from the current position.
            while (!resList.isEOF() && (i < maxRows)) {
                item = resList.getCurrentItem();
                res = new Resource();
                int tkResource = Integer.parseInt(DbRelatedUtil.getColumnValueAsString(item, "enum"));
                res.setEnum(tkResource);
                res.setName(EnumUtil.getLocalizedString(TypeResource.class, locale, tkResource));                
                res.setResourcedescription(item.getStringVal(FLD_DESCRIPTION));

                // -1 is passed to MLA.getResourceAction when there is no role pkid; otherwise the
                // role's stored mask for this resource is fetched.
                int permissionMask = -1;
                
                if (pkid != null && pkid.length() > 0)
                {
                    permissionMask = MLA.getPermissionMask(pkid, tkResource);
                }
                
                ArrayList privList = MLA.getResourceAction(tkResource, permissionMask);
                ArrayList myPrivList = new ArrayList();
                
                 Iterator privIt = privList.iterator();
                 while (privIt.hasNext()) {
                     Privilege priv = ( (Privilege) privIt.next());
                     // Each privilege label is replaced with the localized name of its action
                     // enum; the header check in select compares these labels.
                     priv.setLabel(EnumUtil.getLocalizedString(TypeResourceAction.class, locale, priv.getEnum()));
                     myPrivList.add(priv);
                   }
                
                res.setPrivilege(myPrivList);
                
                ls.add( res );
                
                i++;
                resList.moveNext();
            }
            return ls;
        }
        catch( Exception e ) {
            // Wraps any failure in a new Exception whose cause is the original.
            throw new Exception( e );
        }
    }
    
    /**
     * Compares each posted resource's new mask with the stored one for this role and application
     * and issues a delete, insert or update only where they differ, auditing each statement.
     */
    private void updateMembers(CCMConnector con, List resourceList, String pkid, String roleName, String appid, HttpServletRequest request)
            throws Exception
    {
        PreparedStatement pstmt = null;

        try {
           //retrieve all existing resource map, with permission assigned
        
           HashMap oldResPermission = getOldResourcePermission(pkid, appid);
           
           //compare with resources in selection list
           Iterator resIt = resourceList.iterator();
           while (resIt.hasNext())
           {
             Resource res = (Resource)resIt.next();
             int newPermission = getPermission(res.getPrivileges());
             long oldPermission = 0;
             // The int enum is cast to long so it boxes to a Long matching the map keys; a boxed
             // Integer key would never be found.
             if (oldResPermission.get((long) res.getEnum()) != null)
             {
                 oldPermission = ((Long)oldResPermission.get((long) res.getEnum())).longValue();
             }      
             
             // A missing stored row counts as 0, so e.g. stored 5 and new 0 deletes, stored 0 and
             // new 3 inserts, stored 1 and new 3 updates, and equal values issue nothing.
             if (newPermission != oldPermission)
             {
                 String audDetails = "";
                 String resName = DbRead.getStringCol("typeresource", "name", "enum", res.getEnum()+"");
                    //completely removed old resource map?
                 if (newPermission == 0)
                 {
                    pstmt = con.prepareStatement(DELETE_ROLE_RESOURCE_MAP);
                    pstmt.setString(1, pkid);
                    pstmt.setInt(2, res.getEnum());
                    RoleFormHandler.LOG.debug("delete existing mapped resource " + res.getEnum());  
                    audDetails = "Removed all permissions for resource " + resName + " from role " + roleName;
                 }
                 //new resource map?
                 else if (oldPermission == 0)
                 {
                    pstmt = con.prepareStatement(INSERT_MEMBERS);
                    pstmt.setString(1, new RandomGUID( false ).toString());
                    pstmt.setString(2, pkid);
                    pstmt.setInt(3, res.getEnum());
                    pstmt.setInt(4, newPermission);
                    RoleFormHandler.LOG.debug("Insert new resource map.");   
                    audDetails = "Added permissions = " + newPermission + " for resource " + resName + " to role " + roleName;
                 }
                 //update old resource map permission
                 else
                 {
                    pstmt = con.prepareStatement(UPDATE_ROLE_RESOURCE_MAP);
                    pstmt.setInt(1, newPermission);
                    pstmt.setString(2, pkid);
                    pstmt.setInt(3, res.getEnum());
                    RoleFormHandler.LOG.debug("update existing mapped resource " + res.getEnum());  
                    audDetails = "Updated permissions = " + newPermission + " for resource " + resName + " to role " + roleName;
                 }   
                 // The audit entry gets final flag 0 when the statement affected a row and 1 when
                 // it affected none.
                 int rows = pstmt.executeUpdate();
                 if (rows > 0)
                 {
                     AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(),request.getRemoteAddr(), 5,3, 0);
                 }
                 else
                 {
                     AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(),request.getRemoteAddr(), 5,3, 1);                     
                 }

                 RoleFormHandler.LOG.debug( String.valueOf(rows) + " row(s) affected.");

                 if (pstmt != null) {
                     pstmt.clearParameters();
                 }
               }  
             }
             
         } catch (Exception e) {
             RoleFormHandler.LOG.error( "Exception: " + e.getMessage() );
             throw e;
         } finally {
             if (pstmt != null) {
                 pstmt.close();
             }
         }     
    }

    /**
     * Inserts one map row per posted resource with a non-zero mask for a freshly inserted role,
     * auditing each insert.
     */
    private void insertMembers(CCMConnector con, List resourceList, String pkid, String roleName, HttpServletRequest request)
            throws Exception
    {
        PreparedStatement pstmt = null;

        try {
            if ( resourceList != null ) {
                // One prepared statement is reused for every row; the role pkid is bound once at
                // parameter 2, while the GUID, resource and mask are rebound for each resource.
                pstmt = con.prepareStatement(INSERT_MEMBERS);
                pstmt.setString( 2, pkid );

                Iterator resIt = resourceList.iterator();
                while (resIt.hasNext())
                {
                    Resource res = (Resource)resIt.next();
                    pstmt.setString(1,new RandomGUID( false ).toString());
                    pstmt.setInt(3, res.getEnum());
                    int permission = getPermission(res.getPrivileges());
                    pstmt.setInt(4, permission);

                    // Only a positive mask is inserted: 0 means nothing was checked, and a mask
                    // with the position-32 bit set is negative and is also skipped.
                    if (permission > 0)
                    {
                        RoleFormHandler.LOG.debug("Insert new resource map.");                   
                        String resName = DbRead.getStringCol("typeresource", "name", "enum", res.getEnum()+"");
                        String audDetails = "Added permissions " + permission + " for resource " + resName + " from role " + roleName;
                        int rows = pstmt.executeUpdate();
                        if (rows > 0)
                        {
                            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(),request.getRemoteAddr(), 5,3, 0);
                        }
                        else
                        {
                            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(),request.getRemoteAddr(), 5,3, 1);                     
                        }

                        RoleFormHandler.LOG.debug( String.valueOf(rows) + " row(s) affected.");
                   }
                }
            }
            
        } catch (Exception e) {
            RoleFormHandler.LOG.error( "Exception: " + e.getMessage() );
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
        }     
    }

    /**
     * Builds a map from resource enum to stored permission mask, both as Long, for the role's map
     * rows in one application.
     */
    private HashMap getOldResourcePermission( String pkid, String appid ) throws Exception{
        HashMap colVals = new HashMap();

        try {
            GenericItemObj item = null;
            FastAccess list = new FastAccess();

            //special query to pull out resource map for this role and app id
            String sql = new StringBuilder(SELECT_RESOURCE_MAP)
                                     .append("'")
                                     .append(sqlText(pkid))
                                     .append("' ")
                                     .append(AND_TKAPPLICATION)
                                     .append(sqlInt(appid)).toString();
            
            // Uses the same role-and-application query as copy, so resources of other applications
            // never appear in the result.
            list.selectCustom( sql );
            
            while( !list.isEOF() ) {
                item = list.getCurrentItem();
                Long res = item.getLongVal("tkResource");
                Long permission = item.getLongVal("permission");
                colVals.put(res, permission);
                list.moveNext();
            }        

            return colVals;
        }
        catch( Exception e ) {
            RoleFormHandler.LOG.error("Exception occurred while retrieving old resource permission");
            RoleFormHandler.LOG.error( "Exception: " + e.getMessage() );
            throw e;
        }
    }    
    
    
    /**
     * Folds the checked privileges into one int, e.g. checked privileges at bit positions 1 and 3
     * give 1 | 4 = 5; privileges beyond the 32nd are ignored, and duplicate positions just set the
     * same bit again.
     */
    private int getPermission (List privList)
    {
      Iterator privIt = privList.iterator();

      int permission = 0;
      int i = 0;
      int[] privArray = new int[32];
      
      while (privIt.hasNext() && i < 32)
      {
        Privilege priv = ( (Privilege) privIt.next());
            
        if (priv.getChked().equals(Boolean.TRUE))
        {
         // Bit positions are 1-based, so position 1 gives value 1 and position 3 gives value 4.
         // Position 32 gives the sign bit.
         privArray[i] = 1 << (priv.getBitPos() - 1);                   
        }
        else
        {
         privArray[i] = 0;
        }
         
        i++;
      }
      
      // Unchecked or unused slots hold 0, so OR-ing all 32 slots leaves only the checked bits.
      for (i = 0; i < privArray.length; i++)
      {
         permission |= privArray[i];
      }
      
      return permission;
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal.
    private static String sqlText(String value)
    {
        // A null value is returned as null, which StringBuffer or StringBuilder append as the text
        // "null".
        return value == null ? null : value.replace("'", "''");
    }

    // Only integer ids may be placed unquoted into SQL.
    private static String sqlInt(String value)
    {
        // Surrounding whitespace passes the check but the untrimmed value is returned; e.g. "12"
        // is returned as is, while "7a" throws IllegalArgumentException, and null passes through
        // unchecked.
        if (value != null && !value.trim().matches("-?\\d+"))
        {
            throw new IllegalArgumentException("Invalid numeric id: " + value);
        }
        return value;
    }
}
