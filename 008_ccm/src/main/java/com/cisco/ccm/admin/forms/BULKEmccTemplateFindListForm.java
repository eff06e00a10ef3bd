/*
 * Renders the check-box cell of a bulk find/list page so that the row whose key equals the default
 * template gets an empty cell instead of a selection box. For each row, buildDataConditionCheck
 * first calls setTemplate, which reads the default from the batinputdata table into the shared
 * defaulttemplate field. It then compares that value, ignoring case, with the row's key column to
 * choose the cell.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.td;

public class BULKEmccTemplateFindListForm  extends BulkGenericFindListForm{
    /**
     * Starts empty and keeps its last loaded value between rows, because setTemplate only
     * overwrites it when the query returns a row.
     */
    private String defaulttemplate = "";
    // The default template row gets an empty cell instead of a check box
    public td buildDataConditionCheck(String pkidIndex, String nameIndex, String CheckIdxNum, String CheckCondition, ArrayList flarray, String flindex, HttpServletRequest request, HttpServletResponse response) throws Exception {
        FindListDisplayCols flcols = (FindListDisplayCols) flarray.get(Integer.parseInt(flindex));
        System.out.println("PKID:::"+getColValue(Integer.parseInt(pkidIndex),flcols));
        // A failed lookup is only printed, so the comparison below uses whatever value
        // defaulttemplate already held.
        try{
            setTemplate();
        }catch(Exception e){
            System.out.println("Error::"+e.getMessage());
        }
        System.out.println("DEFAULT::"+defaulttemplate);
        // Any row whose key differs from the default gets the normal check box from
        // buildDataCheck.
        if( (!(defaulttemplate.equalsIgnoreCase(getColValue(Integer.parseInt(pkidIndex),flcols))))) {
            return(buildDataCheck(pkidIndex, nameIndex, flarray, flindex, request, response));
        }
        else{
            return(new td());
        }
    }

    private boolean setTemplate() throws Exception{
        CCMConnector con = null;
        Statement st = null;
        ResultSet rs = null;
        try{
            con = new CCMConnector();
            st = con.createStatement();
            String sql = "SELECT * FROM batinputdata WHERE tkbatfunction=115";
            rs = st.executeQuery(sql);

            // Only the first matching row is read; its data column becomes the default template.
            if( rs.next() ) {
                defaulttemplate = rs.getString("data");
                System.out.println("Default template is::"+defaulttemplate);
            }
        }catch(Exception e){
            throw(e);
        }finally{
            // Closing happens in finally, so it runs even when the query throws, and the original
            // exception is rethrown unchanged.
            if (rs != null) rs.close();
            if (st != null) st.close();
            if (con != null) con.close();
        }
        return true;
    }
}
