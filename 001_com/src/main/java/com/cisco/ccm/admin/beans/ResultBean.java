package com.cisco.ccm.admin.beans;

/**
 * RT_INT and RT_STR are plain int codes. No field of this class refers to them.
 */
public class ResultBean
{

    public static final int RT_INT = 1;
    public static final int RT_STR = 2;

    /**
     * The fields are protected so subclasses can set them directly, bypassing the setters.
     */
    protected String        icon;
    protected String        link;
    protected String        data;
    protected String        alt;

    /**
     * @param _data
     *            The data.
     */
    public void setData(String _data)
    {
        this.data = _data;
    }

    /**
     * @return Returns the data.
     */
    public String getData()
    {
        return data;
    }

    /**
     * @param _icon
     *            The icon.
     */
    public void setIcon(String _icon)
    {
        this.icon = _icon;
    }

    /**
     * @return Returns the icon.
     */
    public String getIcon()
    {
        return icon;
    }

    /**
     * @param _link
     *            The link.
     */
    public void setLink(String _link)
    {
        this.link = _link;
    }

    /**
     * @return Returns the link.
     */
    public String getLink()
    {
        return link;
    }

    /**
     * @param _alt
     *            The alt.
     */
    public void setAlt(String _alt)
    {
        this.alt = _alt;
    }

    /**
     * @return Returns the alt.
     */
    public String getAlt()
    {
        return alt;
    }

}
