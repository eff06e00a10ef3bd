/*
 * Extends the generic find-list form with a set of SQL lookups for trunk search fields and a
 * builder for a route-pattern link cell. getUtilityListHM maps a column key to the query that
 * supplies its choices. buildRoutePatternTextLink reads one FindListDisplayCols row from the list
 * it is given and wraps a link in a table cell.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.td;

public class TrunkFindListForm extends GenericFindListForm {


    /**
     * Builds a new map on each call. Five of the six queries cap results at 250 rows with FIRST
     * 250; the TypeAdminBoolean query has no cap and returns both name and moniker.
     */
    public static HashMap getUtilityListHM() {
        HashMap hm = new HashMap();
        hm.put("callingsearchspace.name", "SELECT FIRST 250 name FROM callingsearchspace ORDER BY name;");
        hm.put("devicepool.name", "SELECT FIRST 250 name FROM devicepool ORDER BY name;");
        hm.put("routegroup.name", "SELECT FIRST 250 name FROM routegroup ORDER BY name;");
        hm.put("TypeProduct.name", "SELECT FIRST 250 p.name FROM typeproduct AS p INNER JOIN typemodel AS m ON m.enum=p.tkModel WHERE m.tkClass=18 AND p.showindropdown='t';");
        hm.put("securityprofile.name", "SELECT FIRST 250 name FROM securityprofile WHERE " +
            "tksecuritypolicy=1;");
        hm.put("TypeAdminBoolean.name", "SELECT name,moniker FROM typeadminboolean  WHERE enum != 2;");
        
        return hm;
    } 
	 
       
     /**
      * rowIndex, linkIndex and textIndex are numeric strings. A non-number throws
      * NumberFormatException and a row past the end of the list throws from al.get; either
      * exception passes out through throws Exception.
      */
     public td buildRoutePatternTextLink(String textIndex, String linkIndex, ArrayList al, 
                 String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
          String action = "";
          FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());   
          // column 20 holds the route pattern type
          if(getColValue(20, flCols).equalsIgnoreCase(String.valueOf(5L))){
             // Chosen when the type column equals String.valueOf(5L), which is "5" (compared
             // ignoring case); any other value falls to sipRoutePatternEdit.do.
             action = "routePattern2Edit.do?key=";
          }else{
             action = "sipRoutePatternEdit.do?key=";
          }
          
          td datatd = new td();
          // The href is the action followed by the value in column linkIndex, and the link text
          // comes from column textIndex. For example, type "5" with a link value of 12 gives
          // routePattern2Edit.do?key=12.
          a mya = new a(action + getColValue(Integer.valueOf(linkIndex).intValue(), flCols)); 
          mya.setTagText(getColValue(Integer.valueOf(textIndex), flCols));
          datatd.addElement(mya);
          return datatd;
    }  
    
}
