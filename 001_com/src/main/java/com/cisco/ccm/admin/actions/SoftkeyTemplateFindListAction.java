/*
 * Lists softkey templates for the find-list page and adds two behaviors to the search in
 * GenericFindListAction3. Search columns are limited to template name and description, and an
 * optional template type filter narrows the results to standard or non-standard templates. The
 * chosen type is saved in the page's FindListQueryBean, keyed by session id and action name. It is
 * restored when the page reloads without the find button, so paging and sorting keep the filter.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.SoftkeyTemplateFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class SoftkeyTemplateFindListAction extends GenericFindListAction3 implements ModelDriven<SoftkeyTemplateFindListForm> {
    private static final String TEMPLATETYPE_COOKIE_SUFFIX = "SoftkeyTemplateType";

    private SoftkeyTemplateFindListForm softkeyTemplateFindListForm;
    
    public SoftkeyTemplateFindListAction() {
    	super();
        this.softkeyTemplateFindListForm = new SoftkeyTemplateFindListForm();
    }

    @Override
    public String execute() throws Exception {
        // The table name is placed on the request before super.execute(), so it is already present
        // while the parent's processing runs.
        getServletRequest().setAttribute("table", "softkeytemplate");
        String result = super.execute();
        getServletRequest().setAttribute("softkeyTemplateFindListForm",
        		this.softkeyTemplateFindListForm);
        return result;
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt,
            String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend,
            String _orderKey, HttpServletRequest _request, int _rowsVisible)
            throws Exception {
    	
        String[] searchFields = _srchKeyList;
        String[] values = {"softkeytemplate.name",
                "softkeytemplate.description"};
        // Each requested search key must exactly equal one of the two allowed column names. A
        // single unknown key rejects the whole search, while an empty key list passes.
        for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            if (flag == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }

        SoftkeyTemplateFindListForm ptForm = (SoftkeyTemplateFindListForm) _form;
        String typeCookie = null;
        String wac = _whereAndClause;

        FindListQueryManager queryManager = FindListQueryManager.getInstance();
        FindListQueryBean queryBean = null;
        // Without a query manager or a saved bean, nothing is restored here and nothing is saved
        // below.
        if (queryManager != null) {
            queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), 
            									  this.getActionContext().getName());
            if (queryBean != null) {
                typeCookie = queryBean.getTempStr1();
            }
        }
        // The saved type replaces the form's value only when the find button was not pressed; a
        // fresh search keeps whatever type the user submitted.
        if (ptForm.getFindButton()==null && typeCookie!=null)
            ptForm.setTemplateType(typeCookie);
        if (ptForm.getTemplateType()!=null) {
            // "standard" keeps templates whose ikSoftkeyTemplate_base equals their own pkid, and
            // "nonstandard" keeps those with a different or null base. Any other value adds no
            // filter.
            if (ptForm.getTemplateType().equalsIgnoreCase("standard"))
                wac += " AND softkeytemplate.ikSoftkeyTemplate_base" + 
                	   " = softkeytemplate.pkid";
            else if (ptForm.getTemplateType().equalsIgnoreCase("nonstandard"))
                wac += " AND (softkeytemplate.ikSoftkeyTemplate_base <>" + 
                	   " softkeytemplate.pkid OR" +
             	       " softkeytemplate.ikSoftkeyTemplate_base IS NULL)";
            // The type is saved back even when it matched neither keyword, and only when a bean
            // was found above.
            if (queryBean!=null) {
                queryBean.setTempStr1(ptForm.getTemplateType());
                queryManager.putPageQuery(_request.getRequestedSessionId(), 
						   				  this.getActionContext().getName(), 
						   				  queryBean);
            }
        }    
        
        // The parent runs the search with the extended where clause in place of the one passed in.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, 
        		_srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend, 
        		_orderKey, _request, _rowsVisible);
    }

	@Override
	public SoftkeyTemplateFindListForm getModel() {
		return this.softkeyTemplateFindListForm;
	}

	public final SoftkeyTemplateFindListForm getSoftkeyTemplateFindListForm() {
		return softkeyTemplateFindListForm;
	}

	public final void setSoftkeyTemplateFindListForm(
			SoftkeyTemplateFindListForm softkeyTemplateFindListForm) {
		this.softkeyTemplateFindListForm = softkeyTemplateFindListForm;
	}
    
    
}
