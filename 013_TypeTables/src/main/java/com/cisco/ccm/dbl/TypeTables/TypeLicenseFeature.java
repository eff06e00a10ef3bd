package com.cisco.ccm.dbl.TypeTables;

/**
 * License Feature accepted values of map <C , Unit Description>
 */
public final class TypeLicenseFeature {

    /**
     * unit used is CCM Node
     */
    public static final long LIC_FEAT_CCM_NODE =  1;

    /**
     * unit used is Phone
     */
    public static final long LIC_FEAT_PHONE_UNIT =  2;

    /**
     * Software Feature Unit
     */
    public static final long LIC_FEAT_SW_FEATURE =  3;

    /**
     * UCL enhanced Basic User(unified user+UC user)
     */
    public static final long LIC_FEAT_UCL_ENHANCED_USER =  6;

    /**
     * UCL Basic User (Unified User)
     */
    public static final long LIC_FEAT_UCL_BASIC_USER =  7;

    /**
     * UCL App only User or Analog Device
     */
    public static final long LIC_FEAT_UCL_APP_ONLY_USER_OR_ANALOG_DEVICE =  8;

    /**
     * UCL Dept User Or Public Space Device (Seat license)
     */
    public static final long LIC_FEAT_UCL_DEPT_USER_OR_PUBLIC_SPACE_DEVICE =  9;

    /**
     * UCL Adjunct Device
     */
    public static final long LIC_FEAT_UCL_ADJUNCT_DEVICE =  10;

    /**
     * UCM Server Lic - CUWL Standard Device
     */
    public static final long LIC_FEAT_LD_UCM_CUWLStandard =  21;

    /**
     * UCM Server Lic - Enhanced Plus Device
     */
    public static final long LIC_FEAT_LD_UCM_EnhancedPlus =  22;

    /**
     * UCM Server Lic - Enhanced Device
     */
    public static final long LIC_FEAT_LD_UCM_Enhanced =  23;

    /**
     * UCM Server Lic - Basic Device
     */
    public static final long LIC_FEAT_LD_UCM_Basic =  24;

    /**
     * UCM Server Lic - Essential Device
     */
    public static final long LIC_FEAT_LD_UCM_Essential =  25;

    /**
     * UCM Server Lic - Telepresence Room Device
     */
    public static final long LIC_FEAT_LD_UCM_TelePresenceRoom =  26;

    /**
     * UCM Server Lic - CUWL Standard Device (Unassigned)
     */
    public static final long LIC_FEAT_LD_UCM_CUWLStandard_UAD =  27;

    /**
     * UCM Server Lic - Enhanced Plus Device(Unassigned)
     */
    public static final long LIC_FEAT_LD_UCM_EnhancedPlus_UAD =  28;

    /**
     * UCM Server Lic - Enhanced Device(Unassigned)
     */
    public static final long LIC_FEAT_LD_UCM_Enhanced_UAD =  29;

    /**
     * UCM Server Lic - Basic Device(Unassigned)
     */
    public static final long LIC_FEAT_LD_UCM_Basic_UAD =  30;

    /**
     * UCM Server Lic - Essential Device(Unassigned)
     */
    public static final long LIC_FEAT_LD_UCM_Essential_UAD =  31;

    /**
     * UCM Server Lic - Telepresence Room Device(Unassigned)
     */
    public static final long LIC_FEAT_LD_UCM_TelePresenceRoom_UAD =  32;

    /**
     * UCM Server Lic - CUWL Standard Device (Extmob enabled)
     */
    public static final long LIC_FEAT_LD_UCM_CUWLStandard_EM =  33;

    /**
     * UCM Server Lic - Enhanced Plus Device (Extmob enabled)
     */
    public static final long LIC_FEAT_LD_UCM_EnhancedPlus_EM =  34;

    /**
     * UCM Server Lic - Enhanced Device (Extmob enabled)
     */
    public static final long LIC_FEAT_LD_UCM_Enhanced_EM =  35;

    /**
     * UCM Server Lic - Basic Device (Extmob enabled)
     */
    public static final long LIC_FEAT_LD_UCM_Basic_EM =  36;

    /**
     * UCM Server Lic - Essential Device (Extmob enabled)
     */
    public static final long LIC_FEAT_LD_UCM_Essential_EM =  37;

    /**
     * UCM Server Lic-Telepresence Room Device(Extmob enabled)
     */
    public static final long LIC_FEAT_LD_UCM_TelePresenceRoom_EM =  38;

    /**
     * UCM Server Lic - CUWL Standard Device (Extmob disabled)
     */
    public static final long LIC_FEAT_LD_UCM_CUWLStandard_NEM =  39;

    /**
     * UCM Server Lic - Enhanced Plus Device (Extmob disabled)
     */
    public static final long LIC_FEAT_LD_UCM_EnhancedPlus_NEM =  40;

    /**
     * UCM Server Lic - Enhanced Device (Extmob disabled)
     */
    public static final long LIC_FEAT_LD_UCM_Enhanced_NEM =  41;

    /**
     * UCM Server Lic - Basic Device (Extmob disabled)
     */
    public static final long LIC_FEAT_LD_UCM_Basic_NEM =  42;

    /**
     * UCM Server Lic - Essential Device (Extmob disabled)
     */
    public static final long LIC_FEAT_LD_UCM_Essential_NEM =  43;

    /**
     * UCM Server Lic-Telepresence Room Device(Extmob disabled)
     */
    public static final long LIC_FEAT_LD_UCM_TelePresenceRoom_NEM =  44;

    /**
     * UCM Server Lic - User Count
     */
    public static final long LIC_FEAT_LD_UCM_Users =  45;

    /**
     * UCM Server Lic - UL Users With Em Enabled
     */
    public static final long LIC_FEAT_LD_UCM_UL_Users_EM =  46;

    /**
     * UCM Server Lic - UL Users WithOut Em Enabled
     */
    public static final long LIC_FEAT_LD_UCM_UL_Users_NEM =  47;

    /**
     * UCM Server Lic - UL User License
     */
    public static final long LIC_FEAT_LD_UCM_UL_Users =  48;

    /**
     * UCM Server Lic - LBU Users With Em Enabled
     */
    public static final long LIC_FEAT_LD_UCM_Lic_Users_EM =  49;

    /**
     * UCM Server Lic - LBU Users Without Em Enabled
     */
    public static final long LIC_FEAT_LD_UCM_Lic_Users_NEM =  50;

    /**
     * UCM Server Lic - LBU User Licensing
     */
    public static final long LIC_FEAT_LD_UCM_Lic_Users =  51;

    /**
     * UCM Server Licensing - Total Device License Units
     */
    public static final long LIC_FEAT_LD_TotalDLU =  52;

    /**
     * UCM Server Licensing - Unused Device License Units
     */
    public static final long LIC_FEAT_LD_UnusedDLU =  53;

    /**
     * UCM Server Licensing
     */
    public static final long LIC_FEAT_LD_preVersion =  54;

}
