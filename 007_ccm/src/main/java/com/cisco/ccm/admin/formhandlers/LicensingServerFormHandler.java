/*
 * Loads, inserts and reorders license server rows. select fills the form from the row whose pkid
 * is the request's key parameter and sets the display name from the referenced processnode row.
 * insert gives a new server the priority one above the current highest, a fresh pkid and its
 * processnode's name. update writes the form's fields and, when the form carries a priority list,
 * renumbers the listed servers by their position in that list, all in one transaction.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LicensingServerForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicensingServerFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(LicensingServerFormHandler.class);
    private static final String TC_TEMP_DIR = "/usr/local/thirdparty/jakarta-tomcat/temp";
    private static final String AC_USERLISTS_DIR = "/usr/local/cm/conf/licfiles";

    public LicensingServerFormHandler(LicensingServerForm form) {
        super(form);
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(javax.servlet.http.HttpServletRequest, com.cisco.ccm.admin.forms.BaseItemForm, java.lang.String)
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        LicensingServerForm form = (LicensingServerForm)baseForm;

        String pkid = request.getParameter("key");
        @SuppressWarnings("unused")
        String nodeID = request.getParameter("file");

        // The result of populate becomes select's result.
        retVal = form.populate(pkid);
        form.setProcessnodename(setProcessNodeName(form.getFkprocessnode()));
        return retVal;

    }//select

    /*
     * Insert License Server
     * @throws Exception
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert()
     */
    public void insert() throws Exception {

        LicensingServerForm form = (LicensingServerForm)m_form; 

        CCMConnector con = null;
        ResultSet rs = null;       
        int nextOrder = 0;
        
        try {
            con = new CCMConnector();
            // Only the first row, the one with the highest priority, is read: an empty table
            // leaves nextOrder at 0 so the first server gets priority 1, and a top priority of 4
            // gives 5.
            String sql = "SELECT * FROM licenseserver ORDER BY priority DESC";
            rs = con.executeQuery(sql);

            if (rs.next()) {
                nextOrder = rs.getInt("priority");
            }
            nextOrder++;
            rs.close();
            rs = null;

            form.setPriority(String.valueOf(nextOrder));
            form.setName(setProcessNodeName(form.getFkprocessnode()));

            vf.setTable(form.getPrimaryTable());
            // A new random pkid replaces any pkid the form had, before the input map is built from
            // the form.
            form.setPkid((new RandomGUID(false)).toString());
            form.setName(setProcessNodeName(form.getFkprocessnode()));
            String insertSql = vf.buildInsertString(getInput(form));

            // The insert runs through the base class's executeUpdate; the connection opened here
            // serves only the priority query.
            super.executeUpdate(insertSql);           
        } catch (SQLException sqle){
            LOG.error(sqle);
            throw sqle;
        } finally {
            if(con != null) {
                con.close();
            }
        }
    }
    
    /*
     * Update License Server
     * @throws Exception
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update()
     */
    public void update() throws Exception {


        LicensingServerForm form = (LicensingServerForm)m_form;
        

        inputMap = getInput(form);

        String updateSql = "";
        int nextOrder = 0;

        // DB connection
        CCMConnector con = new CCMConnector();
        vf.setTable(form.getPrimaryTable());
        updateSql = vf.buildUpdateString(inputMap);

        // PreparedStatement for updating LicenseServer
        PreparedStatement pstmt = null;

        try{

            Statement stmt = con.createStatement();
            ResultSet rs = null;

            String sql = "SELECT * FROM licenseserver ORDER BY priority DESC";
            LOG.debug(sql);

            rs = stmt.executeQuery(sql);

            if (rs.next()) {
                nextOrder = rs.getInt("priority");
            }
            nextOrder++;
            rs.close();
            rs = null;
            stmt.close();
            // The priority read happens before the transaction begins; only the writes below are
            // committed or rolled back together.
            con.beginTransaction();

            LOG.debug(updateSql);
            con.executeUpdate(updateSql);

            // Update all LicenseServer' priorities to the new priorities
            if (form.getPriorityList().length() > 0) {
                pstmt = con
                    .prepareStatement("UPDATE LicenseServer SET priority=? WHERE pkid=?");

                // The priority list holds pkids separated by semicolons, in the wanted order.
                String[] ids = form.getPriorityList().split(";");

                if (ids != null && ids.length > 0) {
                    // First move all listed servers above the current priorities, then renumber them from 0
                    int index = 0;
                    // Example: a highest priority of 2 gives nextOrder 3, so the list a;b;c first
                    // sets a=3, b=4, c=5, then a=0, b=1, c=2.
                    for (index=0; index < ids.length; index++) {
                        if (ids[index] != null && ids[index].length() > 0) {
                            pstmt.setInt(1, nextOrder);
                            pstmt.setString(2, ids[index]);
                            LOG.debug(pstmt.toString());
                            pstmt.executeUpdate();
                        }
                        // nextOrder advances even for an empty entry, so each temporary value
                        // stays tied to its entry's position.
                        nextOrder++;
                    }
                    for (index=0; index < ids.length; index++) {
                        if (ids[index] != null && ids[index].length() > 0) {
                            // The final priority equals the entry's index, so the first listed
                            // server gets 0; servers not in the list keep their old priorities.
                            pstmt.setInt(1, index);
                            pstmt.setString(2, ids[index]);
                            LOG.debug(pstmt.toString());
                            pstmt.executeUpdate();
                        }
                    }
                }

                // close prepared stmt
                pstmt.close();         
            } // Update all LicenseServers' priorities to the new priorities

            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());

            // rollback transaction
            con.rollbackTransaction();
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }

            if (con != null) {
                con.close();
            }
        }

    }
    
    /**
     * Looks up a processnode's name by pkid; returns null when no row matches or the query fails.
     */
    private static String setProcessNodeName(String nodeid) {
        FastAccess processNodeList = new FastAccess();                  

        StringBuffer sql = new StringBuffer();                          

        sql.append("SELECT name FROM processnode WHERE pkid ='");
        // Doubling each single quote keeps an id such as o'x a single quoted literal, 'o''x', in
        // the SQL text.
        sql.append(nodeid == null ? null : nodeid.replace("'", "''"));
        sql.append("'");

        try {
            processNodeList.selectCustom(sql.toString());
            	                    
            if(processNodeList.isEOF())
                return null;                                            
            
            GenericItemObj item = processNodeList.getCurrentItem();
            	                                                        
            if(item == null)
                return null;
            	                            
            return item.getStringVal("name");

        } catch(Exception e) {
                    LOG.debug("Error occurred while reading available Servers. " + e);
        }
        return null;                                                    
    }
}
