/*
 * Manages the admin form for a route filter, stored as rows in routefiltermember that each pair a
 * dial-plan tag with an operator, optional digits and a precedence number; rows that share a
 * precedence make one clause, labelled with AND inside it and OR between clauses. select and
 * setClauseFormValue read the filter, its dial plan and the plan's tags, and build the
 * RouteFilterClause list the page shows. The mode depends on whether a filter key, an add flag or
 * an edited precedence is present. insert and update write changes back through insertClause,
 * removeClause and updateClause inside CCMConnector transactions that roll back and rethrow on any
 * exception. The addingClause, editingClause, removingClause and lastPrecedence strings that
 * select sets on the form tell update which action to perform.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.RouteFilterClause;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RouteFilterForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeOperator;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The read path uses the form passed in as a parameter, while insert, update and the clause
 * writers read the inherited m_form, so both must refer to the same RouteFilterForm.
 */
public class RouteFilterFormHandler extends BaseFormHandler {

	private static final Log LOG = 
		LogFactory.getLog(RouteFilterFormHandler.class);

	public static final String ROUTE_FILTER_TABLE        = "routefilter";
	public static final String ROUTE_FILTER_MEMBER_TABLE = "routefiltermember";
	public static final String DIAL_PLAN_TABLE       = "dialplan";
	public static final String DIAL_PLAN_TAG_TABLE   = "dialplantag";
	public static final String TYPE_OPERATOR_TABLE   = "typeoperator";
	public static final String AND                   = "AND";
	public static final String OR                    = "OR";
	public static final String REMOVE                = "Remove";
	/**
	 * The parameters are, in order: 1 member pkid, 2 owning route filter, 3 dial-plan tag, 4
	 * operator, 5 digits, 6 precedence; insertClause sets parameter 2 once and reuses it for every
	 * row.
	 */
	public static final String INSERT_RF_MEMBER      = "INSERT INTO routefiltermember"
        + " (pkid, fkroutefilter, fkdialplantag, tkoperator, digits, precedence)"
        + "  VALUES (?,?,?,?,?,?)";
	
	private boolean isFirst = true; // suppresses the leading " AND " before the first clause
	/**
	 * Message bundle used only to turn raw tag names into labels for the request's locale.
	 */
	private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");
	
	public RouteFilterFormHandler(RouteFilterForm form) {
		super(form);
	}

	// escapes single quotes for use inside a quoted SQL literal
	private static String quote(String value) {
		// Example: it's becomes it''s; null comes back as null, and string concatenation then
		// writes the text null into the SQL.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Loads the filter named by the key parameter and prepares the flags and clause list for
	 * display; a fkdialplan parameter overrides the dial plan stored on the form.
	 */
	public boolean select(
		HttpServletRequest request,
		BaseItemForm baseForm,
		String mappingParam) throws Exception {
		boolean retVal = false;
		RouteFilterForm form = (RouteFilterForm) baseForm;
		String pkid = request.getParameter("key");
		String addclause = request.getParameter("addclause");
		String editclause = request.getParameter("editclause");
		String fkdialplan = request.getParameter("fkdialplan");

		retVal = form.populate(pkid);

		if (fkdialplan != null)
			form.setFkdialplan(fkdialplan);

		ItemObj item = new ItemObj(DIAL_PLAN_TABLE);
        // This assignment replaces the populate result, so the method returns whether the
        // dial-plan row was found.
        retVal = item.retrieve("pkid", form.getFkdialplan());
		if (retVal) {
			// The description is shown when present; otherwise the dial plan's name is used.
			if (item.getStringVal("description") == null)
				form.setDialPlan(item.getStringVal("name"));
			else form.setDialPlan(item.getStringVal("description"));
		}
		// All three action flags are reset on every display, so update only sees an action the
		// current page sets.
		form.setAddingClause("0");
		form.setEditingClause("0");
		form.setRemovingClause("0");
		if (pkid == null) {
			form.setPkid(pkid);
			form.setLastPrecedence("1");
		} else {
			// For an existing filter, lastPrecedence is the highest precedence stored for it,
			// which is the clause count when precedences are contiguous from 1.
			form.setLastPrecedence(String.valueOf(lastPrecedenceInClause(pkid)));
			if (addclause != null) {
				form.setAddingClause("1");
			}
			if (editclause != null) {
				form.setEditingClause(editclause);
			}
		}
		setClauseFormValue(form, addclause, editclause, request);
		return retVal;
	}
	
	/**
	 * Counts the rows, fetches their precedences, then walks the same clause query. Each row
	 * becomes a RouteFilterClause with its own copy of the operator list, its AND/OR/Remove labels
	 * and, for existing members, its stored values.
	 */
	protected void setClauseFormValue(RouteFilterForm form, String addClause, String editClause, HttpServletRequest request) throws Exception {
   		FastAccess dbList = new FastAccess();
   		GenericItemObj obj = new GenericItemObj();

		ArrayList optList = new ArrayList();
   		ArrayList ls = new ArrayList();
   		String sql = null;
   		String pkid = form.getPkid();
   		try {
   			optList = maxOpteratorList();
   			// Index of the last operator in the enum-ordered list; each tag's tkoperator_max is
   			// compared against this index.
   			int opt_max = (optList.size()-1);
  			int numTag  = 0;
   			numTag  = numOfClauseTag(pkid, addClause, editClause, form.getFkdialplan()); 
   			int[] preArray = getPrecedenceList(pkid, addClause, editClause, form.getFkdialplan(), numTag);
   			form.setClauseListSize(String.valueOf(numTag));
   		
   			sql = buildClauseSql(pkid, addClause, editClause, form.getFkdialplan());
            dbList.selectCustom(sql.toString());
            int tagCount = 0;
            int opt_curr = 0;
            while (!dbList.isEOF()) {
				RouteFilterClause rfClause = new RouteFilterClause();

				ArrayList currList = new ArrayList(optList);
	            obj = dbList.getCurrentItem();

	            rfClause.setFkdialplantag(obj.getStringVal("fkdialplantag"));
	            rfClause.setTag(obj.getStringVal("tag"));
				String localizedTag = resources.getMessage(request.getLocale(),"routeFilter.clauseList." + rfClause.getTag());
	            // A lookup that returns nothing, or returns text starting with the key prefix,
	            // counts as missing, and the raw tag is shown instead.
	            if(localizedTag == null || localizedTag.length() == 0 || localizedTag.indexOf("routeFilter.clauseList.") == 0){
	            	localizedTag = rfClause.getTag();
	            }
	            rfClause.setLocalizedTag(localizedTag);
	            opt_curr = (int) obj.getLongVal("tkoperator_max");
	            int index = 0;
	            // drop the operators above this tag's maximum operator
	            if (opt_max-opt_curr > 0) {
					// Removes list positions from the top down so lower indexes stay valid.
					// Example: four operators give opt_max 3; a tag with maximum 1 loses positions
					// 3 then 2 and keeps 0 and 1.
					for(int i=0; i<(opt_max-opt_curr); i++) {
						index = opt_max-i;
						currList.remove(index);
					}
	            }
  				rfClause.setClauseRemove("");
  				// This branch covers an existing filter that is not adding a clause; rows come
  				// from stored members ordered by precedence, so equal precedences are adjacent.
  				if(pkid != null && addClause == null) {
  					LOG.debug("tagCount is " + tagCount + " Array is " + preArray[tagCount] + " numTag is " + numTag);
            		// AND is left out after the last row and wherever the next row starts a new
            		// precedence. The first test short-circuits, so preArray is never read past
            		// its end.
            		if((tagCount == numTag-1)||(!(preArray[tagCount] == preArray[tagCount+1])))
            			rfClause.setClauseAND("");
            		else 
            			rfClause.setClauseAND(AND);
            		// The first row of each precedence group gets the Remove link; every group
            		// after the first is also labelled OR.
            		if (tagCount == 0) {
            			rfClause.setClauseRemove("Remove");
            			rfClause.setClauseOR("");
            		}
            		else if (!(preArray[tagCount] == preArray[tagCount-1])) {
            			rfClause.setClauseRemove("Remove");
            			rfClause.setClauseOR(OR);
            		}
	            		
					rfClause.setMemberPkid(obj.getStringVal("pkid"));
		            rfClause.setTkoperator(String.valueOf(obj.getLongVal("tkoperator")));
		            rfClause.setDigits(obj.getStringVal("digits"));
		            rfClause.setPrecedence(String.valueOf(obj.getLongVal("precedence")));
		            rfClause.setOperatorList(currList);
		            // The precedence is kept as the edit and remove strings so that the buttons
		            // send back which clause they act on.
		            rfClause.setEditClauseString(String.valueOf(obj.getLongVal("precedence")));
		            rfClause.setRemoveClauseString(String.valueOf(obj.getLongVal("precedence")));
		            ls.add(rfClause);
            	} else {
		            // This branch covers a new filter or an added clause: rows are the plan's tags
		            // rather than members, and every row except the last is labelled AND.
		            if (numTag == tagCount+1) rfClause.setClauseAND("");
		            else rfClause.setClauseAND(AND);
	            	if (pkid == null) {
	            		rfClause.setPrecedence("1");
			            rfClause.setEditClauseString("1");
	            		rfClause.setRemoveClauseString("1");
	            	}
    	        	rfClause.setOperatorList(currList);
    	        	ls.add(rfClause);
            	}
    	        tagCount ++;
            	dbList.moveNext();
            }
			form.setClauseList(ls);
			LOG.debug("Size of clauseList is " + ls.size());
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Returns the operator enum/name pairs sorted by enum, so list position follows enum order.
	 */
	protected ArrayList maxOpteratorList() throws Exception {
		String sql = null;
		ArrayList optList = new ArrayList();
		
		sql = "SELECT enum, name FROM " + TYPE_OPERATOR_TABLE + " ORDER BY enum";
		optList = DropDownListDBCollection.getOptList(sql,"enum", "name");
		
		return optList;
	}
	
	/**
	 * Picks one of three queries. Existing filter, viewing: its members with a nonzero operator,
	 * by precedence then tag. Existing filter, editing: members at the edited precedence, by tag.
	 * Otherwise: the dial plan's tags whose maximum operator is nonzero.
	 */
	protected String buildClauseSql(String pkid, String addClause, String editClause, String dialplanPkid) {
		String sql = null;

		if (pkid != null &&  addClause == null &&  editClause == null) {
			sql = "SELECT t.tag, t.tkoperator_max, m.pkid, m.tkoperator, m.digits, m.precedence, m.fkdialplantag " +
				"FROM " + ROUTE_FILTER_MEMBER_TABLE + " AS m " +
				"INNER JOIN " + DIAL_PLAN_TAG_TABLE + " AS t ON m.fkdialplantag=t.pkid " +  
				"INNER JOIN " + DIAL_PLAN_TABLE + " AS d ON t.fkdialplan=d.pkid " +
				"WHERE m.fkroutefilter='" + quote(pkid) +
				"' AND m.tkoperator <> " + 0L  +
				" ORDER BY m.precedence, t.tag";
		} else if (pkid != null &&  addClause == null &&  editClause != null) {
			// The edited precedence goes through Integer.parseInt, so non-numeric input throws
			// NumberFormatException before any SQL runs.
			sql = "SELECT t.tag, t.tkoperator_max, m.pkid, m.tkoperator, m.digits, m.precedence, m.fkdialplantag " +
				"FROM " + ROUTE_FILTER_MEMBER_TABLE + " AS m " +
				"INNER JOIN " + DIAL_PLAN_TAG_TABLE + " AS t ON m.fkdialplantag=t.pkid " +
				"WHERE m.fkroutefilter='" + quote(pkid) +
				"' AND m.precedence = " + Integer.parseInt(editClause) +
				" ORDER BY t.tag";
		} else {
			// pkid is aliased to fkdialplantag so tag rows can be read with the same column names
			// as member rows.
			sql = "SELECT pkid AS fkdialplantag, tag, tkoperator_max " +
				"FROM " + DIAL_PLAN_TAG_TABLE +
				" WHERE fkdialplan = '" + quote(dialplanPkid) +
		  		"' AND tkoperator_max <> 0 " +
		  		"ORDER BY tag";
		}
		return sql;
	}
	
	/**
	 * Fills the array with each row's precedence in query order; for a new filter or an added
	 * clause it stays all zeros. numTag must be at least the query's row count, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	protected int[] getPrecedenceList(String pkid, String addClause, String editClause, String dialplanPkid, int numTag) throws Exception {
		int[] preArray = new int[numTag];
		FastAccess dbList = new FastAccess();
		GenericItemObj obj = new GenericItemObj();
		
		try {
			if (pkid != null &&  addClause == null) {
	   			dbList.selectCustom(buildClauseSql(pkid, addClause, editClause,dialplanPkid).toString());
   				int count = 0;
	            while (!dbList.isEOF()) {
	            	obj = dbList.getCurrentItem();
	            	preArray[count] = (int)obj.getLongVal("precedence");
	            	count ++;
	            	dbList.moveNext();
	            }
			}
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			throw e;
		}
		return preArray;
	}

	/**
	 * Counts the rows the display will show: nonzero-operator members when viewing an existing
	 * filter, otherwise the dial plan's tags with a nonzero maximum operator.
	 */
	public int numOfClauseTag(String pkid, String addClause, String editClause, String dialplanPkid) throws Exception {
   		FastAccess dbList = new FastAccess();
   		GenericItemObj obj = new GenericItemObj();
   		String sql = null;
   		
   		try {
   			if (pkid != null &&  addClause == null &&  editClause == null) {
   				sql = "SELECT count(*) as count " +
	   			"FROM " + ROUTE_FILTER_MEMBER_TABLE +  " AS m " +
		   		"INNER JOIN " + DIAL_PLAN_TAG_TABLE +  " AS t ON m.fkdialplantag=t.pkid " +  
	   			"INNER JOIN " + DIAL_PLAN_TABLE + " AS d ON t.fkdialplan=d.pkid " +
	   			"WHERE m.fkroutefilter='" + quote(pkid) + 
			   	"' AND m.tkoperator <> " + 0L;
   			} else {
   				sql = "SELECT count(*) as count " +
	   			"FROM " + DIAL_PLAN_TAG_TABLE + " " +
		   		"WHERE fkdialplan = '" + quote(dialplanPkid) + "' " +
			   	"AND tkoperator_max != 0";
   			}
    		dbList.selectCustom(sql.toString());
    		obj = dbList.getCurrentItem();
    		return (int) obj.getLongVal("count");
    	} catch (Exception e) {
    		LOG.error("Exception: " + e.getMessage());
    		throw e;
    	}
   	}
   	
   	/**
   	 * Returns the highest precedence stored for the filter, read from the single MAX row.
   	 */
   	public int lastPrecedenceInClause(String pkid) throws Exception {
   		FastAccess dbList = new FastAccess();
   		GenericItemObj obj = new GenericItemObj();
   		String sql = null;

   		try {
   			sql = "SELECT MAX(precedence) as max " +
	   			"FROM " + ROUTE_FILTER_MEMBER_TABLE + " " +
	   			"WHERE fkroutefilter='" + quote(pkid) + "'";
    		dbList.selectCustom(sql.toString());
    		obj = dbList.getCurrentItem();
    		return (int) obj.getLongVal("max");
    	} catch (Exception e) {
    		LOG.error("Exception: " + e.getMessage());
    		throw e;
    	}
   	}

	/**
	 * After the base insert, writes every clause member in one transaction, using the rebuild mode
	 * of insertClause (last precedence 0).
	 */
	public void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
		RouteFilterForm rForm = (RouteFilterForm) m_form;
System.out.println("print---->" + rForm.getClauseList());
		ArrayList clauseList = (ArrayList) rForm.getClauseList();
		
		// This runs before the transaction is opened, so a failure in the member writes does not
		// undo it.
		super.insert();
		CCMConnector con = new CCMConnector();
		
		try {
			con.beginTransaction();
			insertClause(con, clauseList, 0);
			con.commitTransaction();
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			con.rollbackTransaction();
			throw e;
		} finally {
			if(con != null) con.close();
		}
	}
	
	/**
	 * Parses the form's flags, with empty or null values counting as 0. It then rebuilds the
	 * clause beans from the request, using clauseListSize as their count, and applies exactly one
	 * action before the base update.
	 */
	public void update(HttpServletRequest request, BaseItemForm form) throws Exception {
		RouteFilterForm rForm = (RouteFilterForm) m_form;
		int addingClause = 0;
		int editingClause = 0;
		int removingClause = 0;
		int lastPrecedence = 0;
		if (rForm.getAddingClause() != null && rForm.getAddingClause().length() > 0)
			addingClause = Integer.parseInt(rForm.getAddingClause());
		if (rForm.getEditingClause() != null && rForm.getEditingClause().length() > 0)
			editingClause = Integer.parseInt(rForm.getEditingClause());
		if (rForm.getRemovingClause() != null && rForm.getRemovingClause().length() > 0)
			removingClause = Integer.parseInt(rForm.getRemovingClause());
		if (rForm.getLastPrecedence() != null && rForm.getLastPrecedence().length() > 0)
			lastPrecedence = Integer.parseInt(rForm.getLastPrecedence());
		
		LOG.debug("addingClause = " + addingClause + " || editingClause = " + editingClause + 
					" || removingClause = " + removingClause + " || lastPrecedence = " + lastPrecedence);

     	ArrayList clauseList = BeanListRequestUtils.getBeanListFromRequest(request, 
            													"clauseList", "RouteFilterClause", "" + rForm.getClauseListSize());

		CCMConnector con = new CCMConnector();
		try {
			// Priority is add, then edit, then remove; with no flag set, all members are deleted
			// and rewritten.
			if (addingClause > 0) {
				con.beginTransaction();
				// Appends the new clause as precedence lastPrecedence+1, after every existing
				// clause.
				insertClause(con, clauseList, lastPrecedence+1);
				con.commitTransaction();
			} else if (editingClause > 0) {
				// updateClause opens, commits and closes its own connection, so this path does not
				// use con's transaction.
				updateClause(clauseList,editingClause);
			} else if (removingClause > 0) {
				con.beginTransaction();
				removeClause(con, removingClause, lastPrecedence);
				con.commitTransaction();
			} else {
				updateClause(clauseList,0);
			}
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			con.rollbackTransaction();
			throw e;
		} finally {
			if(con != null) con.close();
		}
		super.update();
	}

	/**
	 * With _lastPrecedence 0, rewrites the whole filter: one row per tag for each precedence from
	 * 1 to the form's lastPrecedence. Otherwise, inserts each list entry at the given precedence.
	 * The caller owns the transaction on con.
	 */
	public void insertClause(CCMConnector con, List clauseList, int _lastPrecedence) throws Exception {
		RouteFilterForm form = (RouteFilterForm) m_form;
		FastAccess dbList = new FastAccess();
   		GenericItemObj obj = new GenericItemObj();
   		String sql = null;
   		int rows = 0;
   		int lastPrecedence = _lastPrecedence;
   		PreparedStatement pstmt = null;
   		
		try {
			pstmt = con.prepareStatement(INSERT_RF_MEMBER);
			pstmt.setString(2, form.getPkid());
   			// Rebuild mode takes the clause count from the form; a null or non-numeric value
   			// throws NumberFormatException.
   			if (lastPrecedence == 0){
				lastPrecedence = Integer.parseInt(form.getLastPrecedence());

				sql = buildClauseSql(null, null, null,form.getFkdialplan());
   				dbList.selectCustom(sql.toString());
   				int count = 0;

   				// A cursor walks clauseList, which must be ordered by precedence then tag like the
   				// tag query. Example: tags A, B, C, two clauses and list [A@1, C@1, B@2] give A
   				// real, B placeholder, C real, then A placeholder, B real, C placeholder, so six
   				// rows in total.
   				for(int i=0; i<lastPrecedence; i++) {
   					dbList.moveFirst();
		   			while (!dbList.isEOF()) {
		   				RouteFilterClause clause = new RouteFilterClause();
		   				clause = (RouteFilterClause) clauseList.get(count);
            			obj = dbList.getCurrentItem();
            			pstmt.setString(1, new RandomGUID(false).toString());
            			pstmt.setString(3, obj.getStringVal("fkdialplantag"));

                		LOG.debug("Clause tag is " + clause.getTag());
                		LOG.debug("Clause tag value is " + clause.getTkoperator());
                		LOG.debug("Obj tag is " + obj.getStringVal("tag"));
                		
                		if(clause.getTag().equalsIgnoreCase(obj.getStringVal("tag"))) {
                   			if(Integer.parseInt(clause.getPrecedence()) == i+1) {
                   				pstmt.setInt(4, Integer.parseInt(clause.getTkoperator()));
								// Digits are stored only for the equals operator; every other
								// operator is stored with an empty string.
								if(Long.parseLong(clause.getTkoperator()) == TypeOperator.OPERATOR_EQUALS)
									pstmt.setString(5, clause.getDigits());
								else pstmt.setString(5, "");
               					// The cursor stops at the last entry, so later tag rows are
               					// compared against it again and stored as placeholders.
               					if (count+1 < clauseList.size())
               						count ++;
               					LOG.debug("Effective count for update/insert is " + count);
               					LOG.debug("Size of clauseList is " + clauseList.size());
               				} else {
               					pstmt.setInt(4, 0);
               					pstmt.setString(5, "");
               				}
                		} else {
                			// Placeholder rows use operator 0, which the viewing queries filter
                			// out with tkoperator <> 0.
                			pstmt.setInt(4, 0);
                			pstmt.setString(5, "");
                		}
            			pstmt.setInt(6, i+1);
    		   			int inserted = pstmt.executeUpdate();
    		   			rows += inserted;
    		   			LOG.debug("Rows affected is " + rows);
	   					dbList.moveNext();
	   				}
	   			}
   			} else { // if lastPrecedence greater than 0 - insert
   				LOG.debug("insert new members.");
   				// Every entry gets the same precedence, so together they form one clause.
   				for (int i=0; i < clauseList.size(); i ++) {
   					RouteFilterClause clause = new RouteFilterClause();
   					clause = (RouteFilterClause)clauseList.get(i);
   					pstmt.setString(1, new RandomGUID(false).toString());
   					pstmt.setString(3, clause.getFkdialplantag());
    				pstmt.setInt(4, Integer.parseInt(clause.getTkoperator()));
   					if(Long.parseLong(clause.getTkoperator()) == TypeOperator.OPERATOR_EQUALS) 
   						pstmt.setString(5, clause.getDigits());
   					else pstmt.setString(5, "");
   					pstmt.setInt(6, lastPrecedence);
   					int inserted = pstmt.executeUpdate();
   					rows += inserted; 
   				}
   			}
   			LOG.debug(String.valueOf(rows) + " row(s) affected.");
		}
		catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Replaces clauses in one transaction on a new connection: 0 deletes and rebuilds every
	 * member, and any other value deletes that precedence and re-inserts the list at it.
	 * Renumbering is skipped because the same precedence is reused.
	 */
	public void updateClause(List clauseList, int currPrecedence) throws Exception {
		CCMConnector con = new CCMConnector();
		try {
			con.beginTransaction();
			if (currPrecedence == 0) {
				removeClause(con, 0, 0);
				insertClause(con, clauseList, 0);
			} else {
				removeClause(con, currPrecedence, 0);
				insertClause(con, clauseList, currPrecedence);
			}
			con.commitTransaction();
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			con.rollbackTransaction();
			throw e;
		} finally {
			if(con != null) con.close();
		}
	}

	/**
	 * Runs on the caller's connection and transaction. With currPrecedence 0 it deletes every
	 * member of the form's filter. Otherwise it deletes one precedence and shifts the later ones
	 * down to close the gap.
	 */
	public void removeClause(CCMConnector con, int currPrecedence, int lastPrecedence) throws Exception{
		RouteFilterForm form = (RouteFilterForm) m_form;
		int rows = 0;
		String sql = null;
		
		try {
			if (currPrecedence == 0) {
				sql = "DELETE FROM " + ROUTE_FILTER_MEMBER_TABLE + " " +
						  "WHERE " +
						  "fkroutefilter = '" + quote(form.getPkid()) + "'";

	            rows = con.executeUpdate(sql);
	            LOG.debug(String.valueOf(rows) + " row(s) affected.");
	            if (rows == 0)
	            	LOG.warn("delete retuned zero. Item not found.");
	            else if (rows < 0)
	            	LOG.warn("delete retuned negative number, possible error occurred during update.");
			} else {
				sql = "DELETE FROM " + ROUTE_FILTER_MEMBER_TABLE + " " +
  					  "WHERE " +
  					  "fkroutefilter = '" + quote(form.getPkid()) + "'" +
  					  " AND precedence = " + currPrecedence;

			  	rows = con.executeUpdate(sql);
			  	LOG.debug(String.valueOf(rows) + " row(s) affected.");
  				if (rows == 0)
				  	LOG.warn("delete retuned zero. Item not found.");
  				else if (rows < 0)
				  	LOG.warn("delete retuned negative number, possible error occurred during update.");

  				int j = 0;
				// Ascending order makes each step fill the precedence just vacated. Example:
				// removing 2 of 4 deletes 2, then moves 3 to 2 and 4 to 3. No shift happens when
				// lastPrecedence is not above currPrecedence.
				for (int i=currPrecedence; i<lastPrecedence; i++) {
 					j=i+1;
 					String sqlUpd = "UPDATE " + ROUTE_FILTER_MEMBER_TABLE + 
				  					" SET precedence = " + i + 
				  					" WHERE fkroutefilter = '" + quote(form.getPkid()) + "'" +
				  					" AND precedence = " + j;
 					rows = con.executeUpdate(sqlUpd);
 					LOG.debug(String.valueOf(rows) + " row(s) affected.");
 					if (rows == 0)
 						LOG.warn("update retuned zero. Item not found.");
 					else if (rows < 0)
 						LOG.warn("update retuned negative number, possible error occurred during update.");
 				}
			}
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Builds a readable fragment for one member: the tag and the operator's English name, with a
	 * leading AND after the first call on this handler that has a nonzero operator. Operator 0
	 * yields an empty string and leaves isFirst untouched.
	 */
	public String getClauseOperator(int tkoperator, String tag, String digits) throws Exception {
		String cls = "";
		if (tkoperator != 0L){
			if (isFirst) isFirst = false;
			else cls += " AND "; 
			cls += tag + " " + EnumUtil.getLocalizedString(TypeOperator.class, Locale.ENGLISH, tkoperator);
			// Digits are appended only for operator value 3.
			if (tkoperator == 3L)
				cls += " " + digits; 
		}
		return cls;
	}
}
