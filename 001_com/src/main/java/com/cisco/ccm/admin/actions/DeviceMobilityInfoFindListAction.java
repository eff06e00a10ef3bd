/*
 * Builds the search condition for a device-mobility-info list page and accepts only known columns
 * as search keys. `find` checks every requested key against five fixed column names and then
 * passes all arguments unchanged to the parent's `find`. `createFindListSearchOptionsSQL` turns
 * each visible search row into a parenthesized condition, joined to the previous row by the form's
 * operator. A row on `subnet` or `subnetmasksz` also ORs in the same test on the matching IPv6
 * column. `execute` sets the `table` request attribute before delegating and exposes the form
 * afterwards.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceMobilityInfoFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	private final String subnetMaskSzIPv6 = "subnetmaskszipv6";
	private final String subnetIPv6 = "subnetipv6";
	private final String subnetMaskSz = "subnetmasksz";
	private final String deviceMobilityInfoName = "devicemobilityinfo.name";
	private final String subnet = "subnet";
	/**
	 * Appended after a LIKE term only when the escaped pattern contains the `pattern` text below.
	 */
	private final String escapePattern = "ESCAPE '\\'";
	/**
	 * Searched with `indexOf`, so it is matched as the literal three-character text, not as a
	 * regular expression.
	 */
	private final String pattern = "\\\\+";
	/**
	 * The only search keys `find` accepts; the comparison is exact and case-sensitive.
	 */
	private final String[] deviceMobilityInfoColoumnNames = { deviceMobilityInfoName, subnet, subnetMaskSz,
			subnetIPv6, subnetMaskSzIPv6 };
	/**
	 * Each of these templates takes the column name twice through `String.format`, once for each
	 * `%s`.
	 */
	private final String orIsNullQuery = " OR %s IS NULL OR my_lower(%s::lvarchar) = ''";
	/**
	 * Leaves the quote and both parentheses open; callers append the pattern, then close with `')
	 * ` or `%') `, optionally followed by `escapePattern`.
	 */
	private final String likeQuery = "my_lower( %s ::lvarchar) LIKE my_lower('";
	private final String isNotEmptyQuery = "%s IS NOT NULL AND %s::lvarchar !=''";
	private final String isEmptyQuery = "%s IS NULL OR %s::lvarchar=''";
	private GenericFindListForm devicemobilityinfoFindListForm = new GenericFindListForm();
	private static final Log LOG = LogFactory.getLog(GenericFindListAction.class);

	@Override
	public String execute() throws Exception {
		// Set before delegating so the attribute is already on the request while the parent's
		// `execute` runs.
		getServletRequest().setAttribute("table", "devicemobilityinfo");
		String result = super.execute();
		getServletRequest().setAttribute("devicemobilityinfoFindListForm", devicemobilityinfoFindListForm);
		return result;
	}

	@Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
			boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {

		// A key that matches none of the listed names throws `IllegalArgumentException` before any
		// search runs. For example, `subnet` passes, but `Subnet` or `devicemobilityinfo.pkid`
		// throws.
		for (int i = 0; i < _srchKeyList.length; i++) {
			int flag = 0;
			for (int j = 0; j < deviceMobilityInfoColoumnNames.length; j++) {
				if (deviceMobilityInfoColoumnNames[j].equals(_srchKeyList[i])) {
					flag++;
					break;
				}
			}
			if (flag == 0) {
				throw new IllegalArgumentException("Security Exception");
			}
		}
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause,
				_sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);

	}

	@Override
	public GenericFindListForm getModel() {
		return devicemobilityinfoFindListForm;
	}

	public final GenericFindListForm getDevicemobilityinfoFindListForm() {
		return devicemobilityinfoFindListForm;
	}

	public final void setDevicemobilityinfoFindListForm(GenericFindListForm devicemobilityinfoFindListForm) {
		this.devicemobilityinfoFindListForm = devicemobilityinfoFindListForm;
	}

	/**
	 * Maps a key starting with "tk" to the name column of the matching Type table.
	 */
	private String handleTkKey2(String key) {
		// For example, `tkclass` becomes `Typeclass.name`, while `subnet` is returned unchanged
		// because `tk` is not at index 0.
		return (key.indexOf("tk") == 0) ? key.replaceFirst("tk", "Type").concat(".name") : key;
	}

	/*
	 * Builds the search condition for the visible search criteria rows
	 */
	@Override
	protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList,
			String[] _srchKeyList, GenericFindListForm _form, int _rowsVisible) throws Exception {

		StringBuilder queryBuilder = new StringBuilder();
		// The pattern array is cloned, so escaping does not alter the caller's array. The key
		// array is not cloned, so `handleTkKey2` rewrites the caller's keys in place.
		String[] srchPatternArray = _srchPatternList.clone();
		String[] srchKeyArray = _srchKeyList;
		String[] srchLimitArray = _srchLimitList;

		// Only the first `_rowsVisible` rows are used; each array must hold at least that many
		// entries.
		for (int i = 0; i < _rowsVisible; i++) {

			srchPatternArray[i] = setInitialValueInSrchPatternArray(srchPatternArray, srchLimitArray, i);

			// Opens this row's parenthesis; the `append(")")` after the branch closes it.
			startQueryBuilding(_form, queryBuilder, i);

			LOG.debug("PATTERN TYPE :: " + srchLimitArray[i]);

			srchKeyArray[i] = handleTkKey2(srchKeyArray[i]);

			String searchString = srchKeyArray[i];

			// The limit is matched ignoring case. For example, limit `contains` with key `subnet`
			// and pattern `10` produces a LIKE on `subnet` and on `subnetipv6`, each wrapped as
			// `%10%`.
			if ("beginsWith".equalsIgnoreCase(srchLimitArray[i])) {

				buildBeginsWithQuery(srchPatternArray, queryBuilder, i, searchString);

			} else if ("contains".equalsIgnoreCase(srchLimitArray[i])) {

				buildContainsQuery(srchPatternArray, queryBuilder, i, searchString);

			} else if ("endsWith".equalsIgnoreCase(srchLimitArray[i])) {

				buildEndsWithQuery(srchPatternArray, queryBuilder, i, searchString);

			} else if ("isExactly".equalsIgnoreCase(srchLimitArray[i])) {

				buildIsExactlyQuery(srchPatternArray, queryBuilder, i, searchString);

			} else if ("isEmpty".equalsIgnoreCase(srchLimitArray[i])) {

				buildQueryForIsEmptyOrIsNotEmptyClause(queryBuilder, searchString, isEmptyQuery);

			} else if ("isNotEmpty".equalsIgnoreCase(srchLimitArray[i])) {

				buildQueryForIsEmptyOrIsNotEmptyClause(queryBuilder, searchString, isNotEmptyQuery);

			} else {

				// Limits not handled above go to `handleAdditionalSearchOptions`; when it returns
				// null, nothing is written between this row's parentheses.
				addSearchOptions(srchPatternArray, srchLimitArray, queryBuilder, i, searchString);

			}
			queryBuilder.append(")");

			LOG.debug("\n****\n DeviceMobilityFindList CreateFLSearchOptionsSQL sb:" + queryBuilder.toString()
					+ "\n****\n");
		}

		// The accumulated rows are wrapped in one more outer pair of parentheses.
		return buildFinalQuery(queryBuilder);
	}

	private void startQueryBuilding(GenericFindListForm _form, StringBuilder queryBuilder, int i) {
		if (i == 0) {
			queryBuilder.append("(");
		} else {
			// The operator placed before row i is read from index i-1. With two rows this gives
			// `(A)` + operator(0) + `(B)`.
			queryBuilder.append(getSqlOperator(_form, i - 1) + "(");
		}
	}

	private void buildQueryForIsEmptyOrIsNotEmptyClause(StringBuilder queryBuilder, String searchString, String query) {
		// The same template is applied to the IPv6 twin column. For `subnet` with `isEmpty`, the
		// text is `subnet IS NULL OR subnet::lvarchar=''OR subnetipv6 IS NULL OR
		// subnetipv6::lvarchar=''`.
		queryBuilder.append(String.format(query, searchString, searchString));
		if (subnet.equals(searchString)) {
			queryBuilder.append("OR ").append(String.format(query, subnetIPv6, subnetIPv6));
		}
		if (subnetMaskSz.equals(searchString)) {
			queryBuilder.append("OR ").append(String.format(query, subnetMaskSzIPv6, subnetMaskSzIPv6));
		}
	}

	private void buildIsExactlyQuery(String[] srchPatternArray, StringBuilder queryBuilder, int i,
			String searchString) {
		// A blank exact pattern first emits `col IS NULL OR `, so rows with a null value are
		// matched as well as rows holding the empty text.
		if (srchPatternArray[i].trim().length() == 0) {
			appendIsNullOrClause(queryBuilder, searchString);
		}
		String query = String.format(likeQuery, searchString);
		// Exact match is a LIKE with no added `%`, with `my_lower` applied to both the column and
		// the pattern.
		buildQuery(queryBuilder, query, srchPatternArray[i], "') ");
		if (subnet.equals(searchString)) {
			query = String.format(likeQuery, subnetIPv6);
			queryBuilder.append("OR ").append(query).append(srchPatternArray[i]).append("') ");
			// The IPv6 term gets the `ESCAPE` clause only when the pattern contains the `pattern`
			// text, just as `buildQuery` does for the main column.
			appendEscapePattern(srchPatternArray, queryBuilder, i);
		}
		if (subnetMaskSz.equals(searchString)) {
			query = String.format(likeQuery, subnetMaskSzIPv6);
			queryBuilder.append("OR ").append(query).append(srchPatternArray[i]).append("') ");
			appendEscapePattern(srchPatternArray, queryBuilder, i);
		}

	}

	private void buildEndsWithQuery(String[] srchPatternArray, StringBuilder queryBuilder, int i,
			String searchString) {
		String query = String.format(likeQuery, searchString);
		// Pattern `10` on `subnet` gives `my_lower( subnet ::lvarchar) LIKE my_lower('%10') `. No
		// `ESCAPE` clause is added in this builder.
		queryBuilder.append(query).append("%").append(srchPatternArray[i]).append("') ");
		if (subnet.equals(searchString)) {
			query = String.format(likeQuery, subnetIPv6);
			queryBuilder.append("OR ").append(query).append("%").append(srchPatternArray[i]).append("') ");
		} else if (subnetMaskSz.equals(searchString)) {
			query = String.format(likeQuery, subnetMaskSzIPv6);
			queryBuilder.append("OR ").append(query).append("%").append(srchPatternArray[i]).append("') ");
		}
		// When the pattern is blank, `OR … IS NULL` terms are appended for the column and any IPv6
		// twin; otherwise only a space is appended.
		buildOrIsNullQuery(srchPatternArray, queryBuilder, i, searchString);

	}

	private void buildContainsQuery(String[] srchPatternArray, StringBuilder queryBuilder, int i,
			String searchString) {
		// The pattern is wrapped in `%` on both sides. As with `endsWith`, no `ESCAPE` clause is
		// appended.
		queryBuilder.append(String.format(likeQuery, searchString)).append("%").append(srchPatternArray[i])
				.append("%') ");
		if (subnet.equals(searchString)) {
			String query = "OR " + String.format(likeQuery, subnetIPv6);
			queryBuilder.append(query).append("%").append(srchPatternArray[i]).append("%') ");
		}
		if (subnetMaskSz.equals(searchString)) {
			String query = "OR " + String.format(likeQuery, subnetMaskSzIPv6);
			queryBuilder.append(query).append("%").append(srchPatternArray[i]).append("%') ");
		}
		buildOrIsNullQuery(srchPatternArray, queryBuilder, i, searchString);

	}

	private void buildBeginsWithQuery(String[] srchPatternArray, StringBuilder queryBuilder, int i,
			String searchString) {
		String query = String.format(likeQuery, searchString);
		// `buildQuery` adds the `ESCAPE` clause when needed; each IPv6 twin term is prefixed with
		// `OR `.
		buildQuery(queryBuilder, query, srchPatternArray[i], "%') ");
		if (subnet.equals(searchString)) {
			query = "OR " + String.format(likeQuery, subnetIPv6);
			buildQuery(queryBuilder, query, srchPatternArray[i], "%') ");
		}
		if (subnetMaskSz.equals(searchString)) {
			query = "OR " + String.format(likeQuery, subnetMaskSzIPv6);
			buildQuery(queryBuilder, query, srchPatternArray[i], "%') ");
		}
		buildOrIsNullQuery(srchPatternArray, queryBuilder, i, searchString);

	}

	private void buildOrIsNullQuery(String[] srchPatternArray, StringBuilder queryBuilder, int i, String searchString) {
		// `getQueryPart` is evaluated once per column (the main column plus any IPv6 twin), each
		// time with the same pattern.
		queryBuilder
				.append(getQueryPart(srchPatternArray[i], orIsNullQuery, searchString, searchString));
		if (subnet.equals(searchString)) {
			queryBuilder.append(getQueryPart(srchPatternArray[i], orIsNullQuery, subnetIPv6, subnetIPv6));
		}
		if (subnetMaskSz.equals(searchString)) {
			queryBuilder.append(getQueryPart(srchPatternArray[i], orIsNullQuery, subnetMaskSzIPv6, subnetMaskSzIPv6));
		}
	}

	private void addSearchOptions(String[] srchPatternArray, String[] srchLimitArray, StringBuilder queryBuilder, int i,
			String searchString) throws Exception {
		String addlSearchOptions = handleAdditionalSearchOptions(srchLimitArray[i], srchPatternArray[i], searchString);
		if (addlSearchOptions != null) {
			queryBuilder.append(addlSearchOptions);
		}
	}

	private void appendEscapePattern(String[] srchPatternArray, StringBuilder queryBuilder, int i) {
		// Applies the same literal-substring test as `buildQuery`, for terms built without it.
		if (srchPatternArray[i].indexOf(pattern) != -1) {
			queryBuilder.append(escapePattern);
		}
	}

	private void appendIsNullOrClause(StringBuilder queryBuilder, String searchString) {
		String isNullOr = " IS NULL OR ";
		queryBuilder.append(searchString + isNullOr);
		if (subnet.equals(searchString)) {
			queryBuilder.append(subnetIPv6 + isNullOr);
		}
		if (subnetMaskSz.equals(searchString)) {
			queryBuilder.append(subnetMaskSzIPv6 + isNullOr);
		}

	}

	/**
	 * Writes the template, the pattern and the closing suffix in that order; the `ESCAPE` clause
	 * can only follow the closing quote and parenthesis.
	 */
	private void buildQuery(StringBuilder queryBuilder, String query, String srchPatternValue, String percentageStr) {
		queryBuilder.append(query);
		queryBuilder.append(srchPatternValue);
		queryBuilder.append(percentageStr);
		if (srchPatternValue.indexOf(pattern) != -1) {
			queryBuilder.append(escapePattern);
		}

	}

	private String setInitialValueInSrchPatternArray(String[] srchPatternArray, String[] srchLimitArray, int i)
			throws Exception {
		String srchPatternVal = "";
		// The condition holds for every limit value, so the result is always the pattern passed
		// through `DbRelatedUtil.sqlEscape` with `false`.
		if (!srchLimitArray[i].equalsIgnoreCase("isEmpty") || !srchLimitArray[i].equalsIgnoreCase("isNotEmpty")) {
			srchPatternVal = DbRelatedUtil.sqlEscape(srchPatternArray[i], false);
		}
		return srchPatternVal;
	}

	private String buildFinalQuery(StringBuilder sb) {
		// With zero visible rows the result is `()`.
		if (sb.toString() != null) {
			return "(" + sb.toString() + ")";
		}
		return sb.toString();
	}

	private String getQueryPart(String srchPatternArrayValue, String queryPattern, String columnName, String value) {
		// The pattern must be non-null, since `trim` is called on it. Any non-blank pattern yields
		// a single space instead of the null/empty clause.
		return srchPatternArrayValue.trim().length() > 0 ? " " : String.format(queryPattern, columnName, value);
	}

}
