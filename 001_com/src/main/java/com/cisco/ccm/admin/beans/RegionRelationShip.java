package com.cisco.ccm.admin.beans;

/**
 * Holds one pair of regions together with their bandwidth and codec list settings. All fields are
 * nullable strings and none is validated.
 */
public final class RegionRelationShip {

    /**
     * Public name constant, available to callers that refer to the region matrix.
     */
    public static final String REGION_MATRIX = "regionmatrix";

    private String name = null;
    private String audiobandwidth = null;
    private String videobandwidth = null;
    private String pkid = null;
    private String fkregion_a = null;
    private String fkregion_b = null;
    /**
     * fkCodecList and fkCodecListName are set independently. Nothing here keeps them consistent
     * with each other.
     */
    private String fkCodecList = null;
    private String fkCodecListName = null;
    /**
     * Bandwidth values stay strings, so any parsing and range checks are left to the caller.
     */
    private String immersivebandwidth = null;

    /**
     * @param _pkid
     *            The pkid to set.
     */
    public void setPkid(String _pkid) {
        this.pkid = _pkid;
    }

    /**
     * @return Returns the pkid.
     */
    public String getPkid() {
        return pkid;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param _input
     *            The name to set.
     */
    public void setName(String _input) {
        this.name = _input;
    }

    /**
	 * @return the audiobandwidth
	 */
    public String getAudiobandwidth() {
        return audiobandwidth;
    }

    /**
	 * @param _input
	 *            the audiobandwidth to set
	 */
    public void setAudiobandwidth(String _input) {
        this.audiobandwidth = _input;
    }

    /**
	 * @return the videobandwidth
	 */
    public String getVideobandwidth() {
        return videobandwidth;
    }

    /**
	 * @param _input
	 *            the videobandwidth to set
	 */
    public void setVideobandwidth(String _input) {
        this.videobandwidth = _input;
    }

    /**
     * @param _fkregion_a
     *            The fkregion_a to set.
     */
    public void setFkregion_a(String _fkregion_a) {
        this.fkregion_a = _fkregion_a;
    }

    /**
     * @return Returns the fkregion_a.
     */
    public String getFkregion_a() {
        return fkregion_a;
    }

    /**
     * @param _fkregion_b
     *            The fkregion_b to set.
     */
    public void setFkregion_b(String _fkregion_b) {
        this.fkregion_b = _fkregion_b;
    }

    /**
     * @return Returns the fkregion_b.
     */
    public String getFkregion_b() {
        return fkregion_b;
    }

    public String getFkCodecList() {
        return fkCodecList;
    }

    public void setFkCodecList(String fkCodecList) {
        this.fkCodecList = fkCodecList;
    }

    public String getFkCodecListName() {
        return fkCodecListName;
    }

    public void setFkCodecListName(String fkCodecListName) {
        this.fkCodecListName = fkCodecListName;
    }

    public String getImmersivebandwidth() {
        return immersivebandwidth;
    }

    public void setImmersivebandwidth(String immersivebandwidth) {
        this.immersivebandwidth = immersivebandwidth;
    }

}
