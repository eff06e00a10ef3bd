package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.PageBean;
import com.cisco.ccm.admin.utilities.BuildType;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.OnlineHelpLocale;
import com.cisco.ccm.admin.utilities.PagePropertyMap;
import com.cisco.ccm.admin.utilities.SupportedFeatureUtility;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;
import com.cisco.cusac.taglibs.TreeControl;
import com.cisco.cusac.taglibs.TreeControlNode;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.TagUtils;

/**
 * Builds the Menu options from the tree control nodes stored in the database.
 * 
 */
public class CCMMenuTag extends SimpleTagSupport {

    private String bundle = "resource.ApplicationResources";

    private final Log log = LogFactory.getLog(CCMMenuTag.class);

    CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

    private static final String MENU_TREE = "menuTree";

    private static final String SELECT_TREE_CONTROL = "SELECT * FROM treecontrolgroupnodes WHERE groupname= ? order by displayOrder";

    private static final int SEARCH_SIZE = 10;

    private String rootNode;

    private HashMap hm = null;

    private boolean showHelp = true;

    private String hideItems = null;

    // Comma separated names of the nodes left out of the Menu on an Active Unrestricted build
    private String secureNodes = "cumaServerSecurityProfile,appUserCapf,endUserCapf";

    // parsed list of the secure Nodes
    private Vector<String> secureNodeVector = null;

    /**
     * Writes the menu, built from the database or from the tree cached in the session, followed by the help menu.
     * 
     */
    public void doTag() throws JspException {
        HashMap topicMarkerMap = new HashMap();
        topicMarkerMap.put("userDevAssoc", "ccm_userDevAssoc");

        messages = CMUIMessageResources.getCMUIMessageResources(getBundle());
        JspContext jspContext = getJspContext();
        PageContext pageContext = (PageContext) getJspContext();
        if (pageContext == null || pageContext.getRequest() == null) {
            throw new JspException("Null Context or Request.");
        }   
        String path = ((HttpServletRequest) pageContext.getRequest()).getContextPath();
        String uri = ((HttpServletRequest) pageContext.getRequest()).getRequestURI();
        Locale locale = (Locale) jspContext.getAttribute("org.apache.struts.action.LOCALE", PageContext.SESSION_SCOPE);
        StringBuffer sb = new StringBuffer(1024);
        CCMConnector con = null;
        TreeControl tree = null;
        TreeControlNode root = null;
        boolean isCached = false;
        con = new CCMConnector();
        // The menu tree is cached per session. Only the first request in a session reads the
        // database; later requests rebuild the markup from the cached nodes.
        tree = (TreeControl) pageContext.getSession().getAttribute(MENU_TREE);
        if (tree != null) {
            root = tree.getRoot();
            isCached = true;
        }

        try {
            log.debug("Inside CCMMenuTag");
            if (isCached) {
                buildLevel1MenuFromCache(root, path);
            } else {
                // Building from the database writes the markup and fills the tree in the same
                // pass, so the cached tree holds exactly the nodes that were shown, after hiding
                // and filtering.
                tree = buildLevel1MenuFromDB(con, path, locale);
                // put menu cache in session context
                pageContext.getSession().setAttribute(MENU_TREE, tree);
            }

            // START: Help tag
            String topicMarker = "";
            String page = null;
            boolean findList = false;
            log.debug("URI from HTTP Request:  " + uri);
            String[] uriSplit = uri.split("/");
            // Every segment ending in ".jsp" is examined, so when several match, the last one sets
            // the page name.
            for (int i = 0; i < uriSplit.length; i++) {
                if (uriSplit[i] != null && uriSplit[i].endsWith(".jsp")) {
                    // The split argument is a regular expression, so the dot matches any
                    // character. "userFindList.jsp" gives "userFindList", which then becomes page
                    // "user" with findList set.
                    String[] pageSplit = uriSplit[i].split(".jsp");

                    if (pageSplit.length > 0 && pageSplit[0] != null) {
                        // A list page such as "deviceFindList" shares its PageBean with the base
                        // page and uses that bean's find-list topic marker instead of its plain
                        // one.
                        int index = pageSplit[0].indexOf("FindList");
                        if (index > -1) {
                            findList = true;
                            page = pageSplit[0].subSequence(0, index).toString();
                        } else {
                            page = pageSplit[0];
                        }
                    } else {
                        log.debug("Was not able to split" + uriSplit[i] + "using '.jsp' ");
                    }
                }
            }
            // The page name taken from the last ".jsp" segment is mapped here onto the key used in
            // PageProperty.xml, where the two spellings differ.
            if ("devicepool".equals(page)) {
                page = "devicePool";
            } else if ("appuser".equals(page)) {
                page = "applicationuser";
            } else if ("usergroup".equals(page)) {
                page = "userGroup";
            }else if("bulkgatewaycreatefileformat".equals(page)){
                page="bulkgatewayaddfileformat";
            }else if("appuserPriv".equals(page)){//AppUserPrivateKey.jsp and AppUserCertificate.jsp are not using AdvancedSearch.jsp, so File name does not same with jsp
                page="userpriv";
            }
            PagePropertyMap ppm = PagePropertyMap.getInstance();
            String dir = System.getProperty("catalina.home") + "/webapps/ccmadmin/WEB-INF";
            File pageProperties = new File(dir, "PageProperty.xml");
            HashMap pages = pageProperties.exists() ? ppm.getMap(pageProperties) : new HashMap();
            PageBean pb = (PageBean) pages.get(page);
            if (pb != null) {
                if (findList) {
                    topicMarker = pb.getFindlisttopicmarker();
                } else {
                    topicMarker = pb.getTopicmarker();
                }
            } else {               
                // Pages with no entry in PageProperty.xml (or no such file) fall back to this small built-in map. If
                // neither has the page, the topic marker stays empty.
                if (topicMarkerMap.containsKey(page)) {
                    topicMarker = (String) topicMarkerMap.get(page);
                }
                log.debug("PageBean was null.");
            }

            if (showHelp) {
                String onlineHelpDir = "en_US";
                // Help links use the request locale's folder only when that help folder exists;
                // otherwise they stay on en_US.
                if (!"en_US".equalsIgnoreCase(pageContext.getRequest().getLocale().toString())) {
                    if (OnlineHelpLocale.getInstance().helpDirExists(pageContext.getRequest().getLocale()))
                        onlineHelpDir = pageContext.getRequest().getLocale().toString();
                }
                sb.setLength(0);// clear sb
                sb.append("<li id=\"").append(messages.getMessageNoEscape(locale, "menu.help")).append("\"><h3><a id=\"helpButton\" class=\"navButton\" class=\"nohref\" ").append(" tabindex=\"10\">").append(messages.getMessageNoEscape(locale, "menu.help")).append("</a></h3>\n");
                sb.append("<ul>\n");
                sb.append("<li><a href=\"javascript:showOnlineHelp('").append(onlineHelpDir).append("','index')\" tabindex=\"10\" ").append(">").append(messages.getMessageNoEscape(locale, "menu.help.contents")).append("</a></li>\n");
                sb.append("<li><a href=\"javascript:showOnlineHelp('").append(onlineHelpDir).append("', '").append(topicMarker).append("')\" tabindex=\"10\" ").append(">").append(messages.getMessageNoEscape(locale, "menu.help.thispage")).append("</a></li>\n");
                sb.append("<li><a href=\"").append(path).append("/").append("showHome.do").append("\" tabindex=\"10\" ").append(">").append(messages.getMessageNoEscape(locale, "menu.help.about")).append("</a></li>\n");
                sb.append("</ul>\n");

                TagUtils.getInstance().write(pageContext, sb.toString());
            }

            // END: Help tag
            sb.setLength(0);// clear sb
            TagUtils.getInstance().write(pageContext, sb.toString());
        } catch (Exception e) {
            log.error("TAGLIB EXCEPTION:", e);
            pageContext.setAttribute("org.apache.struts.action.EXCEPTION", e, PageContext.REQUEST_SCOPE);
        } finally {
            // This always runs, after either the cached or the database build.
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Builds the top level Menu Header from cache
     * 
     * @param node
     *            TreeControlNode object
     * @param path
     *            Request path text string
     * @throws JspException
     *             JspException
     */
    private void buildLevel1MenuFromCache(TreeControlNode node, String path) throws JspException {
        // Level 1 children become header items without links, and each one is written to the page
        // as soon as it is built.
        TreeControlNode[] children = node.findChildren();
        StringBuffer sb = new StringBuffer(1024);
        PageContext pageContext = (PageContext) getJspContext();
        // Opening file root node tag.
        sb.append("<ul id=\"udm\" class=\"udm\"> \n");
        for (int i = 0; i < children.length; i++) {
            // Level 1 menu node should be treated as a header, so it does not get turned into a link.
            sb.append("<li id=\"").append(children[i].getName()).append("\"><h3><a id=\"").append(children[i].getLabel()).append("Button\" class=\"navButton\" class=\"nohref\" ").append(" tabindex=\"10\">").append(children[i].getLabel()).append("</a></h3>\n");
            TagUtils.getInstance().write(pageContext, sb.toString());
            sb.setLength(0);// clear sb
            // Building the next level menu items
            String childMenuItems = buildChildMenuItemFromCache(children[i], path);
            if (childMenuItems.length() > 0) {
                // The sub-list is written only when a node has visible children, so a header with
                // none gets no empty list.
                TagUtils.getInstance().write(pageContext, "<ul style=\"width:20em\">\n" + childMenuItems + "\n</ul>\n");
            }
            // Closing level 1 menu header
            TagUtils.getInstance().write(pageContext, "</li>\n");
        }
    }

    /**
     * Builds the top level Menu Header from database
     * 
     * @param con
     *            The DB connection
     * @param path
     *            Request path text string
     * @param locale
     *            Locale used for the labels
     * @return the menu tree that was built
     * @throws JspException
     *             JspException
     */
    private TreeControl buildLevel1MenuFromDB(CCMConnector con, String path, Locale locale) throws JspException {
        // Building the parent root node
        TreeControlNode root = new TreeControlNode(rootNode, "", "", "", "", "", false);
        TreeControl tree = new TreeControl(root);
        StringBuffer sb = new StringBuffer(1024);
        PageContext pageContext = (PageContext) getJspContext();
        try {
            PreparedStatement pstmt = con.prepareStatement(SELECT_TREE_CONTROL);
            pstmt.setString(1, rootNode);
            ResultSet rs = null;
            // Opening file root node tag.
            sb.append("<ul id=\"udm\" class=\"udm\"> \n");
            rs = pstmt.executeQuery();
            while (rs.next()) {
                String nodeName = rs.getString("nodeName");
                // hideItems is a list of "node,feature" pairs separated by semicolons. A node is
                // left out when its feature appears in the system configuration map.
                if (hideItems != null && !showThisItem(nodeName)) {
                    continue;
                }
                // Secure nodes are left out on an Active Unrestricted build
                if (BuildType.isActiveUnrestricted() && (!BuildType.isActiveUnrestricted() || isSecureNode(nodeName))) {
                    continue;
                }
                String localizedLabel = messages.getMessageNoEscape(locale, rs.getString("label"));
                // The bulkadmin header is left out unless this server is the publisher.
                if ("bulkadmin".equalsIgnoreCase(nodeName) && !isServerPub(con, (HttpServletRequest) pageContext.getRequest())) {
                    TagUtils.getInstance().write(pageContext, "</li>\n");
                    continue;
                }

                // Level 1 menu node should be treated as a header, so it does
                // not get turned into a link.
                sb.append("<li id=\"").append(nodeName).append("\"><h3><a id=\"").append(localizedLabel).append("Button\" class=\"navButton\" class=\"nohref\" ").append(" tabindex=\"10\">").append(localizedLabel).append("</a></h3>\n");

                TagUtils.getInstance().write(pageContext, sb.toString());
                sb.setLength(0);// clear sb
                // Only nodes that are shown are added to the cached tree, in displayOrder.
                TreeControlNode child = new TreeControlNode(nodeName, "", localizedLabel, "", "", "", false);
                root.addChild(child);
                // Building the next level menu items
                String childMenuItems = buildChildMenuFromDB(con, child, path, locale);
                if (childMenuItems.length() > 0) {
                    TagUtils.getInstance().write(pageContext, "<ul style=\"width:20em\">\n" + childMenuItems + "\n</ul>\n");
                }
                // Closing level 1 menu header
                TagUtils.getInstance().write(pageContext, "</li>\n");
            }
            rs.close();
            rs = null;
            pstmt.close();
        } catch (SQLException sqle) {
            throw new JspException("Error: SQLException while reading database: " + sqle.getMessage(), sqle);
        } catch (Exception exc) {
            throw new JspException("Error: Exception while checking unrestricted build type: " + exc.getMessage(), exc);
        }
        return tree;
    }

    /**
     * Builds the child Menu string from cache
     * 
     * @param node
     *            TreeControlNode object
     * @param path
     *            Request path text string
     * @throws JspException
     *             JspException
     */
    private String buildChildMenuItemFromCache(TreeControlNode node, String path) throws JspException {
        StringBuffer sb = new StringBuffer(1024);
        boolean isSubMenu = false;
        TreeControlNode[] children = node.findChildren();
        for (int i = 0; i < children.length; i++) {

            String action = children[i].getAction();
            // A node with no action is a label that holds a sub-menu. Its item is left open so the
            // nested list can go inside it, and it is closed after that list.
            if (action == null || action.length() == 0) {
                // If there are further sub-menus then we will format this
                // differently
                // so set flag
                // now build a non-link node that will contain the sub-menu
                sb.append("<li><a class=\"nohref\" tabindex=\"10\" ").append(">").append(children[i].getLabel()).append("</a>\n");
                // The flag is set once and not reset, so after the first non-link node, every
                // later sibling's children are also wrapped in their own list.
                isSubMenu = true;
            } else {
                // The link is the context path followed directly by the action, so a stored action
                // must begin with "/".
                sb.append("<li><a href=\"").append(path).append(action).append("\" ").append("tabindex=\"11\" ").append(">").append(children[i].getLabel()).append("</a></li>\n");
            }
            // Building the next level menu items
            String childMenuItems = buildChildMenuItemFromCache(children[i], path);
            if (childMenuItems.length() > 0) {
                // Closing file sub root node tag.
                if (isSubMenu) {
                    sb.append("<ul style=\"width:20em\">\n").append(childMenuItems).append("</ul>\n").append("</li>\n");
                } else {
                    sb.append(childMenuItems);
                }

            }

        }
        return sb.toString();
    }

    /**
     * Builds the child Menu string from database
     * 
     * @param con
     *            The DB connection
     * @param node
     *            TreeControlNode object
     * @param path
     *            Request path text string
     * @param locale
     *            Locale used for the labels
     * @return the child menu markup
     * @throws JspException
     *             JspException
     */
    private String buildChildMenuFromDB(CCMConnector con, TreeControlNode node, String path, Locale locale) throws JspException {
        StringBuffer sb = new StringBuffer(1024);
        ResultSet rs = null;
        try {
            PreparedStatement pstmt = con.prepareStatement(SELECT_TREE_CONTROL);
            pstmt.setString(1, node.getName());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // Unlike in the cached version, the flag is reset for every row, so only rows with
                // no action wrap their children in a nested list.
                boolean isSubMenu = false;
                String action = rs.getString("action");
                String thisNode = rs.getString("nodeName");
                if (hideItems != null && !showThisItem(thisNode)) {
                    continue;
                }
                // Secure nodes are left out on an Active Unrestricted build
                if (BuildType.isActiveUnrestricted() && (!BuildType.isActiveUnrestricted() || isSecureNode(thisNode))) {
                    continue;
                }
                String localizedLabel = messages.getMessageNoEscape(locale, rs.getString("label"));                
                if (action == null || action.length() == 0) {
                    // If there are further sub-menus then we will format this
                    // differently
                    // so set flag
                    // now build a non-link node that will contain the sub-menu
                    sb.append("<li><a class=\"nohref\" tabindex=\"10\" ").append(">").append(localizedLabel).append("</a>\n");
                    isSubMenu = true;
                } else {
                    sb.append("<li><a href=\"").append(path).append(action).append("\" ").append("tabindex=\"11\" ").append(">").append(localizedLabel).append("</a></li>\n");
                }
                TreeControlNode child = null;
                child = new TreeControlNode(thisNode, "", localizedLabel, "", action, rs.getString("target"), false);
                node.addChild(child);
                // A child with an action still has its children looked up; they are added flat
                // after its item, not nested.
                String childMenuItems = buildChildMenuFromDB(con, child, path, locale);
                if (childMenuItems.length() > 0) {
                    // Closing file sub root node tag.
                    if (isSubMenu) {
                        sb.append("<ul style=\"width:20em\">\n").append(childMenuItems).append("</ul>\n").append("</li>\n");
                    } else {
                        sb.append(childMenuItems);
                    }
                }
            }
            rs.close();
            rs = null;
            pstmt.close();
        } catch (SQLException sqle) {
            throw new JspException("Error: SQLException while reading database: " + sqle.getMessage(), sqle);
        } catch (Exception exc) {
            throw new JspException("Error: Exception while checking unrestricted build type: " + exc.getMessage(), exc);
        }
        return sb.toString();
    }

    /**
     * Checks if the server connected by CCMAdmin is a Publisher or Subscriber. Side effect: If running on a
     * Subscriber, the menu choices differ (see caller of this method).
     * 
     * @param con
     *            The DB connection
     * @param request
     *            The HttpServlet Request
     * @return True if server is publisher; False otherwise.
     */
    private boolean isServerPub(CCMConnector con, HttpServletRequest request) {
        String myServer = null;
        boolean pubServer = false;
        Preferences prefs = null;

        try {
            // The publisher preference holds the publisher's name. It is empty only on the
            // publisher itself.
            prefs = new Preferences(1, "dbl");
            myServer = prefs.get("publisher", "");
            log.debug("Received  Publisher value as :" + myServer);

            // An empty publisher setting means this server is the publisher
            if (myServer == null || myServer.length() == 0) {
                pubServer = true;
            }
        } catch (PreferencesException e) {
            log.error("TAGLIB EXCEPTION: Getting Prefs Server :", e);
            pubServer = false;
            return pubServer;
        } finally {
            if (prefs != null) {
                prefs.close();
            }
        }

        return pubServer;
    }

    /**
     * Checks whether to show the menu item (used when feature may be turned off in SystemConfiguration)
     * 
     * @param nodeName
     * @return boolean
     * @throws JspException
     */
    private boolean showThisItem(String nodeName) throws JspException {
        String[] items = new String[SEARCH_SIZE];
        // Each entry must hold a comma, as in "nodeName,featureKey". An entry without one makes
        // subItems[1] throw once its node name matches.
        items = hideItems.split(";");
        // The feature map is loaded once per tag instance, keyed by rootNode, and then reused for
        // every node.
        if (hm == null) {
            SupportedFeatureUtility sfu = SupportedFeatureUtility.getInstance();
            hm = sfu.setProcessConfigHm(rootNode, "F");
        }
        boolean show = true;
        // The loop goes through all entries, so any matching entry with a configured feature hides
        // the node.
        for (int i = 0; i < items.length; i++) {
            String[] subItems = new String[2];
            subItems = items[i].split(",");
            if (nodeName.equals(subItems[0])) {
                if (hm.containsKey(subItems[1])) {
                    show = false;
                }
            }
        }
        return show;
    }

    /**
     * Checks whether the node is one of the secure nodes
     * 
     * @param nodeName
     * @return boolean
     * @throws JspException
     */
    private boolean isSecureNode(String nodeName) throws JspException {
        boolean isSecure = false;
        // The comma list is parsed once, on first use, and matched by exact name, case included.
        if (secureNodeVector == null) {
            secureNodeVector = new Vector<String>(Arrays.asList(secureNodes.split(",")));
        }

        if (secureNodeVector.contains(nodeName)) {
            if (log.isDebugEnabled()) {
                log.debug("Found a Secure Node '" + nodeName + "' - for an Unrestricted CUCM");
            }
            isSecure = true;
        }
        return isSecure;
    }

    /**
     * Gets the rootNode' attribute of the CCMMenuTag.
     * 
     * @return The rootNode value.
     */
    public String getRootNode() {
        return rootNode;
    }

    /**
     * Sets the rootNode value for the CCMMenuTag.
     * 
     * @param rootNode
     *            The rootNode to set.
     */
    public void setRootNode(String rootNode) {
        this.rootNode = rootNode;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public boolean getShowHelp() {
        return showHelp;
    }

    /**
     * Sets the showHelp menu group value.
     * 
     * @param show true or false
     */
    public void setShowHelp(boolean show) {
        this.showHelp = show;
    }

    public String getHideItems() {
        return hideItems;
    }

    /**
     * Sets the hideItems value
     * 
     * @param hideItems
     */
    public void setHideItems(String hideItems) {
        this.hideItems = hideItems;
    }
}
