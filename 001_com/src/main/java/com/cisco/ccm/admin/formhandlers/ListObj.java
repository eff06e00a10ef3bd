/*
 * Holds database rows as ItemObj items in an in-memory list with a cursor, and tracks for each
 * item whether it was loaded, added or marked for deletion. selectCustom fills the list from a
 * query and leaves the cursor on the first row. The move methods walk the list, skip deleted
 * entries and use -1 to mean past either end. update pushes each pending change through the item's
 * own insert, delete or update, then drops deleted entries.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.ItemObj;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ListObj {
	/**
	 * Pairs an item with its status flag; the one-argument constructor marks the item as already
	 * stored.
	 */
	private class ListItem { 
		Object obj; 
		char status; 
		protected ListItem (Object obj) {
			this.obj = obj;
			this.status = OLD;
		}
		protected ListItem (Object obj, char status) {
			this.obj = obj;
			this.status = status;
		}			
	}	
	/**
	 * OLD items came from the database, NEW ones exist only in memory, and DELETED ones stay in
	 * the list until update removes their rows.
	 */
	private static final char OLD = 'O', NEW = 'N', DELETED = 'D'; 
	private ArrayList objList;
	private String tableName;
	// current index of the element in the array list.
	private int curIdx;

	private static final Log LOG = LogFactory.getLog(ListObj.class);
	
	// constructor.
	public ListObj (String _tableName) {
		objList = new ArrayList();
		curIdx = 0;
		tableName = null;
		tableName = _tableName;
	}
	
	public void add (ItemObj item) {
		ListItem li = new ListItem (item, NEW); 
		objList.add(li);		
	}
	
	/**
	 * Acts on the item under the cursor. A NEW item was never stored, so it is removed outright
	 * and the cursor then points at the following entry; a stored item is only flagged so update
	 * can delete its row.
	 */
	public void delete () {
		ListItem li = (ListItem)objList.get(curIdx);
		if (li.status == NEW) { 
			objList.remove(curIdx);
		} else {
			li.status = DELETED;
		}
	}

	/**
	 * Counts only entries not flagged DELETED, so statuses O, D, N give 2.
	 */
	public int count () {
		int cnt;
		cnt = 0;
		
		for (int i = 0; i < objList.size(); i++) {
			if (((ListItem)objList.get(i)).status != DELETED) 
				cnt++;
		}		
		return cnt;
	}
	
	public boolean isEOF () {
		if (curIdx == -1 || curIdx >= objList.size()) {
			return true;
		} else {
			return false;
		}
	}
	
	public void clear () {
		objList.clear();
	}
	
	public void moveFirst () {	
		ListItem li;
		int i, idx;
		
		idx = -1;
		for (i = 0; i < objList.size(); i++) {
			li = (ListItem)objList.get(i);
			if (li.status != DELETED) {
				idx = i;
				break;
			}
		}
		curIdx = idx;
	}
	
	public void moveLast () {
		ListItem li;
		int j;
		
		curIdx = -1;
		
		for (j = objList.size()-1; j>=0; j--) {
			li = (ListItem)objList.get(j);
			if (li.status != DELETED) {
				curIdx = j;
				break;
			}
		}
	}
	
	/**
	 * Throws if the cursor is already past the end; otherwise scans forward from the next slot for
	 * an undeleted entry. With statuses O, D, N and the cursor at 0, it lands on 2, and a further
	 * call sets -1.
	 */
	public void moveNext () throws Exception {
		int nextIdx, j;
		ListItem li;
		
		if (curIdx == -1) {
			throw new Exception("Unable to moveNext past EOF ");
		}
		
		nextIdx = curIdx + 1;
		curIdx = -1;
		
		for (j = nextIdx; j < objList.size(); j++) {
			li = (ListItem)objList.get(j);
			if (li.status != DELETED) {
				curIdx = j;
				break;
			}
		}
	}

	public void movePrevious () throws Exception {
		int prevIdx, j;
		ListItem li; 
		
		if (curIdx == -1) {
			throw new Exception("Unable to movePrevious past BOF ");
		}
		
		prevIdx = curIdx - 1;
		curIdx = -1;
		
		for (j = prevIdx; j >= 0; j--) {
			li = (ListItem)objList.get(j);
			if (li.status != DELETED) {
				curIdx = j;
				break;
			}
		}		
	}
	
	public void selectCustom (String sql) throws Exception {
		ResultSet rs;
		ResultSetMetaData rsmd;		
		ItemObj item;
		CCMConnector dbu;		
		ListItem li;
		ArrayList colList;
		ColumnDef col;
		boolean found;
		int j, i;
		String colName;
		
		dbu = new CCMConnector();

		clear();
		// Rows are appended in query order and each one is OLD, so index 0 is a valid first row
		// without calling moveFirst; an empty result leaves isEOF true because the list is empty.
		curIdx = 0;
		
		LOG.debug(sql);
		
		try {			
			rs = dbu.executeQuery(sql);
			while (rs.next()) {
				item = new ItemObj (tableName);
				colList = item.getColList();
				li = new ListItem (item, OLD); 
				objList.add(li);

				rsmd = rs.getMetaData();

				for (i = 1; i <= rsmd.getColumnCount(); i++) {
					colName = rsmd.getColumnName(i);
					found = false;
					// Result columns are matched to the item's column definitions by name,
					// ignoring case, so a column reported as NAME fills the definition named name;
					// the scan stops at the first match.
					for (j = 0; j < colList.size() && !found; j++) {
						col = (ColumnDef)colList.get(j);
						if (col.getColName().equalsIgnoreCase(colName)) {
							found = true;

							switch (col.getColType()) {
								case Types.BOOLEAN:
								case Types.BIT:								
									col.setBoolVal(rs.getBoolean(colName));
									break;
								case Types.LONGVARCHAR:
								case Types.CHAR:
								case Types.VARCHAR:
									col.setStringVal(rs.getString(colName));										
									break;
								case Types.DECIMAL:
								case Types.INTEGER:
								case Types.SMALLINT:									
									col.setLongVal(rs.getLong(colName));
									break;
								// Only boolean, character and integer-like column types are read;
								// any other declared type aborts the whole load.
								default:
									throw new Exception ("Unexpected data type in ListObj.selectCustom");									
							}
							// Clears the dirty flag so values just loaded do not count as edits.
							col.setIsDirty(false);
						}
					}
				}				
			}						
		} catch (Exception e) {	
			throw new Exception (e);		
		}
		finally {
        		if (dbu != null) {
        			dbu.close();
        		}
		}
	}
	
	public Object getCurrentItem () {
		Object obj;
		ListItem li;
		
		li = (ListItem)objList.get(curIdx);
		obj = li.obj;
		
		return obj;		
	}
	
	// update writes every item of the list to the database. errors are thrown as exceptions.
	public void update () throws Exception{
		ItemObj item;
		ListItem li;
		
		for (int i = 0; i < objList.size(); i++) {
			li = (ListItem)objList.get(i);			
			item = (ItemObj)li.obj;	
			if (li.status == NEW) {
				item.insert();
				li.status = OLD;
			} else if 	(li.status == DELETED) {
				item.delete();				
			} else {
				item.update();
			}
		}	
		
		this.refresh();
	}
	
	/**
	 * Removes DELETED entries; the index steps back after each removal so the entry that shifted
	 * into that slot is still checked.
	 */
	private void refresh () {
		ListItem li;
		
		for (int i = 0; i < objList.size(); i++) {
			li = (ListItem)objList.get(i);			
			if (li.status == NEW) {
				li.status = OLD;
			} else if 	(li.status == DELETED) {
				objList.remove(i);
				i--;
			} 
		}
	}
}
