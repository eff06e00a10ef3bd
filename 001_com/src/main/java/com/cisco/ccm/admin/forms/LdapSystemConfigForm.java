/*
 * Holds the LDAP system settings and their option lists. populate either reads the first row of
 * ldapsystemconfig into the fields or, when serverTypeChange is set, keeps the values already on
 * the form. In both cases it then reloads the user ID attribute options for the current
 * tkLdapServer. Server type options are read once at class load into a static Vector shared by
 * every instance. The user ID options are kept per instance and follow tkLdapServer.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;

import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class LdapSystemConfigForm extends BaseItemForm {

    public LdapSystemConfigForm() { reset(); }

    /**
     * LOG must stay declared above serverTypes: static fields initialise in textual order, and
     * loadServerTypes logs through LOG while serverTypes is being built. A failed load leaves
     * serverTypes empty or partial for the life of the class, with no retry.
     */
    private static final Log LOG = LogFactory.getLog(LdapSystemConfigForm.class);

    private static final String SERVER_TYPE_TABLE = "TypeLDAPServer";
    public static final String USER_ID = "UserId";
    
    //data/load  info
    private static Vector serverTypes = loadServerTypes();
        
    //fields used for add/insert/update
    private long tkLdapServer = 2;
    private String userIdAttributeName = null;
    
    private Vector userIdSelection = new Vector();
    private boolean syncEnabled = false; 
    /**
     * Set by the caller after the user picks another server type; populate reads it once and
     * clears it.
     */
    private boolean serverTypeChange = false;
    
    @Override
    public void reset() {
    }
    
    @Override
    public String getPrimaryTable() {  return ("ldapsystemconfig");}
    
    @Override
    public List getIgnoreList() { 
        Vector v = new Vector();
        v.add("getServerTypes");
        v.add("getUserIdSelection");
        return v;
    }
    
    public String getProcedure() {   return  null;}
    
    public long getTkLdapServer()                {  return tkLdapServer;    }
    public void setTkLdapServer(long serverType) {  tkLdapServer = serverType;    }
 
    @Override
    public final boolean populate(String pkid) throws Exception {
        
        // pkid is ignored. Example: with serverTypeChange true and tkLdapServer set to 1, the
        // database read is skipped, the flag goes back to false and the options for type 1 are
        // loaded, so the next populate reads the table again.
        if (serverTypeChange) {
            serverTypeChange = false;
        } else {
            FastAccess fa = new FastAccess();
            fa.selectCustom("select * from " + getPrimaryTable());
            // On an empty table the fields keep their current values, so tkLdapServer stays at its
            // default of 2.
            if (!fa.isEOF()) {
                GenericItemObj obj = fa.getCurrentItem();
                tkLdapServer = obj.getLongVal("tkldapserver");
                syncEnabled = obj.isBoolVal("syncenabled");
                userIdAttributeName = obj.getStringVal("useridattributename");
            }        
        }
        
        // Runs on both branches, so userIdSelection matches the tkLdapServer in effect; a query
        // failure propagates out of populate.
        setNewServerType();
        LOG.debug("Loaded form: " + this.toString());
        return true;
    }

    @Override
    public String toString() {
        String ret = "\n\tpkid: " + pkid;
        ret += "\n\tservertype: " + tkLdapServer ;
        ret += "\n\tUserIdAttributeName: " + userIdAttributeName ;
        
        return ret;
    }


    private static final Vector loadServerTypes() {return loadTypes(SERVER_TYPE_TABLE);}
    /**
     * Columns are read by position, so the select list must stay in the order enum, name,
     * displayname. Each option carries enum and display name, with the internal name set as its
     * value. Any exception is logged and the rows read so far are returned, never thrown.
     */
    public static final Vector loadTypes(String tableName) {
        Vector v = new Vector();
        try {
            FastAccess fa = new FastAccess();
            String select = "select enum, name, displayname ";
            select += " from " + tableName + " order by enum ASC";
            fa.selectCustom(select);
            while (!fa.isEOF()) {
                GenericItemObj obj = fa.getCurrentItem();
                long en = obj.getLongVal(0);
                String name = obj.getStringVal(1);
                String dispName = obj.getStringVal(2);
                
                SelectOption option = new SelectOption(en, dispName);
                option.setVal(name);
                v.add(option);
                
                fa.moveNext();
            }
        } catch (Exception e) {
            LOG.error("Failed to load table " + tableName, e);
        }
        LOG.debug("loaded " + v.size() + " server types");

        return v;                
    }
    
    public Vector getServerTypes() { return serverTypes;  }
    
    /**
     * Keeps attribute rows whose type name equals dbAttr and whose server is the current
     * tkLdapServer, so tkLdapServer must be set first. Each directory object name becomes an
     * option with identical value and label; unlike loadTypes, failures are logged and rethrown.
     */
    public Vector loadAttrValues(String dbAttr) throws Exception {
        Vector v = new Vector();
        try {
            FastAccess fa = new FastAccess();
            fa.selectCustom("select dirobjectname from ldapserverattribute  as A, typeldapserverattr as T "
                             + " where A.tkldapserverattr = T.enum and T.name = '" + dbAttr
                             + "' and A.tkldapserver = " + tkLdapServer);
            
            String debugMsg = "added to serverAttrs " + tkLdapServer+", "+dbAttr+", ";
            while (!fa.isEOF()) {
                GenericItemObj obj = fa.getCurrentItem();
                String attrValue = obj.getStringVal(0);
                SelectOption option = new SelectOption(attrValue, attrValue);
                v.add(option);
                
                LOG.debug(debugMsg + attrValue);
                fa.moveNext();
            }
        } catch (Exception e) {
            LOG.error("Failed to load server attributes", e);
            throw e;
        }
        return (v);    
    }

    private final void setNewServerType() throws Exception {
        userIdSelection = loadAttrValues(USER_ID);
    }
    public Vector getUserIdSelection() {return userIdSelection;}
  
    public String getUserIdAttributeName()    { return userIdAttributeName; }
    public void setUserIdAttributeName(String s)    {  userIdAttributeName = s;  }
    
    public boolean isSyncEnabled() { return syncEnabled; }
    public void setSyncEnabled(boolean b) { syncEnabled = b; }
    
    public boolean isServerTypeChange() { return serverTypeChange; }
    public void setServerTypeChange(boolean b) { serverTypeChange = b; }
    
    /**
     * True only when LdapUtil reports zero agreements.
     */
    public boolean isSyncListEmpty() {
        return  (LdapUtil.getAgreementCount() == 0);
    }
}
