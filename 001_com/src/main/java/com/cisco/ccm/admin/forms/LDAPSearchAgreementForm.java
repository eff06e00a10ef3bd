/*
 * Backs the LDAP directory search agreement page with its agreement fields and one sync rule per
 * server attribute type. When the class is loaded, the attribute types are read once from
 * TypeLdapServerAttr into ATTR_TYPES, which all instances share. The constructor resets the text
 * fields, sizes x_rules to the number of types, and initialize fills attrValues and the default
 * rule for each type from LdapSystemConfigForm. populate loads the agreement through BaseLdapForm
 * and then overwrites the default rules with the rows stored in ldapsearchattribute, matched by
 * enum. Passwords move between plaintext and hex through the shared CCMEncryption instance.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.security.CCMEncryption;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class LDAPSearchAgreementForm extends BaseLdapForm 
{
  
  private static final Log LOG =
        LogFactory.getLog(LDAPSearchAgreementForm.class);

  /**
   * Implement from BaseItemForm
   */
  private static final List IGNORE_LIST;
  static {
    LinkedList ignore = new LinkedList();
    ignore.addLast("getConfirmPassword");
    ignore.addLast("getPasswordHidden");
    ignore.addLast("getEncPassword");
    ignore.addLast("getLdapPasswordConfirm");
    
    ignore.addLast("getLdapPasswordHidden");
    //proxy methods
    ignore.addLast("getHostVec");
    ignore.addLast("getHosts");
    ignore.addLast("getProtocol");
    ignore.addLast("getLdapDn");
    ignore.addLast("getLdapPassword");
    ignore.addLast("getLdapSynchronizationBase");
    ignore.addLast("getLdapPasswordHidden");
    
    ignore.addLast("getFkldapfilter");
    ignore.addLast("getFkFeatureGroupTemplate");
    ignore.addLast("getMask");
    ignore.addLast("getApplyMask");
    ignore.addLast("getApplyPoolList");
    ignore.addLast("getFkldapfilter_group");
    ignore.addLast("getRule");
    ignore.addLast("getRules");
    ignore.addLast("getAttrValues");
    ignore.addLast("getAttrTypes");
    IGNORE_LIST = Collections.unmodifiableList(ignore);
  }
  private static final String TABLE_NAME =
      "LDAPSearchAgreement";
  
  private static final String ATTR_TYPE_TABLE_NAME =
       "TypeLdapServerAttr";

  private static final String RULES_TABLE_NAME =
       "ldapsearchattribute";

  /**
   * Static fields initialise in textual order, so this must stay after LOG, which loadTypes writes
   * to. A failed load leaves the Vector empty or partial rather than stopping class loading. Each
   * element is Object[]{Integer enum, String name, String udstag, Boolean displayed}.
   */
  private static final Vector ATTR_TYPES =
      loadAttrTypes();
  private String name               = null;
  
  // map of attrobj sql type name to list of all possible DirObjectClassAttrName values
  private HashMap attrValues        = new HashMap(); 
  

  
  // LdapServerAttr.enum -> DirObjectClassAttrName. Ordered by LdapServerAttr.enum.
  private SelectOption[] x_rules;  
  
  private String pkid;
  private String distinguishedName;
  private String password;
  private String passwordHidden;
  
  private String confirmPassword;
  private String userSearchBase1;
  private String userSearchBase2;
  private String userSearchBase3;
  private String fkLDAPFilter_User;
  private String fkLDAPFilter_Group;
  private String fkUCService_Primary;
  private String fkUCService_Secondary;
  private String fkUCService_Tertiary;
 
  /**
   * x_rules is sized before initialize runs because initialize writes into it by index. A failure
   * is logged and rethrown, so no half-built form is returned.
   */
  public LDAPSearchAgreementForm() throws Exception
  {
      reset();
      x_rules = new SelectOption[ATTR_TYPES.size()];
      try {
        initialize();         // load attrValues and default each rule to the first value
      } catch(Exception e) {
        LOG.debug("failed to initialize", e);
        throw e;
      }
  }
  
  /**
   * For each attribute type, gathers the allowed directory names and defaults the rule to the
   * first one. A type with no values leaves its x_rules slot null, which getRule, setRule(int) and
   * toString then dereference; reading stored rules skips it.
   */
  private void initialize() throws Exception
  {
    LdapSystemConfigForm sysForm = new LdapSystemConfigForm();
    sysForm.populate("");
    LOG.debug("ATTR_TYPES size:" + ATTR_TYPES.size());
    for (int i = 0; i < ATTR_TYPES.size(); i++) {
      // get the objectClassAttr for this serverAttr
      Object[] array = (Object[]) ATTR_TYPES.get(i);
      String aName = (String) array[1];
      LOG.debug("aname:" + aName);
      Vector v = new Vector();
      // The UserId type gets exactly one option, the user-id attribute name configured
      // system-wide, instead of the list from loadAttrValues.
      if (aName.equalsIgnoreCase("UserId")) {
        v.add(new SelectOption(sysForm.getUserIdAttributeName(), sysForm.getUserIdAttributeName()));
      }
      else 
        v = sysForm.loadAttrValues(aName);
      if (v.size() != 0) {
        attrValues.put(aName, v);
      
        // Example: for a type row {5, "Mail", ...} whose options are [mail, otherMail], slot i
        // becomes an option with value 5 and text "mail"; setRule(long, ...) later finds it by
        // that 5.
        x_rules[i] = new SelectOption(((Integer) array[0]).intValue(),
                                      ((SelectOption) v.get(0)).getText());
      }
    }
  }
  
  public SelectOption[] getRules() { return x_rules; }
  
  public SelectOption getRule(int index) { return x_rules[index]; }
  
  /**
   * Unknown names yield a new empty Vector, so callers can iterate without a null check; known
   * names return the stored Vector itself.
   */
  public Vector getAttrValues(Object aName) {
    Vector v = (Vector) attrValues.get(aName);
    if (v == null) 
      v = new Vector();
    return v;
  }
  
  /**
   * A null key is replaced by the agreement pkid read from the table. When the base populate
   * returns false, the stored rules are not read.
   */
  public final boolean populate(String _pkid) throws Exception  {
    LOG.debug("inside populate pkid:" + _pkid);
    String pkid = _pkid;
    if(_pkid == null) {
	    pkid = getLdapSearchAgreementPkid();
    }

    boolean r = super.populate(pkid);// populate agreement fields and sync hosts
    if (r == false)
      return r;
    FastAccess fa = new FastAccess();
    
    fa = new FastAccess();
    // escape quotes since the key is embedded in the query text
    String safePkid = String.valueOf(pkid).replace("'", "''");
    fa.selectCustom("select * from " + RULES_TABLE_NAME + " where " + "fkldapsearchagreement" + " = '" + safePkid+"'");
    // Each row carries an attribute-type enum and the directory name chosen for it; setRule(long,
    // ...) overwrites that type's default text. Rows whose enum matches no filled slot change
    // nothing.
    while(!fa.isEOF()){
      GenericItemObj obj = fa.getCurrentItem();
      long en = obj.getLongVal("tkldapserverattr");
      String ruleValue = obj.getStringVal("dirobjectclassattrname");
      setRule(en, ruleValue);
      fa.moveNext();
    }
    return true;
  }
  
  /**
   * index is the position in x_rules, not the attribute-type enum.
   */
  public void setRule(int index, String value) { 
    LOG.debug("set rule " + index + " to " + value);
    x_rules[index].setText(value);
  }

  /**
   * Linear search over the filled slots by enum; only the first match is updated and the method
   * returns.
   */
  private void setRule(long en, String value) 
  {
    LOG.debug("setRule2");
    for(int i = 0; i < x_rules.length; i++)
    {
        if (x_rules[i] != null && x_rules[i].getLval() == en)
        {
            x_rules[i].setText(value);
            return;
        }
    }
  }
  /**
   * Returns a string containing the values of the relevant
   * LdapAuth fields.
   *
   * @return  a String representation of this object
   */
  public String toString() 
  {
    String ret = "\n\tpkid: " + this.pkid;
    ret += "\n\tname: " + this.name;
    
    ret += super.toString();
    ret += "\n\tSync Fields: ";
    // Appends one "value = text, " pair per rule, in slot order.
    for (int i = 0; i < x_rules.length; ++i)
      ret += x_rules[i].getVal() + " = " + x_rules[i].getText() + ", ";
    return ret;
  }
  
  public List getIgnoreList() 
  {
    return IGNORE_LIST;
  }  

  public String getPrimaryTable()
  {
    return TABLE_NAME;
  }
  
  public String getPkid() {
    return pkid;
  }

  public void setPkid(String pkid) {
    this.pkid = pkid;
  }


  public String getDistinguishedName()
  {
      return distinguishedName;
  }

  public void setDistinguishedName(String distinguishedName)
  {
      this.distinguishedName = distinguishedName;
  }

  public String getPassword()
  {
      return this.password;
  }

  public void setPassword(String password)
  {
      this.password = password;
  }

  public String getPasswordHidden() {
    return this.passwordHidden;
  }

  public void setPasswordHidden(String passwordHidden) {
    this.passwordHidden = passwordHidden;	 
  }

    public String getUserSearchBase1()
    {
        return userSearchBase1;
    }

    public void setUserSearchBase1(String userSearchBase1)
    {
        this.userSearchBase1 = userSearchBase1;
    }

    public String getUserSearchBase2()
    {
        return userSearchBase2;
    }

    public void setUserSearchBase2(String userSearchBase2)
    {
        this.userSearchBase2 = userSearchBase2;
    }

    public String getUserSearchBase3()
    {
        return userSearchBase3;
    }

    public void setUserSearchBase3(String userSearchBase3)
    {
        this.userSearchBase3 = userSearchBase3;
    }

    public String getFkLDAPFilter_User()
    {
        return fkLDAPFilter_User;
    }

    public void setFkLDAPFilter_User(String fkLDAPFilter_User)
    {
        this.fkLDAPFilter_User = fkLDAPFilter_User;
    }

    public String getFkLDAPFilter_Group()
    {
        return fkLDAPFilter_Group;
    }

    public void setFkLDAPFilter_Group(String fkLDAPFilter_Group)
    {
        this.fkLDAPFilter_Group = fkLDAPFilter_Group;
    }

    public String getFkUCService_Primary()
    {
        return fkUCService_Primary;
    }

    public void setFkUCService_Primary(String value)
    {
        this.fkUCService_Primary = value;
    }

    public String getFkUCService_Secondary()
    {
        return fkUCService_Secondary;
    }

    public void setFkUCService_Secondary(String value)
    {
        this.fkUCService_Secondary = value;
    }

    public String getFkUCService_Tertiary()
    {
        return fkUCService_Tertiary;
    }

    public void setFkUCService_Tertiary(String value)
    {
        this.fkUCService_Tertiary = value;
    }

    public String getConfirmPassword()
    {
          return this.confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword)
    {
         this.confirmPassword = confirmPassword;	 
    }

    private boolean enableDirectorySearch = false;

  private boolean enableRecursiveSearch = false;

  /**
   * A single static CCMEncryption instance is shared by all forms.
   */
  private static CCMEncryption encUtil = new CCMEncryption();
  public boolean isEnableDirectorySearch()
  {
      return enableDirectorySearch;
  }

    public void setEnableDirectorySearch(boolean enableDirectorySearch)
    {
        this.enableDirectorySearch = enableDirectorySearch;
    }

    public boolean isEnableRecursiveSearch()
    {
        return enableRecursiveSearch;
    }

    public void setEnableRecursiveSearch(boolean enableRecursiveSearch)
    {
        this.enableRecursiveSearch = enableRecursiveSearch;
    }

    /**
     * Encrypts the current plaintext password and returns it as a hex string. The name is in
     * IGNORE_LIST.
     */
    public String getEncPassword() throws Exception
    {
        return encUtil.encryptPasswordHex(password);
    }

    /**
     * Precondition: password must hold the hex-encoded ciphertext; afterwards it holds plaintext,
     * so the method must run only once per loaded value.
     */
    protected void decryptPassword() throws Exception
    {
        byte hexPasswd[] = CCMEncryption.hexToByte(password);
        this.password = encUtil.decryptPassword(hexPasswd);
    }

    /**
     * Only the DN, the password pair and the three search bases are set to ""; filters, UC
     * services, pkid, flags and passwordHidden keep their values.
     */
    public void reset()
    {
        distinguishedName = "";
        password = "";
        confirmPassword = "";
        userSearchBase1 = "";
        userSearchBase2 = "";
        userSearchBase3 = "";
    }
/**
   * Load LDAPServerType or LDAPServerAttr types arrays.
   * @return Vector of attribute type.
   */
  private static final Vector loadTypes(String tableName, boolean extra) 
  {
    Vector v = new Vector();
    Integer en;
    String tName;
    String dispName;
    GenericItemObj obj;
    FastAccess fa;
    
    try {
      fa = new FastAccess();
      String select = "select enum, name, udstag ";
      if (extra)
        select += ", displayed";
      select += " from " + tableName +
                " where tkCustomUserAttribute is null " +
                " order by enum ASC";
      fa.selectCustom(select);
       
      while (!fa.isEOF()) {
        obj = fa.getCurrentItem();
        // The long is narrowed to int and then boxed to Integer, which initialize later unboxes
        // with intValue.
        en = (int)obj.getLongVal(0);
        tName = obj.getStringVal(1);
        dispName = obj.getStringVal(2);
        boolean displayed = false;
        if (extra)
          displayed = obj.isBoolVal(3);
        Object[] stype = {en, tName, dispName, displayed};
        v.add(stype);
        fa.moveNext();
      }
    } catch(Exception e) {
      LOG.error("Failed to load table " + tableName, e);
    }
    LOG.debug("loaded "  + v.size() + " server types");
    return v;
  }
  /**
   * Load LDAPServerAttr types arrays.
   */
  private static Vector loadAttrTypes() 
  {
    return loadTypes(ATTR_TYPE_TABLE_NAME, true);
  }
  
  /**
   * Get LDAPServerAttr  types
   * @return Vector 
   */
  public final Vector getAttrTypes()
  {
    return ATTR_TYPES;
  }
  
  /**
   * Reads every pkid row and keeps the last one read; it returns null when the table is empty or
   * the query fails. The connector is closed in finally.
   */
  private String getLdapSearchAgreementPkid(){
      String pkid = null;
      String SELECT_LDAPSEARCH = "Select pkid from ldapsearchagreement";
      
      CCMConnector con = new CCMConnector();
      PreparedStatement prepStmt = null;
      ResultSet rs=null;
      try{
        
          prepStmt = con.prepareStatement(SELECT_LDAPSEARCH);
          
          rs = prepStmt.executeQuery();

          while(rs.next()){
           pkid = rs.getString("pkid");
         }
      }catch (SQLException sqlEx){
          LOG.debug("SQLException in getLdapSearchAgreementPkid",sqlEx);
      }catch (Exception ex){
          LOG.debug("Exception in getLdapSearchAgreementPkid",ex);
      }finally{
          if( con != null )
              con.close();
      }
      return pkid;

  }

}
