/*
 * Builds INSERT, UPDATE and DELETE statements for one table from a column-to-value map given at
 * construction, and runs them through the base class's executeUpdate and deleteByPkid. doUpdate
 * picks the insert or the update SQL according to its flag. The "pkid" entry identifies the row
 * for update and delete. The map is stored as passed, not copied, so later changes to it appear in
 * SQL built afterwards. main calls insert, update and delete on a sample map and logs the elapsed
 * milliseconds.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenericFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory.getLog( GenericFormHandler.class );
	protected String m_table;
	protected Map m_map;
	
	/**
	 * Only reached from the public constructor below, which passes a null form.
	 */
	private GenericFormHandler( BaseItemForm form ) throws IllegalArgumentException
	{
		super(form);
	}
	
	public GenericFormHandler( String tableName, Map colValueMap )
	{
		this((BaseItemForm)null);
		
		// The arguments are checked after the base constructor has run, and a null for either
		// throws IllegalArgumentException.
		if (tableName != null && colValueMap != null)
		{
			m_table = tableName;
			m_map = colValueMap;
		}
		else
			throw new IllegalArgumentException("Table name and column-value map cannot be null.");
		
	}

	public int delete() throws Exception
	{
		int rows = 0;
		// Reads only the key spelled exactly "pkid", whereas buildSQLForUpdate skips any key equal
		// to pkid ignoring case.
		rows = deleteByPkid(m_table, (String)m_map.get("pkid"));
		
		return rows;
	}

	protected void doUpdate(boolean isNew) throws Exception
	{
		String sql = "";
		
		
		if (isNew)
			sql = buildSQLForInsert();
		else
			sql = buildSQLForUpdate();
			
		executeUpdate(sql);
	}
	protected String buildSQLForUpdate()
	{
		String sql = "";
		StringBuffer sb = new StringBuffer(1024);
		sb.append("UPDATE ");
		sb.append(m_table);
		sb.append(" SET ");
		Iterator it = m_map.keySet().iterator();
		String colName = null;
		boolean first = true;
		while(it.hasNext())
		{
			colName = (String)it.next();
			
			// Example: {pkid=7, name=A} yields UPDATE t SET name='A' WHERE pkid = '7'.
			if (colName.equalsIgnoreCase("pkid"))
			{
				// pkid only goes into the WHERE clause
			}
			else
			{
				if (!first)
					sb.append(", ");
				first = false;

				sb.append(colName);
				sb.append("='");
				sb.append(escapeSql((String)m_map.get(colName)));
				sb.append("'");
			}
		}
		
		sb.append(" WHERE pkid = '");
		// String.valueOf turns a missing pkid into the text null, which is then quoted like any
		// value.
		sb.append(escapeSql(String.valueOf(m_map.get("pkid"))));
		sb.append("'");
		sql = sb.toString();
		
		LOG.debug("SQL Statement: " + sql);
		return sql;
	}
	protected String buildSQLForInsert()
	{
		String sql = "";
		StringBuffer sb = new StringBuffer(1024);
		sb.append("INSERT INTO ");
		sb.append(m_table);
		sb.append(" (");
		Iterator it = m_map.keySet().iterator();

		// Column names and values come from two passes over the map, and they line up because the
		// standard java.util maps walk keySet() and values() in the same order while unchanged.
		while(it.hasNext())
		{
			sb.append((String)it.next());
			
			if (it.hasNext())
				sb.append(",");
		}
		
		sb.append(") VALUES (");

		it = m_map.values().iterator();
		while(it.hasNext())
		{
			sb.append("'");
			// Every value, string or not, is written as a quoted text literal.
			sb.append(escapeSql(String.valueOf(it.next())));
			sb.append("'");
			
			if (it.hasNext())
				sb.append(",");
		}
		
		sb.append(")");
		sql = sb.toString();
		LOG.debug("SQL Statement: " + sql);
		return sql;
	}

	// Doubles single quotes so a value cannot end the SQL string literal
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
	
	public static void main(String []args)
	{
		Map map = new HashMap();

		map.put("pkid", "2134-1234-1234-1234");
		map.put("name", "Partition A");
		map.put("description", "Partition Description");
		GenericFormHandler fh;
		try
		{
			fh = new GenericFormHandler("RoutePartition", map);
	
			long begin = 0;
			long end = 0;
			begin = System.currentTimeMillis();
			// All three calls use the same pkid, so the row inserted is the one updated and then
			// deleted.
			fh.insert();
			fh.update();
			fh.delete();
			end = System.currentTimeMillis();
			LOG.info("Milliseconds required to do DB operations: " + String.valueOf(end-begin));
		}
		catch(Exception e)
		{
			LOG.error(e.toString(), e);
			LOG.error(e.getMessage());
		}
		
	}
}
