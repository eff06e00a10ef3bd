/*
 * Bulk-creates intercom route partitions from a multi-line text field and pairs each one with a
 * calling search space named after it plus _GEN. insert parses each line into a name and a
 * description, inserts the partition with usage 13, finds or creates the matching CSS, and appends
 * the partition as that CSS's next member. All of this runs inside one transaction, so any failing
 * line undoes the whole batch. update saves edits through the inherited validation framework and
 * leaves partition usage untouched.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.IntercomRoutePartitionForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IntercomRoutePartitionFormHandler extends BaseFormHandler {

	private static final Log LOG = LogFactory
			.getLog(IntercomRoutePartitionFormHandler.class);

	/**
	 * @param form
	 *            IntercomRoutePartitionForm
	 */
	public IntercomRoutePartitionFormHandler(IntercomRoutePartitionForm form) {
		super(form);
	}

	/**
	 * Override BaseFormHandler method to generate necessary rows for RP and CSS
	 * tables.
	 * 
	 * @throws Exception
	 *             if an error
	 */
	public void insert() throws Exception {
		IntercomRoutePartitionForm form = (IntercomRoutePartitionForm) m_form;
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;

		try {
			con.beginTransaction();
			pstmt = con.prepareStatement("INSERT INTO " + form.getPrimaryTable()
					+ " (pkid, name, description, "
					+ "tkpartitionusage) VALUES (?,?,?,?)");
			// A null name list commits an empty transaction and inserts nothing.
			if (form.getNameList() != null) {
				// Lines are split on the JVM's line.separator value rather than on a fixed
				// newline.
				String rpArray[] = form.getNameList().split(
						System.getProperty("line.separator"));
				LOG.debug("Adding list of partitions: " + rpArray);

				for (int partCnt = 0; partCnt < rpArray.length; partCnt++) {
					// Each line is name then description, for example Lobby, Front, Desk gives
					// name Lobby and description Front, Desk. Lobby alone uses Lobby as its
					// description, and because split drops trailing empty fields, Lobby followed
					// by a comma does the same.
					String oneRp[] = rpArray[partCnt].split(",");
					// A blank line, or one with no name before its comma,
					// stops the whole batch.
					if (oneRp.length == 0 || oneRp[0].trim().length() == 0) {
						throw new AdminException(TypeAdminError.ADMIN_ERROR_EMPTY_PARTITION_NAME);
					}
					//Inserting into RoutePartition table
					String rpPkid = new RandomGUID(false).toString();
					pstmt.setString(1, rpPkid);
					pstmt.setString(2, oneRp[0].trim());
					if (oneRp.length == 1) {
						pstmt.setString(3, oneRp[0].trim());
					} else if (oneRp.length == 2) {
						pstmt.setString(3, oneRp[1].trim());
					} else if (oneRp.length >= 3) {
						String description = oneRp[1].trim();
						for (int rpLength = 2; rpLength < oneRp.length; rpLength++) {
							String separator = ", ";
							description = description + separator
									+ oneRp[rpLength].trim();
						}
						pstmt.setString(3, description);
					}
					// Writes partition usage 13 for every partition; update never changes it
					// afterwards.
					pstmt.setInt(4, 13);

					pstmt.executeUpdate();
					
					//Creating CSS for each RP
					String cssPkid = null;
					// Matches the CSS by partition name plus _GEN, so adding the same name again
					// adds a member to the existing generated CSS instead of creating a second
					// one.
					String cssQuery = "select pkid,name from CallingSearchSpace where name='"
							+ oneRp[0].trim().replace("'", "''") + "_GEN'";
					long sortOrder = 1;
					ResultSet rs = con.executeQuery(cssQuery);
					
					if (rs.next()) {// CSS is already present
						cssPkid = rs.getString("pkid");
						ResultSet rs2 = con
								.executeQuery("select sortorder from CallingSearchSpaceMember where fkcallingsearchspace='"
										+ cssPkid + "' order by sortorder DESC;");
						if (rs2.next()) {
							// The new member goes after the highest existing sort order; for
							// example, members at 1 and 2 give 3. An existing CSS with no members
							// starts at 1.
							sortOrder = rs2.getLong("sortorder") + 1;
						}
					} else {// CSS is not present. Create CSS
						cssPkid = new RandomGUID(false).toString();
						String cssSQL = " INSERT INTO CallingSearchSpace (pkid,name,description,tkpartitionusage) VALUES ('"
								+ cssPkid + "','" + oneRp[0].trim().replace("'", "''") + "_GEN','";
						String desc = null;
						if (oneRp.length == 1) {
							desc = oneRp[0].trim();
						} else {
							// The CSS description uses only the first description field, not the
							// joined one built for the partition.
							desc = oneRp[1].trim();
						}
						int descriptionColumnDBLength = 50;
						desc += "_GEN";
						// The description plus _GEN is cut to 50 characters, so a 60-character
						// result keeps its first 50.
						if (desc.length() >= descriptionColumnDBLength) {
							desc = desc.substring(0, descriptionColumnDBLength);
						}
						cssSQL = cssSQL + desc.replace("'", "''") + "',"
								+ 13L
								+ ")";
						LOG.debug("CSS GENERATOR :: " + cssSQL);
						con.executeUpdate(cssSQL);
					}

					// Add RP to CSS. This will create the member
					String cssmSQL = "INSERT INTO CallingSearchSpaceMember (pkid,fkroutepartition,fkcallingsearchspace,sortorder) VALUES ('"
							+ new RandomGUID(false).toString()
							+ "','"
							+ rpPkid
							+ "','" + cssPkid + "'," + sortOrder + ")";
					LOG.debug("CSS Member GENERATOR :: " + cssmSQL);
					con.executeUpdate(cssmSQL);
				}
			}
			con.commitTransaction();
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage(), e);
			// Rollback and close failures are only logged, so the original exception still reaches
			// the caller.
			try {
				con.rollbackTransaction();
			} catch (Exception rollbackException) {
				LOG.error(this, rollbackException);
			}
			throw e;
		} finally {
			try {
				if (pstmt != null)
					pstmt.close();
				con.close();
			} catch (Exception closeException) {
				LOG.error(this, closeException);
			}
		}
	}

	/**
	 * Override update() method in BaseFormHandler to leave the partition usage
	 * unchanged.
	 * 
	 * @throws Exception
	 */
	public void update() throws Exception {
		LOG.debug("Update IntercomRoutePartition");
		inputMap = getInput(m_form);
		vf.setTable(table_name);
		// Drops Tkpartitionusage from the input so the update statement leaves the value written
		// at insert.
		inputMap.remove("Tkpartitionusage");
		String sql = vf.buildUpdateString(inputMap);
		
		IntercomRoutePartitionForm form = (IntercomRoutePartitionForm) m_form;
		// When the form's flag is the string true, the exact text , TkTimeZone=null is removed
		// from the generated SQL if present, so that column keeps its value.
		if("true".equals(form.getUseOriginatingDeviceTimeZone())) {
			sql = sql.replaceAll(", TkTimeZone=null", " ");
		}
		executeUpdate(sql);
	}
}
