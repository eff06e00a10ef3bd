package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.TypeTables.TypeE911Message;
import com.opensymphony.xwork2.ModelDriven;

import java.text.Collator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Find List action class for E911Messages.
 *
 */
public final class E911MessagesFindListAction extends GenericFindListAction3
        implements ModelDriven<GenericFindListForm> {
	
	/**
	 * Log.
	 */
    private static final Log LOG = LogFactory.getLog(E911MessagesFindListAction.class);

    /**
     * Messages longer than this many characters are cut at a word boundary and end in "...".
     */
    private static final int MAX_MESSAGE_LENGTH = 25;
	
    /**
     * User interface form.
     */
    private GenericFindListForm e911messagesFindListForm = new GenericFindListForm();

    /**
     * Do the action stuff.
     * 
     * @return String name of the result. "success" indicates the operation
     *         succeed, "error" means there is a problem and an error
     *         description is available.
     * @throws Exception
     *             Model or initialization failure
     */
    @Override
    public String execute() throws Exception {
        e911messagesFindListForm = getModel();
        // Search and display only on the locale name column.
        e911messagesFindListForm.setSearchField("typeuserlocale.nativename");
        e911messagesFindListForm.setDispCols("typeuserlocale.nativename");

        // The check and truncation both read the result rows, so they must run after
        // super.execute().
        String result = super.execute();
        getServletRequest().setAttribute("e911messagesFindListForm",
                                         e911messagesFindListForm);
        // Runs before truncation so emptiness is judged on the stored text, not the shortened one.
        checkE911Messages(e911messagesFindListForm);
        truncateMessages(e911messagesFindListForm);
        return result;
    }
    
    /**
     * Shows an information banner if any row is missing one of its messages.
     * 
     * @param genForm the generic form for Find List
     * @throws Exception
     */
    private void checkE911Messages(GenericFindListForm genForm) throws Exception {
    	List<FindListDisplayCols> result = genForm.getResult();
    	for (FindListDisplayCols fdc : result) {
            // Only columns 2 to 4 of each row are tested.
            for (int i = 2; i <= 4; i++) {
                ColumnDef c = null;
                c = fdc.getCol(i);
                if ((c == null) || (c.getStringVal() == null) || (c.getStringVal().equals(""))) {
                    // One empty value in any row is enough: the banner is added once and the
                    // method returns.
                    addActionMessages("pagebanner-information", new ActionMessage("info.find.success", Integer.toString(genForm.getTotalLen())));
                    saveActionMessages("pagebanner-information");
                    return;
                }
            }
    	}
    }
    
    /**
     * This function truncates the messages to the allowed number of characters.
     * 
     * @param genForm the generic form for Find List
     * @throws Exception
     */
    private void truncateMessages(GenericFindListForm genForm) throws Exception {
    	List<FindListDisplayCols> result = genForm.getResult();
    	for (FindListDisplayCols fdc : result) {
            for (int i = 2; i <= 4; i++) {
                ColumnDef c = null;
                c = fdc.getCol(i);
                // The value is replaced in place, so the listed rows show the shortened text.
                c.setStringVal(truncateMessage(c.getStringVal()));
            }
    	}
    }
    
    /**
     * This function truncates the message at the word boundary before the limit of
     * MAX_MESSAGE_LENGTH characters.  If the message is less than MAX_MESSAGE_LENGTH
     * characters in length, it is returned as-is.  If the message is null, it is
     * returned as-is.
     * 
     * @param message
     * @return truncated message
     */
    private String truncateMessage(String message) {
    	String truncated = "";
    	
    	// Null and strings of up to 25 characters, including exactly 25, come back unchanged.
    	if ((message == null) || (message.length() <= MAX_MESSAGE_LENGTH)) {
    		truncated = message;
    	} else {
    		// Line-break tags become spaces so they separate words rather than join them.
    		String stripped = message.replaceAll("<br/>", " ");
    		StringTokenizer st = new StringTokenizer(stripped);
    		while (st.hasMoreTokens()) {
				String token = st.nextToken();
				// The count includes the trailing space already added. "Emergency calls will be
				// routed to the local center" builds "Emergency calls will be " (24 chars), then
				// "routed" would reach 30, so the result is "Emergency calls will be ...". A first
				// word of 25 or more characters yields just "...".
				if (truncated.length() + token.length() >= MAX_MESSAGE_LENGTH) {
					break;
				}
				truncated += token;
				if (st.hasMoreTokens()) {
					truncated += " ";
				}
			}
    		truncated += "...";
    	}
    		
    	return truncated;
    }

    /**
     * @param _searchKeyList
     *            The searchKey to check.
     * @return Always false.
     */
    @Override
    public boolean isSearchKeyNull(String[] _searchKeyList) {
        return false;
    }

    /**
     * Given the search key, compose the proper query statement. Subclass can
     * override.
     * 
     * @param _form
     *            User inputs.
     * @param _startAt
     *            The starting offset of the result.
     * @param _srchKeyList
     *            The list of search keys used for the search.
     * @param _srchLimitList
     *            The kind of search option used in the search.
     * @param _srchPatternList
     *            The pattern entered by the user for search.
     * @param _maxCnt
     *            The max # of rows to be listed in a page.
     * @param page
     *            The page to show.
     * @param _whereAndClause
     *            Additional filter for the search
     * @param _sortColumn
     *            When the user want to sort the result in the table, pass this
     *            information along.
     * @param _sortAscend
     *            Sorting information (paired with _SortColumn).
     * @param _orderKey
     *            Order by key (may be null)
     * @param _request
     *            The http request.
     * @param _rowsVisible
     *            number of rows currently visible on the screen
     * 
     * @throws Exception
     */
    @Override
    protected void find(final GenericFindListForm _form,
                        final int _startAt,
                        final String[] _srchKeyList,
                        final String[] _srchLimitList,
                        final String[] _srchPatternList,
                        final int _maxCnt, final int page,
                        final String _whereAndClause,
                        final String _sortColumn,
                        final boolean _sortAscend,
                        final String _orderKey,
                        final HttpServletRequest _request,
                        final int _rowsVisible)
        throws Exception {
        // No query runs when display columns are unset; execute() always sets them first.
        if (_form.getDispCols() != null) {
            String sql =
                buildSELECTStatement("",
                                     _form,
                                     _srchKeyList[0],
                                     "",
                                     _sortColumn,
                                     _sortAscend,
                                     _orderKey);

            sql = addFirstSkipToQuery(sql, _form, _maxCnt, page);
            // An empty or null statement after paging skips the query, leaving the earlier result
            // list in place.
            if (sql != null && sql.length() > 0) {
                buildResultTable(_startAt,  _maxCnt, sql, _form, _request);
            }
            // The total is the number of rows now held in the result, not a separate count.
            _form.setTotalLen(_form.getResult().size());
        }
    }

    /**
     * @param _pattern
     *            search pattern used in find list (SUB class can ignore it)
     * @param _form
     *            User inputs.
     * @param _srchKey
     *            The search key.
     * @param whereAndClause
     *            Additional filter for the search.
     * @param sortColumn
     *            The sort column.
     * @param sortAscend
     *            True means sorting in ascending order.
     * @param orderKey
     *            Order by key (may be null).
     * @return String SQL SELECT statement.
     */
    @Override
    protected String buildSELECTStatement(final String _pattern,
                                          final GenericFindListForm _form,
                                          final String _srchKey,
                                          final String whereAndClause,
                                          final String sortColumn,
                                          final boolean sortAscend,
                                          final String orderKey) {
        // The collator is used to reject sort values that arrive as the literal text "null".
        Collator myCollator = Collator.getInstance();
        if (_form == null) {
            throw new IllegalArgumentException(
                                "GenericFindListForm parameter cannot be null.");
        }
        genericOrderbyClause = orderKey;
        genericWhereClause = whereAndClause;
        genericPattern = _pattern;
        searchKey = _srchKey;

        StringBuffer sql = new StringBuffer(128);
        // Each subselect is tied to the outer row's locale. A locale with no message of that type
        // gets null in that column.
        String subselect = "SELECT message FROM e911messages WHERE tkuserlocale = typeuserlocale.enum AND tke911message = ";
        try {
        sql.append("SELECT typeuserlocale.enum AS tkuserlocale, typeuserlocale.nativename,\n");
        sql.append("(" + subselect + EnumUtil.getEnumValFromMoniker(TypeE911Message.class, "E911_MESSAGE_AGREEMENT") + ") AS agreementmessage,\n");
        sql.append("(" + subselect + EnumUtil.getEnumValFromMoniker(TypeE911Message.class, "E911_MESSAGE_DISCLAIMER") + ") AS disclaimermessage,\n");
        sql.append("(" + subselect + EnumUtil.getEnumValFromMoniker(TypeE911Message.class, "E911_MESSAGE_ERROR") + ") AS errormessage\n");
        sql.append("FROM typeuserlocale");
        } catch (IllegalAccessException e) {
            LOG.error("getEnumValFromMoniker threw IllegalAccessException", e);
        } catch (NoSuchFieldException e) {
            LOG.error("getEnumValFromMoniker threw NoSuchFieldException", e);
        }

        // Ordering precedence is the sort column (which alone can be descending), then the order
        // key, then the search key.
        if ((sortColumn != null)
                && (myCollator.compare(sortColumn, "null") != 0)) {
            // Build ORDER clause
            sql.append(" ORDER BY ").append(sortColumn);
            if (!sortAscend) {
                sql.append(" DESC");
            }
        } else if ((orderKey != null)
                   && (myCollator.compare(orderKey, "null") != 0)) {
            // Order the list by the given key column.
            sql.append(" ORDER BY ").append(orderKey);
        } else {
            // Here the search key is the column execute() set, typeuserlocale.nativename.
            sql.append(" ORDER BY ").append(_srchKey);

        }

        return sql.toString();
    }

    /**
     * @return Returns the UI form.
     */
    @Override
    public GenericFindListForm getModel() {
        return e911messagesFindListForm;
    }

    /**
     * Accessor.
     * 
     * @return GenericFindListForm The genericFindListForm which contains bulk of the data for this
     *         page.
     */
    public final GenericFindListForm getGenericFindListForm() {
        return e911messagesFindListForm;
    }

    /**
     * Mutator.
     * 
     * @param e911messagesFindListForm
     *            The GenericFindListForm to set.
     */
    public final void setGenericFindListForm(
                                GenericFindListForm e911messagesFindListForm) {
        this.e911messagesFindListForm = e911messagesFindListForm;
    }
}
