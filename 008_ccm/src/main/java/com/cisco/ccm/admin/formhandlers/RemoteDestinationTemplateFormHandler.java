/*
 * Loads, creates, updates and deletes remote destination profiles and their templates, building on
 * the base form handler. select fills the form through the base populate, either from a key or
 * from a device being copied. It then reads privacy and do-not-disturb state from
 * DevicePrivacyDynamic and DNDDynamic and stores a supported-feature map in the session. insert
 * and update run the base write first and only then rewrite the DNDDynamic row from the form; a
 * clone insert also copies the source device's recorded line appearances. delete removes number
 * plans used only by a template before the base delete runs.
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

public class RemoteDestinationTemplateFormHandler extends BaseFormHandler 
{
    private static final Log LOG = LogFactory.getLog(RemoteDestinationTemplateFormHandler.class);
    /**
     * Set by select and kept on the handler instance; each select call overwrites it with the
     * current request's session.
     */
    private HttpSession session;

    public RemoteDestinationTemplateFormHandler(RemoteDestinationTemplateForm _f) 
    {
    	super(_f); 
    }

    /**
     * Populates the data
     * @param _request
     * @param _baseForm
     * @param orAjax
     * @throws Exception
     */
    public boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String orAjax)
        throws Exception
    {
        // Stays false unless populate succeeds; the catch block also returns it, so a failure in
        // the dynamic lookups leaves the populate result unchanged.
        boolean retVal = false;
        
        RemoteDestinationTemplateForm form = (RemoteDestinationTemplateForm)_baseForm;
        
        String pkid = _request.getParameter("key");
        // key names the record to load; device, when present, names an existing device to copy
        // from and takes precedence over key.
        String device = _request.getParameter("device");
        // Any non-null orAjax value, even an empty one, marks the bulk template flow; with no key
        // the form is preset to the template class.
        if(orAjax != null)
        {
            form.setBulkRDPTemplate(true);
            if( pkid == null || pkid.length()==0)
            {
            	form.setTkclass(String.valueOf(TypeClass.CLASS_REMOTE_DESTINATION_PROFILE_TEMPLATE));
            }
        }
        else
        {
            form.setBulkRDPTemplate(false);
        }
        // Clone path: the form is loaded from the source device, then forced to the remote
        // destination model, product, protocol and profile class, so copying a template yields an
        // ordinary profile; resetOnCopy runs after populate so it acts on the copied values.
        if (device != null && device.length() > 0)
        {
            retVal = form.populate(device);
            form.setTkmodel( String.valueOf(TypeModel.MODEL_REMOTE_DESTINATION));
            form.setTkproduct(String.valueOf(TypeProduct.PRODUCT_REMOTE_DESTINATION));
            form.setTkdeviceprotocol(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_REMOTE_DESTINATION));
            form.setTkclass(String.valueOf(TypeClass.CLASS_REMOTE_DESTINATION_PROFILE));
            form.resetOnCopy();
            form.setIsClone("true");
            form.setDevicePkid(device);
            // From here on the dynamic lookups read the source device's rows, so the copy starts
            // with that device's privacy and DND settings.
            pkid = device;
        }
        else
        {
            retVal = form.populate(pkid);
        }
        // request value quoted for use inside SQL string literals
        String safePkid = (pkid == null) ? null : pkid.replace("'", "''");
        CCMConnector con = null;
        try
        {
            String sql = "SELECT * FROM DevicePrivacyDynamic where fkdevice = '" + safePkid + "'";
            LOG.debug("DPD Select :: " + sql);
            con = new CCMConnector();
            ResultSet rs = con.executeQuery(sql);
            // Only the first row is read; with no row the form keeps whatever populate set.
            if (rs.next()) {
                form.setTkstatus_callinfoprivate("" + rs.getInt("tkstatus_callinfoprivate"));
            }
            rs.close();
            
            String dndSql = "SELECT dndstatus FROM DNDDynamic where fkdevice='" + safePkid + "'";
            LOG.debug("DNDDynamic SQL :: " + dndSql);
            rs = con.executeQuery(dndSql);
            if(rs.next())
            {
                // Stored as the text true or false; updateDeviceDynamic later writes back only its
                // first character.
                form.setDndstatus(String.valueOf(rs.getBoolean("dndstatus")));
            }
            rs.close();
            
            session = _request.getSession();
            // The feature map is built from the form's product and protocol, which the clone
            // branch has already overwritten, so a copy sees the remote destination product's
            // features.
            session.setAttribute("supportedFeatureHm", setSupportedFeatureHm(form));
        }
        catch (Exception e)
        {
            // Any failure in the lookups is logged and swallowed; the populate result is still
            // returned so the caller can go on without the dynamic fields.
            LOG.error("Could Not Fetch Dynamic Information :: ", e);
            return retVal;
        }
        finally
        {
            if (con != null) con.close();            
        }        
        return retVal;
    }

    /**
     * Initializes the Remote Destination Profile Template Form with the default value
     * @param _request
     * @throws Exception
     */
    public final void initDefaults(HttpServletRequest _request)
        throws Exception
    {
    	// Base defaults run first so these class-specific values overwrite them; privacy starts at
    	// the default status.
    	super.initDefaults();
        RemoteDestinationTemplateForm form = (RemoteDestinationTemplateForm)m_form;
        form.setTkmodel( String.valueOf(TypeModel.MODEL_REMOTE_DESTINATION));
        form.setTkproduct(String.valueOf(TypeProduct.PRODUCT_REMOTE_DESTINATION));
        form.setTkdeviceprotocol(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_REMOTE_DESTINATION));
        form.setTkclass(String.valueOf(TypeClass.CLASS_REMOTE_DESTINATION_PROFILE));
        form.setTkstatus_callinfoprivate(String.valueOf(TypeStatus.STATUS_DEFAULT));
    }  
    
    /**
     * Updates the entry in the DevicePrivacyDynamic table during update
     */
    protected void callbackUpdate(CCMConnector con) throws Exception {
        RemoteDestinationTemplateForm rdtForm = (RemoteDestinationTemplateForm)m_form;
        // tkstatus_callinfoprivate must parse as an integer, otherwise parseInt throws and no
        // update is sent; the statement runs on the connector passed in by the caller.
        String dpdSql = "UPDATE DevicePrivacyDynamic SET tkstatus_callinfoprivate = " + Integer.parseInt(rdtForm.getTkstatus_callinfoprivate()) + " WHERE fkdevice = '" + escapeLiteral(rdtForm.getPkid()) + "'";
        LOG.debug("SQL :: " + dpdSql);
        con.executeUpdate(dpdSql);
    }
    
    /**
     * Inserts a new Remote Destination Profile Templates and performs updates on the associated tables 
     * @param _request
     * @throws Exception
     */
    public void insert(HttpServletRequest _request, BaseItemForm _form)
        throws Exception
    {
        RemoteDestinationTemplateForm rdtForm = (RemoteDestinationTemplateForm)_form;
        CCMConnector con = null;
        // The clone flag is the text set by select when a device parameter was given; the
        // comparison ignores case.
        if("true".equalsIgnoreCase(rdtForm.getIsClone()))
        {
            try
            {
                // The base insert runs first; the line copies below take their fkdevice from the
                // form's pkid as it stands afterwards.
                super.insert();
                con = new CCMConnector();
                // Inner join, so only source lines that have a recordingdynamic row are copied;
                // each yields one new line appearance with a null pkid that keeps the number plan
                // index, number and recording flag.
                String lasql = "SELECT * FROM devicenumplanmap INNER JOIN recordingdynamic ON " +
                		"recordingdynamic.fkdevicenumplanmap = devicenumplanmap.pkid WHERE fkdevice='" + escapeLiteral(rdtForm.getDevicePkid()) + "'";
                
                ResultSet rs = con.executeQuery(lasql);
                while(rs.next())
                {
                    LineAppearanceForm laf = new LineAppearanceForm();
                    laf.setPkid(null);
                    laf.setFkdevice(rdtForm.getPkid());
                    laf.setNumplanindex(rs.getString("numplanindex"));
                    laf.setFknumplan(rs.getString("fknumplan"));
                    laf.setTkrecordingflag(rs.getString("tkrecordingflag"));
                    LineAppearanceFormHandler lafh = new LineAppearanceFormHandler(laf);
                    lafh.insert();
                }
            }
            finally
            {
                if(con != null) con.close();
            }
        }
        else
        {
        	super.insert();
        }
        // Runs on both branches, after the device row has been written.
        updateDeviceDynamic(rdtForm);
    }
    
    /**
     * Updates the existing Remote Destination Profile Template and performs updates on the associated tables
     * @param _request
     * @throws Exception
     */
    public final void update(HttpServletRequest _request, BaseItemForm _form)
    throws Exception
    {
    	// Base update first, then the DND row is rewritten from the form.
    	super.update();
    	RemoteDestinationTemplateForm rdtForm = (RemoteDestinationTemplateForm)_form;
        updateDeviceDynamic(rdtForm);
    }
    
    /**
     * Updates the Device Dynamic tables
     * @param _rdtForm
     * @throws Exception
     */
    public final void updateDeviceDynamic(RemoteDestinationTemplateForm _rdtForm)
    throws Exception
    {
        // Updates the DND status
        LinkedList updateList = new LinkedList();
        // Takes the first character of the DND status, for example t from true or f from false; an
        // empty or null status throws here before any SQL runs.
        String dndSql = "UPDATE DNDDynamic SET dndstatus = '" + escapeLiteral(_rdtForm.getDndstatus().substring(0,1)) + "' WHERE fkdevice = '" + escapeLiteral(_rdtForm.getPkid()) + "'"; 
        LOG.debug("SQL :: " + dndSql);
        updateList.addLast(dndSql);
        
        executeUpdate(updateList);
    }    
    /**
     * Applies the DND option only to a record with no pkid yet, so an existing record keeps its
     * saved option.
     */
    protected void setDNDOptionWhenNew(RemoteDestinationTemplateForm _rdpf, long _dndOption) {
    	if (_rdpf.getPkid() == null) {
    		_rdpf.setTkdndoption(String.valueOf(_dndOption));
    	}
    }
    
    /**
     * Maps each supported feature moniker to its enum text for the form's product and device
     * protocol, and as a side effect sets the allowed DND option filter from the DND feature's
     * param. SQL errors become a JspException carrying only the message.
     */
    private HashMap setSupportedFeatureHm (RemoteDestinationTemplateForm _pf) throws JspException
    {
    	CCMConnector con = null;
      	HashMap hm = new HashMap();  
      	
      	try 
      	{
      		con = new CCMConnector();
      		Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      		
      		ResultSet rs = null;
      		// If the protocol condition from isNullCheck contains IS NULL, it is ORed with an IN
      		// list, otherwise only the IN list is used; protocol 99 is always listed next to the
      		// form's own.
      		String tkDP = isNullCheck("PSF.tkDeviceProtocol", _pf.getTkdeviceprotocol()).indexOf("IS NULL") > -1 ? isNullCheck("PSF.tkDeviceProtocol", _pf.getTkdeviceprotocol())+ " OR PSF.tkDeviceProtocol IN (" + _pf.getTkdeviceprotocol() + ",99)":
						 "PSF.tkDeviceProtocol IN (" + _pf.getTkdeviceprotocol() + ",99)";
			String sql = "select MONIKER, PARAM, PSF.ENUM from ProductSupportsFeature AS PSF,  TypeSupportsFeature AS TSF " +
						 "where PSF.tkproduct="+_pf.getTkproduct()+" and "+tkDP+" and "+
						 "TSF.enum=PSF.tksupportsfeature";
			LOG.debug("Executing SQL :: " + sql);
      		rs = stmt.executeQuery(sql);
      		while (rs.next()) {
      			// A moniker returned twice keeps the enum of the last row read.
      			hm.put(rs.getString("moniker"), Integer.valueOf(rs.getInt("enum")).toString());
      			if (rs.getString("moniker").equals("SUPPORTS_FEATURE_DND")) {
      				String paramVal = rs.getString("param");
      				// param null, empty or 0 allows ringer off only; 1 allows call reject only; 2
      				// allows all three, with common profile as the new-record default; any other
      				// value leaves the filter and option unchanged.
      				if ((paramVal == null) || (paramVal.length() == 0) || paramVal.equals("0")) {
      					_pf.setDndOptionWhereStr(" enum in (" + TypeDNDOption.DND_OPTION_RINGER_OFF + ")");
      		    		setDNDOptionWhenNew(_pf, TypeDNDOption.DND_OPTION_RINGER_OFF);
      				} else if (paramVal.equals("1")) {
      					_pf.setDndOptionWhereStr(" enum in (" + TypeDNDOption.DND_OPTION_CALL_REJECT + ")");
      		    		setDNDOptionWhenNew(_pf, TypeDNDOption.DND_OPTION_CALL_REJECT);
      				} else if (paramVal.equals("2")) {
      					_pf.setDndOptionWhereStr(" enum in (" + TypeDNDOption.DND_OPTION_RINGER_OFF + "," + 
          					  	TypeDNDOption.DND_OPTION_CALL_REJECT + "," + TypeDNDOption.DND_OPTION_COMMON_PROFILE + ")");
      		    		setDNDOptionWhenNew(_pf, TypeDNDOption.DND_OPTION_COMMON_PROFILE);
      				}
      			}
      		}
      	}
      	catch (SQLException sqle) 
      	{
      		throw new JspException(sqle.getMessage());
      	}
        finally
        {
            if (con != null) con.close();
        }
      	LOG.debug("Support fields for MODEL [" + _pf.getTkmodel() + "] :: " + hm.toString());
      	return hm;
    }
    
    /** 
     * Deletes the Remote Destination Profile Template; for a template, also deletes
     * the directory numbers used by no other device
     * @throws Exception
     */    
    public int delete() throws Exception 
    {
    	RemoteDestinationTemplateForm rdpForm = (RemoteDestinationTemplateForm) m_form;
    	// Stays false when no device row is found, so only the base delete runs.
    	boolean isTemplate = false;
    	String queryForTkClass = "select tkclass from device where pkid = '"+ escapeLiteral(rdpForm.getPkid()) +"'";
        String queryForNP = "select fknumplan from devicenumplanmap where fkdevice = '"+ escapeLiteral(rdpForm.getPkid()) +"'";
    	CCMConnector con = null;
        try
        {
            con = new CCMConnector();
            ResultSet rsTkclass = con.executeQuery(queryForTkClass);
            if (rsTkclass.next()) {
	            if(rsTkclass.getLong("tkclass") == TypeClass.CLASS_REMOTE_DESTINATION_PROFILE_TEMPLATE) {
	            	isTemplate = true;
	            } else {
	            	isTemplate = false;
	            }
            }
            rsTkclass.close();
            LOG.debug("TEMPLATE IS::"+isTemplate);
            // For each number plan on the template, a count of exactly 1 means this template is
            // its sole user and the number plan row is deleted; a count of 2 or more keeps it.
            if(isTemplate) {
            	ResultSet rs = con.executeQuery(queryForNP);
            	while (rs.next()) {
            		// A second result set is opened on the same connector while rs is still being
            		// read.
            		ResultSet rs1 = con.executeQuery("select count(*) as count from devicenumplanmap where fknumplan = '"+ rs.getString("fknumplan") +"'");
            		if(rs1.next()) {
            			if(rs1.getInt("count") == 1) {
            				String query = "DELETE FROM NUMPLAN WHERE PKID = '" + rs.getString("fknumplan") + "'";
            				LOG.debug("Query is:: "+ query);
            				con.executeUpdate(query);
            			}
            		}
            		rs1.close();
            	}
            	rs.close();
            }
        }
        finally
        {
            if(con != null) con.close();
        }

    	// Runs after the cleanup connector is closed; an exception during cleanup skips it and
    	// propagates.
    	int rowsDeleted = super.delete();
    	return rowsDeleted;
    }  

    // doubles single quotes for use inside SQL string literals
    private static String escapeLiteral(String value)
    {
    	// Null passes through unchanged; for example a'b becomes a''b.
    	return (value == null) ? null : value.replace("'", "''");
    }
}
