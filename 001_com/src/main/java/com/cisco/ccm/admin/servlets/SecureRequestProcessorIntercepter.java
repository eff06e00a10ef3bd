/*
 * Struts 2 interceptor that runs before each action. It records the previous and current action
 * names in the session, turns off caching, and loads the user's rank and access list into the
 * session once; then it decides whether the action may run. Public actions skip the check. For
 * others the permission level comes from matching the action name against colon-separated prefixes
 * in the access list, reusing the last result when the base action or a child prefix of the last
 * matched entry still applies. That result is stored in the session attributes permission,
 * PREV_BASE_ACTION and PREV_CHILDREN_PREFIXES for the next request; denials are audited and
 * redirected, and grants are audited before the action runs.
 */
package com.cisco.ccm.admin.servlets;

import com.cisco.ccm.admin.beans.MLAAccess;
import com.cisco.ccm.admin.utilities.Constants;
import com.cisco.ccm.admin.utilities.DBCNUtil;
import com.cisco.ccm.admin.utilities.MLA;
import com.cisco.ccm.admin.utilities.UserUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.Action;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.Interceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * This class is used to process user roles info into session and also to validate a user's role to ensure the user
 * has the access rights to the requested resource.
 *
 */
public class SecureRequestProcessorIntercepter implements Interceptor {

    private static final long serialVersionUID = -6970981618482753967L;

    protected final Log log = LogFactory.getLog(SecureRequestProcessorIntercepter.class);
    protected static final int MAX_PREFIX = 20;
    protected static final String PREFIX_SEPARATOR = ":";
    protected static final String PREV_BASE_ACTION = "secureRequestProcessor.prevBaseAction";
    protected static final String PREV_CHILDREN_PREFIXES = "secureRequestProcessor.prevChildrenPrefixes";
    /**
     * Passed to MLA.buildAccessInfo as the ordering of the access list; the matching loops stop at
     * the first hit, so this order decides which entry wins when several prefixes fit.
     */
    protected static final String SORT_ORDER = "prefix DESC";
    /**
     * Application type that access entries must match through getAppEnum; the value 1 also enables
     * loading the user rank. Subclasses change it through setTypeApplication.
     */
    private int typeApplication = 1;

    /**
     * Session keys used by setPreviousAndCurrentAction to hold the action names of the last two
     * requests.
     */
    private static String LAST_ACCESSED_PAGE = "LAST_ACCESSED_PAGE";
    private static String CURRENT_PAGE = "CURRENT_PAGE";

    public void destroy() {
    }

    public void init() {
    }

    public String intercept(ActionInvocation actionInvocation) throws Exception {
        log.debug("processRoles");

        boolean found = false;
        String path = null;
        int curPerm = 0;
        String curPrefix = null;

        ActionContext context = actionInvocation.getInvocationContext();

       /*Retrieves the name of the currently executing action (ex,addFile, protected essentially this page is addFile.jsp)*/
        if (context != null) {
            path = context.getName().substring(0, context.getName().length());
            if (path == null) {
                throw new ServletException("Unable to get path.");
            }
            log.debug("path: " + path);
        }

        HttpServletRequest request = ServletActionContext.getRequest();
        HttpServletResponse response = ServletActionContext.getResponse();
        HttpSession session = request.getSession();

        // Runs for every action, public or not, before any access check.
        setPreviousAndCurrentAction(session, path);
        if(response != null) {
        	// These three headers ask browsers and proxies not to store or reuse the response.
        	response.setHeader("Cache-control", "no-cache, no-store, must-revalidate");
        	response.setHeader("Pragma", "no-cache");
        	response.setHeader("Expires", "-1");
        }

        // The rank is loaded once per session, and only for application type 1.
        if (getTypeApplication() == 1 && request.getSession().getAttribute("userRank") == null) {
            setUserRankInSession(request);
        }

        //Build the access list of the current user for their navigation pane.
        if (request.getSession().getAttribute("accessList") == null) {
            try {

            	String remoteUser = request.getRemoteUser();

                // Built once per session. If building throws, the attribute stays null and the
                // error is logged, so the next request tries again.
                ArrayList aList = MLA.buildAccessInfo(remoteUser, getTypeApplication(), SORT_ORDER);
                request.getSession().setAttribute("accessList", aList);

                MLA.logMessage('I', "User is " + request.getRemoteUser());

            } catch (Exception e) {
                log.error("Build access info for user " + request.getRemoteUser() + "failed. " + e);
                log.error(request, e);
            }
        }

        // Actions listed in Constants.PUBLIC_ACTION run without any permission lookup or audit
        // record.
        if (!isPageProtected(path)) {
            return actionInvocation.invoke();
        }

        ArrayList accessList = (ArrayList) request.getSession().getAttribute("accessList");
        if (accessList != null) {
            // Construct the parent-child action key.
            String prevBaseAction = (String) request.getSession().getAttribute(PREV_BASE_ACTION);
            String currentBaseAction = getBaseAction(path);
            String strPermission = (String) request.getSession().getAttribute("permission");
            String strPrevChildrenPrefixes = (String) request.getSession().getAttribute(PREV_CHILDREN_PREFIXES);

            // Reuse permission from previous calls if page and permission are the same.
            if (prevBaseAction != null && strPermission != null && currentBaseAction.equalsIgnoreCase(prevBaseAction)) {
                // getBaseAction strips the first listed function suffix, so two actions that
                // differ only in that suffix share the stored permission without a scan.
                found = true;
                curPerm = Integer.parseInt(strPermission);
            }

            // Reuse permission of child pages of previous parent page.
            // This block prevents the flow from proceeding to method 1.
            if (!found && strPrevChildrenPrefixes != null && strPrevChildrenPrefixes.length() > 0 && strPermission != null && checkPermission(path, strPrevChildrenPrefixes) && !path.toLowerCase().equals("resetmultiple") && !path.toLowerCase().equals("resetapplyconfigmultiple")) {
                // The path matches a child prefix saved from the last full lookup, so the parent's
                // permission carries over; the two reset actions never reuse it this way.
                found = true;
                curPerm = Integer.parseInt(strPermission);
            }

            if (!found) {
                // Full lookup: entries for other application types, null entries and entries with
                // empty prefixes are ignored.
                curPerm = 0;
                ArrayList secList = new ArrayList();

                for (int i = 0; accessList != null && i < accessList.size(); i++) {
                    MLAAccess acc = (MLAAccess) accessList.get(i);
                    if (acc != null && acc.getPrefix() != null && acc.getPrefix().length() != 0 && acc.getAppEnum() == typeApplication) {
                        // Example: prefix "route:pattern" has first prefix "route". Path
                        // "routeFind" is checked right away against both parts, while path
                        // "phoneFind" sets the entry aside in secList. An entry without a colon is
                        // always checked in this pass.
                        int delimIdx = (acc.getPrefix()).indexOf(PREFIX_SEPARATOR);
                        String firstPrefix = (acc.getPrefix()).substring(0, ((delimIdx > -1) ? delimIdx : acc.getPrefix().length()));
                        if (delimIdx != -1 && !path.toLowerCase().startsWith(firstPrefix.toLowerCase())) {
                            secList.add(acc);
                        } else {
                            // The first entry, in sort order, whose parts prefix-match the path
                            // wins.
                            found = checkPermission(path, acc.getPrefix());
                            if (found) {
                                curPerm = acc.getPermission();
                                curPrefix = acc.getPrefix();
                                break;
                            }
                        }
                    }
                }
                //method 1 (with deeper nesting) is tried only if 0 (filtered by first prefix) failed
                if (curPerm == 0) {
                    // Set-aside entries are tried only when the first pass gave permission 0,
                    // which includes a match whose permission is 0.
                    for (int j = 0; secList != null && j < secList.size(); j++) {
                        MLAAccess acc = (MLAAccess) secList.get(j);
                        found = checkPermission(path, acc.getPrefix());
                        if (found) {
                            curPerm = acc.getPermission();
                            curPrefix = acc.getPrefix();
                            break;
                        }
                    }
                }

                if (!found) {
                    log.error("User " + request.getRemoteUser() + " does not have access to requested page " + path);
                }

				// The result is cached even when it is 0, so the next request for the same base
				// action skips the scan.
				request.getSession().setAttribute("permission", Integer.toString(curPerm));
                request.getSession().setAttribute(PREV_BASE_ACTION, currentBaseAction);
                String childrenPrefixes = "";
                // Only the part after the first colon is kept, e.g. "a:b:c" stores "b:c". An entry
                // without a colon, or with the colon at index 0, stores an empty string, which
                // turns off the child reuse above.
                if (curPrefix != null && curPrefix.indexOf(":") > 0) {
                    childrenPrefixes = curPrefix.substring(curPrefix.indexOf(":") + 1);
                }
                request.getSession().setAttribute(PREV_CHILDREN_PREFIXES, childrenPrefixes);
            }
        } else {
            // found stays false here, so the request ends in the not-authorized branch below.
            log.error("Access list for user " + request.getRemoteUser() + " is empty.  User has access to no page.");
        }

        // In case of selecting an item from the FindList ShowList screen, which is not a suffix for the current page bean,
        // this part lets the user view the page, but if they try to do any action like Save or Delete then the check
        // method in the page bean class will redirect them to the authorization error page

        // The name of the page must be "FindList" type for this exception to apply
        if (path != null && request != null && path.indexOf("FindList") != -1) {
            // A FindList action opened with a lookup parameter runs whatever permission was found,
            // even none.
            if (request.getParameter("lookup") != null) {
                return actionInvocation.invoke();
            }
        }

        // A permission below 2 still reaches ordinary actions but is denied those matched by
        // isFunctionProtected and the listed single sign-on actions.
        if (found && curPerm > 0) {
            if (isFunctionProtected(path) && curPerm < 2L) {
                //Attempt to access data was unsuccessful because the user does not have access rights for these pages or actions
                String audDetails = "Attempt to access data was unsuccessful.  User does not have access rights for " + path;
                // A failing audit write is only logged; the redirect still happens.
                try {
                    AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(),
                            3, 7,
                            1);
                } catch (Exception e) {
                    log.error("unable to log audit log. AuditLogUtil threw exception: " + e.getMessage(), e);
                }
                response.sendRedirect(response.encodeRedirectURL(response.encodeURL("noAccessError.do")));
                // Action.NONE after the redirect tells Struts to render no result.
                return Action.NONE;

            } else if (path.contains("samlSingleSignOn")
                    && curPerm < 2L
                    && isSamlSingleSignOnProtectedAction(request.getParameter("reqAction"))) {
                //Attempt to access data was unsuccessful because the user does not have access rights for these pages or actions
                String audDetails = "User attempt to access samlSingleSingleSignOn data was unsuccessful because the user does not "
                        + "have access rights for these pages or actions";
                try {
                    AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(),
                            3, 7,
                            1);
                } catch (Exception e) {
                    log.error("unable to log audit log. AuditLogUtil threw exception: " + e.getMessage(), e);
                }
                response.sendRedirect(response.encodeRedirectURL(response.encodeURL("noAccessError.do")));
                return Action.NONE;
            }

            // Only granted requests reach this detailed audit entry.
            generateAccessGrantedAuditLog(request, path);

            String key = request.getParameter("key");
            String action = request.getRequestURI();

            // While DBCNUtil.upgradeState is set, URIs containing Save or Delete, except bulk
            // ones, do not run normally and return the failure result instead.
            if ((action.contains("Save") || action.contains("Delete")) && DBCNUtil.upgradeState) {
                if (!action.contains("bulk")) {
                    log.info("system in upgrade state and the action is : " + action);
                    String className = actionInvocation.getAction().getClass().getName();
                    Class.forName(className).newInstance();

                    if (action.contains("DeleteSelected")) {
                        actionInvocation.invoke(); //Invoke trying to delete and then purge the message
                        session.removeAttribute("GLOBAL_ERROR");
                    }

                    ActionMessages errormessages = new ActionMessages();
                    errormessages.add("pagebanner-error", new ActionMessage("error.admin.upgrade"));
                    // The upgrade banner is stored in the session under GLOBAL_ERROR for the page
                    // to display.
                    session.setAttribute("GLOBAL_ERROR", errormessages);

                    Map<String, String> context1 = new HashMap<String, String>();
                    context1.put("key", key);
                    // The key parameter is pushed onto the value stack so it is available to
                    // expressions in the failure result.
                    context.getValueStack().push(context1);

                    log.info("Save / Delete failed because of System Upgrade");
                    return "failure";
                }
            }

            return actionInvocation.invoke();
        } else {
            // Attempt to access was unsuccessful because the user is not authorized to access data on these pages or actions
            String audDetails = "Attempt to access data was unsuccessful.  User is not authorized to access " + path;
            try {
                AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(),
                        3, 7,
                        1);
            } catch (Exception e) {
            	log.error("unable to log audit log. AuditLogUtil threw exception: " + e.getMessage(), e);
            }

            // Unmatched, zero-permission and empty-access-list cases all end here, on a different
            // error page from the access-denied one.
            response.sendRedirect(response.encodeRedirectURL(response.encodeURL("noAuthorizationError.do")));
            return Action.NONE;
        }
    }

    /**
     * Looks up the user's rank. Any lookup failure or null result stores 11 instead, so later code
     * always finds an Integer under userRank.
     */
    protected void setUserRankInSession(HttpServletRequest request) {
        Integer userRank = null;

        try {
            String userName = request.getRemoteUser();
            userRank = UserUtil.getUserRank(userName);
        } catch (Exception ex) {
            log.error("SecureRequestProcessorIntercepter::setUserRankInSession: Error in getting user rank for setting in session", ex);
        }

        if (userRank == null) {
            userRank = new Integer(11); // assign lowest rank if userRank is null
        }
        request.getSession().setAttribute("userRank", userRank);
    }

    /**
     * Writes an audit record for a granted request; failures are logged and never block the
     * action.
     */
    protected void generateAccessGrantedAuditLog(HttpServletRequest request, String resourcePath) {
        StringBuilder auditDetails = new StringBuilder("Attempt to access data was successful. User is authorized to access ");
        auditDetails.append(resourcePath);

        try {
            AuditLogUtil.logDetailedAdminAudit(auditDetails.toString(), request.getRemoteUser(), request.getRemoteAddr(),
                    6, 7, 0);
        } catch (Exception ex) {
            log.error("Exception occurred. Unable to log access granted audit log.", ex);
        }
    }

    /**
     * Splits prefixes on colons and returns true if the path starts with any part, ignoring case.
     * Example: path "addLine" with "add:update" is true, and with "update" it is false. An empty
     * middle part, as in "a::b", matches every path.
     */
    protected boolean checkPermission(String path, String prefixes) {
        log.debug("checkPermission prefixes: " + prefixes);

        String[] prefixArray = prefixes.split(PREFIX_SEPARATOR);
        for (int j = 0; j < prefixArray.length; j++) {
            if (path.toLowerCase().startsWith(prefixArray[j].toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Case-insensitive membership test for the reqAction values that need permission 2 on
     * samlSingleSignOn pages; null gives false.
     */
    protected boolean isSamlSingleSignOnProtectedAction(String action) {
        boolean isSamlSingleSignOnProtectedAction = false;
        if (action != null
                && ("fixServers".equalsIgnoreCase(action)
                        || "testOne".equalsIgnoreCase(action)
                        || "reImportOneIdP".equalsIgnoreCase(action)
                        || "disableSSO".equalsIgnoreCase(action)
                        || "updateIdp".equalsIgnoreCase(action)
                        || "enableSSO".equalsIgnoreCase(action))) {
            isSamlSingleSignOnProtectedAction = true;
        }
        return isSamlSingleSignOnProtectedAction;
    }

    /**
     * An action is protected unless it equals, ignoring case, an entry of Constants.PUBLIC_ACTION;
     * null counts as protected.
     */
    protected boolean isPageProtected(String action) {
        log.debug("isPageProtected: " + action);
        if (action != null) {
            for (int i = 0; i < Constants.PUBLIC_ACTION.size(); i++) {
                if (action.equalsIgnoreCase(Constants.PUBLIC_ACTION.get(i).toString())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Lowercases the action and looks for any PROTECTED_FUNCTION entry inside it. The entries
     * themselves are not lowercased, so only lowercase entries can match.
     */
    protected boolean isFunctionProtected(String action) {
        if (action != null) {
            for (int i = 0; i < Constants.PROTECTED_FUNCTION.size(); i++) {
                if (action.toLowerCase().indexOf(Constants.PROTECTED_FUNCTION.get(i).toString()) != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cuts the path before the last occurrence of the first PROTECTED_FUNCTION_SUFFIX entry it
     * contains, ignoring case on the path only. Example: if the list starts with "save",
     * "lineSave" gives "line". A path with no listed suffix is returned unchanged.
     */
    protected String getBaseAction(String path) {
        int lastCharIndex;
        String baseAction;

        baseAction = path;
        for (int i = 0; i < Constants.PROTECTED_FUNCTION_SUFFIX.size(); i++) {
            lastCharIndex = path.toLowerCase().lastIndexOf(Constants.PROTECTED_FUNCTION_SUFFIX.get(i));
            if (lastCharIndex > -1) {
                baseAction = path.substring(0, lastCharIndex);
                break;
            }
        }

        return baseAction;
    }

    /**
     * Moves the stored current page into LAST_ACCESSED_PAGE and stores path as the new current
     * page; on the first call both hold path. Example: requests a then b leave previous a and
     * current b.
     */
    protected void setPreviousAndCurrentAction(HttpSession session, String path) {
        String previousPage = (String) session.getAttribute(LAST_ACCESSED_PAGE);
        String currentPage = null;

        if (previousPage == null) {
            previousPage = path;
            currentPage = path;
        } else {
            previousPage = (String) session.getAttribute(CURRENT_PAGE);
            currentPage = path;
        }


        session.setAttribute(LAST_ACCESSED_PAGE, previousPage);
        session.setAttribute(CURRENT_PAGE, currentPage);
    }

    /**
     * Lets subclasses choose which access entries apply and whether the rank is loaded.
     */
    protected void setTypeApplication(int whichType) {
        typeApplication = whichType;
    }

    protected int getTypeApplication() {
        return typeApplication;
    }
}
