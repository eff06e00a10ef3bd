/*
 * Provides an action that menus and other controls can hold permanently while the real action
 * behind it is swapped in and out. hookOnDiscreteAction attaches a matching action and
 * hookOffDiscreteAction detaches it. While attached, the proxy listens to the real action, mirrors
 * its enabled flag, copies its other properties and forwards invocations to it. While detached it
 * stays disabled, and invocations reach only a do-nothing action.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 *  The ActionProxy allows external entities to treat this
 *  as a regular Action and dynamically hook it up to an
 *  actual action when one is available.  If no action is
 *  available, it disables itself.
 */
public class ActionProxy extends AbstractAction implements PropertyChangeListener
{
    /**
     * The real action currently attached, or null when none is attached.
     */
    private Action activeAction = null;
    private Action nullAction = null;
    private String proxyName;

    public ActionProxy(String name)
    {
        super(name);
        proxyName = name;
        nullAction = new NullAction(name);
        // The proxy starts disabled until a real action is attached.
        setEnabled(false);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (activeAction != null)
            activeAction.actionPerformed(e);
        nullAction.actionPerformed(e);
    }

    public void hookOffDiscreteAction()
    {
        if (activeAction != null)
        {
            activeAction.removePropertyChangeListener(this);
            activeAction = null;
            // Disabling happens only when something was attached, because a detached proxy is
            // already disabled.
            setEnabled(false);
        }
    }

    public void hookOnDiscreteAction(Action action)
    {
        String name = (String)action.getValue(Action.NAME);
        // Only an action whose NAME equals the proxy name, ignoring case, is attached; any other
        // action is silently ignored. Attaching the same action again does nothing.
        if (proxyName.equalsIgnoreCase(name))
        {
            if (action.equals(activeAction))
                return;
            // Detaching first removes this listener from the previous action, so that action can
            // no longer change the proxy.
            hookOffDiscreteAction();
            action.addPropertyChangeListener(this);
            activeAction = action;
            // The proxy takes the real action's current enabled state here, because later changes
            // arrive only through propertyChange.
            setEnabled(activeAction.isEnabled());
        }
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        String name = evt.getPropertyName();
        // Enabled is mirrored with setEnabled, and every other property is copied with putValue,
        // which in turn notifies the proxy's own listeners.
        if (name.equals("enabled"))
            setEnabled(((Boolean)evt.getNewValue()).booleanValue());
        else
            putValue(name, evt.getNewValue());
    }

    public static class NullAction extends AbstractAction
    {
        NullAction(String name)
        {
            super(name);
        }

        public void actionPerformed(ActionEvent e)
        {
            // do nothing when invoked
        }
    }
}
