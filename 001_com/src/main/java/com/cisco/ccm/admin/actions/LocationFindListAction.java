/*
 * Runs the location find list with three location-specific rules. find accepts name as the only
 * search field and rejects anything else before the inherited search runs. buildSELECTStatement
 * removes a kbits filter from the inherited query. buildResultTable replaces the 0 and -1 markers
 * in the kbits and videokbits columns with localized labels. execute marks the request with
 * table=location first and afterwards exposes the form as locationFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.LocationFindListForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.opensymphony.xwork2.ModelDriven;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

public class LocationFindListAction extends GenericFindListAction3 implements ModelDriven<LocationFindListForm> {

	private static final long serialVersionUID = -4368057067957847836L;
    private  final CMUIMessageResources resources =
        CMUIMessageResources.getCMUIMessageResources("resource.System");
    /**
     * Captured when the action is constructed; find and buildResultTable use their own request
     * parameter instead.
     */
    HttpServletRequest _request = ServletActionContext.getRequest();
    LocationFindListForm locationFindListForm = new LocationFindListForm();

    @Override
    public String execute() throws Exception {
        // Set before the inherited execute runs, so the attribute is already present during that
        // call.
        getServletRequest().setAttribute("table", "location");
           String result = super.execute();
    	getServletRequest().setAttribute("locationFindListForm", locationFindListForm);
    	return(result);
    }
    
    @Override
	protected void find(GenericFindListForm _form, int _startAt, 
			String[] _srchKeyList, String[] _srchLimitList, 
			String[] _srchPatternList, int _maxCnt, int page, 
			String _whereAndClause, String _sortColumn, 
			boolean _sortAscend, String _orderKey, 
			HttpServletRequest _request, int _rowsVisible)
	throws Exception
	{
        String[] searchFields = _srchKeyList;
        String[] values = {"name"};
        // Every search key must equal one of the entries in values, here only name. Example:
        // {name} passes, {name, kbits} throws on the second key, and an empty key list passes
        // untouched.
        for(int i=0; i<searchFields.length; i++) {
            int flag =0;
            for(int j=0; j<values.length; j++) {
                if(values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            if(flag == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
        // call the superclass
        super.find(_form, _startAt, _srchKeyList, 
				_srchLimitList, _srchPatternList, _maxCnt, page,
				_whereAndClause, _sortColumn, _sortAscend, 
				_orderKey, _request, _rowsVisible);
        
	}

  @Override
protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form, HttpServletRequest _request)
throws Exception {

  String kbits = "kbits";
  String videoKbits = "videokbits";
  HashMap map = new HashMap();
  String none = "-1";
  String unlimited = "0";
  String unlimitedString = resources.getMessage(_request.getLocale(), "location.findList.unlimited");
  String noneString = resources.getMessage(_request.getLocale(), "location.findList.none");

  super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);

  map.clear();
  map.put(unlimited, unlimitedString);
  map.put(none, noneString);

  //Replace special display value for find screen
  List columns = _form.getResult();
  Iterator it = columns.iterator() ;
  while (it.hasNext()) {
    FindListDisplayCols fldc = (FindListDisplayCols)it.next() ;
    for (int i = 0 ; i < fldc.getCount() ; i++) {
      ColumnDef cd = fldc.getCol(i);
      // Unlike the edit page, immersivekbits is not rewritten here; 0 becomes the unlimited label
      // and -1 the none label.
      if ((cd.getColName().equalsIgnoreCase(kbits) ||
           cd.getColName().equalsIgnoreCase(videoKbits)) &&
          (cd.getStringVal().equals(unlimited) || cd.getStringVal().equals(none))) {
        cd.setStringVal(map.get(cd.getStringVal()).toString());
      }
    }
  }
}

@Override
protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
                                    String _srchKey, String whereAndClause,
                                    String sortColumn, boolean sortAscend, String orderKey) {

  String sql = super.buildSELECTStatement(_pattern,_form, _srchKey,whereAndClause, sortColumn, sortAscend,orderKey);

  // Only the first occurrence is cut; 13 is the length of AND kbits!='', so the text on both sides
  // is joined directly. If the filter is absent the statement is returned unchanged.
  int beginPtr = sql.indexOf("AND kbits!=''");
  if (beginPtr != -1) {
    sql = sql.substring(0, beginPtr) + sql.substring(beginPtr + 13);
  }

  return sql;
}

  
public LocationFindListForm getLocationFindListForm() {
    return locationFindListForm;
  }

  
public void setLocationFindListForm(LocationFindListForm locationFindListForm) {
    this.locationFindListForm = locationFindListForm;
  }

	
@Override
public LocationFindListForm getModel() {
	    // Same instance as the locationFindListForm field, so setLocationFindListForm also
	    // replaces the model.
	    return locationFindListForm;
	  }
}
