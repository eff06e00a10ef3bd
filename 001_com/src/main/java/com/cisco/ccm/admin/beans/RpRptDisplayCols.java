package com.cisco.ccm.admin.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * allowDelete and showLink hold the text flags VAL_YES ("1") and VAL_NO ("0"). By default deletion
 * is not allowed and the link is shown.
 */
public class RpRptDisplayCols
{
    public static final String VAL_YES = "1";
    public static final String VAL_NO = "0";

    private Boolean chked = Boolean.FALSE;
    private int partitionTypeEnum;
    private String pkid;
    private String patternType;
    private String url;
    private String image;
    private String partitionID;
    private String partitionName;
    private String dn;

    private String allowDelete = VAL_NO;
    private String showLink = VAL_YES;

    public String getImage()
    {
        return image;
    }

    /**
     * Starts as an empty list, so getRouteDetail() is not null until setRouteDetail is passed
     * null.
     */
    private List routeDetail = new ArrayList();

    public String getDn()
    {
        return dn;
    }

    public String getPkid()
    {
        return pkid;
    }

    public List getRouteDetail()
    {
        return routeDetail;
    }

    /**
     * Returns null for any index outside 0..size-1 instead of throwing. A list element that is not
     * an RpRptRouteDetail still causes ClassCastException.
     */
    public RpRptRouteDetail getRouteDetail(int idx) throws Exception
    {
        if ((idx >= 0) && (idx < routeDetail.size()))
            return (RpRptRouteDetail) routeDetail.get(idx);
        else
            return null;
    }

    public String getPatternType()
    {
        return patternType;
    }

    public int getPartitionTypeEnum()
    {
        return partitionTypeEnum;
    }

    public String getUrl()
    {
        return url;
    }

    /**
     * @param dn
     *            The dn to set.
     */
    public void setDn(String dn)
    {
        this.dn = dn;
    }

    /**
     * @param image
     *            The image to set.
     */
    public void setImage(String image)
    {
        this.image = image;
    }

    /**
     * @param pkid
     *            The pkid to set.
     */
    public void setPkid(String pkid)
    {
        this.pkid = pkid;
    }

    /**
     * @param list
     *            The routeDetail to set.
     */
    public void setRouteDetail(List list)
    {
        // Stores the caller's list without copying. Passing null makes the indexed getter throw
        // NullPointerException when it calls size().
        this.routeDetail = list;
    }

    /**
     * @param patternType
     *            The patternType to set.
     */
    public void setPatternType(String patternType)
    {
        this.patternType = patternType;
    }

    /**
     * @param partitionTypeEnum
     *            The partitionTypeEnum to set.
     */
    public void setPartitionTypeEnum(int partitionTypeEnum)
    {
        this.partitionTypeEnum = partitionTypeEnum;
    }

    /**
     * @param url
     *            The url to set.
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * @return Returns the partitionID.
     */
    public String getPartitionID()
    {
        return partitionID;
    }

    /**
     * @return Returns the partitionName.
     */
    public String getPartitionName()
    {
        return partitionName;
    }

    /**
     * @param partitionID
     *            The partitionID to set.
     */
    public void setPartitionID(String partitionID)
    {
        this.partitionID = partitionID;
    }

    /**
     * @param partitionName
     *            The partitionName to set.
     */
    public void setPartitionName(String partitionName)
    {
        this.partitionName = partitionName;
    }

    /**
     * @return the chked
     */
    public Boolean getChked()
    {
        return chked;
    }

    /**
     * @param chked
     *            the chked to set
     */
    public void setChked(Boolean chked)
    {
        this.chked = chked;
    }

    /**
     * @return the value of allowDelete
     */
    public String getAllowDelete()
    {
        return allowDelete;
    }

    /**
     * @param allowDelete
     *            the allowDelete to set
     */
    public void setAllowDelete(String allowDelete)
    {
        this.allowDelete = allowDelete;
    }

    /**
     * @return the value of showLink
     */
    public String getShowLink()
    {
        return showLink;
    }

    /**
     * @param showLink
     *            the showLink to set
     */
    public void setShowLink(String showLink)
    {
        this.showLink = showLink;
    }
}
