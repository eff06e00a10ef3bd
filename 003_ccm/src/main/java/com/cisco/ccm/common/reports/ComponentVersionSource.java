/*
 * Builds the component version report, a table with one column per installed cluster node and one
 * row per component of each node role, plus warning, error or "good" comments. For each installed
 * node, generateReport merges component versions from the componentversion table with live package
 * versions from getRpmComponentsForOneNode. That method asks the node to run
 * readAllRpmComponentVersions through grtTransporter. Per-role component lists and per-role
 * mismatch maps are then built from SQL queries and from addRpmComponentsToMasterList and
 * addRpmComponentsToMismatched, and each cell is rendered from them. rootNode is shared state that
 * generateReport must set before any package lookup, and nodeList caches node roles for the
 * instance's lifetime.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ComponentVersionSource extends the GRTSourceBase and is
 * used to create a report for application versions.
 */
public class ComponentVersionSource extends GRTSourceBase
{
    private static final Log LOG = LogFactory
            .getLog(ComponentVersionSource.class);

    /**
     * Passed as the source name to every GRTLogger call made by this class.
     */
    private String className = this.getClass().getName();

    /**
     * Report document tree for the current run. generateReport replaces it, and
     * getRpmComponentListForOneNode also appends error comments to it, so that method only works
     * once generateReport has set it.
     */
    protected GRTSource rootNode = null;

    /**
     * Lazy cache of lowercased node name to role, filled on the first getRoleForNode call and
     * never refreshed for this instance.
     */
    protected Hashtable nodeList = null;

    public final static String BLANK = "";

    public ComponentVersionSource()
    {

        GRTLogger.writeInfoLog(className, BLANK, 5);
    };

    /**
     * This is the method which generates the Component Version report
     * 
     */
    @Override
    public StringBuffer generateReport(Object obj) throws Exception
    {
        GRTLogger.writeDebugLog(className, "generateReport()", 1);
        // List of provisioned nodes in cluster nodes
        LinkedHashMap phm = grtUtils.getAllProvisionedServers();

        // List of installed nodes in cluster nodes
        LinkedHashMap ihm = grtUtils.buildInstalledServers(phm);

        // To retrieve list for Components versions on each node.
        Hashtable<String, Hashtable> nodesComponents = new Hashtable<String, Hashtable>();

        // To retrieve Component mismatched list of this bunch of nodes.
        Hashtable<Integer, Hashtable> nodesComponentMisMatch = new Hashtable<Integer, Hashtable>();

        // Role to component names. The LinkedHashMap keeps roles in the order the distinct query
        // first returns them, so the output rows stay grouped by role in that order.
        LinkedHashMap<Integer, ArrayList<String>> componentMasterList = new LinkedHashMap<Integer, ArrayList<String>>();

        // Assume nothing is mismatched.
        boolean isMismatched = false;

        CCMConnector con = null;

        // Receives the header row first, then one row per component of each role.
        Table table1 = new Table("Component Version");

        try
        {
            // This connection serves the queries in this method only and is closed in the finally
            // block on every path; getRoleForNode and getAllInstalledRoles open their own
            // connectors.
            con = new CCMConnector();

            rootNode = grtUtils.getGRTSourceWithHeader(this.getClass()
                    .getName());

            // Header row: "Component", then one cell per installed node in ihm order. Later rows
            // walk the same LinkedHashMap, so their cells line up with these columns.
            Row row1 = new Row();

            Cell cell11 = new Cell();
            cell11.setStyle("header");
            cell11.addElement("Component");

            row1.addElement(cell11);

            String sql = null;

            ResultSet rs = null;

            // To retrieve number of server for each type(Role).
            Hashtable<Integer, Integer> typeCount = populateTypeCount(ihm, con);

            Iterator it = ihm.keySet().iterator();

            while (it.hasNext())
            {

                // The node key fills the column header and is compared in SQL against
                // LOWER(processnode.name), so rows are found only for keys given in lowercase.
                String key = (String) it.next();
                Cell cellh = new Cell();
                cellh.setStyle("header");
                cellh.addElement(key);
                row1.addElement(cellh);

                // To retrieve Components installed on each node
                sql = "select softwarecomponent,version from componentversion,processnode where(componentversion.fkprocessnode = processnode.pkid and LOWER(processnode.name) = '"
                        + key
                        + "' and ComponentVersion.installationComponent not in  ('locale-installer','RPM')) order by softwarecomponent";
                System.out.println(sql);
                // Components whose installationComponent is locale-installer or RPM are left out
                // here; package versions come from the live listing merged just below.
                rs = con.executeQuery(sql);
                Hashtable<String, String> installedComponents = new Hashtable<String, String>();
                while (rs.next())
                {

                    // Versions are trimmed. If the query returns a component name twice, the later
                    // row wins.
                    installedComponents.put(rs.getString("softwarecomponent")
                            .trim(), rs.getString("version").trim());
                }
                HashMap<String, String> rpmComponents = getRpmComponentsForOneNode(key);
                // putAll lets a package entry replace a database entry of the same name. For
                // example, a database "foo"→"1.0" becomes "1.0(2)" if the node's package listing
                // reports foo at version 1.0, release 2.
                installedComponents.putAll(rpmComponents);
                // Keyed by the same ihm keys the rendering loop uses later.
                nodesComponents.put(key, installedComponents);
            }

            table1.addElement(row1);

            // This query retrieves all the unique components that are installed
            // on each node.

            sql = "select distinct ComponentVersion.softwarecomponent, processnode.tkprocessnoderole from ComponentVersion,processnode where ComponentVersion.fkprocessnode=processnode.pkid and ComponentVersion.installationComponent  not in  ('locale-installer','RPM')";

            // Runs over every processnode row, not only installed nodes. DISTINCT on the component
            // and role pair adds each database component once per role.
            rs = con.executeQuery(sql);

            ArrayList<String> components = null;
            while (rs.next())
            {
                Integer compRole = new Integer(rs.getInt("tkprocessnoderole"));
                components = componentMasterList.get(compRole);
                if (components == null)
                {
                    components = new ArrayList<String>();
                }
                components.add(rs.getString("softwarecomponent"));
                componentMasterList.put(compRole, components);

            }

            // Every distinct role in processnode, installed or not.
            ArrayList<Integer> installedRoles = getAllInstalledRoles();
            for (Integer role : installedRoles)
            {
                // Adds each node's merged component names, including packages, to its role's list
                // and re-sorts that list.
                addRpmComponentsToMasterList(role, nodesComponents,
                        componentMasterList);
            }

            Integer nodeRole = null, nodeCntForRole = null;

            it = typeCount.keySet().iterator();

            while (it.hasNext())
            {

                nodeRole = (Integer) it.next();

                // Number of installed nodes with this role, from populateTypeCount.
                nodeCntForRole = (Integer) typeCount.get(nodeRole);

                // This query returns the component versions of this role that
                // are installed on fewer nodes than the role has.

                sql = "select ComponentVersion.softwarecomponent,ComponentVersion.version,  count(*) from ComponentVersion, processnode where ( ComponentVersion.fkprocessnode = processnode.pkid and processnode.tkprocessnoderole="
                        + nodeRole
                        + " and installationComponent not in  ('locale-installer','RPM')) group by ComponentVersion.softwarecomponent,ComponentVersion.version "
                        + "having count(*)< " + nodeCntForRole
                        + " order by softwarecomponent,version";

                Hashtable<String, String> mismatched = new Hashtable<String, String>();

                // The HAVING clause returns every version present on fewer nodes than the role
                // has. With 3 nodes holding X at 1.0, 1.0 and 2.0, both rows come back. With X at
                // 1.0 on only 2 of 3 nodes, that row also comes back.
                rs = con.executeQuery(sql);
                while (rs.next())
                {

                    // Only the first returned version per component is kept. Because of the ORDER
                    // BY, that is the lowest version in string order. Later code reads only the
                    // keys.
                    if (!mismatched.containsKey(rs
                            .getString("softwarecomponent")))
                    {
                        mismatched.put(rs.getString("softwarecomponent"),
                                rs.getString("version"));
                    }
                }

                // Every role in typeCount gets a map, even an empty one.
                nodesComponentMisMatch.put(nodeRole, mismatched);

            }// End OF mismatched logic.

            // Compares RPM and database versions pairwise between nodes of the same role. When any
            // pair differs, those components are added to the role's mismatch map.
            for (Integer role : installedRoles)
            {
                addRpmComponentsToMismatched(role, nodesComponents,
                        nodesComponentMisMatch);
            }
            it = componentMasterList.keySet().iterator();

            // Reassigned for each node cell below. It is null only for roles that got no map from
            // either mismatch step.
            Hashtable<String, String> mismatchedMap = new Hashtable<String, String>();

            while (it.hasNext())
            {

                // One block of rows per role in componentMasterList.
                Integer roleInMaster = (Integer) it.next();

                ArrayList<String> softwareComps = componentMasterList
                        .get(roleInMaster);

                Iterator compIter = softwareComps.iterator();

                while (compIter.hasNext())
                {
                    nodeRole = new Integer(0);

                    String componentName = (String) compIter.next();

                    // One row per role and component: the name cell, then one cell per installed
                    // node.
                    Row rowa = new Row();

                    Cell cella = new Cell();

                    cella.setStyle("header");
                    cella.addElement(componentName);

                    rowa.addElement(cella);
                    Iterator<String> it2 = ihm.keySet().iterator();
                    while (it2.hasNext())
                    {

                        String nodeName = (String) it2.next();

                        // Role lookup goes through the cached nodeList.
                        nodeRole = getRoleForNode(nodeName);

                        // Nodes of other roles get a blank cell, so each column is filled only in
                        // the rows of its own node's role.
                        if (nodeRole.intValue() == roleInMaster.intValue())
                        {

                            // Mismatched component versions of this role.
                            mismatchedMap = nodesComponentMisMatch.get(nodeRole);

                            if (nodesComponents.get(nodeName).containsKey(
                                    componentName))
                            // If node Component list contains this
                            // componentName.
                            {

                                // If this component is in the mismatched list
                                if ((mismatchedMap != null)
                                        && mismatchedMap
                                                .containsKey(componentName))
                                {

                                    // Each node of the role that has a flagged component gets a
                                    // highlighted cell and its own warning, including nodes that
                                    // hold the majority version.
                                    Cell cellb = new Cell();
                                    cellb.setStyle("header");

                                    cellb.addElement((String) nodesComponents
                                            .get(nodeName).get(componentName));
                                    rowa.addElement(cellb);

                                    Comment c1 = new Comment();
                                    c1.setStyle("warning");
                                    String version = (String) nodesComponents.get(
                                            nodeName).get(componentName);

                                    rootNode.addElement(c1
                                            .addElement("The version "
                                                    + version
                                                    + " of "
                                                    + componentName
                                                    + " on "
                                                    + nodeName
                                                    + " does not match across all nodes"));

                                    // Any warning or error in this loop suppresses the closing
                                    // "good" comment.
                                    isMismatched = true;

                                }
                                else
                                // Component version that matches across the nodes
                                {
                                    Cell cellc = new Cell();
                                    cellc.addElement((String) nodesComponents
                                            .get(nodeName).get(componentName));
                                    rowa.addElement(cellc);

                                }

                            }
                            else
                            // If node Component list does not contain this
                            // componentName
                            {
                                // A component listed for the role but absent from this node is
                                // shown as "Not Installed" and reported as an error.
                                Cell celld = new Cell();

                                celld.setStyle("header");
                                celld.addElement("Not Installed");

                                rowa.addElement(celld);

                                Comment c2 = new Comment();
                                c2.setStyle("error");

                                rootNode.addElement(c2
                                        .addElement("The component "
                                                + componentName
                                                + " is not installed on node "
                                                + nodeName));
                                isMismatched = true;

                            }

                        }
                        else
                        {

                            // Placeholder keeps the column count equal to the header row.
                            Cell cellc = new Cell();

                            cellc.addElement(BLANK);

                            rowa.addElement(cellc);

                        }
                    }

                    table1.addElement(rowa);
                }
            }

        }
        catch (Exception e)
        {

            // Database or rendering failures replace the whole report with GRTLogger's error
            // output; the finally block still closes the connection.
            return GRTLogger.throwError(e, className, "generateReport()",
                    "Could not access the database for Report");
        }
        finally
        {

            if (con != null)
            {
                con.close();
            }
        }

        // Error comments added while fetching package lists do not set isMismatched, so they can
        // appear alongside this message.
        if (!isMismatched)
        {
            Comment c3 = new Comment();
            c3.setStyle("good");

            rootNode.addElement(c3
                    .addElement("The versions of all installed components match on the cluster."));
        }
        // The div id is suffixed with this object's string form.
        Div div1 = new Div("div1" + this.toString());
        div1.setStyle("detail");
        rootNode.addElement(div1.addElement(table1));

        GRTLogger.writeDebugLog(className, "generateReport()", 4);
        return new StringBuffer(rootNode.toString());
    }

    /**
     * Retrieves the raw RPM output
     * It invokes the RPM listing on the given node and returns the RPM list
     * 
     * @param key
     * @throws Exception
     */

    private String getRpmComponentListForOneNode(String key) throws Exception
    {

        // Names this class and readAllRpmComponentVersions. grtTransporter delivers it to node key
        // and returns two buffers: xml[0] is "Error" on failure, and xml[1] holds the message or
        // the payload.
        String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.ComponentVersionSource\" classroutine=\"readAllRpmComponentVersions\"></reportroutine>";
        StringBuffer[] xml = grtTransporter(rootNode, invokeXml, key);

        String myComponents = BLANK;
        // On failure the message goes into rootNode and the BLANK constant is returned, so the
        // node adds no package entries.
        if (xml[0].toString().equals("Error"))
        {
            Comment errorComment = new Comment();
            errorComment.setStyle("error");
            errorComment.addElement(xml[1].toString());
            rootNode.addElement(errorComment);
        }
        else
        {
            // The payload passes through formatFile before it is used.
            xml[1] = formatFile(xml[1]);
            myComponents = xml[1].toString();
        }

        return myComponents;
    }

    /**
     * Turns the node's package listing into name→version. Each line has the form
     * "name:version:release:". For example, "foo:1.2:3:" splits into three fields, because split
     * drops the trailing empty field, and gives foo→"1.2(3)".
     */
    private HashMap<String, String> getRpmComponentsForOneNode(String key)
            throws Exception
    {
        HashMap<String, String> components = new HashMap<String, String>();

        String str = getRpmComponentListForOneNode(key);

        String[] comp = str.split("\n");

        // Identity comparison: this is false when the BLANK constant itself came back from the
        // failure path, which skips parsing.
        if (str != BLANK)
        {

            for (int i = 0; i < comp.length; i++)
            {

                String[] oneComp = comp[i].split(":");
                String compName = oneComp[0].trim();
                String compVer = BLANK;

                // A line with two fields stores its version as is. A line with one field is stored
                // with an empty version and logged.
                if (oneComp.length == 3)
                {

                    compVer = oneComp[1].trim() + "(" + oneComp[2].trim() + ")";

                }
                else if (oneComp.length == 2)
                {

                    compVer = oneComp[1].trim();

                }
                else
                {

                    GRTLogger.writeDebugLog(className, "no version for component "
                            + comp[i], 2);
                }
                // A later line with the same name overwrites the earlier one.
                components.put(compName, compVer);
            }

        }

        return components;
    }

    /**
     * Runs on the target node when the reportroutine XML names it. It returns the raw rpm listing,
     * one "name:version:release:" line per package.
     */
    public StringBuffer readAllRpmComponentVersions(Object obj)
            throws Exception
    {
        StringBuffer xml = new StringBuffer();
        String comp = this
                .runCommand("rpm -qa --queryformat '%{NAME}:%{VERSION}:%{RELEASE}:\n'");
        xml.append(comp);

        return xml;
    }

    /**
     * For each node of _role in _nodesComponents, appends component names not yet in the role's
     * list. That includes package names absent from the database query. If the role has no such
     * node, its list is left untouched.
     */
    private void addRpmComponentsToMasterList(Integer _role,
            Hashtable<String, Hashtable> _nodesComponents,
            LinkedHashMap<Integer, ArrayList<String>> _componentMasterList)
            throws Exception
    {

        Iterator it = _nodesComponents.keySet().iterator();

        while (it.hasNext())
        {

            String nodeName = (String) it.next();
            Integer thisRole = getRoleForNode(nodeName);
            if (thisRole.intValue() == _role.intValue())
            {

                ArrayList<String> components = _componentMasterList.get(_role);
                if (components == null)
                {
                    components = new ArrayList<String>();
                }

                Hashtable nodeComp = _nodesComponents.get(nodeName);

                Iterator nIt = nodeComp.keySet().iterator();

                while (nIt.hasNext())
                {

                    String compName = (String) nIt.next();
                    // ArrayList.contains keeps names unique within the role.
                    if (!components.contains(compName))
                    {
                        components.add(compName);
                    }
                }
                // Sorting replaces the database query order with alphabetical order for this
                // role's rows.
                Collections.sort(components);
                _componentMasterList.put(_role, components);
            }

        }

    }

    /**
     * For each pair of different nodes of _role that both have a component, records the source
     * version if the versions differ, ignoring case. Differences are added to the role's existing
     * mismatch map, which is put for the role only when there is at least one difference.
     */
    private void addRpmComponentsToMismatched(Integer _role,
            Hashtable<String, Hashtable> _nodesComponents,
            Hashtable<Integer, Hashtable> _misMatchedList) throws Exception
    {

        Iterator srcNodeIt = _nodesComponents.keySet().iterator();

        while (srcNodeIt.hasNext())
        {

            String srcNodeName = (String) srcNodeIt.next();

            Integer srcRole = getRoleForNode(srcNodeName);
            if (srcRole.intValue() == _role.intValue())
            {

                // Reuses the map from the SQL mismatch step, so differences found here join the
                // ones already there.
                Hashtable mismatch = _misMatchedList.get(_role);
                if (mismatch == null)
                {
                    mismatch = new Hashtable();
                }

                Hashtable srcComp = _nodesComponents.get(srcNodeName);
                Iterator srcCompIt = srcComp.keySet().iterator();

                while (srcCompIt.hasNext())
                {

                    String srcCom = (String) srcCompIt.next();

                    String srcVer = (String) srcComp.get(srcCom);

                    Iterator destIt = _nodesComponents.keySet().iterator();

                    while (destIt.hasNext())
                    {

                        String destNodeName = (String) destIt.next();

                        Integer destRole = getRoleForNode(destNodeName);

                        if (destRole.intValue() == _role.intValue())
                        {

                            // Skips comparing a node with itself.
                            if (!srcNodeName.equalsIgnoreCase(destNodeName))
                            {
                                Hashtable destComp = _nodesComponents
                                        .get(destNodeName);
                                if (destComp.containsKey(srcCom))
                                {

                                    String destVer = (String) destComp
                                            .get(srcCom);

                                    if (!destVer.equalsIgnoreCase(srcVer))
                                    {

                                        // Each differing pair is visited in both directions, so
                                        // the stored value is whichever source version was put
                                        // last. generateReport checks only the keys.
                                        mismatch.put(srcCom, srcVer);
                                        _misMatchedList.put(_role, mismatch);

                                    }

                                }
                            }
                        }

                    }

                }

            }

        }

    }

    /**
     * Counts installed nodes per role. The lookup uses the exact node name, and nodes with no
     * processnode row are not counted. On a database error, the error is logged and the counts
     * gathered so far are returned.
     */
    private Hashtable<Integer, Integer> populateTypeCount(
            LinkedHashMap installedServers, CCMConnector con)
    {

        Iterator it = installedServers.keySet().iterator();
        ArrayList<Integer> roles = new ArrayList<Integer>();
        Hashtable<Integer, Integer> roleCount = new Hashtable<Integer, Integer>();
        try
        {
            while (it.hasNext())
            {

                String node = (String) it.next();

                String sql = "select tkprocessnoderole from processnode where name='"
                        + node + "'";

                ResultSet rs = con.executeQuery(sql);
                if (rs.next())
                {
                    roles.add(new Integer(rs.getInt("tkprocessnoderole")));
                }
            }

            Set<Integer> unique = new HashSet<Integer>(roles);
            // Count the nodes of each role
            for (Integer key : unique)
            {
                // For example, roles [1, 1, 2] give {1=2, 2=1}.
                roleCount.put(key, Collections.frequency(roles, key));
            }

        }
        catch (Exception e)
        {
            LOG.error("Exception ", e);

            GRTLogger.writeErrorLog(className,
                    "Could not access the database for Report - "
                            + e.getMessage(), 3);
        }

        return roleCount;
    }

    /**
     * Loads every node's role into nodeList on the first call, then answers from the cache. If
     * that load fails, nodeList stays empty but non-null, so it is not retried and every later
     * lookup returns null. The lookup uses node as given against lowercased keys.
     */
    private Integer getRoleForNode(String node)
    {
        Integer nodeRole = 0;
        CCMConnector con = null;
        if (nodeList == null)
        {
            nodeList = new Hashtable();

            String sql = "SELECT name, tkprocessnoderole FROM processnode";

            try
            {
                con = new CCMConnector();
                ResultSet rs = con.executeQuery(sql);

                while (rs.next())
                {
                    nodeList.put(rs.getString("name").toLowerCase(),
                            new Integer(rs.getInt("tkprocessnoderole")));
                }

            }
            catch (Exception e)
            {
                LOG.error("Exception ", e);

                GRTLogger.writeErrorLog(className,
                        "Could not access the database for Report - "
                                + e.getMessage(), 3);
            }
            finally
            {
                try
                {
                    if (con != null)
                    {
                        con.close();
                    }
                }
                catch (Exception e)
                {
                    LOG.error("Exception ", e);
                }
            }
        }

        nodeRole = (Integer) nodeList.get(node);
        return nodeRole;
    }

    /**
     * Returns every distinct role in processnode, whether or not any of its nodes are installed.
     * Errors are logged and the roles read so far are returned. The local nodeList hides the field
     * of the same name.
     */
    private ArrayList getAllInstalledRoles()
    {
        CCMConnector con = new CCMConnector();
        ArrayList nodeList = new ArrayList();

        String sql = "select DISTINCT tkprocessnoderole from processnode";
        try
        {
            ResultSet rs = con.executeQuery(sql);
            while (rs.next())
            {
                nodeList.add(Integer.valueOf(rs.getInt("tkprocessnoderole")));
            }
        }
        catch (Exception e)
        {
            LOG.error("Exception ", e);
            GRTLogger.writeErrorLog(className,
                    "Could not access the database for Report - "
                            + e.getMessage(), 3);
        }

        return nodeList;
    }

    /**
     * Runs the report outside the web flow with a freshly initialized GRTUtils and prints the
     * markup.
     */
    public static void main(String args[])
    {
        try
        {
            ComponentVersionSource cvs = new ComponentVersionSource();
            GRTUtils gut = new GRTUtils();
            gut.init();

            cvs.setGRTUtils(gut);

            System.out
                    .println("<------------------------------- Source ----------------------------------------->");
            System.out.println(cvs.generateReport(null).toString());
            System.out
                    .println("<------------------------------- Source ----------------------------------------->");

        }
        catch (Exception e)
        {
            LOG.error("Exception ", e);
            System.out.println("Main program failed!" + e.toString());
        }

    }
}
