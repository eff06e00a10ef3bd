// Stand-in for the commercial JIDE wizard classes (com.jidesoft.wizard), which jide-oss lacks.
package com.jidesoft.wizard;

import java.util.HashMap;
import java.util.Map;

/**
 * The look shared by every wizard made after it is set: a style number and named settings
 * (for example "Wizard.buttonGap", the gap in pixels between the wizard's buttons).
 */
public class WizardStyle {

    public static final int WIZARD97_STYLE = 0;

    private static int style = WIZARD97_STYLE;

    private static final Map<String, Object> SETTINGS = new HashMap<String, Object>();

    private WizardStyle() {
    }

    public static synchronized void setStyle(int newStyle) {
        style = newStyle;
    }

    public static synchronized int getStyle() {
        return style;
    }

    public static synchronized void put(String key, Object value) {
        SETTINGS.put(key, value);
    }

    public static synchronized Object get(String key) {
        return SETTINGS.get(key);
    }
}
