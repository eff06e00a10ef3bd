package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypeAuthenticationMode;
import com.cisco.ccm.dbl.TypeTables.TypeKeyOrder;
import com.cisco.ccm.dbl.TypeTables.TypeKeySize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Form for a user's CAPF certificate record in EndUserCAPFMap, keyed by instanceId.
 */
public final class EndUserCAPFForm extends BaseItemForm {

    public EndUserCAPFForm()
    {
        reset();
    }

    // Mapping table

    private String instanceid = null;
    private String fkenduser = null;
    private String userid = null;
    private String tkcertificateoperation = null;
    private String tkauthenticationmode = null;
    private String authenticationstring = null;
    private String tkkeysize = null;
    private String tkkeyorder = null;
    private String tkeckeysize = null;
    private String upgradefinishtime = null;
    private String tkpacketcapturemode = null;
    private String packetcaptureduration = null;

    // Read-only fields in EndUserCAPF page
    private String tkcertificate = null;
    /**
     * Shown read-only on the page and still mapped by name.
     */
    private String tkcertificatestatus = null;

    // Additional fields
    private String upgradeFinishYYYY = null;
    private String upgradeFinishMM = null;
    private String upgradeFinishDD = null;
    private String upgradeFinishHH = null;

    // Ignore List
    private static final List IGNORE_LIST;

    static {
       ArrayList aList = new ArrayList();
       aList.add( "getUpgradeFinishYYYY" );
       aList.add( "getUpgradeFinishDD" );
       aList.add( "getUpgradeFinishMM" );
       aList.add( "getUpgradeFinishHH" );
	   aList.add( "getUserid" );
       IGNORE_LIST = Collections.unmodifiableList( aList );
    }
    
    /**
     * Resets this form.
     */
    public void reset() {
    	
        // Mapping table
        this.instanceid = null;
        this.fkenduser = null;
		this.userid = null;
        this.tkcertificateoperation = null;
        // Defaults mode 2, key size 3 and key order 1 as strings; the authentication string starts
        // empty, not null.
        this.tkauthenticationmode = String.valueOf( TypeAuthenticationMode.AUTH_BY_NULL_STR );
        this.authenticationstring = "";
        this.tkkeysize = String.valueOf( TypeKeySize.KEY_SIZE_2048 );
        this.tkkeyorder = String.valueOf( TypeKeyOrder.KEYORDER_RSA_ONLY );
        this.tkeckeysize = null;
        this.upgradefinishtime = null;
        this.tkpacketcapturemode = null;
        this.packetcaptureduration = null;

        // Read-only fields in EndUserCAPF page
        this.tkcertificate = null;
        this.tkcertificatestatus = null;

        // Additional fields
        this.upgradeFinishYYYY = null;
        this.upgradeFinishMM = null;
        this.upgradeFinishDD = null;
        this.upgradeFinishHH = null;
        
		// Key field of this form
        keyFldName = "instanceId";
    }

    // Mapping table

    /**
     * Returns the string associated with <code>instanceid</code>.
     *
     * @return String
     */
    public String getInstanceId() {
        return this.instanceid;
    }

    /**
     * Sets the <code>instanceid</code> of this form.
     *
     * @param _input
     */
    public void setInstanceId(String _input) {
		this.instanceid = _input;
	}
    
    /**
     * Returns the string associated with <code>fkenduser</code>.
     *
     * @return String
     */
    public String getFkEndUser() {
        return this.fkenduser;
    }

    /**
     * Sets the <code>fkenduser</code> of this form.
     *
     * @param _input
     */
    public void setFkEndUser(String _input) {
        this.fkenduser = _input;
    }

    /**
     * Returns the string associated with <code>tkcertificateoperation</code>.
     *
     * @return String
     */
    public String getTkCertificateOperation() {
        return this.tkcertificateoperation;
    }

    /**
     * Sets the <code>tkcertificateoperation</code> of this form.
     *
     * @param _input
     */
    public void setTkCertificateOperation(String _input) {
        this.tkcertificateoperation = _input;
    }

    /**
     * Returns the string associated with <code>tkauthenticationmode</code>.
     *
     * @return String
     */
    public String getTkAuthenticationMode() {
        return this.tkauthenticationmode;
    }

    /**
     * Sets the <code>tkauthenticationmode</code> of this form.
     *
     * @param _input
     */
    public void setTkAuthenticationMode(String _input) {
        this.tkauthenticationmode = _input;
    }

    /**
     * Returns the string associated with <code>authenticationstring</code>.
     *
     * @return String
     */
    public String getAuthenticationString() {
        return this.authenticationstring;
    }

    /**
     * Sets the <code>authenticationstring</code> of this form.
     *
     * @param _input
     */
    public void setAuthenticationString(String _input) {
        this.authenticationstring = _input;
    }

    /**
     * Returns the string associated with <code>tkkeysize</code>.
     *
     * @return String
     */
    public String getTkKeySize() {
        return this.tkkeysize;
    }

    /**
     * Sets the <code>tkkeysize</code> of this form.
     *
     * @param _input
     */
    public void setTkKeySize(String _input) {
        this.tkkeysize = _input;
    }

    /**
     * Returns the string associated with <code>tkkeyorder</code>.
     *
     * @return String
     */
    public String getTkKeyOrder() {
        return this.tkkeyorder;
    }

    /**
     * Sets the <code>tkkeyorder</code> of this form.
     *
     * @param _input
     */
    public void setTkKeyOrder(String _input) {
        this.tkkeyorder = _input;
    }

    /**
     * Returns the string associated with <code>tkeckeysize</code>.
     *
     * @return String
     */
    public String getTkEcKeySize() {
        return this.tkeckeysize;
    }

    /**
     * Sets the <code>tkeckeysize</code> of this form.
     *
     * @param _input
     */
    public void setTkEcKeySize(String _input) {
        this.tkeckeysize = _input;
    }


	public String getUpgradeFinishTime(){
		return this.upgradefinishtime;
	}

	/**
	 * Stores the raw value, then splits it on ":" as YYYY:MM:DD:HH, e.g. "2024:05:17:13" fills all
	 * four parts. Missing trailing parts keep their old values, and a null input throws from
	 * StringTokenizer after the field is already set.
	 */
	public void setUpgradeFinishTime(String _input){

		this.upgradefinishtime = _input;

        StringTokenizer token = new StringTokenizer( _input, ":" );
        if ( token.hasMoreTokens() ) {

			this.setUpgradeFinishYYYY( token.nextToken() );

            if ( token.hasMoreTokens() ) {

				this.setUpgradeFinishMM( token.nextToken() );

                if ( token.hasMoreTokens() ) {

					this.setUpgradeFinishDD( token.nextToken() );

                    if ( token.hasMoreTokens() ) {

						this.setUpgradeFinishHH( token.nextToken() );

                    }
                }
            }
        }

	}

    /**
     * Returns the string associated with <code>tkpacketcapturemode</code>.
     *
     * @return String
     */
    public String getTkPacketCaptureMode() {
        return this.tkpacketcapturemode;
    }

    /**
     * Sets the <code>tkpacketcapturemode</code> of this form.
     *
     * @param _input
     */
    public void setTkPacketCaptureMode(String _input) {
        this.tkpacketcapturemode = _input;
    }

    /**
     * Returns the string associated with <code>packetcaptureduration</code>.
     *
     * @return String
     */
    public String getPacketCaptureDuration() {
        return this.packetcaptureduration;
    }

    /**
     * Sets the <code>packetcaptureduration</code> of this form.
     *
     * @param _input
     */
    public void setPacketCaptureDuration(String _input) {
        this.packetcaptureduration = _input;
    }

    // Read from EndUserCAPF table

    /**
     * Returns the string associated with <code>tkcertificate</code>.
     *
     * @return String
     */
    public String getTkCertificate() {
        return this.tkcertificate;
    }

    /**
     * Sets the <code>tkcertificate</code> of this form.
     *
     * @param _input
     */
    public void setTkCertificate(String _input) {
        this.tkcertificate = _input;
    }

    /**
     * Returns the string associated with <code>tkcertificatestatus</code>.
     *
     * @return String
     */
    public String getTkCertificateStatus() {
        return this.tkcertificatestatus;
    }

    /**
     * Sets the <code>tkcertificatestatus</code> of this form.
     *
     * @param _input
     */
    public void setTkCertificateStatus(String _input) {
        this.tkcertificatestatus = _input;
    }


    public String getPrimaryTable()
    {
        return "EndUserCAPFMap";
    }

	/**
	 * Returns the <code>upgradeFinishYYYY</code>.
	 *
	 * @return String YYYY for upgradeFinishTime
	 */
    public String getUpgradeFinishYYYY(){
        return this.upgradeFinishYYYY;
    }

    /**
	 * Returns the <code>upgradeFinishMM</code>.
	 *
	 * @return String MM for upgradeFinishTime
	 */
    public String getUpgradeFinishMM(){
        return this.upgradeFinishMM;
    }

    /**
	 * Returns the <code>upgradeFinishDD</code>.
	 *
	 * @return String DD for upgradeFinishTime
	 */
    public String getUpgradeFinishDD(){
        return this.upgradeFinishDD;
    }

    /**
	 * Returns the <code>upgradeFinishHH</code>.
	 *
	 * @return String HH for upgradeFinishTime
	 */
    public String getUpgradeFinishHH(){
        return this.upgradeFinishHH;
    }

    /**
	 * Sets the <code>upgradeFinishYYYY</code>.
	 *
	 * @param _input String YYYY for upgradeFinishTime
	 */
    public void setUpgradeFinishYYYY(String _input){
        this.upgradeFinishYYYY = _input;
    }

    /**
	 * Sets the <code>upgradeFinishMM</code>.
	 *
	 * @param _input String MM for upgradeFinishTime
	 */
    public void setUpgradeFinishMM(String _input){
        this.upgradeFinishMM = _input;
    }

    /**
	 * Sets the <code>upgradeFinishDD</code>.
	 *
	 * @param _input String DD for upgradeFinishTime
	 */
    public void setUpgradeFinishDD(String _input){
        this.upgradeFinishDD = _input;
    }

    /**
	 * Sets the <code>upgradeFinishHH</code>.
	 *
	 * @param _input String HH for upgradeFinishTime
	 */
    public void setUpgradeFinishHH(String _input){
        this.upgradeFinishHH = _input;
    }

    /**
	 * Returns the getters to be ignored.
	 *
	 * @return The <code>List</code> of fields (getCAAAA format) that are to be ignored for SQL
	 */
    public List getIgnoreList(){
        return IGNORE_LIST;
    }
    
    /**
     * Instance id and end-user link are fixed after creation; the shared list is cleared first so
     * entries do not pile up.
     */
    public List getUpdateIgnoreList()
    {
        updateIgnoreList.clear();
        //Can't update following parameters
        updateIgnoreList.add("InstanceId");
        updateIgnoreList.add("FkEndUser");

        return updateIgnoreList;
    }

    /**
     * @return Returns the userid.
     */
    public String getUserid() {
        return userid;
    }
    /**
     * @param _input The userid to set.
     */
    public void setUserid(String _input) {
    	this.userid = _input;
    }

}
