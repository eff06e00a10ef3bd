/*
 * Loads and saves the per-service settings of one remote cluster for an admin edit page. select
 * populates the form from the "key" request parameter, then reads the cluster's intercluster
 * service rows into beans and stores them on the request under "remoteClusterSvc". It also writes
 * the row count into the form's server count and fills in the default and backup update server
 * names. update depends on that count: it rebuilds the bean list from the submitted request and,
 * when the form is dirty, writes each service's enabled flag back in one transaction.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.RemoteClusterService;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RemoteClusterServiceForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeInterClusterService;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoteClusterServiceFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory
            .getLog(RemoteClusterServiceFormHandler.class);

    /**
     * Table passed to the inherited vf before update runs; the UPDATE statement below names the
     * same table directly.
     */
    private static final String SERVICE_TABLE = "remoteClusterServiceMapDynamic";

    /**
     * Request attribute name shared by select and update. It is also the prefix that
     * BeanListRequestUtils reads the submitted service beans from.
     */
    private static final String SERV_LIST_NAME = "remoteClusterSvc";

    /**
     * Keyname of the featureconfig row whose value is the processnode pkid of the default update
     * server. It is matched case-insensitively in setUpdateServers.
     */
    private static final String DEFAULT_UPDATE_SERVER = "DefaultServerForRemoteClusterUpdate";

    private static final String BACKUP_UPDATE_SERVER = "BackupServerforRemoteClusterUpdate";

    public RemoteClusterServiceFormHandler(RemoteClusterServiceForm form)
    {
        super(form);
    }

    /**
     * Returns whatever form.populate returns. The service list and update servers are loaded only
     * when that is true, so a failed populate leaves the request attribute and server count unset.
     */
    public boolean select (HttpServletRequest request, com.cisco.ccm.admin.forms.BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        RemoteClusterServiceForm form = (RemoteClusterServiceForm) baseForm;
        String pkid = request.getParameter("key");

        retVal = form.populate(pkid);

        if(retVal == true){

             ArrayList servList = getServiceList (pkid, request);
             request.setAttribute(SERV_LIST_NAME, servList);

             // The list size is stored as a string, for example "3" for three services. update
             // passes it to getBeanListFromRequest to know how many submitted beans to rebuild.
             form.setServerCount(servList.size() + "");
             setUpdateServers (form);

        }

        return retVal;
    }



    /**
     * Rows are only written when the form's dirty flag is exactly "1". Otherwise the connector is
     * closed without touching the database.
     */
    public final void update(HttpServletRequest request, BaseItemForm form)
    throws Exception {

        CCMConnector con = new CCMConnector();
        vf.setTable(SERVICE_TABLE);
        PreparedStatement pstmt =null;
        RemoteClusterServiceForm rcsForm = (RemoteClusterServiceForm) form;
        // The list is rebuilt from request parameters before the dirty check, so the catch block
        // below can always hand it back to the page.
        List servList = BeanListRequestUtils.getBeanListFromRequest(request,
                SERV_LIST_NAME, "RemoteClusterService", rcsForm.getServerCount());


        if (((RemoteClusterServiceForm)form).getDirty().equals("1")) {
            try {
                Iterator servIt = servList.iterator();
                // All rows are written inside one transaction: one UPDATE per submitted service,
                // matched on cluster pkid plus service enum. A failure on any row rolls back the
                // earlier ones.
                con.beginTransaction();
                while (servIt.hasNext()) {
                    RemoteClusterService serv = (RemoteClusterService)servIt.next();
                    String sql = "UPDATE remoteClusterServiceMapDynamic Set enabled = ? WHERE fkremotecluster = ? and tkInterclusterService = ?";
                    pstmt= con.prepareStatement(sql);
                    pstmt.setBoolean(1, serv.getEnabled());
                    pstmt.setString(2, form.getPkid());
                    pstmt.setLong(3, serv.getServiceEnum());
                    LOG.debug(pstmt.toString());
                    pstmt.executeUpdate();

                }
                con.commitTransaction();
            }catch (Exception e){
                  // On failure the submitted beans are put back on the request under the same
                  // attribute select uses. The transaction is then rolled back and the original
                  // exception is rethrown.
                  request.setAttribute(SERV_LIST_NAME, servList);
                  con.rollbackTransaction();
                  throw e;
            }finally {
                if(pstmt != null){
                    pstmt.close();
                }
                if(con != null){
                    con.close();
                }
            }
        } else {
            con.close();
        }

    }

    /*
     * Load the intercluster services mapped to the given remote cluster.
     */
    private ArrayList getServiceList (String clusterPkid, HttpServletRequest request) throws Exception{

        // Joins the cluster's map rows to the service type table on the service enum. Each result
        // row therefore carries the enum used for the localized name and the map row's own pkid.
        String sql = "SELECT pkid, enum, allowoverrideserviceaddress, enabled, overrideserviceaddress, remoteIPAddr1, remoteIPAddr2, remoteIPAddr3, isremoteactivated FROM remoteclusterservicemapdynamic C INNER JOIN TypeInterClusterService S ON C.tkInterclusterService = S.enum WHERE fkremotecluster = ?";
        ArrayList ls = new ArrayList();
        CCMConnector con = null;
        PreparedStatement pstmt = null;

        try {
            con = new CCMConnector();
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, clusterPkid);
            ResultSet rs = pstmt.executeQuery();
            RemoteClusterService rcService = null;

            while (rs.next()) {
                rcService = new RemoteClusterService ();

                int servEnum = rs.getInt("enum");
                rcService.setServiceEnum(servEnum);
                // The display name comes from the enum through EnumUtil in the request's locale,
                // not from a database column.
                rcService.setServiceName(EnumUtil.getLocalizedString(TypeInterClusterService.class,request.getLocale(), servEnum));


                // Only services that allow an address override get a working link. The link passes
                // the map row's pkid, not the cluster pkid, as "key"; other services get "#".
                if (rs.getBoolean("allowoverrideserviceaddress")){
                    rcService.setAllowoverrideserviceaddress(Boolean.TRUE);
                    rcService.setOverrideLink(request.getContextPath()+"/remoteClusterServiceOverrideEdit.do?key="+rs.getString("pkid"));
                }
                else {
                    rcService.setAllowoverrideserviceaddress(Boolean.FALSE);
                    rcService.setOverrideLink("#");
                }

                if (rs.getBoolean("overrideserviceaddress")){
                    rcService.setOverrideserviceaddress(Boolean.TRUE);
                }
                else {
                    rcService.setOverrideserviceaddress(Boolean.FALSE);
                }

                if (rs.getBoolean("enabled")){
                    rcService.setEnabled(Boolean.TRUE);
                }
                else {
                    rcService.setEnabled(Boolean.FALSE);
                }
                rcService.setAddr1(rs.getString("remoteIPAddr1"));
                rcService.setAddr2(rs.getString("remoteIPAddr2"));
                rcService.setAddr3(rs.getString("remoteIPAddr3"));

                if (rs.getBoolean("isremoteactivated")){
                    rcService.setIsremoteactivated(Boolean.TRUE);
                }
                else {
                    rcService.setIsremoteactivated(Boolean.FALSE);
                }

                ls.add(rcService);
            }


        } catch (Exception e) {
            // Any failure, including a SQL error, is wrapped in a plain Exception. The statement
            // and connector are still closed in the finally block.
            throw new Exception(e);
        } finally {
            if(pstmt != null){
                pstmt.close();
            }
            if(con != null){
                con.close();
            }
        }

        return ls;
    }

    /*
     * Set update servers as defined in featureconfig table.
     */

    private void setUpdateServers (RemoteClusterServiceForm _form) throws Exception{

        // The two keyname constants are inlined as quoted literals. The join on F.value = N.pkid
        // turns each stored node pkid into the node's name.
        String sql = " SELECT F.keyname, N.name  FROM featureconfig F, " +
                     "processnode N WHERE F.value = N.pkid AND tkfeatureconfig = 1 AND keyname in " +
                     "('"+DEFAULT_UPDATE_SERVER+"','"+BACKUP_UPDATE_SERVER+"')";
        FastAccessLocal servList = new FastAccessLocal();
        try {
            servList.selectCustom(sql);
            GenericItemObj item =null;

            // Walks the FastAccessLocal cursor with isEOF, getCurrentItem and moveNext. If a key
            // has no row, the matching form field keeps its previous value.
            while (!servList.isEOF()) {
                item = servList.getCurrentItem();
                if ((DbRelatedUtil.getColumnValueAsString(item, "keyname")).equalsIgnoreCase(DEFAULT_UPDATE_SERVER)){
                    _form.setDefaultserverforremoteclusterupdate
                    (DbRelatedUtil.getColumnValueAsString(item, "name"));
                }

               // Both keys are tested on every row, so a row can only set the field whose keyname
               // it matches.
               if ((DbRelatedUtil.getColumnValueAsString(item, "keyname")).equalsIgnoreCase(BACKUP_UPDATE_SERVER)){
                   _form.setBackupserverforremoteclusterupdate
                   (DbRelatedUtil.getColumnValueAsString(item, "name"));
               }

                servList.moveNext();
            }
        } catch (Exception e) {
            throw new Exception(e);
        }

    }

}
