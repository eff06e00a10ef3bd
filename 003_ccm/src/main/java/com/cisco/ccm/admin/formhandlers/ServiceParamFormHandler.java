/*
 * Saves or resets the service parameters in a ServiceParamForm by writing rows to the
 * processconfig table. Each public method opens a connection and loads current rows into maps
 * through buildClusterWideMap, with update also calling buildParamValueMaps. It then walks the
 * form's DisplayInstance list in order inside one transaction, committing at the end or rolling
 * back and rethrowing on any exception. Parameters under a Header named servicewide are written
 * against the single cluster-wide process node; in update the rest are kept as per-server rows
 * that exist only while they differ from the default. ProxyDomain changes on service 100 also run
 * stored procedures on a second connection.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.ServiceParamForm;
import com.cisco.ccm.admin.xmlhandler.BaseRule;
import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.dbl.Connector;
import com.cisco.ccm.dbl.ConnectorPub;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.security.CCMEncryption;
import com.cisco.ccm.serviceability.conf.ProductInformation;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds one form plus lookup maps that each public method rebuilds at its start, so an instance
 * carries no row data between calls except clusterWideNode.
 */
public class ServiceParamFormHandler
{
    private static final Log LOG = LogFactory.getLog(ServiceParamFormHandler.class);
    protected ServiceParamForm serviceForm;
    /**
     * Default value per parameter name for the form's service, filled by buildParamValueMaps, with
     * null database values stored as an empty string.
     */
    private HashMap<String,String> defaultParams;
    /**
     * Per-server rows for the form's server and service; a key that is present means a
     * processconfig row exists for that parameter, even when its value is empty.
     */
    private HashMap<String, String> processParams;
    /**
     * Values stored on the cluster-wide node for the service, keyed by parameter name; a missing
     * key tells update to insert rather than update.
     */
    private HashMap<String, String> clusterParams;
    /**
     * pkid of the process node flagged systemnode = 't'; every cluster-wide insert and update uses
     * it as fkprocessnode.
     */
    private String clusterWideNode;
    /**
     * Default-locale collator; a compare result of zero is taken to mean the two values are equal.
     */
    private final Collator myCollator = Collator.getInstance();
    /**
     * Read once per instance; when true, connections and queries use the CUPTOUCM connector type
     * instead of the publisher connector.
     */
    private boolean isCupNode = ProductInformation.getInstance().isCupNode();
    /**
     * Recreated on each update; holds the submitted value of every parameter whose name contains
     * OnlineCA, replaced by the encrypted hex for OnlineCAUsername and OnlineCAPassword when those
     * are stored per server.
     */
    private HashMap<String, String> onlinecaParams;

    public ServiceParamFormHandler(ServiceParamForm _form)
    {
        serviceForm = _form;
    }

    /**
     * First, one statement removes this server's rows for every parameter whose default is
     * non-empty. Then each cluster-wide parameter whose rule default differs from its stored
     * cluster value gets the default written to the cluster-wide node. A parameter with no cluster
     * row is left alone, because only updates are issued. Returns at once when the form has no
     * parameter list.
     */
    public void setToDefault() throws Exception
    {
        LOG.debug("set to default ");
        ArrayList serviceParams = serviceForm.getServiceParameters();
        if(serviceParams == null)
        {
            return;
        }
        // Group state: a Header entry opens a group named after it, and the next None or Header
        // entry closes it, so each Member belongs to the most recent Header.
        boolean partOfaGroup = false;
        String headerName  = null;
        Connector con = null;
        // The main connection follows isCupNode; con2 always uses the publisher connector and
        // serves only the ProxyDomain procedures.
        if(isCupNode)
        {
          con = new Connector("dbadminweb", Connector.ConnectorType.CUPTOUCM);
        } else{
          con = new ConnectorPub("dbadminweb");
        }
        Connector con2 = new ConnectorPub("dbadminweb");        
        Statement stmt = null;

        try
        {
            // Must run before the loop, because it fills clusterParams and clusterWideNode, which
            // every cluster-wide update reads.
            buildClusterWideMap(serviceForm.getService());
            con.beginTransaction();
            // Remove server specific values of parameters that have a default
            String delSql = "DELETE FROM processconfig  WHERE fkprocessnode = '"
                            + escapeSqlLiteral(serviceForm.getServer()) + "' AND tkservice= "
                            + serviceForm.getService()
                            + " AND paramname in (select paramname from processconfigdefaults "
                            + "WHERE tkservice = " + serviceForm.getService()
                            + " AND paramvalue <> '' AND paramvalue IS NOT NULL)";
            stmt = con.createStatement();
            // rows first holds the deleted count and is then overwritten by each cluster-wide
            // update, so the final log line reports only the last statement's count.
            int rows = stmt.executeUpdate(delSql);
            // The service is concatenated into the SQL text while the node and parameter name are
            // bound; the same statement is reused for every parameter in the loop.
            PreparedStatement updateProcess = con.prepareStatement("UPDATE processconfig SET paramvalue = ? WHERE fkprocessnode = ? AND tkservice= '" + serviceForm.getService() + "' AND paramname = ?");
            for(int i=0;i<serviceParams.size();i++)
            {
                DisplayInstance instance = (DisplayInstance)serviceParams.get(i);
                // Closes the current group before this entry is classified; a Header then reopens
                // one under its own name.
                if((instance.getParamGroup().equalsIgnoreCase("None") ||
                    instance.getParamGroup().equalsIgnoreCase("Header")) && partOfaGroup)
                {
                    partOfaGroup = false;
                    headerName = null;
                }
                if(instance.getParamGroup().equalsIgnoreCase("Header"))
                {
                    partOfaGroup = true;
                    headerName = instance.getName();
                }
                else if(((instance.getParamGroup().equalsIgnoreCase("Member")) &&
                        (headerName != null && headerName.equalsIgnoreCase("servicewide"))) || serviceForm.isEnterprise())
                {
                    // Reached for Members of the servicewide group, or for every non-Header entry
                    // when the form is enterprise. Example: Header servicewide, Member A, None B,
                    // Member C: only A is handled here, and B and C are skipped unless the form is
                    // enterprise.
                    String clusterValue = clusterParams.get(instance.getName());
                    // The default comes from the parameter's rule, not from processconfigdefaults.
                    String defaultValue = ((BaseRule)instance.getRule()).getDefaultVal();
                    if ( instance.getDisplayType() != null && instance.getDisplayType().equalsIgnoreCase("Boolean"))
                    {
                        // Booleans are stored as T or F; any default other than true, such as
                        // false, becomes F.
                        if (myCollator.compare(defaultValue, "true") == 0)
                        defaultValue = "T";
                     else defaultValue = "F";
                    }
                    // codec selections are stored as the sum of their values
                    if(( instance.getName().equalsIgnoreCase("DefaultMOHCodec")))
                        defaultValue = getMOHCodecDBValue(defaultValue);                        
                    
                    //skip parameter if get read-only flag
                    if (!instance.getReadOnly().equals("true")) {

                        // Runs for service 100 whenever the parameter is writable, before the
                        // check for whether the default differs from the cluster value. The form's
                        // current value is passed as the old domain.
                        if (instance.getName().equals("ProxyDomain") && serviceForm.getService() == 100) {
                            updateProxyDomainTables(con2, defaultValue, instance.getFieldValue());
                        }
    
                        // write the default as the cluster wide value when it differs
                        if(defaultValue != null && (defaultValue.trim().length() != 0))
                        {
                            // Nothing is written when the cluster row is absent or already equals
                            // the default, so a reset never inserts cluster-wide rows.
                            if (clusterValue != null && myCollator.compare(defaultValue, clusterValue) != 0 )
                            {
                                updateProcess.setString(1, defaultValue);
                                updateProcess.setString(2, clusterWideNode);
                                updateProcess.setString(3, instance.getName());
                                LOG.debug("Update clusterwide " + updateProcess.toString());
                                rows = updateProcess.executeUpdate();
                            }
                        }
                    }
                }
            }
            LOG.debug("commit transaction of " + rows + " rows.");
            con.commitTransaction();
        }
        catch(Exception e)
        {
            LOG.error("Exception: " + e.getMessage());
            // Undoes the delete and any updates made on con; the ProxyDomain procedures ran on
            // con2, where no transaction was begun here.
            con.rollbackTransaction();
            throw e;
        } finally {
            // Both connections are closed on every path, including after a rollback.
            if (con != null) {
                con.close();
            }
            if (con2 != null) {
                con2.close();
            }            
        }
    }

    /**
     * After a character check on String fields, each entry is normalised and then handled in one
     * of two ways. Servicewide-group entries, and all non-Header entries for service 11, are
     * written to the cluster-wide node. Every other entry becomes a per-server row: deleted when
     * it matches the default, inserted when absent, and updated when changed. All processconfig
     * statements share one transaction on con.
     */
    public void update() throws Exception
    {
        ArrayList serviceParams = serviceForm.getServiceParameters();
        // Reset before the null check, so a form without parameters leaves an empty map rather
        // than the previous call's entries.
        onlinecaParams = new HashMap<String, String>();
        if(serviceParams == null)
        {
            return;
        }

        // verify input data does not contain illegal data, that could be used to inject SQL
        for( int i=0; i < serviceParams.size(); i++ ) {
            DisplayInstance instance = (DisplayInstance)serviceParams.get(i);
            // Any String parameter whose value contains a double quote, angle bracket or single
            // quote aborts the whole save with IllegalArgumentException before a connection is
            // opened, so no row changes.
            if (instance.getDisplayType().equalsIgnoreCase("String")
                    && (instance.getFieldValue().contains("\"") || 
                            instance.getFieldValue().contains("<") || 
                            instance.getFieldValue().contains(">") || 
                            instance.getFieldValue().contains("'"))) {
                
                throw new IllegalArgumentException("Security protocol violated");
            }
        }
          
        boolean partOfaGroup = false;
        String headerName  = null;
        Connector con = null;
        if(isCupNode)
        {
          con = new Connector("dbadminweb", Connector.ConnectorType.CUPTOUCM);
        } else{
          con = new ConnectorPub("dbadminweb");
        }
        Connector con2 = new ConnectorPub("dbadminweb");

        try
        {
            // Both loaders must finish before the loop: processParams and defaultParams drive the
            // per-server branch, and clusterParams and clusterWideNode drive the cluster-wide one.
            buildParamValueMaps(serviceForm.getServer(), serviceForm.getService());
            buildClusterWideMap(serviceForm.getService());
            con.beginTransaction();
            // The server is escaped and inlined, the service is inlined, and the parameter name is
            // bound, so this delete touches only this server's row for one parameter.
            PreparedStatement deleteProcess = con.prepareStatement("DELETE FROM processconfig  WHERE fkprocessnode = '" + escapeSqlLiteral(serviceForm.getServer()) + "' AND tkservice= '" + serviceForm.getService() + "' AND paramname = ?");
            PreparedStatement updateProcess = con.prepareStatement("UPDATE processconfig SET paramvalue = ? WHERE fkprocessnode = ? AND tkservice= '" + serviceForm.getService() + "' AND paramname = ?");
            // Inserts always set primarydata to f and use a fresh RandomGUID as pkid. The node
            // column is bound, so the same statement serves both cluster-wide and per-server
            // inserts.
            PreparedStatement insertProcess = con.prepareStatement("INSERT  into processconfig (pkid, fkprocessnode, tkservice, primarydata, tkparam, paramname, paramvalue) VALUES(?, ? ,'" + serviceForm.getService() + "', 'f', ? , ? , ? )");
            LOG.debug("Defined prepared statements");
            for(int i=0;i<serviceParams.size();i++)
            {
                DisplayInstance instance = (DisplayInstance)serviceParams.get(i);
                // Captured before any conversion or encryption; contains is a case-sensitive
                // substring test.
                if(instance.getName().contains("OnlineCA")){
                   onlinecaParams.put(instance.getName(), instance.getFieldValue());
                }
                if ( instance.getDisplayType() != null && instance.getDisplayType().equalsIgnoreCase("Boolean") )
                {
                    // Only the exact strings true and false are converted; any other value passes
                    // through unchanged.
                    if (instance.getFieldValue().equals("true"))
                    instance.setFieldValue("T");
                    if (instance.getFieldValue().equals("false"))
                    instance.setFieldValue("F");
                }
                // Values containing x or X, and blank values, are kept as typed. Others are
                // re-rendered through Integer.valueOf, so 007 becomes 7, while a non-numeric or
                // out-of-range value throws and rolls back the save.
                if ( instance.getDisplayType() != null && instance.getDisplayType().equalsIgnoreCase("Integer") )
                   if ((instance.getFieldValue().indexOf("x") == -1) && (instance.getFieldValue().indexOf("X")) == -1 && (instance.getFieldValue().trim().length() >0)){
                   instance.setFieldValue(Integer.valueOf(instance.getFieldValue().trim()).toString());
                }
                if((instance.getParamGroup().equalsIgnoreCase("None") ||
                    instance.getParamGroup().equalsIgnoreCase("Header")) && partOfaGroup)
                {
                    partOfaGroup = false;
                    headerName = null;
                }
               if(instance.getParamGroup().equalsIgnoreCase("Header"))
                {
                    partOfaGroup = true;
                    headerName = instance.getName();
                }
                else if((instance.getParamGroup().equalsIgnoreCase("Member") && headerName != null && headerName.equalsIgnoreCase("servicewide")) || serviceForm.getService() == 11)
                {
                    // These values belong to the cluster-wide node, not the form's server, and are
                    // compared with clusterParams rather than with the defaults.
                    String clusterValue = clusterParams.get(instance.getName());

                    // codec selections are stored as the sum of their values
                    if(( instance.getName().equalsIgnoreCase("DefaultMOHCodec")))
                        instance.setFieldValue(getMOHCodecDBValue(instance.getFieldValue()));                    
                    
                    // A missing key means no cluster row exists yet, so a new one is inserted. A
                    // row whose value was null sits in the map as an empty string and takes the
                    // update path instead.
                    if(clusterValue == null)
                    {
                        //doInsert
                        insertProcess.setString(1, new RandomGUID(false).toString());
                        insertProcess.setString(2, clusterWideNode);
                        insertProcess.setInt(3, getIntParamType(instance.getDisplayType()));
                        insertProcess.setString(4, instance.getName());
                        insertProcess.setString(5, instance.getFieldValue());
                        LOG.debug("insert clusterwide param: " + instance.getName() + " value: " + instance.getFieldValue());
                        insertProcess.executeUpdate();
                    }
                    else if(!instance.getFieldValue().equals(clusterValue))
                    {
                        // The procedures run before the processconfig update, with the submitted
                        // value as the new domain and the stored cluster value as the old one.
                        if (instance.getName().equals("ProxyDomain") && serviceForm.getService() == 100) {
                            updateProxyDomainTables(con2, instance.getFieldValue(), clusterValue);
                        }
                        
                        // do an update
                        updateProcess.setString(1, instance.getFieldValue());
                        updateProcess.setString(2, clusterWideNode);
                        updateProcess.setString(3, instance.getName());
                        LOG.debug("Update clusterwide param: " + instance.getName() + " value: " + instance.getFieldValue());
                        updateProcess.executeUpdate();
                        try{
                          // Runs only when the cluster-wide value changed. exec starts the script
                          // and returns without waiting for it. A launch failure is logged and
                          // rethrown, which rolls back the whole transaction, including the update
                          // just issued.
                          if(instance.getName().equalsIgnoreCase("TLSResumptionTimer")){
                              Runtime r =Runtime.getRuntime();
                              // value is passed as a single argument
                              r.exec(new String[] {"/usr/local/platform/cli_scripts/cmdTLSResumption.sh", "-set", instance.getFieldValue()});
                              LOG.debug("after running script");
                          }
                        }
                        catch(Exception e)
                        {
                            LOG.error("Exception while processing parameter TLSResumptionTimer: "+e.getMessage());
                            throw e;                    
                       }
                    }
                }//end of cluster wide service param block
                else
                {
                    // Per-server branch: the submitted value is compared with the service default
                    // to decide whether this server needs its own row.
                    String defaultValue = defaultParams.get(instance.getName());
                    String processValue = (String)processParams.get(instance.getName());
                    if ( instance.getDisplayType() != null && instance.getDisplayType().equalsIgnoreCase("Boolean") )
                    {
                        // Converting the default the same way as the field lets a submitted T
                        // compare equal to a default stored as true.
                        if (defaultValue.equals("true"))
                        defaultValue = "T";
                        if (defaultValue.equals("false"))
                        defaultValue = "F";
                    }
                    // Repeats the Integer normalisation; on a value already normalised above it
                    // yields the same string.
                    if ( instance.getDisplayType() != null && instance.getDisplayType().equalsIgnoreCase("Integer") )
                    if ((instance.getFieldValue().indexOf("x") == -1) && (instance.getFieldValue().indexOf("X")) == -1 && (instance.getFieldValue().trim().length() >0)){
                     instance.setFieldValue(Integer.valueOf(instance.getFieldValue().trim()).toString());
                    }
                    // Matching the default means no per-server row is needed, and an existing one
                    // is removed so the server falls back to the default. Example: default 10,
                    // stored row 20, submitted 10 gives a delete.
                    if(instance.getFieldValue().equals(defaultValue))
                    {
                        //do a delete if processValue != null
                        if(processValue != null)
                        {
                            deleteProcess.setString(1, instance.getName());
                            LOG.debug("Delete process config param: " + instance.getName() + " value: " + instance.getFieldValue());
                            deleteProcess.executeUpdate();
                        }
                    }
                    else
                    {
                        // No row exists yet, so one is inserted against the form's server rather
                        // than the cluster-wide node.
                        if(processValue == null)
                        {
                            //doInsert

                            CCMEncryption ccmEncryption = new CCMEncryption(true);
                            insertProcess.setString(1, new RandomGUID(false).toString());
                            insertProcess.setString(2, serviceForm.getServer());
                            insertProcess.setInt(3, getIntParamType(instance.getDisplayType()));
                            insertProcess.setString(4, instance.getName());
                            // These two names are stored as encrypted hex, and onlinecaParams is
                            // updated to the stored form.
                            if(instance.getName().equals("OnlineCAUsername") || instance.getName().equals("OnlineCAPassword")){
                                instance.setFieldValue(ccmEncryption.encryptPasswordHex(instance.getFieldValue()));
                                onlinecaParams.put(instance.getName(), instance.getFieldValue());
                            }
                            insertProcess.setString(5, instance.getFieldValue());
                            LOG.debug("Insert into process config" + instance.getName() + " value: " + instance.getFieldValue());
                             insertProcess.executeUpdate();
                        }
                        else if(!instance.getFieldValue().equals(processValue))
                        {
                            // The comparison that led here used the submitted value before any
                            // encryption.
                            CCMEncryption ccmEncryption = new CCMEncryption(true);

                            if(instance.getName().equals("OnlineCAUsername") || instance.getName().equals("OnlineCAPassword")){
                                instance.setFieldValue(ccmEncryption.encryptPasswordHex(instance.getFieldValue()));
                                onlinecaParams.put(instance.getName(), instance.getFieldValue());
                            }

                            // do an update
                            updateProcess.setString(1, instance.getFieldValue());
                            updateProcess.setString(2, serviceForm.getServer());
                            updateProcess.setString(3, instance.getName());
                            LOG.debug("Update process " + instance.getName() + " value: " + instance.getFieldValue());
                            updateProcess.executeUpdate();
                        }
                    }
                }
            }
            LOG.debug("commit transaction.");
            con.commitTransaction();
        }
        catch(IllegalArgumentException e)
        {
            // The character check before the loop throws outside this try, so this catch sees only
            // an IllegalArgumentException raised inside it, such as the NumberFormatException from
            // the Integer conversion, which is a subclass.
            LOG.error("Illegal Characters : " + e.getMessage());
            con.rollbackTransaction();
            throw e;
        }
        catch(Exception e)
        {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
            if (con2 != null) {
                con2.close();
            }            
        }
    }

    /**
     * Runs two queries on one FastAccess cursor and replaces both maps: first this server's rows,
     * then the service defaults. Null values are stored as empty strings, so a key's presence
     * means a row exists. Any failure is wrapped in a plain Exception.
     */
    private void buildParamValueMaps(String server, int service) throws Exception
    {
        defaultParams = new HashMap<String,String>();
        processParams = new HashMap<String, String>();
        try
        {
            String sql= "SELECT paramname, paramvalue FROM processconfig WHERE  fkprocessnode = '" + escapeSqlLiteral(server) + "' and tkservice = '" + service + "'";
            LOG.debug("Getting process config records for Server " + server + " service " + service);
            FastAccess rpList;
            if(isCupNode) {
             rpList = new FastAccess(Connector.ConnectorType.CUPTOUCM);
            } else {
             rpList = new FastAccess();
            }
            rpList.selectCustom(sql);
            while(!rpList.isEOF())
            {
                GenericItemObj item = rpList.getCurrentItem();
                if( item.getStringVal("paramvalue") != null )
                {
                    processParams.put(item.getStringVal("paramname"), item.getStringVal("paramvalue"));
                }
                else
                {
                    processParams.put(item.getStringVal("paramname"), "");
                }
                rpList.moveNext(); // advance cursor
            }
            // Defaults depend only on the service, not on the server.
            sql = "SELECT paramname, paramvalue FROM processconfigdefaults WHERE   tkservice = '" + service + "'";
            LOG.debug("Getting process config default records for  service " + service);
            rpList.selectCustom(sql);
            while(!rpList.isEOF())
            {
                GenericItemObj item = rpList.getCurrentItem();
                if( item.getStringVal("paramvalue") != null )
                {
                    defaultParams.put(item.getStringVal("paramname"), item.getStringVal("paramvalue"));
                }
                else
                {
                    defaultParams.put(item.getStringVal("paramname"), "");
                }
                rpList.moveNext(); // advance cursor
            }

        }
        catch(Exception e)
        {
            throw new Exception(e);
        }
    }

    /**
     * Rebuilds clusterParams from rows whose process node has systemnode = 't', then reads that
     * node's pkid into clusterWideNode. If several nodes match, their rows share one map, a later
     * row replacing an earlier one with the same name, and only the first pkid returned is kept.
     */
    private void buildClusterWideMap(int service) throws Exception
    {
        clusterParams = new HashMap<String,String>();
        try
        {
            FastAccess rpList;
            if(isCupNode) {
             rpList = new FastAccess(Connector.ConnectorType.CUPTOUCM);
            } else {
             rpList = new FastAccess();
            }
            String sql = "SELECT paramname, paramvalue FROM processconfig a, processnode b WHERE   tkservice = '" + service + "' AND a.fkprocessnode = b.pkid and b.systemnode = 't' ";
            LOG.debug("Getting process config cluster records for  service " + service);
            rpList.selectCustom(sql);
            while(!rpList.isEOF())
            {
                GenericItemObj item = rpList.getCurrentItem();
                if( item.getStringVal("paramvalue") != null )
                {
                 clusterParams.put(item.getStringVal("paramname"), item.getStringVal("paramvalue"));
                }
                else
                    clusterParams.put(item.getStringVal("paramname"), "");
                rpList.moveNext(); // advance cursor

            }

            sql = "SELECT pkid FROM processnode WHERE systemNode = 't'";
            rpList.selectCustom(sql);
            // When no system node exists, clusterWideNode keeps its previous value, which is null
            // on a new handler.
            if(!rpList.isEOF())
            {
                GenericItemObj item = rpList.getCurrentItem();
                clusterWideNode = item.getStringVal("pkid");
            }
        }
        catch(Exception e)
        {
            throw new Exception(e);
        }
    }

    /**
     * Maps a display type name, ignoring case, to the tkparam code written on inserts: Boolean 0,
     * Float 1, Integer 2, Date 4, and 3 for any other name such as String.
     */
    private int getIntParamType(String type)
    {
        int intType = 3;
        if(type.equalsIgnoreCase("Integer"))
        {
            intType = 2;
        }
        else if(type.equalsIgnoreCase("Boolean"))
        {
            intType = 0;
        }
        else if(type.equalsIgnoreCase("Float"))
        {
            intType = 1;
        }
        else if(type.equalsIgnoreCase("Date"))
        {
            intType = 4;
        }

        return intType;
    }

    /**
     * Turns a comma-separated list of integers into their sum as text; for example, 2,8 becomes
     * 10. An empty string or spaces around an entry make parseInt throw, which aborts the
     * enclosing save or reset.
     */
    private String getMOHCodecDBValue(String valueString)
    {
        int resultValue = 0;
        String [] valueArray= valueString.split(",");
        for(int i = 0; i < valueArray.length; i++)
        {
            resultValue += Integer.parseInt(valueArray [i]);
        }
        return Integer.toString(resultValue);
    }
    
    /**
     * Escapes both domains and turns session notification off. It then runs the domain-update
     * procedures in a fixed order and turns notification back on in the finally block, so
     * notification is restored even when a procedure fails. That failure still propagates to the
     * caller.
     */
    private void updateProxyDomainTables(Connector con, String newDomain, String oldDomain) throws SQLException
    {
        newDomain = escapeSqlLiteral(newDomain);
        oldDomain = escapeSqlLiteral(oldDomain);
        try
        {
          con.executeUpdate("EXECUTE PROCEDURE disableSessionNotify()");
          con.executeUpdate("CALL updatePEUriToIUID('" + newDomain + "', '" + oldDomain + "')");
          con.executeUpdate("CALL updatePEListElement('" + newDomain + "')");
          con.executeUpdate("CALL updatePEUriACL('" + newDomain + "')");
          con.executeUpdate("CALL updatePEBackendGateway('" + newDomain + "', '" + oldDomain + "')");
          con.executeUpdate("CALL updatePEResourceProfile('" + newDomain + "')");
          con.executeUpdate("CALL UpdateXcpUsers('" + newDomain + "', '" + oldDomain + "')");
          con.executeUpdate("CALL UpdateXcpRosters('" + newDomain + "', '" + oldDomain + "')");
        }
        finally
        {
          con.executeUpdate("EXECUTE PROCEDURE enableSessionNotify()");
        }
     
    }     

    // doubles single quotes so the value stays inside a quoted SQL literal
    private static String escapeSqlLiteral(String value)
    {
        // Example: it's becomes it''s; null comes back as null.
        return value == null ? null : value.replace("'", "''");
    }

}
