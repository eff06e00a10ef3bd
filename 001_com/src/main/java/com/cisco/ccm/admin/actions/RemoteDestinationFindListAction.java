/*
 * Lists remote destinations with their linked devices, for use by the inherited generic find-list
 * flow. find rejects any search key outside a fixed set before delegating. buildSELECTStatement
 * checks the form's table name, builds one query joining five device aliases, and takes its ORDER
 * BY from a fixed column list or from the search key.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.RemoteDestinationFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class RemoteDestinationFindListAction extends GenericFindListAction3 implements ModelDriven<RemoteDestinationFindListForm>
{
    private static final long serialVersionUID = 1333042149493348902L;
    /**
     * These are the names allowed after ORDER BY, holding both the qualified columns and the
     * aliases the SELECT defines.
     */
    private static final String[] SORTABLE_COLUMNS = {
        "remotedestination.pkid", "remotedestination.name", "remotedestinationdynamic.destination",
        "device_rdt.pkid", "devicepkid_rdt", "device_rdt.name", "devicename_rdt",
        "device_dm.pkid", "devicepkid_dm", "device_dm.name", "devicename_dm", "device_dm.tkmodel", "devicemodel_dm",
        "device_cumc.pkid", "devicepkid_cumc", "device_cumc.name", "devicename_cumc",
        "device_ims.pkid", "devicepkid_ims", "device_ims.name", "devicename_ims",
        "device_ctird.pkid", "devicepkid_ctird", "device_ctird.name", "devicename_ctird",
        "device_ctird.tkmodel", "devicemodel_ctird"};
    private RemoteDestinationFindListForm remotedestinationFindListForm = new RemoteDestinationFindListForm();

    /**
     * Matching ignores case and surrounding spaces; for example " Device_DM.name " is accepted.
     * The column must not be null.
     */
    private static boolean isSortableColumn(String column)
    {
        for (String known : SORTABLE_COLUMNS) {
            if (known.equalsIgnoreCase(column.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each search key must exactly equal, case included, one of the six names below, or an
     * IllegalArgumentException stops the search. An empty key list passes, while a null list
     * throws on its length. The limit and pattern arrays are passed on unchecked.
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
            HttpServletRequest _request, int _rowsVisible) throws Exception {

        // Only allow searching on known columns
        String [] searchFields = _srchKeyList;
        String [] values = {"remotedestination.name","remotedestinationdynamic.destination",
       		 				"device_rdt.name","device_dm.name","device_ims.name","device_ctird.name"};
        // The flag is set only when a key matches one of the names; the inner break stops the scan
        // at the first match.
        for(int i =0; i< searchFields.length; i++){
            int flag =0;
            for( int j =0; j<values.length; j++){

               if(values[j].equals(searchFields[i])){
                  flag++;
                  break;
               }
           }
            if(flag ==0){
               throw new IllegalArgumentException("Security Exception");
            }
       }

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

	/**
	 * The form's primary table must be exactly "remotedestination;remotedestinationdynamic",
	 * otherwise this throws; a null value also throws. The caller's _pattern is appended as the
	 * final WHERE condition, and the order is then chosen from the sort column or the search key.
	 */
	protected String buildSELECTStatement(String _pattern,
			GenericFindListForm _form,
			String _srchKey,
			String _whereAndClause,
			String _sortColumn,
			boolean _sortAscend,
			String _orderKey) {

		// Only the expected table combination is allowed
		if (!_form.getPrimaryTable().equals("remotedestination;remotedestinationdynamic")) {
			throw new IllegalArgumentException("Security Exception");
		}

		// The dual-mode link is joined twice, as device_dm and device_ims, with opposite
		// productsupportsfeature tests, so each dual-mode device fills exactly one of the two
		// column sets. A destination appears only when it has a remotedestinationdynamic row and
		// no fkdevice_sipline.
		String sql = "SELECT remotedestination.pkid, "
				   + "remotedestination.name, "
				   + "remotedestinationdynamic.destination, "
				   + "device_rdt.pkid AS devicepkid_rdt, "
				   + "device_rdt.name AS devicename_rdt, "
				   + "device_dm.pkid AS devicepkid_dm, "
				   + "device_dm.name AS devicename_dm, "
				   + "device_dm.tkmodel AS devicemodel_dm, "
				   + "device_cumc.pkid AS devicepkid_cumc, "
				   + "device_cumc.name AS devicename_cumc, "
				   + "device_ims.pkid AS devicepkid_ims, "
				   + "device_ims.name AS devicename_ims, "
				   + "device_ctird.pkid AS devicepkid_ctird, "
				   + "device_ctird.name AS devicename_ctird, "
				   + "device_ctird.tkmodel AS devicemodel_ctird "
				   + "FROM remotedestinationdynamic, "
				   + "remotedestination LEFT OUTER JOIN device AS device_rdt ON remotedestination.fkdevice_remotedestinationtemplate = device_rdt.pkid "
				   + "LEFT OUTER JOIN device AS device_dm ON remotedestination.fkdevice_dualmode = device_dm.pkid AND device_dm.tkproduct NOT IN "
				   + "(SELECT psf.tkproduct FROM productsupportsfeature psf WHERE psf.tksupportsfeature=112) "
				   + "LEFT OUTER JOIN device AS device_cumc ON remotedestination.fkdevice_mobilesmartclient = device_cumc.pkid AND device_cumc.tkproduct NOT IN "
				   + "(SELECT psf.tkproduct FROM productsupportsfeature psf WHERE psf.tksupportsfeature=112) "
				   + "LEFT OUTER JOIN device AS device_ims ON remotedestination.fkdevice_dualmode = device_ims.pkid AND device_ims.tkproduct IN "
				   + "(SELECT psf.tkproduct FROM productsupportsfeature psf WHERE psf.tksupportsfeature=112) "
				   + "LEFT OUTER JOIN device AS device_ctird ON remotedestination.fkdevice_ctird = device_ctird.pkid "
				   + "WHERE remotedestination.pkid=remotedestinationdynamic.fkremotedestination "
				   + "AND fkdevice_sipline is null AND " + _pattern + " ORDER BY ";

		// Handle sortColumn, if not provided use the key as a default
		if (_sortColumn != null && isSortableColumn(_sortColumn)) {
			sql += _sortColumn.trim();
		} else {
			sql += _srchKey;
		}

		// Ascending is the default; for example sort column device_dm.name with _sortAscend false
		// ends in "ORDER BY device_dm.name desc".
		if (!_sortAscend) {
			sql += " desc";
		}

		return sql;
	}



    public RemoteDestinationFindListForm getModel()
    {
       return remotedestinationFindListForm;
    }

    /**
     * @return Returns the remotedestinationFindListForm.
     */
    public RemoteDestinationFindListForm getRemotedestinationFindListForm()
    {
        return remotedestinationFindListForm;
    }

    /**
     * @param remotedestinationFindListForm The remotedestinationFindListForm to set.
     */
    public void setRemotedestinationFindListForm(RemoteDestinationFindListForm remotedestinationFindListForm)
    {
        this.remotedestinationFindListForm = remotedestinationFindListForm;
    }
}
