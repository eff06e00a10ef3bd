/*
 * Lists infrastructure devices for a paged find-list page, rewriting the inherited query so that
 * each device row also carries the number of registrationDynamic rows whose locationdetails points
 * to it, plus a label showing whether it is an access point or a switch or router. execute loads
 * or creates the query bean for the session and action, picks the display columns, and hands over
 * to the inherited execute. buildSELECTStatement, getResultSetCount and buildResultTable override
 * the base class steps that build the SQL, count the matches and fill the result table. The
 * display column list chosen in execute must match the select list that buildSELECTStatement puts
 * in place.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.RisWrapper;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.TypeTables.TypeRisStatus;
import com.cisco.ccm.serviceability.device.DeviceStatus;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SwitchesAccessPointDAFindListAction extends GenericFindListAction3 implements
		ModelDriven<GenericFindListForm> {
	private static final Log LOG = LogFactory.getLog(SwitchesAccessPointDAFindListAction.class);

	private FindListQueryManager queryMgr;

	private FindListQueryBean queryBean;

	/**
	 * Receives the request's search fields as the model and is published to the request as
	 * "switchesAccessPointForm" after the search runs.
	 */
	private GenericFindListForm switchesAccessPointForm = new GenericFindListForm();

	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
			String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause,sortColumn, sortAscend, orderKey);

		// The patterns must match the inherited SELECT text character for character, or
		// replaceFirst leaves the statement as it was. On a bssidwithmask search, bssidwithmask is
		// selected twice: once as infraDeviceType and once as the raw value, which matches the six
		// display columns set in execute.
		if (_srchKey.equalsIgnoreCase("infrastructuredevice.bssidwithmask")) {
			sql = sql
					.replaceFirst(
							"SELECT pkid, name, bssidwithmask, bssidwithmask, ipv4address, waplocation FROM infrastructuredevice",
							"SELECT infrastructuredevice.pkid, infrastructuredevice.name, infrastructuredevice.bssidwithmask as infraDeviceType, "
									+ "infrastructuredevice.bssidwithmask, infrastructuredevice.ipv4address, infrastructuredevice.waplocation, count(reg.pkid) as devcount "
									+ "FROM infrastructuredevice  left join registrationDynamic as reg on reg.locationdetails = infrastructuredevice.pkid ");
		} else {
			// In every other search the select list has five device columns, with bssidwithmask
			// selected only as infraDeviceType, plus the devcount aggregate.
			sql = sql
					.replaceFirst(
							"SELECT pkid, name, bssidwithmask, ipv4address, waplocation FROM infrastructuredevice",
							"SELECT infrastructuredevice.pkid, infrastructuredevice.name, "
									+ "infrastructuredevice.bssidwithmask as infraDeviceType, infrastructuredevice.ipv4address, infrastructuredevice.waplocation,count(reg.pkid) as devcount "
									+ "FROM infrastructuredevice  left join registrationDynamic as reg on reg.locationdetails = infrastructuredevice.pkid ");
		}

		// Because count(reg.pkid) is an aggregate, every plain device column must appear in a
		// group by. These columns are inserted just before "order by" together with an isactive
		// filter that is joined with AND, so the text before "order by" must end in a condition.
		// With no "order by", neither the filter nor the group by is added.
		int wherePtr = sql.indexOf("order by");
		if (wherePtr != -1) {
			sql = sql.replace("order by", "AND isactive = 'f' group by infrastructuredevice.pkid,"
					+ "infrastructuredevice.name, infrastructuredevice.bssidwithmask,"
					+ "infrastructuredevice.ipv4address, infrastructuredevice.waplocation "
					+ " order by ");
		}
		return sql;
	}

	/**
	 * Splits the query on "UNION" and turns each part into a count of distinct device pkids,
	 * keeping its text from "from " up to "order by". The kept text includes the group by, so each
	 * branch returns one row per device with a count of 1. For example, three devices give three
	 * rows of 1, which the loop adds up to 3.
	 */
	protected int getResultSetCount(String sql) throws Exception {
		log.debug("SQL before getting count: " + sql);
		// Brute force to parse to the from clause
		String newSql = "";
		String[] sqlArray = null;
		sqlArray = sql.split("UNION");

		CCMConnector con = null;
		ResultSet rs = null;
		int totalLength = 0;

		for (int i = 0; i < sqlArray.length; i++) {
			int fromPtr = sqlArray[i].toLowerCase().indexOf("from ");
			int orderbyPtr = sqlArray[i].toLowerCase().indexOf("order by");
			if (i > 0) {
				// UNION all keeps count rows that hold equal values; a plain UNION would merge
				// them, and the sum would come out too low.
				newSql += " UNION all ";
			}
			// The first 7 characters are kept as the keyword, e.g. "SELECT " from "SELECT pkid,
			// name FROM x" gives "SELECT  count(distinct infrastructuredevice.pkid) AS count FROM x".
			newSql += sqlArray[i].substring(0, 7) + " count(distinct infrastructuredevice.pkid) AS count ";
			if (orderbyPtr > -1) {
				newSql += sqlArray[i].substring(fromPtr, orderbyPtr);
			} else {
				newSql += sqlArray[i].substring(fromPtr);
			}
		}
		log.debug("SQL for getting count: " + newSql);
		con = new CCMConnector();
		try {
			rs = con.executeQuery(newSql);

			// individual rs counts are added to get total length
			while (rs.next()) {
				totalLength += rs.getInt("count");
			}
		} catch (Exception e) {
			// The exception is passed on unchanged, and the connection is still closed in finally.
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}
		}
		return totalLength;
	}
	
	public String execute() throws Exception {
		//check if we have any search criteria saved already
		String srchCookie = null;
		String sessionId = getServletRequest().getRequestedSessionId();
		// The stored query is keyed by the requested session id and the action name; a new empty
		// bean is stored when none exists yet, so later requests find it.
		if((queryMgr = initQueryManager(sessionId, getActionContext().getName())) != null) {
			queryBean = queryMgr.getPageQuery(sessionId, getActionContext().getName());
		}
		if (queryMgr != null && queryBean == null) {
			queryBean = new FindListQueryBean();
			queryMgr.putPageQuery(sessionId, getActionContext().getName(), queryBean);
		}
		
		if(queryBean != null)
			srchCookie = queryBean.getSrchCookie();
		// for the first case
		switchesAccessPointForm.setDispCols("pkid#name#bssidwithmask#ipv4address#waplocation");

		// The six-column layout is used when this request searches on bssidwithmask, or when it
		// sends no search field and the saved search cookie began with that key, so that a
		// repeated search keeps the layout its SQL rewrite produces.
		if ((switchesAccessPointForm.getSearchField0() != null && switchesAccessPointForm
				.getSearchField0().equals("infrastructuredevice.bssidwithmask"))
				|| ((switchesAccessPointForm.getSearchField0() == null && srchCookie!=null) 
				&& srchCookie.startsWith("infrastructuredevice.bssidwithmask"))) {
			// when it is after subsequent search criterias for infrastructureDevice
			switchesAccessPointForm.setDispCols("pkid#name#bssidwithmask#bssidwithmask#ipv4address#waplocation");
			
			switchesAccessPointForm.setOldSearchKey("infrastructuredevice.bssidwithmask");
		}
		
		// The inherited execute runs only after the display columns are set, because the SQL
		// rewrite and the result table depend on them.
		String result = super.execute();

		getServletRequest().setAttribute("switchesAccessPointForm", switchesAccessPointForm);
		return result;
	}

	/**
	 * Runs the final SQL and turns each row into a FindListDisplayCols of string-valued
	 * ColumnDefs. When the form asks for RIS status, it then fills status columns from a device
	 * lookup by name. The form's result is set only if every step succeeds; any exception is
	 * logged and thrown again, and the connection is closed in finally.
	 */
	protected void buildResultTable(int _startAt, int _maxCnt, String _sql,
			GenericFindListForm _form, HttpServletRequest _request) throws Exception {
		CCMConnector con = null;

		try {
			con = new CCMConnector();
			ArrayList ls = new ArrayList();
			LinkedList nameList = new LinkedList();
			// The RIS name map is rebuilt on every call, so names from an earlier page are never
			// looked up again.
			risMap = new TreeMap();
			String dispCols = _form.getDispCols().toLowerCase();
			String orderByStr = "";
			int orderByIdx = -1;
			// Keys join the column name and the integer value, so each distinct enum value per
			// column is localized only once per call.
			HashMap enumutilCache = new HashMap(); // Not ideal but will have to
													// do
			// Need to handle the case where the are no search criteria,

			// lf the lookup routine allows empty searches then tidy things a bit.
			if (this.emptySearch) {
				if (genericPattern == null)
					genericPattern = "";
				if (genericWhereClause == null)
					genericWhereClause = "";

				// For an empty search, the trailing order by is split off, the generic pattern and
				// where text are removed, and only the action's own conditions after the last
				// "where" are kept. An "order by" at position 0 is not split off.
				if ((orderByIdx = _sql.toLowerCase().lastIndexOf("order by")) > 0) {
					orderByStr = _sql.substring(orderByIdx);
					_sql = _sql.substring(0, orderByIdx);
				}

				String workSql = _sql.replace(genericPattern, "");
				int whereIdx = workSql.replace(genericWhereClause, "").toLowerCase().lastIndexOf(
						"where");

				// If there are more criteria
				if (whereIdx > -1) {
					// If the action has its own criteria
					String actionWhereClause = "";
					whereIdx += "where".length();
					// A leading AND or OR is left over once the generic conditions are removed, so
					// it is stripped to keep the rebuilt where clause valid.
					actionWhereClause = workSql.substring(whereIdx).trim();

					// Remove Leading AND 's
					if (actionWhereClause.toLowerCase().startsWith("and")) {
						actionWhereClause = actionWhereClause.substring("and".length());
					} else
					// Leading OR ?
					if (!actionWhereClause.toLowerCase().startsWith("order")
							&& actionWhereClause.toLowerCase().startsWith("or"))
						actionWhereClause = actionWhereClause.substring("or".length());

					// We need to replace the std column with an ndcol
					if (orderByStr.toLowerCase().contains("device.description"))
						orderByStr = orderByStr.toLowerCase().replace("device.description",
								"device.ndescription");

					// When no action conditions remain, the "where" keyword itself is dropped and
					// only the order by is added back after the remaining text.
					if (actionWhereClause.length() <= 0 && orderByStr.length() >= 0) {
						_sql = workSql.substring(0, whereIdx - "where".length()) + " " + orderByStr;
					} else {
						_sql = workSql.substring(0, whereIdx) + " " + actionWhereClause + " "
								+ orderByStr;
					}
				}
			}
			ResultSet rs = null;
			log.debug("SQL for building result table: " + _sql);
			// Ordering on ndescription needs a locale argument. The request language is mapped to
			// a locale code, with en_US used when the mapping is empty, and the code is
			// lowercased.
			if (!orderByStr.toLowerCase().contains("device.ndescription")) {
				rs = con.executeQuery(_sql);
			} else {
				String localeStr = DbRelatedUtil.getLocaleCode(_request.getLocale().getLanguage());
				if (localeStr.length() == 0)
					localeStr = "en_US";
				rs = con.executeQuery(_sql, localeStr.toLowerCase());
			}
			log.debug("SQL Complete");
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnCount = rsmd.getColumnCount();

			int status = 0; // assume zero and no bat rows
			CMUIMessageResources resources = CMUIMessageResources
					.getCMUIMessageResources("resource.Application");
			String switchORRouter = "";
			// Both device-type labels are read using the locale field, not the request locale, and
			// are set on each row through the infraDeviceType column.
			switchORRouter = resources.getMessage(locale, "switchesAccessPoint.router.switch");
			
			String accessPoint = "";
			accessPoint = resources.getMessage(locale, "switchesAccessPoint.access.point");
			
			while (rs.next()) {
				FindListDisplayCols cols = new FindListDisplayCols();
				// JDBC columns are numbered from 1. Each column is stored under its label, which
				// for aliased columns is the alias, such as devcount.
				for (int j = 1; j <= columnCount; j++) {
					ColumnDef col = new ColumnDef();
					col.setColName(rsmd.getColumnLabel(j));

					switch (rsmd.getColumnType(j)) {
					case Types.BIGINT: {
						// The wasNull check after the read means a NULL BIGINT leaves the column's
						// string value unset.
						rs.getLong(col.getColName());
						if (!rs.wasNull())
							col.setStringVal(Long.toString(rs.getLong(col.getColName())));
					}
						break;

					case Types.DECIMAL:
					case Types.INTEGER:
					case Types.SMALLINT: {
						int rsInt = 0;
						rsInt = rs.getInt(col.getColName());
						// Hack to provide enumutil functionality
						if ((col.getColName().startsWith("tk") || col.getColName().equalsIgnoreCase(
								"typedevicesecuritymodename"))) {
							if (!"tkproduct".equalsIgnoreCase(col.getColName()) && !"tkmodel".equalsIgnoreCase(col.getColName())) {
								String colName = col.getColName();
								if (colName
										.equalsIgnoreCase("typedevicesecuritymodename")) {
									colName = "tkdevicesecuritymode";
								}
			
								int pointer = dispCols.indexOf(colName);
								if (pointer > -1) {
									String cacheStr = (String) enumutilCache.get(colName + rsInt);
									if (cacheStr == null) {
										// strip the "tk" prefix to get the type table name
										String stripped = _form.getDispCols().substring(
												pointer + 2,
												pointer + colName.length());
										String className = "com.cisco.ccm.dbl.TypeTables.Type" + stripped;
			
										String enumutilStr = EnumUtil.getLocalizedString(Class
												.forName(className), _request.getLocale(), rsInt);
										enumutilCache.put(colName + rsInt, enumutilStr);
										cacheStr = enumutilStr;
									}
									col.setStringVal(cacheStr);
								} else {
									if (log.isDebugEnabled())
										log.debug("Unable to map " + colName
												+ " to classname, mapping ignored.");
									// When the column is not among the display columns, the raw
									// integer is shown.
									col.setStringVal(Integer.toString(rsInt));
								}
							} else {
								if (!rs.wasNull())
									col.setStringVal(Integer.toString(rsInt));
							}
	
						} else {
							if (!rs.wasNull())
								col.setStringVal(Integer.toString(rsInt));
						}
						// The tkbatjobstatus value is kept in status whenever the row has that
						// column.
						if (col.getColName().equalsIgnoreCase("tkbatjobstatus")) {
							status = rsInt;
						}
						break;
					}
					case Types.BIT:
					case Types.BOOLEAN:
					case Types.OTHER: {
						boolean rsBool = false;
						// getBoolean returns false for SQL NULL, so these columns always get
						// "true" or "false".
						rsBool = rs.getBoolean(col.getColName());
						col.setStringVal(Boolean.toString(rsBool));
						break;
					}
					case Types.LONGVARCHAR:
					case Types.CHAR:
					case Types.VARCHAR: {
						col.setStringVal(rs.getString(j)); //$NON-NLS-1$
						if (col.getColName().equalsIgnoreCase("name")) {
							if (rs.getString(j) != null) {
								// A name is added only when addRowCheck accepts it. Otherwise the
								// break leaves the switch, so that name is neither listed nor
								// added to the RIS map. The order of nameList is what links RIS
								// results back to rows later on.
								if (addRowCheck(nameList, rs.getString(j)))
									nameList.add(rs.getString(j));
								else
									break;
							}
							// Obtain the RIS class of the device
							if (_form.getRisstatus() != null) {
								long classOfDevice = 0;
								try {
									// When the query has no tkrisclass column, the exception is
									// logged and the form's risstatus is used as the device class
									// instead.
									classOfDevice = rs.getInt("tkrisclass");
								} catch (Exception sqlSyntaxError) {
									// no RIS class column; fall back to the form's RIS status
									log.warn(sqlSyntaxError.toString(), sqlSyntaxError);
									classOfDevice = Long.valueOf(_form.getRisstatus()).longValue();
								}
								setRisMap(classOfDevice, rs.getString(j));
							}
						}
						if (col.getColName().equalsIgnoreCase("infraDeviceType")) {
							String val = rs.getString(col.getColName());
							// infraDeviceType holds bssidwithmask: a non-null value labels the row
							// as an access point, and a null value labels it as a switch or
							// router.
							col.setStringVal(val != null?accessPoint:switchORRouter);
						}							
						break;
					}
					default:
						log.error("Error during the retrieval of column to display");
						// Any other SQL type aborts the whole table rather than skipping the
						// column.
						throw new Exception("Unexpected datatype " + rsmd.getColumnType(j)
								+ " in display column list " + rsmd.getColumnLabel(j));
					}
					cols.setCol(col);
				}
				ls.add(cols);
			} // End While

			log.debug("Number of columns :: " + rsmd.getColumnCount());

			// RIS Query
			if (_form.getRisstatus() != null) {
				HashMap risHm = null;
				try {
					// If the RIS query fails, the error is logged and risHm stays null, so every
					// row gets the unknown text.
					risHm = new RisWrapper().queryDeviceByName(getRisMap());
				} catch (Exception e) {
					log.error(this, e);
					log.error("RIS Bean could not be used ");
				}

				String unknownStr = CMUIMessageResources.getCMUIMessageResources(
						"resource.ApplicationResources").getMessageNoEscape(
						_request.getLocale(), "ris.status.unknown");
				String regShortStr = CMUIMessageResources.getCMUIMessageResources(
						"resource.ApplicationResources").getMessageNoEscape(
						_request.getLocale(), "common.registered.with.short");
				DeviceStatus ds = null;
				StringBuffer risSB = new StringBuffer();

				// Position k in nameList is used as the row index in ls, so each recorded name
				// must match the row at the same position. A row that is missing raises
				// IndexOutOfBoundsException, which is logged for that entry only.
				for (int k = 0; k < nameList.size(); k++) {
					String risIpv4 = null;
					String risIpv6 = null;
					String risStatus = null;
					String risDuration = null;

					try {
						String name = nameList.get(k).toString();

						if (risHm != null)
							ds = (DeviceStatus) risHm.get(name);

						if (ds != null) {
							// When risstatus parses to 8, the SIP trunk status keys and the trunk
							// duration are used. Status values 0 to 3 have their own messages, and
							// any other value falls back to the localized RIS status for 0.
							if (Integer.parseInt(_form.getRisstatus()) == 8) {
								long deviceStatus = ds.getStatus();

								switch ((int) deviceStatus) {
								case 0:
									risStatus = CMUIMessageResources.getCMUIMessageResources(
											"resource.ApplicationResources")
											.getMessageNoEscape(_request.getLocale(),
													"ris.status.sip.none");
									break;
								case 1:
									risStatus = CMUIMessageResources.getCMUIMessageResources(
											"resource.ApplicationResources")
											.getMessageNoEscape(_request.getLocale(),
													"ris.status.sip.full");
									break;
								case 2:
									risStatus = CMUIMessageResources.getCMUIMessageResources(
											"resource.ApplicationResources")
											.getMessageNoEscape(_request.getLocale(),
													"ris.status.sip.partial");
									break;
								case 3:
									risStatus = CMUIMessageResources.getCMUIMessageResources(
											"resource.ApplicationResources")
											.getMessageNoEscape(_request.getLocale(),
													"ris.status.sip.optionspingne");
									break;
								default:
									risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class,
											locale, 0L);
								}
								if (ds.getSipTrunk() != null
										&& ds.getSipTrunk().getDuration() != null)
									risDuration = ds.getSipTrunk().getDuration();
								else
									log.error("No SIP Trunk duration was found");
							} else {
								long deviceStatus = ds.getStatus();
								// Status values outside 0 to 4 are treated as 0 before
								// localization; for example, 7 is shown as the status for 0.
								if (deviceStatus != 0L
										&& deviceStatus != 1L
										&& deviceStatus != 3L
										&& deviceStatus != 2L
										&& deviceStatus != 4L)
									deviceStatus = 0L;

								if (ds.getIpAddr() != null)
									risIpv4 = ds.getIpAddr();
								if (ds.getIpv6Addr() != null)
									risIpv6 = ds.getIpv6Addr();

								risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class, _request
										.getLocale(),deviceStatus);
								if (log.isDebugEnabled()) {
									log
											.debug("Status[" + k + "] :: " + name + " :: "
													+ risStatus + " :: CmName:" + ds.getCmName());
								}

								// Status 1 is replaced by the short "registered with" text
								// followed by the device's CM name.
								if (deviceStatus == 1L) {
									risSB.setLength(0);
									risSB.append(regShortStr).append(" ").append(ds.getCmName());
									risStatus = risSB.toString();
								}
							}
						}

						// Mark the unknown fields
						if (risStatus == null)
							risStatus = unknownStr;

						if (Integer.parseInt(_form.getRisstatus()) == 8) {
							if (risDuration == null)
								risDuration = unknownStr;
							FindListDisplayCols cols = (FindListDisplayCols) ls.get(k); 
							populateRisCol(cols, name, risStatus, risDuration);
						} else {
							if (risIpv4 == null)
								risIpv4 = unknownStr;
							else if (risIpv4 != null) {
								// Addresses become links only when httpServerSupported accepts the
								// device; IPv6 addresses are put in brackets, as URL syntax
								// requires.
								if (httpServerSupported(name))
									risIpv4 = "<a target='_blank' href='http://"+ risIpv4 + "/'>" + risIpv4 + "</a>";
							}

							if (risIpv6 == null)
								risIpv6 = unknownStr;
							else if (risIpv6 != null) {
								if (httpServerSupported(name))
									risIpv6 = "<a target='_blank' href='http://[" + risIpv6	+ "]/'>" + risIpv6 + "</a>";
							}

							String thisClassName = this.getClass().getName();
							/* Getting the class name and checking this is for Phone Find List actions and 
							 * number plan.
							 * If so repeat the data for multiple rows.
							 */
							if (thisClassName
									.equalsIgnoreCase("com.cisco.ccm.admin.Actions.PhoneFindListAction")
									&& searchKey.equalsIgnoreCase("numplan.dnorpattern")) {

								ArrayList rowListWithName = getDispRows(ls, name);
								for (int m = 0; m < rowListWithName.size(); m++) {
									int thisRowIdx = ((Integer) rowListWithName.get(m)).intValue();
									FindListDisplayCols cols = (FindListDisplayCols) ls.get(thisRowIdx);
									populateRisCol(cols, name, risStatus, risIpv4, risIpv6);
								}

							} else {
								FindListDisplayCols cols = (FindListDisplayCols) ls.get(k);
								populateRisCol(cols, name, risStatus, risIpv4, risIpv6);
							}
						}
					} catch (IndexOutOfBoundsException oob) {
						log.error("Could not Map index for RIS [" + k + "]", oob);
					}
				}
			}
			_form.setResult(ls);
		} catch (Exception e) {
			log.error(this, e);
			throw e;
		} finally {
			if (con != null)
				con.close();
		}
	}

	public GenericFindListForm getSwitchesAccessPointForm() {
		return switchesAccessPointForm;
	}

	public void setSwitchesAccessPointForm(GenericFindListForm switchesAccessPointForm) {
		this.switchesAccessPointForm = switchesAccessPointForm;
	}

	public GenericFindListForm getModel() {		
		return switchesAccessPointForm;
	}
}
