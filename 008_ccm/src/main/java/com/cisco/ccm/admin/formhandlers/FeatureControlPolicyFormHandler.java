/*
 * Edits a feature control policy whose Clause column lists overridden features as "enum:setting"
 * pairs joined by ";", where setting 1 means enabled and 0 disabled. select publishes under
 * request attribute "featureCtrl" one FeatureControlPolicy bean per typefeaturecontrol row,
 * ordered by name. For a stored or cloned policy, setFeatureList decodes the saved clause into
 * each bean's override and enabled flags. doUpdate reads those beans back using the current
 * feature count, encodes the overridden ones into a new clause, and inserts or updates the policy
 * row.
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
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeFeatureControl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FeatureControlPolicyFormHandler extends BaseFormHandler
{  	
    private final static Log LOG = LogFactory.getLog(FeatureControlPolicyFormHandler.class);
    private final static String POLICY_TABLE = "featureControlPolicy";
    /**
     * Request attribute and bean-list name shared by select, doUpdate and setFeatureList for the
     * feature rows.
     */
    private final static String FEATURE_LIST_NAME = "featureCtrl";

	public FeatureControlPolicyFormHandler(FeatureControlPolicyForm form)
    {
		super(form);
	}

	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String strMappingID)  throws Exception
	{
		boolean bRetVal = false;
		FeatureControlPolicyForm form = (FeatureControlPolicyForm)baseForm;

		// Attempt to get the item requested.
		String strPkId = request.getParameter("key");
		// With a clone parameter, copyPkid keeps the source key so setFeatureList reads the clause
		// from that policy; otherwise it is cleared.
		String clone = request.getParameter("clone");
		if ( clone == null )
			form.setCopyPkid("");
		else
			form.setCopyPkid(strPkId);
		bRetVal = form.populate(strPkId);
		// A found policy gets its saved overrides applied; otherwise only the default settings are
		// listed.
		if(bRetVal)
		{
			List checkboxList = setFeatureList(request,request.getLocale());
			request.setAttribute(FEATURE_LIST_NAME,checkboxList);
		}
		else
		{
			List featureList = getFeatureList(request.getLocale());
			request.setAttribute(FEATURE_LIST_NAME,featureList);
		}
		return bRetVal;
	}
	
    public void insert(HttpServletRequest request, BaseItemForm form)
    throws Exception
	{
		// A new GUID pkid is set before doUpdate, which binds it as the fourth parameter of the
		// insert.
		m_form.setPkid(new RandomGUID(false).toString());
		doUpdate(request, true);
	}

	public void update(HttpServletRequest request, BaseItemForm form)
    throws Exception
	{
		doUpdate(request, false);
	}

	public final void doUpdate(HttpServletRequest request, boolean isNew)
    throws Exception
	{ 
		CCMConnector con = new CCMConnector();
		vf.setTable(POLICY_TABLE);
		PreparedStatement pstmt = null;
		FeatureControlPolicyForm form = (FeatureControlPolicyForm)m_form;
		inputMap = getInput(form);
		String sql = "";
		// The current number of feature types tells BeanListRequestUtils how many indexed
		// "featureCtrl" beans to read.
		String featureCount = getFeatureListCount();
		String clause = "";
		List fcpList = BeanListRequestUtils.getBeanListFromRequest(request,FEATURE_LIST_NAME,"FeatureControlPolicy",featureCount);
		String clonePkid = form.getCopyPkid();

		int count = 0;
		try 
		{
			Iterator fcpIt = fcpList.iterator();
			con.beginTransaction();
			// Both statements take Name, Description, Clause and Pkid in that order, so one
			// binding sequence serves insert and update.
			if(isNew)
			{
				sql = "INSERT INTO featureControlPolicy (Name, Description, Clause, Pkid) values (?,?,?,?)";
			}
			else //isModify
			{
				sql = "UPDATE featureControlPolicy SET Name = ?, Description = ?, Clause = ? WHERE pkid = ?";
			}
			// Only overridden features enter the clause, in list order, each as its enum plus ":1"
			// if enabled or ":0" if not; ";" is added from the second entry on. Example: 3
			// overridden and enabled, 5 not overridden, 7 overridden and disabled give "3:1;7:0".
			// No overrides gives an empty clause.
			while (fcpIt.hasNext()) 
			{	
				FeatureControlPolicy fcp = (FeatureControlPolicy)fcpIt.next();				
				int fcpEnum = 0;
				Boolean setting = Boolean.FALSE;
				Boolean override = Boolean.FALSE;
				String tmpCl = "";
				fcpEnum = fcp.getFcpEnum();
				setting = fcp.getIsenabledbydefault();
				override = fcp.getOverride();
				if(override == Boolean.TRUE)
				{
					count++;
					if(setting == Boolean.TRUE)
						tmpCl = fcpEnum + ":1";
					else
						tmpCl = fcpEnum + ":0";
					if(count > 1)	
						clause = clause.concat(";");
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
		}
		catch (Exception e)
		{					
			// On failure the feature list is put back on the request so the page can be shown
			// again before the exception is rethrown. With a non-null copyPkid the list is rebuilt
			// from the database; otherwise the submitted beans are reused.
			con.rollbackTransaction();			
			if ( pstmt != null )
			{
				pstmt.close();
			}

			if ( con != null )
			{
				con.close();
			}
			
			if ( clonePkid != null  )
			{
				List featureList = getFeatureList(request.getLocale());
				List checkboxList = setFeatureList(request, request.getLocale());
				
				request.setAttribute(FEATURE_LIST_NAME,featureList);
				request.setAttribute(FEATURE_LIST_NAME,checkboxList);
			}
			else
			{
				request.setAttribute(FEATURE_LIST_NAME,fcpList);
			}
			
			throw e;
		}
		finally
		{
			if ( pstmt != null ) pstmt.close();
			if ( con != null ) con.close();
		}
	}
	
	/**
	 * Lists every feature type ordered by name, with its localized name and its default both as a
	 * flag and as the text "Enabled" or "Disabled", and no overrides; used when no policy could be
	 * loaded.
	 */
	private List getFeatureList(Locale locale)  throws Exception
	{
		String sql = "SELECT enum, name, isenabledbydefault FROM typefeaturecontrol ORDER BY name";
		LinkedList ls = new LinkedList();
		FastAccessLocal mapList = new FastAccessLocal();
		// Called only for its side effect of recording the feature count on the form.
		getFeatureListCount();
		try
		{						
			mapList.selectCustom(sql);			
			GenericItemObj item = null;
			FeatureControlPolicy fcpFeature = null;
			while(!mapList.isEOF())
			{
				item = mapList.getCurrentItem();
				fcpFeature = new FeatureControlPolicy();
				int fcpEnum = Integer.parseInt(DbRelatedUtil.getColumnValueAsString(item, "enum"));
				fcpFeature.setFcpEnum(fcpEnum);
				fcpFeature.setFeatureName(EnumUtil.getLocalizedString(TypeFeatureControl.class, locale,fcpEnum));
				if(item.isBoolVal("isenabledbydefault"))
				{
					fcpFeature.setIsenabledbydefault(Boolean.TRUE);
					fcpFeature.setDefaultValue("Enabled");
				} else {
					fcpFeature.setIsenabledbydefault(Boolean.FALSE);
					fcpFeature.setDefaultValue("Disabled");
				}
				ls.add(fcpFeature);
				mapList.moveNext();
			}
			return ls;
		}
		catch (Exception e) 
		{
			throw new Exception(e);
		}
	}
	
	/**
	 * Counts feature types, stores the count as the form's featurelistlength and returns it as a
	 * string; the result is "0" if the query returns no row.
	 */
	private String getFeatureListCount()  throws Exception
	{
		CCMConnector con = new CCMConnector();
		Statement stmt = null;
		ResultSet rs = null;
		FeatureControlPolicyForm form = (FeatureControlPolicyForm)m_form;
		String countSql = "SELECT count(*) as featurecount from typefeaturecontrol";
		String featureCount = "0";
		try
		{
			stmt = con.createStatement();
			LOG.debug("SQL :: " +countSql);					
			rs = stmt.executeQuery(countSql);
			if(rs.next())
			{
				featureCount = rs.getString("featurecount");
			}
			
			form.setFeaturelistlength(Integer.parseInt(featureCount));
			return featureCount;
		}
		finally
		{
			if ( rs != null ) rs.close();
			if ( stmt != null ) stmt.close();
			con.close();
		}
	}
	
	/**
	 * Builds the same list as getFeatureList, then applies the clause of the clone source
	 * (copyPkid, if non-empty) or else of the form's own policy.
	 */
	private List setFeatureList(HttpServletRequest request, Locale locale)  throws Exception
	{
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;		
		FeatureControlPolicyForm form = (FeatureControlPolicyForm)m_form;
		LinkedList ls = new LinkedList();
		FastAccess mapList = new FastAccess();
		String featureCount = getFeatureListCount();
		String clonePkid = form.getCopyPkid();
		BeanListRequestUtils.getBeanListFromRequest(request,FEATURE_LIST_NAME,"FeatureControlPolicy",featureCount);
		String sql = "SELECT clause FROM featurecontrolpolicy WHERE pkid = ?";
		String clause = "";
		String[] arrayClause = null;	
		
		LOG.debug("SQL :: " +sql);
		try
		{						
			con.beginTransaction();
			pstmt = con.prepareStatement(sql);
			
			if ( clonePkid != null && clonePkid.length() > 0 )
				pstmt.setString(1,clonePkid);
			else
				pstmt.setString(1, form.getPkid());
			
			ResultSet rs = pstmt.executeQuery();
			LOG.debug(pstmt.toString());
			// When no policy row is found, clause stays empty, so no overrides are applied.
			if(rs.next())
			{
				clause = rs.getString("clause");
			}
			rs.close();
			con.commitTransaction();
			
			if(clause != null)
				arrayClause = clause.split(";");
			
			String sql2 = "SELECT enum, name, isenabledbydefault FROM typefeaturecontrol ORDER BY name";
			LOG.debug("SQL2 :: " +sql2);
			mapList.selectCustom(sql2);
			
			GenericItemObj item = null;
			FeatureControlPolicy fcpFeature = null;
			while(!mapList.isEOF())
			{
				item = mapList.getCurrentItem();
				fcpFeature = new FeatureControlPolicy();
				int clEnum = 0;
				int clSetting = 0;
				String[] clauseList = null;

				int fcpEnum = Integer.parseInt(DbRelatedUtil.getColumnValueAsString(item, "enum"));
				fcpFeature.setFcpEnum(fcpEnum);
				fcpFeature.setFeatureName(EnumUtil.getLocalizedString(TypeFeatureControl.class, locale, fcpEnum));
				if(item.isBoolVal("isenabledbydefault"))
				{
					fcpFeature.setIsenabledbydefault(Boolean.TRUE);
					fcpFeature.setDefaultValue("Enabled");
				} else {
					fcpFeature.setIsenabledbydefault(Boolean.FALSE);
					fcpFeature.setDefaultValue("Disabled");
				}
				if(clause != null && clause.length() > 0)
				{
					// Each entry must be two integers separated by ":"; a matching enum sets
					// override and replaces the default flag, with 1 meaning enabled. Example:
					// with "3:1;7:0", feature 7 shows as overridden and disabled, while features
					// absent from the clause keep their defaults and get no override.
					for(int i = 0; i < arrayClause.length; i++)
					{
						clauseList = (arrayClause[i]).split(":");
						clEnum = Integer.parseInt(clauseList[0]);
						clSetting = Integer.parseInt(clauseList[1]);
						if(clEnum == fcpEnum)
						{
							fcpFeature.setOverride(Boolean.TRUE);
							if(clSetting == 1)
								fcpFeature.setIsenabledbydefault(Boolean.TRUE);
							else
								fcpFeature.setIsenabledbydefault(Boolean.FALSE);
						}
					}
				}
				ls.add(fcpFeature);
				mapList.moveNext();
			}
			return ls;
		}
		catch (Exception e) 
		{
			// Any failure, including a malformed clause entry, is rethrown wrapped in a plain
			// Exception.
			throw new Exception(e);
		}
		finally
		{
			if ( pstmt != null ) pstmt.close();
			if ( con != null ) con.close();
		}
	}
}
