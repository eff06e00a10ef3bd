/*
 * Builds a report table that lists the OS version of each installed server, then a verdict on
 * whether all the versions agree. generateReport asks grtUtils for the provisioned servers and
 * then the installed servers. For each server key it sends, through grtTransporter, a
 * reportroutine request that names this class and its getServletXML routine. Each reply becomes a
 * table row, and a reply flagged "Error" also adds an error comment and marks a node as down. The
 * verdict compares each successful version with the previous one and counts the matches against
 * the number of installed servers.
 */
package com.cisco.ccm.common.reports;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OSVersionSource extends GRTSourceBase
{
  private String className = getClass().getName();
  private static final Log LOG = LogFactory.getLog(OSVersionSource.class);
  public OSVersionSource() {
        GRTLogger.writeInfoLog(className, "", 5);		
  }
	
  @Override
  public StringBuffer generateReport(Object obj) throws Exception
  {
         GRTLogger.writeDebugLog(className, "generateReport()", 1);
         //Collect all the provisioned servers
         LinkedHashMap provisionedServers = grtUtils.getAllProvisionedServers();
         //Using grtUtils.buildInstalledServers() method to get the list of installed servers and their info
         LinkedHashMap installedServers = grtUtils.buildInstalledServers(provisionedServers);
         //Create the report root with its header
         GRTSource rootNode = grtUtils.getGRTSourceWithHeader(this.getClass().getName());
       
         
    	//Create a new division with style detail 
    	Div div1 = new Div("div1"+this.toString());
		 div1.setStyle("detail");
		   	
		 //Create new table and give it a name
		 Table table1 = new Table("OSVersion");
		 // The header row has two cells; each later row has a header-styled server name cell
		 // followed by a version or error cell.
		 Row row1 = new Row();	
		  Cell cell11 = new Cell();
		  cell11.setStyle("header");
		  cell11.addElement("Server");
		  row1.addElement(cell11);
		  Cell cell12 = new Cell();
		  cell12.setStyle("header");
		  cell12.addElement("OS Version");
		  row1.addElement(cell12);
		  
		  table1.addElement(row1);

		  //Initialize the variables 
		  boolean isMatched = true;
		  // Holds the most recent successful version reply; while it is empty no server has
		  // answered yet, so the first reply is stored without a comparison.
		  String osVer="";
		  // Starts at 1 to count the first successful reply; each later reply equal to the
		  // previous one adds 1. Example: three servers all return "x", so the second and third
		  // add 1 each, giving match 3, which equals size.
		  int match = 1;
        // Set when any transporter reply is flagged Error; it only chooses warning over error
        // style when the versions do not all match.
        boolean nodeDown=false;
		  // Counts every installed server, including ones that fail to answer, so any failed
		  // server keeps match below size.
		  int size = installedServers.size();
		  for(Iterator it = installedServers.keySet().iterator(); it.hasNext();)
		  {
              String key = (String)it.next();
              
              Row rowd = new Row();
              Cell cellh = new Cell();
              cellh.setStyle("header");
              cellh.addElement(key);
              // Collects the second cell as raw markup text, either a Cell's toString or a
              // hand-built cell element, and is appended to the row as a string.
              StringBuffer xml5 = new StringBuffer();
              
              //Request that runs getServletXML on the target server
              String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.OSVersionSource\" classroutine=\"getServletXML\"></reportroutine>";

              try
              {
                    // buf[0] is a status marker; buf[1] is the version string on success or the
                    // error text when buf[0] is "Error".
                    StringBuffer[] buf = grtTransporter(rootNode,invokeXml,key); 
                     if(buf[0].toString().equals("Error"))
                     {
                        Comment errorComment = new Comment();
                        errorComment.setStyle("error");
                        errorComment.addElement(buf[1].toString());
                        rootNode.addElement(errorComment);
                        Cell cell6 = new Cell();
			               cell6.addElement(buf[1].toString());      
      			         xml5.append(cell6.toString());
                        nodeDown = true;
                    }
                    else
                    {
                    	// Each reply is compared only with the one before it; one mismatch clears
                    	// isMatched for the rest of the loop.
                    	if(osVer.length() != 0)
                         	{
                            		if(!osVer.equals(buf[1].toString()))
                            			isMatched = false;
                            		else
                                            match = match + 1;
					}
                        	
                        	osVer=buf[1].toString();
                        	GRTLogger.writeInfoLog(className, "##### buftoString osVer is ###"+osVer,2); 
                        	xml5.append("<cell>");
                        	xml5.append(osVer);
                        	xml5.append("</cell>");
                    }//end else   

                }//end try
                catch(Exception ex)
                {
                    // An exception for one server is logged and shown in that server's row, and
                    // the loop goes on to the next server.
                    LOG.error( "Exception ", ex );
                    Cell cell6= new Cell();
                    cell6.addElement(ex.getLocalizedMessage());
                    xml5.append(cell6.toString()); 
			              
                 }
               rowd.addElement(cellh).addElement(xml5.toString());
               table1.addElement(rowd);
          }
                       
          //Summarise whether all servers run the same OS version
          Comment c2 = new Comment();
          c2.setStyle("good");
          
          // Example with two servers where the second fails with an Error reply: match stays 1
          // against size 2, so the nodeDown branch picks warning style; if the failure came
          // through the catch block instead, nodeDown stays false and the style is error.
          if (match==size && isMatched==true && osVer.length() != 0)
            rootNode.addElement(c2.addElement("The OS Version on all servers is:"+osVer));
          else
            if (nodeDown)
             {
               c2.setStyle("warning");
               rootNode.addElement(c2.addElement("The OS Version on all servers do not match"));
             }
            else
              {
                c2.setStyle("error");
                rootNode.addElement(c2.addElement("The OS Version on all servers do not match"));
              } 
            
    
          
          // A fresh Div wraps the table, so the table comes after the summary comment in rootNode.
          div1 = new Div("div1"+this.toString());
          div1.setStyle("detail");
          rootNode.addElement(div1.addElement(table1));
          GRTLogger.writeDebugLog(className, "generateReport()", 4);
          return new StringBuffer(rootNode.toString());
    }
  
   /**
    * Returns plain text, not XML; the argument is not used.
    */
   public StringBuffer getServletXML(Object obj) throws Exception
   {
        StringBuffer xml = new StringBuffer();		
        // Reads the os.version system property of the JVM running this method; a null property
        // would be appended as the text "null".
        String osver = System.getProperty("os.version");
        
        xml.append(osver);
        
        return xml;
   }
  
   /**
    * Calls init on a new GRTUtils and passes it in before generateReport, which reads grtUtils;
    * null is passed as the unused argument.
    */
   public static void main(String[] args)
   {
        try
        {
              OSVersionSource os = new OSVersionSource();
              GRTUtils gut = new GRTUtils();
  	      gut.init();
              os.setGRTUtils(gut);
	      System.out.println("<------------------------------- Source ----------------------------------------->");
              System.out.println(os.generateReport(null).toString());
              System.out.println("<------------------------------- Source ----------------------------------------->");
        }
        catch (Exception e)
        {
             LOG.error("Main program failed!" + e.toString(), e);
             System.out.println("Main program failed!" + e.toString());
        }
   }
}
