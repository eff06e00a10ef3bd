/*
 * Builds an HTML-style report comparing the software component versions recorded for each cluster
 * node. generateReport first queries each node that is both provisioned and installed for its
 * component/version pairs. It then loads the full list of distinct components and finds component
 * versions present on fewer nodes than were queried. Finally it emits one table row per component
 * with a cell per installed node, adding a warning or error comment for each mismatched or missing
 * entry. The database connector opened at the start is closed in the finally block before the
 * output is assembled.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Compares the installed component versions across the nodes of the cluster.
 */
public class ComponentVersionSource extends GRTSourceBase
{
  /* Class and Debugging   */
  private String className = this.getClass().getName();
  /**
   * Report root rebuilt by getGRTSourceWithHeader on each generateReport call; every comment and
   * the final table are appended to it, so the field holds the last report built.
   */
  protected GRTSource rootNode = null;

  public ComponentVersionSource()
  {
    GRTLogger.writeInfoLog(className, "", 5);
  }

  @Override
  public StringBuffer generateReport(Object userData) throws Exception
  {
    GRTLogger.writeDebugLog(className, "generateReport()", 1);

    // Get the connections for the cluster
    LinkedHashMap provisionedServers = grtUtils.getProvisionedServers();
    LinkedHashMap installedServers = grtUtils.getInstalledServers();
    // Maps a node name to a Hashtable of trimmed component name to trimmed version for that node.
    Hashtable nodesComponents = new Hashtable();
    boolean isMismatched = false;

    CCMConnector connector=null;
    Table table = new Table("Component Version");
    try
    {
      connector = new CCMConnector();
      rootNode = grtUtils.getGRTSourceWithHeader(this.getClass().getName());

      // Create the header row
      Row headerRow = new Row();
      // Add the header cell for the first column
      Cell componentHeaderCell = new Cell();
      componentHeaderCell.setStyle("header");
      componentHeaderCell.addElement("Component");
      headerRow.addElement(componentHeaderCell);

      // Check each node of the cluster to see which ones we dont have install info for
      LinkedHashMap uninstalledServers = new LinkedHashMap();
      // Counts only nodes that were actually queried, and later serves as the threshold in the
      // HAVING clause.
      int nodeCount = 0;
      for (Iterator i = provisionedServers.keySet().iterator(); i.hasNext(); )
      {
        String key=(String)i.next(); //Server
        if(installedServers.containsKey(key))
        {
          // Add the rest of the header cells
          Cell nodeHeaderCell = new Cell();
          nodeHeaderCell.setStyle("header");
          nodeHeaderCell.addElement(key);
          headerRow.addElement(nodeHeaderCell);

          // Issue the Query for the node into a temp hash
          String sql = "select softwarecomponent,version from componentversion,processnode where(componentversion.fkprocessnode = processnode.pkid and LOWER(processnode.name) = '"+key.replace("'", "''")+"') order by softwarecomponent";
          System.out.println(sql);
          ResultSet rs = connector.executeQuery(sql);

          Hashtable installedComponents = new Hashtable();
          while(rs.next())
          {
            installedComponents.put(rs.getString("softwarecomponent").trim(), rs.getString("version").trim());
          }

          nodesComponents.put(key, installedComponents); // remember these components
          nodeCount++;
        } // if installed
        else
        {
          uninstalledServers.put(""+nodeCount, key);
        }
      } // for
      // Add the header row to the table
      table.addElement(headerRow);

      // Distinct component names across every node; the LinkedHashMap keeps the database return
      // order, which becomes the row order of the table.
      String sql = "select distinct ComponentVersion.softwarecomponent from ComponentVersion";
      ResultSet rs = connector.executeQuery(sql);

      LinkedHashMap componentMasterList = new LinkedHashMap();
      while(rs.next())
      {
        componentMasterList.put(rs.getString("softwarecomponent"), rs.getString("softwarecomponent"));
      }

      // Process components that the nodes are installed with
      GRTLogger.writeDebugLog(className, "nodeCount = " + nodeCount, 2);

      // Any component/version pair found on fewer nodes than nodeCount counts as mismatched; e.g.
      // with nodeCount 3, X 1.0 on two nodes and X 1.1 on one gives counts 2 and 1, both below 3,
      // while X 2.0 on all three gives 3 and is dropped.
      sql = "select ComponentVersion.softwarecomponent,ComponentVersion.version,  count(*) from ComponentVersion, processnode where ( ComponentVersion.fkprocessnode = processnode.pkid) group by ComponentVersion.softwarecomponent,ComponentVersion.version having count(*)< "+nodeCount+" order by softwarecomponent,version";

      Hashtable mismatched = new Hashtable();
      rs = connector.executeQuery(sql);
      while(rs.next())
      {
        // Only the first version returned per component is kept, which is the lowest by the
        // version sort; the map is used just as a set of mismatched component names.
        if(!mismatched.containsKey(rs.getString("softwarecomponent")))
        {
          mismatched.put(rs.getString("softwarecomponent"), rs.getString("version"));
        }
      }

      for (Iterator i = componentMasterList.keySet().iterator(); i.hasNext();)
      {
        String componentName = (String)i.next();
        Row row = new Row();

        // Add component as a cell
        Cell componentCell = new Cell();
        componentCell.setStyle("header");
        componentCell.addElement(componentName);
        row.addElement(componentCell);

        // For each node, grab the version of software component
        for (Iterator j = installedServers.keySet().iterator(); j.hasNext();)
        {
          String nodeName = (String)j.next();

          // The node's own version map decides between a version cell and a Not Installed cell.
          if(((Hashtable)nodesComponents.get(nodeName)).containsKey(componentName))
          {
            // write the cell
            if(mismatched.containsKey(componentName))
            {
              Cell mismatchedCell = new Cell();
              mismatchedCell.setStyle("header");
              mismatchedCell.addElement((String)((Hashtable)nodesComponents.get(nodeName)).get(componentName));
              row.addElement(mismatchedCell);
              Comment c1 = new Comment();
              c1.setStyle("warning");
              String version = (String)((Hashtable)nodesComponents.get(nodeName)).get(componentName);
              rootNode.addElement(c1.addElement("The version "+version+" of "+componentName+" on "+nodeName+" does not match across all nodes"));
              isMismatched = true;

            }
            else
            {
              Cell versionCell = new Cell();
              // write the cell
              versionCell.addElement((String)((Hashtable)nodesComponents.get(nodeName)).get(componentName));
              row.addElement(versionCell);
            }
          }
          else
          {
            // we don't have that component installed
            Cell notInstalledCell = new Cell();
            notInstalledCell.setStyle("header");
            notInstalledCell.addElement("Not Installed");
            row.addElement(notInstalledCell);
            Comment c1 = new Comment();
            c1.setStyle("error");
            rootNode.addElement(c1.addElement("The component "+componentName+" is not installed on node "+nodeName));
            // A missing component also clears the all-match result, so the good comment below is
            // suppressed.
            isMismatched = true;
          }
        }

        table.addElement(row);
      }
    } catch(Exception e)
    {
      // On any failure the error result replaces the report, and the finally block still closes
      // the connector.
      return GRTLogger.throwError(e, className, "generateReport()", "Could not access the database for Report");
    } finally
    {
      if (connector != null){
        connector.close();
      }
    }

    // Reached only when no warning or error comment was added for any component on any node.
    if(!isMismatched)
    {
      Comment c1 = new Comment();
      c1.setStyle("good");
      rootNode.addElement(c1.addElement("The versions of all installed components match on the cluster."));
    }

    // now append the table behind the output
    Div div = new Div("div1"+toString());
    div.setStyle("detail");
    rootNode.addElement(div.addElement(table));
    GRTLogger.writeDebugLog(className, "generateReport()", 4);
    return new StringBuffer(rootNode.toString());

  }

  /**
   * Runs the report standalone by initialising GRTUtils, injecting it, and printing the result
   * between marker lines.
   */
  public static void main(String[] args)
  {
    try
    {
      ComponentVersionSource componentVersionSource = new ComponentVersionSource();
      GRTUtils utils = new GRTUtils();
      utils.init();
      componentVersionSource.setGRTUtils(utils);

      System.out.println("<------------------------------- Source ----------------------------------------->");
      System.out.println(componentVersionSource.generateReport(null).toString());
      System.out.println("<------------------------------- Source ----------------------------------------->");

    } catch(Exception e)
    {
      System.out.println("Main program failed!"+e.toString());
    }
  }
}
