/*
 * Shows and saves the BLF directed call park buttons of one device. select reads the device's
 * phone template and name, counts that template's BLF directed park buttons, builds a 199-row
 * BLFMatrix grid with indexes 1 to 199, overlays saved rows from blfdirectedcallpark joined to
 * numplan and routepartition, and publishes the grid as the "defaultmatrix" request attribute.
 * insert and update both go through doUpdate, which deletes every row for the device and reinserts
 * each grid row that carries a numplan key. When supercopymatrix is set, it supplies the rows
 * instead of the request.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.BLFMatrix;
import com.cisco.ccm.admin.forms.BLFDirectedCallparkForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeFeature;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLFDirectedCallparkFormHandler extends BaseFormHandler {

	private static final Log LOG = LogFactory.getLog(BLFDirectedCallparkFormHandler.class);

	/**
	 * When non-null, doUpdate takes its rows from this list instead of the request; select clears
	 * it in its finally block.
	 */
	private ArrayList supercopymatrix = null;

	public BLFDirectedCallparkFormHandler(final BLFDirectedCallparkForm _form) {
		super(_form);
	}

	/**
	 * Does nothing without an fkDevice parameter and returns false in every case; the connector is
	 * closed even on failure.
	 */
	@Override
	public final boolean select(final HttpServletRequest _request, final BaseItemForm _baseForm, final String strMappingInput) throws Exception{
		boolean retVal = false;
		BLFDirectedCallparkForm blfForm = (BLFDirectedCallparkForm) _baseForm;
		CCMConnector con = null;
		try {
			String deviceId = _request.getParameter("fkDevice");
			String tkProduct = _request.getParameter("tkProduct");
            String closewin = _request.getParameter("closeWin");
            String fkPhoneTemplate = null;
			LOG.debug("Parameters :: " + deviceId + " :: " + tkProduct);

			con = new CCMConnector();
			if (deviceId != null) {
				// The grid size is fixed here; onPhoneCount only feeds the form's on-phone count
				// and does not size the grid.
				int defaultmatrixsize = 199;
				int onPhoneCount = 0;
				Statement stmt = con.createStatement();
				Connection dbConnection = stmt.getConnection();
				String deviceSql = "select D.fkphonetemplate, D.name from Device AS D" + " where D.pkid=?";

				LOG.debug("SQL :: " + deviceSql);
				PreparedStatement deviceStmt = dbConnection.prepareStatement(deviceSql);
				deviceStmt.setString(1, deviceId);
				ResultSet rs = deviceStmt.executeQuery();

				// A missing device leaves fkPhoneTemplate null, so the count query matches nothing
				// and onPhoneCount stays 0.
				if (rs.next()) {
					fkPhoneTemplate = rs.getString("fkphonetemplate");
					blfForm.setDevicename(rs.getString("name"));
				}
				rs.close();
				deviceStmt.close();

				String countSql = "select count(*) as counter from phonebutton" + " where fkphonetemplate=? and tkfeature=" + TypeFeature.FEATURE_BLF_DIRECTED_PARK;
				LOG.debug("SQL :: " + countSql);
				PreparedStatement countStmt = dbConnection.prepareStatement(countSql);
				countStmt.setString(1, fkPhoneTemplate);
				rs = countStmt.executeQuery();
				if (rs.next()) {
					onPhoneCount = rs.getInt("counter");
				}

				rs.close();
				countStmt.close();
				if (defaultmatrixsize == 0) {
					defaultmatrixsize = onPhoneCount;
				}

				LOG.debug("BLF/directed call park On Phone Count :: " + onPhoneCount);

				LOG.debug("BLF/directed call park Count :: " + defaultmatrixsize);

				LinkedList matrix = new LinkedList();
				BLFMatrix b = new BLFMatrix();

				matrix.add(b); // blank entry at index 0 so that list positions
								// match BLF indexes

				for (int i = 1; i <= defaultmatrixsize; i++) {
					BLFMatrix blfm = new BLFMatrix();
					blfm.setFkdevice(deviceId);
					blfm.setBlfindex(Integer.toString(i));
					matrix.addLast(blfm);
				}

				String sdSql = "select blfdirectedcallpark.*,numplan.dnorpattern, routepartition.name from blfdirectedcallpark" + " LEFT OUTER JOIN numplan ON blfdirectedcallpark.fknumplan=numplan.pkid" + " LEFT OUTER JOIN routepartition on numplan.fkroutepartition=routepartition.pkid" + " WHERE fkdevice=?";

				LOG.debug("SQL :: " + sdSql);
				PreparedStatement sdStmt = dbConnection.prepareStatement(sdSql);
				sdStmt.setString(1, deviceId);
				rs = sdStmt.executeQuery();

				// Each saved row overwrites the grid entry at its blfindex. The list holds 200
				// entries with the blank head, so an index of 200 or more throws and aborts the
				// select. Example: blfindex 5 fills position 5, which becomes position 4 once the
				// head is removed.
				while (rs.next()) {
					int blfIndex = rs.getInt("blfindex");
					if (blfIndex >= matrix.size()) {
						String errMsg = "The BLF index " + blfIndex + " does not correspond to a valid BLF button. Max number of button is "
								+ (matrix.size());
						LOG.error(errMsg);
						throw new Exception(errMsg);
					}
					BLFMatrix blfm = (BLFMatrix) matrix.get(blfIndex);
					blfm.setPkid(rs.getString("pkid"));
					blfm.setFkdevice(rs.getString("fkdevice"));
					blfm.setBlfindex(new Integer(rs.getInt("blfindex")).toString());
					blfm.setLabel(rs.getString("label"));
					blfm.setLabelascii(rs.getString("labelascii"));
					blfm.setFknumplan(rs.getString("fknumplan"));

					String dnPatternWPartition;
					// With a partition the display reads pattern, a localized word from
					// resource.Device, then the partition name; without one it is the pattern
					// alone.
					if (rs.getString("name") == null || rs.getString("name").length() == 0) {
						dnPatternWPartition = rs.getString("dnorpattern");
					} else
						dnPatternWPartition = rs.getString("dnorpattern") + " " + CMUIMessageResources.getCMUIMessageResources("resource.Device").getMessage(_request.getLocale(), "gatewayFXSFXO.in") + " " + rs.getString("name");

					blfm.setDnorpattern(dnPatternWPartition);

					matrix.set(blfIndex, blfm);
				}
				rs.close();
				sdStmt.close();

				// Remove the dummy row
				matrix.removeFirst();

				blfForm.setFkdevice(deviceId);
				blfForm.setTkproduct(tkProduct);
				blfForm.setFkphonetemplate(fkPhoneTemplate);

                // copy the linked list into an ArrayList
				ArrayList al = new ArrayList();
				for (int i = 0; i < matrix.size(); i++) {
					al.add(matrix.get(i));
				}
				_request.setAttribute("defaultmatrix", al);

				blfForm.setOnphonecount(onPhoneCount);
				blfForm.setDefaultmatrixsize(defaultmatrixsize);
                // Any non-empty closeWin parameter is passed to the form as "true", otherwise as
                // an empty string.
                if (closewin != null && closewin.length() > 0) {
                    blfForm.setCloseWin("true");
                } else {
                     blfForm.setCloseWin("");
                }

			}
		} catch (Exception _e) {
			LOG.error("Error populating form :: " + _e.toString());
			throw _e;
		} finally {
			// Runs on both success and failure, so a stored copy matrix never outlives one select.
			this.setSupercopymatrix(null); // Reset at the end
			if (con != null) {
				con.close();
			}
		}
		return retVal;
	}

	@Override
	public final void insert(final HttpServletRequest _request, final BaseItemForm _form) throws Exception {
		doUpdate(true, _request);
	}

	@Override
	public final void update(final HttpServletRequest _request, final BaseItemForm _form) throws Exception {
		doUpdate(false, _request);
	}

	/**
	 * isNew is only logged: insert and update both send a delete for the device followed by fresh
	 * inserts, all in one executeUpdate call with the delete first.
	 */
	private void doUpdate(final boolean isNew, final HttpServletRequest _request) throws Exception {
		BLFDirectedCallparkForm blfForm = (BLFDirectedCallparkForm) m_form;
		LOG.debug("UPDATE :: " + isNew);

		vf.setTable("blfdirectedcallpark");
		List updateList = new LinkedList();

		// String.valueOf turns a null device key into "null", and quotes are doubled before going
		// into the literal.
		updateList.add("delete from blfdirectedcallpark where fkdevice='" + String.valueOf(blfForm.getFkdevice()).replace("'", "''") + "'");

		ArrayList matrix = null;
		if (this.getSupercopymatrix() != null) {
			matrix = getSupercopymatrix();
		} else {
			// Otherwise rows are rebuilt from the request's "defaultmatrix" parameters, using the
			// form's defaultmatrixsize as the row count.
			matrix = BeanListRequestUtils.getBeanListFromRequest(_request, "defaultmatrix", "BLFMatrix", "" + (blfForm.getDefaultmatrixsize()));
		}

		for (int i = 0; i < matrix.size(); i++) {
			HashMap blfmhm = new HashMap();
			BLFMatrix blfm = (BLFMatrix) matrix.get(i);
			// Rows without a numplan key are dropped, so clearing a button's number removes its
			// row. An existing pkid is reused and a blank one gets a new GUID; both paths insert,
			// because the delete above has already removed the old row.
			if (blfm.getFknumplan() != null && blfm.getFknumplan().length() > 0) {
				blfmhm.put("fkdevice", blfm.getFkdevice());
				blfmhm.put("blfindex", blfm.getBlfindex());
				blfmhm.put("fknumplan", blfm.getFknumplan());
				blfmhm.put("label", blfm.getLabel());
				blfmhm.put("labelascii", blfm.getLabelascii());
				if (blfm.getPkid() != null && blfm.getPkid().trim().length() > 0) {
					blfmhm.put("pkid", (blfm.getPkid()));
					updateList.add(vf.buildInsertString(blfmhm));
				} else {
					blfmhm.put("pkid", new RandomGUID(false).toString());
					updateList.add(vf.buildInsertString(blfmhm));
				}

			}
		}

		executeUpdate(updateList);
	}

	public ArrayList getSupercopymatrix() {
		return supercopymatrix;
	}

	public void setSupercopymatrix(final ArrayList _supercopymatrix) {
		supercopymatrix = _supercopymatrix;
	}

}
