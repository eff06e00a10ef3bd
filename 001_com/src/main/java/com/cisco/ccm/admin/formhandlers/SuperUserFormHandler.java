/*
 * Creates an end user along with a directory number, a phone, a user device profile, two line
 * appearances and the rows that link them, then sets the user's password and PIN through the
 * identity service. insert gives the user a new pkid and calls doUpdate. doUpdate first builds
 * every SQL statement from the form and from per-model lookups, then runs all of them in a fixed
 * order inside one transaction. An optional subscriber can also be created on an external
 * application server by a SOAP call before the transaction starts. If that call fails, the fault
 * is stored and rethrown only after the commit and the credential updates.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.AppServerBean;
import com.cisco.ccm.admin.forms.ConcertoAddUserForm;
import com.cisco.ccm.admin.forms.DeviceProfileForm;
import com.cisco.ccm.admin.forms.DirectoryNumberForm;
import com.cisco.ccm.admin.forms.LineAppearanceForm;
import com.cisco.ccm.admin.forms.PhoneForm;
import com.cisco.ccm.admin.forms.SuperUserForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.ConcertoUtilities;
import com.cisco.ccm.admin.utilities.IMSOverlay;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeCredential;
import com.cisco.ccm.dbl.TypeTables.TypeCredentialUser;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProfile;
import com.cisco.ccm.dbl.TypeTables.TypeMWLPolicy;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.cisco.ccm.dbl.TypeTables.TypeRingSetting;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.authentication.Credentials;
import com.cisco.security.ims.authentication.IMSResultObj;
import com.cisco.security.ims.response.IMSexception;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * SuperUser and all related form handler object.
 *
 */

public class SuperUserFormHandler extends BaseFormHandler
{
  /**
   * These three forms are reachable only through the package-level accessors below; doUpdate
   * builds its own local forms and never reads them.
   */
  private LineAppearanceForm laForm = new LineAppearanceForm();
  private DirectoryNumberForm dnForm = new DirectoryNumberForm();
  private PhoneForm phoneForm = new PhoneForm();

  private static final Log LOG = LogFactory.getLog(SuperUserFormHandler.class);

  protected static final String ERROR_USER_NOT_FOUND = "User not found: ";

  public SuperUserFormHandler(SuperUserForm form)
  {
    super(form);
  }

  @Override
  public void initDefaults() throws Exception
  {
    // The base defaults are applied first so that the resets below take effect after them.
    super.initDefaults();
    SuperUserForm form = (SuperUserForm) m_form;
    form.setPassword(null);
    form.setPin(null);
    form.setPasswordConfirm(null);
    form.setPinConfirm(null);
    form.setPasswordHidden(null);
    form.setPinHidden(null);
    form.setTkproduct(null);

    form.setName(null);
    form.setFkcallingsearchspace_dn(null);
    form.setFkcallingsearchspace_phone(null);
    form.setE164mask(null);
    form.setDnorpattern(null);
    form.setFkroutepartition(null);
    form.setDirectoryUri(null);
    form.setFkvoicemessagingprofile(null);
    form.setAllowhotelingflag(null);
    // Minimum lengths are read separately for the end-user password and the PIN, with null passed
    // as the first argument both times.
    form.setMincredlenpwd(IMSOverlay.getMinimumCredentialLength(null,
        TypeCredentialUser.CREDENTIAL_USER_END_USER, TypeCredential.CREDENTIAL_PASSWORD));
    form.setMincredlenpin(IMSOverlay.getMinimumCredentialLength(null,
        TypeCredentialUser.CREDENTIAL_USER_END_USER, TypeCredential.CREDENTIAL_PIN));
    // Stored as the text "true" or "false".
    form.setAppIntegrated(String.valueOf(ConcertoUtilities.isUnityIntegrated()));
  }

  /*
   * Assign a new pkid and insert all related records.
   */
  @Override
  public void insert() throws Exception
  {
    SuperUserForm form = (SuperUserForm) m_form;
    // The pkid must be set before doUpdate, because the end user insert, both map inserts and the
    // app server map row all take it from form.getPkid(). Exceptions pass through unchanged; any
    // rollback happens inside doUpdate.
    form.setPkid(new RandomGUID(false).toString());

    try
    {
      doUpdate();
    } catch (Exception e)
    {
      throw e;
    }

  }

  /*
    * Build and execute the insert statements needed for the object,
    * rolling back on error.
    */
  protected void doUpdate() throws Exception
  {
    SuperUserForm form = (SuperUserForm) m_form;
    String sqlUser = null;
    String sqlDN = null;
    String sqlPhone = null;
    String sqlLA = null;
    String sqlDP = null;
    String sqlDPLA = null;
    // This flag becomes true only once the transaction has begun. A failure while statements are
    // being built or during the SOAP call therefore skips the rollback. It is cleared after the
    // commit, so a failed credential update does not roll back committed rows.
    boolean rollBack = false;
    CCMConnector con = new CCMConnector();

    Statement st = null;
    ResultSet rs = null;

    try
    {
      /*
        * Directory Number
        */
      DirectoryNumberForm _dnForm = new DirectoryNumberForm();
      _dnForm.setPkid(new RandomGUID(false).toString());
      _dnForm.setDnorpattern(form.getDnorpattern());
      _dnForm.setFkcallingsearchspace_sharedlineappear(form.getFkcallingsearchspace_dn());
      _dnForm.setFkroutepartition(form.getFkroutepartition());
      _dnForm.setFkvoicemessagingprofile(form.getFkvoicemessagingprofile());
      // With a voice messaging profile the four voicemail flags are set to "true"; without one
      // they keep the DirectoryNumberForm's own values.
      if (_dnForm.getFkvoicemessagingprofile() != null)
      {
        _dnForm.setCfbintvoicemailenabled("true");
        _dnForm.setCfbvoicemailenabled("true");
        _dnForm.setCfnaintvoicemailenabled("true");
        _dnForm.setCfnavoicemailenabled("true");
      }
      _dnForm.setTkPatternUsage(String.valueOf(TypePatternUsage.PATTERN_DEVICE));

      DirectoryNumberFormHandler dfh =
        new DirectoryNumberFormHandler(_dnForm);
      // vf is one shared builder reused for every table, so setTable must precede each
      // buildInsertString.
      vf.setTable(_dnForm.getPrimaryTable());
      sqlDN = vf.buildInsertString(dfh.getInput(_dnForm));
      LOG.info('\n' + sqlDN + '\n');

      /*
        * Phone
        */
      PhoneForm _phoneForm = new PhoneForm();
      _phoneForm.setPkid(new RandomGUID(false).toString());
      _phoneForm.setTkmodel(form.getTkmodel());
      // The model is reduced to a plain whole number before it goes into the queries below; a
      // non-numeric value throws NumberFormatException before any database work.
      String tkmodel = toNumericLiteral(_phoneForm.getTkmodel());

      // With no Defaults row for the model, the device pool, template and protocol are left unset
      // here.
      rs = con.executeQuery("select fkdevicepool,fkphonetemplate,tkdeviceprotocol from Defaults where tkmodel=" + tkmodel);
      if (rs.next())
      {
        _phoneForm.setFkdevicepool(rs.getString("fkdevicepool"));
        _phoneForm.setFkphonetemplate(rs.getString("fkphonetemplate"));
        _phoneForm.setTkDeviceProtocol(Integer.valueOf(rs.getInt("tkdeviceprotocol")).toString());
      }

      // This lookup uses the protocol read by the previous query, so the two queries must run in
      // this order.
      rs = con.executeQuery("select pkid from securityprofile where tkmodel=" + tkmodel + " AND tkdeviceprotocol=" + _phoneForm.getTkDeviceProtocol());
      if (rs.next())
      {
        _phoneForm.setFkSecurityProfile(rs.getString("pkid"));
      }

      // Builds "First Middle Last"; the middle name is used only when a first name is present.
      // Example: first "Ann", middle null, last "Lee" gives "Ann Lee".
      StringBuffer pDesc = new StringBuffer();
      if (form.getFirstname() != null)
      {
        pDesc.append(form.getFirstname() + ' ');
        if (form.getMiddlename() != null)
          pDesc.append(form.getMiddlename() + ' ');
      }
      pDesc.append(form.getLastname());
      _phoneForm.setDescription(pDesc.toString());
      _phoneForm.setFkcallingsearchspace(form.getFkcallingsearchspace_phone());

      // A scrollable read-only statement that serves both the TypeProduct query and the feature
      // query; each executeQuery replaces rs.
      st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
        ResultSet.CONCUR_READ_ONLY);

      rs = st.executeQuery(
        "SELECT * FROM  TypeProduct where tkmodel=" + tkmodel);

      if (rs.next())
      {
        _phoneForm.setTkproduct(Integer.valueOf(rs.getInt("enum")).toString());
        _phoneForm.setProductports(rs.getInt("maxports"));
        _phoneForm.setProductdnformat(rs.getString("devicenameformat"));
        _phoneForm.setProductdnstring(rs.getString("devicenamestring"));
      }

      // query expansion modules
      rs = st.executeQuery(
        new StringBuilder().
        append("select param from productsupportsfeature where tkmodel=").
        append(tkmodel).append(" and tkdeviceprotocol=").
        append(_phoneForm.getTkDeviceProtocol()).
        append(" and tksupportsfeature=").
        append(TypeSupportsFeature.SUPPORTS_FEATURE_EXPANSION_MODULE).toString());

      // The expansion module count is the param column parsed as an int; with no matching row it
      // is 0.
      if (rs.next())
        _phoneForm.setProductmodules(Integer.parseInt(rs.getString("param")));
      else
        _phoneForm.setProductmodules(0);

      // The prefix is the text before "[mac]" and is set only when indx > 0. Example: "XYZ[mac]"
      // gives prefix "XYZ", and a form name "ABC" then gives the device name "XYZABC". A string
      // that starts with "[mac]" or lacks it leaves the prefix untouched.
      int indx = _phoneForm.getProductdnstring().indexOf("[mac]");
      // Set device name
      if (indx > 0)
      {
        _phoneForm.setNamePrefix(
          _phoneForm.getProductdnstring().substring(0, indx));
      }
      _phoneForm.setName(_phoneForm.getNamePrefix() + form.getName());

      // The device insert is built by hand rather than through vf. The optional calling search
      // space and security profile columns are tested the same way here and again for the values,
      // so the column list and the value list stay the same length.
      StringBuffer sqlBuffer = new StringBuffer();
      sqlBuffer.append("insert into device ");
      sqlBuffer.append("(Pkid, Tkmodel, Fkdevicepool, Fkphonetemplate, TkDeviceProtocol, Description, ");
      if (_phoneForm.getFkcallingsearchspace() != null &&
        _phoneForm.getFkcallingsearchspace().length() > 0)
        sqlBuffer.append("Fkcallingsearchspace, ");
      if (_phoneForm.getFkSecurityProfile() != null &&
        _phoneForm.getFkSecurityProfile().length() > 0)
        sqlBuffer.append("Fksecurityprofile, ");
      sqlBuffer.append("Tkproduct, Name, Tkuserlocale, Tkclass)");
      sqlBuffer.append(" values ");
      sqlBuffer.append("('");
      sqlBuffer.append(_phoneForm.getPkid());
      sqlBuffer.append("',");
      sqlBuffer.append(tkmodel);
      sqlBuffer.append(",'");
      sqlBuffer.append(_phoneForm.getFkdevicepool());
      sqlBuffer.append("', '");
      sqlBuffer.append(_phoneForm.getFkphonetemplate());
      sqlBuffer.append("',");
      sqlBuffer.append(_phoneForm.getTkDeviceProtocol());
      sqlBuffer.append(",'");
      // quotes are doubled so user-entered text stays inside the SQL literal
      sqlBuffer.append(_phoneForm.getDescription().replace("'", "''"));
      sqlBuffer.append("',");
      if (_phoneForm.getFkcallingsearchspace() != null &&
        _phoneForm.getFkcallingsearchspace().length() > 0)
      {
        sqlBuffer.append("'");
        sqlBuffer.append(_phoneForm.getFkcallingsearchspace().replace("'", "''"));
        sqlBuffer.append("',");
      }
      if (_phoneForm.getFkSecurityProfile() != null &&
        _phoneForm.getFkSecurityProfile().length() > 0)
      {
        sqlBuffer.append("'");
        sqlBuffer.append(_phoneForm.getFkSecurityProfile());
        sqlBuffer.append("',");
      }
      // Numeric type keys are written unquoted; text and key columns are quoted.
      sqlBuffer.append(_phoneForm.getTkproduct());
      sqlBuffer.append(",'");
      sqlBuffer.append(_phoneForm.getName().replace("'", "''"));
      sqlBuffer.append("',");
      sqlBuffer.append(_phoneForm.getTkuserlocale());
      sqlBuffer.append(",");
      sqlBuffer.append(TypeClass.CLASS_PHONE);
      sqlBuffer.append(")");

      sqlPhone = sqlBuffer.toString();
      LOG.info('\n' + sqlPhone + '\n');

      /*
        * Line Appearance
        */
      LineAppearanceForm _laForm = new LineAppearanceForm();
      // The first line appearance ties the new directory number to the phone at index 1 and shows
      // the userid.
      _laForm.setPkid(new RandomGUID(false).toString());
      _laForm.setFkdevice(_phoneForm.getPkid());
      _laForm.setFknumplan(_dnForm.getPkid());
      _laForm.setDisplay(form.getUserid());
      _laForm.setE164mask(form.getE164mask());
      _laForm.setNumplanindex("1");
      _laForm.setTkmwlpolicy(Long.toString(TypeMWLPolicy.MWL_POLICY_USE_SYSTEM_POLICY));
      _laForm.setTkringsetting(Long.toString(TypeRingSetting.RING_SETTING_RING));
      _laForm.setTkringsetting_consecutive(Long.toString(TypeRingSetting.RING_SETTING_DEFAULT));
      _laForm.setMaxnumcalls("4");
      _laForm.setBusytrigger("2");

      LineAppearanceFormHandler lfh =
        new LineAppearanceFormHandler(_laForm);
      vf.setTable(_laForm.getPrimaryTable());
      sqlLA = vf.buildInsertString(lfh.getInput(_laForm));
      LOG.info('\n' + sqlLA + '\n');

      // EndUser Device Profiles
      DeviceProfileForm dpForm = new DeviceProfileForm();
      // The profile is named after the userid and copies the phone's model, product, ports,
      // modules, name format, template and protocol, so it matches the same product.
      dpForm.setPkid(new RandomGUID(false).toString());
      dpForm.setName(form.getUserid());
      dpForm.setTkmodel(_phoneForm.getTkmodel());
      dpForm.setTkproduct(_phoneForm.getTkproduct());
      dpForm.setTkclass(String.valueOf(TypeClass.CLASS_DEVICE_PROFILE));
      dpForm.setProductports(_phoneForm.getProductports());
      dpForm.setProductmodules(_phoneForm.getProductmodules());
      dpForm.setProductdnformat(_phoneForm.getProductdnformat());
      dpForm.setDescription("DP-" + form.getUserid());
      dpForm.setFkphonetemplate(_phoneForm.getFkphonetemplate());
      dpForm.setTkdeviceprofile(Long.toString(TypeDeviceProfile.DEVICE_PROFILE_USER_PROFILE));
      dpForm.setTkDeviceProtocol(_phoneForm.getTkDeviceProtocol());

      DeviceProfileFormHandler dpfh =
        new DeviceProfileFormHandler(dpForm);
      vf.setTable(dpForm.getPrimaryTable());
      HashMap adjustedMap = dpfh.getInput(dpForm);
      // "Ignorepi" is dropped from the generated column map, so the device profile insert leaves
      // that column out.
      adjustedMap.remove("Ignorepi");
      sqlDP = vf.buildInsertString(adjustedMap);
      LOG.info('\n' + sqlDP + '\n');

      /*
       * Line Appearance
       */
      LineAppearanceForm laForm2 = new LineAppearanceForm();
      // The second line appearance puts the same directory number on the device profile at index
      // 1.
      laForm2.setPkid(new RandomGUID(false).toString());
      laForm2.setFkdevice(dpForm.getPkid());
      laForm2.setFknumplan(_dnForm.getPkid());
      laForm2.setDisplay(form.getUserid());
      laForm2.setE164mask(form.getE164mask());
      laForm2.setNumplanindex("1");
      laForm2.setTkmwlpolicy(Long.toString(TypeMWLPolicy.MWL_POLICY_USE_SYSTEM_POLICY));
      laForm2.setTkringsetting(Long.toString(TypeRingSetting.RING_SETTING_RING));
      laForm2.setTkringsetting_consecutive(Long.toString(TypeRingSetting.RING_SETTING_DEFAULT));
      laForm2.setMaxnumcalls("4");
      laForm2.setBusytrigger("2");

      LineAppearanceFormHandler lfh2 =
        new LineAppearanceFormHandler(laForm2);
      vf.setTable(laForm2.getPrimaryTable());
      sqlDPLA = vf.buildInsertString(lfh2.getInput(laForm2));
      LOG.info('\n' + sqlDPLA + '\n');

      /*
        * End User
        */
      vf.setTable(form.getPrimaryTable());
      // The primary extension must be set before getInput, so the end user row and the number plan
      // map both point at the new directory number.
      form.setPrimaryextension(_dnForm.getPkid());
      sqlUser = vf.buildInsertString(getInput(form));
      LOG.info('\n' + sqlUser + '\n');

      /*
        * End User Device Map
        */
      String sqlUserDMap = new StringBuilder().
        append(
          "INSERT INTO EndUserDeviceMap (pkid, fkEndUser, fkDevice, tkUserAssociation)  ").
        append("VALUES (newid(), '").append(form.getPkid()).
        append("','").append(_phoneForm.getPkid()).
        append("', ").append(
          "(SELECT CASE WHEN tkClass=").append(1L).
        append(" OR tkClass=").append(10L).
        append(" THEN ").append(1L).
        append(" WHEN tkClass=").append(254L).
        append(" THEN ").append(5L).
        append(" END").append(" FROM Device WHERE pkid='").
        append(_phoneForm.getPkid()).append("')").append(')').toString();
      // The device map row gets its pkid from newid(). Its tkUserAssociation comes from a subquery
      // on the phone's tkClass: 1 or 10 gives 1, 254 gives 5, and any other class gives NULL
      // because the CASE has no ELSE. The phone row must already exist, and the execution order
      // below makes sure it does.
      LOG.info('\n' + sqlUserDMap + '\n');

      /*
        * End User Number Plan Map
        */
      String sqlUserNMap = new StringBuilder().
        append(
          "INSERT INTO EndUserNumPlanMap (pkid, fkenduser, fknumplan, tkdnusage) ").
        append("VALUES (newid(), '").append(form.getPkid()).
        append("','").append(form.getPrimaryextension()).
        append("',").append(1L).append(')').toString();
      // Links the user to the primary extension with tkdnusage 1.
      LOG.info('\n' + sqlUserNMap + '\n');

      // Stays empty, so no app server map row is written, unless the SOAP reply carries an
      // ObjectId.
      String insertEndUserSql = "";
      // An AxisFault from the subscriber call is stored rather than thrown, so the database
      // inserts still run; it is rethrown near the end.
      boolean isAxisFault = false;
      AxisFault fault = null;
      //Insert concerto user. first, create voice end user.
      if (Boolean.valueOf(form.getAllowconcertoflag()).booleanValue() == true)
      {
        // This branch runs only when allowconcertoflag reads as "true", ignoring case, through
        // Boolean.valueOf; a null flag reads as false.
        ConcertoAddUserForm cauForm = new ConcertoAddUserForm();
        //create and insert ConcertoUserApp Object
        String ret = null;
        try
        {
          // The server address and the account used for the call come from the app server record
          // named by fkappserver.
          AppServerBean appBean =
            ConcertoUtilities.populateAppServerBean(form.getFkappserver());
          Call call = ConcertoUtilities.createUnityAxisCall(appBean.getIpaddr(),
            appBean.getAppUserName(),
            appBean.getAppUserPassword(),
            "ExecuteProc", 8000);
          // The parameters are comma-separated name=value pairs. ObjectId is passed as an OUT
          // parameter so the reply can carry the new subscriber's id.
          String params = "@Alias=" + form.getUserid() +
            ",@DisplayName=" + form.getUserid() +
            ",@TemplateObjectId=" + form.getContent() +
            ",@FirstName=" + form.getFirstname() +
            ",@LastName=" + form.getLastname() +
            ",@DtmfAccessId=" + form.getDnorpattern() +
            ",@ObjectId=NULL OUT";

          //append @CcmId
          params += ",@CcmId::lvarchar=" + form.getPkid();
          // CcmId is the new end user's pkid, which links the subscriber back to this user.
          params += ",@CcmIdType=" + "0";

          // The stored procedure name and the parameter string are sent together, and the reply is
          // read as a String.
          ret = (String) call.invoke(new Object[]
            {"csp_SubscriberCreate", params});

          LOG.debug("CiscoUnityDb returned:  " + ret);
        } catch (AxisFault af)
        {
          LOG.debug(af);
          // Only AxisFault is caught here. Any other failure, such as in populateAppServerBean,
          // reaches the outer catch before the transaction starts, so there is nothing to roll
          // back.
          isAxisFault = true;
          fault = af;
        }

        cauForm.setFkenduser(form.getPkid());
        cauForm.setFkappserver(form.getFkappserver());
        cauForm.setContent(form.getContent());

        HashMap hm = new HashMap();
        // The map row is built only when the user pkid is non-empty and the reply contains
        // "@ObjectId=". content is the text between the first marker and any second one:
        // "x@ObjectId=abc" gives "abc".
        if (cauForm.getFkenduser() != null &&
          cauForm.getFkenduser().length() > 0 &&
          ret != null && ret.indexOf("@ObjectId=") >= 0)
        {
          hm.put("fkenduser", form.getPkid());
          hm.put("fkappserver", form.getFkappserver());
          hm.put("content", ret.split("@ObjectId=")[1]);
          vf.setTable("enduserappservermap");
          insertEndUserSql = vf.buildInsertString(hm);
          LOG.debug(insertEndUserSql);
        }
      }

      // The transaction opens only after every statement has been built, so failures during
      // building leave the database untouched.
      con.beginTransaction();
      rollBack = true;
      int rows = 0;

      // Order matters: the directory number and the device come before the line appearance that
      // references both, the end user comes before the two maps, and the profile comes before its
      // line appearance. Row counts are only logged, so a count of zero does not stop the
      // sequence.
      rows = con.executeUpdate(sqlDN);
      LOG.debug(String.valueOf(rows) + " row(s) affected by sqlDN.");

      rows = con.executeUpdate(sqlPhone);
      LOG.debug(String.valueOf(rows) + " row(s) affected by sqlPhone.");

      rows = con.executeUpdate(sqlLA);
      LOG.debug(String.valueOf(rows) + " row(s) affected by sqlLA.");

      rows = con.executeUpdate(sqlUser);
      LOG.debug(String.valueOf(rows) + " row(s) affected by sqlUser.");

      rows = con.executeUpdate(sqlUserDMap);
      LOG.debug(String.valueOf(rows) + " row(s) affected by sqlUserDMap.");

      rows = con.executeUpdate(sqlUserNMap);
      LOG.debug(String.valueOf(rows) + " row(s) affected by sqlUserNMap.");

      rows = con.executeUpdate(sqlDP);
      LOG.debug(String.valueOf(rows) + " row(s) affected by sqlDP.");

      rows = con.executeUpdate(sqlDPLA);
      LOG.debug(String.valueOf(rows) + " row(s) affected by sqlDPLA.");

      // The app server map row is inserted only when the flag is set, a statement was built and
      // the SOAP call did not fault.
      if (Boolean.valueOf(form.getAllowconcertoflag()).booleanValue() == true &&
        insertEndUserSql.length() > 0 && isAxisFault == false)
      {
        rows = con.executeUpdate(insertEndUserSql);
        LOG.debug(String.valueOf(rows) + " row(s) affected by insertEndUserSql.");
      }

      // The database work is final from here on; everything after this is outside the transaction.
      con.commitTransaction();
      rollBack = false;

      /*
        * Credential updates
        */
      if (form.getPassword() != null && form.getPassword().length() > 0)
      {
        // Update password
        Credentials userCred = new Credentials();
        // The password field only decides whether to run this step; the value sent is
        // passwordConfirm. The step runs after the commit, so a failure here leaves the user rows
        // in place.
        userCred.addCredential("AuthLoginName", form.getUserid());
        userCred.addCredential("AuthLoginPwd", form.getPasswordConfirm());
        AuthenticationImpl authentication = new AuthenticationImpl();
        try
        {
          IMSResultObj resObj = authentication.updateCredential(userCred,
            form.getUserid());
          // A non-zero result becomes AdminException(code + 3000); for example, result 5 is thrown
          // as 3005.
          if (resObj.getResultCode() != 0)
          {
            LOG.debug("IMSResultObj : " + resObj.getMsg());
            throw new AdminException(resObj.getResultCode() +
              3000);
          }
        } catch (IMSexception imsExp)
        {
          LOG.debug("IMSException : " + imsExp.toString(),
            imsExp);
          // Exceptions from the identity service are mapped the same way, with 3000 added to their
          // code.
          throw new AdminException(imsExp.getCode() +
            3000);
        }
      }

      // The PIN follows the same path with AuthLoginPin and pinConfirm. It runs only if the
      // password step did not throw.
      if (form.getPin() != null && form.getPin().length() > 0)
      {
        // Update pin
        Credentials userCred = new Credentials();
        userCred.addCredential("AuthLoginName", form.getUserid());
        userCred.addCredential("AuthLoginPin", form.getPinConfirm());
        AuthenticationImpl authentication = new AuthenticationImpl();
        try
        {
          IMSResultObj resObj = authentication.updateCredential(userCred,
            form.getUserid());
          if (resObj.getResultCode() != 0)
          {
            LOG.debug("IMSResultObj : " + resObj.getMsg());
            throw new AdminException(resObj.getResultCode() +
              3000);
          }
        } catch (IMSexception imsExp)
        {
          LOG.debug("IMSException : " + imsExp.toString(),
            imsExp);
          throw new AdminException(imsExp.getCode() +
            3000);
        }
      }

      // The stored SOAP fault is rethrown only after the commit and the credential updates. The
      // caller sees a failure while the database rows stay committed without an app server map
      // row.
      if (isAxisFault)
      {
        LOG.error(fault.getMessage());
        throw fault;
      }

    } catch (AxisFault af)
    {
      // An AxisFault is logged and rethrown without the rollback branch.
      LOG.error("AxisFault: " + af.getMessage());
      throw af;
    } catch (Exception e)
    {
      LOG.error("Exception: " + e.getMessage());
      // Rollback runs only while the transaction is open, that is between beginTransaction and
      // commitTransaction.
      if (rollBack)
      {
        LOG.info("Rolling back the transaction");
        con.rollbackTransaction();
      }
      throw e;
    } finally
    {
      // The connection is closed and the last result set released on every path.
      if (con != null)
      {
        con.close();
      }
      if (rs != null)
      {
        rs.close();
      }
    }
  }

  /**
   * Trims the value, parses it as a long and prints it back, so " 0042 " becomes "42". A null
   * value becomes the text "null", which fails to parse and throws NumberFormatException.
   */
  private static String toNumericLiteral(Object value)
  {
    return Long.toString(Long.parseLong(String.valueOf(value).trim()));
  }

  /**
   * Package-private accessors for the three form fields.
   */
  void setLaForm(LineAppearanceForm _laForm)
  {
    laForm = _laForm;
  }

  LineAppearanceForm getLaForm()
  {
    return laForm;
  }

  void setDnForm(DirectoryNumberForm _dnForm)
  {
    dnForm = _dnForm;
  }

  DirectoryNumberForm getDnForm()
  {
    return dnForm;
  }

  void setPhoneForm(PhoneForm _phoneForm)
  {
    phoneForm = _phoneForm;
  }

  PhoneForm getPhoneForm()
  {
    return phoneForm;
  }

  /*
   * Test driver.
   */
  public static void main(String[] args)
  {
    // A standalone run that uses a form with only the first and middle names set, and gets its
    // handler from the factory.
    SuperUserForm form = new SuperUserForm();
    form.setFirstname("Test User AAB");
    form.setMiddlename("User AAB Description");

    try
    {
      FormHandler fh = FormHandlerFactory.getFormHandler(form);

      // Insert a record
      long begin = 0L;
      long end = 0L;
      begin = System.currentTimeMillis();
      // Inserts, changes the names and updates, then deletes through the same handler; the logged
      // time covers all three operations.
      fh.insert();

      form.setFirstname("Test");
      form.setMiddlename("User");
      fh.update();

      // Delete the record
      fh.delete();
      end = System.currentTimeMillis();

      LOG.info(
        "Milliseconds required to do DB operations: " + String.valueOf(end -
        begin));
      LOG.debug("Pkid: " + form.getPkid());
      LOG.debug("First name: " + form.getFirstname());
      LOG.debug("Middle name: " + form.getMiddlename());
    } catch (Exception e)
    {
      LOG.error(e.toString(), e);
      LOG.error(e.getMessage());
    }
  }
}
