package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.FindListQueryBean;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * OVERVIEW: Maintain a collection of hashmaps, one for each
 * gatekeeper session. The hashmap key is the jSESSIONID.
 * Each entry in the hashmap is a hashmap of FindListQueryBeans
 * keyed by page. There is one Bean for each query found on the
 * list page.
 *
 * The intent of this class is to allow the querybean to travel
 * along as part of the http session.
 *
 * INTEGRATION NOTES: PROPER USAGE of the manager...
 *
 * 1) Create a new entry when a user first goes in to a
 *    Gatekeeper page.
 *      qManager.newSession(sessionID);
 *    putPageQuery() will also create the entry if it is missing.
 *
 * 2) Be sure to delete entries when they are no longer needed.
 *   qManager.destroySession(sessionID);
 */

public final class FindListQueryManager {

	//----------------------------------------------------------
	// Shared instance returned by getInstance().
	protected static FindListQueryManager classInstance = new FindListQueryManager();

	/* sessionHashMap is a hashmap keyed by sessionID (jSESSIONID).
	 * Its content is a hashmap keyed by the page name, whose
	 * content is a querybean.
	 */
	private HashMap sessionHashMap = new HashMap();

	//----------------------------------------------------------
	private Log log = LogFactory.getLog(FindListQueryManager.class);

	/**
	 * Public, so callers can build separate managers whose maps are not shared with the instance
	 * from getInstance().
	 */
	public FindListQueryManager()
	{
		log.info("Manager initialized");
	}

	/**
	 * Returns the one instance created at class load, so every caller of this method sees the same
	 * session map.
	 */
	public static FindListQueryManager getInstance()
	{
		return classInstance;
	}

	//----------------------------------------------------------
	// In adding a new user we add the jSESSIONID and generate a
	// hashmap for a users collection of query beans.

	public synchronized HashMap newSession(String jSessionId)
	{
		// An existing entry for the same id is replaced, so any page queries already stored for
		// that session are dropped.
		HashMap hm = new HashMap() ;
		sessionHashMap.put(jSessionId, hm);

		log.info("new Session created");
		log.debug(" : for [" + jSessionId + "]");

		return hm;
	}

	public synchronized void destroySession(String whichSession)
	{
		// An unknown id logs a warning inside getSessionHashMap and then returns without change.
		HashMap sessionMap = getSessionHashMap(whichSession);
		if (sessionMap == null) return;

		// Clearing first empties the page map even for a caller that still holds a reference to
		// it.
		sessionMap.clear();
		sessionHashMap.remove(whichSession);

		log.info("Session destroyed");
		log.debug(" : for [" + whichSession + "]");
	}

	//----------------------------------------------------------
	// returns the session's page hashmap, or null if there is none.
	public synchronized HashMap getSessionHashMap(String whichSession)
	{
		// The map returned is the live inner map, not a copy, so changes made through it change
		// the cache.
		HashMap hashMap= (HashMap)sessionHashMap.get(whichSession);
		if (hashMap == null)
			{
			log.warn("jSESSIONID Hash Map NULL : id=" + whichSession);
			}
		return hashMap;
	}

	public synchronized FindListQueryBean getPageQuery(String whichSession, String whichPage)
	{
		// Null arguments, an unknown session and an unknown page all give null, so a caller cannot
		// tell these cases apart.
		if (whichSession == null || whichPage == null)
		{
			log.warn("Bad arguments");
			return null;
		}

		HashMap hashMap;
		if ((hashMap = getSessionHashMap(whichSession)) == null)
		{
			return null;
		}

		FindListQueryBean bean = (FindListQueryBean)hashMap.get(whichPage);
		return bean;
	} // getPageQuery()

	public synchronized void putPageQuery(String whichSession, String whichPage, FindListQueryBean whichBean)
	{
		if (whichSession == null || whichPage == null || whichBean == null)
		{
			log.warn("Bad arguments");
			return;
		} // Missing or incorrect argument(s)

		HashMap hashMap;
		// The lookup logs a warning when the session is missing, so the first put for a new
		// session always logs one before creating the entry.
		if ((hashMap = getSessionHashMap(whichSession)) == null)
		{ // we dont have a Hashmap for this jSESSIONID yet
			if ((hashMap=newSession(whichSession)) == null)
			{
				log.warn("Could not create jSESSIONID HashMap for id : " + whichSession);
				return;
			}
		} // we dont have a Hashmap for this jSESSIONID yet

		// A bean already stored for this page is overwritten.
		hashMap.put(whichPage, whichBean);
		return;
	} // putPageQuery()

	public synchronized void dumpInfo()
	{
		if (sessionHashMap != null)
		{
		 log.info("sessionHM contains [" + sessionHashMap.size() + "] entries.");
		}
	}

 	public synchronized void dump()
 	{
 		String jSESSIONID;
 		HashMap pageHashMap;
 		Iterator sessionIt, pageIt;

 		log.debug("STARTING -----------------------------");
 		if (sessionHashMap == null)
 		{
 			log.debug("sessionHashMap is null");
 			return;
 		}

 		log.debug("sessionHashMap contains [" + sessionHashMap.size() + "] entries.");
  	sessionIt= sessionHashMap.keySet().iterator();
 		while (sessionIt.hasNext())
 		{
 			jSESSIONID= (String) sessionIt.next();
 			log.debug("---------");
 			log.debug("jSESSIONID [" + jSESSIONID + "].");
 			pageHashMap= (HashMap)sessionHashMap.get(jSESSIONID);
 			// Only the beans are logged; the page keys they are stored under are not printed.
 			pageIt= pageHashMap.values().iterator();
 			while (pageIt.hasNext())
 			{
 				FindListQueryBean qBean= (FindListQueryBean)pageIt.next();
 				log.debug("---------------");
 				log.debug("srchCookie      [" + qBean.getSrchCookie() + "].");
 				log.debug("tableCookie     [" + qBean.getTableCookie() + "].");
 				log.debug("colCookie       [" + qBean.getColCookie() + "].");
 				log.debug("previousPattern [" + qBean.getPreviousPattern() + "].");
 				log.debug("previousDisplay [" + qBean.getPreviousDisplay() + "].");
 				log.debug("tempStr1        [" + qBean.getTempStr1() + "].");
 				log.debug("tempStr2        [" + qBean.getTempStr2() + "].");
 			} // while (pageIt.hasNext()
 		} // while (sessionIt.hasNext())

 		log.debug("ENDING -------------------------------");
 	}

 	public synchronized int sizeOfCache()
 	{
 		return  (sessionHashMap != null) ? sessionHashMap.size() : -1 ;
 	}

 	// Approximates the cache size as if each character uses one byte
 	// of memory, which is not actually the case.
 	public synchronized int byteSizeOfCache()
 	{
 		int size;
 		String jSESSIONID;
 		HashMap pageHashMap;
 		Iterator sessionIt, pageIt;
 		FindListQueryBean qBean;

 		if (sessionHashMap == null)
 		{
 			return -1;
 		}

 		// Example: one session id of 32 characters holding one bean whose srchCookie is "abc" and
 		// other fields null gives 32 + 3 = 35.
 		size= 0;
 		sessionIt= sessionHashMap.keySet().iterator();
  		while (sessionIt.hasNext())
  		{
  			jSESSIONID= (String) sessionIt.next();
  			size += jSESSIONID.length();

 			pageHashMap= (HashMap) sessionHashMap.get(jSESSIONID);
 			pageIt= pageHashMap.values().iterator();
 			while (pageIt.hasNext())
 			{
 				qBean= (FindListQueryBean)pageIt.next();

 				 size += (qBean.getSrchCookie() != null)        ? qBean.getSrchCookie().length() : 0;
 				 size += (qBean.getTableCookie() != null)       ? qBean.getTableCookie().length() : 0;
 				 size += (qBean.getColCookie() != null)         ? qBean.getColCookie().length() : 0;
 				 size += (qBean.getPreviousPattern() != null)   ? qBean.getPreviousPattern().length() : 0;
 				 size += (qBean.getPreviousDisplay() != null)   ? qBean.getPreviousDisplay().length() : 0;
 				 size += (qBean.getTempStr1() != null)          ? qBean.getTempStr1().length() : 0;
 				 size += (qBean.getTempStr2() != null)          ? qBean.getTempStr2().length() : 0;
 			}
  		}

  		return size;
 	}

} // FindListQueryManager
