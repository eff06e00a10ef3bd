/*
 * Compares an old and a new key/value map once, in the constructor, and sorts the differing keys
 * into three maps read through the getters. A null map counts as empty.
 */
package com.cisco.ccm.util.prefs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class is used to produce difference maps from 
 * the preferences key/value map.
 */
public class PreferencesDiffMap {

	private Map _deleted = new HashMap();
	private Map _inserted = new HashMap();
	private Map _updated = new HashMap();

	public PreferencesDiffMap(Map oldMap, Map newMap) {
		Map _old = (oldMap!=null) ? oldMap : new HashMap();
		Map _new = (newMap!=null) ? newMap : new HashMap();
				
		// 1 stage-deleted
		Iterator i = _old.keySet().iterator();			
		while (i.hasNext()) {
			String key = (String) i.next();
			if (!_new.containsKey(key)) {
				// Deleted keys keep their old value; inserted and updated keys keep the new one.
				_deleted.put(key, _old.get(key));
			}
		}

		// next stage-updated or inserted
		i = _new.keySet().iterator();
		while (i.hasNext()) {
			String key = (String) i.next();
			if (!_old.containsKey(key)) {
				_inserted.put(key, _new.get(key));
			}
			else {
				String oldv = (String) _old.get(key);
				String newv = (String) _new.get(key);
				// Keys with equal values in both maps land in none of the three maps; e.g. old
				// {a=1,b=2}, new {a=1,b=3} gives only updated {b=3}.
				if (!oldv.equals(newv)) {
					_updated.put(key, newv);
				}
			}
		}
	}

	public Map getDeleted() {
		return _deleted;
	}

	public Map getInserted() {
		return _inserted;
	}

	public Map getUpdated() {
		return _updated;
	}
}
