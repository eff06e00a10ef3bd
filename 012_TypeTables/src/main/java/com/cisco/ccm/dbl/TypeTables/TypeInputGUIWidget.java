/*
 * Holds fixed long codes 1 to 3, one for each kind of input widget.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeInputGUIWidget
    {
    public static final long INPUTGUI_SINGLE_CHECK_BOX = 1;
    public static final long INPUTGUI_DOUBLE_CHECK_BOX = 2;
    public static final long INPUTGUI_COMBO_BOX = 3;
    }
