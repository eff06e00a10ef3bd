/*
 * Manages feature control policies. A policy row stores its overrides as a clause string of
 * ";"-separated "enum:setting" pairs, where setting 1 means enabled and 0 means disabled. select
 * loads the form and puts the per-feature bean list into the request under "featureCtrl". For an
 * existing policy that list comes from setFeatureList, with the stored clause applied; otherwise
 * it comes from getFeatureList, which gives the type-table defaults. insert assigns a new GUID and
 * update reuses the pkid; both go through doUpdate, which reads the posted beans back, builds the
 * clause from the overridden entries and writes a single row. getFeatureListCount counts the
 * feature types and records that length on the form, and the count sizes the bean list read from
 * the request.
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

public class FeatureControlPolicyFormHandler extends BaseFormHandler {
    
    private static final Log LOG = LogFactory
            .getLog(FeatureControlPolicyFormHandler.class);

    /**
     * The table that doUpdate writes to, either by INSERT or by UPDATE.
     */
    private static final String POLICY_TABLE = "featureControlPolicy";
    /**
     * The request attribute name of the feature bean list; it is also passed to
     * BeanListRequestUtils when the posted list is read back.
     */
    private static final String FEATURE_LIST_NAME = "featureCtrl";
    
    /**
     * constructor.
     *
     * @param   form   FeatureControlPolicyForm
     */
    public FeatureControlPolicyFormHandler(FeatureControlPolicyForm form) {
        super(form);
    }

    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        FeatureControlPolicyForm form = (FeatureControlPolicyForm)baseForm;
        // "key" is the pkid being viewed. The mere presence of "clone" makes it the copy source,
        // which setFeatureList then uses to read the clause.
        String pkid = request.getParameter("key");
        String clone = request.getParameter("clone");
        List featureList, checkboxList;
        
        if (clone == null) {
        	form.setCopyPkid("");
        } else {
        	form.setCopyPkid(pkid);
        }
        // A true result means an existing policy was loaded (edit); false leads to the add path
        // with plain defaults.
        retVal = form.populate(pkid);
        if (retVal == true){
        	// Edit Feature Policy - Featurelist with the policy's overrides applied
        	checkboxList = setFeatureList(request, request.getLocale());
        	request.setAttribute(FEATURE_LIST_NAME, checkboxList);        	
        }else{
        	// Add New featurelist contains all 	
            featureList = getFeatureList(request.getLocale());
            request.setAttribute(FEATURE_LIST_NAME, featureList);
        }

        return retVal;
    }
    
    @Override
    public void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
		// The GUID must be set before doUpdate, whose INSERT binds form.getPkid() as the new row's
		// pkid.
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
        // Also stores the feature count on the form; the count tells the bean-list reader how many
        // entries to expect.
        String featureCount = getFeatureListCount();
        String clause = "";
        
        List fcpList = BeanListRequestUtils.getBeanListFromRequest(request,FEATURE_LIST_NAME, "FeatureControlPolicy", featureCount);        
        String clonePkid = form.getCopyPkid();
        
        int count = 0;
        try {
        	Iterator fcpIt = fcpList.iterator();
            con.beginTransaction();
            
            // Both statements take name, description, clause and pkid in the same order, so one
            // set of bindings serves both.
            if(isNew == true) {
                sql = "INSERT INTO "+POLICY_TABLE+" (Name, Description, Clause, Pkid) values (?,?,?,?)";
            } else {
                sql = "UPDATE "+POLICY_TABLE+" SET Name = ?, Description = ?, Clause = ? WHERE pkid = ?";
            }
            while (fcpIt.hasNext()) {
                FeatureControlPolicy fcp = (FeatureControlPolicy)fcpIt.next();
                int fcpEnum=0;
                Boolean setting=Boolean.FALSE;
                Boolean override=Boolean.FALSE;
                String tmpCl="";
                
                fcpEnum = fcp.getFcpEnum();
                setting = fcp.getIsenabledbydefault();
                override = fcp.getOverride();
                
                // Only overridden features enter the clause, and ";" goes before each entry after
                // the first. For example, enum 5 enabled and enum 12 disabled give "5:1;12:0".
                if (override == Boolean.TRUE) {
                	count ++;
                	if (setting==Boolean.TRUE) {
                		tmpCl = fcpEnum+":1";
                	}else {
                		tmpCl = fcpEnum+":0";
                	}
                	if (count>1) {
                		clause = clause.concat(";");
                	}
                	clause = clause.concat(tmpCl);
                } 
            }
           
            // A single row is written after the clause is fully built.
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1,form.getName());
            pstmt.setString(2,form.getDescription());
            pstmt.setString(3,clause);
            pstmt.setString(4,form.getPkid());
            LOG.debug(pstmt.toString());
            pstmt.executeUpdate();
            con.commitTransaction();
        } catch (Exception e) {
            // On failure the transaction is rolled back and resources closed, a feature list is
            // put back on the request so the page can redisplay, and the original exception is
            // rethrown.
            con.rollbackTransaction();           
            if (pstmt != null) {
                pstmt.close();
            }
            if (con != null) {
            	con.close();
            }
            // redisplay list out of DB when a copy pkid is set, else redisplay list from request 
            if (clonePkid != null) {           
            	List featureList = getFeatureList(request.getLocale());
            	List checkboxList = setFeatureList(request, request.getLocale());
            	request.setAttribute(FEATURE_LIST_NAME, featureList);
            	request.setAttribute(FEATURE_LIST_NAME, checkboxList);
            }else{
            	request.setAttribute(FEATURE_LIST_NAME, fcpList);
            }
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
    
    // all features list from TypeFeatureControl table
    private List getFeatureList(Locale locale) throws Exception {
        // Ordered by name, as in setFeatureList, so add and edit screens list features in the same
        // order.
        String sql = "SELECT enum, name, isenabledbydefault FROM typefeaturecontrol ORDER BY name";
        List ls = new LinkedList();
        FastAccessLocal mapList = new FastAccessLocal(); 
        // Called only so the form's featurelistlength is set; the returned count is not used here.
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
                
                // Both isenabledbydefault and the "Enabled"/"Disabled" label come from the type
                // table here.
                if(item.isBoolVal("isenabledbydefault")) {
                    fcpFeature.setIsenabledbydefault(Boolean.TRUE);
                    fcpFeature.setDefaultValue("Enabled");  
                }else{
                    fcpFeature.setIsenabledbydefault(Boolean.FALSE);
                    fcpFeature.setDefaultValue("Disabled");
                }
                ls.add(fcpFeature);
                mapList.moveNext();
            }
            
            return ls;
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    private String getFeatureListCount() throws Exception {
	    CCMConnector con = new CCMConnector();
	    // Stays "0" when the count query returns no row.
	    String featureCount = "0";
	    FeatureControlPolicyForm form = (FeatureControlPolicyForm)m_form;
	    Statement stmt=null;
	    try {
	        stmt = con.createStatement();
	        String countSql = "SELECT count(*) as featurecount from typefeaturecontrol";
	        LOG.debug("SQL :: " + countSql);
	        ResultSet rs = stmt.executeQuery(countSql);
	        if (rs.next()) {
				featureCount = rs.getString("featurecount");
			}
	        rs.close();
        } catch (Exception e) {
	        throw new Exception(e);
        }finally{
	        if (stmt!=null) {
	        	stmt.close();
	        }
	        if (con!=null) {
	        	con.close();
	        }
		}
		// Parsed and stored on the form after the connection is closed.
		form.setFeaturelistlength(Integer.parseInt(featureCount));
		return featureCount;
    }

    // all features, with the overrides of the stored policy clause applied
    private List setFeatureList(HttpServletRequest request, Locale locale) throws Exception {
    	CCMConnector con = new CCMConnector();
    	PreparedStatement pstmt = null;
        FeatureControlPolicyForm form = (FeatureControlPolicyForm) m_form; 
        List ls = new LinkedList();
        FastAccess mapList = new FastAccess();
        String featureCount =  getFeatureListCount();
   
        // A non-empty copy pkid makes the clause come from the cloned policy; otherwise the form's
        // own pkid is used.
        String clonePkid = form.getCopyPkid();
        BeanListRequestUtils.getBeanListFromRequest(request,FEATURE_LIST_NAME, "FeatureControlPolicy", featureCount);        
        	
        String sql = "SELECT clause FROM featurecontrolpolicy WHERE pkid = ?";
        String clause = "";
        String[] arrayClause = null;
        LOG.debug("SQL :: " + sql);
				       
        try {
            con.beginTransaction();
            pstmt = con.prepareStatement(sql);
            if (clonePkid != null && clonePkid.length() > 0 ){            	
            	pstmt.setString(1, clonePkid);
            }else {
            	pstmt.setString(1,form.getPkid());
            }
            ResultSet rs = pstmt.executeQuery();
            LOG.debug(pstmt.toString());
            // With no matching row, clause stays "" and no overrides are applied.
            if (rs.next()) {
    		    clause = rs.getString("clause");
    		}
            rs.close();
            con.commitTransaction();
            
            // Splits the clause into its "enum:setting" entries, e.g. "5:1;12:0" gives "5:1" and
            // "12:0".
            arrayClause = clause.split(";");
            String sql2 = "SELECT enum, name, isenabledbydefault FROM typefeaturecontrol ORDER BY name";
            LOG.debug("SQL2 :: " + sql2);
            mapList.selectCustom(sql2);
            GenericItemObj item = null;
            FeatureControlPolicy fcpFeature = null;
            
            int clEnum=0, clSetting=0;
            String[] clauseList = null;
            while (!mapList.isEOF()) {
                item = mapList.getCurrentItem();               
                fcpFeature = new FeatureControlPolicy();
                
                int fcpEnum = Integer.parseInt(DbRelatedUtil.getColumnValueAsString(item, "enum"));
                fcpFeature.setFcpEnum(fcpEnum);
                fcpFeature.setFeatureName(EnumUtil.getLocalizedString(TypeFeatureControl.class, locale, fcpEnum));
                
                if(item.isBoolVal("isenabledbydefault")) {
                    fcpFeature.setIsenabledbydefault(Boolean.TRUE);
                    fcpFeature.setDefaultValue("Enabled");  
                }else{
                    fcpFeature.setIsenabledbydefault(Boolean.FALSE);
                    fcpFeature.setDefaultValue("Disabled");                    
                }
                
                        
                // Each clause entry is checked against this feature. For feature 12 and clause
                // "5:1;12:0", the feature gets override TRUE and isenabledbydefault FALSE, while
                // defaultValue keeps the type-table label. An entry without ":" throws and fails
                // the whole list.
                if (clause != null && clause.length()>0) {
                    for (int i = 0; i<arrayClause.length; i++) {
                        clauseList = arrayClause[i].split(":"); 
                        clEnum = Integer.parseInt(clauseList[0]);
                        clSetting = Integer.parseInt(clauseList[1]);
                        
                        if(clEnum == fcpEnum) {                        	
                        	fcpFeature.setOverride(Boolean.TRUE);
                        	if(clSetting==1)
                        		fcpFeature.setIsenabledbydefault(Boolean.TRUE);
                        	else
                        		fcpFeature.setIsenabledbydefault(Boolean.FALSE);        
                        }
                    }
                }
                ls.add(fcpFeature);
                mapList.moveNext();
            }
        
        } catch (Exception e) {
            throw new Exception(e);
        }finally {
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
