/*
 * Backs the admin page for headset configuration templates. select reads the default configuration
 * from a JSON file on disk and, when a key is given, the stored headsettemplate row. It puts the
 * settings and two user-profile maps on the request for the page. insert and update both call
 * doUpdate, which writes the template row and changes rows in ucuserprofileheadsettemplatemap
 * inside one transaction. delete removes the row by the form's pkid and turns a foreign-key
 * failure into a localized message. STD_TEXT is shared instance state: select may overwrite it
 * before the two profile-list helpers append it to the names of unmapped profiles.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.HeadsetTemplateForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.RandomGUID;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.json.JSONObject;

public class HeadsetTemplateFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(HeadsetTemplateFormHandler.class);

    private static final String DESCRIPTION = "description";

    private static final String UP_NAME = "up_name";

    /**
     * Suffix added to the names of profiles that have no map row when the available list is built.
     * The default text has no leading space, so a profile "Ops" shows as "Ops(Standard Default
     * Headset Configuration Template)". select replaces it with " (<name>)" when the JSON file
     * holds both a name and a description. The field is not static, so the replacement lasts only
     * as long as this handler instance.
     */
    private String STD_TEXT = "(Standard Default Headset Configuration Template)";

    private static final String UP_PKID = "up_pkid";

    private static final String NAME_TEXT = "Name :";

    private static final String NAME_KEY = "name";

    private static final String CONCATENATED_NAME = "concatenated_name";

    /**
     * Selects the profiles with no row in the map table. The code treats them as belonging to the
     * standard template: they form the assigned list of a standard template and the suffixed part
     * of the available lists.
     */
    private static final String QUERY_UCUSERPROFILE = "select pkid as up_pkid,name as up_name from ucuserprofile "
            + "where pkid not in (select fkucuserprofile from UCuserprofileHeadsetTemplatemap)";
 
    private static final String EXCEPTION_TEXT = "Exception: ";
    private static final String COMMON_SETTINGS_EMPTY_CHECK = "commonSettingsEmptyCheck";
    private static final String TEMPLATE_CONFIG = "templateConfiguration";
    private static final String COMMON_SETTINGS = "commonSettings";
    private static final String MODEL_SPECIFIC_SETTINGS = "modelSpecificSettings";

    /**
     * These SQLState and vendor error-code constants are checked in pairs in doUpdate and delete.
     * Both values of a pair must match before the form's error code is set or the message is
     * replaced.
     */
    private static final String FK_CONSTRAINTS_OR_DUPLICATE_INSERT_SQLSTATE = "23000";

    private static final String DUPLICATE_ENTRY_UPDATE_SQLSTATE = "IX000";

    private static final int DUPLICATE_ENTRY_INSERT_ERRORCODE = -239;

    private static final int DUPLICATE_ENTRY_UPDATE_ERRORCODE = -346;
    
    private static final int FK_CONSTRAINTS_DELETE_ERRORCODE = -692;

    /**
     * select reads this whole file. It must hold a templateConfiguration object with a
     * modelSpecificSettings array, a templateVersion and a reportId, or the JSON getters throw
     * JSONException.
     */
    public static final String JSON_FILE_LOC= "/usr/local/cm/db/json/HeadsetConfig.json";

    /**
     * Class Constructor , calls base class
     *
     * @param forms {@link HeadsetTemplateForm}
     */
    public HeadsetTemplateFormHandler(HeadsetTemplateForm forms) {
        super(forms);
    }

    /**
     * Prepares the UI for edit, add and clone functionality. Loads the
     * headset template configuration and populates maps of the assigned
     * and available user profiles, upon which jsp page gets displayed.
     *
     * @param request {@link HttpServletRequest}
     * @param baseForm {@link BaseItemForm}
     * @param mappingParam 
     * 
     * @return boolean
     *
     * @throws Exception 
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        CCMConnector con = null;
        ResultSet rsMappedUserProfiles = null;
        ResultSet rsUnmappedUserProfiles = null;
        String sql;
        String template_version;
        String report_Id;
        // Stays false unless the file holds a non-empty commonSettings array. It is published as
        // commonSettingsEmptyCheck in every case, so the page can always read that attribute.
        boolean common_settings = false;
        
        try {
            LOG.info(" HeadsetTemplateFormHandler :: select ");
            HeadsetTemplateForm htForm = (HeadsetTemplateForm) baseForm;
            String pkid = request.getParameter("key");
            String name = request.getParameter("name");
            String clone = request.getParameter("clone");
            String description=request.getParameter("description1");
            String formPkid = request.getParameter("pkid");

            // Any non-null clone value marks the copy as non-standard and records the source key
            // as its parent. The source row is still loaded below by that key, so its name,
            // description and data seed the copy.
            if(clone != null) {
                htForm.setStandard(false);
                htForm.setParentPkid(pkid);
            }            
            // A missing file throws FileNotFoundException, which propagates out of select through
            // the outer catch.
            Scanner scanner = new Scanner(new File(JSON_FILE_LOC));
            String jsonString = "";
            try {
                // The "\A" delimiter matches only at the start of input, so next() returns the
                // whole file as one token. An empty file makes next() throw
                // NoSuchElementException.
                jsonString = scanner.useDelimiter("\\A").next();
            } finally {
                scanner.close();
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            //Get templateConfiguration value
            Object templateValue = jsonObject.get(TEMPLATE_CONFIG);
            // The cast throws ClassCastException if templateConfiguration is not a JSON object.
            // get() throws JSONException if the key is absent.
            JSONObject templateValueJson = (JSONObject) templateValue;
            //Get commonSettings value
            if(templateValueJson.has(COMMON_SETTINGS)) {
                JSONArray commonValue = templateValueJson.getJSONArray(COMMON_SETTINGS);
                if(commonValue.length() > 0) {
                    common_settings = true;
                    request.setAttribute(COMMON_SETTINGS,COMMON_SETTINGS);
                    request.setAttribute("headsetCommonSettings", commonValue);
                }
            }
            request.setAttribute(COMMON_SETTINGS_EMPTY_CHECK,common_settings);
            //Get name and description value
            if(templateValueJson.has(NAME_KEY) && templateValueJson.has(DESCRIPTION)) {
                // Changes the suffix used by the list helpers later in this call. For example, a
                // name "Std" turns an unmapped profile "Ops" into "Ops (Std)". The name and
                // description set here are only defaults; a stored row loaded below replaces them.
                STD_TEXT=(" (" + templateValueJson.get(NAME_KEY).toString() + ")");
                htForm.setName(templateValueJson.get(NAME_KEY).toString());
                htForm.setDescription(templateValueJson.get(DESCRIPTION).toString());
            }
            //Get modelSpecificSettings value
            JSONArray modelValueJson = templateValueJson.getJSONArray(MODEL_SPECIFIC_SETTINGS);
            request.setAttribute("modelSettings",MODEL_SPECIFIC_SETTINGS); 
            request.setAttribute("headsetModelSettings", modelValueJson);
            
            //Set other values to form fields
            template_version = templateValueJson.get("templateVersion").toString();
            report_Id = templateValueJson.get("reportId").toString();
            htForm.setReportId(report_Id);
            htForm.setTemplateVersion(template_version);
            // Without a key (adding a template, or redisplaying a posted form), the form takes its
            // pkid, name and description from the request. The description comes from the
            // description1 parameter.
            if(pkid == null) {
                htForm.setPkid(formPkid);
                htForm.setDescription(description);
                htForm.setName(name);
            }
            
            if (pkid != null) {
                try {
                    htForm.setPkid(pkid);
                    con = new CCMConnector();
                    // The data column is cast to JSON so that getString returns it as text for
                    // setData.
                    sql = "Select name as name,description as description,isstandard as isstandard,(data::JSON) as data FROM headsettemplate WHERE pkid = ?";
                    try (PreparedStatement selectPstmt = con.prepareStatement(sql)) {
                        selectPstmt.setString(1, pkid);
                        ResultSet rs = selectPstmt.executeQuery();
                        if(rs.next()) {
                            htForm.setName(rs.getString("name"));
                            htForm.setDescription(rs.getString("description"));
                            // The template counts as standard only when the stored flag is true
                            // and this is not a clone. Cloning a standard template therefore
                            // yields false, so the file's name and description are not applied
                            // below.
                            htForm.setStandard(clone == null && rs.getBoolean("isstandard"));
                            htForm.setData(rs.getString("data"));
                            
                            LOG.debug("Headset Template is Standard --- "+ htForm.isStandard());
                            rs.close();
                            // For a standard template, the name and description from the JSON file
                            // take precedence over the stored ones.
                            if(htForm.isStandard() && templateValueJson.has(NAME_KEY) && templateValueJson.has(DESCRIPTION)) {
                                htForm.setName(templateValueJson.get(NAME_KEY).toString());
                                htForm.setDescription(templateValueJson.get(DESCRIPTION).toString());
                            }
                            
                        } else {
                            // An unknown key clears the pkid and returns false before any profile
                            // list is built. The finally block below still closes the connection.
                            htForm.setPkid(null);
                            return false;
                        }
                    }
                } catch(Exception e) {
                    LOG.error("Exception setting headset template."+e);
                    throw e;
                } finally {
                    if (con != null) {
                        con.close();
                    }
                }
            }
          // Both lists use the standard flag and pkid settled above. In a clone the flag is always
          // false.
          request.setAttribute("assignedUserProfileList", getAssignedProfileList(htForm.isStandard(), htForm.getPkid(),clone));
          request.setAttribute("availableUserProfileList", getAvailableProfileList(htForm.isStandard(), htForm.getPkid(), clone));
        } catch (Exception e) {
            LOG.debug("select method failed", e);
            throw e;
        } finally {
            if (rsMappedUserProfiles != null && rsUnmappedUserProfiles != null) {
                rsMappedUserProfiles.close();
                rsUnmappedUserProfiles.close();
            }
        }
        return true;
    }

    /**
     * Calls the doupdate() function of the class to
     * perform the insert operation using current form.
     * 
     * @param request {@link HttpServletRequest}
     * @param baseForm {@link BaseItemForm}
     * @throws Exception
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        LOG.debug("HeadsetTemplateFormHandler::Insert ");
        HeadsetTemplateForm form = (HeadsetTemplateForm) baseForm;
        // The new GUID must be on the form before doUpdate runs. doUpdate uses the form's pkid
        // both for the template row and as fkheadsettemplate in the new map rows. Note that
        // doUpdate works on m_form, not on the baseForm passed in here.
        form.setPkid(new RandomGUID(false).toString()); 
        doUpdate(true, request);
    }

    /**
     * Calls the doupdate() function of the class to
     * perform the update operation using current form.
     * 
     * @param request {@link HttpServletRequest}
     * @param baseForm {@link BaseItemForm}
     * @throws Exception
     */
    @Override
    public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        LOG.debug("HeadsetTemplateFormHandler :: Update");
        // The pkid to update is the one already on the form, set earlier by select or by the
        // posted form.
        doUpdate(false, request);
    }

    /**
     * Executes the update or insert based on they param isNew.
     * If isNew value is true, insert query is performed whereas if
     * it is false, then an update operation is performed on headsettemplate
     * database.
     * 
     * @param isNew
     * 
     * @param request {@link HttpServletRequest}
     * @throws Exception
     */
    private void
        doUpdate(boolean isNew, HttpServletRequest request) throws Exception {
        HeadsetTemplateForm htForm = (HeadsetTemplateForm) m_form;
        String sql = null;
        String name = request.getParameter("name");
        String description = request.getParameter("description");
        String data = "";
        boolean isStd=false;

        // Boolean.valueOf returns true only for "true" in any case, so a missing parameter means
        // non-standard. The branch below follows this request value, not htForm.isStandard().
        isStd = Boolean.valueOf(request.getParameter("standard"));

        JSONObject db_json = new JSONObject();
        // For a non-standard template, the posted data must be valid JSON with a
        // templateConfiguration object, or parsing throws before any transaction starts. Its
        // updatedTime is set to the current epoch seconds. For a standard template, the posted
        // data is ignored and db_json stays empty until the stored data is read below.
        if(!isStd) {
        data = request.getParameter("data");
        db_json = new JSONObject(data);
        db_json.getJSONObject(TEMPLATE_CONFIG).put("updatedTime", getEpochTime());
        }

        LOG.debug("JSON DATA FOR HEADSET IS : "+data);


        LOG.debug("STANDARD " + htForm.isStandard());
        LOG.debug("from request " + isStd);

        Map<String,String>assignedProfileMap = new HashMap<String,String>();
        
       

        // try-with-resources closes the connection on every path. No rollback is issued in this
        // method before an exception propagates.
        try (CCMConnector con = new CCMConnector()) {
            con.beginTransaction();
            htForm.setName(name);
            htForm.setDescription(description);
            
            // Inserted templates are always non-standard ('f'). Name and description are trimmed,
            // so a missing name or description parameter makes trim() throw NullPointerException
            // inside the transaction.
            if (isNew) {
                htForm.setStandard(false);
                try (PreparedStatement insertPstmt = con.prepareStatement(
                    "INSERT into headsettemplate " +
                    "(pkid, name, description,isstandard,data) VALUES(?,?,?,?,?::JSON::BSON)")) {
                        insertPstmt.setString(1, htForm.getPkid());
                        insertPstmt.setString(2, htForm.getName().trim());
                        insertPstmt.setString(3, htForm.getDescription().trim());
                        insertPstmt.setString(4, "f");
                        insertPstmt.setString(5, db_json.toString());
                        LOG.debug("New Insert"+ insertPstmt.toString());
                        insertPstmt.executeUpdate();
                    }
            } else if(isStd) {
                sql = "Select (data::JSON) as data FROM headsettemplate WHERE pkid = ? and isstandard='t'";
                try (PreparedStatement selectPstmt = con.prepareStatement(sql)) {
                    selectPstmt.setString(1, htForm.getPkid());
                    ResultSet rs = selectPstmt.executeQuery();
                    if(rs.next()) {
                        data = rs.getString("data");
                        db_json = new JSONObject(data);
                        db_json.getJSONObject(TEMPLATE_CONFIG).put("updatedTime", getEpochTime());
                        try (PreparedStatement updatePstmt = con.prepareStatement(
                            "UPDATE headsettemplate" +
                            " SET data =?::JSON::BSON WHERE pkid =?")) {
                                updatePstmt.setString(1,db_json.toString());
                                updatePstmt.setString(2, htForm.getPkid());
                                LOG.debug("update query is :"+ updatePstmt.toString());
                                updatePstmt.executeUpdate();
                                LOG.debug("Updated standard template's updatedTime  ");
                            }
                    }
                    rs.close();
                }
            } else {
                try (PreparedStatement updatePstmt = con.prepareStatement(
                    "UPDATE headsettemplate" +
                    " SET name = ?," +
                    "description = ?," +
                    "data =?::JSON::BSON" +
                    " WHERE pkid =?")) {
                        updatePstmt.setString(1, htForm.getName().trim());
                        updatePstmt.setString(2, htForm.getDescription().trim());
                        updatePstmt.setString(3,db_json.toString());
                        updatePstmt.setString(4, htForm.getPkid());
                        LOG.debug("update query is :"+ updatePstmt.toString());
                        updatePstmt.executeUpdate();
                        LOG.debug("Updated non standard template");
                    }   
            }
            
            // Assigning profiles to the standard template only deletes their map rows, because a
            // profile without a map row is what QUERY_UCUSERPROFILE lists as standard. The removed
            // list is not read in this branch.
            if(isStd) {
                if(htForm.getNewAssignedProfileList().length() > 0) {
                    try (PreparedStatement pstmt1 = con.prepareStatement("DELETE FROM ucuserprofileheadsettemplatemap WHERE fkucuserprofile=? ")) {
                        String[] userProfileIds;
                        // The list is comma-separated, and empty segments are skipped. For
                        // example, "a,,b" runs the delete for "a" and "b" only; split also drops
                        // trailing empty segments.
                        userProfileIds = htForm.getNewAssignedProfileList().split(",");
                        if (userProfileIds != null && userProfileIds.length > 0) {
                            for (int index = 0; index < userProfileIds.length; index++) {
                                if (userProfileIds[index] != null && userProfileIds[index].length() > 0) {
                                    pstmt1.setString(1, userProfileIds[index]);
                                    LOG.debug(pstmt1.toString());
                                    pstmt1.executeUpdate();
                                }
                            }
                        }
                    }
                }
            } else {
                LOG.debug("INSIDE ELSE :"+sql);
                LOG.debug("INSIDE ELSE TO UPDATE ucuserprofileheadsettemplatemap");
                // For each newly assigned id, any existing map row for that profile is deleted
                // first and then a row is inserted with a new GUID. This moves a profile from its
                // previous template instead of leaving two rows for it. The delete must run before
                // the insert.
                if(htForm.getNewAssignedProfileList().length() > 0) {
                    try (PreparedStatement pstmt1 = con.prepareStatement("INSERT INTO ucuserprofileheadsettemplatemap"
                        + "(pkid, fkucuserprofile, fkheadsettemplate) values(?, ?, ?)")) {
                            {
                                String[] userProfileIds;
                                userProfileIds = htForm.getNewAssignedProfileList().split(",");
                                if (userProfileIds != null && userProfileIds.length > 0) {
                                    for (int index = 0;index < userProfileIds.length; index++) {
                                        if (userProfileIds[index] != null && userProfileIds[index].length() > 0) {
                                            // pstmt1's parameters are bound before pstmt2 runs.
                                            // pstmt2 is a separate statement, so the binding is
                                            // not disturbed when pstmt1 executes afterwards.
                                            pstmt1.setString(1, new RandomGUID(false).toString());
                                            pstmt1.setString(2, userProfileIds[index]);
                                            pstmt1.setString(3, htForm.getPkid());
                                            try(PreparedStatement pstmt2 = con.prepareStatement(
                                                "DELETE FROM ucuserprofileheadsettemplatemap WHERE fkucuserprofile=? ")) {
                                                    pstmt2.setString(1, userProfileIds[index]);
                                                    LOG.debug("Removing before insert if already mapped " + userProfileIds[index]);
                                                    pstmt2.executeUpdate();
                                                }
                                            LOG.debug("INSERTING " + userProfileIds[index] + " " + htForm.getPkid());
                                            pstmt1.executeUpdate();
                                        }
                                    } 
                                }
                            }
                        }
                }
                // Removing a profile deletes its map row by profile id alone, without checking the
                // template. This returns the profile to the unmapped, standard set.
                if(htForm.getRemovedAssignedProfileList().length() > 0) {
                    try (PreparedStatement pstmt1 = con.prepareStatement("DELETE FROM ucuserprofileheadsettemplatemap WHERE fkucuserprofile=? ")) {
                        String[] userProfileIds;
                        userProfileIds = htForm.getRemovedAssignedProfileList().split(",");
                        if (userProfileIds != null && userProfileIds.length > 0) {
                            for (int index = 0; index < userProfileIds.length; index++) {
                                if (userProfileIds[index] != null && userProfileIds[index].length() > 0) {
                                    pstmt1.setString(1, userProfileIds[index]);
                                    LOG.debug("Removing  " + userProfileIds[index]);
                                    pstmt1.executeUpdate();
                                }
                            }
                        }
                    }
                }               
            }
            // The commit runs only after the template row and every map change have succeeded, so
            // the changes are kept together.
            con.commitTransaction();
        } catch (SQLException e) {
            LOG.error(EXCEPTION_TEXT + e.getMessage());
            // Only two exact pairs set the form's error code. SQLState 23000 with
            // DUPLICATE_ENTRY_INSERT_ERRORCODE sets it on an insert. SQLState IX000 with
            // DUPLICATE_ENTRY_UPDATE_ERRORCODE sets it on an update. The exception is rethrown in
            // every case, so callers still see the failure.
            if ((FK_CONSTRAINTS_OR_DUPLICATE_INSERT_SQLSTATE.equalsIgnoreCase(e.getSQLState()))
                && (isNew) && (DUPLICATE_ENTRY_INSERT_ERRORCODE == e.getErrorCode())) {
                htForm.setErrorCode(DUPLICATE_ENTRY_INSERT_ERRORCODE);
            } else if ((DUPLICATE_ENTRY_UPDATE_SQLSTATE.equalsIgnoreCase(e.getSQLState()))
                && (!isNew)&& (DUPLICATE_ENTRY_UPDATE_ERRORCODE) == e.getErrorCode()){
                htForm.setErrorCode(DUPLICATE_ENTRY_UPDATE_ERRORCODE);
            }
            throw e;
        } catch (Exception e) {
            LOG.error("Exception updating.", e);
            throw e;
        }
    }

    /**
     * performs delete operation on headsettemplate database.
     * 
     * @param request {@link HttpServletRequest}
     * @param form {@link BaseItemForm}
     *
     * @throws Exception
     */
    @Override
    public int delete(HttpServletRequest request, BaseItemForm form) throws Exception {
        int rowsDeleted = 0;
        // The pkid comes from m_form; the form parameter is not read.
        HeadsetTemplateForm htForm = (HeadsetTemplateForm) m_form;
        PreparedStatement stmt = null;
        CCMConnector con = null;
        // table_name is an inherited field and is concatenated into the statement text; only the
        // pkid is bound as a parameter.
        String sql = "DELETE FROM " + table_name+ " WHERE pkid = ?";
        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.Device");
        Locale locale = request.getLocale();       
        try {
            con = new CCMConnector();
            con.beginTransaction();
            stmt = con.prepareStatement(sql);
            stmt.setString(1, htForm.getPkid());
            rowsDeleted = stmt.executeUpdate();
            // A negative count throws DatabaseException, which falls into the generic catch and is
            // rolled back. Zero rows deleted is committed, and 0 is returned.
            if (rowsDeleted < 0) {
                LOG.warn("Deleting template retuned negative number, possible error occurred during update.");
                throw new DatabaseException(rowsDeleted);
            }         
            con.commitTransaction();
            LOG.debug("rowsDeleted" + rowsDeleted);
        } catch (SQLException e) {
            LOG.error("Remove the assigned User Profiles before deleting a template ",e);
            con.rollbackTransaction();
            // A foreign-key failure (SQLState 23000 with FK_CONSTRAINTS_DELETE_ERRORCODE) is
            // replaced by a new SQLException carrying the localized
            // headsetTemplate.delete.customErrorMessage text. The original is kept only in the
            // log. Every other SQLException is rethrown unchanged after the rollback.
            if ((FK_CONSTRAINTS_OR_DUPLICATE_INSERT_SQLSTATE.equalsIgnoreCase(e.getSQLState())) && (FK_CONSTRAINTS_DELETE_ERRORCODE == e.getErrorCode())) {
                SQLException myCustomException = new SQLException(messages.getMessageNoEscape(locale,"headsetTemplate.delete.customErrorMessage"));
                throw myCustomException;
            } else {
                throw e;
            } 
        } catch (Exception e) {
            LOG.error("Exception deleting custom template.", e);
            con.rollbackTransaction();
            throw e;
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    LOG.error("Error closing JDBC :: ", e);
                }
            }
            if (con != null)
                con.close();
        }
        return rowsDeleted;
    }

    /**
     * Get the list of User Profiles that are already assigned to a template
     * 
     * @param isStd
     *
     * @param templatePkid
     *
     * @return assignedprofile
     *
     * @throws Exception
     */
    private Map<String,String> getAssignedProfileList(boolean isStd,String templatePkid,String clone) throws Exception {

        LOG.debug("::getAssignedProfileList :: isStd " + isStd + " templatePkid = " + templatePkid);

        // Keyed by profile pkid with the profile name as the value. A duplicate pkid overwrites
        // the earlier entry.
        Map<String,String> assignedprofile = new HashMap<String,String>();
        String unmappedUcuserprofileName;
        String userPkid;
        ResultSet rsMappedUserProfiles;
        ResultSet rsMappedUserProfiles1;
        boolean isCopy=false;
        try {
            try (CCMConnector con = new CCMConnector();
                    Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY)) {
                    // Only the value "1" counts as a clone here, whereas select treats any
                    // non-null clone value as a clone. For a clone, the assigned map is returned
                    // empty, so a copy starts with no profiles.
                    if(clone!= null && clone.equals("1")) {
                        LOG.debug("Assigned profiles in clone");
                        isCopy = true;
                    } else if (isStd) {
                        // For a standard template, every profile without a map row is treated as
                        // assigned.
                        rsMappedUserProfiles = stmt.executeQuery(QUERY_UCUSERPROFILE);
                        try {
                            LOG.debug("Assigned profiles sql result is " + rsMappedUserProfiles);
                            while (rsMappedUserProfiles.next()) {
                                unmappedUcuserprofileName = rsMappedUserProfiles.getString(UP_NAME);
                                userPkid = rsMappedUserProfiles.getString(UP_PKID);
                                assignedprofile.put(userPkid, unmappedUcuserprofileName);   
                            }
                        } finally {
                            if (rsMappedUserProfiles != null) {
                                rsMappedUserProfiles.close();
                            }
                        }
                    } else {
                        // For a non-standard template, the assigned profiles are those whose map
                        // row points at templatePkid. A null templatePkid is bound as SQL NULL,
                        // which matches no rows.
                        try(PreparedStatement pstmt = con.prepareStatement("select ucuserprofile.pkid as up_pkid,ucuserprofile.name as up_name from UCuserprofileHeadsetTemplatemap inner join ucuserprofile on UCuserprofileHeadsetTemplatemap.fkucuserprofile=ucuserprofile.pkid inner join HeadsetTemplate on UCuserprofileHeadsetTemplatemap.fkheadsettemplate=HeadsetTemplate.pkid where UCuserprofileHeadsetTemplatemap.fkheadsettemplate = ? ORDER BY up_name ")) {
                            pstmt.setString(1, templatePkid);
                            rsMappedUserProfiles1 = pstmt.executeQuery();
                            try {
                                LOG.debug("Assigned profiles list for non std sql result is " + rsMappedUserProfiles1);
                                while (rsMappedUserProfiles1.next()) {
                                    unmappedUcuserprofileName = rsMappedUserProfiles1.getString(UP_NAME);
                                    userPkid = rsMappedUserProfiles1.getString(UP_PKID);
                                    LOG.debug(NAME_TEXT + unmappedUcuserprofileName);
                                    assignedprofile.put(userPkid, unmappedUcuserprofileName);
                                }
                            } finally {
                                if (rsMappedUserProfiles1 != null) {
                                    rsMappedUserProfiles1.close();
                                }
                            }
                        }
                    }
                }
        } catch (SQLException e) {
            LOG.error(EXCEPTION_TEXT + e.getMessage());
            throw e;
        } catch (Exception e) {
            LOG.error(EXCEPTION_TEXT + e.getMessage());
            throw e;
        }
        return assignedprofile;
    }
    
    /**
     * Get the list of User Profiles that are not assigned to any template
     * 
     * @param isStd
     *
     * @param templatePkid
     *
     * @return availableprofile
     *
     * @throws Exception
     */
    private Map<String,String> getAvailableProfileList(boolean isStd,String templatePkid,String clone) throws Exception {

        LOG.debug("::getAvailableProfileList :: isStd " + isStd + " templatePkid = " + templatePkid);

        Map<String,String> availableprofile = new HashMap<String,String>();
        String unmappedUcuserprofileName;

        String userPkid;
        ResultSet rsUnMappedUserProfiles;
        ResultSet rsUnMappedUserProfiles1;
        boolean isCopy=false;
        try {
            try (CCMConnector con = new CCMConnector();
                    Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                                ResultSet.CONCUR_READ_ONLY)) {

                // This statement labels each mapped profile as "profile (template)". It runs only
                // in the clone branch below.
                try(PreparedStatement pstmt = con.prepareStatement("select ucuserprofile.pkid as up_pkid, concat (concat( concat(ucuserprofile.name,' ('), HeadsetTemplate.name) ,')') as concatenated_name from UCuserprofileHeadsetTemplatemap inner join ucuserprofile on UCuserprofileHeadsetTemplatemap.fkucuserprofile=ucuserprofile.pkid inner join HeadsetTemplate on UCuserprofileHeadsetTemplatemap.fkheadsettemplate=HeadsetTemplate.pkid  ORDER BY concatenated_name ")) {
                   
                       
                        // For a clone, everything is offered. Mapped profiles are labelled with
                        // their template, for example "Sales" on template "T1" becomes "Sales
                        // (T1)". Unmapped profiles get STD_TEXT appended. A later put for the same
                        // pkid would overwrite an earlier one, but the two queries select disjoint
                        // sets of profiles.
                        if(clone!= null && clone.equals("1")) {
                                LOG.debug("Available profiles in clone");
                                isCopy = true;

                                rsUnMappedUserProfiles = pstmt.executeQuery();

                                try {
                                    LOG.debug("Available profiles list for non std sql result is " + rsUnMappedUserProfiles);
                                    while (rsUnMappedUserProfiles.next()) {
                           
                                        unmappedUcuserprofileName = rsUnMappedUserProfiles.getString(CONCATENATED_NAME);
                                        userPkid = rsUnMappedUserProfiles.getString(UP_PKID);
                                        LOG.debug(NAME_TEXT + unmappedUcuserprofileName);
                                        availableprofile.put(userPkid, unmappedUcuserprofileName);
                           
                                    }
                                } finally {
                                    if (rsUnMappedUserProfiles != null) {
                                        rsUnMappedUserProfiles.close();
                                    }
                                }

                                rsUnMappedUserProfiles1 = stmt.executeQuery(QUERY_UCUSERPROFILE);

                        try {
                                    while (rsUnMappedUserProfiles1.next()) {
                           
                                        unmappedUcuserprofileName = rsUnMappedUserProfiles1.getString(UP_NAME) + STD_TEXT;
                                        userPkid = rsUnMappedUserProfiles1.getString(UP_PKID);
                                        LOG.debug(NAME_TEXT + unmappedUcuserprofileName);
                                        availableprofile.put(userPkid, unmappedUcuserprofileName);
                                    }
                        } finally {
                            if (rsUnMappedUserProfiles1 != null) {
                                rsUnMappedUserProfiles1.close();
                            }
                        }
                    } else if (isStd) {
                                                   
                                    // For a standard template, only profiles mapped to some
                                    // template are offered, each labelled with that template's
                                    // name. Unmapped profiles already form the assigned list, so
                                    // they are left out here.
                                    rsUnMappedUserProfiles = stmt
                                        .executeQuery("select ucuserprofile.pkid as up_pkid, concat (concat( concat(ucuserprofile.name,' ('), HeadsetTemplate.name) ,')') as concatenated_name from UCuserprofileHeadsetTemplatemap inner join ucuserprofile on UCuserprofileHeadsetTemplatemap.fkucuserprofile=ucuserprofile.pkid inner join HeadsetTemplate on UCuserprofileHeadsetTemplatemap.fkheadsettemplate=HeadsetTemplate.pkid  ORDER BY concatenated_name ");                                  
                                    try {
                                        LOG.debug("Available profiles sql result is " + rsUnMappedUserProfiles);
                            

                                        while (rsUnMappedUserProfiles.next()) {
                               
                                            unmappedUcuserprofileName = rsUnMappedUserProfiles.getString(CONCATENATED_NAME);
                                            userPkid = rsUnMappedUserProfiles.getString(UP_PKID);
                                            availableprofile.put(userPkid, unmappedUcuserprofileName);

                                        }
                                    } finally {
                                        if (rsUnMappedUserProfiles != null) {
                                            rsUnMappedUserProfiles.close();
                                        }
                                    }
                        } else {
                            // For a non-standard template, this offers profiles mapped to any
                            // other template. A null templatePkid (a new template) is bound as an
                            // empty string instead, because comparing with NULL using != would
                            // select no rows.
                            try(PreparedStatement pstmt2 =con.prepareStatement("select ucuserprofile.pkid as up_pkid, concat (concat( concat(ucuserprofile.name,' ('), HeadsetTemplate.name) ,')') as concatenated_name from UCuserprofileHeadsetTemplatemap inner join ucuserprofile on UCuserprofileHeadsetTemplatemap.fkucuserprofile=ucuserprofile.pkid inner join HeadsetTemplate on UCuserprofileHeadsetTemplatemap.fkheadsettemplate=HeadsetTemplate.pkid where UCuserprofileHeadsetTemplatemap.fkheadsettemplate != ? ORDER BY concatenated_name ")){
                                pstmt2.setString(1, templatePkid == null ? "" : templatePkid);
                                rsUnMappedUserProfiles = pstmt2.executeQuery();
                                try {
                                    LOG.debug("Assigned profiles list for non std sql result is " + rsUnMappedUserProfiles);
                                    while (rsUnMappedUserProfiles.next()) {
                                        unmappedUcuserprofileName = rsUnMappedUserProfiles.getString(CONCATENATED_NAME);
                                        userPkid = rsUnMappedUserProfiles.getString(UP_PKID);
                                        LOG.debug(NAME_TEXT + unmappedUcuserprofileName);
                                        availableprofile.put(userPkid, unmappedUcuserprofileName);
                                     }
                                } finally {
                                    if (rsUnMappedUserProfiles != null) {
                                        rsUnMappedUserProfiles.close();
                                    }
                                }
                            }
                            
// Same query as QUERY_UCUSERPROFILE. It adds unmapped profiles with STD_TEXT appended, so profiles
// on the standard template can also be moved to this one.
rsUnMappedUserProfiles = stmt.executeQuery(
    "select pkid as up_pkid,name as up_name from ucuserprofile " +
    "where pkid not in (select fkucuserprofile from UCuserprofileHeadsetTemplatemap)");

                            try {
                                while (rsUnMappedUserProfiles.next()) {
                           
                                    unmappedUcuserprofileName = rsUnMappedUserProfiles.getString(UP_NAME) + STD_TEXT;
                                    userPkid = rsUnMappedUserProfiles.getString(UP_PKID);
                                    LOG.debug(NAME_TEXT + unmappedUcuserprofileName);
                                    availableprofile.put(userPkid, unmappedUcuserprofileName);
                                }
                            } finally {
                                if (rsUnMappedUserProfiles != null) {
                                    rsUnMappedUserProfiles.close();
                                }
                            }
                        } 
                    }
                }
        } catch (SQLException e) {
            LOG.error(EXCEPTION_TEXT + e.getMessage());
            throw e;
        } catch (Exception e) {
            LOG.error(EXCEPTION_TEXT + e.getMessage());
            throw e;
        }
        return availableprofile;
    }

    /**
     * Returns the current time in whole seconds, used by doUpdate as updatedTime. It formats the
     * current time, parses the text back with the same pattern, then divides the milliseconds by
     * 1000, dropping the remainder. For example, 1700000000987 ms gives 1700000000. On a
     * ParseException it logs and returns 0.
     */
    public long getEpochTime() {
        long epochtime = 0;
        try {
            Date today = Calendar.getInstance().getTime();
            SimpleDateFormat sdp = new SimpleDateFormat("dd MMM yyyy HH:mm:ss.SS zzz");
            sdp.setTimeZone(TimeZone.getDefault());
            // Non-lenient parsing rejects out-of-range fields instead of rolling them into the
            // next unit.
            sdp.setLenient(false);
            epochtime = sdp.parse(sdp.format(today)).getTime()/1000L;
        }
        catch(ParseException e) {
            LOG.debug("Exception: ", e);
        }
        return epochtime;
    }
}
