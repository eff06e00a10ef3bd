package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SAFForwarderForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.MemberListHandler;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A FormHandler for SAF Forwarder Administration.  This form handler also
 * contains methods for building member list SQL statements.  It also
 * contains methods for reading member list data from DB.
 *
 */

public class SAFForwarderFormHandler extends BaseFormHandler {

    /**
     * Table names used when building the selected call manager query.
     */
    private static final String SAF_CLIENT_CM_NODE_MAP = "safclientcmnodemap";
    private static final String SAF_CLIENT_SETTINGS    = "safclientsettings";
    /**
     * A call manager already mapped to this many SAF forwarders is left out of the available list.
     */
    private static final int MAX_FWD_PER_NODE = 2;
    private static final Log LOG = LogFactory.getLog(SAFForwarderFormHandler.class);

    /**
     * The SAFForwarderFormHandler Constructor.
     * @param form an <code>SAFForwarderForm</code>
     */
    public SAFForwarderFormHandler(SAFForwarderForm form) {
        super(form);
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Insert SAF Forwarder related information into DB.
     * @throws Exception if the insertion failed.
     */
    @Override
    public void insert()
        throws Exception {
        // Set the pkid for insert
        m_form.setPkid(new RandomGUID(false).toString());
        // The new pkid must be on the form before doUpdate, since the member list rows use it as
        // their foreign key.
        doUpdate(true);
    }

    /**
     * Updates SAF Forwarder's information.
     * @throws Exception if the update did not complete.
     */
    @Override
    public void update()
        throws Exception {
        this.doUpdate(false);
    }

    /**
     * This is used for select the SAF Forwarder information.
     * @param request an <code>HttpServletRequest</code> object that contains the
     * request the client has made of the servlet.
     * @param baseForm a <code>BaseItemForm</code> object for updating the base
     * form information.
     * @param mappingParam a <code>String</code> object for the mapping parameter.
     * @return true if the selection successed.
     * @throws Exception if the selection failed.
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
        throws Exception {
        boolean retVal = false;
        SAFForwarderForm form = (SAFForwarderForm)baseForm;

        // gets the PKID in the query string
        String pkid = request.getParameter("key");
        // gets the Clone PKID
        String clone = request.getParameter("clone");
        // retrieve the SAFForwarder information
        retVal = form.populate(pkid);
        // check if it's clone
        if (clone != null) {
            form.setCopyPkid(pkid);
        }
        getCallManagersLists(form, pkid);
        form.setAvailableCallManagersSAFList(getAvailCM(pkid, request.getSession()));
        return retVal;
    }


    /**
     * The protected method that will perform an insert/update SAF Forwarder operation.
     * <p>
     * This method handles both inserting and updating SAF Forwarder's information, and does database transaction.
     * </p>
     *
     * @param isNew a <code>boolean</code> object indicates  if the record is new or an update.
     *
     * @throws Exception if the addition/updating failed.
     */
    protected void doUpdate(boolean isNew)
        throws Exception {

       SAFForwarderForm form = (SAFForwarderForm)m_form;
        String sqlCCM = "";

        // First do the SAF Forwarder Insert/Update SQL
        // If new, perform an insert, otherwise an update.
        if (isNew) {
            sqlCCM = buildInsertStatement();
        } else {
            sqlCCM = buildUpdateStatement();
        }

        CCMConnector con = new CCMConnector();
        Statement st = null;


        try
        {

            // The settings row and all member list changes run in one transaction, so a failure
            // rolls all of them back.
            con.beginTransaction();

            LOG.debug("creating statement");
            st = con.createStatement();


            int rows = st.executeUpdate(sqlCCM);
            LOG.debug(String.valueOf(rows) + " row(s) affected.");


        // For each call manager that is added or removed, the member list
        // contains one element in one of the following formats
        //
        //  A:pkid
        //  D:pkid

           String whereClause = "fksafclientsettings = '" + escapeSqlLiteral(form.getPkid()) + '\'';
           String memberList = form.getSafMemberList();
           String orderBy = " fksafclientsettings ";
           String newMemberList = MemberListHandler.buildUpdateList("safclientcmnodemap", "fkcallmanager",
                                                      whereClause, orderBy, memberList, false);

           // Each entry looks like A:pkid or D:pkid, joined by semicolons; any other prefix, or an
           // empty list, adds and deletes nothing.
           String newMem[] = newMemberList.split(";");

           for (int i=0; i< newMem.length; i++)
           {
              String item[] = newMem[i].split(":");
              String sql;

              if ("A".equals(item[0]))
              {
                 // Need to Add this item to DB table
                 sql = "INSERT INTO safclientcmnodemap (pkid, fkcallmanager, fksafclientsettings) VALUES" +
                      "(newid(), '" + escapeSqlLiteral(item[1]) + "', '" + escapeSqlLiteral(form.getPkid()) + "')";

                 // Uses the same connector so the statement takes part in the open transaction.
                 DbRelatedUtil.doUpdate(sql, con, true);
              }
              else if ("D".equals(item[0]))
              {
                  // Removing this item from DB
                 sql = "DELETE from safclientcmnodemap WHERE fkcallmanager = '" + escapeSqlLiteral(item[1]) + "' AND fksafclientsettings = '" + escapeSqlLiteral(form.getPkid()) + '\'';
                 DbRelatedUtil.doUpdate(sql, con, true);
              }
           }

           LOG.debug("commit transaction.");
           con.commitTransaction();


        }
        catch(Exception e)
        {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            throw e;
        }
        finally
        {
            if (con != null) {
               con.close();
            }
        }
    }


    /**
     * Delete a SAF Forwarder destination.
     * @return the number of rows affected
     * @throws Exception if the deletion did not complete.
     */
    @Override
    public int delete()
        throws Exception {
        SAFForwarderForm form = (SAFForwarderForm)m_form;

        String sqlCCM = "";
        int rows = 0;

        CCMConnector con = new CCMConnector();
        Statement st = null;


        try
        {

            con.beginTransaction();

            LOG.debug("creating statement");
            st = con.createStatement();

            // Force the delete of All entries associated with the SAF Forwarder
            sqlCCM = "DELETE FROM safclientcmnodemap WHERE fksafclientsettings = '" + escapeSqlLiteral(form.getPkid()) + '\'';
            rows = st.executeUpdate(sqlCCM);
            LOG.debug(String.valueOf(rows) + " row(s) affected.");

            // last, delete SAF Forwarder itself
            sqlCCM = "DELETE FROM safclientsettings WHERE pkid = '" + escapeSqlLiteral(form.getPkid()) + '\'';
            rows = st.executeUpdate(sqlCCM);
            LOG.debug(String.valueOf(rows) + " row(s) affected.");

            LOG.debug("commit transaction.");
            con.commitTransaction();


        }
        catch(Exception e)
        {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            throw e;
        }
        finally
        {
            if (con != null) {
               con.close();
            }
        }


        // Returns the row count of the last delete only, so 1 when the forwarder existed and 0
        // when not.
        return rows;
    }



    /**
     * Read the selected call manager list from DB.
     * @param    form        an SAFForwarderForm
     * @param    pkid        a String
     * @throws    Exception
     */
    private void getCallManagersLists(SAFForwarderForm form, String pkid)
        throws Exception {
        // With a null or empty pkid, as for a new forwarder, the selected list and its total stay
        // as the form already had them.
        if (pkid != null && pkid.length() > 0) {
            ArrayList selectedSAFCallManagers = getSelectedCallManagersList(pkid);

            form.setTotalSelectedCallManagers(selectedSAFCallManagers.size());
            form.setSelectedCallManagersSAFList(selectedSAFCallManagers);
        }
    }

    /**
     * Get all selected SAF call managers for a given SAFClientSettings's pkid.
     * @param pkid a <code>String</code> object for the given SAFClientSettings pkid.
     * @return an <code>ArrayList</code> object.
     * @throws Exception if the operation failed.
     */
    private ArrayList getSelectedCallManagersList(String pkid)
        throws Exception {
        StringBuffer sql = new StringBuffer(256);
        ArrayList selectedList = null;

        // Get the associative table values
        sql.append("SELECT cm").append(".pkid, ").append("cm").append(".name ").append("FROM ")
            .append("callmanager").append(" cm").append(" INNER JOIN ").append(SAF_CLIENT_CM_NODE_MAP)
            .append(" safmap").append(" on cm").append(".pkid= safmap").append(".fkcallmanager").append(" WHERE safmap")
            .append(".fksafclientsettings = '").append(escapeSqlLiteral(pkid)).append("' ORDER BY NAME");

        try {
            selectedList = DropDownListDBCollection.getOptList(sql.toString(), "pkid", "name");
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading available callmanagers. " + e);
            }
            throw e;
        }
        return selectedList;
    }


    /**
     * Get all call managers available to a given SAF Forwarder's pkid.
     * @param    thisPkid        a String
     * @param    session        an HttpSession
     * @return    an ArrayList
     * @throws    Exception
     */
    private ArrayList getAvailCM(String thisPkid, HttpSession session)
        throws Exception {
        ArrayList availCM = new ArrayList();
        FastAccessLocal cmList = new FastAccessLocal();
        StringBuffer cmsql = new StringBuffer("SELECT CM.name as name, CM.pkid as pkid FROM callmanager as CM ");
        cmsql.append("WHERE CM.pkid not in (SELECT fkcallmanager FROM safclientcmnodemap WHERE fksafclientsettings = '");
        // Call managers already mapped to this forwarder are left out; the rest are sorted by
        // name.
        cmsql.append(escapeSqlLiteral(thisPkid)).append("') ORDER BY CM.name ");



        cmList.selectCustom(cmsql.toString());

        while (!cmList.isEOF())
        {
            GenericItemObj results = cmList.getCurrentItem();
            availCM.add(new SelectOption(results.getStringVal("pkid"), results.getStringVal("name")) );

            cmList.moveNext();
        }





        // Now we need to adjust the list of available call managers based
        // on whether the call manager is already assigned to two SAF Forwarders.
        //
        // The query returns one row per call manager (fkcallmanager) with the
        // number of SAF Forwarders it is assigned to.
        // note the count column is alias for count(*)

        FastAccessLocal assignedList = new FastAccessLocal();
        String assignedSql = "select count(*) as count, fkcallmanager  from SAFClientCMNodeMap group by fkcallmanager";
        assignedList.selectCustom(assignedSql);

        // Counts cover every forwarder, so a call manager mapped to two others is hidden here too.
        while (!assignedList.isEOF())
        {
            GenericItemObj rs = assignedList.getCurrentItem();

           // At this point we have a record for a callmanager that is currently
           // assigned to at least one SAF Forwarder.
           //
           // If the number of Forwarders assigned  is >= max, then we
           // need to remove this call manager from the list of availble forwarders
           //
           // Otherwise, numbers are < so leave this guy alone.

           if ( rs.getLongVal("count") >= (long)MAX_FWD_PER_NODE)
           {
              // go through the list and remove this call manager

              for (int i = 0; i < availCM.size(); i++)
              {
                  SelectOption oneOpt = (SelectOption) availCM.get(i);
                  // After a removal the next element moves into index i and is skipped; this is
                  // harmless only because each pkid appears once in the list.
                  if (oneOpt.getVal().equals( rs.getStringVal("fkcallmanager") ) )
                  {
                     // Found it, so remove it
                     availCM.remove(i);
                  }
              }
           }

           assignedList.moveNext();
         }


        LOG.debug("\n****\n availCM.size():" + availCM.size() + "\n****\n");

         return availCM;
     }



}
