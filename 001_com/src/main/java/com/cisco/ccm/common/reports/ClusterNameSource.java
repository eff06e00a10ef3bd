/*
 * Builds an XML report fragment holding the cluster name and the publisher's host. The static
 * block picks the prefs.xml path and database port by operating system. generateReport reads the
 * cluster name from the processconfig table, then parses the publisher host out of the JDBC URL in
 * prefs.xml. It then puts both into a two-row table below an empty title and comment. A failure in
 * either lookup returns GRTLogger.throwError's result instead of the report.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.ResultSet;

/**
 * ClusterNameSource GRT
 */
public class ClusterNameSource extends GRTSourceBase {

    /**
     * Used as the log and error tag in each GRTLogger call.
     */
    private String className = getClass().getName();

    public ClusterNameSource() {
        GRTLogger.writeInfoLog(className, "", 5);
    }
    
    /** Prefs.xml file */
    private static String PREFS_FILE;

    /** DB port number that we connect to on the publisher*/
    private static String PREFS_PORT;

    static {
          // Check operating system
          String osName = System.getProperty("os.name").toLowerCase();
          // The name is lowercased so any casing of "Windows" matches, and every other system
          // takes the else branch.
          if (osName.indexOf("windows") > -1) {
              PREFS_FILE = System.getProperty("INSTALLBASEDIR") +
              "\\cm\\conf\\dbl\\prefs.xml";
              // The port is only used to find where the host ends in the JDBC URL.
              PREFS_PORT = "1526";
          } else {
              PREFS_FILE = "/usr/local/cm/conf/dbl/prefs.xml";
              PREFS_PORT = "1500";
          }
    }

    @Override
    public StringBuffer generateReport(Object params) throws Exception {
        GRTLogger.writeDebugLog(className, "generateReport()", 1);
        GRTSource rootNode = grtUtils.getGRTSourceWithHeader(className);
        Title title = new Title();
        Comment comment1 = new Comment();
        CCMConnector con = null;
        ResultSet rs = null;
        String sql;
        String clusterName = null;

        /* CLUSTER NAME */
        try {
            con = new CCMConnector();
            sql = "select * from processconfig where paramname='ClusterID'";
            // Only the first matching row is read; if there is none, clusterName stays null.
            rs = con.executeQuery(sql);

            if (rs.next()) {
                clusterName = rs.getString("paramvalue");
            }
        } catch (Exception e) {
            return GRTLogger.throwError(e, className, "generateReport()", "Could not access the database for Report");
        } finally {
            // con is still null here if the CCMConnector constructor threw.
            if (con != null) {
                con.close();
            }
        }
    
        /* PUBLISHER NAME */
        String myLine = "";
        BufferedReader inBuffer1 = null;
        File theFile = null;
        String publisher = "";
        try {
            theFile = new File(PREFS_FILE);
            inBuffer1 = new BufferedReader(new FileReader(theFile));
            myLine = "";
            // Lines are scanned until the first one holding the Informix JDBC URL; if none
            // matches, publisher stays "".
            while ((myLine = inBuffer1.readLine()) != null) {
                if (myLine.indexOf("<entry key=\"jdbcurl\" value=\"jdbc:informix-sqli://") >= 0) {
                    publisher = myLine.substring(myLine.indexOf("://") + 3,myLine.indexOf(":" + PREFS_PORT));
                    break;
                }
            } // while
        } catch (Exception e) {
            return GRTLogger.throwError(e, className, "generateReport()", "Could not access the database for Report");
        } finally {
            if (inBuffer1 != null) {
                inBuffer1.close();
            }
        }
    
        /* TABLE */
        Table table1 = new Table("Cluster Information");
        // The table ID and the header cells' IDs and "header" style give the renderer hooks for
        // this table.
        table1.setID("clusterInfo");
        Row row1 = new Row();
        Cell cell11 = new Cell();
        cell11.setID("clustername");
        cell11.setStyle("header");
        cell11.addElement("Cluster Name");
        Cell cell12 = new Cell();
        cell12.setStyle("header");
        cell12.setID("publishername");
        cell12.addElement("Publisher Name/IP");
        Row row2 = new Row();
        Cell cell21 = new Cell();
        cell21.addElement(clusterName);
        Cell cell22 = new Cell();
        cell22.addElement(publisher);

        /* ADD TO REPORT */
        rootNode.addElement(title).addElement(comment1).addElement(
            table1.addElement(row1.addElement(cell11).addElement(cell12)).addElement(
                row2.addElement(cell21).addElement(cell22)));
        
        GRTLogger.writeDebugLog(className, "generateReport()", 4);
        return new StringBuffer(rootNode.toString());
    }

    public static void main(String[] args) 
    {
      try 
      {
        ClusterNameSource cns = new ClusterNameSource();
        
        System.out.println(
          "<------------------------------- Source ----------------------------------------->");
        // generateReport ignores its params argument, so null is enough here.
        System.out.println(cns.generateReport(null).toString());
        System.out.println(
          "<------------------------------- Source ----------------------------------------->");
      } 
      catch (Exception e) 
      {
        System.out.println("Main program failed!" + e.toString());
      }
    }
}
