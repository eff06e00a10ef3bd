/*
 * Lists page layout preference records by fixing the generic find-list search to one table, one
 * searchable name column and two display columns. It then hands the request to the inherited
 * find-list flow. The same form instance serves as the Struts model, is set up in execute and is
 * published as a request attribute before the parent runs, so the parent and the page both see
 * these settings.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PageLayoutPreferenceFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A form action that finds page layout preferences.
 */
public final class PageLayoutPreferenceFindListAction extends GenericFindListAction3 implements ModelDriven<PageLayoutPreferenceFindListForm> {

    private static final Log LOG = LogFactory.getLog(PageLayoutPreferenceFindListAction.class);

    /**
     * form bean.
     * 
     */
    private PageLayoutPreferenceFindListForm pageLayoutPreferenceFindListForm = new PageLayoutPreferenceFindListForm();

    /**
     * The form settings and the request attribute must be in place before super.execute, because
     * the inherited search runs inside that call.
     */
    @Override
    public String execute() throws Exception {
        pageLayoutPreferenceFindListForm = getModel();
        pageLayoutPreferenceFindListForm.setPrimaryTable("typewebpage");
        pageLayoutPreferenceFindListForm.setSearchField("typewebpage.name");
        pageLayoutPreferenceFindListForm.setDispCols("typewebpage.enum,typewebpage.name");
        getServletRequest().setAttribute("pageLayoutPreferenceFindListForm", pageLayoutPreferenceFindListForm);
        return super.execute();
    }

    @Override
    public boolean isSearchKeyNull(String[] _srchKeyList) {
        return false;
    }

    @Override
    public PageLayoutPreferenceFindListForm getModel() {
        return pageLayoutPreferenceFindListForm;
    }

    public final PageLayoutPreferenceFindListForm getPageLayoutPreferenceFindListForm() {
        return pageLayoutPreferenceFindListForm;
    }

    public final void setPageLayoutPreferenceFindListForm(PageLayoutPreferenceFindListForm pageLayoutPreferenceFindListForm) {
        this.pageLayoutPreferenceFindListForm = pageLayoutPreferenceFindListForm;
    }
}
