/*
 * Serves a paged device list tied to one access point. execute first runs
 * SwitchesAccessPointEditAction for the form's pkid. Only when that run leaves a pkid does it fill
 * search defaults and call the inherited find-list flow. The overridden find builds SQL through
 * the overridden buildSELECTStatement, patches connector words in the SQL text, applies paging and
 * fills the result table. buildSELECTStatement joins each device to its product type and, when the
 * statement has an order by clause, keeps only devices whose registration location equals the
 * request's key parameter. One accessPointForm object serves as the XWork model, the request
 * attribute and the source of every search value.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.SwitchesAccessPointForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SwitchesAccessPointEPFLAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>
{
    private static final Log              LOG                                   = LogFactory.getLog(SwitchesAccessPointEPFLAction.class);
    /**
     * The list form. getModel returns it, so request parameters bind to it, and execute also
     * publishes it as the accessPointForm request attribute.
     */
    private GenericFindListForm accessPointForm = new GenericFindListForm();

    public String execute()  throws Exception
    {
    	// The edit action runs on a fresh form that carries only this list's pkid. What the edit
    	// run leaves in that form decides the result and is what the page later reads as
    	// sapFormObj.
    	SwitchesAccessPointEditAction scpobj=new SwitchesAccessPointEditAction();
    	SwitchesAccessPointForm sapFormObj = new SwitchesAccessPointForm();
    	sapFormObj.setPkid(accessPointForm.getPkid());
        scpobj.setSwitchesAccessPointForm(sapFormObj); 
        scpobj.execute(); 
		// Stays failure, and the list query is skipped, when the edit run leaves the form's pkid
		// null.
		String result="failure";
		if(sapFormObj.getPkid() !=null)
		{
		accessPointForm.setDispCols("device.pkid#device.name#typeproduct.name");
        // A null first search field marks a first visit, so the defaults go in: beginsWith, empty
        // search text, primary table device, and ten empty search strings, one for each slot that
        // isEmptySearch checks.
        if ( accessPointForm.getSearchField0() == null ){
        	accessPointForm.setSearchLimit("beginsWith");
        	accessPointForm.setSearchString("");
        	accessPointForm.setPrimaryTable("device");
	    	String[] array = new String[10];
	    	for ( int i = 0; i < 10; i++ )
	    		array[i] = "";
	    	accessPointForm.setSearchStringArray(array);
        }

        // Set on every request, so searches always run on the device name column.
        accessPointForm.setSearchField("device.name");
        result=super.execute();
		}
        // A status text passed back through the updateStatus parameter replaces the default ready
        // banner.
        if(getServletRequest().getParameter("updateStatus")!=null)
        	addActionMessages("pagebanner-information",new ActionMessage(getServletRequest().getParameter("updateStatus")));
        else
        addActionMessages("pagebanner-information", new ActionMessage("info.status.accessPoint.ready"));
        saveActionMessages("pagebanner-information", true);
        getServletRequest().setAttribute("accessPointForm", accessPointForm);
	    // The pkid is reset from the key parameter after the form is put in the request. The
	    // attribute holds the same object, so the page still sees the new pkid.
	    accessPointForm.setPkid(getServletRequest().getParameter("key"));
        getServletRequest().setAttribute("sapFormObj", scpobj.getSwitchesAccessPointForm());      
        return result;
    }

    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
            String _srchKey, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey)
    {
		// Starts from the generic SELECT and rewrites its text, so the fragments matched below
		// must keep the exact spelling and spacing of that text.
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause,
                    _sortColumn, _sortAscend, _orderKey);
		
		// Every FROM device is removed so that the next step can place a single FROM clause, with
		// the product type join, right after the typeproduct.name column.
		sql=sql.replaceAll("FROM device", "");
		// Example: with display columns device.pkid#device.name#typeproduct.name, the select list
		// ends in typeproduct.name, which becomes Typeproduct.name AS Typeproductname followed by
		// the joined FROM. The class and model tests sit in the ON condition of a left outer join,
		// so they decide which devices get a product name, not which devices are listed.
		sql = sql.replaceFirst("typeproduct.name ", "Typeproduct.name AS Typeproductname FROM  device LEFT OUTER JOIN Typeproduct ON device.tkproduct = Typeproduct.enum and  device.tkclass=1 and device.tkmodel!='645' ");
        // Without an order by clause there is no anchor for the location filter, and the statement
        // is returned without it.
        int wherePtr = sql.indexOf("order by");
        if(wherePtr!=-1)
        {
        	// quotes in the request key are doubled so it stays inside the SQL literal
        	String key = getServletRequest().getParameter("key");
        	String escapedKey = (key == null) ? null : key.replace("'", "''");
        	// The location filter goes just before order by and starts with and when search string
        	// 0 is non-null, so it chains onto the search conditions. quoteReplacement stops a
        	// dollar sign or backslash in the key from being read as a group reference. A missing
        	// key puts the text null between the quotes.
        	sql = sql.replaceFirst("order by", Matcher.quoteReplacement(((_form.getSearchString0()!=null)?"and ":" ")+"device.pkid in (select fkdevice from registrationdynamic where locationdetails = '"+escapedKey+"') order by"));
        }
		return sql;
    }
    
    @Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
							String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
							String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
                            HttpServletRequest _request, int _rowsVisible)throws Exception
	{
		String servletPaths = _request.getServletPath().toString();
		// Bulk export requests whose WHERE text names no tkclass get a fixed profile and class
		// condition appended.
		if(servletPaths.contains("bulkudpexportFindList.do") && !_whereAndClause.contains("tkclass"))
		{
			_whereAndClause = _whereAndClause + " device.tkdeviceprofile=1 AND device.tkclass=254 ";		
		}	
        // With no display columns nothing is queried or built.
        if(_form.getDispCols() != null){
        	String sql="";
			String pattern = createFindListSearchOptionsSQL(_srchLimitList, _srchPatternList, _srchKeyList,
                _form, _rowsVisible);
			sql = buildSELECTStatement(pattern, _form, _srchKeyList[0], _whereAndClause,
                _sortColumn, _sortAscend, _orderKey);
            // A copy used for counting rows, patched separately so the listing query keeps its own
            // text.
            String resultCountSQL = sql;			
			// When all ten search strings are empty there is no search condition before the
			// location filter, so its leading and is dropped from the count copy.
			if(isEmptySearch(_form))
			{
				resultCountSQL = resultCountSQL.replace("and device.pkid in", "device.pkid in");
			}

			// An empty-name search leaves its condition directly before device.pkid with no
			// connector. The count copy gets and inserted there, and the total length is set only
			// in this case.
			if(sql.contains("((device.name IS NULL OR device.name::lvarchar='')) device.pkid"))
			{
				resultCountSQL = resultCountSQL.replace("((device.name IS NULL OR device.name::lvarchar='')) device.pkid", "((device.name IS NULL OR device.name::lvarchar='')) and device.pkid");
				_form.setTotalLen(getResultSetCount(resultCountSQL));
			}

			// Paging is applied only to the listing query, after the count copy has been taken.
			sql = addFirstSkipToQuery(sql, _form, _maxCnt, page);
			if(sql != null && sql.length()>0){
				// When the empty-name match is followed by and, that and is removed from the
				// listing query before it runs.
				if(sql.contains("my_lower(device.name::lvarchar) = '')) and"))
				{
					sql = sql.replace("my_lower(device.name::lvarchar) = '')) and", "my_lower(device.name::lvarchar) = '')) ");
				}
                buildResultTable(_startAt, _maxCnt, sql, _form, _request);
			}
		}
		
	}
    
    /**
     * Returns true only when each of search strings 0 to 9 is null or empty. Because && binds
     * tighter than ||, each null check pairs with its own emptiness test. Example: only search
     * string 3 set to ab gives false.
     */
    private boolean isEmptySearch(GenericFindListForm findListForm)
    {
		if(findListForm.getSearchString0() != null && !findListForm.getSearchString0().equals("") || 
				findListForm.getSearchString1() != null && !findListForm.getSearchString1().equals("") || 
				findListForm.getSearchString2() != null && !findListForm.getSearchString2().equals("") ||
				findListForm.getSearchString3() != null && !findListForm.getSearchString3().equals("") ||
				findListForm.getSearchString4() != null && !findListForm.getSearchString4().equals("") || 
				findListForm.getSearchString5() != null && !findListForm.getSearchString5().equals("") ||
				findListForm.getSearchString6() != null && !findListForm.getSearchString6().equals("") ||
				findListForm.getSearchString7() != null && !findListForm.getSearchString7().equals("") || 
				findListForm.getSearchString8() != null && !findListForm.getSearchString8().equals("") ||
				findListForm.getSearchString9() != null && !findListForm.getSearchString9().equals(""))
		{
			return false;
		}
		else
		{
			return true;
		}
    }

    public GenericFindListForm getAccessPointForm() {
		return accessPointForm;
	}

	public void setAccessPointForm(GenericFindListForm accessPointForm) {
		this.accessPointForm = accessPointForm;
	}

    /**
     * The XWork model is the same object as accessPointForm, so parameters bound by the framework
     * and values set in execute land on one form.
     */
    public GenericFindListForm getModel() {
        return accessPointForm;
    }    

}
