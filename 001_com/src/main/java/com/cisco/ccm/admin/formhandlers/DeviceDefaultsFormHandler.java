/*
 * Shows and saves the per-model device defaults table. select reads each Defaults row whose
 * TypeModel entry has showindevicedefaults = 't', in name order. For each row it adds localized
 * model and protocol names, the row's relevant supported features and an affected-device count
 * from DbRelatedUtil, then sorts the row into either the dual-bank firmware list or the ordinary
 * list. Both lists go to the request as defaultmatrix and dualbankmatrix, with their sizes kept in
 * the form. On save, insert and update both rebuild those lists from the request and hand one
 * UPDATE per row to the base executeUpdate together.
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
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;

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
     * Column names shared by the select result, the bean fields and the update maps.
     */
    private final static String FKDEVICEPOOL          = "fkdevicepool";
    private final static String FKPHONETEMPLATE       = "fkphonetemplate";
    private final static String PKID                  = "pkid";

    private final static String TKMODEL               = "tkmodel";
    private final static String LOADINFORMATION       = "loadinformation";
    private final static String TKDEVICEPROTOCOL      = "tkdeviceprotocol";
    /**
     * The table every save statement targets, also passed to the affected-device count.
     */
    private final static String TABLE_NAME			  = "defaults";

    private final static String TKCLASS				  = "tkclass";
    private final static String INACTIVELOADINFORMATION = "inactiveloadinformation";
    
    
	/**
	 * @param _form
	 */
	public DeviceDefaultsFormHandler(DeviceDefaultsForm _form) {
		super(_form);
	}

	@Override
	public final boolean select(HttpServletRequest _request,
			BaseItemForm _baseForm, String _mappingParam) throws Exception 
	{
		// Stays false: select reports its result through request attributes and form sizes rather
		// than this flag.
		boolean retVal = false;
		DeviceDefaultsForm 	ddForm = (DeviceDefaultsForm) _baseForm;
		CCMConnector con = null;
		Statement stmt = null;
		ResultSet rs = null;
		Statement stmt2 = null;
		ResultSet rs2 = null;

		try 
		{
		    con = new CCMConnector();
			int defaultmatrixsize = 0;
			int dualbankmatrixsize = 0;
			
			StringBuilder sqlSb = new StringBuilder();
			sqlSb.setLength(0);
		   
		   	stmt = con.createStatement();
            
			List matrix = new ArrayList();
			List dualbankmatrix = new ArrayList();
		   
			DeviceDefaultsMatrix ddm;
			// D.tkmodel is matched to TypeModel's enum column; the columns are read by name below,
			// so renaming a selected column breaks those reads.
			sqlSb.append("select T.name, T.showindevicedefaults, T.tkclass, D.pkid, D.tkmodel, D.loadinformation, D.inactiveloadinformation, D.fkdevicepool, D.fkphonetemplate, D.tkdeviceprotocol from Defaults AS D INNER JOIN TypeModel AS T ON D.tkmodel=enum where T.showindevicedefaults = 't' ORDER BY NAME");
			rs = stmt.executeQuery(sqlSb.toString());
			while (rs.next()) {
				ddm = new DeviceDefaultsMatrix();
			    ddm.setPkid(rs.getString(PKID));
			    ddm.setTkmodel((new Integer(rs.getInt(TKMODEL))).toString());
			    ddm.setTkdeviceprotocol((new Integer(rs.getInt(TKDEVICEPROTOCOL))).toString());            
                ddm.setTkclass((new Integer(rs.getInt(TKCLASS))).toString());
			    ddm.setTkmodelstring(EnumUtil.getName(TypeModel.class,rs.getInt(TKMODEL),_request.getLocale()));
			    ddm.setTkdeviceprotocolstring(EnumUtil.getName(TypeDeviceProtocol.class,rs.getInt(TKDEVICEPROTOCOL),_request.getLocale()));
			    ddm.setFkdevicepool(rs.getString(FKDEVICEPOOL));
			    // A second statement is needed because rs is still being read; the feature query
			    // runs once for each defaults row.
			    stmt2 = con.createStatement();

			    StringBuilder sqlPsf = new StringBuilder();
			    sqlPsf.setLength(0);
			    // Model and protocol are numbers read from rs and inserted as text; only rows for
			    // the five listed features are fetched.
			    sqlPsf.append("select * from productsupportsfeature AS PSF INNER JOIN TypeSupportsFeature AS TSF ON PSF.tksupportsfeature=TSF.enum where ")
					  .append("tkmodel=").append(ddm.getTkmodel())
					  .append(" AND tkdeviceprotocol = ").append(ddm.getTkdeviceprotocol())
					  .append(" AND (tksupportsfeature=").append(TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE)
					  .append(" OR tksupportsfeature=").append(TypeSupportsFeature.SUPPORTS_FEATURE_HAS_FIRMWARE_LOAD)
					  .append(" OR tksupportsfeature=").append(TypeSupportsFeature.SUPPORTS_FEATURE_SAFE_ON_PHONE_TEMPLATE)
					  .append(" OR tksupportsfeature=").append(TypeSupportsFeature.SUPPORTS_SIZE_SAFE_ON_PHONE_TEMPLATE)
                      .append(" OR tksupportsfeature=").append(TypeSupportsFeature.SUPPORTS_FEATURE_DUAL_BANKED_FW)
                      .append(')');

				rs2 = stmt2.executeQuery(sqlPsf.toString());
				HashMap hm = new HashMap();				
				while(rs2.next())
				{
					// Keyed by the feature's moniker, with its enum as a decimal string, so the
					// dual-bank test below compares string values rather than numbers.
					hm.put(rs2.getString("moniker"),(new Integer(rs2.getInt("tksupportsfeature"))).toString());
				}
				ddm.setHm(hm);
			    ddm.setLoadinformation(rs.getString(LOADINFORMATION));
				ddm.setLoadinformationstring(rs.getString(LOADINFORMATION));
                ddm.setInactiveloadinformation(rs.getString(INACTIVELOADINFORMATION));
				ddm.setFkphonetemplate(rs.getString(FKPHONETEMPLATE));
				// The affected-device count is stored as a string, like the type values above.
				ddm.setAffecteddevice((new Integer(DbRelatedUtil.getDblMultipleDeviceResetCount(ddm.getPkid(),TABLE_NAME))).toString());     				        
			    // A model with the dual-banked firmware feature goes only to dualbankmatrix, whose
			    // rows also carry an inactive load; every other row goes to matrix. The running
			    // counts become the form sizes used to read the lists back on save.
			    if(ddm.getHm().containsValue(Long.toString(TypeSupportsFeature.SUPPORTS_FEATURE_DUAL_BANKED_FW)))
			    {
			    	dualbankmatrix.add(ddm); 
			    	dualbankmatrixsize++;     			    	
			    }
			    else{             			                
			    	matrix.add(ddm); 
			    	defaultmatrixsize++;
			    }
		     }    

		    _request.setAttribute("defaultmatrix", matrix);
		    _request.setAttribute("dualbankmatrix", dualbankmatrix);
		    ddForm.setDefaultmatrixsize(defaultmatrixsize);
		    ddForm.setDualbankmatrixsize(dualbankmatrixsize);        
		    	
		} catch (Exception _e) {
			LOG.error("Error populating form :: " + _e.toString());
			throw _e;
		} finally {
			if (rs != null)
				rs.close();
		    if (rs2 != null)
			    rs2.close();			
			if (stmt != null)
				stmt.close();
            if (stmt2 != null)
                stmt2.close();			
			if (con != null)
				con.close();
		}
		
		return retVal;
	} 
	
	@Override
	public void insert(HttpServletRequest _request, BaseItemForm _baseForm) throws Exception {
		doUpdate(_request,_baseForm);
	}
	
	@Override
	public void update(HttpServletRequest _request, BaseItemForm _baseForm) throws Exception {
		doUpdate(_request,_baseForm);
	}

	/**
	 * parameterized code for both insert and update actions
	 * 
	 * @param _request
	 * @param _baseForm
	 * @throws Exception
	 */
	private void doUpdate(HttpServletRequest _request, BaseItemForm _baseForm) throws Exception {
	    
	    DeviceDefaultsForm ddForm = (DeviceDefaultsForm) _baseForm;
	    // Both insert and update arrive here and follow the same steps.
	    vf.setTable(TABLE_NAME);
	    LinkedList updateList = new LinkedList();
	    
		// The sizes recorded by select are passed with each list name, tying the read-back to the
		// row counts of the last select.
		List matrix = ( List ) BeanListRequestUtils.getBeanListFromRequest(_request,"defaultmatrix", "DeviceDefaultsMatrix", String.valueOf(ddForm.getDefaultmatrixsize()));
		List dsmatrix = ( List ) BeanListRequestUtils.getBeanListFromRequest(_request,"dualbankmatrix", "DeviceDefaultsMatrix", String.valueOf(ddForm.getDualbankmatrixsize()));
		if(matrix != null ) {
			int i = 0; 
			Iterator it = matrix.iterator();
			while(it.hasNext()) {
			    HashMap ddmhm = new HashMap();
			    DeviceDefaultsMatrix ddm = (DeviceDefaultsMatrix)it.next();		    
			    ddmhm.put(PKID,ddm.getPkid());
			    ddmhm.put(TKMODEL,ddm.getTkmodel());
			    // A null load is left out of the map rather than put as null, while template, pool
			    // and protocol are always put, even when null.
			    if (ddm.getLoadinformation() != null){
			    	ddmhm.put(LOADINFORMATION,ddm.getLoadinformation());
			    }
			    ddmhm.put(FKPHONETEMPLATE,ddm.getFkphonetemplate());  
			    ddmhm.put(FKDEVICEPOOL,ddm.getFkdevicepool()); 
                ddmhm.put(TKDEVICEPROTOCOL,ddm.getTkdeviceprotocol());

			    updateList.addLast(vf.buildUpdateString(ddmhm,ddForm.getUpdateIgnoreList()));
			    i++;
			}
			
            // The dual-bank list is handled like the first one, except that its inactive load is
            // also saved when it is non-null.
            i=0;
            it = dsmatrix.iterator();
			while(it.hasNext()) {
			    HashMap ddmhm = new HashMap();
			    DeviceDefaultsMatrix ddm = (DeviceDefaultsMatrix)it.next();		    
			    ddmhm.put(PKID,ddm.getPkid());
			    ddmhm.put(TKMODEL,ddm.getTkmodel());
			    if (ddm.getLoadinformation() != null){
			    	ddmhm.put(LOADINFORMATION,ddm.getLoadinformation());
			    }
                if (ddm.getInactiveloadinformation() != null){
                    ddmhm.put(INACTIVELOADINFORMATION,ddm.getInactiveloadinformation());
                }
			    ddmhm.put(FKPHONETEMPLATE,ddm.getFkphonetemplate());  
			    ddmhm.put(FKDEVICEPOOL,ddm.getFkdevicepool());
                ddmhm.put(TKDEVICEPROTOCOL,ddm.getTkdeviceprotocol());

			    updateList.addLast(vf.buildUpdateString(ddmhm,ddForm.getUpdateIgnoreList()));
			    i++;
			}
			
		    // All statements are handed over together only after both lists are built, so no row
		    // is written if building any statement fails; nothing is sent when matrix is null.
		    executeUpdate(updateList);
		}
	}
}
