/*
 * Loads the per-model device default rows for display and writes edits back to the defaults table.
 * select reads each listed model's row and looks up a fixed set of supported features for its
 * model and protocol. It then splits the rows into the request lists "defaultmatrix" and
 * "dualbankmatrix", depending on whether feature value 105 is among those features, and stores
 * both list sizes on the form. insert and update both run doUpdate. doUpdate rebuilds the two
 * lists from the request using those sizes, turns each row into a column map, and hands every
 * resulting statement to executeUpdate in one call at the end.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.DeviceDefaultsMatrix;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DeviceDefaultsForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeModel;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceDefaultsFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(DeviceDefaultsFormHandler.class);

    /**
     * These column names serve twice: as labels when reading the select result set, and as keys of
     * the column maps doUpdate builds for the defaults table.
     */
    private final static String FKDEVICEPOOL = "fkdevicepool";
    private final static String FKPHONETEMPLATE = "fkphonetemplate";
    private final static String PKID = "pkid";
    private final static String TKMODEL = "tkmodel";
    private final static String LOADINFORMATION = "loadinformation";
    private final static String TKDEVICEPROTOCOL = "tkdeviceprotocol";
    /**
     * Used both as the target table in doUpdate and as the table argument of the reset-count
     * lookup in select.
     */
    private final static String TABLE_NAME = "defaults";
    private final static String TKCLASS = "tkclass";
    private final static String INACTIVELOADINFORMATION="inactiveloadinformation";
    private final static String PREFERACTCODEOVERAUTOREG= "preferactcodeoverautoreg";

    public DeviceDefaultsFormHandler(DeviceDefaultsForm _form) {
        super(_form);
    }

    /**
     * Always returns false when it completes. Any error is logged and rethrown, and the finally
     * block closes the result sets, statements and connection in every case.
     */
    public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        DeviceDefaultsForm ddForm = (DeviceDefaultsForm) _baseForm;

        CCMConnector con = null;
        Statement stmt = null;
        ResultSet rs = null;
        Statement stmt2 = null;
        ResultSet rs2 = null;
        try {
            con = new CCMConnector();
            // These counters track the lengths of the two lists and end up on the form, where
            // doUpdate reads them back.
            int defaultmatrixsize=0;
            int dualbankmatrixsize=0;
            stmt = con.createStatement();
            List<DeviceDefaultsMatrix> matrix = new ArrayList<DeviceDefaultsMatrix>();
            List<DeviceDefaultsMatrix> dualbankmatrix = new ArrayList<DeviceDefaultsMatrix>();
            // Only models flagged showindevicedefaults = 't' are listed. A row is excluded when
            // its product has feature 155 in ProductSupportsFeature. Rows are sorted by model
            // name, so both lists keep that order.
            String sql = "select T.name, T.showindevicedefaults, T.tkclass, D.pkid, D.tkmodel, D.loadinformation, D.inactiveloadinformation, D.fkdevicepool, D.fkphonetemplate, D.tkdeviceprotocol, D.preferactcodeoverautoreg from Defaults AS D INNER JOIN TypeModel AS T ON D.tkmodel=enum INNER JOIN TypeProduct as P ON T.enum=P.tkmodel where T.showindevicedefaults = 't' and P.enum NOT IN (select tkproduct from ProductSupportsFeature where tksupportsfeature =155) ORDER BY NAME";
            rs = stmt.executeQuery(sql);
            while (rs.next()) {

                DeviceDefaultsMatrix ddm = new DeviceDefaultsMatrix();

                ddm.setPkid(rs.getString(PKID));
                // getInt returns 0 for SQL NULL, so a null tkmodel becomes "0" rather than null.
                // The same holds for the protocol and class below.
                ddm.setTkmodel(new Integer(rs.getInt(TKMODEL)).toString());
                ddm.setTkdeviceprotocol(new Integer(rs.getInt(TKDEVICEPROTOCOL)).toString());
                ddm.setTkclass(new Integer(rs.getInt(TKCLASS)).toString());
                // The display names are resolved in the requesting user's locale, so the same row
                // reads differently per browser language.
                ddm.setTkmodelstring(EnumUtil.getName(TypeModel.class, rs.getInt(TKMODEL), _request.getLocale()));
                ddm.setTkdeviceprotocolstring(EnumUtil.getName(TypeDeviceProtocol.class, rs.getInt(TKDEVICEPROTOCOL), _request.getLocale()));
                ddm.setFkdevicepool(rs.getString(FKDEVICEPOOL));
                // getBoolean yields false for SQL NULL, so after select this field always holds
                // "true" or "false", never null.
                ddm.setPreferactcodeoverautoreg(rs.getBoolean(PREFERACTCODEOVERAUTOREG) ? "true" : "false");

                // Retrieve the supported features of this model and protocol
                stmt2 = con.createStatement();
                // A second query runs for every row. Its model and protocol come from the getInt
                // strings above, so they are always numeric. It matches only the seven listed
                // feature values.
                StringBuilder sqlPsf = new StringBuilder();
                sqlPsf.append("select * from productsupportsfeature AS PSF INNER JOIN TypeSupportsFeature AS TSF ON PSF.tksupportsfeature=TSF.enum");
                sqlPsf.append(" where tkmodel=").append(ddm.getTkmodel());
                sqlPsf.append(" AND tkdeviceprotocol = ").append(ddm.getTkdeviceprotocol());
                sqlPsf.append(" AND (tksupportsfeature=").append(13L);
                sqlPsf.append(" OR tksupportsfeature=").append(12L);
                sqlPsf.append(" OR tksupportsfeature=").append(68L);
                sqlPsf.append(" OR tksupportsfeature=").append(69L);
                sqlPsf.append(" OR tksupportsfeature=").append(105L);
                sqlPsf.append(" OR tksupportsfeature=").append(26L);
                sqlPsf.append(" OR tksupportsfeature=").append(174L).append(")");
                rs2 = stmt2.executeQuery(sqlPsf.toString());
                HashMap<String, String> hm = new HashMap<String, String>();
                while (rs2.next()) {
                    // Keys are feature monikers and values are the feature numbers as strings. If
                    // a moniker repeats, the last row read wins.
                    hm.put(rs2.getString("moniker"),
                            new Integer(rs2.getInt("tksupportsfeature")).toString());
                }
                ddm.setHm(hm);

                ddm.setLoadinformation(rs.getString(LOADINFORMATION));
                // The raw value and the display string start out identical.
                ddm.setLoadinformationstring(rs.getString(LOADINFORMATION));
                ddm.setInactiveloadinformation(rs.getString(INACTIVELOADINFORMATION));
                ddm.setFkphonetemplate(rs.getString(FKPHONETEMPLATE));
                // The number of devices affected by this default row is stored as a string,
                // computed from its pkid and the defaults table name.
                ddm.setAffecteddevice(new Integer(DbRelatedUtil.getDblMultipleDeviceResetCount(ddm.getPkid(), TABLE_NAME)).toString());

             // Check if the model supports dualbank, if so add to dualbankmatrix, otherwise to matrix
                if(ddm.getHm().containsValue(Long.toString(105L))) {
                    // The check runs on map values, not keys. For example, hm = {someMoniker:
                    // "105"} sends the row here, while {a: "13", b: "26"} sends it to matrix.
                    dualbankmatrix.add(ddm);
                    dualbankmatrixsize=dualbankmatrixsize+1;
                }
                else{
                    matrix.add(ddm);
                    defaultmatrixsize=defaultmatrixsize+1;
                }
            }
            _request.setAttribute("defaultmatrix", matrix);
            _request.setAttribute("dualbankmatrix", dualbankmatrix);
            // doUpdate reads back exactly this many beans per list, so these must match what was
            // put on the request.
            ddForm.setDefaultmatrixsize(defaultmatrixsize);
            ddForm.setDualbankmatrixsize(dualbankmatrixsize);
        } catch (Exception _e) {
            LOG.error("Error populating form :: " + _e.toString());
            throw _e;
        } finally {

            if (rs != null) {
                rs.close();
            }

            if (rs2 != null) {
                rs2.close();
            }

            if (stmt != null) {
                stmt.close();
            }

            if (stmt2 != null) {
                stmt2.close();
            }

            if (con != null) {
                con.close();
            }
        }
        return retVal;
    }

    @Override
    public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        doUpdate(request, baseForm);
    }

    @Override
    public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        doUpdate(request, baseForm);
    }

    /**
     * Only the editable columns are written back. tkclass, the display strings and the
     * affected-device count are never put in the maps.
     */
    private void doUpdate(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        DeviceDefaultsForm ddForm = (DeviceDefaultsForm) baseForm;

        vf.setTable(TABLE_NAME);
        LinkedList<String> updateList = new LinkedList<String>();
        // The counts come from the form, which select fills in. They tell the helper how many
        // DeviceDefaultsMatrix beans to rebuild under each request prefix.
        List matrix = BeanListRequestUtils.getBeanListFromRequest(request, "defaultmatrix", "DeviceDefaultsMatrix", String.valueOf(ddForm.getDefaultmatrixsize()));
        List dsmatrix = BeanListRequestUtils.getBeanListFromRequest(request, "dualbankmatrix", "DeviceDefaultsMatrix", String.valueOf(ddForm.getDualbankmatrixsize()));
        if (matrix != null) {
            Iterator it = matrix.iterator();
            for (int i = 0; it.hasNext(); ++i) {
                HashMap<String, String> ddmhm = new HashMap<String, String>();
                DeviceDefaultsMatrix ddm = (DeviceDefaultsMatrix) it.next();
                ddmhm.put(PKID, ddm.getPkid());
                ddmhm.put(TKMODEL, ddm.getTkmodel());
                // A null load value is left out of the map rather than put as null. The same
                // applies to the preference flag below.
                if (ddm.getLoadinformation() != null){
                    ddmhm.put(LOADINFORMATION, ddm.getLoadinformation());
                }
                ddmhm.put(FKPHONETEMPLATE, ddm.getFkphonetemplate());
                ddmhm.put(FKDEVICEPOOL, ddm.getFkdevicepool());
                ddmhm.put(TKDEVICEPROTOCOL, ddm.getTkdeviceprotocol());
                if (ddm.getPreferactcodeoverautoreg() != null){
                    ddmhm.put(PREFERACTCODEOVERAUTOREG, ddm.getPreferactcodeoverautoreg());
                }
                // Each row's map, together with the form's ignore list, yields one statement
                // string. These are queued in row order.
                updateList.addLast(vf.buildUpdateString(ddmhm,ddForm.getUpdateIgnoreList()));

            }

            // Dual-bank rows differ from the first loop only in also carrying
            // inactiveloadinformation when it is not null.
            it = dsmatrix.iterator();
            for (int i1 = 0; it.hasNext(); ++i1) {
                HashMap<String, String> ddmhm = new HashMap<String, String>();
                DeviceDefaultsMatrix ddm = (DeviceDefaultsMatrix) it.next();
                ddmhm.put(PKID, ddm.getPkid());
                ddmhm.put(TKMODEL, ddm.getTkmodel());
                if (ddm.getLoadinformation() != null){
                    ddmhm.put(LOADINFORMATION, ddm.getLoadinformation());
                }
                if (ddm.getInactiveloadinformation() != null){
                    ddmhm.put(INACTIVELOADINFORMATION, ddm.getInactiveloadinformation());
                }
                ddmhm.put(FKPHONETEMPLATE, ddm.getFkphonetemplate());
                ddmhm.put(FKDEVICEPOOL, ddm.getFkdevicepool());
                ddmhm.put(TKDEVICEPROTOCOL, ddm.getTkdeviceprotocol());
                if (ddm.getPreferactcodeoverautoreg() != null){
                    ddmhm.put(PREFERACTCODEOVERAUTOREG, ddm.getPreferactcodeoverautoreg());
                }
                updateList.addLast(vf.buildUpdateString(ddmhm,ddForm.getUpdateIgnoreList()));

            }

            // executeUpdate runs once, after both loops, with all queued statements. When matrix
            // is null, neither list is written.
            executeUpdate(updateList);
        }
    }
}
