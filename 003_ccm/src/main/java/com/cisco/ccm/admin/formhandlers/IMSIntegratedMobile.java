package com.cisco.ccm.admin.formhandlers;

/**
 * The IMS integrated mobile settings of one device (table IMSIntegratedMobile): whether third
 * party registration is required, whether incoming calls are blocked while roaming, and the home
 * network id. The row is written together with the device's other tables.
 */
public class IMSIntegratedMobile extends BaseExtendedDevice
{
    private static final String TABLE_NAME = "IMSIntegratedMobile";

    public IMSIntegratedMobile(String deviceID) throws Exception
    {
        tableName = TABLE_NAME;
        // tableName is assigned before initialize is called, and initialize is handed that same
        // name.
        super.initialize(tableName, deviceID);
    }

    public void setRequirethirdpartyregistration(boolean flag)
    {
        // Booleans are stored as the text "t" or "f".
        cols.put("requirethirdpartyregistration", flag ? "t" : "f");
    }

    public void setBlockincomingcallswhenroaming(boolean flag)
    {
        cols.put("blockincomingcallswhenroaming", flag ? "t" : "f");
    }

    public void setHomenetworkid(String value)
    {
        // A null id leaves any value already in cols as it was, rather than clearing it.
        if (value != null)
            cols.put("homenetworkid", value);
    }
}
