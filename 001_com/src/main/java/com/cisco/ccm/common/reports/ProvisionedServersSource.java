/*
 * Builds an XML report table of provisioned servers, with one row per server giving its name, the
 * value stored for it in the provisioned map, its installed IP and its server type. generateReport
 * pulls three maps from grtUtils: the provisioned servers, the installed servers built from them,
 * and the server type for each name. setGRTUtils must therefore be called first, as main does. A
 * provisioned server missing from the installed map gets a warning comment on the report root and
 * "Not Installed" in its IP cell.
 */
package com.cisco.ccm.common.reports;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProvisionedServersSource extends GRTSourceBase {
    private String className = this.getClass().getName();
    private static final Log LOG = LogFactory.getLog(ProvisionedServersSource.class);
    
    public ProvisionedServersSource() {
        GRTLogger.writeInfoLog(className,"",5);
    }

    @Override
    public StringBuffer generateReport(Object dummy) throws Exception {
        GRTLogger.writeDebugLog(className,"generateReport()",1);
        
        // Keys of phm are server names and set the row order, since a LinkedHashMap iterates in
        // insertion order; each value is cast to String and shown in the Description column.
        LinkedHashMap phm = grtUtils.getAllProvisionedServers();
        // ihm is keyed by the same names; each value is a String array whose first element is
        // shown as the installed IP address.
        LinkedHashMap ihm = grtUtils.buildInstalledServers(phm);
        LinkedHashMap<String, String> serverTypeMap = grtUtils.getProvisionedServerType();
        
        // Top Level XML <REPORT> Object
        GRTSource rootNode = grtUtils.getGRTSourceWithHeader(this.getClass().getName());
        
        // Header Row - has the column names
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
        Cell cell14 = new Cell();
        cell14.setStyle("header");
        cell14.addElement("Server Type");
        table1.addElement(row1.addElement(cell11).addElement(cell12).addElement(cell13).addElement(cell14));
        table1.addElement(row1.addElement(cell11).addElement(cell12).addElement(cell13).addElement(cell14));

        // Any exception inside the loop becomes the result of GRTLogger.throwError, which is
        // returned in place of the report rather than rethrown.
        try {
            // One row per provisioned server: name, description, installed IP, server type
            Iterator it = phm.keySet().iterator();
            while(it.hasNext()) {
                String key = (String)it.next(); // Name
                String pip = (String)phm.get(key);
                String value = pip;
                Row row2 = new Row();
                Cell cell21 = new Cell();
                cell21.addElement(key);
                Cell cell22 = new Cell();
                cell22.addElement(value);
                Cell cell23 = new Cell();
                if(ihm.containsKey(key)) {
                   String [] iip = (String [])ihm.get(key);
                   String ivalue = iip[0];
                   cell23.addElement(ivalue);
                }else{
                    // The warning goes onto the report root, not the table, so it is emitted even
                    // when the server later gets no row because it has no type entry.
                    Comment com1 = new Comment();
                    com1.setStyle("warning");
                    com1.addElement("The " + key + " server is provisioned in the Database but not installed.");
                    rootNode.addElement(com1);
                    cell23.addElement("Not Installed");
                }
                // A row is added only when some key of serverTypeMap equals the server name, so a
                // provisioned server with no type entry produces no table row at all. Example: if
                // phm has A and B but serverTypeMap has only A, the table shows just A.
                Iterator iter = serverTypeMap.keySet().iterator();
                while(iter.hasNext()) {
                    String server = (String)iter.next(); // Name
                    String type = serverTypeMap.get(key);
                    
                    if(server.equals(key)) {
                        Cell cell24 = new Cell();
                        cell24.addElement(type);
                        table1.addElement(row2.addElement(cell21).addElement(cell22).addElement(cell23).addElement(cell24));
                    }

                }
            }
            rootNode.addElement(table1);
        }catch(Exception e) {
            return GRTLogger.throwError(e,className,"generateReport()","");  
        }
           
        GRTLogger.writeDebugLog(className,"generateReport()",4);
        return new StringBuffer(rootNode.toString());
    } 
    
    
    /**
     * Standalone entry point: GRTUtils is initialized and handed to the source before
     * generateReport, because generateReport reads all its data through grtUtils.
     */
    public static void main(String [] args) {
        try {
            ProvisionedServersSource pss = new ProvisionedServersSource();
            GRTUtils gut = new GRTUtils();
            gut.init();
            pss.setGRTUtils(gut);  // Required
            System.out.println("<------------------------------- Source ----------------------------------------->");
            System.out.println(pss.generateReport(null).toString());
            System.out.println("<------------------------------- Source ----------------------------------------->");
        }catch(Exception e) {
            LOG.error("Main program failed!"+e.toString(),e);
            System.out.println("Main program failed!"+e.toString());
        }
    }
}
