package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.rendering;

import java.awt.Color;

/**
 * A call leg of the ladder diagram: the messages whose leg field (key) has one value are drawn in
 * the leg's color and listed under its name.
 */
public class Leg {

    private String name;
    /**
     * Key and value together pick the leg's messages; both are null until set.
     */
    private String key;
    private String value;
    /**
     * Black unless set.
     */
    private Color color = Color.black;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The message field that tells the leg. */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** The value of that field for this leg. */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
