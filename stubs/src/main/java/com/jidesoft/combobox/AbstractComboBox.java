// Stand-in for the commercial JIDE grids combo box classes (com.jidesoft.combobox), which jide-oss lacks.
package com.jidesoft.combobox;

import javax.swing.JComboBox;

/**
 * Base of the JIDE combo boxes. The static flag w is read by the color chooser's items: when it
 * is set, their tooltips show the color's own text instead of the panel's names.
 */
public abstract class AbstractComboBox extends JComboBox<Object> {

    private static final long serialVersionUID = 1L;

    public static boolean w = false;

    protected AbstractComboBox() {
        super();
    }

    protected AbstractComboBox(javax.swing.ComboBoxModel<Object> model) {
        super(model);
    }
}
