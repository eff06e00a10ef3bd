/*
 * Edits a per-call-manager external address and port for one service record. The mapping is kept
 * in viprserviceccmexternalipmap, keyed by the service pkid and fkcallmanager. select loads the
 * form, builds one row per call manager with getAddressList, and publishes the rows under
 * "CCMExternalList". It also stores the row count so update can read back the same number of
 * beans. update applies only rows marked dirty inside one transaction. On failure it rolls back
 * and republishes the stored rows.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.CCMExternalListBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ViPRCCMExternalAddrListForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViPRCCMExternalAddrListFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog( ViPRCCMExternalAddrListFormHandler.class );
    /**
     * Used as the request attribute name in select, and passed with CLASS_NAME to
     * BeanListRequestUtils when update reads the edited rows back.
     */
    private static final String ADDR_LIST_NAME = "CCMExternalList";
    private static final String CLASS_NAME = "CCMExternalListBean";
    
    public ViPRCCMExternalAddrListFormHandler(ViPRCCMExternalAddrListForm form)
    {
        super(form);
    }

    
    /**
     * Override the Select method
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        boolean retVal = false;
        ViPRCCMExternalAddrListForm form = (ViPRCCMExternalAddrListForm) baseForm;
        String pkid = request.getParameter("key");
        retVal = form.populate(pkid);
        if (retVal)
        {
            // The request key is set on the form explicitly after populate. The same value is then
            // used to load the address rows.
            form.setPkid(pkid);
            ArrayList servList = getAddressList(pkid);
            request.setAttribute(ADDR_LIST_NAME, servList);
            // The row count is stored as a string. Example: four call managers give "4", and
            // update later passes that value to read four beans back from the request.
            form.setDefaultmatrixsize(""+servList.size());
        }
        return (retVal);
    }
    
    
    /**
     * Override the update method for server table
     */
    @Override
    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        // update command
        CCMConnector con = new CCMConnector();
        String updtSql = "UPDATE viprserviceccmexternalipmap SET " +
                    " ipaddresshost = ?, port = ? " +
                    "WHERE fkviprservice = ? AND fkcallmanager = ?" ;
        // All three statements are prepared on the same connection before the try block, so they
        // share the transaction begun below.
        PreparedStatement updtPstmt = con.prepareStatement(updtSql);    
        
        // insert command
        String isrtSql = "INSERT INTO viprserviceccmexternalipmap (fkcallmanager, ipaddresshost, port, fkviprservice, pkid) values (?,?,?,?,?)";
        PreparedStatement isrtPstmt = con.prepareStatement(isrtSql);
        
        // delete command
        String delSql = "DELETE FROM  viprserviceccmexternalipmap WHERE fkviprservice = ? AND fkcallmanager = ?" ;
        PreparedStatement delPstmt = con.prepareStatement(delSql);
        ViPRCCMExternalAddrListForm myform = (ViPRCCMExternalAddrListForm) form;
        // The bean count comes from defaultmatrixsize, which was set during select.
        List servList = BeanListRequestUtils.getBeanListFromRequest(request, ADDR_LIST_NAME, CLASS_NAME, myform.getDefaultmatrixsize());
        CCMExternalListBean serv;
        Iterator servIt;
        
        try {
            servIt = servList.iterator();
            // The transaction starts after the iterator is obtained. No statement runs before it.
            con.beginTransaction();
            while (servIt.hasNext())
            {
                serv = (CCMExternalListBean) servIt.next();
                
                //---------------------------------------------------------------
                // If the row is "dirty" (i.e., need to synch with db)
                //---------------------------------------------------------------
                if (serv.getDirty().equals("1"))
                {
                    // check if ipaddresshost is empty => delete
                    if(serv.getIpaddresshost().length() == 0){
                        // A dirty row with an empty address means delete the mapping for this call
                        // manager. continue then skips the update and insert steps.
                        delPstmt.setString(1, form.getPkid());
                        delPstmt.setString(2, serv.getFkcallmanager());                         
                        LOG.debug(delPstmt.toString());
                        int rowCnt = delPstmt.executeUpdate();  
                        LOG.debug(rowCnt +"rows deleted");
                        continue;
                    }
                    // try to update first
                    updtPstmt.setString(1, serv.getIpaddresshost());
                    // The port is passed as a string, just as it was read from the bean.
                    updtPstmt.setString(2, serv.getPort());                 
                    updtPstmt.setString(3, form.getPkid());
                    updtPstmt.setString(4, serv.getFkcallmanager());                                        
                    LOG.debug(updtPstmt.toString());
                    // This is an update-then-insert sequence. When the update touches 0 rows, no
                    // mapping exists yet for this service and call manager, so a new one is
                    // inserted.
                    int rowCnt = updtPstmt.executeUpdate();                                     
                    LOG.debug(rowCnt +"rows updated");
                    // then try to insert
                    if(rowCnt == 0){
                        isrtPstmt.setString(1, serv.getFkcallmanager());
                        isrtPstmt.setString(2, serv.getIpaddresshost());
                        isrtPstmt.setString(3, serv.getPort());
                        isrtPstmt.setString(4, form.getPkid());
                        // Each inserted mapping gets a freshly generated GUID as its pkid.
                        isrtPstmt.setString(5, new RandomGUID(false).toString());
                                                
                        LOG.debug(isrtPstmt.toString());
                        rowCnt = isrtPstmt.executeUpdate();
                        LOG.debug(rowCnt +"rows inserted");
                    }                   
                }
            }
            // The commit happens only after every dirty row has been applied. Any exception goes
            // to the rollback path instead.
            con.commitTransaction();
        }
        catch (Exception e)
        {
            // The stored rows are reloaded and republished before the rollback, so the page
            // redisplays server data rather than the rejected edits. The exception is then
            // rethrown.
            ArrayList addrList = getAddressList(form.getPkid());
            request.setAttribute(ADDR_LIST_NAME, addrList);
            con.rollbackTransaction();
            throw e;
        }
        finally
        {
            // The statements are closed before the connection that created them.
            if (updtPstmt !=null) updtPstmt.close();
            if (isrtPstmt !=null) isrtPstmt.close();
            if (delPstmt !=null) delPstmt.close();
            if (con != null) con.close();

        }
        
    }
    
    /**
     * Returns one bean per call manager, ordered by name. The service filter sits in the ON clause
     * rather than in WHERE, so a call manager with no mapping for this service still appears, with
     * null address and port.
     */
    private ArrayList getAddressList(String fkviprservice) throws Exception{
        // -------------------------------------------------------------
        // Populate the matrix and the flags used on this page
        // -------------------------------------------------------------
        String sql = "SELECT cm.name, cm.pkid as callmanagerid, mp.ipaddresshost, mp.port" +
                " FROM callmanager cm LEFT OUTER JOIN viprserviceccmexternalipmap mp " +
                "ON mp.fkcallmanager = cm.pkid AND fkviprservice = ? order by cm.name";
        ArrayList ls = new ArrayList();
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            con = new CCMConnector();
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, fkviprservice);
            rs = pstmt.executeQuery();
            CCMExternalListBean addr = null;
            while( rs.next() )
            {
                addr = new CCMExternalListBean();
                addr.setFkcallmanager(rs.getString("callmanagerid"));
                addr.setCallmanagername(rs.getString("name"));
                String ipAddressHost = rs.getString("ipaddresshost");
                // A null address leaves the bean's address at its default.
                if (ipAddressHost!=null) addr.setIpaddresshost(ipAddressHost);  
                // getLong returns 0 for SQL NULL, so "0" is treated as no port. Example: a stored
                // port of 5060 gives "5060", while NULL or 0 leaves the port unset.
                String port = (rs.getLong("port"))+"";
                if(!port.equals("0"))addr.setPort(port); 
                ls.add(addr);
            }                   
        }
        catch (Exception e)
        {
            // Any failure is wrapped in a new Exception. The finally block still closes the result
            // set, the statement and the connection, in that order.
            throw new Exception(e);
        }
        finally
        {
            if (rs != null) rs.close();
            if (pstmt != null) pstmt.close();
            if (con != null) con.close();
        }
        return ls;
    }       

}
