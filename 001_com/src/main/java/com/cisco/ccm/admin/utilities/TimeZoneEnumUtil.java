/*
 * Builds lists of SelectOption entries for time zones from the TypeTimeZone table. Each label is a
 * localized name with a GMT offset prefix. The name comes from a resource bundle chosen by locale
 * and falls back to the table's name column when the bundle has no entry. Names found in the
 * bundle are kept in a static cache shared by both methods. The bias column is read as minutes
 * with the sign inverted, so a positive bias is shown as GMT minus. Exceptions during the query
 * are logged, and the caller gets whatever list was built up to that point.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.Utils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @brief Time zone utility class that gets localized lists of time zone SelectOptions.
 *
 */

public class TimeZoneEnumUtil extends Utils {
    private final static Log LOG = LogFactory.getLog(TimeZoneEnumUtil.class);
    /**
     * Appended to a label when showNotes is true and the row's legacyname is not empty.
     */
    private final static String LEGACY_INDICATOR = "‡";
    /**
     * This cache is shared by both overloads and all callers. Entries are only added when the
     * bundle returns a real translation.
     */
    private static TypeTablesCacheHashMap typetablesCache = new TypeTablesCacheHashMap(3072,0.75f,true);

    /**
	 * Get a List of SelectOptions of Time Zones for the specified locale.
	 * Returned list is ordered from highest bias to lowest bias.
	 * @param cls Enumeration class.
	 * @param locale Select locale.
	 * @return List of SelectOptions.
	 * @throws IllegalArgumentException
	 */
	public static List getLocalizedStrings(Class cls, Locale locale, Boolean showNotes) throws IllegalAccessException {
		// cls must be non-null; locale must also be non-null, because it selects the bundle and
		// forms part of the cache key.
		if (cls == null) {
			throw new IllegalArgumentException("Class argument can not be null.");
		}
		if (locale == null) {
			throw new IllegalArgumentException("Locale argument can not be null.");
		}
		CMUIMessageResources resources = null;
		// Locale.US and any English-language locale use the TypeTables bundle, and every other
		// locale uses the resource bundle.
		if (locale.equals(Locale.US) || "en".equalsIgnoreCase(locale.getLanguage())) {
			resources = CMUIMessageResources.getCMUIMessageResources("com.cisco.ccm.dbl.TypeTables.TypeTimeZone");
		} else {
			resources = CMUIMessageResources.getCMUIMessageResources("resource.TypeTimeZone");
		}

		CCMConnector con = null;
		List list = new ArrayList();
		try {
			String name = null;
			String key = null;
			String localeName = locale.getDisplayName();
			SelectOption option = null;

			con = new CCMConnector();
			String sql = "";
			Integer biasTZ = 0;
			int enumTZ = 0;
			String legacyInd="";

			// With ORDER BY bias DESC, the entry shown with the largest GMT minus offset comes
			// first and the largest GMT plus offset comes last.
			sql = "SELECT enum,name,bias,moniker, legacyname FROM TypeTimeZone ORDER BY bias DESC";
			LOG.debug(sql);

			ResultSet rs = con.executeQuery(sql);
			while (rs.next()) {
				option = new SelectOption();
				key = "TypeTimeZone." + rs.getString("moniker");
				legacyInd="";
				// The key is the locale display name followed by "TypeTimeZone." and the moniker,
				// so the same zone is cached separately for each locale.
				String cacheKey = localeName + key;
				name=(String)typetablesCache.get(cacheKey);
				if (name == null){
					name = resources.getMessageNoEscape(locale, key);
					// A missing translation comes back as null or as the key itself. The database
					// name is used in that case and is not cached, so the bundle is checked again
					// on the next call.
					if (name == null || name.equals(key)) {
						name = rs.getString("name");
					} else {
						typetablesCache.put(cacheKey,name);
					}
				}
				
				enumTZ = rs.getInt("enum");
				biasTZ = rs.getInt("bias");
				
				if (showNotes && rs.getString("legacyName").length() > 0)
					legacyInd= LEGACY_INDICATOR;

				// The offset is built from the quotient and remainder of the bias by 60. For
				// example, bias -330 gives 5 and 30, so the label is "(GMT+5:30) ". Bias 480 gives
				// 8 and 0, and the ":0" branch makes it "(GMT-8:00) ". Bias 0 gives "(GMT) ".
				if (biasTZ < 0) {
					if (Math.abs(biasTZ % 60) < 10)
						name = "(GMT+" + Math.abs(biasTZ / 60) + ":0" + Math.abs(biasTZ % 60) + ") "
								+ name + legacyInd;
					else
						name = "(GMT+" + Math.abs(biasTZ / 60) + ':' + Math.abs(biasTZ % 60) + ") "
								+ name + legacyInd;
				} else if(biasTZ == 0)
					name = "(GMT) " + name + legacyInd;
				else {
					if (Math.abs(biasTZ % 60) < 10)
						name = "(GMT-" + Math.abs(biasTZ / 60) + ":0" + Math.abs(biasTZ % 60) + ") "
								+ name + legacyInd;
					else
						name = "(GMT-" + Math.abs(biasTZ / 60) + ':' + Math.abs(biasTZ % 60) + ") "
								+ name + legacyInd;
				}
				option.setText(name);
				option.setVal(String.valueOf(enumTZ));
				// The enum is stored both as the string value and as the numeric value.
				option.setLval(enumTZ);
				list.add(option);
			}
			rs.close();

		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		} finally {
			if (con != null) {
				con.close();
			}
		}
		return list;
	}

	/**
	 * Looks up a single zone by moniker using a bound parameter and returns an unmodifiable list,
	 * which is empty if nothing matches or the query fails. Names and offsets are resolved the
	 * same way as in the full list, but the option's numeric value is not set.
	 */
	public static List getLocalizedStrings(Class cls, Locale locale, String moniker, Boolean showNotes) throws IllegalAccessException {
		if (cls == null) {
			throw new IllegalArgumentException("Class argument can not be null.");
		}
		if (locale == null) {
			throw new IllegalArgumentException("Locale argument can not be null.");
		}
		CMUIMessageResources resources = null;
		if (locale.equals(Locale.US) || "en".equalsIgnoreCase(locale.getLanguage())) {
			resources = CMUIMessageResources.getCMUIMessageResources("com.cisco.ccm.dbl.TypeTables.TypeTimeZone");
		} else {
			resources = CMUIMessageResources.getCMUIMessageResources("resource.TypeTimeZone");
		}
		
		List list = new ArrayList();
		CCMConnector con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {		
			SelectOption option = null;
		
			con = new CCMConnector();
			String sql = "";  
				sql = "SELECT enum,name,bias, legacyname FROM TypeTimeZone WHERE moniker=?";
			
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, moniker);
				
			LOG.debug("SQL: " + sql);
			LOG.debug("SQL[1]: " + moniker);
				 
			rs = pstmt.executeQuery();
			String localeName = locale.getDisplayName();
			Integer biasTZ = 0;
			String legacyInd="";
			while (rs.next()) {
				option = new SelectOption();
				String name=null;
				biasTZ = 0;
				legacyInd="";
				// The key is built from the moniker argument rather than from the result row, so
				// every matching row shares one cache entry.
				String key = "TypeTimeZone." + moniker;

				String cacheKey = localeName + key;
				name=(String)typetablesCache.get(cacheKey);
				if (name == null){
					name = resources.getMessageNoEscape(locale, key);
					if (name == null || name.equals(key)) {
						name = rs.getString("name");
					}else {
						typetablesCache.put(cacheKey,name);
					}
				}
					biasTZ = rs.getInt("bias");				
				if (showNotes && rs.getString("legacyName").length() > 0)
					legacyInd= LEGACY_INDICATOR;
				if (biasTZ < 0) {
					if (Math.abs(biasTZ % 60) < 10)
						name = "(GMT+" + Math.abs(biasTZ / 60) + ':' + Math.abs(biasTZ % 60) + "0) "
								+ name + legacyInd;
					else
						name = "(GMT+" + Math.abs(biasTZ / 60) + ':' + Math.abs(biasTZ % 60) + ") "
							 	+ name + legacyInd;
				} else if(biasTZ == 0)
					name = "(GMT) " + name + legacyInd;
				else {
					// A bias of 480 has a remainder of 0, and this branch appends "0" after it,
					// giving "(GMT-8:00) ". A bias of -570 gives "(GMT+9:30) ".
					if (Math.abs(biasTZ % 60) < 10)
						name = "(GMT-" + Math.abs(biasTZ / 60) + ':' + Math.abs(biasTZ % 60) + "0) "
								+ name + legacyInd;
					else
						name = "(GMT-" + Math.abs(biasTZ / 60) + ':' + Math.abs(biasTZ % 60) + ") "
								+ name + legacyInd;
				}

				option.setVal(String.valueOf(rs.getInt("enum")));
				option.setText(name);
				list.add(option);
			}
			rs.close();
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		} finally {
				// The result set may already have been closed in the try block; closing a closed
				// JDBC ResultSet has no effect. The statement is then closed before the connector.
				if (rs != null) {
	                try {
	                    rs.close();
	                } catch (SQLException sqle) {
	                    LOG.error("Error closing rs", sqle);
	                }
	            }
	            if (pstmt != null) {
	                try {
	                    pstmt.close();
	                } catch (SQLException sqle) {
	                    LOG.error("Error closing pstmt", sqle);
	                }
	            }
	            if (con != null) {
	                con.close();
	            }
		}
		// Callers receive a read-only view, so they cannot add or remove options.
		return Collections.unmodifiableList(list);
	}
}
