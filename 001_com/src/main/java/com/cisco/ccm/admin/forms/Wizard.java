/*
 * Tracks progress through an ordered list of WizardPage objects using one integer state that
 * indexes into the list. next, previous, setState, finish and cancel move that state, and the
 * is...Enabled methods compare it with the page count.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.List;

public class Wizard {

    public static final String FINISH = "finish";

    public static final String CANCEL = "cancel";

    public static final String SUCCESS = "success";

    public static final String FAILURE = "failure";

    /**
     * Index of the current page. next and previous change it with no bounds check, so
     * getWizardPage throws IndexOutOfBoundsException once the state leaves 0 to size-1.
     */
    protected int _state;

    protected List _pages = new ArrayList();

    public int getPageSize() {
        return _pages.size();
    }

    public void addPage(WizardPage p) {
        _pages.add(p);
    }

    public void next() {
        _state++;
    }

    public void previous() {
        _state--;
    }

    public boolean isBeforePage(WizardPage p) {
        return _state < _pages.indexOf(p);
    }

    /**
     * With three pages, state 2 enables finish and disables next, while state 0 or 1 does the
     * opposite.
     */
    public boolean isFinishEnabled() {
        return _state >= _pages.size() - 1;
    }

    public boolean isNextEnabled() {
        return _state < _pages.size() - 1;
    }

    public boolean isPreviousEnabled() {
        return _state > 0;
    }

    public boolean isCancelEnabled() {
        return true;
    }

    public boolean isFinished() {
        return _state >= _pages.size();
    }

    public WizardPage getWizardPage() {
        return (WizardPage) _pages.get(_state);
    }

    public WizardPage getWizardNextPage(int _input) {
        return (WizardPage) _pages.get(_input);
    }

    public int getState() {
        return _state;
    }

    /**
     * Returns the index of the first page whose name equals the input, or 0 when none matches,
     * which cannot be told apart from a match on the first page.
     */
    public int getStatePerName(String _input) {

        WizardPage _inputPage = null;
        int _pageState = 0;

        for(int i = 0; i < _pages.size(); i++) {
            _inputPage = getWizardNextPage(i);
            if (_inputPage.getName().equals(_input)) {
                _pageState = i;
                break;
            }
        }

        return _pageState;
    }

    public void setState(int state) {
        this._state = state;
    }

    public String getTitle() {
        return "Wizard";
    }

    public void finish() {
        _state = _pages.size() - 1;
    }

    public void cancel() {
        _state = 0;
    }
}
