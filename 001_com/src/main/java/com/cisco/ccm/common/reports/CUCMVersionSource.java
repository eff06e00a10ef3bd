/*
 * Builds a report section that lists the product version reported by each installed server and
 * says whether those versions agree. generateReport walks the installed servers from grtUtils and
 * asks each one, through grtTransporter, to run getServletXML on that node. getServletXML gets its
 * text from getCmVersion. Each reply or error becomes a table row. Versions are then compared by
 * the characters at positions 7 to 9: within each server type, and across types through
 * checkMisMatch. A good, warning or error comment is placed before the table, and main sets the
 * utilities object before calling generateReport.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.BuildType;
import com.cisco.platform.install.iproduct.Product;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CUCMVersionSource extends GRTSourceBase 
{
    /**
     * Used as the source tag in every GRTLogger call of this class.
     */
    private String className = getClass().getName();
    private static final Log LOG = LogFactory.getLog(CUCMVersionSource.class);

    public CUCMVersionSource() 
    {
        GRTLogger.writeInfoLog(className, "", 5);

    }
    
    @Override
    public StringBuffer generateReport(Object obj) throws Exception 
    {
        GRTLogger.writeDebugLog(className, "generateReport()", 1);
        
        // Only the keys of the installed map built from this provisioned map are iterated below,
        // so both loops visit the same servers in the same order.
        LinkedHashMap phm = grtUtils.getAllProvisionedServers();
        
        LinkedHashMap ihm = grtUtils.buildInstalledServers(phm);
        // Filled only for nodes whose remote call succeeded, so failed nodes read back as null in
        // the comparison loop.
        LinkedHashMap<String, String> serverVersionMap = new LinkedHashMap<String, String>();
        LinkedHashMap<String, String> serverTypeMap = grtUtils.getProvisionedServerType();


        // Collects the status comments and the table; its string form is what generateReport
        // returns.
        GRTSource rootNode = grtUtils.getGRTSourceWithHeader(getClass().getName());
        Div div1 = new Div("div1" + this.toString());
        div1.setStyle("detail");
        Table table1 = new Table("CUCMVersion");
        
        Row row1 = new Row();
        Cell cell11 = new Cell();
        cell11.setStyle("header");
        cell11.addElement("Server");
        row1.addElement(cell11);
        Cell cell12 = new Cell();
        cell12.setStyle("header");
        cell12.addElement("CUCM Version");
        row1.addElement(cell12);
        
        table1.addElement(row1.addElement(cell11).addElement(cell12));
        Iterator it = ihm.keySet().iterator();

        // Set only when the transporter reports "Error", not when the call throws.
        boolean nodeDown = false;
        boolean isMatched = true;
        String key = null;
        String cucmVer = "";
        int psCount = ihm.size();
        
        while (it.hasNext()) 
        {
            key = (String) it.next();

            Row rowd = new Row();

            Cell cellh = new Cell();
            cellh.setStyle("header");
            cellh.addElement(key);

            StringBuffer[] buf = new StringBuffer[2];
            StringBuffer xml5 = new StringBuffer();

            // Names this class and getServletXML, so the remote node runs getServletXML and sends
            // back its version text.
            String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.CUCMVersionSource\"" + " classroutine=\"getServletXML\"></reportroutine>";
            try 
            {
                // buf[0] carries the status marker and buf[1] carries either the error message or
                // the version text.
                buf = grtTransporter(rootNode, invokeXml, key);

                if (buf[0].toString().equals("Error")) 
                {
                    Comment errorComment = new Comment();
                    errorComment.setStyle("error");
                    errorComment.addElement(buf[1].toString());
                    rootNode.addElement(errorComment);

                    Cell errorCell = new Cell();
                    errorCell.addElement(buf[1].toString());
                    xml5.append(errorCell.toString());
                    nodeDown = true;

                } 
                else 
                {
                    buf[1] = formatFile(buf[1]);
                    
                    serverVersionMap.put(key, buf[1].toString());
                    cucmVer = buf[1].toString();
                    GRTLogger.writeInfoLog(className, "############## cucmVer buf.toString is #######" + cucmVer, 2);
                    xml5.append("<cell>");
                    xml5.append(cucmVer);
                    xml5.append("</cell>");
                }

            } //end try
            catch (Exception ex) 
            {
                // This path writes the message into the row but neither sets nodeDown nor records
                // a version for the node.
                LOG.error("Exception ", ex);
                Cell errorCell = new Cell();
                errorCell.addElement(ex.getLocalizedMessage());
                xml5.append(errorCell.toString());
            }

                        
            
            rowd.addElement(cellh).addElement(xml5.toString());

            table1.addElement(rowd);
        }
        
        Iterator iter = ihm.keySet().iterator();
        LinkedHashMap<String, String> typeVersionMap = new LinkedHashMap<String, String>();
        ArrayList<String> versionList = new ArrayList<String>();
        boolean misMatch = false;
      
        while(iter.hasNext())
        {
            String node = (String) iter.next();
            String serverType = serverTypeMap.get(node);
            String version = serverVersionMap.get(node);
            
            // get returns null both for an unseen type and for a type stored with a null version,
            // so a later node of that type is then treated as the first one again.
            if(typeVersionMap.get(serverType)==null)
            {
            	typeVersionMap.put(serverType, version);
            	
            	// The first node of each type becomes that type's reference and is compared
            	// against the references of earlier types.
            	misMatch = checkMisMatch(version, versionList) || misMatch;
            	versionList.add(version);
            }
            else
            {
            	// The flag is only ever set by later nodes, so the final result reflects whether
            	// any comparison failed.
            	if(version != null && !version.equals(typeVersionMap.get(serverType)))
            	{
            		// Different strings count as a mismatch only if the slices differ;
            		// "ABCDEFG123XYZ" and "ABCDEFG123QQQ" both give "123" and match. Both strings
            		// need at least 10 characters, or substring throws out of generateReport.
            		if(!version.substring(7,10).equals(typeVersionMap.get(serverType).substring(7,10)))
            			misMatch = true;
            	}
            }
        }
        
        Comment c2 = new Comment();
        c2.setStyle("good");
        // An unreachable node takes precedence over a mismatch and gives the warning style; the
        // good style needs neither condition.
        if ((!misMatch) && (!nodeDown))
        {
            rootNode.addElement(c2.addElement("The Version on all servers match"));
        }
        else if (nodeDown)
        {
            c2.setStyle("warning");
            rootNode.addElement(c2.addElement("The CUCM Version on all servers do not match"));
        }
        else 
        {
            c2.setStyle("error");
            rootNode.addElement(c2.addElement("The CUCM Version on all servers do not match"));
        }

        div1 = new Div("div1" + this.toString());
        div1.setStyle("detail");
        // The table is added after the status comment, so the verdict appears above the rows.
        rootNode.addElement(div1.addElement(table1));
        GRTLogger.writeDebugLog(className, "generateReport()", 4);
        return new StringBuffer(rootNode.toString());
    }

    /**
     * Returns false when version is null, already listed or the list is empty; otherwise returns
     * true if the slice at 7 to 9 differs from that of any listed non-null version.
     */
    public boolean checkMisMatch(String version, ArrayList<String> versionList)
    {
    	boolean retVal = false;
    	if(version == null || versionList.contains(version))
    		retVal = false;
    	else
    	{
    		// the result is true if any listed version differs
    		for(String ver: versionList)
    		{
    			// Null entries come from types whose first node failed and are skipped; for
    			// example, "ABCDEFG200" against a listed "ABCDEFG100" compares "200" with "100"
    			// and yields true.
    			if(ver != null && !version.substring(7,10).equals(ver.substring(7,10)))
        			retVal = true;
    		}
    	}
    	
    	return retVal;
    }
    
    public String getCmVersion() throws Exception 
    {
        GRTLogger.writeDebugLog(className, "getCmVersion()", 1);
        String version = "";

        try 
        {
            // On Windows the version comes from Product; on any other OS it comes from the output
            // of the rpm query for the cm-ver package.
            String osName = System.getProperty("os.name").toLowerCase();

            if (osName.indexOf("windows") > -1) 
            {
                version = new Product().getProductVersion();
            } 
            else 
            {
                version = runCommand("rpm -qa cm-ver");

            }

        } catch (Exception e) 
        {
            // If the error helper returns, the fixed text below is sent back in place of a
            // version, and a remote caller receives it as that node's version.
            GRTLogger.throwError(e, className, "getCmVersion()", "Failure to build report");
            return "Could not get CmVersion";

        }
        GRTLogger.writeDebugLog(className, "getCmVersion()", 4);
        return version;
    }

    public StringBuffer getServletXML(Object obj) throws Exception 
    {
        StringBuffer xml = new StringBuffer();

        String cmver = this.getCmVersion();

        xml.append(cmver);
        
        // Adds the suffix only for this build type when a version was read; for example, "X"
        // becomes "X Unrestricted".
        if (BuildType.isActiveUnrestricted()) 
        {
        	if (xml != null && xml.length() > 0)
        	{
        		xml.append(" Unrestricted");
        	}
        }
        return xml;
    }

    public static void main(String[] args) 
    {
        try 
        {

            // A standalone run must create and init its own GRTUtils and inject it, because
            // generateReport reads servers through it.
            CUCMVersionSource cmver = new CUCMVersionSource();
            GRTUtils gut = new GRTUtils();
            gut.init();
            cmver.setGRTUtils(gut);

            System.out.println("<------------------------------- Source ----------------------------------------->");
            System.out.println(cmver.generateReport(null).toString());
            System.out.println("<------------------------------- Source ----------------------------------------->");

        } catch (Exception e) 
        {
            LOG.error("Exception ", e);
            System.out.println("Main program failed!" + e.toString());
        }

    }

}
