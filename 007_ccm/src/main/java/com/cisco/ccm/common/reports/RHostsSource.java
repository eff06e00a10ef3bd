/*
 * Compares the remote-shell trust file across installed servers. generateReport asks each server,
 * through grtTransporter, to run getServletXML, which reads hosts.equiv on Windows or the informix
 * user's .rhosts elsewhere. Each file, formatted, is listed in a table. The first file received
 * becomes the reference, and every later one is compared with it line by line in both directions
 * after removeComment strips comments. Differing servers get an error note; a good note is added
 * only when at least one comparison ran and none differed.
 */
package com.cisco.ccm.common.reports;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

/** This source retreives the rhosts file from each server and compares it to the publisher's rhosts file to check for
  * equivalence.
  */

public class RHostsSource extends GRTSourceBase
{

  private String className = getClass().getName();

  public RHostsSource()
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
     Table table1 = new Table("R Hosts");

     Row row1 = new Row();
     Cell cell11 = new Cell();
     cell11.setStyle("header");
     cell11.addElement("Server");
     row1.addElement(cell11);
     Cell cell12 = new Cell();
     cell12.setStyle("header");
     cell12.addElement("rhosts File");
     row1.addElement(cell12);
     table1.addElement(row1.addElement(cell11).addElement(cell12));

     try
     {
	  boolean isHostMatch;
      Iterator it = ihm.keySet().iterator();
      // hosts is the reference text. It stays null until the first successful reply, which comes
      // from the first server in map order unless that one failed, in which case the next server
      // that answers supplies it.
      String hosts = null;
      boolean hostsCompared = false, hostsMismatch = false;
      while (it.hasNext())
      {
      	String key = (String) it.next();
        Row rowd = new Row();
        Cell cellh = new Cell();
        cellh.setStyle("header");
        cellh.addElement(key);
        String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.RHostsSource\" classroutine=\"getServletXML\"></reportroutine>";
			StringBuffer[] xml5 = grtTransporter(rootNode,invokeXml,key);

        String myHosts = "";
        if ((xml5[0].toString()).equals("Error"))
        {
			Comment errorComment = new Comment();
			errorComment.setStyle("error");
			errorComment.addElement(xml5[1].toString());
			rootNode.addElement(errorComment);
			Cell errorCell = new Cell();
			errorCell.addElement(xml5[1].toString());
			myHosts = errorCell.toString();
        } else {
        	// Comparison uses the formatted text, not the raw file.
        	xml5[1] = formatFile(xml5[1]);
        	myHosts = xml5[1].toString();
	        if (hosts != null)
			{	
                isHostMatch = true;
                hostsCompared = true;
					String[] myHostsArr = null;
					String[] hostsArr = null;

					myHostsArr = removeComment(myHosts);
					for (int i=0; i < myHostsArr.length; i++)
					{	
						// Each line of this server's file must occur somewhere in the reference,
						// ignoring case. Because this is a substring test, "host1" counts as
						// present when the reference holds "host10". Blank lines left by
						// removeComment always pass, because indexOf of an empty string is 0.
						if (hosts.toLowerCase().indexOf(myHostsArr[i].toLowerCase()) < 0)
						{
							isHostMatch = false;
							break;
						}
					}

					hostsArr = removeComment(hosts);
					// The reverse pass catches lines that only the reference has.
					for (int i=0; i < hostsArr.length; i++)
					{	
						if (myHosts.toLowerCase().indexOf(hostsArr[i].toLowerCase()) < 0)
						{
							isHostMatch = false;
							break;
						}
					}
					if (!isHostMatch)
					{
			            hostsMismatch = true;
			            Comment c1 = new Comment();
			            c1.setStyle("error");
			            // An error note is added for each differing server; the good note once, below.
			            rootNode.addElement(c1.addElement("The rhosts file on "+key+ " does not match the publisher."));
					}
	        }
	        else
	        {
	        	hosts = myHosts;
	        }
		}
	    rowd.addElement(cellh).addElement(myHosts);
	    table1.addElement(rowd);
      }
      // hostsCompared stays false when fewer than two servers answered, and then no good note and
      // no error note appear.
      if (hostsCompared && !hostsMismatch)
      {
          Comment c2 = new Comment();
          c2.setStyle("good");
          rootNode.addElement(c2.addElement("All servers have equivalent rhosts files."));
      }
      rootNode.addElement(div1.addElement(table1));

	} catch (Exception e)
	{
		// An exception from grtTransporter or from the file handling replaces the whole report
		// with the error output.
		return GRTLogger.throwError(e,className,"generateReport()","");
	}
     GRTLogger.writeDebugLog(className,"generateReport()",4);

     return (new StringBuffer (rootNode.toString())); 
   }

   public StringBuffer getServletXML(Object sourceData) throws Exception
   {
     String osName = System.getProperty("os.name").toLowerCase();
     if (osName.indexOf("windows") > -1)
		return readFile("c:\\winnt\\system32\\drivers\\etc\\hosts.equiv");
     else
		return readFile("/home/informix/.rhosts");
   }
	
   public String[] removeComment (String temp) throws Exception
   {
   	// Splits on newline and trims each line, which also drops a trailing carriage return. A line
   	// starting with # becomes empty; otherwise the text before the first # is kept, so "hostA  #
   	// main" gives "hostA  " with the inner spaces left in. That first token always exists because
   	// the line does not start with #.
   	String[] tempArr = temp.split("\n");
	String hash = "#";
	int m = tempArr.length;
	for (int i=0; i < m; i++)
	{
		tempArr[i] = tempArr[i].trim();
		if (tempArr[i].indexOf(hash) >= 0)
		{
			if (tempArr[i].indexOf(hash) == 0)
			{
				tempArr[i] = "";
			}
			else
			{
				StringTokenizer st = new StringTokenizer(tempArr[i],hash);
				tempArr[i] = st.nextToken();
			}
		}
	}
	return tempArr;
   }	

   public static void main (String [] args)
   {
    try {
      RHostsSource rhs = new RHostsSource();
      GRTUtils gut = new GRTUtils();
      gut.init();
      rhs.setGRTUtils(gut);
      System.out.println ("<------------------------------- Source ----------------------------------------->");
      System.out.println(rhs.generateReport(null).toString());
      System.out.println ("<------------------------------- Source ----------------------------------------->");

      } catch (Exception e) {
      	System.out.println("Main program failed!"+e.toString());
      }
   }
}
