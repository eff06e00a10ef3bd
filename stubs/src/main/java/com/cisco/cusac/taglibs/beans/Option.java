// Stand-in for the UI tag library's option bean (one entry of a drop-down list).
package com.cisco.cusac.taglibs.beans;

/**
 * One entry of a drop-down list: the value sent and the text shown.
 */
public class Option {

    private String value;
    private String text;

    public Option() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
