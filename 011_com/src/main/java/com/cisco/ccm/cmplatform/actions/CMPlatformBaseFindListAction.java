/*
 * Turns a find-list request into one page of results. execute gathers the search rows, page
 * number, page size and sort column from the request or the form, passes them to find(), then sets
 * up paging and forwards. A POST takes the search rows from the page's repeated parameters; any
 * other request copies the form's single search row into ten rows. When there is no first search
 * key, execute forwards to success without calling find(). Subclasses override find() to fill the
 * form's result and total length; the base leaves the list empty. execute is synchronized, so one
 * action instance serves one request at a time.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.PageControl;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * The platform application's Struts 1 base of the find-list actions, as the admin application's
 * Struts 1 GenericFindListAction3 did without its database query: reads the search rows, page
 * and sort order from the request, has find() fill the form's result (each platform list
 * overrides it, reading the platform API) and sets up the paging.
 */
public class CMPlatformBaseFindListAction extends CMPlatformBaseAction {

    private static final Log LOG = LogFactory.getLog(CMPlatformBaseFindListAction.class);

    /**
     * The number of rows the form's single search row is copied into on a request that is not a
     * POST.
     */
    private static final int MAX_SEARCH_KEYS = 10;

    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String[] srchKeyList = null;
        String[] srchLimList = null;
        String[] srchPatternList = null;
        String rowsVisible = null;
        boolean sortAscend = true;
        String orderKey = null;
        // These defaults of 50 rows and page 1 apply when the request omits rowsPerPage or
        // pageNumber.
        int rows = 50;
        int page = 1;
        GenericFindListForm genForm = (GenericFindListForm) form;

        String rowsPerPage = request.getParameter("rowsPerPage");
        String pageNumber = request.getParameter("pageNumber");
        String sortColumn = request.getParameter("sortColumn");
        // Boolean.valueOf is true only for "true" in any case, so any other value that is present,
        // such as "yes", sorts descending.
        if (request.getParameter("sortAscend") != null) {
            sortAscend = Boolean.valueOf(request.getParameter("sortAscend")).booleanValue();
        }
        // When the mapping has a parameter, it is stored on the form as risstatus before any
        // search is read.
        if (mapping.getParameter() != null) {
            genForm.setRisstatus(mapping.getParameter());
        }

        if ("POST".equals(request.getMethod())) {
            // a new search from the search rows of the page
            srchKeyList = populateSearchParameterList(request, "searchField");
            genForm.setSearchFieldArray(srchKeyList);
            srchLimList = populateSearchParameterList(request, "searchLimit");
            genForm.setSearchLimitArray(srchLimList);
            orderKey = genForm.getOrderKey();
            srchPatternList = populateSearchParameterList(request, "searchString");
            // The array is null when the page sent no searchString values; trimming keeps null
            // entries null.
            if (srchPatternList != null) {
                for (int i = 0; i < srchPatternList.length; i++) {
                    srchPatternList[i] = srchPatternList[i] == null ? null : srchPatternList[i].trim();
                }
            }
            genForm.setSearchStringArray(srchPatternList);
            rowsVisible = genForm.getRowsVisible();
        } else if (genForm.getSearchField() != null && genForm.getSearchField().length() > 0) {
            // a search given by the form's single search row
            srchKeyList = new String[MAX_SEARCH_KEYS];
            srchLimList = new String[MAX_SEARCH_KEYS];
            srchPatternList = new String[MAX_SEARCH_KEYS];
            // Every one of the ten rows gets the same field, limit and string.
            for (int i = 0; i < MAX_SEARCH_KEYS; i++) {
                srchKeyList[i] = genForm.getSearchField();
                srchLimList[i] = genForm.getSearchLimit();
                srchPatternList[i] = genForm.getSearchString();
            }
            genForm.setSearchFieldArray(srchKeyList);
            genForm.setSearchLimitArray(srchLimList);
            genForm.setSearchStringArray(srchPatternList);
            orderKey = genForm.getOrderKey();
            rowsVisible = genForm.getRowsVisible();
        }

        // Without a first search key, find() is not called, so the result, the found-count banner
        // and the paging are left unset.
        if (isSearchKeyNull(srchKeyList)) {
            return mapping.findForward("success");
        }
        // A value that is not a number makes parseInt throw out of execute, because this happens
        // before the try below.
        if (rowsPerPage != null) {
            rows = Integer.parseInt(rowsPerPage);
        }
        if (pageNumber != null) {
            page = Integer.parseInt(pageNumber);
        }
        // This is the 1-based index of the page's first row: page 3 with 50 rows gives 150 + 1 -
        // 50 = 101.
        int startPosition = ((page * rows) + 1) - rows;
        // A missing or empty rowsVisible counts as 0.
        int visible = (rowsVisible == null || rowsVisible.length() == 0) ? 0 : Integer.parseInt(rowsVisible);
        if (srchKeyList == null) {
            // a list shown without a search: one empty search row
            srchKeyList = new String[] {null};
            srchLimList = new String[] {null};
            srchPatternList = new String[] {null};
        }
        ActionMessages info = new ActionMessages();
        try {
            // The where clause is always passed as an empty string.
            find(genForm, startPosition, srchKeyList, srchLimList, srchPatternList, rows, page, "", sortColumn, sortAscend,
                    orderKey, request, visible);
            // The banner reports the total length that find() set on the form.
            info.add("pagebanner-information", new ActionMessage("info.find.success", Integer.toString(genForm.getTotalLen())));
            saveMessages(request, info);
        } catch (Exception e) {
            // On failure the failure forward is returned, so the paging and deleteAll steps below
            // are skipped.
            handleException(e, request, "error.findList.find");
            return mapping.findForward("failure");
        }
        PageControl.setupPaging(request, rows, page, genForm.getTotalLen(), genForm.getPrimaryTable());
        genForm.setDeleteAll(Boolean.FALSE);

        ActionForward forward = mapping.findForward("success");
        // The sort is passed on as query parameters unless the column is missing or is the text
        // "null": sortColumn=name with descending order gives
        // path?sortColumn=name&sortAscend=false.
        if (sortColumn != null && !"null".equals(sortColumn)) {
            return new ActionForward(forward.getPath() + "?sortColumn=" + sortColumn + "&sortAscend=" + sortAscend);
        }
        return new ActionForward(forward.getPath());
    }

    /**
     * Fills the form's result for one page; the platform lists override it. Without an override
     * the list is empty.
     */
    protected void find(GenericFindListForm form, int startAt, String[] srchKeyList, String[] srchLimitList,
            String[] srchPatternList, int maxCnt, int page, String whereAndClause, String sortColumn, boolean sortAscend,
            String orderKey, HttpServletRequest request, int rowsVisible) throws Exception {
        // The base version sets an empty result and a total of 0, so execute shows a found count
        // of 0.
        LOG.debug("no list source for " + form.getClass().getName());
        form.setResult(new ArrayList());
        form.setTotalLen(0);
    }

    /** True when no search was asked for. */
    public boolean isSearchKeyNull(String[] searchKeyList) {
        // Only the first entry is checked, so rows after a null first key are ignored.
        return searchKeyList == null || searchKeyList.length == 0 || searchKeyList[0] == null;
    }

    /** The values of a request parameter, one per search row. */
    protected String[] populateSearchParameterList(HttpServletRequest request, String fieldName) {
        String[] values = request.getParameterValues(fieldName);
        if (values == null) {
            return null;
        }
        // Max with 1 keeps at least one entry: an empty array from the request yields a single
        // null entry, which isSearchKeyNull treats as no search.
        String[] out = new String[Math.max(values.length, 1)];
        System.arraycopy(values, 0, out, 0, values.length);
        return out;
    }
}
