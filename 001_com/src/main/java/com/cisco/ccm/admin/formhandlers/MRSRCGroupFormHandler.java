/*
 * Loads, saves and deletes a media resource group together with its member devices. select reads
 * the group row named by the "key" request parameter into the form. It then builds the list of
 * member resources for display: devices whose model has the feature TYPESUPPORTSFEATURE, each
 * tagged by showType and marked "[Multicast]" when it is a multicast music-on-hold server,
 * followed by the group's VOH servers. insert and update write the group row with the base class's
 * SQL builders and then rewrite the member rows from the form's semicolon-separated member list,
 * all in one transaction. delete removes the member rows before the group row.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.MRSRCGroupForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MRSRCGroupFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory
            .getLog(MRSRCGroupFormHandler.class);
    private static final int MAX_DISP_SIZE = 100;
    /**
     * Value that psf.tksupportsfeature must equal for a member device to appear in the
     * selected-resource query.
     */
    private final static long TYPESUPPORTSFEATURE = 14L;
    public static final String TABLE_NAME = "mediaresourcegroup";
    public static final String MRSRC_MEMBER_TABLE_NAME = "mediaresourcegroupmember";

    /**
     * Ends with WHERE so that each caller appends its own condition; delete adds a pkid
     * placeholder that is bound as a parameter.
     */
    protected static final String DELETE_MRSRC_WHERE = "DELETE FROM "
            + TABLE_NAME + " WHERE ";

    /**
     * Ends with WHERE; delete and doUpdate both append "fkmediaresourcegroup = ?" and bind the
     * group pkid to it.
     */
    protected static final String DELETE_MRSRC_MEMBERS_WHERE = "DELETE FROM "
            + MRSRC_MEMBER_TABLE_NAME + " WHERE ";

    protected static final String ERROR_MRSRC_NOT_FOUND = "Media Resource Group not found: ";


    public MRSRCGroupFormHandler(MRSRCGroupForm form){
        super(form);
    }


    /**
     * getMediaResourceLists runs even when show returns false, so a key with no group row still
     * gets its member list filled; the return value reports only whether the group row was found.
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm,
            String mappingParam) throws Exception {

        boolean retVal = false;

        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.MediaResources");
        MRSRCGroupForm form=(MRSRCGroupForm) baseForm;

        //read the key
        String pkid = request.getParameter("key");

        retVal = show(pkid, form);

        getMediaResourceLists(form, pkid, messages) ;

         return retVal;
    }


    /**
     * Copies pkid, name, description and the multicast flag from the group row into the form. It
     * returns false and sets nothing when no row matches, and rethrows any database error.
     */
    private boolean show(String pkid, MRSRCGroupForm form)
            throws Exception {
        try {
            ItemObj rp = new ItemObj(form.getPrimaryTable());

            boolean multicast = false;

            if (LOG.isDebugEnabled())
                LOG.debug("retrieving record for " + pkid + " from db ");

            if (!rp.retrieve("pkid", pkid))
                return false;

            form.setPkid(rp.getStringVal("pkid"));
            form.setName(rp.getStringVal("name"));
            form.setDescription(rp.getStringVal("description"));

            multicast = rp.isBoolVal("multicast");
            form.setMulticast(multicast);
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.error("Error occurred while reading mediaresourcegroup from database. ",
                                e);
            }
            throw e;
        }
        return true;
    }


    /**
     * Stores both the member options and their count, the count as the form's total available
     * resources. A null or empty key skips both, so the form keeps whatever those fields already
     * held.
     */
    private void getMediaResourceLists(MRSRCGroupForm form, String pkid, CMUIMessageResources messages) throws Exception {
        ArrayList selectedMediaResources = null ;

        if (pkid != null && pkid.length()>0) {
            selectedMediaResources = getSelectedMediaResourcesList(pkid) ;
            form.setTotalAvailableMediaResources(selectedMediaResources.size());
            form.setSelmrsrcList(selectedMediaResources);
        }
    }



    /**
     * Selects the distinct member devices of the group whose model supports feature
     * TYPESUPPORTSFEATURE, ordered by device name. The group id is passed through escapeSql
     * because it is concatenated into the SQL text. It is also passed on so that getMrsrcOptList
     * can run its VOH query for the same group.
     */
    private ArrayList getSelectedMediaResourcesList(String pkid) throws Exception
    {
        StringBuffer sql = new StringBuffer(256);
        ArrayList selectedList = null ;

        sql.append("SELECT DISTINCT d.pkid, d.name, d.tkmodel FROM device d ")
           .append("INNER JOIN productsupportsfeature psf ON ")
           .append("d.tkmodel=psf.tkmodel ")
           .append("WHERE (psf.tksupportsfeature = ").append(TYPESUPPORTSFEATURE)
           .append(")").append("AND (d.pkid  IN ")
           .append("(SELECT fkdevice from mediaresourcegroupmember where fkmediaresourcegroup = '")
           .append(escapeSql(pkid)).append("')) order by d.name ") ;
        String sqlstr = sql.toString();
        try {
            selectedList = getMrsrcOptList(sqlstr, "pkid", "name", pkid);
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.error("Error occurred while reading available callmanagers. "
                                + e);
            }
            throw e;
        }
        return selectedList;
    }

    /**
     * Runs two queries on one FastAccess and appends the VOH servers after the device rows, so
     * device options always come first in the returned list. For example, a device Conf1 with
     * model 50 is labelled "Conf1 (CFB)", and a model 70 device MOH1 with a multicast address is
     * labelled "MOH1 (MOH)[Multicast]". Any failure is wrapped in a new Exception.
     */
    private ArrayList getMrsrcOptList(String sql, String keyFld,
            String labelFld, String pkid) throws Exception  {

        ArrayList ls = new ArrayList(); 
        FastAccess rpList = new FastAccess();
        String formattedName   = null ;
        String selectedresource = null;
        long modelType = -1;
        boolean multicastPresent = false;
        try {
            rpList.selectCustom(sql);

            while(!rpList.isEOF()){
                GenericItemObj item = rpList.getCurrentItem();
                modelType=item.getLongVal("tkmodel");
                formattedName= item.getStringVal(labelFld)+" ("+showType(modelType)+")";
                selectedresource=item.getStringVal(keyFld);
                // Reset for each row, so a multicast result from an earlier MOH row never carries
                // over to the next device.
                multicastPresent = false;
                // Only model 70, the model that showType tags MOH, triggers the extra mohserver
                // lookup; this costs one query per such row.
                if(modelType == 70L) {
                    multicastPresent =  checkIfMultiCastResourcePresent(selectedresource);
                }


                //If Multicast is present, then add the [Multicast] String
                if(multicastPresent) {
                    formattedName = formattedName +"[Multicast]";
                }
                SelectOption rp = new SelectOption(selectedresource,formattedName);
                ls.add(rp);
                rpList.moveNext();
            }

            // get the VOH server connected to the media reource group
            String sqlvoh = "select * from vohserver "
            	+ "where (vohserver.fkdevice in "
            	+ "(select fkdevice from mediaresourcegroupmember where fkmediaresourcegroup = '"
		+ escapeSql(pkid) + "'));";
 
            // Reusing rpList replaces the device result set, which the loop above has already read
            // to its end.
            rpList.selectCustom(sqlvoh);

            while(!rpList.isEOF()){
                GenericItemObj item = rpList.getCurrentItem();
                formattedName= item.getStringVal("name")+ " "
			+ "(VOH)";
                selectedresource=item.getStringVal("fkdevice");

                SelectOption rp = new SelectOption(selectedresource,formattedName);
                ls.add(rp);
                rpList.moveNext();
            }

        } catch (Exception e) {
            throw new Exception(e);
        }
        return ls;
    }

    private boolean checkIfMultiCastResourcePresent(String selectedResources) throws Exception  {
         StringBuffer sql = new StringBuffer();
         FastAccess rpList = new FastAccess();
         boolean result = false;
         sql.append("SELECT multicastbaseipaddress from mohserver  ")
            .append("WHERE multicastbaseipaddress <>  '0.0.0.0' AND ")
            .append(" fkdevice = '").append(escapeSql(selectedResources)).append("'");
         try {
             rpList.selectCustom(sql.toString());

             //There is atleast one row.
             if (!rpList.isEOF()){
                result = true;
             }

         } catch (Exception e) {
             throw new Exception(e);
         }
         return result;
     }

    /**
     * Maps a device model number to the tag shown in parentheses after the resource name. For
     * example, 110 gives "MTP" and 126 gives "ANN"; any model not listed gives "UNKNOWN".
     */
    private String showType(long model) {
        //For these following models need to display CFB next to the Conference bridge name
        if(model==50L
                || model==51L
                || model==52L
                || model==53L
                || model==85L
                || model==597L
                || model==36041L
                || model==36250L
                || model==599L
                || model==86L
                || model==88L
                || model==87L) {
            return "CFB";
        }

        //For these following models need to display MTP next to the MTP resource
        if(model==110L || model==83L){
            return "MTP";
        }

        //For these following models need to display XCODE next to the Transcoders
        if(model==111L
                || model==112L
                || model==113L) {
            return  "XCODE";
        }

        //For these following models need to display MOH next to the MOH resource
        if(model==70L ) {
            return "MOH";
        }
        
        //For these following models need to display ANN next to the ANN resource
        if(model==126L) {
            return "ANN";
        }
        
        //For these following models need to display IVR next to the IVR resource
        if(model==36219L) {
            return "IVR";
        }
        //By default return UNKNOWN
        return "UNKNOWN";
    }

    // Doubles single quotes so the value can be embedded in a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Deletes the member rows that reference the group by fkmediaresourcegroup, then the group row
     * itself, in one transaction, so a failure in either step rolls back both. The returned count
     * comes from the group delete alone and is 0 when no group has that pkid. The connection is
     * closed on every path.
     */
    @Override
    public int delete() throws Exception {

        LOG.debug("delete!");
        int rows = 0; 

        CCMConnector con = new CCMConnector();
        PreparedStatement stmt = null;
        try {
            con.beginTransaction(); 
            
            // first, remove the member references in mediaresourcegroupmember
            stmt = con.prepareStatement(DELETE_MRSRC_MEMBERS_WHERE + " fkmediaresourcegroup=?");
            stmt.setString(1, m_form.getPkid());
            // This count is only checked for a negative value; the next executeUpdate overwrites
            // it.
            rows = stmt.executeUpdate();
            if (rows < 0)
                LOG.warn("update retuned negative number, possible error occurred during update.");

            // delete the media resource group
            stmt = con.prepareStatement(DELETE_MRSRC_WHERE + " pkid=?");
            stmt.setString(1, m_form.getPkid());
            rows = stmt.executeUpdate();
            if (rows == 0)
                LOG.warn("update retuned zero. Item not found.");
            else if (rows < 0)
                LOG.warn("update retuned negative number, possible error occurred during update.");
            
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            throw e;
        } finally {
            if (con != null)
                con.close();
        }

        return rows;
    }

    @Override
    public void insert() throws Exception {
        doUpdate(true);
    }

    @Override
    public void update() throws Exception {
        doUpdate(false);
    }

    /**
     * Writes the group row, clears the old members when updating, then inserts one member row per
     * list entry, all in one transaction that rolls back on any exception. Every member row takes
     * its group id from form.getPkid(), so the form's pkid must already hold the group's id when
     * this runs.
     */
    protected void doUpdate(boolean isNew) throws Exception {
        
        
        MRSRCGroupForm form = (MRSRCGroupForm) m_form;     
        String sqlMRSRC = "", sqlDeleteMembers = DELETE_MRSRC_MEMBERS_WHERE + "fkmediaresourcegroup = ?";

        if (isNew)
            sqlMRSRC = buildSQLForInsertMRSRC();
        else
            sqlMRSRC = buildSQLForUpdateMRSRC();

        CCMConnector con = new CCMConnector();
        Statement st = null;
        PreparedStatement pstmt = null;
        String memberList = null;
        int rows = -1;
        try {
            con.beginTransaction();
            st = con.createStatement();

            // A plain Statement is used because the base class builders return complete SQL text
            // with no parameters.
            rows = st.executeUpdate(sqlMRSRC);
            
            LOG.debug(String.valueOf(rows) + " row(s) affected.");

            if (rows == 0)
                LOG.warn("update retuned zero. Item not found.");
            else if (rows < 0)
                LOG.warn("update retuned negative number, possible error occurred during update.");
            
            // Members are replaced, not merged: an update deletes every member row of the group
            // before the list is inserted again. A new group has no member rows to delete.
            if(!isNew) {
                //Clear existing members query
                LOG.debug("Delete existing members: " + sqlDeleteMembers);
                PreparedStatement delMembers = con.prepareStatement(sqlDeleteMembers);
                delMembers.setString(1, form.getPkid());
                rows = delMembers.executeUpdate();
                LOG.debug(String.valueOf(rows) + " row(s) affected.");
            }
            
            // A null member list inserts nothing, so an update then leaves the group with no
            // members.
            memberList = form.getMemberList();
            if(memberList != null){
                pstmt = con.prepareStatement("INSERT INTO " + MRSRC_MEMBER_TABLE_NAME + " (pkid, fkmediaresourcegroup, fkdevice) "
                                                + " VALUES (?,?,?)");
                // Parameter 2 is bound once outside the loop because every member row shares the
                // group id; only the new pkid and the device change per row.
                pstmt.setString(2, form.getPkid());
                // For example, "A;B" gives two rows, for devices A and B, each with its own random
                // GUID pkid. String.split drops trailing empty entries, but "" still yields one
                // empty device id.
                String members[] = memberList.split(";");
                for (int i=0; i<members.length; i++) {
                    pstmt.setString(1, new RandomGUID(false).toString());
                    pstmt.setString(3, members[i]);
                    
                    LOG.debug("Insert new member. "+members[i]);
                    rows = pstmt.executeUpdate();
                    LOG.debug(String.valueOf(rows) + " row(s) affected.");                    
                }
            }
            LOG.debug("commit transaction.");
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            throw e;
        } finally {
            if (con != null)
                con.close();
        }
    }

    private String buildSQLForInsertMRSRC() throws Exception {
        return buildInsertStatement();
    }

    private String buildSQLForUpdateMRSRC() throws Exception {
        return buildUpdateStatement();
    }


}
