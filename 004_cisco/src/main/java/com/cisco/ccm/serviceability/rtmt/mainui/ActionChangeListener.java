/*
 * Keeps one Swing button in step with an Action it listens to: when the action reports a new name,
 * enabled state or selected state, the same value is pushed onto the button.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * PropertyChange Listener for actions tied
 * to components.
 */
public class ActionChangeListener implements PropertyChangeListener
{
    /**
     * The button that mirrors the action; it is set once in the constructor.
     */
    AbstractButton button;

    public ActionChangeListener(AbstractButton button)
    {
        this.button = button;
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        String name = evt.getPropertyName();

        // Name changes reach only menu items, so other buttons keep their own text. The new value
        // must be a String.
        if (evt.getPropertyName().equals(Action.NAME) && button instanceof JMenuItem)
        {
            String text = (String)evt.getNewValue();
            button.setText(text);
        }
        else if (name.equals("enabled"))
        {
            // The new value must be a non-null Boolean, or the cast or the unboxing fails.
            Boolean enableState = (Boolean)evt.getNewValue();
            button.setEnabled(enableState.booleanValue());
        }
        else if (name.equals("selected"))
        {
            Boolean selectedState = (Boolean)evt.getNewValue();
            button.setSelected(selectedState.booleanValue());

            // Radio and check box menu items get the same selected state again, set through their
            // own type.
            if(button instanceof JRadioButtonMenuItem)
            {
                ((JRadioButtonMenuItem)button).setSelected(selectedState.booleanValue());
            }
            else if (button instanceof JCheckBoxMenuItem)
            {
                ((JCheckBoxMenuItem)button).setSelected(selectedState.booleanValue());
            }
        }
    } // propertyChange()

}
