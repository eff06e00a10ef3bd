/*
 * Runs a two-step find-list search. A first request with no submit button looks up the session
 * attribute named by the queryName parameter and stores it, with keyText and multiple, in the
 * session. A later submit reads those values back, and getData appends a filter built from the
 * form's search limit and string. It runs the query through DropDownListDBCollection and puts the
 * rows on the form. Both paths publish the locale's search options as "srchOpt" and return
 * "success".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CCMSearchForm;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.FindListSearchOptions;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CCMSearchAction extends BaseAction implements ModelDriven<CCMSearchForm> {

	private static final Log LOG = LogFactory.getLog(CCMSearchAction.class);

	/**
	 * Result lists of this size or larger are not shown; a too-many-items message is saved
	 * instead.
	 */
	private static final int MAX_DISP_SIZE = 100;

	private CCMSearchForm ccmSearchForm = new CCMSearchForm();

	public String execute() throws Exception {

		HttpServletRequest request = getServletRequest();

		Locale locale = request.getLocale();
		HttpSession session = request.getSession();
		CCMSearchForm srchform = getModel();
		String subBtn = srchform.getSubButton();

		request.setAttribute("srchOpt", FindListSearchOptions.getOptList(locale));

		// A non-null submit button means an earlier request is expected to have put queryName and
		// keyText in the session.
		if (subBtn != null) {
			String sql = (String) session.getAttribute("queryName");
			String keyText = (String) session.getAttribute("keyText");
			ArrayList rpList = getData(sql, keyText, srchform.getSearchLimit(),
					srchform.getSearchString());
			if (rpList.size() < MAX_DISP_SIZE) {
				srchform.setResult(rpList);
			} else {
				addActionMessages("GLOBAL_MESSAGE", new ActionMessage("msg.tooManyItems"));
				saveActionMessages("GLOBAL_MESSAGE");
			}
		} else {
			String queryName = request.getParameter("queryName");
			String keyText = request.getParameter("keyText");
			String multiple = request.getParameter("multiple");

			// The parameter names a session attribute; that attribute's value, not the parameter
			// itself, becomes the stored query.
			session.setAttribute("queryName", (String) session.getAttribute(queryName));
			session.setAttribute("keyText", keyText);
			session.setAttribute("multiple", multiple);
		}

		return "success";
	}

	/*
	 * Do the search first, create an array of values and send for display
	 *
	 * @param sql - SQL,
	 * @param srchFld - searchField,
	 * @param srchLimit - searchLimit,
	 * @param srchString - searchString
	 *
	 * @return ArrayList for display
	 *
	 * @throws Exception
	 */
	private ArrayList getData(String sql, String srchFld, String srchLimit,
			String srchString) throws Exception {
		// For "contains" with text ab the pattern is %ab%. An unrecognised limit leaves it empty.
		// srchLimit must be non-null or equalsIgnoreCase throws.
		StringBuffer pattern = new StringBuffer(50);

		boolean nullCheck = false;
		ArrayList ls = null;
		if (srchLimit.equalsIgnoreCase("beginsWith")) {
			pattern.append(srchString).append("%");
		} else if (srchLimit.equalsIgnoreCase("contains")) {
			pattern.append("%").append(srchString).append("%");
		} else if (srchLimit.equalsIgnoreCase("endsWith")) {
			pattern.append("%").append(srchString);
		} else if (srchLimit.equalsIgnoreCase("isExactly")) {
			pattern.append(srchString);
		} else if (srchLimit.equalsIgnoreCase("isEmpty")) {
			nullCheck = true;
			pattern.append(" IS NULL");
		} else if (srchLimit.equalsIgnoreCase("isNotEmpty")) {
			nullCheck = true;
			pattern.append(" IS NOT NULL");
		}

		StringBuffer newSql = new StringBuffer(256);

		// The null checks put IS NULL or IS NOT NULL straight after the field, giving for example
		// "... AND name IS NULL order by name".
		if (nullCheck) {
			newSql.append(sql).append(" AND ").append(srchFld)
					.append(pattern).append(" order by ").append(srchFld);
		} else {
			// quotes in the search text are doubled so they stay inside the literal
			newSql.append(sql).append(" AND ").append(srchFld)
					.append(" like '")
					.append(pattern.toString().replace("'", "''")).append("' order by ")
					.append(srchFld);
		}

		try {
			// pkid and the search field are passed with the finished SQL, which orders the rows by
			// that same field.
			ls = DropDownListDBCollection.getOptList(newSql.toString(), "pkid", srchFld);
		} catch (Exception e) {
			LOG.error("Error occurred while reading search data. " + e);
			// The failure is logged first, then rethrown wrapped so the caller sees a plain
			// Exception.
			throw new Exception(e);
		}
		return ls;
	}

	public CCMSearchForm getModel() {
		return ccmSearchForm;
	}

}
