/*
 * Creates a super user in a single step: a directory number, a phone, a device profile, a line
 * appearance on each of them, the end user row, and the rows that map the user to the phone and to
 * the number. insert assigns the user's pkid and then calls doUpdate. doUpdate first builds every
 * SQL string, making lookup queries for the phone defaults along the way. It then runs all the
 * inserts in one transaction and, after the commit, stores the password and pin through the
 * authentication service. When the Concerto flag is set, it also makes a remote Axis call and may
 * add an application server mapping row. Every method works on the inherited m_form and the shared
 * vf insert builder.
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
import com.cisco.ccm.dbl.TypeTables.TypeDNUsage;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*************************************************************************
 * Perform application logic associated with an SuperUserFormHandler object.
 */
public class SuperUserFormHandler extends BaseFormHandler {

    /**
     * Package-private accessors at the end of the class read and replace this form; doUpdate
     * builds its own local forms and does not use this field.
     */
    private LineAppearanceForm laForm = new LineAppearanceForm();

    private DirectoryNumberForm dnForm = new DirectoryNumberForm();

    private PhoneForm phoneForm = new PhoneForm();

    /**
     * Logger object.
     */
    private static final Log LOG = LogFactory.getLog(SuperUserFormHandler.class);

    /** Error message prefix. */
    protected static final String ERROR_USER_NOT_FOUND = "User not found: ";

    /**
     * overloaded constructor for SuperUserFormHandler
     * 
     * @param form
     *            SuperUserForm
     */
    public SuperUserFormHandler(SuperUserForm form) {
        // The base class keeps the form as m_form, and every method here casts it back to
        // SuperUserForm.
        super(form);
    }

    /**
     * Initialize certain fields for display after request made.
     * 
     * @throws Exception
     */
    public void initDefaults() throws Exception {
        super.initDefaults();
        // All six password and pin fields are cleared, so the page is redisplayed with no
        // credential values filled in.
        SuperUserForm form = (SuperUserForm) m_form;
        form.setPassword(null);
        form.setPin(null);
        form.setPasswordConfirm(null);
        form.setPinConfirm(null);
        form.setPasswordHidden(null);
        form.setPinHidden(null);
        // Both minimum lengths are looked up for the end user credential type: one for the
        // password and one for the pin. The first argument is passed as null.
        form.setMincredlenpwd(IMSOverlay.getMinimumCredentialLength(null,
                TypeCredentialUser.CREDENTIAL_USER_END_USER, TypeCredential.CREDENTIAL_PASSWORD));
        form.setMincredlenpin(IMSOverlay.getMinimumCredentialLength(null,
                TypeCredentialUser.CREDENTIAL_USER_END_USER, TypeCredential.CREDENTIAL_PIN));
        /**
         * Enable concerto support in Super User Page.
         */
        form.setAppIntegrated(String.valueOf(ConcertoUtilities.isUnityIntegrated()));
    } // end void

    /**
     * Insert a new SuperUser.
     * 
     * @throws Exception
     */
    public void insert() throws Exception {
        SuperUserForm form = (SuperUserForm) m_form;
        // The pkid must be set before doUpdate, because the user insert, both map inserts and the
        // Axis parameters all read form.getPkid().
        form.setPkid((new RandomGUID(false)).toString());
        try {
            // Any exception from doUpdate is rethrown unchanged.
            doUpdate();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Inserts the directory number, phone, line appearances, device profile, end user and the end user's device and
     * number plan maps. All these inserts are performed in a single transaction.
     * 
     * @throws Exception
     */
    protected void doUpdate() throws Exception {
        // rollBack is true only between beginTransaction and commitTransaction, so the catch block
        // rolls back only when a transaction is open and not yet committed.
        SuperUserForm form = (SuperUserForm) m_form;
        String sqlUser = null;
        String sqlDN = null;
        String sqlPhone = null;
        String sqlLA = null;
        String sqlDP = null;
        String sqlDPLA = null;
        boolean rollBack = false;
        // The same connector serves the lookup queries before the transaction and the inserts
        // inside it.
        CCMConnector con = new CCMConnector();
        ResultSet rs = null;
        try {
            // The directory number gets its own pkid here because both line appearances, the
            // user's primary extension and the number plan map all reference it.
            DirectoryNumberForm _dnForm = new DirectoryNumberForm();
            _dnForm.setPkid((new RandomGUID(false)).toString());
            _dnForm.setDnorpattern(form.getDnorpattern());
            _dnForm.setFkcallingsearchspace_sharedlineappear(form.getFkcallingsearchspace_dn());
            _dnForm.setFkroutepartition(form.getFkroutepartition());
            _dnForm.setFkvoicemessagingprofile(form.getFkvoicemessagingprofile());
            // The four voicemail forwarding flags are enabled whenever a profile value is present,
            // even an empty string; for null they keep the form's defaults.
            if (_dnForm.getFkvoicemessagingprofile() != null) {
                _dnForm.setCfbintvoicemailenabled("true");
                _dnForm.setCfbvoicemailenabled("true");
                _dnForm.setCfnaintvoicemailenabled("true");
                _dnForm.setCfnavoicemailenabled("true");
            }
            _dnForm.setTkPatternUsage(String.valueOf(com.cisco.ccm.dbl.TypeTables.TypePatternUsage.PATTERN_DEVICE));
            DirectoryNumberFormHandler dfh = new DirectoryNumberFormHandler(_dnForm);
            // vf builds the insert for whichever table was set last, so setTable must come before
            // every buildInsertString call.
            vf.setTable(_dnForm.getPrimaryTable());
            sqlDN = vf.buildInsertString(dfh.getInput(_dnForm));

            LOG.info("\n" + sqlDN + "\n");

            PhoneForm _phoneForm = new PhoneForm();
            _phoneForm.setPkid((new RandomGUID(false)).toString());

            _phoneForm.setTkmodel(form.getTkmodel());
            // Parsing to long and back trims the value and normalises it, so " 007 " becomes "7".
            // A non-numeric model throws NumberFormatException before any SQL runs, and the result
            // is only digits, which are concatenated unquoted into the queries below.
            String tkmodel = String.valueOf(Long.parseLong(_phoneForm.getTkmodel().trim()));
            // If Defaults has no row for the model, the device pool, template and protocol keep
            // whatever values PhoneForm starts with.
            rs = con.executeQuery("select fkdevicepool,fkphonetemplate,tkdeviceprotocol from Defaults where tkmodel="
                    + tkmodel);
            if (rs.next()) {
                _phoneForm.setFkdevicepool(rs.getString("fkdevicepool"));
                _phoneForm.setFkphonetemplate(rs.getString("fkphonetemplate"));
                _phoneForm.setTkDeviceProtocol(Integer.valueOf(rs.getInt("tkdeviceprotocol")).toString());
            }
            // This lookup depends on the protocol filled in by the Defaults query above, so the
            // two queries must stay in this order.
            rs = con.executeQuery("select pkid from securityprofile where tkmodel=" + tkmodel
                    + " AND tkdeviceprotocol=" + _phoneForm.getTkDeviceProtocol());
            if (rs.next()) {
                _phoneForm.setFkSecurityProfile(rs.getString("pkid"));
            }
            // The description is first, then middle, then last name, each followed by a space; the
            // middle name is used only when a first name exists. Example: first "Ann", middle
            // null, last "Lee" gives "Ann Lee", while first null and middle "B" gives just "Lee".
            StringBuffer pDesc = new StringBuffer();
            if (form.getFirstname() != null) {
                pDesc.append(form.getFirstname() + " ");
                if (form.getMiddlename() != null) {
                    pDesc.append(form.getMiddlename() + " ");
                }
            }
            pDesc.append(form.getLastname());
            _phoneForm.setDescription(pDesc.toString());
            _phoneForm.setFkcallingsearchspace(form.getFkcallingsearchspace_phone());
            // The Statement is reused for two queries; under JDBC, running the second query closes
            // the ResultSet of the first.
            Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            rs = st.executeQuery("SELECT * FROM  TypeProduct where tkmodel=" + tkmodel);
            if (rs.next()) {
                _phoneForm.setTkproduct(Integer.valueOf(rs.getInt("enum")).toString());
                _phoneForm.setProductports(rs.getInt("maxports"));
                _phoneForm.setProductdnformat(rs.getString("devicenameformat"));
                _phoneForm.setProductdnstring(rs.getString("devicenamestring"));
            }
            // This looks up the expansion module count for this model and protocol; with no row
            // the count is 0. A non-numeric param throws NumberFormatException.
            rs = st
                    .executeQuery("select param from productsupportsfeature where tkmodel="
                            + tkmodel + " and tkdeviceprotocol=" + _phoneForm.getTkDeviceProtocol()
                            + " and tksupportsfeature=" + TypeSupportsFeature.SUPPORTS_FEATURE_EXPANSION_MODULE);
            if (rs.next()) {
                _phoneForm.setProductmodules(Integer.parseInt(rs.getString("param")));
            } else {
                _phoneForm.setProductmodules(0);
            }

            // The device name prefix is the part of the naming string before the MAC placeholder
            int indx = _phoneForm.getProductdnstring().indexOf("[mac]");
            // The prefix is set only when the placeholder is found after position 0. For
            // "SEP[mac]" the prefix becomes "SEP"; when the placeholder is missing or at the
            // start, the prefix stays as it was.
            if (indx > 0) {
                _phoneForm.setNamePrefix(_phoneForm.getProductdnstring().substring(0, indx));
            }
            // The device name is the prefix followed by the name typed on the form, for example
            // "SEP" plus the form's name value.
            _phoneForm.setName(_phoneForm.getNamePrefix() + form.getName());
            // The device insert is built by hand so that the optional calling search space and
            // security profile columns can be left out. The column list and the values list test
            // the same conditions in the same order, giving 10 columns with neither optional value
            // and 12 with both.
            StringBuffer sqlBuffer = new StringBuffer();
            sqlBuffer.append("insert into device ");
            sqlBuffer.append("(Pkid, Tkmodel, Fkdevicepool, Fkphonetemplate, TkDeviceProtocol, Description, ");
            if (_phoneForm.getFkcallingsearchspace() != null && _phoneForm.getFkcallingsearchspace().length() > 0) {
                sqlBuffer.append("Fkcallingsearchspace, ");
            }
            if (_phoneForm.getFkSecurityProfile() != null && _phoneForm.getFkSecurityProfile().length() > 0) {
                sqlBuffer.append("Fksecurityprofile, ");
            }
            sqlBuffer.append("Tkproduct, Name, Tkuserlocale, Tkclass)");
            sqlBuffer.append(" values ");
            sqlBuffer.append("('");
            // quoteLiteral doubles single quotes, so O'Hare becomes O''Hare inside the literal.
            // The numeric fields (model, protocol, product and locale) are appended without
            // quotes.
            sqlBuffer.append(quoteLiteral(_phoneForm.getPkid()));
            sqlBuffer.append("',");
            sqlBuffer.append(tkmodel);
            sqlBuffer.append(",'");
            sqlBuffer.append(quoteLiteral(_phoneForm.getFkdevicepool()));
            sqlBuffer.append("', '");
            sqlBuffer.append(quoteLiteral(_phoneForm.getFkphonetemplate()));
            sqlBuffer.append("',");
            sqlBuffer.append(_phoneForm.getTkDeviceProtocol());
            sqlBuffer.append(",'");
            sqlBuffer.append(_phoneForm.getDescription().replace("'", "''"));
            sqlBuffer.append("',");
            // These two blocks must match the column conditions above exactly, or the values shift
            // into the wrong columns.
            if (_phoneForm.getFkcallingsearchspace() != null && _phoneForm.getFkcallingsearchspace().length() > 0) {
                sqlBuffer.append("'");
                sqlBuffer.append(quoteLiteral(_phoneForm.getFkcallingsearchspace()));
                sqlBuffer.append("',");
            }
            if (_phoneForm.getFkSecurityProfile() != null && _phoneForm.getFkSecurityProfile().length() > 0) {
                sqlBuffer.append("'");
                sqlBuffer.append(quoteLiteral(_phoneForm.getFkSecurityProfile()));
                sqlBuffer.append("',");
            }
            sqlBuffer.append(_phoneForm.getTkproduct());
            sqlBuffer.append(",'");
            sqlBuffer.append(_phoneForm.getName().replace("'", "''"));
            sqlBuffer.append("',");
            sqlBuffer.append(_phoneForm.getTkuserlocale());
            sqlBuffer.append(",");
            sqlBuffer.append(com.cisco.ccm.dbl.TypeTables.TypeClass.CLASS_PHONE);
            sqlBuffer.append(")");
            sqlPhone = sqlBuffer.toString();

            LOG.info("\n" + sqlPhone + "\n");
            LineAppearanceForm _laForm = new LineAppearanceForm();

            _laForm.setPkid((new RandomGUID(false)).toString());
            _laForm.setFkdevice(_phoneForm.getPkid());
            _laForm.setFknumplan(_dnForm.getPkid());
            _laForm.setDisplay(form.getUserid());
            _laForm.setE164mask(form.getE164mask());

            _laForm.setNumplanindex("1");
            _laForm.setTkmwlpolicy(Long
                    .toString(com.cisco.ccm.dbl.TypeTables.TypeMWLPolicy.MWL_POLICY_USE_SYSTEM_POLICY));
            _laForm.setTkringsetting(Long.toString(com.cisco.ccm.dbl.TypeTables.TypeRingSetting.RING_SETTING_RING));
            _laForm.setTkringsetting_consecutive(Long
                    .toString(com.cisco.ccm.dbl.TypeTables.TypeRingSetting.RING_SETTING_DEFAULT));
            _laForm.setMaxnumcalls("4");
            _laForm.setBusytrigger("2");

            LineAppearanceFormHandler lfh = new LineAppearanceFormHandler(_laForm);
            vf.setTable(_laForm.getPrimaryTable());
            sqlLA = vf.buildInsertString(lfh.getInput(_laForm));

            LOG.info("\n" + sqlLA + "\n");

            DeviceProfileForm dpForm = new DeviceProfileForm();
            // The device profile copies the phone's model, product, port and module counts, name
            // format, template and protocol. Its name is the user id and its description is "DP-"
            // plus the user id, for example "DP-jsmith".
            dpForm.setPkid((new RandomGUID(false)).toString());
            dpForm.setName(form.getUserid());
            dpForm.setTkmodel(_phoneForm.getTkmodel());
            dpForm.setTkproduct(_phoneForm.getTkproduct());
            dpForm.setTkclass("" + TypeClass.CLASS_DEVICE_PROFILE);
            dpForm.setProductports(_phoneForm.getProductports());
            dpForm.setProductmodules(_phoneForm.getProductmodules());
            dpForm.setProductdnformat(_phoneForm.getProductdnformat());
            dpForm.setDescription("DP-" + form.getUserid());
            dpForm.setFkphonetemplate(_phoneForm.getFkphonetemplate());
            dpForm.setTkdeviceprofile(Long
                    .toString(com.cisco.ccm.dbl.TypeTables.TypeDeviceProfile.DEVICE_PROFILE_USER_PROFILE));
            dpForm.setTkDeviceProtocol(_phoneForm.getTkDeviceProtocol());

            DeviceProfileFormHandler dpfh = new DeviceProfileFormHandler(dpForm);
            vf.setTable(dpForm.getPrimaryTable());
            HashMap adjustedMap = dpfh.getInput(dpForm);

            // remove Ignorepi (phone specific field)
            adjustedMap.remove("Ignorepi");
            // The map from getInput is edited before the insert string is built, so the removed
            // key never reaches the SQL.
            sqlDP = vf.buildInsertString(adjustedMap);

            LOG.info("\n" + sqlDP + "\n");

            LineAppearanceForm laForm2 = new LineAppearanceForm();

            // This second line appearance puts the same directory number on the device profile,
            // with the same line settings as the phone's line.
            laForm2.setPkid((new RandomGUID(false)).toString());
            laForm2.setFkdevice(dpForm.getPkid());
            laForm2.setFknumplan(_dnForm.getPkid());
            laForm2.setDisplay(form.getUserid());
            laForm2.setE164mask(form.getE164mask());

            laForm2.setNumplanindex("1");
            laForm2.setTkmwlpolicy(Long
                    .toString(com.cisco.ccm.dbl.TypeTables.TypeMWLPolicy.MWL_POLICY_USE_SYSTEM_POLICY));
            laForm2.setTkringsetting(Long.toString(com.cisco.ccm.dbl.TypeTables.TypeRingSetting.RING_SETTING_RING));
            laForm2.setTkringsetting_consecutive(Long
                    .toString(com.cisco.ccm.dbl.TypeTables.TypeRingSetting.RING_SETTING_DEFAULT));
            laForm2.setMaxnumcalls("4");
            laForm2.setBusytrigger("2");

            LineAppearanceFormHandler lfh2 = new LineAppearanceFormHandler(laForm2);
            vf.setTable(laForm2.getPrimaryTable());
            sqlDPLA = vf.buildInsertString(lfh2.getInput(laForm2));

            LOG.info("\n" + sqlDPLA + "\n");

            vf.setTable(form.getPrimaryTable());
            // The primary extension must be set before getInput(form), so the user row and the
            // number plan map both point at the new directory number.
            form.setPrimaryextension(_dnForm.getPkid());
            sqlUser = vf.buildInsertString(getInput(form));
            LOG.info("\n" + sqlUser + "\n");
            // tkUserAssociation comes from a subquery on the Device row with the phone's pkid.
            // That row exists only because sqlPhone runs earlier in the same transaction. The
            // device is a phone, so the CASE takes its first branch.
            String sqlUserDMap = "INSERT INTO EndUserDeviceMap (pkid, fkEndUser, fkDevice, tkUserAssociation) "
                    + " VALUES (newid(), '" + quoteLiteral(form.getPkid()) + "','" + quoteLiteral(_phoneForm.getPkid())
                    + "', (SELECT CASE WHEN tkClass=" + com.cisco.ccm.dbl.TypeTables.TypeClass.CLASS_PHONE
                    + " OR tkClass=" + +com.cisco.ccm.dbl.TypeTables.TypeClass.CLASS_CTI_ROUTE_POINT
                    + " THEN "
                    + com.cisco.ccm.dbl.TypeTables.TypeUserAssociation.USER_ASSOC_CTICTL_IN
                    + " WHEN tkClass=" + +com.cisco.ccm.dbl.TypeTables.TypeClass.CLASS_DEVICE_PROFILE
                    + " THEN "
                    + +com.cisco.ccm.dbl.TypeTables.TypeUserAssociation.USER_ASSOC_PROFILE_AVAILABLE
                    + " END FROM Device WHERE pkid='" + quoteLiteral(_phoneForm.getPkid()) + "'))";
            LOG.info("\n" + sqlUserDMap + "\n");
            // This insert has no column list, so the values depend on the table's column order:
            // pkid, end user, number plan and DN usage primary.
            String sqlUserNMap = "INSERT INTO EndUserNumPlanMap VALUES (newid(), '" + quoteLiteral(form.getPkid()) + "','"
                    + quoteLiteral(form.getPrimaryextension()) + "'," + TypeDNUsage.DN_USAGE_PRIMARY + ")";
            LOG.info("\n" + sqlUserNMap + "\n");
            String insertEndUserSql = "";
            boolean isAxisFault =false;
            AxisFault fault=null;
            // The remote Axis call below runs before beginTransaction, so the rollback in the
            // catch block does not reach it.
            if (Boolean.valueOf(form.getAllowconcertoflag())) {
                // reuse ConcertoAddUserForm
                ConcertoAddUserForm cauForm = new ConcertoAddUserForm();
                String ret = null;
                try {
                    AppServerBean appBean = ConcertoUtilities.populateAppServerBean(form.getFkappserver());
                    // The call is built from the application server's address and credentials
                    // looked up from fkappserver, and invokes the "ExecuteProc" operation; 8000 is
                    // passed through as is.
                    Call call = ConcertoUtilities.createUnityAxisCall(appBean.getIpaddr(), appBean.getAppUserName(),
                            appBean.getAppUserPassword(), "ExecuteProc", 8000);
                    // Parameters go in one comma-separated string of name=value pairs. @ObjectId
                    // is requested as an output, and the user's pkid is sent as the @CcmId value.
                    String params = "@Alias=" + form.getUserid() + ",@DisplayName=" + form.getUserid()
                            + ",@TemplateObjectId=" + form.getContent() + ",@FirstName=" + form.getFirstname()
                            + ",@LastName=" + form.getLastname() + ",@DtmfAccessId=" + form.getDnorpattern()
                            + ",@ObjectId=NULL OUT";
                    params += ",@CcmId::lvarchar=" + form.getPkid() + ",@CcmIdType=0";
                    ret = (String) call.invoke(new Object[] { "csp_SubscriberCreate", params });
                    LOG.debug("CiscoUnityDb returned: "+" "+ ret);
                } catch(AxisFault af) {
                	isAxisFault=true;
                	fault=af;
                }
                cauForm.setFkenduser(form.getPkid());
                cauForm.setFkappserver(form.getFkappserver());
                cauForm.setContent(form.getContent());
                // init sqls
                HashMap hm = new HashMap();
                // The mapping row is built only when the reply contains "@ObjectId="; content is
                // the text after it. For example, a reply "...,@ObjectId=ABC" stores "ABC". After
                // a fault, ret is null and the SQL stays empty.
                if (cauForm.getFkenduser() != null && cauForm.getFkenduser().length() > 0
                        && (ret != null && ret.indexOf("@ObjectId=") >= 0)) {
                    hm.put("fkenduser", form.getPkid());
                    hm.put("fkappserver", form.getFkappserver());
                    hm.put("content", ret.split("@ObjectId=")[1]);
                    vf.setTable("enduserappservermap");
                    insertEndUserSql = vf.buildInsertString(hm);
                    LOG.debug(insertEndUserSql);
                }
            }

            // The order of inserts follows the references between rows: the number and phone come
            // before the phone's line, the phone comes before the device map subquery, the user
            // comes before both maps, and the profile comes before its line.
            con.beginTransaction();
            rollBack = true;
            int rows = con.executeUpdate(sqlDN);
            LOG.debug(String.valueOf(rows)+" "+"row(s) affected by sqlDN.");
            rows = con.executeUpdate(sqlPhone);
            LOG.debug(String.valueOf(rows)+" "+"row(s) affected by sqlPhone.");
            rows = con.executeUpdate(sqlLA);
            LOG.debug(String.valueOf(rows)+" "+"row(s) affected by sqlLA.");
            rows = con.executeUpdate(sqlUser);
            LOG.debug(String.valueOf(rows)+" "+"row(s) affected by sqlUser.");
            rows = con.executeUpdate(sqlUserDMap);
            LOG.debug(String.valueOf(rows) +" "+"row(s) affected by sqlUserDMap.");
            rows = con.executeUpdate(sqlUserNMap);
            LOG.debug(String.valueOf(rows) +" "+"row(s) affected by sqlUserNMap.");
            rows = con.executeUpdate(sqlDP);
            LOG.debug(String.valueOf(rows) +" "+"row(s) affected by sqlDP.");
            rows = con.executeUpdate(sqlDPLA);
            LOG.debug(String.valueOf(rows) +" "+"row(s) affected by sqlDPLA.");
            // The mapping insert runs only when the flag is set, an insert was built and the Axis
            // call did not fault.
            if (Boolean.valueOf(form.getAllowconcertoflag()) && insertEndUserSql.length() > 0 && isAxisFault==false) {
                rows = con.executeUpdate(insertEndUserSql);
                LOG.debug(String.valueOf(rows)+" "+"row(s) affected by insertEndUserSql.");
            }
            con.commitTransaction();
            // Credentials are set only after the database inserts have been committed
            rollBack = false;
            // The password is stored only when the password field is non-empty, and the confirm
            // field's value is the one sent. A failure here throws after the commit, with rollBack
            // already false, so the inserted rows remain.
            if (form.getPassword() != null && form.getPassword().length() > 0) {

                com.cisco.security.ims.authentication.Credentials userCred = new com.cisco.security.ims.authentication.Credentials();
                userCred.addCredential("AuthLoginName", form.getUserid());
                userCred.addCredential("AuthLoginPwd", form.getPasswordConfirm());

                com.cisco.security.ims.authentication.AuthenticationImpl authentication = new com.cisco.security.ims.authentication.AuthenticationImpl();
                try {

                    com.cisco.security.ims.authentication.IMSResultObj resObj = authentication.updateCredential(
                            userCred, form.getUserid()); // Pass username
                    if (resObj.getResultCode() != 0) {
                        LOG.debug("IMSResultObj : " + resObj.getMsg());

                        // Result codes are shifted into the admin error range; a result code of 5
                        // becomes AdminException 3005.
                        throw new AdminException(resObj.getResultCode() + 3000); // Offset IMS codes by 3000
                    }
                } catch (com.cisco.security.ims.response.IMSexception imsExp) {
                    LOG.debug("IMSException : " + imsExp.toString());
                    throw new AdminException(imsExp.getCode() + 3000); // Offset IMS codes by 3000
                }
            }

            // The pin follows the same steps as the password: it is set only when non-empty, the
            // confirm value is the one sent, and it runs after the password update, so a password
            // failure skips it.
            if (form.getPin() != null && form.getPin().length() > 0) {

                com.cisco.security.ims.authentication.Credentials userCred = new com.cisco.security.ims.authentication.Credentials();
                userCred.addCredential("AuthLoginName", form.getUserid());
                userCred.addCredential("AuthLoginPin", form.getPinConfirm());

                com.cisco.security.ims.authentication.AuthenticationImpl authentication = new com.cisco.security.ims.authentication.AuthenticationImpl();
                try {

                    com.cisco.security.ims.authentication.IMSResultObj resObj = authentication.updateCredential(
                            userCred, form.getUserid()); // Pass username
                    if (resObj.getResultCode() != 0) {
                        LOG.debug("IMSResultObj : " + resObj.getMsg());

                        throw new AdminException(resObj.getResultCode() + 3000); // Offset IMS codes by 3000
                    }
                } catch (com.cisco.security.ims.response.IMSexception imsExp) {
                    LOG.debug("IMSException : " + imsExp.toString());
                    throw new AdminException(imsExp.getCode() + 3000); // Offset IMS codes by 3000
                }
            }
            // A remembered fault is thrown only after the commit and the credential updates, so
            // the caller sees the fault while the database rows and credentials stay in place.
            if (isAxisFault) {
				// throw axis fault
            	LOG.error(fault.getMessage());
            	throw fault;
            }
        } catch (AxisFault af) {	
        	LOG.error("AxisFault: " + af.getMessage());
            throw af;
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            // A rollback is attempted only while the transaction is open; exceptions thrown before
            // beginTransaction or after the commit skip it.
            if (rollBack) {
                LOG.info("Rolling back the transaction");
                con.rollbackTransaction();
            }
            con.close();

            throw e;
        } finally {
            // The connection is closed here on every path, including after the close already done
            // in the catch block.
            con.close();
            if (rs != null)
                rs.close();
        }
    }

    /**
     * Method main. Runs insert, update and delete on a test form and logs the time taken.
     * 
     * @param args
     *            String[]
     */
    public static void main(String[] args) {
        // A test driver: it gets a handler from the factory for a form holding only name fields,
        // then times insert, update and delete together and logs the elapsed time and the form's
        // values.
        final SuperUserForm form;

        form = new SuperUserForm();
        form.setFirstname("Test User AAB");
        form.setMiddlename("User AAB Description");

        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(form);
            long begin = 0, end = 0;

            // *****Test insert
            begin = System.currentTimeMillis();
            fh.insert();

            // *****Test update
            form.setFirstname("Test");
            form.setMiddlename("User");
            fh.update();

            // *****Test delete
            fh.delete();

            end = System.currentTimeMillis();
            LOG.info("Milliseconds required to do DB operations: " + String.valueOf(end - begin)); // Log program information

            LOG.debug("Pkid: " + form.getPkid());
            LOG.debug("First name: " + form.getFirstname());
            LOG.debug("Middle name: " + form.getMiddlename());
        } catch (Exception e) {
            LOG.error(e.toString(), e);
            LOG.error(e.getMessage()); // Log exceptions
        }
    }

    private static String quoteLiteral(String value) {
        // Null passes through unchanged; otherwise each single quote is doubled so the value fits
        // inside a quoted SQL literal.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Package-private accessors for the three form fields; they only read or replace the fields
     * and run no other logic.
     */
    void setLaForm(LineAppearanceForm _laForm) {
        laForm = _laForm;
    }

    LineAppearanceForm getLaForm() {
        return laForm;
    }

    void setDnForm(DirectoryNumberForm _dnForm) {
        dnForm = _dnForm;
    }

    DirectoryNumberForm getDnForm() {
        return dnForm;
    }

    void setPhoneForm(PhoneForm _phoneForm) {
        phoneForm = _phoneForm;
    }

    PhoneForm getPhoneForm() {
        return phoneForm;
    }
} // end class
