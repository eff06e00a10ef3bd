package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CorsFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * CORS FindList Action. This class is the handler class for the latest action introduced 
 * for CORS find list
 */
public class CorsFindListAction extends GenericFindListAction3 implements ModelDriven<CorsFindListForm> {

    private static final long serialVersionUID = 6598251091138190199L;
    
    CorsFindListForm corsFindListForm = new CorsFindListForm();
    protected static final Log LOG = LogFactory.getLog(CorsFindListAction.class);

    /**
     * Taken when the action object is built, not inside execute.
     */
    HttpServletRequest request = ServletActionContext.getRequest();

    public CorsFindListForm getCorsFindListForm() {
        return corsFindListForm;
    }

    public void setCorsFindListForm(CorsFindListForm corsFindListForm) {
        this.corsFindListForm = corsFindListForm;
    }

    /**
     * This method is called to execute the action implementation
     * This method overrides execute() from the parent class - GenericFindListAction3 
     * @return String
     */
    public String execute() throws Exception {
        // Must be set before super.execute so the parent's search runs against this table.
        this.getServletRequest().setAttribute("table", "corsdomain");
        String result = super.execute();
        
        // Throws if the session attribute is missing or not numeric, since parseInt rejects both.
        int permission = Integer
                .parseInt((String) (request.getSession().getAttribute("permission")));

        System.out.println("Permission=" + permission);

        // The timeout is written only when the page reports a change and the session permission is
        // at least 2; otherwise the stored value is read back into the form.
        if ("true".equalsIgnoreCase(corsFindListForm.getIscacheupdated()) && permission >= 2) {
        	updatePreflightSetting(corsFindListForm);
        } else {
        	//Get the value from database
        	getPreflightSetting(corsFindListForm);
        }

        getServletRequest().setAttribute("corsFindListForm", corsFindListForm);
        return result;
    }

    /**
     * This method returns the model used for CORS find list page
     * @return CorsFindListForm
     */
    public CorsFindListForm getModel() {
        return this.corsFindListForm;
    }

    /**
     * This method service user's requests for information stored in the RDBMS
     * 
     * @param Generic search criteria
     * 
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt,
            int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible)
            throws Exception {
        // Every requested search column must appear in the list below, so an unexpected column
        // never reaches the parent's query.
        String[] searchFields = _srchKeyList;
        String[] values ={ "corsdomain.name",
                "corsdomain.description" };
        // check if the search field is permissible
        for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            // A single column outside the list rejects the whole search; an empty key list passes
            // straight through.
            if (flag == 0) {
                throw new java.lang.IllegalArgumentException("Security Exception");
            }
        }

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey,
                _request, _rowsVisible);
    }

    /**
     * This method stores the preflight timeout from the form in the global setting.
     * 
     * @param c_form form object
     * 
     * @exception Exception
     */
    private final void updatePreflightSetting(CorsFindListForm c_form) throws Exception {
        if (c_form == null) {
            throw new IllegalArgumentException("null form parameter");
        }
        int timeoutInSeconds = -1;
        
    	CCMConnector con = null;
        PreparedStatement pstmt = null;
        try {
            	//convert timeout from minutes to seconds
            	timeoutInSeconds = (Integer.valueOf(c_form.getIntervalminutes())).intValue() * 60;
            	con = new CCMConnector();

            	pstmt = con.prepareStatement("UPDATE globalsetting set settingvalue=? WHERE tkglobalsetting=51");

            	pstmt.setInt(1, timeoutInSeconds);
            	pstmt.executeUpdate();

        } catch (SQLException e) {
            // SQL failures are only logged, so the page carries on as if the update succeeded.
            LOG.error("Exception: " + e);
        } finally {
            if (con != null)
                con.close();
            if (pstmt != null)
                pstmt.close();
        }
    }

    /**
     * This method reads the preflight timeout setting into the form.
     * 
     * @param c_form
     *            form object
     * 
     * @exception Exception
     */
    private final void getPreflightSetting(CorsFindListForm c_form) throws Exception {

        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;

        int preflight = 0;

        if (c_form == null) {
            throw new IllegalArgumentException("null form parameter");
        }

        try {
            con = new CCMConnector();
            
            pstmt = con.prepareStatement("SELECT settingvalue FROM globalsetting WHERE tkglobalsetting=51");
            rs = pstmt.executeQuery();

            if (rs.next()) {
            	// Stored seconds are shown in whole minutes; 90 becomes "1" because integer
            	// division drops the remainder.
            	preflight = rs.getInt("settingvalue");
            	// A negative stored value shows as a blank field; if no row exists the form keeps
            	// its current value.
            	if (preflight > -1) {
                	//display timeout in minutes on find page
            		c_form.setIntervalminutes(Integer.toString(preflight/60));
            	} else {
            		//use blank value
            		c_form.setIntervalminutes("");
            	}
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e);
            // Unlike the update path, read failures are logged and then rethrown to the caller.
            throw e;
        } finally {
            if (con != null)
                con.close();
            if (pstmt != null)
                pstmt.close();
        }
    }



}
