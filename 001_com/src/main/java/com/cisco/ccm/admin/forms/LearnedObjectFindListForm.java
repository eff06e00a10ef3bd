/*
 * Renders three learned-object find-list cells: an object-type label, a partition link and a PSTN
 * failover checkmark, each chosen from numeric codes in the row's columns.
 * getPartitionsForLearnedObjects fills the four Partition fields from the database and must run
 * before showPartition. Until then each field holds a null pkid and name, and a link built from
 * them reads key=null. Every index and code is parsed with Integer.valueOf, so non-numeric values
 * throw NumberFormatException to the caller.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.td;

public class LearnedObjectFindListForm extends GenericFindListForm { 
    /**
     * Holds one partition's pkid and name; each field below owns one instance, which
     * getPartitionsForLearnedObjects overwrites in place.
     */
    protected class Partition {
        public String pkid;
        public String name;
    }
    protected Partition enterpriseNumberPartition = new Partition(); 
    protected Partition e164NumberPartition = new Partition();
    protected Partition enterprisePatternPartition = new Partition();
    protected Partition e164PatternPartition = new Partition();
     
    private static final Log LOG = LogFactory.getLog(LearnedObjectFindListForm.class); 
    
    public void getPartitionsForLearnedObjects() {
        CCMConnector conn = null;
        // Joins each partition rule to its route partition so the partition name comes back in the
        // same row.
        String query = "SELECT fkroutePartition, tkremoteObject, tkGlobalNumber, routePartition.pkid, routePartition.name FROM remoteObjectPartitionRule JOIN routePartition ON routePartition.pkid = remoteObjectPartitionRule.fkroutepartition";
        try {
        	conn = new CCMConnector();
            ResultSet rs = conn.executeQuery(query);
            
            // Each row is sorted by its pair of tkGlobalNumber and tkRemoteObject. The pair
            // 100/200 fills enterpriseNumberPartition, 100/300 fills enterprisePatternPartition,
            // 200/200 fills e164NumberPartition and 200/300 fills e164PatternPartition. Other
            // pairs are ignored, and a later row with the same pair overwrites an earlier one.
            while (rs.next()) {
                int remoteObjectType = rs.getInt("tkRemoteObject");
                int globalNumberType = rs.getInt("tkGlobalNumber");
                String pkid = rs.getString("pkid");
                String name = rs.getString("name");
                                
                if (globalNumberType == 100 &&
                     remoteObjectType == 200) {
                    
                    enterpriseNumberPartition.pkid = pkid;
                    enterpriseNumberPartition.name = name;
                } else if (globalNumberType == 100 &&
                     remoteObjectType == 300) {
                    
                    enterprisePatternPartition.pkid = pkid;
                    enterprisePatternPartition.name = name;
                } else if (globalNumberType == 200 &&
                     remoteObjectType == 200) {
                    
                    e164NumberPartition.pkid = pkid;
                    e164NumberPartition.name = name;
                } else if (globalNumberType == 200 &&
                     remoteObjectType == 300) {
                    
                    e164PatternPartition.pkid = pkid;
                    e164PatternPartition.name = name;
                }
            }
        } catch (SQLException e) {
            // Only SQLException is caught, and the partitions keep whatever was set before the
            // failure. The connection is closed on both paths.
            LOG.error("Error getting partition names for learned object from the database", e);
        } finally {
            if (conn != null) {
            	conn.close();
            }
        }
    }
        
    /**
     * textIndex1 locates the pattern usage column and textIndex2 the handling flag column.
     */
    public td showObjectType(String textIndex1, String textIndex2, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response)   throws Exception {        
        td datatd = new td();                
        FindListDisplayCols flCols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
        
        String tkpatternUsageStr = getColValue(Integer.valueOf(textIndex1),flCols);
        int tkPatternUsage = Integer.valueOf(tkpatternUsageStr).intValue();
        
        String tkPatternHandlingFlagInfoStr = getColValue(Integer.valueOf(textIndex2),flCols);
        int tkPatternHandlingFlagInfo = Integer.valueOf(tkPatternHandlingFlagInfoStr).intValue();
        
        boolean showPlaceholder = false;
        
        // LOCALIZED TEXT
        CMUIMessageResources internationalization = CMUIMessageResources.getCMUIMessageResources("callrouting");
        
        // usages 23 and 24 get a "-" unless the handling flag is 1 or 3
        if ((tkPatternUsage == 23 ||
             tkPatternUsage == 24) &&
                (tkPatternHandlingFlagInfo != 1 &&
                 tkPatternHandlingFlagInfo != 3)) {
                showPlaceholder = true;
        }
        if (showPlaceholder) {
            datatd.setTagText(stringToHTMLString("-"));
        } else {
            // Labels come from the callrouting bundle, fetched on each call and resolved in the
            // request's locale. Example: usage 23 with flag 1 shows the enterprise number label,
            // while usage 23 with flag 2 was caught above and shows "-". Usages 25, 26 and 30 get
            // their labels whatever the flag, and any other usage gives an empty cell.
            if (tkPatternUsage == 23) {
                datatd.setTagText(stringToHTMLString(internationalization.getMessage(request.getLocale(),"learnedAlternateNumber.enterprise.number")));
            } else if (tkPatternUsage == 24) {
                datatd.setTagText(stringToHTMLString(internationalization.getMessage(request.getLocale(),"learnedAlternateNumber.e164.number")));
            } else if (tkPatternUsage == 25) {
                datatd.setTagText(stringToHTMLString(internationalization.getMessage(request.getLocale(),"learnedPattern.enterprise.pattern")));
            } else if (tkPatternUsage == 26) {
                datatd.setTagText(stringToHTMLString(internationalization.getMessage(request.getLocale(),"learnedPattern.e164.pattern")));
            } else if (tkPatternUsage == 30) {
                datatd.setTagText(stringToHTMLString(internationalization.getMessage(request.getLocale(),"learnedPattern.importedE164.pattern")));            
            } else {
                datatd.setTagText(stringToHTMLString(""));
            }
        }
        
        return datatd;
    }
    
    public td showPartition(String textIndex1, String textIndex2, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response)   throws Exception {        
        td datatd = new td();                
        FindListDisplayCols flCols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
        
        String tkpatternUsageStr = getColValue(Integer.valueOf(textIndex1),flCols);
        int tkPatternUsage = Integer.valueOf(tkpatternUsageStr).intValue();
        
        String tkPatternHandlingFlagInfoStr = getColValue(Integer.valueOf(textIndex2),flCols);
        int tkPatternHandlingFlagInfo = Integer.valueOf(tkPatternHandlingFlagInfoStr).intValue();
        
        a anchor = null;
        
        // Example: usage 24 with flag 3 links to e164NumberPartition, while usage 24 with flag 0
        // falls to the else branch and shows "-".
        if ((tkPatternHandlingFlagInfo == 1 ||
             tkPatternHandlingFlagInfo == 3) ||
             tkPatternUsage == 25 ||
             tkPatternUsage == 26 ||
             tkPatternUsage == 30) {
            if (tkPatternUsage == 23) {
                anchor = new a("partitionEdit.do?key=" + enterpriseNumberPartition.pkid);
                anchor.setTagText(stringToHTMLString(enterpriseNumberPartition.name));
            } else if (tkPatternUsage == 24) {
                anchor = new a("partitionEdit.do?key=" + e164NumberPartition.pkid);
                anchor.setTagText(stringToHTMLString(e164NumberPartition.name));
            } else if (tkPatternUsage == 25) {
                anchor = new a("partitionEdit.do?key=" + enterprisePatternPartition.pkid);
                anchor.setTagText(stringToHTMLString(enterprisePatternPartition.name));
            } else if (tkPatternUsage == 26) {
                anchor = new a("partitionEdit.do?key=" + e164PatternPartition.pkid);
                anchor.setTagText(stringToHTMLString(e164PatternPartition.name));
            } else if (tkPatternUsage == 30) {
                // Usage 30 shares e164PatternPartition with usage 26.
                anchor = new a("partitionEdit.do?key=" + e164PatternPartition.pkid);
                anchor.setTagText(stringToHTMLString(e164PatternPartition.name));
            } else {
                // Reached when the flag is 1 or 3 and the usage is none of 23 to 26 or 30. The
                // result is a styled anchor with an empty href and no text.
                anchor = new a("");
            }
            
            anchor.setClass("cuesTextLink");
            datatd.addElement(anchor);
        } else {
            datatd.setTagText(stringToHTMLString("-"));
        }
        
        return datatd;
    }
    
    
    public td showPstnFailover(String textIndex, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response)   throws Exception {
        td datatd = new td();                
        FindListDisplayCols flCols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
        
        String value = getColValue(Integer.valueOf(textIndex), flCols);
        int val = Integer.valueOf(value).intValue();
        // values 2 and 3 mark the entry as used for PSTN failover
        boolean useForPstnFailover = (val == 2 ||
                                      val == 3);
        
        // The image is built on every call but only attached when the row qualifies; otherwise the
        // cell holds empty text.
        img checkmark = new img();
        checkmark.setSrc("themes/VtgBlaf/checkmark2.gif");
        if (useForPstnFailover) { 
            datatd.addElement(checkmark); 
            datatd.setAlign("center");
        }
        else { datatd.setTagText(stringToHTMLString("")); }
        
        return datatd;
    }
}
