/*
 * Lists recording profiles. execute names the table recordingprofile on the request before the
 * inherited find-list logic runs, then publishes the form as recordingProfileFindListForm. The
 * overridden find checks every requested search key against a fixed list of three column names,
 * and only then delegates to the parent search with all arguments unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class RecordingProfileFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm recordingProfileFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        // Set before super.execute() so the table name is already on the request while the parent
        // logic runs.
        getServletRequest().setAttribute("table", "recordingprofile");
        String returnVal = super.execute();
        getServletRequest().setAttribute("recordingProfileFindListForm", this.recordingProfileFindListForm);
        return returnVal;
    }

    @Override
    public GenericFindListForm getModel() {
        return recordingProfileFindListForm;
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        // reject any search field that is not in the allowed list
        final String[] shchkeylist = _srchKeyList;
        // A key must equal one of these strings exactly, case included, because equals is used.
        // For example, recordingprofile.name passes, while RecordingProfile.Name or a bare name
        // throws.
        final String[] values = { "recordingprofile.name", "callingsearchspace.name", "recorderdestination" };
        for (int i = 0; i < shchkeylist.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(shchkeylist[i])) {
                    flag++;
                    break;
                }
            }
            // flag is still 0 only when the inner loop found no match. One unknown key aborts the
            // whole request before super.find, so no search runs with the remaining keys. An empty
            // key array passes straight through.
            if (flag == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
        // Reached only when every key matched; the arguments are forwarded exactly as received.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
                _sortAscend, _orderKey, _request, _rowsVisible);
    }

    /**
     * @return the recordingProfileFindListForm
     */
    public final GenericFindListForm getRecordingProfileFindListForm() {
        return recordingProfileFindListForm;
    }

    /**
     * @param recordingProfileFindListForm
     *            the recordingProfileFindListForm to set
     */
    public final void setRecordingProfileFindListForm(GenericFindListForm recordingProfileFindListForm) {
        this.recordingProfileFindListForm = recordingProfileFindListForm;
    }
}
