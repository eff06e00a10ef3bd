package com.cisco.ccm.admin.beans;

/**
 * ButtonResultBean - one button of a phone (line, speed dial, service URL, BLF ...) as shown in the
 * button reorder lists: its position, its position before the reorder, its feature type, the label
 * text, the icon and the edit link, and the pkid of the record behind it.
 */
public class ButtonResultBean {

    /**
     * index is the position after reordering and origindex the position before it, so equal values
     * mean the button stayed where it was.
     */
    private int index;
    /**
     * Both values are ints that default to 0, so a bean that was never set reads as position 0.
     */
    private int origindex;
    /**
     * type is a long that defaults to 0 until set.
     */
    private long type;
    private boolean isfixed;
    private String pkid;
    private String data;
    private String icon;
    private String link;

    public int getIndex() {
        return index;
    }

    public void setIndex(int _index) {
        index = _index;
    }

    public int getOrigindex() {
        return origindex;
    }

    public void setOrigindex(int _origindex) {
        origindex = _origindex;
    }

    public long getType() {
        return type;
    }

    public void setType(long _type) {
        type = _type;
    }

    public void setIsfixed(boolean _isfixed) {
        isfixed = _isfixed;
    }

    public String getPkid() {
        return pkid;
    }

    public void setPkid(String _pkid) {
        pkid = _pkid;
    }

    public String getData() {
        return data;
    }

    public void setData(String _data) {
        data = _data;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String _icon) {
        icon = _icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String _link) {
        link = _link;
    }
}
