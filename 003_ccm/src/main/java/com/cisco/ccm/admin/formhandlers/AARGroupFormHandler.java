/*
 * Creates, loads, updates and deletes an AAR group row and its rows in the aardialprefixmatrix
 * table, where each row holds a dial prefix for one ordered pair of groups (from, to). select
 * loads the group, then reads its own prefix row and, for every other group, the rows in both
 * directions into beans stored as the "matrix" request attribute. It also records how many beans
 * it built, and update later uses that count to read the same number of posted beans back from the
 * request. delete removes the matrix rows before the group row.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.AARGroupDialPrefixMatrix;
import com.cisco.ccm.admin.forms.AARGroupForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AARGroupFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(AARGroupFormHandler.class);
    /**
     * Matrix table and its two foreign-key columns naming the source and destination groups of
     * each prefix row.
     */
    private static final String AAR_GROUP_MATRIX = "aardialprefixmatrix";
    private static final String AAR_N_TO = "fkaarneighborhood_to";
    private static final String AAR_N_FROM = "fkaarneighborhood_from";
    private static final String PKID= "pkid";
    private static final String DIAL_PREFIX= "dialprefix";
    private static final String NAME= "name";

    public AARGroupFormHandler(AARGroupForm m_form) {
        super(m_form);
    }

    /**
     * Selects the AAR group and loads its dial prefix matrix against all other AAR groups.
     */
    public boolean select(HttpServletRequest request, BaseItemForm form, String type) throws Exception {
        // Runs before the matrix is built, because every matrix query is keyed on the pkid held by
        // the form.
        super.select(request, form, type);

        setAARGroupDialPrefixMatrix(request,(AARGroupForm)form);
        return true;
    }

    public void insert() throws Exception {
        AARGroupForm aarForm = (AARGroupForm)m_form;
        // A fresh GUID becomes the key and is also set on the form. Only pkid and name are
        // inserted, so no matrix rows exist for a new group after this method.
        String pkid = new RandomGUID(false).toString();
        aarForm.setPkid(pkid);
        HashMap clone = new HashMap();
        LinkedList insertList = new LinkedList();
        vf.setTable(aarForm.getPrimaryTable());
        clone.clear();
        clone.put(PKID, pkid);
        clone.put(NAME, aarForm.getName());
        String tmp = vf.buildInsertString(clone);
        LOG.debug("INSERT :: " + tmp);
        insertList.addLast(tmp);
        executeUpdate(insertList);
    }

    /**
     * Builds one statement list: the group's name, then the group's own prefix row, then two rows
     * per posted matrix bean. All of them go to executeUpdate together.
     */
    public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        AARGroupForm aarForm = (AARGroupForm)baseForm;
        HashMap clone = new HashMap();
        LinkedList updateList = new LinkedList();
        vf.setTable(aarForm.getPrimaryTable());
        LOG.info("AAR FORM :: " + aarForm.getPkid() + " :: " + aarForm.getName());
        clone.clear();
        clone.put("pkid", aarForm.getPkid());
        clone.put("name", aarForm.getName());
        String temp = vf.buildUpdateString(clone);
        LOG.debug("UPDATE :: " + temp);
        updateList.addLast(temp);
        // The bean count comes from totalMatrixCount, which setAARGroupDialPrefixMatrix stored on
        // the form during select.
        List aarMatrix = BeanListRequestUtils.getBeanListFromRequest(request,"matrix","AARGroupDialPrefixMatrix",""+aarForm.getTotalMatrixCount());
        Iterator it1 = aarMatrix.iterator();

        int i = 0;
        // The group update string is already built, so switching tables here only affects the
        // matrix statements that follow.
        vf.setTable(AAR_GROUP_MATRIX);
        clone.clear();
        // This pkid is the row whose from and to columns both name this group, found in
        // setAARGroupDialPrefixMatrix.
        clone.put(PKID,aarForm.getDialprefixpkid());
        clone.put(DIAL_PREFIX,aarForm.getDialprefix());
        temp = vf.buildUpdateString(clone);
        LOG.debug("UPDATE :: " + temp);
        updateList.addLast(temp);
        // Each bean adds one statement for the from-direction row and one for the to-direction
        // row. With 3 other groups the list holds 1 + 1 + 6 = 8 statements.
        while(it1.hasNext()){
            AARGroupDialPrefixMatrix subForm = (AARGroupDialPrefixMatrix)it1.next();
            clone.clear();
            clone.put(PKID,subForm.getFrom_pkid());
            clone.put(DIAL_PREFIX,subForm.getFrom_dialprefix());
            temp = vf.buildUpdateString(clone);
            LOG.debug("UPDATE :: " + temp);
            updateList.addLast(temp);
            clone.clear();
            clone.put(PKID,subForm.getTo_pkid());
            clone.put(DIAL_PREFIX,subForm.getTo_dialprefix());
            temp = vf.buildUpdateString(clone);
            LOG.debug("UPDATE :: " + temp);
            updateList.addLast(temp);
            i++;
        }
        executeUpdate(updateList);
    }

    /**
     * Deletes the matrix rows referencing this AAR group, then the group itself.
     */
    public final int delete() throws Exception {
        LOG.debug("Inside delete\n" +
                          "m_form.getPkid():" + m_form.getPkid() + "\n" +
                          "table_name:" + table_name);
        // Single quotes are doubled before the value is placed between quotes, so a'b becomes
        // a''b.
        String pkid = escapeLiteral(m_form.getPkid());
        // Matrix rows that match on their own pkid or on either neighborhood column are deleted
        // first. This way no matrix row still refers to the group when the group row itself is
        // deleted.
        String sql[] = {
            "delete from " + AAR_GROUP_MATRIX + " where " + PKID + "='" + pkid + "' or " + AAR_N_TO + "='" + pkid + "' or " + AAR_N_FROM + "='" + pkid+ "'",
            "delete from " + table_name + " where " + PKID + "='" + pkid + "'"
        };
        return executeUpdate(sql);
    }
    /**
     * Fills the form with the group's own prefix, builds one bean per other group, and publishes
     * the list as the "matrix" request attribute.
     */
    private void setAARGroupDialPrefixMatrix(HttpServletRequest request,AARGroupForm aarGroupForm) throws AdminException{
        CCMConnector connector=null;
        try{
            connector = new CCMConnector();
            Statement aarGroup = connector.createStatement();
            ArrayList matrix = new ArrayList();
            String groupPkid = escapeLiteral(aarGroupForm.getPkid());
            // If no self row exists, the form's dialprefix and dialprefixpkid are left unchanged.
            String sql1="select * from " +AAR_GROUP_MATRIX + " where " + AAR_N_FROM + "='" + groupPkid + "' AND " + AAR_N_TO + "='" + groupPkid + "'";
            ResultSet rs = aarGroup.executeQuery(sql1);
            if(rs.next()){
                aarGroupForm.setDialprefix(rs.getString("dialprefix"));
                aarGroupForm.setDialprefixpkid(rs.getString("pkid"));
            }
            String sql2 = "select name,pkid from " + aarGroupForm.getPrimaryTable() + " where pkid != '" + groupPkid + "'";
            LOG.debug("SQL :: "+sql2);
            // rs2 stays open while the loop runs. populateBean uses its own Statement because
            // re-executing this one would close rs2 under JDBC rules.
            ResultSet rs2 = aarGroup.executeQuery(sql2);
            while(rs2.next()){
                String otherPkid = escapeLiteral(rs2.getString("pkid"));
                String sqlFrom = "select * from " +AAR_GROUP_MATRIX + " where " + AAR_N_FROM + "='" + groupPkid + "' AND " + AAR_N_TO + "='" + otherPkid + "'";
                String sqlTo = "select * from " +AAR_GROUP_MATRIX + " where " + AAR_N_TO + "='" + groupPkid + "' AND " + AAR_N_FROM + "='" + otherPkid + "'";
                matrix.add(populateBean(sqlFrom,sqlTo,connector,rs2.getString("name")));
            }
            // update relies on this count to know how many posted beans to read back.
            aarGroupForm.setTotalMatrixCount(matrix.size());
            request.setAttribute("matrix",matrix);
        }catch( Exception e ){
            LOG.error("Error occurred while building AARGroupDialPrefixMatrix :: " + e.toString(), e);
            throw new AdminException(TypeAdminError.ADMIN_ERROR_FAILURE);
        }finally{
            // A failure while closing is only logged, so it cannot replace the result or the
            // exception from the try block.
            try{
                if (connector!=null)
                {
                    connector.close();
                }
            }
            catch(Exception closeException){
                LOG.error("caught exception during DB connection close",closeException);
            }

        }
    }
    private static String escapeLiteral(String value) {
        // A null value is returned as null rather than escaped.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Each direction's fields are set only when its query returns a row. A pair of groups with no
     * stored prefix yields a bean with those fields unset.
     */
    private AARGroupDialPrefixMatrix populateBean(String sqlFrom,String sqlTo, CCMConnector connector, String name) throws SQLException{
        LOG.debug("SQL_FROM :: " + sqlFrom);
        Statement stmt= connector.createStatement();
        AARGroupDialPrefixMatrix aarMatrix= new AARGroupDialPrefixMatrix();
        ResultSet rs= stmt.executeQuery(sqlFrom);
        if(rs.next()){
            aarMatrix.setFrom_name(name);
            aarMatrix.setFrom_pkid(rs.getString("pkid"));
            aarMatrix.setFrom_dialprefix(rs.getString("dialprefix"));
        }
        LOG.debug("SQL_TO :: " + sqlTo);
        // Re-executing the same Statement is possible here because the first result has already
        // been read.
        rs= stmt.executeQuery(sqlTo);
        if(rs.next()){
            aarMatrix.setTo_name(name);
            aarMatrix.setTo_pkid(rs.getString("pkid"));
            aarMatrix.setTo_dialprefix(rs.getString("dialprefix"));
        }
        return aarMatrix;
    }

}
