/*
 * Swing table model that shows call record servers as rows of primary and secondary pairs, and
 * keeps a map from servers to their device lists. refreshCRSTable reads every server from the
 * shared object cache and pairs each server that names a primary with that primary. It then adds
 * the remaining unpaired primaries as single rows. The new list and the cache's device map go to
 * refresh, which replaces the model's contents in place. Lookups, removal and the duplicate check
 * match rows by the primary server's name.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Dpcallrecordserver;
import com.cisco.serviceability.soap.DPService.Dpdevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CRSTableModel extends AbstractTableModel {
	/**
	 * Column order must match the case numbers in getValueAt: 0 is the primary name, 1 the primary
	 * description, 2 the secondary name.
	 */
	private String[] columnNames = { "Name", "Description", "Secondary Name"};

	private List primSecCrsList;
	private HashMap primCrsDevMap;

	/**
	 * The list is kept by reference, so refresh and removeRowAt also change the caller's list.
	 */
	public CRSTableModel(List la, HashMap lm) {
		primSecCrsList = la;
		primCrsDevMap = lm;
		init();
	}

	private void init() {
	}

	/**
	 * Removes only the first row whose primary name equals pk, and skips rows that have no
	 * primary; breaking right after the remove stops the index loop over a list that has just
	 * shrunk.
	 */
	public void removeRowAt(String pk) {
		for (int i = 0; i < primSecCrsList.size(); i++) {
			CRSPrimarySecondary ps = (CRSPrimarySecondary) primSecCrsList.get(i);
			if (ps.getPrimary() != null && ps.getPrimary().getName().equals(pk)) {
				primSecCrsList.remove(ps);
				break;
			}
		}

		fireTableDataChanged();

	}

	/**
	 * The existing list object is cleared and refilled rather than replaced, so the constructor's
	 * reference stays in use; the device map, by contrast, is swapped for the given one after the
	 * old one is cleared.
	 */
	public void refresh(List primSecCrs, HashMap<String, List<Dpdevice>> crsDevMap) {

		if (primSecCrsList != null)
			primSecCrsList.clear();

		if (primCrsDevMap != null)
			primCrsDevMap.clear();

		for (int i = 0; i < primSecCrs.size(); i++) {
			primSecCrsList.add(primSecCrs.get(i));
		}
		primCrsDevMap = crsDevMap;

		fireTableDataChanged();
	}

	public void refresh() {
		refreshCRSTable();
	}

	/**
	 * An empty crsId is never a duplicate, and a match equal to PKID is ignored so a server is not
	 * flagged as its own duplicate. Example: for a row A/B, crsId "B" with PKID "A" returns true,
	 * while PKID "B" returns false.
	 */
	public boolean isDuplicateCrs(String crsId, String PKID) {
		boolean isDup = false;

		for (int i = 0; i < this.getRowCount(); i++) {
			String primaryCrsName = (String) this.getValueAt(i, 0);
			String secondaryCrsName = (String) this.getValueAt(i, 2);
			if (!crsId.equals("") && crsId.equals(primaryCrsName) && !PKID.equals(primaryCrsName)) {
				isDup = true;
				break;
			}
			else if (!crsId.equals("") && crsId.equals(secondaryCrsName) && !PKID.equals(secondaryCrsName)) {
				isDup = true;
				break;
			}
		}

		return isDup;
	}

	public int getRowCount() {
		return primSecCrsList.size();
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	/**
	 * A missing primary yields error text instead of throwing, and a missing secondary gives an
	 * empty name.
	 */
	public Object getValueAt(int row, int col) {

		CRSPrimarySecondary w = (CRSPrimarySecondary) primSecCrsList.get(row);
		Dpcallrecordserver crs = w.getPrimary();
		Dpcallrecordserver scrs = w.getSecondary();
		String value = "";

		switch (col) {
		case 0: {
			if (crs == null)
				return "Error Primary Server is Empty !!!";

			value = crs.getName();
			// A null or empty primary name is replaced with visible error text, so the gap shows
			// up in the table.
			if (value == null || value.equals(""))
				value = "Error ...Primary Name is null or Empty";
			return value;
		}
		case 1: {
			if (crs == null)
				return "Error Primary Server is Empty !!!";
			value = crs.getDescription();
			return value;
		}
		case 2: {
			value = "";
			if (scrs != null)
				value = scrs.getName();
			return value;
		}
		case 3: {
			// Combined verification status of the primary and its secondary (-1 = no secondary)
			int primVerStat = -1;
			int secVerStat = -1;
			String state = "UNKNOWN";
			
			if (crs != null) {
				primVerStat =   crs.getTkdpverificationstatus() ;
				if(scrs != null)					
					secVerStat =  scrs.getTkdpverificationstatus() ;
				
				// Failed outranks Not Done, which outranks Success; Success needs the primary to
				// succeed and the secondary to be either absent or also successful, otherwise the
				// state stays UNKNOWN.
				if(primVerStat == DPUtil.DP_VERIFICATION_FAILED ||  secVerStat == DPUtil.DP_VERIFICATION_FAILED )
					state = "Failed";				
				else if (primVerStat == DPUtil.DP_VERIFICATION_NOTDONE  || secVerStat == DPUtil.DP_VERIFICATION_NOTDONE)
					state = "Not Done";
				else if ((primVerStat == DPUtil.DP_VERIFICATION_SUCCESS  && secVerStat == -1)|| 
						 (secVerStat != -1 && secVerStat == DPUtil.DP_VERIFICATION_SUCCESS  && primVerStat == DPUtil.DP_VERIFICATION_SUCCESS)){
					state = "Success" ;
				}		
				
			}
			return state;
		}

		}// end of switch
		return null;
	}

	/**
	 * No change event is fired here, unlike removeRowAt and refresh, so a bound table does not
	 * redraw until one of those runs.
	 */
	public void addarow(CRSPrimarySecondary ar) {
		primSecCrsList.add(ar);
	}

	
	
	/**
	 * Returns the first pair whose primary name equals nickName, or null if none matches.
	 */
	public CRSPrimarySecondary getDpCrsPrimSec(String nickName) {
		CRSPrimarySecondary crsPrimSec = null;
		for (int i = 0; i < primSecCrsList.size(); i++) {
			CRSPrimarySecondary ps = (CRSPrimarySecondary) primSecCrsList.get(i);
			if (ps.getPrimary() != null && ps.getPrimary().getName().equals(nickName)) {
				crsPrimSec = ps;
				break;
			}
		}
		return crsPrimSec;
	}

	
	public HashMap<Dpcallrecordserver, List<Dpdevice>> getCRSDeviceAccessMap(){
		return primCrsDevMap ;
	}
	public void refreshCRSTable() {
		try {

			// Index all call record servers by pkid
			List allCrsList = DPObjectCache.getAllCRS();

			HashMap crsMap = new HashMap();


			// The map is keyed by pkid so that a secondary's primary reference resolves with one
			// lookup; if two servers share a pkid, the last one is kept.
			for (int i = 0; i < allCrsList.size(); i++) {
				Dpcallrecordserver crs = (Dpcallrecordserver) allCrsList.get(i);
				crsMap.put(crs.getPkid(), crs);
			}

			List primSecCrsList = new ArrayList();
			Iterator crsI = crsMap.values().iterator();

			HashMap secPkIdMap = new HashMap();
			while (crsI.hasNext()) {
				Dpcallrecordserver dpcRs = (Dpcallrecordserver) crsI.next();

				// A non-empty value marks a secondary, and its trimmed value is looked up as the
				// primary's pkid.
				String primNickId = dpcRs.getIkdpcallrecordserver_primary();
				if (primNickId == null || primNickId.equals("")) {
					// Primary
					// Nothing to do
				} else {
					// this may be a secondary

					Dpcallrecordserver primary = (Dpcallrecordserver) crsMap.get(primNickId.trim());
					// Adding primary , secondary to the List
					CRSPrimarySecondary crsPs = new CRSPrimarySecondary(primary, dpcRs);
					// Records which primaries already have a secondary so that the second pass
					// does not add them again as standalone rows.
					secPkIdMap.put(primary, dpcRs);
					primSecCrsList.add(crsPs);
				}
			}

			// Loop Again to pick rest of them which are primary only no
			// secondary
			crsI = crsMap.values().iterator();
			// In the second pass, servers with no primary reference and no recorded secondary
			// become rows with a null secondary. Example: for pkids P and S, where S names P, the
			// first pass gives row P/S; an unlinked Q then adds row Q with no secondary.
			while (crsI.hasNext()) {
				Dpcallrecordserver dpcRs = (Dpcallrecordserver) crsI.next();
				String primNickId = dpcRs.getIkdpcallrecordserver_primary();
				if ((primNickId == null || primNickId.equals("")) && secPkIdMap.get(dpcRs) == null) {
					CRSPrimarySecondary crsPs = new CRSPrimarySecondary(dpcRs, null);
					primSecCrsList.add(crsPs);
				}
			}

			// The local list shadows the field; refresh clears the field's list and copies these
			// rows into it.
			refresh(primSecCrsList, (HashMap)DPObjectCache.getCRSDeviceMap());
			fireTableDataChanged();

		} catch (Exception e) {
			System.out.println("### Exception in getting CRS ###" + e.toString());

		}
	}

	/**
	 * Returns the same map object as getCRSDeviceAccessMap, without generic types.
	 */
	public HashMap getCRSDevicMap(){
		return primCrsDevMap;
	}
}
