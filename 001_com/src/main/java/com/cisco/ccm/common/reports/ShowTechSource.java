/*
 * Builds a report of each installed server's show tech notify output. generateReport chooses the
 * provisioned list by node type and sends each server a request naming this class's getServletXML
 * routine. It puts either the transport error or the formatted command output in that server's
 * row. getServletXML runs the database show tech script with the -notify flag and returns its
 * output. No comparison or summary comment is produced.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.serviceability.conf.ProductInformation;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShowTechSource extends GRTSourceBase {

    private static final Log LOG = LogFactory.getLog(ShowTechSource.class);
    private String className = this.getClass().getName();

    public ShowTechSource() {
        GRTLogger.writeInfoLog(className,"",5);
    }


    @Override
    public StringBuffer generateReport(Object obj) throws Exception {
        GRTLogger.writeDebugLog(className,"generateReport()",1);
        ProductInformation productInformation = ProductInformation.getInstance();
        // IM and Presence nodes use their own provisioned list; the installed-server map built
        // from it gives the row order.
        boolean isIMPNode = productInformation.isCupNode();

        // variable declaration
        LinkedHashMap phm;
        // get all provisioned servers
        if (isIMPNode) {
            phm = grtUtils.getIMPProvisionedServers();
        } else {
            phm = grtUtils.getCUCMProvisionedServers();
        }
        LinkedHashMap ihm = grtUtils.buildInstalledServers(phm);

        // record the start of the source
        GRTSource rootNode = grtUtils.getGRTSourceWithHeader(getClass().getName());

        Div div1 = new Div("div1" + toString());
        div1.setStyle("detail");
        Table table1 = new Table("show tech notify");
        Row row1 = new Row();
        Cell cell11 = new Cell();
        cell11.setStyle("header");
        cell11.addElement("Server");
        row1.addElement(cell11);
        Cell cell12 = new Cell();
        cell12.setStyle("header");
        cell12.addElement("'show tech notify'");
        row1.addElement(cell12);
        table1.addElement(row1.addElement(cell11).addElement(cell12));

        // for each provisioned server
        Iterator it = ihm.keySet().iterator();
        String key;
        while (it.hasNext()) {
            key = (String) it.next();
            Row rowd = new Row();
            Cell cellh = new Cell();
            cellh.setStyle("header");
            cellh.addElement(key);
            String invokeXml = "<reportroutine classname=\"" + ShowTechSource.class.getName() + "\" classroutine=\"getServletXML\"></reportroutine>";
            // Index 0 is "Error" on a transport failure, with the message in index 1; otherwise
            // index 1 is the command output.
            StringBuffer xml5[] = grtTransporter(rootNode, invokeXml, key);
            String myHosts = "";
            // on a transport error, report it and show the message in the row
            if (xml5[0].toString().equals("Error")) {
                Comment errorComment = new Comment();
                errorComment.setStyle("error");
                errorComment.addElement(xml5[1].toString());
                // The error appears both as a comment on the report root and inside the server's
                // row.
                rootNode.addElement(errorComment);
                Cell errorCell = new Cell();
                errorCell.addElement(xml5[1].toString());
                myHosts = errorCell.toString();
            } else {
                xml5[1] = formatFile(xml5[1]);
                myHosts = xml5[1].toString();
                // CDATA keeps markup characters in the command output from being read as report
                // markup.
                myHosts = "<cell style='fixedFormat'><![CDATA[" + myHosts + "]]></cell>";
            }
            rowd.addElement(cellh).addElement(myHosts);
            table1.addElement(rowd);
        }
        // There is no try block here, so an exception from any server's call propagates to the
        // caller and no partial report is returned.
        rootNode.addElement(div1.addElement(table1));

        GRTLogger.writeDebugLog(className,"generateReport()",4);
        return new StringBuffer(rootNode.toString());
    }


    public StringBuffer getServletXML(Object obj) throws Exception {
        StringBuffer xml = new StringBuffer();
        // The command line is fixed and takes nothing from obj.
        xml.append(runCommand("/usr/local/cm/db/commands/showtechCCMDB.sh -notify"));
        return xml;
    }


    /**
     * Standalone run; grtUtils must be initialised and set before generateReport.
     */
    public static void main(String args[]) {
        try {
            ShowTechSource sht = new ShowTechSource();
            GRTUtils gut = new GRTUtils();
            gut.init();
            sht.setGRTUtils(gut);
            System.out.println("<------------------------------- Source ----------------------------------------->");
            System.out.println(sht.generateReport(null).toString());
            System.out.println("<------------------------------- Source ----------------------------------------->");
       } catch (Exception e) {
            LOG.error("Exception ", e);
            System.out.println("Main program failed!" + e.toString());
       }
    }
}
