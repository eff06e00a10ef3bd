/*
 * Backs the admin pages for function roles. It loads a role, its application and that
 * application's top-level resources with per-resource privileges for display, and it writes the
 * role row plus its permission masks in functionroleresourcemap. select builds the resource list
 * through setResourceList and derives a shared privilege header. insert and update both run
 * doUpdate, which writes the role and then calls insertMembers or updateMembers on the same
 * connection, so one commit covers both. copy duplicates a role and its map rows under a new GUID.
 * Resources keyed in resourcesWithSubResourceMap pass their permission changes on to child
 * resources, and resource 77 is mirrored to resource 1151.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.Privilege;
import com.cisco.ccm.admin.beans.Resource;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RoleForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.BuildType;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.MLA;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeResource;
import com.cisco.ccm.dbl.TypeTables.TypeResourceAction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler for function roles. It relies on the inherited m_form, vf and inputMap state, so
 * insert and update act on the form passed to the constructor rather than on the form argument.
 */
public class RoleFormHandler extends BaseFormHandler {
	
	private static final Log LOG = LogFactory.getLog(RoleFormHandler.class); 
	
	private static final String TABLE_NAME = "functionrole";
	private static final String TABLE_ROLE_RESOURCE_MAP = "functionroleresourcemap";
	private static final String FLD_FK_FUNCTION_ROLE = "fkfunctionrole";
    private static final String FLD_DESCRIPTION = "description";
    private static final String FLD_ISSTANDARD = "isstandard";
    
	/**
	 * The statement ends at tkApplication; setResourceList appends "=", a numeric literal, the
	 * parent filter and the ordering, in that order.
	 */
	private static final String SELECT_RESOURCE = "SELECT enum, name, description FROM typeResource WHERE tkApplication ";
    /**
     * The leading and trailing spaces keep the appended fragments from running together with the
     * application number and the ORDER BY clause.
     */
    private static final String SELECT_RESOURCE_IKTYPERESOURCE_PARENT_NULL = " and iktyperesource_parent is NULL ";
	private static final String SELECT_RESOURCE_ORDERY_BY = "ORDER BY name";
	/**
	 * The statement ends at the role column; getApplication appends "= '<pkid>'". With the WHERE
	 * clause on M, only applications with at least one map row for the role come back.
	 */
	private static final String SELECT_APPLICATION = "SELECT DISTINCT A.enum, A.name from typeApplication as A left outer join TypeResource as R on A.enum = R.tkApplication left outer join functionRoleResourceMap as M on R.enum = M.tkResource  WHERE M. fkFunctionrole ";
	private static final String DELETE_ROLE_RESOURCE_MAP = "DELETE FROM functionroleresourcemap where fkFunctionRole = ? and tkResource = ?";
	private static final String UPDATE_ROLE_RESOURCE_MAP = "UPDATE functionroleresourcemap set permission = ? where fkFunctionRole = ? and tkResource = ?";
	/**
	 * The delete method appends "= ?" so the role pkid is bound as a parameter.
	 */
	private static final String DELETE_ROLE = "DELETE From functionRole where pkid ";
	private static final String INSERT_MEMBERS = "INSERT INTO functionroleresourcemap (pkid, fkFunctionRole, tkResource, permission)  VALUES (?,?,?,?)";
	private static final String CHECK_MEMBERS = "SELECT * FROM functionroleresourcemap WHERE fkFunctionRole = ? and tkResource = ?";
	/**
	 * Callers append the quoted, escaped role pkid followed by a space, because AND_TKAPPLICATION
	 * has no leading space, and then the numeric application id.
	 */
	private static final String SELECT_RESOURCE_MAP = "SELECT M.* from functionRoleResourceMap as M INNER JOIN typeResource as R ON M.tkResource=R.enum  WHERE fkFunctionRole =";
	private static final String AND_TKAPPLICATION = "and tkApplication = ";
	private static final String SELECT_APP_NAME = "SELECT name from typeApplication where enum=? ";
	private static final String PERMISSION = "permission";
	private static final String RESOURCES = "resources"; 
	protected static final String STR_TRUE = "true"; 
	private static final String ROLE_EDIT_PAGE_NAME = "roleEdit";
	/**
	 * Keys are parent resource enums. updateMembers and insertMembers test a resource's enum
	 * against these keys with containsKey to decide whether its change cascades to child
	 * resources.
	 */
	private static HashMap<Integer, String> resourcesWithSubResourceMap = null;
	/**
	 * Lists the child resources of one parent enum for mainResourceToSubResourceUpdate.
	 */
	private static final String SELECT_TYPE_RESOURCE_WHERE_IKTYPERESOURCE_PARENT = "select enum from typeresource where iktyperesource_parent=?";
	
	static{
		// Filled once at class load and only read afterwards.
		resourcesWithSubResourceMap = new HashMap<Integer, String>();
		resourcesWithSubResourceMap.put(55, "User web pages");
		resourcesWithSubResourceMap.put(99, "Application User Web Pages");
	}
	public RoleFormHandler(RoleForm form) {
		super(form);		
	}
    
	@Override
	public boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) throws Exception {
        
        try {
            RoleForm roleForm = (RoleForm) form;
            
			// key is the role pkid and key2 is the application enum; either one may be absent.
			String pkid = request.getParameter("key");
            String appid = request.getParameter("key2");
			
			roleForm.setUnrestricted(BuildType.isActiveUnrestricted());			
            
            // For an existing role, the application comes from key2 when given. Otherwise it is
            // derived from the role's mapped resources.
            if(pkid != null && pkid.length() > 0) {
                form.populate(pkid);
                if(appid != null && appid.length() > 0){
					roleForm.setApplication(appid);
					roleForm.setApplicationName(getApplicationName(appid));
				} else {
                    // getApplication returns an empty map when the role has no mapped resources.
                    // The application is then set to null, and the empty-list branch below runs.
                    HashMap app = getApplication(pkid);
					roleForm.setApplication((String)app.get("enum"));
					roleForm.setApplicationName((String)app.get("name"));
    
                }
            }else {
                // A new role gets a blank pkid, so setResourceList leaves every permission mask at
                // -1.
                form.setPkid("");
                if(appid != null && appid.length() > 0){
					roleForm.setApplication(appid);
					roleForm.setApplicationName(getApplicationName(appid));
				}
				// For a new role with an application, an empty list is set first. The block below
				// replaces it, because the application is non-blank.
				if(roleForm.getApplication() != null && roleForm.getApplication().length() > 0){
					roleForm.setApplicationName(getApplicationName(roleForm.getApplication()));
					List resList = new ArrayList();
					request.setAttribute(RESOURCES, resList);                    
                }
            }
            if(roleForm.getApplication() != null && roleForm.getApplication().length() > 0) {
                // Starting at row 1 with Integer.MAX_VALUE rows reads every top-level resource, so
                // no paging takes place here.
                int firstRow = 1;
                int maxRows = Integer.MAX_VALUE;
                ArrayList resList = setResourceList(pkid, (RoleForm)roleForm, request.getLocale(), firstRow, maxRows);
                request.setAttribute(RESOURCES, resList);
				
				if(resList.size()>0){
					/*
					 * find out privilege label 
					 * if all privilege labels are the same, then add it to privilege header
					 * otherwise, clear the privilege header list so that it won't be displayed on UI.
					 */ 
					List privHdr = new ArrayList();
					// The header labels are copied from the first resource's privileges. The other
					// resources are then compared against them.
					Iterator privIt = ((Resource)resList.get(0)).getPrivileges().iterator();
					while(privIt.hasNext()){
						Privilege priv = new Privilege();
						priv.setLabel(((Privilege)privIt.next()).getLabel());
						privHdr.add(priv);
					}
					Iterator resIt = resList.iterator();
					boolean uniformLabel = true;
					Resource res;
					// A mismatch in privilege count, or a non-null label that differs ignoring
					// case, clears the header. For example, a first resource with Read and Update
					// and another with only Read give sizes 2 and 1. A null label counts as a
					// match, and a resource with no privileges never enters the inner loop.
					while(resIt.hasNext()){
						res = (Resource)resIt.next();
						for(int i=0; i<res.getPrivileges().size(); i++){
							if((res.getPrivileges().size() != privHdr.size())|| (res.getPrivilege(i).getLabel()!=null 
								&& !res.getPrivilege(i).getLabel().equalsIgnoreCase(((Privilege)privHdr.get(i)).getLabel()))){
								uniformLabel = false;
								break;
							}
						}
					}
					
					// With an empty header the page shows no common column labels.
					if(!uniformLabel) {
						privHdr.clear();
					}
					
					((RoleForm)roleForm).setPrivHeader(privHdr);
                }
            }else {
                List resList = new ArrayList();
                request.setAttribute(RESOURCES, resList);
            }
        } catch (Exception e) {
            // The exception is logged and rethrown, so a true return means the form and request
            // attributes are filled.
            LOG.error("Error occurred while reading functionrole from database.", e);
            throw e;
        }
        
        return true;
         
    } 
    
	
	@Override
	public int delete() throws Exception {
        LOG.debug("delete!");

        int rows = 0;
        CCMConnector con = new CCMConnector();
        PreparedStatement stmt = null;
        StringBuffer sb = new StringBuffer();

        try {
            con.beginTransaction();

            // delete functionrole
            sb.setLength(0);
            sb.append(DELETE_ROLE).append("= ?");
            stmt = con.prepareStatement(sb.toString());
            stmt.setString(1, m_form.getPkid());
            stmt.executeUpdate();
            // Commits only after executeUpdate returns. Any exception rolls back and is rethrown,
            // and the finally block closes the statement and the connection.
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            throw e;
        } finally {
            if (stmt != null)
                stmt.close();
            if (con != null)
                con.close();
        }
        return rows;
	}



    @Override
    public void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        // The GUID has to be set before doUpdate, because both the insert SQL and insertMembers
        // read the pkid from m_form.
        m_form.setPkid(new RandomGUID(false).toString());
        doUpdate(request, true);
	}

	@Override
	public void update(HttpServletRequest request,BaseItemForm form) throws Exception {
		// Update keeps the existing pkid and passes isNew=false, so member rows are rewritten only
		// when the form is marked dirty.
		doUpdate(request,false);
}

	@Override
	public String copy(HttpServletRequest request, BaseItemForm form) throws Exception {
        // key is the source role pkid, key2 the application whose resource rows are copied, and
        // newName the name of the copy.
        String pkid = request.getParameter("key");
        String appid = request.getParameter("key2");
        String newName = request.getParameter("newName");
        String newRoleID = "";
        String audDetails = ""; 
        
		CCMConnector con = DbRelatedUtil.getConnection();
        con.beginTransaction();
        
        // All three parameters must be present; any missing one raises AdminException before the
        // copy starts.
        if(pkid == null || appid == null || newName == null) {
            LOG.error("Request parameter not found, expected role pkid, app id and newName parameter");
            throw new AdminException(TypeAdminError.ADMIN_ERROR_MISSING_INVALID_PARAMETERS);
        }
        
        try {
            
            // copy role
            
            HashMap newRec = DbRead.getFirstRow(form.getPrimaryTable(), "pkid", pkid);
            if(newRec == null) {
                LOG.error("Error retrieving the role from the database. Role PKID=" + pkid);
                throw new Exception("Error retrieving the role from the database");
            }
            
            // The audit text uses the source role's name, read before the record is changed.
            audDetails = "copy role "+ newRec.get("name") + " to role " + newName; 
            
            // The source row is reused as the new row: a fresh pkid, the new name used as both
            // name and description, and isstandard forced to false.
            newRec.remove("pkid");
            newRoleID = new RandomGUID(false).toString();
            newRec.put("pkid", newRoleID);            
            newRec.remove("name");
            newRec.put("name", newName);
            newRec.remove(FLD_DESCRIPTION);
            newRec.put(FLD_DESCRIPTION, newName);
            newRec.remove(FLD_ISSTANDARD);
            newRec.put(FLD_ISSTANDARD, (Object)Boolean.FALSE);
            
            //set new pk id
            form.setPkid(newRoleID);
			
			String sql = DbRelatedUtil.buildInsertString(newRec, form.getPrimaryTable());

			// The write goes through con, so the role row and every map row below commit or fail
			// together.
			DbRelatedUtil.doUpdate(sql, con, false);
			
			// copy the role's resource map entries
			FastAccess list = new FastAccess();
			// Only map rows whose resource belongs to appid are copied. A non-numeric appid makes
			// toNumericLiteral throw, which reaches the failure audit in the catch.
			sql = SELECT_RESOURCE_MAP
					+ "'" + escapeLiteral(pkid) + "' "
					+ AND_TKAPPLICATION + toNumericLiteral(appid);
			list.selectCustom(sql);

			// for each mapped resource, create a new item in the role resource map table
			while (!list.isEOF()) {
			    // Each copied map row gets a new pkid and points at the new role; its resource and
			    // permission stay as read.
			    newRec = DbRelatedUtil.copyItem(list.getCurrentItem());
			    newRec.remove("pkid");
			    newRec.put("pkid", new RandomGUID(false).toString());			
			
			    newRec.remove(FLD_FK_FUNCTION_ROLE);
			    newRec.put(FLD_FK_FUNCTION_ROLE, newRoleID);			
			
			    String newSql = DbRelatedUtil.buildInsertString(newRec, TABLE_ROLE_RESOURCE_MAP); 
			    DbRelatedUtil.doUpdate(newSql, con, false);
	
	            list.moveNext();
				
			}
			LOG.debug("insert successful.  Commit changes");
            con.commitTransaction();
            // The last audit argument is 0 here after commit and 1 in the catch; the file uses the
            // same success and failure pattern elsewhere.
            AuditLogUtil.logAdminAudit(audDetails,request.getRemoteUser(),request.getRemoteAddr(),5,form.getAuditEventType(),0);
		}
		catch (Exception e) {
			AuditLogUtil.logAdminAudit(audDetails,request.getRemoteUser(),request.getRemoteAddr(),5,form.getAuditEventType(),1);
			LOG.error("Caught exception: " + e);
			throw e;
		} finally {
            con.close();
        }
		// Returns the GUID of the new role, which was also stored in the form's pkid.
		return newRoleID;
	}

	protected void doUpdate(HttpServletRequest request,  boolean isNew) throws Exception {
		RoleForm form = (RoleForm) m_form;
		String sql = "";
		CCMConnector con = new CCMConnector();

		// vf builds the role SQL against the form's primary table from inputMap.
		vf.setTable(form.getPrimaryTable());

		try {
			inputMap = getInput(form);

			con.beginTransaction();
			if (isNew) {
				// New roles get an INSERT. Existing ones get an UPDATE that leaves out the columns
				// in the form's ignore list.
				sql = vf.buildInsertString(inputMap);
			} else {
				sql = vf.buildUpdateString(inputMap, form.getUpdateIgnoreList());
			}
			LOG.debug(sql);
			int rows = con.executeUpdate(sql);
			LOG.debug(String.valueOf(rows) + " row(s) affected.");
			// Zero or negative row counts are only logged; the member rows are still written and
			// committed.
			if (rows == 0) {
				LOG.warn("update returned zero. Item not found.");
			}
			else if (rows < 0) {
				LOG.warn("update retuned negative number, possible error occurred during update.");
			}
			
			// Rebuilds the Resource and Privilege beans from request parameters. The row count is
			// the totalResourceCnt set by setResourceList, and each resource holds up to 32
			// privileges, matching getPermission's limit.
			List resList = BeanListRequestUtils.get2DimBeanListFromRequest(request, RESOURCES, "Resource", "Privilege", Integer.toString(((RoleForm)form).getTotalResourceCnt()), Integer.toString(32));
			if (!isNew) {
				// The member map is rewritten only when the dirty flag is "1". A new role always
				// gets its members inserted.
				if (form.getDirty().equalsIgnoreCase("1")) {
					updateMembers(con, resList, form.getPkid(), form.getName(), form.getApplication(), request);
				}
			} else {
				insertMembers(con, resList, form.getPkid(), form.getName(), request);
            }
            LOG.debug("commit transaction.");
			// One commit covers both the role row and its resource map changes; any failure rolls
			// both back.
			con.commitTransaction();
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			con.rollbackTransaction();
			throw e;
		} finally
		{
			if (con != null)
				con.close();
		}
	}

	/**
	 * Returns enum and name, both as strings, from the first row. The map is empty when the role
	 * has no mapped resources.
	 */
	private HashMap getApplication(String pkid) throws Exception {		
		HashMap app = new HashMap();
		FastAccess list = new FastAccess();
		StringBuffer sb = new StringBuffer();
		// The pkid is escaped by doubling quotes because it is placed inside a SQL string literal.
		sb.append(SELECT_APPLICATION).append("= '").append(escapeLiteral(pkid)).append("'");				
		
		list.selectCustom(sb.toString());	
		if(!list.isEOF()){
			app.put("enum",DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(), "enum"));	
			app.put("name",DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(), "name"));	
		}
		
		return app;
	}
	
	/**
	 * Looks up typeApplication.name for the given enum and returns "" when no row matches.
	 */
	private String getApplicationName(String id) throws Exception {
		String name = "";
		CCMConnector con = null;
		
		ResultSet rs = null;

		try {
		
	 		con = new CCMConnector();
            PreparedStatement pstmt = con.prepareStatement(SELECT_APP_NAME);
			pstmt.setString(1, id);
            rs = pstmt.executeQuery();	

	          // Only the first matching row is read.
	          if (rs.next()) {
				name = rs.getString("name");
	          }
        	
		} catch(Exception e){
			LOG.error("Exception: " + e.getMessage());	
            if (con != null)
                con.close();
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (con != null) con.close();
		}
		
		return name;
	}
	
    /**
     * Returns Resource beans for the application's top-level resources, ordered by name, each with
     * its privileges. It also stores the unpaged row count in the form, which doUpdate later uses
     * to read the request back.
     */
    private ArrayList setResourceList(String pkid, RoleForm form, Locale locale, int startAt, int maxRows) throws Exception {
        StringBuffer sb = new StringBuffer(256);
        
        // Load all the top-level resources of the application
        sb.append(SELECT_RESOURCE).append("=").append(toNumericLiteral(form.getApplication())).append(SELECT_RESOURCE_IKTYPERESOURCE_PARENT_NULL).append(SELECT_RESOURCE_ORDERY_BY);

        ArrayList ls = new ArrayList();
        FastAccess resList = new FastAccess();

        try {
            
            resList.selectCustom(sb.toString());
            // The count is taken before paging, so it covers all top-level rows, including any
            // left out below.
            int hasRows = resList.count();
            ((RoleForm)form).setTotalResourceCnt(hasRows);

            GenericItemObj item = null;
            Resource res = null;
            int i = 0;

			//skip the rows before the first requested row
            while(!resList.isEOF() && i<startAt-1) {
                i++;
                resList.moveNext();
            }
            
			i=0;
			//read up to maxRows records
            while(!resList.isEOF()&& i<maxRows) {
                item = (GenericItemObj)resList.getCurrentItem();
                res = new Resource();
                int tkResource = Integer.parseInt(DbRelatedUtil.getColumnValueAsString(item, "enum"));
                // On an unrestricted build, the seven listed enums get no fields set. The check at
                // the add step also keeps them out of the returned list.
                if(BuildType.isActiveUnrestricted() & tkResource != 414 &
                    tkResource != 415 & tkResource != 416 & tkResource != 417 &
                        tkResource != 148 & tkResource != 149 & tkResource != 296){
                    res.setEnum(tkResource);
                    res.setName(EnumUtil.getLocalizedString(TypeResource.class, locale, tkResource));
                    res.setResourcedescription(item.getStringVal("description"));
                }
                
                // On other builds every resource is populated and listed.
                if(!BuildType.isActiveUnrestricted()){
                    res.setEnum(tkResource);
                    res.setName(EnumUtil.getLocalizedString(TypeResource.class, locale, tkResource));
                    res.setResourcedescription(item.getStringVal("description"));
                }
                
                // Get the existing permission of the role for this resource
				//if this is a new role, leave permission is -1 (means no permission selected)
                int permissionMask = -1;
                // For an existing role the stored mask is read, so the privileges come back with
                // their current state.
                if(pkid != null && pkid.length() > 0) {
				    permissionMask = MLA.getPermissionMask(pkid, tkResource);
                }
                
                if(!BuildType.isActiveUnrestricted() ||
                        ((BuildType.isActiveUnrestricted() & tkResource != 414 &
                        tkResource != 415 & tkResource != 416 & tkResource != 417 &
                        tkResource != 148 & tkResource != 149 & tkResource != 296)))
                {
                    // The privileges for the resource are built from its enum and the role's mask.
                    ArrayList privList = MLA.getResourceAction(tkResource, permissionMask);
					
					//set localized privilege string
					ArrayList myPrivList = new ArrayList();
					Iterator privIt = privList.iterator(); 
					
					// collect the privileges with their localized labels into a new list
					while(privIt.hasNext()){
						
						Privilege priv = (Privilege)privIt.next(); 
						// The label is replaced with the localized name of the action enum, which
						// is the label select compares for the header.
						priv.setLabel(EnumUtil.getLocalizedString(TypeResourceAction.class, locale, priv.getEnum()));
						myPrivList.add(priv);
					}
					res.setPrivilege(myPrivList);
					ls.add(res);                
                }
                i++;
                resList.moveNext();
            }
        }
		catch (Exception e) {
            // Any failure is wrapped in a plain Exception with the original as cause.
            throw new Exception(e);
        }

        return ls;
    }

	/**
	 * Compares each submitted resource's new mask with the stored one and writes only resources
	 * whose mask changed. Each write is audited, and resources listed in
	 * resourcesWithSubResourceMap cascade to their children.
	 */
	private void updateMembers(CCMConnector con, List resourceList, String pkid, String roleName, String appid, HttpServletRequest request) throws Exception {
		
		PreparedStatement pstmt = null;
		PreparedStatement pstmt2 = null;
		String dbOperation="";
		try {
            //Get old resource permission
            HashMap oldResPermission = getOldResourcePermission(pkid, appid);
            int newPermission;
            long oldPermission;
			Iterator resIt = resourceList.iterator();
			Resource res; 
            
            while(resIt.hasNext()) {
                res = (Resource)resIt.next();
                
                // Resource 1151 is skipped here because it is written together with resource 77.
                if(res.getEnum() == 1151L)
                    continue;
                
                newPermission = getPermission(res.getPrivileges());
                // A resource with no stored row counts as mask 0.
                oldPermission = 0;
                if(oldResPermission.get((long)res.getEnum()) != null) {
                    oldPermission = (Long)oldResPermission.get((long)res.getEnum());
                }
                // Unchanged masks cause no SQL and no audit entry.
                if(newPermission != oldPermission) {
				    String audDetails=""; 
                    
					String resName = DbRead.getStringCol("typeresource", "name", "enum", res.getEnum() + "");
                    // A new mask of 0 deletes the mapping, together with the 1151 row when the
                    // resource is 77.
                    if(newPermission == 0) {
                        // delete entry from functionroleresourcemap
						pstmt = con.prepareStatement(DELETE_ROLE_RESOURCE_MAP);
						pstmt.setString(1, pkid);
                        pstmt.setInt(2, res.getEnum());
						LOG.debug("delete existing mapped resource " + res.getEnum());
					
						audDetails = "Removed all permissions for resource " + resName +  " from role "+roleName ;
						dbOperation = "delete";
						if (res.getEnum() == 77L) {
							pstmt2 = con.prepareStatement(DELETE_ROLE_RESOURCE_MAP);
							pstmt2.setString(1, pkid);
							pstmt2.setInt(2, 1151);
							pstmt2.executeUpdate();
							if (pstmt2 != null)
								pstmt2.close();
						}
                    } else {
                        // An existing row is updated. When no row exists and the old mask was 0, a
                        // row is inserted. The last branch updates in the remaining case.
                        if(checkIfRowExists(con, pkid, res.getEnum())){
							pstmt = con.prepareStatement(UPDATE_ROLE_RESOURCE_MAP);
							pstmt.setInt(1, newPermission);
                            pstmt.setString(2, pkid);
							pstmt.setInt(3, res.getEnum());
							LOG.debug("update existing mapped resource " + res.getEnum());
						
							audDetails = "Updated permissions = " + newPermission + " for resource "+ resName + " to role "+roleName;
							dbOperation = "update";
							if (res.getEnum() == 77L) {
						        pstmt2 = con.prepareStatement(UPDATE_ROLE_RESOURCE_MAP);
						        pstmt2.setInt(1, newPermission);
					            pstmt2.setString(2, pkid);
					            pstmt2.setInt(3, 1151);
					            pstmt2.executeUpdate();
								if (pstmt2 != null)
									pstmt2.close();
	                        }
                        }else if(oldPermission == 0){
							pstmt = con.prepareStatement(INSERT_MEMBERS);
							pstmt.setString(1, new RandomGUID(false).toString());
							pstmt.setString(2, pkid);
                            pstmt.setInt(3, res.getEnum());                            
                            pstmt.setInt(4, newPermission);
							LOG.debug("Insert new resource map.");
						
							audDetails = "Added permissions = " + newPermission + " for resource " + resName + " to role "+ roleName;
							dbOperation = "insert";
							if (res.getEnum() == 77L) {
						        pstmt2 = con.prepareStatement(INSERT_MEMBERS);
						        pstmt2.setString(1, new RandomGUID(false).toString());
								pstmt2.setString(2, pkid);
								pstmt2.setInt(3, 1151);
								pstmt2.setInt(4, newPermission);
								pstmt2.executeUpdate();
								if (pstmt2 != null)
									pstmt2.close();
	                        }							
						}else{
	                        // update existing entry to functionroleresourcemap
							pstmt = con.prepareStatement(UPDATE_ROLE_RESOURCE_MAP);
							pstmt.setInt(1, newPermission);
                            pstmt.setString(2, pkid);
							pstmt.setInt(3, res.getEnum());
							LOG.debug("update existing mapped resource " + res.getEnum());
						
							audDetails = "Updated permissions = " + newPermission + " for resource "+ resName + " to role "+roleName;
							dbOperation = "update";
							if (res.getEnum() == 77L) {
						        pstmt2 = con.prepareStatement(UPDATE_ROLE_RESOURCE_MAP);
						        pstmt2.setInt(1, newPermission);
					            pstmt2.setString(2, pkid);
					            pstmt2.setInt(3, 1151);
					            pstmt2.executeUpdate();
								if (pstmt2 != null)
									pstmt2.close();
	                        }
                        }
                    }
                    
					// The main statement runs only here, after the branches above have chosen it.
					// Cascading and the success audit happen only when it changed at least one
					// row.
					int rows = pstmt.executeUpdate();
					if (rows > 0) {
						// The int enum is boxed to Integer, which matches the map's keys.
						if(resourcesWithSubResourceMap.containsKey(res.getEnum())){
							mainResourceToSubResourceUpdate(con, res.getEnum(), pkid, newPermission, dbOperation);
						}
						AuditLogUtil.logAdminAudit(audDetails,request.getRemoteUser(),request.getRemoteAddr(),5,3,0);
					}
					else {
						AuditLogUtil.logAdminAudit(audDetails,request.getRemoteUser(),request.getRemoteAddr(),5,3,1);
					}
					LOG.debug(String.valueOf(rows) + " row(s) affected.");
	                
					if(pstmt != null)
						pstmt.clearParameters();
				}
                
            }
        }
		catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			throw e;
		} finally 
		{
			if ( pstmt != null )
				pstmt.close();
		}
	}
	/**
	 * Inserts one map row for each submitted resource whose mask is positive, mirrors resource 77
	 * to 1151, and cascades the keyed parent resources to their children.
	 */
	private void insertMembers(CCMConnector con, List resourceList, String pkid, String roleName,HttpServletRequest request) throws Exception 
	{
		PreparedStatement pstmt = null;
		PreparedStatement pstmt2 = null;
		String dbOperation ="";
		try {
			if (resourceList != null) {
				
				// One statement is reused for all rows. The role pkid at parameter 2 is bound
				// once, and the other three parameters are rebound on each pass.
				pstmt = con.prepareStatement(INSERT_MEMBERS);
				pstmt.setString(2, pkid);
				Resource res;
				Iterator resIt = resourceList.iterator();
				while(resIt.hasNext()){
		            res = (Resource)resIt.next(); 
                    
                    // Resource 1151 is not inserted directly; it is written through resource 77.
                    if(res.getEnum() == 1151L)
                        continue;

                    pstmt.setString(1, new RandomGUID(false).toString());
					pstmt.setInt(3, res.getEnum());
                    int permission = getPermission(res.getPrivileges());
					pstmt.setInt(4, permission);
					
					// A mask of 0 means nothing was checked, so no row is written for that
					// resource.
					if(permission >0){
						dbOperation="insert";
						LOG.debug("Insert new resource map.");
						String resName = DbRead.getStringCol("typeresource", "name", "enum", res.getEnum() + "");
						String audDetails="Added permissions "+permission+" for resource "+ resName + " from role "+roleName ;
						int rows = pstmt.executeUpdate();
						// The 1151 copy is inserted with the same mask whatever the main insert's
						// row count.
						if (res.getEnum() == 77L) {
							pstmt2 = con.prepareStatement(INSERT_MEMBERS);
							pstmt2.setString(1, new RandomGUID(false).toString());
							pstmt2.setString(2, pkid);
							pstmt2.setInt(3, 1151);
							pstmt2.setInt(4, permission);
							pstmt2.executeUpdate();
							if (pstmt2 != null)
								pstmt2.close();
		                }
						if (rows > 0) {
							if(resourcesWithSubResourceMap.containsKey(res.getEnum())) {
								mainResourceToSubResourceUpdate(con, res.getEnum(), pkid, permission, dbOperation);
							}
							AuditLogUtil.logAdminAudit(audDetails,request.getRemoteUser(),request.getRemoteAddr(),5,3,0);
						}
						else {
							AuditLogUtil.logAdminAudit(audDetails,request.getRemoteUser(),request.getRemoteAddr(),5,3,1);
						}
						LOG.debug(String.valueOf(rows) + " row(s) affected.");
					}
				}
			}
        }
		catch (Exception e)
		{
			LOG.error("Exception: " + e.getMessage());
			throw e;
		} finally {
			if ( pstmt != null )
				pstmt.close();
		}
	}
    
    /**
     * Get the resource permissions of the role within the application
     * @param pkid
     * @param appid
     * @return map of resource enum to permission
     * @throws Exception
     */
    private HashMap getOldResourcePermission(String pkid, String appid) throws Exception {
    	// Reads the stored masks of the role for the resources of one application only, keyed by
    	// resource enum.
    	HashMap colVals = new HashMap();
		try {
			FastAccess list = new FastAccess();
			String sql = SELECT_RESOURCE_MAP 
            	+ "'" + escapeLiteral(pkid) + "' "
            	+ AND_TKAPPLICATION + toNumericLiteral(appid);
			list.selectCustom(sql);
			GenericItemObj obj;
            
			// store the permission of each mapped resource
			while (!list.isEOF()) {
				obj = (GenericItemObj) list.getCurrentItem();
            	
				// Both values are Long, which is why updateMembers compares and casts with long.
				Long res = obj.getLongVal("tkResource");
            	Long permission = obj.getLongVal("permission");
				colVals.put(res, permission);
                list.moveNext();
            }
            return colVals;
        }
		catch (Exception e) {
			LOG.error("Exception occurred while retrieving old resource permission");
            LOG.error("Exception: " + e.getMessage());        
            throw e;
        }
	}
    
    /**
     * Doubles single quotes so the value can sit inside a SQL string literal; for example, O'Neil
     * becomes O''Neil. A null passes through unchanged.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Parsing as a long means only a plain integer reaches the SQL text: " 012 " becomes "12", and
     * anything non-numeric throws NumberFormatException.
     */
    private static String toNumericLiteral(String value) {
        return String.valueOf(Long.parseLong(value.trim()));
    }

    /**
     * ORs together 2^(bitPos-1) for each checked privilege among the first 32. For example,
     * checked privileges at bit positions 1 and 3 give 1 | 4 = 5, and none checked gives 0.
     */
    private int getPermission(List privList) {
		Iterator privIt = privList.iterator(); 
		int permission = 0;
		Privilege priv;
        int i = 0;
		
        int privArray[] = new int[32];
        
        while(privIt.hasNext() && i < 32){
            priv = (Privilege)privIt.next();
            if(priv.getChked().equals(Boolean.TRUE)) {
                privArray[i] = (int)Math.pow(2, priv.getBitPos() - 1);
            }
            else {
                privArray[i] = 0;
            }
            i++;
        }
        
        // Unchecked slots and unused trailing slots hold 0, so they add no bits.
        for(i=0; i<privArray.length; i++) {
            permission |= privArray[i];
        }
		
		return permission;	 
    }

	/**
     * Check if row already exists in functionroleresourcemap
     * @param con
     * @param pkid
     * @param typeResource
     * @return
     * @throws Exception
     */
    private boolean checkIfRowExists(CCMConnector con, String pkid, int typeResource) throws Exception {
        LOG.debug("checking if rows already existing for this role.");
		try (PreparedStatement pstmt = con.prepareStatement(CHECK_MEMBERS)) {
			pstmt.setString(1, pkid);
			pstmt.setInt(2, typeResource);
			try (ResultSet rset = pstmt.executeQuery()) {
				if (rset.next()) {
					return true;
                }
            }
        }
		catch (Exception ex)
		{
			LOG.error("Exception occured in checkIfRowExists method: " + ex.getMessage());
			throw ex;
        }
		
		return false;
    }

	/*
	 * Applies the permission change of a main resource to all its sub resources.
	 */
	
	private void mainResourceToSubResourceUpdate(CCMConnector con, Integer resEnum, String fkfunctionRole,Integer permission, String dbOperation) throws Exception{
		
		PreparedStatement pstmt = null;
		try {
			try (PreparedStatement pstmt1 = con.prepareStatement(SELECT_TYPE_RESOURCE_WHERE_IKTYPERESOURCE_PARENT)) {
				pstmt1.setInt(1, resEnum);
				try (ResultSet rs = pstmt1.executeQuery()) {
					int subResEnum = 0;
					// The parent's mask is kept apart because permission may be zeroed for some
					// children and has to be restored for the next child.
					Integer mainPermission = permission;
					while (rs.next()) {
						subResEnum = rs.getInt(1);
						permission = mainPermission;
						// The statement from the previous child is closed first, so at most one is
						// open at a time.
						if (pstmt != null) {
							pstmt.close();
							pstmt = null;
						}
						int temp = 0; // these sub resources get no permission when the main resource has permission 1
						// For example, a parent mask of 1 gives children 1145, 1146, 1149 and 1150
						// a mask of 0; other children keep 1.
						if(permission == 1 && (subResEnum == 1150L || subResEnum == 1149L || subResEnum == 1145L || subResEnum == 1146L))
							permission = temp;
						// With a mask of 0, the only action taken is a delete; any other operation
						// runs no statement.
						if (permission == 0) {
							if (dbOperation.equalsIgnoreCase("delete")) {
								pstmt = con.prepareStatement(DELETE_ROLE_RESOURCE_MAP);
								pstmt.setString(1, fkfunctionRole);
								pstmt.setInt(2, subResEnum);
							}
						} else if (permission >= 1 && permission <= 3) {
							if (dbOperation.equalsIgnoreCase("insert")) {
								pstmt = con.prepareStatement(INSERT_MEMBERS);
								pstmt.setString(1, new RandomGUID(false).toString());
								pstmt.setString(2, fkfunctionRole);
								pstmt.setInt(3, subResEnum);
								pstmt.setInt(4, permission);
							} else if (dbOperation.equalsIgnoreCase("update")) {
								// For an update, a child with no existing row is inserted instead,
								// so every child ends up with the parent's mask.
								if (checkIfRowExists(con, fkfunctionRole, subResEnum)) {
									pstmt = con.prepareStatement(UPDATE_ROLE_RESOURCE_MAP);
									pstmt.setInt(1, permission);
									pstmt.setString(2, fkfunctionRole);
									pstmt.setInt(3, subResEnum);
								} else {
									pstmt = con.prepareStatement(INSERT_MEMBERS);
									pstmt.setString(1, new RandomGUID(false).toString());
									pstmt.setString(2, fkfunctionRole);
									pstmt.setInt(3, subResEnum);
									pstmt.setInt(4, permission);
								}
							}
						}
						// When no branch chose a statement for this child, pstmt stays null and
						// nothing runs.
						if (pstmt != null) {
							int rows = pstmt.executeUpdate();
							LOG.debug("Rows updated = " + rows);
						}
					}
				}

			}
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so the caller carries on and its transaction
            // can still commit.
            LOG.error("Some Exception Occurred" + e.toString());
        } finally {
			if (pstmt != null) {
				pstmt.close();
			}
        }
    }
}
