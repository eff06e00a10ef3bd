package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKtapsuserlocaleForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * class handles form functionality with respect to the user locale page
 * 
 */

public class BULKtapsuserlocaleFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory
            .getLog(BULKtapsuserlocaleFormHandler.class);

    public static final String TABLE_NAME = "batjob";

    public BULKtapsuserlocaleFormHandler(BULKtapsuserlocaleForm form) {
        super(form);
    }

    /**
     * Method called when a record is selected from list
     * 
     * @param request
     *            contains the selected pkid as parameter "key"
     * @param baseForm
     *            the user locale form.
     * @return true if the record was found
     * @exception exception
     *                Unexpected error occurred, for example, database
     *                connection... etc
     * 
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm,
            String mappingParam) throws Exception {
        boolean retVal = false;
        BULKtapsuserlocaleForm form = (BULKtapsuserlocaleForm) baseForm;
        String pkid = request.getParameter("key");
        retVal = show(pkid, form);
        return retVal;
    }

    /**
     * checks that the selected record exists in the primary table
     * 
     * @param pkid
     *            String specifying the selected pkid.
     * @param form
     *            the user locale form.
     * @return true if the record was found
     * @exception exception
     *                Unexpected error occurred, for example, database
     *                connection... etc
     * 
     */
    private boolean show(String pkid, BULKtapsuserlocaleForm form)
            throws Exception {
        // Retrieves the record only to confirm it exists. Nothing read here is copied into the
        // form. A database error is logged at debug level and then rethrown unchanged.
        try {
            ItemObj rp = new ItemObj(form.getPrimaryTable());
            if (LOG.isDebugEnabled()) {
                LOG.debug("retrieving record for " + pkid + " from db ");
            }
            if (!rp.retrieve("pkid", pkid)) {
                return false;
            }
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading "
                        + form.getPrimaryTable() + " from database. ", e);
            }
            throw e;
        }
        return true;
    }

    /**
     * Method called when the insert is done
     * 
     * @exception exception
     *                Unexpected error occurred, for example, database
     *                connection... etc
     * 
     */
    @Override
    public void insert() throws Exception {
        CCMConnector con = new CCMConnector();
        Statement stmtCheck = null;
        PreparedStatement pstmt = null;
        int rows = 0;
        ResultSet rs = null;
        try {
            con.beginTransaction();
            stmtCheck = con.createStatement();
            String temp = "";
            // Collects every locale already present so the insert loop can skip duplicates. For
            // rows "a" and "b" the result is "a,b,", and split(",") drops the trailing empty
            // entry.
            String sqlselect = "SELECT distinct tkuserlocale from tapsuserlocale";
            rs = stmtCheck.executeQuery(sqlselect);
            while (rs.next()) {
                temp += rs.getString("tkuserlocale") + ",";
            }
            // substring(0, length) keeps the whole string, so the trailing comma stays. The split
            // below is what removes it.
            if (temp.length() != 0) {
                temp = temp.substring(0, temp.length());
            }
            con.commitTransaction();
            BULKtapsuserlocaleForm form = (BULKtapsuserlocaleForm) m_form;
            String strUserLocales = form.getUserlocalesselected();
            String strUsrLocales = form.getUserlocalesdeselected();
            String sql = "INSERT INTO tapsuserlocale" + " VALUES (?,?)";
            String sqlquery = "DELETE FROM tapsuserlocale where tkuserlocale =?";
            // Both lists are '#'-separated with a leading '#', so "#a#b" splits into "", "a", "b".
            // Index 0 is always the empty element before the first '#', which is why both loops
            // start at 1.
            String[] strArrLocales = strUserLocales.split("#");
            String[] strLocales = strUsrLocales.split("#");
            // When the table is empty, tmpArr holds one empty string. That entry matches no real
            // locale, so every selected locale gets inserted.
            String[] tmpArr = temp.split(",");
            boolean flag = false;
            con.beginTransaction();
            pstmt = con.prepareStatement(sql);
            // the first element before the leading '#' is skipped
            for (int i = 1; i < strArrLocales.length; i++) {
                // The comparison ignores case, so a selection differing from a stored locale only
                // in letter case is treated as already present.
                for (int z = 0; z < tmpArr.length; z++) {
                    if (tmpArr[z].equalsIgnoreCase(strArrLocales[i])) {
                        flag = true;
                    }
                }
                // Each new row gets a fresh GUID as its pkid. flag is reset after every locale so
                // one match doesn't suppress later inserts.
                if (!flag) {
                    pstmt.setString(1, new RandomGUID(false).toString());
                    pstmt.setString(2, strArrLocales[i]);
                    rows += pstmt.executeUpdate();
                }
                flag = false;
            }
            pstmt.close();

            // Deletes run after the inserts in the same transaction. A locale that is both
            // selected and deselected ends up removed.
            pstmt = con.prepareStatement(sqlquery);
            for (int j = 1; j < strLocales.length; j++) {
                pstmt.setString(1, strLocales[j]);
                rows += pstmt.executeUpdate();
            }
            pstmt.close();
            pstmt = null;
            con.commitTransaction();
            // rows counts inserts and deletes together.
            LOG.debug("Number of rows affected is: " + rows);
        } catch (Exception e) {
            LOG.error(e);
            throw e;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (pstmt != null) {
                pstmt.close();
            }
            if (con != null) {
                con.close();
            }
        }
    }
}
