/*
 * Builds the line search query for the bulk line-update find page, joining each line (numplan) to
 * its devices, pickup groups and the calling search space or device pool tables that the chosen
 * search keys need. execute is synchronized, marks the form as a bulk line template and stores the
 * request in a field. find stores the search key list in another field before delegating to the
 * parent. buildSELECTStatement reads both fields, so it depends on those calls having run first.
 * It saves the finished query, the form's display string and an unassigned-line flag in the
 * session.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BULKLineUpdatesFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 *   Use for bulk of line template
 *
 */

public class BULKLineUpdatesFindListAction extends BulkGenericFindListAction {

	private static final Log LOG = LogFactory
			.getLog(BULKLineUpdatesFindListAction.class);

	/**
	 * Session of the current request, fetched in buildSELECTStatement and used to hold the
	 * generated query and flags.
	 */
	private HttpSession session;
	/**
	 * Set at the start of execute and read by buildSELECTStatement to reach the session.
	 */
	private HttpServletRequest request;
	/**
	 * Text that stripExtraQueryFromSQL cuts out of a query; buildSELECTStatement resets it to
	 * empty, which turns that cut into a no-op.
	 */
	protected String selectStr = null;
	/**
	 * Search keys in entry order, set by find; buildSELECTStatement reads the first key to seed
	 * its flags and compares each later key with the one before it.
	 */
	private String[] searchkeylist;

    /**
     * Delegates the search to the parent, then adds a "job scheduled" banner when the request says
     * a bulk job was just submitted.
     */
    public synchronized ActionForward execute(ActionMapping _mapping,
              final ActionForm form,
              final HttpServletRequest _request,
              final HttpServletResponse _response)
	throws Exception {
	
		BULKLineUpdatesFindListForm pageForm = (BULKLineUpdatesFindListForm) form;
		String url = _mapping.getPath();
		request = _request;
    	LOG.debug(" Find List URL is:"+url);
		pageForm.setIsBulkLineTemplate(true);
		// Read before delegating; only the exact value "true", in any case, triggers the banner.
		String jobsubmitted = request.getParameter("bulkjobsubmitted");
		ActionForward forward = super.execute(_mapping, form, _request, _response);
		if ((jobsubmitted != null) && (jobsubmitted.equalsIgnoreCase("true"))) {
			// The message collection is taken from the request rather than created here, so the
			// banner is added to the messages already stored under the Struts key.
			ActionMessages info = (ActionMessages) request.getAttribute(Globals.MESSAGE_KEY); 
			info.add ("pagebanner-information", new ActionMessage("info.bulk.jobscheduled"));
			saveMessages(request, info);
        }		
		
		return forward;
    }

  /**
   * Takes the parent's SELECT and rebuilds it: adds a device key column, adds joins to devices,
   * pickup groups and the searched tables, and narrows rows to phones and device profiles or to
   * unassigned lines. Then it rewrites the composite search key names into real columns and saves
   * the query in the session.
   */
  protected String buildSELECTStatement(final String _pattern, final GenericFindListForm _form,
      final String _srchKey, final String whereAndClause, final String sortColumn,
      final boolean sortAscend, final String orderKey)
{
      // With selectStr empty, the stripExtraQueryFromSQL call below returns the query unchanged.
      selectStr ="";
       LOG.debug("In buildSELECTStatement ");
       session = request.getSession();
       
       String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);       
       String modifiedSrchStr = null;
       int fromPtr = sql.indexOf("FROM");
       String frmSql = sql.substring(fromPtr, sql.length());
       
       if(!"unassigneddn".equalsIgnoreCase(_srchKey)) 
       {
           // Drops the character before FROM and inserts the column, e.g. "SELECT a FROM t"
           // becomes "SELECT a,device.pkid as devicepkid FROM t"; unassigned lines have no device
           // row, so they get no such column.
           sql = sql.substring(0, fromPtr - 1).concat(",device.pkid as devicepkid ").concat(frmSql);           
       }
       // The insertion shifted every later position, so FROM is searched again before WHERE and
       // "order by" are located.
       fromPtr = sql.indexOf("FROM");
      
       int wherePtr = sql.indexOf("WHERE");
       // The search is case-sensitive, so the parent's SQL must contain "order by" in lower case
       // and after WHERE.
       int orderbyPtr = sql.indexOf("order by");
       String whereStr = sql.substring(wherePtr, orderbyPtr);
       String orderStr = sql.substring(orderbyPtr);
       LOG.debug("WHERE:" + sql.substring(wherePtr));
       
       // innerJoin1 keeps only lines mapped to at least one device, then attaches that device;
       // innerJoin2 accumulates every optional join.
       String innerJoin1=" INNER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fknumplan = numplan.pkid LEFT OUTER JOIN Device " +
       		"ON DeviceNumPlanMap.fkdevice = Device.pkid ";
       String innerJoin2=" LEFT OUTER JOIN pickupgrouplinemap ON pickupgrouplinemap.fknumplan_line = numplan.pkid  LEFT OUTER JOIN pickupgroup on " +
       		"pickupgroup.pkid = pickupgrouplinemap.fkpickupgroup  ";
       String andClause = " AND (Device.tkClass = " + TypeClass.CLASS_PHONE +
    		   " OR Device.tkClass = " + TypeClass.CLASS_DEVICE_PROFILE + ") ";
       int length = 0;
       int i=1;
       length = searchkeylist.length;
       LOG.debug("srch key:"+_srchKey);
       
       // The primary key picks the table joined first and the column later used for both the WHERE
       // rewrite and the sort.
       if("callingsearchspace.name.line".equalsIgnoreCase(_srchKey))
       {
           modifiedSrchStr = "callingsearchspace.name";
           innerJoin2+=" LEFT OUTER JOIN callingsearchspace ON numplan.fkcallingsearchspace_sharedlineappear = callingsearchspace.pkid ";
       }
       else if("callingsearchspace.name.phone".equalsIgnoreCase(_srchKey))
       {
           modifiedSrchStr = "callingsearchspace.name";
           innerJoin2+=" LEFT OUTER JOIN callingsearchspace ON Device.fkcallingsearchspace = callingsearchspace.pkid ";
       }
       else if("devicepool.name".equalsIgnoreCase(_srchKey))
       {
           modifiedSrchStr = "devicepool.name";
           innerJoin2+=" LEFT OUTER JOIN devicepool ON device.fkdevicepool = devicepool.pkid  ";
       }
       else if("unassigneddn".equalsIgnoreCase(_srchKey))
       {
           // Unassigned lines are those absent from both the device and line group maps, so the
           // device-class filter is replaced rather than extended.
           modifiedSrchStr="numplan.dnorpattern";
           andClause = " AND numplan.pkid NOT IN (SELECT DeviceNumPlanMap.fkNumPlan FROM DeviceNumPlanMap) AND numplan.pkid NOT IN (SELECT " +
           		"LineGroupNumPlanMap.fknumplan FROM LineGroupNumPlanMap) ";
       }
       
       
       String temp = searchkeylist[0];
       
       // flag1 = 1 means the line calling search space is joined, flag2 = 2 means the phone one
       // is, and flag3 = 3 means a devicepool or DeviceNumPlanMap join came after them.
       int flag1 = 0;
       int flag2 = 0;
       int flag3 = 0;
       if("callingsearchspace.name.line".equalsIgnoreCase(temp))
       {
           flag1=1;
       }
       if("callingsearchspace.name.phone".equalsIgnoreCase(temp))
       {
           flag2 = 2;
       }
       
       // Starts at index 1 because the first key's join was added above; each later key extends
       // innerJoin2 according to the flags.
       while(i<searchkeylist.length)
       {   
           LOG.debug("srch key:" + searchkeylist[i]);
               // A key equal to the one just before it is skipped without updating temp, so a run
               // such as line, line, line adds only one join.
               if(temp.equalsIgnoreCase(searchkeylist[i]))
               {
                   i++;
                   continue;
               }
               if("callingsearchspace.name.line".equalsIgnoreCase(searchkeylist[i]))
               {
                   // Without another join in between, the last join in innerJoin2 is the calling
                   // search space join, so the else branch can simply append an AND to its ON
                   // clause.
                   if((flag1!=1 && flag2!=2) || flag3==3)
                   {
                       // Once another join has followed, appending AND would attach to the wrong
                       // ON clause, so the existing callingsearchspace join text is edited in
                       // place or a new join is added.
                       if(flag3==3)
                       {    
                    	   if(flag2 == 2)
                    	   {
                           innerJoin2=innerJoin2.replaceAll("LEFT OUTER JOIN callingsearchspace ON Device.fkcallingsearchspace = " +
                           	   "callingsearchspace.pkid",
                           	   "LEFT OUTER JOIN callingsearchspace ON Device.fkcallingsearchspace = callingsearchspace.pkid" +
                           	   " AND numplan.fkcallingsearchspace_sharedlineappear = callingsearchspace.pkid");
                            flag1=1;
                    	   }
                    	   else if(flag1 != 1)
                    	   {
                           innerJoin2 += " LEFT OUTER JOIN callingsearchspace ON numplan.fkcallingsearchspace_sharedlineappear = " +
                           	"callingsearchspace.pkid ";
                            flag1=1;
                    	   }
                       }
                       else
                       {
                           innerJoin2 += " LEFT OUTER JOIN callingsearchspace ON numplan.fkcallingsearchspace_sharedlineappear = " +
                           	"callingsearchspace.pkid ";
                           flag1 = 1;
                       }
                   }
                   else
                   {
                       innerJoin2 += " AND numplan.fkcallingsearchspace_sharedlineappear = callingsearchspace.pkid ";
                       flag1 = 1;
                   }
               }
               else if("callingsearchspace.name.phone".equalsIgnoreCase(searchkeylist[i]))
               {
                   if((flag1!=1 && flag2!=2) || flag3==3)
                   {
                       if(flag3==3)
                       {
                           if(flag1 == 1)
                           {
                           innerJoin2=innerJoin2.replaceAll("LEFT OUTER JOIN callingsearchspace ON numplan.fkcallingsearchspace_sharedlineappear = callingsearchspace.pkid",
                           	"LEFT OUTER JOIN callingsearchspace ON numplan.fkcallingsearchspace_sharedlineappear = callingsearchspace.pkid " +
                           	"AND Device.fkcallingsearchspace = callingsearchspace.pkid ");
                            flag2=2;
                           }
                           else if(flag2 != 2)
                           {
                           innerJoin2+=" LEFT OUTER JOIN callingsearchspace ON Device.fkcallingsearchspace = callingsearchspace.pkid ";
                            flag2=2;
                           }
                       }
                       else
                       {
                           innerJoin2+=" LEFT OUTER JOIN callingsearchspace ON Device.fkcallingsearchspace = callingsearchspace.pkid ";
                           flag2=2;
                       }
                   }
                   else
                   {
                   innerJoin2+=" AND Device.fkcallingsearchspace = callingsearchspace.pkid ";
                   flag2=2;
                   }
                   
               }
               else if("devicepool.name".equalsIgnoreCase(searchkeylist[i]))
               {
                   // Marks that innerJoin2 no longer ends with the calling search space join.
                   innerJoin2+=" LEFT OUTER JOIN devicepool ON device.fkdevicepool = devicepool.pkid  ";
                   flag3=3;
               }
               else if("unassigneddn".equalsIgnoreCase(searchkeylist[i]))
               {
                   andClause = " AND numplan.pkid NOT IN (SELECT DeviceNumPlanMap.fkNumPlan FROM DeviceNumPlanMap) AND " +
                   		"numplan.pkid NOT IN (SELECT LineGroupNumPlanMap.fknumplan FROM LineGroupNumPlanMap) ";
                   // Switching to an outer join keeps lines with no device mapping, which the NOT
                   // IN filter needs.
                   innerJoin1 = innerJoin1.replace(" INNER JOIN DeviceNumPlanMap", " LEFT OUTER JOIN DeviceNumPlanMap");
                   flag3=3;
               }
        
               // Only keys that were processed become the comparison base for the next key.
               temp = searchkeylist[i];
        
        i++;
       } 
        
       if("unassigneddn".equalsIgnoreCase(_srchKey)) 
		{
			session.setAttribute("isunassigneddn", "true");
			// Equivalent to cutting the query at WHERE; unassigned searches skip both join strings
			// and keep only the parent's FROM.
			sql = sql.substring(0, fromPtr) + sql.substring(fromPtr, wherePtr);
		} 
		else 
		{
			session.setAttribute("isunassigneddn", "false");
			sql = sql.substring(0, fromPtr) + sql.substring(fromPtr, wherePtr)
					+ innerJoin1 + innerJoin2;
		}
       // For the four handled keys the parent's WHERE is discarded and rebuilt from the raw
       // pattern, and the sort is forced to that key's column.
       if(modifiedSrchStr!=null)
       {
           sql += " where " +  modifySearchKeyInPattern(_pattern, flag1, flag2) + andClause + " AND tkpatternusage = 2 ";
           orderStr = " order by " + modifiedSrchStr ;
       }
       else
       {
           // Otherwise the parent's WHERE is kept and the whole query is rewritten, so composite
           // key names anywhere in it become real columns.
           sql += " " + whereStr + andClause;           
           sql = modifySearchKeyInPattern(sql, flag1, flag2);
           
       }
       
      sql += orderStr;
      
       
      String modsql = stripExtraQueryFromSQL(sql);
      LOG.debug("modsql: " + modsql);
      // The session copy has been passed through stripExtraQueryFromSQL, while the caller receives
      // the query as built.
      session.setAttribute("sqlinlinephonesquery", modsql);
      session.setAttribute("displayqueryinupdatelinesquery", _form.getDisplayString());
      
      LOG.debug("Display String is: " + _form.getDisplayString());
      LOG.debug("SQL: " + sql);
      
      return sql;
    }
    
	/**
	 * Removes the first occurrence of selectStr together with the character before it and puts one
	 * space in their place. For example, "SELECT a X b" with selectStr "X" gives "SELECT a  b".
	 * selectStr must therefore occur past the first character, and null input returns null.
	 */
	protected String stripExtraQueryFromSQL(String sql)
	{
        if(null == sql)
        {
            LOG.debug("sql cannot be null, something wrong !");
			return null;
		}
		String modsql=sql; 
		int len = 0;
		if(selectStr!=null)
		{  
		len = selectStr.length();	
		}
		if (len > 0)
		{
			//remove the additional sql part
			int index = sql.indexOf(selectStr);
			modsql = sql.substring(0,index-1)+" "+sql.substring(index + len);
			LOG.debug("modified sql is: "+modsql);
		}
        
		return modsql;
    }
    
	/**
	 * When both calling search space keys are in use, a single join cannot match both foreign
	 * keys. Each "(my_lower(...)" condition is therefore rewritten into an IN subquery on its own
	 * key column. Otherwise both composite names collapse to callingsearchspace.name, which the
	 * single join provides. unassigneddn always becomes numplan.dnorpattern.
	 */
	public String modifySearchKeyInPattern(String _pattern, int flag1,
			int flag2) {
		LOG.debug("\n**\nPattern before modifySearchKeyInPattern:" + _pattern
				+ "\n**\n");
		String pattern = _pattern;

		if (flag1 == 1 && flag2 == 2) {
			pattern = pattern
					.replaceAll(
							"\\(my_lower\\(callingsearchspace.name.line\\)",
							" numplan.fkcallingsearchspace_sharedlineappear in " +
							"\\(select pkid from callingsearchspace where my_lower\\(name\\)");
			pattern = pattern
					.replaceAll(
							"\\(my_lower\\(callingsearchspace.name.phone\\)",
							" Device.fkcallingsearchspace in " +
							"\\(select pkid from callingsearchspace where my_lower\\(name\\)");
		} else {
			pattern = pattern.replaceAll("callingsearchspace.name.line",
					"callingsearchspace.name");
			pattern = pattern.replaceAll("callingsearchspace.name.phone",
					"callingsearchspace.name");
		}
		pattern = pattern.replaceAll("unassigneddn", "numplan.dnorpattern");
		pattern = pattern.replaceAll("devicepool.name", "devicepool.name");
		LOG.debug("\n**\nPattern After modifySearchKeyInPattern:" + pattern
				+ "\n**\n");
		return pattern;
	}

    /**
     * Adds the device pattern usage filter and stores the key list so buildSELECTStatement can
     * read it, then runs the parent search.
     */
    protected final void find(final GenericFindListForm _form,
              final int _startAt,
              final String _srchKeyList[],
              final String _srchLimitList[],
              final String _srchPatternList[],
              final int _maxCnt,
              final int page,
              final String _whereAndClause,
              final String _sortColumn,
              final boolean _sortAscend,
              final String _orderKey,
              final HttpServletRequest _request, final int _rowsVisible)
        throws Exception
    {
    		
        final String wac =
            _whereAndClause + " and tkpatternusage=" + TypePatternUsage.PATTERN_DEVICE;
            
            LOG.debug("\nwac:" + wac + " SrchKey:" + _srchKeyList);
          
            // Stored before super.find so the key list is already in place when
            // buildSELECTStatement reads it.
            setSearchFieldList(_srchKeyList);   
	  
	      if(_srchKeyList[0]!=null)
           {
               modifySearchKeyInPattern(_srchKeyList[0], "fkroutepartition", "routepartition.name");
           }
            
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac,
               	_sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }
     
    public void setSearchFieldList(String[] searchkeylist) {
        this.searchkeylist = searchkeylist;
    }
    public String[] getSearchFieldList() {
        return searchkeylist;
    }
}
