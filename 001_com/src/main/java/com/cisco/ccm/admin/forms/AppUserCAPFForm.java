/*
 * Holds one application user's certificate-authority proxy settings as strings. The constructor
 * runs reset first, so a new form starts with reset's defaults. setUpgradeFinishTime stores a
 * colon-separated time and also splits it into four part fields, which have their own getters and
 * setters. getIgnoreList names the getters for those parts and for the user name. getPrimaryTable
 * names the table the form maps to. reset also points the inherited key field name at the instance
 * id property.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypeAuthenticationMode;
import com.cisco.ccm.dbl.TypeTables.TypeKeyOrder;
import com.cisco.ccm.dbl.TypeTables.TypeKeySize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public final class AppUserCAPFForm extends BaseItemForm
{
    /**
     * Every field is a String, including the tk-prefixed codes, so reset stores numeric type
     * constants in their text form through String.valueOf.
     */
    private String fkapplicationuser = null;
    private String applicationusername = null;
    private String instanceid = null;
    private String tkcertificateoperation = null;
    private String tkauthenticationmode = null;
    private String authenticationstring = null;
    private String tkkeysize = null;
    private String tkkeyorder = null;
    private String tkeckeysize = null;
	private String upgradefinishtime = null;
    private String tkpacketcapturemode = null;
    private String packetcaptureduration = null;
    private String tkcertificate = null;
    private String tkcertificatestatus = null;

	// parts of upgradefinishtime, split on ':'
	private String upgradeFinishYYYY = null;
	private String upgradeFinishMM = null;
	private String upgradeFinishDD = null;
	private String upgradeFinishHH = null;


    /**
     * Entries are getter names spelled exactly as declared below, so renaming one of those getters
     * needs its entry changed to match. Because the list is unmodifiable, any add or remove on the
     * list returned by getIgnoreList throws UnsupportedOperationException.
     */
    private final static List IGNORE_LIST;
    static
    {
        ArrayList aList = new ArrayList();
		aList.add("getUpgradeFinishYYYY");
		aList.add("getUpgradeFinishDD");
		aList.add("getUpgradeFinishMM");
		aList.add("getUpgradeFinishHH");
        aList.add("getApplicationUserName");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }
    
	/**
	 * Runs reset so a new form has the same defaults as a reset one, rather than relying on the
	 * field initializers alone.
	 */
	public AppUserCAPFForm() 
    {
		reset();
	}    
	
    /**
     * Sets every field to null except four: the authentication mode, key size and key order get
     * TypeTables defaults, and the authentication string becomes an empty string rather than null.
     */
    public void reset()
    {
        this.fkapplicationuser = null;
        this.applicationusername = null;
        this.instanceid = null;
        this.tkcertificateoperation = null;
        
        this.tkauthenticationmode = String.valueOf(TypeAuthenticationMode.AUTH_BY_NULL_STR);
        this.authenticationstring = "";
        this.tkkeysize = String.valueOf(TypeKeySize.KEY_SIZE_2048);
        this.tkkeyorder = String.valueOf(TypeKeyOrder.KEYORDER_RSA_ONLY);
        
        this.tkeckeysize = null;
        this.upgradefinishtime = null;
        this.tkpacketcapturemode = null;
        this.packetcaptureduration = null;
        this.tkcertificate = null;
        this.tkcertificatestatus = null;

        this.upgradeFinishYYYY = null;
        this.upgradeFinishMM = null;
        this.upgradeFinishDD = null;
        this.upgradeFinishHH = null;

        // keyFldName is inherited. It is set on every reset to the property spelling used by
        // getInstanceId and setInstanceId, with a capital I, not to the lowercase field name.
        keyFldName = "instanceId";
    }

    public String getFkApplicationUser() 
    {
        return this.fkapplicationuser;
    }
    
    public void setFkApplicationUser(String _input) 
    {
        this.fkapplicationuser = _input;
    }

    public String getInstanceId() 
    {
        return this.instanceid;
    }
    
    public void setInstanceId(String _input) 
    {
        this.instanceid = _input;
    }    

    public String getTkCertificateOperation() 
    {
        return this.tkcertificateoperation;
    }
    
    public void setTkCertificateOperation(String _input) 
    {
        this.tkcertificateoperation = _input;
    }

    public String getTkAuthenticationMode() 
    {
        return this.tkauthenticationmode;
    }
    
    public void setTkAuthenticationMode(String _input) 
    {
        this.tkauthenticationmode = _input;
    }    

    public String getAuthenticationString() 
    {
        return this.authenticationstring;
    }
    
    public void setAuthenticationString(String _input) 
    {
        this.authenticationstring = _input;
    }

    public String getTkKeySize() 
    {
        return this.tkkeysize;
    }
    
    public void setTkKeySize(String _input) 
    {
        this.tkkeysize = _input;
    }    

    public String getTkKeyOrder() 
    {
        return this.tkkeyorder;
    }
    
    public void setTkKeyOrder(String _input) 
    {
        this.tkkeyorder = _input;
    }

    public String getTkEcKeySize() 
    {
        return this.tkeckeysize;
    }
    
    public void setTkEcKeySize(String _input) 
    {
        this.tkeckeysize = _input;
    }    

    public String getUpgradeFinishTime() 
    {
        return this.upgradefinishtime;
    }
    
    /**
     * Stores the raw string, then assigns tokens in order to year, month, day and hour, so
     * "YYYY:MM:DD:HH" fills all four parts. With fewer tokens, the later parts keep whatever they
     * held before: "A:B" sets only year and month. StringTokenizer skips empty tokens, so "A::B"
     * puts B in month, and tokens past the fourth are ignored. A null input is stored, and then
     * the tokenizer constructor throws NullPointerException, so callers must pass a non-null
     * string.
     */
    public void setUpgradeFinishTime(String _input) 
    {
		this.upgradefinishtime = _input;

		StringTokenizer token = new StringTokenizer(_input, ":");
		if(token.hasMoreTokens())
		{
			setUpgradeFinishYYYY(token.nextToken());
			if(token.hasMoreTokens())
			{
				setUpgradeFinishMM(token.nextToken());
				if(token.hasMoreTokens())
				{
					setUpgradeFinishDD(token.nextToken());
					if(token.hasMoreTokens())
					{
						setUpgradeFinishHH(token.nextToken());
					}
				}
			}
		}
    }

    public String getTkPacketCaptureMode() 
    {
        return this.tkpacketcapturemode;
    }
    
    public void setTkPacketCaptureMode(String _input) 
    {
        this.tkpacketcapturemode = _input;
    }

    public String getPacketCaptureDuration() 
    {
        return this.packetcaptureduration;
    }
    
    public void setPacketCaptureDuration(String _input) 
    {
        this.packetcaptureduration = _input;
    }

    public String getTkCertificate() 
    {
        return this.tkcertificate;
    }
    
    public void setTkCertificate(String _input) 
    {
        this.tkcertificate = _input;
    }
    
    public String getTkCertificateStatus() 
    {
        return this.tkcertificatestatus;
    }
    
    public void setTkCertificateStatus(String _input) 
    {
        this.tkcertificatestatus = _input;
    }
    
    /**
     * Returns the same fixed table name for every instance.
     */
    public String getPrimaryTable()
    {
        return "ApplicationUserCAPFMap";
    }
    
    /**
     * The part getters return only what setUpgradeFinishTime or the part setters stored. Setting a
     * part directly does not change upgradefinishtime.
     */
    public String getUpgradeFinishYYYY() {
         return this.upgradeFinishYYYY;
    }
    
    public String getUpgradeFinishMM() {
         return this.upgradeFinishMM;
    }
    
    public String getUpgradeFinishDD() {
         return this.upgradeFinishDD;
    }
    
    public String getUpgradeFinishHH() {
         return this.upgradeFinishHH;
    }
    
    public void setUpgradeFinishYYYY(String _input) {
		this.upgradeFinishYYYY = _input;
    }
    
    public void setUpgradeFinishMM(String _input) {
		this.upgradeFinishMM = _input;
    }

    public void setUpgradeFinishDD(String _input) {
		this.upgradeFinishDD = _input;
    }

    public void setUpgradeFinishHH(String _input) {
		this.upgradeFinishHH = _input;
    }

    /**
     * Returns the one shared unmodifiable list, the same instance for every form.
     */
    public List getIgnoreList()
    {
        return IGNORE_LIST;
    }
    
    public String getApplicationUserName()
    {
       return this.applicationusername;
    }
    
    public void setApplicationUserName(String _input)
    {
       this.applicationusername = _input;
    }
}
