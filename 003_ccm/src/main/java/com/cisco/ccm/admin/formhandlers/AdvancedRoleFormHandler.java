/*
 * Loads and saves the per-resource permissions of one function role for the advanced role page.
 * select reads the child resources of a parent resource within the form's application and gives
 * each the permission stored for the role in functionroleresourcemap, or 0 when no row exists. It
 * also fills the role's own-resource permission, its standard flag and the current user's advanced
 * page permission. update reads numbered request parameters, compares each new permission with a
 * snapshot taken before the change, and deletes, updates or inserts map rows in one transaction,
 * writing an audit entry for each change. Every helper except checkIfRowExists opens and closes
 * its own CCMConnector.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.AdvancedRoleForm;
import com.cisco.ccm.admin.forms.AdvancedRoleSubResourceForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeResource;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles the form processing for the advanced role configuration.
 */


public class AdvancedRoleFormHandler extends BaseFormHandler{

	/**
	 * Class-wide logger; messages carry exception text only, not stack traces.
	 */
	private static final Log LOG = LogFactory.getLog(AdvancedRoleFormHandler.class);

   /**
    * Ends with "=" so the caller appends a placeholder; the join to typeResource limits map rows
    * to resources of the application bound in AND_TKAPPLICATION.
    */
   private static final String SELECT_RESOURCE_MAP = "SELECT M.* from functionRoleResourceMap as M INNER JOIN typeResource as R ON M.tkResource=R.enum  WHERE fkFunctionRole ="; 
   private static final String AND_TKAPPLICATION = " and tkApplication = ";
   
   /**
    * All of these bind values through parameters; SELECT_RESOURCE stops after tkApplication so
    * select can append its own " = ? ".
    */
   private static final String
      TABLE_ROLE_RESOURCE_MAP = "functionroleresourcemap",
      DELETE_ROLE_RESOURCE_MAP = "DELETE FROM " + TABLE_ROLE_RESOURCE_MAP + " where fkFunctionRole = ? and tkResource = ?",
      SELECT_STANDARD_ROLE = "select isStandard from functionrole where pkid=?",
      SELECT_RESOURCE_PERMISSION ="select * from functionroleresourcemap where tkResource=? and  fkFunctionRole=?",
      UPDATE_ROLE_RESOURCE_MAP = "UPDATE functionroleresourcemap set permission = ? where fkFunctionRole = ? and tkResource = ?",
      SELECT_RESOURCE = "SELECT enum, name, description,tkInputGUIWidget FROM typeResource WHERE tkApplication ",
      INSERT_MEMBERS = "INSERT INTO functionroleresourcemap (pkid, fkFunctionRole, tkResource, permission)  VALUES (?,?,?,?)",
      CHECK_MEMBERS = "SELECT * FROM functionroleresourcemap WHERE fkFunctionRole = ? and tkResource = ?",
      PERMISSION = "permission";
   /**
    * Has no leading space; select places it after " = ? ", which supplies the gap, giving "...
    * WHERE tkApplication  = ?  AND iktyperesource_parent = ? ORDER BY name".
    */
   private static final String SELECT_RESOURCE_ORDERY_BY ="ORDER BY name";
   private static final String AND_IKTYPERESOURCE_PARENT =" AND iktyperesource_parent";

    /**
     * doUpdate later reads this form back through m_form and casts it to AdvancedRoleForm, not
     * through the form argument of update.
     */
    public AdvancedRoleFormHandler( AdvancedRoleForm advancedRoleForm )
    {
        super(advancedRoleForm);
    }

    /**
     * Returns true when it completes; any failure is logged and rethrown, so callers see the
     * exception rather than a false result.
     */
    public final boolean select( String applicationId, String parentResourceEnum, HttpServletRequest request
        , BaseItemForm baseForm, String mappingParam ) throws Exception
    {
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        String sql = "";
        boolean returnVal = true;
        try{
              AdvancedRoleForm form = (AdvancedRoleForm)baseForm;

              // Child resources are loaded only when both the parent enum and the form's
              // application are non-empty; otherwise only setAdvancedPagePermission runs and the
              // form's sub-resource list is left as it was.
              if((parentResourceEnum!=null && parentResourceEnum.length()>0) && (form.getApplication()!=null && form.getApplication().length() > 0)){
                 StringBuffer sb = new StringBuffer(256);
                 sb.append(SELECT_RESOURCE)
                    .append(" = ? ")
                    .append(AND_IKTYPERESOURCE_PARENT)
                    .append(" = ? ")
                    .append(SELECT_RESOURCE_ORDERY_BY);
                 con = new CCMConnector();
                 AdvancedRoleSubResourceForm sub;
                 List<AdvancedRoleSubResourceForm> subResourceList = new ArrayList<AdvancedRoleSubResourceForm>();
                 pstmt = con.prepareStatement(sb.toString());
                 pstmt.setString(1, form.getApplication());
                 pstmt.setString(2, parentResourceEnum);
                 ResultSet rs = pstmt.executeQuery();
                 ResultSet rs2;
                 PreparedStatement pstmt2;
                 while(rs.next()){
                     sub = new AdvancedRoleSubResourceForm();
                     long resourceEnum = rs.getLong("enum");
                     sub.setResourceEnum(resourceEnum);
                     // The display name comes from the localized TypeResource enum text for the
                     // request locale, not from the name column the query also selects.
                     sub.setName(EnumUtil.getLocalizedString(TypeResource.class,request.getLocale(),resourceEnum));
                     sub.setDescription(rs.getString("description"));
                     sub.setGuiWidget(rs.getInt("tkInputGUIWidget"));

                     // One extra query per child resource on the same connection while rs is still
                     // open; a missing map row means permission 0, matching doUpdate, which
                     // deletes the row when a permission drops to 0.
                     sql = "select permission from functionroleresourcemap where tkResource=? and fkfunctionrole=?";
                     pstmt2 = con.prepareStatement(sql);
                     pstmt2.setLong(1, resourceEnum);
                     pstmt2.setString(2, form.getPkid());
                     rs2 = pstmt2.executeQuery();
                     if(rs2.next()){
                         // Each row's statement and result set are closed inside the loop, because
                         // pstmt2 is replaced on every iteration.
                         sub.setPermission(rs2.getInt("permission"));
                     }else{
                         sub.setPermission(0);
                     }
                     rs2.close();
                     if(pstmt2 != null)
                    	 pstmt2.close();

                    subResourceList.add(sub);
                 }

                 rs.close();

                 // Both helpers open separate connections, and both run only in this branch, after
                 // the child list is read.
                 getResourcePermission(form);
                 checkisStandardRole(form);

                 // The list replaces the form's sub-resources only after every row has been read,
                 // so a failure part way leaves the old list in place.
                 form.setSubResources(subResourceList);

        }
              // Runs whether or not child resources were loaded, so the page permission is always
              // refreshed for the requesting user.
              setAdvancedPagePermission(form, request);
        }catch(Exception e){
             LOG.error("Error populating sub resource permission :: " + e.toString());
             returnVal = false;
             throw e;
        } finally {
        	// Only the outer statement is closed here; the per-row statements were closed in the
        	// loop.
        	if(pstmt != null)
        		pstmt.close();

        	if(con != null)
        		con.close();
        }

        return returnVal;
    }

    /* This method is used to check whether role is Standard or Custom role
     */
    private void checkisStandardRole(AdvancedRoleForm advancedRoleForm) throws Exception{

        // Reads isStandard for the form's pkid; when no role row matches, the form's standard flag
        // keeps its previous value.
        CCMConnector con = null;
        ResultSet rs = null;
        try{
            con = new CCMConnector();
            PreparedStatement pstmt;
            pstmt = con.prepareStatement(SELECT_STANDARD_ROLE);
            pstmt.setString(1, advancedRoleForm.getPkid());
            rs = pstmt.executeQuery();
            if(rs.next()){
                advancedRoleForm.setStandard(rs.getBoolean("isStandard"));
            }
        }catch(Exception e){
            LOG.error("Exception: "+e.getMessage());
            if(con!=null)
                con.close();
           throw e;
        }
        finally{
          if(rs != null)
                   rs.close();
          if(con != null)
              con.close();

        }

    }

    /**
     * Ignores its form argument and always takes the edit path with isNew false.
     */
    @Override
    public void update( HttpServletRequest request, BaseItemForm form ) throws Exception {
        doUpdate( request, false );
    }

    private void doUpdate( HttpServletRequest request, boolean isNew ) throws Exception{

      AdvancedRoleForm advancedRoleForm = ((AdvancedRoleForm)m_form);

      CCMConnector con = new CCMConnector();
      PreparedStatement pstmt = null;

      String dbOperation = "";
      String audDetails = "";

    //START : Update Resource Permission
      try{

          // Every delete, update and insert below runs on this connection and is committed or
          // rolled back as a whole.
          con.beginTransaction();

          LOG.debug("Advanced role configuration starts : " + advancedRoleForm.getName( ));

         // Snapshot of the role's current permissions, keyed by Long resource enum, read through a
         // separate connection before any change is written.
         HashMap oldResPermission = getOldResourcePermission(advancedRoleForm.getPkid(), advancedRoleForm.getApplication());
         // rowCount must be present and numeric; otherwise parseInt throws, the outer catch rolls
         // back and the exception reaches the caller.
         int resourceCount = Integer.parseInt(request.getParameter("rowCount"));

         // With isNew true no row is examined and the transaction commits with no changes; update
         // always passes false.
         if(!isNew){
            
            for(int i = 0; i < resourceCount; i++){
               // When the form's dirty value is not "1", every row is skipped and nothing is
               // written.
               if(advancedRoleForm.getDirty( ).equalsIgnoreCase("1")) {               // "1" marks the form as dirty
                   
                  int resourceEnum = 0;
                  int newPermission = 0;

                  // Kept outside of the try so that a missing or invalid value is not hidden;
                  // parseInt throws when the parameter is null.
                  int guiWidget = (Integer.parseInt(request.getParameter("guiWidget_" + i)));

                  // Widget 2 sums the two checkbox values; view "1" and update "2" give 3, and
                  // with view missing but update "2" the result is 2. Any parse error sets 0.
                  if(guiWidget == 2) {
                     try {
                        String view = request.getParameter("permission_" + i + "_1");
                        String update = request.getParameter("permission_" + i + "_2");
                        if(view == null) newPermission = 0;
                        else newPermission += Integer.parseInt(view);

                        if(update != null)
                           newPermission += Integer.parseInt(update);
                     }  catch (Exception e) {
                        LOG.error("Exception: object not in a request " + e.getMessage( ));
                        newPermission = 0;
                     }
                  } else if(guiWidget == 3) {
                     try {

                      String respermission = request.getParameter("permission_" + i);
                      // No selected permission radio button means no permission
                        if(  ( respermission == null ) || (respermission.length() == 0))
                           newPermission = 0;
                        else
                           newPermission = Integer.parseInt(respermission);
                     } catch (Exception e) {
                        LOG.error("Exception: object not in request " + e.getMessage());
                        newPermission = 0;
                     }
                  } else {
                     // Other widget types always yield 0, so an existing permission on such a
                     // resource is removed.
                     newPermission = 0;
                  }

                  // Parsed outside any inner try, so a missing resource enum aborts and rolls back
                  // the whole request.
                  resourceEnum = Integer.parseInt(request.getParameter("resource_enum_" + i));
                  long oldPermission = 0;
                  // The map keys are Long, so the int enum is widened to long before boxing; an
                  // Integer key would never match.
                  if(oldResPermission.get((long) resourceEnum) != null){
                     oldPermission = (Long)oldResPermission.get((long) resourceEnum);
                  }

               // Only changed permissions are written; an equal value produces no SQL and no audit
               // entry.
               if(newPermission !=oldPermission){
                  // The resource name is read outside the transaction connection and is used only
                  // in the audit text.
                  String resName = DbRead.getStringCol("typeresource","name","enum",(String.valueOf(resourceEnum)));
                  // A permission of 0 is stored by removing the map row rather than keeping a row
                  // with value 0.
                  if (newPermission == 0) {
                     pstmt = con.prepareStatement(DELETE_ROLE_RESOURCE_MAP);
                     pstmt.setString( 1, advancedRoleForm.getPkid() );
                     pstmt.setInt(2, resourceEnum);
                     LOG.debug("delete existing mapped resource " + resourceEnum);

                     audDetails = "Removed all permissions for resource " +  resName + " from role " + advancedRoleForm.getName( );
                     dbOperation = "delete";

                  } else if(checkIfRowExists(con,advancedRoleForm.getPkid(),resourceEnum)) {
                        pstmt = con.prepareStatement(UPDATE_ROLE_RESOURCE_MAP);
                        pstmt.setInt(1, newPermission);
                        pstmt.setString(2, advancedRoleForm.getPkid());
                        pstmt.setInt(3, resourceEnum);
                        LOG.debug("update existing mapped resource " + resourceEnum);

                        audDetails = "Updated permissions = " + newPermission + " for resource " + resName +  
                           " to role " + advancedRoleForm.getName( );
                        dbOperation = "update";
                  } else if(oldPermission==0){
                        pstmt = con.prepareStatement(INSERT_MEMBERS);
                        pstmt.setString(1, new RandomGUID(false).toString());
                        pstmt.setString(2, advancedRoleForm.getPkid());
                        pstmt.setInt(3, resourceEnum);
                        pstmt.setInt(4, newPermission);
                        LOG.debug("Insert new resource map.");

                        audDetails = "Added permissions = " + newPermission + " for resource " + resName + " to role " +
                                       advancedRoleForm.getName( );
                        dbOperation = "insert";

                   }else {
                        pstmt = con.prepareStatement(UPDATE_ROLE_RESOURCE_MAP);
                        pstmt.setInt(1, newPermission);
                        pstmt.setString(2, advancedRoleForm.getPkid());
                        pstmt.setInt(3, resourceEnum);
                        LOG.debug("update existing mapped resource " + resourceEnum);

                        audDetails = "Updated permissions = " + newPermission + " for resource " + resName + " to role " +
                                      advancedRoleForm.getName( );
                        dbOperation = "update";
                        }

                     // The last audit argument is 0 when at least one row changed and 1 when none
                     // did, so a delete or update that matched nothing is still logged.
                     int rows = pstmt.executeUpdate();
                     
                     if(rows > 0)
                       AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(),
                                              5, 3, 0);
                     else
                       AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(),
                                              5, 3, 1);

                     LOG.debug(String.valueOf(rows) + " row(s) affected.");
                     if( pstmt != null )
                        pstmt.clearParameters( );
               }
                  
               }
             }
          }

         LOG.debug("Advanced role configuration ends.");
         LOG.debug("commit transaction.");
         // Reached only after every row is processed; a failure on any row rolls back all earlier
         // rows of this request.
         con.commitTransaction();
         LOG.info("Advanced role configuration updated successfully.");
      } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            // Undoes every write from this request before rethrowing to the caller.
            con.rollbackTransaction();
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
     * Uses the caller's connection and does not close it; try-with-resources closes the statement
     * and result set. Returns true when at least one matching row exists.
     */
    private boolean checkIfRowExists(CCMConnector con, String pkid, int typeResource) throws Exception{
       LOG.debug("checking if rows already existing for this role.");
       try{
           try (PreparedStatement pstmt = con.prepareStatement(CHECK_MEMBERS)) {
               pstmt.setString(1, pkid);
               pstmt.setInt(2, typeResource);
               try (ResultSet rset = pstmt.executeQuery()) {
                   if (rset.next()) {
                       return true;
                   }
                   return false;
               }
           }
       }
       catch(Exception ex){
               LOG.error("Exception occured in checkIfRowExists method: " + ex.getMessage( ));
               throw ex;
       }
   }


    /**
     * Maps tkResource to permission for the role, limited to resources of the given application;
     * rows (12, 1) and (15, 3) give {12=1, 15=3}. No rows yield an empty map, and a repeated
     * resource keeps the last value read.
     */
    private HashMap getOldResourcePermission(String pkid, String appid) throws Exception{

    	HashMap colVals = new HashMap();
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try{

          con = new CCMConnector();
          String sql = SELECT_RESOURCE_MAP + " ?" + AND_TKAPPLICATION + "?";
          pstmt = con.prepareStatement(sql);
          pstmt.setString(1, pkid);
          pstmt.setString(2, appid);
          rs = pstmt.executeQuery();

          while(rs.next()){
            // Values are stored as Long, which is why doUpdate casts them with (Long).
            Long res = rs.getLong("tkResource");
            Long permission = rs.getLong("permission");
            colVals.put(res, permission);
          }

          return colVals;
        }
        catch (Exception e){
        	LOG.error("Exception occurred while retrieving old resource permission");
            LOG.error("Exception: "+e.getMessage());
            throw e;
        }
        finally{
          if(rs != null)
              rs.close();
          if(pstmt != null)
              pstmt.close();
          if(con != null)
              con.close();
        }

      }

    /**
     * Reads the permission the role holds on the form's own resource type; when no row matches,
     * the form's show-permission value keeps its previous value.
     */
    private void getResourcePermission(AdvancedRoleForm advancedRoleForm) throws Exception{

        CCMConnector con = null;
        ResultSet rs = null;
        try{
            con = new CCMConnector();
            PreparedStatement pstmt;
            pstmt = con.prepareStatement(SELECT_RESOURCE_PERMISSION);
            pstmt.setString(1, advancedRoleForm.getResourceType());
            pstmt.setString(2, advancedRoleForm.getPkid());
            rs = pstmt.executeQuery();
            if(rs.next()){
               advancedRoleForm.setShowPermission(rs.getInt(PERMISSION));
            }
        }catch(Exception e){
            LOG.error("Exception: "+e.getMessage());
            if(con!=null)
                con.close();
           throw e;
        }
        finally{
          if(rs != null)
                   rs.close();
          if(con != null)
              con.close();

        }
    }

    /**
     * Copies name, description and standard flag of the role into the form; when no role matches,
     * the form is left unchanged.
     */
    public void getRoleBypkid(String pkid, AdvancedRoleForm advancedRoleForm) throws Exception
    {
        String name = "";
        CCMConnector con = null;
        ResultSet rs = null;
        try{
            con = new CCMConnector();
            PreparedStatement pstmt;
            pstmt = con.prepareStatement("select name,description,isStandard from functionrole where pkid=?");
            pstmt.setString(1, pkid);
            rs = pstmt.executeQuery();
            if(rs.next()){
               advancedRoleForm.setName( rs.getString("name"));
               advancedRoleForm.setDescription(rs.getString("description"));
               advancedRoleForm.setStandard(rs.getBoolean("isStandard"));
            }
        }catch(Exception e){
            LOG.error("Exception: "+e.getMessage());
            if(con!=null)
                con.close();
           throw e;
        }
        finally{
          if(rs != null)
                   rs.close();
          if(con != null)
              con.close();
        }
    }

    /**
     * Returns "" when no application has the given enum.
     */
    public String getApplicationName(String id) throws Exception{
        String name = "";
        CCMConnector con = null;
        ResultSet rs = null;
        try{
            con = new CCMConnector();
            PreparedStatement pstmt;
            pstmt = con.prepareStatement("SELECT name from typeApplication where enum= ?");
            pstmt.setString(1, id);
            rs = pstmt.executeQuery();
            if(rs.next()){
                name = rs.getString("name");
            }
        }catch(Exception e){
            LOG.error("Exception: "+e.getMessage());
            if(con!=null)
                con.close();
           throw e;
        }
        finally{
          if(rs != null)
                   rs.close();
          if(con != null)
              con.close();
        }
        return name;
    }
    /**
     * Both queries collect the permissions on resource 77 held by every role mapped to any
     * directory group of the user; one joins through application users, the other through end
     * users.
     */
    private final static String SELECT_ADVANCED_PAGE_PERMISSION_APPUSER = "SELECT frrm.permission FROM Functionroleresourcemap frrm, FunctionRoleDirGroupMap frdm, ApplicationUserDirGroupMap audgm WHERE frrm.tkresource = 77 AND frrm.fkfunctionrole = frdm.fkfunctionrole AND frdm.fkdirgroup = audgm.fkdirgroup AND audgm.fkApplicationUser = ?";
    private final static String SELECT_ADVANCED_PAGE_PERMISSION_ENDUSER = "SELECT frrm.permission FROM Functionroleresourcemap frrm, FunctionRoleDirGroupMap frdm, EndUserDirGroupMap eudgm WHERE frrm.tkresource = 77 AND frrm.fkfunctionrole = frdm.fkfunctionrole AND frdm.fkdirgroup = eudgm.fkdirgroup AND eudgm.fkEndUser = ?";

    /**
     * Looks up the remote user name first as an application user, then as an end user, both
     * compared through my_lower, and stores the highest matching permission in the form.
     */
    public void setAdvancedPagePermission(AdvancedRoleForm form, HttpServletRequest request) throws Exception {

        String pkid = request.getRemoteUser();
        LOG.debug("setting permission on subresources for the user: " + pkid);
        CCMConnector con = new CCMConnector();
        boolean isAppUSer = true;
        PreparedStatement pstmt = null;
        PreparedStatement pstmt2 = null;
        ResultSet rs = null;
        ResultSet rset2 = null;
        try{
           StringBuffer sb = new StringBuffer();
           String checkEndUserId = "SELECT PKID FROM EndUser WHERE my_lower(userid)=my_lower(?)";
           String checkAppUserId = "SELECT PKID FROM ApplicationUser WHERE my_lower(name)=my_lower(?)";
           pstmt = con.prepareStatement(checkAppUserId);
           pstmt.setString(1, pkid);
           rs = pstmt.executeQuery();

           String userPkid = "";
           // An application user match wins; the end-user table is searched only when no
           // application user has that name.
           if(rs.next()){
              userPkid = rs.getString("PKID");
           } else {
              isAppUSer = false;
              pstmt2=con.prepareStatement(checkEndUserId);
               pstmt2.setString(1,pkid);
               rset2 = pstmt2.executeQuery();
               if(rset2.next()){
                  userPkid = rset2.getString("PKID");
               } else {
                  userPkid = "";
               }
           }

           LOG.debug("User type: " + isAppUSer);
           // When the user is found in neither table, the form's page permission is not reset and
           // keeps its previous value.
           if(userPkid == null || userPkid.length() == 0){
              LOG.debug("User does't exist: " + pkid);
           } else {
              if(isAppUSer){
                 LOG.debug("inside appuser:");
                 sb.append(SELECT_ADVANCED_PAGE_PERMISSION_APPUSER);
              } else {
                 LOG.debug("inside enduser:");
                 sb.append(SELECT_ADVANCED_PAGE_PERMISSION_ENDUSER);
              }

              // pstmt is replaced by the permission query, bound to the pkid found above rather
              // than the login name.
              pstmt = con.prepareStatement(sb.toString());
              pstmt.setString(1, userPkid);
              LOG.debug("SQL query to fetch permission on subresources: " + pstmt);
              rs = pstmt.executeQuery();


              // Reset to 0 before taking the maximum, so a user with no matching rows ends at 0;
              // permissions 1 and 3 end at 3.
              form.setAdvancedPagePermission(0);
              while(rs.next()){
                 int permission = (int)rs.getLong(PERMISSION);
                 if(permission > form.getAdvancedPagePermission()){
                    form.setAdvancedPagePermission(permission);
                 }
              }
           }
        } catch(Exception e){
           LOG.error("Database error while setting advanced settings page permission: " + e.getMessage());
           // The cause is wrapped in a new Exception, so callers receive a generic Exception whose
           // cause is the original.
           throw new Exception(e);
        } finally {
           if(pstmt != null){
              pstmt.close( );
           }
           if(pstmt2 != null){
               pstmt2.close();
           }
           if(con != null){
              con.close( );
           }
           if(rs != null){
              rs.close( );
           }
           if(rset2 != null){
               rset2.close();
           }
        }
     }

}
