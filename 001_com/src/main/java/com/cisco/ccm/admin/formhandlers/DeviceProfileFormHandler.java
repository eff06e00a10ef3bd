/*
 * Loads, saves and deletes device-profile records held in a DeviceProfileForm. To load, select
 * either reads a device row and its DND, add-on module and privacy rows, or, for a new record,
 * checks the chosen model and picks a profile type. It then uses setProductParameters to derive
 * the product capabilities, stores a supported-feature map in the session and fills association
 * lists on the form. Saves from insert and update go through doUpdate: it sets the class, has the
 * base handler save the device row, then rewrites the add-on module map and the DND and privacy
 * rows keyed by the form pkid. delete first removes numplans that a template alone uses, then
 * calls the base delete, and every method that opens a CCMConnector closes it in a finally block.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.ResultBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DeviceProfileForm;
import com.cisco.ccm.admin.forms.ReorderPhoneButtonForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProfile;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.opensymphony.xwork2.ActionContext;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is the DeviceProfileFormHandler class 
 * It handles the processing of the DeviceProfileForm
 *
*/
public class DeviceProfileFormHandler extends BaseFormHandler {


    /**
     * Logger
     **/
    private static final Log LOG = LogFactory.getLog(DeviceProfileFormHandler.class);
    /*
     * Session through which the Product Support Feature HashMap will be transported
     */
    protected HttpSession session;

    /*
     * Message resources
     */
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");
    private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");



    /**
     * Stores the users locale
     **/
    private Locale locale = null;


    /**
     * Constructs a new DeviceProfileFormHandler
     *
     * @param _form the DeviceProfileForm
     **/
    public DeviceProfileFormHandler(DeviceProfileForm _form) {
        // The form goes to the base handler. Later methods read the handled form through the
        // inherited m_form and cast it to DeviceProfileForm.
        super(_form);
    }

    /**
     * Selects a DeviceProfile record using the key param,
     * populates the device profile form with required info from the Device table,
     * and the DeviceAddOnModuleMap table.
     *
     * @param _request     the HTTPServletRequest object
     * @param _baseForm    the DeviceProfileForm to be populated
     * @param mappingParam the action's mapping parameter
     * @return boolean  false if the selected model is not valid for a device profile, true otherwise
     * @throws Exception
     */
    @Override
    public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) throws Exception {
        // retVal stays false only on the paths that reject the model. Every other path that
        // returns normally ends with true, and failures on the edit path are rethrown instead.
        boolean retVal = false;
        DeviceProfileForm dpForm = (DeviceProfileForm) _baseForm;
        // A missing key parameter means a new record is being built. Otherwise key is the device
        // pkid whose rows are loaded below.
        String pkid = _request.getParameter("key");
        // The session is kept in a field so that the supported-feature map built near the end can
        // be stored on it.
        session = _request.getSession();
        this.locale = _request.getLocale();

        CCMConnector con = null;
        String name = null;

        // Template mode applies only when the action name starts with "bulkudptemplate".
        if (ActionContext.getContext().getName().indexOf("bulkudptemplate") == 0) {
            dpForm.setIsBulkUdpTemplate(true);
        } else {
            dpForm.setIsBulkUdpTemplate(false);
        }

        // Default mode is switched on by the mapping parameter, compared ignoring case, or by the
        // mere presence of an isDefault request parameter, whatever its value. Nothing here ever
        // clears it.
        if (mappingParam != null && mappingParam.equalsIgnoreCase("isDefault")) {
            dpForm.setIsdefault("true");
        }

        if (_request.getParameter("isDefault") != null) {
            dpForm.setIsdefault("true");
        }
        LOG.debug("isDefault :: " + dpForm.getIsdefault());

        // A default profile gets its association list now, before any record is read. Other
        // profiles get theirs near the end, and only once model and protocol are both set.
        if (dpForm.getIsdefault() != null) {
            setAssociations(dpForm, _request, mappingParam, dpForm.getIsdefault());
        }

        if (pkid == null) {
            // For a new record with a chosen model, the model's tkclass must be "1". If it is not,
            // if the model is unknown, or if the lookup throws SQLException, dpError is set to
            // DPModelError and false is returned. Any other exception is only logged, and the flow
            // goes on.
            if (dpForm.getTkmodel() != null) {
                if (dpForm.getTkmodel().length() > 0) {
                    CCMConnector dbconn = null;
                    try {
                        dbconn = new CCMConnector();
                        ResultSet dbtm = null;
                        String modelCheckQuery = "select tkclass from typemodel where enum=?";
                        LOG.debug("select :" + modelCheckQuery);
                        PreparedStatement pstmt = dbconn.prepareStatement(modelCheckQuery);
                        pstmt.setString(1, dpForm.getTkmodel());
                        dbtm = pstmt.executeQuery();
                        if (dbtm.next()) {
                            String tc = dbtm.getString("tkclass");
                            if (!tc.equals("1")) {
                                _request.setAttribute("dpError", "DPModelError");
                                retVal = false;
                                return retVal;
                            }
                            // setDeviceProtocol fills tkproduct and, when exactly one protocol
                            // fits the model, also sets the protocol and applies the defaults.
                            this.setDeviceProtocol(dpForm);
                            dbtm.close();
                        } else {
                            _request.setAttribute("dpError", "DPModelError");
                            retVal = false;
                            return retVal;
                        }
                    } catch (SQLException e) {
                        LOG.error(e.toString(), e);
                        LOG.error("Security Protocol violated");
                        _request.setAttribute("dpError", "DPModelError");
                        retVal = false;
                        return retVal;
                    } catch (Exception e) {
                        LOG.error(e.toString(), e);
                    } finally {
                        if (dbconn != null)
                            dbconn.close();
                    }
                }
            }

            // Profile type for a new record is "3" for a default profile, "4" for a bulk template
            // and "1" otherwise. Default wins when both flags hold, so an isDefault parameter on a
            // bulkudptemplate action gives "3".
            if (dpForm.getIsdefault() != null) {
                dpForm.setTkdeviceprofile(Long.toString(3L));
            } else if (dpForm.getIsBulkUdpTemplate()) {
                dpForm.setTkdeviceprofile(Long.toString(4L));
            } else {
                dpForm.setTkdeviceprofile(Long.toString(1L));
            }

            dpForm.setTkstatus_mlppindicationstatus("2");

        } else {
            try {
                // The edit path also starts MLPP indication at "2", but this is overwritten from
                // the row whenever a device row is found.
                dpForm.setTkstatus_mlppindicationstatus("2");
                LOG.debug("retrieving record for " + pkid + " from db ");
                // The device row is read by pkid. When no row matches, the form keeps its earlier
                // values and name stays null.
                String sql = "SELECT * FROM device where pkid=?";
                con = new CCMConnector();
                Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);
                PreparedStatement devicePstmt = con.prepareStatement(sql);
                devicePstmt.setString(1, pkid);
                ResultSet rs = devicePstmt.executeQuery();
                if (rs.next()) {
                    dpForm.setPkid(rs.getString("pkid"));
                    name = rs.getString("name");
                    // Numeric columns pass through getInt, so a SQL NULL reaches the form as "0"
                    // rather than null.
                    dpForm.setTkmodel(Integer.valueOf(rs
                            .getInt("tkmodel")).toString());
                    dpForm.setDescription(rs.getString("description"));
                    dpForm.setFkenduser(rs.getString("fkenduser"));
                    dpForm.setUserholdmohaudiosourceid(Integer.valueOf(rs
                            .getInt("userholdmohaudiosourceid")).toString());
                    dpForm.setTkuserlocale(Integer.valueOf(rs
                            .getInt("tkuserlocale")).toString());
                    // getBoolean turns a NULL ignorepi into "false".
                    dpForm.setIgnorepi(String.valueOf(rs
                            .getBoolean("ignorepi")));
                    dpForm.setFkmlppdomain(rs.getString("fkmlppdomain"));
                    dpForm.setTkstatus_mlppindicationstatus(Integer.valueOf(rs
                            .getInt("tkstatus_mlppindicationstatus")).toString());

                    dpForm.setTkpreemption(Integer.valueOf(rs
                            .getInt("tkpreemption")).toString());

                    dpForm.setFkphonetemplate(rs
                            .getString("fkphonetemplate"));

                    dpForm.setFksoftkeytemplate(rs.getString("fksoftkeytemplate"));
                    dpForm.setTkdeviceprofile(Integer.valueOf(rs.getInt("tkdeviceprofile")).toString());
                    // A stored profile type equal to DEVICE_PROFILE_MODEL marks the form as a
                    // default profile. The name fallback and the association choice below then
                    // treat it as one.
                    if (rs.getInt("tkdeviceprofile") == TypeDeviceProfile.DEVICE_PROFILE_MODEL) {
                        LOG.debug("SETTING AS DEFAULT PROFILE");
                        dpForm.setIsdefault("true");
                    }
                    dpForm.setTkDeviceProtocol(Integer.valueOf(rs.getInt("tkdeviceprotocol")).toString());
                    dpForm.setTkstatus_joinacrosslines(String.valueOf(rs.getInt("tkstatus_joinacrosslines")));
                    dpForm.setTkstatus_alwaysuseprimeline(String.valueOf(rs.getInt("tkstatus_alwaysuseprimeline")));
                    dpForm.setTkstatus_alwaysuseprimelineforvm(String.valueOf(rs.getInt("tkstatus_alwaysuseprimelineforvm")));
                    dpForm.setTkbarge(String.valueOf(rs.getInt("tkbarge")));
                    // String columns are copied as they come, so a NULL stays null on the form.
                    dpForm.setFkMatrix_Presence(rs.getString("fkmatrix_presence"));
                    dpForm.setTkdndoption(rs.getString("tkDNDOption"));
                    dpForm.setTkringsetting_dnd(rs.getString("tkringsetting_dnd"));
                    dpForm.setFkCallingSearchSpace(rs.getString("fkCallingSearchSpace"));
                    dpForm.setFkfeaturecontrolpolicy(rs.getString("fkfeaturecontrolpolicy"));
                }
                rs.close();
                /**
                 * DND Dynamic
                 */
                String dndSql = "SELECT dndstatus FROM DNDDynamic where fkdevice=?";
                // DND status is looked up by the pkid just copied to the form. With no DNDDynamic
                // row, dndstatus keeps its previous value.
                LOG.debug("SQL :: " + dndSql);
                PreparedStatement dndPstmt = con.prepareStatement(dndSql);
                dndPstmt.setString(1, dpForm.getPkid());
                rs = dndPstmt.executeQuery();
                if (rs.next())
                    dpForm.setDndstatus(String.valueOf(rs.getBoolean("dndstatus")));
                rs.close();

                // Product capabilities are loaded here so that the module count is known before
                // the add-on rows are read. The false flag makes the lookup treat tkmodel as a
                // model enum.
                this.setProductParameters(dpForm, false);
                // With a module count of zero no module rows are read. Otherwise only module
                // indexes 1 and 2 are copied, and rows with any other index are ignored.
                if (dpForm.getProductmodules() > 0) {
                    sql = "SELECT * FROM deviceaddonmodulemap where fkdevice=?";
                    LOG.debug("Executing Expansion Module Query :: " + sql);
                    PreparedStatement modulePstmt = con.prepareStatement(sql);
                    modulePstmt.setString(1, dpForm.getPkid());
                    rs = modulePstmt.executeQuery();
                    while (rs.next()) {
                        if (rs.getInt("moduleindex") == 1)
                            dpForm.setModule1(Integer.valueOf(rs
                                    .getInt("tkmodel")).toString());
                        if (rs.getInt("moduleindex") == 2)
                            dpForm.setModule2(Integer.valueOf(rs
                                    .getInt("tkmodel")).toString());
                    }
                }

				/**
				 * DevicePrivacyDynamic
				 */
				String dpdSql = "SELECT tkstatus_callinfoprivate FROM DevicePrivacyDynamic where fkdevice=?";
				LOG.debug("SQL :: " + dpdSql);
				PreparedStatement dpdPstmt = con.prepareStatement(dpdSql);
				// This query binds the request key rather than the form pkid. The two are the same
				// whenever the device row was found.
				dpdPstmt.setString(1, pkid);
				rs = dpdPstmt.executeQuery();
                if (rs.next()) {
                    dpForm.setTkstatus_callinfoprivate(Integer
                            .valueOf(rs.getInt("tkstatus_callinfoprivate"))
                            .toString());
                }
                rs.close();
            } catch (Exception _e) {
                // Any failure is logged and rethrown unchanged, and the finally block still closes
                // the connection.
                LOG.error("Error populating form :: " + _e.toString());
                throw _e;
            } finally {
                if (con != null)
                    con.close();
            }
        }

        // Feature and name work runs only when model and protocol are both non-empty, whether they
        // came from the row or from the new-record path.
        if (dpForm.getTkmodel() != null && dpForm.getTkDeviceProtocol() != null) {
            if (dpForm.getTkmodel().length() > 0 && dpForm.getTkDeviceProtocol().length() > 0) {
                boolean isProduct = false;
                // The product lookup runs again, and unless it fails it rewrites tkmodel to the
                // product's model, or to "0" when no TypeProduct row matches.
                this.setProductParameters(dpForm, isProduct);
                // A default profile with no stored name gets one built from the localized model
                // name and protocol name, joined by one space.
                if ((name == null || name.length() == 0) && dpForm.getIsdefault() != null) {
                    name = EnumUtil.getName(TypeModel.class, Integer.valueOf(dpForm.getTkmodel()).intValue(), _request.getLocale());
                    name = name + " " + EnumUtil.getName(TypeDeviceProtocol.class, Integer.valueOf(dpForm.getTkDeviceProtocol()).intValue(), _request.getLocale());
                    LOG.debug("Name :: " + name + " :: " + dpForm.getTkmodel());
                }

                // A bulk template keeps the name in udptemplatename, and any other profile keeps
                // it in name.
                if (dpForm.getIsBulkUdpTemplate()) {
                    dpForm.setUdptemplatename(name);
                } else {
                    dpForm.setName(name);
                }
                // The new feature map replaces any earlier supportedFeatureHm in the session.
                // Building it also sets the DND option filter on the form.
                session.setAttribute("supportedFeatureHm", this.setPhoneSupportedFeatureHm(dpForm));
                // Non-default profiles get their button associations here, after tkproduct and the
                // protocol have been set from the product lookup.
                if (dpForm.getIsdefault() == null)
                    setAssociations(dpForm, _request, mappingParam, dpForm.getIsdefault());
            }
        } else {
            LOG.debug("Supported Feature HM was not created");
        }

        // Reaching this point means the model was accepted or the edit path finished, even if no
        // device row matched the key.
        retVal = true;
        return retVal;
    }

    // Replaces the expansion module rows of the device with the modules selected on the form
    public final void updateDeviceAddOnModuleMap(DeviceProfileForm _dpForm) throws Exception {
        CCMConnector con = null;
        try {
            String sql = "SELECT * FROM deviceaddonmodulemap where fkdevice=?";
            con = new CCMConnector();
            PreparedStatement pstmt = con.prepareStatement(sql);
            pstmt.setString(1, _dpForm.getPkid());
            ResultSet rs = pstmt.executeQuery();
            LinkedList updateList = new LinkedList();
            // Finding an existing row for the device only decides whether a delete of all its
            // module rows is queued first.
            if (rs.next()) {
                String sqlDelete = "DELETE FROM deviceaddonmodulemap where fkdevice=" + sqlQuote(_dpForm.getPkid());
                updateList.addLast(sqlDelete);
            }

            vf.setTable("deviceaddonmodulemap");
            if (_dpForm.getProductmodules() > 0) {
                // Module 1 is written when the product allows at least one module and a model was
                // picked. Module 2 also needs a count of two or more, so a count of 1 with both
                // modules picked writes only the index-1 row. Each new row gets a fresh RandomGUID
                // pkid.
                if (_dpForm.getModule1() != null && _dpForm.getModule1().length() > 0) {
                    HashMap module1Hm = new HashMap();
                    module1Hm.put("pkid", new RandomGUID(false).toString());
                    module1Hm.put("tkmodel", _dpForm.getModule1());
                    module1Hm.put("moduleindex", "1");
                    module1Hm.put("fkdevice", _dpForm.getPkid());
                    updateList.addLast(vf.buildInsertString(module1Hm));
                }
                if (_dpForm.getProductmodules() > 1 && _dpForm.getModule2() != null && _dpForm.getModule2().length() > 0) {
                    HashMap module2Hm = new HashMap();
                    module2Hm.put("pkid", new RandomGUID(false).toString());
                    module2Hm.put("tkmodel", _dpForm.getModule2());
                    module2Hm.put("moduleindex", "2");
                    module2Hm.put("fkdevice", _dpForm.getPkid());
                    updateList.addLast(vf.buildInsertString(module2Hm));
                }
            }
            // The statements run in list order, so the old rows are deleted before the new ones
            // are inserted.
            this.executeUpdate(updateList);
        } catch (Exception _e) {
            LOG.error("Error populating Module Map :: " + _e.toString());
            throw _e;
        } finally {
            if (con != null)
                con.close();
        }
    }

    /**
     * Inserts the form's values into all tables and sub tables,
     * implicitly calls BaseItemFormHandler insert function.
     *
     * @throws Exception
     */
    @Override
    public final void insert() throws Exception {
        // Inserts always go through doUpdate, so the class, add-on modules and dynamic rows are
        // written along with the device row.
        doUpdate(true);
    }

    @Override
    public final void update() throws Exception {
        DeviceProfileForm dpForm = (DeviceProfileForm) m_form;
        String sql = "SELECT * FROM device where pkid=?";
        CCMConnector con = null;
        try {
            con = new CCMConnector();
            PreparedStatement pstmt = con.prepareStatement(sql);
            pstmt.setString(1, dpForm.getPkid());
            ResultSet rs = pstmt.executeQuery();
            // When no device row has the form's pkid, the update falls back to an insert, so
            // updating a missing record creates it.
            if (rs.next()) {
                doUpdate(false);
            } else {
                doUpdate(true);
            }
        } catch (Exception e) {
            LOG.error(e.getMessage());
            throw e;
        } finally {
            if (con != null)
                con.close();
        }
    }

    /**
     * Shared save path for insert and update. It refreshes the product fields, sets tkclass to 252
     * for a bulk template and 254 otherwise, and saves the device row through the base handler.
     * Only after that does it rewrite the module and dynamic rows, which are keyed by the form
     * pkid.
     */
    private void doUpdate(boolean isNew) throws Exception {
        DeviceProfileForm dpForm = (DeviceProfileForm) m_form;
        this.setProductParameters(dpForm, false);
        if (dpForm.getIsBulkUdpTemplate()) {
            dpForm.setTkclass(Long.toString(252L));
        } else {
            dpForm.setTkclass(Long.toString(254L));
        }
        if (isNew) {
            // On insert, a bulk template that is not a default profile is forced to profile type
            // 4, whatever select chose.
            if (dpForm.getIsdefault() == null && dpForm.getIsBulkUdpTemplate()) {
                dpForm.setTkdeviceprofile(Long.toString(4L));
            }
            super.insert();
        } else {
            super.update();
        }
        LOG.info("NEW PKID IS :: " + dpForm.getPkid());
        // Module rows are rewritten before the dynamic rows, and both use the pkid the form holds
        // after the base save.
        updateDeviceAddOnModuleMap(dpForm);
        updateDeviceDynamic(dpForm);
    }

    /**
     * For templates, first deletes the numplans used only by this device,
     * then calls BaseItemFormHandler.delete() to delete the device profile record.
     *
     * @throws Exception
     */
    @Override
    public int delete() throws Exception {
        DeviceProfileForm dpForm = (DeviceProfileForm) m_form;
        boolean isTemplate = false;
        String queryForTkClass = "select tkclass from device where pkid = ?";
        String queryForNP = "select fknumplan from devicenumplanmap where fkdevice = ?";
        CCMConnector con = null;
        ResultSet rs = null;
        try {
            con = new CCMConnector();
            PreparedStatement tkClassPstmt = con.prepareStatement(queryForTkClass);
            tkClassPstmt.setString(1, dpForm.getPkid());
            ResultSet rsTkclass = tkClassPstmt.executeQuery();                                                     //Get the tkclass of the current object

            // isTemplate is true only when the stored tkclass equals CLASS_UDP_TEMPLATE. A missing
            // device row leaves it false, and no numplans are touched.
            if (rsTkclass.next()) {

                if (rsTkclass.getLong("tkclass") == TypeClass.CLASS_UDP_TEMPLATE) {
                    isTemplate = true;
                } else {
                    isTemplate = false;
                }
            }
            rsTkclass.close();
            LOG.debug("TEMPLATE IS::" + isTemplate);
            if (isTemplate == true) {                                                                        //if the tkclass is equal to template's tkclass
                PreparedStatement npPstmt = con.prepareStatement(queryForNP);
                npPstmt.setString(1, dpForm.getPkid());
                rs = npPstmt.executeQuery();                                                                       //then get the NP associated w/ it
                while (rs.next()) {
                    // Each numplan of the template is counted across all devices. A count of
                    // exactly 1 means only this device maps it, so its numplan row is deleted,
                    // while a numplan also used by another device has a count of 2 and is kept.
                    PreparedStatement countPstmt = con.prepareStatement("select count(*) as count from devicenumplanmap where fknumplan = ?");
                    countPstmt.setString(1, rs.getString("fknumplan"));
                    ResultSet rs1 = countPstmt.executeQuery();
                    if (rs1.next()) {
                        if (rs1.getInt("count") == 1) {                                                                       //This means that the NP is not associated w/ any other device
                            String query = "DELETE FROM NUMPLAN WHERE PKID = " + sqlQuote(rs.getString("fknumplan"));
                            LOG.debug("Query is:: " + query);
                            this.executeUpdate(query);
                        }
                    }
                    rs1.close();
                }
                rs.close();
            }

        } finally {
            // There is no catch here, so a failure in the numplan cleanup propagates after the
            // connection is closed, and the base delete never runs.
            if (con != null) {
                con.close();
            }
        }
        // The base delete runs only after the cleanup finishes. The pkid is then cleared so the
        // form no longer points at the removed record.
        int retVal = super.delete();
        dpForm.setPkid(null);
        return retVal;
    }

    /**
     * The method creates a HashMap containing all the features supported by a particular Phone profile.
     *
     * @param _dpf the form from which the product and device protocol are taken
     * @return HashMap  hm Returns the HashMap containing the features supported by the specific product
     * @throws JspException
     */
    protected final HashMap setPhoneSupportedFeatureHm(DeviceProfileForm _dpf) throws JspException {
        CCMConnector con = null;
        HashMap hm = new HashMap();
        // A null form yields an empty map without touching the database.
        if (_dpf != null) {
            try {
                con = new CCMConnector();
                Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);
                ResultSet rs = null;
                // The protocol condition always matches the form's protocol or protocol 99. When
                // isNullCheck returns text containing IS NULL, that text is prefixed with OR so it
                // is also accepted. The ? in the IN list is filled by the second setString.
                String tkDP = isNullCheck("PSF.tkDeviceProtocol", _dpf.getTkDeviceProtocol()).indexOf("IS NULL") > -1 ? isNullCheck("PSF.tkDeviceProtocol", _dpf.getTkDeviceProtocol()) + " OR PSF.tkDeviceProtocol IN (?,99)" : "PSF.tkDeviceProtocol IN (?,99)";

                String sql = "select MONIKER, PARAM, PSF.ENUM from ProductSupportsFeature AS PSF, TypeSupportsFeature AS TSF where PSF.tkproduct=? and " + tkDP + " and TSF.enum=PSF.tksupportsfeature";
                LOG.debug("Executing SQL :: " + sql);
                PreparedStatement pstmt = con.prepareStatement(sql);
                pstmt.setString(1, _dpf.getTkproduct());
                pstmt.setString(2, _dpf.getTkDeviceProtocol());
                rs = pstmt.executeQuery();
                String paramVal;
                while (rs.next()) {
                    // Keys are feature monikers and values are the feature rows' enum as text.
                    // When a moniker repeats, the row read last wins.
                    hm.put(rs.getString("moniker"), String.valueOf(rs.getInt("enum")));
                    // The DND param decides the allowed options: "1" allows enum 1, "2" allows 0,
                    // 1 and 2, and null, empty or "0" allows only 0, while any other value changes
                    // nothing. For example, "2" on a form without a pkid sets the filter " enum in
                    // (0,1,2)" and tkdndoption "2".
                    if (rs.getString("moniker").equals("SUPPORTS_FEATURE_DND")) {
                        //0 or null in case this phone model does not support DND
                        paramVal = rs.getString("param");
                        if (paramVal != null && (paramVal.length() != 0) && !paramVal.equals("0")) {
                            if (paramVal.equals("1")) {
                                _dpf.setDndOptionWhereStr(" enum in (1)");
                                setDNDOptionWhenNew(_dpf, 1L);
                            } else if (paramVal.equals("2")) {
                                _dpf.setDndOptionWhereStr(" enum in (0,1,2)");
                                //when a new phone is added
                                setDNDOptionWhenNew(_dpf, 2L);
                            }
                        } else {
                            _dpf.setDndOptionWhereStr(" enum in (0)");
                            setDNDOptionWhenNew(_dpf, 0L);
                        }
                    }
                }
            } catch (SQLException sqle) {
                // Only SQLException is wrapped in JspException, and the connection is closed in
                // either case.
                LOG.error("SQL Exception thrown :", sqle);
                throw new JspException(sqle.getMessage());
            } finally {
                if (con != null)
                    con.close();
            }

            LOG.debug("Support fields for MODEL [" + _dpf.getTkmodel() + "] :: " + hm.toString());

        }
        return (hm);
    }

    /**
     * This method is always called after the product type has been selected either by the user or on the
     * select method of the FormHandler. It sets the product capabilities for the form.
     */
    protected final void setProductParameters(DeviceProfileForm _form, boolean isProduct) throws Exception {
        String sql = null;
        // These fallbacks, "0", 0 and "INVALID", reach the form when no TypeProduct row matches.
        // All of them, including tkmodel "0", are written when the form has no model.
        String tkproduct = "0";
        String tkmodel = "0";
        int productPorts = 0;
        int productModules = 0;
        String productDNFormat = "INVALID";
        String productDNString = "INVALID";
        CCMConnector con = new CCMConnector();
        LOG.debug("SPP :: " + _form.getTkmodel());

        try {
            if (_form.getTkmodel() != null) {
                // isProduct true reads the form's tkmodel value as a product enum, and false reads
                // it as a model enum.
                if (isProduct)
                    sql = "SELECT * FROM  TypeProduct where enum=?";
                else sql = "SELECT * FROM  TypeProduct where tkmodel=?";
                LOG.debug("_form.getTkmodel(), sql:: " + _form.getTkmodel() + "," + sql);
                PreparedStatement pstmt = con.prepareStatement(sql);
                pstmt.setString(1, _form.getTkmodel());
                ResultSet rs = pstmt.executeQuery();
                if (rs.next()) {
                    tkproduct = Integer.valueOf(rs.getInt("enum")).toString();
                    tkmodel = Integer.valueOf(rs.getInt("tkmodel")).toString();
                    productPorts = rs.getInt("maxports");
                    productDNFormat = rs.getString("devicenameformat");
                    productDNString = rs.getString("devicenamestring");
                }
                // The module count is the param of feature 42 for this model and protocol, parsed
                // as an integer, or 0 when there is no row. A param that fails to parse lands in
                // the catch, and then none of the form fields below are set.
                String featureQuery = "select param from productsupportsfeature where tkmodel=? and tkDeviceProtocol=? and tksupportsfeature=" + 42L;
                LOG.debug("feauteQuery:" + featureQuery);
                PreparedStatement featurePstmt = con.prepareStatement(featureQuery);
                featurePstmt.setString(1, _form.getTkmodel());
                featurePstmt.setString(2, _form.getTkDeviceProtocol());
                ResultSet featureModules = featurePstmt.executeQuery();
                if (featureModules.next()) {
                    productModules = Integer.parseInt(featureModules.getString("param"));
                } else productModules = 0;
            }
            _form.setTkproduct(tkproduct);
            _form.setTkmodel(tkmodel);
            _form.setProductports(productPorts);
            _form.setProductmodules(productModules);
            _form.setProductdnformat(productDNFormat);
            _form.setProductdnstring(productDNString);

        } catch (Exception e) {
            // Errors are logged and not rethrown, so callers go on with whatever the form held
            // before the call.
            LOG.error("Exception thrown :" + e.getMessage(), e);
        } finally {
            con.close();
        }
    }

    /**
     * This method sets the associations for any form. In case the DeviceProfileForm is being used to define a Device
     * Default Profile, the Default Device Profile Association method is called to complete the method. Or the Reorder
     * Phone Button Form Handler is initialized and the form is populated with the appropriate values from that.
     *
     * @param _dpf          the form to be populated
     * @param _request      to assist in requesting information from the request object
     * @param _mappingParam the action's mapping parameter
     * @param _isDefault    non-null if the form is the one being used for Default Device Profile
     */

    protected final void setAssociations(DeviceProfileForm _dpf, HttpServletRequest _request, String _mappingParam, String _isDefault) throws Exception {

        if (_isDefault != null) {
            setDDPAssociations(_request);
        } else {
            // The reorder form gets tkproduct in both its tkmodel and tkproduct fields. Its
            // handler's select then builds the ordered and unassigned lists that are copied back
            // below.
            ReorderPhoneButtonForm rpbf = new ReorderPhoneButtonForm();
            rpbf.setPkid(_dpf.getPkid());
            rpbf.setTkmodel(_dpf.getTkproduct());
            rpbf.setFkphonetemplate(_dpf.getFkphonetemplate());
            rpbf.setTkproduct(_dpf.getTkproduct());
            rpbf.setTkdeviceprotocol(_dpf.getTkDeviceProtocol());
            ReorderPhoneButtonFormHandler rpbfh = new ReorderPhoneButtonFormHandler(rpbf);
            rpbfh.select(_request, rpbf, _mappingParam);
            _dpf.setOrderedlist(rpbfh.getOrderedlist());
            _dpf.setUnassignedlist(rpbfh.getUnassignedlist());
            _dpf.setLastindex(rpbf.getLastindex());
        }
    }

    /**
     * This method builds the list of Default Device Profiles shown as associations
     *
     * @param request to assist in requesting information from the request object
     */
    protected final void setDDPAssociations(HttpServletRequest request) throws Exception {

        // The list goes on the handled form read through m_form, not on any form passed by the
        // caller.
        DeviceProfileForm form = (DeviceProfileForm) m_form;
        CCMConnector con = null;
        try {
            con = new CCMConnector();
            Statement st = con.createStatement();

            ArrayList list = new ArrayList();
            // Lists every device with profile type 3, ordered by product name. Each entry gets an
            // icon named after its product enum and an edit link keyed by its pkid, so tkproduct 7
            // gives product7.gif.
            String sql = "select D.tkproduct,D.pkid,D.name,D.tkmodel,D.tkdeviceprotocol from device AS D INNER JOIN TypeProduct as TP ON TP.enum=D.tkproduct where tkdeviceprofile=3 ORDER BY TP.name";

            LOG.debug("SQL for association to DP :: " + sql);
            ResultSet rs = st.executeQuery(sql);
            ResultBean rb = null;
            while (rs.next()) {
                rb = new ResultBean();
                rb.setIcon("product" + rs.getInt("tkproduct") + ".gif");
                rb.setLink(request.getContextPath() + "/defaultDeviceProfileEdit.do?key=" + rs.getString("pkid"));

                String name = EnumUtil.getName(TypeModel.class, rs.getInt("tkmodel"), request.getLocale());
                name = name + " " + EnumUtil.getName(TypeDeviceProtocol.class, rs.getInt("tkdeviceprotocol"), request.getLocale());
                // The shown text is two spaces followed by the localized model and protocol names.
                String dataString = "  " + name;
                rb.setData(dataString);
                list.add(rb);
            }
            form.setAssociateddn(list);
            rs.close();
            st.close();
        } catch (Exception e) {
            LOG.error("Exception while building associated device list: " + e.getMessage());
            if (con != null)
                con.close();
            throw e;
        } finally {
            if (con != null)
                con.close();
        }
    }

    @Override
    public final void initDefaults() throws Exception {
        DeviceProfileForm form = (DeviceProfileForm) m_form;
        // Without a protocol, no defaults are applied. Otherwise the base defaults run, and the
        // model and protocol are then put back so the values chosen on the form survive them.
        if (form.getTkDeviceProtocol() == null || form.getTkDeviceProtocol().length() <= 0)
            return;

        String tkModel = form.getTkmodel();
        String tkDeviceProtocol = form.getTkDeviceProtocol();
        super.initDefaults();
        form.setTkmodel(tkModel);
        form.setTkDeviceProtocol(tkDeviceProtocol);
    }

    /**
     * This method sets the product of the form's model and, when exactly one device protocol
     * supports the feature for that model, sets that protocol and initializes the defaults.
     *
     * @param form   the form on which action is to be taken.
     */
    private void setDeviceProtocol(DeviceProfileForm form) throws Exception {
        CCMConnector con = null;
        try {
            int tkproduct = 0;
            con = new CCMConnector();
            String sql = "SELECT enum FROM  TypeProduct where tkmodel=?";
            PreparedStatement pstmt = con.prepareStatement(sql);
            pstmt.setString(1, form.getTkmodel());
            ResultSet rs = pstmt.executeQuery();
            // A model with no TypeProduct row leaves tkproduct at 0, and feature rows are then
            // searched with product 0.
            if (rs.next()) {
                tkproduct = rs.getInt("enum");
            }
            rs.close();

            form.setTkproduct(String.valueOf(tkproduct));
            sql = "select * from productsupportsfeature where tkProduct=" + tkproduct + " and tksupportsfeature=" + 9L + " and tkmodel=?";
            LOG.debug(sql);
            PreparedStatement featurePstmt = con.prepareStatement(sql);
            featurePstmt.setString(1, form.getTkmodel());
            rs = featurePstmt.executeQuery();
            // A protocol is chosen only when exactly one feature row matches; the second next()
            // checks for another row. A model offered with two protocols leaves tkDeviceProtocol
            // untouched.
            if (rs.next()) {
                int protocol = rs.getInt("tkdeviceprotocol");
                if (!rs.next()) {
                    form.setTkDeviceProtocol(String.valueOf(protocol));
                    String tkModel = form.getTkmodel();
                    String tkDeviceProtocol = form.getTkDeviceProtocol();
                    // As in initDefaults, model and protocol are saved before the base defaults
                    // and put back after them.
                    super.initDefaults();
                    form.setTkmodel(tkModel);
                    form.setTkDeviceProtocol(tkDeviceProtocol);
                }
            }
            rs.close();
        } catch (SQLException e) {
            LOG.error("Exception setting device protocol.");
            throw e;
        } finally {
            if (con != null)
                con.close();
        }
    }

    /**
     * Both statements are UPDATEs, so a device without DevicePrivacyDynamic or DNDDynamic rows is
     * left as it is.
     */
    public final void updateDeviceDynamic(DeviceProfileForm _dpForm) throws Exception {
		LinkedList updateList = new LinkedList();
		/**
		 * DevicePrivacyDynamic
		 */
        String dpdSql = "UPDATE DevicePrivacyDynamic SET tkstatus_callinfoprivate = "
                + (_dpForm.getTkstatus_callinfoprivate() == null ? "NULL" : sqlQuote(_dpForm.getTkstatus_callinfoprivate()))
                + " WHERE fkdevice = " + sqlQuote(_dpForm.getPkid());
        // A null privacy status is written as SQL NULL, and any other value as a quoted literal.
        LOG.debug("SQL :: " + dpdSql);
		updateList.addLast(dpdSql);

		/**
		 * DND Dynamic
		 */
        String dndSql = "UPDATE DNDDynamic SET dndstatus = " + sqlQuote(_dpForm.getDndstatus().substring(0, 1))
                + " WHERE fkdevice = " + sqlQuote(_dpForm.getPkid());
        // The dndstatus above is cut to its first character, so "true" is stored as 't' and
        // "false" as 'f'. The form must therefore hold a non-empty dndstatus here.
        LOG.debug("SQL :: " + dndSql);
		updateList.addLast(dndSql);
        // Both updates run through executeUpdate in list order, privacy first.
        this.executeUpdate(updateList);

    }

    /**
     * Only a form without a pkid, which select treats as new, gets the DND option from the
     * product. A saved record keeps its stored option.
     */
    protected void setDNDOptionWhenNew(DeviceProfileForm _dpf, long _dndOption) {
        if (_dpf.getPkid() == null) {
            _dpf.setTkdndoption(String.valueOf(_dndOption));
        }
    }

    /**
     * Wraps the value in single quotes and doubles any inner quote for a SQL literal, so it's
     * becomes 'it''s'. A null value becomes the text 'null'.
     */
    private static String sqlQuote(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
}
