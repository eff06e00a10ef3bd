/*
 * Builds a cluster report of operating system versions. generateReport asks each installed server,
 * through grtTransporter, to run getServletXML, and puts each answer or error into a two-column
 * table. While looping it compares each reply with the one before, counts matches and notes any
 * node that failed. It then adds one summary note, styled good, warning or error, ahead of the
 * table. main gives the source a freshly initialised GRTUtils and prints the report.
 */
package com.cisco.ccm.common.reports;

import java.util.Iterator;
import java.util.LinkedHashMap;

/** This source gets the operating system version of each server in the cluster and places
  * it into a report.
  */

public class OSVersionSource extends GRTSourceBase
{

  /**
   * Runtime class name, used as the tag on every log call in this class.
   */
  private String className = getClass().getName();

  public OSVersionSource()
   {
     GRTLogger.writeInfoLog(className,"",5);
   }

  @Override
  public StringBuffer generateReport(Object sourceData) throws Exception
   {
     GRTLogger.writeDebugLog(className,"generateReport()",1);

     LinkedHashMap ihm = grtUtils.getInstalledServers();
     GRTSource rootNode = grtUtils.getGRTSourceWithHeader(this.getClass().getName());
     Div div1 = new Div("div1"+toString());
     div1.setStyle("detail");
     Table table1 = new Table("OSVersion");

     Row row1 = new Row();
     Cell cell11 = new Cell();
     cell11.setStyle("header");
     cell11.addElement("Server");
     row1.addElement(cell11);
     Cell cell12 = new Cell();
     cell12.setStyle("header");
     cell12.addElement("OS Version");
     row1.addElement(cell12);
     table1.addElement(row1.addElement(cell11).addElement(cell12));

     Iterator it = ihm.keySet().iterator();
     // osVer holds the last successful reply, and match counts replies that equalled the one
     // before, starting at 1 for the first. With three servers all answering the same version,
     // match climbs 1, 2, 3 and equals size; if the second differs, isMatched turns false for
     // good.
     boolean isMatched = true;
     boolean nodeDown = false;
     String osVer = "";
     int match = 1;
     int size = ihm.size();
     while (it.hasNext())
      {
        String key = (String) it.next();
        Row rowd = new Row();
        Cell cellh = new Cell();
        cellh.setStyle("header");
        cellh.addElement(key);

        StringBuffer xml5 = new StringBuffer();
        String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.OSVersionSource\" classroutine=\"getServletXML\"></reportroutine>";

    	try
    	{
          // grtTransporter gets the routine request and the server key. A first element of "Error"
          // marks a failure, with its message in the second element; otherwise the second element
          // is the remote version string.
          StringBuffer[] buf = grtTransporter(rootNode,invokeXml,key);
          if ((buf[0].toString()).equals("Error"))
           {
             Comment errorComment = new Comment();
             errorComment.setStyle("error");
             errorComment.addElement(buf[1].toString());
             rootNode.addElement(errorComment);
             Cell errorCell = new Cell();
             errorCell.addElement(buf[1].toString());
             xml5.append(errorCell.toString());
             // A failed node leaves osVer untouched, so the next reply is compared with the last
             // successful one.
             nodeDown = true;
           }
          else
           {
			 if (osVer.length() != 0)
			  if (!(osVer.equals(buf[1].toString())))
			  {
				 isMatched = false;
			  }
			  else
			  {
				 match++;
			  }
			 osVer = buf[1].toString();
			 GRTLogger.writeInfoLog(className,"##### buftoString osVer is ###"+osVer,2);
			 xml5.append("<cell>");
			 xml5.append(osVer);
			 xml5.append("</cell>");
           }
		} catch (Exception ex) {
			// Any exception here abandons the whole report and returns the error output,
			// discarding the rows already built.
			return GRTLogger.throwError(ex,className,"generateReport()","Unable to access server!");
		}
        // Each row holds the server name and either the error cell markup or a literal cell
        // holding the version.
        rowd.addElement(cellh).addElement(xml5.toString());
        table1.addElement(rowd);
      }

     Comment c2 = new Comment();
     c2.setStyle("good");
     // "good" requires every server to have answered with the same version. A down node fails this
     // test because match can then never reach size, or, as the only server, leaves osVer empty.
     // An empty map never passes, since match starts at 1 and size is 0.
     if ((match == size) && isMatched && osVer.length() != 0)
     {
        rootNode.addElement(c2.addElement("The OS Version on all servers is:"+osVer));
     }
     else if (nodeDown)
     {
       // A down node outranks a mismatch: the note is only a warning even if the servers that
       // answered also differ.
       c2.setStyle("warning");
       rootNode.addElement(c2.addElement("The OS Version on all servers do not match"));
     }
     else
     {
     	c2.setStyle("error");
     	rootNode.addElement(c2.addElement("The OS Version on all servers do not match"));
     }

     div1 = new Div("div1"+toString());
     div1.setStyle("detail");
     rootNode.addElement(div1.addElement(table1));

     GRTLogger.writeDebugLog(className,"generateReport()",4);
     return (new StringBuffer (rootNode.toString())); 
   }

	public StringBuffer getServletXML(Object sourceData) throws Exception
	{
      StringBuffer xml = new StringBuffer();

      // Runs on the target server, so it reports that JVM's os.version; sourceData is ignored.
      String osver = System.getProperty("os.version");
      xml.append(osver);
      return xml;
	}
	
    public static void main (String [] args)
    {
      try {
      	OSVersionSource os = new OSVersionSource();
      	GRTUtils gut = new GRTUtils();
      	gut.init();
      	os.setGRTUtils(gut);
        System.out.println ("<------------------------------- Source ----------------------------------------->");
        System.out.println(os.generateReport(null).toString());
        System.out.println ("<------------------------------- Source ----------------------------------------->");
      } catch (Exception e) {
      	System.out.println("Main program failed!"+e.toString());
      }
    }
}
