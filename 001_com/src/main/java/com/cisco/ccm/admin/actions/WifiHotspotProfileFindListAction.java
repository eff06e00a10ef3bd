/*
 * Sets up a filtered search over Wi-Fi hotspot profile rows. execute puts the table name
 * "wifihotspotprofile" on the request, runs the inherited find-list flow, and then exposes the
 * bound form under "wifiHotspotProfileFindListForm". The find override checks every requested
 * search column against a fixed list of four before passing all arguments unchanged to the base
 * find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class WifiHotspotProfileFindListAction extends GenericFindListAction3
        implements ModelDriven<GenericFindListForm> {
    /**
     * Returned by getModel, so Struts2 binds request parameters into this instance; the setter can
     * replace it.
     */
    private GenericFindListForm wifiHotspotProfileFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        // Set before super.execute so the attribute is already on the request while the base flow
        // runs.
        getServletRequest().setAttribute("table", "wifihotspotprofile");
        String result = super.execute();
        getServletRequest().setAttribute("wifiHotspotProfileFindListForm", wifiHotspotProfileFindListForm);
        return result;
    }

    @Override
    public GenericFindListForm getModel() {
        return wifiHotspotProfileFindListForm;
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        // Only allow searching on the known columns
        String[] gKey = _srchKeyList;
        // Keys must equal one of these strings exactly; String.equals is case-sensitive.
        String[] tValues = { "wifihotspotprofile.name", "wifihotspotprofile.description",
                "wifihotspotprofile.ssidprefix", "TypeHotspotAuthenticationMethod.name" };
        // Each key is tested against the list. For example, "wifihotspotprofile.name" passes but
        // "name" throws. An empty key array passes, and a null one fails on gKey.length.
        for (int i = 0; i < gKey.length; i++) {
            int key = 0;
            for (int j = 0; j < tValues.length; j++) {
                if (tValues[j].equals(gKey[i])) {
                    key++;
                    break;
                }
            }
            // One key that matches nothing aborts the whole search before super.find is reached.
            if (key == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause,
                _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    public final GenericFindListForm getWifiHotspotProfileFindListForm() {
        return wifiHotspotProfileFindListForm;
    }

    public final void setWifiHotspotProfileFindListForm(GenericFindListForm wifiHotspotProfileFindListForm) {
        this.wifiHotspotProfileFindListForm = wifiHotspotProfileFindListForm;
    }
}
