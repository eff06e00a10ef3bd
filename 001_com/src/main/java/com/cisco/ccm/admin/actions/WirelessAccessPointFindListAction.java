/*
 * Builds the result table for the wireless access point search page and marks whether a record
 * sync is running. The table comes from SQL passed in from outside, which buildResultTable may
 * rewrite and then runs through CCMConnector. Each row becomes a FindListDisplayCols whose column
 * strings depend on the JDBC type: enum key columns get localized names, and the combined
 * last-sync column is reformatted. If the form asks for RIS status, the names gathered from the
 * rows are sent in one RisWrapper query, and the status, address or duration results are written
 * back into the row with the same position. The finished list is stored on the form, and the
 * connection is closed in every case.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.RisWrapper;
import com.cisco.ccm.admin.utilities.WirelessAccessPointUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.TypeTables.TypeRisStatus;
import com.cisco.ccm.serviceability.device.DeviceStatus;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

public class WirelessAccessPointFindListAction extends GenericFindListAction3
		implements ModelDriven<GenericFindListForm> {

	private static final long serialVersionUID = 3241904998989155624L;
	/**
	 * Model instance for ModelDriven, so request parameters bind to it; execute also exposes it to
	 * the page under the attribute name findListForm.
	 */
	private GenericFindListForm findListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		// Set only after the superclass has finished, so the page gets the current sync state
		// along with the list.
		findListForm.setSyncNow(WirelessAccessPointUtil
				.isRecordSyncInProgress());
		getServletRequest().setAttribute("findListForm", findListForm);
		return result;
	}

	/**
	 * Fills _form's result list from _sql, reading at most the rows the superclass query yields;
	 * any exception is logged and rethrown after the connection is closed.
	 */
	@Override
	protected void buildResultTable(int _startAt, int _maxCnt, String _sql,
			GenericFindListForm _form, HttpServletRequest _request)
			throws Exception {

		CCMConnector con = null;
		try {
			con = new CCMConnector();
			// One FindListDisplayCols per row, in result-set order; the RIS pass later takes row k
			// of this list for name k of nameList, so the two are paired by position.
			ArrayList ls = new ArrayList();
			LinkedList nameList = new LinkedList();
			// Reset on every build so that names from an earlier build are not sent to RIS again.
			this.risMap = new TreeMap();

			// Lower-cased so column labels can be found with indexOf; the original-case string is
			// still needed later to build enum class names.
			String dispCols = _form.getDispCols().toLowerCase();
			String orderByStr = "";
			int orderByIdx = -1;
			// Per-build cache keyed by column name plus integer value, so each distinct enum value
			// is localized only once per table.
			HashMap enumutilCache = new HashMap();

			// For an empty search, strip the generic pattern and rebuild the
			// where and order by clauses.
			if (this.emptySearch) {
				if (this.genericPattern == null)
					this.genericPattern = "";

				if (this.genericWhereClause == null)
					this.genericWhereClause = "";

				// Splits off the trailing order by clause so the where clause can be edited alone,
				// e.g. "... where a=1 order by name" leaves orderByStr "order by name"; a match at
				// index 0 is not treated as a clause.
				if ((orderByIdx = _sql.toLowerCase().lastIndexOf("order by")) > 0) {
					orderByStr = _sql.substring(orderByIdx);
					_sql = _sql.substring(0, orderByIdx);
				}

				String workSql = _sql.replace(this.genericPattern, "");
				// The last "where" is searched after also removing the generic where clause, but
				// the index is then applied to workSql.
				int whereIdx = workSql.replace(this.genericWhereClause, "")
						.toLowerCase().lastIndexOf("where");

				if (whereIdx > -1) {
					String actionWhereClause = "";

					// Moves past the five letters of "where" to the start of the condition text.
					whereIdx = whereIdx + 5;
					actionWhereClause = workSql.substring(whereIdx).trim();

					// Removing the pattern can leave a dangling leading connector such as "and
					// x=1"; it is cut off so the clause stays valid after "where".
					if (actionWhereClause.toLowerCase().startsWith("and")) {
						actionWhereClause = actionWhereClause.substring(3);
					} else if ((actionWhereClause.toLowerCase()
							.startsWith("order") == false)
							&& (actionWhereClause.toLowerCase()
									.startsWith("or") == true)) {
						actionWhereClause = actionWhereClause.substring(2);
					}

					// Sorting by description is redirected to the ndescription column; this also
					// lower-cases the whole order by text, which the later ndescription check
					// relies on.
					if (orderByStr.toLowerCase().contains("device.description"))
						orderByStr = orderByStr.toLowerCase().replace(
								"device.description", "device.ndescription");

					// With no condition left, whereIdx - 5 steps back to the start of the word
					// "where", so the keyword is dropped and only the order by text follows.
					if ((actionWhereClause.length() <= 0)
							&& (orderByStr.length() >= 0)) {
						_sql = workSql.substring(0, whereIdx - 5) + " "
								+ orderByStr;
					} else {
						_sql = workSql.substring(0, whereIdx) + " "
								+ actionWhereClause + " " + orderByStr;
					}
				}
			}

			ResultSet rs = null;
			log.debug("SQL for building result table: " + _sql);
			// Queries sorted by ndescription run with a locale argument instead; in that case the
			// last-sync columns are not merged.
			if (!orderByStr.toLowerCase().contains("device.ndescription")) {
				// Combine lastsynctime and the sync status name into one
				// lastsynctime column for the list page
				_sql = _sql
						.replaceFirst(
								"apdiscoveryserver.lastsynctime, apdiscoveryserver.tksyncstatus, Typesyncstatus.name AS Typesyncstatusname",
								"apdiscoveryserver.lastsynctime||'('||Typesyncstatus.name||')' as lastsynctime");
				rs = con.executeQuery(_sql);
			} else {
				String localeStr = DbRelatedUtil.getLocaleCode(_request
						.getLocale().getLanguage());
				// Falls back to en_US when no locale code is found for the request language.
				if (localeStr.length() == 0)
					localeStr = "en_US";
				rs = con.executeQuery(_sql, localeStr.toLowerCase());
			}
			log.debug("SQL Complete");

			ResultSetMetaData rsmd = rs.getMetaData();
			int columnCount = rsmd.getColumnCount();
			// Holds the most recent tkbatjobstatus value so a later typebatjobstatusname column
			// can be localized from it; this works only when tkbatjobstatus comes earlier in the
			// column order.
			int status = 0;

			while (rs.next()) {
				// Creates a FindListDisplayCols object for each row
				FindListDisplayCols cols = new FindListDisplayCols();

				for (int j = 1; j <= columnCount; j++) {
					ColumnDef col = new ColumnDef();

					// The label rather than the underlying name is used, so aliases such as
					// lastsynctime from the rewritten select are matched.
					col.setColName(rsmd.getColumnLabel(j));

					switch (rsmd.getColumnType(j)) {
					case Types.BIT:
					case Types.OTHER:
					case Types.BOOLEAN:

						col.setStringVal(Boolean.toString(rs.getBoolean(col
								.getColName())));

						break;

					case Types.BIGINT:

						// Read once only to test wasNull, so a SQL NULL leaves the string value
						// unset.
						rs.getLong(col.getColName());

						if (!rs.wasNull()) {
							col.setStringVal(Long.toString(rs.getLong(col
									.getColName())));
						}

						break;

					case Types.INTEGER:
					case Types.DECIMAL:
					case Types.SMALLINT:

						// JDBC returns 0 for SQL NULL here, so the wasNull checks below decide
						// whether a value is shown.
						int rsInt = rs.getInt(col.getColName());

						// Integer columns labelled tk... and typedevicesecuritymodename are enum
						// keys; tkproduct and tkmodel are the exception and stay numeric.
						if (col.getColName().startsWith("tk")
								|| col.getColName().equalsIgnoreCase(
										"typedevicesecuritymodename")) {

							if ("tkproduct".equalsIgnoreCase(col.getColName())
									|| "tkmodel".equalsIgnoreCase(col
											.getColName())) {
								if (!rs.wasNull()) {
									col.setStringVal(Integer.toString(rsInt));
								}
							} else {
								String colName = col.getColName();

								if (colName
										.equalsIgnoreCase("typedevicesecuritymodename")) {
									// The name column is looked up by its key column, so both
									// resolve to the same enum class.
									colName = "tkdevicesecuritymode";
								}

								// Mapping happens only when the column appears in the display
								// column list, because the class name is cut from that list.
								int pointer = dispCols.indexOf(colName);

								// check to see if we should be mapping these or
								// not.

								if (pointer > -1) {
									String cacheStr = (String) enumutilCache
											.get(colName + rsInt);

									if (cacheStr == null) {
										// Removes the two-letter "tk" prefix while keeping the
										// original case, e.g. "tkDeviceSecurityMode" in the
										// display list gives "DeviceSecurityMode" and the class
										// TypeTables.TypeDeviceSecurityMode.
										String stripped = _form
												.getDispCols()
												.substring(
														pointer + 2,
														(pointer + colName
																.length()));
										String className = "com.cisco.ccm.dbl.TypeTables."
												+ "Type" + stripped;
										// If no class has that name, Class.forName throws and the
										// whole build fails through the outer catch.
										String enumutilStr = EnumUtil
												.getLocalizedString(
														Class.forName(className),
														_request.getLocale(),
														rsInt);

										enumutilCache.put(colName + rsInt,
												enumutilStr);
										cacheStr = enumutilStr;
									}

									col.setStringVal(cacheStr);
								} else {
									// don't map anything.
									if (log.isDebugEnabled()) {
										log.debug("Unable to map " + colName
												+ " to classname, mapping ignored.");
									}

									col.setStringVal(Integer.toString(rsInt));
								}
							}
						}

						else if (!rs.wasNull()) {
							col.setStringVal(Integer.toString(rsInt));
						}

						if (col.getColName().equalsIgnoreCase("tkbatjobstatus")) {
							status = rsInt;
						}

						break;

					case Types.CHAR:
					case Types.VARCHAR:
					case Types.LONGVARCHAR:

						// String columns copy their value as is, and null stays null.
						col.setStringVal(rs.getString(j));

						if (col.getColName().equalsIgnoreCase("name")) {
							if (rs.getString(j) != null) {

								// A name is recorded once for the RIS query only if addRowCheck
								// accepts it; otherwise the break leaves the switch, but the
								// column is still added to the row below.
								if (addRowCheck(nameList, rs.getString(j))) {
									nameList.add(rs.getString(j));
								} else {
									break;
								}
							}

							// Without a requested RIS status there is nothing more to collect for
							// this name.
							if (_form.getRisstatus() == null) {
								break;
							}

							// if we get to this point, we need to get the RIS
							// class.
							// was it passed in?
							long risClass;

							try {
								// getInt throws if the result set has no tkrisclass column; the
								// catch then uses the form's risstatus, parsed as a long.
								risClass = rs.getInt("tkrisclass");
							} catch (Exception e) {
								// no not passed in. Ok, use the value on the
								// form.
								log.warn(e.toString(), e);
								risClass = Long
										.valueOf(_form.getRisstatus())
										.longValue();
							}

							// Records this name under its RIS class for the single batch query
							// after the loop.
							setRisMap(risClass, rs.getString(j));
						}

						if (col.getColName().equalsIgnoreCase("lastsynctime")) {
							// The merged value has the form "<seconds>(<status name>)"; splitting
							// on "(" gives the seconds in part 0 and "<status name>)" in part 1.
							String[] timeWithStatus = rs.getString(
									"lastsynctime").split("\\(");
							String lastSyncTime = timeWithStatus[0];

							if (lastSyncTime == null
									|| lastSyncTime.equals("0")) {
								// A zero time shows only the status name, e.g. "0(X)" becomes
								// "X(-)".
								col.setStringVal(timeWithStatus[1].split("\\)")[0]
										+ "(-)");
							} else {
								SimpleDateFormat dateFormat = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm");
								// Seconds are multiplied by 1000 to get epoch milliseconds, and
								// the result is shown as "<status name> (yyyy-MM-dd HH:mm)".
								col.setStringVal(timeWithStatus[1]
										.split("\\)")[0]
										+ " ("
										+ dateFormat.format(new Date(
												new Long(lastSyncTime) * 1000L))
										+ ")");
							}
						}

						if (col.getColName().equalsIgnoreCase(
								"typebatjobstatusname")) {
							// With no job status read, the column keeps the string value from the
							// query.
							if (status != 0) {
								String className = "com.cisco.ccm.dbl.TypeTables."
										+ "TypeBATJobStatus";
								col.setStringVal(EnumUtil.getLocalizedString(
										Class.forName(className),
										_request.getLocale(), status));
							}
						}

						break;

					default:
						log.error("Error during the retrieval of column to display");
						// Any column type not handled above stops the whole table build.
						throw new Exception(
								"Unexpected datatype " + rsmd.getColumnType(j)
										+ " in display column list "
										+ rsmd.getColumnLabel(j));
					}

					// Adds this column to this row
					cols.setCol(col);
				}// for loop addcolumns

				// Adds this row to the list
				ls.add(cols);
			}// while loop done for all rows

			log.debug("Number of columns :: " + rsmd.getColumnCount());

			// The RIS pass runs only when the form asks for status; each collected name gets
			// status text and either IP addresses or a duration.
			if (_form.getRisstatus() != null) {
				HashMap risHm = null;

				try {
					// If the RIS query fails, risHm stays null, so every row falls back to the
					// unknown text instead of the page failing.
					risHm = new RisWrapper().queryDeviceByName(getRisMap());
				} catch (Exception e) {
					log.error(this, e);
					log.error("RIS Bean could not be used ");
				}

				// Shown for any status, address or duration that RIS could not supply.
				String unknownStr = CMUIMessageResources.getCMUIMessageResources(
						"resource.ApplicationResources").getMessageNoEscape(
						_request.getLocale(), "ris.status.unknown");
				String regShortStr = CMUIMessageResources
						.getCMUIMessageResources("resource.ApplicationResources")
						.getMessageNoEscape(_request.getLocale(),
								"common.registered.with.short");
				DeviceStatus ds = null;
				StringBuffer risSB = new StringBuffer();

				for (int k = 0; k < nameList.size(); k++) {
					String risIpv4 = null;
					String risIpv6 = null;
					String risStatus = null;
					String risDuration = null;

					try {
						String name = nameList.get(k).toString();

						if (risHm != null) {
							ds = (DeviceStatus) risHm.get(name);
						}

						// Status is returned as a long
						if (ds != null) {
							if (Integer.parseInt(_form.getRisstatus()) == 8) {
								// This is a SIP Trunk
								long deviceStatus = ds.getStatus();

								// Trunk status values 0 to 3 each have their own message key; any
								// other value uses the localized TypeRisStatus 0, with this.locale
								// rather than the request locale.
								switch ((int) deviceStatus) {
								case 0:

									risStatus = CMUIMessageResources
											.getCMUIMessageResources("resource.ApplicationResources")
											.getMessageNoEscape(
													_request.getLocale(),
													"ris.status.sip.none");

									break;

								case 1:

									risStatus = CMUIMessageResources
											.getCMUIMessageResources("resource.ApplicationResources")
											.getMessageNoEscape(
													_request.getLocale(),
													"ris.status.sip.full");

									break;

								case 2:

									risStatus = CMUIMessageResources
											.getCMUIMessageResources("resource.ApplicationResources")
											.getMessageNoEscape(
													_request.getLocale(),
													"ris.status.sip.partial");

									break;

								case 3:

									risStatus = CMUIMessageResources
											.getCMUIMessageResources("resource.ApplicationResources")
											.getMessageNoEscape(
													_request.getLocale(),
													"ris.status.sip.optionspingne");

									break;

								default:

									// SIP trunk not longer available or
									// unregistered
									risStatus = EnumUtil
											.getLocalizedString(
													TypeRisStatus.class,
													this.locale,
													0L);

									break;
								}

								// Get the duration for sip trunk devices
								if ((ds.getSipTrunk() != null)
										&& (ds.getSipTrunk().getDuration() != null)) {
									risDuration = ds.getSipTrunk()
											.getDuration();
								} else {
									log.error("No SIP Trunk duration was found");
								}
							} else {
								long deviceStatus = ds.getStatus();

								// Map unrecognised statuses to unknown
								if ((deviceStatus != 0L)
										&& (deviceStatus != 1L)
										&& (deviceStatus != 3L)
										&& (deviceStatus != 2L)
										&& (deviceStatus != 4L)) {
									deviceStatus = 0L;
								}

								// get the IP Address
								if (ds.getIpAddr() != null) {
									risIpv4 = ds.getIpAddr();
								}

								if (ds.getIpv6Addr() != null) {
									risIpv6 = ds.getIpv6Addr();
								}

								risStatus = EnumUtil
										.getLocalizedString(
												TypeRisStatus.class,
												_request.getLocale(),
												deviceStatus);

								if (log.isDebugEnabled()) {
									log.debug("Status[" + k + "] :: " + name
											+ " :: " + risStatus + " :: "
											+ "CmName:" + ds.getCmName());
								}

								// Registered devices show the name of the
								// call manager they are registered with
								if (deviceStatus == 1L) {
									// The buffer is shared across rows, so it is cleared before
									// each registered-status string is built.
									risSB.setLength(0);
									risSB.append(regShortStr).append(" ")
											.append(ds.getCmName());
									risStatus = risSB.toString();
								}
							}
						}

						if (risStatus == null) {
							risStatus = unknownStr;
						}

						// Status 8 rows get a status and a duration; all other rows get a status
						// and IPv4 and IPv6 addresses.
						if (Integer.parseInt(_form.getRisstatus()) == 8) {

							if (risDuration == null) {
								risDuration = unknownStr;
							}
							FindListDisplayCols cols = (FindListDisplayCols) ls
									.get(k);
							populateRisCol(cols, name, risStatus, risDuration);
						} else {
							if (risIpv4 == null) {
								risIpv4 = unknownStr;
							} else if ((risIpv4 != null)
									&& (httpServerSupported(name) == true)) {
								// A known address becomes a link to the device's own web page when
								// httpServerSupported accepts the name.
								risIpv4 = "<a target='_blank' href='http://"
										+ risIpv4 + "/'>" + risIpv4 + "</a>";
							}

							if (risIpv6 == null) {
								risIpv6 = unknownStr;
							} else if ((risIpv6 != null)
									&& (httpServerSupported(name) == true)) {
								risIpv6 = "<a target='_blank' href='http://["
										+ risIpv6 + "]/'" + ">" + risIpv6
										+ "</a>";
							}
							
							String thisClassName = this.getClass().getName();							
							if (thisClassName.equalsIgnoreCase("com.cisco.ccm.admin.Actions.PhoneFindListAction") && this.searchKey.equalsIgnoreCase("numplan.dnorpattern")) {								
								ArrayList rowListWithName = getDispRows(ls, name);
								for (int m=0; m<rowListWithName.size(); m++){
									int thisRowIdx = (Integer) rowListWithName.get(m);
									FindListDisplayCols cols = (FindListDisplayCols) ls.get(thisRowIdx);
									populateRisCol(cols, name, risStatus, risIpv4, risIpv6);
								}
							}
							else { // for devices other than phones, and for phones whose search option is not numplan.dnorpattern
													
								FindListDisplayCols cols = (FindListDisplayCols) ls
										.get(k);
								populateRisCol(cols, name, risStatus, risIpv4, risIpv6);
							}
						}
					} catch (IndexOutOfBoundsException oob) {
						// When ls has no row at index k, this name is logged and skipped and the
						// loop moves on to the next one.
						log.error("Could not Map index for RIS [" + k + "]", oob);
					}
				}

			}

			// Set even when the query returns no rows, so the form then holds an empty list.
			_form.setResult(ls);
		} catch (Exception e) {
			log.error(this, e);
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}
		}
	}

	public GenericFindListForm getFindListForm() {
		return findListForm;
	}

	@Override
	public GenericFindListForm getModel() {
		return findListForm;
	}

	public void setFindListForm(GenericFindListForm findListForm) {
		this.findListForm = findListForm;
	}
}
