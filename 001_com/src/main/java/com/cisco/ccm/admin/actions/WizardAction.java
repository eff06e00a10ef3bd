/*
 * Base class for wizard pages. The four setters record which button was pressed, nextPage moves
 * the shared Wizard by one step based on those flags, and reset clears them. Subclasses supply
 * execute and decide when to call nextPage and reset.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.Wizard;

public abstract class WizardAction extends BaseAction {

    private final Wizard _wizard = new Wizard();
    private boolean _cancelPressed = false;
    private boolean _finishPressed = false;
    private boolean _previousPressed = false;
    private boolean _nextPressed = false;

    public void setCancelPressed(final boolean cancelPressed) {
        _cancelPressed = cancelPressed;
    }

    public void setFinishPressed(final boolean finishPressed) {
        _finishPressed = finishPressed;
    }

    public void setNextPressed(final boolean nextPressed) {
        _nextPressed = nextPressed;
    }

    public void setPreviousPressed(final boolean previousPressed) {
        _previousPressed = previousPressed;
    }

    public Wizard getWizard() {
        return _wizard;
    }

    @Override
    public abstract String execute();

    /**
     * Checks the flags in a fixed order: next, then previous, then finish. For example, with next
     * and finish both true, only next runs. If none of the three is set, cancel runs whether or
     * not the cancel flag is true.
     */
    public void nextPage() {

        if (_nextPressed) {
            _wizard.next();
        } else if (_previousPressed) {

            _wizard.previous();
        } else if (_finishPressed) {

            _wizard.finish();
        } else {

            _wizard.cancel();
        }
    }

    /**
     * Clears only the button flags; the Wizard object itself is left as it is.
     */
    public void reset() {

        _cancelPressed = false;
        _finishPressed = false;
        _previousPressed = false;
        _nextPressed = false;
    }
}
