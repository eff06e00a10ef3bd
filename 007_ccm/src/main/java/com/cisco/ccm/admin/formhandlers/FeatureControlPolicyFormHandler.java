/*
 * Builds the add and edit pages for a feature control policy and saves the policy as one row whose
 * Clause column encodes its per-feature overrides. select reads the request keys and fills the
 * form. It then fills the "featureCtrl" request attribute with either catalog defaults
 * (getFeatureList) or defaults merged with a stored clause (setFeatureList). insert and update
 * both go through doUpdate, which turns the submitted feature beans back into a clause string.
 * getFeatureListCount also stores the catalog size on the shared form.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.FeatureControlPolicy;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.FeatureControlPolicyForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeFeatureControl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FeatureControlPolicyFormHandler extends BaseFormHandler {

	private static final Log LOG = LogFactory.getLog(FeatureControlPolicyFormHandler.class);

	private static final String POLICY_TABLE = "featureControlPolicy";
	private static final String FEATURE_LIST_NAME = "featureCtrl";

	public FeatureControlPolicyFormHandler(FeatureControlPolicyForm form) {
		super(form);
	}

	@Override
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
		boolean retVal = false;
		FeatureControlPolicyForm form = (FeatureControlPolicyForm) baseForm;
		String pkid = null;

		// "key" names the policy to load, and the presence of "clone" marks a copy request. In
		// that case the same key becomes the copy source that setFeatureList reads the clause
		// from.
		pkid = request.getParameter("key");
		String clone = request.getParameter("clone");

		if (clone == null)
			form.setCopyPkid("");
		else
			form.setCopyPkid(pkid);

		// A true result from populate means the policy exists, so the edit branch merges its
		// stored overrides. Otherwise the page shows plain catalog defaults.
		retVal = form.populate(pkid);

		if (retVal) {
			// edit page
			ArrayList checkboxList = setFeatureList(request, request.getLocale());
			request.setAttribute(FEATURE_LIST_NAME, checkboxList);
		} else {
			// add page
			ArrayList featureList = getFeatureList(request.getLocale());
			request.setAttribute(FEATURE_LIST_NAME, featureList);
		}

		return retVal;
	}

	@Override
	public void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
		// A new GUID is assigned before doUpdate, because doUpdate binds form.getPkid() as the
		// fourth parameter for both the INSERT and the UPDATE.
		m_form.setPkid(new RandomGUID(false).toString());
		doUpdate(request, true);
	}

	@Override
	public void update(HttpServletRequest request, BaseItemForm form) throws Exception {
		doUpdate(request, false);
	}

	public final void doUpdate(HttpServletRequest request, boolean isNew) throws Exception {

		CCMConnector con = new CCMConnector();
		vf.setTable(POLICY_TABLE);
		PreparedStatement pstmt = null;
		FeatureControlPolicyForm form = (FeatureControlPolicyForm) m_form;

		inputMap = getInput(form);
		String sql = "";
		// The catalog size is passed to the bean-list utility as the number of feature beans to
		// read back from the request.
		String featureCount = getFeatureListCount();
		String clause = "";

		List fcpList = BeanListRequestUtils.getBeanListFromRequest(request, FEATURE_LIST_NAME, "FeatureControlPolicy", featureCount);

		String clonePkid = form.getCopyPkid();

		int count = 0;

		try {
			Iterator fcpIt = fcpList.iterator();

			con.beginTransaction();
			if (isNew) {
				sql = "INSERT INTO " + POLICY_TABLE + " (Name, Description, Clause, Pkid) values (?,?,?,?)";
			} else {
				sql = "UPDATE " + POLICY_TABLE + " SET Name = ?, Description = ?, Clause = ? WHERE pkid = ?";
			}

			// Each overridden feature becomes "enum:setting", with 1 for enabled and 0 for
			// disabled, and entries are separated by ";". For example, feature 3 overridden on and
			// feature 5 overridden off give "3:1;5:0". Features that are not overridden are left
			// out, so an empty clause means no overrides.
			while (fcpIt.hasNext()) {
				FeatureControlPolicy fcp = (FeatureControlPolicy) fcpIt.next();

				int fcpEnum = 0;
				Boolean setting = Boolean.FALSE;
				Boolean override = Boolean.FALSE;
				String tmpCl = "";

				fcpEnum = fcp.getFcpEnum();
				setting = fcp.getIsenabledbydefault();
				override = fcp.getOverride();

				if (override == Boolean.TRUE) {
					count++;
					if (setting == Boolean.TRUE) {
						tmpCl = fcpEnum + ":1";
					} else {
						tmpCl = fcpEnum + ":0";
					}
					// count is raised only for overridden features, so the separator goes before
					// every entry after the first and never leads the string.
					if (count > 1) {
						clause = clause.concat(";");
					}

					clause = clause.concat(tmpCl);
				}
			}

			pstmt = con.prepareStatement(sql);

			pstmt.setString(1, form.getName());
			pstmt.setString(2, form.getDescription());
			pstmt.setString(3, clause);
			pstmt.setString(4, form.getPkid());

			LOG.debug(pstmt.toString());
			pstmt.executeUpdate();

			con.commitTransaction();
		} catch (Exception e) {
			if (clonePkid != null) {
				ArrayList featureList = getFeatureList(request.getLocale());
				ArrayList checkboxList = setFeatureList(request, request.getLocale());

				request.setAttribute(FEATURE_LIST_NAME, featureList);
				request.setAttribute(FEATURE_LIST_NAME, checkboxList);
			} else
				request.setAttribute(FEATURE_LIST_NAME, fcpList);

			con.rollbackTransaction();
			throw e;
		} finally {
			if (pstmt != null) {
				pstmt.close();
			}
			if (con != null) {
				con.close();
			}
		}
	}

	/**
	 * Lists every feature type with its localized name and its catalog default, with no override
	 * set. It is used for the add page.
	 */
	private ArrayList getFeatureList(Locale locale) throws Exception {
		String sql = "SELECT enum, name, isenabledbydefault FROM typefeaturecontrol";
		ArrayList ls = new ArrayList();
		FastAccess mapList = new FastAccess();
		// Called for its effect on the form, which is recording the catalog size in
		// featurelistlength. The returned count is not used here.
		getFeatureListCount();

		try {
			mapList.selectCustom(sql);
			GenericItemObj item = null;
			FeatureControlPolicy fcpFeature = null;

			while (!mapList.isEOF()) {
				item = mapList.getCurrentItem();
				fcpFeature = new FeatureControlPolicy();

				int fcpEnum = Integer.parseInt(DbRelatedUtil.getColumnValueAsString(item, "enum"));
				fcpFeature.setFcpEnum(fcpEnum);

				fcpFeature.setFeatureName(EnumUtil.getLocalizedString(TypeFeatureControl.class, locale, fcpEnum));

				// The catalog default sets both the Boolean state and the "Enabled" or "Disabled"
				// label shown as the default value.
				if (item.isBoolVal("isenabledbydefault")) {
					fcpFeature.setIsenabledbydefault(Boolean.TRUE);
					fcpFeature.setDefaultValue("Enabled");
				} else {
					fcpFeature.setIsenabledbydefault(Boolean.FALSE);
					fcpFeature.setDefaultValue("Disabled");
				}

				ls.add(fcpFeature);
				mapList.moveNext();
			}
		} catch (Exception e) {
			throw new Exception(e);
		}
		return ls;
	}

	/**
	 * Returns the row count of typefeaturecontrol as a string and also stores it as an int on the
	 * form. The result is "0" if the query returns no row.
	 */
	private String getFeatureListCount() throws Exception {
		CCMConnector con = new CCMConnector();
		Statement stmt = con.createStatement();
		FeatureControlPolicyForm form = (FeatureControlPolicyForm) m_form;
		String countSql = "SELECT count(*) as featurecount from typefeaturecontrol";
		String featureCount = "0";

		try {
			LOG.debug("SQL :: " + countSql);
			ResultSet rs = stmt.executeQuery(countSql);
			if (rs.next()) {
				featureCount = rs.getString("featurecount");
			}
			rs.close();
			form.setFeaturelistlength(Integer.parseInt(featureCount));
		} finally {
			stmt.close();
			con.close();
		}

		return featureCount;
	}

	/**
	 * Lists every feature with its catalog default, then applies the stored clause of the copy
	 * source, or of the form's own pkid when no copy source is set. Each feature named in the
	 * clause is marked overridden, with its state taken from the clause.
	 */
	private ArrayList setFeatureList(HttpServletRequest request, Locale locale) throws Exception {
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		FeatureControlPolicyForm form = (FeatureControlPolicyForm) m_form;

		ArrayList ls = new ArrayList();
		FastAccess mapList = new FastAccess();
		String featureCount = getFeatureListCount();
		String clonePkid = form.getCopyPkid();

		BeanListRequestUtils.getBeanListFromRequest(request, FEATURE_LIST_NAME, "FeatureControlPolicy", featureCount);

		String sql = "SELECT clause FROM featurecontrolpolicy WHERE pkid = ?";
		String clause = "";
		String[] arrayClause = null;
		LOG.debug("SQL :: " + sql);
		con.beginTransaction();
		pstmt = con.prepareStatement(sql);

		// A non-empty copy pkid takes precedence, so a cloned page starts from the source policy's
		// overrides rather than the new policy's.
		if (clonePkid != null && clonePkid.length() > 0)
			pstmt.setString(1, clonePkid);
		else
			pstmt.setString(1, form.getPkid());

		ResultSet rs = pstmt.executeQuery();
		LOG.debug(pstmt.toString());
		if (rs.next()) {
			clause = rs.getString("clause");
		}

		rs.close();
		con.commitTransaction();

		// "3:1;5:0" splits into "3:1" and "5:0". Each of these is split again on ":" below into an
		// enum and a setting.
		arrayClause = clause.split(";");

		String sql2 = "SELECT enum, name, isenabledbydefault FROM typefeaturecontrol";
		LOG.debug("SQL2 :: " + sql2);

		try {
			mapList.selectCustom(sql2);
			GenericItemObj item = null;
			FeatureControlPolicy fcpFeature = null;

			while (!mapList.isEOF()) {
				item = mapList.getCurrentItem();
				fcpFeature = new FeatureControlPolicy();
				int clEnum = 0;
				int clSetting = 0;
				String[] clauseList = null;

				int fcpEnum = Integer.parseInt(DbRelatedUtil.getColumnValueAsString(item, "enum"));
				fcpFeature.setFcpEnum(fcpEnum);

				fcpFeature.setFeatureName(EnumUtil.getLocalizedString(TypeFeatureControl.class, locale, fcpEnum));

				if (item.isBoolVal("isenabledbydefault")) {
					fcpFeature.setIsenabledbydefault(Boolean.TRUE);
					fcpFeature.setDefaultValue("Enabled");
				} else {
					fcpFeature.setIsenabledbydefault(Boolean.FALSE);
					fcpFeature.setDefaultValue("Disabled");
				}

				// An empty or null clause skips the parsing, leaving every feature at its catalog
				// default and not overridden.
				if (clause != null && clause.length() > 0) {
					for (int i = 0; i < arrayClause.length; i++) {
						clauseList = arrayClause[i].split(":");
						clEnum = Integer.parseInt(clauseList[0]);
						clSetting = Integer.parseInt(clauseList[1]);
						// The clause enum is matched against the feature's own enum value.
						if (clEnum == fcpEnum) {
							fcpFeature.setOverride(Boolean.TRUE);
							// For example, entry "5:0" on feature 5 sets override true and the
							// state disabled, while the default label keeps the catalog value.
							if (clSetting == 1) {
								fcpFeature.setIsenabledbydefault(Boolean.TRUE);
							} else {
								fcpFeature.setIsenabledbydefault(Boolean.FALSE);
							}
						}
					}
				}

				ls.add(fcpFeature);
				mapList.moveNext();
			}
		} catch (Exception e) {
			throw new Exception(e);
		} finally {
			if (pstmt != null) {
				pstmt.close();
			}
			if (con != null) {
				con.close();
			}
		}
		return ls;
	}
}
