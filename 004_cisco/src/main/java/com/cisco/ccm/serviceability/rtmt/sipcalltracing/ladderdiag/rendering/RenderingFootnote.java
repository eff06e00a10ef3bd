package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.rendering;

import java.awt.Color;

/**
 * A line of text drawn under the ladder diagram (a legend entry), in its own color.
 */
public class RenderingFootnote {

    private String text;
    /**
     * Black unless set; text stays null until set.
     */
    private Color fontColor = Color.black;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Color getFontColor() {
        return fontColor;
    }

    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }
}
