/*
 * Saves a region and its relationships to other regions in the region matrix, and loads them for
 * display. update renames the region and then, unless all three matrix settings are keep-current,
 * updates, deletes or inserts a matrix row for each selected other region, running every statement
 * through one executeUpdate call. doesRelationshipExist matches a pair in either order against the
 * relationship beans posted back and leaves the matched row's pkid in a field that update reads
 * next. show loads the region and calls setRelationShips, which puts the sorted relationships and
 * their count on the request and form.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.RegionRelationShip;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RegionForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.RegionCollator;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBandwidth;
import com.cisco.ccm.dbl.TypeTables.TypeLossyNetwork;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RegionFormHandler extends BaseFormHandler { 
    
    private static final Log LOG = LogFactory.getLog(RegionFormHandler.class);
    
    private final String REGION_MTX_TBL = "regionmatrix";
    private final String PKID           = "pkid";
    private final String TKBANDWIDTH    = "tkbandwidth";
    private final String VIDEOBANDWIDTH = "videobandwidth";
    private final String NAME           = "name";  
    
    /**
     * Written by doesRelationshipExist on a match and read straight after; it keeps its old value
     * otherwise, so it is meaningful only after a true result.
     */
    private String pkidOfRelationship = null;
    
    /**
     * Form value for use-the-default; a stored video bandwidth equal to it is shown by its
     * localized name.
     */
    public static final String DEFAULT = "-2";
    /**
     * Form value meaning leave this setting unchanged on the matrix rows.
     */
    public static final String KEEP_CURRENT = "-3";

    public RegionFormHandler(RegionForm _form) {
        super(_form);
    }
    
    @Override
    public void insert()throws Exception{
        // Works on the handler's own form and table_name field rather than any request, and writes
        // a single INSERT with a fresh GUID as pkid.
        m_form.setPkid(new RandomGUID(false).toString());
        HashMap input=this.getInput(m_form);
        vf.setTable(table_name);
        LinkedList insertList = new LinkedList();
        insertList.addLast(vf.buildInsertString(input));
        executeUpdate(insertList);
    }
    
    /**
     * Builds every statement into updateList and hands them over together at the end. It works on
     * m_form, not on baseForm. The posted relationship beans, as many as regionRelationshipCount,
     * tell which region pairs already have a matrix row.
     */
    @Override
    public void update(HttpServletRequest request, BaseItemForm baseForm)throws Exception{
        String REGION_A = "fkregion_a";
        String REGION_B = "fkregion_b";
        RegionForm regionForm = (RegionForm)m_form;
        HashMap clone = new HashMap();
        List regionRelationshipList = (List) BeanListRequestUtils
        .getBeanListFromRequest(request,
        "regionRelationshipList",
        "RegionRelationShip", 
        "" + regionForm.getRegionRelationshipCount());
        LinkedList updateList = new LinkedList();
        
        // This will update the name of current region 
        clone.clear();
        // The region's own update carries only pkid and name.
        clone.put(PKID,regionForm.getPkid());
        clone.put(NAME,regionForm.getName());
        vf.setTable(regionForm.getPrimaryTable());
        updateList.addLast(vf.buildUpdateString(clone));
        
        LOG.debug("DD regionForm.getTkbandwidth().equals(KEEP_CURRENT),regionForm.getVideobandwidthr().equals(KEEP_CURRENT):" + regionForm.getTkbandwidth().equals(KEEP_CURRENT) + "," + regionForm.getVideobandwidthr().equals(KEEP_CURRENT));
        LOG.debug("DD regionForm.getVideobandwidthr(),regionForm.getVideobandwidth():" + regionForm.getVideobandwidthr() + "," + regionForm.getVideobandwidth());
        
        /*
         * if every value equals keep current, then
         * just save other region info
         */
        if ( regionForm.getTkbandwidth().equals(KEEP_CURRENT) && regionForm.getVideobandwidthr().equals(KEEP_CURRENT) && regionForm.getTklossynetwork().equals(KEEP_CURRENT) ) {
            //nothing to change in regionmatrix
        } else {
        
            /*
             * get this form other region field
             */
            String[]regions=regionForm.getOtherRegions();
            // The matrix statements below are built against regionmatrix.
            vf.setTable(REGION_MTX_TBL);
    
            /*
             * This will either update or insert into
             * the region matrix
             */
            if ( regions != null ) {
                for(int i=0;i<regions.length;i++){
                    clone.clear();
                    // Each other-region id is trimmed before it is matched and before it is
                    // stored.
                    if(doesRelationshipExist( regionForm.getPkid(),regions[i].trim(),regionRelationshipList)){
                        // update
                        clone.put(PKID,getPkidOfRelationship());
    
                        //a relationship with only default values is deleted
                        if((regionForm.getTkbandwidth().equals(DEFAULT))
                                &&(regionForm.getVideobandwidth().equals(DEFAULT) && !regionForm.getVideobandwidthr().equals(KEEP_CURRENT))
                                && (regionForm.getTklossynetwork().equals(String.valueOf(TypeLossyNetwork.LOSSY_NETWORK_USE_SYSTEM_DEFAULT)))) {
                            // Here the video value comes from getVideobandwidth while its
                            // keep-current flag comes from getVideobandwidthr, as in the rest of
                            // this method.
                            updateList.addLast("delete from "+REGION_MTX_TBL+			
                                    " where "+PKID+"='"+String.valueOf(clone.get(PKID)).replace("'", "''")+ "'");
                        } else {
                            // Only settings not marked keep-current are written; with bandwidth
                            // keep-current, for example, the UPDATE carries pkid and just the
                            // other chosen columns.
                            if ( !regionForm.getTkbandwidth().equals(KEEP_CURRENT) ) {
                                clone.put(TKBANDWIDTH,regionForm.getTkbandwidth());
                            }
                            if ( !regionForm.getVideobandwidthr().equals(KEEP_CURRENT) ) {
                                    clone.put(VIDEOBANDWIDTH,regionForm.getVideobandwidth());
                            }
                            if (!regionForm.getTklossynetwork().equals(KEEP_CURRENT)) {
                                    clone.put("tklossynetwork",regionForm.getTklossynetwork());
                            }

                            updateList.addLast(vf.buildUpdateString(clone));
                        }
    
                    } else if ( 
                                ((!regionForm.getTkbandwidth().equals(DEFAULT) && 
                                        !regionForm.getTkbandwidth().equals(KEEP_CURRENT))
                                || (!regionForm.getVideobandwidth().equals(DEFAULT) && 
                                        !regionForm.getVideobandwidth().equals(KEEP_CURRENT))
                                || (!regionForm.getTklossynetwork().equals(String.valueOf(TypeLossyNetwork.LOSSY_NETWORK_USE_SYSTEM_DEFAULT)) 
                                        && !regionForm.getTklossynetwork().equals(KEEP_CURRENT)))
                                ) {
                            //insert when any value is neither default nor keep current
                            clone.put(PKID, (new RandomGUID(false)).toString());	
                            // New rows store this region as A and the other as B, while
                            // doesRelationshipExist accepts either order, so rows stored the other
                            // way round are still found and updated.
                            clone.put(REGION_A, regionForm.getPkid());	
                            clone.put(REGION_B, regions[i].trim());
                            if ( !regionForm.getTkbandwidth().equals(KEEP_CURRENT) ) {
                                clone.put(TKBANDWIDTH,regionForm.getTkbandwidth());
                            }
                            if ( !regionForm.getVideobandwidthr().equals(KEEP_CURRENT) ) {
                                clone.put(VIDEOBANDWIDTH,regionForm.getVideobandwidth());
                            }
                            if ( !regionForm.getTklossynetwork().equals(KEEP_CURRENT) ) {
                                clone.put("tklossynetwork",regionForm.getTklossynetwork());
                            }
                            updateList.addLast(vf.buildInsertString(clone));
                        } 
                }
            }
        } 
        LOG.debug("****\nDD updateList:" + updateList.toString() + "\n****");
        // The region's rename comes first in the list, followed by the matrix statements in the
        // order of the selected regions.
        executeUpdate(updateList);
    }
    
    /**
     * Returns true for the first bean whose pair equals the given pair in either order, recording
     * that bean's pkid; a null or empty list gives false.
     */
    private boolean doesRelationshipExist(String originalPkid,String otherRegionPkid,List regionList) {
        if ( regionList == null || regionList.size() == 0 ) {
            return false;
        }
    
        for ( int i = 0;i < regionList.size();i++ ) {
            RegionRelationShip rr = (RegionRelationShip)regionList.get(i);
    
            if ( rr.getFkregion_a().equals(originalPkid) && rr.getFkregion_b().equals(otherRegionPkid)
                    || ( rr.getFkregion_a().equals(otherRegionPkid) && rr.getFkregion_b().equals(originalPkid) ) ) {
                setPkidOfRelationship(rr.getPkid());
                return true;
            }
        }
    
        return false;
    }
    
    /*
     *  Loads a region and its relationships into the form
     */
    public boolean show( String tableName,String pkid,RegionForm _form,HttpServletRequest request)throws Exception{
        // Returns false when no row with this pkid exists in tableName; any failure is logged at
        // debug level and rethrown.
        try {	    
            ItemObj rp=new ItemObj(tableName);
            if (LOG.isDebugEnabled()) {
                LOG.debug("retrieving record for "+pkid+" from db ");
            }
            if (!rp.retrieve ("pkid",pkid)){     
                return false;
            }
    
            _form.setPkid(rp.getStringVal("pkid"));
            _form.setName(rp.getStringVal("name"));
    
            //Affected Devices Count
            _form.setAffectedDeviceCount(DbRelatedUtil.getDblMultipleDeviceResetCount(pkid,_form.getPrimaryTable()));
    
            //get Region Relationship
            setRelationShips(_form,request);
        }
       catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading "+_form.getPrimaryTable()
                        +" from database: " + e.getMessage() );
            }
            throw e;
        } 
        return true;
    }
    
    /**
     * set region relationship
     * @param _form
     * @throws SQLException
     */
    public void setRelationShips(RegionForm _form,HttpServletRequest request)
    throws SQLException {
        CCMConnector con=null;
        Statement regionMatrix=null;
        Statement region = null;
        String NONE_VAL ="-1";
        ResultSet resultSet = null;
        ResultSet rsName = null;       
        // The localized none label is what a video bandwidth of -1 is displayed as.
        CMUIMessageResources resources = CMUIMessageResources
                .getCMUIMessageResources("resource.System");
        String none = resources.getMessage(request.getLocale(),
                "region.relationship.video.bandwidth.none");      
        try{
            con=new CCMConnector();
            regionMatrix=con.createStatement();
            region = con.createStatement();
            RegionRelationShip rrs = null;
            Collator myCollator = Collator.getInstance();
            
            // Fetches every matrix row in which this region is on either side.
            resultSet=regionMatrix.executeQuery( 	"select pkid,fkregion_a,fkregion_b,"
                    +"tkbandwidth,videobandwidth,tklossynetwork"
                    + " from "+REGION_MTX_TBL
                    + " where fkregion_a='"+String.valueOf(_form.getPkid()).replace("'", "''")
                    + "' OR fkregion_b='" +String.valueOf(_form.getPkid()).replace("'", "''")+"'");
            //Sorting the region list
            RegionCollator usCollator=RegionCollator.getInstance(request.getLocale());
            // The TreeSet keeps the relationships ordered by the locale's RegionCollator; beans it
            // judges equal are kept only once.
            TreeSet rr=new TreeSet(usCollator);
            while(resultSet.next()){
                // The name shown is the other region's: region A's when this region is B,
                // otherwise region B's.
                String whereClause =resultSet.getString("fkregion_b").equals(_form.getPkid())? 
                        (" where pkid='"+resultSet.getString("fkregion_a")+"'") 
                        :(" where pkid='"+resultSet.getString("fkregion_b")+"'");
            
                rsName=region.executeQuery("select name from "
                                        + _form
                                        .getPrimaryTable()
                                        + whereClause);
                rsName.next();
                String name = rsName.getString("name");
                rrs=new RegionRelationShip();
    
                rrs.setName(name);
                rrs.setPkid(resultSet.getString("pkid"));
                rrs.setFkregion_a(resultSet.getString("fkregion_a"));
                rrs.setFkregion_b(resultSet.getString("fkregion_b"));                
                // Bandwidth and lossy-network enums are shown by their localized names.
                rrs.setTkbandwidth(EnumUtil.getLocalizedString(TypeBandwidth.class,request.getLocale(),resultSet.getInt("tkbandwidth")));
                rrs.setTklossynetwork(EnumUtil.getLocalizedString(TypeLossyNetwork.class,request.getLocale(),resultSet.getInt("tklossynetwork")));                
                
                //the default video bandwidth is shown by its localized name
                String vb = Integer.toString(resultSet.getInt("videobandwidth")).equals(DEFAULT) ? 
                        EnumUtil.getLocalizedString(TypeBandwidth.class,request.getLocale(),resultSet.getInt("videobandwidth")) :
                        Integer.toString(resultSet.getInt("videobandwidth")); 
                //-1 is shown as none
                rrs.setVideobandwidth(myCollator.compare(vb, NONE_VAL) == 0 ? none : vb);                
                rr.add(rrs);
            }
            // The list and its count feed the later update, which reads back that many beans from
            // the request.
            request.setAttribute("regionRelationshipList",new ArrayList(rr));
            _form.setRegionRelationshipCount(""+rr.size());
        }
        catch(Exception e){
            // A failure is only logged, so the request may lack the list and the count keeps its
            // earlier value.
            LOG.error(e);
        } finally {
            // Statements and the connection are closed in the finally block whether or not the
            // queries succeeded.
            if (regionMatrix != null) regionMatrix.close();
            if (region != null) region.close();
            if (con !=null)con.close();
            if (resultSet != null)resultSet.close();
            if (rsName != null) rsName.close();
        }
    
    }
    
    private void setPkidOfRelationship(String _pkidOfRelationship) {
        this.pkidOfRelationship = _pkidOfRelationship;
    }
    
    private String getPkidOfRelationship() {
        return this.pkidOfRelationship;
    } 

}
