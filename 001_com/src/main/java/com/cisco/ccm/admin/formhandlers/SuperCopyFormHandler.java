/*
 * Copies one device to a new device. select loads the source device's name, naming flag and full
 * phone settings into the form. insert or update then creates the new phone and repeats the
 * source's line appearances, speed dials, BLF speed dials, service URL buttons and directed call
 * park buttons under the new device's pkid. Each child set is read from the source rows and handed
 * as a prebuilt list to the matching form handler through setSupercopymatrix before that handler's
 * insert. select stores the request and mapping parameter in fields that doUpdate reuses later,
 * and setMappinParam can overwrite the mapping parameter.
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
import com.cisco.ccm.security.CCMEncryption;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SuperCopyFormHandler extends BaseFormHandler{
    private static final Log LOG = LogFactory.getLog(SuperCopyFormHandler.class);
    private static final String TELECASTER_SUBSCRIBED_SERVICE_TABLE = "telecastersubscribedservice";

    
    private static final String SPEEDDIALNUMBER = "speeddialnumber";
    private static final String FKDEVICE = "fkdevice";
    private static final String FKPHONETEMPLATE = "fkphonetemplate";
    private static final String SPEEDDIALINDEX = "speeddialindex";
    private static final String PKID = "pkid";
    private static final String LABEL = "label";
    private static final String LABELASCII = "labelascii";

    private static final String URLLABEL = "urllabel";
    private static final String URLLABELASCII = "urllabelascii";
    private static final String SERVICEURL = "serviceurl";
    private static final String SERVICENAME = "servicename";
    private static final String SERVICENAMEASCII = "servicenameascii";
    private static final String FKTELECASTERSERVICE = "fktelecasterservice";
    private static final String URLBUTTONINDEX = "urlbuttonindex";

    /**
     * select saves both fields; doUpdate passes mappingParam on to getPhoneInformation.
     */
    HttpServletRequest request;
    String mappingParam;
    
    public SuperCopyFormHandler(SuperCopyForm _form){
        super(_form);
    }


    /**
     * Takes the source device pkid from the "key" request parameter. Returns true whenever
     * getPhoneInformation does not throw.
     */
    public boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String _mappingParam) throws Exception {
        this.request = _request;
        this.mappingParam = _mappingParam;
        String devicePkid = _request.getParameter("key");
        SuperCopyForm scf = (SuperCopyForm)_baseForm;
        scf.setFkdevice(devicePkid);
        getPhoneInformation(scf, request, _mappingParam);

        return true;
    }

    public void insert(HttpServletRequest request, BaseItemForm form) throws Exception{
        doUpdate(true, request);
    }

    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception{
        doUpdate(false, request);
    }

    /**
     * Fills the copy form's device name and name flag. It then builds a PhoneForm for the source
     * device by running PhoneFormHandler.select on it, adds the decrypted SSH password, attaches
     * the PhoneForm to the copy form and returns it. Exceptions propagate after the finally block
     * closes resources.
     */
    public PhoneForm getPhoneInformation(SuperCopyForm form, HttpServletRequest request, String _mappingParam) throws Exception {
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
            pstmt.setString(1,form.getFkdevice());
            rs = pstmt.executeQuery();
            LOG.debug("select:select tkproduct,name,tkclass from device where pkid = '"+form.getFkdevice()+"'");   

            if (rs.next()) {
                form.setDevicename(rs.getString("name"));
                LOG.debug("DD form.getDevicename():" + form.getDevicename());
                tkclass = rs.getLong("tkclass");
                // The code logs class 253 as the phone-template class. Such a device marks the
                // form as a bulk template and sets isname to "true" without looking at the
                // product.
                if (tkclass == 253) {
                    LOG.debug("Device is  of class CLASS_PHONE_TEMPLATE");
                    form.setIsBulkPhoneTemplate(true);
                    form.setIsname("true");

                } else {

                    // For other classes, isname is "false" when the product's devicenamestring
                    // contains "mac" and "true" otherwise. If the device pkid matches no row, the
                    // name and both flags are left as they were.
                    String sql2 = "select devicenamestring from typeproduct where enum="+rs.getLong("tkproduct");
                    ResultSet rs2 = con.executeQuery(sql2);

                    if (rs2.next()) {
                        String devstr = rs2.getString("devicenamestring");
                        form.setIsname((devstr.indexOf("mac")==-1)?"true":"false");
                    }
                }
            }

        phoneForm = new PhoneForm();
        phoneForm.setPkid(form.getFkdevice());
        pfh = new PhoneFormHandler(phoneForm);
        // Reuses the phone handler's own select to load the source device's settings into
        // phoneForm.
        pfh.select(request,phoneForm,_mappingParam);

        // The stored SSH password is hex text. It is turned into bytes and decrypted, so the
        // PhoneForm carries the plain value. A null or empty column leaves the password unset.
        pstmt = con.prepareStatement("SELECT sshpassword FROM device where pkid = ?");
        pstmt.setString(1, form.getFkdevice());
        rs = pstmt.executeQuery();
        if (rs.next()){
            String encPw = rs.getString("sshpassword");
            if ( encPw != null && encPw != "" && encPw.length() > 0 ){
            CCMEncryption ccmec = new CCMEncryption();
                phoneForm.setSshpassword(ccmec.decryptPassword(CCMEncryption.hexToByte(encPw)));
            }
        }
        form.setPhoneform(phoneForm);
        }
        finally{
             // Close failures are logged rather than thrown, so the connector is still closed
             // afterwards.
             if ( rs != null )
            {
            	try {  
                    rs.close();  
                } catch ( SQLException ex ) {
                    LOG.error("Was not able to close ResultSet", ex);
                }
            }
            if ( pstmt != null )
            {
            	try {  
                    pstmt.close();  
                } catch ( SQLException ex ) {
                    LOG.error("Was not able to close Statmement", ex);
                }
            }
        	if ( con != null ) con.close();
        } 
        
        return phoneForm;
    }

    /**
     * Order matters here. The new phone is inserted first, and every child row copied afterwards
     * reads phoneForm.getPkid() as its fkdevice after pfh.insert returns, the pkid having been
     * cleared before that insert.
     */
    private void doUpdate(boolean isNew, HttpServletRequest request) throws Exception{
        SuperCopyForm form = (SuperCopyForm)m_form;

        // Reloads the source device's settings instead of using what select stored, using the
        // mappingParam saved by select or setMappinParam.
        PhoneForm phoneForm = getPhoneInformation(form, request, mappingParam);
        LOG.debug("DD doUpdate phoneForm:" + phoneForm);

        // Clean up phoneform for supercopy, pkid=null
        phoneForm.setPkid(null);
        // The new phone takes the name and bulk-template flag entered on the copy form; everything
        // else stays as read from the source.
        phoneForm.setName(form.getName());
        phoneForm.setIsBulkPhoneTemplate(form.getIsBulkPhoneTemplate());

        // insert a new phone with all form attributes
	    DeviceXML srcDeviceXML = new DeviceXML(form.getFkdevice());
		// The source device's XML, built by DeviceXML from its pkid, is carried onto the new
		// phone.
		phoneForm.setXml(srcDeviceXML.getXML());
        PhoneFormHandler pfh = new PhoneFormHandler(phoneForm);
        pfh.insert(request,phoneForm);
        
        LOG.debug("SCF After Phone Insert."); 
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {      	
            // Now get 1st, the Line Appearance matrix items for the source phone and insert them for the pkid of the phoneForm.
            con = new CCMConnector();
            // Each source line appearance becomes a new LineAppearanceForm with a null pkid and
            // the new device as fkdevice. It keeps the source's plan index, line, labels, ring,
            // mask, call-limit, partition and recording-profile values.
            String lasql = "select * from devicenumplanmap where fkdevice = ?";        
            pstmt = con.prepareStatement(lasql);
            pstmt.setString(1,form.getFkdevice());
            rs = pstmt.executeQuery();
            while ( rs.next() ) {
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
                                
				// get tkrecordingflag
				String rdsql = "select * from recordingdynamic where fkdevicenumplanmap = ?";
				// The recording flag is kept in recordingdynamic, keyed by the source line row's
				// pkid; with no such row the copy gets "0". This statement and its result set are
				// closed on every pass of the outer loop.
				PreparedStatement rdstmt = con.prepareStatement(rdsql);
				rdstmt.setString(1, rs.getString("pkid"));
				ResultSet rsrd = rdstmt.executeQuery();
				String trf = "0";
				if (rsrd.next()) {
					trf = rsrd.getString("tkrecordingflag");
				}
				rsrd.close();
				rdstmt.close();
				laf.setTkrecordingflag(trf);

                LineAppearanceFormHandler lafh = new LineAppearanceFormHandler(laf);
                // Each line appearance is inserted as soon as its source row is read.
                lafh.insert();
            }
            LOG.debug("SCF After LA Insert."); 
            // Closed before pstmt and rs are reassigned to the next query.
            pstmt.close();
            rs.close();
            
            // 2nd, Speed Dials
            String sdsql = "select * from SpeedDial where fkdevice = ?";        
            pstmt = con.prepareStatement(sdsql);
            pstmt.setString(1,form.getFkdevice());
            rs = pstmt.executeQuery();
            // One list serves all four supercopy sets. It is cleared before each refill, so each
            // handler's insert must finish before the next set is read.
            ArrayList matrix = new ArrayList();
            while ( rs.next() ) {
                SpeedDialMatrix sdm = new SpeedDialMatrix();
                sdm.setPkid(null);
                sdm.setFkdevice(phoneForm.getPkid());
                // Speed-dial indexes keep their source values; SpeedDialFormHandler uses this
                // stored index in supercopy mode.
                sdm.setSpeeddialindex(Integer.valueOf(rs.getInt("speeddialindex")).toString());
                sdm.setSpeeddialnumber(rs.getString("speeddialnumber"));
                sdm.setLabel(rs.getString("label"));
                sdm.setLabelascii(rs.getString("labelascii"));
                
                matrix.add(sdm);  // put it on the matrix
            }
            
            // create SpeedDialForm and SpeedDialFormHandler and call insert with supercopy set
            SpeedDialForm sdf = new SpeedDialForm();
            sdf.setFkdevice(phoneForm.getPkid());            
            SpeedDialFormHandler sdfh = new SpeedDialFormHandler(sdf);
            sdfh.setSupercopymatrix(matrix);
            // With the supercopy list set, insert writes every copied entry that has a number,
            // each with a fresh GUID because its pkid is null.
            sdfh.insert(request, sdf);
            
            LOG.debug("SCF After SD Insert."); 
            pstmt.close();
            rs.close();
                        
            // 3rd, BLF Speeddial
            String blfsql = "select * from blfspeeddial where fkdevice = ?";        
            pstmt = con.prepareStatement(blfsql);
            pstmt.setString(1,form.getFkdevice());
            rs = pstmt.executeQuery();
            matrix.clear();
            while ( rs.next() ) {
                BLFMatrix blfm = new BLFMatrix();
                blfm.setPkid(null);
                blfm.setFkdevice(phoneForm.getPkid());
                blfm.setBlfindex(Integer.valueOf(rs.getInt("blfindex")).toString());
                blfm.setBlfdestination(rs.getString("blfdestination"));
                blfm.setLabel(rs.getString("label"));
                blfm.setLabelascii(rs.getString("labelascii"));
                blfm.setFknumplan(rs.getString("fknumplan"));
                // The BLF call-pickup value is taken from the blfsdoptionbitmask column.
                blfm.setCallpickup(rs.getString("blfsdoptionbitmask"));
                
                matrix.add(blfm);  // put it on the matrix
            }

            // create BLFSpeeddialForm and BLFSpeeddialFormHandler and call insert with supercopy set
            BLFSpeeddialForm blff = new BLFSpeeddialForm();
            blff.setFkdevice(phoneForm.getPkid());            
            BLFSpeeddialFormHandler blffh = new BLFSpeeddialFormHandler(blff);
            blffh.setSupercopymatrix(matrix);
            blffh.insert(request, blff);
            
            LOG.debug("SCF After BLF speeddial Insert."); 
            pstmt.close();
            rs.close();

            // 4th, surl buttons 
            String surlsql = "select * from "+TELECASTER_SUBSCRIBED_SERVICE_TABLE+" where fkdevice = ?";        
            pstmt = con.prepareStatement(surlsql);
            pstmt.setString(1,form.getFkdevice());
            rs = pstmt.executeQuery();
            matrix.clear();
            while ( rs.next() ) {
                ServiceUrlMatrix sdm = new ServiceUrlMatrix();
                sdm.setPkid(null);
                sdm.setFkdevice(phoneForm.getPkid());
                sdm.setUrlbuttonindex(Integer.toString(rs.getInt(URLBUTTONINDEX)));
                sdm.setServicename(rs.getString(SERVICENAME));
                sdm.setServicenameascii(rs.getString(SERVICENAMEASCII));
                sdm.setUrllabel(rs.getString(URLLABEL));
                sdm.setUrllabelascii(rs.getString(URLLABELASCII));
                sdm.setServiceurl(rs.getString(SERVICEURL));
                sdm.setFktelecasterservice(rs.getString(FKTELECASTERSERVICE));
                
                matrix.add(sdm);  // put it on the matrix
            }

            // create ServiceUrlForm and ServiceUrlFormHandler and call insert with supercopy set
            ServiceUrlForm surlf = new ServiceUrlForm();
            surlf.setFkdevice(phoneForm.getPkid());            
            ServiceUrlFormHandler surlfh = new ServiceUrlFormHandler(surlf);
            surlfh.setSupercopymatrix(matrix);
            surlfh.insert(request, surlf);
            
            LOG.debug("SCF After SURL Insert."); 
            pstmt.close();
            rs.close();

            // 5th, Directed CallPark buttons 
            String dcpsql = "select * from BLFDirectedCallpark where fkdevice = ?";        
            pstmt = con.prepareStatement(dcpsql);
            pstmt.setString(1,form.getFkdevice());
            rs = pstmt.executeQuery();
            matrix.clear();
            
            // Directed call park rows copy only index, labels and numbering plan; no destination
            // or option mask is set.
            while ( rs.next() ) {
                BLFMatrix blfm = new BLFMatrix();
                blfm.setPkid(null);
                blfm.setFkdevice(phoneForm.getPkid());
                blfm.setBlfindex(Integer.valueOf(rs.getInt("blfindex")).toString());
                blfm.setLabel(rs.getString(LABEL));
                blfm.setLabelascii(rs.getString(LABELASCII));
                blfm.setFknumplan(rs.getString("fknumplan"));
                
                matrix.add(blfm);  // put it on the matrix
            }

            // create BLFDirectedCallparkForm and BLFDirectedCallparkFormHandler and call insert with supercopy set
            BLFDirectedCallparkForm dcpf = new BLFDirectedCallparkForm();
            dcpf.setFkdevice(phoneForm.getPkid());            
            BLFDirectedCallparkFormHandler dcpfh = new BLFDirectedCallparkFormHandler(dcpf);
            dcpfh.setSupercopymatrix(matrix);
            dcpfh.insert(request, dcpf);
            
            LOG.debug("SCF After BLF directed callpark Insert."); 
               
        } finally {
           // Only the last statement and result set are still open here. Close failures are
           // logged, and the connector is closed regardless.
           if ( rs != null )
            {
            	try {  
                    rs.close();  
                } catch ( SQLException ex ) {
                    LOG.error("Was not able to close ResultSet", ex);
                }
            }
            if ( pstmt != null )
            {
            	try {  
                    pstmt.close();  
                } catch ( SQLException ex ) {
                    LOG.error("Was not able to close Statmement", ex);
                }
            }
        	if ( con != null ) con.close();
        } 
    }

    /**
     * Lets callers supply the mapping parameter that doUpdate passes to getPhoneInformation when
     * select has not stored one.
     */
    @Override
    public void setMappinParam(String mappingParam) {
        this.mappingParam = mappingParam;
    }
}
