/*
 * Builds SQL statement strings that assign a device's lines, softkey template and phone services
 * for an assistant/manager service, and reads the related configuration. Lookups run through
 * FastAccessLocal; the update builders append UPDATE or INSERT strings to a caller-supplied
 * LinkedList and execute none of them. getServiceParameter gathers processconfig values for
 * service '12' into an IpmaServiceParameters. getAssignedLineCount fills an IpmaDeviceLineInfo
 * with button slot data. String values put into quoted SQL literals go through escapeQuotes.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.IpmaDeviceLineInfo;
import com.cisco.ccm.admin.beans.IpmaServiceParameters;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.util.LinkedList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IpmaUtils {

	private static final Log LOG = LogFactory.getLog(DbRead.class);

	private static final String DEV_NUMPLAN_MAP = "devicenumplanmap";
	private static final String NUMPLAN_TABLE = "numplan";
	private static final String DEVICE_TABLE = "device";
	/**
	 * Table names used by getCSSID and getPartitionID to look up a pkid by its name.
	 */
	private static final String CSS_TABLE_NAME="CallingSearchSpace";
    private static final String PART_TABLE_NAME="routepartition";

	/**
	 * Values of lineModeforAuto in getServiceParameter; they decide which parameter names are
	 * read.
	 */
	private static final int SHARED_MODE = 2;
	private static final int PROXY_MODE = 1;

	/**
	 * Scans the processconfig rows for tkservice '12' and copies each paramvalue into data by
	 * paramname. The assistant softkey template is read in any mode. Partition, CSS, proxy softkey
	 * and the two phone service values are read only in PROXY_MODE; the shared softkey template
	 * only in SHARED_MODE. If a name appears on several rows, the last row wins. A name with no
	 * row leaves its setter uncalled. On failure the SQL is logged at debug and the exception
	 * rethrown.
	 */
	public static IpmaServiceParameters getServiceParameter(int lineModeforAuto)
			throws Exception {

		IpmaServiceParameters data = new IpmaServiceParameters();
		String sql = null;
		FastAccessLocal processConfigList = new FastAccessLocal();
		
		try {
			GenericItemObj item = null;
            // process config
            String ASST_SOFTKEY_TEMPLATE_ID = "softkeyAssistant";
            String MGR_PROXY_SOFTKEY_TEMPLATE_ID = "softkeyManager";
            String MGR_SHARED_SOFTKEY_TEMPLATE_ID = "softkeyManagerShared";
            String MGR_PARTITION = "partitionManagers";
            String ALL_USERS_PARTITION = "partitionAllUsers";
            String MGR_CSS = "CSSME";
            String ALL_USERS_CSS = "CSSIE";
            String ALL_PHONE_SVC_1 ="managerPhoneService";
            String ALL_PHONE_SVC_2 ="assistantsecondaryService";

            // get the following information from processconfig
            sql = "SELECT * from processconfig WHERE tkservice = '12' ";
            processConfigList.selectCustom(sql);

            while (!processConfigList.isEOF()) {
                item = processConfigList.getCurrentItem();
                String pname = item.getStringVal("paramname");
                String pvalue = item.getStringVal("paramvalue");
                if (pname.equals(ASST_SOFTKEY_TEMPLATE_ID)) {
                    data.setAsstSoftkeyID(pvalue);
                }

                // The else-if chain lets each row set at most one proxy field.
                if(lineModeforAuto == PROXY_MODE) {
                	if (pname.equals(MGR_PARTITION)) {
    					data.setMgrPartitionName(pvalue);
    				}
    				else if (pname.equals(ALL_USERS_PARTITION)) {
    					data.setPartitionName(pvalue);
    				}
    				else if (pname.equals(MGR_CSS)) {
    					data.setMgrCssName(pvalue);
    				}
    				else if (pname.equals(ALL_USERS_CSS)) {
    					data.setCssName(pvalue);
    				}
                    else if (pname.equals(MGR_PROXY_SOFTKEY_TEMPLATE_ID)) {
    					data.setMgrProxySoftkeyID(pvalue);
    				}
                    else if (pname.equals(ALL_PHONE_SVC_1)) {
                        data.setIpPhoneService1ID(pvalue);
                    }
                    else if (pname.equals(ALL_PHONE_SVC_2)) {
                        data.setIpPhoneService2ID(pvalue);
                    }
                }
                else if(lineModeforAuto == SHARED_MODE) {
                	if (pname.equals(MGR_SHARED_SOFTKEY_TEMPLATE_ID)) {
						data.setMgrSharedSoftkeyID(pvalue);
					}
                }
                // Advancing the cursor is what ends the loop at EOF.
                processConfigList.moveNext();
            }
			
		} catch (Exception e) {
			LOG.debug("IPMA-USER:: service parameter retrieval failed. sql "
					+ sql);
			throw e;

		}

		return data;
	}



	/**
	 * For each devicenumplanmap row of the device, loads the mapped numplan row. If its
	 * DNOrPattern equals intercomLine, an update to intercomCss, intercomPartition and
	 * tkautoanswer 2 is queued, unless tkPatternUsage is 13. Otherwise each selected entry is
	 * looked up as a numplan pkid. When its DN and partition equal the mapped line's, an update to
	 * cssVal, partitionVal and tkautoanswer 0 is queued. Nothing is queued when
	 * buildNumplanUpdateSql reports no change.
	 */
	public static void buildUpdateLinesSql(String deviceID,
			String selectedLinesJoined, String intercomLine, String cssVal,
			String partitionVal, String intercomCss,
			String intercomPartition, LinkedList updateList) throws Exception {
		
		FastAccessLocal numPlanList = new FastAccessLocal();
		FastAccessLocal numPlanMapList = new FastAccessLocal();
		GenericItemObj numPlanItem=null;
		
		String numPlanIDen = null;
		String dnorpattern =null;  
		
        // build string with the item selected, dnorpattern/partition
		// get the item from numplan table and compare with the dn/partition
		// of this item,
		// if matched, build the query to update numplan with the new css and
		// partition
		// add query into the update list
		String sql = "SELECT * FROM devicenumplanmap WHERE fkdevice = '"
				+ escapeQuotes(deviceID) + "'";
		numPlanMapList.selectCustom(sql);
		// Entries are separated by ';', so "a;b" yields two entries.
		String[] selectedLines = selectedLinesJoined.split(";");
		if (numPlanMapList.count() != 0) {
			LOG.debug("IPMA-USER:: there is numplan associated with the device");

			int i=0;
			while (!numPlanMapList.isEOF()) {
				numPlanIDen = numPlanMapList.getCurrentItem().getStringVal(
						"fknumplan");
				sql = "SELECT * FROM numplan WHERE pkid='" + escapeQuotes(numPlanIDen) + "'";
				numPlanList.selectCustom(sql);

				numPlanItem = numPlanList.getCurrentItem();
               // first check it is intercom or not
				if (intercomLine != null
						&& intercomLine.equals(numPlanItem
								.getStringVal("DNOrPattern"))) {
					LOG.debug("IPMA-USER:: there is intercom");

					// unless the pattern usage is 13, set the intercom css,
					// partition and auto answer on the intercom line
                   if(numPlanList.getCurrentItem().getLongVal("tkPatternUsage")!=13)
                   {
                	sql = IpmaUtils.buildNumplanUpdateSql(
						numPlanIDen, numPlanItem.getStringVal("fkcallingsearchspace_sharedlineappear"),
						numPlanItem.getStringVal("fkroutepartition"),numPlanItem.getLongVal("tkautoanswer"),intercomCss, intercomPartition,2);
					// An empty string means every compared column already matches, so there is no
					// statement to queue.
					if(sql.length()>0)
					updateList.addLast(sql);
                   } 
				}
				else {
					LOG.debug("IPMA-USER:: proxy mode");
					for (i=0; i<selectedLines.length; i++) {
                       // The empty defaults stay when the pkid has no numplan row, and the
                       // non-empty DN test below then rejects the entry.
                       String oneSelectedDn="";
                       String oneSelectedRp="";
                       dnorpattern = escapeBracket(selectedLines[i]);
	                   sql="select dnorpattern, fkroutepartition  from numplan where pkid='"+escapeQuotes(dnorpattern)+"'";
	                   numPlanList.selectCustom(sql);
	                   if(!numPlanList.isEOF())
	                   {
	                	   oneSelectedDn=numPlanList.getCurrentItem().getStringVal("dnorpattern");
	                	   oneSelectedRp=numPlanList.getCurrentItem().getStringVal("fkroutepartition");
	                   }
					   LOG.debug("IPMA-USER:: selectedLines("+dnorpattern+"), oneSelectedLine/oneSelectedRp (" + oneSelectedDn+", "+oneSelectedRp + ") and numplan item("+numPlanItem.getStringVal("dnorpattern")+","+numPlanItem.getStringVal("fkroutepartition") + ")");
						// A match needs an equal, non-empty DN and either both partitions null or
						// equal non-empty partitions. Example: selected (1001, P1) against mapped
						// (1001, P1) matches. Selected (1001, null) against mapped (1001, P1) does
						// not.
						if (oneSelectedDn != null && oneSelectedDn.length()!=0
								&& oneSelectedDn.equals(numPlanItem
										.getStringVal("dnorpattern")) && (
                                        (oneSelectedRp==null && numPlanItem.getStringVal("fkroutepartition")==null) ||
                                        (oneSelectedRp!=null && oneSelectedRp.length()!=0 && oneSelectedRp.equals(numPlanItem.getStringVal("fkroutepartition"))))) {
							try {
								sql = IpmaUtils.buildNumplanUpdateSql(
										numPlanIDen,
										numPlanItem
												.getStringVal("fkcallingsearchspace_sharedlineappear"),
										numPlanItem
												.getStringVal("fkroutepartition"),
										numPlanItem.getLongVal("tkautoanswer"),
										cssVal, partitionVal, 0);
								if(sql.length()>0)
								updateList.addLast(sql);
							} catch (Exception e) {
								// Rethrowing stops work on the remaining map rows; statements
								// already appended stay in updateList.
								LOG.debug("IPMA-USER:: buildNumplanUpdateSql failed "
										+ e.getMessage());
								throw e;
							}
						}
					}
				}
				numPlanMapList.moveNext();
			}

		}
	}

	/**
	 * build update query to numplan. user needs to get the CSS or partition ID
	 * if they are different. if the getStringVal(fkCssSharedlineAppear) is null
	 * and newCssID is not null, still need update
	 * 
	 * @param oldCssID
	 *            from numplan table css if uses <none>, then it is null
	 * @param oldPartitionID
	 *            from numplan table partition if uses <none>, then it is null
	 * @return query
	 */
	public static String buildNumplanUpdateSql(String numplanID, String oldCssID, String oldPartitionID, long oldTkAutoAnswer,String newCssID,String newPartitionID,long newTkAutoAnswer) {
		// doUpdate records whether any SET clause was written, and so whether a comma must precede
		// the next clause.
		boolean doUpdate=false;
		String sql = "UPDATE numplan set ";
		if(oldTkAutoAnswer != newTkAutoAnswer)
		{
			sql += " tkautoanswer ="+newTkAutoAnswer;
			doUpdate = true;
		}
		// A clause is written when the CSS differs or goes from null to a value. Example: old
		// auto-answer 0, new 2; CSS "A" to "A"; partition null to "P". This gives "UPDATE numplan
		// set  tkautoanswer =2, fkroutepartition='P' where pkid='…'".
		if ((oldCssID != null && !oldCssID.equals(newCssID)) || (oldCssID==null && newCssID!=null)) {
		   	 if(doUpdate) sql+=",";
			sql += " fkcallingsearchspace_sharedlineappear='" + escapeQuotes(newCssID)
					+ "'";
			doUpdate = true;
		}
		if ((oldPartitionID != null && !oldPartitionID.equals(newPartitionID))  || (oldPartitionID==null && newPartitionID!=null)) {
	    	 if(doUpdate) sql+=",";
			sql += " fkroutepartition='" + escapeQuotes(newPartitionID)
					+ "'";
			doUpdate = true;
		}
		sql += " where pkid='" + escapeQuotes(numplanID) + "'";
		LOG.debug("IPMA USER:: line update sql " + sql);
		// The statement is logged even when nothing differs, but only returned when doUpdate is
		// set; otherwise callers get "".
		if(doUpdate)
			return sql;
		else
			return "";
	}

	/**
	 * Finds the numplan row with the given DN and partition and throws "directory number not
	 * found" when there is none. With a match, it queues a CSS update on the first matching row
	 * when needed. It then repoints every devicenumplanmap row of the device to that numplan pkid.
	 */
	public static void handleOrphanDn(String dnorpattern, String partitionID,
			String cssID, String deviceID, LinkedList updateList)
			throws Exception {
		
		FastAccessLocal numPlanList = new FastAccessLocal();
		String sql = "SELECT * FROM numplan WHERE dnorpattern='"
				+ escapeQuotes(dnorpattern) + "' AND fkroutepartition ='" + escapeQuotes(partitionID)
				+ "'";
		try {
			numPlanList.selectCustom(sql);

			if (numPlanList.isEOF()) {
				throw new Exception("directory number not found");
			}

			else {
				LOG.debug("IPMA-USER:: there is orphan numplan");
				String thisPkid = numPlanList.getCurrentItem().getStringVal(
						"pkid");
				String thisCssID = numPlanList.getCurrentItem().getStringVal(
						"fkcallingsearchspace_sharedlineappear");
				// update css if they are different
				if ((thisCssID != null && !thisCssID.equals(cssID)) || thisCssID==null) {
					sql = "update numplan set fkcallingsearchspace_sharedlineappear='"
							+ escapeQuotes(cssID) + "' where pkid='" + escapeQuotes(thisPkid) + "'";
					updateList.addLast(sql);
					LOG.debug("IPMA-USER:: Update NUMPLAN complete sql " + sql);
				}
				if (thisPkid != null) {
					sql = " UPDATE devicenumplanmap SET fknumplan='"
							+ escapeQuotes(thisPkid) + "' WHERE fkdevice='" + escapeQuotes(deviceID) + "'";
					updateList.addLast(sql);
					LOG.debug("IPMA-USER:: Update DEVICE NUMPLAN MAP complete, sql "
							+ sql);
				}
			}
		} catch (Exception e) {
			// The logged SQL is the last statement built, which may be the SELECT or one of the
			// updates.
			LOG.debug("IPMA-USER:: update orphan dn failed.  sql " + sql);
			throw e;
		}

	}

	/**
	 * Queues a softkey template update only when the template is non-empty and the device's
	 * product and protocol have at least one ProductSupportsFeature row with tkSupportsFeature 18.
	 * Otherwise updateList is left untouched.
	 */
	public static void buildUpdateSoftkeyTemplateSql(String deviceID,
			String fksoftkeytemplate, LinkedList updateList) throws Exception {
		String sql = "";
		try {
			if (fksoftkeytemplate != null && fksoftkeytemplate.length() != 0) {
				String softkeySql = "SELECT psf.enum " + "FROM "
						+ "ProductSupportsFeature psf, Device d "
						+ "WHERE "
						+ "psf.tkProduct=d.tkProduct "
						+ "AND psf.tkDeviceProtocol=d.tkDeviceProtocol "
						+ "AND psf.tkSupportsFeature=18 "
						+ "AND d.pkid='"
						+ escapeQuotes(deviceID) + "'";
				
				FastAccessLocal softkeySupport = new FastAccessLocal();
				softkeySupport.selectCustom(softkeySql);
				if (softkeySupport.count() > 0) {
					sql = " UPDATE device SET fksoftkeytemplate='"
							+ escapeQuotes(fksoftkeytemplate) + "' WHERE pkid='" + escapeQuotes(deviceID)
							+ "'";
					updateList.addLast(sql);
					LOG.debug("IPMA-USER:: Update DEVICE complete sql " + sql);
				}
			}
		} catch (Exception e) {
			LOG.debug("IPMA-USER:: update softkey template failed. sql " + sql);
			throw e;
		}
	}

	/**
	 * Returns true without queuing anything when ipPhoneService1ID is empty or null. Otherwise it
	 * reads the device's existing subscriptions. For each of the two service IDs not yet
	 * subscribed, it queues an INSERT with a fresh RandomGUID pkid and the service's urltemplate
	 * and name.
	 */
	public static boolean buildUpdatePhoneServicesSql(String deviceID,
			String ipPhoneService1ID, String ipPhoneService2ID,
			LinkedList updateList) throws Exception {

		FastAccessLocal pfList = new FastAccessLocal();
		String sql = "";

		if (ipPhoneService1ID != null && ipPhoneService1ID.length() != 0) {

			sql = " select d.tkproduct from device as d left outer join productsupportsfeature as p"
					+ " on  p.tkproduct = d.tkproduct and tksupportsfeature="
					+ 1
					+ " where d.pkid='"
					+ escapeQuotes(deviceID)
					+ "'";

			LOG.debug("IPMA-USER:: User Ipma Asst check numbutton: sql " + sql);

			pfList.selectCustom(sql);

			// The LEFT OUTER JOIN returns a row for an existing device whether or not the feature
			// row exists, so false is returned only when no device has this pkid.
			if (pfList.isEOF()) {
				return false;
			}

			FastAccessLocal telecasterSubscribedServiceList = new FastAccessLocal();
			sql = "SELECT * FROM telecastersubscribedservice where fkdevice='"
					+ escapeQuotes(deviceID) + "'";
			LOG.debug("IPMA-USER:: User Ipma Asst check service: sql " + sql);

			GenericItemObj telecasterSubscribedService = null;
			boolean ipPhoneService1Found = false;
			boolean ipPhoneService2Found = false;
			telecasterSubscribedServiceList.selectCustom(sql);
			while (!telecasterSubscribedServiceList.isEOF()) {

				telecasterSubscribedService = telecasterSubscribedServiceList
						.getCurrentItem();
				if (telecasterSubscribedService.getStringVal(
						"fktelecasterservice").equals(ipPhoneService1ID)) {
					ipPhoneService1Found = true;
				}

				if (telecasterSubscribedService.getStringVal(
						"fktelecasterservice").equals(ipPhoneService2ID)) {
					ipPhoneService2Found = true;
				}

				telecasterSubscribedServiceList.moveNext();
			}

			FastAccessLocal telecasterServiceList = new FastAccessLocal();
			// Both IDs go into one IN query, and the query is skipped when both are already
			// subscribed.
			if (!ipPhoneService1Found || !ipPhoneService2Found) {
				sql = "SELECT * FROM telecasterservice where pkid in ('"
						+ escapeQuotes(ipPhoneService1ID) + "','" + escapeQuotes(ipPhoneService2ID) + "')";

				telecasterServiceList.selectCustom(sql);
				while (!telecasterServiceList.isEOF()) {
					// The found flags keep an existing subscription from being inserted a second
					// time.
					if (!ipPhoneService1Found && telecasterServiceList.getCurrentItem().getStringVal(
							"pkid").equals(ipPhoneService1ID)) {
						sql = "INSERT INTO telecastersubscribedservice (pkid, fkdevice, serviceurl, servicename, fktelecasterservice) "
								+

								" values "
								+ "("
								+ "'"
								+ (new RandomGUID(false)).toString()
								+ "', "
								+ "'"
								+ escapeQuotes(deviceID)
								+ "', "
								+ "'"
								+ escapeQuotes(telecasterServiceList.getCurrentItem()
										.getStringVal("urltemplate"))
								+ "', "
								+ "'"
								+ escapeQuotes(telecasterServiceList.getCurrentItem()
										.getStringVal("name"))
								+ "', "
								+ "'"
								+ escapeQuotes(ipPhoneService1ID) + "')";

						updateList.addLast(sql);
					}
					if (!ipPhoneService2Found && telecasterServiceList.getCurrentItem().getStringVal(
							"pkid").equals(ipPhoneService2ID)) {
						sql = "INSERT INTO telecastersubscribedservice (pkid, fkdevice, serviceurl, servicename, fktelecasterservice) "
								+

								" values "
								+ "("
								+ "'"
								+ (new RandomGUID(false)).toString()
								+ "', "
								+ "'"
								+ escapeQuotes(deviceID)
								+ "', "
								+ "'"
								+ escapeQuotes(telecasterServiceList.getCurrentItem()
										.getStringVal("urltemplate"))
								+ "', "
								+ "'"
								+ escapeQuotes(telecasterServiceList.getCurrentItem()
										.getStringVal("name"))
								+ "', "
								+ "'"
								+ escapeQuotes(ipPhoneService2ID) + "')";
						updateList.addLast(sql);
					}
					telecasterServiceList.moveNext();
				}
			}
			LOG.debug("IPMA-USER:: Update telecastersubscribedservice complete, sql "
					+ sql);
		}

		return true;

	}

	/**
	 * Fills ddata with three values, as in this example. A template with four tkfeature 9 buttons,
	 * a largest param of 6, and map indexes 1, 2, 2 and 7 give s = [false,false,true,true]. The
	 * other values are sCount 2 free slots and phoneLines 4.
	 */
	public static void getAssignedLineCount(String deviceID,
			IpmaDeviceLineInfo ddata) throws Exception {
		
		// get the number of assigned lines
		FastAccessLocal modelList = new FastAccessLocal();
		int basePhoneBtns = 0;
		int sCount = 0;
		LinkedList s = new LinkedList();
		String phoneTemplatesID = null;
		String sql = "select d.fkphonetemplate,d.tkmodel,p.param from device as d "
				+ " left outer join ProductSupportsFeature as p " + " on "
				+ "p.tkmodel = d.tkmodel and p.tkdeviceprotocol=d.tkdeviceprotocol where d.pkid='"
				+ escapeQuotes(deviceID)
				+ "' and "
				+ " tkSupportsFeature="
				+ 13L;

		LOG.debug("IPMA-USER:: User ipma asst check numbutton, sql " + sql);

		modelList.selectCustom(sql);

		// With no row, basePhoneBtns stays 0 and phoneTemplatesID stays null. Only the first row
		// is used.
		if (!modelList.isEOF()) {
			GenericItemObj item = modelList.getCurrentItem();
			String numbutton = item.getStringVal("param");
			// basePhoneBtns takes the maximum parsed value:
			// for "2,6,4" it is 6. A non-numeric entry throws NumberFormatException.
			int iNum = 0;
			if (numbutton != null && numbutton.length() > 0) {
				String[] numList = numbutton.split(",");
				int max = 0;
				for (int ind = 0; ind < numList.length; ind++) {
					iNum = Integer.parseInt(numList[ind]);
					if (iNum > max) {
						max = iNum;
					}
				}
				iNum = max;
			}
			phoneTemplatesID = modelList.getCurrentItem().getStringVal(
					"fkphonetemplate");
			basePhoneBtns = iNum;
		}

		LOG.debug("IPMA-USER:: basePhoneBtns("+basePhoneBtns+") for phonetemplate id("
				+ phoneTemplatesID + ")");

		// get the total available line
		int phoneLines = 1;
		sql = "SELECT * FROM PHONEBUTTON where fkphonetemplate='"
				+ escapeQuotes(phoneTemplatesID) + "' and tkfeature="
				+ 9L;

		LOG.debug("IPMA-USER:: User ipma asst check phonebutton, sql " + sql);
		FastAccessLocal phoneButtonList = new FastAccessLocal();
		phoneButtonList.selectCustom(sql);

		int phoneButtonIndex = 1;
		// Each button adds a "true" slot to s. phoneLines ends as the smaller of the button count
		// and basePhoneBtns, but at least 1. Example: 5 buttons with base 3 give 3; 2 buttons with
		// base 6 give 2; base 0 leaves 1.
		while (!phoneButtonList.isEOF()) {
			s.add("true");
			if (phoneButtonIndex <= basePhoneBtns) {
				phoneLines = sCount + 1;
			}
			sCount++;
			phoneButtonIndex++;
			phoneButtonList.moveNext();

		}
		LOG.debug("IPMA-USER:: phonebutton set sCount(" + sCount
				+ "), phonebuttonIdx(" + phoneButtonIndex + ") and feature("
				+ 9L + ")");

		// check devicenumplanmap and set the flag of the assigned line to false
		sql = "SELECT * FROM devicenumplanmap where fkdevice='" + escapeQuotes(deviceID)
				+ "'";
		LOG.debug("IPMA-USER:: User ipma asst check device numplan map, sql "
				+ sql);
		FastAccessLocal numPlanMapList = new FastAccessLocal();
		numPlanMapList.selectCustom(sql);
		int tindex = 0;
		int assignedLinesCount = 0;
		if (numPlanMapList.count() != 0) {

			while (!numPlanMapList.isEOF()) {
				tindex = (int) numPlanMapList.getCurrentItem().getLongVal(
						"numplanindex");
				// numplanindex is taken as 1-based. An index beyond sCount is ignored. A repeated
				// index counts once, because its slot is already "false" the second time.
				if (tindex <= sCount) {
					if ("true".equals(s.get(tindex - 1))) {
						s.set(tindex - 1, "false");
						assignedLinesCount++;
					}
				}
				numPlanMapList.moveNext();
			}
		}

		LOG.debug("IPMA-USER:: sCount(" + sCount + ") assignedLinesCount("
				+ assignedLinesCount + ")");
		// sCount becomes the number of slots still marked "true".
		if ((sCount) >= assignedLinesCount) {
			sCount -= assignedLinesCount;
		} else {
			sCount = 0;
		}
		ddata.setsCount(sCount);
		ddata.setPhoneLines(phoneLines);
		ddata.sets(s);
	}
	
	/**
	 * Doubles each single quote for a SQL literal, so "O'Neil" becomes "O''Neil"; null is returned
	 * as null.
	 */
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public static String escapeBracket(String input) {
	     String newstr = null;
	     if(input.matches("/\\[/g")) 
	     {
	    	 newstr = input.replaceAll("/\\[/g", "\\[").toString();
	     } 
	     newstr = input;
	     return newstr;
	 }
	
	
	/**
	 * Returns the pkid of the CallingSearchSpace row with this name. Any exception is logged with
	 * its stack trace and yields null.
	 */
	public static String getCSSID(String name)
	{
		try
		{
			FastAccessLocal css =new FastAccessLocal();
			String sql="SELECT pkid FROM "+CSS_TABLE_NAME+" WHERE name='"+escapeQuotes(name)+"'";
			css.selectCustom(sql);
			return css.getCurrentItem().getStringVal("pkid");
		}
		catch(Exception e)
		{
			LOG.error("get css fail: "+e.getMessage(), e);
			return null;
		}
		
	}
	
	/**
	 * Same lookup as getCSSID, against routepartition.
	 */
	public static String getPartitionID(String name)
	{
		try
		{
			FastAccessLocal css =new FastAccessLocal();
			String sql="SELECT pkid FROM "+PART_TABLE_NAME+" WHERE name='"+escapeQuotes(name)+"'";
			css.selectCustom(sql);
			return css.getCurrentItem().getStringVal("pkid");
		}
		catch(Exception e)
		{
			LOG.error("get partition fail: "+e.getMessage(), e);
			return null;
		}
		
	}
}
