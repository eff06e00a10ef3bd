/*
 * Builds a two-row XML table holding the cluster id from cupssystemcfg and the publisher host read
 * from a local prefs.xml file. generateReport queries the database first, then scans the file, and
 * returns an error buffer from either step before the table is built. The static block picks the
 * file path and port from the OS name.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.ResultSet;

/**
 * This class is used to display the connected cluster name and its publisher
 */
public class ClusterNameSource extends GRTSourceBase
{
    private static String PREFS_FILE;
    private static String PREFS_PORT;
    
    private String className = getClass().getName();
    
    static {
        // On an OS name containing "windows", the path starts from the INSTALLBASEDIR system
        // property and port 1526 is used. Otherwise a fixed path and port 1500 are used.
        String osName = System.getProperty("os.name").toLowerCase();

		if (osName.indexOf("windows") > -1) {
			PREFS_FILE = System.getProperty("INSTALLBASEDIR")
			+ "\\cm\\conf\\dbl\\prefs.xml";
			PREFS_PORT = "1526";
		} else {
			PREFS_FILE = "/usr/local/cm/conf/dbl/prefs.xml";
			PREFS_PORT = "1500";
		}
	}
    
    /**
     * ClusterNameSource constructor
     */
    public ClusterNameSource ()
    {
    	GRTLogger.writeInfoLog(className,"", 5);
    }
    
    /* (non-Javadoc)
     * @see com.cisco.ccm.common.reports.GRTSource#generateReport(java.lang.Object)
     */
    @Override
    public StringBuffer generateReport(Object obj) throws Exception
    {
    	GRTLogger.writeDebugLog(className, "generateReport()", 1);
        GRTSource rootNode = grtUtils.getGRTSourceWithHeader(className);

		// Add a Title
		Title title = new Title();
		Comment comment1 = new Comment();
        CCMConnector con=null;
        
        String clusterName=null;
        try 
        {
         con = new CCMConnector();
	     String sql = "SELECT clusterid FROM cupssystemcfg";
	        
	         ResultSet rs = con.executeQuery(sql);
	         // Only the first row is read. With no row, clusterName stays null and the cell is
	         // built from null.
	         if (rs.next()) 
	         {
	        	 clusterName = rs.getString("clusterid");
	         }
        }
        catch ( Exception e )
	    {
	    	return GRTLogger.throwError(e, className, "generateReport()", "Could not access the database for Report");
	    }
	    finally {
	        if(con!=null)
	        {
	        	con.close();
	        }
	      }
		//BEGIN - get publisher name
        BufferedReader inBuffer1=null;
        File theFile=null;
        // This stays empty if no jdbcurl entry line is found in the file.
        String publisher = "";
        try {
        	theFile = new File(PREFS_FILE);
    		inBuffer1 = new BufferedReader(new FileReader(theFile) );
    		String myLine = "";
    		// find the jdbc URL and scrape out the publisher name/IP
    		while( (myLine = inBuffer1.readLine()) != null )
    		{
    		    int index;
    		    // The first line holding an informix-sqli jdbcurl entry is used, and the loop
    		    // stops there.
    		    if( (index=myLine.indexOf("<entry key=\"jdbcurl\" value=\"jdbc:informix-sqli://")) >= 0 )
    		    {
    		    	int start = myLine.indexOf("://") + 3;
    		    	int end = myLine.indexOf(":"+PREFS_PORT);
    		    	publisher = myLine.substring(start, end);
    		    	break;
    		    }
    		}
        }
        catch (Exception e)
		{    
        	return GRTLogger.throwError(e, className, "generateReport()", "Could not access the database for Report");
		}
	    finally {
	        if (inBuffer1 != null)
	        {
	        	inBuffer1.close();
	        }
	    }
        //END - get publisher name
        
    	// Add the Table and populate
        Table table1 = new  Table("Cluster Information");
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
        
        rootNode.addElement(title).addElement(comment1).addElement(
                table1.addElement(row1.addElement(cell11).addElement(cell12)).
                addElement(row2.addElement(cell21).addElement(cell22)));
        
	    GRTLogger.writeDebugLog(className, "generateReport()", 4);
        return new StringBuffer(rootNode.toString());
    }
    
	/**
	 * Passes null as the argument, which generateReport never reads, and prints the report XML
	 * between marker lines.
	 */
	public static void main(String[] args)
	{
	    try
	    {
	        ClusterNameSource cns = new ClusterNameSource();
	        System.out.println("<------------------------------- Source ----------------------------------------->");
			System.out.println(cns.generateReport(null).toString());
			System.out.println("<------------------------------- Source ----------------------------------------->");
	    }
	    catch(Exception e)
	    {
	        System.out.println("Main program failed!"+e.toString());
	    }
	}
}
