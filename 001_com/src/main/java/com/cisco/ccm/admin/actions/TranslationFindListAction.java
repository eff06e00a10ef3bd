/*
 * Searches the numplan table and rewrites the inherited SELECT to show route partitions and filter
 * by emergency status. find rejects search keys outside a five-name list, copies the visible row
 * count and the search arrays into fields, adjusts the where clause through setupWhereAndClause,
 * then delegates. buildSELECTStatement splices text into the inherited SQL around fixed markers.
 * It chooses filters through isEmegencyNumber, which reads the fields that find stored.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class TranslationFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	private static final long serialVersionUID = 366353722810681874L;
	/**
	 * These are copied from find's arguments. With the defaults, rowsVisible 0 makes
	 * isEmegencyNumber scan nothing and return false, so the null arrays are never read.
	 */
	private int rowsVisible = 0;	
	private String[] srchKeys = null;
	private String[] srchLimitList = null;
	private String[] srchPatternList = null;
	private static final Log LOG = LogFactory.getLog(TranslationFindListAction.class);

	private GenericFindListForm translationFindListForm = new GenericFindListForm();

	public GenericFindListForm getTranslationFindListForm() {
		return translationFindListForm;
	}

	public void setTranslationFindListForm(
			GenericFindListForm translationFindListForm) {
		this.translationFindListForm = translationFindListForm;
	}

	@Override
	public String execute() throws Exception {

		getServletRequest().setAttribute("table", "numplan");
		String xml = super.execute();
		getServletRequest().setAttribute("translationFindListForm",translationFindListForm);
		return xml;
	}

	public GenericFindListForm getModel() {
		return translationFindListForm;
	}

	@Override
	protected final void find(final GenericFindListForm _form, final int _startAt,
			final String[] _srchKeyList,
			final String[] _srchLimitList, final String[] _srchPatternList,
			final int _maxCnt,
			final int _page,
			final String _whereAndClause,
			final String _sortColumn,
			final boolean _sortAscend,
			final String _orderKey,
			final HttpServletRequest _request,
			final int _rowsVisible)  throws Exception{
		// Only whitelisted search columns are accepted
		String[] searchFields = _srchKeyList;
		String[] allowedFields = {"numplan.dnorpattern", "numplan.description", "RoutePartition.name","numplan.isEmergencyServiceNumber","isNotEsn"};
		// Each key must equal one of the five names exactly, and case counts. A single miss aborts
		// the whole search before any field changes.
		for (int i=0; i<searchFields.length; i++) {
			int flag = 0;
			for (int j=0; j<allowedFields.length; j++) {
				if (allowedFields[j].equals(searchFields[i])) {
					flag++;
					break;
				}
			}
			if (flag==0) {
				LOG.error("Security protocol violated");
				throw new IllegalArgumentException("Security Exception");
			}
		}
		// The fields are stored only after every key passes, so a rejected search leaves the
		// earlier values in place.
		rowsVisible = _rowsVisible;
		srchKeys = _srchKeyList;
		srchLimitList = _srchLimitList;
		srchPatternList = _srchPatternList;
        String whereAndClause;
        whereAndClause = setupWhereAndClause(_whereAndClause,3L, "tkpatternusage");
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page, whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}

	@Override
	protected String buildSELECTStatement(final String _pattern, final GenericFindListForm _form,
			final String _srchKey, final String _whereAndClause,
			final String _sortColumn, final boolean _sortAscend, final String _orderKey){
		if (_pattern == null) {
			throw new IllegalArgumentException("null pattern parameter");
		}
		if (_form == null) {
			throw new IllegalArgumentException("null form parameter");
		}
		if (_srchKey == null) {
			throw new IllegalArgumentException("null srchKey parameter");
		}
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);
		// The searches are case-sensitive. FROM, WHERE, numplan.name and tkpatternusage must all
		// occur, with WHERE before tkpatternusage, or the substring calls below throw
		// StringIndexOutOfBoundsException.
		int fromPtr = sql.indexOf("FROM");
		int wherePtr = sql.indexOf("WHERE");
		int numNamePtr = sql.indexOf("numplan.name");
		int tkpatternptr =sql.indexOf("tkpatternusage");
		// orderBy+9 skips the nine characters of "order by ", so sql.substring(orderBy+9) is the
		// sort column when nothing follows it. For example, "... order by isNotEsn" yields
		// isNotEsn.
		int orderBy = sql.lastIndexOf("order");
		LOG.debug("sql which is getting formed is  :"+sql);
		String sqlSecond= sql;
		LOG.debug("sql which is getting formed is 11  :"+sqlSecond);
		// Every branch replaces numplan.name (12 characters, hence numNamePtr+12) with
		// routepartition.name. It also adds these columns just before FROM and puts the join
		// between the FROM part and WHERE.
		final String moreColumns = ",numplan.fkroutepartition, routepartition.name AS routepartitionname ";
		final String leftJoin = " LEFT OUTER JOIN routepartition ON numplan.fkroutepartition = routepartition.pkid ";
		LOG.debug("substring of whereptr is   :"+sql.substring(wherePtr,tkpatternptr));
		LOG.debug("substring of whereptr is   :"+sql.substring(tkpatternptr));
		
		 LOG.debug("substring of order by is   :"+sql.substring(orderBy+9));
		 String modSql = "";
		 // Tests characters 8 to 10 after the start of WHERE for AND, in any case. If it is found,
		 // characters 8 to 11 are dropped: "WHERE ( AND x" becomes "WHERE ( x". wherestring stops
		 // just before tkpatternusage.
		 String andcheck=sql.substring(wherePtr+8,wherePtr+11);
		 String wherestring="";
		 String and = "AND";
		 // Drop a leading AND that directly follows the WHERE clause start
		 if( andcheck.equalsIgnoreCase(and))
		 {
			 wherestring=sql.substring(wherePtr, wherePtr+8) + sql.substring(wherePtr+12,tkpatternptr);
		 }
		 else
		 {
			 wherestring= sql.substring(wherePtr, tkpatternptr);
		 }
		// With more than one visible row, filters can combine. Most branches here use wherestring;
		// the both-filters default and the no-filter case keep the raw WHERE text.
		if (rowsVisible>1){
			
			// numplan.isEmergencyServiceNumber adds isemergencyservicenumber='t' and isNotEsn adds
			// ='f'. Each condition is followed by AND and placed just before the tkpatternusage
			// text.
			if(isEmegencyNumber("numplan.isEmergencyServiceNumber") && isEmegencyNumber("isNotEsn")){
				// When the sort column is isNotEsn, the tail is cut at orderBy, so the ORDER BY
				// clause is left out.
				if(sql.substring(orderBy+9).equalsIgnoreCase("isNotEsn"))
				{
					modSql = sql.substring(0, numNamePtr)+ "routepartition.name" + sql.substring(numNamePtr+12, fromPtr) + moreColumns + sql.substring(fromPtr,wherePtr) + leftJoin  +wherestring+ " isemergencyservicenumber='f'"+" AND "+" isemergencyservicenumber='t'"+" AND "+ sql.substring(tkpatternptr,orderBy);
				}
				else if(sql.substring(orderBy+9).equalsIgnoreCase("numplan.isEmergencyServiceNumber"))
				{
					modSql = sql.substring(0, numNamePtr)+ "routepartition.name" + sql.substring(numNamePtr+12, fromPtr) + moreColumns + sql.substring(fromPtr,wherePtr) + leftJoin  +wherestring+ " isemergencyservicenumber='t'"+" AND "+" isemergencyservicenumber='f'"+" AND "+ sql.substring(tkpatternptr);
				}
				else
				{
					modSql = sql.substring(0, numNamePtr)+ "routepartition.name" + sql.substring(numNamePtr+12, fromPtr) + moreColumns + sql.substring(fromPtr,wherePtr) + leftJoin + sql.substring(wherePtr, tkpatternptr) + " isemergencyservicenumber='f'"+" AND "+" isemergencyservicenumber='t'"+" AND "+ sql.substring(tkpatternptr);
				}
			}
			else if(isEmegencyNumber("isNotEsn")){
				if(sql.substring(orderBy+9).equalsIgnoreCase("isNotEsn"))
				{
				    modSql = sql.substring(0, numNamePtr)+ "routepartition.name" + sql.substring(numNamePtr+12, fromPtr) + moreColumns + sql.substring(fromPtr,wherePtr) + leftJoin +wherestring+ " isemergencyservicenumber='f'"+" AND "+ sql.substring(tkpatternptr,orderBy);	
				}
				else
				{
					modSql = sql.substring(0, numNamePtr)+ "routepartition.name" + sql.substring(numNamePtr+12, fromPtr) + moreColumns + sql.substring(fromPtr,wherePtr) + leftJoin +wherestring+ " isemergencyservicenumber='f'"+" AND "+ sql.substring(tkpatternptr);
				}
					
			}
			else if(isEmegencyNumber("numplan.isEmergencyServiceNumber")){
				modSql = sql.substring(0, numNamePtr)+ "routepartition.name" + sql.substring(numNamePtr+12, fromPtr) + moreColumns + sql.substring(fromPtr,wherePtr) + leftJoin +wherestring+ " isemergencyservicenumber='t'"+" AND "+ sql.substring(tkpatternptr);
			}
			else 
			{
				modSql = sql.substring(0, numNamePtr)+ "routepartition.name" + sql.substring(numNamePtr+12, fromPtr) + moreColumns + sql.substring(fromPtr,wherePtr) + leftJoin + sql.substring(wherePtr,tkpatternptr) +sql.substring(tkpatternptr);
			}
		}
		else if(isEmegencyNumber("numplan.isEmergencyServiceNumber")){
			modSql = sql.substring(0, numNamePtr)+ "routepartition.name" + sql.substring(numNamePtr+12, fromPtr) + moreColumns + sql.substring(fromPtr,wherePtr) + leftJoin + sql.substring(wherePtr,tkpatternptr)+ " isemergencyservicenumber='t'"+" AND "+ sql.substring(tkpatternptr);
		}	
		else if(isEmegencyNumber("isNotEsn"))
		{
			
			if(sql.substring(orderBy+9).equalsIgnoreCase("isNotEsn"))
			{
				modSql = sql.substring(0, numNamePtr)+ "routepartition.name" + sql.substring(numNamePtr+12, fromPtr) + moreColumns + sql.substring(fromPtr,wherePtr) + leftJoin + sql.substring(wherePtr,tkpatternptr)+ " isemergencyservicenumber='f'"+" AND "+ sql.substring(tkpatternptr,orderBy);
			}
			else
			{
				modSql = sql.substring(0, numNamePtr)+ "routepartition.name" + sql.substring(numNamePtr+12, fromPtr) + moreColumns + sql.substring(fromPtr,wherePtr) + leftJoin + sql.substring(wherePtr,tkpatternptr)+ " isemergencyservicenumber='f'"+" AND "+ sql.substring(tkpatternptr);
			}
		}
		else {
			modSql = sql.substring(0, numNamePtr)+ "routepartition.name" + sql.substring(numNamePtr+12, fromPtr) + moreColumns + sql.substring(fromPtr,wherePtr) + leftJoin + sql.substring(wherePtr);
		}

		LOG.debug("final sql returned is  :"+modSql);
		return modSql;
	}

	/**
	 * Compares the first rowsVisible search keys to _key, ignoring case. srchKeys, srchLimitList
	 * and srchPatternList (the last two read by the debug logging) must each hold at least
	 * rowsVisible elements, or ArrayIndexOutOfBoundsException is thrown.
	 */
	private boolean isEmegencyNumber(final String _key) {
		LOG.debug("key is:"+_key);
		LOG.debug("row visible is:"+rowsVisible);
		for (int i=0; i < rowsVisible; i++) {
			LOG.debug("search key:"+srchKeys[i]);
			LOG.debug("search Limit List :"+srchLimitList[i]);
			LOG.debug("search Pattern list:"+srchPatternList[i]);
			if (_key.equalsIgnoreCase(srchKeys[i])) {
				return true;
			}
		}
		return false;
	}
}
