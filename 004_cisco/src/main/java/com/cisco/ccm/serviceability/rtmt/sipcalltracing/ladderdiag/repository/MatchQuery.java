/*
 * Collects search constraints for a repository match plus a row limit, which a consumer reads back
 * through the getters. Range constraints are stored as parallel min and max lists, so entry i of
 * each list forms one pair; group and parse-rule constraints pair the same way. Field constraints
 * are FieldInfo objects: addFieldConstraint creates one and returns its index, and
 * addFieldAlternative uses that index to append more entries to the same constraint. The getters
 * hand out the query's own lists, not copies, so changes made through them alter the query.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.repository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MatchQuery {

	public enum Operator {EQUALS, NOT_EQUALS};
	
	/**
	 * Stored as given; nothing here checks or applies it.
	 */
	private int maxNumRows = 0;
	private final List<Calendar> minTimeConstraints = new ArrayList<Calendar>(16);
	private final List<Calendar> maxTimeConstraints = new ArrayList<Calendar>(16);
	private final List<Integer> minStartByteConstraints = new ArrayList<Integer>(16);
	private final List<Integer> maxStartByteConstraints = new ArrayList<Integer>(16);
	private final List<String> additionalTextConstraints = new ArrayList<String>(16);
	private final List<String> logFilenameConstraints = new ArrayList<String>(16);
	private final List<String> groupConstraints = new ArrayList<String>(16);
	private final List<String> parseRuleConstraints = new ArrayList<String>(16);
	private final List<FieldInfo> fieldConstraints = new ArrayList<FieldInfo>(16);
	
	
	public MatchQuery(int maxRows) {
		this.maxNumRows = maxRows;
	}
	
	/**
	 * Appends to both lists together so they stay the same length; a first call makes pair 0 and a
	 * second call makes pair 1.
	 */
	public void addTimeConstraint(Calendar min, Calendar max) {
		this.minTimeConstraints.add(min);
		this.maxTimeConstraints.add(max);
		
	}
	
	public void addStartByteConstraint(int min, int max) {
		this.minStartByteConstraints.add(min);
		this.maxStartByteConstraints.add(max);
	}
	
	public void addAddtionalTextConstraint(String text) {
		this.additionalTextConstraints.add(text);
	}

	public void addLogNameConstraint(String logName) {
		this.logFilenameConstraints.add(logName);
	}
	
	public void addParseRuleConstraint(String group, String parseRule) {
		this.groupConstraints.add(group);
		this.parseRuleConstraints.add(parseRule);
	}
	
	/**
	 * Returns the new constraint's position: the first call yields 0, the next 1, and so on; keep
	 * it to add alternatives later.
	 */
	public int addFieldConstraint(String group, String parseRule,
			                       String fieldName, Operator operator, String fieldValue) {
		
		FieldInfo fieldInfo = new FieldInfo();
		fieldInfo.addAlternative(group, parseRule, fieldName, operator, fieldValue);
		this.fieldConstraints.add(fieldInfo);
		
		return this.fieldConstraints.size() - 1;
	}

	/**
	 * Leaves group and parse rule null, so the constraint names only the field.
	 */
	public int addFieldConstraint(String fieldName, Operator operator, String fieldValue) {

		return addFieldConstraint(null, null, fieldName, operator, fieldValue);
	}

	
	/**
	 * constraintIndex must come from an earlier addFieldConstraint, or the list get throws. The
	 * added entry takes no operator and shares the one set when the constraint was created.
	 */
	public void addFieldAlternative(int constraintIndex, String group,
			       String parseRule, String fieldName, String fieldValue) {
		
		FieldInfo fieldInfo = this.fieldConstraints.get(constraintIndex);
		fieldInfo.addAlternative(group, parseRule, fieldName, fieldValue);
		this.fieldConstraints.set(constraintIndex, fieldInfo);

		return;
	}

	public void addFieldAlternative(int constraintIndex,
			String fieldName, String fieldValue) {
		
		addFieldAlternative(constraintIndex, null, null, fieldName, fieldValue);
		return;
	}
	
	public int getMaxRows() {
		return this.maxNumRows;
	}

	public List<Calendar> getMinTimeConstraints() {
		return this.minTimeConstraints;
	}

	public List<Calendar> getMaxTimeConstraints() {
		return this.maxTimeConstraints;
	}
	
	public List<Integer> getMinStartByteConstraints() {
		return this.minStartByteConstraints;
	}

	public List<Integer> getMaxStartByteConstraints() {
		return this.maxStartByteConstraints;
	}
	
	public List<String> getAdditionalTextConstraints() {
		return this.additionalTextConstraints;
	}
	
	public List<String> getLogFilenameConstraints() {
		return this.logFilenameConstraints;
	}
	
	public List<String> getGroupConstraints() {
		return this.groupConstraints;
	}
	
	public List<String> getParseRuleConstraints() {
		return this.parseRuleConstraints;
	}

	public List<FieldInfo> getFieldConstraints() {
		return this.fieldConstraints;
	}

	/**
	 * Checks only the min lists and the parse-rule list, since each max list and the group list
	 * grow in step with them.
	 */
	public boolean anyConstraints() {
		return this.minTimeConstraints.size() > 0 || this.minStartByteConstraints.size() > 0
				|| this.additionalTextConstraints.size() > 0 || this.logFilenameConstraints.size() > 0
				|| this.fieldConstraints.size() > 0 || this.parseRuleConstraints.size() > 0;
	}


	/**
	 * One field constraint as parallel lists, where index i across groups, parseRules, fieldNames
	 * and fieldValues forms one entry; size counts entries through the groups list.
	 */
	public static class FieldInfo {
	
		private final List<String> groups = new ArrayList<String>(16);
		private final List<String> parseRules = new ArrayList<String>(16);
		private final List<String> fieldNames = new ArrayList<String>(16);
		private final List<String> fieldValues = new ArrayList<String>(16);
		private Operator operator = null;
	
		public void addAlternative(String group, String parseRule,
									String fieldName, Operator operator, String fieldValue) {
		
			this.groups.add(group);
			this.parseRules.add(parseRule);
			this.fieldNames.add(fieldName);
			// Overwrites the single operator shared by all entries of this constraint.
			this.operator = operator;
			this.fieldValues.add(fieldValue);
		}
		
		public void addAlternative(String group, String parseRule,
				String fieldName, String fieldValue) {

			this.groups.add(group);
			this.parseRules.add(parseRule);
			this.fieldNames.add(fieldName);
			this.fieldValues.add(fieldValue);
		}
	
		/**
		 * The operator is left as is.
		 */
		public void clear() {
			this.groups.clear();
			this.parseRules.clear();
			this.fieldNames.clear();
			this.fieldValues.clear();
		}
	
		public String getGroup(int index) {
			return this.groups.get(index);
		}
	
		public String getParseRule(int index) {
			return this.parseRules.get(index);
		}
	
		public String getFieldName(int index) {
			return this.fieldNames.get(index);
		}
	
		public String getFieldValue(int index) {
			return this.fieldValues.get(index);
		}
	
		public int size() {
			return this.groups.size();
		}
	
		public Operator getOperator() {
			return this.operator;
		}
	}

}
