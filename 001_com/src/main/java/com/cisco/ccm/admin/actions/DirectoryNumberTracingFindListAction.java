/*
 * Lists the directory number tracing records for the generic find-list page. execute names the
 * page on the model form, runs the inherited find-list flow, and then exposes the form to the
 * view. The find hook ignores every search, paging and sort argument and reads the whole trace
 * table. It fills the form with one row per record, holding pkid, directory number and
 * description, and sets the record count as the total length.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.ColumnDef;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DirectoryNumberTracingFindListAction extends
		GenericFindListAction3 implements
		ModelDriven<GenericFindListForm> {

	 private Log LOG = LogFactory.getLog(DirectoryNumberTracingFindListAction.class);
	
	private GenericFindListForm directorynumbertracingFindListForm;

	public DirectoryNumberTracingFindListAction() {
		directorynumbertracingFindListForm = new GenericFindListForm();
	}

	@Override
	public String execute() throws Exception 
	{
		this.directorynumbertracingFindListForm = getModel();
		
    	// Identifies this page to the inherited find-list logic before super.execute runs.
    	directorynumbertracingFindListForm.setSearchField("directoryNumberTracingFindListPage");
        
		String result = super.execute();
		
		//** this has the nested bean form
        getServletRequest().setAttribute("directorynumbertracingFindListForm", this.directorynumbertracingFindListForm);
		
		return result;
	}	
	
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form, HttpServletRequest _request)  throws Exception
    {
    	CCMConnector dbCCMConnector = null;
		dbCCMConnector = new CCMConnector();
		ResultSet rs = null;

		int recordCnt = 0;
		ArrayList ls = new ArrayList();
		FindListDisplayCols row = null;
		
		// Reads every row with no filter or limit, so the start, count and SQL arguments have no
		// effect on the result.
		String sql =  "SELECT * FROM DNTraceLogging";
		LOG.debug( sql );
		
		try {
			rs = dbCCMConnector.executeQuery(sql);
		
	      
          
          // Each record becomes one display row with the same three named columns in a fixed
          // order.
          while(rs.next()){
 	         row = new FindListDisplayCols();
 	          
 	          ColumnDef colPkid = new ColumnDef();
 	         colPkid.setColName( "pkid" );
 	         colPkid.setStringVal(rs.getString("pkid"));
 	         row.setCol(colPkid);
 	          
 	         ColumnDef colName = new ColumnDef();
 	         colName.setColName( "directorynumber" );
 	         colName.setStringVal(rs.getString("directorynumber"));
 	         row.setCol( colName );
 	        
 	         ColumnDef col = new ColumnDef();
 	         col.setColName( "description" );
 	         col.setStringVal(rs.getString("description"));
 	         row.setCol( col );
 	         
 	         ls.add(row);
 	         recordCnt++;
          }
		} finally {
			// closing the connector also closes its statement and result set
			dbCCMConnector.close();
		}
           
    	// Total length equals the rows read; for example, five trace records give 5 and a five-row
    	// list.
    	_form.setTotalLen(recordCnt);		
    	_form.setResult(ls);		
    }

    protected void find(GenericFindListForm _form,int _startAt, String [] _srchKeyList, String [] _srchLimitList, String [] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible)  throws Exception
	{		
		buildResultTable(_startAt,_maxCnt,null,_form,_request);
	}

  /**
   * Returns false whatever the input, so the search keys are never reported as null.
   */
  public boolean isSearchKeyNull(String [] _searchKeyList)
  {
    return false;
  }

	public GenericFindListForm getModel() {
		return directorynumbertracingFindListForm;
    }
}
