/*
 * Abstract Swing action base that carries an extra initial-enabled flag, true by default, kept
 * apart from the action's current enabled state.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import javax.swing.AbstractAction;

/**
 * Description: Base class for reverse actions.
 */
public abstract class ReverseAction
	extends AbstractAction {

    private boolean isInitEnabled = true;
    public ReverseAction(String name) {
		super(name);
    }

    public boolean isInitEnabled() {
		return isInitEnabled;
    }

    public void setInitEnabled(boolean isInitEnabled) {
		this.isInitEnabled = isInitEnabled;
    }
}
