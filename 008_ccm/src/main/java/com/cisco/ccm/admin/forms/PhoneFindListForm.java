/*
 * Builds the HTML table cells for a phone search result list and supplies the SQL that fills its
 * pick lists. Each cell builder takes a list of FindListDisplayCols rows, a row index and column
 * indexes, all passed as strings, and reads values through the inherited getColValue. Two
 * products, PRODUCT_VGC_BOX and PRODUCT_VGC_PHONE, get their own copy links. Every other product
 * falls back to the parent's copy link. The isBulkPhoneTemplate flag redirects the copy and
 * directory number links to bulk template pages, so it must be set before the cells are built.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypePartitionUsage;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.td;

/**
 * Phone list class.
 */
public class PhoneFindListForm extends BulkGenericFindListForm {

    /**
     * Only stored and returned here; no method in this class reads it.
     */
    private String additionalsearch = null;
    private boolean wildcards = false;
    /**
     * When true, buildDataCopyLink and buildDNTextLink link to bulk template edit pages instead of
     * the usual edit pages.
     */
    private boolean isBulkPhoneTemplate=false;

    public String getAdditionalsearch() {
        return additionalsearch;
    }

    public void setAdditionalsearch(String _as) {
        additionalsearch = _as;
    }

    public boolean getWildcards() {
        return wildcards;
    }

    public void setWildcards(boolean _input) {
        wildcards = _input;
    }

    public boolean getIsBulkPhoneTemplate(){
    	return isBulkPhoneTemplate;
    }
    public void setIsBulkPhoneTemplate(boolean _input){
        isBulkPhoneTemplate = _input;
    }
    
    /**
     * Builds a new map on each call, from a table.column key to the SQL that lists its choices.
     * Most of the queries stop at 250 rows with FIRST 250 and sort by name. The product and
     * protocol queries have no row cap, and they put constant values straight into the SQL text as
     * numbers.
     */
    public HashMap getUtilityListHM(){
    	HashMap hm = new HashMap();
        
        hm.put("numplan.dnorpattern"," SELECT FIRST 250 dnorpattern from numplan ORDER BY dnorpattern;");
    	hm.put("callingsearchspace.name","SELECT FIRST 250 name FROM callingsearchspace ORDER BY name;" );
    	hm.put("devicepool.name","SELECT FIRST 250 name FROM devicepool ORDER BY name;");
    	// The two VGC product constants are joined with OR, so those products appear in the list
    	// alongside the ones the model join selects.
    	hm.put("TypeProduct.name","SELECT p.name FROM typeproduct AS p LEFT OUTER JOIN typemodel AS m ON p.tkmodel = m.enum WHERE p.showindropdown='t' AND m.tkclass = 1 OR p.enum = " + TypeProduct.PRODUCT_VGC_PHONE + " OR p.enum = " + TypeProduct.PRODUCT_VGC_BOX + " ORDER BY p.name");
    	hm.put("pickupgroup.name","SELECT FIRST 250 name FROM pickupgroup ORDER BY name;");
    	hm.put("TypeCertificateStatus.name","SELECT FIRST 250 name FROM TypeCertificateStatus ORDER BY name;");
    	hm.put("TypeDeviceProtocol.name","SELECT name FROM typedeviceprotocol WHERE enum=" + TypeDeviceProtocol.DEVICE_PROTOCOL_H225 + " OR enum=" + TypeDeviceProtocol.DEVICE_PROTOCOL_STATION + " OR enum=" + TypeDeviceProtocol.DEVICE_PROTOCOL_SIP + " order by name");
    	hm.put("securityprofile.name","SELECT FIRST 250 name FROM securityprofile ORDER BY name;");
    	hm.put("commondeviceconfig.name","SELECT FIRST 250 name FROM commondeviceconfig ORDER BY name;");

    	return hm;
    } 

    /**
     * Passes "16" as tpIndex and "18" as mgcpIndex, both column indexes, to the full overload,
     * keeping the caller's icon path.
     */
    public td buildDataCopyLink(String linkIndex, String action, String iconPath, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {    
        String defaultTPIndex = "16";
        String defaultMGCPIndex = "18";            
        return buildDataCopyLink(linkIndex, action, iconPath, defaultTPIndex, defaultMGCPIndex, al, rowIndex, request, response);
    }
    
    /**
     * Uses the fixed Copy16.gif icon path and the caller's column indexes.
     */
    public td buildDataCopyLink(String linkIndex, String action, String tpIndex, String mgcpIndex, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {    
        return buildDataCopyLink(linkIndex, action, "/ccmadmin/themes/VtgBlaf/Copy16.gif", tpIndex, mgcpIndex, al, rowIndex, request, response);
    }
    
    /**
     * rowIndex and the column indexes are decimal strings parsed with new Integer. A non-numeric
     * value throws NumberFormatException, and a row past the end of al throws
     * IndexOutOfBoundsException.
     */
    public td buildDataCopyLink(String linkIndex, String action, String iconPath, String tpIndex, String mgcpIndex, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {    
        FindListDisplayCols flCols = (FindListDisplayCols)al.get((new Integer(rowIndex)).intValue());
        
        // Compares the product column, as a string and ignoring case, against the two VGC
        // constants. Any row that matches neither gets the parent's standard copy link, and only
        // VGC rows carry on below.
        if((!getColValue((new Integer(tpIndex)).intValue(), flCols).equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_BOX)) && !getColValue((new Integer(tpIndex)).intValue(), flCols).equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_PHONE))))
            return super.buildDataCopyLink(linkIndex, action, iconPath, al, rowIndex, request, response);
        
        // Example: action "superCopy" gives a link whose title is the supercopy text. Action
        // "copy" gives the copy text. Any action containing "superCopyEdit" gets the empty cell in
        // the else branch.
        if (action.indexOf("superCopyEdit") == -1) {
            
            td datatd = new td();
            a mya = null;
            // In bulk mode the link clones by the key in column 0. Otherwise it opens gateway
            // edit, keyed by the mgcpIndex column.
            if(isBulkPhoneTemplate)
            	mya = new a("bulkphonetemplateEdit.do?clone=1&key=" + getColValue(0, flCols));
            else
            	mya = new a("gatewayEdit.do?key=" + getColValue((new Integer(mgcpIndex)).intValue(), flCols));
            mya.setClass("cuesTextLink");
            img cpimg = new img(iconPath);
            // The message bundle is looked up on each call. The image alt and title are set to the
            // same localized text.
            CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.CommonApplicationResources");
            if(action.indexOf("superCopy")>=0) {
            	
            	cpimg.setAlt(msgR.getMessage(request.getLocale(), "findlist.heading.supercopy"));
            	cpimg.setTitle(msgR.getMessage(request.getLocale(), "findlist.heading.supercopy"));
            	
            }
            else {
            	
            	cpimg.setAlt(msgR.getMessage(request.getLocale(), "findlist.heading.copy"));
            	cpimg.setTitle(msgR.getMessage(request.getLocale(), "findlist.heading.copy"));
            	
            }
            datatd.addElement(mya.addElement(cpimg));
            return datatd;
            
        } else {
            
            // VGC row on a superCopyEdit action: empty cell, no copy icon
            td datatd = new td();
            return datatd;
        } 
   } 

    /**
     * Defaults the partition-usage column index dnType to "31".
     */
    public td buildDNTextLink(String textIndex, String linkIndex, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
        return buildDNTextLink(textIndex,linkIndex, "31", al, rowIndex, request, response);
    }
    
    public td buildDNTextLink(String textIndex, String linkIndex, String dnType, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String action = "";
        FindListDisplayCols flCols = (FindListDisplayCols) al.get((new Integer(rowIndex)).intValue());
    	// The bulk template check comes first, so in bulk mode the intercom test is never made.
    	if(isBulkPhoneTemplate)
    		action = "bulklinetemplateEdit.do?key=";
    	else if (getColValue(new Integer(dnType).intValue(), flCols).equalsIgnoreCase(String.valueOf(TypePartitionUsage.PARTITION_USAGE_INTERCOM)))
            action = "intercomDirectoryNumberEdit.do?key=";
        else
            action = "directoryNumberEdit.do?key=";

        td datatd = new td();

        a mya = new a(action + getColValue((new Integer(linkIndex)).intValue(), flCols));
        // The intercom suffix depends on the action string chosen above. Example: text "1000"
        // gives the label "1000 (<findlist.intercom message>)".
        if (action.startsWith("intercom")) {
            CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.CommonApplicationResources");
            String theString = msgR.getMessage(request.getLocale(), "findlist.intercom");
            mya.setTagText(getColValue((new Integer(textIndex)).intValue(), flCols) + " (" + theString + ")");
        } else {
        	mya.setTagText(getColValue((new Integer(textIndex)).intValue(), flCols));
        }
        datatd.addElement(mya);
        return datatd;
    }
     
    public td buildPartitionTextLink(String textIndex, String linkIndex, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Defaults dnType to "31", the same column index used by buildDNTextLink.
        return buildPartitionTextLink(textIndex, linkIndex, "31", al, rowIndex, request, response);
    }

    /**
     * Has the same intercom rule as buildDNTextLink but no bulk template branch.
     */
    public td buildPartitionTextLink(String textIndex, String linkIndex, String dnType, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
 
        String action = "";
        FindListDisplayCols flCols = (FindListDisplayCols) al.get((new Integer(rowIndex)).intValue());
        
        int dnIndex = (new Integer(dnType)).intValue();
        // A row counts as intercom only when the dnType column equals PARTITION_USAGE_INTERCOM
        // written as a decimal string.
        if (getColValue(dnIndex, flCols).equalsIgnoreCase(String.valueOf(TypePartitionUsage.PARTITION_USAGE_INTERCOM)))
            action = "intercomRoutePartitionEdit.do?key=";            
        else
            action = "partitionEdit.do?key=";
        

        td datatd = new td();

        a mya = new a(action + getColValue((new Integer(linkIndex)).intValue(), flCols));
        if (action.startsWith("intercom")) {
            CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.CommonApplicationResources");
            String theString = msgR.getMessage(request.getLocale(), "findlist.intercom");
            mya.setTagText(getColValue((new Integer(textIndex)).intValue(), flCols) + " (" + theString + ")");
        } else {
        	mya.setTagText(getColValue((new Integer(textIndex)).intValue(), flCols));
        }        
        datatd.addElement(mya);
        return datatd;
    }

    // name with (line) data format
    public td buildNameWithLineDataTextLink(String textIndex, String linkIndex, String action, String lineIndex, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {        

        td datatd = new td();
        FindListDisplayCols flCols = (FindListDisplayCols) al.get((new Integer(rowIndex)).intValue());
        
        // action is a URL prefix from the caller; the linkIndex column value is appended to it as
        // the key.
        a mya = new a(action + getColValue((new Integer(linkIndex)).intValue(), flCols));
        
        String lineStr = getColValue((new Integer(lineIndex)).intValue(), flCols);        
        // For a null or empty line column the label ends up with the literal "None", because the
        // assignment after the lookup replaces the message text. Example: "Phone1(None)".
        if (lineStr == null || lineStr.length() == 0) {
            CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.CommonApplicationResources");
            lineStr = msgR.getMessage(request.getLocale(), "findlist.none");
            lineStr = "None";
        }
        mya.setClass("cuesTextLink");
        // No space goes before the parenthesis. Example: text "Phone1" with line "1001" gives
        // "Phone1(1001)".
        mya.setTagText(getColValue((new Integer(textIndex)).intValue(), flCols) + "(" + lineStr + ")");
        datatd.addElement(mya);
        return datatd;
    } 
}
