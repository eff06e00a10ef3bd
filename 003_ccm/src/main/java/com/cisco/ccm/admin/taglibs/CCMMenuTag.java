/*
 * Renders a navigation menu as nested HTML lists for a JSP page, followed by an optional help menu
 * whose "this page" link points to a help topic derived from the request URI. The tree under the
 * rootNode group is read recursively from the treecontrolgroupnodes table. Nodes are dropped by
 * the hide-items attribute, the build type and the deployment mode, and the HTML is written to the
 * page while the tree is built. The finished TreeControl goes into a static soft-referenced cache
 * keyed by context path and request locale, so later requests with the same pair walk the cached
 * tree instead of querying. The rootNode attribute selects the group queried, and bundle, showHelp
 * and hideItems shape the output.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.PageBean;
import com.cisco.ccm.admin.utilities.BuildType;
import com.cisco.ccm.admin.utilities.OnlineHelpLocale;
import com.cisco.ccm.admin.utilities.PagePropertyMap;
import com.cisco.ccm.admin.utilities.SupportedFeatureUtility;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.Connector;
import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;
import com.cisco.cusac.taglibs.TreeControl;
import com.cisco.cusac.taglibs.TreeControlNode;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Simple tag handler; hm, secureNodeVector and licNodeVector are filled lazily on first use and
 * then reused for the rest of this instance's life.
 */
public class CCMMenuTag extends SimpleTagSupport {

    /**
     * Resource bundle used for labels; doTag reloads messages from getBundle(), so a bundle
     * attribute replaces this default before any label is looked up.
     */
    private String bundle = "resource.ApplicationResources";
    private final Log log = LogFactory.getLog(CCMMenuTag.class);
    /**
     * Initial message resources; doTag replaces them with the bundle named by getBundle() before
     * rendering.
     */
    CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

    /**
     * Returns the children of one group in display order. It is used for the top level with
     * rootNode and recursively with each node's name, so a node's name doubles as the group name
     * of its children.
     */
    private static final String SELECT_TREE_CONTROL =
            "SELECT * FROM treecontrolgroupnodes WHERE groupname= ? order by displayOrder";

    private static final int SEARCH_SIZE = 10;

    /**
     * Process-config map loaded once per instance by showThisItem; a hide-items entry hides its
     * node when that entry's key is present here.
     */
    private HashMap hm = null;
    private boolean showHelp = true;
    private String rootNode;
    /**
     * Hide-items attribute: entries separated by ';', each written as "nodeName,processConfigKey";
     * null turns this filter off.
     */
    private String hideItems = null;

    // nodes that are hidden in an unrestricted CUCM build
    private String secureNodes = "cumaServerSecurityProfile,"
            + "appUserCapf,"
            + "endUserCapf,"
            + "bulkusercapf,"
            + "bulkusercapfinsert,"
            + "bulkusercapfdelete,"
            + "bulkusercapfexport";

    /**
     * Parsed from secureNodes on the first isSecureNode call.
     */
    private Vector<String> secureNodeVector = null;

    // licensing menu nodes ('nodename' in the table treecontrolgroupnodes)
    // that are hidden when the deployment mode is HCS
    private String licNodes = "licensing,"
            + "licensingreport";

    /**
     * Parsed from licNodes on the first isLicHCSNode call.
     */
    private Vector<String> licNodeVector = null;
    /**
     * Database user passed to every Connector opened by this tag.
     */
    public final static String ADMIN_USR = "dbadminweb";

    // Menu Tree Cache
    private static SoftReference<HashMap<String, HashMap<Locale, TreeControl>>> cachedMenuMap;

    /**
     * Writes the top-level menu, either from the cache or from the database, and then the help
     * menu. Failures are not thrown to the page: they are logged and stored in request scope, so
     * menu HTML written before the failure stays in the output.
     */
    @Override
    public void doTag() throws JspException {
        String topicMarker = "";
        String page = null;
        HashMap<String, HashMap<Locale, TreeControl>> appLocaleMenuMap = null;

        // get the JspWriter of the Context
        PageContext pageContext = (PageContext) getJspContext();
        JspWriter writer = pageContext.getOut();

        // The request supplies the context path, the URI and the locale that key the cache and
        // drive the help links below.
        if (pageContext == null || pageContext.getRequest() == null) {
            throw new JspException("Null Context or Request.");
        }

        // get context
        String path = ((HttpServletRequest) pageContext.getRequest()).getContextPath();

        // get URL
        String uri = ((HttpServletRequest) pageContext.getRequest()).getRequestURI();

        // get Locale
        Locale locale = pageContext.getRequest().getLocale();

        // The cache is shared by every tag instance and thread, so the static reference and its
        // inner maps are read and changed only while holding the class lock.
        synchronized (CCMMenuTag.class) {
        if (cachedMenuMap != null) {
            // get() returns null once the garbage collector has cleared the soft reference under
            // memory pressure; the next branch then starts a fresh, empty cache.
            appLocaleMenuMap = cachedMenuMap.get();
        }

        if (appLocaleMenuMap == null) {
            appLocaleMenuMap = new HashMap<String, HashMap<Locale, TreeControl>>();
            // Ensuring an inner locale map exists for this path lets the later
            // appLocaleMenuMap.get(path).get(locale) run without a null check.
            appLocaleMenuMap.put(path, new HashMap<Locale, TreeControl>());
            cachedMenuMap = new SoftReference<HashMap<String, HashMap<Locale, TreeControl>>>(appLocaleMenuMap);
        } else if ((appLocaleMenuMap.get(path)) == null) {
            appLocaleMenuMap.put(path, new HashMap<Locale, TreeControl>());
        }
        }

        // Fallback topic markers for pages that have no PageBean in PageProperty.xml.
        HashMap topicMarkerMap = new HashMap();

        topicMarkerMap.put("userDevAssoc", "ccm_userDevAssoc");

        messages = CMUIMessageResources.getCMUIMessageResources(getBundle());
        StringBuffer sb = new StringBuffer(1024);
        boolean isCached = false;
        // One connection serves the whole database build and is closed in finally, whether or not
        // the tree came from the cache.
        Connector con = new Connector(ADMIN_USR);
        TreeControl tree;
        // Only the lookup and the later put hold the lock; the database build runs outside it so
        // other requests are not blocked during queries. When two requests store a tree for the
        // same key, the later put is the one kept.
        synchronized (CCMMenuTag.class) {
            tree = (TreeControl) appLocaleMenuMap.get(path).get(locale);
        }
        TreeControlNode root = null;
        if (tree != null) {
            root = tree.getRoot();
            isCached = true;
        }
        try {

            log.debug("Inside CCMMenuTag");

            // A cached tree is already filtered and localized for this locale, so it is only
            // rendered. Otherwise rendering and building happen in one pass, and the tree is
            // cached only if the build returned without an exception.
            if (isCached) {
                buildLevel1MenuFromCache(root, path);
            } else {
                tree = buildLevel1MenuFromDB(con, path, locale);
                synchronized (CCMMenuTag.class) {
                    appLocaleMenuMap.get(path).put(locale, tree);
                }
            }

            topicMarker = "";
            page = null;
            boolean findList = false;
            log.debug("URI from HTTP Request:  " + uri);
            // Example: "/ccmadmin/devicepoolFindList.jsp" splits into "", "ccmadmin" and
            // "devicepoolFindList.jsp".
            String[] uriSplit = uri.split("/");// divide up

            // Go through the entire path, and look for the page.
            for (int i = 0; i < uriSplit.length; i++) {
                // Only segments ending in ".jsp" are used, and a later match overwrites page, so
                // the last such segment wins.
                if (uriSplit[i] != null && uriSplit[i].endsWith(".jsp")) {
                    // split takes a regex, so the dot matches any character;
                    // "devicepoolFindList.jsp" yields ["devicepoolFindList"].
                    String[] pageSplit = uriSplit[i].split(".jsp");

                    if (pageSplit.length > 0 && pageSplit[0] != null) {
                        // For "devicepoolFindList" the index is 10, giving page "devicepool" with
                        // findList true; a name without "FindList" is used whole.
                        int index = pageSplit[0].indexOf("FindList");
                        if (index > -1) {
                            findList = true;
                            page = pageSplit[0].subSequence(0, index).toString();
                        } else {
                            page = pageSplit[0];
                        }
                    } else {
                        log.debug("Was not able to split"
                                + uriSplit[i]
                                + "using '.jsp' ");
                    }
                }
            }

            // map jsp names that differ from their page property keys
            if (page == null) {
                log.debug("No .jsp page found in URI.");
            } else if (page.equals("devicepool")) {
                // Continuing the example, "devicepool" becomes "devicePool", the key looked up in
                // PageProperty.xml.
                page = "devicePool";
            } else if (page.equals("appuser")) {
                page = "applicationuser";
            } else if (page.equals("usergroup")) {
                page = "userGroup";
            } else if (page.equals("bulkgatewaycreatefileformat")) {
                page = "bulkgatewayaddfileformat";
            } else if (page.equals("appuserPriv")) {
                page = "userpriv";
            }

            // Figure out the topicMarker
            PagePropertyMap ppm = PagePropertyMap.getInstance();
            // PageProperty.xml is read from a fixed location under the directory given by the
            // catalina.home system property.
            String dir = System.getProperty("catalina.home")
                    + "/webapps/ccmadmin/WEB-INF";

            HashMap pages = ppm.getMap(new File(dir, "PageProperty.xml"));
            // page is null when no .jsp segment was found; no PageBean matches,
            // topicMarkerMap.containsKey(null) is false, and topicMarker stays "".
            PageBean pb = (PageBean) pages.get(page);
            if (pb != null) {
                if (findList) {
                    // List pages use the find-list marker, so devicepoolFindList.jsp and
                    // devicepool.jsp can open different help topics.
                    topicMarker = pb.getFindlisttopicmarker();
                } else {
                    topicMarker = pb.getTopicmarker();
                }
            } else {

                // Example: userDevAssoc.jsp with no PageBean gets the marker "ccm_userDevAssoc".
                if (topicMarkerMap.containsKey(page)) {
                    topicMarker = (String) topicMarkerMap.get(page);
                }
                log.debug("PageBean was null.");
            }

            // Only Show help if showHelp is true
            if (showHelp) {
                // Figure out which online help directory to use.
                // Use en_US if the online help for the locale does not exist.
                String onlineHelpDir = "en_US";
                // Locale.toString gives forms such as "fr_FR"; that directory is used only when
                // OnlineHelpLocale reports that it exists, otherwise en_US stays.
                if (!"en_US".equalsIgnoreCase(pageContext.getRequest().getLocale().toString())) {
                    if (OnlineHelpLocale.getInstance().helpDirExists(pageContext.getRequest().getLocale())) {
                        onlineHelpDir = pageContext.getRequest().getLocale().toString();
                    }
                }

                // show help
                sb.setLength(0);
                // The help menu is added as a further top-level item. The contents link opens the
                // "index" topic, the "this page" link uses the marker computed above, and the
                // about link goes to showHome.do under the context path.
                sb.append("<li id=\"").append(messages.getMessageNoEscape(locale, "menu.help")).append("\">");
                sb.append("<h3>").append("<a id=\"helpButton\" class=\"navButton\" class=\"nohref\" ").append(" tabindex=\"10\">").append(
                        messages.getMessageNoEscape(locale, "menu.help"))
                        .append(
                                "</a>").append("</h3>\n");
                sb.append("<ul>\n");
                sb.append("<li><a href=\"javascript:showOnlineHelp('").append(onlineHelpDir).append(
                        "','index')\" tabindex=\"10\" ").append(">")
                        .append(messages.getMessageNoEscape(locale, "menu.help.contents")).append("</a></li>\n");
                sb.append("<li><a href=\"javascript:showOnlineHelp('").append(onlineHelpDir).append("', '").append(
                        topicMarker).append(
                        "')\" tabindex=\"10\" ").append(">").append(
                        messages.getMessageNoEscape(locale, "menu.help.thispage")).append("</a></li>\n");
                sb.append("<li><a href=\"").append(path).append("/").append(
                        "showHome.do").append(
                        "\" tabindex=\"10\" ").append(">").append(messages.getMessageNoEscape(locale, "menu.help.about"))
                        .append("</a></li>\n");
                sb.append("</ul>\n");
                writer.write(sb.toString());
            }
            sb.setLength(0);
            writer.write(sb.toString());
        } catch (Exception e) {

            // Catches any failure from the build or rendering, including the JspExceptions wrapped
            // by the database methods. Because the exception is stored under GLOBALS_EXCEPTION_KEY
            // in request scope, a page can detect that the menu is incomplete.
            log.error("TAGLIB EXCEPTION:", e);
            pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
        } finally {

            if (con != null) {
                con.close();
            }

        }
    }

    /**
     * Renders the top level of a cached tree to match buildLevel1MenuFromDB. Each child of the
     * root becomes an li with an h3 button whose id is its label plus "Button", followed by a
     * nested list when buildChildMenuItemFromCache returns any HTML. Output goes straight to the
     * page writer, and nothing is returned.
     */
    private void buildLevel1MenuFromCache(TreeControlNode node, String path)
            throws JspException, IOException {

        TreeControlNode[] children = node.findChildren();

        StringBuffer sb = new StringBuffer(1024);
        PageContext pageContext = (PageContext) getJspContext();
        JspWriter jspWriter = pageContext.getOut();

        sb.append("<ul id=\"udm\" class=\"udm\"> \n");

        for (int i = 0; i < children.length; i++) {
            sb.append(
                    "<li id=\"").append(children[i].getName()).append("\">")
                    .append("<h3>").append(
                    "<a id=\"").append(children[i].getLabel()).append("Button\" class=\"navButton\" class=\"nohref\" ").append(" tabindex=\"10\">")
                    .append(children[i].getLabel()).append("</a></h3>\n");
            // The heading is flushed before the submenu is built, and sb is cleared so it can be
            // reused for the next child.
            jspWriter.write(sb.toString());
            sb.setLength(0);

            String childMenuItems = buildChildMenuItemFromCache(children[i], path);

            // An empty string means the node has no children, so no empty ul is written.
            if (childMenuItems.length() > 0) {
                jspWriter.write(
                        "<ul style=\"width:20em\">\n"
                        + childMenuItems
                        + "\n" + "</ul>\n");
            }

            jspWriter.write("</li>\n");
        }

    }

    /**
     * Queries the rootNode group and, for each row that passes the filters, writes a top-level
     * item and attaches a matching node to a new tree. buildChildMenuFromDB handles deeper levels.
     * The tree is returned for caching, and any failure surfaces as a JspException, which keeps a
     * partial tree out of the cache.
     */
    private TreeControl buildLevel1MenuFromDB(Connector con, String path, Locale locale) throws JspException {

        // The root is named after rootNode; only its children are rendered when the tree is later
        // read from the cache.
        TreeControlNode root = new TreeControlNode(rootNode, "", "", "", "", "", false);
        TreeControl tree = new TreeControl(root);
        StringBuffer sb = new StringBuffer(1024);
        PageContext pageContext = (PageContext) getJspContext();
        JspWriter jspWriter = pageContext.getOut();
        try {

            // get rootNode of the tcf using "rootNode"
            PreparedStatement pstmt = con.prepareStatement(SELECT_TREE_CONTROL);
            pstmt.setString(1, rootNode);
            ResultSet rs = null;

            sb.append("<ul id=\"udm\" class=\"udm\"> \n");
            rs = pstmt.executeQuery();

            while (rs.next()) {
                String nodeName = rs.getString("nodeName");
                // Node in HI list ?
                if (hideItems != null && !showThisItem(nodeName)) {
                    continue;
                }
                // is this an unrestricted CUCM and is the node a secure one?
                if (BuildType.isActiveUnrestricted() &&
                        (!BuildType.isActiveUnrestricted() || isSecureNode(nodeName))) {
                    continue;
                }

                // licensing nodes are hidden in HCS mode
                if (isLicHCSNode(nodeName)) {
                    continue;
                }
                log.debug("Inside Lic HCS");

                // The label column holds a message key resolved for the request locale. The
                // resolved text is stored in the tree, so the cache must be kept per locale.
                String localizedLabel = messages.getMessageNoEscape(locale, rs.getString("label"));

                // Bulk Administration is only shown when ccmadmin is viewed from the publisher
                if (!"bulkadmin".equalsIgnoreCase(nodeName)
                        || isServerPub(con, (HttpServletRequest) pageContext.getRequest())) {

                    sb.append(
                            "<li id=\"").append(nodeName).append("\">").append("<h3>").append(
                            "<a id=\"").append(localizedLabel).append("Button\" class=\"navButton\" class=\"nohref\" ").append(" tabindex=\"10\">").append(
                            localizedLabel).append("</a></h3>\n");
                    jspWriter.write(sb.toString());
                    sb.setLength(0);

                    // add child to rootNode
                    TreeControlNode child = new TreeControlNode(nodeName, "", localizedLabel, "", "", "", false);
                    root.addChild(child);

                    // The recursive call both returns the submenu HTML and attaches descendants
                    // under child, so the cached tree mirrors what was rendered.
                    String childMenuItems = buildChildMenuFromDB(con, child, path, locale);
                    if (childMenuItems.length() > 0) {

                        jspWriter.write(
                                "<ul style=\"width:20em\">\n"
                                + childMenuItems
                                + "\n" + "</ul>\n");
                    }
                }

                jspWriter.write("</li>\n");
            }
            rs.close();
            rs = null;
            pstmt.close();

        } catch (SQLException sqle) {

            throw new JspException("Error: SQLException while reading database: "
                    + sqle.getMessage(), sqle);
        } catch (Exception exc) {

            // Other failures, such as from BuildType or the deployment-mode check, are wrapped
            // with this message.
            throw new JspException("Error: Exception while checking unrestricted"
                    + " build type: "
                    + exc.getMessage(), exc);
        }

        return tree;
    }

    /**
     * Recursively turns the children of a cached node into li HTML and returns it without writing
     * anything; an empty string means there are no children. An item without an action is rendered
     * as a plain heading whose li is closed after its nested ul, and an item with an action
     * becomes a link.
     */
    private String buildChildMenuItemFromCache(
            TreeControlNode node, String path)
            throws JspException {

        StringBuffer sb = new StringBuffer(1024);
        boolean isSubMenu = false;
        TreeControlNode[] children = node.findChildren();

        for (int i = 0; i < children.length; i++) {

            String action = children[i].getAction();
            if (action == null || action.length() == 0) {
                sb.append("<li>").append("<a class=\"\" tabindex=\"10\" ").append(">").append(
                        children[i].getLabel()).append("</a>\n");
                isSubMenu = true;
            } else {
                // The action is appended directly to the context path, so path "/ccmadmin" with
                // action "/x.do" gives "/ccmadmin/x.do".
                sb.append("<li><a href=\"").append(path).append(action).append("\" tabindex=\"11\" ").append(">").append(
                        children[i].getLabel()).append("</a></li>\n");
            }

            String childMenuItems = buildChildMenuItemFromCache(children[i], path);

            if (childMenuItems.length() > 0) {
                if (isSubMenu) {
                    sb.append(
                            "<ul style=\"width:20em\">\n").append(childMenuItems).append("</ul>\n").append(
                            "</li>\n");
                } else {
                    // Children of a link item are added at the same level as their parent instead
                    // of in a nested list.
                    sb.append(childMenuItems);
                }
            }

        }
        return sb.toString();
    }

    /**
     * Database counterpart of buildChildMenuItemFromCache, producing the same markup while adding
     * each accepted row as a child of node. The level-1 filters are reapplied at every depth. It
     * issues one query per accepted node, leaves included; a leaf's query finds no rows and
     * returns "".
     */
    private String buildChildMenuFromDB(Connector con, TreeControlNode node, String path, Locale locale)
            throws JspException {

        StringBuffer sb = new StringBuffer(1024);
        ResultSet rs = null;
        try {
            // get child nodes of the treecontrolnode in node
            PreparedStatement pstmt = con.prepareStatement(SELECT_TREE_CONTROL);
            pstmt.setString(1, node.getName());
            rs = pstmt.executeQuery();

            while (rs.next()) {
                // Reset for each row, so only an action-less row wraps its children in a nested
                // ul.
                boolean isSubMenu = false;

                String action = rs.getString("action");
                TreeControlNode cc = null;
                String thisNode = rs.getString("nodeName");
                // Node in HI list ?
                if (hideItems != null && !showThisItem(thisNode)) {
                    continue;
                }

                // is this an unrestricted CUCM and is the node a secure one?
                if (BuildType.isActiveUnrestricted() &&
                        (!BuildType.isActiveUnrestricted() || isSecureNode(thisNode))) {
                    continue;
                }
                // licensing nodes are hidden in HCS mode
                if (isLicHCSNode(thisNode)) {
                    continue;
                }
                log.debug("Inside Lic HCS");

                String localizedLabel = messages.getMessageNoEscape(locale, rs.getString("label"));
                if (action == null || action.length() == 0) {
                    sb.append("<li>").append("<a class=\"\" tabindex=\"10\" ").append(">").append(
                            localizedLabel).append("</a>\n");
                    isSubMenu = true;
                } else {
                    sb.append("<li><a href=\"").append(path).append(action).append("\" tabindex=\"11\" ").append(">").append(
                            localizedLabel).append("</a></li>\n");
                }

                // The node keeps the name, localized label, action and target so that a later
                // cached render can reproduce the same item and link.
                cc = new TreeControlNode(thisNode, "", localizedLabel, "", action, rs.getString("target"), false);
                node.addChild(cc);

                String childMenuItems = buildChildMenuFromDB(con, cc, path, locale);

                if (childMenuItems.length() > 0) {
                    if (isSubMenu) {
                        sb.append(
                                "<ul style=\"width:20em\">\n").append(childMenuItems).append("</ul>\n").append(
                                "</li>\n");
                    } else {
                        sb.append(childMenuItems);
                    }
                }
            }
            rs.close();
            rs = null;
            pstmt.close();
        } catch (SQLException sqle) {

            throw new JspException("Error: SQLException while reading database: "
                    + sqle.getMessage(), sqle);
        } catch (Exception exc) {

            throw new JspException("Error: Exception while checking unrestricted"
                    + " build type: "
                    + exc.getMessage(), exc);
        }

        return sb.toString();
    }

    /*
     * isServerPub method checks if ccmadmin is being viewed from the publisher,
     * i.e. no publisher is configured in the dbl preferences
     *@returns true:  if ccmadmin is being viewed from the publisher
     *         false: Otherwise, or if the preferences cannot be read
     *
     */
    private boolean isServerPub(Connector con, HttpServletRequest request) {
        String myServer = null;
        boolean pubServer = false;
        Preferences prefs = null;
        try {
            // A failure to read the preferences is caught below, so the bulk administration menu
            // is hidden instead of failing the whole menu.
            prefs = new Preferences(1, "dbl");
            myServer = prefs.get("publisher", "");
            log.debug("Received  Publisher value as :" + myServer);
            if (myServer == null || myServer.length() == 0) {
                pubServer = true;
            }
        } catch (PreferencesException e) {
            log.error("TAGLIB EXCEPTION: Getting Prefs Server :", e);
            pubServer = false;
        } finally {
            // The preferences handle is closed in finally whether or not the read succeeded.
            if (prefs != null) {
                prefs.close();
            }
        }
        return pubServer;
    }

    /*
     * showThisItem method checks if a node is listed in the Hide Items attribute
     * ("nodeName,processConfigKey;...") and its process config key is set;
     * if so, the item is hidden and false is returned
     *@param String nodeName
     *
     */
    private boolean showThisItem(String nodeName) throws JspException {

        // Example: hideItems "nodeA,keyA;nodeB,keyB" gives two entries; nodeName "nodeB" is hidden
        // only when hm contains "keyB".
        String[] items = new String[10];
        items = hideItems.split(";");

        // Loaded on the first call using rootNode and "F"; a later rootNode change on the same
        // instance does not reload it.
        if (hm == null) {
            SupportedFeatureUtility sfu = SupportedFeatureUtility.getInstance();
            hm = sfu.setProcessConfigHm(rootNode, "F");
        }

        boolean show = true;
        // Every entry is scanned, and any matching entry whose key is set hides the node, so
        // repeated entries for one node are harmless.
        for (int i = 0; i < items.length; i++) {
            String[] subItems = new String[2];
            subItems = items[i].split(",");

            if (nodeName.equals(subItems[0])) { // entry in hideItems list

                // next, check if the process config is set
                // in this build, if so, then hide it
                if (hm.containsKey(subItems[1])) {
                    show = false;
                }
            }
        }
        return show;
    }

    /*
     * isSecureNode method checks if the node is in the list of secure nodes,
     * which are hidden in an unrestricted CUCM build
     * returns true if the node is a secure node
     *@param String nodeName
     *
     */
    private boolean isSecureNode(String nodeName) throws JspException {

        boolean isSecure = false;

        if (secureNodeVector == null) {
            // Example: secureNodes splits into seven names; the match is exact and case-sensitive
            // against the nodename column.
            secureNodeVector = new Vector<String>(Arrays.asList(secureNodes.split(",")));

        }

        // the nodeName was retrieved from the nodename column
        // of the treecontrolgroupnodes table
        if (secureNodeVector.contains(nodeName)) {
            if (log.isDebugEnabled()) {
                log.debug("Found a Secure Node '" + nodeName + "' - for an Unrestricted CUCM");
            }

            isSecure = true;
        }
        return isSecure;
    }

    /*
     * isLicHCSNode method checks if the node is in the list of licensing nodes
     * and the CUCM is running in HCS mode
     * returns true if the node should be hidden
     *@param String nodeName
     *
     */
    private boolean isLicHCSNode(String nodeName) throws JspException {

        log.debug("Inside isLicHCSNode function");

        boolean isLicHCS = false;

        if (licNodeVector == null) {
            // Splits into the two names "licensing" and "licensingreport"; other nodes never
            // trigger the deployment-mode query.
            licNodeVector = new Vector<String>(Arrays.asList(licNodes.split(",")));
        }

        // the nodeName was retrieved from the nodename column
        // of the treecontrolgroupnodes table
        if (licNodeVector.contains(nodeName)) {
            log.debug("Inside isLicHCSNode function - Inside Lic node");

            // isHCSMode opens its own connection on each call, so every licensing node that is met
            // costs one query.
            if (this.isHCSMode() == true) {
                log.debug("Inside isLicHCSNode function - Inside HCS mode");
                if (log.isDebugEnabled()) {
                    log.debug("Found a Licensing Node '" + nodeName + "' - for an HCS CUCM");
                }

                isLicHCS = true;
            }
        }

        return isLicHCS;
    }

    /*
     * isHCSMode method checks the deployment mode in the slmserver table
     * returns true if the mode is HCS or HCS-LE
     *
     */
    public boolean isHCSMode() throws JspException {

        log.debug("Inside isHCSMode function");

        Connector con = null;
        Statement stmt = null;
        ResultSet rs = null;

        boolean isHCSMode = false;
        try {
            // This is a separate connection from the one building the menu, and it is closed in
            // finally.
            con = new Connector(ADMIN_USR);

            stmt = con.createStatement();
            String sql;

            sql = "SELECT deploymentmode FROM slmserver";

            log.debug(sql);
            rs = stmt.executeQuery(sql);

            if (rs != null) {
                // Only the first row is read; a table with no rows leaves the result false.
                if (rs.next()) {
                    log.debug("Inside Result Set in isHCSMode");
                    String mode = rs.getString("deploymentmode");
                    // The comparison ignores case, so "hcs-le" also counts.
                    if ((mode.equalsIgnoreCase("HCS")) || (mode.equalsIgnoreCase("HCS-LE"))) {
                        isHCSMode = true;
                    }
                }
            }

            if (rs != null) {
                rs.close();
                rs = null;
            }

        } catch (Exception e) {
            // Any failure is rethrown as a JspException. It passes through isLicHCSNode and the
            // menu builders and ends in doTag's catch.
            log.error(e);
            throw new JspException("Error: SQLException while reading database: "
                    + e.getMessage(), e);
        } finally {
            if (con != null) {
                con.close();
            }
        }

        log.debug("After Licensing Mode is ");
        log.debug(isHCSMode);
        return isHCSMode;

    }

    /*
     * Some getter and Setter methods for the class
     */
    public String getRootNode() {
        // Group name queried for the top level; it is also passed to SupportedFeatureUtility when
        // hm is loaded.
        return rootNode;
    }

    public void setRootNode(String name) {
        this.rootNode = name;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundleName) {
        // Takes effect at the next doTag, which reloads messages from this name.
        this.bundle = bundleName;
    }

    public boolean getShowHelp() {
        return showHelp;
    }

    public void setShowHelp(boolean show) {
        // When false the help menu is omitted, though the topic marker is still computed.
        this.showHelp = show;
    }

    public String getHideItems() {
        return hideItems;
    }

    public void setHideItems(String hideItems) {
        // Expected format "nodeName,processConfigKey;..."; set it before doTag, since it is read
        // while the tree is built and a cached tree is not filtered again.
        this.hideItems = hideItems;
    }
}
