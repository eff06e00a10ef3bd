/*
 * Cross-checks the servers recorded as provisioned against those reported as installed, both
 * supplied by grtUtils. It renders one table row per provisioned server, with its name,
 * description and IP address. A provisioned server missing from the installed map gets "Not
 * Installed" in the address column, plus a warning note placed in the report ahead of the table.
 * main runs the report on its own with a freshly initialised GRTUtils.
 */
package com.cisco.ccm.common.reports;

import java.util.HashMap;
import java.util.Iterator;

/** This Source reports on the servers provisioned in the cluster and tells whether or not these servers
  * are actually installed.
  */

public class ProvisionedServersSource extends GRTSourceBase
{
	public ProvisionedServersSource()
	{
		GRTLogger.writeInfoLog(className,"",5);
	}

    @Override
    public StringBuffer generateReport(Object sourceData) throws Exception
    {
        GRTLogger.writeDebugLog(className,"generateReport()",1);

        // phm maps server name to a String shown as the description; ihm maps name to a String
        // array whose first element is shown as the IP address. These are HashMaps, so row order
        // is not fixed.
        HashMap phm = grtUtils.getProvisionedServers();
        HashMap ihm = grtUtils.getInstalledServers();
        GRTSource rootNode = grtUtils.getGRTSourceWithHeader(this.getClass().getName());

        Table table1 = new Table("Provisioned Servers");

        Row row1 = new Row();
        Cell cell11 = new Cell();
        cell11.setStyle("header");
        cell11.addElement("Name");

        Cell cell12 = new Cell();
        cell12.setStyle("header");
        cell12.addElement("Description");

        Cell cell13 = new Cell();
        cell13.setStyle("header");
        cell13.addElement("IP Address");

        table1.addElement(row1.addElement(cell11).addElement(cell12).addElement(cell13));

        // A value of the wrong type, or any other failure inside this block, returns throwError's
        // output instead of the table.
        try
        {
            Iterator it = phm.keySet().iterator();
            while(it.hasNext())
            {
            	String key = (String) it.next();
                String pip = (String)phm.get(key);
                String value = pip;

                Row row2 = new Row();
                Cell cell21 = new Cell();
                cell21.addElement(key);
                Cell cell22 = new Cell();
                cell22.addElement(value);
                Cell cell23 = new Cell();
			    // Keys are matched exactly, so the same server listed under names that differ in
			    // case counts as not installed.
			    if (ihm.containsKey(key))
	            {
             	   String[] iip = (String[])ihm.get(key);
					String ivalue = iip[0];
					cell23.addElement(ivalue);
                }
                else
                {
					Comment com1 = new Comment();
					com1.setStyle("warning");
					com1.addElement("The "+key+" server is provisioned in the Database but not installed.");
					// Warnings go onto rootNode as they are found, so all of them come before the
					// table added after the loop.
					rootNode.addElement(com1);
					cell23.addElement("Not Installed");
                }
                table1.addElement(row2.addElement(cell21).addElement(cell22).addElement(cell23));
            }
            rootNode.addElement(table1);

		} catch (Exception e) {
			return GRTLogger.throwError(e,className,"generateReport()","");
		}

		GRTLogger.writeDebugLog(className,"generateReport()",4);

        return (new StringBuffer (rootNode.toString())); 
    }

    public static void main (String [] args)
    {
      try {
      	ProvisionedServersSource pss = new ProvisionedServersSource();
      	GRTUtils gut = new GRTUtils();
      	gut.init();
      	pss.setGRTUtils(gut);

        System.out.println ("<------------------------------- Source ----------------------------------------->");
        System.out.println(pss.generateReport(null).toString());
        System.out.println ("<------------------------------- Source ----------------------------------------->");

      } catch (Exception e) {
      	System.out.println("Main program failed!"+e.toString());
      }
    }

    /**
     * Although declared last, this initializer runs before the constructor body, so className is
     * already set when the constructor logs.
     */
    private String className = getClass().getName();
}
