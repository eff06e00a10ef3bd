/*
 * Holds a SIP realm entry's realm, user id and digest password, plus a confirmation copy and a
 * hidden copy of the password. It maps them to the "siprealm" table through BaseItemForm with a
 * null ignore list.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class SIPRealmForm extends BaseItemForm {

    /**
     * reset sets all five fields to null, the same as their initializers, so a new form starts
     * fully empty.
     */
    public SIPRealmForm() {
        reset();
    }

    private String realm              = null;
    private String userid            = null;
    /**
     * The password, its confirmation and the hidden copy are kept in separate fields, and this
     * class never compares them with each other.
     */
    private String passwordreverse = null;
    private String passwordreverseconfirm   = null;
    private String passwordreverseHidden   = null;

    public void reset() {
        realm = null;
        userid = null;
        passwordreverse =  null;
        passwordreverseconfirm = null;
        passwordreverseHidden = null ;
    }

    /**
     * @return Returns the realm
     */

    public String getRealm() {
        return realm;
    }
    public void setRealm(String _input) {
        realm = _input;
    }

    /**
     * @return Returns the userid
     */

    public String getUserid() {
        return userid;
    }
    public void setUserid(String _input) {
        userid = _input;
    }

    /**
     * @return Returns the digest password
     */
    public String getPasswordreverse () {
        return passwordreverse;
    }
    public void setPasswordreverse (String _input) {
        passwordreverse = _input;
    }

    /**
     * @return Returns the digest password
     */
    public String getPasswordreverseHidden () {
        return passwordreverseHidden;
    }
    public void setPasswordreverseHidden (String _input) {
        passwordreverseHidden = _input;
    }

    /**
     * @return Returns the digest password confirm
     */
    public String getPasswordreverseconfirm () {
        return passwordreverseconfirm;
    }
    public void setPasswordreverseconfirm (String _input) {
        passwordreverseconfirm = _input;
    }

    public String getPrimaryTable()    {
        return "siprealm";
    }

    public List getIgnoreList()   {
        return null;
    }



}
