package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;

import javax.servlet.http.HttpServletRequest;

/**
 * Defines the interface that a class must implement in order to
 * be processed by the <code>ProcessItem</code> action.
 */
public interface FormHandler {

    /**
     * Inserts data for the form.  This overloaded method is needed by
     * some forms.
     * @throws Exception when the call to the database fails
     */
    void insert() throws Exception;

    /**
     * Inserts data for the form.  This overloaded method is needed by
     * some forms.
     * @param request the incoming web request
     * @param form    the form bean to insert
     * @throws Exception when the call to the database fails
     */
    void insert(HttpServletRequest request, BaseItemForm form) throws Exception;

    /**
     * Updates the data for the form.  Deletion of certain groups is
     * potentially affected by fields changing.
     * @throws Exception when the call to the database fails
     */
    void update() throws Exception;

    /**
     * Updates the data for the form.  Deletion of certain groups is
     * potentially affected by fields changing.
     * @param request the incoming web request
     * @param form    the form bean with the data to update
     * @throws Exception when the call to the database fails
     */
    void update(HttpServletRequest request, BaseItemForm form) throws Exception;

    /**
     * Activates a local page user in all the pages present for the local
     * user.
     * @throws Exception when the call to the database fails
     */
    void activateLocalUser() throws Exception;

    /**
     * Deactivates a local page user in all the pages present for the local
     * user.
     * @throws Exception when the call to the database fails
     */
    void deactivateLocalUser() throws Exception;

    /**
     * Deactivates an LDAP page user in all the pages present for the local
     * user.
     * @throws Exception when the call to the database fails
     */
    void deactivateLDAPUser() throws Exception;

    /**
     * Deletes an object from the database.
     * @return the number of items deleted
     * @throws Exception when the call to the database fails
     */
    int delete() throws Exception;

    /**
     * Deletes an object from the database.
     * @return the number of items deleted
     * @param request the incoming web request
     * @param form    the form bean with the data to delete
     * @throws Exception when the call to the database fails
     */
    int delete(HttpServletRequest request, BaseItemForm form) throws Exception;

    /**
     * Selects an object from the database that has a pkid
     * which is equal to the form's pkid member.
     * @return true if successful, false otherwise
     * @throws Exception when the call to the database fails
     */
    boolean select(HttpServletRequest request, BaseItemForm form, String _package) throws Exception;

    /**
     * Overloads the copy method of FormHandler so that the class which
     * needs copyProcessing to be done has a mechanism to do.
     * @param request the incoming web request
     * @param form    the form bean with the data to copy
     * @return the next forward for Struts
     * @throws Exception when the call to the database fails
     */
    String copy(HttpServletRequest request, BaseItemForm form) throws Exception;

    /**
     * Sets the form's default values based on the value of the
     * the forms pkid.
     * @param request the incoming web request
     * @throws Exception when the call to the database fails
     */
    void initDefaults(HttpServletRequest request) throws Exception;

    /**
     * Sets the form's default values based on the value of the
     * the form's pkid.
     * @throws Exception when the call to the database fails
     */
    void initDefaults() throws Exception;

    /**
     * Copies the field values for each secure field in the form
     * to the DB defaults.
     * @param request contains the secure field values
     * @throws Exception when the call to the database fails
     */
    void saveDefaultsForSecureFields(HttpServletRequest request) throws Exception;

    /**
     * Loads the DB defaults for each secure field in the form
     * to the request.
     * @param request will have the secure attribute values
     * @throws Exception when the call to the database fails
     */
    void fillDefaultsForSecureFields(HttpServletRequest request) throws Exception;

    /**
     * Loads the DB defaults for each secure field in the form
     * to the request.
     * @param request will have the secure attribute values
     * @param form keeps the secure attribute values when request is null
     * @throws Exception when the call to the database fails
     */
    void fillDefaultsForSecureFields(HttpServletRequest request, BaseItemForm form) throws Exception;

    /**
     * Sets a particular default value and throws an admin exception as a mechanism
     * of reporting an error to the UI.
     * @param objectTypeDisplayName the object type name that will be displayed by CMUI
     * @param key the string key that Strings.properties will use to get a string for the
     * intended message parameter.
     * @param messageKey the string key that Strings.properties will use to get a string for the
     * intended message parameter.
     * @param request the incoming web request
     * @throws Exception the expected exception
     */
    void setDefaultValueFromDB(String objectTypeDisplayName, String key, String messageKey, HttpServletRequest request) throws Exception;

    /**
     * Sets a particular default value and throws an admin exception as a mechanism
     * of reporting an error to the UI.
     * @param objectTypeDisplayName the object type name that will be displayed by CMUI
     * @param key the string key that Strings.properties will use to get a string for the
     * intended message parameter.
     * @param messageKey the string key that Strings.properties will use to get a string for the
     * intended message parameter.
     * @param request the incoming web request
     * @throws Exception the expected exception
     */
    void setDefaultValue(String objectTypeDisplayName, String key, String messageKey, HttpServletRequest request) throws Exception;

    /**
     * Sets the mapping parameter for the handler.
     * @param packagePath the mapping parameter
     */
    void setMappinParam(final String packagePath);
}
