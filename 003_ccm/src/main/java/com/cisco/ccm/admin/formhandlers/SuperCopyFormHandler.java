/*
 * Creates a new device as a copy of an existing one. select stores the request and mapping
 * parameter in fields and loads the source device's information. insert and update both go to
 * doUpdate and differ only in the flag passed to the telepresence check. doUpdate inserts a new
 * phone with the source's settings and XML under the form's name. It then reads the source's line
 * appearances, speed dials, BLF speed dials, subscribed service URLs and BLF directed call park
 * entries and hands copies, re-pointed at the new device, to each type's own handler. mappingParam
 * must be set by select or setMappinParam before insert or update, or null is passed on.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.BLFMatrix;
import com.cisco.ccm.admin.beans.ServiceUrlMatrix;
import com.cisco.ccm.admin.beans.SpeedDialMatrix;
import com.cisco.ccm.admin.forms.BLFDirectedCallparkForm;
import com.cisco.ccm.admin.forms.BLFSpeeddialForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LineAppearanceForm;
import com.cisco.ccm.admin.forms.PhoneForm;
import com.cisco.ccm.admin.forms.ServiceUrlForm;
import com.cisco.ccm.admin.forms.SpeedDialForm;
import com.cisco.ccm.admin.forms.SuperCopyForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.security.CCMEncryption;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SuperCopyFormHandler extends BaseFormHandler {

    private static final Log LOG;
     
    static {LOG = LogFactory.getLog(SuperCopyFormHandler.class);}

    private static final String TELECASTER_SUBSCRIBED_SERVICE_TABLE = "telecastersubscribedservice";
    private static final String SPEEDDIALNUMBER = "speeddialnumber";
    private static final String FKDEVICE = "fkdevice";
    private static final String FKPHONETEMPLATE = "fkphonetemplate";
    private static final String SPEEDDIALINDEX = "speeddialindex";
    private static final String PKID = "pkid";
    private static final String LABEL = "label";
    private static final String LABELASCII = "labelascii";
    private static final String URLLABEL = "urllabel";
    private static final String URLLABELASCII =  "urllabelascii";
    private static final String SERVICEURL = "serviceurl";
    private static final String SERVICENAME = "servicename";
    private static final String SERVICENAMEASCII = "servicenameascii";
    private static final String FKTELECASTERSERVICE = "fktelecasterservice"; 
    private static final String URLBUTTONINDEX = "urlbuttonindex";
    

    /**
     * Static, so one value is shared by every instance; within this class it is only ever set to
     * true, in doUpdate.
     */
    private static boolean tpDeviceSuperCopyFlag = false ;
    /**
     * Set by select; doUpdate uses the request passed to it instead of this field.
     */
    HttpServletRequest request;
    String mappingParam;
    public SuperCopyFormHandler(final SuperCopyForm _form) {
        super(_form);
    }

    /**
     * Always returns true, even when no device matches the key; in that case the form's device
     * name and name flags are left as they were.
     */
    @Override
    public boolean select(final HttpServletRequest _request, final BaseItemForm _baseForm,
                          final String _mappingParam) throws Exception {
        request = _request;
        mappingParam = _mappingParam;
        
        String devicePkid = _request.getParameter("key");
        SuperCopyForm scf = (SuperCopyForm)_baseForm;

        scf.setFkdevice(devicePkid);
        getPhoneInformation(scf, request, _mappingParam);
        return true;
    }

    @Override
    public void insert(HttpServletRequest request, final BaseItemForm form) throws Exception
    {
        doUpdate(true, request);
    }
    
    @Override
    public final void update(HttpServletRequest request, final BaseItemForm form) throws Exception
    {
        doUpdate(false, request);
    }
    
    /**
     * Reads the device's name and class and sets the name-related flags. It then loads the full
     * phone form through PhoneFormHandler.select and adds the decrypted SSH password. The returned
     * PhoneForm is also stored on the form, and doUpdate reads its product, model and key fields.
     */
    public PhoneForm getPhoneInformation(final SuperCopyForm form, HttpServletRequest request,
                                         final String _mappingParam) throws Exception {
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        long tkclass = 1;
        PhoneFormHandler pfh = null;
        PhoneForm phoneForm = null;        
        try {
            con = new CCMConnector();
            String sql = "select tkproduct,name,tkclass from device where pkid = ?";
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, form.getFkdevice());
            rs = pstmt.executeQuery();
            LOG.debug("select:select tkproduct,name,tkclass from device where pkid = '" + form.getFkdevice() + "'");
            // With no matching device row this block is skipped, but the phone form is still
            // loaded below.
            if (rs.next()) {
                form.setDevicename(rs.getString("name"));
                LOG.debug("DD form.getDevicename():" + form.getDevicename());
                tkclass = rs.getLong("tkclass");

                // 253 is the phone template device class
                if (tkclass == 253L) {
                    LOG.debug("Device is  of class CLASS_PHONE_TEMPLATE");
                    form.setIsBulkPhoneTemplate(true);
                    form.setIsname("true");
                } else {
                    // The enum comes from a numeric column read as a long, so only digits enter
                    // this SQL text.
                    String sql2 = "select devicenamestring from typeproduct where enum=" + rs.getLong("tkproduct");
                    ResultSet rs2 = con.executeQuery(sql2);
                    if (rs2.next()) {                        
                        // isname is "true" when the product's device name string has no "mac" in
                        // it and "false" otherwise; without a typeproduct row it stays as it was.
                        form.setIsname(rs2.getString("devicenamestring").indexOf("mac") == -1 ? "true" : "false");
                    }
                }
            }
            
            phoneForm = new PhoneForm();
            phoneForm.setPkid(form.getFkdevice());
            pfh = new PhoneFormHandler(phoneForm);
            pfh.select(request, phoneForm, _mappingParam);
            
            // Decrypt the stored SSH password of the source device
            pstmt = con.prepareStatement("SELECT sshpassword FROM device where pkid = ?");
            pstmt.setString(1, form.getFkdevice());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                String encPw = rs.getString("sshpassword");            
                if (encPw != null && encPw != "" && encPw.length() > 0) {
                    // The column holds hex text, which is turned into bytes before decryption; a
                    // null or empty value leaves the password unset.
                    phoneForm.setSshpassword(new CCMEncryption().decryptPassword(CCMEncryption.hexToByte(encPw)));
                }
            }           
            form.setPhoneform(phoneForm);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LOG.error("Was not able to close ResultSet", ex);

                }
            }
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (SQLException ex) {
                    LOG.error("Was not able to close Statmement", ex);

                }
            }
            if (con != null) {
                con.close();
            }

        }
        return phoneForm;
    }

    /**
     * Both insert and update come here and create a new device from the source named by the form's
     * fkdevice. The source information is read again rather than reused from select, so the copy
     * reflects the rows as they are now.
     */
    private void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
    {
        SuperCopyForm form = (SuperCopyForm)m_form;
        PhoneForm phoneForm = getPhoneInformation(form, request, mappingParam);
        // Checked while phoneForm still holds the source's product, model and key, before the key
        // is cleared below.
        boolean isTPDevice =DbRelatedUtil.checkIsTelepresence(phoneForm.getTkproduct(),phoneForm.getTkmodel(),phoneForm.getPkid(), isNew) ;
        LOG.debug("DD doUpdate phoneForm:" + phoneForm);
        // The key is cleared before the phone insert so the form does not carry the source's key
        // into it; every copied row below takes phoneForm.getPkid(), read after that insert, as
        // its device key.
        phoneForm.setPkid(null);
        phoneForm.setName(form.getName());     
        phoneForm.setIsBulkPhoneTemplate(form.getIsBulkPhoneTemplate());
        //Setting static variable based on new device object type
        LOG.debug("changing static variable value");
        if(isTPDevice) setTpDeviceSuperCopyFlag(true);
        // The new device gets the source device's XML as read by DeviceXML.
        DeviceXML srcDeviceXML = new DeviceXML(form.getFkdevice());
        phoneForm.setXml(srcDeviceXML.getXML());
        PhoneFormHandler pfh = new PhoneFormHandler(phoneForm);

        pfh.insert(request, phoneForm);
        LOG.debug("SCF After Phone Insert.");
            
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            con = new CCMConnector();
            String lasql = "select * from devicenumplanmap where fkdevice = ?";
            pstmt = con.prepareStatement(lasql);
            pstmt.setString(1, form.getFkdevice());
            rs = pstmt.executeQuery();

            // Each source line appearance becomes a new one on the new device, copied field by
            // field and inserted one at a time through LineAppearanceFormHandler.
            while (rs.next()) {
                LineAppearanceForm laf = new LineAppearanceForm();
                laf.setPkid(null);
                laf.setFkdevice(phoneForm.getPkid());
                laf.setNumplanindex(rs.getString("numplanindex"));
                laf.setLabel(rs.getString("label"));
                laf.setFknumplan(rs.getString("fknumplan"));
                laf.setDisplay(rs.getString("display"));
                laf.setTkringsetting(rs.getString("tkringsetting"));
                laf.setE164mask(rs.getString("e164mask"));
                laf.setTkmwlpolicy(rs.getString("tkmwlpolicy"));
                laf.setTkringsetting_consecutive(rs.getString("tkringsetting_consecutive"));
                laf.setMaxnumcalls(rs.getString("maxnumcalls"));
                laf.setBusytrigger(rs.getString("busytrigger"));
                laf.setCallinfodisplaymask(rs.getString("callinfodisplaymask"));
                laf.setLabelascii(rs.getString("labelascii"));
                laf.setDisplayascii(rs.getString("displayascii"));
                laf.setTkpartitionusage(rs.getString("tkpartitionusage"));
                laf.setFkrecordingprofile(rs.getString("fkrecordingprofile"));
                
                String rdsql = "select * from recordingdynamic where fkdevicenumplanmap = ?";
                PreparedStatement rdstmt = con.prepareStatement(rdsql);
                rdstmt.setString(1, rs.getString("pkid"));
                ResultSet rsrd = rdstmt.executeQuery();
                // A line without a recordingdynamic row gets recording flag "0"; if there are
                // several rows, only the first is used.
                String trf = "0";
                if (rsrd.next()) {
                    trf = rsrd.getString("tkrecordingflag");
                }
                rsrd.close();
                rdstmt.close();
                laf.setTkrecordingflag(trf);
                LineAppearanceFormHandler lafh = new LineAppearanceFormHandler(laf);
                lafh.insert();
            }
            LOG.debug("SCF After LA Insert.");
            pstmt.close();
            rs.close();
            String sdsql = "select * from SpeedDial where fkdevice = ?";
            pstmt = con.prepareStatement(sdsql);
            pstmt.setString(1, form.getFkdevice());
            rs = pstmt.executeQuery();
            // One list is reused for all four copied collections, and it is cleared only after the
            // previous handler's insert has returned.
            ArrayList matrix = new ArrayList();
            while (rs.next()) {
                SpeedDialMatrix sdm = new SpeedDialMatrix();
                sdm.setPkid(null);
                sdm.setFkdevice(phoneForm.getPkid());
                // getInt yields 0 for SQL NULL, so a null index is copied as "0"; an index of 3
                // becomes "3".
                sdm.setSpeeddialindex(new Integer(rs.getInt("speeddialindex")).toString());
                sdm.setSpeeddialnumber(rs.getString("speeddialnumber"));
                sdm.setLabel(rs.getString("label"));
                sdm.setLabelascii(rs.getString("labelascii"));
                matrix.add(sdm);
            }
            SpeedDialForm sdf = new SpeedDialForm();
            sdf.setFkdevice(phoneForm.getPkid());
            SpeedDialFormHandler sdfh = new SpeedDialFormHandler(sdf);
            sdfh.setSupercopymatrix(matrix);
            // Called even when the source has no speed dials, in which case the handler gets an
            // empty matrix.
            sdfh.insert(request, sdf);
            LOG.debug("SCF After SD Insert.");
            pstmt.close();
            rs.close();
            String blfsql = "select * from blfspeeddial where fkdevice = ?";
            pstmt = con.prepareStatement(blfsql);
            pstmt.setString(1, form.getFkdevice());
            rs = pstmt.executeQuery();
            matrix.clear();
            while (rs.next()) {
                BLFMatrix blfm = new BLFMatrix();
                blfm.setPkid(null);
                blfm.setFkdevice(phoneForm.getPkid());
                blfm.setBlfindex(new Integer(rs.getInt("blfindex")).toString());
                blfm.setBlfdestination(rs.getString("blfdestination"));
                blfm.setLabel(rs.getString("label"));
                blfm.setLabelascii(rs.getString("labelascii"));
                blfm.setFknumplan(rs.getString("fknumplan"));
                // The source's blfsdoptionbitmask value is carried over through the callpickup
                // property.
                blfm.setCallpickup(rs.getString("blfsdoptionbitmask"));
                matrix.add(blfm);
            }
            BLFSpeeddialForm blff = new BLFSpeeddialForm();
            blff.setFkdevice(phoneForm.getPkid());
            BLFSpeeddialFormHandler blffh = new BLFSpeeddialFormHandler(blff);
            blffh.setSupercopymatrix(matrix);
            blffh.insert(request, blff);
            LOG.debug("SCF After BLF speeddial Insert.");
            pstmt.close();
            rs.close();
            String surlsql = "select * from telecastersubscribedservice where fkdevice = ?";
            pstmt = con.prepareStatement(surlsql);
            pstmt.setString(1, form.getFkdevice());
            rs = pstmt.executeQuery();
            matrix.clear();
            while (rs.next()) {
                ServiceUrlMatrix sdm = new ServiceUrlMatrix();
                sdm.setPkid(null);
                sdm.setFkdevice(phoneForm.getPkid());
                // Integer.toString gives the same text as the new Integer(...).toString() used for
                // the other indexes, with NULL again read as "0".
                sdm.setUrlbuttonindex(Integer.toString(rs.getInt("urlbuttonindex")));
                sdm.setServicename(rs.getString("servicename"));
                sdm.setServicenameascii(rs.getString("servicenameascii"));
                sdm.setUrllabel(rs.getString("urllabel"));
                sdm.setUrllabelascii(rs.getString("urllabelascii"));
                sdm.setServiceurl(rs.getString("serviceurl"));
                sdm.setFktelecasterservice(rs.getString("fktelecasterservice"));
                matrix.add(sdm);
            }
            ServiceUrlForm surlf = new ServiceUrlForm();
            surlf.setFkdevice(phoneForm.getPkid());
            ServiceUrlFormHandler surlfh = new ServiceUrlFormHandler(surlf);
            surlfh.setSupercopymatrix(matrix);
            surlfh.insert(request, surlf);
            LOG.debug("SCF After SURL Insert.");
            pstmt.close();
            rs.close();
            //BLFDirectedCallpark
            String dcpsql = "select * from BLFDirectedCallpark where fkdevice = ?";
            pstmt = con.prepareStatement(dcpsql);
            pstmt.setString(1, form.getFkdevice());
            rs = pstmt.executeQuery();
            matrix.clear();
            // Directed call park entries copy only index, labels and fknumplan; destination and
            // option mask are not set on these matrices.
            while (rs.next()) {
                BLFMatrix blfm = new BLFMatrix();
                blfm.setPkid(null);
                blfm.setFkdevice(phoneForm.getPkid());
                blfm.setBlfindex(new Integer(rs.getInt("blfindex")).toString());
                blfm.setLabel(rs.getString("label"));
                blfm.setLabelascii(rs.getString("labelascii"));
                blfm.setFknumplan(rs.getString("fknumplan"));
                matrix.add(blfm);
            }
            BLFDirectedCallparkForm dcpf = new BLFDirectedCallparkForm();
            dcpf.setFkdevice(phoneForm.getPkid());
            BLFDirectedCallparkFormHandler dcpfh = new BLFDirectedCallparkFormHandler(dcpf);
            dcpfh.setSupercopymatrix(matrix);
            dcpfh.insert(request, dcpf);
            LOG.debug("SCF After BLF directed callpark Insert.");
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LOG.error("Was not able to close ResultSet", ex);

                }
            }
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (SQLException ex) {
                    LOG.error("Was not able to close Statmement", ex);

                }
            }
            if (con != null) {
                con.close();
            }

        }
    }
    /**
     * Lets the caller supply the mapping parameter without going through select, so doUpdate can
     * pass it to getPhoneInformation.
     */
    @Override
    public void setMappinParam(String mappingParam) {
        this.mappingParam = mappingParam;
    }

    /**
     * Readable anywhere through the class; it reports whether any copy in this process set the
     * flag since it was last set to false.
     */
    public static boolean getTpDeviceSuperCopyFlag() {
        return tpDeviceSuperCopyFlag;
    }

    public static void setTpDeviceSuperCopyFlag(boolean tpDeviceSuperCopyFlag) {
        SuperCopyFormHandler.tpDeviceSuperCopyFlag = tpDeviceSuperCopyFlag;
    }
}
