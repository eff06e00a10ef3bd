/*
 * Builds a report table with one row per installed server, showing that server's formatted
 * ODBCINST.INI text. The text for each server key comes from grtTransporter, given a routine
 * descriptor that names this class and getServletXML. getServletXML reads a fixed local file whose
 * path depends on the operating system. Transport errors are shown both as page-level error
 * comments and inside the affected row.
 */
package com.cisco.ccm.common.reports;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ODBCINSTINISource extends GRTSourceBase {    
  private String className = this.getClass().getName();
 private static final Log    LOG     = LogFactory.getLog( ODBCINSTINISource.class );

  public ODBCINSTINISource()   {
    super();
    GRTLogger.writeInfoLog( className, "", 5 );
  }


  public StringBuffer generateReport(Object parameters) throws Exception {
    GRTLogger.writeDebugLog(className,"generateReport()",1);

    // Rows follow this map's iteration order, which for a LinkedHashMap is insertion order.
    LinkedHashMap ihm=grtUtils.getInstalledServers();

    GRTSource cr=grtUtils.getGRTSourceWithHeader(this.getClass().getName());
    Div div = new Div("div1"+this.toString());
    div.setStyle("detail");

    Table table1 = new Table("ODBCINST.INI");
    Row row1 = new Row();
      Cell cell11 = new Cell();
      cell11.setStyle("header");
      cell11.addElement("Server");
      row1.addElement(cell11);
      Cell cell12 = new Cell();
      cell12.setStyle("header");
      cell12.addElement("ODBCINST.INI File");
      row1.addElement(cell12);
    table1.addElement(row1.addElement(cell11).addElement(cell12));

    try {
        Iterator it=ihm.keySet().iterator();
        String invokingRoutine="";
        // Holds the formatted text of the first server read without error; later servers' lines
        // are checked against it as substrings of this whole text.
        String hosts=null;
        while(it.hasNext()) {
          String key=(String)it.next();
          Row rowd = new Row();
            Cell cellh = new Cell();
            cellh.setStyle("header");
            cellh.addElement(key);
          invokingRoutine="<reportroutine classname=\"com.cisco.ccm.common.reports.ODBCINSTINISource\" classroutine=\"getServletXML\"></reportroutine>";
          StringBuffer[] xml5 = grtTransporter(cr, invokingRoutine, key) ;
          String myHosts="";
            // A first element of "Error" means the second element holds the message, which is used
            // in place of file content for this row.
            if(xml5[0].toString().equals("Error")) {
                Comment errorComment = new Comment();
                errorComment.setStyle("error");
                errorComment.addElement(xml5[1].toString());
                cr.addElement(errorComment);
                Cell errorCell = new Cell();
                errorCell.addElement(xml5[1].toString());
                myHosts=errorCell.toString();
            }

            else {
              xml5[1] = formatFile(xml5[1]);
              myHosts = xml5[1].toString();
              if(hosts!=null) {
                String[] myHostsArr = myHosts.split("\n");
                boolean isHostMatch = true;
                for(int i=0;i<myHostsArr.length;i++) {
                  // Each line of this server's file must appear somewhere in the reference text;
                  // e.g. a line "Driver=x" absent from the first server's text clears the flag and
                  // ends the scan.
                  if(hosts.indexOf(myHostsArr[i])<0) {
                    isHostMatch = false;
                    break;
                  }
                }
                if(!isHostMatch) {
                  Comment c1 = new Comment();
                  c1.setStyle("error");
                }
              }
              else
                hosts=myHosts;
            }
          rowd.addElement(cellh).addElement(myHosts);
          table1.addElement(rowd);
        }
        cr.addElement(div.addElement(table1));
      }catch (Exception e) {
          // Any exception in the loop abandons the partly built report and returns
          // GRTLogger.throwError's result instead.
          return GRTLogger.throwError(e,className,"generateReport()","");
      }
    return (new StringBuffer(cr.toString()));
  }


public StringBuffer getServletXML(Object retValue) throws Exception {
    String osName=System.getProperty("os.name");
    if (osName != null)
      osName = osName.toLowerCase();
    // Windows hosts read a fixed path under c:\winnt; every other OS reads /etc/odbcinst.ini.
    if(osName.indexOf("windows")>-1)
      return readFile("c:\\winnt\\ODBCINST.ini");
    else
      return readFile("/etc/odbcinst.ini");
  }


  /**
   * GRTUtils must be initialised and attached before generateReport, which reads the installed
   * servers through it.
   */
  public static void main( String[] args ) {
    try {
      ODBCINSTINISource ois = new ODBCINSTINISource();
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
