/*
 * Adds a keystore corruption check to a report node supplied by the caller, one table row per
 * installed server. For each server it sends a request naming UtilsSecuritySource's
 * getServletKeyStoreCor routine through grtTransporter. It then puts either the transport error or
 * the formatted reply in that server's row.
 */
package com.cisco.ccm.common.reports;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * class <code>SecKeyStoreCorruption</code> is responsible for test corruption of
 * Keystore used by tomcat  on cluster and for displaying the output in GRT.
 * Extends SecuritySource class
 *
 */
public class SecKeyStoreCorruption extends SecuritySource {

/*
 * variables:
*/

    private String className = this.getClass().getName();

/*
 * methods:
*/

   /*
    *  Constructors
   */
    /**
     * Constructor : SecKeyStoreCorruption
     *
     */
    public SecKeyStoreCorruption() {
        GRTLogger.writeInfoLog(className, "", 5);
    }

    // ------
    // member functions
    // ------
    /**
     * checkTomcatCorruption: Checks for the keystore corruption
     *
     *     @param rootNode
     * @exception Exception
     *
     */
    public void checkTomcatCorruption(GRTSource rootNode) throws Exception {

        GRTLogger.writeDebugLog(className, "checkTomcatCorruption()", 1);

        // Uses the installed-server map directly rather than building it from a provisioned list
        // as the report sources do.
        LinkedHashMap ihm = grtUtils.getInstalledServers();
        GRTLogger.writeDebugLog(className, "checkTomcatCorruption() ", 2);

        try {
            Comment c1 = new Comment();
            rootNode.addElement(c1.addElement("Checking for tomcat corruption issues"));

            Div div1 = new Div("div1" + toString());
            div1.setStyle("detail");
            Table table1 = new Table("Check Tomcat KeyStore Corruption");
            Row row1 = new Row();
            Cell cell11 = new Cell();
            cell11.setStyle("header");
            cell11.addElement("Server");
            row1.addElement(cell11);
            Cell cell12 = new Cell();
            cell12.setStyle("header");
            cell12.addElement("Status");
            row1.addElement(cell12);
            table1.addElement(row1.addElement(cell11).addElement(cell12));

           //For debugging
            GRTLogger.writeDebugLog(className, "checkTomcatCorruption(): After table creation",2);
             //For debugging ENDs
            Iterator it = ihm.keySet().iterator();
            it = ihm.keySet().iterator();
            while (it.hasNext()) {
                String key = (String)it
                .next();

                Row rowd = new Row();
                Cell cellh = new Cell();
                cellh.addElement(key);
                String invokeXml ="<reportroutine classname=\"com.cisco.ccm.common.reports.UtilsSecuritySource\" classroutine=\"getServletKeyStoreCor\"></reportroutine>";
                // Index 0 equals "Error" on a transport failure, with the message in index 1;
                // otherwise index 1 is the remote output.
                StringBuffer xml6[] = grtTransporter(rootNode, invokeXml, key);
                // For Debugging
                GRTLogger.writeDebugLog(className, "checkTomcatCorruption(): xml output from remote call: " + xml6[0].toString()+", "+xml6[1].toString(),2);
                // For Debugging ENDs
                String myHosts = "";
                if (xml6[0].toString().equals("Error")) {
                    Comment errorComment = new Comment();
                    errorComment.setStyle("error");
                    errorComment.addElement(xml6[1].toString());
                    // A failure is reported twice: as an error comment on the report root and as
                    // the text of the server's row.
                    rootNode.addElement(errorComment);
                    Cell errorCell = new Cell();
                    errorCell.addElement(xml6[1].toString());
                    myHosts = errorCell.toString();
                } else {
                    xml6[1] = formatFile(xml6[1]);
                    myHosts = xml6[1].toString();
                    // Wrapping the output in CDATA inside a fixedFormat cell keeps markup
                    // characters in it from being parsed as report markup.
                    myHosts = "<cell style='fixedFormat'><![CDATA[" + myHosts + "]]></cell>";
                }
                table1.addElement(rowd.addElement(cellh).addElement
                                  (myHosts));
                rootNode.addElement(div1.addElement(table1));

            }

        }
        catch (Exception e) {
            // An exception from building the table or from a remote call ends the loop; rows
            // already added stay on rootNode.
            GRTLogger.throwError(e, className, "checkTomcatCorruption()", "Failed to get information");
        }


    }

}
