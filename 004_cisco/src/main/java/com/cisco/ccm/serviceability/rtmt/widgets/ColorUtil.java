/*
 * Holds a fixed set of opaque colors as shared constants; the class cannot be instantiated, and
 * each value is built once when the class loads.
 */
package com.cisco.ccm.serviceability.rtmt.widgets;

import java.awt.Color;

/**
 * Named colors (the usual web/X11 values) that the charts hand out to their series.
 */
public final class ColorUtil {

    /**
     * Each constant is an opaque java.awt.Color made from red, green and blue components between 0
     * and 255; a Color cannot be changed after construction, so one instance can be shared by
     * every chart.
     */
    public static final Color ALICE_BLUE = new Color(240, 248, 255);
    public static final Color AQUAMARINE = new Color(127, 255, 212);
    public static final Color BEIGE = new Color(245, 245, 220);
    public static final Color BISQUE = new Color(255, 228, 196);
    public static final Color BLANCHED_ALMOND = new Color(255, 235, 205);
    /**
     * BLUE, GREEN and RED have one channel at 255 and the others at 0, while CYAN, MAGENTA and
     * YELLOW have two channels at 255.
     */
    public static final Color BLUE = new Color(0, 0, 255);
    public static final Color BURLYWOOD = new Color(222, 184, 135);
    public static final Color CHOCOLATE = new Color(210, 105, 30);
    public static final Color CYAN = new Color(0, 255, 255);
    public static final Color DARK_GOLDENROD = new Color(184, 134, 11);
    public static final Color DARK_GREEN = new Color(0, 100, 0);
    public static final Color DARK_ORANGE = new Color(255, 140, 0);
    public static final Color DARK_TURQUOISE = new Color(0, 206, 209);
    public static final Color DODGER_BLUE = new Color(30, 144, 255);
    public static final Color GREEN = new Color(0, 255, 0);
    public static final Color HOT_PINK = new Color(255, 105, 180);
    /**
     * ALICE_BLUE, BEIGE, LAVENDER_BLUSH and LIGHT_YELLOW have every channel at 220 or more, so
     * they sit close to white.
     */
    public static final Color LAVENDER_BLUSH = new Color(255, 240, 245);
    public static final Color LIGHT_YELLOW = new Color(255, 255, 224);
    public static final Color MAGENTA = new Color(255, 0, 255);
    public static final Color MEDIUM_PURPLE = new Color(147, 112, 219);
    /**
     * MIDNIGHT_BLUE, DARK_GREEN and OLIVE_GREEN are the darkest here: none has a channel above
     * 112.
     */
    public static final Color MIDNIGHT_BLUE = new Color(25, 25, 112);
    public static final Color OLIVE_GREEN = new Color(85, 107, 47);
    public static final Color ORANGE = new Color(255, 165, 0);
    public static final Color PALE_VIOLET_RED = new Color(219, 112, 147);
    public static final Color PINK = new Color(255, 192, 203);
    public static final Color PLUM = new Color(221, 160, 221);
    public static final Color PURPLE = new Color(160, 32, 240);
    public static final Color RED = new Color(255, 0, 0);
    public static final Color ROSY_BROWN = new Color(188, 143, 143);
    public static final Color SALMON = new Color(250, 128, 114);
    public static final Color SANDYBROWN = new Color(244, 164, 96);
    public static final Color SEA_GREEN = new Color(46, 139, 87);
    public static final Color THISTLE = new Color(216, 191, 216);
    public static final Color TOMATO = new Color(255, 99, 71);
    public static final Color VIOLET = new Color(238, 130, 238);
    public static final Color YELLOW = new Color(255, 255, 0);

    /**
     * The private constructor keeps the class a holder of constants only.
     */
    private ColorUtil() {
    }
}
