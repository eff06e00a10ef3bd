/*
 * Lists UC services on a Struts2 find page backed by a GenericFindListForm. execute marks the
 * request table as "ucService", runs the inherited find-list flow and publishes the form. find
 * rejects any search key outside six fixed column names, then delegates with its arguments
 * unchanged. buildSELECTStatement adds service-type, product-type and protocol-type columns with
 * their LEFT OUTER JOINs to the base SQL and appends matching names to colNames. buildResultTable
 * then replaces the service-type and product-type values in each result row with localized enum
 * names.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.TypeTables.TypeUCProduct;
import com.cisco.ccm.dbl.TypeTables.TypeUCService;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UcServiceFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>
{
    private static final Log LOG = LogFactory.getLog(UcServiceFindListAction.class);
    private GenericFindListForm ucServiceFindListForm = new GenericFindListForm();
        
    public String execute() throws Exception {
        // Set before delegating so it is already on the request while the inherited execute runs.
        getServletRequest().setAttribute("table", "ucService");
        String result = super.execute();
        getServletRequest().setAttribute("ucServiceFindListForm", ucServiceFindListForm);
        return result;
	}
    
    public GenericFindListForm getModel() {
        return ucServiceFindListForm;
    }
    
    /**
     * Each search key must match one of the six names exactly; the first miss logs an error and
     * throws IllegalArgumentException, and an empty list passes. The page number and where clause
     * go to the superclass untouched.
     */
    protected void find(GenericFindListForm _form,
            int _startAt,
            String[] _srchKeyList,
            String[] _srchLimitList,
            String[] _srchPatternList,
            int _maxCnt,
            int page,
            String _whereAndClause,
            String _sortColumn,
            boolean _sortAscend,
            String _orderKey,
            HttpServletRequest _request,
            int _rowsVisible) throws Exception
    {	
    	
    	// Only whitelisted search columns are accepted
    	String[] searchFields = _srchKeyList;
    	String[] values = {"ucservice.name", "typeucservice.name",
    					   "typeucproduct.name", "hostnameorip",
    					   "ucservice.port", "typeconnectprotocol.name"};
    	
    	for (int i = 0; i < searchFields.length; ++i)
    	{
    		// Ends at 0 or 1, as the inner loop breaks on the first match.
    		int flag = 0;
    		for (int j = 0; j < values.length; ++j)
    		{
    			if (values[j].equals(searchFields[i]))
    			{
    				++flag;
    				break;
    			}
    		}
    		
    		if (flag == 0)
    		{
    			LOG.error("Security protocol violated");
    			throw new IllegalArgumentException("Security Exception");
    		}
    		
    	}

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause,
                _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }	

	public final GenericFindListForm getUcServiceFindListForm()
	{
		return ucServiceFindListForm;
	}
	public final void setUcServiceFindListForm(GenericFindListForm ucServiceFindListForm)
	{
		this.ucServiceFindListForm = ucServiceFindListForm;
	}

	protected String buildSELECTStatement(String _pattern,
			GenericFindListForm _form,
			String _srchKey,
			String whereAndClause,
			String sortColumn,
			boolean sortAscend,
			String orderKey)
	{
		String sql="";

		sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause,
                sortColumn, sortAscend, orderKey);

		LOG.debug("Pattern    :: [" + _pattern + "]");
		LOG.debug("Search Key :: " + _srchKey);
		String moreColumns;
		// Positions of the first FROM and WHERE in the base SQL; the splice below needs both
		// present, with FROM first.
		int fromPtr = sql.indexOf("FROM");
		int wherePtr = sql.indexOf("WHERE");
    	// Inserted just before FROM, so it starts with a comma to extend the base select list.
    	moreColumns=" ,TypeUCService.name as ucServiceType, TypeUCProduct.name as prodType, TypeConnectProtocol.name as protocolType ";
    	// Placed between the FROM table list and WHERE; TypeUCService is reached through
    	// TypeUCProduct, so a service without a product row gets no service type.
    	String innerJoin = " LEFT OUTER JOIN TypeUCProduct ON ucService.tkUCProduct = TypeUCProduct.enum " +
    	                   " LEFT OUTER JOIN TypeUCService ON TypeUCProduct.tkUCService = TypeUCService.enum " +
    	                   " LEFT OUTER JOIN TypeConnectProtocol ON ucService.tkConnectProtocol = TypeConnectProtocol.enum ";
		
		LOG.debug("Pattern    :: [" + _pattern + "]");
		LOG.debug("Search Key :: " + _srchKey);
		sql = sql.substring(0, fromPtr) +
		        moreColumns +
		        sql.substring(fromPtr, wherePtr) +
		        innerJoin +
			    sql.substring(wherePtr);
		
		// Aliases are appended in the same order as moreColumns, so result values can be read by
		// these names.
		ArrayList<String> colNames2 = new ArrayList<String>();
		for (int i = 0; i < colNames.length; i++) {
			colNames2.add(colNames[i]);
	    }
		
		colNames2.add("ucServiceType");
		colNames2.add("prodType");
		colNames2.add("protocolType");
		
		colNames = colNames2.toArray(colNames);
		return sql;
	}
	
	/**
	 * After the base class fills the result list, every ucservicetype and prodtype value is
	 * swapped for its localized enum name in the request locale; protocolType and null values stay
	 * as they are.
	 */
	protected void buildResultTable(int _startAt,
			int _maxCnt,
			String _sql,
			GenericFindListForm _form,
			HttpServletRequest _request) throws Exception
	{

		super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);
		List columns = _form.getResult();
		Iterator it = columns.iterator();
		
		while (it.hasNext()) {
			FindListDisplayCols fldc = (FindListDisplayCols) it.next();
			// Column names are compared ignoring case, so the mixed-case aliases match however the
			// names come back.
			for (int i = 0; i < fldc.getCount(); i++) {
				ColumnDef cd = fldc.getCol(i);
				
				if (cd.getColName().equalsIgnoreCase("ucservicetype")) {
					if (cd.getStringVal() != null) {
						cd.setStringVal(EnumUtil.getLocalizedString(TypeUCService.class, _request.getLocale(),
								   EnumUtil.getEnumVal(TypeUCService.class, cd.getStringVal())));
					}
				}
				if (cd.getColName().equalsIgnoreCase("prodtype")) {
					if (cd.getStringVal() != null) {
						cd.setStringVal(EnumUtil.getLocalizedString(TypeUCProduct.class, _request.getLocale(),
								   EnumUtil.getEnumVal(TypeUCProduct.class, cd.getStringVal())));
					}
				}
				
				
			}
		}

		
	}

}
