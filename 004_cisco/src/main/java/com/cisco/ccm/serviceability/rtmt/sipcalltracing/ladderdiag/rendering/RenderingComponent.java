package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.rendering;

/**
 * A party of the ladder diagram (a column): its name and the position of its line.
 */
public class RenderingComponent {

    private String name;
    private int x;
    /**
     * Both are 0 until set.
     */
    private int y;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Lists and combo boxes that show these display the name.
     */
    public String toString() {
        return name;
    }
}
