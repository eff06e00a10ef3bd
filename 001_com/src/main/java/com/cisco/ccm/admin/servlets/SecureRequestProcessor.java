package com.cisco.ccm.admin.servlets;

import com.cisco.ccm.admin.beans.MLAAccess;
import com.cisco.ccm.admin.utilities.Constants;
import com.cisco.ccm.admin.utilities.MLA;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.TypeTables.TypeApplication;
import com.cisco.ccm.dbl.TypeTables.TypePermission;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.tiles.TilesRequestProcessor;

/**
 * <code>TilesRequestProcessor</code> that
 * authorizes all requests against the user's access list.
 */
public class SecureRequestProcessor extends TilesRequestProcessor {
    
    protected final static int MAX_PREFIX = 20;
    protected final static String PREFIX_SEPARATOR = ":";
    protected final static String PREV_PREFIX = "secureRequestProcessor.prevPrefix";
    /**
     * Passed to MLA.buildAccessInfo. The scans below take the first matching entry, so the order
     * of the list decides which prefix wins when several match the path.
     */
    protected final static String SORT_ORDER = "prefix DESC";
    
    private int typeApplication = (int)TypeApplication.APPLICATION_CCMADMIN;

    /**
     * Overrides the processRoles method in RequestProcessor.
     * If action is public then it can be accessed, otherwise
     * authorizes the user. 
     * 
     * @return boolean - true, user is allowed to access action
     *                   false, access denied.
     */
    protected boolean processRoles(HttpServletRequest request,
                                   HttpServletResponse response,
                                   ActionMapping mapping)
                                   throws IOException, ServletException {

        boolean found = false;
        String path = null;
        int curPerm = 0;
        String curPrefix = null;

        if (mapping != null) {
            // Drops the leading "/" so the path can be compared with the stored prefixes. With no
            // mapping, path stays null and is treated as protected.
            path = mapping.getPath().substring(1,mapping.getPath().length()); // truncate leading "/"   
            if (path == null) {
                throw new javax.servlet.ServletException("Unable to get path.");
            }
        }

        
        // The list is stored only when it builds without error. After a failure the attribute
        // stays null and the build is tried again on the next request.
        if (request.getSession().getAttribute("accessList") == null) {
            // The access list is built once per session.  
            try {
                String user = request.getRemoteUser();               
                ArrayList aList = MLA.buildAccessInfo(user, getTypeApplication(), SORT_ORDER);
                request.getSession().setAttribute("accessList", aList);
                MLA.logMessage('I',"User is " + request.getRemoteUser());
            } catch (Exception e) {
                log.error("Build access info for user " + request.getRemoteUser() + "failed. " + e);
                log.error(request, e);
            }
        }

        // Check if page is protected
        if (!isPageProtected(path)) {
            return true;
        } 

        // Page is protected, user either has access or is a fraudulent attempt.  
        ArrayList accessList =
            (ArrayList) request.getSession().getAttribute("accessList");
        if (accessList != null) {

            String prevPrefix = (String) request.getSession().getAttribute(PREV_PREFIX);
            String strPermission = (String) request.getSession().getAttribute("permission");
            // take the shortcut by checking if a previous access is same 
            if (prevPrefix != null && strPermission != null && !prevPrefix.equalsIgnoreCase("user")) {
                found = checkPermission(path,prevPrefix);
                if (found) {
                    curPerm = Integer.parseInt(strPermission);
                }
            }
            if (!found) {
                // Scan the access list for a prefix matching the path.
                curPerm = 0;
                ArrayList secList = new ArrayList();
                for (int i = 0; accessList != null && i < accessList.size(); i++) {
                    MLAAccess acc = (MLAAccess) accessList.get(i);
                    if (acc != null && acc.getPrefix() != null && acc.getPrefix().length() != 0) {
                        if (acc.getAppEnum() != typeApplication) {
                            continue;
                        }
                        int delimIdx = acc.getPrefix().indexOf(PREFIX_SEPARATOR);
                        String firstPrefix = acc.getPrefix().substring(0,(delimIdx > -1 ? delimIdx : acc.getPrefix().length()));
                        if (delimIdx != -1 && !path.toLowerCase().startsWith(firstPrefix.toLowerCase())) {
                            // Multi-prefix entries whose first prefix doesn't match are checked later
                            secList.add(acc);
                            continue;
                        }
                        found = checkPermission(path,acc.getPrefix());
                        if (found) {
                            curPerm = acc.getPermission();
                            curPrefix = acc.getPrefix();
                            break;
                        }
                    }
                }

                // Nothing matched, check the deferred entries
                if (curPerm == 0) {
                    for (int i = 0; secList != null && i < secList.size(); i++) {                        
                        MLAAccess acc = (MLAAccess) secList.get(i);
                        found = checkPermission(path,acc.getPrefix());
                        if (found) {
                            curPerm = acc.getPermission();
                            curPrefix = acc.getPrefix();
                            break;
                        }
                    }
                }

                // Remember the matching prefix and permission for the next request.
                if (found) {
                    request.getSession().setAttribute("permission", Integer.toString(curPerm));
                    request.getSession().setAttribute(PREV_PREFIX, curPrefix);
                } else {
                    log.error("Access list for user " + request.getRemoteUser() 
                              + " is empty.  User has access to no page.");
                }
            }
        }

        //shortcut for list lookup messages
        if (path!= null && request!= null && path.indexOf("FindList")!=-1 && request.getParameter("lookup")!=null) {
            return true;
        }
        //end of selection lookup shortcut


        // Found an action that matches user's access list
        if (found && curPerm > 0) {
            // An entry in the protected list means full access
            // is required to modify data.
            if (!isFunctionProtected(path) || curPerm >= TypePermission.PERMISSION_FULL_ACCESS)  
                return found;  
            String audDetails = "Attempt to access data was unsuccessful.  " +
                    "User does not have access rights for " + path;
            try { 
                AuditLogUtil.logAdminAudit (audDetails,
                                            request.getRemoteUser(), 
                                            request.getRemoteAddr(), 
                                            3, 
                                            7, 
                                            1);
                
            } catch (Exception e) {
                log.error("unable to log audit log. AuditLogUtil threw exception: " +  
                            e.getMessage());
            }
            // Matched but with too little permission goes to noAccessError. Nothing matched goes
            // to noAuthorizationError below.
            response.sendRedirect(response.encodeRedirectURL(response.encodeURL("noAccessError.do")));
            return false;
        }

        String audDetails = "Attempt to access data was unsuccessful.  " +
        "User is not authorized to access " + path;
        try { 
            AuditLogUtil.logAdminAudit (audDetails,
                                        request.getRemoteUser(), 
                                        request.getRemoteAddr(), 
                                        3, 
                                        7, 
                                        1);
            
        } catch (Exception e) {
            log.error("unable to log audit log. AuditLogUtil threw exception: " +  
                        e.getMessage());
        }
        response.sendRedirect(response.encodeRedirectURL(response.encodeURL("noAuthorizationError.do")));
        return false;
    }

    /**
     * Case-insensitive prefix match against each colon-separated prefix. Trailing empty pieces are
     * dropped by split, but a leading or inner empty piece, as in ":a" or "a::b", matches every
     * path.
     */
    protected boolean checkPermission(String path, String prefixes) {
            // prefixes may contain multiple prefixes separated by a colon (:)
            String prefixArray[] = prefixes.split(PREFIX_SEPARATOR);            
            for (int j = 0; j < prefixArray.length; j++) {                
               if (path.toLowerCase().startsWith(prefixArray[j].toLowerCase())) {
                   return true;
               }
            }
            return false;
    }

    /**
     * Used to determine if  page requires autherization.
     * 
     * @param - String, action to be checked.
     * @return boolean - false, all users can access action
     *                   true, only users with matching access can access
     */
    protected boolean isPageProtected(String action) {

        // The action must equal a public action exactly, ignoring case. A null action is always
        // treated as protected.
        if (action != null) {
            for (int i = 0; i < Constants.PUBLIC_ACTION.size(); i++) {
                if (action.equalsIgnoreCase(Constants.PUBLIC_ACTION.get(i).toString())) { // Found 
                    return false;  // This action is not protected
                }
            }                
        }
        return true;  
    }

    /**
     * Used to determine if function requires full access.
     * 
     * @param - String, action to be checked.
     * @return boolean - true, page modifies data so requires full access
     *                   false, otherwise
     */
    protected boolean isFunctionProtected(String action) {

        if (action != null) {
            for (int i = 0; i < Constants.PROTECTED_FUNCTION.size(); i++) {
                // Only the action is lowercased, so entries in PROTECTED_FUNCTION must be
                // lowercase to match. A match anywhere in the action counts, not just at the
                // start.
                if (action.toLowerCase().indexOf(Constants.PROTECTED_FUNCTION.get(i).toString()) != -1) {                
                    return true;  // This action is protected
                }
            }                
        }
        return false;  
    }
    
    /**
     * Selects which application's entries the scan considers. Entries for any other application
     * are skipped.
     */
    protected void setTypeApplication(int whichType) {
    	typeApplication = whichType;
    }
    
    protected int getTypeApplication() {
    	return typeApplication;
    }

}
