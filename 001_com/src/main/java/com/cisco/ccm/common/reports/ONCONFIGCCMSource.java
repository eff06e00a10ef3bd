/*
 * Builds a report of each installed server's formatted onconfig.ccm text and checks every file
 * against the first one read without error. For each server key, grtTransporter is given a routine
 * descriptor naming getServletXML, which reads the local file whose path depends on the operating
 * system. Mismatched files produce an error comment, and differing SHMTOTAL lines produce a
 * warning. A "good" note is added only when at least one comparison succeeds and none fail.
 * Transport errors become both an error comment and the row's content.
 */
package com.cisco.ccm.common.reports;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ONCONFIGCCMSource extends GRTSourceBase {    
  private String className = this.getClass().getName();
 private static final Log    LOG     = LogFactory.getLog( ONCONFIGCCMSource.class );

  public ONCONFIGCCMSource()   {
    super();
    GRTLogger.writeInfoLog( className, "", 5 );
  }

  public StringBuffer generateReport(Object parameters) throws Exception {
    GRTLogger.writeDebugLog(className,"generateReport()",1);
    
    // Rows follow HashMap iteration order, so which server becomes the comparison reference is not
    // fixed by key order.
    HashMap ihm=grtUtils.getInstalledServers();
    
    GRTSource cr=grtUtils.getGRTSourceWithHeader(this.getClass().getName());
    Div div = new Div("div1"+this.toString());
    div.setStyle("detail");

    Table table1 = new Table("ONCONFIG.CCM");
    Row row1 = new Row();
      Cell cell11 = new Cell();
      cell11.setStyle("header");
      cell11.addElement("Server");
      row1.addElement(cell11);
      Cell cell12 = new Cell();
      cell12.setStyle("header");
      cell12.addElement("ONCONFIG.CCM File");
      row1.addElement(cell12);
    table1.addElement(row1.addElement(cell11).addElement(cell12));

    Iterator it=ihm.keySet().iterator();
    String invokingRoutine="";
    // Reference text for comparison, taken from the first server whose file arrives without error.
    String hosts=null;
    boolean allHostsMatch = true;
    // hostsCompared turns true only when a later server matches the reference, so a single
    // readable server never yields the success note.
    boolean hostsCompared = false;
    while(it.hasNext()) {
      String key=(String)it.next();
      Row rowd = new Row();
        Cell cellh = new Cell();
        cellh.setStyle("header");
        cellh.addElement(key);
      invokingRoutine="<reportroutine classname=\"com.cisco.ccm.common.reports.ONCONFIGCCMSource\" classroutine=\"getServletXML\"></reportroutine>";
      StringBuffer[] xml5 = grtTransporter(cr, invokingRoutine, key) ;
      
        String myHosts = "";
        if(!xml5[0].toString().equals("Error")) {

            xml5[1] = formatFile(xml5[1]);
            myHosts = xml5[1].toString();

            // A server whose transport failed never becomes the reference, because hosts stays
            // null until a file is read successfully.
            if(hosts==null) {
                hosts = myHosts;
            }
            else {
                String[] myHostsArr = myHosts.split("\n");
                String[] hostsArr = hosts.split("\n");
                boolean isHostMatch = true;

                // Differing line counts fail at once. With equal counts, each line is checked both
                // ways as a substring of the other file's whole text, so line order does not
                // matter: reference lines A,B and this server's B,A match.
                if(hostsArr.length == myHostsArr.length) {
                    for(int i=0;i<myHostsArr.length;i++) {
                        // Server name, aliases and buffer pool lines may differ between servers
                        if((hosts.indexOf(myHostsArr[i])<0 || myHosts.indexOf(hostsArr[i])<0) &&
                            !myHostsArr[i].startsWith("DBSERVERNAME") && !myHostsArr[i].startsWith("DBSERVERALIASES") 
                            && !myHostsArr[i].startsWith("BUFFERPOOL")){
                            // A differing memory size only warns; any other difference is a mismatch
                            if(myHostsArr[i].startsWith("SHMTOTAL")) {
                                // One warning is added for each differing SHMTOTAL line, and the
                                // scan continues instead of failing the server.
                                Comment c2 = new Comment();
                                c2.setStyle("warning");
                                cr.addElement(c2.addElement("Memory size does not match across all nodes in the cluster."));
                            }
                            else {
                                isHostMatch = false;
                                break;
                            }
                        }
                    }
                }
                else {
                    isHostMatch = false;
                }
                // The mismatch is reported per server, and allHostsMatch stays false for the rest
                // of the loop.
                if(!isHostMatch) {
                    Comment c1 = new Comment();
                    c1.setStyle("error");
                    cr.addElement(c1.addElement("The onconfig.ccm file on "+ key +" does not match the publisher."));
                    allHostsMatch = false;
                }
                else {
                    hostsCompared = true;
                }
            }

        }
        else {
            Comment errorComment = new Comment();
            errorComment.setStyle("error");
            errorComment.addElement(xml5[1].toString());
            cr.addElement(errorComment);
            Cell errorCell = new Cell();
            errorCell.addElement(xml5[1].toString());
            myHosts = errorCell.toString();
        }
        
      rowd.addElement(cellh).addElement(myHosts);
      table1.addElement(rowd);
    }
    // Both flags are needed, since allHostsMatch starts true and would otherwise report success
    // when nothing was compared.
    if(hostsCompared && allHostsMatch) {
        Comment c2 = new Comment();
        c2.setStyle("good");
        cr.addElement(c2.addElement("All servers have equivalent onconfig.ccm files."));
    }
    cr.addElement(div.addElement(table1));
    GRTLogger.writeDebugLog(className,"generateReport()",4);
    return (new StringBuffer(cr.toString()));
  }


public StringBuffer getServletXML(Object retValue) throws Exception {
    String osName=System.getProperty("os.name");
    if (osName != null)
      osName = osName.toLowerCase();
    // On Windows the file name ends with the local system name; elsewhere the path is fixed.
    if(osName.indexOf("windows")>-1)
      return readFile("c:\\informix\\etc\\onconfig."+GRTUtils.getLocalSystemName());
    else
      return readFile("/usr/local/cm/db/informix/etc/onconfig.ccm");
  }


  /**
   * GRTUtils must be initialised and attached before generateReport, which reads the installed
   * servers through it.
   */
  public static void main( String[] args ) {
    try {
      ONCONFIGCCMSource ois = new ONCONFIGCCMSource();
      GRTUtils gut = new GRTUtils();
      gut.init();
      ois.setGRTUtils(gut);
      System.out.println("<------------------------------- Source ----------------------------------------->");
      System.out.println(ois.generateReport(null).toString());
      System.out.println("<------------------------------- Source ----------------------------------------->");
    } catch( Exception e ) {
      LOG.error("Main program failed!"+e.toString());
      System.out.println("Main program failed!"+e.toString());
    }
  }

}
