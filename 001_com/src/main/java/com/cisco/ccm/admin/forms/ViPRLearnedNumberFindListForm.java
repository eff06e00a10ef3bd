/*
 * Renders custom cells for a find-list of learned numbers: a date cell from a raw timestamp
 * column, an admin-enabled checkbox cell, and a cell listing the signaling hosts and ports linked
 * to the row's pkid. Each builder takes its row from the FindListDisplayCols list by rowIndex and
 * wraps its HTML in an ECS td. The signal cell runs a join query through FastAccess, parses each
 * returned URI with getHostName and getPort, and groups the ports by host.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.utilities.DateTimeUtils;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.td;

public class ViPRLearnedNumberFindListForm extends GenericFindListForm {
    private Log LOG = LogFactory.getLog(ViPRLearnedNumberFindListForm.class);
	
    public td buildDataTimeText(String colIndex, ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        td datatd = new td();
        // Subtracting this offset from the stored seconds and multiplying by 1000 gives the
        // milliseconds that FormatDateNoTime takes: a raw value of 2208988886 becomes (2208988886
        // - 2208988800) * 1000 = 86000 ms.
        Long unixToNtpEpochAdder = Long.valueOf("2208988800");
        FindListDisplayCols flCols = (FindListDisplayCols) al
                .get(Integer.valueOf(rowIndex));
        String rawTime = getColValue(Integer.valueOf(colIndex), flCols);
        // Long.valueOf throws NumberFormatException when the column is null or not numeric, so the
        // cell fails to build rather than showing a blank.
        String formattedTime = DateTimeUtils.FormatDateNoTime((Long.valueOf(rawTime) - unixToNtpEpochAdder) * 1000L, request.getLocale());
        datatd.setTagText(formattedTime);
        return datatd;
    }
    
    /**
     * Looks up the row, reads the pkid and admin-enabled columns at the given indexes, and hands
     * both to the overload that builds the cell.
     */
    public td buildViprDataCheck(String pkidIndex, String nameIndex,
            ArrayList al, String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception
            {
        FindListDisplayCols cols = (FindListDisplayCols) al
                .get(Integer.valueOf(rowIndex));
        String pkidStr = getColValue(Integer.valueOf(pkidIndex), cols);
        String nameStr = getColValue(Integer.valueOf(nameIndex), cols);

        return buildViprDataCheck(pkidIndex, nameIndex, pkidStr, nameStr,
                rowIndex, request, response);
            }

    public td buildViprDataCheck(String pkidIndex, String nameIndex,
            String pkidStr, String nameStr, String rowIndex,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        td checktd = new td();

        String lookup = request.getParameter("lookup");
        String multiple = request.getParameter("multiple");

        // get permission level of current user
        String permStr = (String) request.getSession()
                .getAttribute("permission");
        // Without a permission attribute in the session, the level stays 0 and takes the
        // lower-permission branch below. A non-numeric value makes Integer.valueOf throw.
        int perm = 0;
        if (permStr != null) {
            perm = Integer.valueOf(permStr).intValue();
        }

        // When ticked, the checkbox posts "true" into the row's admin-enabled column. It starts
        // checked when that column already reads true, in any letter case.
        input checker = new input("checkbox", "result[" + rowIndex + "].col["
                + nameIndex + "].stringVal", "true");
        checker.setClass("content-nogroove");
        checker.setOnClick("adminEnabledChange(this)");

        if (nameStr != null && nameStr.equalsIgnoreCase("true")) {
            checker.setChecked(true);
        }

        String checkStr = null;
        // Level 2 and above get the bare checkbox with adminEnabledChange. Below that, a
        // single-choice lookup swaps the handler for clearAllButMe, and a non-breaking space is
        // appended.
        if (perm >= 2) {
            checkStr = checker.toString();
        } else {
            if ("true".equalsIgnoreCase(lookup)
                    && "false".equalsIgnoreCase(multiple)) {
                // invoke clearAllButMe to allow single choice when lookup.
                checker.setOnClick("clearAllButMe(this)");
            }
            checkStr = checker.toString() + "&nbsp;";
        }

        input one = new input("hidden", "result[" + rowIndex + "].col[7].stringVal",
                nameStr);

        StringBuffer tagText = new StringBuffer();
        tagText.append(checkStr).append(one.toString());

        checktd.setAlign("center");
        checktd.setTagText(tagText.toString());

        return checktd;
    }

    /**
     * 	
    		This function is used to retrieve associated Signal Destinations with the learned patterns.
    		We use container 'ViPRURIValidatedDIDMap' to get associated Signal Destinations with their pkids 
    		from ViPRValidationDID's pkid.
    		
    		To get the associated host names for the Signal Destinations names , we need to parse the URI.
    	    @param colIndex 
    	    @param al
    	    @param rowIndex
    	    @param request
    	    @param response
    	    @throws Exception
     */

	public td buildDataSignalText(String colIndex,ArrayList al,String rowIndex, HttpServletRequest request,HttpServletResponse response) throws Exception
	{
    td datatd = new td();
    // The pkid is taken from column 0 of the row and keys the join below.
    int pkidColumnIndex = 0;
    HashMap hm = new HashMap();
    FindListDisplayCols flCols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex));
    String didPkid = getColValue(pkidColumnIndex,flCols);
    String signal = "";
    StringBuffer retHostName = new StringBuffer();
    String hostName = "";
    String port = "";
    
    GenericItemObj obj = null;
    // escape single quotes so the value cannot break out of the SQL literal
    String safePkid = (didPkid == null) ? null : didPkid.replace("'", "''");
    String mySql = "SELECT  ViPRURI.uri  FROM ViPRURI  INNER  JOIN ViPRURIValidatedDIDMap  ON  ViPRURIValidatedDIDMap.fkViPRURI = ViPRURI.pkid WHERE"+"  ViPRURIValidatedDIDMap.fkViPRValidatedDID ="+"'"+ safePkid +"'";

	// get associated Signal Destinations with fkValidatedDID
    FastAccess signalList = new FastAccess();
    signalList.selectCustom(mySql);
    //get URI according to the pkids of Signaling Destinations and decompose host names and ports from URI
    while (!signalList.isEOF()){
    	obj = signalList.getCurrentItem();
    	signal = obj.getStringVal("uri");     	
    	hostName = getHostName(signal);
    	port = getPort(signal);
    	if(port !=null ){
    		// Ports for a host already seen are appended with commas, so URIs giving hostA with
    		// 5060 and then 5061 leave the entry "hostA:5060,5061".
    		if(hm.containsKey(hostName)){
    			String ports = (String) hm.get(hostName);
    			ports += ","+port;
    			hm.remove(hostName);
    			hm.put(hostName,ports);
    		}else{
    			hm.put(hostName,hostName+":"+port);
    		}
    	} else {
    		LOG.debug("Port in getPort returned null.");
    	}
    	
    	signalList.moveNext();
    }
   // aggregate all the signal destinations with the same host names with multiple ports 
    Collection c = hm.values();
    Iterator itr = c.iterator();
    while(itr.hasNext()){
    	retHostName.append(itr.next()).append(";");
    }

    datatd.setTagText(retHostName.toString());
    return datatd;
	}   
	
	//get hostName from URI
    private String getHostName(String signal){
    	// Returns the text between "maddr=" and the next ';', or null when no ';' follows. For
    	// "sip:100@gw:5060;maddr=hostA;x" it gives "hostA".
    	int start = 0;
    	int end = 0;
    	String maddr = new String("maddr=");
    	String hostName = null;
    	start = signal.indexOf(maddr);
    	end = signal.indexOf(";",start);
    	if(start<end && end<signal.length()){
    		hostName = signal.substring(start+maddr.length(),end);
    	}
    	return hostName;
    	
    }
    //get ports from URI
    private String getPort(String signal){
    	// Takes the text from '@' to the next ';', then keeps what follows its first colon. So
    	// "sip:100@gw:5060;maddr=hostA;x" gives "gw:5060" and then "5060"; when no colon follows a
    	// leading character, the whole host part is returned.
    	String port = null;
    	int start = 0;
    	int end = 0;
    	start = signal.indexOf("@");
    	end = signal.indexOf(";",start);
    	if(start<end && end<signal.length()){
    		port = signal.substring(start+1,end);
    	}
    	if(port !=null ){
    		start = port.indexOf(":");
        	if(start>0 && start<port.length() ){
        		port = port.substring(start + 1);
        	}
    	} else{
    		LOG.debug("Port in getPort returned null.");
    	}
    	
    	return port;
    	
    }
    
}
