/*
 * Loads and saves remote destination profiles and their templates, including the dynamic data kept
 * in separate tables. select fills the form either by copying a source device (the "device"
 * parameter) or by loading the record named by "key". It then reads the call-info privacy and DND
 * status and puts a map of the product's supported features into the session. insert and update
 * save the base record and then write the DND status, and a cloned insert also copies the source
 * device's line appearances. delete first removes numplans used by no device but a template being
 * deleted, then runs the base delete.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LineAppearanceForm;
import com.cisco.ccm.admin.forms.RemoteDestinationTemplateForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDNDOption;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoteDestinationTemplateFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog( RemoteDestinationTemplateFormHandler.class );

    /**
     * Set by select to the request's session, which receives the "supportedFeatureHm" map.
     */
    private HttpSession session;

    public RemoteDestinationTemplateFormHandler( RemoteDestinationTemplateForm form ) {
        super( form );
    }

    /** Populates the form, either as a copy of the given device or from the given key, plus its dynamic data. */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm,
            String mappingParam )
    throws Exception {
        boolean retVal = false;
        
        RemoteDestinationTemplateForm form = (RemoteDestinationTemplateForm) baseForm;

        // "key" names the record to load; "device" names a source device whose data is copied into
        // a new record.
        String pkid = request.getParameter( "key" );
        String device = request.getParameter( "device" );
        // A non-null mapping parameter means bulk template mode; with no key, the class is preset
        // to the template class so a new record starts as a template.
        if (mappingParam != null) {
        	form.setBulkRDPTemplate(true);
            if(pkid == null || pkid.length() == 0){
            	form.setTkclass(String.valueOf(TypeClass.CLASS_REMOTE_DESTINATION_PROFILE_TEMPLATE));
            }
		} else {
			form.setBulkRDPTemplate(false);
		}
        // Copy path: the form is filled from the source device, then fixed to the remote
        // destination model, product and protocol, reset for copying and flagged as a clone so
        // insert later copies the lines of devicePkid; pkid switches to the source so the dynamic
        // data below comes from it.
        if ((device != null) && (device.length() > 0) && !form.getIsBulkRDPTemplate()) {
        	retVal = form.populate( device );
	        	form.setTkmodel( String.valueOf( TypeModel.MODEL_REMOTE_DESTINATION ) );
	            form.setTkproduct( String.valueOf( TypeProduct.PRODUCT_REMOTE_DESTINATION ) );
	            form.setTkdeviceprotocol( String.valueOf( TypeDeviceProtocol.DEVICE_PROTOCOL_REMOTE_DESTINATION ) );
	            form.setTkclass( String.valueOf( TypeClass.CLASS_REMOTE_DESTINATION_PROFILE ) );
	            form.resetOnCopy();
	            form.setIsClone( "true" );
	            form.setDevicePkid( device );
	            pkid = device;
        }else if((device != null) && device.length()>0 && form.getIsBulkRDPTemplate()){
        	retVal = form.populate( device );
            	 form.setTkmodel( String.valueOf( TypeModel.MODEL_REMOTE_DESTINATION ) );
                 form.setTkproduct( String.valueOf( TypeProduct.PRODUCT_REMOTE_DESTINATION ) );
                 form.setTkdeviceprotocol( String.valueOf( TypeDeviceProtocol.DEVICE_PROTOCOL_REMOTE_DESTINATION ) );
                 // Same as the copy path above, except that the copy gets the template class
                 // instead of the profile class.
                 form.setTkclass(String.valueOf(TypeClass.CLASS_REMOTE_DESTINATION_PROFILE_TEMPLATE));
                 form.resetOnCopy();
                 form.setIsClone( "true" );
                 form.setDevicePkid( device );
                 pkid = device;
        }
        else {
        	retVal = form.populate( pkid );
        }
        CCMConnector con = null;
        // Any failure in the dynamic reads is only logged, so select still returns the result of
        // populate.
        try {
            // Do the DynamicDeviceFields info
            String sql = "SELECT * FROM DevicePrivacyDynamic where fkdevice = ?";
            LOG.debug("DPD Select :: " + sql);
            con = new CCMConnector();
            PreparedStatement pstmt = con.prepareStatement(sql);
            pstmt.setString(1, pkid);
            ResultSet rs = pstmt.executeQuery();
            // Only the first row is used; with no row, the form keeps its current privacy status.
            if(rs.next()){
            	form.setTkstatus_callinfoprivate("" + rs.getInt("tkstatus_callinfoprivate"));
            }
            rs.close();
            
            String dndSql = "SELECT dndstatus FROM DNDDynamic where fkdevice = ?";
            LOG.debug("DNDDynamic SQL :: " + dndSql);
            pstmt = con.prepareStatement(dndSql);
            pstmt.setString(1, pkid);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                // The boolean becomes "true" or "false"; updateDeviceDynamic later stores only its
                // first letter.
                form.setDndstatus(String.valueOf(rs.getBoolean("dndstatus")));
            }
            rs.close();
            
            session = request.getSession();
            // Uses the form's product and protocol, which the copy paths have already set to the
            // remote destination values.
            session.setAttribute("supportedFeatureHm", setSupportedFeatureHm(form));
            
        }catch (Exception e) {
            LOG.error("Could Not Fetch Dynamic Information :: ", e);
        } finally {
            if (con != null) {
                con.close();
            }
        }

        return retVal;        
    }
    

    // default protocol and product etc;
    public final void initDefaults(HttpServletRequest request) throws Exception {
        super.initDefaults();
        RemoteDestinationTemplateForm form = (RemoteDestinationTemplateForm)m_form;

        form.setTkmodel(String.valueOf(TypeModel.MODEL_REMOTE_DESTINATION));
        form.setTkproduct(String.valueOf(TypeProduct.PRODUCT_REMOTE_DESTINATION));
        form.setTkdeviceprotocol(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_REMOTE_DESTINATION));
        form.setTkclass(String.valueOf(TypeClass.CLASS_REMOTE_DESTINATION_PROFILE));
		form.setTkstatus_callinfoprivate(String.valueOf(TypeStatus.STATUS_DEFAULT));

    }

    /**
     * Runs on the caller's connection; the trimmed privacy status must parse as an int, or
     * NumberFormatException is thrown, and the row is chosen by the form's pkid.
     */
    protected void callbackUpdate(CCMConnector con) throws Exception{
        RemoteDestinationTemplateForm rdtForm = (RemoteDestinationTemplateForm)m_form;

        // set the callinfoprivate field
        String dpdSql = "UPDATE DevicePrivacyDynamic SET tkstatus_callinfoprivate = ? WHERE fkdevice = ?";
        LOG.debug("SQL :: " + dpdSql);
        PreparedStatement dpdStmt = con.prepareStatement(dpdSql);
        dpdStmt.setInt(1, Integer.parseInt(rdtForm.getTkstatus_callinfoprivate().trim()));
        dpdStmt.setString(2, rdtForm.getPkid());
        dpdStmt.executeUpdate();        
    }
    
    /**
     * When the form is a clone, also copies the line appearances of the source device.
     */
	public void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
		RemoteDestinationTemplateForm rdtForm = (RemoteDestinationTemplateForm)form;
		CCMConnector con = null;
		// Clone path: the base insert runs first, and the form's pkid, read afterwards, becomes
		// fkdevice of each copied line.
		if("true".equalsIgnoreCase(rdtForm.getIsClone())) {
			try {
				super.insert();
				con = new CCMConnector();
				// The inner join copies only lines of the source device that have a
				// recordingdynamic row, each with its recording flag.
				String lasql = "SELECT * FROM devicenumplanmap INNER JOIN recordingdynamic ON recordingdynamic.fkdevicenumplanmap = devicenumplanmap.pkid WHERE fkdevice=?";
				PreparedStatement lapstmt = con.prepareStatement(lasql);
				lapstmt.setString(1, rdtForm.getDevicePkid());
				ResultSet rs = lapstmt.executeQuery();
				while(rs.next()){
					LineAppearanceForm laf = new LineAppearanceForm();
					laf.setPkid(null);
					laf.setFkdevice(rdtForm.getPkid());
				    laf.setNumplanindex(rs.getString("numplanindex"));
					laf.setFknumplan(rs.getString("fknumplan"));
					laf.setTkrecordingflag(rs.getString("tkrecordingflag"));
					LineAppearanceFormHandler lafh = new LineAppearanceFormHandler(laf);
					lafh.insert();
				}
			} finally {
				if (con != null) {
					con.close();
				}
			}
		} else {
			super.insert();
		}
        // Both paths end by writing the DND status for the form's pkid.
        updateDeviceDynamic(rdtForm);
	}
	
	public final void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        // The base update runs before the DND status is written.
        super.update();
        RemoteDestinationTemplateForm rdtForm = (RemoteDestinationTemplateForm)form;
        updateDeviceDynamic(rdtForm);
    }
	
    public final void updateDeviceDynamic ( RemoteDestinationTemplateForm _rdtForm ) throws Exception {
        LinkedList updateList = new LinkedList();
      
        // update DND dynamic table
        String dndSql = "UPDATE DNDDynamic SET dndstatus = '"+ quoteLiteral(_rdtForm.getDndstatus().substring(0,1)) + "' WHERE fkdevice = '" + quoteLiteral(_rdtForm.getPkid()) + "'";
        LOG.debug("SQL :: " + dndSql);
        updateList.addLast(dndSql);
        
        executeUpdate(updateList);
    }

    /**
     * Returns null for null; otherwise doubles each single quote, e.g. a'b becomes a''b.
     */
    private static String quoteLiteral(String value) {
        return (value == null) ? null : value.replace("'", "''");
    }

    /**
     * Sets the DND option only for a record with no pkid, so stored records keep their own option.
     */
    protected void setDNDOptionWhenNew( RemoteDestinationTemplateForm _rdpf, long _dndOption ) {
        if ( _rdpf.getPkid() == null ) {
            _rdpf.setTkdndoption( String.valueOf( _dndOption )); 
        }
    } 

    /**
     * Maps each feature moniker of the form's product and protocol to its enum as a string. For
     * SUPPORTS_FEATURE_DND, param chooses the allowed DND options and the default for new records:
     * null, empty or "0" gives enum 0 and ringer off; "1" gives enum 1 and call reject; "2" gives
     * enums 0, 1 and 2 and the common profile; any other value leaves both unset.
     */
    private HashMap setSupportedFeatureHm (RemoteDestinationTemplateForm _pf) throws JspException {
        CCMConnector con = null;
        HashMap hm = new HashMap(); 

        try {
            con = new CCMConnector();
            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

            ResultSet rs = null;  
            // When isNullCheck returns text with "IS NULL", that text is ORed with the IN list;
            // otherwise only the list is used, e.g. protocol 5 gives "PSF.tkDeviceProtocol IN
            // (5,99)".
            String tkDP = (isNullCheck ("PSF.tkDeviceProtocol", _pf.getTkdeviceprotocol() ).indexOf("IS NULL")>-1) ? (isNullCheck ("PSF.tkDeviceProtocol", _pf.getTkdeviceprotocol() )  + " OR PSF.tkDeviceProtocol IN (" + _pf.getTkdeviceprotocol()  + ",99)") : "PSF.tkDeviceProtocol IN (" + _pf.getTkdeviceprotocol() + ",99)";
            String sql = "select MONIKER, PARAM, PSF.ENUM from ProductSupportsFeature AS PSF,  TypeSupportsFeature AS TSF where PSF.tkproduct=" + _pf.getTkproduct() + " and " + tkDP + " and TSF.enum=PSF.tksupportsfeature";

            LOG.debug("Executing SQL :: " + sql );
            rs = stmt.executeQuery( sql );
            
            while ( rs.next() ) {
                hm.put ( rs.getString ("moniker"), Integer.valueOf(rs.getInt("enum")).toString());
                if ( rs.getString ("moniker").equals ("SUPPORTS_FEATURE_DND")) {
                    String paramVal = rs.getString ("param");
                    if ( ( paramVal == null ) || ( paramVal.length () == 0 ) || ( paramVal.equals ("0")) ) {
                        _pf.setDndOptionWhereStr (" enum in (0)" );
                        setDNDOptionWhenNew (_pf, TypeDNDOption.DND_OPTION_RINGER_OFF);                    
                    } else if (paramVal.equals ("1")) {
                        _pf.setDndOptionWhereStr (" enum in (1)" );
                        setDNDOptionWhenNew (_pf, TypeDNDOption.DND_OPTION_CALL_REJECT);                    
                    } else if (paramVal.equals ("2")) {
                        _pf.setDndOptionWhereStr (" enum in (0,1,2)" );
                        setDNDOptionWhenNew (_pf, TypeDNDOption.DND_OPTION_COMMON_PROFILE);                    
                    }
                }; 
            };
        } catch (SQLException sqle) {
            LOG.error ("Exception Caught ", sqle );
            throw new javax.servlet.jsp.JspException (sqle.getMessage ());
        }finally {
            if (con != null) {
                con.close();
            }
        }
        LOG.debug ("Support fields for MODEL [" + _pf.getTkmodel () + "] :: " + hm.toString ());
        return hm;
    }
	
   /**
    * When the device is a template, first deletes each numplan that is used only by this device.
    */
   public int delete()	throws Exception {
	   RemoteDestinationTemplateForm rdpForm = (RemoteDestinationTemplateForm)m_form;
	   // Stays false when the device row is missing or has any class other than the template
	   // class.
	   boolean isTemplate = false;
	   String queryForTkClass = "select tkclass from device where pkid = ?";
	   String queryForNP = "select fknumplan from devicenumplanmap where fkdevice = ?";
		CCMConnector con = null;
		try {
			con = new CCMConnector();
			PreparedStatement tkclassStmt = con.prepareStatement(queryForTkClass);
			tkclassStmt.setString(1, rdpForm.getPkid());
			ResultSet rsTkclass = tkclassStmt.executeQuery();
			if(rsTkclass.next()){
			    if(rsTkclass.getLong("tkclass") == TypeClass.CLASS_REMOTE_DESTINATION_PROFILE_TEMPLATE)
			        isTemplate = true;
			    else
			        isTemplate = false;
			}
			 rsTkclass.close();
			 LOG.debug("TEMPLATE IS::"+isTemplate);
			 if(isTemplate){
				 PreparedStatement npStmt = con.prepareStatement(queryForNP);
				 npStmt.setString(1, rdpForm.getPkid());
				 ResultSet rs = npStmt.executeQuery();
				 // For each numplan of the device, a count of 1 means only this device maps to it,
				 // so the numplan is deleted; this runs before super.delete so the device's own
				 // mapping still counts.
				 while(rs.next()){
					 PreparedStatement countStmt = con.prepareStatement("select count(*) as count from devicenumplanmap where fknumplan = ?");
					 countStmt.setString(1, rs.getString("fknumplan"));
					 ResultSet rs1 = countStmt.executeQuery();
					 if(rs1.next()){
						 if(rs1.getInt("count") == 1){
							 String query = "DELETE FROM NUMPLAN WHERE PKID = ?";
							 LOG.debug("Query is:: " + query);
							 PreparedStatement deleteStmt = con.prepareStatement(query);
							 deleteStmt.setString(1, rs.getString("fknumplan"));
							 deleteStmt.executeUpdate();
						 }
					 }
					 rs1.close();
				 }
				 rs.close();
			 }
		}finally {
			if (con != null) {
				con.close();
			}
		}
	    // The base delete runs for templates and non-templates alike, and its result is returned.
	    return super.delete();
	}   
    
}
