/*
 * Loads, defaults and saves one device-to-NumPlan mapping row (a line appearance) through the
 * inherited form handler, then can copy chosen settings to the devices mapped to the same NumPlan
 * row. select reads the request keys into the shared form and loads per-product feature parameters
 * once. It then either populates an existing row or fills new-row defaults such as call limits,
 * busy trigger and ring setting. Saving packs four call-info checkboxes into a bit mask before the
 * base insert or update, and the base update calls back to write the RecordingDynamic flag. The
 * checkbox values must already be set, by initDefaults or select, before insert or update runs.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LineAppearanceForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Edit the Line Appearance for a particular Device and 
 * Number Plan entry.  Propogates to all devices 
 * which map to this DN/NumPlan 
 * -- line appearance = DeviceNumPlanMap entry
 * -- line appearance (DN) = NumPlan entry
 * 
 */
public class LineAppearanceFormHandler extends BaseFormHandler
{
    /**
     * Map of feature moniker to feature enum string for the device's product, built by
     * setDNSupportedFeatureHm. select builds it only when it is still null, setDefaultsFromPSF
     * always rebuilds it, and select publishes it in the session as supportedFeatureHm.
     */
    private HashMap supportedFeatures = null;
    private static final Log LOG = LogFactory.getLog (LineAppearanceFormHandler.class);

    public LineAppearanceFormHandler (LineAppearanceForm form)
    {
        super (form);
    }

    @Override
    public void initDefaults() throws Exception
    {
        super.initDefaults ();
        // Derives the four checkbox strings from whatever call info mask the defaults left on the
        // form, so doUpdate later finds them non-null.
        setCallInfoCheckboxes ();
    }


    /**
     * Loads the line appearance named by the "mapkey" request parameter,
     * or prepares defaults for a new one on the device named by "devicekey".
     */
    @Override
    public boolean select (HttpServletRequest request,BaseItemForm baseForm, String mappingParam) throws Exception {
    
        // The result is true only when an existing row was populated successfully or a new row was
        // prepared for a device. With neither key usable it stays false, though the session,
        // recording and recording-support steps below still run.
        boolean retVal = false;

        LineAppearanceForm form = (LineAppearanceForm) baseForm;
        
        String pkid     = request.getParameter ("mapkey");
        String deviceId = request.getParameter ("devicekey");
        String index    = request.getParameter ("index");

        LOG.debug ("\nLA.select pkid,deviceId,index:"+pkid+","+deviceId+","+index);

        form.setFkdevice (deviceId);
        form.setPkid (pkid);
        form.setNumplanindex (index);

        LOG.debug ("\nLA.select pkid,fkdevice,index:"+form.getPkid()+","+form.getFkdevice() +","+form.getNumplanindex());
        // Keys of this map are Long feature ids (99, 30, 6, 25), so the lookups below must pass
        // long literals such as 25L; an int key would find nothing.
        HashMap featureParams = getPSFWithParamsFromDB (form.getFkdevice ());    		
        /* 
         * Scenario One: (pkid param && pkid != null)
         *   We're here from editing an existing DeviceNumPlanMap entry
         */
        if (pkid != null && !pkid.equalsIgnoreCase ("null") && form.getPkid ().trim().length() != 0) {

            //Get DeviceNumPlanMap Info
            retVal = form.populate (pkid);
            //index might be different if we are just setting some defaults but it really should exist.
            if (index != null && index.length() > 0)
                calculateMaxNumRangeFromPSF (index, featureParams);
            else {
                // When the request carries no index, the next free index on the device is
                // computed; for a device whose highest numplanindex is 3 this is 4.
                String nextIndex = String.valueOf (findNextNumPlanMapIndex ());
                calculateMaxNumRangeFromPSF (nextIndex, featureParams);
            }
            if (retVal) {
                //Set the call info checkboxes and the shared flag
                setCallInfoCheckboxes ();
                // Shared means more than one DeviceNumPlanMap row points at this row's NumPlan, as
                // counted by getIsShared.
                form.setShared (getIsShared ());
            }

        }
        /* 
         * Scenario Two: (deviceId != null)
         *   We're here from adding a new DeviceNumPlanMap entry
         *   Set the CRUD id = "" and defaults for stuff we don't already have
         */
        else if (deviceId != null) {
            // An empty pkid marks the form as a new row; insert later replaces it with a fresh
            // GUID.
            form.setPkid ("");

            if (index != null && index.length() > 0) {
                form.setNumplanindex (index);
                calculateMaxNumRangeFromPSF (index, featureParams);
            }
            else {
                String nextIndex = String.valueOf (findNextNumPlanMapIndex ());
                calculateMaxNumRangeFromPSF (nextIndex, featureParams);
            }
            // Defaults are applied only on the add path, so an edited row keeps the values
            // populate loaded.
            setDefaultsFromPSF (featureParams);
            retVal = true;
        }

        // On the edit path supportedFeatures is still null the first time, so it is built here; on
        // the add path setDefaultsFromPSF has already rebuilt it.
        if (supportedFeatures == null)
            supportedFeatures = setDNSupportedFeatureHm (form);

        request.getSession ().setAttribute ("supportedFeatureHm", supportedFeatures);
        LOG.debug ("\nLA.select pkid,fkdevice,index,tkringsetting:"+form.getPkid()+","+form.getFkdevice() +","+form.getNumplanindex()+","+form.getTkringsetting());

        //Tack on default for Recording info feature
        CCMConnector con = null;
        try {
            con = new CCMConnector();
            String rdSql = "SELECT tkrecordingflag FROM RecordingDynamic where fkdevicenumplanmap=?";
            LOG.debug ("SQL :: "+ rdSql);

            // For a new row the pkid is empty, so no RecordingDynamic row matches and the form's
            // recording flag stays as it was. Failures here are logged and not rethrown, so select
            // still returns its result.
            PreparedStatement pstmt = con.prepareStatement (rdSql);
            pstmt.setString (1, form.getPkid ());
            ResultSet rs = pstmt.executeQuery ();
            if (rs.next())
                form.setTkrecordingflag (Integer.valueOf (rs.getInt ("tkrecordingflag")).toString ());

            rs.close ();
            pstmt.close ();
        }
        catch (Exception e) {
            LOG.error ("Update Failed :: ", e);
        }
        finally {
            if (con !=null) con.close ();
        }

        // Feature 25's param picks recording support: "Full" or a blank param gives "true",
        // "Limited" gives "false", and a missing or any other value leaves fullrecordingsupport
        // untouched.
        String param= (String)featureParams.get (25L);
        if (param  != null && ("Full".equalsIgnoreCase (param) || param.trim().length() == 0))
            form.setFullrecordingsupport ("true");
        else if ("Limited".equalsIgnoreCase(param))
            form.setFullrecordingsupport ("false");
        return retVal;

    }

    /**
     * Sets maxnumcallsrange from feature 30's param, which must hold exactly three colon-separated
     * tokens; the first token is the upper bound, so "4:4:2" gives "1-4".
     */
    private void calculateMaxNumRangeFromPSF (String numPlan, HashMap featureParams) throws Exception 
    {
        LineAppearanceForm form = (LineAppearanceForm)m_form;

        LOG.debug ("set value for max num range");
        boolean found = false;
        String param = (String)featureParams.get(30L);
        if (param != null) {
            if (param.length() > 0) {
                String [] tokens = param.split (":");
                if (tokens != null && tokens.length == 3) {
                    form.setMaxnumcallsrange ("1-"+tokens[0]);
                    LOG.debug ("LineAppearanceFormHandler maxnumcallsrange: "+form.getMaxnumcallsrange ());
                }
                else
                    LOG.info ("Param field of ProductSupportsFeature contains invalid format for maxNumCalls and busyTrigger");
            }
            // A present feature 30 row counts as found even when its param is empty or malformed,
            // so the range keeps its earlier value; the "1-2" default is used only when no row
            // exists.
            found = true;
        }
        if (!found) {
            form.setMaxnumcallsrange ("1-2");
            LOG.info ("No Record for Product Support Feature");
        }
    }
    //Callback from baseUpdate to update the RecordingDynamic table
    @Override
    protected void callbackUpdate (CCMConnector con) throws Exception {

        // Runs inside the base update on the connection it passes in. The row is matched by this
        // line appearance's pkid, and zero matched rows are not treated as an error.
        LineAppearanceForm laForm = (LineAppearanceForm)m_form;

        //Update RecordingDynamic Info
        String rdSql = "UPDATE RecordingDynamic SET tkrecordingflag = ? WHERE fkdevicenumplanmap = ?";
        LOG.debug ("SQL :: " + rdSql);
        PreparedStatement pstmt = con.prepareStatement (rdSql);
        try {
            pstmt.setString (1, laForm.getTkrecordingflag ());
            pstmt.setString (2, laForm.getPkid ());
            pstmt.executeUpdate ();
        }
        finally {
            pstmt.close ();
        }
    }

    /**
     * Returns one more than the device's highest numplanindex, or 1 when the device has no rows
     * yet, since MAX over no rows yields SQL NULL, which wasNull turns into 0.
     */
    private long findNextNumPlanMapIndex () throws Exception
    {
        long nextIndex = 1;

        LineAppearanceForm form = (LineAppearanceForm)m_form;
        CCMConnector con = null;
        try {
            con = new CCMConnector();
            String sql = "select max(numplanindex) as maxindex from devicenumplanmap WHERE fkDevice=?";
            PreparedStatement pstmt = con.prepareStatement (sql);
            pstmt.setString (1, form.getFkdevice ());
            ResultSet rs = pstmt.executeQuery ();
            if (rs.next ()) {
                int maxindex = rs.getInt ("maxindex");
                if (rs.wasNull ()) maxindex = 0; //MaxIndex is one based
                nextIndex = maxindex+1;
            }
            rs.close ();
            pstmt.close ();
        }
        catch (Exception e) { 
            LOG.error ("Error fetching next numplanindex entry:" + e.getMessage ());
            if (con != null) con.close ();
            // The error is rethrown so select fails rather than continuing without an index.
            throw e;
        }
        finally {
            if (con != null) {
                con.close ();
                con = null;
            }
        }
        return nextIndex;
    }

    /**
     * Unpacks the call info display mask into four "true"/"false" strings: bit 8 caller name, 4
     * caller number, 2 redirect number, 1 dialed number. A mask of 10 sets caller name and
     * redirect number. All four are reset to "false" first, so an empty mask clears them; a
     * non-numeric mask makes parseLong throw.
     */
    private void setCallInfoCheckboxes () throws Exception //*Based on the callInfoDisplayMask
    {
        long mask = 0;
        LineAppearanceForm form = (LineAppearanceForm)m_form;

        //Set default checkbox settings
        form.setCallername ("false");
        form.setDialednumber ("false");
        form.setCallernumber ("false");
        form.setRedirectnumber ("false");

        if (form.getCallinfodisplaymask () != null && form.getCallinfodisplaymask ().length ()>0) {

            mask = Long.parseLong (form.getCallinfodisplaymask ());

            if ((mask & 8L) != 0)
                form.setCallername ("true");

            if ((mask & 4L) != 0)
                form.setCallernumber ("true");

            if ((mask & 2L) != 0)
                form.setRedirectnumber ("true");

            if ((mask & 1L) != 0)
                form.setDialednumber ("true");
        }
    }
    /**
     * Chooses maxnumcalls and busytrigger for a new row. Feature 99's param "max:busy" wins, so
     * "4:2" gives 4 and 2. Otherwise feature 30's "range:max:busy" supplies its second and third
     * tokens. With neither row present the values are 2 calls and a busy trigger of 2 when a
     * feature 6 row exists, else 1.
     */
    private void setDefaultsFromPSF (HashMap featureParams) throws Exception
    {

        LineAppearanceForm form = (LineAppearanceForm)m_form;
        LOG.debug ("set the max calls/busy trigger values");

        boolean found = false;
        String param = (String)featureParams.get (99L);
        if (param != null) {
            if (param.length() > 0) {
                String [] tokens = param.split (":");
                if (tokens != null && tokens.length == 2) {
                    form.setMaxnumcalls (tokens[0]);
                    form.setBusytrigger (tokens[1]);
                }
            }
            // As with feature 30 in calculateMaxNumRangeFromPSF, a present but empty or malformed
            // row still stops the fallbacks and leaves both fields unchanged.
            found = true;
        }
        if (!found) {
            param = (String)featureParams.get(30L);
            if (param != null) {
                if (param.length() > 0) {
                    String [] tokens = param.split (":");
                    if (tokens != null && tokens.length == 3) {

                        form.setMaxnumcalls (tokens[1]);
                        form.setBusytrigger (tokens[2]);
                    }
                    else
                        LOG.info ("Param field of ProductSupportsFeature contains invalid format for maxNumCalls and busyTrigger");
                }
                found = true;
            }
        }
        if (!found) {
            //No product param: two calls, busy trigger depends on shared line support
            form.setMaxnumcalls ("2");
            param = (String)featureParams.get(6L);
            if (param != null) {
                form.setBusytrigger ("2");
            }
            else 
                form.setBusytrigger ("1");
        }

        // Rebuilding the supported feature map also loads device and number details onto the form,
        // and this is the map select stores in the session.
        supportedFeatures = setDNSupportedFeatureHm (form);

        /* 
         * if we're adding and don't support the feature
         * then we need to set the default
         */
        if (supportedFeatures.containsKey ("SUPPORTS_FEATURE_MWL_POLICY") == false)
            form.setTkmwlpolicy (String.valueOf (0L));
        // Without ring disabling support the ring setting is forced to 4 and both pickup alert
        // settings are cleared.
        if (supportedFeatures.containsKey ("SUPPORTS_FEATURE_DISABLE_RING") == false) {
            form.setTkringsetting (String.valueOf (4L));
            form.setTkRingSetting_IdlePickupAlert (null);
            form.setTkRingSetting_ActivePickupAlert (null);
        }
    }
    
    /**
     * The insert method gens the GUID
     * then calls doUpdate(true)
     */
    @Override
    public void insert () throws Exception
    {
        // The pkid must be set before the base insert, which writes it as the new row's key.
        m_form.setPkid (new RandomGUID (false).toString ());
        doUpdate (true);
    }
    @Override
    public void update () throws Exception
    {
        LineAppearanceForm form = (LineAppearanceForm)m_form;

        // Propagation is skipped only when the flag reads "false" in any letter case; any other
        // value, including null, propagates after the row itself is updated, so a propagation
        // failure surfaces after the local update already ran.
        if ("false".equalsIgnoreCase (form.getDoPropagateValue ())) {
            doUpdate (false);
        }
        else  {
            doUpdate (false);
            propagateLineSettings ();
        }
    }
    @Override
    public int delete () throws Exception
    {
        // After deleting, point the pkid back at the device
        int rows = super.delete ();
        LineAppearanceForm form = (LineAppearanceForm)m_form;
        form.setPkid (form.getFkdevice ());
        return rows;
    }
    /**
     * Builds the call info display mask from the checkboxes,
     * then inserts or updates through the base handler.
     */
    private void doUpdate (boolean isNew) throws Exception
    {
        LineAppearanceForm form = (LineAppearanceForm)m_form;
        // This is the inverse of setCallInfoCheckboxes: caller name, caller number, redirect
        // number and dialed number add 8, 4, 2 and 1, so caller number plus dialed number gives 5.
        // Each checkbox string must be non-null, or equals throws.
        long mask =0;

        LOG.debug ("\n\nLA doUpdate pkid,fkdevice,numplanindex:"+form.getPkid()+","+form.getFkdevice() +","+form.getNumplanindex());

        if (form.getCallername ().equals ("true"))
            mask |= 8L;

        if (form.getCallernumber ().equals ("true"))
            mask |= 4L;

        if (form.getRedirectnumber ().equals ("true"))
            mask |= 2L;

        if (form.getDialednumber ().equals ("true"))
            mask |= 1L;

        form.setCallinfodisplaymask (String.valueOf (mask));

        try {
            if (isNew)
                super.insert ();
            else
                super.update ();
        }
        catch (Exception e) {
            LOG.error ("Error updating/inserting Line Appearance:"+ e.getMessage ());
            // The error is logged and rethrown unchanged so callers still see the failure.
            throw e;
        }
    }
    
    /**
     * Returns feature moniker mapped to enum string for the device's product, counting rows for
     * protocol 99 or the device's own protocol. It also copies the device's product, name and
     * class and the number's pattern and partition name onto the form. When fkdevice is null the
     * product already on the form is used and the protocol stays 0.
     */
    private HashMap setDNSupportedFeatureHm (LineAppearanceForm form) throws Exception
    {

        CCMConnector con=null;
        HashMap hm = new HashMap();

        try {
            con = new CCMConnector ();
            PreparedStatement pstmt = null;
            ResultSet rs = null;

            long tkDeviceProtocol = 0;

            if (form.getFkdevice () != null) {
            
                String sql = "SELECT name, tkproduct, tkclass, tkDeviceProtocol from Device WHERE pkid=?";
                LOG.debug ("Executing SQL :: "+ sql);
		
                pstmt = con.prepareStatement (sql);
                pstmt.setString (1, form.getFkdevice ());
                rs = pstmt.executeQuery ();
                if (rs.next ()) {
                    form.setTkProduct (String.valueOf (rs.getInt ("tkproduct")));
                    form.setDeviceName (rs.getString ("name"));
                    form.setTkClass (String.valueOf (rs.getInt ("tkclass")));
                    tkDeviceProtocol = rs.getInt ("tkDeviceProtocol");
                }
                rs.close ();
                pstmt.close ();
            }
    	
            // Rows stored under protocol 99 are included for every device, alongside rows for the
            // device's own protocol.
            String sql = "select MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF, TypeSupportsFeature AS TSF where"
                +" PSF.tkproduct =? AND PSF.tkDeviceProtocol in (99,?) and TSF.enum=PSF.tksupportsfeature";
            pstmt = con.prepareStatement (sql);
            pstmt.setString (1,form.getTkProduct ());
            pstmt.setLong   (2,tkDeviceProtocol);
	
            LOG.debug ("Executing SQL :: "+ sql);
            rs = pstmt.executeQuery ();
	
            while (rs.next ()) {
                hm.put (rs.getString ("moniker"), String.valueOf (rs.getInt ("enum")));
            }
            rs.close ();

            if (form.getFknumplan () != null) {
                sql = "SELECT dnorpattern, routepartition.name AS rpname FROM NumPlan"+
                    " LEFT OUTER JOIN RoutePartition ON NumPlan.fkRoutePartition = RoutePartition.pkid"+
                    " WHERE NumPlan.pkid=?";

                pstmt = con.prepareStatement (sql);
                pstmt.setString (1, form.getFknumplan ());
                rs = pstmt.executeQuery ();
                if (rs.next ()) {
                    form.setDnOrPattern (rs.getString ("dnorpattern"));
                    String rpName = rs.getString ("rpname");
                    // A NumPlan without a partition gets null from the outer join, which is shown
                    // as "No Partition".
                    if (rs.wasNull ()) rpName = "No Partition";
                    form.setRoutePartitionName (rpName);
                }
                rs.close (); 
                pstmt.close ();
            }
        }
        catch (Exception e) 
            {
                if (con !=null) con.close ();
                throw e;
            }
        finally 
            {
                if (con != null) con.close ();
            }
    
        LOG.debug ("Support fields for PRODUCT ["+form.getTkProduct ()+"] :: "+hm.toString ());
        return hm;
    }

    /**
     * Returns "true" when more than one DeviceNumPlanMap row references the form's fknumplan, else
     * "false"; a single row, or none, counts as not shared.
     */
    private String getIsShared () throws Exception
    {
        String retVal = "false";
	
        LineAppearanceForm form = (LineAppearanceForm)m_form;
        CCMConnector con = null;

        try {
            con = new CCMConnector ();

            ResultSet rs= null;
	    
            //count the devices mapped to this numplan
            PreparedStatement pstmt = con.prepareStatement ("SELECT COUNT(*) AS counter FROM DeviceNumPlanMap WHERE fkNumPlan=?");
            pstmt.setString (1, form.getFknumplan ());
            rs = pstmt.executeQuery ();
	    
            if (rs.next () && rs.getInt ("counter")>1) 
                retVal = "true";
	    
            rs.close ();
            pstmt.close ();
        }
        catch (Exception e) {
            LOG.error ("Exception: "+ e.getMessage ());
            throw e;
        }
        finally {
            if (con!=null) con.close ();
        }
        return retVal;
    }

    /**
     * Writes the flagged settings to each device's mapping row for the same NumPlan, the edited
     * device included. Display, ASCII display and E.164 mask are copied whenever flagged; label
     * and ASCII label need feature 29, MWL policy 28, both ring settings 5, audible MWI 73 and
     * missed call logging 92 in that device's own feature list.
     */
    private void propagateLineSettings () throws Exception {
        LineAppearanceForm form = (LineAppearanceForm)m_form;
        HashMap hm = new HashMap();
        LOG.debug ("propagateLineSettings");

        String failedDevList ="";
        ArrayList devList = getDevList (form.getFknumplan ());
	
        //FOR EACH DEVICE THAT MAPS TO fknumplan
        for (int i=0; i < devList.size (); i++) 
            {
                String thisDevId = (String)devList.get (i);
                // The map is cleared per device because each device's feature list can admit
                // different columns.
                hm.clear ();
            
                //retrieve the features supported by the device
                String devFeatureList = getFeatureList (thisDevId);
		
                if (form.getPropagateDisplay ().equals ("true"))
                    hm.put ("display", form.getDisplay ());
		    
		    if (form.getPropagateDisplayASCII ().equals ("true"))
                        hm.put ("displayascii", form.getDisplayascii ());
		    		    
		    if (form.getPropagateE164mask ().equals ("true"))
			hm.put ("e164mask", form.getE164mask ());
		    		    
		    if (form.getPropagateLabel ().equals ("true") &&
			doesSupport (devFeatureList,29L))
			hm.put ("label", form.getLabel ());
		    
		    if (form.getPropagateLabelASCII ().equals ("true") &&
			doesSupport (devFeatureList,29L))
			hm.put ("labelascii", form.getLabelascii ());
		    
		    if (form.getPropagateMWLPolicy ().equals ("true") && 
			doesSupport (devFeatureList,28L))
			hm.put ("tkmwlpolicy", form.getTkmwlpolicy ());
		    
		    if (form.getPropagateRingSettingIdle ().equals ("true") && 
			doesSupport (devFeatureList, 5L)) 
			hm.put ("tkringsetting", form.getTkringsetting ());
		    
		    if (form.getPropagateRingSettingCon ().equals ("true") && 
			doesSupport (devFeatureList,5L))
			hm.put ("tkringsetting_consecutive", form.getTkringsetting_consecutive ());
		    
		    if (form.getPropagateAudibleMWIPolicy ().equals ("true") &&
			doesSupport (devFeatureList,73L))
			hm.put ("tkstatus_audiblemwi", form.getTkstatus_audiblemwi ());
		    
		    if (form.getPropagateLogMissedCalls ().equals ("true") && doesSupport (devFeatureList,92L))
			hm.put ("logmissedcalls", form.getLogmissedcalls ());
                
                // A device with no admissible columns is skipped without a write.
                if (hm.size () > 0) {
                    LOG.debug ("Propagate line settings to shared lines.");
                    hm.put ("fknumplan", form.getFknumplan ());
                    // This is so that we are using the corresponding XML to the base class this instance is in.
                    vf.setTable (form.getPrimaryTable ());
                    String sql = vf.buildUpdateString (hm, "fknumplan");
                    // The update is narrowed to this device by appending an fkdevice condition,
                    // with single quotes doubled inside the literal.
                    sql += " AND fkdevice = '" + String.valueOf (thisDevId).replace ("'", "''") + "'";
                    try {
                        int rows =executeUpdate (sql);
                        // Zero updated rows counts as a failure, just like an exception.
                        if (rows < 1) {
                            if (failedDevList.length () > 0)
                                { failedDevList += ","; }
                            failedDevList += thisDevId;
                        }
                    }
                    catch (Exception e) { 
                        LOG.debug ("Exception: " + e); 
                        failedDevList += thisDevId;
                    }
                }
    
                // This check runs inside the loop, so the first failing device raises
                // AdminException 1030 and the devices after it are not updated; earlier ones keep
                // their new values.
                if (failedDevList.length () > 0) {
                 LOG.debug ("The propagation for the following devices failed: "+ failedDevList);
                 throw new AdminException (1030L);
                }
            }
    }
    
    /**
     * Collects fkdevice of every mapping row for the NumPlan, in the order the query returns them;
     * quotes in the id are doubled, and a null id becomes the literal text "null".
     */
    private ArrayList getDevList (String numplanId) throws Exception {
      FastAccessLocal fa = new FastAccessLocal ();
      ArrayList devList = new ArrayList ();
      
      String sql = "SELECT fkdevice FROM devicenumplanmap WHERE fknumplan = '"+ String.valueOf (numplanId).replace ("'", "''") +"'";
      fa.selectCustom (sql);
      
      while (! fa.isEOF ()) {
          GenericItemObj item = fa.getCurrentItem ();
          devList.add (item.getStringVal ("fkdevice"));
          fa.moveNext ();
      }
       
      return devList;
    }

    /**
     * Joins the device's product feature ids into a comma list such as "5,28,92". Unlike the other
     * feature queries, only rows for the device's exact protocol count, not protocol 99 rows. An
     * unknown device yields an empty string.
     */
    private String getFeatureList (String deviceId) throws Exception {
        FastAccessLocal fa = new FastAccessLocal ();
        String featureList = "";
    	
        String sql = "SELECT distinct tksupportsfeature FROM productsupportsfeature as PSF"
	    +" JOIN device as D on D.tkproduct = PSF.tkproduct WHERE D.pkid = '"+String.valueOf (deviceId).replace ("'", "''")+"'"
	    +"AND D.tkdeviceprotocol = PSF.tkdeviceprotocol";
    	
        fa.selectCustom (sql);
    	
        while (! fa.isEOF ()) {
            GenericItemObj item = fa.getCurrentItem ();
            if (featureList.length () > 0)
                featureList += ",";

            featureList += item.getLongVal ("tksupportsfeature");
            fa.moveNext ();
        }
    	
        return featureList;
    }

    /**
     * Compares whole tokens, so feature 5 matches "5" in "5,28" but not "50". An empty list splits
     * into a single empty token and returns false.
     */
    private boolean doesSupport (String featureList, long feature) {
        String [] featureArray = new String [100];
        boolean retVal = false;
        featureArray = featureList.split (",");

        for (int i=0; i < featureArray.length; i++) {
            if (featureArray[i].equals (String.valueOf (feature))) {
                retVal=true;
                break;
            }
        }

        return retVal;
    }
    /**
     * Drops the "Logmissedcalls" entry from the base input map when the device lacks feature 92; a
     * lookup failure is logged and the map is returned as the base built it.
     */
    @Override
    public HashMap getInput (BaseItemForm _form){
        
        LineAppearanceForm form = (LineAppearanceForm) _form;
        HashMap inputMap = super.getInput (_form);
        try{ 
            if (!doesSupport (getFeatureList(form.getFkdevice ()), 92L)) 
            { inputMap.remove ("Logmissedcalls"); }
        }catch (Exception e) {
            LOG.error ("Error building input map.", e);
        }
        return inputMap;
    }
    
    /**
     * Loads the param text of features 99, 30, 6 and 25 for the device's product, keyed by Long
     * feature id, from rows for the device's protocol or protocol 99. When both protocols have a
     * row for one feature, the row read last replaces the earlier one. Errors are logged and
     * rethrown.
     */
    private HashMap getPSFWithParamsFromDB (String deviceId) throws Exception {
    	CCMConnector con = null;
	try {
		con = new CCMConnector ();
		HashMap featureParams = null;
		featureParams = new HashMap ();
		String sql = "select p.tksupportsfeature, p.param from ProductSupportsFeature as p, device as d where d.tkproduct=p.tkproduct and d.pkid=?" + 
				" and tksupportsfeature in (" + 99L + "," + 30L + "," + 6L + "," + 25L + ")"
				+" and p.tkdeviceprotocol IN (d.tkdeviceprotocol,99)";

		LOG.debug (sql);
		PreparedStatement pstmt = con.prepareStatement (sql);
		pstmt.setString (1, deviceId);
		ResultSet rs = pstmt.executeQuery ();
		while (rs.next ()) {
			long fea = rs.getLong("tksupportsfeature");
			featureParams.put (new Long (fea), rs.getString("param"));
		}
		return featureParams;
	}
	catch (Exception e) {
            LOG.error ("Error retrieving parameters with params for " + deviceId + ".  Error:" +e.getMessage ());
            throw e;
	}
	finally {
            if (con != null) {
		con.close ();
		con = null;
            }
	}
    }
}
