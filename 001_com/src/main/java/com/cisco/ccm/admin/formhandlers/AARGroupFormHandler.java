/*
 * Maintains an AAR group row and its dial-prefix matrix rows. select loads the group through the
 * base handler, then builds one matrix bean per other group; it stores the bean list in the
 * request as "matrix" and its size on the form. update reads that many beans back from the request
 * and queues updates for the group name, the group's own dial prefix and both prefixes of every
 * bean, then runs them in one executeUpdate call. insert writes only the group row, and delete
 * removes the matrix rows tied to the group before the group itself.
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

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AARGroupFormHandler extends BaseFormHandler {

    private static final Log LOG    = LogFactory.getLog(AARGroupFormHandler.class);
    /*
     * DB constants - These should be in sync with database.
     */
    // aardialprefixmatrix
    private static final String AAR_GROUP_MATRIX    = "aardialprefixmatrix";
    /**
     * Matrix foreign keys holding the two groups a prefix row links; delete and the matrix lookups
     * match on them.
     */
    private static final String AAR_N_TO            = "fkaarneighborhood_to";
    private static final String AAR_N_FROM          = "fkaarneighborhood_from";
    private static final String PKID                = "pkid";
    private static final String DIAL_PREFIX         = "dialprefix";

    // aargroup
    private static final String NAME = "name";

    public AARGroupFormHandler(AARGroupForm form) {
        super(form);
    }

    /**
     * The matrix queries bind the form's pkid, so they run after the base select has filled the
     * form. The method always returns true, and a matrix failure surfaces as an AdminException.
     */
    public boolean select(HttpServletRequest request, BaseItemForm form, String par) throws Exception {
        super.select(request, form, par);
        setAARGroupDialPrefixMatrix(request, (AARGroupForm) form);
        return true;
    }    

    public void insert() throws Exception {
        AARGroupForm aarForm = (AARGroupForm) m_form;    
        // A fresh GUID becomes the group key and is stored on the form, so later steps see the new
        // row's pkid.
        String pkid = new RandomGUID(false).toString();
        aarForm.setPkid(pkid);
        HashMap map = new HashMap();
        LinkedList sqlList = new LinkedList();            

        vf.setTable(aarForm.getPrimaryTable());
        map.clear();
        map.put(PKID, pkid);
        map.put(NAME, aarForm.getName());
        // Only pkid and name are written; no matrix rows are created here.
        String sql = vf.buildInsertString(map);
        LOG.debug("INSERT :: " + sql);
        sqlList.addLast(sql);
        
        executeUpdate(sqlList);
    }

    public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        AARGroupForm aarForm = (AARGroupForm) baseForm;   
        HashMap map = new HashMap();
        LinkedList sqlList = new LinkedList();
        String sql = null;     
        
        vf.setTable(aarForm.getPrimaryTable());        
        LOG.info("AAR FORM :: " + aarForm.getPkid() + " :: " +aarForm.getName());
        map.clear();
        map.put(PKID, aarForm.getPkid());
        map.put(NAME, aarForm.getName());
        sql = vf.buildUpdateString(map);
        LOG.debug("UPDATE :: " + sql);
        sqlList.addLast(sql);
        
        // The bean count comes from totalMatrixCount, which select set to the number of other
        // groups, so the request is expected to carry that many matrix entries.
        List list = BeanListRequestUtils.getBeanListFromRequest(request,
                "matrix", "AARGroupDialPrefixMatrix", aarForm.getTotalMatrixCount() + "");
        Iterator it = list.iterator();

        // Every statement built after this switch targets the matrix table, so the switch has to
        // come before the own-prefix and bean updates.
        vf.setTable(AAR_GROUP_MATRIX);
        
        //UPDATE OWN DIAL PREFIX
        map.clear();
        // dialprefixpkid is the matrix row whose from and to both equal this group; select loaded
        // it.
        map.put(PKID, aarForm.getDialprefixpkid());
        map.put(DIAL_PREFIX, aarForm.getDialprefix());
        sql = vf.buildUpdateString(map);
        LOG.debug("UPDATE :: " + sql);
        sqlList.addLast(sql);
        
        int i = 0;
        // Each bean adds two statements, so with 3 other groups the list holds 2 + 6 = 8 updates
        // in total.
        while (it.hasNext()) {
            AARGroupDialPrefixMatrix subForm = (AARGroupDialPrefixMatrix) it.next();
            // FROM
            map.clear();
            map.put(PKID, subForm.getFrom_pkid());            
            map.put(DIAL_PREFIX, subForm.getFrom_dialprefix());
            sql = vf.buildUpdateString(map);
            LOG.debug("UPDATE :: " + sql);
            sqlList.addLast(sql);

            // TO
            map.clear();
            map.put(PKID, subForm.getTo_pkid());            
            map.put(DIAL_PREFIX, subForm.getTo_dialprefix());
            sql = vf.buildUpdateString(map);
            LOG.debug("UPDATE :: " + sql);
            sqlList.addLast(sql);
            i++;
        }
        
        // All queued statements go to executeUpdate in one call, only after every one has been
        // built.
        executeUpdate(sqlList); 
    }

    // AUTO DELETE DIAL PREFIX MATRIX ELEMENTS
    public final int delete() throws Exception {
        LOG.debug("Inside delete" + "\nm_form.getPkid():"+m_form.getPkid() + "\ntable_name:" + table_name );
    
        // Matrix rows go first, covering rows in either direction that name this group, so none
        // are left pointing at a deleted group.
        String matrixSql = "delete from " + AAR_GROUP_MATRIX + " where " + PKID + "=? "
        + "or " + AAR_N_TO + "=? "
        + "or " + AAR_N_FROM + "=?";
        String groupSql = "delete from " + table_name + " where " + PKID + "=?";
        CCMConnector connector = null;
        int rows = 0;
        try {
            connector = new CCMConnector();
            PreparedStatement matrixStmt = connector.prepareStatement(matrixSql);
            matrixStmt.setString(1, m_form.getPkid());
            matrixStmt.setString(2, m_form.getPkid());
            matrixStmt.setString(3, m_form.getPkid());
            // rows adds up both deletes. For example, a self row plus one row each way to two
            // other groups gives 5 matrix rows, and with the group row the method returns 6.
            rows += matrixStmt.executeUpdate();

            PreparedStatement groupStmt = connector.prepareStatement(groupSql);
            groupStmt.setString(1, m_form.getPkid());
            rows += groupStmt.executeUpdate();
        } finally {
            if (connector != null) {
                connector.close();
            }
        }
        return rows;
        
    }

    private void setAARGroupDialPrefixMatrix(HttpServletRequest request,
                                             AARGroupForm aarGroupForm) throws AdminException {
    CCMConnector connector = null;
    try {
                    connector = new CCMConnector();
                    // Both keys bind the group's own pkid, which picks the row holding this
                    // group's own dial prefix. If no such row exists, the form's prefix fields are
                    // left as they were.
                    String sql1 = "select * from aardialprefixmatrix where fkaarneighborhood_from=? " +
                                    "AND fkaarneighborhood_to=?"; 
                    
                    PreparedStatement aarGroup = connector.prepareStatement(sql1);
                    aarGroup.setString(1, aarGroupForm.getPkid());
                    aarGroup.setString(2, aarGroupForm.getPkid());
    
                    
                    java.util.ArrayList matrix = new java.util.ArrayList();
    
                    ResultSet rs = aarGroup.executeQuery();
                    if( rs.next() ) {
                                    aarGroupForm.setDialprefix(rs.getString(DIAL_PREFIX));
                                    aarGroupForm.setDialprefixpkid(rs.getString(PKID));
                    }
                    
                    // Lists every group except this one; each becomes one matrix bean, in the
                    // order the query returns them.
                    String sql2 = "select name,pkid from " + aarGroupForm.getPrimaryTable() + " where pkid != ?";
                    LOG.debug("SQL :: " + sql2);
                    PreparedStatement otherGroups = connector.prepareStatement(sql2);
                    otherGroups.setString(1, aarGroupForm.getPkid());
                    ResultSet rs2 = otherGroups.executeQuery();
                    while (rs2.next()) {
                                    // both queries take the own group pkid first and the other group pkid second
                                    String sqlFrom = "select * from " + AAR_GROUP_MATRIX + " where " + AAR_N_FROM + "=? AND "
                                                           + AAR_N_TO + "=?";
                                    String sqlTo = "select * from " + AAR_GROUP_MATRIX + " where " + AAR_N_TO + "=? AND "
                                                   + AAR_N_FROM + "=?";
                                    matrix.add(populateBean(sqlFrom, sqlTo, aarGroupForm.getPkid(), rs2.getString(PKID),
                                                   connector, rs2.getString(NAME)));            
                    }
                    // update relies on this count to read the beans back from the request.
                    aarGroupForm.setTotalMatrixCount(matrix.size());
                    request.setAttribute("matrix", matrix);
        } catch (Exception e) {
                    // Any failure, including SQL errors, is logged and rethrown as a generic admin
                    // failure; a failure while closing the connector is only logged.
                    LOG.error("Error occurred while building AARGroupDialPrefixMatrix :: " + e.toString(), e); 
                    throw new AdminException(TypeAdminError.ADMIN_ERROR_FAILURE);
        } finally {
                    try {
                        if (connector != null) connector.close(); 
                    } catch (Exception e) {
                        LOG.error("caught exception during DB connection close", e);
                    }
        }
    }
    
    /**
     * Builds one matrix bean for a pair of groups over the caller's open connector, which the
     * caller closes. The from half is the row from this group to the other, and the to half is the
     * row from the other back to this group. A half with no matching row keeps its fields unset,
     * including the name.
     */
    private AARGroupDialPrefixMatrix populateBean(String sqlFrom, String sqlTo, String groupPkid, String otherPkid,
                                                  CCMConnector connector, String name) throws SQLException {    
                    LOG.debug("SQL_FROM :: " + sqlFrom);
                    PreparedStatement stmt = connector.prepareStatement(sqlFrom);
                    stmt.setString(1, groupPkid);
                    stmt.setString(2, otherPkid);

                    AARGroupDialPrefixMatrix aarMatrix = new AARGroupDialPrefixMatrix();
    
                    ResultSet rs = stmt.executeQuery();
                    if( rs.next() ) {
                            aarMatrix.setFrom_name(name);            
                            aarMatrix.setFrom_pkid(rs.getString(PKID));            
                            aarMatrix.setFrom_dialprefix(rs.getString(DIAL_PREFIX));
                    }

                    LOG.debug("SQL_TO :: " + sqlTo);
                    stmt = connector.prepareStatement(sqlTo);
                    stmt.setString(1, groupPkid);
                    stmt.setString(2, otherPkid);
                    rs = stmt.executeQuery();    
                    if( rs.next() ) {
                            aarMatrix.setTo_name(name);            
                            aarMatrix.setTo_pkid(rs.getString(PKID));            
                            aarMatrix.setTo_dialprefix(rs.getString(DIAL_PREFIX));    
                    }
                    
                    return aarMatrix;
    }

}
