// Stand-in for the commercial JIDE grids combo box classes (com.jidesoft.combobox), which jide-oss lacks.
package com.jidesoft.combobox;

import com.jidesoft.swing.ComboBoxSearchable;

/** Lets the user find an item of a ListComboBox by typing its first letters. */
public class ListComboBoxSearchable extends ComboBoxSearchable {

    public ListComboBoxSearchable(ListComboBox comboBox) {
        super(comboBox);
    }
}
