/*
 * A polling-interval editor: a fixed-width numeric text field beside a Seconds/Minutes/Hours
 * drop-down, laid out in one horizontal row. setInterval splits a seconds count into the largest
 * whole unit. getInterval multiplies the typed number back out by the selected unit. setBolEnabled
 * turns both controls on or off together.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IntervalPane extends JPanel {

    /**
     * Index order matters: setInterval selects entries 0, 1 and 2 as seconds, minutes and hours,
     * and getInterval compares against entries 0 and 1.
     */
    private String[] _units = {"Seconds", "Minutes", "Hours"};

    JComboBox    _unitCombo;
    JTextField   _valueText;

    public IntervalPane() {
        _unitCombo = new JComboBox(_units);
        _unitCombo.setFont(Env.FONT_PLAIN);
        _unitCombo.setName("Polling Rate.DropDownList.Polling Interval");

        _valueText = new JTextField();
        _valueText.setDocument(new DigitDocument());
        _valueText.setFont(Env.FONT_PLAIN);
        _valueText.setName("Polling Rate.TextField.Polling Interval");

        // The text field is pinned to 30 pixels wide at the combo box's own height, so BoxLayout
        // keeps the two controls the same height and does not stretch the field.
        Dimension d = new Dimension(30, _unitCombo.getPreferredSize().height);
        _valueText.setPreferredSize(d);
        _valueText.setMinimumSize(d);
        _valueText.setMaximumSize(d);

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(_valueText);
        add(Utils.createXGap());
        add(_unitCombo);
    }

    // Shows the interval in the largest unit that divides it evenly.
    public void setInterval(int secs) {
        // Hours are tested before minutes so the largest exact unit wins: 7200 shows "2" Hours,
        // 120 shows "2" Minutes, 90 shows "90" Seconds, and 0 shows "0" Hours.
        if (secs % 3600 == 0) {
            _valueText.setText(new Integer(secs / 3600).toString());
            _unitCombo.setSelectedItem(_units[2]);
        } else if (secs % 60 == 0) {
            _valueText.setText(new Integer(secs / 60).toString());
            _unitCombo.setSelectedItem(_units[1]);
        } else {
            _valueText.setText(new Integer(secs).toString());
            _unitCombo.setSelectedItem(_units[0]);
        }
    }

    // Returns the interval in seconds, or null if it is zero or not a number.
    public Integer getInterval() {
        try {
            // Empty or non-numeric text throws NumberFormatException here; the catch below traces
            // it and the method returns null.
            Integer i = new Integer(_valueText.getText());

            // A zero interval is reported as null, the same as unparseable text, so callers get
            // only non-zero values.
            if (i.intValue() == 0) {
                return null;
            }

            if (_units[0].equals(_unitCombo.getSelectedItem())) {
                return i;
            } else if (_units[1].equals(_unitCombo.getSelectedItem())) {
                return new Integer(i.intValue() * 60);
            } else {
                // Any selection other than Seconds or Minutes is treated as hours, so "2" with
                // Hours gives 7200.
                return new Integer(i.intValue() * 3600);
            }
        } catch (Exception e) {
            Debug.trace("IntervalPane:", DebugPriority.DP_INFO, e.getStackTrace());
        }

        return null;
    }

    public void setBolEnabled(boolean e) {
        _valueText.setEnabled(e);
        _unitCombo.setEnabled(e);
    }

}
