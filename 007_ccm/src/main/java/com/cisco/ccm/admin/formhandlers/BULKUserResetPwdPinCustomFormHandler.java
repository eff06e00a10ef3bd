/*
 * Reads and creates bulk jobs that reset passwords, PINs and credential flags for end users found
 * in a custom file. select takes the job pkid, file pkid and search string from request parameters
 * and passes the pkid to show. show reads the stored set-values XML and fills the form with the
 * password and PIN hashes and the minimum credential lengths. insert builds the whole job as an
 * ordered list of SQL strings: the job row, its file map, a display-query input row and a
 * set-values input row, each input row with its job map. It runs them all through the inherited
 * executeUpdate in one call.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKUserResetPwdPinCustomForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.IMSOverlay;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;
import com.cisco.ccm.dbl.TypeTables.TypeCredential;
import com.cisco.ccm.dbl.TypeTables.TypeCredentialUser;
import com.cisco.ccm.security.CCMEncryption;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class handles inserts/updates/deletes/selects for Enduser
 *
 */
public class BULKUserResetPwdPinCustomFormHandler
    extends BaseFormHandler
{

  /** Logger */
  private static final Log LOG = LogFactory.getLog(BULKUserResetPwdPinCustomFormHandler.class);

  /** Constant Declarations */
  protected static final String ERROR_USER_NOT_FOUND = "User not found: ";
  public static final String TABLE_NAME = "batjob";

  public BULKUserResetPwdPinCustomFormHandler(BULKUserResetPwdPinCustomForm form)
  {
    super(form);
  }

  /**
   * This method issues the database select to get the details for a particular
   * job on pkid.
   * @param request The http request object, carrying the job pkid as "key".
   * @param baseForm The form to set values on.
   * @param mappingParam The mapping parameter (not used).
   * @return boolean indicating success (true).
   * @throws Exception Thrown on error.
   */
  public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
                         throws Exception
  {

    boolean retVal = false;
    BULKUserResetPwdPinCustomForm form = (BULKUserResetPwdPinCustomForm) baseForm;

    // The key is bound as a query parameter in show, so a missing key selects no rows and leaves
    // the password fields as they were.
    String pkid = request.getParameter("key");
    String filepkid = request.getParameter("filepkid");
    String srchstring = request.getParameter("srchstring");
    // insert later reads these same two form fields to build the file map and the display query.
    form.setFilepkid(filepkid);
    form.setSrchstring(srchstring);

    retVal = show(pkid, form);

    return retVal;
  }

  /**
   * Retrieves record from db for specified pkid and then
   * populates its fields into specified form.
   *
   * @param pkid - select criteria.
   * @param form - form the record is copied into.
   * @return - always true.
   * @throws Exception re-thrown if database call fails.
   */
  private boolean show(String pkid, BULKUserResetPwdPinCustomForm form) throws Exception
  {
    CCMConnector con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String inputValue = "";
    String password = "";
    String pin = "";
    try {
      con = new CCMConnector();
      // Only input rows whose tkbatusage is 4 and that are mapped to this job are read.
      String sql = "SELECT i.data as data from BATInputData i, BATInputDataJobmap ijm, BATJob j where j.pkid = ? AND ijm.fkbatinputdata = i.pkid AND ijm.fkbatjob = j.pkid and tkbatusage = 4";
      stmt = con.prepareStatement(sql);
      stmt.setString(1, pkid);
      rs = stmt.executeQuery();
      if (LOG.isDebugEnabled()) {
       LOG.debug("retrieving record for " + pkid + " from db ");
      }
      // If several rows match, the last one read decides the form values; with none, pkid,
      // password and PIN stay as they were.
      while (rs.next()) {
        inputValue = rs.getString("data");
        // the 40 character hashes follow the value attributes of the stored XML
        password = hashAfter(inputValue, "name='password' value='");
        pin = hashAfter(inputValue, "name='pin' value='");
        form.setPkid(pkid);
        form.setPassword(password);
        form.setConfirmpassword(password);
        form.setPin(pin);
        form.setConfirmpin(pin);

      }
      // Minimum lengths are set even when no row matched.
      form.setMincredlenpwd(IMSOverlay.getMinimumCredentialLength(null,TypeCredentialUser.CREDENTIAL_USER_END_USER,TypeCredential.CREDENTIAL_PASSWORD));
      form.setMincredlenpin(IMSOverlay.getMinimumCredentialLength(null,TypeCredentialUser.CREDENTIAL_USER_END_USER,TypeCredential.CREDENTIAL_PIN));
    } catch (Exception e) {
      if (LOG.isDebugEnabled()) {
       LOG.debug("Error occurred while reading " +form.getPrimaryTable()+ " from database. ", e);
      }
      throw e;
    } finally {
      if (rs != null) rs.close();
      if (stmt != null) stmt.close();
      if (con != null) con.close();
    }

    return true;
  }

  /**
   * The 40 characters that follow the first occurrence of prefix in data, or "" if data does not
   * contain prefix.
   */
  private static String hashAfter(String data, String prefix)
  {
    // Example: for data containing "name='pin' value='" followed by 40 characters, the result is
    // those 40 characters. Fewer than 40 characters after the prefix makes substring throw
    // StringIndexOutOfBoundsException.
    int idx = data.indexOf(prefix);
    return idx < 0 ? "" : data.substring(idx + prefix.length(), idx + prefix.length() + 40);
  }

  /**
   * Builds the reset job with its display query and set values
   * and stores them in one batch.
   */
  public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception
  {
    LinkedList sqlList = new LinkedList();
    int rows;

    BulkJob myjob = null;
    CCMEncryption encrypter = new CCMEncryption();
    try
    {
      // The inherited m_form is used, not the b_form argument.
      BULKUserResetPwdPinCustomForm form = (BULKUserResetPwdPinCustomForm)m_form;
      myjob = new BulkJob();
      myjob.initialize(true, request);
      form.setPkid(myjob.getPkid());
      long tkBatFunction = TypeBATFunction.FUNCTION_RESET_USERS_PWD_PIN_CUSTOM;
      myjob.setTkbatfunction(tkBatFunction);
      myjob.setDescription(form.getDescription());
      myjob.setEnduser(request.getRemoteUser());
      if (form.getRunimmediately())
      {
        myjob.setSequence(1L, request);
        myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
      }
      // The job is not saved here; its insert statement joins the list so it runs together with
      // the others.
      String sql = myjob.generateSQLForUpdate();  // Insert time
      sqlList.addLast(sql);

      // Links the file chosen on the form to this job's pkid.
      sql = myjob.generateSQLForUpdateIntoFileInfoJobMap(
                                                         form.getFilepkid(),
                                                         myjob.getPkid());

      sqlList.addLast(sql);
      String encryptedPassword = "";
      String encryptedPin = "";
      StringBuilder xmlString = new StringBuilder("<ResetPasswordPin><table name='enduser'>");
      if (form.getPassword() != null && form.getPassword().trim().length() != 0)
      {
        // Only the trimmed SHA hash text is stored, and show later reads back exactly 40
        // characters of it.
        encryptedPassword = encrypter.HashTextSHAString(form.getPassword()).trim();
        xmlString.append("<column name='password' value='" + encryptedPassword + "'/>");
      }
      // A null or blank PIN, like a blank password, adds no column to the XML.
      if (form.getPin() != null && form.getPin().trim().length() != 0)
      {
        encryptedPin = encrypter.HashTextSHAString(form.getPin()).trim();
        xmlString.append("<column name='pin' value='" + encryptedPin + "'/>");
      }
      // Each flag becomes 't' only for "true" in any letter case; any other non-empty text becomes
      // 'f', and null or empty omits the column. The same rule holds for the four flags below.
      if (form.getDoesntexpire() != null && form.getDoesntexpire().length() != 0)
      {
        String value = "f";
        if (form.getDoesntexpire().equalsIgnoreCase("true")) {
          value = "t";
        }
        xmlString.append("<column name='doesnotexpire' value='" + value + "'/>");
      }
      if (form.getLockedbyadmin() != null && form.getLockedbyadmin().length() != 0)
      {
        String value = "f";
        if (form.getLockedbyadmin().equalsIgnoreCase("true")) {
          value = "t";
        }
        xmlString.append("<column name='lockedbyadmin' value='" + value + "'/>");
      }
      if (form.getCantchange() != null && form.getCantchange().length() != 0)
      {
        String value = "f";
        if (form.getCantchange().equalsIgnoreCase("true")) {
          value = "t";
        }
        xmlString.append("<column name='cantchange' value='" + value + "'/>");
      }
      if (form.getCredmustchange() != null && form.getCredmustchange().length() != 0)
      {
        String value = "f";
        if (form.getCredmustchange().equalsIgnoreCase("true")) {
          value = "t";
        }
        xmlString.append("<column name='credmustchange' value='" + value + "'/>");
      }
      if (form.getResethackcount() != null && form.getResethackcount().length() != 0)
      {
        String value = "f";
        if (form.getResethackcount().equalsIgnoreCase("true")) {
          value = "t";
        }
        xmlString.append("<column name='resethackcount' value='" + value + "'/>");
      }
      if (form.getFkcredentialpolicy() != null && form.getFkcredentialpolicy().length() != 0)
      {
        // The credential policy key is escaped before it goes into the XML attribute; the other
        // values are hashes or fixed letters.
        xmlString.append("<column name='fkcredentialpolicy' value='"
                         + DbRelatedUtil.sqlEscape(form.getFkcredentialpolicy(), true) + "'/>");
      }
      xmlString.append("</table></ResetPasswordPin>");
      String searchString = "";
      if (form.getSrchstring() != null && form.getSrchstring().length() > 0)
      {
        // A qualified name such as "e.LastName" keeps only its second dot-separated part, giving
        // "LastName".
        if (form.getSrchstring().indexOf(".") != -1)
        {
          String[] split = form.getSrchstring().split("\\.");
          searchString = split[1];
        }
        else
        {
          searchString = form.getSrchstring();
        }
      }
      String modifiedSearchField = null;
      // Names outside these four leave modifiedSearchField null, so the concatenation below then
      // begins with the text "null".
      if (searchString.equalsIgnoreCase("userid")) {
        modifiedSearchField = "User ID";
      } else if (searchString.equalsIgnoreCase("LastName")) {
        modifiedSearchField = "Last Name";
      } else if (searchString.equalsIgnoreCase("FirstName")) {
        modifiedSearchField = "First Name";
      } else if (searchString.equalsIgnoreCase("Department")) {
        modifiedSearchField = "Department";
      }

      // Example: srchstring "e.userid" and file pkid F1 give "User ID in custom file F1".
      String displayQuery = modifiedSearchField + " in custom file " + form.getFilepkid();
      BulkInputData bulkInputData1 = new BulkInputData();
      // The display text is escaped here, while the set-values XML below is passed without further
      // escaping.
      bulkInputData1.initialize(DbRelatedUtil.sqlEscape(displayQuery, true),
                                TypeBATUsage.USAGE_DISPLAY_QUERY,
                                tkBatFunction,
                                request.getLocale());

      sqlList.addLast(bulkInputData1.generateSQLForUpdate());
      // Each input row is followed by its job-map statement, which uses the pkid that initialize
      // generated.
      sqlList.addLast(bulkInputData1.generateSQLForUpdateIntoMap(bulkInputData1.getPkid(),
                                                                 myjob.getPkid()));
      BulkInputData bulkInputData2 = new BulkInputData();
      bulkInputData2.initialize(xmlString.toString(),
                                TypeBATUsage.USAGE_SET_VALUES,
                                tkBatFunction,
                                request.getLocale());

      sqlList.addLast(bulkInputData2.generateSQLForUpdate());
      sqlList.addLast(bulkInputData2.generateSQLForUpdateIntoMap(bulkInputData2.getPkid(),
                                                                 myjob.getPkid()));
      // All six statements go to the inherited executeUpdate in list order, and rows is the count
      // it returns.
      rows = executeUpdate(sqlList);
      LOG.debug("Number of rows affected is: " + rows);
    }
    catch (Exception e)
    {
      throw e;
    }
  }

}
