/*
 * Loads, inserts and updates a geolocation policy together with its rows in
 * GeolocationPolicyMatrix. Each row pairs this policy (side a) with another policy (side b) and
 * stores both device types and a logical partition policy. select and update first call
 * populateLrList, which reads the existing matrix rows for the form's pkid into relationship beans
 * holding localized device and policy text. update then walks the other policies chosen on the
 * form and matches each against that list with doesRelationshipExist. A successful match leaves
 * the row's pkid in pkidOfRelationship for update to read straight away, and a pair set to the
 * default logical partition policy gets no matrix row: insert skips it and update deletes an
 * existing one.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.GeolocationPolicyRelationship;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GeolocationPolicyForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeGeoLocationDevice;
import com.cisco.ccm.dbl.TypeTables.TypeLogicalPartitionPolicy;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GeolocationPolicyFormHandler extends BaseFormHandler {
    
    private final static Log LOG = LogFactory.getLog(GeolocationPolicyFormHandler.class);
    private final String PKID = "pkid";
    
    private final String GEO_POLICY = "GeolocationPolicy";
    /**
     * MTX_TBL names the matrix table, and the column-name constants around it are the map keys for
     * the rows built in insert and update, so they must match that table's columns.
     */
    private final String MTX_TBL = "GeolocationPolicyMatrix";
    private final String GEO_POLICY_A = "fkgeolocationpolicy_a";
    private final String GEO_POLICY_B = "fkgeolocationpolicy_b";
    private final String GEO_DEVICE_A = "tkgeolocationdevice_a";
    private final String GEO_DEVICE_B = "tkgeolocationdevice_b";
    private final String TKPOLICY     = "tklogicalpartitionpolicy";

    /**
     * Pkid of the matrix row found by the latest doesRelationshipExist call that returned true; a
     * miss does not clear it, so it is only meaningful right after a true result.
     */
    private String pkidOfRelationship = null;
    
    /**
     * The constructor passes the bean to the super class.
     */
    public GeolocationPolicyFormHandler(GeolocationPolicyForm _form)
    {
        super(_form);
    }
    
    /**
     * We override the select method in order to add the population of the
     * GeolocationPolicy relationship bean list.
     */
    public boolean select(HttpServletRequest request,BaseItemForm baseForm, String mappingParam) throws Exception
    {
        LOG.debug("Starting formhandler select");
        boolean retVal = false;
        
        GeolocationPolicyForm form = (GeolocationPolicyForm)baseForm;
        // The policy pkid comes from the request's key parameter and is stored on the form before
        // populate loads the rest.
        String pkid = request.getParameter("key");
        form.setPkid(pkid);
        retVal = form.populate(pkid);
        // The relationship list is loaded only when populate reports success; an exception from
        // populateLrList propagates out of select.
        if(retVal == true)
            GeolocationPolicyFormHandler.populateLrList(request,form);
        LOG.debug("Return value is: " + retVal);
        return retVal;
    }
    
    public void insert() throws Exception
    {
        // The base insert runs first, and the matrix rows below read fkgeolocationpolicy_a from
        // form.getPkid() after it.
        super.insert();
        
        GeolocationPolicyForm form = (GeolocationPolicyForm)m_form;
        LinkedList insertList = new LinkedList();
        HashMap clone = new HashMap();

        String[] locations  = form.getOtherlocations();
        
        vf.setTable(MTX_TBL);
        
        if(locations != null)
        {
         for(int i = 0; i < locations.length; i++)
         {
            // This test does not depend on i, so with the default policy no row is queued for any
            // location; otherwise each selected location gets one row.
            if(!form.getTklogicalpartitionpolicy().equals(Long.toString(TypeLogicalPartitionPolicy.LOGICAL_PARTITION_DEFAULT_POLICY)))
            {
               clone.clear();
               // Each row gets a fresh GUID as its pkid; the map is cleared and reused, but its
               // insert string is built at once, so one row's values never leak into the next.
               clone.put(PKID,     (new RandomGUID(false)).toString());
               clone.put(GEO_POLICY_A, form.getPkid());
               clone.put(GEO_POLICY_B, locations[i]);
               clone.put(GEO_DEVICE_A, form.getTkgeolocationdevice_a());
               clone.put(GEO_DEVICE_B, form.getTkgeolocationdevice_b());
               clone.put(TKPOLICY,form.getTklogicalpartitionpolicy());
               insertList.addLast(vf.buildInsertString(clone));
            }
         }
        }
        // All queued matrix inserts go to executeUpdate together after the loop.
        executeUpdate(insertList);
    }
    
    
    /**
     * When updating, we have to check to see if we are updating one of the 
     * existing relationship beans. If we are not, then we need to do an
     * insert.
     */
    public void update(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        GeolocationPolicyForm geolocationPolicyForm = (GeolocationPolicyForm)form;
        // Reloading the current matrix rows here is what lets doesRelationshipExist choose between
        // updating and inserting for each location.
        populateLrList(request, geolocationPolicyForm);
        HashMap clone = new HashMap();
        LinkedList updateList = new LinkedList();
        
        //First update the primary table
        vf.setTable(geolocationPolicyForm.getPrimaryTable());
        // The primary-table update is queued first, so it runs before any matrix statement in the
        // same list.
        String updateLoc = vf.buildUpdateString(getInput(geolocationPolicyForm));
        updateList.addLast(updateLoc);
        
        // Only the locations submitted in otherlocations are processed; existing matrix rows for
        // policies missing from this array are left untouched.
        String[] locations = geolocationPolicyForm.getOtherlocations();
        if(locations != null)
        {
        vf.setTable(MTX_TBL);
        for(int i = 0; i < locations.length; i++)
        {
            clone.clear();
            
            // Location pkids are trimmed before matching and before being stored in a new row,
            // whereas insert stores them untrimmed.
            if(doesRelationshipExist(locations[i].trim(), geolocationPolicyForm, request))
            {
            clone.put(PKID, getPkidOfRelationship());
            
            // An existing row under the default policy is deleted by its pkid; under any other
            // policy only its tklogicalpartitionpolicy is updated, keyed by the same pkid.
            if(geolocationPolicyForm.getTklogicalpartitionpolicy().equals(Long.toString(TypeLogicalPartitionPolicy.LOGICAL_PARTITION_DEFAULT_POLICY)))
                    updateList.addLast("delete from GeolocationPolicyMatrix where " + PKID + "='" + clone.get(PKID) + "'");
            else {
             clone.put(TKPOLICY, geolocationPolicyForm.getTklogicalpartitionpolicy());
             updateList.addLast(vf.buildUpdateString(clone));
            }
            }
            else{
             // No matching row: a new one with the same columns as in insert is added only for a
             // non-default policy, since a default-policy pair needs no row.
             if(!geolocationPolicyForm.getTklogicalpartitionpolicy().equals(Long.toString(TypeLogicalPartitionPolicy.LOGICAL_PARTITION_DEFAULT_POLICY)))
             {
              clone.clear();
              clone.put(PKID, (new RandomGUID(false)).toString());
              clone.put(GEO_POLICY_A, geolocationPolicyForm.getPkid());
              clone.put(GEO_POLICY_B, locations[i].trim());
              clone.put(GEO_DEVICE_A, geolocationPolicyForm.getTkgeolocationdevice_a());
              clone.put(GEO_DEVICE_B, geolocationPolicyForm.getTkgeolocationdevice_b());
              clone.put(TKPOLICY, geolocationPolicyForm.getTklogicalpartitionpolicy());
              updateList.addLast(vf.buildInsertString(clone));
             }
            }
        }
        }
        executeUpdate(updateList);
    }
    
    /**
     * Searches the list populateLrList loaded for the row with this policy pair and both device
     * types. The beans hold localized device names, so the form's numeric device codes are parsed
     * and localized with the request locale before comparing. A null or empty list gives false.
     */
    private boolean doesRelationshipExist(String _otherPolicyPkid, GeolocationPolicyForm _gf, HttpServletRequest request)
    {
        if(_gf.getLr() == null || _gf.getLr().size() == 0)
            return false;
        for(int i = 0; i < _gf.getLr().size(); i++)
        {
            GeolocationPolicyRelationship lr = (GeolocationPolicyRelationship)_gf.getLr().get(i);
            try{
            if( lr.getFkgeolocationpolicy_a().equals(_gf.getPkid()) &&
                lr.getFkgeolocationpolicy_b().equals(_otherPolicyPkid) &&
                lr.getTkgeolocationdevice_a().equals(EnumUtil.getLocalizedString(TypeGeoLocationDevice.class,request.getLocale(),Integer.valueOf(_gf.getTkgeolocationdevice_a()).intValue())) &&
                lr.getTkgeolocationdevice_b().equals(EnumUtil.getLocalizedString(TypeGeoLocationDevice.class,request.getLocale(),Integer.valueOf(_gf.getTkgeolocationdevice_b()).intValue())))
            {
                      
                setPkidOfRelationship(lr.getPkid());
                return true;
            }
            }catch(Exception e)
            {
                // A failure while checking one bean, such as a non-numeric device code or a null
                // field, is logged and that bean is skipped instead of ending the search.
                LOG.debug(e.toString());
            }
        }
        return false;
    }
    
    private void setPkidOfRelationship(String _pkidOfRelationship)
    {
        this.pkidOfRelationship = _pkidOfRelationship;
    }
    
    private String getPkidOfRelationship()
    {
        return pkidOfRelationship;
    }
    
    /**
     * Builds one relationship bean for each matrix row whose fkgeolocationpolicy_a equals the
     * form's pkid, then stores the list on the form with setLr.
     */
    public static void populateLrList(HttpServletRequest request,GeolocationPolicyForm form) throws Exception
    {
        if (form.getPkid()==null||form.getPkid().length()<0) return;

        CCMConnector con = null,matrix = null;
        try{
         con = new CCMConnector();
         // A second connector runs the per-row name lookup, reusing one prepared statement with a
         // new parameter for each matrix row while the first result set stays open.
         matrix = new CCMConnector();
         
         String query = "select * from geolocationpolicymatrix where fkgeolocationpolicy_a=?";
         PreparedStatement ps = con.prepareStatement(query);
         ps.setString(1, form.getPkid());
         ResultSet rs = ps.executeQuery();
         PreparedStatement psName = matrix.prepareStatement("select name from geolocationpolicy where pkid=?");
         ArrayList<GeolocationPolicyRelationship> list = new ArrayList<GeolocationPolicyRelationship>();
         while(rs.next())
         {
             psName.setString(1, rs.getString("fkgeolocationpolicy_b"));
             ResultSet rsName = psName.executeQuery();
             rsName.next();
             GeolocationPolicyRelationship lr = new GeolocationPolicyRelationship();
             lr.setPkid(rs.getString("pkid"));
             lr.setName(rsName.getString("name"));
             lr.setFkgeolocationpolicy_a(form.getPkid());
             lr.setFkgeolocationpolicy_b(rs.getString("fkgeolocationpolicy_b"));
             // Device and partition policy codes are stored as display strings for the request
             // locale, not as numbers; doesRelationshipExist compares against these strings.
             lr.setTkgeolocationdevice_a(EnumUtil.getLocalizedString(TypeGeoLocationDevice.class,request.getLocale(),rs.getInt("tkgeolocationdevice_a")));
             lr.setTkgeolocationdevice_b(EnumUtil.getLocalizedString(TypeGeoLocationDevice.class,request.getLocale(),rs.getInt("tkgeolocationdevice_b")));
             lr.setTklogicalpartitionpolicy(EnumUtil.getLocalizedString(TypeLogicalPartitionPolicy.class,request.getLocale(),rs.getInt("tklogicalpartitionpolicy")));
             list.add(lr);
         }
         
         form.setLr(list);
        }finally
        {
             // Both connectors are closed even when a query throws.
             if(con!=null) con.close();
             if(matrix!=null) matrix.close();
        }
    }
    
}
