/*
 * Groups four route-partition rule beans behind one admin form whose primary table is
 * remoteObjectPartitionRule: enterprise number, E.164 number, enterprise pattern and E.164
 * pattern. The constructor's reset call creates all four beans. The flat RoutePartition getters
 * and setters then read and write each bean's fkRoutePartition directly, so a form value and its
 * bean never disagree. Replacing a bean through its setter makes the matching flat accessors act
 * on the new bean from then on.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.RemoteObjectPartitionRuleBean;

import java.util.List;

/**
 * Remote object partition rule form.
 */
public final class RemoteObjectPartitionRuleForm extends BaseItemForm {

    /**
     * These fields are package-private, so classes in this package can reach the beans without the
     * getters. All four must be non-null before any partition accessor is called.
     */
    RemoteObjectPartitionRuleBean enterpriseNumberRuleBean;
    RemoteObjectPartitionRuleBean e164NumberRuleBean;
    RemoteObjectPartitionRuleBean enterprisePatternRuleBean;
    RemoteObjectPartitionRuleBean e164PatternRuleBean;
    public RemoteObjectPartitionRuleForm() {
        reset();
    }
    
    String enterpriseNumberRuleBeanRoutePartition;
	/**
	 * Delegates to the enterprise number bean, so a value set through this property is also seen
	 * by getEnterpriseNumberRuleBean().getFkRoutePartition(). If that bean is null, this throws
	 * NullPointerException.
	 */
	public String getEnterpriseNumberRuleBeanRoutePartition() {
		return enterpriseNumberRuleBean.getFkRoutePartition();
	}

	public void setEnterpriseNumberRuleBeanRoutePartition(
			String enterpriseNumberRuleBeanRoutePartition) {
		enterpriseNumberRuleBean.setFkRoutePartition(enterpriseNumberRuleBeanRoutePartition);
	}
	
	String e164NumberRuleBeanRoutePartition;
	public String getE164NumberRuleBeanRoutePartition() {
		return e164NumberRuleBean.getFkRoutePartition();
	}

	public void setE164NumberRuleBeanRoutePartition(
			String e164NumberRuleBeanRoutePartition) {
		e164NumberRuleBean.setFkRoutePartition(e164NumberRuleBeanRoutePartition);
	}
	
	String enterprisePatternRuleBeanRoutePartition;
	public String getEnterprisePatternRuleBeanRoutePartition() {
		return enterprisePatternRuleBean.getFkRoutePartition();
	}
	
	public void setEnterprisePatternRuleBeanRoutePartition(
			String enterprisePatternRuleBeanRoutePartition) {
		enterprisePatternRuleBean.setFkRoutePartition(enterprisePatternRuleBeanRoutePartition);
	}
	
	String e164PatternRuleBeanRoutePartition;
	public String getE164PatternRuleBeanRoutePartition() {
		return e164PatternRuleBean.getFkRoutePartition();
	}

	public void setE164PatternRuleBeanRoutePartition(
			String e164PatternRuleBeanRoutePartition) {
		e164PatternRuleBean.setFkRoutePartition(e164PatternRuleBeanRoutePartition);
	}

    /**
     * Reset the intialized values.
     */
    @Override
    public void reset() {
    	// Creates four new beans instead of clearing the old ones. A bean a caller fetched before
    	// the reset no longer affects the form.
    	enterpriseNumberRuleBean = new RemoteObjectPartitionRuleBean();
    	e164NumberRuleBean = new RemoteObjectPartitionRuleBean();
    	enterprisePatternRuleBean = new RemoteObjectPartitionRuleBean();
    	e164PatternRuleBean = new RemoteObjectPartitionRuleBean();
    }
      
	/**
     * return table name
     */
    @Override
    public String getPrimaryTable() {
        return "remoteObjectPartitionRule";
    }

    /**
     * list of name values to be ignored during assembly.
     */
    @Override
    public List getIgnoreList() {
        // Returns null, not an empty list, so callers get no ignore list at all.
        return null;
    }

	/**
	 * @return the enterpriseNumberRuleBean
	 */
	public RemoteObjectPartitionRuleBean getEnterpriseNumberRuleBean() {
		return enterpriseNumberRuleBean;
	}

	/**
	 * @param enterpriseNumberRuleBean the enterpriseNumberRuleBean to set
	 */
	public void setEnterpriseNumberRuleBean(
			RemoteObjectPartitionRuleBean enterpriseNumberRuleBean) {
		// The enterprise number partition accessors act on whatever bean is set here. Setting null
		// makes them throw NullPointerException until reset or another set runs.
		this.enterpriseNumberRuleBean = enterpriseNumberRuleBean;
	}

	/**
	 * @return the e164NumberRuleBean
	 */
	public RemoteObjectPartitionRuleBean getE164NumberRuleBean() {
		return e164NumberRuleBean;
	}

	/**
	 * @param numberRuleBean the e164NumberRuleBean to set
	 */
	public void setE164NumberRuleBean(
			RemoteObjectPartitionRuleBean numberRuleBean) {
		e164NumberRuleBean = numberRuleBean;
	}

	/**
	 * @return the enterprisePatternRuleBean
	 */
	public RemoteObjectPartitionRuleBean getEnterprisePatternRuleBean() {
		return enterprisePatternRuleBean;
	}

	/**
	 * @param enterprisePatternRuleBean the enterprisePatternRuleBean to set
	 */
	public void setEnterprisePatternRuleBean(
			RemoteObjectPartitionRuleBean enterprisePatternRuleBean) {
		this.enterprisePatternRuleBean = enterprisePatternRuleBean;
	}

	/**
	 * @return the e164PatternRuleBean
	 */
	public RemoteObjectPartitionRuleBean getE164PatternRuleBean() {
		return e164PatternRuleBean;
	}

	/**
	 * @param patternRuleBean the e164PatternRuleBean to set
	 */
	public void setE164PatternRuleBean(
			RemoteObjectPartitionRuleBean patternRuleBean) {
		e164PatternRuleBean = patternRuleBean;
	}


}
