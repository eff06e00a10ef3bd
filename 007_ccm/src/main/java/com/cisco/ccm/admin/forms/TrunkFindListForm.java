/*
 * Find-list form for trunks that supplies lookup queries for its filter lists and builds the link
 * cell for a route pattern row. getUtilityListHM builds a new map from a display key to a SQL
 * query string on each call. buildRoutePatternTextLink picks the edit page from the row's pattern
 * usage column, then appends the row's link column value as the key.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.td;

public class TrunkFindListForm extends GenericFindListForm {

    
    public TrunkFindListForm() {
        super();
    }

    public static HashMap getUtilityListHM()
    {
        HashMap hm = new HashMap();
        // Each query caps its result at 250 names with FIRST 250.
        hm.put("callingsearchspace.name", "SELECT FIRST 250 name FROM callingsearchspace ORDER BY name;");
        hm.put("devicepool.name", "SELECT FIRST 250 name FROM devicepool ORDER BY name;"); 
        hm.put("routegroup.name", "SELECT FIRST 250 name FROM routegroup ORDER BY name;"); 
        // Returns only product names whose model has tkClass 18 and whose showindropdown flag is
        // 't'.
        hm.put("TypeProduct.name", "SELECT FIRST 250 p.name FROM typeproduct AS p INNER JOIN typemodel AS m ON m.enum=p.tkModel WHERE m.tkClass=18 AND p.showindropdown='t';");        
        hm.put("securityprofile.name", "SELECT FIRST 250 name FROM securityprofile WHERE tksecuritypolicy=1;");
        return hm;
    }           

    public td buildRoutePatternTextLink(String textIndex, String linkIndex,
        ArrayList al,String rowIndex,HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
        String action = "";
        FindListDisplayCols flCols = (FindListDisplayCols)al.get(new Integer(rowIndex));
        // column 20 holds the pattern usage; route patterns and SIP route patterns use different edit pages
        if (getColValue(20, flCols).equalsIgnoreCase(String.valueOf(TypePatternUsage.PATTERN_ROUTE))) {
            action = "routePattern2Edit.do?key=";
        }
        else {
            action = "sipRoutePatternEdit.do?key=";
        }    
        td datatd = new td();
        // Example: a route-pattern row whose link column holds 42 gets the href
        // "routePattern2Edit.do?key=42".
        a mya = new a(action + getColValue(new Integer(linkIndex).intValue(),flCols));
        mya.setTagText(stringToHTMLString(getColValue(new Integer(textIndex), flCols)));
        datatd.addElement(mya);
        return  datatd;
    }
}
