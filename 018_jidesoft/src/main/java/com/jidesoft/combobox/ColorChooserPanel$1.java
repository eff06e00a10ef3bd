/*
 * A color item whose tooltip is the panel's RGB list entry at the item's index, falling back to
 * its color's converted text.
 */
package com.jidesoft.combobox;

import com.jidesoft.converter.ObjectConverterManager;

import java.awt.Color;
import java.awt.event.MouseEvent;

class ColorChooserPanel$1 extends ColorChooserPanel.ColorItem {
    ColorChooserPanel$1(final ColorChooserPanel panel, final Color color, final int index) {
        super(panel, color, index);
    }
    
    @Override
    public String getToolTipText(final MouseEvent event) {
        if (!AbstractComboBox.w) {
            // Prefer the panel's own tooltip text for this index, if one is given
            if (this.colorChooserPanel.getRGBList() != null && this._index < this.colorChooserPanel.getRGBList().length) {
                return this.colorChooserPanel.getRGBList()[this._index];
            }
        }
        // Reached when AbstractComboBox.w is true, or the list is null or too short; for example,
        // index 5 with a 3-entry list ends up here.
        return ObjectConverterManager.toString(this._color);
    }
}
