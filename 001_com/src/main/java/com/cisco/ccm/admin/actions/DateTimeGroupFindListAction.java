package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * Lists date/time groups, joining each to its time zone and checking search keys against allowed
 * columns.
 */
public class DateTimeGroupFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>{

	public static final String PRIMARY_TABLE	 = "datetimesetting";
	public static final String TYPE_TIME_ZONE_TABLE	 = "TypeTimeZone";
	
	private static final long serialVersionUID = -76718484540080766L;
	
	private GenericFindListForm datetimeGroupFindListForm = new GenericFindListForm();
	
	/** Default constructor.
	 */
	public DateTimeGroupFindListAction() {
		super();

	}
	
	public String execute() throws Exception {
		// The table attribute is set before super.execute so the generic find logic can use it.
		this.getServletRequest().setAttribute("table",PRIMARY_TABLE);
		String result = super.execute();
		/** Top-level (ModelDriven), manually-handled way to place model
        	 *  form object into request object for use in JSP.
        	 */
        this.getServletRequest().setAttribute("datetimeGroupFindListForm", datetimeGroupFindListForm);
        return result;
	}
	
	/* Rejects any search key outside the allowed columns.
	 */
	@Override
    protected void find(GenericFindListForm _form, int _startAt,
            String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt,
            int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey,
            HttpServletRequest _request, int _rowsVisible)
     throws Exception {
   	String[] searchFields = _srchKeyList;
   	// Allowed keys are table-qualified and matched exactly, case included, so a bare "name" is
   	// rejected here.
   	String[] values = { TYPE_TIME_ZONE_TABLE + ".name", PRIMARY_TABLE + ".name" };
   	// An empty key array passes, leaving the search unrestricted.
   	for (int i = 0; i < searchFields.length; i++) {
   		int flag = 0;
   		for (int j = 0; j < values.length; j++) {
   			if (values[j].equals(searchFields[i]) == true) {
   				flag++;
   				break;
   			}
   		}
   		if (flag==0) {
   			throw new IllegalArgumentException("Security Exception");
   		}
   	}
     super.find(_form, _startAt, _srchKeyList, _srchLimitList,
     _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend,
     _orderKey, _request, _rowsVisible);
	}
	
	public GenericFindListForm getModel() {
		/** Needed for ModelDriven action implementation.
        	 *  Passes back a ready-made model form object
        	 *  to the Struts 2 framework, for use in action
        	 *  execution logic.
        	 */
        return datetimeGroupFindListForm;
	}

	public final GenericFindListForm getDatetimeGroupFindListForm() {
		return datetimeGroupFindListForm;
	}

	public final void setDatetimeGroupFindListForm(GenericFindListForm datetimeGroupFindListForm) {
		this.datetimeGroupFindListForm = datetimeGroupFindListForm;
	}
	
	/**
	 * Both the form and its display column list must be non-null; either missing throws before any
	 * SQL is built.
	 */
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause,
			String sortColumn, boolean sortAscend, String orderKey) {

		if (_form == null)
			throw new IllegalArgumentException("DateTimeGroupFindListForm parameter cannot be null.");

		if (_form.getDispCols() == null)
			throw new IllegalArgumentException("DateTimeGroupFindListForm.dispCols property cannot be null.");

		// Display columns arrive as one "#"-separated string, e.g. "name#timezone" gives two
		// entries.
		colNames = _form.getDispCols().split("#");

		// The "||" operator joins the time zone name and description into one column

		StringBuilder sql = new StringBuilder("SELECT DT.pkid, DT.name,  TZ.name || ' - ' || TZ.description AS TimeZone FROM " + PRIMARY_TABLE + " AS DT ");
		// Inner join drops any group whose time zone code has no TypeTimeZone row.
		sql.append("INNER JOIN " + TYPE_TIME_ZONE_TABLE + " AS TZ ON TZ.enum = DT.tktimezone ");
			
		// Keys (the two find accepts) compare ignoring case; any other key leaves the query with
		// no WHERE and no ORDER BY, so all groups return unsorted.
		if (_srchKey.equalsIgnoreCase(PRIMARY_TABLE + ".name")) {
			sql.append("WHERE ");
			sql.append(modifySearchKeyInPattern(_pattern, _srchKey, "DT.name"));
			sql.append(" ORDER BY DT.name");
		}
		else
		if (_srchKey.equalsIgnoreCase(TYPE_TIME_ZONE_TABLE + ".name")) {
			sql.append("WHERE ");
			sql.append(modifySearchKeyInPattern(_pattern, _srchKey, "TZ.name"));
			sql.append(" ORDER BY TZ.name");
		}

		return sql.toString();
	}
}
