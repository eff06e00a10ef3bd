/*
 * Loads and saves a device's speed-dial entries. select reads the device's phone template and
 * name, counts the template's buttons, checks whether the product supports labels, and builds a
 * 199-slot list of SpeedDialMatrix beans filled from the existing SpeedDial rows, published as the
 * request attribute "defaultmatrix". insert and update both go through doUpdate. doUpdate takes
 * its rows either from a list set beforehand through setSupercopymatrix or from the posted
 * "defaultmatrix" beans. It queues deletes for changed rows, then inserts or label updates, and
 * runs them all in one executeUpdate call. select clears the supercopy list in its finally block.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.SpeedDialMatrix;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SpeedDialForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SpeedDialFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(SpeedDialFormHandler.class);
    private static final String FKDEVICE = "fkdevice";
    private static final String FKPHONETEMPLATE = "fkphonetemplate";
    private static final String SPEEDDIALINDEX = "speeddialindex";
    private static final String PKID = "pkid";
    private static final String SPEEDDIALNUMBER = "speeddialnumber";
    private static final String LABEL = "label";
    private static final String LABELASCII = "labelascii";
    private static final int NN = 99;
    /**
     * When non-null, doUpdate uses this list instead of the request beans. It then writes every
     * entry that has a number, whatever its change flag, and keeps each entry's own
     * speeddialindex. SuperCopyFormHandler sets it before calling insert.
     */
    private ArrayList supercopymatrix = null;

    public SpeedDialFormHandler(SpeedDialForm _form){
        super(_form);
    }

    /**
     * Reads the request parameters fkDevice, tkProduct and closeWin. When fkDevice is absent, only
     * the connector is opened and closed. Returns false on every path that does not throw.
     */
    public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) throws Exception{
        boolean retVal = false;
        SpeedDialForm _speedDialForm = (SpeedDialForm)_baseForm;

        CCMConnector con = null;

        try{
            String deviceId = _request.getParameter("fkDevice");
            String tkProduct = _request.getParameter("tkProduct");
            String closewin = _request.getParameter("closeWin");
            String fkPhoneTemplate = null ;
            LOG.debug("Parameters :: "+deviceId+" :: "+tkProduct);
            con = new CCMConnector();
            if(deviceId != null) {
                // Number of speed-dial slots shown. Stored indexes above it are logged and skipped
                // rather than placed.
                int defaultmatrixsize = 199;
                int onPhoneCount = 0;
                String deviceSql = "select D.fkphonetemplate, D.name from Device AS D where D.pkid=?";

                LOG.debug("SQL :: "+deviceSql);
                PreparedStatement pstmt = con.prepareStatement(deviceSql);
                pstmt.setString(1, deviceId);

                ResultSet rs = pstmt.executeQuery();

                // If no device row matches, fkPhoneTemplate stays null and is still bound into the
                // count query below.
                if(rs.next()) {
                    fkPhoneTemplate = rs.getString("fkphonetemplate");
                    _speedDialForm.setDevicename(rs.getString("name"));
                }
                rs.close();

                String countSql = "select count(*) as buttoncount from phonebutton where fkphonetemplate=? and tkfeature=2";

                LOG.debug("SQL :: "+countSql);
                pstmt = con.prepareStatement(countSql);

                LOG.debug("fkphonetemplate="+fkPhoneTemplate);
                // Counts the phonebutton rows of this template whose tkfeature is 2; the result
                // becomes the form's onphonecount.
                pstmt.setString(1, fkPhoneTemplate);

                rs = pstmt.executeQuery();

                if(rs.next()) {
                    onPhoneCount = rs.getInt("buttoncount");
                }
                rs.close();

                LOG.debug("Speed Dial On Phone Count :: "+onPhoneCount);
                LOG.debug("Speed Dial Count :: "+defaultmatrixsize);

                // Determine if the phone supports speed dial labels, set Show Label to True.
                String labelSql = "select TSF.MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF, TypeSupportsFeature AS TSF "+
                                  "where PSF.tkproduct=? and TSF.enum=PSF.tksupportsfeature and TSF.MONIKER='SUPPORTS_FEATURE_SHOW_SPEEDDIAL_LABELS'";
                LOG.debug("SQL :: "+labelSql);
                pstmt = con.prepareStatement(labelSql);
                pstmt.setString(1, tkProduct);
                rs = pstmt.executeQuery();
                // Any matching row turns labels on. Otherwise showlabel keeps whatever value the
                // form already had.
                if(rs.next()) {
                    _speedDialForm.setShowlabel("true");
                    LOG.debug("Show Label :: "+_speedDialForm.getShowlabel());
                }
                rs.close();

                // Slot 0 is a placeholder so that list position equals speeddialindex. With size
                // 199 the list holds 200 beans, and position 5 is index 5. After filling, removing
                // the placeholder leaves 199 beans for indexes 1 to 199.
                LinkedList matrix = new LinkedList();
                matrix.add(new SpeedDialMatrix());
                int i = 1;
                for (i=1; i<=defaultmatrixsize; i++) {
                    SpeedDialMatrix sdm = new SpeedDialMatrix();
                    sdm.setFkdevice(deviceId);
                    sdm.setSpeeddialindex(Integer.toString(i));
                    matrix.addLast(sdm);
                }

                String sdSql = "select pkid, fkdevice, speeddialindex, " +
                            "uriToPresentationFormat(uri=SpeedDial.speeddialnumber) as speeddialnumber, " +
                            "label, labelascii from SpeedDial where fkdevice=?";
                LOG.debug("SQL :: "+sdSql);
                pstmt = con.prepareStatement(sdSql);
                pstmt.setString(1, deviceId);
                rs = pstmt.executeQuery();

                while(rs.next()) {
                    int sdIndex = rs.getInt("speeddialindex");
                    // An index of 200 or more is logged and dropped. An index in range replaces
                    // the empty bean built for that slot with the stored pkid, number and labels.
                    if(sdIndex <= defaultmatrixsize){
                        SpeedDialMatrix sdm = (SpeedDialMatrix)matrix.get(sdIndex);
                        sdm.setPkid(rs.getString("pkid"));
                        sdm.setFkdevice(rs.getString("fkdevice"));
                        sdm.setSpeeddialindex(Integer.valueOf(rs.getInt("speeddialindex")).toString());
                        sdm.setSpeeddialnumber(rs.getString("speeddialnumber"));
                        sdm.setLabel(rs.getString("label"));
                        sdm.setLabelascii(rs.getString("labelascii"));
                        matrix.set(sdIndex, sdm);
                    }else{
                        LOG.error("BAD INDEX: SpeedDial Index["+sdIndex+"] >= Default Matrix Size["+defaultmatrixsize+"].");
                    }
                }
                matrix.removeFirst();   // remove the first invalid object.
                _request.setAttribute("defaultmatrix", matrix);

                _speedDialForm.setFkdevice(deviceId);
                _speedDialForm.setTkproduct(tkProduct);
                _speedDialForm.setFkphonetemplate(fkPhoneTemplate);
                _speedDialForm.setOnphonecount(onPhoneCount);
                _speedDialForm.setDefaultmatrixsize(defaultmatrixsize);

                // closeWin present and non-empty sets the flag to "true"; otherwise the flag is
                // reset to an empty string.
                if (closewin != null && closewin.length()>0 ) {
                    _speedDialForm.setCloseWin("true");
                }else{
                    _speedDialForm.setCloseWin("");
                }
            }
        } catch(Exception _e) {
            LOG.error("Error populating form :: "+_e.toString());
            throw _e;
        } finally {
            // Clears any supercopy list, so a later doUpdate on this handler reads the posted
            // beans again.
            setSupercopymatrix(null);
            if(con != null)
                con.close();
        }

        return retVal;
    }

    public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate(true, request);
    }

    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate(false, request);
    }

    /**
     * isNew is only logged, so insert and update build the same statements. Works on the handler's
     * own m_form rather than on the form passed to insert or update.
     */
    private void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {
        SpeedDialForm m_speedDialForm = (SpeedDialForm)m_form;
        LOG.debug("UPDATE :: "+isNew);
        vf.setTable("speeddial");
        List updateList = new LinkedList();
        ArrayList matrix = null;
        if(getSupercopymatrix() != null) {
            matrix = getSupercopymatrix();
        }else{
            // Rebuilds the posted beans under the "defaultmatrix" name, passing the form's matrix
            // size as text.
            matrix = BeanListRequestUtils.getBeanListFromRequest(request, "defaultmatrix", "SpeedDialMatrix", ""+m_speedDialForm.getDefaultmatrixsize());
        } 

        // Start by deleting changed entries from the current SpeedDial rows.
        for (int i=0; i<matrix.size(); i++) {
            SpeedDialMatrix sdm = (SpeedDialMatrix)matrix.get(i);
            
            // Only rows that already exist and whose number-changed flag is "t" (in any case) are
            // deleted, so the insert pass below can write them again. Single quotes in the pkid
            // are doubled before it is placed in the SQL text.
            if ( (sdm.getPkid() != null && sdm.getPkid().length()>0) && sdm.getNumberChanged().equalsIgnoreCase("t")) {
                updateList.add("DELETE FROM speeddial WHERE pkid = '"+sdm.getPkid().replace("'", "''")+"'");
            } 
        }
        
        for (int i=0; i<matrix.size(); i++) {
        
            HashMap sdmhm = new HashMap();
            SpeedDialMatrix sdm = (SpeedDialMatrix)matrix.get(i);
            // If the number is set and has been changed, put it on the updatelist.
            // Or if its during a supercopy.
            if((sdm.getSpeeddialnumber() != null && sdm.getSpeeddialnumber().length()>0) && (sdm.getNumberChanged().equalsIgnoreCase("t") || getSupercopymatrix() != null) ) {
                // In the posted case the index is the list position plus one, so position 0
                // becomes index 1, matching the slot layout select produced. In supercopy mode the
                // stored index is kept, because the copied list holds only existing rows and is
                // not slot-aligned.
                sdmhm.put(FKDEVICE, sdm.getFkdevice());
                if(getSupercopymatrix() != null) {
                    sdmhm.put(SPEEDDIALINDEX, sdm.getSpeeddialindex());
                }else{
                    sdmhm.put(SPEEDDIALINDEX, String.valueOf(i+1));
                }
                sdmhm.put(SPEEDDIALNUMBER, sdm.getSpeeddialnumber());
                sdmhm.put(LABEL, sdm.getLabel());
                sdmhm.put(LABELASCII, sdm.getLabelascii());
                // An existing pkid is reused, so a row deleted above is reinserted under the same
                // key. A row without one gets a fresh GUID.
                if ( sdm.getPkid() != null && sdm.getPkid().length()>0 )
                {
                    sdmhm.put(PKID, sdm.getPkid());
                    updateList.add(vf.buildInsertString(sdmhm));
                } 
                else
                {
                    sdmhm.put(PKID, (new RandomGUID(false)).toString());
                    updateList.add(vf.buildInsertString(sdmhm));
                } 
             // Case where there is an existing DB value and the label and ascii label have changed,
             //  no update of the pkid and row info.
            } else if((sdm.getSpeeddialnumber() != null && sdm.getSpeeddialnumber().length()>0) && sdm.getDirty().equalsIgnoreCase("t")) {
                // Reached when the number is set but not flagged as changed, and the dirty flag is
                // "t". Only label, labelascii and pkid go into the map passed to vf's update
                // builder.
                sdmhm.put(LABEL, sdm.getLabel());
                sdmhm.put(LABELASCII, sdm.getLabelascii());
                sdmhm.put(PKID, sdm.getPkid());
                updateList.add(vf.buildUpdateString(sdmhm));
            } 
            
        } 
        // All deletes come before all inserts and updates in the list, and the whole list is
        // handed over in that order.
        executeUpdate(updateList);      
    }

    public ArrayList getSupercopymatrix() {
        return supercopymatrix;
    }

    public void setSupercopymatrix(ArrayList _supercopymatrix) {
        this.supercopymatrix = _supercopymatrix;
    }
}
