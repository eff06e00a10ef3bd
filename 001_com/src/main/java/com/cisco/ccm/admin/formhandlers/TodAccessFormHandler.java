/*
 * Reads and writes a todaccess record and its TODACCESSSETTING rows, moving data between a
 * TodAccessForm and the database through CCMConnector. select loads the form and its owner, then
 * encodes the existing settings into the form's hash data string. insert gives the form a new GUID
 * and writes only the header row. update picks the work by updateSection: header update, list
 * insert, or delete of checked settings. Each private helper opens its own connection and
 * transaction, so the steps of one request commit separately.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.TodAccessForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.MessageResources;

public class TodAccessFormHandler extends BaseFormHandler {
  private static final Log LOG = LogFactory.getLog(RoleFormHandler.class);
  
  private static final String TABLE_NAME = "todaccesss";
  
  private static final String FLD_ISSTANDARD = "isstandard";
  
  private final MessageResources messages = MessageResources.getMessageResources("resource.ApplicationResources");
  
  /**
   * Bind order is the new setting pkid, the allowed flag as t or f, the caller filter list key,
   * the time schedule key, and the owning todaccess pkid.
   */
  public static final String INSERT_ACCESS_LIST = "INSERT INTO  TODACCESSSETTING  (pkid,isallowedaction,fkcallerfilterlist,fktimeschedule,fktodaccess )  VALUES (?,?,?,?,?)";
  
  public static final String SELECT_ACCESS_LIST = "SELECT isallowedaction,fkcallerfilterlist,fktimeschedule   FROM TODACCESSSETTING WHERE fktodaccess='";
  
  public static final String DELETE_ACCESS_LIST = "DELETE FROM TODACCESSSETTING WHERE PKID= ?";
  
  public static final String SELECT_TIMESCHEDULE = " SELECT R.name, R.pkid FROM timeschedule as R where  R.fkenduser='?' UNION  SELECT RPAD(L.name, LENGTH(L.name) + 13, '  (Published)'), L.pkid FROM timeschedule as L where  L.ispublished='t'  ORDER BY R.name ";
  
  public static final String SELECT_ACCESSLIST = "SELECT R.name, R.pkid FROM callerfilterlist as R where R.fkenduser='?' ";
  
  public TodAccessFormHandler(TodAccessForm form) {
    super(form);
  }
  
  /**
   * A non-empty key parameter marks the form as "old" and populates it from todaccess, switching
   * the primary table only for that load. A missing or empty key clears the pkid. In both cases
   * the owner's userid is then looked up from the form's fkenduser. The method returns true
   * whenever it gets past these steps, and rethrows any database error after logging it.
   */
  @Override
  public boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) throws Exception {
    TodAccessForm accessForm = (TodAccessForm)form;
    String pkid = request.getParameter("key");
    FastAccessLocal fa = new FastAccessLocal();
    GenericItemObj item = null;
    try {
      if (pkid != null && pkid.length() > 0) {
        accessForm.setNewform("old");
        accessForm.setPrimaryTable("todaccess");
        accessForm.populate(pkid);
        accessForm.resetPrimaryTable();
      } else {
        form.setPkid("");
      } 
      String sql = "select userid from enduser where pkid = ?";
      CCMConnector con = new CCMConnector();
      try {
        PreparedStatement pstmt = con.prepareStatement(sql);
        pstmt.setString(1, accessForm.getFkenduser());
        ResultSet rs = pstmt.executeQuery();
        // Only the first matching row is used; with no match the owner id keeps its previous
        // value.
        if (rs.next())
          accessForm.setOwnerid(rs.getString("userid")); 
      } finally {
        con.close();
      } 
    } catch (Exception e) {
      LOG.error("Error occurred while reading todaccesss from database.", e);
      throw e;
    } 
    // Runs after populate so that the settings are selected by the pkid just loaded.
    accessForm.setHashdata(buildHashDataString(accessForm));
    return true;
  }
  
  /**
   * Builds one "allowed,filterlist,schedule" triple per setting row and joins the triples with
   * ";". Two rows (true, A, S1) and (false, B, S2) give "true,A,S1;false,B,S2". No rows give an
   * empty string.
   */
  private String buildHashDataString(TodAccessForm accessForm) throws Exception {
    CCMConnector con = new CCMConnector();
    ResultSet rs = null;
    StringBuffer tmpBuf = new StringBuffer();
    boolean isAllowedAction = true;
    String sql = "SELECT isallowedaction,fkcallerfilterlist,fktimeschedule   FROM TODACCESSSETTING WHERE fktodaccess = ?";
    try {
      PreparedStatement pstmt = con.prepareStatement(sql);
      pstmt.setString(1, accessForm.getPkid());
      rs = pstmt.executeQuery();
      int count = 0;
      while (rs.next()) {
        if (count > 0)
          tmpBuf.append(";"); 
        // A SQL NULL flag reads as false, so it is written as "false".
        isAllowedAction = rs.getBoolean("isallowedaction");
        if (isAllowedAction) {
          tmpBuf.append("true,");
        } else {
          tmpBuf.append("false,");
        } 
        // A null key is concatenated as the text "null".
        tmpBuf.append(rs.getString("fkcallerfilterlist") + ",");
        tmpBuf.append(rs.getString("fktimeschedule"));
        count++;
      } 
    } catch (Exception e) {
      LOG.error("Exception: " + e.getMessage());
      throw e;
    } finally {
      con.close();
    } 
    return tmpBuf.toString();
  }
  
  /**
   * Deletes the todaccess row whose pkid is on the form, in one transaction, and returns the
   * affected row count. A count of zero is only logged as a warning, and the transaction is still
   * committed.
   */
  @Override
  public int delete() throws Exception {
    LOG.debug("delete!");
    int rows = 0;
    CCMConnector con = new CCMConnector();
    Statement stmt = null;
    StringBuffer sb = new StringBuffer();
    try {
      con.beginTransaction();
      sb.setLength(0);
      sb.append("delete from todaccess where ").append(" pkid = ?");
      PreparedStatement pstmt = con.prepareStatement(sb.toString());
      stmt = pstmt;
      pstmt.setString(1, this.m_form.getPkid());
      rows = pstmt.executeUpdate();
      if (rows == 0) {
        LOG.warn("update retuned zero. Item not found.");
      } else if (rows < 0) {
        LOG.warn("update returned negative number, possible error occurred during update.");
      } 
      con.commitTransaction();
    } catch (Exception e) {
      LOG.error("Exception: " + e.getMessage());
      con.rollbackTransaction();
      con.close();
      throw e;
    } finally {
      if (stmt != null)
        stmt.close(); 
      con.close();
    } 
    return rows;
  }
  
  /**
   * Deletes every entry of the form's result list whose checked flag is TRUE, all inside one
   * transaction. Because of that, a failure on any entry rolls back the deletes already done.
   */
  private void accessListDelete() throws Exception {
    CCMConnector con = new CCMConnector();
    PreparedStatement stmt = null;
    try {
      con.beginTransaction();
      TodAccessForm myForm = (TodAccessForm)this.m_form;
      List uList = myForm.getResult();
      for (int i = 0; i < uList.size(); i++) {
        FindListDisplayCols item = (FindListDisplayCols)uList.get(i);
        if (item.getChked().equals(Boolean.TRUE)) {
          stmt = con.prepareStatement(DELETE_ACCESS_LIST);
          // Column 0 of the display row supplies the TODACCESSSETTING pkid bound to
          // DELETE_ACCESS_LIST.
          stmt.setString(1, item.getCol(0).getStringVal());
          stmt.executeUpdate();
        } 
      } 
      con.commitTransaction();
    } catch (Exception e) {
      LOG.error("Exception: " + e.getMessage());
      con.rollbackTransaction();
      con.close();
      throw e;
    } finally {
      if (stmt != null)
        stmt.close(); 
      con.close();
    } 
  }
  
  /**
   * The pkid must be set before doUpdate, because its INSERT binds form.getPkid(). updateSection
   * is passed on, but the new-record branch never reads it.
   */
  public void insert(HttpServletRequest request, String updateSection) throws Exception {
    this.m_form.setPkid((new RandomGUID(false)).toString());
    doUpdate(true, updateSection, request);
  }
  
  public void update(HttpServletRequest request, String updateSection) throws Exception {
    doUpdate(false, updateSection, request);
  }
  
  /**
   * When isNew is true, it inserts the header row and marks the form "new". Otherwise it
   * dispatches on updateSection, ignoring case. A null or unrecognised section writes nothing.
   */
  protected void doUpdate(boolean isNew, String updateSection, HttpServletRequest request) throws Exception {
    TodAccessForm form = (TodAccessForm)this.m_form;
    String sql = "";
    form.setSearchField(null);
    CCMConnector con = new CCMConnector();
    PreparedStatement pstmt = null;
    if (isNew) {
      try {
        con.beginTransaction();
        sql = "INSERT INTO  TODACCESS   (PKID,DESCRIPTION,NAME,FKENDUSER)  values (?,?,?,?)";
        form.setNewform("new");
        pstmt = con.prepareStatement(sql);
        pstmt.setString(1, form.getPkid());
        pstmt.setString(2, form.getDescription());
        pstmt.setString(3, form.getName());
        pstmt.setString(4, form.getFkenduser());
        pstmt.executeUpdate();
        con.commitTransaction();
      } catch (Exception e) {
        LOG.error("Exception: " + e.getMessage());
        con.rollbackTransaction();
        throw e;
      } finally {
        if (pstmt != null)
          pstmt.close(); 
        con.close();
      } 
    } else {
      try {
        this.inputMap = getInput(form);
        this.inputMap.remove("IsStandard");
        LOG.debug("SQL :: " + sql);
        // "onsave" runs updateForm and then saveAccessList, each with its own commit. A failure
        // while saving the list therefore leaves the name and description change committed.
        if (updateSection != null && updateSection.equalsIgnoreCase("onsave")) {
          updateForm(form, request);
          saveAccessList(form, request);
        } else if (updateSection != null && updateSection.equalsIgnoreCase("onsavelist")) {
          saveAccessList(form, request);
        } else if (updateSection != null && updateSection.equalsIgnoreCase("accessSettingDelete")) {
          accessListDelete();
        } 
      } catch (Exception e) {
        LOG.error("Exception: " + e.getMessage());
        throw e;
      } finally {
        con.close();
      } 
    } 
  }
  
  MessageResources getMessages() {
    return this.messages;
  }
  
  /**
   * Updates only the description and name of the row matching the form's pkid, then commits.
   */
  private void updateForm(TodAccessForm form, HttpServletRequest request) throws Exception {
    CCMConnector con = new CCMConnector();
    PreparedStatement pstmt = null;
    String sql = new String();
    con.beginTransaction();
    try {
      sql = "UPDATE TODACCESS SET DESCRIPTION = ?, NAME = ? WHERE pkid = ?";
      pstmt = con.prepareStatement(sql);
      pstmt.setString(1, form.getDescription());
      pstmt.setString(2, form.getName());
      pstmt.setString(3, form.getPkid());
      pstmt.executeUpdate();
      LOG.debug("commit transaction.");
      con.commitTransaction();
    } catch (Exception e) {
      LOG.error("Exception: " + e.getMessage());
      con.rollbackTransaction();
      con.close();
      throw e;
    } finally {
      con.close();
    } 
  }
  
  /**
   * Parses the form's accesslist: entries are split on ";" and fields on ",". Only entries with
   * exactly six fields are inserted, using field 1 as the flag, field 3 as the filter list and
   * field 5 as the schedule. For example, "a,true,b,L1,c,S1" inserts (new GUID, t, L1, S1, form
   * pkid). Any other field count is skipped without error. Rows are only added, and nothing is
   * written or committed when the list is null or empty.
   */
  private void saveAccessList(TodAccessForm form, HttpServletRequest request) throws Exception {
    String tmpList = form.getAccesslist();
    int len = 0;
    int rows = 0;
    TodAccessForm accessForm = form;
    CCMConnector con = new CCMConnector();
    PreparedStatement pstmt = null;
    con.beginTransaction();
    try {
      if (tmpList != null && tmpList.length() > 0) {
        String[] token = tmpList.split(";");
        len = token.length;
        for (int index = 0; index < len; index++) {
          String tempProList = token[index];
          String[] properties = tempProList.split(",");
          if (properties.length == 6) {
            pstmt = con.prepareStatement(INSERT_ACCESS_LIST);
            pstmt.setString(1, (new RandomGUID(false)).toString());
            // Any value other than "true" (in any case) is stored as "f".
            if (properties[1].equalsIgnoreCase("true")) {
              pstmt.setString(2, "t");
            } else {
              pstmt.setString(2, "f");
            } 
            pstmt.setString(3, properties[3]);
            pstmt.setString(4, properties[5]);
            pstmt.setString(5, form.getPkid());
            rows += pstmt.executeUpdate();
          } 
        } 
        LOG.debug(String.valueOf(rows) + " row(s) affected.");
        LOG.debug("commit transaction.");
        con.commitTransaction();
      } 
    } catch (Exception e) {
      LOG.error("Exception: " + e.getMessage());
      con.rollbackTransaction();
      con.close();
      throw e;
    } finally {
      con.close();
    } 
    // Reached only when no exception was thrown. It clears the list so that the next save does not
    // insert the same entries again under new GUIDs.
    accessForm.setAccesslist("");
  }
}
